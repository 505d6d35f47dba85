/*
 * Registers a push token with the server and reports the outcome through AccessTokenManager. run
 * hands the listener to the manager, sends the token in a SessionHeaders request, then picks a
 * path from the AsyncResult: a failed result or an ERROR payload goes to notifyError, an empty
 * payload becomes a COMMON_SERVER_ERROR for reportError, and any other payload posts a
 * PushCompletionNotifier to the UI thread. A null result ends run with no callback.
 */
package util.provisioning;

import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.lib.codec.cipher.PairCipher;
import util.callback.BasePayload;
import util.callback.SessionHeaders;
import util.digitalcard.ProvisioningErrors;
import util.notify.NotificationHelper;

final class PushRegistrationTask implements Runnable
{
    final AccessTokenManager accessTokenManager;
    final PushServiceListener listener;
    final String token;

    PushRegistrationTask(AccessTokenManager atm, PushServiceListener listener, String token)
    {
        this.accessTokenManager = atm;
        this.listener = listener;
        this.token = token;
    }

    /*
     * Register Push Token
     */
    @Override
    public void run()
    {
        // The listener reaches the manager before the request, so this happens even when the
        // result turns out null or failed.
        accessTokenManager.setPushListener(listener);
        SessionHeaders headRequest = new SessionHeaders();
        headRequest.setToken(token);
        AsyncResult result = headRequest.send();

        if (result != null)
        {
            if (result.isSuccessful() == false)
            {
                // Request failures are converted by ProvisioningErrors.fromAsyncResult before
                // reaching the manager.
                accessTokenManager.notifyError(ProvisioningErrors.fromAsyncResult(result));
            }
            else
            {
                BasePayload authResult = (BasePayload) result.getResult();
                if (authResult == null)
                {
                    // A successful result with no payload is reported as a server error with zeros
                    // in both numeric fields and a decoded description, through reportError rather
                    // than notifyError.
                    ProvisioningServiceErrorCodes code = ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR;
                    ProvisioningServiceError error = new ProvisioningServiceError(code, 0, 0, null,
                            decodeString("", 0x14 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(), null);
                    accessTokenManager.reportError(error);
                }
                else if (authResult.getKind() == BasePayload.Kind.ERROR)
                {
                    // The server's error code, status code, description and details are copied
                    // into the error as they are, under COMMON_SERVER_ERROR.
                    ProvisioningServiceError error = new ProvisioningServiceError(
                            ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR,
                            authResult.getErrorCode(), authResult.getStatusCode(), null,
                            authResult.getDescription(), authResult.getDetails());
                    accessTokenManager.notifyError(error);
                }
                else
                {
                    // Completion is posted so the listener's onComplete runs on the UI thread, not
                    // on the thread that ran this task.
                    NotificationHelper.getInstance().runOnUiThread(new PushCompletionNotifier(this));
                }
            }
        }
    }


//**********************************************************************************************************************
//  Decoding library - START

    private static char firstKey = '\u7f1e';
    private static char secondKey = '\u747f';
    private static char thirdKey = '\ufb5a';
    private static char fourthKey = '\u1328';

    /*
     * Decodes an obfuscated string, two characters at a time
     */
    private static String decodeString(String s, int length) {
        Object o = s;
        if (o != null) {
            o = ((String) o).toCharArray();
        }
        char[] cs = (char[]) o;
        int count0 = length;
        char[] ds = new char[cs.length];
        char[] buff = new char[2];
        for (int i = 0; i < cs.length; i += 2) {
            buff[0] = cs[i];
            buff[1] = cs[i + 1];
            // Same pairwise scheme as in the access token notifier, with this class's own four
            // keys; the input length must be even, and only the first length chars are returned.
            PairCipher.transform(buff, firstKey, secondKey, thirdKey, fourthKey);
            ds[i] = buff[0];
            ds[i + 1] = buff[1];
        }
        return new String(ds, 0, count0);
    }

//  Decoding library - END
//**********************************************************************************************************************
}
