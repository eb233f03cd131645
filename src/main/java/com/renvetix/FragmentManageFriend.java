package com.renvetix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.renvetix.adapter.FriendListAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.models.CrxFriendOutputModel;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.FeedInputModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.models.SocialIntegrationModel;
import com.renvetix.models.SocialMediaIdModel;
import com.renvetix.models.SocialUserModel;
import com.renvetix.models.UserDetailModel;
import com.renvetix.socialmedia.GetFacebook;
import com.renvetix.socialmedia.GooglePlusUtil;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Manage friends screen, opened from Settings inside DashboardContainerActivity. It lists the
 * athlete's friends with their counts, searches athletes on the server, and invites people through
 * Facebook and Google+. Rows are shown by FriendListAdapter as list type 3, so each row offers add
 * friend, accept, reject or unfriend; typing in the search box filters the shown rows by name.
 */
public class FragmentManageFriend extends Fragment implements ApiConstants, AppConstants {

	/**
	 * Rows added by each pull-up.
	 */
	private static final int PAGE_SIZE = 10;
	private static final String INVITE_MESSAGE = "I would like to invite you on 'Challenge RX' app which is for all CrossFitters.We use WOD history to group you into a skill level and you only compete against athletes on your skill level for cash! You can get paid for each video you judge! https://play.google.com/store/apps/details?id=com.renvetix";

	/**
	 * Counts as the server last gave them with the friend list. FriendListAdapter writes them to
	 * this screen's labels after an unfriend.
	 */
	public static int invitedFriendCount;
	public static int totalFriendCount;
	/**
	 * Google+ helper of the shown screen. Static, so DashboardContainerActivity can hand it the
	 * sign-in activity results; null when no screen holds one.
	 */
	public static GooglePlusUtil googlePlusUtil;

	private View view;
	private DashboardContainerActivity dashboardContainerActivity;
	private ApiContainer apiContainer;
	private GetFacebook getFacebook;

	private PullToRefreshListView pullToRefreshLvFriends;
	private ListView lvFriends;
	private EditText etSearch;
	private Button btnSearch, btnFacebook, btnGooglePlus;
	private TextView txtTotalFriends, txtTotalFriendsValue, txtInvitedFriends, txtInvitedFriendsValue;
	private TextView txtNoRecord;

	/**
	 * Adapter of the rows on screen: the friend list or the last search result.
	 */
	private FriendListAdapter friendListAdapter;
	/**
	 * Number of friends asked for. The list is always asked for from offset 0, and each pull-up
	 * asks for one page more, because FriendListAdapter keeps its own copy of the rows for
	 * filtering and so takes no rows after it is built: every reply gets a new adapter.
	 */
	private int limit;
	/**
	 * True while the list shows server search results rather than the friend list.
	 */
	private boolean searching;
	/**
	 * Set by the Facebook button, so only a login started here reaches linkWithFacebookAccount.
	 */
	private boolean facebookClicked;
	/**
	 * Facebook id sent to be linked, stored locally once the server confirms the link.
	 */
	private String facebookIdToLink;
	/**
	 * True from sending a search or friend-list request until its reply comes, so a "No records
	 * found." reply can be matched to the kind of list now shown.
	 */
	private boolean searchReplyPending, friendReplyPending;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_manage_friend, container, false);
		dashboardContainerActivity = (DashboardContainerActivity) getActivity();
		apiContainer = new ApiContainer(dashboardContainerActivity, new ApiCallResultListener(dashboardContainerActivity));
		getFacebook = new GetFacebook(dashboardContainerActivity);
		// Connected now, as ShareAppDialog does, so sign-in can start as soon as Google+ is tapped.
		googlePlusUtil = new GooglePlusUtil(dashboardContainerActivity, getSocialMediaIds());
		googlePlusUtil.connectGooglePlusClient(2);
		setHeaderDetails();
		initUI();
		searching = false;
		limit = PAGE_SIZE;
		getFriendList(true);
		return view;
	}

	private void setHeaderDetails() {
		dashboardContainerActivity.txtContainerTitle.setText("MANAGE FRIENDS");
		dashboardContainerActivity.hideHeaderDetails();
	}

	private void initUI() {
		txtTotalFriends = (TextView) view.findViewById(R.id.txt_total_friends);
		txtTotalFriendsValue = (TextView) view.findViewById(R.id.txt_total_friends_value);
		txtInvitedFriends = (TextView) view.findViewById(R.id.txt_invited_friends);
		txtInvitedFriendsValue = (TextView) view.findViewById(R.id.txt_invited_friends_value);
		etSearch = (EditText) view.findViewById(R.id.et_manage_friend_search);
		btnSearch = (Button) view.findViewById(R.id.btn_manage_friend_search);
		btnFacebook = (Button) view.findViewById(R.id.btn_manage_friend_facebook);
		btnGooglePlus = (Button) view.findViewById(R.id.btn_manage_friend_google_plus);
		txtNoRecord = (TextView) view.findViewById(R.id.txt_manage_friend_no_record);
		pullToRefreshLvFriends = (PullToRefreshListView) view.findViewById(R.id.lv_manage_friend_list);
		pullToRefreshLvFriends.setMode(Mode.PULL_UP_TO_REFRESH);
		lvFriends = pullToRefreshLvFriends.getRefreshableView();

		txtTotalFriends.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtTotalFriendsValue.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtInvitedFriends.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtInvitedFriendsValue.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtNoRecord.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etSearch.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnSearch.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
		btnFacebook.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
		btnGooglePlus.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);

		etSearch.addTextChangedListener(new SearchTextWatcher());
		etSearch.setOnEditorActionListener(new SearchEditorActionListener());
		btnSearch.setOnClickListener(new SearchOnClickListener());
		btnFacebook.setOnClickListener(new FacebookInviteOnClickListener());
		btnGooglePlus.setOnClickListener(new GooglePlusInviteOnClickListener());
		lvFriends.setOnItemClickListener(new FriendOnItemClickListener());
		pullToRefreshLvFriends.setOnRefreshListener(new OnRefreshListener());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Shown again, for example back from a profile where a request may have changed, so the
		// shown list is asked for again.
		if (!hidden) {
			setHeaderDetails();
			if (searching && etSearch.getText().toString().trim().length() >= 3) {
				search();
			} else {
				searching = false;
				getFriendList(false);
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroy() {
		if (googlePlusUtil != null) {
			if (googlePlusUtil.mGoogleApiClient != null && googlePlusUtil.mGoogleApiClient.isConnected()) {
				googlePlusUtil.disconnectGooglePlusClient();
			}
			googlePlusUtil = null;
		}
		super.onDestroy();
	}

	/**
	 * Called by FriendListAdapter after an unfriend succeeds, just before it writes both counts to
	 * this screen's labels: the removed friend is taken off the total. The invited count does not
	 * change. Both are replaced by the server's values on the next load of the list.
	 */
	public static void refreshCount() {
		if (totalFriendCount > 0) {
			totalFriendCount--;
		}
	}

	/**
	 * True while a Facebook login started by this screen's Facebook button is running.
	 */
	public boolean isFacebookClicked() {
		return facebookClicked;
	}

	/**
	 * Called by GetFacebook with the logged-in Facebook user. The first time, the account is
	 * linked to the athlete and the invite dialog opens once the server confirms; a linked account
	 * opens it at once; another account than the linked one is refused and its session cleared.
	 */
	public void linkWithFacebookAccount(GraphUser user) {
		facebookClicked = false;
		SocialMediaIdModel socialMediaIdModel = getSocialMediaIds();
		String facebookId = socialMediaIdModel == null ? null : socialMediaIdModel.getFacebookId();
		if (TextUtils.isEmpty(facebookId)) {
			facebookIdToLink = user.getId();
			SocialIntegrationModel socialIntegrationModel = new SocialIntegrationModel();
			socialIntegrationModel.setApplicationType("3");
			socialIntegrationModel.setDeviceId(DeviceUtils.getDeviceId(dashboardContainerActivity));
			socialIntegrationModel.setSocialMediaAccountId(facebookIdToLink);
			socialIntegrationModel.setSocialMediaType("1");
			apiContainer.linkFacebookAccount(socialIntegrationModel);
		} else if (!facebookId.equalsIgnoreCase(user.getId())) {
			new CustomeAlertDialog(dashboardContainerActivity).showalert("This facebook account is not linked with "
					+ socialMediaIdModel.getLinkedEmail() + " RenveTix account", ATTENTION_MESSAGE);
			Session session = Session.getActiveSession();
			if (session != null) {
				session.closeAndClearTokenInformation();
			}
		} else {
			getFacebook.sendRequestDialog();
		}
	}

	/**
	 * Reads the athlete's linked social ids from the local database; null when no row is stored.
	 */
	private SocialMediaIdModel getSocialMediaIds() {
		UserDetailsDao dao = new UserDetailsDao(dashboardContainerActivity);
		dao.openDb();
		SocialMediaIdModel socialMediaIdModel = dao.getAtheleteSocialMediaIds(new AppPreferenceManager(
				dashboardContainerActivity).getAtheliticID());
		dao.closeDB();
		return socialMediaIdModel;
	}

	private void getFriendList(boolean progressFlag) {
		FeedInputModel feedInputModel = new FeedInputModel();
		feedInputModel.setApplicationtype("3");
		feedInputModel.setDeviceId(DeviceUtils.getDeviceId(dashboardContainerActivity));
		feedInputModel.setLimit(String.valueOf(limit));
		feedInputModel.setOffset("0");
		friendReplyPending = true;
		apiContainer.getCrxFriendList(feedInputModel, progressFlag);
	}

	/**
	 * Searches athletes by the box's text, which must have at least 3 characters. The text is
	 * URL-encoded here, since ApiContainer appends it to the URL as it is.
	 */
	private void search() {
		String keyword = etSearch.getText().toString().trim();
		if (keyword.length() < 3) {
			new CustomeAlertDialog(dashboardContainerActivity).showalert(getString(R.string.txt_search_text_error), ATTENTION_MESSAGE);
			return;
		}
		dashboardContainerActivity.hideKeyboard(etSearch);
		searching = true;
		searchReplyPending = true;
		pullToRefreshLvFriends.setMode(Mode.DISABLED);
		try {
			apiContainer.searchCrxFriend(URLEncoder.encode(keyword, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			apiContainer.searchCrxFriend(keyword);
		}
	}

	/**
	 * Shows rows through a new type 3 adapter, which also gets the count labels it updates after an
	 * unfriend.
	 */
	private void setAdapter(ArrayList<SocialUserModel> rows) {
		friendListAdapter = new FriendListAdapter(dashboardContainerActivity, rows, 3);
		friendListAdapter.setTxtTotalFriend(txtTotalFriendsValue);
		friendListAdapter.setTxtInvitedFriend(txtInvitedFriendsValue);
		lvFriends.setAdapter(friendListAdapter);
		txtNoRecord.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void showCounts() {
		txtTotalFriendsValue.setText("" + totalFriendCount);
		txtInvitedFriendsValue.setText("" + invitedFriendCount);
	}

	/**
	 * Wraps server users as adapter rows; a user without a friend status gets defaultStatus.
	 */
	private static ArrayList<SocialUserModel> getRows(ArrayList<UserDetailModel> users, String defaultStatus) {
		ArrayList<SocialUserModel> rows = new ArrayList<SocialUserModel>();
		if (users != null) {
			for (UserDetailModel userDetailModel : users) {
				rows.add(new FriendRow(userDetailModel, defaultStatus));
			}
		}
		return rows;
	}

	/**
	 * One row of FriendListAdapter read from a server user. SocialUserModel has a setter for the
	 * friend status only, so id, name and picture are answered from the user; the adapter compares
	 * name and status without null checks, so neither is left null.
	 */
	private static class FriendRow extends SocialUserModel {

		private final UserDetailModel userDetailModel;

		FriendRow(UserDetailModel userDetailModel, String defaultStatus) {
			this.userDetailModel = userDetailModel;
			setIsFriend(userDetailModel.getIsFriend() != null ? userDetailModel.getIsFriend() : defaultStatus);
		}

		@Override
		public String getId() {
			return String.valueOf(userDetailModel.getUserId());
		}

		@Override
		public String getName() {
			return userDetailModel.getUserName() != null ? userDetailModel.getUserName() : "";
		}

		@Override
		public String getProfileImageUrl() {
			return TextUtils.isEmpty(userDetailModel.getUserProfileUrl()) ? null : userDetailModel.getUserProfileUrl();
		}
	}

	private class SearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String text = s.toString().trim();
			// Clearing the box after a search goes back to the friend list; otherwise the text
			// filters the shown rows by name.
			if (text.length() == 0 && searching) {
				searching = false;
				getFriendList(true);
			} else if (friendListAdapter != null) {
				friendListAdapter.getFilter().filter(text);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	private class SearchEditorActionListener implements OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				search();
				return true;
			}
			return false;
		}
	}

	private class SearchOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			search();
		}
	}

	private class FacebookInviteOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// GetFacebook logs in, then hands the user to linkWithFacebookAccount.
			facebookClicked = true;
			getFacebook.doFacebookLink();
		}
	}

	private class GooglePlusInviteOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (googlePlusUtil == null) {
				googlePlusUtil = new GooglePlusUtil(dashboardContainerActivity, getSocialMediaIds());
				googlePlusUtil.connectGooglePlusClient(2);
			}
			// No share dialog here: the invite text is shared once Google+ has signed in.
			googlePlusUtil.setMessage(INVITE_MESSAGE, null);
			googlePlusUtil.signInWithGplus();
		}
	}

	private class FriendOnItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id) {
			// getItemAtPosition allows for the list's header view.
			Object item = adapterView.getItemAtPosition(pos);
			if (!(item instanceof FriendRow)) {
				return;
			}
			FriendRow friendRow = (FriendRow) item;
			// The row's status may have changed here since the list loaded.
			friendRow.userDetailModel.setIsFriend(friendRow.getIsFriend());
			Bundle bundle = new Bundle();
			bundle.putInt("fragment_type_key", 2);
			bundle.putString("user_id_key", new Gson().toJson(friendRow.userDetailModel));
			if (dashboardContainerActivity.fragmentOtherProfileDetail.isAdded()) {
				dashboardContainerActivity.removeFragement(dashboardContainerActivity.fragmentOtherProfileDetail);
			}
			dashboardContainerActivity.fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
			dashboardContainerActivity.fragmentOtherProfileDetail.setArguments(bundle);
			dashboardContainerActivity.fragmentToOtherDetailsDashboard = DashboardContainerActivity.FROM.MANAGEFRIEND;
			dashboardContainerActivity.switchContent(dashboardContainerActivity.fragmentOtherProfileDetail,
					"other_profile_detail_fragment");
		}
	}

	private class OnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			limit = limit + PAGE_SIZE;
			getFriendList(false);
		}
	}

	private class ApiCallResultListener extends ApiResultListner {

		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAftergettingCrxFriend(CrxFriendOutputModel crxFriendOutputModel) {
			pullToRefreshLvFriends.onRefreshComplete();
			friendReplyPending = false;
			// A reply that comes after a search was started is not shown.
			if (crxFriendOutputModel == null || searching) {
				return;
			}
			invitedFriendCount = crxFriendOutputModel.getInvited();
			totalFriendCount = crxFriendOutputModel.getTotalFriends();
			showCounts();
			ArrayList<UserDetailModel> users = crxFriendOutputModel.getUserDetailModels();
			int firstVisible = lvFriends.getFirstVisiblePosition();
			setAdapter(getRows(users, "Yes"));
			lvFriends.setSelection(firstVisible);
			// Fewer rows than asked for means all are shown.
			pullToRefreshLvFriends.setMode(users != null && users.size() >= limit ? Mode.PULL_UP_TO_REFRESH : Mode.DISABLED);
			String filter = etSearch.getText().toString().trim();
			if (filter.length() > 0) {
				friendListAdapter.getFilter().filter(filter);
			}
		}

		@Override
		public void processAfterSearchFreindApi(ArrayList<UserDetailModel> list) {
			searchReplyPending = false;
			if (searching) {
				setAdapter(getRows(list, "No"));
			}
		}

		@Override
		public void processAfterNoRecord(ErrorModel errorModel) {
			// "No records found." for either request: an empty list, when a reply of the shown kind is awaited.
			pullToRefreshLvFriends.onRefreshComplete();
			if (searching ? !searchReplyPending : !friendReplyPending) {
				return;
			}
			if (searching) {
				searchReplyPending = false;
			} else {
				friendReplyPending = false;
			}
			pullToRefreshLvFriends.setMode(Mode.DISABLED);
			setAdapter(new ArrayList<SocialUserModel>());
		}

		@Override
		public void processAfterFacebookLink(ResponseModel responseModel) {
			if (responseModel != null) {
				UserDetailsDao dao = new UserDetailsDao(dashboardContainerActivity);
				dao.openDb();
				dao.updateFacebookId(facebookIdToLink, new AppPreferenceManager(dashboardContainerActivity).getAtheliticID());
				dao.closeDB();
				if (!dashboardContainerActivity.isFinishing()) {
					getFacebook.sendRequestDialog();
				}
			}
		}
	}
}
