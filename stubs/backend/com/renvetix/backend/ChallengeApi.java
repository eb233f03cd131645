/*
 * Part of the backend stand-in (see BackendServer): browsing challenges and what an athlete sees
 * of them. Data: "challenges" [{challengeId, challengeTypeId 1 Box / 2 Athlete / 3 system,
 * challengeType, createdBy, boxId, workoutTitle, workoutFor, workoutType, rounds, time (ms),
 * startDate, endDate (s), creditsToJoin, minParticipants (half of it, at least one, are the
 * top positions paid), maxParticipants, charityId, charityName, description, repetitions, movements, resultsAnnounced, participants
 * [{athleteId, statusName, joinedAt, charityId, scoreValue, scoreTime, powerOutput, rank,
 * prizeMoney, videoUrl, prepareTime, actualTime, judgeComment, reviewedDate, archived}], invites [{from, to}]}].
 * The list, details, join, friends and invites, the scorecard and ranks (from the stored scores),
 * results, history and the performance graphs are made from these records for the viewer.
 */
package com.renvetix.backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ChallengeApi {

	/** The athlete's states on a challenge card, in order (their ids are the position + 1). */
	private static final String[] STATUSES = { "yetToStart", "submitScore", "submitVideo", "videoYetToBeReviewed",
			"waitingForResultsToBeAnnounced", "pendingPowerCalculation", "yetToBeRanked", "resultsAnnounced",
			"videoRejected", "appealedPending", "appealAccepted", "appealRejected", "challengeDisqualified",
			"athleteDisqualified" };

	/** States in which a stored score takes part in the ranking. */
	private static final String[] RANKED = { "videoYetToBeReviewed", "waitingForResultsToBeAnnounced",
			"pendingPowerCalculation", "yetToBeRanked", "resultsAnnounced", "appealAccepted" };

	/** How long (s) after a video is rejected the athlete may appeal. */
	private static final long APPEAL_WINDOW = 48 * 3600;

	/** The calendar the performance graphs count days on: the device's, as the WOD days are. */
	private static final ZoneId ZONE = ZoneId.systemDefault();

	private ChallengeApi() {
	}

	static void register(final BackendServer backend) {
		backend.route("POST", "challenges/detailList", request -> detailList(backend, request));
		backend.route("POST", "challenges/details", request -> {
			JsonObject viewer = request.athlete();
			return view(backend, challenge(backend, number(request.string("challengeId"))), viewer);
		});
		backend.route("POST", "challenges/join", request -> join(backend, request));
		backend.route("POST", "friend", request -> friends(backend, request));
		backend.route("POST", "challenges/invite", request -> invite(backend, request));
		backend.route("POST", "challenges/scorecard", request -> {
			JsonObject viewer = request.athlete();
			return scorecard(backend, challenge(backend, number(request.string("challengeId"))), viewer);
		});
		backend.route("POST", "challenges/challengesResults", request -> results(backend, request));
		backend.route("POST", "challenges/history/list", request -> history(backend, request));
		backend.route("POST", "challenges/performance", request -> challengePerformance(backend, request));
		backend.route("POST", "wod/workout/performance", request -> wodPerformance(backend, request));
	}

	// ---------------------------------------------------------------- records

	static JsonObject challenge(BackendServer backend, int challengeId) {
		for (JsonElement element : backend.array("challenges")) {
			if (element.getAsJsonObject().get("challengeId").getAsInt() == challengeId) {
				return element.getAsJsonObject();
			}
		}
		throw new BackendServer.ApiError(400, "BUSINESS-ERROR", "No challenge details exist");
	}

	static JsonObject participant(JsonObject challenge, String athleteId) {
		for (JsonElement element : challenge.getAsJsonArray("participants")) {
			if (athleteId.equals(element.getAsJsonObject().get("athleteId").getAsString())) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static int number(String value) {
		try {
			return value.isEmpty() ? 0 : (int) Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String text(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static long whole(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? 0 : value.getAsLong();
	}

	private static double decimal(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
	}

	private static boolean flag(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value != null && !value.isJsonNull() && value.getAsBoolean();
	}

	private static boolean in(String value, String[] values) {
		for (String each : values) {
			if (each.equals(value)) {
				return true;
			}
		}
		return false;
	}

	/** A stored URL as the app loads it: paths on this server are made absolute. */
	private static String url(BackendServer backend, String stored) {
		return stored.isEmpty() || stored.startsWith("http") ? stored : backend.apiUrl() + stored;
	}

	/** The unit of the challenge's weights: that of its weighted movements, else its creator's. */
	private static String weightUnit(BackendServer backend, JsonObject challenge) {
		for (JsonElement element : challenge.has("movements") ? challenge.getAsJsonArray("movements") : new JsonArray()) {
			String unit = text(element.getAsJsonObject(), "measurementUnit");
			if (unit.equals("kg") || unit.equals("lb")) {
				return unit;
			}
		}
		return BackendServer.profile(backend.athleteById(challenge.get("createdBy").getAsString())).get("weightUnit").getAsString();
	}

	private static boolean ended(JsonObject challenge) {
		return flag(challenge, "resultsAnnounced") || whole(challenge, "endDate") <= BackendServer.now();
	}

	/** Box challenges are for the members of that box only. */
	private static boolean mayBrowse(JsonObject challenge, JsonObject viewer) {
		return challenge.get("challengeTypeId").getAsInt() != 1
				|| whole(challenge, "boxId") == BackendServer.profile(viewer).get("boxId").getAsLong();
	}

	// ---------------------------------------------------------------- the viewer's card

	/** A challenge as the app's PublishedChallengeDetailsModel reads it, for the viewer. */
	static JsonObject view(BackendServer backend, JsonObject challenge, JsonObject viewer) {
		String viewerId = BackendServer.athleteId(viewer);
		JsonObject mine = participant(challenge, viewerId);
		JsonObject model = new JsonObject();
		for (String key : new String[] { "challengeId", "challengeTypeId", "challengeType", "workoutTitle", "workoutFor",
				"startDate", "endDate", "rounds", "workoutType", "creditsToJoin", "time", "minParticipants",
				"maxParticipants", "charityId", "charityName", "description" }) {
			model.add(key, challenge.get(key));
		}
		model.addProperty("repetitions", text(challenge, "repetitions"));
		JsonArray participants = challenge.getAsJsonArray("participants");
		model.addProperty("totalPayout", (float) challenge.get("creditsToJoin").getAsInt() * participants.size());
		JsonArray friends = new JsonArray();
		int numberOfFriends = 0;
		for (JsonElement element : participants) {
			String athleteId = element.getAsJsonObject().get("athleteId").getAsString();
			if (!athleteId.equals(viewerId)) {
				JsonObject user = backend.userDetail(backend.athleteById(athleteId), viewer);
				if ("Yes".equals(user.get("isFriend").getAsString())) {
					numberOfFriends++;
				}
				friends.add(user);
			}
		}
		JsonObject participantsModel = new JsonObject();
		participantsModel.addProperty("numberOfFriends", numberOfFriends);
		participantsModel.addProperty("totalParticipants", participants.size());
		participantsModel.add("friends", friends);
		model.addProperty("numberOfFriends", numberOfFriends);
		model.add("participants", participantsModel);
		model.addProperty("numberOfParticipants", participants.size());
		model.addProperty("weightUnit", weightUnit(backend, challenge));
		model.addProperty("topPositionsPaid", Math.max(1, whole(challenge, "minParticipants") / 2));
		long remaining = Math.max(0, whole(challenge, "endDate") - BackendServer.now()) * 1000;
		model.addProperty("timeRemaining", String.valueOf(remaining));
		model.addProperty("statusId", ended(challenge) ? 2 : 1);
		model.addProperty("statusDesc", flag(challenge, "resultsAnnounced") ? "Results Announced"
				: ended(challenge) ? "Closed" : "Open");
		model.addProperty("isActive", !ended(challenge));
		model.addProperty("creditCount", viewer.get("credits").getAsInt());
		model.addProperty("hasUserJoinedChallenge", mine != null);
		String status = mine == null ? "yetToStart" : mine.get("statusName").getAsString();
		int statusId = 0;
		for (int i = 0; i < STATUSES.length; i++) {
			if (STATUSES[i].equals(status)) {
				statusId = i + 1;
			}
		}
		model.addProperty("athleteStatusId", statusId);
		model.addProperty("athleteStatusName", status);
		model.addProperty("athleteStatusDesc", status);
		model.addProperty("judgeComment", mine == null ? "" : text(mine, "judgeComment"));
		boolean rejected = mine != null && "videoRejected".equals(status);
		long appealEnd = rejected ? whole(mine, "reviewedDate") + APPEAL_WINDOW : 0;
		model.addProperty("timeRemainingToAppeal", rejected ? String.valueOf(Math.max(0, appealEnd - BackendServer.now()) * 1000) : "");
		JsonArray movements = new JsonArray();
		for (JsonElement element : challenge.has("movements") ? challenge.getAsJsonArray("movements") : new JsonArray()) {
			JsonObject movement = element.getAsJsonObject().deepCopy();
			movement.addProperty("videoUrl", url(backend, text(movement, "videoUrl")));
			movements.add(movement);
		}
		model.add("movements", movements);
		return model;
	}

	/**
	 * POST challenges/detailList: requestTypeId 1 all (open ones and the viewer's own), 2 the
	 * viewer's (joined or created); never those the viewer moved to history; keyword on the
	 * title; offset and limit in rows.
	 */
	private static Object detailList(BackendServer backend, BackendServer.Request request) {
		JsonObject viewer = request.athlete();
		String viewerId = BackendServer.athleteId(viewer);
		boolean mineOnly = number(request.string("requestTypeId")) == 2;
		String keyword = request.string("keyword").trim().toLowerCase(Locale.US);
		int offset = number(request.string("offset"));
		int limit = number(request.string("limit"));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement element : backend.array("challenges")) {
			JsonObject challenge = element.getAsJsonObject();
			JsonObject mine = participant(challenge, viewerId);
			if (mine != null && flag(mine, "archived")) {
				continue;
			}
			boolean own = mine != null || viewerId.equals(text(challenge, "createdBy"));
			boolean shown = mineOnly ? own : own || (!ended(challenge) && mayBrowse(challenge, viewer));
			if (shown && challenge.get("workoutTitle").getAsString().toLowerCase(Locale.US).contains(keyword)) {
				found.add(challenge);
			}
		}
		if (found.isEmpty() && offset == 0) {
			throw new BackendServer.ApiError(400, "BUSINESS-ERROR", "There are no challenges");
		}
		JsonArray page = new JsonArray();
		for (int i = offset; i < found.size() && (limit <= 0 || i < offset + limit); i++) {
			page.add(view(backend, found.get(i), viewer));
		}
		JsonObject reply = new JsonObject();
		reply.add("publishedChallengeDetailsModels", page);
		return reply;
	}

	// ---------------------------------------------------------------- join and invite

	/**
	 * POST challenges/join: spends the credits to join and adds the athlete (with the charity
	 * chosen) to the challenge, announces it in the feed and tells the challenger.
	 */
	private static JsonObject join(BackendServer backend, BackendServer.Request request) {
		JsonObject athlete = request.athlete();
		String athleteId = BackendServer.athleteId(athlete);
		JsonObject challenge = challenge(backend, number(request.string("challengeId")));
		if (participant(challenge, athleteId) != null) {
			throw BackendServer.business("You have already joined this challenge.");
		}
		if (ended(challenge)) {
			throw BackendServer.business("This challenge has ended.");
		}
		JsonArray participants = challenge.getAsJsonArray("participants");
		if (challenge.has("maxParticipants") && participants.size() >= whole(challenge, "maxParticipants")) {
			throw BackendServer.business("This challenge is full.");
		}
		String gender = BackendServer.profile(athlete).get("gender").getAsString();
		String workoutFor = challenge.get("workoutFor").getAsString();
		if (("Male".equals(workoutFor) && !"M".equals(gender)) || ("Female".equals(workoutFor) && !"F".equals(gender))) {
			throw BackendServer.business("You can't join challenge created for " + workoutFor + ".");
		}
		int credits = athlete.get("credits").getAsInt();
		int price = challenge.get("creditsToJoin").getAsInt();
		if (credits < price) {
			throw BackendServer.business("You do not have enough credits to join this challenge.");
		}
		athlete.addProperty("credits", credits - price);
		participants.add(ChallengeEntryApi.newParticipant(athleteId, number(request.string("charityId"))));
		String name = BackendServer.profile(athlete).get("firstName").getAsString();
		String title = challenge.get("workoutTitle").getAsString();
		backend.addFeed(athleteId, 1, name + " joined the challenge " + title + ".", challenge);
		String creator = text(challenge, "createdBy");
		if (!creator.isEmpty() && !creator.equals(athleteId)) {
			backend.notify(creator, 3, "ChallengeNotification", name + " joined your challenge " + title + ".", challenge,
					athlete);
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("type", "Success");
		JsonArray message = new JsonArray();
		message.add("You have joined the challenge " + title + ".");
		reply.add("message", message);
		return reply;
	}

	/**
	 * POST friend: the athlete's friends, a page of limit rows at page index offset. With a
	 * challenge, invited counts this athlete's invitations to it; without one (manage friends)
	 * invited counts the friend requests sent.
	 */
	private static JsonObject friends(BackendServer backend, BackendServer.Request request) {
		JsonObject viewer = request.athlete();
		String viewerId = BackendServer.athleteId(viewer);
		int challengeId = number(request.string("challengeId"));
		JsonObject challenge = challengeId == 0 ? null : challenge(backend, challengeId);
		int limit = Math.max(1, number(request.string("limit")));
		int offset = number(request.string("offset"));
		List<JsonObject> friends = new ArrayList<JsonObject>();
		for (JsonElement element : viewer.getAsJsonArray("friends")) {
			friends.add(backend.userDetail(backend.athleteById(element.getAsString()), viewer));
		}
		int invited = 0;
		if (challenge == null) {
			invited = viewer.getAsJsonArray("requestsSent").size();
		} else {
			for (JsonElement element : invites(challenge)) {
				if (viewerId.equals(element.getAsJsonObject().get("from").getAsString())) {
					invited++;
				}
			}
		}
		JsonArray page = new JsonArray();
		for (int i = offset * limit; i < friends.size() && i < (offset + 1) * limit; i++) {
			page.add(friends.get(i));
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("invited", invited);
		reply.addProperty("totalFriends", friends.size());
		reply.add("friends", page);
		return reply;
	}

	private static JsonArray invites(JsonObject challenge) {
		if (!challenge.has("invites")) {
			challenge.add("invites", new JsonArray());
		}
		return challenge.getAsJsonArray("invites");
	}

	/** POST challenges/invite: stores each invitation of a friend once and notifies the friend. */
	private static JsonObject invite(BackendServer backend, BackendServer.Request request) {
		JsonObject athlete = request.athlete();
		String athleteId = BackendServer.athleteId(athlete);
		JsonObject challenge = challenge(backend, number(request.string("challengeId")));
		JsonObject body = request.body();
		JsonArray ids = body.has("inviteFriends") && body.get("inviteFriends").isJsonArray()
				? body.getAsJsonArray("inviteFriends") : new JsonArray();
		if (ids.size() == 0) {
			throw BackendServer.business("Please select friends to invite.");
		}
		JsonArray invites = invites(challenge);
		String name = BackendServer.profile(athlete).get("firstName").getAsString();
		for (JsonElement id : ids) {
			String friendId = id.getAsString();
			if (!BackendServer.contains(athlete.getAsJsonArray("friends"), friendId)) {
				throw BackendServer.business("You can only invite your friends.");
			}
			boolean known = false;
			for (JsonElement element : invites) {
				JsonObject each = element.getAsJsonObject();
				known |= athleteId.equals(each.get("from").getAsString()) && friendId.equals(each.get("to").getAsString());
			}
			if (!known) {
				JsonObject invitation = new JsonObject();
				invitation.addProperty("from", athleteId);
				invitation.addProperty("to", friendId);
				invites.add(invitation);
				backend.notify(friendId, 4, "ChallengeInvite", name + " invited you to the challenge "
						+ challenge.get("workoutTitle").getAsString() + ".", challenge, athlete);
			}
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("type", "Success");
		JsonArray message = new JsonArray();
		message.add("Your friends have been invited.");
		reply.add("message", message);
		return reply;
	}

	// ---------------------------------------------------------------- ranks

	private static boolean hasScore(JsonObject challenge, JsonObject participant) {
		return "AMRAP".equals(challenge.get("workoutType").getAsString()) ? whole(participant, "scoreValue") > 0
				: whole(participant, "scoreTime") > 0;
	}

	/**
	 * The ranked participants, best first: a stored score in a state that counts; FT by the least
	 * time, AMRAP by the most reps, then by the tie-breaker time.
	 */
	static List<JsonObject> ranking(JsonObject challenge) {
		final boolean amrap = "AMRAP".equals(challenge.get("workoutType").getAsString());
		List<JsonObject> ranked = new ArrayList<JsonObject>();
		for (JsonElement element : challenge.getAsJsonArray("participants")) {
			JsonObject participant = element.getAsJsonObject();
			if (in(participant.get("statusName").getAsString(), RANKED) && hasScore(challenge, participant)) {
				ranked.add(participant);
			}
		}
		ranked.sort(Comparator.<JsonObject>comparingLong(p -> amrap ? -whole(p, "scoreValue") : whole(p, "scoreTime"))
				.thenComparingLong(p -> whole(p, "tieBreakerTime")));
		return ranked;
	}

	static int rankOf(JsonObject challenge, String athleteId) {
		List<JsonObject> ranked = ranking(challenge);
		for (int i = 0; i < ranked.size(); i++) {
			if (athleteId.equals(ranked.get(i).get("athleteId").getAsString())) {
				return i + 1;
			}
		}
		return 0;
	}

	private static String ordinal(int rank) {
		int tens = rank % 100;
		String suffix = tens >= 11 && tens <= 13 ? "th"
				: rank % 10 == 1 ? "st" : rank % 10 == 2 ? "nd" : rank % 10 == 3 ? "rd" : "th";
		return rank + suffix;
	}

	/**
	 * POST challenges/scorecard: the ranking from the stored scores (ranked first, then the others
	 * as DQ with their state), the viewer's rank (0 when not ranked) out of all participants.
	 */
	private static JsonObject scorecard(BackendServer backend, JsonObject challenge, JsonObject viewer) {
		List<JsonObject> ranked = ranking(challenge);
		List<JsonObject> rows = new ArrayList<JsonObject>(ranked);
		for (JsonElement element : challenge.getAsJsonArray("participants")) {
			if (!ranked.contains(element.getAsJsonObject())) {
				rows.add(element.getAsJsonObject());
			}
		}
		JsonArray rankingModels = new JsonArray();
		for (JsonObject participant : rows) {
			int rank = ranked.indexOf(participant) + 1;
			int charityId = (int) whole(participant, "charityId");
			JsonObject row = new JsonObject();
			row.add("userDetail", backend.userDetail(backend.athleteById(participant.get("athleteId").getAsString()), viewer));
			row.addProperty("userId", participant.get("athleteId").getAsInt());
			row.addProperty("scoreValue", whole(participant, "scoreValue"));
			row.addProperty("scoreTime", whole(participant, "scoreTime"));
			row.addProperty("tieBreakerTime", whole(participant, "tieBreakerTime"));
			row.addProperty("rank", rank);
			row.addProperty("formattedRank", rank == 0 ? "DQ" : ordinal(rank));
			row.addProperty("prizeMoney", decimal(participant, "prizeMoney"));
			row.addProperty("athleteCharityId", charityId);
			row.addProperty("athleteCharityName", backend.charityName(charityId));
			String status = participant.get("statusName").getAsString();
			int statusId = 0;
			for (int i = 0; i < STATUSES.length; i++) {
				statusId = STATUSES[i].equals(status) ? i + 1 : statusId;
			}
			row.addProperty("athleteChallengeStatusId", statusId);
			row.addProperty("athleteChallengeStatusName", rank == 0 ? "Disqualified" : "");
			row.addProperty("videoUrl", url(backend, text(participant, "videoUrl")));
			row.addProperty("prepareTime", whole(participant, "prepareTime"));
			row.addProperty("actualTime", whole(participant, "actualTime"));
			rankingModels.add(row);
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("type", challenge.get("workoutType").getAsString());
		reply.addProperty("workoutTitle", challenge.get("workoutTitle").getAsString());
		reply.addProperty("ranked", rankOf(challenge, BackendServer.athleteId(viewer)));
		reply.addProperty("outof", challenge.getAsJsonArray("participants").size());
		reply.add("rankingModels", rankingModels);
		return reply;
	}

	// ---------------------------------------------------------------- results and history

	/**
	 * POST challenges/challengesResults: the announced challenges the athlete took part in (on the
	 * day given, when one is), with their rank and prize, and the winners of those challenges.
	 */
	private static JsonObject results(BackendServer backend, BackendServer.Request request) {
		JsonObject viewer = request.athlete();
		String userId = request.string("userId");
		String athleteId = userId.isEmpty() || "0".equals(userId) ? BackendServer.athleteId(viewer) : userId;
		String filter = request.string("filter").trim().toLowerCase(Locale.US);
		long date = (long) Double.parseDouble(request.string("date").isEmpty() ? "0" : request.string("date"));
		JsonArray challengeList = new JsonArray();
		JsonArray topAthletes = new JsonArray();
		List<String> winners = new ArrayList<String>();
		for (JsonElement element : backend.array("challenges")) {
			JsonObject challenge = element.getAsJsonObject();
			JsonObject mine = participant(challenge, athleteId);
			long endDate = whole(challenge, "endDate");
			if (mine == null || !flag(challenge, "resultsAnnounced")
					|| !challenge.get("workoutTitle").getAsString().toLowerCase(Locale.US).contains(filter)
					|| (date > 0 && !day(endDate).equals(day(date > 100000000000L ? date / 1000 : date)))) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.add("challengeId", challenge.get("challengeId"));
			row.add("challengeTypeId", challenge.get("challengeTypeId"));
			row.add("workoutTitle", challenge.get("workoutTitle"));
			row.addProperty("rank", rankOf(challenge, athleteId));
			row.addProperty("prizeMoney", decimal(mine, "prizeMoney"));
			row.addProperty("challengeEndDate", endDate);
			challengeList.add(row);
			List<JsonObject> ranked = ranking(challenge);
			if (!ranked.isEmpty() && !winners.contains(ranked.get(0).get("athleteId").getAsString())) {
				String winnerId = ranked.get(0).get("athleteId").getAsString();
				winners.add(winnerId);
				JsonObject user = backend.userDetail(backend.athleteById(winnerId), viewer);
				user.remove("friendRequestStatus");
				user.addProperty("userName", user.remove("user_name").getAsString());
				user.addProperty("age", number(user.get("age").getAsString()));
				topAthletes.add(user);
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("challengeList", challengeList);
		reply.add("topAthletes", topAthletes);
		return reply;
	}

	/**
	 * POST challenges/history/list: every challenge the athlete (userId, else the viewer) joined,
	 * latest end first, the title containing filter; limit rows at page index offset.
	 */
	private static Object history(BackendServer backend, BackendServer.Request request) {
		JsonObject viewer = request.athlete();
		String userId = request.string("userId");
		String athleteId = userId.isEmpty() || "0".equals(userId) ? BackendServer.athleteId(viewer) : userId;
		String filter = request.string("filter").trim().toLowerCase(Locale.US);
		int limit = Math.max(1, number(request.string("limit")));
		int offset = number(request.string("offset"));
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement element : backend.array("challenges")) {
			JsonObject challenge = element.getAsJsonObject();
			if (participant(challenge, athleteId) != null
					&& challenge.get("workoutTitle").getAsString().toLowerCase(Locale.US).contains(filter)) {
				found.add(challenge);
			}
		}
		if (found.isEmpty()) {
			throw new BackendServer.ApiError(400, "BUSINESS-ERROR", "No records found.");
		}
		found.sort(Comparator.<JsonObject>comparingLong(c -> -whole(c, "endDate")));
		JsonArray page = new JsonArray();
		for (int i = offset * limit; i < found.size() && i < (offset + 1) * limit; i++) {
			JsonObject challenge = found.get(i);
			JsonObject mine = participant(challenge, athleteId);
			boolean amrap = "AMRAP".equals(challenge.get("workoutType").getAsString());
			int rank = rankOf(challenge, athleteId);
			String status = mine.get("statusName").getAsString();
			JsonObject row = new JsonObject();
			row.addProperty("challengeId", challenge.get("challengeId").getAsString());
			int statusId = 0;
			for (int s = 0; s < STATUSES.length; s++) {
				statusId = STATUSES[s].equals(status) ? s + 1 : statusId;
			}
			row.addProperty("athleteChallengeStatusId", statusId);
			row.addProperty("athleteChallengeStatusName", rank > 0 ? "" : status);
			row.add("challengeType", challenge.get("challengeType"));
			row.add("workoutTitle", challenge.get("workoutTitle"));
			row.add("startDate", challenge.get("startDate"));
			row.add("endDate", challenge.get("endDate"));
			row.addProperty("score", amrap ? whole(mine, "scoreValue") : whole(mine, "scoreTime"));
			row.addProperty("rank", rank);
			row.addProperty("time", whole(challenge, "time"));
			boolean announced = flag(challenge, "resultsAnnounced");
			row.addProperty("challengeStatusId", announced ? 3 : ended(challenge) ? 2 : 1);
			row.addProperty("challengeStatusName", announced ? "Results Announced" : ended(challenge) ? "Closed" : "Open");
			row.addProperty("totalAthleteParticipated", challenge.getAsJsonArray("participants").size());
			row.add("type", challenge.get("workoutType"));
			row.addProperty("creditEarned", (int) decimal(mine, "prizeMoney"));
			page.add(row);
		}
		return page;
	}

	// ---------------------------------------------------------------- performance

	private static LocalDate day(long seconds) {
		return Instant.ofEpochSecond(seconds).atZone(ZONE).toLocalDate();
	}

	/**
	 * The period a filter covers and how it is cut: Days "02".."07" (one point per day, dated in
	 * epoch seconds), Week "02".."04" (one per week), Month "02".."12" (one per month), Year (the
	 * months of that year). Returns the bucket label of an epoch-second date, or null outside.
	 */
	private static String bucket(String filterType, String filterFrom, long seconds) {
		LocalDate today = day(BackendServer.now());
		LocalDate date = day(seconds);
		int count = number(filterFrom);
		if ("Days".equalsIgnoreCase(filterType)) {
			return date.isAfter(today) || date.isBefore(today.minusDays(count - 1)) ? null
					: String.valueOf(date.atStartOfDay(ZONE).toEpochSecond());
		} else if ("Week".equalsIgnoreCase(filterType)) {
			long weeksAgo = (today.toEpochDay() - date.toEpochDay()) / 7;
			return date.isAfter(today) || weeksAgo >= count ? null : "Week " + (count - weeksAgo);
		} else if ("Month".equalsIgnoreCase(filterType)) {
			long monthsAgo = (today.getYear() * 12L + today.getMonthValue()) - (date.getYear() * 12L + date.getMonthValue());
			return date.isAfter(today) || monthsAgo >= count ? null
					: date.format(DateTimeFormatter.ofPattern("MMM yy", Locale.US));
		} else if ("Year".equalsIgnoreCase(filterType)) {
			return date.getYear() != count ? null : date.format(DateTimeFormatter.ofPattern("MMM", Locale.US));
		}
		return null;
	}

	private static JsonObject athleteOf(BackendServer backend, BackendServer.Request request) {
		JsonObject viewer = request.athlete();
		String userId = request.string("userId");
		return userId.isEmpty() ? viewer : backend.athleteById(userId);
	}

	/**
	 * POST challenges/performance: the athlete's scored challenges (dated by their end, or the
	 * joining while they run) in the period, one point per bucket with the average power output
	 * and the challenges; the average over the period and the athlete's fitness level.
	 */
	private static JsonObject challengePerformance(BackendServer backend, BackendServer.Request request) {
		JsonObject athlete = athleteOf(backend, request);
		String athleteId = BackendServer.athleteId(athlete);
		String filterType = request.string("filterType");
		String filterFrom = request.string("filterFrom");
		List<Object[]> points = new ArrayList<Object[]>();
		for (JsonElement element : backend.array("challenges")) {
			JsonObject challenge = element.getAsJsonObject();
			JsonObject mine = participant(challenge, athleteId);
			if (mine == null || decimal(mine, "powerOutput") <= 0) {
				continue;
			}
			long date = whole(challenge, "endDate") <= BackendServer.now() ? whole(challenge, "endDate") : whole(mine, "joinedAt");
			String label = bucket(filterType, filterFrom, date);
			if (label != null) {
				JsonObject workout = new JsonObject();
				workout.add("challengeId", challenge.get("challengeId"));
				workout.add("challengeTypeId", challenge.get("challengeTypeId"));
				workout.add("workoutTitle", challenge.get("workoutTitle"));
				workout.add("type", challenge.get("workoutType"));
				points.add(new Object[] { date, label, decimal(mine, "powerOutput"), workout });
			}
		}
		points.sort(Comparator.comparingLong(p -> (Long) p[0]));
		Map<String, JsonObject> buckets = new LinkedHashMap<String, JsonObject>();
		Map<String, double[]> sums = new LinkedHashMap<String, double[]>();
		double total = 0;
		for (Object[] point : points) {
			String label = (String) point[1];
			if (!buckets.containsKey(label)) {
				JsonObject graph = new JsonObject();
				graph.addProperty("date", label);
				JsonObject workout = new JsonObject();
				workout.add("challenges", new JsonArray());
				graph.add("workout", workout);
				buckets.put(label, graph);
				sums.put(label, new double[2]);
			}
			buckets.get(label).getAsJsonObject("workout").getAsJsonArray("challenges").add((JsonObject) point[3]);
			sums.get(label)[0] += (Double) point[2];
			sums.get(label)[1]++;
			total += (Double) point[2];
		}
		JsonArray data = new JsonArray();
		for (Map.Entry<String, JsonObject> entry : buckets.entrySet()) {
			double[] sum = sums.get(entry.getKey());
			entry.getValue().addProperty("poweroutput", sum[0] / sum[1]);
			data.add(entry.getValue());
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("fitnessLevel", athlete.get("fitnessLevel").getAsString());
		reply.addProperty("avgPowerOutput", points.isEmpty() ? 0 : total / points.size());
		reply.add("data", data);
		return reply;
	}

	/**
	 * POST wod/workout/performance: the athlete's WOD scores ("wodScores", kept by the WOD part:
	 * athleteId, workoutId, date in epoch seconds, powerOutput) in the period, one point per
	 * bucket with its average power output and the (last) workout of that bucket.
	 */
	private static JsonObject wodPerformance(BackendServer backend, BackendServer.Request request) {
		JsonObject athlete = athleteOf(backend, request);
		String athleteId = BackendServer.athleteId(athlete);
		String filterType = request.string("filterType");
		String filterFrom = request.string("filterFrom");
		List<JsonObject> scores = new ArrayList<JsonObject>();
		if (backend.data().has("wodScores")) {
			for (JsonElement element : backend.array("wodScores")) {
				JsonObject score = element.getAsJsonObject();
				if (athleteId.equals(text(score, "athleteId")) && score.has("date")
						&& bucket(filterType, filterFrom, whole(score, "date")) != null) {
					scores.add(score);
				}
			}
		}
		scores.sort(Comparator.comparingLong(s -> whole(s, "date")));
		Map<String, JsonObject> buckets = new LinkedHashMap<String, JsonObject>();
		Map<String, double[]> sums = new LinkedHashMap<String, double[]>();
		double total = 0;
		for (JsonObject score : scores) {
			String label = bucket(filterType, filterFrom, whole(score, "date"));
			if (!buckets.containsKey(label)) {
				JsonObject graph = new JsonObject();
				graph.addProperty("date", label);
				buckets.put(label, graph);
				sums.put(label, new double[2]);
			}
			JsonObject workout = wodWorkout(backend, (int) whole(score, "workoutId"));
			if (workout != null) {
				buckets.get(label).add("workout", workout);
			}
			sums.get(label)[0] += decimal(score, "powerOutput");
			sums.get(label)[1]++;
			total += decimal(score, "powerOutput");
		}
		JsonArray data = new JsonArray();
		for (Map.Entry<String, JsonObject> entry : buckets.entrySet()) {
			double[] sum = sums.get(entry.getKey());
			entry.getValue().addProperty("poweroutput", sum[0] / sum[1]);
			data.add(entry.getValue());
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("fitnessLevel", athlete.get("fitnessLevel").getAsString());
		reply.addProperty("avgPowerOutput", scores.isEmpty() ? 0 : total / scores.size());
		reply.add("data", data);
		return reply;
	}

	/** A stored WOD ("wods") as the app's WorkoutModel reads it, or null. */
	private static JsonObject wodWorkout(BackendServer backend, int workoutId) {
		if (!backend.data().has("wods")) {
			return null;
		}
		for (JsonElement element : backend.array("wods")) {
			JsonObject wod = element.getAsJsonObject();
			if (whole(wod, "workoutId") == workoutId) {
				JsonObject workout = new JsonObject();
				workout.addProperty("workoutId", workoutId);
				workout.addProperty("workoutName", text(wod, "name"));
				workout.addProperty("type", text(wod, "type"));
				workout.addProperty("rounds", whole(wod, "rounds"));
				workout.addProperty("time", whole(wod, "time"));
				workout.addProperty("description", text(wod, "description"));
				workout.add("strength", wod.has("strength") ? wod.get("strength") : new JsonArray());
				workout.add("metcon", wod.has("metcon") ? wod.get("metcon") : new JsonArray());
				return workout;
			}
		}
		return null;
	}
}
