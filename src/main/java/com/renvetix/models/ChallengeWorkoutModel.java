/*
 * Identifies a challenge workout by its int id and type id, together with its title and a
 * free-text type.
 */
package com.renvetix.models;

public class ChallengeWorkoutModel {

	private int challengeId;
	private int challengeTypeId;
	private String workoutTitle;
	/**
	 * type is a String kept alongside the numeric challengeTypeId, and the class keeps no link
	 * between the two.
	 */
	private String type;

	public int getChallengeId() {
		return challengeId;
	}

	public void setChallengeId(int challengeId) {
		this.challengeId = challengeId;
	}

	public int getChallengeTypeId() {
		return challengeTypeId;
	}

	public void setChallengeTypeId(int challengeTypeId) {
		this.challengeTypeId = challengeTypeId;
	}

	public String getWorkoutTitle() {
		return workoutTitle;
	}

	public void setWorkoutTitle(String workoutTitle) {
		this.workoutTitle = workoutTitle;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
