package com.renvetix.models;

/**
 * PayPal payout details nested in the payment details of the profile. The field name emailId is the
 * JSON key.
 */
public class PaypalModel {
    private String emailId;

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }
}
