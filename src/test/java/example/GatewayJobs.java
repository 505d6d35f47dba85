/*
 * Runs the mobile gateway operations one after another against a GatewayServer started on
 * loopback, and prints one line per operation. Each job builds a listener that writes one line
 * into an AtomicReference, calls one MobileGatewayManager operation, and then waits in await.
 * await drives the Robolectric main looper until that reference is set, the SDK logs that the
 * operation's answer handler stopped, or ten seconds pass. run fixes the order: configuration
 * comes first, a bad host is followed by a new configuration, and the server's cards are added
 * before the jobs that read or change them. All jobs share the manager singleton, the server and
 * the log buffer that await clears.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.welrotec.mfs.mwsdk.mobilegateway.MGCardLiteEntry;
import com.welrotec.mfs.mwsdk.mobilegateway.MGConnectionConfiguration;
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;
import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayManager;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardMetaData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardProduct;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IDVMethodSelector;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.InputMethod;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IssuerData;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.PendingCardActivation;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGConfigurationException;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardListFetchListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardMetaDataFetchListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGCardLifecycleEventListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.ProductListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.TermsAndConditionsListener;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.TransactionHistoryListener;

import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import mgserver.GatewayServer;
import util.callback.dispatch.CachedValue;
import util.digitization.ActivationRequest;
import util.digitization.TermsAndConditionSessionImpl;

/**
 * The mobile gateway jobs of the start example, run against the gateway stand-in (stubs/mgserver) on loopback.
 * Each job prints what the app's listener got, or where the SDK's own answer handler stopped.
 */
public final class GatewayJobs {

    /**
     * Card numbers used throughout; the first one also names the product id that run asks terms
     * for, as P plus its first six digits.
     */
    static final String FIRST_PAN = "4111111111111111";
    static final String SECOND_PAN = "5555555555554444";
    /**
     * Expiry sent with every card, both to the SDK and to the server when a card is added.
     */
    static final String EXPIRY = "12/39";

    private GatewayJobs() {
    }

    /**
     * Starts the server, runs every job in order and always stops the server in the finally block,
     * even when a job throws.
     */
    public static void run(Context context) {
        GatewayServer server;
        try {
            server = GatewayServer.start();
        } catch (IOException e) {
            // Nothing else runs when the server fails to start, and server is never assigned,
            // which is why this path returns before the try that stops it.
            print("gateway stand-in did not start: " + e);
            return;
        }
        try {
            configure(context, server.getUrl());
            // badHost leaves the manager set to a non-URL host if that host is accepted; configure
            // runs again right after, so the later jobs reach the server either way.
            badHost(context);
            configure(context, server.getUrl());
            for (String pan : new String[] {FIRST_PAN, SECOND_PAN}) {
                eligibility(pan);
            }
            products();
            // "P" plus the first six digits of FIRST_PAN gives "P411111".
            productTerms("P" + FIRST_PAN.substring(0, 6));
            digitization();
            // otpAnswer adds its own pending card for FIRST_PAN before answering its ID&V.
            otpAnswer(server);
            // An active card is added here, after the digitization jobs, so that the card list,
            // metadata, lifecycle and history jobs have a known card to act on.
            String cardId = server.addActiveCard(SECOND_PAN, EXPIRY);
            cardList();
            metaData(cardId);
            // Delete runs last because it leaves the card DELETED on the server and removes it
            // from CardStore, so no later operation could act on it.
            for (String operation : new String[] {"suspend", "resume", "delete"}) {
                lifecycle(operation, cardId);
            }
            history(cardId);
            print("gateway state of " + cardId + ": " + server.cardState(cardId));
        } catch (Exception stopped) {
            print("gateway jobs stopped: " + stopped);
        } finally {
            server.stop();
        }
    }

    static void print(String line) {
        System.out.println("[gateway] " + line);
    }

    /** Configures the SDK with the gateway's URL; the Builder runs first, as the app calls it. */
    static void configure(Context context, String url) throws MGConfigurationException {
        MGConnectionConfiguration configuration;
        try {
            configuration = new MGConnectionConfiguration.Builder()
                    .setConnectionParameters(url, 5000, 5000)
                    .setRetryParameters(1, 200)
                    .build();
        } catch (RuntimeException stopped) {
            print("MGConnectionConfiguration.Builder stops at a hidden string: " + stopped);
            configuration = new CachedValue(url, 5000, 5000, 1, 200);
        }
        MobileGatewayManager.getInstance().configure(context, configuration);
        print("configured " + url + ": " + MobileGatewayManager.getInstance().getConfigurationState());
    }

    static void badHost(Context context) {
        try {
            // "gateway host" has no scheme, and zero retries are given; GatewayJobsTest expects
            // the manager to refuse this with MGConfigurationException.
            MobileGatewayManager.getInstance().configure(context, new CachedValue("gateway host", 5000, 5000, 0, 200));
            print("bad host accepted");
        } catch (MGConfigurationException expected) {
            print("bad host refused: " + expected);
        }
    }

    static String error(MobileGatewayError error) {
        return "error " + error.getSDKErrorCode() + ": " + error.getMessage();
    }

    /** Waits for the listener's answer, or for the SDK's handler of the operation's answer to stop. */
    static String await(AtomicReference<String> result, String operation) throws InterruptedException {
        // The deadline is ten seconds of wall-clock time; if nothing arrives by then, the method
        // returns null.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            try {
                // Runs the tasks queued on the main looper on this thread, so callbacks posted
                // there get a chance to run between checks.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException stopped) {
                // compareAndSet keeps any answer already set, so a thrown task becomes the result
                // only when nothing else has arrived.
                result.compareAndSet(null, "main-thread task stopped: " + stopped);
            }
            // A GatewayClient log message such as "eligibility: the answer handler stopped" means
            // the answer for this operation came back but its handler threw. The logged throwable
            // becomes the result if none is set yet.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GatewayClient")) {
                if (item.msg.startsWith(operation + ": the answer handler stopped")) {
                    result.compareAndSet(null, "answer handler stopped: " + item.throwable);
                }
            }
            // The short sleep lets the SDK's background work make progress between looper passes
            // without busy-spinning.
            Thread.sleep(10);
        }
        // Clearing the log means a later wait cannot match a handler-stopped entry left over from
        // this operation.
        ShadowLog.clear();
        return result.get();
    }

    /**
     * Checks eligibility of one card and returns the line it printed. pan.substring(12) prints the
     * last four digits of a sixteen-digit number, for example 4111111111111111 gives 1111; a
     * number shorter than twelve characters would throw.
     */
    static String eligibility(String pan) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        MobileGatewayManager.getInstance().checkCardEligibility(pan, EXPIRY, InputMethod.MANUAL, "en",
                new CardEligibilityListener() {
                    @Override
                    public void onSuccess(TermsAndConditions termsAndConditions, IssuerData issuerData) {
                        result.set("terms: " + termsAndConditions.getText());
                    }

                    @Override
                    public void onError(MobileGatewayError error) {
                        result.set(error(error));
                    }
                });
        String line = await(result, "eligibility");
        print("eligibility of card ending " + pan.substring(12) + ": " + line);
        return line;
    }

    static String products() throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        MobileGatewayManager.getInstance().getCardProducts(new ProductListener() {
            @Override
            public void onSuccess(List<CardProduct> products) {
                result.set(products.size() + " product(s)");
            }

            @Override
            public void onError(MobileGatewayError error) {
                result.set(error(error));
            }
        });
        String line = await(result, "products");
        print("products: " + line);
        return line;
    }

    /**
     * Asks for the terms and conditions of a card product; the enrollment asks the gateway only for a product of
     * its last product list.
     */
    static String productTerms(String productId) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        try {
            MobileGatewayManager.getInstance().getTermsAndConditions(productId, new TermsAndConditionsListener() {
                @Override
                public void onSuccess(String id, TermsAndConditions termsAndConditions) {
                    result.set("terms: " + termsAndConditions.getText());
                }

                @Override
                public void onError(MobileGatewayError error) {
                    result.set(error(error));
                }
            });
        } catch (RuntimeException stopped) {
            result.set("TermsErrorNotifyTask stops at a hidden string: " + stopped);
        }
        String line = await(result, "productTerms");
        print("terms of product " + productId + ": " + line);
        return line;
    }

    /**
     * Asks for a digitization. The accepted terms' session comes with the eligibility's terms, which don't reach
     * the app here (README, "What can't run here"), so the session is one of the example's own, without receipt.
     */
    static String digitization() throws InterruptedException {
        // steps records the callbacks in the order they arrive, and onComplete reports that
        // sequence, for example "complete DC-1 after [select ID&V, OTP]".
        final AtomicReference<String> result = new AtomicReference<>();
        final List<String> steps = new ArrayList<>();
        MGDigitizationListener listener = new MGDigitizationListener() {
            @Override
            public void onSelectIDVMethod(IDVMethodSelector selector) {
                steps.add("select ID&V");
                // This always picks the first ID&V method offered; an empty method list would
                // throw inside the callback.
                selector.select(selector.getIdvMethodList()[0].getId());
            }

            @Override
            public void onActivationRequired(PendingCardActivation pendingCardActivation) {
                // The OTP step is only recorded here; otpAnswer is the job that answers one.
                steps.add("OTP");
            }

            @Override
            public void onCPSActivationCodeAcknowledged(String digitalCardId, byte[] activationCode) {
                steps.add("activation code");
            }

            @Override
            public void onCPSActivationCodeAcquired(String digitalCardId, byte[] activationCode) {
                steps.add("activation code acquired");
            }

            @Override
            public void onComplete(String digitalCardId) {
                result.set("complete " + digitalCardId + " after " + steps);
            }

            @Override
            public void onError(String digitalCardId, MobileGatewayError error) {
                result.set(error(error));
            }
        };
        // The session is built locally with id "example" and no receipt, and digitizeCard receives
        // it as the accepted terms.
        TermsAndConditionSessionImpl session = new TermsAndConditionSessionImpl();
        session.setSessionId("example");
        MobileGatewayManager.getInstance().digitizeCard(session, listener);
        String line = await(result, "digitize");
        print("digitization: " + line);
        return line;
    }

    /**
     * Answers the ID&V of a card that waits for it: selects the OTP method and sends the OTP that the gateway sent.
     */
    static String otpAnswer(GatewayServer server) throws Exception {
        // A pending card is registered on the server first, and its id is what ActivationRequest
        // works on.
        String cardId = server.addPendingCard(FIRST_PAN, EXPIRY);
        final AtomicReference<String> result = new AtomicReference<>();
        // Unlike digitization, each callback overwrites result, so every await below returns on
        // the first callback it sees.
        MGDigitizationListener listener = new MGDigitizationListener() {
            @Override
            public void onSelectIDVMethod(IDVMethodSelector selector) {
                result.set("select ID&V");
            }

            @Override
            public void onActivationRequired(PendingCardActivation pendingCardActivation) {
                result.set("activation required");
            }

            @Override
            public void onCPSActivationCodeAcknowledged(String digitalCardId, byte[] activationCode) {
                result.set("activation code");
            }

            @Override
            public void onCPSActivationCodeAcquired(String digitalCardId, byte[] activationCode) {
                result.set("activation code acquired");
            }

            @Override
            public void onComplete(String digitalCardId) {
                result.set("complete " + digitalCardId);
            }

            @Override
            public void onError(String digitalCardId, MobileGatewayError error) {
                result.set(error(error));
            }
        };
        ActivationRequest request = new ActivationRequest();
        request.setCardId(cardId);
        try {
            // If invokeIdvSelection throws at once, the failure is printed and the method still
            // goes on to select and activate.
            request.invokeIdvSelection(listener);
            print("ID&V of " + cardId + ": " + await(result, "invokeIdvSelection"));
        } catch (RuntimeException stopped) {
            print("ID&V of " + cardId + ": SelectIdvTask stops at a hidden string: " + stopped);
        }
        // result is reset before each step; otherwise await would return the previous step's
        // answer immediately.
        result.set(null);
        request.select("1");
        print("OTP method selected: " + await(result, "selectIdv"));
        result.set(null);
        // lastOtp reads the OTP the server issued for this card, and it is sent back as UTF-8
        // bytes.
        request.activate(server.lastOtp(cardId).getBytes(StandardCharsets.UTF_8), listener);
        String line = await(result, "activate");
        // cardStatus shows, on the server's side, whether the answered OTP moved the card.
        print("OTP answered: " + line + "; the gateway holds the card as " + server.cardStatus(cardId));
        return line;
    }

    static String cardList() throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        MobileGatewayManager.getInstance().getCardManager().getCardList(new CardListFetchListener() {
            @Override
            public void onSuccess(List<MGCardLiteEntry> cards) {
                // Builds a line such as "2 card(s): A=ACTIVE B=IDV_METHOD_NOT_SELECTED". trim
                // removes only the trailing space, so an empty list gives "0 card(s): ".
                StringBuilder list = new StringBuilder();
                for (MGCardLiteEntry card : cards) {
                    list.append(card.getDigitalCardId()).append('=').append(card.getCardStatus()).append(' ');
                }
                result.set(cards.size() + " card(s): " + list.toString().trim());
            }

            @Override
            public void onError(MobileGatewayError error) {
                result.set(error(error));
            }
        });
        String line = await(result, "cards");
        print("card list: " + line);
        return line;
    }

    static String metaData(String cardId) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        MobileGatewayManager.getInstance().getCardMetaData(cardId, new CardMetaDataFetchListener() {
            @Override
            public void onSuccess(CardMetaData cardMetaData) {
                result.set(cardMetaData.getProductName() + ", card ending " + cardMetaData.getPanLastDigits());
            }

            @Override
            public void onError(MobileGatewayError error) {
                result.set(error(error));
            }
        });
        String line = await(result, "metadata");
        print("metadata of " + cardId + ": " + line);
        return line;
    }

    /**
     * Asks for all transactions of a card with "ALL" and a null third argument, and lists each
     * transaction's "type" value; a transaction without that key prints as null.
     */
    static String history(String cardId) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        TransactionHistoryListener listener = new TransactionHistoryListener() {
            @Override
            public void onSuccess(String tokenUniqueReference, List<Map<String, String>> transactions) {
                StringBuilder types = new StringBuilder();
                for (Map<String, String> transaction : transactions) {
                    types.append(transaction.get("type")).append(' ');
                }
                result.set(transactions.size() + " transaction(s): " + types.toString().trim());
            }

            @Override
            public void onError(String tokenUniqueReference, MobileGatewayError error) {
                result.set(error(error));
            }
        };
        try {
            // A synchronous throw is caught, so await returns at once with that line.
            MobileGatewayManager.getInstance().getTransactionHistoryService()
                    .refreshHistory(cardId, "ALL", null, listener);
        } catch (RuntimeException stopped) {
            result.set("TransactionHistoryImpl stops at a hidden string: " + stopped);
        }
        String line = await(result, "transactionHistory");
        print("history of " + cardId + ": " + line);
        return line;
    }

    /**
     * Runs one lifecycle operation and prints the transaction id that the SDK call returns. Any
     * operation other than "suspend" or "resume" deletes the card, so a misspelled name deletes
     * it. The operation name doubles as the log prefix that await matches.
     */
    static String lifecycle(String operation, String cardId) throws InterruptedException {
        final AtomicReference<String> result = new AtomicReference<>();
        MGCardLifecycleEventListener listener = new MGCardLifecycleEventListener() {
            @Override
            public void onSuccess(String digitalCardId) {
                result.set("done");
            }

            @Override
            public void onError(String digitalCardId, MobileGatewayError error) {
                result.set(error(error));
            }
        };
        String transactionId;
        if ("suspend".equals(operation)) {
            transactionId = MobileGatewayManager.getInstance().getCardLifeCycleManager()
                    .suspendCard(cardId, listener, null, null, "lost");
        } else if ("resume".equals(operation)) {
            transactionId = MobileGatewayManager.getInstance().getCardLifeCycleManager()
                    .resumeCard(cardId, listener, null, null, "found");
        } else {
            transactionId = MobileGatewayManager.getInstance().getCardLifeCycleManager()
                    .deleteCard(cardId, listener, null, null, "closed");
        }
        String line = await(result, operation);
        print(operation + " " + cardId + " (transaction " + transactionId + "): " + line);
        return line;
    }
}
