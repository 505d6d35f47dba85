/*
 * Delivers the success callback for an InitRunnable: when a listener is set, it logs a debug line
 * and then calls onSetupComplete. InitRunnable posts it to the UI thread only after doInit leaves
 * the SDK in STATE_INITIALIZED. The tag and message come from decodeString, which maps each input
 * unit through charTable with an offset and subtracts salt.
 */
package util.bridge;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.nio.charset.StandardCharsets;

import util.decoding.Logger;

final class SetupCompleteRunnable implements Runnable {

    final InitRunnable parent;

    SetupCompleteRunnable(InitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.listener != null) {
            // A double-tap timeout below 65536 shifts to 0, so the tag offset is 0x7f = 127;
            // lastIndexOf finds no '0' in "" and returns -1, so the message offset is 0x80 - 1 =
            // 127.
            int tapShift = ViewConfiguration.getDoubleTapTimeout() >> 16;
            String tag = decodeString(null, null, (0x7f ^ tapShift) + ((0x7f & tapShift) << 1), "").intern();
            int lastIndex = TextUtils.lastIndexOf("", (char)48);
            Logger.debug(tag, decodeString(null, null, (0x80 ^ lastIndex) + ((0x80 & lastIndex) << 1), "").intern());
            parent.listener.onSetupComplete();
        }
    }


    private static boolean reverseFlag = true; //反轉開關(優先1順序)

    private static int salt = 213; //解碼鹽值

    private static boolean decodeFlag = true; //解碼開關(優先2順序)

    private static char[] charTable = new char[] {

    };


    /**
     * The static flags choose the input. With reverseFlag set, the ISO-8859-1 bytes of extra plus
     * start index charTable. Otherwise, with decodeFlag clear, the intArray entries minus start
     * are used, and else the chars of str minus start. Each looked-up char has salt subtracted,
     * and the output has the input's length in reverse order.
     */
    private static String decodeString(String str,int[] intArray,int start,String extra) {
        //字符串解碼轉換
        byte[] extraBytes = null;
        char[] strChars = null;
        // Nulls are tolerated here, but the branch that is taken needs its own input to be
        // non-null.
        if (extra != null) {
            extraBytes = extra.getBytes(StandardCharsets.ISO_8859_1);
        }
        if (str != null) {
            strChars = str.toCharArray();
        }
        int[] intKey = intArray;
        int strKey = start;
        char[] stringTable = charTable;
        int salt = SetupCompleteRunnable.salt; //鹽值
        if (reverseFlag) { //字符串組裝方式
            char[] result = new char[extraBytes.length];
            for (int i = 0; i < extraBytes.length; i++) {
                // Java bytes are signed, so a char from 0x80 to 0xFF gives a negative index term;
                // for example, 0xE9 becomes -23.
                result[i] = (char) (stringTable[extraBytes[extraBytes.length - 1 - i] + strKey] - salt);
            }
            return new String(result);
        }
        if(!decodeFlag){ //解碼轉化方式
            char[] result = new char[intKey.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = (char) (stringTable[intKey[intKey.length - 1 - i] - strKey] - salt);
            }
            return new String(result);
        }
        char[] result = new char[strChars.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = (char) (stringTable[strChars[strChars.length - 1 - i] - strKey] - salt);
        }
        return new String(result);
    }
}
