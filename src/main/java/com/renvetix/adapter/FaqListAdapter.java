/*
 * Supplies the rows of an FAQ list from a list of FaqModel items, one row per item, each showing a
 * question and its answer rendered from HTML. getView inflates a row only when the list offers no
 * recycled view, caches the row's widgets in a ViewHolder kept as the row's tag, and then rebinds
 * text and visibility on every call. Each item's expanded flag decides whether the answer and up
 * arrow show, or the answer is hidden and the down arrow shows. The adapter only reads that flag
 * and never changes it. The activity must be a DashboardContainerActivity, because its typeface is
 * read through a cast.
 */
package com.renvetix.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetix.DashboardContainerActivity;
import com.renvetix.R;
import com.renvetix.models.FaqModel;
import com.renvetix.utils.Logger;

import java.util.List;

public class FaqListAdapter extends BaseAdapter {
	/**
	 * Same list object the caller passed, so item count and expanded flags are read fresh from it
	 * on every getCount and getView call.
	 */
	private List<FaqModel> faqList;
	private final Activity activity;

	public FaqListAdapter(Activity activity, List<FaqModel> faqModelList) {
		this.activity = activity;
		faqList = faqModelList;
	}

	@Override
	public int getCount() {
		return faqList.size();
	}

	@Override
	public Object getItem(int position) {
		return faqList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = new ViewHolder();
		View rowView = view;

		// A null view means there is no row to recycle, so the row is inflated and its widgets are
		// looked up only here.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.item_faq, null);
			viewHolder.txtQuestion = (TextView) rowView
					.findViewById(R.id.txt_faq_question);
			viewHolder.txtAnswer = (TextView) rowView
					.findViewById(R.id.txt_faq_answer);
			viewHolder.btnExpand = (ImageView) rowView
					.findViewById(R.id.ibtn_faq_down_arrow);
			viewHolder.btnShrink = (ImageView) rowView
					.findViewById(R.id.ibtn_faq_up_arrow);
			viewHolder.txtQuestion
					.setTypeface(((DashboardContainerActivity) activity).typefaceAllerRegular);
			viewHolder.txtAnswer
					.setTypeface(((DashboardContainerActivity) activity).typefaceAllerRegular);
			rowView.setTag(viewHolder);

		} 
		else {
			// Recycled rows already carry the holder set when they were inflated, so the lookups
			// are skipped.
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.txtQuestion.setText(faqList.get(position)
				.getQuestion());
		// The answer is stored as HTML markup and is turned into styled text before it is shown.
		viewHolder.txtAnswer.setText(Html.fromHtml(faqList.get(position)
				.getAnswer()));
		
		
		// Visibility is set in both branches because a recycled row may still show the state of
		// the item it displayed before.
		if(faqList.get(position).isExpanded() ){
		    Logger.debug("ada");
			viewHolder.txtAnswer.setVisibility(View.VISIBLE);
			viewHolder.btnExpand.setVisibility(View.GONE);
			viewHolder.btnShrink.setVisibility(View.VISIBLE);
		}else{
            Logger.debug("ada else");
            viewHolder.txtAnswer.setVisibility(View.GONE);
            viewHolder.btnExpand.setVisibility(View.VISIBLE);
            viewHolder.btnShrink.setVisibility(View.GONE);
		}
		return rowView;
	}

	static class ViewHolder {
		protected TextView txtQuestion, txtAnswer;
		protected ImageView btnExpand, btnShrink;
	}
}
