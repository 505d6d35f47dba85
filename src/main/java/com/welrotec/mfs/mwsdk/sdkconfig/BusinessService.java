package com.welrotec.mfs.mwsdk.sdkconfig;

/**
 * A service of the SDK that the application asks for by its module name.
 */
public interface BusinessService {
}
