/*
 * Receives BiometricPrompt authentication events, writes debug lines through Logger under
 * AuthDialog's tag, and passes each event on to the CvmVerifyListener given at construction.
 * Errors and help messages are forwarded with their code and text, success becomes
 * onSuccess(false, -1L), and a failed attempt becomes onFailed(). Log texts come from
 * decodeString, which XORs each input char with a rotating key-stream slot and the static masks.
 * The static counters are shared by every instance and updated on each callback.
 */
package util.auth.ui;

import android.graphics.Color;
import android.hardware.biometrics.BiometricPrompt;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.decoding.Logger;
import util.core.text.cipher.KeyStream;

final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    /**
     * Receives every event forwarded by the four callbacks; it is never checked for null, so it
     * must be non-null.
     */
    final BiometricsFactory.CvmVerifyListener listener;
    final AuthDialog authDialog;
    // XOR masks applied to every decoded character
    private static long maskLong = 0L;
    private static int maskInt = 0;
    /**
     * All three masks are static, so changing any of them alters every string decoded by any
     * instance.
     */
    private static char maskChar = '\ub4b9';
    // Control-flow counters
    private static int branchState = 0;
    /**
     * Each update stores a sum % 128 back into the other counter; for example, a success with
     * branchSeed 1 stores 88 into branchState.
     */
    private static int branchSeed = 1;

    BiometricCallback(AuthDialog authDialog, BiometricsFactory.CvmVerifyListener cvmVerifyListener) {
        this.authDialog = authDialog;
        this.listener = cvmVerifyListener;
    }

    @Override // android.hardware.biometrics.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        int i = 2 % 2;
        Logger.debug(AuthDialog.getTag(), decodeString("", "", 2001582453 + View.MeasureSpec.getSize(0), (char) TextUtils.getTrimmedLength(""), "").intern() + errorCode);
        String tag = AuthDialog.getTag();
        StringBuilder builder = new StringBuilder();
        int indexOf = TextUtils.indexOf("", '0');
        Logger.debug(tag, builder.append(decodeString("", "", ((0xe06be24c | -indexOf) << 1) - (0xe06be24c ^ -indexOf), (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)), "").intern()).append((Object) errString).toString());
        String tag1 = AuthDialog.getTag();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Logger.debug(tag1, decodeString("", "", 84104294 - ~-(-(elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)) - 1, (char) TextUtils.getTrimmedLength(""), "").intern());
        String tag2 = AuthDialog.getTag();
        int deadChar = -KeyEvent.getDeadChar(0, 0);
        int positionChild = -ExpandableListView.getPackedPositionChild(0L);
        Logger.debug(tag2, decodeString("", "", (0xc88d18e9 ^ -deadChar) + ((0xc88d18e9 & -deadChar) << 1), (char) ((0xffffffff ^ positionChild) + ((~0 & positionChild) << 1)), "").intern());
        // Forwarded unchanged, after all four debug lines have been written.
        this.listener.onError(errorCode, errString);
        // Since ~91 is -92, this is branchSeed + 91; a seed of 1 gives 92, which % 128 stays 92.
        int next = branchSeed - ~91 - 1;
        branchState = next % 128;
        if (next % 2 != 0) {
            int i1 = 5 / 0;
        }
    }

    @Override // android.hardware.biometrics.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        int i = 2 % 2;
        String tag = AuthDialog.getTag();
        StringBuilder builder = new StringBuilder();
        int rgb = -Color.rgb(0, 0, 0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The "\0\0\0\0" seed gives decodeString a four-char counter, which covers the counter[2]
        // write it performs.
        Logger.debug(tag, builder.append(decodeString("", "", (0x23edfbbb ^ -rgb) + ((0x23edfbbb & -rgb) << 1), (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), "\0\0\0\0").intern()).append(helpCode).toString());
        String tag1 = AuthDialog.getTag();
        StringBuilder builder1 = new StringBuilder();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int nanosSign = -(elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        Logger.debug(tag1, builder1.append(decodeString("", "", (0x25065783 & nanosSign) + (0x25065783 | nanosSign), (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), "\0\0\0\0").intern()).append((Object) helpString).toString());
        // Help code and text are passed on unchanged after logging.
        this.listener.onHelp(helpCode, helpString);
        // ~-(-19) is ~19, which is -20, so this equals branchState + 19.
        int next = branchState - ~-(-19) - 1;
        branchSeed = next % 128;
        if (next % 2 == 0) {
        }
    }

    @Override // android.hardware.biometrics.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        int i = 2 % 2;
        String tag = AuthDialog.getTag();
        StringBuilder builder = new StringBuilder();
        int windowTouchSlop = ViewConfiguration.getWindowTouchSlop() >> 8;
        int lastIndexOf = TextUtils.lastIndexOf("", '0');
        Logger.debug(tag, builder.append(decodeString("", "", windowTouchSlop, (char) (((0xe0a0 | lastIndexOf) << 1) - (0xe0a0 ^ lastIndexOf)), "").intern()).append(result).toString());
        // Only the log line sees the AuthenticationResult; the listener gets the fixed values
        // false and -1L instead.
        this.listener.onSuccess(false, -1L);
        int next = branchSeed + 87;
        branchState = next % 128;
        if (next % 2 != 0) {
        }
    }

    @Override // android.hardware.biometrics.BiometricPrompt.AuthenticationCallback
    public void onAuthenticationFailed() {
        int i = 2 % 2;
        int seed = branchSeed;
        int step = -9;
        // (a ^ b) + ((a & b) << 1) equals a + b, so this is branchSeed + 9; a seed of 1 gives 10.
        int next = (seed ^ -step) + ((seed & -step) << 1);
        branchState = next % 128;
        if (next % 2 != 0) {
        }
        String tag = AuthDialog.getTag();
        int touchSlop = -(ViewConfiguration.getTouchSlop() >> 8);
        long uptimeMillis = SystemClock.uptimeMillis();
        int uptimeSign = -(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        Logger.debug(tag, decodeString("", "", (0x4c30f1c2 ^ touchSlop) + ((0x4c30f1c2 & touchSlop) << 1), (char) ((0xfc68 ^ uptimeSign) + ((0xfc68 & uptimeSign) << 1)), "").intern());
        // A failed attempt carries no code or text, so the listener is called with no arguments.
        this.listener.onFailed();
        int seed1 = branchSeed;
        // Same add-by-XOR identity, giving branchSeed + 29.
        int next1 = (seed1 ^ 0x1d) + ((seed1 & 0x1d) << 1);
        branchState = next1 % 128;
        if (next1 % 2 != 0) {
        }
    }

    // Decodes an obfuscated string with a key-stream cipher
    private static String decodeString(String encoded, String key, int shift, char mask, String seed) {
        // Requires non-null key and seed, a seed of at least three chars for counter[2], and a key
        // long enough for the four state slots read below. The output has exactly as many chars as
        // the encoded text.
        int i = 2 % 2;
        char[] seedChars = null;
        if (seed != null) {
            seedChars = seed.toCharArray();
            int next = branchSeed + 69;
            branchState = next % 128;
            if (next % 2 != 0) {
            }
            int i1 = 2 % 2;
        }
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        // Working copies let KeyStream.advance change state and counter on each step without
        // altering the arrays built from the arguments.
        char[] state = keyChars.clone();
        char[] counter = seedChars.clone();
        // mask alters only the first key slot, and shift is added to the third counter char,
        // wrapping modulo 65536 as char arithmetic does.
        state[0] ^= mask;
        counter[2] += (char) shift;
        int length = encodedChars.length;
        char[] result = new char[length];
        int index = 0;
        int next = branchSeed + 121;
        branchState = next % 128;
        if (next % 2 != 0) {
        }
        int i2 = 2 % 2;
        while (index < length) {
            KeyStream.advance(state, counter, index);
            // Slots rotate as (index + 3) % 4, so index 0 reads slot 3 and index 1 reads slot 0.
            // The XOR with maskLong widens to long, and the cast keeps the low 16 bits.
            result[index] = (char) (encodedChars[index] ^ state[(index + 3) % 4] ^ maskLong ^ maskInt ^ maskChar);
            index++;
        }
        return new String(result);
    }
}
