/*
 * Stand-in for Google Play services (outside code that is not available here): only the members
 * this app calls. Nobody is signed in to Google+ unless a test calls Plus.signInForTest.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

/**
 * The Google+ API: the signed-in person and account of a connected client. The person a test signs
 * in is what every client connects as; GoogleAuthUtil hands out that account's access token.
 */
public final class Plus {

	public interface People {
		Person getCurrentPerson(GoogleApiClient client);
	}

	public interface Account {
		String getAccountName(GoogleApiClient client);
	}

	public static final Api API = new Api("Plus.API");

	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

	private static Person person;
	private static String accountName;
	private static String accessToken;

	public static final People PeopleApi = new People() {
		public Person getCurrentPerson(GoogleApiClient client) {
			checkConnected(client);
			synchronized (Plus.class) {
				return person;
			}
		}
	};

	public static final Account AccountApi = new Account() {
		public String getAccountName(GoogleApiClient client) {
			checkConnected(client);
			synchronized (Plus.class) {
				return accountName;
			}
		}
	};

	private Plus() {
	}

	/**
	 * For tests only: the Google+ person (profile id, display name), the Google account (email) and
	 * the OAuth access token that account hands out. A null personId signs nobody in.
	 */
	public static synchronized void signInForTest(String personId, String displayName, String email, String token) {
		if (personId == null) {
			person = null;
			accountName = null;
			accessToken = null;
		} else {
			person = PlusShare.createPerson(personId, displayName);
			accountName = email;
			accessToken = token;
		}
	}

	/**
	 * Stand-in only, for GoogleApiClient: whether a client can connect.
	 */
	public static synchronized boolean isSignedIn() {
		return person != null;
	}

	/**
	 * Stand-in only, for GoogleAuthUtil: the token of the signed-in account, or null for any other
	 * account.
	 */
	public static synchronized String accessTokenFor(String account) {
		if (person == null || account == null || !account.equals(accountName)) {
			return null;
		}
		return accessToken;
	}

	private static void checkConnected(GoogleApiClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
	}
}
