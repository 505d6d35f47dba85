/*
 * States a pending card activation can be in, each naming the step still required.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public enum PendingCardActivationState {
    IDV_METHOD_NOT_SELECTED,
    OTP_NEEDED,
    WEB_3DS_NEEDED,
    APP2APP_NEEDED
}
