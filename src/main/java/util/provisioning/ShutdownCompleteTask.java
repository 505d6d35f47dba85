/*
 * Runs when a push listener's work shuts down. It logs a message rebuilt by decode() and then
 * calls onComplete on the listener that the listener's manager returns. decode() XORs each input
 * char with an entry of a four-char key that ArrayMixer advances at every position, together with
 * three static masks.
 */
package util.provisioning;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.cipher.ArrayMixer;
import util.decoding.Logger;

final class ShutdownCompleteTask implements Runnable {
  // Masks applied to every decoded char
  private static long longMask = 0L;
  private static int intMask = 0;
  private static char charMask = '\u70a9';

  /**
   * Its manager field is the manager whose stored listener run() completes.
   */
  final PushListener owner;

  ShutdownCompleteTask(PushListener paramPushListener) {
    this.owner = paramPushListener;
  }

  @Override
  public void run() {
    String tag = decode("", "", 0xf3721be9 + TextUtils.getTrimmedLength(""),
        (char) (0x8421 - (ViewConfiguration.getWindowTouchSlop() >> 8)), "").intern();
    Logger.error(tag, decode("", "", -1 - ExpandableListView.getPackedPositionChild(0L),
        (char) View.MeasureSpec.getMode(0), "").intern());
    AccessTokenManager.getPushListener(this.owner.manager).onComplete();
  }

  // XORs each input char with a rolling key that ArrayMixer advances per position.
  private static String decode(String input, String keyText, int shift, char mask, String stateText) {
    char[] state = stateText != null ? stateText.toCharArray() : null;
    char[] key = keyText != null ? keyText.toCharArray() : null;
    char[] data = input != null ? input.toCharArray() : null;
    // Working on clones leaves the caller's key and state arrays unchanged across calls.
    char[] keyCopy = key.clone();
    char[] stateCopy = state.clone();
    // The key must hold at least four chars and the state at least three, or the indexing here and
    // in the loop throws.
    keyCopy[0] ^= mask;
    stateCopy[2] += (char) shift;
    char[] out = new char[data.length];
    for (int i = 0; i < data.length; i++) {
      ArrayMixer.mix(keyCopy, stateCopy, i);
      // The mix happens before the XOR, so position 0 already uses an advanced key. The long mask
      // widens the expression, and the char cast keeps the low 16 bits.
      out[i] = (char) (int) (data[i] ^ keyCopy[(i + 3) % 4] ^ longMask ^ intMask ^ charMask);
    }
    return new String(out);
  }
}
