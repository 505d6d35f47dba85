/*
 * Counts taps in a static id that starts at 0. get and next are synchronized on the class, so a
 * read never interleaves with an increment; isEnabled reads the router session's locked flag
 * instead.
 */
package util.apdu;

/**
 * The contactless session as the payment processor sees it: which tap it is, and whether it waits
 * for a second tap.
 */
final class SessionConfig {

    private static int sessionId;

    private SessionConfig() {
    }

    /**
     * @return the number of the current tap
     */
    static synchronized int getSessionId() {
        return sessionId;
    }

    /**
     * A new tap begins.
     */
    static synchronized void next() {
        // After Integer.MAX_VALUE, the id wraps to Integer.MIN_VALUE.
        sessionId++;
    }

    /**
     * @return whether a plug-in asked for a second tap during this one
     */
    static boolean isEnabled() {
        return ApduRouter.INSTANCE.getSession().getLocked();
    }
}
