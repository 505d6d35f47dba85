/*
 * Handles the byte response of a cardholder code check for a PaymentFlowAlt. Non-empty responses
 * are processed under a lock on the PaymentFlowAlt class. If the flow is awaiting a PIN and the
 * response verifies, the code marks the payment service and the APDU session as started and then
 * branches on the payment type. Contactless starts a reset timer and notifies the UI. QR and DSRP
 * unwrap a payload held by SecureChannel, check the device status, parse the payload, store the
 * result on the flow, flag the session data ready and complete the transaction. A failed check
 * reads the retry counter and reports either exhausted retries or a wrong PIN to the flow's
 * CHCodeVerifierListener.
 */
package util.channel;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.engine.TransactionContext;
import com.welrotec.mfs.mwsdk.payment.engine.qrcode.QRCodeData;
import com.welrotec.mfs.mwsdk.payment.engine.remote.RemotePaymentOutputData;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierErrorCode;
import com.welrotec.mfs.mwsdk.utils.chcodeverifier.CHCodeVerifierListener;

import util.apdu.ApduRouter;
import util.bridge.ErrorWrapper;
import util.card.CardDataType;
import util.card.CardDataUtil;
import util.cipher.ArrayMixer;
import util.cvm.service.SecureChannel;
import util.decoding.Logger;
import util.device.status.StatusCodes;
import util.dsrp.DsrpParser;
import util.sdk.internal.errors.BaseException;
import util.notify.NotificationHelper;
import util.payment2.PaymentServiceManager;
import util.qrcode.QrCodeParser;
import util.secure.ByteCallback;

final class ResultCallback
implements ByteCallback {
    /**
     * Lookup table for decode: each output char is a table entry minus charOffset.
     */
    private static char[] charTable;
    private static int charOffset;
    /**
     * Together with useBytes, picks which source array decode reads. The int array is reached only
     * when both flags are false.
     */
    private static boolean useChars;
    private static boolean useBytes;
    /**
     * xorKey, xorMask and xorChar are folded into every char produced by decodeMixed. The combined
     * long value is cut down to its low 16 bits by the char cast.
     */
    private static long xorKey;
    private static int xorMask;
    private static char xorChar;
    /**
     * Rolling counters that both resolvers advance modulo 128. In decode, the parity of one step
     * picks the branch taken for a char source.
     */
    private static int flowIndex = 0;
    private static int flowCounter = 1;

    static {
        // While useBytes stays true, decode always returns from the byte loop and never reaches
        // the char or int paths.
        useBytes = true;
        charOffset = 288;
        useChars = true;
        charTable = new char[]{};
        xorKey = 816861798708077454L;
        xorMask = 0;
        xorChar = '\0';
    }

    /**
     * The flow whose state this callback reads and changes: the awaiting-PIN flag,
     * responseReceived, the payment type, and the stored QR or remote data.
     */
    final PaymentFlowAlt outer;
    // The same flow, under the name the UI runnables read.
    final PaymentFlowAlt flow;

    /**
     * Both fields are set to the same instance, so either one reaches the same flow state.
     */
    ResultCallback(PaymentFlowAlt outer) {
        this.outer = outer;
        this.flow = outer;
    }

    /**
     * Entry point for a verification response. It either logs and ignores it, finishes a verified
     * payment by type, or reports a failed attempt to the listener.
     */
    @Override
    public void onBytes(byte[] responseBytes) {

            // Null and empty responses only log. No flow state is touched, so a flow awaiting a
            // PIN keeps waiting for a usable response.
            if (null == responseBytes) {

                Logger.info(PaymentFlowAlt.getLogTag(),
                        decode(null, null, 128 - ~TextUtils.indexOf("", '0', 0) - 1, "").intern());

            }
            else if (0 == responseBytes.length) {

                Logger.info(PaymentFlowAlt.getLogTag(),
                        decode(null, null, 128 - ~TextUtils.indexOf("", '0', 0) - 1, "").intern());
            }

            else {

                // Because the lock is on the class rather than on outer, responses for different
                // flows are also handled one at a time.
                synchronized (PaymentFlowAlt.class) {
                    Logger.debug(PaymentFlowAlt.getLogTag(),
                            decode(null, null, 127 - ~-(-TextUtils.getTrimmedLength("")) - 1, "").intern());

                    // A response is acted on only while the flow is awaiting a PIN. Anything else
                    // falls through to the log-only branch at the end.
                    if (PaymentFlowAlt.isAwaitingPin(this.outer)) {

                    // The flag is cleared before any work, so a duplicate response that arrives
                    // later is only logged instead of being processed twice. The wrong-PIN path
                    // sets it again.
                    PaymentFlowAlt.setAwaitingPin(this.outer, false);
                    this.outer.responseReceived = true;

                    if (CardDataUtil.INSTANCE.isVerified(responseBytes)) {
                        PaymentServiceManager.verified(true);
                        this.outer.onVerificationSuccess();

                        // The session is marked as started before branching, so it holds for all
                        // three payment types.
                        ApduRouter.INSTANCE.getSession().setTransactionStarted(true);
                        final PaymentType paymentType = this.outer.paymentType;
                        // Payment types other than contactless, QR and DSRP get no further
                        // handling after verification, and their transaction is not completed
                        // here.
                        if (paymentType == (PaymentType.CONTACTLESS)) {

                            // The contactless path arms a reset timer instead of completing the
                            // transaction. The transaction stays open for the reader exchange.
                            this.outer.startResetTimer(this.outer, BasePaymentService.timeoutMillis);
                            NotificationHelper.getInstance().runOnUiThread(new ContactlessReadyRunnable(this));

                        } else if (paymentType == (PaymentType.QR)) {

                            byte[] qrCodeBytes;
                            try {
                                qrCodeBytes = QrCodeParser.unwrap(SecureChannel.INSTANCE.getQrPayload());
                                int codeStatus = StatusCodes.getInstance().getStatus();
                                // -91 is the only status that lets the QR flow go on. Any other
                                // value is reported to the UI as a device error and ends the
                                // transaction.
                                if (codeStatus != -91) {

                                    Logger.warn(PaymentFlowAlt.getLogTag(),
                                            decode(null, null, 127 - KeyEvent.keyCodeFromString(""), "").intern() + codeStatus);
                                    // Packs two values into one code: the error ordinal in the
                                    // high bits and the status's low byte below it. For example,
                                    // ordinal 3 and status -80 give 3<<8 = 768, -80&0xFF = 176,
                                    // and 768|176 = 944.
                                    int suspiciousCode = PaymentServiceErrorCode.DEVICE_SUSPICIOUS.ordinal() << 8;
                                    NotificationHelper.getInstance().runOnUiThread(new QrErrorRunnable(this, suspiciousCode | (codeStatus & 0xFF)));
                                    this.outer.completeTransaction(true);
                                    return;
                                }
                            } catch (InternalComponentException e) {
                                // An InternalComponentException from unwrapping or reading the
                                // status is logged, shown to the UI and ends the transaction with
                                // the same completeTransaction(true) call.
                                int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
                                Logger.error(PaymentFlowAlt.getLogTag(),
                                        decode(null, null, ((0x7e | -bitsPerPixel) << 1) - (0x7e ^ -bitsPerPixel), "").intern() + e.getMessage());
                                NotificationHelper.getInstance().runOnUiThread(new QrInternalErrorRunnable(this, e));
                                this.outer.completeTransaction(true);
                                return;
                            }
                            SecureChannel secureChannel = SecureChannel.INSTANCE;
                            // The stored payload is cleared once it has been unwrapped and the
                            // status accepted. This happens before parsing, so it is gone whether
                            // or not parsing succeeds.
                            secureChannel.clearQrPayload();

                            QRCodeData qrCodeData = QrCodeParser.parse(qrCodeBytes);

                            // A null parse result is treated as an unreadable QR code: the UI is
                            // told and the transaction is completed without data.
                            if (qrCodeData == null) {

                                Logger.info(PaymentFlowAlt.getLogTag(),
                                        decodeMixed("", "", -464863657 - TextUtils.lastIndexOf("", '0', 0, 0),
                                                (char) (22520 + Gravity.getAbsoluteGravity(0, 0)), "").intern());
                                NotificationHelper.getInstance().runOnUiThread(new QrCodeErrorTask(this));
                                this.outer.completeTransaction(true);

                            } else {

                                // The parsed data is stored on the flow before the transaction
                                // completes. The context returned by completeTransaction is what
                                // the UI runnable later receives.
                                this.outer.setQrCodeData(qrCodeData);

                                // With no session, the code only logs and skips the data-ready
                                // flag. The transaction is still completed and the UI still
                                // notified.
                                if ((ApduRouter.INSTANCE.getSession()) != null) {
                                    int threadShift = android.os.Process.myTid() >> 22;
                                    Logger.info(PaymentFlowAlt.getLogTag(),
                                            decode(null, null, ((0x7f | threadShift) << 1) - (0x7f ^ threadShift), "").intern());
                                    ApduRouter apduRouter3 = ApduRouter.INSTANCE;
                                    apduRouter3.getSession().setDataReady(true);
                                }
                                else {
                                    int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                                    Logger.info(PaymentFlowAlt.getLogTag(),
                                            decode(null, null, ((0x7f | measureSpec) << 1) - (0x7f ^ measureSpec), "").intern());

                                }

                                TransactionContext paymentContext = this.outer.completeTransaction(true);
                                NotificationHelper.getInstance().runOnUiThread(new QrDataReadyRunnable(this, paymentContext));

                            }
                        } else if (paymentType == (PaymentType.DSRP))
                        {
                            // Mirrors the QR branch, but there is no try block, so any exception
                            // from unwrapping or the status check leaves onBytes directly.
                            byte[] dsrpBytes = DsrpParser.unwrap(SecureChannel.INSTANCE.getDsrpPayload());
                            int dsrpStatus = StatusCodes.getInstance().getStatus();
                            if (dsrpStatus != -91) {
                                Logger.warn(PaymentFlowAlt.getLogTag(),
                                        decode(null, null, 127 - ~TextUtils.indexOf("", "", 0) - 1, "").intern() + dsrpStatus);
                                int suspiciousCode = PaymentServiceErrorCode.DEVICE_SUSPICIOUS.ordinal() << 8;
                                // Same packing as the QR branch: the ordinal shifted left by 8,
                                // ORed with the status's low byte.
                                NotificationHelper.getInstance().runOnUiThread(new ErrorReportTask(this, suspiciousCode | (dsrpStatus & 0xFF)));
                                this.outer.completeTransaction(true);
                                return;
                            }
                            SecureChannel secureChannel = SecureChannel.INSTANCE;
                            // The DSRP payload is cleared after the status check passes and before
                            // parsing, as in the QR branch.
                            secureChannel.clearDsrpPayload();

                            RemotePaymentOutputData dsrpOutput = DsrpParser.parse(dsrpBytes);

                            if (dsrpOutput == null) {

                                int processShift = android.os.Process.myPid() >> 22;
                                Logger.verbose(PaymentFlowAlt.getLogTag(),
                                        decode(null, null, (0x7f & -processShift) + (0x7f | -processShift), "").intern());
                                NotificationHelper.getInstance().runOnUiThread(new RemoteOutputErrorTask(this));
                                this.outer.completeTransaction(true);

                            } else {

                                Logger.verbose(PaymentFlowAlt.getLogTag(),
                                        decode(null, null, 127 + Gravity.getAbsoluteGravity(0, 0), "").intern());
                                // The remote payment output is stored on the flow before
                                // completion, and the returned context goes to DataReadyTask.
                                this.outer.setRemotePaymentData(dsrpOutput);

                                if ((ApduRouter.INSTANCE.getSession()) != null) {
                                    int alpha = -Color.alpha(0);
                                    Logger.info(PaymentFlowAlt.getLogTag(),
                                            decode(null, null, ((0x7f | alpha) << 1) - (0x7f ^ alpha), "").intern());
                                    ApduRouter apduRouter2 = ApduRouter.INSTANCE;
                                    apduRouter2.getSession().setDataReady(true);

                                }
                                else {
                                    int touchSlop = ViewConfiguration.getWindowTouchSlop() >> 8;
                                    Logger.info(PaymentFlowAlt.getLogTag(),
                                            decode(null, null, ((0x7f | -touchSlop) << 1) - (0x7f ^ -touchSlop), "").intern());
                                }

                                TransactionContext paymentContext = this.outer.completeTransaction(true);
                                NotificationHelper.getInstance().runOnUiThread(new DataReadyTask(this, paymentContext));

                            }
                        }
                    }
                    else {

                        // Failed check: the service is marked unverified. Without a listener
                        // nothing is reported, and the flow stays not awaiting a PIN.
                        PaymentServiceManager.verified(false);
                        CHCodeVerifierListener listener = PaymentFlowAlt.getPinSession(this.outer).getListener();

                        if (listener != null) {
                            // The flag is set again so that the next response is processed as
                            // another attempt.
                            PaymentFlowAlt.setAwaitingPin(this.outer, true);
                            // The retry counter read gives two bytes: the first is checked for
                            // zero, and the second is the number of attempts left.
                            byte[] statusWords = CardDataUtil.INSTANCE.read(CardDataType.RETRY_COUNTER);
                            Byte retryCount = new Byte(statusWords[1]);
                            // A first byte of zero aborts with a BaseException thrown out of
                            // onBytes. The awaiting flag set just above stays true.
                            switch (statusWords[0]) {
                                case 0: {
                                    int measureSpec = -View.MeasureSpec.makeMeasureSpec(0, 0);
                                    throw new BaseException(
                                            decode(null, null, (0x7f & measureSpec) + (0x7f | measureSpec), "").intern());
                                }
                            }
                            // The boxed Byte is unboxed for the comparison. With zero attempts
                            // left, the session is closed, waiting stops, and the listener gets
                            // maxRetryReached instead of an error.
                            if (retryCount == 0) {
                                PaymentFlowAlt.setAwaitingPin(this.outer, false);
                                PaymentFlowAlt.closeSessionNoRetryLeft(this.outer);
                                int repeatShift = ViewConfiguration.getKeyRepeatTimeout() >> 16;
                                String tag = decode(null, null, (0x7f ^ repeatShift) + ((0x7f & repeatShift) << 1), "").intern();
                                int threadPriority = android.os.Process.getThreadPriority(0);
                                int priorityShift = (threadPriority & 0x14) + (threadPriority | 0x14) >> 6;

                                Logger.trace(tag,
                                        decode(null, null, (0x7f & -priorityShift) + (0x7f | -priorityShift), "").intern());
                                listener.maxRetryReached();

                            }
                            else {
                                byte metaMask = (byte) KeyEvent.getModifierMetaStateMask();
                                Logger.trace(decode(null, null, (0x80 & metaMask) + (0x80 | metaMask), "").intern(),
                                        decode(null, null, 128 + (byte) KeyEvent.getModifierMetaStateMask(), "").intern());
                                // Any non-zero count is reported as a wrong PIN. The listener
                                // receives the remaining count and a wrapped WRONG_PIN code with a
                                // message.
                                CHCodeVerifierErrorCode code = CHCodeVerifierErrorCode.WRONG_PIN;
                                int increment = -628892858 - Color.argb(0, 0, 0, 0);
                                int pressShift = -(ViewConfiguration.getLongPressTimeout() >> 16);
                                ErrorWrapper<CHCodeVerifierErrorCode> error = new ErrorWrapper<>(code,
                                        decodeMixed("", "", increment, (char) ((0xed41 & -pressShift) + (0xed41 | -pressShift)), "").intern());
                                listener.onVerificationError(retryCount.intValue(), error);

                            }
                        }
                    }
                }

                else {

                    // A response that arrives while the flow is not awaiting a PIN is only logged.
                    // The seed char for the message comes from the sign of the uptime.
                    int pressedShift = ViewConfiguration.getPressedStateDuration() >> 16;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int uptimeSign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
                    Logger.info(PaymentFlowAlt.getLogTag(),
                            decodeMixed("", "", pressedShift, (char) ((1 & -uptimeSign) + (1 | -uptimeSign)), "").intern());
                }
                }

            }
        }

    // Resolves an obfuscated string by reverse lookup in the character table.
    private static String decode(String charSource, int[] indexSource, int offset, String byteSource) {
        // Maps source codes from last to first, so output index 0 comes from the final source
        // element. For a byte source {5, 9} with offset 127, result[0] is table[136] minus
        // charOffset and result[1] is table[132] minus charOffset. The char and int paths subtract
        // the offset instead of adding it.
        try {
            Object bytesObject = byteSource;
            Object charsObject = charSource;
            if (bytesObject != null) {
                int step = flowCounter + 51;
                flowIndex = step % 128;
                bytesObject = ((String) bytesObject).getBytes("");
                step = flowIndex + 97;
                flowCounter = step % 128;
            }
            byte[] bytes = (byte[]) bytesObject;
            if (charsObject != null) {
                int step = flowCounter + 5;
                flowIndex = step % 128;
                if (step % 2 != 0) {
                    charsObject = ((String) charsObject).toCharArray();
                    // Deliberately fails with a NullPointerException on this path.
                    int length = ((Object[]) null).length;
                } else {
                    charsObject = ((String) charsObject).toCharArray();
                }
            }
            char[] chars = (char[]) charsObject;
            char[] table = charTable;
            int shift = charOffset;
            // The byte path adds the offset to each code. Signed bytes can be negative, so the
            // index may fall below the offset.
            if (useBytes) {
                int length = bytes.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
                }
                return new String(result);
            }
            if (useChars) {
                int length = chars.length;
                char[] result = new char[length];
                for (int index = 0; index < length; index++) {
                    result[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
                }
                return new String(result);
            }
            // The int path also advances flowIndex once per char, but this does not change the
            // output.
            int length = indexSource.length;
            char[] result = new char[length];
            int index = 0;
            while (index < length) {
                result[index] = (char) (table[indexSource[length - 1 - index] - offset] - shift);
                index++;
                int step = flowCounter + 27;
                flowIndex = step % 128;
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Every Throwable, checked ones included, is rethrown as it is, without wrapping,
            // through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Resolves an obfuscated string with a rolling state mixed against a key.
    private static String decodeMixed(String input, String stateSource, int increment, char seed, String keySource) {
        // Builds each char from an input char XORed with a rolling four-slot state that ArrayMixer
        // advances under a key. The flow counters are updated along the way but never reach the
        // output.
        Object key = keySource;
        Object state = stateSource;
        Object data = input;
        int step = flowCounter + 87;
        flowIndex = step % 128;
        if (key != null) {
            key = ((String) key).toCharArray();
        }
        char[] keyChars = (char[]) key;
        if (state != null) {
            state = ((String) state).toCharArray();
        }
        char[] stateChars = (char[]) state;
        if (data != null) {
            step = flowIndex + 63;
            flowCounter = step % 128;
            data = ((String) data).toCharArray();
        }
        char[] dataChars = (char[]) data;
        // The state and key are cloned before they are changed. The state needs at least four
        // chars and the key at least three, because of the indexes used below.
        char[] mixState = (char[]) stateChars.clone();
        char[] mixKey = (char[]) keyChars.clone();
        // The seed perturbs the first state slot. The increment, cut to 16 bits, is added to the
        // third key slot before mixing starts.
        mixState[0] ^= seed;
        mixKey[2] += (char) increment;
        int length = dataChars.length;
        char[] result = new char[length];
        int index = 0;
        while (index < length) {
            step = flowCounter + 117;
            flowIndex = step % 128;
            // The state is mixed again before each char using the current index, so the same input
            // char can produce different output at different positions.
            ArrayMixer.mix(mixState, mixKey, index);
            // The state slot read rotates with the index: index 0 reads slot 3, index 1 reads slot
            // 0, and index 4 reads slot 3 again. The XOR with the static key values is done in
            // long arithmetic and cut to a char.
            result[index] = (char) (int) (dataChars[index] ^ mixState[(index + 3) % 4] ^ xorKey ^ xorMask ^ xorChar);
            index++;
        }
        return new String(result);
    }

    /**
     * Rethrows any Throwable without wrapping it. The cast to T is erased at runtime, so checked
     * exceptions pass through undeclared. The RuntimeException return type exists only so callers
     * can write throw sneakyThrow(...); the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
