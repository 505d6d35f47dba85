/*
 * One static, volatile slot that other threads see at once. Each register call replaces the
 * listener before it, and getListener returns null until the first register.
 */
package util.wallet.sdk.service;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

/**
 * The listener registered for the contactless payment that was started last.
 */
public final class ListenerRegistry {

    private static volatile PaymentServiceListener listener;

    private ListenerRegistry() {
    }

    public static void register(PaymentServiceListener paymentServiceListener) {
        listener = paymentServiceListener;
    }

    public static PaymentServiceListener getListener() {
        return listener;
    }
}
