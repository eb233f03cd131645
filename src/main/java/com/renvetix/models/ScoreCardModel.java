/*
 * Holds one athlete's score card as Gson maps it: the nested user read from "userDetails", the
 * overall score, time and rank, a workout-detail string, and a list of per-movement strength
 * results read from "strengthsScore". Accessors only read or write their fields, so the list a
 * caller gets is the one stored, and changes to it show through this object.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ScoreCardModel {

    /**
     * The key here is "userDetails", while RankingModel reads "userDetail". Each must match the
     * JSON of its own response, or Gson leaves the user null.
     */
    @SerializedName("userDetails")
    private UserDetailModel userDetailModel;
    private int scoreValue;
    private int scoreTime;
    private int rank;
    private String rx;
    private String formattedRank;
    private String wodDetailScore;
    @SerializedName("strengthsScore")
    private ArrayList<StrengthModelForLeaderBoard> strengthModelForLeaderBoards;

    public UserDetailModel getUserDetailModel() {
        return userDetailModel;
    }

    public void setUserDetailModel(UserDetailModel userDetailModel) {
        this.userDetailModel = userDetailModel;
    }

    public String getRx() {
        return rx;
    }

    public void setRx(String rx) {
        this.rx = rx;
    }

    public int getScoreValue() {
        return scoreValue;
    }

    public void setScoreValue(int scoreValue) {
        this.scoreValue = scoreValue;
    }

    public int getScoreTime() {
        return scoreTime;
    }

    public void setScoreTime(int scoreTime) {
        this.scoreTime = scoreTime;
    }

    public ArrayList<StrengthModelForLeaderBoard> getStrengthModelForLeaderBoards() {
        return strengthModelForLeaderBoards;
    }

    public void setStrengthModelForLeaderBoards(ArrayList<StrengthModelForLeaderBoard> strengthModelForLeaderBoards) {
        this.strengthModelForLeaderBoards = strengthModelForLeaderBoards;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getFormattedRank() {
        return formattedRank;
    }

    public void setFormattedRank(String formattedRank) {
        this.formattedRank = formattedRank;
    }

    public String getWodDetailScore() {
        return wodDetailScore;
    }

    public void setWodDetailScore(String wodDetailScore) {
        this.wodDetailScore = wodDetailScore;
    }
}
