package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public interface TermsAndConditions {

    /**
     * Get terms and conditions in plain text.
     *
     * @return text of terms and conditions with no format
     */
    String getText();

    /**
     * Accept the terms and conditions.
     *
     * @return terms and conditions session
     */
    TermsAndConditionSession accept();

}
