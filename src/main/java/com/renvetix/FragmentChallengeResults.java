/*
 * Loads challenge results from the API and shows them as a list of challenge rows above a row of
 * athlete avatars. The user can narrow the results by search text or by a picked date, and can
 * open a challenge's detail or an athlete's profile. getChallengeResult builds the request and
 * hands it to ApiContainer. The ApiCallResultListener callback refills the two shared lists, tells
 * the adapter, and rebuilds the avatars. The date chosen in the picker is kept in a field so that
 * later searches reuse it. Screen changes go through fields and switchContent on the host
 * ChallengesContainerActivity.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetix.adapter.ChallengeResultAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.ChallengeModel;
import com.renvetix.models.ChallengeResultModel;
import com.renvetix.models.LeaderBoardInputModel;
import com.renvetix.models.TopAthleteModel;
import com.renvetix.models.UserDetailModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.CommonUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.ClearableEditText;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Must be hosted by ChallengesContainerActivity, because onCreateView casts getActivity() to it
 * and every handler reaches into its public fields.
 */
public class FragmentChallengeResults extends Fragment implements AppConstants, ApiConstants {

	private View view;
	private ApiContainer apiContainer;
	private ChallengesContainerActivity challengesContainerActivity;
	private ClearableEditText etResultSearch;
	private ImageView imgChallengeResultSearch,imgResultcalender;
	private ListView lvMovement;
	private TextView txtTop10Video;
	private TextView txtCurrentWeek,txtNoRecord;
	/**
	 * The adapter holds this same list instance, so it is only ever changed in place with clear
	 * and addAll; reassigning it would leave the list view showing stale rows.
	 */
	private ArrayList<ChallengeModel> movementList;
	private ChallengeResultAdapter challengeResultAdapter;
	private RelativeLayout rltLayoutResult;
	private LinearLayout lnLayoutParticipants;
	/**
	 * Each avatar's view id equals its index in this list, which is how ImageOnClickListener finds
	 * the clicked athlete.
	 */
	private ArrayList<TopAthleteModel> athelModelList;
	/**
	 * Set to 10 and 0 in onCreateView and never changed afterwards, so every request asks for the
	 * same first page.
	 */
	private int limit,offset;
	public String filter;
	/**
	 * Hold the ids of the last tapped row and stay 0 until a row is tapped.
	 */
	private int challengeId=0;
	private int challengeTypeId=0;
	private ImageLoadingListener viewDetailsImageDownloader;

	private Calendar myCalendar;
	private int year;
	private String startDate;
	/**
	 * Despite the name, this holds whole seconds since the epoch for the picked date. It stays 0
	 * until a date is chosen, and the search button reuses it.
	 */
	private long dateMillisec;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_challenge_results, container,
				false);
		// The cast throws ClassCastException if the fragment is attached to any other activity.
		challengesContainerActivity = (ChallengesContainerActivity) getActivity();
		apiContainer = new ApiContainer(challengesContainerActivity,new ApiCallResultListener(challengesContainerActivity));
		movementList = new ArrayList<ChallengeModel>();
		athelModelList = new ArrayList<TopAthleteModel>();
		limit = 10;
		offset = 0;
		filter = "";
		viewDetailsImageDownloader = new ViewDetailsImageDownloader();
		initUI();
		setListener();
		setAdapter();
		// The athlete list is still empty here, so this call adds no avatars; it has its own
		// effect only after the API callback fills the list.
		setUIDetails();
		// The first load sends date 0 and an empty filter.
		getChallengeResult(0,"");
		return view;

	}

	/**
	 * The result arrives asynchronously in ApiCallResultListener.processAfterChallengeResultList,
	 * not as a return value.
	 */
	private void getChallengeResult(long date, String filter) {
		LeaderBoardInputModel leaderBoardInputModel = new LeaderBoardInputModel();
		leaderBoardInputModel.setApplicationtype("3");
		leaderBoardInputModel.setDeviceId(DeviceUtils.getDeviceId(challengesContainerActivity));
		leaderBoardInputModel.setFilter(filter);
		leaderBoardInputModel.setLimit(limit);
		leaderBoardInputModel.setOffset(offset);
		leaderBoardInputModel.setDate(date);
		// Integer.parseInt throws NumberFormatException if the stored athlete id is missing or not
		// numeric, and then no request is sent.
		leaderBoardInputModel.setUserId(Integer.parseInt(new AppPreferenceManager(challengesContainerActivity).getAtheliticID()));
		apiContainer.getChallengeResult(leaderBoardInputModel);
	}

	/**
	 * Returns the id of the last tapped row, or 0 before any tap.
	 */
	public int getChallengeId() {
		return challengeId;
	}

	public int getChallengeTypeId() {
		return challengeTypeId;
	}


	private void initUI() {
		txtNoRecord = (TextView)view.findViewById(R.id.txt_result_no_record);
		rltLayoutResult = (RelativeLayout)view.findViewById(R.id.rlt_layout_result);
		etResultSearch = (ClearableEditText)view.findViewById(R.id.et_challenge_result_search);
		imgResultcalender = (ImageView)view.findViewById(R.id.img_challenge_result_calender);
		imgChallengeResultSearch = (ImageView)view.findViewById(R.id.img_challenge_result_search);
		lnLayoutParticipants = (LinearLayout)view.findViewById(R.id.ln_result_layout_participants);
		lvMovement = (ListView)view.findViewById(R.id.lv_challenge_result);
		txtTop10Video = (TextView)view.findViewById(R.id.txt_challenge_result_top10);
		txtCurrentWeek = (TextView)view.findViewById(R.id.txt_challenge_result_current_week);

		//Set type face
		setTpeface();

		//Set ClearableEditText Button Margin
		etResultSearch.setButtonMargin(30);

	}

	//Set Type Face to the UI Component
	private void setTpeface(){
		etResultSearch.setTypeface(challengesContainerActivity.typefaceAllerRegular);
		txtCurrentWeek.setTypeface(challengesContainerActivity.typefaceAllerRegular);
		txtTop10Video.setTypeface(challengesContainerActivity.typefaceAllerRegular);
	}

	private void setListener(){
		imgChallengeResultSearch.setOnClickListener(new ChallengeSearchOnClickListener());
		imgResultcalender.setOnClickListener(new CalenderOnClickListener());
		lvMovement.setOnItemClickListener(new MovementListOnItemSelected());
	}

	/**
	 * The adapter wraps movementList directly, so later notifyDataSetChanged calls pick up its
	 * in-place changes.
	 */
	private void setAdapter() {
		challengeResultAdapter = new ChallengeResultAdapter(challengesContainerActivity, movementList);
		lvMovement.setAdapter(challengeResultAdapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Resets the shared header each time this fragment resumes, because other fragments in the
		// same activity change the title.
		challengesContainerActivity.txtContainerTitle.setText("CHALLENGES");
		challengesContainerActivity.showHeaderDeatils();
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Covers show and hide transactions, which bring the fragment back without calling
		// onResume.
		if (!hidden) {
			challengesContainerActivity.txtContainerTitle.setText("CHALLENGES");
			challengesContainerActivity.showHeaderDeatils();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Builds one square avatar per athlete, 65dp wide, with an 8dp left margin on every one except
	 * the first. Callers must clear lnLayoutParticipants first, or the avatars pile up.
	 */
	private void setUIDetails() {
		// Add Participants imageView
		int imgParticipantWidthTemp = (int) CommonUtils.dpTopx(65, challengesContainerActivity);
		int imgParticipantMarginTemp = (int) CommonUtils.dpTopx(8, challengesContainerActivity);
		for(int i=0;i<athelModelList.size();i++){
			ImageView ivParticipant = new ImageView(challengesContainerActivity);
			// The id is the list index (0, 1, 2, ...) that the click listener later uses to look
			// up the athlete.
			ivParticipant.setId(i);
			Logger.debug("your id :" + athelModelList.get(i).getUserId());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgParticipantWidthTemp, imgParticipantWidthTemp);
			if (i != 0) {
				lp.setMargins(imgParticipantMarginTemp, 0, 0, 0);
			}
			ivParticipant.setLayoutParams(lp);
			// A null profile id leaves the ImageView blank, but it is still added and clickable.
			String profileImageUrl = athelModelList.get(i).getUserProfileUrl() == null ? null
					: "https://api.example/api/media/athlete/profile/image?imageId=" + athelModelList.get(i).getUserProfileUrl();

			if (profileImageUrl != null)
				challengesContainerActivity.imageLoader.displayImage(profileImageUrl, ivParticipant, challengesContainerActivity.options, viewDetailsImageDownloader);
			ivParticipant.setOnClickListener(new ImageOnClickListener());
			lnLayoutParticipants.addView(ivParticipant);
		}
	}

	private class ApiCallResultListener extends ApiResultListner {

		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterChallengeResultList(ChallengeResultModel challengeResultModel) {
			// A null model or a null challenge list leaves the previous rows and avatars on screen
			// unchanged.
			if(challengeResultModel != null && challengeResultModel.getChallengeModels()!= null){
				rltLayoutResult.setVisibility(View.VISIBLE);
				txtNoRecord.setVisibility(View.GONE);
				movementList.clear();
				athelModelList.clear();
				lnLayoutParticipants.removeAllViews();
				movementList.addAll(challengeResultModel.getChallengeModels());
				// Both lists and the avatar row are replaced together, so avatar ids stay matched
				// to athelModelList indexes.
				athelModelList.addAll(challengeResultModel.getAthleteModels());
				challengeResultAdapter.notifyDataSetChanged();
				setUIDetails();
			}
			// This runs after the block above has made the result layout visible. When both lists
			// come back empty, it overrides that and shows the no-record text.
			if (challengeResultModel != null && challengeResultModel.getChallengeModels() != null
					&& challengeResultModel.getAthleteModels().isEmpty() && challengeResultModel.getChallengeModels().isEmpty()){
				rltLayoutResult.setVisibility(View.GONE);
				txtNoRecord.setVisibility(View.VISIBLE);
			}
		}
	}

	private class ChallengeSearchOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Text that is empty or only whitespace is ignored, so no request is sent.
			String filter = etResultSearch.getText().toString().trim();
			if(!filter.equals("")){
				challengesContainerActivity.hideKeyboard(etResultSearch);
				// Reuses the last picked date, which is 0 if the calendar was never used.
				getChallengeResult(dateMillisec,filter);
			}
		}
	}

	private class MovementListOnItemSelected implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
			//Change the enum to challenge result deatil view
			challengesContainerActivity.toChallengeResultDetails = ChallengesContainerActivity.TOCHALLENGERESULT.CHALLENGE_RESULT;
			// pos indexes movementList, which is the list the adapter displays.
			challengeId = movementList.get(pos).getChallengeId();
			challengeTypeId = movementList.get(pos).getChallengeTypeId();
			//Fragment Result Detail View change
			if(challengesContainerActivity.fragmentChallengeResultsDetail.isAdded()){
				challengesContainerActivity.removeFragement(challengesContainerActivity.fragmentChallengeResultsDetail);
			}
			challengesContainerActivity.fragmentChallengeResultsDetail = new FragmentChallengeResultsDetail();
			Bundle bundle = new Bundle();
			// The detail fragment reads these two ids from its arguments under these keys.
			bundle.putInt("challenge_id",challengeId);
			bundle.putInt("ChallengeTypeId",challengeTypeId);
			challengesContainerActivity.fragmentChallengeResultsDetail.setArguments(bundle);
			challengesContainerActivity.switchContent(challengesContainerActivity.fragmentChallengeResultsDetail, "pending_review_video_detail_fragment");

		}
	}

	private class ImageOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Logger.debug("you have clicked" + v.getId());
			challengesContainerActivity.fragmentToOtherDetails = ChallengesContainerActivity.FROM.CHALLENGE_RESULT;
			// As with the results detail, any earlier profile fragment is removed and a fresh one
			// is created on every tap.
			if(challengesContainerActivity.fragmentOtherProfileDetail.isAdded()){
				challengesContainerActivity.removeFragement(challengesContainerActivity.fragmentOtherProfileDetail);
			}
			challengesContainerActivity.fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
			Bundle bundle = new Bundle();
			bundle.putInt("fragment_type_key",2);
			UserDetailModel detailModel = new UserDetailModel();
			// This works because v.getId() is the index assigned in setUIDetails, and both the
			// list and the avatars are rebuilt together in the API callback.
			TopAthleteModel athleteModel = athelModelList.get(v.getId());
			// Age is passed on as a string; the rest of the athlete's fields are copied as they
			// are.
			detailModel.setAge(athleteModel.getAge()+"");
			detailModel.setFitnessLevel(athleteModel.getFitnessLevel());
			detailModel.setIsFriend(athleteModel.getIsFriend());
			detailModel.setUserId(athleteModel.getUserId());
			detailModel.setUserName(athleteModel.getUserName());
			detailModel.setUserProfileUrl(athleteModel.getUserProfileUrl());
			detailModel.setGender(athleteModel.getGender());
			// The profile fragment receives the whole detail model as a Gson JSON string under
			// "user_id_key".
			bundle.putString("user_id_key",new Gson().toJson(detailModel));
			challengesContainerActivity.fragmentOtherProfileDetail.setArguments(bundle);
			challengesContainerActivity.switchContent(challengesContainerActivity.fragmentOtherProfileDetail,"other_profile_detail_fragment");
		}

	}

	/**
	 * Fades an avatar in over 500 ms only the first time each URI loads successfully. A failed
	 * load, where the bitmap is null, gets no fade and is not recorded.
	 */
	private static class ViewDetailsImageDownloader extends SimpleImageLoadingListener {

		/**
		 * Because this list is static, it is shared by every instance for the life of the process
		 * and only grows. An image already faded once appears at once when the fragment is
		 * recreated.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	private class CalenderOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// A fresh Calendar is taken on every tap, so the dialog always opens on today's date.
			myCalendar = Calendar.getInstance();

			new DatePickerDialog(challengesContainerActivity, datePickerListener,
					myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
					myCalendar.get(Calendar.DAY_OF_MONTH)).show();
		}
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		@SuppressLint("SimpleDateFormat")
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
							  int selectedMonth, int selectedDay) {
			myCalendar.set(Calendar.YEAR, year);
			myCalendar.set(Calendar.MONTH, selectedMonth);
			myCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
			// DatePicker months start at 0, so one is added. For example, month index 2 and day 5
			// give "3-5-" followed by the year, which matches the MM-dd-yyyy pattern below.
			startDate = (selectedMonth +1) + "-" +
					selectedDay + "-" + selectedYear ;
			// The string is parsed as midnight in the device's default time zone.
			SimpleDateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy");
			try {
				Date date1 = inputFormat.parse(startDate);
				// Dividing the milliseconds by 1000 drops the fraction, giving whole seconds.
				dateMillisec = date1.getTime() / 1000;
				// The filter sent here is empty, so typed search text is not applied to a
				// date-only request.
				getChallengeResult(dateMillisec,"");
			} catch (Exception e) {
				// If parsing fails, the error is only printed, no request is sent, and
				// dateMillisec keeps its previous value.
				e.printStackTrace();
			}

		}
	};

}
