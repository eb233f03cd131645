package com.renvetix.models;

/**
 * One movement of a challenge. Gson reads it from the movements of a challenge response and writes
 * it in the movements of a create-challenge request. Each field name is its JSON key; missing
 * numbers read as 0 and missing strings as null.
 */
public class MovementModel {
    /**
     * Request-side id, sent under the all lower case key movementid. There is no getter.
     */
    private String movementid;
    private String movementName;
    private String movementType;
    private int reps;
    /**
     * Weights are whole numbers; 0 means no weight.
     */
    private int maleWeight;
    private int femaleWeight;
    private int measurementType;
    private String measurementUnit;
    private int movementUnitToRepRatio;
    private int measurementUnitType;
    private int measurementUnitTypeValueId;
    private String instructions;
    private String videoUrl;

    public void setMovementid(String movementid) {
        this.movementid = movementid;
    }

    public String getMovementName() {
        return movementName;
    }

    public void setMovementName(String movementName) {
        this.movementName = movementName;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public int getReps() {
        return reps;
    }

    public void setReps(int reps) {
        this.reps = reps;
    }

    public int getMaleWeight() {
        return maleWeight;
    }

    public void setMaleWeight(int maleWeight) {
        this.maleWeight = maleWeight;
    }

    public int getFemaleWeight() {
        return femaleWeight;
    }

    public void setFemaleWeight(int femaleWeight) {
        this.femaleWeight = femaleWeight;
    }

    public int getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(int measurementType) {
        this.measurementType = measurementType;
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public int getMovementUnitToRepRatio() {
        return movementUnitToRepRatio;
    }

    public void setMovementUnitToRepRatio(int movementUnitToRepRatio) {
        this.movementUnitToRepRatio = movementUnitToRepRatio;
    }

    public int getMeasurementUnitType() {
        return measurementUnitType;
    }

    public int getMeasurementUnitTypeValueId() {
        return measurementUnitTypeValueId;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
