/*
 * Resolves a card id to its digital card id, then either hands back the stored access token or
 * requests a new one, and reports the outcome to the listener held by an AccessTokenManager. The
 * stored token is used only when the mode is not REFRESH and the token is non-empty. Otherwise a
 * ParamMapper request runs, and a non-empty token from a successful reply is saved through
 * CardManager. Success and error callbacks are mostly posted through NotificationHelper, while
 * lookup failures and null payloads go through static notify methods on the manager. Log texts are
 * built at run time by decodeString and decodeBytes.
 */
package util.provisioning;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.model.GetAccessTokenMode;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.callback.BasePayload;
import util.callback.ParamMapper;
import util.callback.StringValue;
import util.card.sync.CardIdRegistry;
import util.card.sync.CardManager;
import util.decoding.Logger;
import util.notify.NotificationHelper;

final class AccessTokenTask implements Runnable {
    /**
     * Owner of the listener; run() reads the listener through the manager at callback time, not
     * when the task is built.
     */
    final AccessTokenManager manager;
    final String cardId;
    final GetAccessTokenMode mode;
    /**
     * Subtracted from every char that decodeString produces.
     */
    private static int charOffset;
    /**
     * Source array that decodeBytes copies slices from, with params[0] as the start and params[1]
     * as the length.
     */
    private static char[] charTable;

    static {
        charOffset = 150;
        charTable = new char[]{};
    }

    /**
     * Stores its arguments without checks; mode must be non-null because run() calls mode.equals
     * on it.
     */
    AccessTokenTask(AccessTokenManager manager, String cardId, GetAccessTokenMode mode) {
        this.manager = manager;
        this.cardId = cardId;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Every later step keys on the digital card id, so a failed lookup jumps straight to the
        // error mapping in the final else branch.
        AsyncResult cardIdResult = CardIdRegistry.lookupDigitalCardId(this.cardId);
        if (cardIdResult.isSuccessful()) {
            String digitalCardId = (String) cardIdResult.getResult();

            String accessToken;
            try {
                // A read failure is logged and turned into an empty token, so the task falls
                // through to a fresh request instead of ending.
                accessToken = CardIdRegistry.getStoredAccessToken(digitalCardId);
            } catch (InternalComponentException exception) {
                Logger.error(AccessTokenManager.getLogTag(), exception.getMessage());
                accessToken = "";
            }

            // REFRESH forces a request even when a token is cached; an empty token forces one in
            // any mode, so a mode other than REFRESH with a stored non-empty token takes the
            // cached branch further down.
            if (this.mode.equals(GetAccessTokenMode.REFRESH) || TextUtils.isEmpty(accessToken)) {
                Logger.info(AccessTokenManager.getLogTag(), decodeBytes(new int[]{}, true, "").intern());
                // When wrapResult returns null, none of the branches below run and run() ends
                // without a listener call.
                AsyncResult requestResult = (new ParamMapper(digitalCardId)).wrapResult();
                if (requestResult != null) {
                    BasePayload payload = (BasePayload) requestResult.getResult();
                    // A null payload is reported straight through the manager on this thread, not
                    // posted, and the task stops.
                    if (payload == null) {
                        ProvisioningServiceError error = new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR, 0, 0, null,
                                decodeString("",
                                        241 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                                        3 + Drawable.resolveOpacity(0, 0),
                                        20 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), false).intern(),
                                null);
                        AccessTokenManager.notifyAccessTokenRequestError(this.manager, error);
                        return;
                    }

                    if (requestResult.isSuccessful()) {
                        String newToken;
                        // Only a StringValue payload carries a token; any other payload type
                        // leaves newToken null and leads to the error callback below.
                        if (payload instanceof StringValue) {
                            newToken = ((StringValue) payload).getText();
                        } else {
                            newToken = null;
                        }

                        if (!TextUtils.isEmpty(newToken)) {
                            // requestResult is reused for the save outcome; a failed save is only
                            // logged, and the listener still receives the new token.
                            requestResult = CardManager.instance.saveAccessToken(digitalCardId, newToken);
                            if (!requestResult.isSuccessful()) {
                                Logger.info(AccessTokenManager.getLogTag(), decodeBytes(new int[]{}, false, "").intern() + requestResult.getErrorMessage());
                            }

                            // newToken is assigned exactly once in each branch above, so it is
                            // effectively final and the lambda can capture it.
                            NotificationHelper.getInstance().post(() -> {
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Logger.debug(decodeString("",
                                        0xfd + TextUtils.indexOf("", '0'),
                                        10 + MotionEvent.axisFromString(""),
                                        19 + (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1), false).intern(),
                                        decodeBytes(new int[]{}, false, "").intern());
                                // Unlike the posted callbacks in the request-failure and cached
                                // branches, this one does not check the listener for null first.
                                AccessTokenManager.getAccessTokenListener(this.manager).onSuccess(this.cardId, newToken);
                            });
                        } else {
                            // A reply marked successful but with no token text is still reported
                            // to the listener as COMMON_SERVER_ERROR.
                            NotificationHelper.getInstance().post(() -> {
                                float friction = ViewConfiguration.getScrollFriction();
                                // Reduces the friction value to -1, 0 or 1; the sign shifts the
                                // rotation and length passed to decodeString.
                                int frictionSign = friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1;
                                String event = decodeString("",
                                        0xfc + Color.red(0), 8 + frictionSign, 20 - frictionSign, false).intern();
                                float complex = TypedValue.complexToFloat(0);
                                int complexSign = complex > 0.0F ? 1 : complex == 0.0F ? 0 : -1;
                                Logger.debug(event, decodeString("",
                                        0x100 + (android.os.Process.myPid() >> 22),
                                        5 - TextUtils.indexOf("", "", 0),
                                        7 - complexSign, true).intern());
                                Logger.error(AccessTokenManager.getLogTag(), decodeBytes(new int[]{}, true, "").intern());
                                AccessTokenManager.getAccessTokenListener(this.manager).onError(this.cardId,
                                        new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR, 0, -1, null,
                                                decodeBytes(new int[]{}, true, "").intern(), null));
                            });
                        }
                    } else {
                        // On an unsuccessful reply the payload's code, message, details and cause
                        // are copied into the error sent to the listener.
                        Logger.error(AccessTokenManager.getLogTag(), decodeBytes(new int[]{}, true, "").intern());
                        NotificationHelper.getInstance().post(() -> {
                            // Skips the callback entirely when no listener is registered at the
                            // moment the posted block runs.
                            if (AccessTokenManager.getAccessTokenListener(this.manager) != null) {
                                ProvisioningServiceError error = new ProvisioningServiceError(ProvisioningServiceErrorCodes.COMMON_SERVER_ERROR,
                                        payload.getCode(), payload.getMessage(), null, payload.getDetails(), payload.getCause());
                                String event = decodeString("",
                                        253 + ExpandableListView.getPackedPositionChild(0L),
                                        9 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                        19 - Color.red(0), false).intern();
                                Logger.debug(event, decodeString("",
                                        0x100 - KeyEvent.keyCodeFromString(""),
                                        6 - Long.signum(android.os.Process.getElapsedCpuTime()),
                                        6 - TextUtils.lastIndexOf("", '0'), true).intern());
                                AccessTokenManager.getAccessTokenListener(this.manager).onError(this.cardId, error);
                            }

                        });
                        return;
                    }
                }
            } else {
                // accessToken is reassigned in the catch above, so it is not effectively final;
                // this copy lets the lambda capture the value.
                String cachedToken = accessToken;
                Logger.info(AccessTokenManager.getLogTag(), decodeString("",
                        0xef + Long.signum(SystemClock.uptimeMillis()),
                        0x1d + (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        0x4a - Long.signum(android.os.Process.getElapsedCpuTime()), false).intern());
                NotificationHelper.getInstance().post(() -> {
                    if (AccessTokenManager.getAccessTokenListener(this.manager) != null) {
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        Logger.debug(decodeString("",
                                204 + AndroidCharacter.getMirror('0'),
                                9 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                20 + Long.signum(packedPosition), false).intern(),
                                decodeBytes(new int[]{}, false, "").intern());
                        AccessTokenManager.getAccessTokenListener(this.manager).onSuccess(this.cardId, cachedToken);
                    }

                });
            }
        } else {
            String tag = AccessTokenManager.getLogTag();
            Logger.error(tag, decodeString("",
                    243 + KeyEvent.keyCodeFromString(""), 0xc - Color.red(0), AndroidCharacter.getMirror('0'), true).intern());
            Logger.error(AccessTokenManager.getLogTag(), decodeBytes(new int[]{}, false, "").intern());

            // Defaults used when the lookup error matches none of the cases below:
            // CARD_NOT_ENROLLED with a null message and a null cause.
            ProvisioningServiceErrorCodes errorCode = ProvisioningServiceErrorCodes.CARD_NOT_ENROLLED;
            String errorMessage = null;
            Throwable cause = null;
            if (cardIdResult != null) {
                // Error code 2001 maps to INVALID_DIGITALCARDID, and 1011 keeps CARD_NOT_ENROLLED
                // but carries the lookup's message. Any other code whose causing exception is an
                // InternalComponentException becomes SDK_INTERNAL_COMPONENT_ERROR, with that
                // exception attached as the cause.
                if (cardIdResult.getErrorCode() == 2001) {
                    errorCode = ProvisioningServiceErrorCodes.INVALID_DIGITALCARDID;
                    errorMessage = cardIdResult.getErrorMessage();
                    cause = null;
                } else if (cardIdResult.getErrorCode() == 1011) {
                    errorMessage = cardIdResult.getErrorMessage();
                } else if (cardIdResult.getCausingException() != null
                        && cardIdResult.getCausingException() instanceof InternalComponentException) {
                    errorCode = ProvisioningServiceErrorCodes.SDK_INTERNAL_COMPONENT_ERROR;
                    errorMessage = cardIdResult.getErrorMessage();
                    cause = cardIdResult.getCausingException();
                }
            }

            ProvisioningServiceError error = new ProvisioningServiceError(errorCode, 0, 0, null, errorMessage, cause, null);
            String event = decodeString("",
                    0xfc - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                    9 + TextUtils.getTrimmedLength(""),
                    19 - Color.red(0), false).intern();
            Logger.debug(event, decodeString("",
                    0x100 + (ViewConfiguration.getEdgeSlop() >> 16),
                    5 - (ViewConfiguration.getPressedStateDuration() >> 16),
                    6 - MotionEvent.axisFromString(""), true).intern());
            // Delivered through the manager rather than posted here, unlike the callbacks in the
            // token branches.
            AccessTokenManager.notifyAccessTokenError(this.manager, this.cardId, error);
        }

    }

    // Shifts each char by base minus charOffset, then optionally rotates and reverses the result.
    private static String decodeString(String encoded, int base, int rotation, int length, boolean reverse) {
        // Needs at least length chars in encoded, since the loop reads source[i] for every output
        // position.
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each char becomes its value plus base minus charOffset; for base 200 and source char
            // 97, this gives 200 + 97 - 150 = 147.
            chars[i] = (char) (base + source[i]);
            chars[i] -= charOffset;
        }

        // Rotates left by rotation, which must not exceed length: with length 5 and rotation 2,
        // "abcde" becomes "cdeab". The first two chars move to positions 3 and 4, and the rest
        // move to the front.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            System.arraycopy(copy, 0, chars, length - rotation, rotation);
            System.arraycopy(copy, rotation, chars, 0, length - rotation);
        }

        // Reversal runs after rotation, so "cdeab" from the example ends up as "baedc".
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }

        return new String(chars);
    }

    // Reads a slice of charTable described by params {start, length, shift, rotation}
    // and decodes it using the flag bytes, rotation, reversal and shift.
    private static String decodeBytes(int[] params, boolean reverse, String bitFlags) {
        try {
            // getBytes with a charset name throws a checked UnsupportedEncodingException, which is
            // why the body sits in a try block that rethrows.
            byte[] flags = bitFlags != null ? bitFlags.getBytes("") : null;
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(charTable, start, chars, 0, length);

            if (flags != null) {
                // each output char is the doubled input plus the flag bit, minus the previous output char
                char[] decoded = new char[length];
                char previous = '\0';
                for (int i = 0; i < length; i++) {
                    // A flag byte of 1 adds one before the subtraction. For chars {60, 70} and
                    // flags {1, 0}, the first result is 120 + 1 - 0 = 121 and the second is 140 -
                    // 121 = 19.
                    if (flags[i] == 1) {
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }

            // Uses the same left rotation as decodeString and requires rotation to be no more than
            // length.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }

            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }

            // Subtracting a constant from every char gives the same result before or after
            // rotation and reversal; a shift of zero or less leaves the chars unchanged.
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    chars[i] -= shift;
                }
            }

            return new String(chars);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions pass without a
        // throws clause. The return type lets callers write throw rethrow(e), so the compiler sees
        // the path end, though nothing is ever returned.
        throw (T) thrown;
    }
}
