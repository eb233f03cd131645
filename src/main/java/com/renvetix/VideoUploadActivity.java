package com.renvetix;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quabelix.Profile;
import com.quabelix.ProgressListener;
import com.quabelix.QuabelixException;
import com.quabelix.VideoStatus;
import com.quabelix.VideoStatusDescriptions;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.ErorrResponseModel;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.MessageModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.models.SubmitVideoInputModel;
import com.renvetix.models.VideoDetailsModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * Uploads the recorded challenge video (SAVE_VIDEO_UPLOAD_PATH) to the video host, then submits
 * it for judging (ApiContainer.submitVideo, id 162) with the hosted URL, the file's name,
 * extension and size, the challenge (SUBMIT_VIDEO_CHALLENGE_ID, SUBMIT_VIDEO_CHALLENGE_TYPE,
 * SUBMIT_VIDEO_FT_OR_AMRAP) and the prepare and actual times stored when it was recorded. A
 * failed upload or submission stays on this screen with a Retry button.
 */
public class VideoUploadActivity extends Activity implements AppConstants {

	/**
	 * Base address of the video host, ending with a slash. Uploads go to "upload?profile=<n>"
	 * below it.
	 */
	public static String VIDEO_HOST_URL = "https://video.app.example/";

	private static final int CHUNK_SIZE = 64 * 1024;
	private static final int CONNECT_TIMEOUT = 30000;
	private static final int READ_TIMEOUT = 120000;

	private ProgressBar uploadProgress;
	private TextView txtUploadStatus;
	private TextView txtUploadPrepareTimer;
	private Button btnRetry;

	private String uploadPath;
	private String ftOrAmrap;
	private String challengeType;
	private String challengeId;
	private VideoDetailsModel videoDetailsModel;

	/**
	 * Set once the host has taken the file, so that a retry after a failed submission does not
	 * upload it again.
	 */
	private String uploadedVideoUrl;
	private long fileSize;
	private UploadTask uploadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_upload);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			uploadPath = bundle.getString("SAVE_VIDEO_UPLOAD_PATH");
			ftOrAmrap = bundle.getString("SUBMIT_VIDEO_FT_OR_AMRAP");
			challengeType = bundle.getString("SUBMIT_VIDEO_CHALLENGE_TYPE");
			challengeId = bundle.getString("SUBMIT_VIDEO_CHALLENGE_ID");
		}
		Logger.debug("uploadPath-" + uploadPath + " type-" + ftOrAmrap
				+ " challengeType-" + challengeType + " challengeId-"
				+ challengeId);

		initUi();

		// Stored under the video path by VideoCustomCameraActivity; null when this device has no
		// details for it, in which case both times are sent as 0.
		if (uploadPath != null) {
			videoDetailsModel = new VideoDetailsModel().getVideoDetails(this,
					uploadPath);
		}
		showVideoTimes();

		startUpload();
	}

	private void initUi() {
		uploadProgress = (ProgressBar) findViewById(R.id.uploadProgress);
		txtUploadStatus = (TextView) findViewById(R.id.txt_upload_status);
		txtUploadPrepareTimer = (TextView) findViewById(R.id.txt_upload_prepare_timer);
		btnRetry = (Button) findViewById(R.id.btn_upload_retry);

		uploadProgress.setMax(100);
		uploadProgress.setProgress(0);
		btnRetry.setVisibility(View.GONE);
		btnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startUpload();
			}
		});
	}

	private void showVideoTimes() {
		if (videoDetailsModel != null) {
			txtUploadPrepareTimer.setText("Prepare "
					+ formatTime(videoDetailsModel.getPrepareTime()) + "   Time "
					+ formatTime(videoDetailsModel.getActualTime()));
			txtUploadPrepareTimer.setVisibility(View.VISIBLE);
		} else {
			txtUploadPrepareTimer.setVisibility(View.GONE);
		}
	}

	/**
	 * Uploads the file, or only resubmits it when the host already holds it.
	 */
	private void startUpload() {
		btnRetry.setVisibility(View.GONE);
		if (uploadedVideoUrl != null) {
			submitVideo();
			return;
		}
		if (uploadPath == null || !new File(uploadPath).isFile()) {
			showFailure("The recorded video was not found on this device.");
			return;
		}
		uploadProgress.setProgress(0);
		txtUploadStatus.setText("Uploading video...");
		uploadTask = new UploadTask(new File(uploadPath));
		uploadTask.execute();
	}

	/**
	 * Sends the hosted video to the backend for judging.
	 */
	private void submitVideo() {
		File file = new File(uploadPath);
		String name = file.getName();
		String extension = "";
		int dot = name.lastIndexOf('.');
		if (dot >= 0 && dot < name.length() - 1) {
			extension = name.substring(dot + 1);
		}

		SubmitVideoInputModel submitVideoInputModel = new SubmitVideoInputModel();
		submitVideoInputModel.setDeviceId(DeviceUtils.getDeviceId(this));
		submitVideoInputModel.setApplicationtype("3");
		submitVideoInputModel.setChallengeId(challengeId);
		submitVideoInputModel.setChallengeTypeId(challengeTypeId(challengeType));
		// WorkoutTypeId: "2" FT, "1" AMRAP.
		submitVideoInputModel.setWorkoutTypeId(ftOrAmrap != null
				&& ftOrAmrap.equalsIgnoreCase(AMRAP) ? "1" : "2");
		submitVideoInputModel.setVideoUrl(uploadedVideoUrl);
		submitVideoInputModel.setVideoName(name);
		submitVideoInputModel.setVideoExtension(extension);
		submitVideoInputModel.setVideoSize(String.valueOf(fileSize));
		submitVideoInputModel.setVideoType("video/" + extension);
		if (videoDetailsModel != null) {
			submitVideoInputModel.setPrepareTime(videoDetailsModel.getPrepareTime());
			submitVideoInputModel.setActualTime(videoDetailsModel.getActualTime());
		}

		txtUploadStatus.setText("Submitting video...");
		new ApiContainer(this, new ApiCallResultListener(this))
				.submitVideo(submitVideoInputModel);
	}

	/**
	 * The card passes the challenge type name; the API takes its id, mapped as for appeals:
	 * Athlete "2", Box "1", system "3". A value that is already an id is sent as it is.
	 */
	private String challengeTypeId(String type) {
		if (type == null) {
			return null;
		}
		if (type.equalsIgnoreCase("Athlete")) {
			return "2";
		} else if (type.equalsIgnoreCase("Box")) {
			return "1";
		} else if (type.equalsIgnoreCase("system")) {
			return "3";
		}
		return type;
	}

	private void showFailure(String message) {
		if (isFinishing()) {
			return;
		}
		txtUploadStatus.setText(message);
		btnRetry.setVisibility(View.VISIBLE);
		new AlertDialog.Builder(this).setTitle(ATTENTION_MESSAGE)
				.setMessage(message).setPositiveButton("OK", null).show();
	}

	/**
	 * Minutes and seconds, e.g. 125000 ms gives "02:05".
	 */
	private String formatTime(long millis) {
		long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	@Override
	protected void onDestroy() {
		if (uploadTask != null) {
			uploadTask.cancel(false);
		}
		super.onDestroy();
	}

	/**
	 * Posts the file to VIDEO_HOST_URL + "upload?profile=" + Profile.Medium as multipart/form-data
	 * with one part "file", streamed in chunks so the listener hears the bytes sent so far.
	 * 
	 * @return the hosted video's URL
	 */
	static String uploadVideo(File file, int profile, ProgressListener listener,
			AsyncTask<?, ?, ?> task) throws QuabelixException {
		String boundary = "----RenveTixBoundary" + System.currentTimeMillis();
		HttpURLConnection connection = null;
		try {
			byte[] head = ("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"file\"; filename=\""
					+ file.getName() + "\"\r\n"
					+ "Content-Type: application/octet-stream\r\n\r\n")
					.getBytes("UTF-8");
			byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
			long fileLength = file.length();

			URL url = new URL(VIDEO_HOST_URL + "upload?profile=" + profile);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			connection.setFixedLengthStreamingMode(head.length + fileLength
					+ tail.length);

			OutputStream out = connection.getOutputStream();
			InputStream in = new FileInputStream(file);
			try {
				out.write(head);
				byte[] buffer = new byte[CHUNK_SIZE];
				long sent = 0;
				int read;
				while ((read = in.read(buffer)) != -1) {
					if (task != null && task.isCancelled()) {
						throw new QuabelixException("Upload cancelled.");
					}
					out.write(buffer, 0, read);
					out.flush();
					sent += read;
					if (listener != null) {
						listener.update(sent);
					}
				}
				out.write(tail);
				out.flush();
			} finally {
				in.close();
				out.close();
			}

			int status = connection.getResponseCode();
			String body = readAll(status >= 400 ? connection.getErrorStream()
					: connection.getInputStream());
			if (status != HttpURLConnection.HTTP_OK) {
				throw new QuabelixException("Video upload failed (HTTP " + status
						+ ")." + (body.length() > 0 ? " " + body : ""));
			}
			UploadReply reply;
			try {
				reply = new Gson().fromJson(body, UploadReply.class);
			} catch (JsonParseException e) {
				reply = null;
			}
			if (reply == null || TextUtils.isEmpty(reply.id)
					|| TextUtils.isEmpty(reply.videoUrl)) {
				throw new QuabelixException(
						"Video upload failed: the video host sent an unreadable reply.");
			}
			String failure = failedStatus(reply.status);
			if (failure != null) {
				throw new QuabelixException("Video upload failed: " + failure);
			}
			return reply.videoUrl;
		} catch (IOException e) {
			throw new QuabelixException("Video upload failed: "
					+ (e.getMessage() != null ? e.getMessage() : e.toString()));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * The description of a status that means the host will not serve the video, else null.
	 */
	private static String failedStatus(int status) {
		switch (status) {
		case VideoStatus.FAILED:
			return VideoStatusDescriptions.FAILED;
		case VideoStatus.EXPIRED:
			return VideoStatusDescriptions.EXPIRED;
		case VideoStatus.DELETED:
			return VideoStatusDescriptions.DELETED;
		default:
			return null;
		}
	}

	private static String readAll(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, read);
			}
			return bytes.toString("UTF-8").trim();
		} finally {
			in.close();
		}
	}

	/**
	 * The video host's reply: {"id", "videoUrl", "status"}.
	 */
	private static class UploadReply {
		String id;
		String videoUrl;
		int status;
	}

	/**
	 * Runs the upload off the main thread; the bytes sent so far reach the progress bar through
	 * publishProgress. The result is the hosted URL, or null with the failure kept in
	 * errorMessage.
	 */
	private class UploadTask extends AsyncTask<Void, Long, String> implements
			ProgressListener {

		private final File file;
		private final long total;
		private String errorMessage;

		UploadTask(File file) {
			this.file = file;
			this.total = file.length();
		}

		@Override
		public void update(long bytesSent) {
			publishProgress(bytesSent);
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				return uploadVideo(file, Profile.Medium, this, this);
			} catch (QuabelixException e) {
				Logger.debug("Video upload failed " + e.getMessage());
				errorMessage = e.getMessage();
				return null;
			}
		}

		@Override
		protected void onProgressUpdate(Long... values) {
			long sent = values[values.length - 1];
			int percent = total > 0 ? (int) (sent * 100 / total) : 100;
			uploadProgress.setProgress(percent);
			txtUploadStatus.setText("Uploading video... " + percent + "%");
		}

		@Override
		protected void onPostExecute(String videoUrl) {
			uploadTask = null;
			if (isFinishing()) {
				return;
			}
			if (videoUrl == null) {
				showFailure(errorMessage);
				return;
			}
			Logger.debug("Video uploaded to " + videoUrl);
			uploadedVideoUrl = videoUrl;
			fileSize = total;
			uploadProgress.setProgress(100);
			submitVideo();
		}
	}

	/**
	 * Submission result: SUCCESS shows the message and closes the screen; anything else is shown
	 * with the Retry button. The failure callbacks are overridden because the app's alert needs
	 * an AbstractFragmentActivity.
	 */
	private class ApiCallResultListener extends ApiResultListner {

		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterSubmitVideo(ResponseModel responseModel) {
			if (responseModel != null && responseModel.getType() != null
					&& responseModel.getType().equalsIgnoreCase("SUCCESS")) {
				String message = responseModel.getMessage();
				Toast.makeText(VideoUploadActivity.this,
						message != null ? message : "Video submitted.",
						Toast.LENGTH_LONG).show();
				finish();
			} else {
				showFailure(responseModel != null
						&& responseModel.getMessage() != null ? responseModel
						.getMessage() : "The video could not be submitted.");
			}
		}

		@Override
		public void onApiFailed(ErrorModel errorModel) {
			showFailure(errorModel != null && errorModel.getMessage() != null ? errorModel
					.getMessage() : "The video could not be submitted.");
		}

		@Override
		public void onApiFailed(ErorrResponseModel erorrResponseModel) {
			showFailure(erorrResponseModel != null
					&& erorrResponseModel.getMessage() != null ? TextUtils.join(" ",
					erorrResponseModel.getMessage())
					: "The video could not be submitted.");
		}

		@Override
		public void onApiFailed(MessageModel messageModel) {
			showFailure(messageModel != null && messageModel.getMessage() != null ? messageModel
					.getMessage() : "The video could not be submitted.");
		}

		@Override
		public void onServerError(ErrorModel errorModel) {
			showFailure(errorModel != null && errorModel.getMessage() != null ? errorModel
					.getMessage() : "The video could not be submitted.");
		}
	}
}
