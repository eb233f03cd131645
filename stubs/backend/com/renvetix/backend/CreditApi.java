/*
 * Part of the backend stand-in (see BackendServer): credits and payouts, with the two web pages
 * the app shows in its WebViews, the card checkout of the billing service and the page that
 * converts winnings into credits. The billing service answers unpaid unless a test's own call
 * (payNextCheckoutForTest) says the next checkout is paid.
 */
package com.renvetix.backend;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvetix.inapp.purchase.IabHelper;
import com.sun.net.httpserver.HttpExchange;

public final class CreditApi {

	/** Where the WebView pages live on the same server, outside the API's consumer check. */
	private static final String PAGES = "/api/pay/";

	/** Set by a test: the next checkout that is submitted is paid. */
	private static volatile boolean payNextCheckout;

	private final BackendServer backend;

	private CreditApi(BackendServer backend) {
		this.backend = backend;
	}

	/**
	 * For tests only: the billing service takes the payment of the next checkout submitted (a new
	 * backend starts unpaid).
	 */
	public static void payNextCheckoutForTest() {
		payNextCheckout = true;
	}

	static void register(final BackendServer backend) {
		payNextCheckout = false;
		final CreditApi api = new CreditApi(backend);
		// A WebView sends none of the app's consumer headers.
		backend.context("pay/", api::page);
		backend.route("POST", "credit/available", request -> {
			JsonObject reply = new JsonObject();
			reply.addProperty("creditCount", request.athlete().get("credits").getAsInt());
			return reply;
		});
		backend.route("POST", "credit/packages", request -> {
			request.athlete();
			if (backend.array("creditPackages").size() == 0) {
				throw new BackendServer.ApiError(400, "BUSINESS-ERROR", "No records found.");
			}
			return backend.array("creditPackages");
		});
		backend.route("POST", "credit/addPackage", request -> api.addPackage(request));
		backend.route("POST", "challengeCredit/paymentUrl", request -> api.paymentUrl(request));
		backend.route("GET", "payout/balanceForApp", request -> api.balance(request.athlete()));
		backend.route("GET", "payout/history", request -> api.history(request.athlete()));
		backend.route("GET", "payout/withdraw", request -> api.withdraw(request));
		backend.route("GET", "payout/url", request -> api.payoutUrl(request));
	}

	/**
	 * A Google Play credit purchase: an order id (transactionReceipt) the store completed as paid is
	 * credited once, with the credits of the package that has that count; a receipt sent again is
	 * answered without crediting it twice.
	 */
	private JsonObject addPackage(BackendServer.Request request) {
		JsonObject athlete = request.athlete();
		String athleteId = BackendServer.athleteId(athlete);
		String receipt = request.string("transactionReceipt");
		if (!IabHelper.isPaid(receipt)) {
			throw BackendServer.business("The store has no paid purchase under this transaction receipt.");
		}
		if (!request.string("athleteId").isEmpty() && !athleteId.equals(request.string("athleteId"))) {
			throw BackendServer.business("This transaction belongs to another athlete.");
		}
		JsonObject pack = packageOf(request.body().has("creditCount") ? request.body().get("creditCount").getAsInt() : 0);
		if (pack == null) {
			throw BackendServer.business("Unknown credit package.");
		}
		JsonArray purchases = runtimeArray("creditPurchases");
		JsonObject reply = new JsonObject();
		reply.addProperty("type", "SUCCESS");
		JsonArray message = new JsonArray();
		for (JsonElement purchase : purchases) {
			if (receipt.equals(purchase.getAsJsonObject().get("transactionReceipt").getAsString())) {
				message.add("These credits were already added.");
				reply.add("message", message);
				return reply;
			}
		}
		int credits = pack.get("creditCount").getAsInt();
		JsonObject purchase = new JsonObject();
		purchase.addProperty("transactionReceipt", receipt);
		purchase.addProperty("athleteId", athleteId);
		purchase.addProperty("creditCount", credits);
		purchase.addProperty("transactionDate", BackendServer.now());
		purchases.add(purchase);
		addCredits(athlete, credits);
		message.add(credits + " credits added.");
		reply.add("message", message);
		return reply;
	}

	/** Opens a card checkout for one of the packages, at the package's own price. */
	private JsonObject paymentUrl(BackendServer.Request request) {
		JsonObject athlete = request.athlete();
		JsonObject body = request.body();
		int credits = body.has("noOfCredits") ? body.get("noOfCredits").getAsInt() : 0;
		JsonObject pack = packageOf(credits);
		if (pack == null || !body.has("purchasePrice")
				|| Math.abs(pack.get("purchasePriceAfterDiscount").getAsDouble() - body.get("purchasePrice").getAsDouble()) > 0.005) {
			throw BackendServer.business("Unknown credit package.");
		}
		JsonObject checkout = new JsonObject();
		checkout.addProperty("paymentSessionId", String.valueOf(backend.nextId("creditCheckout")));
		checkout.addProperty("token", UUID.randomUUID().toString());
		checkout.addProperty("athleteId", BackendServer.athleteId(athlete));
		checkout.addProperty("noOfCredits", credits);
		checkout.addProperty("amount", pack.get("purchasePriceAfterDiscount").getAsDouble());
		checkout.addProperty("status", "open");
		runtimeArray("creditCheckouts").add(checkout);
		JsonObject reply = new JsonObject();
		reply.addProperty("paymentUrl", pagesUrl() + "credits");
		reply.addProperty("paymentSessionId", checkout.get("paymentSessionId").getAsString());
		reply.addProperty("queryString", checkout.get("token").getAsString());
		return reply;
	}

	/** The athlete's payout record: balance, charity donation and withdrawals (zeros if none). */
	private JsonObject payout(JsonObject athlete) {
		JsonObject payouts = backend.data().getAsJsonObject("payouts");
		String athleteId = BackendServer.athleteId(athlete);
		if (!payouts.has(athleteId)) {
			JsonObject payout = new JsonObject();
			payout.addProperty("balance", 0);
			payout.addProperty("charityDonation", 0);
			payout.add("withdrawals", new JsonArray());
			payouts.add(athleteId, payout);
		}
		return payouts.getAsJsonObject(athleteId);
	}

	private JsonObject balance(JsonObject athlete) {
		JsonObject payout = payout(athlete);
		double withdrawn = 0;
		for (JsonElement withdrawal : payout.getAsJsonArray("withdrawals")) {
			withdrawn += withdrawal.getAsJsonObject().get("amount").getAsDouble();
		}
		double balance = payout.get("balance").getAsDouble();
		JsonObject reply = new JsonObject();
		reply.addProperty("totalPayout", money(balance + withdrawn));
		reply.addProperty("totalWithdrawal", money(withdrawn));
		reply.addProperty("currentBalance", money(balance));
		reply.addProperty("charityDonation", money(payout.get("charityDonation").getAsDouble()));
		reply.add("availableCreditList", backend.array("creditPackages"));
		return reply;
	}

	private JsonObject history(JsonObject athlete) {
		JsonArray rows = new JsonArray();
		JsonArray withdrawals = payout(athlete).getAsJsonArray("withdrawals");
		for (int i = withdrawals.size() - 1; i >= 0; i--) {
			JsonObject withdrawal = withdrawals.get(i).getAsJsonObject();
			JsonObject row = new JsonObject();
			row.addProperty("withdrawalDate", withdrawal.get("withdrawalDate").getAsString());
			row.addProperty("totalPayout", "$" + money(withdrawal.get("amount").getAsDouble()));
			rows.add(row);
		}
		JsonObject reply = new JsonObject();
		reply.add("payout", rows);
		return reply;
	}

	/** Pays out part of the balance: a positive amount no larger than it. */
	private JsonObject withdraw(BackendServer.Request request) {
		JsonObject payout = payout(request.athlete());
		double amount;
		try {
			amount = Double.parseDouble(request.query.getOrDefault("amount", "").trim());
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (!(amount > 0)) {
			throw BackendServer.business("Please enter an amount greater than zero.");
		}
		double balance = payout.get("balance").getAsDouble();
		if (amount > balance + 0.005) {
			throw BackendServer.business("The amount is more than your current balance.");
		}
		takeFromBalance(payout, amount);
		return BackendServer.success("Your withdrawal of $" + money(amount) + " has been requested.");
	}

	/** Opens the page that converts the athlete's balance into credits. */
	private JsonObject payoutUrl(BackendServer.Request request) {
		JsonObject athlete = request.athlete();
		if (!(payout(athlete).get("balance").getAsDouble() > 0)) {
			throw BackendServer.business("You have no balance to convert.");
		}
		JsonObject session = new JsonObject();
		session.addProperty("payoutSessionId", String.valueOf(backend.nextId("payoutSession")));
		session.addProperty("token", UUID.randomUUID().toString());
		session.addProperty("athleteId", BackendServer.athleteId(athlete));
		session.addProperty("status", "open");
		runtimeArray("payoutSessions").add(session);
		JsonObject reply = new JsonObject();
		reply.addProperty("payoutUrl", pagesUrl() + "payout");
		reply.addProperty("payoutSessionId", session.get("payoutSessionId").getAsString());
		reply.addProperty("queryString", session.get("token").getAsString());
		return reply;
	}

	private void takeFromBalance(JsonObject payout, double amount) {
		payout.addProperty("balance", Math.round((payout.get("balance").getAsDouble() - amount) * 100) / 100.0);
		JsonObject withdrawal = new JsonObject();
		withdrawal.addProperty("withdrawalDate", BackendServer.now());
		withdrawal.addProperty("amount", amount);
		payout.getAsJsonArray("withdrawals").add(withdrawal);
	}

	private static void addCredits(JsonObject athlete, int credits) {
		athlete.addProperty("credits", athlete.get("credits").getAsInt() + credits);
	}

	private JsonObject packageOf(int creditCount) {
		for (JsonElement pack : backend.array("creditPackages")) {
			if (pack.getAsJsonObject().get("creditCount").getAsInt() == creditCount) {
				return pack.getAsJsonObject();
			}
		}
		return null;
	}

	/** A list this file keeps in the data while the backend runs (not seeded). */
	private JsonArray runtimeArray(String name) {
		if (!backend.data().has(name)) {
			backend.data().add(name, new JsonArray());
		}
		return backend.data().getAsJsonArray(name);
	}

	private static String money(double amount) {
		return String.format(Locale.US, "%.2f", amount);
	}

	private String pagesUrl() {
		return backend.apiUrl() + "pay/";
	}

	private JsonObject session(String list, String token) {
		if (backend.data().has(list)) {
			for (JsonElement session : backend.data().getAsJsonArray(list)) {
				if (session.getAsJsonObject().get("token").getAsString().equals(token)) {
					return session.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/**
	 * Card checkout: credits?qs=T shows the amount with Pay and Cancel; credits/T/submit is the
	 * billing decision (paid only when a test said so) and leads to credits/T/Success or
	 * credits/T/cancel; only the Success page adds the credits, once.
	 * Convert: payout?qs=T lists the packages the balance pays for; payout/T/convert/ID takes the
	 * price from the balance, adds the credits and leads to crxpayoutsuccess://; Cancel leads to
	 * crxpayoutcancel://.
	 */
	private void page(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(PAGES.length());
		String query = exchange.getRequestURI().getRawQuery();
		String token = query != null && query.startsWith("qs=") ? query.substring(3) : null;
		String[] parts = path.split("/");
		if (token == null && parts.length > 1) {
			token = parts[1];
		}
		String action = parts.length > 2 ? parts[2] : "";
		synchronized (backend) {
			if (parts[0].equals("credits")) {
				JsonObject checkout = session("creditCheckouts", token);
				if (checkout == null) {
					send(exchange, 404, "Unknown checkout", "This checkout does not exist.");
				} else {
					checkoutPage(exchange, checkout, action);
				}
			} else if (parts[0].equals("payout")) {
				JsonObject session = session("payoutSessions", token);
				if (session == null) {
					send(exchange, 404, "Unknown page", "This page does not exist.");
				} else {
					payoutPage(exchange, session, action, parts.length > 3 ? parts[3] : "");
				}
			} else {
				send(exchange, 404, "Unknown page", "This page does not exist.");
			}
		}
	}

	private void checkoutPage(HttpExchange exchange, JsonObject checkout, String action) throws IOException {
		String base = pagesUrl() + "credits/" + checkout.get("token").getAsString() + "/";
		String status = checkout.get("status").getAsString();
		if (action.equals("submit")) {
			if (status.equals("open")) {
				status = payNextCheckout ? "paid" : "declined";
				payNextCheckout = false;
				checkout.addProperty("status", status);
			}
			redirect(exchange, base + (status.equals("paid") || status.equals("completed") ? "Success" : "cancel"));
		} else if (action.equals("Success")) {
			if (status.equals("paid")) {
				addCredits(backend.athleteById(checkout.get("athleteId").getAsString()), checkout.get("noOfCredits").getAsInt());
				checkout.addProperty("status", "completed");
			} else if (!status.equals("completed")) {
				redirect(exchange, base + "cancel");
				return;
			}
			send(exchange, 200, "Payment received", checkout.get("noOfCredits").getAsInt() + " credits are yours.");
		} else if (action.equals("cancel")) {
			if (status.equals("open")) {
				checkout.addProperty("status", "cancelled");
			}
			send(exchange, 200, "Payment cancelled", "No payment was taken.");
		} else {
			send(exchange, 200, "Checkout", checkout.get("noOfCredits").getAsInt() + " credits for $"
					+ money(checkout.get("amount").getAsDouble())
					+ "<p><a id=\"pay\" href=\"" + base + "submit\">Pay</a></p>"
					+ "<p><a id=\"cancel\" href=\"" + base + "cancel\">Cancel</a></p>");
		}
	}

	private void payoutPage(HttpExchange exchange, JsonObject session, String action, String packageId) throws IOException {
		JsonObject athlete = backend.athleteById(session.get("athleteId").getAsString());
		JsonObject payout = payout(athlete);
		double balance = payout.get("balance").getAsDouble();
		String base = pagesUrl() + "payout/" + session.get("token").getAsString() + "/";
		if (action.equals("convert")) {
			JsonObject chosen = null;
			for (JsonElement pack : backend.array("creditPackages")) {
				if (pack.getAsJsonObject().get("purchaseId").getAsString().equals(packageId)) {
					chosen = pack.getAsJsonObject();
				}
			}
			if (!session.get("status").getAsString().equals("open") || chosen == null
					|| chosen.get("purchasePriceAfterDiscount").getAsDouble() > balance + 0.005) {
				redirect(exchange, "crxpayoutcancel://");
				return;
			}
			takeFromBalance(payout, chosen.get("purchasePriceAfterDiscount").getAsDouble());
			addCredits(athlete, chosen.get("creditCount").getAsInt());
			session.addProperty("status", "converted");
			redirect(exchange, "crxpayoutsuccess://");
			return;
		}
		StringBuilder links = new StringBuilder("Your balance: $" + money(balance));
		for (JsonElement element : backend.array("creditPackages")) {
			JsonObject pack = element.getAsJsonObject();
			if (pack.get("purchasePriceAfterDiscount").getAsDouble() <= balance + 0.005) {
				links.append("<p><a class=\"convert\" href=\"").append(base).append("convert/")
						.append(pack.get("purchaseId").getAsString()).append("\">")
						.append(pack.get("creditCount").getAsInt()).append(" credits for $")
						.append(money(pack.get("purchasePriceAfterDiscount").getAsDouble())).append("</a></p>");
			}
		}
		links.append("<p><a id=\"cancel\" href=\"crxpayoutcancel://\">Cancel</a></p>");
		send(exchange, 200, "Convert winnings to credits", links.toString());
	}

	private static void redirect(HttpExchange exchange, String location) throws IOException {
		exchange.getResponseHeaders().set("Location", location);
		exchange.sendResponseHeaders(302, -1);
		exchange.close();
	}

	private static void send(HttpExchange exchange, int status, String title, String body) throws IOException {
		byte[] bytes = ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body
				+ "</body></html>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
