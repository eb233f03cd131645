package com.renvetix.models;

/**
 * Plain holder for one social-network user shown in the friend list. It is not mapped by Gson in
 * the present code.
 */
public class SocialUserModel {
    private String id;
    private String name;
    private String profileImageUrl;
    /**
     * A text status such as "Yes" or "No", not a boolean.
     */
    private String isFriend;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }
}
