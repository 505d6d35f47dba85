/*
 * Reports a failed activation step to the digitization listener. When run, it passes the owner
 * request's id together with the stored error to onError. It also advances the class's own static
 * step counters, which no other class shares.
 */
package util.digitization;

import com.welrotec.mfs.mwsdk.mobilegateway.listener.MGDigitizationListener;

import util.callback.dispatch.GatewayErrorInfo;

final class ErrorNotifyTask
    implements Runnable
{

    ErrorNotifyTask(ActivationRequest owner, MGDigitizationListener listener, GatewayErrorInfo error)
    {
        _owner = owner;
        _listener = listener;
        _error = error;
    }

    @Override
    public void run()
    {
        int i = 2 % 2;
        int step = stepSeed + 83;
        stepIndex = step % 128;
        if(step % 2 != 0)
        {
        }
        _listener.onError(_owner.getRequestId(), _error);
        // -(-29) is 29 and ~29 is -30, so stepSeed becomes (stepIndex + 29) mod 128; its parity
        // selects the return path.
        int next = stepIndex - ~-(-29) - 1;
        stepSeed = next % 128;
        switch(next % 2 == 0 ? 1 : 0)
        {
        case 1:
            try
            {
                ((ErrorNotifyTask)null).superHashCode();
                return;
            }
            catch(Throwable e)
            {
                throw e;
            }
        default:
            return;
        }
    }

    private int superHashCode()
    {
        return super.hashCode();
    }

    final MGDigitizationListener _listener;
    final GatewayErrorInfo _error;
    final ActivationRequest _owner;
    private static int stepIndex = 0;
    private static int stepSeed = 1;
}
