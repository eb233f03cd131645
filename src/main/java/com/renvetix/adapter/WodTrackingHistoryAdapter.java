package com.renvetix.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.WodTrackingContainerActivity;
import com.renvetix.models.WorkoutInfoModel;
import com.renvetix.utils.DateUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of the WOD history: date, workout name and type, Rx badge, score and power output of one
 * logged workout. The score is the detail score text when the server sends one (free-text WODs);
 * otherwise an AMRAP shows its reps and any other type its time as mm:ss.
 */
public class WodTrackingHistoryAdapter extends BaseAdapter {

	/**
	 * Server dates below this are epoch seconds, from it on epoch milliseconds (the same limit as
	 * DateUtils).
	 */
	private static final long SECONDS_LIMIT = 100000000000L;

	/** The activity. */
	private final WodTrackingContainerActivity activity;

	/**
	 * The workout list. The fragment refills this same list and calls notifyDataSetChanged.
	 */
	private ArrayList<WorkoutInfoModel> workoutInfoModelList;

	private final DateUtils dateUtils;

	/**
	 * Instantiates a new wod tracking history adapter.
	 * 
	 * @param wodTrackingContainerActivity
	 *            the wod tracking container activity
	 * @param workoutInfoModels
	 *            the workouts to show
	 */
	public WodTrackingHistoryAdapter(WodTrackingContainerActivity wodTrackingContainerActivity,
			ArrayList<WorkoutInfoModel> workoutInfoModels) {
		activity = wodTrackingContainerActivity;
		workoutInfoModelList = workoutInfoModels;
		dateUtils = DateUtils.getInstance();
	}

	@Override
	public int getCount() {
		return workoutInfoModelList.size();
	}

	@Override
	public Object getItem(int position) {
		return workoutInfoModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_wod_tracking_history, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.txtDate = (TextView) convertView
					.findViewById(R.id.txt_wod_history_date);
			viewHolder.txtWorkoutName = (TextView) convertView
					.findViewById(R.id.txt_wod_history_workout_name);
			viewHolder.txtWorkoutType = (TextView) convertView
					.findViewById(R.id.txt_wod_history_workout_type);
			viewHolder.txtRx = (TextView) convertView
					.findViewById(R.id.txt_wod_history_rx);
			viewHolder.txtScore = (TextView) convertView
					.findViewById(R.id.txt_wod_history_score);
			viewHolder.txtPowerOutput = (TextView) convertView
					.findViewById(R.id.txt_wod_history_power_output);

			// Typefaces are applied only at inflation; recycled rows keep them.
			viewHolder.txtDate.setTypeface(activity.typefaceAllerRegular);
			viewHolder.txtWorkoutName.setTypeface(activity.typefaceFrankGothicMediumRegular);
			viewHolder.txtWorkoutType.setTypeface(activity.typefaceAllerRegular);
			viewHolder.txtRx.setTypeface(activity.typefaceFrankGothicMediumRegular);
			viewHolder.txtScore.setTypeface(activity.typefaceAllerRegular);
			viewHolder.txtPowerOutput.setTypeface(activity.typefaceAllerRegular);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every view is set on every bind, so recycled rows never show stale values.
		WorkoutInfoModel workout = workoutInfoModelList.get(position);
		viewHolder.txtDate.setText(getDate(workout.getDate()));
		viewHolder.txtWorkoutName.setText(workout.getWorkoutName() != null ? workout
				.getWorkoutName() : "");
		viewHolder.txtWorkoutType.setText(workout.getType() != null ? workout.getType() : "");

		// Any value other than "rx", ignoring case, hides the badge. INVISIBLE keeps its space.
		if (workout.getRx() != null && workout.getRx().equalsIgnoreCase("rx")) {
			viewHolder.txtRx.setVisibility(View.VISIBLE);
		} else {
			viewHolder.txtRx.setVisibility(View.INVISIBLE);
		}

		viewHolder.txtScore.setText(getScore(workout));

		// A free-text WOD has no power output. Otherwise rounded to a whole number, e.g. 123.6
		// gives "124", as on the details screen.
		if (workout.isFreeTextWOD()) {
			viewHolder.txtPowerOutput.setText("-");
		} else {
			viewHolder.txtPowerOutput.setText(String.format(Locale.US, "%.0f",
					workout.getWodPowerOutput()));
		}

		return convertView;
	}

	/**
	 * Date of the workout, e.g. "Mar 5th, 2014"; "" when the server sent none.
	 */
	private String getDate(long date) {
		if (date <= 0) {
			return "";
		}
		long milliSeconds = date < SECONDS_LIMIT ? date * DateUtils.MILLISECONDS_IN_SECONDS : date;
		return dateUtils.getDateWithShortPrefix(milliSeconds);
	}

	/**
	 * The detail score text when it is not blank (markup removed, as it may be HTML); otherwise
	 * "n Reps" for an AMRAP and the score time (milliseconds) as mm:ss for any other type.
	 */
	private String getScore(WorkoutInfoModel workout) {
		String detailScore = workout.getWodDetailScore();
		if (detailScore != null && !detailScore.trim().equals("")) {
			return Html.fromHtml(detailScore).toString().trim();
		}
		if (workout.isFreeTextWOD()) {
			return "";
		}
		if (workout.getType() != null && workout.getType().equalsIgnoreCase("AMRAP")) {
			return workout.getScoreValue() + " Reps";
		}
		return dateUtils.getTimeInMin(workout.getScoreTime());
	}

	/**
	 * The Class ViewHolder.
	 */
	static class ViewHolder {

		/** The row views. */
		protected TextView txtDate, txtWorkoutName, txtWorkoutType, txtRx, txtScore,
				txtPowerOutput;
	}
}
