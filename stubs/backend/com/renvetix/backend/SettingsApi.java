/*
 * Part of the backend stand-in (see BackendServer).
 */
package com.renvetix.backend;

final class SettingsApi {

	private SettingsApi() {
	}

	static void register(final BackendServer backend) {
	}
}
