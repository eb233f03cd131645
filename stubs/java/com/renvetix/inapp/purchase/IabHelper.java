/*
 * Stand-in for the Play billing service and its IabHelper (outside service that is not available
 * here): only the members this app calls. Setup succeeds, the inventory holds no purchase and a
 * purchase flow ends unpaid, unless a test's own call to payNextPurchaseForTest says the next one
 * is paid. As the store, it keeps the order ids it completed as paid, which the backend stand-in
 * checks receipts against.
 */
package com.renvetix.inapp.purchase;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {

	public static final int IABHELPER_USER_CANCELLED = -1005;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private static String paidOrderId;

	/** The order ids of the purchases this store completed as paid. */
	private static final Set<String> paidOrderIds = ConcurrentHashMap.newKeySet();

	private final Context context;
	private boolean disposed;

	public IabHelper(Context context, String base64PublicKey) {
		this.context = context;
	}

	/**
	 * For tests only: the next purchase flow is paid under this order id.
	 */
	public static void payNextPurchaseForTest(String orderId) {
		paidOrderId = orderId;
	}

	/** Forgets a paid next purchase that no flow took, so it pays for no later purchase. */
	public static void clearPendingPurchase() {
		paidOrderId = null;
	}

	/** Whether this store completed a paid purchase under the order id. */
	public static boolean isPaid(String orderId) {
		return paidOrderIds.contains(orderId);
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
				new Inventory());
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (disposed) {
			return;
		}
		// As with Play, the result comes back later (through the activity result), not while the
		// caller is still launching the flow.
		final OnIabPurchaseFinishedListener finished = listener;
		if (paidOrderId == null) {
			post(() -> finished.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null));
			return;
		}
		final Purchase purchase = new Purchase(paidOrderId, context.getPackageName(), sku, System.currentTimeMillis(), "");
		paidOrderIds.add(paidOrderId);
		paidOrderId = null;
		post(() -> finished.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Success"), purchase));
	}

	private static void post(Runnable result) {
		new Handler(Looper.getMainLooper()).post(result);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
		disposed = true;
	}
}
