/*
 * Shows a read-only summary of a user challenge being created and offers three actions: edit,
 * cancel or finalize. The summary is built from the create-challenge input model that the
 * dashboard activity holds. onCreateView takes the activity and its model, then runs initUI,
 * setText and setListener in that order, because setText writes into the views that initUI looks
 * up. Finalize stamps the end date on the model and opens a confirmation dialog whose create
 * button passes the model to JoinChallengePopup; cancel opens a yes/no dialog whose yes returns to
 * the dashboard fragment. Both dialogs share the finalizePopup field and the same button and text
 * fields, so only the most recently opened dialog is reachable through them.
 */
package com.renvetix;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.dialog.JoinChallengePopup;
import com.renvetix.models.CreateChallengeInputModel;
import com.renvetix.models.MovementModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DateUtils;

import java.util.ArrayList;

public class FragmentCreateUserChallengeReview extends Fragment implements AppConstants, ApiConstants {

	/**
	 * Set in onCreateView from getActivity(); header changes, typefaces, fragment switches and
	 * dialog contexts all go through it.
	 */
	private DashboardContainerActivity dashboardContainerActivity;
	private View view;
	private TextView txtCreateUserChallengereViewDesc,txtCreateUserChallengeViewTitle,txtCreateUserChallengereViewDetails,
				     txtCreateUserChallengeDecs,txtCreateUserChallengeReviewCredittoJoin,txtCreateUserChallengeReviewCredittoJoinTxt;
	private Button btnCancel,btnFinalize,btnEdits;
	private Dialog finalizePopup;
	private TextView txtDailogTitle, txtDialogMessage;
	private Button ibtnCancel, ibtnPopupCreate;
	public String challengeId;
	public Bundle bundle;
	private ArrayList<MovementModel> movementModels;
	/**
	 * Holds the same object reference the activity keeps, so setText reads whatever values that
	 * object has at the time it runs.
	 */
	private CreateChallengeInputModel createChallengeInputModel;
	DateUtils dateUtils;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_create_user_challenge_review, container, false);
		dashboardContainerActivity = (DashboardContainerActivity) getActivity();
		createChallengeInputModel = dashboardContainerActivity.createChallengeInputModel;
		if (movementModels != null) {
			movementModels.clear();
		}
    	movementModels = dashboardContainerActivity.createChallengeInputModel.getMovements();
    	dateUtils = DateUtils.getInstance();
		initUI();
		setText();
		setListener();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			// On being shown again after a hide, this hides the header buttons, sets the title and
			// rebuilds the summary so it matches the model's current values.
			dashboardContainerActivity.ibtnSettings.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnFeeds.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnEdits.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnSave.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnNotification.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnHome.setVisibility(View.GONE);
			dashboardContainerActivity.txtContainerTitle.setText("USER CHALLENGE REVIEW");
			setText();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		// isVisible() is false while the fragment is hidden, so a hidden instance that resumes
		// with its activity leaves the header untouched.
		if(isVisible()){
			dashboardContainerActivity.ibtnHome.setVisibility(View.GONE);
			 dashboardContainerActivity.txtContainerTitle.setText("USER CHALLENGE REVIEW");
		}
		super.onResume();
	}

	// Part of the activity lifecycle/initialization.
	private void initUI() {
		// The header buttons are hidden here as well as in onHiddenChanged, because that callback
		// only reacts to show/hide changes and not to the first display.
		dashboardContainerActivity.ibtnSettings.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnFeeds.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnEdits.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnSave.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnHome.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnNotification.setVisibility(View.GONE);
		
		txtCreateUserChallengeViewTitle = (TextView) view.findViewById(R.id.txt_user_challenge_review_details);
		txtCreateUserChallengereViewDesc = (TextView) view.findViewById(R.id.txt_create_user_challenge_review_desc);
		txtCreateUserChallengeReviewCredittoJoin = (TextView) view.findViewById(R.id.txt_create_user_challenge_review_credits_to_join_value);
		txtCreateUserChallengereViewDetails = (TextView) view.findViewById(R.id.txt_create_user_challenge_review_details);
		txtCreateUserChallengeDecs = (TextView) view.findViewById(R.id.txt_create_user_challenge_review_description);
		txtCreateUserChallengeReviewCredittoJoinTxt = (TextView) view.findViewById(R.id.txt_create_user_challenge_review_credits_to_join);
		btnCancel = (Button) view.findViewById(R.id.btn_create_user_challenge_review_cancel);
		btnEdits = (Button) view.findViewById(R.id.btn_create_user_challenge_review_edit);
		btnFinalize = (Button) view.findViewById(R.id.btn_create_user_challenge_review_finalize);

		// Scrolling movement lets the summary and description scroll inside their views when the
		// text is taller than the view.
		txtCreateUserChallengeViewTitle.setMovementMethod(new ScrollingMovementMethod());
		txtCreateUserChallengereViewDesc.setMovementMethod(new ScrollingMovementMethod());
		setTypeface();
	}
    // Part of the UI initialization.
	private void setTypeface() {
		// Needs initUI's lookups first; labels use one shared activity typeface and the three
		// buttons use another.
		txtCreateUserChallengeReviewCredittoJoin.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengeViewTitle.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengereViewDesc.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengereViewDetails.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengeDecs.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengeReviewCredittoJoinTxt.setTypeface(dashboardContainerActivity.typefaceAllerRegular);

		btnCancel.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
		btnEdits.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
		btnFinalize.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);

	}
   // Part of the UI initialization.
	private void setText() {
		// Builds the whole summary as one string. It holds the title with the type in parentheses,
		// then rounds or time, the movement lines, who the workout is for, the end date, the
		// participant limits and optionally the charity, with each block separated by a blank
		// line.
		String firstWord = createChallengeInputModel.getWorkoutTitle(); // The title of workout
		String secondWord = createChallengeInputModel.getType(); // The type of the workout as a letter abbreviation
		String thirdWord;
		// Only type FT shows a round count: "Round:" with no space when the count is exactly 1,
		// and "Rounds: " otherwise. Every other type shows the time converted by getTimeInMin.
		if (secondWord.equalsIgnoreCase("FT")) {
			if (createChallengeInputModel.getRounds()==1) {
				thirdWord="Round:"+createChallengeInputModel.getRounds();
			} else {
				thirdWord="Rounds: "+createChallengeInputModel.getRounds();
			}
		} else {
			thirdWord="Time: " + dateUtils.getTimeInMin(createChallengeInputModel.getTime());
		}
		String fourthWord = new String();
		String fifthWord = new String();
		// Stays empty when the charity name is null or empty, which leaves only trailing newlines
		// at the end of the summary.
		if (createChallengeInputModel.getCharityName() != null
				&& !createChallengeInputModel.getCharityName().equals("")) {
			fifthWord="Charity: " + createChallengeInputModel.getCharityName();
		}
		for (MovementModel movementModel : createChallengeInputModel.getMovements()) {
			String str =movementModel.getMovementName();
			String movementName =movementModel.getMovementName();
			// Measurement type 2 with unit "in" is formatted by the activity's setUnitAsInch.
			// Otherwise weights are appended: male 95 and female 65 in "lb" give "Clean @ 95/65
			// lb", a single non-zero weight is shown alone, and nothing is added when both are 0.
			if (movementModel.getMeasurementType()==2 && movementModel.getMeasurementUnit().equalsIgnoreCase("in")) {
				str=dashboardContainerActivity.setUnitAsInch(movementModel,str);
			}

			else if (movementModel.getMaleWeight() != 0 && movementModel.getFemaleWeight() != 0) {
					str = str + " @ "+movementModel.getMaleWeight() + "/" + movementModel
							.getFemaleWeight()+ " "+movementModel.getMeasurementUnit();
				} else if (movementModel.getMaleWeight() != 0) {
					str =str + " @ "+ movementModel.getMaleWeight()+ " "+movementModel.getMeasurementUnit();
				} else if (movementModel.getFemaleWeight() != 0) {
					str=str + " @ "+ movementModel.getFemaleWeight()+ " "+movementModel.getMeasurementUnit();
				}

			// Besides measurement types 3, 4 and 5, an AMRAP whose single movement has exactly 1
			// rep also gets no count; an AMRAP with two movements still shows its reps.
			if ((secondWord.equalsIgnoreCase("AMRAP") && createChallengeInputModel.getMovements().size() == 1 && movementModel.getReps()==1) || movementModel.getMeasurementType()==3||
					movementModel.getMeasurementType()==4||movementModel.getMeasurementType()==5) {
				// these movements are shown without a rep count
			}
				else if(movementModel.getReps() != 0 && (movementName.equalsIgnoreCase("Double Unders")||movementName.equalsIgnoreCase("Single Unders")
						|| movementName.equalsIgnoreCase("Triple Unders")) ) {
					str=movementModel.getReps()+"  "+str;
				} else if (movementModel.getReps() != 0) {
					// Reps are scaled by the movement's unit-to-rep ratio and truncated by the int
					// cast, so 10 reps at ratio 1.5 give "15  Clean" and 3 reps at 2.5 give 7.
					// Zero reps add no prefix.
					str=(int)(movementModel.getReps() * movementModel.getMovementUnitToRepRatio())+"  "+str;
				}

			// Each line is prefixed with a newline, so this block starts with one. Together with
			// the "\n" after thirdWord in the template, the movements begin after a blank line.
			fourthWord = fourthWord +"\n" + str;

		}
		String workoutFor="Workout For: " + createChallengeInputModel.getWorkoutFor();
		// The stored end date is multiplied by the long literal 1000L, so the product is computed
		// in long arithmetic before DateUtils formats it with its prefix.
		long date=createChallengeInputModel.getEndDate()*1000L;
		String sixthWord = dateUtils.getDateWithPrefixForCreateChallenge(date);
		// eighthWord holds the minimum and SeventhWord the maximum; they print in that order, for
		// example "Min-2  Max-10".
		String eighthWord="Min-" + createChallengeInputModel.getMinAllowed();
		String SeventhWord="Max-" + createChallengeInputModel.getMaxAllowed();
		Spannable spannable = new SpannableString(firstWord + "  (" + secondWord + ") " + "\n" + "\n" +thirdWord+"\n"+fourthWord+ "\n"+"\n"+
							workoutFor+"\n"+"\n"+"End Date:"+sixthWord+"\n"+"\n"+"Participants:  "+eighthWord+"  "+SeventhWord+"\n"+"\n"
								+fifthWord);
		if (spannable != null) {
			txtCreateUserChallengeViewTitle.setText(spannable);
		}
		
		// A null or whitespace-only description falls back to a fixed placeholder.
		if (createChallengeInputModel.getDescription() != null && !createChallengeInputModel.getDescription().trim().equals("")) {
			txtCreateUserChallengereViewDesc.setText(createChallengeInputModel.getDescription());
		} else {
			txtCreateUserChallengereViewDesc.setText("No Description Available.");
		}
		// With 0 credits the view shows 0.
		if (createChallengeInputModel.getCreditsToJoin() != 0) { // set the credits to join as entered
			txtCreateUserChallengeReviewCredittoJoin.setText(""+createChallengeInputModel.getCreditsToJoin());
		} else {
			txtCreateUserChallengeReviewCredittoJoin.setText("0");
		}
	}

	   // Part of UI initialization.
		private void setListener() {
			btnCancel.setOnClickListener(new CancelButtonOnClickListener());
			btnFinalize.setOnClickListener(new FinalizeButtonListener());
			btnEdits.setOnClickListener(new EditsButtonOnClickListener());
		}
	  // Asks for confirmation before cancelling the challenge
		private class CancelButtonOnClickListener implements OnClickListener {
			@Override
			public void onClick(View v) {
				showCancelAlert();
			}
		}

	  // Goes back to the create challenge screen for editing
		private class EditsButtonOnClickListener implements OnClickListener {
			@Override
			public void onClick(View v) {
				// Switches to the create fragment under the tag "create_user_challenge_fragment".
				dashboardContainerActivity.switchContent(
						dashboardContainerActivity.fragmentCreateUserChallenge,
						"create_user_challenge_fragment");
			}
		}
	   
		private class FinalizeButtonListener implements OnClickListener {
			@Override
			public void onClick(View v) {
				DateUtils dateUtils = DateUtils.getInstance();
				// Overwrites the model's end date with the value DateUtils derives from the
				// activity's date field before the confirmation appears, so JoinChallengePopup
				// later receives the model with that date.
				createChallengeInputModel.setEndDate(dateUtils.getDateInmillies(dashboardContainerActivity.date));
				showfinalizePopup();
			}
		}

	  // Part of finalize popup
		private void showfinalizePopup() {
			// A new Dialog is built on every click and stored in finalizePopup, replacing any
			// earlier reference. Touches outside do not dismiss it, and the transparent window
			// background leaves only the layout's own drawing visible.
			finalizePopup = new Dialog(dashboardContainerActivity);
			finalizePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
			finalizePopup.setContentView(R.layout.dialog_finalize_popup);
			finalizePopup.setCanceledOnTouchOutside(false);
			finalizePopup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			finalizePopup.show();
			// Runs after setContentView, so findViewById on the dialog finds the layout's buttons
			// and texts.
			initSetupDeleteDialogUi();
		}
	   
	  // Part of finalize popup
		private void initSetupDeleteDialogUi() {
			ibtnCancel = (Button) finalizePopup.findViewById(R.id.btn_finalize_dialog_comment_cancel);
			ibtnPopupCreate = (Button) finalizePopup.findViewById(R.id.btn_finalize_dialog_comment_option);

			txtDailogTitle = (TextView) finalizePopup.findViewById(R.id.txt_finalize_dialog_title);
			txtDialogMessage = (TextView) finalizePopup.findViewById(R.id.txt_finalize_dialog_comment_message);
			txtDailogTitle.setText(getString(R.string.txt_dialog_title_create_challege));
			txtDialogMessage.setTextColor(getResources().getColor(R.color.color_white));
			// Exactly one credit puts message3 after the count; any other value, including 0, puts
			// message2 after it.
			if(createChallengeInputModel.getCreditsToJoin()!=1){
				txtDialogMessage.setText(getString(R.string.txt_create_challenge_message1)+" "+createChallengeInputModel.getCreditsToJoin()+" "+getString(R.string.txt_create_challenge_message2));
			}else{
				txtDialogMessage.setText(getString(R.string.txt_create_challenge_message1)+" "+createChallengeInputModel.getCreditsToJoin()+" "+getString(R.string.txt_create_challenge_message3));
			}
			ibtnPopupCreate.setText(getString(R.string.txt_create));

			txtDialogMessage.setMovementMethod(new ScrollingMovementMethod());
			txtDailogTitle.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
			txtDialogMessage.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
			ibtnCancel.setTypeface(dashboardContainerActivity.typefaceFrankGothicMediumRegular);
			ibtnPopupCreate.setTypeface(dashboardContainerActivity.typefaceFrankGothicMediumRegular);
			ibtnPopupCreate.setOnClickListener(new DialogCreateChallegeListener());
			ibtnCancel.setOnClickListener(new DialogDeleteCancelListener());
		}
		private class DialogCreateChallegeListener implements OnClickListener{
			@Override
			public void onClick(View v) {
				// Closes the confirmation first, then opens JoinChallengePopup with the same model
				// instance.
				finalizePopup.dismiss();
				JoinChallengePopup joinChallengePopup=new JoinChallengePopup(dashboardContainerActivity,createChallengeInputModel);
				joinChallengePopup.show();
			}
		}
		
		private class DialogDeleteCancelListener implements OnClickListener{

			@Override
			public void onClick(View v) {
				finalizePopup.dismiss();
			}
		}
	   
		private void showCancelAlert(){

			// Reuses finalizePopup and the shared button and text fields for a different layout;
			// the title and message view ids are the same ones the finalize dialog looks up.
			finalizePopup = new Dialog(dashboardContainerActivity);
			finalizePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
			finalizePopup.setContentView(R.layout.dialog_delete_comment);
			finalizePopup.setCanceledOnTouchOutside(false);
			finalizePopup.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			finalizePopup.show();
			initSetupCancelDialogUi();

		}
		
		private void initSetupCancelDialogUi() {
			ibtnCancel = (Button) finalizePopup.findViewById(R.id.btn_dialog_comment_cancel);
			ibtnPopupCreate = (Button) finalizePopup.findViewById(R.id.btn_dialog_comment_option);
			
			txtDailogTitle = (TextView) finalizePopup.findViewById(R.id.txt_finalize_dialog_title);
			txtDialogMessage = (TextView) finalizePopup.findViewById(R.id.txt_finalize_dialog_comment_message);
			// The option button reads yes and the cancel button reads no. Yes leaves for the
			// dashboard; no only closes the dialog.
			txtDailogTitle.setText("Attention");
			txtDialogMessage.setTextColor(getResources().getColor(R.color.color_white));
			txtDialogMessage.setText(getString(R.string.txt_create_challenge_message5));
			ibtnPopupCreate.setText(getString(R.string.txt_yes));
			ibtnCancel.setText(getString(R.string.txt_no));
			
			txtDialogMessage.setMovementMethod(new ScrollingMovementMethod());
			txtDailogTitle.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
			txtDialogMessage.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
			ibtnCancel.setTypeface(dashboardContainerActivity.typefaceFrankGothicMediumRegular);
			ibtnPopupCreate.setTypeface(dashboardContainerActivity.typefaceFrankGothicMediumRegular);
			ibtnPopupCreate.setOnClickListener(new DialogCancelChallegeListener());
			ibtnCancel.setOnClickListener(new DialogCancelListener());
		}
		
		private class DialogCancelChallegeListener implements OnClickListener{
			@Override
			public void onClick(View v) {

				finalizePopup.dismiss();
				// Leaves this screen for the dashboard fragment without changing the model.
				dashboardContainerActivity.switchContent(dashboardContainerActivity.fragDashboard, "dashboard_fragment");
			}
		}
		private class DialogCancelListener implements OnClickListener{
			@Override
			public void onClick(View v) {
				finalizePopup.dismiss();
				
			}
		}
}
