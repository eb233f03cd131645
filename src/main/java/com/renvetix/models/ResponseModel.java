package com.renvetix.models;

/**
 * Plain reply of the form {type, message} with message as a single string. Both fields stay null
 * when their keys are absent.
 */
public class ResponseModel {
    private String type;
    private String message;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
