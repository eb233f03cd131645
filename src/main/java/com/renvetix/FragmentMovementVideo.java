/*
 * Shows a movement's description and a tappable video thumbnail inside an AbstractFragmentActivity
 * host, using the movement_info, movement_video_url and movement_name arguments read in
 * onCreateView. onResume and onHiddenChanged write the movement name into the host's shared title
 * view. For names longer than 20 characters they also pin the title between the feeds and
 * notification buttons and ellipsize it. When the fragment is hidden, those two layout rules are
 * cleared so later screens get the title back unconstrained. Tapping the thumbnail starts
 * VideoStreamActivity with the video URL.
 */
package com.renvetix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetix.utils.AppConstants;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.AbstractFragmentActivity;

public final class FragmentMovementVideo extends Fragment implements AppConstants
{
	private Activity activity;
    private TextView txtInformation; 
    private ImageView imgMovementThumbnail;
    /**
     * Filled from the fragment arguments in onCreateView; movementName must be present, because
     * the lifecycle methods call length() on it.
     */
    String information,url,movementName;
	
	public FragmentMovementVideo(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view=inflater.inflate(R.layout.fragment_movement_details, container,false);
    	
    	activity=getActivity();
    	
    	// getArguments is used without a null check, so the fragment has to be created with a
    	// Bundle passed to setArguments.
    	Bundle bundle=getArguments();
    	
    	information=bundle.getString("movement_info");
    	url=bundle.getString("movement_video_url");
    	movementName=bundle.getString("movement_name");
    	
    	Logger.debug("movementName-"+movementName);
    	
		initUI(view);
		return view;
	}
	
	private void initUI(View view)
	{
		
		imgMovementThumbnail=(ImageView)view.findViewById(R.id.img_movement_video);
		
		
		imgMovementThumbnail.setOnClickListener(new VideoThumbOnClickListener());
		
		txtInformation=(TextView)view.findViewById(R.id.txt_information);
		txtInformation.setText(information);
		txtInformation.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// Only a visible fragment claims the shared title; a hidden one that resumes leaves the
		// header alone.
		if(isVisible())
		{
			
        	// Names over 20 characters are squeezed between the feeds and notification buttons
        	// with a 10 px left margin and cut with an ellipsis. For example, a 25-character name
        	// gets these rules, while a 12-character one only has its text set.
        	if(movementName.length()>20)
        	{
        		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
        				((AbstractFragmentActivity)activity).txtContainerTitle.getLayoutParams();
	            	lp.addRule(RelativeLayout.LEFT_OF, ((AbstractFragmentActivity)activity).ibtnFeeds.getId());
	            	lp.addRule(RelativeLayout.RIGHT_OF, ((AbstractFragmentActivity)activity).ibtnNotification.getId());
	            	lp.setMargins(10, 0, 0, 0);
	            	((AbstractFragmentActivity)activity).txtContainerTitle.setEllipsize(TextUtils.TruncateAt.END);
        	}
			((AbstractFragmentActivity)activity).txtContainerTitle.setText(movementName);
			
			((AbstractFragmentActivity)activity).hideHeaderDetails();
		}
		
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) 
	{
		
		// When the fragment is shown again, the header buttons and notification counters are
		// hidden one by one, where onResume uses hideHeaderDetails instead.
		if(!hidden)
		{
        	if(movementName.length()>20)
        	{
        		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
        				((AbstractFragmentActivity)activity).txtContainerTitle.getLayoutParams();
	            	lp.addRule(RelativeLayout.LEFT_OF, ((AbstractFragmentActivity)activity).ibtnFeeds.getId());
	            	lp.addRule(RelativeLayout.RIGHT_OF, ((AbstractFragmentActivity)activity).ibtnNotification.getId());
	            	lp.setMargins(10, 0, 0, 0);
	            	((AbstractFragmentActivity)activity).txtContainerTitle.setEllipsize(TextUtils.TruncateAt.END);
        	}
			((AbstractFragmentActivity)activity).txtContainerTitle.setText(movementName);
			((AbstractFragmentActivity)activity).ibtnSave.setVisibility(View.GONE);
			((AbstractFragmentActivity)activity).ibtnSettings.setVisibility(View.GONE);
			((AbstractFragmentActivity)activity).ibtnEdits.setVisibility(View.GONE);
			((AbstractFragmentActivity)activity).ibtnFeeds.setVisibility(View.GONE);
			((AbstractFragmentActivity)activity).ibtnNotification.setVisibility(View.GONE);
			((AbstractFragmentActivity)activity).imgFeedNotificationCount.setVisibility(View.GONE);
			((AbstractFragmentActivity)activity).imgPushNotificationCount.setVisibility(View.GONE);
			((AbstractFragmentActivity)activity).txtFeedNotificationCount.setVisibility(View.GONE);
			((AbstractFragmentActivity)activity).txtPushNotificationCount.setVisibility(View.GONE);
		}
		else
		{
			 // On hide, giving 0 as the anchor clears the LEFT_OF and RIGHT_OF rules added above,
			 // so the next screen's title is not held between the buttons. The null checks skip
			 // this when the host or its title view is not available.
			 if(activity!=null)
			 {
				if(((AbstractFragmentActivity)activity).txtContainerTitle!=null)
				{
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
							((AbstractFragmentActivity)activity).txtContainerTitle.getLayoutParams();
	
			           lp.addRule(RelativeLayout.LEFT_OF, 0);
			           lp.addRule(RelativeLayout.RIGHT_OF, 0);
			     }
			  }
		}
		super.onHiddenChanged(hidden);
	}
	
	
	private class VideoThumbOnClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) 
		{
			Intent intent = new Intent(activity,VideoStreamActivity.class);
			// Streams the movement's video (movement_video_url).
			intent.putExtra("SAVE_VIDEO_STREAM_PATH",url);
			startActivity(intent);
		}
		
	}
}
