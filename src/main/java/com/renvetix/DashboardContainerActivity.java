/*
 * Runs the signed-in dashboard. One activity swaps many screen fragments inside a single container
 * by hiding whichever known fragment is visible and then showing the target. It routes extras from
 * other activities or notifications to a fragment, and it maps each visible fragment to its parent
 * screen when back is pressed. On create it loads the stored athlete profile from the local
 * database and asks the server to validate the session. It also resends unlock requests for
 * transactions still stored locally. WOD tracking purchases go through an in-app purchase helper:
 * each purchase is stored in the database, then sent, and the stored row is deleted once the
 * server answers Success.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetix.adapter.OverlayAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.imagedownload.ImageDownloadModel;
import com.renvetix.imagedownload.ImageLoadAsyncTaskListDelegate;
import com.renvetix.imagedownload.ImageLoadAsynkTask;
import com.renvetix.inapp.purchase.IabResult;
import com.renvetix.inapp.purchase.InAppPurchaseDelegate;
import com.renvetix.inapp.purchase.InAppPurchaseHelper;
import com.renvetix.inapp.purchase.Purchase;
import com.renvetix.models.AccountSuccessModel;
import com.renvetix.models.AddCreditModel;
import com.renvetix.models.CreateChallengeInputModel;
import com.renvetix.models.LoginModel;
import com.renvetix.models.NotificationCountModel;
import com.renvetix.models.ProfileModel;
import com.renvetix.models.PushNotificationModel;
import com.renvetix.models.ResponseArrayModel;
import com.renvetix.models.WodStatusModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.FileUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.facebook.Session;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DashboardContainerActivity extends AbstractFragmentActivity
		implements AppConstants, ApiConstants {
	/**
	 * Support fragment manager that runs every hide, add and show transaction in switchContent.
	 */
	private FragmentManager manager;
	/**
	 * Each fragment field holds the one instance that switchContent will hide or show.
	 * addAllFragments creates them all, and some routes swap in a fresh instance, so always go
	 * through the field rather than keep an older reference.
	 */
	public FragmentDashboard fragDashboard;
	public FragmentBuyCredits fragmentBuyCredits ;
	public FragmentSettings fragmentSettings;
	public FragmentNotificationCenter fragmentNotificationCenter;
	public FragmentFeeds fragmentFeeds;
	public FragmentChallengeResultsDetail fragmentChallengeResultsDetail;
	public FragmentCreateUserChallenge fragmentCreateUserChallenge;
	public FragmentCreateBoxChallenge fragmentCreateBoxChallenge;
	public FragmentCreateUserChallengeReview fragmentCreateUserChallengeReview;
	public FragmentCreateBoxChallengeReview fragmentCreateBoxChallengeReview;
	public FragmentFaq fragmentFaq;
	public FragmentOtherProfileDetail fragmentOtherProfileDetail;
	public FragmentManageFriend fragmentManageFriend;
	public FragmentChallengeViewDetails fragmentChallengeViewDetails;
	public FragmentPrivacyPolicy fragmentPrivacyPolicy;
	public FragmentSecurityPolicy fragmentSecurityPolicy;
	public FragmentAbout fragmentAbout;
	public FragmentPayout fragmentPayout;
	public FragmentTac fragmentTac;
	public FragmentContactUs fragmentContactUs;
	public FragmentProfile fragmentProfile;
	public FragmentPushNotification fragmentPushNotification;
	private Activity activity;
	/**
	 * Athlete profile read from the local database by getData. isJudge, initArrayList and the WOD
	 * tab listener read it, so it must be loaded before any of them run.
	 */
	public ProfileModel profileModel;
	public FragmentFeedsComments fragmentFeedsComments;
	/**
	 * Records where the profile screen was opened from. onBackPressed and DialogExitListener read
	 * it to decide where leaving the profile goes.
	 */
	public TOPROFILE toProfileFragment;
	private ApiContainer apiContainer;
	private AddCreditModel addCreditModel;
	private ArrayList<AddCreditModel> addCreditModelsList;
	public CreateChallengeInputModel createChallengeInputModel;
	public String imgLocalPath;
	public boolean isJudge = false;
	/**
	 * Set to true when the updateProfile route opens the profile fragment.
	 */
	public boolean isToProfile = false;
	/**
	 * Holds extras from onNewIntent until the next onResume routes them. Null means nothing is
	 * pending.
	 */
	private Bundle newIntentBundle;
	/**
	 * Set to 7 or 8 by MakePaymentClickListener from the chosen product id. unlockWod copies it
	 * into the credit model it stores and sends.
	 */
	private int creditPackageId;
	/**
	 * Not the framework's saved state. It holds the most recent intent extras, written by
	 * isFromOtherActivity and again by isJudge, and several listeners forward it to the next
	 * activity.
	 */
	private Bundle savedInstanceState;
	// The extras that opened the profile from a challenge's details; they name that challenge.
	private Bundle challengeDetailsBundle;
	private Dialog closeDialog;
	/**
	 * These dialog views are shared by the exit dialog and the purchase dialog, so they point into
	 * whichever of the two was built last.
	 */
	private Button btnLeftPurchaseDialog, btnRightPurchaseDialog,
	btnPurchaseDialogCancel;
	private TextView txtHeadPurchaseDialog, txtMsgPurchaseDialog;
	public InAppPurchaseHelper appPurchaseHelper;
	/**
	 * Order id of the transaction most recently sent for unlocking, set by unlockWod or by the
	 * addCredit loop. deleteTransactionHistory deletes the stored row with this id after a Success
	 * reply.
	 */
	public String transactionID;
	public Button btnJudge, btnWodTracking, btnChallenges;
	/**
	 * Origin screen that backPressFragments returns to once the detail history has fewer than two
	 * entries.
	 */
	public FROM fragmentToOtherDetailsDashboard;
	private Dialog purchaseDialog;
	public String feedId, userId;
	public String date, commentTime, userLevel, feedText, userName;
	public String userLikedForFeedComments;
	public PushNotificationModel pushNotificationModel;
	private RelativeLayout rltLayoutOverlayScreens;
	private ViewPager viewPageroverlay;
	private OverlayAdapter overlayAdapter;
	/**
	 * Drawable ids for the overlay pages. setOverlayAdapter rebuilds the list each time it runs.
	 */
	ArrayList<Integer> imageHolder;
	int remaining = 10;

	private Button btnExit, btnCancel;
	private TextView txtDailogTitle, txtDialogMessage;
	private Dialog finalizePopup;
	/**
	 * History of opened detail fragments; the last entry is the one on screen. This class only
	 * reads, trims and clears it.
	 */
	public List<Fragment> fragmentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_container);
		// Kept so that the inner listener classes can pass the activity as a context.
		this.activity = this;
		manager = getSupportFragmentManager();
		// A single ApiContainer is used for every server call, so every reply arrives through
		// ApiCallResultListener.
		apiContainer = new ApiContainer(activity, new ApiCallResultListener(
				activity));
		fragmentList = new ArrayList<Fragment>();
		// initUI must run first: it finds the tab buttons and overlay views that isJudge and
		// setOverlayAdapter use.
		initUI();
		// Creates the fragments and routes the launch intent's extras, which puts a first fragment
		// on screen.
		addAllFragments();
		// Must come before isJudge and before the overlay branch below, because both read
		// profileModel.
		getData();
		isValidSession();
		isJudge();
		checkAvailableCredit();


		// The marker is written before the overlay is built, so only the first launch shows the
		// dashboard help pages. Every later launch takes the else branch and hides the overlay.
		if(!appPreferenceManager.getDashboardRanBefore().equalsIgnoreCase("dashboardRanBefore")){
			appPreferenceManager.setDashboardRanBefore("dashboardRanBefore");
			setOverlayAdapter(true);
		}
		else{
			rltLayoutOverlayScreens.setVisibility(View.GONE);
		}


	}

	/**
	 * Replays the help overlay with the longer, non-dashboard set of pages.
	 */
	public void showOverlayScreen(){
		rltLayoutOverlayScreens.setVisibility(View.VISIBLE);
		setOverlayAdapter(false);
	}
	/**
	 * Builds a new page list and adapter each time and resets the pager to its first page.
	 */
	private void setOverlayAdapter(final boolean isDashboard) {
		imageHolder = new ArrayList<Integer>();
		initArrayList(imageHolder,isDashboard);
		overlayAdapter=new OverlayAdapter(this,imageHolder);
		viewPageroverlay.setAdapter(overlayAdapter);
		viewPageroverlay.setCurrentItem(0);

	}
	/**
	 * Appends to the given list without clearing it. With isDashboard true it adds two pages: the
	 * judge or non-judge dashboard pair. With isDashboard false it adds five pages: a dashboard
	 * first page, a third dashboard page, then the three challenge pages. For example, a non-judge
	 * replay gives img_help_dash_first, img_help_dash_3 and the three challnge images.
	 */
	public void initArrayList(ArrayList<Integer> imageHolder,boolean isDashboard){

		if(profileModel.isJudge() && isDashboard){
			imageHolder.add(R.drawable.img_help_judge_dash_first);
			imageHolder.add(R.drawable.img_help_judge_dash_second);
		}else if(!profileModel.isJudge() && isDashboard){
			imageHolder.add(R.drawable.img_help_dash_first);
			imageHolder.add(R.drawable.img_help_dash_second);
		}else{
			if(profileModel.isJudge()){
				imageHolder.add(R.drawable.img_help_judge_dash_first);
				imageHolder.add(R.drawable.img_help_judge_dash_3);
			}else{
				imageHolder.add(R.drawable.img_help_dash_first);
				imageHolder.add(R.drawable.img_help_dash_3);
			}
			imageHolder.add(R.drawable.img_help_challnge_first);
			imageHolder.add(R.drawable.img_help_challnge_second);
			imageHolder.add(R.drawable.img_help_challnge_third);
		}
	}

	/**
	 * set up api call for validating session
	 */
	private void isValidSession() {
		// Identifies this device to the server. The reply arrives through the listener given to
		// apiContainer in onCreate.
		LoginModel loginModel = new LoginModel();
		loginModel.setApplicationtype("3");
		loginModel.setDeviceId(DeviceUtils.getDeviceId(activity));

		loginModel.setUserTimeZone("CTC");
		apiContainer.isValidSession(loginModel);
	}

	/**
	 * Only the extras are stored here. Routing happens in onResume, which runs after onNewIntent.
	 * The bundle is cleared after use, so only the next resume routes with it.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A null result (an intent without extras) leaves nothing for onResume to route. A second
		// new intent arriving before resume replaces the first one's extras.
		newIntentBundle = intent.getExtras();
	}

	/**
	 * check for any credit
	 */
	private void checkAvailableCredit() {

		// Rows are written by addToDb before each unlock call and deleted only after a Success
		// reply, so any row still here was never confirmed by the server.
		String athleteId = new AppPreferenceManager(activity).getAtheliticID();
		UserDetailsDao userDao = new UserDetailsDao(activity);
		userDao.openDb();
		addCreditModelsList = userDao.getTransactionDetails(athleteId);
		userDao.closeDB();
		// A null or empty list sends nothing.
		if (addCreditModelsList != null && addCreditModelsList.size() > 0) {

			addCredit(addCreditModelsList);
		}
	}

	/**
	 * add credit to server
	 */
	private void addCredit(ArrayList<AddCreditModel> addCreditModelsList) {
		// Only entries whose credit count is 0 are resent. Each one overwrites transactionID, so
		// after the loop it holds the id of the last entry sent.
		for (AddCreditModel creditModel : addCreditModelsList) {
			if (creditModel.getCreditCount() == 0) {
				transactionID = creditModel.getTransactionId();
				Logger.debug(transactionID);
				Logger.debug(creditModel.getCreditCount()
						+ " : creditModel.getCreditCount");
				Logger.debug(creditModel.getCreditPackageId()
						+ " : creditModel.getCreditPackageId");

				if (creditModel.getCreditCount() == 0)
					apiContainer.unlockWod(creditModel);
			}

		}

	}

	/**
	 * Creates one instance of every screen fragment. None is added to the manager until
	 * switchContent shows it.
	 */
	private void addAllFragments() {
		fragDashboard = new FragmentDashboard();
		fragmentBuyCredits = new FragmentBuyCredits();
		fragmentSettings = new FragmentSettings();
		fragmentPushNotification = new FragmentPushNotification();
		fragmentManageFriend = new FragmentManageFriend();
		fragmentProfile = new FragmentProfile();
		fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
		fragmentFeedsComments = new FragmentFeedsComments();
		fragmentFaq = new FragmentFaq();
		fragmentFeeds = new FragmentFeeds();
		fragmentAbout = new FragmentAbout();
		fragmentCreateUserChallenge = new FragmentCreateUserChallenge();
		fragmentCreateBoxChallenge = new FragmentCreateBoxChallenge();
		fragmentCreateBoxChallengeReview = new FragmentCreateBoxChallengeReview();
		fragmentCreateUserChallengeReview = new FragmentCreateUserChallengeReview();
		fragmentNotificationCenter = new FragmentNotificationCenter();
		fragmentChallengeResultsDetail = new FragmentChallengeResultsDetail();
		fragmentContactUs = new FragmentContactUs();
		fragmentPrivacyPolicy = new FragmentPrivacyPolicy();
		fragmentSecurityPolicy = new FragmentSecurityPolicy();
		fragmentPayout = new FragmentPayout();
		fragmentTac = new FragmentTac();
		fragmentChallengeViewDetails = new FragmentChallengeViewDetails();
		// Routing runs last, so the chosen target and every fragment that switchContent may hide
		// already exist.
		isFromOtherActivity(getIntent().getExtras());
	}

	/**
	 * set up api call for getting feed count
	 */
	private void checkForFeedCount() {
		apiContainer.getFeedCount();

	}

	/**
	 * get user details from DB
	 */

	public ProfileModel getData() {
		// The fresh model is replaced by the DAO result, which becomes both the field and the
		// return value.
		profileModel = new ProfileModel();
		UserDetailsDao userDao = new UserDetailsDao(activity);
		userDao.openDb();
		profileModel = userDao.getAthletData();
		userDao.closeDB();
		Logger.debug("profile model getdate registered : " + profileModel.getDateRegistered()+" "+profileModel.getNoOfDaysSinceRegistration());

		return profileModel;
	}

	/**
	 * the judge tab is shown only to judges; for other users it is hidden
	 * and the remaining tabs get the non judge backgrounds
	 */

	public void isJudge() {
		// Overwrites the extras that isFromOtherActivity stored with the launch intent's extras.
		// After onCreate, the listeners forward these launch extras until a later route overwrites
		// them again.
		savedInstanceState = getIntent().getExtras();
		if (!profileModel.isJudge()) {
			btnJudge.setVisibility(View.GONE);
			btnChallenges.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.selector_non_judge_challenge_tab));
			btnWodTracking.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.selector_non_judge_wod_tab));
		} else
			btnJudge.setVisibility(View.VISIBLE);
	}

	/**
	 * Routes by one of two extras. "from_other_activity" is checked first and its values are
	 * matched ignoring case; an unknown value falls back to the dashboard. Otherwise
	 * "from_notification" is checked, with for_feeds and for_user_profile_from_notification as its
	 * routes. A null bundle, or one with neither key set to a non-empty value, shows the
	 * dashboard.
	 */
	private void isFromOtherActivity(Bundle bundleFromOtherActivity) {
		// Stored so that listeners forward these extras when they open another activity.
		savedInstanceState = bundleFromOtherActivity;
		if (savedInstanceState != null
				&& savedInstanceState.getString("from_other_activity") != null
				&& !savedInstanceState.getString("from_other_activity").equals(
						"")) {
			String forFragment = savedInstanceState
					.getString("from_other_activity");
			if (forFragment
					.equalsIgnoreCase("settings")) {
				if (fragmentSettings == null) {
					fragmentSettings = new FragmentSettings();
				}
				switchContent(fragmentSettings, "settings_fragment");
			} else if (forFragment
					.equalsIgnoreCase("feeds")) {
				if (fragmentFeeds == null) {
					fragmentFeeds = new FragmentFeeds();
				}
				switchContent(fragmentFeeds, "feeds_fragment");
			} else if (forFragment
					.equalsIgnoreCase(" notification_center")) {
				if (fragmentNotificationCenter == null) {
					fragmentNotificationCenter = new FragmentNotificationCenter();
				}
				switchContent(fragmentNotificationCenter,
						"notification_center_fragment");
			} else if (forFragment
					.equalsIgnoreCase("userchallenge")) {
				if (fragmentCreateUserChallenge == null) {
					fragmentCreateUserChallenge = new FragmentCreateUserChallenge();
				}
				switchContent(fragmentCreateUserChallenge,
						"create_user_challenge_fragment");
			} else if (forFragment
					.equalsIgnoreCase("boxchallenge")) {
				if (fragmentCreateBoxChallenge == null) {
					fragmentCreateBoxChallenge = new FragmentCreateBoxChallenge();
				}
				switchContent(fragmentCreateBoxChallenge,
						"create_box_challenge_fragment");
			} else if (forFragment
					.equalsIgnoreCase("buyCredits")) {
				if (fragmentBuyCredits == null) {
					fragmentBuyCredits = new FragmentBuyCredits();
				}
				switchContent(fragmentBuyCredits,
						"buy_credits_fragment");
			} else if (forFragment
					.equalsIgnoreCase("updateProfile")) {
				// Only the for_challenge_details origin keeps the whole bundle, so
				// DialogExitListener can later copy the challenge id and type out of it.
				if ("for_challenge_details".equalsIgnoreCase(
						savedInstanceState.getString("is_from"))) {
					toProfileFragment = TOPROFILE.CHALLENGESDETAILS;
					challengeDetailsBundle = savedInstanceState;
				}else {
					toProfileFragment = TOPROFILE.CHALLENGES;
				}
				isToProfile = true;
				if (fragmentProfile == null)
					fragmentProfile = new FragmentProfile();
				switchContent(fragmentProfile,
						"profile_fragmet");
			}
			else {
				switchToDashboard();
			}
		} else if (savedInstanceState != null
				&& savedInstanceState.getString("from_notification") != null
				&& !savedInstanceState.getString("from_notification").equals("")) {
			String forFragment = savedInstanceState
					.getString("from_notification");
			// Friend id from the notification. It is used only by the profile route below.
			String friendId = savedInstanceState.getString("user_key");
			if (forFragment.equalsIgnoreCase("for_feeds")) {
				// Marks the feed as opened from the notification centre, so onBackPressed returns
				// there instead of to the dashboard.
				fragmentToFeed = FROM_ABSTRACT.NOTIFICATION_CENTRE;
				if (fragmentFeeds != null && fragmentFeeds.isAdded()) {
					// The existing feeds fragment is removed and replaced by a new one so the view
					// opened from a notification starts fresh. One never added is kept: removing it
					// fails when the push opens the dashboard. commitAllowingStateLoss avoids the
					// exception a plain commit throws once the activity state is saved, because
					// this can run from onResume.
					manager.beginTransaction().remove(fragmentFeeds)
					.commitAllowingStateLoss();
					fragmentFeeds = null;
				}
				if (fragmentFeeds == null) {
					fragmentFeeds = new FragmentFeeds();
				}

				switchContent(fragmentFeeds, "feeds_fragment");
			} else if (forFragment
					.equalsIgnoreCase("for_user_profile_from_notification")) {
				fragmentToOtherDetailsDashboard = FROM.NOTIFICATION_CENTRE;
				// A new instance is needed because setArguments cannot be called on a fragment
				// that is already active. The arguments carry the friend id from the notification.
				// Only an added instance is removed: removing one that was never added fails when
				// the push opens the dashboard, before any fragment is added.
				if (fragmentOtherProfileDetail != null && fragmentOtherProfileDetail.isAdded()) {
					manager.beginTransaction()
					.remove(fragmentOtherProfileDetail)
					.commitAllowingStateLoss();
					fragmentOtherProfileDetail = null;
				}
				if (fragmentOtherProfileDetail == null) {
					fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
				}
				Bundle bundle = new Bundle();
				// The type key and the friend id are set as arguments before switchContent adds
				// the fragment.
				bundle.putInt("fragment_type_key", 3);
				bundle.putString("user_key", friendId);
				fragmentOtherProfileDetail.setArguments(bundle);
				switchContent(fragmentOtherProfileDetail,
						"other_profile_detail_fragment");
			} else {
				switchToDashboard();
			}
		} else {
			switchToDashboard();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the base state is saved. Fields such as toProfileFragment and fragmentList are not
		// put into outState.
		super.onSaveInstanceState(outState);

	}

	/**
	 * Shows the single dashboard instance created in addAllFragments.
	 */
	private void switchToDashboard() {
		switchContent(fragDashboard, "dashboard_fragment");
	}

	/**
	 * initialising user interface of activity
	 */
	public void initUI() {
		// The base class sets up the shared title bar first; the edit button is then hidden on
		// this screen.
		super.initUI();
		ibtnEdits.setVisibility(View.GONE);
		btnJudge = (Button) findViewById(R.id.btn_dashboard_tab_judge);
		btnWodTracking = (Button) findViewById(R.id.btn_dashboard_tab_wod);
		btnChallenges = (Button) findViewById(R.id.btn_dashboard_tab_challenges);
		rltLayoutOverlayScreens=(RelativeLayout)findViewById(R.id.rlt_layout_overlay_screens);
		viewPageroverlay=(ViewPager)findViewById(R.id.view_pager_overlay);
		pushNotificationModel = new PushNotificationModel();
		setUpListners();
		// The purchase helper is created and initialised here, once per activity. onDestroy
		// disposes it.
		appPurchaseHelper = new InAppPurchaseHelper(activity,
				new AppPurchaseDelegate());
		appPurchaseHelper.initializeHelper();
	}

	/**
	 * purchase.getPurchaseTime() is in milliseconds, and dividing by 1000 stores seconds. For
	 * example, 1500000000123 becomes 1500000000. The row is written to the database before the
	 * server call, so checkAvailableCredit can resend it if no Success reply arrives.
	 */
	private void unlockWod(Purchase purchase) {

		addCreditModel = new AddCreditModel();
		addCreditModel.setApplicationtype("3");
		addCreditModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		addCreditModel.setTransactionDate(purchase.getPurchaseTime() / 1000);
		addCreditModel.setTransactionId(purchase.getOrderId());
		addCreditModel.setCreditPackageId(creditPackageId);
		transactionID = purchase.getOrderId();
		addToDb(addCreditModel);
		apiContainer.unlockWod(addCreditModel);

	}

	/**
	 * Tags the transaction with the stored athlete id before inserting it, so checkAvailableCredit
	 * can look it up by that id.
	 */
	private void addToDb(AddCreditModel addCreditModel2) {
		String athleteId = new AppPreferenceManager(activity)
		.getAtheliticID();
		addCreditModel2.setAthleteId(athleteId);
		UserDetailsDao userDao = new UserDetailsDao(activity);
		userDao.openDb();
		userDao.insertTransactionDetails(addCreditModel2);
		userDao.closeDB();

	}

	/**
	 * adding click listeners
	 */
	private void setUpListners() {
		// All four top-bar buttons share SwitchContainer, which tells them apart by view id.
		ibtnSettings.setOnClickListener(new SwitchContainer());
		ibtnFeeds.setOnClickListener(new SwitchContainer());
		ibtnNotification.setOnClickListener(new SwitchContainer());
		ibtnHome.setOnClickListener(new SwitchContainer());
		btnWodTracking.setOnClickListener(new WodTrackingTabClickListener());
		btnChallenges.setOnClickListener(new ChallengesTabClickListener());
		btnJudge.setOnClickListener(new JudgeTabClickListener());
		viewPageroverlay.setOnTouchListener(new ExitFullImageViewTouchListener());
		viewPageroverlay.setOnPageChangeListener(new  ViewPagerImageChangedListener());

	}

	/**
	 * swapping of container fragments
	 *
	 */
	public void switchContent(Fragment fragment, String id) {
		if (fragDashboard != null && fragDashboard.isVisible()) {
			manager.beginTransaction().hide(fragDashboard).commit();
		}if (fragmentBuyCredits != null && fragmentBuyCredits.isVisible()) {
						manager.beginTransaction().hide(fragmentBuyCredits).commit();
					}
		if (fragmentSettings != null && fragmentSettings.isVisible()) {
			manager.beginTransaction().hide(fragmentSettings).commit();
		}
		if (fragmentPushNotification != null
				&& fragmentPushNotification.isVisible()) {
			manager.beginTransaction().hide(fragmentPushNotification)
			.commit();
		}
		if (fragmentManageFriend != null && fragmentManageFriend.isVisible()) {
			manager.beginTransaction().hide(fragmentManageFriend).commit();
		}
		if (fragmentProfile != null && fragmentProfile.isVisible()) {
			manager.beginTransaction().hide(fragmentProfile).commit();
		}
		if (fragmentFeedsComments != null && fragmentFeedsComments.isVisible()) {
			manager.beginTransaction().hide(fragmentFeedsComments).commit();
		}
		if (fragmentOtherProfileDetail != null
				&& fragmentOtherProfileDetail.isVisible()) {
			manager.beginTransaction().hide(fragmentOtherProfileDetail)
			.commit();
		}
		if (fragmentFaq != null && fragmentFaq.isVisible()) {
			manager.beginTransaction().hide(fragmentFaq).commit();
		}
		if (fragmentFeeds != null && fragmentFeeds.isVisible()) {
			manager.beginTransaction().hide(fragmentFeeds).commit();
		}
		if (fragmentAbout != null && fragmentAbout.isVisible()) {
			manager.beginTransaction().hide(fragmentAbout).commit();
		}
		if (fragmentFeedsComments != null && fragmentFeedsComments.isVisible()) {
			manager.beginTransaction().hide(fragmentFeedsComments).commit();
		}
		if (fragmentCreateUserChallenge != null
				&& fragmentCreateUserChallenge.isVisible()) {
			manager.beginTransaction().hide(fragmentCreateUserChallenge)
			.commit();
		}
		if (fragmentCreateBoxChallenge != null
				&& fragmentCreateBoxChallenge.isVisible()) {
			manager.beginTransaction().hide(fragmentCreateBoxChallenge)
			.commit();
		}
		if (fragmentCreateBoxChallengeReview != null
				&& fragmentCreateBoxChallengeReview.isVisible()) {
			manager.beginTransaction().hide(fragmentCreateBoxChallengeReview)
			.commit();
		}if (fragmentCreateUserChallengeReview != null
				&& fragmentCreateUserChallengeReview.isVisible()) {
					manager.beginTransaction().hide(fragmentCreateUserChallengeReview)
					.commit();
				}
		if (fragmentNotificationCenter != null
				&& fragmentNotificationCenter.isVisible()) {
			manager.beginTransaction().hide(fragmentNotificationCenter)
			.commit();
		}
		if (fragmentChallengeResultsDetail != null
				&& fragmentChallengeResultsDetail.isVisible()) {
			manager.beginTransaction().hide(fragmentChallengeResultsDetail)
			.commit();
		}if (fragmentPayout != null
				&& fragmentPayout.isVisible()) {
					manager.beginTransaction().hide(fragmentPayout)
					.commit();
				}
		if (fragmentTac != null && fragmentTac.isVisible()) {
			manager.beginTransaction().hide(fragmentTac)
			.commit();
		}
		if (fragmentContactUs != null && fragmentContactUs.isVisible()) {
			manager.beginTransaction().hide(fragmentContactUs)
			.commit();
		}if (fragmentPrivacyPolicy != null && fragmentPrivacyPolicy.isVisible()) {
			manager.beginTransaction().hide(fragmentPrivacyPolicy)
			.commit();
		}
		if (fragmentSecurityPolicy != null && fragmentSecurityPolicy.isVisible()) {
			manager.beginTransaction().hide(fragmentSecurityPolicy)
			.commit();
		}
		if (fragmentChallengeViewDetails != null && fragmentChallengeViewDetails.isVisible()) {
			manager.beginTransaction().hide(fragmentChallengeViewDetails)
			.commit();
		}
		// A fragment that was hidden earlier is still added, so it only needs the show below.
		// Adding it a second time would fail.
		if (!fragment.isAdded()) {
			manager.beginTransaction().add(R.id.main_container, fragment)
			.commit();
		}

		manager.beginTransaction().show(fragment).commit();
	}

	/**
	 * Adds on top of whatever is already in the container, without hiding anything.
	 */
	public void addContent(Fragment fragment, String id) {
		getSupportFragmentManager().beginTransaction()
		.add(R.id.main_container, fragment, id).commit();

	}

	/**
	 * Replaces the container's contents. The back-stack entry is named after the id only when no
	 * fragment with that tag exists yet; otherwise the entry has no name.
	 */
	public void attachToBackStack(Fragment fragment, String id) {

		if (getSupportFragmentManager().findFragmentByTag(id) == null) {
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.main_container, fragment, id).addToBackStack(id)
			.commit();
		} else {
			getSupportFragmentManager().beginTransaction()
			.replace(R.id.main_container, fragment, id).addToBackStack(null)
			.commit();
		}
	}

	public void removeFragement(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().remove(fragment)
		.commit();
	}

	/**
	 * Ensures the app folder exists under external storage and contains a no-media marker. The
	 * returned path ends with a separator, so callers can append a file name directly.
	 */
	public String createAlbumDir() {
		String albumDir = Environment.getExternalStorageDirectory()
				+ File.separator + "RenveTix" + File.separator;
		FileUtils.getInstance().createDirIfNotExists(albumDir);
		FileUtils.getInstance().createNoMedia(albumDir);
		return albumDir;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pending extras from onNewIntent are routed once and then cleared, so a later resume
		// without a new intent keeps the current screen.
		if (newIntentBundle != null) {
			isFromOtherActivity(newIntentBundle);
			newIntentBundle = null;
		}

		if (fragDashboard != null && fragDashboard.isVisible())
			txtContainerTitle.setText("CHALLENGE RX");

	}

	public void onBackPressed() {

		// 0 is the value of View.VISIBLE, so back first closes a help overlay that is showing. The
		// tap listener makes the overlay INVISIBLE rather than GONE, and that state skips this
		// branch.
		if (rltLayoutOverlayScreens.getVisibility()==0){
			rltLayoutOverlayScreens.setVisibility(View.GONE);
		}else {

			// When isFinish is false, the exit confirmation opens before any fragment mapping is
			// tried.
			if (!isFinish()) {
				finishCrx();

			} else if (fragmentBuyCredits != null
					&& fragmentBuyCredits.isVisible()) {
				// The buy credits web view steps back through its own history first, then closes,
				// and only after that does back leave for the dashboard.
				if (fragmentBuyCredits.isWebviewVisible() && fragmentBuyCredits.canGoBack()) {
					fragmentBuyCredits.goBack();
				} else if (fragmentBuyCredits.isWebviewVisible()) {
					fragmentBuyCredits.hideWebView();
				} else {
					if (fragDashboard == null) {
						fragDashboard = new FragmentDashboard();
					}
					switchContent(fragDashboard, "dashboard_fragment");
				}
			} else if ((fragmentSettings != null && fragmentSettings.isVisible())
					|| (fragmentBuyCredits != null && fragmentBuyCredits
							.isVisible())
					|| (fragmentCreateUserChallenge != null && fragmentCreateUserChallenge
							.isVisible())
					|| (fragmentCreateBoxChallenge != null && fragmentCreateBoxChallenge
							.isVisible())) {
				if (fragDashboard == null) {
					fragDashboard = new FragmentDashboard();
				}
				switchContent(fragDashboard, "dashboard_fragment");
			} else if (fragmentFeeds != null && fragmentFeeds.isVisible()) {
				// Feeds opened from the notification centre return there. Any other non-null value
				// leaves the screen unchanged.
				if (fragmentToFeed != null) {
					switch (fragmentToFeed) {
					case NOTIFICATION_CENTRE:
						if (fragmentNotificationCenter == null) {
							fragmentNotificationCenter = new FragmentNotificationCenter();
						}
						switchContent(fragmentNotificationCenter,
								"notification_center_fragment");
						break;
					default:
						break;
					}
				} else {
					if (fragDashboard == null) {
						fragDashboard = new FragmentDashboard();
					}
					switchContent(fragDashboard, "dashboard_fragment");
				}

			} else if ((fragmentPushNotification != null && fragmentPushNotification
					.isVisible())
					|| (fragmentManageFriend != null && fragmentManageFriend
							.isVisible())
							|| (fragmentTac != null && fragmentTac.isVisible())
							|| (fragmentAbout != null && fragmentAbout.isVisible())
							|| (fragmentFaq != null && fragmentFaq.isVisible())
							|| (fragmentContactUs != null && fragmentContactUs.isVisible())
							|| (fragmentPrivacyPolicy != null && fragmentPrivacyPolicy
									.isVisible())) {
				if (fragmentSettings == null) {
					fragmentSettings = new FragmentSettings();
				}
				switchContent(fragmentSettings, "settings_fragment");
			} else if (fragmentPayout != null && fragmentPayout.isVisible()) {
				if (fragmentPayout.isWebviewVisible() && fragmentPayout.canGoBack()) {
					fragmentPayout.goBack();
				} else if (fragmentPayout.isWebviewVisible()) {
					fragmentPayout.hideWebView();
				} else {
					if (fragmentSettings == null) {
						fragmentSettings = new FragmentSettings();
					}
					switchContent(fragmentSettings, "settings_fragment");
				}
			} else if (fragmentProfile != null && fragmentProfile.isVisible()) {
				// Only a profile opened from settings goes straight back. Every other origin first
				// asks for confirmation through the finalize popup.
				switch (toProfileFragment) {
				case SETTINGS:
					if (fragmentSettings == null) {
						fragmentSettings = new FragmentSettings();
					}
					switchContent(fragmentSettings, "settings_fragment");
					break;
				default:
					showfinalizePopup();
					break;
				}
			} else if (fragmentFeedsComments != null && fragmentFeedsComments.isVisible() ) {
				if (fragmentFeeds == null) {
					fragmentFeeds = new FragmentFeeds();
				}
				switchContent(fragmentFeeds, "feeds_fragment");
			} else if (fragmentCreateBoxChallengeReview != null
					&& fragmentCreateBoxChallengeReview.isVisible()) {
				if (fragmentCreateBoxChallenge == null) {
					fragmentCreateBoxChallenge = new FragmentCreateBoxChallenge();
				}
				switchContent(fragmentCreateBoxChallenge,
						"create_box_challenge_fragment");
			}
			else if (fragmentCreateUserChallengeReview != null
					&& fragmentCreateUserChallengeReview.isVisible()) {
						if (fragmentCreateUserChallenge == null) {
							fragmentCreateUserChallenge = new FragmentCreateUserChallenge();
						}
						switchContent(fragmentCreateUserChallenge,
								"create_user_challenge_fragment");
					}
			else if (fragmentNotificationCenter != null
					&& fragmentNotificationCenter.isVisible()) {
				if (fragmentSettings == null) {
					fragmentSettings = new FragmentSettings();
				}
				switchContent(fragmentSettings, "settings_fragment");
			} else if (fragmentSecurityPolicy != null
					&& fragmentSecurityPolicy.isVisible()) {
				if (fragmentProfile == null) {
					fragmentProfile = new FragmentProfile();
				}
				switchContent(fragmentProfile, "profile_fragmet");
			}
			else if (fragmentChallengeViewDetails != null
					&& fragmentChallengeViewDetails.isVisible()) {
						backPressFragments();
					}
			else if ((fragmentOtherProfileDetail != null
					&& fragmentOtherProfileDetail.isVisible())
					|| (fragmentChallengeResultsDetail != null
					&& fragmentChallengeResultsDetail.isVisible())) {
				backPressFragments();
			} else {
				finishCrx();
			}
		}
	}

	/**
	 * fragmentList is a history of opened detail fragments whose last entry is the one on screen,
	 * so size minus 2 is the one to return to. For example [profileA, comments, profileB] gives
	 * pos 1, shows comments and leaves [profileA, comments]. With fewer than two entries, back
	 * clears the history and returns to the origin recorded in fragmentToOtherDetailsDashboard.
	 */
	private void backPressFragments() {
		int pos = fragmentList.size()-2;
		if(pos < 0) {
			fragmentList.clear();
			// A history too short to step back through is cleared, and the recorded origin is
			// shown. Any other origin value shows nothing.
			switch (fragmentToOtherDetailsDashboard) {
			case NOTIFICATION_CENTRE:
				if (fragmentNotificationCenter == null) {
					fragmentNotificationCenter = new FragmentNotificationCenter();
				}
				switchContent(fragmentNotificationCenter,
						"notification_center_fragment");
				break;
			case FEED:
				if (fragmentFeeds == null) {
					fragmentFeeds = new FragmentFeeds();
				}
				switchContent(fragmentFeeds,
						"feeds_fragment");
				break;
			case MANAGEFRIEND:
				if (fragmentManageFriend == null)
					fragmentManageFriend = new FragmentManageFriend();
				switchContent(fragmentManageFriend,
						"manage_friend_fragment");
				break;
			default:
				break;
			}
		}else {
			Fragment fragment = fragmentList.get(pos);
			// An entry of any other type leaves both the history and the screen unchanged.
			if(fragment instanceof FragmentOtherProfileDetail) {
				fragmentList.remove(fragmentList.size() - 1);
				switchContent(fragment,"other_profile_detail_fragment");
				// Stored back in its field so that the next switchContent hides it.
				fragmentOtherProfileDetail = (FragmentOtherProfileDetail) fragment;
			}else if(fragment instanceof FragmentFeedsComments){
				fragmentList.remove(fragmentList.size()-1);
				switchContent(fragment,"feed_comments_fragment");
				fragmentFeedsComments = (FragmentFeedsComments) fragment;
			}else if(fragment instanceof FragmentChallengeViewDetails) {
				fragmentList.remove(fragmentList.size() - 1);
				switchContent(fragment,"challenge_detail_fragment");
				fragmentChallengeViewDetails = (FragmentChallengeViewDetails)fragment;
			}
		}

	}

	/**
	 * True when the dashboard is visible and settings is not, or when any of feeds, create user
	 * challenge or create box challenge exists and is not visible. For example, with every
	 * fragment created and the dashboard showing, feeds is hidden, so the result is true.
	 */
	private boolean isFinish() {
		return ((fragDashboard != null && fragDashboard.isVisible())
				&& (fragmentSettings != null && !fragmentSettings.isVisible()))
				|| (fragmentFeeds != null && !fragmentFeeds.isVisible())
						|| (fragmentCreateUserChallenge != null && !fragmentCreateUserChallenge
								.isVisible())
								|| (fragmentCreateBoxChallenge != null && !fragmentCreateBoxChallenge
										.isVisible());
	}

	/**
	 * Builds a title-less exit confirmation with a transparent window background. It cannot be
	 * dismissed by touching outside it.
	 */
	private void finishCrx() {
		closeDialog = new Dialog(activity);
		closeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		closeDialog.setContentView(R.layout.dilg_without_title);
		closeDialog.setCanceledOnTouchOutside(false);
		closeDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		closeDialog.show();
		// After this call the shared dialog view fields point into this exit dialog.
		initCloseDialogUi();
	}

	private void initCloseDialogUi() {
		btnLeftPurchaseDialog = (Button) closeDialog
				.findViewById(R.id.btn_left_dilg_without_title);
		btnRightPurchaseDialog = (Button) closeDialog
				.findViewById(R.id.btn_right_dilg_without_title);
		btnPurchaseDialogCancel = (Button) closeDialog
				.findViewById(R.id.btn_dilg_without_title_cancel);
		txtHeadPurchaseDialog = (TextView) closeDialog
				.findViewById(R.id.txt_dilg_without_title_head);
		txtMsgPurchaseDialog = (TextView) closeDialog
				.findViewById(R.id.txt_dilg_without_title_msg);
		btnLeftPurchaseDialog.setText("Cancel");
		btnRightPurchaseDialog.setText("Ok");
		txtHeadPurchaseDialog.setText("Alert");
		txtMsgPurchaseDialog.setText("Are you sure you want to exit?");
		txtMsgPurchaseDialog.setTextSize(20);
		btnLeftPurchaseDialog.setOnClickListener(new CloseCancelClickListener());
		// OK clears the activity stack and finishes. Cancel only dismisses, and the dialog's third
		// button is hidden.
		btnRightPurchaseDialog.setOnClickListener(new CloseClickListener());
		btnPurchaseDialogCancel.setVisibility(View.GONE);
	}

	/**
	 * Builds the profile image URL from the image id and derives the local file name from that
	 * URL. The local path is set on the model before any download, and a download is queued only
	 * when no file exists at that path. The task runs even with an empty list, and the method
	 * returns the expected local path.
	 */
	public String setImagesWithLazyLoad(ProfileModel profileModel2) {
		ImageDownloadModel imageDownloadModel;
		ArrayList<ImageDownloadModel> imageDownloadModels = new ArrayList<ImageDownloadModel>();
		String albumDir = createAlbumDir();
		String imageLocalPath = null;

		String imageUrl = "https://services.sample-app.example/api/media/athlete/profile/image?imageId="+profileModel2.getProfileImageId();
		if (imageUrl != null && !imageUrl.equals("")) {
			String fileName = FileUtils.generateFileNameFromUrl(imageUrl);
			imageLocalPath = albumDir + fileName;
			// checking local path of image if avaliable or not
			profileModel2.setImageLocalPath(imageLocalPath);
			if (!new File(imageLocalPath).exists()) {
				imageDownloadModel = new ImageDownloadModel();
				imageDownloadModel.setImageLocalPath(imageLocalPath);
				imageDownloadModel.setImageUrl(imageUrl);
				imageDownloadModels.add(imageDownloadModel);

			}
			ImageLoadAsynkTask imageLoadAsynkTask = new ImageLoadAsynkTask(
					new ImageDownloadDelegate(), imageDownloadModels, albumDir,
					activity);
			imageLoadAsynkTask.execute();
		}

		return imageLocalPath;

	}


	/**
	 * Takes seconds, not milliseconds: the value is multiplied by 1000 and formatted in UTC. For
	 * example, 86400 gives "01-02-1970". A new formatter is made on each call, so no instance is
	 * shared between callers.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDate(long milliSeconds) {
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
		TimeZone obj = TimeZone.getTimeZone("UTC");
		formatter.setTimeZone(obj);
		return formatter.format(new Date(milliSeconds * 1000));
	}

	/**
	 * Shown when WOD tracking is locked. Like the exit dialog, it cannot be dismissed by touching
	 * outside it.
	 */
	private void purchaseDialog() {
		purchaseDialog = new Dialog(activity);
		purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		purchaseDialog.setContentView(R.layout.dilg_without_title);
		purchaseDialog.setCanceledOnTouchOutside(false);
		purchaseDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		purchaseDialog.show();
		initPurchaseDialogUi();
	}

	private void initPurchaseDialogUi() {
		btnLeftPurchaseDialog = (Button) purchaseDialog
				.findViewById(R.id.btn_left_dilg_without_title);
		btnRightPurchaseDialog = (Button) purchaseDialog
				.findViewById(R.id.btn_right_dilg_without_title);
		btnPurchaseDialogCancel = (Button) purchaseDialog
				.findViewById(R.id.btn_dilg_without_title_cancel);
		txtHeadPurchaseDialog = (TextView) purchaseDialog
				.findViewById(R.id.txt_dilg_without_title_head);
		txtMsgPurchaseDialog = (TextView) purchaseDialog
				.findViewById(R.id.txt_dilg_without_title_msg);
		btnLeftPurchaseDialog.setText(getString(R.string.txt_wod_monthly));
		btnRightPurchaseDialog.setText(getString(R.string.txt_wod_yearly));
		txtHeadPurchaseDialog.setText(getString(R.string.txt_select_option));
		txtMsgPurchaseDialog
		.setText(getString(R.string.txt_unlock_wod));
		txtMsgPurchaseDialog.setMovementMethod(new ScrollingMovementMethod());
		// The left button buys the monthly product and the right button the yearly one. The extra
		// cancel button only dismisses the dialog.
		btnLeftPurchaseDialog
		.setOnClickListener(new MakePaymentClickListener(
				"wod_tracking_monthly"));
		btnRightPurchaseDialog
		.setOnClickListener(new MakePaymentClickListener(
				"wod_tracking_yearly"));
		btnPurchaseDialogCancel
		.setOnClickListener(new PurchaseCancelClickListener());

	}

	/**
	 * Starts the store purchase flow. The outcome comes back through onActivityResult and then
	 * AppPurchaseDelegate.
	 */
	private void makePayment(String productId) {
		appPurchaseHelper.purchaseCredits(productId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Logger.debug(ibtnSave.getVisibility() + "");
		// Request code 1001 goes to the purchase helper. Gallery, camera and crop results go to
		// the profile fragment.
		if (requestCode == 1001) {
			Logger.debug("onActivityResult(" + requestCode + "," + resultCode
					+ "," + data);
			appPurchaseHelper.onActivityResult(requestCode, resultCode, data);
		}else if(requestCode==SELECT_PICTURE_FROM_GALLERY || requestCode==REQUEST_TAKE_PHOTO
				|| requestCode == PIC_CROP) {
			fragmentProfile.onActivity(requestCode, resultCode, data);
		}

		// Every result is also passed to the Facebook session and to any Google+ helper that
		// exists, whatever its request code.
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
		}
		if(fragmentManageFriend != null && fragmentManageFriend.googlePlusUtil!=null) {
			fragmentManageFriend.googlePlusUtil.OnActivityResult(requestCode, resultCode);
		}
		if(fragmentFeeds != null && fragmentFeeds.isVisible() && fragmentFeeds.feedsListAdapter.shareAppDialog != null &&
				fragmentFeeds.feedsListAdapter.shareAppDialog.googlePlusUtil != null){
			fragmentFeeds.feedsListAdapter.shareAppDialog.googlePlusUtil.OnActivityResult(requestCode, resultCode);
		}
		if(fragmentFeedsComments != null && fragmentFeedsComments.isVisible() && fragmentFeedsComments.shareAppDialog != null &&
				fragmentFeedsComments.shareAppDialog.googlePlusUtil != null){
			fragmentFeedsComments.shareAppDialog.googlePlusUtil.OnActivityResult(requestCode, resultCode);
		}


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.debug("onDestroy of Dashboard");
		if (appPurchaseHelper != null) {
			// Releases the purchase helper created in initUI.
			appPurchaseHelper.disposeHelper();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Asks for confirmation before leaving the profile screen. Touching outside does not dismiss
	 * it.
	 */
	private void showfinalizePopup() {
		finalizePopup = new Dialog(activity);
		finalizePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		finalizePopup.setContentView(R.layout.dialog_finalize_popup);
		finalizePopup.setCanceledOnTouchOutside(false);
		finalizePopup.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		finalizePopup.show();
		initSetupDeleteDialogUi();
	}

	private void initSetupDeleteDialogUi() {
		// btnExit, found under the dialog's ..._cancel id, is labelled proceed and runs
		// DialogExitListener. btnCancel only dismisses the popup.
		btnExit = (Button) finalizePopup
				.findViewById(R.id.btn_finalize_dialog_comment_cancel);
		btnCancel = (Button) finalizePopup
				.findViewById(R.id.btn_finalize_dialog_comment_option);
		txtDailogTitle = (TextView) finalizePopup
				.findViewById(R.id.txt_finalize_dialog_title);
		txtDialogMessage = (TextView) finalizePopup
				.findViewById(R.id.txt_finalize_dialog_comment_message);
		txtDailogTitle.setText(getString(R.string.txt_attention));
		txtDialogMessage.setTextColor(getResources().getColor(
				R.color.color_white));
		txtDialogMessage.setText(getString(R.string.txt_exit_profile));
		btnExit.setText(getString(R.string.txt_proceed));
		btnCancel.setText(getString(R.string.txt_cancel));
		txtDialogMessage.setMovementMethod(new ScrollingMovementMethod());
		txtDailogTitle.setTypeface(typefaceAllerRegular);
		txtDialogMessage.setTypeface(typefaceAllerRegular);
		btnCancel.setTypeface(typefaceFrankGothicMediumRegular);
		btnExit.setTypeface(typefaceFrankGothicMediumRegular);
		btnExit.setOnClickListener(new DialogExitListener());
		btnCancel.setOnClickListener(new DialogCancelListener());
	}

	/**
	 * Handles the four top-bar buttons by view id. Any other id does nothing.
	 */
	private class SwitchContainer implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.ibtn_home:
				ibtnHome.setVisibility(View.GONE);
				if (fragDashboard == null) {
					fragDashboard = new FragmentDashboard();
				}
				switchContent(fragDashboard, "dashboard_fragment");
				break;
			case R.id.ibtn_notification:
				// The notification count badges are hidden. Any added instance is removed and a
				// new fragment is shown, so the centre loads again on every tap.
				txtPushNotificationCount.setVisibility(View.GONE);
				imgPushNotificationCount.setVisibility(View.GONE);
				if(fragmentNotificationCenter.isAdded()){
					removeFragement(fragmentNotificationCenter);
				}
				fragmentNotificationCenter = new FragmentNotificationCenter();

				switchContent(fragmentNotificationCenter,
						"notification_center_fragment");
				break;
			case R.id.ibtn_settings:
				if (fragmentSettings == null) {
					fragmentSettings = new FragmentSettings();
				}
				switchContent(fragmentSettings, "settings_fragment");
				break;
			case R.id.ibtn_feeds:
				// The feed badges are hidden, but the existing feeds instance is reused.
				txtFeedNotificationCount.setVisibility(View.GONE);
				imgFeedNotificationCount.setVisibility(View.GONE);
				if (fragmentFeeds == null) {
					fragmentFeeds = new FragmentFeeds();
				}
				switchContent(fragmentFeeds, "feeds_fragment");
				break;
			default:
				break;
			}

		}
	}

	private class CloseCancelClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			closeDialog.dismiss();

		}
	}

	private class CloseClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// The stack is cleared before dismissing and finishing, so the exit leaves no earlier
			// activity behind.
			DashboardContainerActivity.this.clearActivityStack();
			closeDialog.dismiss();
			finish();

		}
	}

	public class AppPurchaseDelegate implements InAppPurchaseDelegate {

		@Override
		public void purchaseSuccessful(boolean isPurchaseSuccessful) {

		}

		@Override
		public void onInAppSetUpComplete(boolean isAlreadyPurchased) {
		}

		@Override
		public void purchaseSuccessful(Purchase purchase) {
			Logger.debug("from fragment buy credit");
			Logger.debug("Signature() :" + purchase.getSignature());
			Logger.debug("packege() :" + purchase.getPackageName());
			Logger.debug("orderid :" + purchase.getOrderId());
			Logger.debug("sku :" + purchase.getSku());
			// The two WOD tracking product ids unlock WOD through this activity. Any other product
			// id is handed to the buy credits list adapter.
			if (purchase.getSku().equals("wod_tracking_monthly")
					|| purchase.getSku().equals("wod_tracking_yearly")) {
				unlockWod(purchase);
			}else {
				fragmentBuyCredits.getBuyCreditsListAdapter().addCreditApi(
						purchase);
			}
		}

		@Override
		public void errorPurchasing(IabResult result) {
			// Only a buy credits list adapter that exists is told about the failure.
			if(fragmentBuyCredits.getBuyCreditsListAdapter() != null) {
				fragmentBuyCredits.getBuyCreditsListAdapter()
				.afterPurchaseError();
			}
		}

	}

	private class ApiCallResultListener extends ApiResultListner {

		@Override
		public void processAfterNotificationCount(
				NotificationCountModel notificationCountModel) {

		}

		public ApiCallResultListener(Activity activity) {
			super(activity);
		}
		@Override
		public void processAfterSuccessfulLogin(
				AccountSuccessModel accountSuccessModel) {

			// Replaces the stored user data and saves the session key, athlete id and email. The
			// profileModel field itself is not reloaded here.
			if (accountSuccessModel != null
					&& accountSuccessModel.getProfileModel() != null) {
				storeDataIntoDb(accountSuccessModel);
				appPreferenceManager.setAPISessionKey(accountSuccessModel.getSessionKey());
				appPreferenceManager.setAtheliticID(accountSuccessModel.getProfileModel().getAthleteId());
				appPreferenceManager.setEmail(accountSuccessModel.getProfileModel().getEmail());

			}

		}

		private void storeDataIntoDb(AccountSuccessModel accountSuccessModel2) {
			UserDetailsDao userDao = new UserDetailsDao(activity);
			userDao.openDb();
			// Stored data is cleared before the new profile is inserted.
			userDao.removeAllData();
			userDao.insertUserDetails(accountSuccessModel2.getProfileModel());
			userDao.closeDB();
		}

		@Override
		public void processAfterCheckWodStatus(WodStatusModel wodStatusModel) {
			CustomeAlertDialog alertDialog = new CustomeAlertDialog(activity);
			if (wodStatusModel != null) {
				// locked opens the purchase dialog, unlocked opens WOD tracking with the stored
				// extras, and notapplicable shows a no-box alert. Any other status does nothing.
				if (wodStatusModel.getStatus().equals("locked"))
					purchaseDialog();
				else if (wodStatusModel.getStatus().equals("unlocked"))
					switchToActivity(activity,
							WodTrackingContainerActivity.class,
							savedInstanceState);
				else if (wodStatusModel.getStatus().equals("notapplicable")) {
					Logger.debug("hi " + wodStatusModel.getStatus());
					alertDialog.showalert(
							getString(R.string.txt_no_box_error), "Attention");
				}
			}
		}

		@Override
		public void processAfterAddCredit(ResponseArrayModel responseModel) {

			// On Success (compared ignoring case) the stored transaction is deleted. The profile's
			// WOD expiry is then set to "valid", the marker that WodTrackingTabClickListener
			// checks, before the database update and the switch to WOD tracking.
			if (responseModel != null
					&& responseModel.getType().equalsIgnoreCase("Success")) {
				deleteTransactionHistory();
				profileModel.setWodExpiryDate("valid");
				updateDb(profileModel.getAthleteId());
				switchToActivity(activity,
						WodTrackingContainerActivity.class,
						savedInstanceState);

			}
		}

		private void updateDb(String id) {
			UserDetailsDao userDao = new UserDetailsDao(activity);
			userDao.openDb();
			// The value returned by the DAO is logged as the number of rows updated.
			int flag = userDao.updateUserDetails(id);
			userDao.closeDB();
			Logger.debug(flag + " of rows updated");
		}

		private void deleteTransactionHistory() {
			UserDetailsDao userDao = new UserDetailsDao(activity);
			userDao.openDb();
			// Deletes only the row whose id is held in transactionID.
			userDao.deleteTransactionDetails(transactionID);
			userDao.closeDB();
		}

	}

	/**
	 * Both callbacks are empty, so a finished download changes nothing on screen. The model's
	 * local path was already set before the download began.
	 */
	private class ImageDownloadDelegate implements
	ImageLoadAsyncTaskListDelegate {

		@Override
		public void imageLoadAsyncTaskListUpdates(String localPath) {

		}

		@Override
		public void imageLoadAsyncTaskListOnComplete() {
		}

	}

	public class WodTrackingTabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// A box is required: a non-null box code and a non-zero box id. With a box, the
			// "valid" expiry marker opens WOD tracking, and anything else opens the purchase
			// dialog.
			if (profileModel.getBoxCode() != null
					&& profileModel.getBoxId() != 0) {
				if (profileModel.getWodExpiryDate() != null
						&& profileModel.getWodExpiryDate().equalsIgnoreCase(
								"valid"))
					switchToActivity(activity,
							WodTrackingContainerActivity.class,
							savedInstanceState);
				else {
					purchaseDialog();
				}

			} else {
				CustomeAlertDialog alertDialog = new CustomeAlertDialog(
						activity);
				alertDialog
						.showalert(
								getString(R.string.txt_wod_unlock_error),
								"Attention");
			}
		}
	}

	private class MakePaymentClickListener implements View.OnClickListener {
		String productId;

		public MakePaymentClickListener(String productId) {
			this.productId = productId;
		}

		@Override
		public void onClick(View v) {
			// The dialog is dismissed before the purchase starts. creditPackageId is set after
			// makePayment returns, and unlockWod reads it when the delegate reports the purchase.
			purchaseDialog.dismiss();
			makePayment(productId);
			if (productId.equalsIgnoreCase("wod_tracking_monthly")) {
				creditPackageId = 7;
			} else if (productId
					.equalsIgnoreCase("wod_tracking_yearly")) {
				creditPackageId = 8;
			}
		}
	}

	private class PurchaseCancelClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			purchaseDialog.dismiss();

		}
	}

	public class ChallengesTabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Opens the challenges activity without any extras.
			switchToActivity(activity, ChallengesContainerActivity.class, null);
		}
	}

	public class JudgeTabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Clears the base class's bundle field, then forwards the stored extras to the judge
			// activity.
			if (bundle != null) {
				bundle = null;
			}
			switchToActivity(activity, JudgeContainerActivity.class,
					savedInstanceState);

		}

	}

	private class DialogExitListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finalizePopup.dismiss();
			// Once the popup is confirmed, the user is sent to the screen the profile was opened
			// from. CHALLENGESDETAILS passes "for_challenge_details" and the challenge's id and type to
			// the challenges activity.
			switch (toProfileFragment) {
			case SETTINGS:
				if (fragmentSettings == null) {
					fragmentSettings = new FragmentSettings();
				}
				switchContent(fragmentSettings, "settings_fragment");
				break;
			case CREATECHALLENGE:
				if (fragmentCreateUserChallenge == null) {
					fragmentCreateUserChallenge = new FragmentCreateUserChallenge();
				}
				switchContent(fragmentCreateUserChallenge,
						"create_user_challenge_fragment");
				break;
			case CHALLENGES:
				bundle = new Bundle();
				((AbstractFragmentActivity)activity).switchToActivity(activity, ChallengesContainerActivity.class, bundle);
				break;
			case CHALLENGESDETAILS:
				bundle = new Bundle();
				bundle.putString("from_notification", "for_challenge_details");
				// challengeDetailsBundle holds the extras stored when the updateProfile route
				// arrived with is_from set to for_challenge_details.
				bundle.putString("notification_challenge_id", challengeDetailsBundle.getString("notification_challenge_id"));
				bundle.putString("notification_challenge_type_id", challengeDetailsBundle.getString("notification_challenge_type_id"));
				((AbstractFragmentActivity)activity).switchToActivity(activity, ChallengesContainerActivity.class, bundle);
				break;
			default:
				break;
			}


		}
	}

	private class DialogCancelListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finalizePopup.dismiss();

		}
	}

	/**
	 * Where the profile screen was opened from. It decides both what back does and what the
	 * finalize popup's proceed button does.
	 */
	public enum TOPROFILE {
		SETTINGS, CREATECHALLENGE, CHALLENGES, CHALLENGESDETAILS
	}

	/**
	 * Screen that opened a detail fragment. backPressFragments returns there once the history runs
	 * out.
	 */
	public enum FROM {
		NOTIFICATION_CENTRE, FEED, MANAGEFRIEND
	}

	@SuppressLint("ClickableViewAccessibility")
	private class ExitFullImageViewTouchListener implements View.OnTouchListener {

		float pointX;
		float pointY;
		/**
		 * Maximum movement, in the touch event's x and y units, for a release to count as a tap.
		 * For example, down at (100,200) and up at (150,250) differ by 50 on each axis and hide
		 * the overlay, while up at (170,200) differs by 70 and does not.
		 */
		int tolerance = 60;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Logger.debug("Inside FullImageViewTouchListener");
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pointX = event.getX();
				pointY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// a tap (no real movement) hides the overlay
				boolean sameX = pointX + tolerance > event.getX()
				&& pointX - tolerance < event.getX();
				boolean sameY = pointY + tolerance > event.getY()
				&& pointY - tolerance < event.getY();
				if (sameX && sameY) {
					rltLayoutOverlayScreens.setVisibility(View.INVISIBLE);
				}
				break;
			}
			// Returning false lets the ViewPager handle the same events, so swipes still change
			// pages.
			return false;
		}

	}

	/**
	 * Only page selection is handled; the scroll callbacks do nothing.
	 */
	private class ViewPagerImageChangedListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			if(position==imageHolder.size()){
				rltLayoutOverlayScreens.setVisibility(View.GONE);
			}

		}

	}

}
