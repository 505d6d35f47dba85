/*
 * Runs the SDK setup: it initializes the runtime configuration, creates a probe provider, turns
 * five byte inputs into digests, wraps each digest in a MessageBuilder and starts up to five key
 * stores with them, then moves any legacy store data into the current stores. Every log text, tag,
 * progress text, provider name and digest algorithm name is produced at run time by decodeString
 * from a character table that initTable fills once in the static initializer. The two static
 * counters are rewritten at almost every step, and their parity picks between paired branches.
 * Migration progress goes to the caller's listener through SdkSetupHelper.notifyProgress. Failures
 * leave runSetup as InternalComponentException or as the original throwable rethrown through
 * sneakyThrow.
 */
package util.setup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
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
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKSetupProgressState;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.arrays.ByteUtils;
import util.bridge.SdkSetupHelper;
import util.bridge.SdkFlags;
import util.context.CipherMode;
import util.context.RuntimeConfig;
import util.context.MessageBuilder;
import util.context.ProtocolException;
import util.decoding.Logger;
import util.sdk.core.migration.StoreMigrator;
import util.platform.probe.ProbeProvider;
import util.sdk.core.provider.ProbeProviderFactory;
import util.sdk.core.storage.keys.KeyStores;
import util.sdk.core.storage.legacy.LegacyKeyStores;

public class SdkSetup {

    /**
     * Set from the class name after initTable has run; used as the log tag for the failure paths
     * and the migration lines, while most progress lines use the decoded logTag instead.
     */
    private static final String TAG;

    /**
     * Filled once by initTable with 4944 characters; decodeString reads a slice starting at its
     * offset argument, so offset plus length must not pass 4944.
     */
    private static char[] table;

    /**
     * Mixed into each character by decodeString's XOR form as index times seed, and used as the
     * divisor in its multiply form.
     */
    private static long seed;

    /**
     * The two counters are updated in turns, each usually set to the other plus a constant, modulo
     * 128. Every addend shown is nonnegative, so both stay in 0..127, and their parity selects one
     * of two branches at many points, including which formula decodeString uses.
     */
    private static int stepCounter;
    private static int branchCounter;

    static {
        stepCounter = 0;
        branchCounter = 1;
        // Must run before anything calls decodeString, because decodeString reads table and seed;
        // it comes ahead of the TAG assignment and of any call into runSetup.
        initTable();
        TAG = SdkSetup.class.getName();
        // branchCounter - ~-(-9) - 1 equals branchCounter + 9, so with branchCounter at 1 this is
        // 10: stepCounter starts at 10 and the odd-parity branch is not taken.
        int counter = branchCounter - ~-(-9) - 1;
        stepCounter = counter % 128;
        if (counter % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * The whole body sits inside a try whose catch-all rethrows the caught object unchanged, so
     * callers see either the InternalComponentException built for a ProtocolException or whatever
     * other exception escaped. All five digests are computed before any store is touched, and
     * every startWith call runs before the legacy migration, so migrated data is written into
     * stores that have already been started.
     */
    public static void runSetup(Context context, SDKControllerListener listener) throws InternalComponentException {
        int padding = 2 % 2;
        float level = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int first = -(level > 0.0F ? 1 : level == 0.0F ? 0 : -1);
        // The arithmetic here and below only rewrites sums: x - ~-y - 1 equals x - y, x - ~y - 1
        // equals x + y, and (a ^ b) + ((a & b) << 1), (a & b) + (a | b) and ((a | b) << 1) - (a ^
        // b) all equal a + b. TextUtils.indexOf on the empty string returns -1, so the offset is 1
        // + -1 = 0, and getSize(0) is 0, so the length is 12 - 0 = 12.
        String logTag = decodeString(1 + TextUtils.indexOf("", '0', 0), 12 - ~-View.MeasureSpec.getSize(0) - 1,
                (char) ((0xe4d0 ^ -first) + ((0xe4d0 & -first) << 1))).intern();
        first = Drawable.resolveOpacity(0, 0);
        int second = -android.os.Process.getGidForName("");
        int third = -MotionEvent.axisFromString("");
        // resolveOpacity(0, 0) returns 0 because both opacities match, so the offset is 0x763 + 0
        // = 1891. The resulting providerName is passed, together with the provider, to every
        // MessageBuilder built below.
        String providerName = decodeString((0x763 & first) + (0x763 | first), ((0x27 | second) << 1) - (0x27 ^ second),
                (char) (((1 | -third) << 1) - (1 ^ -third))).intern();
        level = PointF.length(0.0F, 0.0F);
        Logger.info(logTag, decodeString(12 - ~-(level > 0.0F ? 1 : level == 0.0F ? 0 : -1) - 1,
                49 + (ViewConfiguration.getKeyRepeatDelay() >> 16), (char) (android.os.Process.myPid() >> 22))
                .intern());
        // Each of these five inputs goes through hashCode in a fixed order: hashCode1, hashCode2,
        // secretKey1, secretKey2, secretKey3.
        byte[] hashCode1 = {};
        byte[] hashCode2 = {};
        byte[] secretKey1 = {};
        byte[] secretKey2 = {};
        byte[] secretKey3 = {};
        long time;
        long span;

        try {
            try {
                // elapsedRealtimeNanos counts from boot and is positive on a running device, so
                // its sign is 1 and the offset passed in the next log call is 62 - 1 = 61.
                time = SystemClock.elapsedRealtimeNanos();
                level = TypedValue.complexToFloat(0);
                first = -(level > 0.0F ? 1 : level == 0.0F ? 0 : -1);
                second = Color.rgb(0, 0, 0);
                Logger.info(TAG, decodeString(62 - (time < 0L ? -1 : time == 0L ? 0 : 1),
                        (0x22 ^ first) + ((0x22 & first) << 1),
                        (char) ((0xff008d9d ^ -second) + ((~0xff7262 & -second) << 1))).intern());
                first = ExpandableListView.getPackedPositionGroup(0L);
                second = KeyEvent.getDeadChar(0, 0);
                Logger.info(logTag, decodeString((0x5f ^ first) + ((0x5f & first) << 1),
                        (0x79 & -second) + (0x79 | -second), (char) View.getDefaultSize(0, 0)).intern());
                // Runs before the probe provider is created and before any store is started.
                RuntimeConfig.init(context);
                Logger.info(logTag, decodeString(216 - ~-(ViewConfiguration.getKeyRepeatDelay() >> 16) - 1,
                        119 - (android.os.Process.myPid() >> 22),
                        (char) (ViewConfiguration.getJumpTapTimeout() >> 16)).intern());
                first = -Color.red(0);
                time = ExpandableListView.getPackedPositionForChild(0, 0);
                Logger.info(logTag, decodeString((0x14f & first) + (0x14f | first),
                        165 - ~-AndroidCharacter.getMirror('0') - 1,
                        (char) (-1 - (time < 0L ? -1 : time == 0L ? 0 : 1))).intern());
                // Created once and shared by all five MessageBuilders, each of which registers it
                // under providerName.
                ProbeProvider provider = ProbeProviderFactory.createFirst();
                first = View.MeasureSpec.getSize(0);
                second = -ExpandableListView.getPackedPositionGroup(0L);
                Logger.info(logTag, decodeString((0x1c4 ^ -first) + ((0x1c4 & -first) << 1),
                        (0x73 & -second) + (0x73 | -second), (char) View.MeasureSpec.getMode(0)).intern());
                time = ExpandableListView.getPackedPositionForChild(0, 0);
                span = ViewConfiguration.getGlobalActionKeyTimeout();
                Logger.info(logTag, decodeString(568 - ~(time < 0L ? -1 : time == 0L ? 0 : 1) - 1,
                        117 + (span < 0L ? -1 : span == 0L ? 0 : 1),
                        (char) (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
                // Each hashCode call also advances both counters, so the branches taken by later
                // decodeString calls depend on how many calls came before.
                byte[] hashedCode1 = hashCode(hashCode1);
                Logger.info(logTag, decodeString(686 + TextUtils.lastIndexOf("", '0'),
                        116 + (ViewConfiguration.getWindowTouchSlop() >> 8), (char) KeyEvent.normalizeMetaState(0))
                        .intern());
                first = -(android.os.Process.getThreadPriority(0) - ~-(-20) - 1 >> 6);
                Logger.info(logTag, decodeString((0x321 & first) + (0x321 | first),
                        116 - ~-(-TextUtils.getOffsetBefore("", 0)) - 1, (char) KeyEvent.keyCodeFromString(""))
                        .intern());
                byte[] hashedCode2 = hashCode(hashCode2);
                first = Color.alpha(0);
                second = -(ViewConfiguration.getTapTimeout() >> 16);
                Logger.info(logTag, decodeString((0x395 ^ first) + ((0x395 & first) << 1),
                        ((0x72 | second) << 1) - (0x72 ^ second), (char) (46841 - ~Color.alpha(0) - 1)).intern());
                time = ExpandableListView.getPackedPositionForChild(0, 0);
                first = time < 0L ? -1 : time == 0L ? 0 : 1;
                second = ViewConfiguration.getMinimumFlingVelocity() >> 16;
                Logger.info(logTag, decodeString((0x408 & first) + (0x408 | first),
                        (0x77 & -second) + (0x77 | -second), (char) Color.green(0)).intern());
                byte[] hashedKey1 = hashCode(secretKey1);
                time = ViewConfiguration.getZoomControlsTimeout();
                first = -(time < 0L ? -1 : time == 0L ? 0 : 1);
                second = KeyEvent.normalizeMetaState(0);
                third = -Color.blue(0);
                Logger.info(logTag, decodeString((0x47d ^ -first) + ((0x47d & -first) << 1),
                        (0x75 & second) + (0x75 | second), (char) ((0x9344 & third) + (0x9344 | third))).intern());
                first = 1267 - ~(ViewConfiguration.getWindowTouchSlop() >> 8) - 1;
                time = SystemClock.uptimeMillis();
                Logger.info(logTag, decodeString(first, 127 - ~-(time < 0L ? -1 : time == 0L ? 0 : 1) - 1,
                        (char) (34352 + android.os.Process.getGidForName(""))).intern());
                byte[] hashedKey2 = hashCode(secretKey2);
                first = TextUtils.lastIndexOf("", '0');
                level = AudioTrack.getMaxVolume();
                Logger.info(logTag, decodeString((0x570 ^ -first) + ((0x570 & -first) << 1),
                        123 - ~-(-(level > 0.0F ? 1 : level == 0.0F ? 0 : -1)) - 1,
                        (char) TextUtils.indexOf("", "", 0)).intern());
                first = 1517 - (ViewConfiguration.getPressedStateDuration() >> 16);
                second = -(ViewConfiguration.getScrollBarFadeDuration() >> 16);
                Logger.info(logTag, decodeString(first, ((0x7d | second) << 1) - (0x7d ^ second),
                        (char) TextUtils.indexOf("", "")).intern());
                byte[] hashedKey3 = hashCode(secretKey3);
                first = ViewConfiguration.getKeyRepeatDelay() >> 16;
                Logger.info(logTag, decodeString((0x66a ^ -first) + ((0x66a & -first) << 1),
                        123 + View.combineMeasuredStates(0, 0),
                        (char) (ViewConfiguration.getWindowTouchSlop() >> 8)).intern());
                try {
                    time = ViewConfiguration.getZoomControlsTimeout();
                    first = time < 0L ? -1 : time == 0L ? 0 : 1;
                    second = ViewConfiguration.getWindowTouchSlop() >> 8;
                    third = -View.combineMeasuredStates(0, 0);
                    Logger.info(logTag, decodeString((0x6e4 & first) + (0x6e4 | first),
                            ((0x7e | second) << 1) - (0x7e ^ second),
                            (char) (((0x7a6f | -third) << 1) - (0x7a6f ^ -third))).intern());
                    // Messages are built only after all five digests exist. The two code digests
                    // feed the first two builders and the key digests feed the last three, all
                    // with CipherMode.DEFAULT.
                    MessageBuilder codeMessage1 = MessageBuilder.create(hashedCode1).mode(CipherMode.DEFAULT)
                            .provider(providerName, provider).build();
                    time = android.os.Process.getElapsedCpuTime();
                    first = -View.MeasureSpec.makeMeasureSpec(0, 0);
                    Logger.info(logTag, decodeString(1931 - ~-TextUtils.indexOf("", "") - 1,
                            123 - ~(time < 0L ? -1 : time == 0L ? 0 : 1) - 1,
                            (char) (((0xbf27 | first) << 1) - (0xbf27 ^ first))).intern());
                    time = SystemClock.elapsedRealtimeNanos();
                    first = -(time < 0L ? -1 : time == 0L ? 0 : 1);
                    second = Color.argb(0, 0, 0, 0);
                    third = TextUtils.lastIndexOf("", '0');
                    Logger.info(logTag, decodeString((0x808 ^ first) + ((0x808 & first) << 1),
                            (0x6d & -second) + (0x6d | -second),
                            (char) ((0xfaea & -third) + (0xfaea | -third))).intern());
                    // The primary store is started only when it reports that it is not ready, so
                    // an already ready store is not started again; the other four stores are
                    // started without such a check.
                    if (!KeyStores.primaryStore.isReady()) {
                        int counter = stepCounter;
                        int next = ((counter | 0x63) << 1) - (counter ^ 0x63);
                        branchCounter = next % 128;
                        // Both parity branches pass codeMessage1 to startWith.
                        if (next % 2 != 0) {
                            KeyStores.primaryStore.startWith(codeMessage1);
                        } else {
                            KeyStores.primaryStore.startWith(codeMessage1);
                            ((SdkSetup) null).hashCode();
                        }
                        padding = 2 % 2;
                    }

                    first = -Gravity.getAbsoluteGravity(0, 0);
                    Logger.info(logTag, decodeString((0x874 & first) + (0x874 | first),
                            108 - ~-View.getDefaultSize(0, 0) - 1,
                            (char) (15128 + TextUtils.lastIndexOf("", '0'))).intern());
                    time = ViewConfiguration.getZoomControlsTimeout();
                    first = Gravity.getAbsoluteGravity(0, 0);
                    second = -TextUtils.indexOf("", "", 0, 0);
                    Logger.info(logTag, decodeString(2271 - ~-(-(time < 0L ? -1 : time == 0L ? 0 : 1)) - 1,
                            (0x7c ^ first) + ((0x7c & first) << 1),
                            (char) ((0xbb2e ^ -second) + ((0xbb2e & -second) << 1))).intern());
                    MessageBuilder codeMessage2 = MessageBuilder.create(hashedCode2).mode(CipherMode.DEFAULT)
                            .provider(providerName, provider).build();
                    level = AudioTrack.getMinVolume();
                    first = ViewConfiguration.getTapTimeout() >> 16;
                    Logger.info(logTag, decodeString(2396 - ~(level > 0.0F ? 1 : level == 0.0F ? 0 : -1) - 1,
                            122 + Color.argb(0, 0, 0, 0), (char) ((0x39c1 & -first) + (0x39c1 | -first))).intern());
                    first = Gravity.getAbsoluteGravity(0, 0);
                    second = View.MeasureSpec.getMode(0);
                    third = -Color.green(0);
                    Logger.info(logTag, decodeString((0x9d6 ^ -first) + ((0x9d6 & -first) << 1),
                            ((0x6b | second) << 1) - (0x6b ^ second),
                            (char) ((0x24fe & third) + (0x24fe | third))).intern());
                    // The secondary store takes the second code digest, started right after its
                    // message is logged and built.
                    KeyStores.secondaryStore.startWith(codeMessage2);
                    first = android.os.Process.myTid() >> 22;
                    second = -(ViewConfiguration.getKeyRepeatDelay() >> 16);
                    Logger.info(logTag, decodeString((0xa41 & first) + (0xa41 | first),
                            (0x6a ^ -second) + ((0x6a & -second) << 1),
                            (char) View.combineMeasuredStates(0, 0)).intern());
                    level = TypedValue.complexToFloat(0);
                    first = TextUtils.indexOf("", "", 0);
                    time = SystemClock.uptimeMillis();
                    second = time < 0L ? -1 : time == 0L ? 0 : 1;
                    Logger.info(logTag, decodeString(2731 - (level > 0.0F ? 1 : level == 0.0F ? 0 : -1),
                            (0x85 & first) + (0x85 | first),
                            (char) ((0xf758 ^ -second) + ((0xf758 & -second) << 1))).intern());
                    // Key messages are built in the order 3, 1, 2, each just before the store that
                    // takes it.
                    MessageBuilder keyMessage3 = MessageBuilder.create(hashedKey3).mode(CipherMode.DEFAULT)
                            .provider(providerName, provider).build();
                    first = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                    time = SystemClock.elapsedRealtime();
                    second = time < 0L ? -1 : time == 0L ? 0 : 1;
                    third = -Color.blue(0);
                    Logger.info(logTag, decodeString((0xb30 & first) + (0xb30 | first),
                            (0x84 & -second) + (0x84 | -second),
                            (char) ((0x9ddf ^ third) + ((0x9ddf & third) << 1))).intern());
                    level = PointF.length(0.0F, 0.0F);
                    Logger.info(logTag, decodeString(2995 + KeyEvent.getDeadChar(0, 0),
                            115 - ~-TextUtils.lastIndexOf("", '0', 0) - 1,
                            (char) (level > 0.0F ? 1 : level == 0.0F ? 0 : -1)).intern());
                    // Stores and key digests are paired crosswise: tertiary takes the third key
                    // digest, quaternary the first and quinary the second. The legacy migration
                    // below pairs stores by these same names.
                    KeyStores.tertiaryStore.startWith(keyMessage3);
                    first = 3111 - ~-(KeyEvent.getMaxKeyCode() >> 16) - 1;
                    time = SystemClock.elapsedRealtime();
                    second = time < 0L ? -1 : time == 0L ? 0 : 1;
                    Logger.info(logTag, decodeString(first, ((0x72 | second) << 1) - (0x72 ^ second),
                            (char) (26650 + TextUtils.indexOf("", ""))).intern());
                    first = android.os.Process.getThreadPriority(0);
                    second = android.os.Process.getGidForName("");
                    level = AudioTrack.getMaxVolume();
                    Logger.info(logTag, decodeString(3226 + (((first | 20) << 1) - (first ^ 20) >> 6),
                            ((0x7e | -second) << 1) - (0x7e ^ -second),
                            (char) (1 - (level > 0.0F ? 1 : level == 0.0F ? 0 : -1))).intern());
                    MessageBuilder keyMessage1 = MessageBuilder.create(hashedKey1).mode(CipherMode.DEFAULT)
                            .provider(providerName, provider).build();
                    first = -(android.os.Process.myPid() >> 22);
                    second = -(ViewConfiguration.getScrollBarSize() >> 8);
                    level = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Logger.info(logTag, decodeString((0xd19 & -first) + (0xd19 | -first),
                            (0x7d ^ -second) + ((0x7d & -second) << 1),
                            (char) (level > 0.0F ? 1 : level == 0.0F ? 0 : -1)).intern());
                    level = TypedValue.complexToFloat(0);
                    first = -(level > 0.0F ? 1 : level == 0.0F ? 0 : -1);
                    Logger.info(logTag, decodeString((0xd96 & -first) + (0xd96 | -first),
                            110 + KeyEvent.normalizeMetaState(0),
                            (char) (-1 - TextUtils.indexOf("", '0'))).intern());
                    KeyStores.quaternaryStore.startWith(keyMessage1);
                    Logger.info(logTag, decodeString(3588 + (ViewConfiguration.getPressedStateDuration() >> 16),
                            109 - ~-(ViewConfiguration.getTouchSlop() >> 8) - 1,
                            (char) (1 - ~ImageFormat.getBitsPerPixel(0) - 1)).intern());
                    first = -(ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    second = -TextUtils.indexOf("", "", 0, 0);
                    Logger.info(logTag, decodeString(3697 - KeyEvent.normalizeMetaState(0),
                            ((0x86 | first) << 1) - (0x86 ^ first),
                            (char) (((0x8abf | second) << 1) - (0x8abf ^ second))).intern());
                    MessageBuilder keyMessage2 = MessageBuilder.create(hashedKey2).mode(CipherMode.DEFAULT)
                            .provider(providerName, provider).build();
                    first = -(ViewConfiguration.getLongPressTimeout() >> 16);
                    second = ViewConfiguration.getKeyRepeatTimeout() >> 16;
                    Logger.info(logTag, decodeString((0xef7 ^ -first) + ((0xef7 & -first) << 1),
                            ((0x84 | -second) << 1) - (0x84 ^ -second),
                            (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern());
                    first = 3963 - ~KeyEvent.getDeadChar(0, 0) - 1;
                    second = 117 - View.resolveSize(0, 0);
                    level = AudioTrack.getMaxVolume();
                    third = level > 0.0F ? 1 : level == 0.0F ? 0 : -1;
                    Logger.info(logTag, decodeString(first, second,
                            (char) ((1 ^ -third) + ((1 & -third) << 1))).intern());
                    KeyStores.quinaryStore.startWith(keyMessage2);
                    first = -Drawable.resolveOpacity(0, 0);
                    second = AndroidCharacter.getMirror('0');
                    Logger.info(logTag, decodeString((0xff0 ^ first) + ((0xff0 & first) << 1),
                            ((0x44 | second) << 1) - (0x44 ^ second),
                            (char) (38875 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern());
                    first = Color.green(0);
                    level = AudioTrack.getMaxVolume();
                    second = level > 0.0F ? 1 : level == 0.0F ? 0 : -1;
                    level = ViewConfiguration.getScrollFriction();
                    third = -(level > 0.0F ? 1 : level == 0.0F ? 0 : -1);
                    // This line is logged under TAG rather than logTag, like the migration lines
                    // that follow.
                    Logger.info(TAG, decodeString((0x1064 & -first) + (0x1064 | -first),
                            (0xf & -second) + (0xf | -second),
                            (char) ((0xffffffff ^ -third) + ((~0 & -third) << 1))).intern());
                    first = -TextUtils.getOffsetBefore("", 0);
                    second = ViewConfiguration.getKeyRepeatTimeout() >> 16;
                    time = SystemClock.uptimeMillis();
                    third = -(time < 0L ? -1 : time == 0L ? 0 : 1);
                    Logger.info(logTag, decodeString(((0x1072 | -first) << 1) - (0x1072 ^ -first),
                            (0x6c & second) + (0x6c | second),
                            (char) ((0xffffffff ^ -third) + ((~0 & -third) << 1))).intern());
                    // When no legacy data exists, nothing is loaded, migrated or cleared, and at
                    // most one verbose log line follows.
                    if (LegacyKeyStores.hasLegacyData()) {
                        // Move every legacy store into its current counterpart, reporting progress per step
                        first = TextUtils.indexOf("", '0', 0);
                        Logger.info(TAG, decodeString(4318 - ~-(ViewConfiguration.getScrollDefaultDelay() >> 16) - 1,
                                ((0x20 | -first) << 1) - (0x20 ^ -first),
                                (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern());
                        level = PointF.length(0.0F, 0.0F);
                        first = -(level > 0.0F ? 1 : level == 0.0F ? 0 : -1);
                        Logger.info(TAG, decodeString(4351 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                (0x22 & -first) + (0x22 | -first),
                                (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
                        // Loading comes before the migrate calls that read the LegacyKeyStores
                        // stores.
                        LegacyKeyStores.load(context);
                        first = 4385 - (android.os.Process.myTid() >> 22);
                        second = -View.MeasureSpec.getSize(0);
                        level = AudioTrack.getMinVolume();
                        // The listener receives a DB_MIGRATION_UPDATE with a decoded text before
                        // and after each store move, so it sees progress between migrations
                        // instead of one final event.
                        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.DB_MIGRATION_UPDATE,
                                decodeString(first, ((0x1b | -second) << 1) - (0x1b ^ -second),
                                        (char) (21957 - ~(level > 0.0F ? 1 : level == 0.0F ? 0 : -1) - 1)).intern());
                        // Legacy stores move in the order primary, secondary, quaternary, quinary,
                        // tertiary, each into the current store of the same name.
                        StoreMigrator.migrate(LegacyKeyStores.primaryStore, KeyStores.primaryStore);
                        first = 4412 - ~-Gravity.getAbsoluteGravity(0, 0) - 1;
                        second = TextUtils.indexOf("", "", 0, 0);
                        level = AudioTrack.getMaxVolume();
                        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.DB_MIGRATION_UPDATE,
                                decodeString(first, ((0x16 | -second) << 1) - (0x16 ^ -second),
                                        (char) (7160 - (level > 0.0F ? 1 : level == 0.0F ? 0 : -1))).intern());
                        first = -Color.argb(0, 0, 0, 0);
                        second = -Color.alpha(0);
                        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.DB_MIGRATION_UPDATE,
                                decodeString((0x1152 ^ -first) + ((0x1152 & -first) << 1),
                                        ((0x1b | second) << 1) - (0x1b ^ second),
                                        (char) (ViewConfiguration.getWindowTouchSlop() >> 8)).intern());
                        StoreMigrator.migrate(LegacyKeyStores.secondaryStore, KeyStores.secondaryStore);
                        first = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                        second = (byte) KeyEvent.getModifierMetaStateMask();
                        third = -TextUtils.getOffsetBefore("", 0);
                        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.DB_MIGRATION_UPDATE,
                                decodeString((0x116d & -first) + (0x116d | -first),
                                        (0x15 & -second) + (0x15 | -second),
                                        (char) ((0x9f ^ -third) + ((0x9f & -third) << 1))).intern());
                        first = -(ViewConfiguration.getTouchSlop() >> 8);
                        level = AudioTrack.getMaxVolume();
                        second = level > 0.0F ? 1 : level == 0.0F ? 0 : -1;
                        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.DB_MIGRATION_UPDATE,
                                decodeString((0x1183 & first) + (0x1183 | first),
                                        (0x1e & -second) + (0x1e | -second),
                                        (char) (9220 - ExpandableListView.getPackedPositionType(0L))).intern());
                        StoreMigrator.migrate(LegacyKeyStores.quaternaryStore, KeyStores.quaternaryStore);
                        first = -Drawable.resolveOpacity(0, 0);
                        level = PointF.length(0.0F, 0.0F);
                        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.DB_MIGRATION_UPDATE,
                                decodeString((0x11a0 & -first) + (0x11a0 | -first),
                                        24 - ~-(level > 0.0F ? 1 : level == 0.0F ? 0 : -1) - 1,
                                        (char) (1 - ~-(-ImageFormat.getBitsPerPixel(0)) - 1)).intern());
                        level = AudioTrack.getMinVolume();
                        first = level > 0.0F ? 1 : level == 0.0F ? 0 : -1;
                        level = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.DB_MIGRATION_UPDATE,
                                decodeString((0x11b8 ^ first) + ((0x11b8 & first) << 1),
                                        28 - ~-(level > 0.0F ? 1 : level == 0.0F ? 0 : -1) - 1,
                                        (char) View.getDefaultSize(0, 0)).intern());
                        StoreMigrator.migrate(LegacyKeyStores.quinaryStore, KeyStores.quinaryStore);
                        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.DB_MIGRATION_UPDATE,
                                decodeString(4565 - ~TextUtils.lastIndexOf("", '0', 0, 0) - 1,
                                        23 - ExpandableListView.getPackedPositionGroup(0L),
                                        (char) (6247 - ~TextUtils.indexOf("", '0', 0) - 1)).intern());
                        first = -View.MeasureSpec.makeMeasureSpec(0, 0);
                        second = -(byte) KeyEvent.getModifierMetaStateMask();
                        time = ExpandableListView.getPackedPositionForGroup(0);
                        third = -(time < 0L ? -1 : time == 0L ? 0 : 1);
                        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.DB_MIGRATION_UPDATE,
                                decodeString((0x11eb & -first) + (0x11eb | -first),
                                        (0x1d & -second) + (0x1d | -second),
                                        (char) (((0xf70 | third) << 1) - (0xf70 ^ third))).intern());
                        // The tertiary store is migrated last, after quaternary and quinary.
                        StoreMigrator.migrate(LegacyKeyStores.tertiaryStore, KeyStores.tertiaryStore);
                        first = ViewConfiguration.getKeyRepeatDelay() >> 16;
                        second = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                        time = ExpandableListView.getPackedPositionForChild(0, 0);
                        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.DB_MIGRATION_UPDATE,
                                decodeString((0x1207 ^ -first) + ((0x1207 & -first) << 1),
                                        (0x17 & -second) + (0x17 | -second),
                                        (char) (15499 - (time < 0L ? -1 : time == 0L ? 0 : 1))).intern());
                        // A summary is logged here only when SdkFlags.verbose is set; counter
                        // parity picks which of two messages it is.
                        if (SdkFlags.verbose) {
                            int counter = stepCounter - ~81 - 1;
                            branchCounter = counter % 128;
                            if (counter % 2 == 0) {
                                first = ViewConfiguration.getMaximumFlingVelocity();
                                second = -(((first | 0x1e) << 1) - (first ^ 0x1e));
                                time = SystemClock.currentThreadTimeMillis();
                                Logger.info(TAG, decodeString((0x3c08 ^ second) + ((0x3c08 & second) << 1),
                                        6 - ~(time < -1L ? -1 : time == -1L ? 0 : 1) - 1,
                                        (char) View.combineMeasuredStates(1, 1)).intern());
                            } else {
                                first = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
                                time = SystemClock.currentThreadTimeMillis();
                                Logger.info(TAG, decodeString((0x121e & -first) + (0x121e | -first),
                                        49 - ~-(time < -1L ? -1 : time == -1L ? 0 : 1) - 1,
                                        (char) View.combineMeasuredStates(0, 0)).intern());
                            }
                            padding = 2 % 2;
                        }
                        // Reached only after every migrate call has returned, so if any migration
                        // throws, the legacy data is left uncleared.
                        LegacyKeyStores.clear();
                        first = -TextUtils.lastIndexOf("", '0');
                        time = SystemClock.uptimeMillis();
                        second = time < 0L ? -1 : time == 0L ? 0 : 1;
                        third = View.getDefaultSize(0, 0);
                        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.DB_MIGRATION_UPDATE,
                                decodeString((0x124d ^ first) + ((0x124d & first) << 1),
                                        ((0x20 | second) << 1) - (0x20 ^ second),
                                        (char) ((0xd479 & -third) + (0xd479 | -third))).intern());
                        padding = 2 % 2;
                    } else if (SdkFlags.verbose) {
                        int counter = branchCounter + 23;
                        stepCounter = counter % 128;
                        if (counter % 2 != 0) {
                            first = 15845 * Color.red(0);
                            second = 13 / (ViewConfiguration.getWindowTouchSlop() << 91);
                            time = SystemClock.uptimeMillis();
                            Logger.info(TAG, decodeString(first, second,
                                    (char) (-1 >> (time < 0L ? -1 : time == 0L ? 0 : 1))).intern());
                        } else {
                            first = 4719 - Color.red(0);
                            second = ViewConfiguration.getWindowTouchSlop() >> 8;
                            time = SystemClock.uptimeMillis();
                            third = -(time < 0L ? -1 : time == 0L ? 0 : 1);
                            Logger.info(TAG, decodeString(first, (0x26 ^ -second) + ((0x26 & -second) << 1),
                                    (char) ((0xffffffff ^ -third) + ((~0 & -third) << 1))).intern());
                        }
                        padding = 2 % 2;
                    }
                } finally {
                    // Runs whether the store starts and the migration succeed or throw, and clears
                    // the two code digests after their MessageBuilders were built; the three key
                    // digests are not passed here.
                    ByteUtils.wipe(new byte[][]{hashedCode1, hashedCode2});
                }
            } catch (ProtocolException exception) {
                // A ProtocolException raised anywhere from the first timing call through the
                // migration is logged under TAG with the exception attached, then wrapped.
                time = SystemClock.currentThreadTimeMillis();
                first = -(time < -1L ? -1 : time == -1L ? 0 : 1);
                second = 38 + Color.argb(0, 0, 0, 0);
                third = ExpandableListView.getPackedPositionGroup(0L);
                Logger.error(TAG, decodeString((0x12c4 ^ -first) + ((0x12c4 & -first) << 1), second,
                        (char) (((0xb62c | -third) << 1) - (0xb62c ^ -third))).intern(), exception);
                time = ViewConfiguration.getGlobalActionKeyTimeout();
                first = time < 0L ? -1 : time == 0L ? 0 : 1;
                second = -(ViewConfiguration.getFadingEdgeLength() >> 16);
                // The message text is decoded from its own table slice, and the ProtocolException
                // is kept as the cause.
                throw new InternalComponentException(decodeString((0x12ea & first) + (0x12ea | first),
                        (0x24 ^ -second) + ((0x24 & -second) << 1),
                        (char) (-1 - ImageFormat.getBitsPerPixel(0))).intern(), exception);
            }
        } catch (Throwable thrown) {
            // This catch-all also receives the InternalComponentException thrown just above; it
            // logs only in verbose mode and then rethrows the same object.
            if (SdkFlags.verbose) {
                first = -(ViewConfiguration.getMinimumFlingVelocity() >> 16);
                time = ViewConfiguration.getZoomControlsTimeout();
                second = -(time < 0L ? -1 : time == 0L ? 0 : 1);
                third = Color.rgb(0, 0, 0);
                Logger.info(logTag, decodeString((0x1295 & -first) + (0x1295 | -first),
                        (0x2f ^ -second) + ((0x2f & -second) << 1),
                        (char) (((0xff00cdda | -third) << 1) - (0xff00cdda ^ -third))).intern());
            }
            // sneakyThrow throws the original throwable itself, so checked and unchecked
            // exceptions alike leave runSetup with their own type and stack trace.
            throw sneakyThrow(thrown);
        }
        // Counter bookkeeping after a successful run; each parity branch only sets padding.
        int counter = branchCounter - ~23 - 1;
        stepCounter = counter % 128;
        if (counter % 2 != 0) {
            padding = 3 >>> 2;
        } else {
            padding = 2 % 2;
        }
        counter = stepCounter;
        int next = (counter ^ 0x2b) + ((counter & 0x2b) << 1);
        branchCounter = next % 128;
        // Control reaches the closing log only when SdkFlags.verbose is set.
        if (next % 2 == 0) {
            boolean enabled = SdkFlags.verbose;
            int length = ((Object[]) null).length;
            if (!enabled) {
                return;
            }
        } else if (!SdkFlags.verbose) {
            return;
        }
        next = branchCounter + 107;
        stepCounter = next % 128;
        first = ViewConfiguration.getKeyRepeatTimeout() >> 16;
        second = 48 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        third = -View.MeasureSpec.getSize(0);
        // Uses the same base offset, 0x1295, as the verbose failure log in the catch-all; the
        // length is 48 minus the shifted repeat timeout.
        Logger.info(logTag, decodeString((0x1295 ^ -first) + ((0x1295 & -first) << 1), second,
                (char) ((0xcdda & third) + (0xcdda | third))).intern());
    }

    // XORs the input with the mask bytes and returns the digest of the result
    private static final byte[] hashCode(byte[] bytes) throws InternalComponentException {
        int padding = 2 % 2;
        int counter = stepCounter;
        // (counter & 0x3b) + (counter | 0x3b) is counter + 59, reduced modulo 128 into
        // branchCounter.
        int next = (counter & 0x3b) + (counter | 0x3b);
        branchCounter = next % 128;
        Logger.debug(TAG, decodeString(4927 - ~-AndroidCharacter.getMirror('0') - 1,
                32 - ~-(KeyEvent.getMaxKeyCode() >> 16) - 1,
                (char) (11008 - ~-TextUtils.indexOf("", "") - 1)).intern());
        // The mixed output has the mask's length, not the input's; in the modulo branch a shorter
        // input is reused cyclically and bytes of a longer input past the mask length are never
        // read.
        byte[] mask = {};
        int maskLength = mask.length;
        // A nonempty mask with an empty input makes index % inputLength divide by zero, which
        // throws ArithmeticException.
        int inputLength = bytes.length;
        byte[] mixed = new byte[maskLength];
        int index = 0;
        // step depends only on branchCounter, which the loop never writes, so one branch handles
        // every byte of a given call.
        while (index < maskLength) {
            int step = branchCounter - ~73 - 1;
            stepCounter = step % 128;
            if (step % 2 != 0) {
                byte maskByte = mask[index];
                byte inputByte = bytes[index >>> inputLength];
                // ~(a & b) & (a | b) and (a & ~b) | (b & ~a) both equal a XOR b, so either branch
                // stores mask byte XOR input byte. Example: mask byte 0x5A with input byte 0x0F
                // gives 0x55.
                mixed[index] = (byte) (~(maskByte & inputByte) & (maskByte | inputByte));
                // (index & 0x33) + (index | 0x33) is index + 51, so this branch writes only every
                // 51st slot and leaves the others at zero.
                index = (index & 0x33) + (index | 0x33);
            } else {
                byte maskByte = mask[index];
                // index % inputLength wraps the input: with a 4-byte input, output slot 6 takes
                // input byte 2.
                byte inputByte = bytes[index % inputLength];
                mixed[index] = (byte) (maskByte & ~inputByte | inputByte & ~maskByte);
                index++;
            }
        }
        byte[] digest;
        try {
            long threadTime = SystemClock.currentThreadTimeMillis();
            int threadSign = threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1;
            // The algorithm name is decoded at run time; an unavailable algorithm surfaces as
            // InternalComponentException with the NoSuchAlgorithmException as its cause.
            MessageDigest messageDigest = MessageDigest.getInstance(decodeString(
                    ((0x132e | threadSign) << 1) - (0x132e ^ threadSign),
                    7 - ~-KeyEvent.getDeadChar(0, 0) - 1, (char) (17382 + View.MeasureSpec.getMode(0))).intern());
            messageDigest.update(mixed);
            // The digest length is fixed by the algorithm, whatever the mask length.
            digest = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            int size = -View.getDefaultSize(0, 0);
            int rgb = Color.rgb(0, 0, 0);
            int mode = -View.MeasureSpec.getMode(0);
            throw new InternalComponentException(decodeString((0x1336 ^ size) + ((0x1336 & size) << 1),
                    ((0xff00001a | -rgb) << 1) - (0xff00001a ^ -rgb),
                    (char) (((0x2797 | mode) << 1) - (0x2797 ^ mode))).intern(), e);
        }
        // Only the counters change here; the returned digest depends on the counters just through
        // which XOR branch ran.
        int step = stepCounter + 123;
        branchCounter = step % 128;
        return digest;
    }

    // Rebuilds a string of the given length from the character table, starting at offset
    private static String decodeString(int offset, int length, char key) {
        int padding = 2 % 2;
        // With s as stepCounter on entry: an odd s gives start index 1 and the multiply form, an
        // even s gives start index 0 and the XOR form. Example: s = 10 gives counter 125, which is
        // odd, so index starts at 0; stepCounter becomes (125 + 107) % 128 = 104, and 104 + 37 =
        // 141 is odd, so the XOR form runs.
        int counter = stepCounter + 115;
        branchCounter = counter % 128;
        // Slots that are never written stay as the zero char; this happens to slot 0 when index
        // starts at 1, and between the 65-step writes of the multiply form.
        char[] chars = new char[length];
        int index;
        if (counter % 2 == 0) {
            index = 1;
        } else {
            index = 0;
        }
        int next = branchCounter + 107;
        stepCounter = next % 128;
        if (next % 2 != 0) {
            padding = 4 % 5;
        } else {
            padding = 2 % 2;
        }
        // Only branchCounter changes inside the loop, so step, and with it the chosen form, is the
        // same for every character of one call.
        while (index < length) {
            int step = stepCounter + 37;
            branchCounter = step % 128;
            if (step % 2 == 0) {
                // index / seed is integer division by a value far larger than any index here, so
                // it adds 0, and the character is table[offset * index] times key, truncated to 16
                // bits.
                chars[index] = (char) (int) ((table[offset * index] + index / seed) * key);
                index += 65;
                continue;
            }
            // XOR form: character i is table[offset + i] XOR the low bits of i * seed XOR key,
            // cast to char so only 16 bits remain. Example: offset 0 and length 12 read table[0]
            // through table[11].
            chars[index] = (char) (int) (table[offset + index] ^ index * seed ^ key);
            index++;
        }
        return new String(chars);
    }

    static void initTable() {
        try {
            // seed and table are assigned only here, once per class load.
            seed = -869895005019287597L;
            // 4944 is the table size against which every decodeString offset is measured.
            char[] chars = new char[4944];
            // ISO-8859-1 maps each character of the literal to one byte, and the default
            // big-endian ByteBuffer reads byte pairs as chars, so 4944 chars need 9888 bytes; a
            // shorter buffer makes get throw BufferUnderflowException.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 4944);
            table = chars;
        } catch (Throwable thrown) {
            // Any failure here, including the checked UnsupportedEncodingException from getBytes,
            // leaves through sneakyThrow; thrown from the static initializer, it reaches the first
            // user of the class as an ExceptionInInitializerError.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original object is thrown; the
        // RuntimeException return type only lets callers write throw sneakyThrow(x), so the
        // compiler treats that path as ending.
        throw (T) thrown;
    }
}
