package com.renvetix.models;

/**
 * One charity of the charity list. Each field name is its JSON key.
 */
public class CharityModel
{
	private int charityId;
	private String charityName;

	public int getCharityId() {
		return charityId;
	}
	public String getCharityName() {
		return charityName;
	}
	public void setCharityName(String charityName) {
		this.charityName = charityName;
	}
}
