package util.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;

/**
 * A request about the push token whose end, successful or not, completes the push listener.
 */
final class TokenRequest {

    final PushServiceListener completionCallback;

    TokenRequest(PushServiceListener completionCallback) {
        this.completionCallback = completionCallback;
    }
}
