package com.renvetix.models;

/**
 * Request body of the Facebook login. Each field name is its JSON key, so this body sends
 * applicationType with a capital T, unlike most other requests.
 */
public class FacebookLoginModel {

	private String applicationType;
	private String facebookId;
	private String accessToken;
	private String deviceUniqueKey;
	private String devicetype;
	private String deviceId;

	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setDeviceUniqueKey(String deviceUniqueKey) {
		this.deviceUniqueKey = deviceUniqueKey;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
