package com.renvetix.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Wraps AppPreference. Missing keys return "" for strings and 0 for counts, so callers cannot tell
 * an unset value from a stored empty string or zero.
 */
public class AppPreferenceManager {
	
	private AppPreference appPreference;
	/**
	 * These fields hold preference key names, not values; renaming a key orphans data already
	 * saved under the old name.
	 */
	private String GCMRegistrationId = "GCM_registration_ID";
	private String AppVersion = "app_version";
	private String APISessionKey = "ApiSessionKey";
	private String AtheliticID = "AthleteId";
	private String email = "email";
	private String TwitterToken="oauth_token";
	private String TwitterSecret = "oauth_token_secret";
	public String TwitterFlag="TWITTER_FLAG";
	public String unreadNotificationCount = "unreadNotification";
	public String unreadFeedCount = "unreadFeed";
	public String ranBefore = "ranBefore";
	public String dashboardRanBefore="dashboardRanBefore";

	
	
	
	/**
	 * Both constructors resolve the same AppPreference accessor, from an Activity or from any
	 * Context.
	 */
	public AppPreferenceManager(Activity activity){
		
		appPreference = AppPreference.getAppPreferences(activity);
	}
	
	
	public AppPreferenceManager(Context context){
		
		appPreference = AppPreference.getAppPreferences(context);
	}
	
	public String getEmail() {		
		return appPreference.getString(email, "");
	}
	
	public void setEmail(String email) {
		appPreference.putString(this.email, email);
	}
	public String getGCMRegistrationId() {		
		return appPreference.getString(GCMRegistrationId, "");
	}
	
	public void setGCMRegistrationId(String gCMRegistrationId) {
		appPreference.putString(GCMRegistrationId, gCMRegistrationId);
	}
	
	public String getAppVersion() {		
		return appPreference.getString(AppVersion, "");
	}

	public void setAppVersion(String appVersion) {
		appPreference.putString(AppVersion, appVersion);
	}
	
	public String getAPISessionKey() {		
		return appPreference.getString(APISessionKey, "");
	}
	
	public void setAPISessionKey(String aPISessionKey) {
		appPreference.putString(APISessionKey, aPISessionKey);
	}
	
	
	/**
	 * Clearing the session key also removes the stored Twitter token and secret, so ending a
	 * session drops the linked Twitter account as well.
	 */
	public void removeApiSessionKey(){
		appPreference.remove(APISessionKey);
		removeTwitterAccount();
	}
	
	public void removeTwitterAccount(){
		appPreference.remove(TwitterToken);
		appPreference.remove(TwitterSecret);
	}
	
	
	public String getAtheliticID() {		
		return appPreference.getString(AtheliticID, "");
	}
	
	public void setAtheliticID(String atheliticID) {
		appPreference.putString(AtheliticID, atheliticID);
	}
	
	public String getTwitterToken() {		
		return appPreference.getString(TwitterToken, "");
	}
	
	public void setTwitterToken(String twitterToken) {
		appPreference.putString(TwitterToken, twitterToken);
	}
	
	public String getTwitterSecret() {		
		return appPreference.getString(TwitterSecret, "");
	}
	
	public void setTwitterSecret(String twitterSecret) {
		appPreference.putString(TwitterSecret, twitterSecret);
	}
	
	
	public String getTwitterFlag() {
		return TwitterFlag;
	}



	public void setTwitterFlag(String twitterFlag) {
		TwitterFlag = twitterFlag;
	}

	

	
	/**
	 * Returns 0 when no count has been stored yet.
	 */
	public int getUnreadNotificationCount() {
		return appPreference.getInt(unreadNotificationCount, 0);
	}

	public void setUnreadNotificationCount(int unreadNotificationCount) {
		appPreference.putInt(this.unreadNotificationCount, unreadNotificationCount);
	}

	
	
	
	public int getUnreadFeedCount() {
		return appPreference.getInt(unreadFeedCount, 0);
	}

	public void setUnreadFeedCount(int unreadFeedCount) {
		appPreference.putInt(this.unreadFeedCount, unreadFeedCount);
	}


	public String getRanBefore() {
		return appPreference.getString(ranBefore, "");
	}

	public void setRanBefore(String ranBefore) {
		appPreference.putString(this.ranBefore, ranBefore);
	}


	public String getDashboardRanBefore() {
		return appPreference.getString(dashboardRanBefore, "");
	}

	public void setDashboardRanBefore(String ranBefore) {
		appPreference.putString(dashboardRanBefore, ranBefore);
	}
	

}
