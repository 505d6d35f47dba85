/*
 * Delivers a contactless payment error to its listener on whatever thread runs the task. It first
 * obtains the SDKController instance and logs an error under a tag, with both strings rebuilt by
 * decodeString. Then it wraps the code and message given to the constructor with ErrorFactory and
 * passes them to onError. Static counters shared with decodeString advance on each step.
 */
package util.payment2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;

import util.apdu.ErrorFactory;
import util.decoding.Logger;

final class ErrorReportTask implements Runnable {
    final ErrorNotifier outer;
    final ContactlessPaymentServiceListener listener;
    final PaymentServiceErrorCode code;
    final String message;
    private static int stateIndex = 0;
    private static int stateFlag = 1;
    /**
     * Mixed into every character during decoding, together with the per-call key.
     */
    private static long xorKey = -8452827811920125142L;

    private static char[] encodedChars = {};

    ErrorReportTask(ErrorNotifier outer, ContactlessPaymentServiceListener listener, PaymentServiceErrorCode code, String message) {
        this.outer = outer;
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        int unused = 2 % 2;
        int next = stateFlag + 25;
        stateIndex = next % 128;
        if (next % 2 == 0) {
        }
        SDKController.getInstance();
        // getPackedPositionType(0L) is 0, and a touch slop below 256 shifts to 0, so the tag uses
        // offset 0, length 22 and key 0. Color.rgb(0, 0, 0) is 0xff000000, so the message uses
        // offset 22, length 7 (indexOf returns -1), and key 0x6429 for a tap timeout below 65536
        // ms.
        Logger.error(decodeString(TextUtils.indexOf("", "", 0), 22 + ExpandableListView.getPackedPositionType(0L), (char) (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), decodeString(0xff000016 - Color.rgb(0, 0, 0), 8 + TextUtils.indexOf("", '0', 0), (char) (0x6429 - (ViewConfiguration.getTapTimeout() >> 16))).intern());
        // Passes exactly the code and message given to the constructor, unchanged.
        listener.onError(ErrorFactory.create(code, message));
        int last = stateIndex + 57;
        stateFlag = last % 128;
        if (last % 2 == 0) {
            Object obj = null;
            obj.hashCode();
        }
    }

    // Rebuilds an obfuscated string from the character table.
    private static String decodeString(int offset, int length, char key) {
        int unused = 2 % 2;
        int next = stateIndex + 41;
        stateFlag = next % 128;
        char[] chars = new char[length];
        int i = 0;
        while ((i < length ? 'T' : '%') == 'T') {
            int step = stateIndex + 69;
            stateFlag = step % 128;
            if ((step % 2 == 0 ? '.' : ':') == '.') {
                chars[i] = (char) (int) ((encodedChars[offset >> i] - i / xorKey) / key);
                i += 53;
            } else {
                // Multiplication binds before XOR, so the table char is XORed with i * xorKey and
                // then with key as a long. Only the low 16 bits survive the char cast.
                chars[i] = (char) (int) (encodedChars[offset + i] ^ i * xorKey ^ key);
                i++;
            }
            int unusedStep = 2 % 2;
        }
        return new String(chars);
    }
}
