/*
 * Shows a paged feed list inside DashboardContainerActivity and keeps the activity's header in
 * step with it. onCreateView resets paging, asks ApiContainer for the first page and binds the
 * shared feedsList to a FeedsListAdapter. Pages come back through ApiCallResultListener, which
 * appends them to feedsList and stops the pull indicator. Pulling up moves offset forward by limit
 * and requests the next page. Showing the fragment again clears the list and reloads from offset
 * zero, and each time it is shown the header buttons and unread feed count are reset.
 */
package com.renvetix;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetix.adapter.FeedsListAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.FeedInputModel;
import com.renvetix.models.FeedsModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.FileUtils;
import com.renvetix.utils.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;

public class FragmentFeeds extends Fragment implements ApiConstants {
	private View view;
	private ListView lvFeeds;
	private DashboardContainerActivity dashboardContainerActivity;
	private ApiContainer apiContainer;
	private TextView txtNoFeed;
	private ArrayList<FeedsModel> feedsList = new ArrayList<FeedsModel>();
	private PullToRefreshListView pullToRefreshListView;
	public FeedsListAdapter feedsListAdapter;
	/**
	 * limit starts at 5, but onCreateView sets it to 20 before the first request, so pages are
	 * fetched at offsets 0, 20, 40 and so on.
	 */
	private int offset = 0, limit = 5;
	private FeedInputModel feedInputModel;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_feeds, container, false);
		dashboardContainerActivity = (DashboardContainerActivity) getActivity();
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.lv_feeds_list);
		txtNoFeed = (TextView) view.findViewById(R.id.txt_feed_no_record);
		txtNoFeed.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		lvFeeds = pullToRefreshListView.getRefreshableView();
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		dashboardContainerActivity.txtContainerTitle
				.setText(getString(R.string.title_feed));
		apiContainer = new ApiContainer(dashboardContainerActivity,
				new ApiCallResultListener(dashboardContainerActivity));
		setHeaderDetails();
		// feedsList is a field that outlives the view, so paging restarts and the list is emptied
		// here; otherwise a recreated view would show the old items followed by the first page
		// again.
		offset = 0;
		limit = 20;
		if (feedsList != null && feedsList.size() > 0) {
			feedsList.clear();
		}
		// The request is sent before setAdapter runs, while processAfterGetFeeds calls
		// notifyDataSetChanged on feedsListAdapter, so the response must be handled after
		// setAdapter has run.
		getFeedValueApi(true);
		setAdapter();
		setListener();
		return view;
	}

	private void setHeaderDetails() {
		dashboardContainerActivity.txtFeedNotificationCount
				.setVisibility(View.GONE);
		dashboardContainerActivity.imgFeedNotificationCount
				.setVisibility(View.GONE);
		dashboardContainerActivity.txtPushNotificationCount
				.setVisibility(View.GONE);
		dashboardContainerActivity.imgPushNotificationCount
				.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnFeeds.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnNotification.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnSave.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnEdits.setVisibility(View.GONE);
		dashboardContainerActivity.ibtnHome.setVisibility(View.GONE);
		dashboardContainerActivity.btnWodTracking
				.setVisibility(View.VISIBLE);
		dashboardContainerActivity.btnChallenges
				.setVisibility(View.VISIBLE);
		dashboardContainerActivity.ibtnSettings
				.setVisibility(View.VISIBLE);
	}

	private void setAdapter() {
		feedsListAdapter = new FeedsListAdapter(dashboardContainerActivity,
				feedsList);
		lvFeeds.setAdapter(feedsListAdapter);
	}

	/**
	 * Builds a new request from the current offset and limit, both sent as strings. isProgress is
	 * true for first-page loads and false for pull-up loads.
	 */
	private void getFeedValueApi(boolean isProgress) {
		feedInputModel = new FeedInputModel();

		feedInputModel.setApplicationtype("3");
		feedInputModel.setDeviceId(DeviceUtils
				.getDeviceId(dashboardContainerActivity));
		feedInputModel.setLimit(limit + "");
		feedInputModel.setOffset(offset + "");
		apiContainer.getFeedListApi(feedInputModel, isProgress);
	}

	private void setListener() {
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener());

	}

	@Override
	public void onResume() {

		// Header and unread-count updates happen only while the fragment is visible, so a resumed
		// but hidden fragment leaves the shared header alone.
		if (isVisible()) {
			dashboardContainerActivity.txtContainerTitle
					.setText(getString(R.string.title_feed));
			dashboardContainerActivity.isJudge();
			setHeaderDetails();
			apiContainer.updateFeedTime();
			dashboardContainerActivity.unreadFeedCnt = 0;
		}
		super.onResume();
	}

	private class ApiCallResultListener extends ApiResultListner {

		public ApiCallResultListener(Activity activity) {
			super(activity);

		}

		@Override
		public void processAfterGetFeeds(
				ArrayList<FeedsModel> feedsModelsList) {

			// A non-empty page is appended after the items already loaded. A null or empty page
			// means there is nothing more to load, so pull-up is disabled until onHiddenChanged
			// turns it back on. onRefreshComplete is called in both branches so the indicator
			// always stops.
			if (feedsModelsList != null && feedsModelsList.size() != 0) {

				txtNoFeed.setVisibility(View.GONE);
				feedsList.addAll(feedsModelsList);
				pullToRefreshListView.onRefreshComplete();
				feedsListAdapter.notifyDataSetChanged();

			} else {
				pullToRefreshListView.onRefreshComplete();
				pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
			}

		}

		@Override
		public void processAfterUpdateNotificationTime(
				ResponseModel responseModel) {
			if (responseModel != null) {
				Logger.debug("Feed Time Udated" + responseModel.getMessage());
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {

			dashboardContainerActivity.txtContainerTitle
					.setText(getString(R.string.title_feed));
			dashboardContainerActivity.ibtnSave.setVisibility(View.GONE);
			setHeaderDetails();
			dashboardContainerActivity.isJudge();
			apiContainer.updateFeedTime();
			dashboardContainerActivity.unreadFeedCnt = 0;

			// The old items are cleared and the adapter notified before the reload, so the new
			// first page replaces the list rather than being appended to it. offset goes back to
			// 0, and pull-up is turned back on in case an empty page disabled it.
			if (feedsList != null && feedsList.size() > 0) {
				feedsList.clear();
				if (feedsListAdapter != null) {
					feedsListAdapter.notifyDataSetChanged();
				}
			}
			offset = 0;
			pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
			getFeedValueApi(true);

		} else {
			// While hidden, the adapter's image list is cleared.
			if (feedsListAdapter != null) {
				feedsListAdapter.getImagesList().clear();
			}
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Returns the external storage path joined with albumName, ending in a separator. It creates
	 * the directory if it is missing and calls createNoMedia on it.
	 */
	public String createAlbumDir() {
		String albumName = "/RenveTix";

		File externalStorageDirectory = Environment
				.getExternalStorageDirectory();

		String path = externalStorageDirectory.toString() + File.separator
				+ albumName + File.separator;

		FileUtils.getInstance().createDirIfNotExists(path);
		FileUtils.getInstance().createNoMedia(path);

		return path;
	}

	private class OnRefreshListener implements
			PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			// offset moves forward before the request, for example from 20 to 40 when limit is 20.
			// This only happens while the fragment is visible.
			if (isVisible()) {
				offset = offset + limit;
				getFeedValueApi(false);
			}
		}

	}

	/**
	 * Walks the share dialog's chain with a null check at each level. If the Google+ client is
	 * still connected, it disconnects it and drops the googlePlusUtil reference.
	 */
	public void onStop() {

		super.onStop();

		if (feedsListAdapter != null) {
			if (feedsListAdapter.shareAppDialog != null) {
				if (feedsListAdapter.shareAppDialog.googlePlusUtil != null) {

					if (feedsListAdapter.shareAppDialog.googlePlusUtil.mGoogleApiClient
							.isConnected()) {
						feedsListAdapter.shareAppDialog.googlePlusUtil
								.disconnectGooglePlusClient();
						feedsListAdapter.shareAppDialog.googlePlusUtil = null;

					}

				}
			}

		}

	}

}
