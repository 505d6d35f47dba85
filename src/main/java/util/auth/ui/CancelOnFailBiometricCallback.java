/*
 * Adapts BiometricPrompt callbacks to a CvmVerifyListener: each callback logs through Logger under
 * AuthDialog's tag and then forwards, with errors going to onFailure, help to onHelp, success to
 * onSuccess and a failed attempt to onCancel. Log messages come from decodeString, whose offset
 * and mask arguments are computed from platform calls on fixed inputs. Two static counters, stateA
 * and stateB, are stepped modulo 128 in every callback and in decodeString and are shared by all
 * instances; their parity picks a branch in onAuthenticationFailed.
 */
package util.auth.ui;

import android.graphics.Color;
import android.graphics.PointF;
import android.hardware.biometrics.BiometricPrompt;
import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import util.decoding.Logger;
import util.sdk.crypto.cipher.ArrayMixer;

/**
 * Holds the dialog, flag and listener given at construction; flag appears only in the error log.
 */
final class CancelOnFailBiometricCallback extends BiometricPrompt.AuthenticationCallback {
   final boolean flag;
   final BiometricsFactory.CvmVerifyListener listener;
   final AuthDialog dialog;

   /**
    * All three keys are xored into every output character in decodeString, and the char cast keeps
    * only the low 16 bits of the combined value.
    */
   private static long xorKeyLong = -831534997943887047L;
   private static int xorKeyInt = 0;
   private static char xorKeyChar = (char)0;
   /**
    * Both start non-negative and every step adds a positive amount before % 128, so each stays in
    * 0 to 127.
    */
   private static int stateA = 0;
   private static int stateB = 1;

   CancelOnFailBiometricCallback(final AuthDialog dialog, final boolean flag, final BiometricsFactory.CvmVerifyListener listener) {
      this.dialog = dialog;
      this.flag = flag;
      this.listener = listener;
   }

   public void onAuthenticationError(int errorCode, CharSequence errString) {
      String tag = AuthDialog.getTag();
      double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
      int degreesSign = degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1;
      // (k ^ s) + ((k & s) << 1) is k + s written with bit operations, so the offset here is the
      // constant plus degreesSign.
      Logger.error(tag, decodeString("", "", (0x3482882e ^ degreesSign) + ((0x3482882e & degreesSign) << 1), (char) TextUtils.getTrimmedLength(""), "").intern() + errorCode);
      String tag1 = AuthDialog.getTag();
      int cacheShift = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
      // ((k | s) << 1) - (k ^ s) also equals k + s, because k | s is (k ^ s) + (k & s).
      Logger.error(tag1, decodeString("", "", ((0x833487ce | -cacheShift) << 1) - (0x833487ce ^ -cacheShift), (char) View.resolveSize(0, 0), "").intern() + errString);
      String tag2 = AuthDialog.getTag();
      int keyShift = -(KeyEvent.getMaxKeyCode() >> 16);
      // (k & s) + (k | s) is a third way of writing k + s.
      Logger.error(tag2, decodeString("", "", (0x2dc8a651 & -keyShift) + (0x2dc8a651 | -keyShift), (char) (51112 + ExpandableListView.getPackedPositionChild(0L)), "").intern() + this.flag);
      String tag3 = AuthDialog.getTag();
      int indexOf = TextUtils.indexOf("", "");
      Logger.error(tag3, decodeString("", "", (0xb101ba3d & -indexOf) + (0xb101ba3d | -indexOf), (char) (1 + TextUtils.lastIndexOf("", '0', 0)), "").intern());
      // The listener gets errorCode and errString unchanged, after all four log lines.
      this.listener.onFailure(errorCode, errString);
      // With stateB at its start value 1, stateA becomes 108.
      int step = stateB + 107;
      stateA = step % 128;
   }

   public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
      String tag = AuthDialog.getTag();
      int indexOf = TextUtils.indexOf("", '0', 0);
      Logger.error(tag, decodeString("", "", ((0x785fb1d8 | -indexOf) << 1) - (0x785fb1d8 ^ -indexOf), (char) (-1 - ~-MotionEvent.axisFromString("") - 1), "").intern() + helpCode);
      String tag1 = AuthDialog.getTag();
      int combineMeasuredStates = View.combineMeasuredStates(0, 0);
      float length = PointF.length(0.0F, 0.0F);
      Logger.error(tag1, decodeString("", "", ((0xfe743c20 | combineMeasuredStates) << 1) - (0xfe743c20 ^ combineMeasuredStates), (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), "").intern() + helpString);
      this.listener.onHelp(helpCode, helpString);
      // Equals stateA + 13; from stateA 108 this gives 121, stored in stateB.
      int step = (stateA ^ 0xd) + ((stateA & 0xd) << 1);
      stateB = step % 128;
      if (step % 2 == 0) {
      }
   }

   public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
      String tag = AuthDialog.getTag();
      float maxVolume = AudioTrack.getMaxVolume();
      // -1 - ~x - 1 reduces to x - 1, since ~x is -x - 1; the offset is the sign of the maximum
      // volume minus one.
      int offset = -1 - ~(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1;
      float length = PointF.length(0.0F, 0.0F);
      int lengthSign = -(length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
      Logger.error(tag, decodeString("", "", offset, (char) ((0x27fc ^ lengthSign) + ((0x27fc & lengthSign) << 1)), "").intern() + result);
      // The listener always gets false and -1; result itself is only logged.
      this.listener.onSuccess(false, -1L);
      // ~-(-27) is ~27, which is -28, so this is stateB + 27.
      int step = stateB - ~-(-27) - 1;
      stateA = step % 128;
      if (step % 2 != 0) {
      }
   }

   public void onAuthenticationFailed() {
      // An even step takes the first branch and an odd one the second; both log and call onCancel,
      // so the listener hears a cancel for every failed attempt.
      int step = stateA + 81;
      stateB = step % 128;
      if (step % 2 == 0) {
         Logger.error(AuthDialog.getTag(), decodeString("", "", -1448893095 * TextUtils.getCapsMode("", 1, 0), (char) (-16737594 / Color.rgb(0, 1, 1)), "").intern());
         this.listener.onCancel();
      } else {
         String tag = AuthDialog.getTag();
         int capsMode = -TextUtils.getCapsMode("", 0, 0);
         int color = -Color.rgb(0, 0, 0);
         Logger.error(tag, decodeString("", "", (0xa9a3a559 & capsMode) + (0xa9a3a559 | capsMode), (char) ((0xff009ac6 ^ color) + ((~0xff6539 & color) << 1)), "").intern());
         this.listener.onCancel();
      }
      // stateA - ~57 - 1 is stateA + 57.
      int next = stateA - ~57 - 1;
      stateB = next % 128;
      if (next % 2 == 0) {
      }
   }

   // Decodes an obfuscated string literal using two key blocks.
   private static String decodeString(String text, String keyA, int offset, char mask, String keyB) {
      // Each of keyB, keyA and text becomes an array only when it is not null; the clones below
      // need keyA and keyB, and text sets the output length.
      char[] keyBChars = null;
      if (keyB != null) {
         keyBChars = keyB.toCharArray();
         int step = stateA + 17;
         stateB = step % 128;
      }
      char[] keyAChars = null;
      if (keyA != null) {
         keyAChars = keyA.toCharArray();
      }
      char[] textChars = null;
      if (text != null) {
         int step = stateA + 57;
         stateB = step % 128;
         textChars = text.toCharArray();
      }
      char[] mixA = (char[]) keyAChars.clone();
      char[] mixB = (char[]) keyBChars.clone();
      // The mask changes the first character of the keyA copy and the offset the third of the keyB
      // copy, so keyA needs at least one character and keyB at least three.
      mixA[0] ^= mask;
      mixB[2] += (char) offset;
      char[] result = new char[textChars.length];
      for (int i = 0; i < result.length; i++) {
         int step = stateA + 3;
         stateB = step % 128;
         // ArrayMixer.mix is given both copies and the index before each character is produced.
         ArrayMixer.mix(mixA, mixB, i);
         // mixA is read at index (i + 3) % 4, so i = 0 reads index 3, i = 1 index 0, cycling
         // through the first four characters.
         result[i] = (char) (textChars[i] ^ mixA[(i + 3) % 4] ^ xorKeyLong ^ xorKeyInt ^ xorKeyChar);
      }
      String decoded = new String(result);
      // stateA takes stateB + 5, so each call leaves both counters changed.
      int endStep = stateB + 5;
      stateA = endStep % 128;
      return decoded;
   }

}
