/*
 * Builds list rows for challenge workouts, each showing an underlined workout title and a label
 * for the challenge type. The inflater is fetched once in the constructor and reused for every
 * row. A ViewHolder kept in each row's tag avoids repeated view lookups. The typeface is applied
 * only when a row is first inflated, since recycled rows keep it. The activity must be an
 * AbstractFragmentActivity, because getView casts it to read the typeface.
 */
package com.renvetix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.models.ChallengeWorkoutModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.ui.AbstractFragmentActivity;

import java.util.List;

/**
 * Suppresses the lint warning raised because rows are inflated with a null parent.
 */
@SuppressLint("InflateParams")
public class PerformanceAdapter extends BaseAdapter implements AppConstants {

	/** The activity. */
	private final Activity activity;

	/** The challenge workout list. */
	private List<ChallengeWorkoutModel> challengeWorkoutModelsList;

	/** The inflater. */
	private LayoutInflater inflater;

	/**
	 * Instantiates a new performance adapter.
	 * 
	 * @param activity
	 *            the activity
	 * @param challengeWorkoutModelsList
	 *            the challenge workout list
	 */
	public PerformanceAdapter(Activity activity, List<ChallengeWorkoutModel> challengeWorkoutModelsList) {
		this.activity = activity;
		this.challengeWorkoutModelsList = challengeWorkoutModelsList;
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return challengeWorkoutModelsList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return challengeWorkoutModelsList.get(position);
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
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// getItem returns the element as Object, so it is cast back here; a position outside the
		// list throws.
		final ChallengeWorkoutModel challengeWorkoutModel = (ChallengeWorkoutModel) getItem(position);
		ViewHolder viewHolder;
		// Only a new row is inflated and given its typefaces; recycled rows reuse the holder from
		// their tag.
		if (view == null) {
			viewHolder=new ViewHolder();
			view = inflater.inflate(R.layout.performance_list_item, null);
			viewHolder.txtChallengeName = (TextView) view.findViewById(R.id.txt_perf_challenge_name);
			viewHolder.txtChallengeType = (TextView) view.findViewById(R.id.txt_perf_challenge_type);
			viewHolder.txtChallengeCategory = (TextView) view.findViewById(R.id.txt_perf_challenge_category);
			viewHolder.txtChallengeName.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
			viewHolder.txtChallengeType.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
			viewHolder.txtChallengeCategory.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
			view.setTag(viewHolder);
			
		}else
		{
			// convertView and view are the same object here, because view is reassigned only when
			// it is null.
			viewHolder=(ViewHolder) convertView.getTag();
			
		}
		String workoutTitle = challengeWorkoutModel.getWorkoutTitle();
		// Wrapping the title in u tags and parsing it as HTML underlines it. Any markup or
		// entities inside the title are parsed too, so "A &amp; B" displays as "A & B".
		viewHolder.txtChallengeName.setText(Html.fromHtml("<u>" + workoutTitle + "</u>"));
		// An id that matches none of the three AppConstants values leaves this empty, which also
		// clears the text a recycled row showed before.
		String type = "";
		if (challengeWorkoutModel.getChallengeTypeId() == TYPE_CHALLENGE_SYSTEM_GENERATED_ID) {
			type = "System Challenge";
		} else if (challengeWorkoutModel.getChallengeTypeId() == TYPE_CHALLENGE_BOX_ID) {
			type = "Box Challenge";
		} else if (challengeWorkoutModel.getChallengeTypeId() == TYPE_CHALLENGE_USER_ID) {
			type = "User Challenge";
		}
		viewHolder.txtChallengeType.setText(type);
		viewHolder.txtChallengeCategory.setText(challengeWorkoutModel.getType());
		// The category text is still bound, but the view is hidden on every bind.
		viewHolder.txtChallengeCategory.setVisibility(View.GONE);
		return view;
	}
	static class ViewHolder{
		protected TextView txtChallengeName, txtChallengeType, txtChallengeCategory;
	}
}
