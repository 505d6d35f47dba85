/*
 * Keeps five channels over the legacy ids in mutable static fields. load initializes
 * RuntimeConfig, opens and starts one channel per id, then assigns them. clear closes whatever was
 * assigned, nulls the fields and empties the shared preferences of the same ids. hasLegacyData
 * reads those preferences directly without opening a channel, so it works before load, provided
 * RuntimeConfig is initialized. load and clear share the class lock, but the fields are read
 * without it.
 */
package util.sdk.core.storage.legacy;

import android.content.Context;

import util.context.ChannelFactory;
import util.context.PacketChannel;
import util.context.ProtocolException;
import util.context.RuntimeConfig;

/**
 * The stores that an earlier SDK version kept, unsealed, beside the current ones
 * (util.sdk.core.storage.keys.KeyStores); util.setup.SdkSetup moves their entries over and clears them.
 */
public final class LegacyKeyStores {

    /**
     * Order matters: index 0 becomes primaryStore and so on through index 4, quinaryStore. The
     * same ids name the SharedPreferences files that hasLegacyData and clear read and empty.
     */
    private static final String[] IDS = {"mwsdk_legacy_1", "mwsdk_legacy_2", "mwsdk_legacy_3",
            "mwsdk_legacy_4", "mwsdk_legacy_5"};

    /**
     * Null until load succeeds, and null again after clear.
     */
    public static PacketChannel primaryStore;
    public static PacketChannel secondaryStore;
    public static PacketChannel tertiaryStore;
    public static PacketChannel quaternaryStore;
    public static PacketChannel quinaryStore;

    private LegacyKeyStores() {
    }

    /** Whether any legacy store holds an entry (the runtime context must be initialized). */
    public static boolean hasLegacyData() {
        Context context = RuntimeConfig.getInstance().getContext();
        for (String id : IDS) {
            // A file that was never written reads as an empty map, so an absent store counts as
            // holding no data. The loop stops at the first non-empty id.
            if (!context.getSharedPreferences(id, Context.MODE_PRIVATE).getAll().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Opens and starts the legacy stores. */
    public static synchronized void load(Context context) throws ProtocolException {
        // Initialized here, so load may be the first use of the runtime context.
        RuntimeConfig.init(context);
        RuntimeConfig config = RuntimeConfig.getInstance();
        PacketChannel[] stores = new PacketChannel[IDS.length];
        // A ProtocolException for any id leaves this loop early. Channels already opened in it are
        // neither closed nor assigned, and the fields keep their earlier values.
        for (int i = 0; i < IDS.length; i++) {
            stores[i] = ChannelFactory.open(config, IDS[i]);
            stores[i].start();
        }
        // Assigned only after all five channels have started.
        primaryStore = stores[0];
        secondaryStore = stores[1];
        tertiaryStore = stores[2];
        quaternaryStore = stores[3];
        quinaryStore = stores[4];
    }

    /** Closes the legacy stores and deletes their entries. */
    public static synchronized void clear() throws ProtocolException {
        for (PacketChannel store : new PacketChannel[]{primaryStore, secondaryStore, tertiaryStore,
                quaternaryStore, quinaryStore}) {
            // The null checks allow clear before any load, or a second clear.
            if (store != null) {
                store.close();
            }
        }
        // Nulled before the files are emptied, so a failure below still leaves no closed channel
        // in the fields.
        primaryStore = secondaryStore = tertiaryStore = quaternaryStore = quinaryStore = null;
        Context context = RuntimeConfig.getInstance().getContext();
        for (String id : IDS) {
            // commit writes synchronously and returns false on failure. The first id that fails
            // ends the loop, leaving the ids after it uncleared.
            if (!context.getSharedPreferences(id, Context.MODE_PRIVATE).edit().clear().commit()) {
                throw new ProtocolException("legacy store not cleared");
            }
        }
    }
}
