/*
 * Holds one item of a pending-review list: ids for the review, challenge, challenge type, workout
 * type and athlete, the athlete's name and links, review status and timing, the athlete's scored
 * times and reps, an optional nested challenge detail and a comment. Each value goes in and out
 * through a plain getter or setter that does no checks, so null or malformed text passes through
 * unchanged. Gson maps each field to a JSON key of the same name, except where @SerializedName
 * gives a different key.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

public class PendingReviewListItemInfoFTOutputModel {

	private String reviewChallengeId;
	private String challengeId;
	/**
	 * This time, videoSubmitDate and videoReviewTimeEndOn are plain strings; nothing in this class
	 * parses them or checks their format.
	 */
	private String tieBreakerTime;
	private String challengeTypeId;
	private String workoutTypeId;
	private String challengeName;
	private String athleteId;
	private String athleteName;
	private String athleteProfileUrl;
	private String challengeVideoUrl;
	private String videoSubmitDate;
	private String videoReviewStatus;
	private String videoReviewTimeEndOn;
	/**
	 * Gson reads and writes this field under the JSON key "countDownTime", while the getter and
	 * setter keep the name prepareTime; changing the annotation changes the wire format without
	 * any visible change at call sites.
	 */
	@SerializedName("countDownTime")
	private long prepareTime;
	/**
	 * Like prepareTime, this is a primitive long, so it reads 0 rather than null when the JSON
	 * omits it or no setter has run.
	 */
	private long actualTime;
	/**
	 * Unlike the other fields this one is public, and its accessors are named
	 * getChallengeDetailsModel and setChallengeDetailsModel. Gson still uses the field name, so
	 * the JSON key is "challengeDetail".
	 */
	public ChallengeDetailsModel challengeDetail;
	/**
	 * isRx and the scoring fields below are all strings, even where they hold counts or times; a
	 * caller that needs a number or a flag has to parse the text itself.
	 */
	private String isRx;
	private String timeLastMovementCompleted;
	private String timeNextToLastRepCompleted;
	private String repsComplete;
	private String timeLastFullRepCompleted;
	private String timeRemaining;
	private String timeTocompleteWorkout;
	private String comment;
	
	/**
	 * Returns the same object held in challengeDetail, or null until a setter call or
	 * deserialization fills it.
	 */
	public ChallengeDetailsModel getChallengeDetailsModel(){
		return challengeDetail;
	}
	
	public void setChallengeDetailsModel(ChallengeDetailsModel challengeDetailsModel){
		challengeDetail = challengeDetailsModel;
	}
	
	public String getChallengeId() {
		return challengeId;
	}
	public void setChallengeId(String challengeId) {
		this.challengeId = challengeId;
	}
	public String getReviewChallengeId() {
		return reviewChallengeId;
	}
	public void setReviewChallengeId(String reviewChallengeId) {
		this.reviewChallengeId = reviewChallengeId;
	}
	
	public String getTieBreakerTime() {
		return tieBreakerTime;
	}
	public void setTieBreakerTime(String tieBreakerTime) {
		this.tieBreakerTime = tieBreakerTime;
	}
	public String getChallengeTypeId() {
		return challengeTypeId;
	}
	public void setChallengeTypeId(String challengeTypeId) {
		this.challengeTypeId = challengeTypeId;
	}
	public String getWorkoutTypeId() {
		return workoutTypeId;
	}
	public void setWorkoutTypeId(String workoutTypeId) {
		this.workoutTypeId = workoutTypeId;
	}
	public String getChallengeName() {
		return challengeName;
	}
	public void setChallengeName(String challengeName) {
		this.challengeName = challengeName;
	}
	public String getAthleteId() {
		return athleteId;
	}
	public void setAthleteId(String athleteId) {
		this.athleteId = athleteId;
	}
	public String getAthleteName() {
		return athleteName;
	}
	public void setAthleteName(String athleteName) {
		this.athleteName = athleteName;
	}
	public String getAthleteProfileUrl() {
		return athleteProfileUrl;
	}
	public void setAthleteProfileUrl(String athleteProfileUrl) {
		this.athleteProfileUrl = athleteProfileUrl;
	}
	public String getChallengeVideoUrl() {
		return challengeVideoUrl;
	}
	public void setChallengeVideoUrl(String challengeVideoUrl) {
		this.challengeVideoUrl = challengeVideoUrl;
	}
	public String getVideoSubmitDate() {
		return videoSubmitDate;
	}
	public void setVideoSubmitDate(String videoSubmitDate) {
		this.videoSubmitDate = videoSubmitDate;
	}
	
	public String getVideoReviewTimeEndOn() {
		return videoReviewTimeEndOn;
	}

	public void setVideoReviewTimeEndOn(String videoReviewTimeEndOn) {
		this.videoReviewTimeEndOn = videoReviewTimeEndOn;
	}

	public String getVideoReviewStatus() {
		return videoReviewStatus;
	}
	public void setVideoReviewStatus(String videoReviewStatus) {
		this.videoReviewStatus = videoReviewStatus;
	}

	public String getIsRx() {
		return isRx;
	}

	public void setIsRx(String isRx) {
		this.isRx = isRx;
	}

	public String getTimeLastMovementCompleted() {
		return timeLastMovementCompleted;
	}

	public void setTimeLastMovementCompleted(String timeLastMovementCompleted) {
		this.timeLastMovementCompleted = timeLastMovementCompleted;
	}

	public String getTimeNextToLastRepCompleted() {
		return timeNextToLastRepCompleted;
	}

	public void setTimeNextToLastRepCompleted(String timeNextToLastRepCompleted) {
		this.timeNextToLastRepCompleted = timeNextToLastRepCompleted;
	}

	public String getRepsComplete() {
		return repsComplete;
	}

	public void setRepsComplete(String repsComplete) {
		this.repsComplete = repsComplete;
	}

	public String getTimeLastFullRepCompleted() {
		return timeLastFullRepCompleted;
	}

	public void setTimeLastFullRepCompleted(String timeLastFullRepCompleted) {
		this.timeLastFullRepCompleted = timeLastFullRepCompleted;
	}

	public String getTimeRemaining() {
		return timeRemaining;
	}

	public void setTimeRemaining(String timeRemaining) {
		this.timeRemaining = timeRemaining;
	}

	public String getTimeTocompleteWorkout() {
		return timeTocompleteWorkout;
	}

	public void setTimeTocompleteWorkout(String timeTocompleteWorkout) {
		this.timeTocompleteWorkout = timeTocompleteWorkout;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public long getPrepareTime() {
		return prepareTime;
	}

	public void setPrepareTime(long prepareTime) {
		this.prepareTime = prepareTime;
	}

	public long getActualTime() {
		return actualTime;
	}

	public void setActualTime(long actualTime) {
		this.actualTime = actualTime;
	}

}
