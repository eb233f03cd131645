/*
 * Callbacks through which an in-app billing helper reports setup status, purchase errors and
 * purchase success.
 */
package com.renvetix.inapp.purchase;

public interface InAppPurchaseDelegate {

	public void onInAppSetUpComplete(boolean isPremium);

	public void errorPurchasing(IabResult result);

	public void purchaseSuccessful(Purchase purchase);

	public void purchaseSuccessful(boolean isPremium);

}
