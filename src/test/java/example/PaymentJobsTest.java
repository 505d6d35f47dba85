/*
 * Tests the payment jobs on a freshly provisioned card: reading its details, looking up an unknown
 * card, and where the wallet PIN payment stops. Each test provisions first and resets the
 * ProfileService singleton afterwards.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardErrorCodes;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardManager;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.cvm.service.ProfileService;

@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {

    @Before
    public void setUp() {
        // Every test starts with the card record and the wallet PIN stored.
        PaymentJobs.provisionCard();
    }

    @After
    public void tearDown() {
        // the wallet-PIN job leaves its service activated; other tests of this JVM start without one
        ProfileService.getInstance().reset();
    }

    @Test
    public void cardDetailsReadTheCardRecord() {
        // Expected text follows directly from the record written by provisionCard.
        assertEquals("VISA *4242 DPAN *1881 QR supported true, CVM reset 45s, state ACTIVE, payments left 5",
                PaymentJobs.cardDetails());
    }

    @Test
    public void unknownCardIsReportedNotExisting() {
        // An id that was never stored yields CARD_NOT_EXISTING rather than an exception.
        assertEquals(DigitalizedCardErrorCodes.CARD_NOT_EXISTING,
                DigitalizedCardManager.getDigitalizedCard("DC-unknown").fetchCardDetails().getErrorCode());
    }

    @Test
    public void walletPinPaymentStopsAtItsHiddenStrings() {
        String events = PaymentJobs.walletPinPayment(PaymentType.CONTACTLESS, PaymentJobs.WALLET_PIN);
        // Only the prefix is asserted, so the text of the exception and later events may vary.
        assertTrue(events, events.startsWith("getPaymentBusinessService stopped ("));
    }
}
