package util.device.status;

import android.util.Log;

import util.device.cipher.mixing.ArrayMixer;
import util.bridge.ErrorType;

public class StatusCodes {

    private static final String TAG = StatusCodes.class.getName();
    private static final StatusCodes INSTANCE = new StatusCodes();

    private int status = -91;
    private StatusCodes() {
    }

    public synchronized static StatusCodes getInstance() {
        return INSTANCE;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void resetStatus() {
        this.status = -91;
    }

    public byte mapStatus(int error) {
        Log.d(TAG, decrypt("", "", 0x844738ad,
                (char) 2305, "").intern() + error);
        if (error == ErrorType.DECRYPTION_FAILURE.getCode()) {
            return 92;
        } else if (error == ErrorType.DUPLICATE_TRANSACTION_ID.getCode()) {
            return 93;
        } else if (error == ErrorType.ERROR_CODE_90.getCode()) {
            return 90;
        } else if (error == ErrorType.CARD_LAUNCH_FAILED.getCode()) {
            return 91;
        } else if (error == ErrorType.PAYMENT_APP_FAIL_TRANSACTION.getCode()) {
            return 95;
        } else if (error == ErrorType.PAYMENT_APP_AUTHENTICATION_FAILED.getCode()) {
            return 94;
        } else if (error == ErrorType.NFC_SCREEN_LAUNCH_ERROR.getCode()) {
            return 89;
        }

        return -91;
    }

    // Decodes a string by XOR-ing its chars with a key stream mixed from the two key strings.
    private static String decrypt(String data, String padding, int seed, char mod, String readBuffer) {
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] paddingChars = padding != null ? padding.toCharArray() : null;
        char[] readBufferChars = readBuffer != null ? readBuffer.toCharArray() : null;

        paddingChars[0] ^= mod;
        readBufferChars[2] += seed;

        char[] result = new char[dataChars.length];
        for (int x = 0; x <  dataChars.length; x++) {
            ArrayMixer.mix(paddingChars, readBufferChars, x);
            result[x] = (char) (dataChars[x] ^ paddingChars[(x + 3) % 4] ^ key ^ keyIndex ^ keyChar);
        }

        return new String(result);
    }

    static {
        initKeys();
    }

    static void initKeys() {key = -8531537773311417876L; keyIndex = 0; keyChar = '\u0000';}
    private static long key;
    private static int keyIndex;
    private static char keyChar;
}
