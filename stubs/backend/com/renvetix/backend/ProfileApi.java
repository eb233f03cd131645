/*
 * Part of the backend stand-in (see BackendServer).
 */
package com.renvetix.backend;

final class ProfileApi {

	private ProfileApi() {
	}

	static void register(final BackendServer backend) {
	}
}
