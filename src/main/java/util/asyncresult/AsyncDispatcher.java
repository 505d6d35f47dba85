/*
 * Delivers one AsyncResult to up to two receivers: a handler, which gets a posted Runnable that
 * logs and then calls onComplete, and a callback, which dispatch and deliver call directly on the
 * calling thread. Inside dispatch the callback call happens right after posting, so it does not
 * wait for the posted Runnable. The static counters cursor and phase are rewritten by nearly every
 * method and always stay in 0..127 because each update takes % 128 of a non-negative sum. The
 * static initializer must fill keys before decode runs, since decode clones it.
 */
package util.asyncresult;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.utils.async.AbstractAsyncHandler;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.sdk.security.cipher.BlockCipher;
import util.decoding.Logger;
import util.sdk.support.result.AsyncCallback;

public final class AsyncDispatcher {
    /**
     * Shared counter, starts at 0; every write is a non-negative sum taken % 128.
     */
    private static int cursor = 0;
    /**
     * Log tag for the debug calls in dispatch and deliver.
     */
    private static final String className = AsyncDispatcher.class.getName();
    /**
     * Second shared counter, starts at 1, kept in 0..127 the same way as cursor.
     */
    private static int phase = 1;
    /**
     * Key material handed to BlockCipher; decode only ever passes it a per-call clone.
     */
    private static int[] keys;

    static {
        // Runs first so that keys is non-null before any decode call clones it.
        initKeys();
        int step = phase + 29;
        cursor = step % 128;
        switch (step % 2 != 0 ? 6 : 'u') {
            case 6:
                Object[] arrobject = null;
                int n = arrobject.hashCode();
                break;
            default:
                break;
        }
    }

    /**
     * No instances; every member is static.
     */
    private AsyncDispatcher() {
    }

    /**
     * A null handler or a null callback is skipped, so passing both null changes only the
     * counters.
     */
    public static <T> void dispatch(final AbstractAsyncHandler<T> handler, final AsyncCallback<T> callback, final AsyncResult<T> result) {
        phase = (cursor + 119) % 128;
        if (handler != null) {
            phase = (cursor + 27) % 128;
            // handler and result are final so the anonymous Runnable can capture them for its
            // later run.
            handler.post(new Runnable() {

                @Override
                public void run() {
                    cursor = (phase + 109) % 128;
                    Logger.debug(className, decode(new int[]{}, 30 + (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
                    String tag = decode(new int[]{}, 21 + TextUtils.lastIndexOf("", '0', 0, 0)).intern();
                    Logger.info(tag, decode(new int[]{}, 9 + Long.signum(SystemClock.elapsedRealtimeNanos())).intern());
                    // Called only after the three log calls inside the same Runnable.
                    handler.onComplete(result);
                    int step = cursor + 71;
                    phase = step % 128;
                    if (step % 2 == 0) {
                        int i = 2 / 0;
                    }
                }
            });
            cursor = (phase + 51) % 128;
        }
        if (callback != null) {
            int step = cursor + 19;
            phase = step % 128;
            // Both branches log and then call onResult with the same result; only the log text
            // differs.
            if (step % 2 != 0) {
                Logger.debug(className, decode(new int[]{}, 19 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
                callback.onResult(result);
            } else {
                Logger.debug(className, decode(new int[]{}, 0x51 + (ViewConfiguration.getTapTimeout() << 88)).intern());
                callback.onResult(result);
            }
        }
        cursor = (phase + 83) % 128;
    }

    /**
     * Callback-only variant of dispatch with no handler; a null callback does nothing.
     */
    public static <T> void deliver(AsyncCallback<T> asyncCallback, AsyncResult<T> asyncResult) {
        phase = (cursor + 67) % 128;
        if (asyncCallback != null) {
            cursor = (phase + 47) % 128;
            Logger.debug(className, decode(new int[]{}, 19 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
            asyncCallback.onResult(asyncResult);
            cursor = (phase + 113) % 128;
        }
        cursor = (phase + 13) % 128;
    }

    // 以分组密码解码成对的整数，返回前 length 个字符
    private static String decode(int[] encoded, int length) {
        int step = cursor + 37;
        phase = step % 128;
        char[] block;
        char[] decoded;
        int[] key;
        int index;
        // The parity of step picks the buffer layout: one branch sizes the output at half the
        // input length and starts at index 1, the other at twice the input length starting at
        // index 0.
        switch (step % 2 == 0 ? 'i' : 29) {
            case 'i':
                block = new char[5];
                decoded = new char[encoded.length >> 1];
                key = keys.clone();
                index = 1;
                break;
            default:
                block = new char[4];
                decoded = new char[encoded.length << 1];
                key = keys.clone();
                index = 0;
                break;
        }
        while (index < encoded.length) {
            // Each int gives two chars, the high 16 bits and then the low 16 bits, so one pair of
            // ints fills a four-char block.
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            block[2] = (char) (encoded[index + 1] >> 16);
            block[3] = (char) encoded[index + 1];
            // process receives a clone, so whatever it does to its key argument never reaches the
            // static keys.
            BlockCipher.process(block, key, false);
            // Pair index i writes decoded[2i..2i+3]; index 0 fills 0..3 and index 2 fills 4..7,
            // with no gaps.
            decoded[index << 1] = block[0];
            decoded[(index << 1) + 1] = block[1];
            decoded[(index << 1) + 2] = block[2];
            decoded[(index << 1) + 3] = block[3];
            index += 2;
            phase = (cursor + 57) % 128;
        }
        // new String throws IndexOutOfBoundsException if length is greater than decoded.length.
        String s = new String(decoded, 0, length);
        cursor = (phase + 103) % 128;
        return s;
    }

    /**
     * Package-private; replaces the keys array.
     */
    static void initKeys() {
        keys = new int[]{};
    }
}
