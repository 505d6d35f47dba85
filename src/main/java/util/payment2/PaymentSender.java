/*
 * Notifies the activated payment service that a contactless payment can be tapped.
 */
package util.payment2;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

import util.channel.PaymentServiceBase;
import util.cvm.service.ProfileService;

/**
 * Hands a payment that needs no more verification on: a contactless payment is ready to tap, which
 * the listener of the activated payment service hears on the UI thread.
 */
public class PaymentSender {

    public void send(PaymentType type) {
        PaymentService service = ProfileService.getInstance().getActivatedPaymentService();
        // Only a contactless type with a PaymentServiceBase service is notified. Any other type, a
        // null service (instanceof is false) or another implementation does nothing.
        if (type == PaymentType.CONTACTLESS && service instanceof PaymentServiceBase) {
            ((PaymentServiceBase) service).notifyReadyToTap();
        }
    }
}
