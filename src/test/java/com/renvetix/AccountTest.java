/*
 * Drives the login, account-creation, session and log-out screens under Robolectric against a
 * fresh backend started for each test, then checks the outcome in three places: the screen the
 * activity asked to open, the app's preferences and stored profile, and the backend's JSON data.
 * Every interaction is followed by AppTestSupport.settle, so background tasks and the main-thread
 * results they post have finished before anything is asserted. Helpers pick spinner items by
 * label, fill the create-account form, feed results back through the gallery and crop flow, and
 * send raw HTTP requests to see what the backend accepts.
 */
package com.renvetix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.facebook.Session;
import com.google.android.gms.plus.Plus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvetix.backend.BackendServer;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.models.ProfileModel;
import com.renvetix.twitter.TwitterService;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.ui.ClearableEditText;

/**
 * Social log-in, forgotten password, creating an account, the session check and its expiry, and
 * log out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Started in setUp and stopped in tearDown, so each test sees freshly loaded data; tests read
	 * and change that data through data().
	 */
	private BackendServer backend;

	@Before
	public void setUp() {
		// Cleared before as well as after each test, so a sign-in left by an earlier test cannot
		// turn a cancel path into a log-in.
		signOutOfSocialNetworks();
		// startBackend also points the app's base API URL at this server, so it has to run before
		// any activity is built.
		backend = AppTestSupport.startBackend();
	}

	@After
	public void tearDown() {
		signOutOfSocialNetworks();
		backend.stop();
	}

	/**
	 * Each network's test hook gets empty values;
	 * socialSignInsThatAreCancelledOrNotLinkedStayOnLogin relies on this to reach every button's
	 * cancel path.
	 */
	private static void signOutOfSocialNetworks() {
		Session.signInForTest(null, null);
		TwitterService.signInForTest(0, null, null);
		Plus.signInForTest(null, null, null, null);
	}

	private LoginActivity openLogin() {
		// setup runs create, start and resume; settling afterwards lets work started on open
		// finish, so later clicks act on a ready screen.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AppTestSupport.settle();
		return login;
	}

	/**
	 * Returns the same activity so calls chain, as in click(openLogin(), id).
	 */
	private LoginActivity click(LoginActivity login, int buttonId) {
		login.findViewById(buttonId).performClick();
		AppTestSupport.settle();
		return login;
	}

	/**
	 * Built on a new activity's Context on each call; the tests read back through it what the
	 * screens stored.
	 */
	private AppPreferenceManager preferences() {
		return new AppPreferenceManager(Robolectric.buildActivity(Activity.class).get());
	}

	private ProfileModel storedProfile() {
		// Opens, reads and closes the database on each call, so no handle stays open between
		// assertions.
		UserDetailsDao dao = new UserDetailsDao(Robolectric.buildActivity(Activity.class).get());
		dao.openDb();
		ProfileModel profile = dao.getAthletData();
		dao.closeDB();
		return profile;
	}

	/**
	 * Robolectric's getNextStartedActivity takes the intent off the queue, so a second call sees
	 * the next one or null.
	 */
	private static String startedScreen(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}


	@Test
	public void socialSignInsLogInTheLinkedAthlete() {
		// The asserts expect this Facebook id to resolve to athlete 103, both in the preferences
		// and in the stored profile.
		Session.signInForTest("100000000000103", "fb-token");
		LoginActivity login = click(openLogin(), R.id.ibtn_login_with_fb);
		assertEquals(DashboardContainerActivity.class.getName(), startedScreen(login));
		assertEquals("103", preferences().getAtheliticID());
		assertEquals("sam@renvetix.example", storedProfile().getEmail());

		TwitterService.signInForTest(3103, "3103-tw-token", "tw-secret");
		// A new login screen for each network, so the intent the previous screen started is not
		// read again.
		login = click(openLogin(), R.id.ibtn_login_with_twitter);
		assertEquals(DashboardContainerActivity.class.getName(), startedScreen(login));

		// The same athlete id is expected as for Facebook, so all three networks resolve to one
		// athlete.
		Plus.signInForTest("110000000000000000103", "Sam Lee", "sam@renvetix.example", "g-token");
		login = click(openLogin(), R.id.ibtn_login_with_google);
		assertEquals(DashboardContainerActivity.class.getName(), startedScreen(login));
		assertEquals("103", preferences().getAtheliticID());
	}

	@Test
	public void socialSignInsThatAreCancelledOrNotLinkedStayOnLogin() {
		// Nobody signed in: each button's own cancel path runs and nothing is sent.
		LoginActivity login = openLogin();
		click(login, R.id.ibtn_login_with_fb);
		click(login, R.id.ibtn_login_with_twitter);
		click(login, R.id.ibtn_login_with_google);
		assertNull(startedScreen(login));
		assertTrue(AppTestSupport.dialogTexts().isEmpty());
		// An empty session key shows that no log-in was stored by any of the three cancelled
		// attempts.
		assertEquals("", preferences().getAPISessionKey());

		// The backend links no account to this id, so it answers with the not-linked message.
		Session.signInForTest("999", "fb-token");
		click(login, R.id.ibtn_login_with_fb);
		assertTrue(AppTestSupport.dialogTexts().contains("This Facebook account is not linked with any RenveTix account."));
		// After the refusal no Facebook session stays active.
		assertNull(Session.getActiveSession());

		TwitterService.signInForTest(999, "999-tw-token", "tw-secret");
		click(login, R.id.ibtn_login_with_twitter);
		assertTrue(AppTestSupport.dialogTexts().contains("This Twitter account is not linked with any RenveTix account."));
		// The refused Twitter sign-in leaves no token in the preferences.
		assertEquals("", preferences().getTwitterToken());

		Plus.signInForTest("999", "Nobody", "nobody@renvetix.example", "g-token");
		login = click(openLogin(), R.id.ibtn_login_with_google);
		assertTrue(AppTestSupport.dialogTexts().contains("This Google+ account is not linked with any RenveTix account."));
		assertNull(startedScreen(login));
	}


	/**
	 * Opens the popup through its button, types the address, submits, and settles so the dialog
	 * for the server's reply is showing when the caller asserts.
	 */
	private void submitForgotPassword(LoginActivity login, String email) {
		click(login, R.id.ibtn_forgot_password);
		Dialog popup = ShadowDialog.getLatestDialog();
		((ClearableEditText) popup.findViewById(R.id.et_enter_email)).setText(email);
		popup.findViewById(R.id.btn_dialog_submit).performClick();
		AppTestSupport.settle();
	}

	@Test
	public void forgottenPasswordForAKnownEmailShowsSuccess() {
		LoginActivity login = openLogin();
		submitForgotPassword(login, "jordan@renvetix.example");
		assertTrue(AppTestSupport.dialogTexts().contains("Success"));
		assertTrue(AppTestSupport.dialogTexts().contains("A link to reset your password has been sent to jordan@renvetix.example."));
		// The backend records each reset request; the first record must name athlete 102, the
		// owner of this address.
		assertEquals("102", backend.data().getAsJsonArray("passwordResets").get(0).getAsJsonObject().get("athleteId").getAsString());
	}

	@Test
	public void forgottenPasswordRefusesUnknownAndInvalidEmails() {
		LoginActivity login = openLogin();
		submitForgotPassword(login, "nobody@renvetix.example");
		assertTrue(AppTestSupport.dialogTexts().contains("No account exists with this email address."));
		// No passwordResets entry at all means the unknown address produced no reset record.
		assertFalse(backend.data().has("passwordResets"));

		// Done inline rather than through submitForgotPassword, because the field itself is
		// checked at the end.
		click(login, R.id.ibtn_forgot_password);
		Dialog popup = ShadowDialog.getLatestDialog();
		ClearableEditText email = (ClearableEditText) popup.findViewById(R.id.et_enter_email);
		email.setText("not-an-email");
		popup.findViewById(R.id.btn_dialog_submit).performClick();
		AppTestSupport.settle();
		assertTrue(AppTestSupport.dialogTexts().contains(login.getString(R.string.txt_email_error)));
		// The invalid address is rejected with the email error and the field is emptied.
		assertEquals("", email.getText().toString());
	}


	/**
	 * The login screen only asks for the create screen; openNext builds it from that intent and
	 * settles.
	 */
	private CreateNewAccountActivity openCreateAccount() {
		LoginActivity login = click(openLogin(), R.id.ibtn_create_new_account);
		return AppTestSupport.openNext(login);
	}

	/**
	 * Matches items by their toString; the 100 ms advance lets the spinner's selection callback
	 * run and settles whatever it loads. When no label matches, the failure gives the item count,
	 * which shows whether the list had loaded at all.
	 */
	private static void choose(View form, int spinnerId, String item) {
		Spinner spinner = (Spinner) form.findViewById(spinnerId);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (item.equals(spinner.getItemAtPosition(i).toString())) {
				spinner.setSelection(i);
				AppTestSupport.advance(100);
				return;
			}
		}
		throw new AssertionError(item + " is not among " + spinner.getCount() + " items");
	}

	private static void type(View form, int id, String text) {
		((ClearableEditText) form.findViewById(id)).setText(text);
	}

	/** Picks the date of birth in the form's date picker. */
	private static void pickBirthDate(View form, int year, int month, int day) {
		// Tapping the date text opens a DatePickerDialog. updateDate takes a zero-based month as
		// Calendar does, so 1992, 4, 20 is 20 May 1992.
		form.findViewById(R.id.txt_dob).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
	}

	/** Fills every field of the form with valid values. */
	private static void fillForm(View form, String email) {
		// The values pass each rule createAccountFormShowsTheFirstFailedRule checks; for example
		// height 66 and weight 140 are above the 20 and 50 that test sees rejected.
		type(form, R.id.et_firstname_user, "Casey");
		type(form, R.id.et_lastname_user, "Rivera");
		pickBirthDate(form, 1992, 4, 20);
		choose(form, R.id.spn_gender, "Female");
		type(form, R.id.et_email, email);
		type(form, R.id.et_pwd, "secretpass1");
		type(form, R.id.et_confirm_pwd, "secretpass1");
		((CheckBox) form.findViewById(R.id.chk_accept_tos)).setChecked(true);
		type(form, R.id.et_setting_profile_height, "66");
		type(form, R.id.et_settings_profile_weight, "140");
	}

	/** Leaves the email field, which checks the address with the server. */
	private static void leaveEmailField(View form) {
		// Focus must be on the email field first; moving it to the password field is the focus
		// loss that starts the check.
		form.findViewById(R.id.et_email).requestFocus();
		form.findViewById(R.id.et_pwd).requestFocus();
		AppTestSupport.settle();
	}

	/** Picks a photo from the gallery; the crop app hands back the 200x200 picture. */
	private static void pickProfilePhoto(CreateNewAccountActivity activity, View form) {
		// Registers an app for the crop intent, so the crop request the activity sends resolves to
		// something.
		Intent crop = new Intent("com.android.camera.action.CROP");
		crop.setType("image/*");
		ResolveInfo cropApp = new ResolveInfo();
		cropApp.activityInfo = new ActivityInfo();
		cropApp.activityInfo.packageName = "com.example.crop";
		cropApp.activityInfo.name = "com.example.crop.CropActivity";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(crop, cropApp);

		form.findViewById(R.id.img_profile_pic).performClick();
		// Chooses the second item of the photo chooser; the next intent started for a result is
		// then taken as the gallery request.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		ShadowActivity screen = shadowOf(activity);
		Intent gallery = screen.getNextStartedActivityForResult().intent;
		Uri picked = Uri.fromFile(new File(activity.getCacheDir(), "gallery_photo.jpg"));
		// Returning the picked file leads the activity to ask for a crop; the crop result carries
		// a 200x200 bitmap in its data extra.
		screen.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		Intent cropRequest = screen.getNextStartedActivityForResult().intent;
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		screen.receiveResult(cropRequest, Activity.RESULT_OK, cropped);
		AppTestSupport.settle();
	}

	/**
	 * Linear search of the backend's athletes by profile email; returns null when none matches, so
	 * a missing account fails at the caller with a NullPointerException.
	 */
	private JsonObject athleteWithEmail(String email) {
		for (JsonElement athlete : backend.data().getAsJsonArray("athletes")) {
			if (email.equals(athlete.getAsJsonObject().getAsJsonObject("profile").get("email").getAsString())) {
				return athlete.getAsJsonObject();
			}
		}
		return null;
	}

	@Test
	public void createAccountStoresTheAthleteAndOpensTheDashboard() throws Exception {
		CreateNewAccountActivity activity = openCreateAccount();
		View form = activity.fragmentCreateNewUser.getView();
		// Each list is filled after the choice above it, so country, state, city and box are
		// chosen in that order.
		choose(form, R.id.spn_new_account_country, "United States");
		choose(form, R.id.spn_new_account_state, "Texas");
		choose(form, R.id.spn_new_account_city, "Austin");
		choose(form, R.id.spn_new_account_select_box, "Iron Box");
		pickProfilePhoto(activity, form);
		fillForm(form, "casey@renvetix.example");
		leaveEmailField(form);
		// img_currect turns visible once the server finds the address free.
		assertEquals(View.VISIBLE, form.findViewById(R.id.img_currect).getVisibility());

		form.findViewById(R.id.btn_submit_create_profile).performClick();
		AppTestSupport.settle();
		assertEquals(DashboardContainerActivity.class.getName(), startedScreen(activity));
		JsonObject profile = athleteWithEmail("casey@renvetix.example").getAsJsonObject("profile");
		// The fresh data holds three athletes, as the refusal tests assert, and the new one is
		// expected as 104.
		assertEquals("104", profile.get("athleteId").getAsString());
		assertEquals("Iron Box", profile.get("boxName").getAsString());
		// The spinner's Female is sent to the server as F.
		assertEquals("F", profile.get("gender").getAsString());
		assertEquals("104", preferences().getAtheliticID());
		assertEquals("Casey", storedProfile().getFirstName());

		// The uploaded photo is the saved crop, and the media address serves it.
		String imageId = profile.get("profileImageId").getAsString();
		// activity.path is the saved crop; its bytes must equal the base64-decoded image the
		// backend stored and the body the media URL serves.
		byte[] saved = Files.readAllBytes(Paths.get(activity.path));
		assertArrayEquals(saved, Base64.getDecoder().decode(
				backend.data().getAsJsonObject("images").get(imageId).getAsString()));
		assertArrayEquals(saved, fetch(backend.apiUrl() + "media/athlete/profile/image?imageId=" + imageId));

		// Logging in with the form's password shows the credentials reached the backend.
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("casey@renvetix.example", "secretpass1");
		assertEquals("104", new AppPreferenceManager(dashboard).getAtheliticID());
	}

	@Test
	public void changingTheCountryAfterPickingACityOffersItsStates() {
		View form = openCreateAccount().fragmentCreateNewUser.getView();
		choose(form, R.id.spn_new_account_country, "United States");
		choose(form, R.id.spn_new_account_state, "Texas");
		choose(form, R.id.spn_new_account_city, "Austin");
		// The city's boxes have been fetched; a new country still fetches its own states.
		choose(form, R.id.spn_new_account_country, "Canada");
		// Ontario only exists in the list if the states were reloaded for Canada; choose fails
		// otherwise.
		choose(form, R.id.spn_new_account_state, "Ontario");
		choose(form, R.id.spn_new_account_city, "Toronto");
		choose(form, R.id.spn_new_account_select_box, "Maple Box");
	}

	@Test
	public void recreatedCreateAccountScreenHoldsOneForm() {
		// recreate destroys the activity and builds a new one; one child in the container, and
		// that child being the fragment's view, shows no second form was added.
		ActivityController<CreateNewAccountActivity> screen = Robolectric.buildActivity(CreateNewAccountActivity.class).setup();
		AppTestSupport.settle();
		screen.recreate();
		AppTestSupport.settle();
		CreateNewAccountActivity activity = screen.get();
		ViewGroup container = (ViewGroup) activity.findViewById(R.id.create_new_account_container);
		assertEquals(1, container.getChildCount());
		assertSame(activity.fragmentCreateNewUser.getView(), container.getChildAt(0));
	}

	/** Submits the form and checks the alert shows the message. */
	private static void assertSubmitShows(View form, int message) {
		// message is a string resource; its text is looked for in the latest showing dialog, and
		// the failure message lists what that dialog showed.
		form.findViewById(R.id.btn_submit_create_profile).performClick();
		AppTestSupport.settle();
		String text = form.getContext().getString(message);
		assertTrue(text + " not in " + AppTestSupport.dialogTexts(), AppTestSupport.dialogTexts().contains(text));
	}

	@Test
	public void createAccountFormShowsTheFirstFailedRule() {
		CreateNewAccountActivity activity = openCreateAccount();
		View form = activity.fragmentCreateNewUser.getView();
		// Each step fixes the previous failure and submits again, so the order of these asserts is
		// the order in which the form checks its fields.
		assertSubmitShows(form, R.string.txt_first_name_error);
		type(form, R.id.et_firstname_user, "C4sey");
		assertSubmitShows(form, R.string.txt_first_name_lenght_error);
		type(form, R.id.et_firstname_user, "Casey");
		type(form, R.id.et_lastname_user, "R");
		assertSubmitShows(form, R.string.txt_last_name_lenght_error);
		type(form, R.id.et_lastname_user, "Rivera");
		assertSubmitShows(form, R.string.txt_dob_empty_error);
		// A device whose picker has no latest date lets a child's date through to the form's check.
		activity.fragmentCreateNewUser.date.onDateSet(null, Calendar.getInstance().get(Calendar.YEAR) - 10, 0, 1);
		assertSubmitShows(form, R.string.txt_dob_error);
		pickBirthDate(form, 1992, 4, 20);
		assertSubmitShows(form, R.string.txt_gender_error);
		choose(form, R.id.spn_gender, "Male");
		type(form, R.id.et_email, "casey@");
		assertSubmitShows(form, R.string.txt_email_error);
		type(form, R.id.et_email, "casey@renvetix.example");
		type(form, R.id.et_pwd, "short");
		assertSubmitShows(form, R.string.txt_password_error);
		type(form, R.id.et_pwd, "secretpass1");
		type(form, R.id.et_confirm_pwd, "secretpass2");
		assertSubmitShows(form, R.string.txt_con_error);
		type(form, R.id.et_confirm_pwd, "secretpass1");
		assertSubmitShows(form, R.string.txt_tac_error);
		((CheckBox) form.findViewById(R.id.chk_accept_tos)).setChecked(true);
		// 20 is below the accepted height, which 66 passes.
		type(form, R.id.et_setting_profile_height, "20");
		assertSubmitShows(form, R.string.txt_height_less_error);
		type(form, R.id.et_setting_profile_height, "66");
		type(form, R.id.et_settings_profile_weight, "50");
		assertSubmitShows(form, R.string.txt_weight_less_error);
		// Still the three athletes of the fresh data: no refused submit created an account.
		assertEquals(3, backend.data().getAsJsonArray("athletes").size());
	}

	@Test
	public void createAccountWithATakenEmailIsRefused() {
		CreateNewAccountActivity activity = openCreateAccount();
		View form = activity.fragmentCreateNewUser.getView();
		// This address already belongs to an athlete in the fresh data.
		fillForm(form, "alex@renvetix.example");
		leaveEmailField(form);
		assertEquals(View.VISIBLE, form.findViewById(R.id.img_cross).getVisibility());
		assertTrue(AppTestSupport.dialogTexts().contains(
				"Profile with this email address already exists, try to retrieve password"));

		// Submitting anyway keeps the cross, opens no screen and adds no athlete.
		form.findViewById(R.id.btn_submit_create_profile).performClick();
		AppTestSupport.settle();
		assertEquals(View.VISIBLE, form.findViewById(R.id.img_cross).getVisibility());
		assertNull(startedScreen(activity));
		assertEquals(3, backend.data().getAsJsonArray("athletes").size());
	}


	@Test
	public void dashboardRefreshesTheStoredProfileOnOpen() {
		AppTestSupport.loginAs("alex@renvetix.example", "password1");
		String firstKey = preferences().getAPISessionKey();
		// The name is changed on the backend after log-in, so only a fresh fetch on open can bring
		// Alexander into the stored profile.
		backend.data().getAsJsonArray("athletes").get(0).getAsJsonObject().getAsJsonObject("profile")
				.addProperty("firstName", "Alexander");

		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		AppTestSupport.settle();
		// Runs the clock 3000 ms on, so the splash moves to its next screen.
		AppTestSupport.advance(3000);
		assertTrue(AppTestSupport.openNext(splash) instanceof DashboardContainerActivity);
		assertEquals("Alexander", storedProfile().getFirstName());
		// Opening the dashboard issued a new session key, and the backend accepts it.
		assertFalse(firstKey.equals(preferences().getAPISessionKey()));
		assertEquals(200, status("athlete/summary", preferences().getAPISessionKey()));
	}

	@Test
	public void expiredSessionAlertSignsOutToLogin() {
		AppTestSupport.loginAs("alex@renvetix.example", "password1");
		// The backend knows no such key, so the dashboard's first request is answered as
		// unauthorized.
		preferences().setAPISessionKey("a-key-the-backend-forgot");

		DashboardContainerActivity dashboard = Robolectric.buildActivity(DashboardContainerActivity.class).setup().get();
		AppTestSupport.settle();
		assertTrue(AppTestSupport.dialogTexts().contains(BackendServer.UNAUTHORIZED));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_error_ok).performClick();
		AppTestSupport.settle();
		assertEquals(LoginActivity.class.getName(), startedScreen(dashboard));
		assertEquals("", preferences().getAPISessionKey());
		// A null email means the stored profile was cleared along with the session key.
		assertNull(storedProfile().getEmail());
	}


	@Test
	public void logOutFromSettingsReturnsToLoginAndEndsTheSession() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		String key = preferences().getAPISessionKey();
		dashboard.findViewById(R.id.ibtn_settings).performClick();
		AppTestSupport.settle();
		assertTrue(dashboard.fragmentSettings.isVisible());

		dashboard.fragmentSettings.getView().findViewById(R.id.btn_setting_logout).performClick();
		AppTestSupport.settle();
		assertEquals(LoginActivity.class.getName(), startedScreen(dashboard));
		assertTrue(dashboard.isFinishing());
		assertEquals("", preferences().getAPISessionKey());
		assertNull(storedProfile().getEmail());
		// The old key now gets 401, so log out also ended the session on the backend.
		assertEquals(401, status("athlete/summary", key));
	}

	/** The status the backend answers a POST with this session key. */
	private int status(String path, String sessionKey) {
		// Sends an empty JSON object with the consumer headers and the given session key;
		// getResponseCode returns statuses such as 401 without throwing.
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(backend.apiUrl() + path).openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("consumerid", "YOUR_CONSUMER_ID");
			connection.setRequestProperty("consumersecret", "YOUR_CONSUMER_SECRET");
			connection.setRequestProperty("x-session-key", sessionKey);
			connection.setDoOutput(true);
			// setDoOutput above must come before getOutputStream, which sends the request as a
			// POST with this body.
			connection.getOutputStream().write("{}".getBytes("UTF-8"));
			int status = connection.getResponseCode();
			connection.disconnect();
			return status;
		} catch (java.io.IOException e) {
			// IOException is wrapped in AssertionError, so the calling tests need not declare it.
			throw new AssertionError(e);
		}
	}

	/**
	 * Fails unless the answer is 200, then reads the whole body in 4096-byte chunks until read
	 * returns -1.
	 */
	private static byte[] fetch(String url) throws java.io.IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, connection.getResponseCode());
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		in.close();
		return out.toByteArray();
	}
}
