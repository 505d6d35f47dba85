/*
 * Supplies single bytes on demand; GatewayManager.read forwards to it.
 */
package util.gateway;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

public interface ByteSource {
    byte read() throws InternalComponentException;
}
