/*
 * Keeps named byte entries for the session in one shared instance, copying values on the way in
 * and on the way out so callers can't change what is held. The wallet PIN check compares with
 * MessageDigest.isEqual and keeps a counter that starts at three. Each wrong entry takes one try
 * and a right one restores all three, but at zero every check fails, even with the right PIN. The
 * retry counter is built on each read rather than stored as an entry.
 */
package util.card;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * The card data of the payment session: entries by name, and the wallet PIN check with its
 * counter of tries left.
 */
public final class CardDataUtil {

    public static final CardDataUtil INSTANCE = new CardDataUtil();

    static final byte MAX_TRIES = 3;

    private final Map<String, byte[]> entries = new HashMap<>();
    private byte triesLeft = MAX_TRIES;
    private boolean preEntryActive;

    private CardDataUtil() {
    }

    /** Stores a value under the given name; a null value drops the entry. */
    public synchronized void store(String name, byte[] value) {
        if (value == null) {
            entries.remove(name);
        } else {
            entries.put(name, value.clone());
        }
    }

    public synchronized byte[] read(CardDataType type) {
        if (type == CardDataType.RETRY_COUNTER) {
            // For example, a stored PIN with two tries left reads as {1, 2}, and at start with no
            // PIN stored it reads as {0, 3}.
            return new byte[]{(byte) (entries.containsKey(CardDataType.WALLET_PIN.name()) ? 1 : 0), triesLeft};
        }
        return read(type.name());
    }

    /** @return the value stored under the given name, or null. */
    public synchronized byte[] read(String name) {
        byte[] value = entries.get(name);
        return value == null ? null : value.clone();
    }

    /**
     * Checks the entered wallet PIN. A wrong PIN takes one try; the right one gives all tries back,
     * unless none is left.
     */
    public synchronized boolean isVerified(byte[] pin) {
        byte[] walletPin = entries.get(CardDataType.WALLET_PIN.name());
        // A missing PIN fails without taking a try. Once triesLeft reaches zero, nothing in this
        // class raises it again.
        if (walletPin == null || triesLeft == 0) {
            return false;
        }
        // isEqual gives false for a null pin or a pin of a different length.
        if (MessageDigest.isEqual(walletPin, pin)) {
            triesLeft = MAX_TRIES;
            return true;
        }
        triesLeft--;
        return false;
    }

    /** Marks that the device CVM was entered before the payment (pre-entry). */
    public synchronized void setPreEntryActive(boolean active) {
        preEntryActive = active;
    }
}
