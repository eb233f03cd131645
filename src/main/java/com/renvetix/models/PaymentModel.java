/*
 * Holds a purchase price as a float and a number of credits as an int; both read 0 until they are
 * set.
 */
package com.renvetix.models;

public class PaymentModel {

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
