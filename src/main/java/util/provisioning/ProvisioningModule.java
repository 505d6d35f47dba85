/*
 * Runs the provisioning step of SDK setup. configure hands off to startInit, which reports a start
 * state to the listener, runs initializeServices and then reports completion, logging along the
 * way. initializeServices takes a Context from the NotificationHelper singleton, builds four
 * business services from it, and initializes them in a fixed order with the same listener. Every
 * log tag and message comes from decode, which reads a static char table filled once when the
 * class is initialized. If any initialize call throws InternalComponentException, the later
 * services are skipped and completion is never reported.
 */
package util.provisioning;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.EnrollingBusinessService;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.ProvisioningBusinessService;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.VasProvisioningBusinessService;
import com.welrotec.mfs.mwsdk.provisioning.sdkconfig.WalletSecureEnrollmentBusinessService;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessServiceModule;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKSetupProgressState;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import util.notify.NotificationHelper;
import util.decoding.Logger;
import util.bridge.SdkFlags;
import util.bridge.SdkSetupHelper;

/**
 * Implements BusinessServiceModule so that SDK setup can call configure with its controller
 * listener.
 */
public class ProvisioningModule implements BusinessServiceModule {

    private static final String className = ProvisioningModule.class.getName();

    @Override
    public void configure(SDKControllerListener listener) throws InternalComponentException {
        startInit(listener);
    }

    /**
     * The completion notice is sent only if initializeServices returns normally, because its
     * InternalComponentException passes straight up to the caller of configure.
     */
    private void startInit(SDKControllerListener listener) throws InternalComponentException {

        // This extra log entry is written only when SdkFlags.debug is set.
        if (SdkFlags.debug) {
            long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            long threadTime = SystemClock.currentThreadTimeMillis();
            Logger.log(decode(-1 - TextUtils.indexOf("", '0'), 12 + Color.blue(0), (char) (33529 - (byte) KeyEvent.getModifierMetaStateMask())).intern(), decode(12 - (ViewConfiguration.getLongPressTimeout() >> 16), 82 + (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1), (char) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1))).intern());
        }

        // The listener hears that the module has started before any service is created.
        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.PROVISION_MODULE_INIT_STARTED
                , decode(94 + TextUtils.indexOf("", '0', 0), 39 - View.MeasureSpec.getMode(0), (char) (android.os.Process.myTid() >> 22)).intern());
        // These platform readings are used only to build the decode arguments for the log entry
        // below.
        long cpuTime = android.os.Process.getElapsedCpuTime();
        float maxVolume = AudioTrack.getMaxVolume();
        float pointLength = PointF.length(0.0F, 0.0F);
        Logger.log(decode(View.resolveSize(0, 0), 11 + (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1), (char) (33530 + (ViewConfiguration.getJumpTapTimeout() >> 16))).intern(), decode(133 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), 99 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1), (char) (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());

        initializeServices(listener);

        // This is reached only after all four services have initialized without throwing.
        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.PROVISION_MODULE_INIT_COMPLETED
                , decode(231 + Color.green(0), 32 + (ViewConfiguration.getDoubleTapTimeout() >> 16), (char) (65445 + Color.alpha(0))).intern());
        float minVolume = AudioTrack.getMinVolume();
        Logger.log(decode(View.MeasureSpec.getSize(0), 13 + TextUtils.lastIndexOf("", '0', 0), (char) (33530 + View.MeasureSpec.getMode(0)))
                    .intern(), decode(263 + (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), 79 - (KeyEvent.getMaxKeyCode() >> 16), (char) (ViewConfiguration.getLongPressTimeout() >> 16)).intern());
    }

    private void initializeServices(SDKControllerListener listener) throws InternalComponentException {

        // The tag is decoded and interned once, then reused for every log entry in this method.
        String tag = decode(1 + ExpandableListView.getPackedPositionChild(0L), 12 - (KeyEvent.getMaxKeyCode() >> 16), (char) (33530 + (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                .intern();
        if (SdkFlags.debug) {
            long realtimeNanos = SystemClock.elapsedRealtimeNanos();
            Logger.log(tag, decode(342 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), 111 - TextUtils.indexOf("", '0'), (char) (42136 + (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1)))
                            .intern());
        }
        // All four services are built from this one Context.
        Context telephonyApp = NotificationHelper.getInstance().getContext();

        // Every service is created before any is initialized, so a failure during creation leaves
        // none of them initialized.
        ProvisioningBusinessService service = AccessTokenManager.createProvisioningService(telephonyApp);
        EnrollingBusinessService enrollingService = EnrollingServiceFactory.createEnrollingService(telephonyApp);
        VasProvisioningBusinessService vasService = ProvisioningCallbacks.createVasService(telephonyApp);
        WalletSecureEnrollmentBusinessService enrollmentService = CardCache.createSecureEnrollmentService(telephonyApp);

        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Logger.log(tag, decode(454 + (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), 110 - KeyEvent.keyCodeFromString(""), (char) ExpandableListView.getPackedPositionGroup(0L))
                            .intern());
        Logger.log(tag, decode(564 + (android.os.Process.myPid() >> 22), 112 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)
                                        , (char) (63186 + Color.argb(0, 0, 0, 0))).intern());

        long cpuTime = android.os.Process.getElapsedCpuTime();
        Logger.log(tag, decode(676 + TextUtils.indexOf("", "", 0), 110 - (KeyEvent.getMaxKeyCode() >> 16), (char) (-1 + (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1)))
                .intern());
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        Logger.log(tag, decode(785 + (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1), 114 - Drawable.resolveOpacity(0, 0), (char) (1 + TextUtils.indexOf("", '0', 0, 0)))
                            .intern());
        // The provisioning service is initialized first; if it throws, the other three are never
        // initialized.
        service.initialize(listener);
        Logger.log(tag, decode(900 + (ViewConfiguration.getPressedStateDuration() >> 16), 112 - ExpandableListView.getPackedPositionGroup(0L), (char) (33203 - Color.alpha(0)))
                    .intern());
        Logger.log(tag, decode(1012 + (ViewConfiguration.getScrollBarSize() >> 8), 116 + Drawable.resolveOpacity(0, 0), (char) KeyEvent.getDeadChar(0, 0)).intern());

        // The enrolling service runs second, only after provisioning has succeeded.
        enrollingService.initialize(listener);
        Logger.log(tag, decode(1128 - View.combineMeasuredStates(0, 0), 115 + TextUtils.lastIndexOf("", '0', 0), (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
        Logger.log(tag, decode(1242 + Color.blue(0), 114 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (char) (1 + TextUtils.lastIndexOf("", '0', 0))).intern());

        // The value-added service runs third.
        vasService.initialize(listener);
        Logger.log(tag, decode(1356 - (ViewConfiguration.getLongPressTimeout() >> 16), 112 + (ViewConfiguration.getTouchSlop() >> 8), (char) (35156 - TextUtils.indexOf("", "", 0))).intern());
        Logger.log(tag, decode(1467 - MotionEvent.axisFromString(""), 118 - (KeyEvent.getMaxKeyCode() >> 16), (char) (19821 - Gravity.getAbsoluteGravity(0, 0))).intern());

        // Secure enrollment runs last, so it sees the listener only after the other three have
        // finished.
        enrollmentService.initialize(listener);
        Logger.log(tag, decode(1587 + ExpandableListView.getPackedPositionChild(0L), 116 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) (55870 - AndroidCharacter.getMirror('0'))).intern());
    }

    // Decodes a string of the given length from the lookup table, starting at the given offset.
    private static String decode(int offset, int length, char mask) {
        // length must not be negative, or this throws NegativeArraySizeException; offset plus
        // length must stay within the 1702-entry table, or the read below throws
        // ArrayIndexOutOfBoundsException.
        char[] chars = new char[length];
        int index = 0;

        while(true) {

            if (index >= length) {
                return new String(chars);
            }

            // Each char is the table entry XOR key times index XOR mask, cut to its low 16 bits by
            // the char cast. At index 0 the key term is zero, so the first char is just
            // table[offset] ^ mask; at index 1 it is table[offset + 1] ^ the low 16 bits of key ^
            // mask.
            chars[index] = (char)(int) (lookupTable[offset + index] ^ key * (long)index ^ (long)mask);
            ++index;
        }
    }

    /**
     * Filled by initTables and only read after that, by decode.
     */
    private static char[] lookupTable;

    /**
     * Multiplied by the character index inside decode, so each position in a string gets a
     * different XOR term.
     */
    private static long key;

    /**
     * Sets key, then fills a 1702-char table from a ByteBuffer char view. Each char is built from
     * two source bytes in big-endian order, the ByteBuffer default.
     */
    static void initTables() {
        key = -7119680472963664624L;
        char[] table = new char[1702];

        try {
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1702);
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a charset every Java platform must support, so this path is not
            // expected to run; if it does, the checked exception is rethrown without a throws
            // clause.
            throw sneakyThrow(e);
        }

        // The field is assigned only after the table has been filled.
        lookupTable = table;
    }

    // Rethrows the given exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler needs no throws
        // clause, while the unchecked cast lets the original exception pass through unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

    static {
        // This runs when the class is initialized, before any instance method can call decode.
        initTables();
    }
}
