/*
 * Downloads run one after another on the background thread, in list order. An image that is
 * skipped or fails sends no progress call, so the delegate sees only the paths that were saved.
 * Both listener calls come on the main thread through the AsyncTask progress and post-execute
 * hooks.
 */
package com.renvetix.imagedownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import android.app.Activity;
import android.os.AsyncTask;

import com.renvetix.utils.Logger;

/**
 * Downloads each image of the list to its local path in the background. After each saved file the
 * delegate gets its path, and once all are done it gets the completion call.
 */
public class ImageLoadAsynkTask extends AsyncTask<Void, String, Void> {

	private ImageLoadAsyncTaskListDelegate delegate;
	private ArrayList<ImageDownloadModel> imageDownloadModels;
	private String albumDir;
	private Activity activity;

	public ImageLoadAsynkTask(ImageLoadAsyncTaskListDelegate delegate,
			ArrayList<ImageDownloadModel> imageDownloadModels, String albumDir, Activity activity) {
		this.delegate = delegate;
		this.imageDownloadModels = imageDownloadModels;
		this.albumDir = albumDir;
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The result of mkdirs is not checked; when the folder already exists it returns false and
		// the loop runs as usual.
		new File(albumDir).mkdirs();
		for (ImageDownloadModel imageDownloadModel : imageDownloadModels) {
			// This is checked before each image, so a cancel or a closing activity stops the loop
			// between files, never in the middle of one.
			if (isCancelled() || activity.isFinishing()) {
				break;
			}
			if (download(imageDownloadModel.getImageUrl(), imageDownloadModel.getImageLocalPath())) {
				publishProgress(imageDownloadModel.getImageLocalPath());
			}
		}
		return null;
	}

	/**
	 * Writes to a temporary file first, so a failed download leaves no partial image behind.
	 */
	private boolean download(String imageUrl, String localPath) {
		File target = new File(localPath);
		// The temporary file sits beside the target: for example, album/a.jpg is first written as
		// album/a.jpg.part.
		File partial = new File(localPath + ".part");
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(imageUrl).openConnection();
			// Any code other than 200, a redirect included, gives false without creating either
			// file.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = connection.getInputStream();
			try {
				FileOutputStream out = new FileOutputStream(partial);
				try {
					byte[] buffer = new byte[4096];
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			// When the rename fails the method returns false, so the delegate gets no path for
			// that image.
			return partial.renameTo(target);
		} catch (IOException e) {
			Logger.debug("Image download failed: " + imageUrl);
			partial.delete();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(String... localPaths) {
		// Each publishProgress call passes a single path, so only the first element is read.
		delegate.imageLoadAsyncTaskListUpdates(localPaths[0]);
	}

	@Override
	protected void onPostExecute(Void result) {
		// When the task is cancelled, AsyncTask calls onCancelled instead, so the delegate gets no
		// completion call.
		delegate.imageLoadAsyncTaskListOnComplete();
	}
}
