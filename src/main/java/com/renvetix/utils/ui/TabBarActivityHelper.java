package com.renvetix.utils.ui;

/**
 * provide a helper interface to any TabBarActivity we may have.
 */
public interface TabBarActivityHelper extends ActivityHelper {
	/**
	 * Sets up the tabs of the activity.
	 */
	public void setupTabs();
	
	/**
	 * Sets the active tab.
	 */
	public void setActiveTab(int tabNo);
}
