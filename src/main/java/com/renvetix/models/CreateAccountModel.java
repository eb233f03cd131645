/*
 * Collects the athlete's details for account creation or a profile update. Callers fill it through
 * setters, and the whole object is then written out as the request body. Nearly every member is a
 * setter that stores its argument as is, so nothing is checked or converted here, and only boxCode
 * can be read back. Fields that are never set still go out: ints and floats as 0, and judge as
 * false.
 */
package com.renvetix.models;

import java.util.ArrayList;

/**
 * Request body of account creation and profile update. Unannotated fields use their own names as
 * JSON keys, so the nested address, payment, phone, baseline and one-rep-max objects go out under
 * addressModel, paymentDetailmodel, phoneModels, baselines and oneRepMaxList.
 */
public class CreateAccountModel {

    private int certificationId;
    private String firstName;
    private String lastName;
    private String heightUnit;
    private String weightUnit;
    private String email;
    private String gender;
    private boolean judge;
    /**
     * A second address, separate from addressModel and sent under the key certAddress; setting one
     * does not touch the other.
     */
    private AddressModel certAddress;
    /**
     * These are bare numbers; the unit each is measured in travels separately in heightUnit and
     * weightUnit, so a caller changing a value should set its unit too.
     */
    private float height;
    private float weight;
    private String profileImageId;
    private AddressModel addressModel;
    /**
     * The setters for these lists keep the caller's list itself, not a copy, so items added to it
     * after the call still go out in the body.
     */
    private ArrayList<PhoneModel> phoneModels;
    private ArrayList<BaselineModel> baselines;
    private ArrayList<OneRepMaxModel> oneRepMaxList;
    private String applicationtype;
    private String devicetype;
    private String deviceUniqueKey;
    private String userTimeZone;
    private PaymentDetailsModel paymentDetailmodel;
    /**
     * Held and sent exactly as given; nothing in this class transforms it.
     */
    private String password;
    /**
     * Id of the chosen box; 0 means none.
     */
    private int boxCode;
    private String deviceId;
    /**
     * Sent as a plain long; no conversion happens here.
     */
    private long birthDate;

    public void setCertificationId(int certificationId) {
        this.certificationId = certificationId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setHeightUnit(String heightUnit) {
        this.heightUnit = heightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setJudge(boolean judge) {
        this.judge = judge;
    }

    public void setCertAddress(AddressModel certAddress) {
        this.certAddress = certAddress;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setProfileImageId(String profileImageId) {
        this.profileImageId = profileImageId;
    }

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
    }

    public void setPhoneModels(ArrayList<PhoneModel> phoneModels) {
        this.phoneModels = phoneModels;
    }

    public void setBaselines(ArrayList<BaselineModel> baselines) {
        this.baselines = baselines;
    }

    public void setOneRepMaxList(ArrayList<OneRepMaxModel> oneRepMaxList) {
        this.oneRepMaxList = oneRepMaxList;
    }

    public void setApplicationtype(String applicationtype) {
        this.applicationtype = applicationtype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setDeviceUniqueKey(String deviceUniqueKey) {
        this.deviceUniqueKey = deviceUniqueKey;
    }

    public void setUserTimeZone(String userTimeZone) {
        this.userTimeZone = userTimeZone;
    }

    public void setPaymentDetailmodel(PaymentDetailsModel paymentDetailmodel) {
        this.paymentDetailmodel = paymentDetailmodel;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * This is the only getter, so a screen can check which box was picked; a field that was never
     * set reads 0, the same as no box.
     */
    public int getBoxCode() {
        return boxCode;
    }

    public void setBoxCode(int boxCode) {
        this.boxCode = boxCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setBirthDate(long birthDate) {
        this.birthDate = birthDate;
    }
}
