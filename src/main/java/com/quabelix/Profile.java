package com.quabelix;

/**
 * Encoding quality profiles for videos uploaded to quabelix.
 * 
 */

public class Profile {
	/**
	 * Plain int constants, so any int is accepted where a profile is expected; the valid values
	 * are 1 to 5.
	 */
	public static final int Small = 1;
	public static final int Medium = 2;
	public static final int Large = 3;
	public static final int HighDefinition = 4;
	public static final int Original = 5;
}
