/*
 * Holds one history response: summary totals, a date, a power-output figure and detail score for
 * the workout of the day, and a list of workout entries that Gson fills from the JSON key
 * "workouts". Fields missing from the JSON keep their Java defaults, so the counts read 0 and the
 * list reads null rather than empty.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HistoryOutputModel {

    /**
     * These three int counters are declared on one line, but each one has its own getter and
     * setter.
     */
    private int totalWorkout,averagePowerOutput,totalCount;
    private long date;


    /**
     * Held as a float, unlike the int averagePowerOutput, so fractional values are kept here.
     */
    private float wodPowerOutput;
    private String wodDetailScore;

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

    /**
     * The JSON key differs from the field name, so this string links the two. Renaming the field
     * is harmless, but changing the key breaks parsing.
     */
    @SerializedName("workouts")
    private ArrayList<WorkoutInfoModel> workoutInfoModelList;

    public int getTotalWorkout() {
        return totalWorkout;
    }

    public void setTotalWorkout(int totalWorkout) {
        this.totalWorkout = totalWorkout;
    }

    public int getAveragePowerOutput() {
        return averagePowerOutput;
    }

    public void setAveragePowerOutput(int averagePowerOutput) {
        this.averagePowerOutput = averagePowerOutput;
    }

    public ArrayList<WorkoutInfoModel> getWorkoutInfoModelList() {
        return workoutInfoModelList;
    }

    public void setWorkoutInfoModelList(ArrayList<WorkoutInfoModel> workoutInfoModelList) {
        this.workoutInfoModelList = workoutInfoModelList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
