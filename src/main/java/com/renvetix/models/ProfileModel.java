/*
 * Holds an athlete's profile as one mutable bean. It covers name, email and password, social ids,
 * body measures with their units, judge and eligibility flags, registration and membership dates,
 * box details, and nested address, payment, baseline, one-rep-max and phone data. Gson maps each
 * field to a JSON key of the same name unless @SerializedName gives another key. No accessor has
 * logic: each one stores or returns its field as is, and the list getters return the stored list
 * object.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfileModel {
	private String athleteId;
	private String firstName;
	private String lastName;
	private String email;
	private String password;
	/**
	 * Date-like fields use three types: birthDate is a long, dateRegistered, boxJoinDate and
	 * boxMembershipValidUntilDate are doubles, and wodExpiryDate is a String. Callers have to
	 * convert each one according to its own type, and changing a type changes how Gson reads the
	 * JSON value.
	 */
	private long birthDate;
	private String certification;
	/**
	 * boxId is a primitive int, so it reads 0 when the JSON omits it, while the box country id is
	 * kept as a String.
	 */
	private int boxId;
	private String faceBookId;
	private String twitterId;
	private String googlePlusId;
	private String profileImageId;
	private String gender;
	/**
	 * Height and weight are strings, with their units in separate string fields; nothing here
	 * converts between units or checks that a value and its unit agree.
	 */
	private String height;
	private String heightUnit;
	private String weight;
	private String weightUnit;
	private String userLevel;
	/**
	 * The boolean fields isJudge, isProfileComplete and isBaselineRx keep the "is" prefix, so Gson
	 * uses those exact JSON keys. Their accessors drop the prefix (isJudge/setJudge,
	 * isProfileComplete/setProfileComplete, isBaselineRx/setBaselineRx), which means renaming a
	 * field to match its accessor would change the key.
	 */
	private boolean isJudge;
	private boolean eligibleToBeJudge;
	private String userTimeZone;
	private String wodExpiryDate;
	private String imageLocalPath;
	private String boxCode;
	private boolean isProfileComplete;
	private boolean isBaselineRx;

	private boolean canCreateBoxChallenge;
	private double dateRegistered;
	/**
	 * This count is stored, not computed from dateRegistered, so the two stay consistent only if
	 * whoever fills the model sets both.
	 */
	private long noOfDaysSinceRegistration;
	private boolean eligibleForWOD;
	private double boxJoinDate;
	private double boxMembershipValidUntilDate;

	private String boxName;
	private String boxCity;
	private String boxState;
	private String boxContactNumber;
	private String boxWebsite;
	/**
	 * athChMin and boxChMin are primitive ints, so they read 0 when unset.
	 */
	private int athChMin;
	private int boxChMin;

	private String boxCountry;
	private String boxCountryId;
	private String boxCountryCode;

	/**
	 * This field and the next four annotated ones are read and written under the JSON keys in
	 * their annotations (baselines, mailingAddress, paymentDetails, oneRepMaxList, phoneList), not
	 * under their Java names. Their getters and setters keep the Java names.
	 */
	@SerializedName("baselines")
	private ArrayList<BaselineProfileModel> baselineProfileModels;

	@SerializedName("mailingAddress")
	private AddressModel addressModel;

	@SerializedName("paymentDetails")
	private PaymentDetailsModel paymentDetailmodel;

	@SerializedName("oneRepMaxList")
	private ArrayList<OneRepMaxModel> oneRepMaxModel;

	@SerializedName("phoneList")
	private ArrayList<PhoneModel> phoneModel;

	/**
	 * This field has no annotation, so its JSON key is "certAddress". It is a second AddressModel,
	 * separate from the one under "mailingAddress".
	 */
	private AddressModel certAddress;

	public String getAthleteId() {
		return athleteId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}

	public long getBirthDate() {
		return birthDate;
	}

	public String getCertification() {
		return certification;
	}

	public int getBoxId() {
		return boxId;
	}

	public String getFaceBookId() {
		return faceBookId;
	}

	public String getTwitterId() {
		return twitterId;
	}

	public String getGooglePlusId() {
		return googlePlusId;
	}

	public String getProfileImageId() {
		return profileImageId;
	}

	public String getGender() {
		return gender;
	}

	public String getHeight() {
		return height;
	}

	public String getHeightUnit() {
		return heightUnit;
	}

	public String getWeight() {
		return weight;
	}

	public String getWeightUnit() {
		return weightUnit;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public boolean isJudge() {
		return isJudge;
	}

	public String getUserTimeZone() {
		return userTimeZone;
	}

	/**
	 * Returns the stored list itself rather than a copy, or null if it was never set, so adding to
	 * or removing from it changes this profile.
	 */
	public ArrayList<BaselineProfileModel> getBaselineProfileModels() {
		return baselineProfileModels;
	}

	public AddressModel getAddressModel() {
		return addressModel;
	}

	public PaymentDetailsModel getPaymentDetailmodel() {
		return paymentDetailmodel;
	}

	public ArrayList<OneRepMaxModel> getOneRepMaxModel() {
		return oneRepMaxModel;
	}

	public String getBoxName() {
		return boxName;
	}

	public String getBoxCode() {
		return boxCode;
	}

	public String getBoxCity() {
		return boxCity;
	}

	public String getBoxState() {
		return boxState;
	}

	public String getBoxContactNumber() {
		return boxContactNumber;
	}

	public String getBoxWebsite() {
		return boxWebsite;
	}

	public String getWodExpiryDate() {
		return wodExpiryDate;
	}

	public String getImageLocalPath() {
		return imageLocalPath;
	}

	public boolean isCanCreateBoxChallenge() {
		return canCreateBoxChallenge;
	}

	/**
	 * Like the other list getters, this returns the stored list object itself, or null if it was
	 * never set.
	 */
	public ArrayList<PhoneModel> getPhoneModel() {
		return phoneModel;
	}

	public double getDateRegistered() {
		return dateRegistered;
	}

	public long getNoOfDaysSinceRegistration() {
		return noOfDaysSinceRegistration;
	}

	public void setAthleteId(String athleteId) {
		this.athleteId = athleteId;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setBirthDate(long birthDate) {
		this.birthDate = birthDate;
	}

	public void setCertification(String certification) {
		this.certification = certification;
	}

	public void setBoxId(int boxId) {
		this.boxId = boxId;
	}

	public void setFaceBookId(String faceBookId) {
		this.faceBookId = faceBookId;
	}

	public void setTwitterId(String twitterId) {
		this.twitterId = twitterId;
	}

	public void setGooglePlusId(String googlePlusId) {
		this.googlePlusId = googlePlusId;
	}

	public void setProfileImageId(String profileImageId) {
		this.profileImageId = profileImageId;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setHeightUnit(String heightUnit) {
		this.heightUnit = heightUnit;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setWeightUnit(String weightUnit) {
		this.weightUnit = weightUnit;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public void setJudge(boolean isJudge) {
		this.isJudge = isJudge;
	}

	public void setUserTimeZone(String userTimeZone) {
		this.userTimeZone = userTimeZone;
	}

	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show
	 * through this profile.
	 */
	public void setBaselineProfileModels(
			ArrayList<BaselineProfileModel> baselineProfileModels) {
		this.baselineProfileModels = baselineProfileModels;
	}

	public void setAddressModel(AddressModel addressModel) {
		this.addressModel = addressModel;
	}

	public void setPaymentDetailmodel(PaymentDetailsModel paymentDetailmodel) {
		this.paymentDetailmodel = paymentDetailmodel;
	}

	public void setOneRepMaxModel(ArrayList<OneRepMaxModel> oneRepMaxModel) {
		this.oneRepMaxModel = oneRepMaxModel;
	}

	public void setBoxName(String boxName) {
		this.boxName = boxName;
	}

	public void setBoxCode(String boxCode) {
		this.boxCode = boxCode;
	}

	public void setBoxCity(String boxCity) {
		this.boxCity = boxCity;
	}

	public void setBoxState(String boxState) {
		this.boxState = boxState;
	}

	public void setBoxContactNumber(String boxContactNumber) {
		this.boxContactNumber = boxContactNumber;
	}

	public void setBoxWebsite(String boxWebsite) {
		this.boxWebsite = boxWebsite;
	}

	public void setWodExpiryDate(String wodExpiryDate) {
		this.wodExpiryDate = wodExpiryDate;
	}

	public void setImageLocalPath(String imageLocalPath) {
		this.imageLocalPath = imageLocalPath;
	}

	public void setCanCreateBoxChallenge(boolean canCreateBoxChallenge) {
		this.canCreateBoxChallenge = canCreateBoxChallenge;
	}

	public void setPhoneModel(ArrayList<PhoneModel> phoneModel) {
		this.phoneModel = phoneModel;
	}

	public void setDateRegistered(double dateRegistered) {
		this.dateRegistered = dateRegistered;
	}

	public void setNoOfDaysSinceRegistration(long noOfDaysSinceRegistration) {
		this.noOfDaysSinceRegistration = noOfDaysSinceRegistration;
	}

	public boolean isEligibleForWOD() {
		return eligibleForWOD;
	}

	public void setEligibleForWOD(boolean eligibleForWOD) {
		this.eligibleForWOD = eligibleForWOD;
	}

	public double getBoxJoinDate() {
		return boxJoinDate;
	}

	public void setBoxJoinDate(double boxJoinDate) {
		this.boxJoinDate = boxJoinDate;
	}

	public double getBoxMembershipValidUntilDate() {
		return boxMembershipValidUntilDate;
	}

	public void setBoxMembershipValidUntilDate(
			double boxMembershipValidUntilDate) {
		this.boxMembershipValidUntilDate = boxMembershipValidUntilDate;
	}

	/**
	 * Reads the field isProfileComplete. The accessor pair is isProfileComplete and
	 * setProfileComplete.
	 */
	public boolean isProfileComplete() {
		return isProfileComplete;
	}

	public void setProfileComplete(boolean isProfileComplete) {
		this.isProfileComplete = isProfileComplete;
	}

	public int getBoxChMin() {
		return boxChMin;
	}

	public void setBoxChMin(int boxChMin) {
		this.boxChMin = boxChMin;
	}

	public int getAthChMin() {
		return athChMin;
	}

	public void setAthChMin(int athChMin) {
		this.athChMin = athChMin;
	}

	public AddressModel getCertAddress() {
		return certAddress;
	}

	public void setCertAddress(AddressModel certAddress) {
		this.certAddress = certAddress;
	}

	/**
	 * Reads the field isBaselineRx. Its setter is setBaselineRx, not setIsBaselineRx.
	 */
	public boolean isBaselineRx() {
		return isBaselineRx;
	}

	public void setBaselineRx(boolean isBaselineRx) {
		this.isBaselineRx = isBaselineRx;
	}

	/**
	 * This flag is stored on its own and is never derived from isJudge; either one can be set
	 * without the other.
	 */
	public boolean isEligibleToBeJudge() {
		return eligibleToBeJudge;
	}

	public void setEligibleToBeJudge(boolean eligibleToBeJudge) {
		this.eligibleToBeJudge = eligibleToBeJudge;
	}

	public String getBoxCountryCode() {
		return boxCountryCode;
	}

	public void setBoxCountryCode(String boxCountryCode) {
		this.boxCountryCode = boxCountryCode;
	}

	public String getBoxCountry() {
		return boxCountry;
	}

	public void setBoxCountry(String boxCountry) {
		this.boxCountry = boxCountry;
	}

	public String getBoxCountryId() {
		return boxCountryId;
	}

	public void setBoxCountryId(String boxCountryId) {
		this.boxCountryId = boxCountryId;
	}

}
