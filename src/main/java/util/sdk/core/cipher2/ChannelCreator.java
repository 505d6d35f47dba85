/*
 * Refuses a missing channel id or a missing config context with ProtocolException. Otherwise it
 * returns a new CipherStore over the private SharedPreferences file named by the id.
 */
package util.sdk.core.cipher2;

import android.content.Context;

import util.cipher2.CipherStore;
import util.context.PacketChannel;
import util.context.ProtocolException;
import util.context.RuntimeConfig;

/**
 * Creates the {@link PacketChannel} that {@link util.context.ChannelFactory} opens: a
 * {@link CipherStore} in the app's private preferences named by the channel's id.
 */
public final class ChannelCreator {

    public PacketChannel create(RuntimeConfig config, String cid) throws ProtocolException {
        // An empty id is refused like a null one.
        if (cid == null || cid.isEmpty()) {
            throw new ProtocolException("no channel id");
        }
        Context context = config.getContext();
        if (context == null) {
            throw new ProtocolException("no context");
        }
        // Each call makes a new CipherStore, but the same cid opens the same preferences file each
        // time.
        return new CipherStore(context.getSharedPreferences(cid, Context.MODE_PRIVATE), cid);
    }
}
