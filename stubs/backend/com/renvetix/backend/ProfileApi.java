/*
 * Part of the backend stand-in (see BackendServer): the athlete's own profile (update, password
 * change, baseline workouts) and another athlete's profile as a viewer sees it.
 */
package com.renvetix.backend;

import java.math.BigDecimal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ProfileApi {

	/** Certification names by the id the profile screen sends (spinner position + 1). */
	private static final String[] CERTIFICATIONS = { "None", "Judges Course", "Level 1 Trainer + Judges Course" };

	/** Phone type names by phoneTypeId, as the profile screen matches them. */
	private static final String[] PHONE_TYPES = { "Mobile", "Home", "Work", "Fax", "Main", "Other" };

	/** One-rep-max names by typeId, as the profile screen matches them. */
	private static final String[] ONE_REP_MAXES = { "Clean & Jerk", "Snatch" };

	private ProfileApi() {
	}

	static void register(final BackendServer backend) {
		backend.route("PUT", "athlete/profile/email/update3", request -> update(backend, request));
		backend.route("POST", "athlete/changepassword", request -> changePassword(request));
		backend.route("POST", "athlete/baseline/list", request -> {
			request.athlete();
			JsonArray workouts = backend.array("baselineWorkouts");
			if (workouts == null || workouts.size() == 0) {
				throw new BackendServer.ApiError(400, "BUSINESS-ERROR", "No records found.");
			}
			JsonObject reply = new JsonObject();
			reply.add("baselineWorkoutList", workouts);
			return reply;
		});
		backend.route("GET", "friend/profile", request -> {
			JsonObject viewer = request.athlete();
			String aid = request.query.get("aid");
			if (aid == null || aid.trim().isEmpty()) {
				throw BackendServer.business("The athlete is missing.");
			}
			return backend.userDetail(backend.athleteById(aid.trim()), viewer);
		});
	}

	/**
	 * Stores the profile screen's changes on the athlete's profile and answers as login does: the
	 * session key (the one in use) and the stored profile.
	 */
	static JsonObject update(BackendServer backend, BackendServer.Request request) {
		JsonObject athlete = request.athlete();
		JsonObject profile = BackendServer.profile(athlete);
		JsonObject body = request.body();
		String firstName = request.string("firstName").trim();
		String lastName = request.string("lastName").trim();
		String email = request.string("email").trim();
		if (firstName.isEmpty() || lastName.isEmpty()) {
			throw BackendServer.business("First and last name are required.");
		}
		if (email.isEmpty()) {
			throw BackendServer.business("Email address is required.");
		}
		for (JsonElement other : backend.array("athletes")) {
			if (other != athlete && BackendServer.profile(other.getAsJsonObject()).get("email").getAsString().equalsIgnoreCase(email)) {
				throw BackendServer.business("Another profile already uses this email address.");
			}
		}
		JsonObject box = null;
		int boxCode = body.has("boxCode") ? body.get("boxCode").getAsInt() : profile.get("boxId").getAsInt();
		if (boxCode != 0 && boxCode != profile.get("boxId").getAsInt()) {
			box = box(backend, boxCode);
		}

		profile.addProperty("firstName", firstName);
		profile.addProperty("lastName", lastName);
		profile.addProperty("email", email);
		copyText(body, "gender", profile, "gender");
		copyText(body, "heightUnit", profile, "heightUnit");
		copyText(body, "weightUnit", profile, "weightUnit");
		if (body.has("profileImageId")) {
			profile.addProperty("profileImageId", request.string("profileImageId"));
		}
		if (body.has("birthDate") && body.get("birthDate").getAsLong() > 0) {
			long birthDate = body.get("birthDate").getAsLong();
			profile.addProperty("birthDate", birthDate > 100000000000L ? birthDate / 1000 : birthDate);
		}
		if (body.has("height")) {
			profile.addProperty("height", number(body.get("height")));
		}
		if (body.has("weight")) {
			profile.addProperty("weight", number(body.get("weight")));
		}
		int certificationId = body.has("certificationId") ? body.get("certificationId").getAsInt() : 0;
		if (certificationId >= 1 && certificationId <= CERTIFICATIONS.length) {
			profile.addProperty("certification", CERTIFICATIONS[certificationId - 1]);
		}
		boolean judge = body.has("judge") && body.get("judge").getAsBoolean();
		profile.addProperty("isJudge", judge && profile.get("eligibleToBeJudge").getAsBoolean());
		if (body.has("certAddress")) {
			copyAddress(body.getAsJsonObject("certAddress"), profile.getAsJsonObject("certAddress"));
		}
		if (body.has("addressModel")) {
			copyAddress(body.getAsJsonObject("addressModel"), profile.getAsJsonObject("mailingAddress"));
		}
		if (body.has("paymentDetailmodel")) {
			JsonObject payment = body.getAsJsonObject("paymentDetailmodel");
			JsonObject stored = new JsonObject();
			if (payment.has("ach")) {
				stored.add("ach", payment.getAsJsonObject("ach").deepCopy());
			} else if (payment.has("paypal")) {
				stored.add("paypal", payment.getAsJsonObject("paypal").deepCopy());
			}
			profile.add("paymentDetails", stored);
		}
		if (body.has("phoneModels")) {
			JsonArray phones = new JsonArray();
			for (JsonElement element : body.getAsJsonArray("phoneModels")) {
				JsonObject sent = element.getAsJsonObject();
				int typeId = sent.has("phoneTypeId") ? sent.get("phoneTypeId").getAsInt() : 0;
				if (typeId < 1 || typeId > PHONE_TYPES.length) {
					throw BackendServer.business("Unknown phone type.");
				}
				JsonObject phone = new JsonObject();
				phone.addProperty("athletePhoneId", backend.nextId("phone"));
				phone.addProperty("phoneTypeId", typeId);
				phone.addProperty("phoneTypeName", PHONE_TYPES[typeId - 1]);
				phone.addProperty("phoneNumber", sent.has("phoneNumber") ? sent.get("phoneNumber").getAsString() : "");
				phones.add(phone);
			}
			profile.add("phoneList", phones);
		}
		if (body.has("baselines")) {
			JsonArray baselines = new JsonArray();
			for (JsonElement element : body.getAsJsonArray("baselines")) {
				JsonObject sent = element.getAsJsonObject();
				JsonObject workout = baselineWorkout(backend, sent.has("BaselineWorkoutId") ? sent.get("BaselineWorkoutId").getAsInt() : 0);
				JsonObject baseline = new JsonObject();
				baseline.addProperty("name", text(workout, "baselineWorkoutName"));
				baseline.addProperty("repetitions", sent.has("repetitions") ? sent.get("repetitions").getAsInt() : 0);
				baseline.addProperty("time", sent.has("time") ? sent.get("time").getAsLong() : 0);
				baseline.addProperty("baselineWorkoutId", workout.get("baselineWorkoutId").getAsInt());
				baseline.addProperty("baselineWorkoutTypeId", workout.get("baselineWorkoutTypeId").getAsInt());
				baseline.addProperty("baselineWorkoutTypeName", text(workout, "baselineWorkoutTypeName"));
				baselines.add(baseline);
			}
			profile.add("baselines", baselines);
		}
		if (body.has("oneRepMaxList")) {
			JsonArray oneRepMaxes = new JsonArray();
			for (JsonElement element : body.getAsJsonArray("oneRepMaxList")) {
				JsonObject sent = element.getAsJsonObject();
				int typeId = sent.has("typeId") ? sent.get("typeId").getAsInt() : 0;
				if (typeId < 1 || typeId > ONE_REP_MAXES.length) {
					throw BackendServer.business("Unknown one-rep max.");
				}
				JsonObject oneRepMax = new JsonObject();
				oneRepMax.addProperty("typeId", typeId);
				oneRepMax.addProperty("oneRepMaxName", ONE_REP_MAXES[typeId - 1]);
				oneRepMax.addProperty("weight", sent.has("weight") ? sent.get("weight").getAsInt() : 0);
				oneRepMax.addProperty("weightUnit", text(sent, "weightUnit"));
				oneRepMaxes.add(oneRepMax);
			}
			profile.add("oneRepMaxList", oneRepMaxes);
		}
		if (boxCode == 0 || box != null) {
			setBox(backend, profile, box);
		}
		profile.addProperty("isProfileComplete", !profile.get("gender").getAsString().isEmpty()
				&& profile.get("birthDate").getAsLong() > 0
				&& !profile.get("height").getAsString().isEmpty() && !profile.get("weight").getAsString().isEmpty());

		JsonObject reply = new JsonObject();
		reply.addProperty("sessionKey", request.header("x-session-key"));
		reply.add("profileModel", profile);
		return reply;
	}

	/** Checks the current password and stores the new one, which the next login needs. */
	static JsonObject changePassword(BackendServer.Request request) {
		JsonObject athlete = request.athlete();
		String current = request.string("password");
		String newPassword = request.string("newPassword");
		if (!athlete.get("password").getAsString().equals(current)) {
			throw BackendServer.business("The current password is incorrect.");
		}
		if (newPassword.isEmpty()) {
			throw BackendServer.business("The new password is required.");
		}
		if (!newPassword.equals(request.string("confirmNewPassword"))) {
			throw BackendServer.business("The new password and its confirmation do not match.");
		}
		if (newPassword.equals(current)) {
			throw BackendServer.business("The new password must differ from the current one.");
		}
		athlete.addProperty("password", newPassword);
		return BackendServer.success("Your password has been changed.");
	}

	/** The stored box with this id (the lookups' "boxes" list), or the business error. */
	private static JsonObject box(BackendServer backend, int boxId) {
		JsonArray boxes = backend.array("boxes");
		if (boxes != null) {
			for (JsonElement element : boxes) {
				JsonObject box = element.getAsJsonObject();
				if (box.has("boxId") && box.get("boxId").getAsInt() == boxId) {
					return box;
				}
			}
		}
		throw BackendServer.business("The selected box does not exist.");
	}

	/** The stored baseline workout with this id, or the business error. */
	private static JsonObject baselineWorkout(BackendServer backend, int baselineWorkoutId) {
		for (JsonElement element : backend.array("baselineWorkouts")) {
			if (element.getAsJsonObject().get("baselineWorkoutId").getAsInt() == baselineWorkoutId) {
				return element.getAsJsonObject();
			}
		}
		throw BackendServer.business("The selected baseline workout does not exist.");
	}

	/** Makes the athlete a member of the box from today, or of no box (box null). */
	private static void setBox(BackendServer backend, JsonObject profile, JsonObject box) {
		String countryCode = box == null ? "" : text(box, "countryCode");
		JsonObject country = null;
		for (JsonElement element : backend.array("countries")) {
			if (text(element.getAsJsonObject(), "countryCode").equals(countryCode)) {
				country = element.getAsJsonObject();
			}
		}
		long now = BackendServer.now();
		profile.addProperty("boxId", box == null ? 0 : box.get("boxId").getAsInt());
		profile.addProperty("boxCode", box == null ? "" : box.get("boxId").getAsString());
		profile.addProperty("boxName", box == null ? "" : text(box, "boxName"));
		profile.addProperty("boxCity", box == null ? "" : text(box, "city"));
		profile.addProperty("boxState", box == null ? "" : text(box, "state"));
		profile.addProperty("boxContactNumber", box == null ? "" : text(box, "contactNumber"));
		profile.addProperty("boxWebsite", box == null ? "" : text(box, "website"));
		profile.addProperty("boxCountry", country == null ? "" : text(country, "countryName"));
		profile.addProperty("boxCountryId", country == null ? "" : text(country, "countryId"));
		profile.addProperty("boxCountryCode", countryCode);
		profile.addProperty("eligibleForWOD", box != null);
		profile.addProperty("boxJoinDate", box == null ? 0 : now);
		profile.addProperty("boxMembershipValidUntilDate", box == null ? 0 : now + 365L * 24 * 3600);
	}

	/** The address fields the app sends, stored as text ("" for none). */
	private static void copyAddress(JsonObject sent, JsonObject stored) {
		for (String key : new String[] { "street1", "street2", "zip", "cityId", "state", "stateId", "countryCode" }) {
			if (sent.has(key)) {
				stored.addProperty(key, sent.get(key).isJsonNull() ? "" : sent.get(key).getAsString());
			}
		}
	}

	private static void copyText(JsonObject body, String key, JsonObject profile, String field) {
		if (body.has(key) && !body.get(key).isJsonNull() && !body.get(key).getAsString().isEmpty()) {
			profile.addProperty(field, body.get(key).getAsString());
		}
	}

	private static String text(JsonObject object, String key) {
		return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
	}

	/** A sent float as the profile keeps it: 70.0 is "70", 70.5 is "70.5". */
	private static String number(JsonElement value) {
		return new BigDecimal(value.getAsString()).stripTrailingZeros().toPlainString();
	}
}
