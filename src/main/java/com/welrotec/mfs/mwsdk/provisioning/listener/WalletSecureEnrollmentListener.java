/*
 * Receives each enrollment state change through onProgressUpdate, and failures as a separate error
 * value through onError.
 */
package com.welrotec.mfs.mwsdk.provisioning.listener;

import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentError;
import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentState;

public interface WalletSecureEnrollmentListener {

    void onProgressUpdate(WalletSecureEnrollmentState walletSecureEnrollmentState);

    void onError(WalletSecureEnrollmentError walletSecureEnrollmentError);
}
