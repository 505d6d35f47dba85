/*
 * A single process-wide instance keeps the Context it was first created with.
 * getAdditionalPaymentData takes the activated payment service from ProfileService and turns its
 * string values into UTF-8 bytes. updateCardState records a card's state name in private
 * preferences and at once answers with a successful result. reset drops the shared instance, so
 * the next getInstance builds a new one with the context given then.
 */
package util.sdk.internal.deviceinfo;

import android.content.Context;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardAdditionalPaymentData;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessService;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.asyncresult.AsyncResultFactory;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import util.cvm.service.ProfileService;

/**
 * The device-information service that the controller hands out by its module
 * name; one per application until the SDK is reset.
 */
public final class DeviceInfoService implements BusinessService {

    /**
     * Read and written only under the class lock, in getInstance and reset.
     */
    private static DeviceInfoService instance;

    /**
     * Fixed by the getInstance call that created this instance; contexts passed later are ignored
     * while it lives.
     */
    private final Context context;

    private DeviceInfoService(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls share one instance. For example, calls with
     * context A and then B both return the instance built with A.
     */
    public static synchronized DeviceInfoService getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoService(context);
        }
        return instance;
    }

    /**
     * Same as getInstance; it never builds a second instance while one exists.
     */
    public static DeviceInfoService create(Context context) {
        return getInstance(context);
    }

    /**
     * @return the additional payment data of the card whose payment service is activated
     * @throws InternalComponentException when no payment service is activated
     */
    public DigitalizedCardAdditionalPaymentData getAdditionalPaymentData() throws InternalComponentException {
        PaymentService service = ProfileService.getInstance().getActivatedPaymentService();
        // Checked first, so no map is built when nothing is activated.
        if (service == null) {
            throw new InternalComponentException("no activated payment service");
        }
        // LinkedHashMap keeps the order in which the service's map yields its entries.
        Map<String, byte[]> values = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : service.getAdditionalData().entrySet()) {
            // Each value must be non-null. For example, "12" becomes the two bytes 0x31 0x32.
            values.put(entry.getKey(), entry.getValue().getBytes(StandardCharsets.UTF_8));
        }
        return new DigitalizedCardAdditionalPaymentData(values);
    }

    /**
     * Keeps the card's state in the app's private preferences.
     */
    public AsyncResult<DigitalizedCardState> updateCardState(String cardId, DigitalizedCardState cardState) {
        // apply writes in the background, so the returned success doesn't mean the value has
        // reached disk. A later call with the same cardId replaces the stored name.
        context.getSharedPreferences("card_states", Context.MODE_PRIVATE).edit()
                .putString(cardId, cardState.name()).apply();
        return AsyncResultFactory.success(cardState);
    }

    /**
     * Clears the shared reference under the same class lock getInstance uses. This object keeps
     * working for callers that still hold it.
     */
    public void reset() {
        synchronized (DeviceInfoService.class) {
            instance = null;
        }
    }
}
