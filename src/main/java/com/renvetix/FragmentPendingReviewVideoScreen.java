/*
 * Plays a challenge video for a judge, with a timer and a rep counter beside it. The video URL
 * comes from the JUDGE_VIDEO_URL preference, and the fragment arguments give the challenge as
 * JSON, its name and a PREPARE_TIME that is compared with the video position in milliseconds. Once
 * the player is prepared, a single-thread scheduled executor ticks every 200 ms; each tick posts a
 * message to monitorHandler, which reads the position on the main thread and redraws the timer.
 * The executor is shut down in onStop and onDestroy, and onPause locks the activity to portrait.
 */
package com.renvetix;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.models.PendingReviewListItemInfoFTOutputModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreference;
import com.google.gson.Gson;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FragmentPendingReviewVideoScreen extends Fragment implements AppConstants,ApiConstants{

	private View view; 
	private JudgeContainerActivity judgeContainerActivity; 
	private LinearLayout lnLayoutVideo;
	private VideoView videoView;
	private ProgressDialog progDailog;
	/**
	 * Set in onPrepared: 1 when the video is narrower than it is tall, 2 otherwise, a square video
	 * included.
	 */
	public int orientation; 
	private String title;
	private TextView txtPrepareTimer;
	private Button btnPendingReviewAddCounter,btnPendingReviewMinusCounter;
	private TextView txtPendingReviewCounter;
	private int i=0;
	
	private long actualTime,prepareTime;
	private PendingReviewListItemInfoFTOutputModel pendingReviewChallengeModel;
	
	private ScheduledExecutorService myScheduledExecutorService;
	/**
	 * prepareTime is read after initUI has started the video; the timer that uses it only begins
	 * in onPrepared, a callback that arrives on the main thread after this method returns.
	 */
	@SuppressWarnings("unused")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) 
	{
		view = inflater.inflate(R.layout.fragment_pending_review_video_screen, container, false);
		judgeContainerActivity = (JudgeContainerActivity) getActivity();
		
		getChallengeInfo();
		initUI();
		title = getArguments().getString("challenge_name_details");	
		actualTime = getArguments().getLong("ACTUAL_TIME");
		prepareTime = getArguments().getLong("PREPARE_TIME");
		judgeContainerActivity.txtContainerTitle.setText(title);

		setListener();
		
		return view;
	}

	private void getChallengeInfo()
	{
		// The argument holds the challenge as JSON, which Gson maps onto the model; the timer
		// reads its workout type and time once the video passes prepareTime.
		String challengeInfo = getArguments().getString("challenge_info");
		if (challengeInfo != null) 
		{
			String jsonMyObject;
			jsonMyObject = getArguments().getString("challenge_info");
			Gson gson = new Gson();
			pendingReviewChallengeModel = gson.fromJson(jsonMyObject, PendingReviewListItemInfoFTOutputModel.class);
		}
	}
	
	private void initUI()
	{
		btnPendingReviewAddCounter = (Button) view.findViewById(R.id.btn_pending_review_plus_counter);
		btnPendingReviewMinusCounter = (Button) view.findViewById(R.id.btn_pending_review_minus_counter);
		txtPendingReviewCounter = (TextView) view.findViewById(R.id.txt_count_reps_count);

		judgeContainerActivity.ibtnPendingReview.setVisibility(View.GONE);
		judgeContainerActivity.ibtnReviewdChallenges.setVisibility(View.GONE);
		judgeContainerActivity.ibtnHome.setVisibility(View.GONE);
		
		lnLayoutVideo = (LinearLayout) view.findViewById(R.id.ln_layout_video);
		txtPrepareTimer = (TextView) view.findViewById(R.id.txt_prepare_timer);
		txtPrepareTimer.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		setUpViews();
	}


	private void setUpViews() 
	{
		videoView = new VideoView(judgeContainerActivity);
		setWidthHeight();

		try 
		{
			String link = AppPreference.getAppPreferences(judgeContainerActivity).
					getString("JUDGE_VIDEO_URL", null);
			MediaController mediaController = new MediaController(getActivity());
			mediaController.setAnchorView(videoView);
			// If any call in this block throws, only a toast is shown and the loading dialog is
			// never created.
			Uri videoUri = Uri.parse(link);
			videoView.setMediaController(mediaController);
			videoView.setVideoURI(videoUri);
			videoView.start();
			videoView.requestFocus();
			// This dialog stays up until onPrepared or the error listener dismisses it.
			progDailog = ProgressDialog.show(judgeContainerActivity, null, "Loading ...", true);
		}
		catch (Exception e)
		{
			Toast.makeText(getActivity(), "Error connecting", Toast.LENGTH_SHORT).show();
		}


		videoView.setOnPreparedListener(new OnPreparedListener() 
		{
			@Override
			public void onPrepared(MediaPlayer mediaPlayer)
			{
				progDailog.dismiss();

				int videoHeight=mediaPlayer.getVideoHeight();
				int videoWidth=mediaPlayer.getVideoWidth();
				// The video's frame size decides orientation; for example 720x1280 gives 1, while
				// 1920x1080 gives 2 and reapplies the full-screen width.
				if(videoWidth < videoHeight)
				{
					orientation = 1;
				}
				else
				{
					orientation = 2;
					setWidthHeight();
				}
				txtPrepareTimer.setVisibility(View.VISIBLE);
				trackVideoPosition();
				videoView.start();
			}
		});
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener()
		{
			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int extra)
			{
				if (progDailog != null && progDailog.isShowing())
				{
					progDailog.dismiss();
				}
				// Returning false leaves the error to VideoView's own handling once the dialog is
				// closed.
				return false;
			}
		});
		lnLayoutVideo.addView(videoView);

		videoView.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mediaPlayer) 
			{
				// Only the activity's isVideoCompleted flag changes at the end of playback; the
				// ticker keeps running.
				judgeContainerActivity.isVideoCompleted = true;

			}
		});
	}

	private void trackVideoPosition()
	{
		// Shutting down an existing executor first keeps a single ticker if the player is prepared
		// again.
		if (myScheduledExecutorService != null)
		{
		myScheduledExecutorService.shutdownNow();
		}
		myScheduledExecutorService = Executors.newScheduledThreadPool( 1 );
		myScheduledExecutorService.scheduleWithFixedDelay( //Periodic task submission
				new Runnable() 
				{
					@Override
					public void run() //Note that this is called in another thread, if you want to refresh the UI, you need to use handler to notify
					{
						// The tick runs on the executor thread, so it only posts a message; views
						// are read and written in monitorHandler.
						monitorHandler.sendMessage( monitorHandler.obtainMessage());
					}
				},
				200, //Initial delay in milliseconds
				200, //Delay between runs in milliseconds
				TimeUnit.MILLISECONDS//Time unit
				);
	}
	
	/**
	 * A Handler built without a Looper binds to the thread that creates the fragment, which is
	 * where handleMessage touches the views.
	 */
	private Handler monitorHandler = new Handler() 
	{ 
		@Override 
		public void handleMessage( Message msg ) 
		{
			long timeLeft;
			int currentPosition=videoView.getCurrentPosition();
			// Up to prepareTime the timer counts down in yellow to the end of preparation; for
			// example prepareTime 10000 at position 4000 gives 6000 ms, shown as 00:06.
			if(currentPosition <= prepareTime)
			{
				timeLeft = prepareTime - currentPosition;
				txtPrepareTimer.setTextColor(judgeContainerActivity.getResources().getColor(R.color.color_yellow));
			}
			else
			{
				
				// Past preparation the text turns green: an FT workout counts up the time since
				// preparation ended, so position 75000 with prepareTime 10000 shows 01:05; any
				// other type counts down to prepareTime plus the challenge time.
				if(pendingReviewChallengeModel.getChallengeDetailsModel().getWorkoutType().equalsIgnoreCase("FT"))
				{
					timeLeft = currentPosition - prepareTime;
				}
				else
				{
					timeLeft = prepareTime + (pendingReviewChallengeModel.getChallengeDetailsModel().getTime()) - currentPosition;
				}
				txtPrepareTimer.setTextColor(judgeContainerActivity.getResources().getColor(R.color.color_green_txt));
			}
			// Minutes and seconds each drop the larger units, so only minutes within the hour and
			// seconds within the minute appear; 3725000 ms shows 02:05.
			String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeLeft) - 
					TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeLeft)),TimeUnit.MILLISECONDS.toSeconds(timeLeft) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeLeft)));		 
			txtPrepareTimer.setText(hms);
		}
	};
	
	/**
	 * set width height for Display
	 */
	public void setWidthHeight()
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
		judgeContainerActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		LinearLayout.LayoutParams lp;
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
			// Width is the full screen width in pixels, height wraps the video, and the view is
			// centred both ways.
			lp.width = displaymetrics.widthPixels;
		
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		videoView.setLayoutParams(lp);
	}
	
	private void setListener()
	{
		txtPendingReviewCounter.setText(i +" ");
		btnPendingReviewAddCounter.setOnClickListener(new BtnPendingReviewAddCounter() );
		btnPendingReviewMinusCounter.setOnClickListener(new BtnPendingReviewMinusCounter());
	}
 
	private class BtnPendingReviewAddCounter implements OnClickListener
	{
		public void onClick(View v) 
		{
			i++;
			txtPendingReviewCounter.setText(i+"");
		}
	} 
	
	private class BtnPendingReviewMinusCounter implements OnClickListener
	{
		public void onClick(View v) 
		{
			i--;
			txtPendingReviewCounter.setText(i+"");
		}
	}
	
	@Override
	public void onResume()
	{
		// Only a visible fragment takes over the title, lets the sensor rotate the screen and
		// hides the navbar and buttons.
		if(this.isVisible())
		{
			judgeContainerActivity.txtContainerTitle.setText(title);
			judgeContainerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			judgeContainerActivity.ibtnPendingReview.setVisibility(View.GONE);
			judgeContainerActivity.ibtnReviewdChallenges.setVisibility(View.GONE);
			judgeContainerActivity.rltLayoutNavbar.setVisibility(View.GONE);
		}
		super.onResume();
	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		// Leaving the screen returns the activity to portrait, undoing the sensor rotation set in
		// onResume.
		judgeContainerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	public void onDestroy() 
	{
		if( myScheduledExecutorService != null ) 
		{
		myScheduledExecutorService.shutdownNow();
		}
		if (progDailog != null && progDailog.isShowing())
		{
			progDailog.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public void onStop() 
	{
		// The ticker is stopped here as well as in onDestroy; a later trackVideoPosition call
		// would start a new executor.
		if( myScheduledExecutorService != null ) 
		{
		myScheduledExecutorService.shutdownNow();
		}
		super.onStop();
	}
}
