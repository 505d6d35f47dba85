/*
 * Severity of a message: warning, info or error; ordinals follow this declaration order.
 */
package com.welrotec.mfs.mwsdk.provisioning.model;

public enum MessageClassification {
    WARNING,
    INFO,
    ERROR
}
