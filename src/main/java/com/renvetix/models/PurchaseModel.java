/*
 * Carries a price and a credit count as two independent mutable fields with pass-through
 * accessors; the price is a float, so a value like 4.99 is kept as the nearest float.
 */
package com.renvetix.models;

public class PurchaseModel {
    private float purchasePrice;
    private int noOfCredits;

    public float getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(float purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public int getNoOfCredits() {
        return noOfCredits;
    }

    public void setNoOfCredits(int noOfCredits) {
        this.noOfCredits = noOfCredits;
    }
}
