package util.digitalcard;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.DigitalizedCardStatus;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import util.decoding.Logger;
import util.wallet.text.cipher.CharMath;

public class ReplenishmentChecker {
    private static String logTag;
    private static char[] keyTable;
    private static char keyChar;
    private static int stateIndex;
    private static int stateToken;

    static {
        stateIndex = 0;
        stateToken = 1;
        initTables();
        logTag = ReplenishmentChecker.class.getName().toString();
        int i = stateToken;
        int i2 = (i & 69) + (i | 69);
        stateIndex = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public boolean checkReplenishment(String cardId) {
        int i = stateToken;
        stateIndex = (((i | 83) << 1) - (i ^ 83)) % 128;
        boolean replenish = false;
        AsyncResult statusResponse = ProvisioningErrors.fetchCardStatus(cardId);
        if (statusResponse.isSuccessful()) {
            DigitalizedCardStatus cardStatus = (DigitalizedCardStatus) statusResponse.getResult();
            StringBuilder sb = new StringBuilder();
            int delay = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
            Logger.logInfo(logTag, sb.append(decodeString("", (byte) ((0x7a & -delay) + (0x7a | -delay)), 57 + ExpandableListView.getPackedPositionType(0L)).intern()).append(cardStatus.getExpiryDate()).append("").toString());
            replenish = cardStatus.needsReplenishment();
            int i2 = stateIndex + 89;
            stateToken = i2 % 128;
        }
        return replenish;
    }

    // Decodes an obfuscated string by digraph substitution over keyTable.
    private static String decodeString(String s, byte b, int length) {
        int i = stateIndex + 51;
        stateToken = i % 128;
        char[] sourceChars = null;
        if (i % 2 == 0) {
            ((ReplenishmentChecker) null).baseHashCode();
            if (s != null) {
                sourceChars = s.toCharArray();
            }
        } else if (s != null) {
            sourceChars = s.toCharArray();
        }
        char[] result = new char[length];
        char[] blockTable = keyTable;
        char iKey = keyChar;
        int index = length;
        byte iType = b;
        if (index % 2 != 0) {
            int i2 = stateToken + 115;
            stateIndex = i2 % 128;
            index--;
            result[index] = (char) (sourceChars[index] - iType);
        }
        int position = 0;
        if (index > 1) {
            int i3 = stateToken + 103;
            stateIndex = i3 % 128;
            while (position < index) {
                char cache = sourceChars[position];
                char cache2 = sourceChars[position + 1];
                if (cache == cache2) {
                    int i4 = stateIndex + 63;
                    stateToken = i4 % 128;
                    if (i4 % 2 == 0) {
                        result[position] = (char) (cache % iType);
                        result[position / 0] = (char) (cache2 >>> iType);
                    } else {
                        result[position] = (char) (cache - iType);
                        result[position + 1] = (char) (cache2 - iType);
                    }
                } else {
                    int indexRow1 = CharMath.rowOf(cache, iKey);
                    int indexCol1 = CharMath.colOf(cache, iKey);
                    int indexRow2 = CharMath.rowOf(cache2, iKey);
                    int indexCol2 = CharMath.colOf(cache2, iKey);
                    if (indexCol1 == indexCol2) {
                        int row1 = CharMath.shift(indexRow1, iKey);
                        int row2 = CharMath.shift(indexRow2, iKey);
                        int col1 = CharMath.combine(row1, indexCol1, iKey);
                        int col2 = CharMath.combine(row2, indexCol2, iKey);
                        result[position] = blockTable[col1];
                        result[position + 1] = blockTable[col2];
                    } else if (indexRow1 == indexRow2) {
                        int i5 = stateIndex + 45;
                        stateToken = i5 % 128;
                        int col1 = CharMath.shift(indexCol1, iKey);
                        int col2 = CharMath.shift(indexCol2, iKey);
                        int row1 = CharMath.combine(indexRow1, col1, iKey);
                        int row2 = CharMath.combine(indexRow2, col2, iKey);
                        result[position] = blockTable[row1];
                        result[position + 1] = blockTable[row2];
                    } else {
                        int col1 = CharMath.combine(indexRow1, indexCol2, iKey);
                        int col2 = CharMath.combine(indexRow2, indexCol1, iKey);
                        result[position] = blockTable[col1];
                        result[position + 1] = blockTable[col2];
                    }
                }
                position += 2;
                int i6 = stateToken + 73;
                stateIndex = i6 % 128;
            }
        }
        return new String(result);
    }

    static void initTables() {
        keyTable = new char[]{};
        keyChar = '\u0006';
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
