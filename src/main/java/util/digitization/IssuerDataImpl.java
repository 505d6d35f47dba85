/*
 * Holds an issuer's name, phone number, website and email as plain strings for the IssuerData
 * interface. Setters store the given reference, and getters return it. Each getter first writes a
 * tag and message pair to Logger, both built by decodeText from a string, a char offset, a
 * rotation and a length. decodeText adds the offset and subtracts the static shift from each char,
 * rotates the chars left and may reverse them. Every method but superHashCode also moves the
 * static counters step and tick, which all instances share, by adding a constant modulo 128.
 */
package util.digitization;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IssuerData;

import util.decoding.Logger;

public final class IssuerDataImpl implements IssuerData {
    /**
     * Start at 0 and 1; each update adds a constant to one and stores the sum modulo 128 in the
     * other, keeping both within 0 to 127.
     */
    private static int step = 0;
    private static int tick = 1;
    private String email;
    private String name;
    private String phoneNumber;
    /**
     * decodeText subtracts this from every char after adding its offset, so each char moves by
     * offset - 86.
     */
    private static int shift = 86;
    private String website;

    @Override
    public String getName() {
        int zero = 2 % 2;
        int step2 = step;
        // Bitwise form of step + 99; from step 0 this gives tick 99.
        int next = ((step2 | 99) << 1) - (step2 ^ 99);
        tick = next % 128;
        if (next % 2 == 0) {
        }
        // 187 plus the maximum fling velocity shifted down 16 bits; with a zero high part each
        // char moves by 187 - 86 = 101.
        int i = 187 + (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int gidForName = android.os.Process.getGidForName("");
        // Color.rgb(0, 0, 0) is 0xFF000000, that is -16777216, so -16777030 minus it gives a
        // message offset of 186.
        Logger.log(decodeText("", i, (6 & -gidForName) + (6 | -gidForName), 9 - ExpandableListView.getPackedPositionChild(0L), false).intern(),
                decodeText("", -16777030 - Color.rgb(0, 0, 0), 1 - ~-(-View.MeasureSpec.makeMeasureSpec(0, 0)) - 1, 7 - ~View.resolveSizeAndState(0, 0, 0) - 1, false).intern());
        String str = this.name;
        // ~85 is -86, so step - ~85 - 1 equals step + 85.
        int next2 = step - ~85 - 1;
        tick = next2 % 128;
        switch (next2 % 2 == 0 ? 26 : 35) {
            case 35:
                return str;
            default:
                try {
                    ((IssuerDataImpl) null).superHashCode();
                    return str;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    public void setName(String str) {
        int zero = 2 % 2;
        int step2 = step;
        int next = (step2 & 35) + (step2 | 35);
        tick = next % 128;
        if (next % 2 == 0) {
        }
        // The reference is stored as given, so a null is kept and later returned by getName.
        this.name = str;
        int step3 = step;
        int next2 = (step3 & 121) + (step3 | 121);
        tick = next2 % 128;
        if (next2 % 2 == 0) {
        }
    }

    @Override
    public String getPhoneNumber() {
        int zero = 2 % 2;
        int step2 = step;
        int next = (step2 ^ 93) + ((step2 & 93) << 1);
        tick = next % 128;
        if (next % 2 == 0) {
        }
        String str = decodeText("", 188 + android.os.Process.getGidForName(""), 7 - (ViewConfiguration.getFadingEdgeLength() >> 16), 9 - ~-(byte) KeyEvent.getModifierMetaStateMask() - 1, false).intern();
        int green = -Color.green(0);
        int defaultSize = View.getDefaultSize(0, 0);
        int fadingEdge = -(ViewConfiguration.getFadingEdgeLength() >> 16);
        // Each argument is an a + b in bitwise form: offset 0xbd (189) because Color.green(0) is
        // 0, rotation 4 because getDefaultSize(0, 0) returns size 0, and length 14 plus the
        // fading-edge length shifted down 16 bits.
        String decodeText = decodeText("", ((0xbd | -green) << 1) - (0xbd ^ -green), ((4 | defaultSize) << 1) - (4 ^ defaultSize), ((0xe | -fadingEdge) << 1) - (0xe ^ -fadingEdge), false);
        Logger.log(str, decodeText.intern());
        // Returns the stored reference, which is null until setPhoneNumber runs.
        String str2 = this.phoneNumber;
        int step3 = step;
        int i = (step3 ^ 27) + ((step3 & 27) << 1);
        tick = i % 128;
        if ((i % 2 == 0 ? 'V' : 'D') != 'D') {
            try {
                int trap = 32 / 0;
                return str2;
            } catch (Throwable th) {
                throw th;
            }
        }
        return str2;
    }

    public void setPhoneNumber(String str) {
        int zero = 2 % 2;
        int tick2 = tick;
        // (a & b) + (a | b) is a + b, so step gets tick + 63 modulo 128.
        int i = (tick2 & 63) + (tick2 | 63);
        step = i % 128;
        if (i % 2 == 0) {
            // Both parities store the same value first; only the path after the assignment
            // differs.
            this.phoneNumber = str;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        } else {
            this.phoneNumber = str;
        }
    }

    @Override
    public String getWebsite() {
        int zero = 2 % 2;
        int next = step - ~-(-63) - 1;
        tick = next % 128;
        if (next % 2 == 0) {
        }
        float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        // complexToFraction(0, 0, 0) yields 0, so the sign term is 0 and i is 187.
        int i = 187 - (complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1);
        int keyCode = KeyEvent.keyCodeFromString("");
        String str = decodeText("", i, (7 & keyCode) + (7 | keyCode), 10 + (ViewConfiguration.getTouchSlop() >> 8), false).intern();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // realtimeSign is minus the sign of the uptime clock, and ((0xbf | s) << 1) - (0xbf ^ s)
        // is 0xbf + s, giving offset 190 whenever elapsedRealtime is positive.
        int realtimeSign = -(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // One plus the sign of the nanosecond clock, so a positive reading makes the rotation 2.
        int nanosSign = 1 + (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        float maxVolume = AudioTrack.getMaxVolume();
        // A positive maximum volume makes volumeSign -1, and (0xb & s) + (0xb | s) = 11 + s then
        // gives length 10.
        int volumeSign = -(maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1);
        String decodeText = decodeText("", ((0xbf | realtimeSign) << 1) - (0xbf ^ realtimeSign), nanosSign, (0xb & volumeSign) + (0xb | volumeSign), true);
        Logger.log(str, decodeText.intern());
        String str2 = this.website;
        // tick - ~17 - 1 is tick + 17; an even sum returns at once.
        int next2 = tick - ~17 - 1;
        step = next2 % 128;
        if (next2 % 2 == 0) {
            return str2;
        }
        try {
            int trap = 14 / 0;
            return str2;
        } catch (Throwable th) {
            throw th;
        }
    }

    public void setWebsite(String str) {
        int zero = 2 % 2;
        int tick2 = tick;
        int next = ((tick2 | 83) << 1) - (tick2 ^ 83);
        step = next % 128;
        if (next % 2 == 0) {
            // The same reference is stored for either parity.
            this.website = str;
        } else {
            this.website = str;
            try {
                ((IssuerDataImpl) null).superHashCode();
            } catch (Throwable th) {
                throw th;
            }
        }
        // tick + 75 modulo 128 becomes step, and an even sum returns here.
        int next2 = tick - ~75 - 1;
        step = next2 % 128;
        if (next2 % 2 == 0) {
            return;
        }
        try {
            ((IssuerDataImpl) null).superHashCode();
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public String getEmail() {
        int zero = 2 % 2;
        int step2 = step;
        int next = (step2 ^ 121) + ((step2 & 121) << 1);
        tick = next % 128;
        if (next % 2 == 0) {
        }
        int timeout = ViewConfiguration.getLongPressTimeout() >> 16;
        int blue = -Color.blue(0);
        float maxVolume = AudioTrack.getMaxVolume();
        int volumeSign = maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1;
        // The offset form equals 0xbb minus the shifted long-press timeout, the rotation is 7 plus
        // Color.blue(0), which is 7, and the length is 9 plus the sign of the maximum volume.
        String str = decodeText("", (0xbb ^ -timeout) + ((0xbb & -timeout) << 1), (7 ^ -blue) + ((7 & -blue) << 1), (9 & volumeSign) + (9 | volumeSign), false).intern();
        int alpha = -Color.alpha(0);
        int indexOf = TextUtils.indexOf("", '0');
        int defaultSize = View.getDefaultSize(0, 0);
        // indexOf finds no '0' in an empty string and returns -1, so the rotation is 2 + 1 = 3;
        // the offset is 0xbb, since Color.alpha(0) is 0, and the length is 8 plus
        // getDefaultSize(0, 0).
        String decodeText = decodeText("", (0xbb & alpha) + (0xbb | alpha), (2 ^ -indexOf) + ((2 & -indexOf) << 1), ((8 | defaultSize) << 1) - (8 ^ defaultSize), true);
        Logger.log(str, decodeText.intern());
        // Null until setEmail runs.
        String str2 = this.email;
        int next2 = tick + 117;
        step = next2 % 128;
        if (next2 % 2 != 0) {
        }
        return str2;
    }

    public void setEmail(String str) {
        int zero = 2 % 2;
        int step2 = step;
        int next = (step2 ^ 81) + ((step2 & 81) << 1);
        tick = next % 128;
        if (next % 2 != 0) {
            // Stored by reference, like the other setters.
            this.email = str;
        } else {
            this.email = str;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable th) {
                throw th;
            }
        }
        int tick2 = tick;
        int next2 = ((tick2 | 125) << 1) - (tick2 ^ 125);
        step = next2 % 128;
        if (next2 % 2 != 0) {
        }
    }

    // Shifts each char by offset minus shift, rotates the result by rotation places and optionally reverses it.
    private static String decodeText(String str, int offset, int rotation, int outLength, boolean reverse) {
        char[] charArray;
        int zero = 2 % 2;
        // A null str leaves charArray null, which works only when outLength is 0, since the loop
        // indexes it; otherwise str needs at least outLength chars.
        if (str != null) {
            charArray = str.toCharArray();
            zero = 2 % 2;
        } else {
            charArray = null;
        }
        int limit = outLength;
        char[] cArr = new char[outLength];
        int i4 = 2 % 2;
        for (int index = 0; index < limit; index++) {
            int next = tick + 47;
            step = next % 128;
            if (next % 2 != 0) {
            }
            // With offset 187 and shift 86, a char of value 65 becomes 166; the char cast keeps
            // the low 16 bits.
            char c = (char) (offset + charArray[index]);
            cArr[index] = c;
            cArr[index] = (char) (c - shift);
        }
        // A rotation of zero or less skips this step; a rotation above outLength would make
        // arraycopy throw.
        if (rotation > 0) {
            int next2 = step + 41;
            tick = next2 % 128;
            if (next2 % 2 == 0) {
            }
            char[] cArr2 = new char[limit];
            System.arraycopy(cArr, 0, cArr2, 0, limit);
            // Rotates left: the first rotation chars go to the end and the rest move to the front,
            // so abcde with rotation 2 becomes cdeab.
            System.arraycopy(cArr2, 0, cArr, limit - rotation, rotation);
            System.arraycopy(cArr2, rotation, cArr, 0, limit - rotation);
        }
        if (reverse) {
            char[] cArr3 = new char[limit];
            int index = 0;
            while (index < limit) {
                // Index i takes the char at limit - i - 1, so cdeab becomes baedc.
                cArr3[index] = cArr[(limit - index) - 1];
                index++;
                int next3 = step + 59;
                tick = next3 % 128;
                if (next3 % 2 == 0) {
                }
                i4 = 2 % 2;
            }
            cArr = cArr3;
        }
        // The result has exactly outLength chars.
        return new String(cArr);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
