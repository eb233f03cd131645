/*
 * Part of the backend stand-in (see BackendServer).
 */
package com.renvetix.backend;

final class FeedApi {

	private FeedApi() {
	}

	static void register(final BackendServer backend) {
	}
}
