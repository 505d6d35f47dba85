/*
 * Exposes the application context held by the NotificationHelper singleton, so SDK code can reach
 * it without passing a Context around.
 */
package com.welrotec.mfs.mwsdk.sdkconfig;

import android.content.Context;

import util.notify.NotificationHelper;

/**
 * Gives the application context that the SDK keeps.
 */
public final class AndroidContextResolver {

    /**
     * @return the application context the SDK was initialized with, or null before
     */
    public static Context getApplicationContext() {
        return NotificationHelper.getInstance().getContext();
    }
}
