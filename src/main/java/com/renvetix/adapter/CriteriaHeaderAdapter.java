/*
 * Spinner adapter for header strings that hides the last list entry: getCount reports one less, so
 * neither the closed view nor the dropdown ever asks for it. The closed view is left-aligned with
 * a small left padding and a width of 15 ems, and both views use color_txt and the host's regular
 * typeface.
 */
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

public class CriteriaHeaderAdapter extends ArrayAdapter<String> implements AppConstants{
	private Activity activity;	
	private LayoutInflater inflater;
	/**
	 * dp_10 holds 5 dp converted to pixels by CommonUtils.dpTopx and is used as left padding;
	 * color comes from color_txt.
	 */
	private int dp_10,color;
	
	public CriteriaHeaderAdapter(Activity activity, int textViewResourceId,List<String> criteriaHeaderArr)
	{
		super(activity, textViewResourceId,criteriaHeaderArr);
		this.activity = activity;
		inflater = activity.getLayoutInflater();
		dp_10=(int) CommonUtils.dpTopx(5.0f, activity);
		
		color = activity.getResources().getColor(
				R.color.color_txt);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Gravity, padding and ems are set again on each bind because the base class may hand back
		// a recycled view.
		final View v = super.getView(position, convertView, parent);
		((TextView)v).setText(getItem(position));
		((TextView)v).setTextColor(color);
		((TextView)v).setGravity(Gravity.LEFT);
		((TextView)v).setPadding(dp_10, 0, 0, 0);
		((TextView)v).setEms(15);
		((TextView)v).setTypeface(	((AbstractFragmentActivity) activity).typefaceAllerRegular);
		return v;

	}

	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent)
	{
		View row = convertView;
		if (row == null)
		{
			row = inflater.inflate(R.layout.spinner_item,parent, false);
		}
		
		((TextView)row).setText(getItem(position));
		((TextView)row).setTextColor(color);
		// On API levels below 14, dark gray replaces the resource color.
		if (Build.VERSION.SDK_INT < 14)
		{
			((TextView) row).setTextColor(Color.DKGRAY);

		}
		((TextView)row).setTypeface(
				((AbstractFragmentActivity) activity).typefaceAllerRegular);
		return row;
	}
	@Override
	public String getItem(int position)
	{
		return super.getItem(position);
	}
	@Override
	public int getCount() {
		  // With three entries the spinner shows two, and an empty list yields -1.
		  return super.getCount() - 1;   // the last item is not shown
	  }
	
}
