/*
 * A singleton that builds a SignatureState and picks its listener from device support and payment
 * type. Support is checked first.
 */
package util.payment.result;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;

import util.auth.ui.SignatureListener;

/**
 * Makes the signature state a payment starts with once its cardholder verification method has
 * been checked.
 */
public final class PaymentTypeFactory {

    public static final PaymentTypeFactory factory = new PaymentTypeFactory();

    private PaymentTypeFactory() {
    }

    /**
     * @param supported whether the device supports the cardholder verification method
     * @param paymentType the payment's type
     * @return a state that asks for the cardholder's verification of a contactless payment,
     * marks other payment types, and skips the step when the method isn't supported
     */
    public SignatureState create(Boolean supported, PaymentType paymentType) {
        SignatureState state = new SignatureState();
        // Unboxing means a null supported throws NullPointerException.
        if (!supported) {
            // Support is checked before type, so an unsupported method is SKIPPED even for a
            // contactless payment.
            state.setListener(SignatureListener.SKIPPED);
        } else if (paymentType == PaymentType.CONTACTLESS) {
            state.setListener(SignatureListener.REQUIRED);
        } else {
            state.setListener(SignatureListener.OTHER);
        }
        return state;
    }
}
