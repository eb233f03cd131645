/*
 * Describes a user as Gson maps it: a numeric id, the name read from "user_name", friendship
 * fields, a profile URL and local image path, age, fitness level, gender and a checked flag. Age
 * is text, not a number, and each accessor just reads or writes its field.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

public class UserDetailModel {

    private int userId;
    @SerializedName("user_name")
    private String userName;
    /**
     * isFriend is a String while friendRequestStatus is a boolean. They are set independently, so
     * neither updates the other.
     */
    private String isFriend;
    private String userProfileUrl;
    private String imageLocalPath;
    private String age;
    private String fitnessLevel;
    private boolean friendRequestStatus;
    /**
     * The field is isChecked, but its accessors are isChecked() and setChecked(). Gson uses the
     * field name, so the JSON key is "isChecked", and renaming the field would change it.
     */
    private boolean isChecked;
    private String gender;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserProfileUrl() {
        return userProfileUrl;
    }

    public void setUserProfileUrl(String userProfileUrl) {
        this.userProfileUrl = userProfileUrl;
    }

    public String getFitnessLevel() {
        return fitnessLevel;
    }

    public void setFitnessLevel(String fitnessLevel) {
        this.fitnessLevel = fitnessLevel;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isFriendRequestStatus() {
        return friendRequestStatus;
    }

    public void setFriendRequestStatus(boolean friendRequestStatus) {
        this.friendRequestStatus = friendRequestStatus;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
