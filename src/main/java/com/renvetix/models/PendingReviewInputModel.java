package com.renvetix.models;

/**
 * Paging request body for the judge's pending and reviewed lists. Keys follow the field names,
 * including the all lower case applicationtype.
 */
public class PendingReviewInputModel {
	private String applicationtype;
	private String deviceId;
	private int limit;
	private int offset;

	public void setApplicationtype(String applicationtype) {
		this.applicationtype = applicationtype;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
}
