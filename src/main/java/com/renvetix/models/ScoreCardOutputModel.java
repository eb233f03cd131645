package com.renvetix.models;

import java.util.ArrayList;

/**
 * Scorecard of a finished challenge, read by Gson and also passed on as JSON. The ranking list is
 * read from the key rankingModels. ranked is 0 when the athlete was not ranked.
 */
public class ScoreCardOutputModel {
    private String type;
    private String workoutTitle;
    private int ranked;
    private int outof;
    private ArrayList<RankingModel> rankingModels;

    public String getType() {
        return type;
    }

    public String getWorkoutTitle() {
        return workoutTitle;
    }

    public int getRanked() {
        return ranked;
    }

    public int getOutof() {
        return outof;
    }

    public ArrayList<RankingModel> getRankingModels() {
        return rankingModels;
    }
}
