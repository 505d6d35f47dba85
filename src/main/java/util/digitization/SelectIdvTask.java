/*
 * Asks the digitization listener to let the user choose an identity-verification method. When run,
 * it writes a debug log line with a decoded tag and message. It then passes the owner request,
 * wrapped by ActivationRequest.asIdvMethodSelector, to onSelectIDVMethod. Its private decode first
 * runs CharCipher over the text, then unmasks every character after the fourth using the first
 * four and a fixed seed.
 */
package util.digitization;

import android.graphics.Color;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import util.core.codec.strings.CharCipher;
import util.decoding.Logger;

final class SelectIdvTask
    implements Runnable
{

    SelectIdvTask(ActivationRequest owner, MGDigitizationListener listener)
    {
        _owner = owner;
        _listener = listener;
    }

    @Override
    public void run()
    {
        int i = 2 % 2;
        int seed = stepSeed;
        int offset = -9;
        // (seed & 9) + (seed | 9) equals seed + 9. From the initial stepSeed of 1 this is 10,
        // which is even, so case 23 runs.
        int step = (seed & -offset) + (seed | -offset);
        stepIndex = step % 128;
        switch(step % 2 != 0 ? 70 : 23)
        {
        case 23:
            {
                int red = Color.red(0);
                // (1 & red) + (1 | red) is 1 + red, and Color.red(0) is 0, so the tag length is 1.
                String tag = decode("", (1 & red) + (1 | red)).intern();
                int green = Color.green(0);
                Logger.debug(tag, decode("", (1 & -green) + (1 | -green)).intern());
                // The selector wraps the owner request, so the method the listener picks is routed
                // back to that request.
                _listener.onSelectIDVMethod(ActivationRequest.asIdvMethodSelector(_owner));
                break;
            }
        default:
            Logger.debug(decode("", 0 >>> Color.red(1)).intern(), decode("", 0 >> Color.green(0)).intern());
            _listener.onSelectIDVMethod(ActivationRequest.asIdvMethodSelector(_owner));
            break;
        }
        int next = stepSeed + 85;
        stepIndex = next % 128;
        switch(next % 2 != 0 ? 1 : 0)
        {
        case 0:
            return;
        default:
            try
            {
                int trap = 24 / 0;
                return;
            }
            catch(Throwable e)
            {
                throw e;
            }
        }
    }

    // Decodes a protected string; the first four characters only seed the unmasking and are dropped.
    private static String decode(String encoded, int length)
    {
        Object source = encoded;
        int i = 2 % 2;
        int step = stepIndex + 63;
        stepSeed = step % 128;
        convert:
        {
            if(step % 2 == 0)
            {
                try
                {
                    int trap = 64 / 0;
                    if(source == null)
                    {
                        break convert;
                    }
                }
                catch(Throwable e)
                {
                    throw e;
                }
            } else
            if(source == null)
            {
                break convert;
            }
            int convertStep = stepSeed + 91;
            stepIndex = convertStep % 128;
            switch(convertStep % 2 != 0 ? 50 : 13)
            {
            case 13:
                source = ((String)source).toCharArray();
                break;
            default:
                source = ((String)source).toCharArray();
                try
                {
                    ((SelectIdvTask)null).superHashCode();
                    break;
                }
                catch(Throwable e)
                {
                    throw e;
                }
            }
        }
        char[] chars = (char[])source;
        // CharCipher.decrypt gets the same decodeSeed that the unmasking loop below multiplies in,
        // so both stages depend on that one seed.
        char[] decoded = CharCipher.decrypt(decodeSeed, chars, length);
        int pos = 4;
        int loopStep = stepIndex + 27;
        stepSeed = loopStep % 128;
        if(loopStep % 2 == 0)
        {
            int j = 5 / 4;
        } else
        {
            int j = 2 % 2;
        }
        while(true)
        {
            switch(pos < decoded.length ? 0 : 1)
            {
            case 1:
                // The first four characters are dropped. Output shorter than four characters gives
                // a negative count, and the String constructor throws.
                return new String(decoded, 4, decoded.length - 4);
            default:
                {
                    // Each character from index 4 on is XORed with one of the first four
                    // characters and with (pos - 4) * decodeSeed, then cut to 16 bits. For
                    // example, pos 4 uses decoded[0] and 0, and pos 5 uses decoded[1] and
                    // decodeSeed itself.
                    decoded[pos] = (char)(int)(decoded[pos] ^ decoded[pos % 4] ^ (pos - 4) * decodeSeed);
                    pos++;
                    int j = 2 % 2;
                    continue;
                }
            }
        }
    }

    private int superHashCode()
    {
        return super.hashCode();
    }

    final MGDigitizationListener _listener;
    final ActivationRequest _owner;
    private static long decodeSeed = 4861543354362361661L;
    private static int stepIndex = 0;
    private static int stepSeed = 1;
}
