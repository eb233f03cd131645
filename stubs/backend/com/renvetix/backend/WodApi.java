/*
 * Part of the backend stand-in (see BackendServer): WOD tracking. The box's daily workouts
 * ("wods", each on a day counted from today on the server's calendar; each strength item and
 * metcon exercise names its demo video on the video host by "videoId"), the athletes' scores
 * ("wodScores", with athlete id, workout id, date in epoch seconds and power output), the
 * leaderboard and history made from them, and the WOD subscription ("wodSubscriptions": one
 * record per unlock transaction), from which each athlete's profile wodExpiryDate reads "valid".
 */
package com.renvetix.backend;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvetix.inapp.purchase.IabHelper;

final class WodApi {

	/** The server's calendar, as the app's DateUtils dates it. */
	static final ZoneId ZONE = ZoneId.of("America/Chicago");

	/** Days a monthly (package 7) and a yearly (package 8) unlock adds. */
	private static final int MONTHLY = 7;
	private static final int YEARLY = 8;

	private static final DateTimeFormatter NAME_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

	private WodApi() {
	}

	static void register(final BackendServer backend) {
		// Seeded scores take the date of their workout, so they hold whatever day the stand-in
		// starts on.
		for (JsonElement element : backend.array("wodScores")) {
			JsonObject score = element.getAsJsonObject();
			JsonObject wod = wodById(backend, score.get("workoutId").getAsInt());
			score.addProperty("date", dayStart(wodDay(wod)));
			if (!score.has("submittedAt")) {
				score.addProperty("submittedAt", dayStart(wodDay(wod)) + 18 * 3600);
			}
		}

		backend.route("GET", "wod/workout2", request -> {
			JsonObject athlete = unlocked(backend, request.athlete());
			String dated = request.query.get("dated");
			if (dated == null || dated.isEmpty()) {
				throw BackendServer.business("Please select a date.");
			}
			JsonObject wod = wodOn(backend, athlete, day(parse(dated)));
			if (wod == null) {
				throw new BackendServer.ApiError(400, "BUSINESS-ERROR", "No records found.");
			}
			JsonObject reply = workout(wod);
			reply.addProperty("status", scoreOf(backend, athlete, wod) != null);
			return reply;
		});
		backend.route("POST", "wod/workout/ft", request -> submit(backend, request, "ft"));
		backend.route("POST", "wod/workout/amrap", request -> submit(backend, request, "amrap"));
		backend.route("POST", "wod/workout/freeText", request -> submit(backend, request, "freeText"));
		backend.route("POST", "wod/workout/leaderboard", request -> leaderboard(backend, request));
		backend.route("POST", "wod/workout/history", request -> history(backend, request));
		backend.route("POST", "wod/workoutscore", request -> {
			JsonObject athlete = unlocked(backend, request.athlete());
			JsonObject wod = wodById(backend, number(request.string("workoutid")));
			JsonObject score = wod == null ? null : scoreOf(backend, athlete, wod);
			if (score == null) {
				throw new BackendServer.ApiError(400, "BUSINESS-ERROR", "No records found.");
			}
			return scored(wod, score);
		});
		backend.route("POST", "wod/unlock/transaction", request -> unlock(backend, request));
		backend.route("GET", "wod/status", request -> status(backend, request.athlete()));
	}

	/* ---- days ---- */

	/**
	 * Today's date where the stand-in runs, which is the device's date here: the app asks for
	 * the workout of its own calendar day (at the start of that day on the server's calendar).
	 */
	static LocalDate today() {
		return LocalDate.now(ZoneId.systemDefault());
	}

	/** Epoch seconds at the start of the day on the server's calendar. */
	static long dayStart(LocalDate day) {
		return day.atStartOfDay(ZONE).toEpochSecond();
	}

	/**
	 * The calendar day a date the app sent stands for: epoch seconds or milliseconds (over 1e11),
	 * at the start of that day on the server's calendar (the WOD date, sent as a float, is a
	 * couple of minutes off) or in the device's zone (history). Shifting by 18 hours before
	 * taking the day covers both.
	 */
	static LocalDate day(double value) {
		double seconds = value > 1e11 ? value / 1000 : value;
		return Instant.ofEpochSecond((long) seconds + 18 * 3600).atZone(ZONE).toLocalDate();
	}

	static LocalDate wodDay(JsonObject wod) {
		return today().plusDays(wod.get("dayOffset").getAsInt());
	}

	private static double parse(String value) {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			throw BackendServer.business("Invalid date.");
		}
	}

	private static int number(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static int days(int creditPackageId) {
		return creditPackageId == YEARLY ? 365 : 30;
	}

	/* ---- subscription ---- */

	private static boolean hasBox(JsonObject athlete) {
		JsonObject profile = BackendServer.profile(athlete);
		return profile.get("boxId").getAsInt() != 0 && !profile.get("boxCode").getAsString().isEmpty();
	}

	/** The end (epoch s) of the athlete's latest recorded subscription, 0 when none. */
	private static long subscribedUntil(BackendServer backend, JsonObject athlete) {
		long until = 0;
		String athleteId = BackendServer.athleteId(athlete);
		for (JsonElement element : backend.array("wodSubscriptions")) {
			JsonObject record = element.getAsJsonObject();
			if (athleteId.equals(record.get("athleteId").getAsString())) {
				until = Math.max(until, record.get("endDate").getAsLong());
			}
		}
		return until;
	}

	/** Sets the profile's wodExpiryDate from the recorded subscriptions: "valid" or "". */
	static void refreshExpiry(BackendServer backend, JsonObject athlete) {
		boolean valid = hasBox(athlete) && subscribedUntil(backend, athlete) > BackendServer.now();
		BackendServer.profile(athlete).addProperty("wodExpiryDate", valid ? "valid" : "");
	}

	/** The athlete, when WOD tracking is open to them (a box and a current subscription). */
	private static JsonObject unlocked(BackendServer backend, JsonObject athlete) {
		if (!hasBox(athlete)) {
			throw BackendServer.business("WOD tracking is for box members only.");
		}
		if (subscribedUntil(backend, athlete) <= BackendServer.now()) {
			throw BackendServer.business("WOD tracking is locked. Please unlock it to continue.");
		}
		return athlete;
	}

	private static JsonObject unlock(BackendServer backend, BackendServer.Request request) {
		JsonObject athlete = request.athlete();
		if (!hasBox(athlete)) {
			throw BackendServer.business("WOD tracking is for box members only.");
		}
		JsonObject body = request.body();
		int packageId = body.has("CreditPackageId") ? body.get("CreditPackageId").getAsInt() : 0;
		String transactionId = request.string("TransactionId").trim();
		if (packageId != MONTHLY && packageId != YEARLY) {
			throw BackendServer.business("Unknown WOD subscription.");
		}
		if (!IabHelper.isPaid(transactionId)) {
			throw BackendServer.business("The store has no paid purchase under this transaction id.");
		}
		String athleteId = BackendServer.athleteId(athlete);
		for (JsonElement element : backend.array("wodSubscriptions")) {
			JsonObject record = element.getAsJsonObject();
			if (transactionId.equals(record.get("transactionId").getAsString())) {
				if (!athleteId.equals(record.get("athleteId").getAsString())) {
					throw BackendServer.business("This transaction belongs to another athlete.");
				}
				// A transaction sent again (the app re-sends unsent rows) is recorded once.
				return unlocked(backend, athlete, "WOD tracking is unlocked.");
			}
		}
		long start = Math.max(BackendServer.now(), subscribedUntil(backend, athlete));
		JsonObject record = new JsonObject();
		record.addProperty("athleteId", athleteId);
		record.addProperty("transactionId", transactionId);
		record.addProperty("creditPackageId", packageId);
		record.addProperty("transactionDate", body.has("transactionDate") ? body.get("transactionDate").getAsLong() : BackendServer.now());
		record.addProperty("startDate", start);
		record.addProperty("endDate", start + days(packageId) * 86400L);
		backend.array("wodSubscriptions").add(record);
		return unlocked(backend, athlete, "WOD tracking is unlocked.");
	}

	/** The unlock reply (its message is a list, as the app reads it) after the profile is set. */
	private static JsonObject unlocked(BackendServer backend, JsonObject athlete, String message) {
		refreshExpiry(backend, athlete);
		JsonObject reply = new JsonObject();
		reply.addProperty("type", "SUCCESS");
		JsonArray messages = new JsonArray();
		messages.add(message);
		reply.add("message", messages);
		return reply;
	}

	private static JsonObject status(BackendServer backend, JsonObject athlete) {
		JsonObject reply = new JsonObject();
		if (!hasBox(athlete)) {
			reply.addProperty("status", "notapplicable");
			return reply;
		}
		String athleteId = BackendServer.athleteId(athlete);
		JsonObject latest = null;
		for (JsonElement element : backend.array("wodSubscriptions")) {
			JsonObject record = element.getAsJsonObject();
			if (athleteId.equals(record.get("athleteId").getAsString())
					&& (latest == null || record.get("endDate").getAsLong() > latest.get("endDate").getAsLong())) {
				latest = record;
			}
		}
		long now = BackendServer.now();
		boolean open = latest != null && latest.get("endDate").getAsLong() > now;
		reply.addProperty("status", open ? "unlocked" : "locked");
		if (latest != null) {
			int packageId = latest.get("creditPackageId").getAsInt();
			reply.addProperty("creditPackageId", packageId);
			reply.addProperty("androidProductId", packageId == YEARLY ? "wod_tracking_yearly" : "wod_tracking_monthly");
			reply.addProperty("currentSubscriptionStartDate", latest.get("startDate").getAsLong());
			reply.addProperty("currentSubscriptionEndDate", latest.get("endDate").getAsLong());
			reply.addProperty("timeRemaining", String.valueOf(Math.max(0, latest.get("endDate").getAsLong() - now) * 1000));
		}
		return reply;
	}

	/* ---- workouts ---- */

	static JsonObject wodById(BackendServer backend, int workoutId) {
		for (JsonElement element : backend.array("wods")) {
			if (element.getAsJsonObject().get("workoutId").getAsInt() == workoutId) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** The workout of the athlete's box on that day, or null. */
	private static JsonObject wodOn(BackendServer backend, JsonObject athlete, LocalDate day) {
		int boxId = BackendServer.profile(athlete).get("boxId").getAsInt();
		for (JsonElement element : backend.array("wods")) {
			JsonObject wod = element.getAsJsonObject();
			if (wod.get("boxId").getAsInt() == boxId && wodDay(wod).equals(day)) {
				return wod;
			}
		}
		return null;
	}

	/** The name the app shows: the workout's name and its date (the app reads the last word). */
	private static String workoutName(JsonObject wod) {
		return wod.get("name").getAsString() + " " + NAME_DATE.format(wodDay(wod));
	}

	private static boolean freeText(JsonObject wod) {
		return wod.get("isFreeTextWOD").getAsBoolean();
	}

	/** The workout as the app's WorkoutModel reads it. */
	private static JsonObject workout(JsonObject wod) {
		JsonObject reply = new JsonObject();
		reply.addProperty("workoutId", wod.get("workoutId").getAsInt());
		reply.addProperty("type", wod.get("type").getAsString());
		reply.addProperty("workoutName", workoutName(wod));
		reply.addProperty("fromChallenge", false);
		reply.add("strength", wod.getAsJsonArray("strength").deepCopy());
		reply.addProperty("description", wod.get("description").getAsString());
		reply.addProperty("rx", "");
		reply.addProperty("rounds", wod.get("rounds").getAsInt());
		reply.addProperty("time", wod.get("time").getAsLong());
		reply.add("metcon", wod.getAsJsonArray("metcon").deepCopy());
		reply.addProperty("status", false);
		reply.addProperty("poweroutput", 0);
		reply.addProperty("metconComment", wod.get("metconComment").getAsString());
		reply.addProperty("isFreeTextWOD", freeText(wod));
		return reply;
	}

	/** The workout with the athlete's score in it: strength scores, metcon score, Rx, power. */
	private static JsonObject scored(JsonObject wod, JsonObject score) {
		JsonObject reply = workout(wod);
		for (JsonElement element : reply.getAsJsonArray("strength")) {
			JsonObject strength = element.getAsJsonObject();
			strength.addProperty("score", 0);
			for (JsonElement given : score.getAsJsonArray("strength")) {
				if (given.getAsJsonObject().get("exerciseId").getAsInt() == strength.get("exerciseId").getAsInt()) {
					strength.addProperty("score", given.getAsJsonObject().get("score").getAsInt());
				}
			}
			if (freeText(wod)) {
				strength.addProperty("wodDetailScore", score.get("wodDetailScore").getAsString());
			}
		}
		JsonArray metcon = reply.getAsJsonArray("metcon");
		if (metcon.size() == 0) {
			// The history screen takes a metcon list as having an entry.
			reply.remove("metcon");
		} else {
			boolean amrap = "AMRAP".equalsIgnoreCase(wod.get("type").getAsString());
			metcon.get(0).getAsJsonObject().addProperty("score",
					amrap ? score.get("scoreValue").getAsInt() : score.get("scoreTime").getAsLong());
		}
		reply.addProperty("rx", score.get("rx").getAsString());
		reply.addProperty("status", true);
		reply.addProperty("poweroutput", score.get("powerOutput").getAsDouble());
		return reply;
	}

	/* ---- scores ---- */

	private static JsonObject scoreOf(BackendServer backend, JsonObject athlete, JsonObject wod) {
		String athleteId = BackendServer.athleteId(athlete);
		int workoutId = wod.get("workoutId").getAsInt();
		for (JsonElement element : backend.array("wodScores")) {
			JsonObject score = element.getAsJsonObject();
			if (athleteId.equals(score.get("athleteId").getAsString()) && score.get("workoutId").getAsInt() == workoutId) {
				return score;
			}
		}
		return null;
	}

	private static JsonObject submit(BackendServer backend, BackendServer.Request request, String kind) {
		JsonObject athlete = unlocked(backend, request.athlete());
		JsonObject body = request.body();
		JsonObject wod = wodById(backend, body.has("workoutId") ? body.get("workoutId").getAsInt() : 0);
		if (wod == null || wod.get("boxId").getAsInt() != BackendServer.profile(athlete).get("boxId").getAsInt()) {
			throw BackendServer.business("This workout does not exist.");
		}
		if (wodDay(wod).isAfter(today())) {
			throw BackendServer.business("This workout has not started yet.");
		}
		String expected = freeText(wod) ? "freeText" : "AMRAP".equalsIgnoreCase(wod.get("type").getAsString()) ? "amrap" : "ft";
		if (!expected.equals(kind)) {
			throw BackendServer.business("The score does not match the workout type.");
		}
		if (scoreOf(backend, athlete, wod) != null) {
			throw BackendServer.business("You have already submitted a score for this workout.");
		}
		JsonArray given = body.has("strength") ? body.getAsJsonArray("strength") : new JsonArray();
		JsonObject score = new JsonObject();
		score.addProperty("athleteId", BackendServer.athleteId(athlete));
		score.addProperty("workoutId", wod.get("workoutId").getAsInt());
		score.addProperty("type", wod.get("type").getAsString());
		score.addProperty("scoreTime", 0);
		score.addProperty("scoreValue", 0);
		score.addProperty("comment", request.string("comment"));
		score.addProperty("metconComment", request.string("athleteMetconComment"));
		JsonArray strength = new JsonArray();
		score.add("strength", strength);
		score.addProperty("wodDetailScore", "");
		score.addProperty("rx", "RX".equalsIgnoreCase(request.string("rx")) ? "RX" : "non RX");
		if (freeText(wod)) {
			String text = given.size() == 0 ? "" : string(given.get(0).getAsJsonObject(), "wODDetailScore").trim();
			if (text.isEmpty()) {
				throw BackendServer.business("Please enter the score");
			}
			score.addProperty("wodDetailScore", text);
			score.addProperty("powerOutput", 0);
		} else {
			for (JsonElement element : wod.getAsJsonArray("strength")) {
				int exerciseId = element.getAsJsonObject().get("exerciseId").getAsInt();
				JsonObject entry = null;
				for (JsonElement sent : given) {
					if (sent.getAsJsonObject().has("exerciseId") && sent.getAsJsonObject().get("exerciseId").getAsInt() == exerciseId) {
						entry = sent.getAsJsonObject();
					}
				}
				if (entry == null || !entry.has("score") || entry.get("score").getAsInt() <= 0) {
					throw BackendServer.business("Please enter score");
				}
				JsonObject kept = new JsonObject();
				kept.addProperty("exerciseId", exerciseId);
				kept.addProperty("score", entry.get("score").getAsInt());
				kept.addProperty("scoreWeightUnit", string(entry, "scoreWeightUnit"));
				kept.addProperty("comment", string(entry, "athleteStrengthComment"));
				strength.add(kept);
			}
			boolean female = "F".equals(BackendServer.profile(athlete).get("gender").getAsString());
			if ("ft".equals(kind)) {
				long time = body.has("timeTocompleteWorkout") ? body.get("timeTocompleteWorkout").getAsLong() : 0;
				if (time <= 0) {
					throw BackendServer.business("Please enter the time taken to complete the workout.");
				}
				score.addProperty("scoreTime", time);
				score.addProperty("powerOutput", power(work(wod, female) * Math.max(1, wod.get("rounds").getAsInt()), time));
			} else {
				int reps = body.has("numberOfRepetitions") ? body.get("numberOfRepetitions").getAsInt() : -1;
				if (reps < 0) {
					throw BackendServer.business("Please enter reps");
				}
				score.addProperty("scoreValue", reps);
				int repsPerRound = 0;
				for (JsonElement exercise : metconData(wod)) {
					repsPerRound += exercise.getAsJsonObject().get("reps").getAsInt();
				}
				double work = repsPerRound == 0 ? 0 : reps * work(wod, female) / repsPerRound;
				score.addProperty("powerOutput", power(work, wod.get("time").getAsLong()));
			}
		}
		score.addProperty("date", dayStart(wodDay(wod)));
		score.addProperty("submittedAt", BackendServer.now());
		backend.array("wodScores").add(score);
		return BackendServer.success("Your score has been submitted.");
	}

	private static String string(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	/** The workout's movements: its strength items and the exercises of its metcon. */
	static List<JsonObject> movements(JsonObject wod) {
		List<JsonObject> movements = new ArrayList<JsonObject>();
		for (JsonElement element : wod.getAsJsonArray("strength")) {
			movements.add(element.getAsJsonObject());
		}
		for (JsonElement element : metconData(wod)) {
			movements.add(element.getAsJsonObject());
		}
		return movements;
	}

	private static JsonArray metconData(JsonObject wod) {
		JsonArray metcon = wod.getAsJsonArray("metcon");
		return metcon.size() == 0 ? new JsonArray() : metcon.get(0).getAsJsonObject().getAsJsonArray("data");
	}

	/** Work of one metcon round: each movement's reps, weighted by 1 + load/100 (lb). */
	private static double work(JsonObject wod, boolean female) {
		double work = 0;
		for (JsonElement element : metconData(wod)) {
			JsonObject exercise = element.getAsJsonObject();
			int load = exercise.get(female ? "weightFemale" : "weightMale").getAsInt();
			work += exercise.get("reps").getAsInt() * (1 + load / 100.0);
		}
		return work;
	}

	/** Work per minute, to one decimal. */
	private static double power(double work, long millis) {
		return millis <= 0 ? 0 : Math.round(work / (millis / 60000.0) * 10) / 10.0;
	}

	/* ---- leaderboard ---- */

	private static JsonObject leaderboard(BackendServer backend, BackendServer.Request request) {
		JsonObject viewer = unlocked(backend, request.athlete());
		JsonObject body = request.body();
		long date = body.has("date") ? body.get("date").getAsLong() : 0;
		JsonObject wod = wodOn(backend, viewer, date == 0 ? today() : day(date));
		if (wod == null) {
			throw new BackendServer.ApiError(400, "BUSINESS-ERROR", "No records found.");
		}
		String gender = request.string("gender");
		boolean rxOnly = "rx".equalsIgnoreCase(request.string("filter"));
		List<JsonObject> scores = new ArrayList<JsonObject>();
		for (JsonElement element : backend.array("wodScores")) {
			JsonObject score = element.getAsJsonObject();
			if (score.get("workoutId").getAsInt() != wod.get("workoutId").getAsInt()) {
				continue;
			}
			String athleteGender = BackendServer.profile(backend.athleteById(score.get("athleteId").getAsString())).get("gender").getAsString();
			if (("male".equalsIgnoreCase(gender) && !"M".equals(athleteGender))
					|| ("female".equalsIgnoreCase(gender) && !"F".equals(athleteGender))
					|| (rxOnly && !"RX".equalsIgnoreCase(score.get("rx").getAsString()))) {
				continue;
			}
			scores.add(score);
		}
		// Rx scores rank above the others; then the shorter time (FT), the more reps (AMRAP) or
		// the earlier entry (free text).
		final boolean amrap = "AMRAP".equalsIgnoreCase(wod.get("type").getAsString());
		final boolean text = freeText(wod);
		scores.sort(Comparator.<JsonObject>comparingInt(s -> "RX".equalsIgnoreCase(s.get("rx").getAsString()) ? 0 : 1)
				.thenComparingLong(s -> text ? s.get("submittedAt").getAsLong()
						: amrap ? -s.get("scoreValue").getAsLong() : s.get("scoreTime").getAsLong()));
		int limit = body.has("limit") ? Math.max(1, body.get("limit").getAsInt()) : 10;
		int offset = body.has("offset") ? Math.max(0, body.get("offset").getAsInt()) : 0;
		JsonArray cards = new JsonArray();
		for (int i = offset * limit; i < scores.size() && i < (offset + 1) * limit; i++) {
			JsonObject score = scores.get(i);
			JsonObject card = new JsonObject();
			card.add("userDetails", backend.userDetail(backend.athleteById(score.get("athleteId").getAsString()), viewer));
			card.addProperty("scoreValue", score.get("scoreValue").getAsInt());
			card.addProperty("scoreTime", score.get("scoreTime").getAsLong());
			card.addProperty("rank", i + 1);
			card.addProperty("formattedRank", ordinal(i + 1));
			card.addProperty("rx", score.get("rx").getAsString());
			card.addProperty("wodDetailScore", score.get("wodDetailScore").getAsString());
			JsonArray strength = new JsonArray();
			for (JsonElement element : score.getAsJsonArray("strength")) {
				JsonObject given = element.getAsJsonObject();
				JsonObject entry = new JsonObject();
				entry.addProperty("score", String.valueOf(given.get("score").getAsInt()));
				entry.addProperty("ispr", personalRecord(backend, score, given));
				entry.addProperty("wodDetail", "");
				entry.addProperty("movementId", given.get("exerciseId").getAsInt());
				strength.add(entry);
			}
			card.add("strengthsScore", strength);
			cards.add(card);
		}
		if (cards.size() == 0) {
			throw new BackendServer.ApiError(400, "BUSINESS-ERROR", "No records found.");
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("boxWODId", wod.get("workoutId").getAsInt());
		reply.addProperty("totalCount", scores.size());
		reply.addProperty("date", dayStart(wodDay(wod)));
		reply.addProperty("type", wod.get("type").getAsString());
		reply.addProperty("workoutName", workoutName(wod));
		reply.add("scoreCard", cards);
		return reply;
	}

	static String ordinal(int rank) {
		int tens = rank % 100;
		String suffix = tens >= 11 && tens <= 13 ? "th" : rank % 10 == 1 ? "st" : rank % 10 == 2 ? "nd" : rank % 10 == 3 ? "rd" : "th";
		return rank + suffix;
	}

	/** Whether this strength score is the athlete's best for that movement so far. */
	private static boolean personalRecord(BackendServer backend, JsonObject score, JsonObject given) {
		int exerciseId = given.get("exerciseId").getAsInt();
		for (JsonElement element : backend.array("wodScores")) {
			JsonObject other = element.getAsJsonObject();
			if (other == score || !other.get("athleteId").getAsString().equals(score.get("athleteId").getAsString())
					|| other.get("date").getAsLong() > score.get("date").getAsLong()) {
				continue;
			}
			for (JsonElement entry : other.getAsJsonArray("strength")) {
				if (entry.getAsJsonObject().get("exerciseId").getAsInt() == exerciseId
						&& entry.getAsJsonObject().get("score").getAsInt() >= given.get("score").getAsInt()) {
					return false;
				}
			}
		}
		return true;
	}

	/* ---- history ---- */

	/** The athlete's average power output over the scored workouts (free-text ones have none). */
	static int averagePowerOutput(BackendServer backend, String athleteId) {
		double powerSum = 0;
		int powerCount = 0;
		for (JsonElement element : backend.array("wodScores")) {
			JsonObject score = element.getAsJsonObject();
			if (athleteId.equals(score.get("athleteId").getAsString()) && !freeText(wodById(backend, score.get("workoutId").getAsInt()))) {
				powerSum += score.get("powerOutput").getAsDouble();
				powerCount++;
			}
		}
		return powerCount == 0 ? 0 : (int) Math.round(powerSum / powerCount);
	}

	private static JsonObject history(BackendServer backend, BackendServer.Request request) {
		JsonObject athlete = unlocked(backend, request.athlete());
		JsonObject body = request.body();
		long date = body.has("date") ? body.get("date").getAsLong() : 0;
		String filter = request.string("filter").trim().toLowerCase(Locale.US);
		String athleteId = BackendServer.athleteId(athlete);
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement element : backend.array("wodScores")) {
			if (athleteId.equals(element.getAsJsonObject().get("athleteId").getAsString())) {
				all.add(element.getAsJsonObject());
			}
		}
		List<JsonObject> shown = new ArrayList<JsonObject>();
		for (JsonObject score : all) {
			JsonObject wod = wodById(backend, score.get("workoutId").getAsInt());
			if ((date == 0 || wodDay(wod).equals(day(date)))
					&& (filter.isEmpty() || workoutName(wod).toLowerCase(Locale.US).contains(filter)
							|| wod.get("type").getAsString().toLowerCase(Locale.US).equals(filter))) {
				shown.add(score);
			}
		}
		shown.sort(Comparator.comparingLong((JsonObject s) -> s.get("date").getAsLong()).reversed());
		int limit = body.has("limit") ? Math.max(1, body.get("limit").getAsInt()) : 10;
		int offset = body.has("offset") ? Math.max(0, body.get("offset").getAsInt()) : 0;
		JsonArray workouts = new JsonArray();
		for (int i = offset * limit; i < shown.size() && i < (offset + 1) * limit; i++) {
			JsonObject score = shown.get(i);
			JsonObject wod = wodById(backend, score.get("workoutId").getAsInt());
			JsonObject row = new JsonObject();
			row.addProperty("workoutId", wod.get("workoutId").getAsInt());
			row.addProperty("workoutName", workoutName(wod));
			row.addProperty("type", wod.get("type").getAsString());
			row.addProperty("scoreValue", score.get("scoreValue").getAsInt());
			row.addProperty("scoreTime", score.get("scoreTime").getAsLong());
			row.addProperty("date", score.get("date").getAsLong());
			row.add("strengthScore", score.getAsJsonArray("strength").deepCopy());
			row.addProperty("wodPowerOutput", score.get("powerOutput").getAsDouble());
			row.addProperty("wodDetailScore", score.get("wodDetailScore").getAsString());
			row.addProperty("rx", score.get("rx").getAsString());
			row.addProperty("isFreeTextWOD", freeText(wod));
			workouts.add(row);
		}
		if (workouts.size() == 0) {
			throw new BackendServer.ApiError(400, "BUSINESS-ERROR", "No records found.");
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("totalWorkout", all.size());
		reply.addProperty("averagePowerOutput", averagePowerOutput(backend, athleteId));
		reply.addProperty("totalCount", shown.size());
		reply.add("workouts", workouts);
		return reply;
	}
}
