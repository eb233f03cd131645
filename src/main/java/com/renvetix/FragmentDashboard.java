/*
 * Shows a dashboard of summary figures fetched from the server, sets up the host activity's
 * header, and sends taps to other screens. onCreateView creates an ApiContainer with the inner
 * APiCallResultListener and requests the summary. It then binds the views. When the response
 * arrives, the listener stores the model, fills the figures through setValues and updates the feed
 * and push badges on the activity. setValues also derives isJudge from the summary, and that flag
 * picks both the tile labels and where tile taps go. The create-challenge dialog is built by
 * showPopup and then wired by initSetupDialogUi; its buttons share the createChallengePopup field.
 */
package com.renvetix;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.LoginModel;
import com.renvetix.models.UserSummaryModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.renvetix.utils.ui.CustomeAlertDialog;

public class FragmentDashboard extends Fragment implements AppConstants,
		ApiConstants {
	/**
	 * Host activity, cast in onCreateView, so this fragment only works inside a
	 * DashboardContainerActivity; any other host fails that cast. Most header widgets, fonts and
	 * sibling fragments are read from its fields.
	 */
	private DashboardContainerActivity dashboardContainerActivity;
	/**
	 * Rebuilt on every onCreateView; its results come back through APiCallResultListener.
	 */
	private ApiContainer apiContainer;
	private LoginModel loginModel;

	private View view;
	private ImageButton ibtnBuyCredits, ibtnCreateChallenge;
	private LinearLayout  lnLayoutDashboardWorkoutCredits,
			lnLayoutDashboardWorkoutWinningsOrEarning,
			lnLayoutDashboardChallengesReviewedOrEntered,
			lnLayoutDashboardJudgeEarningOrAvgPower, lnLayoutDashboardFitnessLevel,lnLayoutDashboardBelowFitnessLevel;
	private TextView txtWorkoutCredits, txtWorkoutWinnings,
			txtChallengesReviewed, txtJudgeEarnings, txtWorkoutCreditsValue,
			txtWorkoutWinningsValue, txtChallengesReviewedValue,
			txtJudgeEarningsValue, txtUserLevel, txtFitnessLevel,
			txtCompetingAgainstText, txtCompetingAgainst,
			txtCompetingAgainstTextEnd;
	/**
	 * Stays null until the first non-null response. initUi calls setValues only when this is set,
	 * which happens when the view is recreated after a response.
	 */
	private UserSummaryModel athleteSummaryModel;
	private Dialog createChallengePopup;
	/**
	 * Holds the extras for the last activity launched from a tile. Each tile listener replaces it
	 * before launching, and the judge branch of JudgeEarningOrAvgPowerListener clears it to null.
	 */
	public Bundle bundle;
	private Button btnCancelDialog, btnCreateBoxChallenge,
			btnCreateUserChallenge;
	/**
	 * Set only by setValues, so before the first response it is false and tile taps take the
	 * non-judge routes.
	 */
	private boolean isJudge;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		view = inflater.inflate(R.layout.fragment_dashboard, container, false);
		dashboardContainerActivity = (DashboardContainerActivity) getActivity();
		apiContainer = new ApiContainer(dashboardContainerActivity, new APiCallResultListener(
				dashboardContainerActivity));
		// The callback's setValues writes to text views that initUi binds below, so the response
		// must be delivered after initUi has returned.
		getAthleteSummary();
		dashboardContainerActivity.ibtnHome.setVisibility(View.GONE);
		initUi();
		return view;
	}

	/**
	 * Get athlete summary
	 */
	private void getAthleteSummary() {
		// A fresh request model is built on each call, so onHiddenChanged can resend it. It
		// carries a fixed application type and this device's id.
		loginModel = new LoginModel();
		loginModel.setApplicationtype("3");
		loginModel.setDeviceId(DeviceUtils.getDeviceId(dashboardContainerActivity));
		apiContainer.getAthleteSummary(loginModel);
	}

	/**
	 * init views
	 */
	private void initUi() {
		// Sets up part of the header at creation. setHeaderDetails repeats this, plus more
		// buttons, when the fragment is shown again.
		dashboardContainerActivity.txtContainerTitle
				.setText("CHALLENGE RX");
		dashboardContainerActivity.ibtnSettings.setVisibility(View.VISIBLE);
		dashboardContainerActivity.ibtnFeeds.setVisibility(View.VISIBLE);
		dashboardContainerActivity.ibtnNotification.setVisibility(View.VISIBLE);
		ibtnBuyCredits = (ImageButton) view
				.findViewById(R.id.img_dashboard_buy_credits);
		ibtnCreateChallenge = (ImageButton) view
				.findViewById(R.id.img_dashboard_create_challenge);
		txtWorkoutCredits = (TextView) view
				.findViewById(R.id.txt_dashboard_workout_credits);
		txtWorkoutWinnings = (TextView) view
				.findViewById(R.id.txt_dashboard_workout_winnings);
		txtChallengesReviewed = (TextView) view
				.findViewById(R.id.txt_dashboard_challenges_reviewed);
		txtJudgeEarnings = (TextView) view
				.findViewById(R.id.txt_dashboard_judge_earnings);
		txtWorkoutCreditsValue = (TextView) view
				.findViewById(R.id.txt_dashboard_workout_credits_value);
		txtChallengesReviewedValue = (TextView) view
				.findViewById(R.id.txt_dashboard_challenges_reviewed_value);
		txtWorkoutWinningsValue = (TextView) view
				.findViewById(R.id.txt_dashboard_workout_winnings_value);
		txtJudgeEarningsValue = (TextView) view
				.findViewById(R.id.txt_dashboard_judge_earnings_value);
		txtUserLevel = (TextView) view.findViewById(R.id.txt_dashboard_ftlevel);
		txtFitnessLevel = (TextView) view
				.findViewById(R.id.txt_dashboard_fitness_level);
		txtCompetingAgainstText = (TextView) view
				.findViewById(R.id.txt_dashboard_competing_text);
		txtCompetingAgainst = (TextView) view
				.findViewById(R.id.txt_dashboard_competing_against);
		txtCompetingAgainstTextEnd = (TextView) view
				.findViewById(R.id.txt_dashboard_competing_text_end);

		// Four tappable tiles get their listeners in setListener. Their labels and figures differ
		// for judges and non-judges in setValues.
		lnLayoutDashboardWorkoutCredits = (LinearLayout) view
				.findViewById(R.id.ln_layout_dashboard_workout_credits);
		lnLayoutDashboardWorkoutWinningsOrEarning = (LinearLayout) view
				.findViewById(R.id.ln_layout_dashboard_workout_winnings);
		lnLayoutDashboardChallengesReviewedOrEntered = (LinearLayout) view
				.findViewById(R.id.ln_layout_dashboard_challenges_reviewed);
		lnLayoutDashboardJudgeEarningOrAvgPower = (LinearLayout) view
				.findViewById(R.id.ln_layout_dashboard_judge_earning);
		// setValues makes this row and the next one visible once summary values are shown.
		lnLayoutDashboardFitnessLevel = (LinearLayout) view
				.findViewById(R.id.ln_layout_dashboard_texts);
		lnLayoutDashboardBelowFitnessLevel = (LinearLayout) view
				.findViewById(R.id.ln_layout_dashboard_competing_text);
		// On first creation the model is still null and the callback fills values later; on
		// recreation the last response is shown at once.
		if (athleteSummaryModel != null) {
			setValues();
		}
		setListener();
		setTypeFace();
	}

	/**
	 * set type face
	 */
	private void setTypeFace() {
		// Labels use one typeface and the four figure views use another.
		txtWorkoutCredits.setTypeface(dashboardContainerActivity.typefaceFrankGothicDemiRegular);
		txtWorkoutWinnings.setTypeface(dashboardContainerActivity.typefaceFrankGothicDemiRegular);
		txtChallengesReviewed.setTypeface(dashboardContainerActivity.typefaceFrankGothicDemiRegular);
		txtJudgeEarnings.setTypeface(dashboardContainerActivity.typefaceFrankGothicDemiRegular);
		txtWorkoutCreditsValue.setTypeface(dashboardContainerActivity.typefaceImpact);
		txtChallengesReviewedValue.setTypeface(dashboardContainerActivity.typefaceImpact);
		txtWorkoutWinningsValue.setTypeface(dashboardContainerActivity.typefaceImpact);
		txtJudgeEarningsValue.setTypeface(dashboardContainerActivity.typefaceImpact);
		txtUserLevel.setTypeface(dashboardContainerActivity.typefaceFrankGothicDemiRegular);
		txtFitnessLevel.setTypeface(dashboardContainerActivity.typefaceFrankGothicDemiRegular);
		txtCompetingAgainstText.setTypeface(dashboardContainerActivity.typefaceFrankGothicDemiRegular);
		txtCompetingAgainst.setTypeface(dashboardContainerActivity.typefaceFrankGothicDemiRegular);
		txtCompetingAgainstTextEnd.setTypeface(dashboardContainerActivity.typefaceFrankGothicDemiRegular);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Each time the dashboard is shown again, the header is restored and the summary is
		// requested again, so figures and badges refresh. The title is set whether hiding or
		// showing.
		if (!hidden) {
			setHeaderDetails();
			getAthleteSummary();
		}
		dashboardContainerActivity.txtContainerTitle
				.setText("CHALLENGE RX");
		super.onHiddenChanged(hidden);
	}

	/**
	 * set header action
	 */
	private void setHeaderDetails() {
		dashboardContainerActivity.isJudge();
		dashboardContainerActivity.btnWodTracking.setVisibility(View.VISIBLE);
		dashboardContainerActivity.btnChallenges.setVisibility(View.VISIBLE);
		dashboardContainerActivity.txtContainerTitle
				.setText("CHALLENGE RX");
		dashboardContainerActivity.ibtnSettings.setVisibility(View.VISIBLE);
		dashboardContainerActivity.ibtnFeeds.setVisibility(View.VISIBLE);
		dashboardContainerActivity.ibtnNotification.setVisibility(View.VISIBLE);
		// Edit, save and home buttons are hidden while the dashboard is the visible screen.
		dashboardContainerActivity.ibtnEdits.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnSave.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnHome.setVisibility(View.GONE);
	}

	/**
	 * Process after getAthleteSummary api call
	 */
	private class APiCallResultListener extends ApiResultListner {
		public APiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAftergetAthleteSummary(UserSummaryModel user) {
			// A null response leaves the current figures and badges unchanged.
			if (user != null) {
				athleteSummaryModel = new UserSummaryModel();
				athleteSummaryModel = user;
				setValues();
				/***** set feed notification count *****/
				int feedCount = Integer.parseInt(user.getUnreadFeedCount());
				dashboardContainerActivity.unreadFeedCnt = feedCount;
				dashboardContainerActivity.appPreferenceManager
						.setUnreadFeedCount(feedCount);
				// The badge is redrawn only when none of the five listed fragments is visible, so
				// those screens keep control of the badge while shown.
				if (!dashboardContainerActivity.fragmentFeeds.isVisible()
						&& !dashboardContainerActivity.fragmentSettings.isVisible()
						&& !dashboardContainerActivity.fragmentCreateBoxChallenge.isVisible()
						&& !dashboardContainerActivity.fragmentCreateUserChallenge.isVisible()
						&& !dashboardContainerActivity.fragmentNotificationCenter.isVisible()) {
					// Badge rule, for example: 42 shows "42", 150 shows "99+", and 0 or a negative
					// count hides both the text and its image.
					if (feedCount > 0 && feedCount <= 99) {
						dashboardContainerActivity.txtFeedNotificationCount.setVisibility(View.VISIBLE);
						dashboardContainerActivity.imgFeedNotificationCount.setVisibility(View.VISIBLE);
						dashboardContainerActivity.txtFeedNotificationCount
								.setText(feedCount + "");
					} else if (feedCount > 99) {
						dashboardContainerActivity.txtFeedNotificationCount.setVisibility(View.VISIBLE);
						dashboardContainerActivity.imgFeedNotificationCount.setVisibility(View.VISIBLE);
						dashboardContainerActivity.txtFeedNotificationCount
								.setText("99+");
					} else {
						dashboardContainerActivity.txtFeedNotificationCount.setVisibility(View.GONE);
						dashboardContainerActivity.imgFeedNotificationCount.setVisibility(View.GONE);
					}
				}
				/***** set notification count *****/
				int notiCount = Integer.parseInt(user
						.getUnreadPushNotificationCount());
				dashboardContainerActivity.unreadNotificationCnt = notiCount;
				((AbstractFragmentActivity) dashboardContainerActivity).appPreferenceManager
						.setUnreadNotificationCount(notiCount);
				if (!dashboardContainerActivity.fragmentFeeds.isVisible()
						&& !dashboardContainerActivity.fragmentSettings.isVisible()
						&& !dashboardContainerActivity.fragmentCreateBoxChallenge.isVisible()
						&& !dashboardContainerActivity.fragmentCreateUserChallenge.isVisible()
						&& !dashboardContainerActivity.fragmentNotificationCenter.isVisible()) {
					if (notiCount > 0 && notiCount <= 99) {
						dashboardContainerActivity.txtPushNotificationCount.setVisibility(View.VISIBLE);
						dashboardContainerActivity.imgPushNotificationCount .setVisibility(View.VISIBLE);
						dashboardContainerActivity.txtPushNotificationCount
								.setText(notiCount + "");
					} else if (notiCount > 99) {
						dashboardContainerActivity.txtPushNotificationCount.setVisibility(View.VISIBLE);
						dashboardContainerActivity.imgPushNotificationCount.setVisibility(View.VISIBLE);
						dashboardContainerActivity.txtPushNotificationCount
								.setText("99+");
					} else {
						dashboardContainerActivity.txtPushNotificationCount .setVisibility(View.GONE);
						dashboardContainerActivity.imgPushNotificationCount.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * set values after api call
	 */
	private void setValues() {
		// The fitness level string fills both the level label and the competing-against line.
		txtUserLevel.setText(athleteSummaryModel.getFitnessLevel());
		txtCompetingAgainst.setText(athleteSummaryModel.getFitnessLevel());
		txtWorkoutCreditsValue.setText(athleteSummaryModel.getWorkoutCredits()
				+ "");

		// The actor is compared to "Judge" without regard to case; a null actor counts as
		// non-judge.
		isJudge = athleteSummaryModel != null
				&& athleteSummaryModel.getActor() != null
				&& athleteSummaryModel.getActor().equalsIgnoreCase("Judge") ? true
				: false;
		// Judges see challenges reviewed, workout winnings and judge earnings. Others see
		// challenges entered, workout earning and average power output in the same three tiles.
		if (isJudge) {
			txtJudgeEarnings.setText(getString(R.string.txt_judge_earning));
			txtChallengesReviewed
					.setText(getString(R.string.txt_challenge_reviewed));
			txtWorkoutWinnings
					.setText(getString(R.string.txt_workout_winning));
			txtChallengesReviewedValue
					.setText(athleteSummaryModel.getTotalChallengesReviewed()
							+ "");
			// Money is shown with two decimals, for example 12.5 becomes "$12.50". String.format
			// uses the default locale, so the decimal mark can be a comma. A non-numeric string
			// passed to Float.valueOf throws NumberFormatException.
			txtWorkoutWinningsValue.setText("$"
					+ String.format("%.2f",
							Float.valueOf(athleteSummaryModel
									.getWorkoutWinnings())));
			txtJudgeEarningsValue.setText("$"
					+ String.format("%.2f",
							Float.valueOf(athleteSummaryModel
									.getJudgeEarnings())));
		} else {
			txtJudgeEarnings.setText(getString(R.string.txt_avg_output_power));
			txtChallengesReviewed
					.setText(getString(R.string.txt_challenge_entered));
			txtWorkoutWinnings
					.setText(getString(R.string.txt_workout_earning));
			txtChallengesReviewedValue.setText(athleteSummaryModel
					.getChallengesEntered() + "");
			txtWorkoutWinningsValue.setText("$"
					+ String.format("%.2f",
							Float.valueOf(athleteSummaryModel
									.getWorkoutWinnings())));
			// Average power output is shown as is, without currency or rounding.
			txtJudgeEarningsValue.setText(athleteSummaryModel
					.getAveragePowerOutput() + "");
		}
		lnLayoutDashboardFitnessLevel.setVisibility(View.VISIBLE);
		lnLayoutDashboardBelowFitnessLevel.setVisibility(View.VISIBLE);
	}

	/**
	 * Process onclick click listener of buy credit
	 */
	public class BuyCreditListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Shows the buy-credits fragment under the tag "buy_credits_fragment".
			dashboardContainerActivity.switchContent(
					dashboardContainerActivity.fragmentBuyCredits,
					"buy_credits_fragment");
		}
	}

	/**
	 * Proces onclick click listener of create challenge
	 */
	public class CreateChallengeListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The chooser offers a box or a user challenge.
			showPopup();
		}
	}

	/**
	 * The workout credits tile shares the buy-credits action with the button.
	 */
	private void setListener() {
		ibtnBuyCredits.setOnClickListener(new BuyCreditListener());
		ibtnCreateChallenge.setOnClickListener(new CreateChallengeListener());
		lnLayoutDashboardWorkoutCredits.setOnClickListener(new BuyCreditListener());
		lnLayoutDashboardWorkoutWinningsOrEarning.setOnClickListener(new WorkoutWinningsOrEarningListener());
		lnLayoutDashboardChallengesReviewedOrEntered.setOnClickListener(new ChallengesReviewedOrEnteredListener());
		lnLayoutDashboardJudgeEarningOrAvgPower.setOnClickListener(new JudgeEarningOrAvgPowerListener());
	}

	/**
	 * onclick listener of work our earning
	 */
	private class WorkoutWinningsOrEarningListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Judges and non-judges both open ChallengesContainerActivity with the same
			// "from_other_activity" string extra.
			if (isJudge) {
				bundle = new Bundle();
				bundle.putString("from_other_activity", "FromWorkoutWinningorEarning");
				dashboardContainerActivity.switchToActivity(dashboardContainerActivity, ChallengesContainerActivity.class,bundle);
			} else if (!isJudge) {
				bundle = new Bundle();
				bundle.putString("from_other_activity", "FromWorkoutWinningorEarning");
				dashboardContainerActivity.switchToActivity(dashboardContainerActivity,ChallengesContainerActivity.class, bundle);
			} else {
				Toast.makeText(dashboardContainerActivity, 
						"Please check your internet connection and restart app.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * onclick listener of avg power output
	 */
	private class JudgeEarningOrAvgPowerListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Judges open JudgeContainerActivity with no extras, because the shared bundle is
			// cleared first. Others open ChallengesContainerActivity with "FromAveragePower".
			if (isJudge) {
				if (bundle != null) {
					bundle = null;
				}
				dashboardContainerActivity
						.switchToActivity(dashboardContainerActivity,
								JudgeContainerActivity.class, bundle);
			} else if (!isJudge) {
				bundle = new Bundle();
				bundle.putString("from_other_activity", "FromAveragePower");
				dashboardContainerActivity.switchToActivity(dashboardContainerActivity,
						ChallengesContainerActivity.class, bundle);
			} else {
				Toast.makeText(dashboardContainerActivity, 
						"Please check your internet connection and restart app.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * listener for entered challenges
	 */
	private class ChallengesReviewedOrEnteredListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The judge path stores an int (2) under "from_other_activity", while every other tile
			// stores a string under that key. The receiving activity must read the key with the
			// matching type.
			if (isJudge) {
				bundle = new Bundle();
				bundle.putInt("from_other_activity", 2);
				dashboardContainerActivity.switchToActivity(dashboardContainerActivity,
								JudgeContainerActivity.class, bundle);
			} else if (!isJudge) {
				bundle = new Bundle();
				bundle.putString("from_other_activity","FromChallengesEntered");
				dashboardContainerActivity.switchToActivity(dashboardContainerActivity,
								ChallengesContainerActivity.class, bundle);
			} else {
				Toast.makeText(dashboardContainerActivity, 
						"Please check your internet connection and restart app.",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * On resume of dashboard
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The header is restored only while this fragment is visible, so a hidden dashboard does
		// not overwrite the header of the screen shown above it.
		if (this.isVisible()) {
			dashboardContainerActivity.isJudge();
			setHeaderDetails();

		}
	}

	/**
	 * show create challenge popup
	 */
	public void showPopup() {
		// A new dialog is built on each tap. The field keeps only the latest one, and that is the
		// one the dialog buttons dismiss.
		createChallengePopup = new Dialog(dashboardContainerActivity);
		// Window features must be requested before setContentView, or Android throws.
		createChallengePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		createChallengePopup.setContentView(R.layout.dilg_create_challenge);
		// Touches outside do not close the dialog; only its buttons dismiss it.
		createChallengePopup.setCanceledOnTouchOutside(false);
		// A transparent window background lets only the layout's own drawn shape show around the
		// content.
		createChallengePopup.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		createChallengePopup.show();
		// The dialog views are looked up through the dialog after setContentView, then get fonts
		// and listeners.
		initSetupDialogUi();
	}

	/**
	 * init dialog views
	 */
	private void initSetupDialogUi() {
		TextView txtCreateChallenge = (TextView) createChallengePopup
				.findViewById(R.id.txt_create_challenge);
		txtCreateChallenge
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		TextView txtChooseChallenge = (TextView) createChallengePopup
				.findViewById(R.id.txt_choose_challenge);
		txtChooseChallenge
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnCancelDialog = (Button) createChallengePopup
				.findViewById(R.id.btn_dialog_create_challenge_cancel);
		btnCancelDialog
				.setTypeface(dashboardContainerActivity.typefaceFrankGothicDemiRegular);
		btnCreateBoxChallenge = (Button) createChallengePopup
				.findViewById(R.id.btn_create_box_challenge);
		btnCreateBoxChallenge
				.setTypeface(dashboardContainerActivity.typefaceFrankGothicDemiRegular);
		btnCreateUserChallenge = (Button) createChallengePopup
				.findViewById(R.id.btn_create_user_challenge);
		btnCreateUserChallenge
				.setTypeface(dashboardContainerActivity.typefaceFrankGothicDemiRegular);
		setDialogListener();
	}

	/**
	 * listener of dialog
	 */
	private void setDialogListener() {
		btnCancelDialog.setOnClickListener(new CancelCreateChallengeDialogClickListener());
		btnCreateBoxChallenge.setOnClickListener(new CreateBoxChallengeClickListener());
		btnCreateUserChallenge.setOnClickListener(new CreateUserChallengeClickListener());
	}

	/**
	 * Process onclick click listener of cancel dialog create challenge
	 */
	public class CancelCreateChallengeDialogClickListener implements
			View.OnClickListener {
		@Override
		public void onClick(View v) {
			createChallengePopup.dismiss();
		}
	}

	/**
	 * Process onclick click listener of create box challenge
	 */
	public class CreateBoxChallengeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A box id of 0 blocks box challenge creation. The dialog closes and an alert with the
			// no-box message is shown instead.
			if (dashboardContainerActivity.getData().getBoxId() == 0) {
				createChallengePopup.dismiss();
				new CustomeAlertDialog(
						dashboardContainerActivity).showalert(
								getString(R.string.txt_no_box_error), "Attention");
			} else {

				// Any earlier box challenge fragment is removed and replaced by a new instance, so
				// the form opens freshly each time. The dialog is dismissed only after the switch.
				if (dashboardContainerActivity.fragmentCreateBoxChallenge
						.isAdded()) {
					dashboardContainerActivity.removeFragement(dashboardContainerActivity.fragmentCreateBoxChallenge);
				}
				dashboardContainerActivity.fragmentCreateBoxChallenge = new FragmentCreateBoxChallenge();
				dashboardContainerActivity.switchContent(
						dashboardContainerActivity.fragmentCreateBoxChallenge,
						"create_box_challenge_fragment");
				createChallengePopup.dismiss();
			}
		}
	}

	/**
	 * Process onclick click listener of create user challenge
	 */
	public class CreateUserChallengeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Same remove, recreate and switch sequence as the box challenge, without the box id
			// check.
			if (dashboardContainerActivity.fragmentCreateUserChallenge
					.isAdded()) {
				dashboardContainerActivity.removeFragement(dashboardContainerActivity.fragmentCreateUserChallenge);
			}
			dashboardContainerActivity.fragmentCreateUserChallenge = new FragmentCreateUserChallenge();
			dashboardContainerActivity.switchContent(
					dashboardContainerActivity.fragmentCreateUserChallenge,
					"create_user_challenge_fragment");
			createChallengePopup.dismiss();
		}
	}

}
