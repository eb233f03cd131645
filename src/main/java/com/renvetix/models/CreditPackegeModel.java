/*
 * Describes a purchasable credit package: its id, credit count, list price, discounted price, and
 * a store product id for each of two platforms. Equality looks only at androidProductId.
 */
package com.renvetix.models;

public class CreditPackegeModel {
    private int purchaseId;
    private int creditCount;
    /**
     * The prices are floats, so a value such as 4.99 is stored approximately and should be rounded
     * for display.
     */
    private float purchasePrice;
    private float purchasePriceAfterDiscount;
    /**
     * The field starts with a lower-case i, which gives the accessors the names
     * getiTunesCreditPurchaseId and setiTunesCreditPurchaseId.
     */
    private String iTunesCreditPurchaseId;
    private String androidProductId;

    public int getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(int purchaseId) {
        this.purchaseId = purchaseId;
    }

    public int getCreditCount() {
        return creditCount;
    }

    public void setCreditCount(int creditCount) {
        this.creditCount = creditCount;
    }

    public float getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(float purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public float getPurchasePriceAfterDiscount() {
        return purchasePriceAfterDiscount;
    }

    public void setPurchasePriceAfterDiscount(float purchasePriceAfterDiscount) {
        this.purchasePriceAfterDiscount = purchasePriceAfterDiscount;
    }

    public String getiTunesCreditPurchaseId() {
        return iTunesCreditPurchaseId;
    }

    public void setiTunesCreditPurchaseId(String iTunesCreditPurchaseId) {
        this.iTunesCreditPurchaseId = iTunesCreditPurchaseId;
    }

    public String getAndroidProductId() {
        return androidProductId;
    }

    public void setAndroidProductId(String androidProductId) {
        this.androidProductId = androidProductId;
    }


    /**
     * Two packages count as equal when their androidProductId strings match, whatever their prices
     * or counts. For example, two entries with the same product id but credit counts of 10 and 50
     * compare equal.
     */
    @Override
    public boolean equals( Object o )
    {
        CreditPackegeModel packegeModel = (CreditPackegeModel) o;
        // String.equals is case-sensitive, so product ids that differ only in letter case are
        // treated as different packages.
        return androidProductId.equals( packegeModel.getAndroidProductId() );
    }
}
