package com.renvetix.models;

/**
 * One phone number of the athlete profile, read and written by Gson under phoneList. Each field
 * name is its JSON key.
 */
public class PhoneModel {
	private int athletePhoneId;
	/**
	 * 1 is mobile; the other ids up to 6 are further phone types.
	 */
	private int phoneTypeId;
	private String phoneTypeName;
	private String phoneNumber;

	public int getAthletePhoneId() {
		return athletePhoneId;
	}

	public void setAthletePhoneId(int athletePhoneId) {
		this.athletePhoneId = athletePhoneId;
	}

	public int getPhoneTypeId() {
		return phoneTypeId;
	}

	public void setPhoneTypeId(int phoneTypeId) {
		this.phoneTypeId = phoneTypeId;
	}

	public String getPhoneTypeName() {
		return phoneTypeName;
	}

	public void setPhoneTypeName(String phoneTypeName) {
		this.phoneTypeName = phoneTypeName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
