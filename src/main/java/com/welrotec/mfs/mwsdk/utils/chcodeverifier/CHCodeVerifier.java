package com.welrotec.mfs.mwsdk.utils.chcodeverifier;

/**
 * The CHCodeVerifier interface is used to authenticate a card-holder using his PIN code.
 *<p>
 * It is used as the user interface component when a user interaction is required.<br>
 */
public interface CHCodeVerifier {

    /**
     * Updates the pin code, fingerprint readers...
     */
    void inputCode(String code);

    /**
     * Returns the PIN code input originating from the pad.
     *
     * @return The instance that handles the PIN input.
     */
    SecureCodeInputer getSecureCodeInputer();
    /**
     * Adds a new CHCodeVerifierListener.
     *
     * @param chCodeVerifierListener The code verifier listener to be notified upon events.
     */
    void setCHCodeVerifierListener(CHCodeVerifierListener chCodeVerifierListener);

}
