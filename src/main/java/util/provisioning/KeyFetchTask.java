/*
 * Runnable that passes a stored byte array, a newly fetched mask and the manager's primary and
 * secondary inputs to ProvisioningManager.processKeyData. It reaches the manager through the
 * callback. Two static counters are stepped modulo 128 before and after that call.
 */
package util.provisioning;

import util.secure.SecretMask;

final class KeyFetchTask implements Runnable {
    final TerminalCallback callback;
    final byte[] bytes;
    private static int sequence;
    private static int flag;

    static {
        KeyFetchTask.sequence = 0;
        KeyFetchTask.flag = 1;
    }

    /**
     * The array is kept by reference, so changes the caller makes before run executes are seen by
     * processKeyData.
     */
    KeyFetchTask(final TerminalCallback callback, final byte[] bytes) {
        this.callback = callback;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        final int n = 2 % 2;
        final int current = KeyFetchTask.sequence;
        // This equals current + 87; with sequence 0, flag becomes 87.
        final int next = (current ^ 0x57) + ((current & 0x57) << 1);
        KeyFetchTask.flag = next % 128;
        if (next % 2 == 0) {}
        final byte[] mask = SecretMask.getMask();
        ProvisioningManager.processKeyData(this.callback.manager,
                ProvisioningManager.getPrimaryInput(this.callback.manager),
                ProvisioningManager.getSecondaryInput(this.callback.manager),
                this.bytes, mask);
        final int previous = KeyFetchTask.flag;
        final int after = ((previous | 0x5d) << 1) - (previous ^ 0x5d);
        KeyFetchTask.sequence = after % 128;
        if (after % 2 != 0) {
            // division by zero: throws an ArithmeticException
            final int zero = 95 / 0;
        }
    }
}
