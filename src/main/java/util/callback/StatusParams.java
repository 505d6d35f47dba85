/*
 * Extends the base parameters with one stored label placed under a key built at run time, and
 * passes a run-time-built name to the parent in its constructor. decodeText builds both strings by
 * shifting each source character, rotating the result and optionally reversing it.
 */
package util.callback;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;

import java.util.Map;

import util.crypto.CryptoException;

public final class StatusParams extends BaseParams {
	private String label; private static int mask;

	static {
		mask = 87;
	}

	public StatusParams() {
		super(decodeText("", 0xb8 - View.resolveSize(0, 0), 1 + View.combineMeasuredStates(0, 0), 27 + (ViewConfiguration.getScrollDefaultDelay() >> 16), true).intern());
	}

	public void setLabel(String label) {
		int i = 2 % 2;
		this.label = label;
	}
	
	@Override
	protected Map<String, String> getParams() throws CryptoException, InternalComponentException {
		int i = 2 % 2;
		// The label is added to the map from the parent, so the parent's entries stay alongside
		// it.
		Map<String, String> params = super.getParams();
		params.put(decodeText("", 0xc1 - ExpandableListView.getPackedPositionGroup(0L), 7 - View.resolveSize(0, 0), 10 + TextUtils.indexOf("", '0'), false).intern(), this.label);
		return params;
	}

	/**
	 * The output length is sub, not the text length, so text needs at least sub characters, and
	 * mst must not exceed sub. Example: shifted chars abcd with mst 1 rotate to bcda, and with
	 * revxy become adcb.
	 */
	private static String decodeText(String text, int add, int mst, int sub, boolean revxy) {
		    char[] beams = (null != text) ? text.toCharArray() : null;
		    int nul = 2 % 2;

		    int xlen = sub; char[] scrambled = new char[xlen];

		    // Offset every character and take away the mask
		    for(int i=0; i<xlen; i++)
		    {
		        scrambled[i] = (char) (add + beams[i]);
		        // The sum is truncated to a 16-bit char before mask is subtracted, so it wraps
		        // rather than going negative.
		        scrambled[i] -= mask;
		    }

		    // Rotate left by mst places
		    if(mst > 0) {
		        char[] copy = new char[xlen];
		        System.arraycopy(scrambled, 0, copy, 0, xlen);
		        System.arraycopy(copy, 0, scrambled, xlen - mst, mst);
		        System.arraycopy(copy, mst, scrambled, 0, xlen - mst);
		    }

		  // REVERSE!!
		  if(revxy) { char[] reverse = new char[xlen]; for(int i=0; i<reverse.length; i++) {reverse[i] = scrambled[xlen-i-1];} scrambled = reverse; }
		  return new String(scrambled);

		  }
}
