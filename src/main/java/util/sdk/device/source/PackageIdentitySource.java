/*
 * One-method contract whose implementations supply the package identity as a raw byte array.
 */
package util.sdk.device.source;

/**
 * Source of the bytes that identify the host application's package.
 */
public interface PackageIdentitySource {

    byte[] packageIdentityBytes();
}
