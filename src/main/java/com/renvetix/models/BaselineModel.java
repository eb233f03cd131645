/*
 * Records a baseline result as a repetition count and a long time, tied to a baseline workout by
 * its int id.
 */
package com.renvetix.models;

public class BaselineModel 
{
	private int repetitions;
	private long time;
	/**
	 * The field is capitalised, so under default Gson naming its key is BaselineWorkoutId, unlike
	 * the camel-case baselineWorkoutId in BaselineProfileModel.
	 */
	private int BaselineWorkoutId;
	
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
		return BaselineWorkoutId;
	}
	public void setBaselineWorkoutId(int baselineWorkoutId) {
		BaselineWorkoutId = baselineWorkoutId;
	}
	
	

}
