/*
 * Robolectric tests for GatewayJobs, each against a newly started GatewayServer with the manager
 * configured to its URL, and the server stopped afterwards. Besides the lines the jobs return, the
 * tests check the server's own record of requests and card states, and the SDK's CardStore.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardLiteEntry;
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayManager;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGConfigurationException;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardListFetchListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import mgserver.GatewayServer;
import util.callback.dispatch.CachedValue;
import util.callback.dispatch.CardStore;

@RunWith(RobolectricTestRunner.class)
public class GatewayJobsTest {

    private GatewayServer server;

    @Before
    public void startGateway() throws Exception {
        server = GatewayServer.start();
        // The manager is a singleton, so it is configured before each test; otherwise it could
        // keep a previous test's URL or a refused host.
        GatewayJobs.configure(RuntimeEnvironment.getApplication(), server.getUrl());
    }

    @After
    public void stopGateway() {
        server.stop();
    }

    @Test(expected = MGConfigurationException.class)
    public void hostThatIsNotAUrlIsRefused() throws Exception {
        // A host with no scheme must be refused at configure time, before any request is made.
        MobileGatewayManager.getInstance().configure(RuntimeEnvironment.getApplication(),
                new CachedValue("gateway host", 1000, 1000, 0, 100));
    }

    @Test
    public void eligibilityAnswerStopsInItsHandler() throws Exception {
        String line = GatewayJobs.eligibility(GatewayJobs.FIRST_PAN);
        assertTrue(line, line.startsWith("answer handler stopped: "));
    }

    @Test
    public void termsOfAProductOutsideTheProductListAreNotAskedFor() throws Exception {
        // No product list has been fetched in this test, so the terms request must fail locally,
        // and the server must never see a productTerms request.
        String line = GatewayJobs.productTerms("P411111");
        assertTrue(line, line.startsWith("TermsErrorNotifyTask stops"));
        assertFalse(server.requests().contains("productTerms"));
    }

    @Test
    public void otpAnswerStopsInItsHandler() throws Exception {
        String line = GatewayJobs.otpAnswer(server);
        assertTrue(line, line.startsWith("answer handler stopped: "));
    }

    @Test
    public void cardListHasTheGatewaysCards() throws Exception {
        String first = server.addActiveCard(GatewayJobs.FIRST_PAN, GatewayJobs.EXPIRY);
        String second = server.addPendingCard(GatewayJobs.SECOND_PAN, GatewayJobs.EXPIRY);
        // Cards are listed in the order they were added, and the pending card shows
        // IDV_METHOD_NOT_SELECTED.
        assertEquals("2 card(s): " + first + "=ACTIVE " + second + "=IDV_METHOD_NOT_SELECTED",
                GatewayJobs.cardList());
    }

    @Test
    public void suspendResumeDelete() throws Exception {
        String card = server.addActiveCard(GatewayJobs.SECOND_PAN, GatewayJobs.EXPIRY);
        // The card is marked ACTIVE in CardStore with a one-byte value so that the local store
        // holds it before the lifecycle calls; after the delete, read must return null.
        CardStore.updateStatus(card, CardStatus.ACTIVE, new byte[] {1});
        assertEquals("done", GatewayJobs.lifecycle("suspend", card));
        assertEquals("SUSPENDED", server.cardState(card));
        assertEquals("done", GatewayJobs.lifecycle("resume", card));
        assertEquals("done", GatewayJobs.lifecycle("delete", card));
        assertEquals("DELETED", server.cardState(card));
        assertNull(CardStore.read(card));
    }

    @Test
    public void metaDataOfAnUnknownCardIsAnError() throws Exception {
        // DC-404 was never added to the server, so the server answers with its "Unknown card"
        // error.
        String line = GatewayJobs.metaData("DC-404");
        assertTrue(line, line.startsWith("error ") && line.endsWith("Unknown card"));
    }

    @Test
    public void unreachableGatewayIsACommunicationErrorAfterTheRetries() throws Exception {
        String url = server.getUrl();
        // The URL is kept and the server stopped; one retry with a 50 ms wait gives two attempts
        // in all, which the log count below must show.
        server.stop();
        MobileGatewayManager.getInstance().configure(RuntimeEnvironment.getApplication(),
                new CachedValue(url, 1000, 1000, 1, 50));
        final AtomicReference<MobileGatewayError> error = new AtomicReference<>();
        MobileGatewayManager.getInstance().getCardManager().getCardList(new CardListFetchListener() {
            @Override
            public void onSuccess(List<MGCardLiteEntry> cards) {
            }

            @Override
            public void onError(MobileGatewayError received) {
                error.set(received);
            }
        });
        // The same wait as in await, but without the handler-log check, because only the
        // listener's error is expected here.
        long end = System.currentTimeMillis() + 10000;
        while (error.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If no error arrives before the deadline, error.get() is null and this line fails with a
        // NullPointerException.
        assertEquals(MGErrorCode.COMMUNICATION_ERROR, error.get().getSDKErrorCode());
        int attempts = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GatewayClient")) {
            // Each "cards attempt" entry under the GatewayClient tag counts one connection try:
            // the first try plus one retry gives 2.
            attempts += item.msg.startsWith("cards attempt") ? 1 : 0;
        }
        assertEquals(2, attempts);
        // The server is restarted so that stopGateway has a running server to stop.
        server = GatewayServer.start();
    }
}
