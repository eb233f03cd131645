/*
 * Stand-in for the Facebook Android SDK 3 (outside code that is not available here): only the
 * members this app calls. Nobody is signed in unless a test calls Session.signInForTest.
 */
package com.facebook;

public class FacebookRequestError {

	private final int errorCode;
	private final String errorMessage;

	public FacebookRequestError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
