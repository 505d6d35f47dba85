/*
 * Runs on the UI thread after a push registration succeeds with the ready flag off. It logs a
 * message rebuilt by decode() and tells the push listener held by the owning task's manager that
 * the work is complete. decode() rebuilds each string by passing char pairs through PairCipher
 * with four fixed key words.
 */
package util.provisioning;

import android.text.TextUtils;
import android.widget.ExpandableListView;

import util.cipher.PairCipher;
import util.decoding.Logger;

final class NotifyCompleteTask implements Runnable {
  // Key words handed to PairCipher.decrypt by decode()
  private static char key0 = '\u12ce';
  private static char key1 = '\u8d52';
  private static char key2 = '\uc8d9';
  private static char key3 = '\u639d';

  /**
   * Gives access to the manager whose stored push listener is completed in run().
   */
  final PushRegistrationTask2 owner;

  NotifyCompleteTask(PushRegistrationTask2 paramPushRegistrationTask2) {
    this.owner = paramPushRegistrationTask2;
  }

  @Override
  public void run() {
    String tag = decode("", 19 + TextUtils.getOffsetAfter("", 0)).intern();
    Logger.error(tag, decode("", 10 + ExpandableListView.getPackedPositionGroup(0L)).intern());
    // The owner's run() stores the listener with setPushListener before sending its request, so
    // that step has to stay ahead of posting this task.
    AccessTokenManager.getPushListener(this.owner.outer).onComplete();
  }

  // Decrypts the text two chars at a time and keeps the first `length` chars.
  private static String decode(String encoded, int length) {
    char[] chars = encoded != null ? encoded.toCharArray() : null;
    char[] out = new char[chars.length];
    char[] pair = new char[2];
    // The loop steps by two and reads chars[i + 1], so the input must have an even length; decrypt
    // works in place on the reused pair array.
    for (int i = 0; i < chars.length; i += 2) {
      pair[0] = chars[i];
      pair[1] = chars[i + 1];
      PairCipher.decrypt(pair, key0, key1, key2, key3);
      out[i] = pair[0];
      out[i + 1] = pair[1];
    }
    // Chars past length are dropped, so length must not exceed the input length.
    return new String(out, 0, length);
  }
}
