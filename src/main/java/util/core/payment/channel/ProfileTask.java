package util.core.payment.channel;

import android.view.View;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.dcm.sdkconfig.ProfileChannel;

import util.aid.CardData;
import util.channel.PaymentServiceBase;
import util.decoding.Logger;
import util.core.text.cipher.CharMath;

final class ProfileTask implements Runnable {
    final ProfileChannel channel;
    final CardData cardData;
    final PaymentServiceBase owner;
    private static char[] table;
    private static char gridSize;

    static {
        table = new char[]{};
        gridSize = '\u0005';
    }

    ProfileTask(PaymentServiceBase owner, ProfileChannel profileChannel, CardData cardData) {
        this.owner = owner;
        this.channel = profileChannel;
        this.cardData = cardData;
    }

    @Override
    public void run() {
        String tag = PaymentServiceBase.TAG;
        byte key = (byte) (126 - View.resolveSize(0, 0));
        int length = 0x22 + ExpandableListView.getPackedPositionChild(0L);
        Logger.log(tag, decode("", key, length).intern());
        PaymentServiceBase.requestRegistration(this.owner, this.channel, this.cardData);
    }

    // Pair-substitution decoder over a square character table.
    private static String decode(String input, byte key, int length) {
        char[] chars = input != null ? input.toCharArray() : null;
        char[] alphabet = table;
        char size = gridSize;
        char[] result = new char[length];
        // a trailing unpaired character is only shifted by the key
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (chars[length] - key);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = chars[i];
                char second = chars[i + 1];
                if (first == second) {
                    result[i] = (char) (first - key);
                    result[i + 1] = (char) (second - key);
                } else {
                    int firstRow = CharMath.rowOf(first, size);
                    int firstColumn = CharMath.columnOf(first, size);
                    int secondRow = CharMath.rowOf(second, size);
                    int secondColumn = CharMath.columnOf(second, size);
                    if (firstColumn == secondColumn) {
                        int shiftedFirstRow = CharMath.shift(firstRow, size);
                        int shiftedSecondRow = CharMath.shift(secondRow, size);
                        int firstIndex = CharMath.indexOf(shiftedFirstRow, firstColumn, size);
                        int secondIndex = CharMath.indexOf(shiftedSecondRow, secondColumn, size);
                        result[i] = alphabet[firstIndex];
                        result[i + 1] = alphabet[secondIndex];
                    } else if (firstRow == secondRow) {
                        int shiftedFirstColumn = CharMath.shift(firstColumn, size);
                        int shiftedSecondColumn = CharMath.shift(secondColumn, size);
                        int firstIndex = CharMath.indexOf(firstRow, shiftedFirstColumn, size);
                        int secondIndex = CharMath.indexOf(secondRow, shiftedSecondColumn, size);
                        result[i] = alphabet[firstIndex];
                        result[i + 1] = alphabet[secondIndex];
                    } else {
                        int firstIndex = CharMath.indexOf(firstRow, secondColumn, size);
                        int secondIndex = CharMath.indexOf(secondRow, firstColumn, size);
                        result[i] = alphabet[firstIndex];
                        result[i + 1] = alphabet[secondIndex];
                    }
                }
            }
        }
        return new String(result);
    }
}
