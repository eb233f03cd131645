/*
 * Describes one movement: ids and type codes as ints; names, units, and the preset and unit value
 * lists as strings; a video URL; and a flag for whether presets apply. The class only stores these
 * values, and no field is checked against or derived from another.
 */
package com.renvetix.models;

public class MovementListModel {
    /**
     * measurementType is an int code, while the movement type is held both as the movementType
     * String and the movementTypeId int. Nothing in this class keeps those two forms in step.
     */
    private int movementId, measurementType, movementUnitToRepRatio, movementTypeId;
    /**
     * presetValues and measurementUnitValues are each a single String, so splitting them into
     * separate items is left to callers.
     */
    private String movementName, movementType, defaultMeasurementUnit, presetValues, measurementUnitValues, description, videoUrl;
    /**
     * Sits beside presetValues, but setting this flag neither checks nor clears that string.
     */
    private boolean usePresetValues;

    public int getMovementId() {
        return movementId;
    }

    public void setMovementId(int movementId) {
        this.movementId = movementId;
    }

    public String getMovementName() {
        return movementName;
    }

    public void setMovementName(String movementName) {
        this.movementName = movementName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getMovementType() {
        return movementType;
    }

    public void setMovementType(String movementType) {
        this.movementType = movementType;
    }

    public int getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(int measurementType) {
        this.measurementType = measurementType;
    }

    public int getMovementUnitToRepRatio() {
        return movementUnitToRepRatio;
    }

    public void setMovementUnitToRepRatio(int movementUnitToRepRatio) {
        this.movementUnitToRepRatio = movementUnitToRepRatio;
    }

    public int getMovementTypeId() {
        return movementTypeId;
    }

    public void setMovementTypeId(int movementTypeId) {
        this.movementTypeId = movementTypeId;
    }

    public String getDefaultMeasurementUnit() {
        return defaultMeasurementUnit;
    }

    public void setDefaultMeasurementUnit(String defaultMeasurementUnit) {
        this.defaultMeasurementUnit = defaultMeasurementUnit;
    }

    public boolean isUsePresetValues() {
        return usePresetValues;
    }

    public void setUsePresetValues(boolean usePresetValues) {
        this.usePresetValues = usePresetValues;
    }

    public String getPresetValues() {
        return presetValues;
    }

    public void setPresetValues(String presetValues) {
        this.presetValues = presetValues;
    }

    public String getMeasurementUnitValues() {
        return measurementUnitValues;
    }

    public void setMeasurementUnitValues(String measurementUnitValues) {
        this.measurementUnitValues = measurementUnitValues;
    }
}
