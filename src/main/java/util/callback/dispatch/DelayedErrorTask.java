/*
 * Logs a tag and a message built by decodeText through Logger.log, then hands the stored
 * GatewayErrorInfo to the onError method of the listener held by the captured
 * ProductListenerAdapter. The adapter's listener field is read only when run executes, not in the
 * constructor. The two static counters are shared by every instance; each update reduces them
 * modulo 128, keeping them in 0..127.
 */
package util.callback.dispatch;

import android.graphics.Color;

import util.decoding.Logger;

final class DelayedErrorTask implements Runnable {
    private static int sequenceStep = 1;
    private static int sequenceCounter = 0;

    // XOR-decodes an obfuscated string with a position-dependent key
    private static String decodeText(String data, int keyShift) {
        int counter;
        int next;
        int padding = 2 % 2;
        counter = sequenceCounter;
        next = counter + 15;
        sequenceStep = next % 128;
        if (next % 2 == 0) {
        }
        Object obj = data;
        if (obj != null) {
            obj = ((String) obj).toCharArray();
        }
        char[] rawItem = (char[]) obj;
        int mixedKeyInt = keyShift;
        char[] resultChars = new char[rawItem.length];
        int index = 0;
        int nextCounter = sequenceStep + 121;
        sequenceCounter = nextCounter % 128;
        if (nextCounter % 2 != 0) {
        }
        while (true) {
            padding = 2 % 2;
            if (index >= rawItem.length) {
                return new String(resultChars);
            }
            resultChars[index] = (char) (rawItem[index] ^ index * mixedKeyInt ^ key);
            index++;
        }
    }

    /**
     * Assigned in the static block, which runs at class initialization before any decodeText call
     * can read it.
     */
    private static long key;

    static {
        key = 3876766165909721777L;
    }

    final ProductListenerAdapter outer;

    final GatewayErrorInfo info;

    DelayedErrorTask(ProductListenerAdapter pProductListenerAdapter, GatewayErrorInfo error) {
        outer = pProductListenerAdapter;
        info = error;
    }

    @Override
    public void run() {
        int counter;
        int next;

        int padding = 2 % 2;
        counter = sequenceCounter;
        int nextSequenceCounter = counter + 61;
        sequenceStep = nextSequenceCounter % 128;
        if (nextSequenceCounter % 2 == 0) {
        }

        int tid = android.os.Process.myTid();
        // The thread id is shifted right by 22 and negated; below, (tid & 0xffc7) + (tid | 0xffc7)
        // equals tid + 0xffc7, because AND plus OR of two ints is their plain sum.
        tid >>= 22;
        tid = -tid;
        String tag = decodeText("\u52c1\uad04\uad50\uad80\uadd8\uac31\uac6f\uac8c\uace0\uaf3d\uaf03\uaf59\uaf8b\uafcf\uae21", (tid & 0xffc7) + (tid | 0xffc7)).intern();
        int argb3 = Color.argb(0, 0, 0, 0);
        String msg = decodeText("", (-argb3 & 35257) + (-argb3 | 35257)).intern();
        Logger.log(tag, msg);
        // Called after Logger.log, so the log entry always precedes the listener callback.
        outer.listener.onError(info);
        counter = sequenceCounter;
        next = counter + 53;
        sequenceStep = next % 128;
        if (next % 2 == 0) {
        }
    }
}
