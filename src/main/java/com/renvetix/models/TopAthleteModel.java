package com.renvetix.models;

/**
 * One top athlete of the challenge results, read by Gson. Each field name is its JSON key.
 */
public class TopAthleteModel {
    private int userId;
    private String userName;
    /**
     * An image id rather than a full URL.
     */
    private String userProfileUrl;
    private int age;
    private String fitnessLevel;
    /**
     * A text status such as "Yes" or "No", not a boolean.
     */
    private String isFriend;
    private String gender;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserProfileUrl() {
        return userProfileUrl;
    }

    public int getAge() {
        return age;
    }

    public String getFitnessLevel() {
        return fitnessLevel;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public String getGender() {
        return gender;
    }
}
