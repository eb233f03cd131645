/*
 * Hosts the WOD tracking screens: one activity that shows one fragment at a time inside
 * R.id.wod_container, driven by four tab buttons, the back key and calls from the fragments
 * through its public fields and methods. onCreate sets up the header and tabs, loads the athlete
 * profile from the local database and starts a background fetch of its profile image, then creates
 * every fragment and shows the history or workout tab depending on the "from_other_activity"
 * intent extra. switchContent hides and shows screens in place rather than replacing them. The
 * fragment fields, fragmentList, toMovementVideo and fragmentToOtherDetails are shared state that
 * onBackPressed reads to decide where back goes. Header buttons, and back on a top-level tab,
 * leave for DashboardContainerActivity with a bundle.
 */
package com.renvetix;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.imagedownload.ImageDownloadModel;
import com.renvetix.imagedownload.ImageLoadAsyncTaskListDelegate;
import com.renvetix.imagedownload.ImageLoadAsynkTask;
import com.renvetix.models.ProfileModel;
import com.renvetix.models.WorkoutModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.FileUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.AbstractFragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the two constant interfaces puts their constants in scope without a type prefix.
 */
public class WodTrackingContainerActivity extends AbstractFragmentActivity implements AppConstants, ApiConstants {
	private FragmentManager manager;
	/**
	 * Despite its name, this holds the launching intent's extras, assigned in isFromOtherActivity,
	 * not the state passed to onCreate.
	 */
	private Bundle savedInstanceState;
	/**
	 * Set to this in onCreate and used as the context for the database, dialogs, navigation and
	 * the image task.
	 */
	private Activity activity;
	/**
	 * These fields always hold the current instance of each screen. switchContent and
	 * onBackPressed only test the fragments stored here, so a fragment shown without being stored
	 * in one of them is never hidden by switchContent.
	 */
	public FragmentWodTrackingWorkout fragmentWodTrackingWorkout;
	public FragmentWodTrackingLeaderboard fragmentWodTrackingLeaderboard;
	public FragmentWodTrackingSubmitWorkout fragmentWodTrackingSubmitWorkout;
	public FragmentWodTrackingHistory fragmentWodTrackingHistory;
	public FragmentWodHistoryDetails fragmentWodHistoryDetails;
	public FragmentPerformance fragmentWodTrackingPerformance;
	public FragmentOtherProfileDetail fragmentOtherProfileDetail;
	public FragmentFeedsComments fragmentFeedsComments;
	public FragmentChallengeResultsDetail fragmentChallengeResultsDetail;
	public FragmentMovementVideoForWOD fragmentMovementVideoForWOD;
	public FragmentChallengeViewDetails fragmentChallengeViewDetails;
	public ProfileModel profileModel;
	private ImageButton ibtnWodWorkout, ibtnWodLeaderboard, ibtnWodHistory, ibtnWodPerformance;
	public WorkoutModel workoutModel;
	private Dialog errorDialog;
	private Button btnErrorOk;
	public TextView txtErrorTitle;
	private TextView txtError;
	/**
	 * Read only when back is pressed on the movement video screen, to return to the history detail
	 * or to today's workout. It must be set before that screen is shown, because a switch on a
	 * null enum throws NullPointerException.
	 */
	public TO_MOVEMENT_VIDEO toMovementVideo;
	/**
	 * Read by backPressFragments when the detail chain has fewer than two entries. LEADER_BOARD
	 * and PERFORMANCE return to those tabs; OTHER_PROFILE leaves the screen unchanged. As with
	 * toMovementVideo, it must be non-null when read.
	 */
	public FROMWOD fragmentToOtherDetails;
	/**
	 * Chain of detail screens: the last entry is the one showing and the entry before it is where
	 * back returns.
	 */
	public List<Fragment> fragmentList;

	/**
	 * Which screen opened the movement video, so back can return to it.
	 */
	public enum TO_MOVEMENT_VIDEO {
		WOD_history_detail , WOD_Today
	}

	/**
	 * Which screen started a chain of profile, comment or challenge details.
	 */
	public enum FROMWOD {
		LEADER_BOARD, OTHER_PROFILE, PERFORMANCE
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wod_tracking_container);

		activity = WodTrackingContainerActivity.this;
		manager = getSupportFragmentManager();

		fragmentList = new ArrayList<Fragment>();

		initUI();
		getData();
		addAllFragments();

	}

	/**
	 * Builds a fresh instance for every screen field, but adds none of them to the manager; a
	 * fragment is added only when switchContent first shows it. isFromOtherActivity then picks the
	 * first screen.
	 */
	private void addAllFragments() {
		fragmentWodTrackingWorkout = new FragmentWodTrackingWorkout();
		fragmentWodTrackingLeaderboard = new FragmentWodTrackingLeaderboard();
		fragmentWodTrackingHistory = new FragmentWodTrackingHistory();
		fragmentWodTrackingPerformance = new FragmentPerformance();
		fragmentWodTrackingSubmitWorkout = new FragmentWodTrackingSubmitWorkout();
		fragmentWodHistoryDetails = new FragmentWodHistoryDetails();
		fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
		fragmentFeedsComments = new FragmentFeedsComments();
		fragmentChallengeResultsDetail = new FragmentChallengeResultsDetail();
		fragmentMovementVideoForWOD = new FragmentMovementVideoForWOD();
		fragmentChallengeViewDetails = new FragmentChallengeViewDetails();

		isFromOtherActivity();
	}

	/**
	 * The database is opened just for the athlete read and closed again. setImagesWithLazyLoad
	 * dereferences the result, so getAthletData must return a profile here.
	 */
	private void getData() {
		UserDetailsDao userDetailsDao = new UserDetailsDao(activity);
		userDetailsDao.openDb();
		profileModel = userDetailsDao.getAthletData();
		userDetailsDao.closeDB();

		setImagesWithLazyLoad(profileModel);
	}

	/**
	 * Only the extra value "FromWorkoutWinningorEarning" (case ignored) opens the history tab, and
	 * that tab is also marked selected. A missing bundle, missing extra, empty value or any other
	 * value opens the workout tab, which initUI already marked selected.
	 */
	private void isFromOtherActivity() {
		savedInstanceState = getIntent().getExtras();
		if (savedInstanceState != null && savedInstanceState.getString("from_other_activity") != null && !savedInstanceState.getString("from_other_activity").equals("")) {

			if (savedInstanceState.getString("from_other_activity").equalsIgnoreCase("FromWorkoutWinningorEarning")) {
				setUIforFragment(R.id.btn_history_tab);
				switchContent(fragmentWodTrackingHistory, "wodtracking_history_fragment");

			} else {
				switchToWodTracking();
			}

		} else {
			switchToWodTracking();
		}
	}

	private void switchToWodTracking() {
		switchContent(fragmentWodTrackingWorkout, "wodtracking_workout_fragment");
	}

	/**
	 * Replaces whatever is in the container with the workout fragment, reusing the instance stored
	 * under "mContent" in the given bundle when there is one. Unlike switchContent it tags the
	 * fragment.
	 */
	@SuppressWarnings("unused")
	private void addMainContainerFragment(Bundle savedInstanceState) {
		if (savedInstanceState != null) {

			fragmentWodTrackingWorkout = (FragmentWodTrackingWorkout) getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
		}

		if (fragmentWodTrackingWorkout == null) {
			fragmentWodTrackingWorkout = new FragmentWodTrackingWorkout();
		}

		getSupportFragmentManager().beginTransaction().replace(R.id.wod_container, fragmentWodTrackingWorkout, "wodtracking_workout_fragment").commit();
	}

	@Override
	public void initUI() {
		super.initUI();

		ibtnSettings.setVisibility(View.VISIBLE);
		ibtnFeeds.setVisibility(View.VISIBLE);
		ibtnNotification.setVisibility(View.VISIBLE);

		ibtnWodWorkout = (ImageButton) findViewById(R.id.btn_workout_tab);
		ibtnWodLeaderboard = (ImageButton) findViewById(R.id.btn_leaderboard_tab);
		ibtnWodHistory = (ImageButton) findViewById(R.id.btn_history_tab);
		ibtnWodPerformance = (ImageButton) findViewById(R.id.btn_performance_tab);
		setUpListners();
		setUIforFragment(R.id.btn_workout_tab);

	}

	/**
	 * Resets all four tabs and then disables and highlights the chosen one, so the current tab
	 * cannot be clicked again. An id that is not one of the four tabs leaves every tab enabled in
	 * its normal look.
	 */
	public void setUIforFragment(int buttonId) {
		buttonUnClick();

		switch (buttonId) {
		case R.id.btn_workout_tab:
			ibtnWodWorkout.setEnabled(false);
			ibtnWodWorkout.setBackgroundResource(R.drawable.img_workout_tab_selected);
			break;

		case R.id.btn_leaderboard_tab:
			ibtnWodLeaderboard.setEnabled(false);
			ibtnWodLeaderboard.setBackgroundResource(R.drawable.img_leaderboard_tab_selected);
			break;

		case R.id.btn_history_tab:
			ibtnWodHistory.setEnabled(false);
			ibtnWodHistory.setBackgroundResource(R.drawable.img_history_tab_selected);
			break;

		case R.id.btn_performance_tab:
			ibtnWodPerformance.setEnabled(false);
			ibtnWodPerformance.setBackgroundResource(R.drawable.img_wod_performance_tab_selected);
			break;

		default:
			break;
		}

	}

	/**
	 * Restores every tab to enabled with its unselected background; setUIforFragment relies on
	 * this before marking one tab.
	 */
	private void buttonUnClick() {

		ibtnWodWorkout.setEnabled(true);
		ibtnWodLeaderboard.setEnabled(true);
		ibtnWodHistory.setEnabled(true);
		ibtnWodPerformance.setEnabled(true);

		ibtnWodWorkout.setBackgroundResource(R.drawable.img_workout_tab);
		ibtnWodLeaderboard.setBackgroundResource(R.drawable.img_leaderboard_tab);
		ibtnWodHistory.setBackgroundResource(R.drawable.img_history_tab);
		ibtnWodPerformance.setBackgroundResource(R.drawable.img_wod_performance_tab);

	}

	private void setUpListners() {
		ibtnSettings.setOnClickListener(new SettingsOnClickListener());
		ibtnFeeds.setOnClickListener(new FeedsOnClickListener());
		ibtnNotification.setOnClickListener(new NotificationCenterOnClickListener());
		ibtnHome.setOnClickListener(new HomeOnClickListener());

		// Each tab gets its own SwitchContainer, which picks the screen from the clicked view's
		// id.
		ibtnWodWorkout.setOnClickListener(new SwitchContainer());
		ibtnWodLeaderboard.setOnClickListener(new SwitchContainer());
		ibtnWodHistory.setOnClickListener(new SwitchContainer());
		ibtnWodPerformance.setOnClickListener(new SwitchContainer());
	}

	/**
	 * Every known fragment that is visible is hidden, each in its own transaction, and then the
	 * target is added if needed and shown. Screens stay added and are toggled, not replaced, so
	 * each field keeps a live instance. tag is not used here, so fragments added this way
	 * carry no tag.
	 */
	public void switchContent(Fragment fragment, String tag) {
		// Hide every visible fragment before showing the requested one
		if (fragmentWodTrackingWorkout != null && fragmentWodTrackingWorkout.isVisible()) {
			manager.beginTransaction().hide(fragmentWodTrackingWorkout).commit();
		}

		if (fragmentWodTrackingLeaderboard != null && fragmentWodTrackingLeaderboard.isVisible()) {
			manager.beginTransaction().hide(fragmentWodTrackingLeaderboard).commit();
		}

		if (fragmentWodTrackingHistory != null && fragmentWodTrackingHistory.isVisible()) {
			manager.beginTransaction().hide(fragmentWodTrackingHistory).commit();
		}

		if (fragmentWodTrackingSubmitWorkout != null && fragmentWodTrackingSubmitWorkout.isVisible()) {
			manager.beginTransaction().hide(fragmentWodTrackingSubmitWorkout).commit();
		}

		if (fragmentWodHistoryDetails != null && fragmentWodHistoryDetails.isVisible()) {
			manager.beginTransaction().hide(fragmentWodHistoryDetails).commit();
		}

		if (fragmentWodTrackingPerformance != null && fragmentWodTrackingPerformance.isVisible()) {
			manager.beginTransaction().hide(fragmentWodTrackingPerformance).commit();
		}

		if (fragmentFeedsComments != null && fragmentFeedsComments.isVisible()) {
			manager.beginTransaction().hide(fragmentFeedsComments).commit();
		}

		if (fragmentOtherProfileDetail != null && fragmentOtherProfileDetail.isVisible()) {
			manager.beginTransaction().hide(fragmentOtherProfileDetail).commit();
		}

		if (fragmentChallengeResultsDetail != null && fragmentChallengeResultsDetail.isVisible()) {
			manager.beginTransaction().hide(fragmentChallengeResultsDetail).commit();
		}

		if (fragmentMovementVideoForWOD != null && fragmentMovementVideoForWOD.isVisible()) {
			manager.beginTransaction().hide(fragmentMovementVideoForWOD).commit();
		}

		if (fragmentChallengeViewDetails != null && fragmentChallengeViewDetails.isVisible()) {
			manager.beginTransaction().hide(fragmentChallengeViewDetails).commit();
		}

		// A fragment is added to the container only the first time; later calls only show it.
		if (!fragment.isAdded()) {
			Logger.debug("fragment :" + fragmentWodTrackingWorkout.isVisible());
			manager.beginTransaction().add(R.id.wod_container, fragment).commit();

		}

		// Commits run in the order they were made, so the add above completes before this show.
		manager.beginTransaction().show(fragment).commit();

	}

	/**
	 * Adds with a tag but hides nothing, so the new fragment sits over whatever is already
	 * showing.
	 */
	public void addContent(Fragment fragment, String tag) {

		manager.beginTransaction().add(R.id.wod_container, fragment, tag).commit();
	}

	/**
	 * replace removes every fragment in the container and records the change on the back stack.
	 * The first time a tag is used it also names the back-stack entry; if a fragment with that tag
	 * already exists, the entry is unnamed.
	 */
	public void attachToBackStack(Fragment fragment, String tag) {
		if (manager.findFragmentByTag(tag) == null) {
			manager.beginTransaction().replace(R.id.wod_container, fragment, tag).addToBackStack(tag).commit();
		} else {
			manager.beginTransaction().replace(R.id.wod_container, fragment, tag).addToBackStack(null).commit();
		}
	}

	public void removeFragement(Fragment fragment) {
		manager.beginTransaction().remove(fragment).commit();
	}

	@Override
	public void onBackPressed() {
		if ((fragmentWodTrackingWorkout != null && fragmentWodTrackingWorkout.isVisible()) || (fragmentWodTrackingLeaderboard != null && fragmentWodTrackingLeaderboard.isVisible())
				|| (fragmentWodTrackingHistory != null && fragmentWodTrackingHistory.isVisible()) || (fragmentWodTrackingPerformance != null && fragmentWodTrackingPerformance.isVisible())) {

			// bundle is the inherited field and may be null; the routing extra is removed before
			// the bundle is passed to the dashboard.
			if (bundle != null) {
				bundle.remove("from_other_activity");
			}
			goToActivity(activity, DashboardContainerActivity.class, bundle);

		} else if (fragmentWodTrackingSubmitWorkout != null && fragmentWodTrackingSubmitWorkout.isVisible()) {

			// Leaving the submit screen discards the performance fragment if it was added, then
			// returns to the workout tab.
			if (fragmentWodTrackingPerformance.isAdded()) {
				removeFragement(fragmentWodTrackingPerformance);
			}
			if (fragmentWodTrackingWorkout == null) {
				fragmentWodTrackingWorkout = new FragmentWodTrackingWorkout();
			}
			switchContent(fragmentWodTrackingWorkout, "wodtracking_workout_fragment");
		} else if (fragmentWodHistoryDetails != null && fragmentWodHistoryDetails.isVisible()) {

			if (fragmentWodTrackingHistory == null) {
				fragmentWodTrackingHistory = new FragmentWodTrackingHistory();
			}
			switchContent(fragmentWodTrackingHistory, "wodtracking_history_fragment");
		} else if ((fragmentOtherProfileDetail != null && fragmentOtherProfileDetail.isVisible()) || (fragmentFeedsComments != null && fragmentFeedsComments.isVisible()) || (fragmentChallengeResultsDetail != null && fragmentChallengeResultsDetail.isVisible())
				|| (fragmentChallengeViewDetails != null && fragmentChallengeViewDetails.isVisible())) {

			// Profile, comment and challenge detail screens step back through fragmentList.
			backPressFragments();

		} else if (fragmentMovementVideoForWOD != null && fragmentMovementVideoForWOD.isVisible()) {
			Logger.debug("fragmentMovementVideoForWOD backpress");
			// Returns to whichever screen toMovementVideo names; the default case leaves the video
			// showing.
			switch (toMovementVideo) {
			case WOD_history_detail:
				if (fragmentWodHistoryDetails == null) {
					fragmentWodHistoryDetails = new FragmentWodHistoryDetails();
				}
				switchContent(fragmentWodHistoryDetails, "wodtracking_history_details_fragment");
				break;

			case WOD_Today:

				if (fragmentWodTrackingWorkout == null) {
					fragmentWodTrackingWorkout = new FragmentWodTrackingWorkout();
				}
				switchContent(fragmentWodTrackingWorkout, "wodtracking_workout_fragment");
				break;

			default:
				break;
			}
		}
	}

	/**
	 * pos points to the screen before the current one. Example: with [profileA, commentsB], pos is
	 * 0, so commentsB is dropped, profileA is shown and stored back in fragmentOtherProfileDetail
	 * so the next back press finds it visible. With one entry or none, pos is negative and back
	 * returns to the tab in fragmentToOtherDetails; only the LEADER_BOARD case clears the list.
	 */
	private void backPressFragments() {

		int pos = fragmentList.size() - 2;
		if (pos < 0) {
			switch (fragmentToOtherDetails) {
			case LEADER_BOARD:
				fragmentList.clear();
				if(fragmentWodTrackingLeaderboard==null){
					fragmentWodTrackingLeaderboard = new FragmentWodTrackingLeaderboard();
				}
				switchContent(fragmentWodTrackingLeaderboard, "wodtracking_leaderboard_fragment");
				break;

			case PERFORMANCE:
				if(fragmentWodTrackingPerformance==null){
					fragmentWodTrackingPerformance = new FragmentPerformance();
				}
				switchContent(fragmentWodTrackingPerformance, "wodtracking_performance_fragment");
				break;

			default:
				break;
			}
		} else {
			// If this entry is not one of the three types below, neither the list nor the screen
			// changes.
			Fragment fragment = fragmentList.get(pos);
			if (fragment instanceof FragmentOtherProfileDetail) {
				fragmentList.remove(fragmentList.size() - 1);
				switchContent(fragment, "other_profile_detail_fragment");
				fragmentOtherProfileDetail = ((FragmentOtherProfileDetail) fragment);

			} else if (fragment instanceof FragmentFeedsComments) {
				fragmentList.remove(fragmentList.size() - 1);
				switchContent(fragment, "feed_comments_fragment");
				fragmentFeedsComments = ((FragmentFeedsComments) fragment);
			} else if (fragment instanceof FragmentChallengeViewDetails) {
				fragmentList.remove(fragmentList.size() - 1);
				switchContent(fragment, "challenge_detail_fragment");
				fragmentChallengeViewDetails = ((FragmentChallengeViewDetails) fragment);
			}
		}

	}

	/**
	 * Each tab click removes the previous instance if it was added and builds a new one, so a tab
	 * always reloads from scratch. The performance fragment also gets a "fragment_type_key"
	 * argument, and the clicked tab is then marked selected.
	 */
	private class SwitchContainer implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btn_workout_tab:
				if (fragmentWodTrackingWorkout != null && fragmentWodTrackingWorkout.isAdded()) {
					removeFragement(fragmentWodTrackingWorkout);
				}
				fragmentWodTrackingWorkout = new FragmentWodTrackingWorkout();
				switchContent(fragmentWodTrackingWorkout, "wodtracking_workout_fragment");
				break;

			case R.id.btn_leaderboard_tab:
				if (fragmentWodTrackingLeaderboard != null && fragmentWodTrackingLeaderboard.isAdded()) {
					removeFragement(fragmentWodTrackingLeaderboard);
				}
				fragmentWodTrackingLeaderboard = new FragmentWodTrackingLeaderboard();
				switchContent(fragmentWodTrackingLeaderboard, "wodtracking_leaderboard_fragment");
				break;

			case R.id.btn_history_tab:
				if (fragmentWodTrackingHistory != null && fragmentWodTrackingHistory.isAdded()) {
					removeFragement(fragmentWodTrackingHistory);
				}
				fragmentWodTrackingHistory = new FragmentWodTrackingHistory();
				switchContent(fragmentWodTrackingHistory, "wodtracking_history_fragment");
				break;

			case R.id.btn_performance_tab:
				if (fragmentWodTrackingPerformance.isAdded()) {
					removeFragement(fragmentWodTrackingPerformance);
				}
				fragmentWodTrackingPerformance = new FragmentPerformance();
				Bundle bundle = new Bundle();
				bundle.putInt("fragment_type_key", TYPE_FRAGMENT_WOD_TRACKING_PERFORMANCE);
				fragmentWodTrackingPerformance.setArguments(bundle);
				switchContent(fragmentWodTrackingPerformance, "wodtracking_performance_fragment");
				break;

			default:
				break;
			}
			setUIforFragment(v.getId());

		}

	}

	@Override
	protected void onResume() {

		if (((AbstractFragmentActivity) activity).unreadFeedCnt > 0 && ((AbstractFragmentActivity) activity).unreadFeedCnt <= 99) {
			((AbstractFragmentActivity) activity).txtFeedNotificationCount.setVisibility(View.VISIBLE);
			((AbstractFragmentActivity) activity).imgFeedNotificationCount.setVisibility(View.VISIBLE);
			((AbstractFragmentActivity) activity).txtFeedNotificationCount.setText(((AbstractFragmentActivity) activity).unreadFeedCnt + "");
		} else if (((AbstractFragmentActivity) activity).unreadFeedCnt > 99) {
			((AbstractFragmentActivity) activity).txtFeedNotificationCount.setVisibility(View.VISIBLE);
			((AbstractFragmentActivity) activity).imgFeedNotificationCount.setVisibility(View.VISIBLE);
			((AbstractFragmentActivity) activity).txtFeedNotificationCount.setText("99+");
		} else {
			((AbstractFragmentActivity) activity).txtFeedNotificationCount.setVisibility(View.GONE);
			((AbstractFragmentActivity) activity).imgFeedNotificationCount.setVisibility(View.GONE);
		}

		if (((AbstractFragmentActivity) activity).unreadNotificationCnt > 0 && ((AbstractFragmentActivity) activity).unreadNotificationCnt <= 99) {
			((AbstractFragmentActivity) activity).txtPushNotificationCount.setVisibility(View.VISIBLE);
			((AbstractFragmentActivity) activity).imgPushNotificationCount.setVisibility(View.VISIBLE);
			((AbstractFragmentActivity) activity).txtPushNotificationCount.setText(((AbstractFragmentActivity) activity).unreadNotificationCnt + "");
		} else if (((AbstractFragmentActivity) activity).unreadNotificationCnt > 99) {
			((AbstractFragmentActivity) activity).txtPushNotificationCount.setVisibility(View.VISIBLE);
			((AbstractFragmentActivity) activity).imgPushNotificationCount.setVisibility(View.VISIBLE);
			((AbstractFragmentActivity) activity).txtPushNotificationCount.setText("99+");
		} else {
			((AbstractFragmentActivity) activity).txtPushNotificationCount.setVisibility(View.GONE);
			((AbstractFragmentActivity) activity).imgPushNotificationCount.setVisibility(View.GONE);
		}

		// The title is set before the base onResume runs.
		txtContainerTitle.setText("WOD TRACKING");
		super.onResume();

	}

	/**
	 * Each header listener replaces the inherited bundle with a new one carrying its own
	 * "from_other_activity" value, then opens the dashboard with it.
	 */
	public class SettingsOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			bundle = new Bundle();
			String strfromOtherActivity = "settings";
			bundle.putString("from_other_activity", strfromOtherActivity);
			goToActivity(activity, DashboardContainerActivity.class, bundle);
		}
	}

	public class FeedsOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			bundle = new Bundle();
			String strfromOtherActivity = "feeds";
			bundle.putString("from_other_activity", strfromOtherActivity);
			goToActivity(activity, DashboardContainerActivity.class, bundle);
		}
	}

	/**
	 * Passes its own marker string, leading space included, as the extra value.
	 */
	private class NotificationCenterOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			String strfromOtherActivity = " notification_center";
			bundle = new Bundle();
			bundle.putString("from_other_activity", strfromOtherActivity);
			goToActivity(activity, DashboardContainerActivity.class, bundle);
		}
	}

	/**
	 * Puts a null value under the key, so the dashboard receives the key with no value.
	 */
	private class HomeOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			String strfromOtherActivity = null;
			bundle = new Bundle();
			bundle.putString("from_other_activity", strfromOtherActivity);
			goToActivity(activity, DashboardContainerActivity.class, bundle);
		}

	}

	/**
	 * Builds a new dialog on every call and replaces the dialog and view fields. Outside touches
	 * do not close it. txtErrorTitle is public, so callers can change the title after this
	 * returns.
	 */
	public void showalert(String error) {
		errorDialog = new Dialog(activity);
		errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		errorDialog.setContentView(R.layout.dialog_error);
		errorDialog.setCanceledOnTouchOutside(false);
		errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		errorDialog.show();

		initSetupDialogUi(error);
	}

	private void initSetupDialogUi(String error) {
		btnErrorOk = (Button) errorDialog.findViewById(R.id.btn_error_ok);
		txtError = (TextView) errorDialog.findViewById(R.id.txt_error_msg);
		txtErrorTitle = (TextView) errorDialog.findViewById(R.id.txt_error);
		btnErrorOk.setOnClickListener(new DialogCancelListener());
		// Back on the OK button dismisses the dialog. The listener returns false, so the key event
		// still goes on to other handlers.
		btnErrorOk.setOnKeyListener(new ErrorOkOnClickListener());
		txtError.setText(error);
	}

	private class DialogCancelListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			errorDialog.dismiss();
		}
	}

	private class ErrorOkOnClickListener implements OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				errorDialog.dismiss();
			}

			return false;
		}
	}

	/**
	 * Asks FileUtils to create the directory if it is absent and to call createNoMedia on it. The
	 * returned path ends with a separator, so a file name can be appended directly.
	 */
	public String createAlbumDir() {
		String albumDir = Environment.getExternalStorageDirectory() + File.separator + "/ExampleApp" + File.separator;
		FileUtils.getInstance().createDirIfNotExists(albumDir);
		FileUtils.getInstance().createNoMedia(albumDir);

		return albumDir;
	}

	/**
	 * The local file name is derived from the URL, so each image id maps to one file under the
	 * album directory. The path is stored on profileModel even when no download is needed, so
	 * readers of the profile can open the cached file.
	 */
	private void setImagesWithLazyLoad(ProfileModel profileModel) {

		ArrayList<ImageDownloadModel> imageDownloadModels = new ArrayList<ImageDownloadModel>();

		String albumDir = createAlbumDir();

		String url = "https://services.api.example/api/media/athlete/profile/image?imageId=" + profileModel.getProfileImageId();

		if (url != null && !url.equals("")) {
			// Download the profile image only when no local copy exists yet

			String imageUrl = url;
			String fileName = FileUtils.generateFileNameFromUrl(url);
			String imageLocalPath = albumDir + fileName;
			profileModel.setImageLocalPath(imageLocalPath);

			File imgDownload = new File(imageLocalPath);
			if (!imgDownload.exists()) {
				// TO CHECK IF THE LOCAL FILE IS ALREADY DOWNLOADED
				// IF THE LOCAL FILE DOES NOT EXSISTS THEN ADD TO LIST
				ImageDownloadModel imageDownloadModel = new ImageDownloadModel();
				imageDownloadModel.setImageLocalPath(imageLocalPath);
				imageDownloadModel.setImageUrl(imageUrl);
				imageDownloadModels.add(imageDownloadModel);
			}

			// Start Of Lazy Load Process
			ImageDownloadDelegate imageDownloadDelegate = new ImageDownloadDelegate();
			// The task is started even when the list is empty because the file already exists
			// locally.
			ImageLoadAsynkTask imageLoadAsynkTask = new ImageLoadAsynkTask(imageDownloadDelegate, imageDownloadModels, albumDir, activity);
			imageLoadAsynkTask.execute();
		}
	}

	/**
	 * Both callbacks are empty, so progress and completion change nothing here; the local path is
	 * already on profileModel.
	 */
	private class ImageDownloadDelegate implements ImageLoadAsyncTaskListDelegate {

		@Override
		public void imageLoadAsyncTaskListUpdates(String localPath) {

		}

		@Override
		public void imageLoadAsyncTaskListOnComplete() {

		}

	}
}
