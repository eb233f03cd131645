/*
 * Shows published challenges as cards in a custom ViewPager hosted by ChallengesContainerActivity.
 * Cards are fetched a page at a time through ApiContainer, and the replies come back to
 * ApicallresultListener. The tab buttons, refreshTab and getchallenge first reset offset, limit
 * and requestTypeId, then call getAllChallenges. The listener clears the list when offset is 0,
 * appends the page and rebuilds the adapter, and settling on the last card of a full page raises
 * offset by limit and fetches again. A search snapshots the shown list and offset, then requests
 * page one with a keyword; clearing the search box restores that snapshot.
 */
package com.renvetix;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetix.adapter.MyViewPagerAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.PublishChallengeInputModel;
import com.renvetix.models.PublishChallengeModel;
import com.renvetix.models.PublishedChallengeDetailsModel;
import com.renvetix.models.PublishedChallengeOutputModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.ClearableEditText;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.renvetix.views.ViewPager;

import java.util.ArrayList;

/**
 * Implementing ApiConstants and AppConstants lets the code use constants such as
 * CHALLENGES_LIST_LIMIT and the request type ids without qualifying them.
 */
public class FragmentChallenges extends Fragment implements ApiConstants,AppConstants {

	private View view;
	private ChallengesContainerActivity challengesContainerActivity;
	private TextView txtPublishChallengeNoRecord;
	private ImageButton ibtnBuyCredits;
	private ImageButton ibtnMyChallenge;
	private ImageButton ibtnAllChallenge;
	private ImageView imgSearch;
	/**
	 * Page size sent with each request; every tab reset and refresh sets it to
	 * CHALLENGES_LIST_LIMIT.
	 */
	private int limit;
	/**
	 * Index of the first card of the page most recently requested; a reply that arrives while it
	 * is 0 replaces the list instead of extending it.
	 */
	private int offset=0;
	private ClearableEditText etSearch;
	private ImageButton ibtnCreateChallenge;
	private ApiContainer apiContainer;
	/**
	 * Every card loaded so far, across pages; its size is compared with offset + limit to tell
	 * whether the last page came back full.
	 */
	private ArrayList<PublishedChallengeDetailsModel> publishChallengeModelsList;
	private ViewPager viewPagerWorkout;
	/**
	 * Keyword sent with requests, or "" for none; paging requests send it too, so later pages of a
	 * search stay filtered.
	 */
	String searchText;
    public MyViewPagerAdapter adapter;
    /**
     * Read only by getPublishChallenge, together with currentFilterType; getAllChallenges sends
     * requestTypeId instead.
     */
    private int currentChallengeTypeId;
    private String currentFilterType;
    /**
     * True when the next search must first snapshot the list; the first search sets it false, and
     * onCreateView, tab clicks, onResume and onHiddenChanged set it true again.
     */
    private boolean sFlag;
    /**
     * Cards shown before the current search began; empty means there is nothing to restore when
     * the search box is cleared.
     */
    private ArrayList<PublishedChallengeDetailsModel> stockPublishChallengeModelsList;
    /**
     * The offset as it was before searching, restored with the saved list.
     */
    private int stockOffset;
	/**
	 * Replaced on each showPopup call; the dialog listeners dismiss whichever dialog it holds at
	 * that moment.
	 */
	private Dialog createChallengePopup;
	private Button btnCancelDialog;
	private Button btnCreateBoxChallenge;
	private Button btnCreateUserChallenge;
	private Bundle bundle;
	/**
	 * Selects all challenges or only the user's own, for both paging and search requests.
	 */
	private int requestTypeId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_challenges, container, false);
		// The host activity must be a ChallengesContainerActivity, or this cast throws
		// ClassCastException.
		challengesContainerActivity=(ChallengesContainerActivity) getActivity();
		apiContainer=new ApiContainer(challengesContainerActivity, new ApicallresultListener(challengesContainerActivity));

		// initUI must run before setListener and getchallenge, because both use the views it looks
		// up.
		initUI();
		// Both lists are created before getchallenge and before any listener can fire, since all
		// of them read or clear these lists.
		publishChallengeModelsList=new ArrayList<PublishedChallengeDetailsModel>();
		stockPublishChallengeModelsList=new ArrayList<PublishedChallengeDetailsModel>();

		setListener();
		checkTab(challengesContainerActivity.challengeTypeFlag);
		// Clearing the keyword before the first fetch makes the initial request unfiltered.
		searchText="";
		sFlag=true;
		getchallenge();
		return view;
	}


	/**
	 * Its body is empty, so this call changes nothing; the starting tab is set by getchallenge.
	 */
	private void checkTab(int challengeTypeFlag) {
	}
/**
 * This method calls the api method
 */
	private void getPublishChallenge() {
		PublishChallengeInputModel publishChallengeInputModel=new PublishChallengeInputModel();
		publishChallengeInputModel.setApplicationtype("3");
		publishChallengeInputModel.setDeviceId(DeviceUtils.getDeviceId(challengesContainerActivity));
		publishChallengeInputModel.setOffset(offset);
		publishChallengeInputModel.setLimit(limit);
		publishChallengeInputModel.setFilter(currentFilterType);
		publishChallengeInputModel.setChallengetype(currentChallengeTypeId);
		if (searchText!=null && !searchText.equals(""))
			publishChallengeInputModel.setSearch(searchText);
		apiContainer.getPublishChallengeListApi(publishChallengeInputModel);
	}
/**
	 * This method sets the data to the adapter
	 */
    private void setAdapter() {
        // Stops the old adapter's auto-scroll timer before that adapter is replaced.
        if(adapter!=null){
            adapter.getTimerObj().cancel();
        }
        // A new adapter is built over the whole list on each call, so appending a page means
        // rebuilding the pager.
        adapter = new MyViewPagerAdapter(viewPagerWorkout,challengesContainerActivity,publishChallengeModelsList, this);
        viewPagerWorkout.setAdapter(adapter);
        viewPagerWorkout.enableCenterLockOfChilds();
        // Centers the first card; setStoryViewPager then moves back to the saved position.
        viewPagerWorkout.setCurrentItemInCenter(0);
    }
/**
	 * This inner class defines all the click listeners associated with button
	 * 
	 */

	private class ChallengesOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			challengesContainerActivity.hideKeyboard(v);
			// Any tab or action button ends the current search. The snapshot is cleared before the
			// box is emptied, so the text watcher, which fires on the empty text, finds nothing to
			// restore.
			sFlag=true;
			stockPublishChallengeModelsList.clear();
			searchText="";
			etSearch.setText("");
			switch (v.getId()) {

			// Hides this button and shows the all-challenges one, so the visible button always
			// switches to the other tab.
			case R.id.ibtn_challenges_my_challenges:
				ibtnAllChallenge.setVisibility(View.VISIBLE);
				ibtnMyChallenge.setVisibility(View.GONE);
				offset = 0;
				limit = CHALLENGES_LIST_LIMIT;
				publishChallengeModelsList.clear();
				viewPagerWorkout.removeAllViews();
				// The timer is cancelled before adapter is set to null, because afterwards the old
				// adapter can no longer be reached to stop it.
				buttonUnclick();
				adapter = null;
				txtPublishChallengeNoRecord.setText(getString(R.string.txt_no_challenges));
				txtPublishChallengeNoRecord.setVisibility(View.VISIBLE);
				viewPagerWorkout.setVisibility(View.GONE);
				requestTypeId=TYPE_MY_CHALLENGE_REQUEST_ID;
				// Records tab 2 on the activity so that refreshTab, reached from onHiddenChanged
				// or RefreshPendingChallengeView, reloads this tab.
				challengesContainerActivity.challengeTypeFlag=2;
				getAllChallenges();
				break;
			// Mirrors the branch above, recording tab 1 and requesting all challenges.
			case R.id.ibtn_challenges_all_challenges:
				ibtnAllChallenge.setVisibility(View.GONE);
				ibtnMyChallenge.setVisibility(View.VISIBLE);
				offset = 0;
				limit = CHALLENGES_LIST_LIMIT;
				publishChallengeModelsList.clear();
				viewPagerWorkout.removeAllViews();
				buttonUnclick();
				adapter = null;
				txtPublishChallengeNoRecord.setText(getString(R.string.txt_no_challenges));
				txtPublishChallengeNoRecord.setVisibility(View.VISIBLE);
				challengesContainerActivity.challengeTypeFlag=1;
				requestTypeId=TYPE_ALL_CHALLENGE_REQUEST_ID;
				getAllChallenges();//all challenges api call

				break;
				
			case R.id.ibtn_challenges_buy_credits:
				// The name tells DashboardContainerActivity which screen to open; see
				// moveToDashboardActivity.
				final String activityNameBuy="buyCredits";
				moveToDashboardActivity(activityNameBuy);
				break;
				
			case R.id.ibtn_challenges_create_challenge:
				showPopup();
				break;

			default:
				break;
			}
		}

	}
/**
	 * This inner class loads the next page of challenges when the last page is reached and scrolling stops
	 */
    private class WorkoutPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Position of the last page selected, kept by onPageSelected for the idle check below.
         */
        private int lastPosition;

        @Override
        public void onPageScrollStateChanged(int state) {
            Logger.debug("onPageScrollStateChanged" + state);
            // A state of 0 is taken to mean that scrolling has stopped.
            boolean isPageScrollingStopped = state == 0;
            int listSize=publishChallengeModelsList.size();
            int offsetInc=offset + limit;
            // A page is fetched only if the last reply filled a whole page. With a limit of 10 and
            // offset 0, 10 cards give 10 == 0 + 10, so settling on position 9 sets offset to 10
            // and requests again. If that page brings 4 cards, 14 != 20, and paging stops.
            if (  listSize == offsetInc && isPageScrollingStopped )
                if ( lastPosition == publishChallengeModelsList.size() - 1) {
                    offset = offsetInc;
                    getAllChallenges();
                }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int currentPosition) {
            lastPosition = currentPosition;
        }
    }
/**
	 * This method sets the ui listeners
	 * 
	 */
	private void setListener() {
		// Each control gets its own listener instance, but all of them share this fragment's
		// fields.
		ibtnMyChallenge.setOnClickListener(new ChallengesOnClickListener());
		ibtnAllChallenge.setOnClickListener(new ChallengesOnClickListener());
		ibtnBuyCredits.setOnClickListener(new ChallengesOnClickListener());
		ibtnCreateChallenge.setOnClickListener(new ChallengesOnClickListener());
		viewPagerWorkout.setOnPageChangeListener(new WorkoutPageChangeListener());
		imgSearch.setOnClickListener(new SearchOnClickListener());
		etSearch.addTextChangedListener(new SearchTextWatcher());
		etSearch.setOnEditorActionListener(new SearchEditorActionListener());
		// Search starts disabled; SearchTextWatcher enables it once the box holds non-blank text.
		imgSearch.setEnabled(false);
	}
/**
	 * This method initializes the ui with proper value and id
	 * 
	 */
	private void initUI() {

		// Shows the host activity's header buttons while this screen is active.
		challengesContainerActivity.ibtnSettings.setVisibility(View.VISIBLE);
		challengesContainerActivity.ibtnFeeds.setVisibility(View.VISIBLE);
		challengesContainerActivity.ibtnNotification.setVisibility(View.VISIBLE);

		ibtnBuyCredits=(ImageButton) view.findViewById(R.id.ibtn_challenges_buy_credits);
		ibtnMyChallenge=(ImageButton) view.findViewById(R.id.ibtn_challenges_my_challenges);
		ibtnAllChallenge=(ImageButton) view.findViewById(R.id.ibtn_challenges_all_challenges);
		imgSearch=(ImageView) view.findViewById(R.id.img_challenges_search);
		etSearch=(ClearableEditText) view.findViewById(R.id.et_challenges_search);
		ibtnCreateChallenge=(ImageButton) view.findViewById(R.id.ibtn_challenges_create_challenge);
		viewPagerWorkout=(ViewPager) view.findViewById(R.id.view_pager_workout);

		//text shown when there are no records
		txtPublishChallengeNoRecord = (TextView) view.findViewById(R.id.txt_publish_challenge_no_record);
		// Has no effect while adapter is still null, as it is on the first creation.
		buttonUnclick();
		txtPublishChallengeNoRecord.setTypeface(challengesContainerActivity.typefaceAllerRegular, Typeface.BOLD);
		etSearch.setTypeface(challengesContainerActivity.typefaceAllerRegular);
		etSearch.setButtonMargin(25);

	}
/**
	 * This method stops the autoscroll of feeds
	 */
	private void buttonUnclick() {
		// The adapter's timer drives the auto-scroll; cancelling it leaves the cards where they
		// are.
		if (adapter!=null) {
			adapter.getTimerObj().cancel();//stop auto scroll 
		}
		}

	@Override
	public void onResume() {
		Logger.debug("onResume FragmentChallenges");
		// addRule with 0 removes the LEFT_OF and RIGHT_OF anchors, so the header title is laid out
		// without them on this screen.
		RelativeLayout.LayoutParams l=(RelativeLayout.LayoutParams) challengesContainerActivity.txtContainerTitle.getLayoutParams();
		l.addRule(RelativeLayout.LEFT_OF, 0);
		l.addRule(RelativeLayout.RIGHT_OF, 0);
		challengesContainerActivity.txtContainerTitle.setText("CHALLENGES");
		challengesContainerActivity.showHeaderDeatils();
		// The same reset order as a tab click: the snapshot is dropped before setText("") so the
		// watcher does not bring back stale cards.
		stockPublishChallengeModelsList.clear();
		sFlag=true;
		searchText="";
		etSearch.setText("");
		super.onResume();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Runs only when the fragment becomes visible again; hiding it changes nothing here.
		if (!hidden) {
			RelativeLayout.LayoutParams l=(RelativeLayout.LayoutParams) challengesContainerActivity.txtContainerTitle.getLayoutParams();
			l.addRule(RelativeLayout.LEFT_OF, 0);
			l.addRule(RelativeLayout.RIGHT_OF, 0);
			challengesContainerActivity.txtContainerTitle.setText("CHALLENGES");
			challengesContainerActivity.showHeaderDeatils();
			stockPublishChallengeModelsList.clear();
			sFlag=true;
			searchText="";
			etSearch.setText("");
			// Reloads the current tab from page one, since the shown cards may be out of date.
			refreshTab(challengesContainerActivity.challengeTypeFlag);
		}
		super.onHiddenChanged(hidden);
	}
	
	/**
	 * Reloads the challenges of the selected tab from the first page, after a change elsewhere.
	 * When the list was never shown there is nothing to refresh.
	 */
	public void RefreshPendingChallengeView() {
		if (challengesContainerActivity != null)
			refreshTab(challengesContainerActivity.challengeTypeFlag);
	}

	private void refreshTab(int challengeTypeFlag) {
		// Flag 1 loads all challenges and flag 2 the user's own, both from offset 0; any other
		// value sends no request.
		switch (challengeTypeFlag) {

		case 1:
			
			offset = 0;
			limit = CHALLENGES_LIST_LIMIT;
			// These two fields are only read by getPublishChallenge; the request made here depends
			// on requestTypeId.
			currentFilterType="user created";
			currentChallengeTypeId=TYPE_CHALLENGE_USER_ID;
			requestTypeId=TYPE_ALL_CHALLENGE_REQUEST_ID;
			getAllChallenges();
			
			break;

		case 2:
			
			offset = 0;
			limit = CHALLENGES_LIST_LIMIT;
			currentFilterType="user created";
			currentChallengeTypeId=TYPE_CHALLENGE_USER_ID;
			requestTypeId=TYPE_MY_CHALLENGE_REQUEST_ID;
			getAllChallenges();
			
			
			break;
		default:
			break;
			}
	}
	
	
/**
	 * This class provides the data to adapter on successful api call
	 * 
	 */
	private class ApicallresultListener extends ApiResultListner {

		public ApicallresultListener( Activity context) {
			super(context);
		}
		@Override
		public void processAfterGetPublishChallengeModel(PublishedChallengeOutputModel publishedChallengeOutputModel) {
			// An offset of 0 means this reply is a first page, so earlier cards, pager views and
			// the running timer are discarded before the new cards are added.
			if(offset==0){
				publishChallengeModelsList.clear();
				viewPagerWorkout.removeAllViews();
				if(adapter!=null){
					adapter.getTimerObj().cancel();
				}
				adapter = null;
			}
			// The no-record view appears only when both the current list and this page are empty.
			// An empty later page keeps the existing cards, but the pager is still rebuilt.
			if (publishChallengeModelsList.size() <= 0 && publishedChallengeOutputModel.getPublishedChallengeDetailsModels().size() <= 0) {
				txtPublishChallengeNoRecord.setVisibility(View.VISIBLE);
				viewPagerWorkout.setVisibility(View.GONE);
			}
			else{
				txtPublishChallengeNoRecord.setVisibility(View.GONE);
				viewPagerWorkout.setVisibility(View.VISIBLE);
				if (!publishedChallengeOutputModel.getPublishedChallengeDetailsModels().isEmpty())
					Logger.debug(publishedChallengeOutputModel.getPublishedChallengeDetailsModels().get(0).toString());
				// Appends this page and rebuilds; setStoryViewPager keeps the current card when an
				// adapter was already shown.
				publishChallengeModelsList.addAll(publishedChallengeOutputModel.getPublishedChallengeDetailsModels());
				setStoryViewPager();
			}

		}

		@Override
		public void processAfterGetPublishChallengeListApi(ArrayList<PublishChallengeModel> publishChallengeModel) {
		}

		@Override
		public void processAfterNoRecord(ErrorModel errorModel) {
			// The loaded list is left as it was; only the visibility changes.
			txtPublishChallengeNoRecord.setVisibility(View.VISIBLE);
			viewPagerWorkout.setVisibility(View.GONE);

		}
	}
	
	private void getchallenge() {
		// Every new view starts on tab 1, all challenges, whichever tab was active before.
		challengesContainerActivity.challengeTypeFlag=1;
		buttonUnclick();
		offset = 0;
		limit = CHALLENGES_LIST_LIMIT;
		publishChallengeModelsList.clear();
		viewPagerWorkout.removeAllViews();
		adapter = null;
		// The no-record text stays visible until a reply with cards hides it.
		txtPublishChallengeNoRecord.setText(getString(R.string.txt_no_challenges));
		txtPublishChallengeNoRecord.setVisibility(View.VISIBLE);
		viewPagerWorkout.setVisibility(View.GONE);
		currentFilterType="user created";
		currentChallengeTypeId=TYPE_CHALLENGE_USER_ID;
		requestTypeId=TYPE_ALL_CHALLENGE_REQUEST_ID;
		getAllChallenges();//all challenges api call
		
	}
	
/**
	 * This method calls the api method for published challenge details
	 */
	private void getAllChallenges() {
		// Uses the current offset: 0 after a reset, or the value the page listener just raised.
		PublishChallengeInputModel publishChallengeInputModel=new PublishChallengeInputModel();	
		publishChallengeInputModel.setOffset(offset);
		publishChallengeInputModel.setLimit(limit);
		publishChallengeInputModel.setChallengeTypeId(0);//for all challenges
		publishChallengeInputModel.setChallengeId(0);//for all challenges
		publishChallengeInputModel.setRequestTypeId(requestTypeId);
		// The keyword is sent only when non-empty, so the same call serves both plain paging and
		// paging within a search.
		if (searchText!=null && !searchText.equals(""))
			publishChallengeInputModel.setKeyword(searchText);
		apiContainer.getPublishedChallengeDetails(publishChallengeInputModel);
		
	}
	
	private void getSearchAllChallenges() {
		PublishChallengeInputModel publishChallengeInputModel=new PublishChallengeInputModel();	
		// Searches always request the first page, whatever page the list had reached, and the
		// offset goes back to it so the results replace the cards shown.
		offset = 0;
		publishChallengeInputModel.setOffset(0);
		// Reuses the limit from the last reset, so search pages are the same size as normal ones.
		publishChallengeInputModel.setLimit(limit);
		publishChallengeInputModel.setChallengeTypeId(0);//for all challenges
		publishChallengeInputModel.setChallengeId(0);//for all challenges
		publishChallengeInputModel.setRequestTypeId(requestTypeId);
		if (searchText!=null && !searchText.equals(""))
			publishChallengeInputModel.setKeyword(searchText);
		apiContainer.getPublishedChallengeDetails(publishChallengeInputModel);
		
	}
	
	public void showPopup()
	{
		// A new dialog is built on each call, with no title and a transparent window background.
		createChallengePopup=new Dialog(challengesContainerActivity);
		createChallengePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		createChallengePopup.setContentView(R.layout.dilg_create_challenge);
		// Touching outside the dialog does not dismiss it; its buttons do.
		createChallengePopup.setCanceledOnTouchOutside(false);
		createChallengePopup.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		createChallengePopup.show();
		
		// Runs after setContentView, so the dialog's views can be found.
		initSetupDialogUi();	 	
	}
	
	//initialise all the id of  UI elements
	private void initSetupDialogUi()
	{
		TextView txtCreateChallenge=(TextView) createChallengePopup.findViewById(R.id.txt_create_challenge);
		txtCreateChallenge.setTypeface(challengesContainerActivity.typefaceAllerRegular);
		TextView txtChooseChallenge=(TextView) createChallengePopup.findViewById(R.id.txt_choose_challenge);
		txtChooseChallenge.setTypeface(challengesContainerActivity.typefaceAllerRegular);
		
		btnCancelDialog=(Button) createChallengePopup.findViewById(R.id.btn_dialog_create_challenge_cancel);
		btnCancelDialog.setTypeface(challengesContainerActivity.typefaceFrankGothicDemiRegular);
		btnCreateBoxChallenge=(Button) createChallengePopup.findViewById(R.id.btn_create_box_challenge);
		btnCreateBoxChallenge.setTypeface(challengesContainerActivity.typefaceFrankGothicDemiRegular);
		btnCreateUserChallenge=(Button) createChallengePopup.findViewById(R.id.btn_create_user_challenge);
		btnCreateUserChallenge.setTypeface(challengesContainerActivity.typefaceFrankGothicDemiRegular);
		
		setDialogListener();
	}
	private class SearchOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Trims the text, so a box holding only spaces counts as empty.
			searchText=etSearch.getText().toString().trim();
			// An empty search is allowed and fetches without a keyword; one or two characters only
			// show an alert and send nothing. For example "ab" is rejected and "abc" is sent.
			if(!searchText.equals("") && searchText.length()<3)
			{
				new CustomeAlertDialog(challengesContainerActivity).showalert(getString(R.string.txt_search_text_error), "Attention");
			}
			else
			{
				// The list and offset are saved only on the first search since the last reset.
				// Later searches keep that first snapshot, and an empty list saves nothing but
				// still ends the first-search state.
				if(sFlag)
				{
					if(publishChallengeModelsList!=null && !publishChallengeModelsList.isEmpty())
					{
						stockPublishChallengeModelsList.clear();
						stockPublishChallengeModelsList.addAll(publishChallengeModelsList);
						stockOffset=offset;
					}
					sFlag=false;
				}

				getSearchAllChallenges();
			}
			// The keyboard closes whether or not the search was sent.
			challengesContainerActivity.hideKeyboard(etSearch);
		}
	}
	
	private class SearchTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			// Any non-blank text enables the search button.
			if(s.toString().trim().length()!=0)
			{
				imgSearch.setEnabled(true);
			}
			else{
				// Clearing the box restores the list and offset saved before searching, without a
				// network call, and drops the keyword so paging goes on without it; with no snapshot
				// the current results stay.
				if(stockPublishChallengeModelsList!=null && !stockPublishChallengeModelsList.isEmpty())
				{
					publishChallengeModelsList.clear();
					viewPagerWorkout.removeAllViews();
					if(adapter!=null){
						adapter.getTimerObj().cancel();
					}
					adapter = null;
					publishChallengeModelsList.addAll(stockPublishChallengeModelsList);
					// sFlag stays false, so a later search keeps this same snapshot until a tab
					// click or resume clears it.
					offset=stockOffset;
					searchText="";
					// The adapter is null at this point, so the restored cards open at the first
					// position.
					setStoryViewPager();
					txtPublishChallengeNoRecord.setVisibility(View.GONE);
					viewPagerWorkout.setVisibility(View.VISIBLE);
				}
				
			}			
		}
	}
	
	private class SearchEditorActionListener implements TextView.OnEditorActionListener{
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only the Done action searches, using the same length rule as the search button.
			if (actionId==EditorInfo.IME_ACTION_DONE) {
				challengesContainerActivity.hideKeyboard(etSearch);
				searchText=etSearch.getText().toString().trim();
				if(!searchText.equals("") && searchText.length()<3)
				{
					new CustomeAlertDialog(challengesContainerActivity).showalert(getString(R.string.txt_search_text_error), "Attention");
				}
				else
				{
					if(sFlag)
					{
						if(publishChallengeModelsList!=null && !publishChallengeModelsList.isEmpty())
						{
							stockPublishChallengeModelsList.clear();
							stockPublishChallengeModelsList.addAll(publishChallengeModelsList);
							stockOffset=offset;
						}
						sFlag=false;
					}

					getSearchAllChallenges();
			
				
				}
			}
			// Returns false, so the action is not reported as handled and its default handling can
			// still run.
			return false;
		}

	
		
	}
	
	private void setDialogListener() {
		btnCancelDialog.setOnClickListener(new CancelCreateChallengeDialogClickListener());
		btnCreateBoxChallenge.setOnClickListener(new CreateBoxChallengeClickListener());
		btnCreateUserChallenge.setOnClickListener(new CreateUserChallengeClickListener());
		
	}
	
	public class CancelCreateChallengeDialogClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			
				// Dismisses the dialog held in the field, which is the one most recently shown.
				createChallengePopup.dismiss();
			
		}
		
	}
	
	public class CreateBoxChallengeClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// A box id of 0 is treated as having no box: the dialog closes and an error alert is
			// shown instead of navigating.
			if(challengesContainerActivity.getData().getBoxId()==0)
			{
				createChallengePopup.dismiss();
				new CustomeAlertDialog(challengesContainerActivity).showalert(getString(R.string.txt_no_box_error), getString(R.string.error));
			}
			else{
				final String activityNameBoxChallenge="boxchallenge";	
				// Starts the box challenge screen, then dismisses the dialog.
				moveToDashboardActivity(activityNameBoxChallenge);
				createChallengePopup.dismiss();
			}
		}
		
	}
	
	public class CreateUserChallengeClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			final String activityNameUserChallenge="userchallenge";	
			moveToDashboardActivity(activityNameUserChallenge);
			createChallengePopup.dismiss();
		}
		
	}
/**
 * This method opens the DashboardContainerActivity with the given screen name
 * @param name screen to show in the dashboard
 */
	private void moveToDashboardActivity(String name) {
		// A fresh bundle is made on each call, so no key from an earlier call carries over.
		bundle = new Bundle();
		bundle.putString("from_other_activity", name);
		// The receiving activity reads the screen name under the key "from_other_activity".
		challengesContainerActivity.switchToActivity(challengesContainerActivity, DashboardContainerActivity.class, bundle);
	}
	
	private void setStoryViewPager() {
		// The current card is kept only when an adapter already exists. After a first-page reply
		// or a restored snapshot, adapter is null, so the pager starts at 0.
		int lastPosition = 0;
            if (adapter!=null)
            lastPosition = viewPagerWorkout.getCurrentItem();
		setAdapter();
		// Passing false jumps straight to the saved card instead of scrolling there.
		viewPagerWorkout.setCurrentItem(lastPosition, false);
	}
	
	@Override
	public void onDestroyView() {
		// Stops the auto-scroll timer when the fragment's views are torn down.
		buttonUnclick();
		super.onDestroyView();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Each link in the chain is checked before use. A connected Google+ client held by the
		// adapter's share dialog is disconnected and then dropped.
		if(adapter!=null && adapter.shareAppDialog!=null && adapter.shareAppDialog.googlePlusUtil!=null && adapter.shareAppDialog.googlePlusUtil.mGoogleApiClient.isConnected()){
			adapter.shareAppDialog.googlePlusUtil.disconnectGooglePlusClient();
			adapter.shareAppDialog.googlePlusUtil=null;
		}
	}


}
