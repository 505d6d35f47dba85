/*
 * Each of the five public constants is opened through ChannelFactory with its own id when the
 * class is first initialized. RuntimeConfig must therefore be set up before any field is touched.
 * The channels are only opened here; starting them is left to the caller.
 */
package util.sdk.core.storage.keys;

import util.context.ChannelFactory;
import util.context.PacketChannel;
import util.context.ProtocolException;
import util.context.RuntimeConfig;

/**
 * The SDK's five secure stores, opened in the runtime context on first use
 * (util.setup.SdkSetup initializes that context first, then starts each store with its key).
 */
public final class KeyStores {

    public static final PacketChannel primaryStore = open("mwsdk_store_1");
    public static final PacketChannel secondaryStore = open("mwsdk_store_2");
    public static final PacketChannel tertiaryStore = open("mwsdk_store_3");
    public static final PacketChannel quaternaryStore = open("mwsdk_store_4");
    public static final PacketChannel quinaryStore = open("mwsdk_store_5");

    private KeyStores() {
    }

    private static PacketChannel open(String id) {
        try {
            return ChannelFactory.open(RuntimeConfig.getInstance(), id);
        } catch (ProtocolException e) {
            // An exception in a static initializer surfaces as ExceptionInInitializerError on
            // first use, and later uses of the class fail with NoClassDefFoundError. Opening
            // therefore can't be retried in the same process.
            throw new IllegalStateException(e);
        }
    }
}
