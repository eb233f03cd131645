/*
 * Drives the flows that create and take part in challenges, under Robolectric against a
 * BackendServer made fresh for each test. Tests fill the create forms and step through their
 * alerts one failing field at a time, record and preview a challenge video, submit scores and the
 * video, appeal and archive, then check the stored challenge and participant JSON in
 * backend.data(). A recording is simulated by recordVideo, which writes the file at videoPath and
 * stores its times through VideoDetailsModel, so each test that submits or uploads calls it before
 * pressing the card's action. Helpers find cards by title, fill fields and spinners, pick dates
 * relative to today and assert then dismiss alerts.
 */
package com.renvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvetix.backend.BackendServer;
import com.renvetix.dialog.InviteFriendPopup;
import com.renvetix.dialog.JoinChallengePopup;
import com.renvetix.models.PublishedChallengeDetailsModel;
import com.renvetix.models.VideoDetailsModel;
import com.renvetix.utils.ui.ClearableEditText;
import com.renvetix.views.ViewPager;

/**
 * Creating user and box challenges, recording and previewing the challenge
 * video, submitting the score, uploading the video for judging, appealing a rejection, moving a
 * finished challenge to history and watching a movement demo.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeEntryTest {

	/**
	 * The per-test backend; tests edit its data() JSON to set statuses and read the same JSON to
	 * check results.
	 */
	private BackendServer backend;

	@Before
	public void setUp() {
		// A new server for each test keeps one test's direct edits to the data from reaching
		// another.
		backend = AppTestSupport.startBackend();
	}

	@After
	public void tearDown() {
		// JUnit runs @After even when a test fails, so the server is always stopped.
		backend.stop();
	}

	// ---- creating challenges --------------------------------------------------------

	@Test
	public void createUserChallengeFromTheDashboardStoresItAndOpensTheInvite() {
		// Five credits less the two-credit join fee leave 3, as asserted below; creating a user
		// challenge also enters its creator as a participant.
		AppTestSupport.giveCredits(backend, "101", 5);
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		// The user choice is picked, so the fragment that openCreate returns is the form being
		// filled.
		View form = openCreate(dashboard, R.id.btn_create_user_challenge).getView();
		fillUserChallenge(form, "Burpee Blast", "2");
		form.findViewById(R.id.btn_create_user_challenge_create_now).performClick();
		AppTestSupport.settle();

		View review = dashboard.fragmentCreateUserChallengeReview.getView();
		// The review shows the title followed by the workout type, FT for the For Time chosen in
		// the form.
		assertTrue(text(review, R.id.txt_user_challenge_review_details).startsWith("Burpee Blast  (FT)"));
		review.findViewById(R.id.btn_create_user_challenge_review_finalize).performClick();
		AppTestSupport.settle();
		// Finalize first asks for confirmation and then opens the agree popup; Join creates the
		// challenge once the box is ticked.
		clickInDialog(R.id.btn_finalize_dialog_comment_option);
		JoinChallengePopup agree = shown(JoinChallengePopup.class);
		((CheckBox) agree.findViewById(R.id.chk_agree)).setChecked(true);
		agree.findViewById(R.id.btn_join).performClick();
		AppTestSupport.settle();

		// The dialog texts are the failure message, so an unexpected alert shows in place of the
		// missing toast.
		assertEquals(AppTestSupport.dialogTexts().toString(), "Challenge Created", ShadowToast.getTextOfLatestToast());
		assertNotNull(shown(InviteFriendPopup.class));
		// The stored challenge has type Athlete, workout for Male and the form's 25 reps, with
		// Alex already at submitScore.
		JsonObject challenge = challengeTitled("Burpee Blast");
		assertEquals("Athlete", challenge.get("challengeType").getAsString());
		assertEquals("Male", challenge.get("workoutFor").getAsString());
		assertEquals(25, challenge.get("repetitions").getAsInt());
		assertEquals("submitScore", participant(challenge, "101").get("statusName").getAsString());
		assertEquals(3, backend.athleteById("101").get("credits").getAsInt());

		// After the invite is skipped, a search of the challenges tab for Blast finds only the new
		// challenge.
		shown(InviteFriendPopup.class).findViewById(R.id.btn_dialog_invite_skip).performClick();
		dashboard.findViewById(R.id.btn_dashboard_tab_challenges).performClick();
		ChallengesContainerActivity challenges = AppTestSupport.openNext(dashboard);
		View list = challenges.fragmentChallenges.getView();
		type(list, R.id.et_challenges_search, "Blast");
		list.findViewById(R.id.img_challenges_search).performClick();
		AppTestSupport.settle();
		assertEquals("[Burpee Blast]", titles(challenges).toString());
	}

	@Test
	public void userChallengeFormReviewAndAgreeBoxRules() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		FragmentCreateUserChallenge create = openCreate(dashboard, R.id.btn_create_user_challenge);
		View form = create.getView();
		View createNow = form.findViewById(R.id.btn_create_user_challenge_create_now);
		// Each click shows the alert for the first field that fails, and assertAlert dismisses it,
		// so the order of these alerts is the order in which the form checks its fields.
		createNow.performClick();
		assertAlert(dashboard.getString(R.string.txt_title_error));
		type(form, R.id.et_create_user_challenge_workout_title, "Short One");
		createNow.performClick();
		assertAlert(dashboard.getString(R.string.txt_end_date_error));
		// Setting the start date three days on is enough to clear the end-date error, as
		// fillUserChallenge also relies on.
		pickDate(form.findViewById(R.id.txt_create_user_challenge_start_date), 3);
		createNow.performClick();
		assertAlert(dashboard.getString(R.string.txt_type_error));
		select((Spinner) form.findViewById(R.id.spn_create_user_challenge_select_type), "For Time");
		createNow.performClick();
		assertAlert(dashboard.getString(R.string.txt_round_error));
		type(form, R.id.et_create_user_challenge_rounds_value, "1");
		createNow.performClick();
		assertAlert(dashboard.getString(R.string.txt_credit_error));
		type(form, R.id.et_create_user_challenge_credits_to_join_value, "9");
		createNow.performClick();
		assertAlert(dashboard.getString(R.string.txt_move_type_error));
		select((Spinner) form.findViewById(R.id.spn_create_challenge_workout_movements), "Burpee");
		createNow.performClick();
		assertAlert(dashboard.getString(R.string.txt_reps_error));
		// 20 reps gives the too-few-reps error and 25 passes, so the form's lower limit lies from
		// 21 to 25.
		type(form, R.id.et_create_challenge_workout_reps, "20");
		createNow.performClick();
		assertAlert(dashboard.getString(R.string.txt_rep_less_error));
		// Ticking donate-to-charity then makes a charity choice required before create can go on.
		type(form, R.id.et_create_challenge_workout_reps, "25");
		((CheckBox) form.findViewById(R.id.chk_create_user_challenge_donate_charity)).setChecked(true);
		AppTestSupport.settle();
		createNow.performClick();
		assertAlert(dashboard.getString(R.string.txt_charity_type_error));
		select((Spinner) form.findViewById(R.id.spn_create_user_challenge_choose_charity), "Kids Fitness Fund");
		createNow.performClick();
		AppTestSupport.settle();

		View review = dashboard.fragmentCreateUserChallengeReview.getView();
		// The chosen charity appears in the review details.
		assertTrue(text(review, R.id.txt_user_challenge_review_details).contains("Charity: Kids Fitness Fund"));

		// Finalize: the agree box must be ticked, and 9 credits to join are more than Alex has.
		review.findViewById(R.id.btn_create_user_challenge_review_finalize).performClick();
		// The confirmation prompt names the nine credits entered in the form.
		assertTrue(AppTestSupport.dialogTexts().contains("Athletes will need 9 credits to join this challenge. Do you want to create it?"));
		clickInDialog(R.id.btn_finalize_dialog_comment_option);
		Dialog agree = shown(JoinChallengePopup.class);
		agree.findViewById(R.id.btn_join).performClick();
		// Join with the agree box clear gives the create terms alert.
		assertAlert(dashboard.getString(R.string.txt_tac_create_challenge));
		((CheckBox) agree.findViewById(R.id.chk_agree)).setChecked(true);
		agree.findViewById(R.id.btn_join).performClick();
		AppTestSupport.settle();
		assertAlert("You don't have enough credits to join this challenge.");

		// Edit goes back to the form, Cancel (confirmed) to the dashboard.
		review.findViewById(R.id.btn_create_user_challenge_review_edit).performClick();
		AppTestSupport.settle();
		assertTrue(dashboard.fragmentCreateUserChallenge.isVisible());
		// Create now is pressed again on the same form, so a new review is shown and its view is
		// read again.
		createNow.performClick();
		AppTestSupport.settle();
		review = dashboard.fragmentCreateUserChallengeReview.getView();
		review.findViewById(R.id.btn_create_user_challenge_review_cancel).performClick();
		assertTrue(AppTestSupport.dialogTexts().contains(dashboard.getString(R.string.txt_create_challenge_message5)));
		clickInDialog(R.id.btn_dialog_comment_option);
		assertTrue(dashboard.fragDashboard.isVisible());
		// Cancelling after the review stored nothing under the title.
		assertEquals(null, challengeTitledOrNull("Short One"));
	}

	@Test
	public void createBoxChallengeFromTheChallengesTabAndNoBoxError() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		dashboard.findViewById(R.id.btn_dashboard_tab_challenges).performClick();
		AppTestSupport.settle();
		ChallengesContainerActivity challenges = AppTestSupport.openNext(dashboard);
		challenges.findViewById(R.id.ibtn_challenges_create_challenge).performClick();
		AppTestSupport.settle();
		// The chooser's box choice starts the dashboard with the box create form showing.
		clickInDialog(R.id.btn_create_box_challenge);
		dashboard = AppTestSupport.openNext(challenges);
		View form = dashboard.fragmentCreateBoxChallenge.getView();
		assertTrue(dashboard.fragmentCreateBoxChallenge.isVisible());

		type(form, R.id.et_create_box_challenge_workout_title, "Box Thrusters");
		// Start one day from today, end three days from today.
		pickDate(form.findViewById(R.id.txt_create_box_challenge_start_date), 1);
		pickDate(form.findViewById(R.id.txt_create_box_challenge_end_date), 3);
		select((Spinner) form.findViewById(R.id.spn_create_box_challenge_select_type), "AMRAP");
		type(form, R.id.et_create_box_challenge_time_value_mins, "13");
		type(form, R.id.et_create_box_challenge_credits_to_join_value, "1");
		select((Spinner) form.findViewById(R.id.spn_create_challenge_workout_movements), "Thruster");
		type(form, R.id.et_create_challenge_workout_reps, "5");
		type(form, R.id.et_create_challenge_workout_weight_male, "95");
		View createNow = form.findViewById(R.id.btn_create_box_challenge_create_now);
		createNow.performClick();
		// 13 minutes is refused by the field, so the time is still missing.
		assertAlert(dashboard.getString(R.string.txt_amrap_time_error));
		type(form, R.id.et_create_box_challenge_time_value_mins, "12");
		createNow.performClick();
		// The male weight alone is not enough; the female weight is asked for as well, and the
		// challenge is stored with workoutFor Both.
		assertAlert(dashboard.getString(R.string.txt_female_weight_error));
		type(form, R.id.et_create_challenge_workout_weight_female, "65");
		createNow.performClick();
		AppTestSupport.settle();

		dashboard.fragmentCreateBoxChallengeReview.getView().findViewById(R.id.btn_create_box_challenge_review_finalize)
				.performClick();
		// Box finalize asks once and creates on confirm, with no agree popup.
		clickInDialog(R.id.btn_dialog_comment_option);
		assertEquals("Challenge Created", ShadowToast.getTextOfLatestToast());
		JsonObject challenge = challengeTitled("Box Thrusters");
		assertEquals(1, challenge.get("challengeTypeId").getAsInt());
		assertEquals(1, challenge.get("boxId").getAsInt());
		assertEquals("Both", challenge.get("workoutFor").getAsString());
		// 12 minutes are stored as 12 × 60 × 1000 = 720000 ms.
		assertEquals(720000, challenge.get("time").getAsInt());
		// Unlike a user challenge, the creator is not entered as a participant.
		assertEquals(0, challenge.getAsJsonArray("participants").size());

		// Sam has no box: the chooser's box choice only alerts.
		dashboard = AppTestSupport.loginAs("sam@renvetix.example", "password3");
		// The returned fragment is not used; only the alert and the box form staying hidden count.
		openCreate(dashboard, R.id.btn_create_box_challenge);
		assertAlert(dashboard.getString(R.string.txt_no_box_error));
		assertFalse(dashboard.fragmentCreateBoxChallenge.isVisible());
	}

	// ---- the challenge card of a joined challenge -----------------------------------

	@Test
	public void recordButtonOpensTheCameraWhoseRecordingOpensThePreview() {
		// Recording checks external storage, so it is marked mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChallengesContainerActivity challenges = openMyChallenges();
		Button action = (Button) card(challenges, "Burpee Ladder").findViewById(R.id.btn_pager_join);
		assertEquals(challenges.getString(R.string.txt_record_challenge), action.getText().toString());
		action.performClick();
		VideoCustomCameraActivity camera = AppTestSupport.openNext(challenges);
		// The camera is told to save at the path videoPath builds for athlete 101 and challenge
		// 50.
		assertEquals(videoPath(), camera.getIntent().getStringExtra("SAVE_VIDEO_PATH"));

		Button record = (Button) camera.findViewById(R.id.btn_record);
		record.performClick();
		// After 15.2 s of advanced time the timer reads 00:05, in line with the times read back
		// below: 10000 ms to prepare and 5 s of workout.
		AppTestSupport.advance(15200);
		assertEquals("00:05", ((TextView) camera.findViewById(R.id.txt_timer)).getText().toString());
		record.performClick();
		// Stopping opens the preview; the times are then read back from the store by the video's
		// path.
		VideoPreviewActivity preview = AppTestSupport.openNext(camera);
		VideoDetailsModel details = new VideoDetailsModel().getVideoDetails(preview, videoPath());
		assertEquals(10000, details.getPrepareTime());
		assertEquals(5, details.getActualTime() / 1000);
		assertTrue(details.isFt());

		// The preview of a new recording offers Save and hides Return.
		assertEquals(View.VISIBLE, preview.findViewById(R.id.btn_save).getVisibility());
		assertEquals(View.INVISIBLE, preview.findViewById(R.id.btn_return).getVisibility());
		preview.findViewById(R.id.btn_save).performClick();
		assertEquals(ChallengesContainerActivity.class.getName(), nextScreen(preview).getComponent().getClassName());
		// Retake starts the camera again with the same save path.
		preview.findViewById(R.id.btn_retake).performClick();
		Intent retake = nextScreen(preview);
		assertEquals(VideoCustomCameraActivity.class.getName(), retake.getComponent().getClassName());
		assertEquals(videoPath(), retake.getStringExtra("SAVE_VIDEO_PATH"));
	}

	@Test
	public void recordingNeedsStorageAndARecordedVideoIsPreviewedWithItsTimes() {
		ChallengesContainerActivity challenges = openMyChallenges();
		// With storage removed, the record action only alerts and no screen is started.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		card(challenges, "Burpee Ladder").findViewById(R.id.btn_pager_join).performClick();
		assertAlert("Please insert SD Card .");
		assertEquals(null, nextScreen(challenges));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		recordVideo(challenges);
		showMine(challenges);
		View card = card(challenges, "Burpee Ladder");
		// With a recorded video stored, the card's action becomes submit.
		assertEquals(challenges.getString(R.string.txt_wod_todays_workout_submit), text(card, R.id.btn_pager_join));
		card.findViewById(R.id.ibtn_pager_video).performClick();
		// The video button's dialog offers a preview; a preview of a stored video shows only
		// Return, hiding Save and Retake.
		clickInDialog(R.id.btn_dialog_preview);
		VideoPreviewActivity preview = AppTestSupport.openNext(challenges);
		assertEquals(View.VISIBLE, preview.findViewById(R.id.btn_return).getVisibility());
		assertEquals(View.INVISIBLE, preview.findViewById(R.id.btn_save).getVisibility());
		assertEquals(View.INVISIBLE, preview.findViewById(R.id.btn_retake).getVisibility());

		List<VideoView> players = new ArrayList<VideoView>();
		AppTestSupport.findAll(preview.getWindow().getDecorView(), VideoView.class, players);
		// The prepared callback is called directly, with a new MediaPlayer, so the screen starts
		// its playback handling.
		shadowOf(players.get(0)).getOnPreparedListener().onPrepared(new MediaPlayer());
		pause(300); // the playback position is polled every 200 ms by a thread of the screen
		AppTestSupport.settle();
		// 00:10 is the stored prepare time of 10000 ms.
		assertEquals("00:10", ((TextView) preview.findViewById(R.id.txt_preview_prepare_timer)).getText().toString());
		// Back from this preview returns to the challenges screen.
		preview.onBackPressed();
		assertEquals(ChallengesContainerActivity.class.getName(), nextScreen(preview).getComponent().getClassName());
	}

	@Test
	public void submitScoreForTimeStoresItAndTheCardThenAsksForTheVideo() {
		ChallengesContainerActivity challenges = openMyChallenges();
		recordVideo(challenges);
		View form = openScoreForm(challenges);
		// A workout time of 12:30 and a last movement at 11:50.
		type(form, R.id.spn_workout_min, "12");
		type(form, R.id.et_workout_sec, "30");
		type(form, R.id.spn_last_movement_min, "11");
		type(form, R.id.spn_last_movement_sec, "50");
		form.findViewById(R.id.btn_save).performClick();
		AppTestSupport.settle();
		assertTrue(AppTestSupport.dialogTexts().toString(), AppTestSupport.dialogTexts().contains("SUCCESS"));
		JsonObject alex = participant(challengeTitled("Burpee Ladder"), "101");
		// Times are stored in ms: 12 × 60000 + 30000 = 750000 and 11 × 60000 + 50000 = 710000; the
		// status moves on to submitVideo.
		assertEquals(750000, alex.get("scoreTime").getAsInt());
		assertEquals(710000, alex.get("tieBreakerTime").getAsInt());
		assertEquals("submitVideo", alex.get("statusName").getAsString());

		// Closing the success alert returns to the list, where the card now asks for the video.
		clickInDialog(R.id.btn_error_ok);
		assertTrue(challenges.fragmentChallenges.isVisible());
		showMine(challenges);
		assertEquals(challenges.getString(R.string.txt_submit_video), text(card(challenges, "Burpee Ladder"), R.id.btn_pager_join));
	}

	@Test
	public void submitScoreChecksTheTimesForTimeAndForAmrap() {
		ChallengesContainerActivity challenges = openMyChallenges();
		recordVideo(challenges);
		View form = openScoreForm(challenges);
		View save = form.findViewById(R.id.btn_save);
		// An empty form and a form with only the last movement's minutes both give the score
		// error; a workout time of 9 min below the last movement's 10 gives the time-more error.
		save.performClick();
		assertAlert(challenges.getString(R.string.txt_submit_score_error));
		type(form, R.id.spn_last_movement_min, "10");
		save.performClick();
		assertAlert(challenges.getString(R.string.txt_submit_score_error));
		type(form, R.id.spn_workout_min, "9");
		save.performClick();
		assertAlert(challenges.getString(R.string.txt_submit_score_time_more_error));

		// The same challenge as a 15 minute AMRAP: rounds, then the last round's time.
		challengeTitled("Burpee Ladder").addProperty("workoutType", "AMRAP");
		challengeTitled("Burpee Ladder").addProperty("time", 900000);
		// Going back and opening my challenges again makes the card read the challenge as edited,
		// now an AMRAP.
		challenges.onBackPressed();
		AppTestSupport.settle();
		showMine(challenges);
		form = openScoreForm(challenges);
		save = form.findViewById(R.id.btn_save);
		save.performClick();
		assertAlert(challenges.getString(R.string.txt_submit_score_rep_error));
		// Seven rounds without the last round's time still give the score error.
		type(form, R.id.et_rounds, "7");
		save.performClick();
		assertAlert(challenges.getString(R.string.txt_submit_score_error));
		// 15:30 is past the 15-minute (900000 ms) AMRAP, giving the more-than-AMRAP error; 12:30
		// gives the time error and 11:30 is accepted.
		type(form, R.id.et_time_last_round_min, "15");
		type(form, R.id.et_time_last_round_sec, "30");
		save.performClick();
		assertAlert(challenges.getString(R.string.txt_submit_score_time_more_amrap_error));
		type(form, R.id.et_time_last_round_min, "12");
		save.performClick();
		assertAlert(challenges.getString(R.string.txt_submit_score_time_error));
		type(form, R.id.et_time_last_round_min, "11");
		save.performClick();
		AppTestSupport.settle();
		assertTrue(AppTestSupport.dialogTexts().contains("SUCCESS"));
		JsonObject alex = participant(challengeTitled("Burpee Ladder"), "101");
		assertEquals(7, alex.get("scoreValue").getAsInt());
		// The rounds are stored as scoreValue 7, and 11:30 as 11 × 60000 + 30000 = 690000 ms.
		assertEquals(690000, alex.get("tieBreakerTime").getAsInt());
	}

	@Test
	public void submitVideoUploadsTheRecordingAndQueuesItForTheJudges() throws Exception {
		// Status submitVideo turns the card's action into the upload.
		participant(challengeTitled("Burpee Ladder"), "101").addProperty("statusName", "submitVideo");
		ChallengesContainerActivity challenges = openMyChallenges();
		recordVideo(challenges);
		Button action = (Button) card(challenges, "Burpee Ladder").findViewById(R.id.btn_pager_join);
		assertEquals(challenges.getString(R.string.txt_submit_video), action.getText().toString());
		action.performClick();
		// The assertions below expect the upload to be done, with its toast shown, by the time
		// openNext returns the upload activity.
		VideoUploadActivity upload = AppTestSupport.openNext(challenges);

		assertEquals("Your video has been submitted for review.", ShadowToast.getTextOfLatestToast());
		assertTrue(upload.isFinishing());
		JsonObject alex = participant(challengeTitled("Burpee Ladder"), "101");
		assertEquals("videoYetToBeReviewed", alex.get("statusName").getAsString());
		// The uploaded times are the ones recordVideo stored.
		assertEquals(10000, alex.get("prepareTime").getAsInt());
		assertEquals(5000, alex.get("actualTime").getAsInt());
		String videoUrl = alex.get("videoUrl").getAsString();
		assertTrue(videoUrl, videoUrl.startsWith(backend.apiUrl() + "video/"));
		JsonArray reviews = backend.data().getAsJsonArray("reviews");
		JsonObject review = reviews.get(reviews.size() - 1).getAsJsonObject();
		// Challenge 50 is Burpee Ladder, the id within videoPath.
		assertEquals(50, review.get("challengeId").getAsInt());
		assertEquals("101", review.get("athleteId").getAsString());
		assertEquals("available", review.get("status").getAsString());
		assertEquals(videoUrl, review.get("videoUrl").getAsString());
		// Downloading the stored URL gives back the bytes that recordVideo wrote, so the file
		// itself reached the server.
		assertEquals("recorded burpees", new String(download(videoUrl), StandardCharsets.UTF_8));
	}

	@Test
	public void uploadNeedsTheLocalFileAndOffersRetryWhenTheHostFails() {
		participant(challengeTitled("Burpee Ladder"), "101").addProperty("statusName", "submitVideo");
		ChallengesContainerActivity challenges = openMyChallenges();
		Button action = (Button) card(challenges, "Burpee Ladder").findViewById(R.id.btn_pager_join);
		// Without a local recording the action only alerts.
		action.performClick();
		assertAlert("Please upload video from device you have recorded challenge on.");

		recordVideo(challenges);
		// VIDEO_HOST_URL is a static field; pointing it at a path the server does not serve makes
		// the upload fail with HTTP 404, and it is set back before the retry.
		VideoUploadActivity.VIDEO_HOST_URL = backend.apiUrl() + "video/gone/";
		action.performClick();
		VideoUploadActivity upload = AppTestSupport.openNext(challenges);
		String failure = AppTestSupport.dialogTexts().toString();
		assertTrue(failure, failure.contains("Video upload failed (HTTP 404)."));
		ShadowDialog.getLatestDialog().dismiss();
		// A failed upload leaves the status at submitVideo.
		assertEquals("submitVideo", participant(challengeTitled("Burpee Ladder"), "101").get("statusName").getAsString());

		VideoUploadActivity.VIDEO_HOST_URL = backend.apiUrl() + "video/";
		// Retry with the host set back finishes the upload and the activity.
		upload.findViewById(R.id.btn_upload_retry).performClick();
		AppTestSupport.settle();
		assertTrue(upload.isFinishing());
		assertEquals("videoYetToBeReviewed", participant(challengeTitled("Burpee Ladder"), "101").get("statusName").getAsString());
	}

	@Test
	public void appealOfARejectedVideoLeavesTheCardPendingTheAppeal() {
		JsonObject alex = participant(challengeTitled("Burpee Ladder"), "101");
		// The judge's comment is shown by the card's rejected-video button.
		alex.addProperty("statusName", "videoRejected");
		alex.addProperty("judgeComment", "The pull-ups are out of the frame.");
		ChallengesContainerActivity challenges = openMyChallenges();
		View card = card(challenges, "Burpee Ladder");
		card.findViewById(R.id.btn_pager_video_rejected).performClick();
		assertTrue(AppTestSupport.dialogTexts().toString(),
				AppTestSupport.dialogTexts().contains("The pull-ups are out of the frame."));
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals(challenges.getString(R.string.txt_appeal), text(card, R.id.btn_pager_join));
		// Appeal moves the status to appealedPending, and the card read again shows a disabled
		// pending-appeal button.
		card.findViewById(R.id.btn_pager_join).performClick();
		AppTestSupport.settle();

		assertEquals("Your appeal has been sent. The video will be reviewed again.", ShadowToast.getTextOfLatestToast());
		assertEquals("appealedPending", alex.get("statusName").getAsString());
		assertEquals(challenges.getString(R.string.txt_appeal_pending),
				text(card(challenges, "Burpee Ladder"), R.id.btn_pager_disabled));
	}

	@Test
	public void moveToHistoryAsksFirstThenTakesTheFinishedCardAway() {
		JsonObject alex = participant(challengeTitled("Burpee Ladder"), "101");
		// With results announced, the card shows the move-to-history button.
		alex.addProperty("statusName", "resultsAnnounced");
		ChallengesContainerActivity challenges = openMyChallenges();
		View move = card(challenges, "Burpee Ladder").findViewById(R.id.ibtn_pager_move_to_history);
		assertEquals(View.VISIBLE, move.getVisibility());
		move.performClick();
		assertTrue(AppTestSupport.dialogTexts().contains(challenges.getString(R.string.txt_move_to_history)));
		// Cancel leaves archived false; confirm then sets it and drops the card, and opening my
		// challenges again does not bring it back.
		clickInDialog(R.id.btn_finalize_dialog_comment_cancel);
		assertFalse(alex.get("archived").getAsBoolean());

		move.performClick();
		clickInDialog(R.id.btn_finalize_dialog_comment_option);
		assertTrue(alex.get("archived").getAsBoolean());
		assertFalse(titles(challenges).toString(), titles(challenges).contains("Burpee Ladder"));
		showMine(challenges);
		assertFalse(titles(challenges).contains("Burpee Ladder"));
	}

	// ---- movement demo ---------------------------------------------------------------------

	@Test
	public void movementOfAChallengeShowsItsInstructionsAndStreamsItsDemo() {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		dashboard.findViewById(R.id.ibtn_feeds).performClick();
		AppTestSupport.settle();
		// The row is built from the adapter with a new ListView as parent, so its join link can be
		// clicked without the feed list laying it out.
		View join = dashboard.fragmentFeeds.feedsListAdapter.getView(0, null, new ListView(dashboard))
				.findViewById(R.id.txt_feeds_join_challenge);
		join.performClick();
		ChallengesContainerActivity challenges = AppTestSupport.openNext(dashboard);
		View details = challenges.fragmentChallengeViewDetails.getView();
		TextView burpee = null;
		List<TextView> texts = new ArrayList<TextView>();
		AppTestSupport.findAll(details, TextView.class, texts);
		// The clickable text containing Burpee is the movement name; if more than one matches, the
		// last one found is used.
		for (TextView text : texts) {
			if (text.hasOnClickListeners() && text.getText().toString().contains("Burpee")) {
				burpee = text;
			}
		}
		assertNotNull(AppTestSupport.visibleTexts(details).toString(), burpee);
		burpee.performClick();
		AppTestSupport.settle();

		assertTrue(challenges.fragmentMovementVideo.isVisible());
		JsonObject movement = challengeTitled("Burpee Blitz").getAsJsonArray("movements").get(0).getAsJsonObject();
		View demo = challenges.fragmentMovementVideo.getView();
		// The demo shows the first movement's instructions from the data and streams its videoUrl
		// joined to the backend's URL.
		assertEquals(movement.get("instructions").getAsString(), text(demo, R.id.txt_information));
		demo.findViewById(R.id.img_movement_video).performClick();
		VideoStreamActivity stream = AppTestSupport.openNext(challenges);
		assertEquals(backend.apiUrl() + movement.get("videoUrl").getAsString(),
				stream.getIntent().getStringExtra("SAVE_VIDEO_STREAM_PATH"));
		assertFalse(stream.isFinishing());
	}

	// ---- helpers --------------------------------------------------------------------------------

	/** Logs Alex in, opens the Challenges tab and its "my challenges" list. */
	private ChallengesContainerActivity openMyChallenges() {
		// Tests that edit participant data do it before calling this, so the first list the screen
		// loads already reflects the edits.
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		dashboard.findViewById(R.id.btn_dashboard_tab_challenges).performClick();
		ChallengesContainerActivity challenges = AppTestSupport.openNext(dashboard);
		showMine(challenges);
		return challenges;
	}

	/** The "my challenges" button of the challenges screen shown now. */
	private static void showMine(ChallengesContainerActivity challenges) {
		// Tests also call this after changing data to build the card list again.
		challenges.fragmentChallenges.getView().findViewById(R.id.ibtn_challenges_my_challenges).performClick();
		AppTestSupport.settle();
	}

	/**
	 * Titles in adapter order, the index order that card() passes to the pager; the list is empty
	 * while no adapter is set.
	 */
	private static List<String> titles(ChallengesContainerActivity challenges) {
		List<String> titles = new ArrayList<String>();
		if (challenges.fragmentChallenges.adapter != null) {
			for (PublishedChallengeDetailsModel model : challenges.fragmentChallenges.adapter.publishChallengeModelsList) {
				titles.add(model.getWorkoutTitle());
			}
		}
		return titles;
	}

	/** The card of the challenge with this title, brought into view. */
	private static View card(ChallengesContainerActivity challenges, String title) {
		// The item is set without animation, and each child's title is compared because the
		// pager's child order need not follow adapter order.
		ViewPager pager = (ViewPager) challenges.fragmentChallenges.getView().findViewById(R.id.view_pager_workout);
		pager.setCurrentItem(titles(challenges).indexOf(title), false);
		AppTestSupport.settle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (title.equals(text(page, R.id.txt_pager_workout_title))) {
				return page;
			}
		}
		throw new AssertionError("no card " + title + " in " + titles(challenges));
	}

	/** Where the card records the video of Burpee Ladder (challenge 50) for Alex. */
	private static String videoPath() {
		// Built from the external storage root; the camera's SAVE_VIDEO_PATH is asserted equal to
		// it.
		return Environment.getExternalStorageDirectory() + "/RenveTix/Video/101_Athlete_50.mp4";
	}

	/**
	 * Leaves what a finished recording leaves: the file (the camera stand-in writes none) and its
	 * times, 10 s to prepare and 5 s of workout.
	 */
	private static void recordVideo(Activity activity) {
		// mkdirs creates the folder on first use; the 16 bytes written are what the upload test
		// downloads back.
		File file = new File(videoPath());
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("recorded burpees".getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		VideoDetailsModel details = new VideoDetailsModel();
		// setChallengeId is given the video path, the same key that getVideoDetails is called with
		// to read the times back.
		details.setChallengeId(videoPath());
		details.setPrepareTime(10000);
		details.setActualTime(5000);
		details.setFt(true);
		details.storeVideoDetailsIntoDb(activity, details);
	}

	/** The card's Submit button (a recorded video exists) opens the score form. */
	private static View openScoreForm(ChallengesContainerActivity challenges) {
		// The assertion stops the test here if the card's action did not open the score fragment.
		card(challenges, "Burpee Ladder").findViewById(R.id.btn_pager_join).performClick();
		AppTestSupport.settle();
		assertTrue(challenges.fragmentPendingChallengesSubmitScore.isVisible());
		return challenges.fragmentPendingChallengesSubmitScore.getView();
	}

	/**
	 * Real sleep rather than advanced time, since the polling runs on the screen's own thread; an
	 * interrupt is set again on the thread rather than lost.
	 */
	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Returns null when no activity was started, which the storage test asserts.
	 */
	private static Intent nextScreen(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Reads the whole response body from the test backend.
	 */
	private static byte[] download(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		}
	}

	/** Opens the create chooser from the dashboard and picks the given choice. */
	private FragmentCreateUserChallenge openCreate(DashboardContainerActivity dashboard, int choice) {
		// Returns the user challenge fragment whatever the choice, so a box-choice caller reads
		// fragmentCreateBoxChallenge instead.
		dashboard.findViewById(R.id.img_dashboard_create_challenge).performClick();
		AppTestSupport.settle();
		clickInDialog(choice);
		return dashboard.fragmentCreateUserChallenge;
	}

	/** A valid For Time user challenge: one round of 25 burpees, ending in three days. */
	private void fillUserChallenge(View form, String title, String credits) {
		// Passes every check that userChallengeFormReviewAndAgreeBoxRules walks through, with the
		// credits left to the caller.
		type(form, R.id.et_create_user_challenge_workout_title, title);
		pickDate(form.findViewById(R.id.txt_create_user_challenge_start_date), 3);
		select((Spinner) form.findViewById(R.id.spn_create_user_challenge_select_type), "For Time");
		type(form, R.id.et_create_user_challenge_rounds_value, "1");
		type(form, R.id.et_create_user_challenge_credits_to_join_value, credits);
		select((Spinner) form.findViewById(R.id.spn_create_challenge_workout_movements), "Burpee");
		type(form, R.id.et_create_challenge_workout_reps, "25");
	}

	/** Opens the date picker of the field and sets the date that many days from today. */
	private void pickDate(View field, int days) {
		// The last showing DatePickerDialog found is the one used.
		field.performClick();
		AppTestSupport.settle();
		DatePickerDialog picker = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof DatePickerDialog && dialog.isShowing()) {
				picker = (DatePickerDialog) dialog;
			}
		}
		assertNotNull("no date picker", picker);
		Calendar date = Calendar.getInstance();
		// Calendar rolls over months and years: 3 days added to the 30th of a 31-day month give
		// the 2nd of the next month.
		date.add(Calendar.DATE, days);
		picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		// Pressing the positive button hands the date to the field; updateDate alone only changes
		// what the picker shows.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
	}

	/** Selects the spinner entry with this text. */
	private void select(Spinner spinner, String item) {
		// Items are matched through String.valueOf, so items that are not strings compare by their
		// text; with no match the error lists every item.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
				spinner.setSelection(i);
				AppTestSupport.advance(100);
				return;
			}
		}
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < spinner.getCount(); i++) {
			items.append(spinner.getItemAtPosition(i)).append(", ");
		}
		throw new AssertionError("no " + item + " in spinner: " + items);
	}

	/** Types into a text field (the app's ClearableEditText or a plain EditText). */
	private static void type(View root, int id, String text) {
		// Both branches set the text directly, without key events.
		View field = root.findViewById(id);
		if (field instanceof ClearableEditText) {
			((ClearableEditText) field).setText(text);
		} else {
			((EditText) field).setText(text);
		}
	}

	/** The newest showing dialog of this class, or null. */
	@SuppressWarnings("unchecked")
	private static <T extends Dialog> T shown(Class<T> type) {
		// Walks from newest to oldest, since dismissed dialogs stay in Robolectric's list; the
		// isInstance check makes the unchecked cast hold.
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
				return (T) dialogs.get(i);
			}
		}
		return null;
	}

	private void clickInDialog(int id) {
		// Acts on the dialog that Robolectric recorded as shown last, so it runs right after the
		// wanted dialog opens.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		AppTestSupport.settle();
	}

	private void assertAlert(String message) {
		// The texts are the failure message; dismissing after the match clears this alert before
		// the next step of the test.
		List<String> texts = AppTestSupport.dialogTexts();
		assertTrue(texts.toString(), texts.contains(message));
		ShadowDialog.getLatestDialog().dismiss();
	}

	private static String text(View root, int id) {
		// Throws ClassCastException if the view is not a TextView.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private JsonObject challengeTitled(String title) {
		// Fails with the title in the message when no challenge has it.
		JsonObject challenge = challengeTitledOrNull(title);
		assertNotNull("no challenge " + title, challenge);
		return challenge;
	}

	private JsonObject challengeTitledOrNull(String title) {
		// Returns the first challenge whose workoutTitle matches exactly, or null.
		for (JsonElement element : backend.data().getAsJsonArray("challenges")) {
			if (title.equals(element.getAsJsonObject().get("workoutTitle").getAsString())) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject participant(JsonObject challenge, String athleteId) {
		for (JsonElement element : challenge.getAsJsonArray("participants")) {
			if (athleteId.equals(element.getAsJsonObject().get("athleteId").getAsString())) {
				return element.getAsJsonObject();
			}
		}
		// Throws when the athlete is absent, so callers need no null check.
		throw new AssertionError("no participant " + athleteId);
	}
}
