package com.renvetix.networking;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.renvetix.utils.Logger;

/**
 * Sends the request that an AbstractApiModel holds (its URL, headers and JSON body) and returns the
 * response body. The status code of the last request is kept for getStatusCode; it stays 0 when
 * the server could not be reached.
 */
public class APICall {

	private static final int TIMEOUT_MILLIS = 30000;

	private int statusCode;

	public int getStatusCode() {
		return statusCode;
	}

	public String jsonFromUrlGetRequest(AbstractApiModel apiModel) {
		return request("GET", apiModel);
	}

	public String jsonFromUrlPostRequest(AbstractApiModel apiModel) {
		return request("POST", apiModel);
	}

	public String jsonFromUrlPutRequest(AbstractApiModel apiModel) {
		return request("PUT", apiModel);
	}

	public String jsonFromUrlDeleteRequest(AbstractApiModel apiModel) {
		return request("DELETE", apiModel);
	}

	/**
	 * Writes the JSON body for POST and PUT only, and reads the error stream for statuses of 400
	 * and above, so the server's error JSON reaches ApiResult. Returns null when nothing was read.
	 */
	private String request(String method, AbstractApiModel apiModel) {
		HttpURLConnection connection = null;
		statusCode = 0;
		try {
			Logger.debug(method + " " + apiModel.getRequestUrl());
			connection = (HttpURLConnection) new URL(apiModel.getRequestUrl()).openConnection();
			connection.setRequestMethod(method);
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setRequestProperty("Accept", "application/json");
			if (apiModel.getHeader() != null) {
				for (HeaderData headerData : apiModel.getHeader()) {
					connection.setRequestProperty(headerData.getHeaderKey(), headerData.getHeaderValue());
				}
			}
			String body = apiModel.getPostJsonString();
			if (body != null && ("POST".equals(method) || "PUT".equals(method))) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			statusCode = connection.getResponseCode();
			InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
			return in == null ? null : readFully(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static String readFully(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
