/*
 * Adapter over the biometric listener. Its four callbacks are final and pass their calls unchanged
 * to the abstract onVerify methods, so subclasses implement those methods instead. Arguments pass
 * through exactly as received; for example, an error code and message reach onVerifyError just as
 * onError got them.
 */
package util.core.cvm.auth.ui;

import util.auth.ui.BiometricsFactory;

/**
 * The biometric prompt's verify listener under the core's method names: each answer of the
 * prompt goes to its onVerify method.
 */
public abstract class CvmVerifyListener extends BiometricsFactory.CvmVerifyListener {

    public abstract void onVerifyError(int errorCode, CharSequence errorString);

    public abstract void onVerifyHelp2(int helpMsgId, CharSequence helpString);

    public abstract void onVerifySuccess2(boolean push, long timestamp);

    public abstract void onVerifyFailed2();

    @Override
    public final void onError(int errorCode, CharSequence errString) {
        onVerifyError(errorCode, errString);
    }

    @Override
    public final void onHelp(int helpCode, CharSequence helpString) {
        onVerifyHelp2(helpCode, helpString);
    }

    @Override
    public final void onSuccess(boolean push, long timestamp) {
        onVerifySuccess2(push, timestamp);
    }

    @Override
    public final void onFailed() {
        onVerifyFailed2();
    }
}
