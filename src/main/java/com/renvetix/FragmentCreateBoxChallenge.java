/*
 * Builds and drives the box-challenge creation form inside DashboardContainerActivity: title,
 * start and end dates, workout type with rounds or minutes, credits to join, participant range,
 * weight and height units, optional charity, and one or more movement rows. onCreateView wires it
 * up in a fixed order: views, year, static spinners, movement request, lists, listeners. Listeners
 * then share fragment state such as round, the reps map, the date strings and the selected type.
 * Two API results fill the movement and charity spinners through ApiCallResultListener. For "For
 * time" workouts, reps × rounds across all rows are capped at 180, with the remainder shown live.
 * Pressing Create runs a chain of checks, fills the activity's createChallengeInputModel and
 * switches to FragmentCreateBoxChallengeReview.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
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
import android.widget.TextView.OnEditorActionListener;

import com.renvetix.adapter.CriteriaHeaderAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.CharityModel;
import com.renvetix.models.CreateChallengeInputModel;
import com.renvetix.models.CreateChallengeOutputModel;
import com.renvetix.models.MovementInputModel;
import com.renvetix.models.MovementListModel;
import com.renvetix.models.MovementModel;
import com.renvetix.models.MovementOutputModel;
import com.renvetix.models.ProfileModel;
import com.renvetix.models.TACModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.ClearFieldTextWatcher;
import com.renvetix.utils.ui.ClearableEditText;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.renvetix.utils.ui.InputFilterMinMax;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class FragmentCreateBoxChallenge extends Fragment implements AppConstants, ApiConstants {

	/**
	 * Root view inflated in onCreateView; every findViewById in initUI reads from it, so it must
	 * be assigned first.
	 */
	private View view;

	/**
	 * Host activity, cast from getActivity(); it owns the toolbar widgets, typefaces and the
	 * shared createChallengeInputModel that this form fills.
	 */
	private DashboardContainerActivity dashboardContainerActivity;

	private CustomeAlertDialog customeAlertDialog;

	/**
	 * Labels and display fields. txtCreateBoxChallengeRepValue holds the remaining-reps count as
	 * plain integer text, which the reps and removal handlers parse back with Integer.parseInt.
	 */
	private TextView txtBoxChallengeStartDate, txtBoxChallengeEndDate,
			txtCreateBoxChallengeParticipants, txtCreateBoxChallengeWorkoutFor,
			txtCreateBoxChallengeRound, txtCreateBoxChallengeTime,
			txtCreateBoxChallengeWeightIn, txtCreateBoxChallengeHeightIn,
			txtCreateBoxChallengeMin, txtCreateBoxChallengeWeight,
			txtCreateBoxChallengeCrToJoin, txtCreateBoxChallengeYou,
			txtCreateBoxChallengeRepValue, txtCreateBoxChallengeRep,
			txtCreateBoxChallengeMovement, txtCreateBoxChallengeAvail;

	/**
	 * Form spinners. spnCreateBoxChallengeWorkoutMovement is reassigned each time a movement row
	 * is added, so it always refers to the spinner of the most recently added row.
	 */
	private Spinner spnCreateBoxChallengeWeightIn, spnCreateBoxChallengeHeightIn,
			spnCreateBoxChallengeSelectType, spnCreateBoxChallengeMax,
			spnCreateBoxChallengeCharity,spnCreateBoxChallengeWorkoutMovement ;

	private Button btnCreateBoxChallenge, btnAddBoxChallengeMovement, btnClear;
	private ClearableEditText etBoxChallengeWorkoutTitle;
	/**
	 * Rounds and minutes fields are limited by InputFilterMinMax in initUI; the type listener
	 * switches which one is enabled.
	 */
	private EditText etBoxChallengeCharityDescription, 
			etBoxChallengeCreditToJoin, etBoxChallengeRoundsValue,
	        etBoxChallengeTimeValueMins ;

	private RelativeLayout rlCreateBoxChallengeDonateAndDescription;

	private CheckBox chkCreateBoxChallengeDonate;

	/**
	 * lnLayoutCreateBoxChallenge holds the movement rows. Several handlers walk its children and
	 * expect each child to be a LinearLayout row with a fixed child order.
	 */
	private LinearLayout lnLayoutCreateBoxChallenge,lnLayoutCreateBoxAvailableReps;

	/**
	 * Set together by setGender, here always to "B" and "Male/Female". genderFlag drives the
	 * enabling of the weight fields and the validation branches; gender drives the movement
	 * listener and is sent as workoutFor.
	 */
	public String gender, genderFlag = "";

	ArrayAdapter<String> weightDataAdapter, heightUnitAdapter, maxRangeAdapter,
			certDataAdapter, workoutDataAdapter, charityListAdapter;

	/**
	 * Holds the most recently picked date, start or end, since both date listeners write into it;
	 * the end picker opens on its day + 1.
	 */
	Calendar myCalendar;
	/**
	 * Holds the picked start date. The end picker uses its year and month as the base for its
	 * allowed range.
	 */
	Calendar startCalendar = Calendar.getInstance();
	/**
	 * dayOfMonth is the start date's day (0 until a start date is picked). round is the current
	 * rounds count used in all reps × rounds arithmetic; year is set once in setCurrentDate.
	 */
	private int dayOfMonth, year, round;

	private ApiContainer apiContainer;
	/**
	 * startDate and endDate are "M-d-yyyy" strings built by the pickers, with month and day
	 * unpadded. Null means not yet picked, which validation checks. maxRange stays null while
	 * "Max" is selected.
	 */
	private String startDate, endDate, charityName, maxRange, type;
	/**
	 * Mirrors the donate checkbox. When true, createChallenge sends charityId and validation
	 * requires a real charity selection.
	 */
	private boolean charityFlag ;

	/**
	 * movementList and movementIdList are parallel: after the movement result, position i in the
	 * spinner maps to id i, and the trailing "Movement" placeholder maps to id 0. charityList and
	 * charityIdList are parallel in the same way.
	 */
	private ArrayList<String> movementList, charityList;
	private ArrayList<Integer> movementIdList, charityIdList;
	/**
	 * Rebuilt on every validation pass by movementModelValidation; validRoundValue reads its size
	 * afterwards.
	 */
	private ArrayList<MovementModel> movementModelForChallList ;
	/**
	 * Full movement records in server order, looked up by movementList.indexOf(name) to find a
	 * movement's type.
	 */
	private ArrayList<MovementListModel> movementModelList;
	/**
	 * Names of the non-placeholder movements chosen in the rows, rebuilt per validation; empty
	 * means no row has a movement chosen.
	 */
	private ArrayList<String> mvmtList ;
	/**
	 * Maps each row's reps EditText to the last reps value accepted under the 180 cap, or "" after
	 * clearing. Remaining reps are always computed from these stored values, not from the live
	 * text.
	 */
	private HashMap<EditText, String> finalizedMovementHashMap;

	private ProfileModel profileModel;

	/**
	 * Picked dates as seconds since the epoch, parsed in the "CST" zone; they stay 0 if parsing
	 * fails or no date was picked.
	 */
	private long boxChallengeStartDate,boxChallengeEndDate;

	private int charityId ;

	/**
	 * Order matters: initUI must find the views before anything else touches them. setArrayList
	 * must run before setListener, because the performClick there adds a row whose spinner adapter
	 * reads movementList. The movement callback also appends to these lists without creating them,
	 * so they must exist by the time that result arrives.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_create_box_challenge,
				container, false);
		dashboardContainerActivity = (DashboardContainerActivity) getActivity();
		apiContainer = new ApiContainer(dashboardContainerActivity,
				new ApiCallResultListener(dashboardContainerActivity));
		myCalendar = Calendar.getInstance();
		profileModel=dashboardContainerActivity.getData();
		// A fresh input model is created for each view creation, so values from an earlier form
		// are not carried into this one.
		dashboardContainerActivity.createChallengeInputModel=new CreateChallengeInputModel();
		customeAlertDialog = new CustomeAlertDialog(dashboardContainerActivity);
		dashboardContainerActivity.txtContainerTitle.setText("BOX CHALLENGE");
		initUI();
		setCurrentDate();
		setSpinnerItems();
		getMovementList();
		setArrayList();
		setListener();
		etBoxChallengeWorkoutTitle.requestFocus();
		return view;
	}

	/**
	 * Only adjusts the shared toolbar when the fragment is visible, so a hidden instance kept in
	 * the container does not hide the activity's buttons.
	 */
	@Override
	public void onResume() {
		if(isVisible()){
			dashboardContainerActivity.txtContainerTitle.setText("BOX CHALLENGE");
			dashboardContainerActivity.txtFeedNotificationCount.setVisibility(View.GONE);
			dashboardContainerActivity.imgFeedNotificationCount.setVisibility(View.GONE);

			dashboardContainerActivity.ibtnNotification.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnSettings.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnFeeds.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnSave.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnEdits.setVisibility(View.GONE);
			dashboardContainerActivity.txtPushNotificationCount.setVisibility(View.GONE);
			dashboardContainerActivity.imgPushNotificationCount.setVisibility(View.GONE);

		}
		super.onResume();
	}
	/**
	 * When the fragment is shown again, the activity UI is reset first with initUI and then the
	 * toolbar items this screen does not use are hidden, so the order of these calls matters.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(!hidden)
		{
			dashboardContainerActivity.initUI();
			dashboardContainerActivity.txtContainerTitle.setText("BOX CHALLENGE");
			dashboardContainerActivity.txtFeedNotificationCount.setVisibility(View.GONE);
			dashboardContainerActivity.imgFeedNotificationCount.setVisibility(View.GONE);
			
			dashboardContainerActivity.ibtnNotification.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnSettings.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnFeeds.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnSave.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnEdits.setVisibility(View.GONE);
			dashboardContainerActivity.txtPushNotificationCount.setVisibility(View.GONE);
			dashboardContainerActivity.imgPushNotificationCount.setVisibility(View.GONE);
			etBoxChallengeWorkoutTitle.requestFocus();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Get Movement List
	 */
	private void getMovementList() {
		// Requests the movement list for challenge type 1 with fromDate 0. The result arrives
		// asynchronously in processAfterGetCommonMovementApi, which rebuilds the movement lists.
		MovementInputModel movementModel = new MovementInputModel();
		movementModel.setApplicationtype("3");
		movementModel.setChallengeType(1);
		movementModel.setDeviceId(DeviceUtils
				.getDeviceId(dashboardContainerActivity));
		movementModel.setFromDate(0L);
		apiContainer.getCommonMovementList(movementModel);
	}

	/**
	 * Initialize UI Declarations
	 */
	private void initUI() {
		// Shows the settings, feeds and notification buttons, although onResume and
		// onHiddenChanged hide them again when the screen is visible.
		dashboardContainerActivity.initUI();
		dashboardContainerActivity.ibtnSettings.setVisibility(View.VISIBLE);
		dashboardContainerActivity.ibtnFeeds.setVisibility(View.VISIBLE);
		dashboardContainerActivity.ibtnNotification.setVisibility(View.VISIBLE);
		dashboardContainerActivity.ibtnSave.setVisibility(View.GONE);
		btnCreateBoxChallenge = (Button) view
				.findViewById(R.id.btn_create_box_challenge_create_now);
		btnAddBoxChallengeMovement = (Button) view
				.findViewById(R.id.btn_create_box_challenge_add_movement);
		spnCreateBoxChallengeWeightIn = (Spinner) view
				.findViewById(R.id.spn_create_box_challenge_weight_in);
		spnCreateBoxChallengeHeightIn = (Spinner) view
				.findViewById(R.id.spn_create_box_challenge_height_in);
		txtCreateBoxChallengeWorkoutFor = (TextView) view
				.findViewById(R.id.txt_box_challenge_workout_for);
		spnCreateBoxChallengeSelectType = (Spinner) view
				.findViewById(R.id.spn_create_box_challenge_select_type);
		txtCreateBoxChallengeMin = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_participants_min);
		spnCreateBoxChallengeMax = (Spinner) view
				.findViewById(R.id.spn_create_box_challenge_participants_max);
		spnCreateBoxChallengeCharity = (Spinner) view
				.findViewById(R.id.spn_create_box_challenge_choose_charity);
		etBoxChallengeRoundsValue = (EditText) view
				.findViewById(R.id.et_create_box_challenge_rounds_value);
		etBoxChallengeTimeValueMins = (EditText) view
				.findViewById(R.id.et_create_box_challenge_time_value_mins);
		etBoxChallengeWorkoutTitle = (ClearableEditText) view
				.findViewById(R.id.et_create_box_challenge_workout_title);
		etBoxChallengeCreditToJoin = (EditText) view
				.findViewById(R.id.et_create_box_challenge_credits_to_join_value);
		etBoxChallengeCharityDescription = (EditText) view
				.findViewById(R.id.et_create_box_challenge_charity_description);
		txtBoxChallengeStartDate = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_start_date);
		txtBoxChallengeEndDate = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_end_date);
		txtCreateBoxChallengeRound = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_rounds_txt);
		txtCreateBoxChallengeTime = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_time_txt);
		txtCreateBoxChallengeParticipants = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_participants);
		txtCreateBoxChallengeWeightIn = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_weight_in);
		txtCreateBoxChallengeHeightIn = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_height_in);
		txtCreateBoxChallengeWeight = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_wt);
		txtCreateBoxChallengeMovement = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_movement);
		txtCreateBoxChallengeRep = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_rep);
		txtCreateBoxChallengeCrToJoin = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_credits_to_join_txt);
		txtCreateBoxChallengeYou = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_you_have);
		txtCreateBoxChallengeRepValue = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_rep_value);
		txtCreateBoxChallengeAvail = (TextView) view
				.findViewById(R.id.txt_create_box_challenge_avail);
		lnLayoutCreateBoxAvailableReps = (LinearLayout) view
				.findViewById(R.id.ln_layout_create_box_challenge_availble_reps);
		lnLayoutCreateBoxChallenge = (LinearLayout)view.findViewById(R.id.ln_layout_create_box_challenge);
		chkCreateBoxChallengeDonate = (CheckBox) view.findViewById(R.id.chk_create_box_challenge_donate_charity);
		rlCreateBoxChallengeDonateAndDescription = (RelativeLayout) view.findViewById(R.id.rl_create_box_challenge_choose_charity);
		// The filters bound what can be typed: minutes 0–12, credits 1–99, rounds 1–180.
		// isTimeCorrect's 720-second limit matches the 12-minute cap.
		etBoxChallengeTimeValueMins.setFilters(new InputFilter[] { new InputFilterMinMax("00", "12")});
		etBoxChallengeCreditToJoin.setFilters(new InputFilter[] { new InputFilterMinMax("01", "99") });
		etBoxChallengeRoundsValue.setFilters(new InputFilter[] { new InputFilterMinMax("01", "180") });
			// Must run after every findViewById above, because it sets the typeface on each of
			// these views.
			setTypeFace();
		// The minimum participant count is fixed at 2 and later parsed from this label into
		// setMinAllowed.
		txtCreateBoxChallengeMin.setText("2");
		btnClear=(Button)view.findViewById(R.id.btn_clear_text);
		btnClear.setVisibility(View.INVISIBLE);
		// btnClear must be found first, because clearText attaches its click listener to it;
		// ClearFieldTextWatcher in setListener toggles the button's visibility.
		clearText();
		etBoxChallengeWorkoutTitle.requestFocus();
		setGender();

	}
	/**
	 * The workout is always set for both genders, so genderFlag "B" enables both weight fields in
	 * every new row and validation takes the "B" branches.
	 */
	private void setGender() {
		  txtCreateBoxChallengeWorkoutFor.setText("Workout For: Male/Female");
		  genderFlag = "B";
		  gender = "Male/Female";
		}

	private void setTypeFace(){
		btnCreateBoxChallenge.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnAddBoxChallengeMovement.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etBoxChallengeRoundsValue.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etBoxChallengeTimeValueMins.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etBoxChallengeWorkoutTitle.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etBoxChallengeCreditToJoin.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etBoxChallengeCharityDescription.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtBoxChallengeStartDate.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtBoxChallengeEndDate.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengeMin.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengeRound.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengeTime.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengeParticipants.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengeWeightIn.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengeHeightIn.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengeWeight.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengeMovement.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengeRep.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengeCrToJoin.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		chkCreateBoxChallengeDonate.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
				txtCreateBoxChallengeYou.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengeRepValue.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreateBoxChallengeAvail.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		
		}

	/**
	 * Initialize Array List
	 */
	private void setArrayList() {
		// Both lists start with two "Movement" placeholders, so the first row's spinner has
		// something to show before the movement result replaces the list.
		movementList = new ArrayList<String>();
		movementIdList = new ArrayList<Integer>();
		charityList = new ArrayList<String>();
		charityIdList = new ArrayList<Integer>();
		movementModelList = new ArrayList<MovementListModel>();
		finalizedMovementHashMap = new HashMap<EditText, String>();

		movementList.add("Movement");
		movementList.add("Movement");
	}

	/**
	 * Initialize Listener For Buttons
	 */
	private void setListener() {
		// Adding the first movement row by performClick must come after that button's listener is
		// set; otherwise the form would start with no rows.
		txtBoxChallengeEndDate.setOnClickListener(new SetChallengeEndDateListener());
		txtBoxChallengeStartDate.setOnClickListener(new SetChallengeStartDateListener());
		chkCreateBoxChallengeDonate.setOnCheckedChangeListener(new CreateBoxChallengeDonateSelected());
		spnCreateBoxChallengeSelectType.setOnItemSelectedListener(new CreateBoxChallengeSelectTypeOnItemSelected());
		spnCreateBoxChallengeMax.setOnItemSelectedListener(new CreateBoxChallengeMaxRangeOnItemSelected());
		spnCreateBoxChallengeCharity.setOnItemSelectedListener(new CreateBoxCharitySelectOnItemSelected());
		btnAddBoxChallengeMovement.setOnClickListener(new AddCreateBoxChallengeMovement());
		btnAddBoxChallengeMovement.performClick();
		btnCreateBoxChallenge.setOnClickListener(new CreateBoxChallengeListener());
		etBoxChallengeWorkoutTitle.setOnEditorActionListener(new WorkoutTitleListener());
		// Rounds edits go through RoundTextWatcher, which recomputes the 180-rep budget; the
		// description field only toggles the clear button.
		etBoxChallengeCreditToJoin.setOnEditorActionListener(new CreditToJoinListener());
		etBoxChallengeRoundsValue.addTextChangedListener(new RoundTextWatcher());
		etBoxChallengeCharityDescription.addTextChangedListener(new ClearFieldTextWatcher(btnClear));
	}

	/**
	 * Only the year is stored. The date listeners write the chosen year into myCalendar.
	 */
	private void setCurrentDate() {
		// Only the year is read here; it is not used again in this class.
		year = myCalendar.get(Calendar.YEAR);
	}

	// starts date listener
	private class SetChallengeStartDateListener implements OnClickListener {

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void onClick(View v) {
			// The picker opens on tomorrow's day and cannot go earlier than the current moment.
			// setMinDate is only applied above API 13, the first level where getDatePicker exists.
			Calendar cal = Calendar.getInstance();
			DatePickerDialog datePickerDialog = new DatePickerDialog(
					dashboardContainerActivity, date, cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)+1);
			if (Build.VERSION.SDK_INT > 13){
				datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
			} 
			datePickerDialog.show();

		}

		DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
				// The chosen date goes into both calendars: myCalendar sets where the end picker
				// opens, and startCalendar with dayOfMonth sets the end picker's allowed range.
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				startCalendar.set(year, monthOfYear, dayOfMonth);
				FragmentCreateBoxChallenge.this.dayOfMonth=dayOfMonth;
				txtBoxChallengeStartDate.setText(new StringBuilder()
				.append(monthOfYear + 1).append("-").append(dayOfMonth)
				.append("-").append(year));

				 // Example: picking month index 2, day 7 gives "3-7-" plus the year. The lenient
				 // MM-dd-yyyy parse accepts the unpadded fields, and dividing the millisecond time
				 // by 1000 stores seconds.
				 startDate=(monthOfYear+1)+"-"+dayOfMonth+"-"+year;
				 SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");

				 TimeZone timeZone = TimeZone.getTimeZone("CST");
					format.setTimeZone(timeZone);

					try {
						Date d1 = format.parse(startDate);
						boxChallengeStartDate=d1.getTime()/1000;
					} catch (Exception e) {
						e.printStackTrace();
					} 

			}

		};
	}

	// end date listener
	private class SetChallengeEndDateListener implements OnClickListener {

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@Override
		public void onClick(View v) {
			// cal becomes the upper bound at start day + 7 and calMin the lower bound at the start
			// day. If no start date was picked, dayOfMonth is 0 and the lower bound rolls back to
			// the previous month's last day.
			Calendar cal = Calendar.getInstance();
			Calendar calMin = Calendar.getInstance();
			DatePickerDialog datePickerDialog = new DatePickerDialog(
					dashboardContainerActivity, eDate, myCalendar.get(Calendar.YEAR),
					myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH)+1);
			// Both bounds use the start date's year and month and the current time of day, with the
			// day of month replaced. Calendar rolls an overflowing day into the next month, so a start day of
			// 28 gives a maximum day 35 that lands early in the following month.
			cal.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), (dayOfMonth+7));
			calMin.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), dayOfMonth);
			if (Build.VERSION.SDK_INT > 13){
				datePickerDialog.getDatePicker().setMinDate(calMin.getTimeInMillis());
				datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
			}
			datePickerDialog.show();
		}

		DatePickerDialog.OnDateSetListener eDate = new DatePickerDialog.OnDateSetListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {

				// Overwrites myCalendar with the end date, so reopening the start picker does not
				// depend on it, but reopening the end picker now opens a day after the chosen end.
				myCalendar.set(Calendar.YEAR, year);
				myCalendar.set(Calendar.MONTH, monthOfYear);
				myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				txtBoxChallengeEndDate.setText(new StringBuilder()
				.append(monthOfYear + 1).append("-").append(dayOfMonth)
				.append("-").append(year));

				 endDate=(monthOfYear+1)+"-"+dayOfMonth+"-"+year;

				 SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");


				 // Opens the type spinner right after an end date is chosen, moving the user on to
				 // the next field.
				 spnCreateBoxChallengeSelectType.performClick();

					// Parsed in the same "CST" zone as the start date, so both stored second
					// counts share one reference.
					TimeZone timeZone = TimeZone.getTimeZone("CST");
					format.setTimeZone(timeZone);

					try {
						Date d1 = format.parse(endDate);
						boxChallengeEndDate=d1.getTime()/1000;
					} catch (Exception e) {
						e.printStackTrace();
					}

			}

		};


	}

	/**
	 * Set Spinner Elements Of select type, weight in, height in, max range
	 */
	private void setSpinnerItems() {
		// The type spinner is preselected on its last entry. Validation rejects the value "type",
		// so that entry acts as the placeholder until the user chooses.
		String[] challengeType = getResources().getStringArray(
				R.array.user_challenge_select_type);
		List<String> challengeTypeList = new ArrayList<String>();
		challengeTypeList = Arrays.asList(challengeType);
		certDataAdapter = new CriteriaHeaderAdapter(dashboardContainerActivity,
				R.layout.spinner_item, challengeTypeList);
		spnCreateBoxChallengeSelectType.setAdapter(certDataAdapter);
		spnCreateBoxChallengeSelectType.setSelection(challengeTypeList.size() - 1);
		List<String> listWeight = new ArrayList<String>();
		listWeight.add("lb");
		listWeight.add("kg");
		listWeight.add("kg");
		weightDataAdapter = new CriteriaHeaderAdapter(dashboardContainerActivity,
				R.layout.spinner_item, listWeight);
		spnCreateBoxChallengeWeightIn.setAdapter(weightDataAdapter);

		List<String> listHeight = new ArrayList<String>();
		listHeight.add("inch");
		listHeight.add("cm");
		listHeight.add("cm");
		heightUnitAdapter = new CriteriaHeaderAdapter(dashboardContainerActivity, R.layout.spinner_item, listHeight);
		spnCreateBoxChallengeHeightIn.setAdapter(heightUnitAdapter);

		List<String> maxRangeList = new ArrayList<String>();

		// Produces "3" through "100" (98 values) and then "Max", which is preselected.
		// createChallenge maps "Max" to 100.
		for (int i = 3; i < 101; i++) {
			maxRangeList.add(Integer.toString(i));
		}
		maxRangeList.add("Max");

		maxRangeAdapter = new CriteriaHeaderAdapter(dashboardContainerActivity,R.layout.spinner_item, maxRangeList);
		spnCreateBoxChallengeMax.setAdapter(maxRangeAdapter);
		spnCreateBoxChallengeMax.setSelection(maxRangeList.size()-1);
	}

	/**
	 * Set Adapter For Charity List
	 */
	private void setCharityAdapter() {
		// "Charity" is appended after the real names and preselected. Real entries therefore keep
		// the same positions as their ids in charityIdList, and the placeholder has no id.
		charityList.add("Charity");
		charityListAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item, charityList);
		Logger.debug("Charity LiString st :" + charityList.toString());
		spnCreateBoxChallengeCharity.setAdapter(charityListAdapter);
		spnCreateBoxChallengeCharity.setSelection(charityList.size() - 1);
	}

	/**
	 * Set Spinner Elements of Movement
	 */
	private void setSpinnerItemsAfterAddMore() {
		Logger.debug("hi movement list" + movementList.toString());
		// Applies to the spinner of the most recently added row only. The list ends with
		// "Movement", so selecting size - 1 leaves that row on the placeholder.
		workoutDataAdapter = new CriteriaHeaderAdapter(
				dashboardContainerActivity, R.layout.spinner_item, movementList);
		spnCreateBoxChallengeWorkoutMovement.setAdapter(workoutDataAdapter);
		spnCreateBoxChallengeWorkoutMovement.setSelection(movementList.size() - 1);
	}

	/**
	 * Representation of Spinner Listener for Maximum allowed
	 * participants in Create Challenge Screen
	 */
	private class CreateBoxChallengeMaxRangeOnItemSelected implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			// Picking a number stores it in maxRange and opens the weight-unit spinner next.
			// Choosing "Max" leaves maxRange as it was; createChallenge ignores maxRange in that
			// case.
			if (!parent.getSelectedItem().toString().equalsIgnoreCase("max")) {
				spnCreateBoxChallengeWeightIn.performClick();
				maxRange = parent.getItemAtPosition(position).toString();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Representation of Spinner Listener of Select Type in Create
	 * Challenge Screen
	 */
	public class CreateBoxChallengeSelectTypeOnItemSelected implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
			// Stores the label that validation and createChallenge compare against. AMRAP zeroes
			// round and clears rounds, so the reps budget no longer counts rounds. Any other
			// label, including the placeholder, disables both inputs.
			type = parent.getItemAtPosition(position).toString();
			if (type.equalsIgnoreCase("amrap")) {
				round = 0;
				lnLayoutCreateBoxAvailableReps.setVisibility(View.GONE);
				etBoxChallengeRoundsValue.setEnabled(false);
				etBoxChallengeRoundsValue.setText("");
				etBoxChallengeTimeValueMins.setEnabled(true);
				etBoxChallengeTimeValueMins.requestFocus();
			} else if (type.equalsIgnoreCase("For time")) {
				lnLayoutCreateBoxAvailableReps.setVisibility(View.VISIBLE);
				etBoxChallengeRoundsValue.setEnabled(true);
				etBoxChallengeTimeValueMins.setEnabled(false);
				etBoxChallengeTimeValueMins.setText("");
				etBoxChallengeRoundsValue.requestFocus();
			} else {
				lnLayoutCreateBoxAvailableReps.setVisibility(View.GONE);
				etBoxChallengeRoundsValue.setEnabled(false);
				etBoxChallengeRoundsValue.setText("");
				etBoxChallengeTimeValueMins.setEnabled(false);
				etBoxChallengeTimeValueMins.setText("");
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	
	private void clearText() {
	    btnClear.setOnClickListener(new OnClickListener() {  
	        @Override  
	        public void onClick(View v) {
	            // Clears only the charity description; the charity selection and charityFlag are
	            // unchanged.
	            etBoxChallengeCharityDescription.setText("");
	        }
	    });
	}

	/**
	 * Representation of OnClickListener which adds new movement view
	 * from xml in 'addView' of container layout in Create Challenge Screen
	 */
	public class AddCreateBoxChallengeMovement implements OnClickListener {
		/**
		 * Views of the row being added now. These fields are overwritten on each click, so
		 * listeners get the row's own views passed in their constructors rather than reading these
		 * fields later.
		 */
		private LinearLayout lnLayoutCreateBoxChallengeWorkoutView;
		private EditText etCreateBoxChallengeWorkoutWeightMale,etCreateBoxChallengeWorkoutWeightFemale,
		                 etCreateChallengeWorkoutReps;
		private ImageButton btnRemoveBoxChallengeMovement;

		@Override
		public void onClick(View v) {
			// The row is inflated and wired before it is attached, so its listeners are in place
			// by the time it appears.
			initUIAfterAddMore();
			setListenerAfterAddMore();
			lnLayoutCreateBoxChallenge.addView(lnLayoutCreateBoxChallengeWorkoutView);
		}

		private void setListenerAfterAddMore() {
			// The remove listener and the reps watcher both receive this row's reps EditText,
			// which is also the key into finalizedMovementHashMap.
			btnRemoveBoxChallengeMovement.setOnClickListener(new RemoveChallengeWorkoutViewOnClickLisener(etCreateChallengeWorkoutReps));
			spnCreateBoxChallengeWorkoutMovement.setOnTouchListener(new MovementOnTouchListener());
			spnCreateBoxChallengeWorkoutMovement.setOnItemSelectedListener(new MovementOnItemSelectListener(etCreateBoxChallengeWorkoutWeightMale,
					etCreateBoxChallengeWorkoutWeightFemale));
			etCreateChallengeWorkoutReps.addTextChangedListener(new RepsTextWatcher(etCreateChallengeWorkoutReps));
			etCreateChallengeWorkoutReps.setOnEditorActionListener(new OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
					// Next on the keyboard moves from reps to the male weight field; returning
					// true consumes every editor action, so the default focus move never runs.
					if(actionId == EditorInfo.IME_ACTION_NEXT){
						v.clearFocus();
						etCreateBoxChallengeWorkoutWeightMale.requestFocus();
					}
					return true;
				}
				
			});
		}

		/**
		 * Inflated with a null parent, so the row's root layout parameters are not applied until
		 * addView attaches it.
		 */
		private void initUIAfterAddMore() {
			lnLayoutCreateBoxChallengeWorkoutView = (LinearLayout) dashboardContainerActivity
					.getLayoutInflater()
					.inflate(
							R.layout.create_box_challenge_workout_row,
							null);
			btnRemoveBoxChallengeMovement=(ImageButton)lnLayoutCreateBoxChallengeWorkoutView.findViewById(R.id.btn_create_challenge_workout_remove);
			spnCreateBoxChallengeWorkoutMovement=(Spinner)lnLayoutCreateBoxChallengeWorkoutView.findViewById(R.id.spn_create_challenge_workout_movements);
			etCreateBoxChallengeWorkoutWeightMale=(EditText)lnLayoutCreateBoxChallengeWorkoutView.findViewById(R.id.et_create_challenge_workout_weight_male);
			etCreateBoxChallengeWorkoutWeightFemale=(EditText)lnLayoutCreateBoxChallengeWorkoutView.findViewById(R.id.et_create_challenge_workout_weight_female);
			etCreateChallengeWorkoutReps = (EditText)lnLayoutCreateBoxChallengeWorkoutView.findViewById(R.id.et_create_challenge_workout_reps);
			// New spinners start non-clickable; MovementOnTouchListener makes every row's spinner
			// clickable on the first touch.
			spnCreateBoxChallengeWorkoutMovement.setClickable(false);
			// Weight fields follow genderFlag: "B" enables both, "M" or "F" only one, and anything
			// else neither. MovementOnItemSelectListener adjusts them again once a movement is
			// picked.
			if (genderFlag.equalsIgnoreCase("B")) {
				etCreateBoxChallengeWorkoutWeightMale.setEnabled(true);
				etCreateBoxChallengeWorkoutWeightFemale.setEnabled(true);
			} else if (genderFlag.equalsIgnoreCase("M")) {
				etCreateBoxChallengeWorkoutWeightMale.setEnabled(true);
				etCreateBoxChallengeWorkoutWeightFemale.setEnabled(false);
			} else if (genderFlag.equalsIgnoreCase("F")) {
				etCreateBoxChallengeWorkoutWeightMale.setEnabled(false);
				etCreateBoxChallengeWorkoutWeightFemale.setEnabled(true);
			} else {
				etCreateBoxChallengeWorkoutWeightMale.setEnabled(false);
				etCreateBoxChallengeWorkoutWeightFemale.setEnabled(false);
			}
			setSpinnerItemsAfterAddMore();
		}
	}
	
	/**
	 * Keeps the "For time" budget of reps × rounds across all rows at 180 or less. The reps
	 * already counted for each row are kept in finalizedMovementHashMap, keyed by that row's reps
	 * field.
	 */
	private class RepsTextWatcher implements TextWatcher {
		private EditText etText;
		
		public RepsTextWatcher(EditText etCreateChallengeWorkoutReps) {
			this.etText = etCreateChallengeWorkoutReps;
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Reads the field's current text rather than s. The rounds text is re-read so round is
			// current even if the rounds watcher has not run.
			if (!(this.etText.getText().toString().trim().equals(""))) {
				if(!(etBoxChallengeRoundsValue.getText().toString().trim().equals(""))){
					round=Integer.parseInt(etBoxChallengeRoundsValue.getText().toString().trim());
				}
				int totalRounds = 0;
				int reps = 0;
				// Each row's child at index 1 is assumed to be its reps EditText, so that child
				// order in the row layout must not change.
				for (int i = 0; i < lnLayoutCreateBoxChallenge.getChildCount(); i++) {
					EditText rowRepsEditText = (EditText) ((LinearLayout) lnLayoutCreateBoxChallenge
							.getChildAt(i)).getChildAt(1);
					String storedReps = finalizedMovementHashMap
							.get(rowRepsEditText);
					reps =0;
					if (!(storedReps == null || storedReps.equals(""))) {
						reps = Integer.parseInt(storedReps);
					}
					totalRounds += round
							* reps;
				}
				// Example: round 3, stored reps 10 and 20 (this row 20), user types 30. The loop
				// gives 90, minus 3×20 gives 30, plus 3×30 gives 120, which is accepted and leaves
				// 60 remaining.
				String storedReps = finalizedMovementHashMap.get(etText);
				int rep=0;
				if(!(storedReps == null || storedReps.equals(""))){
				rep=Integer.parseInt(storedReps);}
				totalRounds-=round * rep;
				reps =Integer.parseInt(this.etText.getText().toString().trim());
				totalRounds += (round * reps);
				if (totalRounds > 180) {
					// Typing 60 in the same example gives 210, so the text is reset to the stored
					// "20". That setText re-enters this watcher with the stored value, which
					// recomputes the same total.
					this.etText.setText(finalizedMovementHashMap.get(this.etText));
					customeAlertDialog.showalert("Total reps for FT should be less than 180.","Attention");
					return;
				}
				finalizedMovementHashMap.put(this.etText,new StringBuilder().append(reps).toString());
				txtCreateBoxChallengeRepValue.setText(""+ (180 - totalRounds));
				// Reaching exactly 180 disables adding rows, since any further row with reps would
				// go over the budget.
				if (180 == totalRounds) {
					btnAddBoxChallengeMovement.setEnabled(false);
					return;
				} else {
					btnAddBoxChallengeMovement.setEnabled(true);
				}
			} else if (this.etText.getText().toString().trim().equals("")) {
				// Clearing a row's reps gives back round × its stored reps to the displayed
				// remainder and records "", so clearing it again adds nothing.
				String storedReps = finalizedMovementHashMap.get(this.etText);
				int reps = 0;
				if (!(storedReps == null || storedReps.equals(""))) {
					reps = Integer.parseInt(storedReps);
				}
				btnAddBoxChallengeMovement.setEnabled(true);
				int currentValue = Integer.parseInt(txtCreateBoxChallengeRepValue.getText().toString());

				txtCreateBoxChallengeRepValue.setText(""+ (currentValue + round* reps));
				finalizedMovementHashMap.put(etText,"");
			}

		}
	}
	
	private class RoundTextWatcher  implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Recomputes the budget from the stored reps of every row with the new round. Example:
			// stored reps 10 and 20 with round 4 gives 120 and leaves 60; round 7 would give 210.
			if (!(etBoxChallengeRoundsValue.getText().toString().trim().equals(""))) {
				round=Integer.parseInt(etBoxChallengeRoundsValue.getText().toString().trim());
				int totalRounds = 0;
				for (int i = 0; i < lnLayoutCreateBoxChallenge.getChildCount(); i++) {
					EditText rowRepsEditText = (EditText) ((LinearLayout) lnLayoutCreateBoxChallenge
							.getChildAt(i)).getChildAt(1);
					String storedReps = finalizedMovementHashMap
							.get(rowRepsEditText);
					int reps =0;
					if (!(storedReps == null || storedReps.equals(""))) {
						reps = Integer.parseInt(storedReps);
					}
					totalRounds += round
							* reps;
				}
				if(totalRounds > 180) {
					customeAlertDialog.showalert("Total reps for FT should be less than 180.","Attention");
					// Clearing the field re-enters this watcher through the empty branch, which
					// resets the remainder to 180 and round to 0.
					etBoxChallengeRoundsValue.setText("");
					return;
				}
				txtCreateBoxChallengeRepValue
				.setText(""+ (180 - totalRounds));
				if (180 == totalRounds) {
					btnAddBoxChallengeMovement.setEnabled(false);
					return;
				} else {
					btnAddBoxChallengeMovement.setEnabled(true);
				}
			} else if (etBoxChallengeRoundsValue.getText().toString().trim().equals("")) {
				// With no rounds, every reps × round product is 0, so the full 180 is shown as
				// available.
				txtCreateBoxChallengeRepValue.setText("180");
				round=0;
			}
		}
	}

	/**
	 * Makes every movement spinner clickable once one of them is touched
	 */
	private class MovementOnTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Each row's first child is expected to be a RelativeLayout whose first child is the
			// movement spinner. Returning false lets the spinner still handle the touch.
			for(int i=0;i<lnLayoutCreateBoxChallenge.getChildCount();i++){
				 LinearLayout workoutRow= (LinearLayout)lnLayoutCreateBoxChallenge.getChildAt(i);
				 RelativeLayout rlAvlLoad=(RelativeLayout)workoutRow.getChildAt(0);
				Spinner workSpn=(Spinner)rlAvlLoad.getChildAt(0);
				workSpn.setClickable(true);
			}
			return false;
		}
	}

	/**
	 * Adding OnEditorActionListener to Workout title for creating box
	 * challenge
	 */
	private class WorkoutTitleListener implements
			TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView view, int actionId,KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				
				// Pressing Next on the title hides the keyboard and opens the start date picker
				// directly.
				dashboardContainerActivity.hideKeyboard(view);
				view.clearFocus();
				txtBoxChallengeStartDate.performClick();
				
			}
			// Always returns true, so every editor action on the title is consumed.
			return true;
		}

	}

	/**
	 * Adding OnEditorActionListener to CreditToJoin for creating box
	 * challenge
	 */
	private class CreditToJoinListener implements TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView view, int actionId,KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				// Next on credits opens the max participants spinner.
				dashboardContainerActivity.hideKeyboard(view);
				view.clearFocus();
				spnCreateBoxChallengeMax.requestFocus();
				spnCreateBoxChallengeMax.performClick();
			}
			return true;
		}
	}

	/**
	 * Representation of Spinner Listener For every movement, enabling
	 * the male/female weight fields and setting their hints
	 */
	private class MovementOnItemSelectListener implements OnItemSelectedListener {
		EditText etMaleWt, etFemaleWt;

		public MovementOnItemSelectListener(EditText etWeightMale,
				EditText etWeightFemale) {
			etFemaleWt = etWeightFemale;
			etMaleWt = etWeightMale;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
			// The placeholder "Movement" is ignored. Otherwise the movement's type is looked up by
			// name; indexOf returns the first match, so duplicate names resolve to the first
			// record.
			String movement = parent.getItemAtPosition(position).toString();
			if (!movement.equalsIgnoreCase("movement")) {
				int index=movementList.indexOf(movement);
				MovementListModel movementModel=movementModelList.get(index);
				String movementType=movementModel.getMovementType();
				// Body-weight movements take no load, so both fields are disabled and emptied.
				// Weighted and height movements enable the fields allowed by gender and show a
				// weight or height hint.
				if (movementType.equalsIgnoreCase("BodyWeighted")) {
					etMaleWt.setEnabled(false);
					etFemaleWt.setEnabled(false);
					etMaleWt.setHint("");
					etFemaleWt.setHint("");
					etMaleWt.setText("");
					etFemaleWt.setText("");
				} else if (movementType.equalsIgnoreCase("Weighted")) {
					if (FragmentCreateBoxChallenge.this.gender.equalsIgnoreCase("Male")) {
						etMaleWt.setEnabled(true);
						etFemaleWt.setEnabled(false);
					} else if (FragmentCreateBoxChallenge.this.gender.equalsIgnoreCase("Female")) {
						etMaleWt.setEnabled(false);
						etFemaleWt.setEnabled(true);
					} else if (FragmentCreateBoxChallenge.this.gender.equalsIgnoreCase("Male/Female")) {
						etMaleWt.setEnabled(true);
						etFemaleWt.setEnabled(true);
					}

					etMaleWt.setHint(getString(R.string.hint_wt));
					etFemaleWt.setHint(getString(R.string.hint_wt));
					etMaleWt.setText("");
					etFemaleWt.setText("");
				} else if (movementType.equalsIgnoreCase("height")) {
					if (FragmentCreateBoxChallenge.this.gender.equalsIgnoreCase("Male")) {
						etMaleWt.setEnabled(true);
						etFemaleWt.setEnabled(false);
					} else if (FragmentCreateBoxChallenge.this.gender.equalsIgnoreCase("Female")) {
						etMaleWt.setEnabled(false);
						etFemaleWt.setEnabled(true);
					} else if (FragmentCreateBoxChallenge.this.gender.equalsIgnoreCase("Male/Female")) {
						etMaleWt.setEnabled(true);
						etFemaleWt.setEnabled(true);
					}
					etMaleWt.setHint(getString(R.string.hint_ht));
					etFemaleWt.setHint(getString(R.string.hint_ht));
					etMaleWt.setText("");
					etFemaleWt.setText("");
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// With no selection neither load field can be edited.
			etMaleWt.setEnabled(false);
			etFemaleWt.setEnabled(false);
		}
	}

	/**
	 * Removing The Added Add Movement view
	 */
	public class RemoveChallengeWorkoutViewOnClickLisener implements OnClickListener {
		private EditText etText;

		public RemoveChallengeWorkoutViewOnClickLisener(EditText etCreateChallengeWorkoutReps) {
			etText=etCreateChallengeWorkoutReps;
		}
		@Override
		public void onClick(View v) {
			// At least one row must stay. Removing a row gives back round × its stored reps.
			// Example: round 3, reps 20, remaining 60 gives 120.
			if(lnLayoutCreateBoxChallenge.getChildCount()> 1){
			lnLayoutCreateBoxChallenge.removeView((LinearLayout) v.getParent());
			String repsText=finalizedMovementHashMap.get(etText);
			int reps=0;
			if(repsText != null && !repsText.equals(""))
				reps= Integer.parseInt(repsText);
			// The map entry is dropped together with the view, so later totals no longer see the
			// removed row.
			finalizedMovementHashMap.remove(etText);
			int currentValue=Integer.parseInt(txtCreateBoxChallengeRepValue.getText().toString());
			txtCreateBoxChallengeRepValue.setText(""+(round * reps + currentValue));
			btnAddBoxChallengeMovement.setEnabled(true);
			}else{
				customeAlertDialog.showalert(getString(R.string.txt_movement_remove_error),"Attention");
			}
		}
	}

	public class CreateBoxChallengeDonateSelected implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			// Checking the box requests the charity list each time. Unchecking hides the section
			// and clears the description but keeps charityId and charityName.
			charityFlag=isChecked;
			if (isChecked) {
				rlCreateBoxChallengeDonateAndDescription.setVisibility(View.VISIBLE);
				getCharityList();
			} else {
				rlCreateBoxChallengeDonateAndDescription.setVisibility(View.GONE);
				etBoxChallengeCharityDescription.setText("");
			}
		}
	}

	private void getCharityList() {
		TACModel tacInputModel = new TACModel();
		tacInputModel.setApplicationtype("3");
		tacInputModel.setDeviceId(DeviceUtils.getDeviceId(this.dashboardContainerActivity));
		// The result arrives asynchronously in processAfterGetCharityListApi, which rebuilds the
		// charity spinner.
		apiContainer.getCharityList(tacInputModel, true);
	}

	private class CreateBoxCharitySelectOnItemSelected implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The position indexes charityIdList and charityList directly; this lines up because
			// the "Charity" placeholder is appended after all real entries.
			if (!parent.getItemAtPosition(position).toString().equalsIgnoreCase("charity")) {
				charityId =charityIdList.get(position);
				charityName =charityList.get(position);
				
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Representation of Logic For Create Challenge
	 */
	private class CreateBoxChallengeListener implements OnClickListener {
		/**
		 * Views of the row currently being read in movementModelValidation, reassigned for each
		 * row.
		 */
		private EditText etCreateChallengeWorkoutWeightMale,
		                 etCreateChallengeWorkoutWeightFemale,
		                 etCreateChallengeWorkoutReps;

		private Spinner spnCreateChallengeWorkoutMovement; 

		@Override
		public void onClick(View v) {
			 validateChallenge();
		}

		private void validateChallenge() {
			// Checks run in this order and only the first failing check shows an alert. Title,
			// gender, both dates, a span of at most 7 days, a chosen type, rounds or minutes,
			// credits, movements, then the single-movement round rule must all pass before the
			// charity check.
			if (etBoxChallengeWorkoutTitle.getText().toString().equals("")) {
				customeAlertDialog.showalert(getString(R.string.txt_title_error),"Attention");
			}else if(genderFlag.equalsIgnoreCase("N")){
				customeAlertDialog.showalert(getString(R.string.txt_workout_error),"Attention"); 
			}else if(startDate==null){
				customeAlertDialog.showalert(getString(R.string.txt_start_date_error),"Attention");
		    }else if (endDate==null){
				customeAlertDialog.showalert(getString(R.string.txt_end_date_error),"Attention");
            }else if (getDateDiff(startDate,endDate)){
            	customeAlertDialog.showalert(getString(R.string.txt_date_diff_error),"Attention");
             }else if (type.equalsIgnoreCase("type")){
            	customeAlertDialog.showalert(getString(R.string.txt_type_error),"Attention");
            }else if (isFT()){
            	customeAlertDialog.showalert(getString(R.string.txt_round_error),"Attention");     
			}else if (isAMRAP()) {
			  customeAlertDialog.showalert(getString(R.string.txt_amrap_time_error),"Attention"); 
			} else if(isValidFT()) {
			  customeAlertDialog.showalert(getString(R.string.txt_round_error),"Attention");
		    } else if(isValidAMRAP()) {
				customeAlertDialog.showalert(getString(R.string.txt_amrap_time_error),"Attention");
			} else if(isTimeCorrect()) {
				customeAlertDialog.showalert(getString(R.string.txt_amrap_extra_time_error),"Attention");
		    }else if (etBoxChallengeCreditToJoin.getText().toString().equals("")	|| Integer.parseInt(etBoxChallengeCreditToJoin.getText().toString()) == 0) {
			  customeAlertDialog.showalert(getString(R.string.txt_credit_error),"Attention");
		    } else if (!movementModelValidation()) {
			 if (mvmtList.size()== 0) {
				  customeAlertDialog.showalert(getString(R.string.txt_move_type_error),"Attention");
				 }
		    }else if (validRoundValue()){
				customeAlertDialog.showalert(getString(R.string.txt_multiple_round_error),"Attention");

		  	} else {
				// With donating on, a real charity name must be selected; the placeholder or a
				// never-set name blocks creation.
				if (charityFlag) {

					if (charityName == null|| charityName.equals("")
							|| String.valueOf(spnCreateBoxChallengeCharity.getSelectedItem()).equalsIgnoreCase("charity")) {
						customeAlertDialog.showalert(	getString(R.string.txt_charity_type_error), "Attention");
					} else {
						createChallenge();
					}
				} else {
					createChallenge();
				}
			}
		}
		
		/**
		 * Rejects a challenge that has exactly one movement and more than one round; any other
		 * combination passes.
		 */
		private boolean validRoundValue() {
			boolean result = true;
			int round =0;
			if (!(etBoxChallengeRoundsValue.getText().toString().equals(""))) {
				round = Integer.parseInt(etBoxChallengeRoundsValue.getText().toString());
			}
			if (movementModelForChallList.size() == 1 && round > 1)
				result = true;
			else
				result = false;
			return result;
		}
		/**
		 * sec is always 0 here, so for AMRAP only a minutes value of 0 fails.
		 */
		private boolean isValidAMRAP(){
			int min=0,sec=0;
			if(!etBoxChallengeTimeValueMins.getText().toString().equals("")){
				min=Integer.parseInt(etBoxChallengeTimeValueMins.getText().toString());
			}
			if(type.equalsIgnoreCase("AMRAP") && (min == 00) && (sec == 00))
				return true;
			else
				return false;
		}
		/**
		 * For "For time" the rounds field must not be empty; isFT earlier already catches empty or
		 * 0.
		 */
		private boolean isValidFT(){
			if(type.equalsIgnoreCase("For time") && etBoxChallengeRoundsValue.getText().toString().equals(""))
				return true;
			else
				return false;
		}
		private boolean isFT() {
			int round = 0;
			if (!(etBoxChallengeRoundsValue.getText().toString().equals(""))) {
				round = Integer.parseInt(etBoxChallengeRoundsValue.getText().toString());
				}
			if (type.equalsIgnoreCase("For time") && (round == 0))
				return true;
			return false;
			}
		private boolean isAMRAP(){
			if(type.equalsIgnoreCase("AMRAP") && etBoxChallengeTimeValueMins.getText().toString().equals(""))
				return true;
			else
				return false;
	}
		/**
		 * Converts minutes to seconds and rejects more than 720 (12 minutes); for non-AMRAP types
		 * it always passes.
		 */
		private boolean isTimeCorrect() {
			int time =0;
			int min=0,sec=0;
			if(!(etBoxChallengeTimeValueMins.getText().toString().equals(""))){
				min=Integer.parseInt(etBoxChallengeTimeValueMins.getText().toString());
			} if(type.equalsIgnoreCase("AMRAP")){
					time = ((min * 60) + sec);
				if (  time > 720) {
					return true;
				} else
					return false;
			}
			return false;
		}
		private void createChallenge() {
			dashboardContainerActivity.createChallengeInputModel.setApplicationtype("3");
			dashboardContainerActivity.createChallengeInputModel.setDeviceId(DeviceUtils.getDeviceId(dashboardContainerActivity));
			dashboardContainerActivity.createChallengeInputModel.setChallengeType(1);
			dashboardContainerActivity.createChallengeInputModel.setBoxId(profileModel.getBoxId()+"");
			dashboardContainerActivity.createChallengeInputModel.setUserId(profileModel.getAthleteId());
			// Trims the title and collapses runs of spaces, so "  Row   Fast " is sent as "Row
			// Fast".
			String workoutTitle=etBoxChallengeWorkoutTitle.getText().toString().trim().replaceAll(" +"," ");
			dashboardContainerActivity.createChallengeInputModel.setWorkoutTitle(workoutTitle);   
			// "For time" is sent as "FT" with its rounds. Any other type is sent as its label with
			// the time in milliseconds: 12 minutes gives (12×60+0)×1000 = 720000.
			if (type.equalsIgnoreCase("For time")) {
				dashboardContainerActivity.createChallengeInputModel.setType("FT");
				dashboardContainerActivity.createChallengeInputModel.setRounds(Integer.parseInt(etBoxChallengeRoundsValue.getText().toString()));
			} else {
				int min=0,sec=0;
				if(!etBoxChallengeTimeValueMins.getText().toString().equals("")){
					min=Integer.parseInt(etBoxChallengeTimeValueMins.getText().toString());
				}
				dashboardContainerActivity.createChallengeInputModel.setType(type);
				int time = ((min * 60) + sec) * 1000;
				dashboardContainerActivity.createChallengeInputModel.setTime(time);
			}
			dashboardContainerActivity.createChallengeInputModel.setWorkoutFor(FragmentCreateBoxChallenge.this.gender);
			dashboardContainerActivity.createChallengeInputModel.setCreditsToJoin(Integer.parseInt(etBoxChallengeCreditToJoin.getText().toString()));
			dashboardContainerActivity.createChallengeInputModel.setWeightUnit(spnCreateBoxChallengeWeightIn.getSelectedItem().toString());
			dashboardContainerActivity.createChallengeInputModel.setHeightUnit(spnCreateBoxChallengeHeightIn.getSelectedItem().toString());
			dashboardContainerActivity.createChallengeInputModel.setMinAllowed(Integer.parseInt(txtCreateBoxChallengeMin.getText().toString()));
			dashboardContainerActivity.createChallengeInputModel.setDescription(etBoxChallengeCharityDescription.getText().toString());
			dashboardContainerActivity.createChallengeInputModel.setStartDate(boxChallengeStartDate);
			dashboardContainerActivity.createChallengeInputModel.setEndDate(boxChallengeEndDate);
		    // "Max" is sent as 100; otherwise the stored maxRange text is parsed.
		    if(spnCreateBoxChallengeMax.getSelectedItem().toString().equalsIgnoreCase("max")) {
			    dashboardContainerActivity.createChallengeInputModel.setMaxAllowed(100);
			}else {
				dashboardContainerActivity.createChallengeInputModel.setMaxAllowed(Integer.parseInt(maxRange));
			}	
			if(charityFlag)
			{
			dashboardContainerActivity.createChallengeInputModel.setCharityId(charityId);
			}
			// Any review fragment already added is removed before a new one is created, so
			// switchContent receives a fresh review screen built from the model filled above.
			if(dashboardContainerActivity.fragmentCreateBoxChallengeReview.isAdded()){
				dashboardContainerActivity.removeFragement(dashboardContainerActivity.fragmentCreateBoxChallengeReview);
			}
			dashboardContainerActivity.fragmentCreateBoxChallengeReview = new FragmentCreateBoxChallengeReview();
			dashboardContainerActivity.switchContent(dashboardContainerActivity.fragmentCreateBoxChallengeReview,"create_box_challenge_fragment_review");
		}
		
		/**
		 * Validates the movement rows and collects them into the challenge input model.
		 */
		private boolean movementModelValidation() { 
			// The result reflects the last row with a movement chosen: rows left on the
			// placeholder are skipped and leave it unchanged, so with no movement chosen it stays
			// false. The first row with an error alerts, sets false and stops the loop.
			boolean result = false;
			MovementModel movementModel = new MovementModel();
			movementModelForChallList = new ArrayList<MovementModel>();
			mvmtList = new ArrayList<String>();
			Logger.debug("bccxb"
					+ lnLayoutCreateBoxChallenge.getChildCount());
			for (int i = 0; i < lnLayoutCreateBoxChallenge.getChildCount(); i++) {

				movementModel = new MovementModel();
				LinearLayout workoutRow = (LinearLayout) lnLayoutCreateBoxChallenge.getChildAt(i);
				spnCreateChallengeWorkoutMovement = (Spinner) workoutRow.findViewById(R.id.spn_create_challenge_workout_movements);
				etCreateChallengeWorkoutWeightMale = (EditText) workoutRow.findViewById(R.id.et_create_challenge_workout_weight_male);
				etCreateChallengeWorkoutWeightFemale = (EditText) workoutRow.findViewById(R.id.et_create_challenge_workout_weight_female);
				etCreateChallengeWorkoutReps = (EditText) workoutRow.findViewById(R.id.et_create_challenge_workout_reps);
				String movement = String.valueOf(spnCreateChallengeWorkoutMovement.getSelectedItem());
				if (!movement.equalsIgnoreCase("movement")) {
					mvmtList.add(movement);
					movementModel.setMovementName(movement);
					// The spinner position indexes movementIdList directly, which lines up because
					// ids were appended in the same order as names.
					movementModel.setMovementid(movementIdList.get(
							spnCreateChallengeWorkoutMovement.getSelectedItemPosition()).toString());
					int index=movementList.indexOf(movement);
					MovementListModel movementListModel=movementModelList.get(index);
					String movementType=movementListModel.getMovementType();
					movementModel.setMovementType(movementType); 
					// Every chosen movement needs reps above 0; empty or 0 stops validation with
					// an alert.
					if (etCreateChallengeWorkoutReps.getText().toString().equals("")	|| Integer.parseInt(etCreateChallengeWorkoutReps.getText().toString()) == 0) {
						customeAlertDialog.showalert(getString(R.string.txt_reps_error),"Attention");
						result = false;
						break;
					} else {
						movementModel.setReps(Integer.parseInt(etCreateChallengeWorkoutReps.getText().toString()));
					}
					String weightMale=etCreateChallengeWorkoutWeightMale.getText().toString();
					String weightFemale=etCreateChallengeWorkoutWeightFemale.getText().toString();
					// Weighted movements require a weight of at least 1 for each gender that
					// genderFlag includes; missing or zero values stop the loop.
					if(movementType.equalsIgnoreCase("Weighted"))
					{
						if (FragmentCreateBoxChallenge.this.genderFlag.equalsIgnoreCase("B")) {
							if (weightMale.equals("")) {
								customeAlertDialog.showalert(getString(R.string.txt_male_weight_error),"Attention");
								result = false;
								break;
							} else if (!weightMale.trim().equals("") && Integer.parseInt(weightMale) < 1) {
								customeAlertDialog.showalert(getString(R.string.txt_weight_0_error),"Attention");
								result = false;
								break;
							}else if (weightFemale.equals("")) {
								customeAlertDialog.showalert(getString(R.string.txt_female_weight_error),"Attention");
								result = false;
								break;
							}  else if (!weightFemale.trim().equals("") && Integer.parseInt(weightFemale) < 1) {
								customeAlertDialog.showalert(getString(R.string.txt_weight_0_error),"Attention");
								result = false;
								break;
							}else {
								if (!((weightMale.equals("")) || (weightFemale.equals("")))) {
									movementModel.setMaleWeight(Integer.parseInt(weightMale));
									movementModel.setFemaleWeight(Integer.parseInt(weightFemale));
								}
							}
						} else if (FragmentCreateBoxChallenge.this.genderFlag.equalsIgnoreCase("M")) {
							if (weightMale.equals("")) {
								customeAlertDialog.showalert(getString(R.string.txt_male_weight_error),"Attention");
								result = false;
								break;
							}else if (!weightMale.trim().equals("") && Integer.parseInt(weightMale) < 1) {
								customeAlertDialog.showalert(getString(R.string.txt_weight_0_error),"Attention");
								result = false;
								break;
							} else {
								movementModel.setMaleWeight(Integer.parseInt(weightMale));
							}
						} else if (FragmentCreateBoxChallenge.this.genderFlag.equalsIgnoreCase("F")) {
							if (weightFemale.equals("")) {
								customeAlertDialog.showalert(getString(R.string.txt_female_weight_error),"Attention");
								result = false;
								break;
							} else if (!weightFemale.trim().equals("") && Integer.parseInt(weightFemale) < 1) {
								customeAlertDialog.showalert(getString(R.string.txt_weight_0_error),"Attention");
								result = false;
								break;
							} else {
								movementModel.setFemaleWeight(Integer.parseInt(weightFemale));

							}
						}
						movementModelForChallList.add(movementModel);
						result = true;
					}else{
							// Loads are optional for other movement types. With genderFlag "B", a
							// side left empty is sent as 0 and filled sides are parsed.
							if (FragmentCreateBoxChallenge.this.genderFlag.equalsIgnoreCase("B")) {
								if (weightMale.equals("") && !(weightFemale.equals(""))) {
									movementModel.setMaleWeight(0);
									movementModel.setFemaleWeight(Integer.parseInt(weightFemale));

								} if (weightFemale.equals("") && !(weightMale.equals(""))) {
									movementModel.setMaleWeight(Integer.parseInt(weightMale));
									movementModel.setFemaleWeight(0);

								} if (!((weightMale.equals("")) || (weightFemale.equals("")))) {
									movementModel.setMaleWeight(Integer.parseInt(weightMale));
									movementModel.setFemaleWeight(Integer.parseInt(weightFemale));
								}
							} else if (FragmentCreateBoxChallenge.this.genderFlag.equalsIgnoreCase("M")) {
								if (!weightMale.equals("")) {
									movementModel.setMaleWeight(Integer.parseInt(weightMale));
								}
							} else if (FragmentCreateBoxChallenge.this.genderFlag.equalsIgnoreCase("F")) {
								if (!weightFemale.equals("")) {
									movementModel.setMaleWeight(Integer.parseInt(weightFemale));
								}
							}
							movementModelForChallList.add(movementModel);
							result = true;
						}
					} 					
			}
			// The collected movements are stored in the input model even when validation failed,
			// and the model is rebuilt on the next attempt.
			dashboardContainerActivity.createChallengeInputModel.setMovements(movementModelForChallList);
			return result;
		}

	}

	/**
	 * Returns true when the end is more than 7 whole days after the start. The day count
	 * truncates, so 7 days and 23 hours still counts as 7. A parse failure leaves diff at 0 and
	 * returns false. This format uses the device zone, not "CST".
	 */
	public boolean getDateDiff(String date_begin,String  date_end) {
	    long diff=0;
	    @SuppressLint("SimpleDateFormat")
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
	      try
	      {
	        Date d1 = format.parse(date_end);
	        Date d2 = format.parse(date_begin);

	        //in milliseconds
	       diff = d1.getTime() - d2.getTime();

	         diff = diff / (24 * 60 * 60 * 1000);

	        Logger.debug(diff + " days, ");

	      }
	      catch (Exception e)
	      {
	        e.printStackTrace();
	      }
	      return diff>7;
	}

	/**
	 * api call result listener
	 */
	private class ApiCallResultListener extends ApiResultListner {

		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterGetCommonMovementApi(MovementOutputModel movementOutputModel) {
			// A null result leaves the placeholder lists in place.
			if (movementOutputModel == null) {
				return;
			} else {
				// Names and ids are cleared before rebuilding, but movementModelList is only
				// appended to. The "Movement" placeholder and id 0 are added last, so real
				// movements keep matching positions in both lists.
				if (movementIdList != null && movementList != null) {
					movementIdList.clear();
					movementList.clear();
				}
				for (MovementListModel movementModel : movementOutputModel.getMovementListModels()) {
					movementModelList.add(movementModel);
					movementList.add(movementModel.getMovementName());
					movementIdList.add(movementModel.getMovementId());
                    }
				movementList.add("Movement");
				movementIdList.add(0);
				// Refreshes only the spinner of the most recently added row; rows added afterwards
				// build their adapter from the rebuilt list.
				setSpinnerItemsAfterAddMore();
			}
		}

		@Override
	    public void processAfterGetCharityListApi(ArrayList<CharityModel> charityModel) {
	      if (charityList != null && charityIdList != null) {
	       charityIdList.clear();
	        charityList.clear();
	      }
	      // Entries with id 0 or no name are skipped. With an empty result the lists stay cleared
	      // and the spinner keeps its previous adapter.
	      if (charityModel.size() > 0) {
	        for (CharityModel charityModels : charityModel) {
	          if (charityModels.getCharityId() != 0&& charityModels.getCharityName() != null) {
	            charityList.add(charityModels.getCharityName());
	            charityIdList.add(charityModels.getCharityId());
	          }
	        }
	        setCharityAdapter();
	      }
	    }

		@Override
		public void processAfterCreateChallengeApi(
				CreateChallengeOutputModel createChallengeOutputModel) {
			// Logs the new id and shows the review screen on the back stack when the server
			// returns a result; a null result does nothing.
			if (createChallengeOutputModel != null) {
				Logger.debug("Challenge id :"+createChallengeOutputModel.getChallengeId());
				FragmentCreateBoxChallengeReview fragmentCreateBoxChallengeReview = new FragmentCreateBoxChallengeReview();
				dashboardContainerActivity.attachToBackStack(fragmentCreateBoxChallengeReview,"create_box_challenge_fragment_review");
			}
		}
	}
}
