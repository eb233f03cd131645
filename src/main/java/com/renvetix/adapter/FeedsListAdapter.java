/*
 * Binds a list of feed entries to list rows and routes taps on each row to liking, commenting,
 * sharing, opening a profile or joining a challenge. getView inflates or recycles a row, caches
 * its child views in a ViewHolder, and rebinds every field and click listener for the given
 * position. Each listener finds its entry either from a position captured at bind time or from the
 * integer stored as the clicked view's tag. A like tap sends a request through ApiContainer; the
 * callback edits the entry in the shared list and calls notifyDataSetChanged, which redraws the
 * rows from that list. The host activity must be an AbstractFragmentActivity, and navigation
 * differs by which container activity it is.
 */
package com.renvetix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetix.ChallengesContainerActivity;
import com.renvetix.DashboardContainerActivity;
import com.renvetix.FragmentChallengeViewDetails;
import com.renvetix.FragmentFeedsComments;
import com.renvetix.FragmentOtherProfileDetail;
import com.renvetix.R;
import com.renvetix.WodTrackingContainerActivity;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.dialog.ShareAppDialog;
import com.renvetix.models.FeedInputModel;
import com.renvetix.models.FeedsModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements the two constant interfaces so their constants can be used unqualified. The list
 * passed in is held by reference, so the like callback's edits also change the caller's list.
 */
public class FeedsListAdapter extends BaseAdapter implements AppConstants,
		ApiConstants {

	private final Activity activity;
	private ArrayList<FeedsModel> feedsList;
	/**
	 * Overwritten on every getView call, so it holds only the value of the row bound most
	 * recently.
	 */
	private String convertedCommentTime;
	/**
	 * Also overwritten per bind; it reflects only the last row drawn, not any particular entry.
	 */
	private String userLiked;
	/**
	 * Holds the dialog from the most recent share tap; each tap replaces it.
	 */
	public ShareAppDialog shareAppDialog;

	/**
	 * One request model reused by every like tap; each tap overwrites its fields before sending,
	 * so it carries only the latest feed id.
	 */
	private FeedInputModel feedLikeInputModel = new FeedInputModel();

	/**
	 * A single listener shared by all rows; its record of faded-in images is static.
	 */
	private ImageLoadingListener feedImageLoadingListener = new FeedImageLoadingListener();

	public FeedsListAdapter(Activity activity, ArrayList<FeedsModel> feedsList) {
		this.activity = activity;
		this.feedsList = feedsList;
	}

	@Override
	public int getCount() {
		return feedsList.size();
	}

	@Override
	public Object getItem(int position) {
		return feedsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an entry's id changes when entries before it are
		// inserted or removed.
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		// This fresh holder is filled only when a row is inflated; for a recycled row it is
		// replaced by the holder stored in the row's tag.
		ViewHolder viewHolder = new ViewHolder();

		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the parent does not supply layout parameters for the
			// row's root.
			rowView = inflater.inflate(R.layout.item_feed, null);

			viewHolder.imgFeedsPic = (ImageView) rowView
					.findViewById(R.id.img_feeds_photo);
			viewHolder.txtUserName = (TextView) rowView
					.findViewById(R.id.txt_feeds_user_name);
			viewHolder.txtCommentTime = (TextView) rowView
					.findViewById(R.id.txt_feeds_comment_time);
			viewHolder.txtFeedsText = (TextView) rowView
					.findViewById(R.id.txt_feeds_text);
			viewHolder.ibtnFeedsLike = (ImageButton) rowView
					.findViewById(R.id.ibtn_feeds_like);
			viewHolder.txtLikeCount = (TextView) rowView
					.findViewById(R.id.txt_feeds_like_count);
			viewHolder.txtLikeWord = (TextView) rowView
					.findViewById(R.id.txt_feeds_like_word);
			viewHolder.ibtnComment = (ImageButton) rowView
					.findViewById(R.id.ibtn_feeds_comment);
			viewHolder.txtCommentCount = (TextView) rowView
					.findViewById(R.id.txt_feeds_comment_count);
			viewHolder.txtCommentWord = (TextView) rowView
					.findViewById(R.id.txt_feeds_comment_word);
			viewHolder.txtJoinChallenge = (TextView) rowView
					.findViewById(R.id.txt_feeds_join_challenge);
			viewHolder.ibtnShare = (ImageButton) rowView
					.findViewById(R.id.ibtn_feeds_share);

			// Fonts are set once per inflated row; recycled rows keep them, so they are not
			// reapplied on rebind.
			setTypeface(viewHolder);
			rowView.setTag(viewHolder);
		} else {

			// Relies on every convertView having been built by this method with a ViewHolder as
			// its tag.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String userProfileUrl = feedsList
				.get(position)
				.getUserDetails()
				.getUserProfileUrl();
		// A null profile id gives a null address rather than a URL with nothing after the query
		// key.
		String profileImageUrl = userProfileUrl == null ? null
				: "https://services.fitapp.example/api/media/athlete/profile/image?imageId="
						+ userProfileUrl;

		// A null address still goes to the loader, which then resets a recycled row's photo.
		((AbstractFragmentActivity) activity).imageLoader.displayImage(
				profileImageUrl, viewHolder.imgFeedsPic,
				((AbstractFragmentActivity) activity).options,
				feedImageLoadingListener);

		viewHolder.txtUserName.setText(feedsList.get(position).getUserDetails().getUserName());
		long milliSeconds = feedsList.get(position).getDate();

		// The text shown beside the name comes from DateUtils, working from the entry's
		// millisecond timestamp.
		convertedCommentTime = DateUtils.getInstance().getDateDiff(
				milliSeconds);

		viewHolder.txtCommentTime.setText(convertedCommentTime);
		viewHolder.txtFeedsText.setText(feedsList.get(position).getContent());

		userLiked = feedsList.get(position).getIsUserLiked();

		// Case-insensitive, so the "Yes" written by the like callback and a server "yes" both
		// select the button. A null value throws here.
		if (userLiked.equalsIgnoreCase("yes")) {
			viewHolder.ibtnFeedsLike.setSelected(true);

		} else {

			viewHolder.ibtnFeedsLike.setSelected(false);
		}

		// Every bind resets the tag and attaches a new listener, because a recycled row would
		// otherwise still point at its old position.
		viewHolder.ibtnFeedsLike.setTag(position);
		viewHolder.ibtnFeedsLike.setOnClickListener(new LikeOnClickListener());

		String likecount = feedsList.get(position).getLikeCount();

		viewHolder.txtLikeCount.setText(likecount);
		viewHolder.txtLikeCount.setTag(position);
		viewHolder.txtLikeCount.setOnClickListener(new LikeOnClickListener());

		// The count text must parse as an int: 0 and 1 both show "Like", and 2 shows "Likes". A
		// non-numeric value throws NumberFormatException, and the row is not built.
		if ((Integer.parseInt(likecount)) <= 1) {

			viewHolder.txtLikeWord.setText("Like");
		} else {
			viewHolder.txtLikeWord.setText("Likes");
		}

		viewHolder.txtLikeWord.setTag(position);
		viewHolder.txtLikeWord.setOnClickListener(new LikeOnClickListener());
		viewHolder.ibtnComment.setTag(position);
		viewHolder.ibtnComment
				.setOnClickListener(new CommentOnClickListener());

		String commentCount = feedsList.get(position).getCommentCount();

		viewHolder.txtCommentCount.setText(commentCount);
		viewHolder.txtCommentCount.setTag(position);
		viewHolder.txtCommentCount
				.setOnClickListener(new CommentOnClickListener());

		int ccount = Integer.parseInt(commentCount);

		if (ccount <= 1) {

			viewHolder.txtCommentWord.setText("Comment");
		} else {

			viewHolder.txtCommentWord.setText("Comments");
		}

		// The comment button's selected state shows whether any comment exists: 0 leaves it
		// unselected, and 3 selects it.
		if (ccount <= 0) {

			viewHolder.ibtnComment.setSelected(false);
		} else {
			viewHolder.ibtnComment.setSelected(true);
		}
		
		// Each bind reads the athlete's gender from the database, through isSameGender and
		// getGender.
		if (isSameGender(position)){
			viewHolder.txtJoinChallenge.setVisibility(View.VISIBLE);
		} else {
			viewHolder.txtJoinChallenge.setVisibility(View.GONE);
		}
		
		
		viewHolder.txtCommentWord.setTag(position);
		viewHolder.txtCommentWord
				.setOnClickListener(new CommentOnClickListener());

		viewHolder.ibtnShare.setTag(position);
		viewHolder.ibtnShare
				.setOnClickListener(new ShareButtonOnClickListener(position));

		viewHolder.imgFeedsPic.setOnClickListener(new ImageOnClickListener(
				position));

		// The join listener is attached even when the label is gone; a gone view receives no taps.
		viewHolder.txtJoinChallenge.setOnClickListener(new JoinOnClickListener(
				position));

		return rowView;
	}
	
	// A challenge feed can only be joined by athletes of the challenge's gender
	private boolean isSameGender(int position) {

		String gender = getGender();
		String challengeGender;

		// Gender id 1 maps to "f", and any other id, including 0, maps to "M". The comparison
		// below ignores case, so a stored "F" or "m" still matches. Example: feed type 1, gender
		// id 2, user "m" gives true; feed type 2 always gives false.
		if ((feedsList.get(position).getChallengeGenderId()) == 1) {

			challengeGender = "f";
		} else {

			challengeGender = "M";
		}

		if (((feedsList.get(position).getFeedTypeId()) == 1)
				&& ((gender.equalsIgnoreCase(challengeGender)))) {
			return true;
		} else {
			return false;
		}
	}


	private String getGender() {


		// Opens the database, does one lookup keyed by the athlete id from preferences, then
		// closes it again, all on the calling thread.
		UserDetailsDao userDetailsDao = new UserDetailsDao(
				(AbstractFragmentActivity) activity);
		userDetailsDao.openDb();
		String glebalAthliticId = new AppPreferenceManager(
				(AbstractFragmentActivity) activity).getAtheliticID();
		String gender = userDetailsDao.getAthleteGender(glebalAthliticId);
		userDetailsDao.closeDB();
		return gender;
		
		
	}

	/**
	 * Captures the position at bind time; getView makes a new instance on every bind.
	 */
	public class JoinOnClickListener implements View.OnClickListener {

		private int position;

		public JoinOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();

			int challengeId = feedsList.get(position).getChallengeId();
			int challengeTypeId = feedsList.get(position).getChallengeTypeId();

			// A zero id is treated as absent and left out of the bundle, so the receiver sees no
			// key rather than "0".
			if (!(challengeTypeId == 0)) {

				bundle.putString("notification_challenge_type_id", challengeTypeId + "");
			}

			if (!(challengeId == 0)) {

				bundle.putString("notification_challenge_id", challengeId + "");
			}

			bundle.putString("from_Feed", "for_challenge_details");

			// The dashboard and WOD containers start the challenges container with string extras,
			// differing only in the from_Wod_Feed value. The challenges container instead swaps
			// its own detail fragment using int arguments. Any other host does nothing.
			if (activity instanceof DashboardContainerActivity) {
				bundle.putString("from_Wod_Feed", "for_feeds");
				((DashboardContainerActivity) activity)
						.switchToActivity(
								(DashboardContainerActivity) activity,
								ChallengesContainerActivity.class, bundle);
			}else if (activity instanceof ChallengesContainerActivity) {

				// Any attached detail fragment is removed before the field is replaced, since
				// afterwards the activity would no longer reference it.
				if (((ChallengesContainerActivity) activity).fragmentChallengeViewDetails
						.isAdded()) {
					((ChallengesContainerActivity) activity)
							.removeFragement(((ChallengesContainerActivity) activity).fragmentChallengeViewDetails);
				}

				((ChallengesContainerActivity) activity).fragmentChallengeViewDetails = new FragmentChallengeViewDetails();
				((AbstractFragmentActivity)activity).fromNofication=AbstractFragmentActivity.FROM_ABSTRACT.OTHER_PROFILE;
				((ChallengesContainerActivity)activity).setUIForFragment(R.id.ibtn_challenges_tab);
				
				// This path passes the ids as ints, zeros included, unlike the string bundle built
				// above.
				Bundle fragmentBundle = new Bundle();
				fragmentBundle.putInt("challenge_id", challengeId);
				fragmentBundle.putInt("challenge_type", challengeTypeId);
				
				((ChallengesContainerActivity) activity).fragmentChallengeViewDetails
				.setArguments(fragmentBundle);
		((ChallengesContainerActivity) activity)
		.switchContent(
				((ChallengesContainerActivity) activity).fragmentChallengeViewDetails,
				"challenge_detail_fragment");

			}else if (activity instanceof WodTrackingContainerActivity) {
				bundle.putString("from_Wod_Feed", "for_wod_feeds");
				((WodTrackingContainerActivity)activity).switchToActivity(
								(WodTrackingContainerActivity)activity,
								ChallengesContainerActivity.class, bundle);
			}

		}

	}

	/**
	 * Caches a row's child views so that a recycled row skips the findViewById lookups.
	 */
	static class ViewHolder {
		protected ImageView imgFeedsPic;
		protected TextView txtUserName, txtCommentTime, txtFeedsText,
				txtLikeCount, txtLikeWord, txtCommentWord, txtCommentCount,
				txtJoinChallenge;
		protected ImageButton ibtnFeedsLike, ibtnComment, ibtnShare;
	}

	public class ShareButtonOnClickListener implements View.OnClickListener {

		private int position;

		public ShareButtonOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			String message = feedsList.get(position).getContent();

			String id = feedsList.get(position).getFeedId();

			// The dialog gets the feed text, the fixed kind "Feed" and the feed id.
			shareAppDialog = new ShareAppDialog(activity, message, "Feed", id);

			shareAppDialog.show();

		}
	}
	/**
	 * Only a DashboardContainerActivity host opens a profile; on other hosts the tap builds the
	 * bundle and logs, but nothing is shown.
	 */
	private class ImageOnClickListener implements View.OnClickListener {

		private int pos;

		public ImageOnClickListener(int pos) {
			this.pos = pos;

		}

		@Override
		public void onClick(View v) {

			Bundle bundle = new Bundle();
			bundle.putInt("fragment_type_key", 2);

			Logger.debug("userId :"+feedsList.get(pos).getUserDetails().getUserId());
			// The whole user-details object is passed as JSON under user_id_key, not just the id
			// that is logged.
			bundle.putString(
					"user_id_key",
					new Gson().toJson(feedsList.get(pos).getUserDetails()));

			if (activity instanceof DashboardContainerActivity) {
				if (((DashboardContainerActivity) activity).fragmentOtherProfileDetail
						.isAdded()) {
					((DashboardContainerActivity) activity)
							.removeFragement(((DashboardContainerActivity) activity).fragmentOtherProfileDetail);
				}
				((DashboardContainerActivity) activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
				((DashboardContainerActivity) activity).fragmentOtherProfileDetail
						.setArguments(bundle);

				((DashboardContainerActivity) activity).fragmentToOtherDetailsDashboard = DashboardContainerActivity.FROM.FEED;
				((DashboardContainerActivity) activity)
						.switchContent(
								((DashboardContainerActivity) activity).fragmentOtherProfileDetail,
								"other_profile_detail_fragment");
			} 

		}

	}

	/**
	 * The position comes from the clicked view's tag set in getView, and the entire FeedsModel is
	 * serialized to JSON for the comments fragment.
	 */
	public class CommentOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Bundle bundle = new Bundle();
			bundle.putString(
					"user_id_key",
					new Gson().toJson(feedsList.get(Integer.parseInt(v.getTag()
							.toString()))));

			// Each host follows the same steps: drop an attached comments fragment, create a new
			// one, give it the bundle, and show it under the tag feed_comments_fragment. Other
			// hosts only log.
			if (activity instanceof WodTrackingContainerActivity) {

				if (((WodTrackingContainerActivity) activity).fragmentFeedsComments
						.isAdded()) {
					((WodTrackingContainerActivity) activity)
							.removeFragement(((WodTrackingContainerActivity) activity).fragmentFeedsComments);
				}

				((WodTrackingContainerActivity) activity).fragmentFeedsComments = new FragmentFeedsComments();

				((WodTrackingContainerActivity) activity).fragmentFeedsComments
						.setArguments(bundle);

				((WodTrackingContainerActivity) activity)
						.switchContent(
								((WodTrackingContainerActivity) activity).fragmentFeedsComments,
								"feed_comments_fragment");

			} else if (activity instanceof ChallengesContainerActivity) {

				if (((ChallengesContainerActivity) activity).fragmentFeedsComments
						.isAdded()) {
					((ChallengesContainerActivity) activity)
							.removeFragement(((ChallengesContainerActivity) activity).fragmentFeedsComments);
				}

				((ChallengesContainerActivity) activity).fragmentFeedsComments = new FragmentFeedsComments();

				((ChallengesContainerActivity) activity).fragmentFeedsComments
						.setArguments(bundle);

				((ChallengesContainerActivity) activity)
						.switchContent(
								((ChallengesContainerActivity) activity).fragmentFeedsComments,
								"feed_comments_fragment");

			} else if (activity instanceof DashboardContainerActivity) {
				if (((DashboardContainerActivity) activity).fragmentFeedsComments
						.isAdded()) {
					((DashboardContainerActivity) activity)
							.removeFragement(((DashboardContainerActivity) activity).fragmentFeedsComments);
				}

				((DashboardContainerActivity) activity).fragmentFeedsComments = new FragmentFeedsComments();

				((DashboardContainerActivity) activity).fragmentFeedsComments
						.setArguments(bundle);

				((DashboardContainerActivity) activity)
						.switchContent(
								((DashboardContainerActivity) activity).fragmentFeedsComments,
								"feed_comments_fragment");

			}

			Logger.debug("hi there");

		}

	}

	public class LikeOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag holds the boxed position set in getView, read back through its string form.
			int pos = Integer.parseInt(v.getTag().toString());
			String feedId = feedsList.get(
					Integer.parseInt(v.getTag().toString())).getFeedId();
			feedLikeInputModel.setApplicationtype("3");
			feedLikeInputModel.setDeviceId(DeviceUtils
					.getDeviceId(activity));
			feedLikeInputModel.setFeedId(feedId);

			// The callback receives the position from tap time, so the reply updates that same
			// entry.
			ApiContainer apiContainer = new ApiContainer(activity,
					new LikeApiResultCallListener(pos, activity));

			apiContainer.feedCommentLike(feedLikeInputModel);
		}
	}

	private class LikeApiResultCallListener extends ApiResultListner {

		int pos;

		public LikeApiResultCallListener(int pos, Activity activity) {
			super(activity);
			this.pos = pos;
		}

		@Override
		public void processAfterFeedCommentLike(ResponseModel responseModel) {

			// Counts change only after the server answers. A null reply, or a type other than
			// success, leaves the list as it was.
			if (responseModel != null) {

				if (responseModel.getType().equalsIgnoreCase("success")) {
					String likeStatus = responseModel.getMessage();

					int likeCount = Integer.parseInt(feedsList.get(pos)
							.getLikeCount());

					// "Feed like" adds one. "Feed unlike" subtracts one but floors at zero, so a
					// stored "0" stays "0" instead of becoming "-1". Any other message changes
					// nothing, though the list is still redrawn.
					if (likeStatus.equalsIgnoreCase("Feed like")) {
						feedsList.get(pos).setIsUserLiked("Yes");
						likeCount = likeCount + 1;
						feedsList.get(pos).setLikeCount(likeCount + "");

					} else if (likeStatus.equalsIgnoreCase("Feed unlike")) {

						likeCount = likeCount - 1;
						feedsList.get(pos).setIsUserLiked("No");

						if (likeCount >= 0)
							feedsList.get(pos).setLikeCount(likeCount + "");
						else
							feedsList.get(pos).setLikeCount("0");
					}
					// The redraw rereads the list, so the like button, count and word update from
					// the edited entry.
					notifyDataSetChanged();
				}
			}

		}

	}

	/**
	 * Applies the host's regular font to each text view in the row; the image buttons have no
	 * text.
	 */
	private void setTypeface(ViewHolder viewHolder) {

		viewHolder.txtCommentWord
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtCommentCount
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtUserName
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtCommentTime
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtFeedsText
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtLikeCount
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtLikeWord
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtJoinChallenge
		.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);

	}

	public List<String> getImagesList() {

		// Returns the shared static list itself, so the caller sees every URI faded in by any
		// adapter instance.
		return FeedImageLoadingListener.displayedImages;

	}

	private static class FeedImageLoadingListener extends
			SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it is shared by all adapters for the life of the process and
		 * guarded for calls from several threads.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A failed load leaves the URI unrecorded, so a later successful load can still fade
			// in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first completed load of a URI fades in over 500 ms; later loads of the
				// same URI, for example on a recycled row, appear at once.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
