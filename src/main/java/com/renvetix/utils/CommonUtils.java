/*
 * Helpers for an Android app: building status JSON with Gson, converting between dp, pixels and sp
 * through the display metrics, opening the app's store page, reading the installed version name,
 * choosing a storage folder, and formatting unit codes and ranks. The three JSON builders are
 * instance methods reached through a lazily created shared instance. Everything else is static and
 * needs no instance. No other state is shared, so the methods can be called in any order.
 */
package com.renvetix.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;

import com.renvetix.models.MessageModel;
import com.google.gson.Gson;

import java.io.File;

public class CommonUtils {

	/**
	 * Created by the first getInstance call and returned by every later call.
	 */
	private static CommonUtils instance = null;

	protected CommonUtils() {
	}

	public static CommonUtils getInstance() {

		if (instance == null) {
			instance = new CommonUtils();
		}
		return instance;
	}

	/**
	 * Each call makes a fresh Gson and MessageModel, typed "ERROR" and carrying msg, and returns
	 * the serialized model.
	 */
	public String getErrorJson(String msg) {
		Gson gson = new Gson();
		MessageModel errorModel = new MessageModel();
		errorModel.setType("ERROR");
		errorModel.setMessage(msg);
		return gson.toJson(errorModel);
	}

	/**
	 * Same as the one-argument form, but also sets the status code, so a code can travel with the
	 * text.
	 */
	public String getErrorJson(String msg, int statusCode) {
		Gson gson = new Gson();
		MessageModel errorModel = new MessageModel();
		errorModel.setType("ERROR");
		errorModel.setMessage(msg);
		errorModel.setStatusCode(statusCode);
		return gson.toJson(errorModel);
	}

	/**
	 * Builds a "SUCCESS" model with its message explicitly set to null.
	 */
	public String getSuccessJson() {
		Gson gson = new Gson();
		MessageModel errorModel = new MessageModel();
		errorModel.setType("SUCCESS");
		errorModel.setMessage(null);
		return gson.toJson(errorModel);
	}

	/**
	 * Convert DP to corresponding pixel value
	 * */

	public static float dpTopx(float dp, Context context) {

		// For DIP, applyDimension multiplies by the display density: 16 dp at density 2.0 gives 32
		// px.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
		return px;
	}

	public static float getPxFromDp(float dp, Context context) {

		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());

		return px;

	}

	public void openAppOnMarket(Activity activity) {
		final String appPackageName = activity.getPackageName();
		try {
			// Tries the market scheme first; if no activity handles it, the catch opens the same
			// package page over http.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			activity.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}

	}

	/**
	 * Returns the empty string, not null, when the package lookup fails.
	 */
	public static String getAppVersion(Activity activity) {
		String versionName = "";
		try {
			PackageInfo pInfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			versionName = pInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	public static float pixelsToSp(Context context, Float px) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		// Divides by scaledDensity, which includes the user's font scale: 42 px at 1.5 gives 28
		// sp.
		return px / scaledDensity;
	}

	public static File getProfileFile(final Context context, String fileName) {
		File directoryFile = createDirectory(context);
		return new File(directoryFile, fileName);
	}

	public static File createDirectory(Context activity) {
		File directoryFile = null;

		String ismounted = Environment.getExternalStorageState();

		// Uses a RenveTix folder at the external storage root when mounted, otherwise one under
		// the app's cache directory.
		if (Environment.MEDIA_MOUNTED.equals(ismounted)) {
			directoryFile = new File(Environment.getExternalStorageDirectory(),
					"/RenveTix");
		} else {

			directoryFile = new File(activity.getCacheDir(), "/RenveTix");
		}

		if (!directoryFile.exists()) {
			// mkdir makes only the last folder, so the parent chosen above must already exist.
			directoryFile.mkdir();
		}

		return directoryFile;

	}

	/**
	 * Maps codes 1 to 9 to unit labels; any other number leaves unit null.
	 */
	public static String intToUnit(int num) {
		String unit = null;
		switch (num) {
		case 3:
			unit = "cm";
			break;
		case 8:
			unit = "cal";
			break;
		case 6:
			unit = "m";
			break;
		case 5:
			unit = "ft";
			break;
		case 2:
			unit = "lb";
			break;
		case 1:
			unit = "kg";
			break;
		case 4:
			unit = "in";
			break;
		case 7:
			unit = "sec";
			break;
	    case 9:
	    	unit = "none";
	    	break;
		}
		return unit;

	}
	
	public static String getRankWithOrdinalSuffix(int rank){
		String str=rank+"";
		String format="";
		
		// Checks the trailing digits of the decimal text, so 21 gives "21st", 112 gives "112th"
		// and 3 gives "3rd".
		if(str.endsWith("1") && !str.endsWith("11"))
           format = str+"st";
        else if(str.endsWith("2") && !str.endsWith("12"))
           format = str+"nd";
        else if(str.endsWith("3") && !str.endsWith("13"))
           format = str+"rd";
        else
           format = str+"th";
		
		return format;
	}
	
	public static boolean isExternalStorageWritable() {
	    String state = Environment.getExternalStorageState();
	    // Only the fully mounted state counts; read-only or removed storage returns false.
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        return true;
	    }
	    return false;
	}

}
