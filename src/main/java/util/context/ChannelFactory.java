/*
 * Hands out PacketChannel instances: open delegates to create, which builds a new channel through
 * ChannelCreator from the given RuntimeConfig and channel id and returns it. The static counter
 * and parity fields only steer the switch statements and never reach the returned channel.
 */
package util.context;

import util.sdk.core.cipher2.ChannelCreator;

public final class ChannelFactory {
    // counters for opaque branch predicates
    private static int counter = 0;
    private static int parity = 1;

    /**
     * Because counter is never written in this class it stays 0, so next is 33, the odd case 1
     * runs, and the channel from create is returned unchanged; any ProtocolException from create
     * propagates to the caller.
     */
    public static PacketChannel open(RuntimeConfig manager, String channelId) throws ProtocolException {
        int unused = 2 % 2;
        int next = counter + 33;
        parity = next % 128;
        PacketChannel channel;
        switch (next % 2 == 0 ? 0 : 1) {
            case 1:
                channel = create(manager, channelId);
                break;
            default:
                channel = create(manager, channelId);
                try {
                    int trap = 98 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        return channel;
    }

    private static PacketChannel create(RuntimeConfig channelManager, String cid) throws ProtocolException {
        int unused = 2 % 2;
        PacketChannel created = new ChannelCreator().create(channelManager, cid);
        // counter - ~77 - 1 equals counter + 77, which is 77 with counter at 0, so the case 36
        // branch returns the created channel.
        int next = counter - ~77 - 1;
        parity = next % 128;
        switch (next % 2 == 0 ? 7 : 36) {
            case 36:
                return created;
            default:
                try {
                    ((ChannelFactory) null).baseHashCode();
                    return created;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
