/*
 * Holds a challenge invite request for Gson serialization: the challenge id, its type, and a list
 * of integers for the invited friends.
 */
package com.renvetix.adapter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteFriendInputModel {
	private int challengeId;
	/**
	 * Serialized under the key Challengetype, while the other fields carry no such annotation.
	 */
	@SerializedName("Challengetype")
	private int challengeType;
	private ArrayList<Integer> inviteFriends;

	public int getChallengeId() {
		return challengeId;
	}

	public int getChallengeType() {
		return challengeType;
	}

	public ArrayList<Integer> getInviteFriends() {
		return inviteFriends;
	}

	public void setChallengeId(int challengeId) {
		this.challengeId = challengeId;
	}

	public void setChallengeType(int challengeTypeId) {
		this.challengeType = challengeTypeId;
	}

	public void setInviteFriends(ArrayList<Integer> inviteFriends) {
		this.inviteFriends = inviteFriends;
	}
}
