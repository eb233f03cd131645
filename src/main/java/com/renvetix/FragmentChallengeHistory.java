/*
 * Shows a paged list of challenge history fetched from the server for the user id held in
 * preferences, with pull-up paging, a text search and a tap-through to a result detail screen.
 * onCreateView builds the UI and asks for the first page, and every request goes through
 * getChallengeHistory. ApiCallResultListener writes each reply into challengeHistoryList, which
 * the adapter wraps by reference. A search saves the unfiltered rows and offset into
 * stockChallengeHistoryList once, guarded by cFlag, and restarts paging at 0 with the filter;
 * clearing the search box copies the saved rows back. Showing the fragment again drops the saved
 * rows, and tapping a row opens FragmentChallengeResultsDetail.
 */
package com.renvetix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.renvetix.adapter.OtherProfileDetailChallengegHistoryListAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.ChallengeHistoryOutputModel;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.LeaderBoardInputModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreference;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.ClearableEditText;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class FragmentChallengeHistory extends Fragment implements ApiConstants, AppConstants {

    private View view;
    private ChallengesContainerActivity challengesContainerActivity;
    private ApiContainer apiContainer;
    private LeaderBoardInputModel leaderBoardInputModel;

    /**
     * Shared with the adapter by reference: callbacks and search handlers change it in place and
     * then notify or rebuild the adapter, so assigning a new list would cut it off from what is
     * displayed.
     */
    private ArrayList<ChallengeHistoryOutputModel> challengeHistoryList;
    private OtherProfileDetailChallengegHistoryListAdapter otherProfileDetailChallengegHistoryListAdapter;

    private PullToRefreshListView pullToRefreshLvChallengeHistoryList;
    private ListView lvChallengeHistoryList;
    private LinearLayout lnChallengeHistory;

    private ClearableEditText etResultSearch;
    private ImageView imgHistorySearch;
    private RelativeLayout rltSearch;
    private TextView txtNoRecord;

    /**
     * limit is the page size sent with each request; offset rises by one per pull-up, not by
     * limit, and is reset to 0 by a new search or REFRESH_VIEW; stockOffset keeps the unfiltered
     * offset while search results are shown.
     */
    private int limit;
    private int offset;
    private int stockOffset;
    /**
     * Set once a search has run, so the unfiltered snapshot is not taken again; reset whenever
     * the snapshot is dropped.
     */
    private boolean cFlag;
    /**
     * Copy of the unfiltered rows taken when a search starts, copied back into
     * challengeHistoryList when the search box is cleared.
     */
    private ArrayList<ChallengeHistoryOutputModel> stockChallengeHistoryList;
    /**
     * Last search text sent, or empty for no filter; pull-up paging reuses it so later pages stay
     * within the search.
     */
    public String filter;

    /**
     * Set from the last tapped row and read through the getters below; challengeTypeId keeps its
     * previous value when a row's type matches none of the three known strings.
     */
    int challengeId = 0;
    int challengeTypeId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_challenge_history, container, false);

        challengesContainerActivity = (ChallengesContainerActivity) getActivity();
        apiContainer = new ApiContainer(challengesContainerActivity, new ApiCallResultListener(challengesContainerActivity));

        challengeHistoryList = new ArrayList<ChallengeHistoryOutputModel>();
        stockChallengeHistoryList = new ArrayList<ChallengeHistoryOutputModel>();

        filter = "";
        limit = 10;
        offset = 0;

        initUI();

        // Requests offset 0 with no filter and the progress indicator; the reply is handled by
        // ApiCallResultListener.
        getChallengeHistory(true);

        // The adapter wraps challengeHistoryList itself, so rows added by the reply appear on the
        // next notifyDataSetChanged.
        setChallengeAdapter();

        AppPreference.getAppPreferences(challengesContainerActivity).putBoolean("LIST_CHALLENGE_CLICK", false);

        return view;
    }

    public int getChallengeId() {
        return challengeId;
    }

    public int getChallengeTypeId() {
        return challengeTypeId;
    }

    private void setChallengeAdapter() {

        otherProfileDetailChallengegHistoryListAdapter = new OtherProfileDetailChallengegHistoryListAdapter(
                challengesContainerActivity, challengeHistoryList);
        lvChallengeHistoryList.setAdapter(otherProfileDetailChallengegHistoryListAdapter);
    }


    private void setListener() {

        lvChallengeHistoryList.setOnItemClickListener(new ChallengesHistoryListOnItemSelected());
        pullToRefreshLvChallengeHistoryList.setOnRefreshListener(new OnRefreshListener());
        imgHistorySearch.setOnClickListener(new HistorySearchOnClickListener());
        etResultSearch.addTextChangedListener(new SearchTextWatcher());
        etResultSearch.setOnEditorActionListener(new SearchEditorActionListener());
    }

    private void initUI() {

        etResultSearch = (ClearableEditText) view.findViewById(R.id.et_pending_challenges_search);
        etResultSearch.setImeAction(EditorInfo.IME_ACTION_DONE);
        imgHistorySearch = (ImageView) view.findViewById(R.id.img_pending_challenges_search);

        pullToRefreshLvChallengeHistoryList = (PullToRefreshListView) view.findViewById(R.id.lv_challenges_history);

        lvChallengeHistoryList = pullToRefreshLvChallengeHistoryList.getRefreshableView();
        // Only the bottom pull is enabled, so pulling up loads the next page; an empty page
        // switches the mode to DISABLED, and showing the fragment again or clearing the search
        // restores it.
        pullToRefreshLvChallengeHistoryList.setMode(Mode.PULL_UP_TO_REFRESH);

        challengesContainerActivity.ibtnSettings.setVisibility(View.VISIBLE);
        challengesContainerActivity.ibtnFeeds.setVisibility(View.VISIBLE);
        challengesContainerActivity.ibtnNotification.setVisibility(View.VISIBLE);

        lnChallengeHistory = (LinearLayout) view.findViewById(R.id.ln_layout_challenges_history);
        rltSearch = (RelativeLayout) view.findViewById(R.id.rlt_layout_pending_challenges_search);
        txtNoRecord = (TextView) view.findViewById(R.id.txt_pending_my_challenge_no_record);

        etResultSearch.setTypeface(challengesContainerActivity.typefaceAllerRegular);
        etResultSearch.setButtonMargin(30);

        setListener();
        setTypeface();
    }


    private void setTypeface() {

        txtNoRecord.setTypeface(challengesContainerActivity.typefaceAllerRegular);
        etResultSearch.setTypeface(challengesContainerActivity.typefaceAllerRegular);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {

        Logger.debug("onResume FragmentPendingChallenges");
        // Runs only when the fragment is on screen; a hidden fragment gets the same reset in
        // onHiddenChanged once it is shown.
        if (isVisible()) {
            // Dropping the saved rows and clearing cFlag makes the next search save whatever the
            // list holds at that moment.
            stockChallengeHistoryList.clear();
            cFlag = false;
            challengesContainerActivity.txtContainerTitle.setText("CHALLENGES");
            lvChallengeHistoryList = pullToRefreshLvChallengeHistoryList.getRefreshableView();
            pullToRefreshLvChallengeHistoryList.setMode(Mode.PULL_UP_TO_REFRESH);

            // REFRESH_VIEW is a one-shot flag: paging is reset and the flag is cleared so later
            // resumes do not repeat it.
            if (AppPreference.getAppPreferences(challengesContainerActivity).getBoolean("REFRESH_VIEW", false)) {
                RefreshPendingChallengeView();
                AppPreference.getAppPreferences(challengesContainerActivity).putBoolean("REFRESH_VIEW", false);
            }

            challengesContainerActivity.showHeaderDeatils();
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            stockChallengeHistoryList.clear();
            cFlag = false;
            Logger.debug("fragment Pending challenge onHiddenChanged");
            challengesContainerActivity.txtContainerTitle.setText("CHALLENGES");
            lvChallengeHistoryList = pullToRefreshLvChallengeHistoryList.getRefreshableView();
            pullToRefreshLvChallengeHistoryList.setMode(Mode.PULL_UP_TO_REFRESH);
            challengesContainerActivity.showHeaderDeatils();
        }
        super.onHiddenChanged(hidden);
    }


    /**
     * Hides the search bar and resets paging to a limit of 10 at offset 0 but fetches nothing, so
     * from offset 0 the next pull-up requests offset 1.
     */
    public void RefreshPendingChallengeView() {
        rltSearch.setVisibility(View.GONE);
        limit = 10;
        offset = 0;
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Non-empty text only enables the search button; the search itself runs from the
            // button or the keyboard Done action.
            if (s.toString().trim().length() != 0) {
                imgHistorySearch.setEnabled(true);

            } else {

                // Clearing the box restores rows only when a saved copy exists; with no saved copy
                // nothing changes here.
                if (stockChallengeHistoryList == null || stockChallengeHistoryList.isEmpty()) {

                } else {
                    challengeHistoryList.clear();
                    txtNoRecord.setVisibility(View.GONE);
                    // Offset goes back to its unfiltered value: paged to 3 before searching and to
                    // 1 within the search, it returns to 3, so the next pull-up asks for 4.
                    challengeHistoryList.addAll(stockChallengeHistoryList);
                    pullToRefreshLvChallengeHistoryList.setMode(Mode.PULL_UP_TO_REFRESH);
                    setChallengeAdapter();
                    offset = stockOffset;
                    // An empty filter makes later pull-up pages unfiltered again.
                    filter = "";
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private class SearchEditorActionListener implements OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            if (actionId == EditorInfo.IME_ACTION_DONE) {

                challengesContainerActivity.hideKeyboard(etResultSearch);

                // Trimmed, so text made only of spaces starts no search.
                filter = etResultSearch.getText().toString().trim();

                if (!(filter.equals(""))) {
                    if (challengeHistoryList != null) {
                        // The rows are saved only on the first search since the last reset, so a
                        // second search in a row keeps the original unfiltered rows rather than
                        // the filtered ones.
                        if (!cFlag) {
                            stockChallengeHistoryList.clear();
                            stockChallengeHistoryList.addAll(challengeHistoryList);
                            stockOffset = offset;
                        }
                        // Search results page from 0, and a reply at offset 0 clears the list
                        // again before adding rows.
                        offset = 0;
                        cFlag = true;
                        challengeHistoryList.clear();
                        otherProfileDetailChallengegHistoryListAdapter.notifyDataSetChanged();
                        // The no-record text stays until a non-empty reply hides it; an empty
                        // reply leaves it showing and disables pull-up.
                        txtNoRecord.setVisibility(View.VISIBLE);
                    }

                    getChallengeHistory(filter, true);
                }
            }
            // Returning false leaves the event unconsumed, so the editor's default handling of the
            // action still runs.
            return false;

        }

    }

    /**
     * Repeats the Done-action steps, but hides the keyboard only for non-empty text and sends the
     * request only when the list exists.
     */
    private class HistorySearchOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            filter = etResultSearch.getText().toString().trim();

            if (!(filter.equals(""))) {

                challengesContainerActivity.hideKeyboard(etResultSearch);

                if (challengeHistoryList != null) {

                    if (!cFlag) {
                        stockChallengeHistoryList.clear();
                        stockChallengeHistoryList.addAll(challengeHistoryList);
                        stockOffset = offset;
                    }
                    offset = 0;
                    cFlag = true;
                    challengeHistoryList.clear();
                    otherProfileDetailChallengegHistoryListAdapter.notifyDataSetChanged();
                    getChallengeHistory(filter, true);
                    txtNoRecord.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    private class OnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            // Only the history list's id triggers paging; the next page uses the current filter
            // and no progress indicator.
            switch ((refreshView.getId())) {
                case R.id.lv_challenges_history: {

                    // From offset 0, one pull sends offset 1 with limit 10.
                    offset++;
                    getChallengeHistory(filter, false);
                    break;
                }

            }

        }
    }

    private class ChallengesHistoryListOnItemSelected implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

            // pos-1 bcoz of header view.
            challengesContainerActivity.toChallengeResultDetails = ChallengesContainerActivity.TOCHALLENGERESULT.CHALLENGE_PENDING;

            ChallengeHistoryOutputModel historyOutputModel = challengeHistoryList.get(pos - 1);
            // Integer.parseInt throws NumberFormatException if the row's id string is not numeric.
            challengeId = Integer.parseInt(historyOutputModel.getChallengeId());
            // Case-insensitive: box gives 1, athlete gives 2, system gives 3.
            if (historyOutputModel.getChallengeType().equalsIgnoreCase("box"))
                challengeTypeId = 1;
            else if (historyOutputModel.getChallengeType().equalsIgnoreCase("athlete"))
                challengeTypeId = 2;
            else if (historyOutputModel.getChallengeType().equalsIgnoreCase("system"))
                challengeTypeId = 3;

            // The earlier detail fragment is removed before the activity's field points to a new
            // instance, so the old one is not left attached.
            if (challengesContainerActivity.fragmentChallengeResultsDetail.isAdded()) {
                challengesContainerActivity.removeFragement(challengesContainerActivity.fragmentChallengeResultsDetail);
            }

            challengesContainerActivity.fragmentChallengeResultsDetail = new FragmentChallengeResultsDetail();

            Bundle bundle = new Bundle();
            // These bundle keys are the arguments the new detail fragment receives.
            bundle.putInt("challenge_id", challengeId);
            bundle.putInt("ChallengeTypeId", challengeTypeId);
            challengesContainerActivity.fragmentChallengeResultsDetail.setArguments(bundle);
            challengesContainerActivity.switchContent(challengesContainerActivity.fragmentChallengeResultsDetail, "pending_review_video_detail_fragment");

        }
    }

    private class ApiCallResultListener extends ApiResultListner {

        public ApiCallResultListener(Activity context) {
            super(context);
        }

        @Override
        public void processAfterGetChallengeHistoryApi(ArrayList<ChallengeHistoryOutputModel> challengeHistoryOutputModels) {
            // Offset 0 marks a fresh load, either the first page or a new search, so old rows are
            // dropped before the reply is added; later pages append.
            if (offset == 0) {
                challengeHistoryList.clear();
                otherProfileDetailChallengegHistoryListAdapter.notifyDataSetChanged();
            }
            if (challengeHistoryOutputModels != null && challengeHistoryOutputModels.size() > 0) {
                challengeHistoryList.addAll(challengeHistoryOutputModels);
                txtNoRecord.setVisibility(View.GONE);
                lnChallengeHistory.setVisibility(View.VISIBLE);
                pullToRefreshLvChallengeHistoryList.onRefreshComplete();
                otherProfileDetailChallengegHistoryListAdapter.notifyDataSetChanged();
            } else {
                pullToRefreshLvChallengeHistoryList.onRefreshComplete();
                pullToRefreshLvChallengeHistoryList.setMode(Mode.DISABLED);
            }

        }

        @Override
        public void processAfterNoRecord(ErrorModel errorModel) {
            // Stops the refresh only when lnChallengeHistory is visible, which the success path
            // sets after a non-empty page.
            if (lnChallengeHistory.getVisibility() == View.VISIBLE) {
                pullToRefreshLvChallengeHistoryList.onRefreshComplete();
                pullToRefreshLvChallengeHistoryList.setMode(Mode.DISABLED);
            }
        }


    }

    /**
     * Overload with no filter, used for the first page.
     */
    private void getChallengeHistory(boolean progressFlag) {
        getChallengeHistory("", progressFlag);
    }

    /**
     * The filter parameter hides the field of the same name; limit and offset are read from the
     * fields at call time, so callers set them first.
     */
    private void getChallengeHistory(String filter, boolean progressFlag) {
        leaderBoardInputModel = new LeaderBoardInputModel();
        leaderBoardInputModel.setApplicationtype("3");
        leaderBoardInputModel.setDeviceId(DeviceUtils.getDeviceId(challengesContainerActivity));
        leaderBoardInputModel.setFilter(filter);
        leaderBoardInputModel.setLimit(limit);
        leaderBoardInputModel.setOffset(offset);
        // The user id is parsed from the stored string, and a non-numeric value throws
        // NumberFormatException.
        leaderBoardInputModel.setUserId(Integer.parseInt(new AppPreferenceManager(challengesContainerActivity).getAtheliticID()));

        // progressFlag is passed through: true for the first page and searches, false for pull-up
        // paging.
        apiContainer.getChallengeHistoryList(leaderBoardInputModel, progressFlag);
    }

}
