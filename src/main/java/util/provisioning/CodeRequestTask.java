package util.provisioning;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.decoding.Logger;
import util.secure.input.CodeRequest;

/**
 * Task that logs and then asks the manager's callback for the code.
 */

final class CodeRequestTask implements Runnable
{
    /** Owning callback */
    final PinCallback callback;

    CodeRequestTask(PinCallback parent)
    {
        callback = parent;
    }

    /**
     * Writes the log entry and passes a new code request to the manager's callback.
     */
    @Override
    public void run()
    {
        String tag = buildString(
                0x22b56111 + Gravity.getAbsoluteGravity(0, 0),
                -15 + Long.signum(SystemClock.elapsedRealtime()),
                (byte) (Color.green(0) - 42),
                (short) Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
                0xca13e59f + ImageFormat.getBitsPerPixel(0)).intern();
        int index = 582312232 + Long.signum(ViewConfiguration.getZoomControlsTimeout());
        int length = -15 - TextUtils.indexOf("", '0');
        byte mask = (byte) (-123 - ExpandableListView.getPackedPositionType(0L));
        short shift = (short) (ViewConfiguration.getJumpTapTimeout() >> 16);
        float minVolume = AudioTrack.getMinVolume();
        Logger.logError(
                tag,
                buildString(
                index,
                length,
                mask,
                shift,
                0xca13e5c8 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern());

        AccessTokenManager.getCallback(callback.manager).onCodeRequired(
                new CodeRequest(AccessTokenManager.getCodeSeed(callback.manager)));
    }

    /**
     * Builds a string from the lookup tables; each character is derived from the previous one.
     *
     * @param index position in the lookup table
     * @param length character count, or -1 - keyB when the count is read from the table
     * @param mask value each table entry is XORed with
     * @param shift value added to each table entry
     * @param first value the first character is derived from
     * @return the built string
     */
    private static String buildString(int index, int length, byte mask, short shift, int first)
    {
        StringBuilder rets = new StringBuilder();

        int count = length + keyB;
        boolean fromTable = -1 == count;

        if (fromTable)
        {
            count = null != byteTable
                    ? (byte) (byteTable[index + keyA] + keyB)
                    : (short) (shortTable[index + keyA] + keyB);
        }

        if (count > 0)
        {
            int position = index + count - 2 + keyA + (fromTable ? 1 : 0);
            char current = (char) (first + keyC);
            rets.append(current);

            for(int in=1;in<count;in++)
            {
                if (null != byteTable)
                {
                    current += (byte) (byteTable[position--] + shift) ^ mask;
                }
                else
                {
                    current += (short) (shortTable[position--] + shift) ^ mask;
                }

                rets.append(current);
            }
        }

        return rets.toString();
    }

    private static byte[] byteTable = {};
    private static short[] shortTable;
    private static int keyA = -582312209, keyB = 0xd, keyC = 904665767;
}
