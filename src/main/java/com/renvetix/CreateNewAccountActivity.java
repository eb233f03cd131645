/*
 * Runs the account-creation flow. One container view holds the create-user form and the terms,
 * security and privacy fragments, and the activity switches between them by hiding and showing
 * rather than replacing. onCreate builds a fresh CreateAccountModel, reuses restored fragments or
 * attaches the form, writes device fields into the model, then sets up the header. Back navigation
 * returns from any policy page to the form and closes the activity from the form itself.
 */
package com.renvetix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.models.CreateAccountModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.google.android.gcm.GCMRegistrar;

public class CreateNewAccountActivity extends AbstractFragmentActivity
		implements AppConstants, ApiConstants {
	/**
	 * Obtained once in onCreate; every fragment transaction in this class goes through it.
	 */
	private FragmentManager manager;
	public FragmentCreateNewUser fragmentCreateNewUser;
	public FragmentTac fragmentTac;
	public FragmentSecurityPolicy fragmentSecurityPolicy;
	public FragmentPrivacyPolicy fragmentPrivacyPolicy;
	public TextView txtContainerTitle;
	/**
	 * Static, so it is shared by all instances of this activity and reset to false on each
	 * onCreate.
	 */
	public static boolean FLAG;
	public CreateAccountModel createAccountModel;
	private Activity activity;
	public String path;
	public boolean baseLineFlag=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_new_account);
		// The model must exist before addParameter writes device fields into it.
		createAccountModel = new CreateAccountModel();
		fragmentCreateNewUser = new FragmentCreateNewUser();
		manager = getSupportFragmentManager();
		FLAG = false;
		activity = this;
		// addAllFragments reassigns fragmentCreateNewUser, so the instance built above is replaced
		// by a restored or newly attached one. activity is set first because addParameter reads
		// it.
		addAllFragments();
		addParameter();
		initUI();
	}

	private void addAllFragments() {
		// Only the create-user fragment is attached here. The other three are added by
		// switchContent the first time they are shown.
		// Fragments restored with a recreated activity are found by their tags and reused.
		fragmentCreateNewUser = (FragmentCreateNewUser) manager.findFragmentByTag("create_new_account_fragment");
		fragmentTac = (FragmentTac) manager.findFragmentByTag("terms_and_condition_fragment");
		fragmentSecurityPolicy = (FragmentSecurityPolicy) manager.findFragmentByTag("security_policy_fragment");
		fragmentPrivacyPolicy = (FragmentPrivacyPolicy) manager.findFragmentByTag("privacy_policy_fragment");
		if (fragmentTac == null)
			fragmentTac = new FragmentTac();
		if (fragmentSecurityPolicy == null)
			fragmentSecurityPolicy = new FragmentSecurityPolicy();
		if (fragmentPrivacyPolicy == null)
			fragmentPrivacyPolicy = new FragmentPrivacyPolicy();
		// Attaching only when nothing was restored under the tag keeps a second form from stacking
		// on the restored one.
		if (fragmentCreateNewUser == null) {
			fragmentCreateNewUser = new FragmentCreateNewUser();
			manager.beginTransaction()
					.add(R.id.create_new_account_container, fragmentCreateNewUser, "create_new_account_fragment")
					.commit();
		}
	}

	private void addParameter() {
		// Application and device type are sent as fixed string codes. The GCM registration id of
		// the application context becomes the device unique key.
		createAccountModel.setApplicationtype("3");
		createAccountModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		createAccountModel.setDevicetype("2");
		createAccountModel.setDeviceUniqueKey(GCMRegistrar
				.getRegistrationId(getApplicationContext()));
		createAccountModel.setUserTimeZone("CTC");
	}

	private void addMainContainerFragment(Bundle savedInstanceState) {
	}

	@Override
	public void initUI() {
		super.initUI();
		// The settings and feeds buttons belong to the base class header and are hidden for the
		// whole sign-up flow.
		ibtnSettings.setVisibility(View.GONE);
		ibtnFeeds.setVisibility(View.GONE);
		hideHeaderDetails();
		txtContainerTitle = (TextView) findViewById(R.id.txt_title);
		setUpListners();
	}

	private void setUpListners() {

	}

	/**
	 * Hides whichever of the four known fragments is visible, adds fragment on first use, then shows
	 * it. Fragments are hidden rather than removed, so each keeps its state across switches.
	 */
	public void switchContent(Fragment fragment, String tag) {

		if (fragmentCreateNewUser != null && fragmentCreateNewUser.isVisible()) {
			manager.beginTransaction().hide(fragmentCreateNewUser).commit();
		}
		if (fragmentTac != null && fragmentTac.isVisible()) {
			manager.beginTransaction().hide(fragmentTac).commit();
		}
		if (fragmentSecurityPolicy != null
				&& fragmentSecurityPolicy.isVisible()) {
			manager.beginTransaction().hide(fragmentSecurityPolicy).commit();
		}
		if (fragmentPrivacyPolicy != null && fragmentPrivacyPolicy.isVisible()) {
			manager.beginTransaction().hide(fragmentPrivacyPolicy).commit();
		}
		// The first switch to a fragment adds it under the given tag, and later switches only show
		// it. This is how the three policy fragments enter the manager.
		if (!fragment.isAdded()) {
			manager.beginTransaction()
					.add(R.id.create_new_account_container, fragment, tag).commit();
		}
		// Each hide, add and show is its own commit. The commits are queued and run in the order
		// they are called here.
		manager.beginTransaction().show(fragment).commit();
	}

	public void addContent(Fragment fragment, String tag) {
		manager.beginTransaction()
				.add(R.id.create_new_account_container, fragment, tag).commit();
	}

	/**
	 * With no fragment under the tag, fragment is placed and the back stack entry is named after the
	 * tag. Otherwise the existing fragment with that tag is put back and fragment is ignored.
	 */
	public void attachToBackStack(Fragment fragment, String tag) {
		// The else branch adds its back stack entry with a null name, so only the first placement
		// under a tag can be popped back to by that name.
		if (getSupportFragmentManager().findFragmentByTag(tag) == null) {

			manager.beginTransaction()
					.replace(R.id.create_new_account_container, fragment, tag)
					.addToBackStack(tag).commit();
		} else {

			manager.beginTransaction()
					.replace(R.id.create_new_account_container,
							getSupportFragmentManager().findFragmentByTag(tag), tag)
							.addToBackStack(null).commit();
		}

	}

	public void removeFragement(Fragment fragment) {
		manager.beginTransaction().remove(fragment).commit();
	}

	@Override
	public void onBackPressed() {
		// The checks run in this order. With the form visible the activity finishes. With any
		// policy page visible the form is shown again. With none visible the back press does
		// nothing, because super.onBackPressed is never called.
		if (fragmentCreateNewUser != null && fragmentCreateNewUser.isVisible()) {
			finish();
		} else if (fragmentTac != null && fragmentTac.isVisible()) {
			// If the form reference is lost, a new form is created and switchContent adds it under
			// the standard tag.
			if (fragmentCreateNewUser == null)
				fragmentCreateNewUser = new FragmentCreateNewUser();
			switchContent(fragmentCreateNewUser, "create_new_account_fragment");
		} else if (fragmentSecurityPolicy != null
				&& fragmentSecurityPolicy.isVisible()) {
			if (fragmentCreateNewUser == null)
				fragmentCreateNewUser = new FragmentCreateNewUser();
			switchContent(fragmentCreateNewUser, "create_new_account_fragment");
		} else if (fragmentPrivacyPolicy != null
				&& fragmentPrivacyPolicy.isVisible()) {
			if (fragmentCreateNewUser == null)
				fragmentCreateNewUser = new FragmentCreateNewUser();
			switchContent(fragmentCreateNewUser, "create_new_account_fragment");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
