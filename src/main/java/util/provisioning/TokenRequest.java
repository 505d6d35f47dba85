/*
 * Holds one PushServiceListener, fixed at construction, for the UI tasks that reportFetchRefused
 * and notifyPushProcessed post.
 */
package util.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.listener.PushServiceListener;

/**
 * The end of a push message's secure fetch of the card's data: successful or not, it completes
 * the push listener.
 */
final class TokenRequest {

    final PushServiceListener completionCallback;

    TokenRequest(PushServiceListener completionCallback) {
        this.completionCallback = completionCallback;
    }
}
