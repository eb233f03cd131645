/*
 * Stand-in for Google Play services (outside code that is not available here): only the members
 * this app calls.
 */
package com.google.android.gms.common.api;

/**
 * An OAuth 2.0 scope a client asks for (Plus.SCOPE_PLUS_LOGIN here).
 */
public final class Scope {

	private final String scopeUri;

	public Scope(String scopeUri) {
		this.scopeUri = scopeUri;
	}

	public String toString() {
		return scopeUri;
	}
}
