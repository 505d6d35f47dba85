/*
 * Answers with one KeyguardManager query. A missing keyguard service counts as not secure.
 */
package util.sdk.core.common;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Checks the device a payment runs on.
 */
public final class DeviceCheck {

    private DeviceCheck() {
    }

    /**
     * @return whether the device is secured by a screen lock (PIN, pattern, password or biometrics)
     */
    public static boolean evaluate(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // KeyguardManager.isDeviceSecure needs API level 23 or higher.
        return keyguardManager != null && keyguardManager.isDeviceSecure();
    }
}
