/*
 * Builds list rows for strength entries, putting each entry's name and rep scheme into the two
 * text views of the item_todays_wod_strength layout. The activity is typed as
 * WodTrackingContainerActivity so its typefaceAllerRegular can be read without a cast. Rows are
 * recycled through a ViewHolder kept in the view tag. The typeface is set only when a row is first
 * inflated.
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

public class WodHistoryDetailsAdapter extends BaseAdapter {

	/** The activity. */
	private final WodTrackingContainerActivity activity;

	/** The strength list. */
	private ArrayList<StrengthModel> scoreModelList;

	/**
	 * Instantiates a new wod history details adapter.
	 * 
	 * @param wodTrackingContainerActivity
	 *            the wod tracking container activity
	 */
	public WodHistoryDetailsAdapter(WodTrackingContainerActivity wodTrackingContainerActivity,
			ArrayList<StrengthModel> strengthModelsList) {
		activity = wodTrackingContainerActivity;
		// The caller's list is kept by reference and indexed on every call, so it must be
		// non-null.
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

		// The name goes to the name view and the rep scheme to the rep-scheme view;
		// WodMyScoreAdapter fills the same layout differently.
		viewHolder.txtWodName.setText(scoreModelList.get(position).getName());
		viewHolder.txtWodrepsScheme.setText(scoreModelList.get(position).getRepscheme());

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
