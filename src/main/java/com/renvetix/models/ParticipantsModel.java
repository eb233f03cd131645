package com.renvetix.models;

import java.util.ArrayList;

/**
 * Participant summary of a challenge, read by Gson. The friends list stays null when the key is
 * absent.
 */
public class ParticipantsModel {
    private ArrayList<UserDetailModel> friends;
    private int numberOfFriends;
    private int totalParticipants;

    public ArrayList<UserDetailModel> getFriends() {
        return friends;
    }

    public int getNumberOfFriends() {
        return numberOfFriends;
    }

    public int getTotalParticipants() {
        return totalParticipants;
    }
}
