package com.welrotec.mfs.mwsdk.utils.chcodeverifier;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

/**
 * This class represents a card holder code verifier that is responsible to ask a code to the user<br>
 * and to transmit it securely to the card in order to execute the perso operation.
 *
 */
public interface CHCodeVerifierListener {
    /**
     * Called when the card holder code was verified.
     */
    void onVerificationSuccess();
    /**
     * Called when the card holder code was not verified.
     *
     * @param retriesLeft the number of remaining attempts
     * @param errorCode   the verification error
     */
    void onVerificationError(int retriesLeft, SDKError<CHCodeVerifierErrorCode> errorCode);
    /**
     * Called Once the maximum number of allowed attempts is reached
     */
    void maxRetryReached();
}
