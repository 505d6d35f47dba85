package util.crypto;

import util.core.storage.records.JsonRecord;

/**
 * Key exchange session.
 */
public interface Session {
    /**
     * Advances the state of the session.
     */
    JsonRecord advance() throws CryptoException;

    /**
     * Processes the message produced by the counterparty.
     */
    byte[] process(byte[] message) throws CryptoException;

    /**
     * Returns true if the session has been completed.
     */
    boolean isDone();
}
