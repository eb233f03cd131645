/*
 * Shows a movement's description and a tappable video thumbnail for a WodTrackingContainerActivity
 * host, built from the movement_info, movement_video_url and movement_name arguments. The movement
 * name goes into the host's title in initUI, in onResume and whenever the fragment is shown again.
 * Names over 20 characters also get the title constrained between the feeds and notification
 * buttons and ellipsized, and hiding the fragment clears those constraints. Tapping the thumbnail
 * starts VideoStreamActivity with the video URL, and the header buttons are left as the host set
 * them.
 */
package com.renvetix;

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

public final class FragmentMovementVideoForWOD extends Fragment implements AppConstants
{
	/**
	 * Set by the cast in onCreateView; every title, typeface and intent step below relies on the
	 * host being this type.
	 */
	private WodTrackingContainerActivity wodTrackingContainerActivity;
	
    private TextView txtInformation; 
    private ImageView imgMovementThumbnail;
    String information,url,movementName;
	
    public FragmentMovementVideoForWOD(){}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View view=inflater.inflate(R.layout.fragment_movement_details, container,false);
    	
		wodTrackingContainerActivity=(WodTrackingContainerActivity)getActivity();
    	
	
    	// Arguments are read without a null check and movementName later has length() called on
    	// it, so the creator must supply a Bundle that includes movement_name.
    	Bundle bundle=getArguments();
    	
    	information=bundle.getString("movement_info");
    	url=bundle.getString("movement_video_url");
    	movementName=bundle.getString("movement_name");
    	
    	Logger.debug("movementName-"+movementName);
    	
		initUI(view);
		return view;
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		if(isVisible())
		{
			
        	// Names over 20 characters, e.g. 21, are laid out between the feeds and notification
        	// buttons with a 10 px left margin and ellipsized; shorter names only set the text.
        	if(movementName.length()>20)
        	{
        		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
        				wodTrackingContainerActivity.txtContainerTitle.getLayoutParams();
	            	lp.addRule(RelativeLayout.LEFT_OF, wodTrackingContainerActivity.ibtnFeeds.getId());
	            	lp.addRule(RelativeLayout.RIGHT_OF, wodTrackingContainerActivity.ibtnNotification.getId());
	            	lp.setMargins(10, 0, 0, 0);
	            	wodTrackingContainerActivity.txtContainerTitle.setEllipsize(TextUtils.TruncateAt.END);
        	}
        	wodTrackingContainerActivity.txtContainerTitle.setText(movementName);
		
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) 
	{
		
		if(!hidden)
		{
        	if(movementName.length()>20)
        	{
        		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
        				wodTrackingContainerActivity.txtContainerTitle.getLayoutParams();
	            	lp.addRule(RelativeLayout.LEFT_OF, wodTrackingContainerActivity.ibtnFeeds.getId());
	            	lp.addRule(RelativeLayout.RIGHT_OF, wodTrackingContainerActivity.ibtnNotification.getId());
	            	lp.setMargins(10, 0, 0, 0);
	            	wodTrackingContainerActivity.txtContainerTitle.setEllipsize(TextUtils.TruncateAt.END);
        	}
			
			wodTrackingContainerActivity.txtContainerTitle.setText(movementName);
			
		}
		else
		{
			// Hiding clears both rules by giving 0 as the anchor, so the next screen's title is
			// not held between the buttons; unlike the show branch, this path runs whatever the
			// name length.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
					wodTrackingContainerActivity.txtContainerTitle.getLayoutParams();

	           lp.addRule(RelativeLayout.LEFT_OF, 0);
	           lp.addRule(RelativeLayout.RIGHT_OF, 0);
		}
		super.onHiddenChanged(hidden);
	}
	
	private void initUI(View view)
	{
		imgMovementThumbnail=(ImageView)view.findViewById(R.id.img_movement_video);
		
		imgMovementThumbnail.setOnClickListener(new VideoThumbOnClickListener());
		
		txtInformation=(TextView)view.findViewById(R.id.txt_information);
		txtInformation.setText(information);
		
		// The title is also set here, so it appears as soon as the view is built and before
		// onResume runs.
		wodTrackingContainerActivity.txtContainerTitle.setText(movementName);
		txtInformation.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
	}
	
	private class VideoThumbOnClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) 
		{
			Intent intent = new Intent(wodTrackingContainerActivity,VideoStreamActivity.class);
			// Streams the movement's video (movement_video_url).
			intent.putExtra("SAVE_VIDEO_STREAM_PATH",url);
			startActivity(intent);
		}
		
	}
}
