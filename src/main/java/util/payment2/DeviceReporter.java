package util.payment2;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import util.decoding.Logger;
import util.decoding.StringDecoder;
import util.payment.result.ResultCode;
import util.payment.result.SignatureState;
import util.auth.ui.SignatureListener;
import util.apdu.ErrorFactory;
import util.model.Defaults;
import util.model.ResultKey;
import util.h.xz.a.CharMath;

public class DeviceReporter {

    private static final String className;
    private static char[] alphabet;
    private static char keyChar;
    private static int indexOffset;
    private static int shift;
    private static int baseChar;
    private static byte[] byteTable;
    private static short[] shortTable;
    private static int cursor;
    private static int cursorMirror;

    static {
        cursor = 0;
        cursorMirror = 1;
        initTables();
        className = DeviceReporter.class.getName();
        int counter = cursor;
        int step = -27;
        int next = (counter ^ -step) + ((counter & -step) << 1);
        cursorMirror = next % 128;
        if (next % 2 == 0) {
        }
    }

    public void reportVerification() {
        int ignored = 2 % 2;
        String tag = className;
        int capsMode = TextUtils.getCapsMode("", 0, 0);
        int gravity = -Gravity.getAbsoluteGravity(0, 0);
        Logger.d(tag,
                decodeString("",
                (byte) ((0x18 ^ -capsMode) + ((0x18 & -capsMode) << 1)), (0x2e ^ -gravity) + ((0x2e & -gravity) << 1)).intern());
        ResultCode resultCode = (ResultCode) Defaults.getDefault().get(ResultKey.RESULT_CODE).getValue();
        String str = className;
        StringBuilder builder = new StringBuilder();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int fractionSign = -(complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int cpuTimeSign = -(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Logger.d(str,
                builder.append(decodeString("",
                (byte) ((1 ^ fractionSign) + ((1 & fractionSign) << 1)), ((0x29 | cpuTimeSign) << 1) - (0x29 ^ cpuTimeSign)).intern()).append(resultCode).toString());
        checkResult: {
            switch (resultCode != ResultCode.SUCCESS ? 46 : 79) {
                case 46:
                    {
                        int counter = cursor;
                        int step = -111;
                        int next = (counter ^ -step) + ((counter & -step) << 1);
                        cursorMirror = next % 128;
                        switch (next % 2 == 0 ? 1 : 0) {
                            case 1:
                                {
                                    ResultCode failure = ResultCode.FAILURE;
                                    try {
                                        ((DeviceReporter) null).superHashCode();
                                        if (resultCode == failure) {
                                            break;
                                        }
                                        break checkResult;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                }
                            default:
                                if (resultCode == ResultCode.FAILURE) {
                                    break;
                                }
                                break checkResult;
                        }
                        break;
                    }
                default:
                    break;
            }
            String str2 = className;
            int indexOf = TextUtils.indexOf("", '0');
            int lastIndexOf = TextUtils.lastIndexOf("", '0', 0);
            byte key = (byte) (-77 + Gravity.getAbsoluteGravity(0, 0));
            int rgb = Color.rgb(0, 0, 0);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            Logger.d(str2,
                    decodeChars((0xa9e408b5 ^ -indexOf) + ((0xa9e408b5 & -indexOf) << 1),
                    (9 ^ -lastIndexOf) + ((9 & -lastIndexOf) << 1), key,
                    (short) (((0xfeffffc5 | -rgb) << 1) - (0xfeffffc5 ^ -rgb)),
                    1533941458 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)).intern());
            CHVerificationMethod cvmMethod = (CHVerificationMethod) Defaults.getDefault().get(ResultKey.CVM_METHOD).getValue();
            String str4 = className;
            StringBuilder methodBuilder = new StringBuilder();
            byte methodKey = (byte) (76 - TextUtils.getOffsetBefore("", 0));
            int negOffsetAfter = -TextUtils.getOffsetAfter("", 0);
            Logger.d(str4,
                    methodBuilder.append(decodeString("", methodKey, (3 & negOffsetAfter) + (3 | negOffsetAfter)).intern()).append(cvmMethod)
                    .toString());
            switch (cvmMethod) {
                case BIOMETRICS:
                case DEVICE_KEYGUARD:
                    {
                        String str5 = className;
                        StringBuilder stateBuilder = new StringBuilder();
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int frictionSign = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
                        int length = -16 + (ViewConfiguration.getTapTimeout() >> 16);
                        byte metaMask = (byte) KeyEvent.getModifierMetaStateMask();
                        int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
                        Logger.i(str5,
                                stateBuilder.append(decodeChars((0xa9e408f0 & frictionSign) + (0xa9e408f0 | frictionSign), length,
                                (byte) ((0x20 ^ metaMask) + ((0x20 & metaMask) << 1)),
                                (short) (((0xffffffe3 | bitsPerPixel) << 1) - (0xffffffe3 ^ bitsPerPixel)),
                                1533941437 - ~-(-View.getDefaultSize(0, 0)) - 1).intern()).append(cvmMethod).toString());
                        reportDeviceState();
                        break;
                    }
                case WALLET_PIN:
                    {
                        String str6 = className;
                        StringBuilder methodInfo = new StringBuilder();
                        int start = -1444673262 - ~-(-(android.os.Process.myPid() >> 22)) - 1;
                        int count = -15 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                        int velocityShift = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
                        short mask = (short) (-44 - ~-(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 1);
                        int priorityShift = -(android.os.Process.getThreadPriority(0) - ~-(-20) - 1 >> 6);
                        StringBuilder withMethod = methodInfo.append(decodeChars(start, count,
                                (byte) (((0xffffff85 | velocityShift) << 1) - (0xffffff85 ^ velocityShift)), mask,
                                ((0x5b6e16bd | priorityShift) << 1) - (0x5b6e16bd ^ priorityShift)).intern()).append(cvmMethod);
                        float maxVolume = AudioTrack.getMaxVolume();
                        int volumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
                        int offsetAfter = TextUtils.getOffsetAfter("", 0);
                        Logger.i(str6,
                                withMethod.append(decodeString("",
                                (byte) ((0x63 ^ -volumeSign) + ((0x63 & -volumeSign) << 1)),
                                (0x10 & offsetAfter) + (0x10 | offsetAfter)).intern()).toString());
                        break;
                    }
                default:
                    {
                        Logger.d(className,
                                decodeString("",
                                (byte) (110 + (ViewConfiguration.getScrollBarSize() >> 8)),
                                29 - ~TextUtils.lastIndexOf("", '0', 0, 0) - 1).intern());
                        int next = cursor + 121;
                        cursorMirror = next % 128;
                        if (next % 2 == 0) {
                        }
                        int idle = 2 % 2;
                        break;
                    }
            }
        }
        String str7 = className;
        int start = -1444673228 - Color.argb(0, 0, 0, 0);
        int indexOf = TextUtils.indexOf("", '0', 0);
        byte key = (byte) (-13 - ~(ViewConfiguration.getDoubleTapTimeout() >> 16) - 1);
        int repeatShift = ViewConfiguration.getKeyRepeatDelay() >> 16;
        Logger.d(str7,
                decodeChars(start, (0xffffffed ^ indexOf) + ((~0x12 & indexOf) << 1), key,
                (short) (((0xffffffcd | repeatShift) << 1) - (0xffffffcd ^ repeatShift)),
                1533941418 - ~-(ViewConfiguration.getJumpTapTimeout() >> 16) - 1).intern());
        int counter = cursor;
        int step = -69;
        int next = (counter ^ -step) + ((counter & -step) << 1);
        cursorMirror = next % 128;
        switch (next % 2 == 0 ? 0 : 1) {
            case 1:
                return;
            default:
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    private void reportDeviceState() {
        int ignored = 2 % 2;
        String tag = className;
        int metaMask = -(byte) KeyEvent.getModifierMetaStateMask();
        int pressShift = ViewConfiguration.getLongPressTimeout() >> 16;
        byte key = (byte) (-9 - ~-(-(KeyEvent.getMaxKeyCode() >> 16)) - 1);
        int trimmedLength = TextUtils.getTrimmedLength("");
        int timeoutShift = ViewConfiguration.getLongPressTimeout() >> 16;
        Logger.d(tag,
                decodeChars(((0xa9e40952 | -metaMask) << 1) - (0xa9e40952 ^ -metaMask), (0xb ^ -pressShift) + ((0xb & -pressShift) << 1), key,
                (short) ((0xffffffdd ^ trimmedLength) + ((~0x22 & trimmedLength) << 1)),
                ((0x5b6e16d1 | -timeoutShift) << 1) - (0x5b6e16d1 ^ -timeoutShift)).intern());
        SignatureState signatureState = (SignatureState) Defaults.getDefault().get(ResultKey.SIGNATURE_STATE).getValue();
        String str = className;
        StringBuilder builder = new StringBuilder();
        int packedPositionType = ExpandableListView.getPackedPositionType(0L);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int realtimeSign = -(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        int offsetBefore = TextUtils.getOffsetBefore("", 0);
        int pressedShift = ViewConfiguration.getPressedStateDuration() >> 16;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int timeoutSign = globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1;
        Logger.d(str,
                builder.append(decodeChars((0xa9e4098d & packedPositionType) + (0xa9e4098d | packedPositionType),
                (~3 & -realtimeSign) + (0xfffffffc | -realtimeSign), (byte) ((0x77 & -offsetBefore) + (0x77 | -offsetBefore)),
                (short) ((~0x57 & pressedShift) + (0xffffffa8 | pressedShift)), (0x5b6e16d0 ^ timeoutSign) + ((0x5b6e16d0 & timeoutSign) << 1)).intern())
                .append(signatureState.getListener()).toString());
        ProbeRunner runner = new ProbeRunner();
        switch (signatureState.getListener() == SignatureListener.SIGNATURE ? 79 : 66) {
            case 79:
                {
                    int next = cursor - ~-(-55) - 1;
                    cursorMirror = next % 128;
                    if (next % 2 == 0) {
                    }
                    String str2 = className;
                    int rgb = Color.rgb(0, 0, 0);
                    int start = (0xa8e409bb ^ -rgb) + ((0xa8e409bb & -rgb) << 1);
                    int count = -3 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    byte stateKey = (byte) (111 - View.resolveSize(0, 0));
                    long realtimeNow = SystemClock.elapsedRealtime();
                    Logger.d(str2,
                            decodeChars(start, count, stateKey,
                            (short) (-52 - (realtimeNow < 0L ? -1 : realtimeNow == 0L ? 0 : 1)),
                            1533941458 + TextUtils.lastIndexOf("", '0')).intern());
                    if (StringDecoder.getEnabled()) {
                        runner.runProbe(new DeviceReporter2(false, false));
                        int mirror = cursorMirror;
                        int mirrorStep = -17;
                        int mirrorNext = (mirror ^ -mirrorStep) + ((mirror & -mirrorStep) << 1);
                        cursor = mirrorNext % 128;
                        if (mirrorNext % 2 != 0) {
                        }
                        int spare = 2 % 2;
                        break;
                    }
                    runner.runProbe(new DeviceReporter2(true, ErrorFactory.create()));
                    break;
                }
            default:
                if (signatureState.getListener() == SignatureListener.OTHER) {
                    String str3 = className;
                    int axisFromString = MotionEvent.axisFromString("");
                    int count = -TextUtils.lastIndexOf("", '0', 0, 0);
                    byte otherKey = (byte) (38 - ~-(-(ViewConfiguration.getJumpTapTimeout() >> 16)) - 1);
                    short mask = (short) (125 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                    int cacheShift = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                    Logger.d(str3,
                            decodeChars((0xa9e409ea ^ axisFromString) + ((0xa9e409ea & axisFromString) << 1), count, otherKey, mask,
                            ((0x5b6e16d1 | cacheShift) << 1) - (0x5b6e16d1 ^ cacheShift)).intern());
                    runner.runProbe(new DeviceReporter2(false, false));
                }
                break;
        }
        int counter = cursor;
        int next = (counter ^ 0x1d) + ((counter & 0x1d) << 1);
        cursorMirror = next % 128;
        if (next % 2 == 0) {
        }
    }

    // Decodes character pairs through a substitution grid built on the alphabet table.
    private static String decodeString(String s, byte b, int i) {
        Object source = s;
        int ignored = 2 % 2;
        switch (source != null ? 91 : 18) {
            case 91:
                source = ((String) source).toCharArray();
                break;
            default:
                break;
        }
        char[] chars = (char[]) source;
        byte offset = b;
        int length = i;
        char[] table = alphabet;
        int remaining = length;
        char key = keyChar;
        byte shiftBy = offset;
        char[] input = chars;
        char[] output = new char[remaining];
        if (remaining % 2 != 0) {
            remaining--;
            output[remaining] = (char) (input[remaining] - shiftBy);
        }
        if (remaining > 1) {
            int index = 0;
            int next = cursor + 115;
            cursorMirror = next % 128;
            switch (next % 2 == 0 ? 0 : 1) {
                case 1:
                    {
                        int spare = 2 % 2;
                        break;
                    }
                default:
                    {
                        int spare = 2 >>> 2;
                        break;
                    }
            }
            while (true) {
                switch (index < remaining ? 21 : 65) {
                    case 65:
                        break;
                    default:
                        {
                            char first = input[index];
                            char second = input[index + 1];
                            if (first == second) {
                                int mirrorNext = cursorMirror + 21;
                                cursor = mirrorNext % 128;
                                if (mirrorNext % 2 != 0) {
                                }
                                output[index] = (char) (first - shiftBy);
                                output[index + 1] = (char) (second - shiftBy);
                                int idle = 2 % 2;
                            } else {
                                int row1 = CharMath.getRow(first, key);
                                int col1 = CharMath.getCol(first, key);
                                int row2 = CharMath.getRow(second, key);
                                int col2 = CharMath.getCol(second, key);
                                if (col1 == col2) {
                                    int nextRow1 = CharMath.advance(row1, key);
                                    int nextRow2 = CharMath.advance(row2, key);
                                    int pos1 = CharMath.combine(nextRow1, col1, key);
                                    int pos2 = CharMath.combine(nextRow2, col2, key);
                                    output[index] = table[pos1];
                                    output[index + 1] = table[pos2];
                                } else if (row1 == row2) {
                                    int nextCol1 = CharMath.advance(col1, key);
                                    int nextCol2 = CharMath.advance(col2, key);
                                    int pos1 = CharMath.combine(row1, nextCol1, key);
                                    int pos2 = CharMath.combine(row2, nextCol2, key);
                                    output[index] = table[pos1];
                                    output[index + 1] = table[pos2];
                                    int idle = 2 % 2;
                                } else {
                                    int pos1 = CharMath.combine(row1, col2, key);
                                    int pos2 = CharMath.combine(row2, col1, key);
                                    output[index] = table[pos1];
                                    output[index + 1] = table[pos2];
                                }
                            }
                            index += 2;
                            continue;
                        }
                }
                break;
            }
        }
        String result = new String(output);
        int next = cursor + 101;
        cursorMirror = next % 128;
        if (next % 2 == 0) {
        }
        return result;
    }

    // Rebuilds a string from the byte or short table as running character deltas.
    private static String decodeChars(int index, int length, byte xorKey, short addend, int base) {
        int ignored = 2 % 2;
        int position = index;
        int count = length;
        byte xor = xorKey;
        short add = addend;
        int first = base;
        StringBuilder builder = new StringBuilder();
        int size;
        int fromTable;
        if ((size = count + shift) == -1) {
            fromTable = 1;
            int spare = 2 % 2;
        } else {
            fromTable = 0;
        }
        int tableFlag = fromTable;
        switch (fromTable != 0 ? 65 : 21) {
            case 65:
                if (byteTable != null) {
                    size = (byte) (byteTable[position + indexOffset] + shift);
                    int next = cursor + 109;
                    cursorMirror = next % 128;
                    if (next % 2 == 0) {
                        int unusedSum = 3 + 5;
                        break;
                    }
                    int idle = 2 % 2;
                    break;
                }
                size = (short) (shortTable[position + indexOffset] + shift);
                break;
            default:
                break;
        }
        if (size > 0) {
            int end = position + size - 2 + indexOffset;
            int adjust;
            if (tableFlag != 0) {
                adjust = 1;
                int idle = 2 % 2;
            } else {
                adjust = 0;
            }
            int tableIndex = end + adjust;
            byte mask = xor;
            char current = (char) (first + baseChar);
            builder.append(current);
            for (int charIndex = 1; charIndex < size; charIndex++) {
                switch (byteTable != null ? 1 : 0) {
                    case 0:
                        current += (short) (shortTable[tableIndex--] + add) ^ mask;
                        break;
                    default:
                        {
                            int next = cursorMirror + 13;
                            cursor = next % 128;
                            if (next % 2 != 0) {
                            }
                            current += (byte) (byteTable[tableIndex--] + add) ^ mask;
                            int after = cursorMirror + 109;
                            cursor = after % 128;
                            if (after % 2 != 0) {
                            }
                            int idle = 2 % 2;
                            break;
                        }
                }
                builder.append(current);
            }
        }
        return builder.toString();
    }

    static void initTables() {
        alphabet = new char[]{};
        keyChar = '\u0006';
        shift = 50;
        byteTable = new byte[]{};
        baseChar = -1533941372;
        indexOffset = 1444673354;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
