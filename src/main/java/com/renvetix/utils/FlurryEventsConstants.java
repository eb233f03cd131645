/*
 * Holds only string constants: readable descriptions of user actions, each naming the action and
 * the screen or section it came from, grouped by section, plus two short keys. Nothing here runs;
 * other classes read the values by name.
 */
package com.renvetix.utils;

/**
 * Interface fields are implicitly public, static and final, and any class implementing the
 * interface can use them without the qualifier.
 */
public interface FlurryEventsConstants {
	//Settings	
			public static final	String SETTING_TAB_FEEDBACK = "Feedback sent";
			/**
			 * Each settings entry names a page opened from the settings section; the feedback
			 * entry records sending rather than viewing.
			 */
			public static final String SETTING_TAB_PRIVACY_POLICY = "Privacy Policy viewed from Settings section";
			public static final String SETTING_TAB_ABOUT_US = "About Us viewed from Settings section";
			public static final String SETTING_TAB_CONTACT_US = "Contact Us viewed from Settings section";
			public static final String SETTING_TAB_DISCLAIMER = "Disclaimer viewed from Settings section";
			public static final String SETTING_TAB_NOTIFICATION_LIST= "Notification List viewed from Settings section";
			
			//Menu Bar
			public static final String MENU_BAR_HOME_TAPPED = "Home tapped from menu bar";
			/**
			 * One entry per menu bar item, all worded as tapped from the menu bar.
			 */
			public static final String MENU_BAR_MULTIMEDIA_TAPPED = "Multimedia tapped from menu bar";
			public static final String MENU_BAR_NEWS_TAPPED = "News tapped from menu bar";
			public static final String MENU_BAR_POLL_TAPPED = "Poll tapped from menu bar";
			public static final String MENU_BAR_REPORT_TAPPED = "Report tapped from menu bar";
			public static final String MENU_BAR_SETTING_TAPPED = "Setting tapped from menu bar";
			public static final String MENU_BAR_SOCIAL_TAPPED = "Social tapped from menu bar";
			
			
			//Reports
			
			public static final String REPORT_SECTION_REPORT_VIEWED = "Report viewed from Report section";
			
			
			//Homepage
			
			public static final String HOMEPAGE_REPORT_VIEWED ="Report viewed from homepage";
			/**
			 * Entries for content opened from the homepage, each ending with where it was opened.
			 */
			public static final String HOMEPAGE_TWITTER_VIEWED = "Twitter viewed from homepage";
			public static final String HOMEPAGE_NEWS_VIEWED = "News views from homepage";
			public static final String HOMEPAGE_ABOUT_US_VIEWED = "About us viewed from homepage";
			public static final String HOMEPAGE_VIDEO_VIEWED  = "Video viewed from homepage";
			
			
			//News
			
			public static final String NEWS_VIEWED_NEWS_SECTION= "News viewed from News section";
			
			//Poll

			public static final String POLL_SECTION_POLL_VIEWED ="Poll viewed from Poll section";
			/**
			 * Submitting a vote is kept apart from viewing a poll, so the two actions stay
			 * distinct.
			 */
			public static final String POLL_SECTION_VOTE_SUBMITTED ="Vote submitted from Poll section";
			
			
			//Notification
			
			public static final	String NOTIFICATION_LIST_REPORT_VIEW = "Report view from notification list";
			public static final	String NOTIFICATION_LIST_VIDEO_VIEW = "Video view from notification list";
			
			//Video
			public static final String MULTIMEDIA_SECTION_VIDEO_VIEWED ="Video viewed from Multimedia section";
			
			
			//Common
			public static final String TITLE ="title";
			/**
			 * Unlike the descriptions above, TITLE and ID hold short lowercase keys, suited to
			 * labelling a value attached to an action.
			 */
			public static final String ID ="id";
	
	
	
	
	
}
