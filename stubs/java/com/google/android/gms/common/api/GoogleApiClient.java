/*
 * Stand-in for Google Play services (outside code that is not available here): only the members
 * this app calls. Nobody is signed in to Google+ here.
 */
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {

	public abstract boolean isConnected();
}
