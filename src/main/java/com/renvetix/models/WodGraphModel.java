package com.renvetix.models;

/**
 * One point of the WOD performance graph, read by Gson. date is a string: epoch seconds for the day
 * filter, otherwise a label.
 */
public class WodGraphModel {
    private String date;
    private double poweroutput;
    private WorkoutModel workout;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getPoweroutput() {
        return poweroutput;
    }

    public WorkoutModel getWorkout() {
        return workout;
    }
}
