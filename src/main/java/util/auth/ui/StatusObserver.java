/*
 * Lifecycle observer that turns keyguard state changes into calls on a CvmSession's listener. Each
 * onChanged is passed to dispatchStatus, which logs the state together with the stored code. On
 * LOCKED it calls the listener's apply with false and -1, and on UNLOCKED it calls reset. Log text
 * is built from a static char table by an XOR routine keyed on position.
 */
package util.auth.ui;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import util.bridge.SdkFlags;
import util.decoding.Logger;

final class StatusObserver implements Observer<CardEligibilityManager.KeyguardState> {
    /**
     * The listener field is read on every dispatch, so a listener set after construction is still
     * used.
     */
    final CvmSession session;
    final int code;

    StatusObserver(
            CvmSession session,
            int code) {
        this.session = session;
        this.code = code;
    }
    @Override
    public void onChanged(@Nullable CardEligibilityManager.KeyguardState keyguardState) {
        dispatchStatus(keyguardState);
    }

    /**
     * A null state is logged but otherwise ignored, and any state other than LOCKED or UNLOCKED
     * falls through the switch with no effect. When the session has no listener, a warning is
     * logged only if SdkFlags.debug is set.
     */
    public void dispatchStatus(@Nullable CardEligibilityManager.KeyguardState keyguardState) {
        Logger.info(
                CvmSession.getTag(),
                decode(0, 15, (char) 0).intern() + this.code +
                        decode(15, 1, (char) 40030).intern() + keyguardState);
        if (keyguardState != null)
            switch (keyguardState) {
                case LOCKED:
                    if (SdkFlags.debug) {
                        Logger.info(
                                CvmSession.getTag(),
                                decode(16, 9, (char) 0).intern());
                    }
                    if (session.listener != null) {
                        session.listener.apply(false, -1L);
                    } else if (SdkFlags.debug) {
                        Logger.warn(CvmSession.getTag(), decode(25, 33, (char) 43243).intern());
                    }
                    break;
                case UNLOCKED:
                    if (SdkFlags.debug) {
                        Logger.info(
                                CvmSession.getTag(),
                                decode(58, 7, (char) 0).intern());
                    }
                    if (session.listener != null) {
                        session.listener.reset();
                    } else if (SdkFlags.debug) {
                        Logger.warn(
                                CvmSession.getTag(),
                                decode(25, 33, (char) 43243).intern());
                    }
                    break;
            }
    }
    private static char[] list = new char[]{

    };
    /**
     * Multiplied by each char's index and XOR-ed with the table char and the caller's offset. At
     * index 0 the product is zero, so only the offset applies.
     */
    private static long key= 6556444810691064851L;

    // Builds a string from the char table, XOR-ing each char with a position-dependent key.
    private static String decode(int start, int count, char offset) {
        int i;
        int startInt = start;
        int countInt = count;
        char offsetChar = offset;
        char[] result = new char[countInt];
        for (i = 0; i < countInt; i++) {
            // Reads count chars from start onward, so start plus count must stay within the table.
            // The char cast keeps only the low 16 bits of the long result.
            result[i] = (char) (list[startInt + i] ^ key * i ^ offsetChar);
        }
        return new String(result);
    }
}
