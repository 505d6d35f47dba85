/*
 * Delivers a device-suspicious error to the access token listener held by an AccessTokenManager,
 * as a Runnable so the caller picks the thread it runs on. run packs the error code's ordinal and
 * the stored code byte into one int, puts its bytes in the error's detail map, logs two strings
 * built by decodeString, and passes the error with the request id to onError. Nothing is built,
 * logged or sent when the listener is null.
 */
package util.provisioning;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.KeyEvent;

import com.welrotec.mfs.mwsdk.provisioning.listener.AccessTokenListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

import java.util.HashMap;
import java.util.Map;

import util.lib.codec.cipher.PairCipher;
import util.arrays.ByteUtils;
import util.decoding.ErrorKeys;
import util.decoding.Logger;

final class DeviceSuspiciousNotifier implements Runnable
{
    final AccessTokenManager accessTokenManager;
    final String requestId;
    final byte code;

    DeviceSuspiciousNotifier(AccessTokenManager aAccessTokenManager, byte aCode, String aRequestId)
    {
        accessTokenManager = aAccessTokenManager;
        code = aCode;
        requestId = aRequestId;
    }

    /*
     * Reports a device suspicious error to the access token listener
     */
    @Override
    public void run()
    {
        AccessTokenListener accessTokenListener = accessTokenManager.accessTokenListener;
        if (accessTokenListener != null)
        {
            // The byte is masked to 0..255 before the OR so a negative value cannot sign-extend
            // over the ordinal: for code (byte) 0x85 the low byte is 133, and ordinal n gives n *
            // 256 + 133, whereas the unmasked -123 would set every upper bit.
            int intValue = ProvisioningServiceErrorCodes.DEVICE_SUSPICIOUS.ordinal() << 8 | (code & 0xFF);
            byte[] _arr = ByteUtils.intToBytes(intValue);
            Map map = new HashMap();
            map.put(ErrorKeys.DETAILS, _arr);
            ProvisioningServiceError error = new ProvisioningServiceError(
                    ProvisioningServiceErrorCodes.DEVICE_SUSPICIOUS, 0, -1, null, null, map);
            float complexToFloat = TypedValue.complexToFloat(0);
            Logger.log(AccessTokenManager.getLogTag(),
                    decodeString("", 56 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern());
            Logger.warn(decodeString("", 19 - Color.alpha(0)).intern(),
                    decodeString("", 7 + KeyEvent.getDeadChar(0, 0)).intern());
            accessTokenManager.accessTokenListener.onError(requestId, error);
        }
    }


//**********************************************************************************************************************
//  Decoding library - START

    private static char firstKey = '\u23ae';
    private static char secondKey = '\u3bbf';
    private static char thirdKey = '\u9e8c';
    private static char fourthKey = '\uc648';

    /*
     * Decodes an obfuscated string, two characters at a time
     */
    private static String decodeString(String s, int length) {
        Object o = s;
        if (o != null) {
            o = ((String) o).toCharArray();
        }
        char[] cs = (char[]) o;
        int count0 = length;
        char[] ds = new char[cs.length];
        char[] buff = new char[2];
        for (int i = 0; i < cs.length; i += 2) {
            buff[0] = cs[i];
            buff[1] = cs[i + 1];
            // Each pair is copied into buff and read back after PairCipher.transform, so the
            // transform works on the two-char array in place with the four static keys; the input
            // length must be even, since cs[i + 1] is read on every step.
            PairCipher.transform(buff, firstKey, secondKey, thirdKey, fourthKey);
            ds[i] = buff[0];
            ds[i + 1] = buff[1];
        }
        // Only the first length characters are returned, so length must not exceed the input
        // length.
        return new String(ds, 0, count0);
    }

//  Decoding library - END
//**********************************************************************************************************************
}
