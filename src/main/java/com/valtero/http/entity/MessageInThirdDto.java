/*
 * A plain holder for one message-page row, pairing text fields with an image object that the
 * caller provides.
 */
package com.valtero.http.entity;

import android.graphics.drawable.Drawable;

/**
 * 消息页条目
 */
public class MessageInThirdDto {
    private String Title;
    /**
     * Holds an Android Drawable object rather than text, so the caller supplies an image that has
     * already been created.
     */
    private Drawable ImgUrl;
    /**
     * Kept as a String, so any date formatting happens before it is set.
     */
    private String HoldTime;
    private String Content;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public Drawable getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(Drawable imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getHoldTime() {
        return HoldTime;
    }

    public void setHoldTime(String holdTime) {
        HoldTime = holdTime;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
