/*
 * Five key identifiers, A to E, with no fields or methods of their own.
 */
package util.core.crypto.keys;

/**
 * The keys that {@link PaymentServiceManager#keyFor(KeyType)} gives.
 */
public enum KeyType {
    A,
    B,
    C,
    D,
    E
}
