package com.renvetix.utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers for the local image cache folders on external storage.
 */
public class FileUtils {

	private static final String NO_MEDIA = ".nomedia";

	private static FileUtils instance = null;

	private FileUtils() {
	}

	/**
	 * Created lazily on the first call and then shared.
	 */
	public static synchronized FileUtils getInstance() {
		if (instance == null) {
			instance = new FileUtils();
		}
		return instance;
	}

	/**
	 * Returns a file name (without extension) that is the same for the same URL and different for
	 * different URLs: the MD5 of the whole URL in lower-case hex. The query string is part of the
	 * input, so ".../image?imageId=1" and ".../image?imageId=2" get different names. The name has
	 * only the characters 0-9 and a-f, so it is valid on any file system.
	 */
	public static String generateFileNameFromUrl(String url) {
		String value = url == null ? "" : url;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(value.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			return fallbackName(value);
		} catch (UnsupportedEncodingException e) {
			return fallbackName(value);
		}
	}

	/**
	 * Creates the directory and any missing parents. Nothing happens when it already exists.
	 */
	public void createDirIfNotExists(String path) {
		if (path == null) {
			return;
		}
		File dir = new File(path);
		if (!dir.exists() && !dir.mkdirs()) {
			Logger.debug("Could not create directory " + path);
		}
	}

	/**
	 * Puts an empty ".nomedia" file into the directory, so the cached images do not show up in the
	 * gallery. An existing file is left as it is.
	 */
	public void createNoMedia(String path) {
		if (path == null) {
			return;
		}
		File noMedia = new File(path, NO_MEDIA);
		if (noMedia.exists()) {
			return;
		}
		try {
			if (!noMedia.createNewFile()) {
				Logger.debug("Could not create " + noMedia.getAbsolutePath());
			}
		} catch (IOException e) {
			Logger.debug("Could not create " + noMedia.getAbsolutePath() + ": " + e.getMessage());
		}
	}

	/**
	 * Used only when MD5 is unavailable: the hash code in hex plus the length.
	 */
	private static String fallbackName(String value) {
		return Integer.toHexString(value.hashCode()) + "_" + value.length();
	}
}
