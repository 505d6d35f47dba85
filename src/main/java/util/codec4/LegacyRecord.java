package util.codec4;

import util.codec5.ByteKeyStore;

/**
 * A full card profile record of the legacy layout: header, key slots and block E only.
 */
final class LegacyRecord implements BaseSource {
    private final String label;
    private final ServiceRegistry registry;
    private final byte[] header;
    private final ByteKeyStore[] slots;
    private final byte[] blockE;

    LegacyRecord(String label, ServiceRegistry registry, byte[] header, ByteKeyStore[] slots, byte[] blockE) {
        this.label = label;
        this.registry = registry;
        this.header = header;
        this.slots = slots;
        this.blockE = blockE;
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public ServiceRegistry getScope() {
        return registry;
    }

    @Override
    public Kind getKind() {
        return Kind.FULL;
    }

    @Override
    public String toString() {
        return getKind() + " " + label + " (legacy, " + slots.length + " slots, " + header.length + "+"
                + blockE.length + " bytes)";
    }
}
