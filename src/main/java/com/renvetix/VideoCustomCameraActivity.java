package com.renvetix;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.renvetix.models.VideoDetailsModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.Logger;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Records the challenge video with the device camera into the path given as SAVE_VIDEO_PATH.
 * Recording starts with a prepare countdown (part of the video), then an FT workout counts up
 * until the athlete stops, while an AMRAP counts TIME (milliseconds) down and stops by itself.
 * The timings are stored under the video path (VideoDetailsModel, read back by
 * VideoPreviewActivity and VideoUploadActivity) and the preview screen is opened.
 */
public class VideoCustomCameraActivity extends Activity implements
		SurfaceHolder.Callback, AppConstants {

	/**
	 * Length of the prepare countdown at the start of every recording, in milliseconds.
	 */
	public static final long PREPARE_TIME = 10000;

	/**
	 * How often the timer label is refreshed, in milliseconds.
	 */
	private static final long TICK = 200;

	private static final String CAMERA_ERROR = "Unable to open the camera.";
	private static final String RECORD_ERROR = "Unable to record the video.";

	private SurfaceView surfaceCamera;
	private SurfaceHolder surfaceHolder;
	private Button btnRecord;
	private TextView txtPrepareTimer;
	private TextView txtTimer;

	private Camera camera;
	private MediaRecorder mediaRecorder;
	private boolean isSurfaceReady;
	private boolean isRecording;

	private String saveVideoPath;
	private boolean isFt = true;
	/**
	 * AMRAP length in milliseconds; 0 for FT (or an AMRAP without a time), which never stops by
	 * itself.
	 */
	private long amrapTime;
	private long recordStartTime;

	private final Handler timerHandler = new Handler();

	/**
	 * Refreshes the labels while recording and stops an AMRAP once its time has run out.
	 */
	private final Runnable timerRunnable = new Runnable() {
		@Override
		public void run() {
			if (!isRecording) {
				return;
			}
			long elapsed = SystemClock.uptimeMillis() - recordStartTime;
			if (!isFt && amrapTime > 0 && elapsed >= PREPARE_TIME + amrapTime) {
				stopRecording();
				return;
			}
			showTime(elapsed);
			timerHandler.postDelayed(this, TICK);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_video_custom_camera);

		readExtras();
		initUi();
	}

	/**
	 * SAVE_VIDEO_PATH is required. TYPE_FT_OR_AMRAP and TIME come from the challenge card; a
	 * retake from the preview passes only the path, so the type and time are then taken from the
	 * details stored by the earlier recording of the same path (FT when there are none).
	 */
	private void readExtras() {
		Bundle bundle = getIntent().getExtras();
		String type = null;
		if (bundle != null) {
			saveVideoPath = bundle.getString("SAVE_VIDEO_PATH");
			type = bundle.getString("TYPE_FT_OR_AMRAP");
			amrapTime = bundle.getLong("TIME", 0);
		}
		if (type != null) {
			isFt = !type.equalsIgnoreCase(AMRAP);
		} else if (saveVideoPath != null) {
			VideoDetailsModel storedDetails = new VideoDetailsModel()
					.getVideoDetails(this, saveVideoPath);
			if (storedDetails != null) {
				isFt = storedDetails.isFt();
				amrapTime = storedDetails.getAmrapTime();
			}
		}
		if (isFt) {
			amrapTime = 0;
		}
		Logger.debug("saveVideoPath-" + saveVideoPath + " isFt-" + isFt
				+ " amrapTime-" + amrapTime);
	}

	private void initUi() {
		surfaceCamera = (SurfaceView) findViewById(R.id.surface_camera);
		btnRecord = (Button) findViewById(R.id.btn_record);
		txtPrepareTimer = (TextView) findViewById(R.id.txt_prepare_timer);
		txtTimer = (TextView) findViewById(R.id.txt_timer);

		surfaceHolder = surfaceCamera.getHolder();
		surfaceHolder.addCallback(this);

		btnRecord.setText("Start");
		btnRecord.setOnClickListener(new RecordOnClickListener());
		txtPrepareTimer.setText(formatTime(PREPARE_TIME));
		txtTimer.setText(formatTime(isFt ? 0 : amrapTime));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!openCamera()) {
			showErrorAndFinish(CAMERA_ERROR);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen while recording throws the unfinished video away.
		if (isRecording) {
			abortRecording();
		}
		releaseCamera();
	}

	/**
	 * Opens the back camera and, when the surface is already there, starts its preview.
	 * 
	 * @return false when the camera cannot be opened
	 */
	private boolean openCamera() {
		if (camera != null) {
			return true;
		}
		try {
			camera = Camera.open();
			if (camera == null) {
				return false;
			}
			Camera.Parameters parameters = camera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null
					&& focusModes
							.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				parameters
						.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				camera.setParameters(parameters);
			}
			if (isSurfaceReady) {
				startPreview();
			}
			return true;
		} catch (RuntimeException e) {
			Logger.debug("Camera open failed " + e);
			releaseCamera();
			return false;
		}
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (Exception e) {
			Logger.debug("Camera preview failed " + e);
		}
	}

	private void releaseCamera() {
		if (camera != null) {
			try {
				camera.stopPreview();
				camera.release();
			} catch (RuntimeException e) {
				Logger.debug("Camera release failed " + e);
			}
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		isSurfaceReady = true;
		if (camera != null && !isRecording) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		isSurfaceReady = false;
	}

	private class RecordOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if (isRecording) {
				stopRecording();
			} else {
				startRecording();
			}
		}
	}

	/**
	 * Hands the camera to a MediaRecorder writing an MPEG-4 file to the save path and starts the
	 * prepare countdown.
	 */
	private void startRecording() {
		if (saveVideoPath == null || (camera == null && !openCamera())) {
			showErrorAndFinish(camera == null ? CAMERA_ERROR : RECORD_ERROR);
			return;
		}
		try {
			File videoFile = new File(saveVideoPath);
			File parent = videoFile.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}

			camera.unlock();
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setCamera(camera);
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			if (CamcorderProfile.hasProfile(0, CamcorderProfile.QUALITY_480P)) {
				mediaRecorder.setProfile(CamcorderProfile.get(0,
						CamcorderProfile.QUALITY_480P));
			} else if (CamcorderProfile.hasProfile(0,
					CamcorderProfile.QUALITY_HIGH)) {
				mediaRecorder.setProfile(CamcorderProfile.get(0,
						CamcorderProfile.QUALITY_HIGH));
			} else {
				mediaRecorder
						.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
				mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			}
			mediaRecorder.setOutputFile(saveVideoPath);
			mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (Exception e) {
			Logger.debug("Recording start failed " + e);
			releaseMediaRecorder();
			showErrorAndFinish(RECORD_ERROR);
			return;
		}

		isRecording = true;
		recordStartTime = SystemClock.uptimeMillis();
		btnRecord.setText("Stop");
		showTime(0);
		timerHandler.postDelayed(timerRunnable, TICK);
	}

	/**
	 * Stops the recorder, stores the timings under the video path and opens the preview.
	 */
	private void stopRecording() {
		if (!isRecording) {
			return;
		}
		isRecording = false;
		timerHandler.removeCallbacks(timerRunnable);
		long elapsed = SystemClock.uptimeMillis() - recordStartTime;

		try {
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			Logger.debug("Recording stop failed " + e);
			releaseMediaRecorder();
			new File(saveVideoPath).delete();
			showErrorAndFinish(RECORD_ERROR);
			return;
		}
		releaseMediaRecorder();
		releaseCamera();

		storeVideoDetails(elapsed);

		Intent intent = new Intent(this, VideoPreviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("SAVE_VIDEO_PREVIEW_PATH", saveVideoPath);
		bundle.putString("IS_VIDEO_ALEADY_RECORDED", "recorded");
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	/**
	 * Stops without saving: the partial file is deleted and the screen is ready to record again.
	 */
	private void abortRecording() {
		isRecording = false;
		timerHandler.removeCallbacks(timerRunnable);
		try {
			mediaRecorder.stop();
		} catch (RuntimeException e) {
			Logger.debug("Recording abort " + e);
		}
		releaseMediaRecorder();
		new File(saveVideoPath).delete();
		btnRecord.setText("Start");
		txtPrepareTimer.setVisibility(View.VISIBLE);
		txtPrepareTimer.setText(formatTime(PREPARE_TIME));
		txtTimer.setText(formatTime(isFt ? 0 : amrapTime));
	}

	private void releaseMediaRecorder() {
		if (mediaRecorder != null) {
			try {
				mediaRecorder.reset();
				mediaRecorder.release();
			} catch (RuntimeException e) {
				Logger.debug("Recorder release failed " + e);
			}
			mediaRecorder = null;
			if (camera != null) {
				try {
					camera.lock();
				} catch (RuntimeException e) {
					Logger.debug("Camera lock failed " + e);
				}
			}
		}
	}

	/**
	 * prepareTime is the part of the video spent in the prepare countdown, actualTime the rest
	 * (at most TIME for an AMRAP); both in milliseconds. The video path is the key.
	 */
	private void storeVideoDetails(long elapsed) {
		long prepareTime = Math.min(elapsed, PREPARE_TIME);
		long actualTime = elapsed - prepareTime;
		if (!isFt && amrapTime > 0 && actualTime > amrapTime) {
			actualTime = amrapTime;
		}
		VideoDetailsModel videoDetailsModel = new VideoDetailsModel();
		videoDetailsModel.setChallengeId(saveVideoPath);
		videoDetailsModel.setPrepareTime(prepareTime);
		videoDetailsModel.setActualTime(actualTime);
		videoDetailsModel.setFt(isFt);
		videoDetailsModel.setAmrapTime(amrapTime);
		videoDetailsModel.storeVideoDetailsIntoDb(this, videoDetailsModel);
	}

	/**
	 * Prepare countdown in yellow, then the workout time in green: FT counts up, AMRAP counts
	 * down.
	 */
	private void showTime(long elapsed) {
		if (elapsed < PREPARE_TIME) {
			txtPrepareTimer.setVisibility(View.VISIBLE);
			txtPrepareTimer.setText(formatCountDown(PREPARE_TIME - elapsed));
			txtTimer.setTextColor(getResources().getColor(R.color.color_yellow));
			txtTimer.setText(formatTime(isFt ? 0 : amrapTime));
		} else {
			long workoutTime = elapsed - PREPARE_TIME;
			txtPrepareTimer.setVisibility(View.GONE);
			txtTimer.setTextColor(getResources().getColor(R.color.color_green_txt));
			if (isFt || amrapTime <= 0) {
				txtTimer.setText(formatTime(workoutTime));
			} else {
				txtTimer.setText(formatCountDown(Math.max(0, amrapTime - workoutTime)));
			}
		}
	}

	/**
	 * Minutes and seconds, e.g. 125000 ms gives "02:05"; minutes go past 59 rather than showing
	 * hours.
	 */
	private String formatTime(long millis) {
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * A countdown rounds up to whole seconds, so it shows "00:01" until it reaches zero.
	 */
	private String formatCountDown(long millis) {
		return formatTime(millis + 999);
	}

	private void showErrorAndFinish(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void onBackPressed() {
		if (isRecording) {
			abortRecording();
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		timerHandler.removeCallbacks(timerRunnable);
		super.onDestroy();
	}
}
