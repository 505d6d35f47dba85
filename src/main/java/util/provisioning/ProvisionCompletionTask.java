/*
 * Runnable posted for a ProvisionTask that logs a debug message and then calls onComplete on the
 * listener of that task's manager. decode turns a string and an integer key into text one
 * character at a time. run and decode both read and write the static counters sequence and flag,
 * which are stepped modulo 128.
 */
package util.provisioning;

import android.view.KeyEvent;
import android.view.ViewConfiguration;

import util.decoding.Logger;

final class ProvisionCompletionTask implements Runnable {
    final ProvisionTask task;
    private static long seedLong;
    private static int sequence;
    private static int flag;

    static {
        ProvisionCompletionTask.seedLong = 9074979956264096867L;
        ProvisionCompletionTask.sequence = 0;
        ProvisionCompletionTask.flag = 1;
    }

    ProvisionCompletionTask(final ProvisionTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        final int n = 2 % 2;
        // ~-(-39) is -40, so next is flag + 39.
        final int next = ProvisionCompletionTask.flag - ~-(-39) - 1;
        ProvisionCompletionTask.sequence = next % 128;
        if (next % 2 != 0) {}
        Logger.debug(decode("",
                        50496 - ~-(byte) KeyEvent.getModifierMetaStateMask() - 1).intern(),
                decode("",
                        46807 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern());
        // The listener is looked up through the task's manager when run executes, not captured
        // when the task was built.
        ProvisioningManager.getListener(this.task.manager).onComplete();
        final int current = ProvisionCompletionTask.sequence;
        // Equals current + 11.
        final int after = (current ^ 0xb) + ((current & 0xb) << 1);
        ProvisionCompletionTask.flag = after % 128;
        if (after % 2 == 0) {
            // call on a null receiver: throws a NullPointerException
            ((ProvisionCompletionTask) null).superHashCode();
        }
    }

    // Decodes a string by combining each character with its index, the key and the seed.
    private static String decode(final String s, final int key) {
        final int n = 2 % 2;
        final int next = ProvisionCompletionTask.flag + 105;
        ProvisionCompletionTask.sequence = next % 128;
        if (next % 2 != 0) {}
        char[] chars = null;
        if (s != null) {
            chars = s.toCharArray();
            final int ignored = 2 % 2;
        }
        final char[] output = new char[chars.length];
        int i = 0;
        while (i < chars.length) {
            // Inside the loop only flag is written, so step, and the branch it picks, stays the
            // same for every character in one call.
            final int step = ProvisionCompletionTask.sequence + 45;
            ProvisionCompletionTask.flag = step % 128;
            if (step % 2 != 0) {
                // The long seed is XORed in and the cast keeps only its low 16 bits; for index 2
                // and key 3, the character is first XORed with 6.
                output[i] = (char) (int) (chars[i] ^ i * key ^ ProvisionCompletionTask.seedLong);
                i++;
            } else {
                output[i] = (char) (int) ((chars[i] | i >> key) + ProvisionCompletionTask.seedLong);
                i += 89;
            }
        }
        final String decoded = new String(output);
        final int after = ProvisionCompletionTask.flag + 97;
        ProvisionCompletionTask.sequence = after % 128;
        if (after % 2 != 0) {
            // division by zero: throws an ArithmeticException
            final int zero = 56 / 0;
        }
        return decoded;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
