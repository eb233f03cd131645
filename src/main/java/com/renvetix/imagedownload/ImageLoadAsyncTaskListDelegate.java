package com.renvetix.imagedownload;

public interface ImageLoadAsyncTaskListDelegate {
	/**
	 * DO NOT UPDATE UI COMPONENT HERE!!!!
	 * @param filePath
	 */
	public void imageLoadAsyncTaskListUpdates(String filePath);
	public void imageLoadAsyncTaskListOnComplete();
}
