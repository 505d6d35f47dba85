/*
 * Abstract subclass of ApduService that declares no members of its own.
 */
package com.welrotec.mfs.mwsdk.payment;

import util.apdu.ApduService;

public abstract class AbstractHCEService extends ApduService {
}
