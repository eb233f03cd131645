/*
 * Holds one payout entry with its withdrawal date and total payout, both kept as Strings, so no
 * date parsing or number formatting happens here.
 */
package com.renvetix.models;

public class PayoutHistoryModel {


    private String withdrawalDate;
    private String totalPayout;

    public String getTotalPayout() {
        return totalPayout;
    }

    public void setTotalPayout(String totalPayout) {
        this.totalPayout = totalPayout;
    }

    public String getWithdrawalDate() {
        return withdrawalDate;
    }

    public void setWithdrawalDate(String withdrawalDate) {
        this.withdrawalDate = withdrawalDate;
    }
}
