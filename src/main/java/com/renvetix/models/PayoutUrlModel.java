/*
 * Holds a payout URL, a payout session id and a query string, all Strings that stay null until
 * set. The fields match PaymentUrlModel one for one.
 */
package com.renvetix.models;

public class PayoutUrlModel {

    private String payoutUrl, payoutSessionId, queryString;

    public String getPayoutUrl() {
        return payoutUrl;
    }

    public void setPayoutUrl(String payoutUrl) {
        this.payoutUrl = payoutUrl;
    }

    public String getPayoutSessionId() {
        return payoutSessionId;
    }

    public void setPayoutSessionId(String payoutSessionId) {
        this.payoutSessionId = payoutSessionId;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }
}
