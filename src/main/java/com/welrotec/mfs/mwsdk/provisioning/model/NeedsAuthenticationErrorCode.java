/*
 * Single-constant enum; GENERIC_ERROR is its only value, with ordinal zero.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

public enum NeedsAuthenticationErrorCode {

    /**
     * generic error
     */
    GENERIC_ERROR

}
