/*
 * Stand-in for the Mobile Gateway server, for the start example and the tests: a small HTTP server on the
 * loopback interface (an ephemeral port) that keeps eligibility receipts and digitized cards in memory and answers
 * each operation from what its request carries. Every answer is a JSON object whose "status" is "0" on success or
 * one of this server's error codes below, with a "message".
 * The cardholder's one-time passwords are not sent anywhere: lastOtp hands them to the caller, as an
 * SMS would; approveAppToApp stands for the issuer's app approving an app-to-app ID&V.
 */
package mgserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each request's path, without its leading slash, picks a handler in answer, which runs under the
 * server's lock together with the log that requests() returns, so calls from the test side such as
 * addActiveCard or lastOtp never see a card half changed. A body that is not JSON, or lacks a
 * field read with getString, comes back as HTTP 400 with MISSING_PARAMETER, and an unknown path
 * comes back as 404. A card moves through eligibility, then digitize, then selectIdv, then
 * activate, and only then can activationCode answer for it. Eligibility stores a receipt under a
 * random UUID, with product id "P" plus the first six PAN digits, and digitize needs both that
 * receipt and its termsSessionId. Suspend, resume, update and delete change the lifecycle state on
 * their own and record events that history returns. A third wrong OTP removes the card.
 */
public final class GatewayServer {

    // This server's error codes
    public static final String NOT_ELIGIBLE = "1000";
    public static final String INVALID_CARD_DATA = "1007";
    public static final String RESOURCE_NOT_FOUND = "1008";
    public static final String UNKNOWN_IDV_METHOD = "1011";
    public static final String INCORRECT_OTP = "1012";
    public static final String OTP_TRIES_EXCEEDED = "1013";
    public static final String UNKNOWN_DIGITAL_CARD = "1020";
    public static final String STATE_NOT_ALLOWED = "1022";
    public static final String MISSING_PARAMETER = "1028";

    private static final int OTP_TRIES = 3;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> receipts = new LinkedHashMap<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private int cardCount;

    /** A digitized card: its digitization status (the SDK's CardStatus names) and lifecycle state. */
    private static final class Card {
        final String id;
        final JSONObject eligibility;
        String status = "IDV_METHOD_NOT_SELECTED";
        String state = "ACTIVE";
        String otp;
        int otpTries;
        boolean issuerApproved;
        final JSONArray events = new JSONArray();

        Card(String id, JSONObject eligibility) {
            this.id = id;
            this.eligibility = eligibility;
        }
    }

    private GatewayServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts a server on the loopback interface, on a port the system picks.
     */
    public static GatewayServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final GatewayServer gateway = new GatewayServer(http);
        http.createContext("/", exchange -> gateway.handle(exchange));
        http.start();
        return gateway;
    }

    /**
     * @return the URL to configure the SDK with
     */
    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Adds a card that was digitized and activated before, as an earlier session of the wallet left it.
     *
     * @return the card's digital card id
     */
    public synchronized String addActiveCard(String pan, String expiryDate) throws JSONException {
        return addCard(pan, expiryDate, "ACTIVE");
    }

    /**
     * Adds a card whose digitization waits for its ID&V, as an earlier session of the wallet left it.
     *
     * @return the card's digital card id
     */
    public synchronized String addPendingCard(String pan, String expiryDate) throws JSONException {
        return addCard(pan, expiryDate, "IDV_METHOD_NOT_SELECTED");
    }

    private String addCard(String pan, String expiryDate, String status) throws JSONException {
        JSONObject eligibility = eligibility(new JSONObject().put("pan", pan).put("expiryDate", expiryDate));
        if (!"0".equals(eligibility.getString("status"))) {
            throw new IllegalArgumentException(eligibility.getString("message"));
        }
        Card card = new Card("DC-" + (++cardCount), receipts.get(eligibility.getString("eligibilityReceipt")));
        card.status = status;
        cards.put(card.id, card);
        event(card, "DIGITIZE", null);
        return card.id;
    }

    /**
     * @return the card's digitization status (the SDK's CardStatus names), null for an unknown card
     */
    public synchronized String cardStatus(String digitalCardId) {
        Card card = cards.get(digitalCardId);
        return card != null ? card.status : null;
    }

    /**
     * @return the one-time password last sent for the card, null when none was
     */
    public synchronized String lastOtp(String digitalCardId) {
        Card card = cards.get(digitalCardId);
        return card != null ? card.otp : null;
    }

    /**
     * Approves the card's app-to-app ID&V, as the issuer's app would; its activation waits for this.
     */
    public synchronized void approveAppToApp(String digitalCardId) {
        Card card = cards.get(digitalCardId);
        if (card != null) {
            card.issuerApproved = true;
        }
    }

    /**
     * @return the operations received, in order
     */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /**
     * @return the card's lifecycle state (ACTIVE, SUSPENDED, DELETED), null for an unknown card
     */
    public synchronized String cardState(String digitalCardId) {
        Card card = cards.get(digitalCardId);
        return card != null ? card.state : null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String operation = exchange.getRequestURI().getPath().substring(1);
        int code = 200;
        JSONObject answer;
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            synchronized (this) {
                requests.add(operation);
                answer = answer(operation, request);
            }
            if (answer == null) {
                code = 404;
                answer = error(RESOURCE_NOT_FOUND, "Unknown operation " + operation);
            }
        } catch (JSONException e) {
            code = 400;
            answer = error(MISSING_PARAMETER, "Bad request: " + e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String operation, JSONObject request) throws JSONException {
        switch (operation) {
            case "eligibility":
                return eligibility(request);
            case "asset":
                return terms(request.getString("assetId"));
            case "productTerms":
                return terms("TC-" + request.getString("productId"));
            case "products":
                return products();
            case "digitize":
                return digitize(request);
            case "selectIdv":
                return selectIdv(request);
            case "activate":
                return activate(request);
            case "activationCode":
                return activationCode(request);
            case "cards":
                return cardList();
            case "metadata":
                return metadata(request);
            case "suspend":
                return lifecycle(request, "ACTIVE", "SUSPENDED");
            case "resume":
                return lifecycle(request, "SUSPENDED", "ACTIVE");
            case "delete":
                return lifecycle(request, null, "DELETED");
            case "update":
                return lifecycle(request, "ACTIVE", "ACTIVE");
            case "transactionHistory":
                return history(request);
            default:
                return null;
        }
    }

    private JSONObject eligibility(JSONObject request) throws JSONException {
        String pan = request.optString("pan");
        if (!pan.matches("\\d{13,19}") || !luhn(pan)) {
            return error(NOT_ELIGIBLE, "Card number not eligible");
        }
        if (!notExpired(request.optString("expiryDate"))) {
            return error(INVALID_CARD_DATA, "Card expired or bad expiry date");
        }
        String productId = "P" + pan.substring(0, 6);
        JSONObject eligibility = new JSONObject()
                .put("pan", pan)
                .put("expiryDate", request.getString("expiryDate"))
                .put("productId", productId)
                .put("termsSessionId", UUID.randomUUID().toString());
        String receipt = UUID.randomUUID().toString();
        receipts.put(receipt, eligibility);
        return ok().put("eligibilityReceipt", receipt)
                .put("termsSessionId", eligibility.getString("termsSessionId"))
                .put("termsAssetId", "TC-" + productId)
                .put("productId", productId)
                .put("issuer", new JSONObject()
                        .put("name", "Issuer " + pan.substring(0, 6))
                        .put("phoneNumber", "+0 " + pan.substring(0, 6))
                        .put("website", "issuer-" + pan.substring(0, 6) + ".invalid")
                        .put("email", "cards@issuer-" + pan.substring(0, 6) + ".invalid"));
    }

    private JSONObject terms(String assetId) throws JSONException {
        if (!assetId.startsWith("TC-P")) {
            return error(RESOURCE_NOT_FOUND, "No asset " + assetId);
        }
        String productId = assetId.substring(3);
        String text = "Terms and conditions of card product " + productId
                + ": the card is digitized on this device only after these terms are accepted.";
        return ok().put("terms", new JSONArray().put(new JSONObject()
                .put("mimeType", "text/plain").put("content", text)));
    }

    private JSONObject products() throws JSONException {
        Map<String, JSONObject> products = new LinkedHashMap<>();
        for (JSONObject eligibility : receipts.values()) {
            String productId = eligibility.getString("productId");
            products.put(productId, new JSONObject().put("productId", productId)
                    .put("productName", "Card " + productId.substring(1)));
        }
        return ok().put("products", new JSONArray(products.values()));
    }

    private JSONObject digitize(JSONObject request) throws JSONException {
        JSONObject eligibility = receipts.get(request.optString("eligibilityReceipt"));
        if (eligibility == null) {
            return error(INVALID_CARD_DATA, "Unknown eligibility receipt");
        }
        if (!eligibility.getString("termsSessionId").equals(request.optString("termsSessionId"))) {
            return error(MISSING_PARAMETER, "Terms and conditions not accepted");
        }
        Card card = new Card("DC-" + (++cardCount), eligibility);
        cards.put(card.id, card);
        event(card, "DIGITIZE", null);
        String pan = eligibility.getString("pan");
        return ok().put("digitalCardId", card.id)
                .put("decision", "REQUIRE_ADDITIONAL_AUTHENTICATION")
                .put("productId", eligibility.getString("productId"))
                .put("panLastDigits", pan.substring(pan.length() - 4))
                .put("idvMethods", idvMethods(pan));
    }

    private static JSONArray idvMethods(String pan) throws JSONException {
        return new JSONArray()
                .put(new JSONObject().put("id", "1").put("type", "OTP_SMS")
                        .put("value", "SMS for card ending " + pan.substring(pan.length() - 4)).put("otpRequired", true))
                .put(new JSONObject().put("id", "2").put("type", "APP_TO_APP")
                        .put("value", "Issuer app").put("otpRequired", false));
    }

    private JSONObject selectIdv(JSONObject request) throws JSONException {
        Card card = cards.get(request.optString("digitalCardId"));
        if (card == null) {
            return error(UNKNOWN_DIGITAL_CARD, "Unknown card");
        }
        if ("ACTIVE".equals(card.status)) {
            return error(STATE_NOT_ALLOWED, "Card already active");
        }
        String method = request.optString("idvMethodId");
        if ("1".equals(method)) {
            card.otp = String.format("%06d", random.nextInt(1000000));
            card.otpTries = 0;
            card.status = "OTP_NEEDED";
            return ok().put("idvMethodId", method);
        }
        if ("2".equals(method)) {
            card.status = "APP2APP_SELECTED";
            return ok().put("idvMethodId", method).put("appToApp", new JSONObject()
                    .put("scheme", "issuer").put("source", "gateway").put("payload", card.id));
        }
        return error(UNKNOWN_IDV_METHOD, "Unknown ID&V method " + method);
    }

    private JSONObject activate(JSONObject request) throws JSONException {
        Card card = cards.get(request.optString("digitalCardId"));
        if (card == null) {
            return error(UNKNOWN_DIGITAL_CARD, "Unknown card");
        }
        if ("OTP_NEEDED".equals(card.status) && request.has("otp")) {
            if (!card.otp.equals(request.getString("otp"))) {
                if (++card.otpTries >= OTP_TRIES) {
                    cards.remove(card.id);
                    return error(OTP_TRIES_EXCEEDED, "Too many wrong one-time passwords");
                }
                return error(INCORRECT_OTP, "Wrong one-time password");
            }
        } else if (!("APP2APP_SELECTED".equals(card.status) && request.optBoolean("appToApp"))) {
            return error(STATE_NOT_ALLOWED, "Card waits for no such answer");
        } else if (!card.issuerApproved) {
            return error(STATE_NOT_ALLOWED, "Issuer has not approved the card");
        }
        card.status = "ACTIVE";
        card.otp = null;
        event(card, "ACTIVATE", null);
        return ok();
    }

    private JSONObject activationCode(JSONObject request) throws JSONException {
        Card card = cards.get(request.optString("digitalCardId"));
        if (card == null) {
            return error(UNKNOWN_DIGITAL_CARD, "Unknown card");
        }
        if (!"ACTIVE".equals(card.status)) {
            return error(STATE_NOT_ALLOWED, "Card not activated");
        }
        String code = String.format("%08d", random.nextInt(100000000));
        return ok().put("activationCode",
                Base64.getEncoder().encodeToString(code.getBytes(StandardCharsets.UTF_8)));
    }

    private JSONObject cardList() throws JSONException {
        JSONArray list = new JSONArray();
        for (Card card : cards.values()) {
            if (!"DELETED".equals(card.state)) {
                list.put(new JSONObject().put("digitalCardId", card.id).put("status", card.status)
                        .put("state", card.state));
            }
        }
        return ok().put("cards", list);
    }

    private JSONObject metadata(JSONObject request) throws JSONException {
        Card card = cards.get(request.optString("digitalCardId"));
        if (card == null || "DELETED".equals(card.state)) {
            return error(UNKNOWN_DIGITAL_CARD, "Unknown card");
        }
        String pan = card.eligibility.getString("pan");
        String productId = card.eligibility.getString("productId");
        return ok().put("productId", productId)
                .put("productName", "Card " + productId.substring(1))
                .put("panLastDigits", pan.substring(pan.length() - 4))
                .put("panExpiryDate", card.eligibility.getString("expiryDate"))
                .put("tokenId", card.id)
                .put("issuerName", "Issuer " + pan.substring(0, 6))
                .put("keyValues", new JSONObject().put("state", card.state));
    }

    private JSONObject lifecycle(JSONObject request, String from, String to) throws JSONException {
        Card card = cards.get(request.optString("digitalCardId"));
        if (card == null || "DELETED".equals(card.state)) {
            return error(UNKNOWN_DIGITAL_CARD, "Unknown card");
        }
        if (from != null && !from.equals(card.state)) {
            return error(STATE_NOT_ALLOWED, "Card is " + card.state);
        }
        card.state = to;
        event(card, to, request.optString("reason", null));
        return ok().put("transactionId", request.optString("transactionId", null));
    }

    private JSONObject history(JSONObject request) throws JSONException {
        Card card = cards.get(request.optString("tokenUniqueReference", request.optString("digitalCardId")));
        if (card == null) {
            return error(UNKNOWN_DIGITAL_CARD, "Unknown card");
        }
        return ok().put("transactions", card.events);
    }

    private static void event(Card card, String type, String reason) throws JSONException {
        card.events.put(new JSONObject().put("type", type).putOpt("reason", reason)
                .put("timestamp", String.valueOf(System.currentTimeMillis())));
    }

    private static boolean luhn(String pan) {
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int digit = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    // MM/YY, at the end of its month or later
    private static boolean notExpired(String expiry) {
        if (!expiry.matches("(0[1-9]|1[0-2])/\\d{2}")) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int year = 2000 + Integer.parseInt(expiry.substring(3));
        int month = Integer.parseInt(expiry.substring(0, 2));
        return year > now.get(Calendar.YEAR) || (year == now.get(Calendar.YEAR) && month >= now.get(Calendar.MONTH) + 1);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", "0");
    }

    private static JSONObject error(String status, String message) {
        try {
            return new JSONObject().put("status", status).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString("UTF-8");
    }
}
