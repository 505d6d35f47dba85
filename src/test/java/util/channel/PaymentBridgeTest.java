/*
 * Robolectric test of where PaymentBridge sends the device CVM's outcome, judged by the first
 * frame in util.payment2.
 */
package util.channel;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.cvm.result.DefaultCardCallbacks;
import util.cvm.service.ProfileService;

@RunWith(RobolectricTestRunner.class)
public class PaymentBridgeTest {

    /**
     * No first argument, default card callbacks, device keyguard as the method, and false as the
     * last flag.
     */
    private final PaymentBridge bridge =
            new PaymentBridge(null, new DefaultCardCallbacks(), CHVerificationMethod.DEVICE_KEYGUARD, false);

    @After
    public void tearDown() {
        // Clears the shared ProfileService after each test, so profile state never leaks into the
        // next test.
        ProfileService.getInstance().reset();
    }

    /** The device CVM's outcome goes to the pre-payment flow, which stops in its first step. */
    @Test
    public void cvmOutcomeGoesToThePrePaymentFlow() {
        try {
            bridge.onCvmResult(false, -1L); // as the verifiers call it on success
            fail("the flow's first step decodes hidden strings");
        } catch (RuntimeException e) {
            // Only the first util.payment2 frame is checked, so the flow must enter through
            // VerificationReporter.
            assertTrue(String.valueOf(e), firstFrameIn(e, "util.payment2.").startsWith("util.payment2.VerificationReporter."));
        }
    }

    /**
     * Walks outward from the innermost frame and returns "?" when no frame is in the package,
     * which fails the caller's startsWith check.
     */
    private static String firstFrameIn(Throwable e, String pkg) {
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().startsWith(pkg)) {
                return frame.getClassName() + "." + frame.getMethodName();
            }
        }
        return "?";
    }
}
