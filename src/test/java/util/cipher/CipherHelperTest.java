package util.cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * AES-CBC with the first commit's padding (util.padding.BufferedCipher, PaddingCodec).
 */
public class CipherHelperTest {

    private static final byte[] KEY = new byte[16];
    private static final byte[] IV = new byte[16];

    static {
        for (int i = 0; i < 16; i++) {
            KEY[i] = (byte) i;
            IV[i] = (byte) (0xA0 + i);
        }
    }

    @Test
    public void padsToWholeBlocksAndStripsThePaddingAgain() throws Exception {
        for (int length : new int[] {1, 15, 16, 17, 40}) {
            byte[] plain = new byte[length];
            Arrays.fill(plain, (byte) 0x5A);
            byte[] sealed = CipherHelper.decryptBlocksChecked(KEY, 0, 16, plain, IV);
            assertEquals("length " + length, (length / 16 + 1) * 16, sealed.length);
            assertNotEquals(plain[0], sealed[0]);
            assertArrayEquals("length " + length, plain, CipherHelper.decryptBlocks(KEY, 0, 16, sealed, IV));
        }
    }
}
