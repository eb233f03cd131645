package com.renvetix.models;

/**
 * Request body for the published challenge lists. challengetype and challengeTypeId are two
 * separate keys, each sent under its own field name; Gson always writes both ints, so an unset one
 * goes out as 0.
 */
public class PublishChallengeInputModel {
    private String applicationtype;
    private String deviceId;
    private int offset;
    private int limit;
    private String filter;
    private int challengetype;
    private String search;
    private int challengeTypeId;
    private int challengeId;
    private int requestTypeId;
    private String keyword;

    public void setApplicationtype(String applicationtype) {
        this.applicationtype = applicationtype;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setChallengetype(int challengetype) {
        this.challengetype = challengetype;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setChallengeTypeId(int challengeTypeId) {
        this.challengeTypeId = challengeTypeId;
    }

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }

    public void setRequestTypeId(int requestTypeId) {
        this.requestTypeId = requestTypeId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
