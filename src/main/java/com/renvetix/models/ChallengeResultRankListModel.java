/*
 * Holds one ranking row as a name and a time, both Strings, so the time is kept exactly as given
 * and never parsed here.
 */
package com.renvetix.models;

public class ChallengeResultRankListModel {

	private String rankingListName;
	private String rankingListTime;

	public String getRankingListName() {
		return rankingListName;
	}

	public void setRankingListName(String rankingListName) {
		this.rankingListName = rankingListName;
	}

	public String getRankingListTime() {
		return rankingListTime;
	}

	public void setRankingListTime(String rankingListTime) {
		this.rankingListTime = rankingListTime;
	}

}
