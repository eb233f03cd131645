/*
 * Carries the values for joining a challenge: device, application type, athlete, charity, and the
 * challenge id and type. Each value is filled in through its setter before the object is used.
 */
package com.renvetix.models;

public class JoinChallengeInputModel {

    private String deviceId;
    /**
     * The athlete and charity ids are Strings, while the challenge id and type below are ints, so
     * callers must supply each id in its matching type.
     */
    private String applicationtype, athleteId, charityId;
    /**
     * Both ints default to 0, so an unset challenge id cannot be told apart from an id of 0.
     */
    private int challengeId, challengetype;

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

    public int getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }

    public int getChallengetype() {
        return challengetype;
    }

    public void setChallengetype(int challengetype) {
        this.challengetype = challengetype;
    }

    public String getAthleteId() {
        return athleteId;
    }

    public void setAthleteId(String athleteId) {
        this.athleteId = athleteId;
    }

    public String getCharityId() {
        return charityId;
    }

    public void setCharityId(String charityId) {
        this.charityId = charityId;
    }
}
