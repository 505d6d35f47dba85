package com.welrotec.mfs.mwsdk.payment.engine;

/**
 * Listener of the activation of a card for payment; the SDK only holds it.
 */
public interface CardActivationListener {
}
