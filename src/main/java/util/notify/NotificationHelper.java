/*
 * Process-wide singleton that holds the application context and one Notification, and gives access
 * to main-thread Handlers. init must succeed before getContext returns anything but null;
 * getHandler falls back to the main looper while no context is stored. runOnUiThread runs a task
 * at once when already on the main thread and otherwise posts it through getHandler. Most methods
 * update the shared static sequence and sequenceAlt counters as they run.
 */
package util.notify;

import android.app.Notification;
import android.content.Context;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import util.decoding.Logger;
import util.app.crypto.cipher.PairCipher;

public final class NotificationHelper {
    /**
     * Built in the static block after initKeys, so the keys are set before any caller can reach
     * the instance.
     */
    private static final NotificationHelper INSTANCE;

    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;

    /**
     * Held on the singleton, so one notification is shared by all callers; null until
     * setNotification is called.
     */
    private Notification notification;
    private static Context appContext;

    // Rolling counters updated on every call; some paths throw depending on their parity.
    private static int sequence;
    private static int sequenceAlt;

    static {
        sequence = 0;
        sequenceAlt = 1;
        initKeys();
        INSTANCE = new NotificationHelper();
        int next = sequenceAlt + 29;
        sequence = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public static NotificationHelper getInstance() {
        sequenceAlt = (sequence + 23) % 128;
        NotificationHelper instance = INSTANCE;
        sequenceAlt = (sequence + 43) % 128;
        return instance;
    }

    private NotificationHelper() {
    }

    public Context getContext() {
        sequenceAlt = (sequence + 107) % 128;
        Context context = appContext;
        sequence = (sequenceAlt + 97) % 128;
        return context;
    }

    /**
     * When the context or its application context is null, only the counters change and any
     * context stored earlier stays in place.
     */
    public void init(Context context) {
        sequenceAlt = (sequence + 47) % 128;
        if (context != null) {
            sequenceAlt = (sequence + 41) % 128;
            if (context.getApplicationContext() != null) {
                // Keeping the application context rather than the one passed in avoids holding a
                // shorter-lived context such as an Activity in a static field.
                appContext = context.getApplicationContext();
                String name = NotificationHelper.class.getName();
                float minVolume = AudioTrack.getMinVolume();
                Logger.debug(name,
                        decode("", 11 + (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern());
                int next = sequenceAlt + 79;
                sequence = next % 128;
                if (next % 2 != 0) {
                    ((NotificationHelper) null).baseHashCode();
                }
                return;
            }
        }
        sequence = (sequenceAlt + 67) % 128;
    }

    /**
     * True only after init has stored a context; setNotification does not affect it.
     */
    public boolean isInitialized() {
        sequenceAlt = (sequence + 109) % 128;
        if (appContext == null) {
            sequenceAlt = (sequence + 83) % 128;
            return false;
        }
        sequence = (sequenceAlt + 115) % 128;
        sequence = (sequenceAlt + 103) % 128;
        return true;
    }

    public Notification getNotification() {
        int next = sequenceAlt + 45;
        sequence = next % 128;
        Notification result = notification;
        if (next % 2 != 0) {
            int quotient = 17 / 0;
        }
        return result;
    }

    public void setNotification(Notification notification) {
        sequence = (sequenceAlt + 79) % 128;
        // Null is accepted and makes getNotification return null.
        this.notification = notification;
        int next = sequenceAlt + 115;
        sequence = next % 128;
        if (next % 2 != 0) {
            int quotient = 3 / 0;
        }
    }

    /**
     * A new Handler is built on each call; both branches target the main looper, the first reached
     * through the stored context.
     */
    public Handler getHandler() {
        sequenceAlt = (sequence + 31) % 128;
        if (appContext != null) {
            Handler handler = new Handler(getContext().getMainLooper());
            sequenceAlt = (sequence + 55) % 128;
            return handler;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        int next = sequence + 109;
        sequenceAlt = next % 128;
        if (next % 2 == 0) {
            ((NotificationHelper) null).baseHashCode();
        }
        return handler;
    }

    /** Posts the runnable to the main thread. */
    public void post(Runnable runnable) {
        // Because getHandler builds a fresh Handler each time, a runnable posted here cannot be
        // removed later through the Handler of another call.
        getHandler().post(runnable);
    }

    /**
     * On the main thread the task runs synchronously and completes before this method returns;
     * from any other thread it is queued and runs later on the main thread.
     */
    public void runOnUiThread(Runnable runnable) {
        int start = sequenceAlt + 51;
        sequence = start % 128;
        boolean onMainThread;
        if (start % 2 != 0) {
            Looper myLooper = Looper.myLooper();
            Looper mainLooper = Looper.getMainLooper();
            ((NotificationHelper) null).baseHashCode();
            onMainThread = myLooper == mainLooper;
        } else {
            // A thread without a looper gets null from myLooper, which never equals the main
            // looper, so such callers take the posting branch.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
        if (onMainThread) {
            sequence = (sequenceAlt + 47) % 128;
            runnable.run();
            sequence = (sequenceAlt + 51) % 128;
        } else {
            getHandler().post(runnable);
            sequence = (sequenceAlt + 83) % 128;
        }
        sequenceAlt = (sequence + 27) % 128;
    }

    /**
     * Decodes an encoded string two characters at a time with the static keys.
     *
     * @param base   encoded string
     * @param length number of characters of the result
     * @return decoded string
     */
    private static String decode(String base, int length) {
        char[] blocks = null;
        if (base != null) {
            sequence = (sequenceAlt + 69) % 128;
            blocks = base.toCharArray();
        }
        char[] decipher = new char[blocks.length];
        char[] pair = new char[2];
        sequence = (sequenceAlt + 23) % 128;
        for (int i = 0; i < blocks.length; i += 2) {
            sequence = (sequenceAlt + 101) % 128;
            pair[0] = blocks[i];
            pair[1] = blocks[i + 1];
            // Each pair is decrypted in place in the reused two-character buffer with the four
            // keys from initKeys, then copied out.
            PairCipher.decryptBlock(pair, keyA, keyB, keyC, keyD);
            decipher[i] = pair[0];
            decipher[i + 1] = pair[1];
        }
        // Only the first length characters of the decrypted buffer are kept.
        String result = new String(decipher, 0, length);
        int next = sequence + 77;
        sequenceAlt = next % 128;
        if (next % 2 == 0) {
            int arrayLength = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Called from the static block before INSTANCE is built; decode reads these four keys.
     */
    static void initKeys() {
        keyB = '\u332e';
        keyC = '\u5fa3';
        keyD = '\u2bea';
        keyA = '\ud698';
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
