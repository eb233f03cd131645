/*
 * Stand-in for the Facebook Android SDK 3 (outside code that is not available here): only the
 * members this app calls. Nobody is signed in unless a test calls Session.signInForTest.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

import android.os.AsyncTask;

public class RequestAsyncTask extends AsyncTask<Void, Void, List<Response>> {

	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	@Override
	protected List<Response> doInBackground(Void... params) {
		List<Response> responses = new ArrayList<Response>();
		for (Request request : requests) {
			responses.add(request.execute());
		}
		return responses;
	}

	@Override
	protected void onPostExecute(List<Response> responses) {
		for (int i = 0; i < requests.length; i++) {
			requests[i].deliver(responses.get(i));
		}
	}
}
