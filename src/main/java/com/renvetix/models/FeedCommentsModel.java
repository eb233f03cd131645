package com.renvetix.models;

import java.util.ArrayList;

/**
 * Comments of one feed with its like and comment counts. Each field name is its JSON key.
 */
public class FeedCommentsModel {

	/**
	 * Numeric text; callers parse it.
	 */
	private String likeCount;
	private String commentCount;
	/**
	 * "Yes" or "No".
	 */
	private String isUserLiked;
	private ArrayList<CommentDetailModel> commentDetail;

	public String getLikeCount() {
		return likeCount;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public String getIsUserLiked() {
		return isUserLiked;
	}

	public ArrayList<CommentDetailModel> getCommentDetail() {
		return commentDetail;
	}
}
