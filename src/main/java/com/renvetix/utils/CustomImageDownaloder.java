package com.renvetix.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Image downloader for Universal Image Loader that sends the API headers with every image request.
 * The headers come from the display options' extraForDownloader, a Map of header name to value
 * (AbstractFragmentActivity puts consumerid, consumersecret, x-session-key, applicationtype and
 * deviceId there), because the media endpoints of the server want the same headers as the API.
 */
public class CustomImageDownaloder extends BaseImageDownloader {

	public CustomImageDownaloder(Context context) {
		super(context);
	}

	/**
	 * Adds every non-null entry of the extra map as a request header. This also runs for each
	 * redirect, since the base class opens redirected URLs through this method too.
	 */
	@Override
	protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
		HttpURLConnection connection = super.createConnection(url, extra);
		if (extra instanceof Map) {
			for (Map.Entry<?, ?> header : ((Map<?, ?>) extra).entrySet()) {
				if (header.getKey() != null && header.getValue() != null) {
					connection.setRequestProperty(header.getKey().toString(), header.getValue().toString());
				}
			}
		}
		return connection;
	}
}
