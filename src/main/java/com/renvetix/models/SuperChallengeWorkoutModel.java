/*
 * Wraps one list of ChallengeWorkoutModel entries, stored and returned as the same reference and
 * null until set.
 */
package com.renvetix.models;

import java.util.List;

public class SuperChallengeWorkoutModel {
    private List<ChallengeWorkoutModel> challenges;

    public List<ChallengeWorkoutModel> getChallenges() {
        return challenges;
    }

    public void setChallenges(List<ChallengeWorkoutModel> challenges) {
        this.challenges = challenges;
    }
}
