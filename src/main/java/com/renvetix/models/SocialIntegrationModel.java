/*
 * Groups the four string values used when linking a social media account: application type, device
 * identifier, the account's identifier and the social media type. Each accessor reads or writes
 * one field with no checks, so a field that was never set stays null.
 */
package com.renvetix.models;

public class SocialIntegrationModel {
    private String applicationType;
    private String deviceId;
    private String socialMediaAccountId;
    private String socialMediaType;

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSocialMediaAccountId() {
        return socialMediaAccountId;
    }

    public void setSocialMediaAccountId(String socialMediaAccountId) {
        this.socialMediaAccountId = socialMediaAccountId;
    }

    public String getSocialMediaType() {
        return socialMediaType;
    }

    public void setSocialMediaType(String socialMediaType) {
        this.socialMediaType = socialMediaType;
    }
}
