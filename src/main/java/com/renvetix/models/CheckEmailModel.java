package com.renvetix.models;

/**
 * Request body of the check whether an email address already has a profile. Each field name is its
 * JSON key.
 */
public class CheckEmailModel
{
	private String applicationtype;
	private String email;
	private String deviceId;

	public void setApplicationtype(String applicationtype) {
		this.applicationtype = applicationtype;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
