/*
 * Robolectric tests that pin down the exact outcome of each security job in this environment.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest {

    @Before
    public void setUp() {
        // Gives NotificationHelper the app context before each test; after the first call,
        // keepContext does nothing.
        SecurityJobs.keepContext(RuntimeEnvironment.getApplication());
    }

    /** The SDK start's store initialization stops where ByteCipher reads its random generator's hidden name. */
    @Test
    public void keyStoreRoundTripStopsInByteCipherEncrypt() {
        ArrayIndexOutOfBoundsException stopped = assertThrows(ArrayIndexOutOfBoundsException.class,
                SecurityJobs::keyStoreRoundTrip);
        // Checks only the innermost frame, so the throw must start inside ByteCipher.encrypt
        // itself and not in a caller.
        assertEquals("util.crypto4.ByteCipher.encrypt",
                stopped.getStackTrace()[0].getClassName() + "." + stopped.getStackTrace()[0].getMethodName());
    }

    @Test
    public void appSignatureCallbackWritesTheCertificatesFingerprint() throws Exception {
        // Needs both a return code of 0 and a buffer equal to the SHA-256 of the certificate's
        // public key.
        assertEquals("callback returned 0 (no error), fingerprint in the buffer matches",
                SecurityJobs.appSignature(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void integrityTokenStopsAtItsHiddenStrings() {
        String token = SecurityJobs.integrityToken();
        // Only the prefix is fixed, because the rest is the thrown exception's own text.
        assertTrue(token, token.startsWith("stopped ("));
    }
}
