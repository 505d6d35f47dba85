package util.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import util.sdk.codec.grid.GridCipher;
import util.codec.ContextHolder;
import util.sdk.device.source.DeviceIdentitySource;

public final class DeviceIdentity implements DeviceIdentitySource {
    private static DeviceIdentity instance;
    private static char[] alphabet = new char[]{};
    private static char cipherKey = '\u0006';

    private DeviceIdentity() {
    }

    public static synchronized DeviceIdentity getInstance() {
        if (instance == null) {
            instance = new DeviceIdentity();
        }
        return instance;
    }

    private byte[] copyIdentityBytes() {
        byte[] bytes = readDeviceIdentity().getBytes();
        byte[] copy = new byte[bytes.length];
        System.arraycopy(bytes, 0, copy, 0, bytes.length);
        return copy;
    }

    private String readDeviceIdentity() {
        Context context = ContextHolder.getInstance().getContext();
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(context, decode("", (byte) 79, 35).intern()) != 0) {
            throw new SecurityException(decode("", (byte) 45, 64).intern());
        }
        String deviceId = ((TelephonyManager) context.getSystemService(decode("", (byte) 82, 5).intern()))
                .getDeviceId();
        if (deviceId == null) {
            deviceId = "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                decode("", (byte) 101, 10).intern());
        return deviceId + androidId;
    }

    @Override
    public byte[] deviceIdentityBytes() {
        return copyIdentityBytes();
    }

    // Decodes pairs of characters through the cipher grid; equal pairs and an odd last character are only shifted.
    private static String decode(String encoded, byte offset, int length) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] table = alphabet;
        char key = cipherKey;
        char[] output = new char[length];
        int pairLength = length;
        if (pairLength % 2 != 0) {
            pairLength--;
            output[pairLength] = (char) (input[pairLength] - offset);
        }
        if (pairLength > 1) {
            for (int i = 0; i < pairLength; i += 2) {
                char first = input[i];
                char second = input[i + 1];
                if (first == second) {
                    output[i] = (char) (first - offset);
                    output[i + 1] = (char) (second - offset);
                    continue;
                }
                int firstRow = GridCipher.rowOf(first, key);
                int firstColumn = GridCipher.columnOf(first, key);
                int secondRow = GridCipher.rowOf(second, key);
                int secondColumn = GridCipher.columnOf(second, key);
                if (firstColumn == secondColumn) {
                    int nextFirstRow = GridCipher.next(firstRow, key);
                    int nextSecondRow = GridCipher.next(secondRow, key);
                    output[i] = table[GridCipher.cellIndex(nextFirstRow, firstColumn, key)];
                    output[i + 1] = table[GridCipher.cellIndex(nextSecondRow, secondColumn, key)];
                } else if (firstRow == secondRow) {
                    int nextFirstColumn = GridCipher.next(firstColumn, key);
                    int nextSecondColumn = GridCipher.next(secondColumn, key);
                    output[i] = table[GridCipher.cellIndex(firstRow, nextFirstColumn, key)];
                    output[i + 1] = table[GridCipher.cellIndex(secondRow, nextSecondColumn, key)];
                } else {
                    output[i] = table[GridCipher.cellIndex(firstRow, secondColumn, key)];
                    output[i + 1] = table[GridCipher.cellIndex(secondRow, firstColumn, key)];
                }
            }
        }
        return new String(output);
    }
}
