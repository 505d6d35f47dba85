package com.welrotec.mfs.mwsdk.mobilegateway.enrollment;

public class AuthMethod {
    private String id;
    private String type;

    /**
     * Get the type of authentication method.
     * @return type
     */
    public String getType() {
        return type;
    }

    /**
     * Set the type of authentication method.
     * @param value type of authentication method
     */
    public void setType(String value) {
        type = value;
    }

    /**
     * Get id of this authentication method.
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * Set id value of authentication method.
     * @param value id
     */
    public void setId(String value) {
        id = value;
    }
}
