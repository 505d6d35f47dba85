/*
 * Eager singleton whose methods all lock the instance, which keeps the AID-to-listener map and the
 * connected flag consistent across threads. AIDs are upper-cased with Locale.ROOT both on
 * registration and on lookup, so "abcd" and "ABCD" name the same entry. A later registration for
 * an AID replaces the earlier one, and clear empties the map and resets the flag.
 */
package util.cvm.service;

import com.welrotec.mfs.mwsdk.payment.CustomApduListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps the app's plug-ins: the {@link CustomApduListener} that answers the commands of each
 * non-payment AID. The app registers them when its service is asked to set up its plug-ins.
 */
public final class SessionManager {

    private static final SessionManager instance = new SessionManager();

    private final Map<String, CustomApduListener> listeners = new HashMap<>();

    private boolean connected;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * @return whether the plug-ins were registered since the last reset
     */
    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized void setConnected(boolean connected) {
        // Set by callers independently of registration, so isConnected reports what was last set,
        // not whether the map holds entries.
        this.connected = connected;
    }

    /**
     * Registers the listener that answers the commands sent to an AID.
     * @param aid the AID in hex
     * @param listener the app's listener
     */
    public synchronized void registerListener(String aid, CustomApduListener listener) {
        // A null aid throws NullPointerException here. A null listener is stored, and
        // createListener later returns it as null, as if the AID were unregistered.
        listeners.put(aid.toUpperCase(Locale.ROOT), listener);
    }

    /**
     * @param aid the selected AID in hex
     * @return the app's listener for the AID, or null for a payment AID
     */
    public synchronized CustomApduListener createListener(String aid) {
        // A null aid returns null without touching the map, and an unregistered AID also gives
        // null.
        return aid == null ? null : listeners.get(aid.toUpperCase(Locale.ROOT));
    }

    /**
     * Drops the registered plug-ins.
     */
    public synchronized void clear() {
        listeners.clear();
        connected = false;
    }
}
