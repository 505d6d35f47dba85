package util.provisioning;

import util.arrays.ByteUtils;
import util.digitalcard.ByteChecks;
import util.notify.NotificationHelper;
import util.secure.ByteCallback;

/**
 * Callback that acts on the received bytes once both keys of the manager are present.
 */

final class TerminalCallback implements ByteCallback
{
    /** Owning manager */
    final AccessTokenManager manager;

    TerminalCallback(AccessTokenManager parent)
    {
        manager = parent;
    }

    /**
     * Runs only when the bytes and both non-empty keys are present.
     *
     * @param seed bytes delivered to the callback
     */
    @Override
    public void onBytes(byte[] seed)
    {
        if (null != seed
            && null != AccessTokenManager.getKeyA(manager) && null != AccessTokenManager.getKeyB(manager)
            && AccessTokenManager.getKeyA(manager).length > 0 && AccessTokenManager.getKeyB(manager).length > 0)
        {
            if (ByteChecks.isValid(seed)) new Thread(new KeyFetchTask(this, seed)).start();
            else
            {
                /** Otherwise clear both keys and continue on the UI thread */
                ByteUtils.wipe(new byte[][] {AccessTokenManager.getKeyA(manager), AccessTokenManager.getKeyB(manager)});
                NotificationHelper.getInstance().runOnUiThread(new TerminalUiTask(this));
            }
        }
    }
}
