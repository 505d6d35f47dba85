package util.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceCodeType;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServicePinType;

import util.secure.ByteCallback;
import util.notify.NotificationHelper;
import util.secure.SecretMask;

/**
 * Callback that stores the received PIN in the manager for the mobile PIN flow, or hands it
 * to a background task otherwise.
 */

final class PinCallback implements ByteCallback
{
    /** Owning manager */
    final AccessTokenManager manager;

    PinCallback(AccessTokenManager parent)
    {
        manager = parent;
    }

    /**
     * For a mobile PIN, copies the PIN and the secret mask into the manager's keys and requests
     * the code; otherwise processes the PIN on a new thread.
     *
     * @param pin PIN as entered by the user
     */
    @Override
    public void onBytes(byte[] pin)
    {
        if (null != pin)
        {
            synchronized (AccessTokenManager.class)
            {
                if (AccessTokenManager.getPinType(manager) != ProvisioningServicePinType.MOBILE_PIN)
                {
                    new Thread(new RandomFillTask(this, pin)).start();
                }
                else
                {
                    AccessTokenManager.setCodeType(manager, ProvisioningServiceCodeType.MOBILE_PIN);

                    AccessTokenManager.setKeyA(manager, new byte[pin.length]);
                    System.arraycopy(pin, 0, AccessTokenManager.getKeyA(manager), 0, pin.length);

                    byte[] secretMask = SecretMask.getMask();
                    AccessTokenManager.setKeyB(manager, new byte[secretMask.length]);
                    System.arraycopy(secretMask, 0, AccessTokenManager.getKeyB(manager), 0, secretMask.length);

                    /** Ask for an interactive input */
                    NotificationHelper.getInstance().runOnUiThread(new CodeRequestTask(this));
                }
            }
        }
    }
}
