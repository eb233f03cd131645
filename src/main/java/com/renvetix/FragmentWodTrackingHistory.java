/*
 * Shows a paged workout history list for the current profile, with the profile's name, picture,
 * average power and total workout count above it. onCreateView builds the views, then sends a
 * first request through ApiContainer with date 0, an empty filter, limit 10 and offset 0. Answers
 * arrive in ApiCallResultListener, which fills workoutInfoModelList, the list handed to the
 * adapter. Picking a date or running a search resets offset to 0 and sends a new request, while
 * pulling the list up raises offset by one and repeats the last date and filter. An empty or
 * no-record answer disables pulling, and only onResume or showing the fragment again turns pull-up
 * mode back on; tapping a row opens a details fragment for that workout.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetix.adapter.WodTrackingHistoryAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.HistoryInputModel;
import com.renvetix.models.HistoryOutputModel;
import com.renvetix.models.WorkoutInfoModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.ui.ClearableEditText;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FragmentWodTrackingHistory extends Fragment implements
		ApiConstants, AppConstants {

	private View view;
	private ApiContainer apiContainer;
	private HistoryInputModel historyInputModel;
	/**
	 * Row data for the adapter; it is only ever cleared or appended in place, never reassigned, so
	 * it stays the same object the adapter was built with.
	 */
	private ArrayList<WorkoutInfoModel> workoutInfoModelList;

	private TextView txtAvgPower, txtTotalWorkout, txtProfileName, txtNoRecord;
	private ClearableEditText etFilterText;
	private ImageView imgHistoryDate, imgHistorySearch, imgHistoryProfileImage;
	private PullToRefreshListView pullToRefreshListView;
	private ListView lvHistoryItems;
	private WodTrackingContainerActivity wodTrackingContainerActivity;
	private WodTrackingHistoryAdapter wodTrackingHistoryAdapter;

	/**
	 * Page size and page offset sent with every request; limit stays 10, while offset goes back to
	 * 0 on a new date or search and rises by one on each pull-up.
	 */
	private int limit, offset;
	/**
	 * Picked date as seconds, from parsed milliseconds divided by 1000; it stays 0 until a date is
	 * picked, matching the 0 sent by the first request.
	 */
	private long dateMillisec;
	/**
	 * Search text of the last date or search request, reused when a pull-up fetches the next page;
	 * a date pick resets it to empty.
	 */
	private String currentFilter = "";
	private Calendar myCalendar;
	private int year;
	private int month;
	private int day;
	private String startDate, currentDate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Order matters here: the activity must be cast before initUI reads its profile model and
		// typeface, and apiContainer must exist before getHistoryList uses it.
		view = inflater.inflate(R.layout.fragment_wodtracking_history,
				container, false);

		wodTrackingContainerActivity = (WodTrackingContainerActivity) getActivity();
		workoutInfoModelList = new ArrayList<>();

		initUI();
		limit = 10;
		offset = 0;
		apiContainer = new ApiContainer(wodTrackingContainerActivity,
				new ApiCallResultListener(wodTrackingContainerActivity));
		getHistoryList(true);
		return view;
	}

	/**
	 * Set the current date.
	 */
	@SuppressLint("SimpleDateFormat")
	private void setCurrentDate() {
		// Builds today as an unpadded month-day-year string, with the zero-based month raised by
		// one, and parses it back with MM-dd-yyyy, which accepts single digits because dashes
		// split the fields. The result is local midnight today in seconds; a parse failure is
		// printed and leaves dateMillisec unchanged.
		myCalendar = Calendar.getInstance();

		year = myCalendar.get(Calendar.YEAR);
		month = myCalendar.get(Calendar.MONTH);
		day = myCalendar.get(Calendar.DAY_OF_MONTH);
		currentDate = (month + 1) + "-" + day + "-" + year;
		SimpleDateFormat simpleDate = new SimpleDateFormat("MM-dd-yyyy");

		try {
			Date dt = simpleDate.parse(currentDate);
			dateMillisec = dt.getTime() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get workout history list
	 * 
	 * @param isProgressBarVisible
	 *            ProgressBar visibility
	 */
	private void getHistoryList(boolean isProgressBarVisible) {
		// First load: date 0 and an empty filter, with whatever limit and offset currently hold.
		getHistoryList(0, "", isProgressBarVisible);
	}

	/**
	 * Get workout history list
	 * 
	 * @param date
	 *            Selected date
	 * @param filter
	 *            Search filter
	 * @param isProgressBarVisible
	 *            ProgressBar visibility
	 */
	private void getHistoryList(long date, String filter,
			boolean isProgressBarVisible) {
		// A new input model is built for each request, and limit and offset are read from the
		// fields at this point, so callers must set offset first, as the date, search and pull
		// handlers do.
		historyInputModel = new HistoryInputModel();
		historyInputModel.setApplicationtype("3");
		historyInputModel
				.setDeviceId(DeviceUtils.getDeviceId(wodTrackingContainerActivity));
		historyInputModel.setDate(date);
		historyInputModel.setFilter(filter);
		historyInputModel.setLimit(limit);
		historyInputModel.setOffset(offset);
		apiContainer.getHistoryListApi(historyInputModel, isProgressBarVisible);
	}

	/**
	 * Initialize UI
	 */
	private void initUI() {
		// Every lookup searches the inflated layout, so this method can only run after inflation
		// in onCreateView.
		imgHistoryDate = (ImageView) view
				.findViewById(R.id.img_wod_tracking_history_calender);
		imgHistorySearch = (ImageView) view
				.findViewById(R.id.img_wod_tracking_history_search);
		imgHistoryProfileImage = (ImageView) view
				.findViewById(R.id.img_wod_tracking_history_profile_picture);

		etFilterText = (ClearableEditText) view
				.findViewById(R.id.et_wod_tracking_history_search);

		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_wod_tracking_history);

		// The inner ListView from the pull-to-refresh wrapper receives the adapter and item
		// clicks, while the wrapper itself receives the refresh listener.
		lvHistoryItems = pullToRefreshListView.getRefreshableView();
		txtAvgPower = (TextView) view
				.findViewById(R.id.txt_wod_tracking_history_profile_avg_power_value);
		txtTotalWorkout = (TextView) view
				.findViewById(R.id.txt_wod_tracking_history_profile_total_workout_value);
		txtProfileName = (TextView) view
				.findViewById(R.id.txt_wod_tracking_history_profile_name);
		txtProfileName.setText((wodTrackingContainerActivity.profileModel
				.getFirstName())
				+ " " + wodTrackingContainerActivity.profileModel.getLastName());
		txtNoRecord = (TextView) view
				.findViewById(R.id.txt_wod_tracking_no_record);
		String imgLocalPath = wodTrackingContainerActivity.profileModel
				.getImageLocalPath();

		// The stored picture is shown stretched to fit only when the path is set and the file
		// exists; in every other case the default icon is used.
		if (imgLocalPath != null) {
			if (new File(imgLocalPath) != null
					&& new File(imgLocalPath).exists()) {
				imgHistoryProfileImage.setImageURI(Uri.parse(imgLocalPath));
				imgHistoryProfileImage.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				imgHistoryProfileImage
						.setImageResource(R.drawable.icon_default);
			}
		} else {
			imgHistoryProfileImage.setImageResource(R.drawable.icon_default);
		}

		setFilterValues();
		etFilterText.setButtonMargin(30);
		// Listeners and adapter are both attached to lvHistoryItems, so they must follow its
		// lookup above.
		setListener();
		setAdapter();
		setTypeface();
	}

	/**
	 * Set Typeface
	 */
	private void setTypeface() {
		txtAvgPower.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
		txtTotalWorkout.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
		txtProfileName
				.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
		txtNoRecord
				.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
		etFilterText.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
	}

	@Override
	public void onResume() {
		// Restores the title, the header and pull-up mode on every resume; this is what turns
		// paging back on after a response set the mode to DISABLED.
		wodTrackingContainerActivity.txtContainerTitle
				.setText("WOD TRACKING");
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		lvHistoryItems = pullToRefreshListView.getRefreshableView();
		wodTrackingContainerActivity.showHeaderDeatils();
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		// Same restore as onResume, run when a hidden fragment is shown again, because hiding and
		// showing a fragment does not call onResume.
		if (!hidden) {
			wodTrackingContainerActivity.txtContainerTitle
					.setText("WOD TRACKING");
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
			lvHistoryItems = pullToRefreshListView.getRefreshableView();
			wodTrackingContainerActivity.showHeaderDeatils();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Set Adapter for ListView
	 */
	private void setAdapter() {
		// The result handlers change workoutInfoModelList and then call notifyDataSetChanged on
		// this adapter.
		wodTrackingHistoryAdapter = new WodTrackingHistoryAdapter(
				wodTrackingContainerActivity, workoutInfoModelList);
		lvHistoryItems.setAdapter(wodTrackingHistoryAdapter);
	}

	/**
	 * Set filter list
	 */
	private void setFilterValues() {
	}

	/**
	 * Set listeners
	 */
	private void setListener() {
		imgHistoryDate.setOnClickListener(new LeaderboardDateClickListener());
		imgHistorySearch
				.setOnClickListener(new HistorySearchOnClickListener());
		lvHistoryItems.setOnItemClickListener(new ListItemOnClickListener());
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener());
	}

	/**
	 * Listener for DateSet.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@SuppressLint("SimpleDateFormat")
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, selectedMonth);
			myCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
			// selectedMonth is zero-based, so one is added; the string is parsed into local
			// midnight of the picked day, and milliseconds are divided by 1000 into seconds, so
			// 86,400,000 ms becomes 86400.
			startDate = (selectedMonth + 1) + "-" + selectedDay + "-"
					+ selectedYear;

			SimpleDateFormat simpleDate = new SimpleDateFormat("MM-dd-yyyy");

			try {
				Date dt = simpleDate.parse(startDate);
				dateMillisec = dt.getTime() / 1000;
				// A new date restarts at the first page and drops any search text, so the request
				// carries the date with an empty filter.
				offset = 0;
				currentFilter = "";
				getHistoryList(dateMillisec, "", true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Listener for date selection.
	 */
	private class LeaderboardDateClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The picker opens on today every time, not on the last picked date.
			myCalendar = Calendar.getInstance();
			DatePickerDialog datePickerDialog = new DatePickerDialog(
					wodTrackingContainerActivity, datePickerListener,
					myCalendar.get(Calendar.YEAR),
					myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.show();
		}
	}

	private class HistorySearchOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Empty or all-space text does nothing; otherwise the keyboard is hidden, paging
			// restarts at offset 0, and the text becomes currentFilter and is sent with the
			// current dateMillisec.
			String filter = etFilterText.getText().toString().trim();
			if (!filter.equals("")) {
				wodTrackingContainerActivity.hideKeyboard(v);
				offset = 0;
				currentFilter = filter;
				getHistoryList(dateMillisec, filter, true);
			}
		}

	}

	/**
	 * Class Use to set On ListItem Click Listener.
	 */
	private class ListItemOnClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parrent, View v, int position,
				long id) {

			// the pull-to-refresh list adds a header row, so positions start at 1
			int workoutId = workoutInfoModelList.get(position - 1)
					.getWorkoutId();
			// A details fragment that is still attached is removed first, and a new one for this
			// workout is then shown under the tag.
			if (wodTrackingContainerActivity.fragmentWodHistoryDetails != null && wodTrackingContainerActivity.fragmentWodHistoryDetails.isAdded())
				wodTrackingContainerActivity.removeFragement(wodTrackingContainerActivity.fragmentWodHistoryDetails);
			wodTrackingContainerActivity.fragmentWodHistoryDetails = new FragmentWodHistoryDetails();
			wodTrackingContainerActivity.fragmentWodHistoryDetails
					.setWorkoutId(workoutId);
			wodTrackingContainerActivity
					.switchContent(
							wodTrackingContainerActivity.fragmentWodHistoryDetails,
							"wodtracking_history_details_fragment");
		}
	};

	/**
	 * Listener for loading the next page when the list is pulled up.
	 */
	private class OnRefreshListener implements
	PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Each pull raises offset by exactly one while limit stays 10, and these page loads
			// pass false so no progress bar is shown.
			offset++;
			// A page fetched by pulling keeps the picked date and search text of the last request.
			getHistoryList(dateMillisec, currentFilter, false);
		}

	};

	/**
	 * Class use to get Response of the Api return value and process the
	 * workout history.
	 * 
	 */
	private class ApiCallResultListener extends ApiResultListner {

		public ApiCallResultListener(Activity mContext) {
			super(mContext);
		}

		/**
		 * @param workoutHistoryOutputModel
		 * 			Response of the workout history.
		 */
		@Override
		public void processAfterGetWodHistoryListApi(
				HistoryOutputModel workoutHistoryOutputModel) {

			// A first-page response replaces the list; later pages are appended to it.
			if (offset == 0 && workoutInfoModelList.size() > 0) {
				workoutInfoModelList.clear();
				wodTrackingHistoryAdapter.notifyDataSetChanged();
			}

			// The list is made visible on every history response, first page or later.
			pullToRefreshListView.setVisibility(View.VISIBLE);
			if (workoutHistoryOutputModel != null) {
				// Average power and workout count are refreshed from every response and turned
				// into text by appending an empty string.
				txtAvgPower.setText(workoutHistoryOutputModel
						.getAveragePowerOutput() + "");
				txtTotalWorkout.setText(workoutHistoryOutputModel
						.getTotalWorkout() + "");

				// An empty page ends the refresh and disables pulling, leaving any rows already
				// loaded in place; the no-record label is not shown on this path.
				if (workoutHistoryOutputModel.getWorkoutInfoModelList().size() > 0) {
					txtNoRecord.setVisibility(View.GONE);
					workoutInfoModelList.addAll(workoutHistoryOutputModel
							.getWorkoutInfoModelList());
					pullToRefreshListView.onRefreshComplete();
					wodTrackingHistoryAdapter.notifyDataSetChanged();
				} else {
					pullToRefreshListView.onRefreshComplete();
					pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				}
			} else {
				pullToRefreshListView.onRefreshComplete();
			}
		}

		/**
		 * @param response
		 *            response of api result.
		 */
		@Override
		public void processAfterNoRecord(ErrorModel response) {
			// A no-record response must still end the refresh spinner and, like an empty page,
			// stop further paging; on a first page it also clears the rows of the last request.
			pullToRefreshListView.onRefreshComplete();
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
			if (offset == 0) {
				workoutInfoModelList.clear();
				wodTrackingHistoryAdapter.notifyDataSetChanged();
				// Only this handler shows the no-record label; the history handler only hides it,
				// and only on a non-empty page.
				txtNoRecord.setVisibility(View.VISIBLE);
			}
		}
	}
}
