package util.provisioning;

import util.secure.SecretMask;

/**
 * Hands the received bytes and the secret mask to the manager.
 */

final class RandomFillTask implements Runnable
{
    /** Bytes received by the callback */
    final byte[] payload;

    /** Owning callback */
    final PinCallback callback;

    RandomFillTask(PinCallback parent, byte[] pin)
    {
        callback = parent;
        payload = pin;
    }

    /**
     * Passes the payload together with the secret mask to the manager.
     */
    @Override
    public void run()
    {
        byte[] secretMask = SecretMask.getMask();

        AccessTokenManager.processKeys(
                callback.manager,
                payload, secretMask, null, null);
    }
}
