/*
 * Verifies the user with the device keyguard. Each verify call takes a fresh request code,
 * registers an observer for it, and starts DeviceCVMKeyguardActivity with the title, description
 * and code as extras.
 */
package util.sdk.wallet.cvm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welrotec.mfs.mwsdk.cdcvm.DeviceCVMKeyguardActivity;

import java.util.concurrent.atomic.AtomicInteger;

import util.auth.core.ui.BaseActivity;
import util.auth.ui.CvmCallback;
import util.auth.ui.CvmSession;

/**
 * The device keyguard verification: starts the keyguard activity and hands its answer to the
 * payment side's callback.
 */
public class KeyguardSession extends CvmSession {

    /**
     * Shared by all sessions and starts at 1. getAndIncrement gives distinct codes even when
     * verify runs on several threads at once.
     */
    private static final AtomicInteger REQUEST_CODES = new AtomicInteger(1);

    public KeyguardSession(CvmCallback callback) {
        super(callback);
    }

    @Override
    public void verify(Context context, CharSequence title, CharSequence description, CharSequence cancelText) {
        int code = REQUEST_CODES.getAndIncrement();
        // The observer for this code is set up before the activity launches. The same code goes
        // into the intent, so the answer can be matched to this call.
        observeKeyguard(code);
        Intent intent = new Intent(context, DeviceCVMKeyguardActivity.class)
                .putExtra(BaseActivity.EXTRA_TITLE, title)
                .putExtra(BaseActivity.EXTRA_DESCRIPTION, description)
                .putExtra(BaseActivity.EXTRA_REQUEST_CODE, code);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
