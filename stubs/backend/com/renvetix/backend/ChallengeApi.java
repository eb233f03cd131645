/*
 * Part of the backend stand-in (see BackendServer).
 */
package com.renvetix.backend;

final class ChallengeApi {

	private ChallengeApi() {
	}

	static void register(final BackendServer backend) {
	}
}
