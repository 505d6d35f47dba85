package util.callback;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import util.arrays.ByteUtils;
import util.collections.MethodMarker;
import util.crypto.CryptoException;

import java.util.Map;

/**
 * KeyedHeaders
 */
public class KeyedHeaders extends BaseParams {


    private static long xorKey;

    static {
        xorKey = 7202150133421908263L;
    }

    // XOR-decodes an obfuscated string with the given key and the class key.
    private static String decode(String s, int key) {
        Object _temp_seed = s != null ? s.toCharArray() : null;
        char[] openScopes = (char[]) _temp_seed;
        final char[] openScopes1 = new char[openScopes.length];
        for (int _i = 0; _i < openScopes.length; ++_i) {
            openScopes1[_i] = (char) ((int) (openScopes[_i] ^ ((long) (key * _i) ^ xorKey)));
        }
        return new String(openScopes1);
    }

    private final byte[] primaryKey;
    private final byte[] secondaryKey;

    /**
     * Constructor for KeyedHeaders.
     * 
     * @param primaryKey  byte[]
     * @param secondaryKey  byte[]
     */
    public KeyedHeaders(byte[] primaryKey, byte[] secondaryKey) {
        super(decode("", 54134 - Long.compare(android.os.Process.getElapsedCpuTime(), 0L)).intern());
        this.primaryKey = ByteUtils.copyOf(primaryKey);

        if (secondaryKey == null || secondaryKey.length == 0) {
            this.secondaryKey = null;
        } else {
            this.secondaryKey = ByteUtils.copyOf(secondaryKey);
        }
    }

    /**
     * Builds the base headers and passes them, together with both keys,
     * to the header encryptor.
     *
     * @return the headers returned by the header encryptor.
     */
    @Override
    @MethodMarker
    protected Map<String, String> buildHeaders() throws CryptoException, InternalComponentException {

        Map<String, String> __temp_headers = super.buildHeaders();
        Map<String, String> _temp_headers = (Map) DeviceReport.encryptInfo(this, this.primaryKey,
                this.secondaryKey, __temp_headers);
        return _temp_headers;
    }
}
