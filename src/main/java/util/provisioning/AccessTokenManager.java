/*
 * Keeps one lazily built ProvisioningManager for the whole process. getInstance and
 * createProvisioningService both hand out that one object. reset runs the superclass reset and
 * then drops the reference, so the next request builds a new object.
 */
package util.provisioning;

import android.content.Context;

import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.ProvisioningBusinessService;

/**
 * The one {@link ProvisioningManager} of the SDK.
 */
public final class AccessTokenManager extends ProvisioningManager {

    /**
     * Written only by getInstance and reset, and both of them hold the class lock while they do
     * it.
     */
    private static AccessTokenManager instance;

    private AccessTokenManager(Context context) {
        super(context);
    }

    /**
     * Synchronized on the class, so two threads calling at the same time get one object. Only the
     * context of the first call is used; once the instance exists, later contexts are ignored.
     */
    public static synchronized AccessTokenManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccessTokenManager(context);
        }
        return instance;
    }

    /** Forgets this service: the next {@link #getInstance} makes a new one. */
    @Override
    public void reset() {
        // The superclass reset finishes before the reference is cleared under the same class lock
        // that getInstance uses.
        super.reset();
        synchronized (AccessTokenManager.class) {
            instance = null;
        }
    }

    public static ProvisioningBusinessService createProvisioningService(Context context) {
        return getInstance(context);
    }
}
