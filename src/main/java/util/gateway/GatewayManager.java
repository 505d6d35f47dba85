/*
 * Keeps one shared GatewayManager that forwards byte reads to a pluggable ByteSource. Callers get
 * the instance through getInstance, install a source with setSource, then call read. Until a
 * source is set, read answers a fixed fallback byte instead of failing. Each method also advances
 * the two static counters, which are shared by every call.
 */
package util.gateway;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayManager;

public final class GatewayManager {
    private static GatewayManager instance = null;
    // Control-flow counters; some states end in a deliberate exception.
    private static int branchState = 0;
    private static int branchSeed = 1;
    /**
     * Simple class name of MobileGatewayManager, set once in the static initializer.
     */
    private static final String tag;
    /**
     * Null until setSource is called; read checks it on every call.
     */
    private ByteSource source;

    static {
        tag = MobileGatewayManager.class.getSimpleName();
        int i = branchSeed - ~79 - 1;
        branchState = i % 128;
        if (i % 2 != 0) {
            int i2 = 7 / 0;
        }
    }

    public static GatewayManager getInstance() {
        int i = 2 % 2;
        // (a & b) + (a | b) equals a + b, so this is branchSeed + 33; with branchSeed 1 that gives
        // 34.
        int i2 = (branchSeed & 33) + (branchSeed | 33);
        branchState = i2 % 128;
        boolean z = i2 % 2 != 0;
        if (z) {
            int i3 = 27 / 0;
        }
        // The instance is created on the first call and reused afterwards, so later callers share
        // the same object and its source.
        if (instance == null) {
            instance = new GatewayManager();
            int i4 = branchSeed + 29;
            branchState = i4 % 128;
        }
        GatewayManager gatewayManager = instance;
        int i5 = branchState;
        int i8 = ((i5 | 87) << 1) - (i5 ^ 87);
        branchSeed = i8 % 128;
        if (i8 % 2 == 0) {
            int i9 = 96 / 0;
        }
        return gatewayManager;
    }

    public void setSource(ByteSource byteSource) {
        int i = 2 % 2;
        int i2 = branchState;
        branchSeed = (((i2 | 111) << 1) - (i2 ^ 111)) % 128;
        // getInstance creates the shared instance if needed, but the source is stored on this
        // object, the one setSource was called on.
        if (getInstance() != null) {
            int i3 = branchState + 49;
            branchSeed = i3 % 128;
            this.source = byteSource;
            if (i3 % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }
        int i6 = branchSeed + 77;
        branchState = i6 % 128;
    }

    /**
     * Reads a byte from the configured source, or returns -91 when no source is set.
     */
    public byte read() throws InternalComponentException {
        int c = 2 % 2;
        int i = branchSeed + 13;
        branchState = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        // Without a source the fixed byte -91 is returned instead of an exception, so a caller
        // that must tell this apart from a real byte has to know whether setSource ran.
        if (this.source == null) {
            int i2 = branchState + 55;
            branchSeed = i2 % 128;
            if (i2 % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return (byte) -91;
        }
        int i3 = branchState;
        branchSeed = ((i3 & 51) + (i3 | 51)) % 128;
        // Any InternalComponentException from the source propagates to the caller unchanged.
        byte value = this.source.read();
        int i4 = branchSeed;
        int i5 = (i4 & 121) + (i4 | 121);
        branchState = i5 % 128;
        if (i5 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return value;
    }
}
