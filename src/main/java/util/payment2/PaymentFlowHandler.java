package util.payment2;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;

import util.core.text.cipher.CharMath;
import util.core.text.cipher.PairCipher;
import util.apdu.ErrorFactory;
import util.auth.ui.SignatureListener;
import util.decoding.Logger;
import util.decoding.StringDecoder;
import util.model.Defaults;
import util.model.Holder;
import util.model.ResultKey;
import util.payment.result.ResultCode;
import util.payment.result.SignatureState;

public class PaymentFlowHandler {

    private static final String TAG;
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;
    private static char[] keyTable;
    private static char keyE;
    private static int phase = 0;
    private static int seed;

    static {
        seed = 1;
        initKeys();
        TAG = PaymentFlowHandler.class.getSimpleName();
        int step = phase - ~-(-89) - 1;
        seed = step % 128;
        if (step % 2 == 0) {
        }
    }

    public void handlePaymentType(PaymentType type) {
        int filler = 2 % 2;
        Logger.info(TAG,
                decodeText("",
                10 + View.MeasureSpec.makeMeasureSpec(0, 0)).intern());
        ResultCode resultCode = (ResultCode) Defaults.getDefault().get(ResultKey.RESULT_CODE).getValue();
        Logger.info(TAG,
                decodeText("",
                27 - ~-(ViewConfiguration.getTouchSlop() >> 8) - 1).intern() + resultCode);

        done:
        {
            if (resultCode == ResultCode.READY) {
                String tag = TAG;
                StringBuilder builder = new StringBuilder();
                byte offset = (byte) (21 - Color.blue(0));
                int threadPriority = android.os.Process.getThreadPriority(0);
                Logger.info(tag,
                        builder.append(decodeBlocks("",
                        offset, 37 + ((threadPriority & 0x14) + (threadPriority | 0x14) >> 6)).intern()).append(resultCode)
                        .toString());
                new PaymentSender().send(type);
                String doneTag = TAG;
                int indexOf = TextUtils.indexOf("", "", 0);
                Logger.info(doneTag,
                        decodeText("",
                        (0x36 ^ -indexOf) + ((0x36 & -indexOf) << 1)).intern());
                int step = seed + 79;
                phase = step % 128;
                if (step % 2 != 0) {
                }

                int filler1 = 2 % 2;
            } else {
                verify:
                switch (resultCode != ResultCode.VERIFICATION_REQUIRED ? 42 : 60) {
                    case 60:
                        break;
                    default:
                        {
                            int step = seed - ~-(-19) - 1;
                            phase = step % 128;
                            switch (step % 2 != 0 ? 28 : 42) {
                                case 42:
                                    if (resultCode == ResultCode.VERIFICATION_PENDING) {
                                        break verify;
                                    }
                                    break;
                                default:
                                    {
                                        ResultCode pending = ResultCode.VERIFICATION_PENDING;
                                        try {
                                            int zero = 18 / 0;
                                            if (resultCode == pending) {
                                                break verify;
                                            }
                                            break;
                                        } catch (Throwable e) {
                                            throw e;
                                        }
                                    }
                            }
                            Logger.info(TAG,
                                    decodeText("",
                                    19 - ExpandableListView.getPackedPositionChild(0L)).intern());
                            Holder error = new Holder<>(ErrorFactory.create(PaymentServiceErrorCode.UNSUPPORTED_CARD_TYPE,
                                    decodeText("",
                                    21 + Color.green(0)).intern()));
                            Defaults.getDefault().put(ResultKey.ERROR, error);
                            int current = phase;
                            int next = ((current | 1) << 1) - (current ^ 1);
                            seed = next % 128;
                            switch (next % 2 == 0 ? 1 : 0) {
                                case 0:
                                    {
                                        int filler1 = 2 % 2;
                                        break;
                                    }
                                default:
                                    {
                                        int filler1 = 5 >> 2;
                                        break;
                                    }
                            }
                            break done;
                        }
                }

                String tag = TAG;
                byte offset = (byte) (33 + (ViewConfiguration.getLongPressTimeout() >> 16));
                int scrollShift = ViewConfiguration.getScrollBarSize() >> 8;
                Logger.info(tag,
                        decodeBlocks("",
                        offset, (0x1d & scrollShift) + (0x1d | scrollShift)).intern());
                CHVerificationMethod verificationMethod = (CHVerificationMethod) Defaults.getDefault().get(ResultKey.CVM_METHOD).getValue();
                String methodTag = TAG;
                StringBuilder builder = new StringBuilder();
                int indexOf = TextUtils.indexOf("", '0', 0);
                Logger.info(methodTag,
                        builder.append(decodeText("",
                        (0x28 ^ indexOf) + ((0x28 & indexOf) << 1)).intern()).append(verificationMethod).toString());
                switch (VerificationMethodSwitchMap.CASES[verificationMethod.ordinal()]) {
                    case 1:
                    case 2:
                        {
                            Logger.info(TAG,
                                    decodeText("",
                                    26 - ~-Color.argb(0, 0, 0, 0) - 1).intern() + verificationMethod);
                            this.checkCardState();
                            String checkedTag = TAG;
                            StringBuilder checkedBuilder = new StringBuilder()
                                    .append(decodeText("",
                                    13 - ~-(-(ViewConfiguration.getMaximumDrawingCacheSize() >> 24)) - 1).intern())
                                    .append(verificationMethod);
                            int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
                            int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
                            Logger.info(checkedTag,
                                    checkedBuilder.append(decodeBlocks("",
                                    (byte) ((0x3f & lastIndexOf) + (0x3f | lastIndexOf)),
                                    (0x21 & packedPositionChild) + (0x21 | packedPositionChild)).intern()).toString());
                            break;
                        }
                    case 3:
                        {
                            Logger.info(TAG,
                                    decodeText("",
                                    -22 - ~AndroidCharacter.getMirror('0') - 1).intern() + verificationMethod);
                            new PaymentSender().send(type);
                            String sentTag = TAG;
                            StringBuilder sentBuilder = new StringBuilder()
                                    .append(decodeText("",
                                    14 + (byte) KeyEvent.getModifierMetaStateMask()).intern()).append(verificationMethod);
                            byte resolvedOffset = (byte) (62 - View.resolveSize(0, 0));
                            int scrollOffset = -(ViewConfiguration.getScrollBarSize() >> 8);
                            Logger.info(sentTag,
                                    sentBuilder.append(decodeBlocks("",
                                    resolvedOffset, (0x20 & scrollOffset) + (0x20 | scrollOffset)).intern()).toString());
                            int step = seed + 113;
                            phase = step % 128;
                            switch (step % 2 != 0 ? 1 : 0) {
                                case 0:
                                    {
                                        int filler1 = 2 % 2;
                                        break;
                                    }
                                default:
                                    {
                                        int filler1 = -2;
                                        int filler2 = ((3 | filler1) << 1) - (3 ^ filler1);
                                        break;
                                    }
                            }
                            break;
                        }
                    default:
                        {
                            String errorTag = TAG;
                            int emptyIndex = TextUtils.indexOf("", '0', 0, 0);
                            int emptyOffset = -TextUtils.indexOf("", "", 0);
                            Logger.info(errorTag,
                                    decodeBlocks("",
                                    (byte) (((0x2b | -emptyIndex) << 1) - (0x2b ^ -emptyIndex)),
                                    (0x11 ^ emptyOffset) + ((0x11 & emptyOffset) << 1)).intern());
                            PaymentServiceErrorCode errorCode = PaymentServiceErrorCode.OPERATION_NOT_ALLOWED;
                            int gidForName = android.os.Process.getGidForName("");
                            Holder error = new Holder<>(ErrorFactory.create(errorCode,
                                    decodeText("",
                                    (0x23 ^ gidForName) + ((0x23 & gidForName) << 1)).intern()));
                            Defaults.getDefault().put(ResultKey.ERROR, error);
                            break;
                        }
                }
            }
        }

        String tag = TAG;
        int bits = -ImageFormat.getBitsPerPixel(0);
        Logger.debug(tag,
                decodeText("",
                ((0x11 | -bits) << 1) - (0x11 ^ -bits)).intern());
        int step = phase - ~43 - 1;
        seed = step % 128;
        if (step % 2 == 0) {
        }
    }

    private void checkCardState() {
        int filler = 2 % 2;
        int counter = phase;
        int decrement = -21;
        int step = ((counter | -decrement) << 1) - (counter ^ -decrement);
        seed = step % 128;
        if (step % 2 == 0) {
        }

        Logger.warn(TAG,
                decodeText("",
                34 - ~-TextUtils.indexOf("", "", 0) - 1).intern());
        Holder stateHolder = Defaults.getDefault().get(ResultKey.SIGNATURE_STATE);
        checked:
        switch (((SignatureState) stateHolder.getValue()).getListener() == SignatureListener.REQUIRED ? 21 : 55) {
            case 21:
                {
                    int current = seed;
                    int next = (current ^ 0x33) + ((current & 0x33) << 1);
                    phase = next % 128;
                    if (next % 2 != 0) {
                    }

                    String tag = TAG;
                    int rgb = -Color.rgb(0, 0, 0);
                    int deadChar = -KeyEvent.getDeadChar(0, 0);
                    Logger.warn(tag,
                            decodeBlocks("",
                            (byte) ((~0xffffbe & rgb) + (0xff000041 | rgb)), ((0x2e | deadChar) << 1) - (0x2e ^ deadChar)).intern());
                    if (!StringDecoder.getEnabled()) {
                        new PaymentSender().send(PaymentType.CONTACTLESS);
                        int sent = phase;
                        int sentStep = (sent & 0x57) + (sent | 0x57);
                        seed = sentStep % 128;
                        if (sentStep % 2 == 0) {
                        }

                        int filler1 = 2 % 2;
                    }
                    break;
                }
            default:
                switch (((SignatureState) stateHolder.getValue()).getListener() == SignatureListener.CONFIRMED ? 59 : 31) {
                    case 59:
                        {
                            int current = phase;
                            int next = ((current | 0x57) << 1) - (current ^ 0x57);
                            seed = next % 128;
                            if (next % 2 == 0) {
                            }

                            String tag = TAG;
                            int rgb = -Color.rgb(0, 0, 0);
                            Logger.warn(tag,
                                    decodeText("",
                                    (0xff000016 ^ rgb) + ((~0xffffe9 & rgb) << 1)).intern());
                            int after = seed + 11;
                            phase = after % 128;
                            switch (after % 2 != 0 ? 0 : 1) {
                                case 1:
                                    {
                                        int filler1 = 2 % 2;
                                        break;
                                    }
                                default:
                                    {
                                        int filler1 = 3 * 5;
                                        break;
                                    }
                            }
                            break;
                        }
                    default:
                        {
                            switch (((SignatureState) stateHolder.getValue()).getListener() != SignatureListener.SKIPPED ? 1 : 0) {
                                case 1:
                                    {
                                        int next = phase - ~39 - 1;
                                        seed = next % 128;
                                        switch (next % 2 == 0 ? 1 : 0) {
                                            case 0:
                                                if (((SignatureState) stateHolder.getValue()).getListener() == SignatureListener.COMPLETE) {
                                                    break;
                                                }
                                                break checked;
                                            default:
                                                {
                                                    SignatureListener listener = ((SignatureState) stateHolder.getValue()).getListener();
                                                    SignatureListener complete = SignatureListener.COMPLETE;
                                                    try {
                                                        ((Object) null).hashCode();
                                                        if (listener == complete) {
                                                            break;
                                                        }
                                                        break checked;
                                                    } catch (Throwable e) {
                                                        throw e;
                                                    }
                                                }
                                        }
                                        break;
                                    }
                                default:
                                    break;
                            }
                            Logger.error(TAG,
                                    decodeBlocks("",
                                    (byte) (24 - Drawable.resolveOpacity(0, 0)), 100 - TextUtils.indexOf("", "", 0))
                                    .intern());
                            Holder error = new Holder<>(ErrorFactory.create(PaymentServiceErrorCode.CARD_NOT_EXISTING,
                                    decodeText("",
                                    146 - TextUtils.getCapsMode("", 0, 0)).intern()));
                            Defaults.getDefault().put(ResultKey.ERROR, error);
                            String tag = TAG;
                            StringBuilder builder = new StringBuilder();
                            int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
                            int flingShift = ViewConfiguration.getMaximumFlingVelocity() >> 16;
                            Logger.warn(tag,
                                    builder.append(decodeBlocks("",
                                    (byte) (((0x49 | bitsPerPixel) << 1) - (0x49 ^ bitsPerPixel)),
                                    (0x35 ^ flingShift) + ((0x35 & flingShift) << 1)).intern()).append(error).toString());
                            break;
                        }
                }
                break;
        }
    }

    // Decodes the text two characters at a time with the four key characters.
    private static String decodeText(String text, int length) {
        Object value = text;
        int filler = 2 % 2;
        int step = phase + 109;
        seed = step % 128;
        if (step % 2 == 0) {
        }

        switch (value != null ? 1 : 0) {
            case 0:
                break;
            default:
                value = ((String) value).toCharArray();
                break;
        }
        char[] input = (char[]) value;
        int outLength = length;
        char[] output = new char[input.length];
        int index = 0;
        char[] pair = new char[2];
        while (true) {
            switch (index < input.length ? 38 : 55) {
                case 55:
                    return new String(output, 0, outLength);
                default:
                    {
                        int next = phase + 117;
                        seed = next % 128;
                        if (next % 2 == 0) {
                        }

                        pair[0] = input[index];
                        pair[1] = input[index + 1];
                        PairCipher.decrypt(pair, keyA, keyB, keyC, keyD);
                        output[index] = pair[0];
                        output[index + 1] = pair[1];
                        index += 2;
                        continue;
                    }
            }
        }
    }

    // Decodes character pairs through the row/column grid of the key table.
    private static String decodeBlocks(String text, byte shift, int length) {
        Object value = text;
        int filler = 2 % 2;
        switch (value != null ? 0 : 1) {
            case 1:
                break;
            default:
                {
                    value = ((String) value).toCharArray();
                    int step = phase + 93;
                    seed = step % 128;
                    if (step % 2 == 0) {
                    }

                    int filler1 = 2 % 2;
                    break;
                }
        }
        char[] input = (char[]) value;
        char[] table = keyTable;
        int count = length;
        char size = keyE;
        char[] output = new char[count];
        if (count % 2 != 0) {
            count--;
            output[count] = (char) (input[count] - shift);
            int step = phase + 81;
            seed = step % 128;
            if (step % 2 == 0) {
            }

            int filler1 = 2 % 2;
        }

        if (count > 1) {
            int index = 0;
            while (index < count) {
                int step = seed + 23;
                phase = step % 128;
                if (step % 2 != 0) {
                }

                char first = input[index];
                char second = input[index + 1];
                if (first == second) {
                    output[index] = (char) (first - shift);
                    output[index + 1] = (char) (second - shift);
                } else {
                    int firstRow = CharMath.rowOf(first, size);
                    int firstColumn = CharMath.columnOf(first, size);
                    int secondRow = CharMath.rowOf(second, size);
                    int secondColumn = CharMath.columnOf(second, size);
                    switch (firstColumn == secondColumn ? 0 : 1) {
                        case 1:
                            switch (firstRow == secondRow ? 0 : 1) {
                                case 1:
                                    {
                                        int firstIndex = CharMath.indexAt(firstRow, secondColumn, size);
                                        int secondIndex = CharMath.indexAt(secondRow, firstColumn, size);
                                        output[index] = table[firstIndex];
                                        output[index + 1] = table[secondIndex];
                                        break;
                                    }
                                default:
                                    {
                                        int nextFirstColumn = CharMath.advance(firstColumn, size);
                                        int nextSecondColumn = CharMath.advance(secondColumn, size);
                                        int firstIndex = CharMath.indexAt(firstRow, nextFirstColumn, size);
                                        int secondIndex = CharMath.indexAt(secondRow, nextSecondColumn, size);
                                        output[index] = table[firstIndex];
                                        output[index + 1] = table[secondIndex];
                                        int filler2 = 2 % 2;
                                        break;
                                    }
                            }
                            break;
                        default:
                            {
                                int nextFirstRow = CharMath.advance(firstRow, size);
                                int nextSecondRow = CharMath.advance(secondRow, size);
                                int firstIndex = CharMath.indexAt(nextFirstRow, firstColumn, size);
                                int secondIndex = CharMath.indexAt(nextSecondRow, secondColumn, size);
                                output[index] = table[firstIndex];
                                output[index + 1] = table[secondIndex];
                                break;
                            }
                    }
                }

                index += 2;
                int stepAfter = seed + 55;
                phase = stepAfter % 128;
                if (stepAfter % 2 != 0) {
                }

                int filler2 = 2 % 2;
            }
        }
        return new String(output);
    }

    static void initKeys() {
        keyB = '\u3084';
        keyC = '\u0084';
        keyD = '\u92c3';
        keyA = '\ua91a';
        keyTable = new char[]{};
        keyE = '\u0007';
    }
}
