package util.provisioning;

import com.welrotec.mfs.mwsdk.provisioning.listener.AuthenticationStateListener;

final class AuthStateFetchTask implements Runnable {

    final /* synthetic */ AuthenticationStateListener val$listener;

    final /* synthetic */ String val$cardID;

    final /* synthetic */ ReplenishmentPrepHelper this$0;

    private static int callCounter = 0;
    private static int nextCounter = 1;

    AuthStateFetchTask(ReplenishmentPrepHelper replenishmentPrepHelper, AuthenticationStateListener authenticationStateListener, String string) {
        super();
        this.this$0 = replenishmentPrepHelper;
        this.val$listener = authenticationStateListener;
        this.val$cardID = string;
    }

    @Override
    public void run() {
        int unused = 2 % 2;
        int counterStep = nextCounter - ~57 - 1;
        callCounter = counterStep % 128;
        switch (counterStep % 2 != 0 ? 57 : 8) {
            case 57:
                ReplenishmentPrepHelper.fetchAuthenticationState(this.this$0, this.val$listener, this.val$cardID);
                try {
                    ((AuthStateFetchTask) null).baseHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                ReplenishmentPrepHelper.fetchAuthenticationState(this.this$0, this.val$listener, this.val$cardID);
                break;
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
