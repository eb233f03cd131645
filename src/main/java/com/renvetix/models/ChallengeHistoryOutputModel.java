/*
 * Holds one entry of an athlete's challenge history: its ids, workout title, start and end dates,
 * score, rank, time, participant count, type and credits earned. The entry carries two separate
 * status id/name pairs, one for the athlete and one for the challenge. Every member is a plain
 * accessor, and no value is derived from another. The getters are grouped apart from the setters
 * rather than paired with them.
 */
package com.renvetix.models;

public class ChallengeHistoryOutputModel {

	/**
	 * challengeId is a String here but an int in ChallengeModel, ChallengeWorkoutModel and
	 * ChallengeDetailsInputModel, so joining these records needs a conversion.
	 */
	private String challengeId;
	/**
	 * This pair is the athlete-level status. It is kept apart from challengeStatusId and
	 * challengeStatusName further down, and the class does not tie the two pairs together.
	 */
	private int athleteChallengeStatusId;
	private String athleteChallengeStatusName;
	/**
	 * challengeType and type are both free-form Strings, and the class does not relate them to
	 * each other.
	 */
	private String challengeType;
	private String workoutTitle;
	/**
	 * The start and end dates are longs, while time is an int. None of them is converted or
	 * validated here.
	 */
	private long startDate;
	private long endDate;
	private int score;
	private int rank;
	private int time;
	/**
	 * This pair is the challenge-level status. Its setters and getters sit near the end of the
	 * class.
	 */
	private int challengeStatusId;
	private String challengeStatusName;
	/**
	 * The participant count is a plain int, stored independently of rank with no check between
	 * them.
	 */
	private int totalAthleteParticipated;
	private String type;
	private int creditEarned;
	
	public String getChallengeId() {
		return challengeId;
	}


	public String getChallengeType() {
		return challengeType;
	}


	public String getWorkoutTitle() {
		return workoutTitle;
	}


	public long getStartDate() {
		return startDate;
	}


	public long getEndDate() {
		return endDate;
	}


	public int getScore() {
		return score;
	}


	public String getType() {
		return type;
	}


	public int getTime() {
		return time;
	}
	
	
	
	public int getRank() {
		return rank;
	}


	public int getCreditEarned() {
		return creditEarned;
	}


	public void setChallengeId(String challengeId) {
		this.challengeId = challengeId;
	}


	public void setChallengeType(String challengeType) {
		this.challengeType = challengeType;
	}


	public void setWorkoutTitle(String workoutTitle) {
		this.workoutTitle = workoutTitle;
	}


	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}


	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}


	public void setScore(int score) {
		this.score = score;
	}


	public void setType(String type) {
		this.type = type;
	}


	public void setTime(int time) {
		this.time = time;
	}


	public void setRank(int rank) {
		this.rank = rank;
	}


	public void setCreditEarned(int creditEarned) {
		this.creditEarned = creditEarned;
	}


	public int getTotalAthleteParticipated() {
		return totalAthleteParticipated;
	}


	public void setTotalAthleteParticipated(int totalAthleteParticipated) {
		this.totalAthleteParticipated = totalAthleteParticipated;
	}


	public int getChallengeStatusId() {
		return challengeStatusId;
	}


	public void setChallengeStatusId(int challengeStatusId) {
		this.challengeStatusId = challengeStatusId;
	}


	public String getChallengeStatusName() {
		return challengeStatusName;
	}


	public void setChallengeStatusName(String challengeStatusName) {
		this.challengeStatusName = challengeStatusName;
	}


	public int getAthleteChallengeStatusId() {
		return athleteChallengeStatusId;
	}


	public void setAthleteChallengeStatusId(int athleteChallengeStatusId) {
		this.athleteChallengeStatusId = athleteChallengeStatusId;
	}


	public String getAthleteChallengeStatusName() {
		return athleteChallengeStatusName;
	}


	public void setAthleteChallengeStatusName(String athleteChallengeStatusName) {
		this.athleteChallengeStatusName = athleteChallengeStatusName;
	}
}
