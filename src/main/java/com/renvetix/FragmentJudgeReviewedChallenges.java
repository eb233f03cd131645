/*
 * Shows a judge's reviewed challenges as a paged list, with totals for videos reviewed and money
 * earned above it. onCreateView builds the ApiContainer with the inner result listener and
 * requests the first page of 10 at offset 0. It binds an adapter to pendingReviewOutputModelsList,
 * and each server reply lands in ApiCallResultListener, which appends the page and refreshes the
 * adapter. Pulling up on the list moves offset forward by limit and requests the next page, while
 * a short, empty or missing reply turns pulling off. Tapping a row opens the video detail fragment
 * through the host JudgeContainerActivity, whose title, navbar and fragment switching this screen
 * drives.
 */
package com.renvetix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetix.adapter.JudgeReviewedChallengesAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.PendingReviewInputModel;
import com.renvetix.models.ReviewChallengeModel;
import com.renvetix.models.ReviewedChallengeOutputModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class FragmentJudgeReviewedChallenges extends Fragment implements
		AppConstants,ApiConstants{
	
	private View view;
	private JudgeContainerActivity judgeContainerActivity;
	private ApiContainer apiContainer;
	
	private JudgeReviewedChallengesAdapter judgeReviewedChallengesAdapter;
	private PullToRefreshListView pullToRefreshReviewedChallenge;
	private ListView lvJudgeReviewedChallenges;
	
	private RelativeLayout rltLayoutReviewedChallenges;
	private TextView txtTotalReviewedText,txtTotalReviewedCount,txtTotalEarnedText,txtTotalEarnedCount;
	private TextView txtNoChallenge;
	
	/**
	 * Backing list shared with the adapter; pages are only ever appended to it here, so it grows
	 * as more pages arrive.
	 */
	private ArrayList<ReviewChallengeModel> pendingReviewOutputModelsList;
	/**
	 * Paging window sent with each request: limit stays 10 and offset grows by limit on each
	 * pull-up, so requests ask for offsets 0, 10, 20 and so on.
	 */
	private int limit,offset;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(
				R.layout.fragment_judge_reviewed_challenges, container,
				false);
		
		// The cast ties this fragment to JudgeContainerActivity; the title, navbar, typefaces and
		// fragment switching below all reach into it.
		judgeContainerActivity=(JudgeContainerActivity)getActivity();
		apiContainer=new ApiContainer(judgeContainerActivity, new ApiCallResultListener(judgeContainerActivity));
		limit=10;
		offset=0;
		
		// Asks for the first page with the progress bar shown; the reply is handled by
		// ApiCallResultListener, which writes into the views and the list set up by the following
		// steps.
		getReviewedChallengeList(true);
		
		
		initUI();
	    pendingReviewOutputModelsList = new ArrayList<ReviewChallengeModel>();
		setAdapter();
				
		setListener();
		
		return view;
	}

	

	/**
	 * Builds the request from the current limit and offset plus the device id and a fixed
	 * application type of "3", and passes progressBarStatus through, so the first load shows a
	 * progress bar and paging loads do not.
	 */
	private void getReviewedChallengeList(boolean progressBarStatus) {
		
		PendingReviewInputModel reviewInputModel =new PendingReviewInputModel();
		reviewInputModel.setApplicationtype("3");
		reviewInputModel.setDeviceId(DeviceUtils.getDeviceId(judgeContainerActivity));
		reviewInputModel.setLimit(limit);
		reviewInputModel.setOffset(offset);
		apiContainer.getReviewedChallengeList(reviewInputModel,progressBarStatus);
	}
	
	/**
	 * Binds the adapter to the same list instance the result listener appends to, so
	 * notifyDataSetChanged is enough to show new pages.
	 */
	private void setAdapter()
	{
		judgeReviewedChallengesAdapter =new JudgeReviewedChallengesAdapter(judgeContainerActivity,
				pendingReviewOutputModelsList);
		lvJudgeReviewedChallenges.setAdapter(judgeReviewedChallengesAdapter);
		
	}
	
	
	private void initUI() {
		rltLayoutReviewedChallenges =(RelativeLayout) view.findViewById(R.id.rlt_layout_reviewed_challenges);
		pullToRefreshReviewedChallenge=(PullToRefreshListView) view.findViewById(R.id.lv_judge_reviewed_challenges_video_list);
		// The adapter and item clicks go on the inner ListView hosted by the pull-to-refresh
		// wrapper, while refresh mode and refresh completion go on the wrapper.
		lvJudgeReviewedChallenges=pullToRefreshReviewedChallenge.getRefreshableView();
		txtNoChallenge=(TextView) view.findViewById(R.id.txt_judge_reviewed_challenges_no_challenge_to_show);
		
		txtTotalReviewedText=(TextView)view.findViewById(R.id.txt_judge_reviewed_challenges_total_reviewed);
		txtTotalReviewedCount=(TextView)view.findViewById(R.id.txt_judge_reviewed_challenges_total_reviewed_count);
		txtTotalEarnedText=(TextView)view.findViewById(R.id.txt_judge_reviewed_challenges_total_earned);
		txtTotalEarnedCount=(TextView)view.findViewById(R.id.txt_judge_reviewed_challenges_total_earned_count);
		
		setTypeface();
	}
	
	private void setListener()
	{
		lvJudgeReviewedChallenges.setOnItemClickListener(new ListJudgeReviewedChallengesOnItemClickListener());
		pullToRefreshReviewedChallenge.setOnRefreshListener(new OnRefreshListener());
	}
	
	
	
	
	@Override
	public void onResume() {
		
		// Each time the fragment resumes, the navbar is shown and the header is reset through
		// setDetails.
		judgeContainerActivity.rltLayoutNavbar.setVisibility(View.VISIBLE);
		setDetails();
		
		super.onResume();
	}
	
	
	
	
	
	
	
	
	private void setDetails() {
		judgeContainerActivity.txtContainerTitle
				.setText("JUDGE");
		// Turns pull-up paging back on each time the fragment resumes or is shown again, even if
		// an earlier short page had set the mode to DISABLED.
		pullToRefreshReviewedChallenge.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		lvJudgeReviewedChallenges=pullToRefreshReviewedChallenge.getRefreshableView();
		judgeContainerActivity.showHeaderDeatils();
	}




	@Override
	public void onHiddenChanged(boolean hidden) {
		
		// Fragments shown again after hide() get no onResume, so the same navbar and header setup
		// is repeated here.
		if(!hidden)
		{
			judgeContainerActivity.rltLayoutNavbar.setVisibility(View.VISIBLE);
			setDetails();
			
		}
		
		super.onHiddenChanged(hidden);
	}
	
	
	
	private void setTypeface() {
		txtTotalReviewedText.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtTotalReviewedCount.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtTotalEarnedText.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtTotalEarnedCount.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtNoChallenge.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		
	}
	
	
	
private class ApiCallResultListener extends ApiResultListner {
		
		public ApiCallResultListener(Activity activity) {
			super(activity);
			
		}

		@Override
		public void processAfterNoRecord(ErrorModel errorModel) {
			// No records: stop the refresh animation and turn pulling off so no further pages are
			// requested.
			pullToRefreshReviewedChallenge.onRefreshComplete();
        	pullToRefreshReviewedChallenge.setMode(PullToRefreshBase.Mode.DISABLED);
			
			
		}

		@Override
		public void processAfterGettingReviewedChallenge(
				ReviewedChallengeOutputModel reviewedChallengeOutputModel) {
			
			if(reviewedChallengeOutputModel!=null)
			{
				txtNoChallenge.setVisibility(View.GONE);
				rltLayoutReviewedChallenges.setVisibility(View.VISIBLE);
				
				// Formats the total to two decimals with a dollar sign, e.g. a total of 12.5 shows
				// as $12.50.
				txtTotalEarnedCount.setText("$"+String.format("%.2f",Float.valueOf(reviewedChallengeOutputModel.getTotalEarned())));
				txtTotalReviewedCount.setText(String.valueOf(reviewedChallengeOutputModel.getTotalVideosReviewed()));
				
				// A non-empty page is appended and shown. A page smaller than 10 (the limit) means
				// the end was reached, so a reply of 7 rows turns pull-up loading off. Exactly 10
				// rows leaves paging on, and if the next request comes back empty the else branch
				// below turns it off.
				if(!reviewedChallengeOutputModel.getPendingReviewOutputModels().isEmpty())
				{
					pendingReviewOutputModelsList.addAll(reviewedChallengeOutputModel.getPendingReviewOutputModels());
					pullToRefreshReviewedChallenge.onRefreshComplete();
					judgeReviewedChallengesAdapter.notifyDataSetChanged();
					if(reviewedChallengeOutputModel.getPendingReviewOutputModels().size() < 10){
						pullToRefreshReviewedChallenge.onRefreshComplete();
			        	pullToRefreshReviewedChallenge.setMode(PullToRefreshBase.Mode.DISABLED);
					}
				}
				else
				{
					pullToRefreshReviewedChallenge.onRefreshComplete();
					pullToRefreshReviewedChallenge.setMode(PullToRefreshBase.Mode.DISABLED);
				}
					
				
			}
			else
			{
				// A null reply only ends the refresh and turns pulling off; the totals and list
				// are left as they were.
				pullToRefreshReviewedChallenge.onRefreshComplete();
	        	pullToRefreshReviewedChallenge.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
		
		
	}


    //Reviewed challenge video details
	private class ListJudgeReviewedChallengesOnItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * The clicked position is reduced by one before indexing the list, so the row at position
		 * 1 maps to item 0. Its id and name go to the detail fragment as challenge_id and
		 * challenge_name_details.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			
			String judgeChallengeId,judgeChallengeName;
			judgeChallengeId=pendingReviewOutputModelsList.get(pos-1).getReviewChallengeId();
			judgeChallengeName=pendingReviewOutputModelsList.get(pos-1).getChallengeName();
			Logger.debug("Challenge  ID in pending review"+judgeChallengeId);
			Logger.debug("Challenge  name in pending review"+judgeChallengeName);
			
			FragmentReviewedChallengesVideoDetail fragmentReviewedChallengesVideoDetail=new FragmentReviewedChallengesVideoDetail();
			
			
			// The detail fragment is stored on the activity and then read back from it, so the
			// arguments are set on, and switchContent shows under its tag, the instance the
			// activity holds.
			judgeContainerActivity.setFragmentReviewedChallengesVideoDetail(fragmentReviewedChallengesVideoDetail);
			
			Bundle bundle=new Bundle();
			bundle.putString("challenge_id", judgeChallengeId);
			bundle.putString("challenge_name_details", judgeChallengeName);
			judgeContainerActivity.getFragmentReviewedChallengesVideoDetail().setArguments(bundle);
			
			judgeContainerActivity.switchContent(judgeContainerActivity.getFragmentReviewedChallengesVideoDetail(),
					"reviewed_challenges_video_detail_fragment");
		}
	}
	
	
	//pull-to-refresh
	
private class OnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			
			 // Each pull-up moves the offset forward by one page before asking for it, e.g. 10
			 // becomes 20, and loads without the progress bar.
			 offset=offset+limit;
			 getReviewedChallengeList(false);
		}
	}
	

}
