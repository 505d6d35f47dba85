/*
 * Holds seven boolean flags per instance and logs reads and writes through Logger.debug under the
 * class's simple name. Most log messages are a label built by one of two static helpers, followed
 * by the flag value: decode XORs table chars with a position-scaled seed and a key, and
 * transformPairs runs PairCipher over char pairs. Each flag getter and setter also moves two
 * static counters, phase and step, that all instances share. The static initializer must call
 * initStatics before any label is built. reset clears flags through the setters, and getState
 * packs the flags into one int.
 */
package util.apdu;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import util.decoding.Logger;
import util.core.crypto.cipher.PairCipher;

public class DebugFlags {
    /**
     * Multiplied by the character position in decode and XORed into each output char; initStatics
     * sets it.
     */
    private static long seed;
    /**
     * decode reads this array from index offset through offset plus length minus one, so callers'
     * offset and length must stay inside it.
     */
    private static char[] table;
    /**
     * phase and step are static, so every instance shares them. Each method sets one from the
     * other plus a constant, reduced modulo 128, so non-negative values stay in 0 to 127.
     */
    private static int phase;
    private static int step;
    /**
     * All four keys go unchanged to PairCipher.transform for every pair in transformPairs.
     */
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;
    /**
     * All instance flags start false, so a new object reports getState() as 0.
     */
    private boolean visible = false;
    private boolean enabled = false;
    private boolean active = false;
    private boolean ready = false;
    private boolean dirty = false;
    private boolean locked = false;
    private boolean hidden = false;

    /**
     * Simple class name, used as the tag by every Logger.debug call here.
     */
    private final static String TAG;

    static {
        phase = 0;
        step = 1;
        // initStatics must run before TAG is set and before any method runs, because decode and
        // transformPairs read the table, seed and keys it sets.
        initStatics();
        TAG = DebugFlags.class.getSimpleName();
        // With step just set to 1, this gives 96, so phase starts at 96.
        int next = step + 95;
        phase = next % 128;
        if (next % 2 != 0) {}
    }

    /**
     * The constructor has package access, so only code in this package can create instances.
     */
    DebugFlags() {}

    public boolean getEnabled() {
        int zero = 2 % 2;
        int current = phase;
        int offset = -17;
        // This bitwise form equals current plus 17, because (a | b) * 2 - (a ^ b) is a + b. From
        // the initial phase 96 it gives 113.
        int next = ((current | -offset) << 1) - (current ^ -offset);
        step = next % 128;
        if (next % 2 == 0) {}
        boolean result = enabled;
        int currentAfter = phase;
        // The same sum, written as (a ^ b) plus the carries (a & b) shifted left, is phase plus 3.
        int nextAfter = (currentAfter ^ 3) + ((currentAfter & 3) << 1);
        step = nextAfter % 128;
        if (nextAfter % 2 == 0) {}
        return result;
    }

    public void setEnabled(boolean enabled) {
        int zero = 2 % 2;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        // Color.argb with all components 0 returns 0, so the label is read from the start of
        // table.
        int tableOffset = Color.argb(0, 0, 0, 0);
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        // The negated signum of the packed position is folded into 0x18 by the addition identity,
        // so the label length is 24 minus that signum.
        int sign = -(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        Logger.debug(tag,
                builder.append(decode(tableOffset, ((0x18 | sign) << 1) - (0x18 ^ sign),
                        (char) (-1 - ExpandableListView.getPackedPositionChild(0L))).intern()).append(enabled).toString());
        // The label and new value are logged before the field changes.
        this.enabled = enabled;
        int current = step;
        int offset = -115;
        int next = (current ^ -offset) + ((current & -offset) << 1);
        phase = next % 128;
        if (next % 2 != 0) {}
    }

    public boolean getVisible() {
        int zero = 2 % 2;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        // The char key below is 18986 because Color.alpha(0) is 0.
        int measureSpec = -View.MeasureSpec.makeMeasureSpec(0, 0);
        int timeoutShift = -(ViewConfiguration.getLongPressTimeout() >> 16);
        Logger.debug(tag,
                builder.append(decode(((0x3a | measureSpec) << 1) - (0x3a ^ measureSpec),
                        ((0x15 | -timeoutShift) << 1) - (0x15 ^ -timeoutShift),
                        (char) (18986 + Color.alpha(0))).intern()).append(visible).toString());
        boolean result = visible;
        // Subtracting ~23 and then 1 adds 23, because ~x is -x - 1.
        int next = phase - ~23 - 1;
        step = next % 128;
        if (next % 2 == 0) {}
        return result;
    }

    public void setVisible(boolean visible) {
        int zero = 2 % 2;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        // Color.red(0) is 0, so the offset is 79.
        int tableOffset = 79 - Color.red(0);
        int sizeAndState = -View.resolveSizeAndState(0, 0, 0);
        Logger.debug(tag,
                builder.append(decode(tableOffset, (0x17 ^ sizeAndState) + ((0x17 & sizeAndState) << 1),
                        (char) (-1 - ImageFormat.getBitsPerPixel(0))).intern()).append(visible).toString());
        this.visible = visible;
        int next = step - ~7 - 1;
        phase = next % 128;
        if (next % 2 != 0) {}
    }

    public void reset() {
        int zero = 2 % 2;
        int next = step - ~5 - 1;
        phase = next % 128;
        if (next % 2 != 0) {}
        String tag = TAG;
        // An empty string trims to length 0, so the offset becomes (0x66 & 0) + (0x66 | 0), which
        // is 102.
        int trimmedLength = -TextUtils.getTrimmedLength("");
        int tableOffset = (0x66 & -trimmedLength) + (0x66 | -trimmedLength);
        int length = 25 - ExpandableListView.getPackedPositionType(0L);
        long cpuTime = android.os.Process.getElapsedCpuTime();
        Logger.debug(tag,
                decode(tableOffset, length, (char) (1 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1))).intern());
        // Clears five flags through their setters so each change is logged. dirty and locked keep
        // their current values.
        setVisible(false);
        setReady(false);
        setEnabled(false);
        setActive(false);
        setHidden(false);
        int nextAfter = step - ~123 - 1;
        phase = nextAfter % 128;
        if (nextAfter % 2 != 0) {
            ((DebugFlags) null).baseHashCode();
        }
    }

    public boolean getActive() {
        int zero = 2 % 2;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        // The signum of the zoom timeout, which is -1, 0 or 1, is added to 0x1e to give the label
        // length.
        int sign = zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1;
        Logger.debug(tag,
                builder.append(transformPairs("",
                        ((0x1e | sign) << 1) - (0x1e ^ sign)).intern()).append(active).toString());
        boolean result = active;
        int current = phase;
        int offset = -53;
        int next = (current & -offset) + (current | -offset);
        step = next % 128;
        if (next % 2 == 0) {}
        return result;
    }

    public void setActive(boolean active) {
        int zero = 2 % 2;
        // ~-x equals x - 1, so the offset works out to 25 plus getScrollBarSize() >> 8.
        Logger.debug(TAG,
                decode(25 - ~-(-(ViewConfiguration.getScrollBarSize() >> 8)) - 1,
                        33 - (ViewConfiguration.getPressedStateDuration() >> 16),
                        (char) KeyEvent.normalizeMetaState(0)).intern() + active);
        this.active = active;
        int current = phase;
        int offset = -121;
        int next = (current ^ -offset) + ((current & -offset) << 1);
        step = next % 128;
        if (next % 2 == 0) {
            ((DebugFlags) null).baseHashCode();
        }
    }

    public void setReady(boolean ready) {
        int zero = 2 % 2;
        Logger.debug(TAG,
                transformPairs("", 20 - ~-View.getDefaultSize(0, 0) - 1).intern() + ready);
        this.ready = ready;
        int current = phase;
        int offset = -115;
        int next = (current & -offset) + (current | -offset);
        step = next % 128;
        if (next % 2 == 0) {}
    }

    public boolean getReady() {
        int zero = 2 % 2;
        Logger.debug(TAG,
                transformPairs("", 18 + Color.blue(0)).intern() + ready);
        boolean result = ready;
        // The negations reduce to adding 107: ~107 is -108, so phase - (-108) - 1 is phase + 107.
        int next = phase - ~-(-107) - 1;
        step = next % 128;
        if (next % 2 == 0) {}
        return result;
    }

    public boolean getDirty() {
        int zero = 2 % 2;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        int edgeShift = ViewConfiguration.getFadingEdgeLength() >> 16;
        Logger.debug(tag,
                builder.append(decode((0x7f & edgeShift) + (0x7f | edgeShift), 33 - TextUtils.getOffsetBefore("", 0),
                        (char) Drawable.resolveOpacity(0, 0)).intern()).append(dirty).toString());
        boolean result = dirty;
        int current = step;
        // Adds 0x73, that is 115, to step by the (a | b) * 2 - (a ^ b) identity.
        int next = ((current | 0x73) << 1) - (current ^ 0x73);
        phase = next % 128;
        if (next % 2 != 0) {
            int trap = 92 / 0;
        }
        return result;
    }

    public void setDirty(boolean dirty) {
        int zero = 2 % 2;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        int index = -TextUtils.indexOf("", "");
        Logger.debug(tag,
                builder.append(transformPairs("",
                        ((0x26 | -index) << 1) - (0x26 ^ -index)).intern()).append(dirty).toString());
        this.dirty = dirty;
        int current = phase;
        int offset = -71;
        int next = (current ^ -offset) + ((current & -offset) << 1);
        step = next % 128;
        if (next % 2 == 0) {
            ((DebugFlags) null).baseHashCode();
        }
    }

    public boolean getLocked() {
        int zero = 2 % 2;
        Logger.debug(TAG,
                decode(160 - View.getDefaultSize(0, 0), 23 - ~-TextUtils.indexOf("", '0') - 1,
                        (char) (65195 + (ViewConfiguration.getFadingEdgeLength() >> 16))).intern() + locked);
        boolean result = locked;
        int next = phase + 117;
        step = next % 128;
        if (next % 2 == 0) {}
        return result;
    }

    public void setLocked(boolean locked) {
        int zero = 2 % 2;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        int index = -TextUtils.indexOf("", '0', 0);
        // Logs the value held before the update.
        Logger.debug(tag,
                builder.append(transformPairs("",
                        ((0x1a | -index) << 1) - (0x1a ^ -index)).intern()).append(this.locked).toString());
        this.locked = locked;
        int next = step + 59;
        phase = next % 128;
        if (next % 2 != 0) {
            ((DebugFlags) null).baseHashCode();
        }
    }

    public boolean getHidden() {
        int zero = 2 % 2;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        int threadPriority = android.os.Process.getThreadPriority(0);
        // Addition binds tighter than >> below, so the thread priority plus 20 is shifted right by
        // 6. Priorities from -20 to 19 give 0 to 39, which shift to 0 and leave offset 184.
        int priorityOffset = -20;
        int repeatShift = ViewConfiguration.getKeyRepeatDelay() >> 16;
        int fadeShift = -(ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Logger.debug(tag,
                builder.append(decode(184 + ((threadPriority & -priorityOffset) + (threadPriority | -priorityOffset) >> 6),
                        ((0xe | repeatShift) << 1) - (0xe ^ repeatShift),
                        (char) ((0xed1b & fadeShift) + (0xed1b | fadeShift))).intern()).append(hidden).toString());
        boolean result = hidden;
        int current = step;
        int offset = -81;
        int next = ((current | -offset) << 1) - (current ^ -offset);
        phase = next % 128;
        if (next % 2 != 0) {
            ((DebugFlags) null).baseHashCode();
        }
        return result;
    }

    public void setHidden(boolean hidden) {
        int zero = 2 % 2;
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        float length = PointF.length(0.0F, 0.0F);
        // The length of the zero vector is 0, so sign is 0 and the label length is 0x10, that is
        // 16.
        int sign = -(length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        Logger.debug(tag,
                builder.append(transformPairs("",
                        (0x10 & sign) + (0x10 | sign)).intern()).append(hidden).toString());
        this.hidden = hidden;
        int next = step + 51;
        phase = next % 128;
        if (next % 2 != 0) {}
    }

    /** The cardholder is verified and the transaction started: kept as the active flag. */
    public void setTransactionStarted(boolean started) {
        setActive(started);
    }

    /** QR or remote payment data is ready: kept as the dirty flag. */
    public void setDataReady(boolean dataReady) {
        setDirty(dataReady);
    }

    /** The flags as bits for the logs: visible, enabled, active, ready, dirty, locked, hidden. */
    public int getState() {
        // For example, visible and locked set gives 1 | 32 = 33. All seven set gives 127, so the
        // result always fits in 0 to 127.
        return (visible ? 1 : 0) | (enabled ? 2 : 0) | (active ? 4 : 0) | (ready ? 8 : 0)
                | (dirty ? 16 : 0) | (locked ? 32 : 0) | (hidden ? 64 : 0);
    }

    // Each output char is a table entry XORed with the position-scaled seed and the key.
    private static String decode(int offset, int length, char key) {
        int zero = 2 % 2;
        // Moves step from phase before the loop; the loop moves it again on every char.
        int next = phase + 49;
        step = next % 128;
        char[] dest;
        int position;
        if (next % 2 == 0) {
            dest = new char[length];
            position = 1;
        } else {
            dest = new char[length];
            position = 0;
        }
        while (position < length) {
            // position * seed is a long. The XOR is cast through int to char, which keeps only the
            // low 16 bits, so at position 0 only the table char and the key matter.
            dest[position] = (char) (int) (table[offset + position] ^ position * seed ^ key);
            position++;
            int loopNext = phase + 31;
            step = loopNext % 128;
            if (loopNext % 2 == 0) {
                int padding = 5 % 5;
            } else {
                int padding = 2 % 2;
            }
        }
        String result = new String(dest);
        int endNext = step + 123;
        phase = endNext % 128;
        if (endNext % 2 != 0) {}
        return result;
    }

    // Runs the cipher over consecutive char pairs and keeps the first len chars.
    private static String transformPairs(String s, int len) {
        Object source = s;
        int zero = 2 % 2;
        if (source != null) {
            int next = phase + 55;
            step = next % 128;
            source = ((String) source).toCharArray();
            if (next % 2 == 0) {
                ((DebugFlags) null).baseHashCode();
            }
        }
        char[] chars = (char[]) source;
        // The output has the input's length. The loop reads chars[start + 1], so the input length
        // must be even.
        char[] str = new char[chars.length];
        int start = 0;
        char[] pair = new char[2];
        while (start < chars.length) {
            int next = step + 47;
            phase = next % 128;
            if (next % 2 != 0) {}
            pair[0] = chars[start];
            pair[1] = chars[start + 1];
            // Only the contents of pair after the call are copied back, so the result depends on
            // PairCipher.transform changing the array in place.
            PairCipher.transform(pair, keyA, keyB, keyC, keyD);
            str[start] = pair[0];
            str[start + 1] = pair[1];
            start += 2;
        }
        // len must not exceed the input length. The returned string keeps the first len
        // transformed chars.
        return new String(str, 0, len);
    }

    static void initStatics() {
        // Called from the static initializer. decode and transformPairs use only the keys, seed
        // and table set here.
        table = new char[] {};
        keyA = 0xF7D3;
        keyB = 0xD36C;
        keyC = 0xD79C;
        keyD = 0xE810;
        seed = -3785149961369890143L;
    }

    private int baseHashCode() {
        // Returns Object's hashCode for this instance.
        return super.hashCode();
    }
}
