/*
 * Delivers a device-suspicious error to the push listener held by an AccessTokenManager, built
 * like the access token error: the error code's ordinal and the flags byte are packed into one int
 * whose bytes go into the detail map. run logs one message under the manager's log tag and one
 * warning under a decoded tag, then calls onError on the push listener. When no push listener is
 * set, nothing is built or logged.
 */
package util.provisioning;

import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;
import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceErrorCodes;

import java.util.HashMap;
import java.util.Map;

import util.lib.codec.cipher.ArrayMixer;
import util.arrays.ByteUtils;
import util.decoding.ErrorKeys;
import util.decoding.Logger;

final class PushErrorNotifier implements Runnable {
    final AccessTokenManager accessTokenManager;
    final byte flags;

    PushErrorNotifier(AccessTokenManager aAccessTokenManager, byte aFlags) {
        accessTokenManager = aAccessTokenManager;
        flags = aFlags;
    }

    /*
     * Reports a device suspicious error to the push listener
     */
    @Override
    public void run() {
        PushServiceListener pushListener = accessTokenManager.pushListener;
        if (pushListener != null) {
            // Masking with 0xFF keeps a negative flags byte from sign-extending: flags (byte) 0xFF
            // contributes 255, so ordinal n gives n * 256 + 255.
            int errValue = ProvisioningServiceErrorCodes.DEVICE_SUSPICIOUS.ordinal() << 8 | (flags & 0xFF);
            byte[] _arr = ByteUtils.intToBytes(errValue);
            Map map = new HashMap();
            map.put(ErrorKeys.DETAILS, _arr);
            ProvisioningServiceError error = new ProvisioningServiceError(ProvisioningServiceErrorCodes.DEVICE_SUSPICIOUS, 0, -1, null, null, map);

            Logger.log(AccessTokenManager.getLogTag(), decodeString("", "",
                    ViewConfiguration.getJumpTapTimeout() >> 16,
                    (char) (0xea29 - ExpandableListView.getPackedPositionGroup(0L)), "").intern());
            String tag = decodeString("", "",
                    -1865110345 + Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
                    (char) (0x2ac1 + (ViewConfiguration.getFadingEdgeLength() >> 16)), "").intern();
            Logger.warn(tag, decodeString("", "",
                    0x9f202668 + View.combineMeasuredStates(0, 0),
                    (char) (ViewConfiguration.getPressedStateDuration() >> 16), "").intern());
            accessTokenManager.pushListener.onError(error);
        }
    }


//**********************************************************************************************************************
//  Decoding library - START

    private static long longKey = 0L;
    private static int intKey = 1771211444;
    private static char charKey = '\0';

    /*
     * Decodes an obfuscated string with a key stream mixed from the key and state characters
     */
    private static String decodeString(String data, String key, int seed, char mask, String state) {
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        // Key and state are cloned so the mixing below changes only these copies; key needs at
        // least four chars because ds4 is indexed up to 3, and state at least three for ds5[2].
        char[] ds4 = (char[]) keyChars.clone();
        char[] ds5 = (char[]) stateChars.clone();
        ds4[0] ^= mask;
        ds5[2] += (char) seed;
        char[] ds6 = new char[dataChars.length];
        for (int i = 0; i < ds6.length; i++) {
            ArrayMixer.mix(ds4, ds5, i);
            // ArrayMixer.mix updates the working arrays for each position, and (i + 3) % 4 picks
            // indexes 3, 0, 1, 2 in turn; the XOR with the three keys is done in long arithmetic
            // and the cast keeps only the low 16 bits.
            ds6[i] = (char) (dataChars[i] ^ ds4[(i + 3) % 4] ^ longKey ^ intKey ^ charKey);
        }
        return new String(ds6);
    }

//  Decoding library - END
//**********************************************************************************************************************
}
