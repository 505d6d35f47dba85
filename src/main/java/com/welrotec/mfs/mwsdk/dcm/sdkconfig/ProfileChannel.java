/*
 * Maps each channel combination to a one-byte bitmask and finds a channel from its encoded bytes.
 */
package com.welrotec.mfs.mwsdk.dcm.sdkconfig;

/**
 * The payment channels a card profile supports; the code holds one bit per channel.
 */
public enum ProfileChannel {
    CONTACTLESS(1),
    QR(2),
    DSRP(4),
    /**
     * Combined codes OR the single bits: contactless with QR is 1|2 = 3.
     */
    CONTACTLESS_AND_QR(1 | 2),
    CONTACTLESS_AND_DSRP(1 | 4),
    CONTACTLESS_AND_DSRP_AND_QR(1 | 2 | 4);

    private final byte code;

    ProfileChannel(int code) {
        this.code = (byte) code;
    }

    public byte[] getCode() {
        return new byte[]{code};
    }

    /** @return the channel whose code the given bytes hold, or null if none does. */
    public static ProfileChannel getProfileChannel(byte[] code) {
        // Compares whole arrays, so only a single byte equal to a code matches. For example, {3}
        // gives CONTACTLESS_AND_QR, while {3,0} and {6} give null.
        for (ProfileChannel channel : values()) {
            if (java.util.Arrays.equals(channel.getCode(), code)) {
                return channel;
            }
        }
        return null;
    }
}
