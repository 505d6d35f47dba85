/*
 * Android broadcast receiver that hands each broadcast it receives to one listener given at
 * construction, after logging a verbose message built by decodeString. The static block fills the
 * key fields through initKeys before TAG is set, so decodeString has its tables before any
 * instance can exist. Every method except initKeys and baseHashCode updates the shared static
 * sequence and sequenceAlt counters as it runs.
 */
package util.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.decoding.Logger;

public class ActionReceiver extends BroadcastReceiver {

    private static final String TAG;

    /**
     * Set once by the constructor; onReceive skips it when null, so a receiver built with null
     * only logs.
     */
    private ActionListener listener;

    /**
     * Added to the index argument of decodeString to turn it into a position in the key tables.
     */
    private static int indexBase;

    /**
     * Added to the length code, and to a table entry when the length is read from the tables, to
     * give the decoded length.
     */
    private static int lengthBias;

    /**
     * Added to the seed to give the first decoded character.
     */
    private static int charBase;

    private static byte[] keyBytes;

    /**
     * Read by decodeString only while keyBytes is null; initKeys never assigns it.
     */
    private static short[] keyShorts;

    // Rolling counters updated on every call; some paths throw depending on their parity.
    private static int sequence;

    private static int sequenceAlt;

    static {
        sequence = 0;
        sequenceAlt = 1;
        initKeys();
        TAG = ActionReceiver.class.getSimpleName();
        int next = sequenceAlt + 97;
        sequence = next % 128;
        if (next % 2 != 0) {
            int quotient = 21 / 0;
        }
    }

    /**
     * The decodeString arguments come from library calls on empty strings and zero positions, not
     * from the listener passed in.
     */
    public ActionReceiver(ActionListener ActionListener) {
        int index = -1972765787 + ExpandableListView.getPackedPositionGroup(0L);
        int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
        byte xorKey = (byte) TextUtils.indexOf("", "", 0);
        short step = (short) ExpandableListView.getPackedPositionType(0L);
        int firstOffset = -TextUtils.indexOf("", '0');
        // Interning makes repeated constructions share one String instance for the message.
        Logger.verbose(TAG, decodeString(index, -104 - lastIndexOf, xorKey, step,
                0x9583b73a + firstOffset).intern());
        this.listener = ActionListener;
    }

    /**
     * The intent and context are not read; the listener gets the receiver itself, not the
     * broadcast's data.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        sequenceAlt = (sequence + 25) % 128;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int index = -1972765752 + (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        int lengthCode = -104 - TextUtils.lastIndexOf("", '0', 0);
        int indexOf = TextUtils.indexOf("", '0', 0, 0);
        // The step is the high 16 bits of the platform's maximum fling velocity.
        short step = (short) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int firstOffset = -TextUtils.indexOf("", "", 0, 0);
        Logger.verbose(TAG, decodeString(index, lengthCode, (byte) (1 + indexOf), step,
                0x9583b73b - firstOffset).intern());
        if (listener != null) {
            int next = sequence + 27;
            sequenceAlt = next % 128;
            // The listener runs synchronously inside onReceive, so its work finishes before
            // onReceive returns.
            listener.onReceived(this);
            if (next % 2 == 0) {
                ((ActionReceiver) null).baseHashCode();
            }
            sequenceAlt = (sequence + 21) % 128;
        }
    }

    private static void initKeys() {
        lengthBias = 102;
        keyBytes = new byte[]{};
        charBase = 1786530072;
        indexBase = 1972765787;
    }

    /**
     * Decodes a string from the static key tables; each character is derived from the previous one.
     */
    private static String decodeString(int index, int lengthCode, byte xorKey, short step, int seed) {
        StringBuilder builder = new StringBuilder();
        int length = lengthCode + lengthBias;
        boolean fromTable;
        // With the bias of 102 from initKeys, a length code of -103 gives -1, which switches to
        // reading the length from the tables.
        if (length == -1) {
            sequenceAlt = (sequence + 51) % 128;
            fromTable = true;
        } else {
            fromTable = false;
        }

        // The length itself is read from the tables when the code marks it so.
        if (fromTable) {
            if (keyBytes != null) {
                // The sum is narrowed to byte, so a large table entry can wrap to a negative
                // length and yield an empty string.
                length = (byte) (keyBytes[index + indexBase] + lengthBias);
            } else {
                length = (short) (keyShorts[index + indexBase] + lengthBias);
            }
        }

        // A length of zero or less returns an empty string.
        if (length > 0) {
            sequence = (sequenceAlt + 99) % 128;
            // Reading starts at the far end of the span and moves backwards; when the length came
            // from the tables, the start shifts one further so that length entry is not read as a
            // character.
            int position = index + length - 2 + indexBase + (fromTable ? 1 : 0);
            // The first character comes from the seed, so the loop reads length minus one entries;
            // a length of 3 reads two.
            char current = (char) (seed + charBase);
            builder.append(current);
            for (int i = 1; i < length; i++) {
                if (keyBytes == null) {
                    // Each character is the previous one plus the transformed entry, with char
                    // arithmetic wrapping modulo 65536.
                    current += (short) (keyShorts[position--] + step) ^ xorKey;
                    sequenceAlt = (sequence + 111) % 128;
                } else {
                    int next = sequence + 31;
                    sequenceAlt = next % 128;
                    if (next % 2 == 0) {
                        current >>>= (byte) (keyBytes[position] - step) | xorKey;
                        position += 34;
                    } else {
                        current += (byte) (keyBytes[position--] + step) ^ xorKey;
                    }
                }
                builder.append(current);
            }
        }
        return builder.toString();
    }

    private int baseHashCode() {
        return super.hashCode();
    }

    /**
     * Callback that onReceive calls once per broadcast when a listener is set.
     */
    public interface ActionListener {

        /**
         * Called when the receiver gets a broadcast.
         *
         * @param actionReceiver the receiver that got the broadcast
         */
        void onReceived(ActionReceiver actionReceiver);

    }
}
