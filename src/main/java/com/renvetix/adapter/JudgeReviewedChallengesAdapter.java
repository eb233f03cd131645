/*
 * Binds reviewed challenges to list rows, showing the name, challenge id, review status, a
 * thumbnail derived from the video address and a formatted submit date. getView inflates a row and
 * tags it with a ViewHolder only when no row is being recycled, and it applies the typeface once
 * through setTypeface. Every field is bound again on each call, so recycled rows show no stale
 * data. Thumbnails go through the activity's image loader with a listener that fades in each
 * address the first time it loads.
 */
package com.renvetix.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetix.JudgeContainerActivity;
import com.renvetix.R;
import com.renvetix.models.ReviewChallengeModel;
import com.renvetix.utils.DateUtils;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class JudgeReviewedChallengesAdapter extends BaseAdapter {

	private final JudgeContainerActivity activity;
	private List<ReviewChallengeModel> pendingReviewOutputModelsList;
	private ImageLoadingListener reviewedChallengeImageDownloader = new ReviewedChallengeImageDownloader();

	public JudgeReviewedChallengesAdapter(JudgeContainerActivity activity,
			ArrayList<ReviewChallengeModel> pendingReviewOutputModelsList) {
		this.activity = activity;
		this.pendingReviewOutputModelsList = pendingReviewOutputModelsList;

	}

	@Override
	public int getCount() {
		return pendingReviewOutputModelsList.size();
	}

	@Override
	public Object getItem(int position) {
		return pendingReviewOutputModelsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The new holder is replaced by the row's tag when the row is recycled, so the view
		// lookups and setTypeface run only once per inflated row.
		ViewHolder viewHolder = new ViewHolder();
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflator = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			rowView = inflator.inflate(R.layout.item_judge_reviewed_challenges,
					null);

			viewHolder.imgProfilePicture = (ImageView) rowView
					.findViewById(R.id.img_judge_reviewed_challenges);
			viewHolder.txtVideoTitle = (TextView) rowView
					.findViewById(R.id.txt_judge_reviewed_challenges_video_title);
			viewHolder.txtJudgeReviewedChallengeId = (TextView) rowView
					.findViewById(R.id.txt_judge_reviewed_challenges_challenge_id);
			viewHolder.txtJudgeReviewedChallengeStatus = (TextView) rowView
					.findViewById(R.id.txt_judge_reviewed_challenges_status);
			viewHolder.txtJudgeReviewedChallengeDate = (TextView) rowView
					.findViewById(R.id.txt_judge_reviewed_challenges_date);
			viewHolder.txtJudgeReviewedChallengeIdText = (TextView) rowView
					.findViewById(R.id.txt_judge_reviewed_challenges_challenge_id_text);
			setTypeface(viewHolder);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ReviewChallengeModel reviewChallengeModel = pendingReviewOutputModelsList
				.get(position);

		viewHolder.txtVideoTitle
				.setText(reviewChallengeModel.getChallengeName());
		// Concatenating with an empty string passes text to setText, so the id is shown as
		// characters rather than being taken as a string resource id.
		viewHolder.txtJudgeReviewedChallengeId.setText(reviewChallengeModel
				.getChallengeId() + "");
		viewHolder.txtJudgeReviewedChallengeStatus
				.setText(reviewChallengeModel.getVideoReviewStatus());

		// A null video address stays null and is still handed to the loader, so recycled rows go
		// through it either way; otherwise every "video" in the address becomes "thumb".
		String profileImageUrl = reviewChallengeModel.getChallengeVideoUrl() == null ? null
				: reviewChallengeModel.getChallengeVideoUrl().replace("video", "thumb");
		activity.imageLoader.displayImage(profileImageUrl,
				viewHolder.imgProfilePicture, activity.optionsVideo,
				reviewedChallengeImageDownloader);
		// The submit date is held in seconds. Multiplying by the long 1000L keeps the product in
		// long arithmetic, so 1,500,000,000 s becomes 1,500,000,000,000 ms instead of overflowing
		// an int.
		DateUtils dateUtils = DateUtils.getInstance();

		// convert seconds to milliseconds
		long endTime = reviewChallengeModel.getVideoSubmitDate() * 1000L;
		// format of the date
		String strFormatted = dateUtils.getDateWithPrefix(endTime);
		viewHolder.txtJudgeReviewedChallengeDate.setText(strFormatted);
		return rowView;
	}

	static class ViewHolder {
		protected ImageView imgProfilePicture;
		protected TextView txtVideoTitle;
		protected TextView txtJudgeReviewedChallengeId;
		protected TextView txtJudgeReviewedChallengeIdText;
		protected TextView txtJudgeReviewedChallengeStatus;
		protected TextView txtJudgeReviewedChallengeDate;
	}

	/**
	 * Called once per inflated row, since the typeface stays with the TextViews when the row is
	 * recycled.
	 */
	private void setTypeface(ViewHolder viewHolder) {
		viewHolder.txtVideoTitle.setTypeface(activity.typefaceAllerRegular);
		viewHolder.txtJudgeReviewedChallengeId
				.setTypeface(activity.typefaceAllerRegular);
		viewHolder.txtJudgeReviewedChallengeIdText
				.setTypeface(activity.typefaceAllerRegular);
		viewHolder.txtJudgeReviewedChallengeStatus
				.setTypeface(activity.typefaceAllerRegular);
		viewHolder.txtJudgeReviewedChallengeDate
				.setTypeface(activity.typefaceAllerRegular);
	}

	/**
	 * Returns the live list of addresses that have already faded in, not a copy; it is shared by
	 * all instances of this adapter and is separate from the lists the other adapters keep.
	 */
	public List<String> getImagesList() {
		return ReviewedChallengeImageDownloader.displayedImages;
	}

	private static class ReviewedChallengeImageDownloader extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Fades in only on the first successful load of an address in this class; later
				// loads display without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
