/*
 * Wraps a byte array whose equality and hash come from its contents, and renders it as a text
 * prefix followed by the hex of all its bytes. toString picks one of two prefixes by bit 0x20 of
 * the first byte and builds each one with decodeString from the shared encodedChars table and
 * charKey, using offsets and keys computed from platform calls.
 */
package util.bytes;

import android.graphics.PointF;
import android.os.Process;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Arrays;

public final class ByteChunk {

    private static long charKey = -1014419307357564426L;
    /**
     * decodeString reads a slice of this table, so an offset plus a length above 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static char[] encodedChars = new char[]{'+', '\u91d6', '\ud567', '\u449c'};
    public final byte[] bytes;

    /**
     * Keeps only the low 8 bits, so 0x1FF is stored as 0xFF.
     */
    public ByteChunk(int value) {
        this.bytes = new byte[]{(byte) value};
    }

    /**
     * Copies n2 bytes starting at n, so later writes to byArray do not reach this chunk; a range
     * past the source's end throws.
     */
    public ByteChunk(byte[] byArray, int n, int n2) {
        byte[] byArray2 = new byte[n2];
        System.arraycopy(byArray, n, byArray2, 0, n2);
        this.bytes = byArray2;
    }

    // Decodes n2 characters of encodedChars starting at n with the given key.
    private static String decodeString(int n, int n2, char c) {
        char[] cArray = new char[n2];
        for (int n7 = 0; n7 < n2; n7++) {
            // The long product and XOR are cut down to 16 bits by the char cast.
            cArray[n7] = (char) (encodedChars[n + n7] ^ n7 * charKey ^ c);
        }
        return new String(cArray);
    }

    /**
     * 0x25 gives true and 0x05 gives false; an empty array throws.
     */
    public boolean hasFlag() {
        return (this.bytes[0] & 0x20) != 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (this.getClass() != object.getClass()) {
            return false;
        }
        ByteChunk other = (ByteChunk) object;
        return Arrays.equals(this.bytes, other.bytes);
    }

    @Override
    public int hashCode() {
        // Hashes contents, matching equals.
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        String prefix;
        // The decode offset, length and key are derived from platform values.
        if (this.hasFlag()) {
            long packed = ExpandableListView.getPackedPositionForChild(0, 0);
            int sign = packed < 0L ? -1 : packed == 0L ? 0 : 1;
            int n5 = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
            int threadPriority = Process.getThreadPriority(0);
            // Thread priorities from -20 to 19 all give a key of 0, since (19 + 20) >> 6 is 0.
            prefix = decodeString(1 + sign, 2 + n5, (char) ((threadPriority + 20) >> 6)).intern();
        } else {
            int n3 = 2 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            int n = View.getDefaultSize(0, 0);
            float f = PointF.length(0.0f, 0.0f);
            prefix = decodeString(n3, 2 + n,
                    (char) (54602 - (f > 0.0f ? 1 : f == 0.0f ? 0 : -1))).intern();
        }
        return stringBuilder.append(prefix).append(StringDecoder.toHex(this.bytes, 0, this.bytes.length)).toString();
    }
}
