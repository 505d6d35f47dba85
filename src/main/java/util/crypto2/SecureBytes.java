package util.crypto2;

import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

/**
 * Holds two byte arrays of key material.
 *
 * <p>This class implements {@link Destroyable} to support secure cleanup.</p>
 */
public final class SecureBytes implements Destroyable {

    private byte[] primaryKey;
    private byte[] secondaryKey;
    /**
     * Starts true so the flag only becomes false once the constructor has copied both arrays.
     */
    private boolean destroyed = true;

    /**
     * Constructs a new {@code SecureBytes} object with copied key bytes.
     * A {@code null} argument is stored as an empty array.
     *
     * @param primary   The primary key bytes.
     * @param secondary The secondary key bytes.
     */
    public SecureBytes(final byte[] primary, final byte[] secondary) {
        if (primary == null) {
            this.primaryKey = new byte[0];
        } else {
            // The argument is copied so that later changes by the caller never reach the stored
            // key bytes.
            this.primaryKey = new byte[primary.length];
            System.arraycopy(primary, 0,  this.primaryKey, 0,  primary.length);
        }
        if (secondary == null) {
            this.secondaryKey = new byte[0];
        } else {
            this.secondaryKey = new byte[secondary.length];
            System.arraycopy(secondary, 0,  this.secondaryKey, 0, secondary.length);
        }
        this.destroyed = false;
    }

    /**
     * Returns a copy of the primary key.
     *
     * @return A copy of the primary key.
     */
    public byte[] getPrimaryKey() {
        // Each call hands out a fresh copy, so callers can clear or change it without touching the
        // stored key.
        byte[] copy = new byte[this.primaryKey.length];
        System.arraycopy(this.primaryKey, 0, copy, 0, this.primaryKey.length);
        return copy;
    }

    /**
     * Returns a copy of the secondary key.
     *
     * @return A copy of the secondary key.
     */
    public byte[] getSecondaryKey() {
        byte[] copy = new byte[this.secondaryKey.length];
        System.arraycopy(this.secondaryKey, 0, copy, 0, this.secondaryKey.length);
        return copy;
    }

    @Override
    public void destroy() throws DestroyFailedException {
        // Clears the arrays in place but keeps them, so the getters still return arrays of the
        // original length after destroy.
        util.codec2.ByteArrayUtils.clearBytes(this.primaryKey);
        util.codec2.ByteArrayUtils.clearBytes(this.secondaryKey);
        this.destroyed = true;
    }

    @Override
    public boolean isDestroyed() {
        return this.destroyed;
    }
}
