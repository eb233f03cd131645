/*
 * Request bean that names a challenge by its int id and an int type code, along with the
 * application type and device id.
 */
package com.renvetix.models;

public class ChallengeDetailsInputModel 
{
	private String applicationtype;
	private String deviceId;
	private int challengeId;
	/**
	 * The lower-case t in challengetype carries into the accessor names getChallengetype and
	 * setChallengetype, and into the default JSON key.
	 */
	private int challengetype;
	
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
	public int getChallengeId() {
		return challengeId;
	}
	public void setChallengeId(int challengeId) {
		this.challengeId = challengeId;
	}
	public int getChallengetype() {
		return challengetype;
	}
	public void setChallengetype(int challengetype) {
		this.challengetype = challengetype;
	}
	
	

}
