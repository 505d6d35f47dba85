/*
 * Routes card APDUs between a CommandProcessor caller and a CustomApduListener obtained from
 * SessionManager, and turns state bytes into session changes. processCommand first runs selectAid.
 * That method takes the AID hex string out of the command APDU and replaces the listener, loading
 * ConfigHolder.holder first when SessionManager reports no connection. processResponse then hands
 * bytes to that listener. processWithExtra feeds its last array to handleApduData, whose first
 * byte toggles the DebugFlags ready state, locks the session or resets the configuration. Every
 * log text comes from decryptString or decryptChars, which read the static keys that initKeys sets
 * during class initialisation.
 */
package util.apdu2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.payment.CustomApduListener;

import util.collections.MethodMarker;
import util.apdu.CommandProcessor;
import util.apdu.ConfigHolder;
import util.apdu.DebugFlags;
import util.arrays.ByteUtils;
import util.decoding.Logger;
import util.cvm.service.SessionManager;
import util.sdk.text.cipher.ArrayMixer;

/**
 * {@link CommandProcessor} that passes APDUs to the {@link CustomApduListener}
 * created for the selected AID.
 */
public class ApduHandler implements CommandProcessor {
    /**
     * Tag for logging.
     */
    private static final String TAG;
    /**
     * Listener for processing APDU.
     */
    public CustomApduListener listener;
    /**
     * Session state.
     */
    final DebugFlags session;
    /**
     * Key values mixed into each decoded character: keyLong, keyInt and keyChar by decryptString,
     * keyChars and keyMix by decryptChars; all are assigned only in initKeys.
     */
    private static long keyLong;
    private static int keyInt;
    private static char keyChar;
    private static char[] keyChars;
    private static long keyMix;

    static {
        // initKeys runs before TAG is assigned and before any constructor or method of the class
        // can run, since every log line decodes its text from these key fields.
        initKeys();
        TAG = ApduHandler.class.getSimpleName();
    }

    /**
     * Builds the name through decryptString, with an offset and a key char derived from runtime
     * values, and interns the result so equal names share one String instance.
     */
    @Override
    public String getProcessorName() {
        int indexOf = TextUtils.indexOf("", '0', 0);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // Sign of the timestamp as -1, 0 or 1, which is folded into the key char below.
        int sign = elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1;
        return decryptString("", ""
                    , (0x3d285a6b & indexOf) + (0x3d285a6b | indexOf)
                    , (char) (((0x13b8 | -sign) << 1) - (0x13b8 ^ -sign))
                    , ""
                ).intern();
    }
    
    /**
     * Constructor.
     * @param session session state
     */
    public ApduHandler(DebugFlags session) {
        int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
        int lastIndex = -TextUtils.lastIndexOf("", '0', 0);
        Logger.debug(TAG, decryptChars(packedPositionGroup, ((0x1b | lastIndex) << 1) - (0x1b ^ lastIndex),
                (char) View.resolveSizeAndState(0, 0, 0)).intern() + session);
        // The same DebugFlags object is later read by processCommand and changed by setEnabled and
        // by the 0x13 branch of handleApduData.
        this.session = session;
    }
    
    @Override
    @MethodMarker
    public byte[] processCommand(byte[] commandApdu, Bundle additionalData) {
        // selectAid must run first: it replaces listener for this command, or clears it when the
        // APDU is null or shorter than six bytes, and processResponse depends on that result.
        selectAid(commandApdu);
        int jumpTapShift = -(ViewConfiguration.getJumpTapTimeout() >> 16);
        long elapsedCpuTime = Process.getElapsedCpuTime();
        int cpuSign = elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1;
        Logger.debug(TAG, new StringBuilder()
                .append(decryptChars((0x1c & jumpTapShift) + (0x1c | jumpTapShift),
                        ((0x12 | cpuSign) << 1) - (0x12 ^ cpuSign),
                        (char) Color.argb(0, 0, 0, 0)).intern())
                .append(session.getState())
                .toString());
        // No response bytes are produced here; the listener is reached only through
        // processResponse.
        return null;
    }
    
    @Override
    @MethodMarker
    public byte[] processResponse(byte[] response, Bundle additionalData) {
        int longPressShift = -94648416 - (ViewConfiguration.getLongPressTimeout() >> 16);
        int absoluteGravity = Gravity.getAbsoluteGravity(0, 0);
        Logger.debug(TAG, decryptString("", "", longPressShift,
                (char) ((0xfe61 & -absoluteGravity) + (0xfe61 | -absoluteGravity)), "").intern());
        
        // With no listener from an earlier selectAid, or after release, control drops to the error
        // log and null is returned.
        if (null != listener) {
            int deadChar = KeyEvent.getDeadChar(0, 0);
            int lastIndex = -TextUtils.lastIndexOf("", '0', 0);
            Logger.debug(TAG, decryptString("", "", deadChar,
                    (char) (((0x3b85 | lastIndex) << 1) - (0x3b85 ^ lastIndex)), "").intern());
            int tapShift = ViewConfiguration.getTapTimeout() >> 16;
            float maxVolume = AudioTrack.getMaxVolume();
            int volumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
            int negTapShift = -(ViewConfiguration.getTapTimeout() >> 16);
            // Each (a ^ b) + ((a & b) << 1) here equals a + b, as do the (a & b) + (a | b) and ((a
            // | b) << 1) - (a ^ b) forms elsewhere; for b = 0, (0x2f ^ 0) + 0 gives 0x2f.
            String infoTag = decryptChars((0x2f ^ -tapShift) + ((0x2f & -tapShift) << 1),
                    (0x13 ^ -volumeSign) + ((0x13 & -volumeSign) << 1),
                    (char) ((0x3565 & -negTapShift) + (0x3565 | -negTapShift))).intern();
            int gid = -Process.getGidForName("");
            int emptyIndex = TextUtils.indexOf("", "", 0, 0);
            Logger.info(infoTag, decryptString("", "", (0x3f51bda6 ^ gid) + ((0x3f51bda6 & gid) << 1),
                    (char) ((0x9b64 & -emptyIndex) + (0x9b64 | -emptyIndex)), "").intern());
            
            // The listener's reply goes back to the caller as is.
            return listener.onProcessApdu(response);
        }
        
        Logger.error(TAG, decryptString("", "", View.MeasureSpec.getMode(0),
                (char) View.resolveSize(0, 0), "").intern());
        return null;
    }
    
    @Override
    @MethodMarker
    public byte[] processWithExtra(byte[] cmd, Bundle additionalData, byte[] extraAddition) {
        // The extra array is applied as state data and then returned unchanged, so the caller
        // receives the same reference it passed.
        handleApduData(extraAddition);
        
        return extraAddition;
    }
    
    /**
     * Handles connection state data; the first byte selects the state.
     * @param data state data
     */
    public void handleApduData(byte[] data) {
        // Null and empty arrays only log a warning; nothing in the session changes.
        if (null != data && data.length > 0) {
            // Only the first byte selects the action; any trailing bytes are ignored.
            byte command = data[0];
            
            int defaultSize = 94 - View.getDefaultSize(0, 0);
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            int positionSign = packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1;
            Logger.warn(TAG, decryptChars(defaultSize, (0x22 & -positionSign) + (0x22 | -positionSign),
                    (char) (8695 + Gravity.getAbsoluteGravity(0, 0))).intern() + command);
            
            // 0x10 clears ready, 0x11 sets it, 0x13 clears it and locks the session, 0x12 clears
            // it and resets ConfigHolder.holder; any other byte has no effect beyond the warning
            // log.
            switch (command) {
                case 0x0010:
                    setEnabled(false);
                    break;
                case 0x0011:
                    setEnabled(true);
                    break;
                case 0x0013:
                    Logger.debug(TAG, decryptChars(128 + Color.alpha(0),
                            39 - ~-View.resolveSize(0, 0) - 1,
                            (char) View.MeasureSpec.getSize(0)).intern());
                    setEnabled(false);
                    // Locking is separate from readiness: a later 0x11 sets ready again through
                    // setEnabled but does not touch the lock.
                    session.setLocked(true);
                    break;
                case 0x0012:
                    Logger.warn(TAG, decryptString("", "", View.resolveSize(0, 0),
                            (char) (31115 + Color.alpha(0)), "\0\0\0\0").intern());
                    setEnabled(false);
                    // Resets the shared configuration holder; selectAid calls load() on it again
                    // only when SessionManager reports no connection.
                    ConfigHolder.holder.reset();
                    break;
                default:
                    break;
            }
        } else {
            int gravity = -Gravity.getAbsoluteGravity(0, 0);
            Logger.warn(TAG, decryptChars((0x41 & -gravity) + (0x41 | -gravity),
                    29 - ~-(-(ViewConfiguration.getTapTimeout() >> 16)) - 1,
                    (char) Color.blue(0)).intern());
        }
        
    }
    /**
     * Sets the ready state.
     * @param readyState Value to set for the state
     */
    private void setEnabled(boolean readyState) {
        int argb = -Color.argb(0, 0, 0, 0);
        long threadTime = SystemClock.currentThreadTimeMillis();
        // Compares against -1, not 0, so a thread time of 0 gives 1.
        int threadSign = threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1;
        Logger.debug(TAG, decryptString("", "", (0xba314933 ^ argb) + ((0xba314933 & argb) << 1),
                (char) ((1 & -threadSign) + (1 | -threadSign)), "\0\0\0\0").intern() + readyState);
        // Every ready-state change made by handleApduData passes through here.
        session.setReady(readyState);
    }
    
    /**
     * Extracts the AID from a command APDU and creates the listener for it.
     * @param commandApdu commandApdu
     */
    public void selectAid(byte[] commandApdu) {
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // 1 - ~-x - 1 reduces to 1 - x, because ~-x equals x - 1; a positive timeout sign (x = 1)
        // gives an offset of 0.
        int timeoutOffset = 1 - ~-(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1;
        long threadTime = SystemClock.currentThreadTimeMillis();
        int threadSign = threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1;
        Logger.debug(TAG, decryptString("", "", timeoutOffset,
                (char) ((0x6091 & -threadSign) + (0x6091 | -threadSign)), "").intern());
        
        final int offset = 5;
        final int headerAndLe = 6;
        // Six bytes are the minimum: five header bytes plus one trailing byte. A null or shorter
        // APDU clears listener so an earlier listener cannot serve the next response.
        if (null == commandApdu || commandApdu.length < headerAndLe) {
            listener = null;
            return;
        }
        // Example: a 13-byte SELECT, 00 A4 04 00 07 then seven AID bytes then 00, gives 13 - 6 = 7
        // data bytes copied from indexes 5 through 11, leaving out the final Le byte.
        byte[] data = new byte[commandApdu.length - headerAndLe];
        
        // Get the AID. Start after the first 5 bytes of the APDU
        System.arraycopy(commandApdu, offset , data, 0, data.length);
        
        // The hex text of the AID is the key passed to createListener.
        final String aid = ByteUtils.toHex(data);
        
        float complexToFloat = TypedValue.complexToFloat(0);
        int aidOffset = -1680366819 - ~-(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 1;
        int priorityShift = Process.getThreadPriority(0) + 20 >> 6;
        Logger.debug(TAG, decryptString("", "", aidOffset,
                (char) (((0x8f69 | -priorityShift) << 1) - (0x8f69 ^ -priorityShift)), "").intern() + aid);
        
        // When not connected, the configuration is loaded before createListener runs, so the
        // listener is created after loading.
        if (!SessionManager.getInstance().isConnected()) {
            int measureSpec = -View.MeasureSpec.makeMeasureSpec(0, 0);
            Logger.debug(TAG, decryptChars((0xa7 ^ -measureSpec) + ((0xa7 & -measureSpec) << 1),
                    25 - ~-(-Drawable.resolveOpacity(0, 0)) - 1,
                    (char) (2230 - ~(ViewConfiguration.getEdgeSlop() >> 16) - 1)).intern());
            ConfigHolder.holder.load();
        }
        
        // Create the proxy to listen for APDU data
        listener = SessionManager.getInstance().createListener(aid);
    }
    
    /**
     * Release APDU proxy reference.
     */
    public void release() {
        // Release the reference to the proxy object
        listener = null;
    }
    
    /**
     * Initialises the keys used to decode string constants.
     */
    static void initKeys() {
        // Fixed values, set once during class initialisation and never changed afterwards.
        keyLong = 0L;
        keyInt = 0;
        keyChar = '\u5fef';
        keyMix = -1778584908325493091L;
        keyChars = new char[] {};
    }
    
    /**
     * Decodes an encoded string constant.
     */
    private static String decryptString(String data, String state, int offset, char key, String seed) {
        char[] seedChars = (seed == null) ? null : seed.toCharArray();
        char[] stateChars = (state == null) ? null : state.toCharArray();
        char[] dataChars = (data == null) ? null : data.toCharArray();
        // The cloned state and seed are the arrays that get mixed, so the caller's arrays stay
        // untouched; the key goes into the first state char and the offset into the third seed
        // char before the loop.
        char[] mixedState = stateChars.clone();
        char[] mixedSeed = seedChars.clone();
        mixedState[0] ^= key;
        mixedSeed[2] += (char) offset;
        
        char[] result = new char[dataChars.length];
        for (int k = 0; k < dataChars.length; k++) {
            // ArrayMixer.mix updates both copies for step k before the state char at (k + 3) % 4
            // is read, so each output char depends on all earlier steps.
            ArrayMixer.mix(mixedState, mixedSeed, k);
            // The XOR chain widens to long because of keyLong, and the cast keeps only the low 16
            // bits of the result.
            result[k] = (char) (dataChars[k]
                    ^ mixedState[(k + 3) % 4]
                    ^ keyLong
                    ^ keyInt
                    ^ keyChar);
        }
        return new String(result);
    }
    
    /**
     * Decodes a string constant from the key table.
     */
    private static String decryptChars(int offset, int length, char key) {
        // Reads length chars of keyChars starting at offset; char k is XORed with k * keyMix, a
        // long, and with key, then cast to its low 16 bits, so for k = 0 only key changes the
        // table char.
        char[] result = new char[length];
        
        for (int k = 0; k < length; k++) {
            result[k] = (char) (keyChars[offset + k]
                    ^ k * keyMix
                    ^ key);
        }
        
        return new String(result);
    }
}
