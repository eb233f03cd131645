/*
 * Stand-in for Google Play services (outside code that is not available here): only the members
 * this app calls. Only the account a test signs in with Plus.signInForTest has a token.
 */
package com.google.android.gms.auth;

import java.io.IOException;

import android.content.Context;

import com.google.android.gms.plus.Plus;

/**
 * Hands out the OAuth access token of a Google account on the device.
 */
public final class GoogleAuthUtil {

	private GoogleAuthUtil() {
	}

	/**
	 * Returns the token the test set for the signed-in account; any other account, or a signed-in
	 * account without a token, fails as an unknown account does.
	 */
	public static String getToken(Context context, String accountName, String scope) throws IOException,
			GoogleAuthException {
		String token = Plus.accessTokenFor(accountName);
		if (token == null) {
			throw new GoogleAuthException("BadUsername");
		}
		return token;
	}
}
