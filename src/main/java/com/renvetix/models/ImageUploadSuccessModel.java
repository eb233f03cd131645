package com.renvetix.models;

/**
 * One element of the reply to a profile image upload. Each field name is its JSON key.
 */
public class ImageUploadSuccessModel {

    private String imageId;

    public String getImageId() {
        return imageId;
    }
}
