package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.model.Defaults;
import util.model.ResultKey;
import util.payment2.PaymentServiceManager;

@RunWith(RobolectricTestRunner.class)
public class PaymentFlowJobsTest {

    /**
     * The flow hands each contactless payment to its first step, which stops at its absent hidden
     * strings before it stores the verification state: no later step runs and no payment service
     * is activated.
     */
    @Test
    public void contactlessFlowStopsAtItsFirstStepForEachMethod() {
        for (CHVerificationMethod method : PaymentFlowJobs.METHODS) {
            String result = PaymentFlowJobs.contactless(method);
            assertTrue(method + ": " + result, result.startsWith("stopped in VerificationReporter.decode ("));
        }
        assertNull(Defaults.getDefault().get(ResultKey.RESULT_CODE));
        assertEquals(PaymentServiceManager.Status.NO_SERVICE, PaymentServiceManager.Mode.INSTANCE.getStatus());
    }

    /** A card that the app's HCE service activates goes through the flow, which stops in its first step. */
    @Test
    public void activatedCardGoesThroughTheFlow() {
        String result = PaymentFlowJobs.cardActivation();
        assertTrue(result, result.startsWith("stopped in VerificationReporter.decode ("));
    }
}
