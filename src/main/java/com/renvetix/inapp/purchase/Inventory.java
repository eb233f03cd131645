package com.renvetix.inapp.purchase;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases that the user owns, by product id (sku).
 */
public class Inventory {

	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
