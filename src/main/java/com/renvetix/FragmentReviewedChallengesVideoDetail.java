/*
 * Shows the details of one reviewed challenge inside JudgeContainerActivity and lets the user open
 * its video or the video for one of its movements. onCreateView reads the challenge id from the
 * arguments, requests the item info through ApiContainer, binds the views and attaches the
 * listeners. ApiCallResultListener then fills either the FT or the AMRAP panel, saves the video
 * URL and workout type in AppPreference, and passes the challenge model to setUIDetails for the
 * header and movement list. Three tab buttons switch between three panels, and the values saved
 * from the response are read later when the thumbnail click starts VideoStreamActivity.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.ChallengeDetailsModel;
import com.renvetix.models.MovementModel;
import com.renvetix.models.PendingReviewListItemInfoFTOutputModel;
import com.renvetix.models.PendingReviewListItemInfoInputModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreference;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A fragment for one challenge, hosted only by JudgeContainerActivity, because the cast in
 * onCreateView and every later UI call go through that activity's public fields and methods; the
 * fragment must be created with arguments holding "challenge_id" and "challenge_name_details".
 */
@SuppressLint("ValidFragment")
public class FragmentReviewedChallengesVideoDetail extends Fragment implements AppConstants, ApiConstants {

    private Button btnReviewedChallengesVideo, btnReviewedChallengesInfo, btnReviewedChallengesDescription;

    /**
     * Panels shown by the video, info and description tabs; exactly one is made visible whenever a
     * tab is clicked.
     */
    private RelativeLayout rltReviewedChallengesVideoButton, rltReviewedChallengesInfoButton, rltReviewedChallengesDescButton;
    /**
     * Hour, minute and second boxes for the FT total time and minute and second boxes for the
     * AMRAP last full round, filled from millisecond values in the API response.
     */
    private EditText edtReviewedChallengesHourTakenForWorkout, edtReviewedChallengesMinutesTakenForWorkout, edtReviewedChallengesSecondsTakenForWorkout,
            edtReviewedChallengesMinutesForLastFullRound, edtReviewedChallengesSecondsForLastFullRound;

    private EditText edtReviewedChallengesMinutesNextToLastRep,
            edtReviewedChallengesSecondsNextToLastRep, edtReviewedChallengesFtComment, edtReviewedChallengesAmrapComment,edtReviewedChallengesRepsCompletedCount;

    private TextView txtTotalPayout, txtCharityName, txtReviewedChallengesChallengeID, txtReviewedChallengesChallengeIDText,
            txtReviewedChallengesDescriptionText;
    private TextView txtReviewedChallengesTimeTakenForWorkout, txtReviewedChallengesNextToLastRepText,
            txtReviewedChallengesMinutesNextToLastRepText,
            txtReviewedChallengesSecondsNextToLastRepText, txtReviewedChallengesRepsCompletedText;
    private TextView txtReviewedChallengesTimeForLastFullRoundText,
            txtReviewedChallengesMinutesForLastFullRoundText,
            txtReviewedChallengesSecondsForLastFullRoundText, txtChallengerName,
            txtChallengeType, txtChallengerRepitition,
            txtChallengeTypeBelowSeperator,
            txtChallengeRoundsText,
            txtChallengeRoundsValue,
            txtTimeText,
            txtTimeValue;

    /**
     * Containers for the two result layouts; the workout type in the response decides which one is
     * visible.
     */
    private RelativeLayout rltReviewedChallengesAmrapText, rltReviewedChallengesFtText;

    /**
     * challengeName comes from the response's workout title and goes to the video screen; cName
     * comes from the fragment arguments and is used as the container title on resume and when the
     * fragment is shown again.
     */
    private String challengeName, cName;
    private LinearLayout lnLayoutMovement;
    private ImageView imgVideoThumbnail;
    /**
     * One listener instance serves every thumbnail load from this fragment; the list of URIs it
     * tracks is static, so it is shared by all instances.
     */
    private ImageLoadingListener reviewedChallengeImageDownloader = new ReviewedChallengeImageDownloader();
    private String reviewChallengeId;
    /**
     * Set only when the API result arrives; until then the thumbnail click sends a null model and
     * zero times.
     */
    private ChallengeDetailsModel challengeDetailsModel;
    private long actualTime, prepareTime;
    public static final String EXTRA_VIDEO_ID = "EXTRA_EVENT_ID";

    private JudgeContainerActivity judgeContainerActivity;
    private ApiContainer apiContainer;

    private View view;


    /**
     * The request is sent before initUI binds the views, and the result callback writes into those
     * views, so the views must be bound by the time the callback runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_reviewed_challenge_video_detail, container, false);

        // Sets the two back-press flags in shared preferences, one to true and one to false, each
        // time this view is created.
        AppPreference.getAppPreferences(getActivity()).putBoolean("BACK_PRESS_REVIEWED_CHALLENGES", true);
        AppPreference.getAppPreferences(getActivity()).putBoolean("BACK_PRESS_PENDING_REVIEW", false);

        // Throws ClassCastException if the host is not JudgeContainerActivity; every later use of
        // the activity relies on this cast.
        judgeContainerActivity = (JudgeContainerActivity) getActivity();

        // The listener gets the activity so the base ApiResultListner can use it; results for this
        // request come back through processAfterGettingListItemInfo.
        apiContainer = new ApiContainer(judgeContainerActivity,
                new ApiCallResultListener(judgeContainerActivity));

        // getArguments() must not be null here, or this line throws; a missing key only yields a
        // null id or name.
        reviewChallengeId = getArguments().getString("challenge_id");
        // A null cName means onResume and onHiddenChanged leave the container title as it is.
        cName = getArguments().getString("challenge_name_details");
        getReviewedChallengesListItemInputDetail();

        initUI();
        setListener();

        return view;
    }

    /**
     * Looks up every view in the inflated layout, hides both comment boxes, marks the video tab as
     * selected and applies the fonts; the first visibility of the three panels comes from the
     * layout, not from this method.
     */
    private void initUI() {

        btnReviewedChallengesVideo = (Button) view.findViewById(R.id.btn_reviewed_challenges_video_tab);

        btnReviewedChallengesInfo = (Button) view.findViewById(R.id.btn_reviewed_challenges_info_tab);
        btnReviewedChallengesDescription = (Button) view.findViewById(R.id.btn_reviewed_challenges_description_tab);

        rltReviewedChallengesVideoButton = (RelativeLayout) view.findViewById(R.id.rlt_layout_reviewed_challenges_video_info_button);
        rltReviewedChallengesInfoButton = (RelativeLayout) view.findViewById(R.id.rlt_layout_reviewed_challenges_info_button);
        rltReviewedChallengesDescButton = (RelativeLayout) view.findViewById(R.id.rlt_layout_reviewed_challenges_description_button);

        rltReviewedChallengesAmrapText = (RelativeLayout) view.findViewById(R.id.rlt_layout_reviewed_challenges_middle_amrap_text);
        rltReviewedChallengesFtText = (RelativeLayout) view.findViewById(R.id.rlt_layout_reviewed_challenges_middle_ft_text);

        edtReviewedChallengesHourTakenForWorkout = (EditText) view.findViewById(R.id.edt_reviewed_challenges_time_for_workout_hour);
        edtReviewedChallengesMinutesTakenForWorkout = (EditText) view.findViewById(R.id.edt_reviewed_challenges_time_for_workout_min);
        edtReviewedChallengesSecondsTakenForWorkout = (EditText) view.findViewById(R.id.edt_reviewed_challenges_time_for_workout_second);

        edtReviewedChallengesMinutesNextToLastRep = (EditText) view.findViewById(R.id.edt_reviewed_challenges_time_next_to_last_rep_min);
        edtReviewedChallengesSecondsNextToLastRep = (EditText) view.findViewById(R.id.edt_reviewed_challenges_time_next_to_last_rep_sec);

        edtReviewedChallengesFtComment = (EditText) view.findViewById(R.id.edt_reviewed_challenges_ft_video_comment);
        // The FT comment box is hidden here and is not shown again anywhere in this class.
        edtReviewedChallengesFtComment.setVisibility(View.GONE);

        edtReviewedChallengesRepsCompletedCount = (EditText) view.findViewById(R.id.edt_reviewed_challenges_reps_completed_count);

        edtReviewedChallengesMinutesForLastFullRound = (EditText) view.findViewById(R.id.edt_reviewed_challenges_time_for_last_full_round_minute);
        edtReviewedChallengesSecondsForLastFullRound = (EditText) view.findViewById(R.id.edt_reviewed_challenges_time_or_last_full_round_sec);

        edtReviewedChallengesAmrapComment = (EditText) view.findViewById(R.id.edt_reviewed_challenges_amrap_video_comment);
        edtReviewedChallengesAmrapComment.setVisibility(View.GONE);

        txtReviewedChallengesChallengeID = (TextView) view.findViewById(R.id.txt_reviewed_challenges_challenge_id);
        txtReviewedChallengesChallengeIDText = (TextView) view.findViewById(R.id.txt_reviewed_challenges_challenge_id_text);
        txtReviewedChallengesTimeTakenForWorkout = (TextView) view.findViewById(R.id.txt_reviewed_challenges_time_for_workout_text);

        txtReviewedChallengesNextToLastRepText = (TextView) view.findViewById(R.id.txt_reviewed_challenges_time_next_to_last_rep_text);
        txtReviewedChallengesMinutesNextToLastRepText = (TextView) view.findViewById(R.id.txt_reviewed_challenges_time_remaining_min_text);
        txtReviewedChallengesSecondsNextToLastRepText = (TextView) view.findViewById(R.id.txt_reviewed_challenges_time_remaining_sec_text);

        txtReviewedChallengesRepsCompletedText = (TextView) view.findViewById(R.id.txt_reviewed_challenges_reps_completed_count_text);

        txtReviewedChallengesTimeForLastFullRoundText = (TextView) view.findViewById(R.id.txt_reviewed_challenges_time_for_last_full_round);
        txtReviewedChallengesMinutesForLastFullRoundText = (TextView) view.findViewById(R.id.txt_reviewed_challenges_time_for_last_full_round_text);
        txtReviewedChallengesSecondsForLastFullRoundText = (TextView) view.findViewById(R.id.txt_reviewed_challenges_time_or_last_full_round_sec_text);

        txtReviewedChallengesDescriptionText = (TextView) view.findViewById(R.id.txt_reviewed_challenges_scv_desc_text);

        txtChallengerName = (TextView) view.findViewById(R.id.txt_challenger_name);
        txtChallengeType = (TextView) view.findViewById(R.id.txt_challenge_type);
        txtChallengerRepitition = (TextView) view.findViewById(R.id.txt_challenger_repitition);
        txtChallengeTypeBelowSeperator = (TextView) view.findViewById(R.id.txt_challenge_type_below_seperator);
        txtChallengeRoundsText = (TextView) view.findViewById(R.id.txt_time_rounds_text);
        txtChallengeRoundsValue = (TextView) view.findViewById(R.id.txt_time_rounds_value);
        txtTimeText = (TextView) view.findViewById(R.id.txt_time_text);
        txtTimeValue = (TextView) view.findViewById(R.id.txt_time_value);
        txtTotalPayout = (TextView) view.findViewById(R.id.txt_total_payout);
        txtCharityName = (TextView) view.findViewById(R.id.txt_view_charity_name);

        imgVideoThumbnail = (ImageView) view.findViewById(R.id.img_reviewed_challenges_video);

        lnLayoutMovement = (LinearLayout) view.findViewById(R.id.ln_layout_movement);

        // Resets all three tab backgrounds before the video tab gets the selected background, the
        // same steps a click on the video tab takes.
        buttonUnclick();

        btnReviewedChallengesVideo.setEnabled(true);
        btnReviewedChallengesVideo.setBackgroundResource(R.drawable.img_button_selected_grp4);

        setTypeface();
    }

    /**
     * Both the thumbnail and the three tabs get fresh listener objects; the tab listener tells the
     * tabs apart by view id.
     */
    private void setListener() {
        imgVideoThumbnail.setOnClickListener(new VideoThumbnailOnClickListener());
        btnReviewedChallengesVideo.setOnClickListener(new ChallengesOnClickListener());
        btnReviewedChallengesInfo.setOnClickListener(new ChallengesOnClickListener());
        btnReviewedChallengesDescription.setOnClickListener(new ChallengesOnClickListener());
    }


    /**
     * Restores the container title, navigation bar and header state each time the fragment
     * resumes, because other fragments in the same activity change them.
     */
    @Override
    public void onResume() {
        if (cName != null) {
            judgeContainerActivity.txtContainerTitle.setText(cName);
        }
        judgeContainerActivity.rltLayoutNavbar.setVisibility(View.VISIBLE);

        judgeContainerActivity.hideHeaderDetails();
        super.onResume();
    }

    /**
     * Called when the fragment is shown or hidden by a transaction rather than resumed; it repeats
     * the onResume header setup only when the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            judgeContainerActivity.rltLayoutNavbar.setVisibility(View.VISIBLE);

            if (cName != null) {
                judgeContainerActivity.txtContainerTitle.setText(cName);
            }
            judgeContainerActivity.hideHeaderDetails();
        }
    }

    /**
     * Builds the request from a fixed application type, this device's id and the challenge id from
     * the arguments; the reply arrives in ApiCallResultListener.processAfterGettingListItemInfo.
     */
    private void getReviewedChallengesListItemInputDetail() {
        PendingReviewListItemInfoInputModel pendingReviewListItemInfoModel = new PendingReviewListItemInfoInputModel();
        pendingReviewListItemInfoModel.setApplicationtype("3");
        pendingReviewListItemInfoModel.setDeviceId(DeviceUtils.getDeviceId(judgeContainerActivity));
        pendingReviewListItemInfoModel.setReviewChallengeId(reviewChallengeId);
        Logger.debug("reviewChallengeId API" + reviewChallengeId);

        apiContainer.getPendingReviewListItemInfo(pendingReviewListItemInfoModel);
    }

    /**
     * Applies the fonts held by JudgeContainerActivity: typefaceAllerRegular for labels and input
     * boxes, typefaceFrankGothicDemiRegular for the header texts, and typefaceFraklinGothicBook
     * for the tab buttons.
     */
    private void setTypeface() {
        txtReviewedChallengesChallengeIDText.setTypeface(judgeContainerActivity.typefaceAllerRegular);
        txtReviewedChallengesChallengeID.setTypeface(judgeContainerActivity.typefaceAllerRegular);
        txtReviewedChallengesTimeTakenForWorkout.setTypeface(judgeContainerActivity.typefaceAllerRegular);

        txtReviewedChallengesNextToLastRepText.setTypeface(judgeContainerActivity.typefaceAllerRegular);
        txtReviewedChallengesMinutesNextToLastRepText.setTypeface(judgeContainerActivity.typefaceAllerRegular);
        txtReviewedChallengesSecondsNextToLastRepText.setTypeface(judgeContainerActivity.typefaceAllerRegular);

        txtReviewedChallengesRepsCompletedText.setTypeface(judgeContainerActivity.typefaceAllerRegular);

        txtReviewedChallengesTimeForLastFullRoundText.setTypeface(judgeContainerActivity.typefaceAllerRegular);
        txtReviewedChallengesMinutesForLastFullRoundText.setTypeface(judgeContainerActivity.typefaceAllerRegular);
        txtReviewedChallengesSecondsForLastFullRoundText.setTypeface(judgeContainerActivity.typefaceAllerRegular);

        txtReviewedChallengesDescriptionText.setTypeface(judgeContainerActivity.typefaceAllerRegular);

        txtChallengerName.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
        txtChallengeType.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
        txtChallengerRepitition.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);

        txtTotalPayout.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
        txtCharityName.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
        txtChallengeTypeBelowSeperator.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
        txtChallengeRoundsText.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
        txtChallengeRoundsValue.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
        txtTimeText.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);
        txtTimeValue.setTypeface(judgeContainerActivity.typefaceFrankGothicDemiRegular);

        txtReviewedChallengesChallengeID.setTypeface(judgeContainerActivity.typefaceAllerRegular);

        edtReviewedChallengesHourTakenForWorkout.setTypeface(judgeContainerActivity.typefaceAllerRegular);
        edtReviewedChallengesMinutesTakenForWorkout.setTypeface(judgeContainerActivity.typefaceAllerRegular);
        edtReviewedChallengesSecondsTakenForWorkout.setTypeface(judgeContainerActivity.typefaceAllerRegular);
        edtReviewedChallengesMinutesNextToLastRep.setTypeface(judgeContainerActivity.typefaceAllerRegular);
        edtReviewedChallengesSecondsNextToLastRep.setTypeface(judgeContainerActivity.typefaceAllerRegular);
        edtReviewedChallengesFtComment.setTypeface(judgeContainerActivity.typefaceAllerRegular);
        edtReviewedChallengesRepsCompletedCount.setTypeface(judgeContainerActivity.typefaceAllerRegular);
        edtReviewedChallengesMinutesForLastFullRound.setTypeface(judgeContainerActivity.typefaceAllerRegular);
        edtReviewedChallengesSecondsForLastFullRound.setTypeface(judgeContainerActivity.typefaceAllerRegular);
        edtReviewedChallengesAmrapComment.setTypeface(judgeContainerActivity.typefaceAllerRegular);

        btnReviewedChallengesDescription.setTypeface(judgeContainerActivity.typefaceFraklinGothicBook);
        btnReviewedChallengesInfo.setTypeface(judgeContainerActivity.typefaceFraklinGothicBook);
        btnReviewedChallengesVideo.setTypeface(judgeContainerActivity.typefaceFraklinGothicBook);
    }

    /**
     * Handles all three tab buttons: each case clears every tab background, highlights the clicked
     * tab and shows only its panel; clicks from any other view id fall to the default branch and
     * change nothing.
     */
    private class ChallengesOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_reviewed_challenges_video_tab:
                    buttonUnclick();
                    btnReviewedChallengesVideo.setEnabled(true);
                    btnReviewedChallengesVideo.setBackgroundResource(R.drawable.img_button_selected_grp4);
                    rltReviewedChallengesVideoButton.setVisibility(View.VISIBLE);

                    rltReviewedChallengesInfoButton.setVisibility(View.GONE);
                    rltReviewedChallengesDescButton.setVisibility(View.GONE);
                    break;

                case R.id.btn_reviewed_challenges_info_tab:
                    buttonUnclick();
                    btnReviewedChallengesInfo.setBackgroundResource(R.drawable.img_button_selected_grp4);
                    btnReviewedChallengesInfo.setEnabled(true);
                    rltReviewedChallengesVideoButton.setVisibility(View.GONE);
                    rltReviewedChallengesInfoButton.setVisibility(View.VISIBLE);
                    rltReviewedChallengesDescButton.setVisibility(View.GONE);
                    break;

                case R.id.btn_reviewed_challenges_description_tab:
                    buttonUnclick();
                    btnReviewedChallengesDescription.setBackgroundResource(R.drawable.img_button_selected_grp4);
                    btnReviewedChallengesDescription.setEnabled(true);

                    rltReviewedChallengesVideoButton.setVisibility(View.GONE);
                    rltReviewedChallengesInfoButton.setVisibility(View.GONE);
                    rltReviewedChallengesDescButton.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Puts the unselected background on all three tabs, so the caller only has to highlight one
     * tab afterwards.
     */
    private void buttonUnclick() {
        btnReviewedChallengesVideo.setBackgroundResource(R.drawable.img_button_unselected_grp4);
        btnReviewedChallengesInfo.setBackgroundResource(R.drawable.img_button_unselected_grp4);
        btnReviewedChallengesDescription.setBackgroundResource(R.drawable.img_button_unselected_grp4);
    }

    private class ApiCallResultListener extends ApiResultListner {

        public ApiCallResultListener(Activity activity) {
            super(activity);
        }

        /**
         * Runs in a fixed order: thumbnail and saved video URL, description, container title, the
         * FT or AMRAP fields, the saved times and model, and finally setUIDetails. setUIDetails
         * sets the container title again from the workout title, so it replaces the title set
         * earlier in this method.
         */
        @Override
        public void processAfterGettingListItemInfo(
                PendingReviewListItemInfoFTOutputModel pendingReviewListItemInfoOutputModel) {
            // The workout title is kept in challengeName so the thumbnail click can send it to
            // VideoStreamActivity.
            challengeName = pendingReviewListItemInfoOutputModel.getChallengeDetailsModel().getWorkoutTitle();
            Logger.debug("getChallengeVideoUrl - " + pendingReviewListItemInfoOutputModel.getChallengeVideoUrl());
            // The thumbnail URL is derived from the video URL
            String profileImageUrl = pendingReviewListItemInfoOutputModel.getChallengeVideoUrl() == null ? null
                    : pendingReviewListItemInfoOutputModel.getChallengeVideoUrl().replace("video", "thumb");
            // String.replace swaps every "video" in the URL, so "/video/clip.mp4" becomes
            // "/thumb/clip.mp4"; with no video URL no image is requested and the thumbnail keeps
            // its layout default.
            if (profileImageUrl != null) {
                Logger.debug("profileImageUrl - " + profileImageUrl);
                judgeContainerActivity.imageLoader.displayImage(profileImageUrl,
                        imgVideoThumbnail, judgeContainerActivity.optionsVideo,
                        reviewedChallengeImageDownloader);
            }

            // Saved in preferences rather than in a field; the thumbnail click reads this key
            // back, so it holds the URL of the challenge loaded last.
            AppPreference.getAppPreferences(judgeContainerActivity).putString("JUDGE_VIDEO_URL", pendingReviewListItemInfoOutputModel.getChallengeVideoUrl());

            // Only null or a single space counts as missing; an empty string passes this check and
            // sets an empty description.
            if (pendingReviewListItemInfoOutputModel.getChallengeDetailsModel().getDescription() != null && !pendingReviewListItemInfoOutputModel.getChallengeDetailsModel().getDescription().equals(" ")) {
                txtReviewedChallengesDescriptionText.setText(pendingReviewListItemInfoOutputModel.getChallengeDetailsModel().getDescription());
            } else {
                txtReviewedChallengesDescriptionText.setText(getString(R.string.txt_no_desc));
            }

            Logger.debug("pendingReviewList - " + pendingReviewListItemInfoOutputModel.getChallengeId());
            Logger.debug("description - " + pendingReviewListItemInfoOutputModel.getChallengeDetailsModel().getDescription());

            // The challenge name is stored under this key and read straight back below; it only
            // reaches the container title while the fragment is visible.
            AppPreference.getAppPreferences(judgeContainerActivity).putString("PENDING_REVIEW_DETAIL_TITLE", pendingReviewListItemInfoOutputModel.getChallengeName());
            if (isVisible()) {
                // A title longer than 20 characters is placed between the notification and feeds
                // buttons and cut with an ellipsis at the end; shorter titles keep the current
                // layout rules.
                if (AppPreference.getAppPreferences(judgeContainerActivity).getString("PENDING_REVIEW_DETAIL_TITLE", null).length() > 20) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) judgeContainerActivity.txtContainerTitle.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.LEFT_OF, judgeContainerActivity.ibtnFeeds.getId());
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, judgeContainerActivity.ibtnNotification.getId());
                    judgeContainerActivity.txtContainerTitle.setEllipsize(android.text.TextUtils.TruncateAt.END);
                }
                judgeContainerActivity.txtContainerTitle.setText(AppPreference.getAppPreferences(judgeContainerActivity).getString("PENDING_REVIEW_DETAIL_TITLE", null));
            }

            // A workout type id of "2" fills the FT panel and "1" fills the AMRAP panel; any other
            // id leaves both panels as the layout set them, and a null id throws here.
            if (pendingReviewListItemInfoOutputModel.getWorkoutTypeId().equalsIgnoreCase("2")) {
                Logger.debug("FT");

                // The chosen type is saved as "FT" or "AMRAP" in preferences under FT_AMRAP.
                AppPreference.getAppPreferences(judgeContainerActivity).putString("FT_AMRAP", "FT");

                rltReviewedChallengesFtText.setVisibility(View.VISIBLE);
                rltReviewedChallengesAmrapText.setVisibility(View.GONE);

                txtReviewedChallengesChallengeID.setText(pendingReviewListItemInfoOutputModel.getChallengeId());

                // A null value keeps time at 0, so the boxes show "00"; a non-numeric string makes
                // parseLong throw.
                long time = 0;
                if (pendingReviewListItemInfoOutputModel.getTimeNextToLastRepCompleted() != null ) {

                    time = Long.parseLong(pendingReviewListItemInfoOutputModel.getTimeNextToLastRepCompleted());

                }

                Logger.debug("time pending" + time);
                // Whole hours are folded into the minutes box, because only minute and second
                // boxes exist; for 3,725,000 ms hour is 1, hourinMin 60, sec 5 and min 2 + 60,
                // shown as "62" and "05". The % 24 drops whole days, so 24 hours or more wrap
                // around.
                long hour = time / (60 * 60 * 1000) % 24;
                long   hourinMin = ( hour * 60);
                long sec = (time / 1000) % 60;
                long min = (time / (60 * 1000)) % 60 + hourinMin;
                edtReviewedChallengesMinutesNextToLastRep.setText(String.format("%02d", min));
                edtReviewedChallengesSecondsNextToLastRep.setText(String.format("%02d", sec));

                long time1 = 0;
                if (pendingReviewListItemInfoOutputModel.getTimeTocompleteWorkout() != null ) {

                    time1 = Long.parseLong(pendingReviewListItemInfoOutputModel.getTimeTocompleteWorkout());

                }
                Logger.debug("time pending" + time1);
                // Unlike the value above, hours get their own box here: 3,725,000 ms is shown as
                // "01", "02", "05"; the % 24 again drops whole days.
                long hour1 = (time1 / (60 * 60 * 1000)) % 24;
                long sec1 = (time1 / 1000) % 60;
                long min1 = (time1 / (60 * 1000)) % 60;
                edtReviewedChallengesHourTakenForWorkout.setText(String.format("%02d", hour1));
                edtReviewedChallengesMinutesTakenForWorkout.setText(String.format("%02d", min1));
                edtReviewedChallengesSecondsTakenForWorkout.setText(String.format("%02d", sec1));

            } else if (pendingReviewListItemInfoOutputModel.getWorkoutTypeId().equalsIgnoreCase("1")) {
                Logger.debug("AMRAP");

                AppPreference.getAppPreferences(judgeContainerActivity).putString("FT_AMRAP", "AMRAP");

                rltReviewedChallengesFtText.setVisibility(View.GONE);
                rltReviewedChallengesAmrapText.setVisibility(View.VISIBLE);

                long time3;
                Logger.debug("getChallengeId - " + pendingReviewListItemInfoOutputModel.getChallengeId());
                txtReviewedChallengesChallengeID.setText(pendingReviewListItemInfoOutputModel.getChallengeId());

                // The rep count string from the response goes straight into the box without any
                // check or formatting.
                edtReviewedChallengesRepsCompletedCount.setText(pendingReviewListItemInfoOutputModel.getRepsComplete());

                time3 = 0;
                // The last-full-round boxes are filled only when the value is present; otherwise
                // they keep the layout's text.
                if (pendingReviewListItemInfoOutputModel.getTimeLastFullRepCompleted() != null) {
                  time3 = Long.parseLong(pendingReviewListItemInfoOutputModel.getTimeLastFullRepCompleted());
                    Logger.debug("getTimeLastFullRepCompleted - " + time3);

                    // Same folding as the FT next-to-last-rep time: 125,000 ms gives min3 2 and
                    // sec3 5, shown as "02" and "05", and any hours are added to the minutes.
                    long hour3 = time3 / (60 * 60 * 1000) % 24;
                    long   hourinMin3 = ( hour3 * 60);
                    long sec3 = (time3 / 1000) % 60;
                    long min3 = (time3 / (60 * 1000)) % 60 + hourinMin3;
                    edtReviewedChallengesMinutesForLastFullRound.setText(String.format("%02d", min3));
                    edtReviewedChallengesSecondsForLastFullRound.setText(String.format("%02d", sec3));
                }
            }
            // Kept in fields only to be passed on by the thumbnail click; they are set after the
            // type-specific branches, for both FT and AMRAP.
            actualTime = pendingReviewListItemInfoOutputModel.getActualTime();
            prepareTime = pendingReviewListItemInfoOutputModel.getPrepareTime();
            challengeDetailsModel = pendingReviewListItemInfoOutputModel.getChallengeDetailsModel();
            setUIDetails(pendingReviewListItemInfoOutputModel.getChallengeDetailsModel());
        }
    }

    /**
     * Fills the header texts, title, gender icon, challenge type, movement list, payout and
     * charity from the challenge model. getWorkoutType, getRepetitions, getWorkoutTitle and
     * getWorkoutFor are dereferenced without null checks, so the model must carry all four.
     */
    private void setUIDetails(ChallengeDetailsModel challengeDetailsModel) {

        String challengeName = challengeDetailsModel.getWorkoutTitle();

        // For FT with more than one round the text reads the round count followed by the rounds
        // and for-time strings, for 3 rounds "3 <rounds> <for time>"; one round or fewer shows
        // only the for-time string. A type that is neither FT nor AMRAP leaves the text unchanged.
        if (challengeDetailsModel.getWorkoutType().equalsIgnoreCase("FT")) {
            if (challengeDetailsModel.getRounds() > 1) {
                txtChallengeTypeBelowSeperator.setText(challengeDetailsModel.getRounds() + " "
                        + judgeContainerActivity.getString(R.string.txt_rounds) + " "
                        + judgeContainerActivity.getString(R.string.txt_for_time));
            } else {
                txtChallengeTypeBelowSeperator.setText(judgeContainerActivity.getString(R.string.txt_for_time));
            }
        } else if (challengeDetailsModel.getWorkoutType().equalsIgnoreCase("AMRAP")) {
            // The AMRAP time from the model is converted by DateUtils.getTimeInMin, followed by
            // the minutes string, the workout type and a colon.
            txtChallengeTypeBelowSeperator.setText(DateUtils.getInstance().getTimeInMin(challengeDetailsModel.getTime())
                    + " " + judgeContainerActivity.getString(R.string.txt_minutes) + " " + challengeDetailsModel.getWorkoutType() + " :");
            Logger.debug("getTime in millisec - " + challengeDetailsModel.getTime());
        }

        // A repetition value of "0" leaves the repetition text as the layout set it.
        if (!challengeDetailsModel.getRepetitions().equalsIgnoreCase("0")) {
            txtChallengerRepitition.setText(challengeDetailsModel.getRepetitions());
        }

        // Same rule as for the challenge name: a workout title over 20 characters is placed
        // between the notification and feeds buttons and ellipsized.
        if (challengeName.length() > 20) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) judgeContainerActivity.txtContainerTitle.getLayoutParams();
            layoutParams.addRule(RelativeLayout.LEFT_OF, judgeContainerActivity.ibtnFeeds.getId());
            layoutParams.addRule(RelativeLayout.RIGHT_OF, judgeContainerActivity.ibtnNotification.getId());
            judgeContainerActivity.txtContainerTitle.setEllipsize(TextUtils.TruncateAt.END);
        }

        judgeContainerActivity.txtContainerTitle.setText(challengeName);

        // Adds a drawable at the right of the name only for "Female" or "Both"; any other value
        // leaves whatever drawable the view already has.
        if (challengeDetailsModel.getWorkoutFor().equalsIgnoreCase("Female")) {
            txtChallengerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.female_icon, 0);
        } else if (challengeDetailsModel.getWorkoutFor().equalsIgnoreCase("Both")) {
            txtChallengerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_both, 0);
        }

        txtChallengerName.setText(challengeName);

        // The value "athlete", in any case, is shown as "User Challenge"; any other value X is
        // shown as "X Challenge", and null leaves the text unchanged.
        if (challengeDetailsModel.getChallengeType() != null) {
            if(challengeDetailsModel.getChallengeType().equalsIgnoreCase("athlete")){
                txtChallengeType.setText("User Challenge");
            }else {

                txtChallengeType.setText(challengeDetailsModel.getChallengeType() + " Challenge");
            }



        }

        // Each movement becomes a TextView built by the activity and is added to whatever the
        // layout already holds; a click on it opens that movement's video screen.
        List<MovementModel> movementsList = challengeDetailsModel.getMovements();
        if (movementsList != null) {
            for (MovementModel movementModel : movementsList) {
                TextView txtMovement = judgeContainerActivity.setMovementToTextview(movementModel, challengeDetailsModel);
                txtMovement.setOnClickListener(new MovementOnClckListener(movementModel.getMovementName(),
                        movementModel.getInstructions(), movementModel.getVideoUrl()));
                lnLayoutMovement.addView(txtMovement);
            }
        }

        // The payout value from the model is concatenated as it is, after a fixed dollar prefix,
        // with no number formatting.
        txtTotalPayout.setText("Total Payout: $" + challengeDetailsModel.getTotalPayout());

        String charityName = challengeDetailsModel.getCharityName();
        // A null or empty charity name hides the view instead of showing an empty line.
        if (charityName != null && !charityName.equalsIgnoreCase("")) {
            txtCharityName.setText(charityName);
        }else{
            txtCharityName.setVisibility(View.GONE);

        }

    }

    /**
     * Keeps one movement's name, instructions and video URL from the moment setUIDetails builds
     * its TextView, and opens a new movement video fragment with those values on each click.
     */
    private class MovementOnClckListener implements View.OnClickListener {

        private String movementName, movementInfo,movementVideoUrl;

        public MovementOnClckListener(String movementName, String movementInfo, String movementVideoUrl) {
            this.movementName = movementName;
            this.movementInfo = movementInfo;
            this.movementVideoUrl = movementVideoUrl;
        }

        @Override
        public void onClick(View v) {

            // A new fragment is created on every click and registered with the activity before its
            // arguments are set, so switchContent always receives the fragment that was just
            // registered.
            FragmentMovementVideo fragmentMovementVideo = new FragmentMovementVideo();

            judgeContainerActivity.setFragmentMovementVideo(fragmentMovementVideo);

            // Cleared before the switch, so the movement screen is opened with isFromPending set
            // to false.
            judgeContainerActivity.isFromPending = false;
            Bundle bundle = new Bundle();
            bundle.putString("movement_name", movementName);
            bundle.putString("movement_info", movementInfo);
            bundle.putString("movement_video_url", movementVideoUrl);
            judgeContainerActivity.getFragmentMovementVideo().setArguments(bundle);
            // The fragment is switched in under the tag "fragment_movement_video".
            judgeContainerActivity.switchContent(judgeContainerActivity.getFragmentMovementVideo(),
                    "fragment_movement_video");
        }
    }

    /**
     * Fades an image in over 500 ms only the first time its URI loads in the process; later loads
     * of the same URI are shown without the animation.
     */
    private static class ReviewedChallengeImageDownloader extends SimpleImageLoadingListener {

        /**
         * Static and wrapped by Collections.synchronizedList, so one list is shared by every
         * instance and can be reached from the loader's callback threads; contains followed by add
         * is two separate calls, not one atomic step.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {

            // A null bitmap means nothing was loaded, so the URI is not recorded and a later
            // successful load still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Returns the shared static list itself rather than a copy, so changes by the caller affect
     * which images fade in later.
     */
    public List<String> getImagesList() {
        return ReviewedChallengeImageDownloader.displayedImages;

    }

    /**
     * Starts VideoStreamActivity with the video URL saved in preferences and with the title, times
     * and model kept from the last API result; before any result arrives, the times are 0 and the
     * model is serialized from null.
     */
    private class VideoThumbnailOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Intent intent = new Intent(judgeContainerActivity, VideoStreamActivity.class);
            Bundle bundle = new Bundle();
            // Read from the key written in processAfterGettingListItemInfo, so it holds the URL of
            // the challenge loaded last, and null if none was saved.
            bundle.putString("SAVE_VIDEO_STREAM_PATH", AppPreference.getAppPreferences(judgeContainerActivity).getString("JUDGE_VIDEO_URL", null));
            bundle.putString("challenge_name_details", challengeName);
            bundle.putLong("ACTUAL_TIME", actualTime);
            bundle.putLong("PREPARE_TIME", prepareTime);
            // The challenge model travels as a Gson JSON string, so the receiving screen must
            // parse it back into ChallengeDetailsModel.
            bundle.putString("challenge_info", new Gson().toJson(challengeDetailsModel));
            intent.putExtras(bundle);
            startActivity(intent);

        }
    }


}
