/*
 * Bundles a feedback email: the sender, recipient, subject and body, plus the device type, OS
 * version, app version, time zone and free-form extra information. Each member is a plain accessor
 * with no validation or formatting.
 */
package com.renvetix.models;

public class FeedbackMailModel 
{
	/**
	 * The fields are capitalised, so under default Gson naming their keys keep that case, such as
	 * FromEmail. The setters assign without a this prefix because each parameter name differs from
	 * its field in case.
	 */
	private String FromEmail;
	private String ToEmail;
	private String EmailSubject;
	private String EmailBody;
	private String DeviceType;
	private String OSVersion;
	
	private String AppVersion;
	private String CurrentTimeZone;
	private String MiscInformation;
	
	public String getFromEmail() {
		return FromEmail;
	}
	public void setFromEmail(String fromEmail) {
		FromEmail = fromEmail;
	}
	public String getToEmail() {
		return ToEmail;
	}
	public void setToEmail(String toEmail) {
		ToEmail = toEmail;
	}
	public String getEmailSubject() {
		return EmailSubject;
	}
	public void setEmailSubject(String emailSubject) {
		EmailSubject = emailSubject;
	}
	public String getEmailBody() {
		return EmailBody;
	}
	public void setEmailBody(String emailBody) {
		EmailBody = emailBody;
	}
	
	public String getDeviceType() {
		return DeviceType;
	}
	public void setDeviceType(String deviceType) {
		DeviceType = deviceType;
	}
	public String getOSVersion() {
		return OSVersion;
	}
	/**
	 * The parameter oSVersion differs from the field OSVersion only in case, so the plain
	 * assignment reaches the field.
	 */
	public void setOSVersion(String oSVersion) {
		OSVersion = oSVersion;
	}
	public String getAppVersion() {
		return AppVersion;
	}
	public void setAppVersion(String appVersion) {
		AppVersion = appVersion;
	}
	public String getCurrentTimeZone() {
		return CurrentTimeZone;
	}
	public void setCurrentTimeZone(String currentTimeZone) {
		CurrentTimeZone = currentTimeZone;
	}
	public String getMiscInformation() {
		return MiscInformation;
	}
	public void setMiscInformation(String miscInformation) {
		MiscInformation = miscInformation;
	}
	

}
