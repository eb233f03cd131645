package com.renvetix.models;

/**
 * One comment on a feed, read from the commentDetail list of FeedCommentsModel. Each field name is
 * its JSON key.
 */
public class CommentDetailModel
{
	private UserDetailModel userDetails;
	private long date;
	private String comment;
	private String commentId;
	private String feedId;

	public UserDetailModel getUserDetails() {
		return userDetails;
	}
	public long getDate() {
		return date;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getCommentId() {
		return commentId;
	}
	public String getFeedId() {
		return feedId;
	}
}
