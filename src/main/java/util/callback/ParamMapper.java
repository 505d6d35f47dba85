/*
 * Requests a digital card's access token from the provisioning server. It sends the card id as its
 * only parameter, and on success wraps the answer's accessToken parameter in a StringValue. An
 * error answer becomes a failed result that carries the server's error code.
 */
package util.callback;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.utils.async.AsyncResult;

import java.util.Map;

import util.crypto.CryptoException;
import util.sdk.support.result.Result;

/**
 * Request for a new access token of a digital card; its answer is a {@link StringValue} holding
 * the token.
 */
public final class ParamMapper extends BaseParams {

    private final String digitalCardId;

    public ParamMapper(String digitalCardId) {
        // The path is appended directly to the server's base address.
        super("accessToken");
        this.digitalCardId = digitalCardId;
    }

    @Override
    protected Map<String, String> getParams() throws CryptoException, InternalComponentException {
        // The base class returns a new empty map, so the card id is the only parameter.
        Map<String, String> params = super.getParams();
        params.put("cardId", digitalCardId);
        return params;
    }

    @Override
    protected AsyncResult<BasePayload> execute(BasePayload payload) {
        // A parsed error answer fails with the server's errorCode. HTTP errors of 400 and above
        // never reach this point, because BaseParams returns earlier for them.
        if (payload.getKind() == BasePayload.Kind.ERROR) {
            return new Result<>(payload, false, payload.getErrorMessage(), payload.getErrorCode());
        }
        // The token's type is the HTTP status from the payload. A missing accessToken leaves the
        // text null, yet the result still succeeds.
        StringValue token = new StringValue(payload.getType());
        token.setText((String) payload.getParams().get("accessToken"));
        return new Result<>(token, true, null);
    }
}
