/*
 * Shows the privacy policy text fetched from the server inside a web view. onCreateView inflates
 * the shared about layout and builds an ApiContainer bound to the inner result listener. It then
 * hides the version and update widgets and sends the content request. The reply arrives later in
 * processAfterTacSuccess, which wraps the returned content in an HTML page and loads it into the
 * web view. The visibility callbacks set the host activity's title and hide its header, so the
 * host must be an AbstractFragmentActivity.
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
import com.renvetix.utils.DeviceUtils;
import com.renvetix.utils.ui.AbstractFragmentActivity;

public class FragmentPrivacyPolicy extends Fragment implements ApiConstants {

	private TextView txtVersionName, txtVersion;
	private WebView wvPrivacyPolicy;
	private Button btnUpdate;
	private View view;
	private Activity activity;

	private ApiContainer apiContainer;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		view = inflater.inflate(R.layout.fragment_about, container, false);

		// The listener must exist before getTacAboutUS sends the request. initUI runs before that
		// request so that wvPrivacyPolicy is already assigned when the reply reaches the listener.
		apiContainer = new ApiContainer(activity,
				new ApiCallResultListener(activity));
		// setting up Interface Design
		initUI();
		getTacAboutUS();

		/**
		 * Background color of the web-view
		 */
		wvPrivacyPolicy.setBackgroundColor(0x00000000);
		// setLayerType exists only from API 11 on, so the check keeps older devices from calling
		// it, and @TargetApi lets the method compile against it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			wvPrivacyPolicy.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
		return view;
	}

	private void initUI() {
		wvPrivacyPolicy = (WebView) view.findViewById(R.id.wv_about);
		txtVersion = (TextView) view.findViewById(R.id.txt_version);
		txtVersionName = (TextView) view.findViewById(R.id.txt_version_number);
		btnUpdate = (Button) view.findViewById(R.id.btn_update);

		// The about layout is reused here, so its version labels and update button are hidden and
		// only the web view remains.
		txtVersion.setVisibility(View.GONE);
		txtVersionName.setVisibility(View.GONE);
		btnUpdate.setVisibility(View.GONE);

	}

	private void getTacAboutUS() {
		// Application type "3" and content type "3" are sent as strings; the security page builds
		// the same request with content type "4".
		TACModel tACModel = new TACModel();
		tACModel.setApplicationtype("3");
		tACModel.setContentType("3");
		tACModel.setDeviceId(DeviceUtils.getDeviceId(activity));

		apiContainer.getTacAboutUS(tACModel);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// The title is only set when the fragment is on screen; a hidden fragment gets its title
		// later through onHiddenChanged.
		if (isVisible()) {
			((AbstractFragmentActivity) activity).txtContainerTitle
					.setText("PRIVACY POLICY");
			((AbstractFragmentActivity) activity).hideHeaderDetails();
		}
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Showing a fragment that was hidden does not call onResume, so the title and header are
		// set here as well.
		if (!hidden) {
			((AbstractFragmentActivity) activity).txtContainerTitle
					.setText("PRIVACY POLICY");
			((AbstractFragmentActivity) activity).hideHeaderDetails();
		}
		super.onHiddenChanged(hidden);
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

				wvPrivacyPolicy.getSettings().setDefaultTextEncodingName(
						"utf-8");
				// Each occurrence of the escaped character is replaced by a dash and a space; the
				// content is then placed inside a body with white text and justified alignment and
				// loaded into the view.
				String cotentModified = tacSuccessModel.getContent();
				// replace special symbol given from server
				cotentModified = cotentModified.replaceAll("\u00e2", "- ");

				// Html body to display content in web view
				String data = "<font color='white'>"
						+ "<style> @font-face {"
						+ "font-family: )}"
						+ "body {" + "font-family: MyFont;"
						+ "text-align: justify;" + "}>" + "</style >" + "<body>"
						+ cotentModified + "</body></font>";
				/**
				 * Assign the given text into the web view to show the content
				 */
				wvPrivacyPolicy.loadDataWithBaseURL("", data, "text/html",
						"UTF-8", "");
			}
		}
	}
}
