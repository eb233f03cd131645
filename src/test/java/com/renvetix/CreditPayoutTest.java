/*
 * Robolectric tests that drive the dashboard's Buy Credits and Payout screens against a backend
 * started for each test, checking both what the screens show and what the backend has stored. Each
 * test logs in through login and then reaches a screen by tapping the dashboard's buttons.
 * Checkout and conversion pages are fetched over HTTP by navigate, which hands each redirect and
 * the final URL to the WebView's client the way a real WebView would. The dashboard field is set
 * by login, so every helper that uses it must run after login.
 */
package com.renvetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvetix.backend.BackendServer;
import com.renvetix.backend.CreditApi;
import com.renvetix.inapp.purchase.IabHelper;

/**
 * Credits and their packages, buying credits through the web checkout, the payout
 * balance and history, withdrawing, and converting winnings into credits.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditPayoutTest {

	/**
	 * Started in setUp and stopped in tearDown, so each test begins from the same data, such as
	 * athlete 101 with 0 credits and a $30.50 balance.
	 */
	private BackendServer backend;
	/**
	 * Set by login, then read by the screen helpers and by the tests' back presses.
	 */
	private DashboardContainerActivity dashboard;

	@Before
	public void setUp() {
		backend = AppTestSupport.startBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	// ---- buy credits ----

	@Test
	public void buyCreditsShowsTheCreditsAndThePackages() {
		FragmentBuyCredits screen = openBuyCredits("alex@renvetix.example", "password1");
		assertEquals("0", AppTestSupport.text(screen.getView(), R.id.txt_current_credits_count));
		assertEquals("$ 5.0", AppTestSupport.text(screen.getView(), R.id.txt_credits_rate_value));
		List<String> texts = AppTestSupport.visibleTexts(screen.getView().findViewById(R.id.lv_buy_credit_list));
		// The row texts are matched as a set, so their order and any extra texts don't affect the
		// check.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("3", "$13.5", "$15.0", "5", "$21.0")));
	}

	@Test
	public void aPaidCheckoutAddsTheCreditsAndAnUnpaidOneIsCancelled() {
		FragmentBuyCredits screen = openBuyCredits("alex@renvetix.example", "password1");

		// The backend has not been told to pay this first checkout, so its Pay link redirects to
		// /cancel and no credits are added, neither on screen nor in storage.
		WebView web = buy(screen, 1);
		String end = click(web, link(open(web), "Pay"));
		assertTrue(end, end.endsWith("/cancel"));
		assertTrue(AppTestSupport.dialogTexts().contains(screen.getString(R.string.txt_transaction_cancel)));
		assertEquals(View.GONE, web.getVisibility());
		assertEquals("0", AppTestSupport.text(screen.getView(), R.id.txt_current_credits_count));
		assertEquals(0, credits("101"));

		web = buy(screen, 1);
		// Marking the next checkout as paid makes the same Pay link end on /Success instead.
		CreditApi.payNextCheckoutForTest();
		end = click(web, link(open(web), "Pay"));
		assertTrue(end, end.endsWith("/Success"));
		assertTrue(AppTestSupport.dialogTexts().contains(screen.getString(R.string.txt_transaction_successful)));
		assertEquals("3", AppTestSupport.text(screen.getView(), R.id.txt_current_credits_count));
		// The screen and the stored count must both read 3, so the screen has to take its new
		// value from the purchase.
		assertEquals(3, credits("101"));
	}

	@Test
	public void backInsideTheCheckoutAsksBeforeLeavingIt() {
		FragmentBuyCredits screen = openBuyCredits("alex@renvetix.example", "password1");
		WebView web = buy(screen, 0);
		dashboard.onBackPressed();
		assertTrue(AppTestSupport.dialogTexts().contains(screen.getString(R.string.txt_exit_webview)));
		// The option button of the exit dialog keeps the checkout open.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_finalize_dialog_comment_option).performClick();
		assertEquals(View.VISIBLE, web.getVisibility());

		dashboard.onBackPressed();
		// The cancel button leaves the checkout, hiding the WebView and showing Buy Credits again.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_finalize_dialog_comment_cancel).performClick();
		assertEquals(View.GONE, web.getVisibility());
		assertTrue(screen.isVisible());
	}

	@Test
	public void aGooglePlayCreditPackIsCreditedOnlyWhenPaidAndOnce() {
		FragmentBuyCredits screen = openBuyCredits("alex@renvetix.example", "password1");
		buy(screen, 0);
		// No payment has been set up for this Play purchase, so it must leave the stored credits
		// at 0.
		dashboard.appPurchaseHelper.purchaseCredits("credit_pack_3");
		AppTestSupport.settle();
		assertEquals(0, credits("101"));

		// With a paid purchase (order GPA.1001) the same pack adds 3 credits, which the screen
		// shows too.
		IabHelper.payNextPurchaseForTest("GPA.1001");
		dashboard.appPurchaseHelper.purchaseCredits("credit_pack_3");
		AppTestSupport.settle();
		assertEquals(3, credits("101"));
		assertEquals("3", AppTestSupport.text(screen.getView(), R.id.txt_current_credits_count));
	}

	// ---- payout ----

	@Test
	public void payoutShowsTheBalanceAndTheWithdrawalHistory() {
		FragmentPayout screen = openPayout("alex@renvetix.example", "password1");
		View view = screen.getView();
		assertEquals("$45.50", AppTestSupport.text(view, R.id.txt_total_payout_value));
		assertEquals("$15.00", AppTestSupport.text(view, R.id.txt_total_withdrawal_value));
		// The balance is the total payout minus the withdrawals: 45.50 − 15.00 = 30.50. The $5.00
		// donated to charity is not subtracted.
		assertEquals("$30.50", AppTestSupport.text(view, R.id.txt_current_balance_value));
		assertEquals("$5.00", AppTestSupport.text(view, R.id.txt_charity_donated_value));
		assertTrue(view.findViewById(R.id.btn_withdrawal).isEnabled());
		assertTrue(view.findViewById(R.id.btn_convert).isEnabled());

		assertEquals(Arrays.asList("$15.00"), history(screen));
	}

	@Test
	public void withoutABalanceWithdrawAndConvertAreDisabled() {
		// This account's balance is $0.00, so both buttons are disabled and the history is empty.
		FragmentPayout screen = openPayout("jordan@renvetix.example", "password2");
		View view = screen.getView();
		assertEquals("$0.00", AppTestSupport.text(view, R.id.txt_current_balance_value));
		assertFalse(view.findViewById(R.id.btn_withdrawal).isEnabled());
		assertFalse(view.findViewById(R.id.btn_convert).isEnabled());
		assertTrue(history(screen).isEmpty());
	}

	@Test
	public void aWithdrawalLowersTheBalanceAndShowsInTheHistory() {
		FragmentPayout screen = openPayout("alex@renvetix.example", "password1");
		withdraw(screen, "10");
		assertTrue(AppTestSupport.dialogTexts().contains("Your withdrawal of $10.00 has been requested."));
		withdraw(screen, "5");
		// 30.50 − 10 − 5 leaves 15.50, and the total withdrawn grows from 15.00 to 30.00.
		assertEquals("$15.50", AppTestSupport.text(screen.getView(), R.id.txt_current_balance_value));
		assertEquals("$30.00", AppTestSupport.text(screen.getView(), R.id.txt_total_withdrawal_value));
		assertEquals(15.5, payout("101").get("balance").getAsDouble(), 0.001);
		// The history lists the newest entries first.
		assertEquals(Arrays.asList("$5.00", "$10.00", "$15.00"), history(screen));
	}

	@Test
	public void withdrawingTheWholeBalanceDisablesWithdrawing() {
		// This account's whole balance is $20.00 with nothing withdrawn yet, so withdrawing 20
		// leaves 0 and disables the button.
		FragmentPayout screen = openPayout("sam@renvetix.example", "password3");
		withdraw(screen, "20");
		assertEquals("$0.00", AppTestSupport.text(screen.getView(), R.id.txt_current_balance_value));
		assertEquals("$20.00", AppTestSupport.text(screen.getView(), R.id.txt_total_withdrawal_value));
		assertFalse(screen.getView().findViewById(R.id.btn_withdrawal).isEnabled());
		assertEquals(0.0, payout("103").get("balance").getAsDouble(), 0.001);
	}

	@Test
	public void withdrawalAmountsAreChecked() {
		FragmentPayout screen = openPayout("alex@renvetix.example", "password1");
		EditText amount = (EditText) screen.getView().findViewById(R.id.et_withdrawal);

		// An empty amount shows the withdrawal error dialog rather than sending a request.
		withdraw(screen, "");
		assertTrue(AppTestSupport.dialogTexts().contains(screen.getString(R.string.txt_withdrawn_error)));

		// 31 is more than the 30.50 balance, so the input filter rejects the text and the field
		// stays empty.
		amount.setText("31");
		assertEquals("", amount.getText().toString());

		// "00" passes the filter but is zero, which gets its own message.
		withdraw(screen, "00");
		assertTrue(AppTestSupport.dialogTexts().contains("Please enter an amount greater than zero."));

		// After a withdrawal the input filter is bound by the new balance, so more than what is
		// left over can't be typed.
		withdraw(screen, "10");
		// The balance is now 30.50 − 10 = 20.50, so 25 is rejected as well.
		amount.setText("25");
		assertEquals("", amount.getText().toString());
		assertEquals(20.5, payout("101").get("balance").getAsDouble(), 0.001);
	}

	@Test
	public void convertingWinningsAddsCreditsAndReloadsTheBalance() {
		FragmentBuyCredits buyCredits = openBuyCredits("alex@renvetix.example", "password1");
		// Back leaves Buy Credits. That fragment is kept so the test can check later whether it
		// reloads.
		dashboard.onBackPressed();
		FragmentPayout screen = showPayout();
		WebView web = convert(screen);
		String end = click(web, link(open(web), "3 credits for $13.50"));
		// A successful conversion ends on an app scheme that navigate does not fetch.
		assertEquals("crxpayoutsuccess://", end);
		assertTrue(AppTestSupport.dialogTexts().contains(screen.getString(R.string.txt_transaction_successful)));
		assertEquals(View.GONE, web.getVisibility());
		// The 3-credit option costs $13.50, so 30.50 − 13.50 = 17.00, and the conversion appears
		// in the history ahead of the earlier $15.00.
		assertEquals("$17.00", AppTestSupport.text(screen.getView(), R.id.txt_current_balance_value));
		assertEquals(3, credits("101"));
		assertEquals(Arrays.asList("$13.50", "$15.00"), history(screen));

		// Buy Credits shown again asks for the credits anew.
		dashboard.onBackPressed();
		dashboard.onBackPressed();
		dashboard.findViewById(R.id.img_dashboard_buy_credits).performClick();
		AppTestSupport.settle();
		// The stored count is now 3, while the screen showed 0 before, so this passes only if the
		// screen has fetched the credits again.
		assertEquals(String.valueOf(credits("101")), AppTestSupport.text(buyCredits.getView(), R.id.txt_current_credits_count));
	}

	@Test
	public void cancellingTheConversionChangesNothing() {
		FragmentPayout screen = openPayout("alex@renvetix.example", "password1");
		WebView web = convert(screen);
		String page = open(web);
		// The page also offers 5 credits for $21.00. The test only checks that the option is
		// listed and then cancels.
		assertTrue(page, page.contains("5 credits for $21.00"));
		assertEquals("crxpayoutcancel://", click(web, link(page, "Cancel")));
		assertTrue(AppTestSupport.dialogTexts().contains(screen.getString(R.string.txt_transaction_cancel)));
		assertEquals(View.GONE, web.getVisibility());
		// After the cancel, the stored balance and credits are unchanged.
		assertEquals(30.5, payout("101").get("balance").getAsDouble(), 0.001);
		assertEquals(0, credits("101"));
	}

	// ---- helpers ----

	private void login(String email, String password) {
		dashboard = AppTestSupport.loginAs(email, password);
		// The help overlay is shown on first run and would cover the buttons that the helpers tap.
		if (dashboard.findViewById(R.id.rlt_layout_overlay_screens).getVisibility() == View.VISIBLE) {
			// The first-run help overlay closes with back.
			dashboard.onBackPressed();
		}
	}

	private FragmentBuyCredits openBuyCredits(String email, String password) {
		login(email, password);
		dashboard.findViewById(R.id.img_dashboard_buy_credits).performClick();
		AppTestSupport.settle();
		assertTrue(dashboard.fragmentBuyCredits.isVisible());
		return dashboard.fragmentBuyCredits;
	}

	/** Taps Buy on the package row and returns the WebView showing its checkout. */
	private WebView buy(FragmentBuyCredits screen, int row) {
		ListView list = (ListView) screen.getView().findViewById(R.id.lv_buy_credit_list);
		// getChildAt indexes the rows that are laid out, so the chosen row has to be on screen.
		list.getChildAt(row).findViewById(R.id.ibtn_buy_credits_button).performClick();
		AppTestSupport.settle();
		// The checkout is shown inside Buy Credits' own WebView, which must have become visible.
		WebView web = (WebView) screen.getView().findViewById(R.id.wv_payment);
		assertEquals(View.VISIBLE, web.getVisibility());
		return web;
	}

	private FragmentPayout openPayout(String email, String password) {
		login(email, password);
		return showPayout();
	}

	/** Settings → Payout. */
	private FragmentPayout showPayout() {
		dashboard.findViewById(R.id.ibtn_settings).performClick();
		AppTestSupport.settle();
		// The Payout button is looked up in the settings fragment's view, so Settings must be
		// shown first.
		dashboard.fragmentSettings.getView().findViewById(R.id.btn_setting_payout).performClick();
		AppTestSupport.settle();
		assertTrue(dashboard.fragmentPayout.isVisible());
		return dashboard.fragmentPayout;
	}

	private void withdraw(FragmentPayout screen, String amount) {
		((EditText) screen.getView().findViewById(R.id.et_withdrawal)).setText(amount);
		screen.getView().findViewById(R.id.btn_withdrawal).performClick();
		AppTestSupport.settle();
	}

	private WebView convert(FragmentPayout screen) {
		screen.getView().findViewById(R.id.btn_convert).performClick();
		AppTestSupport.settle();
		// The conversion page is shown in the Payout screen's second WebView (wv_withdrawl), not
		// in the checkout one.
		WebView web = (WebView) screen.getView().findViewById(R.id.wv_withdrawl);
		assertEquals(View.VISIBLE, web.getVisibility());
		return web;
	}

	/** Opens the history tab and returns its amounts, newest first, then goes back to the totals. */
	private List<String> history(FragmentPayout screen) {
		View view = screen.getView();
		view.findViewById(R.id.btn_withdrawal_history).performClick();
		AppTestSupport.settle();
		ListView list = (ListView) view.findViewById(R.id.lv_withdrawal_history);
		List<String> amounts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built straight from the adapter with getView, so rows that are off
			// screen are read too.
			amounts.add(AppTestSupport.text(list.getAdapter().getView(i, null, list), R.id.txt_withdrawal_history_value));
		}
		// Switching back to the totals tab lets later assertions read the balance views again.
		view.findViewById(R.id.btn_current_payout).performClick();
		AppTestSupport.settle();
		return amounts;
	}

	private int credits(String athleteId) {
		// Goes through the stored athletes and matches on profile.athleteId. If none matches, an
		// AssertionError fails the test.
		for (JsonElement athlete : backend.data().getAsJsonArray("athletes")) {
			if (athleteId.equals(athlete.getAsJsonObject().getAsJsonObject("profile").get("athleteId").getAsString())) {
				return athlete.getAsJsonObject().get("credits").getAsInt();
			}
		}
		throw new AssertionError("no athlete " + athleteId);
	}

	private JsonObject payout(String athleteId) {
		// The payouts are stored under the athlete id. A missing id gives null here.
		return backend.data().getAsJsonObject("payouts").getAsJsonObject(athleteId);
	}

	// ---- the WebView, as its client sees the pages the backend serves ----

	/** Loads the page the app told the WebView to load and returns its HTML. */
	private String open(WebView web) {
		// The last URL the app loaded is fetched; index 1 of navigate's result is the HTML.
		return navigate(web, shadowOf(web).getLastLoadedUrl())[1];
	}

	/** Follows a link of the page and returns the URL the WebView ends on. */
	private String click(WebView web, String url) {
		// The client sees the clicked link itself before it is fetched, as it would in a WebView.
		client(web).shouldOverrideUrlLoading(web, url);
		AppTestSupport.settle();
		return navigate(web, url)[0];
	}

	/**
	 * Loads url as the WebView would: each redirect goes through shouldOverrideUrlLoading, and the
	 * page it ends on (a page of the backend, or an app scheme it cannot load) through
	 * onPageFinished. Returns that URL and its HTML.
	 */
	private String[] navigate(WebView web, String url) {
		WebViewClient client = client(web);
		String html = "";
		try {
			// The loop stops once a Location uses a non-HTTP app scheme, so that URL reaches the
			// client but is never fetched.
			while (url.startsWith("http")) {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				// With automatic redirects off, every Location passes through
				// shouldOverrideUrlLoading, where the app can react to it.
				connection.setInstanceFollowRedirects(false);
				// Any status outside 3xx ends the chain. For example, 200 is read as the page, and
				// 404 is read from the error stream.
				if (connection.getResponseCode() / 100 != 3) {
					// getInputStream throws for statuses of 400 and above, so those pages are read
					// from the error stream.
					InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
					html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
					break;
				}
				url = connection.getHeaderField("Location");
				client.shouldOverrideUrlLoading(web, url);
				AppTestSupport.settle();
			}
		} catch (IOException e) {
			// The IOException is wrapped so that a network failure fails the test without a throws
			// clause.
			throw new AssertionError(e);
		}
		// onPageFinished is also called for an app-scheme URL, whose HTML stays empty.
		client.onPageFinished(web, url);
		AppTestSupport.settle();
		return new String[] { url, html };
	}

	private static WebViewClient client(WebView web) {
		return shadowOf(web).getWebViewClient();
	}

	/** The target of the page's link with this text. */
	private static String link(String html, String text) {
		// The href must come right before the closing > and the link text must match exactly. For
		// example, <a href="/pay/7">Pay</a> with text Pay yields /pay/7.
		Matcher link = Pattern.compile("href=\"([^\"]+)\">" + Pattern.quote(text) + "<").matcher(html);
		assertTrue(html, link.find());
		return link.group(1);
	}
}
