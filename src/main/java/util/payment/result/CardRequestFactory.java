/*
 * Validates raw byte arrays read for a payment card and turns them into result objects.
 * createProfile checks a fixed sequence of required fields and builds CardData, while createCard
 * maps a status code to a card type and builds CardDetails. Both return either success or a coded
 * failure through AsyncResultFactory, and every failure or debug message comes from decodeChars,
 * which reads a character table filled once by the static initializer. Two static counters,
 * counter and stateIndex, are advanced mod 128 as the methods run. decodeChars both reads and
 * writes them, so the order of these writes relative to its calls decides which decoding branch
 * runs.
 */
package util.payment.result;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.DCMErrorCodes;
import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.nio.ByteBuffer;

import util.aid.CardConfig;
import util.aid.CardData;
import util.core.sdk.aid.CardDetails;
import util.arrays.ByteUtils;
import util.asyncresult.AsyncResultFactory;
import util.bridge.SdkFlags;
import util.decoding.Logger;

public class CardRequestFactory {
    /**
     * Assigned in the static block after initCharTable, then used as the tag for every Logger call
     * and as the first argument to CardDetails.setField.
     */
    private static final String className;
    /**
     * Holds 1121 chars once initCharTable completes. Every offset plus length handed to
     * decodeChars must stay inside that size, or the array read throws
     * ArrayIndexOutOfBoundsException.
     */
    private static char[] charTable;
    /**
     * Mixed into each decoded char as index times this value. The long product may wrap around,
     * but only the low 16 bits survive the char cast.
     */
    private static long cipherKey;
    // rolling state that selects decode branches and integrity traps
    private static int counter = 0;
    /**
     * Starts at 1 but is overwritten with 75 by the static block before any method can run. Both
     * counters stay within 0..127, because every write reduces a non-negative sum modulo 128.
     */
    private static int stateIndex = 0x1;

    static {
        // Runs first so that charTable and cipherKey exist before any decodeChars call. A
        // throwable escaping here escapes class initialization, and the class cannot be used
        // afterwards.
        initCharTable();
        className = CardRequestFactory.class.getName();
        // With counter still 0, next is 75 and stateIndex becomes 75. Because 75 is odd, the
        // branch below is not entered when the class loads.
        int next = counter + 75;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            // throws on purpose for this state parity
            int trap = ((Object[]) null).length;
        }
    }

    /**
     * Every array except cardConfigBytes and lukPayRemainingBytes must be non-null and non-empty.
     * The checks run one at a time, and the first failing field ends the call with its own
     * DCMErrorCodes value. A caller missing several fields therefore learns only about the
     * earliest one in this order: atc, numberOfCreds, digitalizedCardState,
     * minimumPaymentCredentials, cardHasProvisioned, minDay, nextAtcIndex, atcStartIndex,
     * cachedAtc, repCounter, then lukPayRemaining when the config is STANDARD.
     */
    public static AsyncResult<CardData> createProfile(byte[] atcBytes,
                                                      byte[] numberOfCredsBytes,
                                                      byte[] digitalizedCardStateBytes,
                                                      byte[] minimumPaymentCredentialsBytes,
                                                      byte[] cardHasProvisionedBytes,
                                                      byte[] cardConfigBytes,
                                                      byte[] minDayBytes,
                                                      byte[] nextAtcIndexBytes,
                                                      byte[] cachedAtcBytes,
                                                      byte[] atcStartIndexBytes,
                                                      byte[] repCounterBytes,
                                                      byte[] lukPayRemainingBytes) {
        // Entry trace, written only in debug mode. The parity of counter plus 91 picks which
        // argument set decodeChars receives, and stateIndex is written on both paths.
        if (SdkFlags.debug) {
            int next = counter + 91;
            stateIndex = next % 128;
            if (next % 2 == 0) {
                Logger.info(className, decodeChars(ExpandableListView.getPackedPositionGroup(1L),
                        3 << MotionEvent.axisFromString(""),
                        (char) ((android.os.Process.getThreadPriority(0) >>> 89) % 125)).intern());
            } else {
                int threadPriority = android.os.Process.getThreadPriority(0);
                Logger.info(className, decodeChars(ExpandableListView.getPackedPositionGroup(0L),
                        24 + MotionEvent.axisFromString(""),
                        (char) ((threadPriority + 20) >> 6)).intern());
            }
        }

        // When the array is present, this block only advances the rolling state. The parity test
        // inside it has an empty body.
        if (atcBytes != null) {
            int next = stateIndex + 107;
            counter = next % 128;
            if (next % 2 != 0) {
            }
        }
        // Null and zero length are treated alike, so an empty array fails with ATC_NULL just as a
        // missing one does.
        if (atcBytes == null || atcBytes.length == 0) {
            if (SdkFlags.debug) {
                int next = counter + 5;
                stateIndex = next % 128;
                Logger.info(className, decodeChars(24 + TextUtils.lastIndexOf("", '0'),
                        42 - View.resolveSize(0, 0),
                        (char) (48240 - TextUtils.indexOf("", '0'))).intern());
            }
            // The message attached to the error code is decoded from charTable and interned, so
            // repeated failures with equal text share one String instance.
            return AsyncResultFactory.failureWithCode(DCMErrorCodes.ATC_NULL,
                    decodeChars(65 - (ViewConfiguration.getTouchSlop() >> 8),
                            0x16 - TextUtils.getOffsetAfter("", 0),
                            (char) (6902 - KeyEvent.normalizeMetaState(0))).intern());
        }

        if (numberOfCredsBytes != null) {
            int next = counter + 65;
            stateIndex = next % 128;
        }
        // Same presence rule for the credential count: null or length 0 returns
        // NUMBER_OF_CREDS_NULL.
        if (numberOfCredsBytes == null || numberOfCredsBytes.length == 0) {
            if (SdkFlags.debug) {
                int next = stateIndex + 0x43;
                counter = next % 128;
                // The parity of stateIndex plus 0x43 chooses between two argument sets for the
                // debug message. Either way, counter has already been updated.
                if (next % 2 != 0) {
                    Logger.info(className, decodeChars(121 << Color.argb(1, 1, 0, 0),
                            82 << (ViewConfiguration.getScrollBarSize() + 64),
                            (char) (-1 % TextUtils.indexOf("", 'u', 0, 0))).intern());
                } else {
                    Logger.info(className, decodeChars(87 + Color.argb(0, 0, 0, 0),
                            0x35 - (ViewConfiguration.getScrollBarSize() >> 8),
                            (char) (-1 - TextUtils.indexOf("", '0', 0, 0))).intern());
                }
            }
            // The sign of AudioTrack.getMaxVolume, reduced to 1, 0 or -1, is folded into the
            // decode offset. The same three-way sign pattern recurs below for other platform
            // values.
            float maxVolume = AudioTrack.getMaxVolume();
            int volumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
            return AsyncResultFactory.failureWithCode(DCMErrorCodes.NUMBER_OF_CREDS_NULL,
                    decodeChars(0x8d - volumeSign, 0x22 + Color.blue(0),
                            (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern());
        }

        if (digitalizedCardStateBytes != null) {
            int next = counter + 0x49;
            stateIndex = next % 128;
            if (next % 2 == 0) {
            }
        }
        // A missing or empty state array reports WRONG_DIGITALIZED_CARD_STATE. This is the one
        // presence check here whose code does not end in NULL.
        if (digitalizedCardStateBytes == null || digitalizedCardStateBytes.length == 0) {
            if (SdkFlags.debug) {
                int next = stateIndex + 75;
                counter = next % 128;
                Logger.info(className, decodeChars(0xae - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                        48 + (ViewConfiguration.getTapTimeout() >> 16),
                        (char) (33913 - TextUtils.indexOf("", "", 0))).intern());
            }
            return AsyncResultFactory.failureWithCode(DCMErrorCodes.WRONG_DIGITALIZED_CARD_STATE,
                    decodeChars(0xdd - ExpandableListView.getPackedPositionChild(0L),
                            0x20 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                            (char) (1 + TextUtils.indexOf("", '0', 0))).intern());
        }

        if (minimumPaymentCredentialsBytes != null) {
            int next = stateIndex + 93;
            counter = next % 128;
        }
        // Same presence rule for the minimum payment credentials. In debug mode the parity of
        // counter plus 113 selects the logged argument set.
        if (minimumPaymentCredentialsBytes == null || minimumPaymentCredentialsBytes.length == 0) {
            if (SdkFlags.debug) {
                int next = counter + 113;
                stateIndex = next % 128;
                if (next % 2 == 0) {
                    Logger.info(className, decodeChars(31248 / (ViewConfiguration.getMinimumFlingVelocity() % 109),
                            0x15 + Color.green(0),
                            (char) (23982 >>> (ViewConfiguration.getTouchSlop() - 97))).intern());
                } else {
                    Logger.info(className, decodeChars(254 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            0x33 - Color.green(0),
                            (char) (6672 - (ViewConfiguration.getTouchSlop() >> 8))).intern());
                }
            }
            return AsyncResultFactory.failureWithCode(DCMErrorCodes.MINIMUM_PAYMENT_CREDS_NULL,
                    decodeChars(305 + (ViewConfiguration.getTapTimeout() >> 16),
                            0x28 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            (char) (48240 + (ViewConfiguration.getScrollBarSize() >> 8))).intern());
        }

        if (cardHasProvisionedBytes != null) {
            int next = stateIndex + 47;
            counter = next % 128;
        }
        // The array must hold at least one byte. That guarantee is what later allows index 0 to be
        // read when the profile is built.
        if (cardHasProvisionedBytes == null || cardHasProvisionedBytes.length == 0) {
            if (SdkFlags.debug) {
                int next = stateIndex + 93;
                counter = next % 128;
                Logger.info(className, decodeChars(345 + (ViewConfiguration.getTapTimeout() >> 16),
                        54 + (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                        (char) (0x439f + (byte) KeyEvent.getModifierMetaStateMask())).intern());
                // This second write runs only in debug mode. Debug and non-debug runs therefore
                // leave the counters in different states for the same input, which changes the
                // branch taken by later decodeChars calls.
                int after = counter + 13;
                stateIndex = after % 128;
            }
            // The signs of scroll friction and uptime shift the length and key passed to
            // decodeChars for the CARD_HAS_PROVISIONED_NULL message.
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int frictionSign = scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1;
            long uptimeMillis = SystemClock.uptimeMillis();
            int uptimeSign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
            return AsyncResultFactory.failureWithCode(DCMErrorCodes.CARD_HAS_PROVISIONED_NULL,
                    decodeChars(0x18f - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            0x26 + frictionSign,
                            (char) (1 - uptimeSign)).intern());
        }

        if (minDayBytes != null) {
            int next = stateIndex + 67;
            counter = next % 128;
        }
        // Same presence rule for minDay. The signs of the zoom controls timeout, CPU time and
        // uptime feed the decode arguments.
        if (minDayBytes == null || minDayBytes.length == 0) {
            if (SdkFlags.debug) {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int zoomSign = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
                Logger.info(className, decodeChars(438 + TextUtils.getOffsetAfter("", 0),
                        0x2a + zoomSign,
                        (char) (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern());
            }
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int cpuSign = elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1;
            long uptimeMillis = SystemClock.uptimeMillis();
            int uptimeSign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
            return AsyncResultFactory.failureWithCode(DCMErrorCodes.MINDAY_NULL,
                    decodeChars(480 + cpuSign, 0x1a - uptimeSign,
                            (char) (7796 + (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern());
        }

        if (nextAtcIndexBytes != null) {
            int next = counter + 77;
            stateIndex = next % 128;
            if (next % 2 == 0) {
            }
        }
        // Same presence rule for nextAtcIndex. Its debug branch also moves stateIndex before
        // logging.
        if (nextAtcIndexBytes == null || nextAtcIndexBytes.length == 0) {
            if (SdkFlags.debug) {
                int next = counter + 9;
                stateIndex = next % 128;
                long threadTimeMillis = SystemClock.currentThreadTimeMillis();
                // Unlike the other sign tests, this one splits at -1 rather than 0. Values below
                // -1 give -1, exactly -1 gives 0, and anything else gives 1.
                int threadTimeSign = threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int realtimeSign = elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1;
                Logger.info(className, decodeChars(506 + KeyEvent.keyCodeFromString(""),
                        50 + threadTimeSign,
                        (char) (0xa623 + realtimeSign)).intern());
            }
            int lastIndexOf = TextUtils.lastIndexOf("", '0', 0);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            return AsyncResultFactory.failureWithCode(DCMErrorCodes.NEXT_ATC_INDEX_NULL,
                    decodeChars(0x22e + lastIndexOf,
                            33 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                            (char) (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
        }

        if (atcStartIndexBytes != null) {
            int next = stateIndex + 0x7d;
            counter = next % 128;
            if (next % 2 != 0) {
            }
        }
        // atcStartIndex is checked before cachedAtc, even though cachedAtcBytes comes earlier in
        // the parameter list. When both are missing, ATC_START_INDEX_NULL is the code returned.
        if (atcStartIndexBytes == null || atcStartIndexBytes.length == 0) {
            if (SdkFlags.debug) {
                int next = counter + 1;
                stateIndex = next % 128;
                if (next % 2 == 0) {
                    int combinedStates = View.combineMeasuredStates(1, 1);
                    int axis = MotionEvent.axisFromString("");
                    long childPosition = ExpandableListView.getPackedPositionForChild(1, 1);
                    Logger.info(className, decodeChars(0x3f39 + combinedStates, 127 - axis,
                            (char) (1 * (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1))).intern());
                } else {
                    int combinedStates = View.combineMeasuredStates(0, 0);
                    int axis = MotionEvent.axisFromString("");
                    long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    int childSign = childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1;
                    Logger.info(className, decodeChars(0x24d + combinedStates, 0x33 - axis,
                            (char) (1 + childSign)).intern());
                }
                int after = stateIndex + 17;
                counter = after % 128;
            }
            int combinedStates = View.combineMeasuredStates(0, 0);
            int axis = MotionEvent.axisFromString("");
            long uptimeMillis = SystemClock.uptimeMillis();
            int uptimeSign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
            // The result is built before the counter write that follows it. This decodeChars call
            // therefore sees the counter value from before that write.
            AsyncResult result = AsyncResultFactory.failureWithCode(DCMErrorCodes.ATC_START_INDEX_NULL,
                    decodeChars(0x281 + combinedStates, 0x21 - axis, (char) (uptimeSign - 1)).intern());
            int afterResult = stateIndex + 21;
            counter = afterResult % 128;
            return result;
        }

        if (cachedAtcBytes != null) {
            int next = counter + 0x2d;
            stateIndex = next % 128;
        }
        // Same presence rule for cachedAtc. In debug mode the parity of counter plus 53 picks one
        // of two logged argument sets.
        if (cachedAtcBytes == null || cachedAtcBytes.length == 0) {
            if (SdkFlags.debug) {
                int next = counter + 53;
                stateIndex = next % 128;
                if (next % 2 == 0) {
                    Logger.info(className, decodeChars(8861 * (ViewConfiguration.getEdgeSlop() % 63),
                            38 % View.MeasureSpec.getMode(1),
                            (char) KeyEvent.normalizeMetaState(1)).intern());
                } else {
                    Logger.info(className, decodeChars(0x2a3 + (ViewConfiguration.getEdgeSlop() >> 16),
                            0x2f + View.MeasureSpec.getMode(0),
                            (char) KeyEvent.normalizeMetaState(0)).intern());
                }
            }
            int capsMode = TextUtils.getCapsMode("", 0, 0);
            int indexOf = TextUtils.indexOf("", "", 0);
            float minVolume = AudioTrack.getMinVolume();
            int volumeSign = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
            return AsyncResultFactory.failureWithCode(DCMErrorCodes.CACHED_ATC_NULL,
                    decodeChars(0x2d2 + capsMode, 0x1d + indexOf, (char) (0x5dd1 - volumeSign)).intern());
        }

        if (repCounterBytes != null) {
            int next = stateIndex + 1;
            counter = next % 128;
            if (next % 2 != 0) {
            }
        }
        // Same presence rule for repCounter, the last unconditional check before the
        // configuration-dependent one.
        if (repCounterBytes == null || repCounterBytes.length == 0) {
            if (SdkFlags.debug) {
                int next = counter + 0x7b;
                stateIndex = next % 128;
                float complexValue = TypedValue.complexToFloat(0);
                int complexSign = complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1;
                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                int groupSign = groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1;
                Logger.info(className, decodeChars(0x2ef + complexSign, 49 + groupSign,
                        (char) (0xd670 - ExpandableListView.getPackedPositionGroup(0L))).intern());
            }
            return AsyncResultFactory.failureWithCode(DCMErrorCodes.REP_COUNTER_NULL,
                    decodeChars(0x321 + TextUtils.lastIndexOf("", '0'),
                            0x1d - TextUtils.lastIndexOf("", '0', 0, 0),
                            (char) (-1 - ImageFormat.getBitsPerPixel(0))).intern());
        }

        // lukPayRemaining is required only for the STANDARD configuration. For any other config, a
        // null or empty array passes and goes straight to ByteUtils.toInt. cardConfigBytes itself
        // is never checked here and is decoded by ErrorCodesCardCodec.toConfig, which is called
        // again when CardData is built.
        if (ErrorCodesCardCodec.toConfig(cardConfigBytes) == CardConfig.STANDARD
                && (lukPayRemainingBytes == null || lukPayRemainingBytes.length == 0)) {
            if (SdkFlags.debug) {
                Logger.info(className, decodeChars(0x33e - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        0x45 - (byte) KeyEvent.getModifierMetaStateMask(),
                        (char) View.combineMeasuredStates(0, 0)).intern());
            }
            return AsyncResultFactory.failureWithCode(DCMErrorCodes.LUK_PAY_REMAINING_NULL,
                    decodeChars(900 + (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            36 + ((android.os.Process.getThreadPriority(0) + 20) >> 6),
                            (char) (0x561c - ImageFormat.getBitsPerPixel(0))).intern());
        }

        // Defaults to false, but the check above guarantees the array is non-null with a first
        // element. The value therefore comes from that byte: any non-zero byte, such as 0x01 or
        // 0xFF, gives true, and only 0x00 gives false.
        boolean cardHasProvisioned = false;
        if (cardHasProvisionedBytes != null) {
            cardHasProvisioned = cardHasProvisionedBytes[0] != 0;
            // This state step runs only when the flag is true. The step just after runs in both
            // cases and overwrites stateIndex with counter plus 59, so only that value survives.
            if (cardHasProvisioned) {
                int next = counter + 23;
                stateIndex = next % 128;
            }
            int after = counter + 59;
            stateIndex = after % 128;
        }
        // Only presence was checked above, not length. How a short or long array becomes an int is
        // decided entirely by ByteUtils.toInt.
        int nextAtcIndex = ByteUtils.toInt(nextAtcIndexBytes);
        int cachedAtc = ByteUtils.toInt(cachedAtcBytes);
        int atcStartIndex = ByteUtils.toInt(atcStartIndexBytes);
        int repCounter = ByteUtils.toInt(repCounterBytes);
        int lukPayRemaining = ByteUtils.toInt(lukPayRemainingBytes);
        // The argument order differs from this method's parameter order: minimumPaymentCredentials
        // goes third and the digitalized state flag fourth. Any change to the CardData constructor
        // must keep these positions aligned.
        CardData data = new CardData(ByteUtils.toInt(atcBytes), ByteUtils.toInt(numberOfCredsBytes),
                ByteUtils.toInt(minimumPaymentCredentialsBytes), ErrorCodesCardCodec.toFlag(digitalizedCardStateBytes),
                cardHasProvisioned, ErrorCodesCardCodec.toConfig(cardConfigBytes), ByteUtils.toInt(minDayBytes),
                nextAtcIndex, cachedAtc, atcStartIndex, repCounter, lukPayRemaining);
        // Success is wrapped before the closing debug trace, so that trace cannot change the
        // returned value.
        AsyncResult result = AsyncResultFactory.success(data);
        if (SdkFlags.debug) {
            Logger.info(className, decodeChars(0xff0003a8 - Color.rgb(0, 0, 0),
                    24 + TextUtils.getOffsetAfter("", 0),
                    (char) (0x1533 + ExpandableListView.getPackedPositionGroup(0L))).intern());
        }
        return result;
    }

    /**
     * Only the key expiry date is validated, and only when expiryRequired is true. providerIdBytes
     * must be non-null because it goes directly to new String. The status bytes are read as an int
     * and matched against the five CardDetails types.
     */
    public static AsyncResult<CardDetails> createCard(boolean expiryRequired,
                                                      byte[] digitalizedCardIdBytes,
                                                      byte[] cardStatusBytes,
                                                      byte[] tokenUniqueRefBytes,
                                                      byte[] providerIdBytes,
                                                      byte[] issuerCustomerRefIdBytes,
                                                      byte[] keyExpiryDateBytes,
                                                      byte[] lastBalanceBytes,
                                                      byte[] profileChannelBytes) {
        if (SdkFlags.debug) {
            int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
            int threadPriority = android.os.Process.getThreadPriority(0);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int nanosSign = elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1;
            Logger.info(className, decodeChars(0x3bf - lastIndexOf,
                    25 - ((threadPriority + 20) >> 6),
                    (char) (1 - nanosSign)).intern());
        }
        // When expiryRequired is false, keyExpiryDateBytes may be null, and CardDetails then
        // receives a null expiry string.
        if (expiryRequired) {
            int next = stateIndex + 11;
            counter = next % 128;
            if (keyExpiryDateBytes == null || keyExpiryDateBytes.length == 0) {
                if (SdkFlags.debug) {
                    int step = counter + 65;
                    stateIndex = step % 128;
                    int repeatTimeout = ViewConfiguration.getKeyRepeatTimeout() >> 16;
                    float minVolume = AudioTrack.getMinVolume();
                    int volumeSign = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
                    // This path logs through Logger.error, where every other path uses
                    // Logger.info.
                    Logger.error(className, decodeChars(0x3d9 - repeatTimeout, 0x30 - volumeSign,
                            (char) (0xab5f + View.resolveSize(0, 0))).intern());
                }
                return AsyncResultFactory.failureWithCode(DCMErrorCodes.KEY_EXPIRY_DATE_NULL,
                        decodeChars(1033 + (ViewConfiguration.getLongPressTimeout() >> 16),
                                0x20 + (ViewConfiguration.getTouchSlop() >> 8),
                                (char) (41245 + Color.alpha(0))).intern());
            }
        }
        // Starts as FIRST, so a status code that matches none of the five types still yields
        // FIRST. The codes are compared in order and the first match wins.
        CardDetails.Type type = CardDetails.Type.FIRST;
        int code = ByteUtils.toInt(cardStatusBytes);
        // No charset is passed, so the bytes are decoded with the platform default charset.
        String providerId = new String(providerIdBytes);
        if (CardDetails.Type.FIRST.getCode() == code) {
            int next = stateIndex + 1;
            counter = next % 128;
            type = CardDetails.Type.FIRST;
        } else if (CardDetails.Type.SECOND.getCode() == code) {
            int next = stateIndex + 15;
            counter = next % 128;
            type = CardDetails.Type.SECOND;
            int after = counter + 0x6f;
            stateIndex = after % 128;
        } else if (CardDetails.Type.THIRD.getCode() == code) {
            type = CardDetails.Type.THIRD;
        } else if (CardDetails.Type.FOURTH.getCode() == code) {
            type = CardDetails.Type.FOURTH;
            int next = counter + 0x45;
            stateIndex = next % 128;
        } else if (CardDetails.Type.FIFTH.getCode() == code) {
            int next = counter + 75;
            stateIndex = next % 128;
            type = CardDetails.Type.FIFTH;
            if (next % 2 == 0) {
            }
        }
        // The channel is derived by ProfileChannel.getProfileChannel directly from the raw bytes,
        // with no presence check here.
        ProfileChannel profileChannel = ProfileChannel.getProfileChannel(profileChannelBytes);
        // keyExpiryDateBytes becomes a String only when present. tokenUniqueRefBytes and
        // issuerCustomerRefIdBytes are handed to CardDetails as arrays, not converted.
        CardDetails data = new CardDetails(
                ByteUtils.toInt(digitalizedCardIdBytes), type, tokenUniqueRefBytes,
                providerId, issuerCustomerRefIdBytes,
                keyExpiryDateBytes == null ? null : new String(keyExpiryDateBytes), ByteUtils.toInt(lastBalanceBytes),
                profileChannel);
        if (SdkFlags.debug) {
            int next = stateIndex + 121;
            counter = next % 128;
            int doubleTap = ViewConfiguration.getDoubleTapTimeout() >> 16;
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int nanosSign = elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1;
            // In debug mode, decoded text is also stored on the CardDetails through setField, with
            // className as the first argument.
            data.setField(className, decodeChars(1065 - doubleTap, 0x22 - nanosSign,
                    (char) (1 + (byte) KeyEvent.getModifierMetaStateMask())).intern());
        }
        AsyncResult result = AsyncResultFactory.success(data);
        // Only the two arrays whose contents were already converted to ints go to ByteUtils.clear.
        // Because CardDetails holds ints taken from them, whatever clear does to these arrays
        // cannot alter the returned values. The other input arrays are left untouched here.
        ByteUtils.clear(new byte[][]{digitalizedCardIdBytes, cardStatusBytes});
        if (SdkFlags.debug) {
            int next = stateIndex + 107;
            counter = next % 128;
            if (next % 2 != 0) {
                int offset = 26492 << (byte) KeyEvent.getModifierMetaStateMask();
                int length = 61 - Drawable.resolveOpacity(0, 0);
                long groupPosition = ExpandableListView.getPackedPositionForGroup(1);
                Logger.info(className, decodeChars(offset, length,
                        (char) (12787 * (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1))).intern());
            } else {
                int offset = 1099 + (byte) KeyEvent.getModifierMetaStateMask();
                int length = 23 - Drawable.resolveOpacity(0, 0);
                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                int groupSign = groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1;
                Logger.info(className, decodeChars(offset, length, (char) (0x4b09 - groupSign)).intern());
            }
        }
        return result;
    }

    // decodes a string of the given length from charTable, starting at offset
    private static String decodeChars(int offset, int length, char key) {
        // chars has exactly length entries, so the returned String always has that length.
        char[] chars = new char[length];
        int index = 0;
        // counter is read here but only stateIndex is written, and counter does not change inside
        // the loop. step therefore has the same parity on every pass, and one call uses only one
        // of the two branches. For example, with counter at 0, step is 57, which is odd, so every
        // char takes the XOR branch.
        int start = counter + 125;
        stateIndex = start % 128;
        while (index < length) {
            int step = counter + 57;
            stateIndex = step % 128;
            if (step % 2 != 0) {
                // The table char is XORed with the long product index times cipherKey and then
                // with key; the char cast keeps the low 16 bits. Each output char depends on its
                // position through index, so equal table chars at different positions decode
                // differently.
                chars[index] = (char) (charTable[offset + index] ^ index * cipherKey ^ key);
                index++;
            } else {
                chars[index] = (char) (charTable[offset << index] % (index + cipherKey) * key);
                index += 45;
            }
        }
        return new String(chars);
    }

    static void initCharTable() {
        try {
            // cipherKey is set before the table is read, so it is already assigned even if the
            // read below throws.
            cipherKey = -4010611657778973293L;
            // 1121 is the table size that every decodeChars offset and length must fit inside.
            char[] table = new char[1121];
            // getBytes with ISO-8859-1 maps each char to one byte. asCharBuffer then pairs the
            // bytes in the buffer's default big-endian order, and get requires 1121 chars to be
            // available, which takes 2242 bytes.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1121);
            charTable = table;
        } catch (Throwable thrown) {
            // Any failure, including the checked UnsupportedEncodingException that getBytes
            // declares, is rethrown as the same object rather than wrapped.
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged, even
        // if it is a checked exception. The RuntimeException return type only lets callers write
        // throw rethrow(x), so the compiler sees that path end.
        throw (T) thrown;
    }
}
