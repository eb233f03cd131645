package com.renvetix.models;

/**
 * Request body to send, accept or reject a friend request, or to unfriend. Each field name is its
 * JSON key.
 */
public class FriendRequestModel
{
	private String applicationtype;
	private String userId;
	private String status;
	private String pushNotificationId;
	private String deviceId;

	public void setApplicationtype(String applicationtype) {
		this.applicationtype = applicationtype;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setPushNotificationId(String pushNotificationId) {
		this.pushNotificationId = pushNotificationId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
