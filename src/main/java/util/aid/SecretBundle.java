package util.aid;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import util.arrays.ByteUtils;
import util.bytes2.ByteArrays;
import util.collections.MethodMarker;
import util.decoding.Logger;
import util.sdk.text.cipher.CharGrid;

public final class SecretBundle {
    private final byte[] primary;
    private final byte[] secondary;
    private final byte[] tertiary;
    private final byte[] quaternary;
    private final byte[] quinary;
    private final byte[] senary;
    private final int offset;
    private final int length;
    private final byte[] nonce;
    private static char[] table;
    private static char mask;

    static {
        table = new char[]{};
        mask = '\u0006';
    }

    public SecretBundle(byte[] primary, byte[] secondary, byte[] tertiary, byte[] quaternary, byte[] quinary, byte[] senary, int offset, int length, byte[] nonce) {
        this.primary = new byte[primary.length];
        System.arraycopy(primary, 0, this.primary, 0, primary.length);
        if (secondary == null) {
            this.secondary = null;
        } else {
            this.secondary = new byte[secondary.length];
            System.arraycopy(secondary, 0, this.secondary, 0, secondary.length);
        }
        if (tertiary == null) {
            this.tertiary = null;
        } else {
            this.tertiary = new byte[tertiary.length];
            System.arraycopy(tertiary, 0, this.tertiary, 0, tertiary.length);
        }
        if (quaternary == null) {
            this.quaternary = null;
        } else {
            this.quaternary = new byte[quaternary.length];
            System.arraycopy(quaternary, 0, this.quaternary, 0, quaternary.length);
        }
        if (quinary == null) {
            this.quinary = null;
        } else {
            int n = quinary.length;
            this.quinary = new byte[n];
            System.arraycopy(quinary, 0, this.quinary, 0, n);
        }
        if (senary == null) {
            this.senary = null;
        } else {
            this.senary = new byte[senary.length];
            System.arraycopy(senary, 0, this.senary, 0, senary.length);
        }
        this.offset = offset;
        this.length = length;
        if (nonce == null) {
            this.nonce = null;
        } else {
            int n = nonce.length;
            this.nonce = new byte[n];
            System.arraycopy(nonce, 0, this.nonce, 0, n);
        }
    }

    public void initialize() {
        ByteUtils.combineSegments(this.primary, this.secondary, this.tertiary, this.quaternary, this.quinary, this.nonce, this.senary);
    }

    @MethodMarker
    public byte[] getPrimary() {
        byte[] copy = new byte[this.primary.length];
        System.arraycopy(this.primary, 0, copy, 0, this.primary.length);
        return copy;
    }

    @MethodMarker
    public byte[] getSecondary() {
        if (this.secondary == null) {
            return null;
        }
        byte[] copy = new byte[this.secondary.length];
        System.arraycopy(this.secondary, 0, copy, 0, this.secondary.length);
        return copy;
    }

    @MethodMarker
    public byte[] getTertiary() {
        if (this.tertiary == null) {
            return null;
        }
        byte[] copy = new byte[this.tertiary.length];
        ByteArrays.copyArray(this.tertiary, 0, copy, 0, this.tertiary.length);
        return copy;
    }

    @MethodMarker
    public byte[] getQuaternary() {
        if (this.quaternary == null) {
            return null;
        }
        byte[] copy = new byte[this.quaternary.length];
        System.arraycopy(this.quaternary, 0, copy, 0, this.quaternary.length);
        return copy;
    }

    @MethodMarker
    public byte[] getQuinary() {
        if (this.quinary == null) {
            return null;
        }
        byte[] copy = new byte[this.quinary.length];
        System.arraycopy(this.quinary, 0, copy, 0, this.quinary.length);
        return copy;
    }

    @MethodMarker
    public byte[] getSenary() {
        if (this.senary == null) {
            return null;
        }
        byte[] copy = new byte[this.senary.length];
        System.arraycopy(this.senary, 0, copy, 0, this.senary.length);
        return copy;
    }

    @MethodMarker
    public int getOffset() {
        return this.offset;
    }

    @MethodMarker
    public int getLength() {
        return this.length;
    }

    @MethodMarker
    public byte[] getNonce() {
        if (this.nonce == null) {
            return null;
        }
        byte[] copy = new byte[this.nonce.length];
        System.arraycopy(this.nonce, 0, copy, 0, this.nonce.length);
        return copy;
    }

    // Logs all parts of the bundle under the given tag, after the given message.
    public void report(String tag, String message) {
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Logger.log(tag, message + decode("", (byte) (0x31 + (ViewConfiguration.getDoubleTapTimeout() >> 16)), 0xc - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern() + ByteUtils.toText(getNonce()) +
             decode("", (byte) (0x70 + (ViewConfiguration.getEdgeSlop() >> 16)), 11 + Long.signum(SystemClock.elapsedRealtime())).
                 intern() + ByteUtils.toText(getTertiary()) + decode("", (byte) (63 + Color.blue(0)), 5 + Color.alpha(0)).intern() +
             ByteUtils.toText(getSenary()) + decode("", (byte) (125 - TextUtils.getOffsetAfter("", 0)), 0xf - (android.os.Process.myPid() >> 22)).intern() +
             getQuinary() + decode("", (byte) (0x4a + TextUtils.lastIndexOf("", '0', 0)), 0xc + ExpandableListView.getPackedPositionGroup(0L)).intern() +
             getLength() + decode("", (byte) (0x3f + TextUtils.getCapsMode("", 0, 0)), 0xe - Long.signum(ViewConfiguration.getZoomControlsTimeout())).intern() +
             ByteUtils.toText(getQuaternary()) + decode("", (byte) (0x68 - (ViewConfiguration.getScrollBarSize() >> 8)), 13 + ExpandableListView.getPackedPositionChild(0L)).intern() +
             ByteUtils.toText(getPrimary()) + decode("", (byte) (46 + (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)), 6 - KeyEvent.normalizeMetaState(0))
            .intern() + getSecondary());
    }

    // Equal character pairs are shifted back; other pairs are substituted through the character table.
    private static String decode(String src, byte shift, int len) {
        char[] cdata = src != null ? src.toCharArray() : null;
        char[] out = new char[len];
        if (len % 2 != 0) {
            --len;
            out[len] = (char) (cdata[len] - shift);
        }
        for (int i = 0; i < len; i += 2) {
            char first = cdata[i];
            char second = cdata[i + 1];
            if (first == second) {
                out[i] = (char) (first - shift);
                out[i + 1] = (char) (second - shift);
            } else {
                int shiftFirst = CharGrid.shiftLow(first, mask), restFirst = CharGrid.shiftHigh(first, mask);
                int shiftSecond = CharGrid.shiftLow(second, mask), restSecond = CharGrid.shiftHigh(second, mask);
                if (restFirst == restSecond) {
                    int mixedFirst = CharGrid.mixA(shiftFirst, mask), mixedSecond = CharGrid.mixA(shiftSecond, mask);
                    out[i] = table[CharGrid.mixB(mixedFirst, restFirst, mask)];
                    out[i + 1] = table[CharGrid.mixB(mixedSecond, restSecond, mask)];
                } else if (shiftFirst == shiftSecond) {
                    int mixedFirst = CharGrid.mixA(restFirst, mask), mixedSecond = CharGrid.mixA(restSecond, mask);
                    out[i] = table[CharGrid.mixB(shiftFirst, mixedFirst, mask)];
                    out[i + 1] = table[CharGrid.mixB(shiftSecond, mixedSecond, mask)];
                } else {
                    out[i] = table[CharGrid.mixB(shiftFirst, restSecond, mask)];
                    out[i + 1] = table[CharGrid.mixB(shiftSecond, restFirst, mask)];
                }
            }
        }
        return new String(out);
    }

}
