package util.payment2;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

import util.channel.PaymentServiceBase;
import util.cvm.service.ProfileService;
import util.notify.NotificationHelper;

/**
 * Hands a payment that needs no more verification on: a contactless payment is ready to tap, which
 * the listener of the activated payment service hears on the UI thread.
 */
public class PaymentSender {

    public void send(PaymentType type) {
        final PaymentService service = ProfileService.getInstance().getActivatedPaymentService();
        if (type != PaymentType.CONTACTLESS || !(service instanceof PaymentServiceBase)) {
            return;
        }
        final PaymentServiceListener listener = ((PaymentServiceBase) service).getPaymentServiceListener();
        if (listener instanceof ContactlessPaymentServiceListener) {
            NotificationHelper.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ContactlessPaymentServiceListener) listener).onReadyToTap(service);
                }
            });
        }
    }
}
