package util.digitization;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import util.core.codec.strings.CharMath;
import util.decoding.Logger;

public final class ActivationRequiredTask
    implements Runnable
{

    public ActivationRequiredTask(ActivationRequest owner, MGDigitizationListener listener, ActivationRequest request)
    {
        _owner = owner;
        _listener = listener;
        _request = request;
    }

    @Override
    public void run()
    {
        int i = 2 % 2;
        int step = stepIndex + 45;
        stepSeed = step % 128;
        if(step % 2 == 0)
        {
        }
        _listener.onActivationRequired(_request);
        String tag = decode("", (byte)(23 - ~-(ViewConfiguration.getEdgeSlop() >> 16) - 1), 22 - ~-TextUtils.getCapsMode("", 0, 0) - 1).intern();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int sign = -(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        Logger.debug(tag, decode("", (byte)((9 & sign) + (9 | sign)), 18 - ~-(ViewConfiguration.getScrollBarFadeDuration() >> 16) - 1).intern());
        _listener.onComplete(_owner.getRequestId());
        int index = stepIndex;
        int offset = -13;
        int next = ((index | -offset) << 1) - (index ^ -offset);
        stepSeed = next % 128;
        switch(next % 2 == 0 ? 1 : 0)
        {
        case 0:
            return;
        default:
            try
            {
                ((ActivationRequiredTask)null).superHashCode();
                return;
            }
            catch(Throwable e)
            {
                throw e;
            }
        }
    }

    // Decodes a protected string: pairs of characters are substituted through a grid laid over decodeTable.
    private static String decode(String encoded, byte shift, int length)
    {
        Object source = encoded;
        int i = 2 % 2;
        int step = stepIndex + 125;
        stepSeed = step % 128;
        convert:
        {
            switch(step % 2 == 0 ? 52 : 7)
            {
            case 7:
                if(source != null)
                {
                    break;
                }
                break convert;
            default:
                try
                {
                    ((ActivationRequiredTask)null).superHashCode();
                    if(source != null)
                    {
                        break;
                    }
                    break convert;
                }
                catch(Throwable e)
                {
                    throw e;
                }
            }
            source = ((String)source).toCharArray();
        }
        char[] chars = (char[])source;
        char[] table = decodeTable;
        int remaining = length;
        char size = gridSize;
        char[] result = new char[remaining];
        if(remaining % 2 != 0)
        {
            int oddStep = stepSeed + 111;
            stepIndex = oddStep % 128;
            switch(oddStep % 2 != 0 ? 1 : 0)
            {
            case 0:
                remaining--;
                result[remaining] = (char)(chars[remaining] - shift);
                break;
            default:
                remaining += 121;
                result[remaining] = (char)(chars[remaining] % shift);
                break;
            }
        }
        if(remaining > 1)
        {
            for(int pos = 0; pos < remaining; pos += 2)
            {
                int pairStep = stepSeed + 69;
                stepIndex = pairStep % 128;
                char first;
                char second;
                if(pairStep % 2 != 0)
                {
                    first = chars[pos];
                    second = chars[pos * 0];
                    switch(first == second ? 63 : 93)
                    {
                    case 63:
                        {
                            result[pos] = (char)(first - shift);
                            result[pos + 1] = (char)(second - shift);
                            int j = 2 % 2;
                            continue;
                        }
                    default:
                        break;
                    }
                } else
                {
                    first = chars[pos];
                    second = chars[pos + 1];
                    if(first == second)
                    {
                        result[pos] = (char)(first - shift);
                        result[pos + 1] = (char)(second - shift);
                        int j = 2 % 2;
                        continue;
                    }
                }
                int firstRow = CharMath.row(first, size);
                int firstColumn = CharMath.column(first, size);
                int secondRow = CharMath.row(second, size);
                int secondColumn = CharMath.column(second, size);
                if(firstColumn == secondColumn)
                {
                    int shiftedFirstRow = CharMath.shift(firstRow, size);
                    int shiftedSecondRow = CharMath.shift(secondRow, size);
                    int firstCell = CharMath.cell(shiftedFirstRow, firstColumn, size);
                    int secondCell = CharMath.cell(shiftedSecondRow, secondColumn, size);
                    result[pos] = table[firstCell];
                    result[pos + 1] = table[secondCell];
                } else
                {
                    switch(firstRow == secondRow ? 0 : 1)
                    {
                    case 1:
                        {
                            int firstCell = CharMath.cell(firstRow, secondColumn, size);
                            int secondCell = CharMath.cell(secondRow, firstColumn, size);
                            result[pos] = table[firstCell];
                            result[pos + 1] = table[secondCell];
                            break;
                        }
                    default:
                        {
                            int rowStep = stepSeed + 125;
                            stepIndex = rowStep % 128;
                            if(rowStep % 2 != 0)
                            {
                            }
                            int shiftedFirstColumn = CharMath.shift(firstColumn, size);
                            int shiftedSecondColumn = CharMath.shift(secondColumn, size);
                            int firstCell = CharMath.cell(firstRow, shiftedFirstColumn, size);
                            int secondCell = CharMath.cell(secondRow, shiftedSecondColumn, size);
                            result[pos] = table[firstCell];
                            result[pos + 1] = table[secondCell];
                            break;
                        }
                    }
                }
            }
        }
        return new String(result);
    }

    private int superHashCode()
    {
        return super.hashCode();
    }

    final MGDigitizationListener _listener;
    final ActivationRequest _request;
    final ActivationRequest _owner;
    private static char[] decodeTable = new char[]{};
    private static char gridSize = '\u0005';
    private static int stepIndex = 0;
    private static int stepSeed = 1;
}
