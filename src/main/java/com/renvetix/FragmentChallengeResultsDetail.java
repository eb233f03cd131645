/*
 * Shows the results of one finished challenge in three tabs: a ranking list, the athlete's own
 * score with a video thumbnail, and the challenge info. onCreateView reads the challenge id and
 * type from the arguments, connects an ApiContainer to the inner ApiCallResultListener, looks up
 * the views, requests the scorecard and then attaches the click listeners. The scorecard response
 * fills the rank text, the own score, the thumbnail and the ranking adapter. Pressing the info tab
 * requests the challenge details, whose response fills the title, workout line, movements, prize
 * and a row of friend images. The fields scoreCardOutputModel, challengeDetailsModel and
 * challengeName are shared by the callbacks, the tab handlers and the header-title handling in
 * onHiddenChanged.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.renvetix.adapter.ChallengeResultRankingListAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.ChallengeDetailsInputModel;
import com.renvetix.models.MovementModel;
import com.renvetix.models.PublishedChallengeDetailsModel;
import com.renvetix.models.RankingModel;
import com.renvetix.models.ScoreCardInputModel;
import com.renvetix.models.ScoreCardOutputModel;
import com.renvetix.models.UserDetailModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.CommonUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.FileUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements the two constant interfaces so their constants can be used without qualification. The
 * host must be an AbstractFragmentActivity, because many steps cast activity to it to reach
 * typefaces, the header title, the image loader and the movement views.
 */
public class FragmentChallengeResultsDetail extends Fragment implements AppConstants, ApiConstants {
	/**
	 * Root of the inflated layout. Every findViewById call in initUI goes through it, so initUI
	 * must run after the inflate in onCreateView.
	 */
	private View view;
	/**
	 * Set only when the host is one of the three container activities checked in onCreateView; any
	 * other host leaves it null.
	 */
	private Activity activity;
	private TextView txtChallengeType, txtNoVideo, txtChallengeTypeBelowSeperator, txtChallengeResultsRankText, txtChallengeResultsMyScoreText, txtChallengeResultsScoreText, txtChallengeResultsScore, txtChallengeResultsTieBreakerText,
			txtChallengeResultsTieBreakerValue, txtChallengeResultsVideoTitleText, txtChallengeResultsInfoTitle, txtChallengeResultsInforeps, txtChallengeResultsInfoWinningPrize, txtChallengeResultsInfoWinningPrizeText,
			txtChallengeResultsInfoFriendsText, txtNoRecord;
	private ImageView imgVideoThumbnail, imgVideoPlayBtn, imgNoVideo ,ivSeparator;
	private Button btnChallengeResultsRanking, btnChallengeResultsInfo, btnChallengeResultsMyScore;
	private RelativeLayout rltChallengeResultButton, rltChallengesResultInfoButton, rltChallengesResultMyScoreButton, rltLayoutHsv;
	private LinearLayout lnLayoutFriends, lnLayoutMovement;
	private ListView lvChallengeResultRankingList;
	/**
	 * Collects the ranking rows from each accepted scorecard response through addAll, so a second
	 * response adds to the first rather than replacing it.
	 */
	private ArrayList<RankingModel> rankingList;
	private ApiContainer apiContainer;
	/**
	 * Stays null until a scorecard with at least one ranking row arrives. The ranking and my-score
	 * tab handlers use null to decide whether to show the no-record text.
	 */
	private ScoreCardOutputModel scoreCardOutputModel;
	private ScoreCardInputModel scoreCardInputModel;
	private ChallengeResultRankingListAdapter challengeResultRankingListAdapter;
	/**
	 * One shared listener instance for the own-video thumbnail, so that thumbnail fades in only
	 * the first time its URI loads.
	 */
	private ImageLoadingListener resultRankingimageDownloader = new ResultRankingimageDownloader();
	/**
	 * Text for the container header. It is first set from the scorecard workout title and later
	 * overwritten by the details title. onHiddenChanged reads it, and the video click passes it
	 * on.
	 */
	private String challengeName;

	/**
	 * Stays null until the info tab's details request succeeds. setUIDetails, setFriendsList and
	 * ImageOnClickListener all read it, so those run only after that response.
	 */
	private PublishedChallengeDetailsModel challengeDetailsModel;

	/**
	 * Taken from the fragment arguments and sent with both API requests.
	 */
	private int challengeId, challengeTypeId;
	VideoView videoView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		view = inflater.inflate(R.layout.fragment_challenge_results_detail, container, false);
		// Reads the keys "challenge_id" and "ChallengeTypeId". getInt gives 0 for a missing key,
		// and getArguments must not be null here.
		challengeId = getArguments().getInt("challenge_id");
		challengeTypeId = getArguments().getInt("ChallengeTypeId");
		// Each branch casts to one concrete host type and stores it as a plain Activity. The inner
		// classes later use instanceof on this field to choose the host-specific navigation.
		if (getActivity() instanceof WodTrackingContainerActivity) {
			activity = (WodTrackingContainerActivity) getActivity();
		} else if (getActivity() instanceof ChallengesContainerActivity) {
			activity = (ChallengesContainerActivity) getActivity();
		} else if (getActivity() instanceof DashboardContainerActivity) {
			activity = (DashboardContainerActivity) getActivity();
		}

		// Must be created before getScoreCardDetails, which sends its request through this
		// container. Responses come back to the ApiCallResultListener passed here.
		apiContainer = new ApiContainer(activity, new ApiCallResultListener(activity));

		rankingList = new ArrayList<RankingModel>();

		// initUI runs first so every view exists before any response or click needs it.
		// setListener runs last because it uses buttons found in initUI.
		initUI();
		getScoreCardDetails();
		setListener();

		return view;
	}

	/**
	 * Builds the scorecard request with the fixed application type "3", the device id, and both
	 * ids as strings. The reply is handled by processAfterGetScorecardModel.
	 */
	private void getScoreCardDetails() {
		scoreCardInputModel = new ScoreCardInputModel();
		scoreCardInputModel.setApplicationtype("3");
		scoreCardInputModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		scoreCardInputModel.setChallengeId(String.valueOf(challengeId));
		scoreCardInputModel.setChallengeTypeId(String.valueOf(challengeTypeId));
		apiContainer.getScorecard(scoreCardInputModel);
	}

	/**
	 * Builds the details request with the ids as ints. It is sent on every info tab click, so the
	 * info panel is rebuilt from fresh data each time.
	 */
	private void getChallengeDetails() {
		ChallengeDetailsInputModel challengeDetailsInputModel = new ChallengeDetailsInputModel();
		challengeDetailsInputModel.setApplicationtype("3");
		challengeDetailsInputModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		challengeDetailsInputModel.setChallengeId(challengeId);
		challengeDetailsInputModel.setChallengetype(challengeTypeId);
		apiContainer.getChallengeDetails(challengeDetailsInputModel);
	}
	/**
	 * This initUi for initialize the all Ui elements of  FragmentChallengeResultsDetail
	 */
	private void initUI() {
		rltChallengeResultButton = (RelativeLayout) view.findViewById(R.id.rlt_layout_challenge_results_ranking_info);
		rltChallengesResultInfoButton = (RelativeLayout) view.findViewById(R.id.rlt_layout_challenge_results_info);
		rltChallengesResultMyScoreButton = (RelativeLayout) view.findViewById(R.id.rlt_layout_challenge_results_my_score_info);
		rltLayoutHsv = (RelativeLayout) view.findViewById(R.id.rlt_layout_result_hsv);

		btnChallengeResultsRanking = (Button) view.findViewById(R.id.btn_challenge_results_ranking_button);
		btnChallengeResultsInfo = (Button) view.findViewById(R.id.btn_challenge_results_info_button);
		btnChallengeResultsMyScore = (Button) view.findViewById(R.id.btn_challenge_results_my_score_button);

		lvChallengeResultRankingList = (ListView) view.findViewById(R.id.lv_challenge_result_ranking_list);

		txtChallengeResultsRankText = (TextView) view.findViewById(R.id.txt_challenge_results_ranking_view_text);
		txtChallengeResultsMyScoreText = (TextView) view.findViewById(R.id.txt_challenge_results_my_score_text);
		txtChallengeResultsScoreText = (TextView) view.findViewById(R.id.txt_challenge_results_score_text);
		txtChallengeResultsScore = (TextView) view.findViewById(R.id.txt_challenge_results_my_score_time);
		txtChallengeResultsTieBreakerText = (TextView) view.findViewById(R.id.txt_challenge_results_score_tie_breaker_time);
		txtChallengeResultsTieBreakerValue = (TextView) view.findViewById(R.id.txt_challenge_results_score_tie_breaker_time_value);

		txtChallengeResultsVideoTitleText = (TextView) view.findViewById(R.id.txt_challenge_results_video_title_text);

		txtChallengeResultsInfoTitle = (TextView) view.findViewById(R.id.txt_challenge_results_info_title);
		txtChallengeResultsInforeps = (TextView) view.findViewById(R.id.txt_challenge_results_info_repitations);
		txtChallengeResultsInfoWinningPrizeText = (TextView) view.findViewById(R.id.txt_challenge_results_info_winning_prize_text);
		txtChallengeResultsInfoWinningPrize = (TextView) view.findViewById(R.id.txt_challenge_results_info_winning_prize);
		txtChallengeResultsInfoFriendsText = (TextView) view.findViewById(R.id.txt_challenge_results_info_friends_text);

		lnLayoutFriends = (LinearLayout) view.findViewById(R.id.ln_challenge_result_friends);
		lnLayoutMovement = (LinearLayout) view.findViewById(R.id.ln_layout_result_movement);

		imgVideoThumbnail = (ImageView) view.findViewById(R.id.imageview_pending_review_video_screen);
		imgVideoPlayBtn = (ImageView) view.findViewById(R.id.img_pending_review_video_play_btn);
		imgNoVideo = (ImageView) view.findViewById(R.id.img_pending_review_no_video_screen);
		ivSeparator=(ImageView)view.findViewById(R.id.img_challenge_results_seperator_second);

		txtNoRecord = (TextView) view.findViewById(R.id.txt_challenge_results_no_record);

		txtNoVideo = (TextView) view.findViewById(R.id.txt_challenge_results_no_video_text);
		txtChallengeTypeBelowSeperator = (TextView) view.findViewById(R.id.txt_challenge_type_below_seperator);
		txtChallengeType = (TextView) view.findViewById(R.id.txt_challenge_results_challenge_type);

		// Resets all three tab backgrounds and then highlights Ranking, which makes it the default
		// tab. The ranking panel's visibility itself is left to the layout.
		buttonUnclick();
		btnChallengeResultsRanking.setEnabled(true);
		btnChallengeResultsRanking.setBackgroundResource(R.drawable.img_button_selected_grp4);
		setTypeface();
	}

	/**
	 * Each call casts the host to AbstractFragmentActivity to read a shared typeface. A host of
	 * another type would throw ClassCastException here, during onCreateView.
	 */
	private void setTypeface() {
		txtChallengeResultsRankText.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtChallengeResultsMyScoreText.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtChallengeResultsScoreText.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtChallengeResultsScore.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtChallengeResultsTieBreakerText.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtChallengeResultsTieBreakerValue.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtChallengeResultsVideoTitleText.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);

		txtChallengeResultsInfoTitle.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
		txtChallengeResultsInforeps.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
		txtChallengeResultsInfoWinningPrizeText.setTypeface(((AbstractFragmentActivity) activity).typefaceFraklinGothicBook);
		txtChallengeResultsInfoWinningPrize.setTypeface(((AbstractFragmentActivity) activity).typefaceFraklinGothicBook);
		txtChallengeResultsInfoFriendsText.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);

		txtNoRecord.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtChallengeType.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
		txtChallengeTypeBelowSeperator.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtNoVideo.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);

		btnChallengeResultsInfo.setTypeface(((AbstractFragmentActivity) activity).typefaceFraklinGothicBook);
		btnChallengeResultsMyScore.setTypeface(((AbstractFragmentActivity) activity).typefaceFraklinGothicBook);
		btnChallengeResultsRanking.setTypeface(((AbstractFragmentActivity) activity).typefaceFraklinGothicBook);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// The header is reset only while this fragment is visible, so a hidden instance leaves
		// alone the title set by whichever fragment is showing.
		if (isVisible()) {
			((AbstractFragmentActivity) activity).txtContainerTitle.setText("CHALLENGES");
			((AbstractFragmentActivity) activity).hideHeaderDetails();
		}
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// When shown, the header shows challengeName. Titles longer than 20 characters are
		// constrained between the feeds and notification buttons and ellipsized at the end, so a
		// 25-character title ends with an ellipsis instead of running under the buttons.
		if (!hidden) {
			if (challengeName != null && challengeName.length() > 20) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((AbstractFragmentActivity) activity).txtContainerTitle.getLayoutParams();
				layoutParams.addRule(RelativeLayout.LEFT_OF, ((AbstractFragmentActivity) activity).ibtnFeeds.getId());
				layoutParams.addRule(RelativeLayout.RIGHT_OF, ((AbstractFragmentActivity) activity).ibtnNotification.getId());
				((AbstractFragmentActivity) activity).txtContainerTitle.setEllipsize(TextUtils.TruncateAt.END);
			}
			((AbstractFragmentActivity) activity).txtContainerTitle.setText(challengeName);
			((AbstractFragmentActivity) activity).hideHeaderDetails();
		} else {
			// Runs on hide. Guards against a missing host or title view before touching their
			// layout params.
			if (activity != null && ((AbstractFragmentActivity) activity).txtContainerTitle != null) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((AbstractFragmentActivity) activity).txtContainerTitle.getLayoutParams();
				// An anchor id of 0 removes the LEFT_OF and RIGHT_OF rules added on show, so other
				// fragments get the full header width back.
				layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
				layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
				if (challengeResultRankingListAdapter != null) {
					// Empties the adapter's image list when this fragment is hidden.
					challengeResultRankingListAdapter.getImagesList().clear();
				}
			}
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Each button gets its own listener instance. The listener dispatches on the clicked view's
	 * id, so one class serves all three tabs.
	 */
	private void setListener() {
		btnChallengeResultsRanking.setOnClickListener(new ChallengeResultButtonOnClickListener());
		btnChallengeResultsInfo.setOnClickListener(new ChallengeResultButtonOnClickListener());
		btnChallengeResultsMyScore.setOnClickListener(new ChallengeResultButtonOnClickListener());
		imgVideoThumbnail.setOnClickListener(new VideoThumbnailOnClickListener());
	}

	/**
	 * Puts every tab back to the unselected background. Each caller then highlights exactly one
	 * tab.
	 */
	private void buttonUnclick() {
		btnChallengeResultsRanking.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnChallengeResultsInfo.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnChallengeResultsMyScore.setBackgroundResource(R.drawable.img_button_unselected_grp4);
	}
	private class ChallengeResultButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each case hides the other two panels and highlights its own button. The ranking and
			// my-score panels appear only when a scorecard is held; otherwise the no-record text
			// is shown. The info panel is not shown here but by processAfterGetChallengeDetails
			// once details arrive.
			switch (v.getId()) {
			case R.id.btn_challenge_results_ranking_button:
				buttonUnclick();
				btnChallengeResultsRanking.setEnabled(true);
				btnChallengeResultsRanking.setBackgroundResource(R.drawable.img_button_selected_grp4);
				rltChallengesResultInfoButton.setVisibility(View.GONE);
				rltChallengesResultMyScoreButton.setVisibility(View.GONE);
				if (scoreCardOutputModel != null && scoreCardOutputModel.getRankingModels() != null) {
					txtNoRecord.setVisibility(View.GONE);
					rltChallengeResultButton.setVisibility(View.VISIBLE);
				} else {
					txtNoRecord.setVisibility(View.VISIBLE);
				}

				break;
			case R.id.btn_challenge_results_info_button:
				buttonUnclick();
				// The request goes out before the visual switch. Until the response arrives the
				// info panel stays hidden, because both other panels are set to GONE.
				getChallengeDetails();
				btnChallengeResultsInfo.setBackgroundResource(R.drawable.img_button_selected_grp4);
				btnChallengeResultsInfo.setEnabled(true);
				rltChallengeResultButton.setVisibility(View.GONE);
				rltChallengesResultMyScoreButton.setVisibility(View.GONE);
				break;
			case R.id.btn_challenge_results_my_score_button:
				buttonUnclick();
				btnChallengeResultsMyScore.setBackgroundResource(R.drawable.img_button_selected_grp4);
				btnChallengeResultsMyScore.setEnabled(true);
				rltChallengeResultButton.setVisibility(View.GONE);
				rltChallengesResultInfoButton.setVisibility(View.GONE);
				if (scoreCardOutputModel != null && scoreCardOutputModel.getRankingModels() != null) {
					txtNoRecord.setVisibility(View.GONE);
					txtChallengeResultsMyScoreText.setVisibility(View.VISIBLE);
					rltChallengesResultMyScoreButton.setVisibility(View.VISIBLE);
				} else {
					txtNoRecord.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}

	}
/**
 * This updates the UI of FragmentChallengeResultsDetail
 */
	private void setAdapter() {
		// Substitutes an empty model when none was received, so the adapter is never built with
		// null. A new adapter replaces any previous one on each call.
		if (scoreCardOutputModel == null)
			scoreCardOutputModel = new ScoreCardOutputModel();
		challengeResultRankingListAdapter = new ChallengeResultRankingListAdapter(activity, scoreCardOutputModel);
		lvChallengeResultRankingList.setAdapter(challengeResultRankingListAdapter);

	}
	/**
	 * Opens the profile of the tapped friend. The view id is the friend's index, set in
	 * setFriendsList, so get(v.getId()) selects that friend. The friend is serialized to JSON
	 * under "user_id_key" with fragment type 2.
	 */
	private class ImageOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Logger.debug("you have clicked" + v.getId());
			Bundle bundle = new Bundle();
			bundle.putInt("fragment_type_key", 2);
			bundle.putString("user_id_key", new Gson().toJson(challengeDetailsModel.getParticipants().getFriends().get(v.getId())));

			// For each host type, any profile fragment already added is removed and a fresh one
			// with the new arguments is switched in under the tag "other_profile_detail_fragment".
			if (activity instanceof WodTrackingContainerActivity) {
				if (((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail.isAdded()) {
					((WodTrackingContainerActivity) activity).removeFragement(((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail);
				}
				((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
				((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail.setArguments(bundle);
				((WodTrackingContainerActivity) activity).switchContent(((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail, "other_profile_detail_fragment");

			} else if (activity instanceof ChallengesContainerActivity) {
				((ChallengesContainerActivity) activity).fragmentToOtherDetails = ChallengesContainerActivity.FROM.CHALLENGE_RESULT_DETAILS;
				// The challenges host also records that the profile was opened from the challenge
				// result details before switching.
				if (((ChallengesContainerActivity) activity).fragmentOtherProfileDetail.isAdded()) {
					((ChallengesContainerActivity) activity).removeFragement(((ChallengesContainerActivity) activity).fragmentOtherProfileDetail);
				}
				((ChallengesContainerActivity) activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
				((ChallengesContainerActivity) activity).fragmentOtherProfileDetail.setArguments(bundle);
				((ChallengesContainerActivity) activity).switchContent(((ChallengesContainerActivity) activity).fragmentOtherProfileDetail, "other_profile_detail_fragment");

			}

			// FOR DASHBOARD FRAGMENT
			else if (activity instanceof DashboardContainerActivity) {

				// The dashboard host gets the same remove, recreate and switch sequence, without
				// recording an origin.
				if (((DashboardContainerActivity) activity).fragmentOtherProfileDetail.isAdded()) {
					((DashboardContainerActivity) activity).removeFragement(((DashboardContainerActivity) activity).fragmentOtherProfileDetail);
				}
				((DashboardContainerActivity) activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
				((DashboardContainerActivity) activity).fragmentOtherProfileDetail.setArguments(bundle);
				((DashboardContainerActivity) activity).switchContent(((DashboardContainerActivity) activity).fragmentOtherProfileDetail, "other_profile_detail_fragment");

			}
		}

	}

	/**
	 * Returns the static list of the thumbnail listener class, so every instance of this fragment
	 * shares the same contents.
	 */
	public List<String> getImagesList() {
		return ResultRankingimageDownloader.displayedImages;
	}

	/**
	 * Fades a loaded image in over 500 ms only the first time its URI succeeds; later loads of the
	 * same URI appear without animation. The list is static and synchronized, so it is shared
	 * across fragments and its individual calls are serialized.
	 */
	private static class ResultRankingimageDownloader extends SimpleImageLoadingListener {
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
			// A failed or empty load passes a null bitmap and is ignored, so that URI can still
			// fade in on a later successful load.
			if (loadedImage != null) {
				ImageView imageV = (ImageView) imageView;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {

					FadeInBitmapDisplayer.animate(imageV, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Each friend gets a square image 65 dp wide, and every image after the first gets an 8 dp
	 * left margin. Three friends therefore take 3×65 + 2×8 = 211 dp in the strip. Values are
	 * converted to pixels through CommonUtils.dpTopx.
	 */
	private void setFriendsList() {

		int imageWidth = (int) CommonUtils.dpTopx(65,activity);
		int margin = (int) CommonUtils.dpTopx(8,activity);
		int friendsSize = challengeDetailsModel.getParticipants().getFriends().size();
		LinearLayout.LayoutParams layoutParams;

		// details are reloaded on every info tab click, so drop the previous images first
		lnLayoutFriends.removeAllViews();
		// With no friends, the friends label loses its ABOVE rule and is aligned to the parent's
		// bottom, and the image scroller and its separator are hidden.
		if (friendsSize > 0) {
			for (int i = 0; i < friendsSize; i++) {
				ImageView ivFriend = new ImageView(activity);
				layoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
				if (i != 0) {
					layoutParams.setMargins(margin, 0, 0, 0);
				}
				ivFriend.setLayoutParams(layoutParams);
				// Stores the list index as the view id; ImageOnClickListener reads it back to find
				// the friend.
				ivFriend.setId(i);
				ivFriend.setOnClickListener(new ImageOnClickListener());

				// The image address is a fixed base with the friend's profile value appended as
				// the imageId query parameter.
				String friendUrl = "https://services.fitapp.example/api/media/athlete/profile/image?imageId=" + ((UserDetailModel) challengeDetailsModel.getParticipants().getFriends().get(i)).getUserProfileUrl();
				if (friendUrl != null) {
					((AbstractFragmentActivity) activity).imageLoader.displayImage(friendUrl, ivFriend, ((AbstractFragmentActivity) activity).options, ((AbstractFragmentActivity) activity).imageDownloadingListener);
				}
				// A friend flagged "YES" (case-insensitive) gets the boarder drawable; every other
				// value gets black_boarder.
				if (((UserDetailModel) challengeDetailsModel.getParticipants().getFriends().get(i)).getIsFriend().toString().equalsIgnoreCase("YES")) {
					ivFriend.setBackgroundResource(R.drawable.boarder);
				} else {
					ivFriend.setBackgroundResource(R.drawable.black_boarder);
				}
				lnLayoutFriends.addView(ivFriend);
			}
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtChallengeResultsInfoFriendsText.getLayoutParams();
			params.addRule(RelativeLayout.ABOVE, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rltLayoutHsv.setVisibility(View.GONE);
			ivSeparator.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives the results of both requests sent through apiContainer and writes them into this
	 * fragment's fields and views.
	 */
	private class ApiCallResultListener extends ApiResultListner {
		public ApiCallResultListener(Activity context) {
			super(context);
		}

		@Override
		public void processAfterGetScorecardModel(ScoreCardOutputModel scorecardOutputModel) {
			// Only a non-null model with a non-empty ranking list is accepted. Anything else
			// changes nothing, so scoreCardOutputModel stays null and the tabs show the no-record
			// text.
			if (scorecardOutputModel != null && scorecardOutputModel.getRankingModels() != null && scorecardOutputModel.getRankingModels().size() > 0) {
				lvChallengeResultRankingList.setVisibility(View.VISIBLE);
				scoreCardOutputModel = scorecardOutputModel;
				challengeName = scoreCardOutputModel.getWorkoutTitle();
				// Applies the same 20-character header constraint and ellipsis as onHiddenChanged.
				if (challengeName.length() > 20) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((AbstractFragmentActivity) activity).txtContainerTitle.getLayoutParams();
					layoutParams.addRule(RelativeLayout.LEFT_OF, ((AbstractFragmentActivity) activity).ibtnFeeds.getId());
					layoutParams.addRule(RelativeLayout.RIGHT_OF, ((AbstractFragmentActivity) activity).ibtnNotification.getId());
					((AbstractFragmentActivity) activity).txtContainerTitle.setEllipsize(TextUtils.TruncateAt.END);
				}
				((AbstractFragmentActivity) activity).txtContainerTitle.setText(challengeName);
				int rank = scorecardOutputModel.getRanked();
				int outOfRank = scorecardOutputModel.getOutof();

				// A non-zero rank gives text like "You have ranked 3rd out of 40". Rank 0 shows
				// the two resource strings joined with a space, with the second part colored
				// orange.
				if (rank != 0) {
					txtChallengeResultsRankText.setText("You have ranked " + getRankWithOrdinalSuffix(rank) + " out of " + outOfRank);
					txtChallengeResultsMyScoreText.setText("You have ranked " + getRankWithOrdinalSuffix(rank) + " out of " + outOfRank);
				} else if (rank == 0) {
					String str1 = getString(R.string.txt_you_have) + " ";
					String str2 = getString(R.string.txt_disqualified_injava);
					String completetext = str1 + str2;
					SpannableStringBuilder ssb = new SpannableStringBuilder(completetext);

					// The span runs from where str2 starts to the end of the text, so only the
					// second resource string is colored.
					ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_orange)), completetext.indexOf(str2), completetext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					txtChallengeResultsRankText.setText(ssb);
					txtChallengeResultsMyScoreText.setText(ssb);
				}

				if (scorecardOutputModel.getRankingModels().size() > 0) {
					txtNoRecord.setVisibility(View.GONE);
					// Appends rather than replaces, so repeated responses accumulate in
					// rankingList.
					rankingList.addAll(scorecardOutputModel.getRankingModels());
				}
				txtChallengeResultsVideoTitleText.setText(scorecardOutputModel.getWorkoutTitle());
				// Finds the row whose user id equals the stored athletic id. That id is parsed as
				// an int on every pass, and a non-numeric stored value would throw
				// NumberFormatException.
				for (RankingModel rankingModel : scorecardOutputModel.getRankingModels()) {
					if (rankingModel.getUserDetailModel().getUserId() == Integer.parseInt(new AppPreferenceManager(activity).getAtheliticID())) {
						String thumbnailUrl = "";
						if (rankingModel.getVideoUrl() != null && !rankingModel.getVideoUrl().trim().equals("")) {
							// The thumbnail address replaces every "video" in the video URL with
							// "thumb", so ".../video/42.mp4" becomes ".../thumb/42.mp4". A blank
							// video URL leaves the thumbnail empty.
							thumbnailUrl = rankingModel.getVideoUrl().replace("video", "thumb");
						}
						// An empty thumbnail address shows the no-video image and text and hides
						// the play button and thumbnail.
						if (thumbnailUrl != null && !thumbnailUrl.trim().equals("")) {
							imgVideoPlayBtn.setVisibility(View.VISIBLE);
							imgVideoThumbnail.setVisibility(View.VISIBLE);
							imgNoVideo.setVisibility(View.GONE);
							txtNoVideo.setVisibility(View.GONE);
							((AbstractFragmentActivity) activity).imageLoader.displayImage(thumbnailUrl, imgVideoThumbnail, ((AbstractFragmentActivity) activity).optionsVideo, resultRankingimageDownloader);
						} else {
							imgVideoPlayBtn.setVisibility(View.GONE);
							imgVideoThumbnail.setVisibility(View.GONE);
							imgNoVideo.setVisibility(View.VISIBLE);
							txtNoVideo.setVisibility(View.VISIBLE);

						}
						// AMRAP results show the score value as a number; every other type shows
						// the score time as mm:ss. The tie-breaker is always shown as mm:ss.
						if (scorecardOutputModel.getType().equalsIgnoreCase("AMRAP")) {
							txtChallengeResultsScoreText.setText(getString(R.string.txt_score_value));
							txtChallengeResultsScore.setText(String.valueOf(rankingModel.getScoreValue()));
						} else {
							txtChallengeResultsScoreText.setText(activity.getString(R.string.txt_score_time));
							txtChallengeResultsScore.setText(getTimeInMin(rankingModel.getScoreTime()));
						}
						txtChallengeResultsTieBreakerValue.setText(getTimeInMin(rankingModel.getTieBreakerTime()));
					}
				}
				// Runs after scoreCardOutputModel is stored, so the adapter receives the model
				// from this response.
				setAdapter();
			}
		}

		@Override
		public void processAfterGetChallengeDetails(PublishedChallengeDetailsModel chlgDetailsModel) {
			// Non-null details reveal the info panel, store the model and fill it. A null result
			// shows only the no-record text.
			if (chlgDetailsModel != null) {
				rltChallengesResultInfoButton.setVisibility(View.VISIBLE);
				txtNoRecord.setVisibility(View.GONE);
				challengeDetailsModel = chlgDetailsModel;

				setUIDetails();
			} else {
				txtNoRecord.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Uses the decimal string's ending, so 1 → "1st", 11 → "11th", 21 → "21st", 112 → "112th", 23
	 * → "23rd" and 0 → "0th". The teen checks stop 11, 12 and 13 from taking st, nd and rd.
	 */
	public String getRankWithOrdinalSuffix(int rank) {
		String r = rank + "";
		if (r.endsWith("1") && !r.endsWith("11"))
			r = r + "st";
		else if (r.endsWith("2") && !r.endsWith("12"))
			r = r + "nd";
		else if (r.endsWith("3") && !r.endsWith("13"))
			r = r + "rd";
		else
			r = r + "th";

		return r;
	}

	/**
	 * The workout line first gets the raw type. FT and AMRAP then replace it; for example, FT with
	 * 3 rounds becomes the count, the rounds string and the for-time string. For AMRAP with a time
	 * of 600000 ms the line begins "10:00", followed by the minutes string, the type and " :".
	 * Other types keep the raw text.
	 */
	private void setUIDetails() {

		txtChallengeResultsInfoTitle.setText(challengeDetailsModel.getWorkoutTitle());
		challengeName = challengeDetailsModel.getWorkoutTitle();
		txtChallengeTypeBelowSeperator.setText(challengeDetailsModel.getWorkoutType());
		// Cleared first because the details reload on every info tab click; without it, the
		// movement rows would be duplicated.
		lnLayoutMovement.removeAllViews();
		List<MovementModel> movementsList = challengeDetailsModel.getMovementModels();
		if (challengeDetailsModel.getWorkoutType().equalsIgnoreCase("FT")) {
			if (challengeDetailsModel.getRounds() > 1) {
				txtChallengeTypeBelowSeperator.setText(challengeDetailsModel.getRounds() + " " + activity.getString(R.string.txt_rounds) + " " + activity.getString(R.string.txt_for_time));
			} else {
				txtChallengeTypeBelowSeperator.setText(activity.getString(R.string.txt_for_time));
			}

		} else if (challengeDetailsModel.getWorkoutType().equalsIgnoreCase("AMRAP")) {
			txtChallengeTypeBelowSeperator.setText(getTimeInMin(challengeDetailsModel.getTime()) + " " + activity.getString(R.string.txt_minutes) + " " + challengeDetailsModel.getWorkoutType() + " :");
		}

		// Female and Both set an icon to the right of the title. Other values leave the title's
		// drawables unchanged.
		if (challengeDetailsModel.getWorkoutFor().equalsIgnoreCase("Female")) {
			txtChallengeResultsInfoTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female_icon, 0);
		} else if (challengeDetailsModel.getWorkoutFor().equalsIgnoreCase("Both")) {
			txtChallengeResultsInfoTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_both, 0);
		}

		// The type "athlete" (any case) is shown as "User Challenge"; any other non-null type is
		// shown as the type followed by " Challenge".
		if (challengeDetailsModel.getChallengeType() != null) {
			if (challengeDetailsModel.getChallengeType().equalsIgnoreCase("athlete")) {
				txtChallengeType.setText("User Challenge");
			} else {
				txtChallengeType.setText(challengeDetailsModel.getChallengeType() + " Challenge");
			}
		}

		// A repetitions value of "0" hides the field; any other string is shown as it stands.
		if (!challengeDetailsModel.getRepetitions().equalsIgnoreCase("0")) {
			txtChallengeResultsInforeps.setText(challengeDetailsModel.getRepetitions());
		} else {
			txtChallengeResultsInforeps.setVisibility(View.GONE);
		}
		if (movementsList != null) {
			for (MovementModel movementModel : movementsList) {

				// The host builds each movement's text view. The click listener captures that
				// movement's name, instructions and video URL when it is created.
				TextView txtMovement = ((AbstractFragmentActivity) activity).setMovementToTextview(movementModel, challengeDetailsModel);
				txtMovement.setOnClickListener(new MovementOnClckListener(movementModel.getMovementName(), movementModel.getInstructions(), movementModel.getVideoUrl()));
				lnLayoutMovement.addView(txtMovement);
			}
		}

		// The payout string is parsed as a float and shown with two decimals, so "12.5" becomes
		// "$12.50". A non-numeric payout throws NumberFormatException.
		txtChallengeResultsInfoWinningPrize.setText("$" + String.format("%.2f", Float.valueOf(challengeDetailsModel.getTotalPayout())));
		// Produces text like "4 Friends of 120 Total Participants".
		txtChallengeResultsInfoFriendsText.setText(challengeDetailsModel.getParticipants().getNumberOfFriends() + " Friends of " + challengeDetailsModel.getParticipants().getTotalParticipants() + " Total Participants");

		// Runs last because it reads the same challengeDetailsModel that was stored just before
		// setUIDetails was called.
		setFriendsList();
	}

	/**
	 * Holds one movement's name, instructions and video URL from construction. It acts only when
	 * the host is ChallengesContainerActivity; on other hosts a click does nothing.
	 */
	private class MovementOnClckListener implements View.OnClickListener {
		private String movementName, movementInfo, movementVideoUrl;

		public MovementOnClckListener(String name, String info, String videoUrl) {
			movementName = name;
			movementInfo = info;
			movementVideoUrl = videoUrl;
		}

		@Override
		public void onClick(View v) {
			if (getActivity() instanceof ChallengesContainerActivity) {

				((ChallengesContainerActivity) activity).toMovementVideo = ChallengesContainerActivity.TO_MOVEMENT_VIDEO.challenge_result_detail;

				// Any movement video fragment already added is removed, and a fresh one is
				// switched in with the three values as arguments under the tag
				// "fragment_movement_video".
				if (((ChallengesContainerActivity) activity).fragmentMovementVideo.isAdded()) {
					((ChallengesContainerActivity) activity).removeFragement(((ChallengesContainerActivity) activity).fragmentMovementVideo);
				}

				((ChallengesContainerActivity) activity).fragmentMovementVideo = new FragmentMovementVideo();
				Bundle bundle = new Bundle();
				bundle.putString("movement_name", movementName);
				bundle.putString("movement_info", movementInfo);
				bundle.putString("movement_video_url", movementVideoUrl);
				((ChallengesContainerActivity) activity).fragmentMovementVideo.setArguments(bundle);
				((ChallengesContainerActivity) activity).switchContent(((ChallengesContainerActivity) activity).fragmentMovementVideo, "fragment_movement_video");

			}

		}

	}

	@SuppressLint("DefaultLocale")
	private String getTimeInMin(long milliSeconds) {
		return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)), TimeUnit.MILLISECONDS.toSeconds(milliSeconds)
				- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
	}
/**
 * This on click class to goes to Video play activity
 *
 */
	private class VideoThumbnailOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The thumbnail becomes visible only after a scorecard with a row for the current user
			// has been stored, so scoreCardOutputModel is set by the time this runs.
			Intent intent = new Intent(activity, VideoStreamActivity.class);

			// Looks for the current user's row by comparing against the stored athletic id, the
			// same way the scorecard callback does.
			for (RankingModel rankingModel : scoreCardOutputModel.getRankingModels()) {
				if (rankingModel.getUserDetailModel().getUserId() == Integer.parseInt(new AppPreferenceManager(activity).getAtheliticID())) {
					String streamingUrl = rankingModel.getVideoUrl();
					// A present URL opens VideoStreamActivity with the stream path, challenge
					// name, actual and prepare times, and the whole scorecard as JSON. A null URL
					// shows an alert instead.
					if (streamingUrl != null) {
						Bundle bundle = new Bundle();
						bundle.putString("SAVE_VIDEO_STREAM_PATH", streamingUrl);
						bundle.putString("challenge_name_details", challengeName);
						bundle.putLong("ACTUAL_TIME", rankingModel.getActualTime());
						bundle.putLong("PREPARE_TIME", rankingModel.getPrepareTime());
						bundle.putString("score_card_info", new Gson().toJson(scoreCardOutputModel));
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						new CustomeAlertDialog(activity).showalert("There is no Video to show", "Attention");
					}
				}
			}
		}
	}

	/**
	 * Builds a folder path under the external storage root, ending with a separator so a file name
	 * can be appended directly. It passes the path to the FileUtils createDirIfNotExists and
	 * createNoMedia calls before returning it.
	 */
	public String createAlbumDir() {
		String mAlbumStorageDir = Environment.getExternalStorageDirectory() + File.separator + "RenveTix" + File.separator;
		FileUtils.getInstance().createDirIfNotExists(mAlbumStorageDir);
		FileUtils.getInstance().createNoMedia(mAlbumStorageDir);
		return mAlbumStorageDir;
	}

}
