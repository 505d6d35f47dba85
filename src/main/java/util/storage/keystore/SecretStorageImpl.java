/*
 * Keeps one secret key as text under key in the secret_storage preferences file, encoded and
 * decoded by ByteCodec. Every method reaches the file through NotificationHelper's context and
 * fails with CryptoStoreException while there is none, except isInitialized, which answers false.
 */
package util.storage.keystore;

import android.content.Context;
import android.content.SharedPreferences;

import util.decoding.ByteCodec;
import util.notify.NotificationHelper;

/**
 * SecretStorage that keeps the key in the app's private preferences, so that it outlives the process.
 */
final class SecretStorageImpl implements SecretStorage {

    private static final String PREFS = "secret_storage";
    private static final String KEY = "key";

    private SharedPreferences prefs() throws CryptoStoreException {
        Context context = NotificationHelper.getInstance().getContext();
        if (context == null) {
            throw new CryptoStoreException("no context");
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized boolean isInitialized() {
        try {
            return prefs().contains(KEY);
        } catch (CryptoStoreException e) {
            return false;
        }
    }

    @Override
    public synchronized byte[] getKey() throws CryptoStoreException {
        String stored = prefs().getString(KEY, null);
        if (stored == null) {
            throw new CryptoStoreException("no key stored");
        }
        return ByteCodec.decode(stored);
    }

    @Override
    public synchronized void setKey(byte[] secretKey) throws CryptoStoreException {
        if (secretKey == null || secretKey.length == 0) {
            throw new CryptoStoreException("empty key");
        }
        // commit writes synchronously and returns whether it succeeded, so a key reported as set
        // is already saved. A null or empty key is refused before any write.
        if (!prefs().edit().putString(KEY, ByteCodec.encode(secretKey)).commit()) {
            throw new CryptoStoreException("key not stored");
        }
    }
}
