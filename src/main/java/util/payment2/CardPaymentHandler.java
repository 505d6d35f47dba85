/*
 * Starts a card payment for a Boolean flag and routes it by the payment mode and cardholder
 * verification method held in the shared Defaults store. apply passes the flag to handleRequest,
 * which calls dispatchPayment only when PaymentSessionHolder has no current controller, and stores
 * the new PaymentController as current once the dispatch returns normally. dispatchPayment picks
 * notifyResult, verifyCardholder or verifyPin, records a LAST_ERROR, or throws. Each of those
 * three methods sets the listener on the shared controller first. Only when the flag is true do
 * they attach an operation that accepts the payment type. Log text comes from decode, which XORs
 * slices of a static char table filled once in the static initializer, and the two static counters
 * are advanced as calls pass through.
 */
package util.payment2;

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

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCard;
import com.welrotec.mfs.mwsdk.dcm.PaymentType;
import com.welrotec.mfs.mwsdk.payment.CHVerificationMethod;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import java.nio.ByteBuffer;

import util.apdu.ConfigHolder;
import util.apdu.ErrorFactory;
import util.bridge.SdkFlags;
import util.cvm.result.VerificationHandler;
import util.cvm.service.PaymentController;
import util.decoding.Logger;
import util.model.Defaults;
import util.model.Holder;
import util.model.ResultKey;
import util.notify.NotificationHelper;
import util.payment.result.ResultCode;
import util.sdk.internal.errors.BaseException;
import util.channel.PaymentBridge;
import util.channel.PaymentFlowAlt;
import util.cvm.result.DefaultCardCallbacks;
import util.wallet.sdk.operation.PaymentOperation;
import util.wallet.sdk.service.ListenerRegistry;
import util.wallet.sdk.session.PaymentSessionHolder;

/**
 * Implements Transformer so a Boolean flag can be handed in through apply; instances hold no
 * fields of their own, so all shared state lives in the static counters, the decode table and the
 * session holder.
 */
public class CardPaymentHandler implements Transformer
{
    /**
     * Log tag for this class's Logger calls, set to the simple class name after the decode table
     * is built; the posted error runnable in verifyCardholder decodes its own tag instead.
     */
    static final String TAG;
    /**
     * Source chars for decode; it must be filled by initDecodeTable before any decode call, and
     * every offset plus length passed to decode has to stay within its 1202 entries or
     * ArrayIndexOutOfBoundsException follows.
     */
    private static char[] DECODE_TABLE;
    /**
     * Multiplied by each char position in decode and XORed into that char, so the mask differs
     * from position to position; only the low 16 bits of each product survive the cast to char.
     */
    private static long DECODE_KEY;
    // Rolling counters updated along every code path.
    static int sequenceCounter = 0;
    /**
     * Starts at 1 but is overwritten during class loading, so its observable starting value is the
     * one set in the static block.
     */
    static int index = 1;

    static {
        // Runs before TAG is assigned and before any decode call; a throwable from it is rethrown
        // unchecked, so class initialization fails with ExceptionInInitializerError.
        initDecodeTable();
        TAG = CardPaymentHandler.class.getSimpleName();
        // With sequenceCounter at 0 this is 75, and 75 % 128 leaves index at 75 after class
        // loading, while sequenceCounter stays 0.
        int next = sequenceCounter + 75;
        index = next % 128;
        if (next % 2 == 0) {

        }
    }

    /**
     * Starts a contactless payment when no payment session is active and registers the new session.
     *
     * @param isReducedFeatureSet passed on to the dispatch; when false no payment operation is created
     */
    public Boolean handleRequest(Boolean isReducedFeatureSet) {
        int padding = 2 % 2;
        // A fresh controller is built on each call, but it is only passed to the dispatch and
        // stored when the holder is empty.
        PaymentController paymentController = new PaymentController();
        // With a current session the call skips straight to returning true and neither dispatches
        // nor replaces the session.
        if (PaymentSessionHolder.INSTANCE.getCurrent() == null) {
            // The card argument is null and the type fixed to CONTACTLESS; the listener comes from
            // ConfigHolder, and a null listener makes dispatchPayment throw
            // IllegalArgumentException, so setCurrent below is not reached and the holder stays
            // empty.
            dispatchPayment(null, PaymentType.CONTACTLESS, ConfigHolder.INSTANCE.getListener(), new DefaultCardCallbacks(), isReducedFeatureSet, paymentController);
            // Stored only after dispatchPayment returns normally, so any exception from the
            // dispatch leaves no session registered, while an UNSUPPORTED card that only records
            // LAST_ERROR still registers this controller.
            PaymentSessionHolder.INSTANCE.setCurrent(paymentController);
            int current = index;
            // (a & b) + (a | b) equals a + b, so this is index + 121; for an index of 75 it gives
            // 196, and 196 % 128 = 68 becomes sequenceCounter.
            int next = (current & 0x79) + (current | 0x79);
            sequenceCounter = next % 128;
            switch (next % 2 != 0 ? 53 : 9) {
                case 53: {
                    int negative = -3;
                    // (5 ^ -3) + ((5 & -3) << 1) is the XOR-plus-carry form of 5 + -3, which gives
                    // 2.
                    int unused = (5 ^ negative) + ((5 & negative) << 1);
                    break;
                }
                default: {
                    int unused = 2 % 2;
                    break;
                }
            }
        }
        // The result is true whether or not a payment was started, so callers cannot tell from it
        // which branch ran.
        Boolean handled = true;
        int current = sequenceCounter;
        // (a ^ 7) + ((a & 7) << 1) is a + 7: XOR adds without carries and the shifted AND supplies
        // them, e.g. 68 ^ 7 = 67 and (68 & 7) << 1 = 8, giving 75.
        int next = (current ^ 7) + ((current & 7) << 1);
        index = next % 128;
        if (next % 2 == 0) {

        }
        return handled;
    }

    /**
     * Routes one payment request: a null listener throws, otherwise PAYMENT_MODE decides between
     * notifyResult, an UNSUPPORTED_CARD_TYPE record, a BaseException, or the verification-method
     * step, which picks verifyCardholder, verifyPin or an OPERATION_NOT_ALLOWED error.
     */
    private void dispatchPayment(DigitalizedCard digitizedCard, PaymentType type, PaymentServiceListener doNotSetViewStatus,
            VerificationHandler mobileOnlyVerificationListener, boolean reducedFeatureSet, PaymentController paymentController) {
        int padding = 2 % 2;
        // The trace runs only with SdkFlags.debug set; true maps to 41, and false maps to 24,
        // which falls into the empty default.
        switch (SdkFlags.debug ? 41 : 24) {
            case 41: {
                int next = index + 57;
                sequenceCounter = next % 128;
                if (next % 2 != 0) {

                }
                String tag = TAG;
                int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
                // ((a | b) << 1) - (a ^ b) equals a + b, so the length passed to decode is 0x15
                // plus the key-code shift.
                int keyShift = KeyEvent.getMaxKeyCode() >> 16;
                Logger.trace(tag, decode(packedPositionGroup, ((0x15 | keyShift) << 1) - (0x15 ^ keyShift),
                        (char) (58873 - (KeyEvent.getMaxKeyCode() >> 16))).intern());
                break;
            }
            default:
                break;
        }
        // A null listener selects case 43, which ends in an exception; any other listener goes on
        // to read the payment mode from Defaults.
        switch (doNotSetViewStatus == null ? 43 : 68) {
            case 43: {
                int current = sequenceCounter;
                int next = ((current | 0x73) << 1) - (current ^ 0x73);
                index = next % 128;
                // Breaking out of logMissingListener skips only the info log; control still
                // reaches the throw after the block.
                logMissingListener: {
                    if (next % 2 == 0) {
                        boolean logging = SdkFlags.debug;
                        int choice;
                        try {
                            int length = ((Object[]) null).length;
                            choice = logging ? 25 : 55;
                        } catch (Throwable e) {
                            throw e;
                        }
                        switch (choice) {
                            case 55:
                                break logMissingListener;
                            default:
                                break;
                        }
                    } else {
                        // On this parity branch the info log runs only when SdkFlags.debug is set;
                        // otherwise the label break jumps past it to the throw.
                        switch (SdkFlags.debug ? 56 : 11) {
                            case 56:
                                break;
                            default:
                                break logMissingListener;
                        }
                    }
                    String tag = TAG;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // a - ~-b - 1 equals a - b, so the offset is 22 minus the sign of the uptime
                    // clock.
                    int offset = 22 - ~-(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1;
                    int trimmed = -TextUtils.getTrimmedLength("");
                    int delayShift = ViewConfiguration.getKeyRepeatDelay() >> 16;
                    Logger.info(tag, decode(offset, (0xe & -trimmed) + (0xe | -trimmed),
                            (char) ((0xecfc ^ delayShift) + ((0xecfc & delayShift) << 1))).intern());
                    int unused = 2 % 2;
                }
                // The exception raised here leaves the method before the controller receives a
                // listener or a service, and before handleRequest can register a session.
                int offset = 36 + ExpandableListView.getPackedPositionChild(0L);
                int resolveOpacity = Drawable.resolveOpacity(0, 0);
                throw new IllegalArgumentException(decode(offset, (0x17 & -resolveOpacity) + (0x17 | -resolveOpacity),
                        (char) (28645 + View.MeasureSpec.getMode(0))).intern());
            }
            default: {
                // The mode comes from the shared Defaults store; if get returns null the getValue
                // call throws NullPointerException, a value of another type fails the ResultCode
                // cast, and a null value passes the cast and ends in the BaseException branch.
                ResultCode mode = (ResultCode) Defaults.getDefault().get(ResultKey.PAYMENT_MODE).getValue();
                // Breaking modeHandled skips all remaining routing and goes straight to the
                // closing trace and return; the UNSUPPORTED branch uses it after storing its
                // error.
                modeHandled: {
                    // DIRECT goes to notifyResult and never reads the verification method.
                    if (mode == ResultCode.DIRECT) {
                        int current = index;
                        int negative = -117;
                        // -negative is 117, so (a ^ 117) + ((a & 117) << 1) is a + 117.
                        int next = (current ^ -negative) + ((current & -negative) << 1);
                        sequenceCounter = next % 128;
                        if (next % 2 != 0) {

                        }
                        if (SdkFlags.debug) {
                            String tag = TAG;
                            StringBuilder builder = new StringBuilder();
                            int position = -TextUtils.indexOf("", "", 0, 0);
                            // The decoded prefix is followed by the mode's toString, so the mode
                            // reaches the log only on this debug path.
                            Logger.debug(tag, builder.append(decode((0x3a & -position) + (0x3a | -position),
                                    37 - ~-(ViewConfiguration.getEdgeSlop() >> 16) - 1,
                                    (char) (16198 + TextUtils.getTrimmedLength(""))).intern()).append(mode).toString());
                            int after = sequenceCounter;
                            int afterNext = (after & 0x53) + (after | 0x53);
                            index = afterNext % 128;
                            if (afterNext % 2 == 0) {
                                int unused = (4 & -4) + (4 | -4);
                            } else {
                                int unused = 2 % 2;
                            }
                        }
                        // Passes the listener, type, flag and controller; the verification handler
                        // is not handed on along the DIRECT path.
                        notifyResult(doNotSetViewStatus, type, reducedFeatureSet, paymentController);
                        int after = sequenceCounter;
                        int negativeStep = -33;
                        int afterNext = (after ^ -negativeStep) + ((after & -negativeStep) << 1);
                        index = afterNext % 128;
                        if (afterNext % 2 == 0) {

                        }
                        int unused = 2 % 2;
                    } else {
                        // Any mode other than VERIFIED, null included, enters case 0; only
                        // VERIFIED_LEGACY leaves it by the plain break and joins VERIFIED at the
                        // verification-method lookup.
                        switch (mode != ResultCode.VERIFIED ? 0 : 1) {
                            case 0: {
                                int current = index;
                                int next = ((current | 0x21) << 1) - (current ^ 0x21);
                                sequenceCounter = next % 128;
                                if (next % 2 != 0) {

                                }
                                // This break exits only the switch, not modeHandled, so
                                // VERIFIED_LEGACY continues to the method lookup exactly as
                                // VERIFIED does.
                                if (mode == ResultCode.VERIFIED_LEGACY) {
                                    break;
                                }
                                // UNSUPPORTED does not throw: it records an UNSUPPORTED_CARD_TYPE
                                // error under LAST_ERROR and returns normally, and the listener
                                // receives no callback on this path.
                                if (mode == ResultCode.UNSUPPORTED) {
                                    String tag = TAG;
                                    int offset = 222 - ~-(ViewConfiguration.getEdgeSlop() >> 16) - 1;
                                    int length = 20 + (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                    int delayShift = ViewConfiguration.getScrollDefaultDelay() >> 16;
                                    Logger.debug(tag,
                                            decode(offset, length, (char) (((0xc849 | delayShift) << 1) - (0xc849 ^ delayShift))).intern());
                                    PaymentServiceErrorCode code = PaymentServiceErrorCode.UNSUPPORTED_CARD_TYPE;
                                    int capsMode = -TextUtils.getCapsMode("", 0, 0);
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    int frictionSign = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                                    // The ErrorFactory result is wrapped in a Holder before it
                                    // goes into the shared Defaults store under LAST_ERROR.
                                    Holder error = new Holder<>(ErrorFactory.create(code,
                                            decode(((0xf2 | -capsMode) << 1) - (0xf2 ^ -capsMode), (0x14 & -frictionSign) + (0x14 | -frictionSign),
                                            (char) (47421 - TextUtils.lastIndexOf("", '0', 0))).intern()));
                                    Defaults.getDefault().put(ResultKey.LAST_ERROR, error);
                                    break modeHandled;
                                }
                                // Reached by any mode that is not VERIFIED, VERIFIED_LEGACY,
                                // DIRECT or UNSUPPORTED, a null mode included; the BaseException
                                // propagates out of handleRequest and no session is set.
                                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                int fractionSign = -(fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                int length = 20 + (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                                float fractionAgain = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                int keySign = fractionAgain > 0.0F ? 1 : fractionAgain == 0.0F ? 0 : -1;
                                throw new BaseException(decode((0xf2 & fractionSign) + (0xf2 | fractionSign), length,
                                        (char) ((0xb93e & -keySign) + (0xb93e | -keySign))).intern());
                            }
                            default:
                                break;
                        }
                        // Read only after the mode check, so DIRECT and UNSUPPORTED never need a
                        // VERIFICATION_METHOD entry; if get returns null, getValue throws
                        // NullPointerException, and a value of another type fails the cast.
                        CHVerificationMethod method = (CHVerificationMethod) Defaults.getDefault()
                                .get(ResultKey.VERIFICATION_METHOD).getValue();
                        // methodHandled lets the PIN branch and the not-allowed branch bypass the
                        // shared verifyCardholder call further down.
                        methodHandled: {
                            // BIOMETRICS maps to 66 and falls to default, straight to
                            // verifyCardholder; every other value, null included, goes through
                            // case 24.
                            switch (method != CHVerificationMethod.BIOMETRICS ? 24 : 66) {
                                case 24: {
                                    int next = index + 25;
                                    sequenceCounter = next % 128;
                                    if (next % 2 != 0) {

                                    }
                                    // DEVICE_KEYGUARD breaks out of the switch only, so it takes
                                    // the same verifyCardholder path as BIOMETRICS.
                                    if (method == CHVerificationMethod.DEVICE_KEYGUARD) {
                                        break;
                                    }
                                    // WALLET_PIN goes to verifyPin, which builds its flow without
                                    // the verification method.
                                    if (method == CHVerificationMethod.WALLET_PIN) {
                                        int pinNext = index + 97;
                                        sequenceCounter = pinNext % 128;
                                        logPin: {
                                            switch (pinNext % 2 != 0 ? 1 : 0) {
                                                case 1: {
                                                    boolean logging = SdkFlags.debug;
                                                    try {
                                                        ((CardPaymentHandler) null).superHashCode();
                                                        if (logging) {
                                                            break;
                                                        }
                                                        break logPin;
                                                    } catch (Throwable e) {
                                                        throw e;
                                                    }
                                                }
                                                default:
                                                    if (SdkFlags.debug) {
                                                        break;
                                                    }
                                                    break logPin;
                                            }
                                            String tag = TAG;
                                            StringBuilder builder = new StringBuilder();
                                            int offset = 139 + (ViewConfiguration.getScrollDefaultDelay() >> 16);
                                            int green = Color.green(0);
                                            int negatedSize = -View.getDefaultSize(0, 0);
                                            Logger.debug(tag, builder.append(decode(offset,
                                                    (0x31 ^ -green) + ((0x31 & -green) << 1),
                                                    (char) (((0x69a2 | -negatedSize) << 1) - (0x69a2 ^ -negatedSize))).intern())
                                                    .append(mode).toString());
                                            int after = sequenceCounter + 43;
                                            index = after % 128;
                                            if (after % 2 == 0) {

                                            }
                                            int unused = 2 % 2;
                                        }
                                        // After verifyPin the labelled break skips
                                        // verifyCardholder, so a PIN request never reaches both
                                        // methods.
                                        verifyPin(doNotSetViewStatus, type, mobileOnlyVerificationListener, reducedFeatureSet, paymentController);
                                        break methodHandled;
                                    }
                                    // Any other method, null included, is refused in two ways: the
                                    // listener gets OPERATION_NOT_ALLOWED through a runnable
                                    // posted to NotificationHelper, and the same code is stored
                                    // under LAST_ERROR; the listener is non-null here because the
                                    // null case threw earlier.
                                    NotificationHelper.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs when NotificationHelper executes the posted
                                            // runnable, not during dispatchPayment, so LAST_ERROR
                                            // below is set before the listener hears of the error.
                                            doNotSetViewStatus.onError(ErrorFactory.create(PaymentServiceErrorCode.OPERATION_NOT_ALLOWED,
                                                    decode(0xbc, 0x22, (char) 0xe42c).intern()));
                                        }
                                    });
                                    PaymentServiceErrorCode code = PaymentServiceErrorCode.OPERATION_NOT_ALLOWED;
                                    // Process.getThreadPriority(0) reads the calling thread; for
                                    // priorities from -20 to 19 the sum with 20 lies in 0 to 39,
                                    // which shifted right by 6 is 0.
                                    int priorityShift = -(android.os.Process.getThreadPriority(0) + 20 >> 6);
                                    int trimmedLength = TextUtils.getTrimmedLength("");
                                    // getDefaultSize(0, 0) is 0 for an unspecified spec and
                                    // getTrimmedLength of an empty string is 0, so with the
                                    // priority term at 0 this decode gets 0xbc, 0x22 and 0xe42c,
                                    // the same arguments as the posted onError.
                                    int defaultSize = View.getDefaultSize(0, 0);
                                    Holder error = new Holder<>(ErrorFactory.create(code,
                                            decode((0xbc & priorityShift) + (0xbc | priorityShift),
                                            ((0x22 | trimmedLength) << 1) - (0x22 ^ trimmedLength),
                                            (char) ((0xe42c ^ -defaultSize) + ((0xe42c & -defaultSize) << 1))).intern()));
                                    Defaults.getDefault().put(ResultKey.LAST_ERROR, error);
                                    break methodHandled;
                                }
                                default:
                                    break;
                            }
                            // Only BIOMETRICS and DEVICE_KEYGUARD reach this point; the debug line
                            // appends the mode, not the method.
                            if (SdkFlags.debug) {
                                Logger.debug(TAG, decode(94 - ~-TextUtils.lastIndexOf("", '0') - 1,
                                        43 - ExpandableListView.getPackedPositionChild(0L),
                                        (char) (ViewConfiguration.getTouchSlop() >> 8)).intern() + mode);
                                int current = sequenceCounter;
                                int negative = -5;
                                // -negative is 5, so (a & 5) + (a | 5) is a + 5.
                                int next = (current & -negative) + (current | -negative);
                                index = next % 128;
                                if (next % 2 == 0) {
                                    int unused = 4 - 5;
                                } else {
                                    int unused = 2 % 2;
                                }
                            }
                            // The method is passed on and, when a new PaymentBridge is built
                            // there, goes into its constructor.
                            verifyCardholder(doNotSetViewStatus, method, type, mobileOnlyVerificationListener, reducedFeatureSet, paymentController);
                            int unused = 2 % 2;
                        }
                        int unused = 2 % 2;
                    }
                }
                // Reached after DIRECT, UNSUPPORTED, the PIN path, the not-allowed path and the
                // cardholder path alike; it only logs.
                if (SdkFlags.debug) {
                    int next = index + 65;
                    sequenceCounter = next % 128;
                    switch (next % 2 != 0 ? 30 : 94) {
                        case 30: {
                            String tag = TAG;
                            int offset = 29813 >>> ViewConfiguration.getEdgeSlop() / 13;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Logger.trace(tag, decode(offset, 28 >>> (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    (char) (ViewConfiguration.getScrollBarSize() * 13)).intern());
                            break;
                        }
                        default: {
                            String tag = TAG;
                            int edgeShift = ViewConfiguration.getEdgeSlop() >> 16;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            Logger.trace(tag, decode((0x107 & -edgeShift) + (0x107 | -edgeShift),
                                    22 - ~-(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1,
                                    (char) (ViewConfiguration.getScrollBarSize() >> 8)).intern());
                            break;
                        }
                    }
                    int unused = 2 % 2;
                }
                // Normal return; handleRequest then stores the controller as the current session,
                // whichever branch ran above.
                return;
            }
        }
    }

    /**
     * Prepares a DIRECT payment: sets the listener on the controller and, only when the flag is
     * true, creates a PaymentOperation, then attaches and starts it if it accepts the payment
     * type.
     */
    private void notifyResult(PaymentServiceListener doNotSetViewStatus, PaymentType type, boolean reducedFeatureSet, PaymentController paymentController) {
        int padding = 2 % 2;
        int next = index + 17;
        // index + 17, reduced modulo 128 into sequenceCounter.
        sequenceCounter = next % 128;
        if (next % 2 != 0) {

        }
        // true maps to 0, which lands in default and emits two debug lines; false maps to case 1
        // and skips them.
        switch (SdkFlags.debug ? 0 : 1) {
            case 1:
                break;
            default: {
                String tag = TAG;
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                // Sign of the elapsed-realtime clock, folded into the offset through ((a | b) <<
                // 1) - (a ^ b) = a + b.
                int nanosSign = elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1;
                int fadeShift = ViewConfiguration.getFadingEdgeLength() >> 16;
                int mirror = -AndroidCharacter.getMirror('0');
                Logger.debug(tag, decode(((0x11d | -nanosSign) << 1) - (0x11d ^ -nanosSign), (0x5a & fadeShift) + (0x5a | fadeShift),
                        (char) ((0xe82 & mirror) + (0xe82 | mirror))).intern());
                String secondTag = TAG;
                int normalizeMetaState = KeyEvent.normalizeMetaState(0);
                int slopShift = ViewConfiguration.getTouchSlop() >> 8;
                // Color.rgb(0, 0, 0) is opaque black, 0xff000000 as an int, and its negation is
                // 0x01000000; their sum below overflows 32 bits to 0, so the key char is 0.
                int black = -Color.rgb(0, 0, 0);
                Logger.debug(secondTag, decode((0x176 & normalizeMetaState) + (0x176 | normalizeMetaState), (0x5a & slopShift) + (0x5a | slopShift),
                        (char) (((0xff000000 | black) << 1) - (0xff000000 ^ black))).intern());
                int unused = 2 % 2;
                break;
            }
        }
        // Set on every call before any operation is built, so the controller holds the listener
        // even when the flag is false and no operation follows.
        paymentController.setPaymentListener(doNotSetViewStatus);
        // false maps to 23 and skips straight to the closing debug line; only true creates an
        // operation.
        switch (reducedFeatureSet ? 6 : 23) {
            case 23:
                break;
            default: {
                int current = sequenceCounter;
                // (a & 0x2b) + (a | 0x2b) is a + 43.
                int step = (current & 0x2b) + (current | 0x2b);
                index = step % 128;
                // logStart guards one debug line; every way out of it still reaches the operation
                // creation below.
                logStart: {
                    switch (step % 2 == 0 ? 1 : 0) {
                        case 1: {
                            boolean logging = SdkFlags.debug;
                            int choice;
                            try {
                                int length = ((Object[]) null).length;
                                choice = logging ? 1 : 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                            switch (choice) {
                                case 0:
                                    break logStart;
                                default:
                                    break;
                            }
                            break;
                        }
                        default:
                            if (SdkFlags.debug) {
                                break;
                            }
                            break logStart;
                    }
                    String tag = TAG;
                    int delayShift = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
                    int fadeShift = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                    Logger.debug(tag, decode((0x1d0 & delayShift) + (0x1d0 | delayShift), ((0x5f | fadeShift) << 1) - (0x5f ^ fadeShift),
                            (char) (26591 + Color.alpha(0))).intern());
                    int after = index + 61;
                    sequenceCounter = after % 128;
                    if (after % 2 != 0) {
                        int unused = 5 % 5;
                    } else {
                        int unused = 2 % 2;
                    }
                }
                // Built with the listener just set on the controller and false as its second
                // argument.
                PaymentOperation operation = new PaymentOperation(doNotSetViewStatus, false);
                // Only an operation that accepts the type is attached and started; a refused one
                // is dropped after an optional info log, and this call attaches no service.
                if (operation.accepts(type)) {
                    int before = index;
                    int negative = -59;
                    int accepted = (before ^ -negative) + ((before & -negative) << 1);
                    sequenceCounter = accepted % 128;
                    if (accepted % 2 != 0) {

                    }
                    switch (SdkFlags.debug ? 1 : 0) {
                        case 0:
                            break;
                        default: {
                            int logStep = sequenceCounter + 73;
                            index = logStep % 128;
                            if (logStep % 2 == 0) {

                            }
                            String tag = TAG;
                            int offset = 559 - ~View.getDefaultSize(0, 0) - 1;
                            float length = PointF.length(0.0F, 0.0F);
                            Logger.debug(tag, decode(offset, 66 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                    (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
                            break;
                        }
                    }
                    // The operation is attached to the controller and the ConfigHolder listener
                    // registered with ListenerRegistry before start() is called.
                    paymentController.setPaymentService(operation);
                    ListenerRegistry.register(ConfigHolder.INSTANCE.getListener());
                    operation.start();
                    int after = sequenceCounter + 123;
                    index = after % 128;
                    if (after % 2 == 0) {

                    }
                    int unused = 2 % 2;
                    // This break leaves the outer switch, so the refusal log below is skipped.
                    break;
                }
                // Reached only when accepts returned false.
                switch (SdkFlags.debug ? 1 : 0) {
                    case 1: {
                        int before = sequenceCounter;
                        int negative = -111;
                        int rejected = ((before | -negative) << 1) - (before ^ -negative);
                        index = rejected % 128;
                        if (rejected % 2 == 0) {

                        }
                        String tag = TAG;
                        int keyShift = KeyEvent.getMaxKeyCode() >> 16;
                        int axisFromString = MotionEvent.axisFromString("");
                        int gidForName = android.os.Process.getGidForName("");
                        Logger.info(tag, decode(((0x271 | keyShift) << 1) - (0x271 ^ keyShift),
                                (0x1c & -axisFromString) + (0x1c | -axisFromString),
                                (char) (((0xffffffff | -gidForName) << 1) - (0xffffffff ^ -gidForName))).intern());
                        // a - ~1 - 1 equals a + 1.
                        int after = sequenceCounter - ~1 - 1;
                        index = after % 128;
                        if (after % 2 == 0) {

                        }
                        int unused = 2 % 2;
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
        }
        // Logged on every return from notifyResult, with no SdkFlags.debug check around it.
        String tag = TAG;
        int keyShift = -(KeyEvent.getMaxKeyCode() >> 16);
        // a - ~-b - 1 is a - b, so the length is 92 minus the drawing-cache size shifted right by
        // 24.
        int length = 92 - ~-(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 1;
        long uptimeMillis = SystemClock.uptimeMillis();
        int uptimeSign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
        Logger.debug(tag, decode((0x28e ^ keyShift) + ((0x28e & keyShift) << 1), length, (char) ((1 & -uptimeSign) + (1 | -uptimeSign))).intern());
    }

    /**
     * Sets the listener on the controller and, when the flag is true, takes the controller's
     * existing service as a PaymentBridge or builds one for the given method; an accepting bridge
     * is stored as the service, a refusing one leads to a BIOFP_CONDITION_NOT_SATISFIED error on
     * the listener.
     */
    private void verifyCardholder(PaymentServiceListener doNotSetViewStatus, CHVerificationMethod method, PaymentType type,
            VerificationHandler mobileOnlyVerificationListener, boolean reducedFeatureSet, PaymentController paymentController) {
        int padding = 2 % 2;
        // ~-(-89) is ~89, which is -90, so the expression is sequenceCounter + 89.
        int next = sequenceCounter - ~-(-89) - 1;
        index = next % 128;
        if (next % 2 == 0) {

        }
        // Set before any bridge is built, since a new bridge takes its listener from
        // paymentController.getPaymentListener().
        paymentController.setPaymentListener(doNotSetViewStatus);
        // With the flag false nothing else happens: no bridge is built and no error reaches the
        // listener.
        if (reducedFeatureSet) {
            int current = sequenceCounter;
            int negative = -93;
            int step = (current ^ -negative) + ((current & -negative) << 1);
            index = step % 128;
            if (step % 2 == 0) {

            }
            switch (SdkFlags.debug ? 1 : 0) {
                case 1: {
                    int logStep = sequenceCounter + 85;
                    index = logStep % 128;
                    switch (logStep % 2 == 0 ? 90 : 91) {
                        case 90: {
                            String tag = TAG;
                            // Java masks int shift counts to five bits, so << 121 shifts by 121 &
                            // 31 = 25.
                            int slopShift = -(ViewConfiguration.getTouchSlop() << 121);
                            Logger.debug(tag, decode((0x618a & slopShift) + (0x618a | slopShift), 123 >>> TextUtils.indexOf("", ""),
                                    (char) (ViewConfiguration.getFadingEdgeLength() >>> 6)).intern());
                            break;
                        }
                        default: {
                            String tag = TAG;
                            int slopShift = ViewConfiguration.getTouchSlop() >> 8;
                            int indexOf = TextUtils.indexOf("", "");
                            Logger.debug(tag, decode((0x2ea & -slopShift) + (0x2ea | -slopShift), (0x60 & -indexOf) + (0x60 | -indexOf),
                                    (char) (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
                            break;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            PaymentBridge operation;
            boolean accepted;
            // A non-null service is reused and maps to case 1; null maps to 0 and falls to
            // default, which builds a new bridge.
            switch (paymentController.getPaymentService() == null ? 0 : 1) {
                case 1: {
                    if (SdkFlags.debug) {
                        int before = index;
                        int negativeStep = -43;
                        int logStep = (before & -negativeStep) + (before | -negativeStep);
                        sequenceCounter = logStep % 128;
                        if (logStep % 2 != 0) {

                        }
                        String tag = TAG;
                        int keyShift = KeyEvent.getMaxKeyCode() >> 16;
                        Logger.info(tag, decode((0x36c ^ -keyShift) + ((0x36c & -keyShift) << 1),
                                73 + (ViewConfiguration.getWindowTouchSlop() >> 8), (char) View.resolveSize(0, 0)).intern());
                        int after = sequenceCounter + 99;
                        index = after % 128;
                        switch (after % 2 == 0 ? 1 : 0) {
                            case 0: {
                                int unused = 2 % 2;
                                break;
                            }
                            default: {
                                int unused = 2 + 4;
                                break;
                            }
                        }
                    }
                    // An existing service must be a PaymentBridge, or this cast throws
                    // ClassCastException before accepts is reached.
                    operation = (PaymentBridge) paymentController.getPaymentService();
                    accepted = operation.accepts(type);
                    int before = index;
                    int negativeStep = -7;
                    // -negativeStep is 7, so this is index + 7.
                    int after = (before ^ -negativeStep) + ((before & -negativeStep) << 1);
                    sequenceCounter = after % 128;
                    if (after % 2 != 0) {

                    }
                    int unused = 2 % 2;
                    break;
                }
                default:
                    switch (SdkFlags.debug ? 36 : 39) {
                        case 39:
                            break;
                        default: {
                            int before = index;
                            int negativeStep = -65;
                            int logStep = (before ^ -negativeStep) + ((before & -negativeStep) << 1);
                            sequenceCounter = logStep % 128;
                            switch (logStep % 2 != 0 ? 0 : 1) {
                                case 1: {
                                    String tag = TAG;
                                    int delayShift = ViewConfiguration.getKeyRepeatDelay() >> 16;
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    Logger.info(tag, decode((0x34a & delayShift) + (0x34a | delayShift),
                                            33 + (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                                            (char) (39846 - ~-android.os.Process.getGidForName("") - 1)).intern());
                                    break;
                                }
                                default: {
                                    String tag = TAG;
                                    int offset = 12288 + (ViewConfiguration.getKeyRepeatDelay() >> 30);
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    Logger.info(tag, decode(offset,
                                            3 << (scrollFriction > 2.0F ? 1 : scrollFriction == 2.0F ? 0 : -1),
                                            (char) (39846 >>> android.os.Process.getGidForName(""))).intern());
                                    break;
                                }
                            }
                            int unused = 2 % 2;
                            break;
                        }
                    }
                    // A new bridge gets the controller's listener, the verification handler, the
                    // method and false; it is not stored unless it accepts the type.
                    operation = new PaymentBridge(paymentController.getPaymentListener(), mobileOnlyVerificationListener, method, false);
                    accepted = operation.accepts(type);
                    break;
            }
            // accepted maps to 85 and lands in default, where the bridge is stored; a refusal maps
            // to 62.
            switch (accepted ? 85 : 62) {
                case 62:
                    switch (SdkFlags.debug ? 1 : 0) {
                        case 1: {
                            int logStep = index - ~-(-3) - 1;
                            sequenceCounter = logStep % 128;
                            if (logStep % 2 != 0) {

                            }
                            String tag = TAG;
                            int bitsPerPixel = -ImageFormat.getBitsPerPixel(0);
                            int slopShift = -(ViewConfiguration.getTouchSlop() >> 8);
                            Logger.info(tag, decode((0x270 ^ bitsPerPixel) + ((0x270 & bitsPerPixel) << 1),
                                    ((0x1d | slopShift) << 1) - (0x1d ^ slopShift), (char) TextUtils.getOffsetAfter("", 0)).intern());
                            break;
                        }
                        default:
                            break;
                    }
                    // On refusal nothing new is stored on the controller; the listener is told
                    // through a runnable posted to NotificationHelper instead of being called
                    // directly.
                    NotificationHelper.getInstance().post(new Runnable() {
                        // Decoding source and key for decodeMessage, kept apart from the outer
                        // DECODE_TABLE and DECODE_KEY.
                        private static char[] MESSAGE_TABLE;
                        private static long MESSAGE_KEY;
                        // Counters for this runnable, advanced by run and decodeMessage the same
                        // way the outer counters are.
                        private static int messageSequence = 0;
                        private static int messageIndex = 1;

                        static {
                            MESSAGE_KEY = -4534370642994430976L;
                            MESSAGE_TABLE = new char[]{};
                        }

                        // Logs an error under a decoded tag, then reports
                        // BIOFP_CONDITION_NOT_SATISFIED to the listener captured from
                        // verifyCardholder.
                        @Override
                        public void run() {
                            int padding = 2 % 2;
                            int current = messageIndex;
                            // (a ^ 0x69) + ((a & 0x69) << 1) is a + 105.
                            int step = (current ^ 0x69) + ((current & 0x69) << 1);
                            messageSequence = step % 128;
                            if (step % 2 != 0) {

                            }
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            int timeoutSign = -(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            // Unlike the other sign tests here, this one compares the thread time
                            // with -1 rather than 0.
                            int threadTimeSign = -(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                            int barShift = ViewConfiguration.getScrollBarSize() >> 8;
                            // The tag for this log line is decoded rather than taken from TAG.
                            String tag = decodeMessage(((1 | timeoutSign) << 1) - (1 ^ timeoutSign),
                                    (0x15 ^ -threadTimeSign) + ((0x15 & -threadTimeSign) << 1),
                                    (char) (((0x4664 | -barShift) << 1) - (0x4664 ^ -barShift))).intern();
                            int offset = 23 + TextUtils.lastIndexOf("", '0');
                            int length = 7 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                            long zoomTimeoutAgain = ViewConfiguration.getZoomControlsTimeout();
                            int zoomSign = zoomTimeoutAgain < 0L ? -1 : zoomTimeoutAgain == 0L ? 0 : 1;
                            Logger.error(tag, decodeMessage(offset, length, (char) (((1 | -zoomSign) << 1) - (1 ^ -zoomSign))).intern());
                            // The captured parameter is non-null, because dispatchPayment throws
                            // on a null listener before any verification runs.
                            PaymentServiceListener listener = doNotSetViewStatus;
                            PaymentServiceErrorCode code = PaymentServiceErrorCode.BIOFP_CONDITION_NOT_SATISFIED;
                            int delayShift = ViewConfiguration.getKeyRepeatDelay() >> 16;
                            int messageLength = 28 - KeyEvent.getDeadChar(0, 0);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            int nanosSign = -(elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                            listener.onError(ErrorFactory.create(code,
                                    decodeMessage((0x1d ^ delayShift) + ((0x1d & delayShift) << 1), messageLength,
                                    (char) ((0xf844 ^ nanosSign) + ((0xf844 & nanosSign) << 1))).intern()));
                            int last = messageIndex;
                            int negative = -87;
                            // -negative is 87, so (a & 87) + (a | 87) is a + 87.
                            int finalStep = (last & -negative) + (last | -negative);
                            messageSequence = finalStep % 128;
                            switch (finalStep % 2 != 0 ? 1 : 0) {
                                case 1:
                                    try {
                                        int nullLength = ((Object[]) null).length;
                                        return;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                default:
                                    return;
                            }
                        }

                        // Same scheme as decode but over MESSAGE_TABLE and MESSAGE_KEY: each char
                        // is a table entry XOR its position times the key XOR the mask, and
                        // messageIndex is advanced along the way.
                        private static String decodeMessage(int offset, int length, char key) {
                            int padding = 2 % 2;
                            int step = messageSequence + 27;
                            messageIndex = step % 128;
                            int start;
                            int count;
                            char mask;
                            char[] chars;
                            int position;
                            switch (step % 2 == 0 ? 0 : 1) {
                                case 1:
                                    start = offset;
                                    count = length;
                                    mask = key;
                                    chars = new char[count];
                                    position = 0;
                                    break;
                                default:
                                    start = offset;
                                    count = length;
                                    mask = key;
                                    chars = new char[count];
                                    position = 1;
                                    break;
                            }
                            int unused = 2 % 2;
                            while (true) {
                                switch (position < count ? 1 : 0) {
                                    case 0:
                                        return new String(chars);
                                    default: {
                                        int loopStep = messageSequence + 23;
                                        messageIndex = loopStep % 128;
                                        if (loopStep % 2 == 0) {

                                        }
                                        // position * MESSAGE_KEY is a long product; after the
                                        // casts only its low 16 bits take part in the XOR.
                                        chars[position] = (char) (int) (MESSAGE_TABLE[start + position] ^ position * MESSAGE_KEY ^ mask);
                                        position++;
                                        continue;
                                    }
                                }
                            }
                        }
                    });
                    break;
                // Accepted: the bridge becomes the controller's service, whether it was the
                // existing one or newly built.
                default: {
                    if (SdkFlags.debug) {
                        String tag = TAG;
                        // method.name() is only called under SdkFlags.debug; method is non-null
                        // here because dispatchPayment sends a null method to the not-allowed
                        // branch instead of here.
                        StringBuilder builder = new StringBuilder().append(method.name());
                        int gravity = -Gravity.getAbsoluteGravity(0, 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        Logger.debug(tag, builder.append(decode(((0x3b5 | gravity) << 1) - (0x3b5 ^ gravity),
                                56 + (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                (char) (64326 - ~(ViewConfiguration.getJumpTapTimeout() >> 16) - 1)).intern()).toString());
                        // a - ~69 - 1 is a + 69.
                        int after = sequenceCounter - ~69 - 1;
                        index = after % 128;
                        if (after % 2 == 0) {

                        }
                        int unused = 2 % 2;
                    }
                    // The bridge is only stored on the controller; no start() call and no listener
                    // registration happen in this method.
                    paymentController.setPaymentService(operation);
                    int after = sequenceCounter + 47;
                    index = after % 128;
                    if (after % 2 == 0) {

                    }
                    int unused = 2 % 2;
                    break;
                }
            }
        }
    }

    /**
     * Follows the same steps as verifyCardholder with a PaymentFlowAlt and no verification method:
     * listener first, then, only for a true flag, reuse or build the flow and store it if it
     * accepts the type. A refusal is only logged under debug, and no error reaches the listener.
     */
    private void verifyPin(PaymentServiceListener doNotSetViewStatus, PaymentType type, VerificationHandler mobileOnlyVerificationListener,
            boolean reducedFeatureSet, PaymentController paymentController) {
        int padding = 2 % 2;
        // Set before any flow is built, because a new PaymentFlowAlt takes its listener from
        // getPaymentListener().
        paymentController.setPaymentListener(doNotSetViewStatus);
        if (reducedFeatureSet) {
            int current = sequenceCounter;
            int negative = -57;
            // -negative is 57, so this is sequenceCounter + 57.
            int step = (current ^ -negative) + ((current & -negative) << 1);
            index = step % 128;
            if (step % 2 == 0) {

            }
            switch (SdkFlags.debug ? 0 : 34) {
                case 34:
                    break;
                default: {
                    int logStep = sequenceCounter + 107;
                    index = logStep % 128;
                    switch (logStep % 2 == 0 ? 56 : 43) {
                        case 56: {
                            String tag = TAG;
                            int offset = 24634 - TextUtils.indexOf("", '\u0018');
                            int pressShift = -(ViewConfiguration.getLongPressTimeout() << 25);
                            Logger.debug(tag, decode(offset, (0x1f & -pressShift) + (0x1f | -pressShift),
                                    (char) (12860 % (ViewConfiguration.getMaximumDrawingCacheSize() % 55))).intern());
                            break;
                        }
                        default: {
                            String tag = TAG;
                            int offset = 1005 - ~-TextUtils.indexOf("", '0') - 1;
                            int pressShift = ViewConfiguration.getLongPressTimeout() >> 16;
                            int cacheShift = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                            Logger.debug(tag, decode(offset, ((0x5f | pressShift) << 1) - (0x5f ^ pressShift),
                                    (char) ((0x34e8 ^ cacheShift) + ((0x34e8 & cacheShift) << 1))).intern());
                            break;
                        }
                    }
                    break;
                }
            }
            PaymentFlowAlt operation;
            boolean accepted;
            // A null service maps to 1 and falls to default, which builds a new flow; an existing
            // one maps to 0 and is reused.
            switch (paymentController.getPaymentService() == null ? 1 : 0) {
                case 0: {
                    switch (SdkFlags.debug ? 1 : 0) {
                        case 0:
                            break;
                        default: {
                            int before = index;
                            int negativeStep = -21;
                            int logStep = ((before | -negativeStep) << 1) - (before ^ -negativeStep);
                            sequenceCounter = logStep % 128;
                            switch (logStep % 2 != 0 ? 23 : 82) {
                                case 82: {
                                    String tag = TAG;
                                    int mirror = -AndroidCharacter.getMirror('0');
                                    int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
                                    Logger.info(tag, decode(((0x33c | -mirror) << 1) - (0x33c ^ -mirror),
                                            (0x48 ^ -lastIndexOf) + ((0x48 & -lastIndexOf) << 1),
                                            (char) View.resolveSizeAndState(0, 0, 0)).intern());
                                    break;
                                }
                                default:
                                    Logger.info(TAG, decode(15277 >>> AndroidCharacter.getMirror('Z'),
                                            86 * TextUtils.lastIndexOf("", 'z', 0, 0),
                                            (char) View.resolveSizeAndState(1, 0, 1)).intern());
                                    break;
                            }
                            break;
                        }
                    }
                    // An existing service must be a PaymentFlowAlt, or this cast throws
                    // ClassCastException.
                    operation = (PaymentFlowAlt) paymentController.getPaymentService();
                    accepted = operation.accepts(type);
                    // a - ~61 - 1 is a + 61; both parity branches leave the switch the same way.
                    int after = sequenceCounter - ~61 - 1;
                    index = after % 128;
                    if (after % 2 == 0) {
                        int unused = 2 * 4;
                        break;
                    }
                    int unused = 2 % 2;
                    break;
                }
                default: {
                    int logStep = index + 77;
                    sequenceCounter = logStep % 128;
                    if (logStep % 2 != 0) {

                    }
                    if (SdkFlags.debug) {
                        String tag = TAG;
                        int offset = 1101 + TextUtils.getOffsetBefore("", 0);
                        int length = 34 - ~-Color.blue(0) - 1;
                        int cacheShift = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                        Logger.info(tag, decode(offset, length, (char) (((0x8dc1 | cacheShift) << 1) - (0x8dc1 ^ cacheShift))).intern());
                        int after = sequenceCounter - ~-(-97) - 1;
                        index = after % 128;
                        switch (after % 2 == 0 ? 71 : 79) {
                            case 71: {
                                int unused = 2 / 2;
                                break;
                            }
                            default: {
                                int unused = 2 % 2;
                                break;
                            }
                        }
                    }
                    // New flow from the controller's listener and the verification handler, with
                    // false as the last argument.
                    operation = new PaymentFlowAlt(paymentController.getPaymentListener(), mobileOnlyVerificationListener, false);
                    accepted = operation.accepts(type);
                    break;
                }
            }
            // true maps to 91 and the default branch stores the flow; false maps to 63.
            switch (accepted ? 91 : 63) {
                // A refused flow is dropped with only a debug info line, and the controller keeps
                // whatever service it already had.
                case 63:
                    if (SdkFlags.debug) {
                        int logStep = sequenceCounter - ~71 - 1;
                        index = logStep % 128;
                        if (logStep % 2 == 0) {

                        }
                        String tag = TAG;
                        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Logger.info(tag, decode((0x271 ^ -makeMeasureSpec) + ((0x271 & -makeMeasureSpec) << 1),
                                28 + (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                (char) (ViewConfiguration.getTapTimeout() >> 16)).intern());
                        int after = sequenceCounter + 79;
                        index = after % 128;
                        switch (after % 2 == 0 ? 1 : 0) {
                            case 0: {
                                int unused = 2 % 2;
                                break;
                            }
                            default: {
                                int unused = 2 << 5;
                                break;
                            }
                        }
                    }
                    break;
                default: {
                    switch (SdkFlags.debug ? 82 : 99) {
                        case 99:
                            break;
                        default: {
                            int before = index;
                            int logStep = (before & 0x6b) + (before | 0x6b);
                            sequenceCounter = logStep % 128;
                            if (logStep % 2 != 0) {

                            }
                            String tag = TAG;
                            int combineMeasuredStates = View.combineMeasuredStates(0, 0);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            Logger.debug(tag, decode((0x46f & combineMeasuredStates) + (0x46f | combineMeasuredStates),
                                    68 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                                    (char) (1 - ~-(currentThreadTimeMillis < -1L ? -1
                                    : currentThreadTimeMillis == -1L ? 0 : 1) - 1)).intern());
                            int after = sequenceCounter + 47;
                            index = after % 128;
                            if (after % 2 == 0) {

                            }
                            int unused = 2 % 2;
                            break;
                        }
                    }
                    // Stored as the controller's service; as in verifyCardholder, nothing in this
                    // method starts it.
                    paymentController.setPaymentService(operation);
                    // index + 89, reduced modulo 128 into sequenceCounter.
                    int after = index + 89;
                    sequenceCounter = after % 128;
                    if (after % 2 != 0) {
                        int unused = 2 / 4;
                        break;
                    }
                    int unused = 2 % 2;
                    break;
                }
            }
        }
    }

    /**
     * Casts the input to Boolean, so a non-Boolean value throws ClassCastException; a null passes
     * the cast but, when no session is active, is unboxed for dispatchPayment and throws
     * NullPointerException.
     */
    @Override
    public Object apply(Object value) {
        int padding = 2 % 2;
        int current = index;
        // ((a | 0x19) << 1) - (a ^ 0x19) is a + 25; with index at 75 after class loading this
        // gives 100.
        int step = ((current | 0x19) << 1) - (current ^ 0x19);
        sequenceCounter = step % 128;
        if (step % 2 != 0) {

        }
        Boolean handled = handleRequest((Boolean) value);
        int after = index + 117;
        sequenceCounter = after % 128;
        if (after % 2 != 0) {

        }
        // Returns the Boolean from handleRequest, which is true on every normal return.
        return handled;
    }

    // Builds a string from a slice of the decode table, masked with the key.
    private static String decode(int offset, int length, char key) {
        int padding = 2 % 2;
        // index + 41 modulo 128, followed below by sequenceCounter + 17 modulo 128 into index.
        int step = index + 41;
        sequenceCounter = step % 128;
        if (step % 2 != 0) {

        }
        int start = offset;
        int count = length;
        char mask = key;
        // count must be non-negative or the allocation throws NegativeArraySizeException; a count
        // of zero yields an empty string.
        char[] chars = new char[count];
        int position = 0;
        int after = sequenceCounter + 17;
        index = after % 128;
        if (after % 2 == 0) {

        }
        int unused = 2 % 2;
        while (true) {
            switch (position < count ? 73 : 18) {
                case 73:
                    // Computed in long and truncated to 16 bits; at position 0 the key product
                    // vanishes, so the first char is just DECODE_TABLE[offset] XOR the mask, and
                    // later chars also mix in position times DECODE_KEY.
                    chars[position] = (char) (int) (DECODE_TABLE[start + position] ^ position * DECODE_KEY ^ mask);
                    position++;
                    continue;
                default:
                    return new String(chars);
            }
        }
    }

    /**
     * Sets DECODE_KEY, then reads 1202 chars into DECODE_TABLE; ByteBuffer reads two bytes per
     * char in its default big-endian order, so the source must supply at least 2404 bytes or get
     * throws BufferUnderflowException.
     */
    static void initDecodeTable() {
        try {
            DECODE_KEY = -5091358361217345289L;
            char[] chars = new char[1202];
            // ISO-8859-1 maps each char of the literal to exactly one byte, so the byte count
            // equals the literal's length.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1202);
            // Assigned only after the read succeeds, so a failed read leaves DECODE_TABLE unset.
            DECODE_TABLE = chars;
        } catch (Throwable throwable) {
            // throw rethrow(...) lets the compiler see that the block ends, while rethrow itself
            // throws the original throwable unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * The cast to T is erased, so it does nothing at run time and any throwable, checked or not,
     * leaves without being declared or wrapped; the RuntimeException return value is never
     * produced.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Returns Object's identity-based hashCode for this instance, since the class declares no
     * hashCode of its own.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
