/*
 * Holds an image's id and URL, with a getter and setter per field.
 */
package com.valtero.http.ZLZW.Dto;

/**
 * 简历照片
 */
public class PromotionResumeImgDto {
    private int Id;
    private String ImgUrl;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }
}
