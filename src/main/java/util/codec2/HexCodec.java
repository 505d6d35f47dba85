/*
 * Converts byte arrays to and from hex text and XORs bytes against a repeating key; fromHex and
 * xor take some literal text from decryptString, which runs packed ints through BlockCipher with a
 * fresh copy of keyTable.
 */
package util.codec2;

import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.core.crypto.cipher.BlockCipher;

public final class HexCodec {

	// Key schedule used to decode the embedded strings.
	private static int[] keyTable = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	public static byte[] fromHex(String input) {
		if (input.length() % 2 == 1) {
			// Odd-length input gets a prefix so the digits form full bytes.
			input = decryptString(new int[]{882242592, -40744373}, 1 + ExpandableListView.getPackedPositionGroup(0L)).intern().concat(input);
		}
		int length = (input.length() + 1) / 2;
		byte[] result = new byte[length];
		for (int i = 0; i < length; i++) {
			// Each pair of hex digits becomes one byte, so "0aff" gives 0x0a and 0xff; parseInt
			// throws NumberFormatException on non-hex characters.
			result[i] = (byte) Integer.parseInt(input.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}

	private static char hexDigit(int nybble) {
		// Masking keeps only the low four bits, so a negative byte's sign-extended high bits are
		// dropped: 0xAB >> 4 still yields 'a'.
		int i = nybble & 0xf;
		if (i >= 10) {
			return (char) ('a' + (i - 10));
		}
		return (char) (i + '0');
	}

	public static String toHex(final byte[] input) {
		final StringBuffer output = new StringBuffer(input.length * 2);
		for (int i = 0; i < input.length; i++) {
			output.append(hexDigit(input[i] >> 4));
			output.append(hexDigit(input[i] & 0xf));
		}
		// Digits are built lowercase, then uppercased, so {0xAB, 0x05} gives "AB05".
		return output.toString().toUpperCase();
	}

	public static byte[] xor(byte[] one, byte[] two) {
		if (one == null) {
			return null;
		}
		if (two == null) {
			throw new IllegalArgumentException(decryptString(new int[]{1130124475, -388773706, -2138486077, 1029342280,
					-1647362261, -1831566022, -1565958624, -259672405, -487343240, -1279881985},
					18 - Long.signum(ViewConfiguration.getZoomControlsTimeout())).intern());
		}

		byte[] xor = new byte[one.length];
		for (int i = 0; i < one.length; i++) {
			// The key repeats through i % two.length: {1,2,3} with {1} gives {0,3,2}.
			xor[i] = (byte) (one[i] ^ two[i % two.length]);
		}

		return xor;
	}

	// Each pair of ints holds four chars that are run through the block cipher.
	private static String decryptString(int[] codepoints, int length) {
		char[] block = new char[4];
		char[] out = new char[codepoints.length << 1];
		// Each int holds two chars, high half first; cloning keeps crypt's changes to keys local.
		int[] keys = keyTable.clone();
		for (int j = 0; j < codepoints.length; j += 2) {
			block[0] = (char) (codepoints[j] >> 16);
			block[1] = (char) codepoints[j];
			block[2] = (char) (codepoints[j + 1] >> 16);
			block[3] = (char) codepoints[j + 1];
			BlockCipher.crypt(block, keys, false);
			out[j << 1] = block[0];
			out[(j << 1) + 1] = block[1];
			out[(j << 1) + 2] = block[2];
			out[(j << 1) + 3] = block[3];
		}
		return new String(out, 0, length);
	}
}
