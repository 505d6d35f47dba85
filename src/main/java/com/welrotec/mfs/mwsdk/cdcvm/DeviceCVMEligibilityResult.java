/*
 * Holds a device's CVM eligibility. The constructor asks BiometricSupportHelper once for biometric
 * support and keyguard support and stores both results, and the two getters return them. The
 * constructor and each getter first write a log entry; decryptString builds that entry's tag and
 * text from numbers read off Android APIs. The static counters sequenceState and sequenceIndex are
 * shared by all instances and change on each getter and decryptString call, so the branch each
 * call takes depends on the calls made before it.
 */
package com.welrotec.mfs.mwsdk.cdcvm;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Process;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.decoding.Logger;
import util.auth.ui.BiometricSupportHelper;

public final class DeviceCVMEligibilityResult {
    /**
     * decryptString multiplies this by the character position and XORs the result into each table
     * entry, so each position gets its own mask.
     */
    private static long cipherSeed = -3267270871355557539L;
    /**
     * Each update reduces this counter and sequenceIndex modulo 128, so both stay in the range 0
     * to 127 after every write.
     */
    private static int sequenceState = 0;
    private static char[] cipherTable = new char[]{};
    private static int sequenceIndex = 1;

    private BiometricsSupport biometricsSupport;

    private DeviceKeyguardSupport deviceKeyguardSupport;

    DeviceCVMEligibilityResult(Context context) {
        // TextUtils.indexOf returns -1 on an empty string, so this is 1, and the offset below
        // becomes (1 ^ -1) + ((1 & -1) << 1) = -2 + 2 = 0.
        int tagOffset = -TextUtils.indexOf("", '0');
        int threadPriority = Process.getThreadPriority(0);
        int priorityBase = -20;
        // The forms (a & b) + (a | b), (a ^ b) + ((a & b) << 1), ((a | b) << 1) - (a ^ b) and a -
        // ~b - 1 used across the class all equal a + b. Here the result is (priority + 20) >> 6,
        // which is 0 for any priority from -20 to 19, so the key char below is 0x10f4.
        int tagKey = (threadPriority & -priorityBase) + (threadPriority | -priorityBase) >> 6;
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        String tag = decryptString((1 ^ -tagOffset) + ((1 & -tagOffset) << 1),
                (char) ((0x10f4 ^ -tagKey) + ((0x10f4 & -tagKey) << 1)),
                25 - ~-(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) - 1).intern();
        int messageOffset = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Logger.log(tag, decryptString(((0x1a | messageOffset) << 1) - (0x1a ^ messageOffset),
                (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                11 - Drawable.resolveOpacity(0, 0)).intern());
        // The helper is queried only here. Later getter calls return these stored values and do
        // not re-check the device.
        this.biometricsSupport = BiometricSupportHelper.getBiometricsSupport(context);
        this.deviceKeyguardSupport = BiometricSupportHelper.getDeviceKeyguardSupport(context);
    }

    public BiometricsSupport getBiometricsSupport() {
        int padding = 2 % 2;
        int state = sequenceState;
        // Equals state + 23, and the % 128 below keeps only the low bits.
        int nextIndex = ((state | 0x17) << 1) - (state ^ 0x17);
        sequenceIndex = nextIndex % 128;
        if (nextIndex % 2 == 0) {}
        int threadPriority = Process.getThreadPriority(0);
        int priorityBase = -20;
        int flingAdjust = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
        float minVolume = AudioTrack.getMinVolume();
        int volumeSign = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
        String tag = decryptString((threadPriority & -priorityBase) + (threadPriority | -priorityBase) >> 6,
                (char) ((0x10f4 & flingAdjust) + (0x10f4 | flingAdjust)),
                (0x1a ^ -volumeSign) + ((0x1a & -volumeSign) << 1)).intern();
        // The trimmed length of an empty string is 0, so the message offset below is ((0x25 | 0)
        // << 1) - (0x25 ^ 0) = 74 - 37 = 37.
        int trimmedLength = TextUtils.getTrimmedLength("");
        int axis = MotionEvent.axisFromString("");
        int bitsAdjust = -ImageFormat.getBitsPerPixel(0);
        Logger.log(tag, decryptString(((0x25 | trimmedLength) << 1) - (0x25 ^ trimmedLength),
                (char) ((0x80b1 & -axis) + (0x80b1 | -axis)), (0x13 ^ bitsAdjust) + ((0x13 & bitsAdjust) << 1))
                .intern());
        BiometricsSupport support = biometricsSupport;
        int nextState = sequenceIndex + 21;
        sequenceState = nextState % 128;
        // When nextState is even, case 1 returns the stored support object directly.
        switch (nextState % 2 != 0 ? 0 : 1) {
            case 1:
                return support;
            default:
                try {
                    int trap = 7 / 0;
                    return support;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    public DeviceKeyguardSupport getDeviceKeyguardSupport() {
        int padding = 2 % 2;
        // Equals sequenceState + 93.
        int nextIndex = sequenceState - ~93 - 1;
        sequenceIndex = nextIndex % 128;
        if (nextIndex % 2 == 0) {}
        float maxVolume = AudioTrack.getMaxVolume();
        int volumeAdjust = -(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        int axisAdjust = -MotionEvent.axisFromString("");
        int blue = Color.blue(0);
        Logger.log(decryptString((1 & volumeAdjust) + (1 | volumeAdjust),
                (char) ((0x10f3 ^ axisAdjust) + ((0x10f3 & axisAdjust) << 1)),
                ((0x1a | -blue) << 1) - (0x1a ^ -blue)).intern(),
                decryptString(57 - ~-(ViewConfiguration.getMinimumFlingVelocity() >> 16) - 1,
                        (char) (ViewConfiguration.getScrollBarSize() >> 8),
                        24 - ~-(-TextUtils.indexOf("", "", 0, 0)) - 1).intern());
        DeviceKeyguardSupport support = deviceKeyguardSupport;
        int index = sequenceIndex;
        int step = -37;
        // With step = -37 this equals index + 37.
        int nextState = (index & -step) + (index | -step);
        sequenceState = nextState % 128;
        switch (nextState % 2 != 0 ? 1 : 0) {
            case 1:
                try {
                    ((DeviceCVMEligibilityResult) null).superHashCode();
                    return support;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return support;
        }
    }

    /**
     * Decodes an obfuscated string from the cipher table.
     */
    private static String decryptString(int offset, char key, int length) {
        int padding = 2 % 2;
        int nextIndex = sequenceState + 39;
        sequenceIndex = nextIndex % 128;
        int tableOffset;
        char xorKey;
        int charCount;
        char[] chars;
        int position;
        // Both branches set up identical locals, so the parity test only affects the counter
        // update above.
        switch (nextIndex % 2 == 0 ? 71 : 95) {
            case 95:
                tableOffset = offset;
                xorKey = key;
                charCount = length;
                chars = new char[charCount];
                position = 0;
                break;
            default:
                tableOffset = offset;
                xorKey = key;
                charCount = length;
                chars = new char[charCount];
                position = 0;
                break;
        }
        int loopPadding = 2 % 2;
        // Loops until position reaches length. A length of 0 returns an empty string at once.
        while (true) {
            switch (position < charCount ? 1 : 0) {
                case 1:
                    {
                        int nextState = sequenceState + 31;
                        sequenceIndex = nextState % 128;
                        if (nextState % 2 == 0) {
                            chars[position] = (char) (int) (cipherTable[tableOffset >> position]
                                    - (position ^ cipherSeed) + xorKey);
                            position += 52;
                            continue;
                        }
                        // Each output char is the table entry XOR (position * cipherSeed) XOR key,
                        // cut to 16 bits. The same offset and key therefore always give the same
                        // text on this path.
                        chars[position] = (char) (int) (cipherTable[tableOffset + position]
                                ^ position * cipherSeed ^ xorKey);
                        position++;
                        continue;
                    }
                default:
                    return new String(chars);
            }
        }
    }

    /**
     * Returns Object's hashCode for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
