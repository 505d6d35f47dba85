/*
 * Builds a device CVM verifier for one of two cardholder methods, device keyguard or biometrics,
 * and has a VerificationHandler create the actual session. Each build makes a fresh CallbackImpl
 * bound to this factory and stores the returned session in verifierResult. CallbackImpl and
 * VerifyListener later read that field to reach the session's verify listener, so results go to
 * the session built most recently. Any other method yields null.
 */
package util.channel;

import androidx.annotation.NonNull;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifier;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;

import util.collections.MethodMarker;
import util.sdk.wallet.cvm.BiometricSession;
import util.auth.ui.CvmCallback;
import util.auth.ui.CvmSession;
import util.sdk.wallet.cvm.KeyguardSession;
import util.cvm.result.DefaultCardCallbacks;
import util.cvm.result.VerificationHandler;

public class CvmVerifierFactory {
    /**
     * 当前返回值
     */
    CvmSession verifierResult = null;
    /**
     * Creates the sessions; the constructor sets it to DefaultCardCallbacks.
     */
    VerificationHandler verifierProvider;
    static final String CLASS_NAME = CvmVerifierFactory.class.getName();

    public CvmVerifierFactory() {
        verifierProvider = new DefaultCardCallbacks();
    }

    /**
     *    提供2种持卡人验证方式 1. 生物识别验证 2.设备解锁验证
     */
    public DeviceCVMVerifier createVerifier(CHVerificationMethod chVerificationMethod) {

        DeviceCVMVerifier cvmVerifier;
        cvmVerifier = buildVerifier(chVerificationMethod);
        return cvmVerifier;
    }

    /**
     *   根据校验类型不同  返回不同类型对象
     */
    @MethodMarker
    DeviceCVMVerifier buildVerifier(CHVerificationMethod paramCHVerificationMethod) {
        // A new callback per build, but it reaches the session only through this factory, so a
        // later build redirects it as well.
        final CallbackImpl callback = new CallbackImpl(this);
        DeviceCVMVerifier deviceCVMVerifier=null;
        // Keyguard uses the two-argument verify; for any method that is neither branch, null is
        // returned and verifierResult keeps its previous value.
        if (CHVerificationMethod.DEVICE_KEYGUARD == paramCHVerificationMethod) {
            verifierResult = (KeyguardSession) verifierProvider.verify(paramCHVerificationMethod, callback);
            deviceCVMVerifier= verifierResult ;
        } else if (CHVerificationMethod.BIOMETRICS == paramCHVerificationMethod) {
            this.verifierResult = createCallbackVerifier(paramCHVerificationMethod, callback);
            deviceCVMVerifier= verifierResult;
        }

        return  deviceCVMVerifier;
    }



    private CvmSession createCallbackVerifier(@NonNull CHVerificationMethod paramCHVerificationMethod, @NonNull CvmCallback paramCVMCallback)
    {
        // The biometric path passes a VerifyListener for the session's events as well as the
        // CvmCallback, and the cast expects the handler to return a BiometricSession for this
        // method.
        return  (BiometricSession)this.verifierProvider.verify(paramCHVerificationMethod,  new VerifyListener(this), paramCVMCallback);
    }

}
