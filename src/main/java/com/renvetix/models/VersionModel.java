package com.renvetix.models;

/**
 * App version check reply, read by Gson. resultCode is null when the key is absent.
 */
public class VersionModel {
    private String resultCode;
    private String message;

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }
}
