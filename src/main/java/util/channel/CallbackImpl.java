/*
 * Relays a CvmCallback's outcome to whoever waits on the factory's current session. On success or
 * failure it writes a debug and an info log entry, each built by decodeString, and then calls
 * onVerifySuccess or onVerifyFailed on factory.verifierResult's verify listener. It reads that
 * shared field when the callback fires, so buildVerifier must already have stored a non-null
 * session.
 */
package util.channel;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.sdk.crypto.cipher.CharCipher;
import util.auth.ui.CvmCallback;
import util.decoding.Logger;

/**
 * 用于处理过程 接口实现
 */
final class CallbackImpl implements CvmCallback
{
    /**
     * Owning factory; both callbacks read its verifierResult at call time rather than holding
     * their own copy.
     */
    final CvmVerifierFactory factory;

    CallbackImpl(CvmVerifierFactory factory)
    {
        this.factory = factory;
    }

    @Override
    public void onSuccess(boolean paramBoolean, long paramLong)
    {
        Logger.debug(CvmVerifierFactory.CLASS_NAME, decodeString("", -Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))).intern());
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Logger.info(decodeString("", 1 + (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)).intern(), decodeString("", 1 + Long.signum(ExpandableListView.getPackedPositionForGroup(0))).intern());
        this.factory.verifierResult.getVerifyListener().onVerifySuccess();
    }

    @Override
    public void onFailed()
    {
        Logger.debug(CvmVerifierFactory.CLASS_NAME, decodeString("", 1 + TextUtils.indexOf("", "", 0)).intern());
        Logger.info(decodeString("", 1 - TextUtils.getOffsetBefore("", 0)).intern(), decodeString("", Long.signum(ViewConfiguration.getZoomControlsTimeout())).intern());
        this.factory.verifierResult.getVerifyListener().onVerifyFailed();
    }
    private static long seedValue = 7475552927409415811L;

    /**
     * Runs CharCipher.transform over the input's chars with seedValue and the given int. It then
     * rewrites every char from index 4 on, using the first four chars as a rolling key. It returns
     * only the chars after those four, so the result is four chars shorter than the transformed
     * array.
     */
    private static String decodeString(String paramString, int paramInt)
    {
        char[] arrayOfChar = paramString == null ? null : paramString.toCharArray();
        arrayOfChar = CharCipher.transform(seedValue, arrayOfChar, paramInt);
        int i = 4;
        while (i < arrayOfChar.length)
        {
            // For i = 5 the char is XORed with arrayOfChar[1] and with 1 * seedValue; the char
            // cast keeps only the low 16 bits of the long result.
            arrayOfChar[i] = ((char)(int)(arrayOfChar[i] ^ arrayOfChar[(i % 4)] ^ (i - 4) * seedValue));
            i++;
        }
        return new String(arrayOfChar, 4, arrayOfChar.length - 4);
    }
}
