/*
 * Stand-in for Google Play services (outside code that is not available here): only the members
 * this app calls.
 */
package com.google.android.gms.auth;

/**
 * A Google account could not hand out a token.
 */
public class GoogleAuthException extends Exception {

	private static final long serialVersionUID = 1L;

	public GoogleAuthException(String message) {
		super(message);
	}
}
