/*
 * Shows the terms and conditions text fetched from the API in a WebView, reusing the about layout
 * with its version label, version number and update button hidden. onCreateView finds the WebView,
 * sends a request with content type "2", then hides the unused views. The reply arrives in
 * processAfterTacSuccess, which wraps the returned HTML in a styled body and loads it. onResume
 * and onHiddenChanged cast the host to AbstractFragmentActivity to set the title and hide header
 * details, so the host must be of that type.
 */
package com.renvetix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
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

public class FragmentTac extends Fragment implements ApiConstants{
	private Activity activity;
	private View view;
	private WebView wvTermsAndCondition;
	private TextView txtVersion,txtVersionName;
	private Button btnUpdate;
	private ApiContainer apiContainer;
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		view = inflater.inflate(R.layout.fragment_about, container, false);
		apiContainer = new ApiContainer(activity,new ApiCallResultListener(activity));
		// The WebView is found before the request is sent, since processAfterTacSuccess writes
		// into it when the reply arrives.
		wvTermsAndCondition = (WebView) view.findViewById(R.id.wv_about);
		getTacAboutUS();
		initUI();
		wvTermsAndCondition.setBackgroundColor(Color.TRANSPARENT);
		// setLayerType exists from API 11 on, so the check keeps older devices from calling it; on
		// newer ones the WebView is drawn with a software layer over its transparent background.
		if (Build.VERSION.SDK_INT >= 11){
			wvTermsAndCondition.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);}
		return view;
	}

	private void initUI() {
		txtVersion = (TextView)view.findViewById(R.id.txt_version);
		txtVersionName = (TextView)view.findViewById(R.id.txt_version_number);
		btnUpdate = (Button)view.findViewById(R.id.btn_update);
		// The about layout's version label, number and update button do not apply to terms, so all
		// three are hidden with GONE, freeing their space for the WebView.
		txtVersion.setVisibility(View.GONE);
		txtVersionName.setVisibility(View.GONE);
		btnUpdate.setVisibility(View.GONE);
	}

	private void getTacAboutUS() {
		TACModel tac = new TACModel();
		tac.setApplicationtype("3");
		tac.setContentType("2");
		tac.setDeviceId(DeviceUtils.getDeviceId(activity));
		apiContainer.getTacAboutUS(tac);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void onResume() {
		if(isVisible()){
		((AbstractFragmentActivity) activity).txtContainerTitle.setText("TERMS & CONDITIONS");
		((AbstractFragmentActivity) activity).hideHeaderDetails();
		}
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			((AbstractFragmentActivity) activity).txtContainerTitle.setText("TERMS & CONDITIONS");
			((AbstractFragmentActivity) activity).hideHeaderDetails();
		}
		super.onHiddenChanged(hidden);
	}

	private class ApiCallResultListener extends ApiResultListner{

		public ApiCallResultListener(Activity activity) {
			super(activity);
			
		}

		@Override
		public void processAfterTacSuccess(TacSuccessModel tacSuccess) {
			if(tacSuccess!=null){
				// Matches the "UTF-8" encoding passed to loadDataWithBaseURL below, so non-ASCII
				// characters in the content render as sent.
				wvTermsAndCondition.getSettings().setDefaultTextEncodingName("utf-8");
				String str = tacSuccess.getContent();
				// replaceAll takes a regex, but a single literal character matches itself, so each
				// occurrence of it in the content becomes "- " before the text is wrapped.
				str = str.replaceAll("\u00e2", "- ");
				// The content is placed inside a white font tag and a body styled with medium,
				// justified text, so it reads on the transparent WebView background.
				String text = "<font color='white'><style> @font-face {font-family: MyFont;)}" +
						"body {font-family: MyFont;font-size: medium;text-align: justify;}></style ><body>" + str + "</body></font>";
					// Empty base and history URLs mean the HTML loads with no base for relative
					// links and no history entry.
					wvTermsAndCondition.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
				
			}
		}
		
	}
}
