/*
 * Shows a title-and-message dialog whose content is picked by an integer type and one model object
 * passed to the constructor. onCreate sets the layout, then initUI finds the views, applies the
 * host activity's fonts and makes the OK button dismiss the dialog. setText fills the views for
 * the type. Types 1, 2 and 4 read the published challenge model, 3 the movement model and 5 the
 * workout model, so the type must match the constructor used. For type 2 a CounterClass countdown
 * may tick each second into the remaining-time view, and onStop cancels it.
 */
package com.renvetix.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renvetix.R;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.models.MovementModel;
import com.renvetix.models.PublishedChallengeDetailsModel;
import com.renvetix.models.WorkoutModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DateUtils;
import com.renvetix.utils.ui.AbstractFragmentActivity;

import java.util.concurrent.TimeUnit;

public class ChallengeDetailsDialog extends Dialog implements ApiConstants, AppConstants {

	private TextView txtDialogDeadlineTime, txtDialogMessage, txtDialogTitle, txtDialogTimeRemaining,
			txtDialogJudgeText;
	private Activity activity;
	private Button btnDialogOk;
	private int type;
	private PublishedChallengeDetailsModel publishChallengeModel;
	private MovementModel movementModel;
	/**
	 * Set only in setText for type 2 when no ready-made counter string is available, and cleared
	 * again in onStop.
	 */
	public CounterClass timerCounter;
	private WorkoutModel workoutModel;

	/**
	 * Leaves type at 0 and every model null, so setText matches no branch and the layout's own
	 * text stays.
	 */
	public ChallengeDetailsDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public ChallengeDetailsDialog(Activity activity, PublishedChallengeDetailsModel challengeModel, int type) {
		super(activity);
		this.activity = activity;
		this.publishChallengeModel = challengeModel;
		this.type = type;

	}

	public ChallengeDetailsDialog(Activity activity, MovementModel movementModel, int type) {
		super(activity);
		this.activity = activity;
		this.movementModel = movementModel;
		this.type = type;

	}

	public ChallengeDetailsDialog(Activity activity, WorkoutModel workoutModel, int type) {
		super(activity);
		this.activity = activity;
		this.workoutModel = workoutModel;
		this.type = type;
	}

	@Override
	protected void onStop() {
		// Cancelling stops further onTick and onFinish calls from writing into the views after the
		// dialog stops.
		if (timerCounter != null) {
			timerCounter.cancel();
			timerCounter = null;
		}
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so these calls come before the
		// layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setContentView(R.layout.dialog_challenge_details);
		// initUI must run before setText, because setText writes into the view fields it assigns.
		initUI();
		setText();

	}

	private void setText() {
		DateUtils dateUtils = DateUtils.getInstance();
		if (type == 1) {
			txtDialogDeadlineTime.setVisibility(View.INVISIBLE);
			txtDialogTimeRemaining.setVisibility(View.INVISIBLE);
			txtDialogJudgeText.setVisibility(View.GONE);
			txtDialogTitle.setText(publishChallengeModel.getWorkoutTitle());
			// A null or empty description falls back to the no-description string resource.
			if (publishChallengeModel.getDescription() != null
					&& !publishChallengeModel.getDescription().equals("")) {
				txtDialogMessage.setText(publishChallengeModel.getDescription());
			} else {
				txtDialogMessage.setText(activity.getString(R.string.txt_no_desc));
			}

		} else if (type == 2) {
			// When DateUtils returns a ready string it is shown as is. A null result instead
			// starts a live countdown from the millisecond value of getTimeInMillies.
			if (publishChallengeModel.getTimeRemainingToAppeal() != null&&!publishChallengeModel.getTimeRemainingToAppeal().equalsIgnoreCase("")) {
				String strCounter = dateUtils.getDateDiffCounter(publishChallengeModel.getTimeRemainingToAppeal());
				if (strCounter != null) {
					txtDialogTimeRemaining.setText(strCounter);
				} else {
					long timerDiff = dateUtils.getTimeInMillies(publishChallengeModel.getTimeRemainingToAppeal());
					// The 1000 ms interval makes onTick refresh the text about once per second.
					timerCounter = new CounterClass(timerDiff, 1000);
					timerCounter.start();

				}
				txtDialogDeadlineTime.setVisibility(View.VISIBLE);
				txtDialogTimeRemaining.setVisibility(View.VISIBLE);
			} else {
				// GONE also frees the views' layout space, while the INVISIBLE used by the other
				// types keeps it.
				txtDialogDeadlineTime.setVisibility(View.GONE);
				txtDialogTimeRemaining.setVisibility(View.GONE);
			}
			txtDialogTitle.setText(publishChallengeModel.getWorkoutTitle());
			// The judge label's visibility is left as the layout sets it in this branch, unlike
			// types 1, 3, 4 and 5, which hide it.
			txtDialogMessage.setText(publishChallengeModel.getJudgeComment());
		}

		else if (type == 3) {
			txtDialogJudgeText.setVisibility(View.GONE);
			txtDialogDeadlineTime.setVisibility(View.INVISIBLE);
			txtDialogTimeRemaining.setVisibility(View.INVISIBLE);
			txtDialogTitle.setText(movementModel.getMovementName());
			txtDialogMessage.setText(movementModel.getInstructions());
		} else if (type == 4) {
			txtDialogJudgeText.setVisibility(View.GONE);
			txtDialogDeadlineTime.setVisibility(View.INVISIBLE);
			txtDialogTimeRemaining.setVisibility(View.INVISIBLE);
			txtDialogTitle.setText(publishChallengeModel.getWorkoutTitle());
			txtDialogMessage.setText(publishChallengeModel.getAthleteStatusDesc());

		}else if (type == 5) {
			txtDialogDeadlineTime.setVisibility(View.INVISIBLE);
			txtDialogTimeRemaining.setVisibility(View.INVISIBLE);
			txtDialogJudgeText.setVisibility(View.GONE);
			txtDialogTitle.setText(workoutModel.getWorkoutName());
			// Same fallback as type 1, but applied to the workout model's description.
			if (workoutModel.getDescription() != null
					&& !workoutModel.getDescription().equals("")) {
				txtDialogMessage.setText(workoutModel.getDescription());
			} else {
				txtDialogMessage.setText(activity.getString(R.string.txt_no_desc));
			}

		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public class CounterClass extends CountDownTimer {
		public CounterClass(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Replaces the last h:m:s value once the countdown reaches zero.
			txtDialogTimeRemaining.setText("Ended.");
		}

		@SuppressLint({ "NewApi", "DefaultLocale" })
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@Override
		public void onTick(long millis) {
			// Each unit takes away the whole larger units. For example, 3,725,000 ms gives 1 hour,
			// 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, shown as "01:02:05". Hours do not
			// wrap at 24, so 90,000,000 ms shows "25:00:00".
			String hms = String.format(
					"%02d:%02d:%02d",
					TimeUnit.MILLISECONDS.toHours(millis),
					TimeUnit.MILLISECONDS.toMinutes(millis)
							- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
									.toHours(millis)),
					TimeUnit.MILLISECONDS.toSeconds(millis)
							- TimeUnit.MINUTES
									.toSeconds(TimeUnit.MILLISECONDS
											.toMinutes(millis)));
			txtDialogTimeRemaining.setText(hms);
		}
	}

	private void initUI() {

		txtDialogDeadlineTime = (TextView) findViewById(R.id.txt_dia_pager_appeal_message);
		txtDialogMessage = (TextView) findViewById(R.id.txt_dia_pager_message);
		txtDialogJudgeText = (TextView) findViewById(R.id.txt_dia_pager_message_text);
		txtDialogTitle = (TextView) findViewById(R.id.txt_dia_pager_title);
		txtDialogTimeRemaining = (TextView) findViewById(R.id.txt_dia_pager_time_remaining);
		btnDialogOk = (Button) findViewById(R.id.btn_dia_pager_ok);

		setTypeface();
		setListener();

	}

	private void setTypeface() {

		// The cast requires the dialog to be created from an AbstractFragmentActivity; any other
		// Activity throws ClassCastException here.
		txtDialogDeadlineTime
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtDialogTimeRemaining
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtDialogJudgeText
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		btnDialogOk.setTypeface(((AbstractFragmentActivity) activity).typefaceFraklinGothicBook);
		txtDialogMessage
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtDialogTitle
				.setTypeface(((AbstractFragmentActivity) activity).typefaceFrankGothicDemiRegular);
	}

	private void setListener() {

		btnDialogOk.setOnClickListener(new OkButtonListener());
	}

	/**
	 * Dismissing the dialog runs onStop, which also cancels any running countdown.
	 */
	private class OkButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}

}
