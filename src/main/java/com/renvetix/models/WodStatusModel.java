/*
 * Plain holder for a status string, a credit package id, two product id strings, subscription
 * start and end values, and a remaining-time text. Each accessor reads or writes a single field
 * with no checks, so nothing here ensures that the end value comes after the start.
 */
package com.renvetix.models;

public class WodStatusModel {

    private String status;
    private int creditPackageId;
    /**
     * The field starts with a lowercase i, so its accessors are named getiTunesCreditPackageId and
     * setiTunesCreditPackageId, and any mapping by field name must use that exact spelling.
     */
    private String iTunesCreditPackageId;
    private String androidProductId;
    /**
     * Both are primitive longs declared on one line. If never set they read as 0, and their unit
     * is whatever the code filling them uses.
     */
    private long currentSubscriptionStartDate,currentSubscriptionEndDate;
    /**
     * Held as ready-made text, separate from the two long values; nothing here derives it from
     * them.
     */
    private String timeRemaining;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCreditPackageId() {
        return creditPackageId;
    }

    public void setCreditPackageId(int creditPackageId) {
        this.creditPackageId = creditPackageId;
    }

    public String getiTunesCreditPackageId() {
        return iTunesCreditPackageId;
    }

    public void setiTunesCreditPackageId(String iTunesCreditPackageId) {
        this.iTunesCreditPackageId = iTunesCreditPackageId;
    }

    public String getAndroidProductId() {
        return androidProductId;
    }

    public void setAndroidProductId(String androidProductId) {
        this.androidProductId = androidProductId;
    }

    public long getCurrentSubscriptionStartDate() {
        return currentSubscriptionStartDate;
    }

    public void setCurrentSubscriptionStartDate(long currentSubscriptionStartDate) {
        this.currentSubscriptionStartDate = currentSubscriptionStartDate;
    }

    public long getCurrentSubscriptionEndDate() {
        return currentSubscriptionEndDate;
    }

    public void setCurrentSubscriptionEndDate(long currentSubscriptionEndDate) {
        this.currentSubscriptionEndDate = currentSubscriptionEndDate;
    }

    public String getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(String timeRemaining) {
        this.timeRemaining = timeRemaining;
    }
}
