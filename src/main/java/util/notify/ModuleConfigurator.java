/*
 * Abstract base whose configureModule passes the given listener to the module's configure call,
 * letting InternalComponentException propagate, and updates the static state counter; subclasses
 * supply attachListener.
 */
package util.notify;

import com.welrotec.mfs.mwsdk.exception.InternalComponentException;
import com.welrotec.mfs.mwsdk.sdkconfig.BusinessServiceModule;
import com.welrotec.mfs.mwsdk.sdkconfig.SDKControllerListener;

public abstract class ModuleConfigurator {

    private static int state = 0;
    private static int counter = 1;

    public void configureModule(BusinessServiceModule bsm, SDKControllerListener sdkcl) throws InternalComponentException {
        int next = counter + 19;
        state = next % 128;
        bsm.configure(sdkcl);
        if (next % 2 != 0) {
            int quotient = 14 / 0;
        }
    }

    public abstract void attachListener(SDKControllerListener sdkcl);
}
