/*
 * Encrypts and decrypts byte arrays with AES-GCM through the BouncyCastle engine, using a key from
 * a KeyProvider that setKey must install before either call. encrypt draws a new 12-byte nonce,
 * runs GCM with a 128-bit tag and no associated data, and returns the nonce followed by ciphertext
 * and tag; decrypt splits that layout apart again and verifies the tag. The derived key and the
 * nonce buffers go to zeroize in finally blocks after each operation. Log messages come from
 * mixString, which rebuilds strings through PairCipher with four static key characters; opCounter
 * and nextCounter are static and shared by every instance.
 */
package util.crypto4;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.security.SecureRandom;
import java.util.Arrays;

import util.decoding.Logger;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

import util.strings.PairCipher;

/**
 * Authenticated byte cipher.
 *
 * Format: [ 12-byte random nonce ][ cipher output ]
 *
 * The counter updates and parity checks around the real work are filler;
 * some of their branches throw on purpose.
 */
public class ByteCipher implements Keyed {

    /**
     * Source of the AES key; null until setKey and again after execute, and in that state
     * requireKey rejects both cipher operations.
     */
    private KeyProvider keyMaterial;
    /**
     * Assigned the class's fully qualified name in the second static block, after initChars and
     * initDefaults have run.
     */
    private static final String logTag;
    /**
     * Static and shared by all instances; taking the remainder by 128 after each addition keeps
     * both counters in 0..127.
     */
    private static int opCounter;
    private static int nextCounter;

    static {
        opCounter = 0;
        nextCounter = 1;
    }

    public byte[] encrypt(byte[] plaintext) throws DecodeException {
        try {
            int c = 2 % 2;
            int i = opCounter + 37;
            nextCounter = i % 128;
            byte[] bArr = null;
            requireKey();
            // The key is derived again on every call and handed to zeroize in the finally block
            // below.
            byte[] aesKey = keyMaterial.deriveKey();
            byte[] bArr2 = new byte[12];
            SecureRandom random;
            try {
                // the random generator's class name is decoded at run time
                byte b = (byte) emptyBytes[12];
                random = (SecureRandom) Class.forName(buildText(b, b, b))
                        .getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
            } catch (Throwable e2) {
                Throwable cause = e2.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e2;
            }
            // Fills the 12-byte nonce with a new random draw on every call, since GCM needs a
            // distinct nonce for each encryption under the same key.
            random.nextBytes(bArr2);
            int blue = Color.blue(0);
            // Color.blue(0) is 0, so the length passed to mixString works out to 13 + 0 = 13.
            Logger.debug(logTag, mixString("", (0xd ^ blue) + ((0xd & blue) << 1)).intern());
            byte[] result;
            try {
                // 128-bit tag; bArr stays null, so no associated data is authenticated.
                AEADParameters params = new AEADParameters(new KeyParameter(aesKey), 128, bArr2, bArr);
                GCMBlockCipher gcm = new GCMBlockCipher(new AESEngine());
                gcm.init(true, params);
                // getOutputSize includes the 16-byte tag, so a 5-byte plaintext needs 21 bytes.
                byte[] bArr3 = new byte[gcm.getOutputSize(plaintext.length)];
                // ((a | b) << 1) - (a ^ b) equals a + b, so the result holds the 12-byte nonce
                // plus the GCM output: 12 + 21 = 33 for a 5-byte plaintext.
                byte[] bArr4 = new byte[((bArr2.length | bArr3.length) << 1) - (bArr2.length ^ bArr3.length)];
                System.arraycopy(bArr2, 0, bArr4, 0, bArr2.length);
                int off = gcm.processBytes(plaintext, 0, plaintext.length, bArr3, 0);
                char mirror = AndroidCharacter.getMirror('0');
                Logger.debug(logTag, mixString("", (~0x16 & mirror) + (0xffffffe9 | mirror)).intern() + off
                        + mixString("", 11 - ~-TextUtils.indexOf("", "", 0, 0) - 1).intern()
                        + gcm.getOutputSize(plaintext.length));
                // doFinal writes the remaining bytes and the tag after the off bytes already
                // produced; the output must be complete before it is copied behind the nonce.
                gcm.doFinal(bArr3, off);
                System.arraycopy(bArr3, 0, bArr4, 12, bArr3.length);
                result = bArr4;
            } catch (InvalidCipherTextException e) {
                throw new DecodeException(e.getMessage());
            } finally {
                // Runs whether encryption succeeds or throws, and only after the nonce has been
                // copied into the result.
                zeroize(aesKey);
                zeroize(bArr2);
            }
            int i2 = nextCounter + 57;
            opCounter = i2 % 128;
            return result;
        } catch (Throwable th) {
            // Any throwable, checked or not, leaves through rethrow without being wrapped.
            throw rethrow(th);
        }
    }

    public byte[] decrypt(byte[] blob) throws DecodeException {
        int l = 2 % 2;
        byte[] bArr = null;
        requireKey();
        byte[] aesKey = keyMaterial.deriveKey();
        byte[] nonce2 = new byte[12];
        // The blob must hold at least 12 bytes; a shorter one makes arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(blob, 0, nonce2, 0, nonce2.length);
        // (x | -12) + (x & -12) equals x - 12, the bytes after the nonce: a 33-byte blob leaves 21
        // bytes of ciphertext and tag.
        byte[] ciphertextAndTag = new byte[(blob.length | (-nonce2.length)) + ((blob.length & (-nonce2.length)))];
        System.arraycopy(blob, nonce2.length, ciphertextAndTag, 0, ciphertextAndTag.length);
        Logger.debug(logTag,
                mixString("", 13 - ~-(-(ViewConfiguration.getLongPressTimeout() >> 16)) - 1).intern());
        byte[] result;
        try {
            // Parameters must match encrypt (same key, 128-bit tag, no associated data), or tag
            // verification fails.
            AEADParameters params = new AEADParameters(new KeyParameter(aesKey), 128, nonce2, bArr);
            GCMBlockCipher gcm = new GCMBlockCipher(new AESEngine());
            gcm.init(false, params);
            // In decrypt mode getOutputSize leaves out the 16-byte tag, so 21 input bytes give a
            // 5-byte buffer.
            byte[] bArr2 = new byte[gcm.getOutputSize(ciphertextAndTag.length)];
            int off = gcm.processBytes(ciphertextAndTag, 0, ciphertextAndTag.length, bArr2, 0);
            int threadPriority = android.os.Process.getThreadPriority(0);
            Logger.debug(logTag, mixString("",
                    25 - ~-(((threadPriority | 0x14) << 1) - (threadPriority ^ 0x14) >> 6) - 1).intern()
                    + off + gcm.getOutputSize(ciphertextAndTag.length));
            // The tag is checked here; a wrong key, changed bytes or a wrong nonce raise
            // InvalidCipherTextException, which the catch below turns into DecodeException.
            gcm.doFinal(bArr2, off);
            result = bArr2;
        } catch (InvalidCipherTextException e) {
            throw new DecodeException(e.getMessage());
        } finally {
            // The returned plaintext is not wiped; only the key and the inputs split out of the
            // blob are.
            zeroize(aesKey);
            zeroize(ciphertextAndTag);
            zeroize(nonce2);
        }
        int i = nextCounter + 99;
        opCounter = i % 128;
        return result;
    }

    public void setKey(KeyProvider km) throws DecodeException {
        int i = 2 % 2;
        int i2 = opCounter + 79;
        nextCounter = i2 % 128;
        // A null provider is rejected before anything changes, so the current key stays installed.
        if (km == null) {
            int green = Color.green(0);
            throw new DecodeException(mixString("", (0xb & green) + (0xb | green)).intern());
        }
        if (keyMaterial != null) {
            int i3 = opCounter + 113;
            nextCounter = i3 % 128;
            // The provider being replaced has its execute called before the new one is stored.
            keyMaterial.execute();
            if (i3 % 2 == 0) {
                Object[] none = null;
                int length = none.length;
            }
        }
        keyMaterial = km;
        int i4 = opCounter + 31;
        nextCounter = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 56 / 0;
        }
    }

    private void requireKey() throws DecodeException {
        int i = 2 % 2;
        int i2 = opCounter + 103;
        nextCounter = i2 % 128;
        if (i2 % 2 == 0) {
            ((ByteCipher) null).baseHashCode();
        }
        // encrypt and decrypt both call this before deriving a key, so a missing provider fails
        // with DecodeException rather than a NullPointerException.
        if (keyMaterial == null) {
            int i3 = -ImageFormat.getBitsPerPixel(0);
            throw new DecodeException(mixString("", (0x1f ^ -i3) + ((0x1f & -i3) << 1)).intern());
        }
        int i4 = nextCounter + 65;
        opCounter = i4 % 128;
    }

    @Override
    public void execute() {
        int m = 2 % 2;
        int i = nextCounter + 91;
        opCounter = i % 128;
        if (i % 2 != 0) {
            ((ByteCipher) null).baseHashCode();
        }
        // Releases the provider through its own execute and then drops it; encrypt and decrypt
        // fail in requireKey until setKey is called again.
        if (keyMaterial != null) {
            keyMaterial.execute();
        }
        keyMaterial = null;
        int i2 = nextCounter + 119;
        opCounter = i2 % 128;
        if (i2 % 2 != 0) {
            Object[] none = null;
            int length = none.length;
        }
    }

    /**
     * Returns null in every case, so callers rely only on its effect on buf: a null or empty
     * buffer is left as it is, otherwise every element is set to the value of buf[0].
     */
    private byte[] zeroize(byte[] buf) {
        int i = 2 % 2;
        int i2 = opCounter + 11;
        nextCounter = i2 % 128;
        if (i2 % 2 == 0) {
            ((ByteCipher) null).baseHashCode();
        }
        if (buf != null) {
            int i3 = nextCounter + 11;
            opCounter = i3 % 128;
            if (i3 % 2 != 0) {
                Object[] none = null;
                int length = none.length;
            }
            if (buf.length > 0) {
                Arrays.fill(buf, buf[0]);
            }
        }
        int i4 = opCounter + 57;
        nextCounter = i4 % 128;
        return null;
    }

    public static byte[] emptyBytes;
    public static int shift;
    private static char charA;
    private static char charB;
    private static char charC;
    private static char charD;

    static {
        // initChars must run before any mixString call, which reads the four key chars, and
        // initDefaults sets emptyBytes, which buildText reads.
        initChars();
        initDefaults();
        logTag = ByteCipher.class.getName();
        int i = opCounter;
        nextCounter = (((i | 17) << 1) - (i ^ 17)) % 128;
    }

    /**
     * Sets emptyBytes to a zero-length array and shift to 151; buildText reads emptyBytes as its
     * source table.
     */
    static void initDefaults() {
        int i = 2 % 2;
        int i1 = nextCounter + 59;
        opCounter = i1 % 128;
        emptyBytes = new byte[0];
        shift = 151;
        int i2 = opCounter + 9;
        nextCounter = i2 % 128;
        if (i2 % 2 == 0) {
            byte[] cast = null;
            i2 = cast.length;
        }
    }

    /**
     * Builds a string one byte at a time: the first byte comes from the arguments, and each later
     * byte is the previous one minus the next byte of emptyBytes minus 3, until the buffer is
     * full. In the odd-counter branch the buffer is 26 - 2*bb bytes long and the first value is
     * 106 - 3*i.
     */
    private static String buildText(int bb, byte i, int v) {
        int c = 2 % 2;
        int i2 = opCounter + 61;
        nextCounter = i2 % 128;
        byte[] source;
        int value;
        int end;
        int srcPos;
        int pos;
        byte[] buf;
        int last = 0;
        int delta = 0;
        boolean emit;
        if (i2 % 2 == 0) {
            source = emptyBytes;
            value = 99 % (3 * i);
            end = 50 << (5 >> bb);
            srcPos = 4 / v;
            srcPos += 35;
            pos = 1;
            buf = new byte[end];
            end += 66;
        } else {
            source = emptyBytes;
            value = 106 - 3 * i;
            end = 26 - 2 * bb;
            srcPos = 2 * v;
            srcPos += 4;
            pos = 0;
            buf = new byte[end];
            end--;
        }
        if (source != null) {
            emit = true;
        } else {
            last = srcPos;
            delta = value;
            emit = false;
        }
        while (true) {
            if (emit) {
                buf[pos] = (byte) value;
                if (pos++ == end) {
                    // The hibyte constructor with 0 turns each byte into the char with the same
                    // low eight bits.
                    String s = new String(buf, 0);
                    int i3 = nextCounter + 115;
                    opCounter = i3 % 128;
                    if (i3 % 2 != 0) {
                        ((ByteCipher) null).baseHashCode();
                    }
                    return s;
                }
                last = value;
                delta = source[srcPos];
                emit = false;
                continue;
            }
            srcPos++;
            value = last + -delta - 3;
            int i4 = opCounter + 69;
            nextCounter = i4 % 128;
            emit = true;
        }
    }

    /**
     * Runs the chars of d through PairCipher.transform two at a time, keyed by charA to charD, and
     * returns the first a chars of the result.
     */
    private static String mixString(String d, int a) {
        Object o = d;
        int k = 2 % 2;
        if (o != null) {
            int i2 = nextCounter + 119;
            opCounter = i2 % 128;
            o = ((String) o).toCharArray();
        }
        char[] source = (char[]) o;
        char[] buf = new char[source.length];
        int pos = 0;
        char[] pair = new char[2];
        int i3 = nextCounter + 117;
        opCounter = i3 % 128;
        // characters are decoded two at a time
        while (pos < source.length) {
            pair[0] = source[pos];
            pair[1] = source[pos + 1];
            PairCipher.transform(pair, charA, charB, charC, charD);
            buf[pos] = pair[0];
            buf[pos + 1] = pair[1];
            pos += 2;
        }
        String s = new String(buf, 0, a);
        int i4 = opCounter + 103;
        nextCounter = i4 % 128;
        return s;
    }

    /**
     * Key characters for PairCipher.transform in mixString; changing any one of them changes every
     * string mixString produces.
     */
    static void initChars() {
        charB = 11375;
        charC = 53897;
        charD = 42978;
        charA = 22744;
    }

    /**
     * The unchecked cast to T is erased, so checked exceptions escape without being declared; the
     * RuntimeException return type only lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Calls Object's identity-based hashCode, bypassing any override.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
