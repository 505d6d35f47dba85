package util.callback;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.util.HashMap;
import java.util.Map;

import util.crypto.CryptoException;

/**
 * A request to the provisioning server made of a path and plain parameters.
 */
public final class ServerRequest extends BaseParams {

    private final Map<String, String> params = new HashMap<>();

    public ServerRequest(String path) {
        super(path);
    }

    public ServerRequest with(String name, String value) {
        params.put(name, value);
        return this;
    }

    @Override
    protected Map<String, String> getParams() throws CryptoException, InternalComponentException {
        Map<String, String> all = super.getParams();
        all.putAll(params);
        return all;
    }
}
