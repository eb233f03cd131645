/*
 * Runs the athlete profile screen inside the dashboard activity: it reads the stored profile from
 * the local database, fills the form, spinners and baseline rows from it, and lets the user switch
 * into edit mode and save. Countries, box and mailing states, cities, boxes and baseline workouts
 * come back through ApiCallResultListener, whose callbacks rebuild the spinner lists and start the
 * next lookup, so a country leads to its states, a box state to its cities and a city to its
 * boxes. Most lists are parallel name and code lists that share positions and end with a prompt
 * entry; the spinner setters select the last entry until setSpinner reselects a saved value by
 * index. Saving validates the form in a fixed order, copies the fields into createAccountModel and
 * sends it, and a successful reply replaces the stored profile and leaves edit mode. A captured or
 * picked photo is cropped, saved as PNG and uploaded, and the returned image id goes out with the
 * next save.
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
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.renvetix.adapter.CriteriaHeaderAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.models.AccountSuccessModel;
import com.renvetix.models.AchModel;
import com.renvetix.models.AddressModel;
import com.renvetix.models.BaselineListModel;
import com.renvetix.models.BaselineListResponseModel;
import com.renvetix.models.BaselineModel;
import com.renvetix.models.BaselineProfileModel;
import com.renvetix.models.BoxModel;
import com.renvetix.models.ChangePasswordModel;
import com.renvetix.models.CityModel;
import com.renvetix.models.CountryModel;
import com.renvetix.models.CreateAccountModel;
import com.renvetix.models.ImageUploadSuccessModel;
import com.renvetix.models.LoginModel;
import com.renvetix.models.OneRepMaxModel;
import com.renvetix.models.PaymentDetailsModel;
import com.renvetix.models.PaypalModel;
import com.renvetix.models.PhoneModel;
import com.renvetix.models.ProfileModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.models.StateByCountryModel;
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
import com.renvetix.utils.ui.PhoneFormatter;
import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * The <code>FragmentProfile</code> class.
 */
@SuppressLint("InflateParams")
public class FragmentProfile extends Fragment implements ApiConstants,
		AppConstants {
	// UI references.
	private View view;
	/**
	 * Host activity, cast in onCreateView; the fragment drives its header buttons, title and tabs
	 * and uses its typefaces and image loader, so the cast fails under any other host activity.
	 */
	private DashboardContainerActivity dashboardContainerActivity;
	/**
	 * Form fields of the profile; ClearableEditText provides setFieldEnabled, which setEnable uses
	 * to move these fields between view and edit mode.
	 */
	private ClearableEditText etSettingProfAccName, etSettingProfAccNumber;
	private ClearableEditText etSettingProfCity, etSettingProfCertState;
	private ClearableEditText etSettingProfCertZip, etSettingProfLastName;
	private ClearableEditText etSettingProfFirstName, etSettingProfAddLineOne;
	private ClearableEditText etSettingProfCertCity, etSettingProfHeight;
	private ClearableEditText etSettingProfRoutingNumber, etSettingProfAddLineTwo;
	private ClearableEditText etSettingProfZipcode, etOneRepMaxClAndJk, etSnatch;
	private EditText etMin, etRepsOrWeight, etSec;
	private ClearableEditText etCurrentPassword, etNewPassword, etConfirmNewPassword;
	private ClearableEditText etSettingProfEmail, etSettingProfWeight;
	private TextView txtSettingProfDob, txtSettingProfDDInfo, txtBoxLink;
	private ClearableEditText etContactHome, etContactFax, etContactMain,
			etContactMobile, etContactOther, etContactWork,
			etSettingProfPaypalEmail;
	private TextView txtSettingProfBodyWtedBaseline, txtSettingProfOneRepsMax,
			txtSecurityPolicy, txtSecurityPolicyText, txtIsBaseLineRx;
	private EditText etMinWeightedBaseline, etRepsOrWeightWeightedBaseline;
	private EditText etSecWeightedBaseline;
	private CheckBox chkJudge, chkBaseLineDeclaration;
	public CheckBox chkSecurityPolicy;
	private Button btnSettingProfAddMoreBodyWeighted, btnChangePassword,
			btnSettingProfAddMoreWeighted, btnChangePasswordSubmit, btnCancel;
	/**
	 * Remove buttons of the newest weighted and bodyweight rows; btnRemoveWeightedBaseline stays
	 * null until the first weighted row is built, and setEnable checks it before touching any
	 * baseline row.
	 */
	private ImageButton btnRemoveWeightedBaseline, btnRemove;
	private Spinner spnSettingProfileCert;
	private CustomeSpinner spnSettingProfileWeight,
			spnSettingProfileHeight;
	private TextView txtSettingProfHeight, txtSettingProfWeight,
			txtSettingProfMailingAdd, txtSettingProfSearchBox,
			txtSettingProfContact, txtSettingProfOther, txtSettingProfMain;
	private TextView txtSettingProfHome, txtSettingProfWork, txtSettingProfFax;
	private TextView txtSettingProfMobile, txtSettingProfWtBaseline,
			txtSettingProfJudgeTxt, txtSettingProfOneRepSnatch;
	private RelativeLayout rltLayoutCertAddress;
	private LinearLayout lnLayoutSettingsProfBodyweightBaseline,
			lnLayoutSettingsProfWeightedBaseline;
	private Spinner spnSettingProfileGender, spnSettingProfileState,
			spnSettingProfileStateSelect, spnSettingProfileCitySelect,
			spnCountry, spnSettingProfileAchroPaypal,
			spnSettingProfileBoxSelect;
	private CustomeSpinner spnSnatch, spnOneRepMaxClAndJk;
	private CustomeSpinner spnSettingProfileCountry;
	/**
	 * Workout spinner of the newest weighted row; addWeightedBaseline overwrites it for each new
	 * row and setBaselineEnableMode toggles it together with all rows.
	 */
	private CustomeSpinner spnWorkouttypeWeightedBaseline;
	private CustomeSpinner spnWorkouttype;
	private LinearLayout lnLayoutContactHome, lnLayoutContactFax,
			lnLayoutContactMain, lnLayoutContactMobile, lnLayoutContactOther;
	private LinearLayout lnLayoutContactWork;
	private ImageButton ibtnFaxAdd, ibtnMainAdd, ibtnMobAdd, ibtnHomeAdd;
	private ImageButton ibtnWorkAdd, ibtnOtherAdd, ibtnFaxMinus, ibtnHomeMinus;
	private ImageButton ibtnMainMinus, ibtnMobMinus, ibtnWorkMinus,
			ibtnOtherMinus;
	private ImageView imgDownArrowCountry, imgProfilePic;
	// end UI References.
	// Strings.
	private String imageUri, gender, countryCode, stateCode;
	/**
	 * Text form of the birth date; the date picker writes it as month-day-year with a one-based,
	 * unpadded month, validation compares it with currentDate and addValues turns it into
	 * milliseconds through DateUtils.
	 */
	protected String birthDate;
	/**
	 * The three password fields hold the trimmed dialog input read by
	 * ChangePasswordBtnOnClickListener; currentDate is today's date in month-day-year form,
	 * computed once by setCurrentDate during initUi.
	 */
	private String currentDate, newPassword, oldPassword, newConfirmPassword,
			boxState;
	/**
	 * boxCity and boxState are the box location names last picked or loaded; the city and state
	 * listeners compare new picks against them to skip reloading when the same entry is selected
	 * again.
	 */
	private String boxCity, accountType, country;
	/**
	 * Box country name and code chosen in the box country spinner; boxCountry also lets
	 * BoxCountryItemSelectListener ignore a reselection of the same country.
	 */
	public String boxCountry, boxCountryCode;
	// Int declaration used by the date of birth picker.
	private int year, day, month;
	int i = 0, j = 0;
	// Lists
	private List<String> listGender, certList, listBox, listAccountTypePaypal;
	/**
	 * listState holds box state names and listStatesId the abbreviations at the same positions, so
	 * the state picked at position p is sent as listStatesId.get(p).
	 */
	private List<String> listState, listHeight, listWeight, listStatesId;
	private List<String> listCity, listAccountType;
	/**
	 * countryList and countryCodeList are parallel once the countries response fills them:
	 * position p names a country and gives its code.
	 */
	private ArrayList<String> countryList;
	/**
	 * Box ids parallel to listBox; the prompt entry is paired with id 0 after a box response.
	 */
	private List<Integer> listBoxId;
	/**
	 * Mailing state names and codes at shared positions; StateItemSelectListener reads the code
	 * and addValues sends both.
	 */
	private List<String> stateList, stateCodeList;
	private ArrayList<String> countryCodeList;
	/**
	 * Box country names and codes, filled in the same order as countryList so a position in the
	 * shared adapter indexes both.
	 */
	private ArrayList<String> boxCountryList, boxCountryCodeList;
	private ArrayAdapter<String> boxDataAdapter;
	private ArrayAdapter<String> accountTypeDataAdapter;
	private ArrayAdapter<String> stateDataAdapter, cityDataAdapter,
			countryDataAdapter, workoutDataAdapter;
	private Calendar cal, myCalendar;
	/**
	 * Phone entries built by addPhoneModel on each save attempt.
	 */
	private ArrayList<PhoneModel> phoneModelsList;
	// end Lists.
	// Models
	private CreateAccountModel createAccountModel;
	private ProfileModel profileModel;
	private LoginModel loginModel;
	private ArrayList<CountryModel> countryModelList;
	private OneRepMaxModel oneRepMaxModel;
	/**
	 * Mailing address sent on save; created once in onCreateView and refilled by addValues each
	 * time a save passes validation.
	 */
	AddressModel addressModel;
	private PhoneModel phoneModel;
	/**
	 * One workout list per baseline row, in row order, each ending with the type prompt;
	 * setBaseline reads the last list because addBaselineRow has just appended it.
	 */
	private List<List<String>> baselineList, wBaselineList;
	// workout type selected per spinner
	private HashMap<Spinner, String> bodyWeightedBaseLineHashMap;
	// workout type selected per spinner
	private HashMap<Spinner, String> weightedBaseLineHashMap;
	/**
	 * Bodyweight workout names (type id 1) from the baseline list response; every other type goes
	 * to wBaseLineList.
	 */
	private ArrayList<String> bWeightedBaseLineList;
	private ArrayList<String> wBaseLineList;
	/**
	 * Every workout model from the baseline list response, kept so addBaselineModel can turn a
	 * selected workout name back into its id.
	 */
	private ArrayList<BaselineListModel> baselineListModels;
	/**
	 * Workouts already selected in the existing rows when the last row was added; addBaselineRow
	 * rebuilds it and removes these names from the new row's choices.
	 */
	private ArrayList<String> finalizedBodyWeightedBaseLineList;
	private ArrayList<String> finalizedWeightedBaseLineList;
	// Layout
	private LinearLayout baselineView, weightedBaselineView;
	// end Layout.

	// objects and boolean
	private ApiContainer apiContainer;
	private AppPreferenceManager appPreferenceManager;
	private CustomeAlertDialog alertDialog;
	/**
	 * Picture to crop: the temporary camera output file or the URI returned by the gallery.
	 */
	private Uri mImageCaptureUri;
	private Dialog changePasswordDialog, errorDialog;
	/**
	 * isEnabled is edit mode; isActivityResult is set when a camera, gallery or crop result
	 * arrives and cleared after upload or update, and keeps the save button visible on resume;
	 * flag is true until the first box lookup and gates the city lookup and the country listeners.
	 */
	private boolean isEnabled, isActivityResult, flag;
	GetPictureOnClickLisener getPictureOnClickLisener;

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public FragmentProfile() {
	}

	/**
	 * Builds the screen; the stored profile must be loaded before setArrayList, the box code and
	 * setUpUi read profileModel.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		dashboardContainerActivity = (DashboardContainerActivity) getActivity();
		dashboardContainerActivity.txtContainerTitle
				.setText("PROFILE");
		view = inflater.inflate(R.layout.fragment_profile, container, false);
		// Every API response of this fragment is delivered to one ApiCallResultListener, which
		// rebuilds lists and issues the follow-up requests.
		apiContainer = new ApiContainer(dashboardContainerActivity,
				new ApiCallResultListener(dashboardContainerActivity));
		myCalendar = Calendar.getInstance();
		cal = Calendar.getInstance();
		getProfile();
		alertDialog = new CustomeAlertDialog(dashboardContainerActivity);
		addressModel = new AddressModel();
		createAccountModel = new CreateAccountModel();
		setArrayList();
		// Allows the first states response to continue into the city lookup.
		flag = true;
		appPreferenceManager = new AppPreferenceManager(
				dashboardContainerActivity);
		// The save request keeps the saved box unless a box is picked from a freshly loaded box
		// list.
		createAccountModel.setBoxCode(profileModel.getBoxId());
		// Starts as the saved image id so a save without a new photo resends it;
		// processAfterUplaodImageOnServer replaces it.
		imageUri = profileModel.getProfileImageId();
		dashboardContainerActivity.setImagesWithLazyLoad(profileModel);
		// Opened directly for editing: the fields start enabled and setUpUi then clicks the edit
		// button.
		if (dashboardContainerActivity.isToProfile) {
			isEnabled = true;
		}
		setUpUi();
		return view;
	}

	/**
	 * Order matters: views must exist before anything fills them, the lists must exist before the
	 * adapters wrap them, and the saved values are selected after the adapters are set; listeners
	 * are attached after the fields are filled.
	 */
	private void setUpUi() {
		// initialisation of UI
		initUi();
		// get all countries
		apiContainer.getCountries();
		// get baseline list
		getBaselineList();
		// initialize lists
		setArrayList();
		// set initial values
		setSpinnerItems();
		// set items
		setItems();
		// set one rep maxes
		setSnatchnClandJk();
		// set Contacts
		setPhonemodel();
		// get state by country.
		if (profileModel.getAddressModel() != null) {
			// The box state list is first requested for the mailing address's country code; its
			// reply fills listState and can continue to the city lookup.
			getStates(profileModel.getAddressModel().getCountryCode());
		}
		// set input mode
		setEnable(isEnabled);
		setListener();
		// Clicking edit runs EditBtnOnClickListener, which enables the fields and swaps the edit
		// button for save.
		if (dashboardContainerActivity.isToProfile) {
			dashboardContainerActivity.ibtnEdits.performClick();
		}
	}

	/**
	 * Shows a contact row for each saved phone whose type name matches Mobile, Home, Work, Fax,
	 * Main or Other ignoring case; other types are ignored and a second phone of the same type
	 * overwrites the first.
	 */
	private void setPhonemodel() {
		if (profileModel.getPhoneModel() != null) {
			for (PhoneModel phoneModel : profileModel.getPhoneModel()) {
				if (phoneModel.getPhoneTypeName().equalsIgnoreCase("Mobile")) {
					lnLayoutContactMobile.setVisibility(View.VISIBLE);
					etContactMobile.setText(phoneModel.getPhoneNumber());
				} else if (phoneModel.getPhoneTypeName().equalsIgnoreCase(
						"Home")) {
					lnLayoutContactHome.setVisibility(View.VISIBLE);
					etContactHome.setText(phoneModel.getPhoneNumber());
				} else if (phoneModel.getPhoneTypeName().equalsIgnoreCase(
						"Work")) {
					lnLayoutContactWork.setVisibility(View.VISIBLE);
					etContactWork.setText(phoneModel.getPhoneNumber());
				} else if (phoneModel.getPhoneTypeName().equalsIgnoreCase("Fax")) {
					lnLayoutContactFax.setVisibility(View.VISIBLE);
					etContactFax.setText(phoneModel.getPhoneNumber());
				} else if (phoneModel.getPhoneTypeName().equalsIgnoreCase(
						"Main")) {
					lnLayoutContactMain.setVisibility(View.VISIBLE);
					etContactMain.setText(phoneModel.getPhoneNumber());
				} else if (phoneModel.getPhoneTypeName().equalsIgnoreCase(
						"Other")) {
					lnLayoutContactOther.setVisibility(View.VISIBLE);
					etContactOther.setText(phoneModel.getPhoneNumber());
				}
			}
		}
	}

	/**
	 * Method to get users profile.
	 */
	private void getProfile() {
		// Opens the database, reads the athlete row into profileModel and closes it again.
		UserDetailsDao userDetailsDao = new UserDetailsDao(
				dashboardContainerActivity);
		userDetailsDao.openDb();
		profileModel = userDetailsDao.getAthletData();
		userDetailsDao.closeDB();
	}

	/**
	 * Method to set initial values of spinners.
	 */
	private void setArrayList() {

		// Creates every list afresh and seeds them with the saved profile values plus prompt
		// entries; each API response later clears and refills them in place.
		countryModelList = new ArrayList<CountryModel>();
		listBox = new ArrayList<String>();
		listState = new ArrayList<String>();
		listCity = new ArrayList<String>();
		listStatesId = new ArrayList<String>();
		stateCodeList = new ArrayList<String>();
		stateList = new ArrayList<String>();
		countryList = new ArrayList<String>();
		countryCodeList = new ArrayList<String>();
		boxCountryList = new ArrayList<String>();
		boxCountryCodeList = new ArrayList<String>();
		listBoxId = new ArrayList<Integer>();

		finalizedBodyWeightedBaseLineList = new ArrayList<String>();
		finalizedWeightedBaseLineList = new ArrayList<String>();
		baselineList = new ArrayList<List<String>>();
		wBaselineList = new ArrayList<List<String>>();
		bodyWeightedBaseLineHashMap = new HashMap<Spinner, String>();
		weightedBaseLineHashMap = new HashMap<Spinner, String>();
		bWeightedBaseLineList = new ArrayList<String>();
		wBaseLineList = new ArrayList<String>();
		baselineListModels = new ArrayList<BaselineListModel>();
		// listState puts the saved box state before the prompt, while listCity and listBox put the
		// prompt first and the saved value second; setItems then selects the saved value by index.
		listState.add(profileModel.getBoxState());
		listState.add(getString(R.string.txt_select_state));
		listCity.add(getString(R.string.txt_select_city));
		listCity.add(profileModel.getBoxCity());
		listBox.add(getString(R.string.txt_select_box));
		listBox.add(profileModel.getBoxName());
		boxCountryList.add(profileModel.getBoxCountry());
		boxCountryCodeList.add(profileModel.getBoxCountryCode());

		// With a saved address the state lists become [saved, prompt]; without one they become
		// [prompt, prompt], and the country lists get the saved code only in the first case.
		if (profileModel.getAddressModel() != null) {
			countryList.add(profileModel.getAddressModel().getCountryCode());
			countryCodeList.add(profileModel.getAddressModel().getCountryCode());
			stateCodeList.add(profileModel.getAddressModel().getStateId());
			stateCode = profileModel.getAddressModel().getStateId();
			stateList.add(profileModel.getAddressModel().getState());
		} else {
			stateCodeList.add(getString(R.string.txt_select_state));
			stateList.add(getString(R.string.txt_select_state));
		}
		countryList.add(getString(R.string.txt_select_country));
		countryCodeList.add(getString(R.string.txt_select_country));

		// addding values to countries list
		boxCountryList.add(getString(R.string.txt_select_country));
		boxCountryCodeList.add(getString(R.string.txt_select_country));
		stateCodeList.add(getString(R.string.txt_select_state));
		stateList.add(getString(R.string.txt_select_state));
	}

	/**
	 * Method to get baseline list.
	 */
	private void getBaselineList() {
		// The baseline list request carries the same application type and device id as the other
		// requests of this fragment; its reply builds the baseline rows.
		loginModel = new LoginModel();
		loginModel.setApplicationtype("3");
		loginModel.setDeviceId(DeviceUtils
				.getDeviceId(dashboardContainerActivity));
		apiContainer.getBaseLineList(loginModel);
	}

	/**
	 * Method to set on click listener on buttons and on item select of spinners
	 */
	private void setListener() {
		btnChangePassword.setOnClickListener(new ChangePasswordOnClickListener());
		// The edit and save buttons belong to the host header, so these listeners replace any the
		// host set earlier.
		dashboardContainerActivity.ibtnEdits
				.setOnClickListener(new EditBtnOnClickListener());
		dashboardContainerActivity.ibtnSave
				.setOnClickListener(new SaveBtnOnClickListener());
		spnSettingProfileGender
				.setOnItemSelectedListener(new GenderItemSelectListener());
		spnSettingProfileCert
				.setOnItemSelectedListener(new CertificationItemSelectListener());
		spnSettingProfileState
				.setOnItemSelectedListener(new StateItemSelectListener());
		spnSettingProfileCountry
				.setOnItemSelectedListener(new CountryItemSelectListener());
		spnSettingProfileAchroPaypal
				.setOnItemSelectedListener(new BillingAccountTypeClickListener());
		spnCountry.setOnItemSelectedListener(new BoxCountryItemSelectListener());
		spnSettingProfileStateSelect
				.setOnItemSelectedListener(new StateSelectItemSelectListener());
		spnSettingProfileCitySelect
				.setOnItemSelectedListener(new CitySelectItemSelectListener());
		spnSettingProfileBoxSelect
				.setOnItemSelectedListener(new BoxItemSelectListener());

		chkJudge.setOnCheckedChangeListener(new IsJudgeCheckChangeLister());
		txtSettingProfDob.setOnClickListener(new SetDobListener());
		txtSecurityPolicy.setOnClickListener(new SecurityPolicyListener());
		txtBoxLink.setOnClickListener(new BoxLinkListener());
		imgProfilePic.setOnClickListener(new GetPictureOnClickLisener());
		// Both add buttons share one listener class, which picks the list by the clicked view's
		// id.
		btnSettingProfAddMoreBodyWeighted
				.setOnClickListener(new AddBaselineOnClickListener());
		btnSettingProfAddMoreWeighted
				.setOnClickListener(new AddBaselineOnClickListener());
		// Each add button reveals the next hidden contact row in a fixed ring; see
		// ImageButtonAddOnClickListener.
		ibtnFaxAdd.setOnClickListener(new ImageButtonAddOnClickListener());
		ibtnMainAdd.setOnClickListener(new ImageButtonAddOnClickListener());
		ibtnMobAdd.setOnClickListener(new ImageButtonAddOnClickListener());
		ibtnHomeAdd.setOnClickListener(new ImageButtonAddOnClickListener());
		ibtnOtherAdd.setOnClickListener(new ImageButtonAddOnClickListener());
		ibtnWorkAdd.setOnClickListener(new ImageButtonAddOnClickListener());
		ibtnFaxMinus.setOnClickListener(new ImageButtonSubOnClickListener());
		ibtnMainMinus.setOnClickListener(new ImageButtonSubOnClickListener());
		ibtnMobMinus.setOnClickListener(new ImageButtonSubOnClickListener());
		ibtnHomeMinus.setOnClickListener(new ImageButtonSubOnClickListener());
		ibtnOtherMinus.setOnClickListener(new ImageButtonSubOnClickListener());
		ibtnWorkMinus.setOnClickListener(new ImageButtonSubOnClickListener());
		// PhoneFormatter watches each contact field and formats numbers as they are typed.
		etContactHome.addTextChangedListener(new PhoneFormatter(etContactHome));
		etContactWork.addTextChangedListener(new PhoneFormatter(etContactWork));
		etContactFax.addTextChangedListener(new PhoneFormatter(etContactFax));
		etContactMain.addTextChangedListener(new PhoneFormatter(etContactMain));
		etContactMobile
				.addTextChangedListener(new PhoneFormatter(etContactMobile));
		etContactOther
				.addTextChangedListener(new PhoneFormatter(etContactOther));
		etContactWork.addTextChangedListener(new PhoneFormatter(etContactWork));
	}

	/**
	 * Method to initialise UI.
	 */
	private void initUi() {
		// Birth date is stored in seconds; 1000L makes the product a long, so 631152000 s becomes
		// 631152000000 ms without int overflow.
		cal.setTime(new Date(profileModel.getBirthDate() * 1000L));
		// Fields are read in UTC, so a stamp at midnight UTC gives that calendar day whatever the
		// device zone; these values seed the date picker.
		cal.setTimeZone(TimeZone.getTimeZone("UTC"));
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		// The profile header hides settings, feeds and notifications and shows the edit button.
		dashboardContainerActivity.ibtnSettings.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnFeeds.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnNotification.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnEdits.setVisibility(View.VISIBLE);
		lnLayoutSettingsProfBodyweightBaseline = (LinearLayout) view
				.findViewById(R.id.ln_layout_setting_profile_bodyweight_baseline);
		lnLayoutSettingsProfWeightedBaseline = (LinearLayout) view
				.findViewById(R.id.ln_layout_setting_profile_weighted_baseline);
		rltLayoutCertAddress = (RelativeLayout) view
				.findViewById(R.id.rlt_layout_settings_profile_cert_add);
		etSettingProfFirstName = (ClearableEditText) view
				.findViewById(R.id.et_settings_profile_firstname);
		etSettingProfLastName = (ClearableEditText) view
				.findViewById(R.id.et_settings_profile_lastname);

		etSettingProfEmail = (ClearableEditText) view
				.findViewById(R.id.et_settings_profile_email);
		etSettingProfCertCity = (ClearableEditText) view
				.findViewById(R.id.et_setting_profile_cert_city);
		etSettingProfCertState = (ClearableEditText) view
				.findViewById(R.id.et_setting_profile_cert_state);
		etSettingProfCertZip = (ClearableEditText) view
				.findViewById(R.id.et_setting_profile_cert_zipcode);
		etSettingProfAddLineOne = (ClearableEditText) view
				.findViewById(R.id.et_mailing_addr_line_one);
		etSettingProfAddLineTwo = (ClearableEditText) view
				.findViewById(R.id.et_mailing_addr_line_two);
		etSettingProfCity = (ClearableEditText) view
				.findViewById(R.id.et_mailing_city);
		etSettingProfZipcode = (ClearableEditText) view
				.findViewById(R.id.et_mailing_zipcode);
		etSettingProfAccName = (ClearableEditText) view
				.findViewById(R.id.et_billing_name_on_account);
		etSettingProfAccNumber = (ClearableEditText) view
				.findViewById(R.id.et_billing_account_number);

		etSettingProfHeight = (ClearableEditText) view
				.findViewById(R.id.et_setting_profile_height);
		etSettingProfWeight = (ClearableEditText) view
				.findViewById(R.id.et_settings_profile_weight);
		etSettingProfRoutingNumber = (ClearableEditText) view
				.findViewById(R.id.et_billing_routing_number);
		etSettingProfPaypalEmail = (ClearableEditText) view
				.findViewById(R.id.et_paypal_email_id);
		etSnatch = (ClearableEditText) view
				.findViewById(R.id.et_setting_profile_one_rep_max_snatch);
		etOneRepMaxClAndJk = (ClearableEditText) view
				.findViewById(R.id.et_setting_profile_one_rep_max_candj);
		spnSettingProfileGender = (Spinner) view
				.findViewById(R.id.spn_settings_profile_gender);

		spnSettingProfileWeight = (CustomeSpinner) view
				.findViewById(R.id.spn_settings_profile_weight);
		spnSettingProfileHeight = (CustomeSpinner) view
				.findViewById(R.id.spn_settings_profile_height);
		spnSettingProfileCert = (Spinner) view
				.findViewById(R.id.spn_settings_profile_cert);
		spnSettingProfileAchroPaypal = (Spinner) view
				.findViewById(R.id.spn_billing_account_type);
		spnSettingProfileState = (Spinner) view
				.findViewById(R.id.spn_mailing_state);
		spnSettingProfileCountry = (CustomeSpinner) view
				.findViewById(R.id.spn_mailing_country);
		spnSettingProfileStateSelect = (Spinner) view
				.findViewById(R.id.spn_new_account_state);
		spnSettingProfileCitySelect = (Spinner) view
				.findViewById(R.id.spn_new_account_city);
		spnSettingProfileBoxSelect = (Spinner) view
				.findViewById(R.id.spn_new_account_select_box);
		spnOneRepMaxClAndJk = (CustomeSpinner) view
				.findViewById(R.id.spn_setting_profile_one_rep_max_candj);
		spnSnatch = (CustomeSpinner) view
				.findViewById(R.id.spn_setting_profile_one_rep_max_snatch);
		spnCountry = (Spinner) view.findViewById(R.id.spn_new_account_country);
		txtSettingProfDob = (TextView) view
				.findViewById(R.id.txt_settings_profile_dob);
		txtSettingProfBodyWtedBaseline = (TextView) view
				.findViewById(R.id.txt_setting_profile_bodyweight_baseline);
		txtSettingProfJudgeTxt = (TextView) view
				.findViewById(R.id.txt_setting_profile_judge);

		txtSettingProfMailingAdd = (TextView) view
				.findViewById(R.id.txt_mailing_addr);
		txtSettingProfContact = (TextView) view
				.findViewById(R.id.txt_mailing_contact_number);
		txtSettingProfDDInfo = (TextView) view
				.findViewById(R.id.txt_mailing_direct_deposit_information);
		txtSettingProfMobile = (TextView) view
				.findViewById(R.id.txt_mailing_contact_mobile);
		txtSettingProfHome = (TextView) view
				.findViewById(R.id.txt_mailing_contact_home);
		txtSettingProfWork = (TextView) view
				.findViewById(R.id.txt_mailing_contact_work);
		txtSettingProfFax = (TextView) view
				.findViewById(R.id.txt_mailing_contact_fax);
		txtSettingProfMain = (TextView) view
				.findViewById(R.id.txt_mailing_contact_main);
		txtSettingProfOther = (TextView) view
				.findViewById(R.id.txt_mailing_contact_other);
		txtSettingProfHeight = (TextView) view
				.findViewById(R.id.txt_setting_profile_height);
		txtSettingProfWeight = (TextView) view
				.findViewById(R.id.txt_setting_profile_weight);
		txtSettingProfOneRepsMax = (TextView) view
				.findViewById(R.id.txt_setting_profile_one_rep_max_candj);
		txtSettingProfOneRepSnatch = (TextView) view
				.findViewById(R.id.txt_setting_profile_one_rep_max_snatch);
		txtSettingProfSearchBox = (TextView) view
				.findViewById(R.id.txt_search_box);
		txtSettingProfWtBaseline = (TextView) view
				.findViewById(R.id.txt_setting_profile_weighted_baseline);
		txtSecurityPolicy = (TextView) view
				.findViewById(R.id.txt_security_policy);
		txtSecurityPolicyText = (TextView) view
				.findViewById(R.id.txt_chk_security_policy);
		txtIsBaseLineRx = (TextView) view.findViewById(R.id.txt_chk_above_baseline);
		txtBoxLink = (TextView) view.findViewById(R.id.txt_box_link);

		// currentDate must be set before validateForm compares the birth date with it.
		setCurrentDate();
		btnSettingProfAddMoreBodyWeighted = (Button) view
				.findViewById(R.id.btn_setting_profile_add_bodyweight_baseline);
		btnSettingProfAddMoreWeighted = (Button) view
				.findViewById(R.id.btn_setting_profile_add_weighted_baseline);
		btnChangePassword = (Button) view
				.findViewById(R.id.btn_setting_profile_chng_pwd);
		chkJudge = (CheckBox) view.findViewById(R.id.chk_setting_profile_judge);
		chkBaseLineDeclaration = (CheckBox) view
				.findViewById(R.id.chk_above_baseline);
		chkSecurityPolicy = (CheckBox) view
				.findViewById(R.id.chk_security_policy);
		imgProfilePic = (ImageView) view
				.findViewById(R.id.img_setting_profile_pic);

		lnLayoutContactHome = (LinearLayout) view
				.findViewById(R.id.ln_layout_contact_home);
		lnLayoutContactMobile = (LinearLayout) view
				.findViewById(R.id.ln_layout_contact_mobile);
		lnLayoutContactMain = (LinearLayout) view
				.findViewById(R.id.ln_layout_contact_main);
		lnLayoutContactWork = (LinearLayout) view
				.findViewById(R.id.ln_layout_contact_work);
		lnLayoutContactFax = (LinearLayout) view
				.findViewById(R.id.ln_layout_contact_fax);
		lnLayoutContactOther = (LinearLayout) view
				.findViewById(R.id.ln_layout_contact_other);
		etContactHome = (ClearableEditText) view
				.findViewById(R.id.et_mailing_contact_home);
		etContactFax = (ClearableEditText) view
				.findViewById(R.id.et_mailing_contact_fax);
		etContactMain = (ClearableEditText) view
				.findViewById(R.id.et_mailing_contact_main);
		etContactMobile = (ClearableEditText) view
				.findViewById(R.id.et_mailing_contact_mobile);
		etContactOther = (ClearableEditText) view
				.findViewById(R.id.et_mailing_contact_other);
		etContactWork = (ClearableEditText) view
				.findViewById(R.id.et_mailing_contact_work);
		ibtnFaxAdd = (ImageButton) view
				.findViewById(R.id.ibtn_mailing_contact_fax_add);
		ibtnMainAdd = (ImageButton) view
				.findViewById(R.id.ibtn_mailing_contact_main_add);
		ibtnMobAdd = (ImageButton) view
				.findViewById(R.id.ibtn_mailing_contact_mob_add);
		ibtnWorkAdd = (ImageButton) view
				.findViewById(R.id.ibtn_mailing_contact_work_add);
		ibtnOtherAdd = (ImageButton) view
				.findViewById(R.id.ibtn_mailing_contact_other_add);
		ibtnHomeAdd = (ImageButton) view
				.findViewById(R.id.ibtn_mailing_contact_home_add);
		ibtnFaxMinus = (ImageButton) view
				.findViewById(R.id.ibtn_mailing_contact_fax_minus);
		ibtnMainMinus = (ImageButton) view
				.findViewById(R.id.ibtn_mailing_contact_main_minus);
		ibtnMobMinus = (ImageButton) view
				.findViewById(R.id.ibtn_mailing_contact_mob_minus);
		ibtnWorkMinus = (ImageButton) view
				.findViewById(R.id.ibtn_mailing_contact_work_minus);
		ibtnOtherMinus = (ImageButton) view
				.findViewById(R.id.ibtn_mailing_contact_other_minus);
		ibtnHomeMinus = (ImageButton) view
				.findViewById(R.id.ibtn_mailing_contact_home_minus);
		txtSecurityPolicy.setText(Html.fromHtml("<u>"
				+ getString(R.string.security_policy) + "<u>"));
		imgDownArrowCountry = (ImageView) view
				.findViewById(R.id.img_down_arrow_country);
		setTypeface();

	}

	/**
	 * Fields and labels get the host's Aller typeface and the three buttons get Franklin Gothic;
	 * the dialogs set their own views the same way.
	 */
	private void setTypeface() {
		etSettingProfFirstName
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSettingProfLastName
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSettingProfEmail
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSettingProfCertCity
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSettingProfCertState
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSettingProfCertZip
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSettingProfAddLineOne
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSettingProfAddLineTwo
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSettingProfCity
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSettingProfZipcode
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSettingProfAccName
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSettingProfAccNumber
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSettingProfHeight
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSettingProfWeight
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSettingProfRoutingNumber
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSettingProfPaypalEmail
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etOneRepMaxClAndJk
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSnatch.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfDob
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etContactHome
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etContactFax
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etContactMain
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etContactMobile
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etContactOther
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etContactWork
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfBodyWtedBaseline
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfJudgeTxt
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfMailingAdd
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfContact
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfDDInfo
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfMobile
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfHome
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfWork
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfFax
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfMain
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfOther
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfHeight
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfWeight
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfOneRepsMax
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfOneRepSnatch
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfSearchBox
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSettingProfWtBaseline
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSecurityPolicy
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtSecurityPolicyText
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtIsBaseLineRx
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtBoxLink
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnChangePassword
				.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
		btnSettingProfAddMoreWeighted
				.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
		btnSettingProfAddMoreBodyWeighted
				.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
	}

	/**
	 * Method to get states by country code.
	 * 
	 * @param countryCode
	 */
	private void getStates(String countryCode) {
		// Requests the states of a country for the box state spinner; the reply rebuilds listState
		// and listStatesId.
		loginModel = new LoginModel();
		loginModel.setApplicationtype("3");
		loginModel.setDeviceId(DeviceUtils
				.getDeviceId(dashboardContainerActivity));
		loginModel.setCountryCode(countryCode);

		apiContainer.getStatesApi(loginModel, true);

	}

	/**
	 * Method to get current date.
	 */
	private void setCurrentDate() {
		// Month is zero-based in Calendar, so month index 2 and day 7 of year Y give 3-7-Y, the
		// same form the date picker writes.
		final Calendar currentCal = Calendar.getInstance();
		int CurYear = currentCal.get(Calendar.YEAR);
		int curMonth = currentCal.get(Calendar.MONTH);
		int curDay = currentCal.get(Calendar.DAY_OF_MONTH);
		currentDate = (curMonth + 1) + "-" + curDay + "-" + CurYear;
	}

	/**
	 * Method to set users information.
	 */
	private void setItems() {
		etSettingProfFirstName.setText(profileModel.getFirstName());
		etSettingProfLastName.setText(profileModel.getLastName());
		etSettingProfEmail.setText(profileModel.getEmail());
		etSettingProfHeight.setText(profileModel.getHeight());
		etSettingProfWeight.setText(profileModel.getWeight());
		// DashboardContainerActivity.getDate formats the stored seconds for display and becomes
		// the birthDate that validation reads.
		birthDate = DashboardContainerActivity.getDate(profileModel
				.getBirthDate());
		txtSettingProfDob.setText(birthDate);
		String name = "";
		// Stored gender F selects Female; any other value selects Male.
		if (profileModel.getGender().equalsIgnoreCase("F")) {
			name = "Female";
		} else {
			name = "Male";
		}
		setSpinner(listGender, name, spnSettingProfileGender);
		// name is reused for the certification, which decides below whether the certification
		// address is shown.
		name = profileModel.getCertification();
		setSpinner(certList, name, spnSettingProfileCert);
		setSpinner(listHeight, profileModel.getHeightUnit(),
				spnSettingProfileHeight);
		setSpinner(listWeight, profileModel.getWeightUnit(),
				spnSettingProfileWeight);

		// Box fields are selected only when saved; setSpinner picks them by index in the lists
		// seeded by setArrayList, e.g. the saved code at index 0 of boxCountryCodeList.
		if (!profileModel.getBoxCountryCode().equals("")) {
			setSpinner(boxCountryCodeList, profileModel.getBoxCountryCode(),
					spnCountry);
			boxCountry = profileModel.getBoxCountry();
		}
		if (!profileModel.getBoxState().equals("")) {
			setSpinner(listState, profileModel.getBoxState(),
					spnSettingProfileStateSelect);
			boxState = profileModel.getBoxState();
		}
		if (!profileModel.getBoxCity().equals("")) {
			setSpinner(listCity, profileModel.getBoxCity(),
					spnSettingProfileCitySelect);
			boxCity = profileModel.getBoxCity();
		}
		if (!profileModel.getBoxName().equals("")) {
			setSpinner(listBox, profileModel.getBoxName(),
					spnSettingProfileBoxSelect);
		}
		setMailingAddress();
		etSettingProfCertCity.setText(profileModel.getCertAddress()
				.getCityId());
		etSettingProfCertState.setText(profileModel.getCertAddress()
				.getStateId());
		etSettingProfCertZip.setText(profileModel.getCertAddress().getZip());

		// The certification address shows only for the judges course and an athlete eligible to
		// judge.
		if (name.equalsIgnoreCase("Level 1 Trainer + Judges Course")
				&& profileModel.isEligibleToBeJudge()) {
			rltLayoutCertAddress.setVisibility(View.VISIBLE);
		}
		// A judge keeps the box checked and locked; an athlete not eligible to judge loses the
		// checkbox, its label and the address block.
		if (profileModel.isJudge() && profileModel.isEligibleToBeJudge()) {
			chkJudge.setChecked(true);
			chkJudge.setEnabled(false);
		} else if (!profileModel.isEligibleToBeJudge()) {
			chkJudge.setVisibility(View.GONE);
			txtSettingProfJudgeTxt.setVisibility(View.GONE);
			rltLayoutCertAddress.setVisibility(View.GONE);
		}
		// Once declared, the baseline declaration stays checked and cannot be unchecked here.
		if (profileModel.isBaselineRx()) {
			chkBaseLineDeclaration.setChecked(true);
			chkBaseLineDeclaration.setEnabled(false);
		}
		// The profile picture is loaded by the host's image loader from a URL built with the saved
		// image id.
		String profileImageUrl = "https://api.example/api/media/athlete/profile/image?imageId="
				+ profileModel.getProfileImageId();
		if (profileImageUrl != null) {
			dashboardContainerActivity.imageLoader.displayImage(profileImageUrl,
					imgProfilePic, dashboardContainerActivity.options,
					dashboardContainerActivity.imageDownloadingListener);
		}
	}

	/**
	 * Fills the mailing address only when one is saved; missing street lines leave their fields
	 * empty.
	 */
	private void setMailingAddress() {
		if (profileModel.getAddressModel() != null) {
			if (profileModel.getAddressModel().getStreet1() != null) {
				etSettingProfAddLineOne.setText(profileModel.getAddressModel()
						.getStreet1());
			}
			if (profileModel.getAddressModel().getStreet2() != null) {
				etSettingProfAddLineTwo.setText(profileModel.getAddressModel()
						.getStreet2());
			}

			etSettingProfCity.setText(profileModel.getAddressModel()
					.getCityId());
			etSettingProfZipcode.setText(profileModel.getAddressModel().getZip());
			// countryCode is seeded so a save with an untouched country spinner still sends the
			// saved code.
			countryCode = profileModel.getAddressModel().getCountryCode();
			setSpinner(countryCodeList, profileModel.getAddressModel().getCountryCode(),
					spnSettingProfileCountry);
			// stateCodeList and stateList share positions, so selecting by code in one shows the
			// matching name in the spinner that wraps the other.
			setSpinner(stateCodeList, profileModel.getAddressModel()
					.getStateId(), spnSettingProfileState);
			boxState = profileModel.getBoxState();

		}
	}

	/**
	 * Fills the one-rep maxes: an entry named Clean & Jerk ignoring case goes to the clean and
	 * jerk fields, any other name goes to the snatch fields.
	 */
	private void setSnatchnClandJk() {
		if (profileModel.getOneRepMaxModel() != null) {
			for (OneRepMaxModel oneRepMaxModel : profileModel
					.getOneRepMaxModel()) {
				if (oneRepMaxModel.getOneRepMaxName().equalsIgnoreCase(
						"Clean & Jerk")) {

					// The cast truncates, so a stored 102.5 shows as 102.
					etOneRepMaxClAndJk.setText(String.valueOf((int) oneRepMaxModel
							.getWeight()));

					setSpinner(listWeight,
							oneRepMaxModel.getWeightUnit(),
							spnOneRepMaxClAndJk);
				} else {
					etSnatch.setText(String.valueOf((int) oneRepMaxModel
							.getWeight()));
					setSpinner(listWeight,
							oneRepMaxModel.getWeightUnit(), spnSnatch);
				}
			}
		}
	}

	/**
	 * Method to set spinner items.
	 */
	private void setSpinnerItems() {
		// initialise gender array
		listGender = new ArrayList<String>();
		listGender.add("Male");
		listGender.add("Female");
		listGender.add("Gender");// dummy text
		// spinner adapter to show values in spinner
		ArrayAdapter<String> genderDataAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item, listGender);
		spnSettingProfileGender.setAdapter(genderDataAdapter);

		// initialise height array
		listHeight = new ArrayList<String>();
		// setSpinner selects by indexOf, so a saved "cm" finds index 1 and a unit not in the list
		// leaves the selection unchanged.
		listHeight.add("in");
		listHeight.add("cm");
		listHeight.add("cm"); // dummy text
		// spinner adapter to show values in spinner
		ArrayAdapter<String> heightDataAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item, listHeight);
		spnSettingProfileHeight.setAdapter(heightDataAdapter);

		// initialise weight array
		listWeight = new ArrayList<String>();
		listWeight.add("lb");
		listWeight.add("kg");
		listWeight.add("kg"); // dummy text
		// spinner adapter to show values in spinner
		ArrayAdapter<String> weightDataAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item, listWeight);
		spnSettingProfileWeight.setAdapter(weightDataAdapter);
		// The same adapter serves three spinners, so all of them show listWeight.
		spnOneRepMaxClAndJk.setAdapter(weightDataAdapter);
		spnSnatch.setAdapter(weightDataAdapter);
		String[] cert_array = getResources()
				.getStringArray(R.array.cert_arrays);
		certList = new ArrayList<String>();
		// Arrays.asList gives a fixed-size list; CertificationItemSelectListener turns a position
		// into a certification id as pos + 1, so position 0 sends id 1.
		certList = Arrays.asList(cert_array);
		// spinner adapter to show values in spinner
		ArrayAdapter<String> certDataAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item, certList);
		spnSettingProfileCert.setAdapter(certDataAdapter);

		// spinner adapter to show values in spinner
		stateDataAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item, listState);
		spnSettingProfileStateSelect.setAdapter(stateDataAdapter);

		// spinner adapter to show values in spinner
		cityDataAdapter = new CriteriaHeaderAdapter(dashboardContainerActivity,
				R.layout.spinner_item, listCity);
		spnSettingProfileCitySelect.setAdapter(cityDataAdapter);
		boxDataAdapter = new CriteriaHeaderAdapter(dashboardContainerActivity,
				R.layout.spinner_item, listBox);
		// spinner adapter to show values in spinner
		spnSettingProfileBoxSelect.setAdapter(boxDataAdapter);
		// spinner adapter to show values in spinner
		stateDataAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item, stateList);
		spnSettingProfileState.setAdapter(stateDataAdapter);
		// Full account type list with the prompt last; it is swapped in only when the mailing
		// country allows ACH.
		listAccountType = new ArrayList<String>();
		listAccountType.add("ACH");
		listAccountType.add("Paypal");
		listAccountType.add("Account Type");

		// PayPal-only list, used until the countries response shows ACH is allowed.
		listAccountTypePaypal = new ArrayList<String>();
		listAccountTypePaypal.add("Paypal");
		listAccountTypePaypal.add("Paypal");
		setAccountType(listAccountTypePaypal);
		// Selects the last mailing state entry (the prompt); setMailingAddress then reselects the
		// saved state by index.
		setStateByCountrySpinner();

	}

	/**
	 * Every swap of the account type list creates a new adapter and reapplies the saved payment
	 * details.
	 */
	private void setAccountType(List<String> listAccountType) {
		// spinner adapter to show values in spinner
		accountTypeDataAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item,
				listAccountType);
		spnSettingProfileAchroPaypal.setAdapter(accountTypeDataAdapter);
		setPaymentMode(listAccountType);
	}

	/**
	 * A new adapter over listBox selects the last entry, which after a box response is the prompt.
	 */
	private void setBoxSpinner() {
		// spinner adapter to show values in spinner
		boxDataAdapter = new CriteriaHeaderAdapter(dashboardContainerActivity,
				R.layout.spinner_item, listBox);

		// spinner adapter to show values in spinner
		spnSettingProfileBoxSelect.setAdapter(boxDataAdapter);

		// by default select the last item
		spnSettingProfileBoxSelect.setSelection(listBox.size() - 1);
	}

	private void setCitySpinnner() {

		// spinner adapter to show values in spinner
		cityDataAdapter = new CriteriaHeaderAdapter(dashboardContainerActivity,
				R.layout.spinner_item, listCity);

		// spinner adapter to show values in spinner
		spnSettingProfileCitySelect.setAdapter(cityDataAdapter);

		// by default select the last item
		spnSettingProfileCitySelect.setSelection(listCity.size() - 1);
	}

	/**
	 * After a states response the last entry of listState is the prompt, so the box state spinner
	 * starts unselected.
	 */
	private void setStateSpinner() {

		// spinner adapter to show values in spinner
		stateDataAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item, listState);

		// spinner adapter to show values in spinner
		spnSettingProfileStateSelect.setAdapter(stateDataAdapter);

		// by default select select state
		spnSettingProfileStateSelect.setSelection(listState.size() - 1);
	}

	/**
	 * Shows country names; the mailing listener reads countryCodeList at the same position for the
	 * code.
	 */
	private void setCountrySpinner() {
		// spinner adapter to show values in spinner
		countryDataAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item, countryList);

		// spinner adapter to show values in spinner
		spnSettingProfileCountry.setAdapter(countryDataAdapter);

		// by default select the last item
		spnSettingProfileCountry.setSelection(countryList.size() - 1);
		// The box country spinner shares this adapter over countryList, and
		// BoxCountryItemSelectListener reads boxCountryList, which the countries response fills in
		// the same order.
		spnCountry.setAdapter(countryDataAdapter);
		spnCountry.setSelection(countryList.size() - 1);
	}

	private void setStateByCountrySpinner() {

		// spinner adapter to show values in spinner
		stateDataAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item, stateList);

		// spinner adapter to show values in spinner
		spnSettingProfileState.setAdapter(stateDataAdapter);

		// by default select select state
		spnSettingProfileState.setSelection(stateList.size() - 1);
	}

	/**
	 * Selects the item equal to value using exact, case-sensitive equals; e.g. ["in","cm","cm"]
	 * with "cm" selects 1, while "CM" gives -1 and leaves the spinner as it was.
	 */
	private void setSpinner(List<String> objListItem, String value, Spinner spn) {
		int position = objListItem.indexOf(value);
		Logger.debug("list" + objListItem + position);
		if (position != -1) {
			spn.setSelection(position);
		}
	}

	/**
	 * Chooses how saved payment details show: details without ACH select PayPal and fill the
	 * email; details without PayPal fill the ACH fields but leave the spinner selection as it is;
	 * otherwise the prompt is selected.
	 */
	private void setPaymentMode(List<String> listAccountType) {
		if (profileModel.getPaymentDetailmodel() != null
				&& profileModel.getPaymentDetailmodel().getAch() == null) {
			setSpinner(listAccountType, "Paypal", spnSettingProfileAchroPaypal);
			etSettingProfPaypalEmail.setText(profileModel
					.getPaymentDetailmodel().getPaypal().getEmailId());
		} else if (profileModel.getPaymentDetailmodel() != null
				&& profileModel.getPaymentDetailmodel().getPaypal() == null) {
			etSettingProfAccName.setText(profileModel.getPaymentDetailmodel()
					.getAch().getNameOnAccount());
			etSettingProfAccNumber.setText(profileModel.getPaymentDetailmodel()
					.getAch().getAccountNo());
			etSettingProfRoutingNumber.setText(profileModel
					.getPaymentDetailmodel().getAch().getRoutingNo());
		} else {
			// With the PayPal-only list the prompt is absent, so indexOf gives -1 and the
			// selection stays.
			setSpinner(listAccountType, "Account Type",
					spnSettingProfileAchroPaypal);
		}
	}

	/**
	 * Internal class to handle result of web api calls.
	 */
	private class ApiCallResultListener extends ApiResultListner {

		/**
		 * Receives each API reply; most callbacks refill the shared lists in place, rebuild the
		 * adapters and may send the next lookup in the country, state, city and box chain.
		 */
		public ApiCallResultListener(Activity activity) {
			super(activity);

		}

		@Override
		public void processAfterChangePassword(ResponseModel responseModel) {
			// The dialog built by showPopup is dismissed only on success, so after a failed change
			// the user can retry with the same dialog.
			alertDialog.showalert(responseModel.getMessage(), "Success");
			changePasswordDialog.dismiss();

		}

		/**
		 * A null reply changes nothing; otherwise the stored profile is replaced and the session
		 * key and athlete id are saved.
		 */
		@Override
		public void processAfterSuccessfulUpdate(
				AccountSuccessModel accountSuccessModel) {
			if (accountSuccessModel != null) {
				// insert profile in db
				UserDetailsDao userDetailsDao = new UserDetailsDao(
						dashboardContainerActivity);
				userDetailsDao.openDb();
				// All stored rows are removed before the insert so the table holds just the
				// returned profile.
				userDetailsDao.removeAllData();
				userDetailsDao.insertUserDetails(accountSuccessModel
						.getProfileModel());
				userDetailsDao.closeDB();

				// The host and this fragment both switch to the returned profile, so later reads
				// see the saved values.
				dashboardContainerActivity.profileModel = accountSuccessModel
						.getProfileModel();
				profileModel = accountSuccessModel.getProfileModel();
				appPreferenceManager.setAPISessionKey(accountSuccessModel
						.getSessionKey());
				appPreferenceManager.setAtheliticID(accountSuccessModel
						.getProfileModel().getAthleteId());
				setUIAfterUpdate(accountSuccessModel.getProfileModel());

				alertDialog.showalert(
						getString(R.string.txt_profile_update), "Success");
			}
		}

		/**
		 * Leaves edit mode after a save; the judge tab and the tab backgrounds follow the returned
		 * judge flag.
		 */
		private void setUIAfterUpdate(ProfileModel profileModel2) {
			dashboardContainerActivity.ibtnEdits.setVisibility(View.VISIBLE);
			dashboardContainerActivity.ibtnSave.setVisibility(View.GONE);
			isActivityResult = false;
			if (profileModel2.isJudge()) {
				dashboardContainerActivity.btnJudge.setVisibility(View.VISIBLE);
				dashboardContainerActivity.btnJudge
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.selector_dashboard_tab_judge));
				dashboardContainerActivity.btnChallenges
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.selector_dashboard_tab_challenges));
				dashboardContainerActivity.btnWodTracking
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.selector_dashboard_tab_wod));
			} else {
				dashboardContainerActivity.btnJudge.setVisibility(View.GONE);
				dashboardContainerActivity.btnChallenges
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.selector_non_judge_challenge_tab));
				dashboardContainerActivity.btnWodTracking
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.selector_non_judge_wod_tab));
			}
			setEnable(false);
		}

		/**
		 * Refills the box state lists; entries lacking a name or abbreviation are skipped so the
		 * two lists keep matching positions.
		 */
		@Override
		public void processAfterGetStates(ArrayList<StatesModel> statesModels) {

			if (statesModels != null) {
				listState.clear();
				listStatesId.clear();
				for (StatesModel statesModel : statesModels) {
					if (statesModel.getName() == null || statesModel.getAbbreviation() == null) {
						continue;
					}
					listState.add(statesModel.getName());
					listStatesId.add(statesModel.getAbbreviation());
				}
				// The prompt is paired with "---" so both lists stay the same length.
				listState.add(getString(R.string.txt_select_state));
				listStatesId.add("---");
				stateDataAdapter.notifyDataSetChanged();
				setStateSpinner();
				if (!profileModel.getBoxState().equals("")) {

					// The saved box state is looked up among the abbreviations, and boxState takes
					// the name at the same position, e.g. a match at index 3 sets boxState to
					// listState.get(3).
					setSpinner(listStatesId, profileModel.getBoxState(),
							spnSettingProfileStateSelect);
					int index = listStatesId.indexOf(profileModel.getBoxState());
					if (index != -1) {
						boxState = listState.get(index);
					}
				}
				// The city lookup runs only while flag is true, that is during the initial load
				// before any box lookup.
				if (flag) {
					getCityList();
				}

				Logger.debug("states list" + String.valueOf(listState));
			} else {
				// A null reply resets the box state spinner to prompt entries.
				clearStates();
				Logger.debug("Empty states list" + String.valueOf(listState));
			}
		}

		/**
		 * Refills the box city list with the prompt last and enables the city spinner; entries
		 * without a name are skipped.
		 */
		@Override
		public void processAfterGetCity(ArrayList<CityModel> cityModels) {
			listCity.clear();
			for (CityModel citymodel : cityModels) {
				if (citymodel.getName() == null) {
					continue;
				}
				listCity.add(citymodel.getCity());
			}
			cityDataAdapter.notifyDataSetChanged();
			listCity.add(getString(R.string.txt_select_city));
			spnSettingProfileCitySelect.setEnabled(true);
			setCitySpinnner();
			// getBoxList sends a request only when the profile's box city is empty, which
			// clearboxes arranges; on the initial load with a saved city it only clears flag.
			if (!profileModel.getBoxCity().equals("")) {
				getBoxList();
			}
		}

		/**
		 * Refills the box names and ids in parallel; the prompt is paired with id 0, so choosing
		 * it sets box code 0.
		 */
		@Override
		public void processAfterGetBoxByCity(ArrayList<BoxModel> boxModels) {
			flag = false;
			listBox.clear();
			listBoxId.clear();
			for (BoxModel boxmodel : boxModels) {
				if (boxmodel.getBoxName() == null) {
					continue;
				}
				listBox.add(boxmodel.getBoxName());
				listBoxId.add(boxmodel.getBoxId());
			}
			listBox.add(getString(R.string.txt_select_box));
			listBoxId.add(0);
			setBoxSpinner();

		}

		/**
		 * Keeps the id of the last uploaded image for the next save and clears the pending-result
		 * flag.
		 */
		@Override
		public void processAfterUplaodImageOnServer(
				ArrayList<ImageUploadSuccessModel> uploadSuccessModels) {
			if (uploadSuccessModels != null) {
				for (ImageUploadSuccessModel successModel : uploadSuccessModels) {
					imageUri = successModel.getImageId();
					Logger.debug("hi imgurl" + imageUri);
					isActivityResult = false;
				}

			}
		}

		@Override
		public void processAfterGetBaeslineListApi(
				BaselineListResponseModel baselineListResponseModel) {
			// Type 1 is bodyweight; every other type is weighted.
			baselineListModels.addAll(baselineListResponseModel
					.getBaseLineListModels());
			// The names fill the row spinners; the full models stay in baselineListModels so a
			// save can map a name back to its id.
			for (BaselineListModel baselineListModel : baselineListModels) {
				if (baselineListModel.getBaselineWorkoutTypeId() == 1) {
					bWeightedBaseLineList.add(baselineListModel
							.getBaselineWorkoutName());
				} else {
					wBaseLineList.add(baselineListModel.getBaselineWorkoutName());
				}
			}
			setBaselines();
		}

		/**
		 * Fills the four country lists in the same order so one position indexes all of them, then
		 * appends the prompt to each; countryModelList gets no prompt, so its positions match only
		 * real countries.
		 */
		@Override
		public void processAfterGetCountries(
				ArrayList<CountryModel> countryModels) {
			if (countryModels != null) {
				countryList.clear();
				boxCountryList.clear();
				countryCodeList.clear();
				boxCountryCodeList.clear();
				countryModelList.clear();
				countryModelList.addAll(countryModels);
				for (CountryModel countryModel : countryModels) {
					countryList.add(countryModel.getCountryName());
					countryCodeList.add(countryModel.getCountryCode());
					boxCountryList.add(countryModel.getCountryName());
					boxCountryCodeList.add(countryModel.getCountryCode());
				}

				countryList.add(getString(R.string.txt_select_country));
				countryCodeList.add(getString(R.string.txt_select_country));
				boxCountryList.add(getString(R.string.txt_select_country));
				boxCountryCodeList.add(getString(R.string.txt_select_country));
				setCountrySpinner();
				if (profileModel.getAddressModel() != null
						&& !profileModel.getAddressModel().getCountryCode()
								.equals("")) {
					int index = countryCodeList.indexOf(profileModel
							.getAddressModel().getCountryCode());
					// Remembering the saved country name lets CountryItemSelectListener treat its
					// reselection as no change.
					country = countryList.get(index);
					// Requests the mailing states; the false argument differs from the true passed
					// when the user changes country.
					apiContainer.getStateByCountry(profileModel
							.getAddressModel().getCountryCode(), false);
					// Countries that allow ACH get the full account type list.
					if (countryModelList.get(index).isAllowACH()) {
						setAccountType(listAccountType);
					}
					// setCountrySpinner selected the prompt, so the saved country is reselected
					// here.
					setSpinner(countryCodeList, profileModel.getAddressModel()
							.getCountryCode(), spnSettingProfileCountry);
				}
				setSpinner(boxCountryCodeList, profileModel.getBoxCountryCode(),
						spnCountry);
				Logger.debug("Country list" + String.valueOf(countryList));
			}
		}

		/**
		 * Rebuilds the mailing state lists in parallel with the prompt last, then reselects
		 * stateCode; after a country change stateCode is empty and the prompt stays selected.
		 */
		@Override
		public void processAfterGetStatesByCountry(
				ArrayList<StateByCountryModel> stateByCountryModel) {
			if (stateByCountryModel != null) {
				stateList.clear();
				stateCodeList.clear();
				for (StateByCountryModel model : stateByCountryModel) {
					stateCodeList.add(model.getState());
					stateList.add(model.getStateName());
				}
				stateList.add(getString(R.string.txt_select_state));
				stateCodeList.add(getString(R.string.txt_select_state));
				setStateByCountrySpinner();
				if (stateCode != null && !stateCode.equals("")) {
					setSpinner(stateCodeList, stateCode,
							spnSettingProfileState);
				}
				Logger.debug("State list" + String.valueOf(stateList));
			}
		}

	}

	/**
	 * Internal class to handle event of dob click.
	 */
	public class SetDobListener implements OnClickListener {

		/**
		 * Opens the picker on the stored birth date and limits it to dates at least 18 years
		 * before today.
		 */
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void onClick(View v) {
			Calendar calMax = Calendar.getInstance();
			calMax.add(Calendar.YEAR, -18);

			DatePickerDialog datePickerDialog = new DatePickerDialog(
					dashboardContainerActivity, date, year, month, day);
			// The picker limit is set only on API levels above 13.
			if (Build.VERSION.SDK_INT > 13) {
				datePickerDialog.getDatePicker().setMaxDate(
						calMax.getTimeInMillis());
			}
			datePickerDialog.show();
		}

	}

	/**
	 * Listener to handle Date picker.
	 */
	DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int setYear, int monthOfYear,
				int dayOfMonth) {
			// Stores the picked date; monthOfYear is zero-based, so 0, 5 and year Y become "1-5-Y"
			// in both the label and birthDate.
			year = setYear;
			month = monthOfYear;
			day = dayOfMonth;
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, month);
			myCalendar.set(Calendar.DAY_OF_MONTH, day);
			txtSettingProfDob.setText(new StringBuilder()
					// Month is 0 based, just add 1
					.append(month + 1).append("-").append(day).append("-")
					.append(year));

			birthDate = (month + 1) + "-" + day + "-" + year;
		}

	};

	/**
	 * Internal class to handle item select event of certification spinner.
	 */
	private class CertificationItemSelectListener implements
			OnItemSelectedListener {

		/**
		 * Acts only in edit mode; records the certification name and its id pos + 1.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1,
				int pos, long arg3) {
			String certification = parent.getItemAtPosition(pos).toString();
			if (isEnabled) {
				profileModel.setCertification(certification);
				createAccountModel.setCertificationId(pos + 1);
				// The judge checkbox is offered only for the judges course and an eligible
				// athlete; otherwise it is hidden and unchecked, which also hides the
				// certification address through IsJudgeCheckChangeLister.
				if (certification.equalsIgnoreCase("Level 1 Trainer + Judges Course")
						&& profileModel.isEligibleToBeJudge()) {
					chkJudge.setVisibility(View.VISIBLE);
					txtSettingProfJudgeTxt.setVisibility(View.VISIBLE);
					chkJudge.setEnabled(true);
				} else {
					chkJudge.setVisibility(View.GONE);
					txtSettingProfJudgeTxt.setVisibility(View.GONE);
					chkJudge.setChecked(false);
					chkJudge.setSelected(false);
					chkJudge.setEnabled(false);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * Internal class to handle item select event of gender spinner.
	 */
	private class GenderItemSelectListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1,
				int position, long arg3) {
			// "male" ignoring case becomes M; any other entry, including the "Gender" entry,
			// becomes F.
			gender = parent.getItemAtPosition(position).toString();
			if (gender.equalsIgnoreCase("male")) {
				gender = "M";
			} else {
				gender = "F";

			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * Internal class to handle item select event of state spinner.
	 */
	private class StateItemSelectListener implements OnItemSelectedListener {

		/**
		 * Mailing state spinner: reads the code at the picked position, and the prompt leaves
		 * stateCode at the last real pick.
		 */
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			String sCode = stateCodeList.get(position);

			if (!sCode
					.equalsIgnoreCase(getString(R.string.txt_select_state))) {
				stateCode = sCode;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * Internal class to handle item select event of box spinner.
	 */
	private class BoxItemSelectListener implements OnItemSelectedListener {

		/**
		 * listBoxId is empty until a box response arrives and clearboxes empties it again, so the
		 * box code changes only for a loaded box list.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1,
				int position, long arg3) {
			if (listBoxId.size() > 0) {
				createAccountModel.setBoxCode(listBoxId.get(position));
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * Internal class to handle item select event of city spinner.
	 */
	private class CitySelectItemSelectListener implements
			OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1,
				int position, long arg3) {

			// Only a city other than the prompt and the current boxCity triggers a box lookup;
			// clearboxes empties the profile box city so getBoxList sends the request.
			String city = parent.getItemAtPosition(position).toString();
			if (city != null && !isvalid(city)) {
				spnSettingProfileBoxSelect.setEnabled(true);
				boxCity = city;
				clearboxes();

				getBoxList();
			} else {
				spnSettingProfileBoxSelect.setEnabled(false);
			}

		}

		/**
		 * True for the prompt and for the city already loaded, which both skip the lookup.
		 */
		private boolean isvalid(String city) {
			return city
					.equalsIgnoreCase(getString(R.string.txt_select_city))
					|| city.equals(boxCity);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * Internal class to handle item select event of mailing country spinner.
	 */
	private class CountryItemSelectListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1,
				int position, long arg3) {

			// Reads the name and code at the same position of the parallel country lists.
			String countryName = countryList.get(position);
			countryCode = countryCodeList.get(position);
			// Acts only while flag is true; the prompt and the current country are filtered out
			// first, which also keeps the prompt position out of countryModelList.
			if (flag && !isValidCountry(countryName)) {
				stateCode = "";
				profileModel.setBoxState("");
				country = countryName;
				apiContainer.getStateByCountry(countryCode, true);
				// A country without ACH switches to the PayPal-only list and clears the ACH
				// fields; one with ACH gets the full list.
				if (!countryModelList.get(position).isAllowACH()) {
					setAccountType(listAccountTypePaypal);
					etSettingProfAccName.setText("");
					etSettingProfAccNumber.setText("");
					etSettingProfRoutingNumber.setText("");
				} else {
					setAccountType(listAccountType);
				}

			}

		}

		private boolean isValidCountry(String countryName) {
			return countryName.equalsIgnoreCase(getString(R.string.txt_select_country)) || countryName.equalsIgnoreCase(country);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * Internal class to handle item select event of box country spinner.
	 */
	private class BoxCountryItemSelectListener implements
			OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1,
				int position, long arg3) {
			// Box country spinner: a new country empties the box states and requests the states of
			// that country.
			String countryName = boxCountryList.get(position);
			boxCountryCode = boxCountryCodeList.get(position);
			if (flag && !isValidCountry(countryName)) {
				stateCode = "";
				profileModel.setBoxState("");
				boxCountry = countryName;
				clearStates();
				getStates(boxCountryCode);
			}
		}

		private boolean isValidCountry(String countryName) {
			return countryName.equalsIgnoreCase(getString(R.string.txt_select_country)) || countryName.equalsIgnoreCase(boxCountry);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * Internal class to handle item select event of box state spinner.
	 */
	private class StateSelectItemSelectListener implements
			OnItemSelectedListener {

		/**
		 * Box state spinner: listStatesId is empty until the first states response or clearStates,
		 * so picks on the seeded list are ignored.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1,
				int position, long arg3) {

			if (listStatesId.size() > 0) {

				String stateId = listStatesId.get(position).toString();
				String state = parent.getItemAtPosition(position).toString();

				// A new state clears the city and box lists and requests cities by its
				// abbreviation; the prompt clears them too, and the prompt or a reselected current
				// state disables the city and box spinners.
				if (stateId != null && !isvalid(state)) {
					spnSettingProfileBoxSelect.setEnabled(true);
					boxState = state;
					clearcities();
					clearboxes();

					loginModel = new LoginModel();
					loginModel.setApplicationtype("3");
					loginModel.setDeviceId(DeviceUtils
							.getDeviceId(dashboardContainerActivity));
					loginModel.setState(stateId);

					apiContainer.getCityApi(loginModel, true);
				} else {
					if (state
							.equals(getString(R.string.txt_select_state))) {
						clearcities();
						clearboxes();
					}
					spnSettingProfileBoxSelect.setEnabled(false);
					spnSettingProfileCitySelect.setEnabled(false);
				}
			}
		}

		/**
		 * True for the prompt and for the state already loaded.
		 */
		private boolean isvalid(String state) {
			return state
					.equals(getString(R.string.txt_select_state))
					|| state.equalsIgnoreCase(boxState);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * Internal class to handle item select event of billing account type
	 * spinner.
	 */
	public class BillingAccountTypeClickListener implements
			OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long arg3) {

			// Shows the ACH fields, the PayPal email or neither, depending on the picked type;
			// picking ACH also empties the email.
			accountType = parent.getItemAtPosition(pos).toString();
			if (accountType.equals("ACH")) {
				etSettingProfAccName.setVisibility(View.VISIBLE);
				etSettingProfAccNumber.setVisibility(View.VISIBLE);
				etSettingProfRoutingNumber.setVisibility(View.VISIBLE);
				etSettingProfPaypalEmail.setVisibility(View.GONE);
				etSettingProfPaypalEmail.setText("");
			} else if (accountType.equals("Paypal")) {
				etSettingProfAccName.setVisibility(View.GONE);
				etSettingProfAccNumber.setVisibility(View.GONE);
				etSettingProfRoutingNumber.setVisibility(View.GONE);
				etSettingProfPaypalEmail.setVisibility(View.VISIBLE);
			} else if (accountType.equals("Account Type")) {
				etSettingProfAccName.setVisibility(View.GONE);
				etSettingProfAccNumber.setVisibility(View.GONE);
				etSettingProfRoutingNumber.setVisibility(View.GONE);
				etSettingProfPaypalEmail.setVisibility(View.GONE);

			}
			// Switching away from the saved payment type unchecks the security policy, e.g. saved
			// ACH and picked PayPal, so the policy has to be accepted again before saving.
			if (profileModel.getPaymentDetailmodel() != null
					&& profileModel.getPaymentDetailmodel().getAch() != null
					&& accountType.equals("Paypal")) {
				chkSecurityPolicy.setChecked(false);

			} else if (profileModel.getPaymentDetailmodel() != null
					&& profileModel.getPaymentDetailmodel().getAch() == null
					&& accountType.equals("ACH")) {
				chkSecurityPolicy.setChecked(false);

			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}

	/**
	 * Method to enable or disable layouts.
	 * 
	 * @param flag
	 */
	private void setEnable(boolean flag) {
		// Records edit mode and enables or disables every form control together.
		isEnabled = flag;
		etSettingProfFirstName.setFieldEnabled(flag);
		etSettingProfLastName.setFieldEnabled(flag);
		etSettingProfEmail.setFieldEnabled(flag);
		etSettingProfCertCity.setFieldEnabled(flag);
		etSettingProfCertZip.setFieldEnabled(flag);
		etSettingProfCertState.setFieldEnabled(flag);
		etSettingProfAddLineOne.setFieldEnabled(
				etSettingProfAddLineOne.getText().length() > 0, flag);
		etSettingProfAddLineTwo.setFieldEnabled(
				etSettingProfAddLineTwo.getText().length() > 0, flag);
		etSettingProfCity.setFieldEnabled(etSettingProfCity.getText().length() > 0, flag);
		etSettingProfZipcode.setFieldEnabled(etSettingProfZipcode.getText()
				.length() > 0, flag);
		spnSettingProfileCountry.setEnabled(flag);
		etSettingProfAccName.setFieldEnabled(etSettingProfAccName.getText()
				.length() > 0, flag);
		etSettingProfAccNumber.setFieldEnabled(etSettingProfAccNumber.getText()
				.length() > 0, flag);
		etSettingProfHeight.setFieldEnabled(etSettingProfHeight.getText()
				.length() > 0, flag);
		etSettingProfWeight.setFieldEnabled(etSettingProfWeight.getText()
				.length() > 0, flag);
		etSettingProfRoutingNumber.setFieldEnabled(
				etSettingProfRoutingNumber.getText().length() > 0, flag);
		etSettingProfPaypalEmail.setFieldEnabled(etSettingProfPaypalEmail
				.getText().length() > 0, flag);
		etSnatch.setFieldEnabled(etSnatch.getText().length() > 0, flag);
		etOneRepMaxClAndJk.setFieldEnabled(
				etOneRepMaxClAndJk.getText().length() > 0, flag);
		spnSettingProfileGender.setEnabled(flag);
		spnSettingProfileWeight.setEnabled(flag);
		spnSettingProfileHeight.setEnabled(flag);
		spnSettingProfileCert.setEnabled(flag);
		spnSettingProfileAchroPaypal.setEnabled(flag);
		spnSettingProfileState.setEnabled(flag);
		spnSettingProfileStateSelect.setEnabled(flag);
		spnSettingProfileCitySelect.setEnabled(flag);
		spnSettingProfileBoxSelect.setEnabled(flag);
		spnOneRepMaxClAndJk.setEnabled(flag);
		spnSnatch.setEnabled(flag);
		spnCountry.setEnabled(flag);
		txtSettingProfDob.setEnabled(flag);
		txtBoxLink.setEnabled(flag);
		// The judge checkbox is enabled in edit mode only for the judges course.
		String str = spnSettingProfileCert.getSelectedItem().toString();
		if (str != null && str.equalsIgnoreCase("Level 1 Trainer + Judges Course")) {
			chkJudge.setEnabled(flag);
		} else {
			chkJudge.setEnabled(false);
		}
		chkBaseLineDeclaration.setEnabled(flag);
		chkSecurityPolicy.setEnabled(flag);
		btnSettingProfAddMoreBodyWeighted.setEnabled(flag);
		btnSettingProfAddMoreWeighted.setEnabled(flag);
		btnChangePassword.setEnabled(flag);
		imgProfilePic.setEnabled(flag);
		etContactHome.setFieldEnabled(etContactHome.getText().length() > 0, flag);
		etContactFax.setFieldEnabled(etContactFax.getText().length() > 0, flag);
		etContactMain.setFieldEnabled(etContactMain.getText().length() > 0, flag);
		etContactMobile.setFieldEnabled(etContactMobile.getText().length() > 0, flag);
		etContactOther.setFieldEnabled(etContactOther.getText().length() > 0, flag);
		etContactWork.setFieldEnabled(etContactWork.getText().length() > 0, flag);
		ibtnFaxAdd.setEnabled(flag);
		ibtnMainAdd.setEnabled(flag);
		ibtnMobAdd.setEnabled(flag);
		ibtnWorkAdd.setEnabled(flag);
		ibtnOtherAdd.setEnabled(flag);
		ibtnHomeAdd.setEnabled(flag);
		ibtnFaxMinus.setEnabled(flag);
		ibtnMainMinus.setEnabled(flag);
		ibtnMobMinus.setEnabled(flag);
		ibtnWorkMinus.setEnabled(flag);
		ibtnOtherMinus.setEnabled(flag);
		ibtnHomeMinus.setEnabled(flag);
		txtSecurityPolicy.setEnabled(flag);
		// Baseline rows are toggled only once the first weighted row exists.
		if (btnRemoveWeightedBaseline != null) {
			setBaselineEnableMode(flag);
		}
	}

	/**
	 * Walks every row in both baseline containers and toggles its remove button, time and reps
	 * fields and workout spinner, using the view ids of baseline_row.
	 */
	private void setBaselineEnableMode(boolean flag) {
		btnRemoveWeightedBaseline.setEnabled(flag);
		spnWorkouttypeWeightedBaseline.setEnabled(flag);
		LinearLayout baselineView;
		ImageButton btnRemove;
		Spinner spnWorkouttype;
		EditText etMin, etSec, etRepsOrWeight;

		for (int i = 0; i < lnLayoutSettingsProfBodyweightBaseline
				.getChildCount(); i++) {
			baselineView = (LinearLayout) lnLayoutSettingsProfBodyweightBaseline
					.getChildAt(i);
			btnRemove = (ImageButton) baselineView.findViewById(R.id.btnRemove);
			spnWorkouttype = (Spinner) baselineView
					.findViewById(R.id.spn_workout_type);
			etMin = (EditText) baselineView.findViewById(R.id.et_min);
			etSec = (EditText) baselineView.findViewById(R.id.et_sec);
			etRepsOrWeight = (EditText) baselineView
					.findViewById(R.id.et_reps_or_weight);
			btnRemove.setEnabled(flag);
			etMin.setEnabled(flag);
			etSec.setEnabled(flag);
			etRepsOrWeight.setEnabled(flag);
			spnWorkouttype.setEnabled(flag);
		}
		for (int i = 0; i < lnLayoutSettingsProfWeightedBaseline
				.getChildCount(); i++) {
			baselineView = (LinearLayout) lnLayoutSettingsProfWeightedBaseline
					.getChildAt(i);
			btnRemove = (ImageButton) baselineView.findViewById(R.id.btnRemove);
			spnWorkouttype = (Spinner) baselineView
					.findViewById(R.id.spn_workout_type);
			etMin = (EditText) baselineView.findViewById(R.id.et_min);
			etSec = (EditText) baselineView.findViewById(R.id.et_sec);
			etRepsOrWeight = (EditText) baselineView
					.findViewById(R.id.et_reps_or_weight);
			btnRemove.setEnabled(flag);
			etMin.setEnabled(flag);
			etSec.setEnabled(flag);
			etRepsOrWeight.setEnabled(flag);
			spnWorkouttype.setEnabled(flag);
		}

	}

	/**
	 * Shows the saved baselines as rows, starts each list left without a row with an empty one,
	 * and sets the rows to the current edit mode.
	 */
	private void setBaselines() {
		// Each saved baseline first gets a new row and is then written into it, since setBaseline
		// reads the newest row view and the newest list.
		for (BaselineProfileModel baselineProfileModel : profileModel
				.getBaselineProfileModels()) {
			if (baselineProfileModel.getBaselineWorkoutTypeId() == 1) {
				addBodyweightBaseline();
				setBaseline(baselineProfileModel, baselineView, baselineList);
			} else {
				addWeightedBaseline();
				setBaseline(baselineProfileModel, weightedBaselineView,
						wBaselineList);
			}
		}
		// Each container keeps at least one row, so a profile without baselines still shows one
		// empty row per type.
		if (lnLayoutSettingsProfBodyweightBaseline.getChildCount() == 0) {
			addBodyweightBaseline();
		}
		if (lnLayoutSettingsProfWeightedBaseline.getChildCount() == 0) {
			addWeightedBaseline();
		}
		setBaselineEnableMode(isEnabled);
	}

	/**
	 * Shows a saved baseline in the row just added: its workout, and its time (kept in
	 * milliseconds) or else its reps.
	 */
	private void setBaseline(BaselineProfileModel baselineProfileModel,
			LinearLayout rowView, List<List<String>> rowLists) {
		// The last list belongs to the row just added; the saved workout is selected by name.
		setSpinner(rowLists.get(rowLists.size() - 1),
				baselineProfileModel.getName(),
				(Spinner) rowView.findViewById(R.id.spn_workout_type));
		// A positive time is split into minutes and seconds, e.g. 125000 ms gives 125000 / 60000 =
		// 2 and 125000 / 1000 % 60 = 5.
		if (baselineProfileModel.getTime() > 0) {
			((EditText) rowView.findViewById(R.id.et_min)).setText(String
					.valueOf(baselineProfileModel.getTime() / 60000));
			((EditText) rowView.findViewById(R.id.et_sec)).setText(String
					.valueOf(baselineProfileModel.getTime() / 1000 % 60));
		} else {
			((EditText) rowView.findViewById(R.id.et_reps_or_weight))
					.setText(String.valueOf(baselineProfileModel
							.getRepetitions()));
		}
	}

	/**
	 * The new row's views replace the fields that held the previous row; its seconds watcher and
	 * remove listener are bound to this row's spinner.
	 */
	private void addBodyweightBaseline() {
		baselineView = addBaselineRow(lnLayoutSettingsProfBodyweightBaseline,
				bWeightedBaseLineList, baselineList,
				bodyWeightedBaseLineHashMap, finalizedBodyWeightedBaseLineList);
		spnWorkouttype = (CustomeSpinner) baselineView
				.findViewById(R.id.spn_workout_type);
		etSec = (EditText) baselineView.findViewById(R.id.et_sec);
		btnRemove = (ImageButton) baselineView.findViewById(R.id.btnRemove);
		etSec.addTextChangedListener(new SecondTextWatcher());
		btnRemove.setOnClickListener(new RemoveBaselineOnClickLisener(
				spnWorkouttype));
	}

	/**
	 * Same as for bodyweight, using the weighted lists, map and container.
	 */
	private void addWeightedBaseline() {
		weightedBaselineView = addBaselineRow(
				lnLayoutSettingsProfWeightedBaseline, wBaseLineList,
				wBaselineList, weightedBaseLineHashMap,
				finalizedWeightedBaseLineList);
		spnWorkouttypeWeightedBaseline = (CustomeSpinner) weightedBaselineView
				.findViewById(R.id.spn_workout_type);
		etSecWeightedBaseline = (EditText) weightedBaselineView
				.findViewById(R.id.et_sec);
		btnRemoveWeightedBaseline = (ImageButton) weightedBaselineView
				.findViewById(R.id.btnRemove);
		etSecWeightedBaseline
				.addTextChangedListener(new SecondWeightedTextWatcher());
		btnRemoveWeightedBaseline
				.setOnClickListener(new RemoveWeightedBaselineOnClickLisener(
						spnWorkouttypeWeightedBaseline));
	}

	/**
	 * Adds a baseline_row to the layout. The workouts its rows show now are kept per spinner as
	 * chosen, and the new row's spinner lists the others, with the prompt last and selected.
	 */
	private LinearLayout addBaselineRow(LinearLayout lnLayout,
			ArrayList<String> workoutList, List<List<String>> rowLists,
			HashMap<Spinner, String> hashMap, ArrayList<String> finalizedList) {
		// Example: workouts [A, B, C] with one existing row on A give the new row [B, C, prompt]
		// with the prompt selected.
		finalizedList.clear();
		for (int i = 0; i < lnLayout.getChildCount(); i++) {
			Spinner spn = (Spinner) lnLayout.getChildAt(i).findViewById(
					R.id.spn_workout_type);
			// The map records each spinner's current pick so the remove listener can return that
			// workout to the other rows.
			hashMap.put(spn, (String) spn.getSelectedItem());
			finalizedList.add((String) spn.getSelectedItem());
		}
		List<String> list = new ArrayList<String>(workoutList);
		// The prompt is not among the workouts, so rows still showing it remove nothing.
		list.removeAll(finalizedList);
		list.add(getString(R.string.txt_type));
		rowLists.add(list);
		LinearLayout rowView = (LinearLayout) LayoutInflater.from(
				dashboardContainerActivity).inflate(R.layout.baseline_row, null);
		workoutDataAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item, list);
		Spinner spn = (Spinner) rowView.findViewById(R.id.spn_workout_type);
		spn.setAdapter(workoutDataAdapter);
		spn.setSelection(list.size() - 1);
		lnLayout.addView(rowView);
		return rowView;
	}

	/**
	 * Method to show popup window.
	 */
	private void showPopup() {
		// Builds the untitled, transparent change password dialog, which does not close on outside
		// touch; its views are wired after the content is set.
		changePasswordDialog = new Dialog(dashboardContainerActivity);
		changePasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		changePasswordDialog.setContentView(R.layout.dialog_change_password);
		changePasswordDialog.setCanceledOnTouchOutside(false);
		changePasswordDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		changePasswordDialog.show();
		initSetupDialogUi();
	}

	/**
	 * Method to initailize dialog UI.
	 */
	private void initSetupDialogUi() {
		btnCancel = (Button) changePasswordDialog
				.findViewById(R.id.btn_change_pass_cancel);
		btnChangePasswordSubmit = (Button) changePasswordDialog
				.findViewById(R.id.btn_change_pass_submit);
		etConfirmNewPassword = (ClearableEditText) changePasswordDialog
				.findViewById(R.id.et_new_confirm_password);
		etCurrentPassword = (ClearableEditText) changePasswordDialog
				.findViewById(R.id.et_current_password);
		etNewPassword = (ClearableEditText) changePasswordDialog
				.findViewById(R.id.et_new_password);
		etCurrentPassword
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etNewPassword
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etConfirmNewPassword
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnCancel
				.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
		btnChangePasswordSubmit
				.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
		btnCancel.setOnClickListener(new CancelBtnOnClickListener());
		btnChangePasswordSubmit
				.setOnClickListener(new ChangePasswordBtnOnClickListener());
	}

	/**
	 * Call webservice api to change password.
	 */
	private void changePassword() {
		// Sends the trimmed passwords with the profile email, device id and GCM registration id; a
		// successful reply is handled in processAfterChangePassword.
		ChangePasswordModel changePasswordModel = new ChangePasswordModel();
		changePasswordModel.setApplicationtype("3");
		changePasswordModel.setDeviceId(DeviceUtils
				.getDeviceId(dashboardContainerActivity));
		changePasswordModel.setDeviceUniqueKey(GCMRegistrar
				.getRegistrationId(dashboardContainerActivity));
		changePasswordModel.setPassword(oldPassword);
		changePasswordModel.setNewPassword(newPassword);
		changePasswordModel.setConfirmNewPassword(newConfirmPassword);
		changePasswordModel.setEmail(profileModel.getEmail());
		apiContainer.changePasswordApi(changePasswordModel);
	}

	/**
	 * Method to reset the box state list.
	 */
	private void clearStates() {
		// Resets the box state spinner to two prompt entries paired with "---" ids and empties
		// boxState, so any real state picked next counts as new.
		if (listState != null) {
			listState.clear();
			listState.add(getString(R.string.txt_select_state));
			listState.add(getString(R.string.txt_select_state));
			listStatesId.add("---");
			listStatesId.add("---");
			stateDataAdapter.notifyDataSetChanged();
			boxState = "";
			setStateSpinner();
		}
	}

	/**
	 * Method to reset the box list.
	 */
	private void clearboxes() {
		// Resets the box spinner to prompt entries and empties listBoxId, so box picks are ignored
		// until a box list arrives.
		if (listBox != null) {
			listBox.clear();
			listBox.add("Select Box");
			listBox.add("Select Box");
			listBoxId.clear();
			// No box list is shown, so the saved box stays until another box is picked.
			createAccountModel.setBoxCode(profileModel.getBoxId());
			boxDataAdapter.notifyDataSetChanged();
			// An empty profile box city lets getBoxList send its request.
			profileModel.setBoxCity("");
			setBoxSpinner();
		}
	}

	/**
	 * Method to reset the box city list.
	 */
	private void clearcities() {
		// Resets the city spinner to prompt entries and empties boxCity, so any real city picked
		// next counts as new.
		if (listCity != null) {
			listCity.clear();
			listCity.add(getString(R.string.txt_select_city));
			listCity.add(getString(R.string.txt_select_city));
			cityDataAdapter.notifyDataSetChanged();
			boxCity = "";
			setCitySpinnner();
		}
	}

	/**
	 * Internal class to hadle cancel button click.
	 */
	private class CancelBtnOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			changePasswordDialog.dismiss();

		}
	}

	/**
	 * Internal class to hadle change password button click of popup.
	 */
	private class ChangePasswordBtnOnClickListener implements OnClickListener {

		@SuppressLint("SimpleDateFormat")
		@Override
		public void onClick(View v) {
			// Checks stop at the first failure and show one alert; e.g. a new password equal to
			// the old one is reported before the confirmation is looked at.
			oldPassword = etCurrentPassword.getText().toString().trim();
			newPassword = etNewPassword.getText().toString().trim();
			newConfirmPassword = etConfirmNewPassword.getText().toString()
					.trim();
			// The keyboard is hidden first so the alert is not covered.
			dashboardContainerActivity.hideKeyboard(v);

			if (oldPassword.equals("")) {
				alertDialog.showalert(
						getString(R.string.txt_current_password_error),
						"Attention");
			} else if (!new PasswordValidator().validate(oldPassword)) {
				alertDialog.showalert(getString(R.string.txt_password_error),
						"Attention");
			} else if (newPassword.equals("")) {
				alertDialog.showalert(
						getString(R.string.txt_new_password_error),
						"Attention");
			} else if (!new PasswordValidator().validate(newPassword)) {
				alertDialog.showalert(getString(R.string.txt_password_error),
						"Attention");
			} else if (newPassword.equals(oldPassword)) {
				alertDialog.showalert(
						getString(R.string.txt_same_password_error),
						"Attention");
			} else if (newConfirmPassword.equals("")) {
				alertDialog.showalert(
						getString(R.string.txt_new_confirm_password_error),
						"Attention");
			} else if (!newPassword.equals(newConfirmPassword)) {
				alertDialog.showalert(getString(R.string.txt_con_error),
						"Attention");
			} else {
				changePassword();
			}
		}
	}

	/**
	 * Internal class to hadle OnClick event of save button.
	 */
	@SuppressLint("DefaultLocale")
	private class SaveBtnOnClickListener implements OnClickListener {

		/**
		 * Reused for each row read in addBaselineModel.
		 */
		private EditText etMinValue, etSecValue, etRepsOrWeightValue;

		@Override
		public void onClick(View v) {
			validateForm();
		}

		/**
		 * Method to validate profile form.
		 */
		private void validateForm() {
			String firstName = etSettingProfFirstName.getText().toString()
					.trim();
			String lastName = etSettingProfLastName.getText().toString().trim();
			String email = etSettingProfEmail.getText().toString().trim();

			// Checks stop at the first failure and show a single alert. The order is first name,
			// last name, birth date, email, gender, height, weight, certification address, mailing
			// address, then payment.
			if (firstName.equals("")) {
				alertDialog.showalert(
						getString(R.string.txt_first_name_error),
						"Attention");
			} else if (firstName.length() < 2) {
				alertDialog.showalert(
						getString(R.string.txt_first_name_lenght_error),
						"Attention");
			} else if (!firstName.matches("[a-zA-Z ]*")) {
				alertDialog.showalert(
						getString(R.string.txt_first_name_lenght_error),
						"Attention");
			} else if (lastName.equals("")) {
				alertDialog.showalert(getString(R.string.txt_last_name_error),
						"Attention");
			} else if (lastName.length() < 2) {
				alertDialog.showalert(
						getString(R.string.txt_last_name_lenght_error),
						"Attention");
			} else if (!lastName.matches("[a-zA-Z ]*")) {
				alertDialog.showalert(
						getString(R.string.txt_last_name_lenght_error),
						"Attention");
			} else if (!DateUtils.getInstance().getDateDiff(birthDate,
					currentDate)) {
				alertDialog.showalert(getString(R.string.txt_dob_error),
						"Attention");
			}

			else if (email.equals("")) {
				alertDialog.showalert(getString(R.string.txt_email_id_error),
						"Attention");
			} else if (!new ValidationRule().isValidEmail(email)) {
				alertDialog.showalert(getString(R.string.txt_email_error),
						"Attention");
			} else if (gender.equals(null)) {
				alertDialog.showalert(getString(R.string.txt_gender_error),
						"Attention");
			} else if (etSettingProfHeight.getText().toString().trim().equals("")) {
				alertDialog.showalert(getString(R.string.txt_height_error),
						"Attention");
			} else if (etSettingProfWeight.getText().toString().trim().equals("")) {
				alertDialog.showalert(getString(R.string.txt_weight_error),
						"Attention");
			} else if (isValidCert() && isValidAddress()) {
				// Any type other than ACH, including the prompt, takes the PayPal branch.
				if (accountType.equalsIgnoreCase("ach")) {
					if (etSettingProfAccName.getText().toString().trim()
							.equals("")) {
						alertDialog.showalert(
								getString(R.string.txt_acc_name_error),
								"Attention");
					} else if (etSettingProfAccNumber.getText().toString()
							.trim().equals("")) {
						alertDialog.showalert(
								getString(R.string.txt_acc_number_error),
								"Attention");
					} else if (etSettingProfRoutingNumber.getText().toString()
							.trim().equals("")) {
						alertDialog.showalert(
								getString(R.string.txt_acc_routing_error),
								"Attention");
					} else if (!chkSecurityPolicy.isChecked()) {
						alertDialog
								.showalert(
										getString(R.string.txt_security_policy_error),
										"Attention");
					} else {
						addValues();
					}
				} else {
					// The PayPal email is optional, but a non-empty one must be valid, and the
					// policy must be accepted in every case.
					if (!etSettingProfPaypalEmail.getText().toString().trim()
							.equalsIgnoreCase("")) {
						if (!new ValidationRule().isValidEmail(etSettingProfPaypalEmail
								.getText().toString().trim())) {
							alertDialog.showalert(
									getString(R.string.txt_email_error),
									"Attention");
						} else if (!chkSecurityPolicy.isChecked()) {
							alertDialog
									.showalert(
											getString(R.string.txt_security_policy_error),
											"Attention");
						} else {
							addValues();
						}
					} else {
						if (!chkSecurityPolicy.isChecked()) {
							alertDialog
									.showalert(
											getString(R.string.txt_security_policy_error),
											"Attention");
						} else {
							addValues();
						}
					}

				}
			}
		}

		private boolean isValidPhone() {
			return ((lnLayoutContactMobile.getVisibility() == View.VISIBLE && !etContactMobile
					.getText().toString().trim().equals(""))
					|| (lnLayoutContactHome.getVisibility() == View.VISIBLE && !etContactHome
							.getText().toString().trim().equals(""))
					|| (lnLayoutContactWork.getVisibility() == View.VISIBLE && !etContactWork
							.getText().toString().trim().equals(""))
					|| (lnLayoutContactFax.getVisibility() == View.VISIBLE && !etContactFax
							.getText().toString().trim().equals(""))
					|| (lnLayoutContactMain.getVisibility() == View.VISIBLE && !etContactMain
							.getText().toString().trim().equals("")) || (lnLayoutContactOther
					.getVisibility() == View.VISIBLE && !etContactOther
					.getText().toString().trim().equals("")));
		}

		/**
		 * Copies the validated form into createAccountModel and sends it; UpdateProfile runs last,
		 * after every part is set.
		 */
		private void addValues() {
			float height = Float.parseFloat(etSettingProfHeight.getText()
					.toString());
			float weight = Float.parseFloat(etSettingProfWeight.getText()
					.toString());
			createAccountModel.setFirstName(etSettingProfFirstName.getText()
					.toString());
			createAccountModel
					.setLastName(etSettingProfLastName.getText().toString());
			String hUnit = "";

			// "in" becomes IN and any other non-empty unit becomes CM.
			if (spnSettingProfileHeight.getSelectedItem().toString() != null
					&& !spnSettingProfileHeight.getSelectedItem().toString()
							.trim().equals("")
					&& spnSettingProfileHeight
							.getSelectedItem().toString().equalsIgnoreCase("in")) {
				hUnit = "IN";
			} else if (spnSettingProfileHeight.getSelectedItem().toString() != null
					&& !spnSettingProfileHeight.getSelectedItem().toString()
							.trim().equals("")) {
				hUnit = "CM";

			}
			createAccountModel.setHeightUnit(hUnit);
			createAccountModel.setWeightUnit(spnSettingProfileWeight
					.getSelectedItem().toString());
			createAccountModel.setBirthDate(DateUtils.getInstance()
					.getDateInmillies(birthDate));
			createAccountModel.setEmail(etSettingProfEmail.getText().toString()
					.trim());
			createAccountModel.setGender(gender);
			createAccountModel.setJudge(chkJudge.isChecked());
			// The certification address is sent only for a judge.
			if (chkJudge.isChecked()) {
				AddressModel addressModel = new AddressModel();
				addressModel.setCityId(etSettingProfCertCity.getText()
						.toString());
				addressModel.setStateId(etSettingProfCertState.getText()
						.toString().toUpperCase());
				addressModel
						.setZip(etSettingProfCertZip.getText().toString());
				createAccountModel.setCertAddress(addressModel);
			}
			createAccountModel.setHeight(height);
			createAccountModel.setWeight(weight);
			createAccountModel.setProfileImageId(imageUri);
			// The mailing address is refilled on each save; the state name comes from the spinner
			// and the code from stateCode.
			addressModel.setStreet1(etSettingProfAddLineOne.getText()
					.toString());
			addressModel.setStreet2(etSettingProfAddLineTwo.getText()
					.toString());
			addressModel.setZip(etSettingProfZipcode.getText().toString());
			addressModel.setCityId(etSettingProfCity.getText().toString());
			addressModel.setState(spnSettingProfileState
					.getSelectedItem().toString());
			addressModel.setStateId(stateCode);
			addressModel.setStateId(stateCode);
			addressModel.setCountryCode(countryCode);
			setAchOrPaypalModel();
			addPhoneModel();
			addBaselineModel();
			getOneRepsMaxModel();
			createAccountModel.setAddressModel(addressModel);
			UpdateProfile();
		}

		/**
		 * Each helper overwrites the oneRepMaxModel field, so it is added to the list right after
		 * being built; empty fields send nothing.
		 */
		private void getOneRepsMaxModel() {
			ArrayList<OneRepMaxModel> oneRepMaxModels = new ArrayList<OneRepMaxModel>();
			if (etOneRepMaxClAndJk.getText().length() > 0) {
				getCnAndJkOneRepsMaxModel();
				oneRepMaxModels.add(oneRepMaxModel);
			}
			if (etSnatch.getText().length() > 0) {
				getSnatchOneRepsMaxModel();
				oneRepMaxModels.add(oneRepMaxModel);
			}
			createAccountModel.setOneRepMaxList(oneRepMaxModels);
		}

		private void getSnatchOneRepsMaxModel() {
			oneRepMaxModel = new OneRepMaxModel();
			// The snatch is sent with type id 2, the clean and jerk with 1.
			oneRepMaxModel.setTypeId(2);
			int weight=Integer.parseInt(etSnatch.getText().toString().trim());
			oneRepMaxModel.setWeight(weight);
			oneRepMaxModel.setWeightUnit(spnSnatch
					.getSelectedItem().toString());
		}

		private void getCnAndJkOneRepsMaxModel() {
			oneRepMaxModel = new OneRepMaxModel();
			oneRepMaxModel.setTypeId(1);
			int weight=Integer.parseInt(etOneRepMaxClAndJk.getText().toString().trim());
			oneRepMaxModel.setWeight(weight);
			oneRepMaxModel.setWeightUnit(spnOneRepMaxClAndJk
					.getSelectedItem().toString());
		}

		/**
		 * Rows of both lists whose spinner shows a listed workout are sent with their time in
		 * milliseconds and their reps.
		 */
		private void addBaselineModel() {
			// Rows still showing the prompt match no workout and are left out.
			ArrayList<BaselineModel> baselineModels = new ArrayList<BaselineModel>();
			for (LinearLayout lnLayout : new LinearLayout[] {
					lnLayoutSettingsProfBodyweightBaseline,
					lnLayoutSettingsProfWeightedBaseline }) {
				for (int i = 0; i < lnLayout.getChildCount(); i++) {
					View rowView = lnLayout.getChildAt(i);
					etMinValue = (EditText) rowView.findViewById(R.id.et_min);
					etSecValue = (EditText) rowView.findViewById(R.id.et_sec);
					etRepsOrWeightValue = (EditText) rowView
							.findViewById(R.id.et_reps_or_weight);
					for (BaselineListModel baselineListModel : baselineListModels) {
						if (baselineListModel.getBaselineWorkoutName().equals(
								((Spinner) rowView
										.findViewById(R.id.spn_workout_type))
										.getSelectedItem())) {
							BaselineModel baselineModel = new BaselineModel();
							baselineModel.setBaselineWorkoutId(Integer
									.parseInt(baselineListModel
											.getBaselineWorkoutId()));
							// Minutes and seconds become milliseconds, e.g. 2 and 5 give ((2 * 60)
							// + 5) * 1000 = 125000.
							baselineModel
									.setTime(((getNumber(etMinValue) * 60) + getNumber(etSecValue)) * 1000);
							baselineModel
									.setRepetitions(getNumber(etRepsOrWeightValue));
							baselineModels.add(baselineModel);
						}
					}
				}
			}
			createAccountModel.setBaselines(baselineModels);
		}

		/**
		 * The field's number; an empty field counts as 0.
		 */
		private int getNumber(EditText editText) {
			String number = editText.getText().toString().trim();
			int value = 0;
			if (number.length() != 0) {
				value = Integer.parseInt(number);
			}
			return value;
		}

		/**
		 * Each visible, non-empty contact row becomes a phone with type id 1 to 6 for mobile,
		 * home, work, fax, main and other.
		 */
		private void addPhoneModel() {
			phoneModelsList = new ArrayList<PhoneModel>();
			if (lnLayoutContactMobile.getVisibility() == View.VISIBLE
					&& !etContactMobile.getText().toString().trim().equals("")) {
				phoneModel = new PhoneModel();
				phoneModel.setPhoneTypeId(1);
				phoneModel.setPhoneNumber(etContactMobile.getText().toString()
						.trim());
				phoneModelsList.add(phoneModel);

			}
			if (lnLayoutContactHome.getVisibility() == View.VISIBLE
					&& !etContactHome.getText().toString().trim().equals("")) {
				phoneModel = new PhoneModel();
				phoneModel.setPhoneTypeId(2);
				phoneModel.setPhoneNumber(etContactHome.getText().toString()
						.trim());
				phoneModelsList.add(phoneModel);

			}
			if (lnLayoutContactWork.getVisibility() == View.VISIBLE
					&& !etContactWork.getText().toString().trim().equals("")) {
				phoneModel = new PhoneModel();
				phoneModel.setPhoneTypeId(3);
				phoneModel.setPhoneNumber(etContactWork.getText().toString()
						.trim());
				phoneModelsList.add(phoneModel);

			}
			if (lnLayoutContactFax.getVisibility() == View.VISIBLE
					&& !etContactFax.getText().toString().trim().equals("")) {
				phoneModel = new PhoneModel();
				phoneModel.setPhoneTypeId(4);
				phoneModel.setPhoneNumber(etContactFax.getText().toString()
						.trim());
				phoneModelsList.add(phoneModel);

			}
			if (lnLayoutContactMain.getVisibility() == View.VISIBLE
					&& !etContactMain.getText().toString().trim().equals("")) {
				phoneModel = new PhoneModel();
				phoneModel.setPhoneTypeId(5);
				phoneModel.setPhoneNumber(etContactMain.getText().toString()
						.trim());
				phoneModelsList.add(phoneModel);

			}
			if (lnLayoutContactOther.getVisibility() == View.VISIBLE
					&& !etContactOther.getText().toString().trim().equals("")) {
				phoneModel = new PhoneModel();
				phoneModel.setPhoneTypeId(6);
				phoneModel.setPhoneNumber(etContactOther.getText().toString()
						.trim());
				phoneModelsList.add(phoneModel);

			}
			createAccountModel.setPhoneModels(phoneModelsList);
		}
	}

	/**
	 * Internal class to handle on check changed event of is judge check box.
	 */
	private class IsJudgeCheckChangeLister implements
			android.widget.CompoundButton.OnCheckedChangeListener {

		/**
		 * The certification address block follows the judge checkbox.
		 */
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean flag) {
			if (flag) {
				rltLayoutCertAddress.setVisibility(View.VISIBLE);
			} else {
				rltLayoutCertAddress.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Internal class to handle security policy.
	 */
	private class SecurityPolicyListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Opens the security policy fragment through the host.
			dashboardContainerActivity
					.switchContent(
							dashboardContainerActivity.fragmentSecurityPolicy,
							"security_policy_fragment");
		}

	}

	/**
	 * Internal class to handle box link click.
	 */
	private class BoxLinkListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			showAlert();
		}

	}

	/**
	 * Internal class to handle add controller event.
	 */
	private class ImageButtonAddOnClickListener implements OnClickListener {

		/**
		 * Each add button reveals the next row in the ring mobile, home, work, fax, main, other;
		 * if that row is already visible it clicks the next add button, so mobile add with home
		 * shown and work hidden reveals work.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ibtn_mailing_contact_mob_add:
				if (lnLayoutContactHome.getVisibility() == View.GONE) {
					lnLayoutContactHome.setVisibility(View.VISIBLE);
					etContactHome.setText("");
				} else {
					ibtnHomeAdd.performClick();
				}
				break;

			case R.id.ibtn_mailing_contact_home_add:
				if (lnLayoutContactWork.getVisibility() == View.GONE) {
					lnLayoutContactWork.setVisibility(View.VISIBLE);
					etContactWork.setText("");
				} else {
					ibtnWorkAdd.performClick();
				}
				break;
			case R.id.ibtn_mailing_contact_work_add:
				if (lnLayoutContactFax.getVisibility() == View.GONE) {
					lnLayoutContactFax.setVisibility(View.VISIBLE);
					etContactFax.setText("");
				} else {
					ibtnFaxAdd.performClick();
				}
				break;
			case R.id.ibtn_mailing_contact_fax_add:
				if (lnLayoutContactMain.getVisibility() == View.GONE) {
					lnLayoutContactMain.setVisibility(View.VISIBLE);
					etContactMain.setText("");
				} else {
					ibtnMainAdd.performClick();
				}
				break;

			case R.id.ibtn_mailing_contact_main_add:
				if (lnLayoutContactOther.getVisibility() == View.GONE) {
					lnLayoutContactOther.setVisibility(View.VISIBLE);
					etContactOther.setText("");
				} else {
					ibtnOtherAdd.performClick();
				}
				break;

			case R.id.ibtn_mailing_contact_other_add:
				// This button shows the first hidden row and does nothing when all are visible,
				// which ends the chain of clicks.
				if (lnLayoutContactMobile.getVisibility() == View.GONE) {
					lnLayoutContactMobile.setVisibility(View.VISIBLE);
					etContactMobile.setText("");
				} else if (lnLayoutContactHome.getVisibility() == View.GONE) {
					lnLayoutContactHome.setVisibility(View.VISIBLE);
					etContactHome.setText("");
				} else if (lnLayoutContactWork.getVisibility() == View.GONE) {
					lnLayoutContactWork.setVisibility(View.VISIBLE);
					etContactWork.setText("");
				} else if (lnLayoutContactFax.getVisibility() == View.GONE) {
					lnLayoutContactFax.setVisibility(View.VISIBLE);
					etContactFax.setText("");
				} else if (lnLayoutContactMain.getVisibility() == View.GONE) {
					lnLayoutContactMain.setVisibility(View.VISIBLE);
					etContactMain.setText("");
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Internal class to handle subtract controller event.
	 */
	private class ImageButtonSubOnClickListener implements OnClickListener {

		/**
		 * A row is hidden and cleared only while another row is visible, so one contact row stays.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ibtn_mailing_contact_mob_minus:
				if (isExMoblayoutVisible()) {
					lnLayoutContactMobile.setVisibility(View.GONE);
					etContactMobile.setText("");
				}
				break;

			case R.id.ibtn_mailing_contact_home_minus:
				if (isExHomelayoutVisible()) {
					lnLayoutContactHome.setVisibility(View.GONE);
					etContactHome.setText("");
				}
				break;
			case R.id.ibtn_mailing_contact_work_minus:
				if (isExWorklayoutVisible()) {
					lnLayoutContactWork.setVisibility(View.GONE);
					etContactWork.setText("");
				}
				break;
			case R.id.ibtn_mailing_contact_fax_minus:
				if (isExFaxlayoutVisible()) {
					lnLayoutContactFax.setVisibility(View.GONE);
					etContactFax.setText("");
				}
				break;
			case R.id.ibtn_mailing_contact_main_minus:
				if (isExMainlayoutVisible()) {
					lnLayoutContactMain.setVisibility(View.GONE);
					etContactMain.setText("");
				}
				break;
			case R.id.ibtn_mailing_contact_other_minus:
				if (isExOtherlayoutVisible()) {
					lnLayoutContactOther.setVisibility(View.GONE);
					etContactOther.setText("");
				}
				break;
			default:
				break;
			}
		}

		/**
		 * Each helper checks the five rows other than its own.
		 */
		private boolean isExOtherlayoutVisible() {
			return (lnLayoutContactMobile.getVisibility() == View.VISIBLE
					|| lnLayoutContactWork.getVisibility() == View.VISIBLE
					|| lnLayoutContactMain.getVisibility() == View.VISIBLE
					|| lnLayoutContactHome.getVisibility() == View.VISIBLE || lnLayoutContactFax
					.getVisibility() == View.VISIBLE);
		}

		private boolean isExFaxlayoutVisible() {
			return (lnLayoutContactMobile.getVisibility() == View.VISIBLE
					|| lnLayoutContactWork.getVisibility() == View.VISIBLE
					|| lnLayoutContactMain.getVisibility() == View.VISIBLE
					|| lnLayoutContactHome.getVisibility() == View.VISIBLE || lnLayoutContactOther
					.getVisibility() == View.VISIBLE);
		}

		private boolean isExMainlayoutVisible() {
			return (lnLayoutContactHome.getVisibility() == View.VISIBLE
					|| lnLayoutContactWork.getVisibility() == View.VISIBLE
					|| lnLayoutContactMobile.getVisibility() == View.VISIBLE
					|| lnLayoutContactFax.getVisibility() == View.VISIBLE || lnLayoutContactOther
					.getVisibility() == View.VISIBLE);
		}

		private boolean isExWorklayoutVisible() {
			return (lnLayoutContactHome.getVisibility() == View.VISIBLE
					|| lnLayoutContactMobile.getVisibility() == View.VISIBLE
					|| lnLayoutContactMain.getVisibility() == View.VISIBLE
					|| lnLayoutContactFax.getVisibility() == View.VISIBLE || lnLayoutContactOther
					.getVisibility() == View.VISIBLE);
		}

		private boolean isExHomelayoutVisible() {
			return (lnLayoutContactMobile.getVisibility() == View.VISIBLE
					|| lnLayoutContactWork.getVisibility() == View.VISIBLE
					|| lnLayoutContactMain.getVisibility() == View.VISIBLE
					|| lnLayoutContactFax.getVisibility() == View.VISIBLE || lnLayoutContactOther
					.getVisibility() == View.VISIBLE);
		}

		private boolean isExMoblayoutVisible() {
			return (lnLayoutContactHome.getVisibility() == View.VISIBLE
					|| lnLayoutContactWork.getVisibility() == View.VISIBLE
					|| lnLayoutContactMain.getVisibility() == View.VISIBLE
					|| lnLayoutContactFax.getVisibility() == View.VISIBLE || lnLayoutContactOther
					.getVisibility() == View.VISIBLE);
		}
	}

	/**
	 * Internal class to handle cancel button click.
	 */
	private class DialogCancelListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			errorDialog.dismiss();

		}
	}

	/**
	 * Method to show dialog to set box if not set.
	 */
	public void showAlert() {
		// Builds the untitled, transparent dialog shown from the box link, which does not close on
		// outside touch.
		errorDialog = new Dialog(dashboardContainerActivity);
		errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		errorDialog.setContentView(R.layout.dialog_hide_box);
		errorDialog.setCanceledOnTouchOutside(false);
		errorDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		errorDialog.show();
		initSetupLinkDialogUi();
	}

	/**
	 * Method to initailize dialog UI.
	 */
	private void initSetupLinkDialogUi() {
		// The message is built from string resources with an inline link made clickable by
		// LinkMovementMethod.
		Button btnErrorOk = (Button) errorDialog
				.findViewById(R.id.btn_dia_box_error_ok);
		TextView txtErrorHeader = (TextView) errorDialog
				.findViewById(R.id.txt_dia_box_error);
		TextView txtError = (TextView) errorDialog
				.findViewById(R.id.txt_dia_box_error_msg);
		btnErrorOk.setOnClickListener(new DialogCancelListener());
		// The back key on the OK button also dismisses the dialog; returning false lets the event
		// continue.
		btnErrorOk.setOnKeyListener(new OkOnClickListener());
		txtErrorHeader.setText("Attention");
		txtError.setText(Html.fromHtml(getString(R.string.txt_link_start) + "  "
				+ "<a href=\"http://" + getString(R.string.txt_crx_web_add)
				+ "\">" + getString(R.string.txt_crx_web_add) + "</a> "
				+ getString(R.string.txt_link_end)));
		txtError.setMovementMethod(LinkMovementMethod.getInstance());
	}

	private class OkOnClickListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Dismiss the dialog on the back key
			if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				errorDialog.dismiss();

			}
			return false;
		}
	}

	/**
	 * Text watcher on the certification state enabling the judge check box.
	 */
	private class StateCertficationCheckListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (s.toString().trim().length() != 0
					&& etSettingProfCertCity.getText().toString() != null
					&& etSettingProfCertCity.getText().toString()
							.length() != 0
					&& etSettingProfCertZip.getText().toString() != null
					&& etSettingProfCertZip.getText().toString().length() > 4) {

				chkJudge.setEnabled(true);

			} else {
				chkJudge.setChecked(false);
				chkJudge.setEnabled(false);
			}
		}

	}

	/**
	 * Text watcher on the certification city enabling the judge check box.
	 */
	private class CityCertficationCheckListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (s.toString().trim().length() != 0
					&& etSettingProfCertState.getText().toString() != null
					&& etSettingProfCertState.getText().toString()
							.length() != 0
					&& etSettingProfCertZip.getText().toString() != null
					&& etSettingProfCertZip.getText().toString().length() > 4) {

				chkJudge.setEnabled(true);

			} else {
				chkJudge.setChecked(false);
				chkJudge.setEnabled(false);
			}
		}

	}

	/**
	 * Text watcher on the certification zip code enabling the judge check box.
	 */
	private class CertficationCheckListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if (s.toString().trim().length() > 4
					&& etSettingProfCertCity.getText().toString() != null
					&& etSettingProfCertCity.getText().toString()
							.length() != 0
					&& etSettingProfCertState.getText().toString() != null
					&& etSettingProfCertState.getText().toString()
							.length() != 0) {

				chkJudge.setEnabled(true);

			} else {
				chkJudge.setChecked(false);
				chkJudge.setEnabled(false);
			}
		}

	}

	/**
	 * Method to get city list from API.
	 */
	private void getCityList() {
		// The saved box state is looked up by name and the abbreviation at the same position is
		// sent, e.g. a match at index 2 sends listStatesId.get(2); no match sends nothing.
		int position = listState.indexOf(profileModel.getBoxState());
		Logger.debug("list" + listState + position);
		if (position != -1) {
			String stateId = listStatesId.get(position);
			loginModel = new LoginModel();
			loginModel.setApplicationtype("3");
			loginModel.setDeviceId(DeviceUtils
					.getDeviceId(dashboardContainerActivity));
			loginModel.setState(stateId);

			apiContainer.getCityApi(loginModel, false);
			// The box spinner is enabled once a city request is sent.
			spnSettingProfileBoxSelect.setEnabled(true);
		}
	}

	/**
	 * Method to get Box list from API.
	 */
	private void getBoxList() {

		// flag is cleared before any request, which ends the load-time chain and the country
		// listeners.
		flag = false;
		if (profileModel.getBoxCity().equals("")) {
			loginModel = new LoginModel();
			loginModel.setApplicationtype("3");
			loginModel.setDeviceId(DeviceUtils
					.getDeviceId(dashboardContainerActivity));
			loginModel.setCity(boxCity);
			apiContainer.getBoxByCityApi(loginModel, true);
		}

	}

	/**
	 * Method to validate text of certification.
	 */
	public boolean isValidCert() {
		// Checks the certification address only when the judge box is checked, showing an alert
		// and returning false on the first empty field.
		boolean validation = false;

		if (chkJudge.isChecked()) {
			if (etSettingProfCertCity.getText().toString().trim()
					.equals("")) {
				alertDialog.showalert(
						getString(R.string.txt_cert_city_error),
						"Attention");
			}
			else if (etSettingProfCertState.getText().toString()
					.equals("")) {
				alertDialog.showalert(
						getString(R.string.txt_cert_state_error),
						"Attention");
			}
			else if (etSettingProfCertZip.getText().toString().trim()
					.equals("")) {
				alertDialog.showalert(
						getString(R.string.txt_cert_zipcode_error),
						"Attention");

			} else {
				validation = true;
			}
		} else {
			validation = true;
		}

		return validation;
	}

	/**
	 * Method to validate text of address.
	 */
	public boolean isValidAddress() {
		// Country, state, city and zip are required only when the first address line is filled;
		// the prompt in either spinner counts as missing.
		boolean validation = false;

		if (!etSettingProfAddLineOne.getText().toString().trim().equals("")) {
			if (spnSettingProfileCountry.getSelectedItem().toString()
					.equals(getString(R.string.txt_select_country))) {
				alertDialog.showalert(
						getString(R.string.txt_mailing_country_error),
						"Attention");
			} else if (spnSettingProfileState.getSelectedItem().toString()
					.equals(getString(R.string.txt_select_state))) {
				alertDialog.showalert(
						getString(R.string.txt_mailing_state_error),
						"Attention");
			} else if (etSettingProfCity.getText().toString().trim()
					.equals("")) {
				alertDialog.showalert(
						getString(R.string.txt_mailing_city_error),
						"Attention");
			} else if (etSettingProfZipcode.getText().toString().trim()
					.equals("")) {
				alertDialog.showalert(
						getString(R.string.txt_mailing_zipcode_error),
						"Attention");
			} else {
				validation = true;
			}
		} else {

			validation = true;
		}
		return validation;
	}

	/**
	 * Method to update profile using api.
	 */
	private void UpdateProfile() {
		// Adds device details and the time zone string to the request; the reply reaches
		// processAfterSuccessfulUpdate.
		createAccountModel.setApplicationtype("3");
		createAccountModel.setDeviceId(DeviceUtils
				.getDeviceId(dashboardContainerActivity));
		createAccountModel.setDevicetype("2");
		createAccountModel.setDeviceUniqueKey(GCMRegistrar
				.getRegistrationId(dashboardContainerActivity));

		// set user time zone
		createAccountModel.setUserTimeZone("EST");
		Logger.debug("in api update");
		apiContainer.newUpdateProfileApi(createAccountModel);
	}

	/**
	 * Internal class hadling gallery and camera.
	 */
	private class GetPictureOnClickLisener implements OnClickListener {
		/**
		 * Offers camera at index 0 and gallery at index 1.
		 */
		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					dashboardContainerActivity);

			builder.setTitle("Pick the picture");
			String[] items = { "Pick From Camera", "Pick From Gallery " };
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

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

	/**
	 * Method to take picture from camera.
	 */
	private void takePictureFromCamera() {
		// Needs mounted external storage; the camera writes to a temporary file whose URI is kept
		// for cropping, and onActivity handles the request codes used here.
		Intent camera = new Intent();
		String ismounted = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(ismounted)) {
			camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			mImageCaptureUri = getTempImageUri();
			camera.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			dashboardContainerActivity
					.startActivityForResult(camera, REQUEST_TAKE_PHOTO);

		} else {
			alertDialog.showalert("There is no memory card mounted.", "Attention");

		}
	}

	/**
	 * Method to get image uri from camera.
	 * 
	 * @return mImageCaptureUri
	 */
	private Uri getTempImageUri() {
		// A name built from the current time keeps each capture in its own file.
		File directoryFile = CommonUtils
				.createDirectory(dashboardContainerActivity);
		Logger.debug("directoryFile exists" + directoryFile.exists());
		final File tempFile = new File(directoryFile, "tmp_"
				+ String.valueOf(System.currentTimeMillis()) + ".jpg");
		return Uri.fromFile(tempFile);
	}

	/**
	 * Method to take picture from gallery.
	 */
	private void takePictureFromGallery() {
		// The chooser lets the user pick any image app; the result carries the picked URI.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		dashboardContainerActivity.startActivityForResult(
				Intent.createChooser(intent, "Select Picture"),
				SELECT_PICTURE_FROM_GALLERY);

	}

	/**
	 * Method to handle result of gallery and camera activity.
	 */
	public void onActivity(int requestCode, int resultCode, Intent data) {
		// Marks a pending image so the save button stays visible; camera and gallery results go on
		// to the crop step, and the crop result is saved and shown.
		isActivityResult = true;
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_TAKE_PHOTO) {
				cropPicture();
			}
			if (requestCode == SELECT_PICTURE_FROM_GALLERY) {
				mImageCaptureUri = data.getData();
				cropPicture();

			}
			if (requestCode == PIC_CROP) {

				String path = saveImage(data);
				if (path != null) {
					imgProfilePic.setImageURI(Uri.parse(path));

				}
			}
		}
	}

	/**
	 * Method to compress and save image.
	 * 
	 * @param data
	 * @return path of the saved image
	 */
	private String saveImage(Intent data) {
		// Reads the cropped bitmap from the "data" extra; a missing bitmap returns null.
		Bitmap photo;
		String path = null;
		Bundle extras = data.getExtras();
		if (extras != null) {
			photo = extras.getParcelable("data");
			if (photo == null) {
				return path;
			}
			String fileName = String.valueOf(System.currentTimeMillis())
					+ ".png";
			// A landscape bitmap is turned 90 degrees, e.g. 200 by 150 becomes 150 by 200.
			if (photo.getWidth() > photo.getHeight()) {
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(),
						photo.getHeight(), matrix, true);
			}
			Logger.debug("ProcessProfilePhotoTask" + fileName);
			File imageFile = CommonUtils.getProfileFile(
					dashboardContainerActivity, fileName);
			try {
				imageFile.createNewFile();
				FileOutputStream fileOutputStream = new FileOutputStream(
						imageFile);
				// PNG is lossless, so the quality argument has no effect.
				photo.compress(Bitmap.CompressFormat.PNG, 0,
						fileOutputStream);
				fileOutputStream.close();
				path = imageFile.getAbsolutePath();
				// The upload starts once the file is written; its reply sets imageUri.
				uploadimage(fileName, path);

			} catch (FileNotFoundException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return path;

	}

	/**
	 * Method to upload image on server.
	 * 
	 * @param fileName
	 * @param path
	 */
	private void uploadimage(String fileName, String path) {
		apiContainer.uploadImageOnServer(fileName, path);
	}

	/**
	 * Method to crop the picked image.
	 */
	private void cropPicture() {
		// call the standard crop action intent (the user device may not
		// support it)
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		List<ResolveInfo> list = dashboardContainerActivity
				.getPackageManager().queryIntentActivities(intent, 0);
		int size = list.size();
		if (size == 0) {
			Toast.makeText(dashboardContainerActivity,
					"Can not find image crop app", Toast.LENGTH_SHORT).show();
		} else {
			intent.setData(mImageCaptureUri);
			// Asks for a 200 by 200 square returned as a bitmap in the result extras, which
			// saveImage reads.
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);
			Intent i = new Intent(intent);
			ResolveInfo res = list.get(0);
			i.setComponent(new ComponentName(res.activityInfo.packageName,
					res.activityInfo.name));
			dashboardContainerActivity.startActivityForResult(i, PIC_CROP);
		}
	}

	/**
	 * Method to set Ach or Payal model.
	 */
	private void setAchOrPaypalModel() {
		// ACH sends the account fields with repeated spaces in the name collapsed, e.g. "A  B" to
		// "A B"; any other type sends the PayPal email.
		PaymentDetailsModel paymentDetailsModel = new PaymentDetailsModel();
		if (accountType.equalsIgnoreCase("ach")) {
			AchModel achModel = new AchModel();
			String name = etSettingProfAccName.getText().toString().trim()
					.replaceAll(" +", " ");
			achModel.setAccountNo(etSettingProfAccNumber.getText().toString());
			achModel.setNameOnAccount(name);
			achModel.setRoutingNo(etSettingProfRoutingNumber.getText()
					.toString());
			paymentDetailsModel.setAch(achModel);
		} else {
			PaypalModel paypalModel = new PaypalModel();
			paypalModel.setEmailId(etSettingProfPaypalEmail.getText()
					.toString());
			paymentDetailsModel.setPaypal(paypalModel);
		}
		createAccountModel.setPaymentDetailmodel(paymentDetailsModel);
	}

	@Override
	public void onResume() {
		// Resets the header for this screen and keeps the save button visible while an image
		// result is pending.
		dashboardContainerActivity.isJudge();
		dashboardContainerActivity.ibtnHome.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnSettings.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnFeeds.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnNotification.setVisibility(View.GONE);
		dashboardContainerActivity.txtFeedNotificationCount
				.setVisibility(View.GONE);
		dashboardContainerActivity.txtFeedNotificationCount
				.setVisibility(View.GONE);
		if (isVisible()) {
			dashboardContainerActivity.txtContainerTitle
					.setText("PROFILE");
		}

		if (isActivityResult) {
			dashboardContainerActivity.ibtnSave.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Restores the same header when the fragment is shown again.
		if (!hidden) {
			dashboardContainerActivity.ibtnHome.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnSettings.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnFeeds.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnNotification.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnEdits.setVisibility(View.VISIBLE);
			dashboardContainerActivity.txtFeedNotificationCount
					.setVisibility(View.GONE);
			dashboardContainerActivity.txtFeedNotificationCount
					.setVisibility(View.GONE);
			if (isActivityResult) {
				dashboardContainerActivity.ibtnSave.setVisibility(View.VISIBLE);
			}
			dashboardContainerActivity.isJudge();
			dashboardContainerActivity.txtContainerTitle
					.setText("PROFILE");
		}

		super.onHiddenChanged(hidden);
	}

	/**
	 * Internal class to handle add baseline button click.
	 */
	private class AddBaselineOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The bodyweight add button adds a bodyweight row; any other view adds a weighted row.
			if (v.getId() == R.id.btn_setting_profile_add_bodyweight_baseline) {
				addBodyweightBaseline();
			} else {
				addWeightedBaseline();
			}
		}
	}

	/**
	 * Internal class to handle method on click of bodyweight baseline remove
	 * button.
	 */
	public class RemoveBaselineOnClickLisener implements OnClickListener {

		/**
		 * Spinner of the row this listener removes, used as the key into the bodyweight map.
		 */
		Spinner spn;

		public RemoveBaselineOnClickLisener(Spinner spnWorkouttype) {
			this.spn = spnWorkouttype;
		}

		@Override
		public void onClick(View v) {
			// At least one row stays; removing the last shows an alert.
			if (lnLayoutSettingsProfBodyweightBaseline.getChildCount() > 1) {
				btnSettingProfAddMoreBodyWeighted.setEnabled(true);
				String str = bodyWeightedBaseLineHashMap.get(spn);
				lnLayoutSettingsProfBodyweightBaseline
						.removeView((LinearLayout) v.getParent());
				if (str != null
						&& !str.equalsIgnoreCase(getString(R.string.txt_type))) {
					baselineList.remove(str);
					finalizedBodyWeightedBaseLineList.remove(str);

					// The freed workout is appended to every row list and the prompt is moved back
					// to the end.
					for (int i = 0; i < baselineList.size(); i++) {
						baselineList.get(i).remove(
								getString(R.string.txt_type));
						baselineList.get(i).add(str);
						baselineList.get(i)
								.add(getString(R.string.txt_type));
					}
				}
			} else {
				alertDialog.showalert(
						getString(R.string.txt_baseline_remove_error),
						"Attention");
			}
		}
	}

	/**
	 * Internal class to handle method on click of weighted baseline remove
	 * button.
	 */
	private class RemoveWeightedBaselineOnClickLisener implements
			OnClickListener {
		/**
		 * Spinner of the weighted row this listener removes, used as the key into the weighted
		 * map.
		 */
		Spinner spn;

		public RemoveWeightedBaselineOnClickLisener(
				Spinner spnWorkouttypeWeightedBaseline) {
			this.spn = spnWorkouttypeWeightedBaseline;
		}

		@Override
		public void onClick(View v) {
			// At least one weighted row stays; removing the last shows an alert.
			if (lnLayoutSettingsProfWeightedBaseline.getChildCount() > 1) {
				btnSettingProfAddMoreWeighted.setEnabled(true);
				String str = weightedBaseLineHashMap.get(spn);
				lnLayoutSettingsProfWeightedBaseline
						.removeView((LinearLayout) v.getParent());
				if (str != null
						&& !str.equalsIgnoreCase(getString(R.string.txt_type))) {
					wBaselineList.remove(str);
					finalizedWeightedBaseLineList.remove(str);

					// The freed workout goes back into every weighted row list, ahead of the
					// prompt.
					for (int i = 0; i < wBaselineList.size(); i++) {
						wBaselineList.get(i).remove(
								getString(R.string.txt_type));
						wBaselineList.get(i).add(str);
						wBaselineList.get(i)
								.add(getString(R.string.txt_type));
					}
				}
			} else {
				alertDialog.showalert(
						getString(R.string.txt_baseline_remove_error),
						"Attention");
			}
		}
	}

	/**
	 * Internal class to handle OnClickListener event of edit button.
	 */
	private class EditBtnOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Enables the form and swaps the edit button for save.
			setEnable(true);
			dashboardContainerActivity.ibtnSave.setVisibility(View.VISIBLE);
			dashboardContainerActivity.ibtnEdits.setVisibility(View.GONE);
		}
	}

	/**
	 * Internal class to handle OnClickListener event of changePassword button.
	 */
	private class ChangePasswordOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			showPopup();

		}

	}

	/**
	 * Internal class to hadle weighted baseline get text.
	 */
	private class SecondWeightedTextWatcher implements TextWatcher {

		/**
		 * Set in onTextChanged and applied in afterTextChanged, where the text may be edited.
		 */
		private boolean padSecond;

		@Override
		public void afterTextChanged(Editable s) {
			// A single digit above 5 gets a leading zero, so 7 becomes 07; the insert fires the
			// watcher again with two digits, which clears the flag and stops.
			if (padSecond) {
				padSecond = false;
				s.insert(0, "0");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Logger.debug("in Set sec");

			String sec = s.toString().trim();
			int second = 0;
			if (sec.length() != 0) {
				second = Integer.parseInt(sec);
			}
			padSecond = sec.length() == 1 && second > 5;

		}

	}

	/**
	 * Internal class to hadle get text for bodyweight baseline.
	 */
	private class SecondTextWatcher implements TextWatcher {

		/**
		 * Set in onTextChanged and applied in afterTextChanged, where the text may be edited.
		 */
		private boolean padSecond;

		@Override
		public void afterTextChanged(Editable s) {
			if (padSecond) {
				padSecond = false;
				s.insert(0, "0");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Logger.debug("in Set sec");

			String sec = s.toString().trim();
			int second = 0;
			if (sec.length() != 0) {
				second = Integer.parseInt(sec);
			}
			// Pads only one digit from 6 to 9, e.g. 8 becomes 08, since no two-digit second starts
			// with those digits.
			padSecond = sec.length() == 1 && second > 5;

		}

	}

}
