package com.renvetix.models;

/**
 * Request body for sharing a challenge or feed with friends. The key cType is spelled as the field,
 * and its setter is setcType.
 */
public class ShareWithFriendsModel {
    private String type;
    private String id;
    /**
     * Challenge type id, set only for challenges. Gson always writes the int, so a feed share sends
     * 0.
     */
    private int cType;

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setcType(int cType) {
        this.cType = cType;
    }
}
