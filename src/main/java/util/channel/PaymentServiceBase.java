/*
 * Holds what every payment service shares: the app's listener, the card id and payment type of the
 * session, and the transaction context built from that type. Constructing a service makes it the
 * activated payment service. requestRegistration can make it so again for a card profile, but only
 * after setSessionContext has fixed the type, since both accepts and the channel test depend on
 * it.
 */
package util.channel;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.ContactlessPaymentServiceListener;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;

import util.aid.CardData;
import util.cvm.service.ProfileService;
import util.notify.NotificationHelper;

/**
 * The base of the payment services: the listener of the app, the card and payment type of the
 * session, and the transaction context that closing the session hands back.
 * A new service becomes the activated payment service of the payment module.
 */
public abstract class PaymentServiceBase implements PaymentService {

    public static final String TAG = PaymentServiceBase.class.getName();

    private final PaymentServiceListener paymentServiceListener;
    private final boolean isMp;
    private String sessionContext;
    protected PaymentType paymentType;

    protected PaymentServiceBase(PaymentServiceListener paymentServiceListener, boolean isMp) {
        this.paymentServiceListener = paymentServiceListener;
        this.isMp = isMp;
        // This call runs inside the superclass constructor, before the subclass's own fields are
        // assigned.
        ProfileService.getInstance().setActivatedPaymentService(this);
    }

    public PaymentServiceListener getPaymentServiceListener() {
        return paymentServiceListener;
    }

    /** Tells the app's contactless listener, on the UI thread, that the card is ready to tap. */
    public void notifyReadyToTap() {
        // Listeners of any other kind get no call.
        if (paymentServiceListener instanceof ContactlessPaymentServiceListener) {
            NotificationHelper.getInstance().runOnUiThread(
                    () -> ((ContactlessPaymentServiceListener) paymentServiceListener).onReadyToTap(this));
        }
    }

    /** @return the tokenized card id of the card this session pays with. */
    public String getSessionContext() {
        return sessionContext;
    }

    /** Sets the card and payment type of the session. */
    public void setSessionContext(String tokenizedCardId, PaymentType paymentType) {
        this.sessionContext = tokenizedCardId;
        this.paymentType = paymentType;
    }

    /**
     * @return whether the service takes a payment of the given type: any type until the session is
     * set, then the session's type.
     */
    public boolean accepts(PaymentType type) {
        // For example, before setSessionContext accepts(QR) is true; once the type is set to
        // CONTACTLESS it is false.
        return paymentType == null || paymentType == type;
    }

    /**
     * Registers the service as the activated payment service for a card profile: when the card is
     * active and the profile's channel carries the payment type of the session.
     */
    public static void requestRegistration(PaymentServiceBase owner, ProfileChannel profileChannel, CardData cardData) {
        // Nothing is registered without a session type, without a card, or for a card in any state
        // other than ACTIVE.
        if (owner.paymentType == null || cardData == null || cardData.getState() != DigitalizedCardState.ACTIVE) {
            return;
        }
        // Each type is tested by the bit of its ordinal in the first byte of the channel code, so
        // ordinal 2 tests 0x04. Only that first byte is read.
        int channelBit = 1 << owner.paymentType.ordinal();
        if ((profileChannel.getCode()[0] & channelBit) != 0) {
            ProfileService.getInstance().setActivatedPaymentService(owner);
        }
    }

    /**
     * The context records the session's type, which is null if no session was set.
     */
    protected TransactionContext createTransactionContext(boolean success) {
        return new TransactionContext(paymentType, success);
    }
}
