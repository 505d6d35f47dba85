/*
 * Hook that takes one command APDU as bytes and returns the response bytes.
 */
package com.welrotec.mfs.mwsdk.payment;

public interface CustomApduListener {

    byte[] onProcessApdu(final byte[] apdu);
}
