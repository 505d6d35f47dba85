/*
 * Read-only view of one profile's stored key material. It declares getters only, so whether values
 * are computed, copied or left null is up to each implementation.
 */
package util.codec5;

/**
 * The stored keys of a card profile that ProfileSettings carries (its session): the card's id and
 * lock key, its key slots, the keys C to K, its data bundles and the lock table of its AIDs.
 */
public interface CardEntry {
    byte[] getIdBytes();

    byte[] getLockKey();

    ByteKeyStore[] getSlots();

    byte[] getKeyC();

    byte[] getKeyE();

    byte[] getKeyF();

    byte[] getKeyG();

    byte[] getKeyH();

    byte[] getKeyI();

    byte[] getKeyJ();

    byte[] getKeyK();

    PayloadBundle getBundle();

    PayloadBundle getSecondaryBundle();

    PayloadBundle[] getKeysAll();

    byte[] getLockTable();
}
