package com.renvetix.utils.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.renvetix.utils.AppConstants;

/**
 * Extends AppConstants so that every implementer, including AbstractFragmentActivity, inherits
 * those constants. initUI is part of the contract, so each implementer must provide it.
 */
public interface ActivityHelper extends AppConstants {
	

	/**
	 * Hides the keyboard associated to given focused view.
	 */
	void hideKeyboard(final View view);

	/**
	 * Creates typeface from assets and the given path of a type face.
	 */
	Typeface createTypeFace(final String typefaceName);

	/**
	 * Creates repeatable drawable for the given drawable content id.
	 */
	Drawable createRepeatableDrawable(final int id);

	/**
	 * Checking internet availabily
	 */
	boolean isNetworkAvailable(Activity activity);

	/*
	 * Switches from the current activity to the given activity.
	 */
	void switchToActivity(final Activity currentActivity,
			final Class<? extends Activity> activityFromClass,
			final Bundle bundle);

	/***
	 * Go to other activity
	 * 
	 * @param currentActivity
	 * @param activityFromClass
	 * @param bundle
	 */
	void goToActivity(final Activity currentActivity,
			final Class<? extends Activity> activityFromClass,
			final Bundle bundle);
	/**
	 * 
	 * Initailzing the header items.
	 */
	void initUI();
}
