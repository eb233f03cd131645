/*
 * Shows a paged, filterable leaderboard of workout scores for one day inside
 * WodTrackingContainerActivity. onCreateView builds the views, sets today's date and requests the
 * first page. Every request goes through getLeaderBoardContent to ApiContainer, and the answers
 * come back to ApiCallResultListener, which fills the shared scoreCardModelList behind
 * LeaderboardAdapter. The date picker and the filter checkboxes only change stored state; the
 * search button turns that state into filter and gender and reloads from offset 0, while pulling
 * up asks for the next page with the same values. Tapping a row opens the selected user's profile
 * in the container.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetix.adapter.LeaderboardAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.LeaderBoardInputModel;
import com.renvetix.models.LeaderBoardModel;
import com.renvetix.models.ScoreCardModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.FileUtils;
import com.renvetix.utils.Logger;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * This is a class of a fragment, which will show Leaderboard of different WOD's
 */

public class FragmentWodTrackingLeaderboard extends Fragment implements ApiConstants, AppConstants {

    /**
     * Rebuilt on every request, so no field of an earlier query carries over into the next one.
     */
    private LeaderBoardInputModel leaderBoardInputModel;
    private PullToRefreshListView pullToRefreshListView;
    private ListView lvLeaderboardItems;
    /**
     * Rows shown by the adapter; this one list instance is handed to LeaderboardAdapter once and
     * then cleared or appended in place, so notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<ScoreCardModel> scoreCardModelList;
    private LeaderboardAdapter leaderboardAdapter;
    private ImageView imgLeaderboardFilter;
    private ImageView imgLeaderboardDate;
    private ImageView imgLeaderboardSearch;
    private TextView txtWodLeaderBoardHeading;
    private TextView txtWodLeaderNoRecord;
    private RelativeLayout rlLeaderboardFilter;

    private CheckBox chkMaleLeaderboardFilter;
    private CheckBox chkFemaleLeaderboardFilter;
    private CheckBox chkRxLeaderboardFilter;
    private LinearLayout lnLayoutMaleLeaderboardFilter;
    private LinearLayout lnLayoutFemaleLeaderboardFilter;
    private LinearLayout lnLayoutRxLeaderboardFilter;

    private WodTrackingContainerActivity wodTrackingContainerActivity;
    private ApiContainer apiContainer;
    private View view;

    /**
     * Page size sent with each request, set to 10 in onCreateView.
     */
    private int limit;
    /**
     * Page counter: 0 for the first page of a search, raised by one per pull; the result listener
     * uses 0 to decide between replacing and appending rows.
     */
    private int offset;
    private int year;
    private int month;
    private int day;
    /**
     * Selected day in milliseconds from DateUtils; read by both search and paging, and changed
     * only by setCurrentDate or the date picker.
     */
    private long dateMillisec;
    /**
     * "rx" when the Rx box was checked at the last search, otherwise empty.
     */
    private String filter;
    /**
     * "male", "female" or empty, as worked out by setFilterValues.
     */
    private String gender;
    private String currentDate;
    /**
     * type holds the score type from the last non-empty response and is handed to the adapter.
     */
    private String startDate, type;
    private Calendar myCalendar;

    DateUtils dateUtils;

    public FragmentWodTrackingLeaderboard() {

    }

    /**
     * This is the overrided method use to show the layout
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: the list and paging values must exist before initUI builds the
        // adapter, and initUI and setCurrentDate must run before the first request, which reads
        // the views and dateMillisec.
        view = inflater.inflate(R.layout.fragment_wodtracking_leaderboard, container, false);
        wodTrackingContainerActivity = (WodTrackingContainerActivity) getActivity();
        apiContainer = new ApiContainer(wodTrackingContainerActivity, new ApiCallResultListener(wodTrackingContainerActivity));
        scoreCardModelList = new ArrayList<>();
        dateUtils = DateUtils.getInstance();
        limit = 10;
        offset = 0;
        initUI();
        setCurrentDate();
        // The first load sends no filter or gender and shows the progress bar.
        getLeaderBoardContentList(true);
        return view;
    }

    /**
     * This is a method to set current date to get the initial leaderboard
     */

    @SuppressLint("SimpleDateFormat")
    private void setCurrentDate() {
        myCalendar = Calendar.getInstance();
        year = myCalendar.get(Calendar.YEAR);
        month = myCalendar.get(Calendar.MONTH);
        day = myCalendar.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, so month index 2 is sent as 3; the string is
        // month-day-year without zero padding and DateUtils turns it into milliseconds.
        currentDate = (month + 1) + "-" + day + "-" + year;
        dateMillisec = dateUtils.getDateInmillies(currentDate);
    }

    /**
     * This is a method to get the leaderboard content list from the server for the selected date, without filters
     */

    private void getLeaderBoardContentList(boolean progressbar) {
        // Uses the stored date but empty filter and gender, whatever the checkboxes currently
        // show.
        getLeaderBoardContent(dateMillisec, "", "", progressbar);
    }

    /**
     * This is a method to the getLeaderboardContent for a given fields
     */

    private void getLeaderBoardContent(long date, String filter, String gender, boolean progressbar) {
        leaderBoardInputModel = new LeaderBoardInputModel();
        // Fixed application type value sent with every leaderboard request.
        leaderBoardInputModel.setApplicationtype("3");
        leaderBoardInputModel.setDeviceId(DeviceUtils.getDeviceId(wodTrackingContainerActivity));
        leaderBoardInputModel.setDate(date);
        leaderBoardInputModel.setFilter(filter);
        leaderBoardInputModel.setLimit(limit);
        // A fresh search sends offset 0 and each pull adds 1, so the server receives a page number
        // rather than a row count.
        leaderBoardInputModel.setOffset(offset);
        leaderBoardInputModel.setGender(gender);
        // progressbar is passed through unchanged: true for the first load and for searches, false
        // for pull-to-refresh.
        apiContainer.getLeaderBoardContent(leaderBoardInputModel, progressbar);
    }

    /**
     * This is a method to initialise UI
     */

    private void initUI() {
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_wod_tracking_leaderboard_items);
        lvLeaderboardItems = pullToRefreshListView.getRefreshableView();
        imgLeaderboardFilter=(ImageView)view.findViewById(R.id.img_wod_tracking_leaderboard_filter);
        imgLeaderboardDate=(ImageView)view.findViewById(R.id.img_wod_tracking_leaderboard_calender);
        imgLeaderboardSearch=(ImageView)view.findViewById(R.id.img_wod_tracking_leaderboard_search);
        rlLeaderboardFilter=(RelativeLayout)view.findViewById(R.id.rl_wod_tracking_leaderboard_filter_items);
        chkMaleLeaderboardFilter =(CheckBox)view.findViewById(R.id.chk_leaderboard_filter_male);
        chkFemaleLeaderboardFilter =(CheckBox)view.findViewById(R.id.chk_leaderboard_filter_female);
        chkRxLeaderboardFilter =(CheckBox)view.findViewById(R.id.chk_leaderboard_filter_rx);
        lnLayoutMaleLeaderboardFilter =(LinearLayout)view.findViewById(R.id.ln_layout_leaderboard_filter_male);
        lnLayoutFemaleLeaderboardFilter =(LinearLayout)view.findViewById(R.id.ln_layout_leaderboard_filter_female);
        lnLayoutRxLeaderboardFilter =(LinearLayout)view.findViewById(R.id.ln_layout_leaderboard_filter_rx);
        txtWodLeaderBoardHeading=(TextView)view.findViewById(R.id.txt_wod_tracking_leaderboard_heading);
        txtWodLeaderNoRecord=(TextView)view.findViewById(R.id.txt_leaderboard_no_record);
        // Search stays disabled until the filter panel is opened or a date is picked.
        imgLeaderboardSearch.setEnabled(false);
        // Runs before setListener so filter and gender start from the checkboxes' current states,
        // which leaves both empty when no box is checked.
        setFilterValues();
        setListener();
        setAdapter();
        setTypeface();
        setCheckBoxMargin();
    }

    private void setCheckBoxMargin() {
    }

    /**
     * This is a method to set the fonts
     */
    private void setTypeface() {
        txtWodLeaderBoardHeading.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
        txtWodLeaderNoRecord.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
    }

    /**
     * This is a method to be called when the filter option is selected ,it stores the values of the selected fields
     */

    private void setFilterValues() {
        // Both values are reset first, so a box unchecked since the last search no longer applies.
        filter = "";
        gender = "";
        String filterMale ;String filterFemale;
        if (chkMaleLeaderboardFilter.isChecked()) {
            filterMale = "male";
            Logger.debug("checked");
        } else {
            Logger.debug("not Checked");
            filterMale="";
        }
        if (chkFemaleLeaderboardFilter.isChecked()) {
            filterFemale = "female";
            Logger.debug("checked");
        } else {
            Logger.debug("not Checked");
            filterFemale="";
        }
        if(chkRxLeaderboardFilter.isChecked()){
            filter = "rx";
            Logger.debug("checked");
        }else {
            Logger.debug("not Checked");
            filter="";
        }
        // Worked cases: male and female both checked gives gender "" (no gender limit), only
        // female gives "female", only male gives "male", and neither keeps the empty value set
        // above.
        if(!filterMale.equals("") && !filterFemale.equals("")){
            gender="";
        }else if(filterMale.equals("") && !filterFemale.equals("")){
            gender=filterFemale;
        }else if(!filterMale.equals("") && filterFemale.equals("")){
            gender=filterMale;
        }

    }

    /**
     * This is a method to set the adapter with the model list retrieved from server
     */

    private void setAdapter() {
        // type is still null at this point; the real value is pushed through setType once data
        // arrives.
        leaderboardAdapter = new LeaderboardAdapter(wodTrackingContainerActivity, scoreCardModelList,type);
        lvLeaderboardItems.setAdapter(leaderboardAdapter);

    }

    /**
     * This is a method to set up listener to all the controls of UI
     */

    private void setListener() {
        imgLeaderboardFilter.setOnClickListener(new FilterClickListener());
        imgLeaderboardDate.setOnClickListener(new LeaderboardDateClickListener());
        imgLeaderboardSearch.setOnClickListener(new SearchClickListener());
        pullToRefreshListView.setOnRefreshListener(new OnRefreshListener());
        lvLeaderboardItems.setOnItemClickListener(new LeaderBoardItemClickListener());
        lnLayoutFemaleLeaderboardFilter.setOnClickListener(new FemaleCheckOnClickListener());
        lnLayoutMaleLeaderboardFilter.setOnClickListener(new MaleCheckOnClickListener());
        lnLayoutRxLeaderboardFilter.setOnClickListener(new RxCheckOnClickListener());

    }

    /**
     * This is an overrided onResume method ,it is called after onCreate method
     */

    @Override
    public void onResume() {
        wodTrackingContainerActivity.txtContainerTitle.setText("WOD TRACKING");
        wodTrackingContainerActivity.showHeaderDeatils();
        // Re-arms paging each time the fragment resumes, since an empty page or a no-record answer
        // switches the list to DISABLED.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        lvLeaderboardItems = pullToRefreshListView.getRefreshableView();
        super.onResume();
    }

    /**
     * This is an overrided onHiddenChanged method ,it called when this fragment is hidden or shown
     */

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Showing the fragment again restores the title, header and pull-up paging the same
            // way onResume does.
            wodTrackingContainerActivity.txtContainerTitle.setText("WOD TRACKING");
            wodTrackingContainerActivity.showHeaderDeatils();
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
            lvLeaderboardItems = pullToRefreshListView.getRefreshableView();
        } else {
            if (leaderboardAdapter != null) {
                // When hidden, only the adapter's image list is emptied; the score rows are kept
                // for when it is shown again.
                leaderboardAdapter.getImagesList().clear();
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * This is the method to create the album directory on external storage and return its path
     */

    public String createAlbumDir() {

        // Builds a path on external storage with a fixed folder name; the directory and a no-media
        // marker are created if missing before the path is returned.
        String outputFileUri = Environment.getExternalStorageDirectory()
                + File.separator + "/RenveTix" + File.separator;
        FileUtils.getInstance().createDirIfNotExists(outputFileUri);
        FileUtils.getInstance().createNoMedia(outputFileUri);
        return outputFileUri;
    }

    /**
     * This is a listener class , to receive the server response for both success and failure of parsing
     */

    private class ApiCallResultListener extends ApiResultListner {

        public ApiCallResultListener(Activity activity) {
            super(activity);
        }

        @Override
        public void processAfterGetLeaderBoardListApi(LeaderBoardModel leaderBoardModel) {
            // A first page replaces the old rows; later pages are appended below them.
            if (offset == 0) {
                if (scoreCardModelList.size() > 0) {
                    scoreCardModelList.clear();
                }
            }
            if (leaderBoardModel != null) {
                // The heading shows "(type)-workout name" from the response even when it carries
                // no scores.
                txtWodLeaderBoardHeading.setText("("+leaderBoardModel.getType()+")-"+leaderBoardModel.getWorkoutName());
                if (leaderBoardModel.getScoreCardList().size() > 0) {
                    txtWodLeaderNoRecord.setVisibility(View.GONE);
                    scoreCardModelList.addAll(leaderBoardModel.getScoreCardList());
                    // Ends the pull animation; paging stays enabled because this page had rows.
                    pullToRefreshListView.onRefreshComplete();
                    type=leaderBoardModel.getType();
                    leaderboardAdapter.setType(type);
                    leaderboardAdapter.notifyDataSetChanged();
                } else {
                    // For a later page the rows already shown stay, and only paging is stopped.
                    if (offset == 0) {
                        leaderboardAdapter.notifyDataSetChanged();
                        txtWodLeaderNoRecord.setVisibility(View.VISIBLE);
                    }
                    pullToRefreshListView.onRefreshComplete();
                    // An empty page means no more results, so pulling is switched off until
                    // onResume or onHiddenChanged sets the mode back.
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            } else {
                // A null model keeps the current rows and only ends the refresh.
                pullToRefreshListView.onRefreshComplete();
            }
        }

        @Override
        public void processAfterNoRecord(ErrorModel errorModel) {
            // On a first page the list is emptied and the no-record text shown; on a later page
            // the rows already loaded remain.
            if (offset == 0) {
                scoreCardModelList.clear();
                leaderboardAdapter.notifyDataSetChanged();
                txtWodLeaderNoRecord.setVisibility(View.VISIBLE);
            }
            pullToRefreshListView.onRefreshComplete();
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            // Search is disabled again until the filter panel is reopened or another date is
            // chosen.
            imgLeaderboardSearch.setEnabled(false);
        }
    }

    /**
     * This is a listener class for the filter button
     */

    private class FilterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Toggles the filter panel; opening it enables search, while closing it leaves search
            // as it was.
            if (rlLeaderboardFilter.getVisibility() == View.VISIBLE) {
                rlLeaderboardFilter.setVisibility(View.GONE);
            } else {
                rlLeaderboardFilter.setVisibility(View.VISIBLE);
                imgLeaderboardSearch.setEnabled(true);
            }
        }
    }

    /**
     * This is a listener class for the leaderboard date button
     */

    private class LeaderboardDateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The picker always opens on today, not on the date already selected.
            myCalendar = Calendar.getInstance();
            new DatePickerDialog(wodTrackingContainerActivity, datePickerListener, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * This is a listener class for the search button
     */

    private class SearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The checkboxes are read only now, so ticking boxes has no effect until search is
            // tapped; offset is reset so the result replaces the list.
            setFilterValues();
            offset = 0;
            getLeaderBoardContent(dateMillisec,filter,gender, true);
            // The panel is hidden after the request is sent; the checkbox states are kept for the
            // next search.
            rlLeaderboardFilter.setVisibility(View.GONE);
        }
    }

    /**
     * This is a listener class for the leaderboard items
     */

    private class LeaderBoardItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any profile fragment already attached is removed before a new one takes its place in
            // the container field.
            if (wodTrackingContainerActivity.fragmentOtherProfileDetail.isAdded()) {
                wodTrackingContainerActivity.removeFragement(wodTrackingContainerActivity.fragmentOtherProfileDetail);
            }
            wodTrackingContainerActivity.fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
            wodTrackingContainerActivity.fragmentToOtherDetails = WodTrackingContainerActivity.FROMWOD.LEADER_BOARD;
            Bundle bundle = new Bundle();
            bundle.putInt("fragment_type_key", 1);
            // Rows sit one position ahead of scoreCardModelList, so position 1 maps to index 0;
            // the selected user's details travel to the profile screen as a JSON string.
            bundle.putString("user_id_key", new Gson().toJson(scoreCardModelList.get(position - 1).getUserDetailModel()));
            wodTrackingContainerActivity.fragmentOtherProfileDetail.setArguments(bundle);
            wodTrackingContainerActivity.switchContent(wodTrackingContainerActivity.fragmentOtherProfileDetail, "other_profile_detail_fragment");
        }
    }

    /**
     * This is a listener class for the datePickerListener ,to get the date selected by the user
     */

    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        @SuppressLint("SimpleDateFormat")
        @Override
        public void onDateSet(DatePicker view, int setYear, int monthOfYear,
                              int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Same month-day-year form as setCurrentDate; choosing a day only stores dateMillisec
            // and enables search, and no request is made until search is tapped.
            startDate = (monthOfYear + 1) + "-" + dayOfMonth + "-" + setYear;
            imgLeaderboardSearch.setEnabled(true);
            dateMillisec=dateUtils.getDateInmillies(startDate);
        }
    };

    /**
     * This is a class for the pull to refresh option of the leaderboard
     */

    private class OnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Each pull raises offset by one, not by limit, and the request reuses the selected
            // date with the filter and gender of the last search.
            offset = offset + 1;
            // Paging never resets the checkboxes' effect: it keeps using the filter and gender
            // stored at the last search even if the boxes were changed since.
            getLeaderBoardContent(dateMillisec, filter, gender, false);
        }
    }

    /**
     * This is a class that toggles the male filter check box
     */

    private class MaleCheckOnClickListener implements View.OnClickListener{

       @Override
       public void onClick(View v) {
           // The whole row layout handles the tap and flips the male box, whose state is read only
           // when search is tapped.
           if(chkMaleLeaderboardFilter.isChecked()){
               chkMaleLeaderboardFilter.setChecked(false);
           }else{
               chkMaleLeaderboardFilter.setChecked(true);
           }
       }
   }

    /**
     * This is a class that toggles the female filter check box
     */

   private class FemaleCheckOnClickListener implements View.OnClickListener{
       @Override
       public void onClick(View v) {
           // Same toggle for the female box; checking it together with male removes the gender
           // limit at search time.
           if(chkFemaleLeaderboardFilter.isChecked()){
               chkFemaleLeaderboardFilter.setChecked(false);
           }else{
               chkFemaleLeaderboardFilter.setChecked(true);
           }
       }
   }

    /**
     * This is a class that toggles the RX filter check box
     */

   private class RxCheckOnClickListener implements View.OnClickListener{
       @Override
       public void onClick(View v) {
           // Rx box toggle; when checked at search time, filter becomes "rx".
           if(chkRxLeaderboardFilter.isChecked()){
               chkRxLeaderboardFilter.setChecked(false);
           }else{
               chkRxLeaderboardFilter.setChecked(true);
           }
       }
   }
}
