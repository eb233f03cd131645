/*
 * Holds the Twitter login request fields. Each is filled only through its setter, since the class
 * has no getters, and any field left unset stays null.
 */
package com.renvetix.models;

/**
 * Request body for the Twitter login. Keys follow the field names, so accesstoken,
 * accesstokensecret and applicationtype go out in lower case.
 */
public class TwitterLoginModel {
    private String applicationtype;
    private String deviceId;
    /**
     * devicetype keeps a lower-case t while deviceId and deviceUniqueKey do not, so each key must
     * be spelled exactly as its field.
     */
    private String devicetype;
    /**
     * Token and secret form one pair, as GetTwitter stores them.
     */
    private String accesstoken;
    private String accesstokensecret;
    private String deviceUniqueKey;
    private String twitterId;

    public void setApplicationtype(String applicationtype) {
        this.applicationtype = applicationtype;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public void setAccesstokensecret(String accesstokensecret) {
        this.accesstokensecret = accesstokensecret;
    }

    public void setDeviceUniqueKey(String deviceUniqueKey) {
        this.deviceUniqueKey = deviceUniqueKey;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }
}
