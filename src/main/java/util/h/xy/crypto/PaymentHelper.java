package util.h.xy.crypto;

/**
 * Details that a CryptoException may carry beside its message. Nothing reads them.
 */
public final class PaymentHelper {
}
