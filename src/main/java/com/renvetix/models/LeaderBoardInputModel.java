package com.renvetix.models;

/**
 * Request body shared by the WOD leaderboard, challenge results and challenge history calls. Each
 * field name is its JSON key.
 */
public class LeaderBoardInputModel {

    private String applicationtype;
    private String filter;
    private int limit;
    private int offset;
    private int userId;
    private long date;
    private String gender;
    private String deviceId;

    public void setApplicationtype(String applicationtype) {
        this.applicationtype = applicationtype;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
