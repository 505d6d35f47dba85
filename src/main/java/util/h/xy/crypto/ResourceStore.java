/*
 * Lazily provides a 16-byte random value for each PrefKey: the first request loads or creates the
 * value and caches it, later requests copy from the cache, and release empties only the cache, so
 * stored values survive it.
 */
package util.h.xy.crypto;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.EnumMap;
import java.util.Map;

import util.decoding.ByteCodec;
import util.notify.NotificationHelper;

/**
 * The secure store's random values (IV, salt): made once, kept in the app's private preferences,
 * cached in memory until release().
 */
public final class ResourceStore {

    private static final String PREFS = "secure_resources";
    private static final int LENGTH = 16;
    private static final ResourceStore instance = new ResourceStore();

    private final Map<PrefKey, byte[]> cache = new EnumMap<PrefKey, byte[]>(PrefKey.class);

    private ResourceStore() {
    }

    public static ResourceStore getInstance() {
        return instance;
    }

    public synchronized byte[] getBytes(PrefKey key) {
        // synchronized makes two first requests for the same key share one generated value instead
        // of each storing its own.
        byte[] value = cache.get(key);
        if (value == null) {
            SharedPreferences prefs = NotificationHelper.getInstance().getContext()
                    .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String stored = prefs.getString(key.name(), null);
            if (stored != null) {
                value = ByteCodec.decode(stored);
            } else {
                value = new byte[LENGTH];
                // commit writes synchronously, so the value is stored before it is cached and
                // returned.
                new SecureRandom().nextBytes(value);
                prefs.edit().putString(key.name(), ByteCodec.encode(value)).commit();
            }
            cache.put(key, value);
        }
        // A copy is returned, so a caller that changes the array cannot alter the cached value.
        return value.clone();
    }

    public synchronized void release() {
        cache.clear();
    }
}
