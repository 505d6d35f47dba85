/*
 * Supplies the ACS method, URL and query for a 3-D Secure step, plus three fixed result codes.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public interface ThreeDSecure {

    String getAcsMethod();
    String getAcsUrl();
    String getAcsQuery();

    int RESULT_CODE_SUCCESS              = 0;
    int RESULT_CODE_AUTHENTICATION_FAILED= 1;
    int RESULT_CODE_SESSION_NOT_FOUND    = 2;
}
