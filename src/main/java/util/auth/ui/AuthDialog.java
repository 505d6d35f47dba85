/*
 * Builds a platform BiometricPrompt with a title, a description and a negative button, and starts
 * authentication on the context's main executor. It returns a PromptSession whose cancellation
 * signal is shared by the button's listener and the running prompt, so cancelling the session
 * stops the prompt.
 */
package util.auth.ui;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

/**
 * Shows the platform's biometric prompt and hands its answers to a verify listener: the
 * prompt's results through {@link BiometricCallback}, its cancel button through
 * {@link PromptClickListener}.
 */
public class AuthDialog {

    private static final String TAG = AuthDialog.class.getSimpleName();

    static String getTag() {
        return TAG;
    }

    public PromptSession show(Context context, CharSequence title, CharSequence description,
                              CharSequence cancelText, BiometricsFactory.CvmVerifyListener listener) {
        // The listener for the negative button and authenticate get the same session, so the
        // button cancels the very prompt it belongs to.
        PromptSession session = new PromptSession(new CancellationSignal());
        Executor executor = context.getMainExecutor();
        BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                .setTitle(title)
                .setDescription(description)
                .setNegativeButton(cancelText, executor, new PromptClickListener(this, session, listener))
                .build();
        // authenticate returns at once and results arrive later on the main executor, so the
        // caller holds the session before any callback runs.
        prompt.authenticate(session.getCancellationSignal(), executor, new BiometricCallback(this, listener));
        return session;
    }
}
