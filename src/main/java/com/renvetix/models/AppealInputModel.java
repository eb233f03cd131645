package com.renvetix.models;

/**
 * Request body of the appeal against a rejected challenge video. Each field name is its JSON key.
 */
public class AppealInputModel
{
    private String applicationtype;
    private String challengeId;
    /**
     * "1" box, "2" athlete, "3" system, sent as text.
     */
    private String challengeTypeId;
    private String deviceId;

    public void setApplicationtype( String applicationtype )
    {
        this.applicationtype = applicationtype;
    }

    public void setChallengeId( String challengeId )
    {
        this.challengeId = challengeId;
    }

    public void setChallengeTypeId( String challengeTypeId )
    {
        this.challengeTypeId = challengeTypeId;
    }

    public void setDeviceId( String deviceId )
    {
        this.deviceId = deviceId;
    }
}
