/*
 * One-method contract whose implementations supply the device identity as a raw byte array.
 */
package util.sdk.device.source;

/**
 * Source of the bytes that identify the device.
 */
public interface DeviceIdentitySource {

    byte[] deviceIdentityBytes();
}
