package util.provisioning;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import util.decoding.Logger;

final class CompletionTask implements Runnable{

    private static int opCounter = 0;
    private static int opState = 1;

    final EnrollingServiceFactory factory;

    private static int shiftOffset = 141;

    CompletionTask(EnrollingServiceFactory sourceFactory) {
        this.factory = sourceFactory;
    }

    @Override
    public void run() {
        int num0 = 2 % 2;
        int num1 = opCounter + 107;
        opState = num1 % 128;
        if (num1 % 2 == 0) {}
        int negAlpha = -Color.alpha(0);
        int tidShift = android.os.Process.myTid() >> 22;
        int trimmedLength = TextUtils.getTrimmedLength("");
        String tag = decode("",
                (0xf5 & negAlpha) + (0xf5 | negAlpha), ((0xd | -tidShift) << 1) - (0xd ^ -tidShift),
                (0x18 & -trimmedLength) + (0x18 | -trimmedLength), true).intern();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int offset = 244 + (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        int priorityShift = -(android.os.Process.getThreadPriority(0) + 20 >> 6);
        Logger.log(tag, decode("", offset, (1 & priorityShift) + (1 | priorityShift),
                10 - ~-(-Gravity.getAbsoluteGravity(0, 0)) - 1, true).intern());

        //Notify the listener that the operation is complete.
        EnrollingServiceFactory.accessListener(factory).onComplete();

        int num6 = opState;
        int num7 = ((num6 | 0x1d) << 1) - (num6 ^ 0x1d);
        opCounter = num7 % 128;
        if (num7 % 2 != 0) {}
    }

    // Builds a string by shifting, rotating and optionally reversing the given characters.
    private static String decode(String source, int offset, int rotation, int length, boolean reverse) {
        Object o = source;
        int num0 = 2 % 2;
        int num1 = opCounter + 107;
        opState = num1 % 128;
        if (num1 % 2 == 0) {}
        switch (o != null ? 0 : 1) {
            case 0:
                {
                    int num2 = opCounter + 49;
                    opState = num2 % 128;
                    switch (num2 % 2 == 0 ? 33 : 97) {
                        case 33:
                            o = ((String) o).toCharArray();
                            try {
                                ((CompletionTask) null).superHashCode();
                                break;
                            } catch (Throwable e) {
                                throw e;
                            }
                        default:
                            o = ((String) o).toCharArray();
                            break;
                    }
                    break;
                }
            default:
                break;
        }
        char[] chars = (char[]) o;
        int count = length;
        char[] result = new char[length];
        int index = 0;
        int num3 = 2 % 2;
        while (index < count) {
            result[index] = (char) (offset + chars[index]);
            result[index] -= shiftOffset;
            index++;
            int num4 = 2 % 2;
        }
        switch (rotation > 0 ? 57 : 83) {
            case 83:
                break;
            default:
                {
                    int num4 = opCounter + 71;
                    opState = num4 % 128;
                    if (num4 % 2 == 0) {}
                    char[] copy = new char[count];
                    System.arraycopy(result, 0, copy, 0, count);
                    System.arraycopy(copy, 0, result, count - rotation, rotation);
                    System.arraycopy(copy, rotation, result, 0, count - rotation);
                    break;
                }
        }
        if (reverse) {
            char[] reversed = new char[count];
            int position = 0;
            while (position < count) {
                int num5 = opCounter + 31;
                opState = num5 % 128;
                if (num5 % 2 == 0) {}
                reversed[position] = result[count - position - 1];
                position++;
                int num6 = 2 % 2;
            }
            result = reversed;
            int num7 = 2 % 2;
        }
        return new String(result);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
