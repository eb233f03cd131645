/*
 * Shows CharityModel entries in a spinner: the closed view and each dropdown row display the
 * charity name in the host activity's regular typeface and the color_txt color. The host must be
 * an AbstractFragmentActivity.
 */
package com.renvetix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.models.CharityModel;
import com.renvetix.utils.ui.AbstractFragmentActivity;

import java.util.List;

public class CharityListAdapter extends ArrayAdapter<CharityModel>
{
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Resolved once in the constructor from color_txt.
	 */
	private int color;

	private List<CharityModel> charityList = null;

	public CharityListAdapter(Activity activity, int textViewResourceId, List<CharityModel> objects)
	{
		super(activity, textViewResourceId, objects);
		this.activity = activity;
		charityList = objects;
		inflater = activity.getLayoutInflater();
		color = activity.getResources().getColor(
				R.color.color_txt);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// super.getView inflates the textViewResourceId layout, so its root must be a TextView for
		// the cast.
		View v = super.getView(position, convertView, parent);
		((TextView)v).setText(getItem(position).getCharityName());
		((TextView)v).setTextColor(color);
		((TextView)v).setTypeface(
				((AbstractFragmentActivity) activity).typefaceAllerRegular);
		return v;

	}

	@Override
	public View getDropDownView(int position, View convertView,ViewGroup parent)
	{
		View row = convertView;
		if (row == null)
		{
				row = inflater.inflate(R.layout.item_charity,parent, false);
		}
		// Reads the same list passed to super. A null entry leaves a recycled row showing its old
		// text.
		CharityModel model = charityList.get(position);
		if (model != null)
		{
			((TextView)row).setText(model.getCharityName());
			((TextView)row).setTypeface(
					((AbstractFragmentActivity) activity).typefaceAllerRegular);
			((TextView)row).setTextColor(color);
			// On API levels below 14, dark gray overrides the resource color.
			if (Build.VERSION.SDK_INT < 14)
			{
				((TextView) row).setTextColor(Color.DKGRAY);
			}
		}
		return row;
	}
	@Override
	public CharityModel getItem(int position)
	{
		return super.getItem(position);
	}


}
