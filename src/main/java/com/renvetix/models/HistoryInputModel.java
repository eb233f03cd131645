package com.renvetix.models;

/**
 * Request body of the WOD history list. Each field name is its JSON key.
 */
public class HistoryInputModel {

    private String applicationtype;
    /**
     * 0 means no date filter.
     */
    private long date;
    private String filter;
    private int limit;
    private int offset;
    private String deviceId;

    public void setApplicationtype(String applicationtype) {
        this.applicationtype = applicationtype;
    }

    public void setDate(long date) {
        this.date = date;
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

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
