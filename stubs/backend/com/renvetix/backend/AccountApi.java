/*
 * Part of the backend stand-in (see BackendServer): app version, login (email and social), session,
 * log-out, forgotten password, sign-up with its lookups and profile photo, and the athlete summary
 * that the dashboard shows.
 */
package com.renvetix.backend;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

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
		// The old key stays valid: the dashboard's other requests of the same moment still carry it.
		backend.route("POST", "athlete/session", request -> backend.newSession(request.athlete()));
		backend.route("POST", "athlete/summary", request -> summary(backend, request.athlete()));
		registerSignUpSocialLoginAndLogout(backend);
	}

	/** The reply that the app's check-email and sign-up screens know as "this email is taken". */
	static final String EMAIL_EXISTS = "Profile with this email address already exists, try to retrieve password";

	/**
	 * Social log-in, forgotten password, sign-up (email check, lookups of countries, states, cities
	 * and boxes, profile photo) and log-out.
	 */
	static void registerSignUpSocialLoginAndLogout(final BackendServer backend) {
		backend.route("POST", "athlete/login/facebook", request -> socialLogin(backend, "faceBookId",
				request.string("facebookId"), request.string("accessToken"), "Facebook"));
		backend.route("POST", "athlete/login/twitter", request -> {
			String twitterId = request.string("twitterId");
			// A Twitter access token starts with its owner's id and a dash.
			if (!request.string("accesstoken").startsWith(twitterId + "-") || request.string("accesstokensecret").isEmpty()) {
				throw BackendServer.business("Invalid Twitter access token.");
			}
			return socialLogin(backend, "twitterId", twitterId, request.string("accesstoken"), "Twitter");
		});
		backend.route("POST", "athlete/login/google", request -> socialLogin(backend, "googlePlusId",
				request.string("googleId"), request.string("accessToken"), "Google+"));
		backend.route("POST", "athlete/forgotpassword", request -> {
			String email = request.string("email").trim();
			JsonObject athlete = athleteByEmail(backend, email);
			if (athlete == null) {
				throw BackendServer.business("No account exists with this email address.");
			}
			if (!backend.data.has("passwordResets")) {
				backend.data.add("passwordResets", new JsonArray());
			}
			JsonObject reset = new JsonObject();
			reset.addProperty("athleteId", BackendServer.athleteId(athlete));
			reset.addProperty("email", BackendServer.profile(athlete).get("email").getAsString());
			reset.addProperty("date", BackendServer.now());
			backend.array("passwordResets").add(reset);
			return BackendServer.success("A link to reset your password has been sent to " + email + ".");
		});
		backend.route("POST", "athlete/profile/email/exists", request -> {
			String email = request.string("email").trim();
			if (!validEmail(email)) {
				return messages("BUSINESS-ERROR", "Please enter a valid email address.");
			}
			if (athleteByEmail(backend, email) != null) {
				return messages("BUSINESS-ERROR", EMAIL_EXISTS);
			}
			return BackendServer.success("no profile with email found");
		});
		backend.route("POST", "athlete/profile/email/new3", request -> createAccount(backend, request));
		backend.route("GET", "lookup/CountryList", request -> backend.array("countries"));
		backend.route("GET", "lookup/StateListByCountry", request -> {
			JsonArray reply = new JsonArray();
			for (JsonElement element : backend.array("states")) {
				JsonObject state = element.getAsJsonObject();
				if (state.get("countryCode").getAsString().equalsIgnoreCase(String.valueOf(request.query.get("countryCode")))) {
					JsonObject item = new JsonObject();
					item.addProperty("state", state.get("abbreviation").getAsString());
					item.addProperty("stateName", state.get("name").getAsString());
					item.addProperty("stateId", state.get("stateId").getAsString());
					reply.add(item);
				}
			}
			return reply;
		});
		// The box pickers list only the states and cities that have a box.
		backend.route("POST", "crossfit/box/statelist", request -> {
			JsonArray reply = new JsonArray();
			for (JsonElement element : backend.array("states")) {
				JsonObject state = element.getAsJsonObject();
				if (state.get("countryCode").getAsString().equalsIgnoreCase(request.string("countryCode"))
						&& hasBox(backend, "state", state.get("abbreviation").getAsString())) {
					JsonObject item = new JsonObject();
					item.addProperty("name", state.get("name").getAsString());
					item.addProperty("abbreviation", state.get("abbreviation").getAsString());
					reply.add(item);
				}
			}
			return reply;
		});
		backend.route("POST", "crossfit/box/citylistbystate", request -> {
			JsonArray reply = new JsonArray();
			for (JsonElement element : backend.array("cities")) {
				JsonObject city = element.getAsJsonObject();
				if (city.get("state").getAsString().equalsIgnoreCase(request.string("state"))
						&& hasBox(backend, "city", city.get("name").getAsString())) {
					JsonObject item = new JsonObject();
					item.addProperty("name", city.get("name").getAsString());
					item.addProperty("city", city.get("name").getAsString());
					item.addProperty("cityId", city.get("cityId").getAsString());
					reply.add(item);
				}
			}
			return reply;
		});
		backend.route("POST", "crossfit/box/listbycity", request -> {
			JsonArray reply = new JsonArray();
			for (JsonElement element : backend.array("boxes")) {
				JsonObject box = element.getAsJsonObject();
				if (box.get("city").getAsString().equalsIgnoreCase(request.string("city"))) {
					JsonObject item = new JsonObject();
					item.addProperty("boxId", box.get("boxId").getAsInt());
					item.addProperty("boxName", box.get("boxName").getAsString());
					reply.add(item);
				}
			}
			return reply;
		});
		backend.route("POST", "profile/image", request -> {
			byte[] image = BackendServer.filePart(request.header("Content-Type"), request.rawBody);
			if (image == null || image.length == 0) {
				throw BackendServer.business("No image received.");
			}
			if (!backend.data.has("images")) {
				backend.data.add("images", new JsonObject());
			}
			String imageId = String.valueOf(backend.nextId("image"));
			backend.data.getAsJsonObject("images").addProperty(imageId, Base64.getEncoder().encodeToString(image));
			JsonObject item = new JsonObject();
			item.addProperty("imageId", imageId);
			JsonArray reply = new JsonArray();
			reply.add(item);
			return reply;
		});
		serveImages(backend);
		backend.route("POST", "athlete/logout", request -> {
			request.athlete();
			backend.sessions.remove(request.header("x-session-key"));
			return BackendServer.success("User logged out successfully");
		});
	}

	/** Logs in the athlete whose profile holds this social id, or refuses as the app expects. */
	static JsonObject socialLogin(BackendServer backend, String idKey, String socialId, String accessToken, String network) {
		if (socialId.isEmpty() || accessToken.isEmpty()) {
			throw BackendServer.business("The " + network + " sign-in did not send an account and a token.");
		}
		for (JsonElement element : backend.array("athletes")) {
			JsonObject athlete = element.getAsJsonObject();
			if (socialId.equals(BackendServer.profile(athlete).get(idKey).getAsString())) {
				return backend.newSession(athlete);
			}
		}
		throw BackendServer.business("This " + network + " account is not linked with any RenveTix account.");
	}

	static JsonObject athleteByEmail(BackendServer backend, String email) {
		for (JsonElement element : backend.array("athletes")) {
			JsonObject athlete = element.getAsJsonObject();
			if (BackendServer.profile(athlete).get("email").getAsString().equalsIgnoreCase(email)) {
				return athlete;
			}
		}
		return null;
	}

	static boolean validEmail(String email) {
		return email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
	}

	/** A 200 reply whose message is a list, as the check-email screen reads a refusal. */
	static JsonObject messages(String type, String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("type", type);
		JsonArray list = new JsonArray();
		list.add(message);
		reply.add("message", list);
		return reply;
	}

	static boolean hasBox(BackendServer backend, String key, String value) {
		for (JsonElement box : backend.array("boxes")) {
			if (box.getAsJsonObject().get(key).getAsString().equalsIgnoreCase(value)) {
				return true;
			}
		}
		return false;
	}

	static JsonObject boxById(BackendServer backend, int boxId) {
		for (JsonElement box : backend.array("boxes")) {
			if (box.getAsJsonObject().get("boxId").getAsInt() == boxId) {
				return box.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonObject countryByCode(BackendServer backend, String code) {
		for (JsonElement country : backend.array("countries")) {
			if (country.getAsJsonObject().get("countryCode").getAsString().equals(code)) {
				return country.getAsJsonObject();
			}
		}
		return null;
	}

	/** Stores a new athlete from the sign-up form and opens a session for it. */
	static JsonObject createAccount(BackendServer backend, BackendServer.Request request) {
		String email = request.string("email").trim();
		String firstName = request.string("firstName").trim();
		String lastName = request.string("lastName").trim();
		String gender = request.string("gender");
		String password = request.string("password");
		if (firstName.isEmpty() || lastName.isEmpty()) {
			throw BackendServer.business("Please enter your first and last name.");
		}
		if (!validEmail(email)) {
			throw BackendServer.business("Please enter a valid email address.");
		}
		if (athleteByEmail(backend, email) != null) {
			// The app knows this refusal by its exact text, brackets and quotes included.
			throw BackendServer.business("[\"" + EMAIL_EXISTS + "\"]");
		}
		if (password.length() < 8) {
			throw BackendServer.business("The password needs at least 8 characters.");
		}
		if (!gender.equals("M") && !gender.equals("F")) {
			throw BackendServer.business("Please choose a gender.");
		}
		int boxId = request.body().has("boxCode") ? request.body().get("boxCode").getAsInt() : 0;
		JsonObject box = boxId == 0 ? null : boxById(backend, boxId);
		if (boxId != 0 && box == null) {
			throw BackendServer.business("The chosen box does not exist.");
		}
		String imageId = request.string("profileImageId");
		if (!imageId.isEmpty() && !(backend.data.has("images") && backend.data.getAsJsonObject("images").has(imageId))) {
			throw BackendServer.business("The profile photo was not uploaded.");
		}
		long birthDate = request.body().has("birthDate") ? request.body().get("birthDate").getAsLong() : 0;
		if (birthDate > 100000000000L) {
			birthDate /= 1000;
		}
		int athleteId = 0;
		for (JsonElement element : backend.array("athletes")) {
			athleteId = Math.max(athleteId, Integer.parseInt(BackendServer.athleteId(element.getAsJsonObject())));
		}
		long now = BackendServer.now();
		String countryCode = box == null ? "" : box.get("countryCode").getAsString();
		JsonObject country = box == null ? null : countryByCode(backend, countryCode);

		JsonObject profile = new JsonObject();
		profile.addProperty("athleteId", String.valueOf(athleteId + 1));
		profile.addProperty("firstName", firstName.replaceAll(" +", " "));
		profile.addProperty("lastName", lastName.replaceAll(" +", " "));
		profile.addProperty("email", email);
		profile.addProperty("password", "");
		profile.addProperty("birthDate", birthDate);
		profile.addProperty("certification", "");
		profile.addProperty("boxId", boxId);
		profile.addProperty("faceBookId", "");
		profile.addProperty("twitterId", "");
		profile.addProperty("googlePlusId", "");
		profile.addProperty("profileImageId", imageId);
		profile.addProperty("gender", gender);
		profile.addProperty("height", number(request.string("height")));
		profile.addProperty("heightUnit", request.string("heightUnit"));
		profile.addProperty("weight", number(request.string("weight")));
		profile.addProperty("weightUnit", request.string("weightUnit"));
		profile.addProperty("userLevel", "1");
		profile.addProperty("isJudge", false);
		profile.addProperty("eligibleToBeJudge", false);
		profile.addProperty("userTimeZone", request.string("userTimeZone"));
		profile.addProperty("wodExpiryDate", "");
		profile.addProperty("imageLocalPath", "");
		profile.addProperty("boxCode", box == null ? "" : String.valueOf(boxId));
		profile.addProperty("isProfileComplete", false);
		profile.addProperty("isBaselineRx", false);
		profile.addProperty("canCreateBoxChallenge", false);
		profile.addProperty("dateRegistered", now);
		profile.addProperty("noOfDaysSinceRegistration", 0);
		profile.addProperty("eligibleForWOD", box != null);
		profile.addProperty("boxJoinDate", box == null ? 0 : now);
		profile.addProperty("boxMembershipValidUntilDate", box == null ? 0 : now + 365L * 24 * 3600);
		profile.addProperty("boxName", box == null ? "" : box.get("boxName").getAsString());
		profile.addProperty("boxCity", box == null ? "" : box.get("city").getAsString());
		profile.addProperty("boxState", box == null ? "" : box.get("state").getAsString());
		profile.addProperty("boxContactNumber", box == null ? "" : box.get("contactNumber").getAsString());
		profile.addProperty("boxWebsite", box == null ? "" : box.get("website").getAsString());
		profile.addProperty("athChMin", 0);
		profile.addProperty("boxChMin", 0);
		profile.addProperty("boxCountry", country == null ? "" : country.get("countryName").getAsString());
		profile.addProperty("boxCountryId", country == null ? "" : country.get("countryId").getAsString());
		profile.addProperty("boxCountryCode", countryCode);
		profile.add("baselines", new JsonArray());
		profile.add("mailingAddress", address(countryCode));
		profile.add("paymentDetails", new JsonObject());
		profile.add("oneRepMaxList", new JsonArray());
		profile.add("phoneList", new JsonArray());
		profile.add("certAddress", address(countryCode));

		JsonObject athlete = new JsonObject();
		athlete.addProperty("password", password);
		athlete.addProperty("credits", 0);
		athlete.addProperty("fitnessLevel", "Level 1");
		athlete.addProperty("reviewsDone", 0);
		athlete.addProperty("judgeEarnings", 0);
		athlete.addProperty("feedsViewedAt", 0);
		athlete.add("profile", profile);
		athlete.add("friends", new JsonArray());
		athlete.add("requestsSent", new JsonArray());
		backend.array("athletes").add(athlete);
		return backend.newSession(athlete);
	}

	/** A number as the profile keeps it: "70" for 70.0, "70.5" for 70.5. */
	static String number(String value) {
		try {
			double d = Double.parseDouble(value);
			return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
		} catch (NumberFormatException e) {
			throw BackendServer.business("Please enter your height and weight.");
		}
	}

	static JsonObject address(String countryCode) {
		JsonObject address = new JsonObject();
		for (String key : new String[] { "street1", "street2", "zip", "cityId", "state", "stateId" }) {
			address.addProperty(key, "");
		}
		address.addProperty("countryCode", countryCode);
		return address;
	}

	/**
	 * Serves the stored photos at media/athlete/profile/image?imageId=. Image loaders fetch that
	 * URL with no consumer headers and read bytes, not JSON, so it gets its own handler on the
	 * stand-in's server rather than a JSON route.
	 */
	static void serveImages(final BackendServer backend) {
		backend.context("media/athlete/profile/image", (HttpExchange exchange) -> {
			String imageId = null;
			String query = exchange.getRequestURI().getQuery();
			if (query != null) {
				for (String pair : query.split("&")) {
					if (pair.startsWith("imageId=")) {
						imageId = pair.substring("imageId=".length());
					}
				}
			}
			byte[] bytes;
			int status;
			synchronized (backend) {
				JsonObject images = backend.data.getAsJsonObject("images");
				if ("GET".equals(exchange.getRequestMethod()) && imageId != null && images != null && images.has(imageId)) {
					bytes = Base64.getDecoder().decode(images.get(imageId).getAsString());
					status = 200;
					exchange.getResponseHeaders().set("Content-Type", "image/png");
				} else {
					bytes = new BackendServer.ApiError(404, "BUSINESS-ERROR", "No records found.").json.getBytes(StandardCharsets.UTF_8);
					status = 404;
					exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				}
			}
			exchange.sendResponseHeaders(status, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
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
		float winnings = 0;
		for (JsonElement challenge : backend.array("challenges")) {
			for (JsonElement participant : challenge.getAsJsonObject().getAsJsonArray("participants")) {
				if (athleteId.equals(participant.getAsJsonObject().get("athleteId").getAsString())) {
					entered++;
					winnings += participant.getAsJsonObject().get("prizeMoney").getAsFloat();
				}
			}
		}
		reply.addProperty("challengesEntered", entered);
		reply.addProperty("totalChallengesReviewed", athlete.get("reviewsDone").getAsInt());
		reply.addProperty("workoutEarnings", winnings);
		reply.addProperty("workoutWinnings", winnings);
		reply.addProperty("totalJudgeEarnings", athlete.get("judgeEarnings").getAsFloat());
		reply.addProperty("averagePowerOutput", WodApi.averagePowerOutput(backend, athleteId));
		int unread = 0;
		for (JsonElement notification : backend.array("notifications")) {
			JsonObject n = notification.getAsJsonObject();
			if (athleteId.equals(n.get("athleteId").getAsString()) && !n.get("viewed").getAsBoolean()) {
				unread++;
			}
		}
		reply.addProperty("unreadPushNotificationCount", String.valueOf(unread));
		reply.addProperty("unreadFeedCount", String.valueOf(backend.unreadFeeds(athlete)));
		return reply;
	}
}
