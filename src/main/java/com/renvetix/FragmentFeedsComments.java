/*
 * Shows one feed post with its paged comments and lets the user like, comment on or share it, or
 * open the author's profile. The post arrives as JSON under the argument key "user_id_key" and is
 * parsed in onCreateView, before initUI fills the header and wires the listeners; only then is the
 * first page of comments requested. Server replies come back through ApiCallResultListener, which
 * updates the like and comment counts and appends each page to commentsList, the list the adapter
 * draws from. offset and limit hold the paging state: a pull-up advances offset by limit, while
 * posting a comment or showing the fragment again clears the list and resets offset to 0.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetix.adapter.FeedCommentsListAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dialog.ShareAppDialog;
import com.renvetix.models.CommentDetailModel;
import com.renvetix.models.FeedCommentPostModel;
import com.renvetix.models.FeedCommentsModel;
import com.renvetix.models.FeedInputModel;
import com.renvetix.models.FeedsModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.FileUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.renvetix.utils.ui.ClearableEditText;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;

/**
 * The host must be a dashboard, challenges or WOD-tracking container activity; with any other
 * host, activity and apiContainer stay null and every later request or header update needs them.
 */
public class FragmentFeedsComments extends Fragment implements ApiConstants, AppConstants {

    private View view;
    private Activity activity;
    private ApiContainer apiContainer;

    private PullToRefreshListView mPullRefreshListView;
    private ImageView imgFeedsPhoto;
    private TextView txtUserName, txtCommentTime, txtFeedsText, txtLikeCount, txtLikeWord, txtCommentCount, txtCommentWord;
    private ImageButton ibtnShare, ibtnFeedsLike, ibtnComment;

    private ListView lvFeedComments;
    private FeedCommentsListAdapter feedCommentsListAdapter;

    /**
     * The adapter is given this same list object, so clearing or appending to it in place is what
     * changes the rows, once notifyDataSetChanged is called.
     */
    private ArrayList<CommentDetailModel> commentsList = new ArrayList<CommentDetailModel>();

    private ClearableEditText etComment;
    private Button btnPostComment;

    private FeedsModel feedsModel;

    /**
     * Each request reuses its model object and overwrites every field it sends before the call, so
     * old values from an earlier page never leak into the next one.
     */
    private FeedInputModel feedCommentsInputModel = new FeedInputModel();
    private FeedInputModel feedLikeInputModel = new FeedInputModel();

    /**
     * offset is the index of the first comment to fetch and limit is the page size, set to 20 in
     * onCreateView; after two pull-ups offset is 40.
     */
    private int offset, limit;
    /**
     * Static, so it holds the comment count string from the most recent load by any instance; it
     * is set before being parsed, so a value that is not a number is still stored.
     */
    public static String COMMENTCOUNT;
    /**
     * Holds "yes" or "no" in any case, since every check uses equalsIgnoreCase; it starts from the
     * post and changes only on a successful like or unlike reply.
     */
    private String isUserlikedComment;
    /**
     * Static flag: while true, a pull-up refresh fetches the same offset again instead of the next
     * page; each new view resets it to false.
     */
    public static boolean ISFromAdapter;

    /**
     * Kept in a field so that onStop can disconnect the client of the dialog opened most recently.
     */
    public ShareAppDialog shareAppDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_feed_comments, container, false);
        // Each branch also adds this fragment to its host's fragmentList.
        if (getActivity() instanceof DashboardContainerActivity) {
            activity = (DashboardContainerActivity)getActivity();
            apiContainer = new ApiContainer(activity, new ApiCallResultListener(activity));
            ((DashboardContainerActivity)activity).fragmentList.add(this);
        } else if (getActivity() instanceof ChallengesContainerActivity) {
            activity = (ChallengesContainerActivity)getActivity();
            apiContainer = new ApiContainer(activity, new ApiCallResultListener(activity));
            ((ChallengesContainerActivity)activity).fragmentList.add(this);
        } else if (getActivity() instanceof WodTrackingContainerActivity) {
            activity = (WodTrackingContainerActivity)getActivity();
            apiContainer = new ApiContainer(activity, new ApiCallResultListener(activity));
            ((WodTrackingContainerActivity)activity).fragmentList.add(this);
        }

        // The order matters: initUI reads feedsModel, so getFeedModel must run first, and the
        // first request needs both apiContainer and the adapter that initUI creates.
        ISFromAdapter = false;
        offset = 0;
        limit = 20;
        getFeedModel();
        initUI();
        getFeedComments(true);
        return view;
    }

    private void getFeedModel() {
        // The "user_id_key" argument carries a whole serialized FeedsModel here, not a user id.
        String jsonMyObject = getArguments().getString("user_id_key");
        feedsModel = new Gson().fromJson(jsonMyObject, FeedsModel.class);
    }

    /**
     * Limit and offset are sent as strings; with offset 20 and limit 20 the request asks for "20"
     * comments starting at "20". isProgress is true for full loads and false for pull refreshes.
     */
    private void getFeedComments(boolean isProgress) {
        feedCommentsInputModel.setApplicationtype("3");
        feedCommentsInputModel.setDeviceId(DeviceUtils.getDeviceId(activity));
        feedCommentsInputModel.setLimit(limit + "");
        feedCommentsInputModel.setOffset(offset + "");
        feedCommentsInputModel.setFeedId(feedsModel.getFeedId());
        apiContainer.getFeedComments(feedCommentsInputModel, isProgress);
    }

    private void initUI() {
        // The like state is seeded from the post before setValues reads it to select the like
        // button.
        isUserlikedComment = feedsModel.getIsUserLiked();
        ((AbstractFragmentActivity)activity).txtContainerTitle.setText(getString(R.string.title_feed));

        imgFeedsPhoto = (ImageView) view.findViewById(R.id.img_feeds_comments_photo);
        txtUserName = (TextView) view.findViewById(R.id.txt_feeds_comments_user_name);
        txtCommentTime = (TextView) view.findViewById(R.id.txt_feeds_comments_comment_time);
        txtFeedsText = (TextView) view.findViewById(R.id.txt_feeds_comments_text);
        txtLikeCount = (TextView) view.findViewById(R.id.txt_feeds_comments_like_count);
        txtLikeWord = (TextView) view.findViewById(R.id.txt_feeds_comments_like_word);
        txtCommentCount = (TextView) view.findViewById(R.id.txt_feeds_comments_comment_count);
        txtCommentWord = (TextView) view.findViewById(R.id.txt_feeds_comments_comment_word);
        ibtnShare = (ImageButton) view.findViewById(R.id.ibtn_feeds_comments_share);
        ibtnFeedsLike = (ImageButton) view.findViewById(R.id.ibtn_feeds_comments_like);
        ibtnComment = (ImageButton) view.findViewById(R.id.ibtn_feeds_comments_comment);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_feeds_comments_list);

        lvFeedComments = mPullRefreshListView.getRefreshableView();
        etComment = (ClearableEditText) view.findViewById(R.id.et_add_comment);
        btnPostComment = (Button) view.findViewById(R.id.btn_post_comment);
        etComment.setButtonMargin(70);

        // Values, adapter and listeners all use the views found above, so these calls must come
        // after the findViewById lookups.
        setValues();
        setAdapter();
        setListener();
        setTypeface();
    }

    private void setTypeface() {
        txtCommentWord.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
        txtCommentCount.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
        txtUserName.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
        txtCommentTime.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
        txtFeedsText.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
        txtLikeCount.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
        txtLikeWord.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
        etComment.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
        btnPostComment.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicMediumRegular);
    }

    private void setValues() {
        txtUserName.setText(feedsModel.getUserDetails().getUserName());
        // The post date is shown as a relative time computed by DateUtils.getDateDiff.
        String commentTime = DateUtils.getInstance().getDateDiff(feedsModel.getDate());
        txtCommentTime.setText(commentTime);
        txtFeedsText.setText(feedsModel.getContent());
        // The image URL is the fixed endpoint followed by the author's profile image id.
        String profileImageUrl = "https://services.example/api/media/athlete/profile/image?imageId=" + feedsModel.getUserDetails().getUserProfileUrl();
        if (profileImageUrl != null)
            ((AbstractFragmentActivity) activity).imageLoader.displayImage(profileImageUrl, imgFeedsPhoto, ((AbstractFragmentActivity) activity).options, ((AbstractFragmentActivity) activity).imageDownloadingListener);
        if(isUserlikedComment.equalsIgnoreCase("yes")){
            ibtnFeedsLike.setSelected(true);
        }else {
            ibtnFeedsLike.setSelected(false);
        }
    }

    private void setAdapter() {
        // The adapter also receives the current athlete id and the comment count view, so it can
        // change the count text on its own.
        feedCommentsListAdapter = new FeedCommentsListAdapter(activity, commentsList, new AppPreferenceManager(activity).getAtheliticID(),txtCommentCount);
        lvFeedComments.setAdapter(feedCommentsListAdapter);
    }

    private void setListener() {
        ibtnShare.setOnClickListener(new ShareButtonOnClickListener());
        // The count, the word and the button all send the same like request; the server decides
        // whether it becomes a like or an unlike.
        txtLikeCount.setOnClickListener(new LikeOnClickListener());
        txtLikeWord.setOnClickListener(new LikeOnClickListener());
        ibtnFeedsLike.setOnClickListener(new LikeOnClickListener());
        btnPostComment.setOnClickListener(new PostCommentOnClickListener());
        mPullRefreshListView.setOnRefreshListener(new OnRefreshListener());
        imgFeedsPhoto.setOnClickListener(new ProfileOnClickListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The header is restored only when the fragment is already visible on resume; the
        // comments shown stay.
        if (this.isVisible() == true){
            ((AbstractFragmentActivity) activity).txtContainerTitle.setText(getString(R.string.title_feed));
            ((AbstractFragmentActivity)activity).hideHeaderDetails();
        }

        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When shown again, the list is emptied and refilled from the first page. Pull-up
        // paging is turned back on because an empty page may have disabled it.
        if (!hidden) {
            if (commentsList != null) {
                // The fresh copy of the first page below would otherwise be added after the old
                // rows.
                commentsList.clear();
            }
            offset = 0;

            if(feedCommentsListAdapter != null){
                feedCommentsListAdapter.notifyDataSetChanged();
            }

            ((AbstractFragmentActivity) activity).txtContainerTitle.setText(getString(R.string.title_feed));
            ((AbstractFragmentActivity) activity).hideHeaderDetails();
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
            lvFeedComments = mPullRefreshListView.getRefreshableView();
            getFeedComments(true);
        } else {
            if (feedCommentsListAdapter != null) {
                // While hidden, the adapter's image list is emptied.
                feedCommentsListAdapter.getImagesList().clear();
            }
        }
        super.onHiddenChanged(hidden);
    }

    private class ApiCallResultListener extends ApiResultListner {

        public ApiCallResultListener(Activity activity) {
            super(activity);
        }

        @Override
        public void processAfterPostComment(ResponseModel responseModel) {
            // Any non-null reply counts as a successful post: the input is cleared and the list is
            // rebuilt from offset 0.
            if (responseModel != null) {
                etComment.setText("");
                // Reload the comments from the first page after posting
                if (commentsList != null && commentsList.size() > 0) {
                    commentsList.clear();
                }
                offset = 0;
                if (feedCommentsListAdapter != null) {
                    feedCommentsListAdapter.notifyDataSetChanged();
                }
                // Paging is switched back on because an earlier empty page may have set the mode
                // to DISABLED.
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
                getFeedComments(true);
            }
        }

        @Override
        public void processAfterGetFeedComments(FeedCommentsModel feedCommentsModel) {
            if (feedCommentsModel != null) {
                String likeCount = feedCommentsModel.getLikeCount();
                txtLikeCount.setText(likeCount);
                // The server's like count must be an integer string, or parseInt throws. A count
                // of 0 or 1 gives "Like" and 2 gives "Likes".
                int lcount = Integer.parseInt(likeCount);
                if (lcount <= 1) {
                    txtLikeWord.setText("Like");
                } else {
                    txtLikeWord.setText("Likes");
                }
                COMMENTCOUNT = feedCommentsModel.getCommentCount();
                txtCommentCount.setText(COMMENTCOUNT);
                int ccount = Integer.parseInt(COMMENTCOUNT);
                // The comment icon is shown selected only when there is at least one comment.
                if (ccount <= 0) {
                    ibtnComment.setSelected(false);
                } else {
                    ibtnComment.setSelected(true);
                }
                if (ccount <= 1) {
                    txtCommentWord.setText("Comment");
                } else {
                    txtCommentWord.setText("Comments");
                }
                // Here the like state changes the button's background image, while setValues and
                // the like reply change its selected state instead.
                if (feedCommentsModel.getIsUserLiked().equalsIgnoreCase("yes")) {
                    ibtnFeedsLike.setBackgroundResource(R.drawable.img_feeds_like_btn_selected);
                } else {
                    ibtnFeedsLike.setBackgroundResource(R.drawable.img_feeds_like_btn);
                }
                // An empty page means there is nothing more to load
                if (feedCommentsModel.getCommentDetail() != null && feedCommentsModel.getCommentDetail().size() != 0) {
                    // Pages build up in the list: a first page of 20 and a second of 5 show 25
                    // rows, and the next empty page stops paging.
                    commentsList.addAll(feedCommentsModel.getCommentDetail());
                    mPullRefreshListView.onRefreshComplete();
                    feedCommentsListAdapter.notifyDataSetChanged();
                } else {
                    mPullRefreshListView.onRefreshComplete();
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            } else {
                // Even a null reply stops the refresh spinner, so the list does not stay in its
                // loading state.
                mPullRefreshListView.onRefreshComplete();
            }
        }

        @Override
        public void processAfterFeedCommentLike(ResponseModel responseModel) {

            // The new count is worked out from the number on screen, not fetched again. With "3"
            // shown, a "Feed like" reply shows 4 "Likes"; with "0" shown, "Feed unlike" gives -1,
            // which is displayed as "0" with the word "Like". Replies that are not "success", or
            // that carry another message, change nothing.
            if (responseModel != null) {
                if (responseModel.getType().equalsIgnoreCase("success")) {
                    String likeStatus = responseModel.getMessage();
                    // The like count view must hold an integer string at this point, and the
                    // comments load always writes one.
                    int likeCount = Integer.parseInt((String) txtLikeCount.getText());
                    if (likeStatus.equalsIgnoreCase("Feed like")) {
                        isUserlikedComment = "Yes";
                        likeCount++;
                        txtLikeCount.setText(likeCount + "");
                        txtLikeWord.setText(likeCount <= 1 ? "Like" : "Likes");
                        ibtnFeedsLike.setSelected(true);
                    } else if (likeStatus.equalsIgnoreCase("Feed unlike")) {
                        likeCount--;
                        isUserlikedComment = "No";
                        ibtnFeedsLike.setSelected(false);
                        if (likeCount >= 0)
                            txtLikeCount.setText(likeCount + "");
                        else
                            txtLikeCount.setText("0");
                        txtLikeWord.setText(likeCount <= 1 ? "Like" : "Likes");
                    }
                }
            }
        }
    }

    private class PostCommentOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The comment is trimmed, so input made only of whitespace sends no request.
            String comment = etComment.getText().toString().trim();
            if (!comment.equals("") && comment.length() > 0) {
                FeedCommentPostModel feedCommentPostModel = new FeedCommentPostModel();
                feedCommentPostModel.setApplicationtype("3");
                feedCommentPostModel.setDeviceId(DeviceUtils.getDeviceId(activity));
                feedCommentPostModel.setComment(comment);
                feedCommentPostModel.setFeedId(feedsModel.getFeedId());
                ((AbstractFragmentActivity) activity).hideKeyboard(v);
                apiContainer.addFeedComment(feedCommentPostModel);
            }
        }
    }

    public class LikeOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the feed id and device fields are sent; the request carries no like or unlike
            // flag, so the server toggles the state.
            feedLikeInputModel.setApplicationtype("3");
            feedLikeInputModel.setDeviceId(DeviceUtils.getDeviceId(activity));
            feedLikeInputModel.setFeedId(feedsModel.getFeedId());
            apiContainer.feedCommentLike(feedLikeInputModel);
        }
    }

    private class OnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Advance to the next page unless the refresh came from the adapter
            if(!ISFromAdapter){
                offset = offset + limit;
            }
            // No progress dialog here, because the pull-to-refresh control shows its own
            // indicator.
            getFeedComments(false);

            // Each refresh also reloads the author image and reapplies the like selection from
            // isUserlikedComment.
            String profileImageUrl = "https://services.example/api/media/athlete/profile/image?imageId=" + feedsModel.getUserDetails().getUserProfileUrl();
            if (profileImageUrl != null)
                ((AbstractFragmentActivity) activity).imageLoader.displayImage(profileImageUrl, imgFeedsPhoto, ((AbstractFragmentActivity) activity).options, ((AbstractFragmentActivity) activity).imageDownloadingListener);
            if(isUserlikedComment.equalsIgnoreCase("yes")){
                ibtnFeedsLike.setSelected(true);
            }else {
                ibtnFeedsLike.setSelected(false);
            }
        }
    }

    public class ShareButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The dialog receives the post content, an empty second text and the feed id; the
            // reference is kept for onStop.
            shareAppDialog = new ShareAppDialog(activity ,feedsModel.getContent(), "",feedsModel.getFeedId());
            shareAppDialog.show();
        }
    }

    /**
     * Builds a folder path under the external storage root, ending with a separator, then creates
     * the folder if it is missing, calls createNoMedia on it and returns the path.
     */
    public String createAlbumDir() {
        String dirPath = "";
        dirPath = Environment.getExternalStorageDirectory() + File.separator + "/RenveTix" + File.separator;
        FileUtils.getInstance().createDirIfNotExists(dirPath);
        FileUtils.getInstance().createNoMedia(dirPath);
        return dirPath;
    }

    private class ProfileOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // The profile fragment receives type 2 and the author's UserDetails serialized to JSON
            // under "user_id_key".
            bundle.putInt("fragment_type_key", 2);
            Logger.debug("userId :" + feedsModel.getUserDetails().getUserId());
            bundle.putString("user_id_key", new Gson().toJson(feedsModel.getUserDetails()));

            if(activity instanceof WodTrackingContainerActivity){
                // Only the WOD-tracking host removes a profile fragment that is already added
                // before creating a new one; the other two hosts just replace their field and
                // switch content.
                if(((WodTrackingContainerActivity) activity).fragmentOtherProfileDetail.isAdded()){
                    ((WodTrackingContainerActivity) activity).removeFragement(((WodTrackingContainerActivity)activity).fragmentOtherProfileDetail);
                }

                ((WodTrackingContainerActivity)activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
                ((WodTrackingContainerActivity)activity).fragmentOtherProfileDetail.setArguments(bundle);
                ((WodTrackingContainerActivity) activity).switchContent(((WodTrackingContainerActivity)activity).fragmentOtherProfileDetail, "other_profile_detail_fragment");
            } else if(activity instanceof ChallengesContainerActivity) {
                ((ChallengesContainerActivity)activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
                ((ChallengesContainerActivity)activity).fragmentOtherProfileDetail.setArguments(bundle);
                ((ChallengesContainerActivity) activity).switchContent(((ChallengesContainerActivity)activity).fragmentOtherProfileDetail, "other_profile_detail_fragment");
            } else if(activity instanceof DashboardContainerActivity) {
                ((DashboardContainerActivity)activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
                ((DashboardContainerActivity)activity).fragmentOtherProfileDetail.setArguments(bundle);
                ((DashboardContainerActivity) activity).switchContent(((DashboardContainerActivity)activity).fragmentOtherProfileDetail, "other_profile_detail_fragment");
            }
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        // The client is disconnected only while connected and then set to null, so a later stop
        // finds nothing to disconnect.
        if (shareAppDialog != null && shareAppDialog.googlePlusUtil != null
                && shareAppDialog.googlePlusUtil.mGoogleApiClient.isConnected()) {
            shareAppDialog.googlePlusUtil.disconnectGooglePlusClient();
            shareAppDialog.googlePlusUtil = null;
        }

    }

}
