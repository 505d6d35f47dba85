/*
 * Confirms the device credential through the system keyguard, turns the outcome into a
 * KeyguardState, posts it to the CardEligibilityManager singleton and finishes. onCreate starts
 * the confirmation with the request code taken from the intent, onActivityResult accepts only that
 * code and maps the result, and answer is the one exit, which finishes before it posts.
 */
package util.auth.core.ui;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;

import util.auth.ui.CardEligibilityManager;
import util.auth.ui.CardEligibilityManager.KeyguardState;

/**
 * Runs the device keyguard's confirmation of the cardholder and hands its answer to the
 * verification that waits for it; then finishes.
 */
public class BaseActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_REQUEST_CODE = "requestCode";

    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read before the savedInstanceState check, so a recreated activity still knows which
        // result code to accept; a missing extra gives 0.
        requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, 0);
        // On recreation the confirmation is already showing, so it is not started a second time;
        // its result still reaches onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
        Intent confirm = keyguardManager == null ? null : keyguardManager.createConfirmDeviceCredentialIntent(
                intent.getCharSequenceExtra(EXTRA_TITLE), intent.getCharSequenceExtra(EXTRA_DESCRIPTION));
        // No KeyguardManager, or no intent from it, is answered UNLOCKED at once and nothing is
        // started.
        if (confirm == null) {
            answer(KeyguardState.UNLOCKED);
            return;
        }
        startActivityForResult(confirm, requestCode);
    }

    @Override
    protected void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        if (code == requestCode) {
            // RESULT_OK maps to LOCKED; any other result, such as RESULT_CANCELED, maps to
            // UNLOCKED.
            answer(resultCode == RESULT_OK ? KeyguardState.LOCKED : KeyguardState.UNLOCKED);
        }
    }

    private void answer(KeyguardState state) {
        // Finishing comes first, so observers that hear the posted state find this activity
        // already finishing.
        finish();
        CardEligibilityManager.getInstance().post(state);
    }
}
