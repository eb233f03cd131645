/*
 * Describes a metcon: a repetition string, a round count, a score, and the exercise entries that
 * Gson reads from the key "data".
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MetconModel {
    /**
     * The repetition is held as text, while rounds and score are ints that read 0 until set.
     */
    private String repetition;
    private int rounds, score;

    /**
     * Only the key "data" maps to this field; if that key is missing, the list stays null.
     */
    @SerializedName("data")
    private ArrayList<ExerciseDataModel> exerciseDataModels;

    public String getRepetition() {
        return repetition;
    }

    public void setRepetition(String repetition) {
        this.repetition = repetition;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public ArrayList<ExerciseDataModel> getExerciseDataModels() {
        return exerciseDataModels;
    }

    public void setExerciseDataModels(ArrayList<ExerciseDataModel> exerciseDataModels) {
        this.exerciseDataModels = exerciseDataModels;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
