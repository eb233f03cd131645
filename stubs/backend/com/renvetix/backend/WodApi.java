/*
 * Part of the backend stand-in (see BackendServer).
 */
package com.renvetix.backend;

final class WodApi {

	private WodApi() {
	}

	static void register(final BackendServer backend) {
	}
}
