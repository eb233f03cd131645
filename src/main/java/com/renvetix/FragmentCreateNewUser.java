/*
 * Runs the first screen of account sign-up: it collects name, birth date, gender, email, password,
 * height, weight, profile photo and a country, state, city and box chain, then checks the input
 * and submits it. The screen asks the server for countries when it opens, and each pick in the
 * location chain requests the next level. Each server reply arrives in ApiCallResultListner, which
 * rebuilds the matching spinner list. Form values are written into the host activity's
 * createAccountModel, which the box spinner also fills. A photo goes from camera or gallery
 * through an external crop activity, is saved as PNG and uploaded, and the returned image id is
 * sent with the account request.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.renvetix.adapter.CriteriaHeaderAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.models.AccountSuccessModel;
import com.renvetix.models.BoxModel;
import com.renvetix.models.CheckEmailModel;
import com.renvetix.models.CityModel;
import com.renvetix.models.CountryModel;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.ImageUploadSuccessModel;
import com.renvetix.models.LoginModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.models.StatesModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.CommonUtils;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.PasswordValidator;
import com.renvetix.utils.ValidationRule;
import com.renvetix.utils.ui.ClearableEditText;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.renvetix.utils.ui.CustomeSpinner;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FragmentCreateNewUser extends Fragment implements AppConstants,ApiConstants {
		/**
		 * Shared alert used for most validation and server messages, built once against the host
		 * activity in onCreateView.
		 */
		private CustomeAlertDialog alertDialog;
		private CreateNewAccountActivity createNewAccountActivity;
		/**
		 * Birth date as unpadded month-day-year text, for example "3-5-2000". It is set only by
		 * the date picker and stays null until the user picks a date, which validateForm reports
		 * as missing.
		 */
		private String birthDate;
		/**
		 * Initial date for the picker; initUI starts the year 19 years before today, and each
		 * confirmed pick replaces all three parts.
		 */
		private int year;
		private int month;
		private int day;
		private TextView txtDob;
		public static final int DATE_DIALOG_ID = 1;
		Calendar myCalendar;
		private ImageView imgProfilePic,imgCross,imgCurrect;
		private Spinner spnProfileGender,spnCountry,spnStateSelect,spnCitySelect,spnBoxSelect;
		private CustomeSpinner spnHeight,spnWeight;
		private Button btnSubmitDetails;
		private ClearableEditText  etFirstName,etLastName,etEmailId,etPwd,etConPwd,etHeight,etWeight;
		public CheckBox chkAcceptToS;
		/**
		 * The country whose states were last requested; CountryItemSelectListener compares a new
		 * pick against it so that re-selecting the same country does not reload states.
		 */
		public String country,stateCode;
		/**
		 * The state and city last used for a city or box request; the state and city listeners
		 * skip a pick equal to these.
		 */
		public String boxState,boxCity;
		private AppPreferenceManager appPreferenceManager;
		private ApiContainer apiContainer;
		private TextView txtAcceptPolicy,txtBoxLink;
		/**
		 * Gates the country listener: it turns true once countries have loaded, and getBoxList
		 * clears it until the box reply comes back.
		 */
		public boolean flag;
		private DateUtils dateUtils;
		private View view;
		private TextView txtSearchBox,txtHeight,txtWeight;
		private String countryCode,certification;
		private Dialog errorDialog;
		private Button btnErrorOk;
		private TextView txtError;
		/**
		 * Image that cropPicture sends to the crop activity: the temporary camera file or the
		 * gallery item's URI.
		 */
		private Uri mImageCaptureUri;
		private ArrayAdapter<String> countryDataAdapter,boxDataAdapter;
		/**
		 * countryList and countryCodeList are filled in step, so a spinner position maps to the
		 * same index in both.
		 */
		private ArrayList<String> countryList,listWeight,countryCodeList;
		private List<String> listState,listCity;
		/**
		 * Abbreviations matching listState by index; the state listener reads the id at the
		 * selected spinner position.
		 */
		private List<String> listStatesId;
		private ArrayAdapter<String> stateDataAdapter,cityDataAdapter;
		private ArrayAdapter<String> listHeight;
		private String currentDate,gender;
		private ArrayList<CountryModel> countryModelList;
		private List<String> listBox;
		/**
		 * Box ids matching listBox by index; the placeholder row maps to id 0.
		 */
		private List<Integer> listBoxId;
		/**
		 * Image id returned by the upload callback; it starts as an empty string and is written
		 * into the account model on submit.
		 */
		private String imageUrl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Setup order matters. The lists must exist before initUI, because setSpinnerItems adds
		// placeholders to them. Views must be found before setListener attaches handlers.
		// apiContainer must exist before getCountries is called.
		view = inflater.inflate(R.layout.fragment_create_new_user, container, false);
		createNewAccountActivity=(CreateNewAccountActivity)getActivity();
		appPreferenceManager = new AppPreferenceManager(createNewAccountActivity);
		myCalendar = Calendar.getInstance();
		certification=null;
		alertDialog = new CustomeAlertDialog(createNewAccountActivity);
		imageUrl=new String();
		setArrayList();
		initUI();
		setListener();
		apiContainer = new ApiContainer(createNewAccountActivity,
				new ApiCallResultListner(createNewAccountActivity));
		dateUtils =DateUtils.getInstance();
		apiContainer.getCountries();
		
		return view;
	}

	/** Initialize array list **/
	private void setArrayList() {
		listBox =new ArrayList<String>();
		listState = new ArrayList<String>();
		listCity = new ArrayList<String>();
		listStatesId=new ArrayList<String>();
		countryList = new ArrayList<String>();
		countryCodeList=new ArrayList<String>();
		countryModelList = new ArrayList<CountryModel>();
		listBoxId=new ArrayList<Integer>();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		// When the fragment is shown again, the title is restored and any saved profile photo path
		// kept on the activity is reloaded into the image view.
		if(!hidden)
		{
			createNewAccountActivity.txtContainerTitle.setText(getString(R.string.title_txt_create_new_account));
			if(createNewAccountActivity.path!=null)
			{
				imgProfilePic.setImageURI(Uri.parse(createNewAccountActivity.path));
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		createNewAccountActivity.txtContainerTitle.setText("CREATE NEW ACCOUNT");
		super.onResume();
	}
	/** Initialize UIs**/
	private void initUI() {
	// The picker opens 19 years back, which sits inside the 18-year maximum date that
	// SetDobListener sets.
	year = myCalendar.get(Calendar.YEAR)-19;
	month = myCalendar.get(Calendar.MONTH);
	day = myCalendar.get(Calendar.DAY_OF_MONTH);
	etFirstName=(ClearableEditText)view.findViewById(R.id.et_firstname_user);
	etLastName=(ClearableEditText)view.findViewById(R.id.et_lastname_user);
	txtDob=(TextView)view.findViewById(R.id.txt_dob);
	// On first creation, only the current-date string used by the age check is computed; the DOB
	// field keeps its layout text until a date is picked.
	if(birthDate==null)
	{
		setCurrentDate();
	}
	else
	{
		txtDob.setText(birthDate);
	}
	imgCross=(ImageView)view.findViewById(R.id.img_cross);
	imgCurrect=(ImageView)view.findViewById(R.id.img_currect);
	etEmailId=(ClearableEditText)view.findViewById(R.id.et_email);
	etPwd=(ClearableEditText)view.findViewById(R.id.et_pwd);
	etConPwd=(ClearableEditText)view.findViewById(R.id.et_confirm_pwd);
	etWeight=(ClearableEditText)view.findViewById(R.id.et_settings_profile_weight);
	etHeight=(ClearableEditText)view.findViewById(R.id.et_setting_profile_height);
	imgProfilePic=(ImageView)view.findViewById(R.id.img_profile_pic);
	spnProfileGender=(Spinner)view.findViewById(R.id.spn_gender);
	spnWeight=(CustomeSpinner)view.findViewById(R.id.spn_settings_profile_weight);
	spnHeight=(CustomeSpinner)view.findViewById(R.id.spn_settings_profile_height);
	spnCountry=(Spinner)view.findViewById(R.id.spn_new_account_country);
	spnStateSelect=(Spinner)view.findViewById(R.id.spn_new_account_state);
	spnCitySelect=(Spinner)view.findViewById(R.id.spn_new_account_city);
	spnBoxSelect=(Spinner)view.findViewById(R.id.spn_new_account_select_box);
	txtBoxLink=(TextView)view.findViewById(R.id.txt_box_link);
	chkAcceptToS=(CheckBox)view.findViewById(R.id.chk_accept_tos);
	Logger.debug("chkAcceptToS"+chkAcceptToS.isChecked());
	txtAcceptPolicy=(TextView)view.findViewById(R.id.txt_accept_sign_up);
	txtSearchBox=(TextView)view.findViewById(R.id.txt_search_box);
	txtHeight=(TextView)view.findViewById(R.id.txt_setting_profile_height);
	txtWeight=(TextView)view.findViewById(R.id.txt_setting_profile_weight);
	btnSubmitDetails=(Button)view.findViewById(R.id.btn_submit_create_profile);
	imgCross=(ImageView)view.findViewById(R.id.img_cross);
	imgCurrect=(ImageView)view.findViewById(R.id.img_currect);
	// Typefaces and the policy text need the views found above, so these calls come after every
	// findViewById.
	spannableStringBuilderForPrivacyTerms();
	setSpinnerItems();
	setTypeface();
	txtSearchBox.setText(getString(R.string.txt_search_box_create_acc));
	}
	/** Set typeface of UI elements**/
	private void setTypeface() {
		etFirstName.setTypeface(createNewAccountActivity.typefaceAllerRegular);
		etLastName.setTypeface(createNewAccountActivity.typefaceAllerRegular);
		etEmailId.setTypeface(createNewAccountActivity.typefaceAllerRegular);
		etConPwd.setTypeface(createNewAccountActivity.typefaceAllerRegular);
		etPwd.setTypeface(createNewAccountActivity.typefaceAllerRegular);
		etHeight.setTypeface(createNewAccountActivity.typefaceAllerRegular);
		etWeight.setTypeface(createNewAccountActivity.typefaceAllerRegular);
		txtDob.setTypeface(createNewAccountActivity.typefaceAllerRegular);
		txtBoxLink.setTypeface(createNewAccountActivity.typefaceAllerRegular);
		txtAcceptPolicy.setTypeface(createNewAccountActivity.typefaceAllerRegular);
		txtHeight.setTypeface(createNewAccountActivity.typefaceAllerRegular);
		txtWeight.setTypeface(createNewAccountActivity.typefaceAllerRegular);
		txtSearchBox.setTypeface(createNewAccountActivity.typefaceAllerRegular);
		btnSubmitDetails.setTypeface(createNewAccountActivity.typefaceFraklinGothicBook);
	}
	/** Set Listener**/
	private void setListener() {
		txtDob.setOnClickListener(new SetDobListener());
		imgProfilePic.setOnClickListener(new GetPictureOnClickLisener());
		btnSubmitDetails.setOnClickListener(new CreateNewAccountNextOnClickListener());
		etEmailId.setOnFocusChangeListener(new EmailOnFocusChangeListener());
		etFirstName.setOnEditorActionListener(new NextOnEditorActionListener(etLastName));
		etEmailId.setOnEditorActionListener(new NextOnEditorActionListener(etPwd));
		etEmailId.addTextChangedListener(new EmailTextChangeListener());
		etLastName.setOnEditorActionListener(new LastNameOnEditorActionListener());
		etPwd.setOnEditorActionListener(new NextOnEditorActionListener(etConPwd));
		spnProfileGender.setOnItemSelectedListener(new SpinnerProfileGenderClickListener());
		spnCountry.setOnItemSelectedListener(new CountryItemSelectListener());
		spnStateSelect.setOnItemSelectedListener(new StateSelectItemSelectListener());
		spnCitySelect.setOnItemSelectedListener(new CitySelectItemSelectListener());
		spnBoxSelect.setOnItemSelectedListener(new BoxItemSelectListener());
		txtBoxLink.setOnClickListener(new BoxLinkListener());
	}
	/** Show current date **/
	private void setCurrentDate() 
	{

		Calendar calendar=Calendar.getInstance();
		int currentyear=calendar.get(Calendar.YEAR);
		int currentmonth=calendar.get(Calendar.MONTH);
		int currentday=calendar.get(Calendar.DAY_OF_MONTH);

		currentDate=(currentmonth+1)+"-"+currentday+"-"+currentyear;
	}
	/** Set items of dropdowns**/
	private void setSpinnerItems() {
		// The gender spinner selects its last entry, "Gender", which the gender listener and
		// validateForm treat as no choice.
		List<String> listGender = new ArrayList<String>();
		listGender.add("Male");
		listGender.add("Female");
		listGender.add("Gender");
		ArrayAdapter<String> genderDataAdapter =new CriteriaHeaderAdapter(createNewAccountActivity, R.layout.spinner_item, listGender);
		spnProfileGender.setAdapter(genderDataAdapter);
		spnProfileGender.setSelection(listGender.size()-1);
		List<String> listHeight = new ArrayList<String>();
		// No selection is set for height or weight, so they start on position 0, "in" and "lb".
		listHeight.add("in");
		listHeight.add("cm");
		listHeight.add("cm");
		ArrayAdapter<String> heightDataAdapter =new CriteriaHeaderAdapter(createNewAccountActivity, R.layout.spinner_item, listHeight);
		spnHeight.setAdapter(heightDataAdapter);
		List<String> listWeight = new ArrayList<String>();
		listWeight.add("lb");
		listWeight.add("kg");
		listWeight.add("kg");
		// State, city and box lists each start with two placeholder copies. Each replacement
		// adapter built by the set...Spinner helpers selects the last entry, which is the
		// placeholder.
		listState.add(getString(R.string.txt_select_state));
		listState.add(getString(R.string.txt_select_state));
		listCity.add(getString(R.string.txt_select_city));
		listCity.add(getString(R.string.txt_select_city));
		listBox.add(getString(R.string.txt_select_box));
		listBox.add(getString(R.string.txt_select_box));
		ArrayAdapter<String> weightDataAdapter =new CriteriaHeaderAdapter(createNewAccountActivity, R.layout.spinner_item, listWeight);
		spnWeight.setAdapter(weightDataAdapter);
		stateDataAdapter = new CriteriaHeaderAdapter(createNewAccountActivity, R.layout.spinner_item, listState);
		spnStateSelect.setAdapter(stateDataAdapter);
		cityDataAdapter = new CriteriaHeaderAdapter(createNewAccountActivity, R.layout.spinner_item, listCity);
		spnCitySelect.setAdapter(cityDataAdapter);
		boxDataAdapter = new CriteriaHeaderAdapter(createNewAccountActivity, R.layout.spinner_item, listBox);
		spnBoxSelect.setAdapter(boxDataAdapter);
	}
	/** Set country spinner in drop down**/
	private void setCountrySpinner() {
		countryDataAdapter = new CriteriaHeaderAdapter(createNewAccountActivity, R.layout.spinner_item, countryList);
		spnCountry.setAdapter(countryDataAdapter);
		spnCountry.setSelection(countryList.size()-1);
	}
	/** Set box spinner in drop down**/
	private void setBoxSpinner() {
		boxDataAdapter = new CriteriaHeaderAdapter(createNewAccountActivity, R.layout.spinner_item, listBox);
		spnBoxSelect.setAdapter(boxDataAdapter);
		spnBoxSelect.setSelection(listBox.size()-1);
	}
	/** Set city spinner in drop down**/
	private void setCitySpinnner() {
		cityDataAdapter = new CriteriaHeaderAdapter(createNewAccountActivity, R.layout.spinner_item, listCity);
		spnCitySelect.setAdapter(cityDataAdapter);
		spnCitySelect.setSelection(listCity.size()-1);
	}
	/** Set state spinner in drop down**/
	private void setStateSpinner() {
		stateDataAdapter = new CriteriaHeaderAdapter(createNewAccountActivity, R.layout.spinner_item, listState);
		spnStateSelect.setAdapter(stateDataAdapter);
		spnStateSelect.setSelection(listState.size()-1);
	}
	/** Get list of states from api **/
	private void getStates(String countryCode) {
		// Same request shape as the other lookups: application type, device id, then the single
		// key for this lookup, here the country code.
		LoginModel loginModel = new LoginModel();
		loginModel.setApplicationtype("3");
		loginModel.setDeviceId(DeviceUtils.getDeviceId(createNewAccountActivity));
		loginModel.setCountryCode(countryCode);
		apiContainer.getStatesApi(loginModel,true);
	}
	
/** create spannable string builder for privacy terms **/
	private void spannableStringBuilderForPrivacyTerms() {
		// The sentence is made of six parts joined into one string. Three of them become links to
		// the terms, privacy and security screens. Each span's bounds are found with indexOf, so
		// each linked part must first appear at its own place in the whole text.
		String spannableFirstString = getString(R.string.txt_policy);
		String spannableSecondString = "  "  + getString(R.string.tos_pol);
		String spannableThirdString = "  "+","+"  ";
		String spannableForthString = getString(R.string.privacypolicy);
		String spannableFifthString = "  "+"and"+"  ";
		String spannableSixthString = getString(R.string.security_policy);
		String spannableCompleteString = spannableFirstString
				+ spannableSecondString + spannableThirdString
				+ spannableForthString + spannableFifthString
				+ spannableSixthString;
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				spannableCompleteString);
		ClickableSpan clickableSpanTermsCondition = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.linkColor = getResources().getColor(R.color.color_txt);
				super.updateDrawState(ds);
			}

			@Override
			public void onClick(View view) {
				createNewAccountActivity.switchContent(
						createNewAccountActivity.fragmentTac,
						"terms_and_condition_fragment");
			
			}
		};
		// The terms link runs from the start of the terms text up to the start of the comma
		// separator, so the separator itself is not clickable.
		spannableStringBuilder.setSpan(clickableSpanTermsCondition,
				spannableCompleteString.indexOf(spannableSecondString),
				spannableCompleteString.indexOf(spannableThirdString), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		
		ClickableSpan clickableSpanPrivacyPolicy = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.linkColor = getResources().getColor(R.color.color_txt);
				super.updateDrawState(ds);
			}

			@Override
			public void onClick(View view) {
				createNewAccountActivity.switchContent(
						createNewAccountActivity.fragmentPrivacyPolicy,
						"privacy_policy_fragment");
				
			}
		};
		spannableStringBuilder.setSpan(clickableSpanPrivacyPolicy,
				spannableCompleteString.indexOf(spannableForthString),
				spannableCompleteString.indexOf(spannableFifthString),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		ClickableSpan clickableSpanSecurityPolicy = new ClickableSpan() {
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.linkColor = getResources().getColor(R.color.color_txt);
				super.updateDrawState(ds);
			}

			@Override
			public void onClick(View view) {
				createNewAccountActivity.switchContent(
						createNewAccountActivity.fragmentSecurityPolicy,
						"security_policy_fragment");

			}
			
		};
		// The security link runs from the start of its text to the end of the whole string.
		spannableStringBuilder.setSpan(clickableSpanSecurityPolicy,
				spannableCompleteString.indexOf(spannableSixthString),
				spannableCompleteString.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtAcceptPolicy.setText(spannableStringBuilder);
		// LinkMovementMethod is what makes the ClickableSpans respond to taps; without it the text
		// renders but does nothing.
		txtAcceptPolicy.setMovementMethod(LinkMovementMethod.getInstance());
	}
/** Validate fields on NEXT button click **/
	public void validateForm() 
	{
			String firstName = etFirstName.getText().toString().trim();
			String lastName = etLastName.getText().toString().trim();
			String email = etEmailId.getText().toString().trim();
			String password = etPwd.getText().toString().trim();
			String conPassword = etConPwd.getText().toString().trim();
			if(imageUrl.equals(null)&&imageUrl.equals(""))
			{
				Toast.makeText(createNewAccountActivity, getString(R.string.txt_weight_error), Toast.LENGTH_SHORT).show();
			}
			else if(firstName.equals(""))
			{
				alertDialog.showalert(getString(R.string.txt_first_name_error), "Attention");
			}
			else if(firstName.length()<2)
			{
				alertDialog.showalert(getString(R.string.txt_first_name_lenght_error), "Attention");
			}
			else if(!firstName.matches("[a-zA-Z ]*"))
			{
				alertDialog.showalert(getString(R.string.txt_first_name_lenght_error), "Attention");
			}
			else if(lastName.equals(""))
			{
				alertDialog.showalert(getString(R.string.txt_last_name_error), "Attention");
			}
			else if(lastName.length()<2)
			{
				alertDialog.showalert(getString(R.string.txt_last_name_lenght_error), "Attention");
			}
			else if(!lastName.matches("[a-zA-Z ]*"))
			{
				alertDialog.showalert(getString(R.string.txt_last_name_lenght_error), "Attention");
			}
			else if(birthDate==null)
			{
				alertDialog.showalert(getString(R.string.txt_dob_empty_error), "Attention");
			}
			else if(!dateUtils.getDateDiff(birthDate, currentDate))
			{
				alertDialog.showalert(getString(R.string.txt_dob_error), "Attention");
			}
			else if(gender==null||gender.equalsIgnoreCase("gender"))
			{
				alertDialog.showalert(getString(R.string.txt_gender_error), "Attention");
			}
			
			else if(email.equals(""))
			{
				alertDialog.showalert(getString(R.string.txt_email_id_error), "Attention");
			}
			else if(!new ValidationRule().isValidEmail(email))
			{
				alertDialog.showalert(getString(R.string.txt_email_error), "Attention");
			}
			else if(password.equals(""))
			{
				alertDialog.showalert(getString(R.string.txt_password_empty_error), "Attention");
			}
			else if(!new PasswordValidator().validate(password))
			{
				alertDialog.showalert(getString(R.string.txt_password_error), "Attention");
			}
			else if(!(password.equals(conPassword)))
			{
				alertDialog.showalert(getString(R.string.txt_con_error), "Attention");
			}
			else if(!chkAcceptToS.isChecked())
			{
				alertDialog.showalert(getString(R.string.txt_tac_error), "Attention");
			}
			else if(etHeight.getText().toString().trim().equals(""))
			{
				alertDialog.showalert(getString(R.string.txt_height_error), "Attention");
			}
			else if((spnHeight.getSelectedItem().equals("cm"))&&(Integer.parseInt(etHeight.getText().toString())<61))
			{
				alertDialog.showalert(getString(R.string.txt_height_less_error), "Attention");
			}
			else if((spnHeight.getSelectedItem().equals("in"))&&(Integer.parseInt(etHeight.getText().toString())<25))
			{
				alertDialog.showalert(getString(R.string.txt_height_less_error), "Attention");
			}
			else if(etWeight.getText().toString().trim().equals(""))
			{
				alertDialog.showalert(getString(R.string.txt_weight_error), "Attention");
			}
			else if((spnWeight.getSelectedItem().equals("kg"))&&(Integer.parseInt(etWeight.getText().toString())<26))
			{
				alertDialog.showalert(getString(R.string.txt_weight_less_error), "Attention");
			}
			else if((spnWeight.getSelectedItem().equals("lb"))&&(Integer.parseInt(etWeight.getText().toString())<51))
			{
				alertDialog.showalert(getString(R.string.txt_weight_less_error), "Attention");
			}
				else
				{
					addValues();
				}
	}
	/** Add all the values in model **/
	private void addValues() {
			// Runs of spaces are collapsed to one, so "Mary   Ann" is stored as "Mary Ann";
			// validateForm already allowed inner spaces.
			String firstname=etFirstName.getText().toString().trim().replaceAll(" +", " ");
			String lastname=etLastName.getText().toString().trim().replaceAll(" +", " ");
			final float height=Float.parseFloat(etHeight.getText().toString());
			final float weight=Float.parseFloat(etWeight.getText().toString());
			createNewAccountActivity.createAccountModel.setFirstName(firstname);
			createNewAccountActivity.createAccountModel.setLastName(lastname);
			createNewAccountActivity.createAccountModel.setGender(gender);
			// The text date is handed to DateUtils to become milliseconds before it goes into the
			// model.
			createNewAccountActivity.createAccountModel.setBirthDate(dateUtils.getDateInmillies(birthDate));
			createNewAccountActivity.createAccountModel.setEmail(etEmailId.getText().toString().trim());
			createNewAccountActivity.createAccountModel.setPassword(etPwd.getText().toString().trim());
			createNewAccountActivity.createAccountModel.setHeight(height);
			createNewAccountActivity.createAccountModel.setWeight(weight);
			// "in" maps to "IN", and any other non-blank unit maps to "CM". Weight keeps the
			// spinner text as it is ("lb" or "kg").
			String hUnit = "";
			if (spnHeight.getSelectedItem().toString() != null
					&& !spnHeight.getSelectedItem().toString().trim().equals(
							"")
					&& spnHeight.getSelectedItem().toString()
							.equalsIgnoreCase("in")) {
				hUnit = "IN";
			} else if (spnHeight.getSelectedItem().toString() != null
					&& !spnHeight.getSelectedItem().toString().trim().equals(
							"")) {
				hUnit = "CM";
			}
			createNewAccountActivity.createAccountModel.setHeightUnit(hUnit);
			createNewAccountActivity.createAccountModel.setWeightUnit(spnWeight.getSelectedItem().toString());
			Logger.debug("total field"+createNewAccountActivity.createAccountModel.getBoxCode());
			// imageUrl holds whatever the upload callback last set; if no upload has finished, it
			// is still empty.
			createNewAccountActivity.createAccountModel.setProfileImageId(imageUrl);
			//Call api to register user.
			apiContainer.createNewAccountUpdated(createNewAccountActivity.createAccountModel);

	}
	/** Take picture from CAMERA **/
	private void takePictureFromCamera() {
		// The camera writes the full photo to a fresh temporary file. The URI is kept in
		// mImageCaptureUri so that the crop step can read the same file when the result comes
		// back.
		Intent camera = new Intent();
		String ismounted = Environment.getExternalStorageState();
		// The literal equals the value of Environment.MEDIA_MOUNTED; without mounted storage the
		// temporary file could not be written, so the user is alerted instead.
		if ("mounted".equals(ismounted)) {
			camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			mImageCaptureUri = getTempImageUri();
			camera.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			startActivityForResult(camera, REQUEST_TAKE_PHOTO);
		} else {
			alertDialog.showalert("Please insert memory card.", "Attention");

		}
	}
/** Create temporary image **/
	private Uri getTempImageUri() {
		File directoryFile = CommonUtils.createDirectory(createNewAccountActivity);
		Logger.debug("directoryFile exists" + directoryFile.exists());
		// The current time in milliseconds is used in the name, so each capture gets its own file
		// in the directory CommonUtils provides.
		File tempFile = new File(directoryFile,  "tmp_"+ String.valueOf(System.currentTimeMillis()) + ".jpg");
		return Uri.fromFile(tempFile);
	}
	/** Takes picture from gallery **/
	private void takePictureFromGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(Intent.createChooser(intent, "Select Picture"),SELECT_PICTURE_FROM_GALLERY);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so cancelled or failed results are ignored. Camera and gallery
		// results both go on to cropping. Only the crop result is saved, shown and kept on the
		// activity, where onHiddenChanged reads it again.
		if (resultCode == -1) {
			if (requestCode == REQUEST_TAKE_PHOTO) {
				cropPicture();
			}
			if (requestCode == SELECT_PICTURE_FROM_GALLERY) {
				// The gallery returns the picked item's URI in the result intent, and that URI
				// replaces any earlier camera URI as the crop source.
				mImageCaptureUri = data.getData();
				cropPicture();
			}
			if (requestCode == PIC_CROP) {
				createNewAccountActivity.path= saveImage(data);
				if(createNewAccountActivity.path!=null)
				{
				imgProfilePic.setImageURI((Uri.parse(createNewAccountActivity.path)));
				}
			}
		}
	}
	/** saving captured image into profile folder**/
	private String saveImage(Intent data) {
		// Reads the cropped bitmap from the "data" extra that cropPicture requested with
		// return-data. It returns null when there are no extras, no bitmap, or the write fails.
		String path=null;
		final Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo == null) {
				return path;
			}
			final String fileName = new StringBuilder(String.valueOf(System
					.currentTimeMillis())).append(".png").toString();
		
			// A wider-than-tall image is rotated 90 degrees, so a 300x200 bitmap becomes 200x300.
			if (photo.getWidth() > photo.getHeight()) {
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(),
						photo.getHeight(), matrix, true);
			}
			Logger.debug("ProcessProfilePhotoTask" + fileName);
			File imageFile = CommonUtils.getProfileFile(createNewAccountActivity, fileName);
			try {
				imageFile.createNewFile();
				FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
				// PNG is lossless, so the quality argument 0 has no effect on the output.
				photo.compress(Bitmap.CompressFormat.PNG, 0,fileOutputStream);
				fileOutputStream.close();
				path=imageFile.getAbsolutePath();
				// The upload starts only after the file is written and closed. Its id comes back
				// later through processAfterUplaodImageOnServer.
				uploadimage(fileName,path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	/** upload image on server**/
	private void uploadimage(String fileName, String path) {
		apiContainer.uploadImageOnServer(fileName, path);
		
	}

	/** Crop The Picture for Profile Pic **/
	private void cropPicture() {
		// Finds activities that answer the crop action and sends an explicit intent to the first
		// one. The request is for a square 200x200 result returned inline as a bitmap extra rather
		// than as a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		List<ResolveInfo> list = createNewAccountActivity.getPackageManager().queryIntentActivities(intent, 0);
		int size = list.size();
		if (size == 0) {
			Toast.makeText(createNewAccountActivity, "Can not find image crop app",Toast.LENGTH_SHORT).show();
		} else {
			intent.setData(mImageCaptureUri);
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);
			Intent i = new Intent(intent);
			ResolveInfo res = list.get(0);
			i.setComponent(new ComponentName(res.activityInfo.packageName,res.activityInfo.name));
			startActivityForResult(i, PIC_CROP);

		}

	}
	/** Method to show error**/
	public void showalert(String error)
	{
		errorDialog = new Dialog(createNewAccountActivity);
		errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		errorDialog.setContentView(R.layout.dialog_error);
		errorDialog.setCanceledOnTouchOutside(false);
		errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		errorDialog.show();
		initSetupDialogUi(error);	
	}
	/**Set ui of dialog**/
	private void initSetupDialogUi(String error) {
		btnErrorOk=(Button)errorDialog.findViewById(R.id.btn_error_ok);
		txtError=(TextView)errorDialog.findViewById(R.id.txt_error_msg);
		// The click dismisses the dialog, and the key listener also dismisses it on the back key;
		// it returns false, so the key still reaches the default handling.
		btnErrorOk.setOnClickListener(new DialogCancelListener());
		btnErrorOk.setOnKeyListener(new ErrorOkOnClickListener());
		txtError.setText(error);
	}
/** Callback for all api calls **/
  private class ApiCallResultListner extends ApiResultListner
	{

		public ApiCallResultListner(Activity activity) {
			super(activity);
			
		}
		@Override
		public void processAfterCheckEmail(ResponseModel responseModel) {
		Logger.debug(responseModel.toString());
		// A SUCCESS reply shows the tick icon and hides the cross; any other type shows the cross
		// and the server's message.
		if(responseModel!=null)
		{
			if(responseModel.getType().equalsIgnoreCase("SUCCESS"))
			{
				imgCurrect.setVisibility(View.VISIBLE);
				imgCross.setVisibility(View.GONE);
			}
			else
			{
				imgCross.setVisibility(View.VISIBLE);
				imgCurrect.setVisibility(View.GONE);
				alertDialog.showalert(responseModel.getMessage(), "Attention");
			}
			}
			
		}

		@Override
		public void processAfterExistingEmail(ErrorModel errorModel) {
			if(errorModel!=null)
			{
				imgCross.setVisibility(View.VISIBLE);
				imgCurrect.setVisibility(View.GONE);
			}
		}

		@Override
		public void processAfterUplaodImageOnServer(
				ArrayList<ImageUploadSuccessModel> uploadSuccessModels) {
			// Each returned model overwrites imageUrl, so with several entries the last one's id
			// is kept.
			if(uploadSuccessModels!=null)
			{
				for(ImageUploadSuccessModel successModel:uploadSuccessModels)
				{
					imageUrl=successModel.getImageId();
					Logger.debug("hi imgurl"+imageUrl);
				}
				}
				
		}

		@Override
		public void processAfterSuccessfulAccountCreation(AccountSuccessModel accountSuccessModel) {
			// Runs only when a profile came back. The profile is stored locally, then the session
			// key and athlete id are saved, and the dashboard opens with the whole reply as JSON
			// under "myObject".
			if((accountSuccessModel!=null)&&(accountSuccessModel.getProfileModel()!=null))
			{
				storeDataIntoDb(accountSuccessModel);
				appPreferenceManager.setAPISessionKey(accountSuccessModel.getSessionKey());
				appPreferenceManager.setAtheliticID(accountSuccessModel.getProfileModel().getAthleteId());
				Intent intent= new Intent(createNewAccountActivity,DashboardContainerActivity.class);
				intent.putExtra("myObject",
						new Gson().toJson(accountSuccessModel));
				startActivity(intent);
			}
		}
		private void storeDataIntoDb(AccountSuccessModel accountSuccessModel) {
			UserDetailsDao userDetailsDao=new UserDetailsDao(createNewAccountActivity);
			userDetailsDao.openDb();
			// Existing rows are removed before the insert, so the local table ends with only the
			// new user's profile.
			userDetailsDao.removeAllData();
			userDetailsDao.insertUserDetails(accountSuccessModel.getProfileModel());
			userDetailsDao.closeDB();
		}

		@Override
		public void processAfterGetCountries(ArrayList<CountryModel> countryModels) 
		{
			if(countryModels!=null)
			{
				// All three lists are rebuilt from scratch. The placeholder goes at the end of
				// both name and code lists so their indexes stay aligned, and setCountrySpinner
				// then selects it.
				countryList.clear();
				countryCodeList.clear();
				countryModelList.clear();
				countryModelList.addAll(countryModels);
				for (CountryModel countryModel : countryModels) {
					countryList.add(countryModel.getCountryName());
					countryCodeList.add(countryModel.getCountryCode());
				}
					countryList.add(getString(R.string.txt_select_country));
					countryCodeList.add(getString(R.string.txt_select_country));
					setCountrySpinner();
					Logger.debug("Country list" + String.valueOf(countryList));
					// Setting the flag here is what lets the country listener request states.
					flag = true;
			}

		}

		@Override
		public void processAfterGetStates(ArrayList<StatesModel> statesModels) {
			if(statesModels!=null)
			{
				listState.clear();
				listStatesId.clear();
				for (StatesModel statesModel : statesModels) {	
					// A state is kept only if it has both a name and an abbreviation, so listState
					// and listStatesId grow together and stay index-aligned.
					if((statesModel.getName()!=null)&&(statesModel.getAbbreviation()!=null))
					{
						listState.add(statesModel.getName());
						listStatesId.add(statesModel.getAbbreviation());
					}

				}
				listState.add(getString(R.string.txt_select_state));
				// "---" is the id paired with the "select state" placeholder at the end of the
				// list.
				listStatesId.add("---");
				stateDataAdapter.notifyDataSetChanged();
				setStateSpinner();
				Logger.debug("states list" + String.valueOf(listState));
				
			}
			else{
				// A null reply resets the spinner to its placeholder.
				clearStates();
				Logger.debug("Empty states list" + String.valueOf(listState));
			}
			
		}

		@Override
		public void processAfterGetCity(ArrayList<CityModel> cityModels) {
			// Rows whose name is null are skipped. The placeholder is appended last, which
			// setCitySpinnner selects, and the city spinner is enabled for the new list.
			listCity.clear();
			for (CityModel citymodel : cityModels) 
			{
				if(citymodel.getName()!=null)
				{
					listCity.add(citymodel.getCity());
				}
			}
			cityDataAdapter.notifyDataSetChanged();
			listCity.add(getString(R.string.txt_select_city));
			spnCitySelect.setEnabled(true);
			setCitySpinnner();
		}

		@Override
		public void processAfterGetBoxByCity(ArrayList<BoxModel> boxModels) {
			// Turning the flag back on reopens state requests that getBoxList paused.
			flag=true;
			listBox.clear();
			listBoxId.clear();
			for (BoxModel boxmodel : boxModels) 
			{
				if(boxmodel.getBoxName()!=null)
				{
					listBox.add(boxmodel.getBoxName());
					// Box ids are parsed to Integer here, so a non-numeric id would throw; the
					// placeholder gets id 0.
					listBoxId.add(Integer.valueOf(boxmodel.getBoxId()));
				}
				
			}
			listBox.add(getString(R.string.txt_select_box));
			listBoxId.add(0);
			setBoxSpinner();
			
		}
	
	  }
/** Get box list from api**/
	private void getBoxList() {
		// Clearing flag stops CountryItemSelectListener from fetching states until
		// processAfterGetBoxByCity runs.
		flag=false;
		LoginModel loginModel = new LoginModel();
		loginModel.setApplicationtype("3");
		loginModel.setDeviceId(DeviceUtils.getDeviceId(createNewAccountActivity));
		loginModel.setCity(boxCity);
		apiContainer.getBoxByCityApi(loginModel,true);
		
	}
	/** Show dialog with the link for boxes **/
		public void showAlert() {
			errorDialog = new Dialog(createNewAccountActivity);
			errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			errorDialog.setContentView(R.layout.dialog_hide_box);
			errorDialog.setCanceledOnTouchOutside(false);
			errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			errorDialog.show();
			initSetupLinkDialogUi();	
		}
		/** Seting ui of dialog for link of box**/
		private void initSetupLinkDialogUi() {
			Button btnErrorOk=(Button)errorDialog.findViewById(R.id.btn_dia_box_error_ok);
			TextView txtErrorHeader=(TextView)errorDialog.findViewById(R.id.txt_dia_box_error);
			TextView txtError=(TextView)errorDialog.findViewById(R.id.txt_dia_box_error_msg);
			btnErrorOk.setOnClickListener(new DialogCancelOnClickListener());
			btnErrorOk.setOnKeyListener(new OkOnClickListener());
			txtErrorHeader.setText("Attention");
			txtError.setText(Html.fromHtml(getString(R.string.txt_link_start)+"  "+"<a href=\"http://"+getString(R.string.txt_crx_web_add)+"\">"+getString(R.string.txt_crx_web_add)+"</a> "+getString(R.string.txt_link_end)));
			txtError.setMovementMethod(LinkMovementMethod.getInstance());
		}
		/** Picks image from camera or gallery on click listener **/
	private class GetPictureOnClickLisener implements View.OnClickListener {
		@Override
		public void onClick(View v) 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(createNewAccountActivity);
			builder.setTitle("Pick the picture");
			String[] items = { "Pick From Camera", "Pick From Gallery " };
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Position 0 of the items array is the camera and position 1 is the gallery.
					if (which == 0) {
						Log.d("", "Camera is clicked");
						takePictureFromCamera();
					}
					if (which == 1) {
						Log.d("", "Gallery is clicked");
						takePictureFromGallery();
					}
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	/** Callback when EMAIL TEXT changes**/
	private class EmailTextChangeListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Clearing the field hides both the tick and the cross, since no check result applies
			// to empty input.
			if(s.toString().trim().length()==0)
			{
			imgCross.setVisibility(View.GONE);
			imgCurrect.setVisibility(View.GONE);
			}
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	}
	/** Focus change listener when EMAIL loses focus**/
	private class EmailOnFocusChangeListener implements
			View.OnFocusChangeListener {
		/** checks whether the email is entered or valid or not **/
		public void onFocusChange(View v, boolean hasFocus) {
			// The email is checked only when the field loses focus. Empty or malformed input shows
			// an alert; otherwise the server is asked whether the address can be used, and
			// processAfterCheckEmail shows the result.
			if (!hasFocus) {
				String email = etEmailId.getText().toString().trim();
				if (email.equals("")) {
					alertDialog.showalert(getString(R.string.txt_email_id_error), "Attention");
				} else if (!new ValidationRule().isValidEmail(email)) {
					alertDialog.showalert(getString(R.string.txt_email_error), "Attention");

				} else {
					//Call api to check email existance
					CheckEmailModel checkEmailModel = new CheckEmailModel();
					checkEmailModel.setApplicationtype("3");
					checkEmailModel.setDeviceId(DeviceUtils.getDeviceId(createNewAccountActivity));
					checkEmailModel.setEmail(email);
					apiContainer.checkEmailApi(checkEmailModel);
				}
			}
		}

	}
/** Listener when Create button clicked**/
	private class CreateNewAccountNextOnClickListener implements
			View.OnClickListener {

		public void onClick(View view) {
			validateForm();
		}

	}
	
	/** Listener when DOB field clicked**/
	 public class SetDobListener implements View.OnClickListener{

		 @SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		 
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				// The picker opens on the stored year, month and day. On API level 14 and up, its
				// maximum date is today minus 18 years, so younger dates cannot be picked.
				DatePickerDialog  datePickerDialog = new DatePickerDialog (createNewAccountActivity, date, year, month,day);
				cal.add(Calendar.YEAR, -18);
				if(Build.VERSION.SDK_INT>13)
				{
					datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
				}
			datePickerDialog.show();
			}

		};

	 /** Listener when DOB changes**/
	DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, month);
			myCalendar.set(Calendar.DAY_OF_MONTH, day);
			// The month is zero-based, so 1 is added; picking 5 March 2000 stores "3-5-2000".
			txtDob.setText((month + 1) + "-" + day + "-" + year);
			birthDate=(month + 1) + "-" + day + "-" + year;
			// Opening the gender spinner right after a date is picked continues the guided entry
			// order.
			spnProfileGender.requestFocus();
			spnProfileGender.performClick();	
		}
	};
	private class LastNameOnEditorActionListener implements TextView.OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView textView, int actionId,
				KeyEvent keyEvent) {
			// On "Next", the keyboard is hidden and the date picker opens directly. The listener
			// returns true for every action, so none reaches the default handling.
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				
				createNewAccountActivity.hideKeyboard(textView);
				textView.clearFocus();
		        txtDob.requestFocus();
		        txtDob.performClick();
				}
			return true;
		}
	}
	/** Listener when click on gender dropdown **/
	private class SpinnerProfileGenderClickListener implements AdapterView.OnItemSelectedListener
	{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {		
			// The display text is mapped to the code sent to the server, "Male" to "M" and
			// "Female" to "F". The placeholder is stored as it is, and focus moves to email only
			// for a real choice.
			gender  = parent.getItemAtPosition(position).toString();	
			if(!gender.equalsIgnoreCase("gender"))
			{
				if(gender.equalsIgnoreCase("male"))
				{
					gender="M";
				}
				else if(gender.equalsIgnoreCase("female"))
				{
					gender="F";
				}
				etEmailId.requestFocus();
			}
			

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
		
	}
/** Listener when click on country dropdown **/
	private class CountryItemSelectListener implements	AdapterView.OnItemSelectedListener 
	{

		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
		{

			// The name and code are read at the same index from the parallel lists built in
			// processAfterGetCountries.
			String countryName = countryList.get(position);
			countryCode = countryCodeList.get(position);
		if(flag)
		{
			// States are reloaded only once countries have loaded, and only for a real country
			// different from the last one; the state list is reset before the request.
			if (!isValidCountry(countryName)) 
			{
					  stateCode="";
					  country=countryName;
					  clearStates();
					  getStates(countryCode);
			}
		 }
		}

		private boolean isValidCountry(String countryName) 
		{
			// True for the placeholder or for the country already loaded, meaning no new request
			// is needed.
			return countryName.equalsIgnoreCase(getString(R.string.txt_select_country))||countryName.equalsIgnoreCase(country);
		}
			
		public void onNothingSelected(AdapterView<?> arg0) 
		{
			
		}
	}
	/** Listener when click on state dropdown **/
	private class StateSelectItemSelectListener implements AdapterView.OnItemSelectedListener 
	{

		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
		{
		
			// A real, new state resets cities and boxes and asks for cities by the state's
			// abbreviation. Picking the placeholder clears both lower lists. In every non-new case
			// the city and box spinners are disabled until a real state is picked.
			if(listStatesId.size()>0)
			{
			String stateId = listStatesId.get(position).toString();
			String state = parent.getItemAtPosition(position).toString();
			if (stateId!=null&&!isvalid(state)) 
			{
						spnBoxSelect.setEnabled(true);
						boxState=state;
						clearcities();
						clearboxes();
						LoginModel loginModel = new LoginModel();
						loginModel.setApplicationtype("3");
						loginModel.setDeviceId(DeviceUtils.getDeviceId(createNewAccountActivity));
						loginModel.setState(stateId);
						apiContainer.getCityApi(loginModel,true);	
			}		
			else{
				if(state.equals(getString(R.string.txt_select_state)))
				{
					clearcities();
					clearboxes();
				}
				spnBoxSelect.setEnabled(false);
				spnCitySelect.setEnabled(false);
			}
			}
		}

		/**
		 * True for the placeholder or the state last requested.
		 */
		private boolean isvalid(String state) {
			return state.equals(getString(R.string.txt_select_state))||state.equalsIgnoreCase(boxState);
		}

		public void onNothingSelected(AdapterView<?> arg0) 
		{
		}
	}

	private class CitySelectItemSelectListener implements	AdapterView.OnItemSelectedListener 
	{

		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
		{
			
			String city = parent.getItemAtPosition(position).toString();
			// A real, new city is recorded, its boxes are cleared and the box list is requested;
			// otherwise the box spinner stays disabled.
			if (city!=null&&!isvalid(city)) 
			{
						spnBoxSelect.setEnabled(true);
						boxCity=city;
						clearboxes();
						getBoxList();				
			}		
			else
			{
				spnBoxSelect.setEnabled(false);
			}
		}

		private boolean isvalid(String city) {
			return city.equalsIgnoreCase(getString(R.string.txt_select_city))||city.equals(boxCity);
			
		}

		public void onNothingSelected(AdapterView<?> arg0) 
		{
		}
	}
	private class BoxItemSelectListener implements	AdapterView.OnItemSelectedListener 
	{

		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
		{
		
			if((listBoxId.size()>0))
			{
					// The id at the same index as the chosen name goes straight into the account
					// model; selecting the placeholder stores 0.
					int box = listBoxId.get(position);
					createNewAccountActivity.createAccountModel.setBoxCode(box);		
			}
		}

		

		public void onNothingSelected(AdapterView<?> arg0) 
		{
			
		}
	}
	private class ErrorOkOnClickListener implements View.OnKeyListener {

		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Dismisses on the back key and returns false, so the key event continues to the
			// default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				errorDialog.dismiss();
			}
			return false;
		}
	}

	private class NextOnEditorActionListener implements TextView.OnEditorActionListener {
		/**
		 * The field that receives focus when the keyboard's "Next" action fires on the watched
		 * field.
		 */
		ClearableEditText nextField;
		public NextOnEditorActionListener(ClearableEditText etLastName) {
			this.nextField = etLastName;
		}

		@Override
		public boolean onEditorAction(TextView textView, int actionId,
				KeyEvent keyEvent) {
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
		        nextField.requestFocus();
				}
			// Returns true for every action, so the keyboard's default action handling never runs
			// for these fields.
			return true;
		}
	}
	private class DialogCancelListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {		
			errorDialog.dismiss();
		}

	}
	/**
	 * Resets the state spinner to two "select state" placeholders and adds a "---" id for each of
	 * them, then binds a new adapter on the placeholder.
	 */
	private void clearStates()
	{
		if(listState!=null)
		{
			listState.clear();
			listState.add(getString(R.string.txt_select_state));
			listState.add(getString(R.string.txt_select_state));
			listStatesId.add("---");
			listStatesId.add("---");
			stateDataAdapter.notifyDataSetChanged();
			setStateSpinner();
		}

	}
	/**
	 * Resets boxes to two "Select Box" entries with id 0 each, so a pick here stores box code 0.
	 */
	private void clearboxes()
	{
		if(listBox!=null)
		{
			listBox.clear();
			listBox.add("Select Box");
			listBox.add("Select Box");
			listBoxId.clear();
			listBoxId.add(0);
			listBoxId.add(0);
			boxDataAdapter.notifyDataSetChanged();
			setBoxSpinner();
		}

	}
	/**
	 * Resets the city list to two placeholders and rebinds the spinner on the last one.
	 */
	private void clearcities()
	{
		if(listCity!=null)
		{
			listCity.clear();
			listCity.add(getString(R.string.txt_select_city));
			listCity.add(getString(R.string.txt_select_city));
			cityDataAdapter.notifyDataSetChanged();
			setCitySpinnner();
		}

	}
/** Listener when click on box link **/
	private class BoxLinkListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v) {
			showAlert();
			
		}
		
	}
	private class DialogCancelOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			errorDialog.dismiss();
		}

	}
	private class OkOnClickListener implements View.OnKeyListener
	{

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) 
		{
			// Same back-key behaviour as ErrorOkOnClickListener, applied to the box link dialog.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				errorDialog.dismiss();
			}
			return false;
		}
		}
}
