/*
 * Builds the settings screen shown inside the dashboard activity and routes each row tap to
 * another screen, an overlay, a logout request or a push-notification update. On view creation it
 * asks the API for this device's push-notification state. API replies come back through the inner
 * ApiCallResultListener. That listener syncs the toggle and the host's shared
 * pushNotificationModel. On a successful logout it clears local user data, the stored session key,
 * the Twitter token and any open Facebook session, then starts LoginActivity and finishes the
 * host. The host must be a DashboardContainerActivity, because onCreateView casts to it and every
 * listener reaches its fragments and header through that reference.
 */
package com.renvetix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.models.LoginModel;
import com.renvetix.models.PushNotificationModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.models.SetNotificationModel;
import com.renvetix.models.SettingUpdateModel;
import com.renvetix.twitter.GetTwitter;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.facebook.Session;

import java.util.ArrayList;

public class FragmentSettings extends Fragment implements AppConstants, ApiConstants{
	/**
	 * Host activity cast once in onCreateView; every click listener and API callback depends on it
	 * for fragment switching and header widgets.
	 */
	private DashboardContainerActivity dashboardContainerActivity;
	private View view;

	private Button btnNotificationCenter, btnInviteFriend, btnProfile, btnPayout,btnTermAndConditions, btnFaq, btnAbout, btnLogout,btnPrivacyPolicy,btnContactsUs,btnHelp;
	private RelativeLayout rltPushNotification;
	public AppPreferenceManager appPreferenceManager;
	private ToggleButton switchPushNotification;
	public SetNotificationModel setNotificationModel;
	/**
	 * List attached to each push-notification update; it is rebuilt empty on every toggle click,
	 * so no per-setting entries are ever sent from here.
	 */
	private ArrayList<SettingUpdateModel> settingUpdateModels;
	/**
	 * Request model for the initial push-notification fetch, kept as a field but only used inside
	 * getPushNotification.
	 */
	private LoginModel loginModel;
	private ApiContainer apiContainer;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_settings, container, false);
		dashboardContainerActivity = (DashboardContainerActivity) getActivity();
		appPreferenceManager = new AppPreferenceManager(dashboardContainerActivity);
		 // All API calls from this fragment report back to the inner ApiCallResultListener, so
		 // logout, fetch and update results are all handled there.
		 apiContainer = new ApiContainer(dashboardContainerActivity,new ApiCallResultListener(dashboardContainerActivity));
		dashboardContainerActivity.txtContainerTitle.setText("SETTINGS");
		dashboardContainerActivity.hideHeaderDetails();
		// The fetch is sent before initUi runs, while processAfterGetPushNotification calls
		// setChecked on switchPushNotification, which only initUi assigns.
		getPushNotification();
		initUi();
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		
		// A fragment that was hidden and is shown again gets no onResume, so the title, judge
		// check, tracking and challenge buttons and header state are re-applied here each time it
		// becomes visible.
		if (!hidden) {
			dashboardContainerActivity.txtContainerTitle.setText("SETTINGS");
			dashboardContainerActivity.isJudge();
			dashboardContainerActivity.btnWodTracking.setVisibility(View.VISIBLE);
			dashboardContainerActivity.btnChallenges.setVisibility(View.VISIBLE);
			dashboardContainerActivity.hideHeaderDetails();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Builds a request with application type "3" and this device's id; the reply arrives in
	 * processAfterGetPushNotification, which sets the toggle from it.
	 */
	private void getPushNotification() {
		loginModel = new LoginModel();
		loginModel.setApplicationtype("3");
		loginModel.setDeviceId(DeviceUtils.getDeviceId(dashboardContainerActivity));
		apiContainer.getPushNotification(loginModel);
	}

	/**
	 * This method contains finding all UI Component
	 */
	private void initUi() {
		rltPushNotification = (RelativeLayout) view.findViewById(R.id.rlt_layout_setting_push_notification);
		btnNotificationCenter  = (Button)view.findViewById(R.id.btn_setting_notification_center);
		btnInviteFriend  = (Button)view.findViewById(R.id.btn_setting_invite_friends);
		btnProfile  = (Button)view.findViewById(R.id.btn_setting_profile);
		btnPayout  = (Button)view.findViewById(R.id.btn_setting_payout);
		btnTermAndConditions  = (Button)view.findViewById(R.id.btn_setting_terms_and_conditions);
		btnFaq = (Button)view.findViewById(R.id.btn_setting_faq);
		btnAbout  = (Button)view.findViewById(R.id.btn_setting_about);
		btnLogout  = (Button)view.findViewById(R.id.btn_setting_logout);
		btnPrivacyPolicy  = (Button)view.findViewById(R.id.btn_setting_privacy_policy);
		btnContactsUs  = (Button)view.findViewById(R.id.btn_setting_contact_us);
		btnHelp  = (Button)view.findViewById(R.id.btn_setting_help);
		switchPushNotification = (ToggleButton)view.findViewById(R.id.switch_push_notification);
		// Listeners are attached before the typeface is set, but both depend on every findViewById
		// above having found its view in fragment_settings.
		setListener();
		setTypeface();
	}

	/**
	 * This method contains setting Typeface properties
	 */
	private void setTypeface() {
		btnNotificationCenter.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnInviteFriend.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnProfile.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnPayout.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnTermAndConditions.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnFaq.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnAbout.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnPrivacyPolicy.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnContactsUs.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnLogout.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnHelp.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		 ((Button) rltPushNotification.getChildAt(0)).setTypeface(dashboardContainerActivity.typefaceAllerRegular);
	}

	/**
	 * This method set listener on Buttons
	 */
	private void setListener() {
		// Tapping the row opens the push-notification screen, while tapping the toggle inside it
		// sends an update through PushNotificationChangeListener instead.
		rltPushNotification.setOnClickListener(new PushNotificationClickListner());
		btnNotificationCenter.setOnClickListener(new NotificationCenterClickListener());
		btnInviteFriend.setOnClickListener(new InviteFriendsClickListner());
		btnProfile.setOnClickListener(new ProfileClickListner());
		btnPayout.setOnClickListener(new PayoutClickListner());
		btnTermAndConditions.setOnClickListener(new TermsAndConditionClickListner());
		btnFaq.setOnClickListener(new FaqClickListner());
		btnAbout.setOnClickListener(new AboutClickListner());
		btnLogout.setOnClickListener(new LogoutClickListner());
		btnContactsUs.setOnClickListener(new ContactUsClickListner());
		btnHelp.setOnClickListener(new HelpOnClickListner());
		btnPrivacyPolicy.setOnClickListener(new PrivacyClickListner());
		switchPushNotification.setOnClickListener(new PushNotificationChangeListener());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void onResume() {
		// onResume also runs for a fragment that is added but hidden; isVisible() is true only
		// when it is added, not hidden and attached, so the header is only changed when this
		// screen is actually showing.
		if(isVisible()){
			dashboardContainerActivity.txtContainerTitle.setText("SETTINGS");
			dashboardContainerActivity.isJudge();
			dashboardContainerActivity.btnWodTracking.setVisibility(View.VISIBLE);
			dashboardContainerActivity.btnChallenges.setVisibility(View.VISIBLE);
			dashboardContainerActivity.hideHeaderDetails();
		}
		super.onResume();
	}

	/**
	 * Settings on screen click listener
	 */
	public class PushNotificationClickListner implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			dashboardContainerActivity.switchContent(dashboardContainerActivity.fragmentPushNotification, "push_notification_fragment");
		}
	}

	private class NotificationCenterClickListener implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			// If the current notification-center fragment is already in the manager it is removed
			// first, then a fresh instance replaces the host's reference, so the screen always
			// opens with new state rather than a reused one.
			if(dashboardContainerActivity.fragmentNotificationCenter.isAdded()){
				dashboardContainerActivity.removeFragement(dashboardContainerActivity.fragmentNotificationCenter);
			}dashboardContainerActivity.fragmentNotificationCenter = new FragmentNotificationCenter();
			dashboardContainerActivity.switchContent(dashboardContainerActivity.fragmentNotificationCenter, "notification_center_fragment");
		}
	}

	public class InviteFriendsClickListner implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			if(dashboardContainerActivity.fragmentManageFriend.isAdded()){
				dashboardContainerActivity.removeFragement(dashboardContainerActivity.fragmentManageFriend);
			}
			dashboardContainerActivity.fragmentManageFriend = new FragmentManageFriend();
			dashboardContainerActivity.switchContent(dashboardContainerActivity.fragmentManageFriend, "manage_friend_fragment");
		}
	}

	public class ProfileClickListner implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			if(dashboardContainerActivity.fragmentProfile.isAdded()){
				dashboardContainerActivity.removeFragement(dashboardContainerActivity.fragmentProfile);
			}
			// Host profile flags are set before the new FragmentProfile is created and switched
			// in, so the profile screen can read them as soon as it starts.
			dashboardContainerActivity.isToProfile = false;
			dashboardContainerActivity.toProfileFragment = DashboardContainerActivity.TOPROFILE.SETTINGS;
			dashboardContainerActivity.fragmentProfile = new FragmentProfile();
			dashboardContainerActivity.switchContent(dashboardContainerActivity.fragmentProfile, "profile_fragmet");
		}
	}

	private class PayoutClickListner implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Payout, terms, FAQ and about screens reuse the host's existing fragment instances
			// instead of creating new ones.
			dashboardContainerActivity.switchContent(dashboardContainerActivity.fragmentPayout, "payout_fragment");
		}
	}
	public class TermsAndConditionClickListner implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			dashboardContainerActivity.switchContent(dashboardContainerActivity.fragmentTac, "tac_fragment");
		}
	}

	public class FaqClickListner implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			dashboardContainerActivity.switchContent(dashboardContainerActivity.fragmentFaq, "faq_fragment");
		}
	}

	public class AboutClickListner implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			dashboardContainerActivity.switchContent(dashboardContainerActivity.fragmentAbout, "about_fragment");
		}
	}

	public class LogoutClickListner implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			LoginModel logoutModel = new LoginModel();
			logoutModel.setApplicationtype("3");
			logoutModel.setDeviceId(DeviceUtils.getDeviceId(dashboardContainerActivity));
			// Logging out only sends the request; local data is cleared later in
			// processAfterLogout, and only if the server answers SUCCESS.
			apiContainer.logoutFromAppApi(logoutModel);
		}
	}

	private class PushNotificationChangeListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			setNotificationModel = new SetNotificationModel();
			setNotificationModel.setApplicationTypeId("3");
			setNotificationModel.setAthleteId(appPreferenceManager.getAtheliticID());
			setNotificationModel.setDeviceId(DeviceUtils.getDeviceId(dashboardContainerActivity));
			// ToggleButton flips its checked state before click listeners run, so isChecked() here
			// is the new state the user just chose, and that value is what gets sent.
			if(switchPushNotification.isChecked()){
				setNotificationModel.setPushNotificationEnabled(true);
			}else{
				setNotificationModel.setPushNotificationEnabled(false);
			}
			settingUpdateModels = new ArrayList<SettingUpdateModel>();
			setNotificationModel.setSettingUpdateModel(settingUpdateModels);
			apiContainer.setNotification(setNotificationModel);
			
		}
	}

	public class ContactUsClickListner implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			if(dashboardContainerActivity.fragmentContactUs.isAdded()){
				dashboardContainerActivity.removeFragement(dashboardContainerActivity.fragmentContactUs);
			}dashboardContainerActivity.fragmentContactUs = new FragmentContactUs();
			dashboardContainerActivity.switchContent(dashboardContainerActivity.fragmentContactUs, "cotact_us_fragment");
		}
	}
	public class PrivacyClickListner implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			if(dashboardContainerActivity.fragmentPrivacyPolicy.isAdded()){
				dashboardContainerActivity.removeFragement(dashboardContainerActivity.fragmentPrivacyPolicy);
			}dashboardContainerActivity.fragmentPrivacyPolicy = new FragmentPrivacyPolicy();
			dashboardContainerActivity.switchContent(dashboardContainerActivity.fragmentPrivacyPolicy, "privacy_policy_fragment");
		}
	}

	public class HelpOnClickListner implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Help does not switch fragments; it only asks the host to show its overlay screen.
			dashboardContainerActivity.showOverlayScreen();
		}
	}
	private class ApiCallResultListener extends ApiResultListner {

		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterLogout(ResponseModel logoutModel) {
			if(logoutModel!=null){
				// Compared case-sensitively against "SUCCESS", unlike the case-insensitive check
				// in processAfterSetNotification.
				if(logoutModel.getType().equals("SUCCESS")){
					UserDetailsDao userDetailsDao = new UserDetailsDao(dashboardContainerActivity);
					// The DAO is opened before removeAllData and closed right after, so the
					// database is not left open once the user is sent to login.
					userDetailsDao.openDb();
					userDetailsDao.removeAllData();
					userDetailsDao.closeDB();
					appPreferenceManager.removeApiSessionKey();
					GetTwitter twitter = new GetTwitter(dashboardContainerActivity);
					twitter.resetAccessToken();
					// The Facebook session is only closed if one is active and not already closed;
					// closeAndClearTokenInformation also drops its cached token so the next login
					// starts clean.
					Session fBsession = Session.getActiveSession();
					if(fBsession != null) {
						if (!fBsession.isClosed()) {
							fBsession.closeAndClearTokenInformation();
				        }
					}
					Intent intent = new Intent(dashboardContainerActivity, LoginActivity.class);
					startActivity(intent);
					// Finishing the dashboard after starting LoginActivity removes it from the
					// back stack, so Back from the login screen does not return to these settings.
					dashboardContainerActivity.finish();
				}
			}
		}

		@Override
		public void processAfterSetNotification(ResponseModel pushNotificationModel) {
			if(pushNotificationModel!=null){
				if(pushNotificationModel.getType().equalsIgnoreCase("SUCCESS")){
					Logger.debug(pushNotificationModel.getMessage());
					// On success the host's shared flag is inverted rather than read from the
					// toggle, e.g. true becomes false, so it stays correct only if it matched the
					// toggle before the click; it is first set in processAfterGetPushNotification.
					if(dashboardContainerActivity.pushNotificationModel.isPushNotificationEnabled()){
						dashboardContainerActivity.pushNotificationModel.setPushNotificationEnabled(false);
					}else{
						dashboardContainerActivity.pushNotificationModel.setPushNotificationEnabled(true);
					}
				}
			}
		}

		@Override
		public void processAfterGetPushNotification(PushNotificationModel pushNotificationModel) {
			if(pushNotificationModel!=null){
				Logger.debug(pushNotificationModel.toString());
				if(pushNotificationModel.isPushNotificationEnabled()){
					switchPushNotification.setChecked(true);
				}else{
					switchPushNotification.setChecked(false);
				}
				// The fetched model is stored in the host so other screens and
				// processAfterSetNotification work from the same push-notification state.
				dashboardContainerActivity.pushNotificationModel = pushNotificationModel;
			}
		}

		
	}
}
