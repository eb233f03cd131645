/*
 * Carries the values of a performance request: application type, device id, two filter values
 * (filterType and filterFrom) and a user id. Each is a String stored and returned unchanged, so
 * this class checks none of the filter values or ids.
 */
package com.renvetix.models;

public class PerformanceInputModel {

	private String applicationtype; 
	private String deviceId;
	
	private String filterType;
	private String filterFrom;
	private String userId;

	public String getApplicationtype() {
		return applicationtype;
	}

	public void setApplicationtype(String applicationtype) {
		this.applicationtype = applicationtype;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getFilterType() {
		return filterType;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	public String getFilterFrom() {
		return filterFrom;
	}

	public void setFilterFrom(String filterFrom) {
		this.filterFrom = filterFrom;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
