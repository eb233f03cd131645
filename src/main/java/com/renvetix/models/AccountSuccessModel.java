package com.renvetix.models;

/**
 * Reply to login, account creation, profile update and session check. Gson reads the session key
 * and the athlete profile; the profile is read from the key profileModel (Gson default naming).
 */
public class AccountSuccessModel
{
    private ProfileModel profileModel;
    private String sessionKey;

    public ProfileModel getProfileModel()
    {
        return profileModel;
    }

    public String getSessionKey()
    {
        return sessionKey;
    }
}
