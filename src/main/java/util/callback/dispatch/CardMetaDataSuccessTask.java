/*
 * Reports fetched card metadata. run builds a log tag and message with decode, writes them through
 * Logger, then passes the stored CardMetaData to the CardMetaDataFetchListener given at
 * construction. decode XORs each input char with one entry of a four-slot key stream, which
 * StateMixer.advance updates before every position, and with the mask fields. run and decode share
 * and step the two static counters.
 */
package util.callback.dispatch;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardMetaData;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardMetaDataFetchListener;

import util.sdk.crypto.strings.StateMixer;
import util.decoding.Logger;

final class CardMetaDataSuccessTask implements Runnable {
    final CardEnrollmentManager outer;
    final CardMetaDataFetchListener listener;
    final CardMetaData metaData;
    private static long maskLong;
    private static int maskInt;
    private static char maskChar;
    // Counters advanced on every call; their values never change the result.
    private static int primaryCounter = 0;
    private static int secondaryCounter = 1;

    static {
        // maskLong and maskInt stay 0, so in decode's XOR only maskChar changes the output.
        maskLong = 0L;
        maskInt = 0;
        maskChar = '\u5c36';
    }

    CardMetaDataSuccessTask(CardEnrollmentManager cardEnrollmentManager, CardMetaDataFetchListener cardMetaDataFetchListener, CardMetaData cardMetaData) {
        this.outer = cardEnrollmentManager;
        this.listener = cardMetaDataFetchListener;
        this.metaData = cardMetaData;
    }

    @Override
    public void run() {
        int unused = 2 % 2;
        int counter = primaryCounter;
        int delta = -57;
        // (a ^ b) + ((a & b) << 1) equals a + b, so next is primaryCounter + 57. From 0 this sets
        // secondaryCounter to 57.
        int next = (counter ^ -delta) + ((counter & -delta) << 1);
        secondaryCounter = next % 128;
        if (next % 2 == 0) {}
        String tag = decode("",
                "", 1802253416 - TextUtils.lastIndexOf("", '0'),
                (char) View.combineMeasuredStates(0, 0), "\0\0\0\0").intern();
        int gidShift = -android.os.Process.getGidForName("");
        int childShift = -ExpandableListView.getPackedPositionChild(0L);
        // The message seed is 0xd09a4e9f plus the getGidForName result, wrapping in 32-bit int
        // arithmetic. The mask char is 1 plus the packed child position.
        Logger.log(tag,
                decode("", "",
                ((0xd09a4e9f | -gidShift) << 1) - (0xd09a4e9f ^ -gidShift), (char) ((1 & -childShift) + (1 | -childShift)), "\0\0\0\0").intern());
        // Reached only if both decode calls and the log write return normally.
        this.listener.onSuccess(this.metaData);
        int step = primaryCounter + 95;
        secondaryCounter = step % 128;
        switch (step % 2 == 0 ? 1 : 0) {
            case 0:
                return;
            default:
                try {
                    int ignored = 44 / 0;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    // XORs each char with a key stream that StateMixer advances per position.
    private static String decode(String encoded, String keySource, int seed, char mask, String stateSource) {
        // All three strings must be non-null. keySource and stateSource are cloned below, and the
        // length of encoded sizes the result.
        Object state = stateSource;
        Object key = keySource;
        Object data = encoded;
        int unused = 2 % 2;
        if (state != null) {
            state = ((String) state).toCharArray();
        }
        char[] stateChars = (char[]) state;
        switch (key != null ? 16 : 94) {
            case 94:
                break;
            default:
                key = ((String) key).toCharArray();
                break;
        }
        char[] keyChars = (char[]) key;
        switch (data != null ? 0 : 1) {
            case 1:
                break;
            default:
                {
                    int step = secondaryCounter + 123;
                    primaryCounter = step % 128;
                    if (step % 2 != 0) {}
                    data = ((String) data).toCharArray();
                    break;
                }
        }
        char[] dataChars = (char[]) data;
        char[] keySourceChars = keyChars;
        int seedValue = seed;
        char maskValue = mask;
        char[] stateSourceChars = stateChars;
        // Cloning keeps the mask, seed and mixing changes off the arrays built from the arguments.
        char[] keyStream = (char[]) keySourceChars.clone();
        char[] mixState = (char[]) stateSourceChars.clone();
        keyStream[0] ^= maskValue;
        // The seed is added to mixState[2] and narrowed to char, so only its low 16 bits count; a
        // seed of 0x10005 adds 5.
        mixState[2] += (char) seedValue;
        int length;
        char[] result = new char[length = dataChars.length];
        int index = 0;
        while (true) {
            switch (index < length ? 33 : 10) {
                case 10:
                    return new String(result);
                default:
                    {
                        // advance runs with the current position before that position's char is
                        // XORed, so position 0 already uses the stream as that call leaves it.
                        StateMixer.advance(keyStream, mixState, index);
                        // Slot (index + 3) % 4 rotates: position 0 uses keyStream[3], position 1
                        // keyStream[0], and position 5 keyStream[0] again. The XOR is widened to
                        // long and then cast to int and char, which keeps its low 16 bits.
                        result[index] = (char) (int) (dataChars[index] ^ keyStream[(index + 3) % 4] ^ maskLong ^ maskInt ^ maskChar);
                        index++;
                        int step = primaryCounter + 95;
                        secondaryCounter = step % 128;
                        switch (step % 2 == 0 ? 18 : 11) {
                            case 18:
                                {
                                    int ignored = 5 * 4;
                                    continue;
                                }
                            default:
                                {
                                    int ignored = 2 % 2;
                                    continue;
                                }
                        }
                    }
            }
        }
    }
}
