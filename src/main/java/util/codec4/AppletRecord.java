package util.codec4;

import util.codec5.ByteKeyStore;

/**
 * A card profile record of an applet: its payload, key slots and application id.
 */
final class AppletRecord implements BaseSource {
    private final String label;
    private final ServiceRegistry registry;
    private final byte[] payload;
    private final ByteKeyStore[] slots;
    private final String appId;

    AppletRecord(String label, ServiceRegistry registry, byte[] payload, ByteKeyStore[] slots, String appId) {
        this.label = label;
        this.registry = registry;
        this.payload = payload;
        this.slots = slots;
        this.appId = appId;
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
        return Kind.APPLET;
    }

    byte[] getPayload() {
        return payload;
    }

    ByteKeyStore[] getSlots() {
        return slots;
    }

    String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        return getKind() + " " + label + " " + appId;
    }
}
