/*
 * Writes a log entry under the manager's tag and an error entry, then calls the request's
 * completion callback. If no callback is set, it does neither. decodeString builds each tag and
 * text from an offset, a rotation and a length that are computed from framework values.
 */
package util.provisioning;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import util.decoding.Logger;

/**
 * Task that logs and then notifies the request's completion callback.
 */

final class ErrorReportTask implements Runnable
{
    /** Owning request */
    final TokenRequest tokenRequest;

    /**
     * The request must not be null, because run reads its callback.
     */
    ErrorReportTask(TokenRequest request)
    {
        tokenRequest = request;
    }

    /**
     * Writes the log entries and calls the completion callback, if one is set.
     */
    @Override
    public void run()
    {
        if (null != tokenRequest.completionCallback)
        {
            // MeasureSpec.getMode(0) is 0, so the offset is 237. The rotation is 2 for a fling
            // velocity below 65536, and the length is 15 because Color.blue(0) is 0.
            Logger.log(AccessTokenManager.getLogTag(), decodeString(
                    "",
                    0xed + View.MeasureSpec.getMode(0),
                    2 + (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    15 + Color.blue(0),
                    false).intern());
            String first = decodeString("",
                    240 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    13 + TextUtils.indexOf("", '0'),
                    19 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    false).intern();
            // indexOf on an empty string returns -1, which makes this offset 241 and the length
            // above 12.
            int offset = 240 - TextUtils.indexOf("", '0');
            int shift = 1 + Long.signum(ViewConfiguration.getZoomControlsTimeout());
            float complexToFloat = TypedValue.complexToFloat(0);
            // complexToFloat(0) is 0.0, so the length is 10. The zoom-controls timeout is
            // positive, so the rotation is 2.
            Logger.logError(
                    first,
                    decodeString("",
                    offset,
                    shift,
                    10 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                    false).intern());

            tokenRequest.completionCallback.onComplete();
        }
    }

    /** Key subtracted from every decoded character */
    private static int baseKey = 137;

    /**
     * For each of the first length source characters, adds pass and subtracts baseKey, then
     * rotates left by shift and optionally reverses. length must not exceed the source length.
     */
    private static String decodeString(String unreadable, int pass, int shift, int length, boolean reverse)
    {
        char[] usable = null != unreadable ? unreadable.toCharArray() : null;
        char[] saleable = new char[length];

        for(int i=0; i<length; ++i)
        {
            saleable[i] = (char) (pass + usable[i]);
            saleable[i] -= baseKey;
        }

        char[] temp;
        if (shift > 0)
        {
            temp = new char[length];
            System.arraycopy(saleable, 0, temp, 0, length);
            System.arraycopy(temp, 0, saleable, length-shift, shift);
            System.arraycopy(temp, shift, saleable, 0, length-shift);
        }

        if (reverse)
        {
            temp = new char[length];

            for (int i=0; i<length; ++i)
            {
                temp[i] = saleable[length-i-1];
            }

            saleable = temp;
        }

        return new String(saleable);
    }
}
