/*
 * Every callback here does nothing or shows an alert, so a subclass overrides only the calls its
 * screen handles. Success callbacks have empty bodies. Failure callbacks such as onApiFailed and
 * the login and linking failures pass the server's text to showAlert, which shows nothing when
 * there is no usable activity. onServerError bypasses showAlert and opens the session alert of
 * CustomeAlertDialog, with the same activity check written inline. The only state is the activity
 * given to the constructor, and no method changes it.
 */
package com.renvetix.apicontainer;

import java.util.ArrayList;

import android.app.Activity;
import android.text.TextUtils;

import com.renvetix.models.AccountSuccessModel;
import com.renvetix.models.AvailableCreditOutputModel;
import com.renvetix.models.BaselineListResponseModel;
import com.renvetix.models.BoxModel;
import com.renvetix.models.ChallengeHistoryOutputModel;
import com.renvetix.models.ChallengeResultModel;
import com.renvetix.models.CharityModel;
import com.renvetix.models.CityModel;
import com.renvetix.models.CountryModel;
import com.renvetix.models.CreateChallengeOutputModel;
import com.renvetix.models.CreditPackegeModel;
import com.renvetix.models.CrxFriendOutputModel;
import com.renvetix.models.ErorrResponseModel;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.FaqModel;
import com.renvetix.models.FeedCommentsModel;
import com.renvetix.models.FeedsModel;
import com.renvetix.models.HistoryOutputModel;
import com.renvetix.models.ImageUploadSuccessModel;
import com.renvetix.models.JoinChallengeModel;
import com.renvetix.models.JoinChallengeResponse;
import com.renvetix.models.LeaderBoardModel;
import com.renvetix.models.MessageModel;
import com.renvetix.models.MovementOutputModel;
import com.renvetix.models.NotificationCenterModel;
import com.renvetix.models.NotificationCountModel;
import com.renvetix.models.PaymentUrlModel;
import com.renvetix.models.PayoutHistoryListModel;
import com.renvetix.models.PayoutUrlModel;
import com.renvetix.models.PendingReviewListItemInfoFTOutputModel;
import com.renvetix.models.PendingReviewOutputModel;
import com.renvetix.models.PublishChallengeModel;
import com.renvetix.models.PublishedChallengeDetailsModel;
import com.renvetix.models.PublishedChallengeOutputModel;
import com.renvetix.models.PushNotificationModel;
import com.renvetix.models.ResponseArrayModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.models.ReviewedChallengeOutputModel;
import com.renvetix.models.ScoreCardOutputModel;
import com.renvetix.models.StateByCountryModel;
import com.renvetix.models.StatesModel;
import com.renvetix.models.TacSuccessModel;
import com.renvetix.models.TotalPayoutModel;
import com.renvetix.models.UserDetailModel;
import com.renvetix.models.UserSummaryModel;
import com.renvetix.models.VersionModel;
import com.renvetix.models.WodHistoryDetailsOutputModel;
import com.renvetix.models.WodPerformaceModel;
import com.renvetix.models.WodStatusModel;
import com.renvetix.models.WorkoutModel;
import com.renvetix.utils.ui.CustomeAlertDialog;

/**
 * Receives the callbacks that ApiResult makes. Every callback has an empty body here, so each screen
 * overrides only the ones of its own requests. The failure callbacks show the server's message in
 * the app's alert, and onServerError shows the session alert, which ends the session.
 */
public class ApiResultListner {

	/**
	 * Title of every alert this class opens, both the plain alert and the session alert.
	 */
	private static final String ATTENTION = "Attention";

	/**
	 * Set once by the constructor. When it is null, no failure callback shows anything and the
	 * call returns quietly.
	 */
	private Activity activity;

	public ApiResultListner(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the message in the app's alert while the screen is still there.
	 */
	private void showAlert(String message) {
		// The isFinishing check keeps a dialog from being attached to a screen that is already
		// closing.
		if (activity != null && !activity.isFinishing()) {
			new CustomeAlertDialog(activity).showalert(message, ATTENTION);
		}
	}

	/**
	 * The ErorrResponseModel message is a list of texts, joined with single spaces: ["Invalid
	 * token", "Login again"] becomes "Invalid token Login again". A null model or null list shows
	 * nothing, but an empty list joins to "" and still opens an alert with no text.
	 */
	public void processAfterTwitterLoginFailed(ErorrResponseModel erorrResponseModel) {
		if (erorrResponseModel != null && erorrResponseModel.getMessage() != null) {
			showAlert(TextUtils.join(" ", erorrResponseModel.getMessage()));
		}
	}

	/**
	 * An ErrorModel holds one message. Only a null model is skipped; a null message is passed on
	 * to the alert as it is.
	 */
	public void processAfterFacebookLoginFailed(ErrorModel errorModel) {
		if (errorModel != null) {
			showAlert(errorModel.getMessage());
		}
	}

	/**
	 * This overload and the one taking ErrorModel are chosen at compile time by the declared type
	 * of the argument, not by the object passed at runtime.
	 */
	public void processAfterFacebookLoginFailed(ErorrResponseModel erorrResponseModel) {
		if (erorrResponseModel != null && erorrResponseModel.getMessage() != null) {
			showAlert(TextUtils.join(" ", erorrResponseModel.getMessage()));
		}
	}

	/**
	 * Empty by default: a screen that asks for states overrides this to fill its list.
	 */
	public void processAfterGetStates(ArrayList<StatesModel> list) {
	}

	/**
	 * Overloaded for ErorrResponseModel, ErrorModel and MessageModel. A call with a bare null
	 * literal matches all three overloads and does not compile unless it is cast.
	 */
	public void onApiFailed(ErorrResponseModel erorrResponseModel) {
		if (erorrResponseModel != null && erorrResponseModel.getMessage() != null) {
			showAlert(TextUtils.join(" ", erorrResponseModel.getMessage()));
		}
	}

	/**
	 * The session alert gets the message even when it is null. The model, the activity and the
	 * finishing state are checked here because showAlert is not used.
	 */
	public void onServerError(ErrorModel errorModel) {
		if (errorModel != null && activity != null && !activity.isFinishing()) {
			new CustomeAlertDialog(activity).showSessionalert(errorModel.getMessage(), ATTENTION);
		}
	}

	/**
	 * The default ignores a "no record" reply, so a screen that does not override this shows
	 * neither an alert nor an empty state.
	 */
	public void processAfterNoRecord(ErrorModel errorModel) {
	}

	/**
	 * The default does nothing, so an existing email shows no alert unless the screen overrides
	 * this.
	 */
	public void processAfterExistingEmail(ErrorModel errorModel) {
	}

	/**
	 * Same handling as the ErrorModel Facebook failure: only a null model is skipped.
	 */
	public void processAfterTwitterLoginFailed(ErrorModel errorModel) {
		if (errorModel != null) {
			showAlert(errorModel.getMessage());
		}
	}

	public void processAfterGetTotalPayout(TotalPayoutModel totalPayoutModel) {
	}

	/**
	 * The Facebook and Google Plus linking failures show the single ErrorModel message, like the
	 * login failures.
	 */
	public void processAfterFacebookLinkingFailed(ErrorModel errorModel) {
		if (errorModel != null) {
			showAlert(errorModel.getMessage());
		}
	}

	public void processAfterGooglePlusLinkingFailed(ErrorModel errorModel) {
		if (errorModel != null) {
			showAlert(errorModel.getMessage());
		}
	}

	public void onApiFailed(ErrorModel errorModel) {
		if (errorModel != null) {
			showAlert(errorModel.getMessage());
		}
	}

	/**
	 * From here to the end, every callback has an empty body: the result is dropped unless the
	 * screen that made the request overrides the matching method.
	 */
	public void processAfterCheckEmail(ResponseModel responseModel) {
	}

	public void onApiFailed(MessageModel messageModel) {
		if (messageModel != null) {
			showAlert(messageModel.getMessage());
		}
	}

	public void processAfterSuccessfulLogin(AccountSuccessModel accountSuccessModel) {
	}

	public void processAfterGetChallengeDetails(PublishedChallengeDetailsModel publishedChallengeDetailsModel) {
	}

	public void processAfterJoinChallenge(JoinChallengeResponse joinChallengeResponse) {
	}

	public void processAfterFeedCommentLike(ResponseModel responseModel) {
	}

	public void processAfterGetFeedComments(FeedCommentsModel feedCommentsModel) {
	}

	public void processAfterForgotpassword(ResponseModel responseModel) {
	}

	public void processAfterGetCity(ArrayList<CityModel> list) {
	}

	public void processAfterGetBoxByCity(ArrayList<BoxModel> list) {
	}

	public void processAfterLogout(ResponseModel responseModel) {
	}

	public void processAfterGetPushNotification(PushNotificationModel pushNotificationModel) {
	}

	public void processAfterSetNotification(ResponseModel responseModel) {
	}

	public void processAftergetAthleteSummary(UserSummaryModel userSummaryModel) {
	}

	/**
	 * Takes a list, one entry for each uploaded image.
	 */
	public void processAfterUplaodImageOnServer(ArrayList<ImageUploadSuccessModel> list) {
	}

	public void processAfterSuccessfulAccountCreation(AccountSuccessModel accountSuccessModel) {
	}

	public void processAfterChangePassword(ResponseModel responseModel) {
	}

	public void processAfterSuccessfulUpdate(AccountSuccessModel accountSuccessModel) {
	}

	public void processAfterGetFeeds(ArrayList<FeedsModel> list) {
	}

	public void processAfterPostComment(ResponseModel responseModel) {
	}

	public void processAfterUpdateComment(ResponseModel responseModel) {
	}

	public void processAfterDeleteComment(ResponseModel responseModel) {
	}

	public void processAfterTacSuccess(TacSuccessModel tacSuccessModel) {
	}

	public void processAfterCreateChallengeApi(CreateChallengeOutputModel createChallengeOutputModel) {
	}

	public void processAfterGetCommonMovementApi(MovementOutputModel movementOutputModel) {
	}

	public void processAfterGetCharityListApi(ArrayList<CharityModel> list) {
	}

	public void processAfterGetBaeslineListApi(BaselineListResponseModel baselineListResponseModel) {
	}

	public void processAfterGetPendingChallengeApi(PendingReviewOutputModel pendingReviewOutputModel) {
	}

	public void processAfterGetJoinChallengeListApi(ArrayList<JoinChallengeModel> list) {
	}

	public void processAfterGetPublishChallengeListApi(ArrayList<PublishChallengeModel> list) {
	}

	public void processAfterGetTodaysWorkoutApi(WorkoutModel workoutModel) {
	}

	public void processAfterSubmitScore(ResponseModel responseModel) {
	}

	public void processAfterShareWithFriends(ResponseModel responseModel) {
	}

	public void processAfterSubmitVideo(ResponseModel responseModel) {
	}

	public void processAfterAppeal(ResponseModel responseModel) {
	}

	public void processAfterGettingReviewedChallenge(ReviewedChallengeOutputModel reviewedChallengeOutputModel) {
	}

	public void processAfterGetLeaderBoardListApi(LeaderBoardModel leaderBoardModel) {
	}

	public void processAfterGetWodHistoryListApi(HistoryOutputModel historyOutputModel) {
	}

	public void processAfterGettingListItemInfo(PendingReviewListItemInfoFTOutputModel pendingReviewListItemInfoFTOutputModel) {
	}

	public void processAfterGetCreditPackageApi(ArrayList<CreditPackegeModel> list) {
	}

	public void processAfterGetAvailableCredit(AvailableCreditOutputModel availableCreditOutputModel) {
	}

	/**
	 * The only callback that receives a ResponseArrayModel.
	 */
	public void processAfterAddCredit(ResponseArrayModel responseArrayModel) {
	}

	public void processAfterCheckWodStatus(WodStatusModel wodStatusModel) {
	}

	/**
	 * The accept and reject results arrive as ErrorModel, but the default shows no alert for
	 * either, unlike the failure callbacks above.
	 */
	public void processAfterPendingReviewRejectChallenge(ErrorModel errorModel) {
	}

	public void processAfterPendingReviewAcceptChallenge(ErrorModel errorModel) {
	}

	public void processAfterWodPerformance(WodPerformaceModel wodPerformaceModel) {
	}

	public void processAfterChallengeResultList(ChallengeResultModel challengeResultModel) {
	}

	public void processAfterFacebookLink(ResponseModel responseModel) {
	}

	public void processAfterGooglePlusLink(ResponseModel responseModel) {
	}

	public void processAfterGetScorecardModel(ScoreCardOutputModel scoreCardOutputModel) {
	}

	public void processAfterTwitterLink(ResponseModel responseModel) {
	}

	public void processAftergettingCrxFriend(CrxFriendOutputModel crxFriendOutputModel) {
	}

	public void processAfterGetNotificationCenterDataApi(ArrayList<NotificationCenterModel> list) {
	}

	public void processAfterFriendRequest(ResponseModel responseModel) {
	}

	public void processAfterNotificationCount(NotificationCountModel notificationCountModel) {
	}

	public void processAfterGetChallengeHistoryApi(ArrayList<ChallengeHistoryOutputModel> list) {
	}

	public void processAfterUserProfile(UserDetailModel userDetailModel) {
	}

	public void processAfterUpdateNotificationTime(ResponseModel responseModel) {
	}

	/**
	 * Receives an ErorrResponseModel, yet unlike onApiFailed it shows nothing by default.
	 */
	public void processAfterInviteFriendRequest(ErorrResponseModel erorrResponseModel) {
	}

	public void processAfterGetPayoutHistory(PayoutHistoryListModel payoutHistoryListModel) {
	}

	/**
	 * The withdrawal result comes as an ErrorModel and is dropped unless overridden.
	 */
	public void processAfterWithdrawPayout(ErrorModel errorModel) {
	}

	public void processAfterAssignVideo(ResponseModel responseModel) {
	}

	public void processAfterGetFaqListApi(ArrayList<FaqModel> list) {
	}

	/**
	 * Like the friend invite, the feedback result comes as an ErorrResponseModel and shows no
	 * alert by default.
	 */
	public void processAfterSendingFeedBack(ErorrResponseModel erorrResponseModel) {
	}

	public void processAfterSearchFreindApi(ArrayList<UserDetailModel> list) {
	}

	public void processAfterGetCountries(ArrayList<CountryModel> list) {
	}

	public void processAfterGetStatesByCountry(ArrayList<StateByCountryModel> list) {
	}

	public void processAfterGetPayoutUrlApi(PaymentUrlModel paymentUrlModel) {
	}

	public void processAfterGetVersionCode(VersionModel versionModel) {
	}

	public void processAfterGetPublishChallengeModel(PublishedChallengeOutputModel publishedChallengeOutputModel) {
	}

	public void processMoveToHistory(ResponseModel responseModel) {
	}

	public void processGetPayoutUrl(PayoutUrlModel payoutUrlModel) {
	}

	public void processAfterGetWodHistoryDetailsApi(WodHistoryDetailsOutputModel wodHistoryDetailsOutputModel) {
	}
}
