/*
 * Security jobs share one app context, which keepContext places in NotificationHelper before the
 * other jobs run. run reports three results in a fixed order: the integrity token, the
 * app-signature callback, and a key-store round trip. Each failure is printed along with the SDK
 * frames that StartExample.where picks out, and the next job still runs. appSignature installs a
 * known certificate as the app's signature through Robolectric, then checks the 32 bytes the
 * callback writes against a digest computed here.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.sun.jna.Memory;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Base64;

import util.bridge.ErrorType;
import util.h.xy.crypto.SdkInitializer;
import util.h.xy.security.DeviceIntegrity;
import util.notify.NotificationHelper;
import util.platform.callback.SignatureChecker;
import util.storage.keys.SecureStore;
import util.storage.keys.StoreFactory;
import util.storage.keystore.CryptoStoreException;

/**
 * Security jobs for the start example: the device-integrity token, the app-signature callback of
 * the native library and a secure key store round trip (store, read back, a wrong password).
 */
public final class SecurityJobs {

    /** A self-signed certificate (EC P-256, "CN=Example App") that the example app is signed with. */
    private static final String APP_CERTIFICATE = ""
            + "MIIBRDCB66ADAgECAggKULaM4KI4IDAKBggqhkjOPQQDAjAWMRQwEgYDVQQDEwtFeGFtcGxlIEFwcDAgFw0yNjEy"
            + "MTQxNjUxMDhaGA8yMTI2MTEyMDE2NTEwOFowFjEUMBIGA1UEAxMLRXhhbXBsZSBBcHAwWTATBgcqhkjOPQIBBggq"
            + "hkjOPQMBBwNCAASxT4oVryp4Eq3N9DsoFV6NlmBWkoRZpZX9zKdBqspO5khCa3uHrH6GGqGpcQxbA1xBj+h8UbtR"
            + "2fcIoQgUKMTyoyEwHzAdBgNVHQ4EFgQUQ+yS46Yzr5e08odWtoaAlQJywwYwCgYIKoZIzj0EAwIDSAAwRQIhAJI6"
            + "cHWRP/DMN6sONtbFfk/b3X65SOhB2QdSBUy0xenBAiA1SNzVkEAqFM2aHsw5j0t6L1HLQH4l7SdAyOHOD3lCvg==";

    /**
     * Only static jobs live here, so the class is never instantiated.
     */
    private SecurityJobs() {
    }

    public static void run(Context context) {
        // Runs first, because the later jobs read the context from NotificationHelper.
        keepContext(context);
        print("device-integrity token: " + integrityToken());
        try {
            print("app signature: " + appSignature(context));
        } catch (Exception stopped) {
            print("app signature stopped: " + stopped + StartExample.where(stopped));
        }
        // Wrapped on its own, so a failure in the signature job does not skip this one.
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
        // Only inits when no context is held yet, so repeat calls (from each test's setUp and from
        // run) do nothing.
        if (NotificationHelper.getInstance().getContext() == null) {
            try {
                NotificationHelper.getInstance().init(context);
            } catch (RuntimeException e) {
                // init can throw after it has already kept the context; that throw is swallowed,
                // and it is rethrown only when no context was kept.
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
     * The app-signature check that the SDK's native library calls back through JNA
     * (SignatureChecker): gives the app a signing certificate, hands the callback a native buffer
     * as the library would, and compares what it wrote with the SHA-256 of the certificate's public key.
     */
    public static String appSignature(Context context) throws Exception {
        byte[] certificate = Base64.getDecoder().decode(APP_CERTIFICATE);
        // Robolectric's mutable package info for this app: setting its signatures makes this
        // certificate the app's only signing certificate.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.signatures = new Signature[] {new Signature(certificate)};
        // Native memory of 32 bytes, the size of a SHA-256 digest, which is all the callback is
        // expected to fill.
        Memory buffer = new Memory(32);
        int result = new SignatureChecker().callback(buffer);
        // The DER encoding of the certificate's public key, which is hashed below and compared
        // with the whole buffer.
        byte[] publicKey = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(certificate)).getPublicKey().getEncoded();
        boolean matches = Arrays.equals(MessageDigest.getInstance("SHA-256").digest(publicKey),
                buffer.getByteArray(0, 32));
        // Any return code other than NO_ERROR's value is reported as "error"; the test expects 0.
        return "callback returned " + result + " (" + (result == ErrorType.NO_ERROR.getValue() ? "no error" : "error")
                + "), fingerprint in the buffer " + (matches ? "matches" : "differs");
    }

    /**
     * Opens the secure store as the SDK does (under the device's own key), stores a record, reads it
     * back and tries a wrong password. It stops in the SDK's start of the store, when ByteCipher.encrypt
     * reads its random generator's class name from a hidden table (README, "What can't run here").
     */
    public static String keyStoreRoundTrip() throws Exception {
        // Must run before getStore. If it throws, as its javadoc describes, nothing below runs and
        // the exception goes to the caller.
        SdkInitializer.getInstance().init();
        SecureStore store = StoreFactory.getStore();
        byte[] record = {0x10, 0x20, 0x30, 0x40};
        store.put("profile-key", record);
        boolean readBack = Arrays.equals(record, store.get("profile-key"));
        char[] wrong = "wrong-pass".toCharArray();
        // The second argument is a separate copy of the same characters, so the two arguments are
        // never the same array.
        boolean wrongAccepted = store.verifyPassword(wrong, wrong.clone());
        String wrongKey;
        try {
            // A CryptoStoreException counts as "refused" and a normal return as "unlocked"; any
            // other exception goes to the caller.
            store.initialize(wrong, wrong.clone());
            wrongKey = "unlocked";
        } catch (CryptoStoreException e) {
            wrongKey = "refused";
        }
        return "stored, read back " + (readBack ? "equal" : "different") + ", wrong password "
                + (wrongAccepted ? "accepted" : "rejected") + ", unlock with it " + wrongKey;
    }
}
