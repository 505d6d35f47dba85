/*
 * Holds a session's byte payload and id for the terms-acceptance flow, with byte arrays copied on
 * the way in and out so the caller and this object never share one array. Every method also
 * updates two static counters shared by all instances. The parity of those counters picks which
 * branch getSessionId and setSessionId take, so their outcome depends on the calls made before
 * them, on any instance.
 */
package util.digitization;

import com.welrotec.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditionSession;

import java.util.Arrays;

public final class TermsAndConditionSessionImpl implements TermsAndConditionSession
{
    /**
     * Stays null until setData receives a non-null array.
     */
    private byte[] data;
    private String sessionId;

    /**
     * After their first update both counters stay in 0..127 because of the % 128.
     */
    private static int counter = 0;
    private static int lastCounter = 1;

    public void setData(final byte[] sessionBytes)
    {
        lastCounter = (counter + 123) % 128;
        // A null argument keeps the previously stored array rather than clearing it.
        if (null != sessionBytes)
        {
            counter = (lastCounter + 63) % 128;
            this.data = new byte[sessionBytes.length];
            System.arraycopy(sessionBytes, 0, this.data, 0, sessionBytes.length);
            lastCounter = (counter + 3) % 128;
        }
    }

    public byte[] getData()
    {
        byte[] copy;
        counter = (lastCounter + 87) % 128;
        if (null != this.data)
        {
            counter = (lastCounter + 33) % 128;
            // Each call returns a fresh copy, so callers may modify it freely.
            copy = Arrays.copyOf(this.data, this.data.length);
            counter = (lastCounter + 5) % 128;
        }
        else
        {
            lastCounter = (counter + 39) % 128;
            copy = null;
        }
        return copy;
    }

    public String getSessionId()
    {
        // With the initial lastCounter of 1, next is 74, which is even, so the id is returned.
        final int next = lastCounter + 73;
        counter = next % 128;
        final String result = this.sessionId;
        if (next % 2 != 0)
        {
            // Deliberately fails with a NullPointerException on this branch.
            ((TermsAndConditionSessionImpl) null).superHashCode();
        }
        return result;
    }

    public void setSessionId(final String sessionId)
    {
        counter = (lastCounter + 25) % 128;
        this.sessionId = sessionId;
        // With the initial counters, counter becomes 26 and next 39, which is odd, so the id is
        // stored and the branch below is skipped.
        final int next = counter + 13;
        lastCounter = next % 128;
        if (next % 2 == 0)
        {
            // Deliberately fails with an ArithmeticException on this branch.
            final int trap = 50 / 0;
        }
    }

    private int superHashCode()
    {
        return super.hashCode();
    }
}
