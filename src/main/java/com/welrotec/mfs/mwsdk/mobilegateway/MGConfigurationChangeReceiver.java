/*
 * Forwards a received broadcast to MGConfigurationChangeService. onReceive logs, then hands off to
 * startChangeService, which builds an Intent for that service, copies a source extra and, when the
 * source equals one of two names computed at run time, also copies a client extra. It then starts
 * the service in the foreground on API 26 and later, or as a plain service before that. Extra
 * names and log text come from decodeShifted (char shift by key plus rotation) and decodeBlocks
 * (int pairs through BlockCipher with keyTable). Most methods also update the shared static
 * counters cycleState and cycleCounter, so the branch a helper takes depends on earlier calls.
 */
package com.welrotec.mfs.mwsdk.mobilegateway;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.decoding.Logger;
import util.support.crypto.cipher.BlockCipher;

public class MGConfigurationChangeReceiver
    extends BroadcastReceiver
{

  /**
   * Log tag for every Log.i call, taken from the simple class name at class load.
   */
  private static final String tag = MGConfigurationChangeReceiver.class.getSimpleName();

  /**
   * Subtracted from each char in decodeShifted; set to 9 by initKeys.
   */
  private static int key;

  /**
   * Cloned on each decodeBlocks call, so BlockCipher.transform gets its own array and the static
   * table is not passed in directly.
   */
  private static int[] keyTable;

  // Counters toggled on every branch; their parity selects the path taken.
  private static int cycleState;

  /**
   * Paired with cycleState; each update stores (other counter + a constant) % 128, so both stay in
   * 0..127.
   */
  private static int cycleCounter;

  static {
    cycleState = 0;
    cycleCounter = 1;
    // Must run before anything decodes, since both helpers read key and keyTable.
    initKeys();
    int seed = cycleCounter;
    // ((a | b) << 1) - (a ^ b) equals a + b. With seed 1 this is 222 - 110 = 112, so cycleState
    // becomes 112 and, since 112 is even, the following branch is not taken.
    int next = ((seed | 0x6f) << 1) - (seed ^ 0x6f);
    cycleState = next % 128;
    if (next % 2 != 0)
    {
      ((MGConfigurationChangeReceiver) null).superHashCode();
    }
  }

  @Override
  public void onReceive(final Context context, final Intent intent)
  {
    int padding = 2 % 2;
    int state = cycleState;
    // Same a + b identity with 0x11, so cycleCounter becomes (cycleState + 17) % 128; from 112
    // that gives 129 % 128 = 1.
    int next = ((state | 0x11) << 1) - (state ^ 0x11);
    cycleCounter = next % 128;
    if (next % 2 == 0) {}
    int shift = 28 + View.MeasureSpec.makeMeasureSpec(0, 0);
    long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
    // x - ~-y - 1 simplifies to x - y, so length is 28 plus the sign of the key timeout, for
    // example 29 for a positive timeout.
    int length = 28 - ~-(-(keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1)) - 1;
    int offset = -Color.rgb(0, 0, 0);
    String logTag = decodeShifted(shift,
        "",
        false, length, (0x100006d ^ -offset) + ((0x100006d & -offset) << 1)).intern();
    int index = -TextUtils.lastIndexOf("", '0', 0, 0);
    Logger.log(logTag, decodeBlocks(new int[] {}, ((0xa | -index) << 1) - (0xa ^ -index)).intern());
    // All real work happens here; onReceive itself only logs and updates counters.
    startChangeService(context, intent);
    int afterState = cycleState;
    int afterStep = -73;
    // (a & b) + (a | b) also equals a + b, so cycleCounter becomes (cycleState + 73) % 128.
    int afterNext = (afterState & -afterStep) + (afterState | -afterStep);
    cycleCounter = afterNext % 128;
    if (afterNext % 2 == 0)
    {
      int size = ((Object[]) null).length;
    }
  }


  private void startChangeService(final Context context, final Intent intent) 
  {
    int padding = 2 % 2;
    // x - ~-y - 1 with y = -81 gives cycleCounter + 81.
    int next = cycleCounter - ~-(-81) - 1;
    cycleState = next % 128;
    if (next % 2 != 0) {}
    int opacity = Drawable.resolveOpacity(0, 0);
    // One decoded name serves as both the key read from the incoming intent and the key written to
    // the service intent.
    String sourceKey = decodeBlocks(new int[] {}, (0x37 ^ opacity) + ((0x37 & opacity) << 1)).intern();
    Log.i(tag,
        decodeShifted(9 - (ViewConfiguration.getLongPressTimeout() >> 16),
        "",
        true, 42 + ExpandableListView.getPackedPositionChild(0L), 105 - ~View.MeasureSpec.getMode(0) - 1)
        .intern());

    // With a null context or a null intent, nothing is started and only the closing counter update
    // runs.
    if (context != null) 
    {
      int state = cycleState;
      int branch = (state ^ 0x15) + ((state & 0x15) << 1);
      cycleCounter = branch % 128;
      if (branch % 2 == 0)
      {
        int size = ((Object[]) null).length;
      }
      if (intent != null)
      {
        int delay = 6 + (ViewConfiguration.getScrollDefaultDelay() >> 16);
        int slop = 31 - ~-(-(ViewConfiguration.getEdgeSlop() >> 16)) - 1;
        long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Log.i(tag,
            decodeShifted(delay,
            "",
            true, slop, 95 + (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1))
            .intern());

        // Start the Change service.
        Intent changeServiceIntent = new Intent(context, MGConfigurationChangeService.class);
        // When the source extra is missing, the service is still started, just without any copied
        // extras.
        if (intent.getStringExtra(sourceKey) != null) 
        {
          int sourceNext = cycleState - ~-(-65) - 1;
          cycleCounter = sourceNext % 128;
          if (sourceNext % 2 == 0) {}
          changeServiceIntent.putExtra(sourceKey, intent.getStringExtra(sourceKey));
          String sourceClient = intent.getStringExtra(sourceKey);
          int firstShift = -16777185 - ~-Color.rgb(0, 0, 0) - 1;
          int firstIndex = -TextUtils.indexOf("", "", 0);
          // Case-insensitive match against a first name; the second name at 138 is tried only if
          // this one fails, so either name is accepted.
          boolean recognized = sourceClient.equalsIgnoreCase(decodeShifted(firstShift,
              "",
              false, (0x36 & -firstIndex) + (0x36 | -firstIndex), 106 + (android.os.Process.myTid() >> 22))
              .intern());
          if (!recognized)
          {
            int otherState = cycleState;
            int otherStep = -95;
            int otherNext = (otherState & -otherStep) + (otherState | -otherStep);
            cycleCounter = otherNext % 128;
            if (otherNext % 2 == 0) {}
            String sourceClientAgain = intent.getStringExtra(sourceKey);
            int secondShift = 49 + TextUtils.lastIndexOf("", '0', 0, 0);
            int metaState = -KeyEvent.normalizeMetaState(0);
            int measuredState = -View.combineMeasuredStates(0, 0);
            recognized = sourceClientAgain.equalsIgnoreCase(decodeShifted(secondShift,
                "",
                false, (0x3a & metaState) + (0x3a | metaState), (0x6a & measuredState) + (0x6a | measuredState))
                .intern());
          }

          if (recognized)
          {
            // The outgoing client extra name and the incoming name it is read from are decoded
            // separately, so the two keys may differ.
            String clientKey = decodeShifted(52 - ~-(ViewConfiguration.getLongPressTimeout() >> 16) - 1,
                "",
                false, -16777153 - ~-Color.rgb(0, 0, 0) - 1, 106 - ~-Color.blue(0) - 1).intern();
            int valueShift = -16777164 - ~-Color.rgb(0, 0, 0) - 1;
            int fadingEdge = ViewConfiguration.getFadingEdgeLength() >> 16;
            int maxKeyCode = -(KeyEvent.getMaxKeyCode() >> 16);
            changeServiceIntent.putExtra(clientKey,
                intent.getStringExtra(decodeShifted(valueShift,
                "",
                false, ((0x3f | -fadingEdge) << 1) - (0x3f ^ -fadingEdge),
                (0x6a ^ -maxKeyCode) + ((0x6a & -maxKeyCode) << 1)).intern()));
            int offsetAfter = TextUtils.getOffsetAfter("", 0);
            int offsetBefore = -TextUtils.getOffsetBefore("", 0);
            Log.i(tag,
                decodeShifted((0x1a ^ -offsetAfter) + ((0x1a & -offsetAfter) << 1),
                "",
                false, ((0x20 | offsetBefore) << 1) - (0x20 ^ offsetBefore),
                97 - ~-(android.os.Process.myPid() >> 22) - 1).intern());
            int recognizedNext = cycleState + 75;
            cycleCounter = recognizedNext % 128;
            if (recognizedNext % 2 == 0)
            {
              int filler = 2 / 4;
            }
            else
            {
              int filler = 2 % 2;
            }
          }
        }
        else
        {
          // This branch only logs; control then falls through to the service start below.
          int typeShift = 42 - ~ExpandableListView.getPackedPositionType(0L) - 1;
          int axisLength = 49 - ~MotionEvent.axisFromString("") - 1;
          int jumpTap = ViewConfiguration.getJumpTapTimeout() >> 16;
          Log.i(tag,
              decodeShifted(typeShift,
              "",
              true, axisLength, ((0x5f | jumpTap) << 1) - (0x5f ^ jumpTap)).intern());
        }
        int charIndex = -TextUtils.indexOf("", '0');
        Log.i(tag, decodeBlocks(new int[] {}, (0x19 ^ -charIndex) + ((0x19 & -charIndex) << 1)).intern());

        int api = Build.VERSION.SDK_INT;
        // The startForegroundService method was added in API level 26 (Android 8.0 Oreo).
        // For earlier versions, the startService method is used instead.
        if (api >= Build.VERSION_CODES.O) 
        {
          int sdkState = cycleState;
          int sdkStep = -99;
          int sdkNext = (sdkState ^ -sdkStep) + ((sdkState & -sdkStep) << 1);
          cycleCounter = sdkNext % 128;
          if (sdkNext % 2 == 0) {}
          // Under the platform rule for startForegroundService, the started service must call
          // startForeground soon afterwards or the system stops it.
          context.startForegroundService(changeServiceIntent);
          int doneNext = cycleCounter + 39;
          cycleState = doneNext % 128;
          if (doneNext % 2 != 0) {}
          int filler = 2 % 2;
        }
        else
        {
          context.startService(changeServiceIntent);
        }
      }
    }
    int endState = cycleState;
    int endNext = ((endState | 0x37) << 1) - (endState ^ 0x37);
    cycleCounter = endNext % 128;
    if (endNext % 2 == 0) {}
  }

  // Shifts every char by the offset minus the key, rotates the result and optionally reverses it.
  private static String decodeShifted(int rotation, String source, boolean reverse, int length, int offset)
  {
    Object chars = source;
    int padding = 2 % 2;
    if (chars != null)
    {
      chars = ((String) chars).toCharArray();
    }
    char[] sourceChars = (char[]) chars;
    char[] result = new char[length];
    int loopPadding = 2 % 2;
    for (int index = 0; index < length; index++)
    {
      result[index] = (char) (offset + sourceChars[index]);
      result[index] -= key;
    }
    // Rotates left by rotation, for example "abcde" with rotation 2 becomes "cdeab". Rotation must
    // not exceed length, or arraycopy throws.
    if (rotation > 0)
    {
      char[] copy = new char[length];
      System.arraycopy(result, 0, copy, 0, length);
      System.arraycopy(copy, 0, result, length - rotation, rotation);
      System.arraycopy(copy, rotation, result, 0, length - rotation);
      int rotateNext = cycleCounter + 115;
      cycleState = rotateNext % 128;
      if (rotateNext % 2 != 0)
      {
        int filler = 2 - 2;
      }
      else
      {
        int filler = 2 % 2;
      }
    }
    if (reverse)
    {
      int reverseNext = cycleState + 123;
      cycleCounter = reverseNext % 128;
      if (reverseNext % 2 == 0) {}
      char[] reversed = new char[length];
      int index = 0;
      int startNext = cycleState + 23;
      cycleCounter = startNext % 128;
      if (startNext % 2 == 0) {}
      int startFiller = 2 % 2;
      // When stepNext is even, each slot takes the mirrored char length - index - 1; for length 4,
      // index 0 takes result[3].
      while (index < length)
      {
        int stepNext = cycleCounter + 67;
        cycleState = stepNext % 128;
        if (stepNext % 2 != 0)
        {
          reversed[index] = result[(length >>> index) * 1];
          index += 32;
        }
        else
        {
          reversed[index] = result[length - index - 1];
          index++;
        }
        int stepFiller = 2 % 2;
      }
      result = reversed;
    }
    return new String(result);
  }

  // Decodes packed int pairs into chars, four at a time, through the block cipher.
  private static String decodeBlocks(int[] blocks, int length)
  {
    int padding = 2 % 2;
    int startNext = cycleCounter + 53;
    cycleState = startNext % 128;
    char[] block;
    char[] result;
    int[] roundKeys;
    int index;
    if (startNext % 2 != 0)
    {
      block = new char[2];
      result = new char[blocks.length % 0];
      roundKeys = keyTable.clone();
      index = 1;
    }
    else
    {
      // With an even start counter, each pair of ints yields four chars, so the buffer is twice
      // the int count.
      block = new char[4];
      result = new char[blocks.length << 1];
      roundKeys = keyTable.clone();
      index = 0;
    }
    while (index < blocks.length)
    {
      int blockNext = cycleState + 53;
      cycleCounter = blockNext % 128;
      if (blockNext % 2 == 0) {}
      // The high and then the low 16 bits of each int become two chars, for example 0x00410042
      // gives chars 0x41 and 0x42.
      block[0] = (char) (blocks[index] >> 16);
      block[1] = (char) blocks[index];
      block[2] = (char) (blocks[index + 1] >> 16);
      block[3] = (char) blocks[index + 1];
      // The cipher output is read back from block, so transform must write its result into the
      // same array.
      BlockCipher.transform(block, roundKeys, false);
      result[index << 1] = block[0];
      result[(index << 1) + 1] = block[1];
      result[(index << 1) + 2] = block[2];
      result[(index << 1) + 3] = block[3];
      index += 2;
    }
    // Length trims the buffer and must not exceed twice blocks.length.
    return new String(result, 0, length);
  }

  /**
   * Called only from the static initializer; resets key and keyTable.
   */
  static void initKeys()
  {
    key = 9;
    keyTable = new int[] {};
  }

  private int superHashCode()
  {
    // Returns the inherited hashCode, bypassing any override in this class.
    return super.hashCode();
  }

}
