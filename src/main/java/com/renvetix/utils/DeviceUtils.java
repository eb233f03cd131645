package com.renvetix.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Gives the id this install sends to the server as "deviceId".
 */
public class DeviceUtils {

	/**
	 * ANDROID_ID value shared by many Android 2.2 devices, so it does not tell devices apart.
	 */
	private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

	/**
	 * Preference key of the generated fallback id.
	 */
	private static final String PREF_DEVICE_ID = "device_unique_id";

	private static String deviceId = null;

	private DeviceUtils() {
	}

	/**
	 * Returns Settings.Secure.ANDROID_ID. When the device has none (or the known shared one), a
	 * random UUID is generated once and kept in the preferences, so the id stays the same for this
	 * install. The value is cached after the first call.
	 */
	public static synchronized String getDeviceId(Context context) {
		if (deviceId != null) {
			return deviceId;
		}
		String id = null;
		try {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			Logger.debug("ANDROID_ID not available: " + e.getMessage());
		}
		if (id == null || id.trim().length() == 0 || BROKEN_ANDROID_ID.equals(id)) {
			AppPreference appPreference = AppPreference.getAppPreferences(context);
			id = appPreference.getString(PREF_DEVICE_ID, null);
			if (id == null || id.length() == 0) {
				id = UUID.randomUUID().toString();
				appPreference.putString(PREF_DEVICE_ID, id);
			}
		}
		deviceId = id;
		return deviceId;
	}
}
