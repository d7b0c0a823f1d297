/*
 * Holds one picked document as an in-memory bitmap, with nothing else stored beside it.
 */
package com.garlevia.user.model;

import android.graphics.Bitmap;

/**
 * A document picked at sign-up: its image.
 */
public class DocumentModel {

    private Bitmap image;

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
