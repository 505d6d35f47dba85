/*
 * Maps a card-state string to one of three DigitalizedCardState constants (ACTIVE, SUSPENDED,
 * RETIRED) and logs the outcome through Logger, using tags and messages built by decodeIntArray. A
 * null or empty input is logged as an error and gives null, as does a non-empty string that
 * matches no constant. Both methods advance the shared static counters stateIndex and stateToken,
 * each reduced modulo 128.
 */
package util.digitalcard;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;

import util.decoding.Logger;
import util.wallet.text.cipher.BlockCipher;

public final class CardStateResolver {
    private static int[] decodeTable;
    private static int stateIndex = 0;
    private static int stateToken = 1;

    static {
        decodeTable = new int[]{};
    }

    /**
     * Returns the matching constant, or null when the input is null, empty or unrecognized.
     */
    public static DigitalizedCardState resolveCardState(String cardState) {
        int i = stateIndex + 23;
        stateToken = i % 128;
        String tag = decodeIntArray(new int[]{}, 10 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern();
        String decodeIntArray = decodeIntArray(new int[]{}, 29 + TextUtils.getOffsetAfter("", 0)).intern();
        int packedPositionType = ExpandableListView.getPackedPositionType(0L);
        Logger.logDebug(decodeIntArray, decodeIntArray(new int[]{}, 35 + packedPositionType).intern());
        // Null and empty input both skip the matching block and fall through to the error log
        // below.
        if (cardState != null) {
            int i1 = stateToken;
            int i2 = ((i1 | 0x5b) << 1) - (i1 ^ 0x5b);
            stateIndex = i2 % 128;
            boolean empty = TextUtils.isEmpty(cardState);
            if (i2 % 2 != 0) {
                ((CardStateResolver) null).baseHashCode();
            }
            if (!empty) {
                DigitalizedCardState state;
                // Matching ignores case, so "active", "Active" and "ACTIVE" all give ACTIVE.
                if (cardState.equalsIgnoreCase(DigitalizedCardState.ACTIVE.name())) {
                    state = DigitalizedCardState.ACTIVE;
                    Logger.logDebug(tag, state.name());
                    int i3 = stateToken + 43;
                    stateIndex = i3 % 128;
                } else if (cardState.equalsIgnoreCase(DigitalizedCardState.SUSPENDED.name())) {
                    state = DigitalizedCardState.SUSPENDED;
                    Logger.logDebug(tag, state.name());
                } else if (cardState.equalsIgnoreCase(DigitalizedCardState.RETIRED.name())) {
                    state = DigitalizedCardState.RETIRED;
                    Logger.logDebug(tag, state.name());
                } else {
                    // An unrecognized non-empty string is logged at debug level rather than as an
                    // error, and still returns through the shared exit below.
                    state = null;
                    Logger.logDebug(tag, decodeIntArray(new int[]{}, 23 + Color.green(0)).intern());
                    int i4 = stateIndex + 105;
                    stateToken = i4 % 128;
                }
                Logger.logDebug(tag, decodeIntArray(new int[]{}, 21 + KeyEvent.getDeadChar(0, 0)).intern());
                int i5 = stateToken + 107;
                stateIndex = i5 % 128;
                return state;
            }
        }
        Logger.logError(tag, cardState + "");
        return null;
    }

    // Decodes an obfuscated string from pairs of packed ints through BlockCipher.
    private static String decodeIntArray(int[] startIndices, int size) {
        int i = stateIndex + 39;
        stateToken = i % 128;
        char[] chs = new char[4];
        char[] out = new char[(startIndices.length << 1)];
        // Each call passes its own copy of the table to BlockCipher.transform, so decodeTable
        // itself is never handed out.
        int[] tab = (int[]) decodeTable.clone();
        int i2 = 0;
        // Reads two ints per step, so startIndices must have an even length; an odd length would
        // read past the end.
        while (i2 < startIndices.length) {
            int pos = i2;
            // Each int yields two chars from its high and low 16 bits, e.g. 0x00410042 gives 'A'
            // then 'B'.
            chs[0] = (char) (startIndices[pos] >> 16);
            chs[1] = (char) startIndices[pos];
            chs[2] = (char) (startIndices[pos + 1] >> 16);
            chs[3] = (char) startIndices[pos + 1];
            BlockCipher.transform(chs, tab, false);
            out[pos << 1] = chs[0];
            out[(pos << 1) + 1] = chs[1];
            out[(pos << 1) + 2] = chs[2];
            out[(pos << 1) + 3] = chs[3];
            i2 += 2;
            int i3 = stateToken + 85;
            stateIndex = i3 % 128;
        }
        // Only the first size chars of the transformed buffer form the result.
        return new String(out, 0, size);
    }

    /**
     * Returns the identity hash from Object, skipping any override.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
