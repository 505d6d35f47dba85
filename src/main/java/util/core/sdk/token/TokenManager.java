/*
 * Singleton that makes sure a token exists in PrefStore and creates one on first use. The new
 * token is DataChecker.CURRENT followed by a random UUID, so each installation gets a different
 * value.
 */
package util.core.sdk.token;

import java.util.UUID;

import util.prefs.DataChecker;
import util.prefs.PrefStore;

/**
 * Keeps the SDK's token: a current-generation mark ({@link DataChecker#CURRENT}) followed by an id
 * of this installation.
 */
public final class TokenManager {

    public static final TokenManager instance = new TokenManager();

    private TokenManager() {
    }

    /**
     * Writes a new current-generation token unless one is stored.
     *
     * @return whether a token was stored already (it is left as it is)
     */
    public boolean upgrade() {
        String token = PrefStore.fetchToken();
        // An empty string counts as absent, so it gets replaced just like a missing token.
        if (token != null && !token.isEmpty()) {
            return true;
        }
        PrefStore.saveToken(DataChecker.CURRENT + UUID.randomUUID().toString());
        PrefStore.applyPending();
        return false;
    }
}
