/*
 * Spinner adapter for plain strings. The closed view shows the selected string in white at 30.3333
 * dip with the host's Frank Gothic typeface, and dropdown rows use spinner_item in white with the
 * same typeface. The host must be an AbstractFragmentActivity.
 */
package com.renvetix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.ui.AbstractFragmentActivity;

import java.util.List;

public class CriteriaAdapter extends ArrayAdapter<String> implements AppConstants{
	private Activity activity;	
	private LayoutInflater inflater;
	
	public CriteriaAdapter(Activity activity, int textViewResourceId,List<String> list)
	{
		super(activity, textViewResourceId,list);
		this.activity = activity;
		
		
		inflater = activity.getLayoutInflater();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The base class inflates the given resource, so its root must be a TextView. Size, color
		// and typeface are set again on every bind because views are reused.
		View v = super.getView(position, convertView, parent);
		((TextView)v).setText(getItem(position));
		((TextView)v).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.3333f);
		((TextView)v).setTextColor(Color.WHITE);
		((TextView)v).setTypeface(
				((AbstractFragmentActivity) activity).typefaceFrankGothicMediumRegular);
		return v;

	}

	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent)
	{
		View row = convertView;
		if (row == null)
		{
			// A new row is inflated only when no recycled one is passed in.
			row = inflater.inflate(
					R.layout.spinner_item,parent, false);
		}
		
		((TextView)row).setText(getItem(position));
		((TextView)row).setTextColor(Color.WHITE);
		// On API levels below 14, the dropdown text turns dark gray instead of white.
		if (Build.VERSION.SDK_INT < 14)
		{
			((TextView) row).setTextColor(Color.DKGRAY);

		}
		((TextView)row).setTypeface(
				((AbstractFragmentActivity) activity).typefaceFrankGothicMediumRegular);
		return row;
	}
	@Override
	public String getItem(int position)
	{
		return super.getItem(position);
	}
	
}
