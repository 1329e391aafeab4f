package com.prisavan.alevel.model;

import java.io.Serializable;

/**
 * One local file picked for upload (a photo, or a recording in the Q&A screens).
 */
public class ImageItem implements Serializable {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
