package com.renvetix.models;

/**
 * One city of the list returned for a state. Each field name is its JSON key.
 */
public class CityModel
{
	/**
	 * Sent back when asking for the boxes of the city.
	 */
	private String name;
	/**
	 * The text shown in the city spinner.
	 */
	private String city;

	public String getName() {
		return name;
	}
	public String getCity() {
		return city;
	}
}
