package com.renvetix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over the app's private SharedPreferences file. Android keeps one SharedPreferences
 * object per file, and every write is committed at once, so a value put here can be read back
 * right away from any screen.
 */
public class AppPreference {

	private static final String PREFERENCES_NAME = "RenveTixPreferences";

	private final SharedPreferences sharedPreferences;

	private AppPreference(Context context) {
		sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Reads the file through the application context, so holding it never keeps an activity alive.
	 */
	public static AppPreference getAppPreferences(Context context) {
		Context appContext = context.getApplicationContext();
		return new AppPreference(appContext != null ? appContext : context);
	}

	public String getString(String key, String defaultValue) {
		return sharedPreferences.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		sharedPreferences.edit().putString(key, value).commit();
	}

	public int getInt(String key, int defaultValue) {
		return sharedPreferences.getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		sharedPreferences.edit().putInt(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return sharedPreferences.getBoolean(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		sharedPreferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * Removes the key; later reads return the caller's default.
	 */
	public void remove(String key) {
		sharedPreferences.edit().remove(key).commit();
	}
}
