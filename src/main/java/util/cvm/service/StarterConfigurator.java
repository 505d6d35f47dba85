/*
 * Attaches a controller listener for a ServiceStarter during SDK set-up. attachListener clears
 * FlagHolder.enabled and registers the listener through ListenerRegistrar, logging before and
 * after when SdkFlags.debug is set. On an InternalComponentException it sets the flag back, puts
 * SdkManager into STATE_NOT_INITIALIZED and passes the error and listener to
 * ServiceStarter.handleError. Its texts come from decryptText, keyed by seedValue, and static
 * counters move on each call.
 */
package util.cvm.service;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKServiceState;

import util.bridge.SdkFlags;
import util.bridge.SdkManager;
import util.decoding.FlagHolder;
import util.decoding.Logger;
import util.notify.ModuleConfigurator;
import util.sdk.crypto.cipher.CharCipher;

final class StarterConfigurator extends ModuleConfigurator
{
  final ServiceStarter serviceStarter;
  /**
   * Serves both as the CharCipher key and as the multiplier in the mask after the header.
   */
  private static long seedValue;
  private static int stateCounter = 0;
  private static int stateStep = 1;
  
  static
  {
    seedValue = 7234885650599811827L;
  }
  
  StarterConfigurator(ServiceStarter serviceStarter)
  {
    this.serviceStarter = serviceStarter;
  }
  
  @Override
  public void attachListener(SDKControllerListener listener)
  {
    int step = stateStep + 33;
    stateCounter = step % 128;
    try
    {
      FlagHolder.enabled = false;
      if (SdkFlags.debug)
      {
        int current = stateStep;
        // (a | b) * 2 minus a ^ b equals a + b, so this is stateStep + 125.
        int next = ((current | 0x7D) << 1) - (current ^ 0x7D);
        stateCounter = next % 128;
        Logger.info(ServiceStarter.getTag(),
            decryptText("", 1 - ~-TextUtils.getCapsMode("", 0, 0) - 1).intern());
      }
      ListenerRegistrar.registerListeners(this, listener);
      if (SdkFlags.debug)
      {
        int next = stateCounter + 115;
        stateStep = next % 128;
        String tag = ServiceStarter.getTag();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Logger.info(tag,
            decryptText("", scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1).intern());
      }
    }
    catch (InternalComponentException e)
    {
      // The flag is set back only on failure; on success it stays false.
      FlagHolder.enabled = true;
      SdkManager.getInstance().setState(SDKServiceState.STATE_NOT_INITIALIZED,
          decryptText("", 1 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
      this.serviceStarter.handleError(e, listener);
    }
    // Subtracting ~-(-67), which is -68, and then 1 adds 67 to stateCounter.
    int last = stateCounter - ~-(-67) - 1;
    stateStep = last % 128;
    if (last % 2 == 0)
    {
      int length = ((Object[]) null).length;
    }
  }
  
  // Decrypts the text with the seed, then unmasks everything after the 4-char header.
  private static String decryptText(String text, int key)
  {
    int step = stateCounter + 45;
    stateStep = step % 128;
    if (step % 2 == 0)
    {
      // Always throws: called on a null receiver.
      ((StarterConfigurator) null).baseHashCode();
    }
    char[] source = null;
    if (text != null)
    {
      int next = stateCounter + 39;
      stateStep = next % 128;
      source = text.toCharArray();
    }
    // The result must hold at least the 4 header chars, or the String constructor below gets a
    // negative length.
    char[] chars = CharCipher.decryptChars(seedValue, source, key);
    int index = 4;
    while (index < chars.length)
    {
      int next = stateStep + 95;
      stateCounter = next % 128;
      if (next % 2 == 0)
      {
        // The cast keeps the low 16 bits of the XOR; at index 5, the mask is chars[1] XOR 1 *
        // seedValue.
        chars[index] = (char)(chars[index] ^ chars[index % 4] ^ (index - 4) * seedValue);
        index++;
      }
      else
      {
        int third = index / 3;
        chars[index] = (char)((chars[index] & chars[index - 2]) * (third % seedValue));
        index += 118;
      }
    }
    // Drops the 4 header chars, so a 10-char result yields a 6-char string.
    String result = new String(chars, 4, chars.length - 4);
    int next = stateCounter + 107;
    stateStep = next % 128;
    return result;
  }
  
  private int baseHashCode()
  {
    // Calls Object-level hashing through super, skipping any override in this class.
    return super.hashCode();
  }
}
