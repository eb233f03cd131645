/*
 * Builds and runs the screen where an athlete submits a score for the workout held by the hosting
 * container activity. onCreateView reads that workout from the activity. initUI then shows either
 * a single free-text box, or strength rows plus a timed (Ft) or reps (AMRAP) metcon section, and
 * setListener wires the buttons. On submit, the click listener reads every strength row and metcon
 * field, fills the shared SubmitFTScoreModel and calls submitFtScore with a mode string.
 * ApiCallResultListener then moves the activity to the leaderboard when a response arrives, while
 * Cancel rebuilds the workout fragment and switches back to it.
 */
package com.renvetix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvetix.adapter.CriteriaHeaderAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.ExerciseModel;
import com.renvetix.models.ResponseModel;
import com.renvetix.models.StrengthModel;
import com.renvetix.models.SubmitFTScoreModel;
import com.renvetix.models.WorkoutModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.ClearFieldTextWatcher;
import com.renvetix.utils.ui.ClearableEditText;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.renvetix.views.StrengthView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both constant interfaces so their constants can be used unqualified; the host must be
 * a WodTrackingContainerActivity, since onCreateView casts getActivity() to it.
 */
public class FragmentWodTrackingSubmitWorkout extends Fragment implements ApiConstants, AppConstants {

    private View view;
    private EditText etComment;
    private WodTrackingContainerActivity wodTrackingContainerActivity;
    private Button btnCancel, btnSubmit, btnClear;
    private CheckBox chkRx;
    private TextView txtworkoutTitle, txtStrength, txtMetcon, txtTotalReps, txtSubmitWorkoutWeightIn, txtSubmitWorkoutMetconComment;
    private EditText etSubmitWorkoutComment, etSubmitWorkoutMetconComment;
    private ClearableEditText etSubmitWorkoutMin, etSubmitWorkoutSec;
    private ClearableEditText etSubmitWorkoutAmrapReps;
    private RelativeLayout rltLayoutMetconAmrap, rltLayoutMetconFt, rltLayoutSubmitStrength, rltLayoutMetcon;
    private LinearLayout lnLayoutStrength;
    /**
     * The same object the activity holds, not a copy; it must be non-null, because initUI calls
     * isFreeTextWOD on it without a check.
     */
    private WorkoutModel workoutModel;
    private Spinner spnSubmitWorkoutWeightIn;
    /**
     * Created once per view creation and filled again on each submit click, so a field set by an
     * earlier click stays on it unless a later click sets it again.
     */
    private SubmitFTScoreModel submitFTScoreModel;
    private ApiContainer apiContainer;
    /**
     * Mirrors the Rx checkbox through RxCheckChangeListener; reset to false in onCreateView and
     * read only when an Ft or AMRAP score is sent.
     */
    private boolean isRx;
    private Button btnClearComment;
    /**
     * The workout's strength models copied here for setAdapter to pair into StrengthViews; a new
     * list per view creation, so recreating the view does not append the models twice.
     */
    private ArrayList<StrengthModel> strengthModelsList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wodtracking_submit_workout, container, false);
        // Assigned before initUI, because setTypeface and the layout choice read typefaces and the
        // workout from the activity.
        wodTrackingContainerActivity = (WodTrackingContainerActivity) getActivity();
        // The result of the submit call comes back through ApiCallResultListener, which switches
        // this activity to the leaderboard.
        apiContainer = new ApiContainer(wodTrackingContainerActivity, new ApiCallResultListener(wodTrackingContainerActivity));

        workoutModel = wodTrackingContainerActivity.workoutModel;

        submitFTScoreModel = new SubmitFTScoreModel();
        strengthModelsList = new ArrayList<StrengthModel>();
        isRx = false;

        // initUI must run before setListener: the listeners attach to views that initUI finds,
        // including both clear buttons, which it finds last.
        initUI();
        setListener();
        return view;
    }

    /**
     * Each clear button is bound to one comment field, and that field's text watcher is given the
     * same button, so each field and its button stay matched as a pair.
     */
    private void setListener() {
        btnCancel.setOnClickListener(new CancelBtnOnClickListener());
        btnSubmit.setOnClickListener(new SubmitBtnOnClickListener());
        chkRx.setOnCheckedChangeListener(new RxCheckChangeListener());
        btnClear.setOnClickListener(new ClearBtnOnClickListener(etSubmitWorkoutComment));
        btnClearComment.setOnClickListener(new ClearBtnOnClickListener(etSubmitWorkoutMetconComment));

        etSubmitWorkoutComment.addTextChangedListener(new ClearFieldTextWatcher(btnClear));
        etSubmitWorkoutMetconComment.addTextChangedListener(new ClearFieldTextWatcher(btnClearComment));
    }

    /**
     * Finds the views and applies typefaces, then shows one of two layouts depending on
     * isFreeTextWOD; for other workouts it also picks the Ft or AMRAP metcon block and builds the
     * strength rows.
     */
    private void initUI() {
        // Initialize View
        lnLayoutStrength = (LinearLayout) view.findViewById(R.id.ln_layout_strength);
        rltLayoutMetconAmrap = (RelativeLayout) view.findViewById(R.id.rlt_layout_submit_workout_metcon_amrap);
        rltLayoutMetconFt = (RelativeLayout) view.findViewById(R.id.rlt_layout_submit_workout_metcon_ft);
        rltLayoutSubmitStrength = (RelativeLayout) view.findViewById(R.id.rlt_layout_submit_workout_strength);
        rltLayoutMetcon = (RelativeLayout) view.findViewById(R.id.rlt_layout_submit_workout_metcon);
        etSubmitWorkoutAmrapReps = (ClearableEditText) view.findViewById(R.id.et_submit_workout_metcon_value_amrap);
        etSubmitWorkoutComment = (EditText) view.findViewById(R.id.et_wod_tracking_submit_workout_comment);
        etSubmitWorkoutMetconComment = (EditText) view.findViewById(R.id.et_submit_workout_comment);
        etSubmitWorkoutMin = (ClearableEditText) view.findViewById(R.id.et_submit_workout_metcon_min_value_ft);
        etSubmitWorkoutSec = (ClearableEditText) view.findViewById(R.id.et_submit_workout_metcon_sec_value_ft);
        etComment = (EditText) view.findViewById(R.id.et_comment);

        btnCancel = (Button) view.findViewById(R.id.btn_wod_tracking_submit_workout_cancel);
        btnSubmit = (Button) view.findViewById(R.id.btn_wod_tracking_submit_workout_submit);

        chkRx = (CheckBox) view.findViewById(R.id.chk_submit_workout_rx);

        txtworkoutTitle = (TextView) view.findViewById(R.id.txt_submit_workout_name);
        txtStrength = (TextView) view.findViewById(R.id.txt_wod_submit_strength);
        txtMetcon = (TextView) view.findViewById(R.id.txt_wod_submit_metcon);
        txtTotalReps = (TextView) view.findViewById(R.id.txt_submit_workout_metcon_amrap);
        txtSubmitWorkoutWeightIn = (TextView) view.findViewById(R.id.txt_submit_workout_weight_in);
        txtSubmitWorkoutMetconComment = (TextView) view.findViewById(R.id.txt_submit_workout_comment);
        spnSubmitWorkoutWeightIn = (Spinner) view.findViewById(R.id.spn_submit_workout_weight_in);

        // Needs the text views, buttons and checkbox above to be found first, or the typeface
        // calls would run on null references.
        setTypeface();

        if (workoutModel != null && workoutModel.getType() != null && workoutModel.getWorkoutName() != null) {
            // Title shows the type in brackets before the name, for example type "Ft" and name
            // "Row" give "(Ft)-Row".
            txtworkoutTitle.setText("(" + workoutModel.getType() + ")-" + workoutModel.getWorkoutName());
        }
        //valid if workout is free text wod then metcomcard and strength card should be hidden except that we have to show a textbox
        if (workoutModel.isFreeTextWOD()) {
            // A free-text workout takes its score only from etComment, so the metcon and strength
            // cards, the Rx box and the other two comment fields are hidden, and the title drops
            // the type prefix.
            rltLayoutMetcon.setVisibility(View.GONE);
            rltLayoutSubmitStrength.setVisibility(View.GONE);
            etComment.setVisibility(View.VISIBLE);
            chkRx.setVisibility(View.GONE);
            etSubmitWorkoutComment.setVisibility(View.GONE);
            etSubmitWorkoutMetconComment.setVisibility(View.GONE);
            if (workoutModel != null && workoutModel.getWorkoutName() != null) {
                txtworkoutTitle.setText(workoutModel.getWorkoutName());
            }
        } else {
            if (workoutModel != null && workoutModel.getType() != null && workoutModel.getWorkoutName() != null) {
                txtworkoutTitle.setText("(" + workoutModel.getType() + ")-" + workoutModel.getWorkoutName());
            }
            etComment.setVisibility(View.GONE);
            // The type is compared case-insensitively, so "Ft", "FT" or "ft" show the
            // minutes/seconds block and any other type shows the reps block; getType must be
            // non-null here.
            if (workoutModel.getType().equalsIgnoreCase("Ft")) {
                rltLayoutMetconAmrap.setVisibility(View.GONE);
                rltLayoutMetconFt.setVisibility(View.VISIBLE);
            } else {
                rltLayoutMetconFt.setVisibility(View.GONE);
                rltLayoutMetconAmrap.setVisibility(View.VISIBLE);
            }
            // Only the card is hidden when there are no strength models; setAdapter still runs and
            // simply adds no rows.
            if (workoutModel.getStrengthModels().size() == 0) {
                rltLayoutSubmitStrength.setVisibility(View.GONE);
            }
            //Set adapter dynamic fragment wise according to exercise list
            setAdapter();
        }
        // Found after the branch in both modes; setListener depends on these being set. btnClear
        // starts invisible, while btnClearComment keeps its layout visibility.
        btnClear = (Button) view.findViewById(R.id.btn_clear_text);
        btnClearComment = (Button) view.findViewById(R.id.btn_submit_workout_clear_text);
        btnClear.setVisibility(View.INVISIBLE);
        // The metcon comment text is set in both modes, even when the metcon card is hidden.
        txtSubmitWorkoutMetconComment.setText(workoutModel.getMetconComment());
        setSpinnerItem();
    }

    /**
     * The selected text of this spinner is copied at submit time as the weight unit of every
     * strength exercise.
     */
    private void setSpinnerItem() {
        //Add items to make weight dropdown
        List<String> listWeight = new ArrayList<String>();
        listWeight.add("lb");
        listWeight.add("kg");
        listWeight.add("kg");
        ArrayAdapter<String> weightDataAdapter = new CriteriaHeaderAdapter(wodTrackingContainerActivity, R.layout.spinner_item, listWeight);
        spnSubmitWorkoutWeightIn.setAdapter(weightDataAdapter);
    }

    /**
     * Applies the activity's two shared typefaces: the first goes to labels, comment fields and
     * the Rx checkbox, the second to the Cancel and Submit buttons.
     */
    private void setTypeface() {
        // Setting Aller Regular Typeface
        this.txtworkoutTitle.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
        this.txtStrength.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
        this.txtMetcon.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
        this.txtTotalReps.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
        this.txtSubmitWorkoutWeightIn.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
        this.etSubmitWorkoutComment.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
        this.txtSubmitWorkoutMetconComment.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
        this.etSubmitWorkoutMetconComment.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);
        this.chkRx.setTypeface(wodTrackingContainerActivity.typefaceAllerRegular);

        // Setting FranklinGothic Book Typeface
        this.btnCancel.setTypeface(wodTrackingContainerActivity.typefaceFraklinGothicBook);
        this.btnSubmit.setTypeface(wodTrackingContainerActivity.typefaceFraklinGothicBook);
    }

    /**
     * Each StrengthView holds two models side by side: the loop takes item i as the left model,
     * advances i, and takes the next item as the right model if there is one. With 5 models the
     * rows get (0,1), (2,3) and (4,null), so 3 views are added.
     */
    private void setAdapter() {
        //Copy the strength models and add one StrengthView per pair of them
        if (workoutModel.getStrengthModels().size() > 0) {
            for (StrengthModel model : workoutModel.getStrengthModels()) {
                strengthModelsList.add(model);
            }
        }

        for (int i = 0; i < strengthModelsList.size(); i++) {
            final StrengthModel leftStrengthModel = strengthModelsList.get(i);
            StrengthModel rightStrengthModel = null;
            i++;
            if (i < strengthModelsList.size()) {
                rightStrengthModel = strengthModelsList.get(i);
            }

            final StrengthView strengthView = new StrengthView(wodTrackingContainerActivity, leftStrengthModel, rightStrengthModel);
            lnLayoutStrength.addView(strengthView);
            // Heights are only known after layout, so the matching is done in a global layout
            // listener rather than straight after addView.
            strengthView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the listener runs once; the setLayoutParams calls below
                    // cause another layout pass, which would otherwise call it again.
                    strengthView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int leftHeight, rightHeight, leftHeightMovement, rightHeightMovement;
                    ViewGroup.LayoutParams lp;
                    leftHeight = strengthView.txtLeftComment.getHeight();
                    rightHeight = strengthView.txtRightComment.getHeight();
                    leftHeightMovement = strengthView.txtWodName.getHeight();
                    rightHeightMovement = strengthView.txtRightWodName.getHeight();
                    //give the shorter comment view the height of the taller one
                    if (leftHeight > rightHeight) {
                        // Example: a left comment of 120px and a right comment of 80px set the
                        // right one to 120px; equal heights change nothing.
                        lp = strengthView.txtRightComment.getLayoutParams();
                        lp.height = leftHeight;
                        strengthView.txtRightComment.setLayoutParams(lp);
                    } else if (rightHeight > leftHeight) {
                        lp = strengthView.txtLeftComment.getLayoutParams();
                        lp.height = rightHeight;
                        strengthView.txtLeftComment.setLayoutParams(lp);
                    }
                    //give the shorter movement name view the height of the taller one
                    if (leftHeightMovement > rightHeightMovement) {
                        // The movement name views are matched the same way, independently of the
                        // comments, so a row can grow in both places.
                        lp = strengthView.txtRightWodName.getLayoutParams();
                        lp.height = leftHeightMovement;
                        strengthView.txtRightWodName.setLayoutParams(lp);
                    } else if (rightHeightMovement > leftHeightMovement) {
                        lp = strengthView.txtWodName.getLayoutParams();
                        lp.height = rightHeightMovement;
                        strengthView.txtWodName.setLayoutParams(lp);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Sets the shared container title whenever this fragment resumes.
        wodTrackingContainerActivity.txtContainerTitle.setText("SUBMIT WORKOUT");
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A fragment shown again through hide/show gets onHiddenChanged rather than onResume, so
        // the title is set here too when it becomes visible.
        if (!hidden) {
            wodTrackingContainerActivity.txtContainerTitle.setText("SUBMIT WORKOUT");
        }
        super.onHiddenChanged(hidden);
    }

    private class CancelBtnOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Cancel replaces the activity's workout fragment with a new instance before switching
            // to it. The old instance is removed first, as the workout tab does.
            if (wodTrackingContainerActivity.fragmentWodTrackingWorkout != null && wodTrackingContainerActivity.fragmentWodTrackingWorkout.isAdded()) {
                wodTrackingContainerActivity.removeFragement(wodTrackingContainerActivity.fragmentWodTrackingWorkout);
            }
            // A new instance is always made, so the workout screen is rebuilt rather than restored
            // from its earlier state.
            wodTrackingContainerActivity.fragmentWodTrackingWorkout = new FragmentWodTrackingWorkout();
            wodTrackingContainerActivity.switchContent(wodTrackingContainerActivity.fragmentWodTrackingWorkout, "wodtracking_workout_fragment");
        }

    }

    //validate all the models and api when click on submit btn
    private class SubmitBtnOnClickListener implements View.OnClickListener {
        /**
         * Rebuilt at the start of each click, so exercises collected by an earlier or refused
         * attempt are not sent again.
         */
        ArrayList<ExerciseModel> exerciseModelsList;
        /**
         * Created once with the listener and reused for every validation message.
         */
        CustomeAlertDialog alertDialog = new CustomeAlertDialog(wodTrackingContainerActivity);
        private ClearableEditText etWodValue;

        @Override
        public void onClick(View v) {
            //validate for score entered
            exerciseModelsList = new ArrayList<ExerciseModel>();
            // Used as it stands only in the free-text branch; the strength loop replaces it with a
            // new model for each row.
            ExerciseModel exerciseModel = new ExerciseModel();
            StrengthView innerView;
            ExerciseModel exerciseModelRight;
            ClearableEditText etRightWodValue;
            if (!workoutModel.isFreeTextWOD()) {
                //for all wods that are not free text
                for (int i = 0; i < lnLayoutStrength.getChildCount(); i++) {
                    Logger.debug("childCount" + lnLayoutStrength.getChildCount());
                    // Every child of lnLayoutStrength is a StrengthView added by setAdapter, and
                    // this cast relies on that.
                    innerView = (StrengthView) lnLayoutStrength.getChildAt(i);
                    exerciseModel = new ExerciseModel();
                    exerciseModelRight = new ExerciseModel();
                    etWodValue = (ClearableEditText) innerView.findViewById(R.id.txt_grid_strength_value);
                    EditText etStrengthComment = (EditText) innerView.findViewById(R.id.et_grid_comment);
                    //when user has not entered a score
                    if (etWodValue.getText().toString().trim().equalsIgnoreCase("")
                            || Integer.parseInt(etWodValue.getText().toString().trim()) == 0) {
                        // Validation stops at the first row without a score, before any request
                        // field is set or the API is called; both a blank field and a score of 0
                        // are refused.
                        alertDialog.showalert("Please enter score", "Attention");
                        return;
                    }
                    // The one spinner unit applies to every exercise. The strength comment is set
                    // only when it is not blank, so otherwise the model keeps its default.
                    exerciseModel.setScoreWeightUnit(spnSubmitWorkoutWeightIn.getSelectedItem().toString());
                    exerciseModel.setExerciseId(innerView.getLeftStrengthModel().getExerciseId());
                    exerciseModel.setScore(Integer.parseInt(etWodValue.getText().toString().trim()));
                    if (!etStrengthComment.getText().toString().trim().equalsIgnoreCase("")) {
                        exerciseModel.setAthleteStrengthComment(etStrengthComment.getText().toString().trim());
                    }
                    exerciseModelsList.add(exerciseModel);

                    // The right side is read only when the view reports a right-hand entry, so an
                    // odd last row sends just one exercise.
                    if (!(innerView.isRightViewEmpty())) {
                        etRightWodValue = (ClearableEditText) innerView.findViewById(R.id.txt_right_grid_strength_value);
                        EditText etRightStrengthComment = (EditText) innerView.findViewById(R.id.et_right_grid_comment);
                        //when user has not entered a score
                        if (etRightWodValue != null && (etRightWodValue.getText().toString().trim().equalsIgnoreCase("")
                                || Integer.parseInt(etRightWodValue.getText().toString().trim()) == 0)) {
                            alertDialog.showalert("Please enter score", "Attention");
                            return;
                        }
                        exerciseModelRight.setScoreWeightUnit(spnSubmitWorkoutWeightIn.getSelectedItem().toString());
                        exerciseModelRight.setExerciseId(innerView.getRightStrengthModel().getExerciseId());
                        exerciseModelRight.setScore(Integer.parseInt(etRightWodValue.getText().toString().trim()));
                        if (etRightStrengthComment != null && !etRightStrengthComment.getText().toString().trim().equalsIgnoreCase("")) {
                            exerciseModelRight.setAthleteStrengthComment(etRightStrengthComment.getText().toString().trim());
                        }
                        exerciseModelsList.add(exerciseModelRight);
                    }
                }
                // These fields are set only after every row has passed. The application type "3"
                // and the device id are sent with Ft and AMRAP scores but are not set in the
                // free-text branch.
                submitFTScoreModel.setApplicationtype("3");
                submitFTScoreModel.setDeviceId(DeviceUtils.getDeviceId(wodTrackingContainerActivity));
                submitFTScoreModel.setComment(etSubmitWorkoutComment.getText().toString().trim());
                submitFTScoreModel.setExerciseModels(exerciseModelsList);
                submitFTScoreModel.setWorkoutId(workoutModel.getWorkoutId());

                // The checkbox state arrives through RxCheckChangeListener; an unchecked box is
                // sent as the text "non RX".
                if (isRx)
                    submitFTScoreModel.setRx("RX");
                else
                    submitFTScoreModel.setRx("non RX");

            /*submit metcom comment if entered*/
                if (!etSubmitWorkoutMetconComment.getText().toString().trim().equalsIgnoreCase("")) {
                    // Sent only when it is not blank.
                    submitFTScoreModel.setAthleteMetconComment(etSubmitWorkoutMetconComment.getText().toString().trim());
                }
            /*
            * Now add the values which are different for both metcon/Ft
	        * Rep/time
	        */
                if (workoutModel.getType().equalsIgnoreCase("Ft")) {//for Ft
                    // Both minutes and seconds must be filled; a blank in either shows the same
                    // time error.
                    if ((etSubmitWorkoutMin.getText().toString().trim()).equals("")) {//When User does not enter the mins
                        alertDialog.showalert(getString(R.string.txt_wod_time_error), "Attention");
                        return;
                    } else if ((etSubmitWorkoutSec.getText().toString().trim()).equals("")) {//When User does not enter the secs
                        alertDialog.showalert(getString(R.string.txt_wod_time_error), "Attention");
                        return;
                    } else {
                        // Example: 3 min and 20 sec give ((3*60)+20)*1000 = 200000 ms as
                        // timeTocompleteWorkout. 0 min and 0 sec is refused, but 0 min and 45 sec
                        // is accepted.
                        int min = Integer.parseInt(etSubmitWorkoutMin.getText().toString().trim());
                        int sec = Integer.parseInt(etSubmitWorkoutSec.getText().toString().trim());
                        if (min == 0 && sec == 0) {
                            //When User enters the 0 for mins and sec
                            alertDialog.showalert(getString(R.string.txt_wod_time_error), "Attention");
                            return;
                        } else {
                            //Calculate the time in mili seconds
                            int timeTocompleteWorkout = ((min * 60) + sec) * 1000;
                            // Setting time in model
                            submitFTScoreModel.setTimeTocompleteWorkout(timeTocompleteWorkout);
                        }
                    }
                    // Each branch passes the same model to submitFtScore with its own mode string:
                    // "ft", "amrap" or "freeText".
                    apiContainer.submitFtScore(submitFTScoreModel, "ft");
                } else {//For amrap
                    if ((etSubmitWorkoutAmrapReps.getText().toString().trim()).equals("")) {//When User does not enter the reps
                        // Unlike strength scores, 0 reps is accepted here; only a blank field is
                        // refused.
                        alertDialog.showalert("Please enter reps", "Attention");
                        return;
                    } else {
                        int reps = Integer.parseInt(etSubmitWorkoutAmrapReps.getText().toString().trim());
                        submitFTScoreModel.setNumberOfRepetitions(reps);
                    }
                    apiContainer.submitFtScore(submitFTScoreModel, "amrap");
                }
            } else {
                // A free-text score goes as wODDetailScore text on the exercise of the first
                // strength model, so the workout must have at least one. Rx is always "RX" here,
                // because the checkbox is hidden in this mode.
                if (etComment.getText().toString().trim().equalsIgnoreCase("")) {
                    alertDialog.showalert("Please enter the score", "Attention");
                } else {
                    exerciseModel.setExerciseId(workoutModel.getStrengthModels().get(0).getExerciseId());
                    exerciseModel.setwODDetailScore(etComment.getText().toString().trim());
                    exerciseModelsList.add(exerciseModel);
                    submitFTScoreModel.setExerciseModels(exerciseModelsList);
                    submitFTScoreModel.setWorkoutId(workoutModel.getWorkoutId());
                    submitFTScoreModel.setRx("RX");
                    apiContainer.submitFtScore(submitFTScoreModel, "freeText");
                }
            }

        }
    }

    //keep track of the Rx checkbox state
    private class RxCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isRx = isChecked;
        }

    }

    /**
     * Overrides only processAfterSubmitScore; a null response leaves the current screen as it is.
     */
    private class ApiCallResultListener extends ApiResultListner {
        public ApiCallResultListener(Activity activity) {
            super(activity);
        }

        @Override
        public void processAfterSubmitScore(ResponseModel responseModel) {
            // Any non-null response counts as success and switches to the activity's existing
            // leaderboard fragment, not a new one.
            if (responseModel != null) {
                //switch to leaderboard fragment
                wodTrackingContainerActivity.switchContent(wodTrackingContainerActivity.fragmentWodTrackingLeaderboard, "wodtracking_leaderboard_fragment");
                // Passes the leaderboard tab's button id, so the activity's tab state matches the
                // fragment just shown.
                wodTrackingContainerActivity.setUIforFragment(R.id.btn_leaderboard_tab);
            }
        }
    }

    /**
     * Each instance clears only the field given to its constructor; its own field etComment hides
     * the outer etComment, so inside this class the name refers to the passed field.
     */
    private class ClearBtnOnClickListener implements View.OnClickListener {
        EditText etComment;

        public ClearBtnOnClickListener(EditText etSubmitWorkoutComment) {
            etComment = etSubmitWorkoutComment;
        }

        @Override
        public void onClick(View v) {
            etComment.setText("");
        }
    }
}
