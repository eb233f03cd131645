package com.renvetix.models;

/**
 * One entry of the feed list. Each field name is its JSON key.
 */
public class FeedsModel {

	private String feedId;
	/**
	 * "Yes" or "No".
	 */
	private String isUserLiked;
	private UserDetailModel userDetails;
	private long date;
	private String content;
	/**
	 * Numeric text; callers parse it. commentCount is the same.
	 */
	private String likeCount;
	private String commentCount;
	private int challengeGenderId;
	/**
	 * 1 is a feed about a challenge that can be joined.
	 */
	private int feedTypeId;
	private int challengeId;
	private int challengeTypeId;

	public String getFeedId() {
		return feedId;
	}

	public String getIsUserLiked() {
		return isUserLiked;
	}

	public void setIsUserLiked(String isUserLiked) {
		this.isUserLiked = isUserLiked;
	}

	public UserDetailModel getUserDetails() {
		return userDetails;
	}

	public long getDate() {
		return date;
	}

	public String getContent() {
		return content;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public int getChallengeGenderId() {
		return challengeGenderId;
	}

	public int getFeedTypeId() {
		return feedTypeId;
	}

	public int getChallengeId() {
		return challengeId;
	}

	public int getChallengeTypeId() {
		return challengeTypeId;
	}
}
