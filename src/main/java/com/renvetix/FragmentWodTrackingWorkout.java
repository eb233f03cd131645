/*
 * Shows the workout of the day inside WodTrackingContainerActivity. onCreateView inflates the
 * layout, hides the metcon, strength and submit sections, then asks ApiContainer for today's
 * workout, keyed by the current date in milliseconds. The reply reaches ApiCallResultListener,
 * which fills the title lines, the strength rows or the free-text HTML, and one underlined row per
 * exercise, then shows the sections. Layout and pre-draw listeners wait for measured sizes and
 * pick a right, down or combined arrow when content is larger than its scroll area. The workout
 * model is kept both here and on the container activity, and movement taps hand a new video
 * fragment to the container.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvetix.WodTrackingContainerActivity.TO_MOVEMENT_VIDEO;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dialog.ChallengeDetailsDialog;
import com.renvetix.models.ExerciseDataModel;
import com.renvetix.models.MetconModel;
import com.renvetix.models.StrengthModel;
import com.renvetix.models.WorkoutModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.Logger;
import com.renvetix.views.MovementView;

import java.util.ArrayList;
import java.util.Calendar;

@SuppressLint("NewApi")
public class FragmentWodTrackingWorkout extends Fragment implements
		AppConstants {

	private View view;
	private WodTrackingContainerActivity wodTrackingContainerActivity;
	protected int wvHeight;
	private ApiContainer apiContainer;
	private TextView txtWODName, txtWODDate, txtWODRepetitions,
			txtWODMovements, txtNoWod, txtWODHead, txtMetconComment;
	private LinearLayout lnLayoutMovement, lnLayoutStrengthContent,
			lnLayoutMetcon, lnLayoutStrength;
	private Button btnSubmitWorkoutScore;
	/**
	 * Created empty in onCreateView and appended to only on the strength path, so addStrengthViews
	 * adds rows just for what that path put here. addAll appends, so entries already in the list
	 * are kept.
	 */
	private ArrayList<StrengthModel> strengthModelsList;
	/**
	 * Stays null until a non-null workout arrives from the API. WorkoutDescOnClickListener passes
	 * it to the description dialog.
	 */
	public WorkoutModel workoutModel;
	private WebView wvFreeText;
	private ImageView imgRightIcon, ivScrollIcon, ivMetconIcon,
			imgFreeTextIcon;
	private HorizontalScrollView hsvStrength, hsvMetcon;
	private ScrollView svMetcon;
	private RelativeLayout rltLayoutFreeTtext, rltLayoutMetconElement;
	/**
	 * The strength and metcon listeners declare locals with these names, so only the free-text
	 * pre-draw listener touches the isVerticalScroll field. Nothing sets it back to false, so once
	 * true it stays true for this fragment instance.
	 */
	private boolean isHorizontalScroll = false, isVerticalScroll = false;
	private View middleView;
	private ImageButton ibtnWorkoutDesc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_wodtracking_workout,
				container, false);
		// The cast requires the host to be WodTrackingContainerActivity; any other host throws
		// ClassCastException here.
		wodTrackingContainerActivity = (WodTrackingContainerActivity) getActivity();
		strengthModelsList = new ArrayList<StrengthModel>();
		apiContainer = new ApiContainer(wodTrackingContainerActivity,
				new ApiCallResultListener(wodTrackingContainerActivity));
		// initUI must run before the request, because the result listener writes into the views
		// that initUI looks up.
		initUI();
		getTodaysWorkout();
		setListener();

		return view;
	}

	private void getTodaysWorkout() {
		final Calendar myCalendar = Calendar.getInstance();
		int year = myCalendar.get(Calendar.YEAR);
		int month = myCalendar.get(Calendar.MONTH);
		int day = myCalendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from zero, so one is added. Because month + 1 is added as ints
		// before the first string appears, month index 2 yields "3-…". The result is
		// month-day-year with no zero padding.
		String currentDate = month + 1 + "-" + day + "-" + year;
		long date = DateUtils.getInstance().getDateInmillies(currentDate);
		apiContainer.getTodaysWOD(date);
	}

	private void initUI() {
		btnSubmitWorkoutScore = (Button) view
				.findViewById(R.id.btn_wod_tracking_workout_submit_score);
		txtWODMovements = (TextView) view
				.findViewById(R.id.txt_wod_tracking_workout_movements);
		lnLayoutMovement = (LinearLayout) view.findViewById(R.id.ln_layout_movement);
		txtWODName = (TextView) view
				.findViewById(R.id.txt_wod_tracking_workout_name);
		txtWODRepetitions = (TextView) view
				.findViewById(R.id.txt_wod_tracking_workout_repetitions);
		txtWODDate = (TextView) view
				.findViewById(R.id.txt_wod_tracking_workout_date);
		txtNoWod = (TextView) view
				.findViewById(R.id.txt_wod_tracking_workout_no_record);
		lnLayoutStrengthContent = (LinearLayout) view
				.findViewById(R.id.ln_layout_strength_content);
		txtWODHead = (TextView) view
				.findViewById(R.id.txt_wod_tracking_workout_head);
		txtMetconComment = (TextView) view
				.findViewById(R.id.txt_wod_tracking_metcon_comment);
		wvFreeText = (WebView) view.findViewById(R.id.wv_free_text);
		imgFreeTextIcon = (ImageView) view.findViewById(R.id.iv_icon_free_text);
		ibtnWorkoutDesc = (ImageButton) view.findViewById(R.id.ibtn_workout_desc);

		imgRightIcon = (ImageView) view
				.findViewById(R.id.img_wod_tracking_workout_metcon_icon);
		ivScrollIcon = (ImageView) view.findViewById(R.id.iv_icon_scroll);
		hsvStrength = (HorizontalScrollView) view.findViewById(R.id.hsv_strength);
		ivMetconIcon = (ImageView) view.findViewById(R.id.iv_icon_metcon);
		svMetcon = (ScrollView) view.findViewById(R.id.sv_metcon);
		hsvMetcon = (HorizontalScrollView) view.findViewById(R.id.hsv_metcon);
		middleView = (View) view.findViewById(R.id.view_blank_centre_view);
		lnLayoutMetcon = (LinearLayout) view.findViewById(R.id.ln_layout_metcon);
		lnLayoutStrength = (LinearLayout) view.findViewById(R.id.ln_layout_strength);
		rltLayoutFreeTtext = (RelativeLayout) view
				.findViewById(R.id.rlt_layout_free_text);
		rltLayoutMetconElement = (RelativeLayout) view
				.findViewById(R.id.rlt_wod_tracking_workout_metcon_element);
		// Sections stay hidden until a workout arrives. If the API returns null they are never
		// shown.
		setVisibility(View.GONE);
		setTypeface();
		// The transparent background lets the layout behind show through the free-text HTML.
		wvFreeText.setBackgroundColor(Color.TRANSPARENT);
	}

	private void setTypeface() {
		// The typefaces are fields of the container activity, so they must be loaded before this
		// fragment's view is created.
		txtWODHead.setTypeface(wodTrackingContainerActivity.typefaceFraklinGothicBook, Typeface.BOLD);
		txtMetconComment.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
		txtWODMovements.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
		txtWODName.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
		txtWODRepetitions.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
		txtWODDate.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
		txtNoWod.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
		btnSubmitWorkoutScore.setTypeface(wodTrackingContainerActivity.typefaceFrankGothicMediumRegular);
	}

	/**
	 * Covers only the metcon block, the strength block and the submit button. The free-text area
	 * and the strength content are switched separately in the result callback.
	 */
	private void setVisibility(int status) {
		lnLayoutMetcon.setVisibility(status);
		lnLayoutStrength.setVisibility(status);
		btnSubmitWorkoutScore.setVisibility(status);
	}

	private void setListener() {
		btnSubmitWorkoutScore.setOnClickListener(new SubmitWorkoutScoreOnClickListener());
		ibtnWorkoutDesc.setOnClickListener(new WorkoutDescOnClickListener());
	}

	/**
	 * Show and hide transactions do not call onResume, so the container title and header are
	 * restored here when the fragment becomes visible again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			wodTrackingContainerActivity.txtContainerTitle.setText("WOD TRACKING");
			wodTrackingContainerActivity.showHeaderDeatils();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		// Covers first display and returns from another activity, where onHiddenChanged is not
		// called.
		wodTrackingContainerActivity.txtContainerTitle.setText("WOD TRACKING");
		wodTrackingContainerActivity.showHeaderDeatils();
		super.onResume();
	}

	private class ApiCallResultListener extends ApiResultListner {

		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterGetTodaysWorkoutApi(WorkoutModel workoutModel) {
			// With a null model nothing changes: the sections stay hidden and the layout's
			// no-record text stays visible.
			if (workoutModel != null) {

				ibtnWorkoutDesc.setVisibility(View.VISIBLE);

				wodTrackingContainerActivity.workoutModel = workoutModel;
				FragmentWodTrackingWorkout.this.workoutModel = workoutModel;
				String wodType = workoutModel.getType();
				if (wodType.equalsIgnoreCase("FT")) {
					// Example: rounds 3 gives "3 <rounds text> <for time text>". Rounds of 0 or 1
					// give only the for-time text.
					if (workoutModel.getRounds() > 1) {
						wodType = workoutModel.getRounds()
								+ " "
								+ wodTrackingContainerActivity
										.getString(R.string.txt_rounds)
								+ " "
								+ wodTrackingContainerActivity
										.getString(R.string.txt_for_time);
					} else {
						wodType = wodTrackingContainerActivity
								.getString(R.string.txt_for_time);
					}
				} else {
					// Any type other than "FT" becomes the time converted by getTimeInMin, then
					// the minutes text, then the raw type and " :".
					wodType = DateUtils.getInstance().getTimeInMin(
							workoutModel.getTime())
							+ " "
							+ wodTrackingContainerActivity
									.getString(R.string.txt_minutes)
							+ " "
							+ wodType
							+ " :";
				}
				String wodTitle = workoutModel.getWorkoutName();
				// The formatted type goes into txtWODName and the workout name into txtWODDate;
				// the view names do not match what they show.
				txtWODName.setText(wodType);
				txtWODDate.setText(wodTitle + " ");
				String workoutMovementText = new String();
				// Everything is shown first, and the branches below hide the parts that do not
				// apply. Reversing this order would undo those hides.
				setVisibility(View.VISIBLE);
				txtNoWod.setVisibility(View.GONE);

				// The free-text HTML comes from the first strength model's detail, so this path
				// needs at least one strength model.
				if (workoutModel.isFreeTextWOD()) {
					lnLayoutStrength.setVisibility(View.GONE);
					lnLayoutStrengthContent.setVisibility(View.GONE);
					rltLayoutFreeTtext.setVisibility(View.VISIBLE);
					// The @font-face rule loads the Aller font from the app's assets, so the web
					// text matches the typefaceAllerRegular used in the native views.
					String htmlString = "<font color='white'><style> @font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Aller_Rg.ttf\")}body {font-family: MyFont;font-size: medium;}></style >"
							+ workoutModel.getStrengthModels().get(0)
									.getWodDetail() + "</font>";
					// The text is loaded with an empty base URL. The arrow check is registered
					// only after loading starts, and it waits until the content height is
					// non-zero.
					wvFreeText.loadDataWithBaseURL("", htmlString, "text/html",
							"UTF-8", "");
					doFreeFlowArrowShow();
				} else {
					if (workoutModel.getStrengthModels().size() > 0) {
						lnLayoutStrength.setVisibility(View.VISIBLE);
						lnLayoutStrengthContent.setVisibility(View.VISIBLE);
						rltLayoutFreeTtext.setVisibility(View.GONE);
						strengthModelsList.addAll(workoutModel
								.getStrengthModels());
						doStrengthArrowShow();
					} else {
						lnLayoutStrength.setVisibility(View.GONE);
						lnLayoutStrengthContent.setVisibility(View.GONE);
						// With no strength block, the metcon block is anchored between txtWODHead
						// and the blank centre view. The 91 top margin is in raw pixels, because
						// layout-param margins are pixels.
						LayoutParams layoutParams = 
								(LayoutParams) lnLayoutMetcon.getLayoutParams();
						layoutParams.addRule(RelativeLayout.ABOVE, middleView.
								getId());
						layoutParams.addRule(RelativeLayout.BELOW,txtWODHead.
								getId());
						layoutParams.topMargin=91;
						lnLayoutMetcon.setLayoutParams(layoutParams);
					}

				}
				// Runs on every path. On the free-text and empty-strength paths the list was not
				// filled here, so it adds rows only for entries already present.
				addStrengthViews();
				// Only the first metcon model is rendered, and an empty metcon list hides the
				// whole metcon block.
				if (workoutModel.getMetconModels().size() > 0) {
					// A repetition of "0" leaves txtWODRepetitions with its layout text.
					if (!workoutModel.getMetconModels().get(0).getRepetition()
							.equalsIgnoreCase("0")) {
						txtWODRepetitions.setText(workoutModel
								.getMetconModels().get(0).getRepetition());
					}
					for (ExerciseDataModel exercise : workoutModel
							.getMetconModels().get(0).getExerciseDataModels()) {
						// String concatenation turns a null name into "null" instead of throwing.
						String exerciseName = "" + exercise.getName();
						// Example: reps 10, name Thruster, male 95, female 65, unit lb gives "10
						// Thruster @ 95/65 lb". With male 95 only it gives "10 Thruster @ 95 lb".
						// With both weights 0 and reps 0 it gives " Thruster" with a leading
						// space.
						if ((exercise.getWeightMale() != 0)
								&& (exercise.getWeightFemale() != 0)) {
							if (exercise.getReps() != 0) {
								exerciseName = exercise.getReps() + " "
										+ exerciseName + " @ "
										+ exercise.getWeightMale() + "/"
										+ exercise.getWeightFemale() + " "
										+ exercise.getWeightunit();
							} else {
								exerciseName = exerciseName + " @ "
										+ exercise.getWeightMale() + "/"
										+ exercise.getWeightFemale() + " "
										+ exercise.getWeightunit();
							}
						} else if (exercise.getWeightMale() != 0) {
							if (exercise.getReps() != 0) {
								exerciseName = exercise.getReps() + " "
										+ exerciseName + " @ "
										+ exercise.getWeightMale() + " "
										+ exercise.getWeightunit();
							} else {
								exerciseName = exerciseName + " @ "
										+ exercise.getWeightMale() + " "
										+ exercise.getWeightunit();
							}
						} else if (exercise.getWeightFemale() != 0) {
							if (exercise.getReps() != 0) {
								exerciseName = exercise.getReps() + " "
										+ exerciseName + " @ "
										+ exercise.getWeightFemale() + " "
										+ exercise.getWeightunit();
							} else {
								exerciseName = exerciseName + " @ "
										+ exercise.getWeightFemale() + " "
										+ exercise.getWeightunit();
							}
						} else if ((exercise.getWeightFemale() == 0)
								&& (exercise.getWeightMale() == 0)) {
							if (exercise.getReps() != 0) {
								exerciseName = exercise.getReps() + " "
										+ exerciseName;
							} else {
								exerciseName = " " + exerciseName;
							}

						}
						TextView txtMovement = new TextView(
								wodTrackingContainerActivity);
						RelativeLayout.LayoutParams layoutParamss = new RelativeLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						txtMovement.setLayoutParams(layoutParamss);
						txtMovement
								.setTextColor(getResources().getColor(
										R.color.color_green_txt));
						txtMovement.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
						// The name is wrapped in <u> so that Html.fromHtml underlines the row.
						txtMovement.setText(Html.fromHtml("<u>"+exerciseName+"</u>"));
						txtMovement.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
						// The listener receives the raw exercise name, not the formatted label
						// with reps and weights.
						txtMovement.setOnClickListener(new MovementOnClckListener(exercise.getName(), exercise.getInstruction(), exercise.getVideoUrl()));
						lnLayoutMovement.addView(txtMovement);
					}
					
					txtMetconComment.setText(workoutModel.getMetconComment());
					if (lnLayoutMovement.getHeight() > svMetcon.getHeight())
						imgRightIcon.setVisibility(View.VISIBLE);
					doMetconArrowShow();
				} else {
					lnLayoutMetcon.setVisibility(View.GONE);
				}

				// INVISIBLE, unlike GONE, keeps the button's space in the layout when the workout
				// is already marked done.
				btnSubmitWorkoutScore.setVisibility(View.VISIBLE);
				if (workoutModel.isStatus()) {
					btnSubmitWorkoutScore.setVisibility(View.INVISIBLE);
				}

			}
		}

	}

	/**
	 * Each MovementView receives the model and its index in the list. Rows are appended to
	 * lnLayoutStrengthContent in list order.
	 */
	private void addStrengthViews() {
		if (strengthModelsList != null) {
			for (int i = 0; i < strengthModelsList.size(); i++) {
				MovementView movementView = new MovementView(
						wodTrackingContainerActivity, strengthModelsList.get(i),
						i);
				movementView.setOnClickListener(new StrengthMovementOnClickListener(strengthModelsList.get(i)));
				lnLayoutStrengthContent.addView(movementView);
			}

		}

	}

	/**
	 * Opens the movement video screen for one strength model, reading its name, instruction and
	 * video URL at tap time.
	 */
	private class StrengthMovementOnClickListener implements OnClickListener {
		private StrengthModel strengthModel;

		public StrengthMovementOnClickListener(StrengthModel strengthModel) {
			this.strengthModel = strengthModel;
		}

		@Override
		public void onClick(View v) {
			Logger.debug("StrengthMovement - " + strengthModel.getName());
			String movementInstruction = strengthModel.getInstruction();
			String movementName = strengthModel.getName();
			Logger.debug("movementName"+movementName+"-"+movementInstruction);
			// The container reads toMovementVideo to know which screen opened the video.
			wodTrackingContainerActivity.toMovementVideo=TO_MOVEMENT_VIDEO.WOD_Today;
			// An already added video fragment is removed before the field is replaced, so the old
			// instance is not left in the container.
			if (wodTrackingContainerActivity.fragmentMovementVideoForWOD
					.isAdded()) {
				wodTrackingContainerActivity
						.removeFragement(wodTrackingContainerActivity.fragmentMovementVideoForWOD);
			}

			wodTrackingContainerActivity.fragmentMovementVideoForWOD = new FragmentMovementVideoForWOD();
			Bundle bundle = new Bundle();
			bundle.putString("movement_name", movementName);
			bundle.putString("movement_info", movementInstruction);
			bundle.putString("movement_video_url", strengthModel.getVideoUrl());
			wodTrackingContainerActivity.fragmentMovementVideoForWOD
					.setArguments(bundle);
			// The tag lets the container find the video fragment again.
			wodTrackingContainerActivity
					.switchContent(
							wodTrackingContainerActivity.fragmentMovementVideoForWOD,
							"fragment_movement_video_for_wod");
		}

	}

	private class SubmitWorkoutScoreOnClickListener implements
			OnClickListener {

		@Override
		public void onClick(View v) {
			// Reuses the container's existing submit fragment instead of creating a new one.
			wodTrackingContainerActivity
					.switchContent(
							wodTrackingContainerActivity.fragmentWodTrackingSubmitWorkout,
							"wodtracking_submit_workout_fragment");
		}

	}

	private class WorkoutDescOnClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			ChallengeDetailsDialog challengeDetailsDialog = new ChallengeDetailsDialog(
					wodTrackingContainerActivity, workoutModel, 5);
			challengeDetailsDialog.show();
		}

	}
	
	
	/**
	 * A global-layout listener on the strength content waits for hsvStrength to have a measured
	 * size, then compares its first child's width and the content height with the scroll view.
	 * Example: scroll width 300 and child width 450 means horizontal scrolling, which gives the
	 * right arrow unless vertical scrolling also applies.
	 */
	private void doStrengthArrowShow() {
		lnLayoutStrengthContent.getViewTreeObserver().addOnGlobalLayoutListener(
			new OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@SuppressLint("NewApi")
				@Override
				public void onGlobalLayout() {
					boolean isHorizontalScroll = false;
					boolean isVerticalScroll = false;
					// Called after layout and before display, so the
					// measured sizes are available here
					final int hsWidth = hsvStrength.getMeasuredWidth();
					final int hsHeight = hsvStrength.getMeasuredHeight();
					// Passes where both sizes are still 0 leave the listener registered for the
					// next layout.
					if (hsWidth != 0 || hsHeight != 0) {
						// We're done with this listener, clean up.
						lnLayoutStrengthContent
								.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						int contentWidth = hsvStrength.getChildAt(0)
								.getMeasuredWidth();
						if ((hsWidth < contentWidth)) {
							isHorizontalScroll = true;
						}

						int contentHeight = lnLayoutStrengthContent.getHeight();
						if ((hsHeight < contentHeight)) {
							isVerticalScroll = true;
						}
						if (isHorizontalScroll && isVerticalScroll)
							ivScrollIcon
									.setImageResource(R.drawable.icon_right_down_movement);
						else if (isHorizontalScroll)
							ivScrollIcon
									.setImageResource(R.drawable.icon_right_movement);
						else if (isVerticalScroll) {
							// For vertical-only overflow the icon is pinned to the parent bottom
							// and shows a down arrow. Without overflow it is made transparent.
							RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) ivScrollIcon
									.getLayoutParams();
							layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							ivScrollIcon
									.setImageResource(R.drawable.icon_down_movement);
						} else
							ivScrollIcon.setImageResource(android.R.color.transparent);

					}
				}
			});
	}
	
	/**
	 * Same arrow logic for the metcon block: svMetcon's measured size is compared with
	 * rltLayoutMetconElement's width and hsvMetcon's height, and the result drives ivMetconIcon.
	 */
	private void doMetconArrowShow() {
		rltLayoutMetconElement.getViewTreeObserver().addOnGlobalLayoutListener(
			new OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				@SuppressLint("NewApi")
				@Override
				public void onGlobalLayout() {
					boolean isHorizontalScroll = false;
					boolean isVerticalScroll = false;
					// Called after layout and before display, so the
					// measured sizes are available here
					final int hsWidth = svMetcon.getMeasuredWidth();
					final int hsHeight = svMetcon.getMeasuredHeight();
					// The listener is removed only after the first pass with a non-zero size.
					if (hsWidth != 0 || hsHeight != 0) {
						// We're done with this listener, clean up.
						rltLayoutMetconElement
								.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						int contentWidth = rltLayoutMetconElement.getMeasuredWidth();
						if ((hsWidth < contentWidth)) {
							isHorizontalScroll = true;
						}

						int contentHeight = hsvMetcon.getMeasuredHeight();
						if ((hsHeight < contentHeight)) {
							isVerticalScroll = true;
						}
						if (isHorizontalScroll && isVerticalScroll)
							ivMetconIcon
									.setImageResource(R.drawable.icon_right_down_movement);
						else if (isHorizontalScroll)
							ivMetconIcon
									.setImageResource(R.drawable.icon_right_movement);
						else if (isVerticalScroll) {
							RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) ivMetconIcon
									.getLayoutParams();
							layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							ivMetconIcon
									.setImageResource(R.drawable.icon_down_movement);
						} else
							ivMetconIcon.setImageResource(android.R.color.transparent);

					}
				}
			});

	
	}
	
	/**
	 * Before each draw, the WebView content height is compared with the free-text container's
	 * measured height. getContentHeight stays 0 until the HTML is laid out, so the check repeats
	 * until then.
	 */
	private void doFreeFlowArrowShow() {
		ViewTreeObserver vto = wvFreeText.getViewTreeObserver();
		vto.addOnPreDrawListener(new OnPreDrawListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onPreDraw() {
				int wvHeight = wvFreeText.getContentHeight();
				int contentHeight = rltLayoutFreeTtext.getMeasuredHeight();
				if (wvHeight != 0) {
					if (wvHeight > contentHeight) {
						isVerticalScroll = true;
					}
					if (isVerticalScroll) {
						RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) imgFreeTextIcon
								.getLayoutParams();
						layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						imgFreeTextIcon
								.setImageResource(R.drawable.icon_down_movement);
					} else
						imgFreeTextIcon.setImageResource(android.R.color.transparent);

					// Removed only once a non-zero content height has been checked, so the icon is
					// decided a single time.
					wvFreeText.getViewTreeObserver().removeOnPreDrawListener(this);
				}
				// Returning true lets each draw pass proceed, including every pass while the
				// content height is still 0.
				return true;
			}
		});
	}
	
	/**
	 * Same navigation as StrengthMovementOnClickListener, but with name, instruction and video URL
	 * captured when the metcon row was built.
	 */
	private class MovementOnClckListener implements OnClickListener {
        private String movementName;
        private String movementInfo;
        private String movementVideoUrl;

        public MovementOnClckListener(String movementName, String movementInfo, String movementVideoUrl) {
                this.movementName = movementName;
                this.movementInfo = movementInfo;
                this.movementVideoUrl = movementVideoUrl;
        }

        @Override
        public void onClick(View view) {

        	// The same removal and replacement sequence as the strength tap keeps a single video
        	// fragment in the container.
        	wodTrackingContainerActivity.toMovementVideo=TO_MOVEMENT_VIDEO.WOD_Today;
    		if (wodTrackingContainerActivity.fragmentMovementVideoForWOD
    				.isAdded()) {
    			wodTrackingContainerActivity
    					.removeFragement(wodTrackingContainerActivity.fragmentMovementVideoForWOD);
    		}

    		wodTrackingContainerActivity.fragmentMovementVideoForWOD = new FragmentMovementVideoForWOD();
    		Bundle bundle = new Bundle();
    		bundle.putString("movement_name", movementName);
    		bundle.putString("movement_info", movementInfo);
    		bundle.putString("movement_video_url", movementVideoUrl);
    		wodTrackingContainerActivity.fragmentMovementVideoForWOD
    				.setArguments(bundle);
    		wodTrackingContainerActivity
    				.switchContent(
    						wodTrackingContainerActivity.fragmentMovementVideoForWOD,
    						"fragment_movement_video_for_wod");
        }
}
}
