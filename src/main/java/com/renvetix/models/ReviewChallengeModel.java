/*
 * Carries one video-review item: challenge and athlete identifiers and names, the video and
 * profile URLs, review timing and status, plus an image path and countdown fields. Each accessor
 * reads or writes one field with no validation or conversion, so nothing links the fields to each
 * other. Identifiers are all strings here, unlike RankingModel's int userId.
 */
package com.renvetix.models;

public class ReviewChallengeModel {
    private String reviewChallengeId;
    private String challengeId;
    private String challengeName;
    private String athleteId;
    private String athleteName;
    private String challengeVideoUrl;
    /**
     * videoReviewTimeEndOn is an int, while videoSubmitDate and countDownTime are long. A value
     * that does not fit in 32 bits cannot be stored in the int field without narrowing, so check
     * the range before changing how it is filled.
     */
    private int videoReviewTimeEndOn;
    private String athleteProfileUrl;
    /**
     * timeRemaining and countDownStr are text, and countDownTime is numeric. No method here
     * derives one from another, so whoever updates the countdown must set each of them.
     */
    private String timeRemaining;
    private String videoReviewStatus;
    private long videoSubmitDate;
    /**
     * imgLocalPath is a plain string, and nothing here checks that the path exists.
     */
    private String imgLocalPath;
    private String countDownStr;
    private long countDownTime;

    public String getReviewChallengeId() {
        return reviewChallengeId;
    }

    public void setReviewChallengeId(String reviewChallengeId) {
        this.reviewChallengeId = reviewChallengeId;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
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

    public String getChallengeVideoUrl() {
        return challengeVideoUrl;
    }

    public void setChallengeVideoUrl(String challengeVideoUrl) {
        this.challengeVideoUrl = challengeVideoUrl;
    }

    public int getVideoReviewTimeEndOn() {
        return videoReviewTimeEndOn;
    }

    public void setVideoReviewTimeEndOn(int videoReviewTimeEndOn) {
        this.videoReviewTimeEndOn = videoReviewTimeEndOn;
    }

    public String getAthleteProfileUrl() {
        return athleteProfileUrl;
    }

    public void setAthleteProfileUrl(String athleteProfileUrl) {
        this.athleteProfileUrl = athleteProfileUrl;
    }

    public String getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(String timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public String getVideoReviewStatus() {
        return videoReviewStatus;
    }

    public void setVideoReviewStatus(String videoReviewStatus) {
        this.videoReviewStatus = videoReviewStatus;
    }

    public long getVideoSubmitDate() {
        return videoSubmitDate;
    }

    public void setVideoSubmitDate(long videoSubmitDate) {
        this.videoSubmitDate = videoSubmitDate;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public String getCountDownStr() {
        return countDownStr;
    }

    public void setCountDownStr(String countDownStr) {
        this.countDownStr = countDownStr;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }
}
