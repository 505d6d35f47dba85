/*
 * Holds the verification session given to setFactory. Each createPromptListener call returns a new
 * CvmCallback bound to this verifier, and that callback reads the session back through the static
 * getFactory. factory stays null until setFactory runs, so a read before then gets null.
 */
package util.cvm.result;

import util.auth.ui.BiometricsFactory;
import util.auth.ui.CvmSession;

/**
 * The biometric prompt side of a device cardholder verification: makes the prompt's verify
 * listener ({@link CvmCallback}) that hands the prompt's answers to the app's listener of the
 * verification session ("factory") it is given.
 */
public final class CvmVerifier {

    static final String TAG = CvmVerifier.class.getName();

    private CvmSession factory;

    static String getTag() {
        return TAG;
    }

    /**
     * Package-private static accessor that lets classes in this package read the private session.
     * It returns whatever was last set, possibly null.
     */
    static CvmSession getFactory(CvmVerifier verifier) {
        return verifier.factory;
    }

    /** @return the verify listener for the biometric prompt of this verification */
    public BiometricsFactory.CvmVerifyListener createPromptListener() {
        return new CvmCallback(this);
    }

    /** Sets the verification session whose listener hears the prompt's answers. */
    public void setFactory(CvmSession factory) {
        this.factory = factory;
    }
}
