/*
 * Holds one challenge while it is being set up. Screens fill it through setters, read the values
 * back through getters to show the review, and the same object is then written out as the request
 * body. Each getter returns the stored value as is, so what is reviewed is what is sent. A few
 * fields (application type, box and user ids, athlete charity id, device id) have setters only and
 * are never read back here.
 */
package com.renvetix.models;

import java.util.ArrayList;

/**
 * Request body of challenge creation, also kept by the screens while the challenge is being set up
 * and reviewed. Each field name is its JSON key.
 */
public class CreateChallengeInputModel {

    /**
     * Sent under the all lower case key applicationtype.
     */
    private String applicationtype;
    /**
     * 1 box, 2 athlete (user) challenge.
     */
    private int challengeType;
    /**
     * Which of boxId and userId applies follows challengeType; this class never clears the one
     * that does not apply.
     */
    private String boxId;
    private String userId;
    private String workoutTitle;
    /**
     * "FT" or "AMRAP".
     */
    private String type;
    /**
     * rounds and time are plain ints, and no link to type is enforced here; one that is never set
     * is sent as 0.
     */
    private int rounds;
    private int time;
    private String workoutFor;
    private int creditsToJoin;
    private String weightUnit;
    private String heightUnit;
    /**
     * Nothing here checks that minAllowed stays below maxAllowed; both are sent as set.
     */
    private int minAllowed;
    private String description;
    /**
     * startDate and endDate are raw longs, and no order between them is checked here.
     */
    private long startDate;
    private long endDate;
    private int maxAllowed;
    /**
     * charityId and athleteCharityId are separate keys, and only charityId has a getter;
     * charityName is stored apart from the id, not looked up from it.
     */
    private int charityId;
    private ArrayList<MovementModel> movements;
    private String charityName;
    private int athleteCharityId;
    private String deviceId;

    public void setApplicationtype(String applicationtype) {
        this.applicationtype = applicationtype;
    }

    public int getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(int challengeType) {
        this.challengeType = challengeType;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getWorkoutFor() {
        return workoutFor;
    }

    public void setWorkoutFor(String workoutFor) {
        this.workoutFor = workoutFor;
    }

    public int getCreditsToJoin() {
        return creditsToJoin;
    }

    public void setCreditsToJoin(int creditsToJoin) {
        this.creditsToJoin = creditsToJoin;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(String heightUnit) {
        this.heightUnit = heightUnit;
    }

    public int getMinAllowed() {
        return minAllowed;
    }

    public void setMinAllowed(int minAllowed) {
        this.minAllowed = minAllowed;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getMaxAllowed() {
        return maxAllowed;
    }

    public void setMaxAllowed(int maxAllowed) {
        this.maxAllowed = maxAllowed;
    }

    public int getCharityId() {
        return charityId;
    }

    public void setCharityId(int charityId) {
        this.charityId = charityId;
    }

    /**
     * Returns the stored list itself, so adding or removing movements through it changes what will
     * be sent.
     */
    public ArrayList<MovementModel> getMovements() {
        return movements;
    }

    public void setMovements(ArrayList<MovementModel> movements) {
        this.movements = movements;
    }

    public String getCharityName() {
        return charityName;
    }

    public void setCharityName(String charityName) {
        this.charityName = charityName;
    }

    public void setAthleteCharityId(int athleteCharityId) {
        this.athleteCharityId = athleteCharityId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
