/*
 * Runnable that carries a helper, a listener and a card id to the thread that runs it, and there
 * passes them to the static ReplenishmentPrepHelper.fetchAuthenticationState.
 */
package util.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.listener.AuthenticationStateListener;

final class AuthStateFetchTask implements Runnable {

    /**
     * All three fields are final and set once in the constructor, then passed unchanged when run
     * executes.
     */
    final AuthenticationStateListener listener;

    final String cardId;

    final ReplenishmentPrepHelper helper;

    /**
     * Static step counters: run stores into callCounter a value derived from nextCounter, and the
     * parity of that value picks the switch case.
     */
    private static int callCounter = 0;
    private static int nextCounter = 1;

    AuthStateFetchTask(ReplenishmentPrepHelper replenishmentPrepHelper, AuthenticationStateListener authenticationStateListener, String string) {
        super();
        this.helper = replenishmentPrepHelper;
        this.listener = authenticationStateListener;
        this.cardId = string;
    }

    @Override
    public void run() {
        int unused = 2 % 2;
        // ~57 is -58, so this is nextCounter + 57. nextCounter is assigned nowhere but its
        // initializer, so the step is always 58. callCounter becomes 58, and the even step leads
        // to the default case.
        int counterStep = nextCounter - ~57 - 1;
        callCounter = counterStep % 128;
        switch (counterStep % 2 != 0 ? 57 : 8) {
            case 57:
                ReplenishmentPrepHelper.fetchAuthenticationState(this.helper, this.listener, this.cardId);
                try {
                    ((AuthStateFetchTask) null).baseHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                // The helper goes in as an explicit argument because the method is called
                // statically on the class.
                ReplenishmentPrepHelper.fetchAuthenticationState(this.helper, this.listener, this.cardId);
                break;
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
