/*
 * Maps each way card data can be entered to a fixed string exposed by getValue.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public enum InputMethod{
BANK_APP("bankApp"),
        ON_FILE("on-file"),
        MANUAL("manual"),
        OCR("");

    private String value;

    InputMethod(String s) {
        value = s;
    }

    public String getValue() {
        return value;
    }
}
