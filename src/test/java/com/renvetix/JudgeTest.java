/*
 * Exercises the judge's screens under Robolectric against a BackendServer that setUp starts and
 * tearDown stops for each test, so every test begins from the same seeded data. Tests set up
 * states by editing backend.data() JSON before or during a flow, then check what the app wrote
 * back into it, such as review status, participant status, judge earnings and notifications.
 * openJudge logs in as the judge and opens the judge container. watchClaimedVideo then plays the
 * seeded claimed video to its end, which must happen before the accept and reject buttons work,
 * and decide confirms a verdict through its dialog.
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvetix.backend.BackendServer;

/** The judge browses, claims, watches, accepts or rejects videos and sees earnings. */
@RunWith(RobolectricTestRunner.class)
public class JudgeTest {

	/**
	 * Server the app talks to during a test; backend.data() is its live JSON store, so edits made
	 * here are what the app sees, and what the app stores is asserted here.
	 */
	private BackendServer backend;

	@Before
	public void setUp() {
		// A fresh server per test keeps edits to its data, such as removed reviews or a changed
		// judgeId, from reaching the next test.
		backend = AppTestSupport.startBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Logs in as the judge and taps the dashboard's Judge tab. */
	private JudgeContainerActivity openJudge() {
		// This account is the judge; later assertions show its athlete id as 102.
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("jordan@renvetix.example", "password2");
		// Fails early if the dashboard hides the Judge tab, which it does for a non-judge, as
		// judgeTabIsForJudgesAndEmptyListsSaySo checks.
		assertEquals(View.VISIBLE, dashboard.btnJudge.getVisibility());
		dashboard.btnJudge.performClick();
		AppTestSupport.settle();
		// The Judge tab starts a new activity, so the judge container is taken from what the
		// dashboard started rather than from the dashboard itself.
		JudgeContainerActivity judge = AppTestSupport.openNext(dashboard);
		AppTestSupport.advance(100);
		return judge;
	}

	/**
	 * The pending-review fragment holds both the available list and the pending list; the pending
	 * tab button switches between them on this one view, so callers keep one screen reference for
	 * both.
	 */
	private static View pendingScreen(JudgeContainerActivity judge) {
		return judge.getFragmentJudgePendingReview().getView();
	}

	/**
	 * Every click is followed by a 100 ms clock advance so the click's posted follow-up work runs
	 * before the caller asserts.
	 */
	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		AppTestSupport.advance(100);
	}

	/** Taps the review button of the list row that shows the text. */
	private static void tapRow(View list, String text) {
		List<View> rows = new ArrayList<View>();
		// Collects every view under the list so the search also reaches the review buttons nested
		// inside rows.
		AppTestSupport.findAll(list, View.class, rows);
		for (View row : rows) {
			// A row matches only if its review button is shown and the button's parent shows the
			// text; isShown keeps out buttons of a list that is not on screen.
			if (row.getId() == R.id.ibtn_judge_pending_review && row.isShown()
					&& AppTestSupport.visibleTexts((View) row.getParent()).contains(text)) {
				row.performClick();
				AppTestSupport.advance(100);
				return;
			}
		}
		// The failure message lists the texts the list did show, which tells a missing row apart
		// from a list that never loaded.
		throw new AssertionError("no row " + text + " in " + AppTestSupport.visibleTexts(list));
	}

	/**
	 * Matches on reviewChallengeId; in these tests id 1 is the video still available to claim and
	 * id 2 the one this judge has already claimed.
	 */
	private JsonObject review(int id) {
		for (JsonElement review : backend.data().getAsJsonArray("reviews")) {
			if (review.getAsJsonObject().get("reviewChallengeId").getAsInt() == id) {
				return review.getAsJsonObject();
			}
		}
		throw new AssertionError("no review " + id);
	}

	/**
	 * Searches the participants of challenge 80 only; an athlete id not found there throws.
	 */
	private JsonObject participant(String athleteId) {
		for (JsonElement challenge : backend.data().getAsJsonArray("challenges")) {
			if (challenge.getAsJsonObject().get("challengeId").getAsInt() == 80) {
				for (JsonElement participant : challenge.getAsJsonObject().getAsJsonArray("participants")) {
					if (participant.getAsJsonObject().get("athleteId").getAsString().equals(athleteId)) {
						return participant.getAsJsonObject();
					}
				}
			}
		}
		throw new AssertionError("no participant " + athleteId);
	}

	/** Opens the seeded claimed video (athlete 103's), plays it to the end and comes back. */
	private View watchClaimedVideo(JudgeContainerActivity judge) {
		View screen = pendingScreen(judge);
		// The claimed video is listed under the pending tab, so the tab is switched before the row
		// is tapped.
		click(screen, R.id.btn_pending_review_pending_challenge);
		tapRow(screen.findViewById(R.id.lv_judge_pending_review_video_list), "Fran Showdown");
		View detail = judge.getFragmentPendingReviewVideoDetail().getView();
		// Tapping the thumbnail opens the video screen fragment that holds the VideoView.
		click(detail, R.id.img_pending_review_video);
		VideoView player = player(judge);
		// Robolectric plays no media, so the prepared and completion callbacks the screen
		// registered are fired by hand; completion is what counts as having watched the video.
		shadowOf(player).getOnPreparedListener().onPrepared(new MediaPlayer());
		shadowOf(player).getOnCompletionListener().onCompletion(null);
		// Back returns to the detail fragment, which is returned so callers can decide on it.
		judge.onBackPressed();
		AppTestSupport.advance(100);
		return detail;
	}

	/**
	 * Takes the first VideoView found under the video screen; the screen is expected to hold
	 * exactly one.
	 */
	private static VideoView player(JudgeContainerActivity judge) {
		List<VideoView> players = new ArrayList<VideoView>();
		AppTestSupport.findAll(judge.getFragmentPendingReviewVideoScreen().getView(), VideoView.class, players);
		return players.get(0);
	}

	/** Presses Accept or Reject and answers Yes. */
	private static void decide(View detail, int button) {
		// The button opens a confirmation dialog rather than deciding at once.
		click(detail, button);
		// getShownDialogs also returns dialogs that were dismissed earlier in the test, so only a
		// dialog still showing and holding btn_dialog_preview is answered.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.btn_dialog_preview) != null) {
				dialog.findViewById(R.id.btn_dialog_preview).performClick();
				AppTestSupport.advance(100);
				return;
			}
		}
		throw new AssertionError("no confirmation");
	}

	/** Seeks the player and waits for the screen's timer (ticked from a background thread) to show the text. */
	private static void assertTimerAt(VideoView player, View video, int position, String expected) {
		player.seekTo(position);
		// The deadline is wall-clock time because the timer's thread runs in real time, not on
		// Robolectric's clock; five seconds bounds the wait.
		long deadline = System.currentTimeMillis() + 5000;
		// Settles repeatedly until the text matches or time runs out; the assertion after the loop
		// then reports the last text seen when it never matched.
		while (!expected.equals(AppTestSupport.text(video, R.id.txt_prepare_timer)) && System.currentTimeMillis() < deadline) {
			AppTestSupport.settle();
		}
		assertEquals(expected, AppTestSupport.text(video, R.id.txt_prepare_timer));
	}

	@Test
	public void browsesAvailableAndPendingReviews() {
		View screen = pendingScreen(openJudge());
		List<String> texts = AppTestSupport.visibleTexts(screen);
		// The available tab shows first, with a count of 1 and the one video available to claim.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Available for Review", "1", "Fran Showdown")));

		click(screen, R.id.btn_pending_review_pending_challenge);
		// A full second passes so the pending row's countdown has ticked before it is read.
		AppTestSupport.advance(1000);
		texts = AppTestSupport.visibleTexts(screen);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Pending Review", "1", "Fran Showdown")));
		String timeLeft = AppTestSupport.text(screen.findViewById(R.id.lv_judge_pending_review_video_list),
				R.id.txt_judge_pending_review_time_left);
		// The pattern accepts 23:50:00 through 23:59:59, checking that just under 24 hours remain
		// without pinning how far the clock has moved.
		assertTrue(timeLeft, timeLeft.matches("23:5\\d:\\d\\d"));
	}

	@Test
	public void claimsAnAvailableVideoAndOpensItsReview() {
		JudgeContainerActivity judge = openJudge();
		View screen = pendingScreen(judge);
		// Tapping the review button in the available list both claims the video and opens its
		// detail.
		tapRow(screen.findViewById(R.id.lv_judge_available_challenge_list), "Fran Showdown");
		// The claim reaches the backend at once, under judge 102 with status pending.
		assertEquals("102", review(1).get("judgeId").getAsString());
		assertEquals("pending", review(1).get("status").getAsString());

		View detail = judge.getFragmentPendingReviewVideoDetail().getView();
		// The recorded time shows as zero-padded hour, minute and second fields: 00, 12, 34.
		assertEquals(Arrays.asList("00", "12", "34"), Arrays.asList(AppTestSupport.text(detail, R.id.edt_pending_review_time_for_workout_hour),
				AppTestSupport.text(detail, R.id.edt_pending_review_time_for_workout_min),
				AppTestSupport.text(detail, R.id.edt_pending_review_time_for_workout_sec)));
		assertEquals("08", AppTestSupport.text(detail, R.id.edt_pending_review_time_next_to_last_rep_min));
		assertEquals("32", AppTestSupport.text(detail, R.id.edt_pending_review_time_next_to_last_rep_sec));
		assertTrue(AppTestSupport.visibleTexts(detail).contains("Comment : Unbroken thrusters."));
		click(detail, R.id.btn_pending_review_info_tab);
		assertTrue(AppTestSupport.visibleTexts(detail).containsAll(
				Arrays.asList("Fran Showdown", "User Challenge", "3 Rounds For Time", "21 Thruster @ 95/65 lb")));
		click(detail, R.id.btn_pending_review_description_tab);
		assertTrue(AppTestSupport.visibleTexts(detail).contains("21-15-9 thrusters and pull-ups for time."));

		judge.onBackPressed();
		AppTestSupport.advance(100);
		click(screen, R.id.btn_pending_review_pending_challenge);
		// The pending count becomes 2: the video claimed in the seed plus the one just claimed.
		assertEquals("2", AppTestSupport.text(screen, R.id.txt_judge_pending_review_count));
	}

	@Test
	public void watchingToTheEndEnablesAcceptAndReject() {
		JudgeContainerActivity judge = openJudge();
		View screen = pendingScreen(judge);
		click(screen, R.id.btn_pending_review_pending_challenge);
		tapRow(screen.findViewById(R.id.lv_judge_pending_review_video_list), "Fran Showdown");
		View detail = judge.getFragmentPendingReviewVideoDetail().getView();
		// Accept starts disabled because the video has not been watched yet.
		assertFalse(detail.findViewById(R.id.btn_pending_review_video_detail_accept).isEnabled());

		click(detail, R.id.img_pending_review_video);
		View video = judge.getFragmentPendingReviewVideoScreen().getView();
		VideoView player = player(judge);
		// The player streams from the server's video URL for video 502.
		assertEquals(backend.apiUrl() + "video/502/video", shadowOf(player).getVideoURIString());
		shadowOf(player).getOnPreparedListener().onPrepared(new MediaPlayer());
		assertTimerAt(player, video, 4000, "00:06");
		assertTimerAt(player, video, 25000, "00:15");
		// Plus, plus, minus, plus steps the rep count 1, 2, 1, 2, so it ends at 2.
		for (int id : new int[] { R.id.btn_pending_review_plus_counter, R.id.btn_pending_review_plus_counter,
				R.id.btn_pending_review_minus_counter, R.id.btn_pending_review_plus_counter }) {
			click(video, id);
		}
		assertEquals("2", AppTestSupport.text(video, R.id.txt_count_reps_count));

		// Firing completion is what enables the two buttons checked after going back.
		shadowOf(player).getOnCompletionListener().onCompletion(null);
		judge.onBackPressed();
		AppTestSupport.advance(100);
		assertTrue(detail.findViewById(R.id.btn_pending_review_video_detail_accept).isEnabled());
		assertTrue(detail.findViewById(R.id.btn_pending_review_video_detail_reject).isEnabled());
	}

	@Test
	public void acceptingRecordsTheDecisionAndRefreshesTheList() {
		JudgeContainerActivity judge = openJudge();
		View detail = watchClaimedVideo(judge);
		decide(detail, R.id.btn_pending_review_video_detail_accept);
		assertTrue(alerts().toString(), alerts().contains("The video is accepted."));

		assertEquals("accepted", review(2).get("status").getAsString());
		// Accepting moves athlete 103's participant entry to waitingForResultsToBeAnnounced.
		assertEquals("waitingForResultsToBeAnnounced", participant("103").get("statusName").getAsString());
		// Only the judge's own athlete record, id 102, is checked: one review done and 2.5 earned,
		// which the reviewed screen later shows as $2.50.
		for (JsonElement athlete : backend.data().getAsJsonArray("athletes")) {
			if (athlete.getAsJsonObject().getAsJsonObject("profile").get("athleteId").getAsString().equals("102")) {
				assertEquals(1, athlete.getAsJsonObject().get("reviewsDone").getAsInt());
				assertEquals(2.5f, athlete.getAsJsonObject().get("judgeEarnings").getAsFloat(), 0.001f);
			}
		}
		// The newest stored notification goes to the video's athlete, 103.
		JsonObject told = lastNotification();
		assertEquals("103", told.get("athleteId").getAsString());
		assertEquals("Your video for Fran Showdown was accepted.", told.get("alertMessage").getAsString());

		View screen = pendingScreen(judge);
		click(screen, R.id.btn_pending_review_pending_challenge);
		// With its only claimed video decided, the pending list shows its empty text.
		assertTrue(AppTestSupport.visibleTexts(screen).contains("You have no challenges pending review."));
	}

	@Test
	public void rejectingNeedsAReasonAndSendsTheCardToAppeal() {
		JudgeContainerActivity judge = openJudge();
		View detail = watchClaimedVideo(judge);
		// Confirming a reject with no comment asks for a reason instead of rejecting, so review 2
		// stays pending.
		decide(detail, R.id.btn_pending_review_video_detail_reject);
		assertTrue(AppTestSupport.dialogTexts().contains(judge.getString(R.string.txt_reason_to_reject)));
		assertEquals("pending", review(2).get("status").getAsString());

		((EditText) detail.findViewById(R.id.edt_pending_review_ft_video_comment)).setText("No lockout on the thrusters.");
		// With the comment filled in, the same steps reject; the comment is saved as the
		// participant's judgeComment and follows a colon in the athlete's notification.
		decide(detail, R.id.btn_pending_review_video_detail_reject);
		assertTrue(alerts().contains("The video is rejected."));
		assertEquals("rejected", review(2).get("status").getAsString());
		assertEquals("videoRejected", participant("103").get("statusName").getAsString());
		assertEquals("No lockout on the thrusters.", participant("103").get("judgeComment").getAsString());
		assertEquals("Your video for Fran Showdown was rejected: No lockout on the thrusters.",
				lastNotification().get("alertMessage").getAsString());
	}

	@Test
	public void judgingAnAppealedVideoDecidesTheAppeal() {
		// Marking the participant appealedPending before the judge opens the screen makes this
		// reject decide the appeal, giving appealRejected rather than videoRejected.
		participant("103").addProperty("statusName", "appealedPending");
		JudgeContainerActivity judge = openJudge();
		View detail = watchClaimedVideo(judge);
		((EditText) detail.findViewById(R.id.edt_pending_review_ft_video_comment)).setText("Still no lockout.");
		decide(detail, R.id.btn_pending_review_video_detail_reject);
		assertEquals("appealRejected", participant("103").get("statusName").getAsString());
	}

	@Test
	public void reviewedChallengesShowEarningsAndOpenTheVideo() {
		JudgeContainerActivity judge = openJudge();
		// Accepts first so the reviewed list has exactly one entry to show.
		decide(watchClaimedVideo(judge), R.id.btn_pending_review_video_detail_accept);
		judge.ibtnReviewdChallenges.performClick();
		AppTestSupport.advance(100);
		View reviewed = judge.getFragmentJudgeReviewedChallenges().getView();
		// The 2.5 earned shows as $2.50, next to a reviewed count of 1.
		assertEquals("$2.50", AppTestSupport.text(reviewed, R.id.txt_judge_reviewed_challenges_total_earned_count));
		assertEquals("1", AppTestSupport.text(reviewed, R.id.txt_judge_reviewed_challenges_total_reviewed_count));
		assertTrue(AppTestSupport.visibleTexts(reviewed).containsAll(Arrays.asList("Fran Showdown", "Accepted")));

		// PullToRefreshListView wraps an inner ListView that carries header rows, so the first
		// data row sits at position getHeaderViewsCount(), and that position is what
		// performItemClick needs.
		ListView list = ((PullToRefreshListView) reviewed.findViewById(R.id.lv_judge_reviewed_challenges_video_list)).getRefreshableView();
		int position = list.getHeaderViewsCount();
		list.performItemClick(list.getChildAt(position), position, position);
		AppTestSupport.advance(100);
		View detail = judge.getFragmentReviewedChallengesVideoDetail().getView();
		assertEquals("13", AppTestSupport.text(detail, R.id.edt_reviewed_challenges_time_for_workout_min));
		click(detail, R.id.img_reviewed_challenges_video);
		// On the reviewed screen the video opens in VideoStreamActivity, with the stream URL
		// passed as an extra, rather than in a fragment player.
		Intent stream = shadowOf(judge).getNextStartedActivity();
		assertEquals(VideoStreamActivity.class.getName(), stream.getComponent().getClassName());
		assertEquals(backend.apiUrl() + "video/502/video", stream.getStringExtra("SAVE_VIDEO_STREAM_PATH"));
	}

	@Test
	public void judgeTabIsForJudgesAndEmptyListsSaySo() {
		DashboardContainerActivity alex = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		// A non-judge account has the Judge tab hidden.
		assertEquals(View.GONE, alex.btnJudge.getVisibility());

		// Index 1 is removed before index 0 so the first removal does not shift the other entry;
		// in this order the first two reviews go, and both lists then show their empty texts.
		backend.data().getAsJsonArray("reviews").remove(1);
		backend.data().getAsJsonArray("reviews").remove(0);
		JudgeContainerActivity judge = openJudge();
		View screen = pendingScreen(judge);
		assertTrue(AppTestSupport.visibleTexts(screen).contains("No challenges are available for review."));
		click(screen, R.id.btn_pending_review_pending_challenge);
		assertTrue(AppTestSupport.visibleTexts(screen).contains("You have no challenges pending review."));
		judge.ibtnReviewdChallenges.performClick();
		AppTestSupport.advance(100);
		// The reviewed screen shows exactly one visible text, its empty message.
		assertEquals(Arrays.asList("No challenges to show"),
				AppTestSupport.visibleTexts(judge.getFragmentJudgeReviewedChallenges().getView()));
	}

	@Test
	public void aClaimedVideoCannotBeTaken() {
		JudgeContainerActivity judge = openJudge();
		View screen = pendingScreen(judge);
		// Another judge's claim is written after the screen loaded its list, so the row still
		// shows as available while the backend already treats it as taken.
		review(1).addProperty("judgeId", "104");
		review(1).addProperty("status", "pending");
		tapRow(screen.findViewById(R.id.lv_judge_available_challenge_list), "Fran Showdown");
		assertTrue(AppTestSupport.dialogTexts().contains("This video has already been claimed by a judge."));
		// The failed claim leaves judge 104's claim in place.
		assertEquals("104", review(1).get("judgeId").getAsString());
	}

	/** The texts of the dialogs showing (a list's progress dialog may open over an alert). */
	private static List<String> alerts() {
		List<String> texts = new ArrayList<String>();
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				// Each showing dialog's texts are read from its window's decor view.
				texts.addAll(AppTestSupport.visibleTexts(dialog.getWindow().getDecorView()));
			}
		}
		return texts;
	}

	private JsonObject lastNotification() {
		JsonArray notifications = backend.data().getAsJsonArray("notifications");
		// Takes the last entry of the stored notifications array; with an empty array the index is
		// -1 and get throws.
		return notifications.get(notifications.size() - 1).getAsJsonObject();
	}
}
