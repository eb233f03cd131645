/*
 * Pairs a fitness level and an average power output with a list of ChallengeGraphModel points.
 */
package com.renvetix.models;

import java.util.List;

public class ChallengePerformanceModel {

    private String fitnessLevel;
    private double avgPowerOutput;
    /**
     * The list stays null if never set. The getter returns the stored reference, so callers share
     * the same list object.
     */
    private List<ChallengeGraphModel> data;

    public double getAvgPowerOutput() {
        return avgPowerOutput;
    }

    public void setAvgPowerOutput(double avgPowerOutput) {
        this.avgPowerOutput = avgPowerOutput;
    }

    public String getFitnessLevel() {
        return fitnessLevel;
    }

    public void setFitnessLevel(String fitnessLevel) {
        this.fitnessLevel = fitnessLevel;
    }

    public List<ChallengeGraphModel> getData() {
        return data;
    }

    public void setData(List<ChallengeGraphModel> data) {
        this.data = data;
    }
}
