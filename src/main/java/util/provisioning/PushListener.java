/*
 * Listener for push-service events that forwards errors to ProvisioningManager.notifyFailure and
 * logs the other events under the manager's tag. The latch is counted down only in onError and
 * onComplete, so a thread waiting on it resumes after either of those, not after a server message
 * or unsupported content. onComplete also posts a ShutdownCompleteTask to the UI thread. Log text
 * comes from decode, which rebuilds characters from a shared table, and every callback steps the
 * static counters sequence and flag modulo 128.
 */
package util.provisioning;

import android.os.Bundle;

import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;

import java.util.concurrent.CountDownLatch;

import util.decoding.Logger;
import util.notify.NotificationHelper;

final class PushListener implements PushServiceListener {
    final ProvisioningManager manager;
    /**
     * Latch shared with the code that built this listener; each countDown here lowers its count by
     * one.
     */
    final CountDownLatch latch;
    /**
     * Table that decode copies its slice from; offset plus length must stay within it, or
     * arraycopy throws.
     */
    private static char[] emptyChars;
    private static int sequence;
    private static int flag;

    static {
        PushListener.emptyChars = new char[]{};
        PushListener.sequence = 0;
        PushListener.flag = 1;
    }

    PushListener(final ProvisioningManager manager, final CountDownLatch latch) {
        this.manager = manager;
        this.latch = latch;
    }

    @Override
    public void onError(final ProvisioningServiceError provisioningServiceError) {
        final int n = 2 % 2;
        // ~85 is -86, so next is sequence + 85.
        final int next = PushListener.sequence - ~85 - 1;
        PushListener.flag = next % 128;
        if (next % 2 == 0) {}
        // The failure is reported before the latch is released, so a waiter that resumes on the
        // latch sees notifyFailure already called.
        ProvisioningManager.notifyFailure(this.manager, provisioningServiceError);
        this.latch.countDown();
        final int current = PushListener.sequence;
        final int step = -89;
        // With step -89, -step is 89 and the sum equals current + 89.
        final int after = (current ^ -step) + ((current & -step) << 1);
        PushListener.flag = after % 128;
        if (after % 2 == 0) {}
    }

    @Override
    public void onUnsupportedPushContent(final Bundle bundle) {
        final int n = 2 % 2;
        final int next = PushListener.flag - ~-(-91) - 1;
        PushListener.sequence = next % 128;
        if (next % 2 != 0) {}
        Logger.warn(ProvisioningManager.getTag(), decode(new int[]{}, false, "").intern());
        final int after = PushListener.sequence - ~49 - 1;
        PushListener.flag = after % 128;
        if (after % 2 == 0) {}
    }

    @Override
    public void onServerMessage(final String s, final ProvisioningServiceMessage provisioningServiceMessage) {
        final int n = 2 % 2;
        Logger.info(ProvisioningManager.getTag(),
                decode(new int[]{}, false, "").intern() + s + decode(new int[]{}, false, "").intern() + provisioningServiceMessage);
        final int current = PushListener.sequence;
        final int after = ((current | 0x39) << 1) - (current ^ 0x39);
        PushListener.flag = after % 128;
        if (after % 2 == 0) {}
    }

    @Override
    public void onComplete() {
        final int n = 2 % 2;
        Logger.info(ProvisioningManager.getTag(), decode(new int[]{}, true, "").intern());
        // Posting comes before countDown, so the shutdown task is queued before any waiter is
        // released, though it may run later.
        NotificationHelper.getInstance().runOnUiThread(new ShutdownCompleteTask(this));
        this.latch.countDown();
        final int next = PushListener.flag - ~-(-79) - 1;
        PushListener.sequence = next % 128;
        if (next % 2 != 0) {}
    }

    // Decodes a string from the character table: offset, length, shift and rotation come from the array,
    // the bytes of the string select which characters get an extra bit.
    private static String decode(final int[] array, final boolean b, final String s) {
        // Every throwable, including the checked one getBytes declares, is caught and passed to
        // rethrow, so decode needs no throws clause.
        try {
            final int n = 2 % 2;
            final int next = PushListener.flag + 39;
            PushListener.sequence = next % 128;
            if (next % 2 != 0) {}
            byte[] maskBytes = null;
            if (s != null) {
                // Only a byte value of exactly 1 adds the extra bit; any other value takes the
                // plain branch.
                maskBytes = s.getBytes("");
            }
            final int offset = array[0];
            final int length = array[1];
            final int shift = array[2];
            final int rotation = array[3];
            char[] chars = new char[length];
            System.arraycopy(PushListener.emptyChars, offset, chars, 0, length);
            if (maskBytes != null) {
                final int step = PushListener.flag + 29;
                PushListener.sequence = step % 128;
                if (step % 2 != 0) {}
                final char[] decoded = new char[length];
                char previous = '\0';
                // Each output is the table char doubled, plus 1 when its mask byte is 1, minus the
                // previous output; for table chars 3 and 5 with mask 1, 0 this gives 7, then 10 -
                // 7 = 3.
                for (int i = 0; i < length; i++) {
                    // maskBytes needs at least length entries, or this index throws.
                    if (maskBytes[i] == 1) {
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                        final int counter = PushListener.flag + 125;
                        PushListener.sequence = counter % 128;
                        if (counter % 2 != 0) {}
                        final int unused = 2 % 2;
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                        final int counter = PushListener.sequence + 101;
                        PushListener.flag = counter % 128;
                        if (counter % 2 == 0) {
                            final int unused = 5 << 5;
                        } else {
                            final int unused = 2 % 2;
                        }
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }
            if (rotation > 0) {
                final char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // This is a left rotation: the first rotation chars move to the end, so "abcde"
                // with rotation 2 becomes "cdeab".
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            if (b) {
                final char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }
            if (shift > 0) {
                int i = 0;
                while (i < length) {
                    final int counter = PushListener.sequence + 105;
                    PushListener.flag = counter % 128;
                    if (counter % 2 == 0) {}
                    // Subtracts array[2], the same value as shift, from every character.
                    chars[i] -= array[2];
                    i++;
                    final int unused = 2 % 2;
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // Because the return type is RuntimeException, callers can write throw rethrow(...) and
        // the compiler sees a throw; the unchecked cast to T means nothing is ever returned.
        throw (T) thrown;
    }
}
