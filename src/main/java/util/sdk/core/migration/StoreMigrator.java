/*
 * Copies a legacy store into a current one entry by entry: for each key listed by the source, its
 * block is read and stored under the same key in the target. The source is only read.
 */
package util.sdk.core.migration;

import util.context.PacketChannel;
import util.context.ProtocolException;

/**
 * Moves the entries of a legacy store into its current counterpart.
 */
public final class StoreMigrator {

    private StoreMigrator() {
    }

    /** Copies every entry of {@code from} into {@code to}; both stores must be started. */
    public static void migrate(PacketChannel from, PacketChannel to) throws ProtocolException {
        // A ProtocolException on any entry ends the loop, leaving earlier entries copied and later
        // ones not.
        for (byte[] key : from.listBlocks()) {
            to.storeKeyValue(key, from.readBlock(key));
        }
    }
}
