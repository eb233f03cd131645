/*
 * Holds a payment URL, a payment session id and a query string, all Strings that stay null until
 * set. This class does not join the query string to the URL.
 */
package com.renvetix.models;

public class PaymentUrlModel {

    private String paymentUrl, paymentSessionId, queryString;

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public String getPaymentSessionId() {
        return paymentSessionId;
    }

    public void setPaymentSessionId(String paymentSessionId) {
        this.paymentSessionId = paymentSessionId;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }
}
