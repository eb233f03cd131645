/*
 * String keys for machine and release IDs, each value equal to its own name.
 */
package com.renvetix.utils;

/**
*Bundle key
*/
public interface BundleConstants {
	public static final String MACHINE_ID = "MACHINE_ID";
	public static final String RELEASE_ID = "RELEASE_ID";

}
