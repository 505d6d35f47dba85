/*
 * Wraps the raw bytes of a gateway answer, never holding null, and offers them as UTF-8 text.
 * Static checks compare a status string with the success code "0"; the aliases isSuccessStatus,
 * isSuccessCode and isValid all answer the same way.
 */
package util.io;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

/**
 * An answer of the Mobile Gateway: its JSON payload.
 * The payload's status field holds {@link #STATUS_OK} when the operation succeeded, or the gateway's error code.
 */
public final class AppToAppResponse {

    public static final String STATUS_OK = "0";

    private final byte[] payload;

    public AppToAppResponse(byte[] payload) {
        // A null payload becomes an empty array, so getData then yields "" rather than failing.
        this.payload = payload != null ? payload : new byte[0];
    }

    public byte[] getPayload() {
        // The internal array itself is returned, so a caller that writes into it changes this
        // response.
        return payload;
    }

    /**
     * @return the payload as text
     */
    public String getData() {
        return new String(payload, StandardCharsets.UTF_8);
    }

    public static boolean isSuccess(String status) {
        // Calling equals on the constant makes a null status plain false instead of a
        // NullPointerException.
        return STATUS_OK.equals(status);
    }

    public static boolean isSuccessStatus(String status) {
        return isSuccess(status);
    }

    public static boolean isSuccessCode(String status) {
        return isSuccess(status);
    }

    public static boolean isValid(String status) {
        return isSuccess(status);
    }

    public static boolean isEmpty(String value) {
        // True for null as well as for zero-length text.
        return TextUtils.isEmpty(value);
    }
}
