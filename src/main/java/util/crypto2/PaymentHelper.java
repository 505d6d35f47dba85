/*
 * EC is the only constant, so ALGORITHM is always EC and name() gives "EC".
 */
package util.crypto2;

/**
 * Key algorithms of RsaCrypto's key pairs; name() is the JCA algorithm name. ALGORITHM is the one
 * that it generates and signs with.
 */
public enum PaymentHelper {
    EC;

    public static final PaymentHelper ALGORITHM = EC;
}
