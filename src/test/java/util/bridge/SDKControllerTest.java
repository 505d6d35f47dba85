/*
 * Checks that the host's start call ends in a throw out of SdkManager's constructor, before any
 * listener callback fires.
 */
package util.bridge;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKSetupProgressState;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKControllerTest {

    /** The start, as the host app makes it: it stops where SdkManager's constructor decodes a hidden string. */
    @Test
    public void startStopsInSdkManagersConstructor() {
        // Records every callback, in order, so the end can check that none came.
        final List<Object> heard = new ArrayList<>();
        try {
            // The third argument is null, as in StartExample.
            SDKController.getInstance().init(RuntimeEnvironment.getApplication(), new SDKControllerListener() {
                @Override
                public void onError(SDKError<SDKInitializeErrorCode> errorResponse) {
                    heard.add(errorResponse);
                }

                @Override
                public void onSetupProgress(SDKSetupProgressState state, String data) {
                    heard.add(state);
                }

                @Override
                public void onSetupComplete() {
                    heard.add("complete");
                }
            }, null);
            // Runs only if init returns; its AssertionError is then caught below and fails the
            // type check.
            fail("the start ran past SdkManager's constructor");
        } catch (Throwable stopped) {
            // Catches Throwable because UnsupportedEncodingException is a checked exception that
            // init's signature does not show.
            assertTrue(stopped.toString(), stopped instanceof UnsupportedEncodingException);
            boolean inConstructor = false;
            for (StackTraceElement frame : stopped.getStackTrace()) {
                // Any frame in the stack may match, since the constructor can sit deeper than the
                // innermost frame.
                inConstructor |= frame.getClassName().equals(SdkManager.class.getName())
                        && frame.getMethodName().equals("<init>");
            }
            assertTrue(inConstructor);
        }
        // Holds whether or not the throw came, so no progress, error or completion may be heard.
        assertTrue(heard.isEmpty());
    }
}
