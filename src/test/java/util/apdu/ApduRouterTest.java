/*
 * Robolectric tests of how ApduRouter answers commands and how PaymentResponseHandler repeats a
 * response it has already given.
 */
package util.apdu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.arrays.ByteUtils;

@RunWith(RobolectricTestRunner.class)
public class ApduRouterTest {

    /**
     * One fixed select command, shared by the select and repeat tests.
     */
    private static final byte[] SELECT_PPSE = ByteUtils.fromHex("00A404000E325041592E5359532E444446303100");

    @Test
    public void malformedAndUnselectedCommandsGetStatusWordsFromTheRouter() {
        // A one-byte command gets 6F00 from the router itself, and a command sent with nothing
        // selected gets 6985; neither reaches a processor.
        assertArrayEquals(new byte[] { 0x6f, 0 }, ApduRouter.INSTANCE.processCommandApdu(new byte[] { 0 }, null));
        assertArrayEquals(new byte[] { 0x69, (byte) 0x85 },
                ApduRouter.INSTANCE.processCommandApdu(ByteUtils.fromHex("80A8000002830000"), null));
    }

    @Test
    public void selectReachesTheCommandProcessorWhichStopsAtItsHiddenStrings() {
        RuntimeException stopped = assertThrows(RuntimeException.class,
                () -> ApduRouter.INSTANCE.processCommandApdu(SELECT_PPSE, null));
        // Passes when any frame of the throw is in ApduHandler, which shows the select reached it.
        assertTrue(Arrays.stream(stopped.getStackTrace())
                .anyMatch(frame -> frame.getClassName().equals("util.apdu2.ApduHandler")));
    }

    @Test
    public void paymentProcessorResendsItsResponseToARepeatedCommand() {
        PaymentResponseHandler processor = new PaymentResponseHandler();
        byte[] response = new byte[] { 0, (byte) 0x90, 0 };
        // Records this response as the answer to the select.
        processor.processWithExtra(SELECT_PPSE, null, response);
        // A clone has equal bytes but is a different array, so the match goes by content;
        // assertSame requires the very same response array back.
        assertSame(response, processor.processResponse(SELECT_PPSE.clone(), null));
    }
}
