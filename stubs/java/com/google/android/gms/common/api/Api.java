/*
 * Stand-in for Google Play services (outside code that is not available here): only the members
 * this app calls.
 */
package com.google.android.gms.common.api;

/**
 * Names a Play services API that a client is built with (Plus.API here).
 */
public final class Api {

	private final String name;

	public Api(String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
