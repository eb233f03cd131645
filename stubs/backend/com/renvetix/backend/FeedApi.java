/*
 * Part of the backend stand-in (see BackendServer): the feed (pages, likes, comments, the viewed
 * time behind the unread count, sharing with friends), linking social accounts, friend requests
 * and the athlete search.
 */
package com.renvetix.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class FeedApi {

	private FeedApi() {
	}

	static void register(final BackendServer backend) {
		backend.route("POST", "feeds", request -> feeds(backend, request));
		backend.route("POST", "feeds/comments", request -> comments(backend, request));
		backend.route("POST", "feeds/like", request -> {
			JsonObject viewer = request.athlete();
			JsonObject feed = feed(backend, request.string("feedId"));
			String viewerId = BackendServer.athleteId(viewer);
			if (remove(feed.getAsJsonArray("likes"), viewerId)) {
				return BackendServer.success("Feed unlike");
			}
			feed.getAsJsonArray("likes").add(viewerId);
			notifyOwner(backend, feed, viewer, "liked your post.");
			return BackendServer.success("Feed like");
		});
		backend.route("POST", "feeds/comment/new", request -> {
			JsonObject viewer = request.athlete();
			JsonObject feed = feed(backend, request.string("feedId"));
			String text = commentText(request);
			JsonObject comment = new JsonObject();
			comment.addProperty("commentId", String.valueOf(backend.nextId("feedComment")));
			comment.addProperty("athleteId", BackendServer.athleteId(viewer));
			comment.addProperty("comment", text);
			comment.addProperty("date", BackendServer.now());
			feed.getAsJsonArray("comments").add(comment);
			notifyOwner(backend, feed, viewer, "commented on your post.");
			return BackendServer.success("Comment posted.");
		});
		backend.route("POST", "feeds/comment/update", request -> {
			JsonObject viewer = request.athlete();
			JsonObject comment = ownComment(request, viewer, feed(backend, request.string("feedId")), "edit");
			comment.addProperty("comment", commentText(request));
			return BackendServer.success("Comment updated.");
		});
		backend.route("POST", "feeds/comment/delete", request -> {
			JsonObject viewer = request.athlete();
			JsonObject feed = feed(backend, request.string("feedId"));
			feed.getAsJsonArray("comments").remove(ownComment(request, viewer, feed, "delete"));
			return BackendServer.success("Comment deleted.");
		});
		backend.route("GET", "feeds/UpdateFeedViewedDateTime", request -> {
			request.athlete().addProperty("feedsViewedAt", BackendServer.now());
			return BackendServer.success("Feed viewed time updated.");
		});
		backend.route("POST", "feeds/share/CRXFriends", request -> share(backend, request));
		backend.route("POST", "account/facebook", request -> link(backend, request, "faceBookId", "Facebook"));
		backend.route("POST", "account/twitter", request -> link(backend, request, "twitterId", "Twitter"));
		backend.route("POST", "account/google", request -> link(backend, request, "googlePlusId", "Google+"));
		backend.route("POST", "friend/request", request -> friendRequest(backend, request));
		backend.route("POST", "friend/unfriend", request -> {
			JsonObject viewer = request.athlete();
			JsonObject other = backend.athleteById(request.string("userId"));
			if (!remove(viewer.getAsJsonArray("friends"), BackendServer.athleteId(other))) {
				throw BackendServer.business("You are not friends with " + firstName(other) + ".");
			}
			remove(other.getAsJsonArray("friends"), BackendServer.athleteId(viewer));
			return BackendServer.success(firstName(other) + " is no longer your friend.");
		});
		backend.route("GET", "friend/search", request -> search(backend, request));
	}

	/**
	 * A page of the feed, newest first. The feed screen pages by rows (offset = first row); a
	 * profile's feed (userId set) holds only that athlete's posts and pages by page number.
	 */
	private static JsonArray feeds(BackendServer backend, BackendServer.Request request) {
		JsonObject viewer = request.athlete();
		String userId = request.string("userId");
		int limit = number(request.string("limit"), 20);
		int offset = number(request.string("offset"), 0);
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement element : backend.array("feeds")) {
			JsonObject feed = element.getAsJsonObject();
			if (userId.isEmpty() || userId.equals(feed.get("athleteId").getAsString())) {
				items.add(feed);
			}
		}
		Collections.sort(items, newestFirst());
		int from = userId.isEmpty() ? offset : offset * limit;
		JsonArray page = new JsonArray();
		for (int i = Math.max(from, 0); i < items.size() && page.size() < limit; i++) {
			page.add(feedModel(backend, items.get(i), viewer));
		}
		return page;
	}

	/** A feed item as the app's FeedsModel reads it. */
	private static JsonObject feedModel(BackendServer backend, JsonObject feed, JsonObject viewer) {
		JsonObject model = new JsonObject();
		model.addProperty("feedId", feed.get("feedId").getAsString());
		model.add("userDetails", backend.userDetail(backend.athleteById(feed.get("athleteId").getAsString()), viewer));
		model.addProperty("date", feed.get("date").getAsLong());
		model.addProperty("content", feed.get("content").getAsString());
		model.addProperty("isUserLiked", liked(feed, viewer));
		model.addProperty("likeCount", String.valueOf(feed.getAsJsonArray("likes").size()));
		model.addProperty("commentCount", String.valueOf(feed.getAsJsonArray("comments").size()));
		model.addProperty("feedTypeId", feed.get("feedTypeId").getAsInt());
		model.addProperty("challengeGenderId", feed.get("challengeGenderId").getAsInt());
		model.addProperty("challengeId", feed.get("challengeId").getAsInt());
		model.addProperty("challengeTypeId", feed.get("challengeTypeId").getAsInt());
		return model;
	}

	/** A feed item's counts and a page of its comments (rows from offset), newest first. */
	private static JsonObject comments(BackendServer backend, BackendServer.Request request) {
		JsonObject viewer = request.athlete();
		JsonObject feed = feed(backend, request.string("feedId"));
		int limit = number(request.string("limit"), 20);
		int offset = number(request.string("offset"), 0);
		List<JsonObject> comments = new ArrayList<JsonObject>();
		for (JsonElement element : feed.getAsJsonArray("comments")) {
			comments.add(element.getAsJsonObject());
		}
		Collections.sort(comments, newestFirst());
		JsonArray page = new JsonArray();
		for (int i = Math.max(offset, 0); i < comments.size() && page.size() < limit; i++) {
			JsonObject comment = comments.get(i);
			JsonObject detail = new JsonObject();
			detail.addProperty("commentId", comment.get("commentId").getAsString());
			detail.addProperty("feedId", feed.get("feedId").getAsString());
			detail.addProperty("comment", comment.get("comment").getAsString());
			detail.addProperty("date", comment.get("date").getAsLong());
			detail.add("userDetails", backend.userDetail(backend.athleteById(comment.get("athleteId").getAsString()), viewer));
			page.add(detail);
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("likeCount", String.valueOf(feed.getAsJsonArray("likes").size()));
		reply.addProperty("commentCount", String.valueOf(comments.size()));
		reply.addProperty("isUserLiked", liked(feed, viewer));
		reply.add("commentDetail", page);
		return reply;
	}

	/**
	 * Shares a feed item or a challenge with the athlete's friends: each gets a notification, and a
	 * shared challenge also goes on the feed, where others may join it.
	 */
	private static JsonObject share(BackendServer backend, BackendServer.Request request) {
		JsonObject viewer = request.athlete();
		String type = request.string("type");
		JsonArray friends = viewer.getAsJsonArray("friends");
		if (friends.size() == 0) {
			throw BackendServer.business("You have no friends to share with yet.");
		}
		String name = BackendServer.profile(viewer).get("firstName").getAsString();
		if ("feed".equalsIgnoreCase(type)) {
			JsonObject feed = feed(backend, request.string("id"));
			for (JsonElement friend : friends) {
				backend.notify(friend.getAsString(), 7, "FeedNotification",
						name + " shared a post with you: " + feed.get("content").getAsString(), null, viewer);
			}
		} else if ("challenge".equalsIgnoreCase(type)) {
			JsonObject challenge = challenge(backend, request.string("id"));
			String title = challenge.has("workoutTitle") ? challenge.get("workoutTitle").getAsString() : "#" + request.string("id");
			backend.addFeed(BackendServer.athleteId(viewer), 1, name + " shared the challenge " + title + ".", challenge);
			for (JsonElement friend : friends) {
				backend.notify(friend.getAsString(), 3, "ChallengeInvite",
						name + " shared the challenge " + title + " with you.", challenge, viewer);
			}
		} else {
			throw BackendServer.business("Nothing to share.");
		}
		return BackendServer.success("Shared with " + friends.size() + (friends.size() == 1 ? " friend." : " friends."));
	}

	/**
	 * Links a social account to the athlete's profile. An account linked to another athlete, or a
	 * second account of the same network, is refused.
	 */
	private static JsonObject link(BackendServer backend, BackendServer.Request request, String field, String network) {
		JsonObject viewer = request.athlete();
		String accountId = request.string("socialMediaAccountId").trim();
		if (accountId.isEmpty()) {
			throw BackendServer.business("No " + network + " account to link.");
		}
		for (JsonElement element : backend.array("athletes")) {
			JsonObject athlete = element.getAsJsonObject();
			if (athlete != viewer && accountId.equals(BackendServer.profile(athlete).get(field).getAsString())) {
				throw BackendServer.business("This " + network + " account is already linked with another RenveTix account.");
			}
		}
		JsonObject profile = BackendServer.profile(viewer);
		String linked = profile.get(field).getAsString();
		if (!linked.isEmpty() && !linked.equals(accountId)) {
			throw BackendServer.business("Your RenveTix account is already linked with another " + network + " account.");
		}
		profile.addProperty(field, accountId);
		return BackendServer.success(network + " account linked.");
	}

	/**
	 * send asks the other athlete (who gets a friend notification; a request the other athlete
	 * already sent is accepted instead); accept makes both friends; reject drops the request.
	 */
	private static JsonObject friendRequest(BackendServer backend, BackendServer.Request request) {
		JsonObject viewer = request.athlete();
		JsonObject other = backend.athleteById(request.string("userId"));
		String viewerId = BackendServer.athleteId(viewer);
		String otherId = BackendServer.athleteId(other);
		if (viewerId.equals(otherId)) {
			throw BackendServer.business("You cannot send a friend request to yourself.");
		}
		String status = request.string("status");
		String state = backend.friendState(viewer, other);
		if ("send".equalsIgnoreCase(status)) {
			if ("Yes".equals(state)) {
				throw BackendServer.business("You are already friends with " + firstName(other) + ".");
			}
			if ("RequestSent".equals(state)) {
				throw BackendServer.business("Friend request already sent.");
			}
			if ("RequestReceived".equals(state)) {
				return accept(backend, viewer, other);
			}
			viewer.getAsJsonArray("requestsSent").add(otherId);
			backend.notify(otherId, 8, "FriendNotification", firstName(viewer) + " sent you a friend request.", null, viewer);
			return BackendServer.success("Friend request sent.");
		}
		if (!"accept".equalsIgnoreCase(status) && !"reject".equalsIgnoreCase(status)) {
			throw BackendServer.business("Unknown friend request status.");
		}
		if (!BackendServer.contains(other.getAsJsonArray("requestsSent"), viewerId)) {
			throw BackendServer.business("There is no friend request from " + firstName(other) + ".");
		}
		if ("accept".equalsIgnoreCase(status)) {
			return accept(backend, viewer, other);
		}
		remove(other.getAsJsonArray("requestsSent"), viewerId);
		dropRequestNotifications(backend, viewerId, otherId);
		return BackendServer.success("Friend request rejected.");
	}

	private static JsonObject accept(BackendServer backend, JsonObject viewer, JsonObject other) {
		String viewerId = BackendServer.athleteId(viewer);
		String otherId = BackendServer.athleteId(other);
		remove(other.getAsJsonArray("requestsSent"), viewerId);
		if (!BackendServer.contains(viewer.getAsJsonArray("friends"), otherId)) {
			viewer.getAsJsonArray("friends").add(otherId);
		}
		if (!BackendServer.contains(other.getAsJsonArray("friends"), viewerId)) {
			other.getAsJsonArray("friends").add(viewerId);
		}
		dropRequestNotifications(backend, viewerId, otherId);
		backend.notify(otherId, 9, "FriendRequestAccepted", firstName(viewer) + " accepted your friend request.", null, viewer);
		return BackendServer.success("You and " + firstName(other) + " are now friends.");
	}

	/** The answered request leaves the athlete's notification centre. */
	private static void dropRequestNotifications(BackendServer backend, String athleteId, String fromId) {
		for (Iterator<JsonElement> it = backend.array("notifications").iterator(); it.hasNext();) {
			JsonObject n = it.next().getAsJsonObject();
			if (athleteId.equals(n.get("athleteId").getAsString()) && "FriendNotification".equals(n.get("notificationName").getAsString())
					&& fromId.equals(n.get("fAId").getAsString())) {
				it.remove();
			}
		}
	}

	/** Other athletes whose name contains the keyword (any case). */
	private static JsonArray search(BackendServer backend, BackendServer.Request request) {
		JsonObject viewer = request.athlete();
		String keyword = request.query.containsKey("keyword") ? request.query.get("keyword").trim().toLowerCase() : "";
		if (keyword.isEmpty()) {
			throw BackendServer.business("Please enter a name to search.");
		}
		JsonArray found = new JsonArray();
		for (JsonElement element : backend.array("athletes")) {
			JsonObject athlete = element.getAsJsonObject();
			JsonObject profile = BackendServer.profile(athlete);
			String name = profile.get("firstName").getAsString() + " " + profile.get("lastName").getAsString();
			if (athlete != viewer && name.toLowerCase().contains(keyword)) {
				found.add(backend.userDetail(athlete, viewer));
			}
		}
		if (found.size() == 0) {
			throw new BackendServer.ApiError(400, "BUSINESS-ERROR", "No records found.");
		}
		return found;
	}

	private static JsonObject feed(BackendServer backend, String feedId) {
		for (JsonElement element : backend.array("feeds")) {
			if (element.getAsJsonObject().get("feedId").getAsString().equals(feedId)) {
				return element.getAsJsonObject();
			}
		}
		throw BackendServer.business("This feed is no longer available.");
	}

	private static JsonObject challenge(BackendServer backend, String challengeId) {
		for (JsonElement element : backend.array("challenges")) {
			if (element.getAsJsonObject().get("challengeId").getAsString().equals(challengeId)) {
				return element.getAsJsonObject();
			}
		}
		throw new BackendServer.ApiError(400, "BUSINESS-ERROR", "No challenge details exist");
	}

	/** The comment named by feedCommentId, which only its writer may change. */
	private static JsonObject ownComment(BackendServer.Request request, JsonObject viewer, JsonObject feed, String action) {
		for (JsonElement element : feed.getAsJsonArray("comments")) {
			JsonObject comment = element.getAsJsonObject();
			if (comment.get("commentId").getAsString().equals(request.string("feedCommentId"))) {
				if (!comment.get("athleteId").getAsString().equals(BackendServer.athleteId(viewer))) {
					throw BackendServer.business("You can only " + action + " your own comments.");
				}
				return comment;
			}
		}
		throw BackendServer.business("This comment is no longer available.");
	}

	private static String commentText(BackendServer.Request request) {
		String text = request.string("comment").trim();
		if (text.isEmpty()) {
			throw BackendServer.business("Please Enter comment.");
		}
		return text;
	}

	/** Tells the writer of the post what another athlete did with it. */
	private static void notifyOwner(BackendServer backend, JsonObject feed, JsonObject viewer, String what) {
		String ownerId = feed.get("athleteId").getAsString();
		if (!ownerId.equals(BackendServer.athleteId(viewer))) {
			backend.notify(ownerId, 7, "FeedNotification", firstName(viewer) + " " + what, null, viewer);
		}
	}

	private static String liked(JsonObject feed, JsonObject viewer) {
		return BackendServer.contains(feed.getAsJsonArray("likes"), BackendServer.athleteId(viewer)) ? "Yes" : "No";
	}

	private static String firstName(JsonObject athlete) {
		return BackendServer.profile(athlete).get("firstName").getAsString();
	}

	private static Comparator<JsonObject> newestFirst() {
		return new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				int byDate = Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong());
				if (byDate != 0) {
					return byDate;
				}
				String idA = a.has("feedId") ? a.get("feedId").getAsString() : a.get("commentId").getAsString();
				String idB = b.has("feedId") ? b.get("feedId").getAsString() : b.get("commentId").getAsString();
				return Integer.compare(number(idB, 0), number(idA, 0));
			}
		};
	}

	/** Removes the value from the array; false when it was not there. */
	private static boolean remove(JsonArray array, String value) {
		for (Iterator<JsonElement> it = array.iterator(); it.hasNext();) {
			if (it.next().getAsString().equals(value)) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	private static int number(String text, int fallback) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
