/*
 * Callback interface with one no-argument method reporting that an image was touched.
 */
package com.renvetix.utils;

public interface OnImageTouchedListener {
	
	public void onImageTouched();

}
