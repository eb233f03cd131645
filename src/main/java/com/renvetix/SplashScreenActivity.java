/*
 * Shows the splash layout, then lets a server version check decide whether the user moves on, sees
 * an optional-update dialog, or sees a mandatory-update alert. onCreate starts the database
 * create/upgrade task, stores the app version, asks ApiContainer for the version, registers for
 * push messages and runs printKeyHash. The answer arrives in ApiCallResultListener, which either
 * calls showNextScreen or opens a dialog. The optional-update dialog's buttons lead either to
 * showNextScreen or to the market listing. showNextScreen posts a delayed task that picks the
 * dashboard or the login screen from the stored session key, and onDestroy removes that task if it
 * is still pending.
 */
package com.renvetix;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dao.CreateOrUpgradeDbTask;
import com.renvetix.models.VersionModel;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.CommonUtils;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.google.android.gcm.GCMRegistrar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashScreenActivity extends AbstractFragmentActivity {

	/**
	 * Delay before leaving the splash, in milliseconds: 3 * 1000 = 3000, three seconds, counted
	 * from the call to showNextScreen rather than from onCreate.
	 */
	private final static long SPLASH_SCREEN_TIMEOUT = 3 * 1000;
	private SplashScreenActivity activity;
	private Handler nextScreenHandler;
	private Runnable showNextScreenTask;
	private AppPreferenceManager appPreferenceManager;
	private Button btnExit, btnCancel;
	private TextView txtDailogTitle, txtDialogMessage;
	private Dialog finalizePopup;
	ApiContainer apiContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash_screen);
		activity = this;
		appPreferenceManager = new AppPreferenceManager(activity);
		// The listener must exist before getVersionUpdateApi is called, because that call's answer
		// is delivered to it.
		apiContainer = new ApiContainer(activity, new ApiCallResultListener(
				activity));
		new CreateOrUpgradeDbTask(this).execute();
		appPreferenceManager.setAppVersion(CommonUtils.getAppVersion(activity));
		setTypeFace();
		apiContainer.getVersionUpdateApi();
		registerDevice();
		printKeyHash();
	}

	@Override
	protected void onDestroy() {
		// Both stay null until showNextScreen has run. Removing the callback stops a pending task
		// from opening the next screen and finishing an activity that is already being destroyed.
		if (nextScreenHandler != null && showNextScreenTask != null) {
			nextScreenHandler.removeCallbacks(showNextScreenTask);
		}
		super.onDestroy();
	}

	/**
	 * Reads the app's signatures and feeds each one into a fresh SHA digest. A missing package or
	 * a missing algorithm is caught and ignored, so neither exception leaves this method.
	 */
	public void printKeyHash() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
			}
		} catch (PackageManager.NameNotFoundException exception) {
		} catch (NoSuchAlgorithmException exception) {
		}
	}

	private void showNextScreen() {

		// A new Handler and Runnable are made on each call, and only the latest pair is kept in
		// the fields that onDestroy cancels.
		nextScreenHandler = new Handler();
		showNextScreenTask = new Runnable() {
			public void run() {
				// A non-null, non-empty session key sends the user to the dashboard, and null or
				// an empty key sends them to login. The splash is finished in both cases, so Back
				// does not return to it.
				if (appPreferenceManager.getAPISessionKey() != null
						&& !appPreferenceManager.getAPISessionKey().equals("")) {
					goToActivity(activity, DashboardContainerActivity.class,
							null);
				} else {
					goToActivity(activity, LoginActivity.class,
							null);
				}

				// Destroy this activity
				activity.finish();
			}
		};

		nextScreenHandler.postDelayed(showNextScreenTask, SPLASH_SCREEN_TIMEOUT);
	}

	private void registerDevice() {

		// This check only logs, and the registration steps below run whether or not it is true.
		if (GCMRegistrar.isRegistered(this)) {
			Log.d("info>>>>>>>>>>", "Device already registered");
		}

		String regId = GCMRegistrar.getRegistrationId(getApplicationContext());

		// An empty id means no registration is stored yet, so a registration request is started.
		// Otherwise the stored id is copied into the preferences.
		if (regId.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			appPreferenceManager.setGCMRegistrationId(regId);
		}
	}

	private class ApiCallResultListener extends ApiResultListner {

		/**
		 * Constructor of the super class
		 * 
		 * @param activity
		 */
		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterGetVersionCode(VersionModel _versionModel) {

			// A null model does nothing, so the splash stays up. Mandatory shows an alert and does
			// not move on, optional opens the update dialog, and current moves on. Any other code
			// leaves the splash in place. A model without a code moves on as if it were current.
			if (_versionModel != null && _versionModel.getResultCode() != null) {
				if (_versionModel.getResultCode().equals("MANDATORY_RELEASE")) {
					CustomeAlertDialog customeAlertDialog = new CustomeAlertDialog(
							activity);
					customeAlertDialog.showVersionAlert(
							_versionModel.getMessage(), "Attention");
				} else if (_versionModel.getResultCode().equals(
						"OPTIONAL_RELEASE_AVAILABLE")) {
					showfinalizePopup(_versionModel.getMessage());
				} else if (_versionModel.getResultCode().equals(
						"ON_CURRENT_RELEASE")) {
					showNextScreen();
				}
			} else if (_versionModel != null) {
				showNextScreen();
			}
		}
	}

	/**
	 * Show finalize popup
	 * 
	 */
	private void showfinalizePopup(String message) {

		// The dialog has no title, a transparent window background and ignores touches outside it.
		// It is shown before its views are filled in.
		finalizePopup = new Dialog(activity);
		finalizePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		finalizePopup.setContentView(R.layout.dialog_finalize_popup);
		finalizePopup.setCanceledOnTouchOutside(false);
		finalizePopup.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		finalizePopup.show();
		initSetupDeleteDialogUi(message);
	}
	
	/**
	 * Init finalize dialog popup
	 * 
	 * @param message
	 */
	private void initSetupDeleteDialogUi(String message) {

		// btnExit is bound to the dialog's cancel button, and btnCancel to its option button,
		// which is labelled as the update action.
		btnExit = (Button) finalizePopup
				.findViewById(R.id.btn_finalize_dialog_comment_cancel);
		btnCancel = (Button) finalizePopup
				.findViewById(R.id.btn_finalize_dialog_comment_option);
		txtDailogTitle = (TextView) finalizePopup
				.findViewById(R.id.txt_finalize_dialog_title);
		txtDialogMessage = (TextView) finalizePopup
				.findViewById(R.id.txt_finalize_dialog_comment_message);

		txtDailogTitle.setText("Attention");
		txtDialogMessage.setTextColor(getResources().getColor(
				R.color.color_white));
		txtDialogMessage.setText(message);
		btnExit.setText(getString(R.string.txt_cancel));
		btnCancel.setText(getString(R.string.txt_update));
		txtDialogMessage.setMovementMethod(new ScrollingMovementMethod());

		txtDailogTitle.setTypeface(activity.typefaceAllerRegular);
		txtDialogMessage.setTypeface(activity.typefaceAllerRegular);
		btnCancel.setTypeface(((SplashScreenActivity) activity).typefaceFrankGothicMediumRegular);
		btnExit.setTypeface(((SplashScreenActivity) activity).typefaceFrankGothicMediumRegular);

		// btnExit closes the dialog and continues to the next screen. btnCancel closes it and
		// opens the market listing without continuing.
		btnExit.setOnClickListener(new DialogExitListener());
		btnCancel.setOnClickListener(new DialogCancelListener());

	}

	/**
	 * Finalize popup dialog cancel listener
	 * 
	 */
	private class DialogCancelListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			finalizePopup.dismiss();
			// The splash is not finished here, so it stays beneath the market screen.
			CommonUtils.getInstance().openAppOnMarket(activity);
		}
	}

	private class DialogExitListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			finalizePopup.dismiss();
			showNextScreen();
		}
	}

}
