/*
 * Robolectric tests drive the dashboard activity through the feed, its comments screen, the share
 * dialogs, other athletes' profiles, the notification centre and the manage-friends screen, all
 * against a backend server started fresh for each test. Every test logs in through the shared
 * helpers, works the screens with real clicks, and then checks two things: the text shown on
 * screen, and the backend's stored JSON (feeds, likes, comments, notifications, friends,
 * requestsSent and linked social ids). Many tests edit `backend.data()` or an athlete object
 * directly before or between UI steps to set up a case. Every helper click ends with
 * `AppTestSupport.settle()`, so assertions only run after the work that the click queued has
 * finished.
 */
package com.renvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.facebook.Session;
import com.google.android.gms.plus.Plus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvetix.backend.BackendServer;
import com.renvetix.twitter.TwitterService;
import com.renvetix.utils.ui.ClearableEditText;

/**
 * The feed from the header's feed button, likes, comments, sharing, friend requests from a
 * profile and the manage-friends screen from Settings.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedFriendsTest {

	/**
	 * Started in setUp and stopped in tearDown, so every test gets its own server. The tests rely
	 * on its starting data: athletes 101 (Alex), 102 (Jordan) and 103 (Sam), plus the stored feeds
	 * that `storedFeed` looks up by id.
	 */
	private BackendServer backend;

	@Before
	public void setUp() {
		backend = AppTestSupport.startBackend();
		// Each test starts with null ids given to the Facebook, Twitter and Google+ test sign-in
		// hooks. The sharing and invite tests set real ids just before the step that needs them.
		Session.signInForTest(null, null);
		TwitterService.signInForTest(0, null, null);
		Plus.signInForTest(null, null, null, null);
	}

	@After
	public void tearDown() {
		// Stopping here frees the server, so the next test's `startBackend` begins from the
		// starting data again.
		backend.stop();
	}

	/** Logs in and closes the first-run help overlay with back. */
	private static DashboardContainerActivity login(String email, String password) {
		DashboardContainerActivity dashboard = AppTestSupport.loginAs(email, password);
		dashboard.onBackPressed();
		// Settling lets the back press finish, so the caller gets a dashboard with no overlay
		// still being dismissed.
		AppTestSupport.settle();
		return dashboard;
	}

	/** Logs in and opens the feed from the header's feed button. */
	private static DashboardContainerActivity openFeed(String email, String password) {
		DashboardContainerActivity dashboard = login(email, password);
		click(dashboard.findViewById(R.id.ibtn_feeds));
		return dashboard;
	}

	private static void click(View view) {
		// `performClick` returns false when no click listener ran, so a button wired to nothing
		// fails right here instead of at a later, less clear assertion. The settle after it runs
		// the work the click queued, including backend calls.
		assertTrue(view.performClick());
		AppTestSupport.settle();
	}

	/** The feed row at the position (newest first: Alex's, Jordan's, then Sam's post). */
	private static View feedRow(DashboardContainerActivity dashboard, int position) {
		// Passing a null convertView makes the adapter build a new row from its current data. That
		// is why tests fetch the row again after each click instead of reusing the old view. The
		// new ListView serves only as the row's parent.
		return dashboard.fragmentFeeds.feedsListAdapter.getView(position, null, new ListView(dashboard));
	}

	/** The adapter behind a pull-to-refresh list of the fragment's view. */
	private static BaseAdapter adapter(View root, int listId) {
		ListAdapter adapter = ((PullToRefreshListView) root.findViewById(listId)).getRefreshableView().getAdapter();
		// A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter.
		// Unwrapping it returns the screen's own adapter, whose count and positions leave out the
		// header rows.
		return (BaseAdapter) (adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter);
	}

	private static View row(BaseAdapter adapter, int position) {
		// Like `feedRow`, this builds a new row from the adapter's current data each time, with
		// the application context as the parent list's context.
		return adapter.getView(position, null, new ListView(RuntimeEnvironment.getApplication()));
	}

	/**
	 * Pulls the list up for the next page: the library hands a released pull to the screen's
	 * refresh listener, which is called here as the gesture would.
	 */
	@SuppressWarnings("unchecked")
	private static void pullUp(View root, int listId) {
		PullToRefreshListView list = (PullToRefreshListView) root.findViewById(listId);
		// The listener is held in a private field of the library's base class, so it is read by
		// reflection.
		try {
			Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
			field.setAccessible(true);
			((PullToRefreshBase.OnRefreshListener<ListView>) field.get(list)).onRefresh(list);
		} catch (ReflectiveOperationException e) {
			// If the field is missing or can't be read, the test fails with the cause attached
			// instead of quietly skipping the page load.
			throw new AssertionError(e);
		}
		// Settling lets the next page's request finish and reach the adapter before the caller
		// counts rows.
		AppTestSupport.settle();
	}

	/** Opens the comments of the feed row at the position. */
	private static View openComments(DashboardContainerActivity dashboard, int position) {
		click(feedRow(dashboard, position).findViewById(R.id.ibtn_feeds_comment));
		// Checking visibility first makes sure the click really swapped in the comments fragment,
		// and not a stale view left from an earlier screen.
		assertTrue(dashboard.fragmentFeedsComments.isVisible());
		return dashboard.fragmentFeedsComments.getView();
	}

	/** Opens the share dialog of the feed row at the position. */
	private static Dialog openShare(DashboardContainerActivity dashboard, int position) {
		click(feedRow(dashboard, position).findViewById(R.id.ibtn_feeds_share));
		// The feed adapter keeps a reference to its last share dialog, which is how the test
		// reaches the dialog's buttons.
		Dialog dialog = dashboard.fragmentFeeds.feedsListAdapter.shareAppDialog;
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/** Opens the profile of the poster of the feed row at the position. */
	private static View openPosterProfile(DashboardContainerActivity dashboard, int position) {
		click(feedRow(dashboard, position).findViewById(R.id.img_feeds_photo));
		assertTrue(dashboard.fragmentOtherProfileDetail.isVisible());
		return dashboard.fragmentOtherProfileDetail.getView();
	}

	/** Settings → Manage friends. */
	private static View openManageFriends(DashboardContainerActivity dashboard) {
		click(dashboard.findViewById(R.id.ibtn_settings));
		// Manage friends is opened from the Settings screen's invite-friends button, so both
		// clicks are needed in this order.
		click(dashboard.fragmentSettings.getView().findViewById(R.id.btn_setting_invite_friends));
		assertTrue(dashboard.fragmentManageFriend.isVisible());
		return dashboard.fragmentManageFriend.getView();
	}

	/**
	 * Scans the stored `feeds` array for a string `feedId`. It returns the live stored object, so
	 * any change to it changes the backend data. Tests call `deepCopy()` on it before adding a
	 * variant. An unknown id fails the test.
	 */
	private JsonObject storedFeed(String feedId) {
		for (JsonElement element : backend.data().getAsJsonArray("feeds")) {
			if (feedId.equals(element.getAsJsonObject().get("feedId").getAsString())) {
				return element.getAsJsonObject();
			}
		}
		throw new AssertionError("no feed " + feedId);
	}

	/** The notifications stored for the athlete, as "name: message". */
	private String notificationsOf(String athleteId) {
		// One line per matching notification, for example "FeedNotification: Alex liked your
		// post.\n". Tests check it with `contains`, and an athlete with no notifications gets "",
		// which is what the blank-comment test expects for Sam.
		StringBuilder texts = new StringBuilder();
		for (JsonElement element : backend.data().getAsJsonArray("notifications")) {
			JsonObject n = element.getAsJsonObject();
			if (athleteId.equals(n.get("athleteId").getAsString())) {
				texts.append(n.get("notificationName").getAsString()).append(": ").append(n.get("alertMessage").getAsString()).append('\n');
			}
		}
		return texts.toString();
	}

	private static boolean has(JsonArray array, String value) {
		for (JsonElement element : array) {
			// Compares each entry's string form with the value, so stored id lists are matched
			// against ids such as "101".
			if (element.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void feedButtonShowsTheFeedNewestFirstAndClearsTheBadge() {
		DashboardContainerActivity dashboard = openFeed("alex@renvetix.example", "password1");
		assertTrue(dashboard.fragmentFeeds.isVisible());
		// Alex's feed starts with four rows. Position 1 holds Alex's own post with one like and no
		// comments, and position 3 holds Sam's Fran post.
		assertEquals(4, dashboard.fragmentFeeds.feedsListAdapter.getCount());
		List<String> alexPost = AppTestSupport.visibleTexts(feedRow(dashboard, 1));
		assertTrue(alexPost.toString(), alexPost.containsAll(Arrays.asList("Alex Stone", "Alex joined the Iron Box.", "1", "Like", "0", "Comment")));
		assertTrue(AppTestSupport.visibleTexts(feedRow(dashboard, 3)).contains("Sam finished Fran in 4:35."));
		// Opening the feed records the view time for athlete 101, which the badge count is
		// measured against.
		long viewedAt = backend.athleteById("101").get("feedsViewedAt").getAsLong();
		assertTrue(viewedAt > 0);

		// Sam posts after Alex looked: back on the dashboard the badge counts that one post.
		JsonObject post = storedFeed("1").deepCopy();
		post.addProperty("feedId", "4");
		// The new post is dated exactly at the last view, and the stored view time is then moved
		// back by one, so the post is strictly newer. For example, with viewedAt = 1000 the post
		// is dated 1000 and the view time becomes 999, so the badge counts one post.
		post.addProperty("date", viewedAt);
		post.addProperty("content", "Sam set a new deadlift record.");
		backend.data().getAsJsonArray("feeds").add(post);
		backend.athleteById("101").addProperty("feedsViewedAt", viewedAt - 1);
		dashboard.onBackPressed();
		AppTestSupport.settle();
		assertTrue(dashboard.fragDashboard.isVisible());
		assertEquals(View.VISIBLE, dashboard.txtFeedNotificationCount.getVisibility());
		assertEquals("1", dashboard.txtFeedNotificationCount.getText().toString());

		click(dashboard.findViewById(R.id.ibtn_feeds));
		// Opening the feed again hides the badge right away, and the list now has five rows with
		// the new post first.
		assertEquals(View.GONE, dashboard.txtFeedNotificationCount.getVisibility());
		assertEquals(5, dashboard.fragmentFeeds.feedsListAdapter.getCount());
		assertTrue(AppTestSupport.visibleTexts(feedRow(dashboard, 0)).contains("Sam set a new deadlift record."));
		dashboard.onBackPressed();
		AppTestSupport.settle();
		// After going back, the badge stays hidden, because the second visit stored a new view
		// time that is not older than any post.
		assertEquals(View.GONE, dashboard.txtFeedNotificationCount.getVisibility());
	}

	@Test
	public void joinOnAChallengeFeedOpensTheChallengeForItsGenderOnly() {
		// Copies a stored feed and gives it challenge fields and a gender id. Its date makes it
		// the newest row, at position 0 for both Alex and Jordan.
		JsonObject female = storedFeed("4").deepCopy();
		female.addProperty("feedId", "5");
		female.addProperty("date", 1717050000);
		female.addProperty("content", "Iron Box Deadlift Day is open.");
		female.addProperty("challengeId", 3);
		female.addProperty("challengeTypeId", 1);
		female.addProperty("challengeGenderId", 1);
		backend.data().getAsJsonArray("feeds").add(female);

		DashboardContainerActivity alex = openFeed("alex@renvetix.example", "password1");
		// Posts without challenge fields show no join link.
		assertEquals(View.GONE, feedRow(alex, 1).findViewById(R.id.txt_feeds_join_challenge).getVisibility());
		assertEquals(View.GONE, feedRow(alex, 3).findViewById(R.id.txt_feeds_join_challenge).getVisibility());
		View join = feedRow(alex, 0).findViewById(R.id.txt_feeds_join_challenge);
		assertEquals(View.VISIBLE, join.getVisibility());
		click(join);
		// Join starts the challenges activity, whose detail fragment shows the challenge named by
		// the backend.
		ChallengesContainerActivity challenges = AppTestSupport.openNext(alex);
		assertTrue(challenges.fragmentChallengeViewDetails.isVisible());
		assertTrue(AppTestSupport.visibleTexts(challenges.fragmentChallengeViewDetails.getView()).contains("Burpee Blitz"));

		DashboardContainerActivity jordan = openFeed("jordan@renvetix.example", "password2");
		// Jordan gets the opposite result: no join link on the new challenge at position 0, but
		// one on position 3. So which row offers joining depends on the athlete who is viewing.
		assertEquals(View.GONE, feedRow(jordan, 0).findViewById(R.id.txt_feeds_join_challenge).getVisibility());
		assertEquals(View.VISIBLE, feedRow(jordan, 3).findViewById(R.id.txt_feeds_join_challenge).getVisibility());
	}

	@Test
	public void likeButtonTogglesTheLikeAndItsCount() {
		DashboardContainerActivity dashboard = openFeed("alex@renvetix.example", "password1");
		// Alex already likes Sam's post.
		assertTrue(feedRow(dashboard, 3).findViewById(R.id.ibtn_feeds_like).isSelected());
		// Sam's post is stored feed "1". Un-liking it removes Alex's id from its stored likes and
		// sets the count to 0.
		click(feedRow(dashboard, 3).findViewById(R.id.ibtn_feeds_like));
		View row = feedRow(dashboard, 3);
		assertFalse(row.findViewById(R.id.ibtn_feeds_like).isSelected());
		assertEquals("0", AppTestSupport.text(row, R.id.txt_feeds_like_count));
		assertEquals(0, storedFeed("1").getAsJsonArray("likes").size());

		// The click goes to the row fetched before the un-like. Its listener still acts on feed
		// "1", and fetching the row again shows the like restored.
		click(row.findViewById(R.id.ibtn_feeds_like));
		row = feedRow(dashboard, 3);
		assertTrue(row.findViewById(R.id.ibtn_feeds_like).isSelected());
		assertEquals("1", AppTestSupport.text(row, R.id.txt_feeds_like_count));
		assertTrue(has(storedFeed("1").getAsJsonArray("likes"), "101"));

		// Liking Jordan's post tells Jordan.
		click(feedRow(dashboard, 2).findViewById(R.id.ibtn_feeds_like));
		assertEquals("1", AppTestSupport.text(feedRow(dashboard, 2), R.id.txt_feeds_like_count));
		// Alex liking someone else's post stores a FeedNotification for the poster, athlete 102.
		assertTrue(notificationsOf("102"), notificationsOf("102").contains("FeedNotification: Alex liked your post."));
	}

	@Test
	public void commentIconShowsTheCountsAndComments() {
		DashboardContainerActivity dashboard = openFeed("alex@renvetix.example", "password1");
		View comments = openComments(dashboard, 3);
		// The comments header repeats the post's like and comment counts. With one like the word
		// stays singular, "Like".
		assertEquals("1", AppTestSupport.text(comments, R.id.txt_feeds_comments_like_count));
		assertEquals("Like", AppTestSupport.text(comments, R.id.txt_feeds_comments_like_word));
		assertEquals("1", AppTestSupport.text(comments, R.id.txt_feeds_comments_comment_count));
		assertEquals("Sam finished Fran in 4:35.", AppTestSupport.text(comments, R.id.txt_feeds_comments_text));
		BaseAdapter list = adapter(comments, R.id.lv_feeds_comments_list);
		assertEquals(1, list.getCount());
		List<String> texts = AppTestSupport.visibleTexts(row(list, 0));
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Alex Stone", "Great time, Sam!")));

		// The like on the comments screen counts too.
		click(comments.findViewById(R.id.ibtn_feeds_comments_like));
		// The like button on the comments screen un-likes the post, just as the feed row's button
		// does, and the stored likes become empty.
		assertEquals("0", AppTestSupport.text(comments, R.id.txt_feeds_comments_like_count));
		assertEquals(0, storedFeed("1").getAsJsonArray("likes").size());
	}

	@Test
	public void likeOnTheCommentsScreenTurnsTheWordToLikes() {
		// Alex already likes Sam's post; Jordan's like makes two.
		DashboardContainerActivity dashboard = openFeed("jordan@renvetix.example", "password2");
		View comments = openComments(dashboard, 3);
		assertEquals("1", AppTestSupport.text(comments, R.id.txt_feeds_comments_like_count));
		click(comments.findViewById(R.id.ibtn_feeds_comments_like));
		// Jordan's like makes two, which switches the word to "Likes". Un-liking brings the count
		// back to 1 and the word back to "Like".
		assertEquals("2", AppTestSupport.text(comments, R.id.txt_feeds_comments_like_count));
		assertEquals("Likes", AppTestSupport.text(comments, R.id.txt_feeds_comments_like_word));
		click(comments.findViewById(R.id.ibtn_feeds_comments_like));
		assertEquals("1", AppTestSupport.text(comments, R.id.txt_feeds_comments_like_count));
		assertEquals("Like", AppTestSupport.text(comments, R.id.txt_feeds_comments_like_word));
	}

	@Test
	public void ownCommentsArePostedEditedAndDeleted() {
		DashboardContainerActivity dashboard = openFeed("alex@renvetix.example", "password1");
		View comments = openComments(dashboard, 2);
		ClearableEditText field = (ClearableEditText) comments.findViewById(R.id.et_add_comment);
		field.setText("Thanks for judging, Jordan!");
		click(comments.findViewById(R.id.btn_post_comment));
		// A posted comment clears the input and raises the count. It is stored on feed "2", and
		// Jordan, the post's owner, is notified.
		assertEquals("", field.getText().toString());
		assertEquals("1", AppTestSupport.text(comments, R.id.txt_feeds_comments_comment_count));
		assertEquals("Thanks for judging, Jordan!",
				storedFeed("2").getAsJsonArray("comments").get(0).getAsJsonObject().get("comment").getAsString());
		assertTrue(notificationsOf("102").contains("Alex commented on your post."));

		BaseAdapter list = adapter(comments, R.id.lv_feeds_comments_list);
		View own = row(list, 0);
		// The comment is Alex's own, so its row shows the edit button. `getLatestDialog` returns
		// the edit dialog that this click opened.
		assertEquals(View.VISIBLE, own.findViewById(R.id.ibtn_feed_comment_edit).getVisibility());
		click(own.findViewById(R.id.ibtn_feed_comment_edit));
		Dialog edit = ShadowDialog.getLatestDialog();
		EditText editField = (EditText) edit.findViewById(R.id.et_enter_update_comment);
		assertEquals("Thanks for judging, Jordan!", editField.getText().toString());
		editField.setText("Thanks, Jordan!");
		// Submitting closes the dialog and rewrites both the shown row and the stored comment
		// text.
		click(edit.findViewById(R.id.btn_dialog_update_submit));
		assertFalse(edit.isShowing());
		assertTrue(AppTestSupport.visibleTexts(row(list, 0)).contains("Thanks, Jordan!"));
		assertEquals("Thanks, Jordan!", storedFeed("2").getAsJsonArray("comments").get(0).getAsJsonObject().get("comment").getAsString());

		click(row(list, 0).findViewById(R.id.ibtn_feed_comment_delete));
		// The delete button opens a confirm dialog, and its option button performs the delete. The
		// same adapter then reports no rows, and the count drops to 0.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_comment_option));
		assertEquals("Comment deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getCount());
		assertEquals("0", AppTestSupport.text(comments, R.id.txt_feeds_comments_comment_count));
		assertEquals(0, storedFeed("2").getAsJsonArray("comments").size());
	}

	@Test
	public void blankCommentsAreRefusedAndOthersCommentsCannotBeChanged() {
		DashboardContainerActivity dashboard = openFeed("sam@renvetix.example", "password3");
		View comments = openComments(dashboard, 3);
		// Alex's comment on Sam's post offers Sam no edit or delete.
		View others = row(adapter(comments, R.id.lv_feeds_comments_list), 0);
		// Sam owns the post but not Alex's comment on it, so edit and delete are hidden on that
		// row.
		assertEquals(View.GONE, others.findViewById(R.id.ibtn_feed_comment_edit).getVisibility());
		assertEquals(View.GONE, others.findViewById(R.id.ibtn_feed_comment_delete).getVisibility());

		((ClearableEditText) comments.findViewById(R.id.et_add_comment)).setText("   ");
		click(comments.findViewById(R.id.btn_post_comment));
		// A comment of only spaces is refused, and the stored comments of feed "1" stay at one.
		assertEquals(1, storedFeed("1").getAsJsonArray("comments").size());

		((ClearableEditText) comments.findViewById(R.id.et_add_comment)).setText("Thanks Alex");
		click(comments.findViewById(R.id.btn_post_comment));
		assertEquals("2", AppTestSupport.text(comments, R.id.txt_feeds_comments_comment_count));
		// Two comments switch the word to plural. Sam's own comment adds no notification for Sam,
		// so `notificationsOf("103")` stays empty.
		assertEquals("Comments", AppTestSupport.text(comments, R.id.txt_feeds_comments_comment_word));
		BaseAdapter list = adapter(comments, R.id.lv_feeds_comments_list);
		// Newest first; own comments are not the writer's notification.
		assertTrue(AppTestSupport.visibleTexts(row(list, 0)).contains("Thanks Alex"));
		assertEquals("", notificationsOf("103"));

		click(row(list, 0).findViewById(R.id.ibtn_feed_comment_edit));
		Dialog edit = ShadowDialog.getLatestDialog();
		EditText editField = (EditText) edit.findViewById(R.id.et_enter_update_comment);
		editField.setText("  ");
		click(edit.findViewById(R.id.btn_dialog_update_submit));
		// Saving an edit of only spaces sets an error on the field, keeps the dialog open and
		// leaves the comment unchanged.
		assertEquals("Please Enter comment.", String.valueOf(editField.getError()));
		assertTrue(edit.isShowing());
		assertTrue(AppTestSupport.visibleTexts(row(list, 0)).contains("Thanks Alex"));
	}

	@Test
	public void feedAndCommentsPageOnPullUp() {
		JsonArray feeds = backend.data().getAsJsonArray("feeds");
		for (int i = 0; i < 22; i++) {
			JsonObject post = storedFeed("2").deepCopy();
			post.addProperty("feedId", String.valueOf(10 + i));
			// The 22 copies are dated well before the stored posts, so they sort after them. "Old
			// post 0" has the smallest date and ends up last.
			post.addProperty("date", 1600000000L + i);
			post.addProperty("content", "Old post " + i);
			feeds.add(post);
		}
		JsonArray comments = storedFeed("1").getAsJsonArray("comments");
		for (int i = 0; i < 24; i++) {
			JsonObject comment = comments.get(0).getAsJsonObject().deepCopy();
			comment.addProperty("commentId", String.valueOf(10 + i));
			// Together with the existing comment, feed "1" now holds 25 comments.
			comment.addProperty("date", 1717000000L + i);
			comments.add(comment);
		}
		DashboardContainerActivity dashboard = openFeed("alex@renvetix.example", "password1");
		View feed = dashboard.fragmentFeeds.getView();
		// The feed holds 4 + 22 = 26 posts, but only the first page of 20 loads. Pulling up once
		// loads the remaining 6, ending with "Old post 0" at position 25.
		assertEquals(20, dashboard.fragmentFeeds.feedsListAdapter.getCount());
		pullUp(feed, R.id.lv_feeds_list);
		assertEquals(26, dashboard.fragmentFeeds.feedsListAdapter.getCount());
		assertTrue(AppTestSupport.visibleTexts(feedRow(dashboard, 25)).contains("Old post 0"));
		pullUp(feed, R.id.lv_feeds_list);
		// A second pull finds nothing more, and the count stays at 26.
		assertEquals(26, dashboard.fragmentFeeds.feedsListAdapter.getCount());

		View commentsView = openComments(dashboard, 3);
		// The header shows the full count of 25 while the list holds one page of 20. Pulling up
		// adds the other 5.
		assertEquals("25", AppTestSupport.text(commentsView, R.id.txt_feeds_comments_comment_count));
		BaseAdapter list = adapter(commentsView, R.id.lv_feeds_comments_list);
		assertEquals(20, list.getCount());
		pullUp(commentsView, R.id.lv_feeds_comments_list);
		assertEquals(25, list.getCount());
	}

	@Test
	public void shareSendsTheFeedToFriendsAndThroughTheSocialNetworks() {
		DashboardContainerActivity dashboard = openFeed("alex@renvetix.example", "password1");
		Dialog share = openShare(dashboard, 2);
		assertTrue(AppTestSupport.visibleTexts(share.getWindow().getDecorView()).contains("Share this Feed"));
		click(share.findViewById(R.id.btn_share_feed_crx_friends));
		// Alex shares Jordan's post with his friends. Alex has one friend, Sam, who receives the
		// post's text as a notification.
		assertTrue(AppTestSupport.dialogTexts().contains("Shared with 1 friend."));
		assertTrue(notificationsOf("103").contains("FeedNotification: Alex shared a post with you: Jordan is judging challenge videos this week."));

		Session.signInForTest("fb-alex", "fb-token");
		click(openShare(dashboard, 2).findViewById(R.id.btn_share_feed_fb));
		// Sharing on Facebook stores the signed-in Facebook id on Alex's profile.
		assertEquals("fb-alex", backend.athleteById("101").getAsJsonObject("profile").get("faceBookId").getAsString());
		assertTrue(AppTestSupport.dialogTexts().toString(), AppTestSupport.dialogTexts().contains("Shared on Facebook successfully."));

		TwitterService.signInForTest(5001, "5001-token", "twitter-secret");
		click(openShare(dashboard, 2).findViewById(R.id.btn_share_feed_twitter));
		// The Twitter user id 5001 is stored as the string "5001", and the tweet contains only the
		// post's text.
		assertEquals("5001", backend.athleteById("101").getAsJsonObject("profile").get("twitterId").getAsString());
		assertEquals(Arrays.asList("Jordan is judging challenge videos this week."), TwitterService.tweetsForTest());

		Plus.signInForTest("g-alex", "Alex Stone", "alex@renvetix.example", "g-token");
		click(openShare(dashboard, 2).findViewById(R.id.btn_share_feed_googleplus));
		assertEquals("g-alex", backend.athleteById("101").getAsJsonObject("profile").get("googlePlusId").getAsString());
		// Sharing on Google+ stores the Google+ id and then starts an activity with the SHARE
		// action, carrying the post text in EXTRA_TEXT.
		Intent plusShare = shadowOf(dashboard).getNextStartedActivity();
		assertEquals("com.google.android.apps.plus.SHARE", plusShare.getAction());
		assertEquals("Jordan is judging challenge videos this week.", plusShare.getStringExtra(Intent.EXTRA_TEXT));

		// The share dialog of the comments screen gets its Google+ result too.
		click(openComments(dashboard, 2).findViewById(R.id.ibtn_feeds_comments_share));
		click(dashboard.fragmentFeedsComments.shareAppDialog.findViewById(R.id.btn_share_feed_googleplus));
		// The result of the share started from the comments screen is sent back to the dashboard
		// as RESULT_OK. That result leads to the success dialog.
		shadowOf(dashboard).receiveResult(shadowOf(dashboard).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		AppTestSupport.settle();
		assertTrue(AppTestSupport.dialogTexts().toString(), AppTestSupport.dialogTexts().contains("Shared on Google+ successfully."));
	}

	@Test
	public void shareRefusesAnAccountLinkedToAnotherAthleteAndSharingWithoutFriends() {
		// Jordan's profile already holds these social ids. Signing in with them while logged in as
		// Alex must therefore be refused as belonging to another athlete.
		backend.athleteById("102").getAsJsonObject("profile").addProperty("faceBookId", "fb-shared");
		backend.athleteById("102").getAsJsonObject("profile").addProperty("googlePlusId", "g-shared");
		DashboardContainerActivity dashboard = openFeed("jordan@renvetix.example", "password2");
		click(openShare(dashboard, 1).findViewById(R.id.btn_share_feed_crx_friends));
		// Jordan has no friends, so sharing with friends is refused with a message and not sent as
		// an empty share.
		assertTrue(AppTestSupport.dialogTexts().contains("You have no friends to share with yet."));

		Session.signInForTest("fb-shared", "fb-token");
		Plus.signInForTest("g-shared", "Jordan Reyes", "jordan@renvetix.example", "g-token");
		dashboard.onBackPressed();
		AppTestSupport.settle();
		DashboardContainerActivity alex = openFeed("alex@renvetix.example", "password1");
		click(openShare(alex, 1).findViewById(R.id.btn_share_feed_fb));
		assertTrue(AppTestSupport.dialogTexts().toString(),
				AppTestSupport.dialogTexts().contains("This Facebook account is already linked with another RenveTix account."));
		click(openShare(alex, 1).findViewById(R.id.btn_share_feed_googleplus));
		assertTrue(AppTestSupport.dialogTexts().contains("This Google+ account is already linked with another RenveTix account."));
		// The refused links leave Alex's stored ids unset, and Google+ starts no share activity.
		assertEquals("", backend.athleteById("101").getAsJsonObject("profile").get("faceBookId").getAsString());
		assertEquals("", backend.athleteById("101").getAsJsonObject("profile").get("googlePlusId").getAsString());
		assertNull(shadowOf(alex).getNextStartedActivity());
	}

	@Test
	public void backFromASecondPostersProfileReturnsToTheFeed() {
		DashboardContainerActivity dashboard = openFeed("alex@renvetix.example", "password1");
		openPosterProfile(dashboard, 2);
		dashboard.onBackPressed();
		AppTestSupport.settle();
		// A second poster's profile is opened after going back from the first. One back press must
		// then return to the feed, not to the first profile.
		openPosterProfile(dashboard, 3);
		dashboard.onBackPressed();
		AppTestSupport.settle();
		assertTrue(dashboard.fragmentFeeds.isVisible());
		assertFalse(dashboard.fragmentOtherProfileDetail.isVisible());
	}

	@Test
	public void friendRequestFromAProfileIsAcceptedAndUndone() {
		DashboardContainerActivity alex = openFeed("alex@renvetix.example", "password1");
		View profile = openPosterProfile(alex, 2);
		assertEquals("Jordan Reyes", AppTestSupport.text(profile, R.id.txt_other_profile_user_name));
		assertEquals("Add Friend", AppTestSupport.text(profile, R.id.btn_other_user_profile_addfriend));
		// Sending a request hides the add button, shows the sent label, adds 102 to Alex's
		// requestsSent and notifies Jordan.
		click(profile.findViewById(R.id.btn_other_user_profile_addfriend));
		assertEquals(View.GONE, profile.findViewById(R.id.btn_other_user_profile_addfriend).getVisibility());
		assertEquals("FRIEND REQUEST SENT", AppTestSupport.text(profile, R.id.txt_other_user_profile_request));
		assertTrue(has(backend.athleteById("101").getAsJsonArray("requestsSent"), "102"));
		assertTrue(notificationsOf("102").contains("FriendNotification: Alex sent you a friend request."));

		DashboardContainerActivity jordan = openFeed("jordan@renvetix.example", "password2");
		View alexProfile = openPosterProfile(jordan, 1);
		// Jordan sees Alex's pending request as accept and reject buttons on Alex's profile.
		assertEquals(View.VISIBLE, alexProfile.findViewById(R.id.ibtn_other_user_profile_accept).getVisibility());
		assertEquals(View.VISIBLE, alexProfile.findViewById(R.id.ibtn_other_user_profile_reject).getVisibility());
		click(alexProfile.findViewById(R.id.ibtn_other_user_profile_accept));
		assertEquals("Unfriend", AppTestSupport.text(alexProfile, R.id.btn_other_user_profile_addfriend));
		// Accepting makes the friendship both ways, clears Alex's sent request, removes the
		// request notification from Jordan and notifies Alex.
		assertTrue(has(backend.athleteById("101").getAsJsonArray("friends"), "102"));
		assertTrue(has(backend.athleteById("102").getAsJsonArray("friends"), "101"));
		assertEquals(0, backend.athleteById("101").getAsJsonArray("requestsSent").size());
		assertFalse(notificationsOf("102").contains("FriendNotification"));
		assertTrue(notificationsOf("101").contains("Jordan accepted your friend request."));

		// The same button now reads "Unfriend", and clicking it removes the friendship from both
		// athletes.
		click(alexProfile.findViewById(R.id.btn_other_user_profile_addfriend));
		assertEquals("Add Friend", AppTestSupport.text(alexProfile, R.id.btn_other_user_profile_addfriend));
		assertFalse(has(backend.athleteById("101").getAsJsonArray("friends"), "102"));
		assertFalse(has(backend.athleteById("102").getAsJsonArray("friends"), "101"));
	}

	@Test
	public void friendRequestIsAcceptedFromTheNotificationCentre() {
		DashboardContainerActivity jordan = openFeed("jordan@renvetix.example", "password2");
		click(openPosterProfile(jordan, 1).findViewById(R.id.btn_other_user_profile_addfriend));

		DashboardContainerActivity alex = login("alex@renvetix.example", "password1");
		click(alex.findViewById(R.id.ibtn_notification));
		ListView list = (ListView) alex.fragmentNotificationCenter.getView().findViewById(R.id.lv_notification_center);
		BaseAdapter notifications = (BaseAdapter) list.getAdapter();
		int rows = notifications.getCount();
		View request = null;
		// Walks the notification rows until one shows Jordan's request. If none does, `request`
		// stays null and the test fails at the next line.
		for (int i = 0; i < rows && request == null; i++) {
			View row = notifications.getView(i, null, list);
			request = AppTestSupport.visibleTexts(row).contains("Jordan sent you a friend request.") ? row : null;
		}
		assertEquals(View.VISIBLE, request.findViewById(R.id.ibtn_accept_frnd_request).getVisibility());
		click(request.findViewById(R.id.ibtn_accept_frnd_request));
		// Accepting removes that notification's row and makes the two athletes friends both ways.
		assertEquals(rows - 1, notifications.getCount());
		assertTrue(has(backend.athleteById("101").getAsJsonArray("friends"), "102"));
		assertTrue(has(backend.athleteById("102").getAsJsonArray("friends"), "101"));
		assertFalse(notificationsOf("101").contains("Jordan sent you a friend request."));
	}

	@Test
	public void rejectedRequestLeavesBothWithoutFriendship() {
		// Putting 103 in Jordan's requestsSent stands for a request from Jordan to Sam that Sam
		// can answer on Jordan's profile.
		backend.athleteById("102").getAsJsonArray("requestsSent").add("103");
		DashboardContainerActivity sam = openFeed("sam@renvetix.example", "password3");
		View jordanProfile = openPosterProfile(sam, 2);
		click(jordanProfile.findViewById(R.id.ibtn_other_user_profile_reject));
		assertEquals("Add Friend", AppTestSupport.text(jordanProfile, R.id.btn_other_user_profile_addfriend));
		assertEquals(View.GONE, jordanProfile.findViewById(R.id.ibtn_other_user_profile_accept).getVisibility());
		// Rejecting clears Jordan's sent request, hides the accept button and adds no friendship.
		assertEquals(0, backend.athleteById("102").getAsJsonArray("requestsSent").size());
		assertFalse(has(backend.athleteById("103").getAsJsonArray("friends"), "102"));

		// Sam's own request to Jordan, who has asked too, makes them friends at once.
		backend.athleteById("102").getAsJsonArray("requestsSent").add("103");
		// The request is restored first. Sam's add-friend click then meets Jordan's pending
		// request, and the two become friends at once instead of Sam sending a request.
		click(jordanProfile.findViewById(R.id.btn_other_user_profile_addfriend));
		assertTrue(has(backend.athleteById("103").getAsJsonArray("friends"), "102"));
		assertTrue(has(backend.athleteById("102").getAsJsonArray("friends"), "103"));
	}

	@Test
	public void manageFriendsListsSearchesAndInvites() {
		DashboardContainerActivity dashboard = login("alex@renvetix.example", "password1");
		View screen = openManageFriends(dashboard);
		// Alex starts with one friend, Sam, who is also the list's only row.
		assertEquals("1", AppTestSupport.text(screen, R.id.txt_total_friends_value));
		BaseAdapter list = adapter(screen, R.id.lv_manage_friend_list);
		assertEquals(1, list.getCount());
		assertTrue(AppTestSupport.visibleTexts(row(list, 0)).contains("Sam Lee"));

		((EditText) screen.findViewById(R.id.et_manage_friend_search)).setText("jor");
		// "jor" meets the three-character minimum and replaces the friend list with search
		// results. The adapter is fetched again because the search may set a new one.
		click(screen.findViewById(R.id.btn_manage_friend_search));
		list = adapter(screen, R.id.lv_manage_friend_list);
		assertEquals(1, list.getCount());
		View jordan = row(list, 0);
		assertTrue(AppTestSupport.visibleTexts(jordan).contains("Jordan Reyes"));
		click(jordan.findViewById(R.id.btn_invite_friend));
		assertTrue(AppTestSupport.dialogTexts().contains("Friend request sent."));
		// Inviting from a search row sends a friend request, reports it in a dialog, changes the
		// row's label and stores 102 in Alex's requestsSent.
		assertEquals("FRIEND REQUEST SENT", AppTestSupport.text(row(list, 0), R.id.txt_invite_friend_request));
		assertTrue(has(backend.athleteById("101").getAsJsonArray("requestsSent"), "102"));

		Session.signInForTest("fb-alex", "fb-token");
		click(screen.findViewById(R.id.btn_manage_friend_facebook));
		// Inviting on Facebook first links the signed-in Facebook id to Alex's profile.
		assertEquals("fb-alex", backend.athleteById("101").getAsJsonObject("profile").get("faceBookId").getAsString());
		assertTrue(AppTestSupport.dialogTexts().contains("Invitation send successfully."));

		Plus.signInForTest("g-alex", "Alex Stone", "alex@renvetix.example", "g-token");
		click(screen.findViewById(R.id.btn_manage_friend_google_plus));
		Intent invite = shadowOf(dashboard).getNextStartedActivity();
		assertEquals("com.google.android.apps.plus.SHARE", invite.getAction());
		// Inviting on Google+ starts a SHARE activity whose text is the invitation.
		assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).startsWith("I would like to invite you"));
	}

	@Test
	public void manageFriendsUnfriendsAndRefusesShortOrUnknownSearches() {
		DashboardContainerActivity dashboard = login("alex@renvetix.example", "password1");
		View screen = openManageFriends(dashboard);
		EditText search = (EditText) screen.findViewById(R.id.et_manage_friend_search);
		search.setText("jo");
		click(screen.findViewById(R.id.btn_manage_friend_search));
		// A two-character search is refused with a message.
		assertTrue(AppTestSupport.dialogTexts().contains("Please enter at least 3 characters to search."));

		search.setText("nobody");
		click(screen.findViewById(R.id.btn_manage_friend_search));
		assertEquals(0, adapter(screen, R.id.lv_manage_friend_list).getCount());
		// A search with no matches empties the list and shows the no-record text.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_manage_friend_no_record).getVisibility());

		// Clearing the search brings the friend list back; Sam is unfriended from it.
		search.setText("");
		// Clearing the search text restores the friend list without a search click. Settling lets
		// that change finish.
		AppTestSupport.settle();
		BaseAdapter list = adapter(screen, R.id.lv_manage_friend_list);
		// On a friend row the same button unfriends. Sam is removed from the list, the total and
		// both stored friend lists.
		click(row(list, 0).findViewById(R.id.btn_invite_friend));
		assertEquals(0, list.getCount());
		assertEquals("0", AppTestSupport.text(screen, R.id.txt_total_friends_value));
		assertFalse(has(backend.athleteById("101").getAsJsonArray("friends"), "103"));
		assertFalse(has(backend.athleteById("103").getAsJsonArray("friends"), "101"));
		// Typing Sam's name does not bring him back.
		search.setText("sam");
		AppTestSupport.settle();
		// Typing "sam" without searching only filters the friend list. Sam is no longer a friend,
		// so the list stays empty.
		assertEquals(0, list.getCount());
	}
}
