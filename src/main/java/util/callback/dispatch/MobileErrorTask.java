/*
 * Builds a tag and a message with decode, which feeds char pairs through PairCipher.transformPair
 * with four static key chars, passes them to Logger.log, and then forwards the stored
 * MobileGatewayError to the adapter's listener via onError. The keys are set once in the static
 * block and shared by all instances, as are the two counters, which are kept in 0..127 by modulo
 * 128.
 */
package util.callback.dispatch;

import android.graphics.PointF;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayError;

import util.decoding.Logger;
import util.sdk.crypto.cipher.PairCipher;

final class MobileErrorTask implements Runnable {
    private static char firstKey;
    private static char secondKey;
    private static char thirdKey;
    private static char fourthKey;

    // Decodes an obfuscated string two characters at a time
    private static String decode(String data, int length) {
        int padding = 2 % 2;
        int next = counterB + 45;
        counterA = next % 128;
        if (next % 2 != 0) {
        }
        Object obj = data;
        if (obj != null) {
            obj = ((String) obj).toCharArray();
        }
        char[] chars = (char[]) obj;
        char[] result = new char[chars.length];
        int index = 0;
        // A single buffer is reused for every pair; both slots are overwritten before each
        // transformPair call, and the transformed values are copied into result right after it.
        char[] pair = new char[2];
        while (index < chars.length) {
            int step = counterA + 17;
            counterB = step % 128;
            if (step % 2 == 0) {
            }
            pair[0] = chars[index];
            pair[1] = chars[index + 1];
            PairCipher.transformPair(pair, firstKey, secondKey, thirdKey, fourthKey);
            result[index] = pair[0];
            result[index + 1] = pair[1];
            index += 2;
            int after = counterA + 3;
            counterB = after % 128;
            if (after % 2 == 0) {
            }
            padding = 2 % 2;
        }
        return new String(result, 0, length);
    }

    private static int counterA = 0;
    private static int counterB = 1;

    final ProductListenerAdapter outer;

    final MobileGatewayError error;

    MobileErrorTask(ProductListenerAdapter pProductListenerAdapter, MobileGatewayError error) {
        outer = pProductListenerAdapter;
        this.error = error;
    }

    @Override
    public void run() {
        int padding = 2 % 2;
        int counter = counterA;
        int step = -105;
        // (a ^ b) + ((a & b) << 1) is the carry form of a + b, so next equals counterA + 105.
        int next = (counter ^ -step) + ((counter & -step) << 1);
        counterB = next % 128;
        if (next % 2 == 0) {
        }
        // Since -~y - 1 equals y, the length argument is 15 plus the scroll default delay shifted
        // right by 16.
        String tag = decode("", 15 - ~(ViewConfiguration.getScrollDefaultDelay() >> 16) - 1).intern();
        float distance = PointF.length(0.0F, 0.0F);
        int distanceSign = distance > 0.0F ? 1 : (distance == 0.0F ? 0 : -1);
        // ((7 | s) << 1) - (7 ^ s) equals 7 + s, where s is the sign of the computed distance: -1,
        // 0 or 1.
        String msg = decode("", ((7 | distanceSign) << 1) - (7 ^ distanceSign)).intern();
        Logger.log(tag, msg);
        outer.listener.onError(error);
        int last = counterA + 103;
        counterB = last % 128;
        if (last % 2 == 0) {
        }
    }

    static {
        secondKey = (char) 0x02dc;
        thirdKey = (char) 0xfc67;
        fourthKey = (char) 0x305e;
        firstKey = (char) 0x67df;
    }

}
