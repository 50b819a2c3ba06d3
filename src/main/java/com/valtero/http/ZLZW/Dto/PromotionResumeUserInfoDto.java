/*
 * Stores the personal details attached to one resume: Nation text, native province and city,
 * height, weight and a submitted flag. Province and city each appear as a nullable numeric id and
 * as a nested location object, and the resume appears as an id and as a nested object. Every
 * setter touches only its own field.
 */
package com.valtero.http.ZLZW.Dto;

public class PromotionResumeUserInfoDto {
    //资料信息ID
    private int Id;

    //简历ID
    private int PromotionResumeId;

    //简历信息
    private PromotionResumeDto PromotionResume;

    //民族
    private String Nation;

    //省信息
    private Integer NativePlaceProvinceId;

    //省信息
    private LocationForResumeDto Province;

    //市信息
    private Integer NativePlaceCityId;

    //市信息
    private LocationForResumeDto City;

    //身高
    private Integer Height;

    //体重
    private Integer Weight;

    //是否上报
    private boolean IsSubmitted;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getPromotionResumeId() {
        return PromotionResumeId;
    }

    public void setPromotionResumeId(int promotionResumeId) {
        PromotionResumeId = promotionResumeId;
    }

    public PromotionResumeDto getPromotionResume() {
        return PromotionResume;
    }

    public void setPromotionResume(PromotionResumeDto promotionResume) {
        PromotionResume = promotionResume;
    }

    public String getNation() {
        return Nation;
    }

    public void setNation(String nation) {
        Nation = nation;
    }

    /**
     * The location ids, height and weight are boxed Integer values, so null can mark a value that
     * was never given, whereas the int ids fall back to 0.
     */
    public Integer getNativePlaceProvinceId() {
        return NativePlaceProvinceId;
    }

    public void setNativePlaceProvinceId(Integer nativePlaceProvinceId) {
        NativePlaceProvinceId = nativePlaceProvinceId;
    }

    public LocationForResumeDto getProvince() {
        return Province;
    }

    /**
     * Replacing Province leaves NativePlaceProvinceId untouched, and the same holds for City and
     * NativePlaceCityId, so an id and its object can disagree if only one is updated.
     */
    public void setProvince(LocationForResumeDto province) {
        Province = province;
    }

    public Integer getNativePlaceCityId() {
        return NativePlaceCityId;
    }

    public void setNativePlaceCityId(Integer nativePlaceCityId) {
        NativePlaceCityId = nativePlaceCityId;
    }

    public LocationForResumeDto getCity() {
        return City;
    }

    public void setCity(LocationForResumeDto city) {
        City = city;
    }

    public Integer getHeight() {
        return Height;
    }

    public void setHeight(Integer height) {
        Height = height;
    }

    public Integer getWeight() {
        return Weight;
    }

    public void setWeight(Integer weight) {
        Weight = weight;
    }

    public boolean isSubmitted() {
        return IsSubmitted;
    }

    public void setIsSubmitted(boolean isSubmitted) {
        IsSubmitted = isSubmitted;
    }
}
