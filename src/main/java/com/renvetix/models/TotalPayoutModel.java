/*
 * Holds a payout summary as strings (total payout, total withdrawal, current balance and charity
 * donation), a message, and the list of CreditPackegeModel entries that Gson reads from
 * "availableCreditList". The amounts are text, so any arithmetic needs parsing first. Nothing here
 * checks that the balance matches payout minus withdrawal.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TotalPayoutModel {
    private String totalPayout;
    private String totalWithdrawal;
    private String currentBalance;
    private String charityDonation;
    private String message;
    /**
     * The JSON key is "availableCreditList". The field name can change freely while this
     * annotation stays, and the list is null when the key is absent.
     */
    @SerializedName("availableCreditList")
    private ArrayList<CreditPackegeModel>creditPackegeModels;


    public String getTotalPayout() {
        return totalPayout;
    }

    public void setTotalPayout(String totalPayout) {
        this.totalPayout = totalPayout;
    }

    public String getTotalWithdrawal() {
        return totalWithdrawal;
    }

    public void setTotalWithdrawal(String totalWithdrawal) {
        this.totalWithdrawal = totalWithdrawal;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getCharityDonation() {
        return charityDonation;
    }

    public void setCharityDonation(String charityDonation) {
        this.charityDonation = charityDonation;
    }

    public ArrayList<CreditPackegeModel> getCreditPackegeModels() {
        return creditPackegeModels;
    }

    public void setCreditPackegeModels(ArrayList<CreditPackegeModel> creditPackegeModels) {
        this.creditPackegeModels = creditPackegeModels;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
