package com.renvetix.models;

/**
 * Reply to challenge creation. Each field name is its JSON key.
 */
public class CreateChallengeOutputModel {

    private String challengeId;

    public String getChallengeId() {
        return challengeId;
    }
}
