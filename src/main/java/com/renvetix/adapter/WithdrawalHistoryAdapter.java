/*
 * Builds list rows of past withdrawals, each showing the total payout text and a date string
 * derived from the withdrawal date. The date arrives as a numeric string. It is parsed, truncated
 * to a whole number and passed to DateUtils.getDateDiff. Rows are recycled through a ViewHolder
 * kept in the view tag.
 */
package com.renvetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvetix.DashboardContainerActivity;
import com.renvetix.R;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.models.PayoutHistoryModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DateUtils;

import java.util.ArrayList;

/**
 * Withdrawal history list adapter.
 */
public class WithdrawalHistoryAdapter extends BaseAdapter implements AppConstants, ApiConstants {

	/**
	 * Holds only the date text of the row bound last; each getView call overwrites it.
	 */
	private String convertedCommentTime;
	/** The activity. */
	private DashboardContainerActivity activity;

	/** The payout history list. */
	private ArrayList<PayoutHistoryModel> payoutHistoryModelList;
	/**
	 * Instantiates a new withdrawal history adapter.
	 * 
	 * @param dashboardContainerActivity
	 *            the dashboard container activity
	 * @param payoutHistoryModelList
	 *            the payout history list
	 */
	public WithdrawalHistoryAdapter(DashboardContainerActivity dashboardContainerActivity,
			ArrayList<PayoutHistoryModel> payoutHistoryModelList) {
		activity = dashboardContainerActivity;
		// The caller's list is kept by reference and indexed on every call, so it must be
		// non-null.
		this.payoutHistoryModelList = payoutHistoryModelList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return payoutHistoryModelList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return payoutHistoryModelList.get(position);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {

		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is built on every call, but on a recycled row it is replaced by the one from
		// the tag.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_withdrawal_history, null);
			viewHolder.txtWithdrawalHistory = (TextView) convertView.findViewById(R.id.txt_withdrawal_history_value);
			viewHolder.txtWithdrawalDate = (TextView) convertView.findViewById(R.id.txt_withdrawal_history_date);
			convertView.setTag(viewHolder);
		}else
		{
		viewHolder = (ViewHolder) convertView.getTag();
		}
		// getTotalPayout is passed to setText as it is, with no currency or number formatting
		// added here.
		viewHolder.txtWithdrawalHistory.setText(payoutHistoryModelList.get(position).getTotalPayout());
		String withdrawalDate=payoutHistoryModelList.get(position).getWithdrawalDate();
		// Parsing as a double accepts values with a fraction, and the cast then drops the fraction
		// toward zero, so "1450000000.9" becomes 1450000000. A null string throws
		// NullPointerException and a non-numeric one throws NumberFormatException.
		double temp = Double.parseDouble(withdrawalDate);
		long time = (long) temp;
		convertedCommentTime = DateUtils.getInstance().getDateDiff(time );
		viewHolder.txtWithdrawalDate.setText(convertedCommentTime);
		return convertView;
	}

	
	static class ViewHolder {
		
		protected TextView txtWithdrawalHistory, txtWithdrawalDate;
	}
}
