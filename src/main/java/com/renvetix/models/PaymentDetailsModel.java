/*
 * Holds an AchModel and a PaypalModel side by side; either one may be null until it is set.
 */
package com.renvetix.models;

public class PaymentDetailsModel {

    private AchModel ach;
    private PaypalModel paypal;

    public AchModel getAch() {
        return ach;
    }

    public void setAch(AchModel ach) {
        this.ach = ach;
    }

    public PaypalModel getPaypal() {
        return paypal;
    }

    public void setPaypal(PaypalModel paypal) {
        this.paypal = paypal;
    }
}
