package com.renvetix.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvetix.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Default implementation of ActivityHelper. AbstractFragmentActivity delegates its common helpers
 * to an instance of this class, and TabBarActivityHelperImpl extends it.
 * 
 * The instance is created while its activity is still being constructed, so nothing that needs a
 * ready Context (assets, resources, system services) is touched before the first method call.
 */
public class ActivityHelperImpl implements ActivityHelper {

	/**
	 * Folder of the font files inside the app's assets.
	 */
	private static final String FONTS_FOLDER = "fonts/";

	/**
	 * Typefaces already loaded, keyed by file name. Every activity loads the same fonts in
	 * setTypeFace, and a typeface created from assets is never released, so each file is read
	 * only once per process.
	 */
	private static final Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

	/**
	 * The activity this helper works for.
	 */
	private final Activity activity;

	/**
	 * @param activity
	 *            the activity to which this helper is attached.
	 */
	public ActivityHelperImpl(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Hides the keyboard associated to given focused view. Does nothing for a null view or one
	 * that is not attached to a window.
	 */
	@Override
	public void hideKeyboard(final View view) {
		if (view == null || view.getWindowToken() == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Creates typeface from assets and the given path of a type face. The name is a file in the
	 * assets "fonts" folder, e.g. "FRADM.ttf". A font that cannot be read gives the default
	 * typeface, so a TextView keeps its normal font instead of failing.
	 */
	@Override
	public Typeface createTypeFace(final String typefaceName) {
		synchronized (typefaceCache) {
			Typeface typeface = typefaceCache.get(typefaceName);
			if (typeface == null) {
				try {
					typeface = Typeface.createFromAsset(activity.getAssets(),
							FONTS_FOLDER + typefaceName);
					typefaceCache.put(typefaceName, typeface);
				} catch (RuntimeException e) {
					// Not cached, so a later call tries the file again.
					typeface = Typeface.DEFAULT;
				}
			}
			return typeface;
		}
	}

	/**
	 * Creates repeatable drawable for the given drawable content id. The bitmap is tiled in both
	 * directions instead of being stretched, e.g. for patterned backgrounds.
	 */
	@Override
	public Drawable createRepeatableDrawable(final int id) {
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), id);
		BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		return drawable;
	}

	/**
	 * Checking internet availabily: true when the active network is connected.
	 */
	@Override
	public boolean isNetworkAvailable(Activity activity) {
		return NetworkUtils.getInstance().isNetworkAvailable(activity);
	}

	/*
	 * Switches from the current activity to the given activity. Used between the container
	 * screens (the section tabs), so it runs without a transition animation, like the fragment
	 * switches inside a container. The current activity is not finished here; the containers
	 * launched this way are single-task or finish themselves where needed.
	 */
	@Override
	public void switchToActivity(final Activity currentActivity,
			final Class<? extends Activity> activityFromClass,
			final Bundle bundle) {
		currentActivity.startActivity(createIntent(currentActivity, activityFromClass, bundle));
		currentActivity.overridePendingTransition(0, 0);
	}

	/***
	 * Go to other activity: starts it with the given extras and the default transition. The
	 * current activity stays open; callers that leave it call finish() themselves.
	 * 
	 * @param currentActivity
	 * @param activityFromClass
	 * @param bundle
	 *            extras for the new activity, or null for none
	 */
	@Override
	public void goToActivity(final Activity currentActivity,
			final Class<? extends Activity> activityFromClass,
			final Bundle bundle) {
		currentActivity.startActivity(createIntent(currentActivity, activityFromClass, bundle));
	}

	/**
	 * 
	 * Initailzing the header items. Performs no function here: the header belongs to the
	 * activity's own layout, and AbstractFragmentActivity.initUI looks it up itself.
	 */
	@Override
	public void initUI() {
	}

	/**
	 * Intent for the given activity, carrying the bundle as extras when there is one.
	 */
	private Intent createIntent(final Activity currentActivity,
			final Class<? extends Activity> activityFromClass,
			final Bundle bundle) {
		Intent intent = new Intent(currentActivity, activityFromClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		return intent;
	}
}
