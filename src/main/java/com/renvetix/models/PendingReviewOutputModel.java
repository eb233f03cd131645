/*
 * Groups two lists of ReviewChallengeModel, one for pending challenges and one for available ones.
 * Both start null, and the setters and getters pass the same list objects through, so changes to a
 * returned list show in this model.
 */
package com.renvetix.models;

import java.util.ArrayList;

public class PendingReviewOutputModel {

	private ArrayList<ReviewChallengeModel> pendingChallenge;
	private ArrayList<ReviewChallengeModel> availableChallenge;
	
	public ArrayList<ReviewChallengeModel> getPendingChallenge() {
		return pendingChallenge;
	}
	public ArrayList<ReviewChallengeModel> getAvailableChallenge() {
		return availableChallenge;
	}
	
	public void setPendingChallenge(ArrayList<ReviewChallengeModel> pendingChallenge) {
		this.pendingChallenge = pendingChallenge;
	}
	public void setAvailableChallenge(ArrayList<ReviewChallengeModel> availableChallenge) {
		this.availableChallenge = availableChallenge;
	}
	
	
}
