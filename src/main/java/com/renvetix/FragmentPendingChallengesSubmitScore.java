/*
 * Shows a score-entry form for one published challenge and submits the entered score through the
 * API container. onCreateView decodes the challenge from JSON in the fragment arguments. It then
 * decides from the movement count and the workout type which inputs and labels initUI shows,
 * attaches listeners and sets the container title. For workouts of type "FT", the save handler
 * reads a total workout time and a tie-break time; for any other type it reads a round count and
 * the time the last round finished. It validates these, converts minutes and seconds to
 * milliseconds as strings, and sends them. The submit result comes back through an inner listener,
 * and the fragment's own dialog sends the user back to the challenges list once OK is tapped.
 */
package com.renvetix;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.PublishedChallengeDetailsModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.models.SubmitScoreInputModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.ClearableEditText;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.renvetix.utils.ui.InputFilterMinMax;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Runs only inside ChallengesContainerActivity, whose title view, header, typefaces and fragment
 * switching it uses directly.
 */
public class FragmentPendingChallengesSubmitScore extends Fragment implements ApiConstants, AppConstants {
    private EditText etComment;
    private Button btnSave, btnClear;
    private TextView txtTimeLastRoundWasCompleted, txtNextToLastRepWasCompleted, txtWorkoutType, txtNumberOfRounds, txtNumberOfReps, txtTimeTakenToCompleteWorkout, txtTimeTakenToCompleteWorkoutMin, txtTimeTakenToCompleteWorkoutSec, txtTimeLastRepMin, txtTimeLastRepSec, txtTimeLastMovementWasCompleted;

    /**
     * Gets "0" through "59" appended on every initUI call and is never cleared, so it grows by 60
     * entries each time the fragment is shown again.
     */
    ArrayList<String> stringArrayList = new ArrayList<String>();
    private CheckBox chkRx;
    private View view;
    private ChallengesContainerActivity challengesContainerActivity;
    private ApiContainer apiContainer;
    private PublishedChallengeDetailsModel publishChallengeModel;
    private SubmitScoreInputModel submitScoreInputModel;
    /**
     * Set once in onCreateView and read by initUI and the save handler: isMultipleMovement is true
     * for more than one movement, and isFt is true when the workout type equals "FT" ignoring
     * case.
     */
    private boolean isMultipleMovement, isFt;
    private ClearableEditText etNumberOfRounds, etNumberOfReps, etTimeLastRoundWasCompletedMin,
            etTimeLastRoundWasCompletedSec, etTimeTakenToCompleteWorkoutMinute, etTimeTakenToCompleteWorkoutSecond, etTimeLastRepMinute, etTimeLastRepSecond;
    /**
     * Trimmed text of the FT time inputs, captured afresh on each Save tap before any parsing.
     */
    private String txtSpnTimeTakenToCompleteWorkoutMinute, timeLastRepMinute, timeLastRepSecond, txtspnTimeTakenToCompleteWorkoutSecond;
    private Dialog errorDialog;
    private Button btnErrorOk;
    /**
     * Read from the "TIME" argument and compared in milliseconds against the non-FT tie-break
     * time, so it is treated as a millisecond duration.
     */
    private long timeToComlete;
    /**
     * Kept so showHideClearButton can remove the previous watcher before adding a new one, which
     * leaves exactly one watcher on the comment field across repeated initUI calls.
     */
    private TextWatcher commentWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold the "TIME" long and the challenge JSON under "user_id_key";
        // getArguments returning null would throw here.
        view = inflater.inflate(R.layout.fragment_submit_score, container, false);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        challengesContainerActivity = (ChallengesContainerActivity) getActivity();
        // Passing the inner listener means the submit response is delivered to
        // processAfterSubmitScore in this class.
        apiContainer = new ApiContainer(challengesContainerActivity, new ApiCallResultListener(challengesContainerActivity));
        submitScoreInputModel = new SubmitScoreInputModel();
        timeToComlete = getArguments().getLong("TIME");
        String jsonMyObject;
        Bundle extras = getArguments();
        jsonMyObject = extras.getString("user_id_key");
        // Gson builds the challenge model from the JSON string. A missing key gives a null string,
        // which Gson turns into a null model, so the next line would throw.
        publishChallengeModel = new Gson().fromJson(jsonMyObject, PublishedChallengeDetailsModel.class);
        // One movement or none selects the single-movement wording; the movement list itself must
        // not be null.
        if (publishChallengeModel.getMovementModels().size() > 1) {
            isMultipleMovement = true;
        } else {
            isMultipleMovement = false;
        }

        // Any value other than "FT", in any case, selects the rounds form; a null workout type
        // throws here.
        if (publishChallengeModel.getWorkoutType().equalsIgnoreCase("FT")) {
            isFt = true;
        } else {
            isFt = false;
        }
        // initUI must run before setListener, because the listeners attach to views that initUI
        // finds.
        initUI();
        setListener();
        challengesContainerActivity.txtContainerTitle.setText("SUBMIT SCORE");
        return view;
    }

    /**
     * Finds the views, applies input filters, and picks visibility and label text from isFt and
     * isMultipleMovement. onHiddenChanged calls it again, so every step here has to be safe to
     * repeat on the same views.
     */
    public void initUI() {
        etNumberOfRounds = (ClearableEditText) view.findViewById(R.id.et_rounds);
        etNumberOfReps = (ClearableEditText) view.findViewById(R.id.et_reps);
        etTimeLastRoundWasCompletedMin = (ClearableEditText) view.findViewById(R.id.et_time_last_round_min);
        etTimeLastRoundWasCompletedSec = (ClearableEditText) view.findViewById(R.id.et_time_last_round_sec);
        etComment = (EditText) view.findViewById(R.id.et_comment);

        // Each time field receives a single InputFilterMinMax built from string bounds, which
        // replaces any filters the layout declared.
        etTimeLastRoundWasCompletedMin.setFilters(new InputFilter[]{new InputFilterMinMax("00", "59")});
        etTimeLastRoundWasCompletedSec.setFilters(new InputFilter[]{new InputFilterMinMax("00", "59")});


        etTimeTakenToCompleteWorkoutMinute = (ClearableEditText) view.findViewById(R.id.spn_workout_min);
        etTimeTakenToCompleteWorkoutSecond = (ClearableEditText) view.findViewById(R.id.et_workout_sec);
        etTimeLastRepMinute = (ClearableEditText) view.findViewById(R.id.spn_last_movement_min);
        etTimeLastRepSecond = (ClearableEditText) view.findViewById(R.id.spn_last_movement_sec);

        etTimeTakenToCompleteWorkoutMinute.setFilters(new InputFilter[]{new InputFilterMinMax("00", "59")});
        etTimeTakenToCompleteWorkoutSecond.setFilters(new InputFilter[]{new InputFilterMinMax("00", "59")});
        // The last-rep minute field is the only one whose upper bound is "12" rather than "59".
        etTimeLastRepMinute.setFilters(new InputFilter[]{new InputFilterMinMax("00", "12")});
        etTimeLastRepSecond.setFilters(new InputFilter[]{new InputFilterMinMax("00", "59")});


        txtTimeTakenToCompleteWorkoutMin = (TextView) view.findViewById(R.id.txt_workout_min);
        txtTimeTakenToCompleteWorkoutSec = (TextView) view.findViewById(R.id.txt_workout_sec);
        txtTimeLastRepMin = (TextView) view.findViewById(R.id.txt_last_movement_min);
        txtTimeLastRepSec = (TextView) view.findViewById(R.id.txt_last_movement_sec);

        btnClear = (Button) view.findViewById(R.id.btn_clear_text);
        // The Clear button starts invisible; afterwards the comment watcher alone switches it
        // between VISIBLE and GONE.
        btnClear.setVisibility(View.INVISIBLE);

        // Starting from i = 0, this produces "0" to "59" with no leading zeros, because i + ""
        // uses plain decimal formatting.
        for (int i = 00; i < 60; i++) {
            stringArrayList.add(i + "");
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_spinner_item, stringArrayList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        txtWorkoutType = (TextView) view.findViewById(R.id.txt_workout_type);
        txtTimeTakenToCompleteWorkout = (TextView) view.findViewById(R.id.txt_ft_time_workout);
        txtNumberOfRounds = (TextView) view.findViewById(R.id.txt_rounds);
        txtNumberOfReps = (TextView) view.findViewById(R.id.txt_reps);
        txtTimeLastRoundWasCompleted = (TextView) view.findViewById(R.id.txt_time_last_round);
        txtTimeLastMovementWasCompleted = (TextView) view.findViewById(R.id.txt_time_full_movement);
        txtNextToLastRepWasCompleted = (TextView) view.findViewById(R.id.txt_time_next_to_last_rep_completed);
        btnSave = (Button) view.findViewById(R.id.btn_save);
        chkRx = (CheckBox) view.findViewById(R.id.chk_rx);


        // FT form: shows the total-time and last-rep inputs and hides the small min and sec
        // labels. The next-to-last label text depends on whether the challenge has several
        // movements. Views not named here keep their layout visibility.
        if (isFt) {
            txtWorkoutType.setText(publishChallengeModel.getWorkoutTitle());
            etTimeTakenToCompleteWorkoutMinute.setVisibility(View.VISIBLE);
            etTimeTakenToCompleteWorkoutSecond.setVisibility(View.VISIBLE);
            etTimeLastRepMinute.setVisibility(View.VISIBLE);
            etTimeLastRepSecond.setVisibility(View.VISIBLE);
            txtTimeTakenToCompleteWorkout.setVisibility(View.VISIBLE);
            txtTimeLastMovementWasCompleted.setVisibility(View.GONE);
            txtNextToLastRepWasCompleted.setVisibility(View.VISIBLE);
            Logger.debug("multiple movement - " + isMultipleMovement);
            if (isMultipleMovement) {
                txtNextToLastRepWasCompleted.setText("Time when the next to last full movement was completed");
            } else {
                txtNextToLastRepWasCompleted.setText("Time when the next to last rep was completed");
            }
            txtTimeTakenToCompleteWorkoutMin.setVisibility(View.GONE);
            txtTimeTakenToCompleteWorkoutSec.setVisibility(View.GONE);
            txtTimeLastRepMin.setVisibility(View.GONE);
            txtTimeLastRepSec.setVisibility(View.GONE);
        } else {
            Logger.debug("multiple movement - " + isMultipleMovement);
            if (isMultipleMovement) {
                txtTimeLastRoundWasCompleted.setText("Time when the last full round was completed");
            } else {
                txtTimeLastRoundWasCompleted.setText("Time when the next to last rep was completed");
            }
            txtWorkoutType.setText(publishChallengeModel.getWorkoutTitle());
            txtNumberOfRounds.setVisibility(View.VISIBLE);
            txtNumberOfReps.setVisibility(View.GONE);
            txtTimeLastRoundWasCompleted.setVisibility(View.VISIBLE);
            etNumberOfRounds.setVisibility(View.VISIBLE);
            etNumberOfReps.setVisibility(View.GONE);
            etTimeLastRoundWasCompletedMin.setVisibility(View.VISIBLE);
            etTimeLastRoundWasCompletedSec.setVisibility(View.VISIBLE);
        }
        // Runs at the end of every initUI, so each reshow re-applies typefaces, the Clear handler
        // and a fresh comment watcher.
        setTypeface();
        clearText();
        showHideClearButton();
    }


    /**
     * Chains focus on the keyboard Next action: workout minutes, then workout seconds, then
     * last-rep minutes, then last-rep seconds; separately, last-round minutes, then last-round
     * seconds.
     */
    private void setListener() {
        btnSave.setOnClickListener(new SaveBtnOnClickListener());
        chkRx.setOnCheckedChangeListener(new RxCheckChangeListener());
        etTimeTakenToCompleteWorkoutMinute.setOnEditorActionListener(new MinuteOnEditorActionListener(etTimeTakenToCompleteWorkoutSecond));
        etTimeLastRoundWasCompletedMin.setOnEditorActionListener(new MinuteOnEditorActionListener(etTimeLastRoundWasCompletedSec));
        etTimeLastRepMinute.setOnEditorActionListener(new MinuteOnEditorActionListener(etTimeLastRepSecond));
        etTimeTakenToCompleteWorkoutSecond.setOnEditorActionListener(new MinuteOnEditorActionListener(etTimeLastRepMinute));
    }

    /**
     * Holds the field that should receive focus next.
     */
    private class MinuteOnEditorActionListener implements TextView.OnEditorActionListener {
        ClearableEditText clearableEditText;

        public MinuteOnEditorActionListener(ClearableEditText etTimeTakenToCompleteWorkoutSecond) {
            this.clearableEditText = etTimeTakenToCompleteWorkoutSecond;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId,
                                      KeyEvent event) {
            // Only IME_ACTION_NEXT moves focus, but the method returns true for every action. Each
            // editor action on these fields is therefore reported as handled, including Done.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                clearableEditText.requestFocus();
            }
            return true;
        }
    }

    private class RxCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }
    }

    /**
     * Fills the shared submitScoreInputModel and submits it only after validation passes. Values
     * set on the model persist across taps, including taps that end in an error.
     */
    private class SaveBtnOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The FT fields are read in both modes, but their values are used only in the isFt
            // branch.
            txtSpnTimeTakenToCompleteWorkoutMinute = etTimeTakenToCompleteWorkoutMinute.getText().toString().trim();
            txtspnTimeTakenToCompleteWorkoutSecond = etTimeTakenToCompleteWorkoutSecond.getText().toString().trim();
            timeLastRepMinute = etTimeLastRepMinute.getText().toString().trim();
            timeLastRepSecond = etTimeLastRepSecond.getText().toString().trim();
            /*Application type*/
            submitScoreInputModel.setApplicationtype("3");
            // Device ID
            submitScoreInputModel.setDeviceId(DeviceUtils.getDeviceId(challengesContainerActivity));
            submitScoreInputModel.setComment(etComment.getText().toString().trim());
            /*Challenger type def param*/
            //Athlete  2
            //Box = 1
            //system = 3
            if (publishChallengeModel.getChallengeType().equalsIgnoreCase("Athlete")) {
                submitScoreInputModel.setChallengeType("2");
            } else if (publishChallengeModel.getChallengeType().equalsIgnoreCase("Box")) {
                submitScoreInputModel.setChallengeType("1");
            } else if (publishChallengeModel.getChallengeType().equalsIgnoreCase("system")) {
                submitScoreInputModel.setChallengeType("3");
            }

            //challenge id
            submitScoreInputModel.setChallengeId(publishChallengeModel.getChallengeId() + "");
            // The parts start at zero, so a blank minute or second counts as 0 once the other part
            // is filled; for example, minutes "" and seconds "45" give 45 seconds.
            int minTimeLastRoundWasCompleted = 0,
                    secTimeLastRoundWasCompleted = 0;
            int timetoCompleteWorkoutMin = 0, timeLastRepMin = 0, timetoCompleteWorkoutSec = 0, timeLastRepSec = 0;
            if (isFt) {
                // The tie-break time is rejected only when both parts are blank.
                if (timeLastRepMinute.equals("") && timeLastRepSecond.equals("")) {
                    new CustomeAlertDialog(challengesContainerActivity).showalert(getString(R.string.txt_submit_score_error), "Attention");
                } else {
                    if (!timeLastRepMinute.equals("")) {
                        // parseInt accepts only integer text; anything else throws
                        // NumberFormatException inside this click handler.
                        timeLastRepMin = Integer.parseInt(timeLastRepMinute);
                    }
                    if (!timeLastRepSecond.equals("")) {
                        timeLastRepSec = Integer.parseInt(timeLastRepSecond);
                    }
                    if (txtSpnTimeTakenToCompleteWorkoutMinute.equals("") && txtspnTimeTakenToCompleteWorkoutSecond.equals("")) {
                        new CustomeAlertDialog(challengesContainerActivity).showalert(getString(R.string.txt_submit_score_error), "Attention");
                    } else {
                        if (!txtSpnTimeTakenToCompleteWorkoutMinute.equals("")) {
                            timetoCompleteWorkoutMin = Integer.parseInt(txtSpnTimeTakenToCompleteWorkoutMinute);
                        }
                        if (!txtspnTimeTakenToCompleteWorkoutSecond.equals("")) {
                            timetoCompleteWorkoutSec = Integer.parseInt(txtspnTimeTakenToCompleteWorkoutSecond);
                        }
                        // Worked example: a workout time of 10:30 gives 630 s, and a last rep at
                        // 10:45 gives 645 s. Since 645 > 630 the error is shown. Equal times are
                        // accepted.
                        int workoutSeconds = (timetoCompleteWorkoutMin * 60) + timetoCompleteWorkoutSec;
                        int lastRepSeconds = (timeLastRepMin * 60) + timeLastRepSec;
                        if (lastRepSeconds > workoutSeconds) {
                            new CustomeAlertDialog(challengesContainerActivity).showalert(getString(R.string.txt_submit_score_time_more_error), "Attention");
                        } else {
                            // Both times are sent as millisecond strings; for example, 10:30
                            // becomes "630000".
                            submitScoreInputModel.setTimeTocompleteWorkout(((timetoCompleteWorkoutMin * 60) + timetoCompleteWorkoutSec) * 1000 + "");
                            submitScoreInputModel.setTieBreakerTime(((timeLastRepMin * 60) + timeLastRepSec) * 1000 + "");
                            apiContainer.submitScore(submitScoreInputModel);
                        }
                    }
                }
            } else {
                // The round count is required; its text is passed on as the repetitions value
                // without parsing or range checks.
                if (etNumberOfRounds.getText().toString().trim().equals("")) {
                    new CustomeAlertDialog(challengesContainerActivity).showalert(getString(R.string.txt_submit_score_rep_error), "Attention");
                } else {
                    // As in the FT branch, the last-round time fails only when both minute and
                    // second are blank.
                    if (etTimeLastRoundWasCompletedMin.getText().toString().trim().equals("") && etTimeLastRoundWasCompletedSec.getText().toString().trim().equals("")) {
                        new CustomeAlertDialog(challengesContainerActivity).showalert(getString(R.string.txt_submit_score_error), "Attention");
                    } else {
                        if (!etTimeLastRoundWasCompletedMin.getText().toString().trim().equals("")) {
                            minTimeLastRoundWasCompleted = Integer.parseInt(etTimeLastRoundWasCompletedMin.getText().toString().trim());
                        }
                        if (!etTimeLastRoundWasCompletedSec.getText().toString().trim().equals("")) {
                            secTimeLastRoundWasCompleted = Integer.parseInt(etTimeLastRoundWasCompletedSec.getText().toString().trim());
                        }
                        Logger.debug("etTimeLastRoundWasCompleted-" + minTimeLastRoundWasCompleted + ":" + secTimeLastRoundWasCompleted);
                        submitScoreInputModel.setNumberOfRepetitions(etNumberOfRounds.getText().toString().trim());
                        // Compares milliseconds against the "TIME" argument. For example, 11:00
                        // gives 660000, which is rejected when TIME is 600000.
                        if (((minTimeLastRoundWasCompleted * 60) + secTimeLastRoundWasCompleted) * 1000 > timeToComlete) {
                            new CustomeAlertDialog(challengesContainerActivity).showalert(getString(R.string.txt_submit_score_time_more_amrap_error), "Attention");
                        } else {
                            // The tie-break is stored before the 720-second check, so after a
                            // failed check the model still holds it; a submit happens only in the
                            // success branch below.
                            submitScoreInputModel.setTieBreakerTime(((minTimeLastRoundWasCompleted * 60) + secTimeLastRoundWasCompleted) * 1000 + "");
                            // 720 seconds is 12 minutes, so 12:00 passes and 12:01 (721 s) shows
                            // the time error.
                            if ((minTimeLastRoundWasCompleted * 60) + secTimeLastRoundWasCompleted > 720) {
                                new CustomeAlertDialog(challengesContainerActivity).showalert(getString(R.string.txt_submit_score_time_error), "Attention");
                            } else {
                                submitScoreInputModel.setTieBreakerTime(((minTimeLastRoundWasCompleted * 60) + secTimeLastRoundWasCompleted) * 1000 + "");
                                apiContainer.submitScore(submitScoreInputModel);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Restores the title and hides the container header on every resume, since other fragments in
     * the same container may have changed them.
     */
    @Override
    public void onResume() {
        challengesContainerActivity.txtContainerTitle.setText("SUBMIT SCORE");
        challengesContainerActivity.hideHeaderDetails();
        super.onResume();
    }

    /**
     * When the fragment is shown again, initUI reruns on the same views. Typed values stay in
     * place, and the listeners from setListener stay attached because the views are not recreated.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            challengesContainerActivity.txtContainerTitle.setText("SUBMIT SCORE");
            initUI();
            challengesContainerActivity.hideHeaderDetails();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Reads the typefaces from fields of the container activity, so they must be loaded before
     * initUI first runs.
     */
    private void setTypeface() {
        txtWorkoutType.setTypeface(challengesContainerActivity.typefaceFrankGothicDemiRegular, Typeface.BOLD);
        txtNumberOfRounds.setTypeface(challengesContainerActivity.typefaceAllerRegular, Typeface.BOLD);
        txtNumberOfReps.setTypeface(challengesContainerActivity.typefaceAllerRegular, Typeface.BOLD);
        txtTimeLastRoundWasCompleted.setTypeface(challengesContainerActivity.typefaceAllerRegular, Typeface.BOLD);
        txtTimeLastMovementWasCompleted.setTypeface(challengesContainerActivity.typefaceAllerRegular, Typeface.BOLD);
        txtNextToLastRepWasCompleted.setTypeface(challengesContainerActivity.typefaceAllerRegular, Typeface.BOLD);
        etNumberOfRounds.setTypeface(challengesContainerActivity.typefaceAllerRegular, Typeface.BOLD);
        etNumberOfReps.setTypeface(challengesContainerActivity.typefaceAllerRegular, Typeface.BOLD);
        etTimeLastRoundWasCompletedMin.setTypeface(challengesContainerActivity.typefaceAllerRegular, Typeface.BOLD);
        etComment.setTypeface(challengesContainerActivity.typefaceAllerRegular);
        etTimeLastRoundWasCompletedSec.setTypeface(challengesContainerActivity.typefaceAllerRegular, Typeface.BOLD);
        txtTimeTakenToCompleteWorkoutMin.setTypeface(challengesContainerActivity.typefaceAllerRegular);
        txtTimeTakenToCompleteWorkoutSec.setTypeface(challengesContainerActivity.typefaceAllerRegular);
        txtTimeLastRepMin.setTypeface(challengesContainerActivity.typefaceAllerRegular);
        txtTimeLastRepSec.setTypeface(challengesContainerActivity.typefaceAllerRegular);
        btnSave.setTypeface(challengesContainerActivity.typefaceFraklinGothicBook);
        txtTimeTakenToCompleteWorkout.setTypeface(challengesContainerActivity.typefaceAllerRegular, Typeface.BOLD);
        etTimeTakenToCompleteWorkoutMinute.setTypeface(challengesContainerActivity.typefaceAllerRegular);
        etTimeTakenToCompleteWorkoutSecond.setTypeface(challengesContainerActivity.typefaceAllerRegular);
        etTimeLastRepMinute.setTypeface(challengesContainerActivity.typefaceAllerRegular);
        etTimeLastRepSecond.setTypeface(challengesContainerActivity.typefaceAllerRegular);
    }

    /**
     * Only attaches the Clear handler. Emptying the comment fires the watcher, which then sets the
     * button to GONE.
     */
    private void clearText() {
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etComment.setText("");
            }
        });
    }

    /**
     * Receives the server response to submitScore, as registered with the ApiContainer in
     * onCreateView.
     */
    private class ApiCallResultListener extends ApiResultListner {

        public ApiCallResultListener(Activity activity) {
            super(activity);
        }

        @Override
        public void processAfterSubmitScore(ResponseModel responseModel) {
            // A null response shows nothing; otherwise the response type and message go to
            // showalert in that order.
            if (responseModel != null) {
                showalert(responseModel.getType(), responseModel.getMessage());
            }
        }
    }

    /**
     * Removing the old watcher first keeps repeated initUI calls from stacking watchers. The new
     * watcher acts only on later edits, so text already present when initUI reruns leaves the
     * button invisible until the next change.
     */
    private void showHideClearButton() {
        if (commentWatcher != null) {
            etComment.removeTextChangedListener(commentWatcher);
        }
        commentWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    btnClear.setVisibility(View.VISIBLE);
                } else {
                    btnClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etComment.addTextChangedListener(commentWatcher);
    }

    /* Alert Box */

    public void showalert(String header, String error) {
        // Creates a new dialog on every call and stores it in errorDialog, which
        // DialogCancelListener dismisses. The content view must be set before initSetupDialogUi
        // looks up views inside it.
        errorDialog = new Dialog(challengesContainerActivity);
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        errorDialog.setContentView(R.layout.dialog_error);
        errorDialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets only the shapes drawn by the dialog_error layout
        // show.
        errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Together with setCanceledOnTouchOutside(false), this blocks both Back and outside taps,
        // so the OK button is the only way to close the dialog.
        errorDialog.setCancelable(false);
        errorDialog.show();
        initSetupDialogUi(header, error);
    }

    /**
     * Fills the header and message text views and attaches the OK handler; it depends on
     * errorDialog already holding the dialog_error content.
     */
    private void initSetupDialogUi(String header, String error) {
        btnErrorOk = (Button) errorDialog.findViewById(R.id.btn_error_ok);
        TextView txtErrorHeader = (TextView) errorDialog.findViewById(R.id.txt_error);
        TextView txtError = (TextView) errorDialog.findViewById(R.id.txt_error_msg);
        btnErrorOk.setOnClickListener(new DialogCancelListener());
        txtErrorHeader.setText(header);
        txtError.setText(error);
    }

    /**
     * Every OK tap dismisses the dialog and replaces the container content with a new
     * FragmentChallenges under the tag "challenges_fragment", whatever header or message was
     * shown.
     */
    private class DialogCancelListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            errorDialog.dismiss();
            challengesContainerActivity.fragmentChallenges = new FragmentChallenges();
            challengesContainerActivity.switchContent(challengesContainerActivity.fragmentChallenges, "challenges_fragment");
        }
    }
}
