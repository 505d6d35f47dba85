/*
 * Keeps several JNA native memory blocks holding a byte payload, a single int, a header int, an
 * output byte buffer and an int array, each at a fixed offset inside a larger block. Each payload
 * is reached through one or two small pointer blocks whose stored addresses are XOR-masked or
 * byte-scrambled. readInt hands five of these masked addresses, plus one for a fresh result slot,
 * to a native routine and returns the int found in that slot. It therefore requires writeBytes or
 * allocate, writeInt, writeHeader, writeBuffer or allocateOut, and writeInts or allocateInts to
 * have run first. The offsets are static and shared by all instances, and close, also reached from
 * finalize, frees every block.
 */
package util.nativebuf;

import android.media.AudioTrack;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

public final class NativeBufferStream {

	/**
	 * Assigned once in the static initializer from decode; no method in this class reads it.
	 */
	public static String label;

	/**
	 * Byte length of the payload in primary; set by allocate.
	 */
	private int elementCount = 0;

	/**
	 * Chain for the byte payload: primary holds the data at writeOffset, secondary holds the raw
	 * address primary + writeOffset, and tertiary holds secondary's own address scrambled by
	 * toBlock.
	 */
	private NativeBlock primary = null;
	private NativeBlock secondary = null;
	private NativeBlock tertiary = null;

	/**
	 * intBuf holds one int at intBufIndex; intPtr holds the address of that int itself, masked by
	 * maskLong, so there is no middle pointer block here.
	 */
	private NativeBlock intBuf = null;
	private NativeBlock intPtr = null;

	/**
	 * Same one-level layout as intBuf and intPtr, but the header address is scrambled by
	 * encodeLong instead of XOR-masked.
	 */
	private NativeBlock headerBuf = null;
	private NativeBlock headerPtr = null;

	/**
	 * Byte count set by allocateOut; readBytes returns exactly this many bytes.
	 */
	private int byteCount = 0;

	/**
	 * Three-level chain like primary, secondary and tertiary, with the final address scrambled by
	 * packLong.
	 */
	private NativeBlock outBuf = null;
	private NativeBlock outPtr = null;
	private NativeBlock outAddr = null;

	/**
	 * Element count set by allocateInts; readInts returns this many ints.
	 */
	private int intCount = 0;

	/**
	 * Three-level chain for the int array, with the final address XOR-masked by mixLong.
	 */
	private NativeBlock intArrBuf = null;
	private NativeBlock intArrPtr = null;
	private NativeBlock intArrAddr = null;

	/**
	 * Result chain built anew by each readInt call; readIntBuf's int at readIntOffset is the
	 * return value.
	 */
	private NativeBlock readIntBuf = null;
	private NativeBlock readIntPtr = null;
	private NativeBlock readAddr = null;

	/**
	 * State read only by decode and set by initStatics.
	 */
	private static char[] data;
	private static int decodeKey;
	private static boolean activeFlag1;
	private static boolean activeFlag2;

	/**
	 * Each block is sized past its offset plus payload, e.g. primary is n + 117 bytes with data at
	 * 80, intBuf is 101 + 4 bytes with the int at 78, outBuf is n + 147 with data at 104, and
	 * intArrBuf is 119 + 4n with ints at 86.
	 */
	private static int sizeMask;
	private static int writeOffset;
	private static int intBufOffset;
	private static int intBufIndex;
	private static int headerSize;
	private static int headerOffset;
	private static int allocMask;
	private static int dataOffset;
	private static int intArrSizeBase;
	private static int intArrOffset;
	private static int readIntSize;
	private static int readIntOffset;

	static {
		// Must run before the decode call below, because decode reads the table, key and flags
		// that initStatics sets.
		NativeBufferStream.initStatics();
		// Since -delay equals getScrollDefaultDelay() >> 16, the expression on the next line
		// reduces to 0x7f + that value, because (a ^ b) + 2(a & b) equals a + b.
		int delay = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
		NativeBufferStream.label = new String(decode(null, null, (0x7f ^ -delay) + ((0x7f & -delay) << 1), "").intern());
		sizeMask = 117;
		writeOffset = 80;
		intBufOffset = 101;
		intBufIndex = 78;
		headerSize = 113;
		headerOffset = 100;
		allocMask = 147;
		dataOffset = 104;
		intArrSizeBase = 119;
		intArrOffset = 86;
		readIntSize = 109;
		readIntOffset = 96;
	}

	@Override
	protected void finalize() {
		// Each dispose helper nulls its fields, so after an explicit close this finds nothing left
		// to free.
		this.close();
	}

	protected void disposeBuffers() {
		if (primary != null) {
			// The finally nulls the field even if dispose throws, so a later call never disposes
			// the same block twice.
			try {
				primary.dispose();
			}
			finally {
				primary = null;
			}
		}

		if (secondary != null) {
			try {
				secondary.dispose();
			}
			finally {
				secondary = null;
			}
		}

		if (tertiary != null) {
			try {
				tertiary.dispose();
			}
			finally {
				tertiary = null;
			}
		}
	}

	// Scrambles the bytes of a native pointer value with a rolling key and stores the result in a new NativeBlock
	private NativeBlock toBlock(long address) {
		// Seed of the rolling key; encodeLong and packLong run the same steps with different
		// seeds, so one address yields different stored values.
		int state = 244780262;
		NativeBlock object = new NativeBlock(1 * Native.getNativeSize(long.class));

		byte[] out = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];

		for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
			// Pulls out byte i in little-endian order; the sign extension of >> for i = 7 is
			// dropped by the byte cast.
			out[i] = (byte)((address & (0xffL << (i * 8))) >> (i * 8));
		}

		for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
			// the key is advanced with the byte as it was before masking
			int factor = ~(0xff & out[i]);
			out[i] ^= (byte)(state & 0xff);
			// Advances the key by OR-ing a left shift of i % 32 with an unsigned right shift of 31
			// - i % 32, then multiplying by the inverted original byte, so each byte's mask
			// depends on every earlier byte.
			state = (state << i % (8 * Native.getNativeSize(int.class)) | state >>> (8 * Native.getNativeSize(int.class) - 1) - i % (8 * Native.getNativeSize(int.class))) * factor;
		}

		long total = 0;
		for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
			// Masking with 0xff stops negative bytes from sign-extending over higher bytes when
			// reassembled.
			total |= ((long)0xff & out[i]) << (i * 8);
		}
		object.setLong(0, total);

		return object;
	}

	/**
	 * Replaces all three blocks of the byte chain; any address taken earlier points into freed
	 * memory. For size 10, primary is 127 bytes and the payload occupies offsets 80 to 89.
	 */
	public void allocate(int size) {
		elementCount = size;

		if (primary != null) {
			try {
				primary.dispose();
			}
			finally {
				primary = null;
			}
		}
		primary = new NativeBlock(Native.getNativeSize(byte.class) * elementCount + NativeBufferStream.sizeMask);

		if (secondary != null) {
			try {
				secondary.dispose();
			}
			finally {
				secondary = null;
			}
		}
		secondary = new NativeBlock(1 * Native.getNativeSize(long.class));

		// Stores the address of the payload slot, not the start of primary.
		secondary.setPointer(0, new Pointer(Pointer.nativeValue(primary) + NativeBufferStream.writeOffset));

		if (tertiary != null) {
			try {
				tertiary.dispose();
			}
			finally {
				tertiary = null;
			}
		}
		// Must follow the line above, since it scrambles the address of the block that now holds
		// the payload pointer.
		tertiary = this.toBlock(Pointer.nativeValue(secondary));
	}

	public void writeBytes(byte[] data) throws IOException {
		int offset = 0;
		// Sizes primary to the array first so the write fits; an empty array leaves a 117-byte
		// block with nothing written.
		this.allocate(data.length);
		primary.write(offset + NativeBufferStream.writeOffset, data, offset, data.length);
	}

	protected void disposeReadBuffers() {
		if (intBuf != null) {
			try {
				intBuf.dispose();
			}
			finally {
				intBuf = null;
			}
		}
		if (intPtr != null) {
			try {
				intPtr.dispose();
			}
			finally {
				intPtr = null;
			}
		}
	}

	// Stores a native pointer value XOR-masked in a new NativeBlock
	private NativeBlock maskLong(long p) {
		NativeBlock object = new NativeBlock(1 * Native.getNativeSize(long.class));
		object.setLong(0, p ^ 0x30c7d7d3L);

		return object;
	}

	public void writeInt(int value) {
		if (intBuf != null) {
			try {
				intBuf.dispose();
			}
			finally {
				intBuf = null;
			}
		}
		// 105 bytes, so the int at offset 78 ends at byte 82, well inside.
		intBuf = new NativeBlock(NativeBufferStream.intBufOffset + 1 * Native.getNativeSize(int.class));
		intBuf.setInt(NativeBufferStream.intBufIndex, value);

		if (intPtr != null) {
			try {
				intPtr.dispose();
			}
			finally {
				intPtr = null;
			}
		}
		// XOR with a constant is its own inverse, so applying the same mask again restores the
		// address.
		intPtr = this.maskLong(NativeBufferStream.intBufIndex + Pointer.nativeValue(intBuf));
	}

	protected void disposeHeader() {
		if (headerBuf != null) {
			try {
				headerBuf.dispose();
			}
			finally {
				headerBuf = null;
			}
		}
		if (headerPtr != null) {
			try {
				headerPtr.dispose();
			}
			finally {
				headerPtr = null;
			}
		}
	}

	// Scrambles the bytes of a native pointer value with a rolling key and stores the result in a new NativeBlock
	private NativeBlock encodeLong(long address) {
		int state = 381456526;
		NativeBlock object = new NativeBlock(1 * Native.getNativeSize(long.class));

		byte[] out = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];

		for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
			out[i] = (byte)((address & (0xffL << (i * 8))) >> (i * 8));
		}

		for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
			int factor = ~(0xff & out[i]);
			out[i] ^= (byte)(state & 0xff);
			state = (state << i % (8 * Native.getNativeSize(int.class)) | state >>> (8 * Native.getNativeSize(int.class) - 1) - i % (8 * Native.getNativeSize(int.class))) * factor;
		}

		long total = 0;
		for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
			total |= ((long)0xff & out[i]) << (i * 8);
		}

		object.setLong(0, total);
		return object;
	}

	public void writeHeader(int value) {
		if (headerBuf != null) {
			try {
				headerBuf.dispose();
			}
			finally {
				headerBuf = null;
			}
		}
		headerBuf = new NativeBlock(NativeBufferStream.headerSize + 1 * Native.getNativeSize(int.class));
		headerBuf.setInt(NativeBufferStream.headerOffset, value);

		if (headerPtr != null) {
			try {
				headerPtr.dispose();
			}
			finally {
				headerPtr = null;
			}
		}
		// The scrambled value is the address of the header int inside headerBuf, offset 100 bytes
		// from its start.
		headerPtr = this.encodeLong(NativeBufferStream.headerOffset + Pointer.nativeValue(headerBuf));
	}

	// Scrambles the bytes of a native pointer value with a rolling key and stores the result in a new NativeBlock
	private NativeBlock packLong(long addr) {
		int state = 892343313;
		NativeBlock object = new NativeBlock(1 * Native.getNativeSize(long.class));

		byte[] _byte = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];

		for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
			_byte[i] = (byte)((addr & (0xffL << (i * 8))) >> (i * 8));
		}

		for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
			int factor = ~(0xff & _byte[i]);
			_byte[i] ^= (byte)(state & 0xff);
			state = (state << i % (8 * Native.getNativeSize(int.class)) | state >>> (8 * Native.getNativeSize(int.class) - 1) - i % (8 * Native.getNativeSize(int.class))) * factor;
		}

		long otp = 0;
		for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
			otp |= ((long)0xff & _byte[i]) << (i * 8);
		}

		object.setLong(0, otp);
		return object;
	}

	/**
	 * Reallocates the output chain sized to the array, then copies it to dataOffset, where
	 * readBytes later reads.
	 */
	public void writeBuffer(byte[] buffer) throws IOException {
		int offset = 0;
		this.allocateOut(buffer.length);
		outBuf.write(offset + NativeBufferStream.dataOffset, buffer, offset, buffer.length);
	}

	protected void disposeIntArr() {
		if (intArrBuf != null) {
			try {
				intArrBuf.dispose();
			}
			finally {
				intArrBuf = null;
			}
		}
		if (intArrPtr != null) {
			try {
				intArrPtr.dispose();
			}
			finally {
				intArrPtr = null;
			}
		}
		if (intArrAddr != null) {
			try {
				intArrAddr.dispose();
			}
			finally {
				intArrAddr = null;
			}
		}
	}

	public void allocateOut(int size) {
		byteCount = size;

		if (outBuf != null) {
			try {
				outBuf.dispose();
			}
			finally {
				outBuf = null;
			}
		}
		// For size 16 this is 163 bytes, with the payload at offsets 104 to 119.
		outBuf = new NativeBlock(Native.getNativeSize(byte.class) * size + NativeBufferStream.allocMask);

		if (outPtr != null) {
			try {
				outPtr.dispose();
			}
			finally {
				outPtr = null;
			}
		}
		outPtr = new NativeBlock(1 * Native.getNativeSize(long.class));
		outPtr.setPointer(0, new Pointer(Pointer.nativeValue(outBuf) + NativeBufferStream.dataOffset));

		if (outAddr != null) {
			try {
				outAddr.dispose();
			}
			finally {
				outAddr = null;
			}
		}
		// Must come after outPtr is filled, since it scrambles outPtr's own address, not outBuf's.
		outAddr = this.packLong(Pointer.nativeValue(outPtr));
	}

	public byte[] readBytes() throws IOException {
		// Null before any allocateOut call and after disposeOut or close.
		if (outBuf == null) {
			// With -tmp equal to getScrollDefaultDelay() >> 16, the offset argument reduces to
			// 0x7f + that value, because 2(a | b) - (a ^ b) equals a + b.
			int tmp = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
			throw new IOException(decode(null, null, ((0x7f | -tmp) << 1) - (0x7f ^ -tmp), "").intern());
		}

		// Reads the same region and length that writeBuffer filled.
		byte[] by = new byte[byteCount];

		int offset = 0;
		outBuf.read(offset + NativeBufferStream.dataOffset, by, offset, byteCount);

		return by;
	}

	protected void disposeOut() {
		if (outBuf != null) {
			try {
				outBuf.dispose();
			}
			finally {
				outBuf = null;
			}
		}

		if (outPtr != null) {
			try {
				outPtr.dispose();
			}
			finally {
				outPtr = null;
			}
		}

		if (outAddr != null) {
			try {
				outAddr.dispose();
			}
			finally {
				outAddr = null;
			}
		}
	}

	public void allocateInts(int size) {
		intCount = size;

		if (intArrBuf != null) {
			try {
				intArrBuf.dispose();
			}
			finally {
				intArrBuf = null;
			}
		}

		// For size 3 this is 131 bytes, with the ints at offsets 86 to 97.
		intArrBuf = new NativeBlock(NativeBufferStream.intArrSizeBase + Native.getNativeSize(int.class) * intCount);
		if (intArrPtr != null) {
			try {
				intArrPtr.dispose();
			}
			finally {
				intArrPtr = null;
			}
		}
		intArrPtr = new NativeBlock(1 * Native.getNativeSize(long.class));
		intArrPtr.setPointer(0, new Pointer(Pointer.nativeValue(intArrBuf) + NativeBufferStream.intArrOffset));

		if (intArrAddr != null) {
			try {
				intArrAddr.dispose();
			}
			finally {
				intArrAddr = null;
			}
		}
		intArrAddr = this.mixLong(Pointer.nativeValue(intArrPtr));
	}

	public int[] readInts() throws IOException {
		if (intArrBuf == null) {
			// (127 & k) + (127 | k) equals 127 + k, with k being getMaxKeyCode() >> 16.
			throw new IOException(decode(null, null, (127 & KeyEvent.getMaxKeyCode() >> 16) + (127 | KeyEvent.getMaxKeyCode() >> 16), "").intern());
		}

		int[] arbuf = new int[intCount];

		int offset = 0;
		intArrBuf.read(offset + NativeBufferStream.intArrOffset, arbuf, offset, intCount);

		return arbuf;
	}

	// Stores a native pointer value XOR-masked in a new NativeBlock
	private NativeBlock mixLong(long p) {
		NativeBlock object = new NativeBlock(1 * Native.getNativeSize(long.class));
		object.setLong(0, p ^ 0x1b24ccccL);

		return object;
	}

	/**
	 * Reallocates the int-array chain to buf's length before writing, so the write fits the block;
	 * a null array throws NullPointerException at buf.length.
	 */
	public void writeInts(int[] buf) throws IOException {
		allocateInts(buf.length);

		intArrBuf.write(NativeBufferStream.intArrOffset, buf, 0, buf.length);
	}

	protected void disposeReadInt() {
		if (readIntBuf != null) {
			try {
				readIntBuf.dispose();
			}
			finally {
				readIntBuf = null;
			}
		}

		if (readIntPtr != null) {
			try {
				readIntPtr.dispose();
			}
			finally {
				readIntPtr = null;
			}
		}

		if (readAddr != null) {
			try {
				readAddr.dispose();
			}
			finally {
				readAddr = null;
			}
		}
	}

	// Stores a native pointer value XOR-masked in a new NativeBlock
	private NativeBlock mixLongKey(long p) {
		NativeBlock object = new NativeBlock(1 * Native.getNativeSize(long.class));
		object.setLong(0, p ^ 0x28a2542bL);

		return object;
	}

	public int readInt() throws IOException {
		// These five fields come from allocate, writeInt, writeHeader, allocateOut and
		// allocateInts; any one missing, or a prior close, ends here.
		if (tertiary == null || intPtr == null || headerPtr == null || outAddr == null || intArrAddr == null) {
			// sign is 1, 0 or -1 (NaN also gives -1), and the offset argument reduces to 0x7e +
			// sign by the same identity used in readBytes.
			float maxVolume = AudioTrack.getMaxVolume();
			int sign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
			throw new IOException(decode(null, null, ((0x7e | sign) << 1) - (0x7e ^ sign), "").intern());
		}

		if (readIntBuf != null) {
			try {
				readIntBuf.dispose();
			}
			finally {
				readIntBuf = null;
			}
		}
		// A fresh 113-byte result block on every call; the previous one is freed above, so the
		// result of an earlier call is not kept.
		readIntBuf = new NativeBlock(NativeBufferStream.readIntSize + 1 * Native.getNativeSize(int.class));

		if (readIntPtr != null) {
			try {
				readIntPtr.dispose();
			}
			finally {
				readIntPtr = null;
			}
		}
		readIntPtr = new NativeBlock(1 * Native.getNativeSize(long.class));
		// Points at offset 96, the slot read back at the end of this method.
		readIntPtr.setPointer(0, new Pointer(Pointer.nativeValue(readIntBuf) + NativeBufferStream.readIntOffset));

		if (readAddr != null) {
			try {
				readAddr.dispose();
			}
			finally {
				readAddr = null;
			}
		}
		readAddr = this.mixLongKey(Pointer.nativeValue(readIntPtr));

		// Receives the masked result address first, then the masked addresses of the byte, int,
		// header, output and int-array data, in that order.
		NativeLinkD.INSTANCE._4Cm64YTUeE8hTvCLKbgxgv(readAddr, tertiary, intPtr, headerPtr, outAddr, intArrAddr);

		// Reads the slot that readIntPtr addresses, the one the native call was given through
		// readAddr.
		return readIntBuf.getInt(NativeBufferStream.readIntOffset);
	}

	/**
	 * The disposers are independent, so their order does not matter, and calling close twice is
	 * harmless because freed fields are already null.
	 */
	public void close() {
		disposeBuffers();
		disposeReadBuffers();
		disposeHeader();
		disposeOut();
		disposeIntArr();
		disposeReadInt();
	}

	/**
	 * Selects the input by flag, bytes when activeFlag2 is set, else chars when activeFlag1 is
	 * set, else codes, then walks it in reverse, looks each unit up in the table shifted by offset
	 * and subtracts the key.
	 */
	private static String decode(String chars, int[] codes, int offset, String bytes) {
		byte[] byteInput;
		try {
			// getBytes with a charset name declares UnsupportedEncodingException, an IOException,
			// which sneakyThrow rethrows unchecked so decode needs no throws clause.
			byteInput = bytes != null ? bytes.getBytes("") : null;
		}
		catch (IOException e) {
			throw sneakyThrow(e);
		}
		char[] charInput = chars != null ? chars.toCharArray() : null;
		char[] table = NativeBufferStream.data;
		int key = NativeBufferStream.decodeKey;
		if (NativeBufferStream.activeFlag2) {
			char[] value = new char[byteInput.length];
			for (int i = 0; i < value.length; i++) {
				value[i] = (char)(table[byteInput[byteInput.length - 1 - i] + offset] - key);
			}

			return new String(value);
		}
		else if (NativeBufferStream.activeFlag1) {
			char[] value = new char[charInput.length];
			for (int i = 0; i < value.length; i++) {
				value[i] = (char)(table[charInput[charInput.length - 1 - i] - offset] - key);
			}

			return new String(value);
		}
		else {
			char[] value = new char[codes.length];
			for (int i = 0; i < value.length; i++) {
				value[i] = (char)(table[codes[codes.length - 1 - i] - offset] - key);
			}

			return new String(value);
		}
	}

	/**
	 * Called first from the static initializer; decode reads every value set here.
	 */
	static void initStatics() {
		activeFlag2 = true;
		decodeKey = 0xa9;
		activeFlag1 = true;
		data = new char[0];
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * A non-static inner class, so every block keeps a reference to its enclosing stream.
	 */
	final class NativeBlock extends Memory {

		public NativeBlock(long size) {
			super(size);
		}

		/**
		 * The public override gives the enclosing class's dispose helpers a dispose method they
		 * can call on every block.
		 */
		@Override
		public void dispose() {
			super.dispose();
		}
	}
}
