/*
 * Stand-in for the app's JSON HTTP backend (a server that can't be had here). It runs in the same
 * JVM as the tests and the start, on 127.0.0.1 and a free port, keeps its data in memory seeded
 * from backend-seed.json beside it, and answers each request from the request and that data,
 * following the paths, headers, JSON shapes and error convention the app uses.
 */
package com.renvetix.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvetix.inapp.purchase.IabHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class BackendServer {

	/** The exact text the app recognises as a rejected session. */
	public static final String UNAUTHORIZED = "Unauthorized access, please check header 'x-session-key'.";

	/** One endpoint: answers a request or throws ApiError. */
	interface Route {
		Object handle(Request request);
	}

	/** A reply other than 200: its status and JSON body. */
	static class ApiError extends RuntimeException {
		final int status;
		final String json;

		ApiError(int status, String type, String message) {
			super(message);
			this.status = status;
			JsonObject body = new JsonObject();
			body.addProperty("type", type);
			body.addProperty("message", message);
			this.json = body.toString();
		}
	}

	/** What the app sent: verb, path below /api/, query, headers and JSON body. */
	class Request {
		final String method;
		final String path;
		final Map<String, String> query = new HashMap<String, String>();
		final HttpExchange exchange;
		final byte[] rawBody;
		private JsonObject body;

		Request(HttpExchange exchange, String path, byte[] rawBody) {
			this.exchange = exchange;
			this.method = exchange.getRequestMethod();
			this.path = path;
			this.rawBody = rawBody;
			String rawQuery = exchange.getRequestURI().getRawQuery();
			if (rawQuery != null) {
				for (String pair : rawQuery.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
					}
				}
			}
		}

		String header(String name) {
			return exchange.getRequestHeaders().getFirst(name);
		}

		JsonObject body() {
			if (body == null) {
				String text = new String(rawBody, StandardCharsets.UTF_8).trim();
				body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
			}
			return body;
		}

		String string(String key) {
			JsonElement value = body().get(key);
			return value == null || value.isJsonNull() ? "" : value.getAsString();
		}

		/** The athlete whose session key the request carries, or the session error. */
		JsonObject athlete() {
			String key = header("x-session-key");
			String athleteId = key == null ? null : sessions.get(key);
			if (athleteId == null) {
				throw new ApiError(401, "BUSINESS-ERROR", UNAUTHORIZED);
			}
			return athleteById(athleteId);
		}
	}

	private final HttpServer server;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	final Map<String, String> sessions = new LinkedHashMap<String, String>();
	final JsonObject data;
	final Gson gson = new Gson();

	private BackendServer() throws IOException {
		InputStream seed = BackendServer.class.getResourceAsStream("/backend-seed.json");
		data = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		AccountApi.register(this);
		ProfileApi.register(this);
		ChallengeApi.register(this);
		ChallengeEntryApi.register(this);
		WodApi.register(this);
		JudgeApi.register(this);
		FeedApi.register(this);
		CreditApi.register(this);
		SettingsApi.register(this);
	}

	/** Starts a backend with fresh seed data on a free port of this machine. */
	public static BackendServer start() {
		try {
			IabHelper.clearPendingPurchase();
			BackendServer backend = new BackendServer();
			backend.server.start();
			return backend;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		server.stop(0);
	}

	/** The base URL of the API, as the app's SERVER_BASE_API_URL takes it. */
	public String apiUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
	}

	/** The stored data, for tests that look at what the app changed or set a case up. */
	public JsonObject data() {
		return data;
	}

	/**
	 * Serves a path prefix below /api/ with its own handler, outside the JSON routes and their
	 * consumer check: pages a WebView loads, images and videos the app fetches as bytes.
	 */
	void context(String path, HttpHandler handler) {
		server.createContext("/api/" + path, handler);
	}

	void route(String method, String path, Route route) {
		routes.put(method + " " + path, route);
	}

	/** The stored athlete with this id, or the no-records reply. */
	public JsonObject athleteById(String athleteId) {
		for (JsonElement athlete : data.getAsJsonArray("athletes")) {
			if (athleteId.equals(profile(athlete.getAsJsonObject()).get("athleteId").getAsString())) {
				return athlete.getAsJsonObject();
			}
		}
		throw new ApiError(400, "BUSINESS-ERROR", "No records found.");
	}

	static JsonObject profile(JsonObject athlete) {
		return athlete.getAsJsonObject("profile");
	}

	/** Opens a session for the athlete and returns the login reply the app reads. */
	JsonObject newSession(JsonObject athlete) {
		String key = UUID.randomUUID().toString();
		sessions.put(key, profile(athlete).get("athleteId").getAsString());
		WodApi.refreshExpiry(this, athlete);
		JsonObject reply = new JsonObject();
		reply.addProperty("sessionKey", key);
		reply.add("profileModel", profile(athlete));
		return reply;
	}

	JsonArray array(String name) {
		return data.getAsJsonArray(name);
	}

	/** Now, in epoch seconds, the unit the app's dates use. */
	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	/** The next number of a sequence kept in the data ("ids": {name: last}). */
	int nextId(String sequence) {
		JsonObject ids = data.getAsJsonObject("ids");
		int next = (ids.has(sequence) ? ids.get(sequence).getAsInt() : 0) + 1;
		ids.addProperty(sequence, next);
		return next;
	}

	static String athleteId(JsonObject athlete) {
		return profile(athlete).get("athleteId").getAsString();
	}

	/** The friend state of other as seen by viewer: Yes, RequestSent, RequestReceived or No. */
	String friendState(JsonObject viewer, JsonObject other) {
		String otherId = athleteId(other);
		if (contains(viewer.getAsJsonArray("friends"), otherId)) {
			return "Yes";
		}
		if (contains(viewer.getAsJsonArray("requestsSent"), otherId)) {
			return "RequestSent";
		}
		if (contains(other.getAsJsonArray("requestsSent"), athleteId(viewer))) {
			return "RequestReceived";
		}
		return "No";
	}

	static boolean contains(JsonArray array, String value) {
		for (JsonElement element : array) {
			if (element.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}

	/** The URL the app loads an athlete's photo from, or "" when there is none. */
	String imageUrl(String imageId) {
		return imageId == null || imageId.isEmpty() ? "" : apiUrl() + "media/athlete/profile/image?imageId=" + imageId;
	}

	/** An athlete as the app's UserDetailModel reads it, seen by the viewer (may be null). */
	JsonObject userDetail(JsonObject athlete, JsonObject viewer) {
		JsonObject profile = profile(athlete);
		JsonObject user = new JsonObject();
		user.addProperty("userId", profile.get("athleteId").getAsInt());
		user.addProperty("user_name", profile.get("firstName").getAsString() + " " + profile.get("lastName").getAsString());
		String state = viewer == null ? "No" : friendState(viewer, athlete);
		user.addProperty("isFriend", state);
		user.addProperty("friendRequestStatus", !"No".equals(state));
		user.addProperty("userProfileUrl", imageUrl(profile.get("profileImageId").getAsString()));
		long age = (now() - profile.get("birthDate").getAsLong()) / (365L * 24 * 3600 + 6 * 3600);
		user.addProperty("age", String.valueOf(age));
		user.addProperty("fitnessLevel", athlete.get("fitnessLevel").getAsString());
		user.addProperty("gender", profile.get("gender").getAsString());
		return user;
	}

	/**
	 * Adds a feed item that every athlete sees: feedTypeId 1 is a challenge others may join (with
	 * the challenge's id, type and gender), other types are plain posts.
	 */
	JsonObject addFeed(String athleteId, int feedTypeId, String content, JsonObject challenge) {
		JsonObject feed = new JsonObject();
		feed.addProperty("feedId", String.valueOf(nextId("feed")));
		feed.addProperty("athleteId", athleteId);
		feed.addProperty("date", now());
		feed.addProperty("content", content);
		feed.addProperty("feedTypeId", feedTypeId);
		feed.addProperty("challengeId", challenge == null ? 0 : challenge.get("challengeId").getAsInt());
		feed.addProperty("challengeTypeId", challenge == null ? 0 : challenge.get("challengeTypeId").getAsInt());
		feed.addProperty("challengeGenderId", challenge != null && "Female".equals(challenge.get("workoutFor").getAsString()) ? 1 : 0);
		feed.add("likes", new JsonArray());
		feed.add("comments", new JsonArray());
		array("feeds").add(feed);
		return feed;
	}

	/**
	 * Adds a push notification for the athlete, as the notification center lists it (typeId as
	 * the app routes it; challenge and from-athlete fields may be null).
	 */
	JsonObject notify(String athleteId, int typeId, String notificationName, String message,
			JsonObject challenge, JsonObject fromAthlete) {
		JsonObject n = new JsonObject();
		n.addProperty("pushNotificationId", nextId("notification"));
		n.addProperty("athleteId", athleteId);
		n.addProperty("typeId", typeId);
		n.addProperty("notificationName", notificationName);
		n.addProperty("notificationDesc", message);
		n.addProperty("alertMessage", message);
		n.addProperty("soundFile", "default");
		n.addProperty("aId", athleteId);
		n.addProperty("fAId", fromAthlete == null ? "" : athleteId(fromAthlete));
		n.addProperty("cId", challenge == null ? "" : challenge.get("challengeId").getAsString());
		n.addProperty("cTypeId", challenge == null ? "" : challenge.get("challengeTypeId").getAsString());
		n.addProperty("dateAdded", now());
		n.addProperty("fromAthleteId", fromAthlete == null ? 0 : profile(fromAthlete).get("athleteId").getAsInt());
		n.addProperty("fromAthleteName", fromAthlete == null ? "" : profile(fromAthlete).get("firstName").getAsString());
		n.addProperty("viewed", false);
		array("notifications").add(n);
		return n;
	}

	/** The name of the charity with this id, or "" when there is none. */
	String charityName(int charityId) {
		for (JsonElement element : array("charities")) {
			if (element.getAsJsonObject().get("charityId").getAsInt() == charityId) {
				return element.getAsJsonObject().get("charityName").getAsString();
			}
		}
		return "";
	}

	/** How many feed items were posted since the athlete last opened the feed. */
	int unreadFeeds(JsonObject athlete) {
		long viewedAt = athlete.get("feedsViewedAt").getAsLong();
		int unread = 0;
		for (JsonElement feed : array("feeds")) {
			if (feed.getAsJsonObject().get("date").getAsLong() > viewedAt) {
				unread++;
			}
		}
		return unread;
	}

	/** The bytes of the first file part of a multipart/form-data body, or null. */
	static byte[] filePart(String type, byte[] rawBody) {
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0) {
			return null;
		}
		String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").trim();
		// ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
		String body = new String(rawBody, StandardCharsets.ISO_8859_1);
		int part = body.indexOf(boundary);
		while (part >= 0) {
			int headersEnd = body.indexOf("\r\n\r\n", part);
			int next = headersEnd < 0 ? -1 : body.indexOf("\r\n" + boundary, headersEnd);
			if (next < 0) {
				return null;
			}
			if (body.substring(part, headersEnd).contains("filename=")) {
				byte[] data = new byte[next - headersEnd - 4];
				System.arraycopy(rawBody, headersEnd + 4, data, 0, data.length);
				return data;
			}
			part = next + 2;
		}
		return null;
	}

	static ApiError business(String message) {
		return new ApiError(400, "BUSINESS-ERROR", message);
	}

	static JsonObject success(String message) {
		JsonObject reply = new JsonObject();
		reply.addProperty("type", "SUCCESS");
		reply.addProperty("message", message);
		return reply;
	}

	private void serve(HttpExchange exchange) throws IOException {
		int status;
		String json;
		try {
			String path = exchange.getRequestURI().getPath();
			path = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
			Request request = new Request(exchange, path, readAll(exchange.getRequestBody()));
			Route route = routes.get(request.method + " " + path);
			if (route == null) {
				System.err.println("backend stand-in: no endpoint " + request.method + " " + path);
				throw new ApiError(404, "BUSINESS-ERROR", "Unknown request " + request.method + " " + path);
			}
			checkConsumer(request);
			Object reply;
			synchronized (this) {
				reply = route.handle(request);
			}
			status = 200;
			json = reply instanceof String ? (String) reply : gson.toJson(reply);
		} catch (ApiError e) {
			status = e.status;
			json = e.json;
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			json = new ApiError(500, "ERROR", "Something went wrong. Please try after sometime.").json;
		}
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** Every request of the app carries the consumer id and secret. */
	private void checkConsumer(Request request) {
		JsonObject consumer = data.getAsJsonObject("consumer");
		if (!consumer.get("id").getAsString().equals(request.header("consumerid"))
				|| !consumer.get("secret").getAsString().equals(request.header("consumersecret"))) {
			throw new ApiError(401, "BUSINESS-ERROR", "Unknown consumer.");
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}
}
