/*
 * Fills a list with finished challenge results, one row per ChallengeModel showing the workout
 * title, end date, prize money and rank. Rows are recycled through a tagged ViewHolder, and each
 * bind fills the fields again from the model at that position.
 */
package com.renvetix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvetix.ChallengesContainerActivity;
import com.renvetix.R;
import com.renvetix.models.ChallengeModel;
import com.renvetix.utils.DateUtils;

import java.util.ArrayList;

/**
 *
 * @name Adapter for challenge results
 * */
public class ChallengeResultAdapter extends BaseAdapter {
    private final ChallengesContainerActivity activity;
    private ArrayList<ChallengeModel> movementList;

    public ChallengeResultAdapter(ChallengesContainerActivity activity, ArrayList<ChallengeModel> movementList) {
        this.activity = activity;
        this.movementList = movementList;
    }

    @Override
    public int getCount() {
        return movementList.size();
    }

    @Override
    public Object getItem(int i) {
        return movementList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Same pattern as the credits adapter: a new holder is filled either from freshly inflated
        // views or from the tag of a recycled row.
        final ViewHolder holder = new ViewHolder();
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.item_challenge_result, null);

            holder.txtMonementName = (TextView) rowView.findViewById(R.id.txt_item_challenge_result);
            holder.txtPrize = (TextView) rowView.findViewById(R.id.txt_item_challenge_result_prize);
            holder.txtEndedOn = (TextView) rowView.findViewById(R.id.txt_item_challenge_result_end_date);
            holder.txtRank = (TextView) rowView.findViewById(R.id.txt_item_challenge_result_rank);

            holder.txtMonementName.setTypeface(activity.typefaceAllerRegular);
            holder.txtEndedOn.setTypeface(activity.typefaceAllerRegular);
            holder.txtPrize.setTypeface(activity.typefaceAllerRegular);
            holder.txtRank.setTypeface(activity.typefaceAllerRegular);

            rowView.setTag(holder);
        }else{
            holder.txtMonementName = ((ViewHolder) convertView.getTag()).txtMonementName;
            holder.txtEndedOn = ((ViewHolder) convertView.getTag()).txtEndedOn;
            holder.txtPrize = ((ViewHolder) convertView.getTag()).txtPrize;
            holder.txtRank = ((ViewHolder) convertView.getTag()).txtRank;
        }

        // DateUtils is taken from its shared instance on every bind instead of being held in a
        // field.
        DateUtils dateUtils = DateUtils.getInstance();

        holder.txtMonementName.setText(movementList.get(i).getWorkoutTitle());


        // The end date is stored in seconds and multiplied by 1000L to milliseconds; the long
        // literal keeps the product from overflowing int.
        holder.txtEndedOn.setText(dateUtils.getDateWithShortPrefix(movementList.get(i).getChallengeEndDate()*1000L));
        // Prize money is formatted to two decimals, so 12.5 shows as 12.50 after the prize label;
        // String.format uses the default locale, which may print a comma as separator.
        holder.txtPrize.setText(activity.getString(R.string.txt_prize)+":$ "+String.format("%.2f",movementList.get(i).getPrizeMoney()));
        // The rank is shown as the rank label followed by a colon and the model's rank value.
        holder.txtRank.setText(activity.getString(R.string.txt_rank)+": "+movementList.get(i).getRank());

        return rowView;
    }

    static class ViewHolder {
        protected TextView txtMonementName;
        protected TextView txtEndedOn;
        protected TextView txtPrize;
        protected TextView txtRank;
    }

}
