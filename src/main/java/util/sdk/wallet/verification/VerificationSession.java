/*
 * A single shared holder for the verification state of one payment. start stores the result code,
 * the verification method and the crypto bytes, and each getter returns what the last start
 * stored, or null before any start.
 */
package util.sdk.wallet.verification;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

import util.payment.result.ResultCode;

/**
 * The cardholder verification of the payment being prepared: how the payment goes on, the
 * verification method, and the profile channel code of the card.
 */
public enum VerificationSession {
    CURRENT;

    private volatile ResultCode result;
    private volatile CHVerificationMethod chVerificationMethod;
    private volatile byte[] crypto;

    /**
     * Replaces all three values at once. Nothing here clears them, so they stay until the next
     * start.
     */
    public void start(ResultCode result, CHVerificationMethod chVerificationMethod, byte[] crypto) {
        this.result = result;
        this.chVerificationMethod = chVerificationMethod;
        this.crypto = crypto;
    }

    public ResultCode getResult() {
        return result;
    }

    public CHVerificationMethod getChVerificationMethod() {
        return chVerificationMethod;
    }

    public byte[] getCrypto() {
        return crypto;
    }
}
