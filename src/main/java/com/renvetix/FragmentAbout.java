/*
 * Shows an About page inside DashboardContainerActivity. It requests about-us content from the
 * server, renders the returned HTML in a WebView, shows the server's app version and reveals an
 * update button when the installed version is older. onCreateView wires an ApiContainer to a
 * private result listener, binds the views, then sends the request, and the listener writes its
 * results into those views. The title and header are reset on resume and whenever the fragment is
 * unhidden.
 */
package com.renvetix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.renvetix.apicontainer.ApiConstants;
import com.renvetix.apicontainer.ApiContainer;
import com.renvetix.apicontainer.ApiResultListner;
import com.renvetix.models.TACModel;
import com.renvetix.models.TacSuccessModel;
import com.renvetix.utils.CommonUtils;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.Logger;

public class FragmentAbout extends Fragment implements ApiConstants {
	private DashboardContainerActivity dashboardContainerActivity;
	private View view;
	private WebView wvTermsAndCondition;
	private TextView txtVersion, txtVersionName;
	private Button btnUpdate;
	private ApiContainer apiContainer;

	@TargetApi(11)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_about, container, false);
		// The fragment depends on this host type; any other activity makes the cast throw
		// ClassCastException.
		dashboardContainerActivity = (DashboardContainerActivity) getActivity();
		apiContainer = new ApiContainer(dashboardContainerActivity,
				new ApiCallResultListener(dashboardContainerActivity));
		// initUI runs before the request so the WebView and version views exist when the listener
		// writes to them.
		initUI();

		getTacAboutUS();

		// A color with zero alpha makes the WebView transparent, so its white text shows over the
		// layout behind it.
		wvTermsAndCondition.setBackgroundColor(0x00000000);
		// setLayerType exists from API 11, so API 11 and above use the software layer.
		if (Build.VERSION.SDK_INT >= 11) {
			wvTermsAndCondition.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		return view;
	}

	private void initUI() {
		wvTermsAndCondition = (WebView) view.findViewById(R.id.wv_about);
		txtVersion = (TextView) view.findViewById(R.id.txt_version);
		txtVersionName = (TextView) view.findViewById(R.id.txt_version_number);
		btnUpdate = (Button) view.findViewById(R.id.btn_update);
		btnUpdate.setOnClickListener(new UpdateOnClickListener());
		// The typefaces are read from fields of the host activity.
		txtVersion
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		txtVersionName
				.setTypeface(dashboardContainerActivity.typefaceAllerRegular);
		btnUpdate
				.setTypeface(dashboardContainerActivity.typefaceFraklinGothicBook);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// onResume also runs while the fragment is hidden, so the title is set only when it is
		// visible. onHiddenChanged covers the case where the fragment is shown again after a hide.
		if (this.isVisible()) {
			dashboardContainerActivity.txtContainerTitle
					.setText("ABOUT");
			dashboardContainerActivity.hideHeaderDetails();
		}
		super.onResume();
	}

	public void onHiddenChanged(boolean hidden) {
		if (hidden == false) {
			dashboardContainerActivity.txtContainerTitle
					.setText("ABOUT");
			dashboardContainerActivity.hideHeaderDetails();
		}
		super.onHiddenChanged(hidden);
	}

	private class ApiCallResultListener extends ApiResultListner {

		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterTacSuccess(TacSuccessModel tacSuccessModel) {

			// A null reply leaves the page unchanged.
			if (tacSuccessModel != null) {
				// The server content is wrapped in white font with a style block that loads the
				// Aller font from the app assets.
				String myHtmlString = "<font color='white'><style> @font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/Aller_Rg.ttf\")}body {font-family: MyFont;font-size: medium;text-align: justify;}></style >"
						+ tacSuccessModel.getContent() + "</font>";
				wvTermsAndCondition.loadDataWithBaseURL("", myHtmlString,
						"text/html", "UTF-8", "");
				if (tacSuccessModel.getCrxAppVersion() != null) {
					txtVersionName.setText(tacSuccessModel.getCrxAppVersion());
				}
				// A null server version skips the comparison and gives 0, which leaves the update
				// button as it is. Example: installed "1.2" against server "1.10" compares 2 < 10,
				// so res is -1 and the button is shown.
				int res = tacSuccessModel.getCrxAppVersion() != null
						? compareVersionNames(CommonUtils.getAppVersion(dashboardContainerActivity), tacSuccessModel.getCrxAppVersion())
						: 0;
				Logger.debug("app version" + res +"   "+CommonUtils.getAppVersion(dashboardContainerActivity));

				if (res == -1) {
					btnUpdate.setVisibility(View.VISIBLE);
				}
			}
		}
		/**
		 * in case old release is higher than the server release then it return
		 * 1 if both releases are same then it return 0 or else it return -1
		 * **/
	    public int compareVersionNames(String oldVersionName, String newVersionName) {
	    	int res = 0;
	        // The split is on a literal dot. Any part that is not a number makes Integer.valueOf
	        // throw NumberFormatException.
	        String[] oldNumbers = oldVersionName.split("\\.");
	        String[] newNumbers = newVersionName.split("\\.");
	        /* To avoid IndexOutOfBounds */
	        int maxIndex = Math.min(oldNumbers.length, newNumbers.length);
	        for (int i = 0; i < maxIndex; i ++) {
	            int oldVersionPart = Integer.valueOf(oldNumbers[i]);
	            int newVersionPart = Integer.valueOf(newNumbers[i]);
	            if (oldVersionPart < newVersionPart) {
	                res = -1;
	                break;
	            } else if (oldVersionPart > newVersionPart) {
	                res =1;
	                break;
	            }
	        }
	        /* If versions are the same so far, but they have different length... */
	        if (res == 0 && oldNumbers.length != newNumbers.length) {
	            res = (oldNumbers.length > newNumbers.length)?1:-1;
	        }
	         
	        return res;
	    }

	}

	/***
	 * Opens the app's listing on the market
	 */
	private class UpdateOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			CommonUtils.getInstance().openAppOnMarket(dashboardContainerActivity);

		}
	}

	private void getTacAboutUS() {
		// The request carries fixed application and content type codes plus this device's id. The
		// reply is handled by the listener's processAfterTacSuccess override.
		TACModel tacModel = new TACModel();
		tacModel.setApplicationtype("3");
		tacModel.setContentType("1");
		tacModel.setDeviceId(DeviceUtils.getDeviceId(dashboardContainerActivity));
		apiContainer.getTacAboutUS(tacModel);

	}
}
