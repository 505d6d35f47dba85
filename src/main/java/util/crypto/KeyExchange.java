/*
 * Combines our and their shard bytes into a JsonRecord, or throws CryptoException.
 */
package util.crypto;

import util.core.storage.records.JsonRecord;

public interface KeyExchange {
    JsonRecord agree(byte[] ourShardHex, byte[] theirShardHex) throws CryptoException;
}
