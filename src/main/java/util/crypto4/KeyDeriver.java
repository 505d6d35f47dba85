package util.crypto4;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.bouncycastle.crypto.digests.SHA224Digest;

import util.h.xy.dx.DigestEngine;
import util.h.xy.dz.DigestAdapter;
import util.h.xy.ea.KeyMaterial;

/**
 * The class for deriving a key from a password and other data.
 */
public final class KeyDeriver implements KeyProvider {

    private int keySize;
    private byte[] password;
    private byte[] salt;
    private byte[] iv;

    private static char[] symbols = new char[]{};

    /**
     * Constructor of the class.
     * @param keySize the key size in bits
     * @param password the password (or other key material) from which the new key should be derived
     * @param salt the salt
     * @param iv the initialization vector
     * @throws IllegalArgumentException if there is invalid/missing data
     */
    public KeyDeriver(int keySize, byte[] password, byte[] salt, byte[] iv) {
        if(keySize == 0 || password == null || salt == null || iv == null)
            throw new IllegalArgumentException(decodeString(new int[]{}, false, "").intern());
        this.keySize = keySize;
        this.password = password.clone();
        this.salt = salt.clone();
        this.iv = iv.clone();
    }

    /**
     * Derives a key of {@code keySize / 8} bytes from the password, salt and iv.
     * @return the derived key
     */
    @Override
    public byte[] deriveKey() {
        DigestEngine de = new DigestEngine(new DigestAdapter(new SHA224Digest()));
        de.init(KeyMaterial.combine(password, salt, iv));
        byte[] kb = new byte[keySize / 8];
        de.generate(kb, 0, kb.length);
        return kb;
    }

    /**
     * Wipes the instance fields
     */
    @Override
    public void execute() {
        keySize = 0;
        wipeAll(password, salt, iv);
        password = null;
        salt = null;
        iv = null;
    }

    private byte[] wipeBytes(byte[] buffer) {
        if(buffer != null)
            if(buffer.length > 0)
                Arrays.fill(buffer, buffer[0]);
        return null;
    }

    private void wipeAll(byte[] ... buffers) {
        for(int i = 0; i < buffers.length; i++)
            wipeBytes(buffers[i]);
    }

    // Rebuilds a string from a slice of the character table: per-char flag bits, rotation, optional reversal and a shift.
    private static String decodeString(int[] layout, boolean reverse, String flags) {
        byte[] flagBytes = null;
        if(flags != null)
            try {
                flagBytes = flags.getBytes("ISO-8859-1");
            } catch(UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        int offset = layout[0];
        int n = layout[1];
        final int shift = layout[2];
        final int rotation = layout[3];
        char[] tokens = new char[n];
        System.arraycopy(symbols, offset, tokens, 0, n);
        if(flagBytes != null) {
            char[] delta = new char[n];
            char previous = 0;
            for(int i = 0; i < n; i++) {
                delta[i] = (char) ((tokens[i] << 1) + (flagBytes[i] == 1 ? 1 : 0) - previous);
                previous = delta[i];
            }
            tokens = delta;
        }
        if(rotation > 0) {
            char[] copy = new char[n];
            System.arraycopy(tokens, 0, copy, 0, n);
            System.arraycopy(copy, 0, tokens, n - rotation, rotation);
            System.arraycopy(copy, rotation, tokens, 0, n - rotation);
        }
        if(reverse) {
            char[] reversed = new char[n];
            for(int i = 0; i < n; i++) {
                reversed[i] = tokens[n - i - 1];
            }
            tokens = reversed;
        }
        if(shift > 0) {
            for(int i = 0; i < n; i++) {
                tokens[i] = (char) (tokens[i] - shift);
            }
        }
        return new String(tokens);
    }
}
