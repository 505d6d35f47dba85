/*
 * The three contactless tap modes a payment can use.
 */
package com.welrotec.mfs.mwsdk.payment.experience;

/**
 * How many taps a contactless payment takes.
 */
public enum PaymentExperience {
    ONE_TAP_ENABLED,
    TWO_TAP_ALWAYS,
    ONE_TAP_REQUIRES_SDK_INITIALIZED
}
