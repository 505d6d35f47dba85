/*
 * Stores terms text and session bytes, and turns an acceptance into a
 * TermsAndConditionSessionImpl. getText decodes the stored bytes as UTF-8. accept goes through
 * createSession, which gives the new session a copy of the session bytes and an id taken from
 * Metrics.getSessionId(). Log messages are built by decode from slices of the static character
 * table. As in the session class, every method updates two static counters whose parity selects
 * branches, so results depend on earlier calls.
 */
package util.digitization;

import android.util.Log;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditionSession;
import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions;

import util.decoding.Logger;
import util.codec.Metrics;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TermsAndConditionsImpl implements TermsAndConditions
{
    private byte[] textBytes;
    private byte[] sessionBytes;

    /**
     * decode copies its characters out of this table by offset and length before transforming
     * them.
     */
    private static char[] decodeTable = new char[]{};

    private static int counter = 0;
    private static int lastCounter = 1;

    @Override
    public String getText()
    {
        final int next = counter + 117;
        lastCounter = next % 128;
        String text;
        // Counter parity only chooses which decode flag builds the log tag and message, and the
        // text returned does not depend on it.
        if (next % 2 != 0)
        {
            Logger.log(decode(new int[]{}, true, "").intern(), decode(new int[]{}, true, null).intern());
        }
        else
        {
            Logger.log(decode(new int[]{}, false, "").intern(), decode(new int[]{}, false, null).intern());
        }
        // Returns null when no text has been set, and otherwise builds a new String each call.
        if (null != this.textBytes)
        {
            text = new String(this.textBytes, StandardCharsets.UTF_8);
            lastCounter = (counter + 29) % 128;
        }
        else
        {
            text = null;
            counter = (lastCounter + 117) % 128;
        }
        counter = (lastCounter + 67) % 128;
        return text;
    }

    @Override
    public TermsAndConditionSession accept()
    {
        lastCounter = (counter + 33) % 128;
        Logger.log(decode(new int[]{}, true, "").intern(), decode(new int[]{}, true, "").intern());
        // Each accept builds a new session, and sessions already handed out keep their own copy of
        // the session bytes.
        final TermsAndConditionSession session = createSession();
        lastCounter = (counter + 15) % 128;
        return session;
    }

    public void setTextBytes(final byte[] textBytes)
    {
        final int next = counter + 11;
        lastCounter = next % 128;
        if (next % 2 == 0)
        {
            // Deliberately fails with a NullPointerException on this branch.
            ((TermsAndConditionsImpl) null).superHashCode();
        }
        // A null argument leaves any earlier text in place.
        if (null != textBytes)
        {
            this.textBytes = Arrays.copyOf(textBytes, textBytes.length);
            counter = (lastCounter + 11) % 128;
        }
        counter = (lastCounter + 77) % 128;
    }

    public void setSessionBytes(final byte[] sessionBytes)
    {
        final int next = lastCounter + 113;
        counter = next % 128;
        if (next % 2 != 0)
        {
            // Deliberately fails with an ArithmeticException on this branch.
            final int trap = 67 / 0;
        }
        // The bytes are copied so later changes to the caller's array do not reach sessions
        // created afterwards.
        if (null != sessionBytes)
        {
            counter = (lastCounter + 55) % 128;
            this.sessionBytes = new byte[sessionBytes.length];
            System.arraycopy(sessionBytes, 0, this.sessionBytes, 0, sessionBytes.length);
            lastCounter = (counter + 71) % 128;
        }
        final int last = counter + 107;
        lastCounter = last % 128;
        if (last % 2 == 0)
        {
            ((TermsAndConditionsImpl) null).superHashCode();
        }
    }

    private TermsAndConditionSession createSession()
    {
        final TermsAndConditionSessionImpl session = new TermsAndConditionSessionImpl();

        // setData copies the array again, so this object and the session never share storage.
        session.setData(this.sessionBytes);
        session.setSessionId(Metrics.getSessionId());
        Log.d(TermsAndConditions.class.getName(), decode(new int[]{}, true, "").intern());

        final int next = lastCounter + 115;
        counter = next % 128;
        if (next % 2 != 0)
        {
            final int trap = 6 / 0;
        }
        return session;
    }

    /**
     * params holds, in order, the offset into decodeTable, the length, a shift and a rotation. The
     * slice is copied out and then passes through up to four steps in fixed order: a bit-driven
     * recurrence when str is non-null, a left rotation, a reversal when reverse is true, and
     * finally subtraction of the shift.
     */
    private static String decode(int[] params, boolean reverse, String str) {
        try {
            final int next = lastCounter + 103;
            counter = next % 128;
            if (next % 2 != 0) {
                final int trap = 87 / 0;
            }
            byte[] bits = null;
            if (str != null) {
                bits = str.getBytes("");
            }
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(decodeTable, offset, chars, 0, length);
            if (bits != null) {
                char[] decoded = new char[length];
                char previous = 0;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    // Each output is twice the input, plus 1 when the matching bit is 1, minus the
                    // previous output. For example, inputs {3, 5} with bits {1, 0} give 6+1-0 = 7
                    // and then 10-7 = 3.
                    if (bits[index] == 1) {
                        decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                    } else {
                        decoded[index] = (char) ((chars[index] << 1) - previous);
                    }
                    previous = decoded[index];
                    index++;
                }
                chars = decoded;
            }
            // Left rotation by rotation places, which needs rotation no larger than length. For
            // example, abcde with rotation 2 becomes cdeab.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            if (reverse) {
                final int reverseNext = lastCounter + 37;
                counter = reverseNext % 128;
                char[] reversed = new char[length];
                int index = reverseNext % 2 != 0 ? 1 : 0;
                while (index < length) {
                    final int step = counter + 35;
                    lastCounter = step % 128;
                    if (step % 2 == 0) {
                        reversed[index] = chars[length << index << 1];
                        index += 55;
                        continue;
                    }
                    // Mirrors the array, so position i takes the character at length-1-i.
                    reversed[index] = chars[length - index - 1];
                    index++;
                }
                chars = reversed;
            }
            // Lowers every character by the shift. For example, 'd' with shift 3 becomes 'a'.
            if (shift > 0) {
                lastCounter = (counter + 15) % 128;
                int index = 0;
                while (index < length) {
                    chars[index] -= params[2];
                    index++;
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns Object's identity hash, and only the branches above call it.
     */
    private int superHashCode()
    {
        return super.hashCode();
    }
}
