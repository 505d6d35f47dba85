/*
 * Decides and runs the SDK's stored-data upgrade. runUpgrade reports a start state to the
 * listener, then branches on checkEnvironment, which is true only for a non-null, non-empty stored
 * version in PrefStore. Without a stored version it inspects the token from DataChecker and either
 * throws InternalComponentException, asks TokenManager to upgrade, or writes a stored version
 * directly. With a stored version it uses checkReadiness and the DataChecker checks to run
 * UpgradeTasks at most once, and then optionally cleans up. Constant log texts, progress messages
 * and stored values come from two private decoders keyed by static fields, and two static counters
 * are stepped modulo 128 by every method, with their parity choosing between branches.
 */
package util.prefs;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKSetupProgressState;

import util.core.crypto.cipher.PairCipher;
import util.aid.Callback2;
import util.bridge.SdkFlags;
import util.bridge.SdkSetupHelper;
import util.decoding.Logger;
import util.core.sdk.token.TokenManager;

public class SdkUpgradeHelper {

    private static final String TAG;

    // Keys for the string decoders
    private static long xorKey;
    /**
     * The four pair keys are passed to PairCipher.decrypt in first, second, third, fourth order
     * for every pair of characters.
     */
    private static char pairKeyFirst;
    private static char pairKeySecond;
    private static char pairKeyThird;
    private static char pairKeyFourth;

    // Counters that drive the opaque branch checks
    private static int sequence = 0;
    private static int sequenceNext = 1;

    static {
        // initKeys runs before anything else in the initializer, so the decoder fields hold their
        // keys before any method can decode a string.
        initKeys();
        TAG = SdkUpgradeHelper.class.getSimpleName();
        // sequenceNext - ~31 - 1 equals sequenceNext + 31. With the initial value 1 this gives 32,
        // so sequence starts at 32 and, because 32 is even, the odd branch below is not taken.
        int step = sequenceNext - ~31 - 1;
        sequence = step % 128;
        if (step % 2 != 0) {
            // deliberately throws
            int trap = 59 / 0;
        }
    }

    /**
     * Returns whether a non-empty SDK version is stored.
     */
    public static synchronized boolean checkEnvironment() {
        int step;
        int seq = sequence;
        // (seq ^ 83) + ((seq & 83) << 1) is seq + 83 written as XOR plus shifted carries. For
        // example, seq 32 gives 32 ^ 83 = 115 with no carries, so sequenceNext becomes 115.
        step = (seq ^ 83) + ((seq & 83) << 1);
        sequenceNext = step % 128;

        // By the same identity, the decoder key is 0xfeb3 plus -capsMode, so the platform call
        // only shifts the key by its result.
        int capsMode = -TextUtils.getCapsMode("", 0, 0);
        Logger.debug(TAG, decodeString("",
                (0xfeb3 ^ -capsMode) + ((0xfeb3 & -capsMode) << 1)).intern());

        // True is returned only when the stored version is non-null and non-empty. Both parity
        // branches below apply the same emptiness test, so the counter only picks which copy runs.
        if (PrefStore.getStoredVersion() != null) {
            int next = sequenceNext;
            step = (next ^ 11) + ((next & 11) << 1);
            sequence = step % 128;
            if (step % 2 != 0) {
                int length = PrefStore.getStoredVersion().length();
                if (length == 0) {
                    int pidShift = -(android.os.Process.myPid() >> 22);
                    Logger.debug(TAG, decodeString("",
                            (0xdb11 ^ pidShift) + ((0xdb11 & pidShift) << 1)).intern());
                    return false;
                }
            } else if (PrefStore.getStoredVersion().length() == 0) {
                int pidShift = -(android.os.Process.myPid() >> 22);
                Logger.debug(TAG, decodeString("",
                        (0xdb11 ^ pidShift) + ((0xdb11 & pidShift) << 1)).intern());
                return false;
            }
            // Here x - ~y - 1 equals x + y, so the length passed to decodeStringPairs is 18 plus
            // the three-way sign of the packed group position.
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            Logger.debug(TAG, decodeStringPairs("",
                    18 - ~-(-(packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)) - 1).intern());
            // This step only advances the counter; the return value does not depend on it.
            step = sequence + 27;
            sequenceNext = step % 128;
            return true;
        }
        // Reached when no stored version exists at all; the method logs and reports false.
        int pidShift = -(android.os.Process.myPid() >> 22);
        Logger.debug(TAG, decodeString("",
                (0xdb11 ^ pidShift) + ((0xdb11 & pidShift) << 1)).intern());
        return false;
    }

    /**
     * Returns whether a non-empty token is stored.
     */
    public static boolean checkReadiness() {
        int step;
        int next = sequenceNext;
        step = (next ^ 71) + ((next & 71) << 1);
        sequence = step % 128;

        // Debug logging happens only when SdkFlags.debug is set, and the result of the method
        // never depends on it.
        if (SdkFlags.debug) {
            next = sequenceNext;
            step = (next & 17) + (next | 17);
            sequence = step % 128;
            if (step % 2 != 0) {
                int tapTimeout = ViewConfiguration.getTapTimeout();
                // Java applies + before >>>, so the key is 40867 shifted right by tapTimeout +
                // 0x43, with the shift count taken modulo 32.
                Logger.debug(TAG, decodeString("",
                        40867 >>> (tapTimeout ^ 0x43) + ((tapTimeout & 0x43) << 1)).intern());
            } else {
                Logger.debug(TAG, decodeString("",
                        40867 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
            }
            step = sequenceNext - ~-(-79) - 1;
            sequence = step % 128;
        }

        // The token is fetched twice, once for the null test and once for the length, and true
        // requires both tests to pass.
        if (PrefStore.fetchToken() != null) {
            step = sequence + 5;
            sequenceNext = step % 128;
            if (PrefStore.fetchToken().length() != 0) {
                if (SdkFlags.debug) {
                    next = sequenceNext;
                    step = (next & 0x57) + (next | 0x57);
                    sequence = step % 128;
                    if (step % 2 != 0) {
                        Logger.debug(TAG, decodeString("",
                                35671 << TextUtils.indexOf("", "", 1, 1)).intern());
                    } else {
                        Logger.debug(TAG, decodeString("",
                                35671 - TextUtils.indexOf("", "", 0, 0)).intern());
                    }
                }
                int seq = sequence;
                step = (seq & 0x37) + (seq | 0x37);
                sequenceNext = step % 128;
                return true;
            }
        }

        // Reached for a null or empty token, in which case the method returns false.
        if (SdkFlags.debug) {
            int indexOf = TextUtils.indexOf("", '0', 0);
            Logger.debug(TAG, decodeString("",
                    ((0x5a76 | -indexOf) << 1) - (0x5a76 ^ -indexOf)).intern());
        }
        return false;
    }

    /**
     * Runs the SDK upgrade and reports its progress to the listener.
     * @throws InternalComponentException if the stored token cannot be upgraded
     */
    public static synchronized void runUpgrade(Callback2 mCallback, SDKControllerListener listener) throws InternalComponentException {
        int step;
        int seq;
        int next = sequenceNext;
        // ((next | 85) << 1) - (next ^ 85) is another way of writing next + 85.
        step = ((next | 85) << 1) - (next ^ 85);
        sequence = step % 128;

        if (SdkFlags.debug) {
            next = sequenceNext;
            step = ((next | 37) << 1) - (next ^ 37);
            sequence = step % 128;
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int fractionSign = -(fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            Logger.debug(TAG, decodeStringPairs("",
                    ((0x17 | -fractionSign) << 1) - (0x17 ^ -fractionSign)).intern());
        }

        // The start state is reported before any check, so the listener sees SDK_UPGRADE_STARTED
        // even when the upgrade later throws.
        SDKSetupProgressState state = SDKSetupProgressState.SDK_UPGRADE_STARTED;
        long threadTime = SystemClock.currentThreadTimeMillis();
        int threadTimeSign = -(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        SdkSetupHelper.notifyProgress(listener, state, decodeString("",
                (0xbe14 ^ -threadTimeSign) + ((0xbe14 & -threadTimeSign) << 1)).intern());

        StringBuilder builder = new StringBuilder();
        int lastIndex = -TextUtils.lastIndexOf("", '0', 0, 0);
        // Here checkEnvironment is called only to log its result; the call below chooses the
        // branch. Each call also steps the counters and writes its own log line.
        Logger.debug(TAG, builder.append(decodeStringPairs("", (9 & lastIndex) + (9 | lastIndex))
                .intern()).append(checkEnvironment()).toString());

        // With no usable stored version, the token read from DataChecker decides between throwing,
        // an upgrade through TokenManager, and writing a stored version directly.
        if (!checkEnvironment()) {
            int offsetAfter = TextUtils.getOffsetAfter("", 0);
            Logger.debug(TAG, decodeStringPairs("",
                    (0x15 & -offsetAfter) + (0x15 | -offsetAfter)).intern());

            byte[] token = DataChecker.readToken();
            // Breaking out of upgradeToken leads to the TokenManager upgrade below. Breaking out
            // of checkToken skips the upgrade and goes straight to storing the version. Falling
            // through the token checks ends in a throw.
            checkToken: {
                upgradeToken: {
                    // A null or empty token leads to the upgrade; both parity branches test
                    // emptiness the same way.
                    if (token != null) {
                        step = sequence + 19;
                        sequenceNext = step % 128;
                        if (step % 2 == 0) {
                            int length = token.length;
                            if (length == 0) {
                                break upgradeToken;
                            }
                        } else if (token.length == 0) {
                            break upgradeToken;
                        }

                        // A token that isForeignToken accepts stops the upgrade with an exception
                        // before any other token check runs.
                        if (DataChecker.isForeignToken(token)) {
                            float maxVolume = AudioTrack.getMaxVolume();
                            Logger.debug(TAG, decodeString("",
                                    47382 - ~-(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1)
                                    .intern());
                            int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
                            throw new InternalComponentException(decodeString("",
                                    ((0x906 | lastIndexOf) << 1) - (0x906 ^ lastIndexOf)).intern());
                        }
                        // A token that is not upgraded, not legacy and not legacy-release leaves
                        // through checkToken and is only stamped with a version. Every other token
                        // kind reaches the throw below.
                        if (!DataChecker.isUpgradedToken(token)) {
                            seq = sequence;
                            step = ((seq | 31) << 1) - (seq ^ 31);
                            sequenceNext = step % 128;
                            if (!DataChecker.isLegacyToken(token) && !DataChecker.isLegacyReleaseToken(token)) {
                                break checkToken;
                            }
                        }

                        Logger.debug(TAG, decodeString("",
                                41011 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
                        // The upgraded check is repeated only to add one more log line for that
                        // token kind before the throw.
                        if (DataChecker.isUpgradedToken(token)) {
                            Logger.debug(TAG, decodeStringPairs("",
                                    25 - ~-Drawable.resolveOpacity(0, 0) - 1).intern());
                        }
                        int keyCodeShift = KeyEvent.getMaxKeyCode() >> 16;
                        Logger.debug(TAG, decodeString("",
                                (0x6b23 & keyCodeShift) + (0x6b23 | keyCodeShift)).intern());
                        long failureTime = SystemClock.currentThreadTimeMillis();
                        int failureTimeSign = -(failureTime < -1L ? -1
                                : failureTime == -1L ? 0 : 1);
                        throw new InternalComponentException(decodeString("",
                                (0x906 ^ failureTimeSign) + ((0x906 & failureTimeSign) << 1)).intern());
                    }
                }

                int jumpTapShift = -(ViewConfiguration.getJumpTapTimeout() >> 16);
                Logger.debug(TAG, decodeStringPairs("",
                        (0x21 & -jumpTapShift) + (0x21 | -jumpTapShift)).intern());
                // Any exception in this block, including the one the else branch throws, is caught
                // below, printed, and rethrown as InternalComponentException. Its message is a
                // decoded prefix followed by the original message.
                try {
                    // A false result from upgrade leads to initState and a stored version, while a
                    // true result leads to the throw in the else branch.
                    if (!TokenManager.instance.upgrade()) {
                        int indexOf = TextUtils.indexOf("", "", 0, 0);
                        Logger.debug(TAG, decodeString("",
                                ((0xf563 | indexOf) << 1) - (0xf563 ^ indexOf)).intern());
                        initState();
                        float complexFloat = TypedValue.complexToFloat(0);
                        // TypedValue.complexToFloat(0) gives 0.0, so the sign term is 0 and the
                        // version text is decoded with a length of 5.
                        PrefStore.setStoredVersion(decodeStringPairs("",
                                5 - ~-(complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1) - 1)
                                .intern());
                    } else {
                        Logger.debug(TAG, decodeStringPairs("",
                                11 + Color.green(0)).intern());
                        int doubleTapShift = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
                        throw new InternalComponentException(decodeString("",
                                (0x44a1 ^ -doubleTapShift) + ((0x44a1 & -doubleTapShift) << 1)).intern());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new InternalComponentException(decodeStringPairs("",
                            25 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern() + e.getMessage());
                }
            }

            // Both the path after a false upgrade result and the stamp-only path end here and
            // write the stored version.
            int threadPriority = android.os.Process.getThreadPriority(0);
            Logger.debug(TAG, decodeStringPairs("",
                    28 - ~-(-(((threadPriority | 0x14) << 1) - (threadPriority ^ 0x14) >> 6)) - 1).intern());
            int opacity = Drawable.resolveOpacity(0, 0);
            // (5 ^ opacity) + ((5 & opacity) << 1) is 5 plus the opacity result, and that sum is
            // used as the decoded length.
            PrefStore.setStoredVersion(decodeStringPairs("",
                    (5 ^ opacity) + ((5 & opacity) << 1)).intern());
            next = sequenceNext;
            step = (next ^ 107) + ((next & 107) << 1);
            sequence = step % 128;
        } else {
            // tasksRun keeps UpgradeTasks.INSTANCE.run to at most one call across the checks
            // below. The forced check does not set it because nothing after that check runs the
            // tasks.
            boolean tasksRun = false;
            int offsetAfter = TextUtils.getOffsetAfter("", 0);
            Logger.debug(TAG, decodeStringPairs("",
                    (0x17 & -offsetAfter) + (0x17 | -offsetAfter)).intern());
            int keyCode = KeyEvent.keyCodeFromString("");
            Logger.debug(TAG, decodeStringPairs("",
                    (0x1c & -keyCode) + (0x1c | -keyCode)).intern());

            // Without a stored token, the state is saved through initState and the tasks run at
            // once. Apart from the log key, both parity branches do the same work.
            if (!checkReadiness()) {
                step = sequenceNext + 65;
                sequence = step % 128;
                if (step % 2 != 0) {
                    initState();
                    Logger.debug(TAG, decodeString("",
                            59879 - ~-(-View.getDefaultSize(1, 1)) - 1).intern());
                    UpgradeTasks.INSTANCE.run();
                    tasksRun = true;
                } else {
                    initState();
                    int defaultSize = View.getDefaultSize(0, 0);
                    Logger.debug(TAG, decodeString("",
                            ((0xe9e7 | defaultSize) << 1) - (0xe9e7 ^ defaultSize)).intern());
                    UpgradeTasks.INSTANCE.run();
                    tasksRun = true;
                }
            }

            StringBuilder versionBuilder = new StringBuilder();
            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
            int zoomSign = -(zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
            Logger.debug(TAG, versionBuilder.append(decodeString("",
                    (0x3e2e & -zoomSign) + (0x3e2e | -zoomSign)).intern()).append(PrefStore.getStoredVersion()).toString());

            // When DataChecker asks for migration, the current token is written back through
            // saveToken, and applyPending is called right after.
            if (DataChecker.shouldMigrateToken()) {
                PrefStore.saveToken(PrefStore.fetchToken());
                PrefStore.applyPending();
            }

            // Tasks run here only when both DataChecker.checkRequired and UpgradeTasks.isRequired
            // are true and no earlier step has run them.
            if (DataChecker.checkRequired() && UpgradeTasks.INSTANCE.isRequired()) {
                seq = sequence;
                step = ((seq | 51) << 1) - (seq ^ 51);
                sequenceNext = step % 128;
                if (!tasksRun) {
                    UpgradeTasks.INSTANCE.run();
                    tasksRun = true;
                    step = sequence - ~103 - 1;
                    sequenceNext = step % 128;
                }
            }

            // Pending tasks run only if isPending is true and no earlier check already ran them;
            // both parity branches read isPending the same way.
            if (DataChecker.checkPending()) {
                step = sequence + 63;
                sequenceNext = step % 128;
                boolean pending;
                if (step % 2 == 0) {
                    pending = UpgradeTasks.INSTANCE.isPending();
                } else {
                    pending = UpgradeTasks.INSTANCE.isPending();
                }
                if (pending && !tasksRun) {
                    step = sequenceNext + 71;
                    sequence = step % 128;
                    UpgradeTasks.INSTANCE.run();
                    tasksRun = true;
                    seq = sequence;
                    step = (seq ^ 119) + ((seq & 119) << 1);
                    sequenceNext = step % 128;
                }
            }

            // The forced check runs the tasks only when none of the checks above has run them.
            if (DataChecker.checkForced()) {
                step = sequence + 23;
                sequenceNext = step % 128;
                if (step % 2 == 0) {
                }
                if (!tasksRun) {
                    next = sequenceNext;
                    step = ((next | 125) << 1) - (next ^ 125);
                    sequence = step % 128;
                    UpgradeTasks.INSTANCE.run();
                }
            }

            // Cleanup does not depend on tasksRun; it runs whenever checkCleanUp is true.
            if (DataChecker.checkCleanUp()) {
                next = sequenceNext;
                step = (next & 0x6f) + (next | 0x6f);
                sequence = step % 128;
                UpgradeTasks.INSTANCE.cleanUp();
            }
        }

        // PointF.length(0, 0) is 0, so the log list text is decoded with a length of 5. This step
        // and the completion report run after either branch unless an exception was thrown.
        float pointLength = PointF.length(0.0F, 0.0F);
        PrefStore.setLogList(decodeStringPairs("", 5 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)).intern());
        Logger.info(TAG, decodeString("",
                54852 + ImageFormat.getBitsPerPixel(0)).intern() + PrefStore.getStoredVersion());
        // SDK_UPGRADE_COMPLETED is reported last, after the stored version has been logged.
        SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.SDK_UPGRADE_COMPLETED,
                decodeStringPairs("", 16 + Drawable.resolveOpacity(0, 0)).intern());
        step = sequenceNext + 71;
        sequence = step % 128;
        if (step % 2 != 0) {
        }
    }

    /**
     * Stores the upgrade state.
     */
    private static void initState() {
        // Called from both branches of runUpgrade, before a version is stored or tasks run. It
        // saves a decoded state text of length 3 plus getEdgeSlop() >> 16 through
        // PrefStore.saveState.
        int step = sequence + 63;
        sequenceNext = step % 128;

        PrefStore.saveState(decodeStringPairs("", 3 + (ViewConfiguration.getEdgeSlop() >> 16)).intern());

        int seq = sequence;
        step = (seq & 0x25) + (seq | 0x25);
        sequenceNext = step % 128;
    }

    /**
     * XOR decoder.
     */
    private static String decodeString(String encodedString, int encodeKey) {
        Object source = encodedString;
        if (source != null) {
            int step = sequenceNext + 19;
            sequence = step % 128;
            if (step % 2 != 0) {
                source = ((String) source).toCharArray();
                // deliberately throws
                ((SdkUpgradeHelper) null).superHashCode();
            } else {
                source = ((String) source).toCharArray();
            }
        }
        char[] encoded = (char[]) source;

        // Here the key is a per-position multiplier, not a length, so the output always has the
        // same length as the input.
        int key = encodeKey;

        char[] decoded = new char[encoded.length];
        for (int counter = 0; counter < encoded.length; counter++) {
            int loopStep = sequence + 37;
            sequenceNext = loopStep % 128;

            // Each output char is the input char XORed with counter times key and with xorKey,
            // then cut to 16 bits by the char cast. At index 0 the counter term is 0, so only
            // xorKey applies; from index 1 the key is mixed in.
            decoded[counter] = (char) (((encoded[counter]) ^ (counter * key)) ^ xorKey);
        }
        return new String(decoded);
    }

    /**
     * Decodes the string two characters at a time with the pair cipher.
     */
    private static String decodeStringPairs(String encodedString, int encodeKey) {
        // The output length comes from the key: the input is decoded in pairs into a buffer of the
        // input's length, and the first key chars are returned, so the key must not exceed the
        // input length.
        Object source = encodedString;
        int step = sequenceNext + 87;
        sequence = step % 128;

        boolean present;
        if (step % 2 != 0) {
            // deliberately throws
            ((SdkUpgradeHelper) null).superHashCode();
            present = source != null;
        } else {
            present = source != null;
        }
        if (present) {
            step = sequenceNext + 57;
            sequence = step % 128;
            source = ((String) source).toCharArray();
            if (step % 2 != 0) {
                // deliberately throws
                int trap = ((Object[]) null).length;
            }
            step = sequence + 29;
            sequenceNext = step % 128;
        }
        char[] encoded = (char[]) source;

        int key = encodeKey;
        char[] decoded = new char[encoded.length];
        int counter = 0;
        char[] ch = new char[2];
        // Each pass reads counter + 1, so the input length must be even; an odd length would index
        // past the end of the array.
        while (counter < encoded.length) {
            step = sequenceNext + 29;
            sequence = step % 128;

            ch[0] = (char) ((int) encoded[counter]);
            ch[1] = (char) ((int) encoded[counter + 1]);

            // PairCipher.decrypt works in place on ch, and the same two-element buffer is reused
            // for every pair.
            PairCipher.decrypt(ch, pairKeyFirst, pairKeySecond, pairKeyThird, pairKeyFourth);

            decoded[counter] = ch[0];
            decoded[counter + 1] = ch[1];

            counter += 2;
        }
        // For example, a key of 5 on a six-char input keeps the first five decoded chars and drops
        // the sixth.
        String decodedString = new String(decoded, 0, key);

        step = sequenceNext + 15;
        sequence = step % 128;
        return decodedString;
    }

    /**
     * Initializes the decoder keys.
     */
    static void initKeys() {
        // Called first in the static initializer. These five values are the only keys either
        // decoder reads.
        xorKey = -8598530890990886731L;
        pairKeySecond = '\ue8cc';
        pairKeyThird = '\u1b73';
        pairKeyFourth = '\u7e25';
        pairKeyFirst = '\ud3c6';
    }

    /**
     * Returns Object's identity-based hash for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }

}
