/*
 * When run, logs the activation request's state under CardActivator's tag, writes a second message
 * through Logger, then notifies the activator's listener that activation is required. All message
 * texts come from decryptString, with the offset n worked out from Android platform calls.
 * decryptString picks one of three decoding paths from static flags. Because reverseBytes is set
 * true in the static block and never changed in this class, the byte path is the one that returns.
 */
package util.sdk.wallet.activation;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import util.decoding.Logger;
import util.digitization.ActivationRequest;

final class Web3dsActivationRequiredTask implements Runnable {
    final ActivationRequest request;
    final IdvSelectionCallback outer;
    private static char[] table;
    private static int charBias;
    private static boolean reverseChars;
    private static boolean reverseBytes;
    private static int stateA = 0;
    private static int stateB = 1;

    static {
	// The byte path is checked first, so reverseChars matters only if reverseBytes is false.
	reverseBytes = true;
	charBias = 57;
	reverseChars = true;
	table = new char[]{};
    }
    
    Web3dsActivationRequiredTask(final IdvSelectionCallback outer, final ActivationRequest request) {
	this.outer = outer;
	this.request = request;
    }
    
    @Override
    public void run() {
	int i = 2 % 2;
	Log.d(CardActivator.TAG,
		decryptString(null, null, 127 - View.resolveSize(0, 0),
		"")
		.intern() + this.request.getState());
	String source = decryptString(null, null, 127 - ~-(-(ViewConfiguration.getLongPressTimeout() >> 16)) - 1,
		"")
		.intern();
	int axis = MotionEvent.axisFromString("");
	Logger.log(source,
		decryptString(null, null, (0x7e ^ -axis) + ((0x7e & -axis) << 1),
		"")
		.intern());
	// The notification comes only after both log writes have finished.
	CardActivator.getListener(this.outer.activator).onActivationRequired(this.request);
	int next = stateA + 83;
	stateB = next % 128;
	if (next % 2 == 0) {}
    }
    
    // Looks up each source element, read back to front, in the table and subtracts the bias.
    private static String decryptString(String stringData, int[] dataArray, int n, String x) {
	// Everything is wrapped so that a checked exception, such as UnsupportedEncodingException from
	// getBytes, leaves through rethrow unwrapped.
	try {
	    Object bytesData = x;
	    Object charsData = stringData;
	    int i = 2 % 2;
	    switch (bytesData != null ? 38 : 21) {
		case 38:
		    {
			int next = stateA + 119;
			stateB = next % 128;
			if (next % 2 == 0) {
			    bytesData = ((String) bytesData).getBytes("ISO-8859-1");
			    try {
				((Web3dsActivationRequiredTask) null).superHashCode();
				break;
			    } catch (Throwable e) {
				throw e;
			    }
			}
			// ISO-8859-1 gives one byte per char. Java bytes are signed, so a char of 0x80 or
			// above becomes negative before n is added to it.
			bytesData = ((String) bytesData).getBytes("ISO-8859-1");
			break;
		    }
		default:
		    break;
	    }
	    byte[] bytes = (byte[]) bytesData;
	    if (charsData != null) {
		int next = stateA + 115;
		stateB = next % 128;
		if (next % 2 == 0) {}
		charsData = ((String) charsData).toCharArray();
	    }
	    char[] chars = (char[]) charsData;
	    char[] lookup = table;
	    int bias = charBias;
	    // Reads the bytes back to front: with 3 bytes, out[0] comes from bytes[2] and out[2] from
	    // bytes[0]. Each table index is byte + n, and charBias (57) is subtracted from the
	    // looked-up char.
	    if (reverseBytes) {
		int length = bytes.length;
		char[] out = new char[length];
		int pad = 2 % 2;
		for (int index = 0; index < length; index++) {
		    int step = stateB + 1;
		    stateA = step % 128;
		    if (step % 2 != 0) {}
		    out[index] = (char) (lookup[bytes[length - 1 - index] + n] - bias);
		}
		return new String(out);
	    }
	    // Like the byte path but on chars, and here n is subtracted from each char before the
	    // lookup.
	    if (reverseChars) {
		int next = stateA + 5;
		stateB = next % 128;
		int length;
		char[] out;
		int index;
		switch (next % 2 == 0 ? 87 : 66) {
		    case 66:
			out = new char[length = chars.length];
			index = 0;
			break;
		    default:
			out = new char[length = chars.length];
			index = 1;
			break;
		}
		int pad = 2 % 2;
		for (; index < length; index++) {
		    int step = stateB + 1;
		    stateA = step % 128;
		    if (step % 2 != 0) {}
		    out[index] = (char) (lookup[chars[length - 1 - index] - n] - bias);
		}
		return new String(out);
	    }
	    // Used only when both flags are false. In that case dataArray must not be null.
	    int length = dataArray.length;
	    char[] out = new char[length];
	    int index = 0;
	    while (true) {
		switch (index < length ? 12 : 70) {
		    case 12:
			{
			    int step = stateB + 51;
			    stateA = step % 128;
			    if (step % 2 != 0) {
				out[index] = (char) (lookup[dataArray[(length + 0) / index] >>> n] >> bias);
				index += 63;
				continue;
			    }
			    out[index] = (char) (lookup[dataArray[length - 1 - index] - n] - bias);
			    index++;
			    continue;
			}
		    default:
			return new String(out);
		}
	    }
	} catch (Throwable undeclared) {
	    throw rethrow(undeclared);
	}
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	// The unchecked cast lets any Throwable be thrown from a method with no checked throws. The
	// RuntimeException return type lets callers write throw rethrow(e) so the compiler sees the
	// path end.
	throw (T) thrown;
    }

    private int superHashCode() {
	return super.hashCode();
    }
}
