package com.renvetix.models;

/**
 * Error or status reply whose message is a single text. Each field name is its JSON key.
 */
public class ErrorModel {

	private String message;
	/**
	 * Stays 0 when the key is absent.
	 */
	private int statusCode;
	private String type;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getType() {
		return type;
	}
}
