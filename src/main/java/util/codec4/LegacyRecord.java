/*
 * Legacy-layout profile record that holds only a header and block E beside ProfileRecord's fields.
 * It reports the same FULL kind as FullRecord, so the kind alone does not tell the two apart.
 */
package util.codec4;

import util.codec5.ByteKeyStore;

/**
 * A full card profile record of the legacy layout: header, key slots and block E only.
 */
final class LegacyRecord extends ProfileRecord {
    private final byte[] header;
    private final byte[] blockE;

    LegacyRecord(String label, ServiceRegistry registry, byte[] header, ByteKeyStore[] slots, byte[] blockE) {
        super(label, registry, slots);
        this.header = header;
        this.blockE = blockE;
    }

    @Override
    public Kind getKind() {
        return Kind.FULL;
    }

    @Override
    public String toString() {
        // Builds, for example, FULL, the label, then (legacy, 2 slots, 16+32 bytes) for two slots,
        // a 16-byte header and a 32-byte block E; a null slot array, header or block throws
        // NullPointerException.
        return getKind() + " " + getName() + " (legacy, " + getSlots().length + " slots, " + header.length + "+"
                + blockE.length + " bytes)";
    }
}
