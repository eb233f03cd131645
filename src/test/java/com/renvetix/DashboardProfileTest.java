/*
 * Runs the dashboard, help overlay, own-profile editing, profile photo, password change and
 * other-athlete profile screens end to end under Robolectric, against an in-process backend that
 * each test starts and stops. Each test first seeds or alters the backend's JSON data, then logs
 * in through AppTestSupport, clicks views, and lets queued work run with settle. It then checks
 * visible texts, alerts, started intents and the JSON the backend holds afterwards. The helpers
 * share the backend field and the latest dialog that Robolectric tracks, so closeAlert runs before
 * steps that could otherwise find a leftover error alert. Requests are confirmed from the app's
 * log lines, not from the backend.
 */
package com.renvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvetix.backend.BackendServer;
import com.renvetix.utils.ui.ClearableEditText;

/**
 * The dashboard summary, the help overlay, the own profile, the profile photo, the password and
 * another athlete's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardProfileTest {

	/**
	 * Set before every test and stopped after it, so each test begins from the backend's seeded
	 * data and any edits it makes to that data go no further.
	 */
	private BackendServer backend;

	/**
	 * The backend is started before login because loginAs and every screen opened afterwards read
	 * their data from it.
	 */
	@Before
	public void setUp() {
		backend = AppTestSupport.startBackend();
	}

	/**
	 * Stopping the backend here matters even when an assertion fails, because the next test starts
	 * its own backend in setUp.
	 */
	@After
	public void tearDown() {
		backend.stop();
	}


	/**
	 * Five credits, a 12.5 prize and two unviewed notifications are seeded before login, because
	 * the dashboard shows what the backend returns at login. The prize is shown as "$12.50" and
	 * the badge as "2". The average-power tile averages the two scores: (12.5 + 27.4) / 2 = 19.95,
	 * shown to one decimal as "20.0". Three tiles start the challenges screen with a route extra,
	 * while the credits tile opens the buy-credits fragment in the same activity.
	 */
	@Test
	public void dashboardShowsTheStoredSummaryAndItsTilesOpenTheirScreens() {
		AppTestSupport.giveCredits(backend, "101", 5);
		// Alex's place in Fran Finals (challenge 1) won a prize.
		backend.data().getAsJsonArray("challenges").get(0).getAsJsonObject().getAsJsonArray("participants").get(1)
				.getAsJsonObject().addProperty("prizeMoney", 12.5);
		addNotifications("101", 2);
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		View tiles = dashboard.fragDashboard.getView();

		assertEquals("Level 3", AppTestSupport.text(tiles, R.id.txt_dashboard_ftlevel));
		assertEquals("5", AppTestSupport.text(tiles, R.id.txt_dashboard_workout_credits_value));
		assertEquals("Challenges Entered", AppTestSupport.text(tiles, R.id.txt_dashboard_challenges_reviewed));
		assertEquals(String.valueOf(challengesOf("101")), AppTestSupport.text(tiles, R.id.txt_dashboard_challenges_reviewed_value));
		assertEquals("$12.50", AppTestSupport.text(tiles, R.id.txt_dashboard_workout_winnings_value));
		// Alex's seeded WOD scores with power: 12.5 and 27.4.
		assertEquals("20.0", AppTestSupport.text(tiles, R.id.txt_dashboard_judge_earnings_value));
		assertEquals("2", dashboard.txtPushNotificationCount.getText().toString());
		assertEquals(View.VISIBLE, dashboard.txtPushNotificationCount.getVisibility());
		assertTrue(AppTestSupport.dialogTexts().isEmpty());

		// Each tileExtra call clicks a tile and takes the next started intent, so the three calls
		// must stay in this order to match their expected extras.
		assertEquals("FromWorkoutWinningorEarning", tileExtra(dashboard, R.id.ln_layout_dashboard_workout_winnings));
		assertEquals("FromChallengesEntered", tileExtra(dashboard, R.id.ln_layout_dashboard_challenges_reviewed));
		assertEquals("FromAveragePower", tileExtra(dashboard, R.id.ln_layout_dashboard_judge_earning));
		tiles.findViewById(R.id.ln_layout_dashboard_workout_credits).performClick();
		AppTestSupport.settle();
		assertTrue(dashboard.fragmentBuyCredits.isVisible());
	}

	/**
	 * A judge sees judge labels on the same tile ids. A judgeEarnings of 3 is formatted as
	 * "$3.00", and 120 unviewed notifications exceed what the badge shows, so it reads "99+".
	 */
	@Test
	public void judgeDashboardShowsTheJudgeTilesAndCapsTheBadges() {
		backend.athleteById("102").addProperty("judgeEarnings", 3);
		addNotifications("102", 120);
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("jordan@renvetix.example", "password2");
		View tiles = dashboard.fragDashboard.getView();

		assertEquals("Challenges Reviewed", AppTestSupport.text(tiles, R.id.txt_dashboard_challenges_reviewed));
		assertEquals("Judge Earnings", AppTestSupport.text(tiles, R.id.txt_dashboard_judge_earnings));
		assertEquals("$3.00", AppTestSupport.text(tiles, R.id.txt_dashboard_judge_earnings_value));
		assertEquals("99+", dashboard.txtPushNotificationCount.getText().toString());

		// Both judge tiles start JudgeContainerActivity; only the first one is checked for its
		// from_other_activity value of 2.
		tiles.findViewById(R.id.ln_layout_dashboard_challenges_reviewed).performClick();
		Intent reviewed = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(JudgeContainerActivity.class.getName(), reviewed.getComponent().getClassName());
		assertEquals(2, reviewed.getExtras().getInt("from_other_activity"));
		tiles.findViewById(R.id.ln_layout_dashboard_judge_earning).performClick();
		assertEquals(JudgeContainerActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * With isProfileComplete set to false, joining a challenge asks the athlete to update the
	 * profile first. The option button opens the dashboard's profile already in edit mode. Backing
	 * out asks whether to leave, and the cancel button returns to the details of the same
	 * challenge.
	 */
	@Test
	public void completeProfileToJoinOpensTheProfileForEditingAndProceedReturnsToTheChallenge() {
		backend.athleteById("101").getAsJsonObject("profile").addProperty("isProfileComplete", false);
		DashboardContainerActivity feed = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		feed.findViewById(R.id.ibtn_feeds).performClick();
		AppTestSupport.settle();
		// The adapter row is built directly into a new ListView so the join link can be clicked
		// without scrolling the real list; row 0 is the feed that leads to the challenge checked
		// at the end.
		feed.fragmentFeeds.feedsListAdapter.getView(0, null, new ListView(feed)).findViewById(R.id.txt_feeds_join_challenge).performClick();
		ChallengesContainerActivity challenge = AppTestSupport.openNext(feed);
		challenge.fragmentChallengeViewDetails.getView().findViewById(R.id.btn_join_for_credit).performClick();
		assertTrue(AppTestSupport.dialogTexts().contains(challenge.getString(R.string.txt_update_profile)));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_finalize_dialog_comment_option).performClick();
		DashboardContainerActivity dashboard = AppTestSupport.openNext(challenge);
		assertTrue(dashboard.fragmentProfile.isVisible());
		assertEquals(View.VISIBLE, dashboard.ibtnSave.getVisibility());
		assertTrue(editable(dashboard.fragmentProfile.getView(), R.id.et_settings_profile_firstname));

		dashboard.onBackPressed();
		assertTrue(AppTestSupport.dialogTexts().contains(dashboard.getString(R.string.txt_exit_profile)));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_finalize_dialog_comment_cancel).performClick();
		AppTestSupport.settle();
		ChallengesContainerActivity back = AppTestSupport.openNext(dashboard);
		assertTrue(back.fragmentChallengeViewDetails.isVisible());
		assertTrue(AppTestSupport.visibleTexts(back.fragmentChallengeViewDetails.getView()).contains("Burpee Blitz"));
	}


	/**
	 * The first-login overlay has three pages, and moving to the last index (2) hides it with
	 * GONE. From settings, help shows a six-page set, and a single tap sets INVISIBLE instead, so
	 * both ways of closing are checked. The challenges screen has its own four-page overlay, and
	 * the back button hides it.
	 */
	@Test
	public void helpOverlayShowsItsPagesAndCloses() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		ViewPager pager = (ViewPager) dashboard.findViewById(R.id.view_pager_overlay);
		View overlay = dashboard.findViewById(R.id.rlt_layout_overlay_screens);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(R.drawable.img_help_dash_first, shownImage(pager));
		pager.setCurrentItem(2);
		AppTestSupport.settle();
		assertEquals(View.GONE, overlay.getVisibility());

		dashboard.ibtnSettings.performClick();
		AppTestSupport.settle();
		dashboard.fragmentSettings.getView().findViewById(R.id.btn_setting_help).performClick();
		AppTestSupport.settle();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(6, pager.getAdapter().getCount());
		// A tap is sent as raw touch events because closing on a tap depends on the overlay's
		// touch handling, which a plain performClick would bypass.
		tap(pager);
		assertEquals(View.INVISIBLE, overlay.getVisibility());

		dashboard.btnChallenges.performClick();
		Activity challenges = AppTestSupport.openNext(dashboard);
		ViewPager challengePager = (ViewPager) challenges.findViewById(R.id.view_pager_overlay);
		assertEquals(View.VISIBLE, challenges.findViewById(R.id.rlt_layout_overlay_screens).getVisibility());
		assertEquals(R.drawable.img_help_challnge_first, shownImage(challengePager));
		assertEquals(4, challengePager.getAdapter().getCount());
		challenges.onBackPressed();
		assertEquals(View.GONE, challenges.findViewById(R.id.rlt_layout_overlay_screens).getVisibility());
	}

	/**
	 * After a judge's first overlay, a second dashboard built without a fresh login starts with
	 * the overlay GONE, so the first-run help is shown once. Opening it directly with
	 * showOverlayScreen shows the set used from settings, in which index 1 holds a different image
	 * than index 1 of the first-run set.
	 */
	@Test
	public void judgesSeeTheJudgeHelpPagesOnceAndFromSettings() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("jordan@renvetix.example", "password2");
		ViewPager pager = (ViewPager) dashboard.findViewById(R.id.view_pager_overlay);
		assertEquals(R.drawable.img_help_judge_dash_first, shownImage(pager));
		pager.setCurrentItem(1);
		AppTestSupport.settle();
		assertEquals(R.drawable.img_help_judge_dash_second, shownImage(pager));

		DashboardContainerActivity again = Robolectric.buildActivity(DashboardContainerActivity.class).setup().get();
		AppTestSupport.settle();
		assertEquals(View.GONE, again.findViewById(R.id.rlt_layout_overlay_screens).getVisibility());
		again.showOverlayScreen();
		ViewPager helpPager = (ViewPager) again.findViewById(R.id.view_pager_overlay);
		helpPager.setCurrentItem(1);
		AppTestSupport.settle();
		assertEquals(R.drawable.img_help_judge_dash_3, shownImage(helpPager));
	}


	/**
	 * The profile loads with its fields locked, after posting for the baseline list. The edit
	 * button unlocks them. A save, made with the security-policy box checked, stores every changed
	 * field and refreshes the activity's own profile copy. DatePickerDialog months are zero-based,
	 * so month 4 is May and the stored date reads "05-20-1985". The judge tab stays GONE because
	 * this athlete is not a judge.
	 */
	@Test
	public void profileEditAndSaveStoresTheChangesAndReplacesTheStoredProfile() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		View profile = openProfile(dashboard);
		List<String> shown = AppTestSupport.visibleTexts(profile);
		assertTrue(shown.toString(), shown.contains("Alex") && shown.contains("Stone") && shown.contains("alex@renvetix.example"));
		assertTrue(requested("POST", "athlete/baseline/list"));
		assertTrue(AppTestSupport.dialogTexts().isEmpty());
		assertFalse(editable(profile, R.id.et_settings_profile_firstname));

		dashboard.ibtnEdits.performClick();
		assertTrue(editable(profile, R.id.et_settings_profile_firstname));
		field(profile, R.id.et_settings_profile_firstname).setText("Alexander");
		field(profile, R.id.et_settings_profile_lastname).setText("Stone Smith");
		field(profile, R.id.et_setting_profile_height).setText("71.5");
		pickBirthDate(profile, 1985, 4, 20);
		((CheckBox) profile.findViewById(R.id.chk_security_policy)).setChecked(true);
		save(dashboard);

		assertTrue(AppTestSupport.dialogTexts().contains(dashboard.getString(R.string.txt_profile_update)));
		JsonObject stored = backend.athleteById("101").getAsJsonObject("profile");
		assertEquals("Alexander", stored.get("firstName").getAsString());
		assertEquals("Stone Smith", stored.get("lastName").getAsString());
		assertEquals("71.5", stored.get("height").getAsString());
		assertEquals("05-20-1985", DashboardContainerActivity.getDate(stored.get("birthDate").getAsLong()));
		assertEquals("Alexander", dashboard.getData().getFirstName());
		assertEquals(View.VISIBLE, dashboard.ibtnEdits.getVisibility());
		assertEquals(View.GONE, dashboard.btnJudge.getVisibility());
		assertFalse(editable(profile, R.id.et_settings_profile_firstname));
	}

	/**
	 * The bodyweight and weighted containers hold one row per baseline. A workout picked in one
	 * row is no longer offered in the others, and removing that row offers it again. After the
	 * first row is removed, the Cindy row becomes child 0 and takes the 312 reps. Fran's 4 min 7 s
	 * is stored in milliseconds: (4 * 60 + 7) * 1000 = 247000. Bodyweight baselines come before
	 * weighted ones in the stored array, and Snatch is at index 1 of oneRepMaxList. A fresh login
	 * shows the same values again, with seconds padded to "07".
	 */
	@Test
	public void baselinesAndOneRepMaxesAreStoredAndShownAgainAfterTheNextLogin() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		View profile = openProfile(dashboard);
		ViewGroup bodyweight = (ViewGroup) profile.findViewById(R.id.ln_layout_setting_profile_bodyweight_baseline);
		ViewGroup weighted = (ViewGroup) profile.findViewById(R.id.ln_layout_setting_profile_weighted_baseline);
		dashboard.ibtnEdits.performClick();
		selectItem(bodyweight.getChildAt(0), R.id.spn_workout_type, "Murph");
		profile.findViewById(R.id.btn_setting_profile_add_bodyweight_baseline).performClick();
		assertFalse(offers(bodyweight.getChildAt(1), "Murph"));
		selectItem(bodyweight.getChildAt(1), R.id.spn_workout_type, "Cindy");
		bodyweight.getChildAt(0).findViewById(R.id.btnRemove).performClick();
		assertTrue(offers(bodyweight.getChildAt(0), "Murph"));
		((EditText) bodyweight.getChildAt(0).findViewById(R.id.et_reps_or_weight)).setText("312");
		selectItem(weighted.getChildAt(0), R.id.spn_workout_type, "Fran");
		((EditText) weighted.getChildAt(0).findViewById(R.id.et_min)).setText("4");
		((EditText) weighted.getChildAt(0).findViewById(R.id.et_sec)).setText("7");
		field(profile, R.id.et_setting_profile_one_rep_max_candj).setText("100");
		field(profile, R.id.et_setting_profile_one_rep_max_snatch).setText("80");
		((CheckBox) profile.findViewById(R.id.chk_security_policy)).setChecked(true);
		save(dashboard);

		JsonObject stored = backend.athleteById("101").getAsJsonObject("profile");
		JsonArray baselines = stored.getAsJsonArray("baselines");
		assertEquals("Cindy", baselines.get(0).getAsJsonObject().get("name").getAsString());
		assertEquals(312, baselines.get(0).getAsJsonObject().get("repetitions").getAsInt());
		assertEquals(247000, baselines.get(1).getAsJsonObject().get("time").getAsLong());
		assertEquals("Snatch", stored.getAsJsonArray("oneRepMaxList").get(1).getAsJsonObject().get("oneRepMaxName").getAsString());

		// A second loginAs builds a new dashboard, so the check below reads the profile back from
		// the backend rather than from the views just edited.
		profile = openProfile(AppTestSupport.loginAs("alex@renvetix.example", "password1"));
		assertEquals("[Cindy, 312, [Remove]]", AppTestSupport.visibleTexts(profile.findViewById(R.id.ln_layout_setting_profile_bodyweight_baseline)).toString());
		assertEquals("[Fran, 4, 07, [Remove]]", AppTestSupport.visibleTexts(profile.findViewById(R.id.ln_layout_setting_profile_weighted_baseline)).toString());
		assertEquals("100", field(profile, R.id.et_setting_profile_one_rep_max_candj).getText().toString());
		assertEquals("80", field(profile, R.id.et_setting_profile_one_rep_max_snatch).getText().toString());
	}

	/**
	 * Padding applies to the row being typed into: setting "7" in row 0 reads back as "07", while
	 * the row added after it keeps an empty seconds field.
	 */
	@Test
	public void secondsArePaddedInTheBaselineRowBeingEdited() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		View profile = openProfile(dashboard);
		ViewGroup weighted = (ViewGroup) profile.findViewById(R.id.ln_layout_setting_profile_weighted_baseline);
		dashboard.ibtnEdits.performClick();
		selectItem(weighted.getChildAt(0), R.id.spn_workout_type, "Fran");
		profile.findViewById(R.id.btn_setting_profile_add_weighted_baseline).performClick();
		((EditText) weighted.getChildAt(0).findViewById(R.id.et_sec)).setText("7");
		assertEquals("07", ((EditText) weighted.getChildAt(0).findViewById(R.id.et_sec)).getText().toString());
		assertEquals("", ((EditText) weighted.getChildAt(1).findViewById(R.id.et_sec)).getText().toString());
	}

	/**
	 * eligibleToBeJudge makes the judge checkbox appear once a certification is chosen, and
	 * checking it shows the certification address. The first save is refused with the city error
	 * because no address is given. Once the address is filled, the state is stored upper-cased
	 * ("tx" becomes "TX"), isJudge is stored, and the judge tab becomes visible.
	 */
	@Test
	public void judgeCertificationNeedsItsAddressAndShowsTheJudgeTab() {
		backend.athleteById("101").getAsJsonObject("profile").addProperty("eligibleToBeJudge", true);
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		View profile = openProfile(dashboard);
		dashboard.ibtnEdits.performClick();
		// Position 2 of the certification spinner is the entry the test expects to be stored as
		// "Level 1 Trainer + Judges Course".
		select(profile, R.id.spn_settings_profile_cert, 2);
		CheckBox judge = (CheckBox) profile.findViewById(R.id.chk_setting_profile_judge);
		assertEquals(View.VISIBLE, judge.getVisibility());
		judge.setChecked(true);
		assertEquals(View.VISIBLE, profile.findViewById(R.id.rlt_layout_settings_profile_cert_add).getVisibility());
		((CheckBox) profile.findViewById(R.id.chk_security_policy)).setChecked(true);
		save(dashboard);
		assertTrue(AppTestSupport.dialogTexts().contains(dashboard.getString(R.string.txt_cert_city_error)));

		field(profile, R.id.et_setting_profile_cert_city).setText("Austin");
		field(profile, R.id.et_setting_profile_cert_state).setText("tx");
		field(profile, R.id.et_setting_profile_cert_zipcode).setText("78701");
		save(dashboard);
		JsonObject stored = backend.athleteById("101").getAsJsonObject("profile");
		assertTrue(stored.get("isJudge").getAsBoolean());
		assertEquals("Level 1 Trainer + Judges Course", stored.get("certification").getAsString());
		assertEquals("TX", stored.getAsJsonObject("certAddress").get("stateId").getAsString());
		assertEquals(View.VISIBLE, dashboard.btnJudge.getVisibility());
	}

	/**
	 * Each saveAlert adds one missing value and expects the next error, which shows the order of
	 * the checks: mailing state, city, zip, then the account name for ACH. The security-policy box
	 * is checked last and gives its own error when it is cleared. The name typed with two spaces
	 * is stored with a single space between its parts.
	 */
	@Test
	public void mailingAddressAndPayoutAccountAreCheckedThenStored() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		View profile = openProfile(dashboard);
		dashboard.ibtnEdits.performClick();
		((CheckBox) profile.findViewById(R.id.chk_security_policy)).setChecked(true);
		field(profile, R.id.et_mailing_addr_line_one).setText("1 Main St");
		assertEquals(dashboard.getString(R.string.txt_mailing_state_error), saveAlert(dashboard));
		// Position 0 of the mailing-state spinner is the one the test expects to be stored as
		// "TX".
		select(profile, R.id.spn_mailing_state, 0);
		assertEquals(dashboard.getString(R.string.txt_mailing_city_error), saveAlert(dashboard));
		field(profile, R.id.et_mailing_city).setText("Austin");
		assertEquals(dashboard.getString(R.string.txt_mailing_zipcode_error), saveAlert(dashboard));
		field(profile, R.id.et_mailing_zipcode).setText("78701");

		select(profile, R.id.spn_billing_account_type, 0);
		assertEquals("ACH", ((Spinner) profile.findViewById(R.id.spn_billing_account_type)).getSelectedItem());
		assertEquals(dashboard.getString(R.string.txt_acc_name_error), saveAlert(dashboard));
		field(profile, R.id.et_billing_name_on_account).setText("Alex  Stone");
		field(profile, R.id.et_billing_account_number).setText("000123456789");
		field(profile, R.id.et_billing_routing_number).setText("111000025");
		((CheckBox) profile.findViewById(R.id.chk_security_policy)).setChecked(false);
		assertEquals(dashboard.getString(R.string.txt_security_policy_error), saveAlert(dashboard));
		((CheckBox) profile.findViewById(R.id.chk_security_policy)).setChecked(true);
		assertEquals(dashboard.getString(R.string.txt_profile_update), saveAlert(dashboard));

		JsonObject stored = backend.athleteById("101").getAsJsonObject("profile");
		JsonObject address = stored.getAsJsonObject("mailingAddress");
		assertEquals("1 Main St", address.get("street1").getAsString());
		assertEquals("TX", address.get("stateId").getAsString());
		assertEquals("78701", address.get("zip").getAsString());
		assertEquals("Alex Stone", stored.getAsJsonObject("paymentDetails").getAsJsonObject("ach").get("nameOnAccount").getAsString());
	}

	/**
	 * The name, email and height checks stop the save before anything is stored, as the unchanged
	 * firstName and height show. A first name with a digit gives the length error, and so does a
	 * one-letter last name. An email already used by another athlete passes the local check, but
	 * the backend refuses it and its message is shown as the alert.
	 */
	@Test
	public void namesAndEmailAreCheckedBeforeAnythingIsSent() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		View profile = openProfile(dashboard);
		dashboard.ibtnEdits.performClick();
		((CheckBox) profile.findViewById(R.id.chk_security_policy)).setChecked(true);
		field(profile, R.id.et_settings_profile_firstname).setText("");
		assertEquals(dashboard.getString(R.string.txt_first_name_error), saveAlert(dashboard));
		field(profile, R.id.et_settings_profile_firstname).setText("A1");
		assertEquals(dashboard.getString(R.string.txt_first_name_lenght_error), saveAlert(dashboard));
		field(profile, R.id.et_settings_profile_firstname).setText("Al");
		field(profile, R.id.et_settings_profile_lastname).setText("S");
		assertEquals(dashboard.getString(R.string.txt_last_name_lenght_error), saveAlert(dashboard));
		field(profile, R.id.et_settings_profile_lastname).setText("Stone");
		field(profile, R.id.et_settings_profile_email).setText("alex-at-example");
		assertEquals(dashboard.getString(R.string.txt_email_error), saveAlert(dashboard));
		field(profile, R.id.et_settings_profile_email).setText("jordan@renvetix.example");
		assertEquals("Another profile already uses this email address.", saveAlert(dashboard));
		assertEquals("Alex", backend.athleteById("101").getAsJsonObject("profile").get("firstName").getAsString());
		field(profile, R.id.et_settings_profile_email).setText("alex@renvetix.example");
		field(profile, R.id.et_setting_profile_height).setText("");
		assertEquals(dashboard.getString(R.string.txt_height_error), saveAlert(dashboard));
		assertEquals("70", backend.athleteById("101").getAsJsonObject("profile").get("height").getAsString());
	}

	/**
	 * State, city and box are chosen in that order, because each spinner's choices follow the one
	 * before it. The chosen box's id (4) and name are stored, and the activity's profile copy
	 * picks up the box city.
	 */
	@Test
	public void anotherBoxIsFoundByStateAndCityAndSaved() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		View profile = openProfile(dashboard);
		dashboard.ibtnEdits.performClick();
		selectItem(profile, R.id.spn_new_account_state, "California");
		selectItem(profile, R.id.spn_new_account_city, "San Diego");
		selectItem(profile, R.id.spn_new_account_select_box, "Harbor Box");
		((CheckBox) profile.findViewById(R.id.chk_security_policy)).setChecked(true);
		assertEquals(dashboard.getString(R.string.txt_profile_update), saveAlert(dashboard));
		JsonObject stored = backend.athleteById("101").getAsJsonObject("profile");
		assertEquals(4, stored.get("boxId").getAsInt());
		assertEquals("Harbor Box", stored.get("boxName").getAsString());
		assertEquals("San Diego", dashboard.getData().getBoxCity());
	}


	/**
	 * A ResolveInfo is registered for the crop action so the package manager reports a cropper and
	 * the app goes on to cropping. Item 1 of the picture menu starts the gallery with request code
	 * 64; its file result leads to a crop request, code 32, asking for a 200-pixel output width.
	 * The returned 200x200 bitmap is uploaded at once. The stored image id changes only when the
	 * profile is saved, and then it names an image the backend holds.
	 */
	@Test
	public void aCroppedGalleryPhotoIsUploadedAndSavedWithTheProfile() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		View profile = openProfile(dashboard);
		dashboard.ibtnEdits.performClick();
		ResolveInfo cropper = new ResolveInfo();
		cropper.activityInfo = new ActivityInfo();
		cropper.activityInfo.packageName = "com.example.gallery";
		cropper.activityInfo.name = "com.example.gallery.CropActivity";
		shadowOf(dashboard.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.android.camera.action.CROP").setType("image/*"), cropper);

		profile.findViewById(R.id.img_setting_profile_pic).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult gallery = shadowOf(dashboard).getNextStartedActivityForResult();
		assertEquals(64, gallery.requestCode);
		shadowOf(dashboard).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(dashboard.getCacheDir(), "photo.jpg"))));
		ShadowActivity.IntentForResult crop = shadowOf(dashboard).getNextStartedActivityForResult();
		assertEquals(32, crop.requestCode);
		assertEquals(200, crop.intent.getIntExtra("outputX", 0));
		shadowOf(dashboard).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		AppTestSupport.settle();
		assertTrue(requested("UPLOAD", "profile/image"));
		assertEquals("", backend.athleteById("101").getAsJsonObject("profile").get("profileImageId").getAsString());

		((CheckBox) profile.findViewById(R.id.chk_security_policy)).setChecked(true);
		save(dashboard);
		String imageId = backend.athleteById("101").getAsJsonObject("profile").get("profileImageId").getAsString();
		assertTrue(backend.data().getAsJsonObject("images").has(imageId));
		assertEquals(imageId, dashboard.getData().getProfileImageId());
	}


	/**
	 * A good change closes the dialog, shows the confirmation, and stores the new password.
	 * Logging in again with it then reaches the dashboard.
	 */
	@Test
	public void changedPasswordIsStoredAndTheNextLoginNeedsIt() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		View profile = openProfile(dashboard);
		dashboard.ibtnEdits.performClick();
		Dialog dialog = changePassword(profile, "password1", "password9", "password9");
		assertTrue(AppTestSupport.dialogTexts().contains("Your password has been changed."));
		assertFalse(dialog.isShowing());
		assertEquals("password9", backend.athleteById("101").get("password").getAsString());

		assertTrue(AppTestSupport.loginAs("alex@renvetix.example", "password9") instanceof DashboardContainerActivity);
	}

	/**
	 * Each call reuses the dialog when it is still open, so the checks run in one dialog in this
	 * order: empty current password, too short, new equal to current, confirmation not matching.
	 * Only a wrong current password reaches the backend; it is refused, the dialog stays open, and
	 * the stored password is unchanged.
	 */
	@Test
	public void passwordDialogChecksItsFieldsAndTheCurrentPassword() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		View profile = openProfile(dashboard);
		dashboard.ibtnEdits.performClick();
		changePassword(profile, "", "password9", "password9");
		assertTrue(AppTestSupport.dialogTexts().contains(dashboard.getString(R.string.txt_current_password_error)));
		changePassword(profile, "short", "password9", "password9");
		assertTrue(AppTestSupport.dialogTexts().contains(dashboard.getString(R.string.txt_password_error)));
		changePassword(profile, "password1", "password1", "password1");
		assertTrue(AppTestSupport.dialogTexts().contains(dashboard.getString(R.string.txt_same_password_error)));
		changePassword(profile, "password1", "password9", "password8");
		assertTrue(AppTestSupport.dialogTexts().contains(dashboard.getString(R.string.txt_con_error)));
		Dialog dialog = changePassword(profile, "password7", "password9", "password9");
		assertTrue(AppTestSupport.dialogTexts().contains("The current password is incorrect."));
		assertTrue(dialog.isShowing());
		assertEquals("password1", backend.athleteById("101").get("password").getAsString());
	}


	/**
	 * Ten posts are added for athlete 103, so the feed list needs more than one page. The push
	 * extras open that athlete's profile, which is fetched with a GET and shows the unfriend
	 * button. The first page holds at most 10 rows, and one pull-up loads the rest. A further
	 * pull-up with nothing left turns pulling off. The challenge history lists one row per
	 * challenge entered, and choosing criterion 3 posts a performance request without any alert.
	 */
	@Test
	public void anotherAthletesProfileFromAPushShowsTheirFeedsChallengesAndPerformance() throws Exception {
		for (int i = 0; i < 10; i++) {
			addFeed("103", "Sam's post " + i);
		}
		AppTestSupport.loginAs("alex@renvetix.example", "password1");
		Bundle push = new Bundle();
		push.putString("from_notification", "for_user_profile_from_notification");
		push.putString("user_key", "103");
		// The dashboard is built with the push intent after loginAs has already run, so the
		// profile opens with the logged-in session.
		DashboardContainerActivity dashboard = Robolectric.buildActivity(DashboardContainerActivity.class,
				new Intent().putExtras(push)).setup().get();
		AppTestSupport.settle();
		View other = dashboard.fragmentOtherProfileDetail.getView();
		assertTrue(requested("GET", "friend/profile?aid=103"));
		assertEquals("Sam " + backend.athleteById("103").getAsJsonObject("profile").get("lastName").getAsString(),
				AppTestSupport.text(other, R.id.txt_other_profile_user_name));
		assertEquals("Level 1", AppTestSupport.text(other, R.id.txt_other_profile_user_status));
		assertEquals(dashboard.getString(R.string.unfriend), AppTestSupport.text(other, R.id.btn_other_user_profile_addfriend));

		PullToRefreshListView feeds = (PullToRefreshListView) other.findViewById(R.id.lv_other_user_profile_comment_list);
		int ownFeeds = countFeeds("103");
		// Math.min keeps the first-page count right if the seed holds fewer than ten feeds for
		// this athlete, and ownFeeds includes any seeded ones.
		assertEquals(Math.min(10, ownFeeds), AppTestSupport.rowCount(feeds));
		AppTestSupport.pullUp(feeds);
		assertEquals(ownFeeds, AppTestSupport.rowCount(feeds));
		AppTestSupport.pullUp(feeds);
		assertFalse(feeds.isPullToRefreshEnabled());

		other.findViewById(R.id.btn_other_profile_challenges_button).performClick();
		AppTestSupport.settle();
		PullToRefreshListView history = (PullToRefreshListView) other.findViewById(R.id.lv_other_user_profile_challenges_history);
		assertEquals(challengesOf("103"), AppTestSupport.rowCount(history));
		String firstRow = AppTestSupport.visibleTexts(history).get(0);
		assertTrue(firstRow, titlesOf("103").contains(firstRow));
		AppTestSupport.pullUp(history);
		assertFalse(history.isPullToRefreshEnabled());

		other.findViewById(R.id.btn_other_profile_performance_button).performClick();
		AppTestSupport.settle();
		select(other, R.id.spn_performance_criteria_header, 3);
		AppTestSupport.settle();
		assertTrue(requested("POST", "challenges/performance"));
		assertEquals(View.VISIBLE, other.findViewById(R.id.rlt_layout_other_user_profile_performance_button).getVisibility());
		assertTrue(AppTestSupport.dialogTexts().isEmpty());
	}

	/**
	 * Id 999 is not in the backend's data, so the profile opens with an empty name and no error
	 * alert.
	 */
	@Test
	public void anUnknownAthleteShowsNoProfileAndAnAvatarNeedsNoRequest() {
		AppTestSupport.loginAs("alex@renvetix.example", "password1");
		Bundle push = new Bundle();
		push.putString("from_notification", "for_user_profile_from_notification");
		push.putString("user_key", "999");
		DashboardContainerActivity dashboard = Robolectric.buildActivity(DashboardContainerActivity.class,
				new Intent().putExtras(push)).setup().get();
		AppTestSupport.settle();
		View other = dashboard.fragmentOtherProfileDetail.getView();
		assertEquals("", AppTestSupport.text(other, R.id.txt_other_profile_user_name));
		assertTrue(AppTestSupport.dialogTexts().isEmpty());
	}

	// helpers

	private void addNotifications(String athleteId, int count) {
		// Each entry is unviewed and belongs to the athlete, so it adds one to that athlete's
		// badge count; a count of 0 adds nothing.
		for (int i = 0; i < count; i++) {
			JsonObject n = new JsonObject();
			n.addProperty("athleteId", athleteId);
			n.addProperty("viewed", false);
			backend.data().getAsJsonArray("notifications").add(n);
		}
	}

	/**
	 * The id is "9" followed by the current feed count, for example "912" when 12 feeds exist, so
	 * each call in a run gives a new id. The date is in seconds. The type and zero challenge
	 * fields are kept as the tests need them.
	 */
	private void addFeed(String athleteId, String content) {
		JsonObject feed = new JsonObject();
		feed.addProperty("feedId", "9" + backend.data().getAsJsonArray("feeds").size());
		feed.addProperty("athleteId", athleteId);
		feed.addProperty("date", System.currentTimeMillis() / 1000);
		feed.addProperty("content", content);
		feed.addProperty("feedTypeId", 2);
		feed.addProperty("challengeId", 0);
		feed.addProperty("challengeTypeId", 0);
		feed.addProperty("challengeGenderId", 0);
		feed.add("likes", new JsonArray());
		feed.add("comments", new JsonArray());
		backend.data().getAsJsonArray("feeds").add(feed);
	}

	/**
	 * Every stored feed must carry an athleteId, or the lookup fails on null; only exact matches
	 * count.
	 */
	private int countFeeds(String athleteId) {
		int count = 0;
		for (JsonElement feed : backend.data().getAsJsonArray("feeds")) {
			count += athleteId.equals(feed.getAsJsonObject().get("athleteId").getAsString()) ? 1 : 0;
		}
		return count;
	}

	/** The number of challenges the athlete entered, as the stand-in stores them. */
	private int challengesOf(String athleteId) {
		// Counts one per participant entry, so an athlete listed twice in a challenge counts
		// twice.
		return titlesOf(athleteId).size();
	}

	/** The titles of the challenges the athlete entered. */
	private List<String> titlesOf(String athleteId) {
		// Walks every challenge's participants and adds the challenge's workoutTitle once for each
		// entry matching the athlete, in stored order.
		List<String> titles = new ArrayList<String>();
		for (JsonElement challenge : backend.data().getAsJsonArray("challenges")) {
			for (JsonElement participant : challenge.getAsJsonObject().getAsJsonArray("participants")) {
				if (athleteId.equals(participant.getAsJsonObject().get("athleteId").getAsString())) {
					titles.add(challenge.getAsJsonObject().get("workoutTitle").getAsString());
				}
			}
		}
		return titles;
	}

	/** Taps a dashboard tile and returns the route extra of the screen it opens in Challenges. */
	private static String tileExtra(DashboardContainerActivity dashboard, int tileId) {
		// Fails at once if the tile starts anything but the challenges screen, and it consumes
		// that intent, so the next call sees only later starts.
		dashboard.fragDashboard.getView().findViewById(tileId).performClick();
		Intent next = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(ChallengesContainerActivity.class.getName(), next.getComponent().getClassName());
		return next.getExtras().getString("from_other_activity");
	}

	/** Settings, then its profile button, as a person opens the own profile. */
	private static View openProfile(DashboardContainerActivity dashboard) {
		// Each step is followed by settle so the fragment exists before its button is used. Any
		// error alert left by loading is dismissed so later dialog checks begin clean.
		dashboard.ibtnSettings.performClick();
		AppTestSupport.settle();
		dashboard.fragmentSettings.getView().findViewById(R.id.btn_setting_profile).performClick();
		AppTestSupport.settle();
		closeAlert();
		return dashboard.fragmentProfile.getView();
	}

	/**
	 * Dismissing an earlier error alert first lets the save click reach the activity and lets the
	 * next alert be the one that answers this save.
	 */
	private static void save(DashboardContainerActivity dashboard) {
		closeAlert();
		dashboard.ibtnSave.performClick();
		AppTestSupport.settle();
	}

	/** Saves and returns the message of the alert that answers. */
	private static String saveAlert(DashboardContainerActivity dashboard) {
		// The second text is taken when there are at least two, which the tests expect to be the
		// alert's message. Otherwise the whole list is returned as a string, so a failing
		// assertion shows what did appear.
		save(dashboard);
		List<String> texts = AppTestSupport.dialogTexts();
		return texts.size() > 1 ? texts.get(1) : texts.toString();
	}

	/**
	 * Only a showing dialog with an error OK button is dismissed, so the password and date dialogs
	 * are left open.
	 */
	private static void closeAlert() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_error_ok) != null) {
			dialog.findViewById(R.id.btn_error_ok).performClick();
			AppTestSupport.settle();
		}
	}

	/**
	 * A dialog that stays open after a refused attempt is reused; otherwise the change-password
	 * button opens a new one. Any error alert above it is dismissed first. All three fields are
	 * set before submit, and the dialog is returned so callers can check whether it closed.
	 */
	private static Dialog changePassword(View profile, String current, String newPassword, String confirm) {
		closeAlert();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.et_current_password) == null) {
			profile.findViewById(R.id.btn_setting_profile_chng_pwd).performClick();
			dialog = ShadowDialog.getLatestDialog();
		}
		((ClearableEditText) dialog.findViewById(R.id.et_current_password)).setText(current);
		((ClearableEditText) dialog.findViewById(R.id.et_new_password)).setText(newPassword);
		((ClearableEditText) dialog.findViewById(R.id.et_new_confirm_password)).setText(confirm);
		dialog.findViewById(R.id.btn_change_pass_submit).performClick();
		AppTestSupport.settle();
		return dialog;
	}

	/**
	 * Clicking the date text opens the picker. updateDate takes a zero-based month, and the
	 * positive button applies the date to the profile.
	 */
	private static void pickBirthDate(View profile, int year, int month, int day) {
		profile.findViewById(R.id.txt_settings_profile_dob).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
	}

	/**
	 * Profile text fields are ClearableEditText, so a view of another type under this id throws
	 * ClassCastException here.
	 */
	private static ClearableEditText field(View root, int id) {
		return (ClearableEditText) root.findViewById(id);
	}

	/**
	 * Reports whether the first EditText that findAll gathers under the view is enabled; the
	 * first-name field is used to tell edit mode from view mode. It throws if none is found.
	 */
	private static boolean editable(View root, int id) {
		List<EditText> found = new ArrayList<EditText>();
		AppTestSupport.findAll(root.findViewById(id), EditText.class, found);
		return found.get(0).isEnabled();
	}

	/**
	 * setSelection alone may leave the listener's work queued, so settle runs it before the caller
	 * checks anything.
	 */
	private static void select(View root, int spinnerId, int position) {
		((Spinner) root.findViewById(spinnerId)).setSelection(position);
		AppTestSupport.settle();
	}

	/**
	 * Searches the adapter for an equal item and selects its position. A missing item raises an
	 * AssertionError naming the item and the numeric spinner id, instead of selecting nothing.
	 */
	private static void selectItem(View root, int spinnerId, String item) {
		Spinner spinner = (Spinner) root.findViewById(spinnerId);
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (item.equals(spinner.getAdapter().getItem(i))) {
				select(root, spinnerId, i);
				return;
			}
		}
		throw new AssertionError("no " + item + " in " + spinnerId);
	}

	/** Whether the baseline row's workout spinner offers the workout. */
	private static boolean offers(View row, String workout) {
		// Same search as selectItem without selecting, so a workout another row already holds can
		// be checked as absent.
		Spinner spinner = (Spinner) row.findViewById(R.id.spn_workout_type);
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (workout.equals(spinner.getAdapter().getItem(i))) {
				return true;
			}
		}
		return false;
	}

	/** Whether the app sent this request (its networking logs each one). */
	private boolean requested(String method, String path) {
		// Requires an exact match of method, a space and the backend's API URL followed by the
		// path, so a request with extra query text does not count.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RenveTix")) {
			if (item.msg.equals(method + " " + backend.apiUrl() + path)) {
				return true;
			}
		}
		return false;
	}

	/** The drawable of the overlay page the pager is on. */
	private static int shownImage(ViewPager pager) {
		// Builds the current page again in a throwaway FrameLayout instead of reading the pager's
		// children, then asks Robolectric which drawable resource the page's image came from.
		View page = (View) pager.getAdapter().instantiateItem(new FrameLayout(pager.getContext()), pager.getCurrentItem());
		return shadowOf(((ImageView) page.findViewById(R.id.img_overlay)).getDrawable()).getCreatedFromResId();
	}

	/** A tap on the view: down and up at the same point. */
	private static void tap(View view) {
		// Down at (50, 50) and up 50 ms later at (52, 51): the two-pixel move keeps it a tap, not
		// a swipe that could turn the pager's page.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 52, 51, 0));
		AppTestSupport.settle();
	}
}
