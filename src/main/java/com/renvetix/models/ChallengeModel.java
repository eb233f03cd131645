/*
 * Summarises a challenge with its int id and type id, workout title, rank, prize money and end
 * date. All members are plain accessors that store values unchanged.
 */
package com.renvetix.models;

public class ChallengeModel 
{
	private int challengeId;
	private int challengeTypeId;
	private String workoutTitle;
	private int rank;
	/**
	 * A double holds decimal amounts only approximately. For example, 0.1 + 0.2 evaluates to
	 * 0.30000000000000004, so round or format the value before display.
	 */
	private double prizeMoney;
	/**
	 * The end date is a long that is stored without any unit or zone conversion.
	 */
	private long challengeEndDate;
	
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
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public double getPrizeMoney() {
		return prizeMoney;
	}
	public void setPrizeMoney(double prizeMoney) {
		this.prizeMoney = prizeMoney;
	}
	public long getChallengeEndDate() {
		return challengeEndDate;
	}
	public void setChallengeEndDate(long challengeEndDate) {
		this.challengeEndDate = challengeEndDate;
	}
}
