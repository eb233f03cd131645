/*
 * Shows an error dialog, built from the dialog_error layout, in three modes. In the plain alert,
 * the OK button or the back key only dismisses it. In the session alert, both log the user out and
 * open the login screen. In the version alert, both send the user to the app market and finish the
 * activity. Each public show method first builds and shows a new Dialog, then looks up its views
 * and attaches that mode's listeners. The activity passed in must be an AbstractFragmentActivity,
 * because the typefaces are read from it by a cast.
 */
package com.renvetix.utils.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvetix.LoginActivity;
import com.renvetix.R;
import com.renvetix.application.ApplicationController;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.CommonUtils;
import com.facebook.Session;

public class CustomeAlertDialog implements AppConstants {
	/**
	 * Replaced by a new Dialog on every show call, so the listeners always act on the most
	 * recently shown dialog.
	 */
	private Dialog errorDialog;
	private Activity activity;
	private TextView txtError, txtErrorTitle;
	private Button btnErrorOk;
	private AppPreferenceManager appPreferenceManager;

	public CustomeAlertDialog(Activity activity) {
		this.activity = activity;
		appPreferenceManager = new AppPreferenceManager(activity);
	}

	public void showalert(String error, String Title) {
		showDialog();
		initSetupDialogUi(error, Title);

	}

	public void showSessionalert(String error, String Title) {
		showDialog();
		// Because the dialog is not cancelable, the back key cannot simply close it; back is acted
		// on only through the OK button's key listener.
		errorDialog.setCancelable(false);
		initSessionalertSetupDialogUi(error, Title);

	}

	public void showVersionAlert(String error, String Title) {
		showDialog();
		errorDialog.setCancelable(false);
		initVersionAlertSetupDialogUi(error, Title);

	}
	

	private void initSetupDialogUi(String error, String Title) {
		initUI(error, Title);
		btnErrorOk.setOnClickListener(new DialogCancelListener());
		// The key listener returns false, so the back event still goes on to default handling
		// after the dismiss.
		btnErrorOk.setOnKeyListener(new ErrorOkOnClickListener());

	}

	private void showDialog() {
		// This must run before initUI, because the views are looked up on the dialog only after
		// setContentView has inflated them.
		this.errorDialog = new Dialog(activity);
		errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		errorDialog.setContentView(R.layout.dialog_error);
		errorDialog.setCanceledOnTouchOutside(false);
		errorDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		errorDialog.show();
	}

	/**
	 * Initialize the UI of the error dialog
	 */
	private void initUI(String error, String title) {
		btnErrorOk = (Button) errorDialog.findViewById(R.id.btn_error_ok);
		txtError = (TextView) errorDialog.findViewById(R.id.txt_error_msg);
		txtErrorTitle = (TextView) errorDialog.findViewById(R.id.txt_error);
		// Lets a long message scroll inside its text view instead of being cut off.
		txtError.setMovementMethod(new ScrollingMovementMethod());
		txtError.setText(error);
		txtErrorTitle.setText(title);		
		setTypeface();
	}

	/**Set type face for the required fields.
	 */
	private void setTypeface() {
		txtError.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		txtErrorTitle.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		btnErrorOk.setTypeface(((AbstractFragmentActivity)activity).typefaceFrankGothicMediumRegular);
	}

	private void initSessionalertSetupDialogUi(String error, String Title) {
		initUI(error, Title);
		btnErrorOk.setOnClickListener(new DialogSessionalertCancelListener());
		// In this mode, clicking OK, an editor action or the back key all lead to expireSession.
		btnErrorOk.setOnEditorActionListener(new SessionExpireBackpressListener());
		btnErrorOk.setOnKeyListener(new ErrorSessionAlertOkOnClickListener());
		setTypeface();
	}

	private void initVersionAlertSetupDialogUi(String error, String Title) {
		initUI(error, Title);
		btnErrorOk.setOnClickListener(new DialogVersionAlertCancelListener());
		btnErrorOk.setOnEditorActionListener(new VersionBackpressListener());
		btnErrorOk.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// The back key on the version alert does the same as tapping OK: it opens the
					// market, dismisses the dialog and finishes the activity.
					CommonUtils.getInstance().openAppOnMarket(activity);
					errorDialog.dismiss();
					activity.finish();
				}
				return false;
			}
		});
		setTypeface();
	}

	public void clearActivityStack() {
		// The loop variable hides the activity field, so every activity in
		// ApplicationController.activityStack is finished, whether or not it is this one.
		for (Activity activity : ApplicationController.activityStack) {
			activity.finish();
		}
	}

	/**
	 * First closes the Facebook session and clears its token if it is still open. It then
	 * dismisses the dialog, finishes the tracked activities, removes the stored API session key,
	 * deletes all rows through UserDetailsDao, and starts LoginActivity.
	 */
	private void expireSession() {
		Session session = Session.getActiveSession();
		if (session != null) {
			if (!session.isClosed()) {
				session.closeAndClearTokenInformation();
			}
		}
		errorDialog.dismiss();
		clearActivityStack();
		 appPreferenceManager.removeApiSessionKey();
		 UserDetailsDao userDetailsDao=new UserDetailsDao(activity);
		 userDetailsDao.openDb();
		 userDetailsDao.removeAllData();
		 userDetailsDao.closeDB();
		 Intent intent = new Intent(activity,LoginActivity.class);
		 activity.startActivity(intent);
		 
	}

	private class SessionExpireBackpressListener implements
			TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
			expireSession();
			return false;
		}
	}
	
	private class VersionBackpressListener implements
			TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

			CommonUtils.getInstance().openAppOnMarket(activity);
			errorDialog.dismiss();
			activity.finish();
			return false;
		}
	}


	private class ErrorOkOnClickListener implements View.OnKeyListener {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			// Only the back key dismisses the dialog; any other key is ignored here and left to
			// default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				errorDialog.dismiss();
			}
			return false;

		}
	}

	private class ErrorSessionAlertOkOnClickListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			if (keyCode == KeyEvent.KEYCODE_BACK) {
				expireSession();
			}
			return false;

		}

	}

	private class DialogCancelListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			errorDialog.dismiss();

		}
	}

	private class DialogSessionalertCancelListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			expireSession();
		}
	}

	private class DialogVersionAlertCancelListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			CommonUtils.getInstance().openAppOnMarket(activity);
			errorDialog.dismiss();
			activity.finish();
		}
	}
	

}
