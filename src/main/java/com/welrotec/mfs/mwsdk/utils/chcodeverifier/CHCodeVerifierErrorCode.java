package com.welrotec.mfs.mwsdk.utils.chcodeverifier;

/**
 * The CHCodeVerifier Error Code to return
 *
 */
public enum CHCodeVerifierErrorCode {
    /** The user entered a wrong code (pin code, fingerprint...) */
    WRONG_PIN
}
