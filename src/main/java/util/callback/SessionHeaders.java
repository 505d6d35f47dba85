/*
 * Extends the base header set with a session token: setToken stores the token, and buildHeaders
 * takes the map from BaseParams and adds one entry holding it under a name produced by decode.
 */
package util.callback;

import android.view.View;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import util.crypto.CryptoException;

import java.util.Map;

/**
 * Headers carrying the session token.
 */
public final class SessionHeaders extends BaseParams {
    private String token;

    public SessionHeaders() {
        super(decode("", 4951 - View.combineMeasuredStates(0, 0)).intern());
    }

    /**
     * Call this before buildHeaders, or the added header gets a null token.
     */
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    protected Map<String, String> buildHeaders() throws CryptoException, InternalComponentException {
        Map<String, String> header = super.buildHeaders();
        header.put(decode("", 28350 - Long.compare(android.os.Process.getElapsedCpuTime(), 0L)).intern(), this.token);

        return header;
    }
    private static long xorKey;

    static {
        xorKey = -5801426473706792705L;
    }

    // XOR-decodes an obfuscated string with the given key and the class key.
    private static String decode(String s, int key) {
        char[] initialChars = s != null ? s.toCharArray() : null;
        char[] workingCopy = new char[initialChars.length];
        int loopIndex = 0;
        while (loopIndex < initialChars.length) {
            // Each char is XORed with the low 16 bits of (key times index) XOR xorKey, so at index
            // 0 only xorKey applies.
            workingCopy[loopIndex] = (char) ((int) (initialChars[loopIndex] ^ ((long) (key * loopIndex) ^ xorKey)));
            loopIndex++;
        }
        return new String(workingCopy);
    }
}
