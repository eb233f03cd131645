/*
 * Groups a fitness level, an average power output and a list of WodGraphModel entries into one
 * object, with plain accessors and no computation.
 */
package com.renvetix.models;

import java.util.List;

public class WodPerformaceModel {
    private String fitnessLevel;
    /**
     * The list reference is stored and returned as is, so changes made through getData alter this
     * object. It stays null until something sets it.
     */
    private List<WodGraphModel> data;

    private double avgPowerOutput;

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

    public List<WodGraphModel> getData() {
        return data;
    }

    public void setData(List<WodGraphModel> data) {
        this.data = data;
    }
}
