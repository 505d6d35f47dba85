/*
 * Writes the encoded profile as ASCII text into one private preferences file, split into numbered
 * parts, and reads it back to check it. store() clears the file, then writes parts "0", "1" and so
 * on, the part count and a SHA-256 hex digest of the whole text, all in one commit. loadMap()
 * gathers the parts. check() joins the parts in order and compares their digest with the stored
 * one. store and check get their context from NotificationHelper, while loadMap takes its context
 * from the caller.
 */
package util.codec4;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import util.codec2.HexCodec;
import util.notify.NotificationHelper;

/**
 * Keeps the encoded profile record in the app's private preferences, in parts of at most PART
 * characters ("0", "1", ...), with the SHA-256 of the whole so that check() finds a damaged or
 * missing part.
 */
final class KeyStorage {

    private static final String PREFS = "profile_store";
    private static final String COUNT = "count";
    private static final String DIGEST = "digest";
    /**
     * Maximum characters per part; a 10000-character text is stored as parts of 4096, 4096 and
     * 1808 characters.
     */
    private static final int PART = 4096;

    private KeyStorage() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static void store(byte[] encoded) {
        String text = new String(encoded, StandardCharsets.US_ASCII);
        // clear() removes every earlier part, so a shorter record leaves no old high-numbered
        // parts behind.
        SharedPreferences.Editor editor = prefs(NotificationHelper.getInstance().getContext()).edit().clear();
        int count = 0;
        // An empty input writes no parts, so count is 0 and loadMap later treats the store as
        // empty.
        for (int start = 0; start < text.length(); start += PART) {
            editor.putString(String.valueOf(count++), text.substring(start, Math.min(text.length(), start + PART)));
        }
        // commit() writes synchronously and applies the clear and all the puts together.
        editor.putInt(COUNT, count).putString(DIGEST, digest(text)).commit();
    }

    static boolean check() {
        HashMap<String, String> parts = loadMap(NotificationHelper.getInstance().getContext());
        // A missing count or a missing part means the record cannot be rebuilt, so the check
        // fails.
        if (parts == null) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        // Parts are joined by index rather than by map order, because HashMap iteration order is
        // unspecified.
        for (int i = 0; i < parts.size(); i++) {
            text.append(parts.get(String.valueOf(i)));
        }
        // A digest that was never written compares as unequal, because the stored value is then
        // null.
        return digest(text.toString()).equals(prefs(NotificationHelper.getInstance().getContext()).getString(DIGEST, null));
    }

    static HashMap<String, String> loadMap(Context context) {
        SharedPreferences prefs = prefs(context);
        int count = prefs.getInt(COUNT, 0);
        // No parts are stored, either because nothing was ever written or because the written
        // input was empty.
        if (count == 0) {
            return null;
        }
        HashMap<String, String> parts = new HashMap<String, String>();
        for (int i = 0; i < count; i++) {
            String part = prefs.getString(String.valueOf(i), null);
            // A gap in the numbering voids the whole map instead of returning only some of the
            // parts.
            if (part == null) {
                return null;
            }
            parts.put(String.valueOf(i), part);
        }
        return parts;
    }

    private static String digest(String text) {
        try {
            // ASCII is used on both sides so the digest matches the characters that store() wrote.
            return HexCodec.toHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.US_ASCII)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this exception is not expected in
            // practice.
            throw new IllegalStateException(e);
        }
    }
}
