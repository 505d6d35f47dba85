/*
 * Stand-in for the SDK's native payment engine, which the tree doesn't hold: each entry point takes
 * a command buffer and would return the engine's answer, its first byte a status. Without the
 * engine every call fails with an InternalComponentException, which the callers handle.
 */
package util.bridge;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

public final class ApduCodec {

    public static final Encoder ENCODER = new Encoder();

    public static final Encoder encoder = ENCODER;

    private ApduCodec() {
    }

    /**
     * The engine's entry points.
     */
    public static final class Encoder {

        private Encoder() {
        }

        /**
         * The input is never read, not even checked for null, and the call throws where the engine
         * would return its answer.
         */
        public static byte[] encode(byte[] input) throws InternalComponentException {
            throw absent();
        }

        public static byte[] decode(byte[] input) throws InternalComponentException {
            throw absent();
        }

        public static byte[] wrap(byte[] input) throws InternalComponentException {
            throw absent();
        }

        private static InternalComponentException absent() {
            return new InternalComponentException("native payment engine not available");
        }
    }
}
