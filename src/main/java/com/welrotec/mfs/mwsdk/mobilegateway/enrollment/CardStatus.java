/*
 * Card states: active, or still waiting on IDV choice, OTP, web 3DS or app-to-app.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public enum  CardStatus {
    ACTIVE,
    IDV_METHOD_NOT_SELECTED,
    OTP_NEEDED,
    WEB3DS_NEEDED,
    APP2APP_SELECTED
}
