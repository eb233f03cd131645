/*
 * Drives the Challenges screens under Robolectric against a BackendServer that each test gets
 * fresh and stops afterwards, then checks both what the screens show and what the backend's JSON
 * data holds. Helpers log in, open the Challenges tab, read card titles from the challenges
 * fragment's adapter list, bring a titled card into the pager and find showing dialogs. The tests
 * click through listing, paging, search, joining, inviting, ranks, history, sharing, details and
 * performance. Several tests edit backend.data() directly, before or during a flow, to set up
 * cases such as low credits or a zero score, so each test relies on setUp giving it its own
 * backend.
 */
package com.renvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import com.renvetix.utils.ui.ClearableEditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.google.gson.JsonObject;
import com.renvetix.backend.BackendServer;
import com.renvetix.dialog.InviteFriendPopup;
import com.renvetix.dialog.JoinChallengePopup;
import com.renvetix.models.PublishedChallengeDetailsModel;
import com.renvetix.views.ViewPager;

/**
 * Browsing, details, joining, inviting, ranks, history, sharing and the
 * performance graphs of challenges, from the dashboard's Challenges tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeBrowseTest {

	/**
	 * The per-test backend; its data() JSON is both what the app is served and what the assertions
	 * read, since edits made through it, as in the search test, show up in the app.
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
		// JUnit runs @After even when a test fails, so no server from this test is left running
		// when the next setUp starts one.
		backend.stop();
	}

	/** Logs in and opens the Challenges tab of the dashboard. */
	private ChallengesContainerActivity openChallenges(String email, String password) {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs(email, password);
		// The tab click starts the challenges activity and openNext takes that started activity
		// from the dashboard; the advance afterwards comes before any caller reads the titles of
		// the first page.
		dashboard.findViewById(R.id.btn_dashboard_tab_challenges).performClick();
		ChallengesContainerActivity challenges = AppTestSupport.openNext(dashboard);
		AppTestSupport.advance(100);
		return challenges;
	}

	/**
	 * Alex is athlete 101 in the backend data, the id the tests use for credits, participants and
	 * invites.
	 */
	private ChallengesContainerActivity openAsAlex() {
		return openChallenges("alex@renvetix.example", "password1");
	}

	/**
	 * Returns the workout titles in adapter order, which is the index order setCurrentItem uses in
	 * card(); the list is empty while the adapter is unset, so an assertion compares against []
	 * instead of failing with a null pointer.
	 */
	private static List<String> titles(ChallengesContainerActivity activity) {
		List<String> titles = new ArrayList<String>();
		if (activity.fragmentChallenges.adapter != null) {
			for (PublishedChallengeDetailsModel model : activity.fragmentChallenges.adapter.publishChallengeModelsList) {
				titles.add(model.getWorkoutTitle());
			}
		}
		return titles;
	}

	/**
	 * The challenge cards' pager, looked up inside the challenges fragment's view rather than the
	 * activity's.
	 */
	private static ViewPager pager(ChallengesContainerActivity activity) {
		return (ViewPager) activity.fragmentChallenges.getView().findViewById(R.id.view_pager_workout);
	}

	/** The card of the challenge with this title, brought into view. */
	private static View card(ChallengesContainerActivity activity, String title) {
		// The item is set without animation, so after settle the target page is laid out instead
		// of part-way through a scroll.
		ViewPager pager = pager(activity);
		pager.setCurrentItem(titles(activity).indexOf(title), false);
		AppTestSupport.settle();
		// Only some pages are children of the pager at once, and their child order need not follow
		// adapter order, so each child's title is compared instead of indexing by position.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (title.equals(AppTestSupport.text(page, R.id.txt_pager_workout_title))) {
				return page;
			}
		}
		// The message lists the loaded titles, so a failure shows which cards were there.
		throw new AssertionError("no card " + title + " in " + titles(activity));
	}

	/** Scrolls the cards to the position as a swipe ends: the pager settles and comes to rest. */
	private static void swipeTo(ViewPager pager, int position) {
		// Animated, unlike card(), so the pager goes through a real scroll; the 50 steps of 20 ms,
		// one second of advanced time in all, each call computeScroll to move the scroller on, and
		// paging code tied to the end of a swipe runs once it stops.
		pager.setCurrentItem(position, true);
		for (int i = 0; i < 50; i++) {
			AppTestSupport.advance(20);
			pager.computeScroll();
		}
		AppTestSupport.settle();
	}

	/**
	 * Finds a challenge by challengeId in the backend data; the returned object is the stored
	 * element, so changes made to it change what the server serves next, as the rank test relies
	 * on.
	 */
	private static JsonObject challenge(BackendServer backend, int id) {
		for (JsonElement element : backend.data().getAsJsonArray("challenges")) {
			if (element.getAsJsonObject().get("challengeId").getAsInt() == id) {
				return element.getAsJsonObject();
			}
		}
		throw new AssertionError("no challenge " + id);
	}

	/**
	 * Returns null rather than failing, so a test can assert that an athlete never joined, as the
	 * credit-refusal test does.
	 */
	private static JsonObject participant(JsonObject challenge, String athleteId) {
		for (JsonElement element : challenge.getAsJsonArray("participants")) {
			if (athleteId.equals(element.getAsJsonObject().get("athleteId").getAsString())) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * Walks the shown-dialog list from newest to oldest and returns the newest one of the type
	 * that is still showing, since dismissed dialogs stay in Robolectric's list; the isInstance
	 * check makes the unchecked cast hold.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Dialog> T shown(Class<T> type) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
				return (T) dialogs.get(i);
			}
		}
		return null;
	}

	/**
	 * Settling after the click lets the assertions that follow see what the click led to.
	 */
	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		AppTestSupport.settle();
	}

	/**
	 * Acts on the dialog that Robolectric recorded as shown last, so it must run right after the
	 * wanted dialog opens and before any other dialog appears.
	 */
	private static void clickDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		AppTestSupport.settle();
	}

	/**
	 * The first page holds three cards; bringing the last of them (index 2) into view loads
	 * another page and gives five; the my-challenges button then lists only Alex's own challenges.
	 */
	@Test
	public void challengesTabListsAllThenMineAndLoadsTheNextPageAtTheLastCard() {
		ChallengesContainerActivity activity = openAsAlex();
		assertEquals("[Fran Finals, Burpee Blitz, Iron Box Deadlift Day]", titles(activity).toString());

		swipeTo(pager(activity), 2);
		assertEquals(5, titles(activity).size());
		assertTrue(titles(activity).contains("Fran Showdown"));

		click(activity.fragmentChallenges.getView(), R.id.ibtn_challenges_my_challenges);
		assertEquals("[Fran Finals, Fran Showdown, Burpee Ladder]", titles(activity).toString());
	}

	@Test
	public void searchNeedsThreeLettersReplacesThePagedCardsAndClearingPagesOn() {
		// Three copies of challenge 2, with ids 91 to 93 and new titles, raise the data to enough
		// challenges that a first page plus one load gives six cards and a further load gives
		// eight.
		for (int i = 1; i <= 3; i++) {
			JsonObject copy = challenge(backend, 2).deepCopy();
			copy.addProperty("challengeId", 90 + i);
			copy.addProperty("workoutTitle", "Row Sprint " + i);
			backend.data().getAsJsonArray("challenges").add(copy);
		}
		ChallengesContainerActivity activity = openAsAlex();
		swipeTo(pager(activity), 2);
		assertEquals(6, titles(activity).size());
		View screen = activity.fragmentChallenges.getView();
		ClearableEditText search = (ClearableEditText) screen.findViewById(R.id.et_challenges_search);

		// Two letters are below the three-letter minimum, so the search shows the error alert
		// instead of searching.
		search.setText("bu");
		click(screen, R.id.img_challenges_search);
		assertTrue(AppTestSupport.dialogTexts().contains(activity.getString(R.string.txt_search_text_error)));

		search.setText("blitz");
		click(screen, R.id.img_challenges_search);
		assertEquals("[Burpee Blitz]", titles(activity).toString());

		// A search with no match shows the no-record text carrying the no-challenges message.
		search.setText("zzz");
		click(screen, R.id.img_challenges_search);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_publish_challenge_no_record).getVisibility());
		assertEquals(activity.getString(R.string.txt_no_challenges), AppTestSupport.text(screen, R.id.txt_publish_challenge_no_record));

		// Emptying the field, with no search click, is expected to bring back the paged list: six
		// cards, the pager visible and the no-record text gone.
		search.setText("");
		AppTestSupport.settle();
		assertEquals(6, titles(activity).size());
		assertEquals(View.VISIBLE, pager(activity).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.txt_publish_challenge_no_record).getVisibility());
		// Index 5 is the last of six cards, so swiping there loads the next page, whose last
		// title, at index 7, is Row Sprint 3.
		swipeTo(pager(activity), 5);
		assertEquals("Row Sprint 3", titles(activity).get(7));
	}

	/**
	 * Five credits cover the two-credit join and leave 3, the balance asserted after the join.
	 */
	@Test
	public void joinSpendsTheCreditsWithTheCharityAndThenInvitesAFriend() {
		AppTestSupport.giveCredits(backend, "101", 5);
		ChallengesContainerActivity activity = openAsAlex();
		View card = card(activity, "Burpee Blitz");
		// Burpee Blitz carries a charity, so its card shows the charity name.
		assertEquals(View.VISIBLE, card.findViewById(R.id.txt_pager_charity_name).getVisibility());
		assertEquals("Kids Fitness Fund", AppTestSupport.text(card, R.id.txt_pager_charity_name));
		Button join = (Button) card.findViewById(R.id.btn_pager_join);
		assertEquals("Join for 2 Credits", join.getText().toString());
		join.performClick();
		AppTestSupport.settle();

		JoinChallengePopup popup = shown(JoinChallengePopup.class);
		// The popup's Join is pressed three times: with nothing chosen, then with a charity but
		// the agree box clear, which gives the terms alert, then with the box ticked, which makes
		// the join.
		popup.findViewById(R.id.btn_join).performClick();
		AppTestSupport.settle();
		Spinner charities = (Spinner) popup.findViewById(R.id.spn_charity);
		assertEquals(3, charities.getCount());
		// Spinner entry 1 is stored as charityId 1 on the new participant entry, as asserted
		// below.
		charities.setSelection(1);
		popup.findViewById(R.id.btn_join).performClick();
		AppTestSupport.settle();
		assertTrue(AppTestSupport.dialogTexts().contains(activity.getString(R.string.txt_tac_join_challenge)));
		((CheckBox) popup.findViewById(R.id.chk_agree)).setChecked(true);
		popup.findViewById(R.id.btn_join).performClick();
		AppTestSupport.settle();

		assertEquals("You have joined the challenge Burpee Blitz.", ShadowToast.getTextOfLatestToast());
		// 5 − 2 = 3 credits remain, and the participant's status becomes submitScore, the step
		// that follows joining.
		assertEquals(3, backend.athleteById("101").get("credits").getAsInt());
		JsonObject joined = participant(challenge(backend, 2), "101");
		assertEquals("submitScore", joined.get("statusName").getAsString());
		assertEquals(1, joined.get("charityId").getAsInt());

		// The invite popup opens after a successful join; the count excludes the pull-to-refresh
		// list's header and footer rows, leaving Alex's one friend.
		InviteFriendPopup invite = shown(InviteFriendPopup.class);
		ListView friends = ((PullToRefreshListView) invite.findViewById(R.id.lv_dialog_invite_friend_list)).getRefreshableView();
		assertEquals(1, friends.getAdapter().getCount() - friends.getHeaderViewsCount() - friends.getFooterViewsCount());
		assertEquals(View.GONE, invite.findViewById(R.id.txt_dialog_invite_friend_error).getVisibility());
		// Inviting with nobody selected gives the add-friend error; ticking select-all then
		// invites athlete 103, closes the popup and stores a notification.
		invite.findViewById(R.id.btn_dialog_invite_friend).performClick();
		AppTestSupport.settle();
		assertTrue(AppTestSupport.dialogTexts().contains(activity.getString(R.string.txt_add_friend_error)));
		((CheckBox) invite.findViewById(R.id.chk_invite_friend_all)).setChecked(true);
		invite.findViewById(R.id.btn_dialog_invite_friend).performClick();
		AppTestSupport.settle();

		assertFalse(invite.isShowing());
		JsonObject invitation = challenge(backend, 2).getAsJsonArray("invites").get(0).getAsJsonObject();
		assertEquals("103", invitation.get("to").getAsString());
		assertTrue(backend.data().getAsJsonArray("notifications").toString().contains("Alex invited you to the challenge Burpee Blitz."));
		// The card is read again after the join, and its button now shows the record action.
		Button action = (Button) card(activity, "Burpee Blitz").findViewById(R.id.btn_pager_join);
		assertEquals(activity.getString(R.string.txt_record_challenge), action.getText().toString());
	}

	/**
	 * One credit is less than the two that Burpee Blitz costs.
	 */
	@Test
	public void joinGatesSendToBuyCreditsShowTheGenderRuleAndTheServerRefusal() {
		AppTestSupport.giveCredits(backend, "101", 1);
		ChallengesContainerActivity activity = openAsAlex();

		// Iron Box Deadlift Day is refused for Alex with the female-challenge error.
		card(activity, "Iron Box Deadlift Day").findViewById(R.id.btn_pager_join).performClick();
		AppTestSupport.settle();
		assertTrue(AppTestSupport.dialogTexts().contains(activity.getString(R.string.txt_join_female_chall_error)));

		card(activity, "Burpee Blitz").findViewById(R.id.btn_pager_join).performClick();
		AppTestSupport.settle();
		JoinChallengePopup popup = shown(JoinChallengePopup.class);
		// The first Join is pressed with the agree box clear; the second, with it ticked, reaches
		// the server, which refuses for lack of credits and leaves both the credit balance and the
		// participant list unchanged.
		popup.findViewById(R.id.btn_join).performClick();
		((CheckBox) popup.findViewById(R.id.chk_agree)).setChecked(true);
		popup.findViewById(R.id.btn_join).performClick();
		AppTestSupport.settle();
		assertTrue(AppTestSupport.dialogTexts().contains("You do not have enough credits to join this challenge."));
		assertEquals(1, backend.athleteById("101").get("credits").getAsInt());
		assertEquals(null, participant(challenge(backend, 2), "101"));

		// At zero credits the app sends Alex off to buy credits; switching to my challenges and
		// back builds the card again after the balance is changed.
		backend.athleteById("101").addProperty("credits", 0);
		View screen = activity.fragmentChallenges.getView();
		click(screen, R.id.ibtn_challenges_my_challenges);
		click(screen, R.id.ibtn_challenges_all_challenges);
		card(activity, "Burpee Blitz").findViewById(R.id.btn_pager_join).performClick();
		AppTestSupport.settle();
		assertTrue(AppTestSupport.dialogTexts().contains(activity.getString(R.string.txt_purchase_credit)));
		clickDialog(R.id.btn_finalize_dialog_comment_option);
		// Confirming starts the dashboard with from_other_activity set to buyCredits.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DashboardContainerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("buyCredits", next.getStringExtra("from_other_activity"));
	}

	@Test
	public void incompleteProfileJoinLeadsToTheProfile() {
		// With isProfileComplete false, Join asks to update the profile, and confirming starts the
		// next screen with from_other_activity set to updateProfile.
		backend.athleteById("101").getAsJsonObject("profile").addProperty("isProfileComplete", false);
		ChallengesContainerActivity activity = openAsAlex();
		card(activity, "Burpee Blitz").findViewById(R.id.btn_pager_join).performClick();
		AppTestSupport.settle();
		assertTrue(AppTestSupport.dialogTexts().contains(activity.getString(R.string.txt_update_profile)));
		clickDialog(R.id.btn_finalize_dialog_comment_option);
		assertEquals("updateProfile", shadowOf(activity).getNextStartedActivity().getStringExtra("from_other_activity"));
	}

	@Test
	public void detailsFromAFeedItemShowTheChallengeAndAnUnknownOneShowsNoRecord() {
		AppTestSupport.loginAs("alex@renvetix.example", "password1");
		// These extras are those of a feed link to challenge details: challenge 2 is Burpee Blitz,
		// and type 2 is shown as User Challenge.
		Bundle extras = new Bundle();
		extras.putString("from_Feed", "for_challenge_details");
		extras.putString("from_Wod_Feed", "for_feeds");
		extras.putString("notification_challenge_id", "2");
		extras.putString("notification_challenge_type_id", "2");
		Intent intent = new Intent().putExtras(extras);
		// Robolectric's setup() takes the activity through create, start and resume, so the
		// details fragment has read the extras before the texts are checked.
		ChallengesContainerActivity activity = Robolectric.buildActivity(ChallengesContainerActivity.class, intent).setup().get();
		AppTestSupport.settle();

		List<String> texts = AppTestSupport.visibleTexts(activity.fragmentChallengeViewDetails.getView());
		assertTrue(texts.toString(), texts.contains("Burpee Blitz"));
		assertTrue(texts.contains("User Challenge"));
		assertTrue(texts.contains("1 Friends of 1 Total Participants"));
		assertTrue(texts.contains("Join for 2 Credit"));

		// An id that is absent from the data makes the details fragment show its no-record text.
		extras.putString("notification_challenge_id", "999");
		activity = Robolectric.buildActivity(ChallengesContainerActivity.class, new Intent().putExtras(extras)).setup().get();
		AppTestSupport.settle();
		assertEquals(View.VISIBLE, activity.fragmentChallengeViewDetails.getView().findViewById(R.id.txt_no_record).getVisibility());
	}

	@Test
	public void joinFromTheDetailsOfAFeedLinkThenSkippingTheInviteStaysOnTheDetails() {
		AppTestSupport.giveCredits(backend, "101", 5);
		DashboardContainerActivity dashboard = AppTestSupport.loginAs("alex@renvetix.example", "password1");
		// The first feed item's join link opens the challenge details rather than the challenge
		// list.
		dashboard.findViewById(R.id.ibtn_feeds).performClick();
		AppTestSupport.settle();
		// The row is built from the adapter with a new ListView as parent, so its join link can be
		// clicked without the feed list laying it out.
		dashboard.fragmentFeeds.feedsListAdapter.getView(0, null, new ListView(dashboard))
				.findViewById(R.id.txt_feeds_join_challenge).performClick();
		ChallengesContainerActivity activity = AppTestSupport.openNext(dashboard);
		click(activity.fragmentChallengeViewDetails.getView(), R.id.btn_join_for_credit);
		JoinChallengePopup popup = shown(JoinChallengePopup.class);
		popup.findViewById(R.id.btn_join).performClick();
		((CheckBox) popup.findViewById(R.id.chk_agree)).setChecked(true);
		popup.findViewById(R.id.btn_join).performClick();
		AppTestSupport.settle();

		InviteFriendPopup invite = shown(InviteFriendPopup.class);
		// Skip closes the invite popup and leaves the details fragment in view, while the join
		// already made stays stored as submitScore.
		invite.findViewById(R.id.btn_dialog_invite_skip).performClick();
		AppTestSupport.settle();
		assertFalse(invite.isShowing());
		assertTrue(activity.fragmentChallengeViewDetails.isVisible());
		assertEquals("submitScore", participant(challenge(backend, 2), "101").get("statusName").getAsString());
	}

	/**
	 * Fran Finals has its results announced, so the card's join button reads as the results button
	 * and flipping it shows Alex's rank.
	 */
	@Test
	public void resultsButtonFlipsTheCardToMyRankFromTheStoredScores() {
		ChallengesContainerActivity activity = openAsAlex();
		View card = card(activity, "Fran Finals");
		Button results = (Button) card.findViewById(R.id.btn_pager_join);
		assertEquals(activity.getString(R.string.txt_result_announced), results.getText().toString());
		results.performClick();
		// The flip is given one second of advanced time before the rank text is read.
		AppTestSupport.advance(1000);
		// Three ranked participants with Alex second give "2nd out of 3" and three rows in the
		// ranking list.
		assertEquals("You have ranked 2nd out of 3", AppTestSupport.text(card, R.id.txt_challenge_results_ranking_view_text));
		assertEquals(3, ((ListView) card.findViewById(R.id.lv_challenge_result_ranking_list)).getAdapter().getCount());

		// A stored scoreTime of 0 is expected to read as disqualified once the card is flipped
		// back and the results are fetched again.
		participant(challenge(backend, 1), "101").addProperty("scoreTime", 0);
		card.findViewById(R.id.img_pager_workout_back).performClick();
		AppTestSupport.advance(1000);
		results.performClick();
		AppTestSupport.advance(1000);
		assertEquals(activity.getString(R.string.txt_you_have) + " " + activity.getString(R.string.txt_disqualified_injava),
				AppTestSupport.text(card, R.id.txt_challenge_results_ranking_view_text));
	}

	@Test
	public void moveToHistoryRemovesTheCard() {
		ChallengesContainerActivity activity = openAsAlex();
		// Confirming the move-to-history prompt drops the card from the list and sets archived on
		// Alex's entry in challenge 1.
		card(activity, "Fran Finals").findViewById(R.id.ibtn_pager_move_to_history).performClick();
		AppTestSupport.settle();
		assertTrue(AppTestSupport.dialogTexts().contains(activity.getString(R.string.txt_move_to_history)));
		clickDialog(R.id.btn_finalize_dialog_comment_option);
		assertFalse(titles(activity).contains("Fran Finals"));
		assertTrue(participant(challenge(backend, 1), "101").get("archived").getAsBoolean());
	}

	@Test
	public void shareWithInAppFriendsFromTheCard() {
		ChallengesContainerActivity activity = openAsAlex();
		card(activity, "Burpee Blitz").findViewById(R.id.img_share_challenge).performClick();
		AppTestSupport.settle();
		// Sharing with in-app friends reports one friend and adds a feed entry to the backend
		// data.
		clickDialog(R.id.btn_share_feed_crx_friends);
		assertTrue(AppTestSupport.dialogTexts().toString(), AppTestSupport.dialogTexts().contains("Shared with 1 friend."));
		assertTrue(backend.data().getAsJsonArray("feeds").toString().contains("Alex shared the challenge Burpee Blitz."));
	}

	@Test
	public void historyListsSearchesAndOpensTheResultDetails() {
		ChallengesContainerActivity activity = openAsAlex();
		activity.findViewById(R.id.ibtn_history_tab).performClick();
		AppTestSupport.settle();
		View screen = activity.fragmentChallengeHistory.getView();
		ListView list = ((PullToRefreshListView) screen
				.findViewById(R.id.lv_challenges_history)).getRefreshableView();
		// Three history rows once the pull-to-refresh list's header and footer are taken off the
		// adapter count.
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		ClearableEditText search = (ClearableEditText) screen.findViewById(R.id.et_pending_challenges_search);
		// The search narrows the list to the one Fran Finals row.
		search.setText("finals");
		click(screen, R.id.img_pending_challenges_search);
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertTrue(AppTestSupport.visibleTexts(list).contains("Fran Finals"));

		// Item position 1 is used because the refreshable list puts header rows before the data
		// rows.
		list.performItemClick(list.getChildAt(1), 1, 0);
		AppTestSupport.settle();
		View detail = activity.fragmentChallengeResultsDetail.getView();
		assertEquals("You have ranked 2nd out of 3", AppTestSupport.text(detail, R.id.txt_challenge_results_ranking_view_text));
		click(detail, R.id.btn_challenge_results_my_score_button);
		assertEquals("05:00", AppTestSupport.text(detail, R.id.txt_challenge_results_my_score_time));
		click(detail, R.id.imageview_pending_review_video_screen);
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoStreamActivity.class.getName(), video.getComponent().getClassName());
		// The video screen is handed the backend's URL joined with the stored video path.
		assertEquals(backend.apiUrl() + "video/demo-thruster/video", video.getStringExtra("SAVE_VIDEO_STREAM_PATH"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void performanceShowsFitnessLevelAveragesAndTheGraph() {
		ChallengesContainerActivity activity = openAsAlex();
		activity.findViewById(R.id.ibtn_performance_tab).performClick();
		AppTestSupport.settle();
		View screen = activity.fragmentPerformance.getView();

		// Before any mode button is clicked, the challenge screen is in Challenge Rx mode.
		((Spinner) screen.findViewById(R.id.spn_performance_criteria_header)).setSelection(3);
		AppTestSupport.settle();
		Spinner years = (Spinner) screen.findViewById(R.id.spn_performance_criteria);
		// The year is looked up by its text, so the test does not depend on where 2023 sits in the
		// spinner.
		years.setSelection(((ArrayAdapter<String>) years.getAdapter()).getPosition("2023"));
		AppTestSupport.settle();
		assertEquals("211", AppTestSupport.text(screen, R.id.txt_renvetix_avg_power_output));

		// In both mode, with header entry 0 and criteria entry 5, the fitness level and two
		// averages are shown, and the challenge average reads 0.
		click(screen, R.id.btn_both);
		((Spinner) screen.findViewById(R.id.spn_performance_criteria_header)).setSelection(0);
		AppTestSupport.settle();
		((Spinner) screen.findViewById(R.id.spn_performance_criteria)).setSelection(5);
		AppTestSupport.settle();
		assertEquals("Level 3", AppTestSupport.text(screen, R.id.txt_fitness_level));
		assertEquals("13", AppTestSupport.text(screen, R.id.txt_wod_avg_power_output));
		assertEquals("0", AppTestSupport.text(screen, R.id.txt_renvetix_avg_power_output));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ln_layout_graph).getVisibility());

		click(screen, R.id.btn_challenge_rx);
		((Spinner) screen.findViewById(R.id.spn_performance_criteria_header)).setSelection(3);
		AppTestSupport.settle();
		// After the mode and header change, the year is found again by text, scanning the items
		// one by one.
		for (int i = 0; i < years.getCount(); i++) {
			if ("2023".equals(years.getItemAtPosition(i).toString())) {
				years.setSelection(i);
			}
		}
		AppTestSupport.settle();
		assertEquals("211", AppTestSupport.text(screen, R.id.txt_renvetix_avg_power_output));
		// With data for the year shown, the graph layout holds a drawn child view.
		ViewGroup graph = (ViewGroup) screen.findViewById(R.id.ln_layout_graph);
		assertEquals(View.VISIBLE, graph.getVisibility());
		assertNotNull(graph.getChildAt(0));
	}
}
