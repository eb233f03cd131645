package com.renvetix.models;

/**
 * Request body shared by login, password reset, logout, lookups and other calls that send only a
 * few of these fields. Each field name is its JSON key; Gson leaves unset (null) fields out.
 */
public class LoginModel {

    private String applicationtype;
    private String userTimeZone;
    private String countryCode;
    private String state;
    private String city;
    private String devicetype;
    private String deviceUniqueKey;
    private String email;
    private String password;
    private String deviceId;

    public void setApplicationtype(String applicationtype) {
        this.applicationtype = applicationtype;
    }

    public void setUserTimeZone(String userTimeZone) {
        this.userTimeZone = userTimeZone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setDeviceUniqueKey(String deviceUniqueKey) {
        this.deviceUniqueKey = deviceUniqueKey;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
