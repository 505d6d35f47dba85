package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.codec3.Base64Codec;
import util.h.xy.crypto.SdkInitializer;
import util.storage.keys.SecureStore;
import util.storage.keys.StoreFactory;
import util.storage.keystore.SecurityFactory;

@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest {

    @Before
    public void setUp() {
        SecurityJobs.keepContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keyStoreRoundTripReadsBackAndRefusesWrongPassword() throws Exception {
        assertEquals("stored, read back equal, wrong password rejected, unlock with it refused",
                SecurityJobs.keyStoreRoundTrip());
    }

    @Test
    public void keyStoreRefusesAConfirmationThatDiffers() throws Exception {
        SdkInitializer.getInstance().init();
        SecureStore store = StoreFactory.getStore();
        char[] secret = Base64Codec.encodeToString(SecurityFactory.getKeyStorage().getKey()).toCharArray();
        assertTrue(store.verifyPassword(secret, secret.clone()));
        assertFalse(store.verifyPassword(secret, "other".toCharArray()));
    }

    @Test
    public void appSignatureCallbackWritesTheCertificatesFingerprint() throws Exception {
        assertEquals("callback returned 0 (no error), fingerprint in the buffer matches",
                SecurityJobs.appSignature(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void integrityTokenStopsAtItsHiddenStrings() {
        String token = SecurityJobs.integrityToken();
        assertTrue(token, token.startsWith("stopped ("));
    }
}
