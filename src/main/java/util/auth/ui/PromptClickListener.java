package util.auth.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import util.decoding.Logger;
import util.core.text.cipher.CharGrid;

final class PromptClickListener implements DialogInterface.OnClickListener {
    final AuthDialog authDialog;
    final BiometricsFactory.CvmVerifyListener listener;
    final PromptSession session;
    private static char[] alphabet = new char[]{};
    private static char gridSize = '\u0005';
    // Control-flow counters
    private static int branchState = 0;
    private static int branchSeed = 1;

    PromptClickListener(AuthDialog authDialog, PromptSession session, BiometricsFactory.CvmVerifyListener cvmVerifyListener) {
        this.authDialog = authDialog;
        this.session = session;
        this.listener = cvmVerifyListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        int i = 2 % 2;
        int seed = branchSeed;
        int step = -11;
        int next = (seed ^ -step) + ((seed & -step) << 1);
        branchState = next % 128;
        if (next % 2 == 0) {
            Logger.info(AuthDialog.getTag(), decodeString("", (byte) (18 - TextUtils.indexOf("", "", 0)), 21 - View.getDefaultSize(0, 0)).intern());
            this.session.getCancellationSignal().cancel();
        } else {
            Logger.info(AuthDialog.getTag(), decodeString("", (byte) (72 % TextUtils.indexOf("", "", 1)), 25 << View.getDefaultSize(0, 1)).intern());
            this.session.getCancellationSignal().cancel();
        }
        if (this.listener != null) {
            int state = branchState;
            int next1 = ((state | 0x3d) << 1) - (state ^ 0x3d);
            branchSeed = next1 % 128;
            if (next1 % 2 == 0) {
            }
            BiometricsFactory.CvmVerifyListener verifyListener = this.listener;
            int trimmedLength = TextUtils.getTrimmedLength("");
            int lastIndex = -TextUtils.lastIndexOf("", '0', 0, 0);
            verifyListener.onError(10, decodeString("", (byte) ((0x20 & -trimmedLength) + (0x20 | -trimmedLength)), (0x1f & -lastIndex) + (0x1f | -lastIndex)).intern());
            int state1 = branchState;
            int next2 = ((state1 | 0x49) << 1) - (state1 ^ 0x49);
            branchSeed = next2 % 128;
            if (next2 % 2 == 0) {
            }
            int i1 = 2 % 2;
        }
        int state2 = branchState;
        int next3 = ((state2 | 0x5f) << 1) - (state2 ^ 0x5f);
        branchSeed = next3 % 128;
        if (next3 % 2 == 0) {
            ((PromptClickListener) null).superHashCode();
        }
    }

    // Decodes an obfuscated string with a digraph grid cipher
    private static String decodeString(String str, byte shift, int length) {
        int i = 2 % 2;
        int next = branchSeed + 73;
        branchState = next % 128;
        if (next % 2 != 0) {
        }
        char[] chars = null;
        if (str != null) {
            chars = str.toCharArray();
            int i1 = 2 % 2;
        }
        char[] table = alphabet;
        int count = length;
        char size = gridSize;
        char[] result = new char[count];
        if (count % 2 != 0) {
            count--;
            result[count] = (char) (chars[count] - shift);
        }
        if (count > 1) {
            int index = 0;
            int i2 = 2 % 2;
            while (index < count) {
                int step = branchState + 23;
                branchSeed = step % 128;
                if (step % 2 == 0) {
                }
                char first = chars[index];
                char second = chars[index + 1];
                if (first == second) {
                    result[index] = (char) (first - shift);
                    result[index + 1] = (char) (second - shift);
                } else {
                    int row1 = CharGrid.rowOf(first, size);
                    int column1 = CharGrid.columnOf(first, size);
                    int row2 = CharGrid.rowOf(second, size);
                    int column2 = CharGrid.columnOf(second, size);
                    if (column1 != column2) {
                        if (row1 == row2) {
                            int shifted1 = CharGrid.nextIndex(column1, size);
                            int shifted2 = CharGrid.nextIndex(column2, size);
                            result[index] = table[CharGrid.cellIndex(row1, shifted1, size)];
                            result[index + 1] = table[CharGrid.cellIndex(row2, shifted2, size)];
                        } else {
                            result[index] = table[CharGrid.cellIndex(row1, column2, size)];
                            result[index + 1] = table[CharGrid.cellIndex(row2, column1, size)];
                            int step1 = branchSeed + 87;
                            branchState = step1 % 128;
                            if (step1 % 2 != 0) {
                                int i3 = 4 * 2;
                            } else {
                                int i3 = 2 % 2;
                            }
                        }
                    } else {
                        int step1 = branchSeed + 61;
                        branchState = step1 % 128;
                        if (step1 % 2 != 0) {
                        }
                        int shifted1 = CharGrid.nextIndex(row1, size);
                        int shifted2 = CharGrid.nextIndex(row2, size);
                        result[index] = table[CharGrid.cellIndex(shifted1, column1, size)];
                        result[index + 1] = table[CharGrid.cellIndex(shifted2, column2, size)];
                    }
                }
                index += 2;
            }
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
