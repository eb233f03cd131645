/*
 * Part of the backend stand-in (see BackendServer).
 */
package com.renvetix.backend;

final class ChallengeEntryApi {

	private ChallengeEntryApi() {
	}

	static void register(final BackendServer backend) {
	}
}
