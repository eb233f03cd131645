/*
 * Describes a submitted workout video: device and application type, challenge type and id, the
 * AMRAP and FT score ids, the workout type, the video's name, extension, size, URL and type, and
 * two long timing values. Each accessor reads or writes a single field with no checks. Nothing
 * here ties the score ids to the challenge type.
 */
package com.renvetix.models;

public class SubmitVideoInputModel {
    private String deviceId;
    private String applicationtype;
    private String challengeTypeId;
    /**
     * Several fields start with a capital letter, while deviceId, applicationtype, challengeTypeId
     * and challengeId do not. A field-name-based serializer writes each exactly as spelled, so
     * renaming any of them changes the key that is sent.
     */
    private String ChallengeAMRAPScoreId;
    private String ChallengeFTScoreId;
    private String challengeId;
    private String WorkoutTypeId;
    private String VideoName;
    private String VideoExtension;
    /**
     * VideoSize is a string, so a size is carried as text and is not range-checked. prepareTime
     * and actualTime are longs and stay 0 when never set.
     */
    private String VideoSize;
    private String VideoUrl;
    private String VideoType;
    private long prepareTime;
    private long actualTime;

    public String getChallengeAMRAPScoreId() {
        return ChallengeAMRAPScoreId;
    }

    public void setChallengeAMRAPScoreId(String challengeAMRAPScoreId) {
        ChallengeAMRAPScoreId = challengeAMRAPScoreId;
    }

    public String getChallengeFTScoreId() {
        return ChallengeFTScoreId;
    }

    public void setChallengeFTScoreId(String challengeFTScoreId) {
        ChallengeFTScoreId = challengeFTScoreId;
    }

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

    public String getChallengeTypeId() {
        return challengeTypeId;
    }

    public void setChallengeTypeId(String challengeTypeId) {
        this.challengeTypeId = challengeTypeId;
    }

    public String getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(String challengeId) {
        this.challengeId = challengeId;
    }

    public String getWorkoutTypeId() {
        return WorkoutTypeId;
    }

    public void setWorkoutTypeId(String workoutTypeId) {
        WorkoutTypeId = workoutTypeId;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getVideoExtension() {
        return VideoExtension;
    }

    public void setVideoExtension(String videoExtension) {
        VideoExtension = videoExtension;
    }

    public String getVideoSize() {
        return VideoSize;
    }

    public void setVideoSize(String videoSize) {
        VideoSize = videoSize;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        VideoUrl = videoUrl;
    }

    public String getVideoType() {
        return VideoType;
    }

    public void setVideoType(String videoType) {
        VideoType = videoType;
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
