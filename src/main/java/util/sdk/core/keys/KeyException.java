/*
 * Checked InternalComponentException subtype for failures in making or using the SDK's RSA key
 * pair. Its only constructor takes both a message and a cause.
 */
package util.sdk.core.keys;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

/**
 * Thrown when the SDK's key pair can't be made or used; a failure of an internal component.
 */
public final class KeyException extends InternalComponentException {
    private static final long serialVersionUID = 1L;

    public KeyException(String message, Throwable cause) {
        super(message, cause);
    }
}
