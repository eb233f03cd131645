package com.renvetix.utils.ui;

import android.app.Activity;

/**
 * This is a sub-class of ActivityHelperImpl that also implements the
 * TabBarActivityHelper interface with empty tab handling.
 */
public class TabBarActivityHelperImpl extends ActivityHelperImpl implements TabBarActivityHelper
{
	private Activity activity;
	/**
	 * Calls Super.
	 * @param activity - the activity to which this is attached.
	 */
	TabBarActivityHelperImpl(Activity activity)
	{
		super(activity);
		this.activity = activity;
	}

	/**
	 * Performs no function.
	 */
	@Override
	public void setupTabs()
	{
	}

	/**
	 * Performs no function.
	 */
	@Override
	public void setActiveTab(int tabNo)
	{
	}
}
