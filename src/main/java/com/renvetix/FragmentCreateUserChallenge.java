/*
 * Builds the screen where an athlete creates a user challenge: title, end date, type (For Time
 * with rounds or AMRAP with minutes), credits to join, maximum participants, an optional charity,
 * and movement rows added at run time. onCreateView wires the views, requests the movement list
 * and seeds the first row, and the API listener later refills the movement and charity spinners.
 * Per-row text watchers share the round count and three maps keyed by each row's EditText. They
 * keep For Time's total reps within 180 and derive reps from distance, time or calorie values. On
 * Create, the form is checked in a fixed order, copied into the activity's
 * CreateChallengeInputModel, and the review fragment is shown.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvetix.adapter.CriteriaHeaderAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.models.CharityModel;
import com.renvetix.models.CreateChallengeInputModel;
import com.renvetix.models.MovementInputModel;
import com.renvetix.models.MovementListModel;
import com.renvetix.models.MovementModel;
import com.renvetix.models.MovementOutputModel;
import com.renvetix.models.ProfileModel;
import com.renvetix.models.TACModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.ClearFieldTextWatcher;
import com.renvetix.utils.ui.ClearableEditText;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.renvetix.utils.ui.InputFilterMinMax;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * Every listener below is an inner class that reads and writes this fragment's fields directly,
 * including the view fields, the round count and the per-row maps. They work only after
 * onCreateView has run initUI and setArrayList.
 */
@SuppressLint("SimpleDateFormat")
public class FragmentCreateUserChallenge extends Fragment implements ApiConstants, AppConstants {

	private Button btnCreateNow;
	private View view;

	private DashboardContainerActivity dashboardContainerActivity;
	private TextView txtCreateUserChallengeWorkoutFor;
	private Spinner spnCreateUserChallengeMax;

	private TextView txtCreateUserChallengeMin;
	private TextView txtCreateUserChallengeTime;
	private Spinner spnCreateUserChallengeCharity;
	private TextView txtCreateUserChallengeCrToJoin;
	private CheckBox chkCreateUserChallengeDonate;
	private ApiContainer apiContainer;
	private ProfileModel profileModel;
	private Dialog finalizePopup;
	private Button btnCreate;
	private TextView txtDailogTitle;
	private TextView txtDialogMessage;
	private Button btnCancel;
	private LinearLayout lnLayoutCreateUserChallenge;
	private Button btnAddWorkout;
	private RelativeLayout rlCreateUserChallengeDonateAndDescription;
	private ClearableEditText etUserChallengeWorkoutTitle;
	private TextView txtUserChallengeStartDate;
	private CustomeAlertDialog customeAlertDialog;
	private EditText etUserChallengeRoundsValue;
	private EditText etUserChallengeTimeValueMins;
	private Spinner spnCreateUserChallengeSelectType;
	private TextView txtCreateUserChallengemovement;
	private Spinner spnCreateChallengeWorkoutMovement;
	private EditText etUserChallengeCreditToJoin;
	private String gender;
	/**
	 * Rounds as last parsed from the rounds field by RoundTextWatcher or RepsTextWatcher. The type
	 * listener resets it to 0 for AMRAP, and the 180-rep budget multiplies each row's adjusted
	 * reps by it.
	 */
	int round = 0;
	/**
	 * Raw total of reps × rounds summed by movementModelValidation, without the jump-rope ratio.
	 * validRepsValue tests it afterwards: a For Time challenge needs more than 24.
	 */
	int reps = 0;
	private LinearLayout lnLayoutCreateUserAvailableReps;
	private TextView txtCreateUserChallengeRound;
	private TextView txtCreateUserChallengeParticipants;
	private TextView txtCreateUserChallengeRep;
	private TextView txtCreateUserChallengeWeight;
	private TextView txtCreateUserChallengeYou;
	private TextView txtCreateUserChallengeRepValue;
	private TextView txtCreateUserChallengeAvail;
	private EditText etUserChallengeCharityDescription;
	private String gender1;
	private ArrayList<String> movementList;
	private ArrayList<Integer> movementIdList;
	private ArrayList<MovementListModel> movementModelList;
	/**
	 * Mirrors the donate checkbox. When true, validation requires a chosen charity and
	 * createChallenge copies its id and name.
	 */
	private boolean charityFlag;
	/**
	 * Last accepted reps text for each row, keyed by that row's reps EditText, and "" after the
	 * field is emptied. The 180-rep budget is summed from these stored values, not from the
	 * fields' current text.
	 */
	private HashMap<EditText, String> finalizedMovementHashMap;
	/**
	 * Last non-empty weight text for each row, keyed by its weight EditText. It is written back
	 * when a reps change is rolled back for breaking the 180 budget.
	 */
	private HashMap<EditText, String> finalizedMeasureValueHashMap;
	/**
	 * Movement name picked on each row, keyed by the row's reps EditText. Both watchers and
	 * repsAccordingToMovement use it to find the movement's ratio and measurement type.
	 */
	private HashMap<EditText, String> finalizedMovementNameHashMap;
	/**
	 * Fixed unit choices for height rows: "inch", "cm" and a repeated "cm" at the last,
	 * first-selected position.
	 */
	private ArrayAdapter<String> heightUnitAdapter;
	/**
	 * MovementModels built by the last validation pass, one per accepted row. Its size decides
	 * validRoundValue.
	 */
	private ArrayList<MovementModel> movementModelsForChallList;
	private ArrayList<String> mvmtList;
	/**
	 * Rebuilt by every setAdapter call in MovementOnItemSelectListener, so each spinner must take
	 * it before the next call replaces it.
	 */
	private ArrayAdapter<String> secondHeightAdapter;
	private ArrayList<String> charityList;
	private ArrayList<Integer> charityIdList;
	/**
	 * Id and name of the charity picked last. Picking the "Charity" entry leaves both as they
	 * were.
	 */
	private int charityId;
	private String charityName;
	private Button btnClear;
	/**
	 * Holds the picked date. onDateSet writes the month and day into it, with year1 as the year.
	 */
	Calendar myCalendar;
	

	/**
	 * Steps run in a set order. initUI finds views and reads the gender. setArrayList creates the
	 * lists and maps. setListener clicks Add once, so a first row exists, built from the
	 * placeholder movement list. getMovementList requests the real list, and setMovementDetails
	 * then applies the gender to that first row. Running setListener before setArrayList would
	 * fail, because the first row's spinner reads movementList.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initialise view
		view = inflater.inflate(R.layout.fragment_create_user_challenge,
				container, false);

		dashboardContainerActivity = (DashboardContainerActivity) getActivity();
		// Responses to the movement and charity requests arrive through ApiCallResultListener,
		// which fills the lists and resets the spinners.
		apiContainer = new ApiContainer(dashboardContainerActivity,
				new ApiCallResultListener(dashboardContainerActivity));
		myCalendar=Calendar.getInstance();
		// Profile taken from the activity once. createChallenge reads the box and athlete ids from
		// it, while the Create button re-reads the profile from the database to check
		// completeness.
		profileModel = dashboardContainerActivity.getData();
		// Fresh request model for this screen. validateChallenge replaces it again at each
		// attempt, so nothing carries over between attempts.
		dashboardContainerActivity.createChallengeInputModel = new CreateChallengeInputModel();
		dashboardContainerActivity.ibtnHome
				.setVisibility(View.GONE);
		customeAlertDialog = new CustomeAlertDialog(dashboardContainerActivity);

		// Charity stays off until the donate checkbox is ticked.
		charityFlag = false;
		initUI();
		setArrayList();
		setListener();
		getMovementList();
		setSpinnerItems();
		setMovementDetails();
		etUserChallengeWorkoutTitle.requestFocus();
		return view;
	}

	/**
	 * Hides the activity's header buttons, sets the title, and finds every static view. It also
	 * reads the athlete's gender, which later steps depend on.
	 */
	private void initUI() {
		dashboardContainerActivity.initUI();
		dashboardContainerActivity.ibtnSettings
				.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnFeeds
				.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnNotification
				.setVisibility(View.GONE);
		dashboardContainerActivity.txtContainerTitle
				.setText("USER CHALLENGE");
		btnAddWorkout = (Button) view
				.findViewById(R.id.btn_create_user_challenge_add_movement);
		btnCreateNow = (Button) view
				.findViewById(R.id.btn_create_user_challenge_create_now);
		txtCreateUserChallengeWorkoutFor = (TextView) view
				.findViewById(R.id.txt_create_user_challenge_workout_for);
		spnCreateUserChallengeSelectType = (Spinner) view
				.findViewById(R.id.spn_create_user_challenge_select_type);
		txtCreateUserChallengeMin = (TextView) view
				.findViewById(R.id.txt_create_user_challenge_participants_min);
		txtCreateUserChallengeRound = (TextView) view
				.findViewById(R.id.txt_create_user_challenge_rounds_txt);
		txtCreateUserChallengeTime = (TextView) view
				.findViewById(R.id.txt_create_user_challenge_time_txt);
		txtCreateUserChallengeParticipants = (TextView) view
				.findViewById(R.id.txt_create_user_challenge_participants);
		txtCreateUserChallengeWeight = (TextView) view
				.findViewById(R.id.txt_create_user_challenge_wt);
		txtCreateUserChallengemovement = (TextView) view
				.findViewById(R.id.txt_create_user_challenge_movement);
		txtCreateUserChallengeRep = (TextView) view
				.findViewById(R.id.txt_create_user_challenge_rep);
		txtCreateUserChallengeCrToJoin=(TextView) view
				.findViewById(R.id.txt_create_user_challenge_credits_to_join_txt);
		txtCreateUserChallengeYou = (TextView) view
				.findViewById(R.id.txt_create_user_challenge_you_have);
		txtCreateUserChallengeRepValue = (TextView) view
				.findViewById(R.id.txt_create_user_challenge_rep_value);
		txtCreateUserChallengeAvail = (TextView) view
				.findViewById(R.id.txt_create_user_challenge_avail);
		spnCreateUserChallengeMax = (Spinner) view
				.findViewById(R.id.spn_create_user_challenge_participants_max);
		spnCreateUserChallengeCharity = (Spinner) view
				.findViewById(R.id.spn_create_user_challenge_choose_charity);

		etUserChallengeRoundsValue = (EditText) view
				.findViewById(R.id.et_create_user_challenge_rounds_value);
		etUserChallengeTimeValueMins = (EditText) view
				.findViewById(R.id.et_create_user_challenge_time_value_mins);
		
		etUserChallengeWorkoutTitle = (ClearableEditText) view
				.findViewById(R.id.et_create_user_challenge_workout_title);
		etUserChallengeCreditToJoin = (EditText) view
				.findViewById(R.id.et_create_user_challenge_credits_to_join_value);
		etUserChallengeCharityDescription = (EditText) view
				.findViewById(R.id.et_create_user_challenge_charity_description);

		lnLayoutCreateUserAvailableReps = (LinearLayout) view
				.findViewById(R.id.ln_layout_create_user_challenge_availble_reps);
		lnLayoutCreateUserChallenge = (LinearLayout) view
				.findViewById(R.id.ln_layout_create_user_challenge);
		chkCreateUserChallengeDonate = (CheckBox) view
				.findViewById(R.id.chk_create_user_challenge_donate_charity);
		rlCreateUserChallengeDonateAndDescription = (RelativeLayout) view
				.findViewById(R.id.rl_create_user_challenge_choose_charity);
		txtUserChallengeStartDate = (TextView) view
				.findViewById(R.id.txt_create_user_challenge_start_date);

		// Credits to join get InputFilterMinMax with bounds "01" and "99", and rounds get "01" and
		// "180". Validation still rejects an empty or zero credit value and zero For Time rounds.
		etUserChallengeCreditToJoin
				.setFilters(new InputFilter[] { new InputFilterMinMax("01",
						"99") });

		etUserChallengeRoundsValue.setFilters(new InputFilter[] { new InputFilterMinMax(
				"01", "180") });
		etUserChallengeCharityDescription.setMovementMethod(new ScrollingMovementMethod());
		setTypeFace();
		// Minimum participants is fixed at 6 here. createChallenge parses this label for
		// setMinAllowed.
		txtCreateUserChallengeMin.setText("6");

		btnClear = (Button) view.findViewById(R.id.btn_clear_text);
		btnClear.setVisibility(View.INVISIBLE);
		// Needs the workout-for label found above. It fills gender1, which setMovementDetails
		// copies into gender and genderFlag.
		setGender();
		
	}

	/**
	 * Reads the athlete's gender from the local database for the athlete id kept in preferences,
	 * and closes the database right after the read. Only "M" and "F", in any case, get a label.
	 * Any other value leaves the label as laid out, and genderFlag then stays "N", which
	 * validateChallenge rejects.
	 */
	private void setGender() {
		UserDetailsDao dao = new UserDetailsDao(dashboardContainerActivity);
		dao.openDb();
		
		AppPreferenceManager preferenceManager = new AppPreferenceManager(
				dashboardContainerActivity);
		String atheleteid = preferenceManager.getAtheliticID();
		gender1=dao.getAthleteGender(atheleteid);
		dao.closeDB();
		if(gender1.equalsIgnoreCase("M")){
			txtCreateUserChallengeWorkoutFor.setText("Workout For: Male");
		}else if(gender1.equalsIgnoreCase("F")){
			txtCreateUserChallengeWorkoutFor.setText("Workout For: Female");
		}
	}

	/**
	 * Applies one typeface to the static views only. Movement rows added later are not touched
	 * here.
	 */
	private void setTypeFace() {
		btnAddWorkout
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnCreateNow
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
	
		etUserChallengeRoundsValue
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etUserChallengeTimeValueMins
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etUserChallengeWorkoutTitle
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etUserChallengeCreditToJoin
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etUserChallengeCharityDescription.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtUserChallengeStartDate
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengeMin
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengeRound
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengeTime
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengeParticipants
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengeWeight
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengeWorkoutFor
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengemovement
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengeRep
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengeCrToJoin
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		chkCreateUserChallengeDonate
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengeYou
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengeRepValue
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateUserChallengeAvail
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
	}

	/**
	 * Creates the lists and maps. movementList starts with two "Movement" entries, so the first
	 * row, added before the server answers, offers only the placeholder, selected at the last
	 * position. processAfterGetCommonMovementApi clears both entries when the real list arrives.
	 */
	private void setArrayList() {
		movementList = new ArrayList<String>();
		movementIdList = new ArrayList<Integer>();
		charityList = new ArrayList<String>();
		charityIdList = new ArrayList<Integer>();
		movementModelList = new ArrayList<MovementListModel>();
		finalizedMovementHashMap = new HashMap<EditText, String>();
		finalizedMeasureValueHashMap = new HashMap<EditText, String>();
		finalizedMovementNameHashMap = new HashMap<EditText, String>();
		movementList.add("Movement");
		movementList.add("Movement");
		// Drops movement models left by an earlier validation pass when the view is built again
		// for the same fragment instance.
		if (movementModelsForChallList != null) {
			movementModelsForChallList.clear();
			movementIdList.clear();
		}
	}
	/**
	 * Current calendar year, refreshed by setCurrentDate on resume and whenever the fragment is
	 * shown again. onDateSet writes it into myCalendar.
	 */
	private int year1;
	/**
	 * Picked date as month-day-year text, without zero padding. It stays null until a date is set,
	 * and validateChallenge reports null as a date error. createChallenge sends it as the end
	 * date.
	 */
	private String startDate;
	private void setCurrentDate() {
		year1=myCalendar.get(Calendar.YEAR);
	}
	
	/**
	 * Wires every static listener. The Add click inside also builds the first movement row, so
	 * this must run after setArrayList has created movementList.
	 */
	@SuppressLint("NewApi") private void setListener() {
		txtUserChallengeStartDate
				.setOnClickListener(new SetChallengeDateListener());
		chkCreateUserChallengeDonate
				.setOnCheckedChangeListener(new CreateUserChallengeDonateSelected());
		spnCreateUserChallengeSelectType
				.setOnItemSelectedListener(new CreateUserChallengeSelectTypeOnItemSelected());
		spnCreateUserChallengeMax
				.setOnItemSelectedListener(new CreateUserChallengeMaxRangeOnItemSelected());
		spnCreateUserChallengeCharity
				.setOnItemSelectedListener(new CreateUserCharitySelectOnItemSelected());
		btnAddWorkout.setOnClickListener(new AddCreateChallengeWorkout());
		// Adds the first movement row at once. The screen always keeps at least one row, because
		// removal refuses to drop the last one.
		btnAddWorkout.performClick();
		btnCreateNow.setOnClickListener(new CreateNewChallengeOnClickListener());
		// Next in the title hides the keyboard and opens the date picker. Entry therefore flows
		// from title to date and then to type, because onDateSet opens the type spinner.
		etUserChallengeWorkoutTitle
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_NEXT) {
							dashboardContainerActivity.hideKeyboard(v);
							v.clearFocus();
							txtUserChallengeStartDate.requestFocus();
							txtUserChallengeStartDate.performClick();
							
						}
						// Returns true for every action, so actions other than Next are consumed
						// and do nothing.
						return true;
					}
				});
		
		// Next from credits moves focus to the maximum participants spinner and opens it.
		etUserChallengeCreditToJoin
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_NEXT) {
							dashboardContainerActivity.hideKeyboard(v);
							v.clearFocus();
							spnCreateUserChallengeMax.requestFocus();
							
							spnCreateUserChallengeMax.performClick();
							
							
						}
						return true;
					}
				});
		// A change to rounds reruns the 180-rep budget over all rows, using each row's stored
		// reps.
		etUserChallengeRoundsValue.addTextChangedListener(new RoundTextWatcher());
		etUserChallengeCharityDescription.addTextChangedListener(new ClearFieldTextWatcher(btnClear));
		btnClear.setOnClickListener(new ClearOnClickListener());
	}

	/**
	 * Empties the charity description when the clear button is pressed.
	 */
	public class ClearOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			etUserChallengeCharityDescription.setText("");
		}
		
	}
	/**
	 * Requests the movement list for application type "3", challenge type 0 and from date 0, with
	 * the device id. The result reaches processAfterGetCommonMovementApi later, so rows added
	 * before then hold only the placeholder.
	 */
	private void getMovementList() {
		MovementInputModel movementInputModel = new MovementInputModel();
		movementInputModel.setApplicationtype("3");
		movementInputModel.setChallengeType(0);
		movementInputModel.setDeviceId(DeviceUtils
				.getDeviceId(dashboardContainerActivity));
		movementInputModel.setFromDate(0L);
		apiContainer.getCommonMovementList(movementInputModel);

	}

	/**
	 * this method will set select type and max range array to the
	 * spinner
	 */
	private void setSpinnerItems() {
		// Type choices come from a string array resource, and the last entry is selected first.
		// validateChallenge treats a selected entry reading "type" as no choice.
		String[] challengeType = getResources().getStringArray(
				R.array.user_challenge_select_type);

		// get the default items from the strings.xml

		List<String> challengeTypeList = new ArrayList<String>();

		// transfer the array to list
		List<String> uploaderToArray = Arrays.asList(challengeType);
		ArrayAdapter<String> certDataAdapter = null;

		// pass the list uploaderToArray into the adapter
		certDataAdapter = new CriteriaHeaderAdapter(dashboardContainerActivity,
				R.layout.spinner_item, uploaderToArray);
		// set adapter
		spnCreateUserChallengeSelectType.setAdapter(certDataAdapter);
		// set the bydefault selected item
		spnCreateUserChallengeSelectType.setSelection(uploaderToArray.size() - 1);

		// Follows the pattern used for every spinner here: the default entry is repeated or
		// appended at the end, and the last position is selected.
		List<String> listHeightUnit = new ArrayList<String>();
		listHeightUnit.add("inch");
		listHeightUnit.add("cm");

		listHeightUnit.add("cm");
		heightUnitAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item,
				listHeightUnit);

		List<String> minMaxRange = new ArrayList<String>();
		// Maximum participants run from 10 to 100 in steps of 5, which is 19 numbers. "Max"
		// follows at index 19 and is selected first. createChallenge turns "Max" into 100.
		int i = 10;
		for (i = 10; i < 101;) {

			minMaxRange.add(Integer.toString(i));
			i += 5;

		}

		minMaxRange.add("Max");
		ArrayAdapter<String> minMaxRangeAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item, minMaxRange);
		spnCreateUserChallengeMax.setAdapter(minMaxRangeAdapter);
		spnCreateUserChallengeMax.setSelection(minMaxRange.size()-1);

	}

	/**
	 * this method will set the charity array to the charity spinner adapter
	 */
	private void setCharityAdapter() {

		// set the default value of the charity list
		charityList.add("Charity");
		// Fill spinner charity Adapter

		charityListAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item, charityList);

		Logger.debug("Charity LiString st :" + charityList.toString());
		// charityList arrives already filled by processAfterGetCharityListApi. "Charity" is
		// appended last and selected, and it has no matching entry in charityIdList, so the select
		// listener must skip it before indexing the ids.
		spnCreateUserChallengeCharity.setAdapter(charityListAdapter);
		spnCreateUserChallengeCharity.setSelection(charityList.size() - 1);

	}

	@Override
	public void onResume() {
		// The header is refreshed only when visible, but setCurrentDate runs either way, so year1
		// is set before any date can be picked.
		if (isVisible()) {

			dashboardContainerActivity.initUI();
			dashboardContainerActivity.hideHeaderDetails();
			dashboardContainerActivity.ibtnHome.setVisibility(View.GONE);
			dashboardContainerActivity.txtContainerTitle
					.setText("USER CHALLENGE");
		} 
		setCurrentDate();
		super.onResume();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// When the fragment is shown again after being hidden, restores the header, focuses the
		// title and refreshes year1.
		if (!hidden) {
			dashboardContainerActivity.initUI();
			dashboardContainerActivity.hideHeaderDetails();
			dashboardContainerActivity.ibtnHome.setVisibility(View.GONE);
			dashboardContainerActivity.txtContainerTitle
					.setText("USER CHALLENGE");
			etUserChallengeWorkoutTitle.requestFocus();
			setCurrentDate();
		} 

		super.onHiddenChanged(hidden);
	}

	/**
	 * Adapter of the most recently built movement spinner.
	 */
	private ArrayAdapter<String> workoutDataAdapter;

	/**
	 * Charity spinner adapter, rebuilt each time the charity list arrives.
	 */
	private ArrayAdapter<String> charityListAdapter;

	/**
	 * Adds one movement row per click. Its fields point at the newest row only and are overwritten
	 * on each click. Every listener it builds receives that row's own views through its
	 * constructor, so each row's listeners keep acting on their own row.
	 */
	private class AddCreateChallengeWorkout implements OnClickListener {
		private LinearLayout lnLayoutCreateUserChallengeWorkoutView;
		private ImageButton btnRemoveWorkout;
		private EditText etCreateChallengeWorkoutWeightMale;
		private EditText etCreateChallengeWorkoutReps;
		private TextView txtCreateChallengeWorkoutMeasurementUnit; 
		private RelativeLayout rltLayoutUnit;
		private RelativeLayout rltLayoutwt;

		@Override
		public void onClick(View v) {
			// Order matters. Listeners capture the views initUIAfterAddMore has just found.
			// setSpinnerItemsAfterAddMore reads spnCreateChallengeWorkoutMovement, which
			// initUIAfterAddMore has just pointed at the new row.
			initUIAfterAddMore();
			setListenerAfterAddMore();
			setSpinnerItemsAfterAddMore();
			// The new row's spinner starts out not clickable, and MovementOnTouchListener turns it
			// back on at the first touch.
			spnCreateChallengeWorkoutMovement.setClickable(false);
			// The row goes last in the container. Other code reads each row's child 1 as its reps
			// field, and the first child of its child 0 as its movement spinner.
			lnLayoutCreateUserChallenge
					.addView(lnLayoutCreateUserChallengeWorkoutView);
		}

		private void setListenerAfterAddMore() {
			// The remove button is keyed by this row's reps field, so removal can look up that
			// row's stored reps and give them back to the counter.
			btnRemoveWorkout
					.setOnClickListener(new RemoveChallengeWorkoutViewOnClickLisener(
							etCreateChallengeWorkoutReps));
			// The two watchers refer to each other's fields. The reps watcher can roll the weight
			// back, and the weight watcher writes derived reps.
			etCreateChallengeWorkoutReps
					.addTextChangedListener(new RepsTextWatcher(
							etCreateChallengeWorkoutReps,
							etCreateChallengeWorkoutWeightMale));
			etCreateChallengeWorkoutWeightMale
					.addTextChangedListener(new WeightTextWatcher(
							etCreateChallengeWorkoutWeightMale,
							etCreateChallengeWorkoutReps));
			spnCreateChallengeWorkoutMovement
					.setOnTouchListener(new MovementOnTouchListener());
			spnCreateChallengeWorkoutMovement
					.setOnItemSelectedListener(new MovementOnItemSelectListener(
							etCreateChallengeWorkoutWeightMale,
							etCreateChallengeWorkoutReps,rltLayoutUnit,txtCreateChallengeWorkoutMeasurementUnit,rltLayoutwt));
			// Next in reps moves focus to the same row's weight field. Returning true consumes
			// every action.
			etCreateChallengeWorkoutReps
			.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_NEXT) {
						v.clearFocus();
						etCreateChallengeWorkoutWeightMale.requestFocus();
						
					}
					return true;
				}
			});
		}

		/**
		 * Inflates a row with no parent, then finds its parts. Weight entry starts enabled only
		 * for genderFlag "B" or "M". During onCreateView's first click genderFlag is still "N", so
		 * the first row starts disabled, and setMovementDetails enables it afterwards for "M".
		 */
		private void initUIAfterAddMore() {
			lnLayoutCreateUserChallengeWorkoutView = (LinearLayout) dashboardContainerActivity
					.getLayoutInflater().inflate(
							R.layout.create_challenge_workout_row, null);
			btnRemoveWorkout = (ImageButton) lnLayoutCreateUserChallengeWorkoutView
					.findViewById(R.id.btn_create_challenge_workout_remove);
			spnCreateChallengeWorkoutMovement = (Spinner) lnLayoutCreateUserChallengeWorkoutView
					.findViewById(R.id.spn_create_challenge_workout_movements);
			
		
			
			etCreateChallengeWorkoutWeightMale = (EditText) lnLayoutCreateUserChallengeWorkoutView
					.findViewById(R.id.et_create_challenge_workout_weight_male);
			
			etCreateChallengeWorkoutReps = (EditText) lnLayoutCreateUserChallengeWorkoutView
					.findViewById(R.id.et_create_challenge_workout_reps);
			txtCreateChallengeWorkoutMeasurementUnit = (TextView) lnLayoutCreateUserChallengeWorkoutView
					.findViewById(R.id.txt_create_user_challenge_weight_in);
			rltLayoutUnit = (RelativeLayout) lnLayoutCreateUserChallengeWorkoutView
					.findViewById(R.id.rlt_layout_unit);
			rltLayoutwt =(RelativeLayout) lnLayoutCreateUserChallengeWorkoutView
					.findViewById(R.id.rlt_layout_wt);
			 if (genderFlag.equalsIgnoreCase("B")){
			    etCreateChallengeWorkoutWeightMale.setEnabled(true);
			}else if(genderFlag.equalsIgnoreCase("M")){
				etCreateChallengeWorkoutWeightMale.setEnabled(true);
			}else if(genderFlag.equalsIgnoreCase("F")){
				etCreateChallengeWorkoutWeightMale.setEnabled(false);
			}else{
				etCreateChallengeWorkoutWeightMale.setEnabled(false);
			}
		}

		/**
		 * Reconfigures one row when its movement changes. The movement's measurement type picks
		 * which inputs show: 1 a weight with a unit list, 2 a height from a preset list, 3 a
		 * distance, 4 seconds, 5 calories, and 6 reps with a fixed unit label. For types 3, 4 and
		 * 5 the reps field is disabled, because WeightTextWatcher derives reps from the entered
		 * value.
		 */
		private class MovementOnItemSelectListener implements
				OnItemSelectedListener {

			EditText etMaleWt;
			EditText etReps;
			TextView txtUnit;
			RelativeLayout rltLayoutMeasUnit;
			RelativeLayout rltLayoutHt;
			Spinner spnMeasurementUnit;
			Spinner spnMeasurementHt;

			/**
			 * The unit and preset spinners are taken as the first child of their layouts, so the
			 * row layout must keep them in that place.
			 */
			public MovementOnItemSelectListener(EditText etWeightMale,
					EditText etReps,RelativeLayout rltLayoutUnit,TextView txtUnit,RelativeLayout rltLayoutwt) {
				this.etMaleWt = etWeightMale;
				this.etReps = etReps;
				rltLayoutMeasUnit = rltLayoutUnit;
				rltLayoutHt =rltLayoutwt;
				spnMeasurementUnit = (Spinner) rltLayoutUnit.getChildAt(0);
				this.txtUnit = txtUnit;
				spnMeasurementHt = (Spinner) rltLayoutHt.getChildAt(0);
			}

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				String movement = arg0.getItemAtPosition(arg2).toString();
				
				if (!movement.equalsIgnoreCase("movement")) {
					// movementList and movementModelList share positions, because
					// processAfterGetCommonMovementApi fills both in the same loop and appends the
					// placeholder last. With duplicate names, indexOf finds the first.
					int index = movementList.indexOf(movement);
					int measurementType = movementModelList.get(index)
							.getMeasurementType();
					String movementName = movementModelList.get(index)
							.getMovementName();
					// Cleared before the new name is recorded, so the old reps go back to the
					// budget at the old movement's ratio.
					etReps.setText("");
					// Records which movement this row holds, keyed by its reps field, for the
					// ratio lookups in both watchers and in repsAccordingToMovement.
					finalizedMovementNameHashMap.put(etReps, movementName);
					String defaultUnit=movementModelList.get(index)
							.getDefaultMeasurementUnit();
					if (measurementType == 1) {
						rltLayoutMeasUnit.setVisibility(View.VISIBLE);	
						// Unit choices come "|"-separated from the model. The returned list,
						// without the repeated last entry, gives the default unit's index, and
						// that index is the same position in the adapter.
						List<String> unitList = setAdapter(movementModelList
								.get(index).getMeasurementUnitValues());
						// Must take secondHeightAdapter now, because the preset branch below calls
						// setAdapter again and replaces it.
						spnMeasurementUnit.setAdapter(secondHeightAdapter);
						spnMeasurementUnit.setSelection(unitList.indexOf(defaultUnit));
						etReps.setEnabled(true);
						txtUnit.setVisibility(View.GONE);
						// With preset values, the free weight field is hidden and the preset
						// spinner shown instead. Validation then reads the weight from that
						// spinner.
						if (movementModelList.get(index).isUsePresetValues()){
						etMaleWt.setEnabled(false);
						etMaleWt.setVisibility(View.GONE);
						rltLayoutHt.setVisibility(View.VISIBLE);
						setAdapter(movementModelList
								.get(index).getPresetValues());
						spnMeasurementHt.setAdapter(secondHeightAdapter);
					}else{
						rltLayoutHt.setVisibility(View.GONE);
						etMaleWt.setVisibility(View.VISIBLE);
						etMaleWt.setEnabled(true);
						etMaleWt.setHint(getString(R.string.hint_wt));
						
					}
					} else if (measurementType == 2) {
						etMaleWt.setEnabled(false);
						etMaleWt.setVisibility(View.GONE);
						rltLayoutHt.setVisibility(View.VISIBLE);
						etReps.setEnabled(true);
						rltLayoutMeasUnit.setVisibility(View.VISIBLE);
						txtUnit.setVisibility(View.GONE);
						// Height rows always use the inch/cm units. Without preset values, the
						// height spinner keeps whatever adapter it already had.
						spnMeasurementUnit.setAdapter(heightUnitAdapter);
						if (movementModelList.get(index).isUsePresetValues()){
							setAdapter(movementModelList
									.get(index).getPresetValues());
							spnMeasurementHt.setAdapter(secondHeightAdapter);
						}
						
					} else if (measurementType == 3) {
						rltLayoutHt.setVisibility(View.GONE);
						etMaleWt.setVisibility(View.VISIBLE);
						rltLayoutMeasUnit.setVisibility(View.VISIBLE);
						List<String> unitList = setAdapter(movementModelList
								.get(index).getMeasurementUnitValues());
						spnMeasurementUnit.setAdapter(secondHeightAdapter);
						spnMeasurementUnit.setSelection(unitList.indexOf(defaultUnit));
						etMaleWt.setEnabled(true);
						txtUnit.setVisibility(View.GONE);
						InputFilter[] FilterArray = new InputFilter[1];
						// Distance input is limited to four characters.
						FilterArray[0] = new InputFilter.LengthFilter(4);
						etMaleWt.setFilters(FilterArray);
						etMaleWt.setHint(getString(R.string.hint_dt));
						// Reps for distance rows come from WeightTextWatcher, which divides the
						// value by the ratio and rounds up.
						etReps.setEnabled(false);
					} else if (measurementType == 4) {
						rltLayoutHt.setVisibility(View.GONE);
						etMaleWt.setVisibility(View.VISIBLE);
						rltLayoutMeasUnit.setVisibility(View.GONE);
						txtUnit.setVisibility(View.VISIBLE);
						etMaleWt.setEnabled(true);
						txtUnit.setText("sec");
						etMaleWt.setHint("000");
						etReps.setEnabled(false);
					} else if (measurementType == 5) {
						rltLayoutHt.setVisibility(View.GONE);
						etMaleWt.setVisibility(View.VISIBLE);
						etMaleWt.setEnabled(true);
						rltLayoutMeasUnit.setVisibility(View.GONE);
						txtUnit.setVisibility(View.VISIBLE);
						txtUnit.setText("Cal");
						etMaleWt.setText("");
						etMaleWt.setHint("000");
						etReps.setEnabled(false);
					} else if(measurementType ==6){
						etMaleWt.setEnabled(false);
						rltLayoutHt.setVisibility(View.GONE);
						etMaleWt.setVisibility(View.VISIBLE);
						rltLayoutMeasUnit.setVisibility(View.GONE);
						txtUnit.setVisibility(View.VISIBLE);
						etMaleWt.setText("");
						etMaleWt.setHint("");
						etReps.setEnabled(true);
						// Type 6 shows the movement's default unit beside the value when one is
						// set. Otherwise the label keeps its earlier text.
						if (movementModelList.get(index).getDefaultMeasurementUnit()!=null &&!movementModelList.get(index).getDefaultMeasurementUnit().equals("")){
							txtUnit.setText(movementModelList.get(index).getDefaultMeasurementUnit());
						}
						
						if (movementModelList.get(index).isUsePresetValues()){
							etMaleWt.setEnabled(false);
							etMaleWt.setVisibility(View.GONE);
							rltLayoutHt.setVisibility(View.VISIBLE);
							setAdapter(movementModelList
									.get(index).getPresetValues());
							spnMeasurementHt.setAdapter(secondHeightAdapter);
						}
					}else{
						etMaleWt.setEnabled(false);
						etReps.setEnabled(false);
					}
					// Any real selection clears both fields. The reps were already cleared, and
					// given back to the budget, above, so this clear gives back nothing.
					etReps.setText("");
					etMaleWt.setText("");
				}else{
					// On the placeholder, neither field can be edited until a real movement is
					// picked.
					etMaleWt.setEnabled(false);
					etReps.setEnabled(false);
				}
			}

			/**
			 * Splits a "|"-separated string and builds secondHeightAdapter from the parts plus a
			 * repeated last part, then returns the parts alone. For "kg|lb" the adapter receives
			 * kg, lb, lb and the result is [kg, lb]. An empty string splits into one empty entry.
			 */
			private List<String> setAdapter(String presetValues) {
				List<String> listHeight2 = new ArrayList<String>();
				String[] separated=presetValues.split("\\|");

				List<String> unitList = new ArrayList<String>();
				unitList = Arrays.asList(separated);
				listHeight2.addAll(unitList);
				listHeight2.add(unitList.get(unitList.size()-1));
				secondHeightAdapter = new CriteriaHeaderAdapter(
						dashboardContainerActivity, R.layout.spinner_item,
						listHeight2);
				return unitList;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				etMaleWt.setEnabled(false);
				
			}

		}

		/**
		 * Touching any row's movement spinner makes it and every row's movement spinner clickable
		 * again, undoing the setClickable(false) from the add click.
		 */
		private class MovementOnTouchListener implements OnTouchListener {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				spnCreateChallengeWorkoutMovement.setClickable(true);
				// Relies on each row holding a RelativeLayout at child 0 whose first child is the
				// movement spinner. Returning false lets the spinner still handle the touch
				// itself.
				for (int i = 0; i < lnLayoutCreateUserChallenge.getChildCount(); i++) {
					RelativeLayout relLayout = (RelativeLayout) ((LinearLayout) lnLayoutCreateUserChallenge
							.getChildAt(i)).getChildAt(0);
					Spinner spn = (Spinner) relLayout.getChildAt(0);

					spn.setClickable(true);

				}
				return false;
			}

		}

		/**
		 * Enforces For Time's 180-rep budget whenever a row's reps change. It totals rounds ×
		 * ratio-adjusted stored reps over all rows, then swaps this row's stored value for the new
		 * one. It then either accepts the entry or rolls the fields back. Emptying the field
		 * instead gives the row's stored reps back to the remaining counter.
		 */
		private class RepsTextWatcher implements TextWatcher {

			private EditText etText;
			private EditText etWeight;
			private EditText repsEditText;

			public RepsTextWatcher(EditText etCreateChallengeWorkoutReps,
					EditText etCreateChallengeWorkoutWeightMale) {
				
				etText = etCreateChallengeWorkoutReps;
				etWeight = etCreateChallengeWorkoutWeightMale;
			}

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
				
				// For non-empty text, rounds are re-read first so the total uses the current
				// value. When the rounds field is empty, the last value in round is used.
				if (!etText.getText().toString().trim().equals("")) {

					if (!etUserChallengeRoundsValue.getText().toString().trim()
							.equals("")) {
						round = Integer.parseInt(etUserChallengeRoundsValue
								.getText().toString().trim());
					}
					int totalRounds = 0;

					// Sums the stored values, so at this point this row still counts with its
					// previously accepted reps.
					for (int i = 0; i < lnLayoutCreateUserChallenge
							.getChildCount(); i++) {

						repsEditText = (EditText) ((LinearLayout) lnLayoutCreateUserChallenge
								.getChildAt(i)).getChildAt(1);

						String str = finalizedMovementHashMap.get(repsEditText);

						int reps = 0;
						if (str != null) {
							if (!str.equals("")) {
								reps = Integer.parseInt(str);
							}

						}
						reps = repsAccordingToMovement(repsEditText, reps);
						
						totalRounds = totalRounds + round * reps;
					}

					String str = finalizedMovementHashMap.get(etText);

					int rep = 0;
					if (str != null) {
						if (!str.equals("")) {
							rep = Integer.parseInt(str);
						}

					}
					// Swaps out the row's old share for the new one. With 3 rounds, another row
					// stored at 20, and this row going from 10 to 45: 60 + 30 = 90, minus 30, plus
					// 135 gives 195. That is over 180, so the entry is rolled back.
					int filteredReps = repsAccordingToMovement(etText, rep);
					totalRounds = totalRounds - round * filteredReps;

					int reps = Integer.parseInt(etText.getText().toString()
							.trim());
					filteredReps = repsAccordingToMovement(etText, reps);
					totalRounds = totalRounds + round * filteredReps;
				
					// On rollback, setText on the reps field runs this watcher again with the old
					// value, which recomputes the same accepted total. A row with no stored value
					// is set empty and goes through the empty branch.
					if (totalRounds > 180) {
						etWeight.setText(finalizedMeasureValueHashMap.get(etWeight));
						etText.setText(finalizedMovementHashMap.get(etText));
						customeAlertDialog.showalert(getString(R.string.txt_total_rep_error),
								"Attention");

					}else{

						// Stores the raw reps, not the adjusted ones. The ratio is applied again
						// each time a total is computed.
						finalizedMovementHashMap.put(etText,
								new StringBuilder(String.valueOf(reps))
										.toString());
						// Only non-empty weights are remembered, so a rollback restores the last
						// real weight.
						if (!etWeight.getText().toString().trim().equals("")) {
							finalizedMeasureValueHashMap.put(etWeight, etWeight.getText().toString().trim());
							
							
						} 
						// The remaining counter shows 180 minus the total. At exactly 180, Add is
						// disabled until reps are freed.
						txtCreateUserChallengeRepValue.setText(""
								+ (180 - totalRounds));

						if (180 == totalRounds) {
							btnAddWorkout.setEnabled(false);
						} else {
							btnAddWorkout.setEnabled(true);
						}

					}

				} else {
					// For empty text, the stored reps, adjusted by the row's movement ratio and
					// multiplied by round, go back to the counter. With round 4 and 15 stored, the
					// counter rises by 60. The stored value becomes "" so the same reps are not
					// returned twice.
					if(etText.getText().toString().trim().equals(""))	{
						String str = finalizedMovementHashMap.get(etText);
					int reps = 0;
					if (str != null) {
						if (!str.equals("")) {
							reps = Integer.parseInt(str);
						}

					}
					reps = repsAccordingToMovement(etText, reps);
					btnAddWorkout.setEnabled(true);
					if (!txtCreateUserChallengeRepValue.getText().toString()
							.trim().equals("")) {
						int currentValue = Integer
								.parseInt(txtCreateUserChallengeRepValue
										.getText().toString());
						txtCreateUserChallengeRepValue.setText(""
								+ (round * reps + currentValue));
					}
					finalizedMovementHashMap.put(etText, "");
				
				}
				}
			}

		}

		/**
		 * Derives reps from a distance, time or calorie value (measurement types 3, 4 and 5). It
		 * divides by the movement's unit-to-rep ratio and rounds up. For other types it only
		 * strips dots. It finds the movement through the name stored for this row's reps field, so
		 * it expects a movement to have been picked on the row.
		 */
		private class WeightTextWatcher implements TextWatcher {
			private EditText etReps;
			private EditText etWeight;
			private String movementName;
			private int measurmentType;

			public WeightTextWatcher(EditText etWeight,
					EditText etReps) {
				this.etReps = etReps;
				this.etWeight = etWeight;
			}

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
				
				movementName = finalizedMovementNameHashMap.get(etReps);

				int index = movementList.indexOf(movementName);
				int ratio = movementModelList.get(index)
						.getMovementUnitToRepRatio();
				 measurmentType = movementModelList.get(index)
						.getMeasurementType();

				// A dot is removed and the cleaned text written back. That setText re-enters this
				// watcher with the dot-free value, and this call also continues with the cleaned
				// value.
				String value = s.toString().trim();
				if (value != null) {
					if (!value.equalsIgnoreCase("")) {
						if (value.contains(".")) {
							value = value.replace(".", "");

							etWeight.setText(value);
						}
					}
				}

				if (value != null) {
					if (!value.equalsIgnoreCase("")&&!value.equalsIgnoreCase("0")) {
						// With ratio 100, a value of 250 gives 2 with 50 left over, so 3 reps,
						// while 200 gives exactly 2. Writing reps runs RepsTextWatcher, which
						// checks the 180 budget.
						int measureValue = Integer.parseInt(value);

						if (measurmentType == 3 || measurmentType == 4
								|| measurmentType == 5) {
							int num = measureValue/ratio;
							Logger.debug("num" + num);
							int mod = measureValue%ratio;
							Logger.debug("mod" + mod);
							if (mod != 0) {
								num = num + 1;
							}
							int reps = num;
							etReps.setText(new StringBuilder(
									String.valueOf(reps)).toString());
						}
					}else if(value!=null && (value.equalsIgnoreCase("") || value.equalsIgnoreCase("0"))
							&& (measurmentType == 3 || measurmentType == 4 || measurmentType == 5)){
						// Empty or "0" clears the derived reps, which returns their share through
						// RepsTextWatcher's empty branch.
						etReps.setText("");
					}
				}
			}

		}
	}

	/**
	 * Gives the most recent row's spinner a new adapter over movementList and selects the last
	 * entry, the "Movement" placeholder. It is called for each new row, and again when the
	 * movement list arrives, at which point it changes only the newest row.
	 */
	private void setSpinnerItemsAfterAddMore() {
		Logger.debug("hi movement list" + movementList.toString());
		workoutDataAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item, movementList);

		spnCreateChallengeWorkoutMovement.setAdapter(workoutDataAdapter);
		spnCreateChallengeWorkoutMovement.setSelection(movementList.size() - 1);
	}

	/**
	 * Requests charities for application type "3" with the device id. The answer comes to
	 * processAfterGetCharityListApi.
	 */
	private void getCharityList() {
		TACModel tacModel = new TACModel();
		tacModel.setApplicationtype("3");
		tacModel.setDeviceId(DeviceUtils.getDeviceId(dashboardContainerActivity));
		apiContainer.getCharityList(tacModel, true);
	}

	/**
	 * Stays "N" until setMovementDetails sees "M" or "F", and validation refuses to go on while it
	 * is "N". initUIAfterAddMore also accepts "B".
	 */
	public  String genderFlag = "N";

	/**
	 * this method will set the gender flag and enable the weight fields
	 * according to the athlete's gender
	 */
	private void setMovementDetails() {	
			// Runs once from onCreateView, after the first row exists. Rows added later take their
			// weight state from genderFlag in initUIAfterAddMore instead. gender is kept for
			// createChallenge, which rewrites it as "Male" or "Female".
			gender=gender1.toString();
			for(int i=0;i<lnLayoutCreateUserChallenge.getChildCount();i++){
				LinearLayout LnLayout=(LinearLayout)lnLayoutCreateUserChallenge.getChildAt(i);
				EditText etWeightMale = (EditText) LnLayout.findViewById(R.id.et_create_challenge_workout_weight_male);
				// Also makes the newest row's movement spinner clickable, undoing the add click's
				// setting.
				spnCreateChallengeWorkoutMovement.setClickable(true);
				if(gender.equalsIgnoreCase("M")){
					genderFlag="M";
					etWeightMale.setEnabled(true);
				}else if(gender.equalsIgnoreCase("F")){
					genderFlag="F";
					etWeightMale.setEnabled(false);
				}
			}
	}
	
	/**
	 * Data is retrieved from DB
	 * */
	public ProfileModel getData() {
		// Opens the athlete database on each call and returns its stored profile. The ProfileModel
		// created first is replaced by the one read.
		ProfileModel profileModel = new ProfileModel();
		// Get the instance of the Profile Dao
		UserDetailsDao userDetailsDao = new UserDetailsDao(
				dashboardContainerActivity);

		userDetailsDao.openDb();
		// Get the Athlete's details from the database
		profileModel = userDetailsDao.getAthletData();
		userDetailsDao.closeDB();
		// Return the profile details
		return profileModel;
	}

	/**
	 * Handles Create. It requires a complete profile first. validateChallenge then checks the form
	 * in a fixed order, validateMovementModel turns each row into a MovementModel, and
	 * createChallenge fills the request and opens the review screen. Its Spinner and EditText
	 * fields are reused for each row during validation.
	 */
	private class CreateNewChallengeOnClickListener implements OnClickListener {

		private Spinner spnCreateChallengeWorkoutMovement;
		private EditText etCreateChallengeWorkoutWeightMale;
		private EditText etCreateChallengeWorkoutReps;
		private Spinner spnCreateChallengeWorkoutMeasurementUnit;
		private Spinner spnCreateChallengeWorkoutHt;

		@Override
		public void onClick(View v) {
			// The profile is read from the database at each press, so a profile finished elsewhere
			// counts at the next press.
			if (!getData().isProfileComplete()) {
				showUpdatePopup(1);
			} else {
				validateChallenge();
			}
		}

		/**
		 * Rebuilds the movement list and mvmtList and resets the raw reps total. It hands the
		 * movements to the request even when a row failed, in which case the list holds only the
		 * rows accepted before the failure.
		 */
		private boolean movementModelValidation() {

			movementModelsForChallList = new ArrayList<MovementModel>();
			mvmtList = new ArrayList<String>();
			boolean flag = false;

			Logger.debug("bccxb"
					+ lnLayoutCreateUserChallenge.getChildCount());

			reps = 0;
			// Local round parsed from the field, with empty counting as 0, so AMRAP rows add
			// nothing to reps.
			int round = 0;
			if(!etUserChallengeRoundsValue.getText().toString().equals(""))
			{
				round = Integer.parseInt(etUserChallengeRoundsValue.getText()
					.toString());
			}
			flag = validateMovementModel(flag, round);
			

			dashboardContainerActivity.createChallengeInputModel
					.setMovements(movementModelsForChallList);

			return flag;
		}

		private boolean validateMovementModel(boolean flag, int round) {
			// Rows without a real movement are skipped. The result becomes true once any row is
			// accepted. The first invalid row shows its alert and returns false at once.
			for (int i = 0; i < lnLayoutCreateUserChallenge.getChildCount(); i++) {
				MovementModel movementModel = new MovementModel();
				LinearLayout innerLayout = (LinearLayout) lnLayoutCreateUserChallenge
						.getChildAt(i);
				spnCreateChallengeWorkoutMovement = (Spinner) innerLayout
						.findViewById(R.id.spn_create_challenge_workout_movements);
				spnCreateChallengeWorkoutMeasurementUnit = (Spinner) innerLayout
						.findViewById(R.id.spn_create_user_challenge_weight_in);
				spnCreateChallengeWorkoutHt = (Spinner) innerLayout
						.findViewById(R.id.spn_create_user_challenge_height);

				etCreateChallengeWorkoutWeightMale = (EditText) innerLayout
						.findViewById(R.id.et_create_challenge_workout_weight_male);
				etCreateChallengeWorkoutReps = (EditText) innerLayout
						.findViewById(R.id.et_create_challenge_workout_reps);
				

				String movement = String
						.valueOf(spnCreateChallengeWorkoutMovement
								.getSelectedItem());
				if (!movement.equalsIgnoreCase("movement")) {
					mvmtList.add(movement);
					movementModel.setMovementName(movement);
					// The spinner position indexes movementIdList directly, and the placeholder's
					// id is 0 at the last position.
					movementModel
							.setMovementid(movementIdList
									.get(spnCreateChallengeWorkoutMovement
											.getSelectedItemPosition())
									.toString());
					int index = movementList.indexOf(movement);
					String movementType = movementModelList.get(index)
							.getMovementType();
					movementModel.setMovementType(movementType);
					int measurementType = movementModelList.get(index)
							.getMeasurementType();
					movementModel.setMeasurementType(measurementType);
				
					// && binds tighter than ||, so reps are required for For Time always, and for
					// AMRAP only with two or more rows. A single AMRAP row with empty or zero reps
					// is sent with reps 1.
					if (lnLayoutCreateUserChallenge.getChildCount() > 1
							&& type.equalsIgnoreCase("AMRAP") || type
							.equalsIgnoreCase("for time")) {
						
						if (etCreateChallengeWorkoutReps.getText()
								.toString().equals("") ||(Integer.parseInt((etCreateChallengeWorkoutReps.getText()
										.toString()))==0)) {
							customeAlertDialog
									.showalert(
											getString(R.string.txt_reps_error),
											"Attention");
							return false;
						} else {
							
							
							// Adds raw reps × round, with no jump-rope ratio, unlike the 180
							// budget.
							reps = reps
									+ (Integer.parseInt(etCreateChallengeWorkoutReps
											.getText().toString()) * round);
							
							movementModel
							.setReps(Integer.parseInt(etCreateChallengeWorkoutReps
									.getText().toString()));
						}
					}else{
						if(!etCreateChallengeWorkoutReps.getText().toString().equals("")&&(Integer.parseInt(etCreateChallengeWorkoutReps.getText().toString())!=0)){
							
							reps=reps+(Integer.parseInt(etCreateChallengeWorkoutReps.getText().toString()) * round);
							movementModel
							.setReps(Integer.parseInt(etCreateChallengeWorkoutReps
									.getText().toString()));
						}else{
						
							movementModel.setReps(1);
						}
					}
					movementModel.setMovementUnitToRepRatio(movementModelList
							.get(index).getMovementUnitToRepRatio());
					String weightMale = etCreateChallengeWorkoutWeightMale
							.getText().toString();
					// Type 1 rows are sent only when the movement type is "Weighted". Any other
					// type-1 row is neither added nor counted toward the result.
					if (measurementType == 1) {

						
						if (movementType.equalsIgnoreCase("Weighted")) {
							String measurementUnit = spnCreateChallengeWorkoutMeasurementUnit
									.getSelectedItem().toString();
							movementModel.setMeasurementUnit(measurementUnit);
							// With preset values, the weight is parsed from the preset spinner's
							// text and no minimum is checked.
							if(movementModelList.get(index).isUsePresetValues()){
								if(genderFlag.equalsIgnoreCase("M")){
									movementModel.setMaleWeight(Integer.parseInt(spnCreateChallengeWorkoutHt
											.getSelectedItem().toString()));
								}else if(genderFlag.equalsIgnoreCase("F")){
									movementModel.setFemaleWeight(Integer.parseInt(spnCreateChallengeWorkoutHt
											.getSelectedItem().toString()));
								}
							}else{
							// A free weight must be present and at least 1. It goes into male or
							// female weight according to genderFlag.
							if (genderFlag.equalsIgnoreCase("m")) {
								if (weightMale.equals("")) {
									customeAlertDialog
											.showalert(
													getString(R.string.txt_male_weight_error),
													"Attention");
									return false;
								} else {
									if (!weightMale.trim().equals("")){
										if(Integer.parseInt(weightMale) < 1){
											customeAlertDialog
											.showalert(
													getString(R.string.txt_weight_0_error),
													"Attention");
										return false;
										}else{
									movementModel
											.setMaleWeight(Integer
													.parseInt(weightMale));
										}
									}
								}
							} else if (genderFlag.equalsIgnoreCase("F")) {
								if (weightMale.equals("")) {
									customeAlertDialog
											.showalert(
													getString(R.string.txt_female_weight_error),
													"Attention");
									return false;
								} else {
									if (!weightMale.trim().equals("")){
										if(Integer.parseInt(weightMale) < 1){
											customeAlertDialog
											.showalert(
													getString(R.string.txt_weight_0_error),
													"Attention");
										return false;
										}else{
									movementModel
											.setFemaleWeight(Integer
													.parseInt(weightMale));
										}
									}
								}
							}
							}
							movementModelsForChallList.add(movementModel);

							flag = true;
						}
					} else if (measurementType == 2) {
						// Height unit "inch" is sent as "in". The preset spinner value goes into
						// male weight for either gender.
						if (spnCreateChallengeWorkoutMeasurementUnit
								.getSelectedItem().toString()
								.equalsIgnoreCase("inch")) {
							movementModel.setMeasurementUnit("in");
						} else {
							movementModel.setMeasurementUnit("cm");
						}
						movementModel.setMaleWeight(Integer
								.parseInt(spnCreateChallengeWorkoutHt
										.getSelectedItem().toString()));
						movementModelsForChallList.add(movementModel);
						flag = true;
					} else if (measurementType == 3) {
						String measurementUnit = spnCreateChallengeWorkoutMeasurementUnit
								.getSelectedItem().toString();
						// Distance must be present and at least 1. Both genders get the male
						// distance message when it is missing.
						movementModel.setMeasurementUnit(measurementUnit);
						if (genderFlag.equalsIgnoreCase("M")) {
							if (weightMale.equals("")) {
								customeAlertDialog
										.showalert(
												getString(R.string.txt_male_distance_error),
												"Attention");
								return false;
							} else {
								
								if (!weightMale.trim().equals("")){
									if(Integer.parseInt(weightMale) < 1){
										customeAlertDialog
										.showalert(
												getString(R.string.txt_distance_0_error),
												"Attention");
									return false;
									}else{
								movementModel.setMaleWeight(Integer
										.parseInt(weightMale));
									}
								}
								
							}
						} else if (genderFlag.equalsIgnoreCase("F")) {
							if (weightMale.equals("")) {
								customeAlertDialog
										.showalert(
												getString(R.string.txt_male_distance_error),
												"Attention");
								return false;
							} else {
								
								if (!weightMale.trim().equals("")){
									if(Integer.parseInt(weightMale) < 1){
										customeAlertDialog
										.showalert(
												getString(R.string.txt_distance_0_error),
												"Attention");
									return false;
									}else{
								movementModel.setFemaleWeight(Integer
										.parseInt(weightMale));
									}
								}
								
							}
						}
						movementModelsForChallList.add(movementModel);
						flag = true;
					} else if (measurementType == 4) {
						// Time is sent in seconds, with the same empty and below-1 checks.
						movementModel.setMeasurementUnit("sec");
						if (genderFlag.equalsIgnoreCase("M")) {
							if (weightMale.equals("")) {
								customeAlertDialog
										.showalert(
												getString(R.string.txt_move_time_error),
												"Attention");
								return false;
							} else {
								
								if (!weightMale.trim().equals("")){
									if(Integer.parseInt(weightMale) < 1){
										customeAlertDialog
										.showalert(
												getString(R.string.txt_time_0_error),
												"Attention");
									return false;
									}else{
								movementModel.setMaleWeight(Integer
										.parseInt(weightMale));
									}
								}
								
							}
						} else if (genderFlag.equalsIgnoreCase("F")) {
							if (weightMale.equals("")) {
								customeAlertDialog
										.showalert(
												getString(R.string.txt_move_time_error),
												"Attention");
								return false;
							} else {
								
								if (!weightMale.trim().equals("")){
									if(Integer.parseInt(weightMale) < 1){
										customeAlertDialog
										.showalert(
												getString(R.string.txt_time_0_error),
												"Attention");
									return false;
									}else{
								movementModel.setFemaleWeight(Integer
										.parseInt(weightMale));
									}
								}
								
							}
						}
						movementModelsForChallList.add(movementModel);
						flag = true;
					} else if (measurementType == 5) {
						// For calories, the unit is the movement's default, or empty when there is
						// none. The preset spinner is read only when it is on screen.
						if(movementModelList
								.get(index).getDefaultMeasurementUnit()!=null &&!movementModelList
								.get(index).getDefaultMeasurementUnit().equals("")){
							movementModel.setMeasurementUnit(movementModelList
									.get(index).getDefaultMeasurementUnit());
						}else{
							movementModel.setMeasurementUnit("");
						}
						if(movementModelList
								.get(index).isUsePresetValues() && spnCreateChallengeWorkoutHt.isShown()){
							if (genderFlag.equalsIgnoreCase("M")) {
								movementModel.setMaleWeight(Integer.parseInt(spnCreateChallengeWorkoutHt
										.getSelectedItem().toString()));
							}else if(genderFlag.equalsIgnoreCase("F")){
								movementModel.setFemaleWeight(Integer.parseInt(spnCreateChallengeWorkoutHt
										.getSelectedItem().toString()));
							}
						}else{
							if (genderFlag.equalsIgnoreCase("M")) {
								if (weightMale.equals("")) {
									customeAlertDialog
											.showalert(
													getString(R.string.txt_move_cal_error),
													"Attention");
									return false;
								} else {
									
									if (!weightMale.trim().equals("")){
										if(Integer.parseInt(weightMale) < 1){
											customeAlertDialog
											.showalert(
													getString(R.string.txt_cal_0_error),
													"Attention");
										return false;
										}else{
									movementModel.setMaleWeight(Integer
											.parseInt(weightMale));
										}
									}
									
								}
								} else if (genderFlag.equalsIgnoreCase("F")) {
								if (weightMale.equals("")) {
									customeAlertDialog
											.showalert(
													getString(R.string.txt_move_cal_error),
													"Attention");
									return false;
								} else {
									
									if (!weightMale.trim().equals("")){
										if(Integer.parseInt(weightMale) < 1){
											customeAlertDialog
											.showalert(
													getString(R.string.txt_cal_0_error),
													"Attention");
										return false;
										}else{
									movementModel.setFemaleWeight(Integer
											.parseInt(weightMale));
										}
									}
									
								}
							}
						}
						
						movementModelsForChallList.add(movementModel);
						flag = true;
					} else if (measurementType==6) {
						// For type 6 the value is optional, and an empty value is sent as 0.
						if(movementModelList
								.get(index).getDefaultMeasurementUnit()!=null&&!movementModelList
								.get(index).getDefaultMeasurementUnit().equals("")){
							movementModel.setMeasurementUnit(movementModelList
									.get(index).getDefaultMeasurementUnit());
						}else{
							movementModel.setMeasurementUnit("");
						}
						if(movementModelList
								.get(index).isUsePresetValues()){
							if (genderFlag.equalsIgnoreCase("M")) {
								movementModel.setMaleWeight(Integer.parseInt(spnCreateChallengeWorkoutHt
										.getSelectedItem().toString()));
							}else if(genderFlag.equalsIgnoreCase("F")){
								movementModel.setFemaleWeight(Integer.parseInt(spnCreateChallengeWorkoutHt
										.getSelectedItem().toString()));
							}
						}else{
						if (genderFlag.equalsIgnoreCase("M")) {
								if(weightMale.equals("")){
									movementModel.setMaleWeight(0);
								}else{
							movementModel.setMaleWeight(Integer
									.parseInt(weightMale));
								}
						} else if (genderFlag.equalsIgnoreCase("F")) {
								if(weightMale.equals("")){
									movementModel.setFemaleWeight(0);
								}else{
							movementModel.setFemaleWeight(Integer
									.parseInt(weightMale));
								}
						}
						}
						movementModelsForChallList.add(movementModel);
						flag = true;
					}
					
				}
			}
			return flag;
		}

		/**
		 * Checks run in this order and stop at the first failure, each showing one alert: title,
		 * gender, date, type, For Time rounds, AMRAP minutes, credits, rows, a single row over
		 * more than one round, For Time total reps, then the charity when donating. A new request
		 * model is created first, so nothing from an earlier attempt remains.
		 */
		private void validateChallenge() {

			dashboardContainerActivity.createChallengeInputModel = new CreateChallengeInputModel();
			if (etUserChallengeWorkoutTitle.getText().toString().equals("")) {
				customeAlertDialog.showalert(
						getString(R.string.txt_title_error), "Attention");
			} else if (genderFlag.equalsIgnoreCase("N")) {
				customeAlertDialog.showalert(
						getString(R.string.txt_workout_error), "Attention");
			} else if (startDate==null) {
				customeAlertDialog.showalert(
						getString(R.string.txt_end_date_error), "Attention");
			} else if (type.equalsIgnoreCase("type")) {
				customeAlertDialog.showalert(
						getString(R.string.txt_type_error), "Attention");
			} else if (isFT()) {
				customeAlertDialog.showalert(
						getString(R.string.txt_round_error), "Attention");
			} else if (isAMRAP()) {// check time for amrap
				customeAlertDialog.showalert(
						getString(R.string.txt_amrap_time_error), "Attention");
			} else if (isValidFT()) {
				customeAlertDialog.showalert(
						getString(R.string.txt_round_error), "Attention");
			} else if (isValidAMRAP()) {// check time for amrap
				customeAlertDialog.showalert(
						getString(R.string.txt_amrap_time_error), "Attention");
			}else if (etUserChallengeCreditToJoin.getText().toString()
					.equals("")||(Integer.parseInt(etUserChallengeCreditToJoin.getText().toString()) == 0)) {
				customeAlertDialog.showalert(
						getString(R.string.txt_credit_error), "Attention");
				
			} else if (!movementModelValidation()) {
				if (mvmtList.size() == 0) {
					customeAlertDialog.showalert(
							getString(R.string.txt_move_type_error), "Attention");
				}

			} else if (validRoundValue()) {
				customeAlertDialog.showalert(
						getString(R.string.txt_multiple_round_error), "Attention");

			} else if (validRepsValue()) {
				customeAlertDialog.showalert(
						getString(R.string.txt_rep_less_error), "Attention");

			} else if (charityFlag) {
				if (charityName == null||charityName.equals("")
						|| String.valueOf(spnCreateUserChallengeCharity.getSelectedItem()).equalsIgnoreCase("charity")) {

					customeAlertDialog.showalert(
							getString(R.string.txt_charity_type_error), "Attention");
				} else {
					createChallenge();
				}
			} else {

				createChallenge();
			}
		}

		/**
		 * Returns true, meaning an error, when a single movement is set over more than one round.
		 * One row with 3 rounds is refused, while two rows with 3 rounds pass.
		 */
		private boolean validRoundValue() {
			int round = 0;
			if (!etUserChallengeRoundsValue.getText().toString()
					.equals("")) {
				round = Integer.parseInt(etUserChallengeRoundsValue
						.getText().toString());
			}
			if (movementModelsForChallList.size() == 1 && round > 1) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Uses the raw total from movementModelValidation, so it must run after that call. A For
		 * Time challenge with 24 or fewer reps in all is refused, for example 2 rounds of 12.
		 */
		private boolean validRepsValue() {

			if (type.equalsIgnoreCase("for time") && reps <= 24) {
				return true;
			}
			return false;
		}

		/**
		 * sec stays 0. Returns true for AMRAP when the minutes parse to 0, such as "0" or "00".
		 */
		private boolean isValidAMRAP() {
			int min = 0;
			int sec = 0;
			if (!etUserChallengeTimeValueMins.getText().toString().equals("")){
				min = Integer.parseInt(etUserChallengeTimeValueMins.getText().toString());
				}


			if (type.equalsIgnoreCase("AMRAP") && (min == 0 && sec == 0)) {
				return true;
			}
			return false;
		}

		/**
		 * Returns true for AMRAP over 720 seconds: 13 minutes gives 780, so true, while 12 minutes
		 * gives 720, so false.
		 */
		private boolean isTimeCorrect() {
			int min = 0;
			int sec = 0;
			
 			if (!etUserChallengeTimeValueMins.getText().toString().equals("")){
				min = Integer.parseInt(etUserChallengeTimeValueMins.getText().toString());
				}

			int time = (min * 60) + sec;
			if (type.equalsIgnoreCase("AMRAP") && (time > 720)) {
				return true;
			}

			return false;
		}

		/**
		 * Returns true for For Time with an empty rounds field.
		 */
		private boolean isValidFT() {
			if (type.equalsIgnoreCase("For time")
					&& etUserChallengeRoundsValue.getText().toString()
							.equals("")) {
				return true;
			}
			return false;
		}

		/**
		 * Empty rounds count as 0, so For Time needs at least 1 round.
		 */
		private boolean isFT() {
			int round = 0;
			if (!etUserChallengeRoundsValue.getText().toString().equals("")){
				round = Integer.parseInt(etUserChallengeRoundsValue.getText().toString());
				}

			if (type.equalsIgnoreCase("For time") && (round == 0)) {
				return true;
			}
			return false;
		}

		/**
		 * AMRAP needs some minutes text.
		 */
		private boolean isAMRAP() {
			if (type.equalsIgnoreCase("AMRAP")	&& etUserChallengeTimeValueMins.getText().toString().equals("")) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Copies the checked form into the activity's request model and opens a new review
		 * fragment, removing an existing one first. It runs only after validateChallenge has
		 * passed every check, so the parses here expect numbers already checked.
		 */
		private void createChallenge() {
			DateUtils dateUtils = DateUtils.getInstance();
			dashboardContainerActivity.createChallengeInputModel
					.setApplicationtype("3");
			dashboardContainerActivity.createChallengeInputModel
					.setDeviceId(DeviceUtils
							.getDeviceId(dashboardContainerActivity));
			dashboardContainerActivity.createChallengeInputModel
					.setChallengeType(2);

			dashboardContainerActivity.createChallengeInputModel
					.setBoxId(String.valueOf(profileModel.getBoxId()));
			dashboardContainerActivity.createChallengeInputModel
					.setUserId(profileModel.getAthleteId());
			// Trims the title and collapses runs of spaces: "  Leg   Day " becomes "Leg Day".
			String workoutTitle = etUserChallengeWorkoutTitle.getText()
					.toString().trim().replaceAll(" +", " ");

			dashboardContainerActivity.createChallengeInputModel
					.setWorkoutTitle(workoutTitle);
			// For Time is sent as "FT" with its rounds. AMRAP keeps its spinner text and sends the
			// time in milliseconds, so 12 minutes gives 720000.
			if (type.equalsIgnoreCase("For time")) {
				dashboardContainerActivity.createChallengeInputModel
						.setType("FT");
				dashboardContainerActivity.createChallengeInputModel
						.setRounds(Integer
								.parseInt(etUserChallengeRoundsValue
										.getText().toString()));
			} else {
				int min = 0;
				int sec = 0;
				if (!etUserChallengeTimeValueMins.getText().toString().equals("")){
					min = Integer.parseInt(etUserChallengeTimeValueMins.getText().toString());
					}

				dashboardContainerActivity.createChallengeInputModel
						.setType(type);
				int time = ((min * 60) + sec) * 1000;
				dashboardContainerActivity.createChallengeInputModel
						.setTime(time);

			}
			// Rewrites gender in place. A repeat press finds "Male" or "Female", which match
			// neither test and pass unchanged.
			if(gender.equalsIgnoreCase("M")){
				gender="Male";
			}else if (gender.equalsIgnoreCase("F")){
				gender="Female";
			}
			dashboardContainerActivity.createChallengeInputModel
					.setWorkoutFor(gender);
			dashboardContainerActivity.createChallengeInputModel
					.setCreditsToJoin(Integer
							.parseInt(etUserChallengeCreditToJoin.getText()
									.toString()));
			// "Max" means 100. Otherwise the value comes from maxRange, which the max spinner
			// listener sets.
			if (spnCreateUserChallengeMax.getSelectedItem().toString().equalsIgnoreCase("max")) {
				dashboardContainerActivity.createChallengeInputModel
						.setMaxAllowed(100);
			} else {
				dashboardContainerActivity.createChallengeInputModel
						.setMaxAllowed(Integer.parseInt(maxRange));
			}
			
			dashboardContainerActivity.createChallengeInputModel
					.setMinAllowed(Integer.parseInt(txtCreateUserChallengeMin
							.getText().toString()));
			if (charityFlag) {
				dashboardContainerActivity.createChallengeInputModel
						.setCharityId(charityId);
				dashboardContainerActivity.createChallengeInputModel
						.setCharityName(charityName);
			}
			dashboardContainerActivity.createChallengeInputModel
					.setDescription(etUserChallengeCharityDescription.getText()
							.toString());
			// The picked date string goes to DateUtils for the end date, and also to the
			// activity's date field.
			dashboardContainerActivity.createChallengeInputModel
			.setEndDate(dateUtils.getDateInmilliesLocal(startDate));
			dashboardContainerActivity.date = startDate;
			
			// Any earlier review fragment is removed first, so switchContent shows the new one.
			if (dashboardContainerActivity.fragmentCreateUserChallengeReview
					.isAdded()) {
				dashboardContainerActivity
						.removeFragement(dashboardContainerActivity.fragmentCreateUserChallengeReview);
			}
			dashboardContainerActivity.fragmentCreateUserChallengeReview = new FragmentCreateUserChallengeReview();

			dashboardContainerActivity.switchContent(
					dashboardContainerActivity.fragmentCreateUserChallengeReview , "create_user_challenge_fragment_review");
		}
	}

	/**
	 * Each tick shows the charity area and fetches charities again. Unticking only hides the area
	 * and leaves the picked charity in place, but createChallenge sends it only while charityFlag
	 * is true.
	 */
	public class CreateUserChallengeDonateSelected implements
			OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			charityFlag = isChecked;
			if (isChecked) {
				rlCreateUserChallengeDonateAndDescription
						.setVisibility(View.VISIBLE);
				getCharityList();
			} else {
				rlCreateUserChallengeDonateAndDescription
						.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Selected challenge type text, set by the type spinner listener. Other code compares it
	 * case-insensitively with "AMRAP", "For time" and "type".
	 */
	private String type;
	/**
	 * Last numeric maximum picked, null until one is picked.
	 */
	private String maxRange;
	
	
	private class CreateUserChallengeMaxRangeOnItemSelected implements
			OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// "Max" leaves maxRange as it was, because createChallenge checks the spinner for
			// "Max" itself.
			if (parent.getSelectedItem().toString().equalsIgnoreCase("max")) {
				
			}else{
				maxRange=parent.getItemAtPosition(position).toString();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}

	}

	/**
	 * Switches the inputs by type. AMRAP uses minutes and hides the rep counter. For Time uses
	 * rounds, shows the counter and resets it to 180. Anything else disables both. Clearing the
	 * rounds text runs RoundTextWatcher.
	 */
	public class CreateUserChallengeSelectTypeOnItemSelected implements
			OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			type = parent.getItemAtPosition(position).toString();
			if (type.equalsIgnoreCase("amrap")) {
				// AMRAP has no rounds, so round drops to 0 and later row totals count nothing.
				round = 0;
				lnLayoutCreateUserAvailableReps.setVisibility(View.GONE);
				etUserChallengeRoundsValue.setEnabled(false);
				etUserChallengeRoundsValue.setText("");
				etUserChallengeTimeValueMins.setEnabled(true);
				etUserChallengeTimeValueMins.requestFocus();
			
			} else if (type.equalsIgnoreCase("For time")) {
				lnLayoutCreateUserAvailableReps.setVisibility(View.VISIBLE);
				// The counter restarts at the full 180 whenever For Time is picked.
				txtCreateUserChallengeRepValue.setText("180");
				etUserChallengeRoundsValue.setEnabled(true);
				etUserChallengeTimeValueMins.setEnabled(false);
				etUserChallengeTimeValueMins.setText("");
				etUserChallengeRoundsValue.requestFocus();
			
			} else {
				lnLayoutCreateUserAvailableReps.setVisibility(View.GONE);
				etUserChallengeRoundsValue.setEnabled(false);
				etUserChallengeRoundsValue.setText("");
				etUserChallengeTimeValueMins.setEnabled(false);
				etUserChallengeTimeValueMins.setText("");
			
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
			
		}

	}

	/**
	 * Opens a date picker set to today's day of month plus one.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public class SetChallengeDateListener implements View.OnClickListener {

		@SuppressLint("NewApi") @Override
		public void onClick(View v) {
			Calendar cal = Calendar.getInstance();
			DatePickerDialog datePickerDialog = new DatePickerDialog(
					dashboardContainerActivity, date, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), (cal.get(Calendar.DAY_OF_MONTH) + 1));
			// The earliest selectable date is tomorrow from midnight, the time the picker opens on
			// (a later minimum on the same day makes the picker throw).
			cal = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH) + 1);
			if (Build.VERSION.SDK_INT>13) {
				datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
			}
			datePickerDialog.show();
		}
	}

	/**
	 * Saves the picked date as month-day-year text, with the month one-based and no zero padding:
	 * monthOfYear 2 and day 5 give text beginning "3-5-". It then opens the type spinner so entry
	 * moves on.
	 */
	DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// myCalendar takes year1, the current year from setCurrentDate, not the picked year.
			// The text and startDate use the picked year.
			myCalendar.set(Calendar.YEAR,year1);
			myCalendar.set(Calendar.MONTH, monthOfYear);
			myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			txtUserChallengeStartDate.setText(""
					+ (monthOfYear + 1) + "-" + dayOfMonth + "-" + year);
			startDate=(monthOfYear + 1) + "-" + dayOfMonth + "-" + year;
			spnCreateUserChallengeSelectType.performClick();
		}
	};

	/**
	 * this class will implement the click event of charity spinner
	 */
	private class CreateUserCharitySelectOnItemSelected implements
			OnItemSelectedListener {
		/**
		 * The position indexes charityList and charityIdList together.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			String charity = parent.getItemAtPosition(position).toString();
			Logger.debug("Charity  cm :" + charity);
			if (!charity.equalsIgnoreCase("charity")) {
				// The placeholder is last and has no id, so it is skipped before charityIdList is
				// indexed.
				charityId = charityIdList.get(position);
				charityName = charityList.get(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}

	/**
	 * Shows a title-less dialog with a transparent background that outside touches can't close.
	 * Its views are wired after show, from the content set above.
	 */
	private void showUpdatePopup(int type) {
		finalizePopup = new Dialog(dashboardContainerActivity);
		finalizePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		finalizePopup.setContentView(R.layout.dialog_finalize_popup);
		finalizePopup.setCanceledOnTouchOutside(false);
		finalizePopup.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		finalizePopup.show();
		initSetupDeleteDialogUi(type);
	}

	/**
	 * Only type 1, the profile prompt, sets the message and button texts. Other types keep the
	 * layout's defaults.
	 */
	private void initSetupDeleteDialogUi(int type) {
		btnCancel = (Button) finalizePopup
				.findViewById(R.id.btn_finalize_dialog_comment_cancel);
		btnCreate = (Button) finalizePopup
				.findViewById(R.id.btn_finalize_dialog_comment_option);
		txtDailogTitle = (TextView) finalizePopup
				.findViewById(R.id.txt_finalize_dialog_title);
		txtDialogMessage = (TextView) finalizePopup
				.findViewById(R.id.txt_finalize_dialog_comment_message);

		txtDailogTitle.setText(dashboardContainerActivity
				.getString(R.string.txt_attention));
		txtDialogMessage.setTextColor(dashboardContainerActivity.getResources()
				.getColor(R.color.color_white));

		if (type == 1) {

			txtDialogMessage.setText(dashboardContainerActivity
					.getString(R.string.txt_update_profile));
			btnCancel.setText(dashboardContainerActivity
					.getString(R.string.txt_cancel));
			btnCreate.setText(dashboardContainerActivity
					.getString(R.string.txt_add_profile_info));
		} 

		txtDialogMessage.setMovementMethod(new ScrollingMovementMethod());
		txtDailogTitle
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtDialogMessage
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnCancel
				.setTypeface(dashboardContainerActivity.typefaceFrankGothicMediumRegular);
		btnCreate
				.setTypeface(dashboardContainerActivity.typefaceFrankGothicMediumRegular);

		btnCreate.setOnClickListener(new DialogUpdateListener(type));
		btnCancel.setOnClickListener(new DialogCancelListener());

	}

	private class DialogCancelListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			finalizePopup.dismiss();
		}
	}

	/**
	 * Confirms the profile prompt. It marks the activity to return to challenge creation and
	 * switches to the profile fragment.
	 */
	private class DialogUpdateListener implements OnClickListener {
		int type;

		public DialogUpdateListener(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {

			finalizePopup.dismiss();

			if (type == 1) {
				dashboardContainerActivity.isToProfile = true;
				dashboardContainerActivity.toProfileFragment = DashboardContainerActivity.TOPROFILE.CREATECHALLENGE;
				dashboardContainerActivity
						.switchContent(
								dashboardContainerActivity.fragmentProfile,
								"profile_fragmet");
			} 
		}
	}

	/**
	 * Handles the movement list and charity list API responses
	 */
	private class ApiCallResultListener extends ApiResultListner {

		public ApiCallResultListener(Activity context) {
			super(context);
		}

		/**
		 * Replaces the placeholder lists with the server's movements. Names and ids go in the same
		 * order, then "Movement" with id 0 last. A spinner position thus indexes movementIdList,
		 * and a name's indexOf indexes movementModelList. A null response changes nothing.
		 */
		@Override
		public void processAfterGetCommonMovementApi(
				MovementOutputModel movementOutputModel) {

			if (movementOutputModel != null) {

				if (movementIdList != null && movementList != null) {
					movementIdList.clear();
					movementList.clear();
				}
				for (MovementListModel movementListModel : movementOutputModel
						.getMovementListModels()) {
					movementModelList.add(movementListModel);
					movementList.add(movementListModel.getMovementName());
					movementIdList.add(movementListModel.getMovementId());
				}
				movementList.add("Movement");
				movementIdList.add(0);
				// Gives the newest row, normally the first one, the real movement list.
				setSpinnerItemsAfterAddMore();
			} 
		}

		/**
		 * Keeps only charities with a non-zero id and a name, added in matching order to both
		 * lists, then builds the adapter. An empty response leaves the lists cleared and builds no
		 * adapter.
		 */
		@Override
		public void processAfterGetCharityListApi(ArrayList<CharityModel> charityModel) {

			if (charityList != null && charityIdList != null) {
				charityIdList.clear();
				charityList.clear();
			}
			if (charityModel.size() > 0) {
				for (CharityModel charityModel2 : charityModel) {
					if (charityModel2.getCharityId() != 0) {
						if (charityModel2.getCharityName() != null) {

							charityList.add(charityModel2.getCharityName());
							charityIdList.add(charityModel2.getCharityId());
						}
					}
				}
				setCharityAdapter();

			} 

		}
	}

	/**
	 * Reps as counted against the For Time budget: jump-rope units are counted in batches of the
	 * movement's ratio, rounded up.
	 */
	private int repsAccordingToMovement(
			EditText repsEditText, int reps) {
		// For the three jump-rope names, 45 Double Unders with ratio 10 give 4 with 5 left over,
		// so 5 reps. Other movements, and rows with no name recorded, return reps unchanged.
		String movementName = finalizedMovementNameHashMap
				.get(repsEditText);
		if (movementName!=null) {
			int ratio = movementModelList.get(movementList.indexOf(movementName)).getMovementUnitToRepRatio();
		
		if (movementName.equalsIgnoreCase("Double Unders")
				|| movementName.equalsIgnoreCase("Single Unders")
				|| movementName.equalsIgnoreCase("Triple Unders")) {

			int num = reps/ratio;
			Logger.debug("num" + num);
			int mod = reps%ratio;
			Logger.debug("mod" + mod);
			if (mod != 0) {
				num = num + 1;
			}
			reps = num;
		}
		}
		return reps;
	}

	/**
	 * Removes a row unless it is the only one, and gives its stored rounds × adjusted reps back to
	 * the remaining counter. The row is found as the button's direct parent, so the button must
	 * sit directly in the row layout.
	 */
	public class RemoveChallengeWorkoutViewOnClickLisener implements
			OnClickListener {

		private EditText etText;

		public RemoveChallengeWorkoutViewOnClickLisener(EditText etText) {
			this.etText = etText;
		}

		@Override
		public void onClick(View v) {
			if (lnLayoutCreateUserChallenge.getChildCount() > 1) {
				LinearLayout child = (LinearLayout) v.getParent();
				lnLayoutCreateUserChallenge.removeView(child);
				// The stored reps are read and adjusted before the key is removed, because
				// repsAccordingToMovement looks up the movement name by the same reps field.
				String str = finalizedMovementHashMap.get(etText);

				int reps = 0;
				if (str != null) {
					if (!str.trim().equals("")) {
						reps = Integer.parseInt(str);
					}

				}

				reps = repsAccordingToMovement(etText, reps);
				finalizedMovementHashMap.remove(etText);

				if (!txtCreateUserChallengeRepValue.getText().toString()
						.equals("")) {
					int currentValue = Integer
							.parseInt(txtCreateUserChallengeRepValue.getText()
									.toString());
					// Give the removed row's rounds × reps back to the remaining counter, using
					// the stored reps as counted against the budget.
					txtCreateUserChallengeRepValue.setText(""
							+ (round * reps + currentValue));
				}
				// A removal always frees room, so Add is enabled again.
				btnAddWorkout.setEnabled(true);
			} else {
				customeAlertDialog.showalert(
						getString(R.string.txt_movement_remove_error),
						"Attention");
			}

		}

	}

	/**
	 * Recomputes the 180-rep budget when rounds change, from each row's stored reps and the new
	 * round count.
	 */
	private class RoundTextWatcher implements TextWatcher {

		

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
			
			if (!etUserChallengeRoundsValue.getText().toString()
					.trim().equals("")) {
				round = Integer.parseInt(etUserChallengeRoundsValue
						.getText().toString().trim());
				int totalRounds = 0;

				for (int i = 0; i < lnLayoutCreateUserChallenge
						.getChildCount(); i++) {

					EditText repsEditText = (EditText) ((LinearLayout) lnLayoutCreateUserChallenge
							.getChildAt(i)).getChildAt(1);

					String str = finalizedMovementHashMap.get(repsEditText);

					int reps = 0;
					if (str != null) {
						if (!str.equals("")) {
							reps = Integer.parseInt(str);
						}

					}
					totalRounds = totalRounds + round * repsAccordingToMovement(repsEditText, reps);
				}

				// Same 180 budget as in RepsTextWatcher, summing the stored reps with the same ratio
				// adjustment. With rows at 20 and 25 reps, 5 rounds give 225 and the rounds field
				// is cleared.
				if (totalRounds > 180) {
					// Clearing the field re-enters this watcher with empty text.
					etUserChallengeRoundsValue.setText("");
					customeAlertDialog
							.showalert(
									"Total reps for FT should be less than 180.",
									"Attention");
				} else {

					txtCreateUserChallengeRepValue
							.setText(""
									+ (180 - totalRounds));

					if (180 == totalRounds) {
						btnAddWorkout.setEnabled(false);
					} else {
						btnAddWorkout.setEnabled(true);
					}

				}
			} else {
				// Under For Time, empty rounds reset the counter to 180 and round to 0. The
				// selected item is compared with "For Time" exactly, case included.
				if (spnCreateUserChallengeSelectType.getSelectedItem()
						.equals("For Time")) {
					if (etUserChallengeRoundsValue.getText().toString()
							.trim().equals("")) {
						txtCreateUserChallengeRepValue.setText("180");
						round = 0;
					}
				}
			}
		
		}

	}
}
