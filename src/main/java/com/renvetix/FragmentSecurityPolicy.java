/*
 * Shows the security policy text fetched from the server in a web view, reusing the about layout.
 * onCreateView builds an ApiContainer bound to the inner result listener, prepares the web view
 * and hides the version widgets, then requests the content. The reply is wrapped in an HTML page
 * and loaded in processAfterTacSuccess. The lifecycle callbacks set the host activity's title and
 * hide its header, so the host must be an AbstractFragmentActivity.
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
import com.renvetix.utils.AppConstants;
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.ui.AbstractFragmentActivity;

public class FragmentSecurityPolicy extends Fragment implements AppConstants,
		ApiConstants {

	private Activity activity;
	private WebView wvTermsAndCondition;
	private TextView txtVersionName, txtVersion;
	private Button btnUpdate;
	private View view;

	private ApiContainer apiContainer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		view = inflater.inflate(R.layout.fragment_about, container, false);

		apiContainer = new ApiContainer(activity,
				new ApiCallResultListener(activity));
		// initUi must run before getTacAboutUS so the web view field is assigned before the reply
		// is handled.
		initUi();
		getTacAboutUS();
		return view;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initUi() {
		wvTermsAndCondition = (WebView) view.findViewById(R.id.wv_about);
		// The background is fully transparent (alpha 0). Here it is set in initUi, whereas the
		// privacy page sets it after its request is sent.
		wvTermsAndCondition.setBackgroundColor(0x00000000);
		// setLayerType exists only from API 11 on; @TargetApi on the method lets it compile
		// against that call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			wvTermsAndCondition.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
		txtVersion = (TextView) view.findViewById(R.id.txt_version);
		txtVersionName = (TextView) view.findViewById(R.id.txt_version_number);
		btnUpdate = (Button) view.findViewById(R.id.btn_update);
		// The shared about layout's version labels and update button are hidden so only the web
		// view is shown.
		txtVersion.setVisibility(View.GONE);
		txtVersionName.setVisibility(View.GONE);
		btnUpdate.setVisibility(View.GONE);

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			((AbstractFragmentActivity) activity).hideHeaderDetails();
			((AbstractFragmentActivity) activity).txtContainerTitle
					.setText("SECURITY POLICY");
		}
		super.onHiddenChanged(hidden);
	}

	private void getTacAboutUS() {
		TACModel tACModel = new TACModel();
		tACModel.setApplicationtype("3");
		// This request differs from the privacy page's only in content type "4" instead of "3".
		tACModel.setContentType("4");
		tACModel.setDeviceId(DeviceUtils.getDeviceId(activity));

		apiContainer.getTacAboutUS(tACModel);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Unlike the privacy page, the title is set and the header hidden on every resume, whether or
	 * not the fragment is visible.
	 */
	@Override
	public void onResume() {
		((AbstractFragmentActivity) activity).txtContainerTitle
				.setText("SECURITY POLICY");
		((AbstractFragmentActivity) activity).hideHeaderDetails();
		super.onResume();
	}

	/**
	 * API call result listener
	 * 
	 */
	private class ApiCallResultListener extends ApiResultListner {
		public ApiCallResultListener(Activity activity) {
			super(activity);
		}

		@Override
		public void processAfterTacSuccess(TacSuccessModel tacSuccessModel) {
			// A null model leaves the web view as it was.
			if (tacSuccessModel != null) {
				// Each occurrence of the escaped character becomes a dash and a space. The content
				// is then wrapped in a page with white, justified text and medium font size before
				// loading.
				String cotentModified = tacSuccessModel.getContent();
				// replace special symbol given from server
				cotentModified = cotentModified.replaceAll("\u00e2", "- ");

				// Html body to display content in web view
				String data = "<font color='white'>"
						+ "<style> @font-face {"
						+ "font-family: MyFont;)}"
						+ "body {" 
						+ "font-family: MyFont;"
						+ "font-size: medium;" 
						+ "text-align: justify;" 
						+ "}>"
						+ "</style >" 
						+ "<body>"
						+ cotentModified 
						+ "</body></font>";
				/**
				 * Assign the given text into the web view to show the content
				 */
				wvTermsAndCondition.loadDataWithBaseURL("", data, "text/html",
						"UTF-8", "");
			}
		}
	}
}
