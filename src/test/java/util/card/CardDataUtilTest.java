/*
 * Plain JUnit tests, without Robolectric, of CardDataUtil's PIN retry counter and of how a QR
 * code's data can be handed out as a copy. CardDataUtil.INSTANCE is one shared instance, so its
 * counter state persists across tests.
 */
package util.card;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrotec.mfs.mwsdk.payment.engine.qrcode.QRCodeData;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

import util.qrcode.QrCodeParser;
import util.sdk.core.qrcode.QrCodeSource;

/** The rules the wallet-PIN and QR code jobs rest on. */
public class CardDataUtilTest {

    private static byte[] ascii(String s) {
        // PINs are handled as their ASCII bytes.
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    public void wrongPinTakesATryRightPinGivesThemBackThreeWrongBlock() {
        CardDataUtil cards = CardDataUtil.INSTANCE;
        // The PIN is stored under the WALLET_PIN type's name.
        cards.store(CardDataType.WALLET_PIN.name(), ascii("2468"));
        assertTrue(cards.isVerified(ascii("2468")));
        assertFalse(cards.isVerified(ascii("1111")));
        // Byte 1 counts tries left: it starts at 3, drops to 2 after one wrong PIN, and returns to
        // 3 after the right one.
        assertArrayEquals(new byte[]{1, 2}, cards.read(CardDataType.RETRY_COUNTER));
        assertTrue(cards.isVerified(ascii("2468")));
        assertEquals(3, cards.read(CardDataType.RETRY_COUNTER)[1]);
        for (int i = 0; i < 3; i++) {
            assertFalse(cards.isVerified(ascii("0000")));
        }
        // Three wrong PINs take the count to 0, after which even the right PIN is refused and the
        // count stays at 0.
        assertFalse("blocked", cards.isVerified(ascii("2468")));
        assertEquals(0, cards.read(CardDataType.RETRY_COUNTER)[1]);
    }

    @Test
    public void qrDataHandedOutSurvivesTheWipeOfTheHeldOne() {
        QRCodeData held = QrCodeParser.parse(new byte[]{1, 2, 3});
        // extract yields a separate QRCodeData whose data is not cleared when the held one is
        // wiped.
        QRCodeData handedOut = ((QrCodeSource) held).extract();
        held.wipe();
        assertNull(held.getData());
        assertArrayEquals(new byte[]{1, 2, 3}, handedOut.getData());
        // Empty input gives no QRCodeData at all.
        assertNull(QrCodeParser.parse(new byte[0]));
    }
}
