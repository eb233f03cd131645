/*
 * Holds two lists of ReviewChallengeModel, one for pending challenges and one for available ones.
 */
package com.renvetix.models;

import java.util.List;

public class JudgePendingModel {

    /**
     * Either list stays null until it is set, so code that iterates over it must check for null
     * first.
     */
    private List<ReviewChallengeModel> pendingChallenge;
    private List<ReviewChallengeModel> availableChallenge;

    public List<ReviewChallengeModel> getPendingChallenge() {
        return pendingChallenge;
    }

    public void setPendingChallenge(List<ReviewChallengeModel> pendingChallenge) {
        this.pendingChallenge = pendingChallenge;
    }

    public List<ReviewChallengeModel> getAvailableChallenge() {
        return availableChallenge;
    }

    public void setAvailableChallenge(List<ReviewChallengeModel> availableChallenge) {
        this.availableChallenge = availableChallenge;
    }
}
