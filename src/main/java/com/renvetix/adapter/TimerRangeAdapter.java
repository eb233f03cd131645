package com.renvetix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.CommonUtils;
import com.renvetix.utils.ui.AbstractFragmentActivity;

import java.util.List;

/**
 * Spinner adapter whose final list entry acts as a hint and is never counted as a selectable item.
 */
public class TimerRangeAdapter extends ArrayAdapter<String> implements AppConstants {

	/** The activity. */
	private Activity activity;

	/** The inflater. */
	private LayoutInflater inflater;

	/** The padding and the text color. */
	private int dp_10, color;

	/**
	 * Instantiates a new timer range adapter.
	 * 
	 * @param context
	 *            the context
	 * @param resource
	 *            the resource
	 * @param criteriaHeaderArr
	 *            the criteria header arr
	 */
	public TimerRangeAdapter(Activity context, int resource, List<String> criteriaHeaderArr) {

		super(context, resource, criteriaHeaderArr);
		activity = context;
		inflater = context.getLayoutInflater();
		// Left padding for the closed spinner view, taken from CommonUtils.dpTopx(5, context).
		dp_10 = (int) CommonUtils.dpTopx(5, context);
		color = context.getResources().getColor(R.color.color_txt);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The resource layout must have a TextView as its root, since the returned view is cast to
		// TextView below.
		View v = super.getView(position, convertView, parent);
		((TextView) v).setText(getItem(position));
		((TextView) v).setTextColor(color);
		((TextView) v).setGravity(Gravity.CENTER);
		((TextView) v).setPadding(dp_10, 0, 0, 0);
		((TextView) v).setEms(15);
		((TextView) v).setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		return v;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getDropDownView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// Inflating against the parent without attaching gives the row the parent's layout
			// params.
			row = inflater.inflate(R.layout.spinner_item, parent, false);
		}
		((TextView) row).setText(getItem(position));
		((TextView) row).setTextColor(color);
		// Below API level 14, the drop-down text colour is replaced with dark gray.
		if (Build.VERSION.SDK_INT < 14) {
			((TextView) row).setTextColor(Color.DKGRAY);
		}
		((TextView) row).setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		return row;
	}

	@Override
	public String getItem(int position) {
		return super.getItem(position);
	}

	/*
	 * Hides the last item, which serves as the hint.
	 * @see android.widget.ArrayAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// The last entry is left out of the count, so a list of 5 entries shows positions 0 to 3.
		// The list must hold at least one entry, otherwise the count is -1.
		int count = super.getCount();
		return count - 1;
	}
}
