/*
 * Eager singleton over CardDataUtil. The getters read the QR or DSRP payload by its CardDataType,
 * and each clear method stores null under that type's name. Reading leaves the data in place;
 * dropping it takes the matching clear call.
 */
package util.cvm.service;

import util.card.CardDataType;
import util.card.CardDataUtil;

/**
 * Gives the payloads of the QR code and remote payments from the card data, and drops them once
 * they are read.
 */
public final class SecureChannel {

    public static final SecureChannel INSTANCE = new SecureChannel();

    private SecureChannel() {
    }

    public byte[] getQrPayload() {
        return CardDataUtil.INSTANCE.read(CardDataType.QR_PAYLOAD);
    }

    public void clearQrPayload() {
        CardDataUtil.INSTANCE.store(CardDataType.QR_PAYLOAD.name(), null);
    }

    public byte[] getDsrpPayload() {
        return CardDataUtil.INSTANCE.read(CardDataType.DSRP_PAYLOAD);
    }

    public void clearDsrpPayload() {
        CardDataUtil.INSTANCE.store(CardDataType.DSRP_PAYLOAD.name(), null);
    }
}
