package com.renvetix.models;

/**
 * Request body for a challenge scorecard and for moving a challenge to history. The ids are sent as
 * strings under the field names.
 */
public class ScoreCardInputModel {
    private String applicationtype;
    private String deviceId;
    private String challengeId;
    private String challengeTypeId;

    public void setApplicationtype(String applicationtype) {
        this.applicationtype = applicationtype;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public void setChallengeTypeId(String challengeTypeId) {
        this.challengeTypeId = challengeTypeId;
    }
}
