/*
 * Holds the settings a payment reader is configured with, as an immutable subclass of
 * CustomConfiguration. The constructor checks the timeout, channel and retry count before storing
 * anything, and the getters return the stored values. Each rejection message is produced by
 * decryptString, which runs PairCipher over the stored text using four static keys set once when
 * the class loads.
 */
package util.cvm.service;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.CustomConfiguration;

import util.sdk.crypto.cipher.PairCipher;

public final class ReaderConfig extends CustomConfiguration {

    private static char key2;
    private static char key3;
    static {
        // Runs when the class loads, so all four keys are set before any constructor can call
        // decryptString.
        initKeys();
    }

    private final int channel;
    private final int timeout;
    private final boolean verbose;
    private final int retryCount;
    private final int pollInterval;
    private final int batchSize;
    private final boolean enabled;

    public ReaderConfig(int channelNumber, int timeoutMs, boolean verboseLog,
            int connectionRetryCount, int connectionRetryPollInterval,
            int batchConnectSize, boolean batchOperationsEnable) {
        // Accepts timeouts from 1 to 300 inclusive, so 0 and 301 are both rejected.
        if (timeoutMs > 300 || timeoutMs <= 0) {
            throw new IllegalArgumentException(decryptString("",
                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 34).intern());
        }
        if (channelNumber <= 0) {
            throw new IllegalArgumentException(decryptString("",
                    Color.green(0) + 29).intern());
        }
        // Only an upper bound is checked. The checks run in order, so the first one that fails
        // decides which message is thrown.
        if (connectionRetryCount > 50) {
            throw new IllegalArgumentException(decryptString("",
                    KeyEvent.keyCodeFromString("") + 57).intern());
        }

        // Fields are assigned only after every check has passed, so no instance is ever built from
        // rejected values.
        channel = channelNumber;
        timeout = timeoutMs;
        verbose = verboseLog;
        retryCount = connectionRetryCount;
        pollInterval = connectionRetryPollInterval;
        batchSize = batchConnectSize;
        enabled = batchOperationsEnable;
    }

    public int getChannel() {
        return channel;

    }

    public int getTimeout() {
        return timeout;

    }

    public boolean isVerbose() {
        return verbose;

    }

    public int getRetryCount() {
        return retryCount;

    }

    public int getPollInterval() {
        return pollInterval;

    }

    public int getBatchSize() {
        return batchSize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    private static char key1;
    private static char key4;

    private static void initKeys() {
        key2= (char) 0b0001010001100110;
        key3= (char) 0b0101011110000111;
        key4= (char) 0x5951;
        key1= (char) 5678;
    }

    // Decodes an obfuscated string two chars at a time and keeps the first hashrand chars.
    private static String decryptString(String str, int hashrand) {
        char[] d = str != null ? str.toCharArray() : null;
        // The output buffer matches the input length, and each loop step decodes one pair in the
        // two-char buffer b.
        char[] r = new char[d.length];
        char[] b = new char[2];
        for (int i = 0; i < d.length; i += 2) {
            b[0] = d[i];
            b[1] = d[i + 1];
            PairCipher.decryptPair(b, key1, key2, key3, key4);
            r[i] = b[0];
            r[i + 1] = b[1];
        }
        // Returns only the first hashrand decoded chars, the length each caller computes.
        return new String(r, 0, hashrand);
    }

}
