/*
 * A single-row view for a strength movement: the constructor inflates the strength row layout,
 * sets the underlined movement label, the rep scheme and the comment from a StrengthModel, and
 * then adds the row as a child. The activity must be an AbstractFragmentActivity for the typeface
 * cast to succeed.
 */
package com.renvetix.views;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.models.StrengthModel;
import com.renvetix.utils.ui.AbstractFragmentActivity;

public class MovementView extends RelativeLayout {

	/**
	 * Filled in by getView on its first call and returned unchanged afterwards.
	 */
	private MovementView ref;
	
	/**
	 * Later calls return the cached view and ignore their arguments; position is passed on, but
	 * the constructor never reads it.
	 */
	public MovementView getView(Activity activity, StrengthModel strengthModel, int position) {
	    if (ref == null) {
	    	ref = new MovementView(activity, strengthModel, position); 
	    }
	    return ref;
	}
	
	public MovementView(Activity activity, StrengthModel strengthModel, int position) {
		super(activity);
		
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		View rowView = inflater.inflate(R.layout.item_todays_wod_strength, null);
	
		TextView txtWodName = (TextView) rowView
				.findViewById(R.id.txt_todays_wod_workout_name);
		TextView txtWodrepsScheme = (TextView) rowView
				.findViewById(R.id.txt_todays_wod_workout_reps_scheme);
		TextView txtWodComment = (TextView) rowView
				.findViewById(R.id.txt_todays_wod_workout_comment);

		txtWodName.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		txtWodrepsScheme.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		txtWodComment.setTypeface(((AbstractFragmentActivity)activity).typefaceAllerRegular);
		
		String wodName;
		// Set 4, reps 6, name Press gives "4x6 Press"; set 0 gives "6 Press".
		if (strengthModel.getSet() != 0) {
			wodName = "" + strengthModel.getSet() + "x" + strengthModel.getReps() + " " + strengthModel.getName();
		} else {
			wodName = "" + strengthModel.getReps() + " " + strengthModel.getName();
		}

        txtWodName.setText(Html.fromHtml("<u>" + wodName + "</u>"));

		txtWodrepsScheme.setText(strengthModel.getRepscheme());
		txtWodComment.setText(strengthModel.getStrengthComment());

		// inflate was given a null root, so the row is not attached until addView makes it this
		// layout's child.
		addView(rowView);
	}

}
