/*
 * Carries the values of one pending-review item request: application type, device id, review
 * challenge id and a comment. All four are strings that the unchecked accessors store and return
 * exactly as given.
 */
package com.renvetix.models;

public class PendingReviewListItemInfoInputModel {

	private String applicationtype; 
	private String deviceId;
	
	private String reviewChallengeId;
	private String comment;
	
	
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
	
	
	public String getReviewChallengeId() {
		return reviewChallengeId;
	}
	public void setReviewChallengeId(String reviewChallengeId) {
		this.reviewChallengeId = reviewChallengeId;
	}
	
	
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
		
	
	
}
