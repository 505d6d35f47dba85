/*
 * Runs when either a token request or an enrolling-factory operation finishes, writes log entries
 * and then calls the matching onComplete. Which path run takes depends on which of the two fields
 * the constructor set. The log tags and texts are built at run time by two decode overloads: one
 * shifts, rotates and reverses the characters of a string, the other works on a slice of a
 * character table. The static opCounter and opState are shared by every instance and thread.
 * runForFactory and the string decode update them.
 */
package util.provisioning;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;

import util.decoding.Logger;

/**
 * Task that logs and then notifies the request's completion callback, or the enrolling
 * listener of the factory that it was made for.
 */

final class CompletionTask implements Runnable
{
    /** Owning request */
    final TokenRequest tokenRequest;

    /**
     * Set only by the factory constructor. When it is non-null, run notifies the factory's
     * listener instead of the request's callback.
     */
    final EnrollingServiceFactory factory;

    /**
     * Both counters are stored modulo 128. For example, runForFactory ends with opCounter =
     * (opState + 29) % 128, so opState 5 gives opCounter 34.
     */
    private static int opCounter = 0;
    private static int opState = 1;

    /**
     * The string decode subtracts this after adding its offset, so the net change per character is
     * offset - 141. An offset of 245 gives +104.
     */
    private static int shiftOffset = 141;

    /**
     * Leaves factory null so run takes the request path. run reads tokenRequest.completionCallback
     * there, so request must not be null.
     */
    CompletionTask(TokenRequest request)
    {
        tokenRequest = request;
        factory = null;
    }

    /**
     * Leaves tokenRequest null, so run must branch to runForFactory before it touches the request.
     */
    CompletionTask(EnrollingServiceFactory sourceFactory) {
        this.tokenRequest = null;
        this.factory = sourceFactory;
    }

    /**
     * Writes the log entries and calls the completion callback, if one is set.
     */
    @Override
    public void run()
    {
        // The factory is checked first because tokenRequest is null on this path.
        if (null != factory)
        {
            runForFactory();
            return;
        }
        // With no callback set, this path writes nothing to the log and notifies nobody.
        if (null != tokenRequest.completionCallback)
        {
            Logger.log(AccessTokenManager.getLogTag(), decode(new int[] {}, false, "")
                    .intern());
            Logger.logError(decode(new int[] {}, true, "")
                            .intern(),
                    decode(new int[] {}, false, "")
                            .intern());

            // Called on whatever thread runs this task, after both log entries.
            tokenRequest.completionCallback.onComplete();
        }
    }

    private void runForFactory() {
        int num0 = 2 % 2;
        int num1 = opCounter + 107;
        opState = num1 % 128;
        if (num1 % 2 == 0) {}
        int negAlpha = -Color.alpha(0);
        int tidShift = android.os.Process.myTid() >> 22;
        int trimmedLength = TextUtils.getTrimmedLength("");
        // (0xf5 & x) + (0xf5 | x) equals 0xf5 + x. With Color.alpha(0) = 0 the offset is 245. The
        // rotation works out to 13 - tidShift, which is 13 for a thread id below 2^22. The length
        // is 24 - 0 = 24.
        String tag = decode("",
                (0xf5 & negAlpha) + (0xf5 | negAlpha), ((0xd | -tidShift) << 1) - (0xd ^ -tidShift),
                (0x18 & -trimmedLength) + (0x18 | -trimmedLength), true).intern();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // With a positive zoom-controls timeout, signum adds 1 and the offset is 245.
        int offset = 244 + (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        int priorityShift = -(android.os.Process.getThreadPriority(0) + 20 >> 6);
        // Thread priorities run from -20 to 19, so priority + 20 >> 6 is 0 and the rotation is (1
        // & 0) + (1 | 0) = 1. The length expression reduces to 10 + gravity, which is 10 for
        // getAbsoluteGravity(0, 0) = 0.
        Logger.log(tag, decode("", offset, (1 & priorityShift) + (1 | priorityShift),
                10 - ~-(-Gravity.getAbsoluteGravity(0, 0)) - 1, true).intern());

        //Notify the listener that the operation is complete.
        EnrollingServiceFactory.accessListener(factory).onComplete();

        int num6 = opState;
        // ((a | b) << 1) - (a ^ b) equals a + b, so this is opState + 0x1d.
        int num7 = ((num6 | 0x1d) << 1) - (num6 ^ 0x1d);
        opCounter = num7 % 128;
        if (num7 % 2 != 0) {}
    }

    // Builds a string by shifting, rotating and optionally reversing the given characters.
    private static String decode(String source, int offset, int rotation, int length, boolean reverse) {
        Object o = source;
        int num0 = 2 % 2;
        int num1 = opCounter + 107;
        opState = num1 % 128;
        if (num1 % 2 == 0) {}
        // A null source skips the conversion and leaves o null.
        switch (o != null ? 0 : 1) {
            case 0:
                {
                    int num2 = opCounter + 49;
                    opState = num2 % 128;
                    // Both branches turn the source into its char array. The branch taken depends
                    // on the parity of opCounter + 49.
                    switch (num2 % 2 == 0 ? 33 : 97) {
                        case 33:
                            o = ((String) o).toCharArray();
                            try {
                                ((CompletionTask) null).superHashCode();
                                break;
                            } catch (Throwable e) {
                                throw e;
                            }
                        default:
                            o = ((String) o).toCharArray();
                            break;
                    }
                    break;
                }
            default:
                break;
        }
        char[] chars = (char[]) o;
        // length must not exceed the source length, because chars[index] is read for every index
        // below it.
        int count = length;
        char[] result = new char[length];
        int index = 0;
        int num3 = 2 % 2;
        while (index < count) {
            // The char cast keeps the low 16 bits of source character + offset - shiftOffset.
            result[index] = (char) (offset + chars[index]);
            result[index] -= shiftOffset;
            index++;
            int num4 = 2 % 2;
        }
        // Rotates left by rotation, which must not exceed count. With count 5 and rotation 2,
        // "abcde" becomes "cdeab".
        switch (rotation > 0 ? 57 : 83) {
            case 83:
                break;
            default:
                {
                    int num4 = opCounter + 71;
                    opState = num4 % 128;
                    if (num4 % 2 == 0) {}
                    char[] copy = new char[count];
                    System.arraycopy(result, 0, copy, 0, count);
                    System.arraycopy(copy, 0, result, count - rotation, rotation);
                    System.arraycopy(copy, rotation, result, 0, count - rotation);
                    break;
                }
        }
        // Reversal runs after rotation, so swapping the two steps would change the output.
        if (reverse) {
            char[] reversed = new char[count];
            int position = 0;
            while (position < count) {
                int num5 = opCounter + 31;
                opState = num5 % 128;
                if (num5 % 2 == 0) {}
                reversed[position] = result[count - position - 1];
                position++;
                int num6 = 2 % 2;
            }
            result = reversed;
            int num7 = 2 % 2;
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * Read by the table decode: pass[0] is the start index and pass[1] the number of characters
     * copied.
     */
    private static char[] table = {};

    /** Decodes a string from the character table */
    private static String decode(int[] pass, boolean revert, String source)
    {
        // pass[2] is subtracted from each character and pass[3] is the left rotation. The steps
        // run in this order: slice copy, chaining, rotation, reversal, subtraction.
        byte[] passNumbers;
        try
        {
            passNumbers = null != source ? source.getBytes("") : null;
        }
        catch (UnsupportedEncodingException e)
        {
            // rethrow lets the checked exception escape without a throws clause.
            throw rethrow(e);
        }

        char[] retVal;
        char[] result = new char[pass[1]];
        System.arraycopy(table, pass[0], result, 0, pass[1]);

        if (null != passNumbers)
        {
            retVal = new char[pass[1]];

            char stamp = 0;

            for(int index = 0; index < pass[1]; index++)
            {
                // Each output is twice the table character, plus 1 when the source byte is 1,
                // minus the previous output. Table values 50 and 60 with bytes 0 and 1 give 100,
                // then 121 - 100 = 21.
                retVal[index] = 1 != passNumbers[index]
                        ? (char)((result[index] << 1) - stamp)
                        : (char)(((result[index] << 1) + 1) - stamp);
                stamp = retVal[index];
            }

            result = retVal;
        }

        // Rotates left by pass[3], in the same way as the string decode.
        if (0 < pass[3])
        {
            retVal = new char[pass[1]];
            System.arraycopy(result, 0, retVal, 0, pass[1]);
            System.arraycopy(retVal, 0, result, pass[1] - pass[3], pass[3]);
            System.arraycopy(retVal, pass[3], result, 0, pass[1] - pass[3]);
        }

        if (revert)
        {
            retVal = new char[pass[1]];

            for(int index = 0; index < pass[1]; index++)
            {
                retVal[index] = result[pass[1]-index-1];
            }

            result = retVal;
        }

        // The subtraction happens last and is skipped when pass[2] is zero or negative.
        if (0 < pass[2])
        {
            for(int index = 0; index < pass[1]; index++)
            {
                result[index] -= pass[2];
            }
        }

        return new String(result);
    }

    /** Rethrows a checked exception without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The unchecked cast is not checked at run time, so the original exception propagates
        // unchanged. The return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
