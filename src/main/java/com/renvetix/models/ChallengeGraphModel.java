package com.renvetix.models;

/**
 * One point of the challenge performance graph. Each field name is its JSON key.
 */
public class ChallengeGraphModel
{
	/**
	 * Epoch seconds when the filter is Days, otherwise a label. Screens
	 * overwrite it with the formatted date before drawing.
	 */
	private String date;
	/**
	 * Power output of the point, the graph's Y value.
	 */
	private double poweroutput;
	private SuperChallengeWorkoutModel workout;

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public double getPoweroutput() {
		return poweroutput;
	}
	public SuperChallengeWorkoutModel getWorkout() {
		return workout;
	}
}
