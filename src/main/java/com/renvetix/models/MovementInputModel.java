/*
 * Holds the request values for fetching movements: a device id, an application type, a start date
 * as a long, and a challenge type.
 */
package com.renvetix.models;

public class MovementInputModel {
    private String deviceId, applicationtype;
    /**
     * Reads 0 if it is never set.
     */
    private long fromDate;
    /**
     * The field name starts with a capital letter, so its setter assigns it without `this`,
     * because the parameter name differs only in case.
     */
    private int ChallengeType;

    public String getApplicationtype() {
        return applicationtype;
    }

    public void setApplicationtype(String applicationtype) {
        this.applicationtype = applicationtype;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getFromDate() {
        return fromDate;
    }

    public void setFromDate(long fromDate) {
        this.fromDate = fromDate;
    }

    public int getChallengeType() {
        return ChallengeType;
    }

    public void setChallengeType(int challengeType) {
        ChallengeType = challengeType;
    }
}
