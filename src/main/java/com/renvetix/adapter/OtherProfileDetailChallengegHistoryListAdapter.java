/*
 * Builds list rows for another user's challenge history. Each row shows a challenge's workout
 * title, its formatted end date, a rank or status, a score and the credit earned. The list and
 * activity given to the constructor are kept by reference. getCount, getItem and getView all read
 * that same list. Rows are recycled through a ViewHolder stored as the view tag, and each bind
 * sets the five data views again and reapplies the typeface. The activity must be an
 * AbstractFragmentActivity, because setTypeface casts it to read the shared typeface.
 */
package com.renvetix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.models.ChallengeHistoryOutputModel;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.ui.AbstractFragmentActivity;

import java.util.ArrayList;

/**
 * Challenge history list adapter.
 */
public class OtherProfileDetailChallengegHistoryListAdapter extends BaseAdapter {

	/**
	 * Rows are backed by this list directly, and every adapter method indexes into it, so it must
	 * be non-null and positions must lie within its size.
	 */
	private ArrayList<ChallengeHistoryOutputModel> challengeHistoryList;
	/**
	 * Used for the inflater service, the color resources and the typeface; it must be an
	 * AbstractFragmentActivity or setTypeface throws ClassCastException.
	 */
	private Activity activity;

	public OtherProfileDetailChallengegHistoryListAdapter(Activity activity,
			ArrayList<ChallengeHistoryOutputModel> challengeHistoryList) {
		this.activity = activity;
		this.challengeHistoryList = challengeHistoryList;
	}

	@Override
	public int getCount() {
		return challengeHistoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return challengeHistoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are only positions, so an id names a different item once the list is reordered
		// or changed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder viewHolder;
		// Only a fresh row is inflated and has its eight text views looked up; a recycled row
		// brings its ViewHolder back through the tag set below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.other_profile_detail_challenges_layout, null);
			viewHolder.txtOtherProfileUserChallengeTitle = (TextView) convertView.findViewById(R.id.txt_other_profile_challenge_title);
			viewHolder.txtOtherProfileUserChallengeDate = (TextView) convertView.findViewById(R.id.txt_other_profile_challenge_date);
			viewHolder.txtOtherProfileUserChallengeRank = (TextView) convertView.findViewById(R.id.txt_other_profile_challenge_score_rank);
			viewHolder.txtOtherProfileUserChallengeTime = (TextView) convertView.findViewById(R.id.txt_other_profile_challenge_time);
			viewHolder.txtOtherProfileUserChallengePrize = (TextView) convertView.findViewById(R.id.txt_other_profile_challenge_prize);
			
			viewHolder.txtOtherProfileUserChallengeRankText = (TextView) convertView.findViewById(R.id.txt_other_profile_challenge_score_rank_text);
			viewHolder.txtOtherProfileUserChallengeTimeText = (TextView) convertView.findViewById(R.id.txt_other_profile_challenge_score_text);
			viewHolder.txtOtherProfileUserChallengePrizeText = (TextView) convertView.findViewById(R.id.txt_other_profile_challenge_score_prize_text);
					

			
			
			// Storing the holder as the tag is what lets the else branch skip findViewById on
			// recycled rows.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ChallengeHistoryOutputModel challengeHistoryOutputModel = challengeHistoryList.get(position);
		DateUtils dateUtils = DateUtils.getInstance();
		// The end date is scaled by 1000 before formatting, so 1500 becomes 1500000; the L suffix
		// makes the product long, so a large int end date cannot overflow first.
		long timeStamp = challengeHistoryOutputModel.getEndDate() * 1000L;
		String challengeEndDate = dateUtils.getDateWithPrefix(timeStamp);
		viewHolder.txtOtherProfileUserChallengeTitle.setText(challengeHistoryOutputModel.getWorkoutTitle());
		viewHolder.txtOtherProfileUserChallengeDate.setText(challengeEndDate);
		// A non-zero rank takes priority, then the athlete status name, then the challenge status
		// name. The rank label shows only beside a numeric rank. If the rank is 0 and both names
		// are null or empty, the rank text is cleared and the rank label is hidden.
		if (challengeHistoryOutputModel.getRank() != 0){
			
			viewHolder.txtOtherProfileUserChallengeRankText.setVisibility(View.VISIBLE);
		 // The rank becomes text through string concatenation, so rank 3 shows as "3".
		 viewHolder.txtOtherProfileUserChallengeRank.setText(challengeHistoryOutputModel.getRank()+"");
		 viewHolder.txtOtherProfileUserChallengeRank.setTextColor(activity.getResources().getColor(R.color.color_green_txt));
		}else if(challengeHistoryOutputModel.getAthleteChallengeStatusName()!=null && !challengeHistoryOutputModel.getAthleteChallengeStatusName().equals("")){
			
			viewHolder.txtOtherProfileUserChallengeRankText.setVisibility(View.GONE);
			viewHolder.txtOtherProfileUserChallengeRank.setText(challengeHistoryOutputModel.getAthleteChallengeStatusName());
			viewHolder.txtOtherProfileUserChallengeRank.setTextColor(activity.getResources().getColor(R.color.color_orange));
		 
		}else if(challengeHistoryOutputModel.getChallengeStatusName()!=null && !challengeHistoryOutputModel.getChallengeStatusName().equals("")){
			
			viewHolder.txtOtherProfileUserChallengeRankText.setVisibility(View.GONE);
			viewHolder.txtOtherProfileUserChallengeRank.setText(challengeHistoryOutputModel.getChallengeStatusName());
			viewHolder.txtOtherProfileUserChallengeRank.setTextColor(activity.getResources().getColor(R.color.color_orange));
		}else{
			viewHolder.txtOtherProfileUserChallengeRankText.setVisibility(View.GONE);
			viewHolder.txtOtherProfileUserChallengeRank.setText("");
		}
		if (challengeHistoryOutputModel.getRank() == 0 && challengeHistoryOutputModel.getAthleteChallengeStatusName()!=null && !challengeHistoryOutputModel.getAthleteChallengeStatusName().equals("")){
			viewHolder.txtOtherProfileUserChallengeRankText.setVisibility(View.GONE);
			viewHolder.txtOtherProfileUserChallengeRank.setText(challengeHistoryOutputModel.getAthleteChallengeStatusName());
			viewHolder.txtOtherProfileUserChallengeRank.setTextColor(activity.getResources().getColor(R.color.color_orange));
		}
		// The score format depends on the type. A type of "FT", matched in any letter case such as
		// "ft", sends the score through getTimeInMin, and any other type shows the raw score as
		// text.
		if(challengeHistoryOutputModel.getType().equalsIgnoreCase("FT"))
		{
              String timeInMin=dateUtils.getTimeInMin(challengeHistoryOutputModel.getScore());
              viewHolder.txtOtherProfileUserChallengeTime.setText(timeInMin);
		}
		else
		{
		viewHolder.txtOtherProfileUserChallengeTime.setText(challengeHistoryOutputModel.getScore() + "");
		}
		// The credit is appended after a dollar sign with no number formatting, so a credit of 5
		// shows "$5".
		viewHolder.txtOtherProfileUserChallengePrize.setText("$" + challengeHistoryOutputModel.getCreditEarned());

		// Typefaces are set on every bind, recycled rows included, and also on the two label views
		// whose text getView never sets.
		setTypeface(viewHolder);
		return convertView;
	}

	/**
	 * Caches the row's text views. Five of them are filled per item; of the three *Text label
	 * views, only the rank label's visibility changes.
	 */
	static class ViewHolder {
		protected TextView txtOtherProfileUserChallengeTitle, txtOtherProfileUserChallengeDate, txtOtherProfileUserChallengeRank,
				txtOtherProfileUserChallengeTime, txtOtherProfileUserChallengePrize,txtOtherProfileUserChallengeRankText,
				txtOtherProfileUserChallengeTimeText,txtOtherProfileUserChallengePrizeText;
	}

	/**
	 * Each cast reads typefaceAllerRegular from the same activity, so all eight views share one
	 * typeface.
	 */
	private void setTypeface(ViewHolder viewHolder) {
		viewHolder.txtOtherProfileUserChallengeTitle.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtOtherProfileUserChallengeDate.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtOtherProfileUserChallengeRank.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtOtherProfileUserChallengeTime.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtOtherProfileUserChallengePrize.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtOtherProfileUserChallengeRankText.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtOtherProfileUserChallengeTimeText.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		viewHolder.txtOtherProfileUserChallengePrizeText.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
	}
}
