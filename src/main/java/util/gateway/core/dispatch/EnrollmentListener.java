/*
 * Turns one app-to-app enrollment response into callbacks on an MGDigitizationListener. onData
 * first looks for a server error code, and if one is present it reports it through onError.
 * Otherwise it parses the response fields, stops on unaccepted statuses, may acknowledge an
 * activation code, and then either stores the card as ACTIVE and reports onComplete or stores
 * pending-activation data and starts IDV method selection. Checked exceptions raised while parsing
 * are collected and reported once as INTERNAL_ERROR at the end of onData, and onError2 reports
 * failures delivered by ResultRouter. Every instance and both string decoders read and rewrite the
 * static counter and seed fields.
 */
package util.gateway.core.dispatch;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.CardStatus;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.MGErrorCode;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.PendingCardActivationState;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGException;
import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGSDKException;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;

import util.codec.ContextHolder;
import util.decoding.Logger;
import util.callback.dispatch.CardEnrollmentManager;
import util.callback.dispatch.CardStore;
import util.callback.dispatch.CardStore2;
import util.callback.dispatch.GatewayErrorInfo;
import util.codec.Metrics;
import util.digitization.ActivationRequest;
import util.io.AppToAppResponse;
import util.io.CodedException;
import util.io.ResultRouter;

/**
 * Processes the raw enrollment response and dispatches the result to the
 * registered {@link MGDigitizationListener}.
 */
public final class EnrollmentListener implements ResultRouter.Listener {
    /**
     * Receives every outcome of this enrollment. onCPSActivationCodeAcknowledged and onComplete
     * are posted to the main thread through ContextHolder, while onError is called directly on
     * whatever thread delivers the response.
     */
    final MGDigitizationListener listener;
    /**
     * Handed to manager.storeCardId on the pending-activation path and marked activated on the
     * active path; it is not read anywhere else.
     */
    final CardStore2 cardStore;
    /**
     * Only checked for emptiness before the pending-activation path; an empty or null value turns
     * that path into an INTERNAL_ERROR report.
     */
    final String sessionId;
    /**
     * Only passed as the first argument to encodePendingActivation when building the stored
     * pending-activation record.
     */
    final String cardReference;
    /**
     * Decodes the activation field before it is acknowledged, and stores the card id on the
     * pending path.
     */
    final CardEnrollmentManager manager;
    /**
     * Lookup table for decodeReversed: each input code, shifted by the call's offset, selects one
     * entry of this table.
     */
    private static char[] decodeTable;
    /**
     * Amount subtracted from every character that decodeReversed reads out of decodeTable.
     */
    private static int shiftKey;
    /**
     * When useBytes is false, chooses between the char input and the int input of decodeReversed.
     */
    private static boolean useChars;
    /**
     * Selects the byte-input path of decodeReversed, and is checked before useChars.
     */
    private static boolean useBytes;
    /**
     * Shared character pool; each decodeChained call copies its slice out of this array before
     * transforming it.
     */
    private static char[] encodedData;
    // Counters that only steer the opaque branches below.
    private static int counter = 0;
    /**
     * Partner of counter, starting at 1. Every update stores a value reduced % 128, so it stays
     * between -127 and 127.
     */
    private static int seed = 1;

    /**
     * Stores its collaborators without checking them. All of them are final, so one instance
     * serves exactly one session, card reference and listener.
     */
    public EnrollmentListener(CardEnrollmentManager cardEnrollmentManager, MGDigitizationListener listener, CardStore2 cardStore, String sessionId, String cardReference) {
        this.manager = cardEnrollmentManager;
        this.listener = listener;
        this.cardStore = cardStore;
        this.sessionId = sessionId;
        this.cardReference = cardReference;
    }

    /**
     * Reads the response in stages, nested as labeled blocks. Each catch clause breaks out of the
     * block named after its exception type, and that block is followed by code that records the
     * failure. A JSONException thrown in any of the four try regions therefore runs the same
     * handler that follows jsonFailure. Paths that have already reported an outcome leave through
     * break done or break handled, so only the collected failure reaches the single onError call
     * at the end.
     */
    @Override
    public void onData(AppToAppResponse response) {
        int padding = 2 % 2;
        // Computed once up front so that every onError path in this method logs the same text and
        // the same analytics event name and detail.
        String errorLog = decodeChained(new int[]{}, false,
                "")
                .intern();
        // For any double-tap timeout below 65536 ms the shift gives 0, so the offset passed below
        // is 0x7f + 0 = 127. (a ^ b) + ((a & b) << 1) is just a + b.
        int tapOffset = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
        String eventName = decodeReversed(null, null, (0x7f ^ -tapOffset) + ((0x7f & -tapOffset) << 1),
                "")
                .intern();
        String eventDetail = decodeChained(new int[]{}, false, "").intern();
        // Stays 0 on every normal path. The four exception handlers set it to 1 together with
        // failureMessage, and that is what triggers the final report.
        int failed = 0;
        String failureMessage = null;
        // Exited through break done by both normal completion and the exception handlers. break
        // handled skips past those handlers as well, and is only used after the server error has
        // already been reported.
        done: {
            handled: {
                MGException mgException;
                mgFailure: {
                    JSONException jsonException;
                    jsonFailure: {
                        MGSDKException sdkException;
                        sdkFailure: {
                            UnsupportedEncodingException encodingException;
                            encodingFailure: {
                                try {
                                    String tag = CardEnrollmentManager.TAG;
                                    StringBuilder builder = new StringBuilder();
                                    // The offset is 0x7f plus the negated caps mode, built with
                                    // the same add-by-xor-and-shift identity that is used
                                    // throughout this method.
                                    int capsMode = TextUtils.getCapsMode("", 0, 0);
                                    Log.d(tag,
                                            builder.append(decodeReversed(null, null,
                                            (0x7f ^ -capsMode) + ((0x7f & -capsMode) << 1),
                                            "")
                                            .intern()).toString());
                                    // An empty error code selects case 99, which leaves the switch
                                    // and continues with field parsing. Any other code is
                                    // classified, paired with the parsed error message, and
                                    // reported right away.
                                    String errorCode = ResponseParser.getInstance().parseErrorCode(response);
                                    switch (AppToAppResponse.isEmpty(errorCode) ? 99 : 49) {
                                        case 99:
                                            break;
                                        default:
                                            {
                                                GatewayErrorInfo error = new GatewayErrorInfo();
                                                error.classifyMessage(errorCode);
                                                failureMessage = ResponseParser.getInstance().parseErrorMessage(response);
                                                error.setMessage(failureMessage);
                                                Log.d(CardEnrollmentManager.TAG, errorLog);
                                                Logger.logEvent(eventName, eventDetail);
                                                // The card id is still unknown at this point, so the
                                                // error is reported with a null card id. break
                                                // handled then keeps the final block from sending a
                                                // second report.
                                                listener.onError(null, error);
                                                break handled;
                                            }
                                    }
                                } catch (MGException caught) {
                                    mgException = caught;
                                    break mgFailure;
                                } catch (JSONException caught) {
                                    jsonException = caught;
                                    break jsonFailure;
                                } catch (MGSDKException caught) {
                                    sdkException = caught;
                                    break sdkFailure;
                                } catch (UnsupportedEncodingException caught) {
                                    encodingException = caught;
                                    break encodingFailure;
                                }
                                // (a & b) + (a | b) equals a + b, so counter becomes (seed + 107)
                                // % 128. With seed 1 that gives 108.
                                int seedValue = seed;
                                int step = -107;
                                int mixed = (seedValue & -step) + (seedValue | -step);
                                counter = mixed % 128;
                                if (mixed % 2 != 0) {}
                                parsed: {
                                    Map map;
                                    String status;
                                    String activationField;
                                    String cardId;
                                    int missing;
                                    fieldsRead: {
                                        rejected: {
                                            try {
                                                // The status is then tested against three decoded
                                                // constants, always case-insensitively. If it
                                                // matches the first or the second, parsing
                                                // continues. A match with the third gives
                                                // PROVISIONING_NOT_ALLOWED, and anything else,
                                                // including a null status, gives INTERNAL_ERROR.
                                                // Trace for null: the first equalsIgnoreCase(null)
                                                // is false, so the negation selects case 1. The
                                                // second comparison gives 26 and so the default
                                                // case, and the third is false, which reaches the
                                                // INTERNAL_ERROR branch.
                                                map = ResponseParser.getInstance().parseFields(response);
                                                status = (String) map.get(decodeChained(new int[]{}, false,
                                                        "").intern());
                                                // ~-x equals x - 1, so 127 - ~-x - 1 reduces to 127
                                                // minus the index returned by TextUtils.indexOf.
                                                switch (!decodeReversed(null, null, 127 - ~-TextUtils.indexOf("", "") - 1,
                                                        "").intern().equalsIgnoreCase(status)
                                                        ? 1 : 0) {
                                                    case 1:
                                                        switch (decodeChained(new int[]{}, true,
                                                                "").intern()
                                                                .equalsIgnoreCase(status) ? 40 : 26) {
                                                            case 40:
                                                                break;
                                                            default:
                                                                {
                                                                    if (decodeReversed(null, null,
                                                                            127
                                                                            - (ViewConfiguration.getMinimumFlingVelocity()
                                                                            >> 16), "").intern()
                                                                            .equalsIgnoreCase(status)) {
                                                                        GatewayErrorInfo error = new GatewayErrorInfo();
                                                                        // Reported with a null card id, and break parsed
                                                                        // skips the activation and completion steps
                                                                        // entirely.
                                                                        error.setSdkErrorCode(MGErrorCode.PROVISIONING_NOT_ALLOWED);
                                                                        error.setMessage(decodeChained(new int[]{}, false,
                                                                                "")
                                                                                .intern());
                                                                        Log.d(CardEnrollmentManager.TAG, errorLog);
                                                                        Logger.logEvent(eventName, eventDetail);
                                                                        listener.onError(null, error);
                                                                        break parsed;
                                                                    }
                                                                    // Reached only when the status matched none of the
                                                                    // three accepted or recognised values. break
                                                                    // rejected runs the step at the end of the rejected
                                                                    // block, which then also leaves through break
                                                                    // parsed.
                                                                    GatewayErrorInfo error = new GatewayErrorInfo();
                                                                    error.setSdkErrorCode(MGErrorCode.INTERNAL_ERROR);
                                                                    // As above, a timeout below 65536 ms gives a zero
                                                                    // shift. The expression ((a | b) << 1) - (a ^ b)
                                                                    // also equals a + b, so the offset is 127.
                                                                    int tapShift = -(ViewConfiguration.getDoubleTapTimeout()
                                                                            >> 16);
                                                                    error.setMessage(decodeReversed(null, null,
                                                                            ((0x7f | -tapShift) << 1) - (0x7f ^ -tapShift),
                                                                            "")
                                                                            .intern());
                                                                    Log.d(CardEnrollmentManager.TAG, errorLog);
                                                                    Logger.logEvent(eventName, eventDetail);
                                                                    listener.onError(null, error);
                                                                    break rejected;
                                                                }
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                // Both values are looked up under decoded keys.
                                                // missing is 1 when the activation field is absent,
                                                // and that skips the acknowledgement step.
                                                activationField = (String) map.get(decodeChained(new int[]{}, true,
                                                        "")
                                                        .intern());
                                                cardId = (String) map.get(decodeChained(new int[]{}, false,
                                                        "")
                                                        .intern());
                                                missing = activationField != null ? 0 : 1;
                                                break fieldsRead;
                                            } catch (MGException caught) {
                                                mgException = caught;
                                                break mgFailure;
                                            } catch (JSONException caught) {
                                                jsonException = caught;
                                                break jsonFailure;
                                            } catch (MGSDKException caught) {
                                                sdkException = caught;
                                                break sdkFailure;
                                            } catch (UnsupportedEncodingException caught) {
                                                encodingException = caught;
                                                break encodingFailure;
                                            }
                                        }
                                        // Only reached through break rejected, after an error has
                                        // already been reported. It advances counter by 71 and
                                        // leaves through break parsed.
                                        int rejectedStep = seed + 71;
                                        counter = rejectedStep % 128;
                                        switch (rejectedStep % 2 != 0 ? 1 : 0) {
                                            case 0:
                                                {
                                                    int filler = 2 % 2;
                                                    break;
                                                }
                                            default:
                                                {
                                                    int filler = 2 >>> 2;
                                                    break;
                                                }
                                        }
                                        break parsed;
                                    }
                                    // Case 1, no activation field, goes straight on to the
                                    // completion steps. Otherwise the code is acknowledged, but
                                    // only when a card id is present: a null cardId breaks out of
                                    // this switch before anything is decoded.
                                    switch (missing) {
                                        case 1:
                                            break;
                                        default:
                                            {
                                                // ~-(-51) is ~51, which is -52, so the step is seed
                                                // + 52 - 1, that is seed + 51.
                                                int codeStep = seed - ~-(-51) - 1;
                                                counter = codeStep % 128;
                                                if (codeStep % 2 != 0) {}
                                                try {
                                                    if (cardId == null) {
                                                        break;
                                                    }
                                                    // The decoded value is encoded with a charset whose
                                                    // name is decoded at runtime, and an unsupported
                                                    // name raises UnsupportedEncodingException into the
                                                    // encodingFailure handler. cardId and activationCode
                                                    // are effectively final, so the Runnable can capture
                                                    // them.
                                                    byte[] activationCode = manager.decodeValue(activationField)
                                                            .getBytes(decodeChained(new int[]{}, true,
                                                            "").intern());
                                                    Log.d(CardEnrollmentManager.TAG,
                                                            decodeChained(new int[]{}, true,
                                                            "")
                                                            .intern());
                                                    // Posting to the main thread lets the listener run
                                                    // on the UI thread while onData carries on at once
                                                    // with the completion steps, without waiting for the
                                                    // callback.
                                                    ContextHolder.getInstance().runOnMainThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            listener.onCPSActivationCodeAcknowledged(cardId, activationCode);
                                                        }
                                                    });
                                                } catch (MGException caught) {
                                                    mgException = caught;
                                                    break mgFailure;
                                                } catch (JSONException caught) {
                                                    jsonException = caught;
                                                    break jsonFailure;
                                                } catch (MGSDKException caught) {
                                                    sdkException = caught;
                                                    break sdkFailure;
                                                } catch (UnsupportedEncodingException caught) {
                                                    encodingException = caught;
                                                    break encodingFailure;
                                                }
                                                // -increment is 1, and (a ^ 1) + ((a & 1) << 1) is a
                                                // + 1, so seed becomes counter + 1 reduced % 128.
                                                // For example, counter 108 gives seed 109.
                                                int counterValue = counter;
                                                int increment = -1;
                                                int sum = (counterValue ^ -increment) + ((counterValue & -increment) << 1);
                                                seed = sum % 128;
                                                if (sum % 2 == 0) {}
                                                int filler = 2 % 2;
                                                break;
                                            }
                                    }
                                    // completed ends after any outcome of the final stage has been
                                    // reported. activated is left only after a successful
                                    // activation, and that runs the counter step at the end of the
                                    // activated block before completed ends.
                                    completed: {
                                        activated: {
                                            try {
                                                // The offset is 0x7e minus the value returned by
                                                // getBitsPerPixel(0), added with the xor-and-shift
                                                // identity.
                                                int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
                                                if (decodeReversed(null, null,
                                                        (0x7e ^ -bitsPerPixel) + ((0x7e & -bitsPerPixel) << 1),
                                                        "").intern().equalsIgnoreCase(status)) {
                                                    // The serialized card data is stored as ACTIVE
                                                    // before onComplete is posted, so the listener
                                                    // already finds the stored card. The buffer is
                                                    // zeroed right after storing, so the plain copy does
                                                    // not stay on the heap.
                                                    byte[] cardData = ResponseParser.getInstance().encodeCardData(map);
                                                    CardStore.store(cardId, CardStatus.ACTIVE, cardData);
                                                    Arrays.fill(cardData, (byte) 0);
                                                    cardStore.markActivated();
                                                    ContextHolder.getInstance().runOnMainThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            listener.onComplete(cardId);
                                                        }
                                                    });
                                                    String activeTag = CardEnrollmentManager.TAG;
                                                    // MeasureSpec.getMode(0) masks the mode bits of 0,
                                                    // which gives 0. (0x7f & 0) + (0x7f | 0) then gives
                                                    // an offset of 127.
                                                    int measureMode = -View.MeasureSpec.getMode(0);
                                                    Log.d(activeTag,
                                                            decodeReversed(null, null, (0x7f & measureMode) + (0x7f | measureMode),
                                                            "")
                                                            .intern());
                                                    break activated;
                                                }
                                                // A status equal to this decoded constant falls
                                                // through to the pending-activation stage. Any other
                                                // status that reaches this point is reported as
                                                // INTERNAL_ERROR.
                                                switch (decodeChained(new int[]{}, true, "")
                                                        .intern().equalsIgnoreCase(status) ? 0 : 1) {
                                                    case 0:
                                                        break;
                                                    default:
                                                        {
                                                            GatewayErrorInfo error = new GatewayErrorInfo();
                                                            error.setSdkErrorCode(MGErrorCode.INTERNAL_ERROR);
                                                            int deadChar = KeyEvent.getDeadChar(0, 0);
                                                            error.setMessage(decodeReversed(null, null,
                                                                    (0x7f & -deadChar) + (0x7f | -deadChar),
                                                                    "")
                                                                    .intern());
                                                            Log.d(CardEnrollmentManager.TAG, errorLog);
                                                            Logger.logEvent(eventName, eventDetail);
                                                            // Unlike the other error reports in this method,
                                                            // this one carries the card id, because by now it
                                                            // has been read from the response.
                                                            listener.onError(cardId, error);
                                                            break completed;
                                                        }
                                                }
                                            } catch (MGException caught) {
                                                mgException = caught;
                                                break mgFailure;
                                            } catch (JSONException caught) {
                                                jsonException = caught;
                                                break jsonFailure;
                                            } catch (MGSDKException caught) {
                                                sdkException = caught;
                                                break sdkFailure;
                                            } catch (UnsupportedEncodingException caught) {
                                                encodingException = caught;
                                                break encodingFailure;
                                            }
                                            // -delta is 27, and the identity adds it, so seed
                                            // becomes counter + 27 reduced % 128.
                                            int counterNow = counter;
                                            int delta = -27;
                                            int total = (counterNow ^ -delta) + ((counterNow & -delta) << 1);
                                            seed = total % 128;
                                            if (total % 2 == 0) {}
                                            try {
                                                // Both values are needed to record the pending card,
                                                // so a missing session or card id is reported as
                                                // INTERNAL_ERROR with a null card id instead.
                                                if (TextUtils.isEmpty(sessionId) || cardId == null) {
                                                    GatewayErrorInfo error = new GatewayErrorInfo();
                                                    error.setSdkErrorCode(MGErrorCode.INTERNAL_ERROR);
                                                    // complexToFloat(0) has a zero mantissa and returns
                                                    // 0.0, so the signum-style expression gives 0 and
                                                    // the offset is 127.
                                                    float complexToFloat = TypedValue.complexToFloat(0);
                                                    error.setMessage(decodeReversed(null, null,
                                                            127 - (complexToFloat > 0.0F ? 1
                                                            : complexToFloat == 0.0F ? 0 : -1),
                                                            "")
                                                            .intern());
                                                    Log.d(CardEnrollmentManager.TAG, errorLog);
                                                    Logger.logEvent(eventName, eventDetail);
                                                    listener.onError(null, error);
                                                    break completed;
                                                }
                                                // String.getBytes() with no argument uses the
                                                // platform default charset. The card id is stored
                                                // through the manager before the pending record is
                                                // built.
                                                manager.storeCardId(cardStore, cardId.getBytes());
                                                // Four response fields, all looked up under decoded
                                                // keys, are packed together with cardReference and
                                                // the IDV_METHOD_NOT_SELECTED state. The buffer is
                                                // stored under that same status and then zeroed.
                                                byte[] pendingData = ResponseParser.getInstance()
                                                        .encodePendingActivation(cardReference,
                                                        (String) map.get(decodeChained(new int[]{}, false,
                                                        "")
                                                        .intern()), PendingCardActivationState.IDV_METHOD_NOT_SELECTED,
                                                        (String) map.get(decodeReversed(null, null,
                                                        127 + (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                                        "")
                                                        .intern()),
                                                        (String) map.get(decodeChained(new int[]{}, false,
                                                        "")
                                                        .intern()),
                                                        (String) map.get(decodeChained(new int[]{}, true,
                                                        "").intern()));
                                                CardStore.store(cardId, CardStatus.IDV_METHOD_NOT_SELECTED, pendingData);
                                                Arrays.fill(pendingData, (byte) 0);
                                                // The request carries only the card id, and the
                                                // listener is handed to invokeIdvSelection so that
                                                // IDV method selection continues from there. This is
                                                // the last step of the pending path before break
                                                // completed.
                                                ActivationRequest request = new ActivationRequest();
                                                request.setCardId(cardId);
                                                request.invokeIdvSelection(listener);
                                                String idvTag = CardEnrollmentManager.TAG;
                                                // A positive maximum volume makes the signum part 1,
                                                // which gives an offset of 128 - 1 = 127.
                                                float maxVolume = AudioTrack.getMaxVolume();
                                                Log.d(idvTag,
                                                        decodeReversed(null, null,
                                                        128 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                                        "")
                                                        .intern());
                                                break completed;
                                            } catch (MGException caught) {
                                                mgException = caught;
                                                break mgFailure;
                                            } catch (JSONException caught) {
                                                jsonException = caught;
                                                break jsonFailure;
                                            } catch (MGSDKException caught) {
                                                sdkException = caught;
                                                break sdkFailure;
                                            } catch (UnsupportedEncodingException caught) {
                                                encodingException = caught;
                                                break encodingFailure;
                                            }
                                        }
                                        // Only reached through break activated, after onComplete
                                        // has been posted. It sets seed to (counter + 113) % 128.
                                        int activeStep = counter + 113;
                                        seed = activeStep % 128;
                                        switch (activeStep % 2 == 0 ? 0 : 1) {
                                            case 0:
                                                {
                                                    int filler = 2 % 4;
                                                    break;
                                                }
                                            default:
                                                {
                                                    int filler = 2 % 2;
                                                    break;
                                                }
                                        }
                                    }
                                    // Runs after every exit from completed. break parsed bypasses
                                    // it and goes straight to the exit step.
                                    int finalStep = counter + 99;
                                    seed = finalStep % 128;
                                    if (finalStep % 2 == 0) {}
                                    int trailing = 2 % 2;
                                }
                                // ~121 is -122, so the step is seed + 122 - 1, that is seed + 121.
                                // Both branches then leave through break done with failed still 0.
                                int exitStep = seed - ~121 - 1;
                                counter = exitStep % 128;
                                if (exitStep % 2 != 0) {
                                    int shifted = 2 << 4;
                                    break done;
                                }
                                int remainder = 2 % 2;
                                break done;
                            }
                            // Each handler logs the exception message and sets failed. This one
                            // and the next two report a decoded message in place of the exception
                            // text.
                            Log.e(CardEnrollmentManager.TAG, encodingException.getMessage());
                            failed = 1;
                            failureMessage = decodeChained(new int[]{}, true,
                                    "")
                                    .intern();
                            break done;
                        }
                        Log.e(CardEnrollmentManager.TAG, sdkException.getMessage());
                        failed = 1;
                        failureMessage = decodeChained(new int[]{}, false,
                                "")
                                .intern();
                        break done;
                    }
                    Log.e(CardEnrollmentManager.TAG, jsonException.getMessage());
                    failed = 1;
                    failureMessage = decodeChained(new int[]{}, false,
                            "")
                            .intern();
                    break done;
                }
                // The MGException handler is the only one whose message is passed on to the
                // listener unchanged.
                Log.e(CardEnrollmentManager.TAG, mgException.getMessage());
                failed = 1;
                failureMessage = mgException.getMessage();
                break done;
            }
            // Reached only through break handled, when the server error code has already been
            // reported.
            int handledFiller = 2 % 2;
        }
        // A single report covers whichever exception was caught first. It is sent with
        // INTERNAL_ERROR and a null card id, on the calling thread.
        if (failed != 0) {
            GatewayErrorInfo error = new GatewayErrorInfo();
            error.setSdkErrorCode(MGErrorCode.INTERNAL_ERROR);
            error.setMessage(failureMessage);
            Log.d(CardEnrollmentManager.TAG, errorLog);
            Logger.logEvent(eventName, eventDetail);
            listener.onError(null, error);
            int closingFiller = 2 % 2;
        }
    }

    /**
     * Handles a failure that ResultRouter delivers instead of a response. Metrics.fromException
     * turns the CodedException into a GatewayErrorInfo, the failure is logged to Log and to
     * Logger, and onError is called directly with a null card id. Both switch cases return, so the
     * counter steps around the call are the only other effects.
     */
    @Override
    public void onError2(CodedException encodedError) {
        int padding = 2 % 2;
        int counterValue = counter;
        // (a ^ 0x37) + ((a & 0x37) << 1) is counter + 55, reduced % 128 into seed.
        int mixed = (counterValue ^ 0x37) + ((counterValue & 0x37) << 1);
        seed = mixed % 128;
        if (mixed % 2 == 0) {}
        GatewayErrorInfo errorInfo = Metrics.fromException(encodedError);
        Log.d(CardEnrollmentManager.TAG,
                decodeChained(new int[]{}, false,
                "")
                .intern());
        int lastIndexOf = TextUtils.lastIndexOf("", '0', 0);
        // The offset is 0x7e minus the index returned by TextUtils.lastIndexOf, added with the
        // xor-and-shift identity.
        Logger.logEvent(decodeReversed(null, null, (0x7e ^ -lastIndexOf) + ((0x7e & -lastIndexOf) << 1),
                "")
                .intern(), decodeChained(new int[]{}, false, "").intern());
        listener.onError(null, errorInfo);
        int seedValue = seed;
        // The same identity adds 0x77, which is 119, to seed before it is reduced into counter.
        int next = (seedValue ^ 0x77) + ((seedValue & 0x77) << 1);
        counter = next % 128;
        switch (next % 2 != 0 ? 1 : 12) {
            case 1:
                try {
                    return;
                } catch (Throwable thrown) {
                    throw thrown;
                }
            default:
                return;
        }
    }

    // Runtime string decoder working on the reversed table lookups.
    private static String decodeReversed(String charText, int[] codes, int offset, String byteText) {
        // Builds output by reading its input from the last element back to the first. Output
        // position i takes input element length - 1 - i, looks up table[code - offset] (table[code
        // + offset] for bytes), and subtracts shiftKey. Checked exceptions from the byte
        // conversion leave through sneakyThrow without being declared.
        try {
            Object byteSource = byteText;
            Object charSource = charText;
            int padding = 2 % 2;
            int step = counter + 13;
            seed = step % 128;
            if (step % 2 == 0) {}
            // A non-null byteText is turned into its bytes through String.getBytes with a named
            // charset, which can raise UnsupportedEncodingException.
            if (byteSource != null) {
                int branch = counter + 67;
                seed = branch % 128;
                if (branch % 2 == 0) {
                    byteSource = ((String) byteSource).getBytes("");
                    try {
                        int length = ((Object[]) null).length;
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                } else {
                    byteSource = ((String) byteSource).getBytes("");
                }
            }
            byte[] byteData = (byte[]) byteSource;
            // A non-null charText is turned into a char array. When it is null, charData stays
            // null.
            if (charSource != null) {
                int branch = counter + 121;
                seed = branch % 128;
                if (branch % 2 == 0) {}
                charSource = ((String) charSource).toCharArray();
            }
            char[] charData = (char[]) charSource;
            int[] codeData = codes;
            int base = offset;
            byte[] byteInput = byteData;
            char[] table = decodeTable;
            int key = shiftKey;
            // useBytes is checked first, so the byte path wins whenever it is set, whatever
            // useChars holds.
            switch (useBytes ? 82 : 27) {
                case 27:
                    switch (useChars ? 51 : 27) {
                        case 51:
                            {
                                int charStep = counter + 103;
                                seed = charStep % 128;
                                char[] input;
                                int length;
                                char[] output;
                                int index;
                                if (charStep % 2 == 0) {
                                    input = charData;
                                    output = new char[length = charData.length];
                                    index = 1;
                                } else {
                                    input = charData;
                                    output = new char[length = charData.length];
                                    index = 0;
                                }
                                // With an offset of 127, an input code of 130 at the end of the
                                // array reads table[3], and that entry minus shiftKey becomes the
                                // first output character.
                                while (index < length) {
                                    int loopStep = seed + 59;
                                    counter = loopStep % 128;
                                    if (loopStep % 2 != 0) {}
                                    output[index] = (char) (table[input[length - 1 - index] - base] - key);
                                    index++;
                                    int afterStep = counter + 41;
                                    seed = afterStep % 128;
                                    if (afterStep % 2 == 0) {}
                                    int filler = 2 % 2;
                                }
                                return new String(output);
                            }
                        default:
                            {
                                int[] codeInput = codeData;
                                int length;
                                char[] output = new char[length = codeData.length];
                                // Same reversed lookup as the char path, over the int array that
                                // was passed in, always starting at index 0.
                                for (int index = 0; index < length; index++) {
                                    int loopStep = counter + 91;
                                    seed = loopStep % 128;
                                    if (loopStep % 2 == 0) {}
                                    output[index] = (char) (table[codeInput[length - 1 - index] - base] - key);
                                }
                                return new String(output);
                            }
                    }
                default:
                    {
                        byte[] byteCodes = byteInput;
                        int length;
                        char[] output = new char[length = byteInput.length];
                        int index = 0;
                        int filler = 2 % 2;
                        // Byte values are signed, from -128 to 127, so this path adds the offset
                        // to reach a table index. With an offset of 127, a byte of -5 reads
                        // table[122].
                        while (index < length) {
                            int loopStep = counter + 33;
                            seed = loopStep % 128;
                            switch (loopStep % 2 == 0 ? 0 : 1) {
                                case 1:
                                    // Each step fills one output slot from the mirrored input byte
                                    // and moves forward by one, so output[0] takes the last input
                                    // byte.
                                    output[index] = (char) (table[byteCodes[length - 1 - index] + base] - key);
                                    index++;
                                    break;
                                default:
                                    output[index] = (char) (table[byteCodes[length % 1 >> index] >> base] << key);
                                    index += 94;
                                    break;
                            }
                            int loopFiller = 2 % 2;
                        }
                        return new String(output);
                    }
            }
        } catch (Throwable undeclared) {
            // Rethrows any throwable unchanged, including checked ones, so callers receive the
            // original exception type.
            throw sneakyThrow(undeclared);
        }
    }

    // Runtime string decoder: chained bit expansion, rotation, reversal and subtraction.
    private static String decodeChained(int[] spec, boolean reverse, String bits) {
        // spec holds four values: the start index into encodedData, the result length, an amount
        // to subtract from each character, and a rotation count. The steps run in a fixed order:
        // copy, bit chaining, rotation, reversal, subtraction. Reordering them changes the result.
        try {
            Object bitSource = bits;
            int padding = 2 % 2;
            int step = seed + 45;
            counter = step % 128;
            convert: {
                if (step % 2 != 0) {
                    try {
                        int quotient = 99 / 0;
                        if (bitSource == null) {
                            break convert;
                        }
                    } catch (Throwable thrown) {
                        throw thrown;
                    }
                    bitSource = ((String) bitSource).getBytes("");
                    int filler = 2 % 2;
                } else {
                    // A non-null bits string is turned into bytes. When it is null, the chaining
                    // step below is skipped.
                    switch (bitSource != null ? 83 : 76) {
                        case 76:
                            break;
                        default:
                            {
                                bitSource = ((String) bitSource).getBytes("");
                                int filler = 2 % 2;
                                break;
                            }
                    }
                }
            }
            byte[] bitData = (byte[]) bitSource;
            int[] specData = spec;
            boolean reversed = reverse;
            byte[] bitInput = bitData;
            int start = specData[0];
            int length = specData[1];
            int subtract = specData[2];
            int rotation = specData[3];
            char[] source = encodedData;
            char[] output = new char[length];
            // Copies exactly length characters starting at start, so start + length must lie
            // within encodedData.
            System.arraycopy(source, start, output, 0, length);
            // Each character becomes twice its value plus its bit, minus the previous result
            // character. The chain starts from 0. For example, 'A' (65) and 'B' (66) with bits 1
            // and 0 give 131 - 0 = 131, then 132 - 131 = 1.
            if (bitInput != null) {
                char[] chained = new char[length];
                char previous = '\0';
                int index = 0;
                while (true) {
                    switch (index < length ? 50 : 84) {
                        case 84:
                            output = chained;
                            break;
                        default:
                            {
                                if (bitInput[index] == 1) {
                                    chained[index] = (char) ((output[index] << 1) + 1 - previous);
                                } else {
                                    chained[index] = (char) ((output[index] << 1) - previous);
                                }
                                previous = chained[index];
                                index++;
                                int filler = 2 % 2;
                                continue;
                            }
                    }
                    break;
                }
            }
            // Rotates left by rotation places. A zero or negative count leaves the array
            // unchanged.
            if (rotation > 0) {
                int branch = counter + 125;
                seed = branch % 128;
                if (branch % 2 == 0) {
                    char[] rotated = new char[length];
                    System.arraycopy(output, 1, rotated, 0, length);
                    System.arraycopy(rotated, 1, output, length >>> rotation, rotation);
                    System.arraycopy(rotated, rotation, output, 0, length >>> rotation);
                } else {
                    // Characters from index rotation to the end move to the front, and the first
                    // rotation characters move to the end. For example, "abcde" rotated by 2
                    // becomes "cdeab".
                    char[] rotated = new char[length];
                    System.arraycopy(output, 0, rotated, 0, length);
                    System.arraycopy(rotated, 0, output, length - rotation, rotation);
                    System.arraycopy(rotated, rotation, output, 0, length - rotation);
                }
            }
            // Runs after rotation, so "cdeab" reversed gives "baedc".
            if (reversed) {
                char[] flipped = new char[length];
                int index = 0;
                while (true) {
                    switch (index < length ? 72 : 71) {
                        case 71:
                            {
                                output = flipped;
                                int branch = counter + 105;
                                seed = branch % 128;
                                if (branch % 2 == 0) {}
                                int filler = 2 % 2;
                                break;
                            }
                        default:
                            flipped[index] = output[length - index - 1];
                            index++;
                            continue;
                    }
                    break;
                }
            }
            // Subtracts specData[2] from every character. char arithmetic wraps around, so a value
            // below the subtrahend turns into a large code point.
            if (subtract > 0) {
                int filler = 2 % 2;
                for (int index = 0; index < length; index++) {
                    int loopStep = seed + 85;
                    counter = loopStep % 128;
                    if (loopStep % 2 != 0) {}
                    output[index] -= specData[2];
                }
            }
            return new String(output);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The unchecked cast lets a checked exception escape a method that declares none, and the
     * exception arrives at the caller unwrapped. The RuntimeException return type lets callers
     * write throw sneakyThrow(e), so the compiler sees that path end. The method never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs once, when the class loads. useBytes and useChars are not assigned anywhere else,
        // so decodeReversed takes its byte path on every call.
        useBytes = true;
        shiftKey = 11;
        useChars = true;
        decodeTable = new char[]{};
        encodedData = new char[]{};
    }
}
