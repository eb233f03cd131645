/*
 * Shows one day's training record in a dialog, in one of two modes that onCreate picks from the
 * models passed in. With a challenge graph model, it lists that day's challenges, and tapping one
 * closes the dialog and opens the challenge details fragment in whichever of three container
 * activities hosts it. Otherwise, with a WOD graph model, it lays out the workout name, rounded
 * power output, strength movements and the first metcon's rounds and movements, and hides sections
 * that have no data. The OK button only dismisses.
 */
package com.renvetix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetix.ChallengesContainerActivity;
import com.renvetix.DashboardContainerActivity;
import com.renvetix.FragmentChallengeViewDetails;
import com.renvetix.R;
import com.renvetix.WodTrackingContainerActivity;
import com.renvetix.adapter.PerformanceAdapter;
import com.renvetix.models.ChallengeGraphModel;
import com.renvetix.models.ChallengeWorkoutModel;
import com.renvetix.models.ExerciseDataModel;
import com.renvetix.models.MetconModel;
import com.renvetix.models.StrengthModel;
import com.renvetix.models.WodGraphModel;
import com.renvetix.models.WorkoutModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.renvetix.views.MovementView;

import java.util.List;

/**
 * The activity must be an AbstractFragmentActivity, because initUI casts it to read typefaces;
 * navigation after a list tap also needs it to be one of the three container activities.
 */
public class PerformanceDialog extends Dialog implements AppConstants {

	private Activity activity;
	private ChallengeGraphModel challengeGraphModel;
	private WodGraphModel wodGraphModel;
	/**
	 * When true, taps on challenge entries do nothing and the dialog stays open.
	 */
	private boolean isFromotherProfile;

	// Layouts
	private LinearLayout lnLayoutMetcon;
	private LinearLayout lnLayoutStrength;
	private LinearLayout lnLayoutStrengthContent;
	private RelativeLayout rltLayoutStrngthMetcon;

	// Labels
	private TextView txtDateTitle;
	private TextView txtWodType;
	private TextView txtPowerOutput;
	private TextView txtPowerOutputValue;

	// List Views
	private ListView lvPerformanceChallenges;

	// UI Buttons
	private Button btnOK;

	// UI TExt Views
	private TextView txtWODRepetitions;
	private TextView txtWODMovements;

	public PerformanceDialog(Activity activity,
			ChallengeGraphModel challengeGraphModel, WodGraphModel wodGraphModel,
			boolean isFromotherProfile) {
		super(activity);
		this.activity = activity;
		this.challengeGraphModel = challengeGraphModel;
		this.wodGraphModel = wodGraphModel;
		this.isFromotherProfile = isFromotherProfile;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.performance_popup);
		initUI();

		// The challenge model wins when both are given, and its getWorkout() must not be null
		// because it is dereferenced unchecked.
		if (challengeGraphModel != null) {
			lvPerformanceChallenges.setVisibility(View.VISIBLE);
			rltLayoutStrngthMetcon.setVisibility(View.GONE);
			txtDateTitle.setText(challengeGraphModel.getDate());
			// A null challenge list leaves the list view visible but with no adapter.
			List<ChallengeWorkoutModel> challengeWorkoutModelsList = challengeGraphModel
					.getWorkout().getChallenges();
			if (challengeWorkoutModelsList != null) {
				PerformanceAdapter performanceAdapter = new PerformanceAdapter(
						activity, challengeWorkoutModelsList);
				lvPerformanceChallenges.setAdapter(performanceAdapter);
			}

		} else if (wodGraphModel != null) {
			lvPerformanceChallenges.setVisibility(View.GONE);
			rltLayoutStrngthMetcon.setVisibility(View.VISIBLE);
			txtDateTitle.setText(wodGraphModel.getDate());
			WorkoutModel workoutModel = wodGraphModel.getWorkout();
			List<StrengthModel> strengthModelsList = null;
			// Without a workout only the power output label is hidden here, but the strength and
			// metcon sections also end up hidden, since both checks below depend on the workout.
			if (workoutModel != null) {
				txtWodType.setText(workoutModel.getWorkoutName() + " "
						+ workoutModel.getType());
				// %.0f rounds to a whole number in the default locale, e.g. a power output of
				// 123.6 shows as "124".
				txtPowerOutputValue.setText(String.format("%.0f", wodGraphModel.getPoweroutput()));
				strengthModelsList = workoutModel.getStrengthModels();
			} else {
				txtPowerOutput.setVisibility(View.GONE);
			}

			if (strengthModelsList != null) {
				addStrengthViews(strengthModelsList);

			} else {
				// With no strength data, the metcon block is re-anchored right below the date
				// title so no gap is left; the top margin is applied in raw pixels, as
				// LayoutParams margins are.
				lnLayoutStrength.setVisibility(View.GONE);

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lnLayoutMetcon
						.getLayoutParams();
				layoutParams.addRule(RelativeLayout.BELOW, txtDateTitle.getId());
				layoutParams.topMargin = 91;

				lnLayoutMetcon.setLayoutParams(layoutParams);

			}

			// Only the first metcon model is shown; a missing or empty metcon list hides the
			// metcon block.
			if (workoutModel != null && workoutModel.getMetconModels() != null
					&& workoutModel.getMetconModels().size() > 0) {
				String wodMovement = "";
				// For example, a first metcon with 5 rounds shows "5 Rounds".
				txtWODRepetitions
						.setText(((MetconModel) workoutModel.getMetconModels().get(0))
								.getRounds()
								+ " "
								+ "Rounds");
				// Each exercise is prefixed with a newline, so the text starts with an empty line;
				// male/female weights are appended only when at least one of them is non-zero.
				for (ExerciseDataModel model : ((MetconModel) workoutModel
						.getMetconModels().get(0)).getExerciseDataModels()) {
					 if (model.getWeightMale() == 0 && model.getWeightFemale() == 0) {
						 wodMovement += "\n" + model.getName();
					 } else {
						 wodMovement += "\n" + model.getName() + " "
									+ " @ " + model.getWeightMale() + "/"
									+ model.getWeightFemale();
					 }
					
				}
				txtWODMovements.setText(wodMovement);
			} else {
				lnLayoutMetcon.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Adds one MovementView per strength entry, in list order, passing each entry's position as
	 * its index.
	 */
	private void addStrengthViews(List<StrengthModel> strengthModelsList) {
		if (strengthModelsList != null) {
			for (int i = 0; i < strengthModelsList.size(); i++) {
				MovementView movementView = new MovementView(activity,
						strengthModelsList.get(i), i);
				lnLayoutStrengthContent.addView(movementView);
			}
		}
	}

	/**
	 * Views are looked up by id, so this must run after setContentView; the power output views
	 * keep the layout's own font.
	 */
	private void initUI() {

		txtDateTitle = (TextView) findViewById(R.id.txt_performance_title);

		lvPerformanceChallenges = (ListView) findViewById(R.id.lv_challenges);

		rltLayoutStrngthMetcon = (RelativeLayout) findViewById(R.id.rlt_layout_strength_metcon);

		btnOK = (Button) findViewById(R.id.btn_performance_ok);
		btnOK.setOnClickListener(new OkButtonOnClickListener());

		lnLayoutMetcon = (LinearLayout) findViewById(R.id.ln_layout_metcon);
		lnLayoutStrength = (LinearLayout) findViewById(R.id.ln_layout_strength);
		lnLayoutStrengthContent = (LinearLayout) findViewById(R.id.ln_layout_strength_content);

		txtWODRepetitions = (TextView) findViewById(R.id.txt_wod_tracking_workout_repetitions);
		txtWODMovements = (TextView) findViewById(R.id.txt_wod_tracking_workout_movements);
		txtWodType = (TextView) findViewById(R.id.txt_wod_type);
		txtPowerOutput = (TextView) findViewById(R.id.txt_power_output_dia);
		txtPowerOutputValue = (TextView) findViewById(R.id.txt_power_output_value);

		txtDateTitle
				.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
		txtWODMovements
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtWODRepetitions
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtWodType
				.setTypeface(((AbstractFragmentActivity) activity).typefaceFraklinGothicBook);

		lvPerformanceChallenges
				.setOnItemClickListener(new ChallengesListOnItemSelected());

	}

	private class OkButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			dismiss();

		}

	}

	private class ChallengesListOnItemSelected implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
				long arg3) {
			int challengeId = 0;
			int challengeTypeId = 0;
			// The position is looked up in the same list given to PerformanceAdapter, which relies
			// on the adapter showing one row per entry in list order.
			challengeId = ((ChallengeWorkoutModel) challengeGraphModel.getWorkout().getChallenges()
					.get(pos)).getChallengeId();
			challengeTypeId = ((ChallengeWorkoutModel) challengeGraphModel.getWorkout().getChallenges()
					.get(pos)).getChallengeTypeId();
			// For any activity other than the three container types below, the tap only dismisses
			// the dialog.
			if (!isFromotherProfile) {
				dismiss();
				// Each branch repeats the same steps: drop the attached details fragment, store a
				// fresh instance, pass the id and type under "challenge_id" and "challenge_type",
				// then switch to it with the "challenge_detail_fragment" tag.
				if (activity instanceof DashboardContainerActivity) {
					// The old instance is removed first because the field is about to be
					// overwritten, and its reference would otherwise be lost.
					if (((DashboardContainerActivity) activity).fragmentChallengeViewDetails
							.isAdded()) {
						((DashboardContainerActivity) activity)
								.removeFragement(((DashboardContainerActivity) activity).fragmentChallengeViewDetails);
					}
					((DashboardContainerActivity) activity).fragmentChallengeViewDetails = new FragmentChallengeViewDetails();

					Bundle bundle = new Bundle();
					bundle.putInt("challenge_id", challengeId);
					bundle.putInt("challenge_type", challengeTypeId);

					((DashboardContainerActivity) activity).fragmentChallengeViewDetails
							.setArguments(bundle);
					((DashboardContainerActivity) activity).switchContent(
							((DashboardContainerActivity) activity).fragmentChallengeViewDetails,
							"challenge_detail_fragment");
				} else if (activity instanceof ChallengesContainerActivity) {
					if (((ChallengesContainerActivity) activity).fragmentChallengeViewDetails
							.isAdded()) {
						((ChallengesContainerActivity) activity)
								.removeFragement(((ChallengesContainerActivity) activity).fragmentChallengeViewDetails);
					}
					((ChallengesContainerActivity) activity).fragmentChallengeViewDetails = new FragmentChallengeViewDetails();
					// Unlike the dashboard branch, this records the performance dialog as where
					// the details screen was opened from.
					if (!isFromotherProfile) {
						((ChallengesContainerActivity) activity).fragmentToOtherDetails = ChallengesContainerActivity.FROM.PERFORMANCE;
					}
					Bundle bundle = new Bundle();
					bundle.putInt("challenge_id", challengeId);
					bundle.putInt("challenge_type", challengeTypeId);

					((ChallengesContainerActivity) activity).fragmentChallengeViewDetails
							.setArguments(bundle);
					((ChallengesContainerActivity) activity)
							.switchContent(
									((ChallengesContainerActivity) activity).fragmentChallengeViewDetails,
									"challenge_detail_fragment");
				} else if (activity instanceof WodTrackingContainerActivity) {
					if (((WodTrackingContainerActivity) activity).fragmentChallengeViewDetails
							.isAdded()) {
						((WodTrackingContainerActivity) activity)
								.removeFragement(((WodTrackingContainerActivity) activity).fragmentChallengeViewDetails);
					}
					((WodTrackingContainerActivity) activity).fragmentChallengeViewDetails = new FragmentChallengeViewDetails();
					// As in the challenges branch, the origin is recorded, here with the WOD
					// tracking container's own enum.
					if (!isFromotherProfile) {

						((WodTrackingContainerActivity) activity).fragmentToOtherDetails = WodTrackingContainerActivity.FROMWOD.PERFORMANCE;
					}
					Bundle bundle = new Bundle();
					bundle.putInt("challenge_id", challengeId);
					bundle.putInt("challenge_type", challengeTypeId);

					((WodTrackingContainerActivity) activity).fragmentChallengeViewDetails
							.setArguments(bundle);
					((WodTrackingContainerActivity) activity)
							.switchContent(
									((WodTrackingContainerActivity) activity).fragmentChallengeViewDetails,
									"challenge_detail_fragment");
				}

			}
		}

	}

}
