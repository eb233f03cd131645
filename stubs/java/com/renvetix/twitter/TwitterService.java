/*
 * Stand-in for Twitter (an outside service that cannot be reached here): its OAuth sign-in page,
 * which hands the app the user's access token, and the two REST calls the app makes with that
 * token (post a tweet, send a direct message). Nobody is signed in unless a test calls
 * TwitterService.signInForTest; nothing leaves the machine: what is sent is only recorded, for the
 * test to read.
 */
package com.renvetix.twitter;

import java.util.ArrayList;
import java.util.List;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

/**
 * Calls block like network calls, so the app makes them off the main thread.
 */
public final class TwitterService {

	/**
	 * A direct message as Twitter received it.
	 */
	public static final class DirectMessage {
		public final long senderId;
		public final long recipientId;
		public final String text;

		DirectMessage(long senderId, long recipientId, String text) {
			this.senderId = senderId;
			this.recipientId = recipientId;
			this.text = text;
		}
	}

	private static AccessToken signedIn;
	private static final List<String> tweets = new ArrayList<String>();
	private static final List<DirectMessage> directMessages = new ArrayList<DirectMessage>();

	private TwitterService() {
	}

	/**
	 * For tests only: the Twitter user whom the sign-in page signs in (a null token signs nobody
	 * in). As on Twitter, the token starts with the user id and a dash ("12345-abc"), which is how
	 * twitter4j's AccessToken reads the id back. Forgets what was sent before.
	 */
	public static synchronized void signInForTest(long userId, String token, String secret) {
		tweets.clear();
		directMessages.clear();
		if (token == null) {
			signedIn = null;
			return;
		}
		if (!token.startsWith(userId + "-")) {
			throw new IllegalArgumentException("A Twitter access token starts with the user id and a dash, e.g. \""
					+ userId + "-abc\"");
		}
		signedIn = new AccessToken(token, secret, userId);
	}

	/**
	 * For tests only: the texts tweeted since the last signInForTest, oldest first.
	 */
	public static synchronized List<String> tweetsForTest() {
		return new ArrayList<String>(tweets);
	}

	/**
	 * For tests only: the direct messages sent since the last signInForTest, oldest first.
	 */
	public static synchronized List<DirectMessage> directMessagesForTest() {
		return new ArrayList<DirectMessage>(directMessages);
	}

	/**
	 * The sign-in page: hands back the signed-in user's id, token and secret. With nobody signed in
	 * it fails, as when the person closes the page without signing in.
	 */
	public static synchronized AccessToken signIn() throws TwitterException {
		if (signedIn == null) {
			throw new TwitterException("Not signed in to Twitter.");
		}
		return new AccessToken(signedIn.getToken(), signedIn.getTokenSecret(), signedIn.getUserId());
	}

	/**
	 * Posts a tweet as the owner of the token.
	 */
	public static synchronized void updateStatus(AccessToken accessToken, String text) throws TwitterException {
		checkToken(accessToken);
		tweets.add(text);
	}

	/**
	 * Sends a direct message from the owner of the token.
	 */
	public static synchronized void sendDirectMessage(AccessToken accessToken, long recipientId, String text)
			throws TwitterException {
		checkToken(accessToken);
		directMessages.add(new DirectMessage(signedIn.getUserId(), recipientId, text));
	}

	/**
	 * Only the signed-in user's current token and secret are accepted; anything else gets Twitter's
	 * 401.
	 */
	private static void checkToken(AccessToken accessToken) throws TwitterException {
		if (signedIn == null || accessToken == null || !signedIn.getToken().equals(accessToken.getToken())
				|| !signedIn.getTokenSecret().equals(accessToken.getTokenSecret())) {
			throw new TwitterException("Invalid or expired token.", null, 401);
		}
	}
}
