/*
 * Runs an app-written host card emulation service through a short terminal exchange under
 * Robolectric, then sends the same commands straight to the APDU router singleton. run builds the
 * service, passes each command through send, deactivates the service and finally idles the main
 * looper so that posted work runs. send is the only place that catches a failure per command, so
 * one failing APDU never ends the sequence. Each failure is printed with the location that
 * StartExample.where gives.
 */
package example;

import android.content.Context;
import android.nfc.cardemulation.HostApduService;

import com.welrotec.mfs.mwsdk.payment.AbstractHCEService;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import util.apdu.ApduRouter;
import util.arrays.ByteUtils;
import util.cvm.service.SessionManager;

/**
 * The contactless payment job of the start example: the app's host card emulation service, as an app writes it, answers
 * the command APDUs of a terminal.
 */
public final class HceJobs {

    /** SELECT of the payment system environment 2PAY.SYS.DDF01. */
    static final byte[] SELECT_PPSE = ByteUtils.fromHex("00A404000E325041592E5359532E444446303100");

    /** GET PROCESSING OPTIONS with an empty PDOL. */
    static final byte[] GET_PROCESSING_OPTIONS = ByteUtils.fromHex("80A8000002830000");

    /** Shorter than a command header. */
    static final byte[] TOO_SHORT = new byte[] { 0 };

    /** A loyalty AID that the app answers itself. */
    static final String LOYALTY_AID = "F0010203040506";

    private HceJobs() {
    }

    /** The app's service: a plug-in for its loyalty AID, and its payment listener. */
    public static final class ExampleHceService extends AbstractHCEService {

        @Override
        public void setupPluginRegistration() {
            // Registers a handler on the SessionManager singleton that answers every command for
            // LOYALTY_AID with the three bytes 00 90 00, whatever the APDU holds.
            SessionManager.getInstance().registerListener(LOYALTY_AID, apdu -> new byte[] { 0, (byte) 0x90, 0 });
        }

        @Override
        public boolean setupCardActivation() {
            // Returning false declines card activation from this service.
            // PaymentFlowJobs.cardActivation installs callbacks that return true for the opposite
            // case.
            return false;
        }

        @Override
        public PaymentServiceListener setupListener() {
            // The listener only prints, and nothing in these jobs reads its callbacks back.
            return new PaymentServiceListener() {
                @Override
                public void onAuthenticationRequired(PaymentService sender, CHVerificationMethod cvm, long expiryInSeconds) {
                    System.out.println("hce: authentication required " + cvm);
                }

                @Override
                public void onError(SDKError<PaymentServiceErrorCode> error) {
                    System.out.println("hce: error " + error.getErrorCode());
                }
            };
        }
    }

    /**
     * Creates the service and hands it a SELECT, another command and a too short APDU, then ends
     * the session, printing each response or where it stopped.
     */
    public static void run(Context context) {
        // Robolectric.setupService creates the service and runs its onCreate before any command is
        // sent.
        ExampleHceService service = Robolectric.setupService(ExampleHceService.class);
        send(service, "SELECT PPSE", SELECT_PPSE);
        send(service, "GET PROCESSING OPTIONS", GET_PROCESSING_OPTIONS);
        send(service, "too short", TOO_SHORT);
        // Deactivation is guarded on its own, so it still runs and reports after any of the three
        // commands failed.
        try {
            service.onDeactivated(HostApduService.DEACTIVATION_LINK_LOSS);
            System.out.println("hce: deactivated");
        } catch (RuntimeException e) {
            System.out.println("hce: deactivation stopped: " + e + StartExample.where(e));
        }
        // the service stops at its own hidden strings before it reaches the router: the same
        // commands straight to the router, as the service hands them on
        send(null, "router: SELECT PPSE", SELECT_PPSE);
        send(null, "router: GET PROCESSING OPTIONS", GET_PROCESSING_OPTIONS);
        send(null, "router: too short", TOO_SHORT);
        // Runs the tasks that the calls above posted to the main looper, so their output appears
        // before run returns.
        ShadowLooper.idleMainLooper();
    }

    private static void send(HostApduService service, String name, byte[] command) {
        try {
            // The second argument is the extras Bundle of processCommandApdu, always null here.
            byte[] response = service != null ? service.processCommandApdu(command, null)
                    : ApduRouter.INSTANCE.processCommandApdu(command, null);
            System.out.println("hce: " + name + " -> " + ByteUtils.toHex(response));
        } catch (RuntimeException e) {
            System.out.println("hce: " + name + " stopped: " + e + StartExample.where(e));
        }
    }
}
