package com.renvetix.inapp.purchase;

/**
 * The outcome of a billing operation: a response code (0 is success) and its message.
 */
public class IabResult {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;

	private final int response;
	private final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + message + " (response: " + response + ")";
	}
}
