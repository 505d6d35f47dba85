/*
 * Broadcast receiver for the device CVM pre-entry feature. init() logs and asks
 * DeviceCVMManager.INSTANCE to activate pre-entry with the one-byte value 1, logging any
 * ExceptionInInitializerError from that call instead of rethrowing it. onReceive logs and then,
 * through applyPreEntrySettings, disables StringDecoder and marks pre-entry active on
 * CardDataUtil.INSTANCE; neither the context nor the intent is read. Each method advances the
 * static counters m100Id and entryId modulo 128. Log texts come from decode, whose keys initKeys
 * sets in the static initializer before any method runs.
 */
package com.welrotec.mfs.mwsdk.payment.cdcvm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.dcm.cdcvm.DeviceCVMManager;

import util.card.CardDataUtil;
import util.decoding.Logger;
import util.decoding.StringDecoder;
import util.internal.crypto.mix.ArrayMixer;

/**
 *
 * Receiver for the "Device CVM pre-entry" feature.
 * {@link #init()} activates pre-entry on the device CVM manager,
 * {@link #onReceive(Context, Intent)} updates the internal pre-entry state.
 */
public class DeviceCVMPreEntryReceiver extends BroadcastReceiver{

    /**
     * Tag for the debug and error lines; info lines use decoded tags instead.
     */
    private static final String logTag = DeviceCVMPreEntryReceiver.class.getName();
    /**
     * The two counters are updated alternately, each as the other plus a constant, modulo 128.
     */
    private static int m100Id = 0;
    private static int entryId = 1;
    /**
     * charKey, idKey and mapTail are assigned only by initKeys and are read in decode's
     * per-character XOR.
     */
    private static char charKey;
    private static long idKey;
    private static int mapTail;

    static {
        // Runs first, so decode has its keys before any method can call it.
        initKeys();
        int base = m100Id;
        int offset = -43;
        // (a ^ b) + ((a & b) << 1) equals a + b, so starting from 0 entryId becomes 43; since 43
        // is odd, the default case is taken.
        int step = (base ^ -offset) + ((base & -offset) << 1);
        entryId = step % 128;
        switch (step % 2 == 0 ? 28 : 72) {
            case 28:
                try {
                    ((DeviceCVMPreEntryReceiver) null).hashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int zero = 2 % 2;
        int entryBase = entryId;
        int offset = -107;
        // Adds 107 to entryId by the same sum identity.
        int entryStep = (entryBase ^ -offset) + ((entryBase & -offset) << 1);
        m100Id = entryStep % 128;
        if (entryStep % 2 != 0) {
        }
        // -c - ~-x - 1 simplifies to -c - x, so the shift is -405586439 minus
        // MeasureSpec.getSize(0); the mask is the edge slop shifted right by 16.
        String apiName = decode("", "", -405586439 - ~-View.MeasureSpec.getSize(0) - 1,
                (char) (ViewConfiguration.getEdgeSlop() >> 16), "").intern();
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // The shift is 1793770048 plus the signum of the fraction: +1, 0 or -1.
        Logger.info(apiName, decode("", "", 1793770048 + (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                (char) View.resolveSizeAndState(0, 0, 0), "").intern());
        // The intent and context are passed on, but the helper does not use them.
        applyPreEntrySettings(context, intent);
        int exitStep = entryId + 69;
        m100Id = exitStep % 128;
        switch (exitStep % 2 != 0 ? 19 : 17) {
            case 17:
                return;
            default:
                try {
                    ((DeviceCVMPreEntryReceiver) null).hashCode();
                    return;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    /**
     * Activates the "Device CVM pre-entry" feature.
     */
    public void init() {
        int zero = 2 % 2;
        // With m100Id at 0 after class initialization, entryId becomes 121.
        int entryStep = m100Id + 121;
        entryId = entryStep % 128;
        if (entryStep % 2 == 0) {
        }
        int fadeBits = ViewConfiguration.getScrollBarFadeDuration() >> 16;
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        int zoomSign = zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1;
        // The shift is 0xe7d33df9 plus fadeBits, and the mask reduces to zoomSign - 1; a positive
        // timeout gives mask 0, and zero gives -1, which becomes char 0xFFFF.
        Logger.info(decode("", "", (0xe7d33df9 ^ fadeBits) + ((0xe7d33df9 & fadeBits) << 1),
                (char) (((0xffffffff | zoomSign) << 1) - (0xffffffff ^ zoomSign)), "").intern(),
                decode("", "", View.MeasureSpec.getSize(0),
                (char) (34184 + (ViewConfiguration.getEdgeSlop() >> 16)), "").intern());
        activatePreEntry();
        int exitStep = entryId + 77;
        m100Id = exitStep % 128;
        if (exitStep % 2 != 0) {
        }
    }

    private void activatePreEntry() {
        int zero = 2 % 2;
        int entryBase = entryId;
        int offset = -83;
        int entryStep = (entryBase ^ -offset) + ((entryBase & -offset) << 1);
        m100Id = entryStep % 128;
        if (entryStep % 2 != 0) {
        }
        // The shift simplifies to -1617510725 minus the dead-char result; the mask is 14003 plus
        // the indexOf result.
        Logger.debug(logTag, decode("", "", -1617510725 - ~-KeyEvent.getDeadChar(0, 0) - 1,
                (char) (14003 + TextUtils.indexOf("", '0', 0, 0)), "").intern());
        try {
            // The activation value is a one-byte array holding 1.
            DeviceCVMManager.INSTANCE.setPreEntryActivation(new byte[]{1});
            int successStep = m100Id + 99;
            entryId = successStep % 128;
            switch (successStep % 2 == 0 ? 79 : 31) {
                case 79: {
                    int padding = 3 << 5;
                    break;
                }
                default: {
                    int padding = 2 % 2;
                    break;
                }
            }
        } catch (ExceptionInInitializerError e) {
            // Only ExceptionInInitializerError is caught; its message is appended to a decoded
            // prefix, and init then returns normally, while other throwables propagate. The mask
            // simplifies to 22100 plus the mirrored character's code.
            Logger.error(logTag, decode("", "", View.getDefaultSize(0, 0),
                    (char) (22100 - ~-(-AndroidCharacter.getMirror('0')) - 1), "").intern() + e.getMessage());
        }
        int exitStep = m100Id + 113;
        entryId = exitStep % 128;
        if (exitStep % 2 == 0) {
        }
    }

    /**
     * Switches off StringDecoder globally and marks pre-entry active on the shared CardDataUtil
     * instance; each call repeats the same two writes.
     */
    private void applyPreEntrySettings(Context context, Intent intent) {
        int zero = 2 % 2;
        int entryStep = m100Id + 73;
        entryId = entryStep % 128;
        if (entryStep % 2 == 0) {
        }
        int slopBits = ViewConfiguration.getWindowTouchSlop() >> 8;
        // ((a | b) << 1) - (a ^ b) equals a + b, so the shift is 0x3282143f minus slopBits.
        Logger.debug(logTag, decode("", "", ((0x3282143f | -slopBits) << 1) - (0x3282143f ^ -slopBits),
                (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), "").intern());
        StringDecoder.setEnabled(false);
        CardDataUtil.INSTANCE.setPreEntryActive(true);
        int exitStep = entryId + 25;
        m100Id = exitStep % 128;
        if (exitStep % 2 != 0) {
        }
    }

    /**
     * Decodes a string: the key and state arrays are mixed for each position,
     * and each character is XOR-ed with a key character and the fixed decode keys.
     */
    private static String decode(String encoded, String key, int shift, char mask, String state) {
        Object stateData = state;
        Object keyData = key;
        Object encodedData = encoded;
        int zero = 2 % 2;
        // A null state or key is left null and then fails at the clone calls below with
        // NullPointerException.
        switch (stateData != null ? 0 : 1) {
            case 1:
                break;
            default:
                stateData = ((String) stateData).toCharArray();
                break;
        }
        char[] stateChars = (char[]) stateData;
        switch (keyData != null ? 1 : 0) {
            case 1:
                keyData = ((String) keyData).toCharArray();
                break;
            default:
                break;
        }
        char[] keyChars = (char[]) keyData;
        if (encodedData != null) {
            int convertStep = m100Id + 9;
            entryId = convertStep % 128;
            switch (convertStep % 2 == 0 ? 0 : 1) {
                case 0:
                    encodedData = ((String) encodedData).toCharArray();
                    try {
                        int trap = 51 / 0;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
                default:
                    encodedData = ((String) encodedData).toCharArray();
                    break;
            }
        }
        char[] encodedChars = (char[]) encodedData;
        // Mixing works on copies. The key needs at least one char for index 0 and, once any
        // character is decoded, four chars for the (index + 3) % 4 lookup; the state needs at
        // least three chars.
        char[] keyCopy = (char[]) keyChars.clone();
        char[] stateCopy = (char[]) stateChars.clone();
        keyCopy[0] ^= mask;
        // The shift is truncated to char and added to the third state character before the loop.
        stateCopy[2] += (char) shift;
        int length;
        char[] result = new char[length = encodedChars.length];
        int index = 0;
        int loopStep = entryId + 35;
        m100Id = loopStep % 128;
        if (loopStep % 2 != 0) {
        }
        int padding = 2 % 2;
        while (true) {
            switch (index < length ? 25 : 38) {
                case 25: {
                    int charStep = entryId + 89;
                    m100Id = charStep % 128;
                    if (charStep % 2 != 0) {
                    }
                    // The mixer is called with the current position before each lookup; the key
                    // char used is at (index + 3) % 4, so index 0 reads keyCopy[3] and index 1
                    // reads keyCopy[0].
                    ArrayMixer.mix(keyCopy, stateCopy, index);
                    // The long idKey widens the XOR to long, and the final cast keeps only the low
                    // 16 bits.
                    result[index] = (char) (int) (encodedChars[index] ^ keyCopy[(index + 3) % 4] ^ idKey ^ mapTail ^ charKey);
                    index++;
                    continue;
                }
                default:
                    return new String(result);
            }
        }
    }

    /**
     * Sets the three keys that decode XORs into every character; the static initializer calls it
     * first.
     */
    static void initKeys() {
        idKey = 3434853618939548376L;
        mapTail = 0;
        charKey = '\0';
    }
}
