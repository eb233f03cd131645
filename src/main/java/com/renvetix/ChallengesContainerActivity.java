/*
 * Hosts the challenge screens as fragments inside one container and moves between them by hiding
 * every visible fragment and then showing the target, adding it first if needed. On creation, and
 * on each resume that follows a new intent, the intent extras decide which fragment and tab open
 * first; the challenges list is the fallback. Back presses are routed by which fragment is
 * visible, together with origin fields such as fragmentToOtherDetails, fromNofication,
 * toChallengeResultDetails and toMovementVideo. A help overlay pager is shown only on the first
 * run, and a stored preference records that it has been shown.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.renvetix.adapter.OverlayAdapter;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.models.ProfileModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

public class ChallengesContainerActivity extends AbstractFragmentActivity
		implements AppConstants {

	
	/**
	 * Set to this in onCreate and used as the Context for the DAO and for activity switches.
	 */
	private Activity activity;
	/**
	 * Tab buttons; setUIForFragment disables the selected one and restores the others through
	 * buttonsUnclick.
	 */
	private ImageButton ibtnChallenges, ibtnPending, ibtnPerformance;

	/**
	 * All are created in addAllFragments. The history, performance, view-details and
	 * results-detail references can be replaced by new instances later, so read the field when it
	 * is needed.
	 */
	public FragmentChallenges fragmentChallenges;
	public FragmentChallengeViewDetails fragmentChallengeViewDetails;
	public FragmentChallengeHistory fragmentChallengeHistory;
	public FragmentPendingChallengesSubmitScore fragmentPendingChallengesSubmitScore;
	public FragmentChallengeResults fragmentChallengeResults;
	public FragmentPerformance fragmentPerformance;
	public FragmentChallengeResultsDetail fragmentChallengeResultsDetail;

	public FragmentOtherProfileDetail fragmentOtherProfileDetail;
	public FragmentFeedsComments fragmentFeedsComments;
	public FragmentMovementVideo fragmentMovementVideo;
	
	/**
	 * Each hide, show, add and remove below is committed as a separate transaction on this support
	 * FragmentManager.
	 */
	private FragmentManager manager;

	/**
	 * Static, so it is shared by every instance of this class; onCreate resets it to false.
	 */
	public static boolean FRAGMENTFLAG = false;
	/**
	 * Back stack read by backPressFragments, where the last entry is the current screen and the
	 * one before it is the back target. Each tab click clears it, and backPressFragments clears it
	 * in most cases when it holds fewer than two entries.
	 */
	public List<Fragment> fragmentList;
	
	public Typeface typefaceFrankGothicBookRegular;
	public Typeface typefaceFrankGothicMediumRegular;
	
	public ProfileModel profileModel;
	
	/**
	 * Extras captured in onNewIntent. onResume applies them once and then sets the field back to
	 * null.
	 */
	private Bundle newIntentBundle;
	
	/**
	 * For Showing Pager Data
	 */
	
	private ViewPager viewPageroverlay;
	private OverlayAdapter overlayAdapter;
	/**
	 * Holds the extras passed to isFromOtherActivity, not the framework's saved state; the
	 * onCreate parameter of the same name hides it there.
	 */
	public Bundle savedInstanceState;
	/**
	 * Drawable ids of the overlay pages. It is filled only on first run, and its size tells the
	 * page listener when to close the overlay.
	 */
	ArrayList<Integer> imageHolder;
	private RelativeLayout rltLayoutOverlayScreens;
	
	public int challengeTypeFlag = 1;
	public int challengeId, challengeTypeId;
	
	int remaining = 10;
	
	/**
	 * When no fromNofication is set, this decides where back goes from the results detail:
	 * CHALLENGE_PENDING goes to history, CHALLENGE_RESULT goes to results, and FEED does nothing.
	 */
	public TOCHALLENGERESULT toChallengeResultDetails;
	/**
	 * Set to false for the FromCreateChallenge extra and true for FromWorkoutWinningorEarning;
	 * both of those open the history tab.
	 */
	public boolean GOTOHISTORY;
	
	/**
	 * Chooses where back goes from the movement video fragment. The constants challenge_detail and
	 * challenge_detail_submit_score fall into the switch's default case and change nothing.
	 */
	public TO_MOVEMENT_VIDEO toMovementVideo;
	
	
	/**
	 * Origin used by backPressFragments when fragmentList has fewer than two entries. Feed deep
	 * links set FEED, notifications set NOTIFICATION_CENTRE, and any other from_Feed value sets
	 * null.
	 */
	public FROM fragmentToOtherDetails;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenges_container);
		activity = this;
		// Must be set before addAllFragments, because isFromOtherActivity can remove fragments
		// through it.
		manager = getSupportFragmentManager();
		FRAGMENTFLAG = false;
		fragmentList = new ArrayList<Fragment>();
		// initUI runs before addAllFragments because the deep-link handling calls
		// setUIForFragment, which needs the tab buttons and title found there.
		initUI();
		addAllFragments();
		// Runs after the first fragment switch has been requested. The challenges fallback is
		// posted with a delay, so its switch runs after onCreate returns.
		profileModel = getData();
				
		// On the first run the marker string is stored and the overlay pager is filled; on later
		// runs the overlay layout is hidden at once.
		if(!appPreferenceManager.getRanBefore().equalsIgnoreCase("ranBefore"))
		{
			appPreferenceManager.setRanBefore("ranBefore");
			setOverlayAdapter();
		}
		else
		{
			rltLayoutOverlayScreens.setVisibility(View.GONE);
		}
		
	}
	
	// Creates all fragments and handles the launching intent's extras
	private void addAllFragments() {

		// Every fragment exists before any switch, so the null checks in switchContent and
		// onBackPressed see instances. None is attached until switchContent adds it.
		fragmentChallenges = new FragmentChallenges();
		fragmentChallengeViewDetails = new FragmentChallengeViewDetails();
		fragmentChallengeHistory = new FragmentChallengeHistory();
		fragmentPendingChallengesSubmitScore = new FragmentPendingChallengesSubmitScore();
		fragmentChallengeResults = new FragmentChallengeResults();
		fragmentPerformance = new FragmentPerformance();
		fragmentChallengeResultsDetail = new FragmentChallengeResultsDetail();

		fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
		fragmentFeedsComments = new FragmentFeedsComments();
		fragmentMovementVideo = new FragmentMovementVideo();
		
		// The extras may be null; isFromOtherActivity then falls back to the challenges list.
		Bundle b = getIntent().getExtras();
		isFromOtherActivity(b);
	}
		
	public void moveToPendingAfterJoin()
	{
		// The click goes through SwitchContainer: it clears fragmentList, replaces the history
		// fragment with a new instance, shows it and selects the history tab.
		ibtnPending.performClick();
	}
	
	public ProfileModel getData() {
		// This placeholder is overwritten by the DAO result two lines later. The database is
		// opened for the read and closed right after it.
		profileModel = new ProfileModel();
		UserDetailsDao dao = new UserDetailsDao(activity);
		dao.openDb();
		profileModel = dao.getAthletData();
		dao.closeDB();
		return profileModel;
	}
	
	
	/**
	 * Only some constants have their own case in backPressFragments. CHALLENGE_DETAIL,
	 * FEED_COMMENTS and OTHER_PROFILE reach its default case, which returns to the challenges
	 * list.
	 */
	public enum FROM {CHALLENGE_VIEW_DETAIL,CHALLENGE_RESULT_DETAILS,CHALLENGE_RESULT,CHALLENGE_DETAIL,NOTIFICATION_CENTRE, FEED_COMMENTS, FEED, OTHER_PROFILE,PERFORMANCE};
	
	/**
	 * The three keys are checked in order (from_other_activity, then from_Feed, then
	 * from_notification), and the first one that is non-null and non-empty decides. For example,
	 * from_notification "for_challenge_results" with id "42" and type "3" opens the results detail
	 * with challenge_id 42 and ChallengeTypeId 3 on the history tab.
	 */
	@SuppressWarnings("incomplete-switch")
	private void isFromOtherActivity(Bundle b) {
		
		// The checks below read this field rather than the parameter, so it must be assigned
		// first.
		this.savedInstanceState=b;
		
		String strFragmentFrom;

		if (savedInstanceState != null && savedInstanceState.getString("from_other_activity") != null && !savedInstanceState.getString("from_other_activity").equals("")) {
			
			strFragmentFrom = savedInstanceState.getString("from_other_activity");

			if (strFragmentFrom.equalsIgnoreCase("FromAveragePower")) {
				// The performance fragment gets fragment_type_key before it is shown; the
				// performance tab click passes the same argument.
				setUIForFragment(R.id.ibtn_performance_tab);
				Bundle bundle = new Bundle();
				bundle.putInt("fragment_type_key", TYPE_FRAGMENT_CHALLENGE_PERFORMANCE);
				fragmentPerformance.setArguments(bundle);
				switchContent(fragmentPerformance,
						"challenge_performance_fragment");
			} else if (strFragmentFrom.equalsIgnoreCase("FromCreateChallenge")) {
				setUIForFragment(R.id.ibtn_history_tab);
				// This branch selects the history tab, sets the flag and shows the history.
				GOTOHISTORY = false;
				switchContent(fragmentChallengeHistory,"pending_challenges_fragment");
			}
			else if (strFragmentFrom.equalsIgnoreCase("FromWorkoutWinningorEarning")) {
				setUIForFragment(R.id.ibtn_history_tab);
				GOTOHISTORY = true;
				switchContent(fragmentChallengeHistory,"pending_challenges_fragment");
			}
			else {
				switchToChallenges();
			}

		}
		else if (savedInstanceState != null&& savedInstanceState.getString("from_Feed") != null&& !savedInstanceState.getString("from_Feed").equals("") )
		{
			strFragmentFrom = savedInstanceState.getString("from_Feed");
			String notificationType = savedInstanceState.getString("notification_challenge_type_id");
			String notificationId = savedInstanceState.getString("notification_challenge_id");
			String wodData = savedInstanceState.getString("from_Wod_Feed");
										
			if (strFragmentFrom.equalsIgnoreCase("for_challenge_details")) {
				// setArguments is only allowed before a fragment becomes active, so an attached
				// detail fragment is removed and a new instance takes the new challenge id.
				if (fragmentChallengeViewDetails != null && fragmentChallengeViewDetails.isAdded()) {
					manager.beginTransaction().remove(fragmentChallengeViewDetails).commitAllowingStateLoss();
					fragmentChallengeViewDetails = null;
				}
				if(fragmentChallengeViewDetails == null){
					fragmentChallengeViewDetails = new FragmentChallengeViewDetails();
				}
				
				// The from_Wod_Feed extra "for_feeds" sets the FEED origin, so backing out of the
				// detail with an empty fragmentList clicks the feeds button.
				if(wodData != null && wodData.equalsIgnoreCase("for_feeds"))
				{
					fragmentToOtherDetails = FROM.FEED;
				}
				else
				{
					fragmentToOtherDetails = null;
				}
				
				setUIForFragment(R.id.ibtn_challenges_tab);
				Bundle bundle = new Bundle();
				// Integer.parseInt throws NumberFormatException if either id extra is missing or
				// is not a number.
				bundle.putInt("challenge_id", Integer.parseInt(notificationId));
				bundle.putInt("challenge_type",Integer.parseInt(notificationType));
				fragmentChallengeViewDetails.setArguments(bundle);
				switchContent(fragmentChallengeViewDetails,"challenge_detail_fragment");
			}
		}
		else if ((savedInstanceState != null) && (savedInstanceState.getString("from_notification") != null) && (!savedInstanceState.getString("from_notification").equals(""))) {
			

			strFragmentFrom = savedInstanceState.getString("from_notification");
			String notificationType = savedInstanceState.getString("notification_challenge_type_id");
			String notificationId = savedInstanceState.getString("notification_challenge_id");

			
			if (strFragmentFrom.equalsIgnoreCase("for_challenge_details")) {
				
				if (fragmentChallengeViewDetails != null && fragmentChallengeViewDetails.isAdded()) {
					manager.beginTransaction().remove(fragmentChallengeViewDetails).commitAllowingStateLoss();
					fragmentChallengeViewDetails = null;
				}
				if(fragmentChallengeViewDetails == null){
					fragmentChallengeViewDetails = new FragmentChallengeViewDetails();
				}				
				
				// With this origin, backing out of the detail with an empty fragmentList clicks
				// the notification button.
				fragmentToOtherDetails = FROM.NOTIFICATION_CENTRE;
				
				setUIForFragment(R.id.ibtn_challenges_tab);
				Bundle bundle = new Bundle();
				bundle.putInt("challenge_id", Integer.parseInt(notificationId));
				bundle.putInt("challenge_type",Integer.parseInt(notificationType));
				fragmentChallengeViewDetails.setArguments(bundle);
				switchContent(fragmentChallengeViewDetails,"challenge_detail_fragment");
			}
			else if (strFragmentFrom.equalsIgnoreCase("for_challenge_results")) {
								
				if (fragmentChallengeResultsDetail != null && fragmentChallengeResultsDetail.isAdded()) {
					manager.beginTransaction().remove(fragmentChallengeResultsDetail).commitAllowingStateLoss();
					fragmentChallengeResultsDetail = null;
				}
				if(fragmentChallengeResultsDetail == null){
					fragmentChallengeResultsDetail = new FragmentChallengeResultsDetail();
				}				
				// The results detail reads its type from the key ChallengeTypeId, while the
				// view-details fragment is given challenge_type.
				fromNofication = FROM_ABSTRACT.NOTIFICATION_CENTRE;		
				setUIForFragment(R.id.ibtn_history_tab);
				toChallengeResultDetails = TOCHALLENGERESULT.CHALLENGE_RESULT;
				Bundle bundle = new Bundle();
				bundle.putInt("challenge_id", Integer.parseInt(notificationId));
				bundle.putInt("ChallengeTypeId",Integer.parseInt(notificationType));
				fragmentChallengeResultsDetail.setArguments(bundle);
				switchContent(fragmentChallengeResultsDetail,"pending_review_video_detail_fragment");
			}
			else {
				switchToChallenges();
			}
		} else {
			// Reached when the extras are null or none of the three keys holds a value.
			switchToChallenges();
		}
	}
	
	private void switchToChallenges() {
		// The Handler is created on the calling thread, which is the UI thread in onCreate and
		// onResume. The switch therefore runs 10 ms later, after the current lifecycle callback
		// has finished.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				switchContent(fragmentChallenges, "challenges_fragment");
			}
		}, 10);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only delegates. The fragment fields and origin flags are not saved here; onCreate
		// rebuilds them from the intent.
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void initUI() {
		super.initUI();
		
		setTypeface();
		
		// These header buttons belong to the base activity and are made visible for this screen.
		ibtnSettings.setVisibility(View.VISIBLE);
		ibtnFeeds.setVisibility(View.VISIBLE);
		ibtnNotification.setVisibility(View.VISIBLE);
		
		ibtnChallenges = (ImageButton) findViewById(R.id.ibtn_challenges_tab);
		ibtnPending = (ImageButton) findViewById(R.id.ibtn_history_tab);
		ibtnPerformance = (ImageButton) findViewById(R.id.ibtn_performance_tab);

		rltLayoutOverlayScreens = (RelativeLayout) findViewById(R.id.rlt_layout_overlay_screens);
		viewPageroverlay = (ViewPager) findViewById(R.id.view_pager_overlay);
		
		setUpListners();
		// The challenges tab is the default selection; a deep link handled later may select
		// another tab.
		setUIForFragment(R.id.ibtn_challenges_tab);
		 
	}

	private void  setOverlayAdapter() {
		imageHolder = new ArrayList<Integer>();
		initArrayList(imageHolder);
		overlayAdapter = new OverlayAdapter(ChallengesContainerActivity.this, imageHolder);
		viewPageroverlay.setAdapter(overlayAdapter);
		// Page 0 is the first help image, because initArrayList adds the images in display order.
		viewPageroverlay.setCurrentItem(0);
	}

	
	  public void initArrayList(ArrayList<Integer> imageHolder) {
			imageHolder.add(R.drawable.img_help_challnge_first);
			imageHolder.add(R.drawable.img_help_challnge_second);
			imageHolder.add(R.drawable.img_help_challnge_third);
		}
	
	private void setTypeface() {
		// The two typefaces are public fields, loaded by file name through createTypeFace.
		typefaceFrankGothicBookRegular = createTypeFace("FRABK.ttf");
		typefaceFrankGothicMediumRegular = createTypeFace("FRAMD_0.ttf");
		
	}

	private void setUpListners() {
		
		
		ibtnSettings.setOnClickListener(new SettingsOnClickListener());
		ibtnFeeds.setOnClickListener(new FeedsOnClickListener());
		ibtnNotification.setOnClickListener(new NotificationCenterOnClickListener());
		ibtnHome.setOnClickListener(new HomeOnClickListener());
		
		// All three tabs share one listener class, which branches on the id of the clicked view.
		ibtnChallenges.setOnClickListener(new SwitchContainer());
		ibtnPending.setOnClickListener(new SwitchContainer());
		ibtnPerformance.setOnClickListener(new SwitchContainer());
		
		// The touch listener closes the overlay on a tap, and the page listener closes it when the
		// index passes the last image.
		viewPageroverlay.setOnTouchListener(new ExitFullImageViewTouchListener());
		viewPageroverlay.setOnPageChangeListener(new ViewPagerImageChangedListener());
		
	}

	// Hides the overlay when the pager is tapped without dragging
	private class ExitFullImageViewTouchListener implements View.OnTouchListener {
		/**
		 * Coordinates recorded at ACTION_DOWN and compared at ACTION_UP.
		 */
		float pointX, pointY;
		/**
		 * A tap is an ACTION_UP within 60 pixels of the down point on both axes. A down at
		 * (100,200) and up at (150,230) is a tap; an up at (170,200) is off by 70 on x and counts
		 * as a swipe.
		 */
		int tolerance = 60;

		@SuppressLint("ClickableViewAccessibility") 
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Logger.debug("Inside FullImageViewTouchListener");
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pointX = event.getX();
				pointY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				boolean sameX = (pointX + tolerance > event.getX() && pointX
						- tolerance < event.getX());
				boolean sameY = (pointY + tolerance > event.getY() && pointY
						- tolerance < event.getY());
				if (sameX && sameY) {
					rltLayoutOverlayScreens.setVisibility(View.INVISIBLE);
				}
				break;
			}

			// Returning false leaves the event to the ViewPager, so swiping between pages still
			// works.
			return false;
		}
	}
	
	private class ViewPagerImageChangedListener implements ViewPager.OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int arg0) {}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {}

		@Override
		public void onPageSelected(int arg0) {
			
			// With three images the overlay closes only when index 3 is selected; pages 0 to 2
			// keep it visible.
			if(arg0 == imageHolder.size())
			{
				rltLayoutOverlayScreens.setVisibility(View.GONE);
			}
		}
		
	}

	/**
	 * The name argument is not used; fragments are added without a tag. Each of the ten known
	 * fragments that is visible is hidden in its own transaction. If the target itself was
	 * visible, it is hidden and then shown again by the later transaction.
	 */
	public void switchContent(Fragment fragment, String name) {

		if (fragmentChallenges != null && fragmentChallenges.isVisible()) {
			manager.beginTransaction().hide(fragmentChallenges).commit();
		}
		if (fragmentChallengeViewDetails != null
				&& fragmentChallengeViewDetails.isVisible()) {
			manager.beginTransaction().hide(fragmentChallengeViewDetails).commit();
		}
		
		if (fragmentChallengeHistory != null
				&& fragmentChallengeHistory.isVisible()) {
			manager.beginTransaction().hide(fragmentChallengeHistory).commit();
		}
		if (fragmentPendingChallengesSubmitScore != null
				&& fragmentPendingChallengesSubmitScore.isVisible()) {
			manager.beginTransaction().hide(fragmentPendingChallengesSubmitScore).commit();
		}
		if (fragmentChallengeResults != null
				&& fragmentChallengeResults.isVisible()) {
			manager.beginTransaction().hide(fragmentChallengeResults).commit();
		}

		if (fragmentPerformance != null
				&& fragmentPerformance.isVisible()) {
			manager.beginTransaction().hide(fragmentPerformance).commit();
		}
		
		if (fragmentChallengeResultsDetail != null
				&& fragmentChallengeResultsDetail.isVisible()) {
			manager.beginTransaction().hide(fragmentChallengeResultsDetail).commit();
		}

		if (fragmentOtherProfileDetail != null
				&& fragmentOtherProfileDetail.isVisible()) {
			manager.beginTransaction().hide(fragmentOtherProfileDetail).commit();
		}
		if (fragmentFeedsComments != null
				&& fragmentFeedsComments.isVisible()) {
			manager.beginTransaction().hide(fragmentFeedsComments).commit();
		}
		if (fragmentMovementVideo != null
				&& fragmentMovementVideo.isVisible()) {
			manager.beginTransaction().hide(fragmentMovementVideo).commit();
		}
		
		
		
		// Adding a fragment that is already added throws IllegalStateException, so only an
		// unattached fragment is added to challenges_container.
		if (!fragment.isAdded()) {
			manager.beginTransaction()
					.add(R.id.challenges_container, fragment).commit();
		}
		
		manager.beginTransaction().show(fragment).commit();
	}

	
	public void addContent(Fragment fragment, String name) {

		// Unlike switchContent, this adds with a tag and does not hide the fragment currently
		// shown.
		manager.beginTransaction().add(R.id.challenges_container, fragment, name).commit();
	}
	
	public void removeFragement(Fragment fragment){
		
		manager.beginTransaction().remove(fragment).commit();
	}
	
	/**
	 * Goes back one entry in fragmentList. With 3 entries, pos is 1: the last entry is dropped and
	 * entry 1 is shown. With 0 or 1 entries, pos is negative and the origin in
	 * fragmentToOtherDetails decides.
	 */
	private void backPressFragments(){
		
		
		int pos = fragmentList.size() - 2;
		
		if(pos < 0){
			if(fragmentToOtherDetails != null)
			{				
				switch (fragmentToOtherDetails) {
				case CHALLENGE_VIEW_DETAIL:
					fragmentList.clear();
					if(fragmentChallengeViewDetails == null){
						fragmentChallengeViewDetails = new FragmentChallengeViewDetails();
					}
					switchContent(fragmentChallengeViewDetails, "challenge_detail_fragment");	
					break;
				case CHALLENGE_RESULT_DETAILS:
					fragmentList.clear();
					if(fragmentChallengeResultsDetail == null){
						fragmentChallengeResultsDetail = new FragmentChallengeResultsDetail();
					}
					switchContent(fragmentChallengeResultsDetail, "pending_review_video_detail_fragment");	
					break;
				case CHALLENGE_RESULT:
					fragmentList.clear();
					if(fragmentChallengeResults == null){
						fragmentChallengeResults = new FragmentChallengeResults();
					}
					switchContent(fragmentChallengeResults, "challenge_result_fragment");	
					break;
				case NOTIFICATION_CENTRE:
					// The button's listener starts the dashboard activity and finishes this one.
					// That is also why this case and FEED leave fragmentList as it is.
					ibtnNotification.performClick();
					break;
				case FEED:
					ibtnFeeds.performClick();
					break;
				case PERFORMANCE:
					if(fragmentPerformance == null)
					{
						fragmentPerformance = new FragmentPerformance();
					}
					switchContent(fragmentPerformance, "wodtracking_performance_fragment");
					setUIForFragment(R.id.ibtn_performance_tab);
					break;	
					
				default:
								
					// addRule with an anchor of 0 turns off LEFT_OF and RIGHT_OF, so the title is
					// centred vertically with no horizontal anchor.
					RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) txtContainerTitle.getLayoutParams();
					layoutParam.addRule(RelativeLayout.LEFT_OF, 0);
					layoutParam.addRule(RelativeLayout.RIGHT_OF, 0);
					layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
					txtContainerTitle.setLayoutParams(layoutParam);					
					
					if(fragmentChallenges==null){
						fragmentChallenges = new FragmentChallenges();
					}
					fragmentList.clear();
					switchContent(fragmentChallenges, "challenges_fragment");		    
					break;				
				}
							
			}
			else 
			{
		    
			    RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) txtContainerTitle.getLayoutParams();
				layoutParam.addRule(RelativeLayout.LEFT_OF, 0);
				layoutParam.addRule(RelativeLayout.RIGHT_OF, 0);
				layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
				txtContainerTitle.setLayoutParams(layoutParam);		    
			    
			    
				if(fragmentChallenges==null){
					fragmentChallenges = new FragmentChallenges();
				}
				fragmentList.clear();
				switchContent(fragmentChallenges, "challenges_fragment");		        
		  }
			    
		}
		else
		{
			Fragment f = fragmentList.get(pos);
		
			// Only these three types are handled. Any other fragment at pos leaves both
			// fragmentList and the screen unchanged.
			if(f instanceof FragmentOtherProfileDetail){
				fragmentList.remove(fragmentList.size() - 1);
				switchContent(f, "other_profile_detail_fragment");
				// The field is pointed at the restored instance, so the visibility checks in
				// onBackPressed and later switches act on it.
				fragmentOtherProfileDetail = (FragmentOtherProfileDetail) f;
			}
			else if(f instanceof FragmentFeedsComments)
			{
				fragmentList.remove(fragmentList.size() - 1);
				switchContent(f, "feed_comments_fragment");
				fragmentFeedsComments = (FragmentFeedsComments) f;
			}
			else if(f instanceof FragmentChallengeViewDetails)
			{
				fragmentList.remove(fragmentList.size() - 1);			
				switchContent(f, "challenge_detail_fragment");
				fragmentChallengeViewDetails = (FragmentChallengeViewDetails) f;
			}
		}
	}
	
	public enum TOCHALLENGERESULT{
		CHALLENGE_PENDING, CHALLENGE_RESULT, FEED;
	};
	
	public enum TO_MOVEMENT_VIDEO
	{
		challenge_view_detail,challenge_detail,challenges,challenge_result_detail,challenge_detail_submit_score,
	};
	
	@SuppressWarnings("incomplete-switch")
	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		
		// While the help overlay is visible, back only hides it. A tap leaves the overlay
		// INVISIBLE rather than GONE, and that also counts as not visible here.
		if(rltLayoutOverlayScreens.getVisibility()==View.VISIBLE)
		{
			rltLayoutOverlayScreens.setVisibility(View.GONE);
		}
		else
		{
			Logger.debug("dfgh");
						
			if(bundle!=null)
			{
				// The origin keys are dropped from the inherited bundle so that they are not sent
				// along when bundle is passed to the dashboard.
				bundle.remove("from_other_activity");
				bundle.remove("from_notification");			
			}			
			
			// These four are the top-level screens; back from them leaves this activity, or goes
			// to the notification or feeds screen when fromNofication is set.
			if ((fragmentChallenges!=null && fragmentChallenges.isVisible())  || (fragmentChallengeHistory!=null && fragmentChallengeHistory.isVisible()) 
					|| (fragmentChallengeResults!=null && fragmentChallengeResults.isVisible()) || (fragmentPerformance!=null && fragmentPerformance.isVisible())) 				
			{

				if(fromNofication!=null)
				{
					switch (fromNofication) {
					
					case NOTIFICATION_CENTRE:
						ibtnNotification.performClick();
						break;
					case FEED:
						ibtnFeeds.performClick();
						break;
					default:
						// Unlike the branch where fromNofication is null, this path does not call
						// finish().
						switchToActivity(activity, DashboardContainerActivity.class, bundle);
						break;
					}
				}
				else
				{
					switchToActivity(activity, DashboardContainerActivity.class, bundle);
					finish();
				}

			}
			
			else if (fragmentChallengeViewDetails != null&& fragmentChallengeViewDetails.isVisible()) {				
				backPressFragments();
			} else if ((fragmentChallengeResultsDetail!=null && fragmentChallengeResultsDetail.isVisible())) {
				
					// A NOTIFICATION_CENTRE origin goes to the notification screen, and any other
					// non-null origin goes to the results list. With no origin,
					// toChallengeResultDetails chooses the target.
					if(fromNofication!=null)
					{
						switch (fromNofication) {
							
						case NOTIFICATION_CENTRE:
							ibtnNotification.performClick();
							break;							
						default:
							if(fragmentChallengeResults==null)
							{
								fragmentChallengeResults = new FragmentChallengeResults();
								
							}
							switchContent(fragmentChallengeResults, "challenge_result_fragment");
							break;
						}
					}								
					else
					{
						switch (toChallengeResultDetails) {
							case CHALLENGE_PENDING:									
								if(fragmentChallengeHistory==null)
								{
									fragmentChallengeHistory = new FragmentChallengeHistory();									
								}
								switchContent(fragmentChallengeHistory, "pending_challenges_fragment");
								break;
																
							case CHALLENGE_RESULT:
								if(fragmentChallengeResults==null)
								{
									fragmentChallengeResults = new FragmentChallengeResults();									
								}
								switchContent(fragmentChallengeResults, "challenge_result_fragment");
								break;
	
							default:
								break;
						}
					}

				} 
			
				else if ((fragmentPendingChallengesSubmitScore!=null && fragmentPendingChallengesSubmitScore.isVisible())) {
											
				// Back from the score-submit screen always returns to the challenges list.
				if(fragmentChallenges==null)
				{
					fragmentChallenges = new FragmentChallenges();
				}
				switchContent(fragmentChallenges, "challenges_fragment");
			}
			
			else if ((fragmentMovementVideo!=null && fragmentMovementVideo.isVisible())) {
								
				Logger.debug("fragmentMovementVideo backpress");
				
				switch (toMovementVideo) {
				case challenge_view_detail:
					if(fragmentChallengeViewDetails==null){
						fragmentChallengeViewDetails = new FragmentChallengeViewDetails();
					}	
					switchContent(fragmentChallengeViewDetails, "challenge_detail_fragment");				
					break;
				case challenges:
					if(fragmentChallenges==null){
						fragmentChallenges = new FragmentChallenges();	
					}
					switchContent(fragmentChallenges, "challenges_fragment");
					break;
				case challenge_result_detail:
					if(fragmentChallengeResultsDetail==null){
						fragmentChallengeResultsDetail = new FragmentChallengeResultsDetail();
					}
					switchContent(fragmentChallengeResultsDetail, "pending_review_video_detail_fragment");
					break;
					
				default:
					break;
				}
			}
			
			else if ((fragmentOtherProfileDetail!=null && fragmentOtherProfileDetail.isVisible()) || (fragmentFeedsComments!=null && fragmentFeedsComments.isVisible())) 
			{				
				// If none of the checked fragments is visible, the back press does nothing.
				backPressFragments();
			}
		}
	}
	
	

	private void buttonsUnclick() {
		
		// Resets all three tabs to enabled and unselected before setUIForFragment marks the new
		// one.
		ibtnChallenges.setEnabled(true);
		ibtnPending.setEnabled(true);
		ibtnPerformance.setEnabled(true);
		
		ibtnChallenges.setBackgroundResource(R.drawable.img_challenges_tab);
		ibtnPending.setBackgroundResource(R.drawable.img_challenge_history_tab);
		ibtnPerformance.setBackgroundResource(R.drawable.img_performance_tab);
	}

	public void setUIForFragment(int id) {
		
		buttonsUnclick();
		switch (id) {
		case R.id.ibtn_challenges_tab:
			// A disabled button receives no clicks, so tapping the current tab again does nothing.
			// All three cases set the same title text.
			ibtnChallenges.setEnabled(false);
			ibtnChallenges.setBackgroundResource(R.drawable.img_challenges_tab_selected);
			txtContainerTitle.setText("CHALLENGE");
			break;
		case R.id.ibtn_history_tab:
			ibtnPending.setEnabled(false);
			ibtnPending.setBackgroundResource(R.drawable.img_challenge_history_tab_selected);
			txtContainerTitle.setText("CHALLENGE");
			break;
		case R.id.ibtn_performance_tab:
			ibtnPerformance.setEnabled(false);
			ibtnPerformance.setBackgroundResource(R.drawable.img_performance_tab_selected);
			txtContainerTitle.setText("CHALLENGE");
			break;
		default:
			break;
		}

	}
	
	public class FeedsOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Clears the notification origin, builds a new bundle with from_other_activity
			// "feeds", opens the dashboard and finishes this activity.
			fromNofication = null;
			String id = "feeds";
			bundle = new Bundle();
			bundle.putString("from_other_activity", id);
			goToActivity(activity, DashboardContainerActivity.class, bundle);
			finish();
		}
	}

	private class HomeOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			fromNofication = null;
			bundle = new Bundle();
			// Stores a null value under from_other_activity before the dashboard is opened.
			bundle.putString("from_other_activity", null);
			goToActivity(activity, DashboardContainerActivity.class, bundle);
			finish();
		}
	}

	private class NotificationCenterOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Same flow as the feeds listener, with a different from_other_activity value.
			fromNofication = null;
			String id = " notification_center";
			bundle = new Bundle();
			bundle.putString("from_other_activity", id);
			goToActivity(activity, DashboardContainerActivity.class, bundle);
			finish();
		}
	}

	public class SettingsOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Same flow as the feeds listener, with the value "settings".
			fromNofication = null;
			String id = "settings";
			bundle = new Bundle();
			bundle.putString("from_other_activity", id);
			goToActivity(activity, DashboardContainerActivity.class, bundle);
			finish();
		}
	}
	
	private class SwitchContainer implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (fragmentList != null) {
				// Switching tabs starts a new navigation path, so the back stack is emptied first.
				fragmentList.clear();
			}
			
			switch (v.getId()) {
			case R.id.ibtn_challenges_tab:
				
				if(fragmentChallenges == null){
					fragmentChallenges = new FragmentChallenges();				
				}
				switchContent(fragmentChallenges, "challenges_fragment");
				fromNofication = null;
				break;

			case R.id.ibtn_history_tab:

				// An attached history fragment is removed and replaced, so each click on this tab
				// shows a new instance.
				if(fragmentChallengeHistory.isAdded()){
					removeFragement(fragmentChallengeHistory);
					fragmentChallengeHistory = null;
				}
				if(fragmentChallengeHistory == null){
					fragmentChallengeHistory = new FragmentChallengeHistory();
				}				
				switchContent(fragmentChallengeHistory, "pending_challenges_fragment");
				fromNofication = null;
				break;

			case R.id.ibtn_performance_tab:
				if(fragmentPerformance.isAdded()){
					removeFragement(fragmentPerformance);					
				}				
												
					fromNofication = null;
					// A new performance fragment is always created so that setArguments is called
					// before it is attached.
					fragmentPerformance = new FragmentPerformance();				
					Bundle infoBundle = new Bundle();
					infoBundle.putInt("fragment_type_key", TYPE_FRAGMENT_CHALLENGE_PERFORMANCE);
					fragmentPerformance.setArguments(infoBundle);
					switchContent(fragmentPerformance, "challenge_performance_fragment");					
					break;			
			}
			// Runs after every tab switch and updates the tab images and the title.
			setUIForFragment(v.getId());
		}
	}

	@Override
	protected void onResume() {
	
		 // Runs after the title set during onCreate. Any new-intent extras applied next may call
		 // setUIForFragment and reset the title to "CHALLENGE".
		 txtContainerTitle.setText("CHALLENGES");
		if(newIntentBundle!=null)
		{
			// Extras from onNewIntent are applied here, once, because onResume follows onNewIntent
			// for a running activity.
			isFromOtherActivity(newIntentBundle);
			newIntentBundle = null;
		}
		
		super.onResume();
	}
		
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
		super.onActivityResult(requestCode, resultCode, data);		
		Logger.debug("onActivityResult" + requestCode);
		
		// Forwards the result to the share dialog's googlePlusUtil, but only while the challenges
		// fragment and its adapter and dialog are present. Feed comments get the same forwarding
		// below.
		if (fragmentChallenges != null && fragmentChallenges.isVisible() && fragmentChallenges.adapter != null && fragmentChallenges.adapter.shareAppDialog != null  && fragmentChallenges.adapter.shareAppDialog.googlePlusUtil!=null) {
			
			fragmentChallenges.adapter.shareAppDialog.googlePlusUtil.OnActivityResult(requestCode, resultCode);
							
		}
		if(fragmentFeedsComments != null && fragmentFeedsComments.isVisible()  && fragmentFeedsComments.shareAppDialog != null  && fragmentFeedsComments.shareAppDialog.googlePlusUtil!=null)
		{
			fragmentFeedsComments.shareAppDialog.googlePlusUtil.OnActivityResult(requestCode, resultCode);
		}
				
		// Passes the result on to the Facebook SDK's active Session when one exists.
		if (Session.getActiveSession() != null)
			Session.getActiveSession().onActivityResult(this, requestCode,resultCode, data);
	}

    @Override
	protected void onPause() {		
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.debug("onNewIntent");
		super.onNewIntent(intent);
		// setIntent is not called, so getIntent() still returns the intent that launched the
		// activity; only these extras reach onResume.
		newIntentBundle = intent.getExtras();
	}
}
