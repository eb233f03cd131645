package com.renvetix.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner declared in the profile layouts (unit, country and baseline workout pickers). It behaves as a plain
 * Spinner; the class gives those layouts their own widget name.
 */
public class CustomeSpinner extends Spinner {

	public CustomeSpinner(Context context) {
		super(context);
	}

	/**
	 * Used when the spinner is inflated from XML.
	 */
	public CustomeSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
