/*
 * Builds a confirmation dialog that either joins an existing challenge or submits a new one,
 * depending on which constructor ran. onCreate inflates the layout, wires the two buttons and
 * creates an ApiContainer whose results come back through the inner ApiCallResultListener. When a
 * charity is involved, the charity list is requested at startup and, once it arrives, fills the
 * spinner behind a placeholder entry. The main button sends the join or create request only while
 * the agreement box is checked, and a successful answer opens InviteFriendPopup for the resulting
 * challenge.
 */
package com.renvetix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.renvetix.R;
import com.renvetix.adapter.CharityListAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.CharityModel;
import com.renvetix.models.CreateChallengeInputModel;
import com.renvetix.models.CreateChallengeOutputModel;
import com.renvetix.models.JoinChallengeInputModel;
import com.renvetix.models.JoinChallengeResponse;
import com.renvetix.models.TACModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.AbstractFragmentActivity;
import com.renvetix.utils.ui.CustomeAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosting activity must be an AbstractFragmentActivity, because initUI casts it to read the
 * shared typefaces.
 */
public class JoinChallengePopup extends Dialog implements ApiConstants,
		AppConstants {
	private TextView txtJoinChallengeHeader;
	private TextView txtCharityHeader;
	private TextView txtJoinChallenge;
	private Button btnJoin;
	private Button btnCancel;
	private CheckBox chkIAgree;
	private Spinner spnCharity;
	private LinearLayout lnLayoutProgressBar;
	private LinearLayout lnlayoutCheckBox;

	/**
	 * Only the join constructor sets challengeType and challengeId; in create mode they stay 0,
	 * and the type and id come from challengeInputModel or the create response instead.
	 */
	private int challengeType;
	private int challengeId;
	/**
	 * In join mode a true value makes the first press of the main button only switch texts; it is
	 * then cleared so the next press submits.
	 */
	private boolean hasCharity;

	private Activity activity;
	/**
	 * Non-null only after the create constructor; the missing-agreement alert checks it to pick
	 * its message.
	 */
	private CreateChallengeInputModel challengeInputModel;

	private Resources resources;
	private ApiContainer apiContainer;

	private boolean isFromCreateChallenge;

	public JoinChallengePopup(Activity activity, int challengeId,
			int challengeType, boolean isFromCreteChall, boolean hasCharity) {
		super(activity);
		this.activity = activity;
		this.challengeId = challengeId;
		this.challengeType = challengeType;
		this.isFromCreateChallenge = isFromCreteChall;
		this.hasCharity = hasCharity;
	}

	/**
	 * Create mode: the model must not be null, since its charity id is read at once, and the
	 * charity step is enabled only when that id is non-zero.
	 */
	public JoinChallengePopup(Activity activity,
			CreateChallengeInputModel createChallengeInputModel) {
		super(activity);
		this.activity = activity;
		this.challengeInputModel = createChallengeInputModel;
		if (challengeInputModel.getCharityId() != 0) {
			hasCharity = true;
		}
		isFromCreateChallenge = true;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why these two calls
		// come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.dilg_join_for_credit);
		resources = activity.getResources();
		// The listener is an inner class, so API results can reach this dialog's spinner and
		// progress views.
		apiContainer = new ApiContainer(activity,
				new ApiCallResultListener(activity));
		initUI();
		setVisibility();
		activity.setProgressBarIndeterminateVisibility(false);
		lnLayoutProgressBar.setVisibility(View.GONE);
		// A charity challenge offers the charities to support in the spinner.
		if (hasCharity) {
			getCharityList();
		}

	}

	private void setText() {
		txtCharityHeader.setText(activity
				.getString(R.string.txt_join_challenge_message));
		btnJoin.setText(activity.getString(R.string.txt_confirm));
	}

	private void setTextToJoin() {
		txtCharityHeader.setText(activity.getString(R.string.txt_donate));
		txtJoinChallengeHeader.setText(activity
				.getString(R.string.txt_join_chall));
		btnJoin.setText(activity.getString(R.string.txt_join));
	}

	private void setVisibility() {
		lnlayoutCheckBox.setVisibility(View.VISIBLE);
		txtJoinChallenge.setVisibility(View.VISIBLE);
	}

	private void initUI() {
		txtJoinChallengeHeader = (TextView) findViewById(R.id.txt_join_challenge_header);
		txtJoinChallengeHeader.setText(activity
				.getString(R.string.txt_join_chall));

		txtCharityHeader = (TextView) findViewById(R.id.txt_donate);
		lnLayoutProgressBar = (LinearLayout) findViewById(R.id.lnlayoutHeaderProgress);

		lnlayoutCheckBox = (LinearLayout) findViewById(R.id.ln_layout_chk);

		spnCharity = (Spinner) findViewById(R.id.spn_charity);
		chkIAgree = (CheckBox) findViewById(R.id.chk_agree);
		txtJoinChallenge = (TextView) findViewById(R.id.txt_join_challenge);
		txtJoinChallenge.setMovementMethod(new ScrollingMovementMethod());
		TextView txtIAgree = (TextView) findViewById(R.id.txt_i_agree);

		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new CancelButtonOnClickListener());

		btnJoin = (Button) findViewById(R.id.btn_join);
		btnJoin.setOnClickListener(new JoinButtonOnClickListener());

		txtCharityHeader
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtJoinChallengeHeader
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtJoinChallenge
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		txtIAgree
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		btnCancel
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);
		btnJoin
				.setTypeface(((AbstractFragmentActivity) activity).typefaceAllerRegular);

		if (isFromCreateChallenge) {
			btnJoin.setText(activity.getString(R.string.txt_create));
		}
	}

	private class CancelButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			dismiss();
		}

	}

	private class JoinButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// In join mode with a charity, the first press re-shows the agreement views and swaps
			// in the donate and join texts; clearing hasCharity sends the next press to the
			// agreement check below.
			if (!isFromCreateChallenge && hasCharity) {
				setVisibility();
				setTextToJoin();
				hasCharity = false;
			} else {
				if (chkIAgree.isChecked()) {
					// The dialog is dismissed before the request is sent, so results appear
					// afterwards as toasts, alerts or the invite popup on the activity.
					dismiss();
					if (isFromCreateChallenge) {
						createChallenge();
					} else {
						joinChallenge();
					}

				} else {
					CustomeAlertDialog customeAlertDialog = new CustomeAlertDialog(
							activity);
					// challengeInputModel is set only by the create constructor, so this picks the
					// create-specific or join-specific terms message.
					if (challengeInputModel != null) {
						customeAlertDialog.showalert(
								resources.getString(R.string.txt_tac_create_challenge),
								"Attention !");
					} else {
						customeAlertDialog.showalert(resources
								.getString(R.string.txt_tac_join_challenge),
								"Attention !");
					}
				}
			}
		}
	}

	private void getCharityList() {
		TACModel tacModel = new TACModel();
		tacModel.setApplicationtype("3");
		tacModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		apiContainer.getCharityList(tacModel, true);

	}

	private void createChallenge() {

		// No adapter or an empty one gives a null selection; that case and the placeholder entry,
		// matched by name ignoring case, both send charity id 0.
		CharityModel charityModel = (CharityModel) spnCharity.getSelectedItem();
		String strDefault = resources
				.getString(R.string.txt_choose_charity);
		if (charityModel != null) {
			if (charityModel.getCharityName()
					.equalsIgnoreCase(strDefault)) {
				challengeInputModel.setAthleteCharityId(0);
			} else {
				challengeInputModel.setAthleteCharityId(charityModel
						.getCharityId());
			}
		} else {
			challengeInputModel.setAthleteCharityId(0);
		}

		apiContainer.createChallenge(challengeInputModel);
	}

	private void joinChallenge() {
		JoinChallengeInputModel joinChallengeInputModel = new JoinChallengeInputModel();
		joinChallengeInputModel.setApplicationtype("3");
		joinChallengeInputModel.setDeviceId(DeviceUtils.getDeviceId(activity));
		joinChallengeInputModel.setChallengeId(challengeId);
		joinChallengeInputModel.setChallengetype(challengeType);
		String atheleteId = new AppPreferenceManager(activity)
				.getAtheliticID();
		joinChallengeInputModel.setAthleteId(atheleteId);
		// Same charity rule as createChallenge, but the id is sent as a string: a selected charity
		// with id 12 gives "12", the placeholder gives "0".
		CharityModel charityModel = (CharityModel) spnCharity.getSelectedItem();
		String strDefault = resources
				.getString(R.string.txt_choose_charity);
		if (charityModel != null) {
			if (charityModel.getCharityName()
					.equalsIgnoreCase(strDefault)) {
				joinChallengeInputModel.setCharityId("0");
			} else {
				joinChallengeInputModel.setCharityId(charityModel
						.getCharityId() + "");
			}
		} else {
			joinChallengeInputModel.setCharityId("0");
		}
		apiContainer.joinChallenge(joinChallengeInputModel);
	}

	private class ApiCallResultListener extends ApiResultListner {

		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterGetCharityListApi(ArrayList<CharityModel> charityList) {
			// A null list leaves the spinner without an adapter, so a later submit sends charity
			// 0.
			if (charityList != null) {
				CharityModel charityModel = new CharityModel();
				charityModel.setCharityName(resources
						.getString(R.string.txt_choose_charity));
				// Inserted at index 0 so the spinner shows it by default; it carries only a name,
				// which the submit methods compare with the same string to recognise it.
				charityList.add(0, charityModel);
				CharityListAdapter adapter = new CharityListAdapter(activity,
						R.layout.spinner_item, charityList);
				spnCharity.setAdapter(adapter);
				lnLayoutProgressBar.setVisibility(View.GONE);
				activity.setProgressBarIndeterminateVisibility(false);

			}
		}

		@Override
		public void processAfterJoinChallenge(
				JoinChallengeResponse responseModel) {
			List<String> messageList = responseModel.getMessageList();
			// A null message list produces no feedback at all, not even an error alert.
			if (messageList != null) {
				// The type is matched ignoring case; any other type becomes the alert title, with
				// the first message as its text.
				if (responseModel.getType().equalsIgnoreCase("Success")) {
					Toast.makeText(activity, messageList.get(0),
							Toast.LENGTH_SHORT).show();
					// Uses the id and type given to the join constructor, with the id turned into
					// the string form inviteFriend expects.
					inviteFriend(challengeId + "", challengeType);
				} else {
					CustomeAlertDialog customeAlertDialog = new CustomeAlertDialog(
							activity);
					customeAlertDialog.showalert(messageList.get(0),
							responseModel.getType());
				}

			}

		}

		@Override
		public void processAfterCreateChallengeApi(
				CreateChallengeOutputModel createChallengeOutputModel) {
			if (createChallengeOutputModel != null) {
				Logger.debug("Challenge id :"
						+ createChallengeOutputModel.getChallengeId());
				Toast.makeText(activity, "Challenge Created",
						Toast.LENGTH_SHORT).show();

				// The new challenge's id comes from the response, while its type comes from the
				// submitted input model.
				inviteFriend(createChallengeOutputModel.getChallengeId(),
						challengeInputModel.getChallengeType());
			}
		}

	}

	/**
	 * Opens the invite dialog on the activity on its own, since this dialog was already dismissed
	 * before the request went out.
	 */
	private void inviteFriend(String challengeId, int challengeType) {
		InviteFriendPopup inviteFriendPopup = new InviteFriendPopup(activity,
				challengeType, challengeId);
		inviteFriendPopup.show();
	}

}
