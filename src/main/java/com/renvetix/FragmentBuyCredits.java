/*
 * Shows the credit packages the user can buy and the current credit balance, and runs the purchase
 * through an embedded payment web page. On creation it requests the balance and the package list
 * through ApiContainer. It also resends any pending credit transactions stored in the local
 * database. Every server reply arrives in ApiCallResultListener, which fills the shared package
 * list, updates the balance text or loads the payment page. getPaymentUrl(pos) starts a purchase.
 * myWebClient then watches each finished page and treats a last path segment of "Success" or
 * "cancel" as the end of the payment, using flag so that each load is handled once.
 */
package com.renvetix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.renvetix.adapter.BuyCreditsListAdapter;
import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.dao.UserDetailsDao;
import com.renvetix.models.AddCreditModel;
import com.renvetix.models.AvailableCreditOutputModel;
import com.renvetix.models.CreditPackegeModel;
import com.renvetix.models.PaymentModel;
import com.renvetix.models.PaymentUrlModel;
import com.renvetix.models.ResponseArrayModel;
import com.renvetix.models.TACModel;
import com.renvetix.networking.AbstractApiModel;
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.AppPreferenceManager;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;
import com.renvetix.utils.ui.CustomeAlertDialog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

@SuppressLint({ "ClickableViewAccessibility", "SetJavaScriptEnabled" })
public class FragmentBuyCredits extends Fragment implements ApiConstants,
		AppConstants {

	private ApiContainer apiContainer;
	private View view;
	private DashboardContainerActivity dashboardContainerActivity;
	private WebView wvPayment;
	private Button btnCancel, btnExit;
	private ListView lvBuyCreditsList;
	private Dialog finalizePopup;
	private TextView txtDailogTitle, txtDialogMessage, txtCurrentCreditsValue,
			txtCurrentCreditsText, txtCreditsRateValue, txtCreditsRateText;
	private float purchasePrice;
	private BuyCreditsListAdapter buyCreditsListAdapter;

	private TACModel tacModel;
	// The same list object is handed to the adapter in setAdapter, so the reply callback appends
	// to it in place and only needs notifyDataSetChanged.
	private ArrayList<CreditPackegeModel> creditPackegeModelList;
	// Collects the product id of each received package, in the same order as
	// creditPackegeModelList.
	private ArrayList<String> creditPackegeList;
	// The credit count of the package last chosen in getPaymentUrl; it stays 0 until a package is
	// chosen, and both success paths add it to the balance.
	private int creditCount;
	// Balance last reported by the server plus any credits added locally after a successful
	// payment or a resent transaction.
	private int availableCredit;
	private AddCreditModel addCreditModel;
	private ArrayList<AddCreditModel> addCreditModelsList;
	private String deviceid;
	// Id of the last stored transaction sent by addCredit; deleteTransactionHistory uses it to
	// remove that row once the server confirms.
	public String transactionID;
	// False while a payment page is loading. Set to true once a Success or cancel page has been
	// handled, so later page loads do nothing more.
	private boolean flag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		dashboardContainerActivity = (DashboardContainerActivity) getActivity();
		dashboardContainerActivity.txtContainerTitle
				.setText("BUY CREDITS");

		view = inflater.inflate(R.layout.fragment_buy_credits, container, false);
		dashboardContainerActivity.ibtnHome.setVisibility(View.GONE);

		// All replies to calls made through apiContainer are delivered to ApiCallResultListener,
		// not returned here.
		apiContainer = new ApiContainer(dashboardContainerActivity,
				new ApiCallResultListener(dashboardContainerActivity));
		initUI();

		// Must be read before getCreditList, which copies it into tacModel.
		deviceid = DeviceUtils.getDeviceId(dashboardContainerActivity);

		// Both lists must exist before setAdapter and before any reply callback appends to them.
		creditPackegeModelList = new ArrayList<CreditPackegeModel>();
		creditPackegeList = new ArrayList<String>();

		getCreditList();
		setAdapter();
		checkAvailableCredit();
		setListener();
		return view;
	}

	/**
	 * Re-submitting stored pending transactions
	 */
	private void checkAvailableCredit() {

		String athleteId = new AppPreferenceManager(dashboardContainerActivity)
				.getAtheliticID();
		UserDetailsDao userDetailsDao = new UserDetailsDao(
				dashboardContainerActivity);
		userDetailsDao.openDb();
		// Reads the stored transactions for the current athlete id, opening the database just for
		// this read.
		addCreditModelsList = userDetailsDao.getTransactionDetails(athleteId);
		userDetailsDao.closeDB();
		// A null or empty result sends nothing.
		if (addCreditModelsList != null && addCreditModelsList.size() > 0) {
			addCredit(addCreditModelsList);
		}

	}

	/**
	 * Adding credit
	 */
	private void addCredit(ArrayList<AddCreditModel> addCreditList) {

		for (AddCreditModel addCreditModel : addCreditList) {
			// Entries with a credit count of 0 are skipped; each other entry is sent as its own
			// addcredits request.
			if (addCreditModel.getCreditCount() != 0) {
				transactionID = addCreditModel.getTransactionId();
				Logger.debug(transactionID);
				Logger.debug(String.valueOf(addCreditModel.getCreditCount()));
				this.addCreditModel = addCreditModel;
				// The stored transaction id is sent as the receipt, and the id field is cleared
				// before the request.
				this.addCreditModel.setTransactionReceipt(transactionID);
				this.addCreditModel.setTransactionId("");
				apiContainer.addcredits(this.addCreditModel);
			}

		}

	}

	private void setListener() {

		lvBuyCreditsList.setOnItemClickListener(new ListOnItemClickListener());

		wvPayment.requestFocus(View.FOCUS_DOWN);
		wvPayment.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Asks for focus on press or release whenever the web view lacks it.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				// Returning false leaves the touch for the WebView's own handling.
				return false;
			}
		});

	}

	/**
	 * Getting credits list
	 */
	private void getCreditList() {

		// Configuring parameters
		tacModel = new TACModel();
		tacModel.setApplicationtype("3");
		tacModel.setDeviceId(deviceid);

		// Sending request
		apiContainer.getAvailableCredits(tacModel);
		// Both requests reuse tacModel, and onHiddenChanged sends it again later, so this has to
		// run before the fragment can be shown again.
		apiContainer.getCreditList(tacModel);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		if (!hidden) {
			// When the fragment is shown again, any open payment page is hidden and the balance is
			// fetched again.
			wvPayment.setVisibility(View.GONE);
			apiContainer.getAvailableCredits(tacModel);
			dashboardContainerActivity.txtFeedNotificationCount
					.setVisibility(View.GONE);
			dashboardContainerActivity.imgFeedNotificationCount
					.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnNotification
					.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnSettings.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnFeeds.setVisibility(View.GONE);

			dashboardContainerActivity.txtContainerTitle
					.setText("BUY CREDITS");
			dashboardContainerActivity.txtPushNotificationCount
					.setVisibility(View.GONE);
			dashboardContainerActivity.imgPushNotificationCount
					.setVisibility(View.GONE);

			// The adapter exists only after onCreateView has run, hence the null check.
			if (buyCreditsListAdapter != null) {
				buyCreditsListAdapter.setEnabled();
			}
		}

		super.onHiddenChanged(hidden);
	}

	/**
	 * Initializing UI component
	 */
	private void initUI() {

		lvBuyCreditsList = (ListView) view
				.findViewById(R.id.lv_buy_credit_list);
		txtCurrentCreditsValue = (TextView) view
				.findViewById(R.id.txt_current_credits_count);
		txtCurrentCreditsText = (TextView) view
				.findViewById(R.id.txt_current_credits);
		txtCreditsRateValue = (TextView) view
				.findViewById(R.id.txt_credits_rate_value);
		txtCreditsRateText = (TextView) view
				.findViewById(R.id.txt_credits_rate);
		wvPayment = (WebView) view.findViewById(R.id.wv_payment);

		setTpeface();
	}

	public boolean canGoBack() {
		return wvPayment.canGoBack();
	}

	/**
	 * Asks to leave the payment web view when it is shown
	 */
	public void goBack() {

		// Does nothing when the payment page is not shown; otherwise it asks whether to leave the
		// page.
		if (isWebviewVisible()) {
			showfinalizePopup();
		}
	}

	public boolean isWebviewVisible() {
		return wvPayment.getVisibility() == View.VISIBLE;
	}

	public void hideWebView() {
		// Unlike goBack, this opens the leave dialog without checking whether the web view is
		// visible.
		showfinalizePopup();
	}

	/**
	 * Setting TypeFaces
	 */
	private void setTpeface() {

		txtCurrentCreditsValue
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCurrentCreditsText
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreditsRateValue
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtCreditsRateText
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
	}

	/**
	 * Set adapter
	 */
	private void setAdapter() {

		// Besides the shared list, the adapter receives the balance text view and this fragment.
		buyCreditsListAdapter = new BuyCreditsListAdapter(
				dashboardContainerActivity, creditPackegeModelList,
				txtCurrentCreditsValue, FragmentBuyCredits.this);
		lvBuyCreditsList.setAdapter(buyCreditsListAdapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Header widgets are changed only while the fragment is actually visible, so a hidden
		// instance does not overwrite another screen's header.
		if (FragmentBuyCredits.this.isVisible()) {
			dashboardContainerActivity.txtContainerTitle
					.setText("BUY CREDITS");
			dashboardContainerActivity.txtFeedNotificationCount
					.setVisibility(View.GONE);
			dashboardContainerActivity.imgFeedNotificationCount
					.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnNotification
					.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnSettings.setVisibility(View.GONE);
			dashboardContainerActivity.ibtnFeeds.setVisibility(View.GONE);
			dashboardContainerActivity.txtPushNotificationCount
					.setVisibility(View.GONE);
			dashboardContainerActivity.imgPushNotificationCount
					.setVisibility(View.GONE);

		}

		super.onResume();
	}

	public BuyCreditsListAdapter getBuyCreditsListAdapter() {
		return buyCreditsListAdapter;
	}

	public void setBuyCreditsListAdapter(
			BuyCreditsListAdapter buyCreditsListAdapter) {
		this.buyCreditsListAdapter = buyCreditsListAdapter;
	}

	/**
	 * Shows the payment page in the web view
	 */
	private void loadHtml(PaymentUrlModel paymentUrlModel) {
		// Only the request URL from this model is loaded below; the "qs" parameter is set on the
		// model but is not passed to loadUrl.
		AbstractApiModel apiModel = new AbstractApiModel();
		apiModel.setRequestUrl(paymentUrlModel.getPaymentUrl());
		apiModel.setParam("qs",
				paymentUrlModel.getQueryString());
		wvPayment.setVisibility(View.VISIBLE);
		// Reset before each load so that the next Success or cancel page is handled exactly once.
		flag = false;
		wvPayment.setWebViewClient(new myWebClient());
		wvPayment.getSettings().setJavaScriptEnabled(true);
		wvPayment.loadUrl(apiModel.getRequestUrl());
	}

	/**
	 * Getting payment url
	 */
	public void getPaymentUrl(int pos) {
		PaymentModel paymentModel = new PaymentModel();
		// pos must be a valid index into creditPackegeModelList. For a package of 10 credits
		// priced after discount, creditCount becomes 10, and a later Success adds those 10 to the
		// balance.
		creditCount = creditPackegeModelList.get(pos).getCreditCount();
		purchasePrice = creditPackegeModelList.get(pos)
				.getPurchasePriceAfterDiscount();
		paymentModel.setPurchasePrice(purchasePrice);
		paymentModel.setNoOfCredits(creditCount);
		apiContainer.getPaymentUrl(paymentModel);
	}

	/**
	 * To open finalize popup
	 */
	private void showfinalizePopup() {
		// A new Dialog is built on every call. finalizePopup always refers to the most recent one,
		// which the listeners dismiss.
		finalizePopup = new Dialog(dashboardContainerActivity);
		finalizePopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
		finalizePopup.setContentView(R.layout.dialog_finalize_popup);
		finalizePopup.setCanceledOnTouchOutside(false);
		// A colour value of 0 gives a fully transparent window background.
		finalizePopup.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		finalizePopup.show();

		initSetupDeleteDialogUi();
	}

	/**
	 * Initializing Ui components from the finalize dialog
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
		txtDialogMessage.setTextColor(getResources().getColor(
				R.color.color_white));
		txtDialogMessage.setText(getString(R.string.txt_exit_webview));
		btnExit.setText(getString(R.string.txt_yes));
		btnCancel.setText(getString(R.string.txt_cancel));

		// Lets a long message scroll inside its text view.
		txtDialogMessage.setMovementMethod(new ScrollingMovementMethod());

		txtDailogTitle
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtDialogMessage
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);

		btnCancel
				.setTypeface(dashboardContainerActivity.typefaceFrankGothicMediumRegular);
		btnExit
				.setTypeface(dashboardContainerActivity.typefaceFrankGothicMediumRegular);

		// btnExit is labelled Yes and closes the payment page. btnCancel is labelled Cancel and
		// only closes the dialog.
		btnExit.setOnClickListener(new DialogExitListener());
		btnCancel.setOnClickListener(new DialogCancelListener());
	}

	/**
	 * {@link View.OnClickListener} OnClick of exit in finalize dialog
	 */
	private class DialogExitListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finalizePopup.dismiss();
			// Clears the history and loads a blank page before hiding, so canGoBack reports false
			// and the old payment page is not left loaded.
			wvPayment.clearHistory();
			wvPayment.loadUrl("about:blank");
			wvPayment.setVisibility(View.GONE);

		}
	}

	/**
	 * {@link View.OnClickListener} OnClick of cancel finalize
	 */

	private class DialogCancelListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			finalizePopup.dismiss();

		}
	}

	/**
	 * Callback comes from API
	 */
	private class ApiCallResultListener extends ApiResultListner {

		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.renvetix.apicontainer.ApiResultListner#processAfterGetCreditPackageApi
		 * (java.util.ArrayList)
		 */
		@Override
		public void processAfterGetCreditPackageApi(
				ArrayList<CreditPackegeModel> creditPackageList) {

			// An empty package list leaves the list and the rate text unchanged.
			if (creditPackageList.size() > 0) {
				creditPackegeModelList.addAll(creditPackageList);
				for (CreditPackegeModel model : creditPackageList) {
					creditPackegeList.add(model.getAndroidProductId());

					// The rate text shows the price of the package whose credit count is 1.
					if (model.getCreditCount() == 1) {
						txtCreditsRateValue
								.setText("$ " + model.getPurchasePrice());
					}
				}

				buyCreditsListAdapter.notifyDataSetChanged();
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.renvetix.apicontainer.ApiResultListner#processAfterGetAvailableCredit
		 * (com.renvetix.models.AvailableCreditOutputModel)
		 */
		@Override
		public void processAfterGetAvailableCredit(
				AvailableCreditOutputModel availableCreditOutputModel) {

			// A null reply leaves the previous balance on screen.
			if (availableCreditOutputModel != null) {
				availableCredit = availableCreditOutputModel.getCreditCount();
				txtCurrentCreditsValue.setText(String
						.valueOf(availableCredit));
			}

		}

		@Override
		public void processAfterAddCredit(ResponseArrayModel responseModel) {

			if (responseModel != null) {
				Logger.debug("available credit" + availableCredit);
				// Adds the creditCount field, not the count from the resent model. For example, a
				// balance of 5 with creditCount 3 shows 8.
				availableCredit = availableCredit + creditCount;
				Logger.debug("available credit refreshed: " + availableCredit);
				txtCurrentCreditsValue.setText(String
						.valueOf(availableCredit));

				// Removes the stored row only after the server has replied with a non-null
				// response.
				deleteTransactionHistory();
			}
		}

		private void deleteTransactionHistory() {

			Logger.debug("In delete transaction");
			UserDetailsDao userDetailsDao = new UserDetailsDao(
					dashboardContainerActivity);
			userDetailsDao.openDb();
			// Deletes by transactionID, which holds the id of the last entry sent in addCredit.
			userDetailsDao.deleteTransactionDetails(transactionID);
			userDetailsDao.closeDB();
		}

		@Override
		public void processAfterGetPayoutUrlApi(PaymentUrlModel paymentUrlModel) {
			// A null payment URL reply leaves the web view hidden.
			if (paymentUrlModel != null) {
				loadHtml(paymentUrlModel);
			}
		}
	}

	/**
	 * OnItem click of list
	 */
	private class ListOnItemClickListener implements AdapterView.OnItemClickListener {

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * android.widget.AdapterView.OnItemClickListener#onItemClick(android
		 * .widget.AdapterView, android.view.View, int, long)
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long arg3) {

			// A tap on a row only logs the package's product id and position; it does not start a
			// purchase.
			String mChallengeId = creditPackegeModelList.get(pos)
					.getAndroidProductId();
			Logger.debug("Challenge  ID in pending review" + mChallengeId);
			Logger.debug("Position" + pos);

		}

	}

	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		// Override page so it's load on my view only
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in this same web view. Returning true stops the WebView from also
			// handling the load itself.
			view.loadUrl(url);
			// Also opens a plain connection to the same URL on a background thread; the result is
			// not used.
			new NetWorkAsychTask().execute(url);
			return true;

		}

		private class NetWorkAsychTask extends AsyncTask {

			@Override
			protected Object doInBackground(Object... params) {
				URL aURL = null;
				try {
					// A malformed URL leaves aURL null, and that null is returned.
					aURL = new URL(params[0].toString());
					URLConnection conn = aURL.openConnection();
					conn.connect();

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

		@Override
		@SuppressLint("DefaultLocale")
		public void onPageFinished(WebView view, String url) {

			if (url != null) {
				Logger.debug("url : " + url);
				// Both operands of & are always evaluated, so splitUrl runs even when flag is
				// already true.
				if (!FragmentBuyCredits.this.flag
						& splitUrl(url).equalsIgnoreCase("Success")) {

					Logger.debug("available credit" + availableCredit);
					// For example, a balance of 20 with creditCount 5 shows 25.
					availableCredit = availableCredit + creditCount;
					Logger.debug("available credit refreshed: "
							+ availableCredit);
					txtCurrentCreditsValue.setText(String
							.valueOf(availableCredit));
					wvPayment.loadUrl("about:blank");
					wvPayment.setVisibility(View.GONE);

					new CustomeAlertDialog(dashboardContainerActivity)
							.showalert(
									getString(R.string.txt_transaction_successful),
									"Attention");

					// Set so that a reload of the same Success page does not add credits a second
					// time.
					FragmentBuyCredits.this.flag = true;
				} else if (splitUrl(url).equalsIgnoreCase("cancel")
						& !FragmentBuyCredits.this.flag) {
					wvPayment.loadUrl("about:blank");
					wvPayment.setVisibility(View.GONE);
					new CustomeAlertDialog(dashboardContainerActivity)
							.showalert(
									getString(R.string.txt_transaction_cancel),
									"Attention");
					Logger.debug("cancel available credit" + availableCredit);
					FragmentBuyCredits.this.flag = true;
				}

			}

		}

		private String splitUrl(String url) {
			String[] separated = url.split("/");

			// Returns the text after the last slash. For example, "pay/result/Success" gives
			// "Success", and a trailing slash is ignored because split drops trailing empty
			// strings.
			return separated[separated.length - 1];

		}

	}

}
