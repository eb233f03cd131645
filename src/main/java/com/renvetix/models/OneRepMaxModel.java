package com.renvetix.models;

/**
 * One-rep-max entry of the athlete profile, read and written by Gson under oneRepMaxList. Each
 * field name is its JSON key.
 */
public class OneRepMaxModel {
    private int typeId;
    private String oneRepMaxName;
    /**
     * A float because callers pass both int and float values. Gson writes it with a fraction, e.g.
     * 100.0, and reads whole or fractional numbers.
     */
    private float weight;
    private String weightUnit;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getOneRepMaxName() {
        return oneRepMaxName;
    }

    public void setOneRepMaxName(String oneRepMaxName) {
        this.oneRepMaxName = oneRepMaxName;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }
}
