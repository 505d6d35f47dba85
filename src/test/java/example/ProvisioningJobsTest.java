/*
 * Robolectric tests that run the provisioning jobs against a local ProvisioningServer and check
 * how far each request gets before it stops. A fresh server starts before every test, and its URL
 * goes into the system property that BaseParams names. After every test, the jobs stop listening
 * and the server shuts down, so no state carries into the next test. Each test compares the text a
 * job returns, or the requests the server logged.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServicePinType;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import provserver.ProvisioningServer;
import util.callback.BaseParams;
import util.callback.BasePayload;
import util.callback.ParamMapper;

@RunWith(RobolectricTestRunner.class)
public class ProvisioningJobsTest {

    /**
     * Robolectric's application, which every job below takes as its context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ProvisioningServer server;

    @Before
    public void setUp() throws Exception {
        server = ProvisioningServer.start();
        // Code that reads this property sends its requests to the server just started, not to any
        // fixed address.
        System.setProperty(BaseParams.SERVER_URL_PROPERTY, server.getUrl());
    }

    @After
    public void tearDown() {
        // Listening stops before the server does, and both stop each time, so the next test starts
        // with neither one running.
        ProvisioningJobs.stopListening();
        server.stop();
    }

    @Test
    public void requestsStartWithTheDeviceIntegrityCheck() throws Exception {
        String enrollment = ProvisioningJobs.enrollment(context, server, "enrolled-card");
        assertTrue(enrollment, enrollment.startsWith("started, stopped in DeviceIntegrity."));
        String accessToken = ProvisioningJobs.accessToken(context, "enrolled-card");
        assertTrue(accessToken, accessToken.startsWith("stopped in DeviceIntegrity."));
        ProvisioningJobs.serverEnrollment(server, "enrolled-card");
        String push = ProvisioningJobs.pushMessage(context, server.lastPush());
        assertTrue(push, push.startsWith("stopped in DeviceIntegrity."));
        // Only these two requests, in this order, may reach the server; a job that sent anything
        // after its integrity check would add to the list.
        assertEquals("[enroll, activate]", server.requests().toString());
    }

    /** The code entered for either pin type stops where it is masked, before it reaches the service's callback. */
    @Test
    public void codeRequestOfEitherPinTypeStopsWhereTheCodeIsMasked() throws Exception {
        // Loops over every pin type the enum has, so each one must stop with the same text, and
        // any new value is covered as well.
        for (ProvisioningServicePinType type : ProvisioningServicePinType.values()) {
            assertEquals("code required, code entered, stopped in SecretMask.decodeLookupString "
                    + "(ArrayIndexOutOfBoundsException)", ProvisioningJobs.codeRequest(context, type));
        }
    }

    @Test
    public void authenticationStateComesFromTheServerForEnrolledCardsOnly() throws Exception {
        // The card is not known yet, so the job yields "error"; after the server enrolls it, the
        // state read back is the server's.
        assertEquals("error", ProvisioningJobs.authenticationState(context, "unknown-card"));
        ProvisioningJobs.serverEnrollment(server, "authenticated-card");
        assertEquals("NEEDS_AUTHENTICATION CDCVM", ProvisioningJobs.authenticationState(context, "authenticated-card"));
    }

    @Test
    public void walletEnrollsOnceAndTheServerRefusesItAgain() throws Exception {
        assertEquals("ENROLLMENT_STARTED, ENROLLMENT_COMPLETED", ProvisioningJobs.walletEnrollment(context, "wallet-a"));
        // The second enrollment of the same wallet id still starts, but the server answers with a
        // common error.
        assertEquals("ENROLLMENT_STARTED, error COMMON_SERVER_ERROR: wallet already enrolled",
                ProvisioningJobs.walletEnrollment(context, "wallet-a"));
    }

    @Test
    public void senderTellsAnUnreachableServerFromARefusal() {
        // With the server up, an unknown card is refused: the result fails, carries CARD_NOT_FOUND
        // and still holds an ERROR payload.
        AsyncResult<BasePayload> refused = new ParamMapper("unknown-card").wrapResult();
        assertFalse(refused.isSuccessful());
        assertEquals(ProvisioningServer.CARD_NOT_FOUND, refused.getErrorCode());
        assertEquals(BasePayload.Kind.ERROR, refused.getResult().getKind());

        // After the server stops, the same request fails with NO_CONNECTION and no payload at all;
        // that null result is what tells "unreachable" apart from "refused".
        server.stop();
        AsyncResult<BasePayload> unreachable = new ParamMapper("unknown-card").wrapResult();
        assertFalse(unreachable.isSuccessful());
        assertEquals(BaseParams.NO_CONNECTION, unreachable.getErrorCode());
        assertEquals(null, unreachable.getResult());
    }
}
