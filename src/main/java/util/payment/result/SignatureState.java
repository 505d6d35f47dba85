package util.payment.result;

import android.text.TextUtils;
import android.view.View;

import java.security.Signature;

import util.sdk.codec.cipher.CharMath;
import util.bridge.SdkFlags;
import util.auth.ui.SignatureListener;
import util.decoding.Logger;

public class SignatureState {
    private static final String tag;
    private static char[] alphabet;
    private static char cipherKey;
    private SignatureListener listener = null;
    private Signature signature = null;
    private byte [] signatureBytes = null;

    static {
        initCipher();
        tag = SignatureState.class.getSimpleName();
    }

    public void setListener(SignatureListener listener) {
        if (SdkFlags.debug)
            Logger.log(tag, decodeString("", (byte) (11 + View.getDefaultSize(0, 0)), 28 - TextUtils.getCapsMode("", 0, 0)).intern() + listener);
        this.listener = listener;
    }

    public void setSignatureBytes(byte [] bytes) {
        this.signatureBytes = bytes;
    }

    public byte[] getSignatureBytes() {
        byte[] temp = signatureBytes;

        return temp;
    }

    public void setSignature(Signature signature) {
        this.signature = signature;
    }

    public Signature getSignature() {
        Signature temp = signature;

        return temp;
    }

    public SignatureListener getListener() {
        SignatureListener temp = listener;

        return temp;
    }

    // Decodes an encoded string with a digraph substitution over the alphabet table.
    private static String decodeString(String s, byte offset, int length) {
        char[] input = s != null ? s.toCharArray() : null;
        char[] table = alphabet;
        int count = length;
        char key = cipherKey;
        char[] result = new char[count];
        if (count % 2 != 0) {
            count--;
            result[count] = (char) (input[count] - offset);
        }
        if (count > 1) {
            for (int pos = 0; pos < count; pos += 2) {
                char first = input[pos];
                char second = input[pos + 1];
                if (first == second) {
                    result[pos] = (char) (first - offset);
                    result[pos + 1] = (char) (second - offset);
                } else {
                    int row1 = CharMath.rowOf(first, key);
                    int column1 = CharMath.columnOf(first, key);
                    int row2 = CharMath.rowOf(second, key);
                    int column2 = CharMath.columnOf(second, key);
                    if (column1 == column2) {
                        int shiftedRow1 = CharMath.shift(row1, key);
                        int shiftedRow2 = CharMath.shift(row2, key);
                        int index1 = CharMath.indexOf(shiftedRow1, column1, key);
                        int index2 = CharMath.indexOf(shiftedRow2, column2, key);
                        result[pos] = table[index1];
                        result[pos + 1] = table[index2];
                    } else if (row1 == row2) {
                        int shiftedColumn1 = CharMath.shift(column1, key);
                        int shiftedColumn2 = CharMath.shift(column2, key);
                        int index1 = CharMath.indexOf(row1, shiftedColumn1, key);
                        int index2 = CharMath.indexOf(row2, shiftedColumn2, key);
                        result[pos] = table[index1];
                        result[pos + 1] = table[index2];
                    } else {
                        int index1 = CharMath.indexOf(row1, column2, key);
                        int index2 = CharMath.indexOf(row2, column1, key);
                        result[pos] = table[index1];
                        result[pos + 1] = table[index2];
                    }
                }
            }
        }
        return new String(result);
    }

    static void initCipher() {
        alphabet = new char[]{};
        cipherKey = '\u0005';
    }

}
