package com.renvetix.twitter;

import android.app.Activity;
import android.os.AsyncTask;

import com.renvetix.ChallengesContainerActivity;
import com.renvetix.DashboardContainerActivity;
import com.renvetix.FragmentChallenges;
import com.renvetix.FragmentFeeds;
import com.renvetix.FragmentFeedsComments;
import com.renvetix.FragmentOtherProfileDetail;
import com.renvetix.FragmentWodHistoryDetails;
import com.renvetix.LoginActivity;
import com.renvetix.WodTrackingContainerActivity;
import com.renvetix.dialog.ShareAppDialog;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.CustomeAlertDialog;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

/**
 * Runs Twitter sign-in, tweeting and direct messages for the login screen, the share dialog and
 * the friend list. The access token is kept in AppPreferenceManager, so once a user has signed in
 * every later instance reuses it until resetAccessToken. Twitter is reached through
 * TwitterService, always off the main thread.
 */
public class GetTwitter {

	/**
	 * Tweet messages that name a flow instead of a text: after sign-in, "Login" logs in to the
	 * server and the share modes hand over to the share dialog. Any other message is tweeted.
	 */
	private static final String MESSAGE_LOGIN = "Login";
	private static final String MESSAGE_SHARE_CHALLENGE = "ShareChallenge";
	private static final String MESSAGE_SHARE_WOD = "ShareWOD";
	private static final String MESSAGE_SHARE = "Share";
	private static final String FROM_FEED = "Feed";
	private static final String INVITE_MESSAGE = "I would like to invite you on 'Challenge RX' app which is for all CrossFitters.We use WOD history to group you into a skill level and you only compete against athletes on your skill level for cash! You can get paid for each video you judge!";

	private static final int TASK_SIGN_IN = 1;
	private static final int TASK_TWEET = 2;
	private static final int TASK_DIRECT_MESSAGE = 3;

	private Activity activity;
	private AppPreferenceManager appPreferenceManager;
	private String tweetMessage;
	private String from;
	private long userId;
	/**
	 * Set by sendDirectMessege, so a sign-in it starts goes on to the direct message rather than
	 * to the tweet message.
	 */
	private boolean isDirectMessage;

	public GetTwitter(Activity activity) {
		this.activity = activity;
		appPreferenceManager = new AppPreferenceManager(activity);
	}

	/**
	 * Sets the flow name or the text to tweet that loginTwitter goes on with.
	 */
	public void setTweetMessage(String tweetMessage) {
		this.tweetMessage = tweetMessage;
	}

	/**
	 * Sets the screen a feed share comes from: "Feed" for a feed list, anything else for the
	 * comments screen.
	 */
	public void setFrom(String from) {
		this.from = from;
	}

	/**
	 * Sets the Twitter user that sendDirectMessege writes to.
	 */
	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * Forgets the stored token and secret, so the next loginTwitter signs in again.
	 */
	public void resetAccessToken() {
		appPreferenceManager.removeTwitterAccount();
	}

	/**
	 * Signs in unless a token is already stored, then goes on with the tweet message. When the
	 * sign-in is closed without signing in, nothing else happens.
	 */
	public void loginTwitter() {
		isDirectMessage = false;
		if (getStoredAccessToken() == null) {
			new TwitterTask(TASK_SIGN_IN).execute();
		} else {
			continueAfterSignIn();
		}
	}

	/**
	 * Sends the app invitation to the user set by setUserId, signing in first if no token is
	 * stored.
	 */
	public void sendDirectMessege() {
		isDirectMessage = true;
		if (getStoredAccessToken() == null) {
			new TwitterTask(TASK_SIGN_IN).execute();
		} else {
			continueAfterSignIn();
		}
	}

	/**
	 * The stored token, or null when either part is missing.
	 */
	private AccessToken getStoredAccessToken() {
		String token = appPreferenceManager.getTwitterToken();
		String secret = appPreferenceManager.getTwitterSecret();
		if (token == null || token.equals("") || secret == null || secret.equals("")) {
			return null;
		}
		return new AccessToken(token, secret);
	}

	private void continueAfterSignIn() {
		if (activity.isFinishing()) {
			return;
		}
		if (isDirectMessage) {
			new TwitterTask(TASK_DIRECT_MESSAGE).execute();
		} else if (MESSAGE_LOGIN.equals(tweetMessage)) {
			// LoginActivity reads the token and secret back from preferences.
			if (activity instanceof LoginActivity) {
				((LoginActivity) activity).getData();
			}
		} else if (MESSAGE_SHARE_CHALLENGE.equals(tweetMessage) || MESSAGE_SHARE_WOD.equals(tweetMessage)
				|| MESSAGE_SHARE.equals(tweetMessage)) {
			// The dialog links the account or checks it, then sets the real text and calls
			// loginTwitter again.
			ShareAppDialog shareAppDialog = findShareAppDialog();
			if (shareAppDialog != null) {
				shareAppDialog.shareOnTwitter();
			}
		} else if (tweetMessage != null && !tweetMessage.equals("")) {
			new TwitterTask(TASK_TWEET).execute();
		}
	}

	/**
	 * The share dialog of the screen the share started from, found as GetFacebook finds it. Null
	 * when that screen is no longer visible, so a late sign-in is dropped.
	 */
	private ShareAppDialog findShareAppDialog() {
		if (MESSAGE_SHARE_CHALLENGE.equals(tweetMessage)) {
			if (activity instanceof ChallengesContainerActivity) {
				FragmentChallenges fragmentChallenges = ((ChallengesContainerActivity) activity).fragmentChallenges;
				if (fragmentChallenges != null && fragmentChallenges.isVisible() && fragmentChallenges.adapter != null) {
					return fragmentChallenges.adapter.shareAppDialog;
				}
			}
		} else if (MESSAGE_SHARE_WOD.equals(tweetMessage)) {
			if (activity instanceof WodTrackingContainerActivity) {
				FragmentWodHistoryDetails fragmentWodHistoryDetails = ((WodTrackingContainerActivity) activity).fragmentWodHistoryDetails;
				if (fragmentWodHistoryDetails != null && fragmentWodHistoryDetails.isVisible()) {
					return fragmentWodHistoryDetails.shareAppDialog;
				}
			}
		} else if (FROM_FEED.equalsIgnoreCase(from)) {
			if (activity instanceof DashboardContainerActivity) {
				DashboardContainerActivity dashboardContainerActivity = (DashboardContainerActivity) activity;
				FragmentFeeds fragmentFeeds = dashboardContainerActivity.fragmentFeeds;
				if (fragmentFeeds != null && fragmentFeeds.isVisible() && fragmentFeeds.feedsListAdapter != null) {
					return fragmentFeeds.feedsListAdapter.shareAppDialog;
				}
				return getFeedDialog(dashboardContainerActivity.fragmentOtherProfileDetail);
			} else if (activity instanceof ChallengesContainerActivity) {
				return getFeedDialog(((ChallengesContainerActivity) activity).fragmentOtherProfileDetail);
			} else if (activity instanceof WodTrackingContainerActivity) {
				return getFeedDialog(((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail);
			}
		} else {
			if (activity instanceof DashboardContainerActivity) {
				return getCommentsDialog(((DashboardContainerActivity) activity).fragmentFeedsComments);
			} else if (activity instanceof ChallengesContainerActivity) {
				return getCommentsDialog(((ChallengesContainerActivity) activity).fragmentFeedsComments);
			} else if (activity instanceof WodTrackingContainerActivity) {
				return getCommentsDialog(((WodTrackingContainerActivity) activity).fragmentFeedsComments);
			}
		}
		return null;
	}

	private ShareAppDialog getFeedDialog(FragmentOtherProfileDetail fragmentOtherProfileDetail) {
		if (fragmentOtherProfileDetail != null && fragmentOtherProfileDetail.isVisible()
				&& fragmentOtherProfileDetail.feedsListAdapter != null) {
			return fragmentOtherProfileDetail.feedsListAdapter.shareAppDialog;
		}
		return null;
	}

	private ShareAppDialog getCommentsDialog(FragmentFeedsComments fragmentFeedsComments) {
		if (fragmentFeedsComments != null && fragmentFeedsComments.isVisible()) {
			return fragmentFeedsComments.shareAppDialog;
		}
		return null;
	}

	private void showAlert(String message, String title) {
		if (!activity.isFinishing()) {
			new CustomeAlertDialog(activity).showalert(message, title);
		}
	}

	/**
	 * One call to Twitter. The result comes back on the main thread: null when it succeeded,
	 * otherwise Twitter's error.
	 */
	private class TwitterTask extends AsyncTask<Void, Void, TwitterException> {

		private final int type;
		private final AccessToken accessToken;
		private final String text;
		private final long recipientId;
		private AccessToken signedInToken;

		TwitterTask(int type) {
			this.type = type;
			// Read on the main thread, when the task is made.
			accessToken = getStoredAccessToken();
			text = type == TASK_DIRECT_MESSAGE ? INVITE_MESSAGE : tweetMessage;
			recipientId = userId;
		}

		@Override
		protected TwitterException doInBackground(Void... params) {
			try {
				if (type == TASK_SIGN_IN) {
					signedInToken = TwitterService.signIn();
				} else if (accessToken == null) {
					throw new TwitterException("Not signed in to Twitter.", null, 401);
				} else if (type == TASK_TWEET) {
					TwitterService.updateStatus(accessToken, text);
				} else {
					TwitterService.sendDirectMessage(accessToken, recipientId, text);
				}
				return null;
			} catch (TwitterException e) {
				return e;
			}
		}

		@Override
		protected void onPostExecute(TwitterException error) {
			if (type == TASK_SIGN_IN) {
				if (error != null) {
					// Closed without signing in: the login or share is simply not done.
					Logger.debug("Twitter sign-in not completed: " + error.getMessage());
					return;
				}
				appPreferenceManager.setTwitterToken(signedInToken.getToken());
				appPreferenceManager.setTwitterSecret(signedInToken.getTokenSecret());
				continueAfterSignIn();
				return;
			}
			if (error == null) {
				showAlert(type == TASK_TWEET ? "Tweet sent successfully." : "Invitation sent successfully.", "Success");
				return;
			}
			Logger.debug("Twitter error " + error.getStatusCode() + ": " + error.getMessage());
			// A refused token is dropped, so the next attempt signs in again.
			if (error.getStatusCode() == 401) {
				resetAccessToken();
			}
			showAlert(type == TASK_TWEET ? "Not able to tweet, Please try again."
					: "Not able to send the invitation, Please try again.", "Attention");
		}
	}
}
