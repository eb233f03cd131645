/*
 * Describes one logged workout result: id and name, type, an integer score value and score time, a
 * long date value, strength score entries, a float power output, a detail score text, an rx text
 * and a free-text flag. Gson maps fields by name, except the strength score list, whose key is
 * renamed. No accessor transforms its value.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WorkoutInfoModel {
    private int workoutId;
    private String workoutName;
    private String type;
    /**
     * Both scores are ints that default to 0, so a missing score cannot be told apart from a real
     * zero.
     */
    private int scoreValue;
    private int scoreTime;
    private long date;
    /**
     * Binds the JSON array strengthScore to this list. Without the annotation, Gson would look for
     * strengthScoreModels and leave the list null.
     */
    @SerializedName("strengthScore")
    private ArrayList<StrengthScoreModel> strengthScoreModels;

    private float wodPowerOutput;
    private String wodDetailScore;
    private String rx;
    /**
     * The accessors are isFreeTextWOD and setFreeTextWOD, while the JSON key, taken from the
     * field, is isFreeTextWOD.
     */
    private boolean isFreeTextWOD;

    public int getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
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

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    /**
     * Returns the stored list itself, so edits made by a caller change this object's contents.
     */
    public ArrayList<StrengthScoreModel> getStrengthScoreModels() {
        return strengthScoreModels;
    }

    public void setStrengthScoreModels(ArrayList<StrengthScoreModel> strengthScoreModels) {
        this.strengthScoreModels = strengthScoreModels;
    }

    public float getWodPowerOutput() {
        return wodPowerOutput;
    }

    public void setWodPowerOutput(float wodPowerOutput) {
        this.wodPowerOutput = wodPowerOutput;
    }

    public String getWodDetailScore() {
        return wodDetailScore;
    }

    public void setWodDetailScore(String wodDetailScore) {
        this.wodDetailScore = wodDetailScore;
    }

    public boolean isFreeTextWOD() {
        return isFreeTextWOD;
    }

    public void setFreeTextWOD(boolean freeTextWOD) {
        isFreeTextWOD = freeTextWOD;
    }
}
