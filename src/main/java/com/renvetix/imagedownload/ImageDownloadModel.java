package com.renvetix.imagedownload;

/**
 * One image to download: where it is on the server and where it goes on the device.
 */
public class ImageDownloadModel {

	private String imageUrl;
	private String imageLocalPath;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageLocalPath() {
		return imageLocalPath;
	}

	public void setImageLocalPath(String imageLocalPath) {
		this.imageLocalPath = imageLocalPath;
	}
}
