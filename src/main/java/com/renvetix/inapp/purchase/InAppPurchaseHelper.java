/*
 * Wraps IabHelper to run Google Play in-app billing for one Activity and reports outcomes to an
 * InAppPurchaseDelegate. The owner calls initializeHelper, which starts asynchronous setup.
 * HelperSetUpListner then queries inventory, and mGotInventoryListener sets mIsPremium, reports it
 * to the delegate and starts consuming each owned product it checks. Purchases go through
 * authenticatePurchase or purchaseCredits into mPurchaseFinishedListener, which depends on the
 * Activity forwarding onActivityResult here. All callbacks share mHelper and stop once
 * disposeHelper has set it to null, and billing errors are only logged through complain.
 */
package com.renvetix.inapp.purchase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.renvetix.R;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.Logger;

public class InAppPurchaseHelper implements AppConstants {

	/**
	 * Read only by initializeHelper, so setInDebugMode must be called before it to affect
	 * IabHelper logging.
	 */
	private boolean isInDebugMode;

	/**
	 * Set only from a successful inventory query, and no purchase callback changes it, so
	 * isPremium returns false until that query has run.
	 */
	protected boolean mIsPremium;

	private InAppPurchaseDelegate appPurchaseDelegate;

	private Activity activity;

	/**
	 * Null until initializeHelper and again after disposeHelper; each async listener checks it
	 * first, so callbacks arriving after disposal do nothing.
	 */
	private IabHelper mHelper;

	public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	/**
	 * Shared by both purchase launches, so the Activity must pass this request code through
	 * onActivityResult for mPurchaseFinishedListener to run.
	 */
	public static final int RC_REQUEST = 1001; // some arbitrary number to associate
										// with purchase dialog

	public InAppPurchaseHelper(Activity context, InAppPurchaseDelegate appPurchaseDelegate) {
		activity = context;
		this.appPurchaseDelegate = appPurchaseDelegate;
	}
	
	public boolean isInDebugMode() {
		return isInDebugMode;
	}

	public void setInDebugMode(boolean isInDebugMode) {
		this.isInDebugMode = isInDebugMode;
	}

	public boolean isPremium() {
		return mIsPremium;
	}

	public void initializeHelper() {
		Logger.debug("initializeHelper");
		// A new IabHelper is created on every call; calling this again without disposeHelper
		// replaces the reference to the earlier one.
		mHelper = new IabHelper(activity, base64EncodedPublicKey);
		mHelper.enableDebugLogging(isInDebugMode);
		// Returns before setup completes; the result arrives later in HelperSetUpListner, which
		// chains into the inventory query.
		mHelper.startSetup(new HelperSetUpListner());
	}

	public class HelperSetUpListner implements IabHelper.OnIabSetupFinishedListener {
		/**
		 * On setup failure this only logs and returns, so the delegate never gets
		 * onInAppSetUpComplete and mIsPremium keeps its current value.
		 */
		@Override
		public void onIabSetupFinished(IabResult result) {
			Logger.debug("Setup finished.");
			if (!result.isSuccess()) {
				// Oh noes, there was a problem.
				complain(activity.getString(R.string.txt_problem_loading) + result);
				return;
			}
			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;

			// IAB is fully set up. Now, let's get an inventory of stuff we own.
			Logger.debug("Setup successful. Querying inventory.");
			mHelper.queryInventoryAsync(mGotInventoryListener);
		}
	}

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		// Runs only after a successful setup. A failed query is only logged, so here too the
		// delegate is not notified.
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Logger.debug("Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;

			// Is it a failure?
			if (result.isFailure()) {
				complain(activity.getString(R.string.txt_fail_loading) + result);
			} else {

				Logger.debug("Query inventory was successful.");
				/*
				 * Check for items we own. Notice that for each purchase, we
				 * check the developer payload. See verifyDeveloperPayload().
				 */

				// Do we have the premium upgrade?
				Purchase premiumPurchase = inventory.getPurchase("wod_tracking_monthly");
				// Premium means an owned monthly product; the yearly product found below is
				// consumed but does not set mIsPremium.
				mIsPremium = (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase));
				Logger.debug("User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));
				if (mIsPremium) {
					// Consumption is asynchronous, and its outcome reaches only
					// mConsumeFinishedListener, which logs it.
					mHelper.consumeAsync(premiumPurchase, mConsumeFinishedListener);
				}

				// The delegate learns the premium state before the pack consumptions below are
				// started, whatever their later outcome.
				appPurchaseDelegate.onInAppSetUpComplete(mIsPremium);

				// The same variable is reused for each product ID in turn, and every owned one is
				// consumed.
				Purchase packPurchesed = inventory.getPurchase("wod_tracking_yearly");
				if (packPurchesed != null && verifyDeveloperPayload(packPurchesed)) {
					Logger.debug(" Consuming pack." + packPurchesed);
					mHelper.consumeAsync(packPurchesed, mConsumeFinishedListener);
				}

				packPurchesed = inventory.getPurchase("credit_pack_1");
				if (packPurchesed != null && verifyDeveloperPayload(packPurchesed)) {
					Logger.debug(" Consuming pack." + packPurchesed);
					mHelper.consumeAsync(packPurchesed, mConsumeFinishedListener);
				}

				packPurchesed = inventory.getPurchase("credit_pack_3");
				if (packPurchesed != null && verifyDeveloperPayload(packPurchesed)) {
					Logger.debug(" Consuming pack." + packPurchesed);
					mHelper.consumeAsync(packPurchesed, mConsumeFinishedListener);
				}

				packPurchesed = inventory.getPurchase("credit_pack_5");
				if (packPurchesed != null && verifyDeveloperPayload(packPurchesed)) {
					Logger.debug(" Consuming pack." + packPurchesed);
					mHelper.consumeAsync(packPurchesed, mConsumeFinishedListener);
				}
				
				packPurchesed = inventory.getPurchase("credit_pack_7");
				if (packPurchesed != null && verifyDeveloperPayload(packPurchesed)) {
					Logger.debug(" Consuming pack." + packPurchesed);
					mHelper.consumeAsync(packPurchesed, mConsumeFinishedListener);
				}
				packPurchesed = inventory.getPurchase("credit_pack_10");
				if (packPurchesed != null && verifyDeveloperPayload(packPurchesed)) {
					Logger.debug(" Consuming pack." + packPurchesed);
					mHelper.consumeAsync(packPurchesed, mConsumeFinishedListener);
				}
				packPurchesed = inventory.getPurchase("credit_pack_12");
				if (packPurchesed != null && verifyDeveloperPayload(packPurchesed)) {
					Logger.debug(" Consuming pack." + packPurchesed);
					mHelper.consumeAsync(packPurchesed, mConsumeFinishedListener);
				}
				Logger.debug("Initial inventory query finished; enabling main UI.");
			}
		}
	};

	boolean verifyDeveloperPayload(Purchase p) {
		// The developer payload is not checked; every purchase is accepted.
		return true;
	}

	/**
	 * If mIsPremium is already true this only logs a complaint; otherwise it starts the yearly
	 * purchase flow. mHelper is dereferenced without a null check, so initializeHelper must have
	 * run.
	 */
	public void authenticatePurchase() {
		if (mIsPremium) {
			complain(activity.getString(R.string.txt_already_purchase));
		} else {
			Logger.debug("Launching purchase flow for premium.");
			String payload = "";
			mHelper.launchPurchaseFlow(activity, "wod_tracking_yearly", RC_REQUEST, mPurchaseFinishedListener, payload);
		}
	}

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		// Reached once the purchase activity's result is passed on through onActivityResult.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Logger.debug("Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;
			// Unlike setup and inventory failures, purchase failures also reach the delegate
			// through errorPurchasing.
			if (result.isFailure()) {
				complain(activity.getString(R.string.txt_error_purchase) + result);
				appPurchaseDelegate.errorPurchasing(result);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain(activity.getString(R.string.txt_error_purchase));
				appPurchaseDelegate.errorPurchasing(result);
				return;
			}

			Logger.debug("Purchase successful.");
			// The product checks are separate ifs, so a product ID matching none of them, such as
			// an unlisted one given to purchaseCredits, is neither consumed nor reported to the
			// delegate.
			if (purchase.getSku().equals("wod_tracking_yearly")) {
				// bought the premium upgrade!
				Logger.debug("Purchase is premium upgrade. Congratulating user.");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				// The delegate hears of success right after consumption starts, before
				// mConsumeFinishedListener learns whether it worked.
				appPurchaseDelegate.purchaseSuccessful(purchase);
			}
			if (purchase.getSku().equals("wod_tracking_monthly")) {
				// bought the premium upgrade!
				Logger.debug("Purchase is premium upgrade. Congratulating user.");
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				appPurchaseDelegate.purchaseSuccessful(purchase);
			}
			if (purchase.getSku().equals("credit_pack_1")||
					purchase.getSku().equals("credit_pack_3") ||
					purchase.getSku().equals("credit_pack_5") ||
					purchase.getSku().equals("credit_pack_7") ||
					purchase.getSku().equals("credit_pack_10") ||
					purchase.getSku().equals("credit_pack_12")) {
				// bought a credit pack!
				Logger.debug("Purchase is premium upgrade. Congratulating user." + purchase.getSku());
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				appPurchaseDelegate.purchaseSuccessful(purchase);
			}

		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		// Only logs the outcome; no field or delegate is updated on either success or failure.
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Logger.debug("Consumption finished. Purchase: " + purchase + ", result: " + result);
			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;
			if (result.isSuccess()) {
				Logger.debug("Consumption successful. Provisioning.");
			} else {
				complain("Error while consuming: " + result);
			}
			Logger.debug("End consumption flow.");
		}
	};

	/**
	 * Must be called from the owning Activity's onActivityResult; before initializeHelper or after
	 * disposeHelper, the result is only logged and dropped.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (mHelper == null) {
			Logger.debug("Purchase is premium upgrade. Request code:" + requestCode);
		} else {
			mHelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	// We're being destroyed. It's important to dispose of the helper here!
	public void disposeHelper() {
		// Setting mHelper to null is what makes pending listener callbacks return early, and this
		// check makes a second call do nothing.
		if (mHelper != null) {
			Logger.debug("disposeHelper");
			mHelper.dispose();
			mHelper = null;
		}
	}

	/**
	 * Errors go only to the log; nothing is shown to the user.
	 */
	void complain(String message) {
		Logger.debug("****Billing Error: " + message);
	}

	/**
	 * Builds a dialog titled with the app name whose single OK button just dismisses it.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(activity);
		bld.setMessage(message);
		bld.setTitle(activity.getResources().getString(R.string.app_name));
		bld.setNeutralButton("OK", null);
		Logger.debug("Showing alert dialog: " + message);
		bld.create().show();
	}

	/**
	 * Starts a purchase flow for any product ID with the shared request code; unlike
	 * authenticatePurchase it does not check mIsPremium, and it also needs initializeHelper to
	 * have run.
	 */
	public void purchaseCredits(String productId) {
		String payload = "";
		mHelper.launchPurchaseFlow(activity, productId, RC_REQUEST, mPurchaseFinishedListener, payload);

	}
	

}
