/*
 * Checks that a card activated through the HCE callbacks stops in the flow's first step and leaves
 * no result code and no payment service behind.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.model.Defaults;
import util.model.ResultKey;
import util.payment2.PaymentServiceManager;

@RunWith(RobolectricTestRunner.class)
public class PaymentFlowJobsTest {

    /** A card that the app's HCE service activates goes through the flow, which stops in its first step. */
    @Test
    public void activatedCardGoesThroughTheFlow() {
        String result = PaymentFlowJobs.cardActivation();
        // The assertion message is the whole result, so a failure shows where the flow actually
        // stopped.
        assertTrue(result, result.startsWith("stopped in VerificationReporter.decode ("));
        // Stopping in decode means no result code reached the defaults and no service was set up.
        assertNull(Defaults.getDefault().get(ResultKey.RESULT_CODE));
        assertEquals(PaymentServiceManager.Status.NO_SERVICE, PaymentServiceManager.Mode.INSTANCE.getStatus());
    }
}
