/*
 * Type returned when terms and conditions are accepted; it declares no members.
 */
package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public interface TermsAndConditionSession {
}
