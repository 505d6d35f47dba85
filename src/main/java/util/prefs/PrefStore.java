/*
 * Wraps one private preferences file that holds the upgrade record. Single values are written
 * synchronously with commit. The token is written in two steps: saveToken stages it in a shared
 * editor and applyPending commits it.
 */
package util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import util.notify.NotificationHelper;

/**
 * The SDK's upgrade record in the app's private preferences: the SDK version that last set up the
 * data, the SDK's token, the upgrade state and the state of the upgrade tasks. A token that an
 * earlier SDK kept under its own key is read until {@link #saveToken} moves it.
 */
public final class PrefStore {

    private static final String FILE = "mwsdk_upgrade";
    private static final String VERSION = "version";
    private static final String TOKEN = "token";
    private static final String LEGACY_TOKEN = "legacy_token";
    private static final String STATE = "state";
    private static final String TASKS = "tasks";
    private static final String LOG_LIST = "log_list";

    /**
     * The shared editor for staged token writes, guarded by the class lock of saveToken and
     * applyPending.
     */
    private static SharedPreferences.Editor pending;

    private PrefStore() {
    }

    private static SharedPreferences prefs() {
        // Needs NotificationHelper to hold a context; the preferences object is fetched on every
        // call.
        return NotificationHelper.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    static String getStoredVersion() {
        return prefs().getString(VERSION, null);
    }

    static void setStoredVersion(String version) {
        // commit writes synchronously, so the value is on disk before the method returns.
        prefs().edit().putString(VERSION, version).commit();
    }

    public static String fetchToken() {
        SharedPreferences prefs = prefs();
        // The current key wins and the legacy key is only a fallback. For example, with only
        // legacy_token "2x" stored, the result is "2x".
        return prefs.getString(TOKEN, prefs.getString(LEGACY_TOKEN, null));
    }

    static boolean hasLegacyToken() {
        return prefs().contains(LEGACY_TOKEN);
    }

    static void removeLegacyToken() {
        // Afterwards fetchToken reads only the current key.
        prefs().edit().remove(LEGACY_TOKEN).commit();
    }

    /** Puts the token under the SDK's key; {@link #applyPending} writes it. */
    public static synchronized void saveToken(String token) {
        // One editor is reused, so several saves before applyPending commit together and the last
        // token wins.
        if (pending == null) {
            pending = prefs().edit();
        }
        // fetchToken does not see this value until applyPending commits it.
        pending.putString(TOKEN, token);
    }

    public static synchronized void applyPending() {
        if (pending != null) {
            pending.commit();
            // Cleared after commit, so the next saveToken starts a fresh editor.
            pending = null;
        }
    }

    static String getState() {
        return prefs().getString(STATE, null);
    }

    static void saveState(String state) {
        prefs().edit().putString(STATE, state).commit();
    }

    static String getTasksState() {
        return prefs().getString(TASKS, null);
    }

    static void setTasksState(String state) {
        prefs().edit().putString(TASKS, state).commit();
    }

    static void setLogList(String logList) {
        prefs().edit().putString(LOG_LIST, logList).commit();
    }
}
