/*
 * Reports a failed SDK initialization to the listener held by the InitRunnable that created it.
 * InitRunnable posts it to its handler after catching an exception, so run executes on that
 * handler's thread and not on the init thread. When an exception is present, run builds an
 * ErrorWrapper with the SDK_INIT_FAILED code, the exception message plus Logger details, and the
 * exception itself. It then logs a debug line and calls onError. Log tags and messages come from
 * decodeInts, which passes packed ints through BlockCipher with a copy of errorCodes.
 */
package util.bridge;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode;

import util.decoding.Logger;
import util.sdk.crypto.cipher.BlockCipher;

final class ErrorReportRunnable implements Runnable {

    /**
     * Source of the listener, which is read only when run executes.
     */
    final InitRunnable parent;
    final Exception exception;

    ErrorReportRunnable(InitRunnable parent, Exception e) {
        this.parent = parent;
        this.exception = e;
    }

    @Override
    public void run() {
        // With a null listener nothing is built, logged or reported.
        if (parent.listener != null) {
            if (null != exception) {
                if (exception instanceof Exception) {
                    ErrorWrapper errorWrapper = new ErrorWrapper<>(SDKInitializeErrorCode.SDK_INIT_FAILED, exception.getMessage() + Logger.getDetails(exception), exception);
                    // MeasureSpec.getMode(0) is 0, so modeShift is 0; ((a | b) << 1) - (a ^ b)
                    // equals a + b, so the tag length is 0x15 - modeShift = 21.
                    int modeShift = -View.MeasureSpec.getMode(0);
                    String tag = decodeInts(new int[] {}, ((0x15 | -modeShift) << 1) - (0x15 ^ -modeShift)).intern();
                    // resolveSize(0, 0) returns 0; (a ^ b) + ((a & b) << 1) is a + b, so the
                    // message length is 7.
                    int resolvedSize = View.resolveSize(0, 0);
                    Logger.debug(tag, decodeInts(new int[] {}, (7 ^ -resolvedSize) + ((7 & -resolvedSize) << 1)).intern());
                    parent.listener.onError(errorWrapper);
                } else {
                    ErrorWrapper errorWrapper = new ErrorWrapper<>(SDKInitializeErrorCode.SDK_INIT_FAILED, exception.getMessage() + Logger.getDetails(exception), exception);
                    Logger.debug(decodeInts(new int[] {}, 21 - ~-(-(ViewConfiguration.getTapTimeout()>>16))-1).intern(), decodeInts(new int[] {}, 8 + android.os.Process.getGidForName("")).intern());
                    parent.listener.onError(errorWrapper);
                }
            } else {
                // Without an exception, the wrapper gets only the error code and a message, with
                // no cause attached.
                int metaShift = -(byte) KeyEvent.getModifierMetaStateMask();
                ErrorWrapper errorWrapper = new ErrorWrapper<>(SDKInitializeErrorCode.SDK_INIT_FAILED, decodeInts(new int[] {}, (0x10 ^ metaShift) + ((0x10 & metaShift) << 1)).intern());
                // For any fading edge length below 65536, fadeShift is 0, giving a tag length of
                // 21; any pid below 2^22 shifts to 0, giving a message length of 7.
                int fadeShift = -(ViewConfiguration.getFadingEdgeLength() >> 16);
                Logger.debug(decodeInts(new int[] {}, (0x15 ^ -fadeShift) + ((0x15 & -fadeShift) << 1)).intern(), decodeInts(new int[] {}, 7 + (android.os.Process.myPid() >> 22)).intern());
                parent.listener.onError(errorWrapper);
            }
        }
    }

    private static int[] errorCodes = new int[] {

    };

    // Runs each pair of ints through the block cipher as four chars and keeps the first length chars.
    private static String decodeInts(int[] codeOffset,int length){
        char[] block = new char[4];
        char[] result = new char[codeOffset.length << 1];
        // The table is cloned on each call, so whatever transform does to it never reaches the
        // shared errorCodes array.
        int[] tempCodeArray = errorCodes.clone();
        int valPos = 0;
        // Each step consumes two ints, split into high and low 16-bit chars, so the input length
        // must be even or valPos + 1 runs past the end.
        while(valPos < codeOffset.length){
            block[0] = (char) (codeOffset[valPos] >> 16);
            block[1] = (char) codeOffset[valPos];
            block[2] = (char) (codeOffset[valPos + 1] >> 16);
            block[3] = (char) codeOffset[valPos + 1];
            BlockCipher.transform(block, tempCodeArray, false);
            // Each int yields two output chars, so the four chars land at twice valPos.
            result[valPos << 1] = block[0];
            result[(valPos << 1) + 1] = block[1];
            result[(valPos << 1) + 2] = block[2];
            result[(valPos << 1) + 3] = block[3];
            valPos += 2;
        }
        // length trims the output and must not exceed twice the input length.
        return new String(result, 0, length);
    }
}
