/*
 * Request body with setters only: the caller fills the fields before the object is serialized, and
 * nothing in this class reads them back.
 */
package com.renvetix.models;

/**
 * Request body of the password change. Each field name is its JSON key.
 */
public class ChangePasswordModel
{
	private String applicationtype;
	private String deviceUniqueKey;
	/**
	 * The current password.
	 */
	private String password;
	private String newPassword;
	/**
	 * The confirmation is sent as given; nothing here checks that it matches newPassword.
	 */
	private String confirmNewPassword;
	private String email;
	private String deviceId;

	public void setApplicationtype(String applicationtype) {
		this.applicationtype = applicationtype;
	}
	public void setDeviceUniqueKey(String deviceUniqueKey) {
		this.deviceUniqueKey = deviceUniqueKey;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	public void setConfirmNewPassword(String confirmNewPassword) {
		this.confirmNewPassword = confirmNewPassword;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
