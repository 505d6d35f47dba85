/*
 * Payload carrying an IV and a key. Every setter and getter copies the array, so callers never
 * share the stored buffers, and wipeKeys clears both through ByteUtils.
 */
package util.callback;

import util.collections.MethodMarker;
import util.arrays.ByteUtils;

public class CryptoParams extends BasePayload {

    /**
     * Both stay null until set, so a get before its matching set throws NullPointerException.
     */
    private byte[] iv, key;

    public CryptoParams(final int type) {
        super(type);
    }

    @MethodMarker
    public byte[] getIv() {
        return iv.clone();
    }

    @MethodMarker
    public void setIv(final byte[] bytes) {
        iv = bytes.clone();
    }

    @MethodMarker
    public byte[] getKey() {
        return key.clone();
    }

    @MethodMarker
    public void setKey(final byte[] bytes) {
        key = bytes.clone();
    }

    @MethodMarker
    public void wipeKeys() {
        ByteUtils.wipe(new byte[][] { iv, key });
    }
}
