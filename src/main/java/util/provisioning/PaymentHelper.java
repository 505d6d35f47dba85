/*
 * Bare holder whose package-visible fields are written and read directly by other classes in the
 * package; it has no locking or logic of its own.
 */
package util.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.listener.EnrollingServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;

/**
 * The listeners that an enrollment reports to: the enrolling listener, and the push listener
 * of the push that started it, if any.
 */
final class PaymentHelper {

    static final String TAG = PaymentHelper.class.getName();

    EnrollingServiceListener enrollingServiceListener;
    PushServiceListener pushServiceListener;
}
