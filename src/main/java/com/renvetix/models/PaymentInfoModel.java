/*
 * Carries the values for a payment request: payment type, device id and application type, plus the
 * purchase price, number of credits and short-term session value, all held as Strings.
 */
package com.renvetix.models;

public class PaymentInfoModel {

    private String paymentType;
    private String deviceId;
    private String applicationtype;

    /**
     * The price and credit count are Strings here but a float and an int in PaymentModel, so
     * values moving between the two classes must be converted.
     */
    private String purchasePrice, noOfCredits, shortTermSession;

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getApplicationtype() {
        return applicationtype;
    }

    public void setApplicationtype(String applicationtype) {
        this.applicationtype = applicationtype;
    }

    public String getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(String purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getNoOfCredits() {
        return noOfCredits;
    }

    public void setNoOfCredits(String noOfCredits) {
        this.noOfCredits = noOfCredits;
    }

    public String getShortTermSession() {
        return shortTermSession;
    }

    public void setShortTermSession(String shortTermSession) {
        this.shortTermSession = shortTermSession;
    }
}
