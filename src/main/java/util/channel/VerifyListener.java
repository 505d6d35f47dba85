/*
 * Handles the events of a biometric verification, namely error, success, help and failure. For
 * each one it logs the factory's current verify listener together with text built by
 * getNullCipher. It then forwards the event to that same listener,
 * verifierResult.getVerifyListener(). Errors are first packed into an ErrorWrapper holding the
 * code and the message. Like CallbackImpl, it relies on the factory having stored a non-null
 * session before any event arrives.
 */
package util.channel;

import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.sdk.crypto.cipher.BlockCipher;
import util.bridge.ErrorWrapper;
import util.sdk.wallet.cvm.listener.CvmVerifyListener;
import util.decoding.Logger;

/**
 *  用户 授权鉴权结果 统一处理
 */
final class VerifyListener extends CvmVerifyListener
{
    /**
     * Factory whose verifierResult is looked up on every event, not captured at construction.
     */
    final CvmVerifierFactory factory;

    VerifyListener(CvmVerifierFactory factory)
    {
        super();
        this.factory = factory;
    }

    @Override
    public void onError(int paramInt, CharSequence paramCharSequence)
    {
        // The debug entry appends the listener object itself, so its toString output ends up in
        // the log.
        Logger.debug(CvmVerifierFactory.CLASS_NAME, getNullCipher(new int[]{}, 26 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern() + this.factory.verifierResult.getVerifyListener());
        // Code and message travel as one object to onVerifyError; paramCharSequence must be
        // non-null because toString is called on it.
        ErrorWrapper error = new ErrorWrapper<>(new Integer(paramInt), paramCharSequence.toString());
        Logger.info(getNullCipher(new int[]{}, 23 - TextUtils.getCapsMode("", 0, 0)).intern(), getNullCipher(new int[]{}, 13 - TextUtils.indexOf("", "")).intern());
        this.factory.verifierResult.getVerifyListener().onVerifyError(error);
    }

    @Override
    public void onSuccess(boolean paramBoolean, long paramLong)
    {
        Logger.debug(CvmVerifierFactory.CLASS_NAME, getNullCipher(new int[]{}, 30 - KeyEvent.normalizeMetaState(0)).intern() + this.factory.verifierResult.getVerifyListener());
        int priorityShift = (android.os.Process.getThreadPriority(0) + 20) >> 6;
        Logger.info(getNullCipher(new int[]{}, 23 - priorityShift).intern(), getNullCipher(new int[]{}, 14 - (byte) KeyEvent.getModifierMetaStateMask()).intern());
        this.factory.verifierResult.getVerifyListener().onVerifySuccess();
    }

    @Override
    public void onHelp(int paramInt, CharSequence paramCharSequence)
    {
        float length = PointF.length(0.0F, 0.0F);
        Logger.debug(CvmVerifierFactory.CLASS_NAME, getNullCipher(new int[]{}, 25 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern() + this.factory.verifierResult.getVerifyListener());
        Logger.info(getNullCipher(new int[]{}, 23 - View.MeasureSpec.getSize(0)).intern(), getNullCipher(new int[]{}, 12 + View.resolveSize(0, 0)).intern());
        // Help events pass the raw code and message on unchanged, with no wrapping.
        this.factory.verifierResult.getVerifyListener().onVerifyHelp(paramInt, paramCharSequence);
    }

    @Override
    public void onFailed()
    {
        float minVolume = AudioTrack.getMinVolume();
        Logger.debug(CvmVerifierFactory.CLASS_NAME, getNullCipher(new int[]{}, 27 + (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern() + this.factory.verifierResult.getVerifyListener());
        Logger.info(getNullCipher(new int[]{}, 23 + TextUtils.getOffsetAfter("", 0)).intern(), getNullCipher(new int[]{}, 14 - ExpandableListView.getPackedPositionType(0L)).intern());
        this.factory.verifierResult.getVerifyListener().onVerifyFailed();
    }
    /**
     * Shared key table; getNullCipher works on a clone of it, so BlockCipher.transform never
     * receives this array itself.
     */
    private static int[] KEYS = new int[]{};

    /**
     * Treats the int array as pairs and splits each pair into four 16-bit chars, high half then
     * low half of each int. It transforms each four-char block with BlockCipher using the cloned
     * keys and the false flag, then writes the block to output position i * 2. The output holds
     * twice as many chars as there are ints. The input length must be even because i + 1 is read.
     */
    private static String getNullCipher(int[] paramArrayOfInt, int paramInt)
    {
        char[] arrayOfChar1 = new char[4];
        char[] arrayOfChar2 = new char[paramArrayOfInt.length << 1];
        int[] arrayOfInt = (int[])KEYS.clone();
        for (int i = 0; i < paramArrayOfInt.length; i += 2)
        {
            // For the pair at i = 2, chars 0 and 1 come from int 2 and chars 2 and 3 from int 3;
            // the block lands in output slots 4 through 7.
            arrayOfChar1[0] = ((char)(paramArrayOfInt[i] >> 16));
            arrayOfChar1[1] = ((char)paramArrayOfInt[i]);
            arrayOfChar1[2] = ((char)(paramArrayOfInt[i + 1] >> 16));
            arrayOfChar1[3] = ((char)paramArrayOfInt[i + 1]);
            BlockCipher.transform(arrayOfChar1, arrayOfInt, false);
            arrayOfChar2[(i << 1)] = arrayOfChar1[0];
            arrayOfChar2[((i << 1) + 1)] = arrayOfChar1[1];
            arrayOfChar2[((i << 1) + 2)] = arrayOfChar1[2];
            arrayOfChar2[((i << 1) + 3)] = arrayOfChar1[3];
        }
        // Only the first paramInt chars are returned, so paramInt must lie between 0 and the
        // output length or the String constructor throws.
        return new String(arrayOfChar2, 0, paramInt);
    }
}
