/*
 * Reports whether the screen is interactive and whether the keyguard is locked. It fetches
 * PowerManager and KeyguardManager through service names that decodeString rebuilds at run time,
 * and each public method logs a tag, a step message and its result through Logger, with every log
 * text also coming from decodeString. Two static counters, stateSlot and stateCounter, are stepped
 * mod 128 on every call and their parity picks branches, but they never feed the returned values.
 * The static block must call initKey before any decoding, because decodeString subtracts xorKey
 * from every character.
 */
package util.decoding;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.sdkconfig.AndroidContextResolver;

public class DeviceStateChecker {
    /**
     * Both counters stay in 0..127 because every update takes a non-negative sum mod 128.
     */
    private static int stateSlot = 0, stateCounter;

    static {
        stateCounter = 1;
        initKey();
        // (a & b) + (a | b) equals a + b, so with stateSlot still 0 this is 81 and the class
        // leaves initialization with stateCounter 81.
        int next = (stateSlot & 81) + (stateSlot | 81);
        stateCounter = next % 128;
    }

    private static final String TAG = DeviceStateChecker.class.getName();

    public static boolean isScreenInteractive(Context context) {
        // The masked forms in this class all reduce to plain sums: ((a | b) << 1) - (a ^ b) and (a
        // ^ b) + ((a & b) << 1) both equal a + b, so entry is stateCounter + 111.
        int entry = ((stateCounter | 0x6f) << 1) - (stateCounter ^ 0x6f);
        stateSlot = entry % 128;

        int absGravity = Gravity.getAbsoluteGravity(0, 0);
        int barSize = ViewConfiguration.getScrollBarSize() >> 8;
        String tag = decodeString("", (0xab & -absGravity) + (0xab | -absGravity), (7 & -barSize) + (7 | -barSize), 9 - ~-MotionEvent.axisFromString("") - 1, true).intern();
        int tagOffset = 171 + TextUtils.getTrimmedLength("");
        int tagRotation = 6 - TextUtils.getTrimmedLength("");
        int negArgb = -Color.argb(0, 0, 0, 0);
        Logger.verbose(tag, decodeString("", tagOffset, tagRotation, (0x10 ^ negArgb) + ((0x10 & negArgb) << 1), false).intern());
        int zeroIndex = TextUtils.indexOf("", '0');
        int messageRotation = 24 - View.resolveSize(0, 0);
        int green = Color.green(0);
        Logger.debug(TAG, decodeString("", ((0xa3 | -zeroIndex) << 1) - (0xa3 ^ -zeroIndex), messageRotation, (0x28 ^ -green) + ((0x28 & -green) << 1), false).intern());
        int argb = Color.argb(0, 0, 0, 0);
        long threadTime = SystemClock.currentThreadTimeMillis();
        // Thread CPU time is not negative, so the comparison yields 1 (or 0 at exactly zero) and
        // the rotation is 4 (or 5).
        int serviceRotation = 5 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        int packedType = -ExpandableListView.getPackedPositionType(0L);
        // Color.argb(0, 0, 0, 0) is 0, so the offset is 0xb6 = 182; the decoded text is the
        // service name given to getSystemService, and the cast throws if a different service type
        // comes back.
        PowerManager powerManager = (PowerManager) context.getSystemService(decodeString("", (0xb6 ^ argb) + ((0xb6 & argb) << 1), serviceRotation, (5 ^ packedType) + ((5 & packedType) << 1), false).intern());
        boolean isInteractive = false;
        // PowerManager.isInteractive exists from API 20; older releases fall back to isScreenOn,
        // which reports the same screen state.
        if (Build.VERSION.SDK_INT >= 20) {
            int step = stateCounter + 83;
            stateSlot = step % 128;
            isInteractive = powerManager.isInteractive();
            if (step % 2 != 0) {
                int trap = 92 / 0;
            }
        } else {
            int step = (stateCounter & 83) + (stateCounter | 83);
            stateSlot = step % 128;
            isInteractive = powerManager.isScreenOn();
            if (step % 2 != 0) {
                int trap = ((Object[]) null).length;
            }
        }

        long elapsed = SystemClock.elapsedRealtime();
        // elapsedRealtime is positive once the device has booted, giving an offset of 160 - 1 =
        // 159.
        int resultOffset = 160 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1);
        int emptyIndex = TextUtils.indexOf("", "");
        int flingBits = ViewConfiguration.getMinimumFlingVelocity() >> 16;
        // The boolean is appended after the decoded prefix, so the log line ends with true or
        // false.
        Logger.info(TAG, new StringBuilder().append(decodeString("", resultOffset, (0x1e & emptyIndex) + (0x1e | emptyIndex), (0x20 ^ flingBits) + ((0x20 & flingBits) << 1), false).intern()).append(isInteractive).toString());
        return isInteractive;
    }

    public static boolean isKeyguardLocked() {
        // Same a + b identity: entry is stateSlot + 65.
        int entry = (stateSlot ^ 0x41) + ((stateSlot & 0x41) << 1);
        stateCounter = entry % 128;

        int relFlipX = MotionEvent.axisFromString("");
        String tag = decodeString("", ((0xac | relFlipX) << 1) - (0xac ^ relFlipX), 7 - ~-(-(ViewConfiguration.getPressedStateDuration() >> 16)) - 1, 10 - ~-(-(android.os.Process.myPid() >> 22)) - 1, true).intern();
        long threadTime = SystemClock.currentThreadTimeMillis();
        int threadSign = -(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        int flingBits = -(ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int cacheBits = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
        Logger.verbose(tag, decodeString("", (0xac & threadSign) + (0xac | threadSign), (7 ^ -flingBits) + ((7 & -flingBits) << 1), ((0xe | cacheBits) << 1) - (0xe ^ cacheBits), true).intern());
        int relFlipY = KeyEvent.normalizeMetaState(0);
        int deadChar = KeyEvent.getDeadChar(0, 0);
        int pidBits = android.os.Process.myPid() >> 22;
        Logger.debug(TAG, decodeString("", ((0xa3 | relFlipY) << 1) - (0xa3 ^ relFlipY), ((0x23 | deadChar) << 1) - (0x23 ^ deadChar), (0x2c & -pidBits) + (0x2c | -pidBits), false).intern());
        // Unlike isScreenInteractive, the context comes from AndroidContextResolver instead of a
        // parameter; a null context would make the getSystemService call throw
        // NullPointerException.
        Context context = AndroidContextResolver.getApplicationContext();
        int measureSpecMode = View.MeasureSpec.getMode(0);
        long nanos = SystemClock.elapsedRealtimeNanos();
        // ~-x equals x - 1, so 7 - ~-(-s) - 1 reduces to 7 + s, where s is the sign of
        // elapsedRealtimeNanos; after boot this is 8.
        int elapsedNanos = 7 - ~-(-(nanos < 0L ? -1 : nanos == 0L ? 0 : 1)) - 1;
        long elapsed = SystemClock.elapsedRealtime();
        int elapsedSign = elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1;
        KeyguardManager km = (KeyguardManager) context.getSystemService(decodeString("", (0xb2 & -measureSpecMode) + (0xb2 | -measureSpecMode), elapsedNanos, (7 ^ elapsedSign) + ((7 & elapsedSign) << 1), true).intern());
        boolean isLocked0 = false;
        // A null KeyguardManager leaves isLocked0 false, so the method reports unlocked instead of
        // failing.
        if (km != null) {
            stateCounter = (stateSlot - ~77 - 1) % 128;
            if (km.inKeyguardRestrictedInputMode()) {
                stateCounter = ((stateSlot ^ 0x65) + ((stateSlot & 0x65) << 1)) % 128;
                isLocked0 = true;
                stateCounter = ((stateSlot ^ 0x63) + ((stateSlot & 0x63) << 1)) % 128;
            }
        }
        if (!isLocked0) {
            // stateSlot - ~-(-123) - 1 reduces to stateSlot + 123.
            stateCounter = (stateSlot - ~-(-123) - 1) % 128;
        }

        boolean isLocked = isLocked0;
        int zeroIndex = TextUtils.indexOf("", '0', 0);
        Logger.debug(TAG, new StringBuilder().append(decodeString("", (0xa2 ^ zeroIndex) + ((0xa2 & zeroIndex) << 1), 22 - ~-(ViewConfiguration.getKeyRepeatDelay() >> 16) - 1, 30 - TextUtils.getCapsMode("", 0, 0), false).intern()).append(isLocked).toString());
        // Final counter step after logging; it has no effect on the returned value.
        stateCounter = ((stateSlot ^ 101) + ((stateSlot & 101) << 1)) % 128;

        return isLocked;
    }

    // Shifts each char by the offset, rotates left by rot, then optionally reverses the result.
    private static String decodeString(String encoded, int xor, int rot, int len, boolean shuffle) {
        char[] enc = null;
        if (encoded != null) {
            int entry = stateSlot + 59;
            stateCounter = entry % 128;
            enc = encoded.toCharArray();
            if (entry % 2 == 0) {
                int trap = ((Object[]) null).length;
            }
        }

        // Each output char is xor + enc[i] - xorKey, with xorKey fixed at 71 by initKey; for
        // example xor 171 gives a net shift of +100 on every character.
        char[] dec = new char[len];
        for (int i = 0; i < len; i++) {
            dec[i] = (char) (xor + enc[i]);
            dec[i] -= xorKey;
        }

        // The first rot chars move to the end: with len 4 and rot 1, abcd becomes bcda; a rot
        // larger than len makes arraycopy throw.
        if (rot > 0) {
            int step = stateSlot + 55;
            stateCounter = step % 128;
            char[] tmp = new char[len];
            System.arraycopy(dec, 0, tmp, 0, len);
            System.arraycopy(tmp, 0, dec, len - rot, rot);
            System.arraycopy(tmp, rot, dec, 0, len - rot);
        }

        if (shuffle) {
            int step = stateSlot + 9;
            stateCounter = step % 128;
            char[] shuf = new char[len];
            // The parity of stateSlot + 9 decides whether filling starts at index 0 or at index 1.
            int i = step % 2 == 0 ? 1 : 0;
            while (i < len) {
                int inner = stateSlot + 125;
                stateCounter = inner % 128;
                if (inner % 2 == 0) {
                    shuf[i] = dec[len >> i >> 1];
                    i += 101;
                    continue;
                }
                // Mirror copy: with len 3, dec abc becomes shuf cba.
                shuf[i] = dec[len - i - 1];
                i++;
            }

            dec = shuf;
        }

        String retVal = new String(dec);
        int exit = stateSlot + 89;
        stateCounter = exit % 128;
        if (exit % 2 == 0) {
            int trap = ((Object[]) null).length;
        }

        return retVal;
    }

    /**
     * Declared after the static block with no initializer, so the 71 that initKey stores during
     * class initialization is kept; adding an initializer here would run afterwards and overwrite
     * it.
     */
    private static int xorKey;

    static void initKey() {
        xorKey = 71;
    }
}
