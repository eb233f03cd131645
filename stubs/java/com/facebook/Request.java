/*
 * Stand-in for the Facebook Android SDK 3 (outside code that is not available here): only the
 * members this app calls. Nobody is signed in unless a test calls Session.signInForTest.
 */
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

/**
 * Answers from the signed-in test user: "me" gives that user, a POST gives a new object id. Without
 * an open session each request fails with an error.
 */
public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private static int postCount;

	private final Session session;
	private final String graphPath;
	private final Callback callback;
	private GraphUserCallback graphUserCallback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
			Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		Request request = new Request(session, "me", null, HttpMethod.GET, null);
		request.graphUserCallback = callback;
		return request;
	}

	public RequestAsyncTask executeAsync() {
		RequestAsyncTask task = new RequestAsyncTask(this);
		task.execute();
		return task;
	}

	Response execute() {
		if (session == null || !session.isOpened()) {
			return new Response(null, new FacebookRequestError(190, "No open session."));
		}
		final JSONObject json = new JSONObject();
		try {
			json.put("id", "me".equals(graphPath) ? session.getUserId() : session.getUserId() + "_" + (++postCount));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return new Response(new User(json), null);
	}

	void deliver(Response response) {
		if (graphUserCallback != null) {
			graphUserCallback.onCompleted((GraphUser) response.getGraphObject(), response);
		} else if (callback != null) {
			callback.onCompleted(response);
		}
	}

	private static class User implements GraphUser {
		private final JSONObject json;

		User(JSONObject json) {
			this.json = json;
		}

		public JSONObject getInnerJSONObject() {
			return json;
		}

		public String getId() {
			return json.optString("id");
		}
	}
}
