/*
 * Shows the details of one published challenge and lets the athlete join it. onCreateView binds
 * the views and registers the fragment with the container activity that hosts it. It then reads
 * the challenge id and type from the arguments and asks ApiContainer for the details. The answer
 * arrives in ApicallresultListener, which stores it in challengeDetailsModel and fills the screen
 * through setUIDetails. Three tab buttons switch between info, per-movement instructions and
 * description, all reading that shared model, and they only restyle themselves until it is set.
 * The join button checks the profile, credits and the gender the challenge is for, then opens a
 * join popup or a dialog that leads elsewhere, while a CountDownTimer owned by the fragment keeps
 * the remaining-time label ticking.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.dialog.JoinChallengePopup;
import com.renvetix.models.ChallengeDetailsInputModel;
import com.renvetix.models.MovementModel;
import com.renvetix.models.ParticipantsModel;
import com.renvetix.models.ProfileModel;
import com.renvetix.models.PublishedChallengeDetailsModel;
import com.renvetix.models.UserDetailModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.CommonUtils;
import com.renvetix.utils.DateUtils;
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
 * Every lifecycle and UI method casts activity to AbstractFragmentActivity for header views,
 * typefaces and the image loader, so the host must extend it.
 */
public final class FragmentChallengeViewDetails extends Fragment implements
		ApiConstants, AppConstants {

	/** Local variables **/
	private Activity activity;
	/**
	 * Built in onCreateView with a listener bound to this fragment; it must exist before
	 * getBundleArguments issues the details request.
	 */
	private ApiContainer apiContainer;
	/**
	 * Set from the fragment arguments (0 when the key is absent) and reused for the details
	 * request, the join popup and the bundle built by DialogCreateListener.
	 */
	private int challengeId;
	private int challengeType;
	/**
	 * Live countdown for the remaining-time label. setUIDetails cancels any previous one before
	 * replacing it, and onDestroyView cancels and clears it so no tick writes to a destroyed view.
	 */
	public CounterClass timerCounter;

	/** Views for fragment page **/
	private TextView txtNoRecordFound;
	/**
	 * Info tab panel, made visible once the details arrive and toggled by the three tab handlers.
	 */
	private RelativeLayout rltLayoutInfo;
	/**
	 * Wraps the horizontal strip of participant avatars; setFriendList hides it when there are no
	 * friends to show.
	 */
	private RelativeLayout rltLayoutHsv;
	private RelativeLayout rltLayoutInstrDescr;
	private RelativeLayout rltLayoutDescr;
	private Button btnInfo;
	private TextView txtChallengeTypeBelowSeperator;
	private Button btnInstruction;
	private Button btnDescription;
	private TextView txtEndDate;
	private TextView txtEndDateHeader;
	private TextView txtChallengerName;
	private TextView txtChallengeType;
	private TextView txtRemainingTime;
	private TextView txtChallengerRepitition;
	private LinearLayout lnLayoutMovement;
	private LinearLayout lnLayoutParticipants;
	private TextView txtTotalPayout;
	private TextView txtCharityName;
	private TextView txtParticipantsCount;
	private ImageView ivSeparator;
	private TextView txtInstrDescr;
	private TextView txtDescr;
	/**
	 * Shown when the details arrive, then set INVISIBLE (keeping its space in the layout) by
	 * setUIDetails if the user has already joined.
	 */
	private Button btnJoinForCredit;

	/** Gson instances **/
	private PublishedChallengeDetailsModel challengeDetailsModel;
	/**
	 * Friends taken from the participants model in setFriendList. Position i matches the view id
	 * given to the i-th avatar, which is how ImageOnClickListener finds the user again.
	 */
	private ArrayList<UserDetailModel> userDetailModelList;

	/** Utility instances **/
	private ImageLoadingListener viewDetailsImageDownloader = new ViewDetailsImageDownloader();

	/** Dialogs **/
	private Dialog finalizePopup;
	/**
	 * Views of the most recent finalize dialog, rebound each time initSetupDeleteDialogUi runs on
	 * a freshly created Dialog.
	 */
	private Button btnCreate;
	private Button btnCancel;
	private TextView txtDailogTitle;
	private TextView txtDialogMessage;

	/**
	 * Order matters here: the context and apiContainer come first, views are bound before the tab
	 * styling and before any details can be written into them, and the request is sent last by
	 * getBundleArguments.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_challenge_view_details,
				container, false);
		// Taken before ApiContainer and its listener are built, since both receive it as their
		// context.
		activity = getActivity();
		apiContainer = new ApiContainer(activity,
				new ApicallresultListener(activity));
		// Adds this fragment to the host's fragmentList. A host of another type is not registered,
		// but later code still casts it to AbstractFragmentActivity.
		if (getActivity() instanceof WodTrackingContainerActivity) {
			activity = (WodTrackingContainerActivity) getActivity();
			((WodTrackingContainerActivity) activity).fragmentList.add(this);
		} else if (getActivity() instanceof ChallengesContainerActivity) {
			activity = (ChallengesContainerActivity) getActivity();
			((ChallengesContainerActivity) activity).fragmentList.add(this);
		} else if (getActivity() instanceof DashboardContainerActivity) {
			activity = (DashboardContainerActivity) getActivity();
			((DashboardContainerActivity) activity).fragmentList.add(this);
		}
		initUI(view);
		getBundleArguments();
		((AbstractFragmentActivity) activity).hideHeaderDetails();
		// Styles Info as the selected tab; the panel visibility only changes if
		// challengeDetailsModel is already set at this point.
		clickedInfoButton();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("onResume FragmentChallengeViewDetails");
		
		// isVisible is false while the fragment is hidden or its view is detached, so the shared
		// header title is only rewritten for the screen actually on display.
		if (isVisible()) {
			if (challengeDetailsModel != null) {
				String challengeName = challengeDetailsModel.getWorkoutTitle();
				// A title over 20 characters is boxed between ibtnNotification and ibtnFeeds with
				// a 10 px left margin and cut with an ellipsis at its end. For example, a
				// 25-character title that does not fit between the two buttons ends in "…".
				// Shorter titles keep the header's default layout.
				if (challengeName.length() > 20) {
					android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) ((AbstractFragmentActivity) activity).txtContainerTitle
							.getLayoutParams();
					layoutParams.addRule(RelativeLayout.LEFT_OF,
							((AbstractFragmentActivity) activity).ibtnFeeds
									.getId());
					layoutParams.addRule(RelativeLayout.RIGHT_OF,
							((AbstractFragmentActivity) activity).ibtnNotification
									.getId());
					layoutParams.setMargins(10, 0, 0, 0);

					((AbstractFragmentActivity) activity).txtContainerTitle
							.setEllipsize(TextUtils.TruncateAt.END);
				}
				((AbstractFragmentActivity) activity).txtContainerTitle
						.setText(challengeName);
			}
			((AbstractFragmentActivity) activity).hideHeaderDetails();
		}
	}

	/**
	 * When shown again, this repeats the header setup from onResume. When hidden, it removes the
	 * anchors it added, so the next screen's title is not confined between the two header buttons.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			if (challengeDetailsModel != null) {
				String challengeName = challengeDetailsModel.getWorkoutTitle();
				if (challengeName.length() > 20) {
					android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) ((AbstractFragmentActivity) activity).txtContainerTitle
							.getLayoutParams();
					layoutParams.addRule(RelativeLayout.LEFT_OF,
							((AbstractFragmentActivity) activity).ibtnFeeds
									.getId());
					layoutParams.addRule(RelativeLayout.RIGHT_OF,
							((AbstractFragmentActivity) activity).ibtnNotification
									.getId());
					layoutParams.setMargins(10, 0, 0, 0);

					((AbstractFragmentActivity) activity).txtContainerTitle
							.setEllipsize(TextUtils.TruncateAt.END);
				}
				((AbstractFragmentActivity) activity).txtContainerTitle
						.setText(challengeName);
			}
			((AbstractFragmentActivity) activity).hideHeaderDetails();
		} else {
			// Both the host and its title view are checked, because hiding can happen before
			// onCreateView has run or after the header is gone.
			if (activity != null) {
				if( ((AbstractFragmentActivity) activity).txtContainerTitle!=null){
					RelativeLayout.LayoutParams layoutParams=(android.widget.RelativeLayout.LayoutParams) ((AbstractFragmentActivity) activity).txtContainerTitle
							.getLayoutParams();
					// addRule with anchor 0 removes that relative rule from the shared title's
					// layout params.
					layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
					layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);		
				}
			}
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * The timer is cancelled before the view goes away, since its callbacks write to
	 * txtRemainingTime.
	 */
	@Override
	public void onDestroyView() {
		if (timerCounter != null) {
			timerCounter.cancel();
			timerCounter = null;
		}
		super.onDestroyView();
	}

	/******************************************************************************/

	private void getBundleArguments() {
		// The fragment must be created with arguments, because the Bundle is used without a null
		// check. getInt yields 0 for a missing key.
		Bundle bundle = getArguments();
		// Get challenge id from bundle
		challengeId = bundle.getInt("challenge_id");
		// Get challengeType from bundle
		challengeType = bundle.getInt("challenge_type");

		// Create instance of ChallengeDetailsInputModel
		ChallengeDetailsInputModel challengeDetailsInputModel = new ChallengeDetailsInputModel();
		// The request carries a fixed application type string and this device's id, next to the
		// challenge id and type.
		challengeDetailsInputModel.setApplicationtype("3");
		challengeDetailsInputModel.setDeviceId(DeviceUtils
				.getDeviceId(activity));
		challengeDetailsInputModel.setChallengeId(challengeId);
		challengeDetailsInputModel.setChallengetype(challengeType);
		// The reply is delivered to ApicallresultListener.processAfterGetChallengeDetails.
		apiContainer.getChallengeDetails(challengeDetailsInputModel);
	}

	/******************************************************************************/

	private class ApicallresultListener extends ApiResultListner {

		/******************************************************************************/

		public ApicallresultListener(Activity activity) {
			super(activity);
		}

		/******************************************************************************/

		@Override
		public void processAfterGetChallengeDetails(
				PublishedChallengeDetailsModel chlgDetailsModel) {
			// A null result leaves every view as the layout set it, and the tab handlers keep
			// skipping their panel work because challengeDetailsModel stays null.
			if (chlgDetailsModel != null) {
				rltLayoutInfo.setVisibility(View.VISIBLE);
				txtNoRecordFound.setVisibility(View.GONE);
				btnJoinForCredit.setVisibility(View.VISIBLE);
				// The model is stored before setUIDetails, which reads only this field.
				challengeDetailsModel = chlgDetailsModel;
				setUIDetails();
			}
		}
	}

	/******************************************************************************/

	private void initUI(View view) {
		txtNoRecordFound = (TextView) view.findViewById(R.id.txt_no_record);
		rltLayoutInfo = (RelativeLayout) view
				.findViewById(R.id.rlt_layout_info);
		rltLayoutHsv = (RelativeLayout) view.findViewById(R.id.rlt_layout_hsv);
		btnInfo = (Button) view.findViewById(R.id.btn_challenge_info);
		// Each tab button gets its own listener, which calls the matching clicked*Button method.
		btnInfo.setOnClickListener(new InfoButtonOnClickListener());
		txtChallengeTypeBelowSeperator = (TextView) view
				.findViewById(R.id.txt_challenge_type_below_seperator);
		btnInstruction = (Button) view
				.findViewById(R.id.btn_challenge_instruction);
		btnInstruction.setOnClickListener(new InstructionButtonOnCLickListener());
		btnDescription = (Button) view
				.findViewById(R.id.btn_challenge_description);
		btnDescription.setOnClickListener(new DescriptionButtonOnCLickListener());
		txtEndDate = (TextView) view.findViewById(R.id.txt_challenge_end_date);
		txtEndDateHeader = (TextView) view.findViewById(R.id.txt_challenge_end_date_header);
		txtChallengerName = (TextView) view
				.findViewById(R.id.txt_challenger_name);
		txtChallengeType = (TextView) view.findViewById(R.id.txt_challenge_type);
		txtRemainingTime = (TextView) view
				.findViewById(R.id.txt_challenger_remaining_time);
		// The header label only needs a typeface, so it is kept local and passed to setTypeface.
		TextView txtRemainingTimeHeader = (TextView) view
				.findViewById(R.id.txt_challenger_remaining_time_header);
		txtChallengerRepitition = (TextView) view
				.findViewById(R.id.txt_challenger_repitition);
		lnLayoutMovement = (LinearLayout) view
				.findViewById(R.id.ln_layout_movement);
		lnLayoutParticipants = (LinearLayout) view
				.findViewById(R.id.ln_layout_participants);
		txtTotalPayout = (TextView) view.findViewById(R.id.txt_total_payout);
		txtCharityName = (TextView) view
				.findViewById(R.id.txt_view_charity_name);
		txtParticipantsCount = (TextView) view
				.findViewById(R.id.txt_participants_count);
		ivSeparator = (ImageView) view.findViewById(R.id.iv_friend_separator);
		rltLayoutInstrDescr = (RelativeLayout) view
				.findViewById(R.id.rlt_layout_instr_descr);
		txtInstrDescr = (TextView) view.findViewById(R.id.txt_instr_descr);
		// ScrollingMovementMethod lets long instruction text scroll inside its TextView instead of
		// being clipped.
		txtInstrDescr.setMovementMethod(new ScrollingMovementMethod());
		rltLayoutDescr = (RelativeLayout) view
				.findViewById(R.id.rlt_layout_descr);
		txtDescr = (TextView) view.findViewById(R.id.txt_descr);
		txtDescr.setMovementMethod(new ScrollingMovementMethod());
		btnJoinForCredit = (Button) view.findViewById(R.id.btn_join_for_credit);
		btnJoinForCredit.setOnClickListener(new JoinButtonOnClickListener());

		// Set typeface
		setTypeface(txtRemainingTimeHeader);
	}

	/******************************************************************************/

	private void setTypeface(TextView txtRemainingTimeHeader) {
		// The fonts are read from fields the host activity already holds; buttons, the tab label
		// and the text panels use one face, the detail labels another.
		btnInfo.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		btnInstruction.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		btnDescription.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		btnJoinForCredit.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtEndDate.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
		txtEndDateHeader.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
		txtChallengerName.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
		txtChallengeType.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
		txtRemainingTime.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
		txtRemainingTimeHeader.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
		txtChallengerRepitition.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
		txtTotalPayout.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
		txtCharityName.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
		txtParticipantsCount.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
		txtChallengeTypeBelowSeperator.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtNoRecordFound.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtInstrDescr.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtDescr.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
	}

	/******************************************************************************/

	public ProfileModel getData() {
		// The first ProfileModel is replaced by the DAO result. The database is opened and closed
		// on every call, which happens on each press of the join button.
		ProfileModel profileModel = new ProfileModel();
		UserDetailsDao userDetailsDao = new UserDetailsDao(activity);
		userDetailsDao.openDb();
		profileModel = userDetailsDao.getAthletData();
		userDetailsDao.closeDB();
		return profileModel;
	}

	/******************************************************************************/

	// Method to join challenge
	private void joinChallenge(
			PublishedChallengeDetailsModel challengeDetailsModel) {
		// Becomes true only when the challenge has a non-zero charity id; it is passed through to
		// JoinChallengePopup.
		boolean charity = false;
		String athleteGender;

		// get Gender of logged athlete
		UserDetailsDao dao = new UserDetailsDao(activity);
		dao.openDb();
		// The athlete id from preferences selects whose gender is read; the DAO is closed before
		// any branch runs.
		String athleteId = new AppPreferenceManager(activity).getAtheliticID();
		athleteGender = dao.getAthleteGender(athleteId);
		dao.closeDB();

		if (challengeDetailsModel.getCharityId() != 0) {
			charity = true;
		}

		// workoutFor is compared without case. "Both" joins at once, "Male" needs gender "M", and
		// "Female" needs "F", so "female" with gender "f" also joins. Any other workoutFor value
		// does nothing.
		if (challengeDetailsModel.getWorkoutFor().equalsIgnoreCase(
				"Both")) {
			joinChallenge(charity);
		} else if (challengeDetailsModel.getWorkoutFor().equalsIgnoreCase(
				"Male")) {
			if (athleteGender.equalsIgnoreCase("M")) {
				joinChallenge(charity);
			} else {
				new CustomeAlertDialog(activity).showalert(
						"You can't join challenge created for Male.",
						"Attention");
			}
		} else if (challengeDetailsModel.getWorkoutFor().equalsIgnoreCase(
				"Female")) {
			if (athleteGender.equalsIgnoreCase("F")) {
				joinChallenge(charity);
			} else {
				new CustomeAlertDialog(activity).showalert(
						"You can't join challenge created for Female.",
						"Attention");
			}
		}
	}

	/******************************************************************************/

	// Method to join challenge
	private void joinChallenge(boolean charity) {
		// Opens the join popup for this fragment's challenge id and type, passing false and the
		// charity flag as they are.
		JoinChallengePopup joinChallengePopup = new JoinChallengePopup(
				activity, challengeId, challengeType, false, charity);
		joinChallengePopup.show();
	}

	/******************************************************************************/

	private void clickedInfoButton() {
		// The selected background always moves to Info, but the panels only switch once the model
		// is loaded.
		btnInfo.setBackgroundResource(R.drawable.img_button_selected_grp4);
		btnInstruction.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnDescription.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		if (challengeDetailsModel != null) {
			rltLayoutInfo.setVisibility(View.VISIBLE);
			rltLayoutInstrDescr.setVisibility(View.GONE);
			rltLayoutDescr.setVisibility(View.GONE);
		}
	}

	/******************************************************************************/

	private void clickedInstructionButton() {
		btnInfo.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnInstruction.setBackgroundResource(R.drawable.img_button_selected_grp4);
		btnDescription.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		if (challengeDetailsModel != null) {
			rltLayoutInfo.setVisibility(View.GONE);
			rltLayoutInstrDescr.setVisibility(View.VISIBLE);
			rltLayoutDescr.setVisibility(View.GONE);
			// Builds one block per movement: name, two spaces, a dash, two spaces, the
			// instructions, then a blank line. For example, "Squat" with "Keep back straight" adds
			// "Squat  -  Keep back straight" followed by two newlines. A null movement list leaves
			// the panel empty.
			String strMovementInstr = "";
			List<MovementModel> movementsinstructionsList = challengeDetailsModel
					.getMovementModels();
			if (movementsinstructionsList != null) {
				for (MovementModel movementModel : movementsinstructionsList) {
					Spannable spannable = new SpannableString(
							Html.fromHtml("<b>"
									+ movementModel.getMovementName() + "</b>"));
					spannable = new SpannableString(spannable + "  -  "
							+ movementModel.getInstructions());
					strMovementInstr += spannable + "\n\n";
				}
			}
			txtInstrDescr.setText(strMovementInstr);
		}
	}

	/******************************************************************************/

	private void clickedDescriptionButton() {
		btnInfo.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnInstruction.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnDescription.setBackgroundResource(R.drawable.img_button_selected_grp4);
		if (challengeDetailsModel != null) {
			rltLayoutInfo.setVisibility(View.GONE);
			rltLayoutInstrDescr.setVisibility(View.GONE);
			rltLayoutDescr.setVisibility(View.VISIBLE);
			// A null or empty description shows the txt_no_desc string instead.
			if (challengeDetailsModel.getDescription() != null
					&& !challengeDetailsModel.getDescription().equals("")) {
				txtDescr.setText(challengeDetailsModel.getDescription());
			} else {
				txtDescr.setText(getString(R.string.txt_no_desc));
			}
		}
	}

	/******************************************************************************/

	public String createAlbumDir() {
		// The separators double up, giving "<external root>//RenveTix/". The directory is
		// created when it is absent, then createNoMedia is called on it.
		String albumDir = Environment.getExternalStorageDirectory()
				+ File.separator + "/RenveTix" + File.separator;
		// The returned path keeps its trailing separator, so callers can append a file name
		// directly.
		FileUtils.getInstance().createDirIfNotExists(albumDir); // if the album
																// dir doesn't exist
																// create it
		FileUtils.getInstance().createNoMedia(albumDir);
		return albumDir;
	}

	/******************************************************************************/

	private void setUIDetails() {
		// Called once per successful details response. Movement views are appended to whatever
		// lnLayoutMovement already holds.
		if (challengeDetailsModel.isHasUserJoinedChallenge()) {
			btnJoinForCredit.setVisibility(View.INVISIBLE);
		}
		rltLayoutInfo.setVisibility(View.VISIBLE);
		String challengeName = challengeDetailsModel.getWorkoutTitle();
		// Rounds and time Setting start
		if (challengeDetailsModel.getWorkoutType().equalsIgnoreCase(
				"FT")) {
			// FT with more than one round reads, for 3 rounds, "3 <txt_rounds> <txt_for_time>".
			// With 1 or fewer rounds only the for-time text is shown.
			if (challengeDetailsModel.getRounds() > 1) {
				txtChallengeTypeBelowSeperator.setText(challengeDetailsModel
						.getRounds()
						+ " "
						+ activity.getString(R.string.txt_rounds)
						+ " "
						+ activity.getString(R.string.txt_for_time));
			} else {
				txtChallengeTypeBelowSeperator.setText(activity
						.getString(R.string.txt_for_time));
			}
		} else if (challengeDetailsModel.getWorkoutType().equalsIgnoreCase(
				"AMRAP")) {
			// AMRAP shows the time limit as mm:ss, then the minutes label and the type. For
			// example, getTime 754000 gives "12:34 <txt_minutes> AMRAP :". Workout types other
			// than FT and AMRAP leave this label as laid out.
			txtChallengeTypeBelowSeperator.setText(getTimeInMin(challengeDetailsModel.getTime()) + " " + activity.getString(R.string.txt_minutes) + " " + challengeDetailsModel.getWorkoutType() +" :");
			Logger.debug("getTime in millisec - " + challengeDetailsModel.getTime());
		}
		// Rounds and time Setting end
		if (!challengeDetailsModel.getRepetitions().equalsIgnoreCase("0")) {
			txtChallengerRepitition.setText(challengeDetailsModel
					.getRepetitions());
		} else {
			txtChallengerRepitition.setVisibility(View.GONE);
		}
		// Same header rule as in onResume: titles over 20 characters are boxed between the header
		// buttons and ellipsized.
		if (challengeName.length() > 20) {
			android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) ((AbstractFragmentActivity) activity).txtContainerTitle
					.getLayoutParams();
			layoutParams.addRule(RelativeLayout.LEFT_OF,
					((AbstractFragmentActivity) activity).ibtnFeeds.getId());
			layoutParams
					.addRule(RelativeLayout.RIGHT_OF,
							((AbstractFragmentActivity) activity).ibtnNotification
									.getId());
			layoutParams.setMargins(10, 0, 0, 0);

			((AbstractFragmentActivity) activity).txtContainerTitle
					.setEllipsize(TextUtils.TruncateAt.END);
		}
		((AbstractFragmentActivity) activity).txtContainerTitle
				.setText(challengeName);
		DateUtils dateUtils = DateUtils.getInstance();
		// "Female" and "Both" put an icon at the right of the name; any other value leaves the
		// name without one.
		if (challengeDetailsModel.getWorkoutFor().equalsIgnoreCase(
				"Female")) {
			txtChallengerName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.female_icon, 0);
		} else if (challengeDetailsModel.getWorkoutFor().equalsIgnoreCase(
				"Both")) {
			txtChallengerName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_both, 0);
		}

		txtChallengerName.setText(challengeName);
		// "athlete", in any case, is shown as "User Challenge". Any other type is shown with "
		// Challenge" appended, e.g. "box" becomes "box Challenge". A null type leaves the label
		// unchanged.
		if (challengeDetailsModel.getChallengeType() != null) {
			if (challengeDetailsModel.getChallengeType()
					.equalsIgnoreCase("athlete")) {
				txtChallengeType.setText("User Challenge");
			} else {
				txtChallengeType.setText(challengeDetailsModel
						.getChallengeType() + " Challenge");
			}
		}
		if (challengeDetailsModel.getChallengeType() != null
				&& challengeDetailsModel.getChallengeType().equalsIgnoreCase("box")) {
			// The end date is scaled from seconds to milliseconds and any fraction is cut by the
			// long cast, so 1.5 becomes 1500. Only box challenges show the end date; all others
			// hide it with its header.
			long endTime = (long) (challengeDetailsModel.getEndDate() * 1000.0);
			String strFormatted = dateUtils.getDateWithPrefix(endTime);
			txtEndDate.setText(strFormatted);
		} else {
			txtEndDate.setVisibility(View.GONE);
			txtEndDateHeader.setVisibility(View.GONE);
		}
		
		// Timer start
		String strCounter = dateUtils.getDateDiffCounter(challengeDetailsModel
				.getTimeRemaining());
		// A non-null string from getDateDiffCounter is shown as fixed text. Only a null result
		// starts the live countdown.
		if (strCounter != null) {
			txtRemainingTime.setText(strCounter);
		} else {
			// remaining time of the challenge in milliseconds
			long timerDiff = dateUtils
					.getTimeInMillies(challengeDetailsModel.getTimeRemaining());
			if (timerCounter != null) {
				timerCounter.cancel();
			}
			// The countdown starts from the remaining milliseconds and ticks once every 1000 ms.
			timerCounter = new CounterClass(timerDiff, 1000); // ticks every
																// second
			timerCounter.start();
		}
		// Timer end
		List<MovementModel> movementsList = challengeDetailsModel
				.getMovementModels();
		// The host builds each movement's TextView, and a click on it opens that movement's video
		// screen with its name, instructions and video URL.
		if (movementsList != null) {
			for (MovementModel movementModel : movementsList) {
				Logger.debug("getMovementName - "
						+ movementModel.getMovementName());
				Logger.debug("getInstructions - "
						+ movementModel.getInstructions());
				Logger.debug("getVideoUrl - " + movementModel.getVideoUrl());
				TextView txtMovement = ((AbstractFragmentActivity) activity)
						.setMovementToTextview(movementModel,
								challengeDetailsModel);
				txtMovement
						.setOnClickListener(new MovementOnClckListener(
								movementModel.getMovementName(), movementModel
										.getInstructions(), movementModel
										.getVideoUrl()));
				lnLayoutMovement.addView(txtMovement);
			}
		}
		// Participants are laid out before the join and payout texts, so all layout changes from
		// this call happen together.
		setFriendList();
		String str = "Join for "
				+ challengeDetailsModel.getCreditsToJoin() + " Credit";
		btnJoinForCredit.setText(str);
		// The payout is formatted with two decimals, so 12.5 shows as "Total Payout: $12.50".
		txtTotalPayout.setText(("Total Payout: $")
				+ String.format("%.2f",
						challengeDetailsModel.getTotalPayout()));
		String charityName = challengeDetailsModel.getCharityName();
		// A null or empty charity name hides the charity label.
		if (charityName != null && !charityName.equalsIgnoreCase("")) {
			txtCharityName.setText(charityName);
			txtChallengerName.setVisibility(View.VISIBLE);
		} else {
			txtCharityName.setVisibility(View.GONE);
		}
	}

	/******************************************************************************/

	@SuppressLint("DefaultLocale")
	private String getTimeInMin(long milliSeconds) {
		// Returns minutes within the hour and seconds within the minute. For 754000 ms: 12 minutes
		// minus 0 hours' worth gives 12, and 754 s minus 720 s gives 34, so the result is "12:34".
		return String
				.format("%02d:%02d",
			            TimeUnit.MILLISECONDS.toMinutes(milliSeconds)- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
			            TimeUnit.MILLISECONDS.toSeconds(milliSeconds)- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
	}

	/******************************************************************************/

	private void setFriendList() {

		// Avatars are 65 dp squares with an 8 dp gap, both converted to pixels for this screen's
		// density.
		int dip_65 = (int) CommonUtils.dpTopx(65, activity);
		int dip_8 = (int) CommonUtils.dpTopx(8, activity);
		
		ParticipantsModel participantsModel = challengeDetailsModel
				.getParticipants();
		// The cast requires getFriends to return an ArrayList, or null. The participants model
		// itself is used without a null check.
		userDetailModelList = (ArrayList<UserDetailModel>) participantsModel
				.getFriends();
		// With 2 friends among 10 participants this reads "2 Friends of 10 Total Participants".
		txtParticipantsCount.setText(participantsModel.getNumberOfFriends()
				+ " Friends of " + participantsModel.getTotalParticipants()
				+ " Total Participants");

		if (userDetailModelList != null && userDetailModelList.size() > 0) {

			for (int i = 0; i < userDetailModelList.size(); i++) {
				String isFriend = userDetailModelList.get(i).getIsFriend();
				ImageView ivParticipant = new ImageView(activity);
				// The view id is the list index, which ImageOnClickListener uses to look the user
				// up again.
				ivParticipant.setId(i);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						dip_65, dip_65);
				// Only avatars after the first get a left margin, so the strip starts flush with
				// its container.
				if (i != 0) {
					lp.setMargins(dip_8, 0, 0, 0); // left, top, right, bottom
				}
				ivParticipant.setLayoutParams(lp);

				// The user's profile image value is appended as the imageId query parameter, and
				// the host's shared imageLoader and options load it into the avatar.
				String profileImageUrl = "https://services.fitapp.example/api/media/athlete/profile/image?imageId="
						+ userDetailModelList.get(i).getUserProfileUrl();
				if (profileImageUrl != null) {
					((AbstractFragmentActivity) activity).imageLoader
							.displayImage(profileImageUrl, ivParticipant,
									((AbstractFragmentActivity) activity).options,
									viewDetailsImageDownloader);
				}

				// A case-insensitive "YES" gets the boarder background; any other value gets
				// black_boarder. A null isFriend would throw here.
				if (isFriend.equalsIgnoreCase("YES")) {
					ivParticipant.setBackgroundResource(R.drawable.boarder);
				} else {
					ivParticipant
							.setBackgroundResource(R.drawable.black_boarder);
				}
				ivParticipant.setOnClickListener(new ImageOnClickListener());
				lnLayoutParticipants.addView(ivParticipant);
			}
		} else {
			// With no friends, the count text drops its ABOVE anchor and sits at the bottom of its
			// parent, while the avatar strip and its separator are hidden.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) txtParticipantsCount
					.getLayoutParams();
			lp.addRule(RelativeLayout.ABOVE, 0);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rltLayoutHsv.setVisibility(View.GONE);
			ivSeparator.setVisibility(View.GONE);
		}
	}

	/******************************************************************************/

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass extends CountDownTimer {

		/**
		 * A CountDownTimer bound to this fragment, so each tick writes straight into
		 * txtRemainingTime.
		 */
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// At zero the countdown is replaced by the fixed text "Completed.".
			txtRemainingTime.setText("Completed.");
		}

		@SuppressLint({ "NewApi", "DefaultLocale" })
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) {

		      // Formats the remaining time as hh:mm:ss. For 3,723,000 ms this gives 1 hour, 62 −
		      // 60 = 2 minutes and 3723 − 3720 = 3 seconds, i.e. "01:02:03". Hours are not
		      // wrapped, so 30 hours shows as "30:…".
		      String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millisUntilFinished), 
		    		  TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - 
		    		  TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), 
		    		  TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - 
		    		  TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
		      
		      txtRemainingTime.setText(hms);

		}

	}

	/******************************************************************************/

	private static class ViewDetailsImageDownloader extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it is shared by every instance and grows by one entry for
		 * each new image URI for as long as the class stays loaded.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first successful display of a URI fades in over 500 ms; later loads of
				// the same URI appear at once.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/******************************************************************************/

	private class InfoButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each tab listener only forwards to its clicked*Button method, which owns both the
			// button styling and the panel switch.
			clickedInfoButton();
		}

	}

	/******************************************************************************/

	private class InstructionButtonOnCLickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			clickedInstructionButton();
		}

	}

	/******************************************************************************/

	private class DescriptionButtonOnCLickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			clickedDescriptionButton();
		}

	}

	/******************************************************************************/

	private class ImageOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The id set in setFriendList is the index into userDetailModelList, so it maps the
			// tapped avatar back to its user.
			Logger.debug("you have clicked" + v.getId());
			Logger.debug("your id :"
					+ userDetailModelList.get(v.getId()).getUserId());

			Bundle bundle = new Bundle();
			// The selected user travels as a Gson JSON string under user_id_key, with fragment
			// type 3.
			bundle.putInt("fragment_type_key", 3);
			bundle.putString(
					"user_id_key",
					new Gson().toJson(userDetailModelList.get(v.getId())));
			// Only the WodTracking host removes an already added profile fragment before creating
			// and switching to a new one; the other two hosts replace the field directly.
			if (activity instanceof WodTrackingContainerActivity) {
				if (((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail
						.isAdded()) {

					((WodTrackingContainerActivity) activity)
							.removeFragement(((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail);
				}

				((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
				((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail
						.setArguments(bundle);
				((WodTrackingContainerActivity) activity).switchContent(
						((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail,
						"other_profile_detail_fragment");
			} else if (activity instanceof ChallengesContainerActivity) {

				((ChallengesContainerActivity) activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
				((ChallengesContainerActivity) activity).fragmentOtherProfileDetail
						.setArguments(bundle);
				((ChallengesContainerActivity) activity).switchContent(
						((ChallengesContainerActivity) activity).fragmentOtherProfileDetail,
						"other_profile_detail_fragment");
			} else if (activity instanceof DashboardContainerActivity) {
				((DashboardContainerActivity) activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
				((DashboardContainerActivity) activity).fragmentOtherProfileDetail
						.setArguments(bundle);
				((DashboardContainerActivity) activity).switchContent(
						((DashboardContainerActivity) activity).fragmentOtherProfileDetail,
						"other_profile_detail_fragment");
			}

		}

	}

	/******************************************************************************/

	private class JoinButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The checks run in order: an incomplete profile first, then zero credits, and only
			// after both pass does the gender check in joinChallenge run.
			if (!getData().isProfileComplete()) {
				showfinalizePopup(1);
			} else if (challengeDetailsModel.getCreditCount() == 0) {
				showfinalizePopup(2);
			} else {
				joinChallenge(challengeDetailsModel);
			}
		}
	}

	/******************************************************************************/

	private void showfinalizePopup(int type) {
		// A new Dialog is built on each call and replaces the field, so the cancel and create
		// listeners always act on the latest one.
		finalizePopup = new Dialog(activity);
		finalizePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		finalizePopup.setContentView(R.layout.dialog_finalize_popup);
		finalizePopup.setCanceledOnTouchOutside(false);
		// ColorDrawable(0) is fully transparent, so only the layout's own background shows.
		finalizePopup.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		finalizePopup.show();
		// Runs after setContentView, which the view lookups inside depend on.
		initSetupDeleteDialogUi(type);
	}

	/******************************************************************************/

	private void initSetupDeleteDialogUi(int type) {
		btnCancel = ((Button) finalizePopup
				.findViewById(R.id.btn_finalize_dialog_comment_cancel));
		btnCreate = ((Button) finalizePopup
				.findViewById(R.id.btn_finalize_dialog_comment_option));
		txtDailogTitle = (TextView) finalizePopup
				.findViewById(R.id.txt_finalize_dialog_title);
		txtDialogMessage = (TextView) finalizePopup
				.findViewById(R.id.txt_finalize_dialog_comment_message);
		txtDailogTitle.setText(activity
				.getString(R.string.txt_dialog_title_create_challege));
		txtDialogMessage.setTextColor(activity.getResources().getColor(
				R.color.color_white));
		// Type 1 asks for profile details, type 2 for buying credits, and type 3 sets a
		// move-to-history message with yes/no buttons. Any other value keeps the layout's texts.
		if (type == 1) {
			txtDialogMessage.setText(activity.getString(R.string.txt_update_profile));
			btnCancel.setText(activity.getString(R.string.txt_cancel));
			btnCreate.setText(activity.getString(R.string.txt_add_profile_info));
		} else if (type == 2) {
			txtDialogMessage.setText(activity.getString(R.string.txt_purchase_credit));
			btnCancel.setText(activity.getString(R.string.txt_cancel));
			btnCreate.setText(activity.getString(R.string.txt_buy_credits));
		} else if (type == 3) {
			txtDialogMessage.setText(activity.getString(R.string.txt_move_to_history));
			btnCancel.setText(activity.getString(R.string.txt_no));
			btnCreate.setText(activity.getString(R.string.txt_yes));
		}
		txtDialogMessage.setMovementMethod(new ScrollingMovementMethod());
		txtDailogTitle.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtDialogMessage.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		btnCancel.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicMediumRegular);
		btnCreate.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicMediumRegular);
		// The type is stored in the listener, so the create button knows which flow it opened.
		btnCreate.setOnClickListener(new DialogCreateListener(type));
		btnCancel.setOnClickListener(new DialogCancelListener());

	}

	/******************************************************************************/

	private class DialogCancelListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// Cancel only closes the dialog; nothing else changes.
			finalizePopup.dismiss();
		}

	}

	/******************************************************************************/

	private class DialogCreateListener implements View.OnClickListener {

		int type;

		public DialogCreateListener(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View arg0) {
			// The dialog is closed first. The challenge id and type are passed as strings so the
			// next screen can return to this challenge.
			finalizePopup.dismiss();
			Bundle bundle = new Bundle();
			bundle.putString("is_from", "for_challenge_details");
			bundle.putString("notification_challenge_id", String.valueOf(challengeId));
			bundle.putString("notification_challenge_type_id", String.valueOf(challengeType));

			// Only a ChallengesContainerActivity host navigates, to DashboardContainerActivity,
			// with "updateProfile" for type 1 or "buyCredits" for type 2. Other hosts and other
			// types only close the dialog.
			if (type == 1) {
				if (activity instanceof ChallengesContainerActivity) {
					bundle.putString("from_other_activity", "updateProfile");
					((ChallengesContainerActivity) activity).switchToActivity(
							activity, DashboardContainerActivity.class, bundle);
				}
			} else if (type == 2) {
				if (activity instanceof ChallengesContainerActivity) {
					bundle.putString("from_other_activity", "buyCredits");
					((ChallengesContainerActivity) activity).switchToActivity(
							activity, DashboardContainerActivity.class, bundle);
				}
			}

		}
	}

	/******************************************************************************/

	private class MovementOnClckListener implements View.OnClickListener {

		/**
		 * The movement's name, instructions and video URL are captured when the listener is
		 * created in setUIDetails.
		 */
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
			// Only a ChallengesContainerActivity host reacts; on other hosts a tap on a movement
			// does nothing.
			if (activity instanceof ChallengesContainerActivity) {
				((ChallengesContainerActivity) activity).toMovementVideo = ChallengesContainerActivity.TO_MOVEMENT_VIDEO.challenge_view_detail;
				// A movement video fragment that is already added is removed before a new one is
				// created and switched in under the "fragment_movement_video" tag.
				if (((ChallengesContainerActivity) activity).fragmentMovementVideo
						.isAdded()) {

					((ChallengesContainerActivity) activity)
							.removeFragement(((ChallengesContainerActivity) activity).fragmentMovementVideo);
				}
				((ChallengesContainerActivity) activity).fragmentMovementVideo = new FragmentMovementVideo();
				Bundle bundle = new Bundle();
				bundle.putString("movement_name", movementName);
				bundle.putString("movement_info", movementInfo);
				bundle.putString("movement_video_url", movementVideoUrl);
				((ChallengesContainerActivity) activity).fragmentMovementVideo
						.setArguments(bundle);
				((ChallengesContainerActivity) activity)
						.switchContent(
								((ChallengesContainerActivity) activity).fragmentMovementVideo,
								"fragment_movement_video");
			}
		}
	}

	/******************************************************************************/

}
