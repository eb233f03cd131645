/*
 * Plays back a recorded video full screen and overlays a timer driven by the playback position.
 * onCreate reads the video path and a mode flag from the intent extras, builds a VideoView inside
 * the layout and wires the buttons. Once the player is prepared, the video's shape sets the
 * orientation field and details are loaded for the path. A single-thread scheduler then posts to
 * monitorHandler every 200 ms, and the handler turns the current position into an mm:ss countdown
 * or count-up. Save, Return and Back go to the challenges screen, while Retake reopens the camera
 * screen with the same path and finishes this one.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.renvetix.models.VideoDetailsModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.AbstractFragmentActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPreviewActivity extends AbstractFragmentActivity implements
		AppConstants {

	private VideoView videoView;
	private Button btnSave;
	private Button btnRetake;
	private TextView txtPrepareTimer, txtActualTimer;
	private MediaController mediaController;
	private CounterClass counterClass;
	private PrepationCounter prepationCounter;
	private VideoDetailsModel videoDetailsModel;
	private String saveVideoPreviewPath;
	private Button btnReturn;
	private Bundle bundle;
	private LinearLayout lnlayoutVideo;
	private int orientation;
	private ScheduledExecutorService myScheduledExecutorService;
	private String flag;

	/**
	 * Created during field initialisation on the activity's main thread, so messages sent from the
	 * scheduler's thread are handled here, where views can be changed.
	 */
	private Handler monitorHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			long millis;

			// get the current position
			int currentPos = videoView.getCurrentPosition();

			// We're in prepare mode
			if (currentPos <= videoDetailsModel.getPrepareTime()) {
				Logger.debug("current pos" + currentPos);
				millis = videoDetailsModel.getPrepareTime() - currentPos;
				txtPrepareTimer.setTextColor(getResources().getColor(
						R.color.color_yellow));
			} else {

				// we're in FT / AMRAP Mode
				if (videoDetailsModel.isFt()) {
					millis = currentPos - videoDetailsModel.getPrepareTime();
				} else {
					millis = videoDetailsModel.getAmrapTime()
							+ videoDetailsModel.getPrepareTime() - currentPos;
				}

				txtPrepareTimer.setTextColor(getResources().getColor(
						R.color.color_green_txt));

			}

			// Whole hours are subtracted from the minutes, and whole minutes from the seconds, so
			// the hours are dropped. For example, 3725000 ms gives 02:05.
			String hms = String.format(
					"%02d:%02d",
					TimeUnit.MILLISECONDS.toMinutes(millis)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millis)),
					TimeUnit.MILLISECONDS.toSeconds(millis)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millis)));

			// set the label
			txtPrepareTimer.setText(hms);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// A failure in the layout, the extras or the video setup is caught and reported with a
		// short toast. initUi and setlistener still run after it.
		try {
			setContentView(R.layout.activity_video_preview);
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			bundle = getIntent().getExtras();

			// Without extras both stay null. The video path is then null, and initUi treats the
			// null flag as record mode.
			if (bundle != null) {
				saveVideoPreviewPath = bundle
						.getString("SAVE_VIDEO_PREVIEW_PATH");
				flag = bundle.getString("IS_VIDEO_ALEADY_RECORDED");
			}

			Logger.debug("saveVideoPreviewPath-" + saveVideoPreviewPath);

			lnlayoutVideo = (LinearLayout) findViewById(R.id.fm_layout);
			setUpViews();
		} catch (Exception e) {
			Toast.makeText(this, "Error connecting", Toast.LENGTH_SHORT).show();
		}

		initUi();
		setlistener();
	}

	/**
	 * The model's getVideoDetails returns a model or null. Position tracking starts only for a
	 * non-null result, so otherwise the timer label is never updated.
	 */
	private void getVideoDetails(String videoPath) {
		videoDetailsModel = new VideoDetailsModel();
		videoDetailsModel = videoDetailsModel.getVideoDetails(this, videoPath);
		if (videoDetailsModel != null)
			trackVideoPosition();
	}

	private void startActualCounter() {
		txtActualTimer.setVisibility(View.VISIBLE);
		// A zero actual time shows the label but starts no countdown. Otherwise the first tick
		// replaces the raw number with mm:ss, with one tick every 1000 ms.
		if (videoDetailsModel != null && videoDetailsModel.getActualTime() != 0) {
			txtActualTimer.setText(new StringBuilder().append(
					videoDetailsModel.getActualTime()).toString());
			counterClass = new CounterClass(videoDetailsModel.getActualTime(),
					1000);
			counterClass.start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sensor orientation lets the screen follow the device, and onConfigurationChanged refits
		// a landscape video after a rotation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}

	private void setUpViews() {

		videoView = new VideoView(this);
		// Called before playback so the view spans the screen width. It is called again once the
		// video turns out to be landscape.
		setWidthHeight();
		mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);

		videoView.setMediaController(mediaController);
		videoView.setVideoPath(saveVideoPreviewPath);
		videoView.requestFocus();

		videoView
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {

						int height = mp.getVideoHeight();
						int width = mp.getVideoWidth();

						// A width equal to the height counts as landscape.
						if (width < height) {
							orientation = Configuration.ORIENTATION_PORTRAIT;

						} else {
							orientation = Configuration.ORIENTATION_LANDSCAPE;
							setWidthHeight();
						}

						// Details and position polling start only once the player is prepared,
						// together with playback.
						getVideoDetails(saveVideoPreviewPath);
						videoView.start();
					}
				});

		lnlayoutVideo.addView(videoView);
	}

	private void trackVideoPosition() {

		// One background thread posts a message 200 ms after start, then 200 ms after each
		// previous post. It is shut down in onBackPressed and onDestroy.
		if (myScheduledExecutorService != null)
			myScheduledExecutorService.shutdown();
		// Any earlier scheduler has been shut down first, so a repeated prepare does not leave two
		// threads posting.
		myScheduledExecutorService = Executors.newScheduledThreadPool(1);
		myScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
			public void run() {
				monitorHandler.sendMessage(monitorHandler.obtainMessage());
			}
		}, 200, 200, TimeUnit.MILLISECONDS);

	}

	@SuppressLint({ "NewApi", "DefaultLocale" })
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass extends CountDownTimer {

		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown reaches zero, the label is reset and hidden.
			txtActualTimer.setText("00:00");
			txtActualTimer.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long millis = millisUntilFinished;

			String hms = String.format(
					"%02d:%02d",
					TimeUnit.MILLISECONDS.toMinutes(millis)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millis)),
					TimeUnit.MILLISECONDS.toSeconds(millis)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millis)));

			txtActualTimer.setText(hms);
		}

	}

	@SuppressLint({ "NewApi", "DefaultLocale" })
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class PrepationCounter extends CountDownTimer {

		public PrepationCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the prepare countdown finishes, it hands over to the actual-time countdown.
			txtPrepareTimer.setText("00:00");
			txtPrepareTimer.setVisibility(View.GONE);
			startActualCounter();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long millis = millisUntilFinished;

			Logger.debug("Current position"
					+ videoView.getCurrentPosition());

			String hms = String.format(
					"%02d:%02d",
					TimeUnit.MILLISECONDS.toMinutes(millis)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millis)),
					TimeUnit.MILLISECONDS.toSeconds(millis)
							- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
									.toMinutes(millis)));

			txtPrepareTimer.setText(hms);
		}

	}

	private void setlistener() {
		btnRetake.setOnClickListener(new RetakeOnClickListener());
		btnSave.setOnClickListener(new SaveOnClickListener());
		// Return, which is visible only in preview mode, does the same as Save.
		btnReturn.setOnClickListener(new SaveOnClickListener());
	}

	private class SaveOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// An empty bundle means nothing from this screen is passed to the challenges screen.
			Bundle bundle = new Bundle();
			switchToActivity(VideoPreviewActivity.this,
					ChallengesContainerActivity.class, bundle);
		}
	}

	private class RetakeOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			Intent goNext = new Intent(VideoPreviewActivity.this,
					VideoCustomCameraActivity.class);
			// Concatenating with an empty string turns a null path into the text "null" rather
			// than a null extra.
			goNext.putExtra("SAVE_VIDEO_PATH", "" + saveVideoPreviewPath);
			startActivity(goNext);
			finish();
		}
	}

	private void initUi() {
		setTypeFace();
		txtActualTimer = (TextView) findViewById(R.id.txt_actual_timer);
		txtPrepareTimer = (TextView) findViewById(R.id.txt_preview_prepare_timer);
		btnSave = (Button) findViewById(R.id.btn_save);
		btnRetake = (Button) findViewById(R.id.btn_retake);
		btnReturn = (Button) findViewById(R.id.btn_return);

		// A flag of "preview", in any case, shows only Return. Any other value, or null, shows
		// Retake and Save.
		if (flag != null && flag.equalsIgnoreCase("preview")) {
			btnRetake.setVisibility(View.INVISIBLE);
			btnSave.setVisibility(View.INVISIBLE);
			btnReturn.setVisibility(View.VISIBLE);
		} else {
			btnRetake.setVisibility(View.VISIBLE);
			btnSave.setVisibility(View.VISIBLE);
			btnReturn.setVisibility(View.INVISIBLE);
		}

		btnRetake.setTypeface(typefaceFraklinGothicBook);
		btnReturn.setTypeface(typefaceFraklinGothicBook);
		btnSave.setTypeface(typefaceFraklinGothicBook);
		txtActualTimer.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {

		// Back skips the default handling. It stops polling and then switches to the challenges
		// screen.
		if (myScheduledExecutorService != null)
			myScheduledExecutorService.shutdown();

		switchToActivity(VideoPreviewActivity.this,
				ChallengesContainerActivity.class, new Bundle());
	}

	@Override
	protected void onDestroy() {
		// Shutting down cancels the periodic task, so no more messages are posted to
		// monitorHandler after this.
		if (myScheduledExecutorService != null)
			myScheduledExecutorService.shutdown();
		super.onDestroy();
	}

	private void setWidthHeight() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Both sides start as fill-parent. Only the width is then set to the screen's pixel width,
		// and the view is centred.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		lp.width = displaymetrics.widthPixels;
		lp.gravity = Gravity.CENTER;
		videoView.setLayoutParams(lp);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only a landscape video is refitted. A portrait video keeps its current layout params.
		if (this.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setWidthHeight();
		}
	}
}
