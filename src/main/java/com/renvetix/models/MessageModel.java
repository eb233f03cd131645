/*
 * Parses a status reply whose message and type keys may arrive in lower case, capitalised or upper
 * case. Each spelling fills its own field, so getMessage and getType only see the upper-case keys,
 * and callers must check the numbered getters for the other spellings. The static getMessageModel
 * turns a JSON string into an instance.
 */
package com.renvetix.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class MessageModel {

    /**
     * Gson matches keys case-sensitively, which is why one logical message needs three fields.
     */
    @SerializedName("message")
    private String message1;
    @SerializedName("Message")
    private String message2;
    @SerializedName("MESSAGE")
    private String message;

    @SerializedName("type")
    private String type1;
    @SerializedName("Type")
    private String type2;
    @SerializedName("TYPE")
    private String type;

    /**
     * The JSON key is spelled "registredDeviceId", which differs from the field name; the key must
     * stay exactly as written here.
     */
    @SerializedName("registredDeviceId")
    private String registeredDeviceId;

    /**
     * Stays 0 when the upper-case key is absent.
     */
    @SerializedName("STATUSCODE")
    private int statusCode;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRegisteredDeviceId() {
        return registeredDeviceId;
    }

    public void setRegisteredDeviceId(String registeredDeviceId) {
        this.registeredDeviceId = registeredDeviceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage1() {
        return message1;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getMessage2() {
        return message2;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Creates a new Gson for every call. Malformed JSON makes fromJson throw JsonSyntaxException,
     * and null input returns null.
     */
    public static MessageModel getMessageModel(String data){
        Gson gson = new Gson();
        return  gson.fromJson(data, MessageModel.class);
    }

}
