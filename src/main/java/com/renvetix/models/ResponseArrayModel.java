package com.renvetix.models;

/**
 * Reply whose message is an array. Only the type is read here; the message array is not mapped, so
 * Gson skips it.
 */
public class ResponseArrayModel {
    private String type;

    public String getType() {
        return type;
    }
}
