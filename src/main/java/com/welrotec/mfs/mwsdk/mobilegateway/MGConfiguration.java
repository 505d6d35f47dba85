package com.welrotec.mfs.mwsdk.mobilegateway;

/**
 * This interface exposes the configuration of the Mobile Gateway.
 */
public interface MGConfiguration {

    /**
     * Identifies the configuration by name; no format is imposed by this interface.
     */
    String getConfigurationName();
}
