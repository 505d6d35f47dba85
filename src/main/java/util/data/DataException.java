/*
 * Defines an unchecked exception that carries an integer code, 100 by default, and a detail text.
 * Each constructor builds its text with decode, which walks a static byte table and falls back to
 * a short table when the byte table is null, then interns the result. getDetail returns whatever
 * the message field holds once construction ends.
 */
package util.data;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

public final class DataException extends RuntimeException {
	/**
	 * Only the two-argument constructor replaces this default.
	 */
	private int code=100;
	private String message;
	private static int offset=1566398834;
	private static int shift=57;
	private static int salt=-1062351625;
	private static byte[] encodedBytes=new byte[]{-44,2,-4,-1,12,68,-79,-10,7,0,2,-4,24};
	private static short[] encodedShorts;

	// Decodes a string from the encoded table, reading it backwards from its end.
	private static String decode(final int startIdx,final int revIdx,final byte fSalt,final short sSalt,final int xor){
		StringBuilder sb=new StringBuilder();
		final boolean encodedWithShorts=encodedBytes==null;
		int length=shift+revIdx;
		// -1 means the length is stored as the first entry in the table
		final boolean lengthInTable=length==-1;
		if (lengthInTable) {
			length=encodedWithShorts?(short)(encodedShorts[startIdx+offset]+shift):(byte)(encodedBytes[startIdx+offset]+shift);
		}
		if (length>0) {
			// endIdx points at the last entry of this string's run, one place further when the
			// first entry held the length, and the loop walks it downward.
			int endIdx=startIdx+length-2+offset+(lengthInTable?1:0);
			// The first character needs no table read, so a length of 1 touches no entry.
			char c=(char)(xor+salt);
			sb.append(c);
			for (int i=1;i<length;i++) {
				// Each later character is the previous one plus the salted entry XORed with fSalt,
				// so entries are deltas; the compound assignment wraps the sum to 16 bits.
				c+=(encodedWithShorts?(short)(encodedShorts[endIdx--]+sSalt):(byte)(encodedBytes[endIdx--]+sSalt))^fSalt;
				sb.append(c);
			}
		}
		return sb.toString();
	}
    public DataException(){
			message=decode(0xa2a2a68f+TextUtils.lastIndexOf("",'0'),-58-TextUtils.getTrimmedLength(""),(byte)View.resolveSize(0,0),(short)(1-(ViewConfiguration.getTouchSlop()>>8)),0x3f52335e+TextUtils.getCapsMode("",0,0)).intern();
    }
    public DataException(final int code,final String message){
		final float maxVolume=AudioTrack.getMaxVolume();
		final float fraction=TypedValue.complexToFraction(0,0.0f,0.0f);
		this.message=decode(0xa1a2a68e-Color.rgb(0,0,0),-57-((maxVolume>0.0f)?1:((maxVolume==0.0f)?0:-1)),(byte)((fraction>0.0f)?1:((fraction==0.0f)?0:-1)),(short)(1+TextUtils.getOffsetBefore("",0)),0x3f52335e-(ViewConfiguration.getDoubleTapTimeout()>>16)).intern();
		this.code=code;
		// After this, message holds the caller's argument, which may be null, as in Filters, and
		// getDetail returns it.
		this.message=message;
    }
    public String getDetail(){
        return message;
    }
}
