package com.renvetix.models;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Process-wide holder for the published challenge events and two independent paging cursors.
 */
public class EventDataContainer {

	private static EventDataContainer instance = null;
	/**
	 * The list is stored by reference, so a caller that mutates it changes the shared copy.
	 */
	private ArrayList<PublishChallengeModel> publishChallengeModels;
	private int pageNo;
	private int pageCount;
	/**
	 * recentPageNo and recentPageCount page separately from pageNo and pageCount. All four start
	 * at 0.
	 */
	private int recentPageNo;
	private int recentPageCount;
	
	private Activity activity;

	/**
	 * Creates the single instance on the first call. Every later call returns that same object.
	 */
	public static EventDataContainer getInstance() {
		if (instance == null)
			instance = new EventDataContainer();

		return instance;
	}

	/**
	 * @return the publishChallengeModels
	 */
	public ArrayList<PublishChallengeModel> getPublishChallengeModels() {
		return publishChallengeModels;
	}

	/**
	 * @param publishChallengeModels the publishChallengeModels to set
	 */
	public void setPublishChallengeModels(
			ArrayList<PublishChallengeModel> publishChallengeModels) {
		this.publishChallengeModels = publishChallengeModels;
	}

	/**
	 * @return the pageNo
	 */
	public int getPageNo() {
		return pageNo;
	}

	/**
	 * @param pageNo the pageNo to set
	 */
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * @return the activity
	 */
	public Activity getActivity() {
		return activity;
	}

	/**
	 * @param activity the activity to set
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @return the pageCount
	 */
	public int getPageCount() {
		return pageCount;
	}

	/**
	 * @param pageCount the pageCount to set
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * @return the recentPageNo
	 */
	public int getRecentPageNo() {
		return recentPageNo;
	}

	/**
	 * @param recentPageNo the recentPageNo to set
	 */
	public void setRecentPageNo(int recentPageNo) {
		this.recentPageNo = recentPageNo;
	}

	/**
	 * @return the recentPageCount
	 */
	public int getRecentPageCount() {
		return recentPageCount;
	}

	/**
	 * @param recentPageCount the recentPageCount to set
	 */
	public void setRecentPageCount(int recentPageCount) {
		this.recentPageCount = recentPageCount;
	}
}
