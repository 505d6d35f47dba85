/*
 * Classifies the stored token by its first byte and answers the upgrade questions: whether data is
 * older than the current generation, whether a token exists, whether no upgrade state is recorded,
 * and whether the legacy key remains. Tokens are read through PrefStore, where the current key
 * falls back to the legacy one.
 */
package util.prefs;

import java.nio.charset.StandardCharsets;

/**
 * Reads the SDK's stored token and tells what its data needs. A token's first character names
 * the SDK generation that wrote it: {@link #LEGACY}, {@link #LEGACY_RELEASE}, {@link #UPGRADED}
 * or {@link #CURRENT}; a token with any other is foreign (no SDK generation wrote it).
 */
public final class DataChecker {

    static final char LEGACY = '1';
    static final char LEGACY_RELEASE = '2';
    static final char UPGRADED = '3';
    public static final char CURRENT = '4';

    private DataChecker() {
    }

    /** The stored token's bytes, or null when none is stored. */
    static byte[] readToken() {
        String token = PrefStore.fetchToken();
        // For an ASCII first character, the first UTF-8 byte equals that character.
        return token == null ? null : token.getBytes(StandardCharsets.UTF_8);
    }

    static boolean isForeignToken(byte[] token) {
        // Foreign means outside '1' to '4'; for example, '0' or '5' is foreign. A non-ASCII first
        // character has a negative lead byte and so counts as foreign. An empty array throws, so
        // callers check the length first.
        return token[0] < LEGACY || token[0] > CURRENT;
    }

    static boolean isLegacyToken(byte[] token) {
        return token[0] == LEGACY;
    }

    static boolean isLegacyReleaseToken(byte[] token) {
        return token[0] == LEGACY_RELEASE;
    }

    static boolean isUpgradedToken(byte[] token) {
        return token[0] == UPGRADED;
    }

    /** Whether a token still stands under the earlier SDK's key. */
    static boolean shouldMigrateToken() {
        // Same test as checkCleanUp: any value under the legacy key counts.
        return PrefStore.hasLegacyToken();
    }

    /** Whether the stored token is of an earlier generation than the current one. */
    static boolean checkRequired() {
        byte[] token = readToken();
        // For example, "2abc" gives true, "4abc" gives false, and "9abc" is foreign and gives
        // false.
        return token != null && token.length > 0 && !isForeignToken(token) && token[0] < CURRENT;
    }

    /** Whether a token is stored, so that unfinished upgrade tasks have data to finish. */
    static boolean checkPending() {
        byte[] token = readToken();
        return token != null && token.length > 0;
    }

    /** Whether no upgrade state is recorded (the data predates it), which forces the tasks to run. */
    static boolean checkForced() {
        // An empty-string state still counts as recorded; only a missing key forces the tasks to
        // run.
        return PrefStore.getState() == null;
    }

    /** Whether the earlier SDK's token key is left to remove. */
    static boolean checkCleanUp() {
        return PrefStore.hasLegacyToken();
    }
}
