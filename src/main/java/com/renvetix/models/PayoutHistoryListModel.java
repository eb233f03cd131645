/*
 * Wraps the list of payout entries that Gson reads from the key "payout".
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PayoutHistoryListModel {

    /**
     * The field has no access modifier, so other classes in this package can read it directly
     * without the getter.
     */
    @SerializedName("payout")
    ArrayList<PayoutHistoryModel> payoutHistoryModel;

    public ArrayList<PayoutHistoryModel> getPayoutHistoryModel() {
        return payoutHistoryModel;
    }

    public void setPayoutHistoryModel(ArrayList<PayoutHistoryModel> payoutHistoryModel) {
        this.payoutHistoryModel = payoutHistoryModel;
    }
}
