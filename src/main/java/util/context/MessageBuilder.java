/*
 * Wraps a challenge byte array in an EncodedMapBuilder and returns it through the nested Builder
 * interface. Each Builder method except build returns a Builder, so fields, parts, a cipher mode
 * and named probe providers can be chained before build returns a MessageBuilder.
 */
package util.context;

import util.platform.probe.ProbeProvider;
import util.sdk.core.cipher2.encoded.EncodedMapBuilder;

public abstract class MessageBuilder {
    // counters for opaque branch predicates
    private static int counter = 0;
    private static int parity = 1;

    public static Builder create(byte[] getChallengeValue) {
        int unused = 2 % 2;
        EncodedMapBuilder builder = new EncodedMapBuilder(getChallengeValue);
        int seed = counter;
        int step = -79;
        // ((seed | 79) << 1) - (seed ^ 79) equals seed + 79; with counter fixed at 0 this is 79,
        // which is odd, so case 0 returns the builder.
        int next = ((seed | -step) << 1) - (seed ^ -step);
        parity = next % 128;
        switch (next % 2 == 0 ? 1 : 0) {
            case 0:
                return builder;
            default:
                try {
                    int trap = 74 / 0;
                    return builder;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    public interface Builder {
        Builder withField(String str, Object obj);

        Builder withPart(CardEligibilityManager block);

        Builder mode(CipherMode mode);

        Builder provider(String name, ProbeProvider provider);

        MessageBuilder build();
    }
}
