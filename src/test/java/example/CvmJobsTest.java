/*
 * Robolectric tests that drive card verification flows through CvmJobs helpers and check the
 * strings they report, the BiometricsSupport from the fallback factory, and the KeyguardState the
 * keyguard activity posts. keyguardAnswer is the shared harness: it sets the device lock through
 * CvmJobs.setDevice, subscribes a list to CardEligibilityManager, starts the activity with request
 * code 7, can recreate it, and feeds back a result.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import com.welrotec.mfs.mwsdk.cdcvm.BiometricsSupport;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMKeyguardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.ArrayList;
import java.util.List;

import util.auth.core.ui.BaseActivity;
import util.auth.ui.BiometricsFactory;
import util.auth.ui.CardEligibilityManager;
import util.auth.ui.CardEligibilityManager.KeyguardState;

@RunWith(RobolectricTestRunner.class)
public class CvmJobsTest {

    /**
     * The application context is passed to every CvmJobs helper and used for system services.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The eligibility result can't be made here; the checks beneath it tell a secure device apart. */
    @Test
    public void eligibilityStopsInItsResultButItsChecksSeeTheLock() {
        // Run once without and once with a secure lock; only the tail of the report tells the two
        // apart.
        String without = CvmJobs.eligibility(context, false);
        String with = CvmJobs.eligibility(context, true);
        assertTrue(without, without.startsWith("stopped in DeviceCVMEligibilityResult.decryptString"));
        assertTrue(without, without.endsWith("at payment SECURE_LOCK_NOT_PRESENTED)"));
        assertTrue(with, with.endsWith("(biometric checks beneath: SUPPORTED, at payment SUPPORTED)"));
    }

    /** A secure lock without an enrolled fingerprint is no biometric verification. */
    @Test
    public void fingerprintCheckNeedsAnEnrolledFinger() {
        CvmJobs.setDevice(context, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        // The device has a secure lock from setDevice, so zero enrolled fingerprints is the only
        // reason left for NO_BIOMETRICS_ENROLLED.
        fingerprints.setDefaultFingerprints(0);
        assertEquals(BiometricsSupport.NO_BIOMETRICS_ENROLLED, BiometricsFactory.createFallbackSupport(context));
    }

    @Test
    public void keyguardActivityAsksAndItsAnswerReachesTheObserverWhereAHiddenStringStopsIt() {
        String heard = CvmJobs.keyguard(context, Activity.RESULT_OK);
        // Compared whole, so any change to the reported steps or to the exception message fails
        // this test.
        assertEquals("payment service: stopped in BasePaymentService.decryptString; from the verifier factory: "
                + "started com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMKeyguardActivity; asked "
                + "android.app.action.CONFIRM_DEVICE_CREDENTIAL; stopped in StatusObserver.decode "
                + "(java.lang.ArrayIndexOutOfBoundsException: Index 0 out of bounds for length 0)", heard);
    }

    /**
     * The keyguard's answer: confirmed holds the verification, cancelled or no lock doesn't. A screen recreated
     * while the confirmation shows still takes the answer.
     */
    @Test
    public void keyguardActivityAnswersConfirmedCancelledAndNoLock() {
        // Confirmed gives LOCKED, cancelled gives UNLOCKED, no secure lock gives UNLOCKED with no
        // confirmation started, and a screen recreated before a confirmed result still gives
        // LOCKED.
        assertEquals(KeyguardState.LOCKED, keyguardAnswer(true, Activity.RESULT_OK));
        assertEquals(KeyguardState.UNLOCKED, keyguardAnswer(true, Activity.RESULT_CANCELED));
        assertEquals(KeyguardState.UNLOCKED, keyguardAnswer(false, Activity.RESULT_OK));
        assertEquals(KeyguardState.LOCKED, keyguardAnswer(true, true, Activity.RESULT_OK));
    }

    private KeyguardState keyguardAnswer(boolean secure, int answer) {
        return keyguardAnswer(secure, false, answer);
    }

    private KeyguardState keyguardAnswer(boolean secure, boolean recreate, int answer) {
        CvmJobs.setDevice(context, secure);
        List<KeyguardState> heard = new ArrayList<>();
        // Every posted state is appended; the later size check of 1 proves exactly one post per
        // run.
        CardEligibilityManager.getInstance().observe(heard::add);
        // Request code 7 is later compared with the code of the started confirmation.
        Intent intent = new Intent(context, DeviceCVMKeyguardActivity.class).putExtra(BaseActivity.EXTRA_REQUEST_CODE, 7);
        ActivityController<DeviceCVMKeyguardActivity> controller =
                Robolectric.buildActivity(DeviceCVMKeyguardActivity.class, intent).setup();
        // Taken from the first instance, before any recreate, because that instance started the
        // confirmation.
        ShadowActivity.IntentForResult confirm = shadowOf(controller.get()).getNextStartedActivityForResult();
        if (recreate) {
            controller.recreate();
        }
        ShadowActivity activity = shadowOf(controller.get());
        if (secure) {
            assertEquals(7, confirm.requestCode);
            // The answer goes to the current activity, which after a recreate is the new instance,
            // using the intent captured earlier.
            activity.receiveResult(confirm.intent, answer, null);
        } else {
            // With no secure lock the activity answers in onCreate, so no confirmation was
            // started.
            assertNull(confirm);
        }
        assertTrue(controller.get().isFinishing());
        assertEquals(1, heard.size());
        return heard.get(0);
    }

    @Test
    public void biometricPromptShowsAndItsAnswersStopInTheCallback() {
        String stop = "stopped in BiometricCallback.decodeString";
        String shown = "payment service: stopped in BasePaymentService.decryptString; from the verifier factory: "
                + "prompt \"Pay\" shown; ";
        // Both argument values must produce the same shown prompt before the stop.
        assertTrue(CvmJobs.biometric(context, true).startsWith(shown + stop));
        assertTrue(CvmJobs.biometric(context, false).startsWith(shown + stop));
    }

    @Test
    public void walletPinStopsAtTheVerifierAndTheInputer() {
        String heard = CvmJobs.walletPin(CvmJobs.WALLET_PIN);
        assertTrue(heard, heard.startsWith("payment service: stopped in BasePaymentService.decryptString"));
        // The wallet PIN run must reach both the payment service and the code request.
        assertTrue(heard, heard.contains("code request: stopped in SecureCodeBuffer.temp"));
    }

    @Test
    public void preEntryStopsInTheReceiver() {
        String heard = CvmJobs.preEntry(context);
        // Both the init step and the onReceive step of the receiver must be reported.
        assertTrue(heard, heard.startsWith("init stopped in DeviceCVMPreEntryReceiver.decode"));
        assertTrue(heard, heard.contains("onReceive stopped in DeviceCVMPreEntryReceiver.decode"));
    }
}
