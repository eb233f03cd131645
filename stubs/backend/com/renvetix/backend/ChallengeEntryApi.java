/*
 * Part of the backend stand-in (see BackendServer).
 */
package com.renvetix.backend;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

/**
 * Taking part in challenges: creating one (user and box challenges), the movement and charity
 * lists the create screens offer, submitting a score, submitting the uploaded video for judging,
 * appealing a rejected video and moving a finished challenge to history. It also serves the video
 * host the app uploads recordings to (VideoUploadActivity.VIDEO_HOST_URL), under "video/".
 */
final class ChallengeEntryApi {

	/** Where the video host is served, below the API's base URL. */
	static final String VIDEO_PATH = "video/";

	/** A 1x1 PNG, the thumbnail of every hosted video. */
	private static final byte[] THUMB = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	/** The statuses from which a challenge may be moved to history. */
	private static final String[] FINISHED = { "resultsAnnounced", "challengeDisqualified", "athleteDisqualified" };

	private ChallengeEntryApi() {
	}

	static void register(final BackendServer backend) {
		final VideoHost videoHost = new VideoHost(backend);
		videoHost.mount();
		backend.route("POST", "challenges", request -> create(backend, request));
		backend.route("POST", "sync/movement/list", request -> {
			request.athlete();
			JsonArray list = new JsonArray();
			for (JsonElement element : backend.array("movements")) {
				JsonObject movement = element.getAsJsonObject().deepCopy();
				movement.addProperty("videoUrl", videoHost.url(movement.remove("videoId").getAsString()));
				list.add(movement);
			}
			JsonObject reply = new JsonObject();
			reply.add("movementList", list);
			return reply;
		});
		backend.route("POST", "charities/list", request -> {
			request.athlete();
			if (backend.array("charities").size() == 0) {
				throw new BackendServer.ApiError(400, "BUSINESS-ERROR", "No records found.");
			}
			return backend.array("charities");
		});
		backend.route("POST", "challenges/score", request -> score(backend, request));
		backend.route("POST", "challenge/video/reviews/athlete/submit2", request -> submitVideo(backend, request));
		backend.route("POST", "challenge/video/reviews/appeal", request -> {
			JsonObject participant = participant(backend, request, "challengeTypeId");
			if (!"videoRejected".equals(participant.get("statusName").getAsString())) {
				throw BackendServer.business("Only a rejected video can be appealed.");
			}
			participant.addProperty("statusName", "appealedPending");
			participant.addProperty("appealedAt", BackendServer.now());
			// A judge rules on the appeal: the video goes back into the queue.
			queueForJudges(backend, request.string("challengeId"), participant);
			return BackendServer.success("Your appeal has been sent. The video will be reviewed again.");
		});
		backend.route("POST", "challenges/archive", request -> {
			JsonObject participant = participant(backend, request, "challengeTypeId");
			if (!finished(participant.get("statusName").getAsString())) {
				throw BackendServer.business("Only a finished challenge can be moved to history.");
			}
			participant.addProperty("archived", true);
			return BackendServer.success("The challenge has been moved to history.");
		});
	}

	/**
	 * POST challenges: a box challenge (type 1) is set for the creator's box and both genders, a
	 * user challenge (type 2) starts now and its creator joins it at once (with the charity chosen
	 * on the join popup), paying the credits to join like everyone else. Either kind is announced
	 * in the feed as a challenge others may join.
	 */
	private static JsonObject create(BackendServer backend, BackendServer.Request request) {
		JsonObject athlete = request.athlete();
		JsonObject profile = BackendServer.profile(athlete);
		JsonObject body = request.body();
		int challengeType = integer(body, "challengeType");
		String title = request.string("workoutTitle").trim();
		String type = request.string("type");
		int rounds = integer(body, "rounds");
		int time = integer(body, "time");
		int credits = integer(body, "creditsToJoin");
		long startDate = number(body, "startDate");
		long endDate = number(body, "endDate");
		JsonArray movements = body.has("movements") && body.get("movements").isJsonArray()
				? body.getAsJsonArray("movements") : new JsonArray();
		if (challengeType != 1 && challengeType != 2) {
			throw BackendServer.business("Please choose a box or a user challenge.");
		}
		if (title.isEmpty()) {
			throw BackendServer.business("Please enter a workout title.");
		}
		if ("FT".equals(type) ? rounds < 1 : !"AMRAP".equals(type)) {
			throw BackendServer.business("Please enter the number of rounds.");
		}
		if ("AMRAP".equals(type) && (time <= 0 || time > 720000)) {
			throw BackendServer.business("The AMRAP time must be between 1 and 12 minutes.");
		}
		if (credits < 1) {
			throw BackendServer.business("Please enter the number of credits needed to join (at least 1).");
		}
		if (movements.size() == 0) {
			throw BackendServer.business("Please select at least one movement.");
		}
		if (endDate <= BackendServer.now()) {
			throw BackendServer.business("The end date must be in the future.");
		}
		int boxId = 0;
		String workoutFor = request.string("workoutFor");
		if (challengeType == 1) {
			boxId = profile.get("boxId").getAsInt();
			if (boxId == 0 || !String.valueOf(boxId).equals(request.string("boxId"))) {
				throw BackendServer.business("You are not linked to a box. Please select your box in your profile first.");
			}
			if (startDate >= endDate) {
				throw BackendServer.business("The end date must be after the start date.");
			}
			workoutFor = "Both";
		} else {
			startDate = BackendServer.now();
			if (!"Male".equals(workoutFor) && !"Female".equals(workoutFor)) {
				throw BackendServer.business("Please select who this workout is for.");
			}
			if (athlete.get("credits").getAsInt() < credits) {
				throw BackendServer.business("You don't have enough credits to join this challenge.");
			}
		}

		JsonObject challenge = new JsonObject();
		challenge.addProperty("challengeId", nextChallengeId(backend));
		challenge.addProperty("challengeTypeId", challengeType);
		challenge.addProperty("challengeType", challengeType == 1 ? "Box" : "Athlete");
		challenge.addProperty("createdBy", BackendServer.athleteId(athlete));
		challenge.addProperty("boxId", boxId);
		challenge.addProperty("workoutTitle", title);
		challenge.addProperty("workoutFor", workoutFor);
		challenge.addProperty("workoutType", type);
		challenge.addProperty("rounds", "FT".equals(type) ? rounds : 0);
		challenge.addProperty("time", "AMRAP".equals(type) ? time : 0);
		challenge.addProperty("startDate", startDate);
		challenge.addProperty("endDate", endDate);
		challenge.addProperty("creditsToJoin", credits);
		challenge.addProperty("minParticipants", integer(body, "minAllowed"));
		challenge.addProperty("maxParticipants", integer(body, "maxAllowed"));
		int charityId = integer(body, "charityId");
		challenge.addProperty("charityId", charityId);
		if (charityId != 0 && backend.charityName(charityId).isEmpty()) {
			throw BackendServer.business("Please choose a charity.");
		}
		challenge.addProperty("charityName", backend.charityName(charityId));
		challenge.addProperty("description", request.string("description"));
		JsonArray stored = new JsonArray();
		int repetitions = 0;
		for (JsonElement element : movements) {
			JsonObject movement = movement(backend, element.getAsJsonObject());
			repetitions += movement.get("reps").getAsInt();
			stored.add(movement);
		}
		challenge.addProperty("repetitions", "FT".equals(type) ? repetitions * rounds : repetitions);
		challenge.add("movements", stored);
		challenge.addProperty("resultsAnnounced", false);
		JsonArray participants = new JsonArray();
		if (challengeType == 2) {
			athlete.addProperty("credits", athlete.get("credits").getAsInt() - credits);
			participants.add(newParticipant(BackendServer.athleteId(athlete), integer(body, "athleteCharityId")));
		}
		challenge.add("participants", participants);
		challenge.add("invites", new JsonArray());
		backend.array("challenges").add(challenge);

		backend.addFeed(BackendServer.athleteId(athlete), 1, profile.get("firstName").getAsString() + " "
				+ profile.get("lastName").getAsString() + " created the challenge " + title + ".", challenge);
		JsonObject reply = new JsonObject();
		reply.addProperty("challengeId", challenge.get("challengeId").getAsString());
		return reply;
	}

	/** A challenge id above every stored one (the sequence may lag behind seeded challenges). */
	private static int nextChallengeId(BackendServer backend) {
		int id = backend.nextId("challenge");
		for (JsonElement element : backend.array("challenges")) {
			id = Math.max(id, element.getAsJsonObject().get("challengeId").getAsInt() + 1);
		}
		backend.data().getAsJsonObject("ids").addProperty("challenge", id);
		return id;
	}

	/** A participant record as a fresh join leaves it: next step, record and submit a score. */
	static JsonObject newParticipant(String athleteId, int charityId) {
		JsonObject participant = new JsonObject();
		participant.addProperty("athleteId", athleteId);
		participant.addProperty("statusName", "submitScore");
		participant.addProperty("joinedAt", BackendServer.now());
		participant.addProperty("charityId", charityId);
		participant.addProperty("scoreValue", 0);
		participant.addProperty("scoreTime", 0);
		participant.addProperty("powerOutput", 0);
		participant.addProperty("rank", 0);
		participant.addProperty("prizeMoney", 0);
		participant.addProperty("videoUrl", "");
		participant.addProperty("prepareTime", 0);
		participant.addProperty("actualTime", 0);
		participant.addProperty("judgeComment", "");
		participant.addProperty("archived", false);
		return participant;
	}

	/**
	 * A movement of the create request as challenge replies give it back: the request's values,
	 * with the instructions, demo video and unit ids of the movement list.
	 */
	private static JsonObject movement(BackendServer backend, JsonObject sent) {
		String id = string(sent, "movementid");
		JsonObject known = null;
		for (JsonElement element : backend.array("movements")) {
			if (element.getAsJsonObject().get("movementId").getAsString().equals(id)) {
				known = element.getAsJsonObject();
			}
		}
		if (known == null) {
			throw BackendServer.business("Unknown movement.");
		}
		JsonObject movement = new JsonObject();
		movement.addProperty("movementid", id);
		movement.addProperty("movementName", known.get("movementName").getAsString());
		movement.addProperty("movementType", known.get("movementType").getAsString());
		movement.addProperty("reps", Math.max(1, integer(sent, "reps")));
		movement.addProperty("maleWeight", integer(sent, "maleWeight"));
		movement.addProperty("femaleWeight", integer(sent, "femaleWeight"));
		int measurementType = known.get("measurementType").getAsInt();
		String unit = string(sent, "measurementUnit");
		movement.addProperty("measurementType", measurementType);
		movement.addProperty("measurementUnit", unit);
		movement.addProperty("movementUnitToRepRatio", known.get("movementUnitToRepRatio").getAsInt());
		movement.addProperty("measurementUnitType", measurementType);
		movement.addProperty("measurementUnitTypeValueId", unitId(unit));
		movement.addProperty("instructions", known.get("description").getAsString());
		// Stored below the API's base, as the challenge replies resolve it.
		movement.addProperty("videoUrl", VIDEO_PATH + known.get("videoId").getAsString() + "/video");
		return movement;
	}

	/** The unit ids challenge movements carry: 1 kg, 2 lb, 3 cm, 4 in, 5 ft, 6 m, 7 sec, 8 cal, 9 none. */
	private static int unitId(String unit) {
		String[] units = { "kg", "lb", "cm", "in", "ft", "m", "sec", "cal" };
		for (int i = 0; i < units.length; i++) {
			if (units[i].equalsIgnoreCase(unit) || ("in".equals(units[i]) && "inch".equalsIgnoreCase(unit))) {
				return i + 1;
			}
		}
		return 9;
	}

	/**
	 * POST challenges/score: FT takes the total time and the last rep's time (the tie-breaker),
	 * AMRAP the rounds completed and the time of the last full round. The athlete then uploads
	 * the video (submitVideo).
	 */
	private static JsonObject score(BackendServer backend, BackendServer.Request request) {
		JsonObject participant = participant(backend, request, "challengeType");
		JsonObject challenge = challenge(backend, request.string("challengeId"), request.string("challengeType"));
		if (!"submitScore".equals(participant.get("statusName").getAsString())) {
			throw BackendServer.business("Your score for this challenge has already been submitted.");
		}
		if (challenge.get("endDate").getAsLong() < BackendServer.now()) {
			throw BackendServer.business("This challenge has ended.");
		}
		long tieBreaker = parseLong(request.string("tieBreakerTime"));
		if ("FT".equals(challenge.get("workoutType").getAsString())) {
			long total = parseLong(request.string("timeTocompleteWorkout"));
			if (total <= 0) {
				throw BackendServer.business("Please enter the time.");
			}
			if (tieBreaker > total) {
				throw BackendServer.business("The time of your last rep cannot be more than your total workout time.");
			}
			participant.addProperty("scoreTime", total);
			participant.addProperty("scoreValue", 0);
		} else {
			long rounds = parseLong(request.string("numberOfRepetitions"));
			if (rounds < 0) {
				throw BackendServer.business("Please enter the number of rounds completed.");
			}
			if (tieBreaker > challenge.get("time").getAsLong() || tieBreaker > 720000) {
				throw BackendServer.business("The time cannot be more than the workout time.");
			}
			participant.addProperty("scoreValue", rounds);
			participant.addProperty("scoreTime", 0);
		}
		participant.addProperty("tieBreakerTime", tieBreaker);
		participant.addProperty("comment", request.string("comment"));
		participant.addProperty("scoreSubmittedAt", BackendServer.now());
		participant.addProperty("statusName", "submitVideo");
		return BackendServer.success("Your score has been saved. Please submit your video for judging.");
	}

	/**
	 * POST challenge/video/reviews/athlete/submit2: the hosted video goes on the participant and
	 * into the judges' queue as an available review.
	 */
	private static JsonObject submitVideo(BackendServer backend, BackendServer.Request request) {
		JsonObject participant = participant(backend, request, "challengeTypeId");
		if (!"submitVideo".equals(participant.get("statusName").getAsString())) {
			throw BackendServer.business("A video can only be submitted once, after the score.");
		}
		String videoUrl = request.string("VideoUrl");
		if (videoUrl.isEmpty()) {
			throw BackendServer.business("The video was not uploaded.");
		}
		long prepareTime = parseLong(request.string("prepareTime"));
		long actualTime = parseLong(request.string("actualTime"));
		long now = BackendServer.now();
		participant.addProperty("videoUrl", videoUrl);
		participant.addProperty("prepareTime", prepareTime);
		participant.addProperty("actualTime", actualTime);
		participant.addProperty("videoSubmitDate", now);
		participant.addProperty("statusName", "videoYetToBeReviewed");

		queueForJudges(backend, request.string("challengeId"), participant);
		return BackendServer.success("Your video has been submitted for review.");
	}

	/** Puts the participant's video into the judges' queue as an available review. */
	private static void queueForJudges(BackendServer backend, String challengeId, JsonObject participant) {
		JsonObject review = new JsonObject();
		review.addProperty("reviewChallengeId", backend.nextId("review"));
		review.addProperty("challengeId", Integer.parseInt(challengeId));
		review.addProperty("athleteId", participant.get("athleteId").getAsString());
		review.addProperty("videoUrl", participant.get("videoUrl").getAsString());
		review.addProperty("videoSubmitDate", BackendServer.now());
		review.addProperty("prepareTime", participant.get("prepareTime").getAsLong());
		review.addProperty("actualTime", participant.get("actualTime").getAsLong());
		review.addProperty("judgeId", "");
		review.addProperty("status", "available");
		review.addProperty("comment", "");
		backend.array("reviews").add(review);
	}

	/** The requesting athlete's entry in the challenge named by challengeId and the type key. */
	private static JsonObject participant(BackendServer backend, BackendServer.Request request, String typeKey) {
		String athleteId = BackendServer.athleteId(request.athlete());
		JsonObject challenge = challenge(backend, request.string("challengeId"), request.string(typeKey));
		for (JsonElement element : challenge.getAsJsonArray("participants")) {
			if (athleteId.equals(element.getAsJsonObject().get("athleteId").getAsString())) {
				return element.getAsJsonObject();
			}
		}
		throw BackendServer.business("You have not joined this challenge.");
	}

	/** The challenge with this id (and type id, when one is sent). */
	static JsonObject challenge(BackendServer backend, String challengeId, String typeId) {
		for (JsonElement element : backend.array("challenges")) {
			JsonObject challenge = element.getAsJsonObject();
			if (challenge.get("challengeId").getAsString().equals(challengeId)
					&& (typeId.isEmpty() || challenge.get("challengeTypeId").getAsString().equals(typeId))) {
				return challenge;
			}
		}
		throw BackendServer.business("This challenge does not exist.");
	}

	private static boolean finished(String statusName) {
		for (String status : FINISHED) {
			if (status.equals(statusName)) {
				return true;
			}
		}
		return false;
	}

	private static int integer(JsonObject body, String key) {
		return (int) parseLong(string(body, key));
	}

	private static long number(JsonObject body, String key) {
		return parseLong(string(body, key));
	}

	private static String string(JsonObject body, String key) {
		JsonElement value = body.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static long parseLong(String text) {
		try {
			return text.isEmpty() ? 0 : (long) Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			throw BackendServer.business("Please enter a number.");
		}
	}

	/**
	 * The video host: POST upload?profile=N takes a multipart/form-data part "file" and answers
	 * {"id", "videoUrl", "status":2 (available)}; GET {id}/video serves the stored bytes and
	 * {id}/thumb a small image. The demo videos of the movements and the WOD movements are hosted
	 * here too. It sits outside the API's routes because the host has its own protocol: no
	 * consumer headers, binary bodies.
	 */
	static final class VideoHost {
		private final BackendServer backend;
		private final Map<String, byte[]> videos = new ConcurrentHashMap<String, byte[]>();

		VideoHost(BackendServer backend) {
			this.backend = backend;
			for (JsonElement element : backend.array("movements")) {
				String id = element.getAsJsonObject().get("videoId").getAsString();
				videos.put(id, ("demo video " + id).getBytes(StandardCharsets.UTF_8));
			}
			// Each WOD movement links its demo video here, as the movement list does.
			for (JsonElement wod : backend.array("wods")) {
				for (JsonObject movement : WodApi.movements(wod.getAsJsonObject())) {
					String id = movement.get("videoId").getAsString();
					videos.put(id, ("demo video " + id).getBytes(StandardCharsets.UTF_8));
					movement.addProperty("videoUrl", url(id));
				}
			}
			// Seeded challenge videos (stored as "video/{id}/video") are kept as uploaded ones are:
			// their bytes here, their records holding this host's address.
			for (JsonElement challenge : backend.array("challenges")) {
				for (JsonElement participant : challenge.getAsJsonObject().getAsJsonArray("participants")) {
					hostSeeded(participant.getAsJsonObject());
				}
			}
			for (JsonElement review : backend.array("reviews")) {
				hostSeeded(review.getAsJsonObject());
			}
		}

		private void hostSeeded(JsonObject record) {
			String stored = string(record, "videoUrl");
			if (stored.startsWith(VIDEO_PATH)) {
				String id = stored.split("/")[1];
				videos.put(id, ("seeded video " + id).getBytes(StandardCharsets.UTF_8));
				record.addProperty("videoUrl", url(id));
			}
		}

		String url(String id) {
			return backend.apiUrl() + VIDEO_PATH + id + "/video";
		}

		/**
		 * The host sends no consumer headers and serves bytes, so it gets its own context on the
		 * same server.
		 */
		void mount() {
			backend.context(VIDEO_PATH, this::serve);
		}

		private void serve(HttpExchange exchange) throws IOException {
			String path = exchange.getRequestURI().getPath().substring(("/api/" + VIDEO_PATH).length());
			byte[] reply;
			int status = 200;
			String contentType = "application/json; charset=utf-8";
			byte[] body = BackendServer.readAll(exchange.getRequestBody());
			String[] parts = path.split("/");
			if ("POST".equals(exchange.getRequestMethod()) && "upload".equals(path)) {
				byte[] file = BackendServer.filePart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
				if (file == null || file.length == 0) {
					status = 400;
					reply = error("No video file was sent.");
				} else {
					String id;
					synchronized (backend) {
						id = "v" + backend.nextId("video");
					}
					videos.put(id, file);
					JsonObject json = new JsonObject();
					json.addProperty("id", id);
					json.addProperty("videoUrl", url(id));
					json.addProperty("status", 2);
					reply = json.toString().getBytes(StandardCharsets.UTF_8);
				}
			} else if ("GET".equals(exchange.getRequestMethod()) && parts.length == 2 && videos.containsKey(parts[0])
					&& ("video".equals(parts[1]) || "thumb".equals(parts[1]))) {
				boolean video = "video".equals(parts[1]);
				reply = video ? videos.get(parts[0]) : THUMB;
				contentType = video ? "video/mp4" : "image/png";
			} else {
				status = 404;
				reply = error("No such video.");
			}
			exchange.getResponseHeaders().set("Content-Type", contentType);
			exchange.sendResponseHeaders(status, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		}

		private static byte[] error(String message) {
			JsonObject json = new JsonObject();
			json.addProperty("status", 5);
			json.addProperty("message", message);
			return json.toString().getBytes(StandardCharsets.UTF_8);
		}
	}
}
