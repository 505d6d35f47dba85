/*
 * Tells the push listener that token registration finished, as a Runnable that
 * PushRegistrationTask posts to the UI thread after a successful response. run builds a log tag
 * and message with decodeString, logs them as a warning, then calls onComplete on the push
 * listener of the task's manager.
 */
package util.provisioning;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import util.decoding.Logger;

final class PushCompletionNotifier implements Runnable
{
    final PushRegistrationTask parent;

    PushCompletionNotifier(PushRegistrationTask o)
    {
        parent = o;
    }

    /*
     * Notifies the push listener that registration completed
     */
    @Override
    public void run()
    {
        String tag = decodeString("", 0x122 - (ViewConfiguration.getScrollBarSize() >> 8),
                0x13 + Color.argb(0, 0, 0, 0),
                0x13 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), false).intern();
        float complexToFloat = TypedValue.complexToFloat(0);
        Logger.warn(tag, decodeString("", 291 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                10 + View.MeasureSpec.getMode(0),
                10 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), false).intern());
        // The listener is read through the parent task's manager with no null check, so it has to
        // be set before this runnable runs.
        parent.accessTokenManager.pushListener.onComplete();
    }


//**********************************************************************************************************************
//  Decoding library - START

    private static int decodeKey = 187;

    /*
     * Decodes an obfuscated string: shifts each character, then optionally rotates and reverses the result
     */
    private static String decodeString(String s, int offset, int rotation, int length, boolean reverse) {
        Object o = s;
        if (o != null) {
            o = ((String) o).toCharArray();
        }
        char[] ds = (char[]) o;
        char[] ds2 = new char[length];
        for (int i = 0; i < length; i++) {
            // Each char becomes offset plus the input char minus decodeKey, wrapping modulo 65536:
            // with offset 200 and input 'A' (65) the result is 65 + 200 - 187 = 78, which is 'N'.
            ds2[i] = (char) (offset + ds[i]);
            ds2[i] -= decodeKey;
        }
        if (rotation > 0) {
            char[] ds3 = new char[length];
            System.arraycopy(ds2, 0, ds3, 0, length);
            // These two copies rotate left by rotation places: for "abcde" with rotation 2 the
            // first two chars move to the end and the rest to the front, giving "cdeab"; rotation
            // must lie within 0..length.
            System.arraycopy(ds3, 0, ds2, length - rotation, rotation);
            System.arraycopy(ds3, rotation, ds2, 0, length - rotation);
        }
        if (reverse) {
            char[] ds4 = new char[length];
            for (int i = 0; i < length; i++) {
                ds4[i] = ds2[length - i - 1];
            }
            ds2 = ds4;
        }
        return new String(ds2);
    }

//  Decoding library - END
//**********************************************************************************************************************
}
