/*
 * Reports a failed remote payment. run fetches the flow's listener from the callback, logs an
 * error whose tag and message are rebuilt by decode, then passes ErrorFactory.fromCode(errorCode)
 * to onError. decode reads the static shift, mask, offset and table fields, so changing any of
 * them changes every string it returns.
 */
package util.channel;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.payment.engine.RemotePaymentServiceListener;

import util.apdu.ErrorFactory;
import util.decoding.Logger;

final class ErrorReportTask implements Runnable {

    final ResultCallback callback;
    final int errorCode;

    ErrorReportTask(ResultCallback callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        RemotePaymentServiceListener listener = (RemotePaymentServiceListener) callback.flow.getPaymentServiceListener();
        int mode = View.MeasureSpec.getMode(0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // x - ~-y - 1 reduces to x - y, so this is -34 minus the sign of the elapsed CPU time.
        int tagLength = -34 - ~-(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1;
        byte tagXor = (byte) (-16 - ~-(-TextUtils.indexOf("", "", 0, 0)) - 1);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        short tagAddend = (short) (-1 + (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int threadTimeSign = currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1;
        // (a & b) + (a | b) and (a ^ b) + ((a & b) << 1) both equal a + b, so the arguments are
        // 0x58d29c98 - mode and 0x91378909 + threadTimeSign.
        String tag = decode((0x58d29c98 & -mode) + (0x58d29c98 | -mode), tagLength, tagXor, tagAddend,
                (0x91378909 ^ threadTimeSign) + ((0x91378909 & threadTimeSign) << 1)).intern();
        int messageIndex = 1490197676 - MotionEvent.axisFromString("");
        int scrollDelay = ViewConfiguration.getScrollDefaultDelay() >> 16;
        byte messageXor = (byte) (82 + View.resolveSizeAndState(0, 0, 0));
        short messageAddend = (short) View.combineMeasuredStates(0, 0);
        int emptyIndex = -TextUtils.indexOf("", "");
        // 0xffffffce is ~0x31, so (0xffffffce ^ d) + ((~0x31 & d) << 1) is the same a + b identity
        // and gives d - 50.
        Logger.error(tag, decode(messageIndex, (0xffffffce ^ scrollDelay) + ((~0x31 & scrollDelay) << 1), messageXor, messageAddend,
                (0x91378929 ^ -emptyIndex) + ((0x91378929 & -emptyIndex) << 1)).intern());
        listener.onError(ErrorFactory.fromCode(errorCode));
    }

    private static int shift = 57;
    private static int mask;
    private static int offset;
    private static byte[] dataBytes = {};
    private static short[] dataShorts;

    static {
        mask = 1858631494;
        offset = -1490197656;
    }

    // Decodes an obfuscated string constant from the shared data table.
    private static String decode(int charKey, int length, byte xorKey, short addend, int key) {
        StringBuilder buf = new StringBuilder();
        int size = length + shift;
        // A size of -1 (length equal to -shift) means the length is not passed in but read from
        // the table at charKey + offset.
        boolean large = size == -1;
        if (large) {
            if (dataBytes != null) {
                size = (byte) (dataBytes[charKey + offset] + shift);
            } else {
                size = (short) (dataShorts[charKey + offset] + shift);
            }
        }
        if (size > 0) {
            // Points charKey at the last table entry of the run so the loop can read backwards;
            // the extra step skips past the length entry when it came from the table.
            charKey += (size - 2) + offset + (large ? 1 : 0);
            // The first char comes from key + mask alone; each later char adds (entry + addend) ^
            // xorKey to the previous one, so chars build up cumulatively.
            char c = (char) (key + mask);
            buf.append(c);
            for (int i = 1; i < size; i++) {
                // The byte table is used when dataBytes is non-null, otherwise the short table.
                c += (dataBytes != null) ? (byte) (dataBytes[charKey--] + addend) ^ xorKey : (short) (dataShorts[charKey--] + addend) ^ xorKey;
                buf.append(c);
            }
        }
        return buf.toString();
    }

}
