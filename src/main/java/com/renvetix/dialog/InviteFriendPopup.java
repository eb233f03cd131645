/*
 * Shows a dialog where the user picks friends to invite to a challenge. onCreate builds the views
 * and requests the first batch of friends through ApiContainer. Results arrive in
 * ApiCallResultListener, which appends them to socialUserModelList (the list the adapter draws)
 * and queues any missing profile images for download. Pulling up requests the next batch, and an
 * empty batch turns pulling off. Inviting or skipping ends in moveToPendingChallenge, which
 * dismisses the dialog and either opens the challenges screen or refreshes its pending view.
 */
package com.renvetix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetix.ChallengesContainerActivity;
import com.renvetix.DashboardContainerActivity;
import com.renvetix.R;
import com.renvetix.adapter.InviteFriendForChallengeAdapter;
import com.renvetix.adapter.InviteFriendInputModel;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.imagedownload.ImageDownloadModel;
import com.renvetix.imagedownload.ImageLoadAsyncTaskListDelegate;
import com.renvetix.imagedownload.ImageLoadAsynkTask;
import com.renvetix.models.CrxFriendOutputModel;
import com.renvetix.models.ErorrResponseModel;
import com.renvetix.models.FeedInputModel;
import com.renvetix.models.UserDetailModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.FileUtils;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;

public class InviteFriendPopup extends Dialog implements ApiConstants, AppConstants
{

	/**
	 * Created fresh and passed empty to switchToActivity each time moveToPendingChallenge runs
	 * from a DashboardContainerActivity host.
	 */
	public Bundle bundle;
	private Activity				activity;
	private ApiContainer			apiContainer;
	private PullToRefreshListView	pullToRefreshListView;
	private ListView				lvFriendList;
	private ArrayList<UserDetailModel> userModelList;
	/**
	 * Shared with the adapter as its backing list; fetched batches are only appended, so it grows
	 * across pulls and is never cleared here.
	 */
	private ArrayList<UserDetailModel> socialUserModelList;
	private Button					btnSkip;
	private CheckBox				chkAll;
	private InviteFriendForChallengeAdapter inviteFriendForChallengeAdapter;
	private Button 					btnInviteFriend;
	private String 					challengeId;
	private int 					challengeTypeId;
	private FeedInputModel 			feedInputModel;
	/**
	 * limit and offset are reset to 10 and 0 in onCreate and sent as strings with every friend
	 * request.
	 */
	private int 					limit;
	private int 					offset;
	/**
	 * Rebuilt from scratch on each invite click by addUserId, then sent as the invite list.
	 */
	private ArrayList<Integer> 		userIdList;
	private RelativeLayout 			rltLayoutInvitefriend;
	private TextView 				txtInvitefriendError;
	private LinearLayout 			lnLayoutProgressBar;
	private TextView txtInvitefriendTitle;
	private boolean allChecked=false;
	
	//constructor
	public InviteFriendPopup(Activity activity,int selectedFriendType,String challengeId)
	{
		// challengeId must be a numeric string, because getFriendList and setInviteFriendModel
		// pass it to Integer.parseInt, which throws NumberFormatException otherwise.
		super(activity);
		this.activity = activity;
		this.challengeId  = challengeId;
		this.challengeTypeId = selectedFriendType;
	}
	public boolean isAllChecked() {
		return allChecked;
	}
	public void setAllChecked(boolean allChecked) {
		this.allChecked = allChecked;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these calls stay ahead of
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(R.layout.dialog_invite_friend);
		socialUserModelList = new ArrayList<UserDetailModel>();
		userIdList = new ArrayList<Integer>();
		if(userModelList!=null){
			socialUserModelList.addAll(userModelList);
		}
		apiContainer = new ApiContainer(activity,new ApiCallResultListener(activity));
		limit=10;
		offset=0;
		// initUI must run before getFriendList, because the result callback touches the views and
		// the adapter it creates. The progress indicators shown here stay up until
		// processAftergettingCrxFriend hides them.
		initUI();
		activity.setProgressBarIndeterminateVisibility(true);
		lnLayoutProgressBar.setVisibility(View.VISIBLE);
		getFriendList(true);
	}

	private void initUI()
	{
		 pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_dialog_invite_friend_list);
	        // Only pulling at the end of the list triggers OnRefreshListener, so the gesture means
	        // "load more", not "reload".
	        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		lvFriendList = pullToRefreshListView.getRefreshableView();
		chkAll=(CheckBox)findViewById(R.id.chk_invite_friend_all);
		btnSkip=(Button)findViewById(R.id.btn_dialog_invite_skip);
		btnInviteFriend=(Button)findViewById(R.id.btn_dialog_invite_friend);
		rltLayoutInvitefriend=(RelativeLayout)findViewById(R.id.rlt_layout_invite_friend_dialog);
		txtInvitefriendError=(TextView)findViewById(R.id.txt_dialog_invite_friend_error);
		txtInvitefriendTitle=(TextView)findViewById(R.id.txt_invite_friend_title);
		lnLayoutProgressBar=(LinearLayout)findViewById(R.id.ln_layout_header_progress);
		setListener();
		// setAdapter relies on lvFriendList, which is obtained above from the pull-to-refresh
		// wrapper.
		setAdapter();
		setTypeface();
	}
	
	private void setTypeface() {
		// Casts the host activity to AbstractFragmentActivity to reach its shared typefaces, so
		// any other host throws ClassCastException.
		btnInviteFriend.setTypeface(((AbstractFragmentActivity)activity).typefaceFraklinGothicBook);
		btnSkip.setTypeface(((AbstractFragmentActivity)activity).typefaceFraklinGothicBook);
		txtInvitefriendError.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		txtInvitefriendTitle.setTypeface(((AbstractFragmentActivity)activity).typefaceFrankGothicDemiRegular);
		
	}
	private void setListener()
	{
		btnSkip.setOnClickListener(new CancelButtonListener());
		btnInviteFriend.setOnClickListener(new InviteFriendOnClickListener());
		chkAll.setOnCheckedChangeListener(new AllFriendCheckedListener());
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener());
	}
	
	/**
	 * progressFlag is true only for the first load from onCreate; later pulls pass false and rely
	 * on the list's own refresh indicator.
	 */
	private void getFriendList(boolean progressFlag) {
		feedInputModel=new FeedInputModel();
		feedInputModel.setApplicationtype("3");
		feedInputModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		feedInputModel.setLimit(String.valueOf(limit));
		feedInputModel.setOffset(String.valueOf(offset));
		feedInputModel.setChallengeId(Integer.parseInt(challengeId));
		feedInputModel.setChallengeType(challengeTypeId);
		apiContainer.getCrxFriendList(feedInputModel,progressFlag);
	}

	private void setAdapter()
	{
		inviteFriendForChallengeAdapter=new InviteFriendForChallengeAdapter(activity,socialUserModelList,this);
		lvFriendList.setAdapter(inviteFriendForChallengeAdapter);
	}

	public String createAlbumDir()
	{
		// Returns the directory path ending in a separator, so setCrxImagesWithLazyLoad can append
		// a file name directly.
		String albumDir=Environment.getExternalStorageDirectory()+File.separator+"/RenveTix"+File.separator;
		FileUtils.getInstance().createDirIfNotExists(albumDir);
		FileUtils.getInstance().createNoMedia(albumDir);
		return albumDir;
	}
	private class CancelButtonListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			moveToPendingChallenge();
			InviteFriendPopup.this.dismiss();
		}

	}
	private class AllFriendCheckedListener implements CompoundButton.OnCheckedChangeListener
	{

		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
		{
			// Changes the checked flag of every loaded friend model, then redraws so each row
			// reflects the new state.
			for(UserDetailModel userModel:socialUserModelList){
				userModel.setChecked(isChecked);
			}
			inviteFriendForChallengeAdapter.notifyDataSetChanged();
		}

	}
	
	private class InviteFriendOnClickListener implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			addUserId();
			// An empty selection shows an alert and sends no request.
			if(userIdList.size()==0){
				new CustomeAlertDialog(activity).showalert(activity.getString(R.string.txt_add_friend_error),"Attention");
			}else{
				apiContainer.inviteFriendForChallenge(setInviteFriendModel());
			}
			
		}

		private InviteFriendInputModel setInviteFriendModel()
		{
			 InviteFriendInputModel inviteFriendInputModel=new InviteFriendInputModel();
			 inviteFriendInputModel.setChallengeId(Integer.parseInt(challengeId));
			 inviteFriendInputModel.setChallengeType(challengeTypeId);
			 inviteFriendInputModel.setInviteFriends(userIdList);
			return inviteFriendInputModel;
		}

		private void addUserId()
		{
			if(userIdList!=null){
				userIdList.clear();
			}
			// With select-all on, every loaded friend is sent whatever its own flag says.
			// Otherwise only flagged ones are sent: three loaded friends with one flagged give a
			// one-element list.
			if(chkAll.isChecked()){
				for(UserDetailModel userDetailModel:socialUserModelList){
					userIdList.add(Integer.valueOf(userDetailModel.getUserId()));
				}
			}else{
			for(UserDetailModel userDetailModel:socialUserModelList){
				if(userDetailModel.isChecked()){
					userIdList.add(Integer.valueOf(userDetailModel.getUserId()));
				}
			}}
			
		}

	}
	private class ApiCallResultListener extends ApiResultListner
	{

		public ApiCallResultListener(Activity activity)
		{
			super(activity);
		}

		@Override
		public void processAftergettingCrxFriend(CrxFriendOutputModel crxFriendOutputModel)
		{
            // A null result skips all list handling; the progress indicators are still hidden
            // below and the refresh is ended.
            if (crxFriendOutputModel != null) {
                if(crxFriendOutputModel.getUserDetailModels().size()>0){
                	txtInvitefriendError.setVisibility(View.GONE);
                	rltLayoutInvitefriend.setVisibility(View.VISIBLE);
                	// A non-empty batch hides the error text, shows the list layout and is
                	// appended after earlier batches.
                	socialUserModelList.addAll(crxFriendOutputModel.getUserDetailModels());
                	pullToRefreshListView.onRefreshComplete();
    				inviteFriendForChallengeAdapter.notifyDataSetChanged();
    			} else {
                    // Shows the error and disables inviting only when nothing was ever loaded. An
                    // empty batch after earlier data just stops further pulls through
                    // Mode.DISABLED.
                    if (socialUserModelList.isEmpty()) {
                        txtInvitefriendError.setVisibility(View.VISIBLE);
                        btnInviteFriend.setEnabled(false);
                        btnInviteFriend.setBackgroundResource(R.drawable.img_invited_friend_disabled);
                    }
    				pullToRefreshListView.onRefreshComplete();
    				pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    			}
                // Scans the whole accumulated list, not just the new batch; images already saved
                // to disk are skipped, so earlier ones are not downloaded again.
                setCrxImagesWithLazyLoad(socialUserModelList);
            }
			activity.setProgressBarIndeterminateVisibility(false);
			lnLayoutProgressBar.setVisibility(View.GONE);
			if (crxFriendOutputModel == null) {
				pullToRefreshListView.onRefreshComplete();
			}
		}

		private void setCrxImagesWithLazyLoad(ArrayList<UserDetailModel> socialUserModelList)
		{
			ImageLoadAsynkTask imageLoadAsynkTask;

			// Creates the album directory on every call, so download targets exist before the task
			// starts.
			String albumDir = createAlbumDir();
			String imageUrl;

			ArrayList<ImageDownloadModel> imageDownloadModels = new ArrayList<ImageDownloadModel>();

			for (UserDetailModel userDetailModel : socialUserModelList)
			{
				imageUrl = userDetailModel.getUserProfileUrl();
				if (imageUrl != null && !imageUrl.equals(""))
                {
                    String fileName = FileUtils.generateFileNameFromUrl(imageUrl);

                    String imageLocalPath = albumDir + fileName;
                    // The local path is set even before the file exists, so the adapter can find
                    // the image as soon as the download writes it.
                    userDetailModel.setImageLocalPath(imageLocalPath);
                    // Only queue images that are not cached locally yet
                    if (!new File(imageLocalPath).exists())
                    {
                        ImageDownloadModel imageDownloadModel = new ImageDownloadModel();

                        imageDownloadModel.setImageLocalPath(imageLocalPath);
                        imageDownloadModel.setImageUrl(imageUrl);
                        imageDownloadModels.add(imageDownloadModel);
                    }
                }
			}
			// Starts the task even when no image needs downloading, in which case it receives an
			// empty list.
			imageLoadAsynkTask = new ImageLoadAsynkTask(new ImageDownloadDelegate(), imageDownloadModels, albumDir, activity);
			imageLoadAsynkTask.execute();
		}

		private class ImageDownloadDelegate implements ImageLoadAsyncTaskListDelegate
		{

			@Override
			public void imageLoadAsyncTaskListUpdates(String localPath)
			{
				// The Handler binds to the Looper of the thread delivering this callback, so that
				// thread must have one. runOnUiThread then puts the redraw on the UI thread, about
				// 10 ms later, once per finished image.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run()
							{
								inviteFriendForChallengeAdapter.notifyDataSetChanged();
							}
						});
					}
				}, 10);

			}

			@Override
			public void imageLoadAsyncTaskListOnComplete()
			{

			}

		}
		
		@Override
		public void processAfterInviteFriendRequest(ErorrResponseModel responseModel)
		{
			// Only a response whose type equals "Success", ignoring case, closes the dialog; any
			// other response, or null, leaves it open.
			if(responseModel!=null && responseModel.getType().equalsIgnoreCase("Success") ){
				moveToPendingChallenge();
			}
		}
		
	}
	
	/**
	 * Dismisses first. A DashboardContainerActivity host is sent to ChallengesContainerActivity;
	 * any other host is cast to ChallengesContainerActivity to refresh its pending view, so
	 * another host type throws ClassCastException.
	 */
	private void moveToPendingChallenge(){
		dismiss();
		if(activity instanceof DashboardContainerActivity){
			bundle=new Bundle();
			((AbstractFragmentActivity)activity).switchToActivity(activity, ChallengesContainerActivity.class, bundle);
		}else{
		((ChallengesContainerActivity)activity).fragmentChallenges.RefreshPendingChallengeView();
		}
	}
	
	private class OnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
	{
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView)
		{
			// offset grows by one per pull while limit stays 10, so the first pull sends offset 1
			// and the second sends offset 2.
			offset=offset + 1;
				getFriendList(false);
		}
	}
}
