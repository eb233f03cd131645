/*
 * Groups scores into strength and metcon lists, which Gson reads from the keys "strength" and
 * "metcon", along with an rx value.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InfoScoreModel {

    @SerializedName("strength")
    private ArrayList<ScoreModel> strengthList;
    @SerializedName("metcon")
    private ArrayList<ScoreModel> metconList;

    /**
     * Stored as a String rather than a boolean, so the text from the source is kept exactly as
     * sent.
     */
    private String rx;

    public ArrayList<ScoreModel> getStrengthList() {
        return strengthList;
    }

    public void setStrengthList(ArrayList<ScoreModel> strengthList) {
        this.strengthList = strengthList;
    }

    public ArrayList<ScoreModel> getMetconList() {
        return metconList;
    }

    public void setMetconList(ArrayList<ScoreModel> metconList) {
        this.metconList = metconList;
    }

    public String getRx() {
        return rx;
    }

    public void setRx(String rx) {
        this.rx = rx;
    }
}
