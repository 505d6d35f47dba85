/*
 * A process-wide singleton that carries the keyguard activity's answer to the verifications
 * waiting for it. A waiter registers with observe before the confirmation ends, and post delivers
 * one answer to every registered waiter and then forgets them.
 */
package util.auth.ui;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the device keyguard's answer from the keyguard activity to the verifications that wait
 * for it. Each observer hears one answer.
 */
public final class CardEligibilityManager {

    /** The keyguard's answer to a confirmation of the cardholder. */
    public enum KeyguardState {
        /** The cardholder confirmed the device credential: the verification holds. */
        LOCKED,
        /** The confirmation was cancelled, failed or could not be shown. */
        UNLOCKED
    }

    private static final CardEligibilityManager INSTANCE = new CardEligibilityManager();

    /**
     * Guarded by this object's lock. It holds only waiters that have not yet heard an answer.
     */
    private final List<Observer<KeyguardState>> observers = new ArrayList<>();

    private CardEligibilityManager() {
    }

    public static CardEligibilityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void observe(Observer<KeyguardState> observer) {
        observers.add(observer);
    }

    public void post(KeyguardState state) {
        List<Observer<KeyguardState>> waiting;
        synchronized (this) {
            // The copy is taken and the list cleared under the lock, and observers are called
            // outside it. A waiter that registers again from onChanged lands in the fresh list and
            // waits for the next answer.
            waiting = new ArrayList<>(observers);
            observers.clear();
        }
        for (Observer<KeyguardState> observer : waiting) {
            // Observers run on the thread that posts, which is the keyguard activity's thread when
            // BaseActivity answers.
            observer.onChanged(state);
        }
    }
}
