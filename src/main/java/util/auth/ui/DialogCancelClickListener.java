/*
 * Handles a click on the prompt's cancel button. It logs the click, cancels the PromptSession and
 * reports the cancellation to the verify listener as a failure. The log texts and the failure
 * message come from decodeString, which unpacks an int array through BlockCipher with a copy of
 * cipherKey. The static counters stateA and stateB move on every call, and their parity picks
 * between the two log lines and decodeString's start index.
 */
package util.auth.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ExpandableListView;
import util.decoding.Logger;
import util.sdk.crypto.cipher.BlockCipher;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
   final PromptSession helper;
   final BiometricsFactory.CvmVerifyListener listener;
   final AuthDialog dialog;

   private static int[] cipherKey = new int[]{};
   private static int stateA = 0;
   private static int stateB = 1;

   DialogCancelClickListener(final AuthDialog dialog, final PromptSession helper, final BiometricsFactory.CvmVerifyListener listener) {
      this.dialog = dialog;
      this.helper = helper;
      this.listener = listener;
   }

   public void onClick(DialogInterface dialogInterface, int whichButton) {
      int step = stateB + 69;
      stateA = step % 128;
      if (step % 2 != 0) {
         // getPackedPositionChild(1L) is 1, so the decoded length is 93 >>> 1, which is 46.
         Logger.debug(AuthDialog.getTag(), decodeString(new int[]{}, 93 >>> ExpandableListView.getPackedPositionChild(1L)).intern());
      } else {
         String tag = AuthDialog.getTag();
         int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
         Logger.debug(tag, decodeString(new int[]{}, ((0x16 | packedPositionChild) << 1) - (0x16 ^ packedPositionChild)).intern());
      }
      // The session's dialog is the session itself, so this cancels the prompt's cancellation
      // signal before the listener is told.
      helper.getDialog().cancel();
      if (null != listener) {
         int length = -View.resolveSizeAndState(0, 0, 0);
         // The failure code 10 equals BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED.
         // resolveSizeAndState(0, 0, 0) is 0, so the length works out to 0x1e, which is 30.
         listener.onFailure(10, decodeString(new int[]{}, (0x1e & length) + (0x1e | length)).intern());
         int next = (stateB ^ 5) + ((stateB & 5) << 1);
         stateA = next % 128;
      }
      int last = stateB + 113;
      stateA = last % 128;
   }

   // Decodes an obfuscated string literal; length is the number of chars kept.
   private static String decodeString(int[] src, int length) {
      // An odd step starts at int 0 and an even step starts at int 1.
      int step = stateA + 15;
      stateB = step % 128;
      char[] chars;
      int p;
      if (step % 2 != 0) {
         chars = new char[4];
         p = 0;
      } else {
         chars = new char[3];
         p = 1;
      }
      char[] clear = new char[src.length << 1];
      // transform gets a copy, so cipherKey is the same on every call whatever transform does to
      // its key.
      int[] key = (int[]) cipherKey.clone();
      while (p < src.length) {
         int loopStep = stateA + 123;
         stateB = loopStep % 128;
         // Each pair of ints gives four chars, the high and low 16 bits of each. Two ints become
         // four chars at positions 2p to 2p + 3 of clear.
         chars[0] = (char) (src[p] >> 16);
         chars[1] = (char) src[p];
         chars[2] = (char) (src[p + 1] >> 16);
         chars[3] = (char) src[p + 1];
         BlockCipher.transform(chars, key, false);
         clear[p << 1] = chars[0];
         clear[(p << 1) + 1] = chars[1];
         clear[(p << 1) + 2] = chars[2];
         clear[(p << 1) + 3] = chars[3];
         p += 2;
      }
      // Only the first length chars are kept. For example, two ints give four chars, and a length
      // of 3 keeps three of them.
      String decoded = new String(clear, 0, length);
      int endStep = stateA + 69;
      stateB = endStep % 128;
      return decoded;
   }

}
