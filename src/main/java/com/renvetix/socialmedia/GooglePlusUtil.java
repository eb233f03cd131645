package com.renvetix.socialmedia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.renvetix.LoginActivity;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.dialog.ShareAppDialog;
import com.renvetix.models.ProfileModel;
import com.renvetix.models.SocialMediaIdModel;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;

import java.io.IOException;

/**
 * Google+ sign-in for the login screen (connectGooglePlusClient(1)) and for the share dialog
 * (connectGooglePlusClient(2)), where it also links the account and shares. The client connects
 * quietly when the screen starts; only a tap on a Google+ button (signInWithGplus) goes on to log
 * in or share once the client is connected.
 */
public class GooglePlusUtil {

	private static final int FROM_LOGIN = 1;
	private static final int FROM_SHARE = 2;
	/**
	 * Request code of the Google sign-in screen. Every activity result reaches OnActivityResult, so
	 * it must differ from the app's other codes (0, 12, 32, 64, 128, 1001).
	 */
	private static final int RC_SIGN_IN = 9000;
	private static final String TOKEN_SCOPE = "oauth2:https://www.googleapis.com/auth/plus.login";
	private static final String APP_URL = "https://play.google.com/store/apps/details?id=com.renvetix";

	public GoogleApiClient mGoogleApiClient;
	private Activity activity;
	/**
	 * Null on the login screen. In the share dialog, null means no stored ids, and the share is then
	 * skipped as the Facebook share is.
	 */
	private SocialMediaIdModel socialMediaIdModel;
	private ShareAppDialog shareAppDialog;
	private String message;
	private int from;
	/**
	 * Set by a tap on a Google+ button and cleared once that tap has been answered, so a quiet
	 * connect on screen start does not log in or share.
	 */
	private boolean mSignInClicked;
	/**
	 * Set while the Google sign-in screen is open; its result reconnects.
	 */
	private boolean mIntentInProgress;
	private ConnectionResult mConnectionResult;

	public GooglePlusUtil(Activity activity, SocialMediaIdModel socialMediaIdModel) {
		this.activity = activity;
		this.socialMediaIdModel = socialMediaIdModel;
		ConnectionListener listener = new ConnectionListener();
		mGoogleApiClient = new GoogleApiClient.Builder(activity).addConnectionCallbacks(listener)
				.addOnConnectionFailedListener(listener).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).build();
	}

	/**
	 * Connects the client. from is 1 for the login screen and 2 for the share dialog, and decides
	 * what a signed-in tap goes on to do.
	 */
	public void connectGooglePlusClient(int from) {
		this.from = from;
		mGoogleApiClient.connect();
	}

	public void disconnectGooglePlusClient() {
		mGoogleApiClient.disconnect();
	}

	/**
	 * Sets the text to share and the dialog that links the account.
	 */
	public void setMessage(String message, ShareAppDialog shareAppDialog) {
		this.message = message;
		this.shareAppDialog = shareAppDialog;
	}

	/**
	 * A tap on a Google+ button. A connected client goes on at once; otherwise the connection, or
	 * the sign-in screen it needs, answers first. A failed sign-in ends the tap with nothing done.
	 */
	public void signInWithGplus() {
		mSignInClicked = true;
		if (mGoogleApiClient.isConnected()) {
			onSignedIn();
		} else if (!mGoogleApiClient.isConnecting()) {
			if (mConnectionResult != null && mConnectionResult.hasResolution()) {
				resolveSignInError();
			} else {
				mGoogleApiClient.connect();
			}
		}
	}

	/**
	 * Called by the screens with every activity result: the sign-in screen's result reconnects, and
	 * a finished Google+ share is confirmed.
	 */
	public void OnActivityResult(int requestCode, int resultCode) {
		if (requestCode == RC_SIGN_IN) {
			if (resultCode != Activity.RESULT_OK) {
				mSignInClicked = false;
			}
			mIntentInProgress = false;
			if (!mGoogleApiClient.isConnecting()) {
				mGoogleApiClient.connect();
			}
		} else if (requestCode == ShareAppDialog.REQ_START_SHARE && resultCode == Activity.RESULT_OK) {
			showAlert("Shared on Google+ successfully.", "Success");
		}
	}

	/**
	 * Opens the Google+ share box with the message set by setMessage.
	 */
	public void shareMessageOnGooglePlus() {
		Intent shareIntent = new PlusShare.Builder(activity).setType("text/plain").setText(message)
				.setContentUrl(Uri.parse(APP_URL)).getIntent();
		try {
			activity.startActivityForResult(shareIntent, ShareAppDialog.REQ_START_SHARE);
		} catch (ActivityNotFoundException e) {
			showAlert("Google+ app is not installed on this device.", "Attention");
		}
	}

	private void resolveSignInError() {
		try {
			mIntentInProgress = true;
			mConnectionResult.startResolutionForResult(activity, RC_SIGN_IN);
		} catch (IntentSender.SendIntentException e) {
			// The sign-in screen could not open; a new connection brings a fresh result.
			mIntentInProgress = false;
			mGoogleApiClient.connect();
		}
	}

	/**
	 * The tap's person is known: the login screen logs in with it, the share dialog links it or
	 * shares.
	 */
	private void onSignedIn() {
		mSignInClicked = false;
		Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
		if (person == null) {
			Logger.debug("Google+ profile not available");
			return;
		}
		Logger.debug("Google+ signed in: " + person.getDisplayName());
		if (from == FROM_LOGIN) {
			new LoginTokenTask(person.getId(), Plus.AccountApi.getAccountName(mGoogleApiClient)).execute();
		} else if (from == FROM_SHARE) {
			linkOrShare(person.getId());
		}
	}

	/**
	 * As the Facebook share: the first share links the account, the linked account shares, and
	 * another account is refused.
	 */
	private void linkOrShare(String googlePlusId) {
		// An invite (set without a share dialog) needs no linked account: the text is shared at once.
		if (shareAppDialog == null && message != null) {
			shareMessageOnGooglePlus();
			return;
		}
		if (shareAppDialog == null || socialMediaIdModel == null) {
			return;
		}
		String linkedId = getLinkedGooglePlusId();
		if (linkedId == null || linkedId.equals("")) {
			// The dialog shares once the server confirms the link.
			shareAppDialog.linkGooglePlusToUserAccount(googlePlusId);
		} else if (linkedId.equals(googlePlusId)) {
			shareMessageOnGooglePlus();
		} else {
			shareAppDialog.showalert("This Google+ account is not linked with " + socialMediaIdModel.getLinkedEmail()
					+ " RenveTix account");
			disconnectGooglePlusClient();
		}
	}

	/**
	 * The Google+ id linked to the athlete, read from the stored profile, which a link updates.
	 */
	private String getLinkedGooglePlusId() {
		UserDetailsDao dao = new UserDetailsDao(activity);
		dao.openDb();
		ProfileModel profileModel = dao.getAthletData();
		dao.closeDB();
		return profileModel != null ? profileModel.getGooglePlusId() : null;
	}

	private void showAlert(String text, String title) {
		if (!activity.isFinishing()) {
			new CustomeAlertDialog(activity).showalert(text, title);
		}
	}

	private class ConnectionListener implements GoogleApiClient.ConnectionCallbacks,
			GoogleApiClient.OnConnectionFailedListener {

		@Override
		public void onConnected(Bundle connectionHint) {
			mConnectionResult = null;
			if (mSignInClicked) {
				onSignedIn();
			}
		}

		@Override
		public void onConnectionSuspended(int cause) {
			mGoogleApiClient.connect();
		}

		@Override
		public void onConnectionFailed(ConnectionResult result) {
			if (mIntentInProgress) {
				return;
			}
			mConnectionResult = result;
			if (mSignInClicked) {
				if (result.hasResolution()) {
					resolveSignInError();
				} else {
					// Not signed in: the tap ends with nothing done.
					mSignInClicked = false;
					Logger.debug("Google+ sign-in failed, error " + result.getErrorCode());
				}
			}
		}
	}

	/**
	 * Fetches the account's access token off the main thread, then logs in with it. Without a
	 * token nothing is sent.
	 */
	private class LoginTokenTask extends AsyncTask<Void, Void, String> {

		private final String googlePlusId;
		private final String accountName;

		LoginTokenTask(String googlePlusId, String accountName) {
			this.googlePlusId = googlePlusId;
			this.accountName = accountName;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				return GoogleAuthUtil.getToken(activity, accountName, TOKEN_SCOPE);
			} catch (IOException e) {
				Logger.debug("Google token not available: " + e.getMessage());
			} catch (GoogleAuthException e) {
				Logger.debug("Google token not available: " + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(String token) {
			if (token != null && activity instanceof LoginActivity && !activity.isFinishing()) {
				((LoginActivity) activity).loginWithGooglePlus(googlePlusId, token);
			}
		}
	}
}
