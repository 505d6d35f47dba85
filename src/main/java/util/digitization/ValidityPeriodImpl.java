/*
 * Stores a start and end date string behind the ValidityPeriod interface, with setters that assign
 * the fields and getters that return them. Each accessor first advances two static counters,
 * stateA and stateB, and the getters also send two strings built by decodeString to Logger.write
 * before returning. decodeString XORs each input character with a key stream that ArrayMixer.mix
 * updates at every position, plus the three static keys. The counters are shared by all instances
 * and updated without synchronization.
 */
package util.digitization;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.ValidityPeriod;

import util.internal.codec.mixing.ArrayMixer;
import util.decoding.Logger;

public final class ValidityPeriodImpl implements ValidityPeriod {
    /**
     * Both dates are kept exactly as passed, with no parsing or validation, and stay null until
     * their setter runs.
     */
    private String startDate;
    private String endDate;
    /**
     * longKey, intKey and charKey are set once in the static block and XORed into every character
     * decodeString produces.
     */
    private static long longKey;
    private static int intKey;
    private static char charKey;
    /**
     * Every counter update adds a positive amount and takes % 128, so both counters stay in
     * 0..127.
     */
    private static int stateA = 0;
    private static int stateB = 1;

    static {
        longKey = 0L;
        intKey = -585328009;
        charKey = '\0';
    }

    public ValidityPeriodImpl() {
    }

    @Override
    public String getStartDate() {
        int i = 2 % 2;
        int current = stateA;
        // (a ^ b) + ((a & b) << 1) equals a + b, so this is stateA + 45; for example, 100 gives
        // 145, which is stored as 17.
        int next = (current ^ 0x2d) + ((current & 0x2d) << 1);
        stateB = next % 128;
        if (next % 2 == 0) {}
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        // The shift argument works out to 1 - zoomSign, so a positive timeout gives 0.
        int zoomSign = zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1;
        float minVolume = AudioTrack.getMinVolume();
        // The mask works out to 0x6283 - volumeTerm; when the minimum volume is 0.0F, the mask is
        // 0x6283.
        int volumeTerm = -(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        String source = decodeString("",
                "", (1 ^ -zoomSign) + ((1 & -zoomSign) << 1),
                (char) ((0x6283 ^ -volumeTerm) + ((0x6283 & -volumeTerm) << 1)), "").intern();
        // Shifting right by 8 yields 0 for any scroll bar size below 256.
        int scrollBarTerm = ViewConfiguration.getScrollBarSize() >> 8;
        // The mask expression reduces to childTerm - 1, which the char cast truncates to 16 bits.
        int childTerm = -ExpandableListView.getPackedPositionChild(0L);
        Logger.write(source,
                decodeString("",
                "", scrollBarTerm, (char) ((0xffffffff ^ childTerm) + ((~0 & childTerm) << 1)), "").intern());
        String result = this.startDate;
        int last = stateB;
        // (a & b) + (a | b) equals a + b, so this is stateB + 51.
        int step = (last & 0x33) + (last | 0x33);
        stateA = step % 128;
        switch (step % 2 != 0 ? 90 : 14) {
            case 90:
                try {
                    ((ValidityPeriodImpl) null).superHashCode();
                    return result;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return result;
        }
    }

    @Override
    public String getEndDate() {
        int i = 2 % 2;
        // ~-(-107) is ~107, which is -108, so this is stateA + 107.
        int next = stateA - ~-(-107) - 1;
        stateB = next % 128;
        if (next % 2 == 0) {}
        int touchSlopTerm = ViewConfiguration.getWindowTouchSlop() >> 8;
        int capsTerm = -TextUtils.getCapsMode("", 0, 0);
        // ((a | b) << 1) - (a ^ b) equals a + b, so the mask is 0x6283 - capsTerm.
        String source = decodeString("",
                "", touchSlopTerm, (char) (((0x6283 | -capsTerm) << 1) - (0x6283 ^ -capsTerm)), "").intern();
        // Color.green extracts bits 8 to 15 of the color, which are 0 for color 0.
        int green = Color.green(0);
        long uptime = SystemClock.uptimeMillis();
        int uptimeSign = uptime < 0L ? -1 : uptime == 0L ? 0 : 1;
        // The mask is 1 - uptimeSign, so a positive uptime gives 0.
        Logger.write(source,
                decodeString("", "", green,
                (char) ((1 ^ -uptimeSign) + ((1 & -uptimeSign) << 1)), "").intern());
        String result = this.endDate;
        int last = stateA + 69;
        stateB = last % 128;
        if (last % 2 == 0) {}
        return result;
    }

    public void setStartDate(String startDate) {
        int i = 2 % 2;
        int current = stateA;
        // This is stateA + 7, using the same add-by-bits identity.
        int next = (current ^ 7) + ((current & 7) << 1);
        stateB = next % 128;
        switch (next % 2 == 0 ? 69 : 0) {
            case 0:
                this.startDate = startDate;
                break;
            default:
                this.startDate = startDate;
                try {
                    int failure = 1 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    public void setEndDate(String endDate) {
        int i = 2 % 2;
        int current = stateB;
        // This is stateB + 33, stored into stateA; the next step adds 3, since ~-(-3) is -4.
        int next = (current ^ 0x21) + ((current & 0x21) << 1);
        stateA = next % 128;
        if (next % 2 != 0) {}
        this.endDate = endDate;
        int step = stateA - ~-(-3) - 1;
        stateB = step % 128;
        switch (step % 2 == 0 ? 98 : 62) {
            case 98:
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return;
        }
    }

    // XORs the input with a key stream that is remixed for every position.
    private static String decodeString(String input, String key, int shift, char mask, String nonce) {
        Object nonceData = nonce;
        Object keyData = key;
        Object inputData = input;
        int i = 2 % 2;
        int next = stateA + 53;
        stateB = next % 128;
        // The nonce is converted to a char array only when it is non-null; both branches make the
        // same null check.
        convert: {
            if (next % 2 == 0) {
                int marker;
                try {
                    ((ValidityPeriodImpl) null).superHashCode();
                    marker = nonceData != null ? 26 : 80;
                } catch (Throwable e) {
                    throw e;
                }
                switch (marker) {
                    case 80:
                        break convert;
                    default:
                        break;
                }
            } else {
                switch (nonceData != null ? 37 : 65) {
                    case 37:
                        break;
                    default:
                        break convert;
                }
            }
            int step = stateA + 57;
            stateB = step % 128;
            if (step % 2 == 0) {}
            nonceData = ((String) nonceData).toCharArray();
        }
        char[] nonceChars = (char[]) nonceData;
        switch (keyData != null ? 90 : 30) {
            case 30:
                break;
            default:
                keyData = ((String) keyData).toCharArray();
                break;
        }
        char[] keyChars = (char[]) keyData;
        switch (inputData != null ? 11 : 78) {
            case 11:
                inputData = ((String) inputData).toCharArray();
                break;
            default:
                break;
        }
        char[] inputChars = (char[]) inputData;
        // The clones let the mask, the shift and ArrayMixer.mix change the key and nonce without
        // touching the arrays they came from.
        char[] keyCopy = (char[]) keyChars.clone();
        char[] nonceCopy = (char[]) nonceChars.clone();
        // The key must have at least one char and the nonce at least three for these two steps.
        keyCopy[0] ^= mask;
        nonceCopy[2] += (char) shift;
        int length = inputChars.length;
        char[] result = new char[length];
        int index = 0;
        while (true) {
            switch (index < length ? 1 : 0) {
                case 0:
                    return new String(result);
                default:
                    {
                        ArrayMixer.mix(keyCopy, nonceCopy, index);
                        // Index 0 reads keyCopy[3] and index 1 reads keyCopy[0], so the key needs
                        // at least four chars; the char cast keeps the low 16 bits of the XOR
                        // result.
                        result[index] = (char) (int) (inputChars[index] ^ keyCopy[(index + 3) % 4] ^ longKey ^ intKey ^ charKey);
                        index++;
                        int pad = 2 % 2;
                        continue;
                    }
            }
        }
    }

    /**
     * The class does not override hashCode, so this returns Object's identity-based hash.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
