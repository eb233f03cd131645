package com.renvetix.models;

/**
 * Request body to add, update or delete a feed comment. Each field name is its JSON key.
 */
public class FeedCommentPostModel {

	private String applicationtype;
	private String comment;
	private String feedId;
	private String feedCommentId;
	private String deviceId;

	public void setApplicationtype(String applicationtype) {
		this.applicationtype = applicationtype;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public void setFeedCommentId(String feedCommentId) {
		this.feedCommentId = feedCommentId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
