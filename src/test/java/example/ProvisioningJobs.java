/*
 * Runs the app's provisioning jobs against a local ProvisioningServer and prints what the app's
 * listeners received. run starts the server, points BaseParams.SERVER_URL_PROPERTY at its URL and
 * runs the jobs in a fixed order. Later jobs rely on enrolled cards, the push token and the last
 * push left by earlier ones. Each asynchronous job takes a fresh queue from listen, gives the SDK
 * a listener that adds strings to it, and reads results with next, which idles the Robolectric
 * main looper while polling. listen also routes uncaught thread failures into the current queue
 * until stopListening restores the host's handler. stopped names the innermost SDK frame of a
 * failure.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.welrotec.mfs.mwsdk.provisioning.listener.AccessTokenListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.AuthenticationStateListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.DataPreparationListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.ReplenishmentPrepListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.WalletSecureEnrollmentListener;
import com.welrotec.mfs.mwsdk.provisioning.model.AuthenticationState;
import com.welrotec.mfs.mwsdk.provisioning.model.DataPreparationResponse;
import com.welrotec.mfs.mwsdk.provisioning.model.GetAccessTokenMode;
import com.welrotec.mfs.mwsdk.provisioning.model.NeedsAuthenticationErrorCode;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServicePinType;
import com.welrotec.mfs.mwsdk.provisioning.model.ReplenishmentPrepStatus;
import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentError;
import com.welrotec.mfs.mwsdk.provisioning.model.WalletSecureEnrollmentState;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKSetupProgressState;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import provserver.ProvisioningServer;
import util.callback.BaseParams;
import util.callback.ServerRequest;
import util.card.sync.CardIdRegistry;
import util.provisioning.AccessTokenManager;
import util.provisioning.CardCache;
import util.provisioning.EnrollingServiceFactory;
import util.provisioning.ProvisioningCallbacks;
import util.provisioning.ProvisioningManager;
import util.provisioning.ProvisioningModule;

/**
 * The provisioning jobs of the start example, run against the provisioning server's stand-in
 * (stubs/provserver) on loopback. Each job prints what the app's listeners got, or where the SDK's
 * own code stopped.
 */
public final class ProvisioningJobs {

    /**
     * Card ids enrolled in this order; the server's last push comes from the last one enrolled.
     */
    static final String FIRST_CARD = "card-1";
    static final String SECOND_CARD = "card-2";

    private ProvisioningJobs() {
    }

    public static void run(Context context) throws InterruptedException {
        ProvisioningServer server;
        try {
            // If the server cannot start, run reports that and returns without running any job.
            server = ProvisioningServer.start();
        } catch (IOException notStarted) {
            print("the provisioning server's stand-in could not start: " + notStarted);
            return;
        }
        // Set before any job, so every request the SDK sends goes to this server.
        System.setProperty(BaseParams.SERVER_URL_PROPERTY, server.getUrl());
        try {
            print("module start-up: " + moduleStartUp());
            for (String cardId : new String[] {FIRST_CARD, SECOND_CARD}) {
                // enrollment runs through the SDK first, then serverEnrollment enrolls the same
                // card at the server directly.
                print("enrollment of " + cardId + ": " + enrollment(context, server, cardId)
                        + "; enrolled at the server through the SDK's sender: " + serverEnrollment(server, cardId));
            }
            for (String cardId : new String[] {FIRST_CARD, SECOND_CARD}) {
                // Access tokens are requested only after both cards are enrolled.
                print("access token of " + cardId + ": " + accessToken(context, cardId));
            }
            print("code request: activation code " + codeRequest(context, ProvisioningServicePinType.ACTIVATION_CODE)
                    + "; mobile PIN " + codeRequest(context, ProvisioningServicePinType.MOBILE_PIN));
            // String concatenation evaluates left to right, so pushToken has run before
            // server.pushTokens is read.
            print("push token: " + pushToken(context) + "; server has " + server.pushTokens());
            // lastPush is the message the server sent for the last enrolled card, SECOND_CARD.
            print("push message: " + pushMessage(context, server.lastPush()));
            print("authentication state of " + FIRST_CARD + ": " + authenticationState(context, FIRST_CARD));
            print("replenishment: " + replenishment(context));
            print("data preparation: " + dataPreparation(context, FIRST_CARD));
            print("wallet enrollment: " + walletEnrollment(context, "wallet-1"));
            // The same wallet id is enrolled twice to show how the SDK answers a repeat.
            print("wallet enrollment again: " + walletEnrollment(context, "wallet-1"));
            print("server got: " + server.requests());
        } finally {
            // Restores the handler and stops the server even when a job throws.
            stopListening();
            server.stop();
        }
    }

    static void print(String line) {
        System.out.println("[provisioning] " + line);
    }

    /** Where the jobs' events go; tasks that stop on their own threads are reported there too. */
    private static volatile BlockingQueue<String> events;

    /**
     * Captured at class initialisation, before any listen replaces the default handler.
     */
    private static final Thread.UncaughtExceptionHandler HOST_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    /** A new queue for the next job's events. */
    static BlockingQueue<String> listen() {
        // A fresh queue per job keeps late events of one job from answering the next job's next.
        events = new LinkedBlockingQueue<>();
        // The lambda reads the static field when a thread fails, so a failure always goes to the
        // newest queue, even one created after this handler was set.
        Thread.setDefaultUncaughtExceptionHandler((thread, stopped) -> events.add(stopped(stopped)));
        return events;
    }

    /** Hands the threads that stop back to the host's handler. */
    static void stopListening() {
        // Handler of every thread that fails after this point.
        Thread.setDefaultUncaughtExceptionHandler(HOST_HANDLER);
    }

    /** Where the SDK's code stopped: the innermost method of the SDK on the stack, and the exception. */
    static String stopped(Throwable stopped) {
        // Unwraps one level of cause only; a cause nested deeper is not examined.
        Throwable cause = stopped.getCause() != null ? stopped.getCause() : stopped;
        for (StackTraceElement frame : cause.getStackTrace()) {
            // Frames run innermost first, so the first frame in util or in the SDK's packages is
            // where that code stopped. For example, a frame of
            // util.provisioning.CardCache.enrollWallet with an IllegalStateException gives
            // "stopped in CardCache.enrollWallet (IllegalStateException)".
            if (frame.getClassName().startsWith("util.") || frame.getClassName().startsWith("com.welrotec.")) {
                String name = frame.getClassName();
                return "stopped in " + name.substring(name.lastIndexOf('.') + 1) + "." + frame.getMethodName()
                        + " (" + cause.getClass().getSimpleName() + ")";
            }
        }
        // With no such frame, the whole cause is printed.
        return "stopped (" + cause + ")";
    }

    /** Waits for the next thing a job's listener reports, running the main thread's queue meanwhile. */
    static String next(BlockingQueue<String> events) throws InterruptedException {
        // Deadline of 10 seconds, polled every 10 ms, so one lost callback costs at most about ten
        // seconds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            try {
                // Idling runs the tasks posted to the main looper on this thread, where the SDK's
                // callbacks may be delivered.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException | Error stopped) {
                // A failure in a posted task is queued like any event and may be what next
                // returns.
                events.add(stopped(stopped));
            }
            String event = events.poll();
            if (event != null) {
                return event;
            }
            Thread.sleep(10);
        }
        // Callers append this like any other event, so a silent job reads "no answer".
        return "no answer";
    }

    static String moduleStartUp() {
        List<String> progress = new ArrayList<>();
        try {
            // The progress list keeps every callback made while configure runs; on a throw, the
            // stop is shown with the progress seen so far.
            new ProvisioningModule().configure(new SDKControllerListener() {
                @Override
                public void onSetupProgress(SDKSetupProgressState state, String message) {
                    progress.add(state.name());
                }

                @Override
                public void onSetupComplete() {
                    progress.add("complete");
                }

                @Override
                public void onError(SDKError<SDKInitializeErrorCode> error) {
                    progress.add("error");
                }
            });
            return "configured " + progress;
        } catch (Throwable stopped) {
            return stopped(stopped) + " after " + progress;
        }
    }

    /** Enrolls the card, entering the activation code that the server sent (as by SMS). */
    static String enrollment(Context context, ProvisioningServer server, String cardId) throws InterruptedException {
        BlockingQueue<String> events = listen();
        List<CHCodeVerifier> verifiers = new ArrayList<>();
        EnrollingServiceFactory.getInstance(context).enroll(cardId, codeListener(events, verifiers));
        // Two events are awaited first, normally the start and the code request, and one more only
        // after a code is entered.
        StringBuilder result = new StringBuilder(next(events)).append(", ").append(next(events));
        if (!verifiers.isEmpty()) {
            // The server keeps the activation code it generated for each card, and that code is
            // entered as a user would after an SMS.
            verifiers.get(0).inputCode(server.activationCode(cardId));
            result.append(", code entered, ").append(next(events));
        }
        // Checks whether the card id was registered with a digital card id by the end of
        // enrollment.
        return result.append("; registered: ").append(CardIdRegistry.lookupDigitalCardId(cardId).isSuccessful()).toString();
    }

    static EnrollingServiceListener codeListener(BlockingQueue<String> events, List<CHCodeVerifier> verifiers) {
        return new EnrollingServiceListener() {
            @Override
            public void onStarted() {
                events.add("started");
            }

            @Override
            public void onCodeRequired(CHCodeVerifier codeVerifier) {
                // The verifier is stored before the event is queued, so it is already in the list
                // when next returns "code required".
                verifiers.add(codeVerifier);
                events.add("code required");
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }

            @Override
            public void onError(ProvisioningServiceError error) {
                events.add("error " + error);
            }
        };
    }

    /** Asks the provisioning service for a code of the pin type and enters it as the app would. */
    static String codeRequest(Context context, ProvisioningServicePinType type) throws InterruptedException {
        BlockingQueue<String> events = listen();
        List<CHCodeVerifier> verifiers = new ArrayList<>();
        // Reuses the enrollment listener, since a code request reports through the same callbacks.
        AccessTokenManager.getInstance(context).requestCode(type, codeListener(events, verifiers));
        StringBuilder result = new StringBuilder(next(events));
        if (!verifiers.isEmpty()) {
            try {
                // The same fixed code is entered for both pin types; a RuntimeException from
                // inputCode is queued so that next returns it.
                verifiers.get(0).inputCode("1234");
            } catch (RuntimeException stopped) {
                events.add(stopped(stopped));
            }
            result.append(", code entered, ").append(next(events));
        }
        return result.toString();
    }

    /**
     * Enrolls the card at the server with the two requests that the SDK's enrollment sends past its
     * device integrity check, so that the jobs after it have enrolled cards and a push message.
     */
    static String serverEnrollment(ProvisioningServer server, String cardId) {
        // The enroll request returns a session id. The activate request with that id and the
        // card's activation code returns the digital card id, which is the result.
        Map<String, Object> session = new ServerRequest("enroll").with("cardId", cardId).execute().getResult().getParams();
        return (String) new ServerRequest("activate").with("sessionId", (String) session.get("sessionId"))
                .with("code", server.activationCode(cardId)).execute().getResult().getParams().get("digitalCardId");
    }

    static String accessToken(Context context, String cardId) throws InterruptedException {
        BlockingQueue<String> events = listen();
        // REFRESH mode asks for a refreshed token.
        AccessTokenManager.getInstance(context).getAccessToken(cardId, GetAccessTokenMode.REFRESH, new AccessTokenListener() {
            @Override
            public void onSuccess(String card, String accessToken) {
                events.add("token " + accessToken);
            }

            @Override
            public void onError(String card, ProvisioningServiceError error) {
                events.add("error " + error);
            }
        });
        return next(events);
    }

    static PushServiceListener pushListener(BlockingQueue<String> events) {
        return new PushServiceListener() {
            @Override
            public void onServerMessage(String requestId, ProvisioningServiceMessage message) {
                events.add("message " + message);
            }

            @Override
            public void onUnsupportedPushContent(Bundle data) {
                events.add("unsupported " + data.keySet());
            }

            @Override
            public void onError(ProvisioningServiceError error) {
                events.add("error " + error);
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        };
    }

    static String pushToken(Context context) throws InterruptedException {
        BlockingQueue<String> events = listen();
        AccessTokenManager.getInstance(context).registerPushToken("push-token-1", pushListener(events));
        return next(events);
    }

    /** Hands the SDK the push message that the server sent when it enrolled the last card. */
    static String pushMessage(Context context, Map<String, Object> push) throws InterruptedException {
        Bundle data = new Bundle();
        // Copies the push's digitalCardId and ready entries into the SDK's bundle keys; unboxing
        // requires ready to be present in the map.
        data.putString(ProvisioningManager.PUSH_CARD_ID, (String) push.get("digitalCardId"));
        data.putBoolean(ProvisioningManager.PUSH_READY, (Boolean) push.get("ready"));
        BlockingQueue<String> events = listen();
        AccessTokenManager.getInstance(context).processPushMessage(data, pushListener(events));
        return next(events);
    }

    static String authenticationState(Context context, String cardId) throws InterruptedException {
        BlockingQueue<String> events = listen();
        // Reports the card's state and verification method, or just "error".
        CardCache.getInstance(context).getAuthenticationState(cardId, new AuthenticationStateListener() {
            @Override
            public void onSuccess(AuthenticationState state) {
                events.add(state.getState() + " " + state.getCvm());
            }

            @Override
            public void onError(SDKError<NeedsAuthenticationErrorCode> error) {
                events.add("error");
            }
        });
        return next(events);
    }

    static String replenishment(Context context) throws InterruptedException {
        BlockingQueue<String> events = listen();
        // Only the first update is returned, whether progress, completion or failure.
        CardCache.getInstance(context).prepareReplenishment(new ReplenishmentPrepListener() {
            @Override
            public void onPreparationProgressUpdate(ReplenishmentPrepStatus status, String step) {
                events.add("progress " + status);
            }

            @Override
            public void onPreparationComplete() {
                events.add("complete");
            }

            @Override
            public void onPreparationFailed(SDKError<ReplenishmentPrepStatus> error) {
                events.add("failed");
            }
        });
        return next(events);
    }

    static String dataPreparation(Context context, String cardId) throws InterruptedException {
        BlockingQueue<String> events = listen();
        // "request-1" is the request id that onSuccess echoes back.
        ProvisioningCallbacks.getInstance(context).prepareData("request-1", cardId, new DataPreparationListener() {
            @Override
            public void onSuccess(String requestId, DataPreparationResponse response) {
                events.add("prepared " + requestId);
            }

            @Override
            public void onError(String requestId, ProvisioningServiceError error) {
                events.add("error " + error);
            }
        });
        return next(events);
    }

    static String walletEnrollment(Context context, String walletId) throws InterruptedException {
        BlockingQueue<String> events = listen();
        CardCache.getInstance(context).enrollWallet(walletId, new WalletSecureEnrollmentListener() {
            @Override
            public void onProgressUpdate(WalletSecureEnrollmentState state) {
                events.add(state.name());
            }

            @Override
            public void onError(WalletSecureEnrollmentError error) {
                events.add("error " + error.getErrorCode() + ": " + error.getErrorMessage());
            }
        });
        // Two next calls, evaluated left to right, return the first two state updates or errors in
        // order.
        return next(events) + ", " + next(events);
    }
}
