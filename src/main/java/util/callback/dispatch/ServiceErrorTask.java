/*
 * Builds a tag and a message with blackMagic, logs them through Logger.log, and then forwards the
 * stored GatewayErrorInfo to the adapter's listener via onError. blackMagic starts each string
 * from a seed char and grows it by adding table-derived deltas to the previous char. Every
 * argument passed to it is computed in run from framework calls combined with fixed constants. The
 * static tables, shift, seed and offset are shared by all instances and never reassigned.
 */
package util.callback.dispatch;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.decoding.Logger;

final class ServiceErrorTask implements Runnable {
    /**
     * bytes starts as a non-null array and is never reassigned, so every bytes != null test in
     * blackMagic holds and shorts is never read.
     */
    private static byte[] bytes = {};
    private static int shift = 94;
    private static int seed = -1371938632;
    private static int offset = 488735138;
    private static int counterA = 0;
    private static short[] shorts;
    private static int counterB = 1;

    // Rebuilds an obfuscated string by accumulating XOR-ed deltas from the data tables
    private static String blackMagic(int field, int no, byte key, short bigkey, int offsetKey) {
        int padding = 2 % 2;
        StringBuilder sb = new StringBuilder();
        int positions = no + shift;
        int flag;
        if (positions == -1) {
            int next = counterA + 99;
            counterB = next % 128;
            // Both outcomes of the ternary are 1, so a sum of -1 always sets flag.
            flag = next % 2 == 0 ? 1 : 1;
        } else {
            flag = 0;
            int next = counterB + 3;
            counterA = next % 128;
            if (next % 2 != 0) {
            }
            padding = 2 % 2;
        }
        int firstFlag = flag;
        if (flag != 0) {
            if (bytes == null) {
                positions = (short) (shorts[field + offset] + shift);
                int next = counterA + 91;
                counterB = next % 128;
                if (next % 2 == 0) {
                }
                padding = 2 % 2;
            } else {
                positions = (byte) (bytes[field + offset] + shift);
            }
        }
        if (positions > 0) {
            int next = counterB + 11;
            counterA = next % 128;
            if (next % 2 != 0) {
            }
            // The read position becomes field + positions - 2 + offset, with one more added below
            // when the count came from the table, and the loop then walks field downward from
            // there.
            field += positions - 2 + offset;
            int add;
            if (firstFlag != 0) {
                int nextStep = counterA + 101;
                counterB = nextStep % 128;
                add = nextStep % 2 == 0 ? 1 : 1;
                padding = 2 % 2;
            } else {
                add = 0;
            }
            field += add;
            // The int sum wraps on overflow, and the cast keeps only its low 16 bits.
            char ch = (char) (offsetKey + seed);
            sb.append(ch);
            for (int i = 1; i < positions; ++i, sb.append(ch)) {
                if (bytes != null) {
                    int nextStep = counterB + 103;
                    counterA = nextStep % 128;
                    if (nextStep % 2 != 0) {
                        byte[] source = bytes;
                        int index = field;
                        field += 34;
                        ch %= (byte) (source[index] / bigkey) & key;
                    } else {
                        // The table entry is added to bigkey and truncated to a byte, then XORed
                        // with key, and that delta is added to the running char.
                        ch += (byte) (bytes[field--] + bigkey) ^ key;
                    }
                } else {
                    ch += (short) (shorts[field--] + bigkey) ^ key;
                }
                padding = 2 % 2;
            }
        }
        return sb.toString();
    }

    final ProductListenerAdapter outer;

    final GatewayErrorInfo info;

    ServiceErrorTask(ProductListenerAdapter pProductListenerAdapter, GatewayErrorInfo error) {
        outer = pProductListenerAdapter;
        info = error;
    }

    @Override
    public void run() {
        int padding = 2 % 2;
        // -~15 - 1 equals 15, so next is counterB + 15.
        int next = counterB - ~15 - 1;
        counterA = next % 128;
        if (next % 2 != 0) {
        }
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int fractionSign = fraction > 0.0F ? 1 : (fraction == 0.0F ? 0 : -1);
        long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // With shift 94, this length gives a char count of 14 + sign of the timeout, for example
        // 15 when the timeout is positive.
        int length = -80 + (keyTimeout < 0L ? -1 : (keyTimeout == 0L ? 0 : 1));
        byte metaState = (byte) KeyEvent.normalizeMetaState(0);
        long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        int childSign = childPosition < 0L ? -1 : (childPosition == 0L ? 0 : 1);
        int pressTimeout = -(ViewConfiguration.getLongPressTimeout() >> 16);
        // Each (a ^ b) + ((a & b) << 1) and (a & b) + (a | b) form equals a + b, and ((0xffffffff
        // | -c) << 1) - (0xffffffff ^ -c) equals -1 - c.
        String tag = blackMagic((0xe2de7e5e ^ fractionSign) + ((0xe2de7e5e & fractionSign) << 1), length, metaState, (short) (((0xffffffff | -childSign) << 1) - (0xffffffff ^ -childSign)), (0x51c61fb8 ^ pressTimeout) + ((0x51c61fb8 & pressTimeout) << 1)).intern();
        int field = -488735124 - ExpandableListView.getPackedPositionType(0L);
        // Minus binds tighter than >>, and -~-(-20) - 1 equals +20, so the value is (thread
        // priority + 20) >> 6.
        length = android.os.Process.getThreadPriority(0) - ~-(-20) - 1 >> 6;
        byte green = (byte) Color.green(0);
        long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
        short groupSign = (short) (groupPosition < 0L ? -1 : (groupPosition == 0L ? 0 : 1));
        int pidShift = -(android.os.Process.myPid() >> 22);
        // 0xffffffa9 is ~0x56, so the second argument is length + ~0x56, which is length - 87.
        // With shift 94, the char count becomes length + 7.
        String msg = blackMagic(field, (~0x56 & length) + (0xffffffa9 | length), green, groupSign, (0x51c61fb7 & pidShift) + (0x51c61fb7 | pidShift)).intern();
        Logger.log(tag, msg);
        outer.listener.onError(info);
        int counter = counterA;
        // (c & 0x63) + (c | 0x63) equals c + 99.
        int last = (counter & 0x63) + (counter | 0x63);
        counterB = last % 128;
        if (last % 2 == 0) {
        }
    }

}
