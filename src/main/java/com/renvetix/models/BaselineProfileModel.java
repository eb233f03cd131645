/*
 * Extends a baseline result with a name and the workout type's id and name. It holds repetitions,
 * time and the workout id in the same shape as BaselineModel.
 */
package com.renvetix.models;

public class BaselineProfileModel 
{
	private String name;
	/**
	 * Repetitions and time are stored side by side, and both stay zero until set. Nothing here
	 * marks which of the two is the meaningful score.
	 */
	private int repetitions;
	private long time;
	/**
	 * This is a camel-case field, so its default JSON key differs in case from BaselineModel's
	 * BaselineWorkoutId.
	 */
	private int baselineWorkoutId;
	private int baselineWorkoutTypeId;
	private String baselineWorkoutTypeName;

	/**
	 * These compact one-line accessors behave like the others: plain reads and writes with no
	 * checks.
	 */
	public String getName(){return name;}
	public void setName(String name){this.name=name;}

	public int getRepetitions() {
		return repetitions;
	}
	public void setRepetitions(int repetitions) {
		this.repetitions = repetitions;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public int getBaselineWorkoutId() {
		return baselineWorkoutId;
	}
	public void setBaselineWorkoutId(int baselineWorkoutId) {
		this.baselineWorkoutId = baselineWorkoutId;
	}
	public int getBaselineWorkoutTypeId() {
		return baselineWorkoutTypeId;
	}
	public void setBaselineWorkoutTypeId(int baselineWorkoutTypeId) {
		this.baselineWorkoutTypeId = baselineWorkoutTypeId;
	}
	public String getBaselineWorkoutTypeName() {
		return baselineWorkoutTypeName;
	}
	public void setBaselineWorkoutTypeName(String baselineWorkoutTypeName) {
		this.baselineWorkoutTypeName = baselineWorkoutTypeName;
	}

	

}
