package com.renvetix.models;

/**
 * Request body for static content and other simple requests. Keys follow the field names, including
 * the all lower case applicationtype.
 */
public class TACModel {
    private String applicationtype;
    private String deviceId;
    /**
     * "1" about, "2" terms and conditions, "3" privacy, "4" security.
     */
    private String contentType;

    public void setApplicationtype(String applicationtype) {
        this.applicationtype = applicationtype;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
