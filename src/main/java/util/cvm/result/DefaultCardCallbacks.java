/*
 * Chooses the session type from the verification method. params must hold, in order, the objects
 * each branch casts, and any other method gets null.
 */
package util.cvm.result;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

import util.auth.ui.BiometricsFactory;
import util.auth.ui.CvmCallback;
import util.sdk.wallet.cvm.BiometricSession;
import util.sdk.wallet.cvm.KeyguardSession;

/**
 * Makes the device cardholder verification for a method: the keyguard session with the payment
 * side's callback, or the biometric session with the prompt's verify listener and that callback.
 */
public class DefaultCardCallbacks implements VerificationHandler {

    @Override
    public Object verify(CHVerificationMethod method, Object... params) {
        if (method == CHVerificationMethod.DEVICE_KEYGUARD) {
            // For keyguard, params[0] must be the CvmCallback. A wrong type throws
            // ClassCastException, and an empty params throws ArrayIndexOutOfBoundsException.
            return new KeyguardSession((CvmCallback) params[0]);
        }
        if (method == CHVerificationMethod.BIOMETRICS) {
            // For biometrics, the order matters: params[0] is the prompt's verify listener and
            // params[1] the callback.
            return new BiometricSession((BiometricsFactory.CvmVerifyListener) params[0], (CvmCallback) params[1]);
        }
        // Any other method, null included, gets null.
        return null;
    }
}
