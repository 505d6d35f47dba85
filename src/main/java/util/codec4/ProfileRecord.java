/*
 * Base of the profile record kinds. It stores the label, registry and slot array, and implements
 * BaseSource's getName and getScope from them, leaving getKind to subclasses. The fields are set
 * once, and the slot array is returned as the same reference.
 */
package util.codec4;

import util.codec5.ByteKeyStore;

/**
 * What the card profile records share: their label (name), the registry of their applications
 * (scope) and their key slots.
 */
abstract class ProfileRecord implements BaseSource {
    private final String label;
    private final ServiceRegistry registry;
    private final ByteKeyStore[] slots;

    ProfileRecord(String label, ServiceRegistry registry, ByteKeyStore[] slots) {
        this.label = label;
        this.registry = registry;
        this.slots = slots;
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public ServiceRegistry getScope() {
        return registry;
    }

    ByteKeyStore[] getSlots() {
        return slots;
    }
}
