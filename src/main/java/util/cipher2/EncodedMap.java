/*
 * Immutable message that gives a store's cipher its key material and cipher mode; CipherEngine
 * reads only getValue.
 */
package util.cipher2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import util.context.CardEligibilityManager;
import util.context.CipherMode;
import util.context.MessageBuilder;
import util.platform.probe.ProbeProvider;

/**
 * The message that a store's cipher is initialized with: the key material, the
 * cipher mode (its source), the security provider, and further fields and parts.
 */
public final class EncodedMap extends MessageBuilder {

    private final byte[] value;
    private final CipherMode source;
    private final String providerName;
    private final ProbeProvider provider;
    private final Map<String, Object> fields;
    private final List<CardEligibilityManager> parts;

    public EncodedMap(byte[] value, CipherMode source, String providerName, ProbeProvider provider,
            Map<String, Object> fields, List<CardEligibilityManager> parts) {
        // The value array is kept as given, not copied; CipherEngine clones it when it reads it.
        this.value = value;
        this.source = source;
        this.providerName = providerName;
        this.provider = provider;
        // The fields map is copied in insertion order, so a null map throws NullPointerException
        // and later changes to the caller's map are not seen.
        this.fields = new LinkedHashMap<>(fields);
        this.parts = parts;
    }

    public byte[] getValue() {
        return value;
    }

    public CipherMode getSource() {
        return source;
    }
}
