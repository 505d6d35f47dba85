/*
 * Runnable that, when run, writes one log entry through Logger and then passes the stored value to
 * the adapter's listener through onComplete. Both the log tag and the message are built by
 * decodeChars from the static key table, using start offsets, lengths and keys computed from
 * platform calls. Two static counters, stateIndex and nextStateIndex, are shared by run and
 * decodeChars, and each step stores a sum modulo 128 in one of them.
 */
package util.callback.dispatch;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import util.decoding.Logger;

/*
 * Logs and reports enrollment completion to the listener.
 */
final class CompleteNotifyTask
    implements Runnable {
    /**
     * Adapter whose listener receives the completion; value is handed to onComplete unchanged.
     */
    final EnrollmentListenerAdapter adapter;
    final String value;
    private static int stateIndex = 0;
    private static int nextStateIndex = 1;
    private static char[] keyChars;
    private static long keyLong;


    CompleteNotifyTask(EnrollmentListenerAdapter adapter, String value) {
        this.adapter = adapter;
        this.value = value;
    }

    @Override
    public void run() {
        int ignored = 2 % 2;
        int counter = nextStateIndex;
        // XOR plus shifted AND is addition, so next = counter + 0x45; with counter 1 that is 68 +
        // 2 = 70.
        int next = (counter ^ 0x45) + ((counter & 0x45) << 1);
        stateIndex = next % 128;
        if (next % 2 != 0) {}
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // Signum of the scroll friction: 1, 0 or -1.
        int frictionSign = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
        // Start works out to frictionSign - 1, because -1 | frictionSign is always -1. Length is
        // 22 plus the cache size shifted right by 24, since 22 - ~x - 1 equals 22 + x.
        String tag = decodeChars((~0 & frictionSign) + (0xffffffff | frictionSign), 22 - ~(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 1, (char) (44518 - TextUtils.indexOf("", ""))).intern();
        float minVolume = AudioTrack.getMinVolume();
        int volumeSign = -(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int lastIndexOf = TextUtils.lastIndexOf("", '0');
        int keyCode = -KeyEvent.keyCodeFromString("");
        // The three arguments reduce to 22 + volumeSign, 11 + lastIndexOf and 0x3381 + keyCode,
        // because both XOR plus shifted AND and (a & b) + (a | b) equal a + b.
        Logger.write(tag, decodeChars((0x16 ^ volumeSign) + ((0x16 & volumeSign) << 1), (0xb ^ lastIndexOf) + ((0xb & lastIndexOf) << 1), (char) ((0x3381 & keyCode) + (0x3381 | keyCode))).intern());
        // The listener is called only after the log entry is written, on whichever thread runs
        // this task.
        adapter.listener.onComplete(value);
        int current = stateIndex;
        int step = -125;
        // Adds 125 to stateIndex, since (a | b) * 2 - (a ^ b) equals a + b; with current 0 this
        // gives 250 - 125 = 125.
        int after = ((current | -step) << 1) - (current ^ -step);
        nextStateIndex = after % 128;
        switch (after % 2 == 0 ? 10 : 93) {
            case 93:
                return;
            default:
                try {
                    int unreachable = 98 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /*
     * Decodes {@code length} characters of the key table starting at {@code start}.
     */
    private static String decodeChars(int start, int length, char cKeyValue) {
        int ignored = 2 % 2;
        int counter = nextStateIndex + 77;
        stateIndex = counter % 128;
        if (counter % 2 != 0) {}
        // Output holds exactly length chars, so start + length must stay within keyChars.
        char[] returnedChars = new char[length];
        int storageCharacter = 0;
        while (storageCharacter < length) {
            int step = nextStateIndex + 101;
            stateIndex = step % 128;
            if (step % 2 != 0) {}
            // Each output char is the table char XOR (index times keyLong) XOR the key, truncated
            // to 16 bits; at index 0 the product is 0, leaving table char XOR key.
            returnedChars[storageCharacter] = (char) (int) (keyChars[start + storageCharacter] ^ storageCharacter * keyLong ^ cKeyValue);
            storageCharacter++;
            int padding = 2 % 2;
        }
        return new String(returnedChars);
    }


    static {
        keyLong = 8526901599413541352L;
        keyChars = new char[]{};
    }
}
