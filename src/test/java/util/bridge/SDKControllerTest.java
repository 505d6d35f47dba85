package util.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKController;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKInitializeErrorCode;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKSetupProgressState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKControllerTest {

    @Test
    public void initWithoutContextReportsNullContextError() {
        final List<Object> heard = new ArrayList<>();
        SDKController.getInstance().init(null, new SDKControllerListener() {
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

        assertEquals(1, heard.size());
        assertTrue(heard.get(0) instanceof ErrorWrapper);
        // the wrapper's getters decode hidden strings, so the code is read from its field
        assertEquals(SDKInitializeErrorCode.NULL_CONTEXT_ERROR, ((ErrorWrapper<?>) heard.get(0)).payload);
    }
}
