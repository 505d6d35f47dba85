/*
 * Android host card emulation service that receives each command APDU, forwards it to
 * ApduRouter.INSTANCE and returns the router's response bytes unchanged. On deactivation it passes
 * the reason code to the same router. Around each call it writes info and debug logs whose text is
 * built at runtime by buildString and decodeString from static key fields that initKeys fills when
 * the class loads. Every method also advances two shared static counters, stateIndex and
 * stateCounter, always keeping them in the range 0 to 127.
 */
package util.apdu;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.APDUProcessorSetupCallbacks;

import util.collections.MethodMarker;
import util.arrays.ByteUtils;
import util.decoding.Logger;
import util.hce.crypto.cipher.PairCipher;

/**
 * Host card emulation service that hands command APDUs to the router.
 *
 */
public abstract class ApduService extends
        HostApduService implements APDUProcessorSetupCallbacks
{
    /**
     * Debug log tag, the class's simple name, which is ApduService.
     */
    private static final String TAG = ApduService.class
            .getSimpleName();
    /**
     * Key material read by buildString (key, keyChars) and decodeString (keyA to keyD); set only
     * by initKeys.
     */
    private static long key;
    private static char[] keyChars;
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;
    /**
     * Shared counters updated modulo 128 by every method, so both stay in the range 0 to 127;
     * buildString's parity check reads one of them.
     */
    private static int stateIndex = 0;
    private static int stateCounter = 1;

    static
    {
        // Keys must be in place before any method runs, since every log line is decoded from them.
        initKeys();
        int next = stateCounter + 65;
        stateIndex = next % 128;
        // With the initial stateCounter of 1, next is 66, stateIndex becomes 66 and 66 % 2 is 0,
        // so branch is 1 and the default case runs.
        int branch = next % 2 != 0 ? 0 : 1;
        switch (branch) {
            case 0: {
                Object[] objArr = null;
                int length = objArr.length;
                break;
            }
            default:
                break;
        }
    }

    /**
     * Inform us that host emulation is no longer active.
     * @param reason int indicating why the service was deactivated.
     */
    public final void onDeactivated(int reason)
    {
        int zero = 2 % 2;
        int next = stateIndex + 93;
        stateCounter = next % 128;
        String eventTag = buildString(Long.signum(SystemClock.elapsedRealtimeNanos()) - 1,
                18 - Color.argb(0, 0, 0, 0),
                (char) (ViewConfiguration.getLongPressTimeout() >> 16)).intern();
        float minVolume = AudioTrack.getMinVolume();
        // Turns the float into -1, 0 or 1; AudioTrack.getMinVolume() returns 0.0, so the sign is 0
        // and the decoded length is 13.
        int minVolumeSign = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
        Logger.info(eventTag, decodeString("", 13 - minVolumeSign).intern());
        Logger.debug(TAG, decodeString("", 21 - ExpandableListView.getPackedPositionGroup(0L)).intern());
        // The reason code reaches the router unchanged; this service keeps no per-session state of
        // its own.
        ApduRouter.INSTANCE.onDeactivated(reason);
        float length = PointF.length(0.0F, 0.0F);
        int lengthSign = length > 0.0F ? 1 : length == 0.0F ? 0 : -1;
        Logger.debug(TAG, buildString(18 - lengthSign, 22 - ImageFormat.getBitsPerPixel(0),
                (char) (0x8ba6 + (ViewConfiguration.getWindowTouchSlop() >> 8))).intern());
        int after = stateCounter + 67;
        stateIndex = after % 128;
    }

    /**
     * Process command apdu.
     * @param commandApdu byte[]
     * @param extras Bundle with additional information.
     * @return byte[]
     */
    @MethodMarker
    public byte[] processCommandApdu(final byte[] commandApdu,
            final Bundle extras)
    {
        int zero = 2 % 2;
        int offset = TextUtils.indexOf("", "", 0);
        float maxVolume = AudioTrack.getMaxVolume();
        int maxVolumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
        String eventTag = buildString(offset, 19 - maxVolumeSign,
                (char) (ViewConfiguration.getTapTimeout() >> 16)).intern();
        Logger.info(eventTag,
                decodeString("", 17 + Long.signum(ViewConfiguration.getZoomControlsTimeout())).intern());
        Logger.debug(TAG, decodeString("", 26 - TextUtils.indexOf("", "")).intern());
        Logger.debug(TAG, new StringBuilder()
                .append(decodeString("", 13 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern())
                .append(ByteUtils.toHex(commandApdu)).toString());
        // Only the log text depends on whether extras is null; both branches pass extras, null or
        // not, to the router below.
        if (extras != null) {
            Logger.debug(TAG, new StringBuilder()
                    .append(buildString(42 - Long.signum(SystemClock.elapsedRealtime()),
                            15 + Drawable.resolveOpacity(0, 0),
                            (char) (ViewConfiguration.getEdgeSlop() >> 16)).intern())
                    .append(extras.toString()).toString());
            int next = stateIndex + 89;
            stateCounter = next % 128;
        } else {
            int zoomSign = Long.signum(ViewConfiguration.getZoomControlsTimeout());
            int childSign = Long.signum(ExpandableListView.getPackedPositionForChild(0, 0));
            Logger.debug(TAG, buildString(57 - zoomSign, 20 - childSign,
                    (char) (0x4d41 - TextUtils.indexOf("", '0', 0, 0))).intern());
            int next = stateIndex + 23;
            stateCounter = next % 128;
        }
        // Records this instance in ConfigHolder on every command, before routing, so the current
        // service is registered by the time the router is called.
        ConfigHolder.INSTANCE.setService(this);
        // The router's result is logged as hex and then returned to the platform as the response
        // APDU.
        final byte[] responseBytes = ApduRouter.INSTANCE.processCommandApdu(commandApdu, extras);
        int responseOffset = 77 + KeyEvent.normalizeMetaState(0);
        float minVolume = AudioTrack.getMinVolume();
        int minVolumeSign = minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1;
        Logger.debug(TAG, new StringBuilder()
                .append(buildString(responseOffset, 13 - minVolumeSign,
                        (char) (Long.signum(SystemClock.elapsedRealtimeNanos()) - 1)).intern())
                .append(ByteUtils.toHex(responseBytes)).toString());
        Logger.debug(TAG,
                decodeString("", 24 + (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
        return responseBytes;
    }

    /* Decodes a string from the key table, starting at the given offset. */
    private static String buildString(int offset, int length, char mask) {
        int zero = 2 % 2;
        int next = stateCounter + 55;
        stateIndex = next % 128;
        char[] chars;
        int index;
        if (next % 2 != 0) {
            chars = new char[length];
            index = 1;
        } else {
            chars = new char[length];
            index = 0;
        }
        while (index < length) {
            // Each char is keyChars[offset + index] XOR the low 16 bits of index * key XOR mask,
            // so offset plus length must not exceed keyChars.length.
            chars[index] = (char) (int) (keyChars[offset + index] ^ index * key ^ mask);
            index++;
        }
        String result = new String(chars);
        int after = stateCounter + 55;
        stateIndex = after % 128;
        return result;
    }

    /* Decodes the characters two at a time with the pair cipher. */
    private static String decodeString(String encoded, int length) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] output = new char[input.length];
        char[] pair = new char[2];
        int index = 0;
        int next = stateCounter + 125;
        stateIndex = next % 128;
        int zero = 2 % 2;
        // Reads input two chars per step, so the input is expected to have an even length.
        while (index < input.length) {
            pair[0] = input[index];
            pair[1] = input[index + 1];
            // PairCipher.decipher transforms the two-char pair in place using the four key chars;
            // the result is copied back to the same positions.
            PairCipher.decipher(pair, keyA, keyB, keyC, keyD);
            output[index] = pair[0];
            output[index + 1] = pair[1];
            index += 2;
        }
        // Keeps only the first length chars of the decoded output, so length must not exceed the
        // input length.
        String result = new String(output, 0, length);
        int after = stateCounter + 21;
        stateIndex = after % 128;
        return result;
    }

    /**
     * Runs from the static initializer; calling it again only re-sets the same constant values.
     */
    static void initKeys() {
        key = -3562453473841340625L;
        keyChars = new char[]{};
        keyA = 0xd4c5;
        keyB = 0xd391;
        keyC = 0x6bdc;
        keyD = 0xb54a;
    }
}
