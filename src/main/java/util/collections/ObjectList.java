/*
 * A growable, synchronized list backed by an Object array whose capacity is always a multiple of
 * ten. add grows the array through ensureCapacity, newCapacity and resize before storing, and get
 * checks the index before reading through getUnchecked. The exception messages for a negative
 * capacity and an out-of-range index are built by decodeString from the shared static tables, with
 * the offending number appended.
 */
package util.collections;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class ObjectList<E> {
    /**
     * Only the first size entries are live; every slot from size upward holds null, because clear
     * nulls them and resize leaves new slots empty.
     */
    private Object[] elements;
    private int size;

    /**
     * Added to every table position computed in decodeString; the static block below assigns its
     * value.
     */
    private static int indexOffset;
    /**
     * Added both to the length argument and to any length read from the table in decodeString.
     */
    private static int shift = 56;

    private static byte[] encodedBytes = {-38, -116, 103, -85, -79, -84, -88, -105, -75,
            -60, -55, 90, -79, -96, -88, -97, -90, -55, -49, -50, -86, -5, -23, -34,
            13, -48, -97, -114, -92, -54, -49, -20, -83};

    /**
     * Read by decodeString only when encodedBytes is null.
     */
    private static short[] encodedShorts;

    /**
     * Added to charOffset to form the first character of every decoded string.
     */
    private static int charBase = -910996799;

    static {
        indexOffset = -1234273045;
    }

    public ObjectList() {
        this(10);
    }

    public ObjectList(int startCapacity) {
        // A negative startCapacity throws, any value from 0 to 10 gives ten slots, and 15 gives
        // twenty.
        elements = new Object[newCapacity(startCapacity)];
    }

    public synchronized boolean add(E object) {
        // Growing before the write keeps size++ in bounds; with ten slots full, adding an eleventh
        // element resizes the array to twenty.
        ensureCapacity(size + 1);
        elements[size++] = object;
        return true;
    }

    public synchronized void clear() {
        for (int i = 0; i < size; i++) {
            // Nulling the live slots drops the references, while the array keeps its current
            // capacity.
            elements[i] = null;
        }
        size = 0;
    }

    public synchronized E get(int index) {
        // Only an index at or past size is rejected here; a negative index reaches the array
        // access and throws ArrayIndexOutOfBoundsException there.
        checkIndex(index);
        return getUnchecked(index);
    }

    public synchronized int sizeOf() {
        return size;
    }

    public synchronized boolean isEmpty() {
        return size == 0;
    }

    /**
     * Reads without locking or bounds checks, so an index from size up to the capacity returns
     * null instead of throwing.
     */
    E getUnchecked(int index) {
        return (E) elements[index];
    }

    public synchronized E[] toArray(E[] array) {
        if (array == null) {
            return null;
        }
        // The array must have exactly size elements; a shorter or longer one is rejected rather
        // than filled or replaced.
        if (array.length != size) {
            throw new IllegalArgumentException();
        }
        copyElements(elements, 0, array, 0, array.length);
        return array;
    }

    /**
     * @param src  the source array.
     * @param from start index of the source.
     * @param dst  the output array.
     * @param to   start index of the output array.
     * @param len  the number of elements to be copied.
     */
    private void copyElements(Object src, int from, Object dst, int to, int len) {
        // Both casts require Object arrays; elements are then copied forward one at a time.
        Object[] source = (Object[]) src;
        Object[] target = (Object[]) dst;
        for (int i = 0; i < len; i++) {
            target[to + i] = source[from + i];
        }
    }


    /**
     * @param minimumCapacity the minimum requested capacity. Must be more than the current one,
     *                        otherwise nothing is done.
     */
    private void ensureCapacity(int minimumCapacity) {
        if (minimumCapacity - elements.length > 0) {
            resize(newCapacity(minimumCapacity), elements.length);
        }
    }

    /**
     * @param newCapacity the size of the array to be created.
     * @param size        the number of elements to be copied.
     */
    private void resize(int newCapacity, int size) {
        // Only the first size entries are copied; from add this equals the old length, since
        // growth happens only when size has reached it.
        Object[] newArray = new Object[newCapacity];
        copyElements(elements, 0, newArray, 0, size);
        elements = newArray;
    }

    private int newCapacity(int size) {
        if (size < 0) {
            // Here count is -57, which decodeString shifts by 56 to -1, so the message length is
            // read from the table; the rejected size is appended after the text.
            StringBuilder builder = new StringBuilder();
            int rgb = Color.rgb(0, 0, 0);
            int count = -57 - TextUtils.indexOf("", "", 0);
            byte key = (byte) Color.argb(0, 0, 0, 0);
            short skip = (short) (90 - ~-(ViewConfiguration.getScrollBarSize() >> 8) - 1);
            float complexToFloat = TypedValue.complexToFloat(0);
            int sign = -(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            throw new IllegalArgumentException(builder.append(decodeString(
                    (0x48918315 & -rgb) + (0x48918315 | -rgb), count, key, skip,
                    ((0x364cb588 | sign) << 1) - (0x364cb588 ^ sign)).intern()).append(size).toString());
        }
        // Grows in steps of 10 until the requested size fits
        int newCapacity = 10;
        // For example, 23 becomes 30 and 0 becomes 10.
        while (newCapacity < size) {
            newCapacity += 10;
        }
        return newCapacity;
    }

    private String outOfBoundsMessage(int index) {
        // Assembles two decoded fragments, the first followed by the requested index and the
        // second by the current size.
        StringBuilder builder = new StringBuilder();
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        int positionSign = -(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        int tapTimeoutHigh = ViewConfiguration.getTapTimeout() >> 16;
        int indexOfZero = -TextUtils.indexOf("", '0', 0, 0);
        short skip = (short) (24 + (ViewConfiguration.getJumpTapTimeout() >> 16));
        int flingVelocityHigh = ViewConfiguration.getMaximumFlingVelocity() >> 16;
        StringBuilder withIndex = builder.append(decodeString(
                (0x49918327 ^ positionSign) + ((0x49918327 & positionSign) << 1),
                (~0x38 & -tapTimeoutHigh) + (0xffffffc7 | -tapTimeoutHigh),
                (byte) ((1 & -indexOfZero) + (1 | -indexOfZero)), skip,
                (0x364cb588 ^ -flingVelocityHigh) + ((0x364cb588 & -flingVelocityHigh) << 1)).intern()).append(index);
        int tapTimeoutHigh2 = ViewConfiguration.getTapTimeout() >> 16;
        int count = -57 + (android.os.Process.myTid() >> 22);
        int lastIndexOfZero = -TextUtils.lastIndexOf("", '0', 0);
        int measuredStates = View.combineMeasuredStates(0, 0);
        return withIndex.append(decodeString(
                (0x4991832e & -tapTimeoutHigh2) + (0x4991832e | -tapTimeoutHigh2), count,
                (byte) ((1 ^ -lastIndexOfZero) + ((1 & -lastIndexOfZero) << 1)),
                (short) ((0x47 & -measuredStates) + (0x47 | -measuredStates)),
                910996843 + (ViewConfiguration.getFadingEdgeLength() >> 16)).intern()).append(size).toString();
    }

    private void checkIndex(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    private static String decodeString(int offset, int length, byte keystream, short order,
                                       int charOffset) {
        StringBuilder buffer = new StringBuilder();

        length += shift;
        boolean lengthFromTable = length == -1;

        // A length of -1 means the real length is stored in the table
        if (lengthFromTable) {
            length = (encodedBytes != null) ? ((byte) (encodedBytes[offset + indexOffset] + shift))
                    : (short) (encodedShorts[offset + indexOffset] + shift);
        }

        // A length of zero or less yields an empty string.
        if (length > 0) {
            // Decoding walks the table backwards from this position, consuming one entry per
            // character after the first.
            int pivotOffset = offset + length - 2 + indexOffset + (lengthFromTable ? 1 : 0);

            // The first character comes only from charOffset plus charBase; it uses no table
            // entry.
            char decoded = (char) (charOffset + charBase);
            buffer.append(decoded);

            for (int i = 1; i < length; i++) {
                // Each character is the previous one plus the table entry offset by order and
                // XORed with keystream, so every character depends on all the earlier ones.
                decoded += ((encodedBytes != null) ? ((byte) (encodedBytes[pivotOffset--] +
                        order)) :
                        (short) (encodedShorts[pivotOffset--] + order)) ^ keystream;

                buffer.append(decoded);
            }
        }

        return buffer.toString();
    }
}
