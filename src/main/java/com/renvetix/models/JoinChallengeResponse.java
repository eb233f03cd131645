package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to joining a challenge. Unannotated fields use their own names as JSON keys.
 */
public class JoinChallengeResponse {

    /**
     * Read from the key message, which must be a JSON array.
     */
    @SerializedName("message")
    private List<String> messageList;
    private String type;

    public List<String> getMessageList() {
        return messageList;
    }

    public String getType() {
        return type;
    }
}
