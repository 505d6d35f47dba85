/*
 * Stand-in for the provisioning server, for the start example and the tests: a small HTTP server on the
 * loopback interface (a port the system picks) that keeps enrollment sessions, cards, access tokens, push
 * tokens and wallets in memory and answers each request from what it carries.
 *
 * A request is a POST of a JSON object {"headers": {...}, "params": {...}} to the operation's path. An answer
 * is a JSON object with the answer's "params", or with an "errorCode" (the codes below) and an
 * "errorMessage". Requests whose path the SDK keeps hidden come to "/" and are told apart by what they carry:
 * a "cardId" parameter asks for a card's pending data after a push, anything else registers a push token.
 *
 * The activation code of an enrollment and the push messages go nowhere: activationCode and
 * lastPush hand them to the caller, as an SMS and the push service would.
 */
package provserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each POST runs its handler under the server's lock and reads its fields from "params". A body
 * that is not JSON, or a params object missing a required field, gives HTTP 400 with
 * MISSING_PARAMETER, while an unknown operation gets errorCode 400 inside an HTTP 200. An
 * enrollment goes from enroll, which opens a session with a six-digit code, to activate with that
 * code; a third miss drops the session. A successful activate creates the card and records the
 * push. After that, accessToken marks the card authenticated, which authState reports and
 * replenish requires. findCard lets enroll, authState and dataPreparation take either id, while
 * accessToken and cardData take only the digital card id.
 */
public final class ProvisioningServer {

    // This server's error codes
    public static final int CARD_NOT_FOUND = 524;
    public static final int ALREADY_ENROLLED = 533;
    public static final int WRONG_ACTIVATION_CODE = 554;
    public static final int TRY_LIMIT_EXCEEDED = 555;
    public static final int SESSION_EXPIRED = 597;
    public static final int MISSING_PARAMETER = 400;

    private static final int CODE_TRIES = 3;

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    private final List<String> pushTokens = new ArrayList<>();
    private final List<String> wallets = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private Map<String, Object> lastPush;

    /** An enrollment waiting for its activation code. */
    private static final class Session {
        final String cardId;
        final String code;
        int tries;

        Session(String cardId, String code) {
            this.cardId = cardId;
            this.code = code;
        }
    }

    /** An enrolled card: the application's card id, its digital card id, its token and what was issued to it. */
    private static final class Card {
        final String cardId;
        final String digitalCardId = UUID.randomUUID().toString();
        final String tokenId = UUID.randomUUID().toString();
        String accessToken;
        int replenishments;

        Card(String cardId) {
            this.cardId = cardId;
        }
    }

    private ProvisioningServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on the loopback interface, on a port the system picks. */
    public static ProvisioningServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ProvisioningServer provisioning = new ProvisioningServer(http);
        http.createContext("/", provisioning::handle);
        http.start();
        return provisioning;
    }

    /** The base address that the SDK's setting takes, ending with "/". */
    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The activation code of the card's open enrollment, or null. */
    public synchronized String activationCode(String cardId) {
        for (Session session : sessions.values()) {
            if (session.cardId.equals(cardId)) {
                return session.code;
            }
        }
        return null;
    }

    /** The data of the last push message that the server sent, or null. */
    public synchronized Map<String, Object> lastPush() {
        return lastPush;
    }

    /** The operations that the server got, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized List<String> pushTokens() {
        return new ArrayList<>(pushTokens);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String operation = exchange.getRequestURI().getPath().substring(1);
        int status = 200;
        JSONObject answer;
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            synchronized (this) {
                requests.add(operation);
                answer = answer(operation, request.optJSONObject("headers"), request.optJSONObject("params"));
            }
        } catch (JSONException e) {
            status = 400;
            answer = error(MISSING_PARAMETER, e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String operation, JSONObject headers, JSONObject params) throws JSONException {
        switch (operation) {
            case "enroll":
                return enroll(params.getString("cardId"));
            case "activate":
                return activate(params.getString("sessionId"), params.getString("code"));
            case "accessToken":
                return issueAccessToken(params.getString("cardId"));
            case "authState":
                return authState(params.getString("cardId"));
            case "replenish":
                return replenish(params.getString("tokenId"));
            case "dataPreparation":
                return dataPreparation(params.getString("cardId"));
            case "walletEnroll":
                return walletEnroll(params.getString("walletId"));
            case "":
                if (params != null && params.has("cardId")) {
                    return cardData(params.getString("cardId"));
                }
                return registerPushToken(headers);
            default:
                return error(MISSING_PARAMETER, "unknown operation " + operation);
        }
    }

    private JSONObject enroll(String cardId) throws JSONException {
        if (findCard(cardId) != null) {
            return error(ALREADY_ENROLLED, "card already enrolled");
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, new Session(cardId, String.format("%06d", random.nextInt(1000000))));
        return params(new JSONObject().put("sessionId", sessionId).put("deferred", false));
    }

    private JSONObject activate(String sessionId, String code) throws JSONException {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return error(SESSION_EXPIRED, "no enrollment session " + sessionId);
        }
        if (!session.code.equals(code)) {
            session.tries++;
            if (session.tries >= CODE_TRIES) {
                sessions.remove(sessionId);
                return error(TRY_LIMIT_EXCEEDED, "activation code tries exceeded");
            }
            return error(WRONG_ACTIVATION_CODE, "wrong activation code");
        }
        sessions.remove(sessionId);
        Card card = new Card(session.cardId);
        cards.put(card.digitalCardId, card);
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("digitalCardId", card.digitalCardId);
        push.put("ready", true);
        lastPush = push;
        return params(new JSONObject().put("digitalCardId", card.digitalCardId));
    }

    private JSONObject issueAccessToken(String digitalCardId) throws JSONException {
        Card card = cards.get(digitalCardId);
        if (card == null) {
            return error(CARD_NOT_FOUND, "unknown card " + digitalCardId);
        }
        byte[] token = new byte[24];
        random.nextBytes(token);
        card.accessToken = Base64.getUrlEncoder().withoutPadding().encodeToString(token);
        return params(new JSONObject().put("accessToken", card.accessToken));
    }

    private JSONObject authState(String cardId) throws JSONException {
        Card card = findCard(cardId);
        if (card == null) {
            return error(CARD_NOT_FOUND, "unknown card " + cardId);
        }
        String state = card.accessToken == null ? "NEEDS_AUTHENTICATION" : "AUTHENTICATED";
        return params(new JSONObject().put("tokenId", card.tokenId).put("state", state).put("cvm", "CDCVM"));
    }

    private JSONObject replenish(String tokenId) throws JSONException {
        for (Card card : cards.values()) {
            if (card.tokenId.equals(tokenId)) {
                if (card.accessToken == null) {
                    return error(CARD_NOT_FOUND, "token not authenticated " + tokenId);
                }
                card.replenishments++;
                return params(new JSONObject().put("replenishments", card.replenishments));
            }
        }
        return error(CARD_NOT_FOUND, "unknown token " + tokenId);
    }

    private JSONObject dataPreparation(String cardId) throws JSONException {
        Card card = findCard(cardId);
        if (card == null) {
            return error(CARD_NOT_FOUND, "unknown card " + cardId);
        }
        byte[] profile = new JSONObject().put("tokenId", card.tokenId).put("cardId", card.cardId).toString()
                .getBytes(StandardCharsets.UTF_8);
        return params(new JSONObject().put("vasInstanceId", UUID.randomUUID().toString())
                .put("vasProfile", Base64.getEncoder().encodeToString(profile)));
    }

    private JSONObject walletEnroll(String walletId) throws JSONException {
        if (wallets.contains(walletId)) {
            return error(ALREADY_ENROLLED, "wallet already enrolled");
        }
        wallets.add(walletId);
        return params(new JSONObject().put("walletId", walletId));
    }

    private JSONObject cardData(String digitalCardId) throws JSONException {
        Card card = cards.get(digitalCardId);
        if (card == null) {
            return error(CARD_NOT_FOUND, "unknown card " + digitalCardId);
        }
        return params(new JSONObject().put("tokenId", card.tokenId).put("replenishments", card.replenishments));
    }

    private JSONObject registerPushToken(JSONObject headers) throws JSONException {
        if (headers == null || headers.length() == 0) {
            return error(MISSING_PARAMETER, "no push token");
        }
        for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
            pushTokens.add(headers.getString(keys.next()));
        }
        return params(new JSONObject());
    }

    /** The card by its digital card id or by the application's card id. */
    private Card findCard(String id) {
        Card card = cards.get(id);
        if (card != null) {
            return card;
        }
        for (Card each : cards.values()) {
            if (each.cardId.equals(id)) {
                return each;
            }
        }
        return null;
    }

    private static JSONObject params(JSONObject params) throws JSONException {
        return new JSONObject().put("params", params);
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("errorCode", code).put("errorMessage", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
