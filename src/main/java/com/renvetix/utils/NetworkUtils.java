package com.renvetix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check made before each API request.
 */
public class NetworkUtils {

	private static NetworkUtils instance = null;

	private NetworkUtils() {
	}

	/**
	 * Created lazily on the first call and then shared.
	 */
	public static synchronized NetworkUtils getInstance() {
		if (instance == null) {
			instance = new NetworkUtils();
		}
		return instance;
	}

	/**
	 * True when the active network is connected (or connecting to be used at once). Needs the
	 * ACCESS_NETWORK_STATE permission.
	 */
	public boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}
