package com.renvetix.models;

import java.util.ArrayList;

/**
 * Page of published challenges, read by Gson. The list is read from the key
 * publishedChallengeDetailsModels and is null when that key is absent.
 */
public class PublishedChallengeOutputModel {
    private ArrayList<PublishedChallengeDetailsModel> publishedChallengeDetailsModels;

    public ArrayList<PublishedChallengeDetailsModel> getPublishedChallengeDetailsModels() {
        return publishedChallengeDetailsModels;
    }
}
