/*
 * Enum with one constant, DEFAULT.
 */
package util.crypto;

/**
 * Code that a {@link CryptoException} carries.
 */
public enum ErrorCode {
    DEFAULT
}
