package util.provisioning;

import java.io.UnsupportedEncodingException;

import util.decoding.Logger;

/**
 * Task that logs and then notifies the request's completion callback.
 */

final class CompletionTask implements Runnable
{
    /** Owning request */
    final TokenRequest tokenRequest;

    CompletionTask(TokenRequest request)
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
            Logger.log(AccessTokenManager.getLogTag(), decode(new int[] {}, false, "")
                    .intern());
            Logger.logError(decode(new int[] {}, true, "")
                            .intern(),
                    decode(new int[] {}, false, "")
                            .intern());

            tokenRequest.completionCallback.onComplete();
        }
    }

    private static char[] table = {};

    /** Decodes a string from the character table */
    private static String decode(int[] pass, boolean revert, String source)
    {
        byte[] passNumbers;
        try
        {
            passNumbers = null != source ? source.getBytes("") : null;
        }
        catch (UnsupportedEncodingException e)
        {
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
                retVal[index] = 1 != passNumbers[index]
                        ? (char)((result[index] << 1) - stamp)
                        : (char)(((result[index] << 1) + 1) - stamp);
                stamp = retVal[index];
            }

            result = retVal;
        }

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
        throw (T) thrown;
    }
}
