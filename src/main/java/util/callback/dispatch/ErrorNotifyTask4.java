/*
 * Logs a message and then passes the stored GatewayErrorInfo to the listener of the
 * EnrollmentCallback it was built with. decode decrypts through CharCipher with the fixed skey,
 * runs a second pass over every char from index 4 on, and returns the result without its first
 * four chars. The counters counter and index are shared by run and decode. Their parity picks
 * which branch each loop step takes.
 */
package util.callback.dispatch;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import util.sdk.crypto.cipher.CharCipher;
import util.decoding.Logger;

/**
 * A Runnable that logs and delivers error info to the enrollment listener.
 */
final class ErrorNotifyTask4 implements Runnable {

    final GatewayErrorInfo errorInfo;
    final EnrollmentCallback owner;

    ErrorNotifyTask4(EnrollmentCallback owner, GatewayErrorInfo errorInfo) {
        this.owner = owner;
        this.errorInfo = errorInfo;
    }

    /**
     * skey is the key for CharCipher.decrypt and is also mixed into the second pass.
     */
    private static long skey = 5875105357098527425L;
    private static int counter = 0, index = 1;

    @Override
    public void run() {
        index = (counter + 69) % 128;
        Logger.log(decode("",
                -ExpandableListView.getPackedPositionChild(0L)).intern(),
                decode("",
                -TextUtils.lastIndexOf("", '0', 0)).intern());
        owner.listener.onError(errorInfo);
        counter = (index + 13) % 128;
    }

    /**
     * Decodes an obfuscated string; the first four decoded chars are a header.
     */
    private static String decode(String text, int tag) {
        char[] input = null;
        if (text != null) {
            int step = counter + 115;
            index = step % 128;
            input = text.toCharArray();
            if (step % 2 == 0) {
                // always throws ArithmeticException
                int trap = 3 / 0;
            }
            counter = (index + 97) % 128;
        }
        int scale = tag;
        long sumKey = skey;

        char[] result = CharCipher.decrypt(sumKey, input, scale);
        int align = 4;
        // In the even branch each char past the header is XORed with one of the four header chars,
        // chosen by align % 4, and with (align - 4) * skey, then align moves by one.
        while (align < result.length) {
            int step = index + 99;
            counter = step % 128;
            if (step % 2 == 0) {
                result[align] = (char) (result[align] ^ result[align % 4] ^ (align - 4) * sumKey);
                align++;
            } else {
                result[align] = (char) ((result[align] | result[align / 3]) / ((align >>> 3) % sumKey));
                align += 47;
            }
        }
        // The first four decrypted chars are left out, so decrypt must return at least four.
        return (new String(result, 4, result.length - 4));
    }
}
