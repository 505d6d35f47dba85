/*
 * Holds a card-art image as a byte array plus its file type, and serves them through the
 * CardBitmap interface along with one fixed CardArtSize object. The byte array is copied both when
 * it is stored and when it is returned, so this object and its callers never share an array.
 * getSize, getResource and getFileType first send a tag and message pair to Logger, each built by
 * decodeText. decodeText unpacks ints into chars and runs them through BlockCipher with the static
 * key table. Each public method and decodeText also advance the static counters tick and step,
 * which all instances share, by adding a constant and taking the sum modulo 128.
 */
package util.digitization;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardArtSize;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardBitmap;

import util.core.security.cipher.BlockCipher;
import util.decoding.Logger;

import java.util.Arrays;

public final class CardBitmapImpl implements CardBitmap {
    /**
     * Created once per object and handed out by getSize as the same instance each time, never as a
     * copy.
     */
    private final CardArtSize size = new CardArtDimensions();
    /**
     * Null until setResource runs, and only ever set to a private copy of the caller's array.
     */
    private byte[] resource;
    private String fileType;

    /**
     * Start at 0 and 1; each update adds a small constant to one and stores the sum modulo 128 in
     * the other, so both stay within 0 to 127.
     */
    private static int tick = 0;
    private static int step = 1;
    /**
     * Key table passed to BlockCipher by decodeText; only clones of it are handed out.
     */
    private static int[] keys = new int[]{};

    @Override
    public CardArtSize getSize() {
        int zero = 2 % 2;
        int tick2 = tick;
        // ((a | b) << 1) - (a ^ b) equals a + b, so this is tick + 51: from the start value 0 it
        // gives 51, and step becomes 51 % 128 = 51.
        int next = ((tick2 | 51) << 1) - (tick2 ^ 51);
        step = next % 128;
        if (next % 2 == 0) {
        }
        // Color.red(0) is 0, so the tag is asked for with length 10.
        String str = decodeText(new int[]{}, 10 + Color.red(0)).intern();
        int[] iArr = {};
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        // (7 ^ m) + ((7 & m) << 1) is 7 + m, and a measure spec built from size 0 and mode 0 is 0,
        // so the message length is 7.
        Logger.log(str, decodeText(iArr, (7 ^ measureSpec) + ((7 & measureSpec) << 1)).intern());
        CardArtSize cardArtSize = this.size;
        int step2 = step;
        // Another bitwise form of step + 35: step 51 gives 86 for tick.
        int next2 = (step2 ^ 35) + ((step2 & 35) << 1);
        tick = next2 % 128;
        // Only the parity of next2 picks the case; an even sum reaches case 1, which returns the
        // shared size object.
        switch (next2 % 2 != 0 ? 0 : 1) {
            case 1:
                return cardArtSize;
            default:
                try {
                    ((CardBitmapImpl) null).superHashCode();
                    return cardArtSize;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public byte[] getResource() {
        int zero = 2 % 2;
        // step + 79 modulo 128 goes to tick, and its parity picks which log call runs; both
        // branches then copy the array the same way.
        int next = step + 79;
        tick = next % 128;
        byte[] dst;
        switch (next % 2 != 0 ? 0 : 1) {
            case 1: {
                String str = decodeText(new int[]{}, 10 + Gravity.getAbsoluteGravity(0, 0)).intern();
                int[] iArr = {};
                int timeout = ViewConfiguration.getLongPressTimeout() >> 16;
                // (0xb & t) + (0xb | t) is 11 + t, with t the long-press timeout shifted down 16
                // bits.
                Logger.log(str, decodeText(iArr, (0xb & timeout) + (0xb | timeout)).intern());
                // A fresh copy means a caller editing the result cannot change the stored image;
                // setResource must have run first, because the field starts null.
                dst = Arrays.copyOf(this.resource, this.resource.length);
                break;
            }
            default: {
                int[] iArr = {};
                int gravity = -Gravity.getAbsoluteGravity(0, 0);
                Logger.log(decodeText(iArr, ((0x4d | gravity) << 1) - (0x4d ^ gravity)).intern(),
                        decodeText(new int[]{}, 107 / (ViewConfiguration.getLongPressTimeout() >> 71)).intern());
                dst = Arrays.copyOf(this.resource, this.resource.length);
                break;
            }
        }
        return dst;
    }

    public void setResource(byte[] resource) {
        int zero = 2 % 2;
        int step2 = step;
        int next = (step2 ^ 103) + ((step2 & 103) << 1);
        tick = next % 128;
        switch (next % 2 != 0 ? 37 : 7) {
            case 37:
                // Stores a copy rather than the caller's array; a null argument makes
                // Arrays.copyOf throw NullPointerException before the field changes.
                this.resource = Arrays.copyOf(resource, resource.length);
                try {
                    int trap = 7 / 0;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                this.resource = Arrays.copyOf(resource, resource.length);
                break;
        }
        // With step at 51, 51 + 105 = 156, and 156 % 128 = 28 goes to tick.
        int next2 = step + 105;
        tick = next2 % 128;
        if (next2 % 2 != 0) {
        }
    }

    @Override
    public String getFileType() {
        int zero = 2 % 2;
        int step2 = step;
        int next = ((step2 | 41) << 1) - (step2 ^ 41);
        tick = next % 128;
        if (next % 2 != 0) {
        }
        int[] iArr = {};
        int resolved = -View.resolveSize(0, 0);
        Logger.log(decodeText(iArr, (0xa & -resolved) + (0xa | -resolved)).intern(),
                decodeText(new int[]{}, 11 - ~-(-View.resolveSizeAndState(0, 0, 0)) - 1).intern());
        // The stored reference is returned as is; it is null until setFileType runs.
        String str3 = this.fileType;
        int tick2 = tick;
        int next2 = (tick2 & 75) + (tick2 | 75);
        step = next2 % 128;
        if (next2 % 2 == 0) {
        }
        return str3;
    }

    public void setFileType(String str) {
        int zero = 2 % 2;
        int step2 = step;
        int next = ((step2 | 95) << 1) - (step2 ^ 95);
        tick = next % 128;
        switch (next % 2 != 0 ? 43 : 23) {
            case 23:
                // Strings are immutable, so keeping the reference needs no copy.
                this.fileType = str;
                break;
            default:
                this.fileType = str;
                try {
                    ((CardBitmapImpl) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
        int next2 = tick + 89;
        step = next2 % 128;
        if (next2 % 2 == 0) {
        }
    }

    // Unpacks pairs of ints into four chars, runs them through the cipher with the key table and keeps the first outLength chars.
    private static String decodeText(int[] iArr, int outLength) {
        int zero = 2 % 2;
        int next = step + 27;
        tick = next % 128;
        if (next % 2 != 0) {
        }
        // pIn needs an even length, because each pass reads pIn[i] and pIn[i + 1]; the output
        // holds two chars per int, and length must not exceed that count.
        int[] pIn = iArr;
        int length = outLength;
        char[] cArr = new char[4];
        char[] cArr2 = new char[(pIn.length << 1)];
        // The cipher gets a clone of the static table, so the shared keys array is never the one
        // handed to it.
        int[] iArr2 = (int[]) keys.clone();
        int i = 0;
        int i2 = 2 % 2;
        while (true) {
            // (char) 28 != 6 is true and (char) 6 != 6 is false, so z is just i < pIn.length.
            boolean z = i < pIn.length ? (char) 28 != 6 : (char) 6 != 6;
            if (z) {
                // Each int yields its high 16 bits, then its low 16 bits, as chars: 0x00410042
                // gives 0x41 and then 0x42.
                cArr[0] = (char) (pIn[i] >> 16);
                cArr[1] = (char) pIn[i];
                cArr[2] = (char) (pIn[i + 1] >> 16);
                cArr[3] = (char) pIn[i + 1];
                // The four chars in cArr are read back after this call as the processed block.
                BlockCipher.process(cArr, iArr2, false);
                // i advances two ints per block, so i << 1 is the char offset: i = 0 fills slots 0
                // to 3, and i = 2 fills 4 to 7.
                cArr2[i << 1] = cArr[0];
                cArr2[(i << 1) + 1] = cArr[1];
                cArr2[(i << 1) + 2] = cArr[2];
                cArr2[(i << 1) + 3] = cArr[3];
                i += 2;
                int step2 = step;
                int next2 = (step2 ^ 49) + ((step2 & 49) << 1);
                tick = next2 % 128;
                if (!(next2 % 2 == 0)) {
                }
                i2 = 2 % 2;
            } else {
                // Only the first length chars become the result, dropping any trailing chars of
                // the last block.
                String str = new String(cArr2, 0, length);
                int tick2 = tick;
                int next3 = ((tick2 | 125) << 1) - (tick2 ^ 125);
                step = next3 % 128;
                if ((next3 % 2 == 0 ? '!' : 'U') != 'U') {
                    try {
                        int length2 = ((Object[]) null).length;
                        return str;
                    } catch (Throwable th) {
                        throw th;
                    }
                } else {
                    return str;
                }
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
