package com.renvetix.models;

import java.util.List;

/**
 * Workout details of a challenge, read from the key challengeDetail of a pending review item. Each
 * field name is its JSON key.
 */
public class ChallengeDetailsModel
{
	/**
	 * "FT" or "AMRAP".
	 */
	private String workoutType;
	private List<MovementModel> movements;
	private String description;
	private String workoutTitle;
	private int rounds;
	/**
	 * Workout time in milliseconds.
	 */
	private long time;
	private String workoutFor;
	private String challengeType;
	private String totalPayout;
	private String charityName;
	private String repetitions;

	public String getWorkoutType() {
		return workoutType;
	}
	public List<MovementModel> getMovements() {
		return movements;
	}
	public String getDescription() {
		return description;
	}
	public String getWorkoutTitle() {
		return workoutTitle;
	}
	public int getRounds() {
		return rounds;
	}
	public long getTime() {
		return time;
	}
	public String getWorkoutFor() {
		return workoutFor;
	}
	public String getChallengeType() {
		return challengeType;
	}
	public String getTotalPayout() {
		return totalPayout;
	}
	public String getCharityName() {
		return charityName;
	}
	public String getRepetitions() {
		return repetitions;
	}
}
