/*
 * Builds a provisioning-server request from a path plus name/value pairs added through chained
 * with calls. When the request is sent, these pairs are merged over the base parameters.
 */
package util.callback;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.util.HashMap;
import java.util.Map;

import util.crypto.CryptoException;
import util.sdk.support.result.Result;

/**
 * A request to the provisioning server made of a path and plain parameters. An answer that carries the
 * server's error is a failed result that still holds the payload.
 */
public final class ServerRequest extends BaseParams {

    private final Map<String, String> params = new HashMap<>();

    public ServerRequest(String path) {
        super(path);
    }

    public ServerRequest with(String name, String value) {
        // A name given twice keeps only its last value.
        params.put(name, value);
        return this;
    }

    @Override
    protected Map<String, String> getParams() throws CryptoException, InternalComponentException {
        Map<String, String> all = super.getParams();
        // The pairs are added after the base map, so a name passed to with replaces a base
        // parameter of the same name.
        all.putAll(params);
        return all;
    }

    @Override
    protected AsyncResult<BasePayload> execute(BasePayload payload) {
        if (payload.getKind() == BasePayload.Kind.ERROR) {
            return new Result<>(payload, false, payload.getErrorMessage(), payload.getErrorCode());
        }
        return super.execute(payload);
    }
}
