/*
 * Runs the biometric check for a CVM session through AuthDialog. An adapter listener splits the
 * results: error and help codes go to the verify listener given here, while success and failure go
 * to the inherited listener that the session's callback feeds.
 */
package util.sdk.wallet.cvm;

import android.content.Context;

import util.auth.ui.AuthDialog;
import util.auth.ui.BiometricsFactory;
import util.auth.ui.CvmCallback;
import util.auth.ui.CvmSession;

/**
 * The biometric verification: shows the biometric prompt, whose errors and help go to the verify
 * listener and whose outcome (success or failure) goes to the payment side's callback, as the
 * keyguard's does.
 */
public class BiometricSession extends CvmSession {

    /**
     * Receives only onError and onHelp. Success and failure never reach it.
     */
    private final BiometricsFactory.CvmVerifyListener verifyListener;

    public BiometricSession(BiometricsFactory.CvmVerifyListener verifyListener, CvmCallback callback) {
        super(callback);
        this.verifyListener = verifyListener;
    }

    @Override
    public void verify(Context context, CharSequence title, CharSequence description, CharSequence cancelText) {
        // A new dialog and adapter are made on every verify call, so sessions keep no dialog state
        // between calls.
        new AuthDialog().show(context, title, description, cancelText, new BiometricsFactory.CvmVerifyListener() {
            @Override
            public void onError(int errorCode, CharSequence errString) {
                verifyListener.onError(errorCode, errString);
            }

            @Override
            public void onHelp(int helpCode, CharSequence helpString) {
                verifyListener.onHelp(helpCode, helpString);
            }

            @Override
            public void onSuccess(boolean push, long timestamp) {
                // Push flag and timestamp are passed through unchanged.
                listener.onSuccess(push, timestamp);
            }

            @Override
            public void onFailed() {
                listener.onFailed();
            }
        });
    }
}
