/*
 * Keeps one value added service per process. prepareData stores the listener and calls the server
 * on a new thread. It then posts to the UI thread either a SuccessTask holding the instance id and
 * decoded profile, or an ErrorTask; both are built with this service and the request id.
 */
package util.provisioning;

import android.content.Context;
import android.util.Base64;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.listener.DataPreparationListener;
import com.welrotec.mfs.mwsdk.provisioning.model.DataPreparationResponse;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.VasProvisioningBusinessService;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.callback.BasePayload;
import util.callback.ServerRequest;
import util.decoding.Logger;
import util.notify.NotificationHelper;

/**
 * The value added service business service: has the provisioning server prepare a card's data.
 */
public final class ProvisioningCallbacks implements VasProvisioningBusinessService {

    private static final String TAG = ProvisioningCallbacks.class.getName();

    private static ProvisioningCallbacks instance;

    private final Context context;
    /**
     * Only the latest listener is kept. A second prepareData before the first one answers replaces
     * it, and the getter returns the newer listener.
     */
    private DataPreparationListener dataPreparationListener;

    private ProvisioningCallbacks(Context context) {
        this.context = context;
    }

    public static synchronized ProvisioningCallbacks getInstance(Context context) {
        if (instance == null) {
            instance = new ProvisioningCallbacks(context);
        }
        return instance;
    }

    public static VasProvisioningBusinessService createVasService(Context context) {
        return getInstance(context);
    }

    @Override
    public void initialize(SDKControllerListener listener) throws InternalComponentException {
        Logger.debug(TAG, "initialized");
    }

    /** Forgets this service: the next {@link #getInstance} makes a new one. */
    public void reset() {
        synchronized (ProvisioningCallbacks.class) {
            instance = null;
        }
    }

    /**
     * Package accessor for the stored listener.
     */
    DataPreparationListener getDataPreparationListener() {
        return dataPreparationListener;
    }

    @Override
    public void prepareData(String requestId, String cardId, DataPreparationListener listener) {
        dataPreparationListener = listener;
        new Thread(() -> {
            AsyncResult<BasePayload> result = new ServerRequest("dataPreparation").with("cardId", cardId).execute();
            BasePayload payload = result.getResult();
            if (result.isSuccessful()) {
                // vasProfile arrives as Base64 text without line wraps and is decoded to bytes on
                // this worker thread.
                DataPreparationResponse response = new DataPreparationResponse(
                        (String) payload.getParams().get("vasInstanceId"),
                        Base64.decode((String) payload.getParams().get("vasProfile"), Base64.NO_WRAP));
                NotificationHelper.getInstance().runOnUiThread(new SuccessTask(this, requestId, response));
            } else {
                // A failure without a payload becomes COMMON_COMM_ERROR with the result's code and
                // message and reason -1. A failure with a payload becomes COMMON_SERVER_ERROR with
                // its error code, reason code, message and error data. The request id is kept in
                // both.
                ProvisioningServiceError error = payload == null
                        ? new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_COMM_ERROR,
                        result.getErrorCode(), -1, requestId, result.getErrorMessage(), null)
                        : new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR,
                        payload.getErrorCode(), payload.getReasonCode(), requestId, payload.getErrorMessage(),
                        payload.getErrorData());
                NotificationHelper.getInstance().runOnUiThread(new ErrorTask(this, requestId, error));
            }
        }).start();
    }
}
