/*
 * Builds list rows for strength scores using the same item_todays_wod_strength layout as
 * WodHistoryDetailsAdapter, but with the score in the first text view and the entry name in the
 * second. The typeface is set only on inflation, and rows are recycled through a ViewHolder in the
 * view tag. The list is kept by reference and indexed directly, so it must be non-null.
 */
package com.renvetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.WodTrackingContainerActivity;
import com.renvetix.models.StrengthModel;

import java.util.ArrayList;

public class WodMyScoreAdapter extends BaseAdapter {

	/** The activity. */
	private final WodTrackingContainerActivity activity;

	/** The score list. */
	private ArrayList<StrengthModel> scoreModelList;

	/**
	 * Instantiates a new wod my score adapter.
	 * 
	 * @param wodTrackingContainerActivity
	 *            the wod tracking container activity
	 */
	public WodMyScoreAdapter(WodTrackingContainerActivity wodTrackingContainerActivity,
			ArrayList<StrengthModel> strengthModelsList) {
		activity = wodTrackingContainerActivity;
		scoreModelList = strengthModelsList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return scoreModelList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return scoreModelList.get(position);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {

		// Ids are positions, so they do not follow an item when the list changes.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is created on each call; for a recycled row it is replaced by the tagged
		// one.
		ViewHolder viewHolder = new ViewHolder();

		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_todays_wod_strength, null);
			viewHolder.txtWodName = (TextView) convertView.findViewById(R.id.txt_todays_wod_workout_name);
			viewHolder.txtWodName.setTypeface(activity.typefaceAllerRegular);
			viewHolder.txtWodrepsScheme = (TextView) convertView.findViewById(R.id.txt_todays_wod_workout_reps_scheme);
			viewHolder.txtWodrepsScheme.setTypeface(activity.typefaceAllerRegular);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The score becomes text through string concatenation, so it shows in Java's default form
		// for its type. Here the view named for the workout name holds the score, and the
		// rep-scheme view holds the name.
		viewHolder.txtWodName.setText(scoreModelList.get(position).getScore()+"");
		viewHolder.txtWodrepsScheme.setText(scoreModelList.get(position).getName());

		return convertView;
	}

	/**
	 * The Class ViewHolder.
	 */
	static class ViewHolder {

		/** The row text views. */
		protected TextView txtWodName, txtWodrepsScheme;
	}
}
