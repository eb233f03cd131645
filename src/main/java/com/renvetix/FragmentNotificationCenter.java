/*
 * Shows the dashboard's notification list. A data request goes out through ApiContainer when the
 * view is created and again each time the fragment is unhidden, and the nested listener receives
 * the reply and rebuilds the list. Rows whose notification name equals "FriendNotification",
 * ignoring case, come first under a "Friend Requests" header row, and the rest follow under an
 * "Other Notifications" header. Showing or resuming the fragment also calls updateNotificationTime
 * and sets the activity's unreadNotificationCnt to 0.
 */
package com.renvetix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetix.adapter.MyCustomAdapter;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.NotificationCenterModel;
import com.renvetix.utils.ui.CustomeAlertDialog;

import java.util.ArrayList;

public class FragmentNotificationCenter extends Fragment
{
	private View view;
	private ListView lvNoti;
	private DashboardContainerActivity dashboardContainerActivity;
	private MyCustomAdapter mAdapter;
	private TextView txtNoRecord;
	private ApiContainer apiContainer;
	
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_notification_center, container, false);
        dashboardContainerActivity = (DashboardContainerActivity) getActivity();
        // The listener is built on the hosting activity, so replies to this fragment's requests
        // arrive in processAfterGetNotificationCenterDataApi below.
        apiContainer = new ApiContainer(dashboardContainerActivity, new ApiCallResultListener(dashboardContainerActivity));
        dashboardContainerActivity.txtContainerTitle.setText("NOTIFICATIONS");
    	initUI();
        // The reply handler writes to lvNoti and txtNoRecord, so initUI runs before the request is
        // made.
        setData();
        dashboardContainerActivity.fromNofication = null;
        return view;
    }
    
    private void initUI()
    {
    	dashboardContainerActivity.hideHeaderDetails();
    	txtNoRecord = (TextView)view.findViewById(R.id.txt_notification_no_record);
    	txtNoRecord.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
    	lvNoti = (ListView)view.findViewById(R.id.lv_notification_center);
    	mAdapter = new MyCustomAdapter(dashboardContainerActivity);
    	lvNoti.setAdapter(mAdapter);
    }
    
    @Override
    public void onDestroy() 
    {
    	super.onDestroy();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) 
    {
    	// A hidden fragment stays attached, so onCreateView does not run again when it is shown;
    	// this branch repeats the header and title setup and fetches fresh data each time the
    	// fragment becomes visible.
    	if(!hidden)
    	{
    		dashboardContainerActivity.hideHeaderDetails();
    		dashboardContainerActivity.fromNofication = null;
    		dashboardContainerActivity.txtContainerTitle.setText("NOTIFICATIONS");
    		apiContainer.updateNotificationTime();
    		apiContainer.getNotificationCenterData(25,0);
			dashboardContainerActivity.unreadNotificationCnt=0;
    	}
    	super.onHiddenChanged(hidden);
    }
    
    @Override
    public void onResume() 
    {
    	// onResume runs whether or not the fragment is visible, so the title is set only when it
    	// is visible, while the notification time and unread count are reset on every resume.
    	if(isVisible())
    	{
    		dashboardContainerActivity.txtContainerTitle.setText("NOTIFICATIONS");
    	}
    	dashboardContainerActivity.hideHeaderDetails();
    	apiContainer.updateNotificationTime();
    	dashboardContainerActivity.unreadNotificationCnt=0;
    	super.onResume();
    }
    
    private void setData()
    {
		apiContainer.getNotificationCenterData(25,0);
    }
    
    private class ApiCallResultListener extends ApiResultListner
	{
		public ApiCallResultListener(Activity activity) 
		{
			super(activity);
		}

		@Override
		public void  processAfterGetNotificationCenterDataApi(ArrayList<NotificationCenterModel> notificationCenterModel)
		{
			// Each reply replaces the rows shown. An empty result shows a dialog and leaves
			// txtNoRecord as it was.
			mAdapter = new MyCustomAdapter(dashboardContainerActivity);
			// The fresh, empty adapter is installed before the size check, so an empty reply also
			// clears any rows shown before.
			lvNoti.setAdapter(mAdapter);
			if(notificationCenterModel.size() > 0)
			{
				txtNoRecord.setVisibility(View.GONE);
				// Each group is counted first so its header row is added only when that group has
				// a row; for example names FriendNotification, Comment, friendnotification give
				// the Friend Requests header, rows 1 and 3, the Other Notifications header, then
				// row 2.
				int friendRequestSize = 0;
				int otherRequestSize = 0;
				for (NotificationCenterModel notificationCenterModelObj : notificationCenterModel) 
				{
					if(notificationCenterModelObj.getNotificationName().equalsIgnoreCase("FriendNotification"))
					{
						friendRequestSize++;
					}
				}
				if(friendRequestSize > 0)
				{
					mAdapter.addSeparatorItem(seperatoritem("Friend Requests"));
				}
				for (NotificationCenterModel notificationCenterModelObj : notificationCenterModel) 
				{
					if(notificationCenterModelObj.getNotificationName().equalsIgnoreCase("FriendNotification"))
					{
						mAdapter.addItem(notificationCenterModelObj);
					}
				}
				for (NotificationCenterModel notificationCenterModelObj : notificationCenterModel) 
				{
					if(!notificationCenterModelObj.getNotificationName().equalsIgnoreCase("FriendNotification"))
					{
						otherRequestSize++;
					}
				}
				if(otherRequestSize > 0)
				{
					mAdapter.addSeparatorItem(seperatoritem("Other Notifications"));
				}
				for (NotificationCenterModel notificationCenterModelObj : notificationCenterModel) 
				{
					if(!notificationCenterModelObj.getNotificationName().equalsIgnoreCase("FriendNotification"))
					{
						mAdapter.addItem(notificationCenterModelObj);
					}
				}
				mAdapter.notifyDataSetChanged();
			}
			else
			{
				CustomeAlertDialog alert=new CustomeAlertDialog(dashboardContainerActivity);
				alert.showalert("You currently have no notifications.", "Attention");
			}
		}
		
	}
    
    /**
     * Builds a header row: a bare model with only its alert message set to the title, passed to
     * addSeparatorItem rather than addItem.
     */
    private NotificationCenterModel seperatoritem(String title)
	{
		NotificationCenterModel itemInfo = null;
		itemInfo = new NotificationCenterModel();
		itemInfo.setAlertMessage(title);
		return itemInfo;
	}
}
