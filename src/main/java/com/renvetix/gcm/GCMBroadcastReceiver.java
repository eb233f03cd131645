/*
 * Routes incoming GCM broadcasts to the intent service whose fully qualified class name is
 * returned here, logging each lookup.
 */
package com.renvetix.gcm;

import android.content.Context;

import com.renvetix.utils.Logger;

public class GCMBroadcastReceiver extends com.google.android.gcm.GCMBroadcastReceiver {
	public GCMBroadcastReceiver() {
	}

	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		Logger.debug("GCM Broadcast Recieved");
		return "com.renvetix.GCMIntentService";
	}

}
