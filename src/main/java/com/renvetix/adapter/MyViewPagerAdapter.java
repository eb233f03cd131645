/*
 * Backs a horizontal pager of challenge cards. Each page is built from one
 * PublishedChallengeDetailsModel in publishChallengeModelsList. A one-second CountDownTimer,
 * started in the constructor, walks the whole list and writes each challenge's remaining time into
 * the TextView registered for its id. The athlete status string on each model decides which
 * buttons a card shows and what a tap does: join, record, submit, upload, appeal, preview, move to
 * history, or flip the card to its result ranking. Taps share adapter fields with the dialogs and
 * API callbacks they start: filePath, the stored position and model, and the ranking views. Each
 * of these must be set before the call that reads it.
 */
package com.renvetix.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.renvetix.ChallengesContainerActivity;
import com.renvetix.ChallengesContainerActivity.FROM;
import com.renvetix.DashboardContainerActivity;
import com.renvetix.FragmentChallenges;
import com.renvetix.FragmentOtherProfileDetail;
import com.renvetix.FragmentPendingChallengesSubmitScore;
import com.renvetix.R;
import com.renvetix.VideoCustomCameraActivity;
import com.renvetix.VideoPreviewActivity;
import com.renvetix.VideoUploadActivity;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.dialog.ChallengeDetailsDialog;
import com.renvetix.dialog.JoinChallengePopup;
import com.renvetix.dialog.ShareAppDialog;
import com.renvetix.models.AppealInputModel;
import com.renvetix.models.MovementModel;
import com.renvetix.models.ParticipantsModel;
import com.renvetix.models.ProfileModel;
import com.renvetix.models.PublishedChallengeDetailsModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.models.ScoreCardInputModel;
import com.renvetix.models.ScoreCardOutputModel;
import com.renvetix.models.UserDetailModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.CommonUtils;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.renvetix.views.ViewPager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class MyViewPagerAdapter extends PagerAdapter implements AppConstants,
		ApiConstants {

	private LayoutInflater inflater;
	/**
	 * First half of the card flip. It is reloaded on every instantiateItem, so all pages share the
	 * pair loaded for the most recently built page. FlipAnimationListener starts animation2 when
	 * this one ends.
	 */
	private Animation animation1;
	private Animation animation2;
	/**
	 * Public and indexed by pager position. Pages, the timer and removeView all read it, so
	 * removing an item shifts the positions of every later page.
	 */
	public ArrayList<PublishedChallengeDetailsModel> publishChallengeModelsList;
	private ChallengesContainerActivity challengesContainerActivity;
	private ViewPager pager;
	private Resources resources;
	/**
	 * Ranking text of the page whose results were requested last. processAfterGetScorecardModel
	 * writes into it, so it must point at that page before the scorecard request is sent.
	 */
	private TextView txtChallengeResultsRankText;
	private Button ibtnCreateVideo;
	private Button ibtnPreviewVideo;
	private Button btnCancel;
	/**
	 * Holds the share dialog from the latest share tap on any page; each tap replaces it.
	 */
	public ShareAppDialog shareAppDialog;
	private Button btnCreate;
	private ApiContainer apiContainer;
	/**
	 * Video path written by the click handlers and read later by gotoVideoPreview, so a preview
	 * shows whichever path was built last.
	 */
	private String filePath;
	/**
	 * Overwritten by every setFriendList call, so it holds only the friends of the page built
	 * last.
	 */
	private ArrayList<UserDetailModel> userDetailModelList;
	private AppPreferenceManager appPreferenceManager;
	private ListView lvChallengeResultRankingList;
	/**
	 * Started by startCounter and exposed through getTimerObj so a caller can cancel it.
	 */
	public TimerCounterClass timerCounterClass;
	/**
	 * When true, the next end of animation1 swaps in the results panel; otherwise it swaps the
	 * challenge panel back. The result branch resets it to false after use.
	 */
	private boolean isResultVisible;
	/**
	 * Model captured by a move-to-history tap. The confirm dialog's DialogCreateListener reads it
	 * when building the archive request.
	 */
	private PublishedChallengeDetailsModel challengeDetailsModel;
	private ChallengeResultRankingListAdapter challengeResultRankingListAdapter;
	/**
	 * Page index stored by a move-to-history tap. processMoveToHistory removes the page at this
	 * index once the server reports success.
	 */
	private int position;
	/**
	 * The one confirm dialog currently shown. showfinalizePopup replaces it, and both dialog
	 * listeners dismiss whatever it holds.
	 */
	private Dialog finalizePopup;
	/**
	 * Record-or-preview dialog shown by showCreateVideoPopup and dismissed by both of its buttons.
	 */
	private Dialog CreateVideoPopup;
	// Time-remaining views keyed by challenge id, refreshed on every timer tick
	private HashMap<Integer, TextView> hashMap;
	private DateUtils dateUtils;
	private FragmentChallenges fragmentChallenges;
	private TextView txtDailogTitle;
	private TextView txtDialogMessage;
	/**
	 * A single instance serves every participant image and fades each URI in the first time it
	 * loads.
	 */
	private ImageLoadingListener viewDetailsImageDownloader;
	/**
	 * Replaced on every instantiateItem, and both animations are pointed at the new instance. Flip
	 * taps set its view and holder before starting animation1.
	 */
	private FlipAnimationListener animationListener;

	public MyViewPagerAdapter(ViewPager viewPagerWorkout,
			ChallengesContainerActivity activity,
			ArrayList<PublishedChallengeDetailsModel> publishChallengeModelsList,
			FragmentChallenges fragmentChallenges) {
		inflater = LayoutInflater.from(activity);
		this.publishChallengeModelsList = publishChallengeModelsList;
		this.challengesContainerActivity = activity;
		this.pager = viewPagerWorkout;
		this.resources = activity.getResources();
		// API replies come back through ApiCallResultListener, which calls into this adapter to
		// fill ranking views or remove a page.
		apiContainer = new ApiContainer(challengesContainerActivity,
				new ApiCallResultListener(challengesContainerActivity));
		viewDetailsImageDownloader = new ViewDetailsImageDownloader();
		appPreferenceManager = new AppPreferenceManager(challengesContainerActivity);
		hashMap = new HashMap<Integer, TextView>();
		dateUtils = DateUtils.getInstance();
		this.fragmentChallenges = fragmentChallenges;
		// The timer starts as soon as the adapter exists, so the list passed in must be non-null
		// and already filled with the models to count down.
		startCounter();
	}

	/**
	 * Seeds every model's countdown, then starts a fresh one-second timer. If getDateDiffCounter
	 * gives a string, that text is shown as it is; if it gives null, a numeric countdown in
	 * milliseconds is used instead.
	 */
	public void startCounter() {
		for (PublishedChallengeDetailsModel challengeModel : publishChallengeModelsList) {
			String strCounter = dateUtils.getDateDiffCounter(challengeModel
					.getTimeRemaining());
			if (strCounter != null) {
				challengeModel.setCountDownStr(strCounter);
			} else {
				challengeModel.setCountDownStr(null);
				long timerDiff = dateUtils.getTimeInMillies(challengeModel
						.getTimeRemaining());
				// A countdown that is already running is kept, so seeding again does not restart
				// it from the server value.
				if (challengeModel.getCountDownTime() == 0) {
					challengeModel.setCountDownTime(timerDiff);
				}
			}
		}
		// The duration passed is the current epoch time in milliseconds, which spans decades. In
		// practice the timer keeps ticking every 1000 ms until it is cancelled.
		timerCounterClass = new TimerCounterClass(System.currentTimeMillis(),
				1000);
		timerCounterClass.start();
	}

	public TimerCounterClass getTimerObj() {
		return timerCounterClass;
	}

	/**
	 * One page per model, so an empty list gives a pager with no pages.
	 */
	@Override
	public int getCount() {
		return publishChallengeModelsList.size();
	}

	/**
	 * instantiateItem returns the inflated root view itself as the page key, so a plain identity
	 * check matches a page to its view.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

	/**
	 * Inflates one card, binds every view in a new ViewHolder, and attaches listeners that capture
	 * this page's model. It fills the text, the movement rows and the friend strip, adds the view
	 * to the container, and finally sets the status buttons. The page view itself is returned as
	 * the key.
	 */
	@SuppressLint("NewApi")
	@TargetApi(9)
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		Logger.debug("instantiateItem");
		// A new holder is made for every page and never recycled. Listeners keep a reference to it
		// so flips and results reach this page's own views.
		final ViewHolder viewHolder = new ViewHolder();
		animationListener = new FlipAnimationListener();
		final PublishedChallengeDetailsModel challengeModel = publishChallengeModelsList
				.get(position);
		View viewLayout = inflater.inflate(R.layout.item_view_pager, container,
				false);
		viewHolder.txtWorkoutTitle = (TextView) viewLayout
				.findViewById(R.id.txt_pager_workout_title);
		viewHolder.txtWorkoutCurrentPayoutHeader = (TextView) viewLayout
				.findViewById(R.id.txt_pager_current_payout_header);
		viewHolder.txtWorkoutTimeRemainingHeader = (TextView) viewLayout
				.findViewById(R.id.txt_pager_time_remaining_header);
		viewHolder.txtWorkoutPositionPaidHeader = (TextView) viewLayout
				.findViewById(R.id.txt_pager_position_paid_header);

		viewHolder.txtWorkoutTimeRemaining = (TextView) viewLayout
				.findViewById(R.id.txt_pager_time_remaining_value);
		viewHolder.txtWorkoutPositionPaid = (TextView) viewLayout
				.findViewById(R.id.txt_pager_position_paid_value);
		viewHolder.txtWorkoutCurrentPayout = (TextView) viewLayout
				.findViewById(R.id.txt_pager_current_payout_value);
		viewHolder.txtParticipantsCount = (TextView) viewLayout
				.findViewById(R.id.txt_challenge_participants_count);
		viewHolder.txtWorkoutRepitions = (TextView) viewLayout
				.findViewById(R.id.txt_pager_repitition_value);

		LinearLayout lnLayoutWorkoutMovementType = (LinearLayout) viewLayout
				.findViewById(R.id.ln_layout_movemnet);

		viewHolder.txtWorkoutType = (TextView) viewLayout
				.findViewById(R.id.txt_pager_workout_type);
		viewHolder.txtMinAtheletes = (TextView) viewLayout
				.findViewById(R.id.txt_pager_atheletics);
		viewHolder.txtMaxAtheletes = (TextView) viewLayout
				.findViewById(R.id.txt_pager_athelet_text);
		viewHolder.txtCharityName = (TextView) viewLayout
				.findViewById(R.id.txt_pager_charity_name);
		
		viewHolder.ibtnReviewVideo = (ImageButton) viewLayout
				.findViewById(R.id.ibtn_pager_video);
		viewHolder.ibtnWorkoutDesc = (ImageButton) viewLayout
				.findViewById(R.id.ibtn_pager_workout_desc);
		viewHolder.ibtnBack = (ImageButton) viewLayout
				.findViewById(R.id.img_pager_workout_back);
		viewHolder.rltLayoutResult = (RelativeLayout) viewLayout
				.findViewById(R.id.rlt_layout_challenge_results_ranking_info);
		viewHolder.rltLayoutViewPager = (RelativeLayout) viewLayout
				.findViewById(R.id.rlt_layout_pager_view);
		viewHolder.lnLayoutParticipants = (LinearLayout) viewLayout
				.findViewById(R.id.ln_layout_participants);
		viewHolder.rltLayoutHsv = (RelativeLayout) viewLayout
				.findViewById(R.id.rlt_layout_hsv);
		viewHolder.ivSeparator = (ImageView) viewLayout
				.findViewById(R.id.iv_friend_separator);
		viewHolder.imgWorkoutIcon = (ImageView) viewLayout
				.findViewById(R.id.img_workout_icon);
		viewHolder.ibtnMoveToHistory = (ImageButton) viewLayout
				.findViewById(R.id.ibtn_pager_move_to_history);
		viewHolder.btnJoinCredit = (Button) viewLayout
				.findViewById(R.id.btn_pager_join);
		viewHolder.btnJoinDisabled = (Button) viewLayout
				.findViewById(R.id.btn_pager_disabled);
		viewHolder.btnRejectionComment = (Button) viewLayout
				.findViewById(R.id.btn_pager_video_rejected);
		viewHolder.btnViewComment = (Button) viewLayout
				.findViewById(R.id.btn_pager_view_comment);
		viewHolder.txtChallengeResultsRankText = (TextView) viewLayout
				.findViewById(R.id.txt_challenge_results_ranking_view_text);
		viewHolder.lvChallengeResultRankingList = (ListView) viewLayout
				.findViewById(R.id.lv_challenge_result_ranking_list);
		ImageView imgShare = (ImageView) viewLayout
				.findViewById(R.id.img_share_challenge);
		imgShare.setOnClickListener(new ShareChallengeClickListener(
				challengeModel));
		viewHolder.btnRejectionComment
				.setOnClickListener(new RejectionCommentOnClickListener(
						challengeModel));
		viewHolder.btnViewComment
				.setOnClickListener(new ViewCommentOnClickListener(
						challengeModel));
		// The join listener also keeps the root view and holder, because the resultsAnnounced
		// branch flips this card and fills its ranking views.
		viewHolder.btnJoinCredit.setOnClickListener(new JoinChallengeClickListener(
				challengeModel, viewLayout, viewHolder));
		viewHolder.ibtnReviewVideo
				.setOnClickListener(new ReviewVideoClickListener(challengeModel));
		// Position is captured now, when the page is built. After removeView rebuilds the pages,
		// new listeners carry the new positions.
		viewHolder.ibtnMoveToHistory.setOnClickListener(new MoveToHistoryClickListener(position, challengeModel));
		viewHolder.ibtnWorkoutDesc.setOnClickListener(new WorkoutDescOnClickListener(challengeModel));
		viewHolder.ibtnBack.setOnClickListener(new BackToChallOnClickListener(challengeModel, viewLayout, viewHolder));

		viewHolder.txtWorkoutTitle.setText(challengeModel.getWorkoutTitle());
		// Only Female and Both replace the icon; any other value keeps the layout's default
		// background.
		if (challengeModel.getWorkoutFor().equalsIgnoreCase("Female")) {
			viewHolder.imgWorkoutIcon
					.setBackgroundResource(R.drawable.female_icon);
		} else if (challengeModel.getWorkoutFor().equalsIgnoreCase("Both")) {
			viewHolder.imgWorkoutIcon.setBackgroundResource(R.drawable.icon_both);
		}
		viewHolder.txtWorkoutPositionPaid.setText(challengeModel
				.getTopPositionsPaid() + "");
		// The view is registered before setTimerString runs, so the first call already finds it
		// and the page shows a time without waiting for the next tick.
		hashMap.put(challengeModel.getChallengeId(),
				viewHolder.txtWorkoutTimeRemaining);
		setTimerString(challengeModel);
		// The payout is shown with a dollar sign prefix, for example 250 becomes "$250".
		viewHolder.txtWorkoutCurrentPayout.setText("$"
				+ challengeModel.getTotalPayout());
		float sizeMovement = 18.0F;
		ArrayList<MovementModel> movementModelsList = challengeModel
				.getMovementModels();
		// A null movement list leaves the movement container empty and skips the whole loop.
		if (movementModelsList != null) {
			// Each movement becomes one horizontal row: underlined single-line text followed by an
			// info icon that opens that movement's details.
			for (final MovementModel movementModel : movementModelsList) {
				LinearLayout lnLayoutMvmt = new LinearLayout(
						challengesContainerActivity);
				lnLayoutMvmt.setOrientation(LinearLayout.HORIZONTAL);

				TextView txtMovementVal = new TextView(
						challengesContainerActivity);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 20, 0);
				txtMovementVal.setLayoutParams(layoutParams);
				txtMovementVal.setSingleLine(true);
				txtMovementVal.setEllipsize(TextUtils.TruncateAt.END);
				txtMovementVal
						.setTypeface(challengesContainerActivity.typefaceFrankGothicMediumRegular);
				// The 18 is in dip units, so the text size scales with screen density.
				txtMovementVal.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						sizeMovement);
				txtMovementVal
						.setTextColor(resources.getColor(R.color.color_green_txt));

				StringBuffer buffer = setMovementModelToText(movementModel, challengeModel);

				lnLayoutMvmt.addView(txtMovementVal);
				// The text is wrapped in u tags and passed through Html.fromHtml to underline it.
				// Any newline the builder appended is treated as whitespace by that parse.
				txtMovementVal.setText(Html.fromHtml("<u>" + buffer.toString()
						+ "</u>"));

				ImageView imgMvmtInfo = new ImageView(
						challengesContainerActivity);
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParam
						.setMargins(0, 3, 0, 0);
				imgMvmtInfo.setLayoutParams(layoutParam);
				imgMvmtInfo
						.setImageResource(R.drawable.selector_movement_info);
				lnLayoutMvmt.addView(imgMvmtInfo);
				lnLayoutWorkoutMovementType.addView(lnLayoutMvmt);
				imgMvmtInfo
						.setOnClickListener(new MovementOnClckListener(movementModel));
			}
		}

		viewHolder.txtMinAtheletes.setText(challengeModel
				.getNumberOfParticipants() + "");
		String strRegistered = "/" + challengeModel.getMaxParticipants()
				+ " Registered";
		// Reads the counts from the participants model, for example 2 friends and 15 total gives
		// "2 Friends of 15 Total Participants". A null participants model fails here.
		viewHolder.txtParticipantsCount.setText(challengeModel
				.getParticipants().getNumberOfFriends()
				+ " Friends of "
				+ challengeModel.getParticipants().getTotalParticipants()
				+ " Total Participants");

		String repetitions = challengeModel.getRepetitions();
		// Repetitions are hidden when missing or exactly "0"; any other string, even an empty one,
		// is shown.
		if (repetitions != null && !repetitions.equalsIgnoreCase("0")) {
			viewHolder.txtWorkoutRepitions.setVisibility(View.VISIBLE);
			viewHolder.txtWorkoutRepitions.setText(repetitions);
		} else {
			viewHolder.txtWorkoutRepitions.setVisibility(View.GONE);
		}

		viewHolder.txtMaxAtheletes.setText(strRegistered);
		// For FT with 3 rounds this shows the rounds count followed by the rounds and for-time
		// strings; for 1 round or fewer, only the for-time string.
		if (challengeModel.getWorkoutType().equalsIgnoreCase("FT")) {
			if (challengeModel.getRounds() > 1) {
				viewHolder.txtWorkoutType.setText(challengeModel.getRounds()
						+ " " + challengesContainerActivity.getString(R.string.txt_rounds)
						+ " "
						+ challengesContainerActivity.getString(R.string.txt_for_time));

			} else {
				viewHolder.txtWorkoutType.setText(challengesContainerActivity.getString(R.string.txt_for_time));

			}

		} else if (challengeModel.getWorkoutType().equalsIgnoreCase("AMRAP")) {
			// AMRAP shows the time from getTimeInMin, so 720000 ms gives "12:00", followed by the
			// minutes string and the stored workout type. Any other type leaves the layout text.
			viewHolder.txtWorkoutType.setText(getTimeInMin(challengeModel
					.getTime()) + " " + challengesContainerActivity.getString(R.string.txt_minutes) + " "
					+ challengeModel.getWorkoutType() + " :");
			Logger.debug("getTime in millisec - " + challengeModel.getTime());
		}

		// The charity line is shown only when the name has text after trimming, and the trimmed
		// name is the one shown.
		if (challengeModel.getCharityName() != null
				&& !challengeModel.getCharityName().trim().equals("")) {
			viewHolder.txtCharityName.setVisibility(View.VISIBLE);
			viewHolder.txtCharityName.setText(challengeModel.getCharityName()
					.trim());
		} else {
			viewHolder.txtCharityName.setVisibility(View.GONE);
		}
		setFriendList(challengeModel, viewHolder);
		setTypeface(viewHolder);
		// Both flip animations are reloaded and rewired to this page's listener, replacing the
		// shared pair used by every card's flip.
		this.animation1 = AnimationUtils.loadAnimation(
				challengesContainerActivity, R.anim.to_middle);
		animation1.setAnimationListener(animationListener);
		
		this.animation2 = AnimationUtils.loadAnimation(
				challengesContainerActivity, R.anim.from_middle);
		animation2.setAnimationListener(animationListener);
		// The view is attached before setButtonStatus. The button animations started there then
		// run on a view that is already in the pager.
		container.addView(viewLayout);
		setButtonStatus(viewHolder, challengeModel);
		return viewLayout;

	}

	/**
	 * Hides every action control, then uses the athlete status, compared case-insensitively, to
	 * show the right ones and set their labels. A status that matches no branch leaves all of them
	 * hidden. Each branch that casts a button background to AnimationDrawable requires that
	 * background to be one, or the cast throws.
	 */
	private void setButtonStatus(ViewHolder viewHolder,
			PublishedChallengeDetailsModel challengeModel) {
		viewHolder.ibtnReviewVideo.setVisibility(View.GONE);
		viewHolder.btnJoinDisabled.setVisibility(View.GONE);
		viewHolder.btnJoinCredit.setVisibility(View.GONE);
		viewHolder.btnViewComment.setVisibility(View.GONE);
		viewHolder.btnRejectionComment.setVisibility(View.GONE);
		// Same path as in the click handlers and gotoRecordVideo: <external
		// storage>/RenveTix/Video/<athleteId>_<challengeType>_<challengeId>.mp4. The file's
		// existence chooses between the submit and record labels, so all copies of this path must
		// stay identical.
		String filePathForRecordVideoSubmit = Environment
				.getExternalStorageDirectory()
				+ "/RenveTix/Video/"
				+ appPreferenceManager.getAtheliticID()
				+ "_"
				+ challengeModel.getChallengeType()
				+ "_" + challengeModel.getChallengeId() + ".mp4";
		// The file is only tested for existence: in submitScore its presence switches the label
		// from record to submit and shows the review button.
		final File myFile = new File(filePathForRecordVideoSubmit);
		viewHolder.ibtnMoveToHistory.setVisibility(View.GONE);
		if (challengeModel.getAthleteStatusName().equalsIgnoreCase(
				"yetToStart")) {
			viewHolder.btnJoinCredit.setVisibility(View.VISIBLE);
			// Picks the plural by count: 3 gives "Join for 3 Credits", while 1 or 0 gives "Join
			// for 1 Credit" or "Join for 0 Credit".
			if (challengeModel.getCreditsToJoin() > 1) {
				viewHolder.btnJoinCredit.setText("Join for "
						+ challengeModel.getCreditsToJoin() + " Credits");
			} else {
				viewHolder.btnJoinCredit.setText("Join for "
						+ challengeModel.getCreditsToJoin() + " Credit");
			}
			// Starts the frame animation held in the join button's background.
			AnimationDrawable frameAnimation = (AnimationDrawable) viewHolder.btnJoinCredit
					.getBackground();
			frameAnimation.start();
		} else if (challengeModel.getAthleteStatusName().equalsIgnoreCase(
				"submitScore")) {
			Logger.debug("submit score ");
			viewHolder.btnJoinCredit.setVisibility(View.VISIBLE);
			if (myFile.exists()) {
				viewHolder.btnJoinCredit.setText(challengesContainerActivity.getString(R.string.txt_wod_todays_workout_submit));
				viewHolder.ibtnReviewVideo.setVisibility(View.VISIBLE);
			} else {
				viewHolder.btnJoinCredit.setText(challengesContainerActivity.getString(R.string.txt_record_challenge));
			}
			AnimationDrawable frameAnimation = (AnimationDrawable) viewHolder.btnJoinCredit
					.getBackground();
			frameAnimation.start();
		} else if (challengeModel.getAthleteStatusName().equalsIgnoreCase(
				"pendingPowerCalculation")) {
			Logger.debug("pendingPowerCalculation.");
		} else if (challengeModel.getAthleteStatusName().equalsIgnoreCase(
				"yetToBeRanked")) {
			Logger.debug("yetToBeRanked.");
			viewHolder.btnJoinDisabled.setText(challengesContainerActivity.getString(R.string.txt_yet_to_be_ranked));
			viewHolder.btnJoinDisabled.setVisibility(View.VISIBLE);
			viewHolder.ibtnReviewVideo.setVisibility(View.VISIBLE);
		} else if (challengeModel.getAthleteStatusName().equalsIgnoreCase(
				"submitVideo")) {
			viewHolder.btnJoinCredit.setText(challengesContainerActivity.getString(R.string.txt_submit_video));
			viewHolder.ibtnReviewVideo.setVisibility(View.VISIBLE);
			Logger.debug("Submit score.");
			viewHolder.btnJoinCredit.setVisibility(View.VISIBLE);
			AnimationDrawable frameAnimation = (AnimationDrawable) viewHolder.btnJoinCredit
					.getBackground();
			frameAnimation.start();
		} else if (challengeModel.getAthleteStatusName().equalsIgnoreCase(
				"videoYetToBeReviewed")) {
			Logger.debug("yetToBeRanked.");
			viewHolder.btnJoinDisabled.setText(challengesContainerActivity.getString(R.string.txt_video_in_review));
			viewHolder.btnJoinDisabled.setVisibility(View.VISIBLE);
			viewHolder.ibtnReviewVideo.setVisibility(View.VISIBLE);
		} else if (challengeModel.getAthleteStatusName().equalsIgnoreCase(
				"waitingForResultsToBeAnnounced")) {
			Logger.debug("waiting For Results ToBe Announced");
			viewHolder.btnJoinDisabled.setText(challengesContainerActivity.getString(R.string.txt_awaiting_result));
			viewHolder.ibtnReviewVideo.setVisibility(View.VISIBLE);
			viewHolder.btnJoinDisabled.setVisibility(View.VISIBLE);
		} else if (challengeModel.getAthleteStatusName().equalsIgnoreCase(
				"videoRejected")) {
			viewHolder.btnJoinCredit.setText(challengesContainerActivity.getString(R.string.txt_appeal));
			viewHolder.ibtnReviewVideo.setVisibility(View.VISIBLE);
			viewHolder.btnJoinCredit.setVisibility(View.VISIBLE);
			viewHolder.btnRejectionComment.setVisibility(View.VISIBLE);
			viewHolder.txtMaxAtheletes.setVisibility(View.GONE);
			viewHolder.txtMinAtheletes.setVisibility(View.GONE);
			Logger.debug("appeal.");
			AnimationDrawable frameAnimation = (AnimationDrawable) viewHolder.btnJoinCredit
					.getBackground();
			frameAnimation.start();
			AnimationDrawable frameAnimation1 = (AnimationDrawable) viewHolder.btnRejectionComment
					.getBackground();
			frameAnimation1.start();
		} else if (challengeModel.getAthleteStatusName().equalsIgnoreCase(
				"appealedPending")) {
			Logger.debug("appeal pending.");
			viewHolder.btnJoinDisabled.setText(challengesContainerActivity.getString(R.string.txt_appeal_pending));
			viewHolder.ibtnReviewVideo.setVisibility(View.VISIBLE);
			viewHolder.btnJoinDisabled.setVisibility(View.VISIBLE);
		} else if (challengeModel.getAthleteStatusName().equalsIgnoreCase(
				"appealAccepted")) {
			Logger.debug("appeal Accepted.");
			viewHolder.btnJoinDisabled.setText(challengesContainerActivity.getString(R.string.txt_appeal_accepted));
			viewHolder.ibtnReviewVideo.setVisibility(View.VISIBLE);
			viewHolder.btnJoinDisabled.setVisibility(View.VISIBLE);
		} else if (challengeModel.getAthleteStatusName().equalsIgnoreCase(
				"appealRejected")) {
			Logger.debug("appeal Rejected.");
			viewHolder.btnJoinDisabled.setText(challengesContainerActivity.getString(R.string.txt_appeal_rejected));
			viewHolder.ibtnReviewVideo.setVisibility(View.VISIBLE);
			viewHolder.btnJoinDisabled.setVisibility(View.VISIBLE);
			viewHolder.btnRejectionComment.setVisibility(View.VISIBLE);
			viewHolder.txtMaxAtheletes.setVisibility(View.GONE);
			viewHolder.txtMinAtheletes.setVisibility(View.GONE);
			AnimationDrawable frameAnimation1 = (AnimationDrawable) viewHolder.btnRejectionComment
					.getBackground();
			frameAnimation1.start();
		} else if (challengeModel.getAthleteStatusName().equalsIgnoreCase(
				"challengeDisqualified")) {
			Logger.debug("challengeDisqualified");
			viewHolder.btnJoinDisabled.setText(challengesContainerActivity.getString(R.string.txt_challenge_disqualified));
			viewHolder.ibtnReviewVideo.setVisibility(View.GONE);
			viewHolder.btnJoinDisabled.setVisibility(View.VISIBLE);
			viewHolder.ibtnMoveToHistory.setVisibility(View.VISIBLE);
		} else if (challengeModel.getAthleteStatusName().equalsIgnoreCase(
				"athleteDisqualified")) {
			Logger.debug("athleteDisqualified");
			viewHolder.btnViewComment.setVisibility(View.VISIBLE);
			viewHolder.txtMaxAtheletes.setVisibility(View.GONE);
			viewHolder.txtMinAtheletes.setVisibility(View.GONE);
			viewHolder.btnJoinDisabled
					.setText(challengesContainerActivity.getString(R.string.txt_athlate_disqualified));
			viewHolder.ibtnReviewVideo.setVisibility(View.GONE);
			viewHolder.btnJoinDisabled.setVisibility(View.VISIBLE);
			viewHolder.ibtnMoveToHistory.setVisibility(View.VISIBLE);
			AnimationDrawable frameAnimation1 = (AnimationDrawable) viewHolder.btnViewComment
					.getBackground();
			frameAnimation1.start();
		} else if (challengeModel.getAthleteStatusName().equalsIgnoreCase(
				"resultsAnnounced")) {
			Logger.debug("resultsAnnounced");
			viewHolder.btnJoinCredit.setText(challengesContainerActivity.getString(R.string.txt_result_announced));
			viewHolder.ibtnReviewVideo.setVisibility(View.GONE);
			viewHolder.ibtnMoveToHistory.setVisibility(View.VISIBLE);
			viewHolder.btnJoinCredit.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Adds one 65 dp image per friend to the participant strip, with an 8 dp left gap on every
	 * image after the first. Each image has a border chosen by the friend flag and a tap that
	 * opens that profile. With no friends it hides the strip and separator instead.
	 */
	private void setFriendList(
			PublishedChallengeDetailsModel challengeModel, final ViewHolder viewHolder) {
		final int dip_65 = (int) CommonUtils.dpTopx(65, challengesContainerActivity);
		int dip_8 = (int) CommonUtils.dpTopx(8, challengesContainerActivity);
		ParticipantsModel participantsModel = challengeModel.getParticipants();
		userDetailModelList = (ArrayList<UserDetailModel>) participantsModel
				.getFriends();

		if (userDetailModelList != null && userDetailModelList.size() > 0) {
			for (int i = 0; i < userDetailModelList.size(); i++) {
				final String isFriend = userDetailModelList.get(i)
						.getIsFriend();
				ImageView ivParticipant = new ImageView(
						challengesContainerActivity);
				// The loop index becomes the image's view id, so ids repeat across pages and only
				// identify a friend inside one strip.
				ivParticipant.setId(i);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						dip_65, dip_65);
				if (i != 0) {
					lp.setMargins(dip_8, 0, 0, 0);
				}
				ivParticipant.setLayoutParams(lp);

				// A friend with no profile image id gets no load, so the image shows only its
				// border background.
				String profileImageUrl = userDetailModelList.get(i).getUserProfileUrl() == null ? null
						: "https://services.sample.example/api/media/athlete/profile/image?imageId="
								+ userDetailModelList.get(i).getUserProfileUrl();

				if (profileImageUrl != null) {
					challengesContainerActivity.imageLoader.displayImage(
							profileImageUrl, ivParticipant,
							challengesContainerActivity.options,
							viewDetailsImageDownloader);
				}
				// Only "YES" in any case gets the first border; any other value gets the black
				// one. A null flag fails here.
				if (isFriend.equalsIgnoreCase("YES")) {
					ivParticipant.setBackgroundResource(R.drawable.boarder);
				} else {
					ivParticipant
							.setBackgroundResource(R.drawable.black_boarder);
				}
				ivParticipant
						.setOnClickListener(new ImageOnClickListener(userDetailModelList
								.get(i)));

				viewHolder.lnLayoutParticipants.addView(ivParticipant);

			}
		} else {
			((LayoutParams) viewHolder.txtParticipantsCount.getLayoutParams())
					.addRule(RelativeLayout.ABOVE, R.id.iv_friend_separator);
			// With no friends, the line above moved the count text above the separator. The strip
			// and separator are then hidden so the text takes their place.
			viewHolder.rltLayoutHsv.setVisibility(View.GONE);
			viewHolder.ivSeparator.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies the container activity's shared typefaces to the card's texts and buttons.
	 */
	private void setTypeface(ViewHolder viewHolder) {
		viewHolder.btnJoinCredit
				.setTypeface(challengesContainerActivity.typefaceFrankGothicMediumRegular);
		viewHolder.txtWorkoutCurrentPayoutHeader
				.setTypeface(challengesContainerActivity.typefaceFrankGothicBookRegular);
		viewHolder.txtWorkoutPositionPaidHeader
				.setTypeface(challengesContainerActivity.typefaceFrankGothicBookRegular);
		viewHolder.txtWorkoutTimeRemainingHeader
				.setTypeface(challengesContainerActivity.typefaceFrankGothicBookRegular);
		viewHolder.txtParticipantsCount
				.setTypeface(challengesContainerActivity.typefaceFrankGothicBookRegular);
		viewHolder.txtWorkoutTitle
				.setTypeface(challengesContainerActivity.typefaceFrankGothicDemiRegular);
		viewHolder.txtWorkoutTimeRemaining
				.setTypeface(challengesContainerActivity.typefaceFrankGothicDemiRegular);
		viewHolder.txtWorkoutPositionPaid
				.setTypeface(challengesContainerActivity.typefaceFrankGothicDemiRegular);
		viewHolder.txtWorkoutType
				.setTypeface(challengesContainerActivity.typefaceFrankGothicBookRegular);
		viewHolder.txtMinAtheletes
				.setTypeface(challengesContainerActivity.typefaceFrankGothicMediumRegular);
		viewHolder.txtMaxAtheletes
				.setTypeface(challengesContainerActivity.typefaceFrankGothicMediumRegular);
		viewHolder.txtWorkoutRepitions
				.setTypeface(challengesContainerActivity.typefaceFrankGothicBookRegular);
		viewHolder.txtCharityName
				.setTypeface(challengesContainerActivity.typefaceFrankGothicBookRegular);
		viewHolder.txtWorkoutCurrentPayout
				.setTypeface(challengesContainerActivity.typefaceFrankGothicDemiRegular);
		viewHolder.btnViewComment
				.setTypeface(challengesContainerActivity.typefaceFrankGothicMediumRegular);
		viewHolder.btnRejectionComment
				.setTypeface(challengesContainerActivity.typefaceFrankGothicMediumRegular);
	}

	/**
	 * Builds the movement label as an optional reps prefix, then the name, then an optional weight
	 * suffix. For example, reps 21, name Thruster, male 95, female 65 and unit text kg give "21
	 * Thruster @ 95/65 kg". The weight part shows both values split by a slash, or only the
	 * non-zero one, or nothing when both are 0.
	 */
	private StringBuffer setMovementModelToText(MovementModel movementModel,
			PublishedChallengeDetailsModel challengeModel) {
		StringBuffer buffer = new StringBuffer();
		// The reps prefix is skipped for an AMRAP that has exactly one movement with 1 rep. It is
		// also skipped when the unit type is 3, 4 or 5, or when reps is 0.
		if (!((challengeModel.getWorkoutType()
				.equalsIgnoreCase("AMRAP")
				&& challengeModel.getMovementModels().size() == 1 && movementModel
				.getReps() == 1))) {
			if (movementModel.getMeasurementUnitType() != 3
					&& movementModel.getMeasurementUnitType() != 4
					&& movementModel.getMeasurementUnitType() != 5) {
				if (movementModel.getReps() != 0) {
					buffer.append(movementModel.getReps() + " ");
				}
			}

		}
		buffer.append(movementModel.getMovementName());

		// intToUnit is called again for each use. A null result or "none" falls through to the
		// else branch, where weights are shown with no unit and end with a newline.
		if (CommonUtils.intToUnit(movementModel
				.getMeasurementUnitTypeValueId()) != null
				&& !CommonUtils
						.intToUnit(
								movementModel.getMeasurementUnitTypeValueId())
						.equalsIgnoreCase("none")) {
			String unit = CommonUtils.intToUnit(movementModel
					.getMeasurementUnitTypeValueId());
			// Unit type 2 with the unit "in" uses an inch mark after the numbers, for example " @
			// 24\"/20 \"", instead of a spaced unit name.
			if (movementModel.getMeasurementUnitType() == 2
					&& unit.equalsIgnoreCase("in")) {
				if (movementModel.getMaleWeight() != 0
						&& movementModel.getFemaleWeight() != 0) {
					buffer.append(" @ " + movementModel.getMaleWeight() + "\""
							+ "/" + movementModel.getFemaleWeight() + " \"");
				} else if (movementModel.getMaleWeight() != 0) {
					buffer.append(" @ " + movementModel.getMaleWeight() + "\"");
				} else if (movementModel.getFemaleWeight() != 0) {
					buffer.append(" @ " + movementModel.getFemaleWeight() + "\"");
				}
			} else {
				if (movementModel.getMaleWeight() != 0
						&& movementModel.getFemaleWeight() != 0) {
					buffer.append(" @ " + movementModel.getMaleWeight() + "/"
							+ movementModel.getFemaleWeight() + " " + unit);
				} else if (movementModel.getMaleWeight() != 0) {
					buffer.append(" @ " + movementModel.getMaleWeight() + " "
							+ unit);
				} else if (movementModel.getFemaleWeight() != 0) {
					buffer.append(" @ " + movementModel.getFemaleWeight() + " "
							+ unit);
				}
			}
		} else {
			if (movementModel.getMaleWeight() != 0
					&& movementModel.getFemaleWeight() != 0) {
				buffer.append(" @ " + movementModel.getMaleWeight() + "/"
						+ movementModel.getFemaleWeight() + "\n");
			} else if (movementModel.getMaleWeight() != 0) {
				buffer.append(" @ " + movementModel.getMaleWeight() + "\n");
			} else if (movementModel.getFemaleWeight() != 0) {
				buffer.append(" @ " + movementModel.getFemaleWeight() + "\n");
			}
		}
		return buffer;
	}

	/**
	 * Formats milliseconds as minutes:seconds inside the hour, dropping whole hours. So 330000 ms
	 * gives "05:30", and 3900000 ms (65 minutes) gives "05:00".
	 */
	private String getTimeInMin(long milliSeconds) {
		return String.format(
				"%02d:%02d",

				TimeUnit.MILLISECONDS.toMinutes(milliSeconds)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
								.toHours(milliSeconds)),

				TimeUnit.MILLISECONDS.toSeconds(milliSeconds)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes(milliSeconds)));
	}

	/**
	 * Advances one challenge's countdown and writes its text into the registered view. A non-zero
	 * numeric countdown drops by 1000 ms for each call. At zero, the date string is tried first,
	 * and the millisecond value is read again only when no string comes back. Both the timer tick
	 * and instantiateItem call it.
	 */
	private void setTimerString(PublishedChallengeDetailsModel publishChallengeModel) {
		// While a numeric countdown runs, countDownStr is left as it is; startCounter or an
		// earlier call set it to null.
		if (publishChallengeModel.getCountDownTime() != 0) {
			long decTimer = (publishChallengeModel.getCountDownTime() - 1000);
			publishChallengeModel.setCountDownTime(decTimer);
		} else {
			String strCounter = dateUtils.getDateDiffCounter(publishChallengeModel
					.getTimeRemaining());
			if (strCounter != null) {
				publishChallengeModel.setCountDownStr(strCounter);
			} else {
				publishChallengeModel.setCountDownStr(null);
				// Always true here, because the outer else is reached only when the countdown is
				// 0. The timer restarts from the remaining milliseconds.
				if (publishChallengeModel.getCountDownTime() == 0) {
					long diffmill = dateUtils
							.getTimeInMillies(publishChallengeModel
									.getTimeRemaining());
					Logger.debug("set count down time" + diffmill);
					publishChallengeModel.setCountDownTime(diffmill);
				}
			}
		}
		// Priority: the date string if present, otherwise the numeric countdown when positive,
		// otherwise zeros. A negative countdown therefore shows "00:00:00".
		String countDownText = "";
		if (publishChallengeModel.getCountDownStr() != null) {
			countDownText = publishChallengeModel.getCountDownStr();
		} else if (publishChallengeModel.getCountDownTime() > 0) {
			// Splits the milliseconds into hours, minutes within the hour and seconds within the
			// minute. For example, 3725000 ms is 3725 s, which gives "01:02:05". Hours are not
			// capped, so 100 hours shows as "100:00:00".
			countDownText = String
					.format("%02d:%02d:%02d",

							TimeUnit.MILLISECONDS.toHours(publishChallengeModel
									.getCountDownTime()),

							TimeUnit.MILLISECONDS
									.toMinutes(publishChallengeModel
											.getCountDownTime())
									- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
											.toHours(publishChallengeModel
													.getCountDownTime())),

							TimeUnit.MILLISECONDS
									.toSeconds(publishChallengeModel
											.getCountDownTime())
									- TimeUnit.MINUTES
											.toSeconds(TimeUnit.MILLISECONDS
													.toMinutes(publishChallengeModel
															.getCountDownTime())));
		} else {
			countDownText = String.format("%02d:%02d:%02d", 0, 0, 0);
		}

		// Models whose page was never built have no view here and are counted down without being
		// shown.
		if (hashMap.get(publishChallengeModel.getChallengeId()) != null) {
			hashMap.get(publishChallengeModel.getChallengeId()).setText(countDownText);
		}
	}

	/**
	 * Only the view is removed; the hashMap entry stays until instantiateItem puts a new view
	 * under the same challenge id.
	 */
	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		Log.d("Tag", collection.getChildCount() + "");
		collection.removeView((View) view);
	}

	/**
	 * Each page takes 90% of the pager width, leaving 10% of the next card in view.
	 */
	public float getPageWidth(int position) {
		return 0.9f;
	}

	/**
	 * Per-page view references, filled once in instantiateItem and shared with the listeners and
	 * the flip code for that page.
	 */
	static class ViewHolder {
		protected LinearLayout lnLayoutParticipants;

		protected TextView txtWorkoutTitle;
		protected ImageButton ibtnWorkoutDesc;
		protected RelativeLayout rltLayoutViewPager;

		protected ImageView imgWorkoutIcon;
		protected RelativeLayout rltLayoutResult;
		protected TextView txtWorkoutCurrentPayout;
		protected TextView txtWorkoutCurrentPayoutHeader;
		protected TextView txtParticipantsCount;
		protected TextView txtWorkoutTimeRemainingHeader;
		protected TextView txtWorkoutPositionPaidHeader;
		protected TextView txtWorkoutTimeRemaining;
		protected TextView txtWorkoutPositionPaid;

		protected ImageButton ibtnReviewVideo;
		protected ImageButton ibtnBack;
		protected TextView txtWorkoutType;
		protected TextView txtMinAtheletes;
		protected TextView txtMaxAtheletes;
		protected TextView txtWorkoutRepitions;
		protected ImageButton ibtnMoveToHistory;
		protected Button btnJoinCredit;
		protected Button btnJoinDisabled;
		protected Button btnViewComment;
		protected Button btnRejectionComment;
		protected TextView txtCharityName;
		protected RelativeLayout rltLayoutHsv;

		protected ImageView ivSeparator;

		protected TextView txtChallengeResultsRankText;
		protected ListView lvChallengeResultRankingList;

	}

	/**
	 * Opens the user database, reads the stored athlete profile and closes it again. The
	 * ProfileModel created first is replaced by the result of getAthletData.
	 */
	public ProfileModel getData() {
		ProfileModel profileModel = new ProfileModel();
		UserDetailsDao userDetailsDao = new UserDetailsDao(
				challengesContainerActivity);
		userDetailsDao.openDb();
		profileModel = userDetailsDao.getAthletData();
		userDetailsDao.closeDB();
		return profileModel;
	}

	/**
	 * Opens a share dialog for the card's model and stores it in the public shareAppDialog field.
	 */
	private class ShareChallengeClickListener implements OnClickListener {

		private PublishedChallengeDetailsModel publishChallengeModel;

		public ShareChallengeClickListener(
				PublishedChallengeDetailsModel challengeModel) {
			this.publishChallengeModel = challengeModel;
		}

		@Override
		public void onClick(View v) {
			shareAppDialog = new ShareAppDialog(challengesContainerActivity,
					publishChallengeModel);
			shareAppDialog.show();
		}

	}

	/**
	 * Requests the scorecard with application type "3" and the challenge and type ids as strings.
	 * The reply arrives in processAfterGetScorecardModel, which fills the ranking views that were
	 * captured before this call.
	 */
	private void getScoreCardDetails(
			PublishedChallengeDetailsModel publishChallengeModel) {
		ScoreCardInputModel scoreCardInputModel = new ScoreCardInputModel();
		scoreCardInputModel.setApplicationtype("3");
		scoreCardInputModel.setDeviceId(DeviceUtils
				.getDeviceId(challengesContainerActivity));
		scoreCardInputModel.setChallengeId(publishChallengeModel
				.getChallengeId() + "");
		scoreCardInputModel.setChallengeTypeId(publishChallengeModel
				.getChallengeTypeId() + "");
		apiContainer.getScorecard(scoreCardInputModel);
	}

	/**
	 * Reads the athlete's gender for the stored athlete id from the database, then checks it
	 * against the workout's target before showing the join popup. A gender-specific workout with a
	 * mismatched gender shows an alert instead. A workoutFor value other than Both, Male or Female
	 * does nothing.
	 */
	private void joinChallenge(
			PublishedChallengeDetailsModel publishChallengeModel) {
		UserDetailsDao dao = new UserDetailsDao(challengesContainerActivity);
		dao.openDb();
		String athleteId = new AppPreferenceManager(challengesContainerActivity)
				.getAtheliticID();
		String athleteGender = dao.getAthleteGender(athleteId);
		dao.closeDB();
		CustomeAlertDialog customeAlertDialog = new CustomeAlertDialog(
				challengesContainerActivity);
		// A charity id of 0 means no charity; any other id is passed to the popup as true.
		boolean hasCharity = false;
		if (publishChallengeModel.getCharityId() != 0) {
			hasCharity = true;
		}
		if (publishChallengeModel.getWorkoutFor().equalsIgnoreCase(
				"Both")) {
			JoinChallengePopup joinChallengePopup = new JoinChallengePopup(
					challengesContainerActivity,
					publishChallengeModel.getChallengeId(),
					publishChallengeModel.getChallengeTypeId(), false,
					hasCharity);
			joinChallengePopup.show();
		} else if (publishChallengeModel.getWorkoutFor().equalsIgnoreCase(
				"Male")) {
			// A Male workout needs gender "M" and a Female one needs "F", in any case. A null
			// gender from the database fails here.
			if (athleteGender.equalsIgnoreCase("M")) {
				JoinChallengePopup joinChallengePopup = new JoinChallengePopup(
						challengesContainerActivity,
						publishChallengeModel.getChallengeId(),
						publishChallengeModel.getChallengeTypeId(), false,
						hasCharity);
				joinChallengePopup.show();
			} else {
				customeAlertDialog
						.showalert(
								challengesContainerActivity
										.getString(R.string.txt_join_male_chall_error),
								"Attention");
			}
		} else if (publishChallengeModel.getWorkoutFor().equalsIgnoreCase(
				"Female")) {
			if (athleteGender.equalsIgnoreCase("F")) {
				JoinChallengePopup joinChallengePopup = new JoinChallengePopup(
						challengesContainerActivity,
						publishChallengeModel.getChallengeId(),
						publishChallengeModel.getChallengeTypeId(), false,
						hasCharity);
				joinChallengePopup.show();
			} else {
				customeAlertDialog
						.showalert(
								challengesContainerActivity
										.getString(R.string.txt_join_female_chall_error),
								"Attention");
			}
		}
	}

	/**
	 * Detaches the adapter, removes the model at the position, and reattaches it so the pager
	 * rebuilds every page with shifted positions. It returns the same position it was given. A
	 * position outside the list throws.
	 */
	public int removeView(ViewPager pager, int position) {
		pager.setAdapter(null);
		publishChallengeModelsList.remove(position);
		pager.setAdapter(this);
		return position;
	}

	/**
	 * Receives API replies on behalf of the adapter and routes them to the ranking views, the
	 * challenges fragment or removeView.
	 */
	private class ApiCallResultListener extends ApiResultListner {

		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterGetScorecardModel(ScoreCardOutputModel taskOutput) {
			// Nothing happens unless the reply has at least one ranking entry, so an empty ranking
			// leaves the result views untouched.
			if (taskOutput != null && taskOutput.getRankingModels() != null
					&& taskOutput.getRankingModels().size() > 0) {
				int rank = taskOutput.getRanked();
				int outof = taskOutput.getOutof();
				// A non-zero rank gives text such as "You have ranked" + the ordinal form of 3 + "
				// out of 20". A rank of 0 shows the disqualified message instead.
				if (rank != 0) {
					txtChallengeResultsRankText.setText("You have ranked "
							+ CommonUtils.getRankWithOrdinalSuffix(rank) + " out of " + outof);
				} else if (rank == 0) {
					String spannableFirstString = (challengesContainerActivity
							.getString(R.string.txt_you_have)) + " ";
					String spannableSecondString = challengesContainerActivity
							.getString(R.string.txt_disqualified_injava);
					String spannableCompleteString = spannableFirstString
							+ spannableSecondString;

					SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
							spannableCompleteString);
					// Colors only the second string orange: the span runs from where that string
					// starts in the combined text to its end.
					stringBuilder
							.setSpan(
									new ForegroundColorSpan(
											challengesContainerActivity
													.getResources().getColor(
															R.color.color_orange)),
									spannableCompleteString
											.indexOf(spannableSecondString),
									spannableCompleteString.length(),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					txtChallengeResultsRankText.setText(stringBuilder);
				}
				// Fills the captured ranking list, which must have been set by the
				// resultsAnnounced tap before this reply arrived.
				MyViewPagerAdapter.this.setAdapter(taskOutput);
			}
		}

		@Override
		public void processAfterAppeal(ResponseModel taskOutput) {
			// Only a SUCCESS type, in any case, gives the toast and the refresh. A null type from
			// the server fails on this check.
			if (taskOutput != null
					&& taskOutput.getType().equalsIgnoreCase("SUCCESS")) {
				Toast.makeText(challengesContainerActivity,
						taskOutput.getMessage(), Toast.LENGTH_SHORT).show();
				challengesContainerActivity.fragmentChallenges.RefreshPendingChallengeView();
			}
		}

		@Override
		public void processMoveToHistory(ResponseModel taskOutput) {
			// Removes the page whose index the move-to-history tap stored; a second tap in between
			// would change that index.
			if (taskOutput != null
					&& taskOutput.getType().equalsIgnoreCase("SUCCESS")) {
				MyViewPagerAdapter.this.removeView(MyViewPagerAdapter.this.pager,
						MyViewPagerAdapter.this.position);
			}
		}

	}

	/**
	 * Runs the main card action for the model's athlete status at the time of the tap. The
	 * branches join, submit, upload, appeal or flip to results; several statuses do nothing beyond
	 * logging.
	 */
	private class JoinChallengeClickListener implements OnClickListener {

		private PublishedChallengeDetailsModel publishChallengeModel;
		private ViewHolder holder;
		private View view;

		public JoinChallengeClickListener(
				PublishedChallengeDetailsModel challengeModel, View rootView,
				ViewHolder viewHolder) {
			this.publishChallengeModel = challengeModel;
			this.view = rootView;
			this.holder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			Logger.debug("getAthleteId - "
					+ appPreferenceManager.getAtheliticID());
			Logger.debug("getChallengeType - "
					+ publishChallengeModel.getChallengeType());
			Logger.debug("getChallengeId - "
					+ publishChallengeModel.getChallengeId());
			Logger.debug("getWorkoutTitle - "
					+ publishChallengeModel.getWorkoutTitle());
			if (publishChallengeModel.getAthleteStatusName().equalsIgnoreCase(
					"yetToStart")) {
				// The profile check comes before the credit check, so an incomplete profile shows
				// popup 1 even when the credit count is 0.
				if (!getData().isProfileComplete()) {
					showfinalizePopup(1);
				} else if (publishChallengeModel.getCreditCount() == 0) {
					showfinalizePopup(2);
				} else {
					joinChallenge(publishChallengeModel);
				}
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("submitScore")) {
				Logger.debug("getType - "
						+ publishChallengeModel.getWorkoutType());

				// Rebuilds the shared video path; both this branch and the submitVideo branch
				// store it in the filePath field.
				filePath = Environment.getExternalStorageDirectory()
						+ "/RenveTix/Video/"
						+ appPreferenceManager.getAtheliticID()
						+ "_"
						+ publishChallengeModel.getChallengeType()
						+ "_"
						+ publishChallengeModel.getChallengeId() + ".mp4";
				Logger.debug("filePath- " + filePath);
				final File myFile = new File(filePath);
				// A recorded file leads to the submit-score screen. Without one, the camera opens
				// to record first.
				if (myFile.exists()) {
					challengesContainerActivity.fragmentPendingChallengesSubmitScore = new FragmentPendingChallengesSubmitScore();
					Bundle bundle = new Bundle();
					// The bundle tells the submit screen whether there is more than one movement.
					// Non-FT workouts are sent as AMRAP, along with the time and the model as
					// JSON.
					if (publishChallengeModel.getMovementModels().size() > 1) {
						bundle.putBoolean("MULTIPLE_MOVEMENT", true);
					} else {
						bundle.putBoolean("MULTIPLE_MOVEMENT", false);
					}
					if (publishChallengeModel.getWorkoutType()
							.equalsIgnoreCase("FT")) {
						bundle.putString("TYPE_FT_OR_AMRAP",
								"FT");
					} else {
						bundle.putString("TYPE_FT_OR_AMRAP",
								"AMRAP");
					}
					bundle.putLong("TIME", publishChallengeModel.getTime());
					bundle.putString("user_id_key",
							new Gson().toJson(publishChallengeModel));
					challengesContainerActivity.fragmentPendingChallengesSubmitScore
							.setArguments(bundle);
					challengesContainerActivity
							.switchContent(
									challengesContainerActivity.fragmentPendingChallengesSubmitScore,
									"fragment_submit_score");
				} else {
					gotoRecordVideo(publishChallengeModel);
				}
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("pendingPowerCalculation")) {

			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("yetToBeRanked")) {

			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("submitVideo")) {
				filePath = Environment.getExternalStorageDirectory()
						+ "/RenveTix/Video/"
						+ appPreferenceManager.getAtheliticID()
						+ "_"
						+ publishChallengeModel.getChallengeType()
						+ "_"
						+ publishChallengeModel.getChallengeId() + ".mp4";
				Logger.debug("RequestVideoOnClckListener filePath "
						+ filePath);
				final File myFile = new File(filePath);
				// Upload is only possible when the video file exists on this device; otherwise an
				// alert is shown.
				if (myFile.exists()) {
					Intent intent = new Intent(challengesContainerActivity,
							VideoUploadActivity.class);
					intent.putExtra("SAVE_VIDEO_UPLOAD_PATH", "" + filePath);
					intent.putExtra("SUBMIT_VIDEO_FT_OR_AMRAP", ""
							+ publishChallengeModel.getWorkoutType());
					intent.putExtra("SUBMIT_VIDEO_CHALLENGE_TYPE", ""
							+ publishChallengeModel.getChallengeType());
					intent.putExtra("SUBMIT_VIDEO_CHALLENGE_ID", ""
							+ publishChallengeModel.getChallengeId());
					challengesContainerActivity.startActivity(intent);
					// After starting the upload activity, the container switches back to the
					// challenges fragment.
					challengesContainerActivity.switchContent(challengesContainerActivity.fragmentChallenges,
							"challenges_fragment");
				} else {
					new CustomeAlertDialog(challengesContainerActivity)
							.showalert(
									"Please upload video from device you have recorded challenge on.",
									"Attention");
				}

			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("videoYetToBeReviewed")) {
				Logger.debug("yetToBeRanked.");
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("waitingForResultsToBeAnnounced")) {

			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("videoRejected")) {
				// Builds an appeal with application type "3" and the challenge id. Any reply goes
				// to processAfterAppeal.
				AppealInputModel appealInputModel = new AppealInputModel();
				appealInputModel.setApplicationtype("3");
				appealInputModel.setDeviceId(DeviceUtils
						.getDeviceId(challengesContainerActivity));
				appealInputModel.setChallengeId(publishChallengeModel
						.getChallengeId() + "");
				// Challenge type names map to ids: Athlete to "2", Box to "1" and system to "3",
				// in any case. Any other name leaves the type id unset.
				if (publishChallengeModel.getChallengeType()
						.equalsIgnoreCase("Athlete")) {
					appealInputModel.setChallengeTypeId("2");
				} else if (publishChallengeModel.getChallengeType()
						.equalsIgnoreCase("Box")) {
					appealInputModel.setChallengeTypeId("1");
				} else if (publishChallengeModel.getChallengeType()
						.equalsIgnoreCase("system")) {
					appealInputModel
							.setChallengeTypeId("3");
				}
				apiContainer.appeal(appealInputModel);
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("appealedPending")) {
				Logger.debug("appeal Rejected.");
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("appealAccepted")) {
				Logger.debug("appeal Rejected.");
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("appealRejected")) {
				Logger.debug("appeal Rejected.");
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("challengeDisqualified")) {

			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("athleteDisqualified")) {
				Logger.debug("athleteDisqualified");

			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("resultsAnnounced")) {
				Logger.debug("resultsAnnounced");
				// The flag is set before the flip starts, so the end of animation1 swaps in the
				// results panel.
				isResultVisible = true;
				view.clearAnimation();
				animationListener.setView(view);
				animationListener.setViewHolder(holder);
				view.setAnimation(animation1);
				view.startAnimation(animation1);
				// The request starts alongside the flip. Its response lands in
				// processAfterGetScorecardModel and fills this page's ranking views, captured
				// here since the reply may come before the flip ends.
				lvChallengeResultRankingList = holder.lvChallengeResultRankingList;
				txtChallengeResultsRankText = holder.txtChallengeResultsRankText;
				getScoreCardDetails(publishChallengeModel);
			}
		}

	}

	/**
	 * Wraps the scorecard in a ranking adapter and shows it in the list captured from the page
	 * that was tapped last.
	 */
	private void setAdapter(ScoreCardOutputModel scoreCardOutputModel) {
		challengeResultRankingListAdapter = new ChallengeResultRankingListAdapter(
				challengesContainerActivity, scoreCardOutputModel,
				fragmentChallenges);
		lvChallengeResultRankingList.setAdapter(challengeResultRankingListAdapter);
	}

	/**
	 * Keeps the page position and model so the confirm dialog and the later server reply act on
	 * this card.
	 */
	private class MoveToHistoryClickListener implements OnClickListener {

		private int position;
		PublishedChallengeDetailsModel challengeModel;

		public MoveToHistoryClickListener(int position, PublishedChallengeDetailsModel challengeModel) {
			this.position = position;
			this.challengeModel = challengeModel;
			
		}

		@Override
		public void onClick(View v) {
			// The model is stored before the dialog opens, so DialogCreateListener finds it when
			// Yes is tapped.
			challengeDetailsModel = challengeModel;
			showfinalizePopup(3);
			MyViewPagerAdapter.this.position = position;

		}
	}

	/**
	 * Builds and shows the confirm dialog without a title bar, on a transparent background and not
	 * cancelable by an outside touch. The type picks its message and the Yes action: 1 for
	 * profile, 2 for credits, 3 for move to history.
	 */
	private void showfinalizePopup(int type) {
		finalizePopup = new Dialog(challengesContainerActivity);
		finalizePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		finalizePopup.setContentView(R.layout.dialog_finalize_popup);
		finalizePopup.setCanceledOnTouchOutside(false);
		finalizePopup.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		finalizePopup.show();
		// Views are looked up on the dialog after its content is set, and then labeled for the
		// given type.
		initSetupDeleteDialogUi(type);
	}

	private void initSetupDeleteDialogUi(int type) {
		btnCancel = (Button) finalizePopup
				.findViewById(R.id.btn_finalize_dialog_comment_cancel);
		btnCreate = (Button) finalizePopup
				.findViewById(R.id.btn_finalize_dialog_comment_option);

		txtDailogTitle = (TextView) finalizePopup
				.findViewById(R.id.txt_finalize_dialog_title);
		txtDialogMessage = (TextView) finalizePopup
				.findViewById(R.id.txt_finalize_dialog_comment_message);
		txtDailogTitle.setText(challengesContainerActivity.getString(R.string.txt_attention));
		txtDialogMessage.setTextColor(challengesContainerActivity.getResources().getColor(R.color.color_white));
		// Any type other than 1, 2 or 3 keeps the layout's default message and button labels.
		if (type == 1) {
			txtDialogMessage.setText(challengesContainerActivity.getString(R.string.txt_update_profile));
			btnCancel.setText(challengesContainerActivity.getString(R.string.txt_cancel));
			btnCreate.setText(challengesContainerActivity
					.getString(R.string.txt_add_profile_info));
		} else if (type == 2) {
			txtDialogMessage.setText(challengesContainerActivity.getString(R.string.txt_purchase_credit));
			btnCancel.setText(challengesContainerActivity.getString(R.string.txt_cancel));
			btnCreate.setText(challengesContainerActivity
					.getString(R.string.txt_buy_credits));
		} else if (type == 3) {
			txtDialogMessage.setText(challengesContainerActivity.getString(R.string.txt_move_to_history));
			btnCancel.setText(challengesContainerActivity.getString(R.string.txt_no));
			btnCreate.setText(challengesContainerActivity.getString(R.string.txt_yes));
		}

		txtDialogMessage.setMovementMethod(new ScrollingMovementMethod());
		txtDailogTitle
				.setTypeface(challengesContainerActivity.typefaceAllerRegular);
		txtDialogMessage
				.setTypeface(challengesContainerActivity.typefaceAllerRegular);
		btnCancel
				.setTypeface(challengesContainerActivity.typefaceFrankGothicMediumRegular);
		btnCreate
				.setTypeface(challengesContainerActivity.typefaceFrankGothicMediumRegular);
		// The Yes listener keeps the type so its tap runs the matching action.
		btnCreate.setOnClickListener(new DialogCreateListener(type));
		btnCancel.setOnClickListener(new DialogCancelListener());
	}

	/**
	 * Dismisses the dialog, then acts on its type. Types 1 and 2 open the dashboard with
	 * "updateProfile" or "buyCredits"; type 3 sends the archive request for the stored model.
	 */
	private class DialogCreateListener implements OnClickListener {

		int type;

		public DialogCreateListener(int type) {
			this.type = type;

		}

		@Override
		public void onClick(View v) {
			finalizePopup.dismiss();
			if (type == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("from_other_activity", "updateProfile");
				challengesContainerActivity.switchToActivity(
						challengesContainerActivity,
						DashboardContainerActivity.class, bundle);
			} else if (type == 2) {
				Bundle bundle = new Bundle();
				bundle.putString("from_other_activity", "buyCredits");
				challengesContainerActivity.switchToActivity(
						challengesContainerActivity,
						DashboardContainerActivity.class, bundle);
			} else if (type == 3) {
				// The archive request carries only the challenge and type ids. Its reply goes to
				// processMoveToHistory.
				ScoreCardInputModel scoreCardInputModel = new ScoreCardInputModel();
				scoreCardInputModel
						.setChallengeId(challengeDetailsModel.getChallengeId() + "");
				scoreCardInputModel.setChallengeTypeId(challengeDetailsModel
						.getChallengeTypeId() + "");
				apiContainer.moveToArchive(scoreCardInputModel);
			}

		}

	}

	/**
	 * Closes the confirm dialog and does nothing else.
	 */
	private class DialogCancelListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			finalizePopup.dismiss();

		}

	}

	/**
	 * Opens the details dialog for one movement, using mode 3.
	 */
	private class MovementOnClckListener implements OnClickListener {
		private MovementModel movementModel;

		public MovementOnClckListener(MovementModel movementModel) {
			this.movementModel = movementModel;
		}

		@Override
		public void onClick(View v) {
			ChallengeDetailsDialog challengeDetailsDialog = new ChallengeDetailsDialog(
					challengesContainerActivity, movementModel, 3);
			challengeDetailsDialog.show();

		}
	}

	/**
	 * Opens the details dialog for the challenge, using mode 4.
	 */
	private class ViewCommentOnClickListener implements OnClickListener {

		private PublishedChallengeDetailsModel publishChallengeModel;

		public ViewCommentOnClickListener(
				PublishedChallengeDetailsModel challengeModel) {
			this.publishChallengeModel = challengeModel;
		}

		@Override
		public void onClick(View v) {
			ChallengeDetailsDialog challengeDetailsDialog = new ChallengeDetailsDialog(
					challengesContainerActivity, publishChallengeModel, 4);
			challengeDetailsDialog.show();
		}
	}

	/**
	 * A videoRejected challenge opens the details dialog in mode 2. Every other status, such as
	 * appealRejected, uses mode 4.
	 */
	private class RejectionCommentOnClickListener implements OnClickListener {

		private PublishedChallengeDetailsModel publishChallengeModel;

		public RejectionCommentOnClickListener(
				PublishedChallengeDetailsModel challengeModel) {
			this.publishChallengeModel = challengeModel;
		}

		@Override
		public void onClick(View v) {
			if (publishChallengeModel.getAthleteStatusName().equalsIgnoreCase(
					"videoRejected")) {
				ChallengeDetailsDialog challengeDetailsDialog = new ChallengeDetailsDialog(
						challengesContainerActivity, publishChallengeModel, 2);
				challengeDetailsDialog.show();
			} else {
				ChallengeDetailsDialog challengeDetailsDialog = new ChallengeDetailsDialog(
						challengesContainerActivity, publishChallengeModel, 4);
				challengeDetailsDialog.show();
			}
		}
	}

	/**
	 * Handles the review button for the model's status. In submitScore it asks to record again or
	 * preview when the file exists, and records when it does not. Most later statuses preview the
	 * stored path; pendingPowerCalculation does nothing.
	 */
	private class ReviewVideoClickListener implements OnClickListener {

		private PublishedChallengeDetailsModel publishChallengeModel;

		public ReviewVideoClickListener(PublishedChallengeDetailsModel challengeModel) {
			this.publishChallengeModel = challengeModel;
		}

		@Override
		public void onClick(View v) {
			Logger.debug(" getAthleteId - "
					+ appPreferenceManager.getAtheliticID());
			Logger.debug("getChallengeType - "
					+ publishChallengeModel.getChallengeType());
			Logger.debug("getChallengeId - "
					+ publishChallengeModel.getChallengeId());
			Logger.debug("getWorkoutTitle - "
					+ publishChallengeModel.getWorkoutTitle());

			// The path is written to the shared field before any branch, because gotoVideoPreview
			// and the preview dialog read it from there.
			filePath = Environment.getExternalStorageDirectory()
					+ "/RenveTix/Video/"
					+ appPreferenceManager.getAtheliticID() + "_"
					+ publishChallengeModel.getChallengeType() + "_"
					+ publishChallengeModel.getChallengeId() + ".mp4";
			Logger.debug("filePath- " + filePath);
			if (publishChallengeModel.getAthleteStatusName().equalsIgnoreCase(
					"submitScore")) {
				final File myFile = new File(filePath);
				if (myFile.exists()) {
					showCreateVideoPopup(publishChallengeModel);
				} else {
					gotoRecordVideo(publishChallengeModel);
				}
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("pendingPowerCalculation")) {
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("yetToBeRanked")) {
				gotoVideoPreview();
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("submitVideo")) {
				gotoVideoPreview();
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("videoYetToBeReviewed")) {
				gotoVideoPreview();
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("waitingForResultsToBeAnnounced")) {
				gotoVideoPreview();
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("videoRejected")) {
				gotoVideoPreview();
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("appealedPending")) {
				Logger.debug("appeal Rejected.");
				gotoVideoPreview();
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("appealAccepted")) {
				Logger.debug("appeal Rejected.");
				gotoVideoPreview();
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("appealRejected")) {
				Logger.debug("appeal Rejected.");
				gotoVideoPreview();
			} else if (publishChallengeModel.getAthleteStatusName()
					.equalsIgnoreCase("athleteDisqualified")
					|| publishChallengeModel.getAthleteStatusName()
							.equalsIgnoreCase("challengeDisqualified")) {
				// Builds the same path as above once more before previewing.
				filePath = Environment.getExternalStorageDirectory()
						+ "/RenveTix/Video/"
						+ appPreferenceManager.getAtheliticID() + "_"
						+ publishChallengeModel.getChallengeType() + "_"
						+ publishChallengeModel.getChallengeId() + ".mp4";
				gotoVideoPreview();
			}
		}

	}

	/**
	 * Shows the record-or-preview dialog without a title bar and not cancelable by an outside
	 * touch. Its buttons are wired in initCreateDialogUi.
	 */
	private void showCreateVideoPopup(
			PublishedChallengeDetailsModel publishChallengeModel) {
		CreateVideoPopup = new Dialog(challengesContainerActivity);
		CreateVideoPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		CreateVideoPopup.setContentView(R.layout.dialog_create_video);
		CreateVideoPopup.setCanceledOnTouchOutside(false);
		CreateVideoPopup.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));

		CreateVideoPopup.show();
		initCreateDialogUi(publishChallengeModel);
	}

	private void initCreateDialogUi(
			PublishedChallengeDetailsModel publishChallengeModel) {
		ibtnCreateVideo = (Button) CreateVideoPopup
				.findViewById(R.id.btn_dialog_create);
		ibtnPreviewVideo = (Button) CreateVideoPopup
				.findViewById(R.id.btn_dialog_preview);
		TextView txtDialogMessage = (TextView) CreateVideoPopup
				.findViewById(R.id.txt_dialog_message);
		TextView txtDialogTitle = (TextView) CreateVideoPopup
				.findViewById(R.id.txt_finalize_dialog_title);

		ibtnCreateVideo
				.setOnClickListener(new DialogCreateVideoListener(publishChallengeModel));
		ibtnPreviewVideo.setOnClickListener(new DialogPreviewVideoListener());
		ibtnCreateVideo
				.setTypeface(challengesContainerActivity.typefaceFraklinGothicBook);
		ibtnPreviewVideo
				.setTypeface(challengesContainerActivity.typefaceFraklinGothicBook);
		txtDialogMessage
				.setTypeface(challengesContainerActivity.typefaceAllerRegular);
		txtDialogTitle
				.setTypeface(challengesContainerActivity.typefaceAllerRegular);
	}

	/**
	 * Previews the path that ReviewVideoClickListener stored in filePath just before this dialog
	 * opened.
	 */
	private class DialogPreviewVideoListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			CreateVideoPopup.dismiss();

			gotoVideoPreview();

		}
	}

	/**
	 * Opens the preview activity with the current filePath and a "preview" flag. A path that was
	 * never set is passed as null.
	 */
	private void gotoVideoPreview() {
		Intent intent = new Intent(challengesContainerActivity,
				VideoPreviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("SAVE_VIDEO_PREVIEW_PATH", filePath);
		bundle.putString("IS_VIDEO_ALEADY_RECORDED", "preview");
		intent.putExtras(bundle);
		challengesContainerActivity.startActivity(intent);
	}

	/**
	 * Keeps the model so that recording again writes to this challenge's file path.
	 */
	private class DialogCreateVideoListener implements OnClickListener {

		PublishedChallengeDetailsModel challengeDetailsModel;

		public DialogCreateVideoListener(PublishedChallengeDetailsModel publishChallengeModel) {
			this.challengeDetailsModel = publishChallengeModel;
		}

		@Override
		public void onClick(View v) {
			CreateVideoPopup.dismiss();
			gotoRecordVideo(challengeDetailsModel);
		}
	}

	/**
	 * Creates RenveTix and then Video one level at a time before opening the camera with the
	 * same file path built elsewhere. Non-FT workouts are passed as AMRAP.
	 */
	private void gotoRecordVideo(
			PublishedChallengeDetailsModel challengeDetailsModel) {
		// Without writable external storage, nothing is created and an alert asks for an SD card.
		if (CommonUtils.isExternalStorageWritable()) {
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/RenveTix/Video");
			// When the Video folder already exists as a directory, nothing is created.
			if ((dir.exists()) && (dir.isDirectory())) {
				Logger.debug("directory exists");
			} else {
				Logger.debug("create directory");
				File exst = Environment.getExternalStorageDirectory();
				String exstPath = exst.getPath();
				File outdir = new File(exstPath + "/RenveTix");
				if (!outdir.exists()) {
					outdir.mkdir();
				}
				File innerdir = new File(outdir, "/Video");
				if (!innerdir.exists()) {
					innerdir.mkdir();
				}
			}
			Intent intent = new Intent(challengesContainerActivity,
					VideoCustomCameraActivity.class);
			// The save path must match the file name that setButtonStatus and the click handlers
			// test for existence, or a recording is never found.
			intent.putExtra(
					"SAVE_VIDEO_PATH",
					Environment.getExternalStorageDirectory()
							+ "/RenveTix/Video/"
							+ appPreferenceManager.getAtheliticID()
							+ "_"
							+ challengeDetailsModel.getChallengeType()
							+ "_" + challengeDetailsModel.getChallengeId()
							+ ".mp4");
			if (challengeDetailsModel.getWorkoutType().equalsIgnoreCase(
					"FT")) {
				intent.putExtra("TYPE_FT_OR_AMRAP", "FT");
			} else {
				intent.putExtra("TYPE_FT_OR_AMRAP", "AMRAP");
			}
			// The workout time is passed as the model's raw long value.
			intent.putExtra("TIME", challengeDetailsModel.getTime());
			challengesContainerActivity.startActivity(intent);
		} else {
			new CustomeAlertDialog(challengesContainerActivity)
					.showalert("Please insert SD Card .", "Alert");
		}
	}

	/**
	 * Opens a friend's profile, replacing any profile detail fragment that is already added. The
	 * container's fragmentOtherProfileDetail must be non-null, because isAdded is called on it.
	 */
	private class ImageOnClickListener implements OnClickListener {

		UserDetailModel detailModel;

		public ImageOnClickListener(UserDetailModel userDetailModel) {
			this.detailModel = userDetailModel;
		}

		@Override
		public void onClick(View v) {
			Logger.debug("you have clicked" + v.getId());
			Logger.debug("your id :" + detailModel.getUserId());
			if (challengesContainerActivity.fragmentOtherProfileDetail
					.isAdded()) {
				challengesContainerActivity
						.removeFragement(challengesContainerActivity.fragmentOtherProfileDetail);
			}
			challengesContainerActivity.fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
			// Marks the challenge detail as the origin, and passes fragment type 3 with the friend
			// model as JSON under "user_id_key".
			challengesContainerActivity.fragmentToOtherDetails = FROM.CHALLENGE_DETAIL;
			Bundle bundle = new Bundle();
			bundle.putInt("fragment_type_key", 3);
			bundle.putString("user_id_key", new Gson().toJson(detailModel));
			challengesContainerActivity.fragmentOtherProfileDetail
					.setArguments(bundle);
			challengesContainerActivity
					.switchContent(
							challengesContainerActivity.fragmentOtherProfileDetail,
							"other_profile_detail_fragment");
		}
	}

	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading. The list is static
	 * and synchronized, so it is shared by every adapter and image-loader thread for the life of
	 * the process, and it grows by one entry per distinct URI.
	 */
	private static class ViewDetailsImageDownloader extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A URI already in the list is shown without the fade, even on a different image
				// view.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}

	}

	/**
	 * Opens the details dialog for the challenge, using mode 1.
	 */
	private class WorkoutDescOnClickListener implements OnClickListener {

		private PublishedChallengeDetailsModel challengeDetailsModel;

		public WorkoutDescOnClickListener(
				PublishedChallengeDetailsModel challengeModel) {
			this.challengeDetailsModel = challengeModel;
		}

		@Override
		public void onClick(View v) {
			ChallengeDetailsDialog challengeDetailsDialog = new ChallengeDetailsDialog(
					challengesContainerActivity, challengeDetailsModel, 1);
			challengeDetailsDialog.show();
		}
	}

	/**
	 * Flips a card back from its results to the challenge details.
	 */
	private class BackToChallOnClickListener implements OnClickListener {

		private PublishedChallengeDetailsModel publishChallengeModel;
		private View view;
		private ViewHolder holder;

		public BackToChallOnClickListener(PublishedChallengeDetailsModel challengeModel,
				View rootView, ViewHolder viewHolder) {
			this.publishChallengeModel = challengeModel;
			this.view = rootView;
			this.holder = viewHolder;
		}

		@Override
		public void onClick(View v) {
			// Clearing the flag makes the end of animation1 restore the challenge panel instead of
			// the results.
			isResultVisible = false;
			Logger.debug("resultsAnnounced");
			view.clearAnimation();
			animationListener.setView(view);
			animationListener.setViewHolder(holder);
			view.setAnimation(animation1);
			view.startAnimation(animation1);

		}
	}
	
	/**
	 * Ticks once per second and refreshes the countdown text of every model in the list. Finishing
	 * does nothing.
	 */
	@SuppressLint("NewApi")
	@TargetApi(9)
	public class TimerCounterClass extends CountDownTimer {

		public TimerCounterClass(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		@SuppressLint("NewApi")
		@TargetApi(9)
		public void onTick(long millisUntilFinished) {
			// Loops over every model, including those without a built page, so their countdowns
			// keep advancing as well.
			for (PublishedChallengeDetailsModel publishChallengeModel : publishChallengeModelsList) {
				setTimerString(publishChallengeModel);
			}
		}
	}
	
	/**
	 * Finishes the card flip. When animation1 ends, it swaps the visible panel for the current
	 * isResultVisible value, then starts animation2 on the same view. The end of animation2
	 * matches no branch and does nothing.
	 */
	private class FlipAnimationListener implements AnimationListener {

		private View view;
		private ViewHolder holder;

		
		public void setView(View view) {
			this.view = view;
		}

		public void setViewHolder(ViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Shows the results panel and the back button, and hides the challenge panel, its icon
			// and its description button.
			if (animation == animation1 && isResultVisible) {
				holder.rltLayoutResult
						.setVisibility(View.VISIBLE);
				holder.rltLayoutViewPager.setVisibility(View.GONE);
				holder.imgWorkoutIcon.setVisibility(View.INVISIBLE);
				holder.ibtnWorkoutDesc.setVisibility(View.GONE);
				holder.ibtnBack.setVisibility(View.VISIBLE);

				// The ranking views are captured again for this holder, matching the ones set
				// before the scorecard request.
				lvChallengeResultRankingList = holder.lvChallengeResultRankingList;
				txtChallengeResultsRankText = holder.txtChallengeResultsRankText;
				view.clearAnimation();
				view.setAnimation(animation2);
				view.startAnimation(animation2);
				// Reset here so the next flip of any card restores the challenge panel unless a
				// results tap sets the flag again.
				isResultVisible = false;
			} else if (animation == animation1 && !isResultVisible) {
				holder.rltLayoutResult.setVisibility(View.GONE);
				holder.rltLayoutViewPager.setVisibility(View.VISIBLE);
				holder.imgWorkoutIcon.setVisibility(View.VISIBLE);
				holder.ibtnWorkoutDesc.setVisibility(View.VISIBLE);
				holder.ibtnBack.setVisibility(View.GONE);
				
				view.clearAnimation();
				view.setAnimation(animation2);
				view.startAnimation(animation2);
				
			}
		}
		

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

}
