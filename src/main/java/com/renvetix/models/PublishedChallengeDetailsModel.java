/*
 * Holds the full detail record of one published challenge as mutable fields that Gson fills from
 * JSON, covering the same challenge, credit-package and athlete-package data as
 * PublishChallengeModel plus the athlete's own status, a judge comment and the time left to
 * appeal. Every accessor is a plain pass-through, so the class keeps no rules of its own and needs
 * no call order. Challenge type arrives twice, as display text and as a numeric id, and payout is
 * a float rather than text. The movements key is the only renamed one, and absent keys leave
 * fields at 0, false or null.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Relies on the implicit no-argument constructor; a fresh instance starts with every number 0,
 * every boolean false and every reference null.
 */
public class PublishedChallengeDetailsModel {
    private int challengeId;
    /**
     * Text form of the type; the numeric form lives in challengeTypeId, and nothing here keeps the
     * two consistent, so a JSON object may carry one without the other.
     */
    private String challengeType;
    private int challengeTypeId;
    private String workoutTitle;
    private String workoutFor;
    /**
     * Held as double and settable through either a long or a double overload; a long such as
     * 1500000000000L becomes 1.5E12, and longs past 2^53 round to the nearest double.
     */
    private double startDate;
    private double endDate;
    private int rounds;
    private String workoutType;
    private int creditsToJoin;
    private long time;
    private int minParticipants;
    private int maxParticipants;
    /**
     * Float here, so a JSON number like 250.5 parses directly; PublishChallengeModel keeps the
     * same key as a String.
     */
    private float totalPayout;
    private int topPositionsPaid;
    private int numberOfFriends;
    private ParticipantsModel participants;
    private int numberOfBoxes;
    private int numberOfParticipants;
    private String repetitions;
    private String weightUnit;
    /**
     * countDownTime is a number and countDownStr is text; neither accessor derives one from the
     * other, so each is set on its own.
     */
    private long countDownTime;
    private String countDownStr;
    private String timeRemaining;
    private int charityId;
    private String charityName;
    private String description;
    private int winningPrize;
    private int statusId;
    private String statusDesc;
    private int creditPackageId;
    private int creditAmountToJoin;
    private int creditCount;
    /**
     * int like purchasePriceAfterDiscount, so a fractional JSON value such as 9.99 makes the Gson
     * parse fail, while the athlete prices below are float and accept it.
     */
    private int purchasePrice;
    private int purchasePriceAfterDiscount;
    private int creditPackageTypeId;
    /**
     * Gson binds this to the JSON key isActive by field name; it does not go through isActive() or
     * setActive().
     */
    private boolean isActive;
    private int athleteCreditCountBalance;
    private int athleteCreditPackageId;
    private int athleteCreditAmountToJoin;
    private int athleteCreditCount;
    private float athletePurchasePrice;
    private float athletePurchasePriceAfterDiscount;
    private int athleteCreditPackageTypeId;
    /**
     * False when absent, which reads the same as not having joined.
     */
    private boolean hasUserJoinedChallenge;
    /**
     * Athlete status comes as three separate values, an id, a name and a description, each set
     * independently; none is derived from another here.
     */
    private int athleteStatusId;
    private String athleteStatusName;
    private String athleteStatusDesc;
    /**
     * Null when the JSON has no judgeComment key, so display code must allow for a missing
     * comment.
     */
    private String judgeComment;
    /**
     * Kept as preformatted text rather than a duration, so no arithmetic or countdown can be done
     * on it without parsing.
     */
    private String timeRemainingToAppeal;

    /**
     * Maps the JSON key movements to movementModels; without this annotation Gson would look for a
     * movementModels key and leave the list null.
     */
    @SerializedName("movements")
    private ArrayList<MovementModel> movementModels;

    /**
     * Returns the stored list, not a copy; changing it changes this model, and it is null when no
     * movements were sent.
     */
    public ArrayList<MovementModel> getMovementModels() {
        return movementModels;
    }

    /**
     * Stores the caller's list by reference, so later edits to that list are visible here.
     */
    public void setMovementModels(ArrayList<MovementModel> movementModels) {
        this.movementModels = movementModels;
    }

    public ParticipantsModel getParticipants() {
        return participants;
    }

    public void setParticipants(ParticipantsModel participants) {
        this.participants = participants;
    }

    public int getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }

    public String getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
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

    public String getWorkoutFor() {
        return workoutFor;
    }

    public void setWorkoutFor(String workoutFor) {
        this.workoutFor = workoutFor;
    }

    public double getStartDate() {
        return startDate;
    }

    /**
     * An int argument picks this long overload as the more specific widening, so setStartDate(7)
     * lands here while setStartDate(7.0) goes to the double overload; both write startDate.
     */
    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public double getEndDate() {
        return endDate;
    }

    /**
     * Long overload for the end date, widened to double the same way as in setStartDate(long).
     */
    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public String getWorkoutType() {
        return workoutType;
    }

    public void setWorkoutType(String workoutType) {
        this.workoutType = workoutType;
    }

    public int getCreditsToJoin() {
        return creditsToJoin;
    }

    public void setCreditsToJoin(int creditsToJoin) {
        this.creditsToJoin = creditsToJoin;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getMinParticipants() {
        return minParticipants;
    }

    public void setMinParticipants(int minParticipants) {
        this.minParticipants = minParticipants;
    }

    public int getMaxParticipants() {
        return maxParticipants;
    }

    public void setMaxParticipants(int maxParticipants) {
        this.maxParticipants = maxParticipants;
    }

    public float getTotalPayout() {
        return totalPayout;
    }

    /**
     * Overwrites the payout with no range check; a negative or NaN value is stored as given.
     */
    public void setTotalPayout(float totalPayout) {
        this.totalPayout = totalPayout;
    }

    public int getTopPositionsPaid() {
        return topPositionsPaid;
    }

    public void setTopPositionsPaid(int topPositionsPaid) {
        this.topPositionsPaid = topPositionsPaid;
    }

    public int getNumberOfFriends() {
        return numberOfFriends;
    }

    public void setNumberOfFriends(int numberOfFriends) {
        this.numberOfFriends = numberOfFriends;
    }

    public int getNumberOfBoxes() {
        return numberOfBoxes;
    }

    public void setNumberOfBoxes(int numberOfBoxes) {
        this.numberOfBoxes = numberOfBoxes;
    }

    public int getNumberOfParticipants() {
        return numberOfParticipants;
    }

    public void setNumberOfParticipants(int numberOfParticipants) {
        this.numberOfParticipants = numberOfParticipants;
    }

    public String getRepetitions() {
        return repetitions;
    }

    public void setRepetitions(String repetitions) {
        this.repetitions = repetitions;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public String getCountDownStr() {
        return countDownStr;
    }

    public void setCountDownStr(String countDownStr) {
        this.countDownStr = countDownStr;
    }

    public String getTimeRemaining() {
        return timeRemaining;
    }

    public void setTimeRemaining(String timeRemaining) {
        this.timeRemaining = timeRemaining;
    }

    public int getCharityId() {
        return charityId;
    }

    public void setCharityId(int charityId) {
        this.charityId = charityId;
    }

    public String getCharityName() {
        return charityName;
    }

    public void setCharityName(String charityName) {
        this.charityName = charityName;
    }

    /**
     * Double overload writing the same field as setStartDate(long); the last call of either wins.
     */
    public void setStartDate(double startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(double endDate) {
        this.endDate = endDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getWinningPrize() {
        return winningPrize;
    }

    public void setWinningPrize(int winningPrize) {
        this.winningPrize = winningPrize;
    }

    /**
     * Because is comes before hasUserJoinedChallenge, bean introspection reports the property as
     * hasUserJoinedChallenge.
     */
    public boolean isHasUserJoinedChallenge() {
        return hasUserJoinedChallenge;
    }

    public void setHasUserJoinedChallenge(boolean hasUserJoinedChallenge) {
        this.hasUserJoinedChallenge = hasUserJoinedChallenge;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getCreditPackageId() {
        return creditPackageId;
    }

    public void setCreditPackageId(int creditPackageId) {
        this.creditPackageId = creditPackageId;
    }

    public int getCreditAmountToJoin() {
        return creditAmountToJoin;
    }

    public void setCreditAmountToJoin(int creditAmountToJoin) {
        this.creditAmountToJoin = creditAmountToJoin;
    }

    public int getCreditCount() {
        return creditCount;
    }

    public void setCreditCount(int creditCount) {
        this.creditCount = creditCount;
    }

    public int getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(int purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public int getPurchasePriceAfterDiscount() {
        return purchasePriceAfterDiscount;
    }

    public void setPurchasePriceAfterDiscount(int purchasePriceAfterDiscount) {
        this.purchasePriceAfterDiscount = purchasePriceAfterDiscount;
    }

    public int getCreditPackageTypeId() {
        return creditPackageTypeId;
    }

    public void setCreditPackageTypeId(int creditPackageTypeId) {
        this.creditPackageTypeId = creditPackageTypeId;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * The parameter is active, so the bare name isActive resolves to the field.
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    public int getAthleteCreditCountBalance() {
        return athleteCreditCountBalance;
    }

    public void setAthleteCreditCountBalance(int athleteCreditCountBalance) {
        this.athleteCreditCountBalance = athleteCreditCountBalance;
    }

    public int getAthleteCreditPackageId() {
        return athleteCreditPackageId;
    }

    public void setAthleteCreditPackageId(int athleteCreditPackageId) {
        this.athleteCreditPackageId = athleteCreditPackageId;
    }

    public int getAthleteCreditAmountToJoin() {
        return athleteCreditAmountToJoin;
    }

    public void setAthleteCreditAmountToJoin(int athleteCreditAmountToJoin) {
        this.athleteCreditAmountToJoin = athleteCreditAmountToJoin;
    }

    public int getAthleteCreditCount() {
        return athleteCreditCount;
    }

    public void setAthleteCreditCount(int athleteCreditCount) {
        this.athleteCreditCount = athleteCreditCount;
    }

    public float getAthletePurchasePrice() {
        return athletePurchasePrice;
    }

    /**
     * Float keeps about seven significant digits, so 19.99 is stored as the nearest float rather
     * than exactly.
     */
    public void setAthletePurchasePrice(float athletePurchasePrice) {
        this.athletePurchasePrice = athletePurchasePrice;
    }

    public float getAthletePurchasePriceAfterDiscount() {
        return athletePurchasePriceAfterDiscount;
    }

    public void setAthletePurchasePriceAfterDiscount(float athletePurchasePriceAfterDiscount) {
        this.athletePurchasePriceAfterDiscount = athletePurchasePriceAfterDiscount;
    }

    public int getAthleteCreditPackageTypeId() {
        return athleteCreditPackageTypeId;
    }

    public void setAthleteCreditPackageTypeId(int athleteCreditPackageTypeId) {
        this.athleteCreditPackageTypeId = athleteCreditPackageTypeId;
    }

    /**
     * Separate from statusId above; setting one leaves the other unchanged.
     */
    public int getAthleteStatusId() {
        return athleteStatusId;
    }

    public void setAthleteStatusId(int athleteStatusId) {
        this.athleteStatusId = athleteStatusId;
    }

    public String getAthleteStatusName() {
        return athleteStatusName;
    }

    public void setAthleteStatusName(String athleteStatusName) {
        this.athleteStatusName = athleteStatusName;
    }

    public String getAthleteStatusDesc() {
        return athleteStatusDesc;
    }

    public void setAthleteStatusDesc(String athleteStatusDesc) {
        this.athleteStatusDesc = athleteStatusDesc;
    }

    public String getJudgeComment() {
        return judgeComment;
    }

    public void setJudgeComment(String judgeComment) {
        this.judgeComment = judgeComment;
    }

    public String getTimeRemainingToAppeal() {
        return timeRemainingToAppeal;
    }

    /**
     * Accepts any string, including null; no format is checked.
     */
    public void setTimeRemainingToAppeal(String timeRemainingToAppeal) {
        this.timeRemainingToAppeal = timeRemainingToAppeal;
    }
}
