/*
 * Adapts a list of notification entries into rows for an Android list, mixing section-header rows
 * with actionable notification rows. Callers append entries through the two add methods, and
 * getView binds each entry to a freshly inflated layout. The adapter then attaches click listeners
 * that call ApiContainer, remove the entry from the shared list and refresh. Tapping a row also
 * routes the activity to a screen chosen by the entry's type id. The host activity must be an
 * AbstractFragmentActivity for binding and a DashboardContainerActivity for tap navigation.
 */
package com.renvetix.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetix.ChallengesContainerActivity;
import com.renvetix.DashboardContainerActivity;
import com.renvetix.FragmentOtherProfileDetail;
import com.renvetix.R;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.FriendRequestModel;
import com.renvetix.models.NotificationCenterModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.AbstractFragmentActivity;

import java.util.ArrayList;

public class MyCustomAdapter extends BaseAdapter  implements ApiConstants,AppConstants{

	/**
	 * Backing list shared by getView and every listener; row positions and button tags are indexes
	 * into it, so any removal shifts later rows down by one.
	 */
	private ArrayList<NotificationCenterModel> mData = new ArrayList<NotificationCenterModel>();
	private LayoutInflater mInflater;
	private Activity activity;
	/**
	 * Scratch index written by the accept, reject and delete listeners just before they remove an
	 * entry.
	 */
	private  int position;
	/**
	 * The activity is kept for typefaces, ApiContainer construction, device id lookup and
	 * navigation casts.
	 */
	public MyCustomAdapter(Activity context) {
		this.mInflater = LayoutInflater.from(context);
		
		this.activity=context;
	}

	/**
	 * Appends and immediately refreshes the list, so adding many items triggers one refresh per
	 * item.
	 */
	public void addItem(NotificationCenterModel item) {
		this.mData.add(item);
		notifyDataSetChanged();
		
	}



	/**
	 * Identical to addItem; a row becomes a header only when its alert message matches a header
	 * title, not because this method was used.
	 */
	public void addSeparatorItem(com.renvetix.models.NotificationCenterModel item) {
		this.mData.add(item);
	notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	/**
	 * Ids are list indexes, so an id refers to a different entry once an earlier entry is removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	
	/**
	 * Builds a row from the entry at position; every call inflates a new layout and replaces
	 * convertView, so each row is bound from scratch.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Header rows fill only textNotification; the other holder fields stay null for them.
		final ViewHolder holder = new ViewHolder();
		
		
		// Section header rows are identified by their alert message
		if (mData.get(position).getAlertMessage().equalsIgnoreCase("Other Notifications") || mData.get(position).getAlertMessage().equalsIgnoreCase("Friend Requests")) {
			// Header rows are matched case-insensitively on the alert text, e.g. "friend requests"
			// also counts as a header.
			convertView = mInflater.inflate(R.layout.item_notification_center_seperator, null);
			holder.textNotification = (TextView) convertView.findViewById(R.id.txt_notification_seperator_text);
			holder.textNotification.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		}
		else { 
			convertView = mInflater.inflate(R.layout.item_notification_center, null);
			holder.textNotification = (TextView) convertView.findViewById(R.id.txt_notification_text);
			holder.textTimeAgo = (TextView) convertView.findViewById(R.id.txt_notification_time);
			holder.imgNotificationImage=(ImageView)convertView.findViewById(R.id.img_notification_img);
			holder.ibtnAcceptRequest=(ImageButton)convertView.findViewById(R.id.ibtn_accept_frnd_request);
			holder.ibtnRejectRequest=(ImageButton)convertView.findViewById(R.id.ibtn_reject_frnd_request);
			holder.btnDeleteNotification=(Button)convertView.findViewById(R.id.btn_delete_notification);
			holder.textNotification.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
			holder.textTimeAgo.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
			holder.btnDeleteNotification.setTypeface(((AbstractFragmentActivity)activity).typefaceFraklinGothicBook);
			
			
			
		}
		
		
		// The holder is stored on the row so the tap and long-press listeners can reach its delete
		// button later.
		convertView.setTag(holder);
		// The same header test runs again, so header rows get text only and no click, long-press
		// or button listeners.
		if (mData.get(position).getAlertMessage().equalsIgnoreCase("Other Notifications") || mData.get(position).getAlertMessage().equalsIgnoreCase("Friend Requests")) {
			
			Logger.debug("mData.get(position).getAlertMessage()" +
					mData.get(position).getAlertMessage());
			holder.textNotification.setText(mData.get(position).getAlertMessage());
		} else {
		
		holder.textNotification.setText(mData.get(position).getAlertMessage());
		// Date text comes from DateUtils.getDateDiff applied to the entry's added date.
		holder.textTimeAgo.setText(DateUtils.getInstance().getDateDiff(mData.get(position).getDateAdded()));
		// Each button's tag holds the current index, which the listeners parse back to know which
		// entry to remove; after a removal the refresh rebinds and refreshes these tags.
		holder.ibtnAcceptRequest.setTag(position);
		holder.ibtnAcceptRequest.setOnClickListener(new AcceptFriendClickListener(mData.get(position).getFromAthleteId(),mData.get(position).getPushNotificationId()));
		holder.ibtnRejectRequest.setTag(position);
		holder.ibtnRejectRequest.setOnClickListener(new RejectFriendClickListener(mData.get(position).getFromAthleteId(),mData.get(position).getPushNotificationId()));
		// The delete button starts hidden on every bind and is revealed only by a long press on
		// the row.
		holder.btnDeleteNotification.setVisibility(View.GONE);
		holder.btnDeleteNotification.setTag(position);
		holder.btnDeleteNotification.setOnClickListener(
				new DeletePushNotificationListener(mData.get(position).getPushNotificationId()));
		
		
		// Each listener captures this bind's position; a refresh after a removal rebinds rows with
		// updated positions.
		convertView.setOnClickListener(new NotificationItemOnClickListener(position));
		convertView.setOnLongClickListener(new ItemLongClickListener());
		
		// The notification name picks the icon and whether accept/reject buttons show; only
		// "FriendNotification" shows them.
		if(mData.get(position).getNotificationName().equalsIgnoreCase("FriendNotification")){
			
			holder.ibtnAcceptRequest.setVisibility(View.VISIBLE);
			holder.ibtnRejectRequest.setVisibility(View.VISIBLE);
			holder.imgNotificationImage.setBackgroundResource(R.drawable.img_notification_center_friend_notification);
		} else if(mData.get(position).getNotificationName().equalsIgnoreCase("FitnessLevelChanges")){
			// INVISIBLE keeps the buttons' space in the layout, so text alignment matches friend
			// rows.
			holder.ibtnAcceptRequest.setVisibility(View.INVISIBLE);
			holder.ibtnRejectRequest.setVisibility(View.INVISIBLE);
			holder.imgNotificationImage.setBackgroundResource(R.drawable.img_notification_center_fitness_level_changes);
		}
		else if(mData.get(position).getNotificationName().equalsIgnoreCase("ChallengeResultAnnouncement")){
			holder.ibtnAcceptRequest.setVisibility(View.INVISIBLE);
			holder.ibtnRejectRequest.setVisibility(View.INVISIBLE);
			holder.imgNotificationImage.setBackgroundResource(R.drawable.img_notification_center_result_announcement);
		}
		else if(mData.get(position).getNotificationName().equalsIgnoreCase("NewChallengeAnnounced")){
			holder.ibtnAcceptRequest.setVisibility(View.INVISIBLE);
			holder.ibtnRejectRequest.setVisibility(View.INVISIBLE);
			holder.imgNotificationImage.setBackgroundResource(R.drawable.img_notification_center_new_challenge_announced);
		}
		else if(mData.get(position).getNotificationName().equalsIgnoreCase("ChallengeInvite")){
			holder.ibtnAcceptRequest.setVisibility(View.INVISIBLE);
			holder.ibtnRejectRequest.setVisibility(View.INVISIBLE);
			holder.imgNotificationImage.setBackgroundResource(R.drawable.img_notification_center_invite_challenge);
		}
		else if(mData.get(position).getNotificationName().equalsIgnoreCase("SomeoneAcceptsChallengeInvite")){
			holder.ibtnAcceptRequest.setVisibility(View.INVISIBLE);
			holder.ibtnRejectRequest.setVisibility(View.INVISIBLE);
			holder.imgNotificationImage.setBackgroundResource(R.drawable.img_notification_center_accepts_challenge_invite);
		}
		else if(mData.get(position).getNotificationName().equalsIgnoreCase("VideoSubmissionRequest")){
			holder.ibtnAcceptRequest.setVisibility(View.INVISIBLE);
			holder.ibtnRejectRequest.setVisibility(View.INVISIBLE);
			holder.imgNotificationImage.setBackgroundResource(R.drawable.img_notification_center_video_sub);
		}
		
		else if(mData.get(position).getNotificationName().equalsIgnoreCase("FeedNotification")){
			holder.ibtnAcceptRequest.setVisibility(View.INVISIBLE);
			holder.ibtnRejectRequest.setVisibility(View.INVISIBLE);
			holder.imgNotificationImage.setBackgroundResource(R.drawable.img_notification_center_feed_notification);
		}
		else{
			holder.ibtnAcceptRequest.setVisibility(View.INVISIBLE);
			holder.ibtnRejectRequest.setVisibility(View.INVISIBLE);
			holder.imgNotificationImage.setBackgroundResource(R.drawable.img_notification_center_friend_notification);
		}
		}
		return convertView;
	}
	
/**
 * Holds the row's child views; notification rows fill all six, header rows only the text.
 */
public static class ViewHolder{
	public TextView textNotification;
	public TextView textTimeAgo;
	public ImageView imgNotificationImage;
	public ImageButton ibtnAcceptRequest;
	public ImageButton ibtnRejectRequest;
	public Button btnDeleteNotification;
		
	}


/**
 * Handles the accept button for one entry, carrying the sender athlete id and push notification id
 * captured at bind time.
 */
private class AcceptFriendClickListener implements View.OnClickListener{

	private int atheleteId;
	private int notificationId;
	
	public AcceptFriendClickListener(int fromAthleteId, int fromNotificationId) {
		this.atheleteId = fromAthleteId;
		this.notificationId = fromNotificationId;
	}

	@Override
	public void onClick(View v) {
		// The request is handed to ApiContainer first, then the entry is removed locally without
		// waiting for a result.
		ApiContainer apiContainer = new ApiContainer(activity, new ApiCallResultListener(activity));
		apiContainer.friendRequestApi(setModel(atheleteId,notificationId,"accept"));
		// The tag is the bind-time index; e.g. a tag of "3" removes mData[3] and the old index 4
		// becomes 3.
		position=Integer.parseInt(v.getTag().toString());
		mData.remove(position);
		notifyDataSetChanged();
		
		
	}
	

	
}
/**
 * Mirror of the accept listener, differing only in sending the status "reject".
 */
private class RejectFriendClickListener implements View.OnClickListener{

	private int atheleteId;
	private int notificationId;
	
	public RejectFriendClickListener(int fromAthleteId, int fromNotificationId) {
		this.atheleteId = fromAthleteId;
		this.notificationId = fromNotificationId;
	}

	@Override
	public void onClick(View v) {
		ApiContainer apiContainer = new ApiContainer(activity, new ApiCallResultListener(activity));
		apiContainer.friendRequestApi(setModel(atheleteId,notificationId,"reject"));
		position=Integer.parseInt(v.getTag().toString());
		mData.remove(position);
		notifyDataSetChanged();
	}
	

	
}
/**
 * Builds the friend request payload; userId carries the notification's sender athlete id and
 * status is "accept" or "reject" as passed by the caller.
 */
private FriendRequestModel setModel(int atheleteId, int notificationId, String status) {
	FriendRequestModel friendRequestModel = new FriendRequestModel();
	friendRequestModel.setApplicationtype("3");
	friendRequestModel.setDeviceId(DeviceUtils.getDeviceId(activity));
	friendRequestModel.setUserId(Integer.toString(atheleteId));
	friendRequestModel.setPushNotificationId(Integer.toString(notificationId));
	friendRequestModel.setStatus(status);
	
	return friendRequestModel;
}




/**
 * Result callback shared by every ApiContainer call made here; only the friend request result is
 * overridden.
 */
private class ApiCallResultListener extends ApiResultListner   {

	
	
	public ApiCallResultListener(Activity activity) {
		super(activity);
		}

	@Override
	public void processAfterFriendRequest(ResponseModel responseModel) {

		// A null response skips the refresh; a non-null one only redraws, since the entry was
		// already removed at click time.
		if (responseModel != null) {
			
			notifyDataSetChanged();
			
		}
	
	}
	
	
	
}
/**
 * Deletes one notification through the visible delete button, identified by its push notification
 * id.
 */
private class DeletePushNotificationListener implements  View.OnClickListener {

	private  int pushNotificationId;
	
	public DeletePushNotificationListener(final int pushNotificationId) {
		this.pushNotificationId = pushNotificationId;
	}

	@Override
	public void onClick(View view) {
		position=Integer.parseInt(view.getTag().toString());
		ApiContainer apiContainer=new ApiContainer(activity, new ApiCallResultListener(activity));
		// Passes true here, while a row tap passes false to the same call for the entry it opens.
		apiContainer.deletePushNotification(pushNotificationId,true);
		mData.remove(position);
		notifyDataSetChanged();
		
	}

	
}

/**
 * Handles a tap on a notification row: hides the delete button, collects the entry's ids into a
 * Bundle, deletes and removes the entry, then navigates by type id.
 */
public class NotificationItemOnClickListener implements View.OnClickListener {
	
	ViewHolder holder;
	/**
	 * This index shadows the adapter's shared position field and is fixed when the row is bound.
	 */
	int position;
	public NotificationItemOnClickListener(int pos){
		this.position = pos;
	}
	
	public NotificationItemOnClickListener(ViewHolder holder){
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		// Reads the holder stored by getView, so only rows bound as notification rows can be
		// tapped.
		holder = (ViewHolder) view.getTag();
		holder.btnDeleteNotification = (Button) view.findViewById(R.id.btn_delete_notification);
		holder.btnDeleteNotification.setVisibility(View.GONE);
		
		ApiContainer apiContainer=new ApiContainer(activity, new ApiCallResultListener(activity));
		Bundle data = new Bundle();
		// All fields are read before the removal below, because after mData.remove the index
		// points at the next entry.
		int typeId= mData.get(position).getTypeId();
		
		String aId= mData.get(position).getaId();
		String fAId= mData.get(position).getfAId();
		String cId= mData.get(position).getcId();
		String cTypeId= mData.get(position).getcTypeId();
		
		// A challenge type of "0" is treated like an empty one and left out of the Bundle.
		if (cTypeId != null && !cTypeId.equals("") && !cTypeId.equalsIgnoreCase("0") ) {
			data.putString("notification_challenge_type_id", cTypeId);
		}
		if (cId != null && !cId.equals("") ) {
			data.putString("notification_challenge_id", cId);
		}
		if (aId != null && !aId.equals("") ) {
			data.putString("notification_user_id", aId);
		}
		if (fAId != null && !fAId.equals("") ) {
			data.putString("user_key", fAId);
		}
		
		// Every tapped entry is deleted and removed, including entries whose type id matches no
		// case below.
		apiContainer.deletePushNotification(mData.get(position).getPushNotificationId(),false);
		
		mData.remove(position);
		notifyDataSetChanged();
		
		// Type ids 1 to 9 pick the destination; any other id leaves the user on the current
		// screen.
		switch (typeId) {
		case 1: // Open Dashboard
			((DashboardContainerActivity)activity).switchContent(((DashboardContainerActivity)activity).fragDashboard, "dashboard_fragment");
			break;
		case 2: // Open challenge results
			// Cases 2, 3, 4 and 6 open ChallengesContainerActivity and differ only in the
			// "from_notification" marker added to the Bundle.
			data.putString("from_notification", "for_challenge_results");
			((DashboardContainerActivity)activity).switchToActivity((DashboardContainerActivity)activity, ChallengesContainerActivity.class, data);
			break;
		case 3: // Open challenge details
			data.putString("from_notification", "for_challenge_details");
			((DashboardContainerActivity)activity).switchToActivity((DashboardContainerActivity)activity, ChallengesContainerActivity.class, data);
			break;
		case 4: // Open challenge details
			data.putString("from_notification", "for_challenge_details");
			((DashboardContainerActivity)activity).switchToActivity((DashboardContainerActivity)activity, ChallengesContainerActivity.class, data);
			
			break;
		// Profile cases build a new FragmentOtherProfileDetail so it receives this tap's Bundle
		// and the notification-centre origin flag.
		case 5: // Open other profile detail
			
			((DashboardContainerActivity)activity).removeFragement(((DashboardContainerActivity)activity).fragmentOtherProfileDetail);
			((DashboardContainerActivity)activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
			
			((DashboardContainerActivity)activity).fragmentOtherProfileDetail.setArguments(data);
			((DashboardContainerActivity)activity).fragmentToOtherDetailsDashboard = DashboardContainerActivity.FROM.NOTIFICATION_CENTRE;
			((DashboardContainerActivity)activity).switchContent(((DashboardContainerActivity)activity).fragmentOtherProfileDetail, "other_profile_detail_fragment");
			
			break;
		case 6:
			data.putString("from_notification", "FromCreateChallenge");
			((DashboardContainerActivity)activity).switchToActivity((DashboardContainerActivity)activity, ChallengesContainerActivity.class, data);
			break;
		// Records the notification centre as the origin on the activity before showing its
		// existing feed fragment.
		case 7: // Open feed
			((AbstractFragmentActivity)activity).fragmentToFeed = AbstractFragmentActivity.FROM_ABSTRACT.NOTIFICATION_CENTRE;
			((DashboardContainerActivity)activity).switchContent(((DashboardContainerActivity)activity).fragmentFeeds, "feeds_fragment");
			break;
		case 8: // Open other profile detail
			
			((DashboardContainerActivity)activity).removeFragement(((DashboardContainerActivity)activity).fragmentOtherProfileDetail);
			((DashboardContainerActivity)activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
			((DashboardContainerActivity)activity).fragmentToOtherDetailsDashboard = DashboardContainerActivity.FROM.NOTIFICATION_CENTRE;
			((DashboardContainerActivity)activity).fragmentOtherProfileDetail.setArguments(data);
			((DashboardContainerActivity)activity).switchContent(((DashboardContainerActivity)activity).fragmentOtherProfileDetail, "other_profile_detail_fragment");
			break;
		case 9: // Open other profile detail
			
			((DashboardContainerActivity)activity).removeFragement(((DashboardContainerActivity)activity).fragmentOtherProfileDetail);
			((DashboardContainerActivity)activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
			
			
			((DashboardContainerActivity)activity).fragmentToOtherDetailsDashboard = DashboardContainerActivity.FROM.NOTIFICATION_CENTRE;
			((DashboardContainerActivity)activity).fragmentOtherProfileDetail.setArguments(data);
			((DashboardContainerActivity)activity).switchContent(((DashboardContainerActivity)activity).fragmentOtherProfileDetail, "other_profile_detail_fragment");
			
			
			break;
		}	
	}
	
}

/**
 * Long press reveals the row's delete button; a later tap on the row hides it again.
 */
private class ItemLongClickListener implements View.OnLongClickListener {

	ViewHolder holder;
	
	@Override
	public boolean onLongClick(View view) {	
		holder = (ViewHolder) view.getTag();
		holder.btnDeleteNotification = (Button) view.findViewById(R.id.btn_delete_notification);
		holder.btnDeleteNotification.setVisibility(View.VISIBLE);
		
		// Returning true consumes the long press, so the row's tap listener does not also fire and
		// navigate away.
		return true;
	}

	
	
}


}
