/*
 * Shows an athlete's performance summary and a line graph in one of three modes: WOD only,
 * challenge only, or both, chosen with three buttons. A period spinner (Days, Week, Month, Year,
 * or the placeholder Select) decides which value list fills the second spinner. Picking a value
 * there builds a PerformanceInputModel and runs a PerformanceTask for the current mode. The task
 * reports back through OnPerformance, which fills the fitness level and average power texts and
 * then rebuilds the graph. Three boolean mode flags are shared by the request, the graph label and
 * the lifecycle callbacks that restore highlights and section visibility.
 */
package com.renvetix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvetix.adapter.CriteriaAdapter;
import com.renvetix.adapter.CriteriaHeaderAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.PerformanceTask;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.graph.GraphView;
import com.renvetix.graph.GraphViewSeries;
import com.renvetix.graph.LineGraphView;
import com.renvetix.listener.OnPerforamanceResponse;
import com.renvetix.models.AthleteRegister;
import com.renvetix.models.ChallengeGraphModel;
import com.renvetix.models.ChallengePerformanceModel;
import com.renvetix.models.PerformanceInputModel;
import com.renvetix.models.WodGraphModel;
import com.renvetix.models.WodPerformaceModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.ui.AbstractFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description This fragment handles the performance UI of Wod tracking, challenge Rx and both
 *		
 */
public class FragmentPerformance extends Fragment implements AppConstants, ApiConstants {

	/**
	 * Mode flags, written only by the clicked* methods, which set exactly one of the three to
	 * true; after onCreateView one mode is always active.
	 */
	private boolean isWodTracking;
	private boolean isRenveTix;
	private boolean isBoth;
	private View view;
	private Button btnWodTracking, btnRenveTix, btnBoth;
	private TextView txtFitnessLevel, txtWodAvgPowerOutput, txtRenvetixAvgPowerOutput;
	private Activity activity;
	private LinearLayout lnLayoutGraph, lnLayoutRenvetix, lnLayoutWod;
	private Spinner spnPerformanceCriteriaHeader, spnPerformanceCriteria;
	/**
	 * Read once from the arguments; it picks the host activity class used for every cast in this
	 * fragment.
	 */
	private int fragmentType;
	private TextView txtNoRecord;
	
	/**
	 * Value lists for the second spinner, built once in setSpinnersInfo and swapped in by
	 * CriteriaHeaderOnItemSelectListener.
	 */
	private ArrayAdapter<String> yearAdapter, monthAdapter, weekAdapter, daysAdapter; 

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_challenge_performance,
				container, false);
		// Cached for the casts, DAO, preferences and task below; every later method assumes
		// onCreateView has already run.
		activity = this.getActivity();

		// Bundle.getInt returns 0 when the key is absent, and any value other than the WOD type
		// takes the challenge path, so the host must then be a ChallengesContainerActivity.
		fragmentType = this.getArguments().getInt("fragment_type_key");

		initUI();

		// This runs before setListener, so the first screen shows the mode of the fragment type
		// with "Select" and no data.
		if (fragmentType == TYPE_FRAGMENT_WOD_TRACKING_PERFORMANCE) {
			// Passing true skips the request; clickedRenveTix has no such flag, but its request
			// stops early because the period spinner was just set to Select.
			clickedWodTracking(true);
		} else {
			clickedRenveTix();
		}

		// Listeners are attached only after the initial selections and mode are set, so the setup
		// steps run without them.
		setListener();

		return view;
	}

	private void initUI() {

		// this is for the wod tracking, challenger rx and both
		btnWodTracking = (Button) view.findViewById(R.id.btn_wod_tracking);
		btnRenveTix = (Button) view.findViewById(R.id.btn_challenge_rx);
		btnBoth = (Button) view.findViewById(R.id.btn_both);

		// detail header
		TextView txtFitnessLevelHeader = (TextView) view
				.findViewById(R.id.txt_fitness_level_header);

		// fitness details
		txtFitnessLevel = (TextView) view.findViewById(R.id.txt_fitness_level);

		txtWodAvgPowerOutput = (TextView) view
				.findViewById(R.id.txt_wod_avg_power_output);

		txtRenvetixAvgPowerOutput = (TextView) view
				.findViewById(R.id.txt_renvetix_avg_power_output);

		TextView txtWodHeader = (TextView) view
				.findViewById(R.id.txt_wod_header);

		TextView txtRenvetixHeader = (TextView) view
				.findViewById(R.id.txt_renvetix_header);

		TextView txtWodAvgPowerOutputHeader = (TextView) view
				.findViewById(R.id.txt_wod_avg_power_output_header);

		TextView txtRenvetixAvgPowerOutputHeader = (TextView) view
				.findViewById(R.id.txt_renvetix_avg_power_output_header);

		// header criteria spinner
		spnPerformanceCriteriaHeader = (Spinner) view
				.findViewById(R.id.spn_performance_criteria_header);
		spnPerformanceCriteria = (Spinner) view
				.findViewById(R.id.spn_performance_criteria);
		
		// Must follow the spinner lookups above, because it sets the adapter and selection on
		// spnPerformanceCriteriaHeader.
		setSpinnersInfo();

		if (fragmentType == TYPE_FRAGMENT_WOD_TRACKING_PERFORMANCE) {
			// For the WOD fragment type the host must be a WodTrackingContainerActivity; the
			// unchecked cast throws ClassCastException otherwise.
			btnWodTracking.setTypeface(((WodTrackingContainerActivity) activity).typefaceAllerRegular);
			btnRenveTix.setTypeface(((WodTrackingContainerActivity) activity).typefaceAllerRegular);
			btnBoth.setTypeface(((WodTrackingContainerActivity) activity).typefaceAllerRegular);
			txtFitnessLevelHeader.setTypeface(((WodTrackingContainerActivity) activity).typefaceFraklinGothicBook);
			txtFitnessLevel.setTypeface(((WodTrackingContainerActivity) activity).typefaceFrankGothicDemiCondRegular);
			txtWodHeader.setTypeface(((WodTrackingContainerActivity) activity).typefaceFrankGothicMediumRegular);
			txtRenvetixHeader.setTypeface(((WodTrackingContainerActivity) activity).typefaceFrankGothicMediumRegular);
			txtWodAvgPowerOutputHeader.setTypeface(((WodTrackingContainerActivity) activity).typefaceFrankGothicMediumRegular);
			txtRenvetixAvgPowerOutputHeader.setTypeface(((WodTrackingContainerActivity) activity).typefaceFrankGothicMediumRegular);
			txtWodAvgPowerOutput.setTypeface(((WodTrackingContainerActivity) activity).typefaceFrankGothicMediumRegular);
			txtRenvetixAvgPowerOutput.setTypeface(((WodTrackingContainerActivity) activity).typefaceFrankGothicMediumRegular);

			btnWodTracking.setBackgroundResource(R.drawable.img_button_selected_grp4);
			btnRenveTix.setBackgroundResource(R.drawable.img_button_unselected_grp4);
			btnBoth.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		} else {
			btnWodTracking.setBackgroundResource(R.drawable.img_button_unselected_grp4);
			btnRenveTix.setBackgroundResource(R.drawable.img_button_selected_grp4);
			btnBoth.setBackgroundResource(R.drawable.img_button_unselected_grp4);

			// Same typefaces as the WOD branch, but taken from ChallengesContainerActivity, which
			// the host must be for every non-WOD fragment type.
			btnWodTracking.setTypeface(((ChallengesContainerActivity) activity).typefaceAllerRegular);
			btnRenveTix.setTypeface(((ChallengesContainerActivity) activity).typefaceAllerRegular);
			btnBoth.setTypeface(((ChallengesContainerActivity) activity).typefaceAllerRegular);
			txtFitnessLevelHeader.setTypeface(((ChallengesContainerActivity) activity).typefaceFraklinGothicBook);
			txtFitnessLevel.setTypeface(((ChallengesContainerActivity) activity).typefaceFrankGothicDemiCondRegular);
			txtWodHeader.setTypeface(((ChallengesContainerActivity) activity).typefaceFrankGothicMediumRegular);
			txtRenvetixHeader.setTypeface(((ChallengesContainerActivity) activity).typefaceFrankGothicMediumRegular);
			txtWodAvgPowerOutputHeader.setTypeface(((ChallengesContainerActivity) activity).typefaceFrankGothicMediumRegular);
			txtRenvetixAvgPowerOutputHeader.setTypeface(((ChallengesContainerActivity) activity).typefaceFrankGothicMediumRegular);
			txtWodAvgPowerOutput.setTypeface(((ChallengesContainerActivity) activity).typefaceFrankGothicMediumRegular);
			txtRenvetixAvgPowerOutput.setTypeface(((ChallengesContainerActivity) activity).typefaceFrankGothicMediumRegular);
		}

		// this is for the graph view
		txtNoRecord = (TextView) view.findViewById(R.id.txt_no_record);
		lnLayoutGraph = (LinearLayout) view.findViewById(R.id.ln_layout_graph);
		lnLayoutWod = (LinearLayout) view.findViewById(R.id.ln_layout_wod);
		lnLayoutRenvetix = (LinearLayout) view
				.findViewById(R.id.ln_layout_renvetix);
	}
	
	/**
	 * this method will set the spinners filter
	 */
	private void setSpinnersInfo() {
		
		// Reads the stored athlete ID, then loads that athlete's registration record; the DB is
		// opened before the query and closed right after it.
		AppPreferenceManager appPrefsMgr = new AppPreferenceManager(activity);
		String atheleteId = appPrefsMgr.getAtheliticID();
		
		UserDetailsDao userDao = new UserDetailsDao(activity);
		userDao.openDb();
		
		// A record must exist for the stored ID, because getDateRegistered is called on it below
		// without a check.
		AthleteRegister athleteRegister = userDao.getAtheleteRegisteredInfo(atheleteId);
		
		userDao.closeDB();
		
		// The position of each label matters: index 4, "Select", is the placeholder that several
		// methods select by number, so reordering this list means changing those indexes too.
		List<String> criteriaHeaderArr = new ArrayList<String>();
		criteriaHeaderArr.add("Days");
		criteriaHeaderArr.add("Week");
		criteriaHeaderArr.add("Month");
		criteriaHeaderArr.add("Year");
		criteriaHeaderArr.add("Select");
		
		// The registration date is treated as seconds; the L suffix makes the product a long, so
		// it cannot overflow int arithmetic.
		long timestamp = athleteRegister.getDateRegistered() * 1000L; // convert into milliseconds    		    		
		
		DateUtils dateUtils = DateUtils.getInstance();
		List<String> listYear = dateUtils.getBetweenYears(timestamp);
				
		List<String> listMonth = new ArrayList<String>();
		// Two-digit zero-padded strings are built from 2 upward: months give "02" to "12" (eleven
		// entries), weeks "02" to "04", days "02" to "07"; the chosen string is sent as the filter
		// value.
		for (int i = 2; i < 13; i++) {
			String dateData = String.format("%02d", i);
			listMonth.add(dateData);
		}
		
		List<String> listWeek = new ArrayList<String>();
		for (int i = 2; i < 5; i++) {
			String dateData = String.format("%02d", i);
			listWeek.add(dateData);
		}
		
		List<String> listDays = new ArrayList<String>();
		for (int i = 2; i < 8; i++) {
			String dateData = String.format("%02d", i);
			listDays.add(dateData);
		}
		
		CriteriaHeaderAdapter headerAdapter = new CriteriaHeaderAdapter(activity, R.layout.spinner_item, criteriaHeaderArr);
		yearAdapter = new CriteriaAdapter(activity, R.layout.spinner_item, listYear); // only year spinner
		monthAdapter = new CriteriaAdapter(activity, R.layout.spinner_item, listMonth); // only month spinner
		weekAdapter = new CriteriaAdapter(activity, R.layout.spinner_item, listWeek); // only week spinner
		daysAdapter = new CriteriaAdapter(activity, R.layout.spinner_item, listDays); // only days spinner

		// Only the header gets an adapter here; the second spinner has none until the user picks a
		// period type.
		spnPerformanceCriteriaHeader.setAdapter(headerAdapter);
		spnPerformanceCriteriaHeader.setSelection(4);
	}

	/**
	 * will handle the clicked event of WOD tracking button
	 * @param isFirstTime
	 */
	private void clickedWodTracking(boolean isFirstTime) {
		isWodTracking = true;
		isRenveTix = false;
		isBoth = false;

		// Resets the period to Select on every mode switch, so the request that follows clears the
		// graph and stops at the Select check; data loads again only after a new period is picked.
		spnPerformanceCriteriaHeader.setSelection(4);
		
		btnWodTracking
				.setBackgroundResource(R.drawable.img_button_selected_grp4);
		btnRenveTix
				.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnBoth.setBackgroundResource(R.drawable.img_button_unselected_grp4);

		// In WOD mode only the WOD section is shown; clickedRenveTix and clickedBoth set the other
		// two combinations.
		lnLayoutWod.setVisibility(View.VISIBLE);
		lnLayoutRenvetix.setVisibility(View.GONE);
		
		if (!isFirstTime) {
			this.callPerformanceAPI();
		}
	}

	/**
	 * will handle the clicked event of renvetix button
	 */
	private void clickedRenveTix() {
		isWodTracking = false;
		isRenveTix = true;
		isBoth = false;

		spnPerformanceCriteriaHeader.setSelection(4);
		
		btnWodTracking
				.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnRenveTix
				.setBackgroundResource(R.drawable.img_button_selected_grp4);
		btnBoth.setBackgroundResource(R.drawable.img_button_unselected_grp4);

		lnLayoutWod.setVisibility(View.GONE);
		lnLayoutRenvetix.setVisibility(View.VISIBLE);

		this.callPerformanceAPI();
	}

	/**
	 * will handle the clicked event of both button
	 */
	private void clickedBoth() {
		isWodTracking = false;
		isRenveTix = false;
		isBoth = true;

		spnPerformanceCriteriaHeader.setSelection(4);
		
		btnWodTracking
				.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnRenveTix
				.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnBoth.setBackgroundResource(R.drawable.img_button_selected_grp4);

		lnLayoutWod.setVisibility(View.VISIBLE);
		lnLayoutRenvetix.setVisibility(View.VISIBLE);

		this.callPerformanceAPI();
	}

	/**
	 * this method will initialize the graph view
	 * @param wodPerformaceModel
	 * @param challengePerformanceModel
	 */
	private void initGraphUI(WodPerformaceModel wodPerformaceModel, 
			ChallengePerformanceModel challengePerformanceModel) {
		
		// Each series stays null when its model or point list is null or empty; a null series is
		// simply not added.
		GraphViewSeries seriesWod = null;
		GraphViewSeries seriesChallenge = null;
		
		// The period type is read when the response arrives, not when the request was sent, and it
		// controls the date conversion and the graph label.
		String criteria = spnPerformanceCriteriaHeader.getSelectedItem().toString();
		
		if (wodPerformaceModel != null) {
			List<WodGraphModel> listWodGraphModel = wodPerformaceModel.getData();
			 
			if (listWodGraphModel != null && listWodGraphModel.size() > 0) {
				GraphView.GraphViewData[] wodDataSeries = new GraphView.GraphViewData[listWodGraphModel.size()];

				DateUtils dateUtils = DateUtils.getInstance();
				for (int i=0; i < listWodGraphModel.size(); i++) {
					WodGraphModel graphModel = listWodGraphModel.get(i);
					// For Days the point's date string must be numeric seconds, or Long.parseLong
					// throws; it is converted to milliseconds, reformatted with MONTH_DATE_FORMAT
					// and written back into the model.
					if (criteria.equalsIgnoreCase("Days")) {
						long timestamp = Long.parseLong(graphModel.getDate());
						// we have to convert into milliseconds
						timestamp *= dateUtils.MILLISECONDS_IN_SECONDS;
						String convertStrDate = dateUtils.getDateFromFromLong(timestamp, 
								dateUtils.MONTH_DATE_FORMAT);
						graphModel.setDate(convertStrDate);
					}
					
					// The x value is the list index, not the date: three WOD points get x = 0, 1,
					// 2, and the whole model is carried with each point.
					wodDataSeries[i] = new GraphView.GraphViewData(i, graphModel);
				}

				seriesWod = new GraphViewSeries(wodDataSeries);
			}
		}
		
		if (challengePerformanceModel != null) {
			List<ChallengeGraphModel> listChallengeGraphModel = challengePerformanceModel.getData();
			 
			if (listChallengeGraphModel != null && listChallengeGraphModel.size() > 0) {
				GraphView.GraphViewData[] challengeDataSeries = new GraphView.GraphViewData[listChallengeGraphModel.size()];

				DateUtils dateUtils = DateUtils.getInstance();
				for (int i=0; i < listChallengeGraphModel.size(); i++) {
					ChallengeGraphModel challengeGraphModel = listChallengeGraphModel.get(i);
					if (criteria.equalsIgnoreCase("Days")) {
						long timestamp = Long.parseLong(challengeGraphModel.getDate());
						// we have to convert into milliseconds
						timestamp *= dateUtils.MILLISECONDS_IN_SECONDS;
						String convertStrDate = dateUtils.getDateFromFromLong(timestamp, 
								dateUtils.MONTH_DATE_FORMAT);
						challengeGraphModel.setDate(convertStrDate);
					}
					
					challengeDataSeries[i] = new GraphView.GraphViewData(i, challengeGraphModel);
				}

				seriesChallenge = new GraphViewSeries(challengeDataSeries);
			}
		}
		
		// When both series are null the graph stays hidden and the no-record text stays visible,
		// as callPerformanceAPI left them.
		if (seriesWod != null || seriesChallenge != null) {
			
			txtNoRecord.setVisibility(View.GONE);
			lnLayoutGraph.setVisibility(View.VISIBLE);
			
			GraphView graphView;
			// The label string is chosen from the mode flags as they are when the response
			// arrives.
			if (isBoth) {
				graphView = new LineGraphView(activity, "both", criteria);
			} else if(isRenveTix) {
				graphView = new LineGraphView(activity, "challenge", criteria);
			} else {
				graphView = new LineGraphView(activity, "wod", criteria);
			}
			
			((LineGraphView)graphView).setDrawDataPoints(true);
			((LineGraphView)graphView).setDataPointsRadius(10f);
			
			if (seriesWod != null) {
				// The WOD series always goes at index 0 and the challenge series at index 1, so in
				// both mode each keeps a fixed slot.
				graphView.addSeries(0, seriesWod, false); // data		
			}
						
			if (seriesChallenge != null) {				
				graphView.addSeries(1, seriesChallenge, false); // data
			}
			
			graphView.setViewPort(0, 8);
			graphView.setScalable(true);
			
			// callPerformanceAPI empties this layout before each request, so one response leaves
			// one graph.
			lnLayoutGraph.addView(graphView);
		}
	}

	private void setListener() {
		btnWodTracking.setOnClickListener(new WodTrackingClickListener());
		btnRenveTix.setOnClickListener(new RenveTixClickListener());
		btnBoth.setOnClickListener(new BothClickListener());
		
		spnPerformanceCriteriaHeader.setOnItemSelectedListener(new CriteriaHeaderOnItemSelectListener());
		spnPerformanceCriteria.setOnItemSelectedListener(new CriteriaOnItemSelectListener());
	}

	/**
	 * Passes false, so a tap, unlike the first display in onCreateView, goes on to
	 * callPerformanceAPI.
	 */
	private class WodTrackingClickListener implements View.OnClickListener {

		public void onClick(View v) {
			clickedWodTracking(false);
		}
	}

	private class RenveTixClickListener implements View.OnClickListener {
		public void onClick(View v) {
			clickedRenveTix();
		}
	}

	private class BothClickListener implements View.OnClickListener {

		public void onClick(View v) {
			clickedBoth();
		}
	}

	/**
	 * this method will call the performace API
	 */
	private void callPerformanceAPI() {
		// Clears any old graph and shows the no-record text before any early return, so a Select
		// period or a pending request never leaves stale data on screen.
		lnLayoutGraph.removeAllViews();
		txtNoRecord.setVisibility(View.VISIBLE);
		lnLayoutGraph.setVisibility(View.GONE);

		PerformanceInputModel performanceInputModel = new PerformanceInputModel();
		performanceInputModel.setApplicationtype("3");
		performanceInputModel.setDeviceId(DeviceUtils.getDeviceId(activity));

		String filterType = spnPerformanceCriteriaHeader
				.getSelectedItem().toString();
		
		// Stops before the second spinner is read; while the header is Select, no request is sent.
		if (filterType.equalsIgnoreCase("Select")) {
			return;
		}
		
		String filter = spnPerformanceCriteria
				.getSelectedItem().toString();
		
		// The filter type is the header label, such as "Week", and the filter value is the padded
		// string from the second spinner, such as "03".
		performanceInputModel.setFilterType(filterType);
		performanceInputModel.setFilterFrom(filter);

		AppPreferenceManager appPrefsMgr = new AppPreferenceManager(activity);
		String userId = appPrefsMgr.getAtheliticID();
		performanceInputModel.setUserId(userId);

		OnPerformance onPerformance = new OnPerformance();
		PerformanceTask performanceTask;
		// The three flags are exclusive, so exactly one task type is picked; the response comes
		// back through onPerformance.
		if (isRenveTix) {
			// isRenveTix is tested before isWodTracking, and anything that is neither gets task
			// type 3, which is the "both" mode. Task types are 1 = WOD, 2 = challenge, 3 = both.
			performanceTask = new PerformanceTask(activity,
					TYPE_PERFORMANCE_CHALLENGES, onPerformance);
		} else if (isWodTracking) {
			performanceTask = new PerformanceTask(activity,
					TYPE_PERFORMANCE_WOD, onPerformance);
		} else {
			performanceTask = new PerformanceTask(activity,
					TYPE_PERFORMANCE_BOTH, onPerformance);
		}

		performanceTask.execute(performanceInputModel);
	}

	/**
	 * Only swaps the value list; the request itself is made by CriteriaOnItemSelectListener when a
	 * value is selected.
	 */
	private class CriteriaHeaderOnItemSelectListener implements
			AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			String selectedItem = spnPerformanceCriteriaHeader.getSelectedItem()
					.toString();

			// Select matches no branch, so the second spinner keeps whatever list it had before.
			if (selectedItem.equalsIgnoreCase("Days")) {				
				spnPerformanceCriteria.setAdapter(daysAdapter);
			} else if (selectedItem.equalsIgnoreCase("Week")) {				
				spnPerformanceCriteria.setAdapter(weekAdapter);
			} else if (selectedItem.equalsIgnoreCase("Month")) {				
				spnPerformanceCriteria.setAdapter(monthAdapter);
			} else if (selectedItem.equalsIgnoreCase("Year")) {				
				spnPerformanceCriteria.setAdapter(yearAdapter);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}
	
	private class CriteriaOnItemSelectListener implements
		AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			
			// Every value selection triggers a new request for the current mode and period type.
			callPerformanceAPI();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}		
	}

	/**
	 * Callback from PerformanceTask; it forwards both models, either of which may be null, to
	 * setPerformanceDetails.
	 */
	private class OnPerformance implements OnPerforamanceResponse {

		@Override
		public void onPerformanceSuccess(
				WodPerformaceModel wodPerformaceModel,
				ChallengePerformanceModel challengePerformanceModel) {

			setPerformanceDetails(wodPerformaceModel,
					challengePerformanceModel);
		}
	}

	/**
	 * this method set the performance's details
	 * 
	 * @param wodPerformaceModel
	 * @param challengePerformanceModel
	 */
	private void setPerformanceDetails(
			WodPerformaceModel wodPerformaceModel,
			ChallengePerformanceModel challengePerformanceModel) {

		// When both models are present, the challenge fitness level below overwrites the WOD one.
		if (wodPerformaceModel != null) {
			txtFitnessLevel.setText(wodPerformaceModel.getFitnessLevel());			
			// "%.0f" rounds to a whole number using half-up rounding, so an average of 152.6 shows
			// as 153 and 152.4 shows as 152.
			txtWodAvgPowerOutput.setText(String.format(
					"%.0f", wodPerformaceModel.getAvgPowerOutput()));
		}

		if (challengePerformanceModel != null) {
			txtFitnessLevel.setText(challengePerformanceModel
					.getFitnessLevel());
			txtRenvetixAvgPowerOutput.setText(String.format(
					"%.0f", challengePerformanceModel.getAvgPowerOutput()));
		}
		
		// Runs even when both models are null; initGraphUI then adds nothing and the no-record
		// text stays.
		initGraphUI(wodPerformaceModel, challengePerformanceModel);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {

		if (!hidden) {
			// This restores the title for the fragment type; the button highlight then follows the
			// mode the user last chose.
			if (fragmentType == TYPE_FRAGMENT_WOD_TRACKING_PERFORMANCE) {
				btnWodTracking.setBackgroundResource(R.drawable.img_button_selected_grp4);
				btnRenveTix.setBackgroundResource(R.drawable.img_button_unselected_grp4);
				btnBoth.setBackgroundResource(R.drawable.img_button_unselected_grp4);

				((WodTrackingContainerActivity)activity).txtContainerTitle.setText("WOD TRACKING");
			} else {
				btnWodTracking.setBackgroundResource(R.drawable.img_button_unselected_grp4);
				btnRenveTix.setBackgroundResource(R.drawable.img_button_selected_grp4);
				btnBoth.setBackgroundResource(R.drawable.img_button_unselected_grp4);

				((ChallengesContainerActivity)activity).txtContainerTitle.setText("CHALLENGES");
			}
			// These lines override the highlights just set by fragment type, so the button for the
			// last chosen mode is the one shown selected.
			btnWodTracking.setBackgroundResource(isWodTracking ? R.drawable.img_button_selected_grp4 : R.drawable.img_button_unselected_grp4);
			btnRenveTix.setBackgroundResource(isRenveTix ? R.drawable.img_button_selected_grp4 : R.drawable.img_button_unselected_grp4);
			btnBoth.setBackgroundResource(isBoth ? R.drawable.img_button_selected_grp4 : R.drawable.img_button_unselected_grp4);
			
			((AbstractFragmentActivity) activity).showHeaderDeatils();

		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {		
		// This sets the title for the fragment type on every resume, then the highlight and layout
		// visibility follow the mode flags.
		if (fragmentType == TYPE_FRAGMENT_WOD_TRACKING_PERFORMANCE) {
			btnWodTracking.setBackgroundResource(R.drawable.img_button_selected_grp4);
			btnRenveTix.setBackgroundResource(R.drawable.img_button_unselected_grp4);
			btnBoth.setBackgroundResource(R.drawable.img_button_unselected_grp4);

			((WodTrackingContainerActivity)activity).txtContainerTitle.setText("WOD TRACKING");
			
			lnLayoutWod.setVisibility(View.VISIBLE);
			lnLayoutRenvetix.setVisibility(View.GONE);
		} else {
			btnWodTracking.setBackgroundResource(R.drawable.img_button_unselected_grp4);
			btnRenveTix.setBackgroundResource(R.drawable.img_button_selected_grp4);
			btnBoth.setBackgroundResource(R.drawable.img_button_unselected_grp4);

			((ChallengesContainerActivity)activity).txtContainerTitle.setText("CHALLENGES");
			
			lnLayoutRenvetix.setVisibility(View.VISIBLE);
			lnLayoutWod.setVisibility(View.GONE);
		}
		btnWodTracking.setBackgroundResource(isWodTracking ? R.drawable.img_button_selected_grp4 : R.drawable.img_button_unselected_grp4);
		btnRenveTix.setBackgroundResource(isRenveTix ? R.drawable.img_button_selected_grp4 : R.drawable.img_button_unselected_grp4);
		btnBoth.setBackgroundResource(isBoth ? R.drawable.img_button_selected_grp4 : R.drawable.img_button_unselected_grp4);
		// Traced through the flags: WOD mode shows only the WOD section, challenge mode shows only
		// the challenge section, and both mode shows both, matching the clicked* methods.
		lnLayoutWod.setVisibility(isRenveTix ? View.GONE : View.VISIBLE);
		lnLayoutRenvetix.setVisibility(isWodTracking ? View.GONE : View.VISIBLE);
		
		((AbstractFragmentActivity) activity).showHeaderDeatils();
		
		super.onResume();
	}
}
