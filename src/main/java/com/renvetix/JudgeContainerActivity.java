/*
 * Hosts the judge section: two tab buttons switch between a pending-review list and a
 * reviewed-challenges list, and detail and video fragments are shown in the same judge_container.
 * switchContent is the path for showing a fragment: it hides whichever of the six tracked
 * fragments is visible, adds the target if needed and shows it. Detail and video fragments reach
 * this activity through the public setters; onBackPressed creates detail fragments only as
 * fallbacks. onBackPressed steps back from video to detail to list to the dashboard. The header
 * buttons leave for DashboardContainerActivity with a from_other_activity string naming the screen
 * to open.
 */
package com.renvetix;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.renvetix.utils.AppConstants;
import com.renvetix.utils.ui.AbstractFragmentActivity;

public class JudgeContainerActivity extends AbstractFragmentActivity implements AppConstants
{
	private FragmentJudgePendingReview fragmentJudgePendingReview;
	private FragmentJudgeReviewedChallenges fragmentJudgeReviewedChallenges;
	public RelativeLayout rltLayoutNavbar;
	private Activity activity;
	private FragmentPendingReviewVideoDetail fragmentPendingReviewVideoDetail;
	private FragmentPendingReviewVideoScreen fragmentPendingReviewVideoScreen;
	private FragmentReviewedChallengesVideoDetail fragmentReviewedChallengesVideoDetail;
	private FragmentMovementVideo fragmentMovementVideo;
	public ImageButton ibtnPendingReview,ibtnReviewdChallenges;
	/**
	 * Chooses which detail screen the back button returns to from the movement video. It is set
	 * true in onCreate and otherwise changes only through this public field.
	 */
	public boolean isFromPending;
	/**
	 * Holds the launching intent's extras, not saved instance state; isFromOtherActivity assigns
	 * it.
	 */
	public Bundle savedInstanceState; 
	public boolean isVideoCompleted;

	private FragmentManager manager;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initUI looks up the tab buttons and nav bar.
		setContentView(R.layout.activity_judge_container);
		activity=this;
		fragmentJudgePendingReview=new FragmentJudgePendingReview();
		initUI();
		// The manager must be set before addAllFragments, because the reviewed-tab path calls
		// switchContent at once.
		manager = getSupportFragmentManager();
		addAllFragments();
		isFromPending=true;
	}

	private void addAllFragments()
	{		
		fragmentJudgePendingReview=new FragmentJudgePendingReview();
		fragmentJudgeReviewedChallenges=new FragmentJudgeReviewedChallenges();

		// The launch extras decide which tab is shown first.
		isFromOtherActivity(getIntent().getExtras());

	}

	public FragmentJudgePendingReview getFragmentJudgePendingReview()
	{
		return fragmentJudgePendingReview;
	}

	public void setFragmentJudgePendingReview(FragmentJudgePendingReview fragmentJudgePendingReview)
	{
		this.fragmentJudgePendingReview = fragmentJudgePendingReview;
	}

	public FragmentPendingReviewVideoDetail getFragmentPendingReviewVideoDetail()
	{
		return fragmentPendingReviewVideoDetail;
	}

	public void setFragmentPendingReviewVideoDetail(FragmentPendingReviewVideoDetail fragmentPendingReviewVideoDetail)
	{
		this.fragmentPendingReviewVideoDetail = fragmentPendingReviewVideoDetail;
	}

	public FragmentJudgeReviewedChallenges getFragmentJudgeReviewedChallenges()
	{
		return fragmentJudgeReviewedChallenges;
	}

	public void setFragmentJudgeReviewedChallenges(FragmentJudgeReviewedChallenges fragmentJudgeReviewedChallenges)
	{
		this.fragmentJudgeReviewedChallenges = fragmentJudgeReviewedChallenges;
	}

	public FragmentReviewedChallengesVideoDetail getFragmentReviewedChallengesVideoDetail()
	{
		return fragmentReviewedChallengesVideoDetail;
	}

	public void setFragmentReviewedChallengesVideoDetail(
			FragmentReviewedChallengesVideoDetail fragmentReviewedChallengesVideoDetail) {
		this.fragmentReviewedChallengesVideoDetail = fragmentReviewedChallengesVideoDetail;
	}

	public FragmentPendingReviewVideoScreen getFragmentPendingReviewVideoScreen() {
		return fragmentPendingReviewVideoScreen;
	}

	public void setFragmentPendingReviewVideoScreen(
			FragmentPendingReviewVideoScreen fragmentPendingReviewVideoScreen) {
		this.fragmentPendingReviewVideoScreen = fragmentPendingReviewVideoScreen;
	}

	public FragmentMovementVideo getFragmentMovementVideo() {
		return fragmentMovementVideo;
	}

	public void setFragmentMovementVideo(FragmentMovementVideo fragmentMovementVideo) {
		this.fragmentMovementVideo = fragmentMovementVideo;
	}

	private void isFromOtherActivity(Bundle bundleFromOtherActivity)
	{
		savedInstanceState=bundleFromOtherActivity;
		// An int under from_other_activity equal to 2 opens the reviewed tab; 0, any other value
		// or no extras opens pending review. Bundle.getInt returns 0 when the key is missing or
		// does not hold an int.
		if(savedInstanceState!=null && savedInstanceState.getInt("from_other_activity")!=0) 
		{
			if(savedInstanceState.getInt("from_other_activity")==2)
			{
				// The highlight is moved here because initUI already selected pending review.
				setUIforFragment(R.id.ibtn_reviewed_challenges_tab);

				switchContent(fragmentJudgeReviewedChallenges, "reviewed_challenges_fragment");
			}
			else
			{
				switchToPending();
			}
		}
		else
		{
			switchToPending();
		}
	}

	/**
	 * The pending switch is posted with a 10 ms delay, so it runs after onCreate has returned
	 * rather than inside it; the reviewed path does not wait.
	 */
	private void switchToPending() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				switchContent(fragmentJudgePendingReview, "pending_review_fragment");
			}
		}, 10);
	}

	@Override
	public void initUI()  
	{
		super.initUI();
		// These header buttons come from the base class; the judge screen shows settings, feeds
		// and notification.
		ibtnSettings.setVisibility(View.VISIBLE);
		ibtnFeeds.setVisibility(View.VISIBLE);
		ibtnNotification.setVisibility(View.VISIBLE);
		ibtnPendingReview=(ImageButton) findViewById(R.id.ibtn_pending_review_tab);
		ibtnReviewdChallenges=(ImageButton) findViewById(R.id.ibtn_reviewed_challenges_tab);
		rltLayoutNavbar=(RelativeLayout) findViewById(R.id.rlt_layout_nav_bar);
		setUpListners();
		// Pending review starts selected; isFromOtherActivity may move the highlight to the
		// reviewed tab afterwards.
		setUIforFragment(R.id.ibtn_pending_review_tab);
	}

	private void setUpListners()
	{
		// Both tab buttons share the SwitchContainer type, which tells them apart by view id.
		ibtnSettings.setOnClickListener(new SettingsOnClickListener());
		ibtnFeeds.setOnClickListener(new FeedsOnClickListener());
		ibtnNotification.setOnClickListener(new NotificationCenterOnClickListener());
		ibtnHome.setOnClickListener(new HomeOnClickListener());
		ibtnPendingReview.setOnClickListener(new SwitchContainer());
		ibtnReviewdChallenges.setOnClickListener(new SwitchContainer());
	}

	/**
	 * Resets both tabs, then disables and highlights the chosen one, so a selected tab cannot be
	 * tapped again. An unknown id leaves both tabs enabled and unhighlighted.
	 */
	private void setUIforFragment(int buttonId)
	{
		buttonUnClick();
		switch (buttonId) {
		case R.id.ibtn_pending_review_tab:
			ibtnPendingReview.setEnabled(false);
			ibtnPendingReview.setBackgroundResource(R.drawable.img_pending_review_tab_selected);
			break;
		case R.id.ibtn_reviewed_challenges_tab:
			ibtnReviewdChallenges.setEnabled(false);
			ibtnReviewdChallenges.setBackgroundResource(R.drawable.img_reviewed_challenges_tab_selected);
			break;
		default:
			break;
		}
	}

	private void buttonUnClick() {
		ibtnPendingReview.setEnabled(true);
		ibtnReviewdChallenges.setEnabled(true);
		ibtnPendingReview.setBackgroundResource(R.drawable.img_pending_review_tab);
		ibtnReviewdChallenges.setBackgroundResource(R.drawable.img_reviewed_challenges_tab);
	}

	/**
	 * Each hide, add and show is its own committed transaction. Commits are scheduled rather than
	 * run at once, so isVisible reflects the state before this call's commits. Fragments not held
	 * in the six fields are never hidden here, and the tag id is used only when the fragment is
	 * first added.
	 */
	public void switchContent(Fragment fragment, String id) {
		if(fragmentJudgePendingReview!=null && fragmentJudgePendingReview.isVisible()) {
			manager.beginTransaction().hide(fragmentJudgePendingReview).commit();
		}

		if(fragmentPendingReviewVideoDetail!=null && fragmentPendingReviewVideoDetail.isVisible()) {
			manager.beginTransaction().hide(fragmentPendingReviewVideoDetail).commit();
		}
		if(fragmentJudgeReviewedChallenges!=null && fragmentJudgeReviewedChallenges.isVisible())
		{
			manager.beginTransaction().hide(fragmentJudgeReviewedChallenges).commit();
		}
		if(fragmentReviewedChallengesVideoDetail!=null && fragmentReviewedChallengesVideoDetail.isVisible())
		{
			manager.beginTransaction().hide(fragmentReviewedChallengesVideoDetail).commit();	
		}
		if(fragmentPendingReviewVideoScreen!=null && fragmentPendingReviewVideoScreen.isVisible())
		{
			manager.beginTransaction().hide(fragmentPendingReviewVideoScreen).commit();	
		}
		if(fragmentMovementVideo!=null && fragmentMovementVideo.isVisible())
		{
			manager.beginTransaction().hide(fragmentMovementVideo).commit();	
		}
		// Adding only once keeps a fragment from being added twice; an already added one is simply
		// shown again.
		if(!fragment.isAdded()) 
		{
			manager.beginTransaction().add(R.id.judge_container, fragment, id).commit();
		}

		manager.beginTransaction().show(fragment).commit();	

	}

	/**
	 * Removal is a separate commit; callers follow it with switchContent to show the next screen.
	 */
	public void removeFragement(Fragment fragment) {
		manager.beginTransaction().remove(fragment).commit();
	}

	@Override
	public void onBackPressed() 
	{
		// Back from either list leaves for the dashboard. Back from a detail or video removes that
		// fragment and shows its parent, recreating the parent if its field is null. When none of
		// the tracked fragments is visible the press does nothing, since super.onBackPressed is
		// never called.
		if((fragmentJudgePendingReview!=null && fragmentJudgePendingReview.isVisible()) || (fragmentJudgeReviewedChallenges!=null && fragmentJudgeReviewedChallenges.isVisible()))
		{
			switchToActivity(activity, DashboardContainerActivity.class, null);
		}
		else if(fragmentPendingReviewVideoDetail!=null && fragmentPendingReviewVideoDetail.isVisible()) 
		{

			if(fragmentJudgePendingReview==null)
				fragmentJudgePendingReview=new FragmentJudgePendingReview();
			removeFragement(fragmentPendingReviewVideoDetail);
			switchContent(fragmentJudgePendingReview,"pending_review_fragment");
			
		}
		else if(fragmentPendingReviewVideoScreen!=null && fragmentPendingReviewVideoScreen.isVisible())
		{

			if(fragmentPendingReviewVideoDetail==null)
				fragmentPendingReviewVideoDetail=new FragmentPendingReviewVideoDetail();
			removeFragement(fragmentPendingReviewVideoScreen);
			switchContent(fragmentPendingReviewVideoDetail,"pending_review_video_detail_fragment");
			
		}
		else if(fragmentReviewedChallengesVideoDetail!=null && fragmentReviewedChallengesVideoDetail.isVisible())
		{

			if(fragmentJudgeReviewedChallenges==null)
				fragmentJudgeReviewedChallenges=new FragmentJudgeReviewedChallenges();
			removeFragement(fragmentReviewedChallengesVideoDetail);
			switchContent(fragmentJudgeReviewedChallenges,"reviewed_challenges_fragment");
		}
		else if(fragmentMovementVideo!=null && fragmentMovementVideo.isVisible())
		{
			// isFromPending picks the parent detail: the pending-review detail when true, the
			// reviewed-challenges detail otherwise.
			if(isFromPending)
			{
				if(fragmentPendingReviewVideoDetail==null)
					fragmentPendingReviewVideoDetail=new FragmentPendingReviewVideoDetail();
				removeFragement(fragmentMovementVideo);	
				switchContent(fragmentPendingReviewVideoDetail,"pending_review_video_detail_fragment");
			}
			else
			{
				if(fragmentReviewedChallengesVideoDetail==null)
					fragmentReviewedChallengesVideoDetail=new FragmentReviewedChallengesVideoDetail();
				removeFragement(fragmentMovementVideo);
				switchContent(fragmentReviewedChallengesVideoDetail,"reviewed_challenges_video_detail_fragment");
			}
		}
	}

	@Override
	protected void onResume()
	{
		// Header setup runs before super.onResume, and the tabs are made visible again on every
		// resume.
		showHeaderDeatils();
		txtContainerTitle.setText("JUDGE");
		ibtnReviewdChallenges.setVisibility(View.VISIBLE);
		ibtnPendingReview.setVisibility(View.VISIBLE);
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{	
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Resizing depends on the video screen's own orientation field, not on newConfig, and runs
		// only while that screen is visible.
		if(fragmentPendingReviewVideoScreen!=null&& fragmentPendingReviewVideoScreen.isVisible())
			if(fragmentPendingReviewVideoScreen.orientation==Configuration.ORIENTATION_LANDSCAPE)
				fragmentPendingReviewVideoScreen.setWidthHeight();
	}

	public class FeedsOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			String id="feeds";
			// bundle is inherited rather than declared here; each listener replaces it with a
			// fresh one before passing it to goToActivity.
			bundle=new Bundle();
			bundle.putString("from_other_activity", id);
			goToActivity(activity, DashboardContainerActivity.class, bundle);
		}
	}

	private class HomeOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			// Home puts the key with a null value, so the key is present but holds no screen name.
			String id=null;
			bundle=new Bundle();
			bundle.putString("from_other_activity", id);
			goToActivity(activity, DashboardContainerActivity.class, bundle);
		}
	}

	private class NotificationCenterOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			String id=" notification_center";
			bundle=new Bundle();
			bundle.putString("from_other_activity", id);
			goToActivity(activity, DashboardContainerActivity.class, bundle);
		}
	}

	public class SettingsOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			String id="settings";
			bundle=new Bundle();
			bundle.putString("from_other_activity", id);
			goToActivity(activity, DashboardContainerActivity.class, bundle);
		}
	}
	private class SwitchContainer implements View.OnClickListener
	{

		@Override
		public void onClick(View view) {
			// Each tap makes a new fragment instance, so the list is rebuilt, and the previous
			// instance is removed here. setUIforFragment runs after the switch because
			// switchContent does not touch the tab buttons.
			switch (view.getId()) {
			case R.id.ibtn_pending_review_tab:
				// The old instance is removed only if it was added; switchContent then adds the
				// new one under the same tag.
				if(fragmentJudgePendingReview!=null && fragmentJudgePendingReview.isAdded())
					removeFragement(fragmentJudgePendingReview);
				fragmentJudgePendingReview = new FragmentJudgePendingReview();
				switchContent(fragmentJudgePendingReview, "pending_review_fragment");
				break;
			case R.id.ibtn_reviewed_challenges_tab:
				if(fragmentJudgeReviewedChallenges!=null && fragmentJudgeReviewedChallenges.isAdded())
					removeFragement(fragmentJudgeReviewedChallenges);
				fragmentJudgeReviewedChallenges = new FragmentJudgeReviewedChallenges();
				switchContent(fragmentJudgeReviewedChallenges, "reviewed_challenges_fragment");
				break;
			default:
				break;
			}
			setUIforFragment(view.getId());
		}

	}
}
