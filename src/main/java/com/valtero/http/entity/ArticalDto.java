/*
 * Holds one article's id, title, description, cover image and creation time. It exposes them both
 * as public fields and through getters and setters. It is Serializable so it can be put in Intent
 * extras.
 */
package com.valtero.http.entity;

import java.io.Serializable;

/**
 * 发现页资讯文章
 */
public class ArticalDto implements Serializable {
    public int Id;
    public String Title;
    public String Description;
    public String CoverImg;
    /**
     * The creation time is kept as text and never parsed here.
     */
    public String CreateTime;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
