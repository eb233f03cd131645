/*
 * Stand-in for the GCM client library gcm.jar (outside code that is not available here): only the
 * members this app calls. No Google server answers here, so a registration id arrives only as a
 * REGISTRATION intent, as a test may send one.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the registration id in the app's preferences on the device.
 */
public final class GCMRegistrar {

	static final String PREFERENCES = "com.google.android.gcm";
	static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static boolean isRegistered(Context context) {
		return getRegistrationId(context).length() > 0;
	}

	/**
	 * Asks for registration. The answer comes back as a REGISTRATION intent to the app's
	 * receiver; with no Google server here, none comes unless a test sends it.
	 */
	public static void register(Context context, String... senderIds) {
	}

	static void setRegistrationId(Context context, String regId) {
		preferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
