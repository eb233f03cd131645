/*
 * Shows another athlete's profile with three tabs: a paged feed list, a paged challenge-history
 * list and a performance graph filtered by two spinners. onCreateView registers the fragment with
 * whichever of three container activities hosts it, then builds an ApiContainer whose results come
 * back through the inner ApiCallResultListener. After that it wires the views, the spinner
 * adapters, the first feed request, the listeners and the feed adapter. The fields btnName, offset
 * and status are shared state: btnName decides which callback may fill its list, offset is the
 * page counter for both lists, and status records the last friend action so the friend-request
 * callback knows which controls to show.
 */
package com.renvetix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvetix.adapter.CriteriaAdapter;
import com.renvetix.adapter.CriteriaHeaderAdapter;
import com.renvetix.adapter.FeedsListAdapter;
import com.renvetix.adapter.OtherProfileDetailChallengegHistoryListAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.apicontainer.PerformanceTask;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.graph.GraphView;
import com.renvetix.graph.GraphView.GraphViewData;
import com.renvetix.graph.GraphViewSeries;
import com.renvetix.graph.LineGraphView;
import com.renvetix.listener.OnPerforamanceResponse;
import com.renvetix.models.AthleteRegister;
import com.renvetix.models.ChallengeGraphModel;
import com.renvetix.models.ChallengeHistoryOutputModel;
import com.renvetix.models.ChallengePerformanceModel;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.FeedInputModel;
import com.renvetix.models.FeedsModel;
import com.renvetix.models.FriendRequestModel;
import com.renvetix.models.LeaderBoardInputModel;
import com.renvetix.models.PerformanceInputModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.models.UserDetailModel;
import com.renvetix.models.WodGraphModel;
import com.renvetix.models.WodPerformaceModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.FileUtils;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the two constant interfaces so their constants, such as TYPE_PERFORMANCE_BOTH, can be
 * used without a prefix.
 */
public class FragmentOtherProfileDetail extends Fragment implements AppConstants,ApiConstants {

	/**
	 * Set in onCreateView only when the host is one of the three container activities; otherwise
	 * it stays null. Later code casts it to AbstractFragmentActivity for typefaces, the image
	 * loader and the header.
	 */
	private Activity activity;
	private View view;
	private TextView txtOtherProfileUserName,txtOtherProfileUserStatus,txtOtherProfileUserAge,txtOtherProfileRequest;
	private Button btnOtherProfileFeeds,btnOtherProfileChallenges,btnOtherProfilePerformance,btnOtherProfileAddFriend;
	/**
	 * userId is the shown user's id as a string, taken from the "user_key" argument or from
	 * userDetailModel in setValues. atheleteId is the id stored in AppPreferenceManager and is
	 * compared with the shown user to decide whether friend controls apply.
	 */
	private String userId,atheleteId;
	private UserDetailModel userDetailModel;
	public FeedsListAdapter feedsListAdapter;
	private ArrayList<FeedsModel> feedsList;
	private ArrayList<ChallengeHistoryOutputModel> challengeHistoryList;
	private PullToRefreshListView pullToRefreshCommentListView,pullToRefreshChallengeHistoryListView;
	private ListView lvOtherUserCommentList,lvOtherUserChallengeHistoryList;
	private ImageButton ibtnAcceptRequest,ibtnRejectRequest;
	private RelativeLayout rltOtherProfileFeedsButton,rltOtherProfileChallengesButton,rltOtherProfilePerformanceButton;
	/**
	 * btnName holds "btnOtherProfileFeeds", "btnOtherProfileChallenges" or
	 * "btnOtherProfilePerformance" for the current tab. status holds the last friend action:
	 * "accept", "Reject", "RequestSent" or "unFriend".
	 */
	private String btnName,status;
	/**
	 * limit stays 10. offset is one counter shared by the feed and challenge lists: buttonUnclick
	 * resets it to 0, and each pull-up adds 1. It is sent as is, so after two pulls the request
	 * carries offset 2, not 20.
	 */
	private int offset,limit;
	private TextView txtMainNoRecord,txtNoRecord;
	private FeedInputModel feedInputModel;
	private OtherProfileDetailChallengegHistoryListAdapter otherProfileDetailChallengegHistoryListAdapter;
	private ApiContainer apiContainer;
	private LeaderBoardInputModel leaderBoardInputModel;
	private ImageView imgProfilePic;
	private TextView txtWodHeader,txtRenvetixHeader,txtWodAvgPowerOutput,txtRenvetixAvgPowerOutput,
						txtWodAvgPowerOutputHeader,txtRenvetixAvgPowerOutputHeader;
	private LinearLayout lnLayoutGraph;
	private Spinner spnPerformanceCriteriaHeader,spnPerformanceCriteria;
	/**
	 * Built once in setSpinnersInfo; the header spinner's listener swaps one of them into
	 * spnPerformanceCriteria.
	 */
	private ArrayAdapter<String> yearAdapter, monthAdapter, weekAdapter,
	daysAdapter;

	/**
	 * Order matters here: initUI resolves userId (via getuserModel) before getFeedValueApi reads
	 * it, and setSpinnersInfo needs the spinners that initUI finds.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_other_profile_detail, container, false);
		// Read before setSpinnersInfo and setValues, which both use it.
		atheleteId = new AppPreferenceManager(getActivity()).getAtheliticID();

		// Adds this fragment to the host's fragmentList. A host of any other type leaves activity
		// null.
		if (getActivity() instanceof WodTrackingContainerActivity) {
			activity = (WodTrackingContainerActivity) getActivity();
			((WodTrackingContainerActivity) activity).fragmentList.add(this);
		} else if (getActivity() instanceof ChallengesContainerActivity) {
			activity = (ChallengesContainerActivity) getActivity();
			((ChallengesContainerActivity) activity).fragmentList.add(this);
		} else if (getActivity() instanceof DashboardContainerActivity) {
			activity = (DashboardContainerActivity) getActivity();
			((DashboardContainerActivity) activity).fragmentList.add(this);
		}

		// All request results for this screen arrive in the ApiCallResultListener created here.
		apiContainer = new ApiContainer(activity, new ApiCallResultListener(activity));

		feedsList = new ArrayList<FeedsModel>();
		challengeHistoryList = new ArrayList<ChallengeHistoryOutputModel>();

		// The first page of any list is requested with offset 0 and at most 10 items.
		limit = 10;
		offset = 0;

		initUI();
		setSpinnersInfo();
		getFeedValueApi(true);
		btnName = "btnOtherProfileFeeds";
		setListener();
		setAdapter();
		return view;
	}

	/**
	 * Needs arguments on the fragment. With "user_key" the profile is fetched and setValues runs
	 * later in processAfterUserProfile. Without it, "user_id_key" must hold a UserDetailModel as
	 * JSON, which is parsed and shown at once.
	 */
	private void getuserModel() 
	{
		Gson gson;				
		
		userId = getArguments().getString("user_key");

		// A non-null id means only the id was passed, so the full profile has to be requested.
		if(userId != null)
		{						
			getUserProfile();
		}
		else
		{
			String jsonMyObject = getArguments().getString("user_id_key");
			gson = new Gson();
			userDetailModel = gson.fromJson(jsonMyObject,UserDetailModel.class);

			setValues();
		}
	}

	/**
	 * The response is handled by processAfterUserProfile, which stores the model and calls
	 * setValues.
	 */
	private void getUserProfile() {
		/**
		 * calling api for fetching the shown user profile
		 */
		apiContainer.getUserProfile(userId);
	}

	/**
	 * 
	 * this method is for getting feed value from back end
	 * @param isProgress
	 */
	private void getFeedValueApi(boolean isProgress)
	{

		// Builds a fresh request each call from the current limit, offset and userId, sending the
		// numbers as strings. For example, limit 10 and offset 0 become "10" and "0". isProgress
		// is true for tab clicks and false for pull-to-refresh.
		feedInputModel = new FeedInputModel();

		feedInputModel.setApplicationtype("3");
		feedInputModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		feedInputModel.setLimit(limit+"");
		feedInputModel.setUserId(userId);
		feedInputModel.setOffset(offset+"");

		// Results come back in processAfterGetFeeds, or in processAfterNoRecord when there is no
		// data.
		apiContainer.getFeedListApi(feedInputModel, isProgress);
	}

	/**
	 * this method is for initializing all the fields here
	 *
	 */
	private void initUI() {

		txtOtherProfileUserName = (TextView) view.findViewById(R.id.txt_other_profile_user_name);
		txtOtherProfileUserStatus = (TextView) view.findViewById(R.id.txt_other_profile_user_status);
		txtOtherProfileUserAge = (TextView) view.findViewById(R.id.txt_other_profile_user_age);
		txtOtherProfileRequest = (TextView) view.findViewById(R.id.txt_other_user_profile_request);
		btnOtherProfileFeeds = (Button) view.findViewById(R.id.btn_other_profile_feeds_button);
		btnOtherProfileChallenges = (Button) view.findViewById(R.id.btn_other_profile_challenges_button);
		btnOtherProfilePerformance = (Button) view.findViewById(R.id.btn_other_profile_performance_button);
		btnOtherProfileAddFriend = (Button) view.findViewById(R.id.btn_other_user_profile_addfriend);
		ibtnAcceptRequest = (ImageButton) view.findViewById(R.id.ibtn_other_user_profile_accept);
		ibtnRejectRequest = (ImageButton) view.findViewById(R.id.ibtn_other_user_profile_reject);
		pullToRefreshCommentListView = (PullToRefreshListView) view.findViewById(R.id.lv_other_user_profile_comment_list);
		// Adapters go on the inner ListView, not on the pull-to-refresh wrapper.
		lvOtherUserCommentList = pullToRefreshCommentListView.getRefreshableView();
		pullToRefreshChallengeHistoryListView = (PullToRefreshListView) view.findViewById(R.id.lv_other_user_profile_challenges_history);
		lvOtherUserChallengeHistoryList = pullToRefreshChallengeHistoryListView.getRefreshableView();
		rltOtherProfileFeedsButton = (RelativeLayout) view.findViewById(R.id.rlt_layout_other_user_profile_feeds_button);
		rltOtherProfileChallengesButton = (RelativeLayout) view.findViewById(R.id.rlt_layout_other_user_profile_challenges_button);
		rltOtherProfilePerformanceButton = (RelativeLayout) view.findViewById(R.id.rlt_layout_other_user_profile_performance_button);
		imgProfilePic = (ImageView) view.findViewById(R.id.img_other_user_profile);
		txtMainNoRecord = (TextView) view.findViewById(R.id.txt_main_no_record);
		txtNoRecord = (TextView) view.findViewById(R.id.txt_no_record);

		// Resets every tab to unselected, then marks Feeds as the default tab.
		buttonUnclick();
		btnOtherProfileFeeds.setEnabled(true);
		btnOtherProfileFeeds.setBackgroundResource(R.drawable.img_button_selected_grp4);

		txtWodHeader = (TextView)view.findViewById(R.id.txt_wod_header);
		txtRenvetixHeader = (TextView)view.findViewById(R.id.txt_renvetix_header);
		txtWodAvgPowerOutput = (TextView)view.findViewById(R.id.txt_wod_avg_power_output);
		txtRenvetixAvgPowerOutput = (TextView)view.findViewById(R.id.txt_renvetix_avg_power_output);
		txtWodAvgPowerOutputHeader = (TextView)view.findViewById(R.id.txt_wod_avg_power_output_header);
		txtRenvetixAvgPowerOutputHeader = (TextView)view.findViewById(R.id.txt_renvetix_avg_power_output_header);
		lnLayoutGraph = (LinearLayout)view.findViewById(R.id.ln_layout_graph);
		spnPerformanceCriteriaHeader = (Spinner) view.findViewById(R.id.spn_performance_criteria_header);
		spnPerformanceCriteria = (Spinner) view.findViewById(R.id.spn_performance_criteria);

		
		// Runs after every view above is found, because it sets a typeface on each of them.
		setTypeface();
		// Runs last, since setValues may write straight into the views found above.
		getuserModel();

	}

	/**
	 * Fills the header views from userDetailModel and sets the friend controls from its isFriend
	 * value.
	 */
	private void setValues() 
	{
		
		txtOtherProfileUserName.setText(userDetailModel.getUserName());
		txtOtherProfileUserAge.setText(userDetailModel.getAge());
		/**
		 * from back end getting fitness level
		 */
		txtOtherProfileUserStatus.setText(userDetailModel.getFitnessLevel());
		// Overwrites userId with the model's numeric id, so later requests use the loaded
		// profile's id.
		userId = userDetailModel.getUserId() + "";

		// With no profile image id, no image request is made and the view keeps its layout image.
		String url = userDetailModel.getUserProfileUrl() == null ? null : "https://media.example/api/media/athlete/profile/image?imageId="+userDetailModel.getUserProfileUrl();
		if (url != null) {
			((AbstractFragmentActivity)activity).imageLoader.displayImage(url, imgProfilePic, ((AbstractFragmentActivity)activity).options, ((AbstractFragmentActivity)activity).imageDownloadingListener);
		}

		// Friend controls are changed only for another user's profile. atheleteId must be a
		// numeric string, or Integer.parseInt throws NumberFormatException.
		if(userDetailModel.getUserId() != Integer.parseInt(atheleteId))
		{
		// The four isFriend states are matched ignoring case. Any other value leaves the controls
		// as the layout defines them.
		if (userDetailModel.getIsFriend().equalsIgnoreCase("No")) 
		{
			// ADD FRIEND
			ibtnAcceptRequest.setVisibility(View.GONE);
			ibtnRejectRequest.setVisibility(View.GONE);
			btnOtherProfileAddFriend.setVisibility(View.VISIBLE);
			btnOtherProfileAddFriend.setText(getString(R.string.add_friend));
		}
		else if (userDetailModel.getIsFriend().equalsIgnoreCase("Yes")) 
		{
			// FRIEND 
			ibtnAcceptRequest.setVisibility(View.GONE);
			ibtnRejectRequest.setVisibility(View.GONE);
			btnOtherProfileAddFriend.setVisibility(View.VISIBLE);
			btnOtherProfileAddFriend.setText(getString(R.string.unfriend));
		} 
		else if (userDetailModel.getIsFriend().equalsIgnoreCase("RequestSent")) 
		{
			// SENT 
			ibtnAcceptRequest.setVisibility(View.GONE);
			ibtnRejectRequest.setVisibility(View.GONE);
			txtOtherProfileRequest.setVisibility(View.VISIBLE);
			txtOtherProfileRequest.setText("FRIEND REQUEST SENT");
			btnOtherProfileAddFriend.setVisibility(View.GONE);
		} 
		else if (userDetailModel.getIsFriend().equalsIgnoreCase("RequestReceived")) 
		{
			// RECEIVED 
			ibtnAcceptRequest.setVisibility(View.VISIBLE);
			ibtnRejectRequest.setVisibility(View.VISIBLE);
			txtOtherProfileRequest.setVisibility(View.GONE);
			btnOtherProfileAddFriend.setVisibility(View.GONE);
		} 

		}
	}
	
	/**
	 * Fills the header spinner and builds the four criteria adapters. The year range starts from
	 * the registration date of the stored athlete, read from the local database.
	 */
	private void setSpinnersInfo() {
		UserDetailsDao dao = new UserDetailsDao(activity);
		dao.openDb();
		// Looks up atheleteId, the stored id, not the shown user's id.
		AthleteRegister athleteRegister = dao.getAtheleteRegisteredInfo(atheleteId);
		dao.closeDB();
		
		List<String> criteriaHeaderArr = new ArrayList<String>();
		criteriaHeaderArr.add("Days");
		criteriaHeaderArr.add("Week");
		criteriaHeaderArr.add("Month");
		criteriaHeaderArr.add("Year");
		criteriaHeaderArr.add("Select");
		
		// The stored date is in seconds. Multiplying by 1000L keeps the product in long
		// arithmetic: 1,500,000,000 s becomes 1,500,000,000,000 ms with no int overflow.
		long dateRegisteredInMilliSec = athleteRegister.getDateRegistered()*1000L;

		DateUtils dateUtils = DateUtils.getInstance();
		List<String> listYear = dateUtils.getBetweenYears(dateRegisteredInMilliSec);

		List<String> listMonth=new ArrayList<String>();
		// Builds eleven two-digit month counts, "02" through "12"; for example,
		// String.format("%02d", 2) gives "02".
		for(int i = 2; i < 13; i++){
			listMonth.add(String.format("%02d", i));
		}

		List<String> listWeek = new ArrayList<String>();
		// Week counts are only "02", "03" and "04".
		listWeek.add("02");
		listWeek.add("03");
		listWeek.add("04");

		List<String> listDays = new ArrayList<String>();
		// The bound i < 8 gives six day counts, "02" through "07".
		for(int i = 2; i < 8; i++){
			listDays.add(String.format("%02d", i));
		}

		CriteriaHeaderAdapter headerAdapter = new CriteriaHeaderAdapter(activity, R.layout.spinner_item,criteriaHeaderArr);

		yearAdapter = new CriteriaAdapter(activity, R.layout.spinner_item,listYear);
		monthAdapter = new CriteriaAdapter(activity, R.layout.spinner_item,listMonth);
		weekAdapter = new CriteriaAdapter(activity, R.layout.spinner_item,listWeek);
		daysAdapter = new CriteriaAdapter(activity, R.layout.spinner_item,listDays);

		spnPerformanceCriteriaHeader.setAdapter(headerAdapter);
		// Starts on "Select", so no performance request is sent until the user picks a period
		// type.
		spnPerformanceCriteriaHeader.setSelection(4);
	}
	
	/**
	 * Maps the header's choice to its criteria adapter. "Select" matches no branch, so the
	 * criteria spinner keeps whatever adapter it had.
	 */
	private class CriteriaHeaderOnItemSelectListener implements  OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1,
				int arg2, long arg3) {
			// Reads the current item from the spinner field rather than from the parent argument.
			String selVal = spnPerformanceCriteriaHeader.getSelectedItem().toString();
			if(selVal.equalsIgnoreCase("Days")){
				spnPerformanceCriteria.setAdapter(daysAdapter);
			}
			else if(selVal.equalsIgnoreCase("Week")){
				spnPerformanceCriteria.setAdapter(weekAdapter);
			}
			else if(selVal.equalsIgnoreCase("Month")){
				spnPerformanceCriteria.setAdapter(monthAdapter);
			}
			else if(selVal.equalsIgnoreCase("Year")){
				spnPerformanceCriteria.setAdapter(yearAdapter);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}

	}
	
	/**
	 * Any selection of a criteria value sends a new performance request.
	 */
	private class CriteriaOnItemSelectListener implements  OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View arg1, int arg2,
				long arg3) {

			callPerformanceAPI();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}
	
	/**
	 * Clears the old graph and shows the no-record text before anything else. That empty state
	 * stays when the header is "Select" or when initGraphUI gets no data.
	 */
	private void callPerformanceAPI() {

		lnLayoutGraph.removeAllViews();
		txtNoRecord.setVisibility(View.VISIBLE);
		lnLayoutGraph.setVisibility(View.GONE);

		PerformanceInputModel performanceInputModel = new PerformanceInputModel();
		performanceInputModel.setApplicationtype("3");
		performanceInputModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		performanceInputModel.setUserId(userId);

		
		String filterOnHeader = spnPerformanceCriteriaHeader.getSelectedItem().toString();
		// Returns before a request is built, so "Select" never reaches the server.
		if(filterOnHeader.equalsIgnoreCase("Select"))
			return;
		
		// Past the "Select" check, the criteria spinner has had an adapter set by the header
		// listener. The chosen value, such as "05", becomes the filter start and the header text
		// becomes the filter type.
		String filterBy = spnPerformanceCriteria.getSelectedItem().toString();
		performanceInputModel.setFilterType(filterOnHeader);
		performanceInputModel.setFilterFrom(filterBy);


		OnPerformance onPerformance = new OnPerformance();
		// Asks for both WOD and challenge performance in one task; the result is delivered to
		// OnPerformance.
		PerformanceTask performanceTask = new PerformanceTask(activity,
				TYPE_PERFORMANCE_BOTH,onPerformance);

		performanceTask.execute(performanceInputModel);

	}
	
	/**
	 * Updates the two average labels, then rebuilds the graph from both models. A null model
	 * leaves its label as it was.
	 */
	private class OnPerformance implements OnPerforamanceResponse{

		@Override
		public void onPerformanceSuccess(WodPerformaceModel wodPerformance,
				ChallengePerformanceModel challengePerformance) {

			if (wodPerformance != null) {
				// Formats with two decimals, so an average of 123.456 is shown as "123.46".
				txtWodAvgPowerOutput.setText(String.format("%.2f",
						Double.valueOf(wodPerformance.getAvgPowerOutput())));
			}
			if (challengePerformance != null) {
				txtRenvetixAvgPowerOutput
						.setText(String.format("%.2f", Double.valueOf(challengePerformance.getAvgPowerOutput())));
			}
			
			initGraphUI(wodPerformance,challengePerformance);

		}

	}

	/**
	 * Builds up to two series, one per non-empty data list. Each point's x value is its list
	 * position, so points are evenly spaced whatever their dates. With the "Days" filter, each
	 * model's date is rewritten in place from epoch seconds to a month-date string. A date that is
	 * not a number is left unchanged.
	 */
	private void initGraphUI(WodPerformaceModel wodPerformaceModel, ChallengePerformanceModel challengePerformanceModel) 
	{
			
		GraphViewSeries wodSeries=null,challengeSeries=null;
		String filterType = spnPerformanceCriteriaHeader.getSelectedItem().toString();
		
		if (wodPerformaceModel != null) 
		{	
			List<WodGraphModel> list = wodPerformaceModel.getData();
			if(list != null && list.size() > 0)
			{
				DateUtils dateUtils = DateUtils.getInstance();
				GraphViewData[] wodPoints = new GraphViewData[list.size()];
				for (int i = 0; i < list.size(); i++) 
				{
					WodGraphModel wodGraph = list.get(i);

					// Only the "Days" filter converts dates; other filters use the date strings
					// exactly as received.
					if(filterType.equalsIgnoreCase("Days")){
						try{
							long dateInMillis = Long.parseLong(wodGraph.getDate()) * dateUtils.MILLISECONDS_IN_SECONDS;
							String date = dateUtils.getDateFromFromLong(dateInMillis, dateUtils.MONTH_DATE_FORMAT);
							wodGraph.setDate(date);
						}catch (NumberFormatException e) {
							// A bad date is only logged, and the point is still added with its
							// original date text.
							e.printStackTrace();
						}
					}

					// Point i gets x = i, so a list of 5 points spans x 0 to 4.
					wodPoints[i] = new GraphViewData(i, wodGraph);
				}
				wodSeries = new GraphViewSeries(wodPoints);
			}
		} 
		// Follows the same steps as the WOD block, for challenge data.
		if (challengePerformanceModel != null) {
			List<ChallengeGraphModel> list = challengePerformanceModel.getData();
			if(list != null && list.size() > 0)
			{
				DateUtils dateUtils = DateUtils.getInstance();
				GraphViewData[] challengePoints = new GraphViewData[list.size()];
				for (int i = 0; i < list.size(); i++) 
				{
					ChallengeGraphModel challengeGraph = list.get(i);
					if(filterType.equalsIgnoreCase("Days")){
						try{
							long dateInMillis = Long.parseLong(challengeGraph.getDate()) * dateUtils.MILLISECONDS_IN_SECONDS;
							String date = dateUtils.getDateFromFromLong(dateInMillis, dateUtils.MONTH_DATE_FORMAT);
							challengeGraph.setDate(date);
						}catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					challengePoints[i] = new GraphViewData(i, challengeGraph);
				}
				challengeSeries = new GraphViewSeries(challengePoints);
			}
		}


		// With no series, the graph stays hidden and the no-record text set in callPerformanceAPI
		// remains.
		if(wodSeries != null || challengeSeries != null){
			txtNoRecord.setVisibility(View.GONE);
			lnLayoutGraph.setVisibility(View.VISIBLE);

			GraphView graphView;

			// The filter type is passed to the graph along with the series.
			graphView = new LineGraphView(activity, "both",filterType);
			((LineGraphView) graphView).setDrawDataPoints(true);
			((LineGraphView) graphView).setDataPointsRadius(10f);

			// WOD data always uses index 0 and challenge data index 1, even when the other series
			// is absent.
			if(wodSeries != null)
				graphView.addSeries(0,wodSeries,true);
			if(challengeSeries != null)
				graphView.addSeries(1,challengeSeries,true);

			// The viewport is set before the graph is added to the layout.
			graphView.setViewPort(0, 8);
			graphView.setScalable(true);
			lnLayoutGraph.addView(graphView);

		}
		
	}

	/**
	 * Sets the title and header only while visible. The pull mode is set back to
	 * PULL_UP_TO_REFRESH on every resume, because the result callbacks switch it to DISABLED once
	 * a page comes back empty.
	 */
	@Override
	public void onResume() {
		if(!isHidden())
		{
			((AbstractFragmentActivity)activity).txtContainerTitle.setText("PROFILE");
			((AbstractFragmentActivity)activity).hideHeaderDetails();
		}
		// Restores paging that an empty or no-record response turned off.
		pullToRefreshChallengeHistoryListView.setMode(Mode.PULL_UP_TO_REFRESH);
		lvOtherUserChallengeHistoryList = pullToRefreshChallengeHistoryListView.getRefreshableView();
		pullToRefreshCommentListView.setMode(Mode.PULL_UP_TO_REFRESH);
		lvOtherUserCommentList = pullToRefreshCommentListView.getRefreshableView();
		super.onResume();
	}

	/**
	 * When the fragment is shown again, this does the same title, header and pull-mode reset as
	 * onResume.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(!hidden)
		{
			((AbstractFragmentActivity)activity).txtContainerTitle.setText("PROFILE");
			// Paging is turned back on for both lists, whichever tab is current.
			pullToRefreshChallengeHistoryListView.setMode(Mode.PULL_UP_TO_REFRESH);
			lvOtherUserChallengeHistoryList = pullToRefreshChallengeHistoryListView.getRefreshableView();
			pullToRefreshCommentListView.setMode(Mode.PULL_UP_TO_REFRESH);
			lvOtherUserCommentList = pullToRefreshCommentListView.getRefreshableView();
			((AbstractFragmentActivity)activity).hideHeaderDetails();
		}

		super.onHiddenChanged(hidden);
	}

	/**
	 * this method is for setting type face here
	 */
	private void setTypeface() {
		// Every typeface is a field of the host activity, so activity must be non-null and an
		// AbstractFragmentActivity.
		btnOtherProfileFeeds.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		btnOtherProfileChallenges.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		btnOtherProfilePerformance.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		
		txtWodHeader.setTypeface(((AbstractFragmentActivity)activity).typefaceFrankGothicMediumRegular);
		txtRenvetixHeader.setTypeface(((AbstractFragmentActivity)activity).typefaceFrankGothicMediumRegular);
		
		txtWodAvgPowerOutputHeader.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicMediumRegular);
		txtRenvetixAvgPowerOutputHeader.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicMediumRegular);
		txtWodAvgPowerOutput.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicMediumRegular);
		txtRenvetixAvgPowerOutput.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicMediumRegular);
		
		txtOtherProfileUserName.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		txtOtherProfileUserStatus.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		txtOtherProfileUserAge.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		txtOtherProfileRequest.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);

	}

	/**
	 * this method is for set clicklisteners
	 */
	private void setListener() {
		// Each tab button gets its own listener instance; the listener chooses its action by view
		// id.
		btnOtherProfileFeeds.setOnClickListener(new OtherUserProfileButtonOnClickListener());
		btnOtherProfileChallenges.setOnClickListener(new OtherUserProfileButtonOnClickListener());
		btnOtherProfilePerformance.setOnClickListener(new OtherUserProfileButtonOnClickListener());
		
		// Attached after setSpinnersInfo has selected "Select", so the header's first reported
		// selection maps to no adapter.
		spnPerformanceCriteriaHeader.setOnItemSelectedListener(new CriteriaHeaderOnItemSelectListener());
		spnPerformanceCriteria.setOnItemSelectedListener(new CriteriaOnItemSelectListener());

		btnOtherProfileAddFriend.setOnClickListener(new FriendRequestOnClickListener());
		ibtnAcceptRequest.setOnClickListener(new FriendRequestOnClickListener());
		ibtnRejectRequest.setOnClickListener(new FriendRequestOnClickListener());

		// One listener class serves both lists and tells them apart by the wrapper's view id.
		pullToRefreshCommentListView.setOnRefreshListener(new OnRefreshListener());
		pullToRefreshChallengeHistoryListView.setOnRefreshListener(new OnRefreshListener());
	}

	/**
	 * this method is for set adapter;
	 */
	private void setAdapter() {
		// The adapter wraps feedsList itself, so processAfterGetFeeds shows new items with addAll
		// and notifyDataSetChanged and does not need a new adapter.
		feedsListAdapter = new FeedsListAdapter(activity, feedsList);
		lvOtherUserCommentList.setAdapter(feedsListAdapter);
	}

	private void setChallengeAdapter() 
	{
		// Creates a new adapter over challengeHistoryList on every call;
		// processAfterGetChallengeHistory calls it after each appended page.
		otherProfileDetailChallengegHistoryListAdapter = new OtherProfileDetailChallengegHistoryListAdapter(activity, challengeHistoryList);
		lvOtherUserChallengeHistoryList.setAdapter(otherProfileDetailChallengegHistoryListAdapter);
	}

	/**
	 * this method is for making the button unclicked
	 */
	private void buttonUnclick(){
		// Shows the main no-record text until a callback with data hides it again.
		txtMainNoRecord.setVisibility(View.VISIBLE);
		if(feedsList != null && feedsList.size() > 0)
		{
			// Clears the lists in place, so the adapters keep pointing at the same list objects.
			feedsList.clear();
		}
		if(challengeHistoryList != null && challengeHistoryList.size() > 0)
		{
			challengeHistoryList.clear();
		}

		// A tab switch always starts paging from the first page.
		offset = 0;
		btnOtherProfileFeeds.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnOtherProfileChallenges.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnOtherProfilePerformance.setBackgroundResource(R.drawable.img_button_unselected_grp4);
	}

	/**
	 * this class is for handling the api callbacks;
	 *
	 */
	private class ApiCallResultListener extends ApiResultListner{

		/**
		 * Passes the host activity to ApiResultListner.
		 */
		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterGetFeeds(ArrayList<FeedsModel> feedsModel) 
		{
			// Items are added only when the page is non-empty and Feeds is still the current tab.
			// In any other case the refresh ends and pulling is disabled. For example, a zero-item
			// page, or a reply that arrives after switching to Challenges, stops further feed
			// paging.
			if(feedsModel != null && feedsModel.size() != 0
					&& btnName.equalsIgnoreCase("btnOtherProfileFeeds"))
			{
				rltOtherProfileFeedsButton.setVisibility(View.VISIBLE);
				feedsList.addAll(feedsModel);
				feedsListAdapter.notifyDataSetChanged();
				pullToRefreshCommentListView.onRefreshComplete();
				txtMainNoRecord.setVisibility(View.GONE);
			}
			else
			{
				// Ends the spinner first, then disables pulling, so no further page can be
				// requested until onResume or onHiddenChanged turns it back on.
				pullToRefreshCommentListView.onRefreshComplete();
				pullToRefreshCommentListView.setMode(Mode.DISABLED);
			}
		}

		@Override
		public void processAfterGetChallengeHistoryApi(
				ArrayList<ChallengeHistoryOutputModel> challengeHistoryOutputModels) 
				{
			// Results are dropped unless Challenges is the current tab.
			if(btnName.equalsIgnoreCase("btnOtherProfileChallenges"))
			{
				// A null page is handled like an empty one. Each page is appended to the same
				// list, and the adapter is rebuilt over it.
				if(challengeHistoryOutputModels != null && challengeHistoryOutputModels.size() > 0)
				{
					rltOtherProfileChallengesButton.setVisibility(View.VISIBLE);
					challengeHistoryList.addAll(challengeHistoryOutputModels);
					txtMainNoRecord.setVisibility(View.GONE);
					pullToRefreshChallengeHistoryListView.onRefreshComplete();
					// Rebuilds the adapter so the newly appended page is shown.
					setChallengeAdapter();
				}
				else
				{
					pullToRefreshChallengeHistoryListView.onRefreshComplete();
					pullToRefreshChallengeHistoryListView.setMode(Mode.DISABLED);
				}
			}
				}
		
		@Override
		public void processAfterNoRecord(ErrorModel errorModel) 
		{
				// The error does not say which request failed, so pulling on both lists is
				// stopped.
				pullToRefreshChallengeHistoryListView.onRefreshComplete();
				pullToRefreshChallengeHistoryListView.setMode(Mode.DISABLED);
				pullToRefreshCommentListView.onRefreshComplete();
				pullToRefreshCommentListView.setMode(Mode.DISABLED);
		}

		@Override
		public void processAfterFriendRequest(ResponseModel responseModel) {
			// Chooses the new friend controls from status, which onClick set right after sending
			// the request. A null response leaves the controls unchanged.
			if(responseModel != null)
			{
				// Accepting a request makes the user a friend. isFriend becomes "Yes", so the next
				// tap on the button unfriends.
				if(status.equalsIgnoreCase("accept"))
				{
					txtOtherProfileRequest.setVisibility(View.GONE);
					ibtnAcceptRequest.setVisibility(View.GONE);
					ibtnRejectRequest.setVisibility(View.GONE);
					btnOtherProfileAddFriend.setVisibility(View.VISIBLE);
					btnOtherProfileAddFriend.setText(getString(R.string.unfriend));
					userDetailModel.setIsFriend("Yes");
				}
				else if(status.equalsIgnoreCase("Reject"))
				{
					addfriend();
				}
				else if(status.equalsIgnoreCase("RequestSent"))
				{
					// SENT 
					btnOtherProfileAddFriend.setVisibility(View.GONE);
					txtOtherProfileRequest.setVisibility(View.VISIBLE);
					txtOtherProfileRequest.setText("FRIEND REQUEST SENT");
					ibtnAcceptRequest.setVisibility(View.GONE);
					ibtnRejectRequest.setVisibility(View.GONE);
				} 
				else if(status.equalsIgnoreCase("unFriend"))
				{
					addfriend();
				}
			}
		}

		/**
		 * Puts the controls back in the add-friend state and records "No", so the next tap on the
		 * button sends a new request.
		 */
		private void addfriend() 
		{
			txtOtherProfileRequest.setVisibility(View.GONE);
			ibtnAcceptRequest.setVisibility(View.GONE);
			ibtnRejectRequest.setVisibility(View.GONE);
			btnOtherProfileAddFriend.setVisibility(View.VISIBLE);
			btnOtherProfileAddFriend.setText(getString(R.string.add_friend));
			userDetailModel.setIsFriend("No");
		}

		/**
		 * The parameter hides the field, so the outer field is set through
		 * FragmentOtherProfileDetail.this before setValues reads it. A null profile leaves the
		 * header empty.
		 */
		@Override
		public void processAfterUserProfile(UserDetailModel userDetailModel) {
			if(userDetailModel != null)
			{
				FragmentOtherProfileDetail.this.userDetailModel = userDetailModel;
				setValues();
			}
		}

	}

	/**
	 * this class is for handling the friend request
	 *
	 */
	private class FriendRequestOnClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// status is recorded after the request is issued, and the callback reads it to update
			// the controls.
			switch (v.getId()) 
			{
			case R.id.ibtn_other_user_profile_reject:
				apiContainer.friendRequestApi(setModel(userId,"Reject"));
				status = "Reject";
				break;
			case R.id.ibtn_other_user_profile_accept:
				apiContainer.friendRequestApi(setModel(userId,"accept"));
				status = "accept";
				break;
			case R.id.btn_other_user_profile_addfriend:
				// The add-friend button acts only on "No" (send a request) or "Yes" (unfriend).
				// For any other isFriend value, nothing is sent and status is unchanged.
				if(userDetailModel.getIsFriend().equalsIgnoreCase("No"))
				{
					apiContainer.friendRequestApi(setModel(userId,"send"));
					status = "RequestSent";
				}
				else if(userDetailModel.getIsFriend().equalsIgnoreCase("Yes"))
				{
					// The API call uses "send", but the recorded status is "RequestSent", which is
					// the value processAfterFriendRequest checks for.
					apiContainer.unfriendFriend(setUnFriendModel(userId));
					status = "unFriend";
				}
				break;
			default:
				break;
			}

		}

	}

	/**
	 * this method is for return a friend request model for sending api request
	 * @param userId
	 */
	private FriendRequestModel setUnFriendModel(String userId)
	{
		// Builds the unfriend request with the same fields as setModel, but with no status or push
		// id.
		FriendRequestModel friendRequestModel = new FriendRequestModel();

		friendRequestModel.setApplicationtype("3");
		friendRequestModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		friendRequestModel.setUserId(userId);

		return friendRequestModel;
	}

	/**
	 * this method is for return a friend request model for sending api request
	 * @param userId
	 * @param statusValue
	 */
	private FriendRequestModel setModel(String userId,String statusValue)
	{
		// Builds the request for accept, reject or send; statusValue is the action string the
		// server receives.
		FriendRequestModel friendRequestModel = new FriendRequestModel();

		friendRequestModel.setApplicationtype("3");
		friendRequestModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		friendRequestModel.setUserId(userId);
		friendRequestModel.setStatus(statusValue);
		friendRequestModel.setPushNotificationId("");

		return friendRequestModel;
	}

	/**
	 * this class is handle the on click listener of the user profile button
	 *
	 */
	private class OtherUserProfileButtonOnClickListener implements OnClickListener{

		@Override
		public void onClick(View view) {
			// Each tab first calls buttonUnclick to clear both lists, reset offset and unhighlight
			// all tabs. It then records btnName, which the result callbacks check, and hides the
			// other panels.
			switch (view.getId()) {
			// The feeds panel is not shown here; processAfterGetFeeds makes it visible once a
			// non-empty page arrives.
			case R.id.btn_other_profile_feeds_button:
				buttonUnclick();
				btnName = "btnOtherProfileFeeds";
				btnOtherProfileFeeds.setEnabled(true);
				btnOtherProfileFeeds.setBackgroundResource(R.drawable.img_button_selected_grp4);
				rltOtherProfileChallengesButton.setVisibility(View.GONE);
				rltOtherProfilePerformanceButton.setVisibility(View.GONE);
				getFeedValueApi(true);
				break;

			case R.id.btn_other_profile_challenges_button:
				buttonUnclick();
				btnName = "btnOtherProfileChallenges";
				btnOtherProfileChallenges.setBackgroundResource(R.drawable.img_button_selected_grp4);
				btnOtherProfileChallenges.setEnabled(true);
				rltOtherProfileFeedsButton.setVisibility(View.GONE);
				rltOtherProfilePerformanceButton.setVisibility(View.GONE);
				getChallengesHistory(true);
				// Attaches an adapter over the just-cleared list, so the list is empty until the
				// first page arrives.
				setChallengeAdapter();
				break;

			// No request is sent here; the graph loads only when the spinners produce a selection
			// other than "Select".
			case R.id.btn_other_profile_performance_button:
				buttonUnclick();
				btnName = "btnOtherProfilePerformance";
				btnOtherProfilePerformance.setBackgroundResource(R.drawable.img_button_selected_grp4);
				btnOtherProfilePerformance.setEnabled(true);
				rltOtherProfileFeedsButton.setVisibility(View.GONE);
				rltOtherProfileChallengesButton.setVisibility(View.GONE);
				// The main no-record text is hidden because the performance panel has its own,
				// txtNoRecord.
				rltOtherProfilePerformanceButton.setVisibility(View.VISIBLE);
				txtMainNoRecord.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * this class is handling the refresh listeners for all the button
	 *
	 */
	private class OnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Both lists share one offset, so each pull asks for the next page of whichever list
			// was pulled.
			switch (refreshView.getId()) 
			{
			case R.id.lv_other_user_profile_comment_list:
				// From offset 0, the first pull requests offset 1 with limit 10.
				offset++;
				getFeedValueApi(false);
				break;
			case R.id.lv_other_user_profile_challenges_history:
				offset++;
				getChallengesHistory(false);
				break;
			default:
				break;
			}

		}

	}

	/**
	 * this method is for set model and send request for getting challenge history
	 * @param isProgress
	 */
	private void getChallengesHistory(boolean isProgress) 
	{
		// Unlike the feed request, limit and offset are sent as ints, and the filter is an empty
		// string.
		leaderBoardInputModel = new LeaderBoardInputModel();

		leaderBoardInputModel.setApplicationtype("3");
		leaderBoardInputModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		leaderBoardInputModel.setFilter("");
		leaderBoardInputModel.setLimit(limit);
		leaderBoardInputModel.setOffset(offset);
		// userId must be numeric here, or Integer.parseInt throws NumberFormatException.
		leaderBoardInputModel.setUserId(Integer.parseInt(userId));
				
		apiContainer.getChallengeHistoryList(leaderBoardInputModel, isProgress);
	}

	/**
	 * Builds the folder path, asks FileUtils to create the folder if it is absent, then calls
	 * createNoMedia on it.
	 */
	public String createAlbumDir() {
		// The path is the external storage root plus a separator before "/RenveTix", so it has
		// a doubled slash and ends with a separator, e.g. "<root>//RenveTix/".
		String folderName = Environment.getExternalStorageDirectory()
				+ File.separator + "/RenveTix" + File.separator;
		// Both FileUtils calls take the same path string that is returned.
		FileUtils.getInstance().createDirIfNotExists(folderName);
		FileUtils.getInstance().createNoMedia(folderName);
		return folderName;
	}
}
