/*
 * Base activity that puts common setup into every screen that extends it. onCreate registers the
 * activity in ApplicationController.activityStack, reads the intent extras, builds the request
 * headers and two image display option sets, and initialises the shared ImageLoader; onDestroy
 * unregisters it. Helper calls such as hiding the keyboard, creating typefaces and switching
 * activities are forwarded to an ActivityHelperImpl. Subclasses must set a layout that holds the
 * header views before calling initUI, which loads the fonts and unread counts that
 * showHeaderDeatils and the movement formatters use later. The movement methods build an
 * underlined single-line TextView from a movement's reps, name and weights.
 */
package com.renvetix.utils.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.application.ApplicationController;
import com.renvetix.models.ChallengeDetailsModel;
import com.renvetix.models.MovementModel;
import com.renvetix.models.PublishedChallengeDetailsModel;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.CommonUtils;
import com.renvetix.utils.CustomImageDownaloder;
import com.renvetix.utils.DeviceUtils;
import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements ActivityHelper by delegating each call to ah, and also implements ApiConstants, so
 * subclasses inherit the constants of both interfaces.
 */
public class AbstractFragmentActivity extends FragmentActivity implements ActivityHelper,
		ApiConstants {

	public enum FROM_ABSTRACT {
		/**
		 * From notification centre
		 */
		NOTIFICATION_CENTRE,
		/**
		 * From feed comment fragment.
		 */
		FEED_COMMENTS,
		/**
		 * From feed fragment
		 */
		FEED,
		/*** From other profile */
		OTHER_PROFILE,
		
		/*** from myperformance */
		PERFORMANCE
	}

	/**
	 * Bundle of a activity.
	 */
	public Bundle bundle;

	/**
	 * Built in onCreate with CustomImageDownaloder and passed to the process-wide ImageLoader
	 * singleton; imageLoader holds that same singleton.
	 */
	public ImageLoaderConfiguration config;
	public ImageLoader imageLoader;
	/**
	 * Default display options: icon_default shows while loading, for an empty URI and on failure,
	 * and results are cached in memory and on disk and drawn with a zero corner radius.
	 * optionsVideo differs only in using img_judge_video_bg as its placeholder.
	 */
	public DisplayImageOptions options;
	public DisplayImageOptions optionsVideo;
	/**
	 * Shared listener that fades an image in only on its first display; pass it with a load call
	 * to get that effect.
	 */
	public ImageLoadingListener imageDownloadingListener = new ImageDownloadingListener();
	/**
	 * Activity helper helps us in adding commonly used facilities in various
	 * activities without changing the existing ones...
	 */
	private ActivityHelper ah = new ActivityHelperImpl(this);
	/**
	 * Common typefaces...
	 */
	public Typeface typefaceFrankGothicDemiCondRegular;
	/**
	 * All typefaces stay null until setTypeFace runs, which initUI calls; setMovementToTextview
	 * reads typefaceAllerRegular, so call initUI first to get that font.
	 */
	public Typeface typefaceFrankGothicDemiRegular;
	public Typeface typefaceFrankGothicMediumRegular;
	public Typeface typefaceAllerRegular;
	public Typeface typefaceImpact;
	public Typeface typefaceFraklinGothicBook;
	public Typeface typefaceFranklinGothicMediumCondRegular;

	// Header items...

	public TextView txtContainerTitle;

	public ImageButton ibtnSettings;

	public ImageButton ibtnFeeds;

	public ImageButton ibtnEdits;

	public ImageButton ibtnSave;

	public ImageButton ibtnHome;

	public ImageButton ibtnNotification;

	public ImageView imgFeedNotificationCount;

	public TextView txtFeedNotificationCount;

	public ImageView imgPushNotificationCount;

	public TextView txtPushNotificationCount;

	/**
	 * Unread counts are loaded from AppPreferenceManager in initUI, and showHeaderDeatils turns
	 * them into badges.
	 */
	public int unreadNotificationCnt = 0;

	public int unreadFeedCnt = 0;

	/**
	 * Built once in onCreate and handed to both display option sets as downloader extras, so image
	 * requests carry the session key that was stored when this activity was created.
	 */
	public Map<String, String> headers;

	public FROM_ABSTRACT fromNofication, fragmentToFeed;

	public AppPreferenceManager appPreferenceManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created first because initUI later reads the unread counts from it.
		appPreferenceManager = new AppPreferenceManager(this);
		// Matches the remove in onDestroy, so the stack holds each created activity of this type
		// that has not yet been destroyed; clearActivityStack iterates over it.
		ApplicationController.activityStack.add(this);
		getDataFromBundle();
		super.onCreate(savedInstanceState);

		headers = new HashMap<String, String>();

		headers.put("consumerid", "YOUR_CONSUMER_ID");
		headers.put("consumersecret", "YOUR_CONSUMER_SECRET");
		headers.put("x-session-key",
				new AppPreferenceManager(this).getAPISessionKey());
		headers.put("applicationtype", "3");
		headers.put("deviceId",
				DeviceUtils.getDeviceId(getApplicationContext()));

		// Default image display options using.
		options = new DisplayImageOptions.Builder()
				.extraForDownloader(headers)
				.showImageOnLoading(R.drawable.icon_default) //
				.showImageForEmptyUri(R.drawable.icon_default) //
				.showImageOnFail(R.drawable.icon_default) //
				.cacheInMemory(true) //
				.cacheOnDisk(true) //
				.considerExifParams(true) //
				.displayer(new RoundedBitmapDisplayer(0)) //
				.build();
		
		optionsVideo = new DisplayImageOptions.Builder()
		.extraForDownloader(headers)
		.showImageOnLoading(R.drawable.img_judge_video_bg) //
		.showImageForEmptyUri(R.drawable.img_judge_video_bg) //
		.showImageOnFail(R.drawable.img_judge_video_bg) //
		.cacheInMemory(true) //
		.cacheOnDisk(true) //
		.considerExifParams(true) //
		.displayer(new RoundedBitmapDisplayer(0)) //
		.build();

		// Create global configuration and initialize ImageLoader with this
		// configuration
		config = new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new CustomImageDownaloder(this)).build();
		// Every onCreate passes its own configuration to the one process-wide ImageLoader;
		// imageLoader then points at that same instance, which all activities share.
		ImageLoader.getInstance().init(config);

		imageLoader = ImageLoader.getInstance();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pairs with onEndSession in onStop, so the analytics session spans only the time this
		// activity is started.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");// API KEY
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		// Matches the add in onCreate; without it the stack would keep destroyed activities, and
		// clearActivityStack would call finish on them again.
		ApplicationController.activityStack.remove(this);
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		// remove default fragment switching animation
		overridePendingTransition(0, 0);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// remove default fragment switching animation
		overridePendingTransition(0, 0);
		super.onPause();
	}

	/**
	 * Image down loader listener class.for showing the fadein animation
	 * 
	 */
	public static class ImageDownloadingListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so every listener and activity shares it for the life of the process; each newly
		 * seen URI is added and never removed, so an image fades in only the first time its URI is
		 * displayed anywhere.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				// The cast requires the target view to be an ImageView; any other view type throws
				// ClassCastException.
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades over 500 milliseconds; later completions for the same URI, such as
					// loads from the memory cache, show without animation.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Hides the keyboard associated to given focused view.
	 */

	public void hideKeyboard(final View view) {
		// Forwards to ActivityHelperImpl, as the other helper methods below do.
		ah.hideKeyboard(view);
	}

	/**
	 * Creates typeface from assets and the given path of a type face.
	 */
	public Typeface createTypeFace(final String typefaceName) {
		return ah.createTypeFace(typefaceName);
	}

	/**
	 * Creates repeatable drawable for the given drawable content id.
	 */
	public Drawable createRepeatableDrawable(final int id) {
		return ah.createRepeatableDrawable(id);
	}

	/**
	 * Checking internet availabily
	 */
	public boolean isNetworkAvailable(Activity activity) {
		return ah.isNetworkAvailable(activity);
	}

	/*
	 * Switches from the current activity to the given activity.
	 */
	public void switchToActivity(final Activity currentActivity,
			final Class<? extends Activity> activityFromClass,
			final Bundle bundle) {
		ah.switchToActivity(currentActivity, activityFromClass, bundle);
	}

	@Override
	public void goToActivity(Activity currentActivity, Class<? extends Activity> activityFromClass, Bundle bundle) {
		ah.goToActivity(currentActivity, activityFromClass, bundle);
	}// goToActivity

	/**
	 * 
	 * Initailzing the header items.
	 */
	public void initUI() {
		// findViewById needs the current layout to contain these ids, so setContentView must have
		// run; a missing header view comes back null and the following setVisibility call throws.
		txtContainerTitle = (TextView) findViewById(R.id.txt_title);
		ibtnSettings = (ImageButton) findViewById(R.id.ibtn_settings);
		ibtnSettings.setVisibility(View.GONE);
		ibtnFeeds = (ImageButton) findViewById(R.id.ibtn_feeds);
		ibtnFeeds.setVisibility(View.GONE);
		ibtnNotification = (ImageButton) findViewById(R.id.ibtn_notification);
		ibtnNotification.setVisibility(View.GONE);
		ibtnEdits = (ImageButton) findViewById(R.id.ibtn_edit);
		ibtnEdits.setVisibility(View.GONE);
		ibtnSave = (ImageButton) findViewById(R.id.ibtn_save);
		// Save and home are looked up but keep their layout visibility here; hideHeaderDetails and
		// showHeaderDeatils set them later.
		ibtnHome = (ImageButton) findViewById(R.id.ibtn_home);

		// Loads every font before the title uses typefaceFrankGothicDemiRegular; if this moved
		// below that line, the title would receive null.
		setTypeFace();
		txtContainerTitle.setTypeface(typefaceFrankGothicDemiRegular);
		imgFeedNotificationCount = (ImageView) findViewById(R.id.img_feed_notification_count);
		imgFeedNotificationCount.setVisibility(View.GONE);
		txtFeedNotificationCount = (TextView) findViewById(R.id.txt_feed_notification_count);
		txtFeedNotificationCount.setVisibility(View.GONE);

		imgPushNotificationCount = (ImageView) findViewById(R.id.img_push_notification_count);
		imgPushNotificationCount.setVisibility(View.GONE);
		txtPushNotificationCount = (TextView) findViewById(R.id.txt_push_notification_count);
		txtPushNotificationCount.setVisibility(View.GONE);

		// The counts are read only here; they change only when initUI runs again or a subclass
		// assigns the fields.
		unreadNotificationCnt = appPreferenceManager
				.getUnreadNotificationCount();
		unreadFeedCnt = appPreferenceManager.getUnreadFeedCount();
	}// initUI

	/**
	 * Set different type of fonts.
	 */

	public void setTypeFace() {
		// Each name is an asset font file name that is passed to createTypeFace.
		typefaceAllerRegular = createTypeFace("Aller_Rg.ttf");
		typefaceFrankGothicDemiCondRegular = createTypeFace("FRADMCN.ttf");
		typefaceFrankGothicDemiRegular = createTypeFace("FRADM.ttf");
		typefaceFrankGothicMediumRegular = createTypeFace("FRAMD_0.ttf");
		typefaceImpact = createTypeFace("impact_0.ttf");
		typefaceFraklinGothicBook = createTypeFace("FRABK.ttf");
		typefaceFranklinGothicMediumCondRegular = createTypeFace("FRAMDCN.ttf");
	}// setTypeFace

	/**
	 * Hides all six header buttons and both badge icon and count pairs, whatever the unread counts
	 * are.
	 */
	public void hideHeaderDetails() {
		ibtnSave.setVisibility(View.GONE);
		ibtnSettings.setVisibility(View.GONE);
		ibtnEdits.setVisibility(View.GONE);
		ibtnFeeds.setVisibility(View.GONE);
		ibtnNotification.setVisibility(View.GONE);
		ibtnHome.setVisibility(View.GONE);

		imgFeedNotificationCount.setVisibility(View.GONE);
		imgPushNotificationCount.setVisibility(View.GONE);
		txtFeedNotificationCount.setVisibility(View.GONE);
		txtPushNotificationCount.setVisibility(View.GONE);

	}

	public void showHeaderDeatils() {

		// Counts from 1 to 99 show as digits, counts above 99 as "99+", and 0 or a negative count
		// hides the badge; for example 7 shows "7" and 150 shows "99+".
		if (unreadFeedCnt > 0 && unreadFeedCnt <= 99) {
			txtFeedNotificationCount.setVisibility(View.VISIBLE);
			imgFeedNotificationCount.setVisibility(View.VISIBLE);
			txtFeedNotificationCount.setText("" + unreadFeedCnt);
		} else if (unreadFeedCnt > 99) {
			txtFeedNotificationCount.setVisibility(View.VISIBLE);
			imgFeedNotificationCount.setVisibility(View.VISIBLE);
			txtFeedNotificationCount.setText("99+");
		} else {
			txtFeedNotificationCount.setVisibility(View.GONE);
			imgFeedNotificationCount.setVisibility(View.GONE);
		}

		// The push notification badge follows the same rule, using unreadNotificationCnt.
		if (unreadNotificationCnt > 0 && unreadNotificationCnt <= 99) {
			txtPushNotificationCount.setVisibility(View.VISIBLE);
			imgPushNotificationCount.setVisibility(View.VISIBLE);
			txtPushNotificationCount.setText("" + unreadNotificationCnt);
		} else if (unreadNotificationCnt > 99) {
			txtPushNotificationCount.setVisibility(View.VISIBLE);
			imgPushNotificationCount.setVisibility(View.VISIBLE);
			txtPushNotificationCount.setText("99+");
		} else {
			txtPushNotificationCount.setVisibility(View.GONE);
			imgPushNotificationCount.setVisibility(View.GONE);
		}

		// Shows settings, feeds, notification and home while hiding save and edit.
		ibtnSave.setVisibility(View.GONE);
		ibtnSettings.setVisibility(View.VISIBLE);
		ibtnEdits.setVisibility(View.GONE);
		ibtnFeeds.setVisibility(View.VISIBLE);
		ibtnNotification.setVisibility(View.VISIBLE);
		ibtnHome.setVisibility(View.VISIBLE);
	}

	/**
	 * Getting data from bundle from intent
	 */
	public void getDataFromBundle() {

		// getExtras returns null when the intent has no extras, so bundle can be null; onCreate
		// calls this before super.onCreate.
		bundle = getIntent().getExtras();
	}// getDataFromBundle

	/**
	 * Finishing all activities in the stack.
	 */
	public void clearActivityStack() {
		// Calls finish on every listed activity, this one included; each one leaves the list
		// later, in its own onDestroy.
		for (Activity activity : ApplicationController.activityStack)
			activity.finish();
	}// clearActivityStack

	/**
	 * Setting movement with respective measurement units.
	 */
	public TextView setMovementToTextview(MovementModel movementModel,
			ChallengeDetailsModel challengeDetailsFeedModel) {

		// The text is built in stages: first a unit or weight suffix, then an optional reps
		// prefix, and finally the whole string is wrapped in u tags for underlining.
		String feedWorkOut = movementModel.getMovementName();

		String measUnit = CommonUtils.intToUnit(movementModel
				.getMeasurementUnitTypeValueId());

		// A known unit other than "none" goes through setUnitAsInch when the unit type is 2 and
		// the unit is "in", and through setMeasUnitToMovement otherwise. Without a unit, nonzero
		// weights are appended bare: weights printing as 95 and 65 give "Squat @ 95/65", and a
		// male weight alone gives "Squat @ 95".
		if (measUnit != null && !measUnit.equalsIgnoreCase("none")) {
			if (movementModel.getMeasurementUnitType() == 2
					&& measUnit.equalsIgnoreCase("in")) {
				feedWorkOut = setUnitAsInch(movementModel, feedWorkOut);
			} else {
				feedWorkOut = setMeasUnitToMovement(movementModel, feedWorkOut);

			}
		} else if (movementModel.getMaleWeight() != 0
				&& movementModel.getFemaleWeight() != 0) {
			feedWorkOut = feedWorkOut + " @ " + movementModel.getMaleWeight()
					+ "/" + movementModel.getFemaleWeight();

		} else if (movementModel.getMaleWeight() != 0) {

			feedWorkOut = feedWorkOut + " @ " + movementModel.getMaleWeight();
		} else if (movementModel.getFemaleWeight() != 0) {

			feedWorkOut = feedWorkOut + " @ " + movementModel.getFemaleWeight();
		}

		// Reps are shown unless it is a single one-rep AMRAP movement
		if (!(challengeDetailsFeedModel.getWorkoutType().equalsIgnoreCase(
				"AMRAP")
				&& challengeDetailsFeedModel.getMovements().size() == 1
				&& movementModel.getReps() == 1)) {

			// Reps are prefixed only for unit types other than 3, 4 and 5 and for nonzero reps,
			// with two spaces: 10 reps turn "Squat @ 95/65" into "10  Squat @ 95/65". An AMRAP
			// with a single movement of 1 rep skips this block entirely.
			if (movementModel.getMeasurementUnitType() != 3
					&& movementModel.getMeasurementUnitType() != 4
					&& movementModel.getMeasurementUnitType() != 5
					&& movementModel.getReps() != 0)
				feedWorkOut = movementModel.getReps() + "  "
						+ feedWorkOut;

		}

		// Returns a new, unattached view on each call, with match-parent width and white 16dip
		// single-line text; the caller must add it to a parent.
		TextView txtMovement = new TextView(this);
		txtMovement.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		txtMovement.setTextColor(Color.WHITE);
		txtMovement.setSingleLine();
		txtMovement.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		txtMovement
				.setText(Html.fromHtml("<u>" + feedWorkOut + "</u>"));
		txtMovement.setTypeface(typefaceAllerRegular);
		return txtMovement;
	}

	/**
	 * Setting movement with respective measurement units.
	 */
	public TextView setMovementToTextview(MovementModel movementModel,
			PublishedChallengeDetailsModel challengeDetailsFeedModel) {
		// Formats the same way as the ChallengeDetailsModel overload; only the movement count for
		// the AMRAP check comes from getMovementModels.
		String feedWorkOut = movementModel.getMovementName();

		String measUnit = CommonUtils.intToUnit(movementModel
				.getMeasurementUnitTypeValueId());

		if (measUnit != null && !measUnit.equalsIgnoreCase("none")) {
			if (movementModel.getMeasurementUnitType() == 2
					&& measUnit.equalsIgnoreCase("in")) {
				feedWorkOut = setUnitAsInch(movementModel, feedWorkOut);
			} else {
				feedWorkOut = setMeasUnitToMovement(movementModel, feedWorkOut);

			}
		} else if (movementModel.getMaleWeight() != 0
				&& movementModel.getFemaleWeight() != 0) {
			feedWorkOut = feedWorkOut + " @ " + movementModel.getMaleWeight()
					+ "/" + movementModel.getFemaleWeight();

		} else if (movementModel.getMaleWeight() != 0) {

			feedWorkOut = feedWorkOut + " @ " + movementModel.getMaleWeight();
		} else if (movementModel.getFemaleWeight() != 0) {

			feedWorkOut = feedWorkOut + " @ " + movementModel.getFemaleWeight();
		}

		// Reps are shown unless it is a single one-rep AMRAP movement
		if (!(challengeDetailsFeedModel.getWorkoutType().equalsIgnoreCase(
				"AMRAP")
				&& challengeDetailsFeedModel.getMovementModels().size() == 1
				&& movementModel.getReps() == 1)) {

			if (movementModel.getMeasurementUnitType() != 3
					&& movementModel.getMeasurementUnitType() != 4
					&& movementModel.getMeasurementUnitType() != 5
					&& movementModel.getReps() != 0)
				feedWorkOut = movementModel.getReps() + "  "
						+ feedWorkOut;

		}

		TextView txtMovement = new TextView(this);
		txtMovement.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		txtMovement.setTextColor(Color.WHITE);
		txtMovement.setSingleLine();
		txtMovement.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		txtMovement
				.setText(Html.fromHtml("<u>" + feedWorkOut + "</u>"));
		txtMovement.setTypeface(typefaceAllerRegular);
		return txtMovement;
	}

	/**
	 * Appends the weights in inches to the movement text.
	 */
	public String setUnitAsInch(MovementModel movementModel, String feedWorkOut) {

		// An inch mark follows each weight: male 24 and female 20 give " @ 24\"/20 \"", and a
		// single weight gives " @ 24\""; if both weights are zero the text comes back unchanged.
		if (movementModel.getMaleWeight() != 0
				&& movementModel.getFemaleWeight() != 0) {
			feedWorkOut = feedWorkOut + " @ " + movementModel.getMaleWeight()
					+ "\"/" + movementModel.getFemaleWeight() + " \"";

		} else if (movementModel.getMaleWeight() != 0) {
			feedWorkOut = feedWorkOut + " @ " + movementModel.getMaleWeight()
					+ "\"";

		} else if (movementModel.getFemaleWeight() != 0) {
			feedWorkOut = feedWorkOut + " @ " + movementModel.getFemaleWeight()
					+ "\"";

		}

		return feedWorkOut;
	}

	private String setMeasUnitToMovement(MovementModel movementModel,
			String feedWorkOut) {
		// Appends the weights followed by a space and the unit text from CommonUtils.intToUnit,
		// for example " @ 95/65 " and then the unit; if both weights are zero the text comes back
		// unchanged.
		if (movementModel.getMaleWeight() != 0
				&& movementModel.getFemaleWeight() != 0) {
			feedWorkOut = feedWorkOut + " @ " + movementModel.getMaleWeight()
					+ "/" + movementModel.getFemaleWeight() + " "
					+ CommonUtils
							.intToUnit(movementModel
									.getMeasurementUnitTypeValueId());
		} else if (movementModel.getMaleWeight() != 0) {
			feedWorkOut = feedWorkOut
					+ " @ "
					+ movementModel.getMaleWeight()
					+ " "
					+ CommonUtils.intToUnit(movementModel
							.getMeasurementUnitTypeValueId());

		} else if (movementModel.getFemaleWeight() != 0) {
			feedWorkOut = feedWorkOut
					+ " @ "
					+ movementModel.getFemaleWeight()
					+ " "
					+ CommonUtils.intToUnit(movementModel
							.getMeasurementUnitTypeValueId());

		}

		return feedWorkOut;
	}

	/*
	 * For time edittext
	 */
	public void showKeyboardForceFully() {
		// toggleSoftInput switches the keyboard's current state, so calling this while the
		// keyboard is already showing can hide it; SHOW_FORCED keeps an opened keyboard up until
		// it is closed explicitly.
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

}// AbstractFragmentActivity
