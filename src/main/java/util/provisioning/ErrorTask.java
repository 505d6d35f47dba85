package util.provisioning;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.provisioning.model.ProvisioningServiceError;

import util.decoding.Logger;
import util.sdk.crypto.cipher.PairCipher;

/**
 * {@link Runnable} that encapsulates an error notification
 * 
 */
final class ErrorTask implements Runnable {

	/** Callback to notify */
	final ProvisioningCallbacks callbacks;

    /** Request id */
    final String requestId;
    
    /** Error to report */
    final ProvisioningServiceError error;

    /** Keys of the pair cipher used to decode strings */
    private static char firstKey = '\uf6a7';
    private static char secondKey = '\ufc97';
    private static char thirdKey = '\u61ff';
    private static char fourthKey = '\u7d3a';
    
    ErrorTask(ProvisioningCallbacks pCallbacks, String pRequestId, ProvisioningServiceError pError) {
        this.callbacks = pCallbacks;
        this.requestId = pRequestId;
        this.error = pError;
    }
    
    /**
     * Invoke the error Callback method
     */
    public void run() {
        if(callbacks.getDataPreparationListener() != null) {
            String tag = decode("", 0x16 - TextUtils.lastIndexOf("", '0', 0, 0)).intern();
            Logger.info(tag, decode("", 7 + (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
            callbacks.getDataPreparationListener().onError(requestId, error);
        }
    }

    // Decodes the string two characters at a time and keeps the first length characters
    private static String decode(String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] result = new char[chars.length];
        int i = 0;
        char[] pair = new char[2];
        while (i < chars.length) {
            pair[0] = chars[i];
            pair[1] = chars[i + 1];
            PairCipher.decipher(pair, firstKey, secondKey, thirdKey, fourthKey);
            result[i] = pair[0];
            result[i + 1] = pair[1];
            i += 2;
        }
        return new String(result, 0, length);
    }
}
