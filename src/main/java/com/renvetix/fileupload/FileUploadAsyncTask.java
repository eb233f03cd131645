/*
 * Builds the multipart request from the parts added before the task runs: the form field and the
 * file name in a header, then the file's raw bytes, and a closing boundary at the end. The URL,
 * headers, parts, delegate and activity must all be set before the task starts, because
 * doInBackground reads them on a worker thread. doInBackground stores the HTTP status in a field
 * and returns the response body. onPostExecute closes the progress dialog and passes both values
 * to the delegate. An IOException produces a null body.
 */
package com.renvetix.fileupload;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.renvetix.networking.APICall;
import com.renvetix.networking.HeaderData;
import com.renvetix.utils.Logger;

/**
 * Uploads files as one multipart/form-data POST with the given headers, off the main thread, and
 * hands the reply to the delegate on the main thread, as ApiCallAsyncTask does for JSON requests.
 */
public class FileUploadAsyncTask extends AsyncTask<Void, Void, String> {

	/**
	 * Separates the parts; the body is split wherever this text appears.
	 */
	private static final String BOUNDARY = "----RenvetixFileUpload";
	private static final String LINE_END = "\r\n";

	private FileUploadApiDelegate delegate;
	/**
	 * Each entry is {form field name, file path}, and parts are written in the order they were
	 * added.
	 */
	private List<String[]> fileParts = new ArrayList<String[]>();
	private String fileUploadUrl;
	private List<HeaderData> header;
	private Activity activity;
	private boolean isProgressBarVisible = true;
	private ProgressDialog progressDialog;
	/**
	 * Written in doInBackground and read in onPostExecute. It stays 0 when the request fails
	 * before any response arrives.
	 */
	private int statusCode;

	public void setDelegate(FileUploadApiDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Adds the file at filePath under the form field name key; the part's file name is the file's
	 * own name.
	 */
	public void addFilePart(String key, String filePath) {
		fileParts.add(new String[] { key, filePath });
	}

	public void setFileUploadUrl(String fileUploadUrl) {
		this.fileUploadUrl = fileUploadUrl;
	}

	public void setHeader(List<HeaderData> header) {
		this.header = header;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setProgressBarVisible(boolean isProgressBarVisible) {
		this.isProgressBarVisible = isProgressBarVisible;
	}

	@Override
	protected void onPreExecute() {
		if (isProgressBarVisible && activity != null && !activity.isFinishing()) {
			progressDialog = ProgressDialog.show(activity, "", "Uploading...");
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			Logger.debug("UPLOAD " + fileUploadUrl);
			connection = (HttpURLConnection) new URL(fileUploadUrl).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// Set before the caller's headers, so a header with the same key in the list replaces
			// this one.
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			if (header != null) {
				for (HeaderData headerData : header) {
					connection.setRequestProperty(headerData.getHeaderKey(), headerData.getHeaderValue());
				}
			}
			// From this point the request headers are fixed; a missing file now throws
			// FileNotFoundException, which is an IOException, and the result is a null body.
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			for (String[] part : fileParts) {
				File file = new File(part[1]);
				out.writeBytes("--" + BOUNDARY + LINE_END);
				out.writeBytes("Content-Disposition: form-data; name=\"" + part[0] + "\"; filename=\""
						+ file.getName() + "\"" + LINE_END);
				out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[4096];
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
				} finally {
					in.close();
				}
				// The CRLF after the file's bytes ends the part before the next boundary.
				out.writeBytes(LINE_END);
			}
			// The trailing "--" closes the body. With no parts added, the body is only this line.
			out.writeBytes("--" + BOUNDARY + "--" + LINE_END);
			out.close();
			statusCode = connection.getResponseCode();
			// Status 400 and above has its body in the error stream, which can be null when the
			// server sent no body. A 404 with an empty body, for example, gives a null response
			// with status 404.
			InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			return in == null ? null : APICall.readFully(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String jsonResponse) {
		// The dialog is dismissed only while its screen is still there.
		if (progressDialog != null && activity != null && !activity.isFinishing()) {
			progressDialog.dismiss();
		}
		if (delegate != null) {
			delegate.apiCallResult(jsonResponse, statusCode);
		}
	}

	/**
	 * Starts the given task on the thread pool where the platform has one, as
	 * ApiCallAsyncTask.execute does.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void execute(FileUploadAsyncTask task) {
		// Calls AsyncTask's own execute on the given task, not this method again. On API 12 and
		// lower the plain execute is used; on later versions the thread pool keeps the upload from
		// waiting behind other tasks on the serial executor.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
			task.execute();
		} else {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
}
