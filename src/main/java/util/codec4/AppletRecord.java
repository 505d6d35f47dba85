/*
 * Applet-kind profile record. ProfileRecord keeps the label, registry and slots, and this class
 * adds an application id and a payload, both stored as given.
 */
package util.codec4;

import util.codec5.ByteKeyStore;

/**
 * A card profile record of an applet: its payload, key slots and application id.
 */
final class AppletRecord extends ProfileRecord {
    private final byte[] payload;
    private final String appId;

    AppletRecord(String label, ServiceRegistry registry, byte[] payload, ByteKeyStore[] slots, String appId) {
        super(label, registry, slots);
        this.payload = payload;
        this.appId = appId;
    }

    @Override
    public Kind getKind() {
        return Kind.APPLET;
    }

    byte[] getPayload() {
        // Returns the stored array itself, not a copy, so changes made by the caller show up in
        // the record.
        return payload;
    }

    String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        // Gives, for example, APPLET, the label and the app id, separated by single spaces.
        return getKind() + " " + getName() + " " + appId;
    }
}
