/*
 * Part of the backend stand-in (see BackendServer): app version, login, session and the athlete
 * summary that the dashboard shows.
 */
package com.renvetix.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountApi {

	private AccountApi() {
	}

	static void register(final BackendServer backend) {
		backend.route("GET", "appVersion", request -> appVersion(backend, request.query.get("currentVer")));
		backend.route("POST", "athlete/login/email", request -> {
			String email = request.string("email");
			for (JsonElement element : backend.array("athletes")) {
				JsonObject athlete = element.getAsJsonObject();
				if (BackendServer.profile(athlete).get("email").getAsString().equalsIgnoreCase(email)
						&& athlete.get("password").getAsString().equals(request.string("password"))) {
					return backend.newSession(athlete);
				}
			}
			throw BackendServer.business("Invalid email or password.");
		});
		backend.route("POST", "athlete/session", request -> {
			JsonObject athlete = request.athlete();
			backend.sessions.remove(request.header("x-session-key"));
			return backend.newSession(athlete);
		});
		backend.route("POST", "athlete/summary", request -> summary(backend, request.athlete()));
	}

	/** Compares the app's version with the current and the minimum release. */
	static JsonObject appVersion(BackendServer backend, String currentVersion) {
		JsonObject versions = backend.data.getAsJsonObject("appVersion");
		JsonObject reply = new JsonObject();
		if (compare(currentVersion, versions.get("minimum").getAsString()) < 0) {
			reply.addProperty("resultCode", "MANDATORY_RELEASE");
			reply.addProperty("message", "This version is no longer supported. Please update the app.");
		} else if (compare(currentVersion, versions.get("latest").getAsString()) < 0) {
			reply.addProperty("resultCode", "OPTIONAL_RELEASE_AVAILABLE");
			reply.addProperty("message", "Version " + versions.get("latest").getAsString() + " is available.");
		} else {
			reply.addProperty("resultCode", "ON_CURRENT_RELEASE");
			reply.addProperty("message", "You have the current version.");
		}
		return reply;
	}

	/** Compares dotted version numbers part by part; a missing part counts as 0. */
	static int compare(String a, String b) {
		String[] left = a == null ? new String[0] : a.split("\\.");
		String[] right = b.split("\\.");
		for (int i = 0; i < Math.max(left.length, right.length); i++) {
			int l = i < left.length ? Integer.parseInt(left[i].replaceAll("\\D", "0")) : 0;
			int r = i < right.length ? Integer.parseInt(right[i].replaceAll("\\D", "0")) : 0;
			if (l != r) {
				return Integer.compare(l, r);
			}
		}
		return 0;
	}

	/** The dashboard's figures, counted from the athlete's stored record. */
	static JsonObject summary(BackendServer backend, JsonObject athlete) {
		JsonObject profile = BackendServer.profile(athlete);
		String athleteId = profile.get("athleteId").getAsString();
		boolean isJudge = profile.get("isJudge").getAsBoolean();
		JsonObject reply = new JsonObject();
		reply.addProperty("fitnessLevel", athlete.get("fitnessLevel").getAsString());
		reply.addProperty("actor", isJudge ? "Judge" : "Athlete");
		reply.addProperty("isJudge", isJudge);
		reply.addProperty("workoutCredits", athlete.get("credits").getAsInt());
		int entered = 0;
		for (JsonElement challenge : backend.array("challenges")) {
			for (JsonElement participant : challenge.getAsJsonObject().getAsJsonArray("participants")) {
				if (athleteId.equals(participant.getAsJsonObject().get("athleteId").getAsString())) {
					entered++;
				}
			}
		}
		reply.addProperty("challengesEntered", entered);
		reply.addProperty("totalChallengesReviewed", athlete.get("reviewsDone").getAsInt());
		reply.addProperty("workoutEarnings", athlete.get("workoutEarnings").getAsFloat());
		reply.addProperty("workoutWinnings", athlete.get("workoutWinnings").getAsFloat());
		reply.addProperty("totalJudgeEarnings", athlete.get("judgeEarnings").getAsFloat());
		reply.addProperty("averagePowerOutput", athlete.get("averagePowerOutput").getAsFloat());
		int unread = 0;
		for (JsonElement notification : backend.array("notifications")) {
			JsonObject n = notification.getAsJsonObject();
			if (athleteId.equals(n.get("athleteId").getAsString()) && !n.get("viewed").getAsBoolean()) {
				unread++;
			}
		}
		reply.addProperty("unreadPushNotificationCount", String.valueOf(unread));
		int unreadFeeds = 0;
		long feedsViewedAt = athlete.get("feedsViewedAt").getAsLong();
		for (JsonElement feed : backend.array("feeds")) {
			if (feed.getAsJsonObject().get("date").getAsLong() > feedsViewedAt) {
				unreadFeeds++;
			}
		}
		reply.addProperty("unreadFeedCount", String.valueOf(unreadFeeds));
		return reply;
	}
}
