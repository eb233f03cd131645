/*
 * Holds one purchase as fixed values: every field is set once in the constructor and returned
 * unchanged by its getter, with no checks for null or empty input.
 */
package com.renvetix.inapp.purchase;

/**
 * One purchase of a product: its order, product id (sku), time and the store's signature.
 */
public class Purchase {

	private final String orderId;
	private final String packageName;
	private final String sku;
	private final long purchaseTime;
	/**
	 * The signature is stored as passed; this class never checks it against the other fields.
	 */
	private final String signature;

	public Purchase(String orderId, String packageName, String sku, long purchaseTime, String signature) {
		this.orderId = orderId;
		this.packageName = packageName;
		this.sku = sku;
		this.purchaseTime = purchaseTime;
		this.signature = signature;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSku() {
		return sku;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public String getSignature() {
		return signature;
	}
}
