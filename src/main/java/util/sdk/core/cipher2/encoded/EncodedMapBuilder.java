/*
 * A chaining builder. It collects named fields, parts, a cipher mode and a named probe provider,
 * and build hands them all, with the value, to one EncodedMap constructor. Every setter returns
 * this.
 */
package util.sdk.core.cipher2.encoded;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import util.cipher2.EncodedMap;
import util.context.CardEligibilityManager;
import util.context.CipherMode;
import util.context.MessageBuilder;
import util.platform.probe.ProbeProvider;

/**
 * Builds the {@link EncodedMap} that {@link MessageBuilder#create(byte[])} starts.
 */
public final class EncodedMapBuilder implements MessageBuilder.Builder {

    /**
     * The array is stored as given, without a copy.
     */
    private final byte[] value;
    /**
     * Insertion order is kept. Putting a name twice keeps its first position and takes the latest
     * value.
     */
    private final Map<String, Object> fields = new LinkedHashMap<>();
    /**
     * The same part may be added more than once.
     */
    private final List<CardEligibilityManager> parts = new ArrayList<>();
    private CipherMode mode;
    private String providerName;
    /**
     * provider always sets this together with providerName. A mode or provider never set reaches
     * EncodedMap as null.
     */
    private ProbeProvider provider;

    public EncodedMapBuilder(byte[] value) {
        this.value = value;
    }

    @Override
    public MessageBuilder.Builder withField(String name, Object value) {
        fields.put(name, value);
        return this;
    }

    @Override
    public MessageBuilder.Builder withPart(CardEligibilityManager part) {
        parts.add(part);
        return this;
    }

    @Override
    public MessageBuilder.Builder mode(CipherMode mode) {
        this.mode = mode;
        return this;
    }

    @Override
    public MessageBuilder.Builder provider(String name, ProbeProvider provider) {
        this.providerName = name;
        this.provider = provider;
        return this;
    }

    @Override
    public MessageBuilder build() {
        // A second build call passes the same map and list objects again.
        return new EncodedMap(value, mode, providerName, provider, fields, parts);
    }
}
