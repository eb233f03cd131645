/*
 * Describes one workout: id, type, name, description and rx text, rounds and time, strength and
 * metcon parts, a status flag, power output, a metcon comment, and flags for challenge origin and
 * free-text content. The JSON keys strength and metcon are bound to the two list fields through
 * annotations. Only getDate computes anything; it takes the last word of workoutName rather than
 * reading a stored field.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WorkoutModel {

    private int workoutId;
    private String type;
    private String workoutName;
    private boolean fromChallenge;
    /**
     * Maps the JSON key strength. The field is typed as List, so it accepts whatever either
     * setStrengthModels overload passes in.
     */
    @SerializedName("strength")
    private List<StrengthModel> strengthModels;
    private String description;
    private String rx;
    private int rounds;
    private long time;
    /**
     * Maps the JSON key metcon. Unlike strengthModels, this field is declared as an ArrayList,
     * which is why its only setter takes an ArrayList even though the getter returns a List.
     */
    @SerializedName("metcon")
    private ArrayList<MetconModel> metconModels;

    private boolean status;
    /**
     * Stored as a double here, while WorkoutInfoModel keeps its power output as a float.
     */
    private double poweroutput;
    private String metconComment;

    private boolean isFreeTextWOD;

    public int getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWorkoutName() {
        return workoutName;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }

    public List<StrengthModel> getStrengthModels() {
        return strengthModels;
    }

    /**
     * Overloaded by the List version further down. A call whose argument is typed ArrayList binds
     * here as the more specific match, but both overloads assign the same field.
     */
    public void setStrengthModels(ArrayList<StrengthModel> strengthModels) {
        this.strengthModels = strengthModels;
    }

    public List<MetconModel> getMetconModels() {
        return metconModels;
    }

    public void setMetconModels(ArrayList<MetconModel> metconModels) {
        this.metconModels = metconModels;
    }

    public String getRx() {
        return rx;
    }

    public void setRx(String rx) {
        this.rx = rx;
    }

    /**
     * Splits workoutName on single spaces and returns the last piece. For example, "Team Chipper
     * 7" yields "7", and a name without spaces comes back whole. Trailing spaces are dropped
     * because split discards trailing empty strings, so "Team Chipper 7 " still yields "7". A name
     * made only of spaces leaves an empty array and throws ArrayIndexOutOfBoundsException, and a
     * null workoutName throws NullPointerException.
     */
    public String getDate() {
        String[] separated = workoutName.split(" ");

        String requiredDate = separated[separated.length - 1];
        return requiredDate;


    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public double getPoweroutput() {
        return poweroutput;
    }

    public void setPoweroutput(double poweroutput) {
        this.poweroutput = poweroutput;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setStrengthModels(List<StrengthModel> strengthModels) {
        this.strengthModels = strengthModels;
    }

    public String getMetconComment() {
        return metconComment;
    }

    public void setMetconComment(String metconComment) {
        this.metconComment = metconComment;
    }

    public boolean isFromChallenge() {
        return fromChallenge;
    }

    public void setFromChallenge(boolean fromChallenge) {
        this.fromChallenge = fromChallenge;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFreeTextWOD() {
        return isFreeTextWOD;
    }

    public void setFreeTextWOD(boolean freeTextWOD) {
        isFreeTextWOD = freeTextWOD;
    }
}
