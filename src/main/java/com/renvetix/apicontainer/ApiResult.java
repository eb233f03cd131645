/*
 * Turns one raw HTTP response body and its status code into a call on an ApiResultListner.
 * apiCallResult first tries to read the body in three shapes (MessageModel, ErrorModel,
 * ErorrResponseModel). By status code, message text and the request identifier fixed in the
 * constructor, it then either reports a failure callback or hands the body to processAfterAPI.
 * processAfterAPI switches on the same identifier to a private parser, which deserializes the JSON
 * with a fresh Gson into the expected model or list and forwards it to one listener method. The
 * listener, activity and identifier are set once by the constructor and read at every step, so
 * each instance routes responses for a single identifier.
 */
package com.renvetix.apicontainer;

import android.app.Activity;

import com.renvetix.R;
import com.renvetix.fileupload.FileUploadApiDelegate;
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
import com.renvetix.models.WodPerformaceModel;
import com.renvetix.models.WodStatusModel;
import com.renvetix.models.WorkoutModel;
import com.renvetix.networking.ApiCallAsyncTaskDelegate;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * apiCallResult is the only public entry point besides the constructor; every other method here is
 * private and reached from it.
 */
public class ApiResult implements ApiCallAsyncTaskDelegate, ApiList,
		AppConstants, FileUploadApiDelegate,processAfterInvalidEmail {

	/**
	 * Receives every outcome: the failure callbacks chosen in apiCallResult and parseAfterErorr,
	 * and the model built by each parse method.
	 */
	private ApiResultListner apiResultListner;
	/**
	 * Used only to resolve the R.string.txt_check_network text that parseAfterErorr compares
	 * against an error message.
	 */
	private Activity activity;

	/**
	 * Chosen by the caller per request; apiCallResult uses it to pick identifier-specific failure
	 * branches and processAfterAPI uses it to pick the parser, so a value with no case there gets
	 * no success callback.
	 */
	private int apiIdentifier;

	public ApiResult(ApiContainer api, Activity activity,
			ApiResultListner apiResultListner, int identifier) {
		this.activity = activity;
		this.apiResultListner = apiResultListner;
		this.apiIdentifier = identifier;
	}

	/**
	 * This decides, from the status code and the shape of the body, whether to report an error or
	 * hand json to processAfterAPI. Exceptions thrown while routing, JsonSyntaxException included,
	 * are printed and swallowed, so the listener gets no callback for them.
	 */
	@Override
	public void apiCallResult(String json, int statusCode) {
	Logger.debug("json>>>>>>"+json);
		// One Gson instance serves the three trial parses below; each parse method later creates
		// its own.
		Gson gson = new Gson();
		// At most one of errorModel and errorResponseModel ends up non-null: errorModel is
		// assigned only as the last step of the first try, and errorResponseModel only in its
		// catch, while messageModel may be set alongside either.
		ErrorModel errorModel = null;
		ErorrResponseModel errorResponseModel = null;
		MessageModel messageModel = null;
		try {

			// Parsed before the JSONObject lookup so that it survives when that lookup throws. For
			// a body that is a JSON array, Gson throws here instead, leaving messageModel null;
			// the array then also fails the ErorrResponseModel parse, so all three models stay
			// null.
			messageModel = gson.fromJson(json,
					MessageModel.class);

			// Throws when the body is not a JSON object or has no "message" key, and either case
			// jumps to the catch, so errorModel is built only for objects that carry a message.
			String message = new JSONObject(json)
					.getString("message");
			if (message != null) {
				errorModel = gson.fromJson(json,
						ErrorModel.class);
			}

		} catch (Exception e) {

			// Fallback shape used whenever the first try threw; its getMessage yields several
			// strings, which processAfterInvalidEmail concatenates. If this parse fails too, the
			// exception is printed and both error models stay null.
			try {
				errorResponseModel = gson.fromJson(json,
						ErorrResponseModel.class);

			} catch (JsonSyntaxException e2) {
				e2.printStackTrace();

			}

		}

		// The try also covers every parse method reached through processAfterAPI, so a parser that
		// throws leaves this response without any listener callback.
		try {
			Logger.debug("APi Identifier :" + apiIdentifier);

			// Only 200, 400 and 401 have their own branches; every other status goes to default,
			// which repeats the generic checks of the 200 case without its identifier-specific
			// ones.
			switch (statusCode) {
			case 200:
				// This first branch takes every ErrorModel that has a message, so the later
				// errorModel tests in this case are reached only when that message is null. Two
				// exact texts, compared ignoring case, are routed straight to the check-email and
				// logout parsers for any identifier instead of going through parseAfterErorr.
				if (errorModel != null && errorModel.getMessage() != null) {
					if (errorModel.getMessage().equalsIgnoreCase(
							"no profile with email found")) {
						parseCheckEmailApi(json);
					}else if (errorModel.getMessage().equalsIgnoreCase(
							"User logged out successfully")) {
						parseLogoutApi(json);
					} 
					
					else {
						parseAfterErorr(json, errorModel);
					}

				} 
				else if (errorResponseModel != null && apiIdentifier==214 && errorResponseModel.getType()!=null &&
						!errorResponseModel.getType().equalsIgnoreCase("SUCCESS")) {
					
					// Identifier 214 is parsed as a login on success; here a 200 body in the
					// ErorrResponseModel shape whose type is not SUCCESS goes to the Twitter
					// failure callback instead.
					apiResultListner.processAfterTwitterLoginFailed(errorResponseModel);
				}
				
				
				else if (errorModel != null && apiIdentifier == 156 && !"SUCCESS".equalsIgnoreCase(errorModel.getType())) {
					
					
					// For identifier 156 a non-SUCCESS type in either error shape goes to the
					// Facebook failure callback; with the ErrorModel shape this can only be a body
					// whose message is null, as noted above.
					apiResultListner.processAfterFacebookLoginFailed(
							errorModel);
				}
				else if (errorResponseModel != null && apiIdentifier==156 && errorResponseModel.getType()!=null &&
						!errorResponseModel.getType().equalsIgnoreCase("SUCCESS")) {
											
					apiResultListner.processAfterFacebookLoginFailed(errorResponseModel);
				}
				
				else if (errorResponseModel != null && apiIdentifier == 131) {
					
					// For identifier 131 any ErorrResponseModel body, whatever its type, is folded
					// into a ResponseModel for processAfterCheckEmail rather than reported as a
					// failure.
					processAfterInvalidEmail(errorResponseModel);
				} 
				else if (errorResponseModel != null && errorResponseModel.getMessage()!=null && apiIdentifier == 113) {
					
					// For identifier 113 an error body produces processAfterGetStates(null), the
					// same callback the success parser uses, so the listener must accept a null
					// list.
					apiResultListner.processAfterGetStates(null);
				}
				else if (errorResponseModel != null && errorResponseModel.getMessage()!=null && !"SUCCESS".equalsIgnoreCase(errorResponseModel.getType())) {
				
					// Any remaining ErorrResponseModel with messages and a non-SUCCESS type is a
					// failure; one whose type is SUCCESS falls through to the messageModel test.
					apiResultListner.onApiFailed(errorResponseModel);
				} 
				
				else if (messageModel != null && messageModel.getMessage() != null) {
					// parseAfterErorr(MessageModel) reports a failure only when the type is
					// present and not SUCCESS; otherwise the body continues to processAfterAPI.
					parseAfterErorr(json, messageModel);
				} 

				else {
					// Reached with errorModel null, for example for a JSON array body, which
					// parseAfterErorr passes straight to processAfterAPI; list endpoints reach
					// their parsers this way.
					parseAfterErorr(json, errorModel);
				}
				break;

			case 400:
				// Branches in this case are tried in order, so a matching message text wins over
				// identifier checks lower down. For example, identifier 138 with the session-key
				// text goes to onServerError, not processAfterNoRecord.
				if (errorModel != null
						&& errorModel
								.getMessage()
								.equalsIgnoreCase(
										"Unauthorized access, please check header 'x-session-key'.")) {
					apiResultListner.onServerError(errorModel);
				}
				else if (errorModel != null && apiIdentifier == 138) {
					// Identifier 138 treats every other ErrorModel body as an empty result, before
					// any of the message-text checks below.
					apiResultListner.processAfterNoRecord(errorModel);
				}
				else if (errorModel != null && errorModel
						.getMessage()
						.equalsIgnoreCase(
								"[\"Profile with this email address already exists, try to retrieve password\"]")) {
					// The expected text contains the brackets and quotes of a JSON array, so only
					// a message string holding them literally matches.
					apiResultListner.processAfterExistingEmail(errorModel);
				} else if (errorResponseModel != null && apiIdentifier == 156) {
					// Identifier 156 with the ErorrResponseModel shape fails to the Facebook
					// callback here without the type check used in the 200 case.
					apiResultListner.processAfterFacebookLoginFailed(errorResponseModel);
				}  else if (errorModel != null
						&& (errorModel.getMessage()
								.equalsIgnoreCase("No records found.")
								|| errorModel
										.getMessage()
										.equalsIgnoreCase(
												"No challenge details exist") || errorModel
								.getMessage().equalsIgnoreCase(
										"There are no challenges"))) {
					// Three empty-result texts, compared ignoring case, map to
					// processAfterNoRecord for any identifier.
					apiResultListner.processAfterNoRecord(errorModel);
				} 
				
				else if (errorModel != null
						&& (apiIdentifier == 136 ||
								apiIdentifier== 142)) {
					// Identifiers 136 and 142 treat every remaining ErrorModel as an empty result.
					apiResultListner.processAfterNoRecord(errorModel);
				} 
				else if (errorModel != null && apiIdentifier == 156) {
					apiResultListner.processAfterFacebookLoginFailed(errorModel);
				}
				
				else if (errorModel != null && apiIdentifier == 214) {
					apiResultListner.processAfterTwitterLoginFailed(errorModel);
				}
				 else if (errorModel != null && apiIdentifier == 159) {
						// Identifier 159, whose success path is parseAfterTwitterLink, shares the
						// Twitter login failure callback with 214.
						apiResultListner.processAfterTwitterLoginFailed(errorModel);
					}
				 else if (errorModel != null && apiIdentifier == 210) {
				 // Identifier 210 reports this failure as processAfterGetTotalPayout(null), the
				 // callback its parser also uses with a real model, so the listener has to handle
				 // null there.
				 apiResultListner.processAfterGetTotalPayout(null);
			 }
				else if (errorModel!=null && apiIdentifier==155) {
					// Identifiers 155 and 160 get their own linking-failure callbacks, mirroring
					// parseAfterFacebookLink and parseAfterGooglePlusLink on success.
					apiResultListner.processAfterFacebookLinkingFailed(errorModel);
				}
				
				else if (errorModel!=null && apiIdentifier==160) {
					apiResultListner.processAfterGooglePlusLinkingFailed(errorModel);
				}

				else if(errorResponseModel!=null && errorResponseModel.getMessage()!=null)
				{
					// Unlike the 200 case, an ErorrResponseModel with messages fails here
					// regardless of its type.
					apiResultListner.onApiFailed(errorResponseModel);
				}
				else if (messageModel != null
						&& messageModel.getMessage() != null) {
					parseAfterErorr(json, messageModel);
				} 
				else {
				    Logger.debug("hi there bdfhdfhdf");
					// With no usable error shape, parseAfterErorr decides; a null errorModel sends
					// even a 400 body on to processAfterAPI.
					parseAfterErorr(json, errorModel);
				}
				break;
			// Here messageModel is tested before errorResponseModel, and if none of the four
			// conditions holds, no callback is made at all for this response.
			case 401:
				if (errorModel != null
						&& errorModel
								.getMessage()
								.equalsIgnoreCase(
										"Unauthorized access, please check header 'x-session-key'.")) {
					apiResultListner.onServerError(errorModel);
				}  else if (messageModel != null
						&& messageModel.getMessage() != null) {
					parseAfterErorr(json, messageModel);
				}
				else if (errorResponseModel != null 
						&& errorResponseModel.getMessage() != null) {
			
					apiResultListner.onApiFailed(errorResponseModel);
				} 
				else if (errorModel != null && errorModel.getMessage() != null) {
					apiResultListner.onApiFailed(errorModel);
				} 
				break;
			

			default:
				if (errorModel != null && errorModel.getMessage() != null) {
					if (errorModel.getMessage().equalsIgnoreCase(
							"no profile with email found")) {
						parseCheckEmailApi(json);
					}else if (errorModel.getMessage().equalsIgnoreCase(
							"User logged out successfully")) {
						parseLogoutApi(json);
					}
					
					else {
						parseAfterErorr(json, errorModel);
					}

				} 
				
				else if(errorResponseModel!=null && errorResponseModel.getMessage()!=null)
				{
					// As in the 400 case, an ErorrResponseModel with messages fails without any
					// type check.
					apiResultListner.onApiFailed(errorResponseModel);
				}
				else if (messageModel != null
						&& messageModel.getMessage() != null) {
					parseAfterErorr(json, messageModel);
				} 
				
				else {
					parseAfterErorr(json, errorModel);
				}
				break;

			}

		} catch (JsonSyntaxException e) {
			// json parsing failed in processAfterAPI
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns an ErorrResponseModel into the ResponseModel that processAfterCheckEmail expects, so
	 * identifier 131 reports error bodies through the same callback as successful checks, with the
	 * server's type copied unchanged.
	 */
	private void processAfterInvalidEmail(ErorrResponseModel errorResponseModel) {
		ResponseModel responseModel = new ResponseModel();
		String msg = new String();
		// A null message list skips the loop and still produces a ResponseModel, just without
		// text.
		if (errorResponseModel.getMessage() != null)
		for (String errorMessage : errorResponseModel.getMessage()) {
			
			// Parts are joined with no separator, e.g. ["Invalid", " email"] becomes "Invalid
			// email", while ["a", "b"] becomes "ab".
			msg = msg+errorMessage;
		}
		
		responseModel.setMessage(msg);
		responseModel.setType(errorResponseModel.getType());
		apiResultListner.processAfterCheckEmail(responseModel);
	}

	/**
	 * Looks for a failure only when both type and message are present; otherwise the body goes to
	 * processAfterAPI.
	 */
	private void parseAfterErorr(String json, ErrorModel errorModel) {

		// Validation for retry api /
		if (errorModel != null && errorModel.getType()!=null && errorModel.getMessage()!=null) {

			// The retry texts are compared case-sensitively with equals and fail even when the
			// type is Success. For example, type "Success" with message "Internet connection is
			// slow, please try again." still goes to onApiFailed.
			if (errorModel.getMessage().equals(
					"Something went wrong. Please try after sometime.")) {
				apiResultListner.onApiFailed(errorModel);
			} else if (errorModel.getMessage().equals(
					"Internet connection is slow, please try again.")) {
				apiResultListner.onApiFailed(errorModel);
			} else if (errorModel.getMessage().equals(
					"Communication problem, please try after sometime.")) {
				apiResultListner.onApiFailed(errorModel);
			} else if (errorModel.getMessage().equals(
					"Network error! Please try after some time.")) {
				apiResultListner.onApiFailed(errorModel);
			} else if (errorModel.getMessage().equals(
					"Unknow error! Please try again.")) {
				apiResultListner.onApiFailed(errorModel);
			} else if (errorModel.getMessage().equals(
					activity.getString(R.string.txt_check_network))) {
				apiResultListner.onApiFailed(errorModel);
			} else if (!errorModel.getType().equalsIgnoreCase("BUSINESS-ERROR")
					&& errorModel.getMessage() == null) {
				processAfterAPI(json, apiIdentifier);
			} else if (!errorModel.getType()
					.equalsIgnoreCase("Success")) {
				apiResultListner.onApiFailed(errorModel);
			} else {
				// Type Success with a non-retry message is treated as a normal reply and parsed by
				// identifier.
				processAfterAPI(json, apiIdentifier);
			}
		}else {
			// Covers a null errorModel or a missing type or message, as for list bodies or replies
			// without those fields.
			processAfterAPI(json, apiIdentifier);
		}
	}
	
	/**
	 * Lighter check for the MessageModel shape: a failure needs a present type other than SUCCESS,
	 * ignoring case, plus a message, and there are no retry texts.
	 */
	private void parseAfterErorr(String json, MessageModel errorModel) {

		
		// Validation for retry api /

		if (errorModel != null && errorModel.getType()!=null && errorModel.getMessage()!=null &&
				!errorModel.getType().equalsIgnoreCase("SUCCESS")) {
			
			
			apiResultListner.onApiFailed(errorModel);

		} else {
			processAfterAPI(json, apiIdentifier);
		}
	}

	/**
	 * Each identifier maps to one parser, and some share a parser. 111, 214 and 217 use
	 * parseLoginUserApi, 121 and 223 account creation, 123 and 224 profile update, 139 and 146
	 * today's workout, 149 and 152 add credit, and 166, 167 and 171 friend requests. An identifier
	 * with no case, such as 174, falls to default and the listener gets nothing.
	 */
	private void processAfterAPI(String json, int identifier) {

		switch (identifier) {
		case 111:
			parseLoginUserApi(json);
			break;
		case 112:
			parseForgotPasswordApi(json);
			break;
		case 113:
			parseGetStatesApi(json);
			break;
		case 114:
			parseGetCityApi(json);
			break;
		case 115:
			parseGetBoXByCityApi(json);
			break;
		case 116:
			parseLogoutApi(json);
			break;
		case 117:
			parseGetNotificationApi(json);
			break;
		case 118:
			parseSetNotificationApi(json);
			break;
		case 119:
			parseGetSummaryApi(json);
			break;
		case 120:
			parseGetUploadImageApi(json);
			break;
		case 121:
			parseCreateNewAccountApi(json);
			break;
		case 122:
			parseChangePasswordApi(json);
			break;
		case 123:
			parseUpdateProfileApi(json);
			break;
		case 124:
			parseGetFeedApi(json);
			break;
		case 125:
			parseGetFeedCommentsApi(json);
			break;
		case 126:
			parseGetFeedCommentLikeApi(json);
			break;
		case 127:
			parseGetFeedCommentPostApi(json);
			break;
		case 128:
			parseGetFeedCommentUpadteApi(json);
			break;
		case 129:
			parseGetDeletePostApi(json);
			break;
		case 130:
			parseTacAboutUsApi(json);
			break;
		case 131:
			parseCheckEmailApi(json);
			break;
		case 132:
			parseCreateChallengeApi(json);
			break;
		case 133:
			parseGetCommonMovementApi(json);
			break;
		case 134:
			parseGetCharitiesListApi(json);
			break;
		case 135:
			parseGetBaselineListApi(json);
			break;
		case 136:
			parseGetPendingReviewListApi(json);
			break;
		case 137:
			parseGetJoinChallengeListApi(json);
			break;
		case 138:
			parseGetPublishChallengeListApi(json);
			break;
		case 139:
			parseGetTodaysWodChallengeListApi(json);
			break;
		case 140:
			parseChallengeDetails(json);
			break;
		case 141:
			parsePostFtScoreApi(json);
			break;
		case 142:
			parseGetReviewedChallengeApi(json);
			break;
		case 143:
			parseGetLeaderBoardApi(json);
			break;
		case 144:
			parsePendingReviewListItemApi(json);
			break;
		case 145:
			parseWodHistoryApi(json);
			break;
		case 146:
			parseGetTodaysWodChallengeListApi(json);
			break;
		case 147:
			parseCreditPackegesApi(json);
			break;
		case 148:
			parseGetAvailableCreditApi(json);
			break;
		case 149:
			parseAddCreditApi(json);
			break;
		case 150:
			parseJoinChallenge(json);
			break;
		case 151:
			parseCheckWodStatusApi(json);
			break;
		case 152:
			parseAddCreditApi(json);
			break;
		case 153:
			parsePendingReviewRejectChallenge(json);
			break;
		case 154:
			parsePendingReviewAcceptChallenge(json);
			break;
		case 155:
			parseAfterFacebookLink(json);
			break;
		case 156:
			// A Facebook login reply goes through its own parser but ends in the same
			// processAfterSuccessfulLogin callback as 111.
			parseAfterFacebookLogin(json);

			break;
		case 157:
			parseScorecardModel(json);
			break;
		case 158:
			parseChallengeResultListApi(json);
			break;
		case 159:
			parseAfterTwitterLink(json);
			break;
			
		case 160:
			parseAfterGooglePlusLink(json);
			break;
				
		case 161:
			// Identifiers 141 and 161 have separate parsers that both report through
			// processAfterSubmitScore.
			parsePostScoreApi(json);
			break;
		case 162:
			parsePostVideoApi(json);
			break;
		case 163:
			parseAppealApi(json);
			break;
		case 164:
			parseCrxFriendListApi(json);
			break;
		case 165:
			parseNotificationCenterDataApi(json);
			break;

		case 166:
			parseFriendRequestApi(json);
			break;
		case 167:
			parseFriendRequestApi(json);
			break;
		case 168:
			parseChallengeHistoryList(json);
			break;
		case 169:
			parseUserProfileApi(json);
			break;
		case 170:
			parseNotificationCountApi(json);
			break;
		case 171:
			parseFriendRequestApi(json);
			break;
		case 172:
			parseAfterUpdateNotificationTimeApi(json);
			break;
		case 173:
			parseAfterInviteFriendApi(json);
			break;

		case 175:
			parseAfterFaqList(json);

			break;
		case 180:
			parseShareWithFriendsApi(json);
			break;
		case 181:
			parseSendFeedback(json);
			break;
		case 200:
			parseWodPerformance(json);
			break;
		case 210:
			parseAfterGetPayoutBalanceApi(json);
			break;
		case 211:
			parseAfterGetPayoutHistoryApi(json);
			break;
		case 212:
			parseAfterGetWithdrawPayoutApi(json);
			break;
		case 213:
			parseSearchFriend(json);
			break;
		case 214:
			parseLoginUserApi(json);
			break;
		case 215:
			parseGetCountries(json);
			break;
		case 216:
			parseGetStatesByCountry(json);
			break;

		case 217:
			parseLoginUserApi(json);

			break;
		case 218:
			// Identifier 218 reports through the same TotalPayoutModel and
			// processAfterGetTotalPayout callback as 210.
			parseConvertToCreditApi(json);

			break;
		case 219:
			parseGetPaymentApi(json);

			break;
		case 220:
			parseGetVersionCodeApi(json);

			break;
		case 221:
			parseGetPublishChallengeDetailsApi(json);
			break;
		case 222:
			parseMoveToHistoryApi(json);

			break;
		case 223:
			parseCreateNewAccountApi(json);
			break;
		case 224:
			parseUpdateProfileApi(json);
			break;
		case 225:
			parsePayoutUrlApi(json);
			break;
		case 510:
			parseAfterAssignVideo(json);
			break;

		default:
			break;
		}
	}


	// /// PArse user Login/////////////////
	private void parseLoginUserApi(String json) {
		// Each parser builds a new Gson; fromJson throws JsonSyntaxException on malformed or
		// mismatched JSON, and that exception propagates up to the catch in apiCallResult.
		Gson gson = new Gson();

		AccountSuccessModel accountSuccessModels = gson.fromJson(json,
				AccountSuccessModel.class);

		// Shared by identifiers 111, 214 and 217, so all three report through one login callback.
		apiResultListner.processAfterSuccessfulLogin(accountSuccessModels);

	}

	private void parseChallengeDetails(String json) {
		Gson gson = new Gson();

		PublishedChallengeDetailsModel challengeDetailsModel = gson.fromJson(json,
				PublishedChallengeDetailsModel.class);

		apiResultListner.processAfterGetChallengeDetails(challengeDetailsModel);

	}
	private void parseJoinChallenge(String json) {
		Gson gson = new Gson();

		JoinChallengeResponse responseModel = gson.fromJson(json,
				JoinChallengeResponse.class);

		apiResultListner.processAfterJoinChallenge(responseModel);

	}
	private void parseGetFeedCommentLikeApi(String json) {
		Gson gson = new Gson();

		com.renvetix.models.ResponseModel responseModel = gson.fromJson(json,
				com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterFeedCommentLike(responseModel);

	}

	private void parseGetFeedCommentsApi(String json) {
		Gson gson = new Gson();

		FeedCommentsModel feedCommentsModel = gson.fromJson(json,
				FeedCommentsModel.class);

		apiResultListner.processAfterGetFeedComments(feedCommentsModel);

	}

	
	private void parseForgotPasswordApi(String json) {
		Gson gson = new Gson();

		com.renvetix.models.ResponseModel responseModel = gson.fromJson(json,
				com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterForgotpassword(responseModel);
	}

	// /// PArse get States/////////////////
	private void parseGetStatesApi(String json) {
		Gson gson = new Gson();

		// Gson builds an ArrayList for a List type token by default, which is what lets the result
		// be assigned to ArrayList; the same holds for every list parser below.
		ArrayList<StatesModel> model = gson.fromJson(json,
				new TypeToken<List<StatesModel>>() {
				}.getType()); 

		// Identifier 113 also reaches this callback with null, from apiCallResult, when the reply
		// is an error body.
		apiResultListner.processAfterGetStates(model);

	}

	// /// PArse get City/////////////////
	private void parseGetCityApi(String json) {
		Gson gson = new Gson();

		ArrayList<CityModel> model = gson.fromJson(json,
				new TypeToken<List<CityModel>>() {
				}.getType());

		apiResultListner.processAfterGetCity(model);

	}

	// /// PArse get Box List////////////////
	private void parseGetBoXByCityApi(String json) {
		Gson gson = new Gson();

		ArrayList<BoxModel> model = gson.fromJson(json,
				new TypeToken<List<BoxModel>>() {
				}.getType());

		apiResultListner.processAfterGetBoxByCity(model);

	}

	// /// PArse logout////////////////
	private void parseLogoutApi(String json) {
		// Also called directly from apiCallResult when the message reads "User logged out
		// successfully", whatever the identifier.
		Gson gson = new Gson();

		com.renvetix.models.ResponseModel responseModel = gson.fromJson(json,
				com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterLogout(responseModel);

	}

	// /// PArse get Push Notification list////////////////
	private void parseGetNotificationApi(String json) {
		Gson gson = new Gson();

		PushNotificationModel model = gson.fromJson(json,
				PushNotificationModel.class);

		apiResultListner.processAfterGetPushNotification(model);

	}

	// /// PArse set Push Notification////////////////
	private void parseSetNotificationApi(String json) {
		Gson gson = new Gson();

		com.renvetix.models.ResponseModel responseModel = gson.fromJson(json,
				com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterSetNotification(responseModel);

	}

	// /// PArse get Summary////////////////
	private void parseGetSummaryApi(String json) {
		Gson gson = new Gson();

		UserSummaryModel model = gson.fromJson(json, UserSummaryModel.class);

		apiResultListner.processAftergetAthleteSummary(model);

	}

	// /// Parse Upload Image////////////////
	private void parseGetUploadImageApi(String json) {
		Gson gson = new Gson();

		ArrayList<ImageUploadSuccessModel> model = gson.fromJson(json,
				new TypeToken<List<ImageUploadSuccessModel>>() {
				}.getType());

		apiResultListner.processAfterUplaodImageOnServer(model);

	}

	// /// PArse account creation/////////////////
	private void parseCreateNewAccountApi(String json) {
		Gson gson = new Gson();

		AccountSuccessModel accountSuccessModels = gson.fromJson(json,
				AccountSuccessModel.class);

		apiResultListner.processAfterSuccessfulAccountCreation(accountSuccessModels);

	}


	private void parseChangePasswordApi(String json) {
		Gson gson = new Gson();

		com.renvetix.models.ResponseModel responseModel = gson.fromJson(json,
				com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterChangePassword(responseModel);

	}

	// /// PArse account update /////////////////
	private void parseUpdateProfileApi(String json) {
		Gson gson = new Gson();

		AccountSuccessModel accountSuccessModels = gson.fromJson(json,
				AccountSuccessModel.class);

		apiResultListner.processAfterSuccessfulUpdate(accountSuccessModels);

	}

	private void parseGetFeedApi(String json) {
		Gson gson = new Gson();

		ArrayList<FeedsModel> feedsModels = gson.fromJson(json,
				new TypeToken<List<FeedsModel>>() {
				}.getType());
		
		apiResultListner.processAfterGetFeeds(feedsModels);

	}

	private void parseGetFeedCommentPostApi(String json) {
		Gson gson = new Gson();

		com.renvetix.models.ResponseModel responseModel = gson.fromJson(json,
				com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterPostComment(responseModel);

	}

	private void parseGetFeedCommentUpadteApi(String json) {
		Gson gson = new Gson();

		com.renvetix.models.ResponseModel responseModel = gson.fromJson(json,
				com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterUpdateComment(responseModel);

	}

	private void parseGetDeletePostApi(String json) {
		Gson gson = new Gson();

		com.renvetix.models.ResponseModel responseModel = gson.fromJson(json,
				com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterDeleteComment(responseModel);

	}

	// /// Parse Tac List////////////////
	private void parseTacAboutUsApi(String json) {
		Gson gson = new Gson();

		TacSuccessModel model = gson.fromJson(json, TacSuccessModel.class);

		apiResultListner.processAfterTacSuccess(model);

	}

	// /// check Email////////////////
	private void parseCheckEmailApi(String json) {
		Gson gson = new Gson();
		// Also reached from apiCallResult for the "no profile with email found" message with any
		// identifier, while error bodies for 131 arrive at the same callback through
		// processAfterInvalidEmail.
		com.renvetix.models.ResponseModel model = gson.fromJson(json, com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterCheckEmail(model);

	}
	
	private void parseCreateChallengeApi(String json) {
		Gson gson = new Gson();
		CreateChallengeOutputModel model = gson.fromJson(json, CreateChallengeOutputModel.class);

		apiResultListner.processAfterCreateChallengeApi(model);

	}

	private void parseGetCommonMovementApi(String json) {
		Gson gson = new Gson();
		MovementOutputModel model = gson.fromJson(json, MovementOutputModel.class);

		apiResultListner.processAfterGetCommonMovementApi(model);

	}
	private void parseGetCharitiesListApi(String json) {
		Gson gson = new Gson();
		ArrayList<CharityModel> modelList = gson.fromJson(json,
				new TypeToken<List<CharityModel>>() {
				}.getType());
		
		apiResultListner.processAfterGetCharityListApi(modelList);

	}
	private void parseGetBaselineListApi(String json) {
		Gson gson = new Gson();
		
		BaselineListResponseModel baselineListResponseModel = gson.fromJson(json,BaselineListResponseModel.class);

		apiResultListner.processAfterGetBaeslineListApi(baselineListResponseModel);

	}
	
	private void parseGetPendingReviewListApi(String json) {
		Gson gson = new Gson();
		
		PendingReviewOutputModel model = gson.fromJson(json,PendingReviewOutputModel.class);

		apiResultListner.processAfterGetPendingChallengeApi(model);

	}

	private void parseGetJoinChallengeListApi(String json) {
		Gson gson = new Gson();
		ArrayList<JoinChallengeModel> outputModel = gson.fromJson(json,
				new TypeToken<List<JoinChallengeModel>>() {
				}.getType());

		apiResultListner.processAfterGetJoinChallengeListApi(outputModel);

	}
	private void parseGetPublishChallengeListApi(String json) {
		Gson gson = new Gson();
		ArrayList<PublishChallengeModel> outputModel = gson.fromJson(json,
				new TypeToken<List<PublishChallengeModel>>() {
				}.getType());

		apiResultListner.processAfterGetPublishChallengeListApi(outputModel);

	}
	private void parseGetTodaysWodChallengeListApi(String json) {
		Gson gson = new Gson();
		// Serves both identifiers 139 and 146, so both deliver a WorkoutModel to
		// processAfterGetTodaysWorkoutApi.
		WorkoutModel workoutModel = gson.fromJson(json,WorkoutModel.class);

		apiResultListner.processAfterGetTodaysWorkoutApi(workoutModel);
	}
	private void parsePostFtScoreApi(String json) {
		Gson gson = new Gson();
		com.renvetix.models.ResponseModel responseModel = gson.fromJson(json,com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterSubmitScore(responseModel);
	}
	private void parsePostScoreApi(String json) {
		Gson gson = new Gson();
		com.renvetix.models.ResponseModel responseModel = gson.fromJson(json,com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterSubmitScore(responseModel);
	}
	private void parseShareWithFriendsApi(String json) {
		Gson gson = new Gson();
		com.renvetix.models.ResponseModel responseModel = gson.fromJson(json,com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterShareWithFriends(responseModel);
	}
	
	private void parsePostVideoApi(String json) {
		Gson gson = new Gson();
		ResponseModel responseModel = gson.fromJson(json,ResponseModel.class);

		apiResultListner.processAfterSubmitVideo(responseModel);
	}
	private void parseAppealApi(String json) {
		Gson gson = new Gson();
		com.renvetix.models.ResponseModel responseModel = gson.fromJson(json,com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterAppeal(responseModel);
	}
	private void parseGetReviewedChallengeApi(String json) {
		Gson gson = new Gson();
		ReviewedChallengeOutputModel model = gson.fromJson(json,ReviewedChallengeOutputModel.class);

		apiResultListner.processAfterGettingReviewedChallenge(model);
	}
	
	private void parseGetLeaderBoardApi(String json) {
		Gson gson = new Gson();
		LeaderBoardModel model = gson.fromJson(json,LeaderBoardModel.class);

		apiResultListner.processAfterGetLeaderBoardListApi(model);
	}
	private void parseWodHistoryApi(String json) {
		Gson gson = new Gson();
		HistoryOutputModel model = gson.fromJson(json,HistoryOutputModel.class);

		apiResultListner.processAfterGetWodHistoryListApi(model);
	}
	
	
	
	private void parsePendingReviewListItemApi(String json) {
		Gson gson = new Gson();
		Logger.debug("Response Pending-"+json);
		PendingReviewListItemInfoFTOutputModel model = gson.fromJson(json,PendingReviewListItemInfoFTOutputModel.class);

		apiResultListner.processAfterGettingListItemInfo(model);
	}
	
	private void parseCreditPackegesApi(String json) {
		Gson gson = new Gson();
		ArrayList<CreditPackegeModel> outputModel = gson.fromJson(json,
				new TypeToken<List<CreditPackegeModel>>() {
				}.getType());

		apiResultListner.processAfterGetCreditPackageApi(outputModel);

	}
	
	private void parseGetAvailableCreditApi(String json) {
		Gson gson = new Gson();
		AvailableCreditOutputModel model = gson.fromJson(json,AvailableCreditOutputModel.class);

		apiResultListner.processAfterGetAvailableCredit(model);
	}
	private void parseAddCreditApi(String json) {
		Logger.debug("parseAddCreditApi");
		Gson gson = new Gson();
		// Both 149 and 152 are read as ResponseArrayModel rather than ResponseModel.
		ResponseArrayModel responseModel = gson.fromJson(json,ResponseArrayModel.class);

		apiResultListner.processAfterAddCredit(responseModel);
	}
	private void parseCheckWodStatusApi(String json) {
		Gson gson = new Gson();
		WodStatusModel wodStatusModel = gson.fromJson(json,WodStatusModel.class);

		apiResultListner.processAfterCheckWodStatus(wodStatusModel);
	}
	
	private void parsePendingReviewRejectChallenge(String json) {
		Gson gson = new Gson();
		Logger.debug("Response Pending reject-"+json);
		// The reject reply is read in the ErrorModel shape and handed over whatever its type;
		// parseAfterErorr has already passed it by the time it gets here.
		ErrorModel model = gson.fromJson(json,ErrorModel.class);

		apiResultListner.processAfterPendingReviewRejectChallenge(model);
	}
	
	private void parsePendingReviewAcceptChallenge(String json) {
		Gson gson = new Gson();
		Logger.debug("Response Pending accept-"+json);
		// The accept reply likewise stays an ErrorModel, so the listener reads its type and
		// message to learn the outcome.
		ErrorModel model = gson.fromJson(json,ErrorModel.class);

		apiResultListner.processAfterPendingReviewAcceptChallenge(model);
	}
	
	private void parseWodPerformance(String json) {
		Gson gson = new Gson();
		Logger.debug("Response Pending reject-"+json);
		WodPerformaceModel model = gson.fromJson(json,WodPerformaceModel.class);

		apiResultListner.processAfterWodPerformance(model);
	}
	
	private void parseChallengeResultListApi(String json) {
		Gson gson = new Gson();
		Logger.debug("Response Pending reject-"+json);
		ChallengeResultModel model = gson.fromJson(json,ChallengeResultModel.class);

		apiResultListner.processAfterChallengeResultList(model);
	}
	private void parseAfterFacebookLink(String json) {
		Gson gson = new Gson();
		com.renvetix.models.ResponseModel responseModel = gson.fromJson(
				json, com.renvetix.models.ResponseModel.class);

		// Failures for identifier 155 arrive earlier through processAfterFacebookLinkingFailed in
		// the 400 branch of apiCallResult.
		apiResultListner.processAfterFacebookLink(responseModel);

	}
	
	// /// PArse google plus Link /////////////////
	private void parseAfterGooglePlusLink(String json) {
		Gson gson = new Gson();


		com.renvetix.models.ResponseModel responseModel = gson.fromJson(
				json, com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterGooglePlusLink(responseModel);

	}

//////////   parse get scorecard modal///////////////
	
	private void parseScorecardModel(String json) {
		Gson gson = new Gson();
		ScoreCardOutputModel scoreCardOutputModel = gson.fromJson(
				json, ScoreCardOutputModel.class);

		apiResultListner.processAfterGetScorecardModel(scoreCardOutputModel);

	}
	
	// /// PArse Facebook/////////////////
	private void parseAfterFacebookLogin(String json) {
		Gson gson = new Gson();

		AccountSuccessModel accountSuccessModels = gson.fromJson(json,
				AccountSuccessModel.class);

		// Same model and callback as parseLoginUserApi, so the listener cannot tell a Facebook
		// login from a password login by the callback alone.
		apiResultListner.processAfterSuccessfulLogin(accountSuccessModels);

	}
	
	// parse after twitter link on server
	private void parseAfterTwitterLink(String json) {
		Gson gson = new Gson();
		
		com.renvetix.models.ResponseModel responseModel = gson.fromJson(
				json, com.renvetix.models.ResponseModel.class);

		// Failures for identifier 159 arrive through processAfterTwitterLoginFailed, not a
		// linking-specific callback.
		apiResultListner.processAfterTwitterLink(responseModel);

	}
	private void parseCrxFriendListApi(String json) {
		Gson gson = new Gson();
		CrxFriendOutputModel crxFriendOutputModel = gson.fromJson(
				json,CrxFriendOutputModel.class);

		apiResultListner.processAftergettingCrxFriend(crxFriendOutputModel);

	}
	private void parseNotificationCenterDataApi(String json) {
		Gson gson = new Gson();
		ArrayList<NotificationCenterModel> notificationCenterModel = gson.fromJson(json,
				new TypeToken<List<NotificationCenterModel>>() {
				}.getType());
		apiResultListner.processAfterGetNotificationCenterDataApi(notificationCenterModel);

	}
	
	
	private void parseFriendRequestApi(String json) {
		Gson gson = new Gson();
		com.renvetix.models.ResponseModel responseModel = gson.fromJson(
				json, com.renvetix.models.ResponseModel.class);

		// Shared by identifiers 166, 167 and 171, which all report through
		// processAfterFriendRequest.
		apiResultListner.processAfterFriendRequest(responseModel);
	}

	private void parseNotificationCountApi(String json) {
		Gson gson = new Gson();
		
		NotificationCountModel notificationCountModel = gson.fromJson(
				json, NotificationCountModel.class);

		apiResultListner.processAfterNotificationCount(notificationCountModel);
	}
	private void parseChallengeHistoryList(String json) {
		Gson gson = new Gson();
		ArrayList<ChallengeHistoryOutputModel> outputModel = gson.fromJson(json,
				new TypeToken<List<ChallengeHistoryOutputModel>>() {
				}.getType());

		apiResultListner.processAfterGetChallengeHistoryApi(outputModel);

	}
	private void parseUserProfileApi(String json) {
		Gson gson = new Gson();

		UserDetailModel userDetailModel = gson.fromJson(
				json,UserDetailModel.class);

		apiResultListner.processAfterUserProfile(userDetailModel);

	}

	private void parseAfterUpdateNotificationTimeApi(String json) {
		Gson gson = new Gson();

		com.renvetix.models.ResponseModel responseModel = gson.fromJson(
				json, com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterUpdateNotificationTime(responseModel);

	}
	
	
	private void parseAfterInviteFriendApi(String json) {
		Gson gson = new Gson();

		// Read into ErorrResponseModel, the shape apiCallResult otherwise treats as an error body,
		// so here the listener inspects its type itself.
		com.renvetix.models.ErorrResponseModel responseModel = gson.fromJson(
				json, com.renvetix.models.ErorrResponseModel.class);

		apiResultListner.processAfterInviteFriendRequest(responseModel);

	}
	
	private void parseAfterGetPayoutBalanceApi(String json) {
		Gson gson = new Gson();

		TotalPayoutModel totalPayoutModel = gson.fromJson(
				json,TotalPayoutModel.class);

		// For identifier 210; apiCallResult sends null to this same callback on a 400 error body.
		apiResultListner.processAfterGetTotalPayout(totalPayoutModel);

	}
	
	private void parseAfterGetPayoutHistoryApi(String json) {
		Gson gson = new Gson();

		PayoutHistoryListModel payoutHistoryListModel = gson.fromJson(
				json,PayoutHistoryListModel.class);

		apiResultListner.processAfterGetPayoutHistory(payoutHistoryListModel);

	}
	private void parseAfterGetWithdrawPayoutApi(String json) {
		Gson gson = new Gson();

		ErrorModel errorModel = gson.fromJson(
				json,ErrorModel.class);

		// The withdrawal reply reaches the listener as an ErrorModel even on success.
		apiResultListner.processAfterWithdrawPayout(errorModel);

	}
	private void parseAfterAssignVideo(String json) {
		Gson gson = new Gson();
		com.renvetix.models.ResponseModel responseModel = gson.fromJson(json,com.renvetix.models.ResponseModel.class);

		apiResultListner.processAfterAssignVideo(responseModel);
	}
	
	private void parseAfterFaqList(String json) {
		Gson gson = new Gson();
		ArrayList<FaqModel> model = gson.fromJson(json,
				new TypeToken<List<FaqModel>>() {
				}.getType());
		apiResultListner.processAfterGetFaqListApi(model);

	}

	// /// Parse Send feed back////////////////
	private void parseSendFeedback(String json) {
		Gson gson = new Gson();
		
		// Feedback replies also arrive as ErorrResponseModel, leaving the listener to read the
		// message list and type.
		com.renvetix.models.ErorrResponseModel model = gson.fromJson(json, com.renvetix.models.ErorrResponseModel.class);
		
		apiResultListner.processAfterSendingFeedBack(model);
		
	}
	private void parseSearchFriend(String json) {
		Gson gson = new Gson();

		// Search results reuse UserDetailModel, the type parseUserProfileApi uses for a single
		// profile.
		ArrayList<UserDetailModel> accountSuccessModels = gson.fromJson(json,
				new TypeToken<List<UserDetailModel>>() {
				}.getType());

		apiResultListner.processAfterSearchFreindApi(accountSuccessModels);

	}
	
	private void parseGetCountries(String json) {
		Gson gson = new Gson();

		ArrayList<CountryModel> model = gson.fromJson(json,
				new TypeToken<List<CountryModel>>() {
				}.getType());

		apiResultListner.processAfterGetCountries(model);

	}
	private void parseGetStatesByCountry(String json) {
		Gson gson = new Gson();

		ArrayList<StateByCountryModel> model = gson.fromJson(json,
				new TypeToken<List<StateByCountryModel>>() {
				}.getType());

		apiResultListner.processAfterGetStatesByCountry(model);

	}

	private void parseConvertToCreditApi(String json) {
		Gson gson = new Gson();


		TotalPayoutModel totalPayoutModel = gson.fromJson(json,
				TotalPayoutModel.class);

		apiResultListner.processAfterGetTotalPayout(totalPayoutModel);

	}
	private void parseGetPaymentApi(String json) {
		Gson gson = new Gson();


		PaymentUrlModel paymentUrlModel = gson.fromJson(json,
				PaymentUrlModel.class);

		// Identifier 219 sends a PaymentUrlModel to processAfterGetPayoutUrlApi, while 225 sends a
		// PayoutUrlModel to processGetPayoutUrl, so the two URL replies use different models and
		// callbacks.
		apiResultListner.processAfterGetPayoutUrlApi(paymentUrlModel);

	}
	
	private void parseGetVersionCodeApi(String json) {
		Gson gson = new Gson();


		VersionModel versionModel = gson.fromJson(json,
				VersionModel.class);

		apiResultListner.processAfterGetVersionCode(versionModel);

	}

	private void parseGetPublishChallengeDetailsApi(String json) {
		Gson gson = new Gson();


		PublishedChallengeOutputModel pchallengeOutputModel = gson.fromJson(json,
				PublishedChallengeOutputModel.class);

		// Identifier 221 gets a PublishedChallengeOutputModel, while 140 reads a
		// PublishedChallengeDetailsModel through parseChallengeDetails.
		apiResultListner.processAfterGetPublishChallengeModel(pchallengeOutputModel);

	}
	
	private void parseMoveToHistoryApi(String json) {
		Gson gson = new Gson();


		com.renvetix.models.ResponseModel responseModel = gson.fromJson(json,
				com.renvetix.models.ResponseModel.class);

		// Identifier 222 reports through processMoveToHistory with the plain ResponseModel shape.
		apiResultListner.processMoveToHistory(responseModel);

	}
	
	private void parsePayoutUrlApi(String json) {
		Gson gson = new Gson();

		PayoutUrlModel payoutUrlModel = gson.fromJson(json,PayoutUrlModel.class);

		apiResultListner.processGetPayoutUrl(payoutUrlModel);
	}
}
