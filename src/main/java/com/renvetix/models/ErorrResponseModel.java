package com.renvetix.models;

import java.util.ArrayList;

/**
 * Error reply whose message is a list of texts. The class name keeps the spelling its callers use.
 * Each field name is its JSON key.
 */
public class ErorrResponseModel {

	/**
	 * A JSON array; a plain string here fails to parse.
	 */
	private ArrayList<String> message;
	private String type;

	public ArrayList<String> getMessage() {
		return message;
	}

	public String getType() {
		return type;
	}
}
