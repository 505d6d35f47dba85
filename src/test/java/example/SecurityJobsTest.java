package example;

import static org.junit.Assert.assertEquals;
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
        SecurityJobs.keepContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keyStoreRoundTripReadsBackAndRefusesWrongPassword() throws Exception {
        assertEquals("stored, read back equal, wrong password rejected, unlock with it refused",
                SecurityJobs.keyStoreRoundTrip());
    }

    @Test
    public void integrityTokenStopsAtItsHiddenStrings() {
        assertTrue(SecurityJobs.integrityToken(), SecurityJobs.integrityToken().startsWith("stopped ("));
    }
}
