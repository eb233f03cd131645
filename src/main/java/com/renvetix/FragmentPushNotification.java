/*
 * Lets the user switch eight push notification categories on or off and sends each change to the
 * server. initUI finds the toggles and labels, attaches one click listener per toggle, sets the
 * toggles from the settings the dashboard activity already holds, and applies its typeface. Each
 * click calls setNotification with that toggle's setting ID (1 to 8) and new state. The inner
 * result listener shows the server's message in a dialog. The host activity must be a
 * DashboardContainerActivity, whose pushNotificationModel, typeface and title view are shared with
 * this fragment.
 */
package com.renvetix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.ResponseModel;
import com.renvetix.models.SetNotificationModel;
import com.renvetix.models.SettingUpdateModel;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DeviceUtils;

import java.util.ArrayList;

public class FragmentPushNotification extends Fragment implements ApiConstants {

	/**
	 * Toggles paired in order with setting IDs 1 to 8; the same ID mapping is used in setSwitches
	 * and in the click listeners, so both must change together.
	 */
	private ToggleButton switchFitnessLevelChanges,
			switchChallengeResultAnnouncement, switchNewChallengeAnnounce,
			switchInvitedToChallenge, switchAcceptChallenge,
			switchSubmitVideo, switchFeedNotification, switchFriendNotification;

	private TextView txtFitnessLevel, txtChallengeResultAnnouncement,
			txtNewChallengeAnnounce, txtInvitedToChallenge,
			txtAcceptChallenge, txtSubmitVideo, txtFeedNotification,
			txtFriendNotification;

	private View view;

	/**
	 * Cast from getActivity() in onCreateView; it supplies the current push settings, the shared
	 * typeface, the title view and the header control.
	 */
	private DashboardContainerActivity dashboardContainerActivity;
	private AppPreferenceManager appPreferenceManager;
	private ApiContainer apiContainer;
	/**
	 * These three fields are rebuilt on every setNotification call, so they hold only the most
	 * recent request.
	 */
	private SetNotificationModel setNotificationModel;
	private SettingUpdateModel settingUpdateModel;
	private ArrayList<SettingUpdateModel> settingUpdateModels;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		dashboardContainerActivity = (DashboardContainerActivity) getActivity();
		view = inflater.inflate(R.layout.fragment_push_notification, container,
				false);

		appPreferenceManager = new AppPreferenceManager(
				dashboardContainerActivity);
		// The result listener is built here, and every request this fragment sends reports back
		// through it.
		apiContainer = new ApiContainer(dashboardContainerActivity,
				new APiCallResultListener(dashboardContainerActivity));
		initUI();
		return view;
	}

	private void initUI() {
		// The header is hidden on first creation; later showings hide it again in onHiddenChanged.
		dashboardContainerActivity.hideHeaderDetails();

		switchFitnessLevelChanges = (ToggleButton) view
				.findViewById(R.id.switch_fitness_lvl_changes);
		switchChallengeResultAnnouncement = (ToggleButton) view
				.findViewById(R.id.switch_chlng_rslt_announcement);
		switchNewChallengeAnnounce = (ToggleButton) view
				.findViewById(R.id.switch_new_chlng_announced);
		switchInvitedToChallenge = (ToggleButton) view
				.findViewById(R.id.switch_i_get_invited_to_chlng);
		switchAcceptChallenge = (ToggleButton) view
				.findViewById(R.id.switch_someone_accepts_chlng);
		switchSubmitVideo = (ToggleButton) view
				.findViewById(R.id.switch_invited_to_submit_video);
		switchFeedNotification = (ToggleButton) view
				.findViewById(R.id.switch_feeds_notification);
		switchFriendNotification = (ToggleButton) view
				.findViewById(R.id.switch_friends_notification);

		txtFitnessLevel = (TextView) view
				.findViewById(R.id.txt_fitness_lvl_changes);
		txtChallengeResultAnnouncement = (TextView) view
				.findViewById(R.id.txt_chlng_rslt_announcement);
		txtNewChallengeAnnounce = (TextView) view
				.findViewById(R.id.txt_new_chlng_announced);
		txtInvitedToChallenge = (TextView) view
				.findViewById(R.id.txt_i_get_invited_to_chlng);
		txtAcceptChallenge = (TextView) view
				.findViewById(R.id.txt_someone_accepts_chlng);
		txtSubmitVideo = (TextView) view
				.findViewById(R.id.txt_invited_to_submit_video);
		txtFeedNotification = (TextView) view
				.findViewById(R.id.txt_feeds_notification);
		txtFriendNotification = (TextView) view
				.findViewById(R.id.txt_friends_notification);

		// Click listeners are used instead of checked-change listeners, so the setChecked calls in
		// setSwitches do not send requests. Only a user tap reaches setNotification.
		switchFitnessLevelChanges
				.setOnClickListener(new FitnessLevelNotiChangeListener());
		switchChallengeResultAnnouncement
				.setOnClickListener(new ChallegeNotiChangeListener());
		switchNewChallengeAnnounce
				.setOnClickListener(new NewChallegeNotiChangeListener());
		switchInvitedToChallenge
				.setOnClickListener(new InvitedToChallengeNotiChangeListener());
		switchAcceptChallenge
				.setOnClickListener(new AcceptChallengeNotiChangeListener());
		switchSubmitVideo
				.setOnClickListener(new SubmitVideoNotiChangeListener());
		switchFeedNotification
				.setOnClickListener(new FeedNotificationChangeListener());
		switchFriendNotification
				.setOnClickListener(new FriendNotificationChangeListener());

		// setSwitches runs after the listeners are attached, which is allowed because setChecked
		// does not fire click listeners.
		setSwitches();
		setTypeface();
	}

	private void setTypeface() {
		txtFitnessLevel.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtChallengeResultAnnouncement.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtNewChallengeAnnounce.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtInvitedToChallenge.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtAcceptChallenge.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSubmitVideo.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtFeedNotification.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtFriendNotification.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		
	}

	/**
	 * Nothing is changed when the activity has no settings yet; the toggles then keep their layout
	 * defaults.
	 */
	private void setSwitches() {
		if (dashboardContainerActivity.pushNotificationModel != null
				&& dashboardContainerActivity.pushNotificationModel
						.getSettingUpdateModels() != null) {
			for (SettingUpdateModel settingUpdateModel : dashboardContainerActivity.pushNotificationModel
					.getSettingUpdateModels()) {
				// For example, an entry with ID 3 and value "ON" checks
				// switchNewChallengeAnnounce, while "off" or any other text unchecks it. Toggles
				// whose ID is absent from the list keep their current state.
				switch (settingUpdateModel.getSettingID()) {

				case 1:
					if (settingUpdateModel.getSettingValue().equalsIgnoreCase(
							"on")) {
						switchFitnessLevelChanges.setChecked(true);
					} else {
						switchFitnessLevelChanges.setChecked(false);
					}
					break;

				case 2:
					if (settingUpdateModel.getSettingValue().equalsIgnoreCase(
							"on")) {
						switchChallengeResultAnnouncement.setChecked(true);
					} else {
						switchChallengeResultAnnouncement.setChecked(false);
					}
					break;

				case 3:
					if (settingUpdateModel.getSettingValue().equalsIgnoreCase(
							"on")) {
						switchNewChallengeAnnounce.setChecked(true);
					} else {
						switchNewChallengeAnnounce.setChecked(false);
					}
					break;

				case 4:
					if (settingUpdateModel.getSettingValue().equalsIgnoreCase(
							"on")) {
						switchInvitedToChallenge.setChecked(true);
					} else {
						switchInvitedToChallenge.setChecked(false);
					}
					break;

				case 5:
					if (settingUpdateModel.getSettingValue().equalsIgnoreCase(
							"on")) {
						switchAcceptChallenge.setChecked(true);
					} else {
						switchAcceptChallenge.setChecked(false);
					}
					break;

				case 6:
					if (settingUpdateModel.getSettingValue().equalsIgnoreCase(
							"on")) {
						switchSubmitVideo.setChecked(true);
					} else {
						switchSubmitVideo.setChecked(false);
					}
					break;

				case 7:
					if (settingUpdateModel.getSettingValue().equalsIgnoreCase(
							"on")) {
						switchFeedNotification.setChecked(true);
					} else {
						switchFeedNotification.setChecked(false);
					}
					break;

				case 8:
					if (settingUpdateModel.getSettingValue().equalsIgnoreCase(
							"on")) {
						switchFriendNotification.setChecked(true);
					} else {
						switchFriendNotification.setChecked(false);
					}
					break;

				// IDs outside 1 to 8 are ignored.
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// The title is only set while visible; unlike onHiddenChanged, this does not hide the
		// header.
		if (isVisible()) {
			dashboardContainerActivity.txtContainerTitle
					.setText("NOTIFICATIONS");
		}
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			dashboardContainerActivity.hideHeaderDetails();
			dashboardContainerActivity.txtContainerTitle
					.setText("NOTIFICATIONS");
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Each call sends a list holding a single setting, so one tap updates only that category on
	 * the server. The current overall push-enabled flag is copied from the activity unchanged.
	 */
	private void setNotification(int notificationId, boolean isOn) {
		setNotificationModel = new SetNotificationModel();
		setNotificationModel.setApplicationTypeId("3");
		setNotificationModel.setAthleteId(appPreferenceManager
				.getAtheliticID());
		setNotificationModel.setDeviceId(DeviceUtils
				.getDeviceId(dashboardContainerActivity));
		// This read requires the activity's pushNotificationModel to be set, since it is used
		// without the null check that setSwitches makes.
		setNotificationModel.setPushNotificationEnabled(dashboardContainerActivity.pushNotificationModel
				.isPushNotificationEnabled());

		settingUpdateModel = new SettingUpdateModel();
		settingUpdateModels = new ArrayList<SettingUpdateModel>();

		settingUpdateModel.setSettingID(notificationId);
		// Example: tapping the fifth toggle so that it becomes checked sends setting ID 5 with
		// value "on"; unchecking it sends "off".
		if (isOn) {
			settingUpdateModel.setSettingValue("on");
		} else {
			settingUpdateModel.setSettingValue("off");
		}

		settingUpdateModels.add(settingUpdateModel);

		setNotificationModel.setSettingUpdateModel(settingUpdateModels);

		// The reply is handled asynchronously by
		// APiCallResultListener.processAfterSetNotification.
		apiContainer.setNotification(setNotificationModel);
	}

	private class FitnessLevelNotiChangeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A ToggleButton flips its state before calling its click listener, so isChecked()
			// already gives the new value.
			setNotification(1, switchFitnessLevelChanges.isChecked());
		}
	}

	private class ChallegeNotiChangeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			setNotification(2, switchChallengeResultAnnouncement.isChecked());
		}
	}

	private class NewChallegeNotiChangeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			setNotification(3, switchNewChallengeAnnounce.isChecked());
		}
	}

	private class InvitedToChallengeNotiChangeListener implements
			View.OnClickListener {

		@Override
		public void onClick(View v) {
			setNotification(4, switchInvitedToChallenge.isChecked());
		}
	}

	private class AcceptChallengeNotiChangeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			setNotification(5, switchAcceptChallenge.isChecked());
		}
	}

	private class SubmitVideoNotiChangeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			setNotification(6, switchSubmitVideo.isChecked());
		}
	}

	private class FeedNotificationChangeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			setNotification(7, switchFeedNotification.isChecked());
		}
	}

	private class FriendNotificationChangeListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			setNotification(8, switchFriendNotification.isChecked());
		}
	}

	/**
	 * 
	 * API call result listener
	 * 
	 */
	private class APiCallResultListener extends ApiResultListner {
		public APiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterSetNotification(ResponseModel responseModel) {
			// Every reply is shown as a dialog carrying the server's message, whatever the outcome
			// of the update.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					dashboardContainerActivity);

			// Because the dialog is not cancelable, touching outside it does not close it; the OK
			// button and the key listener below are the ways to dismiss it.
			alertDialog.setMessage(responseModel.getMessage())
					.setTitle(getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("ok", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							});

			/**
			 * Back key event listener
			 */
			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// The back key dismisses the dialog on each of its key events.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
					}
					// Returning true consumes every key, so keys other than back do nothing while
					// the dialog is open.
					return true;
				}
			});

			alertDialog.show();
		}
	}
}
