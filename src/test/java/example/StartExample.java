/*
 * Starts the SDK through SDKController, then runs each area's jobs in turn within one Robolectric
 * test. startSdk waits on a shared flag that the listener sets on completion or error. It runs the
 * main looper until that flag flips or 20 seconds pass. where and print are shared with the job
 * classes, which use them to report where a throw passed through SDK code.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKSetupProgressState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the SDK in its host, as an app does: takes the application context,
 * inits the SDK through SDKController and prints what its listener hears.
 * Run by the README's start command. Each area adds its jobs after the start,
 * one line each: {@code example.<Area>Jobs.run(context);}
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // startSdk returns normally even when the start throws or times out, so the jobs below
        // always run.
        startSdk(context);
        // jobs of each area, one line each:
        ProvisioningJobs.run(context);
        PaymentFlowJobs.run(context);
        PaymentJobs.run(context);
        GatewayJobs.run(context);
        SecurityJobs.run(context);
        CvmJobs.run(context);
        HceJobs.run(context);
    }

    /** Inits the SDK and prints each progress state, the completion or the error. */
    static void startSdk(Context context) throws InterruptedException {
        // A one-element array, because the anonymous listener can only set state through a
        // captured final reference.
        final boolean[] done = {false};
        SDKControllerListener listener = new SDKControllerListener() {
            @Override
            public void onSetupProgress(SDKSetupProgressState state, String data) {
                print("progress: " + state + (data == null ? "" : " " + data));
            }

            @Override
            public void onSetupComplete() {
                print("complete");
                done[0] = true;
            }

            @Override
            public void onError(SDKError<SDKInitializeErrorCode> error) {
                print("error: " + describe(error));
                done[0] = true;
            }
        };
        print("start: SDKController.init");
        try {
            // A synchronous throw ends the wait at once; no callback is expected after it.
            SDKController.getInstance().init(context, listener, null);
        } catch (Throwable stopped) {
            print("start stopped: " + stopped + where(stopped));
            return;
        }
        // the listener hears on the main thread: run its queue until the start ends
        long end = System.currentTimeMillis() + 20000;
        while (!done[0] && System.currentTimeMillis() < end) {
            // Robolectric holds posted main-thread tasks until the looper is idled, so without
            // this the listener would never hear anything. The 20 ms sleep gives background work
            // time, which makes for roughly a thousand passes at most.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!done[0]) {
            print("start: no completion or error within 20 s");
        }
    }

    static String describe(SDKError<SDKInitializeErrorCode> error) {
        // The getters may throw themselves, so describe catches Throwable and always returns text.
        try {
            return error.getErrorCode() + " " + error.getErrorMessage();
        } catch (Throwable unreadable) {
            return "(its getters threw " + unreadable + ")";
        }
    }

    /** The SDK's frames that the throw passed, innermost first. */
    static String where(Throwable thrown) {
        StringBuilder at = new StringBuilder();
        for (StackTraceElement frame : thrown.getStackTrace()) {
            // Keeps only frames in util. or com.welrotec. packages, in stack order. Returns an
            // empty string when none match, so callers can append the result directly.
            if (!frame.getClassName().startsWith("example.") && (frame.getClassName().startsWith("util.")
                    || frame.getClassName().startsWith("com.welrotec."))) {
                at.append("\n    at ").append(frame);
            }
        }
        return at.toString();
    }

    static void print(String line) {
        System.out.println("[start] " + line);
    }
}
