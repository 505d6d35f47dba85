/*
 * Drives the device-CVM paths of the SDK under Robolectric, one job at a time from run, each
 * printing a line that starts with [cvm]. Most jobs first shape the shadowed device through
 * setDevice, then play the app's role and collect what a PrintingListener or a callback heard in a
 * StringBuilder. Any Throwable is caught and turned into text naming, through at, the innermost
 * util. or com.welrotec. frame, so one failing job never stops the ones after it.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMEligibilityChecker;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMEligibilityResult;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMKeyguardActivity;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifier;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifyListener;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.cdcvm.DeviceCVMPreEntryReceiver;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.SecureCodeInputer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;

import util.auth.ui.BiometricSupportHelper;
import util.channel.CvmVerifierFactory;
import util.channel.PaymentBridge;
import util.cvm.result.DefaultCardCallbacks;
import util.cvm.service.ProfileService;
import util.channel.PaymentFlowAlt;
import util.secure.input.CodeRequest;

/**
 * Device-CVM jobs for the start example: the device's eligibility for the device CVM with and
 * without a secure lock, the keyguard confirmation and the biometric prompt answered and
 * cancelled, the wallet PIN typed right and wrong, and the pre-entry of the device CVM. Each job
 * does the app's part and prints what its listener heard, or where a hidden string stopped it.
 */
public final class CvmJobs {

    /**
     * Passed to walletPin as the right PIN; type sends its four characters as four bytes.
     */
    static final String WALLET_PIN = "1234";

    private CvmJobs() {
    }

    /**
     * Runs the jobs in a fixed order on one context. The PIN and pre-entry jobs do not call
     * setDevice, so they run on the secure device the biometric job left.
     */
    public static void run(Context context) {
        print("eligibility, no secure lock: " + eligibility(context, false));
        print("eligibility, secure lock and a fingerprint: " + eligibility(context, true));
        print("keyguard, confirmed: " + keyguard(context, Activity.RESULT_OK));
        print("keyguard, cancelled: " + keyguard(context, Activity.RESULT_CANCELED));
        print("biometric prompt, answered: " + biometric(context, true));
        print("biometric prompt, cancelled: " + biometric(context, false));
        print("wallet PIN, right: " + walletPin(WALLET_PIN));
        print("wallet PIN, wrong: " + walletPin("9999"));
        print("pre-entry: " + preEntry(context));
    }

    /** Sets the device's screen lock and enrolled fingerprint, as the device's settings would. */
    static void setDevice(Context context, boolean secure) {
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        // Both keyguard flags and the biometric manager's answer follow secure together, so false
        // gives a device with no lock and no biometrics.
        shadowOf(keyguard).setIsKeyguardSecure(secure);
        shadowOf(keyguard).setIsDeviceSecure(secure);
        ShadowBiometricManager biometrics = Shadow.extract(context.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(secure);
        ShadowFingerprintManager fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        // Hardware is always reported present and only the enrolled count changes, 1 when secure
        // and 0 otherwise, so the unsecured case is not a device without a sensor.
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(secure ? 1 : 0);
    }

    /** The app asks whether the device can verify the cardholder. */
    static String eligibility(Context context, boolean secure) {
        setDevice(context, secure);
        // BiometricSupportHelper is asked before the SDK's checker, so its answers print even when
        // the checker throws.
        String beneath = " (biometric checks beneath: " + BiometricSupportHelper.getBiometricsSupport(context)
                + ", at payment " + BiometricSupportHelper.getBiometricsSupportFallback(context) + ")";
        try {
            DeviceCVMEligibilityResult result = DeviceCVMEligibilityChecker.checkDeviceCVMEligibility(context);
            return "biometrics " + result.getBiometricsSupport() + ", keyguard " + result.getDeviceKeyguardSupport() + beneath;
        } catch (Throwable e) {
            // Catching Throwable rather than Exception means an Error from the SDK is reported too
            // instead of ending the run; every job catches this way.
            return "stopped in " + at(e) + " (" + e + ")" + beneath;
        }
    }

    /**
     * The app asks the device CVM payment service for its verifier; where that stops, the
     * verifier comes from the SDK's verifier factory.
     */
    static String fromPaymentService(CHVerificationMethod method) {
        try {
            PaymentService service = new PaymentBridge(null, new DefaultCardCallbacks(), method, false);
            // The returned verifier is not used. Reaching the next line only shows that none of
            // these calls threw; the keyguard and biometric jobs take their verifier from
            // CvmVerifierFactory either way.
            service.getCHVerifier(method);
            return "payment service: verifier handed out; ";
        } catch (Throwable e) {
            return "payment service: stopped in " + at(e) + "; from the verifier factory: ";
        } finally {
            // Runs whether or not the constructor threw, so each job starts with no activated
            // payment service.
            ProfileService.getInstance().setActivatedPaymentService(null);
        }
    }

    /**
     * A payment asks for the device keyguard: the app gets the verifier, sets its listener and
     * starts it; the keyguard activity runs the confirmation and the cardholder answers it.
     */
    static String keyguard(Context context, int answer) {
        setDevice(context, true);
        StringBuilder heard = new StringBuilder(fromPaymentService(CHVerificationMethod.DEVICE_KEYGUARD));
        try {
            DeviceCVMVerifier verifier = new CvmVerifierFactory().createVerifier(CHVerificationMethod.DEVICE_KEYGUARD);
            // The listener writes into the same StringBuilder, so its notes appear between the
            // job's own notes, in the order they arrive.
            verifier.setDeviceCVMVerifyListener(new PrintingListener(heard));
            verifier.verify(context, "Pay", "Confirm the payment", "Cancel");
            // getNextStartedActivity returns null when verify started no activity; the
            // getComponent call then throws and the catch reports where.
            Intent started = shadowOf((Application) context.getApplicationContext()).getNextStartedActivity();
            heard.append("started ").append(started.getComponent().getShortClassName()).append("; ");
            ActivityController<DeviceCVMKeyguardActivity> controller =
                    Robolectric.buildActivity(DeviceCVMKeyguardActivity.class, started).setup();
            ShadowActivity activity = shadowOf(controller.get());
            ShadowActivity.IntentForResult confirm = activity.getNextStartedActivityForResult();
            heard.append("asked ").append(confirm.intent.getAction()).append("; ");
            // Feeds answer back as the result of that confirmation request: RESULT_OK for a
            // confirmed lock, RESULT_CANCELED for a cancelled one. The isFinishing check then
            // shows whether the activity closed itself.
            activity.receiveResult(confirm.intent, answer, null);
            heard.append(controller.get().isFinishing() ? "finished" : "still open");
        } catch (Throwable e) {
            heard.append("stopped in ").append(at(e)).append(" (").append(e).append(")");
        }
        return heard.toString();
    }

    /**
     * A payment asks for biometrics: the app gets the verifier, sets its listener and starts it;
     * the cardholder answers the prompt or cancels it.
     */
    static String biometric(Context context, boolean answered) {
        setDevice(context, true);
        StringBuilder heard = new StringBuilder(fromPaymentService(CHVerificationMethod.BIOMETRICS));
        try {
            DeviceCVMVerifier verifier = new CvmVerifierFactory().createVerifier(CHVerificationMethod.BIOMETRICS);
            verifier.setDeviceCVMVerifyListener(new PrintingListener(heard));
            verifier.verify(context, "Pay", "Touch the sensor", "Cancel");
            heard.append("prompt \"").append(ShadowBiometricPrompt.getCurrentPrompt().getTitle()).append("\" shown; ");
            if (answered) {
                ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
            } else {
                ShadowBiometricPrompt.cancelCurrentSession();
            }
            // Runs the tasks queued on the main looper, so the prompt's outcome can reach the
            // listener before the text is returned.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable e) {
            heard.append("stopped in ").append(at(e)).append(" (").append(e).append(")");
        }
        return heard.toString();
    }

    /**
     * A payment asks for the wallet PIN: the app gets the PIN verifier of the payment service and
     * types the PIN into its SecureCodeInputer, digit by digit; then the same into the inputer of
     * a code request.
     */
    static String walletPin(String pin) {
        StringBuilder heard = new StringBuilder();
        try {
            PaymentService service = new PaymentFlowAlt(null, null, false);
            // The verifier for WALLET_PIN is cast to CHCodeVerifier; a verifier of another type,
            // or none, ends this first part in the catch.
            CHCodeVerifier verifier = (CHCodeVerifier) service.getCHVerifier(CHVerificationMethod.WALLET_PIN);
            type(verifier.getSecureCodeInputer(), pin);
        } catch (Throwable e) {
            heard.append("payment service: stopped in ").append(at(e)).append(" (").append(e).append("); ");
        } finally {
            ProfileService.getInstance().setActivatedPaymentService(null);
        }
        try {
            // A one-slot array lets the lambda keep the bytes the callback gets, and only the last
            // call's bytes remain. Only their length is printed; with no call it prints nothing.
            byte[][] got = new byte[1][];
            type(new CodeRequest(b -> got[0] = b).getSecureCodeInputer(), pin);
            heard.append("code request: ").append(got[0] == null ? "nothing" : got[0].length + " bytes").append(" handed on");
        } catch (Throwable e) {
            heard.append("code request: stopped in ").append(at(e)).append(" (").append(e).append(")");
        }
        return heard.toString();
    }

    static void type(SecureCodeInputer inputer, String pin) {
        for (int i = 0; i < pin.length(); i++) {
            // Each character is cast to one byte, so digits go in as their character codes, '1' as
            // 0x31, not as values 0 to 9. finish follows the last one.
            inputer.input((byte) pin.charAt(i));
        }
        inputer.finish();
    }

    /** The app activates the pre-entry of the device CVM, and its receiver hears the broadcast. */
    static String preEntry(Context context) {
        StringBuilder heard = new StringBuilder();
        // init and onReceive are tried separately, so a failed activation still lets the broadcast
        // be delivered and reported.
        DeviceCVMPreEntryReceiver receiver = new DeviceCVMPreEntryReceiver();
        try {
            receiver.init();
            heard.append("activated; ");
        } catch (Throwable e) {
            heard.append("init stopped in ").append(at(e)).append(" (").append(e).append("); ");
        }
        try {
            // onReceive is called directly with an explicit intent for the receiver's own class,
            // not through a real broadcast.
            receiver.onReceive(context, new Intent(context, DeviceCVMPreEntryReceiver.class));
            heard.append("received");
        } catch (Throwable e) {
            heard.append("onReceive stopped in ").append(at(e)).append(" (").append(e).append(")");
        }
        return heard.toString();
    }

    /** The innermost frame of the SDK that the throw passed. */
    static String at(Throwable e) {
        // Walks the cause chain outwards from e, reading each trace from its top, and takes the
        // first frame whose class is in util. or com.welrotec. For example, a frame of
        // util.channel.PaymentBridge in getCHVerifier gives PaymentBridge.getCHVerifier; with no
        // such frame the result is ?.
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                String name = frame.getClassName();
                if (name.startsWith("util.") || name.startsWith("com.welrotec.")) {
                    return name.substring(name.lastIndexOf('.') + 1) + "." + frame.getMethodName();
                }
            }
        }
        return "?";
    }

    static void print(String line) {
        System.out.println("[cvm] " + line);
    }

    /** The app's listener of the device CVM: writes down what it hears. */
    static final class PrintingListener implements DeviceCVMVerifyListener {

        /**
         * Shared with the job that made the listener; every callback only appends a note.
         */
        private final StringBuilder heard;

        PrintingListener(StringBuilder heard) {
            this.heard = heard;
        }

        @Override
        public void onVerifySuccess() {
            heard.append("verified; ");
        }

        @Override
        public void onVerifyFailed() {
            heard.append("not verified; ");
        }

        @Override
        public void onVerifyError(SDKError<Integer> error) {
            // Only the fact that an error arrived is noted, not its contents.
            heard.append("error; ");
        }

        @Override
        public void onVerifyHelp(int helpCode, CharSequence helpString) {
            heard.append("help ").append(helpCode).append("; ");
        }
    }
}
