/*
 * Sends one push-registration request and routes the outcome to the manager that owns it. A failed
 * call, a missing payload or an error payload becomes a ProvisioningServiceError or a refusal
 * report. A successful payload is checked against the expected device-registration state. Then, if
 * ready is set, the card state is stored and the push is marked processed. Otherwise a
 * NotifyCompleteTask is posted to the UI thread to complete the listener stored at the start of
 * run(). The log and error texts come from decode(), which maps codes through a static lookup
 * table.
 */
package util.provisioning;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.util.Arrays;

import util.android.dispatch.CardStateManager;
import util.callback.BasePayload;
import util.callback.RequestParams;
import util.decoding.Logger;
import util.card.sync.CardManager;
import util.digitalcard.ProvisioningErrors;
import util.encoding.Encodings;
import util.notify.NotificationHelper;

final class PushRegistrationTask2 implements Runnable {

    /**
     * The listener is stored on the manager first in run() so that NotifyCompleteTask can fetch it
     * later.
     */
    final PushServiceListener listener;
    /**
     * Selects the request mode and decides, in both the error and the success branch, which
     * follow-up path runs.
     */
    final boolean ready;
    /**
     * The identifier that is sent with the request, used as the key for card-state operations and
     * copied into every error built here.
     */
    final String text;
    final util.provisioning.AccessTokenManager outer;
    /**
     * Compared with the registration state read back after success; a difference only logs and
     * warns and does not stop the flow.
     */
    final boolean expected;

    // Lookup table and settings used by decode()
    private static char[] table;
    private static int tableShift;
    private static boolean decodeChars;
    private static boolean decodeBytes;

    static {
        // Because decodeBytes is true, decode() always takes its byte branch and returns before
        // the other two branches.
        decodeBytes = true;
        tableShift = 177;
        decodeChars = true;
        table = new char[]{};
    }

    PushRegistrationTask2( util.provisioning.AccessTokenManager outer,  PushServiceListener listener, boolean ready, String text,boolean expected) {
        this.outer = outer;
        this.listener = listener;
        this.ready = ready;
        this.text = text;
        this.expected = expected;

    }

    @Override
    public void run() {
        outer.setPushListener(listener);
        RequestParams pushRegistrationParams = new RequestParams(ready);
        pushRegistrationParams.setText(text);
        // execute() returns the result directly, so everything below runs on this task's thread
        // once the request has finished.
        AsyncResult result = pushRegistrationParams.execute();

        if ( result.isSuccessful() ) {
            BasePayload payload = (BasePayload) result.getResult();
            // A successful call with no payload is still reported as a common server error, with
            // zero error and status codes.
            if (payload == null) {
                int capsMode = TextUtils.getCapsMode("", 0, 0);
                ProvisioningServiceError err = new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR,
                        0, 0, text,
                        decode(null, null, 127 + capsMode, "").intern(), null);

                outer.notifyError(err);
            } else if ( payload.getKind() == BasePayload.Kind.ERROR ) {
                // Logs the status code of the error payload before choosing how to report it.
                Logger.debug(util.provisioning.AccessTokenManager.getLogTag(),(decode(null, null, 127 + TextUtils.getTrimmedLength(""), "").intern()+payload.getStatusCode()));
                if ( (ready) ) {

                    util.provisioning.AccessTokenManager.reportFetchRefused(outer, text, payload);
                } else {
                    // A 524 status clears the stored card for this identifier before the error is
                    // reported.
                    if ( (payload.getStatusCode() == 524)) {
                        CardManager.getInstance().clearCard(text);
                    }
                    ProvisioningServiceError err = new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR,
                            payload.getErrorCode(), payload.getStatusCode(), text,
                            payload.getDescription(), payload.getDetails());

                    outer.notifyError(err);
                }

            } else {
                Logger.debug(util.provisioning.AccessTokenManager.getLogTag(),decode(null, null, 127 - (ViewConfiguration.getLongPressTimeout() >> 16), "").intern()+expected);

                boolean isDeviceRegistered = false;
                try {
                    // Registered means the transformed identifier bytes are exactly the single
                    // byte 0x01. If transform throws InternalComponentException, the flag keeps
                    // its initial false.
                    isDeviceRegistered = Arrays.equals(CardStateManager.helper.transform(text.getBytes(Encodings.charset)), new byte[]{0x01});
                    float minVolume = AudioTrack.getMinVolume();
                    int volumeSign = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
                    Logger.debug(util.provisioning.AccessTokenManager.getLogTag(),decode(null, null, 127 - volumeSign, "").intern()+isDeviceRegistered);

                }
                catch (InternalComponentException e) {
                    util.provisioning.AccessTokenManager.logError(outer, e.getMessage());
                }

                // The expected state and the actual state can differ in either direction. Both
                // directions log before and after the manager is warned.
                if (expected != isDeviceRegistered) {
                    Logger.debug(util.provisioning.AccessTokenManager.getLogTag(),decode(null, null, 127 + (ViewConfiguration.getTapTimeout() >> 16), "").intern());

                    util.provisioning.AccessTokenManager.warnRegistrationMismatch(outer);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int fractionSign = fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1;
                     Logger.debug(util.provisioning.AccessTokenManager.getLogTag(),decode(null, null, 127 + fractionSign, "").intern());
                }

                  if (ready) {

                    // Stores state 4 for the identifier before the manager is told the push was
                    // processed.
                    CardStateManager.helper.store(text, 4);

                    util.provisioning.AccessTokenManager.notifyPushProcessed(outer);
                }
                else{
                    // Hands completion to the UI thread; the task reaches the manager through this
                    // instance's outer field.
                    NotificationHelper.getInstance().

                            runOnUiThread(new NotifyCompleteTask(this));

                }
            }
        } else {
           // A failed call is turned into a provisioning error by ProvisioningErrors and passed to
           // the manager.
           outer.notifyError(ProvisioningErrors.fromAsyncResult(result));

        }
    }

    // Maps the codes (read back to front) through the lookup table.
    private static String decode(String chars, int[] codes, int offset, String encoded) {
        try {
            byte[] bytes = encoded != null ? encoded.getBytes("") : null;
            char[] charCodes = chars != null ? chars.toCharArray() : null;
            char[] lookup = table;
            int shift = tableShift;
            if (decodeBytes) {
                int length = bytes.length;
                char[] out = new char[length];
                for (int k = 0; k < length; k++) {
                    out[k] = (char) (lookup[bytes[length - 1 - k] + offset] - shift);
                }
                return new String(out);
            }
            if (decodeChars) {
                int length = charCodes.length;
                char[] out = new char[length];
                for (int k = 0; k < length; k++) {
                    out[k] = (char) (lookup[charCodes[length - 1 - k] - offset] - shift);
                }
                return new String(out);
            }
            int length = codes.length;
            char[] out = new char[length];
            for (int k = 0; k < length; k++) {
                out[k] = (char) (lookup[codes[length - 1 - k] - offset] - shift);
            }
            return new String(out);
        } catch (Throwable thrown) {
            // Any failure, including a checked encoding exception, leaves decode() unchecked
            // through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Because T is inferred as an unchecked type at the call site, checked exceptions pass through
     * without a throws clause. The RuntimeException return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
