/*
 * Static factory that wraps the given tokenized card id in a new CardServiceWrapper on every call.
 * Nothing is cached between calls.
 */
package com.welrotec.mfs.mwsdk.dcm;

import util.aid.CardServiceWrapper;

/**
 * Gives the digitalized cards of this device by their tokenized card id.
 */
public final class DigitalizedCardManager {

    private DigitalizedCardManager() {
    }

    public static DigitalizedCard getDigitalizedCard(String tokenizedCardId) {
        return new CardServiceWrapper(tokenizedCardId);
    }
}
