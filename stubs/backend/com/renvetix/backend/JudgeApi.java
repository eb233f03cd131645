/*
 * Part of the backend stand-in (see BackendServer): judging the videos athletes submit. A judge
 * sees the available videos and the ones they claimed, claims a video, reads its detail (the
 * athlete's claimed score and the challenge), accepts or rejects it (which moves the athlete's
 * challenge card on and pays the judge) and lists what they judged with their earnings.
 *
 * Data: "reviews" [{reviewChallengeId, challengeId, athleteId, videoUrl, videoSubmitDate (s),
 * prepareTime, actualTime (ms), judgeId ("" until claimed), status available | pending |
 * accepted | rejected, comment (the judge's)}]. Claiming adds assignedDate (s), deciding adds
 * reviewedDate (s) and the fee paid; a claim in the seed counts from the stand-in's start. The
 * decision also sets the participant's statusName, judgeComment and reviewedDate (s).
 */
package com.renvetix.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class JudgeApi {

	/** A judge has this long from claiming a video to judge it, in seconds. */
	static final long REVIEW_WINDOW = 24 * 3600;

	/** What a judge earns for each video judged, in dollars. */
	static final float REVIEW_FEE = 2.5f;

	private JudgeApi() {
	}

	static void register(final BackendServer backend) {
		// A seeded claim was made a minute before the stand-in started.
		for (JsonElement review : backend.array("reviews")) {
			if (!review.getAsJsonObject().has("assignedDate") && "pending".equals(status(review.getAsJsonObject()))) {
				review.getAsJsonObject().addProperty("assignedDate", BackendServer.now() - 60);
			}
		}
		backend.route("POST", "challenge/video/reviews/judge/pending", request -> pending(backend, request));
		backend.route("GET", "challenge/video/reviews/judge/assign", request -> {
			JsonObject judge = judge(request);
			JsonObject review = review(backend, request.query.get("challengeReviewId"));
			if (!"available".equals(status(review))) {
				throw BackendServer.business("This video has already been claimed by a judge.");
			}
			if (BackendServer.athleteId(judge).equals(review.get("athleteId").getAsString())) {
				throw BackendServer.business("You can not judge your own video.");
			}
			review.addProperty("judgeId", BackendServer.athleteId(judge));
			review.addProperty("status", "pending");
			review.addProperty("assignedDate", BackendServer.now());
			return BackendServer.success("The video is assigned to you.");
		});
		backend.route("POST", "challenge/video/reviews/detail", request -> {
			JsonObject judge = judge(request);
			JsonObject review = review(backend, request.string("reviewChallengeId"));
			if (!BackendServer.athleteId(judge).equals(review.get("judgeId").getAsString())) {
				throw BackendServer.business("This video is not assigned to you.");
			}
			return detail(backend, review);
		});
		backend.route("POST", "challenge/video/reviews/judge/accept", request -> decide(backend, request, true));
		backend.route("POST", "challenge/video/reviews/judge/reject", request -> decide(backend, request, false));
		backend.route("POST", "challenge/video/reviews/judge/history", request -> history(backend, request));
	}

	/** The athlete of the session, who must be a judge. */
	private static JsonObject judge(BackendServer.Request request) {
		JsonObject athlete = request.athlete();
		if (!BackendServer.profile(athlete).get("isJudge").getAsBoolean()) {
			throw BackendServer.business("Only judges can review videos.");
		}
		return athlete;
	}

	private static String status(JsonObject review) {
		return review.get("status").getAsString();
	}

	private static JsonObject review(BackendServer backend, String reviewChallengeId) {
		for (JsonElement element : backend.array("reviews")) {
			if (element.getAsJsonObject().get("reviewChallengeId").getAsString().equals(reviewChallengeId)) {
				return element.getAsJsonObject();
			}
		}
		throw BackendServer.business("This video is no longer available for review.");
	}

	private static JsonObject challenge(BackendServer backend, JsonObject review) {
		String challengeId = review.get("challengeId").getAsString();
		for (JsonElement element : backend.array("challenges")) {
			if (element.getAsJsonObject().get("challengeId").getAsString().equals(challengeId)) {
				return element.getAsJsonObject();
			}
		}
		throw BackendServer.business("No challenge details exist");
	}

	/** The athlete's entry in the review's challenge. */
	private static JsonObject participant(JsonObject challenge, JsonObject review) {
		String athleteId = review.get("athleteId").getAsString();
		for (JsonElement element : challenge.getAsJsonArray("participants")) {
			if (element.getAsJsonObject().get("athleteId").getAsString().equals(athleteId)) {
				return element.getAsJsonObject();
			}
		}
		throw BackendServer.business("The athlete is not in this challenge.");
	}

	private static String text(JsonObject object, String key, String otherwise) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? otherwise : value.getAsString();
	}

	/** Milliseconds left to judge a claimed video (0 when overdue); the whole window otherwise. */
	private static long timeRemaining(JsonObject review) {
		if (!review.has("assignedDate")) {
			return REVIEW_WINDOW * 1000;
		}
		return Math.max(0, (review.get("assignedDate").getAsLong() + REVIEW_WINDOW - BackendServer.now()) * 1000);
	}

	/** A row of the judge's lists (ReviewChallengeModel). */
	private static JsonObject row(BackendServer backend, JsonObject review) {
		JsonObject challenge = challenge(backend, review);
		JsonObject athlete = backend.athleteById(review.get("athleteId").getAsString());
		JsonObject profile = BackendServer.profile(athlete);
		JsonObject row = new JsonObject();
		row.addProperty("reviewChallengeId", review.get("reviewChallengeId").getAsString());
		row.addProperty("challengeId", challenge.get("challengeId").getAsString());
		row.addProperty("challengeName", challenge.get("workoutTitle").getAsString());
		row.addProperty("athleteId", BackendServer.athleteId(athlete));
		row.addProperty("athleteName", profile.get("firstName").getAsString() + " " + profile.get("lastName").getAsString());
		row.addProperty("challengeVideoUrl", review.get("videoUrl").getAsString());
		row.addProperty("athleteProfileUrl", profile.get("profileImageId").getAsString());
		long endsOn = review.has("assignedDate") ? review.get("assignedDate").getAsLong() + REVIEW_WINDOW : 0;
		row.addProperty("videoReviewTimeEndOn", endsOn);
		row.addProperty("timeRemaining", String.valueOf(timeRemaining(review)));
		String status = status(review);
		row.addProperty("videoReviewStatus", Character.toUpperCase(status.charAt(0)) + status.substring(1));
		row.addProperty("videoSubmitDate", review.get("videoSubmitDate").getAsLong());
		return row;
	}

	/** Page offset..offset+limit of the list. */
	private static JsonArray page(JsonArray all, BackendServer.Request request) {
		int offset = request.body().has("offset") ? request.body().get("offset").getAsInt() : 0;
		int limit = request.body().has("limit") ? request.body().get("limit").getAsInt() : 10;
		JsonArray page = new JsonArray();
		for (int i = Math.max(0, offset); i < all.size() && page.size() < limit; i++) {
			page.add(all.get(i));
		}
		return page;
	}

	/**
	 * The available videos (others' videos nobody claimed) and the ones this judge claimed. Empty
	 * lists are a plain reply: the screen shows its empty texts only from one.
	 */
	private static JsonObject pending(BackendServer backend, BackendServer.Request request) {
		String judgeId = BackendServer.athleteId(judge(request));
		JsonArray available = new JsonArray();
		JsonArray claimed = new JsonArray();
		for (JsonElement element : backend.array("reviews")) {
			JsonObject review = element.getAsJsonObject();
			if ("available".equals(status(review)) && !judgeId.equals(review.get("athleteId").getAsString())) {
				available.add(row(backend, review));
			} else if ("pending".equals(status(review)) && judgeId.equals(review.get("judgeId").getAsString())) {
				claimed.add(row(backend, review));
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("pendingChallenge", page(claimed, request));
		reply.add("availableChallenge", page(available, request));
		return reply;
	}

	/** A claimed video with the athlete's claimed score and the challenge (PendingReviewListItemInfoFTOutputModel). */
	private static JsonObject detail(BackendServer backend, JsonObject review) {
		JsonObject challenge = challenge(backend, review);
		JsonObject participant = participant(challenge, review);
		JsonObject detail = row(backend, review);
		boolean ft = "FT".equalsIgnoreCase(challenge.get("workoutType").getAsString());
		detail.addProperty("challengeTypeId", challenge.get("challengeTypeId").getAsString());
		detail.addProperty("workoutTypeId", ft ? "2" : "1");
		detail.addProperty("videoSubmitDate", review.get("videoSubmitDate").getAsString());
		detail.addProperty("videoReviewTimeEndOn", detail.get("videoReviewTimeEndOn").getAsString());
		detail.addProperty("countDownTime", review.get("prepareTime").getAsLong());
		detail.addProperty("actualTime", review.get("actualTime").getAsLong());
		String tieBreaker = text(participant, "tieBreakerTime", "0");
		detail.addProperty("tieBreakerTime", tieBreaker);
		detail.addProperty("isRx", text(participant, "rx", ""));
		detail.addProperty("timeLastMovementCompleted", tieBreaker);
		if (ft) {
			detail.addProperty("timeTocompleteWorkout", text(participant, "scoreTime", "0"));
			detail.addProperty("timeNextToLastRepCompleted", tieBreaker);
		} else {
			detail.addProperty("repsComplete", text(participant, "scoreValue", "0"));
			detail.addProperty("timeLastFullRepCompleted", tieBreaker);
		}
		detail.addProperty("comment", text(participant, "comment", ""));
		JsonObject workout = new JsonObject();
		workout.addProperty("workoutTitle", challenge.get("workoutTitle").getAsString());
		workout.addProperty("workoutType", ft ? "FT" : "AMRAP");
		workout.addProperty("rounds", challenge.get("rounds").getAsInt());
		workout.addProperty("time", challenge.get("time").getAsLong());
		String workoutFor = challenge.get("workoutFor").getAsString();
		workout.addProperty("workoutFor", "Male".equals(workoutFor) || "Female".equals(workoutFor) ? workoutFor : "Both");
		workout.addProperty("challengeType", text(challenge, "challengeType", ""));
		workout.add("movements", challenge.getAsJsonArray("movements"));
		workout.addProperty("totalPayout", String.valueOf(challenge.get("creditsToJoin").getAsInt() * challenge.getAsJsonArray("participants").size()));
		workout.addProperty("charityName", text(challenge, "charityName", ""));
		workout.addProperty("description", text(challenge, "description", ""));
		workout.addProperty("repetitions", text(challenge, "repetitions", ""));
		detail.add("challengeDetail", workout);
		return detail;
	}

	/**
	 * Accepts or rejects a video this judge claimed: the athlete's challenge card moves on (an
	 * appealed video to the appeal's outcome), the judge is paid and the athlete is told.
	 */
	private static JsonObject decide(BackendServer backend, BackendServer.Request request, boolean accept) {
		JsonObject judge = judge(request);
		JsonObject review = review(backend, request.string("reviewChallengeId"));
		if (!BackendServer.athleteId(judge).equals(review.get("judgeId").getAsString())) {
			throw BackendServer.business("This video is not assigned to you.");
		}
		if (!"pending".equals(status(review))) {
			throw BackendServer.business("This video has already been judged.");
		}
		String comment = request.string("comment").trim();
		if (!accept && comment.isEmpty()) {
			throw BackendServer.business("Please give the reason to reject the video.");
		}
		JsonObject challenge = challenge(backend, review);
		JsonObject participant = participant(challenge, review);
		boolean appealed = "appealedPending".equals(text(participant, "statusName", ""));
		String statusName = accept ? (appealed ? "appealAccepted" : "waitingForResultsToBeAnnounced")
				: (appealed ? "appealRejected" : "videoRejected");
		participant.addProperty("statusName", statusName);
		participant.addProperty("judgeComment", comment);
		participant.addProperty("reviewedDate", BackendServer.now());
		review.addProperty("status", accept ? "accepted" : "rejected");
		review.addProperty("comment", comment);
		review.addProperty("reviewedDate", BackendServer.now());
		review.addProperty("fee", REVIEW_FEE);
		judge.addProperty("reviewsDone", judge.get("reviewsDone").getAsInt() + 1);
		judge.addProperty("judgeEarnings", judge.get("judgeEarnings").getAsFloat() + REVIEW_FEE);
		String title = challenge.get("workoutTitle").getAsString();
		backend.notify(review.get("athleteId").getAsString(), 3, accept ? "VideoAccepted" : "VideoRejected",
				accept ? "Your video for " + title + " was accepted."
						: "Your video for " + title + " was rejected: " + comment, challenge, null);
		return BackendServer.success(accept ? "The video is accepted." : "The video is rejected.");
	}

	/** The videos this judge decided, newest first, with the judge's totals. */
	private static JsonObject history(BackendServer backend, BackendServer.Request request) {
		JsonObject judge = judge(request);
		String judgeId = BackendServer.athleteId(judge);
		List<JsonObject> decided = new ArrayList<JsonObject>();
		for (JsonElement element : backend.array("reviews")) {
			JsonObject review = element.getAsJsonObject();
			String status = status(review);
			if (judgeId.equals(review.get("judgeId").getAsString()) && ("accepted".equals(status) || "rejected".equals(status))) {
				decided.add(review);
			}
		}
		decided.sort(Comparator.comparingLong((JsonObject review) -> review.has("reviewedDate") ? review.get("reviewedDate").getAsLong() : 0).reversed());
		JsonArray reviewed = new JsonArray();
		for (JsonObject review : decided) {
			reviewed.add(row(backend, review));
		}
		if (reviewed.size() == 0) {
			throw new BackendServer.ApiError(400, "BUSINESS-ERROR", "No records found.");
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("totalVideosReviewed", judge.get("reviewsDone").getAsInt());
		reply.addProperty("totalEarned", judge.get("judgeEarnings").getAsFloat());
		reply.add("reviewed", page(reviewed, request));
		return reply;
	}
}
