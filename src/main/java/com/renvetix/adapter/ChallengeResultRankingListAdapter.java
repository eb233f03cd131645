/*
 * Binds each RankingModel of a challenge result list to a row. The row shows athlete name,
 * formatted rank, score or time, tiebreaker time, profile image, a video marker, prize and
 * charity, and a status label that replaces the score columns when set. The host activity must be
 * an AbstractFragmentActivity, since rows take its imageLoader, display options and typeface from
 * it. Tapping a profile image swaps in a new profile detail fragment on the hosting container
 * activity, and tapping the video image starts VideoStreamActivity with the entry's video and
 * timing data. A static load listener shared by every instance fades in each image URI only the
 * first time it loads.
 */
package com.renvetix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetix.ChallengesContainerActivity;
import com.renvetix.DashboardContainerActivity;
import com.renvetix.FragmentChallenges;
import com.renvetix.FragmentOtherProfileDetail;
import com.renvetix.R;
import com.renvetix.VideoStreamActivity;
import com.renvetix.WodTrackingContainerActivity;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.models.RankingModel;
import com.renvetix.models.ScoreCardOutputModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DateUtils;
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

public class ChallengeResultRankingListAdapter extends BaseAdapter implements ApiConstants,AppConstants {

	/**
	 * getView, setTypeface and the click listeners cast or type-check this, so it must be an
	 * AbstractFragmentActivity, and profile taps only act when it is one of the three container
	 * activities checked there.
	 */
	private Activity activity;
	/**
	 * Read on every getCount, getView and click, with adapter positions used directly as indexes
	 * into it.
	 */
	private ArrayList<RankingModel> rankingList;
	private AppPreferenceManager appPreferenceManager;
	DateUtils dateUtils;
	/**
	 * Each adapter gets its own listener instance, but the set of already-faded URIs lives in a
	 * static list shared by all of them.
	 */
	private ImageLoadingListener resultRankingimageDownloader = new ResultRankingimageDownloader();
	private String challengeName;
	/**
	 * Stays null with the list-and-title constructor; getView then always shows the time format,
	 * and the video tap serializes the null value.
	 */
	private ScoreCardOutputModel scoreCardOutputModel;
	/**
	 * Only checked for null on profile taps; when it is null in a ChallengesContainerActivity, the
	 * activity is marked as coming from challenge result details.
	 */
	private FragmentChallenges fragmentChallenges;

	/**
	 * Takes list and title from the score card, so the AMRAP check in getView can run;
	 * fragmentChallenges stays null.
	 */
	public ChallengeResultRankingListAdapter(Activity activity,
			ScoreCardOutputModel scoreCardOutputModel) {
		super();
		this.activity = activity;
		this.rankingList = scoreCardOutputModel.getRankingModels();
		appPreferenceManager = new AppPreferenceManager(activity);
		this.challengeName = scoreCardOutputModel.getWorkoutTitle();
		this.scoreCardOutputModel = scoreCardOutputModel;
		dateUtils = DateUtils.getInstance();
	}

	
	/**
	 * Same as the two-argument form but also keeps fragmentChallenges, which suppresses the origin
	 * marker set on profile taps.
	 */
	public ChallengeResultRankingListAdapter(Activity activity,
			ScoreCardOutputModel scoreCardOutputModel, FragmentChallenges fragmentChallenges) {
		super();
		this.activity = activity;
		this.rankingList = scoreCardOutputModel.getRankingModels();
		appPreferenceManager = new AppPreferenceManager(activity);
		this.challengeName = scoreCardOutputModel.getWorkoutTitle();
		this.scoreCardOutputModel = scoreCardOutputModel;
		dateUtils = DateUtils.getInstance();
		this.fragmentChallenges = fragmentChallenges;
	}

	
	/**
	 * Takes the list and title directly; scoreCardOutputModel and fragmentChallenges
	 * stay unset here.
	 */
	public ChallengeResultRankingListAdapter(Activity activity,
			ArrayList<RankingModel> rankingList,String challengeName) {
		super();
		this.activity = activity;
		this.rankingList = rankingList;
		appPreferenceManager = new AppPreferenceManager(activity);
		this.challengeName = challengeName;
		dateUtils = DateUtils.getInstance();
	}
	
	
	
	@Override
	public int getCount() {
		return rankingList.size();
	}

	@Override
	public Object getItem(int position) {
		return rankingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order rather than the identity of the
		// entry.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A fresh holder is made on every call; on the recycle path it is discarded and replaced
		// by the one tagged on the reused view.
		ViewHolder viewHolder = new ViewHolder();
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null parent the root's XML layout parameters are not applied, hence the lint
			// suppression.
			view = inflater.inflate(R.layout.item_challenge_result_ranking_list,
					null);
			viewHolder.txtRankingListName = (TextView) view.findViewById(R.id.txt_challenge_result_ranking_list_name);
			viewHolder.txtRankingListTime = (TextView) view.findViewById(R.id.txt_challenge_result_ranking_list_time);
			viewHolder.txtRankingRank = (TextView) view.findViewById(R.id.txt_challenge_result_ranking_rank);
			viewHolder.txtRankingTiebreakerTime = (TextView) view.findViewById(R.id.txt_challenge_result_ranking_score_tiebreaker_time);
			viewHolder.txtRankingTiebreakerTimeValue = (TextView) view.findViewById(R.id.txt_challenge_result_ranking_list_tiebreaker_time_value);
			viewHolder.txtRankingScoreTime = (TextView) view.findViewById(R.id.txt_challenge_result_ranking_score_value);
			viewHolder.txtRankingDisqualified = (TextView) view.findViewById(R.id.txt_challenge_result_ranking_disqualified);
			viewHolder.txtPrize = (TextView) view.findViewById(R.id.txt_challenge_result_ranking_prize);
			viewHolder.txtCharity = (TextView) view.findViewById(R.id.txt_challenge_result_ranking_charity_name);

			viewHolder.imgProfilepic = (ImageView) view.findViewById(R.id.img_challenge_result_ranking_list_img);
			viewHolder.imgVideo = (ImageView) view.findViewById(R.id.img_challenge_result_ranking_list_video_bg_img);
			viewHolder.imgVideoBg = (ImageView) view.findViewById(R.id.img_challenge_result_ranking_list_video_img);
			viewHolder.imgPrize = (ImageView) view.findViewById(R.id.img_challenge_result_ranking_list_prize);
			// Typefaces are set only at inflation; recycled rows keep theirs.
			setTypeface(viewHolder);
			view.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The entry must have a non-null user detail model, since name, image, highlight and
		// profile tap all read it.
		RankingModel model = rankingList.get(position);
		
		viewHolder.txtRankingListName.setText(model.getUserDetailModel().getUserName());
		viewHolder.txtRankingRank.setText(model.getFormattedRank());
		// The type compare ignores case. An AMRAP value is shown as its number string, so 120
		// gives "120", while other types run the score time through getTimeInMin.
		if (scoreCardOutputModel != null && scoreCardOutputModel.getType().equalsIgnoreCase("AMRAP")) {
			viewHolder.txtRankingScoreTime.setText(activity.getString(R.string.txt_score_value));
			viewHolder.txtRankingListTime.setText(model.getScoreValue()+"");
		}else{
			viewHolder.txtRankingScoreTime.setText(activity.getString(R.string.txt_score_time));
			viewHolder.txtRankingListTime.setText(dateUtils.getTimeInMin(model.getScoreTime()));
		}
		
		// Always filled, even for status rows where the block below hides it.
		viewHolder.txtRankingTiebreakerTimeValue.setText(dateUtils.getTimeInMin(model.getTieBreakerTime()));
		
		String userProfileUrl = model.getUserDetailModel().getUserProfileUrl();
		// A null image id sends a null URI to the loader; otherwise the id goes into the imageId
		// query parameter of the profile image service.
		String profileImageUrl = userProfileUrl == null ? null : "https://services.example/api/media/athlete/profile/image?imageId="+userProfileUrl;
		((AbstractFragmentActivity) activity).imageLoader.displayImage(profileImageUrl, viewHolder.imgProfilepic, (((AbstractFragmentActivity) activity).options),resultRankingimageDownloader);
		
		// A video counts as present unless the URL is null, empty or exactly one space; other
		// whitespace still shows the icons.
		if(model.getVideoUrl()!=null && !model.getVideoUrl().equals(" ") && !model.getVideoUrl().equals("")){
			viewHolder.imgVideo.setVisibility(View.VISIBLE);
			viewHolder.imgVideoBg.setVisibility(View.VISIBLE);
		}else{
			// imgVideo collapses, while imgVideoBg, the view that takes clicks, only turns
			// invisible and keeps its space.
			viewHolder.imgVideo.setVisibility(View.GONE);
			viewHolder.imgVideoBg.setVisibility(View.INVISIBLE);
		}
		
		// The charity name shows only when prize and charity id are both nonzero and the name is
		// non-null and non-empty; for example, prize 50.0, id 3 and name "" hide it. Short-circuit
		// || makes the null check run before equals.
		if((model.getPrizeMoney()==0||model.getPrizeMoney()==0)||(model.getAthleteCharityId()==0||model.getAthleteCharityId()==0)
				||(model.getAthleteCharityName()==null||model.getAthleteCharityName()==null)||(model.getAthleteCharityName().equals("")||model.getAthleteCharityName().equals(""))){
			viewHolder.txtCharity.setVisibility(View.GONE);
		}else{
			viewHolder.txtCharity.setVisibility(View.VISIBLE);
			viewHolder.txtCharity.setText(model.getAthleteCharityName());
		}
		// A zero prize hides the icon and the amount and hides the charity again, so the charity
		// never appears without a prize.
		if((model.getPrizeMoney()==0||model.getPrizeMoney()==0)){
			viewHolder.imgPrize.setVisibility(View.GONE);
			viewHolder.txtPrize.setVisibility(View.GONE);
			viewHolder.txtCharity.setVisibility(View.GONE);
		}else{
			viewHolder.imgPrize.setVisibility(View.VISIBLE);
			viewHolder.txtPrize.setVisibility(View.VISIBLE);
			// Two decimals in the default locale, so 12.5 gives "$ 12.50".
			viewHolder.txtPrize.setText("$ "+String.format("%.2f", model.getPrizeMoney()));
		}
	
		// highlight the row of the logged-in athlete
		if (model.getUserDetailModel().getUserId() != Integer
				.parseInt(appPreferenceManager.getAtheliticID())) {
			// The stored athletic ID is parsed on every row, so a non-numeric stored value throws
			// NumberFormatException. Rows of other athletes get the plain background and the
			// matching athlete gets the yellow one.
			view.setBackgroundResource(R.drawable.img_faq_row_bg);
		} else {
			view.setBackgroundResource(R.drawable.img_yellow_row);
		}
		
		
		// Entered when rank and status are both non-null and either the rank is "DQ" in any case
		// or the trimmed status is non-empty. Rank "3" with status "Withdrawn" enters and shows
		// the label, rank "DQ" with status "" enters with no label, and a null status never
		// enters.
		if ((model.getFormattedRank() != null)
				&& (model.getAthleteChallengeStatusName() != null)
				&& ((model.getFormattedRank().equalsIgnoreCase("DQ")) || (!model
						.getAthleteChallengeStatusName().trim()
						.equalsIgnoreCase("")))) {
			// This test does not trim, so a whitespace-only status that gets here with a DQ rank
			// shows as a blank visible label.
			if (model.getAthleteChallengeStatusName() != null && !model.getAthleteChallengeStatusName().equals("")) {
				viewHolder.txtRankingDisqualified
						.setVisibility(View.VISIBLE);
				viewHolder.txtRankingDisqualified.setText(model
						.getAthleteChallengeStatusName());
			} else {
				viewHolder.txtRankingDisqualified
						.setVisibility(View.GONE);
			}
			
			// Any row in this branch loses all score and tiebreaker columns.
			viewHolder.txtRankingListTime
					.setVisibility(View.GONE);
			viewHolder.txtRankingScoreTime
			.setVisibility(View.GONE);
			viewHolder.txtRankingTiebreakerTime
			.setVisibility(View.GONE);
			viewHolder.txtRankingTiebreakerTimeValue
							.setVisibility(View.GONE);
		} else {
			// Every visibility is reset here because a recycled view may carry the status-row
			// state.
			viewHolder.txtRankingDisqualified
					.setVisibility(View.GONE);
			viewHolder.txtRankingListTime
					.setVisibility(View.VISIBLE);
			viewHolder.txtRankingScoreTime
			.setVisibility(View.VISIBLE);
			viewHolder.txtRankingTiebreakerTime
			.setVisibility(View.VISIBLE);
			viewHolder.txtRankingTiebreakerTimeValue
			.setVisibility(View.VISIBLE);
		}
		
		// New listeners are bound on every call so a recycled row points at its current position,
		// not the one it was built for.
		viewHolder.imgProfilepic.setOnClickListener(new ProfileImageOnClickListener(position));
		viewHolder.imgVideoBg
		.setOnClickListener(new VideoImageOnClickListener(position));
		return view;
	}

	/**
	 * Applies the host activity's regular typeface to every text view, which requires an
	 * AbstractFragmentActivity host.
	 */
	private void setTypeface(ViewHolder viewHolder)
	{
		viewHolder.txtRankingListName.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtRankingListTime.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtRankingRank.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtRankingTiebreakerTime.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtRankingTiebreakerTimeValue.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtRankingScoreTime.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtRankingDisqualified.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtPrize.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtCharity.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
	}
	
	/**
	 * Caches row views in the view's tag so findViewById runs only when a row is inflated.
	 */
	static class ViewHolder {
		protected TextView txtRankingListName;
		protected TextView txtRankingListTime;
		protected TextView txtRankingRank;
		protected TextView txtRankingTiebreakerTime;
		protected TextView txtRankingTiebreakerTimeValue;
		protected TextView txtRankingScoreTime;
		protected ImageView imgProfilepic;
		protected ImageView imgVideo;
		protected ImageView imgVideoBg;
		protected ImageView imgPrize;
		protected TextView txtPrize;
		protected TextView txtCharity;
		protected TextView txtRankingDisqualified;
	}
	
	/**
	 * Returns the shared static list itself, so changes made by callers alter which images fade in
	 * later.
	 */
	public List<String> getImagesList()
	{
		return ResultRankingimageDownloader.displayedImages;
	}
	
	private static class ResultRankingimageDownloader extends SimpleImageLoadingListener {

		/**
		 * Static and never cleared here, so it grows by one entry per distinct URI across all
		 * adapters.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());  

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Loads with no bitmap are skipped. The 500 ms fade runs once per URI, and later binds
			// of the same URI show without animation.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	
	/**
	 * Captures the row position at bind time and reads the entry from rankingList on click.
	 */
	private class ProfileImageOnClickListener implements View.OnClickListener{
		private int pos;
		public ProfileImageOnClickListener(int pos) {
			this.pos=pos;
		}
		@Override
		public void onClick(View v) {
			// The target fragment receives the fragment type key and the whole user detail model
			// as JSON under "user_id_key".
			Bundle args = new Bundle();
			args.putInt("fragment_type_key", 2);
			Logger.debug("userId :"+rankingList.get(pos).getUserDetailModel().getUserId());
			args.putString("user_id_key", new Gson().toJson(rankingList.get(pos).getUserDetailModel()));

			// Each known container removes its current profile fragment if it is added, then
			// replaces it with a fresh one carrying these args under the same tag; any other
			// activity type ignores the tap.
			if(activity instanceof WodTrackingContainerActivity){
				if(((WodTrackingContainerActivity)activity).fragmentOtherProfileDetail.isAdded()){
					((WodTrackingContainerActivity)activity).removeFragement(((WodTrackingContainerActivity)activity).fragmentOtherProfileDetail);
				}
				((WodTrackingContainerActivity)activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
				((WodTrackingContainerActivity)activity).fragmentOtherProfileDetail.setArguments(args);
				((WodTrackingContainerActivity)activity).switchContent(((WodTrackingContainerActivity)activity).fragmentOtherProfileDetail, "other_profile_detail_fragment");
			}else if(activity instanceof ChallengesContainerActivity){
				// Only set when no challenges fragment was passed in, telling the activity where
				// the profile was opened from.
				if(fragmentChallenges==null){
					((ChallengesContainerActivity)activity).fragmentToOtherDetails=ChallengesContainerActivity.FROM.CHALLENGE_RESULT_DETAILS;
				}

				// Removing before replacing keeps a single instance of the profile fragment
				// attached.
				if(((ChallengesContainerActivity)activity).fragmentOtherProfileDetail.isAdded()){
					((ChallengesContainerActivity)activity).removeFragement(((ChallengesContainerActivity)activity).fragmentOtherProfileDetail);
				}
				((ChallengesContainerActivity)activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
				((ChallengesContainerActivity)activity).fragmentOtherProfileDetail.setArguments(args);
				((ChallengesContainerActivity)activity).switchContent(((ChallengesContainerActivity)activity).fragmentOtherProfileDetail, "other_profile_detail_fragment");
			}else if(activity instanceof DashboardContainerActivity){
				if(((DashboardContainerActivity)activity).fragmentOtherProfileDetail.isAdded()){
					((DashboardContainerActivity)activity).removeFragement(((DashboardContainerActivity)activity).fragmentOtherProfileDetail);
				}
				((DashboardContainerActivity)activity).fragmentOtherProfileDetail = new FragmentOtherProfileDetail();
				((DashboardContainerActivity)activity).fragmentOtherProfileDetail.setArguments(args);
				((DashboardContainerActivity)activity).switchContent(((DashboardContainerActivity)activity).fragmentOtherProfileDetail, "other_profile_detail_fragment");
			}
		}
	}
	
	/**
	 * Starts VideoStreamActivity with the entry's video URL and times, the challenge title and the
	 * score card.
	 */
	private class VideoImageOnClickListener implements View.OnClickListener
	{
		private int pos;

		public VideoImageOnClickListener(int pos)
		{
			this.pos = pos;
		}
		@Override
		public void onClick(View v)
		{
			Intent xIntent = new Intent(activity,
					VideoStreamActivity.class);
			Bundle args = new Bundle();
			args.putString("SAVE_VIDEO_STREAM_PATH", rankingList.get(pos).getVideoUrl());
			// The title comes from the score card or from the constructor argument, depending on
			// how the adapter was built.
			args.putString("challenge_name_details", challengeName);
			args.putLong("ACTUAL_TIME", rankingList.get(pos).getActualTime());
			args.putLong("PREPARE_TIME", rankingList.get(pos).getPrepareTime());
			
			// Null when the adapter was built from a plain list.
			args.putString("score_card_info", new Gson().toJson(scoreCardOutputModel));
			xIntent.putExtras(args);
			activity.startActivity(xIntent);
		
		}
	}
	
}
