/*
 * A single-constant enum that acts as a process-wide map from ResultKey to Holder, shared across
 * threads through a ConcurrentHashMap.
 */
package util.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The store of the values that the payment steps set and read, one holder a key.
 */
public enum Mode {
    DEFAULT;

    private final Map<ResultKey, Holder> values = new ConcurrentHashMap<>();

    public Holder get(ResultKey key) {
        // Returns null when nothing has been stored under the key.
        return values.get(key);
    }

    public void set(ResultKey key, Holder value) {
        // set and put behave identically and the last write wins. A null key or value throws
        // NullPointerException, because ConcurrentHashMap allows no nulls.
        values.put(key, value);
    }

    public void put(ResultKey key, Holder value) {
        values.put(key, value);
    }
}
