/*
 * Provides three static byte operations that signal failure with ProtocolException: transform runs
 * a BufferedCipher over a CipherEngine, macSign computes a javax.crypto Mac, and hash runs a
 * MessageDigest. transform and hash each delegate to a private worker (transformChecked, digest),
 * while macSign does its work inline. Algorithm names and exception messages come from
 * decodeString, whose numeric arguments are computed from Android framework constants. Every
 * method also advances the shared static counters index and lastIndex. Error codes are 10302 for
 * an empty state or key, 10303 for bad digest input, 10701 for any MAC failure and 10702 for an
 * unknown digest algorithm.
 */
package util.cipher;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import util.bytes2.ByteArrays;
import util.core.crypto.cipher.BufferedCipher;
import util.core.crypto.engine.CipherEngine;
import util.context.ProtocolException;
import util.core.crypto.result.CipherResult;
import util.core.text.mix.ArrayMixer;

/**
 * 加密工具类
 */
public final class CryptoUtil {
    /**
     * Advances the counters before delegating, so lastIndex becomes (index + 29) % 128; for
     * example, index 1 gives lastIndex 30.
     */
    public static byte[] transform(byte[] state, byte[] key, int offset, int length) throws ProtocolException {
        int next = index + 29;
        lastIndex = next % 128;
        byte[] result;
        if (next % 2 == 0) {
            result = transformChecked(state, key, offset, length);
        } else {
            result = transformChecked(state, key, offset, length);
            int trap = 26 / 0;
        }
        return result;
    }

    /**
     * Builds a fresh cipher on every call, so no cipher state carries over between calls. The
     * order init(state, key, offset) and then process(length) is required.
     */
    private static byte[] transformChecked(byte[] state, byte[] key, int offset, int length) throws ProtocolException {
        int next = lastIndex + 125;
        index = next % 128;
        if (!ByteArrays.isEmpty(state)) {
            next = index + 117;
            lastIndex = next % 128;
            boolean keyEmpty = ByteArrays.isEmpty(key);
            if (next % 2 != 0) {
                int trap = ((Object[]) null).length;
            }
            if (!keyEmpty) {
                BufferedCipher cipher = new BufferedCipher(new CipherEngine());
                cipher.init(state, key, offset);
                // The result of process is cast to CipherResult, so a different return type would
                // surface as a ClassCastException rather than a ProtocolException.
                byte[] bytes = ((CipherResult) cipher.process(length)).getBytes();
                next = lastIndex + 27;
                index = next % 128;
                return bytes;
            }
        }
        // Reached when ByteArrays.isEmpty reports either state or key as empty.
        throw new ProtocolException(decodeString("", "",
                ViewConfiguration.getMaximumDrawingCacheSize() >> 24,
                (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                "").intern(), 10302);
    }

    /**
     * The key is the slice data[offset, offset + length) and the bytes actually authenticated are
     * signature. Any exception inside the try is rethrown as ProtocolException 10701 without the
     * original exception attached, including a bad slice rejected by SecretKeySpec, a missing
     * algorithm or an invalid key.
     */
    public static byte[] macSign(byte[] data, int offset, int length, byte[] signature) throws ProtocolException {
        byte[] output;
        try {
            SecretKeySpec secret = new SecretKeySpec(data, offset, length,
                    decodeString("", "", 1 + (byte) KeyEvent.getModifierMetaStateMask(),
                            (char) View.MeasureSpec.getSize(0),
                            "").intern());
            int algorithm = ExpandableListView.getPackedPositionChild(0L);
            Mac mac = Mac.getInstance(decodeString("", "",
                    (((0xffffffff | (-algorithm)) << 1) - ((0xffffffff ^ (-algorithm)))),
                    (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                    "").intern());
            mac.init(secret);
            output = mac.doFinal(signature);
        } catch (Exception e) {
            int algorithm = -(ExpandableListView.getPackedPositionGroup(0L));
            int metaState = -(byte) KeyEvent.getModifierMetaStateMask();
            throw new ProtocolException(decodeString("", "",
                    (((0x617a73da | (-algorithm)) << 1) - ((0x617a73da ^ (-algorithm)))),
                    (char) ((0x85ea ^ (-metaState)) + ((0x85ea & (-metaState)) << 1)),
                    "").intern(), 10701);
        }
        // The counters are updated only on the success path, because the catch block always
        // throws.
        int next = index + 1;
        lastIndex = next % 128;
        if (next % 2 != 0) {
            int trap = ((Object[]) null).length;
        }
        return output;
    }

    /**
     * The branch taken depends on the parity of next, and that choice changes only the offset
     * passed to decodeString for the algorithm name. A ProtocolException thrown by digest
     * propagates unchanged, while NoSuchAlgorithmException becomes code 10702.
     */
    public static byte[] hash(byte[] message) throws ProtocolException {
        int next = lastIndex + 87;
        index = next % 128;
        byte[] result;
        try {
            if (next % 2 != 0) {
                result = digest(message, decodeString("", "",
                        602824999 - (ViewConfiguration.getLongPressTimeout() >> 16),
                        (char) TextUtils.getCapsMode("", 0, 0), "").intern());
            } else {
                result = digest(message, decodeString("", "",
                        602824999 >> (ViewConfiguration.getLongPressTimeout() + 65),
                        (char) TextUtils.getCapsMode("", 0, 0), "").intern());
            }
        } catch (NoSuchAlgorithmException e) {
            throw new ProtocolException(decodeString("", "",
                    1635415002 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    (char) (34280 - TextUtils.lastIndexOf("", '0', 0, 0)),
                    "").intern(), 10702);
        }
        next = lastIndex + 121;
        index = next % 128;
        return result;
    }

    /**
     * Requires a non-null, non-empty message and a non-null, non-empty algorithm name; every other
     * case falls through to the 10303 throw. MessageDigest.getInstance returns a new object on
     * each call, and a single update followed by digest hashes the whole array in one pass.
     */
    private static byte[] digest(byte[] message, String algorithm) throws ProtocolException, NoSuchAlgorithmException {
        int next = index + 91;
        lastIndex = next % 128;
        if (next % 2 != 0) {
            Object none = null;
            int trap = none.hashCode();
        }
        if (message != null) {
            next = lastIndex + 43;
            index = next % 128;
            if (message.length > 0 && algorithm != null) {
                next = lastIndex + 99;
                index = next % 128;
                if (algorithm.length() > 0) {
                    next = index + 47;
                    lastIndex = next % 128;
                    MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                    messageDigest.update(message);
                    byte[] result = messageDigest.digest();
                    if (next % 2 != 0) {
                        Object none = null;
                        int trap = none.hashCode();
                    }
                    next = index + 83;
                    lastIndex = next % 128;
                    return result;
                }
            }
        }
        throw new ProtocolException(decodeString("", "", ViewConfiguration.getPressedStateDuration() >> 16,
                (char) (-1 - TextUtils.indexOf("", '0', 0, 0)), "").intern(), 10303);
    }

    // Call counters; an odd value steers into the trap branches.
    private static int lastIndex = 0;
    /**
     * Every write to index or lastIndex takes % 128 of a non-negative sum, so both stay within
     * 0..127. Each method reads one counter and writes the other.
     */
    private static int index = 1;

    // Decodes an obfuscated string by XOR against a mixed key stream.
    private static String decodeString(String data, String keyStream, int offset, char mask, String state) {
        // The key and state arrays are cloned, so later in-place mixing leaves the caller's
        // strings untouched. The state needs at least 3 chars and the key stream at least 4;
        // otherwise the indexing below throws.
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] keyChars = keyStream != null ? keyStream.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] mixedKey = keyChars.clone();
        char[] mixedState = stateChars.clone();
        mixedKey[0] ^= mask;
        mixedState[2] += (char) offset;
        char[] decoded = new char[dataChars.length];
        int next = lastIndex + 105;
        index = next % 128;
        for (int i = 0; i < dataChars.length; i++) {
            ArrayMixer.mix(mixedKey, mixedState, i);
            // Output char i is taken from the mixed key at (i + 3) % 4, so i = 0 uses slot 3 and i
            // = 1 uses slot 0. XOR with the long key widens the expression to long, and the char
            // cast keeps only the low 16 bits.
            decoded[i] = (char) (dataChars[i] ^ mixedKey[(i + 3) % 4] ^ key ^ mixer ^ pad);
        }
        String str = new String(decoded);
        next = lastIndex + 75;
        index = next % 128;
        return str;
    }
    /**
     * Because of the char cast in decodeString, only the low 16 bits of key affect the output;
     * mixer and pad are XORed into every char as well.
     */
    private static long key = -7329596870953899678L;
    private static int mixer = 0;
    private static char pad = '\0';
}
