/*
 * Logs a message and then passes the stored GatewayErrorInfo to the listener of the
 * EnrollmentCallback it was built with. decode builds each string as a running sum: the first char
 * is val plus salt, and each later char adds one table entry, read backwards from a start index,
 * shifted by shortSz and XORed with cipherSz. byteTable is the source while it is non-null and
 * shortTable otherwise. The counters ctr_m and ctr_n are shared by run and decode and are
 * rewritten on every call. Their parity picks how decode computes the start index.
 */
package util.callback.dispatch;

import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import util.decoding.Logger;

/**
 * A Runnable that logs and delivers error info to the enrollment listener.
 */
final class ErrorNotifyTask2 implements Runnable {

    final GatewayErrorInfo errorInfo;
    final EnrollmentCallback owner;

    ErrorNotifyTask2(EnrollmentCallback owner, GatewayErrorInfo errorInfo) {
        this.owner = owner;
        this.errorInfo = errorInfo;
    }

    /**
     * base is added to delta in decode to give the string length.
     */
    private static int base = 53;

    /**
     * Encrypted bytes; when null, {@link #shortTable} is used instead
     */
    private static byte[] byteTable = new byte[]{};

    /**
     * offset is added to every table index, and salt is added to val to form the first char.
     */
    private static int offset = 1545967924, salt = -891370112;

    /**
     * Encrypted shorts
     */
    private static short[] shortTable;

    private static int ctr_m = 0, ctr_n = 1;

    /**
     * Decodes an obfuscated string.
     */
    private static String decode(int cipherShift, int delta, byte cipherSz, short shortSz, int val) {
        StringBuilder buf = new StringBuilder();

        // A result of -1 marks that the length is stored in the table itself, e.g. delta -54 with
        // base 53.
        int size = delta + base;
        boolean isRiickStatic = size == -1;
        if (isRiickStatic) {
            if (byteTable != null) {
                ctr_n = (ctr_m + 47) % 128;
                // The byte cast keeps the table-read length in -128..127 before base is added.
                size = (byte) (byteTable[cipherShift + offset] + base);
            } else {
                size = (short) (shortTable[cipherShift + offset] + base);
            }
        }

        // A size of zero or below skips the loop and returns an empty string.
        if (size > 0) {
            int step = ctr_n + 13;
            ctr_m = step % 128;

            int cipherOffsets;
            // An odd step uses the modulo and shift formula and an even step uses the plain sum;
            // the two give different start indices.
            if (step % 2 != 0) {
                cipherOffsets = cipherShift % size % 5 << offset;
            } else {
                cipherOffsets = cipherShift + size - 2 + offset;
            }
            int extra = 0;
            if (isRiickStatic) {
                ctr_n = (ctr_m + 121) % 128;
                // When the length came from the table, the start moves one entry further, so
                // decoding begins after the entry that held the length.
                extra = 1;
            }
            int offs = cipherOffsets + extra;

            // The char cast keeps only the low 16 bits of val + salt.
            char dec = (char) (val + salt);
            buf.append(dec);

            int i = 1;
            while (i < size) {
                if (byteTable != null) {
                    ctr_n = (ctr_m + 113) % 128;
                    // The compound += casts back to char, so the running sum wraps modulo 65536;
                    // offs-- walks the table backwards.
                    dec += (byte) (byteTable[offs--] + shortSz) ^ cipherSz;
                } else {
                    dec += (short) (shortTable[offs--] + shortSz) ^ cipherSz;
                }
                buf.append(dec);
                ++i;
            }
        }

        return (buf.toString());
    }

    @Override
    public void run() {
        ctr_n = (ctr_m + 51) % 128;

        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int fractionSign = fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1;
        // (a ^ b) + ((a & b) << 1) equals a + b, so each shift argument here is the constant plus
        // the second term.
        String dbgText = decode((0xa3da66cc ^ -fractionSign) + ((0xa3da66cc & -fractionSign) << 1),
                -30 - (ViewConfiguration.getTouchSlop() >> 8),
                (byte) (100 - ~-(ViewConfiguration.getScrollDefaultDelay() >> 16) - 1),
                (short) (-1 - TextUtils.indexOf("", '0', 0)),
                891370210 - ~-TextUtils.indexOf("", '0', 0) - 1).intern();
        int touchSlop = -(ViewConfiguration.getWindowTouchSlop() >> 8);
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        // ~-y equals y - 1, so this reduces to -47 plus the sign of zoomTimeout.
        int delta = -47 - ~-(-(zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1)) - 1;
        byte mask = (byte) (101 - ImageFormat.getBitsPerPixel(0));
        long uptime = SystemClock.uptimeMillis();
        int uptimeSign = uptime < 0L ? -1 : uptime == 0L ? 0 : 1;
        int flingBits = -(ViewConfiguration.getMinimumFlingVelocity() >> 16);
        String dbgText2 = decode((0xa3da66e2 ^ touchSlop) + ((0xa3da66e2 & touchSlop) << 1), delta, mask,
                (short) ((1 ^ -uptimeSign) + ((1 & -uptimeSign) << 1)),
                (0x35213aef ^ -flingBits) + ((0x35213aef & -flingBits) << 1)).intern();

        Logger.log(dbgText, dbgText2);
        // The listener is reached only after both strings are decoded and logged.
        owner.listener.onError(errorInfo);

        ctr_m = (ctr_n + 13) % 128;
    }
}
