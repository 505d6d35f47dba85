/*
 * A singleton that accepts only the one-byte command 0. For it, the QR and DSRP payloads are
 * cleared on SecureChannel.INSTANCE, and anything else throws.
 */
package util.sdk.core.component;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import util.cvm.service.SecureChannel;

/**
 * Sends commands to the payment component. Command 0 ends the payment session: the payloads the
 * session left are dropped.
 */
public final class ComponentClient {

    public static final ComponentClient instance = new ComponentClient();

    private ComponentClient() {
    }

    public void send(byte[] command) throws InternalComponentException {
        // {0} passes, while null, {0, 0} and {1} all throw before anything is cleared.
        if (command == null || command.length != 1 || command[0] != 0) {
            throw new InternalComponentException("unknown component command");
        }
        SecureChannel.INSTANCE.clearQrPayload();
        SecureChannel.INSTANCE.clearDsrpPayload();
    }
}
