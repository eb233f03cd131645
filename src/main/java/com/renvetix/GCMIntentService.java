/*
 * Handles Google Cloud Messaging callbacks for the app. On registration it saves the registration
 * id and, when a session key is stored, sends it to the server with device details. On each
 * incoming message, while a session is present, it reads the push extras, parses the "aps" JSON
 * for the alert text and passes everything to generateNotification. generateNotification maps the
 * numeric type to a target activity and bundle, then posts a system notification whose tap opens
 * that activity. The static EVENT counter is shared state: it supplies both the PendingIntent
 * request code and the notification id, so each posted notification gets its own id.
 */
package com.renvetix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.models.LoginModel;
import com.renvetix.models.NotificationApsModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.gson.Gson;

public class GCMIntentService extends GCMBaseIntentService implements AppConstants, ApiConstants
{
	/**
	 * Starts at 25600 and is incremented once for each notification that is actually posted. Being
	 * static, it is shared by every instance of this service and counts up for the life of the
	 * process.
	 */
	public static int EVENT = 25600;
	private AppPreferenceManager appPreferenceManager ;
	private ApiContainer apiContainer;
	private LoginModel loginModel;

	public GCMIntentService()
	{
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) 
	{
		appPreferenceManager = new AppPreferenceManager(this);
		Logger.debug("Device registered: regId = " + registrationId);
		// The id is stored before the session check, so it is kept even when it is not sent to the
		// server.
		appPreferenceManager.setGCMRegistrationId(registrationId);
		
		// Only a non-null, non-empty session key triggers the upload; with no key the method ends
		// after saving the id.
		if(appPreferenceManager.getAPISessionKey()!=null && !appPreferenceManager.getAPISessionKey().equalsIgnoreCase(""))
		{
			apiContainer= new ApiContainer(getApplicationContext());
			loginModel = new LoginModel();
			// The application and device type codes are fixed strings sent as they are; the
			// registration id travels as the device unique key.
			loginModel.setApplicationtype("3");
			loginModel.setDeviceId(DeviceUtils.getDeviceId(getApplicationContext()));
			loginModel.setDevicetype("2");
			loginModel.setDeviceUniqueKey(registrationId);
			apiContainer.registerDeviceToken(loginModel);
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) 
	{
		Logger.debug("Device unregistered");
	}
	@Override
	protected void onDeletedMessages(Context context, int total) 
	{
		Logger.debug("Received deleted messages notification");
	}
	@Override
	public void onError(Context context, String errorId) 
	{
		Logger.debug("Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId)
	{
		Logger.debug("Received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) 
	{
		appPreferenceManager = new AppPreferenceManager(this);
		Logger.debug("RECEIVED MESSAGE"+intent.getExtras());
		
		// Without a session key the message is only logged and dropped, so no notification
		// appears.
		if(appPreferenceManager.getAPISessionKey()!=null && !appPreferenceManager.getAPISessionKey().equalsIgnoreCase(""))
		{
			String type=intent.getStringExtra("typeId");
			String aps=intent.getStringExtra("aps");
			String challengeTypeId=intent.getStringExtra("cTypeId");
			String challengeId=intent.getStringExtra("cId");
			String userId=intent.getStringExtra("aId");
			String friendId=intent.getStringExtra("fAId");

			
			Gson gson=new Gson();

			// The "aps" extra is a JSON string; Gson maps it onto NotificationApsModel, and only
			// its alert text is used as the notification message.
			NotificationApsModel apsModel=gson.fromJson(aps, NotificationApsModel.class);

			String alert=apsModel.getAlert();
			generateNotification(context,alert,type,challengeTypeId,challengeId,userId,friendId);
		}
	}

	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message,String type,String challengeTypeId,String challengeId,String userId,String friendId) 
	{
		Bundle bundle=new Bundle();
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, message, when);		
		String title = context.getString(R.string.app_name);
		Intent notificationIntent=null;
		// typeId must be a decimal integer string; a null or non-numeric value makes parseInt
		// throw NumberFormatException before anything is posted.
		int notificationType=Integer.parseInt(type);
		
		// Each id is copied into the bundle only when it is non-null and non-empty, so the target
		// activity sees absent keys rather than empty strings. The friend id goes under
		// "user_key".
		if(challengeTypeId!=null && !challengeTypeId.equals(""))
			bundle.putString("notification_challenge_type_id", challengeTypeId);
		
		if(challengeId!=null && !challengeId.equals(""))
			bundle.putString("notification_challenge_id", challengeId);
		
		if(userId!=null && !userId.equals(""))
			bundle.putString("notification_user_id", userId);
		
		if(friendId!=null && !friendId.equals(""))
			bundle.putString("user_key", friendId);
			
		
		// Pick the screen to open from the notification type
		switch(notificationType)
		{
		// Type 1 opens the dashboard with only the id extras, 7 opens it for feeds, and 5, 8 and 9
		// open it for a user profile; 2, 3, 4 and 6 open the challenges container. For example,
		// type "3" with cId "42" and EVENT at 25600 yields ChallengesContainerActivity with
		// notification_challenge_id "42", from_notification "for_challenge_details" and id 25601.
		case 1:
			notificationIntent= new Intent(context,DashboardContainerActivity.class);
			notificationIntent.putExtras(bundle);
			EVENT++;
			break;
			
		case 2:
			notificationIntent= new Intent(context, ChallengesContainerActivity.class);
			bundle.putString("from_notification", "for_challenge_results");
			notificationIntent.putExtras(bundle);
			EVENT++;
			break;
			
		case 3:
			notificationIntent= new Intent(context,ChallengesContainerActivity.class);
			bundle.putString("from_notification", "for_challenge_details");
			notificationIntent.putExtras(bundle);
			EVENT++;
			break;
		
		case 4:
			notificationIntent= new Intent(context,ChallengesContainerActivity.class);
			bundle.putString("from_notification", "for_challenge_details");
			notificationIntent.putExtras(bundle);
			EVENT++;
			break;	
		case 5:
			notificationIntent= new Intent(context,DashboardContainerActivity.class);
			bundle.putString("from_notification", "for_user_profile_from_notification");
			notificationIntent.putExtras(bundle);
			EVENT++;
			break;
		case 6:
			notificationIntent= new Intent(context,ChallengesContainerActivity.class);
			bundle.putString("from_notification", "FromCreateChallenge");
			notificationIntent.putExtras(bundle);
			EVENT++;
			break;
		case 7:
			notificationIntent= new Intent(context,DashboardContainerActivity.class);
			bundle.putString("from_notification", "for_feeds");
			notificationIntent.putExtras(bundle);
			EVENT++;
			break;
		case 8:
			notificationIntent= new Intent(context,DashboardContainerActivity.class);
			bundle.putString("from_notification", "for_user_profile_from_notification");
			notificationIntent.putExtras(bundle);
			EVENT++;
			break;
		case 9:
			notificationIntent= new Intent(context,DashboardContainerActivity.class);
			bundle.putString("from_notification", "for_user_profile_from_notification");
			notificationIntent.putExtras(bundle);
			EVENT++;
			break;
		default:
			break;
		}
		
		// Any type outside 1 to 9 leaves the intent null, so nothing is posted and EVENT is not
		// incremented.
		if(notificationIntent==null)
			return;
		
		// SINGLE_TOP reuses the target activity if it is already on top instead of stacking a
		// second copy.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Extras are not part of PendingIntent identity, so the request code is the notification's
		// own id: each notification keeps its own pending intent with its own bundle.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, EVENT, notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT);
		notification.setLatestEventInfo(context, title, message, pendingIntent);
		// Sound and lights use the system defaults; auto-cancel removes the notification from the
		// tray once it is tapped.
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// A new id for each post means notifications accumulate in the tray instead of replacing
		// the previous one.
		notificationManager.notify(EVENT,notification);
		Logger.debug(EVENT+"");
	}

}
