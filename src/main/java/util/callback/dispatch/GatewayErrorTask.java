/*
 * Reports a MobileGatewayError. run builds a log tag and message with decode, logs them through
 * Logger, then hands the stored error to the CallbackDispatcher's listener. decode takes a byte
 * source encoded as ISO-8859-1, or a char or int source, and maps it back to front through
 * charTable using an offset and charShift. run and decode share and step the counters, and any
 * failure in decode happens before the listener is notified.
 */
package util.callback.dispatch;

import android.graphics.Color;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;

import util.decoding.Logger;

final class GatewayErrorTask implements Runnable {
    final CallbackDispatcher outer;
    final MobileGatewayError error;
    private static char[] charTable;
    private static int charShift;
    private static boolean readChars;
    private static boolean readBytes;
    // Counters advanced on every call; their values never change the result.
    private static int primaryCounter = 0;
    private static int secondaryCounter = 1;

    static {
        // readBytes is private and only ever set true here, so decode always uses its byte branch.
        readBytes = true;
        charShift = 299;
        readChars = true;
        charTable = new char[]{};
    }

    GatewayErrorTask(CallbackDispatcher callbackDispatcher, MobileGatewayError gatewayErrorInfo) {
        this.outer = callbackDispatcher;
        this.error = gatewayErrorInfo;
    }

    @Override
    public void run() {
        int unused = 2 % 2;
        int counter = secondaryCounter;
        int delta = -121;
        // (a ^ b) + ((a & b) << 1) is a + b, so this is secondaryCounter + 121. From 1,
        // primaryCounter becomes 122.
        int next = (counter ^ -delta) + ((counter & -delta) << 1);
        primaryCounter = next % 128;
        if (next % 2 != 0) {}
        // Any jump-tap timeout under 65536 ms shifts to 0. Because ((a | b) << 1) - (a ^ b) is a +
        // b, the tag offset is then 127.
        int timeoutShift = ViewConfiguration.getJumpTapTimeout() >> 16;
        String tag = decode(null, null, ((0x7f | -timeoutShift) << 1) - (0x7f ^ -timeoutShift),
                "")
                .intern();
        // Color.red(0) is 0, and (a & b) + (a | b) is a + b, so the message offset is also 127.
        int red = Color.red(0);
        Logger.log(tag,
                decode(null, null, (0x7f & -red) + (0x7f | -red), "").intern());
        // The listener runs on the thread that executes this task, after the log write.
        this.outer.listener.onError(this.error);
        int after = primaryCounter;
        // secondaryCounter becomes (primaryCounter + 29) % 128.
        int afterNext = (after & 0x1d) + (after | 0x1d);
        secondaryCounter = afterNext % 128;
        if (afterNext % 2 == 0) {}
    }

    // Maps reversed bytes, chars or indices through charTable.
    private static String decode(String charSource, int[] indexSource, int offset, String byteSource) {
        try {
            Object bytesValue = byteSource;
            Object charsValue = charSource;
            int unused = 2 % 2;
            if (bytesValue != null) {
                int step = secondaryCounter + 49;
                primaryCounter = step % 128;
                switch (step % 2 != 0 ? 0 : 1) {
                    case 0:
                        bytesValue = ((String) bytesValue).getBytes("ISO-8859-1");
                        try {
                            int ignored = 52 / 0;
                            break;
                        } catch (Throwable e) {
                            throw e;
                        }
                    default:
                        // ISO-8859-1 turns each char up to 0xFF into one byte, so the byte count
                        // equals the string length. Higher chars become the charset's replacement
                        // byte.
                        bytesValue = ((String) bytesValue).getBytes("ISO-8859-1");
                        break;
                }
            }
            byte[] bytes = (byte[]) bytesValue;
            if (charsValue != null) {
                charsValue = ((String) charsValue).toCharArray();
            }
            char[] chars = (char[]) charsValue;
            int[] indices = indexSource;
            int shift = offset;
            byte[] byteData = bytes;
            char[] table = charTable;
            int subtract = charShift;
            if (readBytes) {
                byte[] source = byteData;
                int length;
                char[] result = new char[length = byteData.length];
                int index = 0;
                int ignored = 2 % 2;
                while (index < length) {
                    int step = primaryCounter + 117;
                    secondaryCounter = step % 128;
                    if (step % 2 == 0) {
                        result[index] = (char) (table[source[length + 1 >>> index] - shift] - subtract);
                        index += 68;
                        continue;
                    }
                    // Back-to-front read: for length 4, result[0] uses source[3]. Bytes are
                    // signed, so a 0xE9 byte is -23 before the offset is added.
                    result[index] = (char) (table[source[length - 1 - index] + shift] - subtract);
                    index++;
                }
                return new String(result);
            }
            if (readChars) {
                int step = secondaryCounter + 25;
                primaryCounter = step % 128;
                if (step % 2 != 0) {}
                char[] source = chars;
                int length;
                char[] result = new char[length = chars.length];
                int index = 0;
                while (true) {
                    switch (index < length ? 0 : 1) {
                        case 0:
                            // Char and int sources subtract the offset instead of adding it.
                            result[index] = (char) (table[source[length - 1 - index] - shift] - subtract);
                            index++;
                            continue;
                        default:
                            {
                                String decoded = new String(result);
                                int step2 = secondaryCounter + 47;
                                primaryCounter = step2 % 128;
                                if (step2 % 2 != 0) {}
                                return decoded;
                            }
                    }
                }
            }
            int[] source = indices;
            int length;
            char[] result = new char[length = indices.length];
            int index = 0;
            while (index < length) {
                int step = primaryCounter + 7;
                secondaryCounter = step % 128;
                if (step % 2 == 0) {
                    result[index] = (char) (table[source[(length >>> 1) / index] >>> shift] - subtract);
                    index += 60;
                    continue;
                }
                result[index] = (char) (table[source[length - 1 - index] - shift] - subtract);
                index++;
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Any throwable, including UnsupportedEncodingException, is rethrown unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * An unchecked cast to an erased type parameter lets a checked exception escape without being
     * declared. The RuntimeException return type lets callers put it after throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
