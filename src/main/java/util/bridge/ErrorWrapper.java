/*
 * Carries an SDK error as a generic code, a message, an optional causing throwable and a mutable
 * map of extra details, exposed through the SDKError getters. Each getter first writes a log entry
 * built from two strings deciphered by decodeString, then returns the stored field unchanged.
 */
package util.bridge;

import com.welrotec.mfs.mwsdk.sdkconfig.SDKError;

import java.util.HashMap;

import util.cipher.StringCipher;
import util.decoding.Logger;

public final class ErrorWrapper<T> implements SDKError {

	private static char keyA = '\u5246';
	private static char keyB = '\u2de2';
	private static char keyC = '\u23d4';
	private static char keyD = '\u1f4f';

	T payload = null;
	String message = null;
	HashMap<String, Object> additionalInfo = new HashMap<String, Object>();
	Throwable cause = null;

	public ErrorWrapper(T payload, String message, Throwable cause,
			HashMap<String, Object> additionalInfo) {
		this.payload= payload;
		this.message = message;
		this.cause = cause;
		// Keeps the caller's map itself, so later changes by either side are shared; the shorter
		// constructors start with a fresh empty map instead.
		this.additionalInfo = additionalInfo;
	}
	
	public ErrorWrapper(T payload, String message, Throwable cause) {
		super();
		this.payload= payload;
		this.message = message;
		this.cause = cause;
		this.additionalInfo = new HashMap<String, Object>();
	};

	public ErrorWrapper(T payload, String message) {
		super();
		this.payload= payload;
		this.message = message;
		this.cause = null;
		this.additionalInfo = new HashMap<String, Object>();
	}

	@Override
	public String getErrorMessage() {
		Logger.log(decodeString("", 8).intern(), decodeString("", 15).intern());
		return message;
	}

	@Override
	public T getErrorCode() {
		Logger.log(decodeString("", 8).intern(), decodeString("", 12).intern());
		return payload;
	}

	@Override
	public HashMap<String, Object> getAdditionalInformation() {
		Logger.log(decodeString("", 8).intern(), decodeString("", 24).intern());
		return additionalInfo;
	}

	@Override
	public Throwable getCausingException() {
		Logger.log(decodeString("", 8).intern(), decodeString("", 19).intern());
		return cause;
	}

	// Deciphers the input two characters at a time and keeps the first "length" characters.
	private static String decodeString(String encoded, int length)
    {
        char[] sourceChars = encoded.toCharArray();
        int i=0;

        char[] resultChars = new char[sourceChars.length];
        char[] tempArr=new char[2];

        // Consumes the input in pairs, reading index i+1 on each pass, so the encoded length must
        // be even; each pair is deciphered with the four fixed keys.
        while(i<sourceChars.length)
        {
			tempArr[0]=sourceChars[i];
			tempArr[1]=sourceChars[i+1];
            StringCipher.decryptPair(tempArr, keyA, keyB, keyC, keyD);
            resultChars[i]=tempArr[0];
            resultChars[i+1]=tempArr[1];
            i=2+i;
        }
        // Trims the result to the first length characters, so length must not exceed the encoded
        // length.
        return new	String (resultChars,0,length);
    }

}
