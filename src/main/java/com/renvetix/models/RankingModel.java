/*
 * Holds one leaderboard entry as Gson maps it from JSON: a nested UserDetailModel read from the
 * "userDetail" key, plus flat rank, score, timing, prize, charity, challenge-status and video
 * fields. Every accessor only reads or writes its own field, so the object keeps no derived state
 * and does no checks. Fields missing from the JSON keep Java defaults: 0 for numbers, and null for
 * strings and the nested user. A rank of 0 may therefore mean the value was absent.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

public class RankingModel {

    /**
     * The JSON key is "userDetail", while ScoreCardModel reads "userDetails" for the same type.
     * Each annotation must match the JSON of its own response, or Gson leaves the user null. The
     * field itself can be renamed as long as this annotation stays.
     */
    @SerializedName("userDetail")
    private UserDetailModel userDetailModel;
    private int scoreValue;
    private int scoreTime;
    /**
     * The numeric rank and its text form in formattedRank are separate fields, and nothing here
     * keeps them in step. A caller that sets one must set the other itself.
     */
    private int rank;
    private int userId;
    /**
     * tieBreakerTime, prepareTime and actualTime are long, while scoreValue, scoreTime and rank
     * are int. A JSON number beyond the int range makes Gson fail when it parses the int fields,
     * but the long fields accept it.
     */
    private long tieBreakerTime;
    private String rx;
    private String formattedRank;
    private double prizeMoney;
    private int athleteCharityId;
    private String athleteCharityName;
    private int athleteChallengeStatusId;
    private String athleteChallengeStatusName;
    private String videoUrl;
    private long prepareTime;
    private long actualTime;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public UserDetailModel getUserDetailModel() {
        return userDetailModel;
    }

    public void setUserDetailModel(UserDetailModel userDetailModel) {
        this.userDetailModel = userDetailModel;
    }

    public int getScoreValue() {
        return scoreValue;
    }

    public void setScoreValue(int scoreValue) {
        this.scoreValue = scoreValue;
    }

    public int getScoreTime() {
        return scoreTime;
    }

    public void setScoreTime(int scoreTime) {
        this.scoreTime = scoreTime;
    }

    public int getRank() {
        return rank;
    }

    public long getTieBreakerTime() {
        return tieBreakerTime;
    }

    public String getRx() {
        return rx;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTieBreakerTime(long tieBreakerTime) {
        this.tieBreakerTime = tieBreakerTime;
    }

    public void setRx(String rx) {
        this.rx = rx;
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

    public String getFormattedRank() {
        return formattedRank;
    }

    public void setFormattedRank(String formattedRank) {
        this.formattedRank = formattedRank;
    }

    public double getPrizeMoney() {
        return prizeMoney;
    }

    public void setPrizeMoney(double prizeMoney) {
        this.prizeMoney = prizeMoney;
    }

    public int getAthleteCharityId() {
        return athleteCharityId;
    }

    public void setAthleteCharityId(int athleteCharityId) {
        this.athleteCharityId = athleteCharityId;
    }

    public String getAthleteCharityName() {
        return athleteCharityName;
    }

    public void setAthleteCharityName(String athleteCharityName) {
        this.athleteCharityName = athleteCharityName;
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
