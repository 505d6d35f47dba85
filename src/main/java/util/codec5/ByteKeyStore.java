/*
 * Stores head, tail and payload byte arrays as copies and builds a frame from them. encode puts
 * the first head byte, a value taken from the first tail byte, and the payload into one array,
 * merges it with the caller's byte through ByteMerger and logs the result. The head and tail
 * setters must run before encode is called with a non-empty payload, because the getters read
 * element zero.
 */
package util.codec5;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import util.arrays.ByteUtils;
import util.decoding.ByteMerger;
import util.decoding.Logger;

public class ByteKeyStore {

    private static final String TAG;
    /**
     * Used by dec as the value XORed into every character.
     */
    private static long stringKey = 2923899250649886315L;
    private byte[] headBytes;
    private byte[] tailBytes;
    private byte[] payload;

    static {
        TAG = ByteKeyStore.class.getName();
    }

    public byte getHeadByte() {
        // This throws if headBytes was never set, or if it is empty, as it is after
        // setHeadBytes(null).
        return this.headBytes[0];
    }

    public void setHeadBytes(byte[] bArr) {
        if (bArr != null) {
            this.headBytes = (byte[]) bArr.clone();
            return;
        }
        this.headBytes = new byte[0];
    }

    public byte getTailByte() {
        byte b = this.tailBytes[0];
        // The 0xff mask makes the shift unsigned: byte -8 becomes 248, and 248 >> 3 gives 31, not
        // a negative value.
        int unsigned = 0xff & b;
        Logger.debug(TAG, dec("", 29383 + (ViewConfiguration.getJumpTapTimeout() >> 16)).intern() + ByteUtils.bytesToString(this.tailBytes));
        // keep only the upper five bits of the first tail byte
        return (byte) (unsigned >> 3);
    }

    public void setTailBytes(byte[] bArr) {
        if (bArr != null) {
            this.tailBytes = (byte[]) bArr.clone();
            return;
        }
        this.tailBytes = new byte[0];
    }

    public byte[] getPayload() {
        // This throws a NullPointerException if setPayload was never called.
        return (byte[]) this.payload.clone();
    }

    public void setPayload(byte[] bArr) {
        if (bArr != null) {
            this.payload = (byte[]) bArr.clone();
            return;
        }
        this.payload = new byte[0];
    }

    public byte[] encode(byte b) {
        byte[] bArr = new byte[0];
        // An empty or unset payload returns an empty array without reading the head or tail.
        if (this.payload != null && this.payload.length > 0) {
            // layout: head byte, tail byte, then the payload
            int length = this.payload.length + 2;
            byte[] obj = new byte[length];
            obj[0] = getHeadByte();
            obj[1] = getTailByte();
            System.arraycopy(this.payload, 0, obj, 2, length - 2);
            bArr = ByteMerger.merge(new byte[]{b}, obj);
            Logger.info(TAG, dec("", 37398 + TextUtils.indexOf("", '0', 0, 0)).intern() + b
                    + dec("", 0xe096 + ImageFormat.getBitsPerPixel(0)).intern()
                    + ByteUtils.bytesToString(bArr));
        }
        return bArr;
    }

    private static String dec(String str, int i) {
        char[] toCharArray = str.toCharArray();
        char[] cArr = new char[toCharArray.length];
        for (int index = 0; index < toCharArray.length; index++) {
            // XOR undoes itself, so applying dec twice with the same i gives back the input.
            cArr[index] = (char) (toCharArray[index] ^ index * i ^ stringKey);
        }
        return new String(cArr);
    }
}
