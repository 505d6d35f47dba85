/*
 * Runs the payment module's start-up for an SDK controller listener. configure hands the listener
 * to runInitialization, which logs, reports PAYMENT_MODULE_INIT_STARTED, initializes the
 * ProfileService singleton with the same listener, reports PAYMENT_MODULE_INIT_COMPLETED and logs
 * again, in that order. Every log and progress text comes from decodeString, which maps input
 * units through the static character table set up by initDecoder during class loading. The static
 * counters sequenceState and sequenceStep are shared by all methods; each call advances them
 * modulo 128, and their parity chooses between branches.
 */
package util.cvm.service;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessServiceModule;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKSetupProgressState;

import util.bridge.SdkSetupHelper;
import util.decoding.Logger;

public class ModuleInitializer implements BusinessServiceModule
{
  private static final String className;
  private static char[] charTable;
  private static int keyShift;
  private static boolean reversedMode;
  private static boolean bytesMode;
  /**
   * Starts at 0, and the static block reads it after initDecoder, so the first configure call sees
   * sequenceStep at 53.
   */
  private static int sequenceState = 0;
  private static int sequenceStep;
  
  static
  {
    sequenceStep = 1;
    // Must run before any decodeString call, since it fills the table, shift and mode flags that
    // decodeString reads.
    initDecoder();
    className = ModuleInitializer.class.getName();
    int state = sequenceState;
    int delta = -53;
    // (a & b) + (a | b) equals a + b, so this is state + 53; with state 0 it gives 53.
    int next = (state & -delta) + (state | -delta);
    sequenceStep = next % 128;
  }
  
  @Override
  public void configure(SDKControllerListener listener)
    throws InternalComponentException
  {
    // Subtracting ~25 and then 1 adds 25, so the first call gets 53 + 25 = 78, and 78 % 128 is
    // stored in sequenceState.
    int step = sequenceStep - ~25 - 1;
    sequenceState = step % 128;
    if (step % 2 == 0)
    {
      runInitialization(listener);
    }
    else
    {
      runInitialization(listener);
      int length = ((Object[]) null).length;
    }
  }
  
  private void runInitialization(SDKControllerListener listener)
    throws InternalComponentException
  {
    int step = sequenceStep + 79;
    sequenceState = step % 128;
    // Any timeout below 65536 shifts to 0, so the offset below becomes (0x7F & 0) + (0x7F | 0) =
    // 127.
    int doubleTap = -(ViewConfiguration.getDoubleTapTimeout() >> 16);
    Logger.debug(decodeString(null, null, (0x7F & -doubleTap) + (0x7F | -doubleTap), "").intern(),
        decodeString(null, null, 127 + TextUtils.getOffsetBefore("", 0), "").intern());
    // The listener learns that the start has begun before ProfileService runs, so it sees this
    // state even if initialize throws.
    SdkSetupHelper.notifyProgress(listener, SDKSetupProgressState.PAYMENT_MODULE_INIT_STARTED,
        decodeString(null, null, 127 + (ViewConfiguration.getEdgeSlop() >> 16), "").intern());
    // Any InternalComponentException from here leaves runInitialization at once, so the completed
    // notice below is never sent.
    ProfileService.getInstance().initialize(listener);
    String tag = className;
    int packedChild = -ExpandableListView.getPackedPositionChild(0L);
    Logger.info(tag,
        decodeString(null, null, (0x7E & packedChild) + (0x7E | packedChild), "").intern());
    SDKSetupProgressState completedState = SDKSetupProgressState.PAYMENT_MODULE_INIT_COMPLETED;
    int jumpTap = -(ViewConfiguration.getJumpTapTimeout() >> 16);
    SdkSetupHelper.notifyProgress(listener, completedState,
        decodeString(null, null, (0x7F & -jumpTap) + (0x7F | -jumpTap), "").intern());
    String doneTag = decodeString(null, null, 127 + Gravity.getAbsoluteGravity(0, 0), "").intern();
    int packedType = -ExpandableListView.getPackedPositionType(0L);
    // a ^ b plus twice a & b is a + b; with a packed type of 0 the offset is 127.
    Logger.debug(doneTag,
        decodeString(null, null, (0x7F ^ packedType) + ((0x7F & packedType) << 1), "").intern());
    int lastStep = sequenceStep + 79;
    sequenceState = lastStep % 128;
  }
  
  // Builds a string from the character table, read backwards from bytes, chars or ints.
  private static String decodeString(String charSource, int[] intSource, int offset, String byteSource)
  {
    try
    {
      byte[] bytes = null;
      if (byteSource != null) {
        // The bytes are read backwards, so the last byte yields the first output char.
        bytes = byteSource.getBytes("");
      }
      char[] chars = null;
      if (charSource != null)
      {
        chars = charSource.toCharArray();
        int step = sequenceStep + 63;
        sequenceState = step % 128;
      }
      char[] table = charTable;
      int shift = keyShift;
      // bytesMode is tested first, so it wins over reversedMode; the int path runs only when both
      // flags are false.
      if (bytesMode)
      {
        int length = bytes.length;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
          // Each byte, plus the offset, indexes the table, and keyShift is then subtracted from
          // the table entry.
          result[index] = (char)(table[bytes[length - 1 - index] + offset] - shift);
        }
        return new String(result);
      }
      if (reversedMode)
      {
        int length = chars.length;
        char[] result = new char[length];
        for (int index = 0; index < length; index++) {
          result[index] = (char)(table[chars[length - 1 - index] - offset] - shift);
        }
        return new String(result);
      }
      int length = intSource.length;
      char[] result = new char[length];
      int index = 0;
      while (index < length)
      {
        int step = sequenceStep + 83;
        sequenceState = step % 128;
        if (step % 2 == 0)
        {
          result[index] = (char)(table[intSource[length - 1 - index] - offset] - shift);
          index++;
        }
        else
        {
          result[index] = (char)(table[intSource[(length + 1) % index] - offset] - shift);
          index += 82;
        }
      }
      return new String(result);
    }
    catch (Throwable thrown)
    {
      // rethrowUnchecked never returns, and the throw lets javac accept that this path yields no
      // value.
      throw rethrowUnchecked(thrown);
    }
  }
  
  static void initDecoder()
  {
    // After this, decodeString always takes the byte path, since bytesMode is set.
    bytesMode = true;
    keyShift = 205;
    reversedMode = true;
    charTable = new char[0];
  }
  
  // Rethrows any throwable without wrapping it, checked or not.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown)
    throws T
  {
    throw (T) thrown;
  }
}
