/*
 * Shows a judge the details of one submitted challenge and lets the judge accept or reject it.
 * onCreateView sends a detail request for the "challenge_id" argument, and ApiCallResultListener
 * fills the Video, Info and Description panels when the reply arrives. The reply's workout type id
 * selects the FT or AMRAP layout and is stored as the FT_AMRAP preference, which the accept and
 * reject paths later read to choose the comment box. Accept and Reject open a yes/no dialog, and
 * the dialog's message text decides which request is sent. Either server reply shows an alert and
 * replaces the screen with a new pending-review list fragment. A CountDownTimer shows the time
 * left to judge and is cancelled in onDestroyView.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.ChallengeDetailsModel;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.MovementModel;
import com.renvetix.models.PendingReviewListItemInfoFTOutputModel;
import com.renvetix.models.PendingReviewListItemInfoInputModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreference;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Must be hosted by JudgeContainerActivity, because onCreateView casts getActivity() to it and
 * most methods read that activity's public header views, typefaces, image loader and flags.
 */
@SuppressLint("ValidFragment")
public class FragmentPendingReviewVideoDetail extends Fragment implements
		AppConstants, ApiConstants {
	/**
	 * Root of the inflated layout. initUI looks up every widget from it, so it must be assigned
	 * before initUI runs.
	 */
	private View view;
	private JudgeContainerActivity judgeContainerActivity;
	/**
	 * Bound to an ApiCallResultListener, so each request sent through it reports its result to
	 * that inner class's callbacks.
	 */
	private ApiContainer apiContainer;
	private Button btnPendingReviewVideo, btnPendingReviewInfo,
			btnPendingReviewDescription, btnPendingReviewReject,
			btnPendingReviewAccept;

	/**
	 * setUIDetails appends one TextView per movement to this layout and never clears it, so a
	 * second detail reply would add a second set of rows.
	 */
	private LinearLayout lnLayoutMovement;

	/** Countdown of the time remaining to judge */
	public CounterClass timerCounterClass;

	/*
	 * Relative layouts
	 */
	private RelativeLayout rltPendingReviewVideoButton,
			rltPendingReviewInfoButton, rltPendingReviewDescButton,
			rltPendingReviewFtText, rltPendingReviewAmrapText;

	/*
	 * Textview
	 */
	private TextView txtPendingReviewChallengeId,
			txtPendingReviewTimeRemainingToJudge,
			txtPendingReviewTimeRemainingToJudgeText,
			txtPendingReviewWorkoutTime, txtPendingReviewTimeNextToLastRep,
			txtPendingReviewTimeNextToLastRepMinuteText,
			txtPendingReviewTimeNextToLastRepSecondText,
			txtPendingReviewRepsCompletedCountText,
			txtPendingReviewTimeForLastFullRound,
			txtPendingReviewMinutesForLastFullRound,
			txtPendingReviewSecondsForLastFullRound,
			txtPendingReviewDescriptionText, txtPendingReviewRepsCompletedCount,
			txtPendingReviewMinutesForLastFullRoundCount,
			txtPendingReviewSecondsForLastFullRoundCount,
			txtTotalPayout, txtCharityName, txtFtComment, txtAmrapComment,
			txtChallengerName, txtChallengeType,
			txtChallengeTypeBelowSeperator, txtChallengeRoundsText,
			txtChallengeRoundsValue, txtTimeText, txtTimeValue;

	/*
	 * Edittext
	 */
	private EditText edtPendingReviewChallengeId, edtPendingReviewWorkoutHour,
			edtPendingReviewWorkoutMin, edtPendingReviewWorkoutSecond,
			edtPendingReviewTimeNextToLastRepMinute,
			edtPendingReviewTimeNextToLastRepSecond, etPendingReviewFTComment,
			etPendingReviewAMRAPComment;
	private Button btnYes, btnNo;
	private ImageView imgPendingReviewVideo;

	/**
	 * Workout title taken from the reply's challenge details in setUIDetails. It stays null until
	 * the reply arrives and is passed to the video screen as "challenge_name_details".
	 */
	String challengeName;

	/**
	 * Copied from the detail reply and forwarded to the video screen as ACTUAL_TIME and
	 * PREPARE_TIME. Both are 0 if the thumbnail is tapped before the reply arrives.
	 */
	private long actualTime, prepareTime;
	/**
	 * Popup
	 */
	private Dialog CreateVideoPopup;
	private TextView txtDialogMessage, txtDialogTitle;

	/**
	 * Read once from the fragment arguments and sent unchanged in the detail, accept and reject
	 * requests.
	 */
	private String reviewChallengeId;
	/**
	 * Starts as an empty model in onCreateView and is replaced by the detail reply.
	 * PendingReviewVideoScreen serializes whichever object it holds at tap time.
	 */
	PendingReviewListItemInfoFTOutputModel pendingReviewChallengeModel;

	/**
	 * A single listener instance serves every thumbnail load; the record of already-faded images
	 * lives in a static list inside its class.
	 */
	private ImageLoadingListener reviewedChallengeImageDownloader = new ReviewedChallengeImageDownloader();

	/**
	 * Used by the detail reply handler to turn the time-remaining value into either ready-made
	 * text or a millisecond count for the countdown.
	 */
	private DateUtils dateUtils;
	public static final String EXTRA_VIDEO_ID = "EXTRA_EVENT_ID";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_pending_review_video_detail,
				container, false);
		// The host activity must be stored before initUI, because initUI reads isVideoCompleted
		// and the typefaces from it, and before the ApiContainer is built, which takes it as
		// context.
		judgeContainerActivity = (JudgeContainerActivity) getActivity();
		apiContainer = new ApiContainer(judgeContainerActivity,
				new ApiCallResultListener(judgeContainerActivity));
		initUI();
		// The id is read after the widgets are set up but before the request is built, because the
		// request carries it. getArguments() must not be null here.
		reviewChallengeId = getArguments().getString("challenge_id");

		// Placeholder so that a thumbnail tap before the reply arrives still has an object to
		// serialize for the video screen.
		pendingReviewChallengeModel = new PendingReviewListItemInfoFTOutputModel();
		// Sends the detail request. Its result comes back through processAfterGettingListItemInfo,
		// which fills every panel.
		getPendingReviewListItemInputDetail();
		dateUtils = DateUtils.getInstance();
		setListener();

		return view;
	}
	/**
	 * Returns null until a countdown has been started from the detail reply, and null again after
	 * onDestroyView cancels it.
	 */
	public CounterClass getTimerObj(){
return timerCounterClass;

	}
	/**
	 * Looks up every widget from the inflated view, starts both decision buttons disabled, marks
	 * the Video tab as selected and applies fonts. Panel visibility at this point comes from the
	 * layout, not from this method.
	 */
	private void initUI() {
		/*
		 * Button
		 */
		imgPendingReviewVideo = (ImageView) view
				.findViewById(R.id.img_pending_review_video);
		btnPendingReviewReject = (Button) view
				.findViewById(R.id.btn_pending_review_video_detail_reject);
		btnPendingReviewAccept = (Button) view
				.findViewById(R.id.btn_pending_review_video_detail_accept);
		// Resetting the shared flag makes each new detail screen start with Accept and Reject
		// disabled, so the if below takes its disabled branch. onHiddenChanged reads the flag
		// again when the fragment is shown later.
		judgeContainerActivity.isVideoCompleted = false;
		if (judgeContainerActivity.isVideoCompleted) {
			btnPendingReviewReject.setEnabled(true);
			btnPendingReviewReject
					.setBackgroundResource(R.drawable.selector_red_btn);
			btnPendingReviewAccept.setEnabled(true);
			btnPendingReviewAccept
					.setBackgroundResource(R.drawable.selector_red_btn);
		} else {
			btnPendingReviewReject.setEnabled(false);
			btnPendingReviewReject
					.setBackgroundResource(R.drawable.img_accept_disabled);
			btnPendingReviewAccept.setEnabled(false);
			btnPendingReviewAccept
					.setBackgroundResource(R.drawable.img_accept_disabled);
		}

		btnPendingReviewVideo = (Button) view
				.findViewById(R.id.btn_pending_review_video_tab);
		btnPendingReviewInfo = (Button) view
				.findViewById(R.id.btn_pending_review_info_tab);
		btnPendingReviewDescription = (Button) view
				.findViewById(R.id.btn_pending_review_description_tab);

		/*
		 * RelativeLayout
		 */
		rltPendingReviewVideoButton = (RelativeLayout) view
				.findViewById(R.id.rlt_layout_pending_review_video_info_button);
		rltPendingReviewInfoButton = (RelativeLayout) view
				.findViewById(R.id.rlt_layout_pending_review_info_button);
		rltPendingReviewDescButton = (RelativeLayout) view
				.findViewById(R.id.rlt_layout_pending_review_description_button);
		rltPendingReviewFtText = (RelativeLayout) view
				.findViewById(R.id.rlt_layout_pending_review_middle_ft_text);
		rltPendingReviewAmrapText = (RelativeLayout) view
				.findViewById(R.id.rlt_layout_pending_review_middle_amrap_text);

		lnLayoutMovement = (LinearLayout) view
				.findViewById(R.id.ln_layout_movement);

		/*
		 * Textview
		 */
		txtPendingReviewChallengeId = (TextView) view
				.findViewById(R.id.txt_pending_review_challenge_id_text);
		txtPendingReviewTimeRemainingToJudge = (TextView) view
				.findViewById(R.id.txt_pending_review_time_remaining_to_judge);
		txtPendingReviewTimeRemainingToJudgeText = (TextView) view
				.findViewById(R.id.txt_pending_review_time_remaining_to_judge_text);
		txtPendingReviewWorkoutTime = (TextView) view
				.findViewById(R.id.txt_pending_review_time_for_workout_text);
		txtPendingReviewTimeNextToLastRep = (TextView) view
				.findViewById(R.id.txt_pending_review_time_next_to_last_rep_text);
		txtPendingReviewTimeNextToLastRepMinuteText = (TextView) view
				.findViewById(R.id.txt_pending_review_time_remaining_min_text);
		txtPendingReviewTimeNextToLastRepSecondText = (TextView) view
				.findViewById(R.id.txt_pending_review_time_remaining_sec_text);
		txtPendingReviewRepsCompletedCountText = (TextView) view
				.findViewById(R.id.txt_pending_review_reps_completed_count_text);
		txtPendingReviewTimeForLastFullRound = (TextView) view
				.findViewById(R.id.txt_pending_review_time_for_last_full_round);
		txtPendingReviewMinutesForLastFullRound = (TextView) view
				.findViewById(R.id.txt_pending_review_minutes_for_last_full_round_text);
		txtPendingReviewSecondsForLastFullRound = (TextView) view
				.findViewById(R.id.txt_pending_review_time_for_last_full_round_sec_text);

		txtChallengeTypeBelowSeperator = (TextView) view
				.findViewById(R.id.txt_challenge_type_below_seperator);
		txtChallengeRoundsText = (TextView) view
				.findViewById(R.id.txt_time_rounds_text);
		txtChallengeRoundsValue = (TextView) view
				.findViewById(R.id.txt_time_rounds_value);
		txtTimeText = (TextView) view.findViewById(R.id.txt_time_text);
		txtTimeValue = (TextView) view.findViewById(R.id.txt_time_value);

		txtTotalPayout = (TextView) view.findViewById(R.id.txt_total_payout);
		txtCharityName = (TextView) view.findViewById(R.id.txt_view_charity_name);
		txtChallengerName = (TextView) view
				.findViewById(R.id.txt_challenger_name);
		txtChallengeType = (TextView) view.findViewById(R.id.txt_challenge_type);

		txtPendingReviewDescriptionText = (TextView) view
				.findViewById(R.id.txt_pending_review_scv_desc_text);
		txtPendingReviewRepsCompletedCount = (TextView) view
				.findViewById(R.id.txt_pending_review_reps_completed_count);
		txtPendingReviewMinutesForLastFullRoundCount = (TextView) view
				.findViewById(R.id.txt_pending_review_minutes_for_last_full_round);
		txtPendingReviewSecondsForLastFullRoundCount = (TextView) view
				.findViewById(R.id.txt_pending_review_time_for_last_full_round_sec);
		txtFtComment = (TextView) view
				.findViewById(R.id.txt_pending_review_ft_video_comment);
		txtAmrapComment = (TextView) view
				.findViewById(R.id.txt_pending_review_amrap_video_comment);

		/*
		 * edittext
		 */
		edtPendingReviewChallengeId = (EditText) view
				.findViewById(R.id.edt_pending_review_challenge_id);
		edtPendingReviewWorkoutHour = (EditText) view
				.findViewById(R.id.edt_pending_review_time_for_workout_hour);
		edtPendingReviewWorkoutMin = (EditText) view
				.findViewById(R.id.edt_pending_review_time_for_workout_min);

		edtPendingReviewWorkoutSecond = (EditText) view
				.findViewById(R.id.edt_pending_review_time_for_workout_sec);
		edtPendingReviewTimeNextToLastRepMinute = (EditText) view
				.findViewById(R.id.edt_pending_review_time_next_to_last_rep_min);
		edtPendingReviewTimeNextToLastRepSecond = (EditText) view
				.findViewById(R.id.edt_pending_review_time_next_to_last_rep_sec);
		etPendingReviewFTComment = (EditText) view
				.findViewById(R.id.edt_pending_review_ft_video_comment);
		etPendingReviewAMRAPComment = (EditText) view
				.findViewById(R.id.edt_pending_review_amrap_video_comment);

		// Resets all three tab backgrounds and then highlights the Video tab, which matches the
		// selection that ChallengesOnClickListener produces for that tab.
		buttonUnclick();
		btnPendingReviewVideo.setEnabled(true);
		btnPendingReviewVideo
				.setBackgroundResource(R.drawable.img_button_selected_grp4);

		setTypeface();
	}

	/**
	 * Uses typeface fields from the host activity, so they must be loaded before this fragment's
	 * view is created. Text fields use one regular face, and header and summary values use a
	 * heavier face.
	 */
	private void setTypeface() {

		txtPendingReviewChallengeId
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtPendingReviewTimeRemainingToJudge
				.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
		txtPendingReviewTimeRemainingToJudgeText
				.setTypeface(judgeContainerActivity.typefaceFraklinGothicBook);
		txtPendingReviewWorkoutTime
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtPendingReviewTimeNextToLastRep
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtPendingReviewTimeNextToLastRepMinuteText
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtPendingReviewTimeNextToLastRepSecondText
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtPendingReviewRepsCompletedCountText
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtPendingReviewTimeForLastFullRound
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtPendingReviewMinutesForLastFullRound
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtPendingReviewSecondsForLastFullRound
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtPendingReviewDescriptionText
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtPendingReviewRepsCompletedCount
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtPendingReviewMinutesForLastFullRoundCount
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtPendingReviewSecondsForLastFullRoundCount
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtChallengerName
				.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
		txtChallengeType
				.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);

		txtTotalPayout
				.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
		txtCharityName
				.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
		txtChallengeTypeBelowSeperator
				.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
		txtChallengeRoundsText
				.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
		txtChallengeRoundsValue
				.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
		txtTimeText
				.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
		txtTimeValue
				.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);

		txtFtComment.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtAmrapComment
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);

		edtPendingReviewChallengeId
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		edtPendingReviewWorkoutHour
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		edtPendingReviewWorkoutMin
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		edtPendingReviewWorkoutSecond
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		edtPendingReviewTimeNextToLastRepMinute
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		edtPendingReviewTimeNextToLastRepSecond
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		etPendingReviewFTComment
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		etPendingReviewAMRAPComment
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);

		/*
		 * Button
		 */
		btnPendingReviewAccept
				.setTypeface(judgeContainerActivity.typefaceFraklinGothicBook);
		btnPendingReviewDescription
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		btnPendingReviewInfo
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		btnPendingReviewReject
				.setTypeface(judgeContainerActivity.typefaceFraklinGothicBook);
		btnPendingReviewVideo
				.setTypeface(judgeContainerActivity.typefaceAllerRegular);

	}

	/**
	 * Builds the detail request with application type "3", this device's id and the challenge id.
	 * Accept and reject build the same three fields and add a comment.
	 */
	private void getPendingReviewListItemInputDetail() {
		PendingReviewListItemInfoInputModel pendingReviewListItemInfoModel = new PendingReviewListItemInfoInputModel();
		pendingReviewListItemInfoModel.setApplicationtype("3");
		pendingReviewListItemInfoModel
				.setDeviceId(DeviceUtils.getDeviceId(judgeContainerActivity));
		pendingReviewListItemInfoModel
				.setReviewChallengeId(reviewChallengeId);

		Logger.debug("reviewChallengeId API" + reviewChallengeId);
		apiContainer
				.getPendingReviewListItemInfo(pendingReviewListItemInfoModel);
	}

	/**
	 * The caller, DialogConfirmListener, passes an already trimmed, non-empty comment. This method
	 * sends it as given.
	 */
	private void getPendingReviewRejectChallengeInputDetail(String comment) {
		PendingReviewListItemInfoInputModel pendingReviewListItemInfoModel = new PendingReviewListItemInfoInputModel();
		pendingReviewListItemInfoModel.setApplicationtype("3");
		pendingReviewListItemInfoModel
				.setDeviceId(DeviceUtils.getDeviceId(judgeContainerActivity));
		pendingReviewListItemInfoModel
				.setReviewChallengeId(reviewChallengeId);
		pendingReviewListItemInfoModel.setComment(comment);

		Logger.debug("reviewChallengeId API" + reviewChallengeId);
		apiContainer
				.getPendingReviewRejectChallenge(pendingReviewListItemInfoModel);
	}

	/**
	 * Unlike reject, accept sends the comment untrimmed and does not require it to be present, so
	 * an empty comment is allowed.
	 */
	private void getPendingReviewAcceptChallengeInputDetail() {
		PendingReviewListItemInfoInputModel pendingReviewListItemInfoModel = new PendingReviewListItemInfoInputModel();
		pendingReviewListItemInfoModel.setApplicationtype("3");
		pendingReviewListItemInfoModel
				.setDeviceId(DeviceUtils.getDeviceId(judgeContainerActivity));
		pendingReviewListItemInfoModel
				.setReviewChallengeId(reviewChallengeId);
		// The FT_AMRAP value written by the detail handler decides which comment box supplies the
		// text. This relies on that key having been stored, which happens only for workout type
		// ids "1" and "2".
		if (AppPreference.getAppPreferences(judgeContainerActivity).getString(
				"FT_AMRAP", null).equalsIgnoreCase("AMRAP")) {
			pendingReviewListItemInfoModel
					.setComment(etPendingReviewAMRAPComment.getText()
							.toString());
		} else {
			pendingReviewListItemInfoModel.setComment(etPendingReviewFTComment
					.getText().toString());
		}

		Logger.debug("reviewChallengeId API" + reviewChallengeId);
		apiContainer
				.getPendingReviewAcceptChallenge(pendingReviewListItemInfoModel);
	}

	/**
	 * All three tab buttons share one listener class that switches on the view id. Each decision
	 * button gets its own listener, which opens the confirmation dialog with a different message.
	 */
	private void setListener() {
		imgPendingReviewVideo.setOnClickListener(new PendingReviewVideoScreen());
		btnPendingReviewVideo.setOnClickListener(new ChallengesOnClickListener());
		btnPendingReviewInfo.setOnClickListener(new ChallengesOnClickListener());
		btnPendingReviewDescription
				.setOnClickListener(new ChallengesOnClickListener());
		btnPendingReviewReject.setOnClickListener(new ButtonPendingReviewReject());
		btnPendingReviewAccept.setOnClickListener(new ButtonPendingReviewAccept());

	}

	/**
	 * Every time the fragment resumes, it restores the host header state: both judge navigation
	 * buttons, the nav bar, and hidden header details.
	 */
	@Override
	public void onResume() {
		super.onResume();
		judgeContainerActivity.ibtnPendingReview.setVisibility(View.VISIBLE);
		judgeContainerActivity.ibtnReviewdChallenges.setVisibility(View.VISIBLE);
		judgeContainerActivity.hideHeaderDetails();
		judgeContainerActivity.rltLayoutNavbar.setVisibility(View.VISIBLE);

	}

	/**
	 * The timer is cancelled before the view is torn down. A CountDownTimer keeps ticking until it
	 * is cancelled, and its ticks would otherwise keep writing into the destroyed view's text
	 * field.
	 */
	@Override
	public void onDestroyView() {
		if (timerCounterClass != null) {
			timerCounterClass.cancel();
			timerCounterClass = null;
		}
		super.onDestroyView();
	}

	/**
	 * When the fragment is shown, it restores the header title and the decision-button state. When
	 * it is hidden, it removes the title's side constraints so other screens get the default title
	 * layout.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			judgeContainerActivity.rltLayoutNavbar.setVisibility(View.VISIBLE);
			// An empty default keeps length() from being called on null when no title has been
			// stored. A title over 20 characters, for example 25, gets the narrowed, ellipsized
			// layout.
			if (AppPreference
					.getAppPreferences(judgeContainerActivity)
					.getString("PENDING_REVIEW_DETAIL_TITLE",
							"").length() > 20) {

				// Pins the title between the notification button on its left and the feeds button
				// on its right, so a long title is cut with an ellipsis instead of running under
				// them.
				LayoutParams layoutParams = (LayoutParams) judgeContainerActivity.txtContainerTitle
						.getLayoutParams();
				layoutParams.addRule(RelativeLayout.LEFT_OF,
						judgeContainerActivity.ibtnFeeds.getId());
				layoutParams.addRule(RelativeLayout.RIGHT_OF,
						judgeContainerActivity.ibtnNotification.getId());
				judgeContainerActivity.txtContainerTitle
						.setEllipsize(TextUtils.TruncateAt.END);

			}
			judgeContainerActivity.txtContainerTitle
					.setText(AppPreference
							.getAppPreferences(judgeContainerActivity)
							.getString(
									"PENDING_REVIEW_DETAIL_TITLE",
									null));

			judgeContainerActivity.ibtnPendingReview.setVisibility(View.VISIBLE);
			judgeContainerActivity.ibtnReviewdChallenges.setVisibility(View.VISIBLE);
			judgeContainerActivity.hideHeaderDetails();
			// isVideoCompleted lives on the host activity, so its value at the moment this
			// fragment is shown again decides whether Accept and Reject can be used.
			if (judgeContainerActivity.isVideoCompleted) {
				btnPendingReviewReject.setEnabled(true);
				btnPendingReviewReject
						.setBackgroundResource(R.drawable.selector_red_btn);
				btnPendingReviewAccept.setEnabled(true);
				btnPendingReviewAccept
						.setBackgroundResource(R.drawable.selector_red_btn);
			} else {
				btnPendingReviewReject.setEnabled(false);
				btnPendingReviewReject
						.setBackgroundResource(R.drawable.img_accept_disabled);
				btnPendingReviewAccept.setEnabled(false);
				btnPendingReviewAccept
						.setBackgroundResource(R.drawable.img_accept_disabled);
			}

		} else {
			// addRule with an anchor of 0 removes the LEFT_OF and RIGHT_OF constraints added when
			// the fragment was shown. The ellipsize setting is left as it is.
			LayoutParams layoutParams = (LayoutParams) judgeContainerActivity.txtContainerTitle
					.getLayoutParams();
			layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
			layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
		}

		super.onHiddenChanged(hidden);
	}

	// Button's Onclick listener.
	private class ChallengesOnClickListener implements OnClickListener {
		/**
		 * Switches tabs: all three backgrounds are reset, the tapped tab is highlighted, and
		 * exactly one of the three panels is made visible while the other two are set to GONE.
		 */
		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.btn_pending_review_video_tab:
				buttonUnclick();
				btnPendingReviewVideo.setEnabled(true);
				btnPendingReviewVideo
						.setBackgroundResource(R.drawable.img_button_selected_grp4);
				rltPendingReviewVideoButton.setVisibility(View.VISIBLE);
				rltPendingReviewInfoButton.setVisibility(View.GONE);
				rltPendingReviewDescButton.setVisibility(View.GONE);
				break;

			case R.id.btn_pending_review_info_tab:
				buttonUnclick();
				btnPendingReviewInfo
						.setBackgroundResource(R.drawable.img_button_selected_grp4);
				btnPendingReviewInfo.setEnabled(true);
				rltPendingReviewVideoButton.setVisibility(View.GONE);
				rltPendingReviewInfoButton.setVisibility(View.VISIBLE);
				rltPendingReviewDescButton.setVisibility(View.GONE);
				break;

			case R.id.btn_pending_review_description_tab:
				buttonUnclick();
				btnPendingReviewDescription
						.setBackgroundResource(R.drawable.img_button_selected_grp4);
				btnPendingReviewDescription.setEnabled(true);
				rltPendingReviewVideoButton.setVisibility(View.GONE);
				rltPendingReviewInfoButton.setVisibility(View.GONE);
				rltPendingReviewDescButton.setVisibility(View.VISIBLE);
				break;

			default:
				break;

			}

		}

	}

	// Method for Button Pending Review UnClick
	private void buttonUnclick() {

		// Only backgrounds are reset here. The caller then highlights one tab and sets the panel
		// visibility.
		btnPendingReviewVideo
				.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnPendingReviewInfo
				.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnPendingReviewDescription
				.setBackgroundResource(R.drawable.img_button_unselected_grp4);

	}

	/**
	 * A new Dialog is created for every tap and stored in CreateVideoPopup. The message passed in
	 * is shown to the judge and also selects the action when Yes is pressed.
	 */
	private void showConfirmPopup(String message) {

		CreateVideoPopup = new Dialog(judgeContainerActivity);
		CreateVideoPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		CreateVideoPopup.setContentView(R.layout.dialog_create_video);
		// Touches outside the dialog do not close it, so the judge answers through Yes or No.
		CreateVideoPopup.setCanceledOnTouchOutside(false);
		CreateVideoPopup.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		// The dialog is shown before its widgets are wired. findViewById on the Dialog works here
		// because setContentView has already run.
		CreateVideoPopup.show();

		initCreateDialogUi(message);
	}

	private void initCreateDialogUi(String message) {
		// The shared dialog layout's preview button becomes Yes and its create button becomes No.
		// setText relabels both.
		btnYes = (Button) CreateVideoPopup.findViewById(R.id.btn_dialog_preview);
		btnNo = (Button) CreateVideoPopup.findViewById(R.id.btn_dialog_create);

		txtDialogMessage = (TextView) CreateVideoPopup
				.findViewById(R.id.txt_dialog_message);
		txtDialogTitle = (TextView) CreateVideoPopup
				.findViewById(R.id.txt_finalize_dialog_title);

		btnYes.setOnClickListener(new DialogConfirmListener(message));
		btnNo.setOnClickListener(new DialogCancelListener());
		setText(message);

		btnYes.setTypeface(judgeContainerActivity.typefaceFraklinGothicBook);
		btnNo.setTypeface(judgeContainerActivity.typefaceFraklinGothicBook);
		txtDialogMessage.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtDialogTitle.setTypeface(judgeContainerActivity.typefaceAllerRegular);
	}

	/**
	 * The labels are set in code because the dialog layout is shared with another dialog and its
	 * own texts belong to that dialog.
	 */
	private void setText(String message) {
		btnYes.setText(getString(R.string.txt_yes));
		btnNo.setText(getString(R.string.txt_no));
		txtDialogTitle.setText("Attention");
		txtDialogMessage.setText(message);

	}

	/**
	 * Carries the dialog message so that onClick can tell whether the dialog came from Accept or
	 * Reject.
	 */
	private class DialogConfirmListener implements OnClickListener {
		String message;

		public DialogConfirmListener(String message) {
			this.message = message;
		}

		@Override
		public void onClick(View v) {
			// The dialog is dismissed before the action runs. If a reject is refused for lack of a
			// comment, the judge must tap Reject again after typing one.
			CreateVideoPopup.dismiss();
			// Any message other than the accept string is treated as a reject. For that reason the
			// accept and reject strings must not be equal when case is ignored.
			if (message
					.equalsIgnoreCase(getString(R.string.txt_accept_video))) {
				getPendingReviewAcceptChallengeInputDetail();
			} else {
				String comment;
				// Uses the same FT_AMRAP selection as the accept path, but trims the text, so a
				// comment made only of spaces counts as empty.
				if (AppPreference.getAppPreferences(judgeContainerActivity)
						.getString("FT_AMRAP", null)
						.equalsIgnoreCase("AMRAP")) {
					comment = etPendingReviewAMRAPComment.getText().toString().trim();
				} else {
					comment = etPendingReviewFTComment.getText().toString().trim();
				}
				// Rejecting requires a reason
				if (comment.equals("")) {
					// Shows the reason-required alert and sends nothing, so the review stays
					// pending on the server.
					new CustomeAlertDialog(judgeContainerActivity).showalert(
							getString(R.string.txt_reason_to_reject),
							"Attention");
				} else {
					getPendingReviewRejectChallengeInputDetail(comment);
				}
			}

		}

	}

	/**
	 * Dismisses the dialog and sends nothing.
	 */
	private class DialogCancelListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Cancel
			CreateVideoPopup.dismiss();
		}

	}

	/**
	 * Opens the confirmation with the reject message, which DialogConfirmListener later treats as
	 * a reject.
	 */
	private class ButtonPendingReviewReject implements OnClickListener {
		@Override
		public void onClick(View v) {
			showConfirmPopup(getString(R.string.txt_reject_video));
		}

	}

	/**
	 * Opens the confirmation with the accept string, which is exactly the value
	 * DialogConfirmListener compares against.
	 */
	private class ButtonPendingReviewAccept implements OnClickListener {
		@Override
		public void onClick(View v) {
			showConfirmPopup(getString(R.string.txt_accept_video));

		}
	}

	/**
	 * Returns the static list shared by every ReviewedChallengeImageDownloader, so it covers
	 * images faded in by any instance of this fragment in the process.
	 */
	public List<String> getImagesList() {

		return ReviewedChallengeImageDownloader.displayedImages;

	}

	// API handler
	private class ApiCallResultListener extends ApiResultListner {

		/**
		 * Receives results for the requests sent through apiContainer. The detail reply fills the
		 * screen, and the accept and reject replies both leave this screen for a new
		 * pending-review list.
		 */
		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		/**
		 * Fills the whole screen from one reply, in this order: thumbnail, countdown, description,
		 * header title, then the FT or AMRAP fields selected by workout type id, then the shared
		 * challenge summary through setUIDetails.
		 */
		@Override
		public void processAfterGettingListItemInfo(
				PendingReviewListItemInfoFTOutputModel pendingReviewListItemInfoOutputModel) {

			Logger.debug("pending getChallengeVideoUrl - "
					+ pendingReviewListItemInfoOutputModel
							.getChallengeVideoUrl());

			String profileImageUrl = pendingReviewListItemInfoOutputModel
					.getChallengeVideoUrl();
			if (profileImageUrl != null) {
				// The thumbnail URL is made by replacing every "video" in the video URL with
				// "thumb". For example, ".../video/a.mp4" becomes ".../thumb/a.mp4".
				profileImageUrl = profileImageUrl.replace("video", "thumb");
				Logger.debug("profileImageUrl - " + profileImageUrl);
				judgeContainerActivity.imageLoader.displayImage(profileImageUrl,
						imgPendingReviewVideo, judgeContainerActivity.optionsVideo,
						reviewedChallengeImageDownloader);

			}

			// The video URL is stored in preferences even when it is null. This class never reads
			// the key back.
			AppPreference
					.getAppPreferences(judgeContainerActivity)
					.putString("JUDGE_VIDEO_URL",
							pendingReviewListItemInfoOutputModel
									.getChallengeVideoUrl());

			pendingReviewChallengeModel = pendingReviewListItemInfoOutputModel;
			String strJudgeInstruction = "";
			List<MovementModel> movementsinstructionsList = pendingReviewListItemInfoOutputModel
					.getChallengeDetailsModel().getMovements();

			if (movementsinstructionsList != null) {
				for (MovementModel movementModel : movementsinstructionsList) {

					strJudgeInstruction = strJudgeInstruction
							+ movementModel.getMovementName() + "  -  "
							+ movementModel.getInstructions() + "\n\n";
				}
			}

			NumberFormat nf = NumberFormat.getInstance();
			// If the helper returns text, it is shown as is and no timer runs. Otherwise the same
			// value is converted to milliseconds and counted down once per second by CounterClass.
			String strCounter = dateUtils
					.getDateDiffCounter(pendingReviewListItemInfoOutputModel
							.getTimeRemaining());
						
			if (strCounter != null) {
				txtPendingReviewTimeRemainingToJudge.setText(strCounter);
			} else {
				long timerDiff = dateUtils
						.getTimeInMillies(pendingReviewListItemInfoOutputModel
								.getTimeRemaining());

				timerCounterClass = new CounterClass(timerDiff, 1000);
				timerCounterClass.start();
			}
			// A description that is null or made only of spaces is replaced by the no-description
			// string, so the Description tab never shows blank text.
			if (pendingReviewListItemInfoOutputModel.getChallengeDetailsModel()
					.getDescription() != null
					&& !pendingReviewListItemInfoOutputModel
							.getChallengeDetailsModel().getDescription().trim()
							.equals("")) {
				txtPendingReviewDescriptionText
						.setText(pendingReviewListItemInfoOutputModel
								.getChallengeDetailsModel().getDescription());
			} else {
				txtPendingReviewDescriptionText.setText(getString(R.string.txt_no_desc));
			}
			Logger.debug("pendingReviewList - "
					+ pendingReviewListItemInfoOutputModel.getChallengeId());
			Logger.debug("description - "
					+ pendingReviewListItemInfoOutputModel
							.getChallengeDetailsModel().getDescription());
			// The title is always stored, even while the fragment is hidden, so that
			// onHiddenChanged can apply it when the fragment is shown.
			AppPreference.getAppPreferences(judgeContainerActivity).putString(
					"PENDING_REVIEW_DETAIL_TITLE",
					pendingReviewListItemInfoOutputModel.getChallengeName());
			// The header belongs to the host activity, so it is changed only while this fragment
			// is on screen.
			if (isVisible()) {
				if (AppPreference
						.getAppPreferences(judgeContainerActivity)
						.getString(
								"PENDING_REVIEW_DETAIL_TITLE",
								null).length() > 20) {

					LayoutParams layoutParams = (LayoutParams) judgeContainerActivity.txtContainerTitle
							.getLayoutParams();
					layoutParams.addRule(RelativeLayout.LEFT_OF,
							judgeContainerActivity.ibtnFeeds.getId());
					layoutParams.addRule(RelativeLayout.RIGHT_OF,
							judgeContainerActivity.ibtnNotification.getId());
					judgeContainerActivity.txtContainerTitle
							.setEllipsize(TextUtils.TruncateAt.END);

				}
				judgeContainerActivity.txtContainerTitle
						.setText(AppPreference
								.getAppPreferences(judgeContainerActivity)
								.getString(
										"PENDING_REVIEW_DETAIL_TITLE",
										null));
			}
			// Type id "2" selects the FT layout and "1" the AMRAP layout. Any other id leaves both
			// panels as the layout set them and keeps any FT_AMRAP value stored earlier.
			if (pendingReviewListItemInfoOutputModel.getWorkoutTypeId()
					.equalsIgnoreCase("2")) {
				Logger.debug("FT");
				AppPreference.getAppPreferences(judgeContainerActivity)
						.putString("FT_AMRAP", "FT");
				rltPendingReviewFtText.setVisibility(View.VISIBLE);
				rltPendingReviewAmrapText.setVisibility(View.GONE);

				// The challenge id box is filled in both branches.
				edtPendingReviewChallengeId
						.setText(pendingReviewListItemInfoOutputModel
								.getChallengeId());
				/* Set FT comment */
				if (pendingReviewListItemInfoOutputModel.getComment() != null
						&& !pendingReviewListItemInfoOutputModel.getComment().equals("")) {
					// An FT comment that is null or empty hides its field entirely, instead of
					// showing the "Comment : " label with no text.
					txtFtComment.setText("Comment : " + pendingReviewListItemInfoOutputModel.getComment());
				} else {
					txtFtComment.setVisibility(View.GONE);
				}
				NumberFormat nunberFormat = NumberFormat.getInstance();
				try {
					if (pendingReviewListItemInfoOutputModel
							.getTimeNextToLastRepCompleted() != null) {
						// NumberFormat.parse reads a number from the start of the string and
						// throws ParseException if there is none. The exception is caught below,
						// leaving both boxes empty.
						long time = nunberFormat.parse(
								pendingReviewListItemInfoOutputModel
										.getTimeNextToLastRepCompleted())
								.longValue();
						Logger.debug("time pending" + time);
						// Hours are folded into the minute field
						long hourinMin = (time / (1000 * 60 * 60) % 24) * 60;
						long second = (time / 1000) % 60;
						long minute = ((time / (1000 * 60)) % 60) + hourinMin;
						edtPendingReviewTimeNextToLastRepMinute.setText(String
								.format("%02d", minute));
						edtPendingReviewTimeNextToLastRepSecond.setText(String
								.format("%02d", second));
						

					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				try {
					if (pendingReviewListItemInfoOutputModel
							.getTimeTocompleteWorkout() != null) {
						// Uses the NumberFormat created above the countdown. Any parse failure
						// leaves the three workout boxes empty.
						long timeForWorkout = nf
								.parse(pendingReviewListItemInfoOutputModel
										.getTimeTocompleteWorkout())
								.longValue();
						Logger.debug("time pending" + timeForWorkout);
						// With 5,025,000 ms: hour = 5025000/3600000 % 24 = 1, minute = 83 % 60 =
						// 23, second = 5025 % 60 = 45, giving "01", "23", "45". Unlike the field
						// above, hours get their own box here.
						long hour = (timeForWorkout / ((1000 * 60 * 60)) % 24);
						long second = (timeForWorkout / 1000) % 60;
						long minute = (timeForWorkout / (1000 * 60)) % 60;
						edtPendingReviewWorkoutHour.setText(String.format("%02d", hour));
						edtPendingReviewWorkoutMin.setText(String.format("%02d", minute));
						edtPendingReviewWorkoutSecond.setText(String.format("%02d", second));
						

					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			} else if (pendingReviewListItemInfoOutputModel.getWorkoutTypeId()
					.equalsIgnoreCase("1")) {
				/* Set AMRAP comment */
				if (pendingReviewListItemInfoOutputModel.getComment() != null
						&& !pendingReviewListItemInfoOutputModel.getComment().equals("")) {
					// An AMRAP comment that is null or empty hides its field instead of showing an
					// empty "Comment : " label.
					txtAmrapComment.setText("Comment : " + pendingReviewListItemInfoOutputModel.getComment());
				} else {
					txtAmrapComment.setVisibility(View.GONE);
				}
				
				Logger.debug("AMRAP");

				// Stores the choice that the accept path and DialogConfirmListener later read to
				// pick the AMRAP comment box.
				AppPreference.getAppPreferences(judgeContainerActivity)
						.putString("FT_AMRAP", "AMRAP");

				rltPendingReviewFtText.setVisibility(View.GONE);
				rltPendingReviewAmrapText.setVisibility(View.VISIBLE);
				Logger.debug("getChallengeId - "
						+ pendingReviewListItemInfoOutputModel.getChallengeId());
				edtPendingReviewChallengeId
						.setText(pendingReviewListItemInfoOutputModel
								.getChallengeId());
				// The reps count is shown exactly as the server sent it, with no parsing.
				txtPendingReviewRepsCompletedCount
						.setText(pendingReviewListItemInfoOutputModel
								.getRepsComplete());

				NumberFormat nfAMRAP = NumberFormat.getInstance();
				try {
					if (pendingReviewListItemInfoOutputModel
							.getTimeLastFullRepCompleted() != null) {

						// Uses the same minutes-and-seconds fold as the FT rep time. For example,
						// 3,725,000 ms becomes "62" minutes and "05" seconds.
						long time = nfAMRAP.parse(
								pendingReviewListItemInfoOutputModel
										.getTimeLastFullRepCompleted())
								.longValue();
						Logger.debug("getTimeLastFullRepCompleted - " + time);
						long hourinMin = (time / (1000 * 60 * 60) % 24) * 60;
						long second = (time / 1000) % 60;
						long minute = ((time / (1000 * 60)) % 60) + hourinMin;
						txtPendingReviewMinutesForLastFullRoundCount.setText(String.format("%02d", minute));
						txtPendingReviewSecondsForLastFullRoundCount.setText(String.format("%02d", second));

					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}

			// Kept in fields so that PendingReviewVideoScreen can forward them when the thumbnail
			// is tapped.
			actualTime = pendingReviewListItemInfoOutputModel.getActualTime();
			prepareTime = pendingReviewListItemInfoOutputModel.getPrepareTime();
			
			// Called last, so its title logic runs after the stored challenge name has been set.
			// While the fragment is visible, setUIDetails therefore writes the final header text.
			setUIDetails(pendingReviewListItemInfoOutputModel
					.getChallengeDetailsModel());

		}

		/**
		 * Fills the summary panel from the challenge details: type label, header title, gender
		 * icon, challenge type, movement rows, payout and charity.
		 */
		private void setUIDetails(ChallengeDetailsModel challengeDetailsModel) {

			challengeName = challengeDetailsModel.getWorkoutTitle();

			// This branch tests the workout type string in the challenge details, which is a
			// separate value from the numeric type id used above. Any value other than FT or AMRAP
			// leaves the label unchanged.
			if (challengeDetailsModel.getWorkoutType().equalsIgnoreCase("FT")) {

				// For 3 rounds the label reads "3 <rounds> <for time>". For 1 round, or 0, only
				// the for-time text is shown.
				if (challengeDetailsModel.getRounds() > 1) {
					
					txtChallengeTypeBelowSeperator.setText(challengeDetailsModel.getRounds()+ " " + judgeContainerActivity
							.getString(R.string.txt_rounds) + " " + judgeContainerActivity
							.getString(R.string.txt_for_time));
					
				} else {
					txtChallengeTypeBelowSeperator.setText(judgeContainerActivity
							.getString(R.string.txt_for_time));
				}

			} else if (challengeDetailsModel.getWorkoutType().equalsIgnoreCase(
					"AMRAP")) {

				// With time 1,200,000 ms, getTimeInMin gives "20:00", so the label reads "20:00
				// <minutes> AMRAP :", with the type string written as the server sent it.
				txtChallengeTypeBelowSeperator.setText(getTimeInMin(challengeDetailsModel.getTime()) + " " +
						judgeContainerActivity.getString(R.string.txt_minutes) + " " +
						challengeDetailsModel.getWorkoutType() + " :");
				Logger.debug("getTime in millisec - "+ challengeDetailsModel.getTime());
			}

			// This applies the same 20-character rule as the stored title, but uses the workout
			// title. While visible, the later setText therefore overwrites the challenge name set above.
			if (isVisible() && challengeName.length() > 20) {

				LayoutParams layoutParams = (LayoutParams) judgeContainerActivity.txtContainerTitle
						.getLayoutParams();
				layoutParams.addRule(RelativeLayout.LEFT_OF,
						judgeContainerActivity.ibtnFeeds.getId());
				layoutParams.addRule(RelativeLayout.RIGHT_OF,
						judgeContainerActivity.ibtnNotification.getId());
				judgeContainerActivity.txtContainerTitle
						.setEllipsize(TextUtils.TruncateAt.END);

			}
			// While hidden, the header is left unchanged. onHiddenChanged later shows the stored
			// challenge name, not this workout title.
			if (isVisible())
			judgeContainerActivity.txtContainerTitle
					.setText(challengeName);

			// Only "Female" and "Both" add a right-side icon. Any other value leaves the name
			// without an icon set here.
			if (challengeDetailsModel.getWorkoutFor().equalsIgnoreCase("Female")) {
				
				txtChallengerName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.female_icon, 0);
			} else if (challengeDetailsModel.getWorkoutFor().equalsIgnoreCase("Both")) {
				
				txtChallengerName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_both, 0);
			}

			txtChallengerName.setText(challengeName);

			// "athlete" is shown as "User Challenge". Any other type is shown with " Challenge"
			// appended, for example "charity" becomes "charity Challenge".
			if (challengeDetailsModel.getChallengeType() != null) {
				if (challengeDetailsModel.getChallengeType().equalsIgnoreCase("athlete")) {
					txtChallengeType.setText("User Challenge");
				} else {
					txtChallengeType.setText(challengeDetailsModel.getChallengeType()
							+ " Challenge");
				}
			}

			List<MovementModel> movementsList = challengeDetailsModel.getMovements();

			if (movementsList != null) {

				for (MovementModel movementModel : movementsList) {

					Logger.debug("getMovementName - "
							+ movementModel.getMovementName());
					Logger.debug("getInstructions - "
							+ movementModel.getInstructions());
					Logger.debug("getVideoUrl - "
							+ movementModel.getVideoUrl());

					// The host activity builds each movement row. The click listener below
					// captures that movement's name, instructions and video URL, so each row opens
					// its own movement.
					TextView txtMovement = judgeContainerActivity
							.setMovementToTextview(movementModel, challengeDetailsModel);

					txtMovement
							.setOnClickListener(new MovementOnClckListener(
									movementModel.getMovementName(),
									movementModel.getInstructions(),
									movementModel.getVideoUrl()));
					lnLayoutMovement.addView(txtMovement);
				}

			}

			// The payout value is concatenated as returned, with no number formatting applied.
			txtTotalPayout.setText("Total Payout: $" + challengeDetailsModel.getTotalPayout());
			String charityName = challengeDetailsModel.getCharityName();
			// A missing or empty charity name hides the field rather than leaving a blank line.
			if (charityName != null && !charityName.equalsIgnoreCase("")) {
				txtCharityName.setText(charityName);
			} else {
				txtCharityName.setVisibility(View.GONE);
			}

		}

		/**
		 * The server's message and type are shown as the alert text and title. Navigation then
		 * happens whatever the status code is.
		 */
		@Override
		public void processAfterPendingReviewRejectChallenge(
				ErrorModel errorModel) {

			Logger.debug("In Pending  Reject");
			errorModel.getStatusCode();
			errorModel.getMessage();
			CustomeAlertDialog alertDialog = new CustomeAlertDialog(
					judgeContainerActivity);
			alertDialog.showalert(errorModel.getMessage(), errorModel.getType());
			// An existing pending-review list fragment is removed only if it is attached. A fresh
			// one is then registered with the host and switched in, so the list is rebuilt.
			if (judgeContainerActivity.getFragmentJudgePendingReview() != null && judgeContainerActivity.getFragmentJudgePendingReview().isAdded())
				judgeContainerActivity.removeFragement(judgeContainerActivity.getFragmentJudgePendingReview());
			FragmentJudgePendingReview fragmentJudgePendingReview = new FragmentJudgePendingReview();
			judgeContainerActivity
					.setFragmentJudgePendingReview(fragmentJudgePendingReview);
			judgeContainerActivity.switchContent(fragmentJudgePendingReview,
					"pending_review_fragment");

		}

		/**
		 * Handled the same way as the reject reply: alert, then replacement of the pending-review
		 * list.
		 */
		@Override
		public void processAfterPendingReviewAcceptChallenge(
				ErrorModel errorModel) {

			Logger.debug("In Pending  Accept");
			errorModel.getStatusCode();
			errorModel.getMessage();
			CustomeAlertDialog alertDialog = new CustomeAlertDialog(
					judgeContainerActivity);
			alertDialog.showalert(errorModel.getMessage(), errorModel.getType());
			if (judgeContainerActivity.getFragmentJudgePendingReview() != null && judgeContainerActivity.getFragmentJudgePendingReview().isAdded())
				judgeContainerActivity.removeFragement(judgeContainerActivity.getFragmentJudgePendingReview());
			FragmentJudgePendingReview fragmentJudgePendingReview = new FragmentJudgePendingReview();
			judgeContainerActivity
					.setFragmentJudgePendingReview(fragmentJudgePendingReview);
			judgeContainerActivity.switchContent(fragmentJudgePendingReview,
					"pending_review_fragment");

		}

	}

	/**
	 * Opens the full video screen. The challenge name, both times and the whole reply model,
	 * serialized by Gson, travel in the fragment arguments.
	 */
	private class PendingReviewVideoScreen implements OnClickListener {

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();

			bundle.putString("challenge_name_details", challengeName);
			bundle.putLong("ACTUAL_TIME", actualTime);
			bundle.putLong("PREPARE_TIME", prepareTime);
			// If the detail reply has not arrived yet, this serializes the empty model created in
			// onCreateView.
			bundle.putString("challenge_info",
					new Gson().toJson(pendingReviewChallengeModel));
			FragmentPendingReviewVideoScreen fragmentPendingReviewVideoScreen = new FragmentPendingReviewVideoScreen();
			fragmentPendingReviewVideoScreen.setArguments(bundle);
			judgeContainerActivity
					.setFragmentPendingReviewVideoScreen(fragmentPendingReviewVideoScreen);
			judgeContainerActivity
					.switchContent(
							fragmentPendingReviewVideoScreen,
							"pending_review_video_screen_fragment");
		}

	}

	/**
	 * Counts down the time left to judge, refreshing the remaining-time text once per second as
	 * set at construction.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass extends CountDownTimer {

		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * When the countdown reaches zero, the time text is replaced with "Completed.".
		 */
		@Override
		public void onFinish() {

			txtPendingReviewTimeRemainingToJudge.setText("Completed.");
		}

		/**
		 * For millisUntilFinished = 3,725,000: hours 1, minutes 62 - 60 = 2, seconds 3725 - 3720 =
		 * 5, giving "01:02:05". Hours are not wrapped, so 26 hours shows as "26:...".
		 */
		@Override
		@SuppressLint({ "NewApi", "DefaultLocale" })
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		public void onTick(long millisUntilFinished) {

			String hms = String.format(
					"%02d:%02d:%02d",
					TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
							- TimeUnit.HOURS
									.toMinutes(TimeUnit.MILLISECONDS
											.toHours(millisUntilFinished)),
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
							- TimeUnit.MINUTES
									.toSeconds(TimeUnit.MILLISECONDS
											.toMinutes(millisUntilFinished)));

			txtPendingReviewTimeRemainingToJudge.setText(hms);

		}

	}// CounterClass

	/**
	 * Holds one movement's name, instructions and video URL, so a tap on that row opens a movement
	 * video screen for it.
	 */
	private class MovementOnClckListener implements OnClickListener {
		private String movementName;
		private String movementInfo;
		private String movementVideoUrl;

		public MovementOnClckListener(String movementName,
				String movementInfo, String movementVideoUrl) {
			this.movementName = movementName;
			this.movementInfo = movementInfo;
			this.movementVideoUrl = movementVideoUrl;
		}

		@Override
		public void onClick(View v) {
			FragmentMovementVideo fragmentMovementVideo = new FragmentMovementVideo();
			judgeContainerActivity
					.setFragmentMovementVideo(fragmentMovementVideo);
			// The host is flagged that the movement screen was opened from pending review, before
			// the switch happens.
			judgeContainerActivity.isFromPending = true;
			Bundle bundle = new Bundle();
			bundle.putString("movement_name", movementName);
			bundle.putString("movement_info", movementInfo);
			bundle.putString("movement_video_url", movementVideoUrl);
			judgeContainerActivity.getFragmentMovementVideo().setArguments(
					bundle);

			judgeContainerActivity.switchContent(judgeContainerActivity
					.getFragmentMovementVideo(),
					"fragment_movement_video");

		}
	}

	/**
	 * Formats minutes and seconds with whole hours removed. For example, 1,200,000 ms gives
	 * "20:00", but 3,900,000 ms (65 minutes) gives "05:00".
	 */
	@SuppressLint("DefaultLocale")
	private String getTimeInMin(long milliSeconds){
		return String.format(
				"%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(milliSeconds)
						- TimeUnit.HOURS
								.toMinutes(TimeUnit.MILLISECONDS
										.toHours(milliSeconds)),
				TimeUnit.MILLISECONDS.toSeconds(milliSeconds)
						- TimeUnit.MINUTES
								.toSeconds(TimeUnit.MILLISECONDS
										.toMinutes(milliSeconds)));
	}
	/**
	 * Fades an image in the first time each URI finishes loading. Later loads of the same URI
	 * appear without animation.
	 */
	private static class ReviewedChallengeImageDownloader extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every instance and fragment in the process shares one
		 * record, which lasts as long as the process.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageResource, View view,
				Bitmap loadedImage) {
			// A failed or empty load gives a null bitmap, which is neither animated nor recorded,
			// so a later successful load still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Checking the list before adding means each URI is animated and added only once.
				// For example, reopening the same challenge shows its thumbnail without a fade.
				boolean firstDisplay = !displayedImages.contains(imageResource);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageResource);
				}
			}
		}
	}

}
