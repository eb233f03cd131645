/*
 * Bundles a user's summary figures into one object: fitness level, actor text, a judge flag,
 * credit and challenge counts, earnings and winnings as floats, average power output and two
 * unread counts. The Gson annotation shows the class is mapped to JSON. Field names serve as keys
 * except for judgeEarnings, and the accessors add no checks or conversions.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

public class UserSummaryModel {
    private String fitnessLevel;
    private String actor;
    /**
     * The accessors are isJudge and setJudge, while Gson, which reads fields directly, uses the
     * field name isJudge as the key.
     */
    private boolean isJudge;
    private int workoutCredits;
    private int totalChallengesReviewed;
    /**
     * Earnings, winnings and power output are floats, so sums of many small amounts can pick up
     * rounding error.
     */
    private float workoutEarnings;
    private int challengesEntered;
    private float averagePowerOutput;
    /**
     * Binds the JSON key totalJudgeEarnings to this shorter field name. Renaming the field leaves
     * parsing unaffected, but changing the annotation value breaks the match with incoming data.
     */
    @SerializedName("totalJudgeEarnings")
    private float judgeEarnings;
    private float workoutWinnings;
    /**
     * Both unread counts are held as strings, not numbers, so any code doing arithmetic on them or
     * comparing them to zero has to parse them and handle null first.
     */
    private String unreadPushNotificationCount;
    private String unreadFeedCount;

	public String getFitnessLevel() {
		return fitnessLevel;
	}

	public void setFitnessLevel(String fitnessLevel) {
		this.fitnessLevel = fitnessLevel;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public boolean isJudge() {
		return isJudge;
	}

	public void setJudge(boolean isJudge) {
		this.isJudge = isJudge;
	}

	public int getWorkoutCredits() {
		return workoutCredits;
	}

	public void setWorkoutCredits(int workoutCredits) {
		this.workoutCredits = workoutCredits;
	}

	public int getChallengesEntered() {
		return challengesEntered;
	}

	public void setChallengesEntered(int challengesEntered) {
		this.challengesEntered = challengesEntered;
	}

	public float getAveragePowerOutput() {
		return averagePowerOutput;
	}

	public void setAveragePowerOutput(float averagePowerOutput) {
		this.averagePowerOutput = averagePowerOutput;
	}

	public int getTotalChallengesReviewed() {
		return totalChallengesReviewed;
	}

	public void setTotalChallengesReviewed(int totalChallengesReviewed) {
		this.totalChallengesReviewed = totalChallengesReviewed;
	}

	public float getWorkoutEarnings() {
		return workoutEarnings;
	}

	public void setWorkoutEarnings(float workoutEarnings) {
		this.workoutEarnings = workoutEarnings;
	}

	public float getJudgeEarnings() {
		return judgeEarnings;
	}

	public void setJudgeEarnings(float judgeEarnings) {
		this.judgeEarnings = judgeEarnings;
	}

	public float getWorkoutWinnings() {
		return workoutWinnings;
	}

	public void setWorkoutWinnings(float workoutWinnings) {
		this.workoutWinnings = workoutWinnings;
	}

    public String getUnreadPushNotificationCount() {
        return unreadPushNotificationCount;
    }

    public void setUnreadPushNotificationCount(String unreadPushNotificationCount) {
        this.unreadPushNotificationCount = unreadPushNotificationCount;
    }

    public String getUnreadFeedCount() {
        return unreadFeedCount;
    }

    public void setUnreadFeedCount(String unreadFeedCount) {
        this.unreadFeedCount = unreadFeedCount;
    }
}
