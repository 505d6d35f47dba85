/*
 * Reports a card-already-activated failure to a payment listener. run logs a tag and a message,
 * then passes the listener's onError an error built by ErrorFactory from CARD_ALREADY_ACTIVATED
 * and a text. Each of these strings comes from decodeString, which rebuilds text from static
 * numeric tables and from arguments computed inline, mostly from platform calls given zero inputs.
 * The two static counters flowState and flowParity are advanced by both methods, and their parity
 * picks between branches, so all instances share that state.
 */
package util.cvm.service;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.apdu.ErrorFactory;
import util.decoding.Logger;

/**
 * Keeps the listener to notify and the service it was created for; run reads only the listener.
 */
final class CardAlreadyActivatedNotifier implements Runnable {
    final PaymentServiceListener listener;
    final ProfileService sessionHolder;
    /**
     * keyOffset is added to each key to make a table index, so a key of 1191479433 maps to index
     * 0.
     */
    private static int keyOffset;
    private static int lengthOffset;
    private static int charBase;
    private static byte[] byteTable;
    private static short[] shortTable;
    /**
     * Every update stores a sum modulo 128 into one of these counters, and the oddness of that sum
     * selects the next branch.
     */
    private static int flowState = 0;
    private static int flowParity = 1;

    static {
        lengthOffset = 25;
        byteTable = new byte[]{};
        charBase = -1428609453;
        keyOffset = -1191479433;
    }

    CardAlreadyActivatedNotifier(ProfileService sessionHolder, PaymentServiceListener listener) {
        this.sessionHolder = sessionHolder;
        this.listener = listener;
    }

    @Override
    public void run() {
        int unused = 2 % 2;
        int state = flowState;
        int step = -23;
        // The expression equals state + 23, so with flowState at its initial 0 flowParity becomes
        // 23.
        int mixed = ((state | -step) << 1) - (state ^ -step);
        CardAlreadyActivatedNotifier.flowParity = mixed % 128;
        if (mixed % 2 == 0) {}
        int tagKey = 1191479433 + KeyEvent.normalizeMetaState(0);
        int indexOf = TextUtils.indexOf("", "", 0, 0);
        // The length argument reduces to -26 - indexOf. Added to lengthOffset 25 it gives -1 when
        // indexOf is 0, which makes decodeString read the real length from its tables.
        String tag = decodeString(tagKey, ((0xffffffe6 | -indexOf) << 1) - (0xffffffe6 ^ -indexOf),
                (byte) (101 - ~-(-View.MeasureSpec.getSize(0)) - 1), (short) (ViewConfiguration.getEdgeSlop() >> 16),
                1428609485 + AndroidCharacter.getMirror('0')).intern();
        int messageKey = 1191479455 + View.combineMeasuredStates(0, 0);
        // MeasureSpec.getSize(0) is 0, so this length is -26 and follows the same table-length
        // path as the tag.
        int messageLength = -26 - View.MeasureSpec.getSize(0);
        byte messageSeed = (byte) (-79 - ~(ViewConfiguration.getMinimumFlingVelocity() >> 16) - 1);
        short messageDelta = (short) Drawable.resolveOpacity(0, 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        // uptimeSign is -1 for any positive uptime, and the and-plus-or sum at 61 equals
        // 0x5526da1d + uptimeSign.
        int uptimeSign = -(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        Logger.info(tag, decodeString(messageKey, messageLength, messageSeed, messageDelta, (0x5526da1d & uptimeSign) + (0x5526da1d | uptimeSign)).intern());
        PaymentServiceListener target = this.listener;
        PaymentServiceErrorCode code = PaymentServiceErrorCode.CARD_ALREADY_ACTIVATED;
        int repeatShift = -(ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int blue = -Color.blue(0);
        // The error reaches the listener only after the log line, on whichever thread runs this
        // Runnable.
        target.onError(ErrorFactory.createError(code,
                decodeString((0x470488a6 & -repeatShift) + (0x470488a6 | -repeatShift), ((0xffffffe6 | blue) << 1) - (0xffffffe6 ^ blue),
                (byte) (-24 + View.MeasureSpec.getMode(0)), (short) Drawable.resolveOpacity(0, 0),
                1428609520 + TextUtils.indexOf("", "", 0, 0)).intern()));
        int parity = CardAlreadyActivatedNotifier.flowParity;
        // Equals parity + 19. The result modulo 128 becomes flowState, and its oddness chooses the
        // branch below.
        int exitMixed = (parity & 0x13) + (parity | 0x13);
        flowState = exitMixed % 128;
        switch (exitMixed % 2 != 0 ? 1 : 0) {
            case 0:
                return;
            default:
                try {
                    // Deliberate null dereference
                    ((CardAlreadyActivatedNotifier) null).superHashCode();
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    // Decodes an obfuscated string from the byte or short table
    private static String decodeString(int key, int length, byte seed, short delta, int base) {
        int unused = 2 % 2;
        int index = key;
        int count = length;
        byte xorSeed = seed;
        short deltaCopy = delta;
        int baseCopy = base;
        StringBuilder builder = new StringBuilder();
        int size;
        int flag;
        // size starts as length + lengthOffset. Only a sum of exactly -1 sets flag, and flag makes
        // the next block replace size with a stored length plus lengthOffset. That length is read
        // at index + keyOffset from byteTable, or from shortTable when byteTable is null.
        switch ((size = count + lengthOffset) == -1 ? 60 : 72) {
            case 72:
                flag = 0;
                break;
            default:
                {
                    flag = 1;
                    int branch = flowParity + 125;
                    flowState = branch % 128;
                    if (branch % 2 != 0) {
                        int unusedInner = 3 - 2;
                        break;
                    }
                    int unusedInner = 2 % 2;
                    break;
                }
        }
        int hasTable = flag;
        switch (flag != 0 ? 78 : 60) {
            case 78:
                {
                    int tableBranch = flowState + 61;
                    flowParity = tableBranch % 128;
                    l3: {
                        switch (tableBranch % 2 == 0 ? 0 : 1) {
                            case 0:
                                {
                                    byte[] bytes = byteTable;
                                    try {
                                        ((CardAlreadyActivatedNotifier) null).superHashCode();
                                        if (bytes != null) {
                                            break;
                                        }
                                        break l3;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                }
                            default:
                                switch (byteTable != null ? 9 : 79) {
                                    case 9:
                                        break;
                                    default:
                                        break l3;
                                }
                                break;
                        }
                        size = (byte) (byteTable[index + keyOffset] + lengthOffset);
                        break;
                    }
                    size = (short) (shortTable[index + keyOffset] + lengthOffset);
                    int unusedInner = 2 % 2;
                    break;
                }
            default:
                break;
        }
        // A size of zero or less skips the loop and returns an empty string.
        if (size > 0) {
            int loopBranch = flowState + 123;
            flowParity = loopBranch % 128;
            int start;
            int adjust;
            if (loopBranch % 2 == 0) {
                start = (index * size >> 5) - keyOffset;
                switch (hasTable != 0 ? 94 : 58) {
                    case 58:
                        adjust = 0;
                        break;
                    default:
                        adjust = 1;
                        break;
                }
            } else {
                // When a table length was used, adjust adds 1, so the cursor starts at index +
                // keyOffset + size - 1 and moves backwards toward the length entry.
                start = index + size - 2 + keyOffset;
                switch (hasTable != 0 ? 96 : 81) {
                    case 81:
                        adjust = 0;
                        break;
                    default:
                        adjust = 1;
                        break;
                }
            }
            int cursor = start + adjust;
            byte mix = xorSeed;
            // The first character is base + charBase alone. Each later one adds the next entry
            // plus delta, XORed with seed, to the previous character, so the text is a running sum
            // that wraps at 16 bits.
            char current = (char) (baseCopy + charBase);
            builder.append(current);
            int pos = 1;
            while (pos < size) {
                // byteTable is checked on every step, and shortTable is used only when byteTable
                // is null.
                switch (byteTable != null ? 79 : 59) {
                    case 79:
                        current += (byte) (byteTable[cursor--] + deltaCopy) ^ mix;
                        break;
                    default:
                        current += (short) (shortTable[cursor--] + deltaCopy) ^ mix;
                        break;
                }
                builder.append(current);
                pos++;
                int unusedStep = 2 % 2;
            }
        }
        String result = builder.toString();
        // Advances flowState once per decode, so later branch choices depend on how many strings
        // have been decoded.
        int exitBranch = flowParity + 27;
        flowState = exitBranch % 128;
        if (exitBranch % 2 != 0) {}
        return result;
    }

    /**
     * Returns Object's hash code, bypassing any hashCode override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
