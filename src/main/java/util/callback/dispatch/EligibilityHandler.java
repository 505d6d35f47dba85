/*
 * Receives app-to-app results for card-eligibility requests and routes each outcome to the
 * CardEligibilityListener. onData logs the payload and reads its status code through CryptoHelper.
 * A non-success status becomes a GatewayErrorInfo built from the status and the signature. A
 * success status hands the response to the manager. An MGException raised along that path, or a
 * CodedException delivered to onError2, also becomes a GatewayErrorInfo. Every error is passed to
 * the listener on the main thread through one of three EligibilityRunnable types, and the
 * manager's buffer is then wiped. Log text comes from decodeWithShift, which shares static
 * counters with both callbacks.
 */
package util.callback.dispatch;

import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.mobilegateway.exception.MGException;
import com.welrotec.mfs.mwsdk.mobilegateway.listener.CardEligibilityListener;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import util.callback.gateway.dispatch.EligibilityRunnableA;
import util.callback.gateway.dispatch.EligibilityRunnableB;
import util.callback.gateway.dispatch.EligibilityRunnableC;
import util.codec.ContextHolder;
import util.codec.Metrics;
import util.io.AppToAppResponse;
import util.io.CodedException;
import util.io.ResultRouter;

/**
 * Handles callbacks from Mobile Gateway for card eligibility requests triggered
 * by the CardEligibilityManager
 */
public final class EligibilityHandler implements ResultRouter.Listener {
	public final CardEligibilityListener listener;
    /**
     * Supplies the buffer that is overwritten after each failure, and processes successful
     * responses.
     */
    final CardEligibilityManager manager;

    /**
     * Subtracted from every character produced by decodeWithShift.
     */
    private static int shiftKey;

    // State counters; their parity selects branches below and in the decoder.
    private static int callCounter = 0;
    private static int callState = 1;

    static {
        shiftKey = 102;
    }

	EligibilityHandler(CardEligibilityManager manager, CardEligibilityListener listener) {
        this.manager = manager;
		this.listener = listener;
    }

    @Override
    public void onData(AppToAppResponse response) {
        try {
            // The payload bytes are read as UTF-8 and appended to the decoded prefix.
            Log.d(CardEligibilityManager.TAG, decodeWithShift("",
                    196 - (android.os.Process.myTid() >> 22),
                    0x39 + TextUtils.getOffsetAfter("", 0),
                    60 + (KeyEvent.getMaxKeyCode() >> 16), true).intern()
                    + new String(response.getPayload(), StandardCharsets.UTF_8));

            String statusCode = CryptoHelper.getInstance().extractStatusCode(response);

            if (!AppToAppResponse.isSuccessStatus(statusCode)) {
                // The status code sets the error's classification, and the message comes from the
                // response signature.
                GatewayErrorInfo gatEligInfo = new GatewayErrorInfo();
                gatEligInfo.classifyMessage(statusCode);
                gatEligInfo.setMessage(CryptoHelper.getInstance().extractSignature(response));
                Log.d(CardEligibilityManager.TAG, decodeWithShift("",
                        149 + AndroidCharacter.getMirror('0'),
                        0x26 + (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        58 - TextUtils.indexOf("", "", 0, 0), false).intern());
                final GatewayErrorInfo finalGatEligInfo = gatEligInfo;
                // The listener callback is posted to the main thread rather than invoked on the
                // current thread.
                ContextHolder.getInstance().runOnMainThread(new EligibilityRunnableB(this, finalGatEligInfo));

                // Wiped only when the manager holds a buffer. The parity of callState picks the
                // fill value of 1 or 0, while the other failure paths always use 0.
                if (manager.getBuffer() != null) {
                    callState = (callCounter + 45) % 128;
                    if (callState % 2 == 0) {
                        Arrays.fill(manager.getBuffer(), (byte) 1);
                    } else {
                        Arrays.fill(manager.getBuffer(), (byte) 0);
                    }
                }
            } else {
                callState = (callCounter + 105) % 128;

                int fadingEdge = -(ViewConfiguration.getFadingEdgeLength() >> 16);
                float length = PointF.length(0.0F, 0.0F);
                // PointF.length(0, 0) is 0, so this evaluates to 20.
                int rotation = 20 + (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                // resolveSize with an unspecified measure spec of 0 returns the requested size, 0.
                int resolveSize = View.resolveSize(0, 0);
                Log.d(CardEligibilityManager.TAG, decodeWithShift("",
                        0xc1 + fadingEdge, rotation, 0x23 - resolveSize, false).intern());
                // The manager receives the same listener and takes over parsing and notification
                // for the successful response.
                manager.processEligibilityResponse(response, listener);

                callState = (callCounter + 95) % 128;
            }
        } catch (MGException e) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Log.d(CardEligibilityManager.TAG, decodeWithShift("",
                    0xc4 + KeyEvent.normalizeMetaState(0),
                    9 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                    13 - (ViewConfiguration.getWindowTouchSlop() >> 8), false).intern() + e.getMessage());

            GatewayErrorInfo gatEligInfo2 = new GatewayErrorInfo();
            // Unlike the status path, the classification here comes from a decoded constant, and
            // the message comes from the exception text.
            gatEligInfo2.classifyMessage(decodeWithShift("",
                    0xad + (android.os.Process.myTid() >> 22),
                    0xb + ExpandableListView.getPackedPositionChild(0L),
                    0xa - TextUtils.getOffsetAfter("", 0), true).intern());
            gatEligInfo2.setMessage(e.getMessage());
            final GatewayErrorInfo finalGatEligInfo = gatEligInfo2;

            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            int packedSign = packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1;
            int rotation = 66 - TextUtils.lastIndexOf("", '0', 0);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int frictionSign = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
            Log.d(CardEligibilityManager.TAG, decodeWithShift("",
                    0xc5 + packedSign, rotation, 0x51 - frictionSign, true).intern());
            ContextHolder.getInstance().runOnMainThread(new EligibilityRunnableC(this, finalGatEligInfo));
            if (manager.getBuffer() != null) {
                // The buffer is always zeroed on this path, whatever the counter state.
                Arrays.fill(manager.getBuffer(), (byte) 0);
            }
        }
        callCounter = (callState + 123) % 128;
    }

    @Override
    public void onError2(CodedException e) {
        // Metrics converts the router's exception into the same error type used by the other
        // failure paths.
        final GatewayErrorInfo errorInfo = Metrics.fromError(e);

        Log.d(CardEligibilityManager.TAG, decodeWithShift("",
                0xc5 - (KeyEvent.getMaxKeyCode() >> 16),
                0x26 + (ViewConfiguration.getWindowTouchSlop() >> 8),
                58 + (ViewConfiguration.getMaximumFlingVelocity() >> 16), false).intern());
        // As in onData, the listener is reached on the main thread through a posted runnable.
        ContextHolder.getInstance().runOnMainThread(new EligibilityRunnableA(this, errorInfo));

        if (manager.getBuffer() != null) {
            callCounter = (callState + 123) % 128;
            Arrays.fill(manager.getBuffer(), (byte) 0);
            callState = (callCounter + 25) % 128;
        }

        callCounter = (callState + 41) % 128;
        if (callCounter % 2 != 0) {
            // Invoked on null on purpose: throws a NullPointerException
            ((EligibilityHandler) null).baseHashCode();
        }
    }

    /**
     * Builds repeat characters by adding epoch to each input character and subtracting shiftKey.
     * It then rotates the result left by shift and optionally reverses it. The input must hold at
     * least repeat characters, and shift must not exceed repeat, or the array accesses and copies
     * throw.
     */
    private static String decodeWithShift(String input, int epoch, int shift, int repeat, boolean reverse) {
        Object source = input;

        callCounter = (callState + 77) % 128;
        if (callCounter % 2 != 0) {
            // Invoked on null on purpose: throws a NullPointerException
            ((EligibilityHandler) null).baseHashCode();
        }
        if (source != null) {
            source = ((String) source).toCharArray();
        }

        char[] working = (char[]) source;

        int startIndex = epoch;
        int rotationAmount = shift;
        int count = repeat;
        boolean flip = reverse;

        int length = count;
        // The output length comes from repeat, not from the input length.
        char[] realData = new char[count];
        for (int i = 0; i < length; i++) {
            realData[i] = (char) (startIndex + working[i]);
            realData[i] -= shiftKey;
        }

        // A zero or negative shift leaves the order unchanged. Example: with length 5 and shift 2,
        // "abcde" becomes "cdeab".
        if (rotationAmount > 0) {
            callCounter = (callState + 33) % 128;

            char[] original = new char[length];
            System.arraycopy(realData, 0, original, 0, length);
            System.arraycopy(original, 0, realData, length - rotationAmount, rotationAmount);
            System.arraycopy(original, rotationAmount, realData, 0, length - rotationAmount);
        }

        if (flip) {
            callState = (callCounter + 117) % 128;

            char[] reversed = new char[length];
            int k = callState % 2 == 0 ? 1 : 0;
            while (k < length) {
                callCounter = (callState + 119) % 128;
                if (callCounter % 2 != 0) {
                    reversed[k] = realData[length >> k];
                    k += 104;
                } else {
                    // Mirrors the index, so position k takes the character at length - k - 1.
                    reversed[k] = realData[length - k - 1];
                    k++;
                }
            }
            realData = reversed;
        }

        return new String(realData);
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
