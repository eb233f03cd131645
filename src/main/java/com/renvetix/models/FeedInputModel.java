package com.renvetix.models;

/**
 * Request body shared by the feed list, feed comments, feed like and friend list calls. Each field
 * name is its JSON key.
 */
public class FeedInputModel {

	private String applicationtype;
	private String limit;
	private String offset;
	private String userId;
	private String feedId;
	private int challengeId;
	private int challengeType;
	private String deviceId;

	public void setApplicationtype(String applicationtype) {
		this.applicationtype = applicationtype;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public void setChallengeId(int challengeId) {
		this.challengeId = challengeId;
	}

	public void setChallengeType(int challengeType) {
		this.challengeType = challengeType;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
