package util.digitalcard;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardManager;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardState;
import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.model.MessageClassification;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceMessage;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.app.cipher.core.ArrayMixer;
import util.app.cipher.core.CharMath;
import util.sdk.support.result.AsyncCallback;
import util.asyncresult.AsyncDispatcher;
import util.callback.BasePayload;
import util.aid.CardServiceWrapper;
import util.sdk.internal.deviceinfo.DeviceInfoService;
import util.decoding.Logger;
import util.callback.ProvisioningErrorMapper;
import util.notify.NotificationHelper;

public class ProvisioningErrors {

    private static final String TAG;
    private static char[] xorTable;
    private static char xorKey;
    private static long mask;
    private static int seed;
    private static char salt;

    static {
        initKeys();
        TAG = ProvisioningErrors.class.getName();
    }

    public static ProvisioningServiceError fromComponentException(InternalComponentException e) {
        Logger.error(TAG, decodePairs("", (byte) 50, 62).intern() + e.getMessage());

        ProvisioningServiceError error = new ProvisioningServiceError(
                ProvisioningServiceErrorCodes.SDK_INTERNAL_COMPONENT_ERROR,
                0,
                0,
                null,
                decodePairs("", (byte) 6, 36).intern() + e.getMessage(),
                null);

        if (null != e) {
            if (null != e.getMessage()) {
                if (decodePairs("", (byte) 88, 51).intern().equalsIgnoreCase(e.getMessage())) {
                    error = new ProvisioningServiceError(
                            ProvisioningServiceErrorCodes.INVALID_REPLENISH_MISSING_PAYMENT,
                            0,
                            0,
                            null,
                            decodePairs("", (byte) 27, 33).intern() + e.getMessage(),
                            null);
                }
            }
        }

        return error;
    }

    /**
     * Translates a failed AsyncResult into a ProvisioningServiceError.
     * @param result the AsyncResult to translate.
     * @return the matching ProvisioningServiceError, or null when the result is null or successful.
     */
    public static ProvisioningServiceError fromAsyncResult(AsyncResult<BasePayload> result) {
        Logger.debug(TAG, decodeXor("", "", 0, (char) 0, "").intern());

        ProvisioningServiceError error;
        if (result == null) {
            return null;
        } else if (result.isSuccessful()) {
            error = null;
        } else {
            int errorCode = result.getErrorCode();

            Logger.debug(TAG, decodePairs("", (byte) 66, 11).intern() + errorCode);

            if (errorCode == -101) {
                error = noInternetError();
            } else if (errorCode == 504) {
                Logger.debug(TAG, decodePairs("", (byte) 98, 14).intern() + errorCode);
                error = new ProvisioningServiceError(
                        ProvisioningServiceErrorCodes.RETRY_EXCEEDED,
                        errorCode,
                        result.getErrorCode(),
                        null,
                        result.getErrorMessage(),
                        null);
            } else if (errorCode == -104
                    || errorCode == -103
                    || errorCode == -109
                    || errorCode == -102
                    || errorCode == -106
                    || errorCode == -105
                    || errorCode == -107
                    || errorCode == -108) {
                error = new ProvisioningServiceError(
                        ProvisioningServiceErrorCodes.ASM_ERROR,
                        -2,
                        result.getErrorCode(),
                        null,
                        result.getErrorMessage(),
                        null);
            } else {
                BasePayload payload = result.getResult();
                int payloadCode = -2;
                int reasonCode = -1;
                String message = decodePairs("", (byte) 19, 50).intern();
                if (payload != null) {
                    Logger.debug(TAG, decodePairs("", (byte) 126, 19).intern());
                    if (payload.getStatus() == BasePayload.Status.SERVICE_ERROR) {
                        Logger.debug(TAG, decodeXor("", "", 0xc5a51a30, (char) 0x25fc, "").intern());
                        return ProvisioningErrorMapper.mapError(payload);
                    }
                    payloadCode = payload.getErrorCode();
                    message = result.getErrorMessage();
                    reasonCode = payload.getReasonCode();
                    Logger.debug(TAG, decodeXor("", "", -1167390955, (char) 15745, "").intern());
                    Logger.debug(TAG, decodePairs("", (byte) 31, 16).intern() + payloadCode);
                    Logger.debug(TAG, decodeXor("", "", 0, (char) 0, "").intern() + message);
                    Logger.debug(TAG, decodeXor("", "", 0, (char) 61999, "").intern() + reasonCode);
                } else {
                    Logger.debug(TAG, decodePairs("", (byte) 80, 15).intern());
                    if (result.getErrorMessage() != null) {
                        message = result.getErrorMessage();
                        reasonCode = result.getErrorCode();
                    }
                }
                error = new ProvisioningServiceError(
                        ProvisioningServiceErrorCodes.COMMON_COMM_ERROR,
                        payloadCode,
                        reasonCode,
                        null,
                        message,
                        null);
            }

        }

        return error;

    }

    /**
     * Parses a JSON message from the provisioning service into a ProvisioningServiceMessage.
     * @param messageObj the JSONObject representing the message.
     * @return the ProvisioningServiceMessage, or null when the object holds no message.
     * @throws JSONException if a present value cannot be read.
     */
    public static ProvisioningServiceMessage parseMessage(JSONObject messageObj) throws JSONException {
        if (!messageObj.has(decodeXor("", "", 1850041824, (char) 0, "").intern())) {
            return null;
        }

        String messageId = messageObj
                .getString(decodeXor("", "", 0x6e4565e0, (char) 0, "").intern());
        String messageName = null;
        if (messageObj.has(decodeXor("", "", 0x2f42f500, (char) 0, "").intern())) {
            messageName = messageObj
                    .getString(decodeXor("", "", 0x2f42f500, (char) 0, "").intern());
        }

        MessageClassification messageClassification = null;

        if (messageObj.has(decodeXor("", "", 0x86d6fbd5, (char) 0, "").intern())) {
            String messageClassObj = messageObj
                    .getString(decodeXor("", "", 0x86d6fbd5, (char) 0, "").intern());
            if (messageClassObj.equals(MessageClassification.ERROR.name())) {
                messageClassification = MessageClassification.ERROR;
            } else if (messageClassObj.equals(MessageClassification.INFO.name())) {
                messageClassification = MessageClassification.INFO;
            } else if (messageClassObj.equals(MessageClassification.WARNING.name())) {
                messageClassification = MessageClassification.WARNING;
            }
        }

        String[] parameters = null;
        if (messageObj.has(decodeXor("", "", 0x7b189c0, (char) 0, "").intern())) {
            JSONArray parameterArr = new JSONArray(messageObj
                    .get(decodeXor("", "", 0x7b189c0, (char) 0, "").intern()).toString()
                    .trim());
            parameters = new String[parameterArr.length()];
            for (int i = 0; i < parameterArr.length(); i++) {
                parameters[i] = parameterArr.getString(i);
            }
        }

        return new ProvisioningServiceMessage(messageId, messageName, parameters, messageClassification);
    }

    /**
     * Fetches the card status via the DCM.
     * @param cardId The id of the card whose status is wanted.
     * @return the async result containing the card status.
     */
    public static AsyncResult<DigitalizedCardStatus> fetchCardStatus(String cardId) {
        // fetch the card object by ID
        CardServiceWrapper dcmService = (CardServiceWrapper) DigitalizedCardManager.getDigitalizedCard(cardId);
        return dcmService.fetchStatus();
    }

    /**
     * Updates the state of a card through the device info service.
     * @param cardId the ID of the card.
     * @param cardState to be updated to.
     */
    public static void updateCardState(String cardId, DigitalizedCardState cardState) {
        DeviceInfoService deviceInfoService =
                DeviceInfoService.create(NotificationHelper.getInstance().getContext());
        AsyncCallback callback = new AsyncCallback<>();
        AsyncResult result = deviceInfoService.updateCardState(cardId, cardState);
        Logger.debug(TAG,
                Logger.format(decodePairs("", (byte) 121, 37).intern(),
                        Logger.Format.DEFAULT));

        // Deliver the result to the callback
        AsyncDispatcher.deliver(callback, result);
    }

    /**
     * Builds the error reported when there is no internet connection.
     * @return a ProvisioningServiceError representing a network error.
     */
    public static ProvisioningServiceError noInternetError() {

        return new ProvisioningServiceError(
                ProvisioningServiceErrorCodes.COMMON_NO_INTERNET,
                -101,
                -1,
                null,
                decodeXor("", "", 0, (char) 0, "\0\0\0\0").intern(),
                null);

    }

    public static ProvisioningServiceError commError(BasePayload payload) {
        return buildError(ProvisioningServiceErrorCodes.COMMON_COMM_ERROR, payload);
    }

    public static ProvisioningServiceError buildError(ProvisioningServiceErrorCodes code, BasePayload payload) {
        return new ProvisioningServiceError(
                code,
                payload.getErrorCode(),
                -1,
                null,
                payload.getErrorMessage(),
                null);
    }

    // Decodes a string whose characters are substituted pairwise through xorTable.
    private static String decodePairs(String str, byte shift, int length) {
        char[] chars = str != null ? str.toCharArray() : null;
        char[] out = new char[length];
        int pairLength = length;
        // An odd trailing character is only shifted.
        if (pairLength % 2 != 0) {
            pairLength--;
            out[pairLength] = (char) (chars[pairLength] - shift);
        }
        if (pairLength > 1) {
            for (int i = 0; i < pairLength; i += 2) {
                char first = chars[i];
                char second = chars[i + 1];
                if (first == second) {
                    out[i] = (char) (first - shift);
                    out[i + 1] = (char) (second - shift);
                } else {
                    int firstLow = CharMath.low(first, xorKey);
                    int firstHigh = CharMath.high(first, xorKey);
                    int secondLow = CharMath.low(second, xorKey);
                    int secondHigh = CharMath.high(second, xorKey);
                    if (firstHigh == secondHigh) {
                        int firstNorm = CharMath.normalize(firstLow, xorKey);
                        int secondNorm = CharMath.normalize(secondLow, xorKey);
                        out[i] = xorTable[CharMath.combine(firstNorm, firstHigh, xorKey)];
                        out[i + 1] = xorTable[CharMath.combine(secondNorm, secondHigh, xorKey)];
                    } else if (firstLow == secondLow) {
                        int firstNorm = CharMath.normalize(firstHigh, xorKey);
                        int secondNorm = CharMath.normalize(secondHigh, xorKey);
                        out[i] = xorTable[CharMath.combine(firstLow, firstNorm, xorKey)];
                        out[i + 1] = xorTable[CharMath.combine(secondLow, secondNorm, xorKey)];
                    } else {
                        out[i] = xorTable[CharMath.combine(firstLow, secondHigh, xorKey)];
                        out[i + 1] = xorTable[CharMath.combine(secondLow, firstHigh, xorKey)];
                    }
                }
            }
        }

        return new String(out);
    }

    // Decodes a string by XOR with a key stream mixed from the two key strings.
    private static String decodeXor(String encoded, String firstKey, int keyOffset, char keyMask, String secondKey) {
        char[] secondChars = secondKey != null ? secondKey.toCharArray() : null;
        char[] firstChars = firstKey != null ? firstKey.toCharArray() : null;
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] buf1 = firstChars.clone();
        char[] buf2 = secondChars.clone();
        buf1[0] ^= keyMask;
        buf2[2] += (char) keyOffset;
        int n = source.length;
        char[] out = new char[n];
        for (int i = 0; i < n; i++) {
            ArrayMixer.mix(buf1, buf2, i);
            out[i] = (char) (source[i] ^ buf1[(i + 3) % 4] ^ mask ^ seed ^ salt);
        }

        return new String(out);
    }

    static void initKeys() {
        xorTable = new char[]{};
        xorKey = '\u0006';
        mask = 0L;
        seed = 0;
        salt = '\u5582';
    }

}
