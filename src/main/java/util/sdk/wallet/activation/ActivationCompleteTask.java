/*
 * Runnable run on behalf of an IdvSelectionCallback once card activation finishes. It writes a
 * debug line under CardActivator.TAG, logs a second message through Logger, then tells the
 * activator's listener that the card with the activator's id is complete. Every text is built by
 * decodeString from the static key array, an offset, a length and a mask, and run computes those
 * arguments from platform calls. The static counters stateA and stateB are advanced by both
 * methods and are shared by every instance.
 */
package util.sdk.wallet.activation;

import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;

import util.decoding.Logger;

/**
 * Its only instance state is the owning callback; the remaining fields are static and shared
 * across instances.
 */
final class ActivationCompleteTask implements Runnable {
    /**
     * Source of the activator whose listener and card id run uses.
     */
    final IdvSelectionCallback outer;
    /**
     * Character table that decodeString reads; every offset plus length passed in must stay within
     * it.
     */
    private static char[] key;
    /**
     * Per-position multiplier in decodeString. Its product with the index is a long, and only the
     * low 16 bits of the final XOR survive the char cast.
     */
    private static long shift;
    /**
     * Written modulo 128 by run and decodeString, with each method setting one counter from the
     * other.
     */
    private static int stateA = 0;
    private static int stateB = 1;

    static {
	shift = 3609157373865854644L;
	key = new char[]{};
    }
    
    ActivationCompleteTask(final IdvSelectionCallback outer) {
	this.outer = outer;
    }
    
    @Override
    public void run() {
	int i = 2 % 2;
	int next = stateA - ~-(-3) - 1;
	stateB = next % 128;
	if (next % 2 == 0) {}
	// The debug line goes out before the second log message and before the listener is told.
	Log.d(CardActivator.TAG,
		decodeString(ViewConfiguration.getScrollDefaultDelay() >> 16, 32 - View.resolveSize(0, 0),
		(char) (13043 + Color.red(0))).intern());
	float scrollFriction = ViewConfiguration.getScrollFriction();
	// Negated sign of the scroll friction, which feeds the offset of the next decoded text.
	int frictionTerm = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
	float frictionAgain = ViewConfiguration.getScrollFriction();
	int frictionSign = frictionAgain > 0.0F ? 1 : frictionAgain == 0.0F ? 0 : -1;
	long uptime = SystemClock.uptimeMillis();
	int uptimeSign = uptime < 0L ? -1 : uptime == 0L ? 0 : 1;
	// Each argument uses one of the identities (a ^ b) + ((a & b) << 1) = a + b and ((a | b) << 1)
	// - (a ^ b) = a + b. For example, the offset here is 0x1f plus the negated frictionTerm.
	String source = decodeString((0x1f ^ -frictionTerm) + ((0x1f & -frictionTerm) << 1), ((0x17 | -frictionSign) << 1) - (0x17 ^ -frictionSign),
		(char) ((0x1b05 & -uptimeSign) + (0x1b05 | -uptimeSign))).intern();
	// MeasureSpec.getSize and View.getDefaultSize results are added to base constants in the same
	// way for the message's offset and length.
	int offset = 54 + MeasureSpec.getSize(0);
	int defaultSize = View.getDefaultSize(0, 0);
	int gravityTerm = -Gravity.getAbsoluteGravity(0, 0);
	Logger.log(source,
		decodeString(offset, (0xa ^ -defaultSize) + ((0xa & -defaultSize) << 1),
		(char) ((0x6599 ^ -gravityTerm) + ((0x6599 & -gravityTerm) << 1))).intern());
	// The listener and card id are read from the activator through CardActivator's static
	// accessors. This call comes only after both log lines have been written.
	CardActivator.getListener(this.outer.activator).onComplete(CardActivator.getCardId(this.outer.activator));
	int last = stateA + 87;
	stateB = last % 128;
	switch (last % 2 == 0 ? 1 : 0) {
	    case 0:
		return;
	    default:
		try {
		    ((ActivationCompleteTask) null).superHashCode();
		    return;
		} catch (Throwable e) {
		    throw e;
		}
	}
    }
    
    // XORs key chars with a position-scaled shift and the mask.
    private static String decodeString(int offset, int length, char mask) {
	int i = 2 % 2;
	int next = stateB + 49;
	stateA = next % 128;
	if (next % 2 != 0) {}
	// The output always has exactly length chars; a length of 0 returns an empty string without
	// reading key.
	char[] cs = new char[length];
	int index = 0;
	while (true) {
	    switch (index < length ? 17 : 45) {
		case 45:
		    return new String(cs);
		default:
		    {
			int step = stateB + 115;
			stateA = step % 128;
			if (step % 2 != 0) {}
			// Reads key[offset + index], so offset + length must not exceed key.length. At index 0
			// the shift term is 0, which gives key[offset] ^ mask.
			cs[index] = (char) (int) (key[offset + index] ^ index * shift ^ mask);
			index++;
			continue;
		    }
	    }
	}
    }

    private int superHashCode() {
	return super.hashCode();
    }
}
