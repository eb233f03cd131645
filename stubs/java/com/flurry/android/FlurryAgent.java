/*
 * Stand-in for the Flurry analytics SDK (outside code that is not available here): only the
 * members this app calls. It records nothing and sends nothing anywhere.
 */
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
