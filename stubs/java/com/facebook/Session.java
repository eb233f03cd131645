/*
 * Stand-in for the Facebook Android SDK 3 (outside code that is not available here): only the
 * members this app calls. Nobody is signed in unless a test calls Session.signInForTest.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Opening a session signs in the user that a test set with signInForTest; with none set, the login
 * is cancelled as when a person closes the Facebook login screen.
 */
public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	private static String testUserId;
	private static String testAccessToken;
	private static Session activeSession;

	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private final List<String> permissions = new ArrayList<String>();
	private SessionState state = SessionState.CREATED;
	private String userId;
	private String accessToken;

	/**
	 * For tests only: the Facebook user that the next login signs in (null signs nobody in).
	 */
	public static void signInForTest(String userId, String accessToken) {
		testUserId = userId;
		testAccessToken = accessToken;
		activeSession = null;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		final Session session = new Session();
		activeSession = session;
		session.addCallback(callback);
		if (testUserId != null) {
			session.userId = testUserId;
			session.accessToken = testAccessToken;
			session.permissions.add("public_profile");
			session.post(SessionState.OPENED, null);
		} else {
			session.post(SessionState.CLOSED_LOGIN_FAILED, new FacebookOperationCanceledException("Not signed in."));
		}
		return session;
	}

	String getUserId() {
		return userId;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		if (isOpened()) {
			permissions.addAll(request.permissions);
			post(SessionState.OPENED_TOKEN_UPDATED, null);
		} else {
			post(state, new FacebookAuthorizationException("Not signed in."));
		}
	}

	public void closeAndClearTokenInformation() {
		accessToken = null;
		permissions.clear();
		state = SessionState.CLOSED;
		if (activeSession == this) {
			activeSession = null;
		}
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void addCallback(StatusCallback callback) {
		if (callback != null) {
			callbacks.add(callback);
		}
	}

	public void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	/**
	 * The state changes at once; the callbacks hear of it on the main thread afterwards, as after
	 * the login screen closes.
	 */
	private void post(final SessionState newState, final Exception exception) {
		state = newState;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
					callback.call(Session.this, newState, exception);
				}
			}
		});
	}
}
