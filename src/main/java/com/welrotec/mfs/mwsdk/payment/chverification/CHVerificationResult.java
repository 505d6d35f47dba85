/*
 * A generic verification outcome: a success flag, a typed result and an error message.
 */
package com.welrotec.mfs.mwsdk.payment.chverification;

/**
 * The result of a cardholder verification.
 */
public interface CHVerificationResult<T> {

    boolean isSuccessful();

    T getResult();

    String getErrorMessage();
}
