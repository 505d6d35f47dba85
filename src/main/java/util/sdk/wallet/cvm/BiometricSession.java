package util.sdk.wallet.cvm;

import android.content.Context;

import util.auth.ui.AuthDialog;
import util.auth.ui.BiometricsFactory;
import util.auth.ui.CvmCallback;
import util.auth.ui.CvmSession;

/**
 * The biometric verification: shows the biometric prompt, whose answers go to the verify
 * listener.
 */
public class BiometricSession extends CvmSession {

    private final BiometricsFactory.CvmVerifyListener verifyListener;

    public BiometricSession(BiometricsFactory.CvmVerifyListener verifyListener, CvmCallback callback) {
        super(callback);
        this.verifyListener = verifyListener;
    }

    @Override
    public void verify(Context context, CharSequence title, CharSequence description, CharSequence cancelText) {
        new AuthDialog().show(context, title, description, cancelText, verifyListener);
    }
}
