/*
 * Lets the athlete whose ID is stored in preferences write a subject and message and send them as
 * a feedback email through ApiContainer. onCreateView inflates the layout, creates the alert
 * dialog and the API container, wires the views and loads the sender email from the user database.
 * The Send listener validates both fields, fills a FeedbackMailModel with the text plus device,
 * OS, app-version and time-zone details, and calls sendFeedBack. The outcome arrives in
 * ApiCallResultListener, which clears the form and shows the returned messages.
 */
package com.renvetix;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.models.ErorrResponseModel;
import com.renvetix.models.FeedbackMailModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.CommonUtils;
import com.renvetix.utils.ui.CustomeAlertDialog;

import java.util.TimeZone;

public class FragmentContactUs extends Fragment implements
		AppConstants, ApiConstants {
	private View view;
	private TextView txtContactUsFromText, txtContactUsToText;
	private EditText etContactUsMessage, etContactUsSubject;
	private Button btnSend, btnClear, btnClearSub;
	private DashboardContainerActivity dashboardContainerActivity;
	/** Instance for show alert */
	CustomeAlertDialog customeAlertDialog;
    /**
     * Null until setText runs; it is reloaded whenever the fragment is shown again and is used as
     * the from address.
     */
    String athleteEmail=null;
	private ApiContainer apiContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_contacts_us, container, false);
		// The cast requires the host activity to be a DashboardContainerActivity, otherwise a
		// ClassCastException is thrown here.
		dashboardContainerActivity = (DashboardContainerActivity) getActivity();
        customeAlertDialog = new CustomeAlertDialog(dashboardContainerActivity);
        // The result listener is an inner class, so its callback can reach this fragment's fields
        // and dialog.
        apiContainer=new ApiContainer(dashboardContainerActivity, new ApiCallResultListener(dashboardContainerActivity));
		initUI();
// Despite its name, setText fills athleteEmail and touches no view.
setText();

		return view;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// When a transaction shows this fragment again, the header and title are reset and the
		// email is re-read in case the stored athlete ID changed.
		if (!hidden) {
			dashboardContainerActivity
					.hideHeaderDetails();
			dashboardContainerActivity.txtContainerTitle
					.setText("CONTACT US");
setText();
		}
		super.onHiddenChanged(hidden);
	}
	
	private void setText() {
		UserDetailsDao userDetailsDao = new UserDetailsDao(
				dashboardContainerActivity);
		// The database is opened before the lookup and closed right after it.
		userDetailsDao.openDb();
	    String	 whereAthleId = new AppPreferenceManager(
				dashboardContainerActivity).getAtheliticID();
	     athleteEmail = 
				userDetailsDao.getAthleteEmail(whereAthleId);
	 userDetailsDao.closeDB();
	
	}
	@Override
	public void onResume() {
		// A hidden fragment that resumes with its activity leaves the header and title of the
		// visible fragment alone.
		if (this.isVisible()) {
			dashboardContainerActivity
					.hideHeaderDetails();
			dashboardContainerActivity.txtContainerTitle
					.setText("CONTACT US");

		}
		super.onResume();
	}
	

	private void initUI() {
		txtContactUsFromText = (TextView) view
				.findViewById(R.id.txt_contacts_from_text);
		txtContactUsToText = (TextView) view
				.findViewById(R.id.txt_contacts_to_text);
		etContactUsMessage = (EditText) view
				.findViewById(R.id.et_contacts_us_msg);

		etContactUsSubject = (EditText) view
				.findViewById(R.id.et_contacts_us_subject);

		btnSend = (Button) view.findViewById(R.id.btn_contact_us_send);
		btnClear = (Button) view.findViewById(R.id.btn_contact_us_clear_text);
		btnClearSub = (Button) view
				.findViewById(R.id.btn_contact_us_clear_subject);
		// Both clear buttons start hidden: INVISIBLE keeps the message button's space, GONE
		// removes the subject button's. After the first edit the watcher switches between VISIBLE
		// and GONE for both.
		btnClear.setVisibility(View.INVISIBLE);
		btnClearSub.setVisibility(View.GONE);
		setListener();
		setTypeface();
		btnSend.setOnClickListener(new SendButtononclickListener());
	}

	private void setListener() {
		btnClearSub.setOnClickListener(new ClearFieldOnClickListener(
				etContactUsSubject));
		btnClear.setOnClickListener(new ClearFieldOnClickListener(
				etContactUsMessage));
		etContactUsMessage.addTextChangedListener(new EditTextTextWatcher(
				btnClear));
		etContactUsSubject.addTextChangedListener(new EditTextTextWatcher(
				btnClearSub));
	}

	private void setTypeface() {
		txtContactUsToText
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtContactUsFromText
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etContactUsMessage
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etContactUsSubject
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnSend.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
	}

	/** Clear text to textfield */

	private class ClearFieldOnClickListener implements View.OnClickListener

	{
		EditText etText;

		public ClearFieldOnClickListener(EditText editText) {
			etText = editText;
		}

		@Override
		public void onClick(View v) {
			etText.setText("");

		}
	}

	/**
	 * Each field gets its own watcher, which shows or hides that field's clear button.
	 */
	private class EditTextTextWatcher implements TextWatcher {
		Button btnClearText;

		public EditTextTextWatcher(Button button) {
			btnClearText = button;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Typing "a" gives length 1 and shows the button; deleting back to empty, or pressing
			// clear (which sets ""), hides it.
			if (s.length() > 0)
				btnClearText.setVisibility(View.VISIBLE);
			else
				btnClearText.setVisibility(View.GONE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	private class SendButtononclickListener implements View.OnClickListener {
		/**
		 * One model per listener is reused; each send overwrites every field it uses.
		 */
		FeedbackMailModel feedbackMailModel = new FeedbackMailModel();

		@Override
		public void onClick(View v) {
			// The subject is checked first, so with both fields empty only the subject error
			// appears; text made only of spaces counts as empty because of trim.
			if (etContactUsSubject.getText().toString().trim().equals("")) {
				customeAlertDialog.showalert(
						getString(R.string.txt_subject_error),
						"Attention");
			}

			else if (etContactUsMessage.getText().toString().trim().equals("")) {
				customeAlertDialog.showalert(
						getString(R.string.txt_message_error),
						"Attention");
			}
			else {
				feedbackMailModel.setFromEmail(athleteEmail);
				feedbackMailModel.setToEmail(getString(R.string.txt_email_add));
				feedbackMailModel.setEmailSubject(etContactUsSubject.getText()
						.toString().trim());
				feedbackMailModel.setEmailBody(etContactUsMessage.getText()
						.toString().trim());
				feedbackMailModel.setOSVersion(Build.VERSION.RELEASE);
				feedbackMailModel.setAppVersion(CommonUtils.getAppVersion(dashboardContainerActivity));
				feedbackMailModel.setCurrentTimeZone(TimeZone
						.getDefault().getID());
				feedbackMailModel.setDeviceType(getDeviceName());
				apiContainer.sendFeedBack(feedbackMailModel);

			}
		}

	}

	/**
	 * Example: manufacturer "samsung" and model "SM-G900" give "Samsung SM-G900", while a model
	 * that already starts with the manufacturer is returned alone. The startsWith check is
	 * case-sensitive.
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Null or empty input gives ""; only the first character is upper-cased and the rest is left
	 * as is.
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}
	
	private class ApiCallResultListener extends ApiResultListner
	{

	    public ApiCallResultListener(Activity activity) {
	        super(activity);

	    }

	    @Override
	    public void processAfterSendingFeedBack(ErorrResponseModel erorrResponseModel) {
	
	            // Runs once sending completes: both fields are cleared and focus goes back to the
	            // subject, whatever the outcome.
	            String messageText = new String();
	            etContactUsMessage.setText("");
	           etContactUsSubject.setText("");
	           etContactUsSubject.requestFocus();
		            // Messages are joined with no separator, so ["A", "B"] becomes "AB"; a null
		            // list leaves the text empty.
		            if (erorrResponseModel.getMessage() != null)
		            for (String message : erorrResponseModel.getMessage())
		            {
		                messageText += message;
		            }

		            // The response type takes the dialog-title slot that the validation alerts
		            // fill with "Attention".
		            customeAlertDialog.showalert(messageText, erorrResponseModel.getType());

	    	
	    }


	}

}
