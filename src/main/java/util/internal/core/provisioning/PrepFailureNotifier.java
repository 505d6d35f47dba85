/*
 * Reports a failed replenishment preparation: it wraps ReplenishmentPrepStatus.INTERNAL_ERROR with
 * a message from decodeString, logs a second decoded string under a decoded tag through Logger,
 * then hands the wrapper to the listener's onPreparationFailed. decodeString builds each char from
 * key and state arrays through ArrayMixer.commSpot and the static keys. All instances share the
 * static counter fields, and both methods update them.
 */
package util.internal.core.provisioning;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.listener.ReplenishmentPrepListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ReplenishmentPrepStatus;

import util.bridge.ErrorWrapper;
import util.decoding.Logger;
import util.internal.cipher.mixer.ArrayMixer;
import util.provisioning.ReplenishmentPrepHelper;

public final class PrepFailureNotifier implements Runnable {

  final ReplenishmentPrepHelper helper;
  final ReplenishmentPrepListener listener;

  private static long keyLong = 0L;
  private static int keyInt = 0;
  private static char keyChar = '\u305a';
  private static int opaqueCounter = 0;
  private static int opaqueState = 1;

  public PrepFailureNotifier(ReplenishmentPrepHelper helper, ReplenishmentPrepListener listener) {
    this.helper = helper;
    this.listener = listener;
  }

  @Override public void run() {
    // resolveSize(0, 0) returns 0 in unspecified mode, so the offset below, summed via a^b plus
    // (a&b)<<1, is 0x3f81594a.
    int viewSize = -View.resolveSize(0, 0);
    ErrorWrapper<ReplenishmentPrepStatus> errorWrapper
            = new ErrorWrapper<>(
                    ReplenishmentPrepStatus.INTERNAL_ERROR,
                    decodeString(
                            "",
                            "",
                            (0x3f81594a ^ -viewSize) + ((0x3f81594a & -viewSize) << 1),
                            (char) TextUtils.getTrimmedLength(""),
                            "\0\0\0\0"
                    ).intern()
    );

    // Any scroll bar size below 256 shifts to 0, and ~-x equals x-1, so this reduces to
    // -1515356844 minus that shifted value.
    int tagOffset = -1515356844 - ~-(ViewConfiguration.getScrollBarSize() >> 8) - 1;
    // A search in an empty string finds nothing and returns -1, so lastIndex is 1 and the mask (1
    // & -1) + (1 | -1) is 0.
    int lastIndex = -TextUtils.lastIndexOf("", '0', 0);
    String tag = decodeString(
            "",
            "",
            tagOffset,
            (char) ((1 & -lastIndex) + (1 | -lastIndex)),
            "\0\0\0\0"
    ).intern();
    int keyCode = KeyEvent.keyCodeFromString("");
    Logger.log(tag,
        decodeString(
            "",
            "",
            (0x56bd539f & -keyCode) + (0x56bd539f | -keyCode),
            (char) (32407 - TextUtils.indexOf("", "", 0)),
            "\0\0\0\0"
    ).intern());
    // The listener hears of the failure only after the log call.
    listener.onPreparationFailed(errorWrapper);

    // (a & 101) + (a | 101) equals a + 101.
    int next = (opaqueCounter & 101) + (opaqueCounter | 101);
    opaqueState = next % 128;
    if (next % 2 == 0) {
      ((PrepFailureNotifier) null).superHashCode();
    }
  }

  // Decodes an obfuscated string from its data, key and state arrays and the static keys.
  private static String decodeString(String data, String key, int offset, char mask, String state) {
    char[] stateChars = state != null ? state.toCharArray() : null;
    char[] keyChars = null;
    if (key != null) {
      int next = opaqueCounter + 111;
      opaqueState = next % 128;
      keyChars = key.toCharArray();
    }
    char[] dataChars = null;
    if (data != null) {
      dataChars = data.toCharArray();
      int next = opaqueCounter + 109;
      opaqueState = next % 128;
    }
    char[] clonedKey = keyChars.clone();
    char[] clonedState = stateChars.clone();

    // State must hold at least three chars, and the char cast keeps only the low 16 bits of
    // offset.
    clonedKey[0] ^= mask;
    clonedState[2] += (char) offset;

    int end;
    // Empty data skips the loop and returns an empty string.
    char[] decoded = new char[end = dataChars.length];
    for (int start = 0; start < end; start++) {
      ArrayMixer.commSpot(clonedKey, clonedState, start);
      // After mixing, position 0 uses key entry 3, position 1 uses entry 0, and so on, and each
      // char is also XORed with the three static keys.
      decoded[start] = (char) (int) (dataChars[start] ^ clonedKey[(start + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
    }

    String obtainString = new String(decoded);
    int next = opaqueCounter + 71;
    opaqueState = next % 128;
    if (next % 2 == 0) {
      int failure = 89 / 0;
    }
    return obtainString;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
