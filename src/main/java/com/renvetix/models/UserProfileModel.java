/*
 * Holds one user's profile as plain mutable state: name, age, gender and fitness level as text, a
 * profile image kept both as an image id and a local path, and friendship data about another
 * athlete. There is no logic here; each accessor reads or writes exactly one field, so values are
 * only as valid as whatever code sets them.
 */
package com.renvetix.models;

public class UserProfileModel {
    private String userName;
    private String imageLocalPath;
    private String age;
    private String gender;
    /**
     * Tracked apart from isFriend, so the request flag and the friendship flag are two independent
     * booleans and nothing in this class keeps them consistent with each other.
     */
    private boolean friendRequestStatus;
    private String fitnessLevel;
    private String profileImageId;
    /**
     * Primitive int, so an id that was never set reads as 0 rather than null.
     */
    private int friendAthleteId;
    private boolean isFriend;

    public String getUserName() {
        return userName;
    }

    public String getProfileImageId() {
        return profileImageId;
    }

    public String getFitnessLevel() {
        return fitnessLevel;
    }

    public void setProfileImageId(String profileImageId) {
        this.profileImageId = profileImageId;
    }

    public String getAge() {
        return age;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public int getFriendAthleteId() {
        return friendAthleteId;
    }

    public boolean isFriendRequestStatus() {
        return friendRequestStatus;
    }

    public String getGender() {
        return gender;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFitnessLevel(String fitnessLevel) {
        this.fitnessLevel = fitnessLevel;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public void setFriendAthleteId(int friendAthleteId) {
        this.friendAthleteId = friendAthleteId;
    }

    public void setFriendRequestStatus(boolean friendRequestStatus) {
        this.friendRequestStatus = friendRequestStatus;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }
}
