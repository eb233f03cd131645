/*
 * Carries a score submission for a workout: device and application type, the workout id,
 * completion time and repetitions, the rx value, two comment strings, and a list of ExerciseModel
 * entries that Gson writes under "strength". Accessors only store and return values, so the caller
 * must fill each field before serializing. Unset numbers are sent as 0, which cannot be told apart
 * from a real zero.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubmitFTScoreModel {
    private String deviceId;
    private String applicationtype;
    private int workoutId;
    /**
     * timeTocompleteWorkout is a long and numberOfRepetitions an int here, whereas
     * SubmitScoreInputModel holds the same names as strings.
     */
    private long timeTocompleteWorkout;
    private int numberOfRepetitions;
    private String rx;
    /**
     * comment and athleteMetconComment are separate fields, and setting one leaves the other
     * unchanged.
     */
    private String comment;
    private String athleteMetconComment;
    @SerializedName("strength")
    private ArrayList<ExerciseModel> exerciseModels;

    public String getApplicationtype() {
        return applicationtype;
    }

    public void setApplicationtype(String applicationtype) {
        this.applicationtype = applicationtype;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    public long getTimeTocompleteWorkout() {
        return timeTocompleteWorkout;
    }

    public void setTimeTocompleteWorkout(long timeTocompleteWorkout) {
        this.timeTocompleteWorkout = timeTocompleteWorkout;
    }

    public int getNumberOfRepetitions() {
        return numberOfRepetitions;
    }

    public void setNumberOfRepetitions(int numberOfRepetitions) {
        this.numberOfRepetitions = numberOfRepetitions;
    }

    public String getRx() {
        return rx;
    }

    public void setRx(String rx) {
        this.rx = rx;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public ArrayList<ExerciseModel> getExerciseModels() {
        return exerciseModels;
    }

    public void setExerciseModels(ArrayList<ExerciseModel> exerciseModels) {
        this.exerciseModels = exerciseModels;
    }

    public String getAthleteMetconComment() {
        return athleteMetconComment;
    }

    public void setAthleteMetconComment(String athleteMetconComment) {
        this.athleteMetconComment = athleteMetconComment;
    }
}
