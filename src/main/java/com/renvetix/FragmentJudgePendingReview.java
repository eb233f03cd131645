/*
 * Shows a judge's pending and available challenges as two tabbed pull-to-refresh lists, both
 * filled by one paged request. onCreateView inflates the views, creates the two lists, sends the
 * first request for 10 items at offset 0, then wires the listeners and adapters. Each pull-up
 * moves the shared offset on by the page size and asks for the next page. ApiCallResultListener
 * appends each result to the matching list, refreshes the adapters and header count, and queues
 * downloads for any athlete thumbnails not yet on disk. Showing the fragment again resets paging,
 * clears both lists and fetches from the start.
 */
package com.renvetix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetix.adapter.JudgePendingReviewListAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.imagedownload.ImageDownloadModel;
import com.renvetix.imagedownload.ImageLoadAsyncTaskListDelegate;
import com.renvetix.imagedownload.ImageLoadAsynkTask;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.PendingReviewInputModel;
import com.renvetix.models.PendingReviewOutputModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.models.ReviewChallengeModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.FileUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * displays the pending and available challenges tabs. Initializes the UI,
 * sets the data and lists and handles the callbacks of the api calls; after
 * refreshing, new data is loaded with getPendingChallengeList()
 */
public class FragmentJudgePendingReview extends Fragment implements
		AppConstants, ApiConstants {

	private View view;
	private TextView txtPendingReviewCount;
	private TextView txtNoRecordFound;
	private TextView txtPendingReview;
	private LinearLayout lnLayoutJudgePendingReview;
	private LinearLayout lnLayoutPendingChallenge;
	private LinearLayout lnLayoutAvailbleChallenge;
	private Button btnAvailableChallenge;
	private Button btnPendingChallenge;
	private RelativeLayout rltLayoutPendingChallenges;
	private PullToRefreshListView pullToRefreshJudgePendingReview;
	private PullToRefreshListView pullToRefreshJudgeAvailbleReview;
	private ListView lvPendingReview;
	private ListView lvAvailbleReview;
	private JudgePendingReviewListAdapter judgePendingReviewListAdapter;
	private JudgePendingReviewListAdapter availbleReviewListAdapter;
	private JudgeContainerActivity judgeContainerActivity;
	/**
	 * Holds every page received so far for the pending tab; it is cleared when offset is 0 and
	 * otherwise only extended, never replaced, because its adapter was built from this object.
	 */
	private ArrayList<ReviewChallengeModel> pendingReviewOutputModelsList;
	private ArrayList<ReviewChallengeModel> availbleReviewOutputModelsList;
	/**
	 * Set by assignVideo so that processAfterAssignVideo knows which challenge to open when the
	 * assign response arrives; a second assign before that response overwrites it.
	 */
	private String clickedChallengeId;
	private ApiContainer apiContainer;
	/**
	 * Page size sent with every request; both tabs share this one pair of paging values.
	 */
	private int limit;
	/**
	 * Start index of the next page; for example it goes 0, 10, 20 as a list is pulled up, and
	 * returns to 0 when the fragment is shown again.
	 */
	private int offset;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_judge_pending_review,
				container, false);
		// The cast requires this fragment to be hosted by JudgeContainerActivity; the activity's
		// title, navbar, typefaces and fragment switching are all used through this field.
		judgeContainerActivity = ((JudgeContainerActivity) getActivity());
		apiContainer = new ApiContainer(judgeContainerActivity,
				new ApiCallResultListener(judgeContainerActivity));

		limit = 10;
		offset = 0;

		initUI();
		// Both lists must exist before setListener runs, because its automatic click on the
		// available button calls isEmpty on the available list.
		pendingReviewOutputModelsList = new ArrayList<ReviewChallengeModel>();
		availbleReviewOutputModelsList = new ArrayList<ReviewChallengeModel>();
		// The request is sent with the loader shown before the adapters are attached; the result
		// handler only uses the adapter fields, so it relies on setAdapter having run by the time
		// the response is handled.
		getPendingChallengeList(true);
		// setListener also selects the available tab, so after creation that tab is the one shown.
		setListener();
		setAdapter();

		return view;
	}

	/**
	 * on fragment loading we called this method for getting the list of pending
	 * and available challenges
	 * 
	 * @param bLoaderStatus
	 *            - whether the loader is shown during the call
	 */
	private void getPendingChallengeList(boolean bLoaderStatus) {

		PendingReviewInputModel pendingReviewInputModel = new PendingReviewInputModel();
		// The application type and device id go with limit and offset in every request, whether it
		// is the first page or a pull-up.
		pendingReviewInputModel.setApplicationtype("3");
		pendingReviewInputModel.setDeviceId(DeviceUtils
				.getDeviceId(judgeContainerActivity));
		pendingReviewInputModel.setLimit(limit);
		pendingReviewInputModel.setOffset(offset);

		// The response comes back through
		// ApiCallResultListener.processAfterGetPendingChallengeApi, or processAfterNoRecord when
		// there is nothing to return.
		apiContainer.getPendingReview(pendingReviewInputModel, bLoaderStatus);

	}

	/**
	 * assigns the clicked challenge video to the judge
	 * 
	 * @param clickedChallengeId
	 *            - challengeid of clicked challenge
	 */
	public void assignVideo(String clickedChallengeId) {

		this.clickedChallengeId = clickedChallengeId;
		apiContainer.assignVideo(clickedChallengeId);

	}

	/**
	 * sets the adapters of the pending and available lists
	 */
	private void setAdapter() {
		// Cancel the timer of the previous adapter before replacing it

		if (judgePendingReviewListAdapter != null)
			judgePendingReviewListAdapter.getTimerObj().cancel();

		// Both adapters use the same adapter class and differ only in the list they get and the
		// "pending" or "available" label.
		judgePendingReviewListAdapter = new JudgePendingReviewListAdapter(
				judgeContainerActivity, pendingReviewOutputModelsList, "pending");

		lvPendingReview.setAdapter(judgePendingReviewListAdapter);

		availbleReviewListAdapter = new JudgePendingReviewListAdapter(
				judgeContainerActivity, availbleReviewOutputModelsList,
				"available");

		lvAvailbleReview.setAdapter(availbleReviewListAdapter);

	}

	/**
	 * reference of views
	 */
	private void initUI() {

		pullToRefreshJudgePendingReview = ((PullToRefreshListView) view
				.findViewById(R.id.lv_judge_pending_review_video_list));
		// Lists are reached through the pull-to-refresh wrapper; setDetails fetches them again on
		// resume and whenever the fragment is shown.
		lvPendingReview = pullToRefreshJudgePendingReview.getRefreshableView();
		pullToRefreshJudgeAvailbleReview = ((PullToRefreshListView) view
				.findViewById(R.id.lv_judge_available_challenge_list));
		lvAvailbleReview = pullToRefreshJudgeAvailbleReview.getRefreshableView();

		txtPendingReviewCount = ((TextView) view
				.findViewById(R.id.txt_judge_pending_review_count));
		txtPendingReview = ((TextView) view
				.findViewById(R.id.txt_judge_pending_review));
		rltLayoutPendingChallenges = ((RelativeLayout) view
				.findViewById(R.id.rlt_layout_pending));
		txtNoRecordFound = (TextView) view
				.findViewById(R.id.txt_pending_challenge_no_record);

		lnLayoutAvailbleChallenge = ((LinearLayout) view
				.findViewById(R.id.ln_layout_judge_available_challenge));
		lnLayoutPendingChallenge = ((LinearLayout) view
				.findViewById(R.id.ln_layout_judge_pending_challenge));
		lnLayoutJudgePendingReview = ((LinearLayout) view
				.findViewById(R.id.ln_layout_judge_pending_review));
		btnAvailableChallenge = ((Button) view
				.findViewById(R.id.btn_pending_review_available_challenge));
		btnPendingChallenge = ((Button) view
				.findViewById(R.id.btn_pending_review_pending_challenge));

		// Runs last in initUI because it styles views that were looked up just above.
		setTypeface();
	}

	/**
	 * setting the pullup refresh on the listviews and the tab button listeners
	 */
	private void setListener() {

		// Each wrapper gets its own listener instance, but both advance the same offset and
		// request both lists together.
		pullToRefreshJudgePendingReview
				.setOnRefreshListener(new OnRefreshListener());
		pullToRefreshJudgeAvailbleReview
				.setOnRefreshListener(new OnRefreshListener());

		btnAvailableChallenge
				.setOnClickListener(new AvailableChallengeOnClickListener());
		btnPendingChallenge
				.setOnClickListener(new PendingChallengeOnClickListener());

		// an auto click on the available challenge button
		btnAvailableChallenge.performClick();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		// Shown again: the view is reset to its empty state and paging starts over at offset 0, so
		// no stale pages remain when the fresh result comes in.
		if (!hidden) {
			judgeContainerActivity.rltLayoutNavbar.setVisibility(View.VISIBLE);
			setDetails();

			Logger.debug("fragment Pending Review onHiddenChanged");

			lnLayoutJudgePendingReview.setVisibility(View.GONE);
			txtNoRecordFound.setVisibility(View.VISIBLE);

			// The empty-state text is changed to the pending message only when the pending tab is
			// the current one; otherwise the text it already had stays.
			if (lnLayoutPendingChallenge.getVisibility() == View.VISIBLE)
				txtNoRecordFound
						.setText(getString(R.string.txt_no_record_judge_pending));

			offset = 0;
			limit = 10;

			if (availbleReviewOutputModelsList != null)
				availbleReviewOutputModelsList.clear();

			if (pendingReviewOutputModelsList != null)
				pendingReviewOutputModelsList.clear();

			// The adapters are told about the cleared lists at once, so the rows disappear before
			// the new request completes.
			if (availbleReviewListAdapter != null)
				availbleReviewListAdapter.notifyDataSetChanged();

			if (judgePendingReviewListAdapter != null)
				judgePendingReviewListAdapter.notifyDataSetChanged();

			getPendingChallengeList(true);
			judgeContainerActivity.showHeaderDeatils();

		} else {

			// Hidden: each adapter's images list is emptied; the challenge lists themselves are
			// kept until the fragment is shown again.
			if (judgePendingReviewListAdapter != null)
				judgePendingReviewListAdapter.getImagesList().clear();

			if (availbleReviewListAdapter != null)
				availbleReviewListAdapter.getImagesList().clear();

		}

		// The superclass is called last, after this fragment's own show or hide handling.
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {

		// Also runs setDetails so that paging turned off by an empty page is turned on again when
		// the fragment resumes.
		setDetails();
		judgeContainerActivity.rltLayoutNavbar.setVisibility(View.VISIBLE);
		judgeContainerActivity.showHeaderDeatils();
		super.onResume();
	}

	private void setDetails() {

		judgeContainerActivity.txtContainerTitle
				.setText("JUDGE");

		// Puts pull-up paging back on, since an empty page or a no-record result sets the mode to
		// DISABLED.
		pullToRefreshJudgePendingReview.setMode(Mode.PULL_UP_TO_REFRESH);
		lvPendingReview = pullToRefreshJudgePendingReview.getRefreshableView();
		pullToRefreshJudgeAvailbleReview.setMode(Mode.PULL_UP_TO_REFRESH);
		lvAvailbleReview = pullToRefreshJudgeAvailbleReview.getRefreshableView();

		judgeContainerActivity.ibtnPendingReview.setVisibility(View.VISIBLE);
		judgeContainerActivity.ibtnReviewdChallenges.setVisibility(View.VISIBLE);

	}

	/**
	 * setting the typeface to the texts and buttons in the layout
	 */
	private void setTypeface() {

		txtPendingReview.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtPendingReviewCount.setTypeface(judgeContainerActivity.typefaceAllerRegular);
		txtNoRecordFound.setTypeface(judgeContainerActivity.typefaceAllerRegular);

		btnAvailableChallenge.setTypeface(judgeContainerActivity.typefaceFraklinGothicBook);
		btnPendingChallenge.setTypeface(judgeContainerActivity.typefaceFraklinGothicBook);
	}

	/**
	 * creates folder on the device memory which will contains the downloaded
	 * images/media
	 * 
	 * @return localpath of the directory
	 */
	public String createAlbumDir() {
		// The path is the external storage root followed by "RenveTix" and a trailing
		// separator. With a root of "/sdcard" the string is "/sdcard//RenveTix/".
		String rootPath = Environment.getExternalStorageDirectory()
				+ File.separator
				+ "/RenveTix"
				+ File.separator;

		FileUtils.getInstance().createDirIfNotExists(rootPath);
		FileUtils.getInstance().createNoMedia(rootPath);
		return rootPath;
	}

	/**
	 * Resets both tab buttons to unselected and enabled; each click listener calls it first and
	 * then selects and disables its own button, so the current tab cannot be clicked again by
	 * touch.
	 */
	private void buttonUnclick() {

		btnPendingChallenge
				.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnAvailableChallenge
				.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnPendingChallenge.setEnabled(true);
		btnAvailableChallenge.setEnabled(true);

	}

	/**
	 * after assigning the video process will call review detail fragment that
	 * will show the on click details
	 * 
	 * @param clickedChallengeId
	 *            - unique id
	 */
	public void moveToPendingReviewDetails(String clickedChallengeId) {

		// The detail fragment is registered with the activity and given the challenge id in its
		// arguments under "challenge_id" before it is swapped in.
		FragmentPendingReviewVideoDetail fragmentPendingReviewVideoDetail = new FragmentPendingReviewVideoDetail();
		judgeContainerActivity
				.setFragmentPendingReviewVideoDetail(fragmentPendingReviewVideoDetail);
		Bundle bundle = new Bundle();
		bundle.putString("challenge_id", clickedChallengeId);
		fragmentPendingReviewVideoDetail.setArguments(bundle);
		judgeContainerActivity.switchContent(fragmentPendingReviewVideoDetail,
				"pending_review_video_detail_fragment");
	}

	/**
	 * on clicking the available challenge button it shows that only layout
	 * available challenge
	 * 
	 */
	private class AvailableChallengeOnClickListener implements
			View.OnClickListener {

		@Override
		public void onClick(View arg0) {

			buttonUnclick();
			// With no available items the empty text replaces the header block; otherwise the
			// header shows the count, for example "7" for seven items.
			if (availbleReviewOutputModelsList.isEmpty()) {
				txtNoRecordFound.setVisibility(View.VISIBLE);
				txtNoRecordFound
						.setText(getString(R.string.txt_no_record_judge_avail));
				lnLayoutJudgePendingReview.setVisibility(View.GONE);
			} else {
				lnLayoutJudgePendingReview.setVisibility(View.VISIBLE);
				txtNoRecordFound.setVisibility(View.GONE);
				txtPendingReviewCount.setText(""
						+ availbleReviewOutputModelsList.size());
				txtPendingReview
						.setText(judgeContainerActivity.
								getString(R.string.txt_available_review));
			}

			// The pending layout is hidden so that only the available list is visible under the
			// selected button.
			lnLayoutPendingChallenge.setVisibility(View.GONE);
			lnLayoutAvailbleChallenge.setVisibility(View.VISIBLE);
			btnAvailableChallenge
					.setBackgroundResource(R.drawable.img_button_selected_grp4);
			btnAvailableChallenge.setEnabled(false);

		}
	}

	/**
	 * on clicking the pending challenge button it shows that only layout
	 * pending challenge
	 * 
	 */
	private class PendingChallengeOnClickListener implements
			View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			buttonUnclick();
			lnLayoutAvailbleChallenge.setVisibility(View.GONE);
			// Mirrors the available tab's logic: empty list gives the pending empty text,
			// otherwise the header shows the pending count.
			if (pendingReviewOutputModelsList.isEmpty()) {
				txtNoRecordFound.setVisibility(View.VISIBLE);
				txtNoRecordFound
						.setText(getString(R.string.txt_no_record_judge_pending));
				lnLayoutJudgePendingReview.setVisibility(View.GONE);
			} else {
				lnLayoutJudgePendingReview.setVisibility(View.VISIBLE);
				txtNoRecordFound.setVisibility(View.GONE);
				txtPendingReviewCount.setText(""
						+ pendingReviewOutputModelsList.size());
				txtPendingReview
						.setText(judgeContainerActivity.
								getString(R.string.txt_pending_review));
			}

			lnLayoutPendingChallenge.setVisibility(View.VISIBLE);
			btnPendingChallenge
					.setBackgroundResource(R.drawable.img_button_selected_grp4);
			btnPendingChallenge.setEnabled(false);
		}
	}

	/**
	 * when pulling up the list, loads the next page of data
	 * 
	 */
	private class OnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// The offset grows by the page size before the request, for example from 10 to 20 with
			// limit 10; the request is sent without the loader so only the pull indicator shows.
			offset = offset + limit;
			getPendingChallengeList(false);
		}
	}

	/**
	 * handles the api call results and starts the download of the list
	 * thumbnails
	 * 
	 */
	private class ApiCallResultListener extends ApiResultListner {

		public ApiCallResultListener(Activity act) {
			super(act);
		}

		/**
		 * if the video could not be assigned an error is shown, otherwise goes
		 * to the pending detail fragment
		 * 
		 * @param responseModel
		 *            - response with message and type
		 */
		@Override
		public void processAfterAssignVideo(ResponseModel responseModel) {
			// The comparison ignores case; any other type shows the response message in an alert
			// and leaves the list in place.
			if (responseModel.getType().equalsIgnoreCase("Success")) {

				moveToPendingReviewDetails(clickedChallengeId);
			} else {
				CustomeAlertDialog customeAlertDilaog = new CustomeAlertDialog(
						judgeContainerActivity);
				customeAlertDilaog.showalert(responseModel.getMessage(),
						responseModel.getType());
			}

		}
		/**
		 * getting the list from api response to adding challenge in to their
		 * own available and pending challenge list
		 * 
		 * @param pendingReviewOutputModel
		 *            - response holding the pending and available challenges
		 */
		@Override
		public void processAfterGetPendingChallengeApi(
				PendingReviewOutputModel pendingReviewOutputModel) {

			Logger.debug("List");
			// A null result only stops both pull indicators and leaves the lists and header
			// unchanged.
			if (pendingReviewOutputModel != null) {
				rltLayoutPendingChallenges.setVisibility(View.VISIBLE);
				// Offset 0 marks a fresh load, so earlier pages are dropped before the new items
				// are added; for later pages the items are appended.
				if(offset==0){
					pendingReviewOutputModelsList.clear();
					availbleReviewOutputModelsList.clear();
				}
				if (pendingReviewOutputModel.getPendingChallenge().size() > 0) {
					txtNoRecordFound.setVisibility(View.GONE);
					txtPendingReview
							.setText(judgeContainerActivity
									.getString(R.string.txt_pending_review));
					// The count is worked out before addAll; for example 10 items already held and
					// 4 received shows "14".
					txtPendingReviewCount.setText(""
							+ (pendingReviewOutputModelsList.size()
									+ pendingReviewOutputModel.getPendingChallenge()
									.size()));
					pendingReviewOutputModelsList
							.addAll(pendingReviewOutputModel
									.getPendingChallenge());
					// Thumbnails are resolved for the whole accumulated pending list, so earlier
					// items are checked again but downloaded only if their file is still missing.
					setImagesWithLazyLoad(pendingReviewOutputModelsList);
					pullToRefreshJudgePendingReview.onRefreshComplete();
					judgePendingReviewListAdapter.notifyDataSetChanged();
					if (lnLayoutPendingChallenge.getVisibility() == View.VISIBLE)
						lnLayoutJudgePendingReview.setVisibility(View.VISIBLE);

				} else {
					// An empty pending page stops further pull-up paging on that list until
					// setDetails sets the mode back.
					pullToRefreshJudgePendingReview.onRefreshComplete();
					pullToRefreshJudgePendingReview
							.setMode(Mode.DISABLED);
				}

				if (pendingReviewOutputModel.getAvailableChallenge().size() > 0) {
					txtNoRecordFound.setVisibility(View.GONE);
					lnLayoutJudgePendingReview.setVisibility(View.VISIBLE);
					// This block runs after the pending block and overwrites the header text and
					// count with the available values; the final performClick below puts back the
					// pending header when that tab is current.
					txtPendingReview
							.setText(judgeContainerActivity
									.getString(R.string.txt_available_review));
					txtPendingReviewCount.setText(""
							+ (availbleReviewOutputModelsList.size()
									+ pendingReviewOutputModel.getAvailableChallenge()
									.size()));
					availbleReviewOutputModelsList
							.addAll(pendingReviewOutputModel
									.getAvailableChallenge());
					pullToRefreshJudgeAvailbleReview.onRefreshComplete();
					availbleReviewListAdapter.notifyDataSetChanged();
				} else {
					// On a fresh load with no available items, the empty text is shown only if the
					// available tab is the visible one.
					if (offset == 0) {
						if (lnLayoutAvailbleChallenge.getVisibility() == View.VISIBLE)
							txtNoRecordFound.setVisibility(View.VISIBLE);
					}
					pullToRefreshJudgeAvailbleReview.onRefreshComplete();
					pullToRefreshJudgeAvailbleReview.setMode(Mode.DISABLED);
				}

				// Rerunning the pending tab's click brings its header, count and empty text in
				// line with the new data, since the available block may have overwritten them;
				// performClick calls the listener even though the selected button is disabled.
				if (lnLayoutPendingChallenge.getVisibility() == View.VISIBLE)
					btnPendingChallenge.performClick();
			} else {
				pullToRefreshJudgePendingReview.onRefreshComplete();
				pullToRefreshJudgeAvailbleReview.onRefreshComplete();
			}
		}

		@Override
		public void processAfterNoRecord(ErrorModel model) {
			// With no records, both pull indicators stop and paging is turned off on both lists,
			// for a later page as well as the first.
			pullToRefreshJudgePendingReview.onRefreshComplete();
			pullToRefreshJudgePendingReview
			.setMode(Mode.DISABLED);
			pullToRefreshJudgeAvailbleReview.onRefreshComplete();
			pullToRefreshJudgeAvailbleReview
			.setMode(Mode.DISABLED);
		}

		/**
		 * sets the local paths of the athlete profile images and downloads the
		 * missing ones
		 * 
		 * @param pendingReviewOutputModelsList
		 *            - this list is response list object which is received from
		 *            the response
		 */
		private void setImagesWithLazyLoad(
				List<ReviewChallengeModel> pendingReviewOutputModelsList) {

			ArrayList<ImageDownloadModel> imageLoadAsyncTaskListDelegates = new ArrayList<ImageDownloadModel>();

			// Called for every result batch; it makes sure the thumbnail folder and its no-media
			// marker exist before paths inside it are assigned.
			String localPath = createAlbumDir();

			for (ReviewChallengeModel reviewChallengeModel : pendingReviewOutputModelsList) {

				// The athlete profile value from each model is appended as the image id, so each
				// athlete gets its own URL and its own local file name.
				String imageUrl = "https://services.example/api/media/athlete/profile/image?imageId="
						+ reviewChallengeModel.getAthleteProfileUrl();

				Logger.debug("imageURL..." + imageUrl);

				if (imageUrl != null && !imageUrl.equals("")) {

					// The file name is derived from the URL with ".jpg" added, so the same athlete
					// maps to the same file on every load, and an existing file is reused.
					String fileName = FileUtils.generateFileNameFromUrl(imageUrl) + ".jpg";
					Logger.debug("filename.." + fileName);
					String imageLocalPath = localPath + fileName;
					Logger.debug("imageURL reviewed challenge" + imageLocalPath);
					// The local path is set on the model whether or not the file exists yet; the
					// row can pick up the file once the download finishes and the adapter is
					// notified.
					reviewChallengeModel.setImgLocalPath(imageLocalPath);
					File thumbnail = new File(imageLocalPath);

					// Only missing files are queued; images already on disk are not fetched again.
					if (!thumbnail.exists()) {

						ImageDownloadModel imageDownloadModel = new ImageDownloadModel();
						imageDownloadModel
								.setImageLocalPath(imageLocalPath);
						imageDownloadModel.setImageUrl(imageUrl);
						imageDownloadModel.setImageLocalPath(imageLocalPath);
						imageLoadAsyncTaskListDelegates.add(imageDownloadModel);
					}

				}
			}
			ImageLoadAsynkTask imageLoadAsynkTask = new ImageLoadAsynkTask(
					new ImageDownloadDelegate(),
					imageLoadAsyncTaskListDelegates, localPath,
					judgeContainerActivity);
			// The task is started even when nothing was queued, with the folder path and the
			// delegate that reacts to each finished image.
			imageLoadAsynkTask.execute();
		}

		/**
		 * getting the callback of number of downloaded image
		 * 
		 */
		private class ImageDownloadDelegate implements
				ImageLoadAsyncTaskListDelegate {

			/**
			 * Each finished image refreshes the pending adapter so that rows whose file now exists
			 * are drawn again.
			 */
			@Override
			public void imageLoadAsyncTaskListUpdates(String imageLocalPath) {

				judgePendingReviewListAdapter.notifyDataSetChanged();

			}

			/**
			 * Nothing is done when the whole batch ends, since each image has already triggered
			 * its own refresh.
			 */
			@Override
			public void imageLoadAsyncTaskListOnComplete() {
			}
		}
	}

}
