/*
 * Reports how well the device can verify the cardholder by biometrics, as a BiometricsSupport
 * value. On Android 10 and later it asks BiometricManager, and on older versions it asks the
 * keyguard and FingerprintManager. It also declares the abstract listener that the prompt's
 * callbacks and the cancel button report to. That listener routes its failure and cancel names
 * onto the CvmCallback methods.
 */
package util.auth.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.welrotec.mfs.mwsdk.cdcvm.BiometricsSupport;

/**
 * Checks whether the device can verify the cardholder by biometrics, and holds the listener
 * type that hears the biometric prompt.
 */
public final class BiometricsFactory {

    private BiometricsFactory() {
    }

    /**
     * Hears the biometric prompt: success and failure as a {@link CvmCallback}, its errors and
     * help. The wallet's and the core's verify listeners are this type under their own names.
     */
    public abstract static class CvmVerifyListener implements CvmCallback {

        public abstract void onError(int errorCode, CharSequence errString);

        public abstract void onHelp(int helpCode, CharSequence helpString);

        // The dialog's buttons and its prompt callback report under these names.
        public void onFailure(int errorCode, CharSequence errString) {
            // A failure carries the same code and text that onError receives, so subclasses only
            // implement onError.
            onError(errorCode, errString);
        }

        public void onCancel() {
            // A cancel reaches subclasses as CvmCallback's onFailed, the same way a rejected
            // attempt does.
            onFailed();
        }
    }

    /** The support that the platform's biometric manager reports (Android 10 on). */
    public static BiometricsSupport createSupport(Context context) {
        // BiometricManager exists only from Android 10 on, so older devices take the fingerprint
        // path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return createFallbackSupport(context);
        }
        BiometricManager manager = context.getSystemService(BiometricManager.class);
        // canAuthenticate with an authenticator set exists only from Android 11 on. Android 10 has
        // only the no-argument form.
        int result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                : manager.canAuthenticate();
        // Any result code not listed, such as a temporarily unavailable sensor, falls to
        // HARDWARE_UNAVAILABLE.
        switch (result) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return BiometricsSupport.SUPPORTED;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return BiometricsSupport.NO_BIOMETRICS_ENROLLED;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                return BiometricsSupport.HARDWARE_NOT_DETECTED;
            default:
                return BiometricsSupport.HARDWARE_UNAVAILABLE;
        }
    }

    /** The support that the fingerprint manager and the keyguard report (Android 6 on). */
    public static BiometricsSupport createFallbackSupport(Context context) {
        // FingerprintManager arrived in Android 6, so anything older is reported as unsupported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return BiometricsSupport.ANDROID_VERSION_NOT_SUPPORTED;
        }
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        // The secure lock is checked first. A device with a sensor but no screen lock reports
        // SECURE_LOCK_NOT_PRESENTED rather than a hardware state.
        if (keyguardManager == null || !keyguardManager.isKeyguardSecure()) {
            return BiometricsSupport.SECURE_LOCK_NOT_PRESENTED;
        }
        FingerprintManager fingerprintManager = context.getSystemService(FingerprintManager.class);
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            return BiometricsSupport.HARDWARE_NOT_DETECTED;
        }
        // Hardware is confirmed present here, so a failure now means only that no fingerprint is
        // enrolled.
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            return BiometricsSupport.NO_BIOMETRICS_ENROLLED;
        }
        return BiometricsSupport.SUPPORTED;
    }
}
