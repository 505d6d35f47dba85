/*
 * Generates 8-byte keys from the inherited random field, after setSource has settled the inherited
 * status value to 8. setSource defers to super.setSource first and then accepts only status values
 * 0, 7 or 8, throwing an IllegalArgumentException built by decode otherwise. generateKey keeps
 * drawing, adjusting and checking bytes until KeyBytes.isWeak accepts them. decode rebuilds text
 * through a static char table, and rethrowUnchecked lets any checked exception it raises escape
 * without being declared.
 */
package util.crypto.engine.generators;

import android.view.ViewConfiguration;

import util.crypto.engine.core.BaseKeyGenerator;
import util.crypto.engine.core.Source;
import util.crypto.engine.params.KeyBytes;

public class KeyGenerator extends BaseKeyGenerator {

    /**
     * Lookup table decode indexes with adjusted byte, char or code values.
     */
    private static char[] charTable;
    /**
     * Subtracted from each looked-up table char in decode.
     */
    private static int charShift;
    /**
     * decodeBytes and decodeChars choose the decode path; they are set only in the static block
     * here, where decodeBytes is true, so the byte path is tried first.
     */
    private static boolean decodeChars;
    private static boolean decodeBytes;
    private static int mixCounter = 0;
    private static int mixResult = 1;

    static {
        decodeBytes = true;
        charShift = 0;
        decodeChars = true;
        charTable = new char[]{};
    }

    /**
     * status is read only after super.setSource returns, so the check sees the value the base
     * class set.
     */
    @Override
    public void setSource(Source source) {
        int zero = 2 % 2;
        int counter = mixCounter;
        int next = ((counter | 0x27) << 1) - (counter ^ 0x27);
        mixResult = next % 128;
        // a strength of 0 or 7 falls back to 8, any other value but 8 is rejected
        useDefault: {
            switch (next % 2 == 0 ? 67 : 66) {
                case 67: {
                    super.setSource(source);
                    int current = status;
                    int marker;
                    try {
                        int length = ((Object[]) null).length;
                        marker = current != 0 ? 40 : 80;
                    } catch (Throwable e) {
                        throw e;
                    }
                    switch (marker) {
                        case 80:
                            break useDefault;
                        default:
                            break;
                    }
                    break;
                }
                default:
                    super.setSource(source);
                    switch (status != 0 ? 0 : 1) {
                        case 1:
                            // Breaking out of useDefault jumps to the assignment of 8 below, while
                            // return skips it and keeps the value.
                            break useDefault;
                        default:
                            break;
                    }
                    break;
            }
            int current = mixCounter;
            int step = -113;
            int mixed = (current & -step) + (current | -step);
            mixResult = mixed % 128;
            if (mixed % 2 == 0) {
            }
            // For 7 the plain break leaves the switch with nothing left inside useDefault, so it
            // too reaches the assignment of 8; 8 itself returns unchanged.
            switch (status == 7 ? 0 : 1) {
                case 0:
                    break;
                default:
                    if (status != 8) {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int sign = -(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                        throw new IllegalArgumentException(decode(null, null, (0x7e ^ -sign) + ((0x7e & -sign) << 1),
                                "")
                                .intern());
                    }
                    return;
            }
        }
        // Reached only for status 0 or 7.
        status = 8;
        int after = mixResult;
        int delta = -83;
        int mixed = ((after | -delta) << 1) - (after ^ -delta);
        mixCounter = mixed % 128;
        switch (mixed % 2 != 0 ? 48 : 45) {
            case 48: {
                int none = (5 & -2) + (5 | -2);
                break;
            }
            default: {
                int none = 2 % 2;
                break;
            }
        }
    }

    @Override
    public byte[] generateKey() {
        int zero = 2 % 2;
        int counter = mixCounter;
        int step = -69;
        int next = (counter ^ -step) + ((counter & -step) << 1);
        mixResult = next % 128;
        if (next % 2 == 0) {
        }
        // One array is reused across attempts; each draw overwrites it whole, so the returned
        // array is the one that passed the check.
        byte[] key = new byte[8];
        // draw random bytes until the adjusted key is no longer rejected
        while (true) {
            random.nextBytes(key);
            // adjust runs before the check, so isWeak judges the bytes in the form they will be
            // returned.
            KeyBytes.adjust(key);
            // isWeak is checked at offset 0, covering the 8 bytes just drawn.
            switch (!KeyBytes.isWeak(key, 0) ? 1 : 0) {
                case 0:
                    continue;
                default: {
                    int round = mixResult + 11;
                    mixCounter = round % 128;
                    byte[] result;
                    switch (round % 2 != 0 ? 45 : 5) {
                        case 45:
                            result = key;
                            int fault = 19 / 0;
                            break;
                        default:
                            result = key;
                            break;
                    }
                    int last = mixCounter - ~17 - 1;
                    mixResult = last % 128;
                    if (last % 2 == 0) {
                    }
                    return result;
                }
            }
        }
    }

    /**
     * Maps each input value through charTable, subtracts charShift and writes the results in
     * reverse order; the source is the ISO-8859-1 bytes of encoded, the chars of text or the codes
     * array, picked by decodeBytes, then decodeChars.
     */
    private static String decode(String text, int[] codes, int offset, String encoded) {
        try {
            byte[] bytes = null;
            int zero = 2 % 2;
            int round = mixCounter + 123;
            mixResult = round % 128;
            if (round % 2 == 0) {
            }
            switch (encoded != null ? 21 : 52) {
                case 52:
                    break;
                default: {
                    int inner = mixResult + 63;
                    mixCounter = inner % 128;
                    switch (inner % 2 != 0 ? 86 : 50) {
                        case 86:
                            // ISO-8859-1 maps each char 0 to 255 to one byte, so bytes.length
                            // equals encoded.length().
                            bytes = encoded.getBytes("ISO-8859-1");
                            int fault = 94 / 0;
                            break;
                        default:
                            bytes = encoded.getBytes("ISO-8859-1");
                            break;
                    }
                    break;
                }
            }
            char[] chars = null;
            if (text != null) {
                chars = text.toCharArray();
            }
            char[] table = charTable;
            int shift = charShift;
            if (decodeBytes) {
                int length = bytes.length;
                char[] out = new char[length];
                int zeroBytes = 2 % 2;
                for (int index = 0; index < length; index++) {
                    // Java bytes are signed, -128 to 127, so offset must lift each into the
                    // table's index range; out[0] takes the last byte.
                    out[index] = (char) (table[bytes[length - 1 - index] + offset] - shift);
                }
                return new String(out);
            }
            if (decodeChars) {
                int charRound = mixCounter + 59;
                mixResult = charRound % 128;
                int length = chars.length;
                char[] out = new char[length];
                int index = charRound % 2 == 0 ? 1 : 0;
                int zeroChars = 2 % 2;
                while (index < length) {
                    int step = mixCounter + 29;
                    mixResult = step % 128;
                    if (step % 2 == 0) {
                    }
                    // Here offset is subtracted from each char instead of added.
                    out[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
                    index++;
                }
                return new String(out);
            }
            int length = codes.length;
            char[] out = new char[length];
            for (int index = 0; index < length; index++) {
                int step = mixCounter + 65;
                mixResult = step % 128;
                if (step % 2 == 0) {
                }
                out[index] = (char) (table[codes[length - 1 - index] - offset] - shift);
            }
            String result = new String(out);
            int last = mixResult + 75;
            mixCounter = last % 128;
            if (last % 2 != 0) {
            }
            return result;
        } catch (Throwable thrown) {
            // Any failure, including the checked UnsupportedEncodingException getBytes can
            // declare, leaves as the same object, not wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
