/*
 * A short-lived service that logs the Mobile Gateway's current configuration state each time it
 * starts, then stops itself. From Android 8 on, it first creates a low-importance notification
 * channel and promotes itself to the foreground. Only after that does it do any work.
 */
package com.welrotec.mfs.mwsdk.mobilegateway;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

/**
 * Started (in the foreground from Android 8) by {@link MGConfigurationChangeReceiver} when the gateway
 * configuration changed: it reports the current configuration state and stops.
 */
public class MGConfigurationChangeService extends Service {

    private static final String TAG = MGConfigurationChangeService.class.getSimpleName();

    private static final String CHANNEL = "mg_configuration";

    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A service started in the foreground must call startForeground promptly, so the channel
        // and its notification are set up before the log step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notifications = getSystemService(NotificationManager.class);
            notifications.createNotificationChannel(
                    new NotificationChannel(CHANNEL, TAG, NotificationManager.IMPORTANCE_LOW));
            startForeground(NOTIFICATION_ID, new Notification.Builder(this, CHANNEL)
                    .setSmallIcon(android.R.drawable.stat_notify_sync)
                    .build());
        }
        Log.i(TAG, "Configuration state: " + MobileGatewayManager.getInstance().getConfigurationState());
        // Stopping with this startId ends the service only if no later start has arrived.
        // START_NOT_STICKY keeps the system from recreating it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
