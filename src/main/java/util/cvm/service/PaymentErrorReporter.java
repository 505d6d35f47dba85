package util.cvm.service;

import com.welrotec.mfs.mwsdk.payment.PaymentServiceErrorCode;
import com.welrotec.mfs.mwsdk.payment.PaymentServiceListener;

import util.bridge.SdkFlags;
import util.apdu.ErrorFactory;
import util.decoding.Logger;

final class PaymentErrorReporter implements Runnable {
    final PaymentServiceErrorCode errorCode;
    final String message;
    final PaymentServiceListener listener;
    final ProfileService sessionHolder;
    private static char[] cipherTable;
    private static int flowState = 0;
    private static int flowParity = 1;

    static {
        cipherTable = new char[]{};
    }

    PaymentErrorReporter(ProfileService sessionHolder, PaymentServiceErrorCode errorCode, String message, PaymentServiceListener listener) {
        this.sessionHolder = sessionHolder;
        this.errorCode = errorCode;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        int unused = 2 % 2;
        int state = flowState;
        int mixed = (state & 0x37) + (state | 0x37);
        flowParity = mixed % 128;
        if (mixed % 2 == 0) {}
        switch (SdkFlags.debug ? 0 : 1) {
            case 1:
                break;
            default:
                {
                    int branchState = flowState;
                    int branchMixed = (branchState & 5) + (branchState | 5);
                    flowParity = branchMixed % 128;
                    String codeName;
                    l2: {
                        l3: {
                            switch (branchMixed % 2 == 0 ? 0 : 1) {
                                case 1:
                                    switch (this.errorCode == null ? 0 : 1) {
                                        case 1:
                                            break l3;
                                        default:
                                            break;
                                    }
                                    break;
                                default:
                                    {
                                        PaymentServiceErrorCode code = this.errorCode;
                                        int isNull;
                                        try {
                                            // Deliberate null dereference
                                            ((PaymentErrorReporter) null).superHashCode();
                                            isNull = code == null ? 1 : 0;
                                        } catch (Throwable e) {
                                            throw e;
                                        }
                                        switch (isNull) {
                                            case 1:
                                                break;
                                            default:
                                                break l3;
                                        }
                                        break;
                                    }
                            }
                            codeName = decodeString(new int[]{}, true, "").intern();
                            break l2;
                        }
                        codeName = this.errorCode.name();
                        int tailState = flowState;
                        int step = -121;
                        int tailMixed = (tailState ^ -step) + ((tailState & -step) << 1);
                        flowParity = tailMixed % 128;
                        switch (tailMixed % 2 == 0 ? 35 : 3) {
                            case 35:
                                {
                                    int unusedInner = 2 % 2;
                                    break;
                                }
                            default:
                                {
                                    int unusedInner = 2 % 2;
                                    break;
                                }
                        }
                    }
                    Logger.debug(ProfileService.getLogTag(),
                            decodeString(new int[]{}, true, null).intern() + codeName
                            + decodeString(new int[]{}, true, "").intern() + this.message);
                    break;
                }
        }
        Logger.info(decodeString(new int[]{}, true,
                "").intern(),
                decodeString(new int[]{}, true, null).intern());
        this.listener.onError(ErrorFactory.createError(this.errorCode, this.message));
    }

    // Decodes an obfuscated string from the cipher table
    private static String decodeString(int[] key, boolean reverse, String mask) {
        try {
            Object maskData = mask;
            int unused = 2 % 2;
            int entryBranch = flowParity + 121;
            flowState = entryBranch % 128;
            l1: {
                switch (entryBranch % 2 != 0 ? 0 : 1) {
                    case 0:
                        try {
                            int length = ((Object[]) null).length;
                            if (maskData != null) {
                                break;
                            }
                            break l1;
                        } catch (Throwable e) {
                            throw e;
                        }
                    default:
                        if (maskData != null) {
                            break;
                        }
                        break l1;
                }
                maskData = ((String) maskData).getBytes("");
            }
            byte[] maskBytes = (byte[]) maskData;
            int[] keyParts = key;
            boolean reversed = reverse;
            byte[] bitMask = maskBytes;
            int offset = keyParts[0];
            int length = keyParts[1];
            int shift = keyParts[2];
            int rotation = keyParts[3];
            char[] table = cipherTable;
            char[] chars = new char[length];
            System.arraycopy(table, offset, chars, 0, length);
            if (bitMask != null) {
                int maskBranch = flowParity + 105;
                flowState = maskBranch % 128;
                char[] decoded;
                char previous;
                int index;
                switch (maskBranch % 2 != 0 ? 0 : 1) {
                    case 0:
                        decoded = new char[length];
                        previous = '\u0001';
                        index = 0;
                        break;
                    default:
                        decoded = new char[length];
                        previous = '\0';
                        index = 0;
                        break;
                }
                int unusedInner = 2 % 2;
                for (; index < length; index++) {
                    if (bitMask[index] == 1) {
                        decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        int bitBranch = flowState + 115;
                        flowParity = bitBranch % 128;
                        if (bitBranch % 2 == 0) {}
                        int unusedBit = 2 % 2;
                    } else {
                        decoded[index] = (char) ((chars[index] << 1) - previous);
                    }
                    previous = decoded[index];
                }
                chars = decoded;
            }
            switch (rotation > 0 ? 1 : 0) {
                case 0:
                    break;
                default:
                    {
                        int rotateBranch = flowState + 3;
                        flowParity = rotateBranch % 128;
                        switch (rotateBranch % 2 == 0 ? 0 : 1) {
                            case 1:
                                {
                                    char[] rotated = new char[length];
                                    System.arraycopy(chars, 0, rotated, 0, length);
                                    System.arraycopy(rotated, 0, chars, length - rotation, rotation);
                                    System.arraycopy(rotated, rotation, chars, 0, length - rotation);
                                    break;
                                }
                            default:
                                {
                                    char[] rotated = new char[length];
                                    System.arraycopy(chars, 1, rotated, 0, length);
                                    System.arraycopy(rotated, 1, chars, length - rotation, rotation);
                                    System.arraycopy(rotated, rotation, chars, 0, length << rotation);
                                    break;
                                }
                        }
                        break;
                    }
            }
            switch (reversed ? 1 : 0) {
                case 0:
                    break;
                default:
                    {
                        char[] reversedChars = new char[length];
                        for (int i = 0; i < length; i++) {
                            int reverseBranch = flowParity + 63;
                            flowState = reverseBranch % 128;
                            if (reverseBranch % 2 != 0) {}
                            reversedChars[i] = chars[length - i - 1];
                        }
                        chars = reversedChars;
                        break;
                    }
            }
            switch (shift > 0 ? 64 : 68) {
                case 64:
                    for (int i = 0; i < length; i++) {
                        chars[i] -= keyParts[2];
                    }
                    break;
                default:
                    break;
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
