package util.callback.dispatch;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;

import util.sdk.crypto.strings.PairCipher;
import util.digitization.TermsAndConditionsImpl;
import util.codec.Logger;

final class SuccessNotifyTask implements Runnable {
    final TermsAndConditionsImpl terms;
    final CallbackDispatcher outer;
    private static char key0;
    private static char key1;
    private static char key2;
    private static char key3;
    // Counters advanced on every call; their values never change the result.
    private static int primaryCounter = 0;
    private static int secondaryCounter = 1;

    static {
        key1 = '\u8e66';
        key2 = '\ueb20';
        key3 = '\uf489';
        key0 = '\u2d75';
    }

    SuccessNotifyTask(CallbackDispatcher callbackDispatcher, TermsAndConditionsImpl termsAndConditionsImpl) {
        this.outer = callbackDispatcher;
        this.terms = termsAndConditionsImpl;
    }

    @Override
    public void run() {
        int unused = 2 % 2;
        int next = secondaryCounter - ~-(-15) - 1;
        primaryCounter = next % 128;
        if (next % 2 != 0) {}
        String tag = CardEnrollmentManager.logTag;
        int offset = -TextUtils.indexOf("", "", 0, 0);
        Log.d(tag, decode("",
                (0x39 & -offset) + (0x39 | -offset)).intern());
        int sizeOffset = -View.getDefaultSize(0, 0);
        Logger.log(decode("",
                ((0x1a | -sizeOffset) << 1) - (0x1a ^ -sizeOffset)).intern(),
                decode("",
                9 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern());
        this.outer.listener.onSuccess(this.outer.request, this.terms);
        int counter = primaryCounter;
        int after = (counter ^ 0x71) + ((counter & 0x71) << 1);
        secondaryCounter = after % 128;
        if (after % 2 == 0) {}
    }

    // Decodes the chars two at a time and keeps the first resultLength of them.
    private static String decode(String encoded, int resultLength) {
        Object value = encoded;
        int unused = 2 % 2;
        int step = primaryCounter + 81;
        secondaryCounter = step % 128;
        if (step % 2 == 0) {
            int branch;
            try {
                ((SuccessNotifyTask) null).baseHashCode();
                branch = value != null ? 97 : 44;
            } catch (Throwable e) {
                throw e;
            }
            switch (branch) {
                case 44:
                    break;
                default:
                    value = ((String) value).toCharArray();
                    break;
            }
        } else {
            switch (value != null ? 52 : 6) {
                case 52:
                    value = ((String) value).toCharArray();
                    break;
                default:
                    break;
            }
        }
        char[] chars = (char[]) value;
        int length = resultLength;
        char[] result = new char[chars.length];
        int index = 0;
        char[] pair = new char[2];
        int unused2 = 2 % 2;
        while (index < chars.length) {
            pair[0] = chars[index];
            pair[1] = chars[index + 1];
            PairCipher.process(pair, key0, key1, key2, key3);
            result[index] = pair[0];
            result[index + 1] = pair[1];
            index += 2;
            int step2 = secondaryCounter + 51;
            primaryCounter = step2 % 128;
            if (step2 % 2 != 0) {
                int ignored = 4 >>> 3;
                continue;
            }
            int ignored = 2 % 2;
        }
        String decoded = new String(result, 0, length);
        int step3 = secondaryCounter + 1;
        primaryCounter = step3 % 128;
        switch (step3 % 2 != 0 ? 47 : 16) {
            case 47:
                try {
                    ((SuccessNotifyTask) null).baseHashCode();
                    return decoded;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                return decoded;
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
