/*
 * Holds a key, a payload and a combined record laid out as the key bytes, then the payload length
 * encoded by ByteUtils.toBytes, then the payload; the static mix builds the same layout without an
 * instance. Both constructors build the record and a private copy of the payload, the getters hand
 * back copies except getKey, and clear wipes the arrays. Every method also steps two shared static
 * counters by fixed amounts, and their parity picks between branches that give the same result.
 * The static initializer must set the pair-cipher key chars before decodeString builds the log
 * tag.
 */
package util.core.common.bytes;

import android.text.TextUtils;
import android.view.KeyEvent;

import util.arrays.ByteUtils;
import util.decoding.Logger;
import util.core.cipher.pair.PairCipher;

public class PaymentHelper {
    private static final String TAG;
    private final byte[] key;
    private final int length;
    private final byte[] plainData;

    private final byte[] encryptedData;
    /**
     * Stays -1 only when the byte-array constructor is used; the key-id constructor sets it, and
     * clear overwrites it with 0 or 1.
     */
    private byte keyId = -1;

    private static char keyCharA;
    private static char keyCharB;
    private static char keyCharC;
    private static char keyCharD;
    // Counters updated on every call; their parity picks the branch taken
    private static int switchState = 0;
    private static int switchCounter = 1;

    static {
        // Must run first, because decodeString on the TAG line reads the four key chars this sets.
        initKeyChars();
        var keyMaterial = -(byte) KeyEvent.getModifierMetaStateMask();
        var derivedKey = (keyMaterial & 6) << 1;
        // Adding (6 ^ k) and the carry term (k & 6) << 1 equals k + 6; that sum is how many
        // decoded chars the tag prefix keeps.
        derivedKey = (6 ^ keyMaterial) + derivedKey;
        TAG = decodeString("", derivedKey).intern() + PaymentHelper.class.getName();
        int counter = switchState + 109;
        // With switchState still 0, this sets switchCounter to 109.
        switchCounter = counter % 128;
    }

    public PaymentHelper(byte[] bytes1, byte[] bytes2) {
        // The length is taken from the payload, not the key; the key array is stored as given,
        // while the payload is copied into plainData below.
        var lengthBytes = ByteUtils.toBytes(bytes2.length, true);
        var keyMaterial = ByteUtils.concat(bytes1, lengthBytes, bytes2);
        this.encryptedData = keyMaterial;
        this.key = bytes1;
        this.length = bytes2.length;
        this.plainData = new byte[this.length];
        System.arraycopy(bytes2, 0, this.plainData, 0, this.length);
    }

    public PaymentHelper(byte keyIdValue, byte[] values) {
        // The key id itself becomes the key bytes, so both getKey and the record start with its
        // encoding.
        byte[] keyMaterial = ByteUtils.toBytes(keyIdValue, true);
        byte[] lengthBytes = ByteUtils.toBytes(values.length, true);
        byte[] derivedKeyMaterial = ByteUtils.concat(keyMaterial, lengthBytes, values);
        this.key = keyMaterial;
        byte[] keyMaterial1 = derivedKeyMaterial;
        this.encryptedData = keyMaterial1;
        this.keyId = keyIdValue;
        this.length = values.length;
        this.plainData = new byte[this.length];
        System.arraycopy(values, 0, this.plainData, 0, this.length);
    }

    public byte[] getKey() {
        int counter = switchState;
        // counter - ~55 is counter + 56, and the decrement gives switchState + 55; starting from 0
        // this yields 55, and the step below then sets switchState to (55 + 115) % 128 = 42.
        int derivedKey = counter - ~-(-55);
        derivedKey--;
        switchCounter = derivedKey % 128;
        byte[] result = key;
        int generatedKey = switchCounter - ~-(-115);
        generatedKey--;
        switchState = generatedKey % 128;
        // Both parities return the stored array itself, so a caller holding it sees the change
        // when clear wipes it.
        if (generatedKey % 2 != 0) {
            return result;
        }
        return result;
    }

    public int getLength() {
        int result;
        int counter = switchState;
        int keyMaterial = -55;
        // (a | b) * 2 - (a ^ b) equals a + b, so this is switchState + 55; the second step below
        // likewise adds 65.
        int derivedKey = (counter | -keyMaterial) << 1;
        derivedKey = derivedKey - (counter ^ -keyMaterial);
        switchCounter = derivedKey % 128;
        if (derivedKey % 2 == 0) {
            result = length;
        } else {
            result = length;
        }
        counter = switchState;
        keyMaterial = 65;
        derivedKey = keyMaterial ^ counter;
        int keyHeader = (counter | 65) << 1;
        derivedKey = keyHeader - derivedKey;
        switchCounter = derivedKey % 128;
        if (derivedKey % 2 == 0) {
        }
        return result;
    }

    public byte[] getData() {
        int counter = switchCounter;
        int i = 125;
        // (125 | c) + (125 & c) equals c + 125.
        int result = i | counter;
        i &= counter;
        result = result + i;
        switchState = result % 128;
        // A fresh copy is returned, so writes by the caller never reach plainData.
        byte[] bytes = new byte[length];
        System.arraycopy(plainData, 0, bytes, 0, length);
        counter = switchState - ~123;
        counter--;
        switchCounter = counter % 128;
        if (counter % 2 == 0) {
        }
        return bytes;
    }

    public byte[] getEncryptedData() {
        int counter = switchState;
        int result = -109;
        // The same identity as in getLength gives switchState + 109.
        int derivedKey = (counter | -result) << 1;
        derivedKey = derivedKey - (counter ^ -result);
        switchCounter = derivedKey % 128;
        byte[] bytes;
        if (derivedKey % 2 != 0) {
            // Either parity returns a copy of the full record, key and length prefix included.
            bytes = new byte[encryptedData.length];
            System.arraycopy(encryptedData, 0, bytes, 0, encryptedData.length);
        } else {
            bytes = new byte[encryptedData.length];
            System.arraycopy(encryptedData, 0, bytes, 0, encryptedData.length);
        }
        return bytes;
    }

    public static byte[] mix(byte[] bytes1, byte[] bytes2) {
        int counter = switchCounter + 29;
        switchState = counter % 128;
        if (counter % 2 == 0) {
            // On the even path a null payload logs a warning under TAG and returns null; the odd
            // path below makes the same check.
            if (bytes2 == null) {
                String tag = TAG;
                int i = TextUtils.getOffsetBefore("", 0);
                // (i ^ 30) + ((i & 30) << 1) equals i + 30, the number of decoded chars kept for
                // the warning text.
                i = (i ^ 30) + ((i & 30) << 1);
                Logger.warn(tag, decodeString("", i).intern());
                return null;
            }
        } else {
            int i;
            boolean notNull = bytes2 != null;
            i = notNull ? 1 : 0;
            if (i == 0) {
                String tag = TAG;
                i = TextUtils.getOffsetBefore("", 0);
                i = (i ^ 30) + ((i & 30) << 1);
                Logger.warn(tag, decodeString("", i).intern());
                return null;
            }
        }
        if (bytes2.length < 0) {
            String tag = TAG;
            int i = TextUtils.getOffsetBefore("", 0);
            i = (i ^ 30) + ((i & 30) << 1);
            Logger.warn(tag, decodeString("", i).intern());
            return null;
        }
        var keyMaterial = bytes1;
        byte[] lengthBytes = ByteUtils.toBytes(bytes2.length, true);
        // Same key, length, payload layout as the record the constructors build.
        var derivedKey = ByteUtils.concat(keyMaterial, lengthBytes, bytes2);
        counter = switchCounter + 91;
        switchState = counter % 128;
        if (counter % 2 == 0) {
            return derivedKey;
        }
        return derivedKey;
    }

    public byte getKeyId() {
        int counter = switchCounter;
        int result = -17;
        // This is switchCounter + 17; the second step adds 45 to the new switchState.
        int derivedKey = (counter | -result) << 1;
        derivedKey = derivedKey - (counter ^ -result);
        switchState = derivedKey % 128;
        byte b = keyId;
        counter = switchState;
        result = -45;
        derivedKey = (counter | -result) << 1;
        derivedKey = derivedKey - (counter ^ -result);
        switchCounter = derivedKey % 128;
        return b;
    }

    public void clear() {
        int counter = switchState;
        int result = 45;
        int derivedKey = (counter ^ result) + ((counter & result) << 1);
        switchCounter = derivedKey % 128;
        // Both branches pass all three arrays to ByteUtils.wipe; the parity only decides whether
        // keyId ends as 0 or 1.
        if (derivedKey % 2 != 0) {
            ByteUtils.wipe(encryptedData, key, plainData);
            keyId = 0;
        } else {
            byte[][] arrays = new byte[4][];
            arrays[0] = encryptedData;
            arrays[1] = key;
            arrays[2] = plainData;
            ByteUtils.wipe(arrays);
            keyId = 1;
        }
        derivedKey = switchCounter;
        result = -107;
        // derivedKey - ~107 is derivedKey + 108, and subtracting one leaves switchCounter + 107.
        int counter2 = (derivedKey - ~-result) - 1;
        switchState = counter2 % 128;
    }

    // Decodes the string two chars at a time with the static key chars
    private static String decodeString(String s, int n) {
        int counter = switchCounter + 117;
        switchState = counter % 128;
        char[] chars = s != null ? s.toCharArray() : null;
        // The input length must be even, since each step reads chars[index + 1], and n must not
        // exceed it, because only the first n decoded chars are kept.
        char[] decoded = new char[chars.length];
        int index = 0;
        char[] pair = new char[2];
        while (index < chars.length) {
            counter = switchCounter + 63;
            switchState = counter % 128;
            pair[0] = chars[index];
            pair[1] = chars[index + 1];
            // Each pair is decrypted in place with the four chars set by initKeyChars.
            PairCipher.decryptBlock(pair, keyCharA, keyCharB, keyCharC, keyCharD);
            decoded[index] = pair[0];
            decoded[index + 1] = pair[1];
            index += 2;
        }

        return new String(decoded, 0, n);
    }

    static void initKeyChars() {
        // Called from the static initializer, before TAG is built.
        keyCharB = 0x192d;
        keyCharC = 0x9952;
        keyCharD = 0x4bf5;
        keyCharA = 0x7d28;
    }
}
