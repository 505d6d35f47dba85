/*
 * Worker body of prepareReplenishment. It logs, checks that the helper holds an authentication
 * state, and then either posts MissingAuthStateNotifier to the UI thread or calls
 * requestReplenishment on this thread. Log texts come from decodeString, which runs PairCipher
 * over pairs of chars under four static char keys. Two static counters are stepped on each run and
 * decode.
 */
package util.provisioning;

import android.os.SystemClock;
import android.view.View;

import com.welrotec.mfs.mwsdk.provisioning.listener.ReplenishmentPrepListener;

import util.cipher.PairCipher;
import util.decoding.Logger;
import util.notify.NotificationHelper;

final class ReplenishmentPrepTask implements Runnable {

    final ReplenishmentPrepListener listener;

    final ReplenishmentPrepHelper helper;

    // Key parts passed to the pair cipher in decodeString.
    private static char key0;
    private static char key1;
    private static char key2;
    private static char key3;

    /**
     * All instances and threads share these counters. Each update is taken modulo 128.
     */
    private static int callCounter = 0;
    private static int nextCounter = 1;

    static {
        key1 = '\ufa91';
        key2 = '\ufdf0';
        key3 = '\uf73a';
        key0 = '\u7190';
    }

    ReplenishmentPrepTask(ReplenishmentPrepHelper replenishmentPrepHelper, ReplenishmentPrepListener replenishmentPrepListener) {
        super();
        this.helper = replenishmentPrepHelper;
        this.listener = replenishmentPrepListener;
    }

    @Override
    public void run() {
        int unused = 2 % 2;
        int next = nextCounter;
        // (a & b) + (a | b) equals a + b. With nextCounter 1 this gives 1 + 25 = 26, so
        // callCounter becomes 26.
        int counterStep = (next & 0x19) + (next | 0x19);
        callCounter = counterStep % 128;
        if (counterStep % 2 != 0) {}
        String tag = ReplenishmentPrepHelper.getLogTag();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The length is 41 minus the sign of the uptime clock.
        Logger.verbose(tag, decodeString("",
                41 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern());
        // The synchronized getter reads the cache under the class lock.
        if (null == ReplenishmentPrepHelper.getCachedAuthenticationState(this.helper)) {
            String errorTag = ReplenishmentPrepHelper.getLogTag();
            int size = -View.MeasureSpec.getSize(0);
            // (a ^ b) + ((a & b) << 1) also equals a + b. getSize(0) yields 0, so this is 0x13 + 0
            // = 19.
            Logger.error(errorTag, decodeString("",
                    (0x13 ^ size) + ((0x13 & size) << 1)).intern());
            NotificationHelper.getInstance().runOnUiThread(new MissingAuthStateNotifier(this));
            // No request is sent without a state.
            return;
        }
        ReplenishmentPrepHelper.requestReplenishment(this.helper, this.listener);
        int counter = callCounter;
        // This is the same a + b form, adding 0x53 to callCounter.
        int finalStep = (counter & 0x53) + (counter | 0x53);
        nextCounter = finalStep % 128;
        if (finalStep % 2 == 0) {}
    }

    // Decodes an obfuscated string two characters at a time.
    private static String decodeString(String encoded, int length) {
        Object source = encoded;
        int unused = 2 % 2;
        switch (source != null ? 15 : 2) {
            case 2:
                break;
            default:
                {
                    int counterStep = nextCounter + 59;
                    callCounter = counterStep % 128;
                    if (counterStep % 2 != 0) {}
                    source = ((String) source).toCharArray();
                    break;
                }
        }
        char[] chars = (char[]) source;
        int resultLength = length;
        // Each decoded pair goes to the same positions it came from.
        char[] result = new char[chars.length];
        int i = 0;
        char[] pair = new char[2];
        while (true) {
            switch (i < chars.length ? 1 : 0) {
                case 1:
                    {
                        int counterStep = callCounter + 107;
                        nextCounter = counterStep % 128;
                        if (counterStep % 2 == 0) {}
                        pair[0] = chars[i];
                        pair[1] = chars[i + 1];
                        PairCipher.decode(pair, key0, key1, key2, key3);
                        result[i] = pair[0];
                        result[i + 1] = pair[1];
                        i += 2;
                        int unusedRemainder = 2 % 2;
                        continue;
                    }
                default:
                    // Only the first length decoded chars are returned.
                    return new String(result, 0, resultLength);
            }
        }
    }
}
