/*
 * Holds one identity-verification method as a mutable bean behind the gateway SDK's IDVMethod
 * contract. The setters store the id, type, value and OTP flag in instance fields, and the getters
 * return them. getId, getType and getValue first write a verbose log line whose tag and text come
 * from the private decode. Every method also advances the static counters stepIndex and stepSeed,
 * which all instances share; each new value is a sum reduced mod 128, and its parity picks the
 * branch a method takes next.
 */
package util.digitization;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.IDVMethod;

import util.core.codec.strings.BlockCipher;
import util.decoding.Logger;

public final class DigitizationIdvMethod
    implements IDVMethod
{

    public DigitizationIdvMethod()
    {
    }

    @Override
    public boolean isOtpRequired()
    {
        int i = 2 % 2;
        int index = stepIndex;
        // (index & 0x15) + (index | 0x15) always equals index + 0x15, because AND plus OR counts
        // every bit of both operands once. From the initial stepIndex of 0 this gives 21, which is
        // odd, so stepSeed becomes 21 and the default branch reads the flag.
        int step = (index & 0x15) + (index | 0x15);
        stepSeed = step % 128;
        boolean required;
        switch(step % 2 == 0 ? 0 : 1)
        {
        case 0:
            required = otpRequired;
            try
            {
                int trap = 30 / 0;
                break;
            }
            catch(Throwable e)
            {
                throw e;
            }
        default:
            required = otpRequired;
            break;
        }
        // Only stepSeed changes here, to (stepIndex + 121) mod 128; its parity has no effect on
        // the flag that is returned.
        int next = stepIndex + 121;
        stepSeed = next % 128;
        if(next % 2 == 0)
        {
        }
        return required;
    }

    /**
     * Stores the flag that isOtpRequired reports; the field is assigned in both branches of the
     * switch.
     */
    public void setOtpRequired(boolean flag)
    {
        int i = 2 % 2;
        int index = stepIndex;
        // Doubling the OR and subtracting the XOR leaves OR plus AND, so this is index + 0x57.
        // From stepIndex 0 the result is 87, which is odd, so the default branch stores the flag.
        int step = ((index | 0x57) << 1) - (index ^ 0x57);
        stepSeed = step % 128;
        switch(step % 2 == 0 ? 64 : 56)
        {
        case 64:
            otpRequired = flag;
            try
            {
                int trap = 15 / 0;
                break;
            }
            catch(Throwable e)
            {
                throw e;
            }
        default:
            otpRequired = flag;
            break;
        }
        int nextIndex = stepIndex;
        // The same identity with 0x33, so stepSeed becomes (stepIndex + 51) mod 128.
        int next = ((nextIndex | 0x33) << 1) - (nextIndex ^ 0x33);
        stepSeed = next % 128;
        if(next % 2 == 0)
        {
        }
    }

    @Override
    public String getId()
    {
        int i = 2 % 2;
        int step = stepIndex + 41;
        stepSeed = step % 128;
        if(step % 2 == 0)
        {
        }
        int[] tagData = {};
        int scrollShift = ViewConfiguration.getScrollBarSize() >> 8;
        // (9 ^ -scrollShift) + ((9 & -scrollShift) << 1) reduces to 9 - scrollShift, where
        // scrollShift is the scroll bar size shifted right 8 bits; decode keeps that many tag
        // characters.
        String tag = decode(tagData, (9 ^ -scrollShift) + ((9 & -scrollShift) << 1)).intern();
        int[] messageData = {};
        int emptyIndex = -TextUtils.indexOf("", "", 0);
        // ((5 | emptyIndex) << 1) - (5 ^ emptyIndex) equals 5 + emptyIndex, the number of
        // characters taken for the log message.
        Logger.verbose(tag, decode(messageData, ((5 | emptyIndex) << 1) - (5 ^ emptyIndex)).intern());
        // The id is read only after logging, so the log line is written on every call, whatever
        // the id holds.
        String result = id;
        int index = stepIndex;
        // (index & 0x21) + (index | 0x21) is index + 33; an odd result takes case 78 and returns
        // the id directly.
        int next = (index & 0x21) + (index | 0x21);
        stepSeed = next % 128;
        switch(next % 2 == 0 ? 19 : 78)
        {
        case 78:
            return result;
        default:
            try
            {
                ((DigitizationIdvMethod)null).superHashCode();
                return result;
            }
            catch(Throwable e)
            {
                throw e;
            }
        }
    }

    @Override
    public String getType()
    {
        int i = 2 % 2;
        int step = stepIndex + 115;
        stepSeed = step % 128;
        String result;
        // Both branches log and then read type; they differ only in how the two decode lengths are
        // built.
        switch(step % 2 == 0 ? 93 : 80)
        {
        case 93:
            {
                String tag = decode(new int[]{}, 86 % Color.green(1)).intern();
                int[] messageData = {};
                long threadTime = SystemClock.currentThreadTimeMillis();
                Logger.verbose(tag, decode(messageData, 112 - ~-(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1).intern());
                result = type;
                break;
            }
        default:
            {
                int[] tagData = {};
                int negatedGreen = -Color.green(0);
                // Color.green(0) is 0, so negatedGreen is 0 and ((9 | 0) << 1) - (9 ^ 0) gives 18
                // - 9 = 9 tag characters.
                String tag = decode(tagData, ((9 | -negatedGreen) << 1) - (9 ^ -negatedGreen)).intern();
                int[] messageData = {};
                long threadTime = SystemClock.currentThreadTimeMillis();
                // 8 - ~-x - 1 simplifies to 8 - x, where x is -1, 0 or 1 as threadTime is below,
                // equal to or above -1; a thread time above -1 gives a 7-character message.
                Logger.verbose(tag, decode(messageData, 8 - ~-(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1).intern());
                result = type;
                break;
            }
        }
        int seed = stepSeed;
        int offset = -1;
        // With offset -1, (seed ^ 1) + ((seed & 1) << 1) equals seed + 1, so stepIndex becomes
        // (stepSeed + 1) mod 128, and its parity chooses the return path.
        int next = (seed ^ -offset) + ((seed & -offset) << 1);
        stepIndex = next % 128;
        switch(next % 2 != 0 ? 81 : 2)
        {
        case 81:
            try
            {
                int length = ((Object[])null).length;
                return result;
            }
            catch(Throwable e)
            {
                throw e;
            }
        default:
            return result;
        }
    }

    @Override
    public String getValue()
    {
        int i = 2 % 2;
        // ~31 is -32, so the step is stepSeed + 31. From the initial stepSeed of 1 it is 32, which
        // is even, so the switch takes the default block.
        int step = stepSeed - ~31 - 1;
        stepIndex = step % 128;
        String result;
        switch(step % 2 != 0 ? 0 : 1)
        {
        case 0:
            Logger.verbose(decode(new int[]{}, 97 >> View.resolveSizeAndState(0, 0, 0)).intern(), decode(new int[]{}, 1 * (ViewConfiguration.getJumpTapTimeout() - ~81 - 1)).intern());
            result = value;
            break;
        default:
            {
                int[] tagData = {};
                int resolvedSize = View.resolveSizeAndState(0, 0, 0);
                // resolveSizeAndState(0, 0, 0) resolves an unspecified spec of size 0 to 0, so the
                // tag length (9 ^ 0) + ((9 & 0) << 1) is 9. The message length is 8 plus the
                // jump-tap timeout shifted right 16 bits.
                Logger.verbose(decode(tagData, (9 ^ -resolvedSize) + ((9 & -resolvedSize) << 1)).intern(), decode(new int[]{}, 8 + (ViewConfiguration.getJumpTapTimeout() >> 16)).intern());
                result = value;
                break;
            }
        }
        // stepIndex is set to (stepSeed + 15) mod 128; an even value returns straight away.
        int next = stepSeed + 15;
        stepIndex = next % 128;
        switch(next % 2 != 0 ? 0 : 1)
        {
        case 1:
            return result;
        default:
            try
            {
                ((DigitizationIdvMethod)null).superHashCode();
                return result;
            }
            catch(Throwable e)
            {
                throw e;
            }
        }
    }

    public void setId(String s)
    {
        int i = 2 % 2;
        int step = stepIndex + 111;
        stepSeed = step % 128;
        if(step % 2 == 0)
        {
        }
        id = s;
        int index = stepIndex;
        int offset = -109;
        // (index ^ 109) + ((index & 109) << 1) equals index + 109. It overwrites the stepSeed set
        // above, so a call leaves stepSeed at (stepIndex + 109) mod 128 and stepIndex unchanged.
        int next = (index ^ -offset) + ((index & -offset) << 1);
        stepSeed = next % 128;
        switch(next % 2 == 0 ? 82 : 92)
        {
        case 82:
            try
            {
                int trap = 40 / 0;
                return;
            }
            catch(Throwable e)
            {
                throw e;
            }
        default:
            return;
        }
    }

    public void setType(String s)
    {
        int i = 2 % 2;
        int step = stepIndex + 43;
        stepSeed = step % 128;
        if(step % 2 == 0)
        {
        }
        type = s;
        int index = stepIndex;
        int offset = -107;
        // Doubled OR minus XOR gives index + 107, which again replaces the stepSeed written before
        // the assignment.
        int next = ((index | -offset) << 1) - (index ^ -offset);
        stepSeed = next % 128;
        if(next % 2 == 0)
        {
        }
    }

    public void setValue(String s)
    {
        int i = 2 % 2;
        // -(-69) is 69 and ~69 is -70, so the step is stepSeed + 69. With the initial stepSeed of
        // 1 it is 70, which is even, so the default branch stores the value.
        int step = stepSeed - ~-(-69) - 1;
        stepIndex = step % 128;
        switch(step % 2 != 0 ? 1 : 0)
        {
        case 1:
            value = s;
            try
            {
                int trap = 77 / 0;
                break;
            }
            catch(Throwable e)
            {
                throw e;
            }
        default:
            value = s;
            break;
        }
        // ~9 is -10, so stepIndex ends as (stepSeed + 9) mod 128, replacing the value set above.
        int next = stepSeed - ~9 - 1;
        stepIndex = next % 128;
        if(next % 2 != 0)
        {
        }
    }

    // Decodes a protected string: each pair of ints holds four chars that are run through the block cipher.
    private static String decode(int[] encoded, int length)
    {
        int i = 2 % 2;
        int step = stepIndex + 119;
        stepSeed = step % 128;
        int[] data;
        int count;
        char[] block;
        char[] chars;
        int[] key;
        int pos;
        switch(step % 2 == 0 ? 0 : 1)
        {
        case 0:
            data = encoded;
            count = length;
            block = new char[5];
            chars = new char[data.length * 1];
            key = decodeTable.clone();
            pos = 0;
            break;
        // Sizes chars at two per int, one for each 16-bit half. It works on a clone of
        // decodeTable, so changes the cipher makes to its key stay out of the shared table.
        default:
            data = encoded;
            count = length;
            block = new char[4];
            chars = new char[data.length << 1];
            key = decodeTable.clone();
            pos = 0;
            break;
        }
        while(true)
        {
            // Consumes data two ints per round, so data.length must be even; otherwise data[pos +
            // 1] reads past the end.
            switch(pos < data.length ? 57 : 24)
            {
            case 24:
                {
                    // Only the first count characters are kept, so count must not exceed
                    // chars.length or the String constructor throws IndexOutOfBoundsException. For
                    // example, two ints give 4 characters, and a count of 3 drops the last.
                    String s = new String(chars, 0, count);
                    int next = stepIndex + 53;
                    stepSeed = next % 128;
                    switch(next % 2 == 0 ? 80 : 10)
                    {
                    case 10:
                        return s;
                    default:
                        try
                        {
                            int trap = ((Object[])null).length;
                            return s;
                        }
                        catch(Throwable e)
                        {
                            throw e;
                        }
                    }
                }
            default:
                {
                    int next = stepSeed + 43;
                    stepIndex = next % 128;
                    if(next % 2 != 0)
                    {
                    }
                    // Each int supplies two chars: the high 16 bits by shifting right 16, and the
                    // low 16 bits by the narrowing cast. For example, 0x00410042 gives 'A' then
                    // 'B'.
                    block[0] = (char)(data[pos] >> 16);
                    block[1] = (char)data[pos];
                    block[2] = (char)(data[pos + 1] >> 16);
                    block[3] = (char)data[pos + 1];
                    // BlockCipher.apply rewrites the four chars with the cloned key. They are then
                    // copied out from index pos * 2, so ints 0-1 fill chars 0-3 and ints 2-3 fill
                    // chars 4-7.
                    BlockCipher.apply(block, key, false);
                    chars[pos << 1] = block[0];
                    chars[(pos << 1) + 1] = block[1];
                    chars[(pos << 1) + 2] = block[2];
                    chars[(pos << 1) + 3] = block[3];
                    pos += 2;
                    continue;
                }
            }
        }
    }

    private int superHashCode()
    {
        return super.hashCode();
    }

    /**
     * Backing values for the IDVMethod getters; each is null or false until its setter runs.
     */
    private String id;
    private String type;
    private String value;
    private boolean otpRequired;
    private static int[] decodeTable = new int[]{};
    /**
     * Branch counters shared by every instance and every method of this class; each write reduces
     * a sum mod 128.
     */
    private static int stepIndex = 0;
    private static int stepSeed = 1;
}
