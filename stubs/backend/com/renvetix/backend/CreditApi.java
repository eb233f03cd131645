/*
 * Part of the backend stand-in (see BackendServer).
 */
package com.renvetix.backend;

final class CreditApi {

	private CreditApi() {
	}

	static void register(final BackendServer backend) {
	}
}
