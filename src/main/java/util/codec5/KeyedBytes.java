package util.codec5;

import android.view.ViewConfiguration;

import util.decoding.ByteMerger;
import util.decoding.Logger;
import util.crypto.CharCipher;
import util.codec2.HexCodec;

public class KeyedBytes {

	private static long key;

	private byte[] primary;
	private byte[] secondary;
	private int count;

	private static final String className;

	static {
		initKey();
		className = KeyedBytes.class.getName();
	}

	public void setPrimary(byte[] primary) {
		this.count -= (this.primary != null && this.primary.length > 0) ? ( 1 ) : (0);
		this.primary = (primary == null || primary.length == 0) ? ( new byte[0] )
			         : (primary.clone());
		this.count += (primary != null && primary.length > 0) ? ( 1 ) :
			      (0);
		this.primary = primary;
	}

	public void setSecondary(byte[] secondary) {
		this.count -= (this.secondary != null && this.secondary.length > 0) ? ( 1 ) : (0);
		this.secondary = (secondary == null || secondary.length == 0) ? ( new byte[0] )
			           : (secondary.clone());
		this.count += (secondary != null && secondary.length > 0) ? ( 1 ) : (0);
		this.secondary = secondary;
	}

	public byte[] combine() {
		byte[][] codes = new byte[count][];
		byte[][] datas = new byte[count][];
		int i = 0;

		if ((primary) != null) {
			if ((primary.length) > 0) {
				codes[i] = new byte[] { 1 };
				datas[i++] = primary;
			}
		}

		if ((secondary) != null) {
			if ((secondary.length) > 0) {
				codes[i] = new byte[] { 2 };
				datas[i] = secondary;
			}
		}

		byte[] instructionSet = (count > 0) ? ( ByteMerger.merge(codes, datas) )
			   :  null;

		Logger.log(className, decode(1 - (ViewConfiguration.getScrollBarSize() >> 8),  "").intern() + HexCodec.toHex(instructionSet));

		return instructionSet;
	}

	// Deciphers an encoded string; the first four chars of the result serve as the XOR seed.
	private static String decode(int initValue, String string) {
		char [] chars = CharCipher.apply(key, (string != null) ? (string.toCharArray()) : null, initValue);
		for(int i = 4; i < chars.length; i++) {
			chars[i] ^= chars[i % 4] ^ (i - 4) * key;
		}
		return(new String(chars, 4, chars.length - 4));
	}

	static void initKey() {
		key = -3087902692756356355L;
	}
}
