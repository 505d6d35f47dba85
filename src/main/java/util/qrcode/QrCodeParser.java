/*
 * Two static checks on the card's QR payload. unwrap throws on a missing payload and returns a
 * copy. parse returns null on a missing payload and otherwise wraps a copy in a QRCodeData subtype
 * that can produce further copies.
 */
package util.qrcode;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.engine.qrcode.QRCodeData;

import util.sdk.core.qrcode.QrCodeSource;

/**
 * Reads the QR code data out of the QR payload of the card.
 */
public final class QrCodeParser {

    private QrCodeParser() {
    }

    /** @return the payload bytes; throws when the card gave no payload. */
    public static byte[] unwrap(byte[] payload) throws InternalComponentException {
        // An empty array is refused just like null.
        if (payload == null || payload.length == 0) {
            throw new InternalComponentException("QR payload");
        }
        // Returning a clone keeps the caller's array and the result independent.
        return payload.clone();
    }

    /** @return the QR code data, or null when there is none. */
    public static QRCodeData parse(byte[] payload) {
        if (payload == null || payload.length == 0) {
            return null;
        }
        return new HeldQrCodeData(payload.clone());
    }

    private static final class HeldQrCodeData extends QRCodeData implements QrCodeSource {

        HeldQrCodeData(byte[] data) {
            super(data);
        }

        @Override
        public QRCodeData extract() {
            // Each call copies the held data, so no extracted object shares its bytes. Null data
            // stays null.
            return new QRCodeData(data == null ? null : data.clone());
        }
    }
}
