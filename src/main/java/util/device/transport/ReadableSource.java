/*
 * Contract for reading two byte arrays, primary and secondary, either of which may throw
 * InternalComponentException.
 */
package util.device.transport;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

public interface ReadableSource {

    byte[] readPrimary() throws InternalComponentException;
    byte[] readSecondary() throws InternalComponentException;
}
