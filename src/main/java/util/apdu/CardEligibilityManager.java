/*
 * Holds one shared, mutable fallback response; callers must not modify the array.
 */
package util.apdu;

/**
 * The payment processor's answer when the payment engine fails.
 */
final class CardEligibilityManager {

    /** Header byte, then status word 6F00: no precise diagnosis. */
    static final byte[] fallback = new byte[] { 0, 111, 0 };

    private CardEligibilityManager() {
    }
}
