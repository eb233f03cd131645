package com.quabelix;

/**
 * Numeric status codes of a video uploaded to quabelix.
 * 
 */

public class VideoStatus {
	/**
	 * Codes run from 1 to 9 with no zero. VideoStatusDescriptions holds the text for each code
	 * under the same field name.
	 */
	public static final int PROCESSING = 1;
	public static final int AVAILABLE = 2;
	public static final int EXPIRED = 3;
	public static final int ON_HOLD = 4;
	public static final int FAILED = 5;
	public static final int ENCODING_UNAVAILABLE = 6;
	public static final int NOT_AVAILABLE = 7;
	public static final int REPLACED = 8;
	public static final int DELETED = 9;
}
