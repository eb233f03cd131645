/*
 * Human-readable text for each video status, one String constant per status, each named like its
 * int code in VideoStatus, so a code's description is found by matching the constant name.
 */
package com.quabelix;

public class VideoStatusDescriptions {
	public static final String PROCESSING = "Processing not complete";
	public static final String AVAILABLE = "Available (processing complete, video ready)";
	public static final String EXPIRED = "Expired";
	public static final String ON_HOLD = "On Hold (waiting for encoding to be available)";
	public static final String FAILED = "Encoding Failed";
	public static final String ENCODING_UNAVAILABLE = "Encoding Unavailable";
	public static final String NOT_AVAILABLE = "n/a";
	public static final String REPLACED = "Replaced";
	public static final String DELETED = "Deleted";
}
