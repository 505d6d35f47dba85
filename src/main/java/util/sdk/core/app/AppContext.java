/*
 * A singleton with no state of its own. Each getContext call asks NotificationHelper again, so it
 * returns whatever context that helper holds at that moment.
 */
package util.sdk.core.app;

import android.content.Context;

import util.notify.NotificationHelper;

/**
 * The app's context, as the SDK keeps it (NotificationHelper).
 */
public final class AppContext {

    private static final AppContext instance = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return NotificationHelper.getInstance().getContext();
    }
}
