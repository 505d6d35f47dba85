/*
 * Reports a GatewayErrorInfo through the CallbackDispatcher's listener after writing a log line
 * whose tag and message come from decode. decode XORs each char with its position times a key and
 * with the low bits of xorKey, so running decode again with the same key restores the input.
 */
package util.callback.dispatch;

import android.text.TextUtils;

import util.decoding.Logger;

final class LegacyErrorTask implements Runnable {
    final CallbackDispatcher outer;
    final GatewayErrorInfo error;
    private static long xorKey;
    // Counters advanced on every call; their values never change the result.
    private static int primaryCounter = 0;
    private static int secondaryCounter = 1;

    static {
        xorKey = -7638184576118490456L;
    }

    LegacyErrorTask(CallbackDispatcher callbackDispatcher, GatewayErrorInfo gatewayErrorInfo) {
        this.outer = callbackDispatcher;
        this.error = gatewayErrorInfo;
    }

    @Override
    public void run() {
        int unused = 2 % 2;
        int counter = primaryCounter;
        // (a ^ b) + ((a & b) << 1) is a + b, so secondaryCounter becomes (primaryCounter + 111) %
        // 128.
        int next = (counter ^ 0x6f) + ((counter & 0x6f) << 1);
        secondaryCounter = next % 128;
        if (next % 2 == 0) {}
        int threadPriority = android.os.Process.getThreadPriority(0);
        // ((p | 20) << 1) - (p ^ 20) is p + 20. Thread priorities run from -20 to 19, so that sum
        // is below 64 and the shift gives 0, which makes the tag key 0xdae7.
        int offset = -(((threadPriority | 0x14) << 1) - (threadPriority ^ 0x14) >> 6);
        // ~-x is x - 1, so the message key is 19120 minus the lastIndexOf result.
        Logger.log(decode("",
                (0xdae7 ^ -offset) + ((0xdae7 & -offset) << 1)).intern(),
                decode("", 19120 - ~-TextUtils.lastIndexOf("", '0', 0, 0) - 1)
                .intern());
        // Called only after both decode calls and the log write succeed.
        this.outer.listener.onError(this.error);
        int after = secondaryCounter;
        int afterNext = ((after | 0x55) << 1) - (after ^ 0x55);
        primaryCounter = afterNext % 128;
        if (afterNext % 2 != 0) {}
    }

    // XORs each char with its index times the key and with xorKey.
    private static String decode(String encoded, int key) {
        Object value = encoded;
        int unused = 2 % 2;
        int step = primaryCounter + 49;
        secondaryCounter = step % 128;
        if (step % 2 == 0) {}
        if (value != null) {
            int step2 = secondaryCounter + 17;
            primaryCounter = step2 % 128;
            if (step2 % 2 != 0) {}
            value = ((String) value).toCharArray();
            int step3 = secondaryCounter + 101;
            primaryCounter = step3 % 128;
            switch (step3 % 2 != 0 ? 1 : 0) {
                case 1:
                    {
                        int ignored = 2 >> 3;
                        break;
                    }
                default:
                    {
                        int ignored = 2 % 2;
                        break;
                    }
            }
        }
        // encoded must be non-null, since chars.length is read whether or not the conversion ran.
        char[] chars = (char[]) value;
        int factor = key;
        char[] result = new char[chars.length];
        int index = 0;
        while (true) {
            switch (index < chars.length ? 23 : 32) {
                case 23:
                    {
                        int step4 = secondaryCounter + 23;
                        primaryCounter = step4 % 128;
                        if (step4 % 2 != 0) {}
                        // The int term is widened to long for the XOR with xorKey, and the casts
                        // keep the low 16 bits. At index 2 with factor 10, the char is XORed with
                        // 20 and with xorKey's low 16 bits.
                        result[index] = (char) (int) (chars[index] ^ index * factor ^ xorKey);
                        index++;
                        continue;
                    }
                default:
                    return new String(result);
            }
        }
    }
}
