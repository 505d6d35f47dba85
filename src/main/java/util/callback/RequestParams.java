/*
 * Supplies request parameters and headers to a base parameter class. The constructor passes a name
 * built at run time to the parent. getParams hands the stored text, the secure flag and a fresh
 * map to ParamBuilder. getHeaders puts a device integrity token under a key built at run time.
 * Each string constant comes from decodeString, with an index offset formed from a fixed number
 * plus the result of a platform call. setText should be called before getParams, which reads the
 * text.
 */
package util.callback;

import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.util.HashMap;
import java.util.Map;

import util.crypto.CryptoException;
import util.decoding.Logger;
import util.h.xy.security.DeviceIntegrity;

public final class RequestParams extends BaseParams {
	private String text;
	boolean secure = false;

	/**
	 * Shared decoding state set once in the static block: a lookup table, a value subtracted from
	 * each looked-up character, and two flags that choose which input decodeString reads.
	 */
	private static char[] alphabet; private static int key; private static boolean valid; private static boolean ready;

	static {
		valid = true;
		key = 148;
		ready = true;
		alphabet = new char[]{};
	}

	public RequestParams(boolean secure) {
		super(decodeString(null, null, 0x7f + View.resolveSizeAndState(0, 0, 0), "").intern()); this.secure = secure;
	}

	public void setText(String text) {
		int i = 2 % 2;
		this.text = text;
	}

	@Override
	protected Map<String, String> getParams() throws CryptoException, InternalComponentException {
		int i = 2 % 2;
		Logger.log(decodeString(null, null, 0x7f + (Process.myPid() >> 22), "").intern(), decodeString(null, null, 0x7f + Drawable.resolveOpacity(0, 0), "").intern());
		return ParamBuilder.build(this, this.text, this.secure, new HashMap<String, String>());
	}

	@Override
	protected Map<String, String> getHeaders() throws InternalComponentException {
		int i = 2 % 2;
		Logger.log(decodeString(null, null, 0x4f + AndroidCharacter.getMirror('0'), "").intern(), decodeString(null, null, 0x7f + (ViewConfiguration.getFadingEdgeLength() >> 16), "").intern());

		Map<String, String> result = new HashMap<String, String>();
		// A new token is built on each call, then logged and returned as the header value.
		String token = DeviceIntegrity.buildToken();
		long elapsedRealtime = SystemClock.elapsedRealtime();
		Logger.log(decodeString(null, null, 0x80 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), "").intern(), decodeString(null, null, 0x7e - TextUtils.lastIndexOf("", '0'), "").intern() + token);
		double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		result.put(decodeString(null, null, 0x7f - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1), "").intern(), token);
		return result;
	}

	/**
	 * Because valid is set true in the static block, the byte branch runs, and the char and int
	 * branches are not reached. Each output character is the table entry at the input value
	 * shifted by sub, minus key. The input is read last to first, so for a three-element input,
	 * output index 0 comes from input index 2.
	 */
	private static String decodeString(String scrambled, int[] rev, int sub, String cs) {
		    try {
		      int nul = 2 % 2;

		      byte[] too = (null != cs) ? cs.getBytes("") : null;
		      char[] did = (null != scrambled) ? scrambled.toCharArray() : null;

		      char[] world = alphabet; int HELO = key;

		      // Byte input, read back to front and mapped through the alphabet
		      if (valid) {
		        char[] endoscope = new char[too.length]; byte[] charge = too; int length = charge.length;
		        for (int i = 0; i < length; i++) {endoscope[i] = (char) (world[charge[length - 1 - i] + sub] - HELO);}
		        return new String(endoscope);
		      }

		      // Char input, read back to front and mapped through the alphabet
		      if (ready) {
		        char[] endoscope = new char[did.length]; char[] charge = did; int length = charge.length;
		        for (int i = 0; i < length; i++) {endoscope[i] = (char) (world[charge[length - 1 - i] - sub] - HELO);}
		        return new String(endoscope);
		      }

		      // Int input, read back to front and mapped through the alphabet
		      char[] endoscope = new char[rev.length]; int[] charge = rev; int length = charge.length;
		      for (int i = 0; i < length; i++) {endoscope[i] = (char) (world[charge[length - 1 - i] - sub] - HELO);}
		      return new String(endoscope);

		    } catch (Throwable qe) {
		      // Any failure, checked or not, leaves unchanged through rethrow, so callers need not
		      // declare it.
		      throw rethrow(qe);
		    }
		  }

	/**
	 * The unchecked cast to T lets a checked Throwable escape unwrapped, so no return value is
	 * ever produced.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
		throw (T) e;
	}

}
