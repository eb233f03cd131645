package com.renvetix.models;

/**
 * One box (gym) of the list returned for a city. Each field name is its JSON key.
 */
public class BoxModel
{
	private String boxName;
	/**
	 * Boxed, so it stays null when the key is absent.
	 */
	private Integer boxId;

	public String getBoxName() {
		return boxName;
	}
	public Integer getBoxId() {
		return boxId;
	}
}
