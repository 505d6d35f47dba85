/*
 * Runnable that sends a status request for one label and routes the outcome to the
 * ProvisioningManager. It runs StatusParams.execute in place and then splits on the AsyncResult. A
 * failed result goes to notifyFailure, and a missing payload goes to reportError with a common
 * server error. An ERROR payload goes to notifyFailure with the payload's codes and texts, and any
 * other payload stores the label in SecurePrefs and posts a ProvisionCompletionTask to the UI
 * thread. decode builds error text from a data string and two key strings, and run and decode
 * share the static counters sequence and flag, stepped modulo 128.
 */
package util.provisioning;

import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.app.codec.cipher.ArrayMixer;
import util.digitalcard.ProvisioningErrors;
import util.callback.BasePayload;
import util.callback.StatusParams;
import util.secure.prefs.SecurePrefs;
import util.notify.NotificationHelper;

final class ProvisionTask implements Runnable {
    final ProvisioningManager manager;
    /**
     * This label is sent in the status request and, on success, is the value saved to SecurePrefs.
     */
    final String label;
    private static long seedLong;
    private static int seedInt;
    private static char seedChar;
    private static int sequence;
    private static int flag;

    static {
        ProvisionTask.seedLong = 6768228070279867218L;
        ProvisionTask.seedInt = 0;
        ProvisionTask.seedChar = '\0';
        ProvisionTask.sequence = 0;
        ProvisionTask.flag = 1;
    }

    ProvisionTask(final ProvisioningManager manager, final String label) {
        this.manager = manager;
        this.label = label;
    }

    @Override
    public void run() {
        final int n = 2 % 2;
        final StatusParams statusParams = new StatusParams();
        statusParams.setLabel(this.label);
        final AsyncResult execute = statusParams.execute();
        // A null result skips all reporting, so only the trailing counter update runs.
        if (execute != null) {
            final int next = ProvisionTask.sequence + 57;
            ProvisionTask.flag = next % 128;
            if (next % 2 == 0) {}
            if (execute.isSuccessful()) {
                // ~97 is -98, so step is sequence + 97.
                final int step = ProvisionTask.sequence - ~97 - 1;
                ProvisionTask.flag = step % 128;
                handled:
                {
                    BasePayload result;
                    // Reaching the end of this block means the payload was null; break checked
                    // jumps past it to the kind test with a non-null result.
                    checked:
                    {
                        if (step % 2 == 0) {
                            result = (BasePayload) execute.getResult();
                            final BasePayload payload = result;
                            // null array access: throws a NullPointerException
                            final int length = ((Object[]) null).length;
                            if (payload != null) {
                                break checked;
                            }
                        } else {
                            result = (BasePayload) execute.getResult();
                            if (result != null) {
                                break checked;
                            }
                        }
                        final ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR,
                                0, 0, null,
                                decode("", "", ViewConfiguration.getJumpTapTimeout() >> 16,
                                        (char) (ViewConfiguration.getJumpTapTimeout() >> 16), "").intern(), null);
                        // A null payload is reported through reportError, while the other failures
                        // in this method go through notifyFailure.
                        ProvisioningManager.reportError(this.manager, provisioningServiceError);
                        final int current = ProvisionTask.sequence;
                        final int mixed = ((current | 0x6b) << 1) - (current ^ 0x6b);
                        ProvisionTask.flag = mixed % 128;
                        if (mixed % 2 == 0) {
                            final int unused = 4 / 4;
                        } else {
                            final int unused = 2 % 2;
                        }
                        // Leaves the handled block so the kind test below never sees the null
                        // result.
                        break handled;
                    }
                    // An ERROR payload carries a server code, sub code, message and detail, and
                    // all four are copied into the error passed to notifyFailure.
                    if (result.getKind() == BasePayload.Kind.ERROR) {
                        final ProvisioningServiceError provisioningServiceError = new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR,
                                result.getCode(), result.getSubCode(), null, result.getMessage(), result.getDetail());
                        ProvisioningManager.notifyFailure(this.manager, provisioningServiceError);
                    } else {
                        // Storing comes before posting, so the UI-thread onComplete is queued only
                        // after the store call has returned.
                        SecurePrefs.store(this.label);
                        NotificationHelper.getInstance().runOnUiThread(new ProvisionCompletionTask(this));
                        final int current = ProvisionTask.sequence;
                        final int negated = -1;
                        // With negated -1 this is (current & 1) + (current | 1), which is current
                        // + 1; for current 4 it gives 0 + 5 = 5.
                        final int mixed = (current & -negated) + (current | -negated);
                        ProvisionTask.flag = mixed % 128;
                        if (mixed % 2 == 0) {}
                        final int unused = 2 % 2;
                    }
                }
                final int after = ProvisionTask.flag + 47;
                ProvisionTask.sequence = after % 128;
                if (after % 2 != 0) {
                    final int unused = 2 >>> 3;
                } else {
                    final int unused = 2 % 2;
                }
            } else {
                // An unsuccessful result is turned into a provisioning error by
                // ProvisioningErrors.fromAsyncResult.
                ProvisioningManager.notifyFailure(this.manager, ProvisioningErrors.fromAsyncResult(execute));
            }
        }
        final int current = ProvisionTask.flag;
        final int tail = (current ^ 0x47) + ((current & 0x47) << 1);
        ProvisionTask.sequence = tail % 128;
        if (tail % 2 != 0) {
            // call on a null receiver: throws a NullPointerException
            ((ProvisionTask) null).superHashCode();
        }
    }

    // Decodes the data string with a key stream mixed from the two key strings.
    private static String decode(final String s, final String s2, final int n, final char c, final String s3) {
        final int unused = 2 % 2;
        // s2 and s3 must be non-null. s3 needs at least three characters because of array[2], and
        // s2 needs at least four when data is non-empty, because clone is indexed by (i + 3) % 4.
        char[] keyChars = null;
        if (s3 != null) {
            final int next = ProvisionTask.sequence + 117;
            ProvisionTask.flag = next % 128;
            if (next % 2 == 0) {}
            keyChars = s3.toCharArray();
            final int ignored = 2 % 2;
        }
        char[] seedChars = null;
        if (s2 != null) {
            seedChars = s2.toCharArray();
        }
        char[] data = null;
        if (s != null) {
            final int next = ProvisionTask.flag + 89;
            ProvisionTask.sequence = next % 128;
            if (next % 2 != 0) {}
            data = s.toCharArray();
        }
        final char[] clone = seedChars.clone();
        final char[] array = keyChars.clone();
        clone[0] ^= c;
        array[2] += (char) n;
        final int length = data.length;
        final char[] array2 = new char[length];
        final int ignored = 2 % 2;
        for (int i = 0; i < length; ++i) {
            final int step = ProvisionTask.flag + 77;
            ProvisionTask.sequence = step % 128;
            if (step % 2 != 0) {}
            // ArrayMixer.mix receives both arrays and the index each round, so output character i
            // uses the key state after i + 1 mix calls.
            ArrayMixer.mix(clone, array, i);
            // (i + 3) % 4 cycles through 3, 0, 1, 2, so index 0 uses clone[3] and index 5 uses
            // clone[0]; the long seed is folded in and the cast keeps its low 16 bits.
            array2[i] = (char) (int) (data[i] ^ clone[(i + 3) % 4] ^ ProvisionTask.seedLong ^ ProvisionTask.seedInt ^ ProvisionTask.seedChar);
        }
        final String decoded = new String(array2);
        final int after = ProvisionTask.flag + 5;
        ProvisionTask.sequence = after % 128;
        if (after % 2 != 0) {
            // null array access: throws a NullPointerException
            final int nullLength = ((Object[]) null).length;
        }
        return decoded;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
