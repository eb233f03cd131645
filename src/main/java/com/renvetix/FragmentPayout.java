/*
 * Runs a payout screen inside DashboardContainerActivity. Requests go out through an ApiContainer,
 * and the answers come back to the inner ApiCallResultListner, which fills the totals, enables or
 * disables the withdraw and convert controls, and builds the credit-package spinner. Two tab
 * buttons switch between the current-payout panel and a history list, and the history is fetched
 * again on each switch. Convert asks for a payout URL and opens it in an embedded WebView, whose
 * client watches finished pages for a success or cancel marker. The flag field makes sure only the
 * first marker is acted on. A confirm dialog closes the WebView.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.renvetix.adapter.CriteriaHeaderAdapter;
import com.renvetix.adapter.WithdrawalHistoryAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.CreditPackegeModel;
import com.renvetix.models.ErrorModel;
import com.renvetix.models.PayoutHistoryListModel;
import com.renvetix.models.PayoutHistoryModel;
import com.renvetix.models.PayoutUrlModel;
import com.renvetix.models.TotalPayoutModel;
import com.renvetix.networking.AbstractApiModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.CustomeAlertDialog;
import com.renvetix.utils.ui.InputFilterMinMax;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class FragmentPayout extends Fragment implements ApiConstants,
		AppConstants {
	private Button btnCurrentPayout, btnWithdrawalHistory, btnWithdraw,
			btnConvert, btnExit, btnCancel;
	/**
	 * Set once in onCreateView. It supplies the typefaces, the title view and the header buttons
	 * used throughout.
	 */
	private DashboardContainerActivity dashboardContainerActivity;
	private RelativeLayout rlLayoutCurrentPayout;
	private TextView txtTotalPayout, txtTotalWithdrawal, txtCurrentbalance,
			txtTotalPayoutValue, txtTotalWithdrawalValue,
			txtCurrentbalanceValue, txtCharityDonatedValue, txtCharityDonated,
			txtDailogTitle, txtDialogMessage;
	private EditText etWithDraw;
	private Spinner spnConvertTo;
	private ApiContainer apiContainer;
	private ListView lvWithdrawalHistory;
	private View view;
	/**
	 * The same instance is handed to WithdrawalHistoryAdapter in setAdapter, so filling this list
	 * and calling notifyDataSetChanged is enough to refresh the history view.
	 */
	private ArrayList<PayoutHistoryModel> payouthistoryModelList = new ArrayList<PayoutHistoryModel>();
	private WithdrawalHistoryAdapter withdrawalHistoryAdapter;
	/**
	 * Holds the current balance as text. It starts at "0", is replaced by the server value in
	 * processAfterGetTotalPayout, and is then lowered locally after each withdrawal.
	 */
	private String withdrawAmount = "0";
	private Dialog finalizePopup;
	private WebView wvWithdrawl;
	private ArrayList<CreditPackegeModel> creditPackegeModelsList;
	private ArrayList<String> packageList;
	private ArrayAdapter<String> creditsAdapter;
	/**
	 * The last amount typed by the user. It is stored on click so that processAfterWithdrawPayout
	 * can subtract it once the server answers.
	 */
	String amtWithdraw = "0";
	/**
	 * Running total of withdrawals. It is seeded from the server and increased locally, so the
	 * display updates without a refetch.
	 */
	double totwithdrawn = 0;
	/**
	 * Reset to false by loadHtml and set to true after the first success or cancel page, so later
	 * page finishes (such as about:blank) are ignored.
	 */
	private boolean flag;
	private CustomeAlertDialog customeAlertDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set the layout for the fragment
		view = inflater.inflate(R.layout.fragment_payout, container, false);
		// The cast fails with ClassCastException if the fragment is attached to any other activity
		// type.
		dashboardContainerActivity = (DashboardContainerActivity) getActivity();
		// The listener must exist before any request, because every ApiContainer call reports back
		// through it.
		apiContainer = new ApiContainer(dashboardContainerActivity,
				new ApiCallResultListner(dashboardContainerActivity));
		initUi();
		return view;
	}

	/**
	 * Seeds the spinner with placeholder text until real packages arrive. setCreditPackageAdapter
	 * selects the last entry, so a placeholder is what shows first.
	 */
	private void setArrayList() {
		creditPackegeModelsList = new ArrayList<CreditPackegeModel>();
		packageList = new ArrayList<String>();
		packageList.add(getString(R.string.txt_select_package));
		packageList.add(getString(R.string.txt_select_package));
		setCreditPackageAdapter();
	}

	public ApiContainer getApiContainer() {
		return apiContainer;
	}

	private void initUi() {
		customeAlertDialog = new CustomeAlertDialog(dashboardContainerActivity);
		btnCurrentPayout = (Button) view.findViewById(R.id.btn_current_payout);
		btnWithdrawalHistory = (Button) view
				.findViewById(R.id.btn_withdrawal_history);
		rlLayoutCurrentPayout = (RelativeLayout) view
				.findViewById(R.id.ln_layout_current_payout);
		lvWithdrawalHistory = (ListView) view
				.findViewById(R.id.lv_withdrawal_history);
		txtTotalPayoutValue = (TextView) view
				.findViewById(R.id.txt_total_payout_value);
		txtTotalWithdrawalValue = (TextView) view
				.findViewById(R.id.txt_total_withdrawal_value);
		txtCurrentbalanceValue = (TextView) view
				.findViewById(R.id.txt_current_balance_value);
		txtCharityDonatedValue = (TextView) view
				.findViewById(R.id.txt_charity_donated_value);
		txtTotalPayout = (TextView) view
				.findViewById(R.id.txt_settings_total_payout);
		txtTotalWithdrawal = (TextView) view
				.findViewById(R.id.txt_total_withdrawal);
		txtCurrentbalance = (TextView) view
				.findViewById(R.id.txt_current_balance);
		txtCharityDonated = (TextView) view
				.findViewById(R.id.txt_charity_donated);
		btnWithdraw = (Button) view.findViewById(R.id.btn_withdrawal);
		btnConvert = (Button) view.findViewById(R.id.btn_convert);
		etWithDraw = (EditText) view.findViewById(R.id.et_withdrawal);
		spnConvertTo = (Spinner) view.findViewById(R.id.spn_convert_amount);
		wvWithdrawl = (WebView) view.findViewById(R.id.wv_withdrawl);
		// Convert stays disabled until a total-payout result reports a positive balance.
		btnConvert.setEnabled(false);
		btnConvert.setTextColor(getResources().getColor(R.color.color_dissabled));
		btnConvert.setBackgroundResource(R.drawable.img_red_btn_disabled);

		// setListener also fires the first tab click and the first totals request, so the view
		// lookups above must already be done.
		setListener();
		setTypeface();
		setAdapter();
		setArrayList();
	}

	private void setTypeface() {
		btnCurrentPayout.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
		btnWithdrawalHistory.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
		btnWithdraw.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
		btnConvert.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);
		
		txtTotalPayoutValue.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtTotalWithdrawalValue.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCurrentbalanceValue.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCharityDonatedValue.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtTotalPayout.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtTotalWithdrawal.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCurrentbalance.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCharityDonated.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		etWithDraw.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
	}

	private class ApiCallResultListner extends ApiResultListner {

		public ApiCallResultListner(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterGetPayoutHistory(
				PayoutHistoryListModel payoutHistoryListModel) {
			// A null result leaves the list untouched. Otherwise rows are appended, and the
			// history tab clears the list first so repeat visits do not duplicate rows.
			if (payoutHistoryListModel != null) {
				payouthistoryModelList.addAll(payoutHistoryListModel
						.getPayoutHistoryModel());
				withdrawalHistoryAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void processAfterGetTotalPayout(
				TotalPayoutModel totalPayoutModel) {
			if (totalPayoutModel != null) {
				// Worked example: a balance of "25.75" shows "$25.75", passes the
				// greater-than-zero check, and sets the input filter bounds to "00" and "25". The
				// parse calls throw NumberFormatException on non-numeric text.
				withdrawAmount = totalPayoutModel.getCurrentBalance();
				txtTotalPayoutValue.setText("$"
						+ totalPayoutModel.getTotalPayout());
				totwithdrawn = Double.parseDouble(totalPayoutModel
						.getTotalWithdrawal());
				txtTotalWithdrawalValue.setText("$"
						+ String.format("%2.2f", totwithdrawn));
				double currentBal = Double.parseDouble(withdrawAmount);
				txtCurrentbalanceValue.setText("$"
						+ String.format("%2.2f", currentBal));
				double charity = Double.parseDouble(totalPayoutModel
						.getCharityDonation());
				txtCharityDonatedValue.setText("$"
						+ String.format("%.2f", charity));
				if (totalPayoutModel.getMessage() != null) {
					Toast.makeText(dashboardContainerActivity,
							totalPayoutModel.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
				int retVal = Double.compare(
						Double.parseDouble(withdrawAmount), 0);
				// Double.compare returns zero or less for a zero or negative balance, and then
				// withdrawing is turned off.
				if (retVal <= 0) {
					btnWithdraw.setEnabled(false);
					btnWithdraw.setTextColor(getResources().getColor(
							R.color.color_dissabled));
					btnWithdraw.setBackgroundResource(R.drawable.img_red_btn_disabled);
				} else {

					// The cast drops the cents, so the filter's upper bound is the whole-dollar
					// part of the balance.
					int amt = (int) Double.parseDouble(withdrawAmount);
					etWithDraw.setFilters(new InputFilter[] { new InputFilterMinMax(
							"00", amt + "") });

					etWithDraw.setEnabled(true);
					btnWithdraw.setEnabled(true);
					btnConvert.setEnabled(true);
					btnConvert.setBackgroundResource(R.drawable.selector_red_btn);
					btnConvert.setTextColor(getResources().getColor(
							R.color.color_white));
				}
				// A non-empty package list replaces the stored packages and rebuilds the spinner.
				// An empty one leaves the placeholders and locks the spinner.
				if (!totalPayoutModel.getCreditPackegeModels().isEmpty()) {
					creditPackegeModelsList.clear();
					creditPackegeModelsList.addAll(totalPayoutModel
							.getCreditPackegeModels());
					setCreditPackage(creditPackegeModelsList);
				} else {
					spnConvertTo.setEnabled(false);
				}
			} else {
				// A null totals result locks the withdraw input and button in their disabled look.
				etWithDraw.setEnabled(false);
				btnWithdraw.setEnabled(false);
				etWithDraw.setHintTextColor(getResources().getColor(
						R.color.color_dissabled));
				btnWithdraw.setTextColor(getResources().getColor(
						R.color.color_dissabled));
				btnWithdraw.setBackgroundResource(R.drawable.img_red_btn_disabled);
				etWithDraw.setBackgroundResource(R.drawable.img_textfield_bg);
			}
		}

		@Override
		public void processAfterWithdrawPayout(ErrorModel errorModel) {
			// A non-null model is treated as the withdraw result, and its message is shown. Amounts
			// are compared by whole dollars, so withdrawing 25 from 25.75 counts as withdrawing
			// everything: the controls are disabled.
			if (errorModel != null) {
				customeAlertDialog.showalert(errorModel.getMessage(), "Attention");
				int totalamt = (int) Double.parseDouble(withdrawAmount);
				int withdrawnAmt = (int) Double.parseDouble(amtWithdraw);

				if (withdrawnAmt == totalamt) {
					etWithDraw.setEnabled(false);
					btnWithdraw.setEnabled(false);
					etWithDraw.setHintTextColor(getResources().getColor(
							R.color.color_dissabled));
					btnWithdraw.setTextColor(getResources().getColor(
							R.color.color_dissabled));
					btnWithdraw.setBackgroundResource(R.drawable.img_red_btn_disabled);
					etWithDraw.setBackgroundResource(R.drawable.img_textfield_bg);
				}
				// Worked example: a balance of 25.75 minus 10 shows $15.75, and "15.75"
				// becomes the new stored balance. The withdrawn total grows by 10.
				double currentBal = (Double.parseDouble(withdrawAmount))
						- (Double.parseDouble(amtWithdraw));
				txtCurrentbalanceValue.setText("$"
						+ String.format("%2.2f", currentBal));
				// The new balance is stored back as text, for example 15.75 becomes "15.75", so
				// the next withdrawal parses it again.
				withdrawAmount = currentBal + "";
				// The filter bound is recomputed from the truncated new balance, so 15.75 allows
				// at most 15.
				etWithDraw.setFilters(new InputFilter[] { new InputFilterMinMax(
						"00", ((int) currentBal) + "") });
				totwithdrawn = totwithdrawn
						+ Double.parseDouble(amtWithdraw);
				txtTotalWithdrawalValue.setText("$"
						+ String.format("%2.2f", totwithdrawn));
			}
		}

		@Override
		public void processGetPayoutUrl(PayoutUrlModel payoutUrlModel) {
			// A null model does nothing. Otherwise the returned URL is opened in the WebView.
			if (payoutUrlModel != null) {
				loadHtml(payoutUrlModel);
			}

		}
	}

	/**
	 * One PayoutListener class serves both tabs and tells them apart by view id. performClick
	 * selects the current-payout tab before the totals are requested.
	 */
	private void setListener() {
		btnCurrentPayout.setOnClickListener(new PayoutListener());
		btnWithdrawalHistory.setOnClickListener(new PayoutListener());
		btnWithdraw.setOnClickListener(new WithdrawClickListener());
		btnConvert.setOnClickListener(new ConvertClickListener());
		btnCurrentPayout.performClick();
		apiContainer.getTotalPayout();
	}

	public class PayoutListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each tab first resets both buttons through buttonUnclick, then disables itself so it
			// cannot be clicked again while selected.
			switch (v.getId()) {

			case R.id.btn_current_payout:
				buttonUnclick();
				btnCurrentPayout.setEnabled(false);
				btnCurrentPayout.setBackgroundResource(R.drawable.img_button_selected_grp4);
				rlLayoutCurrentPayout.setVisibility(View.VISIBLE);
				lvWithdrawalHistory.setVisibility(View.GONE);
				break;

			case R.id.btn_withdrawal_history:
				buttonUnclick();
				btnWithdrawalHistory.setBackgroundResource(R.drawable.img_button_selected_grp4);
				btnWithdrawalHistory.setEnabled(false);
				rlLayoutCurrentPayout.setVisibility(View.GONE);
				lvWithdrawalHistory.setVisibility(View.VISIBLE);
				// Clearing before the request makes the later addAll in
				// processAfterGetPayoutHistory produce a fresh list rather than an appended one.
				payouthistoryModelList.clear();
				apiContainer.getPayoutHistory();
				break;
			}

		}
	}

	/**
	 * Hides the current-payout panel as well. The current-payout case then makes it visible again,
	 * and the history case leaves it hidden.
	 */
	private void buttonUnclick() {
		btnCurrentPayout.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnWithdrawalHistory.setBackgroundResource(R.drawable.img_button_unselected_grp4);
		btnCurrentPayout.setEnabled(true);
		btnWithdrawalHistory.setEnabled(true);
		rlLayoutCurrentPayout.setVisibility(View.GONE);
	}

	private void setAdapter() {
		withdrawalHistoryAdapter = new WithdrawalHistoryAdapter(
				dashboardContainerActivity, payouthistoryModelList);
		lvWithdrawalHistory.setAdapter(withdrawalHistoryAdapter);

	}

	/**
	 * Builds one label per package. Worked example: count 1, discounted "4.5", regular "5" gives
	 * "1 credit for $4.50- Reg. prize: $5.00". Any other count uses "credits". String.format uses
	 * the default locale, so the decimal separator can follow device settings, and Float.valueOf
	 * throws NumberFormatException on non-numeric prices.
	 */
	@SuppressLint("DefaultLocale")
	private void setCreditPackage(
			ArrayList<CreditPackegeModel> creditPackegeModelsList) {
		packageList.clear();
		for (CreditPackegeModel creditPackegeModel : creditPackegeModelsList) {
			String disprize = String.format("%.2f",
					Float.valueOf(creditPackegeModel.getPurchasePriceAfterDiscount()));
			String regprize = String.format("%.2f",
					Float.valueOf(creditPackegeModel.getPurchasePrice()));
			if (creditPackegeModel.getCreditCount() == 1) {
				packageList.add(creditPackegeModel.getCreditCount()
						+ " credit" + " for $" + disprize + "- Reg. prize: $"
						+ regprize);
			} else {
				packageList.add(creditPackegeModel.getCreditCount()
						+ " credits" + " for $" + disprize + "- Reg. prize: $"
						+ regprize);
			}
		}
		// The placeholder is added last, so the default selection in setCreditPackageAdapter lands
		// on it and not on a real package.
		packageList.add(getString(R.string.txt_select_package));
		setCreditPackageAdapter();
	}

	/**
	 * A new adapter is made on every call, and the selection is set to the last index, where the
	 * placeholder sits.
	 */
	private void setCreditPackageAdapter() {
		creditsAdapter = new CriteriaHeaderAdapter(dashboardContainerActivity,
				R.layout.spinner_item, packageList);
		spnConvertTo.setAdapter(creditsAdapter);
		spnConvertTo.setSelection(packageList.size() - 1);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only when the fragment is visible. onHiddenChanged handles the case where it is
		// shown again after being hidden, and both set the same title and header state.
		if (isVisible()) {
			dashboardContainerActivity.txtContainerTitle
					.setText("PAYOUT");
			dashboardContainerActivity.btnWodTracking.setVisibility(View.VISIBLE);
			dashboardContainerActivity.btnChallenges.setVisibility(View.VISIBLE);
			dashboardContainerActivity.hideHeaderDetails();
		}
	}

	@Override
	public void onHiddenChanged(boolean h) {
		if (!h) {
			dashboardContainerActivity.txtContainerTitle
					.setText("PAYOUT");
			dashboardContainerActivity.btnWodTracking.setVisibility(View.VISIBLE);
			dashboardContainerActivity.btnChallenges.setVisibility(View.VISIBLE);
			dashboardContainerActivity.hideHeaderDetails();
		}
		super.onHiddenChanged(h);
	}

	public class WithdrawClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			// The trimmed text is kept in amtWithdraw. Empty input shows an alert and sends no
			// request.
			amtWithdraw = etWithDraw.getText().toString().trim();
			if (amtWithdraw == null || amtWithdraw.equals("")) {
				CustomeAlertDialog alert = new CustomeAlertDialog(
						dashboardContainerActivity);
				alert.showalert(
						getString(R.string.txt_withdrawn_error), "Attention");
			} else {
				apiContainer.getWithdrawalAmount(amtWithdraw);
			}

		}

	}

	public class ConvertClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			apiContainer.getPayoutUrl();
		}

	}

	/**
	 * Watches navigation in the payout WebView and ends the flow when a page's last path segment
	 * matches a success or cancel marker.
	 */
	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads the link in this same WebView and returns true so it is not handed elsewhere.
			// It also starts a background connection to the same URL.
			view.loadUrl(url);
			new NetWorkAsychTask().execute(url);
			return true;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public void onPageFinished(WebView view, String url) {
			// Matching is done on splitUrl's last segment and is case-insensitive. For example,
			// "a/b/crxpayoutsuccess:" yields "crxpayoutsuccess:".
			if (url != null) {
				Logger.debug("url : " + url);
				{

						if ((!flag)
								& splitUrl(url).equalsIgnoreCase("crxpayoutsuccess:")) {
							wvWithdrawl.loadUrl("about:blank");
							wvWithdrawl.setVisibility(View.GONE);
							// Success refetches the totals so the balance and credit packages
							// reflect the completed conversion. The cancel branch does not
							// refetch.
							apiContainer.getTotalPayout();
							flag = true;
							CustomeAlertDialog alert = new CustomeAlertDialog(
									dashboardContainerActivity);
							alert.showalert(
									getString(R.string.txt_transaction_successful),
									"Attention");
						} else {
							if (!flag
									& splitUrl(url).equalsIgnoreCase(
											"crxpayoutcancel:")) {
								wvWithdrawl.loadUrl("about:blank");
								wvWithdrawl.setVisibility(View.GONE);
								CustomeAlertDialog alert = new CustomeAlertDialog(
										dashboardContainerActivity);
								alert.showalert(
										getString(R.string.txt_transaction_cancel),
										"Attention");
								flag = true;
							}
						}

				}
			}
		}

		
		
		/**
		 * Returns the text after the last "/". String.split drops trailing empty strings, so
		 * "a/b/" yields "b".
		 */
		private String splitUrl(String url) {
			String[] separated = url.split("/");
			return separated[separated.length - 1];
		}
	}

	public boolean canGoBack() {
		return wvWithdrawl.canGoBack();
	}

	/**
	 * Shows the exit confirmation only while the WebView is visible. hideWebView shows it
	 * unconditionally.
	 */
	public void goBack() {
		if (isWebviewVisible()) {
			showfinalizePopup();
		}
	}

	public boolean isWebviewVisible() {
		return wvWithdrawl.getVisibility() == View.VISIBLE;
	}

	public void hideWebView() {
		showfinalizePopup();
	}

	/**
	 * Opens and connects to the given URL on a background thread, then disconnects. It returns the
	 * URL, or null if the URL is malformed. The result is not used afterwards.
	 */
	private class NetWorkAsychTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object... params) {
			URL aURL = null;
			try {
				aURL = new URL(params[0].toString());
				URLConnection conn = aURL.openConnection();
				conn.connect();
				if (conn instanceof HttpURLConnection) {
					((HttpURLConnection) conn).disconnect();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return aURL;
		}

		@Override
		protected void onPostExecute(Object result) {
		}

	}

	/**
	 * The URL and a "qs" parameter are set on an AbstractApiModel, and the WebView loads whatever
	 * getRequestUrl returns. Resetting flag lets this session's success or cancel marker be
	 * handled.
	 */
	private void loadHtml(PayoutUrlModel payoutUrlModel) {
		AbstractApiModel abstractApiModel = new AbstractApiModel();
		abstractApiModel.setRequestUrl(payoutUrlModel.getPayoutUrl());
		abstractApiModel.setParam("qs", payoutUrlModel.getQueryString());
		wvWithdrawl.setVisibility(View.VISIBLE);
		flag = false;
		wvWithdrawl.setWebViewClient(new myWebClient());
		wvWithdrawl.getSettings().setJavaScriptEnabled(true);
		wvWithdrawl.loadUrl(abstractApiModel.getRequestUrl());
	}

	/**
	 * A new Dialog is built on each call. setContentView must come before the view lookups in
	 * initSetupDeleteDialogUi, and touching outside does not dismiss it.
	 */
	private void showfinalizePopup() {

		finalizePopup = new Dialog(dashboardContainerActivity);
		finalizePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		finalizePopup.setContentView(R.layout.dialog_finalize_popup);
		finalizePopup.setCanceledOnTouchOutside(false);
		finalizePopup.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		finalizePopup.show();
		initSetupDeleteDialogUi();
	}

	/**
	 * btnExit gets the yes label and closes the WebView, while btnCancel only dismisses the
	 * dialog.
	 */
	private void initSetupDeleteDialogUi() {
		btnExit = (Button) finalizePopup
				.findViewById(R.id.btn_finalize_dialog_comment_cancel);
		btnCancel = (Button) finalizePopup
				.findViewById(R.id.btn_finalize_dialog_comment_option);
		txtDailogTitle = (TextView) finalizePopup
				.findViewById(R.id.txt_finalize_dialog_title);
		txtDialogMessage = (TextView) finalizePopup
				.findViewById(R.id.txt_finalize_dialog_comment_message);
		txtDailogTitle.setText(getString(R.string.txt_dialog_title_create_challege));
		txtDialogMessage.setTextColor(getResources().getColor(R.color.color_white));
		txtDialogMessage.setText(getString(R.string.txt_exit_webview));
		btnExit.setText(getString(R.string.txt_yes));
		btnCancel.setText(getString(R.string.txt_cancel));
		txtDialogMessage.setMovementMethod(new ScrollingMovementMethod());

		txtDailogTitle.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtDialogMessage.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnCancel.setTypeface(dashboardContainerActivity.typefaceFrankGothicMediumRegular);
		btnExit.setTypeface(dashboardContainerActivity.typefaceFrankGothicMediumRegular);

		btnExit.setOnClickListener(new DialogExitListener());
		btnCancel.setOnClickListener(new DialogCancelListener());
	}

	private class DialogCancelListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finalizePopup.dismiss();

		}

	}

	/**
	 * Dismisses the dialog, clears the WebView history, blanks the page and hides it. After this
	 * isWebviewVisible returns false, so goBack no longer opens the dialog.
	 */
	private class DialogExitListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finalizePopup.dismiss();

			wvWithdrawl.clearHistory();
			wvWithdrawl.loadUrl("about:blank");
			wvWithdrawl.setVisibility(View.GONE);

		}

	}

}
