/*
 * Stands for one showing of the biometric prompt. Through the DialogInterface calls, the
 * cancel-button listener can treat the prompt as a dialog: cancel and dismiss both cancel the
 * signal that was handed to BiometricPrompt.authenticate.
 */
package util.auth.ui;

import android.content.DialogInterface;
import android.os.CancellationSignal;

/**
 * One showing of the biometric prompt: its cancellation signal, and the prompt seen as a dialog
 * whose cancelling cancels the signal.
 */
public final class PromptSession implements DialogInterface {

    private final CancellationSignal cancellationSignal;

    PromptSession(CancellationSignal cancellationSignal) {
        this.cancellationSignal = cancellationSignal;
    }

    public CancellationSignal getCancellationSignal() {
        return cancellationSignal;
    }

    DialogInterface getDialog() {
        // The session is its own dialog, so cancelling what getDialog returns cancels this signal.
        return this;
    }

    @Override
    public void cancel() {
        cancellationSignal.cancel();
    }

    @Override
    public void dismiss() {
        // Dismissal has no separate meaning here. It stops the prompt just as cancel does, and a
        // second cancel of the signal has no effect.
        cancellationSignal.cancel();
    }
}
