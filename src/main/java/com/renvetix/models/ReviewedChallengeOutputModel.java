/*
 * Wraps a summary of reviewed videos: a count, a float total, and the list of ReviewChallengeModel
 * items that Gson reads from the "reviewed" key.
 */
package com.renvetix.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReviewedChallengeOutputModel {
    private int totalVideosReviewed;
    private float totalEarned;
    @SerializedName("reviewed")
    private ArrayList<ReviewChallengeModel> reviewChallengeModels;

    public int getTotalVideosReviewed() {
        return totalVideosReviewed;
    }

    public void setTotalVideosReviewed(int totalVideosReviewed) {
        this.totalVideosReviewed = totalVideosReviewed;
    }

    public float getTotalEarned() {
        return totalEarned;
    }

    public void setTotalEarned(float totalEarned) {
        this.totalEarned = totalEarned;
    }


    /**
     * These accessors expose the list held in reviewChallengeModels, the field filled from
     * "reviewed". Gson binds by field and annotation, so the method names do not affect the JSON.
     * The setter stores the given list reference itself, so later changes to that list show
     * through here.
     */
    public ArrayList<ReviewChallengeModel> getPendingReviewOutputModels() {
        return reviewChallengeModels;
    }

    public void setPendingReviewOutputModels(ArrayList<ReviewChallengeModel> reviewChallengeModels) {
        this.reviewChallengeModels = reviewChallengeModels;
    }
}
