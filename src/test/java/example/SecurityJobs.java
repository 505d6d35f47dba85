package example;

import android.content.Context;

import java.util.Arrays;

import util.h.xy.crypto.SdkInitializer;
import util.h.xy.security.DeviceIntegrity;
import util.notify.NotificationHelper;
import util.storage.keys.SecureStore;
import util.storage.keys.StoreFactory;
import util.storage.keystore.CryptoStoreException;

/**
 * Issue 12's jobs for the start example: the device-integrity token and a secure key store round
 * trip (store, read back, a wrong password).
 */
public final class SecurityJobs {

    private SecurityJobs() {
    }

    public static void run(Context context) {
        keepContext(context);
        print("device-integrity token: " + integrityToken());
        try {
            print("key store round trip: " + keyStoreRoundTrip());
        } catch (Exception stopped) {
            print("key store round trip stopped: " + stopped + StartExample.where(stopped));
        }
    }

    private static void print(String line) {
        System.out.println("[security] " + line);
    }

    /**
     * Hands the app context to NotificationHelper, where storage and device checks take it from.
     * Its init keeps the context, then stops at a hidden log string (README, "What can't run here").
     */
    public static void keepContext(Context context) {
        if (NotificationHelper.getInstance().getContext() == null) {
            try {
                NotificationHelper.getInstance().init(context);
            } catch (RuntimeException e) {
                if (NotificationHelper.getInstance().getContext() == null) {
                    throw e;
                }
            }
        }
    }

    /**
     * Builds the token that requests carry; where a hidden string stops it, says where.
     */
    public static String integrityToken() {
        try {
            return DeviceIntegrity.buildToken();
        } catch (Throwable e) {
            return "stopped (" + e + ")";
        }
    }

    /**
     * Opens the secure store as the SDK does (under the device's own key), stores a record, reads it
     * back and tries a wrong password.
     */
    public static String keyStoreRoundTrip() throws Exception {
        SdkInitializer.getInstance().init();
        SecureStore store = StoreFactory.getStore();
        byte[] record = {0x10, 0x20, 0x30, 0x40};
        store.put("profile-key", record);
        boolean readBack = Arrays.equals(record, store.get("profile-key"));
        char[] wrong = "wrong-pass".toCharArray();
        boolean wrongAccepted = store.verifyPassword(wrong, wrong.clone());
        String wrongKey;
        try {
            store.initialize(wrong, wrong.clone());
            wrongKey = "unlocked";
        } catch (CryptoStoreException e) {
            wrongKey = "refused";
        }
        return "stored, read back " + (readBack ? "equal" : "different") + ", wrong password "
                + (wrongAccepted ? "accepted" : "rejected") + ", unlock with it " + wrongKey;
    }
}
