/*
 * store marks a label as confirmed by writing true under it, in a private preferences file named
 * after this class. apply saves in the background and reports no failure.
 */
package util.secure.prefs;

import android.content.Context;

import util.notify.NotificationHelper;

/**
 * The labels that the provisioning server confirmed, kept in the application's private preferences.
 */
public final class SecurePrefs {

    private static final String FILE = SecurePrefs.class.getName();

    private SecurePrefs() {
    }

    public static void store(String label) {
        NotificationHelper.getInstance().getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)
                .edit().putBoolean(label, true).apply();
    }
}
