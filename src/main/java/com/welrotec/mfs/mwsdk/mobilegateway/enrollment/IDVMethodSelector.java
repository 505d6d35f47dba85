package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public interface IDVMethodSelector {

    /**
     * Triggers the selection of an authentication method.
     *
     * @param methodId id of the selected IDV method
     */
    void select(String methodId);

    /**
     * List of auth methods that are available for current enrollment. User can select from the
     * list of auth methods.
     * @return list of {@link IDVMethod}
     */
    IDVMethod[] getIdvMethodList();
}
