/*
 * Writes a debug entry with android.util.Log under CardEnrollmentManager's static tag, then builds
 * a second tag and message with decode and writes them through Logger.log. Finally it passes the
 * stored list to the adapter's listener via onSuccess, so both log writes happen before the
 * callback. decode shares the scheme of a seed char plus accumulated table deltas, driven by
 * static tables, shift, seed and offset. The counters are static, shared by all instances and kept
 * in 0..127.
 */
package util.callback.dispatch;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

import util.decoding.Logger;

final class SuccessTask implements Runnable {
    private static int shift = 54;
    private static byte[] bytes = {};
    /**
     * shorts is never assigned and bytes stays non-null, so every bytes != null test in decode
     * holds.
     */
    private static short[] shorts;
    private static int seed = 1904835770;
    private static int offset = 1648359554;
    private static int counterA = 0;
    private static int counterB = 1;

    // Rebuilds an obfuscated string by accumulating XOR-ed deltas from the data tables
    private static String decode(int field, int length, byte startCode, short step, int offsetKey) {
        int padding = 2 % 2;
        StringBuilder sb = new StringBuilder();
        int count = length + shift;

        int current;
        if (count != -1) {
            current = 0;
        }
        else {
            int next = counterA + 39;
            counterB = next % 128;
            if (next % 2 == 0) {
            }
            current = 1;
        }

        int firstFlag = current;
        if (firstFlag != 0) {
            int next = counterB + 125;
            counterA = next % 128;
            if (next % 2 != 0) {
            }

            if (bytes != null) {
                count = (byte) (bytes[field + offset] + shift);
            } else {
                count = (short) (shorts[field + offset] + shift);
                padding = 2 % 2;
            }
        }
        if (count > 0) {
            int next = counterA + 41;
            counterB = next % 128;
            int pos;
            if (next % 2 == 0) {
                pos = (field - count >> 3) * offset;
            } else {
                pos = field + count - 2 + offset;
            }

            int baseIndex;

            if (firstFlag != 0) {
                baseIndex = 1;
                int nextStep = counterA + 117;
                counterB = nextStep % 128;
                if (nextStep % 2 == 0) {
                }
                padding = 2 % 2;
            } else {
                baseIndex = 0;
                padding = 2 % 2;
            }

            pos += baseIndex;
            char ch = (char) (offsetKey + seed);
            sb.append(ch);

            for (int k = 1; k < count; k++) {
                if (bytes != null) {
                    byte b = (byte) (bytes[pos--] + step);
                    ch += b ^ startCode;
                } else {
                    short s = (short) (shorts[pos--] + step);
                    ch += s ^ startCode;
                    padding = 2 % 2;
                }
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    final ProductListenerAdapter outer;

    final List list;

    SuccessTask(ProductListenerAdapter pProductListenerAdapter, List list) {
        outer = pProductListenerAdapter;
        this.list = list;
    }

    @Override
    public void run() {
        int padding = 2 % 2;
        int step = -73;
        // ((c | 73) << 1) - (c ^ 73) equals c + 73.
        int next = ((counterB | -step) << 1) - (counterB ^ -step);
        counterA = next % 128;
        if (next % 2 != 0) {
        }

        // Read at run time from CardEnrollmentManager's static field, so later changes to that
        // field affect this log entry.
        String tag = CardEnrollmentManager.tag;
        int offsetBefore = TextUtils.getOffsetBefore("", 0);
        // -~x - 1 equals x, so with shift 54 the count is (max key code >> 16) - 1; when that
        // shift yields 0, the count is -1 and decode reads it from the table.
        int logLength = -55 - ~(KeyEvent.getMaxKeyCode() >> 16) - 1;
        byte fadeCode = (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int red = -Color.red(0);
        int delay = ViewConfiguration.getScrollDefaultDelay() >> 16;
        // As a signed int, 0x9dc0077e is -1648359554, the negation of offset, so field + offset
        // reduces to -offsetBefore.
        String msg = decode((0x9dc0077e & -offsetBefore) + (0x9dc0077e | -offsetBefore), logLength, fadeCode, (short) ((8 & red) + (8 | red)), (0x8e768399 & -delay) + (0x8e768399 | -delay)).intern();
        Log.d(tag, msg);

        // Adding offset 1648359554 makes field + offset equal 46 - (long press timeout >> 16).
        int field = -1648359508 - (ViewConfiguration.getLongPressTimeout() >> 16);
        // ~-a equals a - 1, so length is -55 - a and the count is -1 - a.
        int length = -55 - ~-TextUtils.getOffsetAfter("", 0) - 1;
        byte keyCode = (byte) KeyEvent.keyCodeFromString("");
        short metaStep = (short) (10 + (byte) KeyEvent.getModifierMetaStateMask());
        float minVolume = AudioTrack.getMinVolume();
        int volumeSign = minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1);
        tag = decode(field, length, keyCode, metaStep, (0x8e7683b6 & volumeSign) + (0x8e7683b6 | volumeSign)).intern();

        float f = ViewConfiguration.getScrollFriction();
        int frictionSign = -(f > 0.0F ? 1 : (f == 0.0F ? 0 : -1));
        // With shift 54, the count equals the child part of packed position 0.
        length = -54 + ExpandableListView.getPackedPositionChild(0L);
        byte gidCode = (byte) (1 - ~android.os.Process.getGidForName("") - 1);
        // -~c - 1 equals c, so the step is c - 33.
        short childStep = (short) (-33 - ~ExpandableListView.getPackedPositionChild(0L) - 1);
        int fling = ViewConfiguration.getMinimumFlingVelocity() >> 16;
        msg = decode((0x9dc007ba ^ -frictionSign) + ((0x9dc007ba & -frictionSign) << 1), length, gidCode, childStep, (0x8e7683b5 ^ fling) + ((0x8e7683b5 & fling) << 1)).intern();
        Logger.log(tag, msg);
        outer.listener.onSuccess(list);

        int counter = counterB;
        // (c & 0x4b) + (c | 0x4b) equals c + 75.
        int last = (counter & 0x4b) + (counter | 0x4b);
        counterA = last % 128;
        if (last % 2 != 0) {
        }
    }
}
