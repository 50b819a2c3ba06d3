/*
 * Pairs a banner Id with an int ImageResource, so the image is referenced by a number rather than
 * held as loaded data.
 */
package com.valtero.http.entity;

/**
 * 首页广告条
 */
public class MyBanner {
    private int Id;
    private int ImageResource;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getImageResource() {
        return ImageResource;
    }

    public void setImageResource(int imageResource) {
        ImageResource = imageResource;
    }
}
