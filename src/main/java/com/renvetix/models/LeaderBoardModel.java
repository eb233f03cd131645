/*
 * Describes one leaderboard: a box workout id, a total count, a date stored as a long, type and
 * workout-name strings, and the score cards that Gson reads from the key "scoreCard".
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LeaderBoardModel {

    private int boxWODId, totalCount;
    /**
     * Kept as a raw long and not as a date object, so any formatting is left to the caller.
     */
    private long date;
    private String type, workoutName;
    /**
     * The field name differs from the JSON key, so only this annotation connects them; if the key
     * is absent, the list stays null.
     */
    @SerializedName("scoreCard")
    private ArrayList<ScoreCardModel> scoreCardList;


    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getWorkoutName() {
        return workoutName;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<ScoreCardModel> getScoreCardList() {
        return scoreCardList;
    }

    public void setScoreCardList(ArrayList<ScoreCardModel> scoreCardList) {
        this.scoreCardList = scoreCardList;
    }

    public int getBoxWODId() {
        return boxWODId;
    }

    public void setBoxWODId(int boxWODId) {
        this.boxWODId = boxWODId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
