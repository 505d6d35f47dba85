/*
 * A card handle whose details and status arrive asynchronously as AsyncResult values.
 */
package com.welrotec.mfs.mwsdk.dcm;

import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

/**
 * A card digitalized on this device.
 */
public interface DigitalizedCard {

    AsyncResult<DigitalizedCardDetails> fetchCardDetails();

    AsyncResult<DigitalizedCardStatus> fetchStatus();
}
