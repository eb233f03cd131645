/*
 * Shows a read-only summary of the box challenge the user has built, held in the host activity's
 * shared CreateChallengeInputModel, with buttons to edit, cancel to the dashboard, or finalize.
 * onCreateView hides the host's toolbar buttons, builds an ApiContainer wired to the inner result
 * listener, then binds views, fills the summary and attaches click listeners, in that order,
 * because the later steps use the views found by initUi. Finalize opens a confirmation dialog
 * whose create button sends the model through ApiContainer.createChallenge. The result listener
 * either re-enables that button or stores the new challenge id, closes the dialog and opens an
 * invite popup. When the fragment is shown again after being hidden, the summary is rebuilt from
 * the model.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dialog.InviteFriendPopup;
import com.renvetix.models.CreateChallengeInputModel;
import com.renvetix.models.CreateChallengeOutputModel;
import com.renvetix.models.ErorrResponseModel;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.MessageModel;
import com.renvetix.models.MovementModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.Logger;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FragmentCreateBoxChallengeReview extends Fragment implements ApiConstants,AppConstants {

	private View view;
	private DashboardContainerActivity dashboardContainerActivity;

	/**
	 * A new Dialog is assigned here on every finalize tap, and the result listener dismisses
	 * whichever one is current.
	 */
	private Dialog finalizePopup;
	private Button ibtnCancel, ibtnPopupCreate;
	private TextView txtDialogMessage, txtDailogTitle;

	// Variable
	private CreateChallengeInputModel createChallengeInputModel;
	/**
	 * The list reference is fetched once in onCreateView and reused by every later setText call.
	 */
	private ArrayList<MovementModel> movementModels;
	private TextView txtCreateBoxChallengeViewTitle,
			txtCreateBoxChallengerViewDesc, txtCreateBoxChallengeDesc,
			txtCreateBoxChallengeReviewCredittoJoin,txtCreateBoxChallengeReviewCredittoJoinTxt,
			txtCreateBoxChallengerViewDetails;
	private Button btnEdits, btnFinalize, btnCancel;
	private ApiContainer apiContainer;
	
	/**
	 * Holds the id returned by a successful create request and stays null until then.
	 */
	public String  challengeId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_create_box_challenge_review,
				container, false);
		// The cast requires the host to be a DashboardContainerActivity, which supplies the model,
		// typefaces, toolbar buttons and fragment switching used throughout.
		dashboardContainerActivity = (DashboardContainerActivity) getActivity();
		
		// This is the same object the create screen fills in, so setText reflects whatever that
		// screen has stored in it.
		createChallengeInputModel=dashboardContainerActivity.createChallengeInputModel;
		movementModels=	dashboardContainerActivity.createChallengeInputModel.getMovements();
		apiContainer=new ApiContainer(dashboardContainerActivity, new ApiCallResultListener(dashboardContainerActivity));
		// onHiddenChanged hides the same five toolbar buttons when the fragment is shown again.
		dashboardContainerActivity.ibtnSettings.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnFeeds.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnEdits.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnSave.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnNotification.setVisibility(View.GONE);
		initUi();
		setText();
		setListener();
		return view;
	}

	private void initUi() {
		txtCreateBoxChallengeViewTitle = (TextView) view
				.findViewById(R.id.txt_box_challenge_review_details);

		txtCreateBoxChallengerViewDesc = (TextView) view
				.findViewById(R.id.txt_challenge_review_desc);
		txtCreateBoxChallengeReviewCredittoJoin = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_review_credits_to_join_value);
		txtCreateBoxChallengerViewDetails = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_review_details);
		txtCreateBoxChallengeDesc = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_review_description);
		txtCreateBoxChallengeReviewCredittoJoinTxt = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_review_credits_to_join);

	btnCancel=	(Button) view.findViewById(R.id.btn_create_box_challenge_review_cancel);
	btnEdits=	(Button) view.findViewById(R.id.btn_create_box_challenge_review_edit);
	btnFinalize=	(Button) view.findViewById(R.id.btn_create_box_challenge_review_finalize);

	// Lets the long multi-line summary scroll inside its TextView instead of being cut off.
	txtCreateBoxChallengeViewTitle.setMovementMethod(new ScrollingMovementMethod());
		setTypeface();

	}

	private void setTypeface() {
		txtCreateBoxChallengeViewTitle
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengerViewDesc
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengerViewDetails
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengeDesc
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengeReviewCredittoJoinTxt.setTypeface(dashboardContainerActivity.typefaceAllerRegular);

		btnCancel.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
		btnEdits.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
		btnFinalize.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
	}

	private void setText() {

		String title, type, rounds = "", time = "", movements, workoutFor, activeDate, charity ="", minAlow, maxAlow;




		title=createChallengeInputModel.getWorkoutTitle();
		type=createChallengeInputModel.getType();
		// Type "FT" (any letter case) shows a round count, and every other type shows a time
		// limit.
		if(type.equalsIgnoreCase("FT")){
			// Exactly one round gives "Round:1" with no space, and for example 3 rounds give
			// "Rounds: 3".
			if(createChallengeInputModel.getRounds()==1){
				rounds="Round:"+createChallengeInputModel.getRounds();
			}else{
				rounds="Rounds: "+createChallengeInputModel.getRounds();
			}

		}else{
			// getTime is treated as milliseconds by getTimeInMin.
			time="Time: "+getTimeInMin(createChallengeInputModel.getTime());
		}

		movements = "";
		// Each movement adds one line starting with a newline. A movement type other than weighted
		// or height adds nothing, and so does a workoutFor value other than the three checked.
		for ( MovementModel model : movementModels) {
			if (model.getMovementType().equalsIgnoreCase("Weighted")) {

				// For example, 10 reps of a movement named Deadlift at 100 male and 70 female with
				// unit kg adds "\n10 Deadlift @ 100/70 kg".
				if (createChallengeInputModel.getWorkoutFor()
						.equalsIgnoreCase("Male/female")) {
					// Both weights must be nonzero; if either is 0 the line shows only reps and
					// name, with no "@" part.
					if (model.getMaleWeight() != 0 && model.getFemaleWeight() != 0) {
						movements = movements + "\n" + model.getReps() + " "
								+ model.getMovementName() + " @ "
								+ model.getMaleWeight() + "/"
								+ model.getFemaleWeight() + " "
								+ createChallengeInputModel.getWeightUnit();
					} else {
						movements = movements + "\n" + model.getReps() + " "
								+ model.getMovementName();
					}
				} else if (createChallengeInputModel.getWorkoutFor()
						.equalsIgnoreCase("Male")) {
					if (model.getMaleWeight() != 0) {
						movements = movements + "\n" + model.getReps() + " "
								+ model.getMovementName() + " @ "
								+ model.getMaleWeight() + " "
								+ createChallengeInputModel.getWeightUnit();
					} else {
						movements = movements + "\n" + model.getReps() + " "
								+ model.getMovementName();
					}
				} else if (createChallengeInputModel.getWorkoutFor()
						.equalsIgnoreCase("female")) {
					if (model.getFemaleWeight() != 0) {
						movements = movements + "\n" + model.getReps() + " "
								+ model.getMovementName() + " @ "
								+ model.getFemaleWeight() + " "
								+ createChallengeInputModel.getWeightUnit();
					} else {
						movements = movements + "\n" + model.getReps() + " "
								+ model.getMovementName();
					}
				}

			} else if (model.getMovementType().equalsIgnoreCase("height")) {

				// Same layout as the weighted case, reading the male and female weight fields but
				// printing the height unit after them.
				if (createChallengeInputModel.getWorkoutFor()
						.equalsIgnoreCase("Male/female")) {
					if (model.getMaleWeight() != 0 && model.getFemaleWeight() != 0) {
						movements = movements + "\n" + model.getReps() + " "
								+ model.getMovementName() + " @ "
								+ model.getMaleWeight() + "/"
								+ model.getFemaleWeight() + " "
								+ createChallengeInputModel.getHeightUnit();
					} else {
						movements = movements + "\n" + model.getReps() + " "
								+ model.getMovementName();
					}
				} else if (createChallengeInputModel.getWorkoutFor()
						.equalsIgnoreCase("Male")) {
					if (model.getMaleWeight() != 0) {
						movements = movements + "\n" + model.getReps() + " "
								+ model.getMovementName() + " @ "
								+ model.getMaleWeight() + " "
								+ createChallengeInputModel.getHeightUnit();
					} else {
						movements = movements + "\n" + model.getReps() + " "
								+ model.getMovementName();
					}
				} else if (createChallengeInputModel.getWorkoutFor()
						.equalsIgnoreCase("female")) {
					if (model.getFemaleWeight() != 0) {
						movements = movements + "\n" + model.getReps() + " "
								+ model.getMovementName() + " @ "
								+ model.getFemaleWeight() + " "
								+ createChallengeInputModel.getHeightUnit();
					} else {
						movements = movements + "\n" + model.getReps() + " "
								+ model.getMovementName();
					}
				}
			}
		}
		// A null or empty charity name leaves the charity line empty, so the summary ends after
		// the participants line.
		if(createChallengeInputModel.getCharityName()!=null && !createChallengeInputModel.getCharityName().equals("")){
			charity= "Charity: " + createChallengeInputModel.getCharityName();

		}else{
			charity=new String();
		}

		// workoutFor is printed as stored, so its case matches the model rather than the
		// case-insensitive checks above.
		workoutFor="Workout For: "+createChallengeInputModel.getWorkoutFor();

		DateUtils dateUtils = DateUtils.getInstance();

		// Start and end dates are stored in seconds; multiplying by 1000L converts them to
		// milliseconds in long arithmetic, so a value like 1,500,000,000 seconds becomes
		// 1,500,000,000,000 ms without int overflow.
		String sDate =dateUtils.getDateWithPrefixForCreateChallenge(createChallengeInputModel.getStartDate()*1000L);
		String eDate = dateUtils.getDateWithPrefixForCreateChallenge(createChallengeInputModel.getEndDate()*1000L);
		activeDate = "Active Date :" + sDate + "-" + eDate;
		minAlow="Min-"+createChallengeInputModel.getMinAllowed();
		maxAlow="Max-"+createChallengeInputModel.getMaxAllowed();

		// only one of rounds and time is set, depending on the workout type
		Spannable spannableStringBuilder = new SpannableString(
				title + "  (" + type + ") " + "\n\n" + rounds + time + "\n" + movements+"\n\n"+
						workoutFor + "\n\n" + activeDate + "\n\n" + "Participants:  " + minAlow +"  "+ maxAlow	+ "\n\n" + charity);




		if (spannableStringBuilder != null) {
			txtCreateBoxChallengeViewTitle.setText(spannableStringBuilder);
		}
		// A description that is null or only whitespace shows the placeholder text instead.
		if(createChallengeInputModel.getDescription()!=null && !createChallengeInputModel.getDescription().trim().equals("")){
			txtCreateBoxChallengerViewDesc.setText(createChallengeInputModel.getDescription());
		}else{
			txtCreateBoxChallengerViewDesc.setText("No Description Available.");
		}
		// With 0 credits the value view shows 0.
		if(createChallengeInputModel.getCreditsToJoin()!=0){
		txtCreateBoxChallengeReviewCredittoJoin.setText(createChallengeInputModel.getCreditsToJoin()+"");
		}else{
		txtCreateBoxChallengeReviewCredittoJoin.setText("0");
		}


	}

	private void setListener() {
	// Cancel and Edit replace this fragment through the host's switchContent, while Finalize only
	// opens a dialog.
	btnCancel.setOnClickListener(new CancelButtonOnClickListener());
		btnFinalize.setOnClickListener(new FinalizeButtonListener());
		btnEdits.setOnClickListener(new EditsButtonOnClickListener());

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {

		// isVisible is false while the fragment is hidden, so a hidden instance does not overwrite
		// the shared title; onHiddenChanged sets it when the fragment is shown.
		if (isVisible()) {
			dashboardContainerActivity.txtContainerTitle.setText("BOX CHALLENGE REVIEW");
		}
		super.onResume();

	}

	@SuppressLint("DefaultLocale")
	private String getTimeInMin(long milliSeconds){

		// Gives minutes within the hour and seconds within the minute, dropping whole hours. For
		// example, 90,000 ms gives "01:30", and 3,690,000 ms (1 h 1 min 30 s) also gives "01:30".
		String hms = String.format(
				"%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(milliSeconds)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
						.toHours(milliSeconds)),
				TimeUnit.MILLISECONDS.toSeconds(milliSeconds)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
						.toMinutes(milliSeconds)));
		return hms;
	}

	@Override
	public void onHiddenChanged(final boolean hidden) {
		// On being shown, the toolbar and title are restored and the summary is rebuilt, so
		// changes made to the shared model since the last render appear.
		if (!hidden) {
			dashboardContainerActivity.ibtnSettings.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnFeeds.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnEdits.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnSave.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnNotification.setVisibility(View.GONE);
			dashboardContainerActivity.txtContainerTitle.setText("BOX CHALLENGE REVIEW");
			setText();
		}
		super.onHiddenChanged(hidden);
	}

	private class DialogCreateChallegeListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			// Disabling the button before sending stops repeated taps from sending duplicate
			// create requests; the result listener enables it again on a null result or any
			// failure.
			v.setEnabled(false);
			apiContainer.createChallenge(createChallengeInputModel);
		}
	}

	private class DialogDeleteCancelListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			// Only closes the dialog. No request is sent and the model is left unchanged.
			finalizePopup.dismiss();
		}
	}

	private class FinalizeButtonListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {


			showfinalizePopup();
		}
	}

	private class EditsButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			// Returns to the create screen through the host's stored fragment instance, so the
			// entered values remain in the shared model for editing.
			dashboardContainerActivity.switchContent(
					dashboardContainerActivity.fragmentCreateBoxChallenge,
					"create_box_challenge_fragment");
		}
	}

	private class CancelButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			// Leaves for the dashboard without sending anything, and the shared model is not
			// cleared here.
			dashboardContainerActivity.switchContent(
					dashboardContainerActivity.fragDashboard, "dashboard_fragment");
		}
	}

	private void showfinalizePopup() {
		// The dialog is built on the activity, and a fresh one replaces the field each time, so
		// its views are looked up again in initSetupDeleteDialogUi.
		finalizePopup = new Dialog(dashboardContainerActivity);
		// Android requires window features to be requested before setContentView adds content, so
		// this call must stay first.
		finalizePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		finalizePopup.setContentView(R.layout.dialog_finalize_popup);
		finalizePopup.setCanceledOnTouchOutside(false);
		// A transparent window background lets the layout's own shape show without the default
		// dialog frame.
		finalizePopup.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		finalizePopup.show();
		// The lookups in initSetupDeleteDialogUi depend on setContentView having run, so this call
		// must follow it.
		initSetupDeleteDialogUi();

	}

	private void initSetupDeleteDialogUi() {
		ibtnCancel = (Button) finalizePopup.findViewById(R.id.btn_dialog_comment_cancel);
		ibtnPopupCreate = (Button) finalizePopup.findViewById(R.id.btn_dialog_comment_option);
		txtDailogTitle=	(TextView) finalizePopup.findViewById(R.id.txt_finalize_dialog_title);
		txtDialogMessage = (TextView) finalizePopup.findViewById(R.id.txt_finalize_dialog_comment_message);
		txtDailogTitle.setText(getString(R.string.txt_dialog_title_create_challege));
		txtDialogMessage.setTextColor(getResources().getColor(R.color.color_white));
		// The message puts the credits-to-join value between two string resources, each joined
		// with a single space.
		txtDialogMessage.setText(getString(R.string.txt_create_challenge_message1)
				+" "+createChallengeInputModel.getCreditsToJoin()+
				" "+getString(R.string.txt_create_challenge_message2));
		ibtnPopupCreate.setText(getString(R.string.txt_create));
		txtDialogMessage.setMovementMethod(new ScrollingMovementMethod());
		txtDailogTitle.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtDialogMessage.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		ibtnCancel.setTypeface(dashboardContainerActivity.typefaceFrankGothicMediumRegular);
		ibtnPopupCreate.setTypeface(dashboardContainerActivity.typefaceFrankGothicMediumRegular);
		// The create button is wired to send the request, and cancel only dismisses this dialog.
		ibtnPopupCreate.setOnClickListener(new DialogCreateChallegeListener());
		ibtnCancel.setOnClickListener(new DialogDeleteCancelListener());
	}

	private class ApiCallResultListener extends ApiResultListner {

		/**
		 * The activity is passed to the base ApiResultListner; ApiContainer reports the create
		 * result or one of three failure kinds through these overrides.
		 */
		public ApiCallResultListener(final Activity activity) {
			super(activity);

		}


		@Override
		public void processAfterCreateChallengeApi(final CreateChallengeOutputModel createChallengeOutputModel) {

			// A null result shows no toast; the popup stays open and its create button is enabled again.
			if (createChallengeOutputModel == null) {
				ibtnPopupCreate.setEnabled(true);
			}
			if (createChallengeOutputModel != null) {
				Logger.debug("Challenge id :"+createChallengeOutputModel.getChallengeId());
				// The id is stored on the fragment and also passed straight to the invite popup.
				challengeId=createChallengeOutputModel.getChallengeId();
				Toast.makeText(dashboardContainerActivity, "Challenge Created",
						Toast.LENGTH_SHORT).show();
				// The popup is dismissed before the invite popup opens, so only the invite dialog
				// remains on screen.
				finalizePopup.dismiss();
				inviteFriend(createChallengeOutputModel.getChallengeId());
			}
		}

		// A refused request enables the create button again, so the user can retry.
		@Override
		public void onApiFailed(ErorrResponseModel erorrResponseModel) {
			super.onApiFailed(erorrResponseModel);
			ibtnPopupCreate.setEnabled(true);
		}

		@Override
		public void onApiFailed(ErrorModel errorModel) {
			super.onApiFailed(errorModel);
			ibtnPopupCreate.setEnabled(true);
		}

		@Override
		public void onApiFailed(MessageModel messageModel) {
			super.onApiFailed(messageModel);
			ibtnPopupCreate.setEnabled(true);
		}
	}

	private void inviteFriend(final String challengeId) {
		// The invite popup receives the challenge type from the model and the id the server
		// returned for the new challenge.
		InviteFriendPopup inviteFriendPopup=new InviteFriendPopup(dashboardContainerActivity,createChallengeInputModel.getChallengeType(),challengeId);
		inviteFriendPopup.show();
	}
}
