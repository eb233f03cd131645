/*
 * Carries a friend count, an invited count and the friend list read from the friends key.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CrxFriendOutputModel 
{
	private int invited;
	private int totalFriends;
	/**
	 * The list holds UserDetailModel entries and stays null if never set. totalFriends is stored
	 * separately and is not derived from this list's size.
	 */
	@SerializedName("friends")
	private ArrayList<UserDetailModel> userDetailModels;
	
	public int getTotalFriends() {
		return totalFriends;
	}
	public void setTotalFriends(int totalFriends) {
		this.totalFriends = totalFriends;
	}
	public int getInvited() {
		return invited;
	}
	public void setInvited(int invited) {
		this.invited = invited;
	}
	
	
	
	public ArrayList<UserDetailModel> getUserDetailModels() {
		return userDetailModels;
	}
	public void setUserDetailModels(ArrayList<UserDetailModel> userDetailModels) {
		this.userDetailModels = userDetailModels;
	}
	

}
