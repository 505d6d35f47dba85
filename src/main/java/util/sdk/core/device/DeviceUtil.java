/*
 * Two static helpers for the device report. isNumeric accepts only a non-empty array of ASCII
 * digits, and getDeviceData puts the Build make, model, release string and SDK level into a new
 * JSON object.
 */
package util.sdk.core.device;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device facts for the device report: whether bytes are ASCII digits, and the device's make,
 * model and Android release.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static boolean isNumeric(byte[] bytes) {
        // Null and empty both count as not numeric.
        if (bytes == null || bytes.length == 0) {
            return false;
        }
        for (byte b : bytes) {
            // Bytes are signed, so any byte from 0x80 up is negative and fails here. For example,
            // {'1','2'} gives true and {'1','-'} gives false.
            if (b < '0' || b > '9') {
                return false;
            }
        }
        return true;
    }

    public static JSONObject getDeviceData() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("manufacturer", Build.MANUFACTURER);
        data.put("model", Build.MODEL);
        data.put("release", Build.VERSION.RELEASE);
        // Stored as an int, unlike the three string fields above.
        data.put("sdkInt", Build.VERSION.SDK_INT);
        return data;
    }
}
