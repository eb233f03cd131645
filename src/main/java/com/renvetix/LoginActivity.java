/*
 * Runs the login screen and sends sign-in requests to the backend through ApiContainer, for email
 * and password, Facebook, Twitter and Google+. Each path fills a request model with device id,
 * device type and the GCM registration id, and the inner ApiCallResultListner handles the reply.
 * On success it replaces the stored user row, saves email, session key and athlete id in
 * preferences, and opens the dashboard. The isFacebookLoginRunning flag is shared state: it is set
 * when Facebook login starts, cleared on its success or failure, and makes most buttons ignore
 * taps meanwhile.
 */
package com.renvetix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.models.AccountSuccessModel;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.FacebookLoginModel;
import com.renvetix.models.GoogleLoginModel;
import com.renvetix.models.LoginModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.models.TwitterLoginModel;
import com.renvetix.socialmedia.GetFacebook;
import com.renvetix.socialmedia.GooglePlusUtil;
import com.renvetix.twitter.GetTwitter;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ValidationRule;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.renvetix.utils.ui.ClearableEditText;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.facebook.Session;
import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import twitter4j.auth.AccessToken;

public class LoginActivity extends AbstractFragmentActivity implements ApiConstants, AppConstants {
	private Activity activity;
	private ImageButton ibtnSignin, ibtnCreateAccount, ibtnfgtpwd, ibtnFbSignin, ibtnTwitterSignin, ibtnGoogleplusSignin;
	private ClearableEditText etLoginEmail, etLoginPassword;
	private LoginModel loginModel;
	private TextView txtAleadyUser;
	private Dialog forgotPasswordPopup;
	private ClearableEditText etDialogEmail;
	private Button ibtnCancel, ibtnSubmit;
	private ApiContainer apiContainer;
	private CustomeAlertDialog alertDialog;
	private AppPreferenceManager appPreferenceManager;
	private GetTwitter getTwitter;
	private GooglePlusUtil googlePlusUtil;
	/**
	 * Static, so one value is shared by every instance of this activity; each Twitter login
	 * replaces it.
	 */
	private static TwitterLoginModel twitterLoginModel;
	/**
	 * While true, the create-account, forgot-password and social sign-in buttons ignore taps; the
	 * plain Sign in button does not check it.
	 */
	private boolean isFacebookLoginRunning;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_screen);
		activity = this;
		// The listener is an inner class, so its callbacks can read and change this activity's
		// fields, dialogs and preferences.
		apiContainer = new ApiContainer(activity, new ApiCallResultListner(activity));
		loginModel = new LoginModel();
		appPreferenceManager = new AppPreferenceManager(activity);
		initUI();
		// Pre-fills the email saved by the last successful login and puts the cursor after its
		// last character.
		if (appPreferenceManager.getEmail() != null && !appPreferenceManager.getEmail().equals("")) {
			etLoginEmail.setText(appPreferenceManager.getEmail());
			etLoginEmail.setSelection(appPreferenceManager.getEmail().length());
		}
		alertDialog = new CustomeAlertDialog(this);

		try {
			PackageInfo info = getPackageManager().getPackageInfo("com.renvetix", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

		// A launching URI with the Twitter OAuth callback prefix completes a Twitter login;
		// getData reads the token and secret from preferences, so they must be stored before this
		// intent arrives.
		if (getIntent().getData() != null) {
			Uri uri = getIntent().getData();

			if (uri != null && uri.toString().startsWith("x-oauthflow-com.renvetix.twitter")) {
				getData();
			}
		}
		// Built here so it exists before onStart connects it and before onActivityResult forwards
		// results to it.
		googlePlusUtil = new GooglePlusUtil(this, null);

	}

	/**
	 * Lets code outside this class set or clear the flag that blocks the other sign-in buttons.
	 */
	public void setFacebookFlag(boolean isRunning) {
		isFacebookLoginRunning = isRunning;
	}

	@Override
	public void initUI() {
		ibtnSignin = (ImageButton) findViewById(R.id.ibtn_sign_in);
		ibtnCreateAccount = (ImageButton) findViewById(R.id.ibtn_create_new_account);
		ibtnfgtpwd = (ImageButton) findViewById(R.id.ibtn_forgot_password);
		ibtnFbSignin = (ImageButton) findViewById(R.id.ibtn_login_with_fb);
		ibtnTwitterSignin = (ImageButton) findViewById(R.id.ibtn_login_with_twitter);
		ibtnGoogleplusSignin = (ImageButton) findViewById(R.id.ibtn_login_with_google);
		etLoginEmail = (ClearableEditText) findViewById(R.id.et_login_email);
		etLoginPassword = (ClearableEditText) findViewById(R.id.et_login_password);
		txtAleadyUser = (TextView) findViewById(R.id.txt_already_user);
		setTypeface();
		setListener();
		etLoginEmail.requestFocus();

	}

	private void setTypeface() {
		setTypeFace();
		etLoginEmail.setTypeface(typefaceAllerRegular);
		etLoginPassword.setTypeface(typefaceAllerRegular);
		txtAleadyUser.setTypeface(typefaceAllerRegular);
	}

	private void setListener() {
		ibtnCreateAccount.setOnClickListener(new CreateAccountListener());
		ibtnfgtpwd.setOnClickListener(new ForgotpasswordListener());
		ibtnSignin.setOnClickListener(new SignInListener());
		ibtnFbSignin.setOnClickListener(new FbSignInListener());
		ibtnTwitterSignin.setOnClickListener(new TwitterSignInListener());
		ibtnGoogleplusSignin.setOnClickListener(new GoogleplusSignInListener());
		etLoginPassword.setOnEditorActionListener(new PasswordClickListener());
		etLoginEmail.setOnEditorActionListener(new EmailOnEditorActionListener());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Connect here and disconnect in onStop, so the Google+ client is connected only while the
		// screen is visible.
		googlePlusUtil.connectGooglePlusClient(1);
	}

	@Override
	protected void onStop() {
		super.onStop();
		googlePlusUtil.disconnectGooglePlusClient();
	}

	/**
	 * Both fields are trimmed first, so surrounding spaces neither count toward the password
	 * length nor break the email check.
	 */
	private void signinUser() {
		String password = etLoginPassword.getText().toString().trim();
		String email = etLoginEmail.getText().toString().trim();
		// The password needs at least 8 characters: "secret12" (8) passes, "secret1" (7) falls
		// through to the error branches.
		if (password.length() > 7 && !email.equals("") && new ValidationRule().isValidEmail(email)) {
			loginUser(password, email);
		} else {
			// The email is checked first, so when both fields are wrong only the email error is
			// shown; an empty password gets its own message before the length message.
			if (email.equals("") || !new ValidationRule().isValidEmail(email)) {
				alertDialog.showalert(getString(R.string.txt_email_error), "Attention");
				etLoginEmail.requestFocus();
			} else if (password.equals("")) {
				alertDialog.showalert(getString(R.string.txt_password_empty_error), "Attention");
			} else if (password.length() < 8) {
				alertDialog.showalert(getString(R.string.txt_password_error), "Attention");
				etLoginPassword.requestFocus();
			}
		}
	}

	/**
	 * Fills the shared loginModel, which the forgot-password dialog also writes; this method sets
	 * every field that the dialog sets, so each login carries its own email and device id.
	 */
	private void loginUser(String password, String email) {
		loginModel.setApplicationtype("3");
		loginModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		loginModel.setEmail(email);
		loginModel.setPassword(password);
		loginModel.setDeviceUniqueKey(GCMRegistrar.getRegistrationId(getApplicationContext()));
		loginModel.setDevicetype("2");
		// The reply reaches ApiCallResultListner, which opens the dashboard on success.
		apiContainer.loginUser(loginModel);
	}

	/**
	 * The AccessToken is built only to log the user id, which twitter4j reads from the token
	 * string itself without a network call.
	 */
	public void getData() {
		String token = appPreferenceManager.getTwitterToken();
		String secret = appPreferenceManager.getTwitterSecret();
		AccessToken accessToken = new AccessToken(token, secret);
		Logger.debug("Access Token Retrieved Login Activity. USERID :  " + accessToken.getUserId());
		loginWithTwitter(token, secret);
	}

	private void loginWithTwitter(String token, String secret) {
		twitterLoginModel = new TwitterLoginModel();
		AccessToken accessToken = new AccessToken(token, secret);
		twitterLoginModel.setApplicationtype("3");
		twitterLoginModel.setDeviceId(DeviceUtils.getDeviceId(this));
		twitterLoginModel.setDevicetype("2");
		twitterLoginModel.setAccesstoken(token);
		twitterLoginModel.setAccesstokensecret(secret);
		twitterLoginModel.setDeviceUniqueKey(GCMRegistrar.getRegistrationId(getApplicationContext()));
		// Concatenating with an empty string turns the long user id into the String the model
		// expects.
		twitterLoginModel.setTwitterId("" + accessToken.getUserId());
		apiContainer.loginWithTwitter(twitterLoginModel);
	}

	/**
	 * A new Dialog is made on each call, and initSetupDialogUi rebinds the dialog fields to it; it
	 * must follow setContentView because the views are looked up in the dialog's layout.
	 */
	private void showPopup() {
		forgotPasswordPopup = new Dialog(this);
		forgotPasswordPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		forgotPasswordPopup.setContentView(R.layout.dilg_forgot_password);
		// Touching outside does not close the dialog; Cancel, Back or a SUCCESS reply from the
		// server closes it.
		forgotPasswordPopup.setCanceledOnTouchOutside(false);
		forgotPasswordPopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		forgotPasswordPopup.show();
		initSetupDialogUi();

	}

	private void initSetupDialogUi() {
		ibtnCancel = (Button) forgotPasswordPopup.findViewById(R.id.btn_dialog_cancel);
		ibtnSubmit = (Button) forgotPasswordPopup.findViewById(R.id.btn_dialog_submit);
		etDialogEmail = (ClearableEditText) forgotPasswordPopup.findViewById(R.id.et_enter_email);
		TextView txtTitle = (TextView) forgotPasswordPopup.findViewById(R.id.txt_enter_pwd);
		ibtnCancel.setTypeface(typefaceFraklinGothicBook);
		ibtnSubmit.setTypeface(typefaceFraklinGothicBook);
		etDialogEmail.setTypeface(typefaceAllerRegular);
		txtTitle.setTypeface(typefaceAllerRegular);
		ibtnSubmit.setOnClickListener(new DialogSubmitListener());
		ibtnCancel.setOnClickListener(new DialogCancelListener());
		// Tapping the dialog background clears any error marker on the email field.
		forgotPasswordPopup.findViewById(R.id.rlt_layout_pass_dialog).setOnClickListener(
				new DialogLayoutOnClickListener());
	}

	public class CreateAccountListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Taps are ignored while Facebook login runs; otherwise a missing network shows a
			// toast instead of opening the next screen.
			if (!isFacebookLoginRunning) {
				if (isNetworkAvailable(LoginActivity.this)) {
					goToActivity(activity, CreateNewAccountActivity.class, null);
				} else {
					Toast.makeText(LoginActivity.this, "Network error! Please try after some time.", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	public class SignInListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Unlike the other buttons, this one neither checks the Facebook flag nor checks the
			// network before validating.
			signinUser();
		}
	}

	public class ForgotpasswordListener implements OnClickListener {

		@Override
		public void onClick(final View v) {
			if (!isFacebookLoginRunning) {
				if (isNetworkAvailable(LoginActivity.this)) {
					showPopup();
				} else {
					Toast.makeText(LoginActivity.this, "Network error! Please try after some time.", Toast.LENGTH_SHORT)
							.show();
				}
			}

		}
	}

	public class FbSignInListener implements OnClickListener {

		@Override
		public void onClick(final View v) {
			if (!isFacebookLoginRunning) {
				if (isNetworkAvailable(LoginActivity.this)) {
					// The flag is set before login starts, so a second tap during the Facebook
					// flow is ignored until a callback or setFacebookFlag clears it.
					isFacebookLoginRunning = true;
					GetFacebook getFacebook = new GetFacebook(LoginActivity.this);
					getFacebook.doFacebookLogin();
				} else {
					Toast.makeText(LoginActivity.this, "Network error! Please try after some time.", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	public class TwitterSignInListener implements OnClickListener {

		@Override
		public void onClick(final View v) {
			if (!isFacebookLoginRunning) {
				if (isNetworkAvailable(LoginActivity.this)) {
					// Kept in a field so processAfterTwitterLoginFailed can reset this instance's
					// access token.
					getTwitter = new GetTwitter(LoginActivity.this);
					getTwitter.setTweetMessage("Login");
					getTwitter.loginTwitter();
				} else {
					Toast.makeText(LoginActivity.this, "Network error! Please try after some time.", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	public class GoogleplusSignInListener implements OnClickListener {

		@Override
		public void onClick(final View v) {
			if (!isFacebookLoginRunning) {
				if (isNetworkAvailable(LoginActivity.this)) {
					googlePlusUtil.signInWithGplus();
				} else {
					Toast.makeText(LoginActivity.this, "Network error! Please try after some time.", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	private class DialogCancelListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			forgotPasswordPopup.dismiss();
		}
	}

	public class DialogSubmitListener implements OnClickListener {

		@Override
		public void onClick(final View v) {
			// An invalid email clears the field and refocuses it; a valid one sends a reset
			// request whose reply reaches processAfterForgotpassword.
			String email = etDialogEmail.getText().toString().trim();
			if (new ValidationRule().isValidEmail(email)) {
				loginModel.setApplicationtype("3");
				loginModel.setEmail(email);
				loginModel.setDeviceId(DeviceUtils.getDeviceId(activity));
				apiContainer.forgotPassword(loginModel);
			} else {
				alertDialog.showalert(getString(R.string.txt_email_error), "Attention");
				etDialogEmail.setText("");
				etDialogEmail.requestFocus();
			}
		}
	}

	private class DialogLayoutOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			etDialogEmail.setError(null);
		}
	}

	@Override
	public void onBackPressed() {
		// Closes any open Facebook session and clears its tokens, so the next Facebook login
		// starts fresh, before the activity stack is cleared.
		Session session = Session.getActiveSession();
		if (session != null && !session.isClosed()) {
			session.closeAndClearTokenInformation();
		}
		clearActivityStack();
		finish();
	}

	private class PasswordClickListener implements OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Done on the password keyboard submits the form; returning false leaves the event
			// unconsumed, so the editor still runs its default action.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				signinUser();
				hideKeyboard(etLoginPassword);
			}
			return false;
		}

	}

	private class EmailOnEditorActionListener implements OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Done on the email keyboard moves focus to the password field instead of submitting.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				etLoginPassword.requestFocus();
			}
			return false;
		}
	}

	/**
	 * Sends the Facebook id and access token as a login request; the result goes to
	 * processAfterSuccessfulLogin or processAfterFacebookLoginFailed.
	 */
	public void LoginwithFacebook(String fb_id, String accesstoken) {

		FacebookLoginModel fbLoginModel = new FacebookLoginModel();
		fbLoginModel.setApplicationType("3");
		fbLoginModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		fbLoginModel.setFacebookId(fb_id);
		fbLoginModel.setAccessToken(accesstoken);
		fbLoginModel.setDeviceUniqueKey(GCMRegistrar.getRegistrationId(getApplicationContext()));
		fbLoginModel.setDevicetype("2");
		apiContainer.loginwithFacebookAccount(fbLoginModel);
	}

	/**
	 * Same shape as the Facebook request but with the Google id; the reply goes to the same result
	 * listener.
	 */
	public void loginWithGooglePlus(String googleplus_id, String accesstoken) {
		GoogleLoginModel googleLoginModel = new GoogleLoginModel();
		googleLoginModel.setApplicationType("3");
		googleLoginModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		googleLoginModel.setGoogleId(googleplus_id);
		googleLoginModel.setAccessToken(accesstoken);
		googleLoginModel.setDeviceUniqueKey(GCMRegistrar.getRegistrationId(getApplicationContext()));
		googleLoginModel.setDevicetype("2");
		apiContainer.loginWithGooglePlus(googleLoginModel);
	}

	private class ApiCallResultListner extends ApiResultListner {

		public ApiCallResultListner(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterSuccessfulLogin(AccountSuccessModel accountSuccessModel) {
			Logger.debug("hi login is successFul");
			isFacebookLoginRunning = false;
			if (accountSuccessModel != null && accountSuccessModel.getProfileModel() != null) {
				// The database and preferences are written before the dashboard starts, and finish
				// removes this screen from the back stack.
				storeDataIntoDb(accountSuccessModel);
				appPreferenceManager.setEmail(accountSuccessModel.getProfileModel().getEmail());
				appPreferenceManager.setAPISessionKey(accountSuccessModel.getSessionKey());
				appPreferenceManager.setAtheliticID(accountSuccessModel.getProfileModel().getAthleteId());
				Intent intent = new Intent(LoginActivity.this, DashboardContainerActivity.class);
				// The whole account is passed as JSON under the "myObject" key.
				intent.putExtra("myObject", new Gson().toJson(accountSuccessModel));
				startActivity(intent);
				finish();
			}
		}

		@Override
		public void processAfterFacebookLoginFailed(ErrorModel errorModel) {
			isFacebookLoginRunning = false;
			// Closing the session makes a retry ask Facebook again instead of reusing the rejected
			// token.
			final Session session = Session.getActiveSession();
			if (session != null) {
				session.closeAndClearTokenInformation();
			}
			if (errorModel != null) {
				// Strips the array wrapping from a message: ["Invalid token"] becomes Invalid
				// token; replace removes every occurrence of each marker, not only the first.
				if (errorModel.getMessage().startsWith("[")) {
					errorModel.setMessage(errorModel.getMessage().replace("[\"", ""));
					errorModel.setMessage(errorModel.getMessage().replace("\"]", ""));
				}
				alertDialog.showalert(errorModel.getMessage(), "Attention");
			}
		}

		@Override
		public void processAfterTwitterLoginFailed(ErrorModel errorModel) {
			// Drops the stored API session key and the Twitter token, so the next Twitter attempt
			// starts a new authorization.
			appPreferenceManager.removeApiSessionKey();
			if (getTwitter != null) {
				getTwitter.resetAccessToken();
			}
			if (errorModel != null) {
				if (errorModel.getMessage().startsWith("[")) {
					errorModel.setMessage(errorModel.getMessage().replace("[\"", ""));
					errorModel.setMessage(errorModel.getMessage().replace("\"]", ""));
				}
				alertDialog.showalert(errorModel.getMessage(), "Attention");
			}
		}

		/**
		 * Removing all rows before inserting leaves exactly one user's details; the database is
		 * opened first and closed after.
		 */
		private void storeDataIntoDb(AccountSuccessModel accountSuccessModel) {

			UserDetailsDao userDetailsDao = new UserDetailsDao(activity);
			userDetailsDao.openDb();
			userDetailsDao.removeAllData();
			userDetailsDao.insertUserDetails(accountSuccessModel.getProfileModel());
			userDetailsDao.closeDB();

		}

		@Override
		public void processAfterForgotpassword(ResponseModel responseModel) {
			// Only a SUCCESS type closes the dialog and shows the message; any other reply leaves
			// the dialog open.
			if (responseModel != null && responseModel.getType().equals("SUCCESS")) {
				forgotPasswordPopup.dismiss();
				alertDialog.showalert(responseModel.getMessage(), "Success");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to the Facebook session and the Google+ helper, whose sign-in
		// screens return their results here.
		if (Session.getActiveSession() != null) {
			final Session currentSession = Session.getActiveSession();
			currentSession.onActivityResult(this, requestCode, resultCode, data);
		}
		if (googlePlusUtil != null) {
			googlePlusUtil.OnActivityResult(requestCode, resultCode);
		}
	}
}
