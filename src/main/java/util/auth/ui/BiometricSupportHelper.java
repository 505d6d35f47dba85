/*
 * Static helpers that report whether the device can use a secure lock screen and hand out
 * biometric support objects. Keyguard support is worked out here: the SDK level is logged,
 * compared against Android M, and then the system keyguard service is asked whether a secure lock
 * is set. Biometric support comes from BiometricsFactory in a normal and a fallback form. Service
 * names and log text are built at runtime by a private char-shifting routine that reads a shared
 * static offset.
 */
package util.auth.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import com.welrotec.mfs.mwsdk.cdcvm.BiometricsSupport;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceKeyguardSupport;

import util.decoding.Logger;

public class BiometricSupportHelper {

    private static final String TAG = BiometricSupportHelper.class.getSimpleName();

    public static DeviceKeyguardSupport getDeviceKeyguardSupport(Context context) {
        return resolveKeyguardSupport(context);
    }

    public static BiometricsSupport getBiometricsSupport(Context context) {
        return BiometricsFactory.createSupport(context);
    }

    public static BiometricsSupport getBiometricsSupportFallback(Context context) {
        return BiometricsFactory.createFallbackSupport(context);
    }

    /**
     * Checks run in order, so a device below API 23 returns ANDROID_VERSION_NOT_SUPPORTED without
     * touching KeyguardManager. For example, SDK 22 returns early, while SDK 30 with no lock set
     * returns SECURE_LOCK_NOT_PRESENTED.
     */
    private static DeviceKeyguardSupport resolveKeyguardSupport(Context context) {
        Logger.error(TAG, new StringBuilder().append(decode("", 258, 8, 49, true).intern()).append(Build.VERSION.SDK_INT).toString());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return DeviceKeyguardSupport.ANDROID_VERSION_NOT_SUPPORTED;
        }
        if (!isKeyguardSecure2(context)) {
            return DeviceKeyguardSupport.SECURE_LOCK_NOT_PRESENTED;
        }
        return DeviceKeyguardSupport.SUPPORTED;
    }

    private static boolean isKeyguardSecure2(Context context) {
        // The cast assumes the looked-up system service is a KeyguardManager. isKeyguardSecure is
        // true when a PIN, pattern or password is set.
        return ((KeyguardManager) context.getSystemService(decode("", 273, 6, 8, true).intern())).isKeyguardSecure();
    }

    /**
     * Subtracted from every shifted char in decode, and set once in the static block.
     */
    private static int charOffset;
    static {
        charOffset = 166;
    }

    // Restores an obfuscated string: shifts each char, rotates the result and optionally reverses it.
    private static String decode(String encoded, int base, int rotation, int count, boolean reverse) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] result;
        int offset = charOffset;
        result = new char[count];
        for (int i = 0; i < count; i++) {
            result[i] = (char) (base + source[i]);
            result[i] -= offset;
        }
        // Rotates left by rotation places: chars from index rotation onward move to the front and
        // the first rotation chars move to the end, so "abcdef" rotated by 2 gives "cdefab".
        if (rotation > 0) {
            int length1 = rotation;
            int length2 = result.length;
            char[] result2 = new char[length2];
            System.arraycopy(result, 0, result2, 0, length2);
            System.arraycopy(result2, 0, result, length2 - length1, length1);
            System.arraycopy(result2, length1, result, 0, length2 - length1);
        }

        // Reversal runs after the rotation, so "cdefab" becomes "bafedc".
        if (reverse) {
            char[] result3 = new char[count];
            for (int i = 0; i < count; i++) {
                 result3[i] = result[count - i - 1];
            }
            result = result3;
        }
        return new String(result);
    }
}
