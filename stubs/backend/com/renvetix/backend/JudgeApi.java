/*
 * Part of the backend stand-in (see BackendServer).
 */
package com.renvetix.backend;

final class JudgeApi {

	private JudgeApi() {
	}

	static void register(final BackendServer backend) {
	}
}
