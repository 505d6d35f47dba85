/*
 * Passes verification results from a CvmVerifyListener on to the DeviceCVMVerifyListener held by
 * the verifier's factory, turning the error, help, success and failure callbacks into calls on
 * that listener. Each handler logs, looks up the factory through CvmVerifier.getFactory and then
 * its listener, and logs an error and stops when either is null. Log tags and messages are rebuilt
 * at run time by two private static decoders from cipherKey and cipherOffset. The static
 * guardCounter and guardState are shared by all instances and are advanced modulo 128 along the
 * way, and their parity picks between switch branches.
 */
package util.cvm.result;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMVerifyListener;

import util.core.cvm.auth.ui.CvmVerifyListener;
import util.bridge.ErrorWrapper;
import util.decoding.Logger;
import util.core.codec.cipher.CharCipher;

// 回调
final class CvmCallback extends CvmVerifyListener {

    // 持有
    final CvmVerifier verifier;
    /**
     * Key shared by both decoders: decodeString hands it to CharCipher.decipher and also
     * multiplies it by the char position in its XOR mask.
     */
    private static long cipherKey;
    /**
     * Subtracted from every output char in decodeStringWithOptions after takeOffset is added, so
     * an offset argument of 256 shifts each char by a net 100.
     */
    private static int cipherOffset;
    // 混淆用的状态计数
    private static int guardCounter = 0;
    /**
     * Paired with guardCounter: each is set from the other as (value + constant) % 128. Both start
     * non-negative and every step adds a positive constant, so both stay within 0..127.
     */
    private static int guardState = 1;

    static {
        // Set once when the class loads, before any decoder call can read them.
        cipherKey = -3745965544659002890L;
        cipherOffset = 156;
    }

    /**
     * Keeps the verifier so that each callback fetches the factory and listener when it runs,
     * instead of holding them here.
     */
    CvmCallback(CvmVerifier verifier) {
        this.verifier = verifier;
    }

    // 错误
    @Override
    public void onVerifyError(int errorCode, CharSequence errorString) {
        int unused = 2 % 2;
        // Advances the shared counters. For example, guardCounter 0 gives next 7 and guardState 7,
        // and the odd value selects the default branch below.
        int next = guardCounter + 7;
        guardState = next % 128;
        // Labeled blocks act as if/else. Breaking hasFactory jumps to the forwarding code after
        // that block. Reaching the end of hasFactory logs the missing factory and breaks done,
        // which skips forwarding.
        done: {
            hasFactory: {
                switch (next % 2 == 0 ? 0 : 1) {
                    case 0:
                        Logger.info(CvmVerifier.getTag(),
                                decodeString("", ViewConfiguration.getDoubleTapTimeout() * 122).intern());
                        // The case values only encode the null test: a non-null factory maps to 48
                        // and breaks hasFactory, while a null one falls through to the error log.
                        switch (null != CvmVerifier.getFactory(this.verifier) ? 48 : 61) {
                            case 48:
                                break hasFactory;
                            default:
                                break;
                        }
                        break;
                    default:
                        Logger.info(CvmVerifier.getTag(),
                                decodeString("", ViewConfiguration.getDoubleTapTimeout() >> 16).intern());
                        // Same test with other values: non-null gives 31, which hits default and
                        // breaks hasFactory, and null gives 17 and falls through to the error log.
                        switch (null != CvmVerifier.getFactory(this.verifier) ? 31 : 17) {
                            case 17:
                                break;
                            default:
                                break hasFactory;
                        }
                        break;
                }
                // Reached only when the factory is null, and the listener is not called on this
                // path.
                Logger.error(CvmVerifier.getTag(), decodeString("", KeyEvent.getMaxKeyCode() >> 16).intern());
                int step = guardState + 59;
                guardCounter = step % 128;
                switch (step % 2 != 0 ? 1 : 0) {
                    case 1:
                        {
                            int pad = 3 >> 2;
                            break;
                        }
                    default:
                        {
                            int pad = 2 % 2;
                            break;
                        }
                }
                break done;
            }
            // The factory is known to be non-null here, but the listener it returns is still
            // tested before use.
            int step = guardCounter + 69;
            guardState = step % 128;
            logged: {
                noListener: {
                    DeviceCVMVerifyListener listener;
                    switch (step % 2 == 0 ? 5 : 95) {
                        case 5:
                            {
                                listener = CvmVerifier.getFactory(this.verifier).getListener();
                                DeviceCVMVerifyListener checked = listener;
                                try {
                                    // 混淆陷阱：此路径会抛出 NullPointerException
                                    ((CvmCallback) null).superHashCode();
                                    if (checked != null) {
                                        break;
                                    }
                                    break noListener;
                                } catch (Throwable th) {
                                    throw th;
                                }
                            }
                        default:
                            // Reads the listener from the factory. A non-null listener breaks the
                            // switch and goes on to the wrapper and forwarding, while a null one
                            // breaks noListener and goes to the error log.
                            listener = CvmVerifier.getFactory(this.verifier).getListener();
                            if (listener != null) {
                                break;
                            }
                            break noListener;
                    }
                    // Boxes errorCode and calls toString on errorString, so errorString must be
                    // non-null whenever a listener is present.
                    ErrorWrapper wrapper = new ErrorWrapper<>(new Integer(errorCode), errorString.toString());
                    int slop = -(ViewConfiguration.getWindowTouchSlop() >> 8);
                    int rotation = 16 - android.os.Process.getGidForName("");
                    int fling = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    // Each argument is a plain sum written with bit operators, using 2(a | b) - (a
                    // ^ b) = a + b. For example, with slop 0 the first offset is 0xff, which is
                    // 255.
                    String tag = decodeStringWithOptions("",
                            ((0xff | -slop) << 1) - (0xff ^ -slop), rotation, (0x17 & -fling) + (0x17 | -fling), false).intern();
                    int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    int shift = -TextUtils.lastIndexOf("", '0', 0);
                    int measuredStates = View.combineMeasuredStates(0, 0);
                    // The debug message uses the identity (a & b) + (a | b) = a + b, so its offset
                    // is 0x105 minus measureSpec.
                    Logger.debug(tag, decodeStringWithOptions("",
                            (0x105 & -measureSpec) + (0x105 | -measureSpec), shift,
                            ((0xd | -measuredStates) << 1) - (0xd ^ -measuredStates), false).intern());
                    // The listener receives the wrapper rather than the raw code and text. After
                    // it returns, control leaves the labeled blocks and only the counters change.
                    listener.onVerifyError(wrapper);
                    break logged;
                }
                // Reached only when the factory exists but has no listener. The error is logged
                // and nothing is forwarded.
                String tag = CvmVerifier.getTag();
                int offset = 250 + View.MeasureSpec.getSize(0);
                int bits = -ImageFormat.getBitsPerPixel(0);
                int red = Color.red(0);
                Logger.error(tag, decodeStringWithOptions("",
                        offset, (0x1e & -bits) + (0x1e | -bits), ((0x25 | -red) << 1) - (0x25 ^ -red), true).intern());
                int turn = guardState + 115;
                guardCounter = turn % 128;
                switch (turn % 2 != 0 ? 0 : 1) {
                    case 1:
                        {
                            int pad = 2 % 2;
                            break;
                        }
                    default:
                        {
                            int pad = 2 << 4;
                            break;
                        }
                }
            }
            int pad = 2 % 2;
        }
        // This final counter step runs after the forwarding, missing-listener and missing-factory
        // paths alike.
        int last = guardState + 35;
        guardCounter = last % 128;
        if (last % 2 != 0) {}
    }

    // cvm 帮助回调 2
    @Override
    public void onVerifyHelp2(int helpMsgId, CharSequence helpString) {
        int unused = 2 % 2;
        int state = guardState;
        // (s & 0x19) + (s | 0x19) equals s + 25. For example, guardState 1 gives 26, so
        // guardCounter becomes 26 and the even value selects case 58.
        int next = (state & 0x19) + (state | 0x19);
        guardCounter = next % 128;
        switch (next % 2 != 0 ? 0 : 58) {
            case 58:
                Logger.info(CvmVerifier.getTag(), decodeString("", KeyEvent.getDeadChar(0, 0)).intern());
                // A missing factory is handled inline here: the error is logged and the method
                // returns at once, with no further counter updates.
                switch (null != CvmVerifier.getFactory(this.verifier) ? 96 : 25) {
                    case 96:
                        break;
                    default:
                        Logger.error(CvmVerifier.getTag(), decodeString("", android.os.Process.myTid() >> 22).intern());
                        return;
                }
                break;
            default:
                Logger.info(CvmVerifier.getTag(), decodeString("", KeyEvent.getDeadChar(1, 0)).intern());
                switch (null != CvmVerifier.getFactory(this.verifier) ? 97 : 84) {
                    case 97:
                        break;
                    default:
                        Logger.error(CvmVerifier.getTag(), decodeString("", android.os.Process.myTid() >> 22).intern());
                        return;
                }
                break;
        }
        // Both branches end in return, and only case 0, a non-null listener, reaches the listener
        // call.
        switch (CvmVerifier.getFactory(this.verifier).getListener() != null ? 0 : 1) {
            case 0:
                {
                    // guardCounter - ~-(-119) - 1 works out to guardCounter + 119, because ~119 is
                    // -120.
                    int step = guardCounter - ~-(-119) - 1;
                    guardState = step % 128;
                    if (step % 2 == 0) {}
                    // 256 - ~x - 1 equals 256 + x, where x is the lastIndexOf result.
                    int offset = 256 - ~TextUtils.lastIndexOf("", '0', 0) - 1;
                    int tap = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                    int bits = -ImageFormat.getBitsPerPixel(0);
                    String tag = decodeStringWithOptions("",
                            offset, (0x11 & tap) + (0x11 | tap), (0x16 ^ bits) + ((0x16 & bits) << 1), false).intern();
                    int packedPositionType = ExpandableListView.getPackedPositionType(0L);
                    int capsMode = TextUtils.getCapsMode("", 0, 0);
                    Logger.debug(tag, decodeStringWithOptions("",
                            (0x103 & -packedPositionType) + (0x103 | -packedPositionType),
                            ((3 | -capsMode) << 1) - (3 ^ -capsMode), 12 - KeyEvent.getDeadChar(0, 0), false).intern());
                    // Forwards the message id and text unchanged to the listener's onVerifyHelp.
                    CvmVerifier.getFactory(this.verifier).getListener().onVerifyHelp(helpMsgId, helpString);
                    return;
                }
            default:
                {
                    String tag = CvmVerifier.getTag();
                    int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
                    int alpha = -Color.alpha(0);
                    // (0xfb & p) + (0xfb | p) is 0xfb + p, so the offset is 251 when p is 0.
                    Logger.error(tag, decodeStringWithOptions("",
                            (0xfb & packedPositionChild) + (0xfb | packedPositionChild),
                            (0x1d ^ -alpha) + ((0x1d & -alpha) << 1),
                            37 - ~-(-(ViewConfiguration.getFadingEdgeLength() >> 16)) - 1, true).intern());
                    int counter = guardCounter;
                    int delta = -55;
                    // With delta -55, this is guardCounter + 55, the last step taken when the
                    // listener is missing.
                    int step = (counter & -delta) + (counter | -delta);
                    guardState = step % 128;
                    switch (step % 2 == 0 ? 1 : 0) {
                        case 0:
                            {
                                int pad = 2 % 2;
                                return;
                            }
                        default:
                            {
                                int pad = 3 << 4;
                                return;
                            }
                    }
                }
        }
    }

    /**
     * Reports a plain success and drops both arguments. It calls onVerifySuccess() with no values
     * when the factory and its listener exist, and otherwise logs an error.
     */
    @Override
    public void onVerifySuccess2(boolean b, long timeCeiling) {
        int unused = 2 % 2;
        Logger.info(CvmVerifier.getTag(), decodeString("", ViewConfiguration.getFadingEdgeLength() >> 16).intern());
        // A null factory maps to 0 and goes to the default branch, which logs and skips all
        // listener code.
        switch (null != CvmVerifier.getFactory(this.verifier) ? 1 : 0) {
            case 1:
                {
                    int state = guardState;
                    // (s ^ 0x67) + ((s & 0x67) << 1) equals s + 103. For example, s = 26 gives
                    // 129, which becomes 1 after % 128.
                    int next = (state ^ 0x67) + ((state & 0x67) << 1);
                    guardCounter = next % 128;
                    if (next % 2 != 0) {}
                    // A non-null listener maps to 0 and reaches default, which forwards. A null
                    // listener maps to 1 and is only logged.
                    switch (CvmVerifier.getFactory(this.verifier).getListener() != null ? 0 : 1) {
                        case 1:
                            {
                                String tag = CvmVerifier.getTag();
                                int keyCode = -KeyEvent.keyCodeFromString("");
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                // The float is reduced to its sign (-1, 0 or 1), so rotation is 30
                                // minus that sign. A positive friction gives 29.
                                int rotation = 30 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                                int edgeSlop = -(ViewConfiguration.getEdgeSlop() >> 16);
                                Logger.error(tag, decodeStringWithOptions("",
                                        ((0xfa | -keyCode) << 1) - (0xfa ^ -keyCode), rotation,
                                        (0x25 & edgeSlop) + (0x25 | edgeSlop), true).intern());
                                // guardCounter - ~-(-103) - 1 equals guardCounter + 103.
                                int step = guardCounter - ~-(-103) - 1;
                                guardState = step % 128;
                                if (step % 2 == 0) {}
                                int pad = 2 % 2;
                                break;
                            }
                        default:
                            {
                                int counter = guardCounter;
                                int step = (counter & 0x57) + (counter | 0x57);
                                guardState = step % 128;
                                if (step % 2 == 0) {}
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                // The long is reduced to its sign, and 256 - ~-sign - 1 equals 256
                                // - sign, so a positive CPU time gives 255.
                                int offset = 256 - ~-(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1;
                                int touchSlop = ViewConfiguration.getTouchSlop() >> 8;
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                // The length term 22 - ~-(-sign) - 1 equals 22 + sign, so a
                                // positive friction gives 23.
                                String tag = decodeStringWithOptions("",
                                        offset, (0x11 & -touchSlop) + (0x11 | -touchSlop),
                                        22 - ~-(-(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)) - 1,
                                        false).intern();
                                int gidOffset = 262 + android.os.Process.getGidForName("");
                                int measuredStates = View.combineMeasuredStates(0, 0);
                                Logger.debug(tag, decodeStringWithOptions("", gidOffset,
                                        (0xf & -measuredStates) + (0xf | -measuredStates),
                                        14 - TextUtils.indexOf("", '0'), false).intern());
                                // Calls the no-argument onVerifySuccess, so the boolean and
                                // timeCeiling received are not passed on.
                                CvmVerifier.getFactory(this.verifier).getListener().onVerifySuccess();
                                int pad = 2 % 2;
                                break;
                            }
                    }
                    int counter = guardCounter;
                    int delta = -67;
                    // 2(c | 67) - (c ^ 67) equals c + 67, where -delta is 67.
                    int step = ((counter | -delta) << 1) - (counter ^ -delta);
                    guardState = step % 128;
                    switch (step % 2 == 0 ? 58 : 36) {
                        case 36:
                            {
                                int pad = 2 % 2;
                                break;
                            }
                        default:
                            {
                                int pad = 3 + 4;
                                break;
                            }
                    }
                    break;
                }
            default:
                {
                    String tag = CvmVerifier.getTag();
                    int indexOf = TextUtils.indexOf("", '0');
                    Logger.error(tag, decodeString("",
                            (~0 & -indexOf) + (0xffffffff | -indexOf)).intern());
                    int pad = 2 % 2;
                    break;
                }
        }
        // guardState - ~91 - 1 equals guardState + 91.
        int last = guardState - ~91 - 1;
        guardCounter = last % 128;
        switch (last % 2 != 0 ? 54 : 19) {
            case 54:
                // 混淆陷阱：此路径会抛出 ArithmeticException
                try {
                    int trap = 20 / 0;
                    return;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                return;
        }
    }

    /**
     * Reports a failure with no data. It logs, then calls onVerifyFailed() only when both the
     * factory and its listener exist, and otherwise logs an error.
     */
    @Override
    public void onVerifyFailed2() {
        int unused = 2 % 2;
        // Subtracting ~3 and then 1 adds 3 to guardCounter.
        int next = guardCounter - ~3 - 1;
        guardState = next % 128;
        if (next % 2 == 0) {}
        String tag = CvmVerifier.getTag();
        // 259 - ~-p - 1 equals 259 - p, where p is the process id shifted right by 22.
        int offset = 259 - ~-(android.os.Process.myPid() >> 22) - 1;
        int longPress = ViewConfiguration.getLongPressTimeout() >> 16;
        int offsetAfter = -TextUtils.getOffsetAfter("", 0);
        Logger.info(tag, decodeStringWithOptions("",
                offset, (7 & longPress) + (7 | longPress), (0x16 ^ offsetAfter) + ((0x16 & offsetAfter) << 1), false).intern());
        // The info log above runs before this check, so a failure is logged even when no listener
        // can be told.
        switch (null != CvmVerifier.getFactory(this.verifier) ? 1 : 0) {
            case 1:
                {
                    int state = guardState;
                    int step = (state & 0x15) + (state | 0x15);
                    guardCounter = step % 128;
                    if (step % 2 != 0) {}
                    // A null listener maps to 1 and is only logged, while a non-null listener maps
                    // to 0 and is forwarded.
                    switch (CvmVerifier.getFactory(this.verifier).getListener() != null ? 0 : 1) {
                        case 1:
                            {
                                String errorTag = CvmVerifier.getTag();
                                int alphaOffset = 250 + Color.alpha(0);
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                // 28 - ~sign - 1 equals 28 + sign, so a positive friction gives
                                // 29.
                                int rotation = 28 - ~(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1;
                                int jumpTap = -(ViewConfiguration.getJumpTapTimeout() >> 16);
                                Logger.error(errorTag, decodeStringWithOptions("",
                                        alphaOffset, rotation, ((0x25 | -jumpTap) << 1) - (0x25 ^ -jumpTap), true).intern());
                                int counter = guardCounter;
                                int delta = -65;
                                // 2(c | 65) - (c ^ 65) equals c + 65.
                                int turn = ((counter | -delta) << 1) - (counter ^ -delta);
                                guardState = turn % 128;
                                switch (turn % 2 == 0 ? 22 : 95) {
                                    case 22:
                                        {
                                            int pad = 5 % 5;
                                            break;
                                        }
                                    default:
                                        {
                                            int pad = 2 % 2;
                                            break;
                                        }
                                }
                                break;
                            }
                        default:
                            {
                                int turn = guardCounter + 59;
                                guardState = turn % 128;
                                if (turn % 2 == 0) {}
                                int capsMode = -TextUtils.getCapsMode("", 0, 0);
                                int resolveSize = View.resolveSize(0, 0);
                                int axisFromString = MotionEvent.axisFromString("");
                                String debugTag = decodeStringWithOptions("",
                                        ((0xff | capsMode) << 1) - (0xff ^ capsMode),
                                        (0x11 ^ resolveSize) + ((0x11 & resolveSize) << 1),
                                        (0x18 ^ axisFromString) + ((0x18 & axisFromString) << 1), false).intern();
                                int rgb = Color.rgb(0, 0, 0);
                                int shift = -TextUtils.lastIndexOf("", '0', 0);
                                // ~0xfffefd is 0xff000102, so the first argument is 0xff000102 +
                                // x. Black from Color.rgb is 0xff000000, so x = 0x01000000, and
                                // the int sum wraps to 0x102, which is 258.
                                Logger.debug(debugTag, decodeStringWithOptions("",
                                        (0xff000102 ^ -rgb) + ((~0xfffefd & -rgb) << 1), (0xb & shift) + (0xb | shift),
                                        13 - ~-ImageFormat.getBitsPerPixel(0) - 1, false).intern());
                                // Forwards with no arguments, since onVerifyFailed2 receives none.
                                CvmVerifier.getFactory(this.verifier).getListener().onVerifyFailed();
                                break;
                            }
                    }
                    break;
                }
            default:
                {
                    String errorTag = CvmVerifier.getTag();
                    int mirror = -AndroidCharacter.getMirror('0');
                    Logger.error(errorTag, decodeString("",
                            (0x30 & mirror) + (0x30 | mirror)).intern());
                    break;
                }
        }
        int counter = guardCounter;
        // 2(c | 7) - (c ^ 7) equals c + 7. This runs after either branch of the factory check.
        int last = ((counter | 7) << 1) - (counter ^ 7);
        guardState = last % 128;
        if (last % 2 == 0) {}
    }

    // 解码混淆字符串
    private static String decodeString(String input, int charCipherIterator) {
        // Deciphers the chars with cipherKey, then undoes a position-keyed XOR. The first four
        // deciphered chars serve as the key and are left out of the returned string.
        Object obj = input;
        int unused = 2 % 2;
        // A null input leaves obj null and skips the conversion to a char array.
        switch (obj != null ? 0 : 1) {
            case 1:
                break;
            default:
                {
                    obj = ((String) obj).toCharArray();
                    int step = guardCounter + 7;
                    guardState = step % 128;
                    if (step % 2 == 0) {}
                    int pad = 2 % 2;
                    break;
                }
        }
        char[] chars = (char[]) obj;
        // Passes charCipherIterator straight through to CharCipher.decipher together with the
        // shared cipherKey.
        char[] cipher = CharCipher.decipher(cipherKey, chars, charCipherIterator);

        // Starts at 4 because chars 0..3 are the repeating key, so i % 4 always selects one of
        // them.
        for (int i = 4; i < cipher.length; i++) {
            int step = guardCounter + 121;
            guardState = step % 128;
            if (step % 2 == 0) {}
            // The mask is key char i % 4 XOR (i - 4) * cipherKey, cut to 16 bits by the casts. At
            // i = 4 the product is 0, so only cipher[0] applies. At i = 5, cipher[1] and the low
            // 16 bits of cipherKey apply.
            cipher[i] = (char) (int) (cipher[i] ^ cipher[i % 4] ^ (i - 4) * cipherKey);
            int turn = guardCounter + 87;
            guardState = turn % 128;
            if (turn % 2 == 0) {}
            int pad = 2 % 2;
        }

        // Drops the four key chars. A deciphered array shorter than four gives a negative count,
        // and the String constructor then throws.
        return new String(cipher, 4, cipher.length - 4);
    }

    // 解码混淆字符串：逐字符偏移、循环移位，可选反转
    private static String decodeStringWithOptions(String input, int takeOffset, int charCipherIterator, int skipOffset, boolean multiEnc) {
        // Builds a string of exactly skipOffset chars. Each char is shifted by takeOffset -
        // cipherOffset, the array is rotated left by charCipherIterator when that is positive, and
        // it is then reversed when multiEnc is true.
        Object obj = input;
        int unused = 2 % 2;
        if (obj != null) {
            obj = ((String) obj).toCharArray();
        }
        char[] chars = (char[]) obj;
        int offset = takeOffset;
        int rotation = charCipherIterator;
        int length = skipOffset;
        boolean reverse = multiEnc;
        // The output length comes from skipOffset and not from the input, so the input must hold
        // at least that many chars.
        int count = length;
        char[] takeSkipTransformations = new char[length];
        for (int i = 0; i < count; i++) {
            int step = guardCounter + 29;
            guardState = step % 128;
            if (step % 2 == 0) {}
            // Adding takeOffset and then subtracting cipherOffset wraps within 16 bits. With
            // takeOffset 256 and cipherOffset 156, each char rises by 100.
            takeSkipTransformations[i] = (char) (offset + chars[i]);
            takeSkipTransformations[i] = (char) (takeSkipTransformations[i] - cipherOffset);
            int turn = guardState + 87;
            guardCounter = turn % 128;
            // Both parities end the iteration the same way, and only the counters differ.
            if (turn % 2 != 0) {
                int pad = 4 + 2;
                continue;
            }
            int pad = 2 % 2;
        }

        // A zero or negative rotation leaves the order unchanged.
        switch (rotation > 0 ? 22 : 16) {
            case 16:
                break;
            default:
                {
                    int step = guardCounter + 73;
                    guardState = step % 128;
                    if (step % 2 == 0) {}
                    int shift = rotation;
                    char[] copy = new char[count];
                    System.arraycopy(takeSkipTransformations, 0, copy, 0, count);
                    // Rotates left by shift: copy[0..shift) moves to the end and copy[shift..) to
                    // the front. For example, "abcde" with shift 2 becomes "cdeab". A shift above
                    // count makes arraycopy throw.
                    System.arraycopy(copy, 0, takeSkipTransformations, count - shift, shift);
                    System.arraycopy(copy, shift, takeSkipTransformations, 0, count - shift);
                    break;
                }
        }

        // Reversal runs after rotation, so swapping the two steps would change the result.
        if (reverse) {
            int step = guardState + 81;
            guardCounter = step % 128;
            if (step % 2 != 0) {}
            char[] reversed = new char[count];
            int j = 0;
            int turn = guardState + 101;
            guardCounter = turn % 128;
            switch (turn % 2 != 0 ? 0 : 1) {
                case 1:
                    {
                        int pad = 2 % 2;
                        break;
                    }
                default:
                    {
                        int pad = 4 * 3;
                        break;
                    }
            }
            // Fills reversed from the end of the source. For example, "cdeab" becomes "baedc".
            for (; j < count; j++) {
                reversed[j] = takeSkipTransformations[count - j - 1];
            }
            takeSkipTransformations = reversed;
            int pad = 2 % 2;
        }

        return new String(takeSkipTransformations);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
