/*
 * Collects a code one byte at a time and, on finish, hands the whole code to the ByteCallback
 * given at construction, XORed with a repeating mask. Each input call appends to the shared byte
 * list and reset empties it. Finish copies the list into an array, masks it in submit, passes it
 * to the callback and then starts a fresh list. Finish with no collected bytes throws
 * IllegalArgumentException before the callback is reached.
 */
package util.secure.input;

import com.welrotec.mfs.mwsdk.utils.chcodeverifier.SecureCodeInputer;

import java.util.ArrayList;
import java.util.List;

import util.collections.MethodMarker;
import util.decoding.Logger;
import util.secure.ByteCallback;
import util.secure.SecretMask;

public class SecureCodeBuffer implements SecureCodeInputer {

    private transient ByteCallback output;
    private transient List<Byte> bytes;

    public SecureCodeBuffer(ByteCallback output) {
        if (output == null) throw new IllegalArgumentException(temp(0, 32, (char) 0).intern());
        this.output = output;
        this.bytes = new ArrayList<>();
    }

    private SecureCodeBuffer() {}

    /**
     * Appends one byte of the code.
     */
    @Override
    @MethodMarker
    public void input(byte b) {
        Logger.debug(temp(32, 17, (char) 0).intern(), temp(49, 5, (char) 0).intern());
        addByte(b);
    }

    private void addByte(byte b) {
        this.bytes.add(b);
    }

    @Override
    @MethodMarker
    public void reset() {
        Logger.debug(temp(32, 17, (char) 0).intern(), temp(54, 5, (char) 0).intern());
        clearBytes();
    }

    @MethodMarker
    private void clearBytes() {
        this.bytes.clear();
        this.bytes = new ArrayList<>();
    }

    /**
     * Passes the collected bytes to the output callback and clears them.
     */
    @Override
    @MethodMarker
    public void finish() {
        Logger.debug(temp(32, 17, (char) 0).intern(), temp(59, 6, (char) 0xba22).intern());

        flush();
    }

    @MethodMarker
    private void flush() {
        // An empty code is refused here, so the callback never receives a zero-length array.
        if(this.bytes.isEmpty()) {
            throw new IllegalArgumentException(temp(0, 32, (char) 0).intern());
        }

        byte[] x = new byte[this.bytes.size()];

        int i = 0;
        for(byte b : this.bytes) {
            x[i++] = b;
        }

        submit(x);

        // Clearing runs only after the callback returns, so a failing callback leaves the
        // collected bytes in place.
        clearBytes();
    }

    /*
        XORs the bytes with the repeating mask from SecretMask
        and hands the result to the output callback
     */
    @MethodMarker
    private void submit(byte ... bytes) {
        int len = bytes.length;

        byte[] out = new byte[len];

        byte[] secret = SecretMask.getMask();

        int index = 0, j = 0;

        for(byte b : bytes) {
            // This OR-and-not-AND form is a bitwise XOR, e.g. 0x0F with mask 0x3C gives 0x33.
            out[j++] = (byte) ((b | secret[index]) & (~(b & secret[index])));

            // Mask index wraps when j reaches a multiple of the mask length; with a 4-byte mask,
            // bytes 0-3 use indices 0-3 and byte 4 uses index 0 again.
            if(j % secret.length == 0) index = 0;
            else index++;
        }

        Logger.info(temp(65, 20, (char) 9377).intern(), temp(85, 11, (char) 0).intern());

        output.onBytes(out);
    }

    private static long seed = -5540394904773042452L;

    private static char[] table = {};

    // Decodes an obfuscated string stored in the table
    private static String temp(int start, int length, char key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each char is the table char XORed with the low 16 bits of i times seed and with key.
            chars[i] = (char) (int) (table[start + i] ^ i * seed ^ key);
        }
        return new String(chars);
    }

}
