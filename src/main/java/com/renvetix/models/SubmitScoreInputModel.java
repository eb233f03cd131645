/*
 * Carries a challenge score submission in which every value is a string, including times and
 * repetition counts. Accessors store and return the strings as given, with no parsing, so any
 * formatting or numeric check must happen before a setter is called.
 */
package com.renvetix.models;

public class SubmitScoreInputModel {
    private String applicationtype;
    private String deviceId;
    private String challengeType;
    private String challengeId;
    /**
     * Because these are text, a completion time set as "125" is carried as the string "125", not
     * as the number 125 that SubmitFTScoreModel's long field would carry. An empty or non-numeric
     * string is not rejected here.
     */
    private String timeTocompleteWorkout;
    private String tieBreakerTime;
    private String rx;
    private String comment;
    private String numberOfRepetitions;


    public String getApplicationtype() {
        return applicationtype;
    }

    public void setApplicationtype(String applicationtype) {
        this.applicationtype = applicationtype;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public String getTimeTocompleteWorkout() {
        return timeTocompleteWorkout;
    }

    public void setTimeTocompleteWorkout(String timeTocompleteWorkout) {
        this.timeTocompleteWorkout = timeTocompleteWorkout;
    }

    public String getTieBreakerTime() {
        return tieBreakerTime;
    }

    public void setTieBreakerTime(String tieBreakerTime) {
        this.tieBreakerTime = tieBreakerTime;
    }

    public String getRx() {
        return rx;
    }

    public void setRx(String rx) {
        this.rx = rx;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getNumberOfRepetitions() {
        return numberOfRepetitions;
    }

    public void setNumberOfRepetitions(String numberOfRepetitions) {
        this.numberOfRepetitions = numberOfRepetitions;
    }
}
