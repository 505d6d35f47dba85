package util.apdu;

/**
 * Routes the contactless exchange of the payment; holds the state of the current payment session.
 * Written by issue 7 with the members the payment callbacks use; the APDU routing is issue 6's.
 */
public final class ApduRouter {

    public static final ApduRouter INSTANCE = new ApduRouter();

    private final Session session = new Session();

    private ApduRouter() {
    }

    public Session getSession() {
        return session;
    }

    /** The state of the current payment session. */
    public static final class Session {

        private boolean transactionStarted;
        private boolean dataReady;
        private boolean active;

        public void setTransactionStarted(boolean transactionStarted) {
            this.transactionStarted = transactionStarted;
        }

        public void setDataReady(boolean dataReady) {
            this.dataReady = dataReady;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }
}
