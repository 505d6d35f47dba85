package util.payment.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrotec.mfs.mwsdk.payment.experience.PaymentExperience;

import java.io.UnsupportedEncodingException;

import util.app.crypto.cipher.BlockCipher;
import util.decoding.ByteCodec;
import util.decoding.Logger;

public class PaymentStore {
	
	private static final String TAG = PaymentStore.class.getName();
	private static final byte[] KEY = new byte[]{};
	public static String PREFS_NAME;
	private static char[] CHARS;
	private static int[] INT_TABLE;

	static {
		initTables();
		PREFS_NAME = decodeBlocks(new int[]{}, 24).intern();
	}
	
	public static void save(Context context, byte[] nfcExperience) {
		Logger.log(TAG, decodeString(new int[]{}, false, "").intern() + ByteCodec.encode(nfcExperience) );
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putString( ByteCodec.encode(KEY), ByteCodec.encode(nfcExperience) );
		boolean committed =editor.commit();
		Logger.log(TAG, decodeBlocks(new int[]{}, 44).intern() + getExperience(context).name());
		Logger.log(TAG, decodeString(new int[]{}, false, "").intern() + committed);
		
	}
	
	public static PaymentExperience getExperience(Context context) {
		Logger.log(TAG, decodeBlocks(new int[]{}, 30).intern());
		PaymentExperience experience = null;
		byte[] nfcExperienceBytes = ByteCodec.decode( context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString( ByteCodec.encode(KEY) , "") );
		if(nfcExperienceBytes != null) {
			String strRep = new String(nfcExperienceBytes);
			int choice = -1;
			switch (strRep.hashCode()) {
				case 612864574:
					if (strRep.equals(decodeBlocks(new int[]{}, 14).intern())) {
						choice = 1;
					}
					break;
					
				case 1057236460:
					if (strRep.equals(decodeString(new int[]{}, false, "").intern())) {
						choice = 0;
					}
					break;
					
				default:
			}
			switch (choice) {
				case 1:
					experience = PaymentExperience.TWO_TAP_ALWAYS;
					break;
					
				case 0:
					experience = PaymentExperience.ONE_TAP_ENABLED;
					break;
					
				default:
					experience = PaymentExperience.ONE_TAP_REQUIRES_SDK_INITIALIZED;
			}
			Logger.log(TAG, decodeBlocks(new int[]{}, 30).intern() + experience.name());
		}
		return experience;
	}
	
	public static PaymentExperience getExperienceWithFallback(Context context, boolean preferTwoTap) {
		Logger.log(TAG, decodeBlocks(new int[]{}, 34).intern());
		PaymentExperience experience = null;
		byte[] storedBytes = ByteCodec.decode(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(ByteCodec.encode(KEY), ""));
		if (storedBytes != null) {
			String strRep = new String(storedBytes);
			int choice = -1;
			switch (strRep.hashCode()) {
				default:
					break;
					
				case 612864574:
					if(strRep.equals(decodeBlocks(new int[]{}, 14).intern())) {
						choice = 1;
					}
					break;
					
				case -8923117:
					if(strRep.equals(decodeString(new int[]{}, false, "").intern())) {
						choice = 2;
					}
					break;
					
				case 1057236460:
					if(strRep.equals(decodeString(new int[]{}, false, "").intern())) {
						choice = 0;
					}
					break;
					
			}
			switch (choice) {
				case 0:
					experience = PaymentExperience.ONE_TAP_ENABLED;
					break;
					
				case 1:
					experience = PaymentExperience.TWO_TAP_ALWAYS;
					break;
					
				case 2:
					experience = PaymentExperience.ONE_TAP_REQUIRES_SDK_INITIALIZED;
					Logger.log(TAG, decodeBlocks(new int[]{}, 67).intern() + experience.name());
					break;
					
				default:
					// Nothing usable stored: fall back according to the caller's preference
					if(preferTwoTap) {
						experience = PaymentExperience.TWO_TAP_ALWAYS;
					} else {
						experience = PaymentExperience.ONE_TAP_REQUIRES_SDK_INITIALIZED;
					}
					Logger.log(TAG, decodeBlocks(new int[]{}, 42).intern() + experience.name());
			}
			Logger.log(TAG, decodeString(new int[]{}, true, null).intern() + experience.name());
		}
		return experience;
	}
	
	public static void clear(Context context) {
		Logger.log(TAG, decodeBlocks(new int[]{}, 28).intern());
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.apply();
		Logger.log(TAG, decodeString(new int[]{}, true, "").intern());
	}
	
	// spec holds offset into CHARS, length, value to subtract and rotation
	private static String decodeString(int[] spec, boolean reverse, String mask) {
		byte[] maskBytes = null;
		if (mask != null) {
			try {
				maskBytes = mask.getBytes("");
			} catch (UnsupportedEncodingException e) {
				throw sneakyThrow(e);
			}
		}
		char[] chars = new char[spec[1]];
		System.arraycopy(CHARS, spec[0], chars, 0, spec[1]);
		if (maskBytes != null) {
			char[] unmasked = new char[spec[1]];
			char c = '\0';
			for (int i = 0; i < spec[1]; ++i) {
				unmasked[i] = maskBytes[i] == 1 ? (char) ((chars[i] << 1) + '\u0001' - c) : (char) ((chars[i] << 1) - c);
				c = unmasked[i];
			}
			chars = unmasked;
		}
		if (spec[3] > 0) {
			char[] rotated = new char[spec[1]];
			System.arraycopy(chars, 0, rotated, 0, spec[1]);
			System.arraycopy(rotated, 0, chars, spec[1] - spec[3], spec[3]);
			System.arraycopy(rotated, spec[3], chars, 0, spec[1] - spec[3]);
		}
		if (reverse) {
			char[] reversed = new char[spec[1]];
			int n = 0;
			for (int i = 0; i < spec[1]; ++i) {
				reversed[n] = chars[spec[1] - i - 1];
				++n;
				
			}
			chars = reversed;
		}
		if (spec[2] > 0) {
			for (int i = 0; i < spec[1]; ++i) {
				chars[i] = (char) (chars[i] - spec[2]);
			}
		}
		return new String(chars);
	}
	
	// Each pair of ints packs four chars that are run through the block cipher
	private static String decodeBlocks(int[] blocks, int length) {
		char[] block = new char[4];
		char[] decoded = new char[blocks.length << 1];
		int[] table = INT_TABLE.clone();
		for (int i = 0; i < blocks.length; i += 2) {
			block[0] = (char) (blocks[i] >> 16);
			block[1] = (char) blocks[i];
			block[2] = (char) (blocks[i + 1] >> 16);
			block[3] = (char) blocks[i + 1];
			BlockCipher.process(block, table, false);
			decoded[i << 1] = block[0];
			decoded[(i << 1) + 1] = block[1];
			decoded[(i << 1) + 2] = block[2];
			decoded[(i << 1) + 3] = block[3];
		}
		return new String(decoded, 0, length);
	}
	
	static void initTables() {
		CHARS = new char[]{};
		INT_TABLE = new int[]{};
	}
	
	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
