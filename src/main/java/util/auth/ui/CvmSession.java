/*
 * Base of a device cardholder verification. It keeps the app's CvmCallback and the payment side's
 * DeviceCVMVerifyListener, which stays null until setDeviceCVMVerifyListener is called. Subclasses
 * call observeKeyguard to wait for the keyguard activity's answer for their request code.
 */
package util.auth.ui;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifier;
import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifyListener;

/**
 * A device cardholder verification handed to the app: the app's verify listener, and the
 * payment side's callback that hears the keyguard's or the biometric prompt's outcome.
 */
public abstract class CvmSession implements DeviceCVMVerifier {

    private static final String TAG = CvmSession.class.getSimpleName();

    protected final CvmCallback listener;
    private DeviceCVMVerifyListener verifyListener;

    protected CvmSession(CvmCallback listener) {
        this.listener = listener;
    }

    static String getTag() {
        return TAG;
    }

    public DeviceCVMVerifyListener getVerifyListener() {
        return verifyListener;
    }

    /**
     * The same as {@link #getVerifyListener()}, under the name the bridge's and the prompt's
     * callbacks use.
     */
    public DeviceCVMVerifyListener getListener() {
        return verifyListener;
    }

    @Override
    public void setDeviceCVMVerifyListener(DeviceCVMVerifyListener listener) {
        // Replaces any earlier listener, and both getters return the new one from then on.
        this.verifyListener = listener;
    }

    /** Waits for the keyguard's answer to the confirmation with the given request code. */
    protected void observeKeyguard(int code) {
        // The observer is dropped once CardEligibilityManager posts an answer, so it hears one
        // answer only. It must be registered before the keyguard activity posts, or that answer is
        // missed.
        CardEligibilityManager.getInstance().observe(new StatusObserver(this, code));
    }
}
