/*
 * Drives the splash screen's version check and the login form against a BackendServer that is
 * started and stopped around each test, with its appVersion data changed to pick the release case.
 * launch builds SplashScreenActivity, and the tests advance the clock 3000 ms before checking
 * which activity it started: login for a current release, the dashboard when a session key is
 * already stored, and none for a mandatory release. signIn fills and submits a new LoginActivity
 * on each call, and the tests read the error dialogs that result.
 */
package com.renvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.renvetix.backend.BackendServer;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.ui.ClearableEditText;

/** The version check at launch and log in with email and password. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndLoginTest {

	private BackendServer backend;

	@Before
	public void setUp() {
		backend = AppTestSupport.startBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private Activity launch() {
		// setup takes the activity through create, start and resume, as a real launch would.
		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		AppTestSupport.settle();
		return splash;
	}

	@Test
	public void currentReleaseGoesFromSplashToLogin() {
		Activity splash = launch();
		// 3000 ms is advanced so any delayed start has happened before the started activity is
		// checked.
		AppTestSupport.advance(3000);
		assertTrue(AppTestSupport.openNext(splash) instanceof LoginActivity);
	}

	@Test
	public void storedSessionKeyGoesFromSplashToDashboard() {
		// A throwaway Activity only supplies a context for writing the key into the preferences
		// before the splash launches.
		new AppPreferenceManager(Robolectric.buildActivity(Activity.class).get()).setAPISessionKey("stored-key");
		Activity splash = launch();
		AppTestSupport.advance(3000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(DashboardContainerActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void mandatoryReleaseShowsTheAlertAndStays() {
		// Raising both minimum and latest above the current release makes the update mandatory.
		backend.data().getAsJsonObject("appVersion").addProperty("minimum", "2.0");
		backend.data().getAsJsonObject("appVersion").addProperty("latest", "2.0");
		Activity splash = launch();
		assertTrue(AppTestSupport.dialogTexts().toString(),
				AppTestSupport.dialogTexts().contains("This version is no longer supported. Please update the app."));
		AppTestSupport.advance(3000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void optionalReleaseUpdateOpensTheStoreAndCancelContinues() {
		// Raising only latest makes the update optional, so the popup offers Update and Cancel.
		backend.data().getAsJsonObject("appVersion").addProperty("latest", "1.1");
		Activity splash = launch();
		clickDialogButton("Update");
		Intent store = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().startsWith("market://details?id=com.renvetix"));

		// A second splash is launched because the first one has already left for the store.
		splash = launch();
		clickDialogButton("Cancel");
		AppTestSupport.advance(3000);
		assertTrue(AppTestSupport.openNext(splash) instanceof LoginActivity);
	}

	/** Clicks the popup's button that shows the word. */
	private void clickDialogButton(String word) {
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// The word is compared with the text of both popup buttons, so callers name a button by
		// what it shows rather than by its id.
		for (int id : new int[] { R.id.btn_finalize_dialog_comment_cancel, R.id.btn_finalize_dialog_comment_option }) {
			Button button = (Button) dialog.findViewById(id);
			if (word.equals(button.getText().toString())) {
				button.performClick();
				AppTestSupport.settle();
				return;
			}
		}
		throw new AssertionError("no button " + word);
	}

	private LoginActivity signIn(String email, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((ClearableEditText) login.findViewById(R.id.et_login_email)).setText(email);
		((ClearableEditText) login.findViewById(R.id.et_login_password)).setText(password);
		// The sign-in button is tapped only after both fields are filled, because the app reads
		// them on the click.
		login.findViewById(R.id.ibtn_sign_in).performClick();
		AppTestSupport.settle();
		return login;
	}

	@Test
	public void loginWithEmailOpensTheDashboardWithTheStoredKey() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		AppPreferenceManager preferences = new AppPreferenceManager(dashboard);
		// A successful login stores a non-empty session key and this account's athlete id, 101.
		assertTrue(preferences.getAPISessionKey().length() > 0);
		assertEquals("101", preferences.getAtheliticID());
	}

	@Test
	public void loginErrorsShowTheirMessages() {
		LoginActivity login = signIn("alex@renvetix.example", "wrongpass1");
		assertTrue(AppTestSupport.dialogTexts().contains("Invalid email or password."));
		assertNull(shadowOf(login).getNextStartedActivity());

		// The later calls' activities are not kept; their errors show up in dialog texts, and the
		// expected strings are read through the first activity's resources.
		signIn("", "password1");
		assertTrue(AppTestSupport.dialogTexts().contains(login.getString(R.string.txt_email_error)));

		signIn("alex@renvetix.example", "short");
		assertTrue(AppTestSupport.dialogTexts().contains(login.getString(R.string.txt_password_error)));
	}
}
