/*
 * When run, logs the activation request's state under CardActivator's tag, writes a second message
 * through Logger, then tells the activator's listener that activation is required for this
 * request. Every message text comes from decodeString, whose offset, rotation and length arguments
 * are computed at run time from Android platform calls. stateA and stateB are static counters that
 * both run and decodeString advance modulo 128. Their parity chooses between branches, and most of
 * those branches do the same work.
 */
package util.sdk.wallet.activation;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.decoding.Logger;
import util.digitization.ActivationRequest;

final class OtpActivationRequiredTask implements Runnable {
    /**
     * Passed unchanged to the listener at the end of run.
     */
    final ActivationRequest request;
    /**
     * Only its activator is used here, to find the listener to notify.
     */
    final IdvSelectionCallback outer;
    private static int charBias;
    private static int stateA = 0;
    private static int stateB = 1;

    static {
	// Subtracted from every shifted char in decodeString, so each output char is offset + source
	// char - 37.
	charBias = 37;
    }
    
    OtpActivationRequiredTask(final IdvSelectionCallback outer, final ActivationRequest request) {
	this.outer = outer;
	this.request = request;
    }
    
    @Override
    public void run() {
	int i = 2 % 2;
	int touchSlopTerm = -(ViewConfiguration.getTouchSlop() >> 8);
	int rotation = 11 - View.resolveSizeAndState(0, 0, 0);
	int gid = android.os.Process.getGidForName("");
	// The decoded prefix is interned and the request state is appended. getState is read when the
	// task executes, not when it is built, so the log shows the state at run time.
	Log.d(CardActivator.TAG, decodeString("",
		(0x80 ^ touchSlopTerm) + ((0x80 & touchSlopTerm) << 1), rotation, ((0x22 | -gid) << 1) - (0x22 ^ -gid), false)
		.intern() + this.request.getState());
	int mirrorTerm = -AndroidCharacter.getMirror('0');
	int argb = Color.argb(0, 0, 0, 0);
	int childTerm = -ExpandableListView.getPackedPositionChild(0L);
	String source = decodeString("",
		(0x5e ^ -mirrorTerm) + ((0x5e & -mirrorTerm) << 1), (3 ^ -argb) + ((3 & -argb) << 1), (0x17 & -childTerm) + (0x17 | -childTerm),
		false).intern();
	float length = PointF.length(0.0F, 0.0F);
	int lengthSign = -(length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
	int capsTerm = 1 - TextUtils.getCapsMode("", 0, 0);
	long cpuTime = android.os.Process.getElapsedCpuTime();
	int cpuSign = cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1;
	Logger.log(source,
		decodeString("",
		(0x8d & -lengthSign) + (0x8d | -lengthSign), capsTerm, ((0x13 | cpuSign) << 1) - (0x13 ^ cpuSign), true).intern());
	// The listener is looked up through the outer callback's activator on every run. The
	// notification always comes after both log writes.
	CardActivator.getListener(this.outer.activator).onActivationRequired(this.request);
	int next = stateA + 55;
	stateB = next % 128;
	if (next % 2 == 0) {}
    }
    
    // Shifts each char by the offset, rotates the result and optionally reverses it.
    private static String decodeString(String source, int offset, int rotation, int length, boolean reverse) {
	Object data = source;
	int i = 2 % 2;
	int next = stateA + 3;
	stateB = next % 128;
	if (next % 2 == 0) {
	    int marker;
	    try {
		int probe = ((Object[]) null).length;
		marker = data != null ? 10 : 45;
	    } catch (Throwable e) {
		throw e;
	    }
	    switch (marker) {
		case 10:
		    data = ((String) data).toCharArray();
		    break;
		default:
		    break;
	    }
	} else {
	    switch (data != null ? 0 : 1) {
		case 1:
		    break;
		default:
		    data = ((String) data).toCharArray();
		    break;
	    }
	}
	// The source must hold at least length chars, or the loop below throws
	// ArrayIndexOutOfBoundsException.
	char[] chars = (char[]) data;
	char[] result = new char[length];
	for (int index = 0; index < length; index++) {
	    int step = stateB + 125;
	    stateA = step % 128;
	    if (step % 2 != 0) {}
	    // The sum is cast to char, so it wraps at 16 bits. For example, offset 40 on 'A' (65)
	    // gives 65 + 40 - 37 = 68, which is 'D'.
	    result[index] = (char) (offset + chars[index]);
	    result[index] -= charBias;
	}
	// A left rotation by rotation places. With length 5 and rotation 2, "abcde" becomes "cdeab":
	// copy[0..2) goes to result[3..5) and copy[2..5) goes to result[0..3). A rotation greater than
	// length makes arraycopy throw.
	if (rotation > 0) {
	    char[] copy = new char[length];
	    System.arraycopy(result, 0, copy, 0, length);
	    System.arraycopy(copy, 0, result, length - rotation, rotation);
	    System.arraycopy(copy, rotation, result, 0, length - rotation);
	}
	// Reversal runs only when reverse is true and always comes after the rotation.
	switch (reverse ? 0 : 1) {
	    case 1:
		break;
	    default:
		{
		    int step = stateA + 109;
		    stateB = step % 128;
		    char[] reversed;
		    int position;
		    switch (step % 2 == 0 ? 0 : 1) {
			case 0:
			    reversed = new char[length];
			    position = 0;
			    break;
			default:
			    reversed = new char[length];
			    position = 0;
			    break;
		    }
		    int loopPad = 2 % 2;
		    while (position < length) {
			int copyStep = stateA + 77;
			stateB = copyStep % 128;
			if (copyStep % 2 == 0) {
			    reversed[position] = result[length % position >>> 1];
			    position += 20;
			} else {
			    // Fills reversed from the end of result, so "cdeab" becomes "baedc".
			    reversed[position] = result[length - position - 1];
			    position++;
			}
			int checkStep = stateA + 103;
			stateB = checkStep % 128;
			if (checkStep % 2 == 0) {
			    int stepPad = 4 - 4;
			    continue;
			}
			int stepPad = 2 % 2;
		    }
		    result = reversed;
		    int endStep = stateA + 115;
		    stateB = endStep % 128;
		    if (endStep % 2 == 0) {
			int endPad = 3 - 5;
			break;
		    }
		    int endPad = 2 % 2;
		    break;
		}
	}
	// A zero length gives an empty string, and the loops and rotation then do nothing.
	return new String(result);
    }
}
