/*
 * Binds leaderboard score cards to list rows: rank, user name, an rx badge, a profile image and a
 * score column whose content depends on the card and on the adapter's type. When a card has a
 * blank detail score, the time column shows either the raw score value (type "AMRAP") or the score
 * time as minutes and seconds, and the movement column lists the strength scores. Otherwise the
 * detail score text is shown as is. setType changes this rule for rows bound afterwards. Profile
 * images are built from an image id and loaded through the activity's image loader, with a fade-in
 * on first display.
 */
package com.renvetix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.WodTrackingContainerActivity;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.models.ScoreCardModel;
import com.renvetix.models.StrengthModelForLeaderBoard;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LeaderboardAdapter extends BaseAdapter implements ApiConstants {

	private final WodTrackingContainerActivity activity;
	private ArrayList<ScoreCardModel> scoreCardModelList;
	private ImageLoadingListener leaderboardImageLoadingListener = new LeaderboardImageLoadingListener();
	/**
	 * May be null; getView checks for null before comparing, and any value other than "AMRAP"
	 * formats the score as a time.
	 */
	private String type;

	public LeaderboardAdapter(WodTrackingContainerActivity activity,
			ArrayList<ScoreCardModel> scoreCardModels, String type) {
		this.activity = activity;
		this.scoreCardModelList = scoreCardModels;
		this.type = type;

	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return scoreCardModelList.size();
	}

	@Override
	public Object getItem(int position) {
		return scoreCardModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The new holder is replaced by the tag when a row is recycled, so view lookups and
		// typefaces are applied only to new rows.
		ViewHolder viewHolder = new ViewHolder();
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflator = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			rowView = inflator.inflate(R.layout.item_wod_tracking_leaderboard, null);

			viewHolder.txtLeaderboardRank = (TextView) rowView
					.findViewById(R.id.txt_wod_tracking_leaderbord_rank);
			viewHolder.txtLeaderboardRank
					.setTypeface(activity.typefaceAllerRegular);
			viewHolder.imgLeaderboardProfilePicture = (ImageView) rowView
					.findViewById(R.id.img_wod_tracking_leaderbord_image);
			viewHolder.txtLeaderboardName = (TextView) rowView
					.findViewById(R.id.txt_wod_tracking_leaderbord_name);
			viewHolder.txtLeaderboardName
					.setTypeface(activity.typefaceAllerRegular);
			viewHolder.imgLeaderboardRx = (ImageView) rowView
					.findViewById(R.id.img_wod_tracking_leaderbord_rx);
			viewHolder.txtLeaderboardTime = (TextView) rowView
					.findViewById(R.id.txt_wod_tracking_leaderbord_time);
			viewHolder.txtLeaderboardTime
					.setTypeface(activity.typefaceAllerRegular);

			viewHolder.txtMovement = (TextView) rowView
					.findViewById(R.id.txt_wod_tracking_leaderbord_movement);
			viewHolder.txtMovement.setTypeface(activity.typefaceAllerRegular);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.txtLeaderboardRank.setText(scoreCardModelList.get(position)
				.getFormattedRank());
		viewHolder.txtLeaderboardName.setText(scoreCardModelList.get(position)
				.getUserDetailModel().getUserName());

		viewHolder.txtMovement.setText("");
		// A non-null but blank detail score selects the computed columns. A null or non-blank one
		// goes to the else branch and is shown directly: for example "  " selects the computed
		// columns, while "3 rounds" is shown as is.
		if (scoreCardModelList.get(position).getWodDetailScore() != null
				&& scoreCardModelList.get(position).getWodDetailScore().trim()
						.equals("")) {
			if (type != null && type.equals("AMRAP")) {
				viewHolder.txtLeaderboardTime.setText(scoreCardModelList.get(
						position).getScoreValue()
						+ "");
			} else {
				viewHolder.txtLeaderboardTime.setText(getTimeInMin(scoreCardModelList
						.get(position).getScoreTime()));
			}
			String str = "";
			// Each strength score is preceded by a newline and one more newline is appended at the
			// end, so scores 100 and 120 give \n100\n120\n.
			for (StrengthModelForLeaderBoard model : scoreCardModelList.get(
					position).getStrengthModelForLeaderBoards()) {
				str += "\n" + model.getScore();
			}
			str += "\n";
			viewHolder.txtMovement.setText(str);
		} else {
			// The time column is cleared so that a recycled row doesn't keep the previous card's
			// time.
			viewHolder.txtLeaderboardTime.setText("");
			String str =scoreCardModelList.get(
					position).getWodDetailScore();
			viewHolder.txtMovement.setText(str);
		}

		// The comparison ignores case, so "RX" or "Rx" shows the badge. The badge is set visible
		// or invisible explicitly each time because recycled rows keep their last state.
		if (!scoreCardModelList.get(position).getRx().equalsIgnoreCase("rx")) {
			viewHolder.imgLeaderboardRx.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.imgLeaderboardRx.setVisibility(View.VISIBLE);
		}

		String userProfileUrl = scoreCardModelList.get(position).getUserDetailModel()
				.getUserProfileUrl();
		// A null profile id stays null rather than producing an address ending in "null";
		// otherwise the id is appended to the fixed media endpoint.
		String profileImageUrl = userProfileUrl == null ? null
				: "https://services.fitness-app.example/api/media/athlete/profile/image?imageId="
						+ userProfileUrl;
		activity.imageLoader
				.displayImage(profileImageUrl,
						viewHolder.imgLeaderboardProfilePicture,
						activity.options, leaderboardImageLoadingListener);

		return rowView;
	}

	@SuppressLint("DefaultLocale")
	private String getTimeInMin(long milliSeconds) {
		String hms = String.format(
				"%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(milliSeconds)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
								.toHours(milliSeconds)),
				TimeUnit.MILLISECONDS.toSeconds(milliSeconds)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes(milliSeconds)));

		return hms;
	}

	/**
	 * Returns the live shared list of addresses that have already faded in, not a copy.
	 */
	public List<String> getImagesList() {
		return LeaderboardImageLoadingListener.displayedImages;
	}

	private static class LeaderboardImageLoadingListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so every instance of this adapter shares one record of the addresses that have
		 * faded in.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Fades in only on the first successful load of an address; later loads show
				// without animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	static class ViewHolder {
		protected TextView txtLeaderboardRank;
		protected ImageView imgLeaderboardProfilePicture;
		protected TextView txtLeaderboardName;
		protected ImageView imgLeaderboardRx;
		protected TextView txtLeaderboardTime;
		protected TextView txtMovement;

	}

}
