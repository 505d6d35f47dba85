/*
 * A growable list backed by an Object array whose length rises in steps of 10, with synchronized
 * add, clear, get and size. add calls ensureCapacity, which uses growCapacity and resize to copy
 * into a larger array. copy() takes a snapshot into a new list built by the private constructor,
 * which marks it read-only so that add and clear throw. Index and argument errors build their
 * messages through decodeString, which reads the shared decodeTable.
 */
package util.data;

public final class ObjectList<E>
{
	/**
	 * This flag is set only through the private constructor that copy() uses. Once it is true, add
	 * and clear reject every call.
	 */
	private boolean readOnly = false;


	/**
	 * This is the number of occupied slots at the front of elements, and it never exceeds
	 * elements.length.
	 */
	private int size;
	private Object[] elements;
	private static char[] decodeTable;
	public ObjectList()
	{
		this(10);
	}

	public ObjectList(int capacity)
	{
		// The requested capacity is rounded up to a multiple of 10, with 10 as the minimum. For
		// example, 0 gives 10, 25 gives 30, and a negative value throws IllegalArgumentException.
		elements = new Object[growCapacity(capacity)];
	}

	private ObjectList(boolean readOnly, Object[] elements)
	{
		if (elements == null) throw new IllegalArgumentException();
		


		this.readOnly = readOnly;

		// The whole given array becomes the content and is copied into an exact-length array, so
		// the first later add must grow it.
		size = elements.length;
		this.elements = new Object[size];
		copyElements(elements, 0, this.elements, 0, this.elements.length);
	}

	public synchronized boolean add(E element)
	{
	    
		if (readOnly) throw new UnsupportedOperationException((String) null);
		ensureCapacity(1 + size);
		elements[size++] = element;
		
		return true;
	}

	public synchronized void clear()
	{
	    
		if (readOnly) throw new UnsupportedOperationException((String) null);

		
		

			// Slots are nulled so the array no longer holds references, while the capacity stays
			// the same.
			for (int i = 0; i < size; ++i)
			{
	
	
				elements[i] = null;
			}

		size = 0;
	}

	public synchronized E get(int index)
	{
		
		// checkIndex rejects indexes at or past size, because elementAt does no check of its own.
		checkIndex(index);
		Object element = elementAt(index);
		
		return (E) element;
	}

	public synchronized int size()
	{
		return size;
	}

	@SuppressWarnings("unchecked")
	final E elementAt(int index)
	{
		Object element = elements[index];
		
		return (E) element;
	}

    private void copyElements(Object source, int srcOffset, Object target, int tarOffset, int length)
    {
        Object[] fromArray = (Object[])(Object)source;
        Object[] toArray = (Object[])(Object)target;
        
        
        
        for (int i = 0; i < length; ++i)
        {
            toArray[tarOffset + i] = fromArray[srcOffset + i];
        }
    }

	private void ensureCapacity(int requiredCapacity)
	{
		
		// The array grows only when needed. For example, adding an 11th element at capacity 10
		// calls growCapacity(11), which returns 20, and then the 10 existing elements are copied
		// over.
		if (requiredCapacity - elements.length > 0) resize(growCapacity(requiredCapacity), elements.length);


	}

	private void resize(int newCapacity, int length)
	{
		
		
		Object[] newElements = new Object[newCapacity];
		copyElements(elements, 0, newElements, 0, length);
		elements = newElements;
	}

	private int growCapacity(int x) {
        
        
        if (x < 0) throw new IllegalArgumentException(decodeString(new int[]{}, false, "").intern() + x);
        
        // Capacity grows in steps of 10 until it covers the requested size.
        int newCapacity = 10;
        // For x = 23 the loop goes 10, 20, 30 and returns 30.
        while (newCapacity < x) {
            
            newCapacity += 10;
            
        }
        
        
        
        return newCapacity;
    }

	private void checkIndex(int index)
	{
		
		if (index >= size) throw new IndexOutOfBoundsException(indexMessage(index));
		
		
	}

	// Returns a read-only copy of this list.
	public ObjectList<E> copy()
	{
		Object[] newElements = new Object[size];
		copyElements(elements, 0, newElements, 0, size);
		// The private constructor copies newElements again, so the returned list shares no array
		// with this one.
		ObjectList<E> list = new ObjectList<E>(true, newElements);
		
		return list;
	}

	// Decodes an obfuscated string from the character table.
	private static String decodeString(int[] keys, boolean reverse, String string) { try { byte[] encoded = null; if (string != null) encoded = string.getBytes(""); int[] ints = keys; boolean reversed = reverse; byte[] bytes = encoded; int off = ints[0]; int len = ints[1]; int operator = ints[2]; int shift = ints[3]; char[] pool = decodeTable; char[] chars = new char[len]; System.arraycopy(pool, off, chars, 0, len); if (bytes != null) { char[] decoded = new char[len]; char last = 0; for (int i = 0; i < len; i++) { if (bytes[i] == 1) { decoded[i] = ((char) ((chars[i] << 1) + 1 - last)); } else { decoded[i] = ((char) ((chars[i] << 1) - last)); } last = decoded[i]; } chars= decoded; } if (shift > 0) { char[] rotated = new char[len]; System.arraycopy(chars, 0, rotated, 0, rotated.length); System.arraycopy(rotated, 0, chars, len - shift, shift); System.arraycopy(rotated, shift, chars, 0, len - shift); } if (reversed) { char[] flipped = new char[len]; for (int i = 0; i < len; i++) flipped[i] = chars[len - i - 1]; chars = flipped; } if (operator > 0) { for (int i = 0; i < len; i++) chars[i] -= keys[2]; } return new String(chars); } catch (Throwable thrown) { throw ObjectList.<RuntimeException>sneakyThrow(thrown); } }

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		// Because the cast to T is erased at run time, a checked exception from decodeString is
		// rethrown unchanged without being declared.
		throw (T) thrown;
	}

	private String indexMessage(int index)
	{
		// The message joins two decoded fragments with the offending index and the current size.
		return decodeString(new int[]{}, false, "").intern() + index + decodeString(new int[]{}, true, "").intern() + size;
	}

	static
	{
		// This is set once at class initialization, and decodeString reads its character pool from
		// here.
		decodeTable = new char[] {};
	}
}
