/*
 * Runs the SDK's pre-payment flow for contactless payments, once per cardholder verification
 * method in METHODS and once through card activation, and prints how each run ended. contactless
 * seeds the VerificationSession singleton and calls PaymentServiceManager.prepare. cardActivation
 * installs callbacks on ConfigHolder, calls reset and clears them again. Both turn any Throwable
 * into the flow step that stopped it, through stepOf.
 */
package example;

import android.content.Context;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;
import com.welrotec.mfs.mwsdk.payment.APDUProcessorSetupCallbacks;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.apdu.ConfigHolder;
import util.payment.result.ResultCode;
import util.payment2.PaymentServiceManager;
import util.sdk.wallet.verification.VerificationSession;

/**
 * Pre-payment-flow jobs for the start example: the pre-payment flow of a contactless payment, once for
 * each cardholder verification method the flow handles, then as the SDK runs it for a card that the
 * app's HCE service activates. Each job prints how the flow ended, or the step where a hidden string
 * stopped it.
 */
public final class PaymentFlowJobs {

    /**
     * Order of the printed runs, each run starting its own verification session.
     */
    static final CHVerificationMethod[] METHODS = {
            CHVerificationMethod.WALLET_PIN, CHVerificationMethod.DEVICE_KEYGUARD, CHVerificationMethod.BIOMETRICS};

    private PaymentFlowJobs() {
    }

    public static void run(Context context) {
        for (CHVerificationMethod method : METHODS) {
            System.out.println("pre-payment flow, contactless with " + method + ": " + contactless(method));
        }
        System.out.println("pre-payment flow, new card activated by the HCE service: " + cardActivation());
    }

    /**
     * A plug-in's response asks for a new card (NEW_CARD_TO_BE_ACTIVATED): the app's HCE service
     * activates it, and the SDK runs the flow for its contactless payment.
     */
    static String cardActivation() {
        // Callbacks that ask for card activation and supply no listener, installed before reset so
        // that the flow sees them.
        ConfigHolder.INSTANCE.setService(new APDUProcessorSetupCallbacks() {
            @Override
            public void setupPluginRegistration() {
            }

            @Override
            public boolean setupCardActivation() {
                return true;
            }

            @Override
            public PaymentServiceListener setupListener() {
                return null;
            }
        });
        try {
            // reset sets the flow going with the installed callbacks; any Throwable, including an
            // Error, becomes a step name instead of ending the job.
            ConfigHolder.INSTANCE.reset();
            return "prepared, payment service " + PaymentServiceManager.Mode.INSTANCE.getStatus();
        } catch (Throwable e) {
            return "stopped in " + stepOf(e) + " (" + e + ")";
        } finally {
            // Clears the callbacks even when reset throws, so later jobs and tests run without
            // them.
            ConfigHolder.INSTANCE.setService(null);
        }
    }

    /** A contactless payment on a contactless card whose verification asks for the given method. */
    static String contactless(CHVerificationMethod method) {
        // Starts the session with VERIFICATION_REQUIRED, the given method and the contactless
        // channel code before prepare runs.
        VerificationSession.CURRENT.start(ResultCode.VERIFICATION_REQUIRED, method, ProfileChannel.CONTACTLESS.getCode());
        try {
            PaymentServiceManager.prepare(PaymentType.CONTACTLESS);
            return "prepared, payment service " + PaymentServiceManager.Mode.INSTANCE.getStatus();
        } catch (Throwable e) {
            return "stopped in " + stepOf(e) + " (" + e + ")";
        }
    }

    /** The flow's step (a class of util.payment2) that the error came from. */
    static String stepOf(Throwable e) {
        // Walks the cause chain from the outermost throwable, and each trace from its innermost
        // frame. PaymentServiceManager frames are skipped so that the step it called is named. For
        // example, a frame in util.payment2.VerificationReporter.decode yields
        // "VerificationReporter.decode".
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement frame : t.getStackTrace()) {
                if (frame.getClassName().startsWith("util.payment2.")
                        && !frame.getClassName().equals(PaymentServiceManager.class.getName())) {
                    return frame.getClassName().substring("util.payment2.".length()) + "." + frame.getMethodName();
                }
            }
        }
        // No util.payment2 frame in any cause gives "?".
        return "?";
    }
}
