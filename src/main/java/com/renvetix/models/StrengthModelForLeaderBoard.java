/*
 * One strength result on a leaderboard: a score kept as text, the ispr flag, a workout-detail
 * string, and the movement identifier it belongs to.
 */
package com.renvetix.models;

public class StrengthModelForLeaderBoard {
    private String score;
    /**
     * As a primitive, ispr is false until set, so an absent value and an explicit false look the
     * same.
     */
    private boolean ispr;
    private String wodDetail;
    private int movementId;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public boolean isIspr() {
        return ispr;
    }

    public void setIspr(boolean ispr) {
        this.ispr = ispr;
    }

    public int getMovementId() {
        return movementId;
    }

    public void setMovementId(int movementId) {
        this.movementId = movementId;
    }

    public String getWodDetail() {
        return wodDetail;
    }

    public void setWodDetail(String wodDetail) {
        this.wodDetail = wodDetail;
    }
}
