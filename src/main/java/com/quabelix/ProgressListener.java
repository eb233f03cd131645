package com.quabelix;

/**
 * Implementing this interface should provide a way to view
 * the progress of certain operations on individual videos using quabelix.
 * 
 */

public interface ProgressListener {
	/**
	 * Called with each progress value. It is a long so that large values do not overflow an int.
	 */
	void update(long progress);
}
