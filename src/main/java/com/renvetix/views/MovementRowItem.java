/*
 * Builds one list row for a strength movement from the StrengthModel it holds. getView either
 * inflates a new row or reuses the one it is given, keeps the row's text views in a tag holder,
 * and then fills in the movement label and rep scheme. The activity passed in must be an
 * AbstractFragmentActivity, because its typeface field is read through a cast.
 */
package com.renvetix.views;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.listener.MovementRow;
import com.renvetix.models.StrengthModel;
import com.renvetix.utils.ui.AbstractFragmentActivity;

public class MovementRowItem implements MovementRow {
	private StrengthModel strengthModel;
	private LayoutInflater inflater;
	private Activity activity;

	public MovementRowItem(Activity activity, LayoutInflater inflater,
			StrengthModel strengthModel) {
		this.strengthModel = strengthModel;
		this.inflater = inflater;
		this.activity = activity;
	}

	/**
	 * Caches the row's text views so a reused row skips findViewById; the holder is stored as the
	 * row view's tag.
	 */
	private static class ViewHolder {
		public TextView txtWodName;
		public TextView txtWodrepsScheme;
		public TextView txtWodComment;
	}

	public View getView(View convertView, int position) {
		ViewHolder viewHolder = new ViewHolder();

		View rowView = convertView;

		// A null convertView means there is no row to reuse, so one is inflated and its holder
		// built and attached with setTag; otherwise the holder is read back from the reused row's
		// tag.
		if (rowView == null) {
			rowView = inflater.inflate(R.layout.item_todays_wod_strength, null);
			viewHolder.txtWodName = (TextView) rowView
					.findViewById(R.id.txt_todays_wod_workout_name);
			viewHolder.txtWodrepsScheme = (TextView) rowView
					.findViewById(R.id.txt_todays_wod_workout_reps_scheme);
			viewHolder.txtWodComment = (TextView) rowView
					.findViewById(R.id.txt_todays_wod_workout_comment);
			
			
			viewHolder.txtWodName.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
			viewHolder.txtWodrepsScheme.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
			viewHolder.txtWodComment.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
			
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String wodName;
		// A set count of 0 drops the sets prefix: set 3, reps 5, name Squat gives "3x5 Squat",
		// while set 0 gives "5 Squat".
		if (strengthModel.getSet() != 0) {
			wodName = "" + strengthModel.getSet() + "x" + strengthModel.getReps() + " " + strengthModel.getName();
		} else {
			wodName = "" + strengthModel.getReps() + " " + strengthModel.getName();
		}

		// Both branches underline the label the same way through Html.fromHtml, so position does
		// not change the output.
		if (position != 0) {
			viewHolder.txtWodName.setText(Html
					.fromHtml("<u>" + wodName + "</u>"));
		} else {
			viewHolder.txtWodName.setText(Html.fromHtml("<u>" + wodName
					+ "</u>"));
		}
		viewHolder.txtWodrepsScheme.setText(strengthModel.getRepscheme());

		return rowView;
	}

	public StrengthModel getStrengthItem() {
		return strengthModel;
	}

}
