/*
 * Holds twelve independent byte-array slots, each reached only through its own getter and setter
 * pair, with copies made in both directions so that no caller shares an array with the object. The
 * slots share no state, and nothing ties one slot to another. Each getter needs its setter to have
 * run first, because no initial value is assigned here.
 */
package util.codec5;

public final class ByteVault extends BlockStore
{
	// 变量
	private byte[] primaryBytes;
	private byte[] secondaryBytes;
	private byte[] tertiaryBytes;
	private byte[] quaternaryBytes;
	private byte[] quinaryBytes;
	private byte[] senaryBytes;
	private byte[] septenaryBytes;
	private byte[] octonaryBytes;
	private byte[] nonaryBytes;
	private byte[] denaryBytes;
	private byte[] undenaryBytes;
	private byte[] duodenaryBytes;

	// 方法
	// Setters store a defensive copy; null or empty input is stored as an empty array.
	public byte[] getPrimaryBytes()     { return this.primaryBytes.clone(); }
	/**
	 * With input {1,2}, a separate 2-byte array is stored, so later edits to the caller's array do
	 * not show here; a zero-length input is swapped for a new empty array rather than kept.
	 */
	public void setPrimaryBytes(byte[] inBytes) { if (inBytes == null) { this.primaryBytes = new byte[0]; return; } if (inBytes.length == 0) { this.primaryBytes = new byte[0]; return; } this.primaryBytes = inBytes.clone(); }
	public byte[] getSecondaryBytes()   { return this.secondaryBytes.clone(); }
	/**
	 * The nested checks reach the same three outcomes as the early returns above: null, empty, or
	 * a cloned copy.
	 */
	public void setSecondaryBytes(byte[] inBytes) { if (inBytes != null) { if (inBytes.length != 0) { this.secondaryBytes = inBytes.clone(); return; } } this.secondaryBytes = new byte[0]; }
	public byte[] getTertiaryBytes()    { return this.tertiaryBytes.clone(); }
	public void setTertiaryBytes(byte[] inBytes) { if (inBytes != null) { if (inBytes.length != 0) { this.tertiaryBytes = inBytes.clone(); return; } } this.tertiaryBytes = new byte[0]; }
	public byte[] getQuaternaryBytes()  { return this.quaternaryBytes.clone(); }
	public void setQuaternaryBytes(byte[] inBytes) { if (inBytes != null) { if (inBytes.length != 0) { this.quaternaryBytes = inBytes.clone(); return; } } this.quaternaryBytes = new byte[0]; }
	public byte[] getQuinaryBytes()     { return this.quinaryBytes.clone(); }
	public void setQuinaryBytes(byte[] inBytes) { if (inBytes != null) { if (inBytes.length != 0) { this.quinaryBytes = inBytes.clone(); return; } } this.quinaryBytes = new byte[0]; }
	public byte[] getSenaryBytes() { return this.senaryBytes.clone(); }
	public void setSenaryBytes(byte[] inBytes) { if (inBytes != null) { if (inBytes.length != 0) { this.senaryBytes = inBytes.clone(); return; } } this.senaryBytes = new byte[0]; }
	public byte[] getSeptenaryBytes() { return this.septenaryBytes.clone(); }
	public void setSeptenaryBytes(byte[] inBytes) { if (inBytes != null) { if (inBytes.length != 0) { this.septenaryBytes = inBytes.clone(); return; } } this.septenaryBytes = new byte[0]; }
	public byte[] getOctonaryBytes() { return this.octonaryBytes.clone(); }
	public void setOctonaryBytes(byte[] inBytes) { if (inBytes != null) { if (inBytes.length != 0) { this.octonaryBytes = inBytes.clone(); return; } } this.octonaryBytes = new byte[0]; }
	public byte[] getNonaryBytes() { return this.nonaryBytes.clone(); }
	public void setNonaryBytes(byte[] inBytes) { if (inBytes != null) { if (inBytes.length != 0) { this.nonaryBytes = inBytes.clone(); return; } } this.nonaryBytes = new byte[0]; }
	public byte[] getDenaryBytes() { return this.denaryBytes.clone(); }
	public void setDenaryBytes(byte[] inBytes) { if (inBytes != null) { if (inBytes.length != 0) { this.denaryBytes = inBytes.clone(); return; } } this.denaryBytes = new byte[0]; }
	public byte[] getUndenaryBytes()    { return this.undenaryBytes.clone(); }
	public void setUndenaryBytes(byte[] inBytes) { if (inBytes != null) { if (inBytes.length != 0) { this.undenaryBytes = inBytes.clone(); return; } } this.undenaryBytes = new byte[0]; }
	public byte[] getDuodenaryBytes()   { return this.duodenaryBytes.clone(); }
	/**
	 * Same as the other setters: the clone step is what keeps this slot private from the caller.
	 */
	public void setDuodenaryBytes(byte[] inBytes) { if (inBytes != null) { if (inBytes.length != 0) { this.duodenaryBytes = inBytes.clone(); return; } } this.duodenaryBytes = new byte[0]; }
}
