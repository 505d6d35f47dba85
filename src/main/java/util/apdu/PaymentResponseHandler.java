/*
 * Layers fallbacks over the base handler's APDU request and response results. processRequest
 * returns the base result when it is non-null and otherwise calls resolveBytes. That method may
 * return stored bytes, then checks for an activated payment service: without one it resets and
 * stores or fetches error bytes, and with one it cancels the reset timer of two service types;
 * both branches can end by clearing the cache and returning null. processResponse goes through
 * convertResponse, which replaces an empty base response with a fallback or an encoded APDU.
 */
package util.apdu;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.PaymentBusinessManager;
import com.welrotec.mfs.mwsdk.payment.engine.PaymentService;

import util.bridge.ApduCodec;
import util.channel.BasePaymentService;
import util.channel.PaymentBridge;
import util.channel.PaymentFlowAlt;
import util.collections.MethodMarker;
import util.decoding.Logger;

public class PaymentResponseHandler extends BasePaymentHandler {
    static {
        initKey();
    }
    /**
     * Subtracted from every char that shiftAndReverse produces.
     */
    private static int key;

    private static final String TAG = PaymentResponseHandler.class.getName();

    @Override
    public String getDescription() {
        // The text is rebuilt on each call and is not reversed; intern returns the canonical
        // pooled instance.
        return PaymentResponseHandler.shiftAndReverse("", (254 - ~-(Color.alpha(0)) - 1), (3 - View.combineMeasuredStates(0, 0)), (20 - ~-(Color.red(0)) - 1), false).intern();
    }

    @Override
    @MethodMarker
    public byte[] processResponse(byte[] apduBytes, Bundle bundle) {
        return convertResponse(apduBytes, bundle);
    }

    @Override
    @MethodMarker
    public synchronized byte[] processRequest(byte[] apduBytes, Bundle bundle) {
        // Any non-null base result wins; only null falls through to resolveBytes.
        byte[] bytes = super.processRequest(apduBytes, bundle);
        if (bytes != null) {
            return bytes;
        }
        return resolveBytes();
    }

    @Override
    @MethodMarker
    public synchronized byte[] handleResult(byte[] rawBytes, Bundle bundle, byte[] apduBytes) {
        return super.handleResult(rawBytes, bundle, apduBytes);
    }

    private byte[] resolveBytes() {
        // Stored bytes are consulted only while ErrorFactory reports it is unavailable.
        if (!ErrorFactory.isAvailable()) {
            byte[] stored = PaymentErrorSupport.readStored(ConfigHolder.instance.getKey());
            if (stored != null) {
                return stored;
            }
        }
        PaymentService service = PaymentBusinessManager.getPaymentBusinessService()
                .getActivatedPaymentService();
        if (service == null) {
            Logger.log(TAG, (((PaymentResponseHandler.shiftAndReverse("", (256 - TextUtils.indexOf("", '0', 0, 0)), (14 - android.os.Process.getGidForName("")), (31 - Color.red(0)), true)).intern())));
            // Error state is reset before a new entry is stored under the config key and session
            // id.
            PaymentErrorSupport.reset();
            byte[] created = PaymentErrorSupport.store(ConfigHolder.instance.getKey(), SessionConfig.getSessionId());
            if (created != null) {
                return created;
            }
            // Reached only when store returned null; reads whatever entry already exists for the
            // same key.
            byte[] original = PaymentErrorSupport.fetch(ConfigHolder.instance.getKey());
            if (original != null) {
                return original;
            }
        } else {
            Logger.log(TAG, (((PaymentResponseHandler.shiftAndReverse("", ((0xfb ^ TextUtils.indexOf("", '0')) + ((0xfb & TextUtils.indexOf("", '0')) << 1)), (((0x12 | -Color.green(0)) << 1) - (0x12 ^ -Color.green(0))), (97 + (ViewConfiguration.getFadingEdgeLength() >> 16)), true)).intern())));
            // The instanceof checks ensure the cast below cannot throw ClassCastException; other
            // service types keep their timer.
            if (service instanceof PaymentFlowAlt || service instanceof PaymentBridge) {
                BasePaymentService basePaymentService = (BasePaymentService) service;
                basePaymentService.cancelResetTimer();
            }
        }
        // Every path that gets here clears the cache, including when store and fetch both gave
        // null.
        this.cache = null;
        return null;
    }

    private synchronized byte[] convertResponse(byte[] apduBytes, Bundle bundle) {
        byte[] bytes = super.processResponse(apduBytes, bundle);
        // Null passes through unchanged; only an empty array is replaced.
        if (bytes == null) {
            return null;
        }
        if (bytes.length == 0) {
            if (SessionConfig.isEnabled()) {
                Logger.log(TAG, ((PaymentResponseHandler.shiftAndReverse("", (((0xe4 | ExpandableListView.getPackedPositionGroup(0L)) << 1) - (0xe4 ^ ExpandableListView.getPackedPositionGroup(0L))), (18 + Drawable.resolveOpacity(0, 0)), ((0x1b ^ TextUtils.indexOf("", "")) + ((0x1b & TextUtils.indexOf("", "")) << 1)), true)).intern()));
                return ResponseFallback.process(apduBytes, bundle);
            }
            // These runtime values only enter the decode offsets, since (a ^ b) + ((a & b) << 1)
            // equals a + b; with uptimeSign 1, (0xe2 ^ 1) + 0 gives 0xe3.
            int uptimeSign = Long.signum(SystemClock.elapsedRealtimeNanos());
            int lastIndex = TextUtils.lastIndexOf("", '0', 0, 0);
            int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
            Logger.log(TAG, ((PaymentResponseHandler.shiftAndReverse("", ((0xe2 ^ uptimeSign) + ((0xe2 & uptimeSign) << 1)), ((0xe & lastIndex) + (0xe | lastIndex)), ((0x18 & absoluteGravity) + (0x18 | absoluteGravity)), false)).intern()));
            try {
                return ApduCodec.encoder.encode(apduBytes);
            } catch (InternalComponentException e) {
                // An encoder failure yields the shared fallback array instead of propagating.
                return CardEligibilityManager.fallback;
            }
        }
        return bytes;
    }

    // Shifts each char by an offset minus the key, rotates the result and optionally reverses it.
    private static String shiftAndReverse(String str, int l, int g, int s, boolean reverse) {
        char[] chars = str != null ? str.toCharArray() : null;
        // The output length is s, and every index below s is read from the input.
        char[] shifted = new char[s];
        for (int i = 0; i < s; i++) {
            shifted[i] = (char) (chars[i] + l);
            shifted[i] -= key;
        }
        // This is a left rotation by g, which needs g ≤ s; with s = 5 and g = 2, "abcde" becomes
        // "cdeab".
        if (g > 0) {
            char[] temp = new char[s];
            System.arraycopy(shifted, 0, temp, 0, s);
            System.arraycopy(temp, 0, shifted, s - g, g);
            System.arraycopy(temp, g, shifted, 0, s - g);
        }
        if (reverse) {
            char[] rev = new char[s];
            for (int i = 0; i < s; i++) {
                rev[i] = shifted[s - i - 1];
            }
            shifted = rev;
        }
        return new String(shifted);
    }

    static void initKey() {
        // Sets the value subtracted from every char that shiftAndReverse produces.
        key = 156;
    }
}
