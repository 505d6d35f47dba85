/*
 * Lists the progress and failure outcomes of replenishment preparation.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

/**
 * Steps and failures of the replenishment preparation.
 */
public enum ReplenishmentPrepStatus {
    PREPARATION_STARTED,
    AUTHENTICATION_REQUIRED,
    INTERNAL_ERROR
}
