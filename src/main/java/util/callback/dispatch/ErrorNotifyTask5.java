/*
 * Passes the stored GatewayErrorInfo to the listener of the EnrollmentCallback it was built with
 * and logs nothing. The parity of ess + 7 picks the branch. With ess at 0, s is 7, so the default
 * branch runs.
 */
package util.callback.dispatch;

/**
 * A Runnable that delivers error info to the enrollment listener.
 */
final class ErrorNotifyTask5 implements Runnable {

    final GatewayErrorInfo errorInfo;
    final EnrollmentCallback owner;

    ErrorNotifyTask5(EnrollmentCallback owner, GatewayErrorInfo errorInfo) {
        this.owner = owner;
        this.errorInfo = errorInfo;
    }

    private static int ess = 0;
    private static int counter = 1;

    @Override
    public void run() {
        int offset = ess;
        int s = offset + 7;
        counter = s % 128;
        switch (s % 2) {
            case 0:
                // The listener is notified before the throw below, so it receives the error on
                // this branch too.
                owner.listener.onError(errorInfo);
                // always throws NullPointerException
                int blah = ((Object[]) null).length;
                break;
            default:
                owner.listener.onError(errorInfo);
                break;
        }
    }
}
