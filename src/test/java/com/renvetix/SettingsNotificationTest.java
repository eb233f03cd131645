/*
 * Covers the settings screens, push notification handling and the notification centre under
 * Robolectric, against a BackendServer started and stopped around each test whose JSON data is
 * seeded, edited and then asserted. Most tests log in as athlete 101 and move through the
 * dashboard's fragments with click, which settles after each tap; pages with web content are read
 * back through webPage. Pushes go through deliver, which broadcasts a GCM intent, runs the service
 * it starts and idles the background loopers, while posted reads what the app placed with the
 * NotificationManager. rows and row build the notification centre's rows from its adapter, to read
 * them or tap them.
 */
package com.renvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvetix.backend.BackendServer;
import com.renvetix.utils.AppPreferenceManager;

/**
 * Push settings, FAQ, static pages, contact support, push notifications, the notification centre,
 * and opening and deleting a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsNotificationTest {

	/**
	 * The eight per-type toggles of the push notification screen, checked together because all
	 * start on and, after one change, all keep their state except the one switched off.
	 */
	private static final int[] PUSH_TOGGLES = { R.id.switch_fitness_lvl_changes, R.id.switch_chlng_rslt_announcement,
			R.id.switch_new_chlng_announced, R.id.switch_i_get_invited_to_chlng, R.id.switch_someone_accepts_chlng,
			R.id.switch_invited_to_submit_video, R.id.switch_feeds_notification, R.id.switch_friends_notification };

	private BackendServer backend;

	@Before
	public void setUp() {
		backend = AppTestSupport.startBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/**
	 * Settling after each tap lets the click's requests and fragment changes finish before the
	 * caller reads the screen.
	 */
	private static void click(View view) {
		view.performClick();
		AppTestSupport.settle();
	}

	/**
	 * Taps the dashboard's settings button on every call, so callers can come back to settings
	 * from any other fragment.
	 */
	private static View settings(DashboardContainerActivity dashboard) {
		click(dashboard.ibtnSettings);
		return dashboard.fragmentSettings.getView();
	}

	/** The stored notifications of the athlete, as their alert messages. */
	private List<String> notificationsOf(String athleteId) {
		List<String> texts = new ArrayList<String>();
		// Scans every stored notification and keeps the ones for this athlete, in stored order.
		for (JsonElement element : backend.data().getAsJsonArray("notifications")) {
			JsonObject n = element.getAsJsonObject();
			if (athleteId.equals(n.get("athleteId").getAsString())) {
				texts.add(n.get("alertMessage").getAsString());
			}
		}
		return texts;
	}

	private static String webPage(View screen) {
		// The about, terms, privacy and security screens each hold a WebView with id wv_about;
		// this reads the data last passed to loadDataWithBaseURL, and a screen that never loaded a
		// page makes the .data access fail.
		return shadowOf((WebView) screen.findViewById(R.id.wv_about)).getLastLoadDataWithBaseURL().data;
	}

	/** The notification centre's rows, as their texts (group headings and messages). */
	private static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as the convert view makes the adapter build a new row for each
			// position, so the result does not depend on which rows are on screen.
			View row = adapter.getView(i, null, list);
			View message = row.findViewById(R.id.txt_notification_text);
			// Message rows carry txt_notification_text; any row without it is read as a group
			// heading from its separator text.
			texts.add(AppTestSupport.text(row, message != null ? R.id.txt_notification_text : R.id.txt_notification_seperator_text));
		}
		return texts;
	}

	/** The notification centre's row that shows the text, as the adapter makes it. */
	private static View row(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// A new row view is built at each position and returned when that position's text
			// matches; taps on it work through the listeners the adapter sets on the row.
			if (rows(list).get(i).equals(text)) {
				return row;
			}
		}
		throw new AssertionError("no row " + text + " in " + rows(list));
	}

	private static ListView notificationList(DashboardContainerActivity dashboard) {
		return (ListView) dashboard.fragmentNotificationCenter.getView().findViewById(R.id.lv_notification_center);
	}


	@Test
	public void pushSettingsAreStoredAndShownAgainAtTheNextLogin() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		View settings = settings(dashboard);
		// The master toggle starts on for athlete 101.
		ToggleButton master = (ToggleButton) settings.findViewById(R.id.switch_push_notification);
		assertTrue(master.isChecked());
		// Turning it off is stored on the server at once.
		click(master);
		assertFalse(backend.athleteById("101").getAsJsonObject("pushSettings").get("pushNotificationEnabled").getAsBoolean());

		click(settings.findViewById(R.id.rlt_layout_setting_push_notification));
		View push = dashboard.fragmentPushNotification.getView();
		for (int id : PUSH_TOGGLES) {
			assertTrue(((ToggleButton) push.findViewById(id)).isChecked());
		}
		// Switching off feeds shows a confirmation and stores "off" under key "7", while the
		// master setting stays false from the earlier tap.
		click(push.findViewById(R.id.switch_feeds_notification));
		assertTrue(AppTestSupport.dialogTexts().toString(), AppTestSupport.dialogTexts().contains("Feed notifications are off."));
		JsonObject stored = backend.athleteById("101").getAsJsonObject("pushSettings");
		assertEquals("off", stored.getAsJsonObject("values").get("7").getAsString());
		assertFalse(stored.get("pushNotificationEnabled").getAsBoolean());

		// Logging in again reads the settings back from the server: master off, and every type on
		// except feeds.
		DashboardContainerActivity again = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		View settingsAgain = settings(again);
		assertFalse(((ToggleButton) settingsAgain.findViewById(R.id.switch_push_notification)).isChecked());
		click(settingsAgain.findViewById(R.id.rlt_layout_setting_push_notification));
		View pushAgain = again.fragmentPushNotification.getView();
		for (int id : PUSH_TOGGLES) {
			assertEquals(id != R.id.switch_feeds_notification, ((ToggleButton) pushAgain.findViewById(id)).isChecked());
		}
	}


	@Test
	public void faqQuestionsExpandAndCollapse() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		click(settings(dashboard).findViewById(R.id.btn_setting_faq));
		View faq = dashboard.fragmentFaq.getView();
		ListView list = (ListView) faq.findViewById(R.id.lv_faq_list);
		// With three FAQ entries the no-FAQ text stays hidden.
		assertEquals(View.GONE, faq.findViewById(R.id.txt_no_faq).getVisibility());
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("How do I join a challenge?", AppTestSupport.text(first, R.id.txt_faq_question));
		// Answers start collapsed.
		assertEquals(View.GONE, first.findViewById(R.id.txt_faq_answer).getVisibility());

		list.performItemClick(first, 0, 0);
		// Each tap toggles the answer; the row is built again from the adapter to see the new
		// state.
		View expanded = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, expanded.findViewById(R.id.txt_faq_answer).getVisibility());
		assertTrue(AppTestSupport.text(expanded, R.id.txt_faq_answer).startsWith("Open Challenges, pick a challenge"));

		list.performItemClick(expanded, 0, 0);
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.txt_faq_answer).getVisibility());
	}


	@Test
	public void aboutTermsPrivacyAndSecurityShowTheServersPages() {
		// Raising latest to 1.1 makes the about screen show 1.1 and the update button; with the
		// seed's 1.0 the button is hidden, as
		// faqWithoutEntriesKeepsItsNoFaqTextAndTheCurrentVersionHidesUpdate checks.
		backend.data().getAsJsonObject("appVersion").addProperty("latest", "1.1");
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		click(settings(dashboard).findViewById(R.id.btn_setting_about));
		View about = dashboard.fragmentAbout.getView();
		assertTrue(webPage(about).contains("About Renvetix"));
		assertEquals("1.1", AppTestSupport.text(about, R.id.txt_version_number));
		assertEquals(View.VISIBLE, about.findViewById(R.id.btn_update).getVisibility());
		click(about.findViewById(R.id.btn_update));
		// Update opens the store page for the app.
		assertEquals("market://details?id=com.renvetix", shadowOf(dashboard).getNextStartedActivity().getDataString());

		click(settings(dashboard).findViewById(R.id.btn_setting_terms_and_conditions));
		assertTrue(webPage(dashboard.fragmentTac.getView()).contains("Terms and Conditions"));
		click(settings(dashboard).findViewById(R.id.btn_setting_privacy_policy));
		assertTrue(webPage(dashboard.fragmentPrivacyPolicy.getView()).contains("Privacy Policy"));
		click(settings(dashboard).findViewById(R.id.btn_setting_profile));
		// The security policy is reached from the profile screen rather than from the settings
		// list.
		click(dashboard.fragmentProfile.getView().findViewById(R.id.txt_security_policy));
		assertTrue(dashboard.fragmentSecurityPolicy.isVisible());
		assertTrue(webPage(dashboard.fragmentSecurityPolicy.getView()).contains("Security Policy"));
	}


	@Test
	public void contactMessageIsStoredAndTheFieldsCleared() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		click(settings(dashboard).findViewById(R.id.btn_setting_contact_us));
		View contact = dashboard.fragmentContactUs.getView();
		EditText subject = (EditText) contact.findViewById(R.id.et_contacts_us_subject);
		EditText message = (EditText) contact.findViewById(R.id.et_contacts_us_msg);
		subject.setText("Video upload");
		message.setText("My upload stops at 90%.");
		click(contact.findViewById(R.id.btn_contact_us_send));

		// The message is stored with the athlete's email as sender and the support address as
		// recipient; after sending, both fields are emptied and a thank-you naming the athlete is
		// shown.
		JsonObject stored = backend.data().getAsJsonArray("contactMessages").get(0).getAsJsonObject();
		assertEquals("101", stored.get("athleteId").getAsString());
		assertEquals("alex@renvetix.example", stored.get("fromEmail").getAsString());
		assertEquals("support@renvetix.example", stored.get("toEmail").getAsString());
		assertEquals("Video upload", stored.get("subject").getAsString());
		assertEquals("My upload stops at 90%.", stored.get("body").getAsString());
		assertEquals("", subject.getText().toString());
		assertEquals("", message.getText().toString());
		assertTrue(AppTestSupport.dialogTexts().toString(),
				AppTestSupport.dialogTexts().contains("Thank you, Alex. Our support team will answer you by email."));
	}

	@Test
	public void contactNeedsASubjectAndAMessage() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		click(settings(dashboard).findViewById(R.id.btn_setting_contact_us));
		View contact = dashboard.fragmentContactUs.getView();
		((EditText) contact.findViewById(R.id.et_contacts_us_msg)).setText("Hello");
		((EditText) contact.findViewById(R.id.et_contacts_us_subject)).setText("   ");
		// A subject of only spaces counts as empty.
		click(contact.findViewById(R.id.btn_contact_us_send));
		assertTrue(AppTestSupport.dialogTexts().contains("Please enter a subject."));

		((EditText) contact.findViewById(R.id.et_contacts_us_subject)).setText("Hi");
		((EditText) contact.findViewById(R.id.et_contacts_us_msg)).setText("");
		click(contact.findViewById(R.id.btn_contact_us_send));
		assertTrue(AppTestSupport.dialogTexts().contains("Please enter a message."));
		// Neither rejected attempt stored a message.
		assertEquals(0, backend.data().getAsJsonArray("contactMessages").size());
	}

	@Test
	public void faqWithoutEntriesKeepsItsNoFaqTextAndTheCurrentVersionHidesUpdate() {
		// Removing index 0 three times empties the three-entry FAQ list, since each removal shifts
		// the rest down.
		backend.data().getAsJsonArray("faq").remove(0);
		backend.data().getAsJsonArray("faq").remove(0);
		backend.data().getAsJsonArray("faq").remove(0);
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		click(settings(dashboard).findViewById(R.id.btn_setting_faq));
		View faq = dashboard.fragmentFaq.getView();
		assertEquals(View.VISIBLE, faq.findViewById(R.id.txt_no_faq).getVisibility());
		assertEquals(0, ((ListView) faq.findViewById(R.id.lv_faq_list)).getAdapter().getCount());

		click(settings(dashboard).findViewById(R.id.btn_setting_about));
		View about = dashboard.fragmentAbout.getView();
		assertEquals("1.0", AppTestSupport.text(about, R.id.txt_version_number));
		assertEquals(View.GONE, about.findViewById(R.id.btn_update).getVisibility());
	}


	/** Delivers a GCM intent to the app's receiver and runs the intent service it starts. */
	private static void deliver(Intent gcm) {
		Application application = RuntimeEnvironment.getApplication();
		// The intent gets the app's package as its category, as GCM broadcasts carry, before being
		// sent to the app's receiver.
		application.sendBroadcast(gcm.addCategory("com.renvetix"));
		// Idling the main looper runs the receiver, which starts the service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(application).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// Robolectric does not run started services by itself, so the service is built and given
		// the same intent through onStartCommand.
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class, started).create().get();
		service.onStartCommand(started, 0, 1);
		// Idling every looper but the main one runs work queued on background loopers, such as an
		// intent service's worker, before the final settle.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			if (looper != Looper.getMainLooper()) {
				shadowOf(looper).idle();
			}
		}
		AppTestSupport.settle();
	}

	private static Intent push(String typeId, String alert) {
		// typeId picks the screen a tap opens and aps carries the alert text as JSON; the tests
		// later find fAId as the profile's user_key and cId as the notification_challenge_id.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.putExtra("typeId", typeId);
		push.putExtra("aps", "{\"alert\":\"" + alert + "\"}");
		push.putExtra("aId", "101");
		push.putExtra("fAId", "103");
		push.putExtra("cId", "1");
		push.putExtra("cTypeId", "2");
		return push;
	}

	private static List<Notification> posted() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The shadow NotificationManager lists notifications in the order they were posted, which
		// the index checks rely on.
		return shadowOf(manager).getAllNotifications();
	}

	@Test
	public void registrationIsSentAndAPushOpensItsScreen() {
		AppTestSupport.loginAs("alex@renvetix.example", "password1");
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "gcm-reg-101"));
		// After login the registration id is sent to the server and stored on athlete 101.
		assertEquals("gcm-reg-101", backend.athleteById("101").get("gcmRegistrationId").getAsString());

		// Two pushes of different types; the first must stay tappable after the second is posted.
		deliver(push("7", "Sam liked your post."));
		deliver(push("9", "Sam accepted your friend request."));
		Notification notification = posted().get(0);
		assertEquals("Sam liked your post.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		try {
			// send throws CanceledException if posting the second push cancelled the first
			// notification's PendingIntent; the catch turns that into a test failure.
			notification.contentIntent.send();
		} catch (PendingIntent.CanceledException e) {
			throw new AssertionError("the later push cancelled the earlier notification's intent", e);
		}
		Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The tapped intent builds a dashboard, which for type 7 shows the feeds fragment.
		DashboardContainerActivity opened = Robolectric.buildActivity(DashboardContainerActivity.class, tap).setup().get();
		AppTestSupport.settle();
		assertTrue(opened.fragmentFeeds.isVisible());
	}

	@Test
	public void pushesNeedASessionAndATypeThatRoutes() {
		// Before login the registration id is only kept in preferences and not sent to the server.
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "gcm-early"));
		assertEquals("gcm-early", new AppPreferenceManager(RuntimeEnvironment.getApplication()).getGCMRegistrationId());
		assertFalse(backend.athleteById("101").has("gcmRegistrationId"));
		// A push with no stored session posts nothing.
		deliver(push("7", "Before login."));
		assertTrue(posted().isEmpty());

		AppTestSupport.loginAs("alex@renvetix.example", "password1");
		// An unrecognised type posts nothing either.
		deliver(push("99", "Unknown type."));
		assertTrue(posted().isEmpty());
		deliver(push("2", "Results are in."));
		deliver(push("4", "Sam invited you."));
		deliver(push("8", "Sam sent you a friend request."));
		// Types 2, 4 and 8 each post one notification, in delivery order: challenge results and
		// challenge details in the challenges container, and the other athlete's profile in the
		// dashboard.
		List<Notification> posted = posted();
		assertEquals(3, posted.size());
		// getSavedIntent returns the intent a PendingIntent wraps without sending it.
		Intent results = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(ChallengesContainerActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("for_challenge_results", results.getStringExtra("from_notification"));
		assertEquals("1", results.getStringExtra("notification_challenge_id"));
		Intent details = shadowOf(posted.get(1).contentIntent).getSavedIntent();
		assertEquals("for_challenge_details", details.getStringExtra("from_notification"));
		Intent profile = shadowOf(posted.get(2).contentIntent).getSavedIntent();
		assertEquals(DashboardContainerActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("for_user_profile_from_notification", profile.getStringExtra("from_notification"));
		assertEquals("103", profile.getStringExtra("user_key"));
	}


	@Test
	public void notificationButtonListsTheGroupsAndClearsTheBadge() {
		for (JsonElement n : backend.data().getAsJsonArray("notifications")) {
			// Marking every stored notification unviewed makes the badge count athlete 101's two.
			n.getAsJsonObject().addProperty("viewed", false);
		}
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		assertEquals("2", dashboard.txtPushNotificationCount.getText().toString());
		click(dashboard.ibtnNotification);
		assertTrue(dashboard.fragmentNotificationCenter.isVisible());
		// Opening the centre hides the badge and marks every stored notification viewed.
		assertEquals(View.GONE, dashboard.txtPushNotificationCount.getVisibility());
		// Rows are grouped with friend requests first, each group under its heading.
		assertEquals(Arrays.asList("Friend Requests", "Sam sent you a friend request.", "Other Notifications",
				"The results of Fran Finals are in."), rows(notificationList(dashboard)));
		for (JsonElement n : backend.data().getAsJsonArray("notifications")) {
			assertTrue(n.getAsJsonObject().get("viewed").getAsBoolean());
		}
	}

	@Test
	public void judgeAndWodNotificationButtonsOpenTheNotificationCentre() {
		// The judge account is subscribed to WOD tracking so its dashboard can open the WOD
		// container later in this test.
		AppTestSupport.subscribeToWod(backend, "102");
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("jordan@renvetix.example", "password2");
		click(dashboard.btnJudge);
		JudgeContainerActivity judge = AppTestSupport.openNext(dashboard);
		// The judge container's notification button starts a dashboard with the centre shown; this
		// account has no notifications, so a dialog says so.
		click(judge.ibtnNotification);
		DashboardContainerActivity fromJudge = AppTestSupport.openNext(judge);
		assertTrue(fromJudge.fragmentNotificationCenter.isVisible());
		assertTrue(AppTestSupport.dialogTexts().contains("You currently have no notifications."));

		click(fromJudge.btnWodTracking);
		WodTrackingContainerActivity wod = AppTestSupport.openNext(fromJudge);
		// The WOD container's notification button likewise starts a dashboard showing the centre.
		click(wod.ibtnNotification);
		assertTrue(AppTestSupport.<DashboardContainerActivity>openNext(wod).fragmentNotificationCenter.isVisible());
	}


	@Test
	public void tappedNotificationIsDeletedAndOpensItsScreen() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		click(dashboard.ibtnNotification);
		// Tapping a row deletes that notification on the server and from the list, then opens its
		// screen: for results, the challenges container with challenge id 1.
		click(row(notificationList(dashboard), "The results of Fran Finals are in."));
		assertFalse(notificationsOf("101").contains("The results of Fran Finals are in."));
		assertFalse(rows(notificationList(dashboard)).contains("The results of Fran Finals are in."));
		Intent results = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(ChallengesContainerActivity.class.getName(), results.getComponent().getClassName());
		assertEquals("for_challenge_results", results.getStringExtra("from_notification"));
		assertEquals("1", results.getStringExtra("notification_challenge_id"));
	}

	@Test
	public void backFromAFriendRequestProfileShowsEachNotificationOnce() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		// The first back closes the first-run help overlay.
		dashboard.onBackPressed();
		click(dashboard.ibtnNotification);
		// A friend request row opens the other athlete's profile fragment.
		click(row(notificationList(dashboard), "Sam sent you a friend request."));
		assertTrue(dashboard.fragmentOtherProfileDetail.isVisible());
		dashboard.onBackPressed();
		AppTestSupport.settle();
		// Showing the centre again fetches the notifications, which replace the rows shown.
		assertTrue(dashboard.fragmentNotificationCenter.isVisible());
		// The tapped friend request was deleted, so one heading and one message remain, each shown
		// once.
		assertEquals(Arrays.asList("Other Notifications", "The results of Fran Finals are in."),
				rows(notificationList(dashboard)));
	}

	@Test
	public void longPressedNotificationIsDeletedWithItsButton() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		click(dashboard.ibtnNotification);
		View friendRow = row(notificationList(dashboard), "Sam sent you a friend request.");
		// The delete button stays hidden until a long press on the row reveals it.
		View delete = friendRow.findViewById(R.id.btn_delete_notification);
		assertEquals(View.GONE, delete.getVisibility());
		assertTrue(friendRow.performLongClick());
		assertEquals(View.VISIBLE, delete.getVisibility());
		click(delete);
		// Deleting leaves athlete 101 with one stored notification and removes the row from the
		// centre.
		assertEquals(1, notificationsOf("101").size());
		assertFalse(rows(notificationList(dashboard)).contains("Sam sent you a friend request."));
	}
}
