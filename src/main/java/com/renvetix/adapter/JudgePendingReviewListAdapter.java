/*
 * Binds judge review challenges to list rows and, for the "pending" type, runs a one-second ticker
 * that counts down each challenge's remaining time. The constructor seeds each model's countdown
 * state and starts a TimerCounterClass. Every tick calls setTimerString on all models, which
 * writes the text into the TextView registered in hashMap for that challenge id, and then calls
 * notifyDataSetChanged so getView rebinds rows and registers their views again. getView also sets
 * the title, the submit-time text, a thumbnail derived from the video address and a click listener
 * whose action depends on the type. The type given to the constructor must be non-null, since it
 * is compared with equals in several places.
 */
package com.renvetix.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.CountDownTimer;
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
import com.renvetix.utils.Logger;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressLint({ "NewApi", "DefaultLocale", "InflateParams" })
public class JudgePendingReviewListAdapter extends BaseAdapter {
	private JudgeContainerActivity activity;
	private LayoutInflater inflator;
	private List<ReviewChallengeModel> pendingReviewOutputModelsList;
	// Holds the holder of the row bound most recently; getView overwrites it on every call, so it
	// only means something inside that call.
	private ViewHolder viewHolder;
	private String type;
	private ImageLoadingListener pendingReviewImageDownloader = new PendingReviewImageDownloader();
	// Created only by startCounter, so it stays null when the type is not "pending".
	public TimerCounterClass timerCounterClass;
	// Maps a review challenge id to the time-left TextView now showing it; getView keeps each
	// recycled TextView under one id only, so ticks don't write into a row that now shows another
	// challenge.
	private HashMap<String, TextView> hashMap;
	private DateUtils dateUtils;

	public JudgePendingReviewListAdapter(JudgeContainerActivity activity,
			List<ReviewChallengeModel> pendingReviewVideoList, String type) {
		this.activity = activity;
		this.pendingReviewOutputModelsList = pendingReviewVideoList;
		this.inflator = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.type = type;
		hashMap = new HashMap<String, TextView>();

		dateUtils = DateUtils.getInstance();
		if (type.equals("pending")) {
			startCounter();
		}
	}

	// Seeds each model before the first tick. A non-null counter string from getDateDiffCounter is
	// stored as is. Otherwise the string is cleared and the millisecond countdown is taken from
	// getTimeInMillies, but only while the model's countdown is still zero, so a model that is
	// already counting keeps its current value.
	public void startCounter() {
		for (ReviewChallengeModel challengeModel : pendingReviewOutputModelsList) {

			String strCounter = dateUtils.getDateDiffCounter(challengeModel
					.getTimeRemaining());
			if (strCounter != null) {
				challengeModel.setCountDownStr(strCounter);

			} else {
				challengeModel.setCountDownStr(null);
				long timerDiff = dateUtils.getTimeInMillies(challengeModel
						.getTimeRemaining());
				if (challengeModel.getCountDownTime() == 0) {
					challengeModel.setCountDownTime(timerDiff);

				}
			}

		}
		// The duration passed is the current epoch time in milliseconds, so the timer ticks once
		// per second for far longer than the list stays on screen, and onFinish does nothing.
		timerCounterClass = new TimerCounterClass(
				System.currentTimeMillis(), 1000);
		timerCounterClass.start();
	}
	
	public TimerCounterClass getTimerObj() {
		return this.timerCounterClass;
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
	@SuppressLint("DefaultLocale")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is filled only when a row is inflated; for a recycled row it is replaced by
		// the holder stored in the row's tag.
		viewHolder = new ViewHolder();
		View rowView = convertView;
		if (rowView == null) {
			rowView = inflator.inflate(R.layout.item_judge_pending_review, null);

			viewHolder.imgAthleteProfile = (ImageView) rowView
					.findViewById(R.id.img_judge_pending_review);
			viewHolder.txtAtheleteTitle = (TextView) rowView
					.findViewById(R.id.txt_judge_pending_review_video_title);
			viewHolder.txtAtheleteTitle
					.setTypeface(activity.typefaceAllerRegular);
			viewHolder.txtJudgePendingReviewTotalTime = (TextView) rowView
					.findViewById(R.id.txt_judge_pending_review_total_time);
			viewHolder.txtJudgePendingReviewTotalTime
					.setTypeface(activity.typefaceAllerRegular);
			viewHolder.txtJudgePendingReviewTimeLeft = (TextView) rowView
					.findViewById(R.id.txt_judge_pending_review_time_left);
			viewHolder.txtJudgePendingReviewTimeLeft
					.setTypeface(activity.typefaceAllerRegular);
			viewHolder.txtJudgePendingReviewInQueueText = (TextView) rowView
					.findViewById(R.id.txt_judge_pending_review_in_queue_text);
			viewHolder.txtJudgePendingReviewInQueueText
					.setTypeface(activity.typefaceAllerRegular);
			viewHolder.txtJudgePendingReviewTimeLeftText = (TextView) rowView
					.findViewById(R.id.txt_judge_pending_review_time_left_text);
			viewHolder.txtJudgePendingReviewTimeLeftText
					.setTypeface(activity.typefaceAllerRegular);

			viewHolder.btnJudgeReview = (ImageView) rowView
					.findViewById(R.id.ibtn_judge_pending_review);

			rowView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}

		ReviewChallengeModel reviewChallengeModel = (ReviewChallengeModel) pendingReviewOutputModelsList
				.get(position);

		viewHolder.txtAtheleteTitle.setText(reviewChallengeModel
				.getChallengeName());
		String min = DateUtils.getInstance().getDateDiffForJudge(reviewChallengeModel.getVideoSubmitDate());
		viewHolder.txtJudgePendingReviewTotalTime.setText(min);

		// A new listener is made on each bind and captures this row's challenge id, so a recycled
		// row never acts on the id it showed before.
		viewHolder.btnJudgeReview.setOnClickListener(new ReviewClickListener(
				reviewChallengeModel.getReviewChallengeId()));

		if (type.equals("pending")) {
			// A recycled row's TextView may still be mapped to the challenge it showed earlier, so
			// that entry is removed before the new one is added. For example, when a row moves
			// from id A to id B, A→view is dropped and B→view is put in, and ticks for A stop
			// writing here.
			hashMap.values().remove(viewHolder.txtJudgePendingReviewTimeLeft);
			hashMap.put(reviewChallengeModel.getReviewChallengeId(),
					viewHolder.txtJudgePendingReviewTimeLeft);
		} else {
			// Both time-left views are hidden for lists that are not pending; nothing in this
			// adapter makes them visible again.
			viewHolder.txtJudgePendingReviewTimeLeft.setVisibility(View.INVISIBLE);
			viewHolder.txtJudgePendingReviewTimeLeftText.setVisibility(View.INVISIBLE);
		}

		// String.replace swaps every occurrence of "video", so an address such as a/video/x.mp4
		// becomes a/thumb/x.mp4.
		String profileImageUrl = reviewChallengeModel.getChallengeVideoUrl() == null ? null
				: reviewChallengeModel.getChallengeVideoUrl().replace("video", "thumb");
		// A null address still goes to the loader, which then resets a recycled row's thumbnail.
		activity.imageLoader.displayImage(profileImageUrl,
				viewHolder.imgAthleteProfile, activity.optionsVideo,
				pendingReviewImageDownloader);

		return rowView;
	}
	
	@SuppressLint("DefaultLocale")
	private void setTimerString(ReviewChallengeModel reviewChallengeModel) {
		String countDownText = null;
		if (reviewChallengeModel.getCountDownTime() != 0) {
			long decTimer = reviewChallengeModel.getCountDownTime() - 1000;
			reviewChallengeModel.setCountDownTime(decTimer);
		} else {
			// timer 00:00:00 case

			String strCounter = dateUtils.getDateDiffCounter(reviewChallengeModel
					.getTimeRemaining());
			if (strCounter != null) {
				reviewChallengeModel.setCountDownStr(strCounter);

			} else {
				reviewChallengeModel.setCountDownStr(null);
				if (reviewChallengeModel.getCountDownTime() == 0) {
					long diffmill = dateUtils.getTimeInMillies(reviewChallengeModel
							.getTimeRemaining());
					Logger.debug("set count down time" + diffmill);
					reviewChallengeModel.setCountDownTime(diffmill);

				}
			}
		}

		if (reviewChallengeModel.getCountDownStr() != null) {
			countDownText = reviewChallengeModel.getCountDownStr();
		} else {
			if (reviewChallengeModel.getCountDownTime() > 0) {
				// Hours are not reduced modulo 24, while minutes and seconds are taken modulo 60;
				// for example 3,723,000 ms gives 01:02:03.
				countDownText = String
						.format("%02d:%02d:%02d",
								TimeUnit.MILLISECONDS.toHours(reviewChallengeModel
										.getCountDownTime()),
								TimeUnit.MILLISECONDS
										.toMinutes(reviewChallengeModel
												.getCountDownTime())
										- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
												.toHours(reviewChallengeModel
														.getCountDownTime())),
								TimeUnit.MILLISECONDS
										.toSeconds(reviewChallengeModel
												.getCountDownTime())
										- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(reviewChallengeModel
														.getCountDownTime())));

			} else {
				countDownText = String.format("%02d:%02d:%02d", 0, 0, 0);

			}
		}
		// Only challenges that currently have a registered row get their text updated; for the
		// others only the model state moves on.
		if (hashMap.get(reviewChallengeModel.getReviewChallengeId()) != null) {
			hashMap.get(reviewChallengeModel.getReviewChallengeId()).setText(
					countDownText);
		}
	}
	

	// setOnClickListener for every individual row according to their
	// Id's
	private class ReviewClickListener implements View.OnClickListener {
		private String clickedReviewChallengeId;

		public ReviewClickListener(String clickedReviewChallengeId) {
			this.clickedReviewChallengeId = clickedReviewChallengeId;
		}

		@Override
		public void onClick(View v) {
			// Pending rows open the review details; any other type calls assignVideo with the same
			// id instead.
			if (type.equals("pending")) {
				activity.getFragmentJudgePendingReview()
						.moveToPendingReviewDetails(clickedReviewChallengeId);
			} else {
				activity.getFragmentJudgePendingReview().assignVideo(
						clickedReviewChallengeId);
			}

		}
	}

	static class ViewHolder {
		protected ImageView imgAthleteProfile;
		protected ImageView btnJudgeReview;
		protected TextView txtAtheleteTitle;
		protected TextView txtJudgePendingReviewTimeLeft;
		protected TextView txtJudgePendingReviewTimeLeftText;
		protected TextView txtJudgePendingReviewTotalTime;
		protected TextView txtJudgePendingReviewInQueueText;
	}

	// Returns the live list shared by every instance of this adapter, not a copy.
	public List<String> getImagesList() {
		return PendingReviewImageDownloader.displayedImages;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class TimerCounterClass extends CountDownTimer {

		public TimerCounterClass(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {

		}

		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millisUntilFinished) {
			// Every model is advanced, including those with no visible row, before a single
			// notifyDataSetChanged redraws the list.
			for (ReviewChallengeModel reviewChallengeModel : pendingReviewOutputModelsList) {
				setTimerString(reviewChallengeModel);
			}
			notifyDataSetChanged();
		}
	}

	private static class PendingReviewImageDownloader extends
			SimpleImageLoadingListener {

		/**
		 * Static, so the record of addresses that have already faded in is shared by all instances
		 * of this adapter for as long as the class stays loaded.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Only the first successful load of an address fades in; later loads of the same
				// address, for example after scrolling back, appear without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
