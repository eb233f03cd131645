/*
 * Robolectric tests drive the WOD tracking screens against a BackendServer that is started before
 * each test and stopped after it. Tests edit that server's JSON data (wods, wodScores,
 * wodSubscriptions) before opening the screen. They then check both the visible text and what the
 * backend stored. Helpers log in through AppTestSupport, click views and settle twice so requests
 * finish, read the laid-out rows of pull-to-refresh lists, and drive the latest dialog. Most tests
 * go through openWod, which records a subscription for athlete "102" before logging in, so the
 * dashboard button opens WOD tracking directly.
 */
package com.renvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvetix.backend.BackendServer;
import com.renvetix.inapp.purchase.IabHelper;
import com.renvetix.utils.ui.ClearableEditText;

/** Opening, unlocking and using WOD tracking (workout, score, leaderboard, history). */
@RunWith(RobolectricTestRunner.class)
public class WodTrackingTest {

	/**
	 * Every helper that reads or edits seed data goes through this server's data(), so it must be
	 * set before any of them runs.
	 */
	private BackendServer backend;

	@Before
	public void setUp() {
		// A new server is created for every test, so the data edits one test makes go to that
		// test's own server.
		backend = AppTestSupport.startBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Logs in and taps the dashboard's WOD button. */
	private DashboardContainerActivity tapWod(String email, String password) {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs(email, password);
		dashboard.btnWodTracking.performClick();
		// The click either shows a dialog or starts an activity only after its work finishes, so
		// callers can check either one right after this returns.
		settle();
		return dashboard;
	}

	/** Jordan (box member with a recorded subscription) in WOD tracking. */
	private WodTrackingContainerActivity openWod() {
		// The subscription is recorded before login, so the profile that login loads already
		// carries it and the button opens WOD tracking instead of the purchase offer.
		AppTestSupport.subscribeToWod(backend, "102");
		// openNext returns the activity the dashboard's click started, cast to the caller's
		// expected type.
		WodTrackingContainerActivity wod = AppTestSupport.openNext(tapWod("jordan@renvetix.example", "password2"));
		// A second settle lets the new container's workout tab finish loading the day's workout
		// before tests read it.
		settle();
		return wod;
	}

	/**
	 * Settles twice: a request's worker thread that has not started yet looks like an idle pool,
	 * which a busy machine can stretch past one settle.
	 */
	private static void settle() {
		AppTestSupport.settle();
		AppTestSupport.settle();
	}

	private static void click(View root, int id) {
		// Settling after every click lets any request the click starts finish before the next
		// assertion.
		root.findViewById(id).performClick();
		settle();
	}

	private static void type(View root, int id, String text) {
		View field = root.findViewById(id);
		// A ClearableEditText gets its text through its own type; any other view is cast to
		// TextView, so an id naming some other kind of view throws ClassCastException.
		if (field instanceof ClearableEditText) {
			((ClearableEditText) field).setText(text);
		} else {
			((TextView) field).setText(text);
		}
	}

	private static List<String> texts(Fragment fragment) {
		return AppTestSupport.visibleTexts(fragment.getView());
	}

	/** Moves the seeded workouts so that the one with this id is today's. */
	private void makeToday(int workoutId) {
		// Only workouts whose workoutId matches cause a shift, so an unknown id leaves every
		// offset unchanged.
		for (JsonElement wod : backend.data().getAsJsonArray("wods")) {
			if (wod.getAsJsonObject().get("workoutId").getAsInt() == workoutId) {
				// Shifting every workout by the negated offset keeps their spacing and brings the
				// match to 0, which the javadoc calls today; e.g. a match at dayOffset 3 shifts
				// all by -3, so one at 5 lands on 2. Because the shift is relative, calling this
				// again for another id still works.
				shiftWods(-wod.getAsJsonObject().get("dayOffset").getAsInt());
			}
		}
	}

	/**
	 * Adds the same number of days to every seeded workout; a large shift such as 10 can leave no
	 * workout on today.
	 */
	private void shiftWods(int days) {
		for (JsonElement wod : backend.data().getAsJsonArray("wods")) {
			JsonObject w = wod.getAsJsonObject();
			w.addProperty("dayOffset", w.get("dayOffset").getAsInt() + days);
		}
	}

	/**
	 * Returns the first stored score for this athlete and workout, or null when none exists, which
	 * the validation tests use to prove nothing was saved.
	 */
	private JsonObject scoreOf(String athleteId, int workoutId) {
		for (JsonElement element : backend.data().getAsJsonArray("wodScores")) {
			JsonObject score = element.getAsJsonObject();
			// athleteId is compared as a string and workoutId as an int, matching how the seed
			// data and the tests write them.
			if (athleteId.equals(score.get("athleteId").getAsString()) && score.get("workoutId").getAsInt() == workoutId) {
				return score;
			}
		}
		return null;
	}

	/**
	 * index is a position in the athletes array, not an athlete id.
	 */
	private JsonObject profile(int index) {
		return backend.data().getAsJsonArray("athletes").get(index).getAsJsonObject().getAsJsonObject("profile");
	}

	/**
	 * Counts the subscription records for one athlete; a declined purchase must leave this at 0.
	 */
	private int subscriptions(String athleteId) {
		int count = 0;
		for (JsonElement record : backend.data().getAsJsonArray("wodSubscriptions")) {
			if (athleteId.equals(record.getAsJsonObject().get("athleteId").getAsString())) {
				count++;
			}
		}
		return count;
	}

	private static void clickDialog(int id) {
		// Always acts on the most recently shown dialog, so it must be called before any other
		// dialog opens.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		settle();
	}

	/** Picks a day in the date picker the screen opened. */
	private static void pickDate(int daysFromToday) {
		// The day is computed from the current clock, so offsets are relative to the moment the
		// test runs.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysFromToday);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, the same form DatePickerDialog.updateDate takes, so the
		// value passes through unchanged.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		// Pressing the positive button fires the screen's date listener, and the settle lets the
		// reload it starts finish.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	private static List<String> rows(View list) {
		// PullToRefreshListView wraps a plain ListView; getChildCount counts only rows currently
		// laid out, not every adapter item.
		ListView rows = ((PullToRefreshListView) list).getRefreshableView();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			texts.addAll(AppTestSupport.visibleTexts(rows.getChildAt(i)));
		}
		return texts;
	}


	@Test
	public void wodButtonOpensTheWorkoutTabForASubscribedBoxMember() {
		// Jordan is subscribed by openWod, so the container opens on the workout tab.
		WodTrackingContainerActivity wod = openWod();
		assertTrue(wod.fragmentWodTrackingWorkout.isVisible());
		assertEquals("WOD TRACKING", wod.txtContainerTitle.getText().toString());
	}

	@Test
	public void wodButtonWithoutBoxAlertsAndWithoutSubscriptionOffersThePurchase() {
		// Sam's login leads to the unlock-error alert, and no activity is started.
		DashboardContainerActivity sam = tapWod("sam@renvetix.example", "password3");
		assertTrue(AppTestSupport.dialogTexts().contains(sam.getString(R.string.txt_wod_unlock_error)));
		assertNull(shadowOf(sam).getNextStartedActivity());

		// Alex's login shows the purchase offer with monthly and yearly choices instead of opening
		// the screen.
		DashboardContainerActivity alex = tapWod("alex@renvetix.example", "password1");
		List<String> dialog = AppTestSupport.dialogTexts();
		assertTrue(dialog.toString(), dialog.contains(alex.getString(R.string.txt_unlock_wod)));
		assertTrue(dialog.contains("Monthly") && dialog.contains("Yearly"));
		assertNull(shadowOf(alex).getNextStartedActivity());
	}


	@Test
	public void paidPurchaseRecordsTheSubscriptionAndOpensWodTracking() {
		DashboardContainerActivity alex = tapWod("alex@renvetix.example", "password1");
		// The payment must be queued before the dialog's right button starts the purchase.
		IabHelper.payNextPurchaseForTest("GPA.1111-2222-3333-44444");
		clickDialog(R.id.btn_right_dilg_without_title);

		WodTrackingContainerActivity wod = AppTestSupport.openNext(alex);
		assertTrue(wod.fragmentWodTrackingWorkout.isVisible());
		// get(0) reads the first record, so this assertion holds only while no other subscription
		// record precedes Alex's.
		JsonObject record = backend.data().getAsJsonArray("wodSubscriptions").get(0).getAsJsonObject();
		assertEquals("101", record.get("athleteId").getAsString());
		assertEquals("GPA.1111-2222-3333-44444", record.get("transactionId").getAsString());
		// The stored package id comes from the purchase flow and is checked as the seed expects
		// it.
		assertEquals(8, record.get("creditPackageId").getAsInt());
		// Both the backend profile and the dashboard's in-memory profile must show the new expiry
		// value.
		assertEquals("valid", profile(0).get("wodExpiryDate").getAsString());
		assertEquals("valid", alex.profileModel.getWodExpiryDate());

		// The next login's profile carries the subscription, so the button opens WOD at once.
		assertTrue(AppTestSupport.openNext(tapWod("alex@renvetix.example", "password1")) instanceof WodTrackingContainerActivity);
	}

	@Test
	public void unpaidPurchaseStaysLocked() {
		DashboardContainerActivity alex = tapWod("alex@renvetix.example", "password1");
		// The left button declines: nothing is started, no record is stored and the in-memory
		// expiry stays empty.
		clickDialog(R.id.btn_left_dilg_without_title);
		assertNull(shadowOf(alex).getNextStartedActivity());
		assertEquals(0, subscriptions("101"));
		assertEquals("", alex.profileModel.getWodExpiryDate());

		alex.btnWodTracking.performClick();
		settle();
		// A declined purchase leaves the button locked, so tapping again shows the same offer;
		// cancel then closes it.
		assertTrue(AppTestSupport.dialogTexts().contains(alex.getString(R.string.txt_unlock_wod)));
		clickDialog(R.id.btn_dilg_without_title_cancel);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}


	@Test
	public void workoutTabShowsTodaysStrengthAndMetcon() {
		WodTrackingContainerActivity wod = openWod();
		List<String> shown = texts(wod.fragmentWodTrackingWorkout);
		assertTrue(shown.toString(), shown.contains("3 Rounds For Time"));
		// The title row is read from the text just before the workout type, so this relies on the
		// order views appear in.
		assertTrue(shown.toString(), shown.get(shown.indexOf("3 Rounds For Time") - 1).startsWith("Triple Threat "));
		assertTrue(shown.toString(), shown.contains("5x5 Back Squat") && shown.contains("@75%"));
		assertTrue(shown.toString(), shown.contains("15 Thrusters @ 95/65 lb") && shown.contains("12 Pull-ups"));
		assertTrue(shown.toString(), shown.contains("Scale the thrusters as needed."));
		// The submit button is shown while today's workout has no score from Jordan.
		assertEquals(View.VISIBLE, wod.fragmentWodTrackingWorkout.getView().findViewById(R.id.btn_wod_tracking_workout_submit_score).getVisibility());
	}

	@Test
	public void workoutTabShowsFreeTextSubmittedAndMissingWorkouts() {
		// Workout 202 shows the free-text layout instead of the strength block.
		makeToday(202);
		View view = openWod().fragmentWodTrackingWorkout.getView();
		assertEquals(View.VISIBLE, view.findViewById(R.id.rlt_layout_free_text).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.ln_layout_strength).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.btn_wod_tracking_workout_submit_score).getVisibility());

		// Jordan already has a score for 201, so the button is INVISIBLE rather than GONE.
		makeToday(201);
		view = openWod().fragmentWodTrackingWorkout.getView();
		assertTrue(AppTestSupport.visibleTexts(view).contains("20:00 Minutes AMRAP :"));
		assertEquals(View.INVISIBLE, view.findViewById(R.id.btn_wod_tracking_workout_submit_score).getVisibility());

		// With every workout ten days further on, none falls on today, so the no-record text shows
		// and the button is GONE.
		shiftWods(10);
		view = openWod().fragmentWodTrackingWorkout.getView();
		assertEquals(View.VISIBLE, view.findViewById(R.id.txt_wod_tracking_workout_no_record).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.btn_wod_tracking_workout_submit_score).getVisibility());
	}


	@Test
	public void submittedForTimeScoreIsStoredAndLeadsToTheLeaderboard() {
		// A third strength movement puts a second pair of strength fields on the submit screen.
		JsonArray strength = backend.data().getAsJsonArray("wods").get(2).getAsJsonObject().getAsJsonArray("strength");
		// The copy keeps the first movement's other fields; only its id and name change before it
		// is appended as a third entry.
		JsonObject frontSquat = strength.get(0).getAsJsonObject().deepCopy();
		frontSquat.addProperty("exerciseId", 13);
		frontSquat.addProperty("name", "Front Squat");
		strength.add(frontSquat);
		WodTrackingContainerActivity wod = openWod();
		click(wod.fragmentWodTrackingWorkout.getView(), R.id.btn_wod_tracking_workout_submit_score);
		View submit = wod.fragmentWodTrackingSubmitWorkout.getView();
		type(submit, R.id.txt_grid_strength_value, "135");
		type(submit, R.id.txt_right_grid_strength_value, "185");
		// The third movement's field sits in the left slot of the second row, so the lookup starts
		// from that row's view.
		type(((ViewGroup) submit.findViewById(R.id.ln_layout_strength)).getChildAt(1), R.id.txt_grid_strength_value, "155");
		type(submit, R.id.et_submit_workout_metcon_min_value_ft, "4");
		type(submit, R.id.et_submit_workout_metcon_sec_value_ft, "30");
		// Ticking the box is what makes the stored rx value "RX".
		click(submit, R.id.chk_submit_workout_rx);
		click(submit, R.id.btn_wod_tracking_submit_workout_submit);

		JsonObject score = scoreOf("102", 203);
		assertNotNull(score);
		// 4 minutes and 30 seconds is 270 seconds, stored in milliseconds as 270000.
		assertEquals(270000, score.get("scoreTime").getAsLong());
		assertEquals("RX", score.get("rx").getAsString());
		assertEquals(135, score.getAsJsonArray("strength").get(0).getAsJsonObject().get("score").getAsInt());
		assertEquals(185, score.getAsJsonArray("strength").get(1).getAsJsonObject().get("score").getAsInt());
		assertEquals(155, score.getAsJsonArray("strength").get(2).getAsJsonObject().get("score").getAsInt());
		assertTrue(wod.fragmentWodTrackingLeaderboard.isVisible());
		List<String> board = rows(wod.fragmentWodTrackingLeaderboard.getView().findViewById(R.id.lv_wod_tracking_leaderboard_items));
		// Jordan's 04:30 RX time lists ahead of Alex's seeded 05:30.
		assertTrue(board.toString(), board.contains("04:30") && board.indexOf("Jordan Reyes") < board.indexOf("Alex Stone"));

		// Back on the workout tab the button turns INVISIBLE, since today's workout now has
		// Jordan's score.
		click(wod.findViewById(R.id.btn_workout_tab), R.id.btn_workout_tab);
		assertEquals(View.INVISIBLE,
				wod.fragmentWodTrackingWorkout.getView().findViewById(R.id.btn_wod_tracking_workout_submit_score).getVisibility());
	}

	@Test
	public void forTimeScoreNeedsStrengthScoresAndATime() {
		WodTrackingContainerActivity wod = openWod();
		click(wod.fragmentWodTrackingWorkout.getView(), R.id.btn_wod_tracking_workout_submit_score);
		View submit = wod.fragmentWodTrackingSubmitWorkout.getView();
		type(submit, R.id.txt_grid_strength_value, "135");
		// With the right strength field still empty, submitting shows the score alert.
		click(submit, R.id.btn_wod_tracking_submit_workout_submit);
		assertTrue(AppTestSupport.dialogTexts().contains("Please enter score"));

		type(submit, R.id.txt_right_grid_strength_value, "185");
		type(submit, R.id.et_submit_workout_metcon_min_value_ft, "0");
		type(submit, R.id.et_submit_workout_metcon_sec_value_ft, "0");
		// All strength fields are filled, but a 0:00 time is rejected with the time error and
		// nothing is stored.
		click(submit, R.id.btn_wod_tracking_submit_workout_submit);
		assertTrue(AppTestSupport.dialogTexts().contains(wod.getString(R.string.txt_wod_time_error)));
		assertNull(scoreOf("102", 203));

		// Cancel returns to the workout tab.
		click(submit, R.id.btn_wod_tracking_submit_workout_cancel);
		assertTrue(wod.fragmentWodTrackingWorkout.isVisible());
	}

	@Test
	public void amrapScoreNeedsRepsAndIsStored() {
		makeToday(201);
		// Removes the seeded score at index 1, the one whose removal leaves Jordan's history
		// empty, so workout 201 can be scored again.
		backend.data().getAsJsonArray("wodScores").remove(1);
		WodTrackingContainerActivity wod = openWod();
		click(wod.fragmentWodTrackingWorkout.getView(), R.id.btn_wod_tracking_workout_submit_score);
		View submit = wod.fragmentWodTrackingSubmitWorkout.getView();
		// An empty reps field gives the reps alert.
		click(submit, R.id.btn_wod_tracking_submit_workout_submit);
		assertTrue(AppTestSupport.dialogTexts().contains("Please enter reps"));

		type(submit, R.id.et_submit_workout_metcon_value_amrap, "212");
		click(submit, R.id.btn_wod_tracking_submit_workout_submit);
		JsonObject score = scoreOf("102", 201);
		assertEquals(212, score.get("scoreValue").getAsInt());
		// The RX box is left unticked, so the score is stored as "non RX"; the power output is
		// only required to be positive.
		assertEquals("non RX", score.get("rx").getAsString());
		assertTrue(score.get("powerOutput").getAsDouble() > 0);
		assertTrue(wod.fragmentWodTrackingLeaderboard.isVisible());
	}

	@Test
	public void freeTextScoreNeedsTextAndIsStored() {
		makeToday(202);
		WodTrackingContainerActivity wod = openWod();
		click(wod.fragmentWodTrackingWorkout.getView(), R.id.btn_wod_tracking_workout_submit_score);
		View submit = wod.fragmentWodTrackingSubmitWorkout.getView();
		// An empty comment gives the score alert; the comment text itself becomes wodDetailScore.
		click(submit, R.id.btn_wod_tracking_submit_workout_submit);
		assertTrue(AppTestSupport.dialogTexts().contains("Please enter the score"));

		type(submit, R.id.et_comment, "Row 8:02");
		click(submit, R.id.btn_wod_tracking_submit_workout_submit);
		assertEquals("Row 8:02", scoreOf("102", 202).get("wodDetailScore").getAsString());
		assertTrue(wod.fragmentWodTrackingLeaderboard.isVisible());
	}


	@Test
	public void leaderboardRanksTodaysScores() {
		WodTrackingContainerActivity wod = openWod();
		click(wod.findViewById(R.id.btn_leaderboard_tab), R.id.btn_leaderboard_tab);
		View board = wod.fragmentWodTrackingLeaderboard.getView();
		List<String> shown = rows(board.findViewById(R.id.lv_wod_tracking_leaderboard_items));
		// Before any filter, Alex's seeded 05:30 ranks first.
		assertTrue(shown.toString(), shown.contains("1st") && shown.contains("Alex Stone") && shown.contains("05:30"));
		// The heading starts with the workout type in brackets, then the workout title.
		assertTrue(AppTestSupport.text(board, R.id.txt_wod_tracking_leaderboard_heading).startsWith("(FT)-Triple Threat "));
	}

	@Test
	public void leaderboardFiltersByGenderRxAndDate() {
		JsonObject jordan = new JsonObject();
		jordan.addProperty("athleteId", "102");
		jordan.addProperty("workoutId", 203);
		jordan.addProperty("type", "FT");
		jordan.addProperty("rx", "non RX");
		// 250000 ms is 4:10. With "non RX" it still lists after Alex's 05:30, so ranking is not by
		// time alone.
		jordan.addProperty("scoreTime", 250000);
		jordan.addProperty("scoreValue", 0);
		jordan.add("strength", new JsonArray());
		jordan.addProperty("wodDetailScore", "");
		jordan.addProperty("powerOutput", 30.0);
		jordan.addProperty("date", 0);
		jordan.addProperty("submittedAt", 0);
		backend.data().getAsJsonArray("wodScores").add(jordan);
		WodTrackingContainerActivity wod = openWod();
		click(wod.findViewById(R.id.btn_leaderboard_tab), R.id.btn_leaderboard_tab);
		View board = wod.fragmentWodTrackingLeaderboard.getView();
		View list = board.findViewById(R.id.lv_wod_tracking_leaderboard_items);
		List<String> shown = rows(list);
		assertTrue(shown.toString(), shown.indexOf("Alex Stone") < shown.indexOf("Jordan Reyes") && shown.contains("2nd"));

		click(board, R.id.img_wod_tracking_leaderboard_filter);
		// With the female filter only Jordan remains, ranked first.
		click(board, R.id.ln_layout_leaderboard_filter_female);
		click(board, R.id.img_wod_tracking_leaderboard_search);
		shown = rows(list);
		assertTrue(shown.toString(), shown.contains("Jordan Reyes") && shown.contains("1st") && !shown.contains("Alex Stone"));

		click(board, R.id.img_wod_tracking_leaderboard_filter);
		// Filters add up: female plus RX matches nothing, since Jordan's score is non RX.
		click(board, R.id.ln_layout_leaderboard_filter_rx);
		click(board, R.id.img_wod_tracking_leaderboard_search);
		assertEquals(View.VISIBLE, board.findViewById(R.id.txt_leaderboard_no_record).getVisibility());

		click(board, R.id.img_wod_tracking_leaderboard_filter);
		// A second tap on the female option lifts that filter, as Alex shows again in the dated
		// search.
		click(board, R.id.ln_layout_leaderboard_filter_female);
		click(board, R.id.img_wod_tracking_leaderboard_calender);
		// The date from the picker only applies when search is tapped next.
		pickDate(-2);
		click(board, R.id.img_wod_tracking_leaderboard_search);
		shown = rows(list);
		assertEquals(View.GONE, board.findViewById(R.id.txt_leaderboard_no_record).getVisibility());
		assertTrue(shown.toString(), shown.contains("Alex Stone") && shown.contains("250") && !shown.contains("Jordan Reyes"));
	}


	@Test
	public void historyRowOpensThePastScoreAndShareOffersMyScore() {
		WodTrackingContainerActivity wod = openWod();
		click(wod.findViewById(R.id.btn_history_tab), R.id.btn_history_tab);
		View history = wod.fragmentWodTrackingHistory.getView();
		assertEquals("Jordan Reyes", AppTestSupport.text(history, R.id.txt_wod_tracking_history_profile_name));
		// The profile header counts one workout, matching the single seeded score in Jordan's
		// history.
		assertEquals("1", AppTestSupport.text(history, R.id.txt_wod_tracking_history_profile_total_workout_value));
		ListView rows = ((PullToRefreshListView) history.findViewById(R.id.lv_wod_tracking_history)).getRefreshableView();
		List<String> shown = rows(history.findViewById(R.id.lv_wod_tracking_history));
		assertTrue(shown.toString(), shown.contains("180 Reps") && shown.contains("AMRAP"));

		// The click goes through the wrapped ListView's shadow, which invokes its item click
		// listener for that position.
		shadowOf(rows).performItemClick(1);
		settle();
		View detail = wod.fragmentWodHistoryDetails.getView();
		assertTrue(wod.fragmentWodHistoryDetails.isVisible());
		assertTrue(AppTestSupport.text(detail, R.id.txt_wod_tracking_history_date).startsWith("Cindy "));
		assertEquals("180 Reps", AppTestSupport.text(detail, R.id.txt_wod_tracking_workout_time_to_complete_values));
		// The detail screen shows the stored power output as given, together with the workout's
		// movements.
		assertEquals("9", AppTestSupport.text(detail, R.id.txt_wod_tracking_workout_power_output_value));
		assertTrue(texts(wod.fragmentWodHistoryDetails).toString(), texts(wod.fragmentWodHistoryDetails).contains("5 Pull-ups"));

		// Share opens a dialog offering to share the athlete's own score.
		click(detail, R.id.img_wod_history_share);
		List<String> dialog = AppTestSupport.dialogTexts();
		assertTrue(dialog.toString(), dialog.contains("Share My Score"));
	}

	@Test
	public void historySearchesByNameAndDate() {
		WodTrackingContainerActivity wod = openWod();
		click(wod.findViewById(R.id.btn_history_tab), R.id.btn_history_tab);
		View history = wod.fragmentWodTrackingHistory.getView();
		View list = history.findViewById(R.id.lv_wod_tracking_history);
		type(history, R.id.et_wod_tracking_history_search, "cindy");
		click(history, R.id.img_wod_tracking_history_search);
		// The name search matches workout titles regardless of letter case, since "cindy" finds
		// the Cindy score.
		assertTrue(rows(list).toString(), rows(list).contains("180 Reps"));
		type(history, R.id.et_wod_tracking_history_search, "helen");
		click(history, R.id.img_wod_tracking_history_search);
		assertTrue(rows(list).toString(), rows(list).isEmpty());
		assertEquals(View.VISIBLE, history.findViewById(R.id.txt_wod_tracking_no_record).getVisibility());

		click(history, R.id.img_wod_tracking_history_calender);
		// Picking a date reloads the list at once, with no search tap, and replaces the name
		// search.
		pickDate(-2);
		assertTrue(rows(list).contains("180 Reps"));
		assertEquals(View.GONE, history.findViewById(R.id.txt_wod_tracking_no_record).getVisibility());
		click(history, R.id.img_wod_tracking_history_calender);
		pickDate(-1);
		assertTrue(rows(list).toString(), rows(list).isEmpty());
		assertEquals(View.VISIBLE, history.findViewById(R.id.txt_wod_tracking_no_record).getVisibility());
	}

	@Test
	public void historyNextPageKeepsTheSearchAndAddsItsRows() throws Exception {
		// Twelve Cindy scores make two pages of the search; three Open Gym scores do not match it.
		JsonArray scores = backend.data().getAsJsonArray("wodScores");
		// Fourteen copies of Jordan's seeded Cindy score are added.
		for (int i = 0; i < 14; i++) {
			JsonObject score = scores.get(1).getAsJsonObject().deepCopy();
			// i from 0 to 10 gives eleven copies on 201 and i from 11 to 13 gives three on 202;
			// with the original that makes twelve matches.
			score.addProperty("workoutId", i < 11 ? 201 : 202);
			scores.add(score);
		}
		WodTrackingContainerActivity wod = openWod();
		click(wod.findViewById(R.id.btn_history_tab), R.id.btn_history_tab);
		View history = wod.fragmentWodTrackingHistory.getView();
		PullToRefreshListView list = (PullToRefreshListView) history.findViewById(R.id.lv_wod_tracking_history);
		type(history, R.id.et_wod_tracking_history_search, "cindy");
		click(history, R.id.img_wod_tracking_history_search);
		// The first page holds ten rows.
		assertEquals(10, AppTestSupport.rowCount(list));
		// Pulling up loads the next page with the same search and appends its two rows rather than
		// replacing the list.
		AppTestSupport.pullUp(list);
		assertEquals(12, AppTestSupport.rowCount(list));
	}

	@Test
	public void historyWithoutScoresShowsTheNoRecordText() {
		// With the only seeded score for Jordan removed, the history list is empty.
		backend.data().getAsJsonArray("wodScores").remove(1);
		WodTrackingContainerActivity wod = openWod();
		click(wod.findViewById(R.id.btn_history_tab), R.id.btn_history_tab);
		View history = wod.fragmentWodTrackingHistory.getView();
		assertEquals(View.VISIBLE, history.findViewById(R.id.txt_wod_tracking_no_record).getVisibility());
		assertTrue(rows(history.findViewById(R.id.lv_wod_tracking_history)).isEmpty());
	}

	// Movement demo in WOD tracking

	@Test
	public void wodMovementsStreamTheirDemoVideos() {
		// The first strength row is Back Squat, whose tap opens the movement screen with its demo
		// information.
		WodTrackingContainerActivity wod = openWod();
		((ViewGroup) wod.fragmentWodTrackingWorkout.getView().findViewById(R.id.ln_layout_strength_content)).getChildAt(0).performClick();
		settle();
		assertTrue(wod.fragmentMovementVideoForWOD.isVisible());
		assertEquals("Full depth, chest up.", AppTestSupport.text(wod.fragmentMovementVideoForWOD.getView(), R.id.txt_information));
		// The stream path is the backend API url followed by the movement's video path.
		assertEquals(backend.apiUrl() + "video/demo-back-squat/video", demoStreamed(wod));

		click(wod.findViewById(R.id.btn_history_tab), R.id.btn_history_tab);
		ListView rows = ((PullToRefreshListView) wod.fragmentWodTrackingHistory.getView().findViewById(R.id.lv_wod_tracking_history)).getRefreshableView();
		// The first history row opens Cindy's details, whose first movement is the pull-up demo.
		shadowOf(rows).performItemClick(1);
		settle();
		((ViewGroup) wod.fragmentWodHistoryDetails.getView().findViewById(R.id.ln_layout_movement)).getChildAt(0).performClick();
		settle();
		assertEquals(backend.apiUrl() + "video/demo-pullup/video", demoStreamed(wod));
	}

	/** Taps the open movement screen's video and returns what the player it opens streams. */
	private static String demoStreamed(WodTrackingContainerActivity wod) {
		// Tapping the video image starts VideoStreamActivity, which must still be running when
		// checked.
		click(wod.fragmentMovementVideoForWOD.getView(), R.id.img_movement_video);
		VideoStreamActivity stream = AppTestSupport.openNext(wod);
		assertFalse(stream.isFinishing());
		// The stream path travels in the SAVE_VIDEO_STREAM_PATH intent extra.
		return stream.getIntent().getStringExtra("SAVE_VIDEO_STREAM_PATH");
	}
}
