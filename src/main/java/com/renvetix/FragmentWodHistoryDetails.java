/*
 * Shows one past workout in two tabs, Info and My Score, filled in by server callbacks.
 * onCreateView creates an ApiContainer that sends its results to the inner ApiCallResultListener,
 * requests the history details for workoutId, then binds the views and wires the tab buttons. When
 * the workout model arrives, its strength and metcon parts fill strengthModelsList, MetconListSize
 * and the movement rows, and setListener runs again so the Info tab is rebuilt from that data.
 * Tapping a movement replaces the container activity's movement video fragment. Three layout
 * listeners choose the scroll hint arrows once view sizes are known.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvetix.adapter.WodMyScoreAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dialog.ShareAppDialog;
import com.renvetix.models.ExerciseDataModel;
import com.renvetix.models.MetconModel;
import com.renvetix.models.ScoreModel;
import com.renvetix.models.StrengthModel;
import com.renvetix.models.WodHistoryDetailInputModel;
import com.renvetix.models.WodHistoryDetailsOutputModel;
import com.renvetix.models.WorkoutModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.views.MovementView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FragmentWodHistoryDetails extends Fragment implements ApiConstants, AppConstants {
	/**
	 * Written only by the free text pre-draw listener, and nothing shown resets it, so once true
	 * it stays true. The strength and metcon checks use their own local variables of the same
	 * name.
	 */
	protected boolean isVerticalScroll;
	private View view;
	private WodTrackingContainerActivity wodTrackingContainerActivity;
	private TextView txtMetconComment, txtMyScoreFreeText, txtMetconTimeToCompleteWokout, txtMetconMovementReps, txtMetconPowerOutput,
			txtHistoryDate, txtMetconMovementName, txtNoHistory;
	private ScrollView svMetcon;
	private RelativeLayout rltLayoutMetconElement, rltLayoutFreeText, rltLayoutMyscoreFreeText, rltLayoutMyscoreStrength,
			rltLayoutMyscoreMetcon;
	private ImageView ivScrollIcon;
	private HorizontalScrollView hsvStrength, hsvMetcon;
	/**
	 * Filled from the workout's strength models; it drives both the strength tiles on the Info tab
	 * and the My Score list adapter.
	 */
	private ArrayList<StrengthModel> strengthModelsList;
	private LinearLayout lnLayoutStrengthContent, lnLayoutStrength, lnLayoutMetcon, lnLayoutMyScore;
	/**
	 * Collects the strength score entries from the history details callback.
	 */
	private ArrayList<ScoreModel> strenghtScoreModelList;
	private ListView lvStrengthScore;
	private WodMyScoreAdapter wodMyScoreAdapter;
	private WodHistoryDetailInputModel wodHistoryDetailInputModel;
	private WorkoutModel workoutModel;
	private Button btnWodHistoryInfo, btnWodHistoryMyscore;
	private ApiContainer apiContainer;
	/**
	 * workoutId must be set before onCreateView, because getScoreInfo reads it there.
	 * MetconListSize stays 0 until a workout with metcon data arrives, and the Info tab shows the
	 * metcon section only when it is above zero.
	 */
	private int workoutId, MetconListSize;
	private LinearLayout lnLayoutMovement, lnLayoutBtn;
	private View middleView;
	private WebView wvFreeText, wvMyscoreFreeText;
	private ImageView imgShareIcon, imgFreeTextIcon, imgRx;
	public ChallengesContainerActivity.TO_MOVEMENT_VIDEO toMovementVideo;
	public ShareAppDialog shareAppDialog;

	private ImageView ivMetconIcon;

	public int getWorkoutId() {
		return workoutId;
	}

	/**
	 * Call this before the fragment's view is created; if it is never called, the request goes out
	 * with workoutId 0.
	 */
	public void setWorkoutId(int workoutId) {
		this.workoutId = workoutId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_wodtracking_history_info, container, false);
		wodTrackingContainerActivity = (WodTrackingContainerActivity) getActivity();
		workoutModel = new WorkoutModel();
		// getScoreInfo needs apiContainer and the activity, so both are created before the request
		// is sent.
		apiContainer = new ApiContainer(wodTrackingContainerActivity, new ApiCallResultListener(wodTrackingContainerActivity));
		strenghtScoreModelList = new ArrayList<ScoreModel>();
		strengthModelsList = new ArrayList<StrengthModel>();
		getScoreInfo();
		// initUI must run before setListener, because setListener uses the buttons and the share
		// icon that initUI binds.
		initUI();
		setListener();

		return view;
	}

	private void setListener() {
		btnWodHistoryInfo.setOnClickListener(new HistoryInfoOnClickListener());
		btnWodHistoryMyscore.setOnClickListener(new MyScoreOnClickListener());
		// Selects the Info tab at start by running HistoryInfoOnClickListener. That hides My Score
		// and shows only the sections that already have data.
		btnWodHistoryInfo.performClick();
		imgShareIcon.setOnClickListener(new ShareWodOnClickListener());
	}

	private void initUI() {
		btnWodHistoryInfo = (Button) view.findViewById(R.id.btn_wod_history_info);
		btnWodHistoryMyscore = (Button) view.findViewById(R.id.btn_wod_history_my_score);
		lnLayoutMovement = (LinearLayout) view.findViewById(R.id.ln_layout_movement);
		hsvStrength = (HorizontalScrollView) view.findViewById(R.id.hsv_strength);
		ivScrollIcon = (ImageView) view.findViewById(R.id.iv_icon_scroll);
		imgShareIcon = (ImageView) view.findViewById(R.id.img_wod_history_share);
		lnLayoutStrengthContent = (LinearLayout) view.findViewById(R.id.ln_layout_strength_content);

		ivMetconIcon = (ImageView) view.findViewById(R.id.iv_icon_metcon);
		hsvMetcon = (HorizontalScrollView) view.findViewById(R.id.hsv_metcon);

		svMetcon = (ScrollView) view.findViewById(R.id.sv_metcon);
		rltLayoutMetconElement = (RelativeLayout) view.findViewById(R.id.rlt_wod_tracking_workout_metcon_element);
		lvStrengthScore = (ListView) view.findViewById(R.id.lv_wod_tracking_workout_strength_score_details);
		txtMetconMovementReps = (TextView) view.findViewById(R.id.txt_wod_tracking_workout_repetitions);
		txtMetconMovementName = (TextView) view.findViewById(R.id.txt_wod_tracking_workout_movements);
		txtNoHistory = (TextView) view.findViewById(R.id.txt_wod_tracking_workout_history_no_record);
		txtHistoryDate = (TextView) view.findViewById(R.id.txt_wod_tracking_history_date);
		txtMetconTimeToCompleteWokout = (TextView) view.findViewById(R.id.txt_wod_tracking_workout_time_to_complete_values);
		txtMetconPowerOutput = (TextView) view.findViewById(R.id.txt_wod_tracking_workout_power_output_value);
		txtMetconComment = (TextView) view.findViewById(R.id.txt_wod_tracking_metcon_comment);

		txtMyScoreFreeText = (TextView) view.findViewById(R.id.txt_wod_myscore_free_text);
		wvFreeText = (WebView) view.findViewById(R.id.wv_wod_free_text);
		wvMyscoreFreeText = (WebView) view.findViewById(R.id.wv_wod_myscore_free_text);

		imgFreeTextIcon = (ImageView) view.findViewById(R.id.iv_icon_wod_free_text);

		lnLayoutMetcon = (LinearLayout) view.findViewById(R.id.ln_layout_metcon);
		lnLayoutStrength = (LinearLayout) view.findViewById(R.id.ln_layout_strength);
		lnLayoutMyScore = (LinearLayout) view.findViewById(R.id.ln_layout_wod_history_myscore);
		lnLayoutBtn = (LinearLayout) view.findViewById(R.id.ln_layout_wod_history_btn_grp);

		rltLayoutMyscoreMetcon = (RelativeLayout) view.findViewById(R.id.rlt_layout_wod_history_myscore_metcon);
		rltLayoutMyscoreStrength = (RelativeLayout) view.findViewById(R.id.rlt_layout_wod_history_myscore_strength);
		rltLayoutFreeText = (RelativeLayout) view.findViewById(R.id.rlt_layout_wod_free_text);
		rltLayoutMyscoreFreeText = (RelativeLayout) view.findViewById(R.id.rlt_layout_wod_myscore_free_text);

		middleView = (View) view.findViewById(R.id.view_blank_centre_view);

		imgRx = (ImageView) view.findViewById(R.id.img_wod_tracking_workout_metcon_rx);

		// Both the metcon and strength sections stay hidden until a workout model arrives and
		// makes them visible.
		setvisibility(View.GONE);
		setTpeface();
		wvFreeText.setBackgroundColor(Color.TRANSPARENT);

	}

	private void setTpeface() {

		txtMetconMovementReps.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
		txtMetconComment.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
		txtNoHistory.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
		txtHistoryDate.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		// Restores the container title and hides its header whenever this fragment is shown again,
		// as onResume also does.
		if (!hidden) {
			wodTrackingContainerActivity.txtContainerTitle.setText("WOD TRACKING");
			wodTrackingContainerActivity.hideHeaderDetails();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		wodTrackingContainerActivity.txtContainerTitle.setText("WOD TRACKING");
		wodTrackingContainerActivity.hideHeaderDetails();
		super.onResume();
	}

	private void setvisibility(int visibility) {

		lnLayoutMetcon.setVisibility(visibility);
		lnLayoutStrength.setVisibility(visibility);

	}

	/**
	 * Builds the history detail request with a fixed application type, this device's id and the
	 * workout id as a string, and hands it to apiContainer. The response comes back through
	 * ApiCallResultListener.
	 */
	private void getScoreInfo() {

		wodHistoryDetailInputModel = new WodHistoryDetailInputModel();
		wodHistoryDetailInputModel.setApplicationtype("3");
		wodHistoryDetailInputModel.setDeviceId(DeviceUtils.getDeviceId(wodTrackingContainerActivity));
		wodHistoryDetailInputModel.setWorkoutId(workoutId + "");
		apiContainer.getHistoryDetails(wodHistoryDetailInputModel);

	}

	/**
	 * A new adapter is built on each My Score selection, so the list reflects whatever
	 * strengthModelsList holds at that moment.
	 */
	private void setMyScoreAdapter() {
		wodMyScoreAdapter = new WodMyScoreAdapter(wodTrackingContainerActivity, strengthModelsList);
		lvStrengthScore.setAdapter(wodMyScoreAdapter);
	}

	private class HistoryInfoOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Rebuilds the strength tiles on each selection; addStrengthViews clears the old tiles
			// first, so repeat clicks do not duplicate them.
			buttonUnclick();
			addStrengthViews();
			btnWodHistoryInfo.setEnabled(false);
			btnWodHistoryInfo.setBackgroundResource(R.drawable.img_button_selected_grp4);

			// A free text workout shows only its text block. Otherwise metcon and strength are
			// each shown only when they have entries, so an empty section stays hidden.
			if (workoutModel.isFreeTextWOD()) {
				rltLayoutFreeText.setVisibility(View.VISIBLE);
			} else {
				if (MetconListSize > 0) {
					lnLayoutMetcon.setVisibility(View.VISIBLE);
				}
				if (strengthModelsList.size() > 0) {
					lnLayoutStrength.setVisibility(View.VISIBLE);
				}
			}

			lnLayoutMyScore.setVisibility(View.GONE);

		}
	}

	private class MyScoreOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			buttonUnclick();
			setMyScoreAdapter();
			btnWodHistoryMyscore.setEnabled(false);
			btnWodHistoryMyscore.setBackgroundResource(R.drawable.img_button_selected_grp4);

			// My Score hides every Info section, including the free text block, before showing its
			// own layout.
			lnLayoutMetcon.setVisibility(View.GONE);
			lnLayoutStrength.setVisibility(View.GONE);
			rltLayoutFreeText.setVisibility(View.GONE);
			lnLayoutMyScore.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets both tabs to unselected and enabled. Each tab's listener then disables and highlights
	 * its own button, so the active tab cannot be clicked again.
	 */
	private void buttonUnclick() {
		btnWodHistoryInfo.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnWodHistoryMyscore.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnWodHistoryInfo.setEnabled(true);
		btnWodHistoryMyscore.setEnabled(true);

	}

	/**
	 * Receives ApiContainer results on behalf of this fragment; only the history details and
	 * workout callbacks are overridden.
	 */
	private class ApiCallResultListener extends ApiResultListner {

		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterGetWodHistoryDetailsApi(WodHistoryDetailsOutputModel wodHistoryDetailsOutputModel) {
			if (wodHistoryDetailsOutputModel != null) {
				Logger.debug("date: 14-10-15");
				String wodMovement = new String();
				String rep = new String();

				// Strength score entries are appended, not replaced, so each callback adds to the
				// existing list.
				for (ScoreModel scoreModel : wodHistoryDetailsOutputModel.getInfoScoreModel().getStrengthList()) {
					strenghtScoreModelList.add(scoreModel);
				}

				if (wodHistoryDetailsOutputModel.getInfoScoreModel().getMetconList() != null) {
					for (ScoreModel model : wodHistoryDetailsOutputModel.getInfoScoreModel().getMetconList()) {
						// Each name is prefixed with a newline, so names ["Run", "Row"] give
						// "\nRun\nRow" and the text starts with an empty line.
						wodMovement = wodMovement+ "\n" + model.getName();
					}
					txtMetconMovementName.setText(wodMovement);

					// Only the first metcon entry's values are joined with dashes; for example
					// ["21", "15", "9"] becomes "21-15-9 Rounds".
					for (String num : wodHistoryDetailsOutputModel.getInfoScoreModel().getMetconList().get(0).getValues()) {
						if (!rep.isEmpty()) {
							rep = rep + "-" + num;
						} else
							rep = num;
					}
					txtMetconMovementReps.setText(rep + " " + "Rounds");
				}
				
			}

		}

		@SuppressLint("DefaultLocale")
		@Override
		public void processAfterGetTodaysWorkoutApi(WorkoutModel workoutModel) {

			if (workoutModel != null) {
				// Stores the model on the fragment so the Info tab and the share dialog both use
				// the loaded workout.
				FragmentWodHistoryDetails.this.workoutModel = workoutModel;
				Logger.debug("date: 14-10");
				String wodType = workoutModel.getType();
				String wodTitle = workoutModel.getWorkoutName();
				txtHistoryDate.setText(wodTitle + " " + wodType);
				String freeTextWod = new String();

				// Shows both sections and hides the no-record text; the branches below then hide
				// whatever this workout does not have.
				setvisibility(View.VISIBLE);
				txtNoHistory.setVisibility(View.GONE);

				// For a free text workout, every strength and metcon area on both tabs is hidden,
				// and only the free text blocks are shown.
				if (workoutModel.isFreeTextWOD()) {
					lnLayoutStrength.setVisibility(View.GONE);
					lnLayoutMetcon.setVisibility(View.GONE);
					lnLayoutStrengthContent.setVisibility(View.GONE);
					rltLayoutFreeText.setVisibility(View.VISIBLE);
					rltLayoutMyscoreStrength.setVisibility(View.GONE);
					rltLayoutMyscoreMetcon.setVisibility(View.GONE);
					rltLayoutMyscoreFreeText.setVisibility(View.VISIBLE);

					// Wraps the first strength model's detail in HTML with white text and the
					// Aller font from the app assets, so the WebView matches the rest of the
					// screen.
					String text = "<font color='white'><style> @font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Aller_Rg.ttf\")}"
							+ "body {font-family: MyFont;font-size: medium;}></style >" + workoutModel.getStrengthModels().get(0).getWodDetail()
							+ "</font>";
					wvFreeText.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
					// The score text for a free text workout also comes from the first strength
					// model.
					txtMyScoreFreeText.setText(workoutModel.getStrengthModels().get(0).getWodDetailScore());
					doFreeFlowArrowShow();
				} else {
					// Copies the strength models into strengthModelsList, which the Info tiles and
					// the My Score adapter read, then waits for layout to pick the arrow.
					if (workoutModel.getStrengthModels().size() > 0) {
						for (StrengthModel model : workoutModel.getStrengthModels()) {
							strengthModelsList.add(model);
						}
						doStrengthArrowShow();
					} else {
						// With no strength section, the metcon block is placed between the button
						// group and the centre blank view. LayoutParams margins are in pixels, so
						// the 91 and 20 top margins do not scale with screen density.
						lvStrengthScore.setVisibility(View.GONE);
						lnLayoutStrength.setVisibility(View.GONE);
						rltLayoutMyscoreStrength.setVisibility(View.GONE);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lnLayoutMetcon.getLayoutParams();
						params.addRule(RelativeLayout.ABOVE, middleView.getId());
						params.addRule(RelativeLayout.BELOW, lnLayoutBtn.getId());
						params.topMargin = 91;
						lnLayoutMetcon.setLayoutParams(params);
						
						RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) rltLayoutMyscoreMetcon.getLayoutParams();
						params1.topMargin = 20;
						rltLayoutMyscoreMetcon.setLayoutParams(params1);
					}
				}

				if (workoutModel.getMetconModels() != null && !workoutModel.getMetconModels().isEmpty()) {

					MetconListSize = workoutModel.getMetconModels().size();

					// A repetition of "0" leaves the reps text as the history callback set it, or
					// empty.
					if (!workoutModel.getMetconModels().get(0).getRepetition().equalsIgnoreCase("0")) {
						txtMetconMovementReps.setText(workoutModel.getMetconModels().get(0).getRepetition());
					}

					// Builds one label per exercise of the first metcon. For example, reps 10,
					// name Thruster, weights 95 and 65, unit lb give "10 Thruster @ 95/65 lb".
					// When only one weight is non-zero, only that weight is shown. When reps are
					// 0, the count is left off.
					for (ExerciseDataModel model : workoutModel.getMetconModels().get(0).getExerciseDataModels()) {
						String movement = model.getName() + "";

						if (model.getWeightMale() != 0 && model.getWeightFemale() != 0) {
							if (model.getReps() != 0) {
								movement = model.getReps() + " " + movement + " @ " + model.getWeightMale() + "/" + model.getWeightFemale()
										+ " " + model.getWeightunit();
							} else {
								movement = movement + " @ " + model.getWeightMale() + "/" + model.getWeightFemale() + " " + model.getWeightunit();
							}
						} else if (model.getWeightMale() != 0) {
							if (model.getReps() != 0) {
								movement = model.getReps() + " " + movement + " @ " + model.getWeightMale() + " " + model.getWeightunit();
							} else {
								movement = movement + " @ " + model.getWeightMale() + " " + model.getWeightunit();
							}
						} else if (model.getWeightFemale() != 0) {
							if (model.getReps() != 0) {
								movement = model.getReps() + " " + movement + " @ " + model.getWeightFemale() + " " + model.getWeightunit();
							} else {
								movement = movement + " @ " + model.getWeightFemale() + " " + model.getWeightunit();
							}
						} else if (model.getWeightFemale() == 0 && model.getWeightMale() == 0) {
							if (model.getReps() != 0) {
								movement = model.getReps() + " " + movement;
							} else {
								movement = " " + movement;
							}
						}

						// Each movement becomes an underlined green 16sp row. Tapping it opens
						// that exercise's video screen with its name, instruction and video URL.
						TextView txtMovement = new TextView(wodTrackingContainerActivity);
						txtMovement.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
						txtMovement.setTextColor(getResources().getColor(R.color.color_green_txt));
						txtMovement.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
						txtMovement.setText(Html.fromHtml("<u>" + movement + "</u>"));
						MovementOnClckListener movementOnClickListener = new MovementOnClckListener(model.getName(), model.getInstruction(), model.getVideoUrl());
						txtMovement.setOnClickListener(movementOnClickListener);
						lnLayoutMovement.addView(txtMovement);

					}

					// "%.0f" rounds to a whole number, so 123.6 is shown as "124".
					String powerOutput = String.format("%.0f", workoutModel.getPoweroutput());
					txtMetconPowerOutput.setText(powerOutput);

					// An AMRAP score is shown as a rep count; any other type treats the score as
					// milliseconds and formats it as mm:ss.
					if (workoutModel.getType().equalsIgnoreCase("AMRAP")) {
						txtMetconTimeToCompleteWokout.setText(workoutModel.getMetconModels().get(0).getScore() + " Reps");
					} else {
						txtMetconTimeToCompleteWokout.setText(getTimeInMin(workoutModel.getMetconModels().get(0).getScore()));
					}

					txtMetconComment.setText(workoutModel.getMetconComment());
					wodTrackingContainerActivity.txtContainerTitle.setText(wodTitle.toUpperCase());
					
					doMetconArrowShow();

				}

				// Running setListener again re-registers the listeners and re-clicks Info. This
				// rebuilds the strength tiles and applies the visibility rules now that the data
				// is loaded.
				setListener();
				// The Rx badge stays visible only when the rx field equals "rx", ignoring case.
				if (!workoutModel.getRx().equalsIgnoreCase("rx")) {
					imgRx.setVisibility(View.GONE);
				}

			}

		}

	}

	/**
	 * Clears the strength container and adds one MovementView per model, passing its index. Each
	 * view opens that model's video when tapped.
	 */
	private void addStrengthViews() {

		if (strengthModelsList != null) {
			lnLayoutStrengthContent.removeAllViews();
			MovementView movementView;

			for (int i = 0; i < strengthModelsList.size(); i++) {
				movementView = new MovementView(wodTrackingContainerActivity, strengthModelsList.get(i), i);
				movementView.setOnClickListener(new StrengthMovementOnClickListener(strengthModelsList.get(i)));
				lnLayoutStrengthContent.addView(movementView);
			}
		}

	}

	private class StrengthMovementOnClickListener implements View.OnClickListener {

		private StrengthModel strengthModel;

		public StrengthMovementOnClickListener(StrengthModel strengthModel) {
			this.strengthModel = strengthModel;
		}

		@Override
		public void onClick(View v) {

			String movementInstruction = strengthModel.getInstruction();
			String movementName = strengthModel.getName();
			Logger.debug("movementName" + movementName + "-" + movementInstruction);
			// Marks the video screen as opened from history details, drops any video fragment
			// already added, and shows a fresh one. The name, instruction and URL are passed as
			// arguments under the keys that FragmentMovementVideoForWOD receives.
			wodTrackingContainerActivity.toMovementVideo = WodTrackingContainerActivity.TO_MOVEMENT_VIDEO.WOD_history_detail;
			if (wodTrackingContainerActivity.fragmentMovementVideoForWOD.isAdded()) {
				wodTrackingContainerActivity.removeFragement(wodTrackingContainerActivity.fragmentMovementVideoForWOD);
			}
			wodTrackingContainerActivity.fragmentMovementVideoForWOD = new FragmentMovementVideoForWOD();
			Bundle bundle = new Bundle();
			bundle.putString("movement_name", movementName);
			bundle.putString("movement_info", movementInstruction);
			bundle.putString("movement_video_url", strengthModel.getVideoUrl());
			wodTrackingContainerActivity.fragmentMovementVideoForWOD.setArguments(bundle);
			wodTrackingContainerActivity.switchContent(wodTrackingContainerActivity.fragmentMovementVideoForWOD,
					"fragment_movement_video_for_wod");

		}
	}

	/**
	 * Holds one metcon exercise's name, instruction and video URL so the video screen can be
	 * opened with them on tap.
	 */
	private class MovementOnClckListener implements View.OnClickListener {

		private String movementName, movementInfo, movementVideoUrl;

		public MovementOnClckListener(String movementName, String movementInfo, String movementVideoUrl) {
			this.movementName = movementName;
			this.movementInfo = movementInfo;
			this.movementVideoUrl = movementVideoUrl;
		}

		@Override
		public void onClick(View v) {

			wodTrackingContainerActivity.toMovementVideo = WodTrackingContainerActivity.TO_MOVEMENT_VIDEO.WOD_history_detail;
			if (wodTrackingContainerActivity.fragmentMovementVideoForWOD.isAdded()) {
				wodTrackingContainerActivity.removeFragement(wodTrackingContainerActivity.fragmentMovementVideoForWOD);
			}
			wodTrackingContainerActivity.fragmentMovementVideoForWOD = new FragmentMovementVideoForWOD();
			Bundle bundle = new Bundle();
			bundle.putString("movement_name", movementName);
			bundle.putString("movement_info", movementInfo);
			bundle.putString("movement_video_url", movementVideoUrl);
			wodTrackingContainerActivity.fragmentMovementVideoForWOD.setArguments(bundle);
			wodTrackingContainerActivity.switchContent(wodTrackingContainerActivity.fragmentMovementVideoForWOD,
					"fragment_movement_video_for_wod");

		}

	}

	/**
	 * Shows minutes and seconds within the hour, and whole hours are dropped. For example, 125000
	 * ms gives minutes 2 and seconds 125 - 120 = 5, so "02:05". 3725000 ms also gives "02:05",
	 * because 62 - 60 = 2 minutes.
	 */
	@SuppressLint("DefaultLocale")
	private String getTimeInMin(long milliSeconds) {

		String hms = String.format(
				"%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(milliSeconds)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
				TimeUnit.MILLISECONDS.toSeconds(milliSeconds)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
		return hms;

	}

	private class ShareWodOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A new dialog is built on each tap from the current workoutModel, so it shares the
			// workout that was last loaded.
			shareAppDialog = new ShareAppDialog(wodTrackingContainerActivity, workoutModel);
			shareAppDialog.show();

		}
	}

	// Picks the scroll hint arrow once the strength content has been measured
	private void doStrengthArrowShow() {
		// Compares the horizontal scroll view's size with its content's size. The icon shows
		// right, down, both, or nothing, depending on which direction overflows.
		lnLayoutStrengthContent.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				boolean isHorizontalScroll = false;
				boolean isVerticalScroll = false;
				int hsWidth = hsvStrength.getMeasuredWidth();
				int hsHeight = hsvStrength.getMeasuredHeight();

				// A size of 0 by 0 means layout has not happened yet, so the listener stays
				// attached and checks again on the next pass.
				if (hsWidth == 0 && hsHeight == 0) {
					return;
				}

				// The listener is removed once real sizes are seen, so the arrow is chosen only
				// once.
				lnLayoutStrengthContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int contentWidth = hsvStrength.getChildAt(0).getMeasuredWidth();

				if (hsWidth < contentWidth) {
					isHorizontalScroll = true;
				}

				int contentHeight = lnLayoutStrengthContent.getHeight();

				if (hsHeight < contentHeight) {
					isVerticalScroll = true;
				}

				if (isHorizontalScroll && isVerticalScroll) {

					ivScrollIcon.setImageResource(R.drawable.icon_right_down_movement);

				} else if (isHorizontalScroll) {
					ivScrollIcon.setImageResource(R.drawable.icon_right_movement);
				} else if (isVerticalScroll) {
					// Vertical-only overflow moves the icon to the bottom of its parent by adding
					// a rule to its existing layout params.
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivScrollIcon.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					ivScrollIcon.setImageResource(R.drawable.icon_down_movement);
				} else {
					ivScrollIcon.setImageResource(android.R.color.transparent);
				}

			}
		});

	}
	
	// Picks the scroll hint arrow once the metcon content has been measured
	private void doMetconArrowShow() {
		
		// Same method as the strength arrow, but the scroll view's size is compared with the
		// metcon element's width and the metcon horizontal scroll view's height.
		rltLayoutMetconElement.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				boolean isHorizontalScroll = false;
				boolean isVerticalScroll = false;
				int hsWidth = svMetcon.getMeasuredWidth();
				int hsHeight = svMetcon.getMeasuredHeight();
				
				if(hsWidth == 0 && hsHeight == 0) {
					return;
				}
				rltLayoutMetconElement.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int contentWidth = rltLayoutMetconElement.getMeasuredWidth();
				
				if(hsWidth < contentWidth) {
					isHorizontalScroll = true;
				}
				int contentHeight = hsvMetcon.getMeasuredHeight();
				if(hsHeight < contentHeight) {
					isVerticalScroll = true;
				}
				
				if(isHorizontalScroll && isVerticalScroll) {
					ivMetconIcon.setImageResource(R.drawable.icon_right_down_movement);
				} else if(isHorizontalScroll) {
					ivMetconIcon.setImageResource(R.drawable.icon_right_movement);
				}else if(isVerticalScroll) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivMetconIcon.getLayoutParams();
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					ivMetconIcon.setImageResource(R.drawable.icon_down_movement);
				} else{
					ivMetconIcon.setImageResource(android.R.color.transparent);
				}
			}
		});
	}
	
	/**
	 * The WebView's content height is 0 until its page has loaded, so this pre-draw listener keeps
	 * checking on each draw. Once the height is non-zero, it compares that height with the free
	 * text block's measured height and shows a down arrow if the text is taller.
	 */
	private void doFreeFlowArrowShow() {
		ViewTreeObserver viewTreeObserver = wvFreeText.getViewTreeObserver();
		
		viewTreeObserver.addOnPreDrawListener(new OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				
				int wvHeight = wvFreeText.getContentHeight();
				int contentHeight = rltLayoutFreeText.getMeasuredHeight();
				
				// While the content height is still 0, no icon is chosen and the listener stays
				// attached.
				if(wvHeight != 0) {
					if(wvHeight > contentHeight) {
						isVerticalScroll = true;
					}
					if(isVerticalScroll) {
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgFreeTextIcon.getLayoutParams();
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						imgFreeTextIcon.setImageResource(R.drawable.icon_down_movement);
					}else{
						imgFreeTextIcon.setImageResource(android.R.color.transparent);
					}
					wvFreeText.getViewTreeObserver().removeOnPreDrawListener(this);
				}
				
				// Returning true lets each draw pass proceed while this listener is attached. It is
				// removed only after a non-zero content height is seen.
				return true;
			}
		});
	}
}
