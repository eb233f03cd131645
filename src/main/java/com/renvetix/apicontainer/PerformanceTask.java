/*
 * Loads WOD and/or challenge performance data for a graph and hands the parsed results to a
 * listener, blocking the screen with a spinner while it works. The AsyncTask runs the callbacks in
 * order: onPreExecute shows the dialog on the UI thread, doInBackground sends one or two POST
 * requests and parses the JSON with Gson into the two model fields, and onPostExecute dismisses
 * the dialog and reads those same fields. The constructor's performanceType decides which requests
 * are sent.
 */
package com.renvetix.apicontainer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.Window;

import com.renvetix.listener.OnPerforamanceResponse;
import com.renvetix.models.ChallengePerformanceModel;
import com.renvetix.models.PerformanceInputModel;
import com.renvetix.models.WodPerformaceModel;
import com.renvetix.networking.APICall;
import com.renvetix.networking.AbstractApiModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class PerformanceTask extends AsyncTask<PerformanceInputModel, Void, Void> implements AppConstants {
	private Activity activity;
	private ApiContainer apiContainer;

	private int performanceType;
	private ProgressDialog progressDialog;

	private ChallengePerformanceModel challengePerformanceModel;
	private WodPerformaceModel performaceModel;
	private OnPerforamanceResponse onPerforamanceResponse;

	public PerformanceTask(Activity activity, int performanceType, OnPerforamanceResponse onPerforamanceResponse) {
		this.activity = activity;
		this.performanceType = performanceType;
		apiContainer = new ApiContainer(activity);
		this.onPerforamanceResponse = onPerforamanceResponse;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Loading...");
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected Void doInBackground(PerformanceInputModel... performanceInputModel) {
		// Only the first argument is used, so execute must be given at least one input model or
		// this indexing throws.
		PerformanceInputModel performanceModel = performanceInputModel[0];

		APICall apiCall = new APICall();
		String wodPerformanceResponse;
		AbstractApiModel abstractApiModel;

		// 1 = WOD performance, 2 = challenge performance, 3 = both
		if ((performanceType == TYPE_PERFORMANCE_WOD) || (performanceType == TYPE_PERFORMANCE_BOTH)) {

			abstractApiModel = apiContainer.getWodPerformanceGraph(performanceModel);
			wodPerformanceResponse = apiCall.jsonFromUrlPostRequest(abstractApiModel);

			// A null response skips parsing, leaving the WOD model null.
			if (wodPerformanceResponse != null) {
				Logger.debug("wodPerformanceResponse" + wodPerformanceResponse);
				Gson gson = new Gson();
				try {
					performaceModel = gson.fromJson(wodPerformanceResponse, WodPerformaceModel.class);
				} catch (JsonSyntaxException e) {
					// Malformed JSON is only printed, so the model keeps its previous value, which
					// is null on a first run.
					e.printStackTrace();
				}
			}
		}

		// This is a separate if rather than else-if, so TYPE_PERFORMANCE_BOTH sends both requests
		// in sequence, WOD first.
		if ((performanceType == TYPE_PERFORMANCE_CHALLENGES) || (performanceType == TYPE_PERFORMANCE_BOTH)) {
			abstractApiModel = apiContainer.getChallengesPerformanceGraph(performanceModel);
			String challengesPerformanceResponse = apiCall.jsonFromUrlPostRequest(abstractApiModel);

			if (challengesPerformanceResponse != null) {
				Logger.debug("challengesPerformanceResponse" + challengesPerformanceResponse);
				Gson gson = new Gson();
				try {
					challengePerformanceModel = gson.fromJson(challengesPerformanceResponse,
							ChallengePerformanceModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		// The listener is called when at least one model parsed, and the other may still be null.
		// For example, with BOTH and a failed WOD request it receives (null, challengeModel). When
		// both are null no callback is made.
		if (!((performaceModel == null) && challengePerformanceModel == null)) {
			onPerforamanceResponse.onPerformanceSuccess(performaceModel, challengePerformanceModel);
		}
	}
}
