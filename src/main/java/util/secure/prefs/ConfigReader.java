/*
 * read opens the private preferences file named by file through NotificationHelper's context, and
 * returns the string stored under key, with null as the default when the key is missing.
 */
package util.secure.prefs;

import android.content.Context;

import util.notify.NotificationHelper;

/**
 * Reads a setting that the app keeps in its private preferences file of the given name.
 */
public final class ConfigReader {

    private ConfigReader() {
    }

    /** @return the setting's text, or null where the file or the setting is absent */
    public static String read(String file, String key) {
        return NotificationHelper.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE)
                .getString(key, null);
    }
}
