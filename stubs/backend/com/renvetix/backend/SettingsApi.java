/*
 * Part of the backend stand-in (see BackendServer).
 */
package com.renvetix.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Settings, static pages, contact and the notification centre: push settings per athlete, the
 * FAQ, the static pages, support messages, the device's GCM id and the athlete's notifications.
 */
final class SettingsApi {

	/** The eight push settings the app shows, by settingID. */
	static final String[] SETTING_NAMES = { "Fitness level change", "Challenge result", "New challenge",
			"Challenge invitation", "Invitation accepted", "Video submission request", "Feed", "Friend" };

	private SettingsApi() {
	}

	static void register(final BackendServer backend) {
		backend.route("POST", "settingsvalues/getpushnotification", request -> pushSettings(request.athlete()));
		backend.route("POST", "settingsvalues/setpushnotification", request -> setPushSettings(request));
		backend.route("GET", "FAQ", request -> {
			request.athlete();
			return faq(backend);
		});
		backend.route("POST", "staticcontent", request -> staticContent(backend, request.string("contentType")));
		backend.route("POST", "athlete/contactus", request -> contactUs(backend, request));
		backend.route("POST", "athlete/device/pushnotificationtoken", request -> {
			JsonObject athlete = request.athlete();
			String token = request.string("deviceUniqueKey").trim();
			if (token.isEmpty()) {
				throw BackendServer.business("No device token was sent.");
			}
			athlete.addProperty("gcmRegistrationId", token);
			athlete.addProperty("deviceType", request.string("devicetype"));
			return BackendServer.success("Device registered for push notifications.");
		});
		backend.route("GET", "pushnotification/messagelist", request -> messageList(backend, request));
		backend.route("GET", "pushnotification/delete", request -> {
			String athleteId = BackendServer.athleteId(request.athlete());
			String pid = request.query.containsKey("pid") ? request.query.get("pid").trim() : "";
			for (Iterator<JsonElement> it = backend.array("notifications").iterator(); it.hasNext();) {
				JsonObject n = it.next().getAsJsonObject();
				if (athleteId.equals(text(n, "athleteId")) && pid.equals(text(n, "pushNotificationId"))) {
					it.remove();
					return BackendServer.success("Notification deleted.");
				}
			}
			throw BackendServer.business("This notification no longer exists.");
		});
		backend.route("GET", "pushnotification/UpdateMessageViewedDateTime", request -> {
			JsonObject athlete = request.athlete();
			String athleteId = BackendServer.athleteId(athlete);
			for (JsonElement element : backend.array("notifications")) {
				JsonObject n = element.getAsJsonObject();
				if (athleteId.equals(text(n, "athleteId"))) {
					n.addProperty("viewed", true);
				}
			}
			athlete.addProperty("notificationsViewedAt", BackendServer.now());
			return BackendServer.success("Notifications marked as viewed.");
		});
		backend.route("GET", "pushnotification/feedcount", request -> {
			JsonObject athlete = request.athlete();
			JsonObject reply = new JsonObject();
			reply.addProperty("notificationCount", String.valueOf(backend.unreadFeeds(athlete)));
			return reply;
		});
	}

	/** The athlete's push settings: the master flag and settings 1-8, all on until changed. */
	private static JsonObject settingsOf(JsonObject athlete) {
		if (!athlete.has("pushSettings")) {
			JsonObject settings = new JsonObject();
			settings.addProperty("pushNotificationEnabled", true);
			JsonObject values = new JsonObject();
			for (int id = 1; id <= SETTING_NAMES.length; id++) {
				values.addProperty(String.valueOf(id), "on");
			}
			settings.add("values", values);
			athlete.add("pushSettings", settings);
		}
		return athlete.getAsJsonObject("pushSettings");
	}

	/** POST settingsvalues/getpushnotification: PushNotificationModel. */
	private static JsonObject pushSettings(JsonObject athlete) {
		JsonObject settings = settingsOf(athlete);
		JsonObject reply = new JsonObject();
		reply.addProperty("pushNotificationEnabled", settings.get("pushNotificationEnabled").getAsBoolean());
		JsonArray list = new JsonArray();
		for (int id = 1; id <= SETTING_NAMES.length; id++) {
			JsonObject item = new JsonObject();
			item.addProperty("settingID", id);
			item.addProperty("settingValue", settings.getAsJsonObject("values").get(String.valueOf(id)).getAsString());
			list.add(item);
		}
		reply.add("settingsUpdateInfo", list);
		return reply;
	}

	/**
	 * POST settingsvalues/setpushnotification: stores the master flag and each sent setting
	 * (settingID 1-8, "on"/"off") for the session's athlete.
	 */
	private static JsonObject setPushSettings(BackendServer.Request request) {
		JsonObject athlete = request.athlete();
		String athleteId = request.string("AthleteId");
		if (!athleteId.isEmpty() && !athleteId.equals(BackendServer.athleteId(athlete))) {
			throw BackendServer.business("You can only change your own notification settings.");
		}
		JsonObject body = request.body();
		JsonArray updates = body.has("settingsUpdateInfo") && body.get("settingsUpdateInfo").isJsonArray()
				? body.getAsJsonArray("settingsUpdateInfo") : new JsonArray();
		for (JsonElement element : updates) {
			JsonObject update = element.getAsJsonObject();
			int id = update.has("settingID") ? update.get("settingID").getAsInt() : 0;
			String value = text(update, "settingValue").toLowerCase();
			if (id < 1 || id > SETTING_NAMES.length || !("on".equals(value) || "off".equals(value))) {
				throw BackendServer.business("Unknown notification setting.");
			}
		}
		JsonObject settings = settingsOf(athlete);
		boolean enabled = body.has("pushNotificationEnabled") && body.get("pushNotificationEnabled").getAsBoolean();
		boolean wasEnabled = settings.get("pushNotificationEnabled").getAsBoolean();
		settings.addProperty("pushNotificationEnabled", enabled);
		String message = null;
		for (JsonElement element : updates) {
			JsonObject update = element.getAsJsonObject();
			int id = update.get("settingID").getAsInt();
			String value = text(update, "settingValue").toLowerCase();
			settings.getAsJsonObject("values").addProperty(String.valueOf(id), value);
			message = SETTING_NAMES[id - 1] + " notifications are " + value + ".";
		}
		if (message == null) {
			message = enabled == wasEnabled ? "Notification settings saved."
					: "Push notifications are " + (enabled ? "on." : "off.");
		}
		return BackendServer.success(message);
	}

	/** GET FAQ: the questions by category and display order, or no records. */
	private static JsonArray faq(BackendServer backend) {
		List<JsonObject> entries = new ArrayList<JsonObject>();
		for (JsonElement element : backend.array("faq")) {
			JsonObject entry = element.getAsJsonObject().deepCopy();
			entry.addProperty("isExpanded", false);
			entries.add(entry);
		}
		if (entries.isEmpty()) {
			throw new BackendServer.ApiError(400, "BUSINESS-ERROR", "No records found.");
		}
		entries.sort(Comparator.<JsonObject>comparingInt(e -> e.get("faqCategorySortOrder").getAsInt())
				.thenComparingInt(e -> e.get("displayOrder").getAsInt()));
		JsonArray reply = new JsonArray();
		entries.forEach(reply::add);
		return reply;
	}

	/** POST staticcontent: page 1 about, 2 terms, 3 privacy, 4 security; About adds the app version. */
	private static JsonObject staticContent(BackendServer backend, String contentType) {
		JsonObject pages = backend.data.getAsJsonObject("staticPages");
		if (!pages.has(contentType)) {
			throw BackendServer.business("Unknown content type.");
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("content", pages.get(contentType).getAsString());
		if ("1".equals(contentType)) {
			reply.addProperty("crxAppVersion", backend.data.getAsJsonObject("appVersion").get("latest").getAsString());
		}
		return reply;
	}

	/** POST athlete/contactus: stores the athlete's message for support. */
	private static JsonObject contactUs(BackendServer backend, BackendServer.Request request) {
		JsonObject athlete = request.athlete();
		String subject = request.string("EmailSubject").trim();
		String body = request.string("EmailBody").trim();
		if (subject.isEmpty()) {
			throw BackendServer.business("Please enter a subject.");
		}
		if (body.isEmpty()) {
			throw BackendServer.business("Please enter a message.");
		}
		JsonObject message = new JsonObject();
		message.addProperty("messageId", backend.nextId("contactMessage"));
		message.addProperty("athleteId", BackendServer.athleteId(athlete));
		message.addProperty("fromEmail", request.string("FromEmail"));
		message.addProperty("toEmail", request.string("ToEmail"));
		message.addProperty("subject", subject);
		message.addProperty("body", body);
		message.addProperty("osVersion", request.string("OSVersion"));
		message.addProperty("appVersion", request.string("AppVersion"));
		message.addProperty("timeZone", request.string("CurrentTimeZone"));
		message.addProperty("deviceType", request.string("DeviceType"));
		message.addProperty("date", BackendServer.now());
		backend.array("contactMessages").add(message);
		JsonObject reply = new JsonObject();
		reply.addProperty("type", "SUCCESS");
		JsonArray messages = new JsonArray();
		messages.add("Thank you, " + BackendServer.profile(athlete).get("firstName").getAsString()
				+ ". Our support team will answer you by email.");
		reply.add("message", messages);
		return reply;
	}

	/**
	 * GET pushnotification/messagelist?limit=&offset=: the athlete's notifications, newest first,
	 * as NotificationCenterModel. None gives an empty list, which the screen answers with its own
	 * alert.
	 */
	private static JsonArray messageList(BackendServer backend, BackendServer.Request request) {
		String athleteId = BackendServer.athleteId(request.athlete());
		int limit = number(request.query.get("limit"), 25);
		int offset = number(request.query.get("offset"), 0);
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonElement element : backend.array("notifications")) {
			JsonObject n = element.getAsJsonObject();
			if (athleteId.equals(text(n, "athleteId"))) {
				mine.add(n);
			}
		}
		mine.sort(Comparator.<JsonObject>comparingLong(n -> n.has("dateAdded") ? n.get("dateAdded").getAsLong() : 0)
				.thenComparingInt(n -> n.has("pushNotificationId") ? n.get("pushNotificationId").getAsInt() : 0).reversed());
		JsonArray reply = new JsonArray();
		for (int i = offset; i < mine.size() && i < offset + limit; i++) {
			JsonObject item = mine.get(i).deepCopy();
			item.remove("athleteId");
			item.remove("viewed");
			if (!item.has("notificationName")) {
				item.addProperty("notificationName", "");
			}
			int fromId = item.has("fromAthleteId") ? item.get("fromAthleteId").getAsInt() : 0;
			item.addProperty("fromAthleteProfileImage", fromId == 0 ? ""
					: backend.imageUrl(BackendServer.profile(backend.athleteById(String.valueOf(fromId))).get("profileImageId").getAsString()));
			reply.add(item);
		}
		return reply;
	}

	private static String text(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static int number(String value, int otherwise) {
		try {
			return value == null ? otherwise : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}
}
