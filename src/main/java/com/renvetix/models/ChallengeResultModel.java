/*
 * Bundles challenge summaries and top athletes, read from the challengeList and topAthletes keys.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChallengeResultModel {

    /**
     * These fields have package-private access, so other classes in com.renvetix.models can read
     * them without the accessors.
     */
    @SerializedName("challengeList")
    ArrayList<ChallengeModel> challengeModels;
    @SerializedName("topAthletes")
    ArrayList<TopAthleteModel> athleteModels;

    public ArrayList<TopAthleteModel> getAthleteModels() {
        return athleteModels;
    }

    public void setAthleteModels(ArrayList<TopAthleteModel> athleteModels) {
        this.athleteModels = athleteModels;
    }

    public ArrayList<ChallengeModel> getChallengeModels() {
        return challengeModels;
    }

    public void setChallengeModels(ArrayList<ChallengeModel> challengeModels) {
        this.challengeModels = challengeModels;
    }

}
