package com.renvetix.models;

/**
 * Social media ids of the signed-in athlete, filled from the local database rather than by Gson.
 * Any id not stored stays null.
 */
public class SocialMediaIdModel {
    private String facebookId;
    private String twitterId;
    private String linkedEmail;
    private String googlePlusId;

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getTwitterId() {
        return twitterId;
    }

    public void setTwitterId(String twitterId) {
        this.twitterId = twitterId;
    }

    public String getLinkedEmail() {
        return linkedEmail;
    }

    public void setLinkedEmail(String linkedEmail) {
        this.linkedEmail = linkedEmail;
    }

    public void setGooglePlusId(String googlePlusId) {
        this.googlePlusId = googlePlusId;
    }
}
